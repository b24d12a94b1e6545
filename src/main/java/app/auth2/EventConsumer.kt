/*
 * Passes a value to one of three handlers, chosen by kind. Kind 0 logs a DRM token update failure
 * and closes the device flow screen on the UI thread. Kind 1 limits quality options to SD. Any
 * other kind puts a bearer token on the DRM callback.
 */
package app.auth2

import app.drm.DrmTokenManager
import app.playback.model.VideoQuality
import app.settings.PlayerSettingsViewModel
import util.func.Consumer
import timber.log.Timber

class EventConsumer(private val target: Any, private val kind: Int) : Consumer<Any> {

    override fun accept(it: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as DeviceFlowFragment
                val throwable = it as Throwable?
                Timber.e(throwable, "Could not update token with the DRM profile")
                fragment.activity?.runOnUiThread { fragment.closeScreenMultiplesTimes() }
            }
            1 -> (target as PlayerSettingsViewModel).setQualityOptions(listOf(VideoQuality.SD))
            else -> {
                val drmManager = target as DrmTokenManager
                val token = it as String?
                if (!token.isNullOrEmpty()) {
                    drmManager.drmCallback?.setKeyRequestProperty("Authorization", "Bearer $token")
                    Timber.d("DRM: setting new token")
                }
            }
        }
    }

}
