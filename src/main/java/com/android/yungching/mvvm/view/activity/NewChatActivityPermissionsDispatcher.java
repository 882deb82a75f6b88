/*
 * Gates NewChatActivity's pick and take actions behind camera and external-storage-write
 * permissions, using the PermissionsDispatcher library's types. A WithPermissionCheck call runs
 * the action at once if every permission is held. Otherwise it either asks the activity to show a
 * rationale, or requests the permissions with request code 9 or 10. The activity must forward
 * onRequestPermissionsResult here. That call runs the action on full grant, and otherwise calls
 * onNeverAskAgain or onPermissionDenied. The rationale request objects hold the activity weakly:
 * proceed re-issues the system request, and cancel reports a denial.
 */
package com.android.yungching.mvvm.view.activity;

import android.Manifest;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class NewChatActivityPermissionsDispatcher {
    /**
     * These codes tell the two flows apart in onRequestPermissionsResult, so the activity's other
     * request codes must not reuse them.
     */
    private static final int REQUEST_PICK = 9;
    private static final int REQUEST_TAKE = 10;
    /**
     * Both arrays hold the same two permissions, but each flow checks and requests only its own
     * array.
     */
    private static final String[] PERMISSION_PICK = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static final String[] PERMISSION_TAKE = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private NewChatActivityPermissionsDispatcher() {
    }

    /**
     * Returns the internal array itself, so callers must not write into it or later checks would
     * change.
     */
    public static String[] getPickPermissions() {
        return PERMISSION_PICK;
    }


    public static String[] getTakePermissions() {
        return PERMISSION_TAKE;
    }


    /**
     * The requestCode must be the one this class issued. grantResults are checked as a whole, so
     * any single denial fails the flow.
     */
    public static void onRequestPermissionsResult(@NonNull NewChatActivity newChatActivity, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PICK:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    newChatActivity.pick();
                } else {
                    // After a denial, no need for a rationale is read as a permanent "don't ask
                    // again". Otherwise it counts as an ordinary denial.
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(newChatActivity, PERMISSION_PICK)) {
                        newChatActivity.onNeverAskAgain();
                    } else {
                        newChatActivity.onPermissionDenied();
                    }
                }
                break;
            case REQUEST_TAKE:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    newChatActivity.take();
                } else {
                    if (!PermissionUtils.shouldShowRequestPermissionRationale(newChatActivity, PERMISSION_TAKE)) {
                        newChatActivity.onNeverAskAgain();
                    } else {
                        newChatActivity.onPermissionDenied();
                    }
                }
                break;
            // Unrelated codes are ignored, so the activity can forward every result here.
            default:
                break;
        }
    }


    public static void pickWithPermissionCheck(@NonNull NewChatActivity newChatActivity) {
        // Requires every permission in the set. One missing permission triggers the request path.
        if (PermissionUtils.hasSelfPermissions(newChatActivity, PERMISSION_PICK)) {
            newChatActivity.pick();
        } else {
            // The system request is postponed until the rationale's PermissionRequest calls
            // proceed.
            if (PermissionUtils.shouldShowRequestPermissionRationale(newChatActivity, PERMISSION_PICK)) {
                newChatActivity.onShowRationale(new NewChatActivityPickPermissionRequest(newChatActivity));
            } else {
                ActivityCompat.requestPermissions(newChatActivity, PERMISSION_PICK, REQUEST_PICK);
            }
        }
    }


    /**
     * Same flow as pick, but with the take permission set and REQUEST_TAKE.
     */
    public static void takeWithPermissionCheck(@NonNull NewChatActivity newChatActivity) {
        if (PermissionUtils.hasSelfPermissions(newChatActivity, PERMISSION_TAKE)) {
            newChatActivity.take();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(newChatActivity, PERMISSION_TAKE)) {
                newChatActivity.onShowRationale(new NewChatActivityTakePermissionRequest(newChatActivity));
            } else {
                ActivityCompat.requestPermissions(newChatActivity, PERMISSION_TAKE, REQUEST_TAKE);
            }
        }
    }

    public static final class NewChatActivityTakePermissionRequest implements PermissionRequest {
        /**
         * A weak reference keeps a pending rationale from holding a destroyed activity in memory.
         * Once it is collected, proceed and cancel do nothing.
         */
        private final WeakReference<NewChatActivity> weakTarget;

        /**
         * Private, so instances are only created by takeWithPermissionCheck.
         */
        private NewChatActivityTakePermissionRequest(@NonNull NewChatActivity newChatActivity) {
            this.weakTarget = new WeakReference<>(newChatActivity);
        }

        @Override
        public void proceed() {
            NewChatActivity newChatActivity = weakTarget.get();
            if (newChatActivity == null) return;
            // Same request as the direct path, so the answer lands in the REQUEST_TAKE case.
            ActivityCompat.requestPermissions(newChatActivity, PERMISSION_TAKE, REQUEST_TAKE);
        }

        @Override
        public void cancel() {
            NewChatActivity newChatActivity = weakTarget.get();
            if (newChatActivity == null) return;
            // Declining the rationale is reported as an ordinary denial, never as never-ask-again.
            newChatActivity.onPermissionDenied();
        }
    }

    /**
     * Mirrors the take request, but targets the pick permission set and REQUEST_PICK.
     */
    public static final class NewChatActivityPickPermissionRequest implements PermissionRequest {
        private final WeakReference<NewChatActivity> weakTarget;

        private NewChatActivityPickPermissionRequest(@NonNull NewChatActivity newChatActivity) {
            this.weakTarget = new WeakReference<>(newChatActivity);
        }

        @Override
        public void proceed() {
            NewChatActivity newChatActivity = weakTarget.get();
            if (newChatActivity == null) return;
            ActivityCompat.requestPermissions(newChatActivity, PERMISSION_PICK, REQUEST_PICK);
        }

        @Override
        public void cancel() {
            NewChatActivity newChatActivity = weakTarget.get();
            if (newChatActivity == null) return;
            newChatActivity.onPermissionDenied();
        }
    }
}
