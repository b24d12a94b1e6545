/*
 * getData is untyped and nullable, so callers check what they received.
 */
package app.carousel

/**
 * A row adapter that hands out the data its row was built from (a category, hero or search model).
 */
interface RowDataProvider {
    fun getData(): Any?
}
