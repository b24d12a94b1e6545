/*
 * Builds a fatal reply for a test line that cannot be handled. The constructor presets code
 * lineTypeNotSupported and errorType invalidInput, and leaves lineId and message.info for the
 * caller to fill.
 */
package st.suite.android.suitestinstrumentalservice.communication.model.response;

import com.google.gson.annotations.SerializedName;

public class TestQueryResponse extends BasicResponse {

    public TestQueryResponse() {
        message = new Message();
        message.code = Message.Code.LINE_TYPE_NOT_SUPPORTED;
        result = Result.FATAL;
    }

    public static class Message {

        public enum Code {
            /**
             * The SerializedName value is the string Gson writes for this constant.
             */
            @SerializedName("lineTypeNotSupported") LINE_TYPE_NOT_SUPPORTED
        }

        public Code code;
        public AdminCommandResponse.Info info;
    }

    public enum ErrorType {
        @SerializedName("invalidInput") INVALID_INPUT
    }

    public String lineId;
    public ErrorType errorType = ErrorType.INVALID_INPUT;
    public Message message;

}
