/*
 * Holds a range given by non-negative start and end values plus a flag for each bound, as an
 * immutable value that is compared and hashed over all four fields and written to a Parcel.
 */
package app.cast3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class MediaLiveSeekableRange extends ze.a_2 {
    public static final se.b_2 LOG = new se.b_2("MediaLiveSeekableRange");
    public static final Parcelable.Creator<MediaLiveSeekableRange> CREATOR = new MediaLiveSeekableRangeCreator();

    public final long start;

    public final long end;

    public final boolean isMovableStart;

    public final boolean isMovableEnd;

    public MediaLiveSeekableRange(long start, long end, boolean movableStart, boolean movableEnd) {
        // Each bound is clamped to zero on its own, so a start of -5 and an end of 30 are stored
        // as 0 and 30.
        this.start = Math.max(start, 0L);
        this.end = Math.max(end, 0L);
        this.isMovableStart = movableStart;
        this.isMovableEnd = movableEnd;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MediaLiveSeekableRange)) {
            return false;
        }
        MediaLiveSeekableRange other = (MediaLiveSeekableRange) obj;
        return this.start == other.start &&
               this.end == other.end &&
               this.isMovableStart == other.isMovableStart &&
               this.isMovableEnd == other.isMovableEnd;
    }

    @Override
    public int hashCode() {
        // The hash covers the same four fields that equals checks, so equal ranges hash alike.
        return Arrays.hashCode(new Object[]{
            Long.valueOf(this.start),
            Long.valueOf(this.end),
            Boolean.valueOf(this.isMovableStart),
            Boolean.valueOf(this.isMovableEnd)
        });
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int size = androidx.compose.ui.platform.a0_2.L(dest, 20293);
        // The two longs take ids 2 and 3 and the two flags take ids 4 and 5, all between the
        // opening and closing calls that frame the object.
        androidx.compose.ui.platform.a0_2.E(dest, 2, this.start);
        androidx.compose.ui.platform.a0_2.E(dest, 3, this.end);
        androidx.compose.ui.platform.a0_2.y(dest, 4, this.isMovableStart);
        androidx.compose.ui.platform.a0_2.y(dest, 5, this.isMovableEnd);
        androidx.compose.ui.platform.a0_2.M(dest, size);
    }
}
