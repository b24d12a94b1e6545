/*
 * Holds volume settings and lazily creates the matching platform VolumeProvider. On API 30 and
 * above it picks the class that also takes the name, and the legacy one otherwise.
 */
package session;

import android.media.VolumeProvider;
import android.os.Build;

public abstract class VolumeProviderCompat {
    public final int controlType;
    public int currentVolume;
    /**
     * Created on the first getVolumeProvider call and then reused. The platform provider is built
     * from the values current at that moment, so later changes to currentVolume here do not reach
     * it through this class.
     */
    public VolumeProvider volumeProvider;
    public final int maxVolume;
    public final String name;

    public static final class VolumeApi {
        /**
         * Pushes a new current volume onto an already created platform provider.
         */
        public static void setVolume(VolumeProvider provider, int volume) {
            provider.setCurrentVolume(volume);
        }
    }

    public VolumeProviderCompat(String name, int controlType, int maxVolume, int currentVolume) {
        this.controlType = controlType;
        this.maxVolume = maxVolume;
        this.currentVolume = currentVolume;
        this.name = name;
    }

    public final VolumeProvider getVolumeProvider() {
        if (volumeProvider == null) {
            if (Build.VERSION.SDK_INT >= 30) {
                volumeProvider = new VolumeProviderApi30(this, controlType, maxVolume, currentVolume, name);
            } else {
                volumeProvider = new VolumeProviderLegacy(this, controlType, maxVolume, currentVolume);
            }
        }
        return volumeProvider;
    }
}
