/*
 * Plain two-value enum with no fields or server strings attached.
 */
package app.model

/** Kind of a classification item: the rating itself or a consumer warning. */
enum class ClassificationType {
    RATING,
    WARNING
}
