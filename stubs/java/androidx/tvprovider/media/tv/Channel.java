// Stand-in for androidx.tvprovider's Channel (no registry serves androidx.tvprovider): a row of
// the TV provider's channel table (TvContract.Channels), kept as the ContentValues that are
// inserted or updated. Only the members the app calls.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.media.tv.TvContract;
import android.net.Uri;

public final class Channel {
    /** The channel's columns by their TvContract names. */
    public final ContentValues values;

    private Channel(ContentValues values) {
        this.values = values;
    }

    /** The values to insert into or update the channel table with. */
    public ContentValues toContentValues() {
        return new ContentValues(values);
    }

    public static final class Builder {
        /**
         * This field is public here, while androidx's Channel.Builder keeps its ContentValues
         * private.
         */
        public final ContentValues values = new ContentValues();

        public Builder setType(String type) {
            values.put(TvContract.Channels.COLUMN_TYPE, type);
            return this;
        }

        public Builder setDisplayName(String displayName) {
            values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName);
            return this;
        }

        public Builder setAppLinkColor(int color) {
            values.put(TvContract.Channels.COLUMN_APP_LINK_COLOR, color);
            return this;
        }

        public Builder setAppLinkIntentUri(Uri uri) {
            values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, uri == null ? null : uri.toString());
            return this;
        }

        public Channel build() {
            return new Channel(new ContentValues(values));
        }
    }
}
