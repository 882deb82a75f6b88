/*
 * Fills seventeen view fields of LoginFragment from a root view: the phone-or-email and password
 * inputs, the password frame and eye icon, three social sign-in entries, several text labels and a
 * progress overlay. No listeners are set here. unbind() nulls every bound field and throws if it
 * is called a second time.
 */
package com.android.yungching.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import veldedex.housefun.R;

public class LoginFragment_ViewBinding implements Unbinder {
  public LoginFragment target;

  public LoginFragment_ViewBinding(LoginFragment target, View source) {
    this.target = target;

    target.txtLoginConfirm = Utils.findRequiredViewAsType(source, R.id.txt_login_confirm, "field 'txtLoginConfirm'", TextView.class);
    // mPhoneRegiBtn is bound as a plain View with no type check, unlike the neighbouring TextView
    // lookups, so any view type at that id is accepted.
    target.mPhoneRegiBtn = Utils.findRequiredView(source, R.id.txt_register_cell, "field 'mPhoneRegiBtn'");
    target.mDeclaration = Utils.findRequiredViewAsType(source, R.id.txt_login_declaration, "field 'mDeclaration'", TextView.class);
    target.txtForgetPwd = Utils.findRequiredViewAsType(source, R.id.txt_forget_pwd, "field 'txtForgetPwd'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", FrameLayout.class);
    // The three social sign-in entries are bound as FrameLayout containers, not buttons; if the
    // layout changes them to another view type, these lookups throw.
    target.btnGoogle = Utils.findRequiredViewAsType(source, R.id.btn_google, "field 'btnGoogle'", FrameLayout.class);
    target.btnFacebook = Utils.findRequiredViewAsType(source, R.id.btn_facebook, "field 'btnFacebook'", FrameLayout.class);
    target.btnLine = Utils.findRequiredViewAsType(source, R.id.btn_line, "field 'btnLine'", FrameLayout.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtDescrip = Utils.findRequiredViewAsType(source, R.id.txt_descrip, "field 'txtDescrip'", TextView.class);
    target.txtLoginLeft = Utils.findRequiredViewAsType(source, R.id.txt_login_left, "field 'txtLoginLeft'", TextView.class);
    target.txtLoginRight = Utils.findRequiredViewAsType(source, R.id.txt_login_right, "field 'txtLoginRight'", TextView.class);
    target.edtPhoneEmail = Utils.findRequiredViewAsType(source, R.id.edt_phone_email, "field 'edtPhoneEmail'", EditText.class);
    target.edtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edtPwd'", EditText.class);
    target.framePwd = Utils.findRequiredViewAsType(source, R.id.frame_pwd, "field 'framePwd'", FrameLayout.class);
    target.imgEye = Utils.findRequiredViewAsType(source, R.id.img_eye, "field 'imgEye'", ImageView.class);
    target.txtContactCustomer = Utils.findRequiredViewAsType(source, R.id.txt_contact_customer, "field 'txtContactCustomer'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Throws on a repeated unbind, because the first call sets this.target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to these views; any later use of them in the fragment would
    // hit null.
    target.txtLoginConfirm = null;
    target.mPhoneRegiBtn = null;
    target.mDeclaration = null;
    target.txtForgetPwd = null;
    target.mProgressBar = null;
    target.btnGoogle = null;
    target.btnFacebook = null;
    target.btnLine = null;
    target.txtTitle = null;
    target.txtDescrip = null;
    target.txtLoginLeft = null;
    target.txtLoginRight = null;
    target.edtPhoneEmail = null;
    target.edtPwd = null;
    target.framePwd = null;
    target.imgEye = null;
    target.txtContactCustomer = null;
  }
}
