/*
 * Draws a full-width row of timeline markers, each placed horizontally by its bias fraction, and
 * tells the caller which marker ids make up the descriptor around the currently playing marker.
 * AlveVioMarkers measures its own width, turns each bias into a pixel position and takes the
 * playing marker as a pivot. It then reports to onDescriptorChanged either every id within a
 * cluster range of the pivot, only the pivot id, or an empty list. Each marker is laid out by
 * AlveVioMarker inside one ConstraintLayout and is wired to its neighbours' focus requesters for
 * left and right key navigation. A marker grows and changes colour when it is focused or playing,
 * and forwards focus and click events.
 */
package app.alvevio

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusOrder
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.ConstraintLayoutScope
import au.com.velsarex.ares.tv.R
import app.mivevan.AlveVioFocusRequester
import app.mivevan.AlveVioMarkerUiModel

@Composable
fun AlveVioMarkers(
    modifier: Modifier = Modifier,
    markers: List<AlveVioMarkerUiModel>?,
    clusterMarkers: Boolean,
    onAlveVioMarkerClicked: (Int) -> Unit,
    onAlveVioFocusChanged: (Int?) -> Unit,
    onFocusRequesterAvailable: (FocusRequester) -> Unit = {},
    focusRequesters: List<AlveVioFocusRequester> = emptyList(),
    onDescriptorChanged: (List<Int>) -> Unit
) {
    // With a null or empty list nothing is laid out, and onDescriptorChanged is not called.
    if (markers.isNullOrEmpty()) return

    // Stays 0 until the layout first reports its size, so on the first composition every xPosition
    // is 0; the update at onSizeChanged recomposes with real positions.
    var parentWidth by remember { mutableStateOf(0) }
    // Example: bias 0.25 on a 1000 px wide row gives xPosition 250.
    val markerPositions = remember(markers, parentWidth) {
        markers.map { marker ->
            AlveVioPosition(
                xPosition = marker.bias * parentWidth,
                id = marker.id,
                isCurrentlyPlaying = marker.isCurrentlyPlaying
            )
        }
    }
    // If several markers are flagged as playing, only the first in list order becomes the pivot.
    val clusteringPivotPosition = remember(markerPositions) {
        markerPositions.firstOrNull { it.isCurrentlyPlaying }
    }

    when {
        clusteringPivotPosition == null -> {
            // These callbacks run in the composition body, so they fire again on every
            // recomposition of this function, not only when the result changes.
            onDescriptorChanged.invoke(emptyList())
        }

        clusterMarkers -> {
            // Converted to pixels so that it uses the same units as xPosition.
            val clusterRange = with(LocalDensity.current) {
                dimensionResource(R.dimen.key_moment_cluster_range).toPx()
            }
            // Example: a pivot at 250 px with a range of 40 px gives 210..290, with both ends
            // included.
            val clusterRangeInterval =
                (clusteringPivotPosition.xPosition - clusterRange..clusteringPivotPosition.xPosition + clusterRange)

            // Ids of all markers lying within the cluster range around the playing marker
            val clusteredPositions = remember(clusteringPivotPosition) {
                // The pivot itself is always included, since its distance from itself is zero.
                markerPositions.filter { it.xPosition in clusterRangeInterval }.map { it.id }
            }
            onDescriptorChanged.invoke(clusteredPositions)
        }

        else -> {
            // Without clustering, only the playing marker's id is reported.
            onDescriptorChanged.invoke(listOf(clusteringPivotPosition.id))
        }
    }

    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged {
                // The width is in pixels, which matches the cluster range conversion above.
                parentWidth = it.width
            }
    ) {
        // A marker whose id has no entry in focusRequesters gets a new FocusRequester, created on
        // each composition.
        markers.forEach { marker ->
            val focusRequester =
                focusRequesters.find { it.alveVioId == marker.id }?.focusRequester
                    ?: FocusRequester()
            // Neighbours are looked up by position in focusRequesters, not in markers, so key
            // navigation follows that list's order. For an unknown id the index is -1.
            // getOrNull(-2) then yields no previous neighbour, and next is forced to null, because
            // -1 + 1 would otherwise pick the first entry.
            val markerIndex = focusRequesters.indexOfFirst { it.alveVioId == marker.id }
            val previousFocusRequester =
                focusRequesters.getOrNull(markerIndex - 1)?.focusRequester
            val nextFocusRequester = if (markerIndex != -1) {
                focusRequesters.getOrNull(markerIndex + 1)?.focusRequester
            } else {
                null
            }
            AlveVioMarker(
                scope = this,
                marker = marker,
                onClick = onAlveVioMarkerClicked,
                onFocusChanged = onAlveVioFocusChanged,
                onFocusRequesterAvailable = onFocusRequesterAvailable,
                focusRequester = focusRequester,
                previousFocusRequester = previousFocusRequester,
                nextFocusRequester = nextFocusRequester
            )
        }
    }
}

