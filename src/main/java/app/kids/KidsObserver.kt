package app.kids

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.ui2.Result2
import app.ui2.TextStyles as ListUtils
import au.com.velsarex.network.model.home.Content
import navigator.ContentNavigator

// Observer shared by the kids page (kind 0) and the multi-view player fragment (any other kind,
// in KidsObserverInternals.kt, kept out: app.multiview.MultiViewPlayerFragment is nowhere).
class KidsObserver(val kind: Int, val owner: Fragment) : Observer<Any?> {

    override fun onChanged(t: Any?) {
        // Kind 0 expects a KidsFragment owner and a Result2 value; any other kind expects a
        // MultiViewPlayerFragment and a MultiViewState.
        when(kind) {
            0 -> {
                val fragment = owner as KidsFragment
                val contentResult = t as Result2<*>
                val list = contentResult.getValue() as List<*>?
                if (list != null) {
                    // Only the first content of the list is opened; an empty or null list opens
                    // nothing.
                    val content = ListUtils.getOrNull(0, list) as Content?
                    if (content != null) {
                        (fragment.navigation as? ContentNavigator)?.handleContentClick(content)
                    }
                }
            }
            else -> {
                // The multi-view player's branch stands in KidsObserverInternals.kt, kept out.
                throw UnsupportedOperationException("KidsObserver kind $kind")
            }
        }
    }
}
