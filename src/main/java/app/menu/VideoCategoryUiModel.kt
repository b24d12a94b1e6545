/*
 * Pairs a menu category with whether it is currently selected.
 */
package app.menu

import app.model.ItemRef

data class VideoCategoryUiModel(val videoCategoryModel: ItemRef, val isSelected: Boolean)
