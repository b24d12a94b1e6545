/*
 * Plain three-value enum; it holds no sizes or dimensions itself.
 */
package app.model

/** Text size of a landing page title line. */
enum class LandingTitleSize {
    SMALL,
    MEDIUM,
    LARGE
}
