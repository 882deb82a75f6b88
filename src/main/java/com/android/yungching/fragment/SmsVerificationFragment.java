/*
 * Runs the SMS code step of the sign-up, SMS-login and forgotten-password flows: it can request a
 * code, checks the code the user types, and restarts a 60-second countdown before a new code may
 * be requested. The factory methods store the arguments in a Bundle, and onAttach copies them into
 * fields, so it must run before onCreateView, which reads smsType. smsType decides which server
 * pair is used to send and to check a code, and calledFromType decides which analytics labels are
 * logged. onActivityCreated wires both buttons to the single onClick, which tells them apart by
 * tag. A successful check saves the member data to shared preferences, starts
 * PasswordSettingActivity or MainActivity and finishes the host activity; a failed check shows a
 * WarningDialog.
 */
package com.android.yungching.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.yungching.activity.MainActivity;
import com.android.yungching.activity.PasswordSettingActivity;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.request.PosCheckCert;
import com.android.yungching.data.api.wapi.request.PosForgetPwd;
import com.android.yungching.data.api.wapi.request.PosSendCert;
import com.android.yungching.data.api.wapi.response.ResForgetPwdData;
import com.android.yungching.data.api.wapi.response.ResInitialData;
import com.android.yungching.data.api.wapi.response.ResSendCertData;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FacebookEventUtils;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;

import veldedex.housefun.R;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts as the click listener for both its verify and resend buttons; onClick tells them apart by
 * the resource-id tags set in onActivityCreated.
 */
public class SmsVerificationFragment extends BaseEntryFragment implements View.OnClickListener {

    /**
     * mAccount is the account both shown in txtPhoneNumber and sent with every request;
     * calledFromType and smsType are compared with equals on many paths, so both must be non-null
     * once onAttach has run.
     */
    String mAccount, calledFromType, smsType;
    FrameLayout mProgressBar;
    TextView mTxtVerifyConfirm, mTxtResendSms, mTxtHint, mTxtValidTime;
    EditText mEdtSmsVerifyNumber;
    TextView txtPhoneNumber;
    /**
     * Read back with a default of 1 when the first factory was used; any other value makes the
     * check requests carry subId as well.
     */
    int type;
    String subId;

    /**
     * Creates the fragment without a login type or sub id, so onAttach later sets type to 1 and
     * subId to null.
     */
    public static SmsVerificationFragment newInstance(String account, String calledFromType, String smsType) {
        Bundle bundle = new Bundle();
        bundle.putString("LOGIN_ACCOUNT", account);
        bundle.putString("REQUEST_CALLED_FROM_TYPE", calledFromType);
        bundle.putString("REQUEST_CALLED_SMS_TYPE", smsType);
        SmsVerificationFragment smsVerificationFragment = new SmsVerificationFragment();
        smsVerificationFragment.setArguments(bundle);
        return smsVerificationFragment;
    }

    /**
     * Creates the fragment with a login type and sub id; a type other than 1 makes fetch_API_015_2
     * and fetch_API_082 send subId with the code.
     */
    public static SmsVerificationFragment newInstance(String account, String calledFromType, String smsType, int type, String subId) {
        Bundle bundle = new Bundle();
        bundle.putString("LOGIN_ACCOUNT", account);
        bundle.putString("REQUEST_CALLED_FROM_TYPE", calledFromType);
        bundle.putString("REQUEST_CALLED_SMS_TYPE", smsType);
        bundle.putInt("REQUEST_KEY_LOGIN_TYPE", type);
        bundle.putString("REQUEST_KEY_LOGIN_SUB_ID", subId);
        SmsVerificationFragment smsVerificationFragment = new SmsVerificationFragment();
        smsVerificationFragment.setArguments(bundle);
        return smsVerificationFragment;
    }

