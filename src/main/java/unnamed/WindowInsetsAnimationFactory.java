/*
 * Creates a WindowInsetsAnimation covering the inset types set in the typeMask bits, driven by the
 * interpolator over durationMillis milliseconds.
 */
package unnamed;

import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

public abstract class WindowInsetsAnimationFactory {
  public static WindowInsetsAnimation createAnimation(int typeMask, Interpolator interpolator, long
      durationMillis) {
    return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
  }
}
