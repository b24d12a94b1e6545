/*
 * Shows only the first container, filling the parent, and hides the second through fourth
 * containers; it reports no icon resource. The given ConstraintSet is changed and returned.
 */
package app.layout

import android.content.Context
import android.os.Build
import androidx.constraintlayout.widget.ConstraintSet
import app.constraints.fourth
import app.constraints.second
import app.constraints.setUpContainers
import app.constraints.third

abstract class TwoUpLayout2 : LayoutOption() {
	final override fun getIconRes(): Int = 0
	
	final override fun applyLayout(context: Context, constraints: ConstraintSet, containerIds: List<Int>, playerWidth: Int, contentLimit: Int): ConstraintSet = constraints.also { set ->
		//the entire container
		set.connect(containerIds.first(), 3, 0, 3)
		set.connect(containerIds.first(), 4, 0, 4)
		set.connect(containerIds.first(), 6, 0, 6)
		set.connect(containerIds.first(), 7, 0, 7)
		
		// Visibility is set after this call, so hiding takes effect over any visibility set here.
		setUpContainers(set, containerIds)
		
		//hide the remaining containers: gone above Android 9, invisible otherwise
		val visibility = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) 8 else 4
		// 8 and 4 are the values of View.GONE and View.INVISIBLE.
		set.setVisibility(second(containerIds), visibility)
		set.setVisibility(third(containerIds), visibility)
		
		set.setVisibility(fourth(containerIds), visibility)
	}
}
