/*
 * Base response with uid and Result. The enum maps to "success", "fail", "failed" and "fatal", so
 * FAIL and FAILED are distinct values on the wire.
 */
package st.suite.android.suitestinstrumentalservice.communication.model.response;

import com.google.gson.annotations.SerializedName;

public class BasicResponse {
    public int uid;
    public Result result;

    public enum Result {
        @SerializedName("success")
        SUCCESS,
        @SerializedName("fail")
        FAIL,
        @SerializedName("failed")
        FAILED,
        @SerializedName("fatal")
        FATAL;
    }

    /**
     * Leaves uid at 0 and result null.
     */
    public BasicResponse(){}

    public BasicResponse(Result result) {
        this.result = result;
    }

    public BasicResponse(int _uid, Result result) {
        this.uid = _uid;
        this.result = result;
    }
}
