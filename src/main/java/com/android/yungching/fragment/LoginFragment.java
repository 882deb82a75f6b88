/*
 * Drives the member login screen: phone-and-password, email-and-password, an SMS-code path, and
 * Google, Facebook and LINE sign-in. A click on the confirm button or a provider button records
 * the method in signInType, logs an analytics event and starts one of three server calls.
 * fetch_API_011_2 handles password login, fetch_API_081 requests an SMS code, and fetch_API_084
 * checks a third-party account by a numeric type (2 Facebook, 3 Google, 4 LINE). Google and LINE
 * results come back through onActivityResult and Facebook results through the registered callback,
 * and all three end in fetch_API_084. A successful login writes the member fields to shared
 * preferences, may launch MainActivity and finishes the host activity, while errors open a
 * WarningDialog or move to sign-up.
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
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.android.yungching.activity.MainActivity;
import com.android.yungching.data.Constants;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.request.PosCheckCert;
import com.android.yungching.data.api.wapi.request.PosLogin;
import com.android.yungching.data.api.wapi.request.PosSendCert;
import com.android.yungching.data.api.wapi.response.ResInitialData;
import com.android.yungching.data.api.wapi.response.ResSendCertData;
import com.android.yungching.im.widget.SingleToast;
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
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import veldedex.housefun.R;

import java.util.Arrays;

import org.apache.commons.lang3.StringUtils;

/**
 * The HardwareIds suppression covers the reads of Settings.Secure.ANDROID_ID, which serves as the
 * device identifier in all three request builders.
 */
@SuppressLint("HardwareIds")
public class LoginFragment extends BaseEntryFragment implements View.OnClickListener {

    private static final String TAG = LoginFragment.class.getSimpleName();

    /**
     * Confirm button. setLoginViewByType switches its label between "login" and "continue", and
     * the request methods disable it while a call is pending.
     */
    @SuppressLint("NonConstantResourceId")
    TextView txtLoginConfirm;

    /**
     * Opens phone sign-up. It is disabled together with txtLoginConfirm during password and SMS
     * requests and enabled again in their onCompleted callbacks.
     */
    @SuppressLint("NonConstantResourceId")
    View mPhoneRegiBtn;

    /**
     * Terms link whose text is built from HTML in onActivityCreated. A tap opens the member
     * statement in a WebViewDialogFragment.
     */
    @SuppressLint("NonConstantResourceId")
    TextView mDeclaration;

    @SuppressLint("NonConstantResourceId")
    TextView txtForgetPwd;

    /**
     * Progress overlay. Each request method shows it before it enqueues its call, and each
     * onCompleted hides it again.
     */
    @SuppressLint("NonConstantResourceId")
    FrameLayout mProgressBar;

    /**
     * Google button. Its tap launches the sign-in intent with request code 200, which
     * onActivityResult then matches.
     */
    @SuppressLint("NonConstantResourceId")
    FrameLayout btnGoogle;

    /**
     * Facebook button. Its tap starts LoginManager with the public_profile permission, and the
     * result reaches the callback registered in onCreate.
     */
    @SuppressLint("NonConstantResourceId")
    FrameLayout btnFacebook;

    /**
     * LINE button. Its tap launches LINE login with request code 201, using app-to-app login or
     * web login depending on whether the LINE app is installed.
     */
    @SuppressLint("NonConstantResourceId")
    FrameLayout btnLine;

    @SuppressLint("NonConstantResourceId")
    TextView txtTitle;

    @SuppressLint("NonConstantResourceId")
    TextView txtDescrip;

    /**
     * Left and right mode switchers. Each shows the name of one of the two modes that are not
     * active. onClick compares their current text with string resources to decide which mode to
     * switch to, so the labels double as state.
     */
    @SuppressLint("NonConstantResourceId")
    TextView txtLoginLeft;

    @SuppressLint("NonConstantResourceId")
    TextView txtLoginRight;

    /**
     * Account field shared by all three modes. In phone and SMS modes it holds a number
     * (10-character filter), and in email mode it holds an address (100-character filter). The
     * filters are set only when the mode is switched.
     */
    @SuppressLint("NonConstantResourceId")
    EditText edtPhoneEmail;

    @SuppressLint("NonConstantResourceId")
    EditText edtPwd;

    /**
     * Password container. It is hidden in MESSAGE mode, where no password is sent.
     */
    @SuppressLint("NonConstantResourceId")
    FrameLayout framePwd;

    @SuppressLint("NonConstantResourceId")
    ImageView imgEye;

    @SuppressLint("NonConstantResourceId")
    TextView txtContactCustomer;

    /**
     * Created in onCreate with ID-token, profile and email options. It is signed out at creation
     * time, so each Google tap starts from a signed-out client.
     */
    private GoogleSignInClient mGoogleSignInClient;

    /**
     * Receives forwarded activity results for request codes other than 200 and 201, so the
     * Facebook SDK can deliver its login result to the callback registered in onCreate.
     */
    CallbackManager fbCallbackManager;
    LoginManager fbLoginManager;

    /**
     * Read from the "LOGIN" argument in onAttach. If it equals "LOGIN_FROM_FRAGMENT", a successful
     * login does not start MainActivity. The activity is still finished.
     */
    private String mTargetFragment;
    /**
     * Optional account from the "LOGIN_ACCOUNT" argument. onActivityCreated copies it into
     * edtPhoneEmail when it is not blank.
     */
    private String mAccount;
    /**
     * Method label sent with every sign_in, sign_in_fail and sign_in_complete event. The confirm
     * button sets it to phone, email or sms, and the provider buttons set it to google, facebook
     * or line. Later asynchronous results reuse whatever value was set last.
     */
    private String signInType = "phone";

