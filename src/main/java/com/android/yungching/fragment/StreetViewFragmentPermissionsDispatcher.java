/*
 * Runs the phone-call permission flow for StreetViewFragment. callPhoneWithPermissionCheck runs
 * callPhone when the permission is already held, hands a retry request to onShowRationale when an
 * explanation is due, and otherwise asks the system. onRequestPermissionsResult maps the answer to
 * callPhone, onNeverAskAgain or onPermissionDenied, and request code 18 links the request to its
 * result.
 */
package com.android.yungching.fragment;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StreetViewFragmentPermissionsDispatcher {
    /**
     * Differs from the store-detail dispatcher's code 17; results that carry any other code are
     * ignored here.
     */
    private static final int REQUEST_CALLPHONE = 18;
    private static final String[] PERMISSION_CALLPHONE = new String[]{"android.permission.CALL_PHONE"};

    private StreetViewFragmentPermissionsDispatcher() {
    }

    public static String[] getPermissionCallPhone() {
        return PERMISSION_CALLPHONE;
    }

    public static void callPhoneWithPermissionCheck(@NonNull StreetViewFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_CALLPHONE)) {
            target.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
            target.onShowRationale(new StreetViewFragmentCallPhonePermissionRequest(target));
        } else {
            target.requestPermissions(
                    PERMISSION_CALLPHONE,
                    REQUEST_CALLPHONE);
        }
    }

    public static void onRequestPermissionsResult(
            @NonNull StreetViewFragment target,
            int requestCode,
            int[] grantResults) {
        if (requestCode == REQUEST_CALLPHONE) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.callPhone();
            } else if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
                target.onNeverAskAgain();
            } else {
                target.onPermissionDenied();
            }
        }
    }

    public static final class StreetViewFragmentCallPhonePermissionRequest implements PermissionRequest {
        /**
         * Holds the fragment weakly so a pending request does not keep it alive; once the fragment
         * is collected, proceed and cancel do nothing.
         */
        private final WeakReference<StreetViewFragment> weakTarget;

        private StreetViewFragmentCallPhonePermissionRequest(@NonNull StreetViewFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            StreetViewFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(StreetViewFragmentPermissionsDispatcher.getPermissionCallPhone(), REQUEST_CALLPHONE);
        }

        @Override
        public void cancel() {
            StreetViewFragment target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDenied();
        }
    }
}
