/*
 * Creates a new DecoratedMediaCustomViewStyle, the media variant of the decorated custom view
 * notification style.
 */
package unnamed;

import android.app.Notification;

public abstract class MediaCustomViewStyleFactory {
  public static Notification.DecoratedMediaCustomViewStyle createStyle() {
    return new Notification.DecoratedMediaCustomViewStyle();
  }
}
