/*
 * Exposes the injected DeviceConfigLoader to screens that need device configuration.
 */
package about

import androidx.lifecycle.ViewModel
import app.config.DeviceConfigLoader
import javax.inject.Inject

class ConfigViewModel @Inject constructor(
    val configStorage: DeviceConfigLoader
) : ViewModel()
