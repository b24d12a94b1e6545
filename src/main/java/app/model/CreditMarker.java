/*
 * Marker type for credit markers, which must be Parcelable.
 */
package app.model;

import android.os.Parcelable;

public interface CreditMarker extends Parcelable {
}
