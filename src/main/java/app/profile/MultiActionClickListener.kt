package app.profile

import android.view.View
import app.cast.controls.CastControllerView
import au.com.velsarex.player.common.widgets.MultiSelectorOverlay
import com.google.android.gms.cast.MediaSeekOptions

// function selects which of the combined click handlers runs for the given target
internal class MultiActionClickListener(private val target: Any?, private val function: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (function) {
            0 -> with(target.cast<ProfileFragment>()) {
                when (viewModel.state) {
                    // Delete runs only from the delete state and only when a profile is set; the
                    // first click from editing just switches state.
                    ProfileViewModel.ScreenState.DELETE_PROFILE -> viewModel.profile?.let {
                        viewModel.deleteProfile(it)
                    }
                    ProfileViewModel.ScreenState.EDIT_PROFILE -> viewModel.setState(ProfileViewModel.ScreenState.DELETE_PROFILE)
                    else -> {}
                }
            }
            1 -> with(target.cast<CastControllerView>()) {
                        // Without a known duration the seek targets Long.MAX_VALUE; with no
                        // client, nothing is sent.
                        val endPosition = remoteMediaClient?.streamDuration ?: Long.MAX_VALUE
                        remoteMediaClient?.seek(MediaSeekOptions.Builder().setPosition(endPosition).build())
                    }
            else -> target.cast<MultiSelectorOverlay>().onLayoutSelectorClick()
        }
    }
}