/**
 * Draws one marker inside the caller's ConstraintLayout scope: a rounded label box, a vertical
 * stand and a round base stacked in a column, positioned horizontally by bias and bottom-aligned.
 */
@Composable
fun AlveVioMarker(
    scope: ConstraintLayoutScope,
    marker: AlveVioMarkerUiModel,
    onClick: (Int) -> Unit,
    onFocusChanged: (Int?) -> Unit,
    onFocusRequesterAvailable: (FocusRequester) -> Unit,
    focusRequester: FocusRequester,
    previousFocusRequester: FocusRequester?,
    nextFocusRequester: FocusRequester?
) {
    // Keyed on marker.id, so if this slot is reused for another marker, focus and press state
    // start out false again.
    var isFocused by remember(marker.id) { mutableStateOf(false) }
    val isPressed = remember(marker.id) { mutableStateOf(false) }
    val isPlayingPosition = marker.isCurrentlyPlaying
    // Focus or press takes precedence over the playing colour, so a focused playing marker shows
    // the pressed/focused colour.
    val backgroundColor = when {
        isFocused || isPressed.value -> colorResource(R.color.key_moment_pressed_focused_bg)
        isPlayingPosition -> colorResource(R.color.key_moment_playing_bg)
        else -> {
            colorResource(R.color.key_moment_default_bg)
        }
    }
    // Focused and playing markers share the same big sizes here and in the blocks below. Only
    // colour and zIndex tell them apart.
    val markerWidth = when {
        isFocused -> dimensionResource(id = R.dimen.key_moment_big_width)
        isPlayingPosition -> dimensionResource(id = R.dimen.key_moment_big_width)
        else -> dimensionResource(id = R.dimen.key_moment_normal_width)
    }
    val markerHeight = when {
        isFocused -> dimensionResource(id = R.dimen.key_moment_big_height)
        isPlayingPosition -> dimensionResource(id = R.dimen.key_moment_big_height)
        else -> dimensionResource(id = R.dimen.key_moment_normal_height)
    }
    val markerBaseSize = when {
        isFocused -> dimensionResource(id = R.dimen.key_moment_big_base_size)
        isPlayingPosition -> dimensionResource(id = R.dimen.key_moment_big_base_size)
        else -> dimensionResource(id = R.dimen.key_moment_normal_base_size)
    }
    val markerStandHeight = when {
        isFocused -> dimensionResource(id = R.dimen.key_moment_focused_stand_height)
        isPlayingPosition -> dimensionResource(id = R.dimen.key_moment_focused_stand_height)
        else -> dimensionResource(id = R.dimen.key_moment_stand_height)
    }
    val alignmentPadding = when {
        isFocused -> dimensionResource(id = R.dimen.playing_key_moment_alignment_padding)
        isPlayingPosition -> dimensionResource(id = R.dimen.playing_key_moment_alignment_padding)
        else -> dimensionResource(id = R.dimen.key_moment_alignment_padding)
    }
    // The numeric value of the dimension resource is reused as an sp size.
    val fontSize = when {
        isFocused -> dimensionResource(id = R.dimen.key_moment_font_size_focused).value.sp
        isPlayingPosition -> dimensionResource(id = R.dimen.key_moment_font_size_focused).value.sp
        else -> dimensionResource(id = R.dimen.key_moment_font_size).value.sp
    }

    val bias = marker.bias
    // Only enlarged markers are shifted. Example: bias 0 gives -4 dp, bias 0.5 gives 0 dp and bias
    // 1 gives +4 dp. A NaN bias gives 0 so that the translation stays a real number.
    val offset = when {
        !isFocused && !isPlayingPosition -> 0.dp
        bias.isNaN() -> 0.dp
        else -> (8 * bias - 4).dp
    }
    // A focused marker draws above a playing one, and both draw above normal markers, so enlarged
    // markers overlap their neighbours.
    val zIndex = when {
        isFocused -> 2f
        isPlayingPosition -> 1f
        else -> 0f
    }

    val clickModifier = Modifier
        .padding(bottom = alignmentPadding)
        .focusRequester(focusRequester)
        .focusOrder {
            // A direction is overridden only when a neighbour exists. At the ends, the key handler
            // below consumes the press instead.
            if (previousFocusRequester != null) {
                left = previousFocusRequester
            }
            if (nextFocusRequester != null) {
                right = nextFocusRequester
            }
        }
        .onFocusEvent { state ->
            isFocused = state.isFocused
            // Reports this marker's id when it gains focus and null when it loses focus.
            val focusedMaker = if (state.isFocused) marker.id else null
            onFocusChanged.invoke(focusedMaker)
            if (state.isFocused) {
                // Passes this marker's requester to the caller each time it gains focus.
                onFocusRequesterAvailable.invoke(focusRequester)
            }
        }
        // Consume up presses, and left/right presses with no neighbouring marker to move to
        .onKeyEvent {
            // The up key is always consumed. Down, and left or right with a neighbour present, are
            // not consumed and go on to normal focus handling.
            val isVerticalKeys = it.isUpKey
            val leftKeyCondition = it.isLeftKey && (previousFocusRequester == null)
            val rightKeyCondition = it.isRightKey && (nextFocusRequester == null)
            if (isVerticalKeys || leftKeyCondition || rightKeyCondition) {
                true
            } else false
        }
        .zIndex(zIndex)

    // Each marker creates its own reference in the shared scope.
    val left = scope.createRef()
    val constraintModifier = with(scope) {
        clickModifier.constrainAs(left) {
            // Bias 0 aligns the marker to the start edge and bias 1 to the end edge, with values
            // in between spreading it across the remaining width.
            linkTo(start = parent.start, end = parent.end, bias = marker.bias)
            // Bias 1 pins the marker to the bottom of the parent.
            linkTo(top = parent.top, bottom = parent.bottom, bias = 1f)
            translationX = offset
        }
    }
    // Touch devices use clickable; other devices use a tap detector that also drives the pressed
    // colour.
    val modifier = if (LocalContext.current.isTouchDevice) {
        constraintModifier.then(Modifier.clickable { onClick(marker.id) })
    } else {
        constraintModifier.then(
            Modifier.pointerInput(marker.id) {
                detectTapGestures(
                    // Keep the pressed colour while the pointer is down, click on release
                    onPress = {
                        isPressed.value = true
                        tryAwaitRelease()
                        isPressed.value = false
                        onClick(marker.id)
                    }
                )
            }
        )
    }

    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The label box, whose size and colour follow the focus and playing state computed above.
        Box(
            modifier = Modifier
                .shadow(dimensionResource(R.dimen.key_moment_shadow_elevation))
                .width(markerWidth)
                .height(markerHeight)

                .clip(RoundedCornerShape(dimensionResource(R.dimen.key_moment_marker_corner_radius)))

                .background(color = backgroundColor),
            contentAlignment = Alignment.TopCenter
        ) {
            Text(
                text = marker.descriptor,
                color = colorResource(id = R.color.key_moment_text),
                fontSize = fontSize,
                fontFamily = FontFamily(Font(resId = R.font.gibson_semi_bold)),
            )
        }

        // The stand between the label and the base, coloured the same as the label box.
        Divider(
            modifier = Modifier
                .height(markerStandHeight)
                .width(dimensionResource(R.dimen.key_moment_stand_width)),
            color = backgroundColor
        )

        // The round base at the bottom, sized by markerBaseSize.
        Box(
            modifier = Modifier
                .size(markerBaseSize)
                .clip(CircleShape)
                .background(color = backgroundColor)
        )
    }
}
