/*
 * Collects a phone number or email and asks the server to start password recovery. A click on the
 * confirm view logs an analytics event, rejects empty input with a toast, then calls
 * fetch_API_016_2. That method disables the button and shows a progress overlay while the request
 * runs. A successful reply moves the entry flow to SMS verification with the entered account. Two
 * specific error codes offer to switch to phone sign-up, and any other error shows the server's
 * title in a dialog. Screen changes go through the host activity's view model.
 */
package com.android.yungching.fragment;

import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.request.PosForgetPwd;
import com.android.yungching.data.api.wapi.response.ResForgetPwdData;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;

import veldedex.housefun.R;

public class ForgetPWDNewFragment extends BaseEntryFragment implements View.OnClickListener {
    EditText mEdtPhoneEmail;
    TextView mTxtConfirm;
    FrameLayout mProgressBar;

    private void fetch_API_016_2() {
        // Disabling confirm blocks repeat submissions until onCompleted re-enables it and hides
        // the overlay.
        mTxtConfirm.setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
        PosForgetPwd posForgetPwd = new PosForgetPwd();
        posForgetPwd.setAccount(mEdtPhoneEmail.getText().toString());
        // The stored UUID is used when present, otherwise the ANDROID_ID. Java evaluates the
        // fallback argument first, so the secure-settings lookup runs on every call even when the
        // preference exists.
        posForgetPwd.setDeviceUid(Utils.getDataFromSharedPreference(mActivity, "PREF_KEY_UUID",
                Settings.Secure.getString(mActivity.getBaseContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID)));
        posForgetPwd.setOSType(1);
        posForgetPwd.setMethod("Inquire");
        DataProvider.getInstance().getServerAPI().forgetPassword(posForgetPwd)
                .enqueue(new ResponseHandler<ResForgetPwdData>(mActivity, getViewLifecycleOwner()) {
            @Override
            public void onError(ResForgetPwdData resForgetPwdData, String errorCode, String statusCode, String title, boolean showAPIErrorDialog) {
                super.onError(resForgetPwdData, errorCode, statusCode, title, showAPIErrorDialog);
                WarningDialog warningDialog = new WarningDialog(mActivity);
                // Both codes lead to the sign-up offer; accepting it passes the raw input text to
                // SignUpCellPhoneNewFragment.
                if ("E100001".equals(statusCode) || "E100006".equals(statusCode)) { //該手機號碼尚無註冊，可前往註冊
                    warningDialog.setDialogTitle("忘記密碼");
                    warningDialog.setDialogContent("您輸入的手機號碼尚未註冊，是否要前往註冊？");
                    warningDialog.setCancelBtnOnClickListener("取消", view -> warningDialog.dismiss());
                    warningDialog.setOKBtnOnClickListener("前往註冊", view -> {
                        warningDialog.dismiss();
                        mActivity.getEntryActivityViewModel().changeFragment(SignUpCellPhoneNewFragment.newInstance(mEdtPhoneEmail.getText().toString()), true);
                    });
                } else {
                    warningDialog.setDialogTitle("忘記密碼");
                    // For every other code, the server-supplied title becomes the dialog body,
                    // with a single confirm button.
                    warningDialog.setDialogContent(title);
                    warningDialog.setOKBtnOnClickListener("確定", view -> warningDialog.dismiss());
                }
                warningDialog.show();
            }

            @Override
            public void onCompleted(boolean isSuccess, boolean isCancel) {
                mTxtConfirm.setEnabled(true);
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ResForgetPwdData newsData) {
                // The account text is read again at success time, so edits made while the request
                // was pending are what reach SmsVerificationFragment. The two constant strings are
                // passed along as given.
                mActivity.getEntryActivityViewModel().changeFragment(SmsVerificationFragment.newInstance(mEdtPhoneEmail.getText().toString(),
                        "CALLED_FROM_FORGET_PASSWORD",
                        "CALLED_FORGET_PASSWORD_SMS"), true);
            }
        });
    }

    public void closeKeybord(EditText mEditText){
        // Hides the soft keyboard for the window that holds the given edit text.
        InputMethodManager imm=(InputMethodManager)mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(),0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mActivity.getEntryActivityViewModel().showFragment(this);

        View view = inflater.inflate(R.layout.content_forget_pwd_new, container, false);
        mEdtPhoneEmail = view.findViewById(R.id.edt_phone_email);
        mTxtConfirm = view.findViewById(R.id.txt_confirm);
        mProgressBar = view.findViewById(R.id.progressbar);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mActivity.getEntryActivityViewModel().setTitle(R.string.new_member);

        // The state is created lazily so bindData always receives one, whether or not it already
        // existed.
        if (mState == null) {
            mState = new FragmentState();
        }
        mViewModel.bindData(mState);
        // The tag carries the view id so onClick can route by it; onClick ignores any view whose
        // tag is not an Integer.
        mTxtConfirm.setTag(R.id.txt_confirm);
        mTxtConfirm.setOnClickListener(this);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onResume() {
        super.onResume();
        // Records this screen as the current page and logs a screen_view each time the fragment
        // resumes, including returns from later screens.
        Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "會員-忘記密碼");
        GA4RecordDataFormat data = new GA4RecordDataFormat();
        data.setEventName("screen_view");
        data.setScreenName("會員 | 忘記密碼");
        data.setScreenClass("/memberyc/user/reset");
        data.setEventCategory("app_sign_event");
        FirebaseEventUtils.logClick(getActivity(), data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void startRequestData() {
        super.startRequestData();
    }

    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
    }


    @Override
    public void onClick(View v) {
        // The keyboard is closed before the tag check, so this happens for any click that reaches
        // the listener.
        closeKeybord(mEdtPhoneEmail);
        Object tag = v.getTag();
        if (!(tag instanceof Integer)) {
            return;
        }
        int tagName = (int) tag;
        if (tagName == R.id.txt_confirm) {
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_item");
            data.setScreenName("會員 | 忘記密碼");
            data.setScreenClass("/memberyc/user/reset");
            data.setEventCategory("app_sign_event");
            data.setBlockName("app_reset_main");
            data.setTerm("繼續");
            // The click is logged before validation, so empty submissions are counted too.
            FirebaseEventUtils.logClick(getActivity(), data);
            if(mEdtPhoneEmail.getText().toString().isEmpty()) {
                SingleToast.show(mActivity, "請輸入電話號碼或Email");
                return;
            }
            fetch_API_016_2();
        }

    }
}
