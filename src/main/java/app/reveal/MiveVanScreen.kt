/*
 * Shows the player's key-moments panel only when the playback state has key-moment data, the
 * controls are in KEY_MOMENTS mode and the player is not in multi-view. Two LiveData streams are
 * observed as Compose state. User actions go out to the view model through method references and
 * lambdas. Focus requesters for the top icon, both reveal buttons and each marker are remembered,
 * along with the one last focused. When the panel is shown again, focus is restored and the view
 * model is told after a short pause.
 */
package app.reveal

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.res.dimensionResource
import androidx.lifecycle.LiveData
import app.alvevio.AlveVioMarkers
import app.alvevio.MiveVanRow
import app.mivevan.AlveVioFocusRequester
import app.mivevan.MiveVanViewModel
import app.mivevan.RevealMode
import au.com.velsarex.ares.tv.R
import kotlinx.coroutines.delay
import playback.state.PlaybackMode
import playback.state.PlaybackUiState
import playback.state.PlayerUiState

/**
 * Key moments content for the player screen: descriptors, key moment markers and reveal buttons.
 */
@Composable
fun Content(
    miveVanVM: MiveVanViewModel,
    vmPlayerState: LiveData<PlaybackUiState>,
    vmPlayerUiState: LiveData<PlayerUiState>
) {
    val playerUiState: PlaybackUiState? by vmPlayerState.observeAsState()
    val playbackMode = playerUiState?.playerControlsState
    val miveVanState = playerUiState?.miveVanUiState
    // Falls back to SLOW_REVEAL whenever no reveal mode can be read from the state.
    val revealMode = miveVanState?.revealMode ?: RevealMode.SLOW_REVEAL
    val vmPlayUiState by vmPlayerUiState.observeAsState()

    if (miveVanState != null && playbackMode == PlaybackMode.KEY_MOMENTS) {
        // The lambda parameter shadows the outer playerUiState; inside this block the name refers
        // to the PlayerUiState value, not the PlaybackUiState.
        vmPlayUiState?.let { playerUiState ->
            if (!playerUiState.isInMultiView) {
                val miveVanList = miveVanState.miveVanUiModels
                // The id of the marker closest to the playing position, used below to choose a
                // fallback focus target.
                val escapeKeyFocusKey = miveVanState.closestAlveVioToPlayingPositionId

                // The id list, not the models, keys the remember below, so changes to other model
                // fields keep the same requesters; it is null when there are no models.
                val miveVanIds = miveVanList?.map { it.id }

                // Focus requesters are recreated only when the key moment ids change
                val miveVanFocusKeys = remember(miveVanIds) {
                    miveVanList?.map { AlveVioFocusRequester(it.id, FocusRequester()) }
                }

                // Null when the list is null or no marker has the closest id; it is passed to the
                // reveal buttons as their focusRequester.
                val fallbackFocusRequester =
                    remember(miveVanFocusKeys, escapeKeyFocusKey) {
                        miveVanFocusKeys?.firstOrNull { it.id == escapeKeyFocusKey }?.focusRequester
                    }

                // These three requesters have no remember key, so they last as long as this part
                // of the composition.
                val topIcon = remember { FocusRequester() }
                val slowRevealButton = remember { FocusRequester() }
                val revealAllButton = remember { FocusRequester() }

                // Rebuilt on every recomposition so the restore step can tell whether lastFocused
                // still belongs to the current requesters. For example, if the ids change, the
                // marker requesters are recreated and an old marker requester no longer matches.
                val allFocusKeys = listOf(
                    topIcon,
                    slowRevealButton,
                    revealAllButton
                ) + miveVanFocusKeys?.map { it.focusRequester }.orEmpty()

                // Written by onDownOnCard and onButtonFocused; it survives recomposition but is
                // not saved across process or configuration recreation.
                var lastFocused: FocusRequester? by remember { mutableStateOf(null) }

                Column(
                    Modifier
                        .height(dimensionResource(id = R.dimen.key_moments_tv_height))
                        .onPreviewKeyEvent {
                            // Returning true consumes the key event, so while miveVanShownAgain
                            // is set every key press is swallowed before any child sees it, until
                            // onPreviewDelayComplete runs.
                            miveVanState.miveVanShownAgain
                        }
                ) {
                    MiveVanRow(
                        descriptors = miveVanState.currentDescriptors,
                        modifier = Modifier
                            .padding(bottom = dimensionResource(id = R.dimen.spacing_ml)),
                        onDescriptorClicked = miveVanVM::onDescriptorClicked
                    )
                    AlveVioMarkers(
                        modifier = Modifier
                            .padding(horizontal = dimensionResource(id = R.dimen.key_moments_horizontal_padding)),
                        miveVan = miveVanList,
                        leftAligned = false,
                        onAlveVioClicked = { miveVanVM.onAlveVioClicked(it) },
                        onAlveVioSelected = { miveVanVM.onAlveVioSelected(it) },
                        onDownOnCard = { lastFocused = it },
                        focusRequesters = miveVanFocusKeys.orEmpty(),
                        onTimestampChanged = miveVanVM::onDescriptorChanged
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.key_moments_line_spacing)))

                    RevealButtonsContent(
                        revealMode,
                        miveVanVM::slowRevealMiveVan,
                        miveVanVM::revealAllMiveVan,
                        miveVanVM::exitMiveVanMode,
                        topIcon,
                        slowRevealButton,
                        revealAllButton,
                        onButtonFocused = { lastFocused = it },
                        focusRequester = fallbackFocusRequester
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.key_moments_bottom_button_spacing)))
                }

                // Restarts whenever the flag changes and acts only when it becomes true; for any
                // other reveal mode the fallback leaves focus unchanged.
                LaunchedEffect(miveVanState.miveVanShownAgain) {
                    if (miveVanState.miveVanShownAgain) {
                        if (allFocusKeys.contains(lastFocused)) lastFocused?.requestFocus()
                        else when (revealMode) {
                            RevealMode.SLOW_REVEAL -> slowRevealButton.requestFocus()
                            RevealMode.REVEAL_ALL -> revealAllButton.requestFocus()
                            else -> {}
                        }
                        // If the flag changes or the panel leaves composition within these 200 ms,
                        // the coroutine is cancelled and onPreviewDelayComplete is not called.
                        delay(200L)
                        miveVanVM.onPreviewDelayComplete()
                    }
                }
            }
        }
    }
}
