/*
 * Applies one observed update to a player screen, chosen by kind. Kind 1 refreshes a
 * VideoPlayerFragment's bottom tray from its view model's UI state. Any other kind takes an
 * UpNextResult for a PlaybackFragment. On SUCCESS, the result's ContentPlaybackModel drives a
 * fixed sequence: load the stream, report the video to the change listener, set the title, show or
 * detach the classification view, wire up-next observers, set up scrub thumbnails, pass the card,
 * pause and metadata views their new content, and finally call onContentLoaded. On ERROR, the
 * playback view model either reloads its stored video id once or hands the error on.
 */
package about

// The merged branches of PlayerStateObserver for the player screen's tray refresh (kind 1) and the
// per-player fragment's content-loaded handling (any other kind), which nothing observes with;
// moved aside from PlayerStateObserver.kt and kept out until the player screen's tray helper and
// the per-player fragment hold the members they read.

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import content.ContentPlaybackModel
import controls.UpNextListener
import app.model.PlayerIDModel as PlayerIdModel
import player.multiview.VideoPlayerFragment
import upnext.UpNextStateObserver
import playback.CardComposable
import playback3.PlaybackFragment
import playback.ProlongedPauseComposable
import app.scrubber.thumbnail.ThumbnailAdapter
import preview.ThumbnailListener
import upnext.UpNextResult
import upnext.UpNextStatus
import views.PlayerViewUtils

/**
 * The fragment and the value are cast without checks. A kind-1 call with anything but a
 * VideoPlayerFragment throws ClassCastException. So does any other kind without a PlaybackFragment
 * and an UpNextResult. For kind 1 the value is ignored.
 */
