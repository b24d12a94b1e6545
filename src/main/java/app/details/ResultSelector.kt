/*
 * Maps a stream value by kind. Kind 0 casts it to a list, 1 wraps it in Result2.Success, and 2
 * ignores it and returns EMPTY_CREDENTIALS. Any other kind advances it as a Cursor and returns
 * whether a row was reached.
 */
package app.details

import android.database.Cursor
import app.auth3.AuthSessionManager
import cursor.CursorSource
import io.reactivex.functions.Function as MapFunction
import app.ui2.Result2

class ResultSelector(
    private val kind: Int,
) : MapFunction<Any, Any>, CursorSource.Step {
    override fun apply(input: Any): Any {
        return when (kind) {
            0 -> input as List<*>
            1 -> Result2.Success(input)
            2 -> AuthSessionManager.EMPTY_CREDENTIALS
            else -> (input as Cursor).moveToNext()
        }
    }
}
