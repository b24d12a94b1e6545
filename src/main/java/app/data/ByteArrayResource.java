/*
 * Wraps a byte array as a Glide resource whose size is the array length. The array is held as
 * passed and recycle does nothing, so the bytes stay readable after recycling.
 */
package app.data;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public final class ByteArrayResource implements Resource<byte[]> {
   public final byte[] bytes;

   public ByteArrayResource(byte[] bytes) {
      // A null array is rejected here, so getSize never dereferences null.
      Preconditions.checkNotNull(bytes);
      this.bytes = bytes;
   }

   @Override
   public final byte[] get() {
      return this.bytes;
   }

   @Override
   public final int getSize() {
      return this.bytes.length;
   }

   @Override
   public final Class<byte[]> getResourceClass() {
      return byte[].class;
   }

   @Override
   public final void recycle() {
   }
}
