/*
 * Holds the loaded config in a volatile static that any thread can read. load only reads and
 * checks one place, and storing the result is up to the caller, which here is Main.reloadConfig.
 */
package st.suite.android.comm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import st.suite.android.comm.util.FileUtil;
import st.suite.android.comm.util.Util;
import st.suite.android.comm.web_socket.model.SuitestDriveConfig;
import st.suite.android.suitestinstrumentalservice.util.Constants;
import st.suite.android.suitestinstrumentalservice.util.Log;

/**
 * Reads the connection config (server socket and alive URLs, app and remote ids) of the app: the
 * file CONFIG_FILE_NAME from the app's assets, where it is put when the app package is
 * instrumented, or else from the device's public storage, where it can be pushed. A config for
 * another package is refused.
 */
public class ConfigLoader {

    public static final String CONFIG_FILE_NAME = "suitest-config.json";

    /**
     * Null until setCurrentlyLoadedConfig is called with a config.
     */
    private static volatile SuitestDriveConfig currentlyLoadedConfig;

    /**
     * The places a config is read from, in the order they are tried.
     */
    public enum ConfigReloadType {
        /**
         * Main.reloadConfig walks these by ordinal, so the declaration order is the try order, and
         * a new place must be declared where it should be tried.
         */
        INIT,
        PUBLIC_STORAGE
    }

    public interface OnConfigLoadedListener {
        void onConfigLoaded(SuitestDriveConfig config);
    }

    public static SuitestDriveConfig getCurrentlyLoadedConfig() {
        return currentlyLoadedConfig;
    }

    static void setCurrentlyLoadedConfig(SuitestDriveConfig config) {
        currentlyLoadedConfig = config;
    }

    /**
     * Returns null when the place has no readable config for this package.
     */
    static SuitestDriveConfig load(Context context, ConfigReloadType type) {
        try {
            final String json;
            // INIT reads the packaged asset, and any other type reads the file from public
            // storage.
            if (type == ConfigReloadType.INIT) {
                final byte[] data = Util.stream2Bytes(context.getAssets().open(CONFIG_FILE_NAME));
                json = new String(data, StandardCharsets.UTF_8);
            } else {
                json = FileUtil.readContent(new File(Constants.PUBLIC_FILE_STORAGE_DIR), CONFIG_FILE_NAME);
            }
            final SuitestDriveConfig config = new Gson().fromJson(json, SuitestDriveConfig.class);
            // Besides another package's config, a null parse result or a config without
            // backendSocket is refused.
            if (config == null || config.backendSocket == null || !context.getPackageName().equals(config.packageName)) {
                Log.debug("Config " + type + " not for package " + context.getPackageName());
                return null;
            }
            return config;
        } catch (IOException | JsonParseException e) {
            Log.debug("No config from " + type + ": " + e.getMessage());
            return null;
        }
    }
}
