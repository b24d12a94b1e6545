/*
 * Flags info lines whose value is null, empty or only whitespace.
 */
package app.tv.rows

import au.com.velsarex.network.model.home.InfoLine

object BlankInfoLinePredicate : (InfoLine) -> Boolean {

    override fun invoke(line: InfoLine): Boolean {
        return line.value.isNullOrBlank()
    }
}
