/*
 * Lets Glide reread a ByteBuffer from its start. The Factory wraps the incoming data in a
 * rewinder, and rewindAndGet moves the position back to zero and hands back that same buffer
 * rather than a copy.
 */
package app.data;

import com.bumptech.glide.load.data.DataRewinder;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferFetcher implements DataRewinder {
   public final ByteBuffer buffer;

   public ByteBufferFetcher(ByteBuffer buffer) {
      this.buffer = buffer;
   }

   @Override
   public final void cleanup() {
   }

   /**
    * Only the position is reset, so the limit and the contents stay as the caller left them.
    */
   @Override
   public final Object rewindAndGet() throws IOException {
      ((Buffer)this.buffer).position(0);
      ByteBuffer rewound = this.buffer;
      return rewound;
   }

   public static final class Factory implements DataRewinder.Factory {
      @Override
      public final DataRewinder build(Object data) {
         // Casts without checking, so the data must be a ByteBuffer, as getDataClass declares.
         ByteBuffer buffer = (ByteBuffer)data;
         return new ByteBufferFetcher(buffer);
      }

      @Override
      public final Class<ByteBuffer> getDataClass() {
         return ByteBuffer.class;
      }
   }
}
