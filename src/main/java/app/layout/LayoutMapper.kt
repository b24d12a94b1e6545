/*
 * Maps each MultiLayout value to its LayoutOption singleton, with DOUBLE side by side on phones
 * and stacked otherwise. The when has no else branch, so an unlisted value fails to compile.
 */
package app.layout

import app.model.MultiLayout

internal fun MultiLayout.toOption(isPhone: Boolean): LayoutOption = when (this) {
    MultiLayout.DOUBLE -> if (isPhone) {
        LayoutOption.DoubleHorizontalOption
    } else {
        LayoutOption.DoubleVerticalOption
    }
    MultiLayout.PIP -> LayoutOption.PipOption
    MultiLayout.THREE_UP -> LayoutOption.ThreeUpOption
    MultiLayout.FOUR_UP -> LayoutOption.FourUpOption
    MultiLayout.FOUR_SPLIT -> LayoutOption.FourGridOption
    MultiLayout.STANDARD -> LayoutOption.StandardOption
}
