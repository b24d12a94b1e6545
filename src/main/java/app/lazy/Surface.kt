/*
 * Declares a composable list that passes its settings to LazyList by position, with a fixed false
 * and two nulls among them, and lets the caller fill it through a LazyListScope block.
 */
package app.lazy

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyList
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * By default, spaced picks the arrangement. False gives Arrangement.Start and true gives
 * Arrangement.End, and an explicit colors argument overrides both.
 */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    border: PaddingValues = PaddingValues(0.dp),
    spaced: Boolean = false,
    colors: Arrangement.Horizontal = if (!spaced) Arrangement.Start else Arrangement.End,
    platformGestures: Alignment.Vertical = Alignment.Top,
    renderFlags: FlingBehavior = ScrollableDefaults.flingBehavior(),
    content: LazyListScope.() -> Unit
) {
    // Arguments are matched by position, so reordering them changes which LazyList parameter
    // receives each value.
    LazyList(
        modifier,
        state,
        border,
        spaced,
        false,
        renderFlags,
        null,
        null,
        platformGestures,
        colors,
        content
    )
}