    /**
     * Stores both values in the arguments Bundle rather than in fields, so onAttach can read them
     * back after the fragment is recreated.
     */
    public static LoginFragment newInstance(String targetFragment, String account) {
        Bundle args = new Bundle();
        args.putString("LOGIN", targetFragment);
        args.putString("LOGIN_ACCOUNT", account);

        LoginFragment fragment = new LoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Static accessors expose private state through an instance parameter. The response handlers
     * use getTargetFragment to decide whether to launch MainActivity.
     */
    public static String getTargetFragment(LoginFragment fragment) {
        return fragment.mTargetFragment;
    }

    public static String getSignInType(LoginFragment fragment) {
        return fragment.signInType;
    }

    /**
     * Lets the anonymous Facebook callback start the third-party check, passing type 2 with the
     * Facebook user ID.
     */
    public static void fetchThirdPartyBind(LoginFragment fragment, int type, String subID) {
        fragment.fetch_API_084(type, subID);
    }

    /**
     * Only the ordinal of these constants is stored, in loginType. Comparisons throughout go
     * through ordinal(), so reordering the constants changes nothing as long as every comparison
     * keeps using ordinal.
     */
    public enum LOGIN_TYPE {
        PHONE, EMAIL, MESSAGE
    }

    /**
     * Starts in PHONE mode. onCreateView applies it through setLoginViewByType before the view is
     * returned.
     */
    int loginType = LOGIN_TYPE.PHONE.ordinal();

    /**
     * Rebuilds the form for the current loginType. Both fields are cleared first, so any typed or
     * prefilled text is lost on every mode switch. In PHONE mode, for example, the title is phone
     * login, the left switcher shows email and the right shows message. In MESSAGE mode the
     * password frame and forget-password link are hidden and the confirm label becomes "continue".
     * A loginType outside the three ordinals leaves every view except the two cleared fields
     * unchanged.
     */
    private void setLoginViewByType() {
        edtPhoneEmail.setText("");
        edtPwd.setText("");
        if (loginType == LOGIN_TYPE.PHONE.ordinal()) {
            txtTitle.setText(getString(R.string.loginfragment_phone_login));
            edtPhoneEmail.setHint(getString(R.string.loginfragment_phone_number));
            edtPhoneEmail.setInputType(InputType.TYPE_CLASS_NUMBER);

            framePwd.setVisibility(View.VISIBLE);
            txtDescrip.setVisibility(View.VISIBLE);
            txtForgetPwd.setVisibility(View.VISIBLE);

            txtLoginLeft.setText(getString(R.string.loginfragment_email_login));
            txtLoginRight.setText(getString(R.string.loginfragment_message_login));
            txtLoginConfirm.setText(getString(R.string.loginfragment_login));
        } else if (loginType == LOGIN_TYPE.EMAIL.ordinal()) {
            txtTitle.setText(getString(R.string.loginfragment_email_login));
            edtPhoneEmail.setHint(getString(R.string.loginfragment_email));
            edtPhoneEmail.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

            framePwd.setVisibility(View.VISIBLE);
            txtDescrip.setVisibility(View.GONE);
            txtForgetPwd.setVisibility(View.VISIBLE);

            txtLoginLeft.setText(getString(R.string.loginfragment_phone_login));
            txtLoginRight.setText(getString(R.string.loginfragment_message_login));
            txtLoginConfirm.setText(getString(R.string.loginfragment_login));
        } else if (loginType == LOGIN_TYPE.MESSAGE.ordinal()) {
            txtTitle.setText(getString(R.string.loginfragment_message_login));
            edtPhoneEmail.setHint(getString(R.string.loginfragment_phone_number));
            edtPhoneEmail.setInputType(InputType.TYPE_CLASS_NUMBER);

            framePwd.setVisibility(View.GONE);
            txtDescrip.setVisibility(View.VISIBLE);
            txtForgetPwd.setVisibility(View.GONE);

            txtLoginLeft.setText(getString(R.string.loginfragment_phone_login));
            txtLoginRight.setText(getString(R.string.loginfragment_email_login));
            txtLoginConfirm.setText(getString(R.string.loginfragment_continue));
        }
    }

    /**
     * Reports whether a package is known to the package manager. A null name gives false, and any
     * exception from getApplicationInfo, such as a package that is not found, is printed and gives
     * false. The LINE button uses it to choose between app-to-app and web login.
     */
    public boolean checkApkExist(Context context, String packageName) {
        if (packageName == null)
            return false;
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * Hides the soft keyboard using the window token of the given field. onClick calls it for both
     * fields before handling any tap.
     */
    public void closeKeybord(EditText edt) {
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(edt.getWindowToken(), 0);
    }

    /**
     * Runs after onCreateView, so every view field is already bound when the click listeners are
     * attached here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity.getEntryActivityViewModel().setTitle(R.string.login);

        // Creates a FragmentState when the base class has none, so bindData and fetch_API_011_2's
        // setLastRequestCacheKey have a state to work with.
        if (mState == null) {
            mState = new FragmentState();
        }
        mViewModel.bindData(mState);

        txtLoginConfirm.setOnClickListener(this);
        mPhoneRegiBtn.setOnClickListener(this);
        txtForgetPwd.setOnClickListener(this);
        txtContactCustomer.setOnClickListener(this);
        btnGoogle.setOnClickListener(this);
        btnFacebook.setOnClickListener(this);
        btnLine.setOnClickListener(this);
        txtLoginLeft.setOnClickListener(this);
        txtLoginRight.setOnClickListener(this);
        imgEye.setOnClickListener(this);

        // Grey HTML text with the member-statement string underlined. Html.fromHtml turns the font
        // and underline tags into spans.
        String source = "<font color='#9E9E9E'>註冊後即表示您已同意並暸解<u>" + getString(R.string.calling_announcement2) + "</u></font>";
        mDeclaration.setText(Html.fromHtml(source));
        mDeclaration.setOnClickListener(this);

        // The prefill has to come after onCreateView, because setLoginViewByType clears
        // edtPhoneEmail there. Switching mode afterwards clears it again.
        if (StringUtils.isNotBlank(mAccount)) {
            edtPhoneEmail.setText(mAccount);
        }
    }

    /**
     * Dispatches sign-in results by request code: 200 is Google, 201 is LINE, and any other code
     * goes to the Facebook callback manager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 200) {
            // Result returned from launching the Intent from GoogleSignInClient.getSignInIntent(...);
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // A failed task is only logged to analytics as sign_in_fail with the current
            // signInType. No dialog is shown.
            if (task.isSuccessful()) {
                try {
                    GoogleSignInAccount account =
                            task.getResult(ApiException.class);
                    // Type 3 marks Google, and the account's ID is the subject that fetch_API_084
                    // checks for a bound member.
                    fetch_API_084(3, account.getId());
                } catch (ApiException e) {
                    // An ApiException from getResult is reported in a long toast with its message
                    // and then logged.
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                    Log.w(TAG, "Google sign in failed", e);
                }
            } else {
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("sign_in_fail");
                ga4RecordDataFormat.setScreenName("會員 | 登入");
                ga4RecordDataFormat.setScreenClass("/memberyc/user/login");
                ga4RecordDataFormat.setEventCategory("app_sign_event");
                ga4RecordDataFormat.setBlockName("app_login_main");
                ga4RecordDataFormat.setMethod(signInType);

                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
        } else if (requestCode == 201) {
            // The whole LINE branch is wrapped in a catch for Exception, so any exception thrown
            // while reading the result is printed and otherwise ignored.
            try {
                LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
                Log.e(TAG, "msg=" + result.getErrorData().getMessage());

                // The switch acts on the LINE response code. SUCCESS checks binding with type 4
                // and the profile user ID, CANCEL only logs, and every other code logs a
                // sign_in_fail event.
                switch (result.getResponseCode()) {
                    case SUCCESS: {
                        Log.d(TAG, "loginSuccess");
                        String userID = result.getLineProfile().getUserId();

                        fetch_API_084(4, userID);
                        break;
                    }
                    case CANCEL:
                        Log.e(TAG, "LINE Login Canceled by user!!");
                        Log.e(TAG, "msg=" + result.getErrorData().getMessage());
                        break;

                    default:
                        GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                        ga4RecordDataFormat.setEventName("sign_in_fail");
                        ga4RecordDataFormat.setScreenName("會員 | 登入");
                        ga4RecordDataFormat.setScreenClass("/memberyc/user/login");
                        ga4RecordDataFormat.setEventCategory("app_sign_event");
                        ga4RecordDataFormat.setBlockName("app_login_main");
                        ga4RecordDataFormat.setMethod(signInType);

                        FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                        Log.e(TAG, "Login FAILED!" + result.getErrorData());
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Anything besides 200 and 201 is forwarded here, which is how a login started by
            // fbLoginManager with this fragment reaches the FacebookCallback registered in
            // onCreate.
            fbCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reads the arguments as soon as the fragment is attached, so mTargetFragment and mAccount are
     * set before onActivityCreated and before any response handler needs them.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        if (getArguments() != null) {
            mTargetFragment = getArguments().getString("LOGIN");
            mAccount = getArguments().getString("LOGIN_ACCOUNT");
        }
    }

    /**
     * Central click handler for every listener set in onActivityCreated. Each branch first logs an
     * analytics event built from the shared screen fields, then acts.
     */
    @Override
    public void onClick(View v) {
        // The keyboard is closed for every tap, including the eye toggle and the mode switchers.
        closeKeybord(edtPhoneEmail);
        closeKeybord(edtPwd);

        int id = v.getId();
        // The eye toggle compares the full input type with TEXT|PASSWORD. A field in that state
        // becomes visible-password with the eye-on icon. Any other value, including
        // visible-password, becomes hidden with the eye-off icon.
        if (id == R.id.img_eye) {
            if (edtPwd.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                imgEye.setImageResource(R.drawable.ic_eye_on);
                edtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // Changing the input type can move the caret, so it is put back at the end of the
                // current text.
                edtPwd.setSelection(edtPwd.getText().length());

            } else {
                imgEye.setImageResource(R.drawable.ic_eye_off);
                edtPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                edtPwd.setSelection(edtPwd.getText().length());
            }
        } else if (id == R.id.txt_login_confirm) {
            // Maps the mode to the analytics method label before the sign_in event, so the event
            // carries phone, email or sms.
            if (loginType == LOGIN_TYPE.PHONE.ordinal()) {
                signInType = "phone";
            } else if (loginType == LOGIN_TYPE.EMAIL.ordinal()) {
                signInType = "email";
            } else if (loginType == LOGIN_TYPE.MESSAGE.ordinal()) {
                signInType = "sms";
            }

            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
            ga4RecordDataFormat.setEventName("sign_in");
            ga4RecordDataFormat.setScreenName("會員 | 登入");
            ga4RecordDataFormat.setScreenClass("/memberyc/user/login");
            ga4RecordDataFormat.setEventCategory("app_sign_event");
            ga4RecordDataFormat.setBlockName("app_login_main");
            ga4RecordDataFormat.setMethod(signInType);

            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);

            // Phone and email modes need both the account and the password, while SMS mode needs
            // only the account. An empty value shows a toast and returns before any request is
            // made. Whitespace-only text is not empty here and is sent as is.
            if (loginType == LOGIN_TYPE.PHONE.ordinal() || loginType == LOGIN_TYPE.EMAIL.ordinal()) {
                if (edtPhoneEmail.getText().toString().equals("") || edtPwd.getText().toString().equals("")) {
                    SingleToast.show(mActivity, getString(R.string.loginfragment_toast_2), Toast.LENGTH_SHORT);
                    return;
                }
                fetch_API_011_2();
            } else if (loginType == LOGIN_TYPE.MESSAGE.ordinal()) {
                if (edtPhoneEmail.getText().toString().equals("")) {
                    SingleToast.show(mActivity, getString(R.string.loginfragment_toast_1), Toast.LENGTH_SHORT);
                    return;
                }
                fetch_API_081();
            }

        } else if (id == R.id.txt_register_cell) {
            // Sign-up is opened with an empty prefill. The E100006 error paths below open the same
            // fragment with the typed number instead.
            GA4RecordDataFormat ga4RecordDataFormat3 = new GA4RecordDataFormat();
            ga4RecordDataFormat3.setEventName("click_sign_up");
            ga4RecordDataFormat3.setScreenName("會員 | 登入");
            ga4RecordDataFormat3.setScreenClass("/memberyc/user/login");
            ga4RecordDataFormat3.setEventCategory("app_sign_event");
            ga4RecordDataFormat3.setBlockName("app_login_main");
            ga4RecordDataFormat3.setTerm("註冊");

            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat3);

            mActivity.getEntryActivityViewModel().changeFragment(SignUpCellPhoneNewFragment.newInstance(""), true);

        } else if (id == R.id.txt_forget_pwd) {
            GA4RecordDataFormat ga4RecordDataFormat2 = new GA4RecordDataFormat();
            ga4RecordDataFormat2.setEventName("click_item");
            ga4RecordDataFormat2.setScreenName("會員 | 登入");
            ga4RecordDataFormat2.setScreenClass("/memberyc/user/login");
            ga4RecordDataFormat2.setEventCategory("app_sign_event");
            ga4RecordDataFormat2.setBlockName("app_login_main");
            ga4RecordDataFormat2.setTerm("忘記密碼");

            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat2);


            // changeFragment is given true here as in every other navigation call in this file.
            mActivity.getEntryActivityViewModel().changeFragment(new ForgetPWDNewFragment(), true);

        } else if (id == R.id.btn_google) {
            // The provider branches return early when the fragment is detached, because the
            // intents and SDK calls need an activity.
            if (getActivity() == null) {
                return;
            }
            signInType = "google";

            GA4RecordDataFormat ga4RecordDataFormat4 = new GA4RecordDataFormat();
            ga4RecordDataFormat4.setEventName("sign_in");
            ga4RecordDataFormat4.setScreenName("會員 | 登入");
            ga4RecordDataFormat4.setScreenClass("/memberyc/user/login");
            ga4RecordDataFormat4.setEventCategory("app_sign_event");
            ga4RecordDataFormat4.setBlockName("app_login_main");
            ga4RecordDataFormat4.setMethod(signInType);

            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat4);

