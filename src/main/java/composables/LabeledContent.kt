/*
 * Composable that hands c_2.q the title, description, composer and just the option at
 * selectedIndex.
 */
package composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import com.adobe.marketing.mobile.edge.identity.c_2

object LabeledContent {
    @Composable
    inline operator fun invoke(
        title: String,
        description: String,
        options: Array<Any>,
        selectedIndex: MutableState<Int>
    ) {
        // An index outside options throws ArrayIndexOutOfBoundsException.
        c_2.q(title, description, currentComposer, options[selectedIndex.value])
    }
}
