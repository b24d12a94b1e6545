/*
 * Merges two ItemRef lists from the player into one combined menu model.
 */
package app.util

import android.os.Parcelable
import app.menu.CombinedMenuUIModel
import app.model.ItemRef
import io.reactivex.functions.BiFunction

/**
 * Combines two of the player's loads into one result; kind 4 puts a video's related categories
 * and the player's options in one menu.
 */
class ResultCombiner(private val kind: Int) : BiFunction<List<ItemRef>, List<ItemRef>, Parcelable> {
    /**
     * Every kind takes the else branch, so all kinds build a CombinedMenuUIModel; the first
     * argument becomes the categories and the second the options.
     */
    override fun apply(categories: List<ItemRef>, options: List<ItemRef>): Parcelable = when (kind) {
        else -> CombinedMenuUIModel(optionList = options, categoryList = categories)
    }
}
