/*
 * Runs MenuFragment's camera method only when the CAMERA permission is held. Otherwise it asks for
 * it with request code 8 and routes the answer back through onRequestPermissionsResult.
 */
package com.android.yungching.fragment;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import permissions.dispatcher.PermissionUtils;

final class MenuFragmentPermissionsDispatcher {

  private static final String[] PERMISSION_CAMERA = new String[] {"android.permission.CAMERA"};

  /**
   * Request code that onRequestPermissionsResult matches to tell camera answers from other
   * requests.
   */
  private static final int REQUEST_CAMERA = 8;

  private MenuFragmentPermissionsDispatcher() {
  }

  /**
   * Runs camera at once if permission is already granted, and never shows a rationale before
   * asking.
   */
  public static void cameraWithPermissionCheck(@NonNull MenuFragment target) {
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_CAMERA)) {
      target.camera();
    } else {
      target.requestPermissions(PERMISSION_CAMERA, REQUEST_CAMERA);
    }
  }

  /**
   * Any other request code is ignored.
   */
  public static void onRequestPermissionsResult(@NonNull MenuFragment target, int requestCode,
      @NonNull int[] grantResults) {
    switch (requestCode) {
      case REQUEST_CAMERA:
        // On refusal, onNeverAskAgain runs only when the system would not show a rationale, which
        // after a refusal means the user chose not to be asked again; a plain denial does nothing.
        if (PermissionUtils.verifyPermissions(grantResults)) {
          target.camera();
        } else {
          if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CAMERA)) {
            target.onNeverAskAgain();
          }
        }
        break;
      default:
        break;
    }
  }
}
