/*
 * Exposes one static entry point through which code hands over a throwable for error reporting.
 */
package st.suite.android.comm.util;

public class ErrorReporting {

  public static void sendException(Throwable exception) {
  }
}
