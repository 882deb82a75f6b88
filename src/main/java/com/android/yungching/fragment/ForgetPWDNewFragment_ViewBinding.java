/*
 * Binds ForgetPWDNewFragment's phone-or-email input, confirm text and progress overlay from a root
 * view, and unbind() nulls those three fields again; unbind() can run only once per binding.
 */
package com.android.yungching.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import veldedex.housefun.R;

public class ForgetPWDNewFragment_ViewBinding implements Unbinder {
  public ForgetPWDNewFragment target;

  public ForgetPWDNewFragment_ViewBinding(ForgetPWDNewFragment target, View source) {
    this.target = target;

    target.mEdtPhoneEmail = Utils.findRequiredViewAsType(source, R.id.edt_phone_email, "field 'mEdtPhoneEmail'", EditText.class);
    target.mTxtConfirm = Utils.findRequiredViewAsType(source, R.id.txt_confirm, "field 'mTxtConfirm'", TextView.class);
    // The progress indicator is looked up as a FrameLayout, so the view at the progressbar id must
    // be that container type or the lookup throws.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    ForgetPWDNewFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtPhoneEmail = null;
    target.mTxtConfirm = null;
    target.mProgressBar = null;
  }
}
