/*
 * Plain three-value enum; it holds no weight numbers itself.
 */
package app.model

/** Font weight of a landing page footer text. */
enum class LandingFooterWeightType {
    NORMAL,
    MEDIUM,
    BOLD
}