    /**
     * Checks a sign-up code through checkCertV2 and, on success, saves the returned member data
     * and moves on to PasswordSettingActivity; the progress bar shown here is hidden again in
     * onCompleted.
     */
    private void fetch_API_015_2() {
        this.mProgressBar.setVisibility(View.VISIBLE);
        PosCheckCert posCheckCert = new PosCheckCert();
        // The device id is the stored PREF_KEY_UUID, or the platform ANDROID_ID when nothing has
        // been stored under that key.
        posCheckCert.setDeviceUid(Utils.getDataFromSharedPreference(this.mActivity, "PREF_KEY_UUID", Settings.Secure.getString(this.mActivity.getBaseContext().getContentResolver(), "android_id")));
        // The default member token here is null, whereas fetch_API_050_2 and fetch_API_082 fall
        // back to an empty string.
        posCheckCert.setMemberToken(Utils.getDataFromSharedPreference(this.mActivity, "PREF_KEY_MEMBER_TOKEN", null));
        posCheckCert.setOSType(1);
        posCheckCert.setDeviceToken(Utils.getDeviceToken());
        posCheckCert.setCertCode(this.mEdtSmsVerifyNumber.getText().toString());
        posCheckCert.setMethod("Inquire");
        posCheckCert.setAccount(this.mAccount);
        posCheckCert.setType(this.type);
        // The type is sent on every call, but the sub id only when type is not 1; with the first
        // factory type stays 1 and no sub id is sent.
        if (type!=1){
            posCheckCert.setSubID(subId);
        }
        // The handler is given the view lifecycle owner, so its callbacks are tied to this
        // fragment's view and not just to the activity.
        DataProvider.getInstance().getServerAPI().checkCertV2(posCheckCert).enqueue(new ResponseHandler<ResInitialData>(getActivity(), this.getViewLifecycleOwner()) {

            @Override
            public void onSuccess(ResInitialData resInitialData) {
                // The member token is written here and again further down with the same value,
                // together with the remaining profile fields.
                Utils.updateSharedPreference(SmsVerificationFragment.this.getActivity(), "PREF_KEY_USER_ID", resInitialData.getUserId());
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_MEMBER_TOKEN", resInitialData.getMemberToken());
                Utils.getDataFromSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_UNIVERSAL_ID", "");
                FacebookEventUtils.login(SmsVerificationFragment.this.mActivity, resInitialData.getMemberToken());
                // Only a sign-up entry logs the sign_up_complete event; other calledFromType
                // values go straight on to the Matomo login.
                if (SmsVerificationFragment.this.calledFromType.equals("CALLED_FROM_SIGN_UP")) {
                    GA4RecordDataFormat gA4RecordDataFormat = new GA4RecordDataFormat();
                    gA4RecordDataFormat.setEventName("sign_up_complete");
                    gA4RecordDataFormat.setScreenName("會員 | 註冊 | 簡訊認證");
                    gA4RecordDataFormat.setScreenClass("/memberyc/user/signup/verify");
                    gA4RecordDataFormat.setEventCategory("app_sign_event");
                    gA4RecordDataFormat.setBlockName("app_navtop_signupverify");
                    gA4RecordDataFormat.setMethod("phone");
                    FirebaseEventUtils.logClick(SmsVerificationFragment.this.getActivity(), gA4RecordDataFormat);
                }
                MatomoUtils.login(SmsVerificationFragment.this.mActivity, resInitialData.getMemberToken());
                // Blank name parts become empty strings before they are joined last name first, so
                // a last name of Lin with a blank first name stores Lin, and two blank parts store
                // an empty string.
                String lastName = StringUtils.isNotBlank(resInitialData.getLastName()) ? resInitialData.getLastName() : "";
                String firstName = StringUtils.isNotBlank(resInitialData.getFirstName()) ? resInitialData.getFirstName() : "";
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_WEB_MAX_UID", resInitialData.getWebMaxUid());
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_USERNAME", lastName + firstName);
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_USER_PHONE", resInitialData.getMobilePhone());
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_MEMBER_TOKEN", resInitialData.getMemberToken());
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_CLIENT_ID", resInitialData.getClientID());
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_USER_EMAIL", resInitialData.getEMail());
                // The activity is started only while the fragment is still attached; the
                // preferences above are written either way.
                if (SmsVerificationFragment.this.getActivity() != null) {
                    Intent intent = new Intent();
                    intent.setClass(SmsVerificationFragment.this.mActivity, PasswordSettingActivity.class);
                    intent.putExtra("LOGIN_ACCOUNT", SmsVerificationFragment.this.mAccount);
                    // The whole response object goes along as an extra, so ResInitialData must be
                    // a type an Intent extra can carry.
                    intent.putExtra("REQUEST_KEY_LOGIN_DATA", resInitialData);
                    intent.putExtra("REQUEST_CALLED_FROM_TYPE", SmsVerificationFragment.this.calledFromType);
                    intent.putExtra("REQUEST_KEY_LOGIN_TYPE", SmsVerificationFragment.this.type);
                    SmsVerificationFragment.this.startActivity(intent);
                    // Finishing the host activity removes the entry screens, so Back from the
                    // password screen does not return here.
                    SmsVerificationFragment.this.mActivity.finish();
                }
            }

            @Override
            public void onError(final ResInitialData resInitialData, String status, final String errorCode, final String errorMsg, boolean flag) {
                super.onError(resInitialData, status, errorCode, errorMsg, flag);
                // The dialog is made non-cancelable, so the user has to press its button, which
                // makes the chosen listener below run.
                final WarningDialog warningDialog = new WarningDialog(SmsVerificationFragment.this.mActivity);
                warningDialog.setDialogTitle("簡訊認證");
                warningDialog.setDialogContent(errorMsg);
                warningDialog.setCancelable(false);
                // For error code E100019 the button logs a wrong-code click for sign-up or login
                // entries and then swaps the entry flow back to a new LoginFragment; any other
                // error code just closes the dialog and leaves the user here to retry.
                if ("E100019".equals(errorCode)) {
                    warningDialog.setOKBtnOnClickListener("確定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (SmsVerificationFragment.this.calledFromType.equals("CALLED_FROM_SIGN_UP")) {
                                GA4RecordDataFormat gA4RecordDataFormat = new GA4RecordDataFormat();
                                gA4RecordDataFormat.setEventName("click_item");
                                gA4RecordDataFormat.setScreenName("會員 | 註冊 | 簡訊認證");
                                gA4RecordDataFormat.setScreenClass("/memberyc/user/signup/verify");
                                gA4RecordDataFormat.setEventCategory("app_sign_event");
                                gA4RecordDataFormat.setBlockName("app_navtop_signupverify");
                                gA4RecordDataFormat.setTerm("驗證碼有誤");
                                FirebaseEventUtils.logClick(SmsVerificationFragment.this.getActivity(), gA4RecordDataFormat);
                            } else if (SmsVerificationFragment.this.calledFromType.equals("CALLED_FROM_LOGIN")) {
                                GA4RecordDataFormat gA4RecordDataFormat = new GA4RecordDataFormat();
                                gA4RecordDataFormat.setEventName("click_item");
                                gA4RecordDataFormat.setScreenName("會員 | 忘記密碼 | 簡訊認證");
                                gA4RecordDataFormat.setScreenClass("/memberyc/user/reset/verify");
                                gA4RecordDataFormat.setEventCategory("app_sign_event");
                                gA4RecordDataFormat.setBlockName("app_resetverify_main");
                                gA4RecordDataFormat.setTerm("驗證碼有誤");
                                FirebaseEventUtils.logClick(SmsVerificationFragment.this.getActivity(), gA4RecordDataFormat);
                            }
                            SmsVerificationFragment.this.mActivity.getEntryActivityViewModel().changeFragment(new LoginFragment(), false);
                            warningDialog.dismiss();
                        }
                    });
                } else {
                    warningDialog.setOKBtnOnClickListener("確定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            warningDialog.dismiss();
                        }
                    });
                }
                warningDialog.show();
            }

            // Runs after either outcome and hides the progress bar shown at the start of the
            // request.
            @Override
            public void onCompleted(boolean firstFlag, boolean secondFlag) {
                SmsVerificationFragment.this.mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks the server to send a sign-up code; it is called from onCreateView for a sign-up entry
     * and again on each resend.
     */
    private void fetch_API_014_V2() {
        PosSendCert posSendCert = new PosSendCert();
        posSendCert.setDeviceUid(Utils.getDataFromSharedPreference(this.mActivity, "PREF_KEY_UUID", Settings.Secure.getString(this.mActivity.getContentResolver(), "android_id")));
        posSendCert.setAccount(this.mAccount);
        posSendCert.setOSType(1);
        posSendCert.setMethod("Inquire");
        // Success and completion are empty and onError is not overridden, so failures get only the
        // default handling that ResponseHandler provides and the screen does not change.
        DataProvider.getInstance().getServerAPI().sendCertV2(posSendCert).enqueue(new ResponseHandler<ResSendCertData>(this.mActivity, getViewLifecycleOwner()) {
            @Override
            public void onSuccess(ResSendCertData resSendCertData) {

            }

            @Override
            public void onCompleted(boolean firstFlag, boolean secondFlag) {
            }
        });
    }

    /**
     * Asks the server to send a new code in the forgotten-password flow; it is used only from the
     * resend button, as onCreateView sends nothing for that flow.
     */
    private void fetch_API_016_2() {
        PosForgetPwd posForgetPwd = new PosForgetPwd();
        posForgetPwd.setAccount(this.mAccount);
        posForgetPwd.setDeviceUid(Utils.getDataFromSharedPreference(this.mActivity, "PREF_KEY_UUID", Settings.Secure.getString(this.mActivity.getBaseContext().getContentResolver(), "android_id")));
        posForgetPwd.setOSType(1);
        posForgetPwd.setMethod("Inquire");
        DataProvider.getInstance().getServerAPI().forgetPassword(posForgetPwd).enqueue(new ResponseHandler<ResForgetPwdData>(this.mActivity, getViewLifecycleOwner()) {
            @Override
            public void onSuccess(ResForgetPwdData resForgetPwdData) {

            }

            @Override
            public void onCompleted(boolean firstFlag, boolean secondFlag) {
            }
        });
    }

    /**
     * Checks a code in the forgotten-password flow through pwSmsCheckCertV2; unlike the other two
     * check calls it sends neither type nor sub id.
     */
    private void fetch_API_050_2() {
        this.mProgressBar.setVisibility(View.VISIBLE);
        PosCheckCert posCheckCert = new PosCheckCert();
        posCheckCert.setDeviceUid(Utils.getDataFromSharedPreference(this.mActivity, "PREF_KEY_UUID", Settings.Secure.getString(this.mActivity.getBaseContext().getContentResolver(), "android_id")));
        posCheckCert.setMemberToken(Utils.getDataFromSharedPreference(this.mActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        posCheckCert.setOSType(1);
        posCheckCert.setDeviceToken(Utils.getDeviceToken());
        posCheckCert.setCertCode(this.mEdtSmsVerifyNumber.getText().toString());
        posCheckCert.setMethod("Inquire");
        posCheckCert.setAccount(this.mAccount);
        DataProvider.getInstance().getServerAPI().pwSmsCheckCertV2(posCheckCert).enqueue(new ResponseHandler<ResInitialData>(this.mActivity, getViewLifecycleOwner()) {
            @Override
            public void onSuccess(ResInitialData resInitialData) {
                // The user id is not stored on this path, unlike in the sign-up and login checks.
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_MEMBER_TOKEN", resInitialData.getMemberToken());
                Utils.getDataFromSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_UNIVERSAL_ID", "");
                FacebookEventUtils.login(SmsVerificationFragment.this.mActivity, resInitialData.getMemberToken());
                if (SmsVerificationFragment.this.calledFromType.equals("CALLED_FROM_SIGN_UP")) {
                    GA4RecordDataFormat gA4RecordDataFormat = new GA4RecordDataFormat();
                    gA4RecordDataFormat.setEventName("sign_up_complete");
                    gA4RecordDataFormat.setScreenName("會員 | 註冊 | 簡訊認證");
                    gA4RecordDataFormat.setScreenClass("/memberyc/user/signup/verify");
                    gA4RecordDataFormat.setEventCategory("app_sign_event");
                    gA4RecordDataFormat.setBlockName("app_navtop_signupverify");
                    gA4RecordDataFormat.setMethod("phone");
                    FirebaseEventUtils.logClick(SmsVerificationFragment.this.getActivity(), gA4RecordDataFormat);
                }
                MatomoUtils.login(SmsVerificationFragment.this.mActivity, resInitialData.getMemberToken());
                String lastName = StringUtils.isNotBlank(resInitialData.getLastName()) ? resInitialData.getLastName() : "";
                String firstName = StringUtils.isNotBlank(resInitialData.getFirstName()) ? resInitialData.getFirstName() : "";
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_WEB_MAX_UID", resInitialData.getWebMaxUid());
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_USERNAME", lastName + firstName);
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_USER_PHONE", resInitialData.getMobilePhone());
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_MEMBER_TOKEN", resInitialData.getMemberToken());
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_CLIENT_ID", resInitialData.getClientID());
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_USER_EMAIL", resInitialData.getEMail());
                // The intent carries no login type, so PasswordSettingActivity receives the
                // account, the response and calledFromType only.
                if (SmsVerificationFragment.this.getActivity() != null) {
                    Intent intent = new Intent();
                    intent.setClass(SmsVerificationFragment.this.mActivity, PasswordSettingActivity.class);
                    intent.putExtra("LOGIN_ACCOUNT", SmsVerificationFragment.this.mAccount);
                    intent.putExtra("REQUEST_KEY_LOGIN_DATA", resInitialData);
                    intent.putExtra("REQUEST_CALLED_FROM_TYPE", SmsVerificationFragment.this.calledFromType);
                    SmsVerificationFragment.this.startActivity(intent);
                    SmsVerificationFragment.this.mActivity.finish();
                }
            }

            @Override
            public void onError(ResInitialData resInitialData, String status, String errorCode, String errorMsg, boolean flag) {
                super.onError(resInitialData, status, errorCode, errorMsg, flag);
                // This dialog does not call setCancelable(false), and every error code gets the
                // same button.
                final WarningDialog warningDialog = new WarningDialog(SmsVerificationFragment.this.mActivity);
                warningDialog.setDialogTitle("簡訊認證");
                warningDialog.setDialogContent(errorMsg);
                // The button logs a wrong-code click for sign-up or login entries and then only
                // closes the dialog, so the user stays on this screen to try again.
                warningDialog.setOKBtnOnClickListener("確定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SmsVerificationFragment.this.calledFromType.equals("CALLED_FROM_SIGN_UP")) {
                            GA4RecordDataFormat gA4RecordDataFormat = new GA4RecordDataFormat();
                            gA4RecordDataFormat.setEventName("click_item");
                            gA4RecordDataFormat.setScreenName("會員 | 註冊 | 簡訊認證");
                            gA4RecordDataFormat.setScreenClass("/memberyc/user/signup/verify");
                            gA4RecordDataFormat.setEventCategory("app_sign_event");
                            gA4RecordDataFormat.setBlockName("app_navtop_signupverify");
                            gA4RecordDataFormat.setTerm("驗證碼有誤");
                            FirebaseEventUtils.logClick(SmsVerificationFragment.this.getActivity(), gA4RecordDataFormat);
                        } else if (SmsVerificationFragment.this.calledFromType.equals("CALLED_FROM_LOGIN")) {
                            GA4RecordDataFormat gA4RecordDataFormat = new GA4RecordDataFormat();
                            gA4RecordDataFormat.setEventName("click_item");
                            gA4RecordDataFormat.setScreenName("會員 | 忘記密碼 | 簡訊認證");
                            gA4RecordDataFormat.setScreenClass("/memberyc/user/reset/verify");
                            gA4RecordDataFormat.setEventCategory("app_sign_event");
                            gA4RecordDataFormat.setBlockName("app_resetverify_main");
                            gA4RecordDataFormat.setTerm("驗證碼有誤");
                            FirebaseEventUtils.logClick(SmsVerificationFragment.this.getActivity(), gA4RecordDataFormat);
                        }
                        warningDialog.dismiss();
                    }
                });
                warningDialog.show();
            }

            @Override
            public void onCompleted(boolean firstFlag, boolean secondFlag) {
                SmsVerificationFragment.this.mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Asks the server to send a login code; onCreateView calls it only for a login-SMS screen
     * opened from sign-up, and the resend button calls it for any login-SMS screen.
     */
    private void fetch_API_081() {
        PosSendCert posSendCert = new PosSendCert();
        posSendCert.setDeviceUid(Utils.getDataFromSharedPreference(this.mActivity, "PREF_KEY_UUID", Settings.Secure.getString(this.mActivity.getContentResolver(), "android_id")));
        posSendCert.setAccount(this.mAccount);
        posSendCert.setOSType(1);
        posSendCert.setMethod("Inquire");
        DataProvider.getInstance().getServerAPI().sendLoginSMS(posSendCert).enqueue(new ResponseHandler<ResSendCertData>(this.mActivity, getViewLifecycleOwner()) {
            // Unlike the other two send calls, a failure here shows the error text in a dialog,
            // whose button logs the wrong-code label for sign-up and login entries before closing.
            @Override
            public void onError(ResSendCertData resSendCertData, String status, String errorCode, String errorMsg, boolean flag) {
                super.onError(resSendCertData, status, errorCode, errorMsg, flag);
                final WarningDialog warningDialog = new WarningDialog(SmsVerificationFragment.this.mActivity);
                warningDialog.setDialogTitle("簡訊認證");
                warningDialog.setDialogContent(errorMsg);
                warningDialog.setOKBtnOnClickListener("確定", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (SmsVerificationFragment.this.calledFromType.equals("CALLED_FROM_SIGN_UP")) {
                            GA4RecordDataFormat gA4RecordDataFormat = new GA4RecordDataFormat();
                            gA4RecordDataFormat.setEventName("click_item");
                            gA4RecordDataFormat.setScreenName("會員 | 註冊 | 簡訊認證");
                            gA4RecordDataFormat.setScreenClass("/memberyc/user/signup/verify");
                            gA4RecordDataFormat.setEventCategory("app_sign_event");
                            gA4RecordDataFormat.setBlockName("app_navtop_signupverify");
                            gA4RecordDataFormat.setTerm("驗證碼有誤");
                            FirebaseEventUtils.logClick(SmsVerificationFragment.this.getActivity(), gA4RecordDataFormat);
                        } else if (SmsVerificationFragment.this.calledFromType.equals("CALLED_FROM_LOGIN")) {
                            GA4RecordDataFormat gA4RecordDataFormat = new GA4RecordDataFormat();
                            gA4RecordDataFormat.setEventName("click_item");
                            gA4RecordDataFormat.setScreenName("會員 | 忘記密碼 | 簡訊認證");
                            gA4RecordDataFormat.setScreenClass("/memberyc/user/reset/verify");
                            gA4RecordDataFormat.setEventCategory("app_sign_event");
                            gA4RecordDataFormat.setBlockName("app_resetverify_main");
                            gA4RecordDataFormat.setTerm("驗證碼有誤");
                            FirebaseEventUtils.logClick(SmsVerificationFragment.this.getActivity(), gA4RecordDataFormat);
                        }
                        warningDialog.dismiss();
                    }
                });
                warningDialog.show();
            }

            @Override
            public void onSuccess(ResSendCertData resSendCertData) {

            }

            @Override
            public void onCompleted(boolean firstFlag, boolean secondFlag) {
            }
        });
    }

    /**
     * Checks a login code through checkLoginByAuthCode and, on success, signs the user in and
     * opens MainActivity.
     */
    private void fetch_API_082() {
        this.mProgressBar.setVisibility(View.VISIBLE);
        PosCheckCert posCheckCert = new PosCheckCert();
        posCheckCert.setDeviceUid(Utils.getDataFromSharedPreference(this.mActivity, "PREF_KEY_UUID", Settings.Secure.getString(this.mActivity.getBaseContext().getContentResolver(), "android_id")));
        posCheckCert.setMemberToken(Utils.getDataFromSharedPreference(this.mActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        posCheckCert.setOSType(1);
        posCheckCert.setDeviceToken(Utils.getDeviceToken());
        posCheckCert.setCertCode(this.mEdtSmsVerifyNumber.getText().toString());
        posCheckCert.setMethod("Inquire");
        posCheckCert.setAccount(this.mAccount);
        posCheckCert.setCertCode(this.mEdtSmsVerifyNumber.getText().toString());
        // With type 1 neither the type nor the sub id is sent, whereas fetch_API_015_2 sends the
        // type in every case.
        if (type!=1){
            posCheckCert.setType(type);
            posCheckCert.setSubID(subId);
        }
        DataProvider.getInstance().getServerAPI().checkLoginByAuthCode(posCheckCert).enqueue(new ResponseHandler<ResInitialData>(getActivity(), this.getViewLifecycleOwner()) {
            @Override
            public void onSuccess(ResInitialData resInitialData) {
                // The same preference keys as in the sign-up check are filled in, so later screens
                // read one set of member values whichever flow signed the user in.
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_USER_ID", resInitialData.getUserId());
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_MEMBER_TOKEN", resInitialData.getMemberToken());
                Utils.getDataFromSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_UNIVERSAL_ID", "");
                FacebookEventUtils.login(SmsVerificationFragment.this.mActivity, resInitialData.getMemberToken());
                if (SmsVerificationFragment.this.calledFromType.equals("CALLED_FROM_SIGN_UP")) {
                    GA4RecordDataFormat gA4RecordDataFormat = new GA4RecordDataFormat();
                    gA4RecordDataFormat.setEventName("sign_up_complete");
                    gA4RecordDataFormat.setScreenName("會員 | 註冊 | 簡訊認證");
                    gA4RecordDataFormat.setScreenClass("/memberyc/user/signup/verify");
                    gA4RecordDataFormat.setEventCategory("app_sign_event");
                    gA4RecordDataFormat.setBlockName("app_navtop_signupverify");
                    gA4RecordDataFormat.setMethod("phone");
                    FirebaseEventUtils.logClick(SmsVerificationFragment.this.getActivity(), gA4RecordDataFormat);
                }
                MatomoUtils.login(SmsVerificationFragment.this.mActivity, resInitialData.getMemberToken());
                String lastName = StringUtils.isNotBlank(resInitialData.getLastName()) ? resInitialData.getLastName() : "";
                String firstName = StringUtils.isNotBlank(resInitialData.getFirstName()) ? resInitialData.getFirstName() : "";
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_WEB_MAX_UID", resInitialData.getWebMaxUid());
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_USERNAME", lastName + firstName);
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_USER_PHONE", resInitialData.getMobilePhone());
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_MEMBER_TOKEN", resInitialData.getMemberToken());
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_CLIENT_ID", resInitialData.getClientID());
                Utils.updateSharedPreference(SmsVerificationFragment.this.mActivity, "PREF_KEY_USER_EMAIL", resInitialData.getEMail());
                // Unlike the other success paths this one starts MainActivity directly, with the
                // response under the LOGIN extra, and does not first check that the fragment is
                // still attached.
                Intent intent = new Intent(SmsVerificationFragment.this.getActivity(), MainActivity.class);
                intent.putExtra("LOGIN", resInitialData);
                intent.addFlags(67108864);
                SmsVerificationFragment.this.startActivity(intent);
                SmsVerificationFragment.this.mActivity.finish();
            }

            @Override
            public void onError(final ResInitialData resInitialData, String status, final String errorCode, final String errorMsg, boolean flag) {
                super.onError(resInitialData, status, errorCode, errorMsg, flag);
                final WarningDialog warningDialog = new WarningDialog(SmsVerificationFragment.this.mActivity);
                warningDialog.setDialogTitle("簡訊認證");
                warningDialog.setDialogContent(errorMsg);
                warningDialog.setCancelable(false);
                // E100019 gets the same handling as in fetch_API_015_2: after logging, the flow
                // returns to a new LoginFragment; other codes only close the dialog.
                if ("E100019".equals(errorCode)) {
                    warningDialog.setOKBtnOnClickListener("確定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (SmsVerificationFragment.this.calledFromType.equals("CALLED_FROM_SIGN_UP")) {
                                GA4RecordDataFormat gA4RecordDataFormat = new GA4RecordDataFormat();
                                gA4RecordDataFormat.setEventName("click_item");
                                gA4RecordDataFormat.setScreenName("會員 | 註冊 | 簡訊認證");
                                gA4RecordDataFormat.setScreenClass("/memberyc/user/signup/verify");
                                gA4RecordDataFormat.setEventCategory("app_sign_event");
                                gA4RecordDataFormat.setBlockName("app_navtop_signupverify");
                                gA4RecordDataFormat.setTerm("驗證碼有誤");
                                FirebaseEventUtils.logClick(SmsVerificationFragment.this.getActivity(), gA4RecordDataFormat);
                            } else if (SmsVerificationFragment.this.calledFromType.equals("CALLED_FROM_LOGIN")) {
                                GA4RecordDataFormat gA4RecordDataFormat = new GA4RecordDataFormat();
                                gA4RecordDataFormat.setEventName("click_item");
                                gA4RecordDataFormat.setScreenName("會員 | 忘記密碼 | 簡訊認證");
                                gA4RecordDataFormat.setScreenClass("/memberyc/user/reset/verify");
                                gA4RecordDataFormat.setEventCategory("app_sign_event");
                                gA4RecordDataFormat.setBlockName("app_resetverify_main");
                                gA4RecordDataFormat.setTerm("驗證碼有誤");
                                FirebaseEventUtils.logClick(SmsVerificationFragment.this.getActivity(), gA4RecordDataFormat);
                            }
                            SmsVerificationFragment.this.mActivity.getEntryActivityViewModel().changeFragment(new LoginFragment(), false);
                            warningDialog.dismiss();
                        }
                    });
                } else {
                    warningDialog.setOKBtnOnClickListener("確定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            warningDialog.dismiss();
                        }
                    });
                }
                warningDialog.show();
            }

            @Override
            public void onCompleted(boolean firstFlag, boolean secondFlag) {
                SmsVerificationFragment.this.mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Copies the Bundle arguments into fields here, before any view is built, because onCreateView
     * and the click handlers read them; without arguments every field keeps its default.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            this.mAccount = getArguments().getString("LOGIN_ACCOUNT");
            this.calledFromType = getArguments().getString("REQUEST_CALLED_FROM_TYPE");
            this.smsType = getArguments().getString("REQUEST_CALLED_SMS_TYPE");
            // The default of 1 covers the first factory method, which stores no login type.
            this.type = getArguments().getInt("REQUEST_KEY_LOGIN_TYPE",1);
            this.subId = getArguments().getString("REQUEST_KEY_LOGIN_SUB_ID");
        }
    }

    /**
     * Hides the soft keyboard shown for the given field's window; onClick calls it before acting
     * on either button.
     */
    public void closeKeybord(EditText editText) {
        ((InputMethodManager) this.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * Sets the title, binds the state to the view model and wires the buttons; it relies on the
     * views found in onCreateView.
     */
    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        this.mActivity.getEntryActivityViewModel().setTitle(R.string.sms_verification);
        // A state object is created only when none is held yet, so an existing state is bound
        // again and not replaced.
        if (this.mState == null) {
            this.mState = new FragmentState();
        }
        this.mViewModel.bindData(this.mState);
        // The account is shown only when it is not blank, otherwise the layout's own text stays.
        if (StringUtils.isNotBlank(this.mAccount)) {
            this.txtPhoneNumber.setText(this.mAccount);
        }
        // Each button is tagged with its own resource id as an Integer, which onClick casts back
        // to choose what to do.
        this.mTxtVerifyConfirm.setTag(Integer.valueOf(R.id.txt_verify_confirm));
        this.mTxtVerifyConfirm.setOnClickListener(this);
        this.mTxtResendSms.setTag(Integer.valueOf(R.id.txt_resend_sms));
        this.mTxtResendSms.setOnClickListener(this);
    }


    /**
     * The verify button logs a click, checks that a code was typed and sends it to the check call
     * for the current smsType; the resend button requests a new code and restarts the countdown.
     */
    @Override
    public void onClick(View view) {
        closeKeybord(this.mEdtSmsVerifyNumber);
        // The cast expects an Integer tag, so this listener should only be set on views tagged the
        // way onActivityCreated tags the two buttons.
        int intValue = (Integer) view.getTag();
        if (intValue == R.id.txt_verify_confirm) {
            // Each of the three known entries logs a verify click under its own labels; any other
            // calledFromType logs nothing but still goes on to the code check below.
            if (this.calledFromType.equals("CALLED_FROM_SIGN_UP")) {
                GA4RecordDataFormat gA4RecordDataFormat = new GA4RecordDataFormat();
                gA4RecordDataFormat.setEventName("click_item");
                gA4RecordDataFormat.setScreenName("會員 | 註冊 | 簡訊認證");
                gA4RecordDataFormat.setScreenClass("/memberyc/user/signup/verify");
                gA4RecordDataFormat.setEventCategory("app_sign_event");
                gA4RecordDataFormat.setBlockName("app_navtop_signupverify");
                gA4RecordDataFormat.setTerm("驗證");
                FirebaseEventUtils.logClick(this.getActivity(), gA4RecordDataFormat);
            } else if (this.calledFromType.equals("CALLED_FROM_LOGIN")) {
                GA4RecordDataFormat gA4RecordDataFormat = new GA4RecordDataFormat();
                gA4RecordDataFormat.setEventName("click_item");
                gA4RecordDataFormat.setScreenName("會員 | 忘記密碼 | 簡訊認證");
                gA4RecordDataFormat.setScreenClass("/memberyc/user/reset/verify");
                gA4RecordDataFormat.setEventCategory("app_sign_event");
                gA4RecordDataFormat.setBlockName("app_resetverify_main");
                gA4RecordDataFormat.setTerm("驗證");
                FirebaseEventUtils.logClick(this.getActivity(), gA4RecordDataFormat);
            } else if (this.calledFromType.equals("CALLED_FROM_FORGET_PASSWORD")) {
                GA4RecordDataFormat gA4RecordDataFormat = new GA4RecordDataFormat();
                gA4RecordDataFormat.setEventName("click_item");
                gA4RecordDataFormat.setScreenName("會員 | 忘記密碼 | 簡訊認證");
                gA4RecordDataFormat.setScreenClass("/memberyc/user/reset/verify");
                gA4RecordDataFormat.setEventCategory("app_sign_event");
                gA4RecordDataFormat.setBlockName("app_resetverify_main");
                gA4RecordDataFormat.setTerm("驗證");
                FirebaseEventUtils.logClick(this.getActivity(), gA4RecordDataFormat);
            }
            // An empty field only shows a toast and sends nothing; spaces count as input because
            // the text is not trimmed.
            if (this.mEdtSmsVerifyNumber.getText().toString().isEmpty()) {
                SingleToast.show(this.mActivity, "請輸入驗證碼");
            } else if (this.smsType.equals("CALLED_SIGN_UP_SMS")) {
                fetch_API_015_2();
            } else if (this.smsType.equals("CALLED_LOGIN_SMS")) {
                fetch_API_082();
            } else if (this.smsType.equals("CALLED_FORGET_PASSWORD_SMS")) {
                fetch_API_050_2();
            }
        } else if (intValue == R.id.txt_resend_sms) {
            // The send call follows smsType the same way as the check calls above; the countdown
            // below starts even when smsType matches none of them.
            if (this.smsType.equals("CALLED_SIGN_UP_SMS")) {
                fetch_API_014_V2();
            } else if (this.smsType.equals("CALLED_LOGIN_SMS")) {
                fetch_API_081();
            } else if (this.smsType.equals("CALLED_FORGET_PASSWORD_SMS")) {
                fetch_API_016_2();
            }
            // Hiding the resend button until the countdown ends limits requests to one per 60
            // seconds from this screen.
            this.mTxtResendSms.setVisibility(View.GONE);
            // Counts down 60,000 ms in 1,000 ms steps; each press starts a new timer, and nothing
            // here cancels the earlier one.
            new CountDownTimer(60000, 1000) {
                @Override
                public void onFinish() {
                    mTxtResendSms.setVisibility(View.VISIBLE);
                    // When the time is up the resend button comes back, and the hint keeps only
                    // the three-per-day text for sign-up and forgotten-password codes and is
                    // cleared for login codes.
                    if (smsType.equals("CALLED_FORGET_PASSWORD_SMS") || smsType.equals("CALLED_SIGN_UP_SMS")) {
                        mTxtHint.setText("，一日僅能使用3次");
                    } else {
                        mTxtHint.setText("");
                    }
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // The remaining seconds come from whole-number division, so 42,700 ms left
                    // shows 42; sign-up and forgotten-password codes also show the three-per-day
                    // text.
                    if (smsType.equals("CALLED_FORGET_PASSWORD_SMS") || smsType.equals("CALLED_SIGN_UP_SMS")) {
                        mTxtHint.setText("重新發送認證碼(" + (millisUntilFinished / 1000) + ")，一日僅能使用3次");
                        return;
                    }
                    mTxtHint.setText("重新發送認證碼(" + (millisUntilFinished / 1000) + ")");
                }
            }.start();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tells the entry flow's view model that this fragment is now showing before the layout is
        // inflated.
        this.mActivity.getEntryActivityViewModel().showFragment(this);
        View rootView = inflater.inflate(R.layout.content_sms_verification, container, false);
        this.mProgressBar = (FrameLayout) rootView.findViewById(R.id.progressbar);
        this.mEdtSmsVerifyNumber = (EditText) rootView.findViewById(R.id.edt_sms_verify_number);
        this.mTxtVerifyConfirm = (TextView) rootView.findViewById(R.id.txt_verify_confirm);
        this.txtPhoneNumber = (TextView) rootView.findViewById(R.id.txt_phone_number);
        this.mTxtResendSms = (TextView) rootView.findViewById(R.id.txt_resend_sms);
        this.mTxtHint = (TextView) rootView.findViewById(R.id.txt_hint);
        this.mTxtValidTime = (TextView) rootView.findViewById(R.id.txt_valid_time);
        // A sign-up code is described as valid for 24 hours and is requested at once, every time
        // the view is created.
        if (this.smsType.equals("CALLED_SIGN_UP_SMS")) {
            this.mTxtValidTime.setText("限 24 小時內有效");
            fetch_API_014_V2();
        }else if (this.smsType.equals("CALLED_LOGIN_SMS")){
            this.mTxtValidTime.setText("限 10 分鐘內有效");
            // A login code is described as valid for 10 minutes, and it is sent from here only
            // when the screen was opened from sign-up; other login entries get no send call from
            // this method.
            if (this.calledFromType.equals("CALLED_FROM_SIGN_UP")){
                fetch_API_081();
            }
        } else if (this.smsType.equals("CALLED_FORGET_PASSWORD_SMS")) {
            this.mTxtValidTime.setText("限 24 小時內有效");
        }
        // The same 60-second countdown as in onClick starts when the view is created, so resending
        // has to wait a minute even for the first code.
        this.mTxtResendSms.setVisibility(View.GONE);
        new CountDownTimer(60000, 1000) {
            @Override
            public void onFinish() {
                mTxtResendSms.setVisibility(View.VISIBLE);
                if (smsType.equals("CALLED_FORGET_PASSWORD_SMS") || smsType.equals("CALLED_SIGN_UP_SMS")) {
                    mTxtHint.setText("，一日僅能使用3次");
                } else {
                    mTxtHint.setText("");
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (smsType.equals("CALLED_FORGET_PASSWORD_SMS") || smsType.equals("CALLED_SIGN_UP_SMS")) {
                    mTxtHint.setText("重新發送認證碼(" + (millisUntilFinished / 1000) + ")，一日僅能使用3次");
                    return;
                }
                mTxtHint.setText("重新發送認證碼(" + (millisUntilFinished / 1000) + ")");
            }
        }.start();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Each time the screen resumes it records the current page under PREF_KEY_NOW_PAGE and logs a
     * screen_view for the known entries; calledFromType must be non-null here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (this.calledFromType.equals("CALLED_FROM_SIGN_UP")) {
            Utils.updateSharedPreference(this.getActivity(), "PREF_KEY_NOW_PAGE", "會員-會員註冊頁-簡訊認證");
            GA4RecordDataFormat gA4RecordDataFormat = new GA4RecordDataFormat();
            gA4RecordDataFormat.setEventName("screen_view");
            gA4RecordDataFormat.setScreenName("會員 | 註冊 | 簡訊認證");
            gA4RecordDataFormat.setScreenClass("/memberyc/user/signup/verify");
            gA4RecordDataFormat.setEventCategory("app_sign_event");
            FirebaseEventUtils.logClick(this.getActivity(), gA4RecordDataFormat);
        } else if (this.calledFromType.equals("CALLED_FROM_LOGIN")) {
            Utils.updateSharedPreference(this.getActivity(), "PREF_KEY_NOW_PAGE", "會員-忘記密碼-簡訊認證");
            GA4RecordDataFormat gA4RecordDataFormat = new GA4RecordDataFormat();
            gA4RecordDataFormat.setEventName("screen_view");
            gA4RecordDataFormat.setScreenName("會員 | 忘記密碼 | 簡訊認證");
            gA4RecordDataFormat.setScreenClass("/memberyc/user/reset/verify");
            gA4RecordDataFormat.setEventCategory("app_sign_event");
            FirebaseEventUtils.logClick(this.getActivity(), gA4RecordDataFormat);
        } else if (this.calledFromType.equals("CALLED_FROM_FORGET_PASSWORD")) {
            Utils.updateSharedPreference(this.getActivity(), "PREF_KEY_NOW_PAGE", "會員-忘記密碼-簡訊認證");
            GA4RecordDataFormat gA4RecordDataFormat = new GA4RecordDataFormat();
            gA4RecordDataFormat.setEventName("screen_view");
            gA4RecordDataFormat.setScreenName("會員 | 忘記密碼 | 簡訊認證");
            gA4RecordDataFormat.setScreenClass("/memberyc/user/reset/verify");
            gA4RecordDataFormat.setEventCategory("app_sign_event");
            FirebaseEventUtils.logClick(this.getActivity(), gA4RecordDataFormat);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Adds nothing to the base class's request start; this screen's requests start from
     * onCreateView and onClick.
     */
    @Override
    public void startRequestData() {
        super.startRequestData();
    }

    /**
     * Binding is left to the base class; the state bound in onActivityCreated is not read by this
     * fragment.
     */
    @Override
    public void onDataBound(FragmentState fragmentState) {
        super.onDataBound(fragmentState);
    }
}
