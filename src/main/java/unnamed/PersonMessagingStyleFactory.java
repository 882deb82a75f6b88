/*
 * Creates a MessagingStyle whose own user, the local participant of the conversation, is the given
 * Person.
 */
package unnamed;

import android.app.Notification;
import android.app.Person;

public abstract class PersonMessagingStyleFactory {

  public static Notification.MessagingStyle createStyle(Person user) {
    return new Notification.MessagingStyle(user);
  }
}
