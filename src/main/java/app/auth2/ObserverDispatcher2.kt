/*
 * Routes each value from one Observer to one of five fragment handlers, chosen by the integer type
 * fixed at construction: 0 shows a device-flow sign-in code, 1 sets a breadcrumb flag and
 * navigates back, 2 sets up the landing page sign-in button, 3 fills the TV HUD synopsis, and any
 * other value drives the playback screen. Each branch casts both target and the emitted value to
 * the types it expects, so a mismatched pair throws ClassCastException on the first change. The
 * dispatcher keeps no state of its own. It reads the fragment's bindings, view models and config,
 * then writes views or calls back into view models. In the playback branch, the mode-specific
 * layout pass runs before the one-shot flag handling, and player track settings come last.
 */
package app.auth2

import android.text.SpannableStringBuilder
import android.view.View
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import ads.ui.AdUiState
import app.content.ButtonType
import app.content.CategoryType
import app.details.ContentDetailsFragment
import app.environment.EnvironmentPrefs
import app.home.CategoryViewModel
import app.infoline.buildInfoLineText
import app.infoline.finishInfoLineText
import app.landing.LandingPageFragment
import app.landing.ReplaceFragmentClickListener
import app.model.CloseCaptionOption
import app.multiview.getOverlayLayout
import app.navigation.BackNavigator
import app.time.formatElapsedTime
import app.tv.hud.PlusButtonClickListener
import app.tv.hud.TvHudSynopsisFragment
import app.ui2.Result2
import app.ui2.UiUtils
import app.ui2.buildTitleText
import app.ui2.emphasisTypefaceSpan
import app.util.findFocusableChild
import app.util.fittingTextLength
import app.util.lastBreakIndex
import app.video.VideoQuality
import au.com.velsarex.ares.tv.R
import au.com.velsarex.network.auth.data.network.model.DeviceCode
import au.com.velsarex.network.model.deviceflow.DeviceFlowConfig
import au.com.velsarex.network.model.home.CastCrew
import au.com.velsarex.network.model.home.Content
import au.com.velsarex.network.model.home.ContentDisplay
import com.adobe.marketing.mobile.edge.identity.c_2
import playback.state.ContextualEducationUiState
import playback.state.PlaybackMode
import playback.state.PlaybackUiState
import playback.state.PlayerUiState
import playback.state.ProlongedPauseUiState
import playback3.PlaybackFragment
import playerconfig.UpNextState
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * The type chooses the branch and target must be the fragment that branch casts to; type values
 * other than 0 to 3 all fall to the playback handler.
 */
