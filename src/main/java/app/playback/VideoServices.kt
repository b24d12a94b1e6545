/*
 * Groups the video, CDN and auth services and lazily works out whether credentials are available.
 */
package app.playback

import app.auth3.AuthSessionManager
import app.network.api.CdnService
import app.network.api.MetadataConfig
import app.network.VideoService
import auth2.TokenServiceCredentials
import com.adobe.marketing.mobile.edge.identity.c_2

class VideoServices(
    val videoService: VideoService,
    val cdnService: CdnService,
    val authProvider: AuthSessionManager,
    metadataManager: MetadataConfig,
) {

    /**
     * Evaluated once, on the first read of value, which blocks its thread while credentials load.
     */
    private val credentialsAvailable = lazy {
        if (authProvider.credentialsManager.hasCredentials()) {
            // Falls back to empty credentials if loading them fails
            val currentCredentials =
                authProvider.getCredentials()
                    .onErrorReturn { TokenServiceCredentials() }
                    .blockingGet()

            // The result of c_2.n on the loaded credentials becomes the cached value.
            c_2.n(currentCredentials)
        } else {
            // Without stored credentials nothing is loaded.
            false
        }
    }
}
