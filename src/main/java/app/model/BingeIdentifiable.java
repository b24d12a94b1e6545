package app.model;

import android.os.Parcelable;

/**
 * Same getId shape as VideoId, but with no label.
 */
public interface BingeIdentifiable extends Parcelable {
   String getId();
}
