/*
 * Composable that passes title, description and the current composer to c_2.q with nothing else.
 */
package composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import com.adobe.marketing.mobile.edge.identity.c_2

object EdgeIdentityContent {
    @Composable
    inline operator fun invoke(title: String, description: String) {
        c_2.q(title, description, currentComposer)
    }
}
