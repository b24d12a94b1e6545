// Stand-in: names the cast module that stubs.cast stands in for (Play services' cast module, which a
// device loads from Google Play services, is not here), so the Cast framework loads it locally.
package com.google.android.gms.dynamite.descriptors.com.google.android.gms.cast.framework.dynamite;

public class ModuleDescriptor {
    public static final String MODULE_ID = "com.google.android.gms.cast.framework.dynamite";
    public static final int MODULE_VERSION = 1;
}
