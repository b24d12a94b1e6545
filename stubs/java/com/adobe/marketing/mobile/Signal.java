// Stand-in for the Adobe mobile SDK (com.adobe.marketing.mobile), which no registry serves;
// written from this app's callers. See README, Stand-ins.
package com.adobe.marketing.mobile;

/** The Signal extension: registering it lets MobileCore send its kind of hits to the collector. */
public class Signal {
    public static void registerExtension() throws InvalidInitException {
        MobileCore.register("Signal");
    }
}
