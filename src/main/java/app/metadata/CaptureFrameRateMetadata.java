/*
 * Holds a capture frame rate and an SVC temporal layer count as an ExoPlayer metadata entry.
 * Values arrive either through the two-argument constructor or from a Parcel through CREATOR.
 * writeToParcel writes the float and then the int, which is the order the Parcel constructor reads
 * them back in. equals and hashCode both use exactly these two fields.
 */
package app.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.metadata.Metadata;

public final class CaptureFrameRateMetadata implements Metadata.Entry {
   public static final Parcelable.Creator<CaptureFrameRateMetadata> CREATOR = new Parcelable.Creator() {
      @Override
      public final Object createFromParcel(Parcel parcel) {
         return new CaptureFrameRateMetadata(parcel);
      }

      @Override
      public final Object[] newArray(int size) {
         return new CaptureFrameRateMetadata[size];
      }
   };
   public final float captureFrameRate;
   public final int svcTemporalLayerCount;

   public CaptureFrameRateMetadata(float captureFrameRate, int svcTemporalLayerCount) {
      this.captureFrameRate = captureFrameRate;
      this.svcTemporalLayerCount = svcTemporalLayerCount;
   }

   /**
    * Reads must follow the write order in writeToParcel, or the float and int would be read from
    * the wrong bytes.
    */
   public CaptureFrameRateMetadata(Parcel parcel) {
      this.captureFrameRate = parcel.readFloat();
      this.svcTemporalLayerCount = parcel.readInt();
   }

   @Override
   public final int describeContents() {
      // No file descriptors or other special objects are written, so no content flags are
      // reported.
      return 0;
   }

   @Override
   public final boolean equals(Object other) {
      // result starts as the identity check. Failing that, it becomes true only when other has
      // this exact class and both fields match.
      boolean notEqual = false;
      boolean same;
      if (this == other) {
         same = true;
      } else {
         same = false;
      }

      boolean result = same;
      if (!same) {
         result = notEqual;
         if (other != null) {
            result = notEqual;
            if (CaptureFrameRateMetadata.class == other.getClass()) {
               CaptureFrameRateMetadata that = (CaptureFrameRateMetadata)other;
               result = notEqual;
               // Float == treats NaN as unequal to itself, so an entry with a NaN frame rate
               // equals only itself through the identity check above.
               if (this.captureFrameRate == that.captureFrameRate) {
                  result = notEqual;
                  if (this.svcTemporalLayerCount == that.svcTemporalLayerCount) {
                     result = true;
                  }
               }
            }
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      // 527 is 17 * 31, so this seeds with 17 and folds in each field by multiplying by 31.
      // Overflow wraps, for example 30.0f with 2 layers gives -66043949.
      return (Float.valueOf(this.captureFrameRate).hashCode() + 527) * 31 + this.svcTemporalLayerCount;
   }

   @Override
   public final String toString() {
      float frameRate = this.captureFrameRate;
      int layerCount = this.svcTemporalLayerCount;
      // Produces text such as "smta: captureFrameRate=30.0, svcTemporalLayerCount=2". 73 is only
      // the builder's starting capacity.
      return (new StringBuilder(73)).append("smta: captureFrameRate=").append(frameRate).append(", svcTemporalLayerCount=").append(layerCount).toString();
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.writeFloat(this.captureFrameRate);
      parcel.writeInt(this.svcTemporalLayerCount);
   }
}
