/*
 * Passes only the action id to the lambda and returns its result as the listener's handled flag;
 * the view and key event are ignored.
 */
package tv.tiles

import android.view.KeyEvent
import android.widget.TextView

class EditorActionListener(val onEditorAction: (v: Int) -> kotlin.Boolean) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        return onEditorAction.invoke(actionId)
    }
}
