/*
 * Assigns the password-setting screen's password and name inputs and its confirm text from an
 * inflated view to the fragment's fields, and clears them again in unbind.
 */
package com.android.yungching.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import veldedex.housefun.R;

public class PasswordSettingFragment_ViewBinding implements Unbinder {
    public PasswordSettingFragment target;

    public PasswordSettingFragment_ViewBinding(PasswordSettingFragment target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException quoting the field when the id is missing
        // from source or the view has another class.
        target.mEdtPwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'mEdtPwd'", EditText.class);
        target.mEdtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'mEdtName'", EditText.class);
        target.mTxtConfirm = Utils.findRequiredViewAsType(source, R.id.txt_confirm, "field 'mTxtConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
        PasswordSettingFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second unbind call throws at the check above.
        this.target = null;

        target.mEdtPwd = null;
        target.mEdtName = null;
        target.mTxtConfirm = null;
    }
}
