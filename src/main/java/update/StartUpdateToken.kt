package update

/** What starting a forced update needs: the store page of the app's new version. */
data class StartUpdateToken(val marketUrl: String)
