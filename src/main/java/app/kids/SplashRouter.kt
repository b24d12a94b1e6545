/*
 * Bundles several callbacks, selected by kind. As a map function it either extends a content list,
 * or routes the splash screen once metadata and forced-update results arrive, or caches metadata
 * and passes it on. As a listener event, kind 3 reports the snapshot's loading state to a player
 * listener.
 */
package app.kids

import app.di4.ContentViewModel
import app.di4.SplashDestination
import app.playback.HomeRepository
import app.player.analytics.AnalyticsListener
import app.player.core.PlaybackSnapshot
import app.player.core.PlayerApi
import app.player.util.ListenerQueue
import app.profile.MultiActionConsumer
import app.route.RouteMapper
import app.rx.Deferred
import app.rx.fn.MapFunction
import app.update.ForcedUpdateResult
import au.com.velsarex.network.model.Metadata
import java.io.IOException

// Several unrelated callbacks in one class; kind selects which one runs.
class SplashRouter(val obj: Any, val kind: Int) : MapFunction, ListenerQueue.Event,
    com.google.android.exoplayer2.source.rtsp.b_2.a_2 {

    @Throws(IOException::class)
    override fun apply(t: Any?): Any? {
        return when(kind) {
            // The result keeps the input items first, then extraItems, then supportedRepository.
            0 -> {
                (t as List<Any>).asSequence().plus((obj as KidsViewModel).extraItems).let { content ->
                    content.plus(obj.supportedRepository)
                }.toList()
            }
            1 -> {
                val viewModel = obj as ContentViewModel
                val (metadata, forcedUpdateResult) = t as Pair<Metadata, ForcedUpdateResult>

                // Metadata is stored before any route is chosen, so it is updated on every path.
                viewModel.metadataManager.updateMetadata(metadata, true)

                // A required update outranks login: even a logged-in session gets ForceUpdate with
                // the start token.
                if (forcedUpdateResult is ForcedUpdateResult.UpdateRequired) {
                    Deferred.just(SplashDestination.ForceUpdate(forcedUpdateResult.startUpdateToken))
                } else if (viewModel.authProvider.session.isLoggedIn()) {
                    // The refreshed session first goes to MultiActionConsumer as a side effect,
                    // then RouteMapper maps it into the next deferred step.
                    viewModel.authProvider.forceRefresh()
                        .doOnSuccess(MultiActionConsumer(viewModel, 1))
                        .flatMap(RouteMapper(viewModel, 2))
                } else {
                    Deferred.just(SplashDestination.Landing)
                }
            }
            else -> {
                (t as Metadata).let {  metadata ->
                    (obj as HomeRepository).metadataCache.update(metadata)
                    Deferred.just(metadata)
                }
            }
        }
    }

    override fun invoke(t: Any?) {
        when(kind) {
            3 -> {
                (t as PlayerApi.Listener)
                    .let { sessionViewModel ->
                        (obj as PlaybackSnapshot).let {  requestHandler ->
                            sessionViewModel.onLoadingChanged()
                            // onLoadingChanged is called first, then onIsLoadingChanged receives
                            // the snapshot's isLoading flag.
                            sessionViewModel.onIsLoadingChanged(requestHandler.isLoading)
                        }
                    }
            }
            else -> {
                // This only casts. An argument that is not an AnalyticsListener throws
                // ClassCastException; otherwise nothing happens.
                t as AnalyticsListener
            }
        }
    }
}
