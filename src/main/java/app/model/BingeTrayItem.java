/*
 * Marker type for binge tray items that can be written to a Parcel.
 */
package app.model;

import android.os.Parcelable;

public interface BingeTrayItem extends Parcelable {
}
