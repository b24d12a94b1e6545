/*
 * Runs follow-up work after an async value arrives, with kind choosing the branch and the expected
 * target and value types. Kind 0 finishes device flow sign-in. It converts the credentials, then
 * either tracks a login event and loads profiles, handing them to ResultConsumer kind 0, or
 * completes login when no profile is required. Kind 1 shows the profile loader and kind 2 turns
 * cast captions on or off. Any other kind applies a new quality list to player settings.
 */
package app.auth2

import analytics.AnalyticsEvent
import app.cast.CastCaptionsController
import app.cast.controls.ClearCaptionsCallback
import app.cast.controls.UpdateCaptionsCallback
import auth2.TokenServiceCredentials
import app.navigation.LoginNavigator
import app.playback.model.FilterSetting
import app.playback.model.VideoQuality
import app.profile.ProfileViewModel
import app.settings.PlayerSettingsViewModel
import app.token.toUserAuth
import app.ui2.toEventData
import com.google.android.gms.cast.MediaTrack
import util.func.Consumer

class TaskConsumer(private val target: Any, private val kind: Int) : Consumer<Any> {

    override fun accept(it: Any?) {
        when (kind) {
            0 -> {
                val fragment = target as DeviceFlowFragment
                val credentials = it as TokenServiceCredentials
                val userAuth = toUserAuth(credentials)
                // isProfileRequired decides between loading profiles and completing login at once.
                if (fragment.authVM.isProfileRequired.invoke(userAuth)) {
                    val eventData = fragment.authVM.analyticsMappingRepository.getMapping()
                        ?.eventTracking?.login?.eventData
                    // The label's literal auth0ID placeholder becomes the user's id, or an empty
                    // string when userAuth or its id is null. When there is no mapping,
                    // AnalyticsEvent.NONE is tracked.
                    val loginEvent = eventData?.let { currentLogin ->
                        toEventData(
                            currentLogin,
                            currentLogin.label.replace("\${auth0ID}", userAuth?.auth0Id ?: "")
                        )
                    }
                    fragment.analytics.track(loginEvent ?: AnalyticsEvent.NONE)
                    // The request is added to the fragment's disposables so it is cleared with
                    // them. It runs on the io scheduler and delivers on ui, where ResultConsumer
                    // navigates and ProfileLoadErrorConsumer takes failures.
                    fragment.disposables.add(fragment.authVM.getProfilesData()
                        .subscribeOn(fragment.schedulers.io())
                        .observeOn(fragment.schedulers.ui())
                        .subscribe(
                            ResultConsumer(fragment, 0),
                            ProfileLoadErrorConsumer(0)
                        )
                    )
                } else {
                    (fragment.navigator as LoginNavigator).completeLogin(true)
                }
            }
            1 -> {
                val viewModel = target as ProfileViewModel
                // postValue lets this run off the main thread; observers receive the value later,
                // on the main thread.
                viewModel.loaderVisibility.postValue(ProfileViewModel.Visibility.SHOW)
            }
            2 -> {
                val controller = target as CastCaptionsController
                when (it as FilterSetting?) {
                    FilterSetting.FILTER_TRACKS -> {
                        // The id starts at 0 and is replaced by the first text track's id. If
                        // there is no media info or no text track, id 0 is activated.
                        var trackId = 0L
                        controller.getRemoteMediaClient()?.mediaInfo?.mediaTracks?.let { tracks ->
                            val defaultTrack = tracks.firstOrNull { track ->
                                track?.type == MediaTrack.TYPE_TEXT
                            }
                            if (defaultTrack != null) {
                                trackId = defaultTrack.id
                            }
                        }
                        controller.getRemoteMediaClient()?.let { remoteMediaClient ->
                            val tracksIds = longArrayOf(trackId)
                            // Exactly one track id is activated, and UpdateCaptionsCallback
                            // receives the result.
                            remoteMediaClient.setActiveMediaTracks(tracksIds)
                                .setResultCallback(UpdateCaptionsCallback())
                        }
                    }
                    else -> {
                        // Any other setting, including null, clears captions by activating an
                        // empty track list.
                        controller.getRemoteMediaClient()?.let { remoteMediaClient ->
                            remoteMediaClient.setActiveMediaTracks(LongArray(0))
                                .setResultCallback(ClearCaptionsCallback())
                        }
                    }
                }
            }
            else -> {
                val fragment = target as PlayerSettingsViewModel
                val qualityOptions = it as List<VideoQuality>
                // copy keeps every other settings field and replaces only trackList; the same list
                // is then given to setQualityOptions.
                fragment.updateSettings(
                    fragment.state.settings.copy(
                        trackList = qualityOptions
                    )
                )
                fragment.setQualityOptions(qualityOptions)
            }
        }
    }

}