internal fun runPlayerKinds(kind: Int, fragment: Fragment, value: Any?) {
        when (kind) {
            1 -> {
                val playerFragment = fragment as VideoPlayerFragment
                val trayHelper = playerFragment.bottomTrayHelper.value
                val playerUiState = playerFragment.viewModel.playerUiState()
                val selectedOption = playerFragment.viewModel.selectedOption()
                // The selected option reaches the tray only while showSelection is set in the UI
                // state. Otherwise the tray is updated with null in its place.
                val shownOption = if (!playerFragment.viewModel.playerUiState().showSelection) null else selectedOption
                val trayView = trayHelper.trayView
                // A null playerId passes a null video id to the tray.
                trayView.update(playerUiState.trayState, playerUiState.playerId?.videoID, shownOption)
            }
            else -> {
                val nowPlayingFragment = fragment as PlaybackFragment
                val result = value as UpNextResult<*>
                when (result.status) {
                    UpNextStatus.SUCCESS -> {
                        // A SUCCESS with null data returns here, before any player or view is
                        // touched.
                        val playbackModel = result.data as ContentPlaybackModel? ?: return
                        val model = playbackModel.content
                        val stream = playbackModel.stream
                        val videoId = model.videoContent.id
                        val controller = nowPlayingFragment.playerController

                        nowPlayingFragment.playerController.loadMedia(stream.mediaSource())

                        // onShown and onHidden each get a PlayerIdModel built from the same id,
                        // category, channel and captions flag, in that order.
                        nowPlayingFragment.videoChangeListenerLazy.value.onShown(
                            PlayerIdModel(
                                model.videoContent.id,
                                model.videoContent.categoryId,
                                model.videoContent.channelId,
                                model.videoContent.hasCaptions,
                            )
                        )
                        nowPlayingFragment.videoChangeListenerLazy.value.onHidden(
                            PlayerIdModel(
                                model.videoContent.id,
                                model.videoContent.categoryId,
                                model.videoContent.channelId,
                                model.videoContent.hasCaptions,
                            )
                        )

                        nowPlayingFragment.bindingController.videoTitle.text = model.videoContent.title

                        // The classification view is only touched when the player controller's
                        // view model has a stream. Otherwise it keeps whatever the previous
                        // content left on it.
                        if (controller.viewModel.hasStream()) {
                            val classificationController = nowPlayingFragment.classificationControllerLazy.value
                            val classification = model.videoContent.classificationModel
                            // Both the classification controller's own stream check and the
                            // classification feature flag must pass. If either fails, the view is
                            // detached instead.
                            if (classificationController.playerViewModel.hasStream() && classificationController.featureFlags.classificationEnabled) {
                                // A null classification model leaves the previous rating and
                                // warning text in place.
                                if (classification != null) {
                                    val classificationView = classificationController.classificationView
                                    val rating = classification.rating
                                    val warning = classification.warning
                                    classificationView.binding.classificationViewRating.text = rating
                                    classificationView.binding.classificationViewWarning.text = warning
                                    // Each row hides itself when its text is empty. For example, a
                                    // rating with an empty warning shows only the rating row.
                                    classificationView.binding.classificationViewRating.visibility =
                                        if (rating.isNotEmpty()) View.VISIBLE else View.GONE
                                    classificationView.binding.classificationViewWarning.visibility =
                                        if (warning.isNotEmpty()) View.VISIBLE else View.GONE
                                }
                            } else {
                                // The safe cast and safe call make the removal do nothing once the
                                // view has no ViewGroup parent, so repeated content loads don't
                                // throw here.
                                val classificationView = classificationController.classificationView
                                if (classificationView != null) {
                                    (classificationView.parent as? ViewGroup)?.removeView(classificationView)
                                }
                            }
                        }

                        // One listener instance is given to both the presenter and its state
                        // observer, so both route starts and cancels to the fragment's same two
                        // handlers.
                        val upNextListener = UpNextListener(nowPlayingFragment.upNextStartHandler, nowPlayingFragment.upNextCancelHandler)
                        val upNextPresenter = nowPlayingFragment.upNextPresenterLazy.value
                        val viewLifecycleOwner = nowPlayingFragment.viewLifecycleOwner
                        val playerController = nowPlayingFragment.playerController
                        // The up-next view is hidden for every new content before the availability
                        // and flag checks. It therefore stays hidden whenever up-next is
                        // unavailable or switched off.
                        upNextPresenter.upNextView.visibility = View.GONE
                        if (upNextPresenter.upNextModel.isAvailable()) {
                            val config = upNextPresenter.config
                            // Either the local feature flag or the remote config alone is enough
                            // to enable up-next.
                            if (config.featureFlags.upNextEnabled || config.remoteConfig.upNextEnabled) {
                                upNextPresenter.playerController = playerController
                                upNextPresenter.onUpNextListener = upNextListener
                                val upNextModel = upNextPresenter.upNextModel
                                // Observers are tied to the view lifecycle owner, so they stop
                                // when the view is destroyed even though the fragment lives on;
                                // the previous content's state observer goes first.
                                upNextModel.upNextState.removeObservers(viewLifecycleOwner)
                                upNextModel.upNextState.observe(
                                    viewLifecycleOwner,
                                    UpNextStateObserver(upNextPresenter, upNextModel, upNextListener, playerController),
                                )
                                // The player controller becomes the model's progress source before
                                // the progress observer is attached.
                                upNextModel.playerProgress = playerController
                                // Unlike upNextState, progress observers are not removed first.
                                // LiveData accepts the presenter's same progressObserver instance
                                // again for the same owner.
                                upNextModel.progress.observe(viewLifecycleOwner, upNextPresenter.progressObserver)
                            }
                        }

                        val previewPresenter = nowPlayingFragment.upNextViewModelLazy.value
                        val bifModel = model.videoContent.bifModel
                        val currentContent = previewPresenter.playerViewModel.currentContent()
                        val currentBifModel = currentContent?.videoContent?.bifModel
                        // This gate checks the bifModel of the content the player view model
                        // currently holds. The loader steps inside use the new content's bifModel.
                        if (currentBifModel != null && previewPresenter.featureFlags.thumbnailsEnabled) {
                            previewPresenter.scrubBar.addListener(previewPresenter.scrubListener)
                            // A fresh adapter sharing the lazily created loader is installed on
                            // every load, and item animations are turned off.
                            previewPresenter.thumbnailList.adapter = ThumbnailAdapter(previewPresenter.thumbnailLoaderLazy.value)
                            previewPresenter.thumbnailList.itemAnimator = null
                            if (bifModel != null) {
                                val loader = previewPresenter.thumbnailLoaderLazy.value
                                val primaryUrl = bifModel.primaryUrl
                                val fallbackUrl = bifModel.fallbackUrl
                                // The loader is reset and restarted only when either URL differs
                                // from what it holds. A repeated result for the same BIF keeps the
                                // thumbnails already loaded.
                                if (loader.primaryUrl != primaryUrl || loader.fallbackUrl != fallbackUrl) {
                                    // The reset order is: deliver null, clear both URLs, drop the
                                    // listener. Only after that are the new URLs stored.
                                    loader.deliver(null)
                                    loader.primaryUrl = null
                                    loader.fallbackUrl = null
                                    loader.listener = null
                                    if (loader.thumbnails != null) {
                                    }
                                    loader.primaryUrl = primaryUrl
                                    loader.fallbackUrl = fallbackUrl
                                    // The primary URL is preferred and loaded with true. The
                                    // fallback is loaded with false only when the primary is null
                                    // or empty. When both are empty, nothing loads. For example, a
                                    // null primary and a set fallback loads the fallback.
                                    if (!primaryUrl.isNullOrEmpty()) {
                                        loader.load(loader.primaryUrl, true)
                                    } else {
                                        val storedFallbackUrl = loader.fallbackUrl
                                        if (!storedFallbackUrl.isNullOrEmpty()) {
                                            loader.load(loader.fallbackUrl, false)
                                        }
                                    }
                                }
                                // A new ThumbnailListener is attached every time. If the loader
                                // already holds thumbnails, as when the URLs were unchanged, the
                                // listener is handed them at once.
                                val thumbnailLoader = previewPresenter.thumbnailLoaderLazy.value
                                val thumbnailListener = ThumbnailListener(previewPresenter)
                                thumbnailLoader.listener = thumbnailListener
                                val thumbnails = thumbnailLoader.thumbnails
                                if (thumbnails != null) {
                                    thumbnailListener.onLoaded(thumbnails)
                                }
                            }
                        }

                        // The card view is passed with a CardComposable for this video id and
                        // stream. The prolonged-pause view below gets a ProlongedPauseComposable
                        // for the content model.
                        val cardComposeView = nowPlayingFragment.binding.cardComposeView
                        com.adobe.marketing.mobile.edge.identity.c_2.y(
                            cardComposeView,
                            androidx.appcompat.widget.o_2.z(-985555503, CardComposable(nowPlayingFragment, videoId, stream), true),
                        )

                        val prolongedPauseView = nowPlayingFragment.binding.viewProlongedPause
                        com.adobe.marketing.mobile.edge.identity.c_2.y(
                            prolongedPauseView,
                            androidx.appcompat.widget.o_2.z(-985555543, ProlongedPauseComposable(nowPlayingFragment, model), true),
                        )

                        // The control view's metadata view is rebuilt from the new content model
                        // by the lazily built factory.
                        nowPlayingFragment.binding.playerControlView.setCustomMetadataView(
                            nowPlayingFragment.metadataViewFactoryLazy.value.create(model)
                        )

                        // When findControlView returns null, this step is skipped.
                        PlayerViewUtils.findControlView(nowPlayingFragment.binding.videoPlayerView)?.c()

                        // onContentLoaded runs last, after media, overlays, up-next and thumbnails
                        // have been set for the new content.
                        nowPlayingFragment.onContentLoaded()
                    }
                    UpNextStatus.ERROR -> {
                        val target = nowPlayingFragment.playbackViewModel
                        val requestedError = result.error
                        val currentData = target.videoIdData.value
                        // A pending retry with a stored video id reloads that id. The flag is
                        // cleared before the reload, so a second error goes to errors. With no
                        // retry pending, or no stored id, the error goes straight to errors.l.
                        if (target.retryPending && currentData != null) {
                            target.retryPending = false
                            target.loadVideo(currentData)
                        } else {
                            target.errors.l(requestedError)
                        }
                    }
                    else -> {}
                }
            }
        }
}
