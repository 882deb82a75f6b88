/*
 * Starts a PrecomputedText.Params.Builder from a TextPaint; further layout options are set before
 * build is called.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class PrecomputedTextFactory {
  public static PrecomputedText.Params.Builder createParamsBuilder(
      TextPaint textPaint) {
    return new PrecomputedText.Params.Builder(textPaint);
  }
}
