/*
 * Loads whole files or streams into byte arrays.
 */
package st.suite.android.comm.util;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Util {

  /**
   * Sizes the array from the file length and uses readFully, so a file that shrinks before reading
   * raises EOFException instead of returning a partly filled array.
   */
  public static byte[] readFile(String path) throws IOException {
    File file = new File(path);
    byte[] contents = new byte[(int) file.length()];
    try (
      InputStream is = new BufferedInputStream(new FileInputStream(file));
      DataInputStream dis = new DataInputStream(is)) {
      dis.readFully(contents);
    }
    return contents;
  }

  /**
   * Returns null for a null stream; otherwise copies in 1024-byte chunks until read returns -1.
   * The input stream is left open for the caller to close.
   */
  public static byte[] stream2Bytes(InputStream inputStream) throws IOException {
    if (inputStream == null) {
      return null;
    } else {
      try (ByteArrayOutputStream output = new ByteArrayOutputStream()) {
        byte[] buffer = new byte[1024];

        int size;
        while ((size = inputStream.read(buffer)) != -1) {
          output.write(buffer, 0, size);
        }

        return output.toByteArray();
      }
    }
  }
}
