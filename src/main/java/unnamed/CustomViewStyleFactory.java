/*
 * Creates a fresh DecoratedCustomViewStyle for a notification on each call.
 */
package unnamed;

import android.app.Notification;

public abstract class CustomViewStyleFactory {
  public static Notification.DecoratedCustomViewStyle createStyle() {
    return new Notification.DecoratedCustomViewStyle();
  }
}
