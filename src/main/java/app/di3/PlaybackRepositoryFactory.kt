/*
 * Gathers the video and CDN Retrofit services, the auth session manager and the metadata config
 * into one VideoServices bundle per call.
 */
package app.di3

import app.auth3.AuthSessionManager
import app.network.api.CdnService
import app.network.api.MetadataConfig
import app.network.api.VideoApi
import app.playback.VideoServices

class PlaybackRepositoryFactory(
    val module: AppModule,
    val videoApiProvider: javax.inject.Provider<VideoApi>,
    val cdnServiceProvider: javax.inject.Provider<CdnService>,
    val authProvider: javax.inject.Provider<AuthSessionManager>,
    val metadataProvider: javax.inject.Provider<MetadataConfig>
) : dagger.internal.Factory<VideoServices> {

    override fun get(): VideoServices {
        val videoService = videoApiProvider.get()
        val cdnService = cdnServiceProvider.get()
        // The local name shadows the authProvider field, so this.authProvider is needed to reach
        // the provider. After this line, the name means the session manager.
        val authProvider = this.authProvider.get()
        val metadataManager = metadataProvider.get()

        return VideoServices(videoService, cdnService, authProvider, metadataManager)
    }
}
