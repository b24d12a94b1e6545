/*
 * Checked exception for a failed screenshot, carrying either a message text or the underlying
 * cause.
 */
package st.suite.android.suitestinstrumentalservice.exceptions;

/**
 * A screenshot could not be taken or stored.
 */
public class ScreenshotException extends Exception {

    public ScreenshotException(String message) {
        super(message);
    }

    public ScreenshotException(Throwable cause) {
        super(cause);
    }
}
