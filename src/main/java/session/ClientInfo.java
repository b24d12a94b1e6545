/*
 * Identifies a media session client by package name, pid and uid. Equality ignores the pid
 * whenever either side's pid is negative.
 */
package session;

import android.text.TextUtils;

import java.util.Objects;

public class ClientInfo {
    public String packageName;
    public int pid;
    public int uid;

    public ClientInfo(String packageName, int pid, int uid) {
        this.packageName = packageName;
        this.pid = pid;
        this.uid = uid;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClientInfo)) {
            return false;
        }
        ClientInfo clientInfo = (ClientInfo) obj;
        // Pids only take part in the comparison when both of them are known.
        if (this.pid >= 0 && clientInfo.pid >= 0) {
            return TextUtils.equals(this.packageName, clientInfo.packageName)
                    && this.pid == clientInfo.pid
                    && this.uid == clientInfo.uid;
        }
        // Example: (pkg, -1, 1000) equals (pkg, 42, 1000) because one side's pid is unknown.
        return TextUtils.equals(this.packageName, clientInfo.packageName) && this.uid == clientInfo.uid;
    }

    @Override
    public final int hashCode() {
        // The pid is left out of the hash because equal objects may differ in pid; including it
        // would break the hash contract.
        return Objects.hash(this.packageName, this.uid);
    }
}
