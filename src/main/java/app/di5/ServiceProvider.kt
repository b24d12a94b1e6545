package app.di5

import android.content.Context
import android.os.Build
import android.provider.Settings
import app.network.api.PlaybackApi
import app.playback.model.DeviceInfo
import app.drm.DrmCapabilities
import retrofit2.Retrofit

/**
 * Provider shared by several bindings; [id] selects which binding it serves.
 */
class ServiceProvider(
    val module: Any,
    val provider: javax.inject.Provider<*>,
    val id: Int
) : dagger.internal.Factory<Any?> {

    override fun get(): Any? {
        when (id) {
            0 -> {
                val context = provider.get() as Context
                // ANDROID_ID may be null, and DRM level is reported as only "L1" or "L3", never
                // anything finer.
                return DeviceInfo(
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
                    Build.MANUFACTURER,
                    Build.MODEL,
                    Build.VERSION.SDK_INT.toString(),
                    context.packageName,
                    if (DrmCapabilities.isL1SecurityLevel) "L1" else "L3",
                    DrmCapabilities.isHdcpSupported,
                    DrmCapabilities.isHevcSupported
                )
            }
            1 -> {
                val retrofit = provider.get() as Retrofit
                // Each call creates a fresh service from the given Retrofit-style instance; the
                // result is checked by b0.k_2.g before return.
                val api = retrofit.create(PlaybackApi::class.java)
                dagger.internal.Preconditions.checkNotNullFromProvides(api)
                return api
            }
            // The player config's ads repository binding stands in ServiceProviderInternals.kt, kept
            // out: PlayerConfig and its checks are of another version, found nowhere.
            else -> throw UnsupportedOperationException("ServiceProvider id $id")
        }
    }
}
