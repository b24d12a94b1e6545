package app.bif

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.c_2
import com.bumptech.glide.g_2
import nb.f_2
import startup.DispatchTask
import xa.l_2
import xk.a_2
import java.io.File
import java.io.IOException

class BifLoader(val context: Context, val bifParser: BifDecoder) {

    var listener: BifListener? = null

    var currentUrl: String? = null
    var pendingUrl: String? = null
    var bifResource: BifResource? = null

    private val requestOptions = f_2().g(l_2.b).u(g_2.IMMEDIATE)
        .y(true).A(File::class.java, bifParser)
        as f_2

    fun load(url: String?, loadPending: Boolean) {
        if (url.isNullOrEmpty()) {
            return
        }

        val callback = { success: Boolean, target: ResourceTarget ->
            when (success) {
                true -> {
                    var resource = bifParser.bifResource
                    resource?.bifTarget = target
                    releaseResource(resource)
                    listener?.onResource(bifResource)
                }
                else -> postTarget(target)
            }
            when (loadPending) {
                true -> load(pendingUrl, false)
                else -> {
                }
            }
        }

        val request = c_2.e(context.applicationContext).o()
            .N(url).G_2(requestOptions)
        request.K(CallbackTarget(callback), request)
    }


    private fun releaseResource(newResource: BifResource?) {
        try {
            bifResource?.file?.close()
        } catch (e: IOException) {
            a_2.a.d(e)
        } finally {
            bifResource?.bifTarget?.let { postTarget(it) }
        }
        bifResource = newResource
    }

    private fun postTarget(target: ResourceTarget) {
        Handler(Looper.getMainLooper()).post(DispatchTask(1, this, target))
    }

    interface BifListener {
        fun onResource(resource: BifResource?)
    }
}
