/*
 * Runs the phone-number sign-up form. onCreateView finds the views, and onActivityCreated, which
 * runs after it, wires the click handlers and sets up the agreement text. On submit, onClick
 * checks each input in a fixed order, shows a toast and stops at the first failure, then calls
 * startRequestData to post a "Create" request. While the request runs, the submit button is
 * disabled and the progress bar shown; onCompleted restores both. On success the member token is
 * saved and the flow moves to verification. Error E100007 opens a dialog that offers either
 * password recovery or login with the entered phone number.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.yungching.activity.ForgetPWDActivity;
import com.android.yungching.data.Constants;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.request.PosSignUp;
import com.android.yungching.data.api.wapi.response.ResSignUpData;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.progressbar.SmoothProgressBar;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FacebookEventUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;

import veldedex.housefun.R;

import java.util.regex.Pattern;

/**
 * Suppresses the lint warning for reading ANDROID_ID, the fallback device id in startRequestData.
 */
@SuppressLint("HardwareIds")
public class SignUpCellPhoneFragment extends BaseEntryFragment implements View.OnClickListener{
    /**
     * The view fields are package-private and assigned in onCreateView, and onActivityCreated
     * needs them to be set already.
     */
    EditText mAccountEditText;
    EditText mFirstNameEditText;
    EditText mLastNameEditText;
    EditText mPwdEditText;
    EditText mRePwdEditText;
    EditText mEmailEditText;
    View mSendSignUpBtn;
    SmoothProgressBar mSmoothProgressBar;
    ImageView mConfirmImg;
    TextView mProvisionText;
    TextView mProvisionTextConfirm;
    /**
     * Whether the agreement box is ticked, toggled by tapping its image; it starts unchecked each
     * time the fragment is created.
     */
    private boolean mIsChecked = false;
    /**
     * Requires "09" followed by exactly eight digits. "0912345678" matches and "091234567" does
     * not. Because the group can repeat, "090912345678" also matches.
     */
    private static final Pattern mCellPhonePatterns = Pattern.compile("^(09)+[0-9]{8}$");
    private static final Pattern mEmailPatterns = Pattern.compile("^[0-9a-z_-]+([.][0-9a-z_-]+)*@[0-9a-z_-]+([.][0-9a-z_-]+)*$");


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the entry activity's title to the new-member string.
        mActivity.getEntryActivityViewModel().setTitle(R.string.new_member);
        if (mState == null) {
            mState = new FragmentState();
        }
        mViewModel.bindData(mState);
        // Tags let onClick tell the submit button, the checkbox image and the agreement text
        // apart.
        mSendSignUpBtn.setTag(R.id.lay_send_signup);
        mSendSignUpBtn.setOnClickListener(this);
        mConfirmImg.setTag(R.id.img_provision_confirm);
        mConfirmImg.setOnClickListener(this);
        mProvisionTextConfirm.setTag(R.id.txt_provision);
        // Builds the agreement line from three string resources, drawing the middle one in a
        // different colour from the two around it.
        String provisionText = "<font color='#646464'>" + getString(R.string.member_agreement) + "</font>" +
                "<font color='#FDB914'>" + getString(R.string.calling_announcement2) + "</font>" +
                "<font color='#646464'>" + getString(R.string.calling_announcement3) + "</font>";
        mProvisionTextConfirm.setText(Html.fromHtml(provisionText));
        // Only the confirm-text view stays visible; it carries the txt_provision tag, so tapping
        // it opens the agreement page.
        mProvisionText.setVisibility(View.GONE);
        mProvisionTextConfirm.setOnClickListener(this);
        // The progress bar starts hidden and is shown only while the sign-up request runs.
        mSmoothProgressBar.setIndeterminateDrawable(new SmoothProgressDrawable.Builder(mActivity)
                .interpolator(new DecelerateInterpolator()).build());
        mSmoothProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer tag set in onActivityCreated.
        int id = (Integer) v.getTag();
        if (id == R.id.lay_send_signup) {
            // check cellPhone
            /** inputColumn empty check **/
            if (mAccountEditText.getText().toString().equals("")) {
                SingleToast.show(mActivity, getString(R.string.remind_account), Toast.LENGTH_SHORT);
                return;
            } else if (!mCellPhonePatterns.matcher(mAccountEditText.getText().toString()).matches()) {
                SingleToast.show(mActivity, getString(R.string.account_wrong_format), Toast.LENGTH_SHORT);
                return;
            } else if (mLastNameEditText.getText().toString().equals("")) {
                SingleToast.show(mActivity, getString(R.string.remind_last_name), Toast.LENGTH_SHORT);
                return;
            } else if (mFirstNameEditText.getText().toString().equals("")) {
                SingleToast.show(mActivity, getString(R.string.remind_first_name), Toast.LENGTH_SHORT);
                return;
            } else if (mPwdEditText.getText().toString().equals("")) {
                SingleToast.show(mActivity, getString(R.string.remind_pwd), Toast.LENGTH_SHORT);
                return;
            } else if (mRePwdEditText.getText().toString().equals("")) {
                SingleToast.show(mActivity, getString(R.string.remind_re_pwd), Toast.LENGTH_SHORT);
                return;
            } else if (!mPwdEditText.getText().toString().equals(mRePwdEditText.getText().toString())) {
                SingleToast.show(mActivity, getString(R.string.password_validation_fail), Toast.LENGTH_SHORT);
                return;
            } else if (mPwdEditText.getText().length() < 6 || mPwdEditText.getText().length() > 21) {
                SingleToast.show(mActivity, getString(R.string.password_length_issue), Toast.LENGTH_SHORT);
                return;
            } else if (!mEmailPatterns.matcher(mEmailEditText.getText().toString()).matches()) {
                SingleToast.show(mActivity, getString(R.string.email_wrong_format), Toast.LENGTH_SHORT);
                return;
            } else if(!mIsChecked) {
                SingleToast.show(mActivity, getString(R.string.provision_never_confirmed), Toast.LENGTH_SHORT);
                return;
            }
            // Disables the button to block repeat submits until onCompleted enables it again.
            mSendSignUpBtn.setEnabled(false);
            mSmoothProgressBar.setVisibility(View.VISIBLE);
            startRequestData();
        } else if(id == R.id.img_provision_confirm) {
            // Each tap flips the flag and swaps the checkbox icon to match.
            mIsChecked = !mIsChecked;
            mConfirmImg.setImageResource(mIsChecked ? R.drawable.btn_checkbox_on : R.drawable.btn_checkbox);
        } else if(id == R.id.txt_provision) {
            // Opens the member statement page, the same URL the settings screen shows.
            WebViewDialogFragment webViewDialogFragment = WebViewDialogFragment.newInstance(Constants.sMemberStatement, 0, null);
            webViewDialogFragment.show(mActivity.getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public void startRequestData() {
        super.startRequestData();
        mState.setLastRequestCacheKey("SIGNUP");
        PosSignUp posSignUp = new PosSignUp();
        // The device id comes from the stored UUID, falling back to ANDROID_ID. OS type 1 and
        // register type 1 are fixed values, and the phone number goes in as the mobile phone
        // field.
        posSignUp.setDeviceUid(Utils.getDataFromSharedPreference(mActivity, "PREF_KEY_UUID",
                Settings.Secure.getString(mActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        posSignUp.setOSType(1);
        posSignUp.setPassword(mPwdEditText.getText().toString());
        posSignUp.setEMail(mEmailEditText.getText().toString());
        posSignUp.setLastName(mLastNameEditText.getText().toString());
        posSignUp.setFirstName(mFirstNameEditText.getText().toString());
        posSignUp.setMobilePhone(mAccountEditText.getText().toString());
        posSignUp.setRegisterType(1);
        posSignUp.setMethod("Create");
        DataProvider.getInstance().getServerAPI().memberRegister(posSignUp)
                .enqueue(new ResponseHandler<ResSignUpData>(getActivity(), getViewLifecycleOwner()) {
                    @Override
                    public void onCompleted(boolean isCacheData, boolean isCacheSuccess) {
                        // Runs whatever the outcome, re-enabling submit and hiding the progress
                        // bar.
                        mSendSignUpBtn.setEnabled(true);
                        mSmoothProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(ResSignUpData errorResponse, String errorType, String errorCode, String errorDetail, boolean isBtnClick) {
                        // Only E100007 gets its own dialog; every other error code goes to the
                        // base handler.
                        if("E100007".equals(errorCode)) {
                            WarningDialog warningDialog = new WarningDialog(mActivity);
                            warningDialog.setDialogTitle(mActivity.getString(R.string.register_already_exist_title));
                            warningDialog.setDialogContent(mActivity.getString(R.string.register_already_exist_content));
                            // The cancel button closes the dialog and, if the fragment is still
                            // attached, opens ForgetPWDActivity with forget type 0.
                            warningDialog.setCancelBtnOnClickListener(mActivity.getString(R.string.register_already_exist_cancel), v1 -> {
                                warningDialog.dismiss();
                                if (getActivity() != null) {
                                    Intent intent = new Intent();
                                    intent.setClass(
                                            getActivity(),
                                            ForgetPWDActivity.class
                                    );
                                    intent.putExtra("BUNDLE_VALUE_FORGET_TYPE", 0);
                                    startActivity(intent);
                                }
                            });
                            // The OK button closes the dialog and switches to LoginFragment with
                            // the entered phone number filled in.
                            warningDialog.setOKBtnOnClickListener(mActivity.getString(R.string.register_already_exist_ok), v -> {
                                warningDialog.dismiss();
                                mActivity.getEntryActivityViewModel().changeFragment(LoginFragment.newInstance("LOGIN", mAccountEditText.getText().toString()), false);
                            });
                            warningDialog.show();
                        } else {
                            super.onError(errorResponse, errorType, errorCode, errorDetail, isBtnClick);
                        }
                    }

                    @Override
                    public void onSuccess(@NonNull ResSignUpData data) {
                        // Saves the new token under PREF_KEY_MEMBER_TOKEN, the same key the
                        // settings requests read, then logs the sign-up event with it.
                        Utils.updateSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", data.getMemberToken());
                        FacebookEventUtils.initSignUp(getActivity(), data.getMemberToken());
                        // Moves on to member verification once the account is created.
                        mActivity.getEntryActivityViewModel().changeFragment(new VerifyMemberFragment(), true);
                    }
                });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tells the entry activity's view model that this fragment is showing before its layout is
        // inflated.
        mActivity.getEntryActivityViewModel().showFragment(this);
        View v = inflater.inflate(R.layout.content_signup_phone, container, false);
        mAccountEditText = (EditText) v.findViewById(R.id.edittext_account);
        mFirstNameEditText = (EditText) v.findViewById(R.id.edittext_first_name);
        mLastNameEditText = (EditText) v.findViewById(R.id.edittext_last_name);
        mPwdEditText = (EditText) v.findViewById(R.id.edittext_pwd);
        mRePwdEditText = (EditText) v.findViewById(R.id.edittext_re_pwd);
        mEmailEditText = (EditText) v.findViewById((R.id.edittext_email));
        mConfirmImg = (ImageView) v.findViewById(R.id.img_provision_confirm);
        mProvisionTextConfirm = (TextView) v.findViewById(R.id.txt_provision_confirm);
        mProvisionText = (TextView) v.findViewById(R.id.txt_provision);
        mSendSignUpBtn = v.findViewById(R.id.lay_send_signup);
        mSmoothProgressBar = (SmoothProgressBar) v.findViewById(R.id.smprogressbar);
        return v;
    }

    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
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

    @Override
    public void onResume() {
        super.onResume();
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
}
