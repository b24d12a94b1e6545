/*
 * Locates or starts a dedicated loader thread under the main thread's thread group and caches that
 * thread's context class loader. It also builds a buffered LiveData pipeline from a reactive
 * source, normalizes space-separated scope strings, and implements byte-buffer file encoding and
 * remote callback dispatch. getClassLoader calls getThreadClassLoader, which calls
 * findOrCreateLoaderThread only while loaderThread is null. The thread search therefore repeats
 * until a thread is found, and the loader is re-read until a non-null one is cached.
 */
package app.dynamite

import about.ResultMapper
import android.os.Looper
import android.os.RemoteException
import android.util.Log
import androidx.lifecycle.LiveDataReactiveStreams
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import api.ServiceApi
import app.cast3.CastSession
import app.playback.ScreenStateMapper
import app.auth3.ResultConsumer
import buffers.ByteBufferWriter
import encoding.ByteEncoder
import encoding.EncodeOptions
import layout.LayoutInfo
import livedata.SourceObserver
import network.ResponseCallback
import network.ResponseContext
import network.SettingsFragment
import operators.ComposerImpl
import operators.ConsumerSource
import operators.MappedSource
import reactive.BackPressureStrategy
import reactive.ReactiveSource
import remote.RequestHandler
import service.RemoteClient
import service.RemoteService
import sources.SourceFactory
import tasks.TaskCompletion
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Locale

