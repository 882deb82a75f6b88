/*
 * Wraps MapFragment's location call in a runtime permission check for fine and coarse location.
 * needLocationWithPermissionCheck runs needLocation straight away when both permissions are held,
 * shows a rationale when the platform asks for one, and otherwise requests them under code 7. The
 * fragment must pass its permission results to onRequestPermissionsResult, which calls
 * needLocation, onNeverAskAgain or onPermissionDenied.
 */
package com.android.yungching.fragment;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MapFragmentPermissionsDispatcher {
  private static final String[] PERMISSION_NEEDLOCATION = new String[] {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

  private static final int REQUEST_NEEDLOCATION = 7;

  private MapFragmentPermissionsDispatcher() {
  }

  public static String[] getPermissionNeedLocation() {
    return PERMISSION_NEEDLOCATION;
  }

  public static void needLocationWithPermissionCheck(@NonNull MapFragment target) {
    String[] PERMISSION_NEEDLOCATION = MapFragmentPermissionsDispatcher.PERMISSION_NEEDLOCATION;
    if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_NEEDLOCATION)) {
      target.needLocation();
    } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATION)) {
      target.onShowRationale(new MapFragmentNeedLocationPermissionRequest(target));
    } else {
      target.requestPermissions(PERMISSION_NEEDLOCATION, REQUEST_NEEDLOCATION);
    }
  }

  public static void onRequestPermissionsResult(@NonNull MapFragment target, int requestCode,
      int[] grantResults) {
    // The literal 7 matches REQUEST_NEEDLOCATION, so results for other request codes are ignored.
    if (requestCode == 7) {
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.needLocation();
      } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATION)) {
        target.onNeverAskAgain();
      } else {
        target.onPermissionDenied();
      }
    }
  }

  /**
   * Given to onShowRationale so the user's choice can resume or cancel the request; the weak
   * reference lets the fragment be collected meanwhile, and each method then does nothing.
   */
  public static final class MapFragmentNeedLocationPermissionRequest implements PermissionRequest {
    private final WeakReference<MapFragment> weakTarget;

    private MapFragmentNeedLocationPermissionRequest(@NonNull MapFragment target) {
      this.weakTarget = new WeakReference<MapFragment>(target);
    }

    @Override
    public void proceed() {
      MapFragment target = weakTarget.get();
      if (target == null) return;
      target.requestPermissions(MapFragmentPermissionsDispatcher.getPermissionNeedLocation(), REQUEST_NEEDLOCATION);
    }

    @Override
    public void cancel() {
      MapFragment target = weakTarget.get();
      if (target == null) return;
      target.onPermissionDenied();
    }
  }
}
