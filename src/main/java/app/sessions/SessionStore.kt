/*
 * Holds watch-session stats: a BehaviorSubject that replays the latest list to new subscribers,
 * beside a private mutable list.
 */
package app.sessions

import android.content.SharedPreferences
import io.reactivex.subjects.BehaviorSubject

internal class SessionStore(preferences: SharedPreferences) {
    val watchSessionStats = BehaviorSubject.create<List<WatchSessionStats>>()
    private val statsList = mutableListOf<WatchSessionStats>()
}
