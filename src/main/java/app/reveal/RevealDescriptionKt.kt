/*
 * Shows a reveal description as white text; the size dimension's number is read as sp, so a 16dp
 * resource gives 16.sp text.
 */
package app.reveal

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.sp
import au.com.velsarex.ares.tv.R

@Composable
fun RevealDescription(
    description: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = description,
        color = colorResource(id = R.color.white),
        fontSize = dimensionResource(id = R.dimen.reveal_mode_description_text_size).value.sp,
        modifier = modifier
    )
}
