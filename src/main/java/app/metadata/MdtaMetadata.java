/*
 * Holds one key-value entry from mdta metadata: a string key, a raw byte value and two integer
 * indicators for type and locale. It crosses a Parcel in the order key, value, type, locale, and
 * the Parcel constructor reads the same order back. equals and hashCode cover all four fields and
 * compare the byte array by content. toString shows only the key.
 */
package app.metadata;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.exoplayer2.util.Util;


import java.util.Arrays;

import com.google.android.exoplayer2.metadata.Metadata;

public final class MdtaMetadata implements Metadata.Entry {
   public static final Parcelable.Creator<MdtaMetadata> CREATOR = new Parcelable.Creator() {
      @Override
      public final Object createFromParcel(Parcel parcel) {
         return new MdtaMetadata(parcel);
      }

      @Override
      public final Object[] newArray(int size) {
         return new MdtaMetadata[size];
      }
   };
   public final String key;
   public final int localeIndicator;
   public final byte[] value;
   public final int typeIndicator;

   public MdtaMetadata(int typeIndicator, int localeIndicator, String key, byte[] value) {
      this.key = key;
      // The array is stored by reference, so later changes the caller makes to it show through
      // this entry.
      this.value = value;
      this.typeIndicator = typeIndicator;
      this.localeIndicator = localeIndicator;
   }

   public MdtaMetadata(Parcel parcel) {
      String key = parcel.readString();
      int level = Util.SDK_INT;
      this.key = key;
      // Reads the length-prefixed array that writeByteArray writes, keeping the field order that
      // writeToParcel uses.
      this.value = parcel.createByteArray();
      this.typeIndicator = parcel.readInt();
      this.localeIndicator = parcel.readInt();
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
         if (other != null && MdtaMetadata.class == other.getClass()) {
            MdtaMetadata that = (MdtaMetadata)other;
            // The key must be non-null here or the call throws. Arrays.equals lets two different
            // arrays with the same bytes match.
            if (!this.key.equals(that.key) || !Arrays.equals(this.value, that.value) || this.typeIndicator != that.typeIndicator || this.localeIndicator != that.localeIndicator) {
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
      // Seeds with 527 and multiplies by 31 before each field. Key "a" (hash 97), an empty value
      // (hash 1), type 1 and locale 0 give ((624 * 31 + 1) * 31 + 1) * 31 = 18590576.
      return (((527 + this.key.hashCode()) * 31 + Arrays.hashCode(this.value)) * 31 + this.typeIndicator) * 31 + this.localeIndicator;
   }

   @Override
   public final String toString() {
      // String.valueOf turns a null key into "null". Both branches yield "mdta: key=" followed by
      // that text.
      String text = String.valueOf(this.key);
      if (text.length() != 0) {
         text = "mdta: key=".concat(text);
      } else {
         text = new String("mdta: key=");
      }

      return text;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      parcel.writeString(this.key);
      parcel.writeByteArray(this.value);
      parcel.writeInt(this.typeIndicator);
      parcel.writeInt(this.localeIndicator);
   }
}
