/*
 * Extends the Adobe manager so that addContextData sends a fixed set of entries plus the current
 * marketingCloudId through collectPii, while trackAction passes straight to the base.
 */
package au.com.velsarex.adobeanalytics.ares

import android.app.Application
import androidx.lifecycle.LifecycleObserver
import au.com.velsarex.adobeanalytics.AdobeAnalyticsManagerImpl
import com.adobe.marketing.mobile.MobileCore
import analytics.AnalyticsManager
import java.util.WeakHashMap

class AresAdobeAnalyticsManagerImpl(application: Application) :
    AdobeAnalyticsManagerImpl(application), AnalyticsManager, LifecycleObserver {

    override fun addContextData(data: WeakHashMap<String, String>) {
        // The caller's map is written in place, so any values it already holds under these keys
        // are replaced.
        data["userKey"] = "man"
        data["marketingCloudId"] = marketingCloudId
        data["action"] = "collectPII"
        data["pushPlatform"] = "fcm"
        data["brand"] = "Flixora"
        MobileCore.collectPii(data)
    }

    override fun trackAction(eventName: String, data: Map<String, String>) {
        super.trackAction(eventName, data)
    }
}
