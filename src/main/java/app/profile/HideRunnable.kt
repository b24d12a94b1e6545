/*
 * Runs as an Rx Action that posts HIDE to the owner's visibilityEvents.
 */
package app.profile

import io.reactivex.functions.Action

class HideRunnable(private val owner: ProfileViewModel) : Action {
    override fun run() {
        owner.visibilityEvents.postValue(ProfileViewModel.Visibility.HIDE)
    }
}
