/*
 * Rx Action that, when run, posts HIDE to the profile view model's visibility events.
 */
package app.profile

import io.reactivex.functions.Action

internal class HideStateRunnable(private val profileViewModel: ProfileViewModel) : Action {

    override fun run() {
        profileViewModel.visibilityEvents.value = ProfileViewModel.Visibility.HIDE
    }
}
