/*
 * Adapts an edit-text callback into an Editable listener: the editable is ignored and the stored
 * FSEditText is passed instead.
 */
package tv.tiles

import android.text.Editable
import au.com.velsarex.common.widgets.core.FSEditText

class EditTextAction(val callback: ((FSEditText) -> Unit), val editText: FSEditText) :
    ((Editable) -> Unit) {
    override fun invoke(editable: Editable) {
        callback(editText)
    }
}
