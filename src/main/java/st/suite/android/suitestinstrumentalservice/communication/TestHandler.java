package st.suite.android.suitestinstrumentalservice.communication;

import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import rc.i_2;

import st.suite.android.suitestinstrumentalservice.SuitestInstrumentalApplication;
import st.suite.android.suitestinstrumentalservice.communication.model.TestSummary;

/**
 * Shows the result badge from a received test summary.
 */
@Instrumented
class TestHandler extends AbstractRequestHandler {

    public TestHandler(SuitestInstrumentalApplication instrumentalApplication) {
        super(instrumentalApplication);
    }

    /**
     * A malformed summary throws out to SocketMessageHandler, which answers with a fatal response
     * when the message has a uid.
     */
    public void onTestSummary(i_2 gson, String messageString) {
        final TestSummary testSummary = !(gson instanceof i_2)
                ? gson.c(messageString, TestSummary.class)
                : GsonInstrumentation.fromJson(gson, messageString, TestSummary.class);
        application.showPreviewResult(testSummary.getBadge());
    }
}
