package app.model;

import android.os.Parcelable;

public interface ItemRef extends Parcelable {
   /**
    * The id is a BingeTrayItem object, not a String as in VideoId.
    */
   BingeTrayItem getId();

   String getTitle();
}
