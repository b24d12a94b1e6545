/*
 * Three accessors, each returning a non-null String, that together identify a category.
 */
package app.genre2

/**
 * What the player reports beside a video for its diagnostics: the category-level platform,
 * version and device entries.
 */
interface CategoryMapper {
    fun categoryId(): String

    fun categoryName(): String

    fun categoryType(): String
}
