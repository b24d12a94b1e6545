package app.data;

import androidx.appcompat.widget.o_2;

import resource.Resource;

public final class ByteArrayResource implements Resource<byte[]> {
   /**
    * The array is kept as passed. getSize reports its length in bytes, and recycle releases
    * nothing.
    */
   public final byte[] bytes;

   public ByteArrayResource(byte[] bytes) {
      o_2.w(bytes);
      this.bytes = bytes;
   }

   @Override
   public final Object get() {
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
