// Stand-in for Play services' cast module (loaded through its ModuleDescriptor): it hands the Cast
// framework a cast context whose session manager is stubs.cast.StandInSessionManager, on the
// stand-in receiver device. Sessions other than the stand-in's, notifications and reconnection are
// not made here.
package com.google.android.gms.cast.framework.internal

import android.content.Context
import android.os.Binder
import android.os.Bundle
import androidx.mediarouter.media.MediaRouteSelector
import com.google.android.gms.cast.CastMediaControlIntent
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.zzaa
import com.google.android.gms.cast.framework.zzae
import com.google.android.gms.cast.framework.zzah as ReconnectionService
import com.google.android.gms.cast.framework.zzak
import com.google.android.gms.cast.framework.zzas
import com.google.android.gms.cast.framework.zzs
import com.google.android.gms.cast.framework.zzu
import com.google.android.gms.cast.framework.zzx
import com.google.android.gms.cast.framework.media.internal.zzi
import com.google.android.gms.cast.framework.media.internal.zzk
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.cast.zzah
import com.google.android.gms.internal.cast.zzaj
import stubs.cast.StandInSessionManager
import stubs.cast.wrapped

class CastDynamiteModuleImpl : Binder(), zzah {
    init {
        attachInterface(this, "com.google.android.gms.cast.framework.internal.ICastDynamiteModule")
    }

    override fun asBinder() = this

    /** The cast context: its session manager runs sessions on the stand-in device. */
    override fun zze(context: IObjectWrapper, options: CastOptions, router: zzaj?, providers: Map<*, *>?): zzx =
        object : zzx {
            val sessionManager = StandInSessionManager(ObjectWrapper.unwrap<Any?>(context) as Context, options)
            override fun asBinder() = null
            // The route selector that the route button offers: receivers of the options' app
            override fun zze(): Bundle = MediaRouteSelector.Builder()
                .addControlCategory(CastMediaControlIntent.categoryForCast(options.receiverApplicationId)).build().asBundle()
            override fun zzf(): zzae = object : zzae {
                override fun asBinder() = null
                override fun zze(): IObjectWrapper = wrapped(null)
            }
            override fun zzg() = sessionManager
            override fun zzh(listener: zzs?) {}
            override fun zzi(appId: String?, extras: Map<*, *>?) {}
        }

    override fun zzf(options: CastOptions?, session: IObjectWrapper?, listener: zzu?): zzaa? = null

    override fun zzg(service: IObjectWrapper?, a: IObjectWrapper?, b: IObjectWrapper?): ReconnectionService? = null

    override fun zzh(category: String?, sessionId: String?, listener: zzas?): zzak? = null

    override fun zzi(service: IObjectWrapper?, listener: zzk?, a: Int, b: Int, c: Boolean, d: Long, e: Int, f: Int, g: Int): zzi? = null
}
