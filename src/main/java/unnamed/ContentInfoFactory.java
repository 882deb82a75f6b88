/*
 * Starts a ContentInfo.Builder for the clip data and source; callers set further fields, then
 * build.
 */
package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public abstract class ContentInfoFactory {

  public static ContentInfo.Builder createBuilder(ClipData clipData, int source) {
    return new ContentInfo.Builder(clipData, source);
  }
}
