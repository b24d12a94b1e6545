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
    fun transformedLiveDataCarriesEachSourceValueThroughTheTransform() {
        val source = MutableLiveData<Any?>()
        val seen = mutableListOf<Any?>()
        CoreModule.transformLiveData(source) { "page $it" }.observeForever { seen.add(it) }
        source.value = 1
        source.value = 2
        assertEquals(listOf("page 1", "page 2"), seen)
    }

    @Test
    fun castFlagsSetTheZeroDeviceTimeoutOrItsDefault() {
        val key = "com.google.android.gms.cast.FLAG_MEDIA_ROUTE_DIALOG_ZERO_DEVICE_TIMEOUT_MS"
        CoreModule().onSuccess(Bundle().apply { putLong(key, 1500L) })
        assertEquals(1500L, CastFlags.zeroDeviceTimeoutMs)
        CoreModule().onSuccess(Bundle())
        assertEquals(6000L, CastFlags.zeroDeviceTimeoutMs)
    }
}
