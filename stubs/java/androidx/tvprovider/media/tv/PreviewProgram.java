// Stand-in for androidx.tvprovider's PreviewProgram (no registry serves androidx.tvprovider): a
// row of the TV provider's preview program table (TvContract.PreviewPrograms), kept as the
// ContentValues that are inserted. Only the members the app calls.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;

public final class PreviewProgram {
    /** The program's columns by their TvContract names. */
    public final ContentValues values;

    private PreviewProgram(ContentValues values) {
        this.values = values;
    }

    /**
     * This builder has no setters, unlike androidx's PreviewProgram.Builder, so columns go
     * straight into values.
     */
    public static final class Builder {
        public final ContentValues values = new ContentValues();

        public PreviewProgram build() {
            return new PreviewProgram(new ContentValues(values));
        }
    }
}
