/*
 * Turns RxJava error and message streams into screen actions: a profile failure becomes a
 * ShowMessage view event, a 404 from the profile API wipes the profile manager's storage, and a
 * cast message goes to the current session's custom actions.
 */
package app.profile

import app.auth.ProfileAPIException as ProfileApiException
import app.cast.controls.CastSessionController
import app.di4.ContentViewModel
import io.reactivex.functions.Consumer as d_2

class ProfileErrorHandler(private val viewModel: ProfileViewModel) : d_2<Throwable> {
    override fun accept(t: Throwable) {
        with(viewModel) {
            viewEvents.value = ProfileViewModel.ViewEvent.ShowMessage(t.message)
        }
    }
}

class ProfileViewErrorHandler(private val viewModel: ContentViewModel) : d_2<Throwable> {
    override fun accept(t: Throwable) {
        // Any other error, or any other status code, is ignored.
        if (t is ProfileApiException && t.code == 404) {
            viewModel.profileManager.clearStorage()
        }
    }
}

class CastMiniControllerErrorHandler(private val castController: CastSessionController) : d_2<String> {
    override fun accept(message: String) {

        castController.castSession?.fetchCustomActions(message)

        castController.miniController.binding?.root
        castController.expandedController.binding?.root
    }

}
