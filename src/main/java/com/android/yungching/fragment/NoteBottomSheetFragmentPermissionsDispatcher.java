/*
 * Runs NoteBottomSheetFragment's callPhone only when CALL_PHONE is held. Otherwise it either hands
 * the fragment a rationale request object or asks the system directly with request code 11. The
 * answer comes back through onRequestPermissionsResult, which picks between callPhone,
 * OnNeverAskAgain and OnPermissionDenied. The nested request class lets the rationale step later
 * re-request or cancel without keeping the fragment alive.
 */
package com.android.yungching.fragment;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class NoteBottomSheetFragmentPermissionsDispatcher {

  private static final String[] PERMISSION_CALLPHONE = new String[] {"android.permission.CALL_PHONE"};

  private static final int REQUEST_CALLPHONE = 11;

  private NoteBottomSheetFragmentPermissionsDispatcher() {
  }

  /**
   * Three outcomes in order: granted means call at once, rationale advised means hand over a
   * request object, otherwise ask the system.
   */
  public static void callPhoneWithPermissionCheck(@NonNull NoteBottomSheetFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_CALLPHONE)) {
      target.callPhone();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
      target.OnShowRationale(new NoteBottomSheetFragmentCallPhonePermissionRequest(target));
    } else {
      target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
    }
  }

  /**
   * Request codes other than 11 are ignored.
   */
  public static void onRequestPermissionsResult(@NonNull NoteBottomSheetFragment target,
      int requestCode, @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONE:
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.callPhone();
        } else {
          // After a refusal, no rationale flag means the user blocked further asks, so
          // OnNeverAskAgain runs; otherwise it counts as a plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
            target.OnNeverAskAgain();
          } else {
            target.OnPermissionDenied();
          }
        }
        break;
      default:
        break;
    }
  }

  /**
   * Given to OnShowRationale: proceed asks the system for the permission and cancel reports a
   * denial.
   */
  public static final class NoteBottomSheetFragmentCallPhonePermissionRequest implements PermissionRequest {
    /**
     * Weak, so a pending request does not keep a destroyed fragment in memory; once it is
     * collected, both methods do nothing.
     */
    private final WeakReference<NoteBottomSheetFragment> weakTarget;

    private NoteBottomSheetFragmentCallPhonePermissionRequest(@NonNull NoteBottomSheetFragment target) {
      this.weakTarget = new WeakReference<NoteBottomSheetFragment>(target);
    }

    @Override
    public void proceed() {
      NoteBottomSheetFragment target = weakTarget.get();
      if (target == null) return;
      // Uses the same code 11 as a direct request, so the answer goes through the same result
      // branch.
      target.requestPermissions(NoteBottomSheetFragmentPermissionsDispatcher.PERMISSION_CALLPHONE, NoteBottomSheetFragmentPermissionsDispatcher.REQUEST_CALLPHONE);
    }

    @Override
    public void cancel() {
      NoteBottomSheetFragment target = weakTarget.get();
      if (target == null) return;
      target.OnPermissionDenied();
    }
  }
}
