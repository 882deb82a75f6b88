/*
 * Builds one MessagingStyle message with text, a timestamp in milliseconds and a Person as sender,
 * for adding to a style.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;

public abstract class PersonMessageFactory {
  public static Notification.MessagingStyle.Message createMessage(CharSequence text, long timestamp,
      Person sender) {
    return new Notification.MessagingStyle.Message(text, timestamp, sender);
  }
}
