/*
 * Runs the phone-call permission flow for StoreDetailFragment. callPhoneWithPermissionCheck runs
 * callPhone when the permission is already held, hands a retry request to onShowRationale when an
 * explanation is due, and otherwise asks the system. onRequestPermissionsResult maps the system's
 * answer back to callPhone, onNeverAskAgain or onPermissionDenied, and request code 17 links the
 * two steps.
 */
package com.android.yungching.fragment;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class StoreDetailFragmentPermissionsDispatcher {
    /**
     * Results that carry any other code are ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_CALLPHONE = 17;
    private static final String[] PERMISSION_CALLPHONE = new String[]{"android.permission.CALL_PHONE"};

    private StoreDetailFragmentPermissionsDispatcher() {
    }

    public static String[] getPermissionCallPhone() {
        return PERMISSION_CALLPHONE;
    }

    public static void callPhoneWithPermissionCheck(@NonNull StoreDetailFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_CALLPHONE)) {
            target.callPhone();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
            target.onShowRationale(new StoreDetailFragmentCallPhonePermissionRequest(target));
        } else {
            target.requestPermissions(
                    PERMISSION_CALLPHONE,
                    REQUEST_CALLPHONE);
        }
    }

    public static void onRequestPermissionsResult(
            @NonNull StoreDetailFragment target,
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

    public static final class StoreDetailFragmentCallPhonePermissionRequest implements PermissionRequest {
        /**
         * Holds the fragment weakly so a pending request does not keep it alive; once the fragment
         * is collected, proceed and cancel do nothing.
         */
        private final WeakReference<StoreDetailFragment> weakTarget;

        private StoreDetailFragmentCallPhonePermissionRequest(@NonNull StoreDetailFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            StoreDetailFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(StoreDetailFragmentPermissionsDispatcher.getPermissionCallPhone(), REQUEST_CALLPHONE);
        }

        @Override
        public void cancel() {
            StoreDetailFragment target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDenied();
        }
    }
}
