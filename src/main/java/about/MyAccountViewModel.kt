package about

import androidx.lifecycle.ViewModel
import app.config.DeviceConfigLoader

/**
 * ViewModel for [MyAccountFragment]
 */
class MyAccountViewModel(
  internal val configStorage: DeviceConfigLoader
) : ViewModel()
