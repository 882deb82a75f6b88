/*
 * Drives a screen where a member requests a verification code and submits it to confirm the
 * account. On creation it sends a code request straight away. A successful send starts a
 * one-per-second countdown that keeps the resend button disabled. A successful check stores the
 * returned member token and hands off to MainActivity. Clicks on the three tappable views are
 * routed through their tags to the check, send or phone-call paths, and the phone path goes
 * through the permission dispatcher before a call dialog is shown. If the fragment is destroyed
 * before a successful check, five stored account preferences are blanked.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.yungching.activity.MainActivity;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.request.PosCheckCert;
import com.android.yungching.data.api.wapi.request.PosSendCert;
import com.android.yungching.data.api.wapi.response.ResInitialData;
import com.android.yungching.data.api.wapi.response.ResSendCertData;
import com.android.yungching.progressbar.SmoothProgressBar;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FacebookEventUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;

import veldedex.housefun.R;

import java.util.Timer;
import java.util.TimerTask;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * Marks the class for PermissionsDispatcher, whose VerifyMemberFragmentPermissionsDispatcher gates
 * callPhone behind the CALL_PHONE permission and routes the result to the annotated handlers
 * below.
 */
@RuntimePermissions
@SuppressLint("HardwareIds")
public class VerifyMemberFragment extends BaseEntryFragment implements View.OnClickListener {
    /**
     * The view fields are looked up in onCreateView and wired in onActivityCreated, so they are
     * null until the view has been created.
     */
    View mSendVerificationBtn;
    View mCompleteVerificationBtn;
    TextView mAccountTextView;
    EditText mVerifyAccountEditText;
    View mDescription;
    /**
     * Set true in onActivityCreated and cleared only by a successful check; while it is true,
     * onDestroy blanks the stored token and profile preferences.
     */
    private boolean mNeedClearMemberToken;
    /**
     * Remaining ticks of the resend countdown; enableTimer sets it to 30 and each timer tick
     * decrements it on the timer's thread.
     */
    private int mCountDownLimit;
    /**
     * Null whenever no countdown is running; both enableTimer and the task itself cancel it and
     * null it.
     */
    private Timer mCountDownTimer;
    SmoothProgressBar mSmoothProgressBar;
    /**
     * Created with the constructing thread's looper, so the re-enable runnable runs there instead
     * of on the timer thread.
     */
    private Handler mHandler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            mSendVerificationBtn.setEnabled(true);
        }
    };

    /**
     * Any running countdown is cancelled first, so repeated calls never leave two timers ticking.
     * With enable true it restarts from 30 on a daemon timer whose first tick fires immediately,
     * so ticks at 0, 1, ..., 29 seconds take the count to 29, 28, ..., 0, and the send button is
     * re-enabled about 29 seconds after a send.
     */
    private void enableTimer(boolean enable) {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        if (enable) {
            mCountDownLimit = 30;
            mCountDownTimer = new Timer(true);
            mCountDownTimer.schedule(new CountDownTimerTask(), 0, 1000);
        }
    }

    /**
     * request check cert with the entered verification code
     */
    private void requestCheckCert() {
        //disable button for response only
        mCompleteVerificationBtn.setEnabled(false);
        //request
        mSmoothProgressBar.setVisibility(View.VISIBLE);
        mState.setLastRequestCacheKey("CHECK_CERT");
        PosCheckCert request = new PosCheckCert();
        // The stored UUID preference is read with the system ANDROID_ID passed as its default
        // value; requestSendCert builds the same id the same way.
        request.setDeviceUid(Utils.getDataFromSharedPreference(mActivity,
                "PREF_KEY_UUID", Settings.Secure.getString(mActivity.getBaseContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID)));
        request.setMemberToken(Utils.getDataFromSharedPreference(mActivity, "PREF_KEY_MEMBER_TOKEN",
                ""));
        request.setOSType(1);
        request.setDeviceToken(Utils.getDeviceToken());
        // The code is sent exactly as typed; onClick has already rejected an empty field, and no
        // other format check is made.
        request.setCertCode(mVerifyAccountEditText.getText().toString());
        request.setMethod("Inquire");
        // onCompleted restores the button and hides the progress bar without looking at its flags,
        // while onSuccess handles only a successful response.
        DataProvider.getInstance().getServerAPI().checkCert(request).enqueue(new ResponseHandler<ResInitialData>(getActivity(), getViewLifecycleOwner()) {
            @Override
            public void onCompleted(boolean boolCancel, boolean inBackground) {
                //enable button
                mCompleteVerificationBtn.setEnabled(true);
                //dismiss progress
                mSmoothProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ResInitialData response) {
                // The token is saved and the flag cleared before leaving, so onDestroy does not
                // wipe the token that was just stored.
                Utils.updateSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", response.getMemberToken());
                mNeedClearMemberToken = false;
                //FB Event
                FacebookEventUtils.completeSignUp(getActivity(), response.getMemberToken());
                MatomoUtils.signUp(getActivity());
                Utils.updateSharedPreference(getActivity(), "PREF_KEY_WEB_MAX_UID", response.getWebMaxUid());
                // The response travels as an extra, CLEAR_TOP reuses a MainActivity already in the
                // back stack, and finishing the host activity ends the verification flow.
                Intent intent = new Intent(mActivity, MainActivity.class);
                intent.putExtra("CHECK_CERT", response);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                mActivity.finish();
            }
        });
    }

    /**
     * request send cert and get send cert data
     */
    private void requestSendCert() {
        //disable button for response only; after a sent code, until the countdown ends
        mSendVerificationBtn.setEnabled(false);
        mSmoothProgressBar.setVisibility(View.VISIBLE);
        mState.setLastRequestCacheKey("SEND_CERT");
        //request
        PosSendCert request = new PosSendCert();
        request.setDeviceUid(Utils.getDataFromSharedPreference(mActivity,
                "PREF_KEY_UUID", Settings.Secure.getString(mActivity.getBaseContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID)));
        request.setOSType(1);
        request.setMethod("Inquire");
        DataProvider.getInstance().getServerAPI().sendCert(request).enqueue(new ResponseHandler<ResSendCertData>(getActivity(), getViewLifecycleOwner()) {
            @Override
            public void onCompleted(boolean isSuccess, boolean inBackground) {
                // After a success the send button stays disabled here, because the countdown
                // started in onSuccess re-enables it; after a failure it is enabled at once so the
                // user can retry.
                if (!isSuccess)
                    mSendVerificationBtn.setEnabled(true);
                mSmoothProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ResSendCertData response) {
                // Only a non-zero register type replaces the account label; for zero the label
                // keeps its layout text.
                if (response.getRegisterType() != 0) {
                    mAccountTextView.setText(response.getAccount());
                }
                // Restarts the countdown, cancelling any countdown left over from an earlier send.
                enableTimer(true);
            }
        });
    }

    /**
     * Runs only after CALL_PHONE is granted, reached through callPhoneWithPermissionCheck in
     * showPhoneCallDialog.
     */
    @NeedsPermission({"android.permission.CALL_PHONE"})
    public void callPhone() {
        final WarningDialog hasDialog2 = new WarningDialog(getActivity());
        hasDialog2.setDialogTitle(getString(R.string.call_warning_title));
        String phoneNumber = getString(R.string.verify_member_phone);
        hasDialog2.setDialogContent(
                phoneNumber + "\n" + getString(R.string.calling_announcement1) + getString(R.string.calling_announcement2) + getString(R.string.calling_announcement3));
        // Confirming places the call directly with ACTION_CALL, which depends on the granted
        // permission; the URI is built by formatting the phone_call string with the number.
        hasDialog2.setOKBtnOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(getString(R.string.phone_call, phoneNumber)));
            startActivityForResult(intent, 0);
            hasDialog2.dismiss();
        });
        hasDialog2.setCancelBtnOnClickListener(view -> hasDialog2.dismiss());
        hasDialog2.show();
    }

    @OnPermissionDenied({"android.permission.CALL_PHONE"})
    public void onPermissionDenied() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity.getEntryActivityViewModel().setTitle(R.string.enter_verification);
        // A state that already exists is reused, and an empty one is created only when none
        // exists, before it is bound to the view model.
        if (mState == null) {
            mState = new FragmentState();
        }
        mViewModel.bindData(mState);
        // Set here so that leaving this screen without a successful check clears the stored
        // credentials in onDestroy.
        mNeedClearMemberToken = true;
        //complete button
        mCompleteVerificationBtn.setTag(R.id.lay_complete_verification);
        mCompleteVerificationBtn.setOnClickListener(this);
        //send button
        mSendVerificationBtn.setTag(R.id.lay_send_verification);
        mSendVerificationBtn.setOnClickListener(this);
        // Disabled until the first send finishes; from then on it is re-enabled either on a failed
        // send or when the countdown reaches zero.
        mSendVerificationBtn.setEnabled(false);
        //description button
        mDescription.setTag(R.id.txt_verification_desc);
        mDescription.setOnClickListener(this);
        //set loading view
        mSmoothProgressBar.setIndeterminateDrawable(new SmoothProgressDrawable.Builder(mActivity)
                .interpolator(new DecelerateInterpolator())
                .build());
        mSmoothProgressBar.setVisibility(View.GONE);
        //send verification code
        requestSendCert();
    }

    @Override
    public void onClick(View view) {
        int id = (int) view.getTag();
        if (id == R.id.lay_complete_verification) {
            // An empty code opens a warning dialog instead of calling the server.
            if (mVerifyAccountEditText.getText().toString().equals("")) {
                WarningDialog hasDialog = new WarningDialog(getActivity());
                hasDialog.setDialogTitle(mActivity.getString(R.string.enter_verification));
                hasDialog.setDialogContent(mActivity.getString(R.string.enter_verification_notification));
                hasDialog.setOKBtnOnClickListener(view1 -> hasDialog.dismiss());
                hasDialog.show();
            } else {
                requestCheckCert();
            }
        } else if (id == R.id.lay_send_verification) {
            requestSendCert();
        } else if (id == R.id.txt_verification_desc) {
            showPhoneCallDialog();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        mActivity.getEntryActivityViewModel().showFragment(this);
        View root = layoutInflater.inflate(R.layout.content_verify_memeber, viewGroup, false);
        mAccountTextView = root.findViewById(R.id.txt_phone_number);
        mVerifyAccountEditText = root.findViewById(R.id.edittext_account);
        mCompleteVerificationBtn = root.findViewById(R.id.lay_complete_verification);
        mSendVerificationBtn = root.findViewById(R.id.lay_send_verification);
        mDescription = root.findViewById(R.id.txt_verification_desc);
        mSmoothProgressBar = root.findViewById(R.id.smprogressbar);
        return root;
    }

    /**
     * Stops the countdown first. Then, unless a check succeeded, it blanks the username, token,
     * client id, phone and email preferences.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        enableTimer(false);
        if (mNeedClearMemberToken) {
            Utils.updateSharedPreference(getActivity(), "PREF_KEY_USERNAME", "");
            Utils.updateSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", "");
            Utils.updateSharedPreference(getActivity(), "PREF_KEY_CLIENT_ID", "");
            Utils.updateSharedPreference(getActivity(), "PREF_KEY_USER_PHONE", "");
            Utils.updateSharedPreference(getActivity(), "PREF_KEY_USER_EMAIL", "");
        }
    }

    /**
     * Used when the user has chosen never to be asked for CALL_PHONE again.
     */
    @OnNeverAskAgain({"android.permission.CALL_PHONE"})
    public void onNeverAskAgain() {
        (new WarningDialog(getActivity(), 5)).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result lets the dispatcher call callPhone, onPermissionDenied or
        // onNeverAskAgain once the system prompt closes.
        VerifyMemberFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({"android.permission.CALL_PHONE"})
    public void onShowRationale(final PermissionRequest permissionRequest) {
        // Proceeds at once, so no rationale is shown before the system prompt appears again.
        permissionRequest.proceed();
    }

    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
    }

    private void showPhoneCallDialog() {
        // If CALL_PHONE is already granted, callPhone runs directly; otherwise the permission is
        // requested and the handlers above take over.
        VerifyMemberFragmentPermissionsDispatcher.callPhoneWithPermissionCheck(this);
    }

    // counts down once a second and re-enables the send button when it reaches zero
    public class CountDownTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the timer's background thread; only the button change is posted through the
            // handler.
            mCountDownLimit--;
            if (mCountDownLimit == 0) {
                // Cancelling from inside the task stops further ticks, and the field is nulled so
                // a later enableTimer finds nothing to cancel.
                mCountDownTimer.cancel();
                mCountDownTimer = null;
                mHandler.post(runnable);
            }
        }
    }
}
