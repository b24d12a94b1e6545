/*
 * Stacks the reveal button row above a line of description text and keeps that text in step with
 * button focus. The row's focus callback writes a saveable RevealMode into local state, and that
 * state picks the description string. Which toggle is selected comes instead from the MiveVan
 * reveal mode passed in.
 */
package app.reveal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusOrder
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.mivevan.RevealMode as MiveVanRevealMode
import au.com.velsarex.ares.tv.R

@Composable
fun RevealButtonsContent(
    currentRevealMode: MiveVanRevealMode,
    onSlowRevealClicked: () -> Unit,
    onRevealAllClicked: () -> Unit,
    onClickExitMiveVan: () -> Unit,
    exitMiveVanFocusRequester: FocusRequester,
    slowRevealFocusRequester: FocusRequester,
    revealAllFocusRequester: FocusRequester,
    onButtonFocused: (FocusRequester) -> Unit,
    focusRequester: FocusRequester?
) {
    // Null until a button reports focus; rememberSaveable keeps the last reported mode through
    // saved instance state.
    val revealMode =
        rememberSaveable { mutableStateOf<RevealMode?>(null) }

    // NONE (focus left the row) and null (no focus yet) both give the empty string, so the
    // description line is blank then.
    val description = when (revealMode.value) {
        RevealMode.EXIT -> stringResource(id = R.string.exit_key_moments_description)
        RevealMode.SLOW_REVEAL -> stringResource(id = R.string.slow_reveal_description)
        RevealMode.REVEAL_ALL -> stringResource(id = R.string.reveal_all_description)
        else -> {
            ""
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .focusOrder {
                // Sets the right-hand focus destination only when a requester is given; with null,
                // the default focus search stays in place.
                focusRequester?.let { right = it }
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Any MiveVan mode other than these two leaves both toggles unselected, so no toggle takes
        // focus at start.
        MiveVanButtons(
            slowRevealSelected = currentRevealMode == MiveVanRevealMode.SLOW_REVEAL,
            revealAllSelected = currentRevealMode == MiveVanRevealMode.REVEAL_ALL,
            onSlowRevealClicked,
            onRevealAllClicked,
            onClickExitMiveVan,
            exitMiveVanFocusRequester,
            slowRevealFocusRequester,
            revealAllFocusRequester,
            onButtonFocusChanged = { revealMode.value = it },
            onButtonFocused
        )

        RevealDescription(
            modifier = Modifier
                .height(dimensionResource(id = R.dimen.key_moment_bottom_button_description_height)),
            description = description
        )
    }
}
