/*
 * Extracts an info line's value text, which may be null.
 */
package app.tv.rows

import au.com.velsarex.network.model.home.InfoLine

object InfoLineText : (InfoLine) -> String? {

    override fun invoke(line: InfoLine): String? {
        return line.value
    }
}
