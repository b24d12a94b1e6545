/*
 * ClientInfo whose package name, pid and uid come from a platform RemoteUserInfo or match one.
 */
package session;

import android.media.session.MediaSessionManager.RemoteUserInfo;

public final class RemoteUser extends ClientInfo {

    public RemoteUser(String packageName, int pid, int uid) {
        super(packageName, pid, uid);
        new RemoteUserInfo(packageName, pid, uid);
    }

    public RemoteUser(RemoteUserInfo userInfo) {
        super(userInfo.getPackageName(), userInfo.getPid(), userInfo.getUid());
    }

    /**
     * Static helper that reads the package name straight from a RemoteUserInfo without wrapping
     * it.
     */
    public static String packageNameOf(RemoteUserInfo rui) {
        return rui.getPackageName();
    }
}
