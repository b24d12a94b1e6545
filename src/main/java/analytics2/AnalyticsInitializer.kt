package analytics2

import android.util.Log
import au.com.velsarex.adobeanalytics.AdobeAnalyticsManagerImpl
import au.com.velsarex.ares.tv.R
import com.adobe.marketing.mobile.MobileCore
import java.util.concurrent.Callable
import analytics.AnalyticsEvent

internal class AnalyticsInitializer(private val analyticsManager: AdobeAnalyticsManagerImpl) : Callable<Unit> {

    override fun call() {
        // Look up the advertising id, then send the session start event
        try {
            analyticsManager.device =
                je.a_2.a(analyticsManager.application).a ?: ""
            MobileCore.l(analyticsManager.device)
        } catch (exception: Exception) {
            Log.e("AdobeAnalytics", exception.message.toString())
        }
        analyticsManager.trackAction(
            AnalyticsEvent.SESSION_START.eventName,
            mapOf(
                "data.global.company" to analyticsManager.application.getString(
                    R.string.analytics_global_object_company
                ),
                "data.global.brand" to analyticsManager.appId,
                "data.global.device" to analyticsManager.brand,
                "data.event.name" to AnalyticsEvent.SESSION_START.eventName,
                "data.event.section" to AnalyticsEvent.SESSION_START.section,
                "data.event.category" to AnalyticsEvent.SESSION_START.category,
                "data.user.MCID" to analyticsManager.marketingCloudId,
                "data.user.advertisingID" to analyticsManager.device
            )
        )
    }
}
