package app.model;

import android.os.Parcelable;

/**
 * Both the id and the label are plain strings.
 */
public interface VideoId extends Parcelable {
   String getId();

   String getLabel();
}
