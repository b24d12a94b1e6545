/*
 * Runs the wrapped callback on every click, whichever view fired it.
 */
package app.tv.views

import android.view.View

class CallbackClickListener(private val callback: () -> Unit) : View.OnClickListener {

    override fun onClick(view: View?) {
        callback.invoke()
    }
}
