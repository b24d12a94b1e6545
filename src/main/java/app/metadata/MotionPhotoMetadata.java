/*
 * Describes a motion photo as an ExoPlayer metadata entry: start positions and sizes for the photo
 * and the video, plus the photo's presentation timestamp in microseconds. All five long fields
 * cross a Parcel in one fixed order, shared by the Parcel constructor and writeToParcel. equals
 * compares every field, hashCode folds each long into an int before combining them, and toString
 * lists all five.
 */
package app.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.Metadata;

public final class MotionPhotoMetadata implements Metadata.Entry {
   public static final Parcelable.Creator<MotionPhotoMetadata> CREATOR = new Parcelable.Creator() {
      @Override
      public final Object createFromParcel(Parcel parcel) {
         return new MotionPhotoMetadata(parcel);
      }

      @Override
      public final Object[] newArray(int size) {
         return new MotionPhotoMetadata[size];
      }
   };
   public final long photoPresentationTimestampUs;
   public final long photoSize;
   public final long photoStartPosition;
   public final long videoSize;
   public final long videoStartPosition;

   /**
    * The arguments follow the same order as the Parcel layout: photo start, photo size, timestamp,
    * video start, video size.
    */
   public MotionPhotoMetadata(long photoStartPosition, long photoSize, long photoPresentationTimestampUs, long videoStartPosition, long videoSize) {
      this.photoStartPosition = photoStartPosition;
      this.photoSize = photoSize;
      this.photoPresentationTimestampUs = photoPresentationTimestampUs;
      this.videoStartPosition = videoStartPosition;
      this.videoSize = videoSize;
   }

   /**
    * All fields are longs, so reading them in a different order from writeToParcel would swap
    * values silently instead of failing.
    */
   public MotionPhotoMetadata(Parcel parcel) {
      this.photoStartPosition = parcel.readLong();
      this.photoSize = parcel.readLong();
      this.photoPresentationTimestampUs = parcel.readLong();
      this.videoStartPosition = parcel.readLong();
      this.videoSize = parcel.readLong();
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final boolean equals(Object other) {
      boolean fieldsMatch = true;
      boolean same;
      if (this == other) {
         same = true;
      } else {
         same = false;
      }

      boolean result = same;
      if (!same) {
         if (other != null && MotionPhotoMetadata.class == other.getClass()) {
            MotionPhotoMetadata that = (MotionPhotoMetadata)other;
            // A single differing field is enough to make two entries unequal.
            if (this.photoStartPosition != that.photoStartPosition || this.photoSize != that.photoSize || this.photoPresentationTimestampUs != that.photoPresentationTimestampUs || this.videoStartPosition != that.videoStartPosition || this.videoSize != that.videoSize) {
               fieldsMatch = false;
            }

            result = fieldsMatch;
         } else {
            result = false;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      long photoStart = this.photoStartPosition;
      long photoLength = this.photoSize;
      long photoTimestamp = this.photoPresentationTimestampUs;
      long videoStart = this.videoStartPosition;
      long videoLength = this.videoSize;
      // Each long is folded to an int by XORing its high 32 bits into its low bits, because >>>
      // binds tighter than ^. The results are then combined starting from 527 and multiplying by
      // 31 before each later field. With all five fields set to 1, this gives 487649872.
      return (int)(videoLength ^ videoLength >>> 32) + ((int)(videoStart ^ videoStart >>> 32) + ((int)(photoTimestamp ^ photoTimestamp >>> 32) + ((int)(photoLength ^ photoLength >>> 32) + ((int)(photoStart ^ photoStart >>> 32) + 527) * 31) * 31) * 31) * 31;
   }

   @Override
   public final String toString() {
      long photoStart = this.photoStartPosition;
      long photoLength = this.photoSize;
      long photoTimestamp = this.photoPresentationTimestampUs;
      long videoStart = this.videoStartPosition;
      long videoLength = this.videoSize;
      // 218 is only the builder's starting capacity; longer values make the builder grow.
      return (new StringBuilder(218)).append("Motion photo metadata: photoStartPosition=").append(photoStart).append(", photoSize=").append(photoLength).append(", photoPresentationTimestampUs=").append(photoTimestamp).append(", videoStartPosition=").append(videoStart).append(", videoSize=").append(videoLength).toString();
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The write order must match the read order in the Parcel constructor exactly.
      parcel.writeLong(this.photoStartPosition);
      parcel.writeLong(this.photoSize);
      parcel.writeLong(this.photoPresentationTimestampUs);
      parcel.writeLong(this.videoStartPosition);
      parcel.writeLong(this.videoSize);
   }
}
