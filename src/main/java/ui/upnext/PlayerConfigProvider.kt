/*
 * Builds the UpNextViewConfig for the binge player from the activity's view model, setting whether
 * the controls and the DalveNo view are visible and how long the controller stays shown.
 */
package ui.upnext

import au.com.velsarex.ares.tv.player.BingeVideoPlayerActivity
import playerconfig.ControllerViewConfig
import playerconfig.DalveNoViewConfig
import playerconfig.UpNextViewConfig
import playerconfig.ControlsConfig

internal class PlayerConfigProvider(
    private val activity: BingeVideoPlayerActivity
) : () -> UpNextViewConfig {

    override fun invoke(): UpNextViewConfig {
        val viewModel = activity.viewModel

        // Ten thousand milliseconds, that is ten seconds, before the controls hide.
        val controllerSettings: ControllerViewConfig = ControllerViewConfig(10 * 1000)

        val builder = UpNextViewConfig.Builder

        // Both visibility flags follow upNextOptions.isEnabled(). When it returns true, the
        // controls and the DalveNo view are both visible; when it returns false, both are hidden.
        val isVodContentAvailable = !viewModel.upNextOptions.isEnabled()
        builder.viewConfig = ControlsConfig(isVisible = !isVodContentAvailable)
        builder.dalveNoViewConfig = DalveNoViewConfig(isVisible = viewModel.upNextOptions.isEnabled())
        builder.controllerViewConfig = controllerSettings

        return builder.build()
    }
}
