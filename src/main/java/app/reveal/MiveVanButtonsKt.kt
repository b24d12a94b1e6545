/*
 * Draws a row with an exit button, a divider and two toggle buttons (slow reveal and reveal all),
 * and reports focus changes to its caller. When a button gains focus, it reports its RevealMode
 * and its own FocusRequester. Each button also records whether it holds focus in a shared flag,
 * and the row reads that flag to report RevealMode.NONE once focus has gone. The outer buttons
 * consume some horizontal keys in preview, and a one-time effect moves focus to whichever toggle
 * starts selected.
 */
package app.reveal

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.alvevio.AlveVioButton
import app.alvevio.AlveVioToggleButton
import au.com.velsarex.ares.tv.R
import ui.util.SpanUtils

@Composable
fun MiveVanButtons(
    slowRevealSelected: Boolean,
    revealAllSelected: Boolean,
    onSlowRevealClicked: () -> Unit,
    onRevealAllClicked: () -> Unit,
    onClickExitMiveVan: () -> Unit,
    exitMiveVanFocusRequester: FocusRequester,
    slowRevealFocusRequester: FocusRequester,
    revealAllKeyFocusRequester: FocusRequester,
    onButtonFocusChanged: (revealMode: RevealMode) -> Unit,
    onButtonFocused: (focusRequester: FocusRequester) -> Unit
) {

    // All buttons share one height; the exit button has its own width, while both toggles share
    // another.
    val buttonHeight = dimensionResource(id = R.dimen.key_moments_button_height)
    val exitButtonWidth = dimensionResource(id = R.dimen.exit_key_moments_button_width)
    val buttonWidth = dimensionResource(id = R.dimen.key_moments_button_width)
    val spacing = dimensionResource(id = R.dimen.spacing_m)

    // All three buttons write their own hasFocus here, so the flag holds the result of the latest
    // focus change among them; it starts false on each new composition.
    val isAnyButtonFocused = remember { mutableStateOf(false) }

    // Resets the reveal mode once focus has left every button in the row
    Row(modifier = Modifier
        .onFocusChanged { focusState ->
            if (focusState.isFocused.not()) {
                // Without this flag check, focus changes inside the row could also report NONE;
                // the reset happens only when the last button to report had lost focus.
                if (!isAnyButtonFocused.value)
                    onButtonFocusChanged.invoke(RevealMode.NONE)
            }
        }) {
        AlveVioButton(
            text = stringResource(id = R.string.cd_exit_key_moments),
            modifier = Modifier
                .size(width = exitButtonWidth, height = buttonHeight)
                .focusRequester(exitMiveVanFocusRequester)
                .onFocusChanged { focusState ->
                    if (focusState.hasFocus) {
                        onButtonFocusChanged.invoke(RevealMode.EXIT)
                        // Passing this button's own requester lets the caller move focus back to
                        // it later.
                        onButtonFocused.invoke(exitMiveVanFocusRequester)
                    }
                    isAnyButtonFocused.value = focusState.hasFocus
                }
                .onPreviewKeyEvent {
                    // Returning true consumes the event before focus navigation sees it, so any
                    // key that SpanUtils.isLeftKey accepts does not move focus off this leftmost
                    // button.
                    SpanUtils.isLeftKey(it.nativeKeyEvent)
                },
            onClick = onClickExitMiveVan
        )

        // Spacer, 1dp divider, spacer: this sets the exit button apart from the two toggles, which
        // sit side by side with no gap.
        Spacer(modifier = Modifier.width(spacing))

        Divider(
            modifier = Modifier
                .height(buttonHeight)
                .width(1.dp),
            color = colorResource(id = R.color.primary_light_10)
        )

        Spacer(modifier = Modifier.width(spacing))

        AlveVioToggleButton(
            text = stringResource(id = R.string.slow_reveal_key_moments),
            modifier = Modifier
                .size(width = buttonWidth, height = buttonHeight)
                .focusRequester(slowRevealFocusRequester)
                .onFocusChanged { focusState ->
                    if (focusState.hasFocus) {
                        onButtonFocusChanged.invoke(RevealMode.SLOW_REVEAL)
                        onButtonFocused.invoke(slowRevealFocusRequester)
                    }
                    isAnyButtonFocused.value = focusState.hasFocus
                },
            selected = slowRevealSelected,
            onClick = onSlowRevealClicked
        )

        AlveVioToggleButton(
            text = stringResource(id = R.string.reveal_all_key_moments),
            modifier = Modifier
                .size(width = buttonWidth, height = buttonHeight)
                .focusRequester(revealAllKeyFocusRequester)
                .onFocusChanged { focusState ->
                    if (focusState.hasFocus) {
                        onButtonFocusChanged.invoke(RevealMode.REVEAL_ALL)
                        onButtonFocused.invoke(revealAllKeyFocusRequester)
                    }
                    isAnyButtonFocused.value = focusState.hasFocus
                }
                .onPreviewKeyEvent {
                    // Mirrors the exit button: keys matching SpanUtils.isRightKey are consumed, so
                    // focus stays on this rightmost button.
                    SpanUtils.isRightKey(it.nativeKeyEvent)
                },
            selected = revealAllSelected,
            onClick = onRevealAllClicked
        )
    }

    // Keyed on Unit, this runs once when the row enters composition, not when the selected flags
    // change later; if both flags were true, reveal all requests focus second and keeps it.
    LaunchedEffect(key1 = Unit, block = {
        if (slowRevealSelected)
            slowRevealFocusRequester.requestFocus()
        if (revealAllSelected)
            revealAllKeyFocusRequester.requestFocus()
    })

}
