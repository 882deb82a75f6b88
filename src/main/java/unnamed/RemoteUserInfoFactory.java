/*
 * Wraps a package name, a process id and a user id into a MediaSessionManager.RemoteUserInfo
 * describing a remote caller.
 */
package unnamed;

import android.media.session.MediaSessionManager;

public abstract class RemoteUserInfoFactory {
  public static MediaSessionManager.RemoteUserInfo createUserInfo(String packageName, int pid,
          int uid) {
    return new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
  }
}
