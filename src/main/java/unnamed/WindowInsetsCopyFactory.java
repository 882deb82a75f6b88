/*
 * Starts a WindowInsets.Builder seeded from existing insets, so callers change only some values.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsCopyFactory {

  public static WindowInsets.Builder createBuilder(WindowInsets insets) {
    return new WindowInsets.Builder(insets);
  }
}
