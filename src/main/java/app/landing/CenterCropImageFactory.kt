/*
 * Supplies the full-size, center-cropped image views that a view switcher in the landing page
 * fragment alternates between.
 */
package app.landing

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewSwitcher

class CenterCropImageFactory(
    val owner: LandingPageFragment
) : ViewSwitcher.ViewFactory {
    override fun makeView(): View {
        // requireContext throws if the owning fragment is not attached when the switcher asks for
        // a view.
        return ImageView(owner.requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
    }
}
