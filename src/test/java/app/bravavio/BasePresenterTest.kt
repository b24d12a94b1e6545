/*
 * Checks that a BasePresenter subclass builds its holder through createHolder, and that binding a
 * model both stores it on the holder and passes it to bind. TitlePresenter is the smallest such
 * subclass: its holder wraps a TextView and writes the model string into it, so the test can read
 * back both the stored model and the drawn text.
 */
package app.bravavio

import android.app.Application
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BasePresenterTest {

    private class TitlePresenter : BasePresenter<String, TitlePresenter.Holder>() {
        override fun createHolder(parent: ViewGroup) = Holder(TextView(parent.context))

        class Holder(view: TextView) : ModelViewHolder<String>(view) {
            override fun bind(model: String) {
                (view as TextView).text = model
            }
        }
    }

    @Test
    fun bindingAnItemStoresItAndDrawsItOnTheHoldersView() {
        val presenter = TitlePresenter()
        // The FrameLayout only supplies a context for the new TextView; the holder's view is never
        // added to it.
        val holder = presenter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()))
        val title = "Home"

        presenter.onBindViewHolder(holder, title)

        // assertSame checks identity, so the holder must keep the very String passed to
        // onBindViewHolder.
        assertSame(title, (holder as TitlePresenter.Holder).getModel())
        assertEquals("Home", (holder.view as TextView).text.toString())
    }
}
