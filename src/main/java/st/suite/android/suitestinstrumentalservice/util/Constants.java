/*
 * Shared constants: a device temporary directory path and an unknown-location message.
 */
package st.suite.android.suitestinstrumentalservice.util;

public class Constants {

    public static final String PUBLIC_FILE_STORAGE_DIR = "/data/local/tmp/";

    public static final String LOCATION_UNKNOWN = "Unknown location.";

}
