package app.playback

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import au.com.velsarex.network.model.DalveNoConfig
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation
import app.episode.EpisodeController
import util.error.ErrorCode

/**
 * Shared function: maps a [DalveNoConfig] to a save task, or stores the
 * next request time of a transport context in the database.
 */
class TransportContextTask(
	private val type: Int,
	private val nextRequestMs: Long,
	private val target: Any
) : vi.e_2<Any, Any?>,
	dc.s.a_2<Any, Any?>,
	ge.n_2.a_2<ic.b_2> {

	/**
	 * Builds the database-update variant: type 1 with a transport context as target.
	 */
	constructor(
		nextRequestMs: Long,
		transportContext: wb.s
	) : this(1, nextRequestMs, transportContext)

	override fun apply(input: Any): Any? {
		// Type 0 maps a DalveNoConfig to a deferred save; any other type treats input as a
		// database and upserts the row.
		when (type) {
			0 -> {
				val repository = target as AppDataStore
				val config = input as DalveNoConfig
				return aj.c_2(SaveResourcesTask(repository, nextRequestMs, config))
			}
			else -> {
				val transportContext = target as wb.s
				val database = input as SQLiteDatabase
				val contentValues = ContentValues()

				contentValues.put(
					"next_request_ms",
					nextRequestMs
				)

				// Row key is backend name plus priority; the same pair is used by the update and
				// the later insert.
				val selectionArgs = arrayOf(
					transportContext.b(),
					gc.a_2.a(transportContext.d()).toString()
				)
				// Database calls go through New Relic's instrumentation
				val instrumented = database is SQLiteDatabase
				// Input is always SQLiteDatabase after the cast, so the instrumented branch is the
				// one taken.
				val updated = if (!instrumented) {
					database.update(
						"transport_contexts",
						contentValues,
						"backend_name = ? and priority = ?",
						selectionArgs
					)
				} else {
					SQLiteInstrumentation.update(
						database,
						"transport_contexts",
						contentValues,
						"backend_name = ? and priority = ?",
						selectionArgs
					)
				}

				// No row matched, so the key columns are added and a new row is inserted, making
				// this an upsert.
				if (updated < 1) {
					contentValues.put(
						"backend_name",
						transportContext.b()
					)
					contentValues.put(
						"priority",
						gc.a_2.a(transportContext.d())
					)
					if (!instrumented) {
						database.insert(
							"transport_contexts",
							null,
							contentValues
						)
					} else {
						SQLiteInstrumentation.insert(
							database,
							"transport_contexts",
							null,
							contentValues
						)
					}
				}
				// The database variant produces no value.
				return null
			}
		}
	}

	override fun invoke(listener: ic.b_2) {
	}
}

/**
 * Moved here from VideoDetailsFetcher, beside the other transport internals: the transport
 * uploader's critical section that records dropped events (the uploader keeps its event store
 * private, so nothing outside the library can run it).
 */
internal fun recordDroppedEvents(owner: Any, videoId: Any): Any? {
    val owner = owner as EpisodeController
    @Suppress("UNCHECKED_CAST")
    val payload = videoId as Map<String, Int>

    // Each entry records one dropped event, with the value as the count and the key as the
    // identifier.
    payload.forEach {
        owner.eventRecorder.recordDropped(it.value, ErrorCode.INVALID_PAYLOD, it.key)
    }

    return null
}
