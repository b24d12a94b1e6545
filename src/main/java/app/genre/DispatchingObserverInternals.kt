/*
 * Handles one emitted value for the observer's target, chosen by kind: kind 3 takes a PlayerState
 * for a PlaybackFragment, kind 4 an UpNextResult for an UpNextPresenter, and any other kind does
 * nothing. Kind 3 sets control visibility from the controller's ready and playing flags. It then
 * seeks to the resume offset at first ready, passes composed content for paused and ended states,
 * forwards the state to the view models, and re-registers the overlay observer. Kind 4 shows or
 * hides the up-next panel from the timer state, rewrites the countdown, and at zero requests the
 * next video.
 */
package app.genre

// The merged branches of DispatchingObserver for the playback fragment's player state (kind 3)
// and the up-next countdown (any other kind, the up-next presenter's updateRunnable, which nothing
// observes); moved aside from DispatchingObserver.kt and kept out until the player's fragment,
// view models and up-next view hold the members they read.

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.o_2
import androidx.compose.ui.platform.c2_2
import androidx.lifecycle.Observer

import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.model.home.Content

import com.bumptech.glide.Glide
import com.google.android.exoplayer2.Player

import app.model.VideoContentModel

import app.classification.ClassificationPresenter
import app.classification.PlaybackSpeed
import app.classification.UpNextState
import app.classification.UpNextStatus as UpNextTimerState
import app.classification.UpNextUiModel

import java.io.IOException

import app.ui2.Result2
import app.ui2.TextStyles

import kotlin.math.min
import timber.log.Timber

import playback.state.PlayerViewState

import app.player2.PlayerState

import app.splash.LoadedSignalAction
import app.splash.SplashFragment

import app.di4.StartupEvent

import app.core.BaseApp

import app.auth.AuthFailure

import app.card.CardComposables
import app.overlay.OverlayObserver

import playback3.ContentComposable
import playback3.EducationTimerEffect
import playback3.PlaybackFragment

import upnext.UpNextResult
import upnext.UpNextStatus

import player.multiview.VideoPlayerFragment

import upnext.UpNextPresenter
import upnext.TaskRunnable
import upnext.VideoFocusListener

/**
 * kind and target come from the DispatchingObserver receiver, and it is the emitted value. Each
 * branch casts both without checks, so a mismatched target or value throws ClassCastException.
 */
