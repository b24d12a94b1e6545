/*
 * Fatal reply kept apart from BasicResponse: result is fixed to FATAL, uid is set once, and reason
 * stays null unless the two-argument constructor supplies it.
 */
package st.suite.android.suitestinstrumentalservice.communication.model.response;

public class GenericFatalResponse {

    public final BasicResponse.Result result = BasicResponse.Result.FATAL;

    public final int uid;

    /** Optional. */
    public String reason;

    public GenericFatalResponse(int uid) {
        this.uid = uid;
    }

    public GenericFatalResponse(int uid, String reason) {
        this.uid = uid;
        this.reason = reason;
    }

}
