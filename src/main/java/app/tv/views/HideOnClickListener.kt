/*
 * Any click hides the given FullScreenError with GONE, removing it from layout.
 */
package app.tv.views

import android.view.View
import au.com.velsarex.common.carousel.tv.widgets.FullScreenError

class HideOnClickListener(private val fullPageError: FullScreenError) : View.OnClickListener {

    override fun onClick(v: View?) {
        fullPageError.visibility = View.GONE
    }
}
