/*
 * Bundles per-overlay settings into one Parcelable value that the player screen receives as an
 * argument. Every part has a default, so UpNextViewConfig() has the up-next controls, skip intro
 * and still-watching prompt all enabled.
 */
package playerconfig

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The player screen's settings for its overlays, handed to it as an argument: the up-next controls,
 * the still-watching prompt, the controller's timings and the contextual education prompt.
 */
@Parcelize
data class UpNextViewConfig(
    val config: ControlsConfig = ControlsConfig(),
    val dalveNoViewConfig: DalveNoViewConfig = DalveNoViewConfig(),
    val controllerViewConfig: ControllerViewConfig = ControllerViewConfig(),
    val education: ContextualEducationConfig = ContextualEducationConfig(),
    val skipIntro: SkipIntroConfig = SkipIntroConfig(),
) : Parcelable {

    /** Takes the parts one at a time; [build] makes the config from them and restores the defaults. */
    object Builder {
        /**
         * Builder is a single object, so these vars are shared by every caller and hold their
         * values only from being set until the next build.
         */
        var viewConfig = ControlsConfig()
        var dalveNoViewConfig = DalveNoViewConfig()
        var controllerViewConfig = ControllerViewConfig()

        /**
         * Only three parts are passed, so education and skipIntro always take their defaults. The
         * vars are then reset, so a second build without new settings gives an all-default config.
         */
        fun build() = UpNextViewConfig(viewConfig, dalveNoViewConfig, controllerViewConfig).also {
            viewConfig = ControlsConfig()
            dalveNoViewConfig = DalveNoViewConfig()
            controllerViewConfig = ControllerViewConfig()
        }
    }
}

/** Whether the up-next controls show. */
@Parcelize
data class ControlsConfig(val isVisible: Boolean = true) : Parcelable

/** Whether the skip intro button shows over an intro or recap marker. */
@Parcelize
data class SkipIntroConfig(val enabled: Boolean = true) : Parcelable

/** Whether the still-watching prompt shows. */
@Parcelize
data class DalveNoViewConfig(val isVisible: Boolean = true) : Parcelable
