/*
 * Disposal hook that, when disposed, removes the state registry entry it was given.
 */
package registry;

import compose.MediaContent;

public final class ComposeCleanup implements MediaContent {

    public final StateRegistry.Entry callback;

    public ComposeCleanup(StateRegistry.Entry entry) {
        this.callback = entry;
    }

    @Override
    public final void dispose() {
        this.callback.remove();
    }
}
