package app.ads

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/** The device's advertising id, read from Google Play services. */
object AdvertisingIdProvider {

    /** The advertising id ([ifa]) and whether the user limits ad tracking ([lat]). */
    class AdvertisingIdInfo(val ifa: String?, val lat: Boolean)

    /** Blocks while Play services answers; throws when Play services is missing. */
    @JvmStatic
    fun getAdvertisingIdInfo(context: Context): AdvertisingIdInfo =
        AdvertisingIdClient.getAdvertisingIdInfo(context).let { AdvertisingIdInfo(it.id, it.isLimitAdTrackingEnabled) }
}