open class DynamiteLoader (): ByteEncoder, ResponseCallback, RequestHandler {
    companion object {

        /**
         * Cached loader thread, reused by every later call; this file assigns it only while it is
         * null.
         */
        @Volatile
        @JvmField
        var loaderThread: Thread? = null

        @Volatile
        @JvmField
        var classLoader: ClassLoader? = null

        private const val LOG_TAG = "DynamiteLoaderV2CL"


        @JvmStatic
        fun getClassLoader(): ClassLoader? = synchronized(this) {
            if (classLoader == null) {
                classLoader = getThreadClassLoader()
            }
            return classLoader
        }

        @JvmStatic
        @Synchronized
        fun getThreadClassLoader(): ClassLoader? {
            if (loaderThread == null) {
                loaderThread = findOrCreateLoaderThread()
                if (loaderThread == null) {
                    return null
                }
            }
            var classLoader: ClassLoader? = null
            // Reading contextClassLoader may throw SecurityException; the failure is logged and
            // null is returned, so getClassLoader retries on its next call.
            synchronized(loaderThread!!) {
                try {
                    classLoader = loaderThread!!.contextClassLoader
                } catch (e: SecurityException) {
                    val errorMsg = e.message.toString()
                    Log.w(
                        LOG_TAG,
                        if (errorMsg.isNotEmpty()) "Failed to get thread context classloader $errorMsg" else "Failed to get thread context classloader "
                    )
                }
            }
            return classLoader
        }

        @JvmStatic
        @Synchronized
        fun findOrCreateLoaderThread(): Thread? {
            // Thread.getThreadGroup returns null once the main thread has terminated, and in that
            // case no thread is searched for or created.
            val mainThreadGroup = Looper.getMainLooper().thread.threadGroup ?: return null
            // Locks on the Void class object in addition to the companion lock taken by
            // @Synchronized, so it also excludes any other code that synchronizes on that class
            // object.
            synchronized(Void::class.java) {
                // Stays set once a thread has been created, so it is still returned if starting it fails
                var loaderThread: Thread? = null
                try {
                    // enumerate copies subgroups recursively, but only up to the array length, so
                    // groups added between counting and enumerating are not seen.
                    var activeGroupsCount = mainThreadGroup.activeGroupCount()
                    var threadLevelGroups = arrayOfNulls<ThreadGroup>(activeGroupsCount)
                    mainThreadGroup.enumerate(threadLevelGroups)
                    var dynamiteLoaderGroup: ThreadGroup? = null
                    for (threadGroup in threadLevelGroups) {
                        // A group that ends between counting and enumerating leaves a null slot,
                        // which is skipped here.
                        if ("dynamiteLoader" == threadGroup?.name) {
                            dynamiteLoaderGroup = threadGroup
                            break
                        }
                    }
                    // When no group with this name is found, a new one is created as a child of
                    // the main thread's group.
                    if (dynamiteLoaderGroup == null) {
                        dynamiteLoaderGroup = ThreadGroup(mainThreadGroup, "dynamiteLoader")
                    }
                    val activeThreadsCount = dynamiteLoaderGroup.activeCount()
                    val dynamiteThreads = arrayOfNulls<Thread>(activeThreadsCount)
                    dynamiteLoaderGroup.enumerate(dynamiteThreads)
                    // Any thread with the expected name in this group or its subgroups is reused,
                    // whatever its class.
                    for (t in dynamiteThreads) {
                        if ("GmsDynamite" == t?.name) {
                            loaderThread = t
                            break
                        }
                    }

                    if (loaderThread != null) {
                        return loaderThread
                    }
                    // The context class loader is cleared before start, so getThreadClassLoader
                    // reads null for a new thread unless the loader is set later.
                    loaderThread = LoaderThread(dynamiteLoaderGroup)
                    loaderThread.contextClassLoader = null
                    loaderThread.start()
                    return loaderThread
                } catch (t: SecurityException) {
                    val errorMsg = t.message.toString()
                    Log.w(
                        LOG_TAG,
                        if (!errorMsg.isEmpty()) "Failed to enumerate thread/threadgroup $errorMsg" else "Failed to enumerate thread/threadgroup "
                    )
                    // This is null when the exception came before a thread was assigned; otherwise
                    // it is the found or created thread.
                    return loaderThread
                }
            }
        }

        /**
         * Two sources feed the returned mediator: input, which is passed to the ResultConsumer
         * stage, and a distinctUntilChanged view of the publisher chain, which drops equal
         * consecutive values. LiveDataReactiveStreams subscribes to the chain only while that
         * LiveData is active.
         */
        @JvmStatic
        fun <T> createBufferedLiveData(loadFunction: () -> ReactiveSource<T>): MediatorLiveData<T> {
            val source = SourceFactory<T>(
                loadFunction,
                BackPressureStrategy.BUFFER
            )
            val mediatorLiveData = MediatorLiveData<T>()
            val input = MutableLiveData<T>()
            mediatorLiveData.addSource(input, SourceObserver<T>(input, mediatorLiveData, true))
            val initialPublisher = source.invoke()
            val reduceFunction = ResultConsumer<T, T>(input, 2)
            val executePublisher = ConsumerSource<T, T>(initialPublisher, reduceFunction)
            val mapFunction = ResultMapper<T>(2)

            val fallbackPublisher =
                MappedSource<T?>(executePublisher, mapFunction)
            val composePublisher =
                ScreenStateMapper<Any?>(1)
            val betterPublisher = ComposerImpl<T>(fallbackPublisher, composePublisher)
            val influencedPublisher = LiveDataReactiveStreams.fromPublisher(betterPublisher)
            val distinctLiveData = Transformations.distinctUntilChanged(influencedPublisher)
            mediatorLiveData.addSource(
                distinctLiveData,
                SourceObserver<T>(distinctLiveData, mediatorLiveData, false)
            )
            return mediatorLiveData
        }


        /**
         * These are three separate instances of this class, and each exposes every interface
         * method regardless of its field name.
         */
        @JvmField
        val byteBufferEncoder = DynamiteLoader()

        @JvmField
        val remoteCallback = DynamiteLoader()

        @JvmField
        val scopeNormalizer = DynamiteLoader()



        /**
         * Splits on single spaces, lowercases each token with the root locale, and appends openid
         * only if no token equals it. Example: "Email Profile" gives the tokens email and profile,
         * and since openid is missing the result is "email profile openid". An empty string splits
         * to one empty token, which joins to " openid" and trims to "openid". When openid is
         * present, the input is returned as given, without lowercasing.
         */
        @JvmStatic
        fun normalizeScopes(scope: String): String {
            val scopes: MutableList<String> =
                ArrayList(scope.split(" "))
            var scopeToMove = scope

            // Convert to lowercase
            for (i in scopes.indices) {
                scopes[i] = scopes[i].lowercase(Locale.ROOT)
            }

            if (!scopes.contains("openid")) {
                val addedScopes: MutableList<String> = ArrayList(scopes)
                addedScopes.add("openid")
                scopeToMove = addedScopes.joinToString(separator = " ").trim()
            }

            return scopeToMove
        }
    }



    /**
     * Data that is not a ByteBuffer throws ClassCastException to the caller. Only an IOException
     * from the write becomes false, and it is logged only when the tag allows debug level.
     */
    override fun encode(
        data: Any,
        file: File,
        options: EncodeOptions,
    ): Boolean {

        val byteBuffer = data as ByteBuffer
        var success = false
        try {
            ByteBufferWriter.write(byteBuffer, file)
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
        }
        return success
    }

    /**
     * Both casts throw ClassCastException on other types. The task is completed with null only
     * after execute returns, so a RemoteException from execute propagates and leaves the task
     * uncompleted.
     */
    @Throws(RemoteException::class)
    override fun dispatchCallback(callback: ServiceApi.Client, what: Any) {
        callback as RemoteClient
        what as TaskCompletion

        // Reads the shared default state; the value itself is not used
        val defaultState = CastSession.defaultState
        (callback.getService() as RemoteService).execute()
        what.complete(null)


    }

    override fun onMessageResponse(context: ResponseContext, response: SettingsFragment) {
        // The response is ignored
    }

    // Always throws
    fun onLayoutChanged(translation: Float, spaceArea: Float, rect: LayoutInfo) {
        throw NullPointerException()
    }
}
