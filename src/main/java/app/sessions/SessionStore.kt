package app.sessions

import android.content.SharedPreferences

/**
 * Holds per-session watch stats; the preferences argument is taken but not kept as a field.
 */
internal class SessionStore(preferences: SharedPreferences) {
    val watchSessionStats = pj.a_2<List<WatchSessionStats>>()
    private val statsList = mutableListOf<WatchSessionStats>()
}
