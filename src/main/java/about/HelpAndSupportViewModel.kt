package about

import androidx.lifecycle.ViewModel
import app.config.DeviceConfigLoader

/**
 * ViewModel for [HelpAndSupportFragment]
 */
class HelpAndSupportViewModel(
  internal val configStorage: DeviceConfigLoader
) : ViewModel()
