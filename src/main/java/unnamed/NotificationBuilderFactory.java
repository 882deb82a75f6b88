/*
 * Starts a Notification.Builder tied to the given channel id, for callers to fill in and build.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;

public abstract class NotificationBuilderFactory {

  public static Notification.Builder createBuilder(Context context, String channelId) {
    return new Notification.Builder(context, channelId);
  }
}
