/*
 * Gates BuildingFragment's phone call behind the CALL_PHONE permission.
 * callPhoneWithPermissionCheck calls callPhone directly when the permission is granted. When the
 * system asks for a rationale, it shows one with a request object that can proceed or cancel;
 * otherwise it asks for the permission. BuildingFragment must forward its permission result here,
 * where it is turned into callPhone, onNeverAskAgain or onPermissionDenied.
 */
package com.android.yungching.fragment;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class BuildingFragmentPermissionsDispatcher {
    private static final String[] PERMISSION_CALLPHONE = new String[] {"android.permission.CALL_PHONE"};

    /**
     * The result handler acts only on this code; any other requestCode is ignored.
     */
    private static final int REQUEST_CALLPHONE = 4;

    private BuildingFragmentPermissionsDispatcher() {
    }

    public static void callPhoneWithPermissionCheck(@NonNull BuildingFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_CALLPHONE)) {
            target.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
            target.onShowRationale(new BuildingFragmentCallPhonePermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }
    }

    public static void onRequestPermissionsResult(@NonNull BuildingFragment target, int requestCode,
            int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALLPHONE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callPhone();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
                    target.onNeverAskAgain();
                } else {
                    target.onPermissionDenied();
                }
                break;
            default:
                break;
        }
    }

    public static final class BuildingFragmentCallPhonePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so that a pending rationale does not keep a destroyed fragment alive.
         * proceed and cancel do nothing once the fragment has been collected.
         */
        private final WeakReference<BuildingFragment> weakTarget;

        private BuildingFragmentCallPhonePermissionRequest(@NonNull BuildingFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            BuildingFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(BuildingFragmentPermissionsDispatcher.PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }

        @Override
        public void cancel() {
            BuildingFragment target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDenied();
        }
    }
}
