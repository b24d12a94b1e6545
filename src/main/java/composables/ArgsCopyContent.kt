/*
 * Composable that passes title, description, the current composer and each element of options as
 * separate varargs to c_2.q.
 */
package composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.adobe.marketing.mobile.edge.identity.c_2

object ArgsCopyContent {
    @Composable
    inline operator fun invoke(title: String, description: String, options: Array<Any>) {
        c_2.q(title, description, currentComposer, *options)
    }
}
