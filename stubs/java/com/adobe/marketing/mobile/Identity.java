// Stand-in for the Adobe mobile SDK (com.adobe.marketing.mobile), which no registry serves;
// written from this app's callers. See README, Stand-ins.
package com.adobe.marketing.mobile;

import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.Locale;
import java.util.Map;

/**
 * The Identity extension: an Experience Cloud id made once per install and kept in the app's
 * preferences, sent with every hit; customer ids are synced to the collector.
 */
public class Identity {
    private static final SecureRandom random = new SecureRandom();

    public static void registerExtension() throws InvalidInitException {
        MobileCore.register("Identity");
    }

    /** Calls back on the SDK's thread with the id, once the extension is registered. */
    public static void getExperienceCloudId(AdobeCallback<? super String> callback) {
        MobileCore.execute(() -> {
            if (MobileCore.isRegistered("Identity")) {
                callback.call(ecid());
            }
        });
    }

    public static void syncIdentifiers(Map<String, String> identifiers, VisitorID.AuthenticationState state) {
        MobileCore.send("Identity", "syncIdentifiers", state.name(), identifiers);
    }

    static synchronized String ecid() {
        SharedPreferences preferences = MobileCore.getApplication().getSharedPreferences("adobe.identity", 0);
        String ecid = preferences.getString("ecid", null);
        if (ecid == null) {
            ecid = String.format(Locale.US, "%019d%019d", random.nextLong() & Long.MAX_VALUE, random.nextLong() & Long.MAX_VALUE);
            preferences.edit().putString("ecid", ecid).apply();
        }
        return ecid;
    }
}