class ObserverDispatcher2(val type: Int, val target: Fragment) : Observer<Any?> {
    /**
     * The value t may be null. Branches 0 and 2 then fall through to their empty else, branch 3
     * does nothing, and the playback branch skips both state passes but still applies player track
     * settings.
     */
    override fun onChanged(t: Any?) {
        when(type) {
            0 -> with(target as DeviceFlowFragment) {
                // A null passes this cast, but any non-null value that is not a Result2 throws
                // here.
                t as Result2<*>?
                when (val result = t) {
                    is Result2.Success -> {
                        // The Success payload must be a DeviceCode; any other payload throws here.
                        val data = result.data as DeviceCode
                        // The body text is the fixed step text, one space, then the verification
                        // address wrapped in the emphasis span.
                        binding.bodyText.text = SpannableStringBuilder()
                            .append(getString(R.string.auth_page_step_one_body_part_2))
                            .append(" ".repeat(1))
                            .inSpans(emphasisTypefaceSpan) {
                                // PROD shows a fixed string resource. Other environments show the
                                // address from the response, with the leading scheme removed only
                                // when it is present.
                                when (environmentConfig.environment) {
                                    EnvironmentPrefs.Environment.PROD -> append(getString(R.string.auth_url))
                                    else -> append(data.verificationUrl.removePrefix("https://"))
                                }
                            }
                        // The user code and QR code both come from the same response, so they
                        // always match the code being polled.
                        binding.userCodeText.text = data.userCode
                        binding.qrCode.setQrCode(data.verificationUrlComplete)
                        // The view model gets the device code with the polling interval and expiry
                        // from the response. Each Success emission makes a new call.
                        viewModel.fetchAuthInfo(
                            data.deviceCode,
                            data.interval,
                            data.expiresIn
                        )
                    }
                    is Result2.Error -> {
                    }
                    is Result2.Loading -> {
                    }
                    else -> {
                    }
                }
            }
            // showCrumb is true only for a CategoryViewModel whose category is not HERO, and false
            // for any other value, including null. Back navigation happens only when navigation is
            // a BackNavigator.
            1 -> with(target as ContentDetailsFragment) {
                showCrumb = t is CategoryViewModel && t.categoryType != CategoryType.HERO
                (navigation as? BackNavigator)?.navigateBack()
            }
            // The sign-in listener is replaced on every non-null emission. The config's deviceFlow
            // flag is used only after a successful load, while Error and Loading both pass false.
            // A null value keeps whatever listener was set before.
            2 -> with(target as LandingPageFragment) {
                t as Result2<*>?
                when (val data = t) {
                    is Result2.Success -> binding.signInButton.setOnClickListener(
                    ReplaceFragmentClickListener(
                        (data.data as DeviceFlowConfig).deviceFlow.enabled,
                        this
                    ))
                    is Result2.Error -> binding.signInButton.setOnClickListener(
                        ReplaceFragmentClickListener(
                            false,
                            this
                        ))
                    is Result2.Loading -> binding.signInButton.setOnClickListener(
                        ReplaceFragmentClickListener(
                            false,
                            this
                        ))
                    else -> {
                    }
                }
            }
            3 -> {
                with(target as TvHudSynopsisFragment) {
                    // A null Content leaves every HUD view as it was.
                    val data = t as Content?
                    if (data != null) {
                        val contentDisplay: ContentDisplay? = data.contentData?.contentDisplay
                        val colour: String? = contentDisplay?.colourThemes?.main
                        val color: Int = UiUtils.DisplayUtils.parseColor(colour)
                        // The editorial text width is read at the moment of emission and is reused
                        // as the target width for both the info line and the genre text.
                        val targetWidth: Double = binding.editorialText.getWidth().toDouble()
                        // The watchlist button, if any, decides both the plus button's visibility
                        // and its selected state below.
                        val buttonTypeNull = data.contentData?.clickThrough?.buttons?.find { it.type == ButtonType.WATCHLIST }

                        var genreText = ""
                        // Tags are joined in list order into one string; it stays empty when there
                        // are no tags.
                        contentDisplay?.tags?.map { genreText += "$it" + "" }

                        val contentDataCastCrew: List<CastCrew>? = data.contentData?.contentDisplay?.castCrew
                        var contentCastCrew = ""
                        // Each cast or crew entry becomes one "name : value" line ending in a
                        // newline, so two entries give "A : x\nB : y\n".
                        contentDataCastCrew?.map { contentCastCrew += it.name + " : " + it.value + "\n" }

                        // The plus button is visible only when a watchlist button was found.
                        var isPlusButtonVisible = false
                        if (buttonTypeNull != null) {
                            isPlusButtonVisible = true
                        }
                        with(binding) {
                            background.setBackgroundColor(color)
                            c_2.z(headline, contentDisplay?.headline)
                            headline.setTextColor(color)
                            c_2.z(title, contentDisplay?.title?.let {
                                buildTitleText(
                                    it
                                )
                            })
                            c_2.z(editorialLabel, contentDisplay?.editorialLabel)
                            editorialLabel.setTextColor(color)

                            val infoLine = contentDisplay?.infoLine
                            // The editorial text is hidden when the info line is null or empty,
                            // and shown otherwise.
                            editorialText.setVisibility(if (infoLine?.isNotEmpty() == true) View.VISIBLE else View.GONE)

                            // shorten the info line when it does not fit the available width
                            var infoLineText = buildInfoLineText(infoLine ?: emptyList())
                            val infoLineString = infoLineText.toString()
                            // The fitting length is measured with the editorial text's paint, the
                            // fragment's small text size, the target width and medium spacing.
                            val infoLineLength = fittingTextLength(
                                infoLineString,
                                editorialText.paint,
                                this@TvHudSynopsisFragment.textSizeS,
                                targetWidth,
                                this@TvHudSynopsisFragment.spacingM
                            )
                            // Shortening happens only when the fitting length lies within 0 to the
                            // string length; any other result keeps the full info line.
                            if (infoLineLength in 0..infoLineString.length) {
                                // The cut is applied only when lastBreakIndex returns a positive
                                // index.
                                val cutIndex = lastBreakIndex(infoLineString, infoLineLength, charArrayOf())
                                if (cutIndex > 0) {
                                    // This works on a copy of the builder, so spans on the kept
                                    // text survive. It deletes from cutIndex up to, but not
                                    // including, the last index: for 20 characters and a cutIndex
                                    // of 12, characters 0–11 and character 19 remain.
                                    infoLineText = SpannableStringBuilder(infoLineText).delete(cutIndex, infoLineText.lastIndex)
                                }
                            }
                            // finishInfoLineText runs after any shortening, so it sees the cut
                            // text.
                            c_2.z(editorialText, finishInfoLineText(infoLineText))

                            // Both divider lines share the plus button's visibility flag.
                            leftLine.isVisible = isPlusButtonVisible
                            rightLine.isVisible = isPlusButtonVisible
                            hudPlusButton.isVisible = isPlusButtonVisible
                        }
                        with(castBinding) {
                            c_2.z(synopsis, contentDisplay?.synopsis)

                            // shorten the genres when they do not fit the available width
                            var fittedGenreText = genreText.removeSuffix("")
                            // The genre text is fitted the same way as the info line, but measured
                            // with the genre view's paint against the same target width.
                            val genreLength = fittingTextLength(
                                fittedGenreText,
                                genre.paint,
                                this@TvHudSynopsisFragment.textSizeS,
                                targetWidth,
                                this@TvHudSynopsisFragment.spacingM
                            )
                            if (genreLength in 0..fittedGenreText.length) {
                                val cutIndex = lastBreakIndex(fittedGenreText, genreLength, charArrayOf())
                                if (cutIndex > 0) {
                                    // The substring also drops the character just before the cut
                                    // index: a cutIndex of 10 keeps characters 0–8.
                                    fittedGenreText = fittedGenreText.substring(0, cutIndex - 1)
                                }
                            }
                            c_2.z(genre, fittedGenreText)
                            c_2.z(castCrew, contentCastCrew.trimEnd(*charArrayOf()))
                            // The bottom line uses the untruncated genre text, so it shows
                            // whenever either genres or cast and crew exist.
                            bottomLine.isVisible =
                                genreText.isNotEmpty() || contentCastCrew.isNotEmpty()
                        }
                        // The button counts as selected only when a watchlist button exists and
                        // its selected flag is true; the expanded state follows the same value.
                        val isPlusButtonSelected = buttonTypeNull?.selected == true
                        isExpanded = isPlusButtonSelected
                        setPlusButtonSelected(isPlusButtonSelected)
                        // The click listener is rebuilt on each emission so that it holds the
                        // current Content.
                        binding.hudPlusButton.setOnClickListener(
                            PlusButtonClickListener(this@TvHudSynopsisFragment, data)
                        )
                    }
                }

            }
            else -> with(target as PlaybackFragment) {
                // Generic types are erased at runtime, so only the Pair itself is checked here;
                // wrong element types fail later, when they are used.
                val data = t as Pair<PlaybackUiState?, PlayerUiState?>?
                val playbackUiState = data?.first
                val playerUiState = data?.second

                // The mode-specific layout pass needs both states; if either one is null, it is
                // skipped entirely.
                if (playbackUiState != null && playerUiState != null) {
                    val playerMode = playbackUiState.playerControlsState
                    val isMultiView = playerUiState.isInMultiView

                    // Key-moment models being present makes the key-moments button eligible to
                    // show.
                    val isShowSkipButtonAlveVio =
                        (playbackUiState.miveVanUiState.miveVanUiModels != null)

                    var isSkipIntroEnabled =
                        playbackViewModel.skipIntroEnabled
                    val prolongedPauseUiState: ProlongedPauseUiState = playbackUiState.prolongedPauseUiState

                    // The key-moments button needs models, no multi-view and no prolonged pause.
                    // The skip-intro button needs the view model flag, no multi-view and a mode
                    // other than KEY_MOMENTS.
                    var showMiveVanButton = false
                    var showSkipIntroButton = false
                    if(isShowSkipButtonAlveVio){
                        showMiveVanButton =
                            (!isMultiView && playerMode != PlaybackMode.PROLONGED_PAUSE)
                    }
                    if(isSkipIntroEnabled){
                        showSkipIntroButton =
                            (!isMultiView && playerMode != PlaybackMode.KEY_MOMENTS)
                    }

                    // outside of ads the controls are shown and the ad layout is hidden
                    if (playerMode != PlaybackMode.ADS) {
                        bindingController2.root.isVisible = true
                        binding.adLayout.isVisible = false
                    }

                    when (playerMode) {
                        // Key-moments mode hides the bottom panel, the key-moments button and the
                        // pause indicator, and shows the key-moments view.
                        PlaybackMode.KEY_MOMENTS -> with(bindingController2) {
                            customControlsMiveVan.isVisible = false
                            bottomPanel.isVisible = false
                            miveVan.isVisible = true
                            customControlsPauseIndicator.isVisible = false
                        }

                        PlaybackMode.PROLONGED_PAUSE -> with(bindingController2) {
                            // METADATA_AND_CONTROLS updates the overlay, hides the classification
                            // and title, and shows the prolonged-pause view. METADATA hides the
                            // whole controller root, which was made visible earlier in this same
                            // pass. Other values change nothing.
                            when (prolongedPauseUiState.controlsVisibility) {
                                ProlongedPauseUiState.ControlsVisibility.METADATA_AND_CONTROLS -> {
                                    playbackViewModel.updateOverlay(
                                        viewConfig.playbackControls.prolongedPauseOverlay,
                                        getOverlayLayout(videoViewModel.multiViewState)
                                    )
                                    classificationController.classificationView.isVisible = false
                                    customControlsTitle.isVisible =
                                        false
                                    binding.viewProlongedPause.isVisible = true
                                }
                                ProlongedPauseUiState.ControlsVisibility.METADATA -> {
                                    root.isVisible = false
                                }
                                else -> {}
                            }
                        }

                        // In ADS mode the controller root is hidden and the ad layout shown, the
                        // reverse of every other mode.
                        PlaybackMode.ADS -> with(bindingController2) {
                            val state = playbackUiState.adUiState
                            bindingController2.root.isVisible = false
                            binding.adLayout.isVisible = true
                            // A count of one shows the single-ad string, and a higher count shows
                            // the current position and total, for example 2 of 3. Zero or a
                            // negative count gives empty text.
                            binding.adsText.text = when {
                                state.numberOfAdsToShow == 1 -> getString(R.string.one_ad)
                                state.numberOfAdsToShow > 1 -> requireContext().getString(
                                    R.string.multiple_ads,
                                    state.numberOfAdCurrentlyPlaying,
                                    state.numberOfAdsToShow
                                )
                                else -> ""
                            }
                            // The ad pause icon shows only while the player is paused and the ad
                            // controls are FULL.
                            binding.adPause.isVisible =
                                playbackViewModel.playerUiState.isPaused &&
                                    state.adControlsVisibility == AdUiState.AdControlsVisibility.FULL

                            // A new builder and formatter are made for each emission, then passed
                            // to formatElapsedTime with the remaining time in milliseconds.
                            val builder = StringBuilder()
                            val formatter = Formatter(builder, Locale.getDefault())
                            binding.adCountdown.text =
                                requireContext().getString(
                                    R.string.ad_countdown,
                                    formatElapsedTime(builder, formatter, state.currentAdDurationRemaining.toMillis())
                                )
                            binding.adProgressBar.run {
                                setDuration(state.currentAdDuration.toMillis())
                                // The bar position is half a second ahead of elapsed time, so 14
                                // 500 ms elapsed is drawn at 15 000 ms.
                                setPosition((state.currentAdElapsedDuration.toMillis()) + 500L)
                                setBufferedPosition(state.bufferedDuration.toMillis())
                                isVisible =
                                    state.adControlsVisibility == AdUiState.AdControlsVisibility.FULL
                            }

                        }

                        // Default mode shows the bottom panel, hides the key-moments view and
                        // shows the key-moments button only when it was found eligible above.
                        PlaybackMode.DEFAULT -> with(bindingController2) {
                            customControlsMiveVan.isVisible = showMiveVanButton
                            bottomPanel.isVisible = true
                            miveVan.isVisible = false
                            updatePauseIndicator()
                            // Timeout and focus changes apply only when the skip-intro button is
                            // eligible.
                            if (showSkipIntroButton) {
                                // While paused with the restart-timer flag set and the controller
                                // visible, the controller timeout becomes -1 before the
                                // key-moments overlay is shown. The check first avoids rewriting
                                // the same value.
                                if (playbackViewModel.playerUiState.isPaused && prolongedPauseUiState.restartTimer
                                ) {
                                    if (binding.videoPlayerView.isControllerVisible()) {
                                        if(binding.videoPlayerView!!.controllerShowTimeoutMs!=-1)
                                            binding.videoPlayerView!!.controllerShowTimeoutMs =
                                                -1
                                        playbackViewModel.updateOverlay(
                                            viewConfig.playbackControls.miveVanOverlay,
                                            getOverlayLayout(videoViewModel.multiViewState)
                                        )
                                    }
                                }
                                // When the controls timeout is enabled, the configured timeout is
                                // restored and the playback disposable is disposed.
                                if (playbackViewModel.playerUiState.isControlsTimeoutEnabled) {
                                    if (binding?.videoPlayerView!!.controllerShowTimeoutMs!=viewConfig.playbackControls.controlsTimeoutMs)
                                        binding.videoPlayerView!!.controllerShowTimeoutMs =
                                            viewConfig.playbackControls.controlsTimeoutMs
                                    playbackViewModel.playbackDisposable?.dispose()
                                }
                                binding.viewProlongedPause.isVisible = false
                                bindingController2.root.isVisible = true
                                // After a reset, layout is requested on the focus view and focus
                                // moves to the player view's first focusable child.
                                if (prolongedPauseUiState.didReset) {
                                    bindingController2.controlsFocusView.requestLayout()
                                    binding.videoPlayerView.findFocusableChild()?.requestFocus()
                                }
                            }
                        }

                        else -> {}
                    }
                }

                // This second pass needs only the playback state, so it still runs when the player
                // state is null.
                if (playbackUiState != null) {

                    playbackUiState.miveVanUiState.run {
                        playerPositionToSkipTo?.let {
                            // The skip position is in seconds and becomes truncated Int
                            // milliseconds, so 90 gives 90 000.
                            val seekTimeMs = TimeUnit.SECONDS.toMillis(it).toInt()
                            if (playerController.player != null) {
                                playerController.seekTo(seekTimeMs)
                            }

                            // The seek time is cleared even when no player exists, so the next
                            // emission does not apply it again.
                            playbackViewModel.miveVanPresenter.applySeekTime(null)
                        }
                    }

                    // The contextual education view shows only for the VISIBLE state.
                    binding.viewContextualEducation.isVisible =
                        (playbackUiState.contextualEducationUiState.visibility == ContextualEducationUiState.Visibility.VISIBLE)

                    // Up-next is turned off in key-moments and prolonged-pause modes and on in
                    // default mode. ADS leaves it alone and hides the overlay and skip intro
                    // instead.
                    when (playbackUiState.playerControlsState) {
                        PlaybackMode.KEY_MOMENTS -> applyViewConfig(
                            viewConfig.withUpNextState(
                                UpNextState(
                                    upNextExists = false
                                )
                            )
                        )

                        PlaybackMode.PROLONGED_PAUSE -> {
                            applyViewConfig(
                                viewConfig.withUpNextState(
                                    UpNextState(
                                        upNextExists = false
                                    )
                                )
                            )
                            binding.customControlsSkipIntro.isVisible = false
                        }

                        PlaybackMode.ADS -> {
                            videoViewModel.hideOverlay()
                            videoViewModel.showPlayerUi()
                            setSkipIntroVisible(false)
                        }

                        PlaybackMode.DEFAULT -> {
                            applyViewConfig(viewConfig.withUpNextState(UpNextState(upNextExists = true)))
                        }

                        else -> {}
                    }

                    playbackUiState.miveVanUiState.run {
                        // This is a one-shot flag: after focus is restored, the presenter
                        // republishes its current state with the flag false, so later emissions do
                        // not refocus.
                        if (exitedMiveVan) {
                            bindingController2.controlsFocusView?.requestFocus()
                            playbackViewModel.miveVanPresenter.let { presentAlveVio -> presentAlveVio.publishState(presentAlveVio.currentState.copy(exitedMiveVan = false)) }
                        }
                    }
                    // On leaving ad controls, skip intro and the controller return and focus is
                    // restored; the flag is then cleared in the ad view model so this runs once.
                    if (playbackUiState.adUiState.exitedAdControlState) {
                        setSkipIntroVisible(true)
                        binding.videoPlayerView.showController()

                        bindingController2.controlsFocusView?.requestFocus()
                        playbackViewModel.adUiViewModel.setAdUiState(
                            playbackViewModel.adUiViewModel.adUiState.copy(
                                exitedAdControlState = false
                            )
                        )
                    }

                    // On entering ad controls, the ad overlay is shown and the flag is cleared the
                    // same way.
                    if (playbackUiState.adUiState.enteredAdControlState) {
                        playbackViewModel.showOverlay(viewConfig.playbackControls.adOverlay)
                        playbackViewModel.adUiViewModel.setAdUiState(
                            playbackViewModel.adUiViewModel.adUiState.copy(
                                enteredAdControlState = false
                            )
                        )
                    }
                }

                // This runs on every emission, even when the pair is null, but only if a player
                // exists.
                playerController.player?.run {
                    // English subtitles are selected only when the close-caption option is
                    // ENGLISH.
                    selectEnglishSubtitle(videoViewModel.playerUiState.settings.closeCaptionOption == CloseCaptionOption.ENGLISH)
                    // The stored resolution is used only when the view model has an entry for this
                    // video; otherwise it falls back to SD.
                    setResolution(
                        videoViewModel.videoResolutionFor(videoId)
                            .takeIf { videoViewModel.containsVideo(videoId) }
                            ?: VideoQuality.SD
                    )
                    // The audio track is null when the view model has no entry for this video.
                    setAudioTrack(videoViewModel.audioTrackFor(videoId)
                        .takeIf { videoViewModel.containsVideo(videoId) })
                }

            }
        }
    }
}
