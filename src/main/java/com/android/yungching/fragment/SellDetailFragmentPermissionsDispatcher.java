/*
 * Gates SellDetailFragment's phone call behind the CALL_PHONE runtime permission, using the
 * permissions dispatcher library's helpers. callPhoneWithPermissionCheck calls straight through
 * when the permission is granted; otherwise it shows the fragment's rationale or requests the
 * permission. The fragment must forward results to onRequestPermissionsResult, which then places
 * the call, reports a denial or reports never-ask-again.
 */
package com.android.yungching.fragment;

import android.Manifest;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class SellDetailFragmentPermissionsDispatcher {
    private static final String[] PERMISSION_CALLPHONE = new String[] {Manifest.permission.CALL_PHONE};

    /**
     * Checked in onRequestPermissionsResult; results carrying any other code are ignored.
     */
    private static final int REQUEST_CALLPHONE = 14;

    private SellDetailFragmentPermissionsDispatcher() {
    }

    public static void callPhoneWithPermissionCheck(@NonNull SellDetailFragment target) {
        if (PermissionUtils.hasSelfPermissions(target.requireActivity(), PERMISSION_CALLPHONE)) {
            target.callPhone();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_CALLPHONE)) {
                target.onShowRationale(new SellDetailFragmentCallPhonePermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
            }
        }
    }

    public static void onRequestPermissionsResult(@NonNull SellDetailFragment target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALLPHONE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callPhone();
                } else {
                    // After a denial, no rationale being due is taken to mean the user chose not
                    // to be asked again.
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

    /**
     * Handed to the rationale UI. It holds the fragment weakly, so a pending choice does not keep
     * it alive, and both actions do nothing once the fragment is gone.
     */
    public static final class SellDetailFragmentCallPhonePermissionRequest implements PermissionRequest {
        private final WeakReference<SellDetailFragment> weakTarget;

        private SellDetailFragmentCallPhonePermissionRequest(@NonNull SellDetailFragment target) {
            this.weakTarget = new WeakReference<>(target);
        }

        @Override
        public void proceed() {
            SellDetailFragment target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }

        @Override
        public void cancel() {
            SellDetailFragment target = weakTarget.get();
            if (target == null) return;
            target.onPermissionDenied();
        }
    }
}
