/*
 * Runs the phone-number sign-up screen of the entry flow, and also lets the user start from a
 * Google, Facebook or LINE account. A typed number goes to a status check, which sends the user to
 * one of three places: a login prompt, SMS verification, or a registration request that then opens
 * SMS verification. Third-party sign-in results arrive through onActivityResult or the Facebook
 * callback and go to a bind check. A successful bind check logs the user in and opens
 * MainActivity. Two specific error codes instead store the provider type and encrypted sub id in
 * the shared type and subId fields, so the next phone registration carries them. The type field,
 * set from arguments in onAttach or by that bind check, also picks which bottom bar onCreateView
 * shows.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.yungching.activity.MainActivity;
import com.android.yungching.data.Constants;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.request.PosCheckCert;
import com.android.yungching.data.api.wapi.request.PosCheckStatus;
import com.android.yungching.data.api.wapi.request.PosSignUp;
import com.android.yungching.data.api.wapi.response.ResCheckStatus;
import com.android.yungching.data.api.wapi.response.ResInitialData;
import com.android.yungching.data.api.wapi.response.ResSignUpData;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.CryptUtil;
import com.android.yungching.utils.FacebookEventUtils;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.api.LineApiClientBuilder;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import veldedex.housefun.R;

import java.util.Arrays;

/**
 * onCreate, every click handler and every network callback dereference the inherited mActivity, so
 * it must already be set when onCreate runs. mState and mViewModel also come from
 * BaseEntryFragment.
 */
public class SignUpCellPhoneNewFragment extends BaseEntryFragment implements View.OnClickListener {

    private static final String TAG = SignUpCellPhoneNewFragment.class.getSimpleName();

    /**
     * These view references are filled by findViewById in onCreateView, so they are null before
     * the view exists. The request callbacks below write to them directly.
     */
    @SuppressLint("NonConstantResourceId")
    ScrollView scrollLayout;
    @SuppressLint("NonConstantResourceId")
    LinearLayout bottomWithThirdLogin;
    /**
     * bottomWithThirdLogin and bottomWithoutThirdLogin are toggled as a pair, so exactly one of
     * them is visible at a time: the first for a plain phone sign-up, the second once a
     * third-party account is involved.
     */
    @SuppressLint("NonConstantResourceId")
    LinearLayout bottomWithoutThirdLogin;
    @SuppressLint("NonConstantResourceId")
    FrameLayout mProgressBar;
    @SuppressLint("NonConstantResourceId")
    EditText mEdtPhone;
    @SuppressLint("NonConstantResourceId")
    TextView mTxtSignInConfirm;
    @SuppressLint("NonConstantResourceId")
    TextView mDeclaration;
    @SuppressLint("NonConstantResourceId")
    TextView txtContactCustomer;
    @SuppressLint("NonConstantResourceId")
    TextView mDeclaration2;
    @SuppressLint("NonConstantResourceId")
    TextView txtContactCustomer2;
    @SuppressLint("NonConstantResourceId")
    TextView txtAlreadyRegister;
    @SuppressLint("NonConstantResourceId")
    TextView txtDescrip;
    @SuppressLint("NonConstantResourceId")
    FrameLayout btnGoogle;
    @SuppressLint("NonConstantResourceId")
    FrameLayout btnFacebook;
    @SuppressLint("NonConstantResourceId")
    FrameLayout btnLine;

    /**
     * Prefilled into the phone field in onCreateView; null when no arguments were given.
     */
    String mAccount;
    /**
     * Sent with registration and handed to SmsVerificationFragment. From arguments it is stored as
     * given; from the bind check it holds the encrypted form of the provider's user id.
     */
    String subId;
    /**
     * 1 means a plain phone sign-up. The sign-in paths in this file pass 2 for Facebook, 3 for
     * Google and 4 for LINE. Any value other than 1 switches registration to RegisterType 3 and
     * changes the layout.
     */
    int type = 1;

