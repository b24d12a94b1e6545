/*
 * start launches one background thread that runs logcat for this process and streams each line to
 * the application's sendToSocket until close is called. Subclasses decide, in onTaskException,
 * what happens when reading fails.
 */
package st.suite.android.suitestinstrumentalservice.log_capture;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import st.suite.android.suitestinstrumentalservice.SuitestInstrumentalApplication;
import st.suite.android.suitestinstrumentalservice.communication.SocketMessageHandler;
import st.suite.android.suitestinstrumentalservice.communication.model.response.AdminCommandResponse;
import st.suite.android.suitestinstrumentalservice.communication.model.response.Response;

/**
 * Reads this process's device log and passes each line to the server as a console response.
 * Lines holding the library's own socket traffic (the forbidden parts) are not passed on, so
 * sending a line does not produce another one.
 */
public abstract class AbstractLogHandler {

    public static final String FORBIDDEN_MESSAGE_PART_GOT = "<<< got: ";
    public static final String FORBIDDEN_MESSAGE_PART_SEND = ">>> send: ";

    private final SuitestInstrumentalApplication application;
    /**
     * Both fields are volatile because close runs on a different thread from the reader loop that
     * checks them.
     */
    private volatile boolean closed;
    private volatile Process process;

    public AbstractLogHandler(Gson gson, SuitestInstrumentalApplication application) {
        this.application = application;
    }

    public abstract void onTaskException(Exception e);

    public AbstractLogHandler start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The --pid option limits the log to this app's process, and -v time prefixes
                    // each line with a timestamp.
                    process = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "time", "--pid=" + android.os.Process.myPid()});
                    final BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                    String line;
                    // The loop ends when close was called or when logcat's output ends.
                    while (!closed && (line = reader.readLine()) != null) {
                        if (line.contains(FORBIDDEN_MESSAGE_PART_GOT) || line.contains(FORBIDDEN_MESSAGE_PART_SEND)) {
                            continue;
                        }
                        final AdminCommandResponse response = new AdminCommandResponse(0, line);
                        response.type = AdminCommandResponse.Type.CONSOLE;
                        application.sendToSocket(new Response(SocketMessageHandler.MessageType.RESPONSE_ADMIN_COMMAND, response), false);
                    }
                } catch (Exception e) {
                    // Destroying the process in close makes the read fail or end. Because closed
                    // is set first, that failure is not reported.
                    if (!closed) {
                        onTaskException(e);
                    }
                }
            }
        }, "SuitestLogHandler").start();
        // Returns itself so a caller can construct, start and keep the handler in one expression.
        return this;
    }

    public void close() {
        closed = true;
        if (process != null) {
            process.destroy();
        }
    }
}
