/*
 * Builds an error-event payload for Gson serialization: public field names become JSON keys,
 * except serverName, which is written as server_name. A new instance gets a fresh event id, fixed
 * logger, platform and SDK values, and empty tag and breadcrumb holders, while the caller fills
 * timestamp, release, serverName and exception. The nested Exception turns a throwable and its
 * whole cause chain into a list of values, each carrying the frames of its own stack trace.
 * Breadcrumb records either a timestamped text or a Response, first clearing large structure
 * fields from some response payloads.
 */
package st.suite.android.comm.http.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

import st.suite.android.suitestinstrumentalservice.communication.model.response.AdminCommandStructureResponse;
import st.suite.android.suitestinstrumentalservice.communication.model.response.ElementSuggestionResponse;
import st.suite.android.suitestinstrumentalservice.communication.model.response.Response;

public class SentryRequest {

  /**
   * A random UUID with its hyphens removed, so each instance gets a 32-character hex id.
   */
  public final String event_id = UUID.randomUUID().toString().replaceAll("-", "");

  public String timestamp;
  public final String logger;
  public final String platform;
  public String release;
  @SerializedName("server_name")
  public String serverName;

  /**
   * Left null by the constructor; callers build it from a throwable and assign it.
   */
  public Exception exception;

  public final Tags tags;
  public final SDK sdk;

  public final Breadcrumbs breadcrumbs;

  public SentryRequest() {
    this.logger = "Suitest.Android.IL.Custom.Sentry.Logger";
    this.platform = "java";
    this.sdk = new SDK();
    this.tags = new Tags();
    this.breadcrumbs = new Breadcrumbs();
  }

  public static class Tags {
    public String appVersion;
    public String packageName;
    public String ILVersion;
    public String appId;
    public String remoteId;
    public String server;
  }

  public static class Exception {
    public List<Value> values = new ArrayList<>();

    /**
     * Walks the cause chain from the given throwable inward and adds one Value per link, so
     * values[0] is the outermost exception. For example, a RuntimeException caused by an
     * IOException yields two values in that order. The throwable must not be null, since its class
     * is read at once.
     */
    public Exception(Throwable throwable) {
      boolean hasNext = true;
      Throwable thr = throwable;

      while (hasNext) {
        final Value value = new Value();
        value.type = thr.getClass().getName();
        value.value = thr.getMessage();
        value.stacktrace = new Value.Stacktrace(thr);
        values.add(value);
        if (thr.getCause() != null) {
          thr = thr.getCause();
        } else {
          hasNext = false;
        }

      }
    }

    public static class Value {
      public String type;
      public String value;

      public Stacktrace stacktrace;

      public static class Stacktrace {
        public List<Frame> frames = new ArrayList<>();

        /**
         * Keeps the frames in getStackTrace order, innermost call first; a frame's file name may
         * be null and its line number negative when the element carries none.
         */
        public Stacktrace(Throwable e) {
          for (StackTraceElement stackTraceElement : e.getStackTrace()) {
            frames.add(new Frame(stackTraceElement.getFileName(), stackTraceElement.getMethodName(), stackTraceElement.getLineNumber()));
          }
        }

        public static class Frame {
          public String filename;
          public String function;
          public int lineno;

          public Frame(String filename, String function, int lineno) {
            this.filename = filename;
            this.function = function;
            this.lineno = lineno;
          }
        }
      }
    }
  }

  public static class SDK {
    public final String name;
    public final String version;

    public SDK() {
      this.name = "custom-android";
      this.version = "1.0.0";
    }
  }

  public static class Breadcrumbs {
    /**
     * Not set here, so it stays null until a caller assigns a deque.
     */
    public Deque<Breadcrumb> values;

    public static class Breadcrumb {
      public long timestamp;
      public String message;
      public Object data;

      public Breadcrumb(long timestamp, String message) {
        this.timestamp = timestamp;
        this.message = message;
      }

      /**
       * Clears structure fields on the wrapped message object itself, so the caller's Response
       * changes too. The text message is set only for the two matching payload types and stays
       * null for any other.
       */
      public Breadcrumb(long timestamp, Response message) {
        this.timestamp = timestamp;
        if (message.message instanceof AdminCommandStructureResponse) {
          ((AdminCommandStructureResponse) message.message).structure = null;
          this.message = "Structure was parsed away.";
        }

        if (message.message instanceof ElementSuggestionResponse) {
          ((ElementSuggestionResponse) message.message).structure = null;
          ((ElementSuggestionResponse) message.message).elements = null;
          this.message = "Structure and elements were parsed away.";
        }
        // Assigned after the clearing above, so serializing data leaves out the removed structure
        // and elements.
        this.data = message;
      }
    }
  }
}