    /**
     * Only used as the method label of the GA4 events recorded in onClick.
     */
    private String signInType = "phone";

    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Receives every activity result whose request code is neither 200 nor 201, and forwards it to
     * the callback registered in onCreate.
     */
    CallbackManager fbCallbackManager;
    LoginManager fbLoginManager;

    /**
     * Leaves the type key unset, so onAttach falls back to type 1, a plain phone sign-up with no
     * subId.
     */
    public static SignUpCellPhoneNewFragment newInstance(String account) {
        Bundle args = new Bundle();
        args.putString("LOGIN_ACCOUNT", account);
        SignUpCellPhoneNewFragment fragment = new SignUpCellPhoneNewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Used when arriving with a third-party account; any type other than 1 makes the screen show
     * the description text and the bar without social buttons.
     */
    public static SignUpCellPhoneNewFragment newInstance(String account, int type, String subId) {
        Bundle args = new Bundle();
        args.putString("LOGIN_ACCOUNT", account);
        args.putInt("REQUEST_KEY_LOGIN_TYPE", type);
        args.putString("REQUEST_KEY_LOGIN_SUB_ID", subId);
        SignUpCellPhoneNewFragment fragment = new SignUpCellPhoneNewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    // 判斷手機上是否有安裝line客戶端。如果有的話走客戶端判斷
    public boolean checkApkExist(Context context, String packageName) {

        // A null package name short-circuits to false before the PackageManager is queried.
        if (packageName == null) {
            return false;
        }

        try {
            // The return value is ignored: only whether the lookup throws matters. Any exception,
            // including the not-found case, yields false.
            context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Hides the soft keyboard using the window token of the given field; needs mActivity to obtain
     * the InputMethodManager.
     */
    public void closeKeybord(EditText ediText) {
        InputMethodManager inputMethodManager = (InputMethodManager) this.mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(ediText.getWindowToken(), 0);
    }

    /**
     * Sends the registration request for the number in the phone field. The spinner shows and the
     * confirm button stays disabled until onCompleted, which blocks double submission. Example:
     * with type 3 and subId "X", the request carries RegisterType 3, Type 3 and SubID "X"; with
     * type 1 it carries RegisterType 1 and no Type or SubID.
     */
    private void fetch_API_013_V2() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTxtSignInConfirm.setEnabled(false);

        PosSignUp posSignUp = new PosSignUp();
        // The device id sent is the PREF_KEY_UUID preference value, with the device's ANDROID_ID
        // given as the third argument for when none is stored. fetch_API_083 and fetch_API_084
        // build it the same way.
        String uuid = Settings.Secure.getString(mActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        posSignUp.setDeviceUid(Utils.getDataFromSharedPreference(mActivity, "PREF_KEY_UUID", uuid));
        posSignUp.setOSType(1);
        posSignUp.setMobilePhone(mEdtPhone.getText().toString());
        posSignUp.setMethod("Create");
        // A third-party sign-up also sends the provider type and the subId field, which the bind
        // check may have filled with the encrypted id.
        if (type != 1) {
            posSignUp.setRegisterType(3);
            posSignUp.setType(type);
            posSignUp.setSubID(this.subId);
        } else {
            posSignUp.setRegisterType(1);
        }

        posSignUp.setMbSource(PrefsModule.getInstance().getLoginLog());

        DataProvider.getInstance().getServerAPI().memberRegisterV2(posSignUp).enqueue(new ResponseHandler<ResSignUpData>(mActivity, getViewLifecycleOwner()) {

            // Restores the spinner and button after every outcome, success or error, before or
            // alongside the specific handler.
            @Override
            public void onCompleted(boolean success, boolean isError) {
                mProgressBar.setVisibility(View.GONE);
                mTxtSignInConfirm.setEnabled(true);
            }

            @Override
            public void onError(ResSignUpData data, String txId, String errorCode, String errorMessage, boolean showDialog) {
                SingleToast.show(mActivity, errorMessage);
            }

            @Override
            public void onSuccess(ResSignUpData data) {
                // Reads the phone field again at response time, so the number passed on is
                // whatever the field holds when the reply arrives. The fragment opens in sign-up
                // SMS mode with the current type and subId.
                mActivity.getEntryActivityViewModel().changeFragment(SmsVerificationFragment.newInstance(mEdtPhone.getText().toString(), "CALLED_FROM_SIGN_UP", "CALLED_SIGN_UP_SMS", type, subId), true);
            }
        });
    }

    /**
     * Checks whether the typed number already belongs to a member and drives the three-way
     * decision in onSuccess.
     */
    private void fetch_API_083() {
        mProgressBar.setVisibility(View.VISIBLE);
        mTxtSignInConfirm.setEnabled(false);
        String uuid = Settings.Secure.getString(mActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String accountUUID = Utils.getDataFromSharedPreference(mActivity, "PREF_KEY_UUID", uuid);

        PosCheckStatus posCheckStatus = new PosCheckStatus();
        posCheckStatus.setMethod("Inquire");
        posCheckStatus.setDeviceUid(accountUUID);
        posCheckStatus.setOSType(1);
        posCheckStatus.setDeviceToken(Utils.getDeviceToken());
        posCheckStatus.setAccount(mEdtPhone.getText().toString());
        posCheckStatus.setType(this.type);

        DataProvider.getInstance().getServerAPI().checkStatus(posCheckStatus).enqueue(new ResponseHandler<ResCheckStatus>(mActivity, getViewLifecycleOwner()) {

            // The UI is reset here only on failure. On success, onSuccess resets it itself,
            // because the non-member branch must turn the spinner straight back on for the chained
            // registration request.
            @Override
            public void onCompleted(boolean success, boolean isError) {
                if (!success) {
                    mProgressBar.setVisibility(View.GONE);
                    mTxtSignInConfirm.setEnabled(true);
                }
            }

            @Override
            public void onError(ResCheckStatus data, String txId, String errorCode, String errorMessage, boolean showDialog) {
                // Only defers to the base handler; no screen-specific error handling.
                super.onError(data, txId, errorCode, errorMessage, showDialog);
            }

            @Override
            public void onSuccess(ResCheckStatus data) {
                String message = data.getMessage();
                boolean isMember = data.isMember();
                boolean isCert = data.isCert();

                mProgressBar.setVisibility(View.GONE);
                mTxtSignInConfirm.setEnabled(true);

                // Example: isMember true with isCert true shows the already-registered dialog;
                // isMember true with isCert false goes straight to SMS sign-up; isMember false
                // starts registration through fetch_API_013_V2.
                if (isMember) {
                    if (isCert) {
                        WarningDialog warningDialog = new WarningDialog(mActivity);
                        warningDialog.setDialogTitle("手機已註冊過");
                        warningDialog.setDialogContent("您輸入的手機號碼已註冊過會員，請確認手機號碼或前往登入。");
                        warningDialog.setCancelBtnOnClickListener("取消", view -> warningDialog.dismiss());

                        // The dialog's confirm button opens SMS verification in login mode
                        // ("CALLED_LOGIN_SMS") rather than sign-up mode, carrying the same type
                        // and subId.
                        warningDialog.setOKBtnOnClickListener("前往登入", view -> {
                            warningDialog.dismiss();
                            mActivity.getEntryActivityViewModel().changeFragment(SmsVerificationFragment.newInstance(mEdtPhone.getText().toString(), "CALLED_FROM_SIGN_UP", "CALLED_LOGIN_SMS", type, subId), true);
                        });
                        warningDialog.show();

                    } else {
                        mActivity.getEntryActivityViewModel().changeFragment(SmsVerificationFragment.newInstance(mEdtPhone.getText().toString(), "CALLED_FROM_SIGN_UP", "CALLED_SIGN_UP_SMS", type, subId), true);
                    }
                } else {
                    // Keeps the screen busy while the registration request starts;
                    // fetch_API_013_V2 then sets the same state and clears it in its own
                    // onCompleted.
                    mProgressBar.setVisibility(View.VISIBLE);
                    mTxtSignInConfirm.setEnabled(false);
                    startSignUpRegister(SignUpCellPhoneNewFragment.this);
                }
            }
        });
    }

    /**
     * The type and subId parameters shadow the fields of the same names. The fields are only
     * overwritten in the two-code error path of onError. Only the spinner is toggled here; the
     * confirm button stays enabled.
     */
    private void fetch_API_084(final int type, final String subId) {
        mProgressBar.setVisibility(View.VISIBLE);

        String uuid = Settings.Secure.getString(mActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String deviceUUID = Utils.getDataFromSharedPreference(mActivity, "PREF_KEY_UUID", uuid);
        PosCheckCert posCheckCert = new PosCheckCert();
        posCheckCert.setMethod("Inquire");
        posCheckCert.setDeviceUid(deviceUUID);
        posCheckCert.setOSType(1);
        posCheckCert.setDeviceToken(Utils.getDeviceToken());
        posCheckCert.setType(type);
        // The raw provider user id is never sent as is: CryptUtil.encryptBlowFish is applied with
        // deviceUUID and subId as arguments. onError recomputes it with the same inputs when
        // storing the field.
        posCheckCert.setSubID(CryptUtil.encryptBlowFish(deviceUUID, subId));

        DataProvider.getInstance().getServerAPI().checkThirdBind(posCheckCert).enqueue(new ResponseHandler<ResInitialData>(mActivity, getViewLifecycleOwner()) {

            @Override
            public void onCompleted(boolean success, boolean isError) {
                // Hides the spinner for every outcome before the success or error branch runs.
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onError(ResInitialData data, String txId, String errorCode, String errorMessage, boolean showDialog) {
                super.onError(data, txId, errorCode, errorMessage, showDialog);

                // Runs after the base error handling. Codes E100006 and E100022 keep the
                // third-party identity for phone registration; the other listed codes show a fixed
                // message; anything else shows the server's own message.
                if ("E100006".equals(errorCode) || "E100022".equals(errorCode)) {
                    // Third-party account not bound yet: keep it and continue with phone sign-up
                    SignUpCellPhoneNewFragment.this.type = type;
                    SignUpCellPhoneNewFragment.this.subId = CryptUtil.encryptBlowFish(deviceUUID, subId);

                    // Same visibility switch as onCreateView uses for type other than 1, except
                    // that the scroll background color is left unchanged here.
                    txtDescrip.setVisibility(View.VISIBLE);
                    bottomWithThirdLogin.setVisibility(View.GONE);
                    bottomWithoutThirdLogin.setVisibility(View.VISIBLE);
                } else if ("E100001".equals(errorCode) || "E100003".equals(errorCode) || "E100002".equals(errorCode)) {
                    WarningDialog warningDialog = new WarningDialog(mActivity);
                    warningDialog.setDialogTitle("登入");
                    warningDialog.setDialogContent("您輸入的帳號或密碼有誤，請重新輸入");
                    warningDialog.setOKBtnOnClickListener(view -> warningDialog.dismiss());
                    warningDialog.show();
                } else {
                    WarningDialog warningDialog = new WarningDialog(mActivity);
                    warningDialog.setDialogTitle("登入");
                    warningDialog.setDialogContent(errorMessage);
                    warningDialog.setOKBtnOnClickListener(view -> warningDialog.dismiss());
                    warningDialog.show();
                }
            }

            @Override
            public void onSuccess(ResInitialData data) {
                Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UNIVERSAL_ID", "");
                Utils.updateSharedPreference(getActivity(), "PREF_KEY_LOGIN_PROMOTE", true);
                FacebookEventUtils.login(getActivity(), data.getMemberToken());
                MatomoUtils.login(getActivity(), data.getMemberToken());
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("LOGIN", data);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                mActivity.finish();
            }
        });
    }

    /**
     * Static forwarder used by the non-member branch of the status check; it just calls the
     * private registration request on the given instance.
     */
    public static void startSignUpRegister(SignUpCellPhoneNewFragment signUpCellPhoneFragment) {
        signUpCellPhoneFragment.fetch_API_013_V2();
    }

    /**
     * Static forwarder used by the Google, LINE and Facebook results, passing their type (3, 4 or
     * 2) and the provider's user id.
     */
    public static void startThirdPartyBind(SignUpCellPhoneNewFragment signUpCellPhoneFragment, int type, String subId) {
        signUpCellPhoneFragment.fetch_API_084(type, subId);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivity.getEntryActivityViewModel().setTitle(R.string.new_member);
        // A previously kept state object is reused; a new FragmentState is only created when none
        // exists, and is then bound to the view model.
        if (mState == null) {
            mState = new FragmentState();
        }

        mViewModel.bindData(mState);
        mTxtSignInConfirm.setOnClickListener(this);

        btnFacebook.setOnClickListener(this);
        btnGoogle.setOnClickListener(this);
        btnLine.setOnClickListener(this);
        txtContactCustomer.setOnClickListener(this);

        txtContactCustomer2.setOnClickListener(this);
        txtAlreadyRegister.setOnClickListener(this);

        // Both declaration views get the same grey, underlined text built from the
        // calling_announcement2 resource, since either bottom bar may be the visible one. Both
        // open the statement dialog in onClick.
        String declaration = "<font color='#9E9E9E'>註冊後即表示您已同意並暸解<u>" + getString(R.string.calling_announcement2) + "</u>" + "</font>";
        mDeclaration.setText(Html.fromHtml(declaration));
        mDeclaration2.setText(Html.fromHtml(declaration));
        mDeclaration.setOnClickListener(this);
        mDeclaration2.setOnClickListener(this);
    }

    /**
     * Routes by request code: 200 is the Google result, 201 the LINE result, and any other code is
     * handed to the Facebook callback manager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
        if (requestCode == 200) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // An unsuccessful task is ignored without any message; only an ApiException thrown by
            // getResult shows a toast.
            if (task.isSuccessful()) {
                try {
                    GoogleSignInAccount account = task.getResult(ApiException.class);

                    // Signed in successfully, start to bind
                    String email = account.getEmail();
                    String username = account.getDisplayName();
                    String token = account.getIdToken();
                    String userID = account.getId();

                    Log.d(TAG, "Token: [redacted]");

                    // Only the Google account id moves on, as the subId for provider type 3.
                    startThirdPartyBind(this, 3, userID);
                } catch (ApiException e) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                    Log.w(TAG, "Google sign in failed", e);
                }
            }
        } else if (requestCode == 201) {
            // line 登入結果
            try {
                // Any exception while reading the LINE result, for example from a null error or
                // profile object, is caught by the surrounding catch and only printed.
                LineLoginResult result = (LineLoginApi.getLoginResultFromIntent(data));
                Log.e(TAG, "msg=" + result.getErrorData().getMessage());

                // Only SUCCESS proceeds to the bind check, with the LINE profile's user id as the
                // subId. CANCEL and every other response code only log.
                switch (result.getResponseCode()) {
                    case SUCCESS:
                        Log.d(TAG, "loginSuccess");

                        String uId = result.getLineProfile().getUserId(); //sub Id
                        String avatarUrl = result.getLineProfile().getPictureUrl() != null ? result.getLineProfile().getPictureUrl().toString() : null;
                        String langCode = result.getLineCredential().getAccessToken().toString();

                        // type 4 is line login id
                        startThirdPartyBind(this, 4, uId);
                        break;

                    case CANCEL:
                        Log.e(TAG, "LINE Login Canceled by user!!");
                        Log.e(TAG, "msg=" + result.getErrorData().getMessage());
                        break;

                    default:
                        Log.e(TAG, "Login FAILED!" + result.getErrorData().toString());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // 通過call back 管理進行回傳
            fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Runs before onCreateView, so type and mAccount are ready when the layout is chosen.
        // Without arguments the defaults stay (type 1, null account and subId); a missing type key
        // also gives 1.
        if (getArguments() != null) {
            mAccount = getArguments().getString("LOGIN_ACCOUNT");
            this.type = getArguments().getInt("REQUEST_KEY_LOGIN_TYPE", 1);
            this.subId = getArguments().getString("REQUEST_KEY_LOGIN_SUB_ID");
        }
    }

    @Override
    public void onClick(View v) {

        // Dispatches on the clicked view's id. Every branch first records a GA4 event and then
        // performs its action.
        int id = v.getId();
        if (id == R.id.txt_already_register) {
            GA4RecordDataFormat recordDataFormat = new GA4RecordDataFormat();
            recordDataFormat.setEventName("click_item");
            recordDataFormat.setScreenName("會員 | 註冊");
            recordDataFormat.setScreenClass("/memberyc/user/signup");
            recordDataFormat.setEventCategory("app_sign_event");
            recordDataFormat.setBlockName("app_navtop_signup");
            recordDataFormat.setTerm("手機已註冊");
            FirebaseEventUtils.logClick(getActivity(), recordDataFormat);

            WarningDialog warningDialog = new WarningDialog(this.mActivity);
            warningDialog.setDialogTitle("手機已註冊");
            warningDialog.setDialogContent("可能原因如下：1.曾經加入過房永慶房仲網會員。2.有至門市請經紀人員帶看並留下聯絡資訊。3.於永慶Line@綁定過手機號碼。");
            warningDialog.setOKBtnOnClickListener("確定", view -> warningDialog.dismiss());
            warningDialog.show();
        } else if (id == R.id.txt_sign_in_confirm) {
            signInType = "phone";

            GA4RecordDataFormat recordDataFormat = new GA4RecordDataFormat();
            recordDataFormat.setEventName("sign_up");
            recordDataFormat.setScreenName("會員 | 註冊");
            recordDataFormat.setScreenClass("/memberyc/user/signup");
            recordDataFormat.setEventCategory("app_sign_event");
            recordDataFormat.setBlockName("app_signup_main");
            recordDataFormat.setMethod(signInType);
            FirebaseEventUtils.logClick(getActivity(), recordDataFormat);

            closeKeybord(mEdtPhone);
            // Only emptiness is checked here; any non-empty text goes to the status request, and
            // the server's reply decides the next step.
            if (mEdtPhone.getText().toString().isEmpty()) {
                SingleToast.show(mActivity, "請輸入手機號碼");
            } else {
                // 判斷是否註冊過
                SignUpCellPhoneNewFragment.this.fetch_API_083();
            }
        } else if (id == R.id.txt_login_declaration || id == R.id.txt_login_declaration_2) {
            {
                GA4RecordDataFormat recordDataFormat = new GA4RecordDataFormat();
                recordDataFormat.setEventName("click_item");
                recordDataFormat.setScreenName("會員 | 註冊");
                recordDataFormat.setScreenClass("/memberyc/user/signup");
                recordDataFormat.setEventCategory("app_sign_event");
                recordDataFormat.setBlockName("app_login_main");
                recordDataFormat.setTerm("會員及網友同意條款");
                FirebaseEventUtils.logClick(getActivity(), recordDataFormat);

                // Opens the member statement page from Constants.sMemberStatement in a dialog
                // fragment tagged "dialog".
                WebViewDialogFragment.newInstance(Constants.sMemberStatement, 0, null)
                        .show(mActivity.getSupportFragmentManager(), "dialog");
            }
        } else if (id == R.id.txt_contact_customer || id == R.id.txt_contact_customer_2) {
            {

                GA4RecordDataFormat recordDataFormat = new GA4RecordDataFormat();
                recordDataFormat.setEventName("click_item");
                recordDataFormat.setScreenName("會員 | 註冊");
                recordDataFormat.setScreenClass("/memberyc/user/signup");
                recordDataFormat.setEventCategory("app_sign_event");
                recordDataFormat.setBlockName("app_login_main");
                recordDataFormat.setTerm("聯絡客服");
                FirebaseEventUtils.logClick(getActivity(), recordDataFormat);

                // Hands the customer-service address in Constants.sContectCustomer to whatever app
                // handles ACTION_VIEW.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(Constants.sContectCustomer));
                startActivity(intent);
            }
        } else if (id == R.id.btn_google) {
            signInType = "google";

            GA4RecordDataFormat recordDataFormat = new GA4RecordDataFormat();
            recordDataFormat.setEventName("sign_in");
            recordDataFormat.setScreenName("會員 | 註冊");
            recordDataFormat.setScreenClass("/memberyc/user/signup");
            recordDataFormat.setEventCategory("app_sign_event");
            recordDataFormat.setBlockName("app_signup_main");
            recordDataFormat.setMethod(signInType);
            FirebaseEventUtils.logClick(getActivity(), recordDataFormat);
            if (getActivity() != null) {
                Log.d(TAG, "User is not signed in, so make login in");
                // Request code 200 must match the Google branch of onActivityResult.
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, 200);
            }
        } else if (id == R.id.btn_facebook) {
            if (getActivity() != null) {
                signInType = "facebook";

                GA4RecordDataFormat recordDataFormat = new GA4RecordDataFormat();
                recordDataFormat.setEventName("sign_in");
                recordDataFormat.setScreenName("會員 | 註冊");
                recordDataFormat.setScreenClass("/memberyc/user/signup");
                recordDataFormat.setEventCategory("app_sign_event");
                recordDataFormat.setBlockName("app_signup_main");
                recordDataFormat.setMethod(signInType);
                FirebaseEventUtils.logClick(getActivity(), recordDataFormat);

                // The Facebook result comes back through onActivityResult's fallback branch into
                // fbCallbackManager, which calls the callback registered in onCreate.
                fbLoginManager.logInWithReadPermissions(this, Arrays.asList("public_profile"));
            }
        } else if (id == R.id.btn_line) {
            if (getActivity() != null) {
                signInType = "line";

                GA4RecordDataFormat recordDataFormat = new GA4RecordDataFormat();
                recordDataFormat.setEventName("sign_in");
                recordDataFormat.setScreenName("會員 | 註冊");
                recordDataFormat.setScreenClass("/memberyc/user/signup");
                recordDataFormat.setEventCategory("app_sign_event");
                recordDataFormat.setBlockName("app_signup_main");
                recordDataFormat.setMethod(signInType);
                FirebaseEventUtils.logClick(getActivity(), recordDataFormat);

                LineApiClientBuilder apiClientBuilder = new LineApiClientBuilder(getActivity(), Constants.LINE_CHANNEL_ID);

                apiClientBuilder.build();

                Intent loginIntent;
                // With the LINE app installed, login goes app-to-app; otherwise it uses the web
                // flow. Both request only the PROFILE scope and use request code 201, which
                // onActivityResult matches.
                if (checkApkExist(getActivity(), "jp.naver.line.android")) {
                    Log.d(TAG, "Login-App-to-App");
                    loginIntent = LineLoginApi.getLoginIntent(getActivity(), Constants.LINE_CHANNEL_ID, new LineAuthenticationParams.Builder()
                            .scopes(Arrays.asList(Scope.PROFILE))
                            .build());
                } else {
                    Log.d(TAG, "Login-web");
                    loginIntent = LineLoginApi.getLoginIntentWithoutLineAppAuth(getActivity(), Constants.LINE_CHANNEL_ID, new LineAuthenticationParams.Builder()
                            .scopes(Arrays.asList(Scope.PROFILE))
                            .build());
                }

                startActivityForResult(loginIntent, 201);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Google
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id))
                .requestEmail()
                .build();
        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, gso);

        // Facebook
        fbCallbackManager = CallbackManager.Factory.create();
        fbLoginManager = LoginManager.getInstance();
        // Registered once per fragment instance. onSuccess reads the current access token and
        // binds its user id as provider type 2; cancel and error are left empty, so nothing is
        // shown to the user.
        fbLoginManager.registerCallback(fbCallbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                AccessToken accessTokenFacebook = AccessToken.getCurrentAccessToken();
                boolean isLoggedIn = accessTokenFacebook != null && !accessTokenFacebook.isExpired();

                String applicationId = accessTokenFacebook.getApplicationId();
                String userId = accessTokenFacebook.getUserId();
                String token = accessTokenFacebook.getToken();

                Log.i("FB applicationId: ", applicationId);
                Log.i("FB userId: ", userId);
                Log.i("FB token: ", "[redacted]");
                startThirdPartyBind(SignUpCellPhoneNewFragment.this, 2, userId);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException exception) {
            }
        });

        // Start every visit without a cached third-party session
        mGoogleSignInClient.signOut();
        // Together with the Google sign-out above, this runs each time the fragment is created, so
        // every visit starts without a cached third-party session.
        fbLoginManager.logOut();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Notifies the entry view model that this fragment is on screen before the layout is
        // inflated.
        mActivity.getEntryActivityViewModel().showFragment(this);
        View view = inflater.inflate(R.layout.content_signup_phone_new, container, false);

        scrollLayout = view.findViewById(R.id.scroll_layout);
        bottomWithThirdLogin = view.findViewById(R.id.bottom_with_third_login);
        bottomWithoutThirdLogin = view.findViewById(R.id.bottom_without_third_login);
        mProgressBar = view.findViewById(R.id.progressbar);
        mEdtPhone = view.findViewById(R.id.edt_phone);
        mTxtSignInConfirm = view.findViewById(R.id.txt_sign_in_confirm);

        mDeclaration = view.findViewById(R.id.txt_login_declaration);
        txtContactCustomer = view.findViewById(R.id.txt_contact_customer);

        mDeclaration2 = view.findViewById(R.id.txt_login_declaration_2);
        txtContactCustomer2 = view.findViewById(R.id.txt_contact_customer_2);

        txtAlreadyRegister = view.findViewById(R.id.txt_already_register);
        txtDescrip = view.findViewById(R.id.txt_descrip);

        btnGoogle = view.findViewById(R.id.btn_google);
        btnFacebook = view.findViewById(R.id.btn_facebook);
        btnLine = view.findViewById(R.id.btn_line);

        // Prefills the number passed in through arguments.
        mEdtPhone.setText(mAccount);

        // Example: newInstance(account, 4, id) gives a text_ff background, visible description
        // text and the bar without social buttons; type 1 gives a gray background and the
        // social-login bar.
        if (type != 1) {
            scrollLayout.setBackgroundColor(getResources().getColor(R.color.text_ff));
            txtDescrip.setVisibility(View.VISIBLE);
            bottomWithThirdLogin.setVisibility(View.GONE);
            bottomWithoutThirdLogin.setVisibility(View.VISIBLE);
        } else {
            scrollLayout.setBackgroundColor(getResources().getColor(R.color.gray_f5f5f5));
            txtDescrip.setVisibility(View.GONE);
            bottomWithThirdLogin.setVisibility(View.VISIBLE);
            bottomWithoutThirdLogin.setVisibility(View.GONE);
        }


        return view;
    }

    /**
     * This and the following lifecycle overrides only call super and add no behaviour of their
     * own.
     */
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

    @Override
    public void onResume() {
        super.onResume();
        // Records the current page name in shared preferences and logs a screen_view event on
        // every resume, not only the first.
        Utils.updateSharedPreference(this.getActivity(), "PREF_KEY_NOW_PAGE", "會員-會員註冊頁-手機碼號");

        GA4RecordDataFormat recordDataFormat = new GA4RecordDataFormat();
        recordDataFormat.setEventName("screen_view");
        recordDataFormat.setScreenName("會員 | 註冊");
        recordDataFormat.setScreenClass("/memberyc/user/signup");
        recordDataFormat.setEventCategory("app_sign_event");
        FirebaseEventUtils.logClick(getActivity(), recordDataFormat);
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
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Data loading and binding are left entirely to BaseEntryFragment.
     */
    @Override
    public void startRequestData() {
        super.startRequestData();
    }

    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
    }
}
