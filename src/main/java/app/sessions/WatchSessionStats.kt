package app.sessions

/** One watch session's stats, as SessionStore keeps them; nothing reads their fields yet. */
class WatchSessionStats
