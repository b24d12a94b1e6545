/*
 * Provides the Material buttons of the key-moments controls: a plain one and a toggle whose colors
 * follow its selected flag.
 */
package app.alvevio

import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import au.com.velsarex.ares.tv.R

/** A key-moments button with its text. */
@Composable
fun AlveVioButton(text: String, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Button(onClick = onClick, modifier = modifier) { Text(text) }
}

/** A key-moments button for a mode: filled white while its mode is the applied one. */
@Composable
fun AlveVioToggleButton(text: String, modifier: Modifier = Modifier, selected: Boolean, onClick: () -> Unit) {
    // Selected gives a white background with black text; unselected gives primary_light_10 with
    // white text. Only these two colors are overridden, so disabled colors stay at Material's
    // defaults.
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(id = if (selected) R.color.white else R.color.primary_light_10),
            contentColor = colorResource(id = if (selected) R.color.black else R.color.white)
        )
    ) { Text(text) }
}
