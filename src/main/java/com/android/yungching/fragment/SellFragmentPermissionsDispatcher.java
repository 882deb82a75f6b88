/*
 * Checks and requests the two location permissions for SellFragment, and routes each outcome to
 * the fragment's annotated methods. If permission is held it runs needLocation at once, if a
 * rationale is due it calls onShowRationale with a request object, and otherwise it asks the
 * system. Results with code 16 then go to needLocation, onNeverAskAgain or onPermissionDenied.
 */
package com.android.yungching.fragment;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SellFragmentPermissionsDispatcher {
    private static final String[] PERMISSION_NEEDLOCATION = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    private static final int REQUEST_NEEDLOCATION = 16;

    public static final class SellFragmentNeedLocationPermissionRequest implements PermissionRequest {
        /**
         * A weak reference keeps a pending rationale request from holding the fragment; if the
         * fragment is collected, proceed and cancel do nothing.
         */
        private final WeakReference<SellFragment> weakTarget;

        private SellFragmentNeedLocationPermissionRequest(@NonNull SellFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        public void proceed() {
            SellFragment target = (SellFragment) this.weakTarget.get();
            if (target != null) {
                target.requestPermissions(SellFragmentPermissionsDispatcher.PERMISSION_NEEDLOCATION, 16);
            }
        }

        public void cancel() {
            SellFragment target = (SellFragment) this.weakTarget.get();
            if (target != null) {
                target.onPermissionDenied();
            }
        }
    }

    private SellFragmentPermissionsDispatcher() {
    }

    /**
     * Must be called while attached, because requireActivity throws otherwise.
     */
    public static void needLocationWithPermissionCheck(@NonNull SellFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_NEEDLOCATION)) {
            target.needLocation();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATION)) {
            target.onShowRationale(new SellFragmentNeedLocationPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_NEEDLOCATION, 16);
        }
    }

    public static void onRequestPermissionsResult(@NonNull SellFragment target, int requestCode, int[] grantResults) {
        if (requestCode == 16) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.needLocation();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATION)) {
                target.onNeverAskAgain();
            } else {
                target.onPermissionDenied();
            }
        }
    }
}