            Log.d(TAG, "User is not signed in, so make login in");

            // Code 200 is matched in onActivityResult to read the Google account from the returned
            // intent.
            startActivityForResult(mGoogleSignInClient.getSignInIntent(), 200);

        } else if (id == R.id.btn_facebook) {
            if (getActivity() == null) {
                return;
            }
            signInType = "facebook";
            GA4RecordDataFormat ga4RecordDataFormat5 = new GA4RecordDataFormat();
            ga4RecordDataFormat5.setEventName("sign_in");
            ga4RecordDataFormat5.setScreenName("會員 | 登入");
            ga4RecordDataFormat5.setScreenClass("/memberyc/user/login");
            ga4RecordDataFormat5.setEventCategory("app_sign_event");
            ga4RecordDataFormat5.setBlockName("app_login_main");
            ga4RecordDataFormat5.setMethod(signInType);

            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat5);

            // Passing the fragment lets the Facebook SDK start its login activity from here, so
            // the result comes back through this fragment's onActivityResult.
            fbLoginManager.logInWithReadPermissions(this, Arrays.asList("public_profile"));

        } else if (id == R.id.btn_line) {
            if (getActivity() == null) {
                return;
            }

            signInType = "line";

            GA4RecordDataFormat ga4RecordDataFormat6 = new GA4RecordDataFormat();
            ga4RecordDataFormat6.setEventName("sign_in");
            ga4RecordDataFormat6.setScreenName("會員 | 登入");
            ga4RecordDataFormat6.setScreenClass("/memberyc/user/login");
            ga4RecordDataFormat6.setEventCategory("app_sign_event");
            ga4RecordDataFormat6.setBlockName("app_login_main");
            ga4RecordDataFormat6.setMethod(signInType);

            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat6);

            Intent loginIntent;
            // If the LINE app is installed, the app-to-app login intent is used. Otherwise the web
            // login intent is used. Both request only the PROFILE scope, which getLineProfile
            // needs on success.
            if (checkApkExist(getActivity(), "jp.naver.line.android")) {
                Log.d(TAG, "Login-App-to-App");
                loginIntent = LineLoginApi.getLoginIntent(
                        getActivity(),
                        Constants.LINE_CHANNEL_ID,
                        new LineAuthenticationParams.Builder()
                                .scopes(Arrays.asList(Scope.PROFILE))
                                .build()
                );
            } else {
                Log.d(TAG, "Login-web");
                loginIntent = LineLoginApi.getLoginIntentWithoutLineAppAuth(
                        getActivity(),
                        Constants.LINE_CHANNEL_ID,
                        new LineAuthenticationParams.Builder()
                                .scopes(Arrays.asList(Scope.PROFILE))
                                .build()
                );
            }
            // Code 201 routes the result to the LINE branch of onActivityResult.
            startActivityForResult(loginIntent, 201);

        } else if (id == R.id.txt_login_left) {
            GA4RecordDataFormat ga4RecordDataFormat7 = new GA4RecordDataFormat();
            ga4RecordDataFormat7.setEventName("click_item");
            ga4RecordDataFormat7.setScreenName("會員 | 登入");
            ga4RecordDataFormat7.setScreenClass("/memberyc/user/login");
            ga4RecordDataFormat7.setEventCategory("app_sign_event");
            ga4RecordDataFormat7.setBlockName("app_login_main");
            ga4RecordDataFormat7.setTerm(txtLoginLeft.getText().toString());

            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat7);

            // The switcher text decides the target mode. From PHONE mode the left label reads
            // email login, so a tap sets EMAIL with a 100-character filter. setLoginViewByType
            // then relabels left as phone and right as message. A label matching neither resource
            // changes nothing except re-running setLoginViewByType, which still clears the fields.
            if (txtLoginLeft.getText().toString().equals(getString(R.string.loginfragment_phone_login))) {
                loginType = LOGIN_TYPE.PHONE.ordinal();
                edtPhoneEmail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            } else if (txtLoginLeft.getText().toString().equals(getString(R.string.loginfragment_email_login))) {
                loginType = LOGIN_TYPE.EMAIL.ordinal();
                edtPhoneEmail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            }

            setLoginViewByType();

        } else if (id == R.id.txt_login_right) {
            GA4RecordDataFormat ga4RecordDataFormat8 = new GA4RecordDataFormat();
            ga4RecordDataFormat8.setEventName("click_item");
            ga4RecordDataFormat8.setScreenName("會員 | 登入");
            ga4RecordDataFormat8.setScreenClass("/memberyc/user/login");
            ga4RecordDataFormat8.setEventCategory("app_sign_event");
            ga4RecordDataFormat8.setBlockName("app_login_main");
            ga4RecordDataFormat8.setTerm(txtLoginRight.getText().toString());

            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat8);

            // The right switcher mirrors the left one. A message label selects MESSAGE with a
            // 10-character filter, and an email label selects EMAIL with 100. From PHONE mode, for
            // example, the right label reads message login, so a tap moves to SMS mode.
            if (txtLoginRight.getText().toString().equals(getString(R.string.loginfragment_message_login))) {
                loginType = LOGIN_TYPE.MESSAGE.ordinal();
                edtPhoneEmail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            } else if (txtLoginRight.getText().toString().equals(getString(R.string.loginfragment_email_login))) {
                loginType = LOGIN_TYPE.EMAIL.ordinal();
                edtPhoneEmail.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
            }

            setLoginViewByType();

        } else if (id == R.id.txt_login_declaration) {

            GA4RecordDataFormat format = new GA4RecordDataFormat();
            format.setEventName("click_item");
            format.setScreenName("會員 | 登入");
            format.setScreenClass("/memberyc/user/login");
            format.setEventCategory("app_sign_event");
            format.setBlockName("app_login_main");
            format.setTerm("會員及網友同意條款");
            FirebaseEventUtils.logClick(getActivity(), format);

            // The statement dialog is shown on the activity's support fragment manager with the
            // tag "dialog", using the member-statement constant and 0 and null as its other
            // arguments.
            DialogFragment dialogFragment =
                    WebViewDialogFragment.newInstance(
                            Constants.sMemberStatement,
                            0,
                            null);
            dialogFragment.show(mActivity.getSupportFragmentManager(), "dialog");

        } else if (id == R.id.txt_contact_customer) {
            GA4RecordDataFormat format2 = new GA4RecordDataFormat();
            format2.setEventName("click_item");
            format2.setScreenName("會員 | 登入");
            format2.setScreenClass("/memberyc/user/login");
            format2.setEventCategory("app_sign_event");
            format2.setBlockName("app_login_main");
            format2.setTerm("聯絡客服");
            FirebaseEventUtils.logClick(getActivity(), format2);

            // Opens the customer-contact URI with ACTION_VIEW, so any app that handles that URI
            // can respond.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(Constants.sContectCustomer));
            startActivity(intent);
        }
    }

    /**
     * Builds the Google client and the Facebook callback before any view exists. mActivity must
     * already be set here, because GoogleSignIn.getClient is given it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.server_client_id))
                .requestProfile()
                .requestEmail()
                .build();

        // Build a GoogleSignInClient with the options specified by gso.
        mGoogleSignInClient = GoogleSignIn.getClient(mActivity, gso);


        // A new CallbackManager is made per fragment, while LoginManager is the SDK singleton. The
        // registration below therefore ties the shared LoginManager to this fragment's callback.
        fbCallbackManager = CallbackManager.Factory.create();
        fbLoginManager = LoginManager.getInstance();

        fbLoginManager.registerCallback(fbCallbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        // The user ID is read from the current global AccessToken rather than from
                        // loginResult, and it is passed as type 2 to the bind check.
                        AccessToken accessToken = AccessToken.getCurrentAccessToken();
                        String applicationID = accessToken.getApplicationId();// App Id
                        String userID = accessToken.getUserId(); // 目前登入使用者Id

                        Log.i("FB applicationId: ", applicationID);
                        Log.i("FB userId: ", userID);
                        fetchThirdPartyBind(LoginFragment.this, 2, userID);
                    }

                    // Cancelling Facebook login does nothing, with no analytics event and no
                    // dialog.
                    @Override
                    public void onCancel() {

                    }

                    // A Facebook error is only logged as sign_in_fail with the current signInType.
                    @Override
                    public void onError(FacebookException error) {

                        GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                        ga4RecordDataFormat.setEventName("sign_in_fail");
                        ga4RecordDataFormat.setScreenName("會員 | 登入");
                        ga4RecordDataFormat.setScreenClass("/memberyc/user/login");
                        ga4RecordDataFormat.setEventCategory("app_sign_event");
                        ga4RecordDataFormat.setBlockName("app_login_main");
                        ga4RecordDataFormat.setMethod(signInType);

                        FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                    }
                });

        // Signs out of both providers at creation, so the next provider tap starts a new sign-in
        // instead of reusing an earlier session.
        mGoogleSignInClient.signOut();
        fbLoginManager.logOut();
    }

    /**
     * Binds every view field and applies the initial mode before returning the view. Any method
     * that touches these fields relies on this having run first.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity.getEntryActivityViewModel().showFragment(this);
        View view = inflater.inflate(R.layout.content_login_new, container, false);

        txtLoginConfirm = view.findViewById(R.id.txt_login_confirm);
        mPhoneRegiBtn = view.findViewById(R.id.txt_register_cell);
        mDeclaration = view.findViewById(R.id.txt_login_declaration);
        txtForgetPwd = view.findViewById(R.id.txt_forget_pwd);
        mProgressBar = view.findViewById(R.id.progressbar);
        btnGoogle = view.findViewById(R.id.btn_google);
        btnFacebook = view.findViewById(R.id.btn_facebook);
        btnLine = view.findViewById(R.id.btn_line);
        txtTitle = view.findViewById(R.id.txt_title);
        txtDescrip = view.findViewById(R.id.txt_descrip);
        txtLoginLeft = view.findViewById(R.id.txt_login_left);
        txtLoginRight = view.findViewById(R.id.txt_login_right);
        edtPhoneEmail = view.findViewById(R.id.edt_phone_email);
        edtPwd = view.findViewById(R.id.edt_pwd);
        framePwd = view.findViewById(R.id.frame_pwd);
        imgEye = view.findViewById(R.id.img_eye);
        txtContactCustomer = view.findViewById(R.id.txt_contact_customer);

        // setLoginViewByType dereferences the bound fields, so it must stay after the findViewById
        // calls.
        setLoginViewByType();

        return view;
    }

    /**
     * Every resume records the current page name in preferences and logs a screen_view event.
     * Returning from a provider activity therefore logs the view again.
     */
    @Override
    public void onResume() {
        super.onResume();
        Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "會員-會員登入頁");

        GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();

        ga4RecordDataFormat.setEventName("screen_view");
        ga4RecordDataFormat.setScreenName("會員 | 登入");
        ga4RecordDataFormat.setScreenClass("/memberyc/user/login");
        ga4RecordDataFormat.setEventCategory("app_sign_event");

        FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
    }

    /**
     * These overrides only call the base class and add no behavior of their own.
     */
    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void startRequestData() {
        super.startRequestData();
    }

    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
    }


    /**
     * Password login for phone and email modes. It disables both action buttons, shows the
     * progress overlay, and tags the state with the "LOGIN" cache key before the call. The typed
     * account is sent as entered, and the password is transformed by CryptUtil with the device
     * identifier as the key argument.
     */
    private void fetch_API_011_2() {
        txtLoginConfirm.setEnabled(false);
        mPhoneRegiBtn.setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
        mState.setLastRequestCacheKey("LOGIN");

        // Reads the device identifier from PREF_KEY_UUID, with the secure ANDROID_ID supplied as
        // the default argument. The same value is sent as DeviceUid and used as the encryption
        // key, so both must come from this one read.
        String deviceRandomID = Utils.getDataFromSharedPreference(mActivity, "PREF_KEY_UUID",
                Settings.Secure.getString(mActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        PosLogin posLogin = new PosLogin();
        posLogin.setAccount(edtPhoneEmail.getText().toString());
        posLogin.setPassword(CryptUtil.encryptBlowFish(deviceRandomID, edtPwd.getText().toString()));
        posLogin.setDeviceToken(Utils.getDeviceToken());
        posLogin.setDeviceUid(deviceRandomID);
        posLogin.setOSType(1);
        posLogin.setMethod("Inquire");

        // The handler is bound to the view lifecycle owner. onSuccess or onError handles the
        // result, and onCompleted restores the buttons and hides the overlay.
        DataProvider.getInstance().getServerAPI().loginV2(posLogin).enqueue(new ResponseHandler<ResInitialData>(getActivity(), getViewLifecycleOwner()) {
            @Override
            public void onSuccess(ResInitialData data) {
                Utils.getDataFromSharedPreference(LoginFragment.this.getActivity(), "PREF_KEY_UNIVERSAL_ID", "");
                // Stores the user ID and sets the login-promote flag before the profile block, so
                // every key below is written before the activity is finished.
                Utils.updateSharedPreference(LoginFragment.this.getActivity(), "PREF_KEY_USER_ID", data.getUserId());
                Utils.updateSharedPreference(LoginFragment.this.getActivity(), "PREF_KEY_LOGIN_PROMOTE", true);

                FacebookEventUtils.login(LoginFragment.this.getActivity(), data.getMemberToken());
                MatomoUtils.login(LoginFragment.this.getActivity(), data.getMemberToken());

                {
                    // Blank name parts become empty strings and are joined with no separator. For
                    // example, last "A" and first "B" store "AB", and a blank first name with last
                    // "A" stores "A".
                    String lastName = "";
                    String firstName = "";
                    if (StringUtils.isNotBlank(data.getLastName())) {
                        lastName = data.getLastName();
                    }
                    if (StringUtils.isNotBlank(data.getFirstName())) {
                        firstName = data.getFirstName();
                    }

                    Utils.updateSharedPreference(LoginFragment.this.mActivity, "PREF_KEY_USERNAME", lastName + firstName);
                    Utils.updateSharedPreference(LoginFragment.this.mActivity, "PREF_KEY_USER_PHONE", data.getMobilePhone());
                    Utils.updateSharedPreference(LoginFragment.this.mActivity, "PREF_KEY_MEMBER_TOKEN", data.getMemberToken());
                    Utils.updateSharedPreference(LoginFragment.this.mActivity, "PREF_KEY_CLIENT_ID", data.getClientID());
                    Utils.updateSharedPreference(LoginFragment.this.mActivity, "PREF_KEY_USER_EMAIL", data.getEMail());
                    Utils.updateSharedPreference(LoginFragment.this.mActivity, "PREF_KEY_USER_BLOCK", data.isSpecial());

                }
                // getTargetFragment can return whatever the "LOGIN" argument held. Any value other
                // than "LOGIN_FROM_FRAGMENT" starts MainActivity with the response in the "LOGIN"
                // extra.
                if (!LoginFragment.getTargetFragment(LoginFragment.this).equals("LOGIN_FROM_FRAGMENT")) {
                    Intent intent = new Intent(LoginFragment.this.getActivity(), MainActivity.class);
                    intent.putExtra("LOGIN", data);
                    // CLEAR_TOP brings an existing MainActivity to the top of the task, clearing
                    // activities above it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    LoginFragment.this.startActivity(intent);
                }

                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("sign_in_complete");
                ga4RecordDataFormat.setScreenName("會員 | 登入");
                ga4RecordDataFormat.setScreenClass("/memberyc/user/login");
                ga4RecordDataFormat.setEventCategory("app_sign_event");
                ga4RecordDataFormat.setBlockName("app_login_main");
                ga4RecordDataFormat.setMethod(signInType);

                FirebaseEventUtils.logClick(LoginFragment.this.getActivity(), ga4RecordDataFormat);
                // The host activity is finished after the analytics event, whether or not
                // MainActivity was started.
                LoginFragment.this.mActivity.finish();
            }

            @Override
            public void onError(ResInitialData result, String tag, String errorCode, String description, boolean isConnectionAvailable) {
                // The base handler runs first, then the failure is logged, then the error code
                // chooses the dialog.
                super.onError(result, tag, errorCode, description, isConnectionAvailable);

                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("sign_in_fail");
                ga4RecordDataFormat.setScreenName("會員 | 登入");
                ga4RecordDataFormat.setScreenClass("/memberyc/user/login");
                ga4RecordDataFormat.setEventCategory("app_sign_event");
                ga4RecordDataFormat.setBlockName("app_login_main");
                ga4RecordDataFormat.setMethod(signInType);

                FirebaseEventUtils.logClick(LoginFragment.this.getActivity(), ga4RecordDataFormat);
                // E100006 opens a special dialog only in phone mode. Its OK button opens sign-up
                // prefilled with the typed number. In email mode the same code falls through to
                // the generic dialog that shows the server description.
                if ("E100006".equals(errorCode) && loginType == LOGIN_TYPE.PHONE.ordinal()) {
                    WarningDialog dialog = new WarningDialog(LoginFragment.this.mActivity);
                    dialog.setDialogTitle(LoginFragment.this.getString(R.string.loginfragment_login));
                    dialog.setDialogContent(description);
                    dialog.setOKBtnOnClickListener(LoginFragment.this.getString(R.string.loginfragment_sign_in), v -> {
                        LoginFragment.this.mActivity.getEntryActivityViewModel().changeFragment(SignUpCellPhoneNewFragment.newInstance(edtPhoneEmail.getText().toString()), true);

                        dialog.dismiss();
                    });
                    dialog.setCancelBtnOnClickListener(LoginFragment.this.getString(R.string.loginfragment_cancel), v -> dialog.dismiss());
                    dialog.show();
                } else if ("E100001".equals(errorCode) ||
                        "E100003".equals(errorCode) ||
                        "E100002".equals(errorCode)) {
                    // These three codes show a fixed wrong-account-or-password message instead of
                    // the server's description.
                    WarningDialog dialog = new WarningDialog(LoginFragment.this.mActivity);
                    dialog.setDialogTitle(LoginFragment.this.getString(R.string.loginfragment_login));
                    dialog.setDialogContent(LoginFragment.this.getString(R.string.loginfragment_wrong_account_or_password_1));
                    dialog.setOKBtnOnClickListener(v -> dialog.dismiss());
                    dialog.show();
                } else {
                    // Every other code, including E100006 outside phone mode, shows the server
                    // description text.
                    WarningDialog dialog = new WarningDialog(LoginFragment.this.mActivity);
                    dialog.setDialogTitle(LoginFragment.this.getString(R.string.loginfragment_login));
                    dialog.setDialogContent(description);
                    dialog.setOKBtnOnClickListener(v -> dialog.dismiss());
                    dialog.show();
                }
            }

            @Override
            public void onCompleted(boolean completed, boolean isConnectionAvailable) {
                // This runs after both success and error, so the buttons are enabled again even
                // after a failure.
                txtLoginConfirm.setEnabled(true);
                mPhoneRegiBtn.setEnabled(true);
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Requests an SMS login code for the typed number. It uses the same busy-state handling as
     * password login but sends no password and sets no cache key.
     */
    private void fetch_API_081() {
        txtLoginConfirm.setEnabled(false);
        mPhoneRegiBtn.setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
        PosSendCert posSendCert = new PosSendCert();
        // The device identifier uses the same preference-with-ANDROID_ID lookup as the other
        // requests, here read through the activity's content resolver.
        posSendCert.setDeviceUid(Utils.getDataFromSharedPreference(mActivity, "PREF_KEY_UUID",
                Settings.Secure.getString(mActivity.getContentResolver(), Settings.Secure.ANDROID_ID)));
        posSendCert.setAccount(edtPhoneEmail.getText().toString());
        posSendCert.setOSType(1);
        posSendCert.setMethod("Inquire");

        // Success navigates to SMS verification, and failure opens a dialog chosen by the error
        // code.
        DataProvider.getInstance().getServerAPI().sendLoginSMS(posSendCert).enqueue(new ResponseHandler<ResSendCertData>(mActivity, getViewLifecycleOwner()) {

            @Override
            public void onSuccess(ResSendCertData data) {

                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("sign_in_complete");
                ga4RecordDataFormat.setScreenName("會員 | 登入");
                ga4RecordDataFormat.setScreenClass("/memberyc/user/login");
                ga4RecordDataFormat.setEventCategory("app_sign_event");
                ga4RecordDataFormat.setBlockName("app_login_main");
                ga4RecordDataFormat.setMethod(signInType);

                FirebaseEventUtils.logClick(LoginFragment.this.getActivity(), ga4RecordDataFormat);

                // Success here only means the code was sent, yet it is logged as sign_in_complete.
                // The verification screen receives the number and two caller tags.
                LoginFragment.this.mActivity.getEntryActivityViewModel().changeFragment(SmsVerificationFragment.newInstance(edtPhoneEmail.getText().toString(), "CALLED_FROM_LOGIN", "CALLED_LOGIN_SMS"), true);

            }

            @Override
            public void onError(ResSendCertData data, String tag, String errorCode, String description, boolean isConnectionAvailable) {
                super.onError(data, tag, errorCode, description, isConnectionAvailable);
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("sign_in_fail");
                ga4RecordDataFormat.setScreenName("會員 | 登入");
                ga4RecordDataFormat.setScreenClass("/memberyc/user/login");
                ga4RecordDataFormat.setEventCategory("app_sign_event");
                ga4RecordDataFormat.setBlockName("app_login_main");
                ga4RecordDataFormat.setMethod(signInType);

                FirebaseEventUtils.logClick(LoginFragment.this.getActivity(), ga4RecordDataFormat);
                WarningDialog dialog = new WarningDialog(LoginFragment.this.mActivity);
                // E100001 and E100006 both open the dialog that offers sign-up, prefilled with the
                // typed number and showing a fixed message. Any other code shows the server
                // description with a confirm button.
                if ("E100001".equals(errorCode) || "E100006".equals(errorCode)) {
                    String content = LoginFragment.this.getString(R.string.loginfragment_wrong_account_or_password_2);
                    dialog.setDialogTitle(LoginFragment.this.getString(R.string.loginfragment_login));
                    dialog.setDialogContent(content);
                    dialog.setOKBtnOnClickListener(LoginFragment.this.getString(R.string.loginfragment_sign_in), v -> {
                        LoginFragment.this.mActivity.getEntryActivityViewModel().changeFragment(SignUpCellPhoneNewFragment.newInstance(edtPhoneEmail.getText().toString()), true);

                        dialog.dismiss();
                    });
                    dialog.setCancelBtnOnClickListener(LoginFragment.this.getString(R.string.loginfragment_cancel), v -> dialog.dismiss());
                    dialog.show();
                } else {
                    dialog.setDialogTitle(LoginFragment.this.getString(R.string.loginfragment_login));
                    dialog.setDialogContent(description);
                    dialog.setOKBtnOnClickListener(LoginFragment.this.getString(R.string.loginfragment_confirm), v -> dialog.dismiss());
                    dialog.show();
                }
            }

            @Override
            public void onCompleted(boolean completed, boolean isConnectionAvailable) {
                // This restores the buttons and hides the overlay after either outcome.
                txtLoginConfirm.setEnabled(true);
                mPhoneRegiBtn.setEnabled(true);
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }

    // 綁定或登入
    private void fetch_API_084(int type, String subID) {

        // Checks whether a third-party account is bound to a member. The type identifies the
        // provider (2 Facebook, 3 Google, 4 LINE), and subID is the provider's user ID. Unlike the
        // other requests, this one does not disable the action buttons.
        mProgressBar.setVisibility(View.VISIBLE);
        // The identifier read here is named deviceToken, but it is the device identifier. It is
        // sent as DeviceUid and used as the key for encrypting subID, while the DeviceToken field
        // comes from Utils.getDeviceToken.
        String deviceToken = Utils.getDataFromSharedPreference(mActivity, "PREF_KEY_UUID",
                Settings.Secure.getString(mActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        PosCheckCert posCheckCert = new PosCheckCert();
        posCheckCert.setMethod("Inquire");
        posCheckCert.setDeviceUid(deviceToken);
        posCheckCert.setOSType(1);
        posCheckCert.setDeviceToken(Utils.getDeviceToken());
        posCheckCert.setType(type);
        // The provider user ID is never sent as plain text. The same CryptUtil call with the same
        // key is repeated in onError for sign-up.
        posCheckCert.setSubID(CryptUtil.encryptBlowFish(deviceToken, subID));

        // On success this handler runs the same preference, analytics and navigation sequence as
        // password login.
        DataProvider.getInstance().getServerAPI().checkThirdBind(posCheckCert).enqueue(new ResponseHandler<ResInitialData>(mActivity, getViewLifecycleOwner()) {
            @Override
            public void onSuccess(ResInitialData data) {

                Utils.getDataFromSharedPreference(LoginFragment.this.getActivity(), "PREF_KEY_UNIVERSAL_ID", "");
                Utils.updateSharedPreference(LoginFragment.this.getActivity(), "PREF_KEY_USER_ID", data.getUserId());
                Utils.updateSharedPreference(LoginFragment.this.getActivity(), "PREF_KEY_LOGIN_PROMOTE", true);

                FacebookEventUtils.login(LoginFragment.this.getActivity(), data.getMemberToken());
                MatomoUtils.login(LoginFragment.this.getActivity(), data.getMemberToken());

                {
                    String lastName = "";
                    String firstName = "";
                    if (StringUtils.isNotBlank(data.getLastName())) {
                        lastName = data.getLastName();
                    }
                    if (StringUtils.isNotBlank(data.getFirstName())) {
                        firstName = data.getFirstName();
                    }

                    Utils.updateSharedPreference(LoginFragment.this.mActivity, "PREF_KEY_USERNAME", lastName + firstName);
                    Utils.updateSharedPreference(LoginFragment.this.mActivity, "PREF_KEY_USER_PHONE", data.getMobilePhone());
                    Utils.updateSharedPreference(LoginFragment.this.mActivity, "PREF_KEY_MEMBER_TOKEN", data.getMemberToken());
                    Utils.updateSharedPreference(LoginFragment.this.mActivity, "PREF_KEY_CLIENT_ID", data.getClientID());
                    Utils.updateSharedPreference(LoginFragment.this.mActivity, "PREF_KEY_USER_EMAIL", data.getEMail());
                    Utils.updateSharedPreference(LoginFragment.this.mActivity, "PREF_KEY_USER_BLOCK", data.isSpecial());

                }
                // As in password login, the "LOGIN_FROM_FRAGMENT" target skips the MainActivity
                // launch, but the activity is still finished below.
                if (!LoginFragment.getTargetFragment(LoginFragment.this).equals("LOGIN_FROM_FRAGMENT")) {
                    Intent intent = new Intent(LoginFragment.this.getActivity(), MainActivity.class);
                    intent.putExtra("LOGIN", data);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    LoginFragment.this.startActivity(intent);
                }

                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("sign_in_complete");
                ga4RecordDataFormat.setScreenName("會員 | 登入");
                ga4RecordDataFormat.setScreenClass("/memberyc/user/login");
                ga4RecordDataFormat.setEventCategory("app_sign_event");
                ga4RecordDataFormat.setBlockName("app_login_main");
                ga4RecordDataFormat.setMethod(signInType);

                FirebaseEventUtils.logClick(LoginFragment.this.getActivity(), ga4RecordDataFormat);
                LoginFragment.this.mActivity.finish();
            }

            @Override
            public void onError(ResInitialData result, String tag, String errorCode, String description, boolean isConnectionAvailable) {
                super.onError(result, tag, errorCode, description, isConnectionAvailable);

                // E100006 and E100022 lead to sign-up with no prefilled number, carrying the
                // provider type and the encrypted subID. Unlike the other error paths, this one
                // opens no dialog and logs no analytics event.
                if ("E100006".equals(errorCode) || "E100022".equals(errorCode)) {

                    LoginFragment.this.mActivity.getEntryActivityViewModel().changeFragment(SignUpCellPhoneNewFragment.newInstance("", type, CryptUtil.encryptBlowFish(deviceToken, subID)), true);

                } else if ("E100001".equals(errorCode) ||
                        "E100003".equals(errorCode) ||
                        "E100002".equals(errorCode)) {
                    // The three credential codes show the fixed wrong-account-or-password message,
                    // as in password login.
                    WarningDialog dialog = new WarningDialog(LoginFragment.this.mActivity);
                    dialog.setDialogTitle(LoginFragment.this.getString(R.string.loginfragment_login));
                    dialog.setDialogContent(LoginFragment.this.getString(R.string.loginfragment_wrong_account_or_password_1));
                    dialog.setOKBtnOnClickListener(v -> dialog.dismiss());
                    dialog.show();
                } else {

                    // Any other code shows the server description in a dialog with only an OK
                    // button.
                    WarningDialog dialog = new WarningDialog(LoginFragment.this.mActivity);
                    dialog.setDialogTitle(LoginFragment.this.getString(R.string.loginfragment_login));
                    dialog.setDialogContent(description);
                    dialog.setOKBtnOnClickListener(v -> dialog.dismiss());
                    dialog.show();
                }
            }

            @Override
            public void onCompleted(boolean completed, boolean isConnectionAvailable) {

                // Only the overlay is hidden here, because this request never disabled the
                // buttons.
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
