/*
 * Gates the list screen's phone call behind the CALL_PHONE runtime permission.
 * callPhoneWithPermissionCheck calls the activity's callPhone directly when the permission is
 * already held, hands the activity a rationale request when Android says to explain first, and
 * otherwise asks the system. onRequestPermissionsResult then routes the answer for request code 2
 * to callPhone, onNeverAskAgain or onPermissionDenied. The nested request object holds the
 * activity only weakly, so a rationale answered after the activity is gone does nothing.
 */
package com.android.yungching.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class AiRenderListActivityPermissionsDispatcher {
  /**
   * Request code matched in onRequestPermissionsResult; results carrying any other code fall
   * through the switch untouched.
   */
  private static final int REQUEST_CALLPHONE = 2;

  private static final String[] PERMISSION_CALLPHONE = new String[]{"android.permission.CALL_PHONE"};

  private AiRenderListActivityPermissionsDispatcher() {
  }

  public static void callPhoneWithPermissionCheck(@NonNull AiRenderListActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
      target.callPhone();;
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
        target.onShowRationale(new AiRenderListActivityCallPhonePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
      }
    }
  }

  public static String[] getPermissionCallPhone() {
    return PERMISSION_CALLPHONE;
  }

  public static void onRequestPermissionsResult(@NonNull AiRenderListActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CALLPHONE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
          target.callPhone();
        } else {
          // After a denial, a false rationale flag means the user chose not to be asked again, so
          // the never-ask callback runs; otherwise it is a plain denial.
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
            target.onNeverAskAgain();
          } else {
            target.onPermissionDenied();
          }
        }
        break;
    }
  }

  public static final class AiRenderListActivityCallPhonePermissionRequest implements PermissionRequest {
    private final WeakReference<AiRenderListActivity> weakTarget;

    private AiRenderListActivityCallPhonePermissionRequest(@NonNull AiRenderListActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      AiRenderListActivity target = weakTarget.get();
      // The activity may already be collected while the rationale was up; then no request is made.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
    }

    @Override
    public void cancel() {
      AiRenderListActivity target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
