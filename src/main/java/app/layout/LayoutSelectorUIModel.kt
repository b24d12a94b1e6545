/*
 * Pairs a MultiLayout with whether it is selected; toString matches the data-class format.
 */
package app.layout

import app.model.MultiLayout

data class LayoutSelectorUIModel(val multiLayout: MultiLayout, val isSelected: Boolean) {
    override fun toString(): String {
        return "LayoutSelectorUIModel(multiLayout=$multiLayout, isSelected=$isSelected)"
    }
}
