// Stand-in for androidx.tvprovider's TvContractCompat (no registry serves androidx.tvprovider):
// only the URIs, columns and types the app names, taken from the platform's TvContract.
package androidx.tvprovider.media.tv;

import android.media.tv.TvContract;
import android.net.Uri;
import android.provider.BaseColumns;

public final class TvContractCompat {
    private TvContractCompat() {}

    public static final class Channels {
        public static final Uri CONTENT_URI = TvContract.Channels.CONTENT_URI;
        public static final String _ID = BaseColumns._ID;
        public static final String COLUMN_DISPLAY_NAME = TvContract.Channels.COLUMN_DISPLAY_NAME;
        public static final String COLUMN_BROWSABLE = TvContract.Channels.COLUMN_BROWSABLE;
        public static final String TYPE_PREVIEW = TvContract.Channels.TYPE_PREVIEW;

        private Channels() {}
    }

    public static final class Programs {
        public static final String _ID = BaseColumns._ID;
        public static final String COLUMN_TITLE = TvContract.Programs.COLUMN_TITLE;
        public static final String COLUMN_POSTER_ART_URI = TvContract.Programs.COLUMN_POSTER_ART_URI;

        private Programs() {}
    }

    public static final class PreviewPrograms {
        /**
         * Reads the platform's PreviewPrograms class, which exists only from API 26, whereas the
         * library builds this URI itself and serves earlier levels.
         */
        public static final Uri CONTENT_URI = TvContract.PreviewPrograms.CONTENT_URI;

        private PreviewPrograms() {}
    }
}
