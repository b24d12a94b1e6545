/*
 * Draws a full-screen error view on black, with its children stacked in a column centred on both
 * axes. The SIMPLE layout shows only the model's title. Every other layout shows a fixed heading,
 * then the title, then the model's description, separated by spacers. All text uses one font
 * family in which the light and semi-bold weights each select their own font resource.
 */
package app.player.error

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.player.error.model.ErrorLayout
import app.player.error.model.PlayerErrorUIModel
import au.com.velsarex.ares.tv.R

@Composable
fun PlayerErrorContent(playerErrorUIModel: PlayerErrorUIModel) {
    val fontWeightLight = FontWeight.Light
    val fontWeightSemiBold = FontWeight.SemiBold
    // The Text calls below select a face only through fontWeight, so each weight they use must be
    // registered here.
    val fontFamily = FontFamily(
        Font(R.font.gibson_light, fontWeightLight),
        Font(R.font.gibson_semi_bold, fontWeightSemiBold)
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = R.color.black)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only SIMPLE is matched by name, so any other ErrorLayout value, including ones added
        // later, renders the full three-line card.
        when (playerErrorUIModel.style) {
            ErrorLayout.SIMPLE -> {
                // The size comes from a dimension read as Dp whose raw number is reused as sp; for
                // example, a 14dp textSize_s becomes 14.sp and follows the user's font scale.
                Text(
                    text = playerErrorUIModel.title.text,
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.spacing_xl)),
                    color = colorResource(id = R.color.primary_light),
                    fontSize = dimensionResource(id = R.dimen.textSize_s).value.sp,
                    fontWeight = fontWeightLight,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Center
                )
            }

            else -> {
                // The heading comes from a string resource, not the model, so it is the same for
                // every error; unlike the title, it has no padding or centred alignment.
                Text(
                    text = stringResource(id = R.string.error_card_title),
                    color = colorResource(id = R.color.white),
                    fontSize = dimensionResource(id = R.dimen.textSize_xl).value.sp,
                    fontWeight = fontWeightSemiBold,
                    fontFamily = fontFamily
                )

                // The gap before the title is spacing_l, and the gap before the description below
                // is spacing_m.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacing_l)))

                Text(
                    text = playerErrorUIModel.title.text,
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.spacing_xl)),
                    color = colorResource(id = R.color.primary_light),
                    fontSize = dimensionResource(id = R.dimen.textSize_s).value.sp,
                    fontWeight = fontWeightLight,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Center
                )

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.spacing_m)))

                // The description is padded by spacing_l, less than the title's spacing_xl, so it
                // can run wider. It is drawn in the dimmer primary_light_35 colour at the smallest
                // text size.
                Text(
                    text = playerErrorUIModel.description,
                    modifier = Modifier
                        .padding(horizontal = dimensionResource(id = R.dimen.spacing_l)),
                    color = colorResource(id = R.color.primary_light_35),
                    fontSize = dimensionResource(id = R.dimen.textSize_xs).value.sp,
                    fontWeight = fontWeightLight,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}
