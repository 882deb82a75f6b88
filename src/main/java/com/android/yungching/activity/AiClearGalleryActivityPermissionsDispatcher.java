/*
 * Gates AiClearGalleryActivity.callPhone behind the CALL_PHONE runtime permission. It calls the
 * method at once when the permission is held; otherwise it requests the permission under code 0
 * and calls it when the result confirms the grant.
 */
package com.android.yungching.activity;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import permissions.dispatcher.PermissionUtils;

final class AiClearGalleryActivityPermissionsDispatcher {

    private static final int REQUEST_CALLPHONE = 0;

    private static final String[] PERMISSION_CALLPHONE = new String[] {"android.permission.CALL_PHONE"};


    private AiClearGalleryActivityPermissionsDispatcher() {
    }

    public static void callPhoneWithPermissionCheck(@NonNull AiClearGalleryActivity target) {
        if (PermissionUtils.hasSelfPermissions(target, PERMISSION_CALLPHONE)) {
            target.callPhone();
        } else {
            ActivityCompat.requestPermissions(target, PERMISSION_CALLPHONE, REQUEST_CALLPHONE);
        }
    }

    public static void onRequestPermissionsResult(@NonNull AiClearGalleryActivity target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CALLPHONE:
                // An empty result or any denied entry skips the call without showing the user
                // anything.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.callPhone();
                }
                break;
            default:
                break;
        }
    }
}
