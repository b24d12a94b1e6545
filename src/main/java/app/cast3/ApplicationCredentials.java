/*
 * Holds an application id and a session id as an immutable value that can be compared, hashed and
 * written to a Parcel, with CREATOR supplying the reverse path.
 */
package app.cast3;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ApplicationCredentials extends ze.a_2 {
    public static final Parcelable.Creator<ApplicationCredentials> CREATOR = new ApplicationCredentialsCreator();

    public final String applicationId;

    public final String sessionId;

    public ApplicationCredentials(String appId, String sessId) {
        this.applicationId = appId;
        this.sessionId = sessId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApplicationCredentials)) {
            return false;
        }
        ApplicationCredentials other = (ApplicationCredentials) obj;
        // Both ids are compared pairwise through ye.k_2.a, and hashCode uses the same two fields,
        // so equal objects hash alike.
        return ye.k_2.a(this.applicationId, other.applicationId) &&
               ye.k_2.a(this.sessionId, other.sessionId);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{this.applicationId, this.sessionId});
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ids are written under tags 1 and 2 between the opening and closing calls, and the
        // value returned by the first call is handed to the last.
        int size = androidx.compose.ui.platform.a0_2.L(dest, 20293);
        androidx.compose.ui.platform.a0_2.H(dest, 1, this.applicationId);
        androidx.compose.ui.platform.a0_2.H(dest, 2, this.sessionId);
        androidx.compose.ui.platform.a0_2.M(dest, size);
    }
}
