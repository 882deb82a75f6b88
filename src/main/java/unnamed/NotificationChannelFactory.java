/*
 * Creates a NotificationChannel from an id, a user-visible name and an importance level; it still
 * needs registering with NotificationManager.
 */
package unnamed;

import android.app.NotificationChannel;

public abstract class NotificationChannelFactory {
  public static NotificationChannel createChannel(String id, CharSequence name, int importance) {
    return new NotificationChannel(id, name, importance);
  }
}
