package app.details

import android.app.Application
import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.di.CoreModule
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DetailsLoadTest {

    /** A new click-through (another season) replaces the load of the one before: its late results are not shown. */
    @Test
    fun resultFollowsTheLatestClickThroughsLoad() {
        val trigger = MutableLiveData<String>()
        val loads = mutableMapOf<String, MutableLiveData<String>>()
        val result: LiveData<Any?> = CoreModule.transformLiveData(trigger,
            Function<Any?, Any?> { key -> MutableLiveData<String>().also { loads[key as String] = it } })
        val shown = mutableListOf<Any?>()
        result.observeForever { shown += it }

        trigger.value = "season-1"
        loads.getValue("season-1").value = "season 1 episodes"
        trigger.value = "season-2"
        loads.getValue("season-1").value = "season 1, late"
        loads.getValue("season-2").value = "season 2 episodes"

        assertEquals(listOf("season 1 episodes", "season 2 episodes"), shown)
    }
}
