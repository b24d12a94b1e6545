/*
 * Parses a test summary message and shows its badge as the preview result. SocketMessageHandler
 * calls it for testSummary messages, which are also the only type that does not hide the current
 * summary first.
 */
package st.suite.android.suitestinstrumentalservice.communication;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import com.google.gson.Gson;

import st.suite.android.suitestinstrumentalservice.SuitestInstrumentalApplication;
import st.suite.android.suitestinstrumentalservice.communication.model.TestSummary;

@Instrumented
class TestHandler extends AbstractRequestHandler {

    public TestHandler(SuitestInstrumentalApplication instrumentalApplication) {
        super(instrumentalApplication);
    }

    public void onTestSummary(Gson gson, String messageString) {
        final TestSummary testSummary = !(gson instanceof Gson)
                ? gson.fromJson(messageString, TestSummary.class)
                : GsonInstrumentation.fromJson(gson, messageString, TestSummary.class);
        // Only the badge of the parsed summary is used. The other fields of TestSummary are
        // ignored here.
        application.showPreviewResult(testSummary.getBadge());
    }
}
