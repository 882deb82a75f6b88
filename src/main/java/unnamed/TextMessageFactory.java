/*
 * Builds a MessagingStyle message whose sender is given as plain text rather than a Person, with a
 * millisecond timestamp.
 */
package unnamed;

import android.app.Notification;

public abstract class TextMessageFactory {
  public static Notification.MessagingStyle.Message createMessage(CharSequence text, long timestamp,
      CharSequence sender) {
    return new Notification.MessagingStyle.Message(text, timestamp, sender);
  }
}
