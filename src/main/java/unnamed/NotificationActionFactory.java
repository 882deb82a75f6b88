/*
 * Starts a Notification.Action.Builder from an icon, a title and the PendingIntent sent when the
 * action is tapped; callers then build it.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.graphics.drawable.Icon;

public abstract class NotificationActionFactory {
  public static Notification.Action.Builder createActionBuilder(Icon icon, CharSequence title,
      PendingIntent intent) {
    return new Notification.Action.Builder(icon, title, intent);
  }
}
