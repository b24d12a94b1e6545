/*
 * Bridges the app's analytics calls to the Adobe Experience Platform mobile SDK and drives the
 * SDK's lifecycle from an AndroidX lifecycle. initialize stores brand and device, binds the
 * application to MobileCore, registers the extensions, starts the core and requests the Experience
 * Cloud ID. Once registerLifecycleOwner attaches it, resume and pause events start and pause SDK
 * lifecycle sessions, and destroy clears the disposables and detaches the observer. trackScreen
 * and trackEvent drop the EMPTY sentinels and send everything else as context-data maps.
 * trackEvent also adds marketingCloudId as it stands at call time.
 */
package au.com.velsarex.adobeanalytics

import android.app.Application
import android.util.Log
import analytics.AnalyticsEvent
import analytics.AnalyticsScreen
import androidx.lifecycle.Lifecycle.Event as LifecycleEvent
import androidx.lifecycle.LifecycleOwner
import com.adobe.marketing.mobile.Analytics
import com.adobe.marketing.mobile.Assurance
import com.adobe.marketing.mobile.Audience
import com.adobe.marketing.mobile.Campaign
import com.adobe.marketing.mobile.Edge
import com.adobe.marketing.mobile.Identity
import com.adobe.marketing.mobile.InvalidInitException
import com.adobe.marketing.mobile.Lifecycle
import com.adobe.marketing.mobile.Messaging
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.Signal
import com.adobe.marketing.mobile.UserProfile
import com.adobe.marketing.mobile.VisitorID
import analytics.AnalyticsManager as AdobeAnalyticsManager
import analytics2.ExtensionRegistrationCallback
import analytics2.IdentityCallback
import io.reactivex.disposables.CompositeDisposable
import androidx.lifecycle.LifecycleEventObserver

abstract class AdobeAnalyticsManagerImpl(val application: Application) : AdobeAnalyticsManager, LifecycleEventObserver {

    /**
     * Disposed when the observed lifecycle is destroyed
     */
    val disposables = CompositeDisposable()

    /**
     * The brand of the app, used for the analytics 'global object'
     */
    var brand: String = ""

    /**
     * Name of the device, used for the analytics 'global object'
     */
    var device: String = ""

    /**
     * Marketing Cloud Id of the current user.
     */
    var marketingCloudId: String = ""

    var appId: String = ""

    /**
     * Re-registers this observer so that it is added to the lifecycle only once
     */
    fun registerLifecycleOwner(lifecycleOwner: LifecycleOwner) {
        val lifecycle = lifecycleOwner.lifecycle
        // Only this owner's lifecycle loses the duplicate; the observer stays on any other owner's
        // lifecycle it was added to.
        lifecycle.removeObserver(this)
        lifecycle.addObserver(this)
    }

    final override fun trackScreen(screen: AnalyticsScreen) {
        // A screen equal to EMPTY sends nothing. Any other screen becomes a state named after it,
        // with name, type and sectionZero as context data.
        if (screen != AnalyticsScreen.EMPTY) {
            val contextDataMap = mapOf(
                "data.screen.name" to screen.name,
                "data.screen.type" to screen.type,
                "data.screen.sec0" to screen.sectionZero
            )

            MobileCore.trackState(screen.name, contextDataMap)
        }
    }

    final override fun onStateChanged(source: LifecycleOwner, event: LifecycleEvent) {
        when (event) {
            LifecycleEvent.ON_RESUME -> {
                // The application is bound again before each lifecycle start, and passing null
                // sends no extra context data with the start.
                MobileCore.setApplication(application)
                MobileCore.lifecycleStart(null)
            }
            LifecycleEvent.ON_PAUSE -> MobileCore.lifecyclePause()
            LifecycleEvent.ON_DESTROY -> {
                // clear disposes every held subscription but leaves the container usable. Removing
                // the observer means registerLifecycleOwner must be called again before further
                // events arrive.
                disposables.clear()
                source.lifecycle.removeObserver(this)
            }
            else -> {
                // No-op
            }
        }
    }

    /**
     * Registers selected extensions from the Adobe Experience Platform.
     *
     * @param brand - the brand of the current install
     * @param device - the device of the current install
     */
    final override fun initialize(brand: String, device: String) {
        // Brand and device are stored before any SDK call, so they are set even when registration
        // later fails.
        this.brand = brand
        this.device = device

        MobileCore.setApplication(application)

        try {
            // Extensions are registered before MobileCore.start. If any of them throws
            // InvalidInitException, the remaining registrations, the start and the ID request are
            // skipped, and only a log line is written.
            Audience.registerExtension()
            Analytics.registerExtension()
            Assurance.registerExtension()
            Campaign.registerExtension()
            Identity.registerExtension()
            Lifecycle.registerExtension()
            Messaging.registerExtension()
            Edge.registerExtension()
            Signal.registerExtension()
            UserProfile.registerExtension()
            MobileCore.start(ExtensionRegistrationCallback("ADOBE_LAUNCH_APP_ID", 0))

            Identity.getExperienceCloudId(IdentityCallback(this, 0))

        } catch (e: InvalidInitException) {
            Log.e("AdobeAnalytics", "Could not register Adobe extensions: ${e.message}")
        }
    }

    final override fun trackEvent(event: AnalyticsEvent) {
        // An EMPTY event sends nothing. For any other event, the event name doubles as the action
        // name.
        if (event != AnalyticsEvent.EMPTY) {
            val contextDataMap = mapOf(
                "data.event.name" to event.name,
                "data.event.category" to event.category,
                "data.event.section" to event.section,
                "data.event.label" to event.label,
                "data.user.martianID" to event.martianID,
                "data.user.profileID" to event.profileID,
                "data.user.MCID" to marketingCloudId
            )

            MobileCore.trackAction(event.name, contextDataMap)

            // Events listed in successEvents also sync their tracking parameters with Identity as
            // an authenticated visitor.
            if (event.name in AnalyticsEvent.successEvents) {
                Identity.syncIdentifiers(
                    event.trackingParams.value,
                    VisitorID.AuthenticationState.AUTHENTICATED
                )
            }
        }
    }

    /**
     * Sends the caller's map unchanged, with no EMPTY check and none of the user fields that
     * trackEvent adds.
     */
    override fun trackAction(eventName: String, data: Map<String, String>) {
        MobileCore.trackAction(eventName, data)
    }
}
