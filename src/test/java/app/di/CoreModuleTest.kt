/*
 * Covers two CoreModule behaviours, both through what they change. transformLiveData switches to
 * whichever LiveData the latest source value maps to. onSuccess copies the cast zero-device
 * timeout from a Bundle into the shared CastFlags.
 */
package app.di

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import common.CastFlags
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoreModuleTest {

    @Test
    fun transformedLiveDataFollowsTheLiveDataThatEachSourceValueMapsTo() {
        val source = MutableLiveData<Any?>()
        val pages = mapOf(1 to MutableLiveData<Any?>("page 1"), 2 to MutableLiveData<Any?>("page 2"))
        val seen = mutableListOf<Any?>()
        // observeForever keeps the result active without a lifecycle, so each change of source
        // takes effect at once.
        CoreModule.transformLiveData(source) { pages[it] }.observeForever { seen.add(it) }
        source.value = 1
        source.value = 2
        // Once the source has moved to 2, updates to page 1's LiveData must not reach the
        // observer, which is why "stale" is missing from the expected list.
        pages.getValue(1).value = "stale"
        pages.getValue(2).value = "page 2 again"
        assertEquals(listOf("page 1", "page 2", "page 2 again"), seen)
    }

    @Test
    fun castFlagsSetTheZeroDeviceTimeoutOrItsDefault() {
        val key = "com.google.android.gms.cast.FLAG_MEDIA_ROUTE_DIALOG_ZERO_DEVICE_TIMEOUT_MS"
        CoreModule().onSuccess(Bundle().apply { putLong(key, 1500L) })
        assertEquals(1500L, CastFlags.zeroDeviceTimeoutMs)
        // An empty Bundle lacks the key, so the timeout falls back to 6000 ms and overwrites the
        // 1500 set just before.
        CoreModule().onSuccess(Bundle())
        assertEquals(6000L, CastFlags.zeroDeviceTimeoutMs)
    }
}
