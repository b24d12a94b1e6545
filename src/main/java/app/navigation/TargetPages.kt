package app.navigation

/** The pages the landing page's buttons open. */
enum class TargetPages {
    /** Sign-in, then browsing: the device flow screen. */
    Browse
}
