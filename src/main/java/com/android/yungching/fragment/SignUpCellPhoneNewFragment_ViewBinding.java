/*
 * Finds the newer phone sign-up screen's views in an inflated tree and assigns them to the
 * fragment's fields, then clears every one of them in unbind. Lookups run in the order written and
 * stop at the first missing or mistyped id with an IllegalStateException, leaving the fields bound
 * so far assigned. No click listeners are attached here, so unbind has only fields to clear.
 */
package com.android.yungching.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import veldedex.housefun.R;

public class SignUpCellPhoneNewFragment_ViewBinding implements Unbinder {
    public SignUpCellPhoneNewFragment target;

    public SignUpCellPhoneNewFragment_ViewBinding(SignUpCellPhoneNewFragment target, View source) {
        this.target = target;

        target.scrollLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scrollLayout'", ScrollView.class);
        // Both bottom sections, with and without third-party login, are bound as LinearLayout
        // each, so the layout must contain both ids.
        target.bottomWithThirdLogin = Utils.findRequiredViewAsType(source, R.id.bottom_with_third_login, "field 'bottomWithThirdLogin'", LinearLayout.class);
        target.bottomWithoutThirdLogin = Utils.findRequiredViewAsType(source, R.id.bottom_without_third_login, "field 'bottomWithoutThirdLogin'", LinearLayout.class);
        // The progress indicator is bound as a FrameLayout, not a ProgressBar, so the element with
        // this id must be a FrameLayout or a subclass of it.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressBar'", FrameLayout.class);
        target.mEdtPhone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'mEdtPhone'", EditText.class);
        target.mTxtSignInConfirm = Utils.findRequiredViewAsType(source, R.id.txt_sign_in_confirm, "field 'mTxtSignInConfirm'", TextView.class);
        target.mDeclaration = Utils.findRequiredViewAsType(source, R.id.txt_login_declaration, "field 'mDeclaration'", TextView.class);
        target.txtContactCustomer = Utils.findRequiredViewAsType(source, R.id.txt_contact_customer, "field 'txtContactCustomer'", TextView.class);
        // The second declaration and contact texts use their own ids with a _2 suffix; both pairs
        // are required.
        target.mDeclaration2 = Utils.findRequiredViewAsType(source, R.id.txt_login_declaration_2, "field 'mDeclaration2'", TextView.class);
        target.txtContactCustomer2 = Utils.findRequiredViewAsType(source, R.id.txt_contact_customer_2, "field 'txtContactCustomer2'", TextView.class);
        target.txtAlreadyRegister = Utils.findRequiredViewAsType(source, R.id.txt_already_register, "field 'txtAlreadyRegister'", TextView.class);
        target.txtDescrip = Utils.findRequiredViewAsType(source, R.id.txt_descrip, "field 'txtDescrip'", TextView.class);
        // The three login buttons are typed as FrameLayout containers rather than Button, so the
        // layout elements with these ids must be FrameLayouts.
        target.btnGoogle = Utils.findRequiredViewAsType(source, R.id.btn_google, "field 'btnGoogle'", FrameLayout.class);
        target.btnFacebook = Utils.findRequiredViewAsType(source, R.id.btn_facebook, "field 'btnFacebook'", FrameLayout.class);
        target.btnLine = Utils.findRequiredViewAsType(source, R.id.btn_line, "field 'btnLine'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        SignUpCellPhoneNewFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a repeated unbind throws at the check above rather than nulling the
        // fields again.
        this.target = null;

        target.scrollLayout = null;
        target.bottomWithThirdLogin = null;
        target.bottomWithoutThirdLogin = null;
        target.mProgressBar = null;
        target.mEdtPhone = null;
        target.mTxtSignInConfirm = null;
        target.mDeclaration = null;
        target.txtContactCustomer = null;
        target.mDeclaration2 = null;
        target.txtContactCustomer2 = null;
        target.txtAlreadyRegister = null;
        target.txtDescrip = null;
        target.btnGoogle = null;
        target.btnFacebook = null;
        target.btnLine = null;
    }
}
