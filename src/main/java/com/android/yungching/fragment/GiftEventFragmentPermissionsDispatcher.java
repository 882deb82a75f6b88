/*
 * Gates GiftEventFragment's needLocation on the fine and coarse location permissions together. The
 * check either runs needLocation at once, hands the fragment a rationale request, or asks the
 * system. The answer returns through onRequestPermissionsResult, matched on REQUEST_NEEDLOCATION,
 * which calls needLocation, onNeverAskAgain or onPermissionDenied.
 */
package com.android.yungching.fragment;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class GiftEventFragmentPermissionsDispatcher {
    private static final String[] PERMISSION_NEEDLOCATION = {"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};

    private static final int REQUEST_NEEDLOCATION = 6;

    private GiftEventFragmentPermissionsDispatcher() {
    }

    public static void needLocationWithPermissionCheck(@NonNull GiftEventFragment target) {
        // Both permissions must already be held; holding only one of them still leads to the
        // rationale or request path.
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_NEEDLOCATION)) {
            target.needLocation();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATION)) {
            target.onShowRationale(new GiftEventFragmentNeedLocationPermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_NEEDLOCATION, REQUEST_NEEDLOCATION);
        }
    }

    public static void onRequestPermissionsResult(@NonNull GiftEventFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_NEEDLOCATION:
                // This succeeds only when every grant result for the request is granted; if either
                // location permission is refused, the denial branch runs.
                if(PermissionUtils.verifyPermissions(grantResults)) {
                    target.needLocation();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_NEEDLOCATION)) {
                        target.onNeverAskAgain();
                    } else {
                        target.onPermissionDenied();
                    }
                }
                break;
        }
    }

    public static final class GiftEventFragmentNeedLocationPermissionRequest implements PermissionRequest {
        /**
         * The weak reference lets the fragment be collected while the rationale is pending.
         * Proceed re-requests both permissions and cancel reports a denial, and both return
         * silently if the fragment is gone.
         */
        private final WeakReference<GiftEventFragment> weakTarget;

        private GiftEventFragmentNeedLocationPermissionRequest(@NonNull GiftEventFragment target) {
            this.weakTarget = new WeakReference<GiftEventFragment>(target);
        }

        @Override
        public void proceed() {
            GiftEventFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_NEEDLOCATION, REQUEST_NEEDLOCATION);
        }

        @Override
        public void cancel() {
            GiftEventFragment target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDenied();
        }
    }
}
