/*
 * One listener serves two kinds of view holder. The public constructor chosen sets a type code,
 * and each click uses that code to pick the holder cast and the callback signature.
 */
package app.profile

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import au.com.velsarex.network.model.Profile

import app.model.ItemRef as VideoCategoryModel
import app.menu.BaseMenuItemViewHolder

/**
 * Profile click listener
 *
 */
class ProfileClickListener : View.OnClickListener {

	/**
	 * Constructor(type, callback, owner)
	 *
	 * @param type Int type
	 * @param callback Function<*> callback
	 * @param owner RecyclerView.ViewHolder owner
	 */
	private constructor(
		type: Int,
		callback: Function<*>,
		owner: RecyclerView.ViewHolder
	) {
		this.type = type
		this.callback = callback
		this.owner = owner
	}

	constructor(
		onProfileSelected: (Profile) -> Unit,
		owner: ProfileViewHolder
	) : this(0, onProfileSelected, owner)

	constructor(
		owner: BaseMenuItemViewHolder,
		onClick: (VideoCategoryModel) -> Unit
	) : this(1, onClick, owner)

	@Suppress("UNCHECKED_CAST")
	override fun onClick(v: View) {
		when (type) {
			// Type 0 passes the holder's current model to the profile callback. The casts hold
			// because only the constructor taking a ProfileViewHolder sets 0.
			0 -> (owner as ProfileViewHolder).run {
				(callback as (Profile) -> Unit).invoke(getModel())
			}

			1 -> (owner as BaseMenuItemViewHolder).run {
				// Type 1 calls back only when the holder has a ui model with a category; otherwise
				// the click does nothing.
				uiModel
					?.videoCategoryModel
					?.run {
						(callback as (VideoCategoryModel) -> Unit)
							.invoke(this)
					}
			}
		}
	}

	/**
	 * Type
	 */
	private val type: Int
	/**
	 * Callback
	 */
	private val callback: Function<*>
	/**
	 * Owner
	 */
	private val owner: RecyclerView.ViewHolder

}
