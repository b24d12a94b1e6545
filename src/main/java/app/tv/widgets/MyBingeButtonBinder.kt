/*
 * Builds the TV MyBinge button binding. It inflates the button layout into the given
 * MyBingeButton, checks the required child views in order and throws if one is missing.
 */
package app.tv.widgets

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import au.com.velsarex.ares.tv.R
import au.com.velsarex.common.widgets.MyBingeButton
import au.com.velsarex.common.widgets.core.FSTextView
import databinding.MyBingeButtonViewBinding

/**
 * View binder for TV MyBingeButton
 */
internal class MyBingeButtonBinder(private val context: Context, private val parent: MyBingeButton) :
    () -> MyBingeButtonViewBinding {

    override fun invoke(): MyBingeButtonViewBinding {
        val inflater = LayoutInflater.from(context)
        // Passing parent as the root attaches the inflated views to the button itself, so
        // findViewById is called on parent.
        inflater.inflate(R.layout.view_my_ares_button, parent)
        var id = R.id.my_binge_avatar_imageview
        // The avatar image view must exist, but it is only checked for presence. The returned
        // binding holds just the icon and the text views.
        if (parent.findViewById<ImageView>(id) != null) {
            id = R.id.my_binge_icon
            val myBingeIctv: ImageView? = parent.findViewById(id)
            if (myBingeIctv != null) {
                id = R.id.my_binge_text
                val myBingeTxtv: FSTextView? = parent.findViewById(id)
                if (myBingeTxtv != null) {
                    return MyBingeButtonViewBinding(myBingeIctv, myBingeTxtv)
                }
            }
        }
        // id still holds the id whose lookup failed, so the message names the first missing view
        // in check order.
        val name = parent.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(name))
    }
}
