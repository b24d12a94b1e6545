/*
 * Downloads a BIF file through Glide and hands the parsed result to a listener. Glide stores the
 * file in its disk cache and runs BifDecoder on it. On success the callback takes the parser's
 * bifResource, attaches the Glide target and swaps it in. The swap closes the previous file and
 * releases its target. A failed load only releases its target.
 */
package app.bif

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import startup.DispatchTask
import timber.log.Timber
import java.io.File
import java.io.IOException

class BifLoader(val context: Context, val bifParser: BifDecoder) {

    var listener: BifListener? = null

    var currentUrl: String? = null
    var pendingUrl: String? = null
    var bifResource: BifResource? = null

    /**
     * DATA caching keeps the raw downloaded file on disk; the memory cache is skipped.
     */
    private val requestOptions = RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).priority(Priority.IMMEDIATE)
        .skipMemoryCache(true).transform(File::class.java, bifParser)

    fun load(url: String?, loadPending: Boolean) {
        if (url.isNullOrEmpty()) {
            return
        }

        val callback = { success: Boolean, target: ResourceTarget ->
            when (success) {
                true -> {
                    // Reads the parser's shared field, which holds the result of its latest
                    // transform.
                    var resource = bifParser.bifResource
                    resource?.bifTarget = target
                    releaseResource(resource)
                    // bifResource is now the newly swapped-in resource, or null if parsing failed.
                    listener?.onResource(bifResource)
                }
                else -> postTarget(target)
            }
            when (loadPending) {
                // Loads pendingUrl once with loadPending false, so the follow-up load does not
                // chain further.
                true -> load(pendingUrl, false)
                else -> {
                }
            }
        }

        val request = Glide.with(context.applicationContext).downloadOnly()
            .load(url).apply(requestOptions)
        request.into(CallbackTarget(callback))
    }


    /**
     * Closes the old file before replacing it; the old target is posted for release even if
     * closing throws.
     */
    private fun releaseResource(newResource: BifResource?) {
        try {
            bifResource?.file?.close()
        } catch (e: IOException) {
            Timber.d(e)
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
