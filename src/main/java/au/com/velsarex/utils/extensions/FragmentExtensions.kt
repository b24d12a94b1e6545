/*
 * Fragment helpers: a delegate that holds a value only while the fragment's view exists, and a
 * typed reader for fragment arguments.
 */
package au.com.velsarex.utils.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property that lives as long as the fragment's view (a view binding): it is cleared when the
 * view is destroyed, so the fragment holds no views past that, and reading it then throws.
 */
fun <T : Any> Fragment.viewLifecycleAwareProperty(): ReadWriteProperty<Fragment, T> =
    object : ReadWriteProperty<Fragment, T>, DefaultLifecycleObserver {
        private var value: T? = null

        override fun getValue(thisRef: Fragment, property: KProperty<*>): T =
            value ?: throw IllegalStateException("${property.name} is read outside the view's lifecycle")

        override fun setValue(thisRef: Fragment, property: KProperty<*>, value: T) {
            // viewLifecycleOwner throws when the fragment has no view, so the value can only be
            // set while the view exists; adding the same observer again on later sets has no
            // effect.
            thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
            this.value = value
        }

        // Runs when the view lifecycle ends at onDestroyView, and getValue throws from then until
        // the next set.
        override fun onDestroy(owner: LifecycleOwner) {
            owner.lifecycle.removeObserver(this)
            value = null
        }
    }

/** The fragment's argument under [key], as its caller expects it. */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
fun <T> Fragment.argument(key: String): T = requireArguments().get(key) as T
