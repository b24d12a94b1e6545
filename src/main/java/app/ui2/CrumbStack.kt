/*
 * A plain list wrapper; callers push and pop through items directly.
 */
package app.ui2

/** The stack of breadcrumb pages that BreadcrumbTracker keeps, oldest first. */
class CrumbStack<T> {
    val items = ArrayList<T>()
}
