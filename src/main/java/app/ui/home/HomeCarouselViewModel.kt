/*
 * Reads the device's barrel menu configuration once, at construction, and keeps the contents of
 * its first panel as a fixed list.
 */
package app.ui.home

import androidx.lifecycle.ViewModel
import au.com.velsarex.network.model.home.Content
import app.config.DeviceConfigLoader
import app.ui2.TextStyles

class HomeCarouselViewModel(configStorage: DeviceConfigLoader) : ViewModel() {

    // Contents of the first barrel menu category, or empty when none is configured
    val items: List<Content>

    init {
        val barrelMenu = configStorage.getBarrelMenuConfig()
        var contents: List<Content>? = null
        val panels = barrelMenu?.panels
        // A missing menu, null panels or a null first category leave contents null, which gives an
        // empty list.
        if (panels != null) {
            val category = TextStyles.getOrNull(0, panels)
            if (category != null) {
                contents = category.contents
            }
        }
        items = contents ?: emptyList()
    }
}
