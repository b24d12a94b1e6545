/*
 * Adapts a lambda to TextWatcher, forwarding only onTextChanged.
 */
package app.utils

import android.text.Editable
import android.text.TextWatcher

/** A text watcher that hands each change of the text (text, start, before, count) to [onTextChanged]. */
class TextChangeWatcher(private val onTextChanged: (CharSequence?, Int, Int, Int) -> Unit) : TextWatcher {

    /**
     * The before and after hooks do nothing, so anything that needs the Editable must use another
     * watcher.
     */
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
        onTextChanged.invoke(s, start, before, count)

    override fun afterTextChanged(s: Editable?) = Unit
}
