package app.di4

import android.database.sqlite.SQLiteDatabase
import au.com.velsarex.network.model.Profile
import au.com.velsarex.network.model.home.CarouselCategory
import auth2.TokenServiceCredentials as Credentials
import content.CarouselRepository
import dc.b_2
import dc.j
import dc.s
import drm.BoundCall
import drm.DrmTokenRepository
import drm.IndexedCall
import io.reactivex.Single
import session.getSubscription
import tokens.TokenCallback

// kind selects which of the bundled callbacks this instance performs
class EventMapper(
    val kind: Int,
    val owner: Any,
    val context: Any
) : vi.e_2<Any, Any>, s.a_2<Any, Any> {

    override fun apply(o: Any): Any {
        when (kind) {
            0 -> {
                val credentials = owner as Credentials
                val viewModel = context as ContentViewModel
                val profile = o as Profile
                // Any status other than ACTIVE_SUBSCRIPTION, including a missing subscription,
                // yields Inactive before the profile is checked.
                val event = if (getSubscription(credentials)?.status != "ACTIVE_SUBSCRIPTION") {
                    StartupEvent.Inactive()
                } else if (profile.id.isNullOrEmpty()) {
                    StartupEvent.LoggedInNoSelectedProfile(viewModel.getLoginEvent())
                } else {
                    StartupEvent.Home(viewModel.getLoginEvent())
                }
                return Single.just(event)
            }
            1 -> {
                val owner = owner as DrmTokenRepository
                val drmProfileScope = context as String
                val refreshToken = o as String
                val tokenRequest = ej.a_2(BoundCall(owner, refreshToken, drmProfileScope))
                return ej.d_2(tokenRequest, TokenCallback(owner, 4))
            }
            2 -> {
                val owner = owner as CarouselRepository
                val carouselCategory = o as CarouselCategory
                val context = context as CarouselCategory
                // The page size comes from the context category, while the items are fetched for
                // the incoming one.
                val items = owner.getItems(carouselCategory, context.pageSize)
                // A null item list becomes empty, so the copied category never holds null items.
                return carouselCategory.copy(items = items ?: emptyList())
            }
            else -> {
                val owner = owner as s
                val transportContext = context as wb.s
                val db = o as SQLiteDatabase
                val events = ArrayList<j>()
                // With no context id the events query is skipped and the list stays empty.
                val contextId = s.D(db, transportContext)
                if (contextId != null) {
                    val cursor = db.query(
                        "events",
                        arrayOf(
                            "_id",
                            "transport_name",
                            "timestamp_ms",
                            "uptime_ms",
                            "payload_encoding",
                            "payload",
                            "code",
                            "inline"
                        ),
                        "context_id = ?",
                        arrayOf(contextId.toString()),
                        null,
                        null,
                        null,
                        owner.q.c().toString()
                    )
                    s.L(cursor, BoundCall(owner, events, transportContext))
                }
                val metadata = HashMap<Long, Set<s.b_2>>()
                // Builds "event_id IN (1,2,3)" from event ids, with commas only between entries;
                // with no events it becomes "event_id IN ()".
                val where = StringBuilder("event_id").append(" IN (")
                events.indices.forEach { index ->
                    where.append(events[index].b())
                    if (index < events.size - 1) {
                        where.append(',')
                    }
                }
                where.append(')')
                s.L(
                    db.query(
                        "event_metadata",
                        arrayOf("event_id", "name", "value"),
                        where.toString(),
                        null,
                        null,
                        null,
                        null
                    ),
                    IndexedCall(metadata, 4)
                )
                val eventsIterator = events.listIterator()
                while (eventsIterator.hasNext()) {
                    val event = eventsIterator.next()
                    // Events with no metadata stay unchanged in the list.
                    if (!metadata.containsKey(event.b())) continue
                    val builder = event.a().i()
                    for (data in metadata[event.b()]!!) {
                        builder.a(data.a, data.b)
                    }
                    // Replaces the event in place with a copy holding its metadata, keeping the
                    // list order of the events query.
                    eventsIterator.set(b_2(event.b(), event.c(), builder.b()))
                }
                return events
            }
        }
    }

}
