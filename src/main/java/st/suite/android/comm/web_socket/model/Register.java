/*
 * Plain data holder whose four public strings are all set by its one constructor and remain
 * writable afterwards.
 */
package st.suite.android.comm.web_socket.model;

public class Register {
    public String appId;
    public String remoteId;
    public String platform;
    public String version;

    public Register(String appId, String remoteId, String platform, String version) {
        this.appId = appId;
        this.remoteId = remoteId;
        this.platform = platform;
        this.version = version;
    }
}
