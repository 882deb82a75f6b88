/*
 * Sends each call attempt through a CALL_PHONE check. If the permission is already granted it
 * calls the fragment's callPhone at once; otherwise it either passes a request object to the
 * fragment's rationale hook or asks the system directly. The fragment forwards permission results
 * back here, and the shared request code links each result to this request.
 */
package com.android.yungching.fragment;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class VerifyMemberFragmentPermissionsDispatcher {
    /**
     * onRequestPermissionsResult ignores any result that arrives with a different code.
     */
    private static final int REQUEST_CALLPHONE = 19;

    private static final String[] PERMISSION_CALLPHONE = new String[]{
            "android.permission.CALL_PHONE"};

    private VerifyMemberFragmentPermissionsDispatcher() {
    }

    public static void callPhoneWithPermissionCheck(@NonNull VerifyMemberFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_CALLPHONE)) {
            target.callPhone();
        } else {
            // A rationale is called for after an earlier refusal; the fragment's onShowRationale
            // then decides by calling proceed or cancel on the request object.
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
                target.onShowRationale(new VerifyMemberFragmentCallPhonePermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
            }
        }
    }

    public static void onRequestPermissionsResult(@NonNull VerifyMemberFragment target, int requestCode,
                                                  int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALLPHONE:
                // callPhone runs only if every entry in grantResults is granted.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callPhone();
                } else {
                    // A refusal after which the system would show no rationale is treated as
                    // never-ask-again.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
                        target.onNeverAskAgain();
                    } else {
                        target.onPermissionDenied();
                    }
                }
                break;
            default:
                break;
        }
    }

    public static final class VerifyMemberFragmentCallPhonePermissionRequest implements PermissionRequest {
        /**
         * Held weakly so a pending request does not keep the fragment alive; once the fragment is
         * collected, proceed and cancel do nothing.
         */
        private final WeakReference<VerifyMemberFragment> weakTarget;

        private VerifyMemberFragmentCallPhonePermissionRequest(@NonNull VerifyMemberFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            VerifyMemberFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }

        @Override
        public void cancel() {
            VerifyMemberFragment target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDenied();
        }
    }
}
