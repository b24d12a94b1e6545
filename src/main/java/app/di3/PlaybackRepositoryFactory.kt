package app.di3

import app.auth3.AuthSessionManager
import app.network.api.CdnService
import app.network.api.MetadataConfig
import app.network.api.VideoApi
import app.playback.VideoServices

/**
 * Gathers the video, CDN, auth and metadata dependencies into one VideoServices per call.
 */
class PlaybackRepositoryFactory(
    val module: AppModule,
    val videoApiProvider: qj.a_2<VideoApi>,
    val cdnServiceProvider: qj.a_2<CdnService>,
    val authProvider: qj.a_2<AuthSessionManager>,
    val metadataProvider: qj.a_2<MetadataConfig>
) : qi.b_2<VideoServices> {

    override fun get(): VideoServices {
        val videoService = videoApiProvider.get()
        val cdnService = cdnServiceProvider.get()
        val authProvider = this.authProvider.get()
        val metadataManager = metadataProvider.get()

        return VideoServices(videoService, cdnService, authProvider, metadataManager)
    }
}
