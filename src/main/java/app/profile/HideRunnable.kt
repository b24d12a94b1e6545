package app.profile

import io.reactivex.functions.Action as a_2

class HideRunnable(private val owner: ProfileViewModel) : a_2 {
    override fun run() {
        // postValue is safe from a background thread; the hide arrives on the main thread later.
        owner.visibilityEvents.postValue(ProfileViewModel.Visibility.HIDE)
    }
}
