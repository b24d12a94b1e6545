/*
 * Tests small pieces of view-model plumbing: ViewModelFactory wrapping a Provider, the call order
 * of ModelView.DefaultModelBinder, and which Result2 cases return a value. The factory test
 * records every instance the provider makes to show that the store hands back the same one.
 */
package app.ui2

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import javax.inject.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ViewModelPlumbingTest {

    /**
     * A public nested class with a no-argument constructor, so ViewModelProvider can look it up by
     * class.
     */
    class SampleViewModel : ViewModel()

    @Test
    fun factoryHandsTheProvidedViewModelToTheStoreOnce() {
        val made = mutableListOf<SampleViewModel>()
        val factory = ViewModelFactory(Provider { SampleViewModel().also { made += it } })
        val provider = ViewModelProvider(ViewModelStore(), factory)

        /**
         * The factory is asked only on the first request; the second request returns the instance
         * already in the store.
         */
        val first = provider[SampleViewModel::class.java]
        assertSame(first, provider[SampleViewModel::class.java])
        /**
         * made holds exactly the one instance, so the Provider ran once.
         */
        assertEquals(listOf(first), made)
    }

    @Test
    fun binderUpdatesTheViewBeforeShowingIt() {
        val calls = mutableListOf<String>()
        val view = object : ModelView<String> {
            override fun show(model: String) { calls += "show $model" }
            override fun hide() { calls += "hide" }
            override fun update(model: String) { calls += "update $model" }
            override fun onAttached() {}
            override fun onRecycled() {}
        }
        ModelView.DefaultModelBinder.bindModel(view, "m")
        // update must run before show, both with the same model.
        assertEquals(listOf("update m", "show m"), calls)
    }

    @Test
    fun onlySuccessCarriesAValue() {
        // Success returns its value as given, while Loading and Error both return null.
        assertEquals(listOf(1), Result2.Success(listOf(1)).getValue())
        assertNull(Result2.Loading.getValue())
        assertNull(Result2.Error(IllegalStateException()).getValue())
    }
}
