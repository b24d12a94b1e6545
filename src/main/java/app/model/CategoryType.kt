/*
 * Enum of row layouts with no fields. SupportedCarouselFilter drops carousels whose layout is
 * UNKNOWN or null, and MetadataManager reads the up-next countdown from a SYNOPOSIS_CAROUSEL
 * panel.
 */
package app.model

/** Layout of a home row; RowLayoutAdapter maps the server's layout strings onto it. */
enum class CategoryType {
    HERO,
    HERO_NEXT,
    GENRE,
    SUB_GENRE,
    GENRE_STICKY,
    SYNOPOSIS_TABBED,
    SYNOPOSIS_CAROUSEL,
    STANDARD,
    STANDARD_TABBED,
    STANDARD_GRID,
    TAGS,
    WATCHLIST,
    SIMPLE_CAROUSEL,
    CAROUSEL_SERIES,
    FEATURED_CAROUSEL,
    FEATURED_LANDSCAPE_CAROUSEL,
    FEATURED_PORTRAIT_CAROUSEL,
    FEATURED_ROUND_CAROUSEL,
    UNKNOWN
}
