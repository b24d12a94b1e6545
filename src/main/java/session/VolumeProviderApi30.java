/*
 * Platform VolumeProvider used from API 30 up, which also receives the provider name. It forwards
 * system set and adjust requests to the owning compat provider by posting runnables to its
 * session's handler instead of acting on the calling thread.
 */
package session;

import android.media.VolumeProvider;

import mediasession.AdjustVolumeRunnable;
import mediasession.SetVolumeRunnable;
import mediasession.VolumeTarget;

public final class VolumeProviderApi30 extends VolumeProvider {
    public final VolumeProviderCompat provider;

    public VolumeProviderApi30(VolumeProviderCompat provider, int volumeControl, int maxVolume, int currentVolume, String name) {
        super(volumeControl, maxVolume, currentVolume, name);
        this.provider = provider;
    }

    @Override
    public void onSetVolumeTo(int volume) {
        // The cast requires the compat provider to be a VolumeTarget; any other subclass fails
        // here with ClassCastException.
        VolumeTarget target = (VolumeTarget) provider;
        target.session.outer.handler.post(new SetVolumeRunnable(target, volume));
    }

    @Override
    public void onAdjustVolume(int direction) {
        VolumeTarget target = (VolumeTarget) provider;
        target.session.outer.handler.post(new AdjustVolumeRunnable(target, direction));
    }
}
