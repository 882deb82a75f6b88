/*
 * Creates a JobInfo.TriggerContentUri so a job can trigger on changes to the given content URI,
 * with optional flags.
 */
package unnamed;

import android.app.job.JobInfo;
import android.net.Uri;

public abstract class TriggerUriFactory {

  public static JobInfo.TriggerContentUri createTriggerContentUri(Uri uri, int flags) {
    return new JobInfo.TriggerContentUri(uri, flags);
  }
}
