/*
 * Looks up the device advertising id, passes it to the Adobe Mobile SDK, then sends one session
 * start action with company, brand, device, event and user context. IdentityCallback.call runs it
 * on the io scheduler right after storing the Marketing Cloud id, so marketingCloudId is already
 * set when the map below reads it.
 */
package analytics2

import android.util.Log
import au.com.velsarex.adobeanalytics.AdobeAnalyticsManagerImpl
import au.com.velsarex.ares.tv.R
import com.adobe.marketing.mobile.MobileCore
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.concurrent.Callable
import analytics.AnalyticsEvent

internal class AnalyticsInitializer(private val analyticsManager: AdobeAnalyticsManagerImpl) : Callable<Unit> {

    override fun call() {
        // Look up the advertising id, then send the session start event
        var advertisingId = ""
        try {
            // The Play services lookup blocks and may not run on the main thread, which is why
            // this runs as a background Callable; a null id becomes an empty string.
            advertisingId =
                AdvertisingIdClient.getAdvertisingIdInfo(analyticsManager.application).id ?: ""
            MobileCore.setAdvertisingIdentifier(advertisingId)
        } catch (exception: Exception) {
            Log.e("AdobeAnalytics", exception.message.toString())
        }
        analyticsManager.trackAction(
            AnalyticsEvent.SESSION_START.name,
            mapOf(
                "data.global.company" to analyticsManager.application.getString(
                    R.string.analytics_global_object_company
                ),
                "data.global.brand" to analyticsManager.brand,
                "data.global.device" to analyticsManager.device,
                "data.event.name" to AnalyticsEvent.SESSION_START.name,
                "data.event.section" to AnalyticsEvent.SESSION_START.section,
                "data.event.category" to AnalyticsEvent.SESSION_START.category,
                "data.user.MCID" to analyticsManager.marketingCloudId,
                "data.user.advertisingID" to advertisingId
            )
        )
    }
}
