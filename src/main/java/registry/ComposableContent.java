/*
 * Contract for rendering an entry's Compose content, given a composable body plus the Composer and
 * changed flags that Compose threads through.
 */
package registry;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public interface ComposableContent {
    void Content(Object entry, Function2<? super Composer, ? super Integer, Unit> content, Composer composer, int changed);
}
