/*
 * Creates a MessagingStyle from the user's display name as text, rather than from a Person object.
 */
package unnamed;

import android.app.Notification;

public abstract class TextMessagingStyleFactory {
  public static Notification.MessagingStyle createStyle(CharSequence userDisplayName) {
    return new Notification.MessagingStyle(userDisplayName);
  }
}
