/*
 * Groups the analytics event payloads: login and myBinge default to fresh instances, while
 * profile, carousel, rate-us and search tracking stay null unless supplied.
 */
package au.com.velsarex.network.model.analytics.event

import au.com.velsarex.network.model.analytics.carousel.CarouselTracking
import au.com.velsarex.network.model.analytics.search.SearchTracking
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EventTracking(
	val login: Login = Login(),
	val profile: EventData? = null,
	val carouselTracking: CarouselTracking? = null,
	val myBinge: MyBinge = MyBinge(),
	val rateUs: EventData? = null,
	val searchTracking: SearchTracking? = null
)
