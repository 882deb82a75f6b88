/*
 * Binds the cell-phone sign-up form's input fields, provision texts, send control and progress bar
 * to the fragment from an inflated view, and nulls them again in unbind. No listeners are attached
 * here, so unbind has only fields to clear.
 */
package com.android.yungching.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.yungching.progressbar.SmoothProgressBar;

import veldedex.housefun.R;

public class SignUpCellPhoneFragment_ViewBinding implements Unbinder {
    public SignUpCellPhoneFragment target;

    public SignUpCellPhoneFragment_ViewBinding(SignUpCellPhoneFragment target, View source) {
        this.target = target;

        // Each typed lookup throws an IllegalStateException quoting the field description when the
        // id is missing from source or the view is not of the given class, so a layout change
        // surfaces at bind time.
        target.mAccountEditText = Utils.findRequiredViewAsType(source, R.id.edittext_account, "field 'mAccountEditText'", EditText.class);
        target.mFirstNameEditText = Utils.findRequiredViewAsType(source, R.id.edittext_first_name, "field 'mFirstNameEditText'", EditText.class);
        target.mLastNameEditText = Utils.findRequiredViewAsType(source, R.id.edittext_last_name, "field 'mLastNameEditText'", EditText.class);
        target.mPwdEditText = Utils.findRequiredViewAsType(source, R.id.edittext_pwd, "field 'mPwdEditText'", EditText.class);
        target.mRePwdEditText = Utils.findRequiredViewAsType(source, R.id.edittext_re_pwd, "field 'mRePwdEditText'", EditText.class);
        target.mEmailEditText = Utils.findRequiredViewAsType(source, R.id.edittext_email, "field 'mEmailEditText'", EditText.class);
        target.mConfirmImg = Utils.findRequiredViewAsType(source, R.id.img_provision_confirm, "field 'mConfirmImg'", ImageView.class);
        target.mProvisionTextConfirm = Utils.findRequiredViewAsType(source, R.id.txt_provision_confirm, "field 'mProvisionTextConfirm'", TextView.class);
        target.mProvisionText = Utils.findRequiredViewAsType(source, R.id.txt_provision, "field 'mProvisionText'", TextView.class);
        // The send control is fetched as a plain View with no type check, so any widget can carry
        // this id in the layout.
        target.mSendSignUpBtn = Utils.findRequiredView(source, R.id.lay_send_signup, "field 'mSendSignUpBtn'");
        target.mSmoothProgressBar = Utils.findRequiredViewAsType(source, R.id.smprogressbar, "field 'mSmoothProgressBar'", SmoothProgressBar.class);
    }

    @Override
    public void unbind() {
        SignUpCellPhoneFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first means a second unbind throws at the check above; the fields are
        // then cleared so the fragment holds no views once its view tree is gone.
        this.target = null;

        target.mAccountEditText = null;
        target.mFirstNameEditText = null;
        target.mLastNameEditText = null;
        target.mPwdEditText = null;
        target.mRePwdEditText = null;
        target.mEmailEditText = null;
        target.mConfirmImg = null;
        target.mProvisionTextConfirm = null;
        target.mProvisionText = null;
        target.mSendSignUpBtn = null;
        target.mSmoothProgressBar = null;
    }
}
