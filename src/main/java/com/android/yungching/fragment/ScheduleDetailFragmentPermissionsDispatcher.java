/*
 * Runs a phone call from ScheduleDetailFragment only after the CALL_PHONE runtime permission is
 * settled. callPhoneWithPermissionCheck calls straight through if the permission is held, shows
 * the fragment's rationale, or asks the system. onRequestPermissionsResult must be passed the
 * fragment's permission results to finish the flow with callPhone, onNeverAskAgain or
 * onPermissionDenied.
 */
package com.android.yungching.fragment;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class ScheduleDetailFragmentPermissionsDispatcher {

  private static final String[] PERMISSION_CALLPHONE = new String[] {"android.permission.CALL_PHONE"};

  /**
   * One request code ties requestPermissions to the result switch; results carrying any other code
   * fall to default and are ignored.
   */
  private static final int REQUEST_CALLPHONE = 13;

  private ScheduleDetailFragmentPermissionsDispatcher() {
  }

  public static String[] getCallPhonePermissions() {
    return PERMISSION_CALLPHONE;
  }

  public static void callPhoneWithPermissionCheck(@NonNull ScheduleDetailFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_CALLPHONE)) {
      target.callPhone();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
      // The fragment decides from the rationale whether to call proceed, which re-requests, or
      // cancel, which reports denial.
      target.onShowRationale(new ScheduleDetailFragmentCallPhonePermissionRequest(target));
    } else {
      target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
    }
  }

  public static void onRequestPermissionsResult(@NonNull ScheduleDetailFragment target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.callPhone();
        } else {
          // After a denial, a false rationale flag means the user chose not to be asked again.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
            target.onNeverAskAgain();
          } else {
            target.onPermissionDenied();
          }
        }
      break;
      default:
      break;
    }
  }

  public static final class ScheduleDetailFragmentCallPhonePermissionRequest implements PermissionRequest {
    /**
     * A weak reference keeps a pending rationale from holding the fragment; proceed and cancel do
     * nothing once it is collected.
     */
    private final WeakReference<ScheduleDetailFragment> weakTarget;

    private ScheduleDetailFragmentCallPhonePermissionRequest(@NonNull ScheduleDetailFragment target) {
      this.weakTarget = new WeakReference<ScheduleDetailFragment>(target);
    }

    @Override
    public void proceed() {
      ScheduleDetailFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(ScheduleDetailFragmentPermissionsDispatcher.getCallPhonePermissions(), REQUEST_CALLPHONE);
    }

    @Override
    public void cancel() {
      ScheduleDetailFragment target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
