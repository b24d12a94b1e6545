package about

import androidx.lifecycle.ViewModel
import au.com.velsarex.network.model.home.Content
import app.auth3.AuthSessionManager
import app.config.DeviceConfigLoader
import app.playback.ProfileManager
import app.ui2.TextStyles

/**
 * Exposes the contents of the first panel of the My Binge barrel menu config
 */
class CarouselViewModel(
  val authProvider: AuthSessionManager,
  val configStorage: DeviceConfigLoader,
  val userPreferenceRepository: ProfileManager
) : ViewModel() {
  /**
   * Fixed at construction; a missing config, no panels or an empty panel list yields an empty
   * list.
   */
  val categories: List<Content> =
      configStorage.getMyBingeBarrelMenuConfig()?.panels?.let { TextStyles.getOrNull(0, it) }?.contents ?: emptyList()

  /**
   * Signs out: the stored sign-in credentials and the profile session are cleared.
   */
  fun logout() {
    authProvider.credentialsManager.clearCredentials()
    userPreferenceRepository.clearSession()
  }
}
