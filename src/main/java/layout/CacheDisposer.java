/*
 * Disposes the non-null handle in each of the owner's cache entries, then empties both the entries
 * map and the keys collection. If a dispose call throws, the clearing below is skipped and both
 * collections keep their contents.
 */
package layout;

import runtime.Disposable;

import runtime.DisposableHandle;

import java.util.Iterator;

public final class CacheDisposer implements Disposable {
    public final CacheOwner owner;

    public CacheDisposer(CacheOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void dispose() {
        Iterator it = owner.entries.values().iterator();
        while (it.hasNext()) {
            DisposableHandle disposable = ((CacheOwner.CacheEntry) it.next()).disposable;
            if (disposable != null) {
                disposable.dispose();
            }
        }

        owner.entries.clear();
        owner.keys.clear();
    }
}
