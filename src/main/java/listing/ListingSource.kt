/*
 * Holds the extra and footer items a listing page shows, both untyped.
 */
package listing

/**
 * A listing page's source: the items that follow its categories, then its footer items.
 */
interface ListingSource {
    val extraItems: List<Any>
    val footerItems: List<Any>
}
