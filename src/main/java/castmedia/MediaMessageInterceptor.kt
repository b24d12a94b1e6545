/*
 * Stands on the media channel ahead of the current session's remote media client. Every message is
 * forwarded to that client first. Then, only if it is a JSON array, it is parsed as a list of
 * custom messages and emitted on a publish subject. reset clears the cached content and disposes
 * of any timer.
 */
package castmedia

import android.content.Context
import au.com.velsarex.domain.cast.CustomMessage
import castutil.RemoteMediaHelper
import com.google.android.gms.cast.Cast
import com.google.android.gms.cast.CastDevice
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import logging.Logger
import java.io.IOException

/**
 * Receives the messages of the session's media channel in place of its media client, and hands
 * each one on to that client; each one that holds a list of custom messages is published on
 * [customMessages].
 */
class MediaMessageInterceptor(private val context: Context) : Cast.MessageReceivedCallback {

    /**
     * Built once per interceptor; nonNull makes a JSON null fail to parse instead of yielding
     * null.
     */
    private val adapter: JsonAdapter<List<CustomMessage>> = Moshi.Builder().build()
        .adapter<List<CustomMessage>>(Types.newParameterizedType(List::class.java, CustomMessage::class.java))
        .nonNull()

    /**
     * A PublishSubject keeps no history, so a subscriber gets only the lists that arrive after it
     * subscribes.
     */
    private val messages = PublishSubject.create<List<CustomMessage>>()

    val customMessages: Observable<List<CustomMessage>> get() = messages

    /** The content last seen on the receiver. */
    var cachedContent: MediaInfo? = null

    var timerDisposable: Disposable? = null

    fun currentClient(): RemoteMediaClient? = RemoteMediaHelper.getRemoteMediaClient(context)

    fun reset() {
        cachedContent = null
        timerDisposable?.dispose()
        timerDisposable = null
    }

    override fun onMessageReceived(castDevice: CastDevice, namespace: String, message: String) {
        // The message is forwarded before any parsing, so the client still gets it when a custom
        // message can't be read; with no current session, the message is only parsed.
        currentClient()?.onMessageReceived(castDevice, namespace, message)
        // Media status messages are objects; only a list is a set of custom messages.
        if (!message.trimStart().startsWith("[")) return
        try {
            // Example: a message of [] emits an empty list; leading whitespace before the bracket
            // is trimmed by the check above.
            messages.onNext(adapter.fromJson(message)!!)
        } catch (e: IOException) {
            // Malformed JSON raises IOException, and a shape mismatch raises Moshi's
            // JsonDataException, a RuntimeException; both are logged and dropped, so the subject
            // receives no error and stays open.
            Logger.e(e, "Unreadable custom cast message")
        } catch (e: RuntimeException) {
            Logger.e(e, "Unreadable custom cast message")
        }
    }
}
