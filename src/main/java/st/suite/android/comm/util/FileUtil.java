/*
 * Reads and writes small text files, either under a given directory or in the app's cache
 * directory. Strings are written through a plain byte conversion, and reads decode as UTF-8. Cache
 * files are found in bulk by name prefix and deleted one at a time by exact name. Failures are
 * logged and then either rethrown or swallowed, depending on the method.
 */
package st.suite.android.comm.util;

import android.content.Context;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import st.suite.android.suitestinstrumentalservice.util.Log;

public class FileUtil {
  /**
   * Creates the file only if it does not yet exist, so an existing name fails with an IOException
   * instead of being overwritten. Every IOException is logged and rethrown, while a failing close
   * is ignored.
   */
  public static void storeContent(File directory, String fileName, String content) throws IOException {
    FileOutputStream fos = null;
    try {
      File file = new File(directory, fileName);
      if (file.createNewFile()) {
        fos = new FileOutputStream(file);
        fos.write(content.getBytes());
      } else {
        throw new IOException("Cannot create new file at: " + file.getAbsolutePath());
      }
    } catch (IOException e) {
      Log.error("Cannot write file " + fileName, e);
      throw e;
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException ignored) {
        }
      }
    }
  }

  /**
   * @param fileName Prefix of the temporary file name.
   */
  public static void storeContentsToNewTempFile(Context context, String fileName, String content) {
    // Creates a fresh cache file whose name starts with fileName and, because the suffix is null,
    // ends in .tmp. An IOException is logged and swallowed, so callers get no sign of failure. A
    // prefix shorter than three characters makes createTempFile throw IllegalArgumentException,
    // which is not caught here.
    FileOutputStream fos = null;
    try {
      File file = File.createTempFile(fileName, null, context.getCacheDir());

      fos = new FileOutputStream(file);
      fos.write(content.getBytes());
    } catch (IOException e) {
      Log.error("Cannot write file " + fileName, e);
    } finally {
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException ignored) {
        }
      }
    }
  }

  /**
   * Throws IOException without opening anything when the file is missing or unreadable. Otherwise
   * it reads into a buffer sized from the file length, decodes it as UTF-8, and logs and rethrows
   * any read error.
   */
  public static String readContent(File directory, String fileName) throws IOException {
    File file = new File(directory, fileName);
    if (file.exists() && file.canRead()) {
      try (FileInputStream fis = new FileInputStream(file)) {
        byte[] data = new byte[(int) file.length()];
        fis.read(data);
        return new String(data, StandardCharsets.UTF_8);
      } catch (Exception e) {
        Log.error("Cannot read file " + file.getAbsolutePath(), e);
        throw e;
      }
    } else {
      throw new IOException("File not readable at: " + file.getAbsolutePath());
    }
  }

  public static class FileReadResult {
    public String fileName;
    public String contents;
  }

  /**
   * Takes an exact file name, such as one returned by readTempFileContents, and reports whether
   * deletion succeeded; a missing file yields false.
   */
  public static boolean removeTempFile(Context context, String fileName) {
    File file = new File(context.getCacheDir(), fileName);
    return file.delete();
  }

  /**
   * Selects cache files whose names begin with acceptedPathNames; for example, prefix "log"
   * matches "log123.tmp". Each match gets its entry added before it is read, so a file whose read
   * fails still appears with null contents, and the error is only logged.
   */
  public static List<FileReadResult> readTempFileContents(Context context, final String acceptedPathNames) {

    File[] files = context.getCacheDir().listFiles(new FileFilter() {
      @Override
      public boolean accept(File file) {
        return file.getName().startsWith(acceptedPathNames);
      }
    });

    List<FileReadResult> result = new ArrayList<>();

    for (File file : files) {

      FileReadResult readResult = new FileReadResult();
      result.add(readResult);
      readResult.fileName = file.getName();
      try (FileInputStream fis = new FileInputStream(file)) {
        byte[] data = new byte[(int) file.length()];
        fis.read(data);
        readResult.contents = new String(data, StandardCharsets.UTF_8);
      } catch (Exception e) {
        Log.error("Cannot read file " + file.getAbsolutePath(), e);
      }
    }

    return result;
  }
}