internal fun DispatchingObserver.runPlayerKinds(it: Any?) {
        when (kind) {
            3 -> {
                val fragment = target as PlaybackFragment
                val metadata = it as PlayerState?
                if (metadata == null) return
                // The progress bar shows only while the player reports STATE_BUFFERING.
                fragment.binding.videoProgressBar.visibility = if (Player.STATE_BUFFERING == metadata.playbackState) View.VISIBLE else View.GONE
                fragment.controlsBinding.apply {
                    customControlsJumpToLive.visibility = if (fragment.playerController.isReady()) View.VISIBLE else View.GONE
                    // While playing, jump-to-live, rewind and forward are disabled. Duration and
                    // separator show only when the player is neither playing nor ready. For
                    // example, ready and paused hides them but keeps the position visible.
                    customControlsJumpToLive.isEnabled = !fragment.playerController.isPlaying()
                    customControlsRewind.isEnabled = !fragment.playerController.isPlaying()
                    customControlsForward.isEnabled = !fragment.playerController.isPlaying()
                    customControlsLive.visibility = if (fragment.playerController.isReady() && fragment.playerController.isPlaying()) View.VISIBLE else View.GONE
                    exoCustomDuration.visibility = if (!fragment.playerController.isPlaying() && !fragment.playerController.isReady()) View.VISIBLE else View.GONE
                    exoCustomPosition.visibility = if (!fragment.playerController.isPlaying()) View.VISIBLE else View.GONE
                    exoPositionSeparator.visibility = if (!fragment.playerController.isPlaying() && !fragment.playerController.isReady()) View.VISIBLE else View.GONE
                }
                val videoId: VideoContentModel? = fragment.playbackViewModel.currentItem()?.video
                val player = fragment.playerController.player
                // The resume seek is only considered when there is no previous window and the
                // state is STATE_READY.
                if (player != null && player.hasPreviousWindow().not() && metadata.playbackState == Player.STATE_READY) {
                    val playerView = fragment.binding.videoPlayerView.player
                    // Apply the resume offset once the view's player is still at zero
                    if (playerView != null && playerView.currentPosition == 0L) {
                        // The resume position is treated as whole seconds, truncated to Int.
                        val resumeSeconds = fragment.playbackViewModel.getResumePosition(videoId).toInt()
                        val playerController = fragment.playerController
                        // The seek is skipped if the controller has lost its player since the
                        // check above.
                        if (playerController.player != null) {
                            // The target is the resume offset in milliseconds, capped at the
                            // duration, e.g. duration 600000 and resume 30 gives 30000.
                            playerController.seekTo(min(resumeSeconds * 1000L, playerController.duration))
                        }
                    }
                }
                // A ready-but-paused state shows the classification, resets the card view to the
                // shared card content, and passes the contextual education view with an
                // EducationTimerEffect.
                if (metadata.isReadyAndPaused && metadata.playbackState == Player.STATE_READY) {
                    (fragment.classificationControllerLazy.value as ClassificationPresenter).showClassification()
                    fragment.binding.cardComposeView.apply {
                        setViewCompositionStrategy(c2_2.a_2.a)
                        setContent(CardComposables.cardContent)
                    }
                    com.adobe.marketing.mobile.edge.identity.c_2.y(
                        fragment.binding.viewContextualEducation,
                        o_2.z(-985543247, EducationTimerEffect(fragment), true)
                    )
                }
                // Every emission goes to playerState.l, whatever the playback state.
                fragment.videoViewModel.playerState.l(metadata)
                // STATE_ENDED passes the card view with a ContentComposable. This runs after the
                // paused case, so it is the last content set on that view for this state.
                if (metadata.playbackState == Player.STATE_ENDED) {
                    com.adobe.marketing.mobile.edge.identity.c_2.y(
                        fragment.binding.cardComposeView,
                        o_2.z(-985543056, ContentComposable(fragment), true)
                    )
                }
                fragment.playbackViewModel.updatePlaybackState(metadata.stateDetail)
                // A new OverlayObserver is registered on every state change, so the one registered
                // before goes first.
                fragment.playbackViewModel.overlayStateData.removeObservers(fragment.viewLifecycleOwner)
                fragment.playbackViewModel.overlayStateData.observe(fragment.viewLifecycleOwner, OverlayObserver(1, fragment))
                fragment.updatePlaybackTracks()
                // The timeline is allowed only while not playing, and the call is skipped entirely
                // until the player is ready.
                if (fragment.playerController.isReady()) {
                    fragment.playbackViewModel.setShowAlveVioTimeline(allowEnabling = !fragment.playerController.isPlaying())
                }
                if (fragment.playerController.isPlaying()) {
                    fragment.playbackViewModel.overlayStateData.l(PlaybackSpeed.X1)
                }
                // The pause indicator is refreshed last, after the controls, tracks and view
                // models have taken the new state.
                fragment.updatePauseIndicator()
            }

            4 -> {
                val presenter = target as UpNextPresenter
                val result = it as UpNextResult<*>?
                if (!presenter.viewConfig.upNext.enabled) return
                when (result!!.status) {
                    UpNextStatus.SUCCESS -> {
                        val upNextView = presenter.upNextView
                        // Null timer data counts as hidden. The listener hears UP_NEXT_SHOWN or
                        // UP_NEXT_HIDDEN on every success, even when nothing changed.
                        val showUpNext = (result.data as UpNextTimerState?)?.showUpNext ?: false
                        presenter.listener?.onUpNextStateChanged(if (showUpNext) UpNextState.UP_NEXT_SHOWN else UpNextState.UP_NEXT_HIDDEN)

                        // Only transitions act. Hidden to shown installs the focus listener, posts
                        // TaskRunnable 0, sets playWhenReady and loads the next video's art. Shown
                        // to hidden clears the focus listener, hides the view and reapplies focus.
                        // A repeated state changes no visibility here.
                        if (upNextView.visibility != View.VISIBLE && showUpNext) {
                            // Force the focus listener to be re-registered
                            presenter.binding.playerView.onFocusChangeListener = null
                            presenter.binding.playerView.onFocusChangeListener = VideoFocusListener(presenter)

                            // Posting defers TaskRunnable until the view's message queue runs it,
                            // after this handler has returned.
                            upNextView.post(TaskRunnable(presenter, 0))

                            presenter.controller?.player?.playWhenReady = true
                            val upNextModel = (presenter.playerViewModel.upNextResult.value as UpNextResult<*>?)?.data as UpNextUiModel?
                            upNextModel?.currentVideo?.let { upNextVideo ->
                                val imageUrl = upNextVideo.backgroundImageUrl ?: upNextVideo.imageUrl
                                val colorStr = upNextVideo.color
                                val upNextBinding = presenter.upNextView.binding
                                Glide.with(upNextBinding.backgroundImage).load(imageUrl).into(upNextBinding.backgroundImage)
                                // An unparseable color throws from parseColor. The catch logs it
                                // and leaves both gradients as they were, while the image load
                                // above still goes ahead.
                                try {
                                    val gradientBackgroundStart = Color.parseColor(colorStr)
                                    upNextBinding.horizontalGradient.background = UpNextPresenter.createGradient(presenter, GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(gradientBackgroundStart, Color.TRANSPARENT))
                                    upNextBinding.verticalGradient.background = UpNextPresenter.createGradient(presenter, GradientDrawable.Orientation.BOTTOM_TOP, intArrayOf(gradientBackgroundStart, Color.TRANSPARENT))
                                } catch (e: Throwable) {
                                    Timber.d(e)
                                }
                            }
                        } else if (upNextView.visibility == View.VISIBLE && !showUpNext) {
                            presenter.binding.playerView.onFocusChangeListener = null
                            upNextView.visibility = View.GONE
                            presenter.applyFocusState()
                        }

                        // Null timer data shows a countdown of 10 and never reaches the zero
                        // branch.
                        val currentCountDown = (result.data as UpNextTimerState?)?.countDown ?: 10L
                        upNextView.apply {
                            // The countdown number is substituted into the up_next_countdown
                            // string resource.
                            val countdownText = String.format(context.getString(R.string.up_next_countdown), currentCountDown.toString())
                            binding.countdown.text = countdownText
                        }
                        // At zero, playback moves on only when both the up-next model and its
                        // nextVideo exist. nextRequested is set before the listener's onPlayNext
                        // and the view model's upNextTimerEnd.
                        if (currentCountDown == 0L) {
                            val upNextModel = (presenter.playerViewModel.upNextResult.value as UpNextResult<*>?)?.data as UpNextUiModel? ?: return
                            val nextVideo = upNextModel.nextVideo ?: return
                            presenter.playerViewModel.nextRequested = true
                            presenter.listener?.onPlayNext(nextVideo.id)
                            presenter.viewModel.upNextTimerEnd(nextVideo)
                        }
                    }
                    else -> {
                    }
                }
            }
        }
}
