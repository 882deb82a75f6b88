/*
 * Gates DetailFragment's callPhone action on the CALL_PHONE runtime permission. When the
 * permission is already held, the check calls callPhone at once; otherwise it either hands the
 * fragment a rationale request or asks the system directly. The system's answer comes back through
 * onRequestPermissionsResult, matched by REQUEST_CALLPHONE, which then calls callPhone,
 * onNeverAskAgain or onPermissionDenied.
 */
package com.android.yungching.fragment;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class DetailFragmentPermissionsDispatcher {
    private static final String[] PERMISSION_CALLPHONE = {"android.permission.CALL_PHONE"};

    /**
     * Both request paths use this code so that onRequestPermissionsResult can recognise the
     * answer; any other code falls through the switch with no effect.
     */
    private static final int REQUEST_CALLPHONE = 5;

    private DetailFragmentPermissionsDispatcher() {
    }

    public static void callPhoneWithPermissionCheck(@NonNull DetailFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_CALLPHONE)) {
            target.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
            target.onShowRationale(new DetailFragmentCallPhonePermissionRequest(target));
        } else {
            target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }
    }

    public static void onRequestPermissionsResult(@NonNull DetailFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALLPHONE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callPhone();
                } else {
                    // After a denial, a false rationale flag means the system will no longer show
                    // the prompt, so the fragment goes to onNeverAskAgain instead of
                    // onPermissionDenied.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
                        target.onNeverAskAgain();
                    } else {
                        target.onPermissionDenied();
                    }
                }
                break;
        }
    }

    public static final class DetailFragmentCallPhonePermissionRequest implements PermissionRequest {
        /**
         * The fragment is held weakly so a pending rationale prompt does not keep it alive; once
         * it has been collected, proceed and cancel do nothing.
         */
        private final WeakReference<DetailFragment> weakTarget;

        private DetailFragmentCallPhonePermissionRequest(@NonNull DetailFragment target) {
            this.weakTarget = new WeakReference<DetailFragment>(target);
        }

        @Override
        public void proceed() {
            DetailFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }

        @Override
        public void cancel() {
            DetailFragment target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDenied();
        }
    }
}
