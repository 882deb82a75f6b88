/*
 * Binds the SMS verification screen's code input, progress overlay and five text labels from an
 * inflated view to the fragment, and clears them again in unbind.
 */
package com.android.yungching.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import veldedex.housefun.R;

public class SmsVerificationFragment_ViewBinding implements Unbinder {
    public SmsVerificationFragment target;

    public SmsVerificationFragment_ViewBinding(SmsVerificationFragment target, View source) {
        this.target = target;

        // The element with id progressbar must be a FrameLayout; a different class there makes
        // this lookup throw an IllegalStateException.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", FrameLayout.class);
        target.mEdtSmsVerifyNumber = Utils.findRequiredViewAsType(source, R.id.edt_sms_verify_number, "field 'mEdtSmsVerifyNumber'", EditText.class);
        target.mTxtVerifyConfirm = Utils.findRequiredViewAsType(source, R.id.txt_verify_confirm, "field 'mTxtVerifyConfirm'", TextView.class);
        target.txtPhoneNumber = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'txtPhoneNumber'", TextView.class);
        target.mTxtResendSms = Utils.findRequiredViewAsType(source, R.id.txt_resend_sms, "field 'mTxtResendSms'", TextView.class);
        target.mTxtHint = Utils.findRequiredViewAsType(source, R.id.txt_hint, "field 'mTxtHint'", TextView.class);
        target.mTxtValidTime = Utils.findRequiredViewAsType(source, R.id.txt_valid_time, "field 'mTxtValidTime'", TextView.class);
    }

    @Override
    public void unbind() {
        SmsVerificationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // With target nulled first, a second unbind throws at the check above; afterwards all
        // seven fields are null, so the fragment must not touch them until a new binding.
        this.target = null;

        target.mProgressBar = null;
        target.mEdtSmsVerifyNumber = null;
        target.mTxtVerifyConfirm = null;
        target.txtPhoneNumber = null;
        target.mTxtResendSms = null;
        target.mTxtHint = null;
        target.mTxtValidTime = null;
    }
}
