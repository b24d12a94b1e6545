/*
 * Keeps a classification view together with its config and plugin flags, and tracks whether the
 * feature is enabled.
 */
package app.classification

import au.com.velsarex.player.common.playback.view.ClassificationView
import playerconfig.ClassificationViewConfig
import app.flags.PluginFlags
import app.flags.PluginFlags as PlayerPluginFlags

class ClassificationPresenter(
    pluginFlags: PlayerPluginFlags,
    val classificationView: ClassificationView,
    private var classificationViewConfig: ClassificationViewConfig
) {

    private val pluginFlags: PluginFlags = pluginFlags

    /**
     * Starts false and can be changed only from inside this class.
     */
    var isEnabled: Boolean = false
        private set
}
