/*
 * Gives subclasses a shared ViewModelStateStore that is wired to the activity's saved-instance
 * bundle.
 */
package base

import android.os.Bundle
import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import app.core.ViewModelStateStore

/**
 * Base of the app's activities: the screens go into the container [containerId], and the state of
 * the activity's persistable view models is kept across process death.
 */
abstract class BaseActivity(@IdRes val containerId: Int) : FragmentActivity() {

    val viewModelStateStore = ViewModelStateStore()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, so the store already holds the bundle while fragments are
        // restored; it is null on a first launch.
        viewModelStateStore.savedState = savedInstanceState
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModelStateStore.saveViewModels(outState)
    }
}
