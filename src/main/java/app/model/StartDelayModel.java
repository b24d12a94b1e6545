/*
 * Parcelable model that exposes one long value through getDuration.
 */
package app.model;

import android.os.Parcelable;

public interface StartDelayModel extends Parcelable {
   long getDuration();
}
