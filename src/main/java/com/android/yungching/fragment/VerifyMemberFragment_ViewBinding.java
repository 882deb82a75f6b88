/*
 * Binds the member-verification screen's account display, code input, two action controls,
 * description and progress bar to the fragment, nulling them again in unbind.
 */
package com.android.yungching.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.yungching.progressbar.SmoothProgressBar;

import veldedex.housefun.R;

public class VerifyMemberFragment_ViewBinding implements Unbinder {
    public VerifyMemberFragment target;

    public VerifyMemberFragment_ViewBinding(VerifyMemberFragment target, View source) {
        this.target = target;

        // The account text comes from id txt_phone_number and the code input from
        // edittext_account, so field names and ids do not match one to one.
        target.mAccountTextView = Utils.findRequiredViewAsType(source, R.id.txt_phone_number, "field 'mAccountTextView'", TextView.class);
        target.mVerifyAccountEditText = Utils.findRequiredViewAsType(source, R.id.edittext_account, "field 'mVerifyAccountEditText'", EditText.class);
        // These three lookups return a plain View without a type check, so each layout element may
        // be any widget.
        target.mCompleteVerificationBtn = Utils.findRequiredView(source, R.id.lay_complete_verification, "field 'mCompleteVerificationBtn'");
        target.mSendVerificationBtn = Utils.findRequiredView(source, R.id.lay_send_verification, "field 'mSendVerificationBtn'");
        target.mDescription = Utils.findRequiredView(source, R.id.txt_verification_desc, "field 'mDescription'");
        target.mSmoothProgressBar = Utils.findRequiredViewAsType(source, R.id.smprogressbar, "field 'mSmoothProgressBar'", SmoothProgressBar.class);
    }

    @Override
    public void unbind() {
        VerifyMemberFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes a repeated unbind throw at the check above.
        this.target = null;

        target.mAccountTextView = null;
        target.mVerifyAccountEditText = null;
        target.mCompleteVerificationBtn = null;
        target.mSendVerificationBtn = null;
        target.mDescription = null;
        target.mSmoothProgressBar = null;
    }
}
