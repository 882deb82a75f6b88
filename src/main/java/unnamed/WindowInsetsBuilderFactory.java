/*
 * Starts an empty WindowInsets.Builder; callers set each inset type before calling build.
 */
package unnamed;

import android.view.WindowInsets;

public abstract class WindowInsetsBuilderFactory {
  public static WindowInsets.Builder createBuilder() {
    return new WindowInsets.Builder();
  }
}
