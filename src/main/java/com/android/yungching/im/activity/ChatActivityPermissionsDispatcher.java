/*
 * Routes the camera-and-storage permission result to ChatActivity. Request code 0 with every
 * permission granted calls takePhoto, any denial calls showWarningDialog, and other request codes
 * are ignored.
 */
package com.android.yungching.im.activity;

import android.Manifest;

import androidx.annotation.NonNull;

import permissions.dispatcher.PermissionUtils;

final class ChatActivityPermissionsDispatcher {
    private static final int REQUEST_TAKEPHOTO = 0;
    private static final String[] PERMISSION_TAKEPHOTO = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * The private constructor allows only static use.
     */
    private ChatActivityPermissionsDispatcher() {
    }

    public static void onRequestPermissionsResult(@NonNull ChatActivity target, int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_TAKEPHOTO) {
            if (PermissionUtils.verifyPermissions(grantResults)) {
                target.takePhoto();
            } else {
                target.showWarningDialog();
            }
        }
    }
}
