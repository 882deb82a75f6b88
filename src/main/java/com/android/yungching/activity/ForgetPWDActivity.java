/*
 * Lets a member request a password reset for an account typed into one field. The confirm click
 * rejects a blank account and otherwise calls forgetPassword. forgetPassword disables the button,
 * shows progress and sends the trimmed account with the device id. A success dialog leads to the
 * entry screen in login mode, and the completion callback restores the button and progress bar
 * after success or failure.
 */
package com.android.yungching.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.request.PosForgetPwd;
import com.android.yungching.data.api.wapi.response.ResForgetPwdData;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;

import veldedex.housefun.R;

/**
 * Forgotten password (old sign-up flow): sends the account to forgetPassword; on success the member is told to
 * log in by SMS and EntryActivity opens. BUNDLE_VALUE_FORGET_TYPE 0 = cell phone account.
 */
@SuppressLint("HardwareIds")
public class ForgetPWDActivity extends BaseActivity {
    private EditText mEdtAccount;
    private TextView mTxtConfirm;
    private ProgressBar mProgressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) toolbar.findViewById(R.id.txt_toolbar_title)).setText(R.string.forget_pwd_activity_title);

        mEdtAccount = findViewById(R.id.edt_phone_email);
        // The type defaults to 0 when absent, so the phone keyboard is the default. Other types
        // keep the layout's input type.
        if (getIntent().getIntExtra("BUNDLE_VALUE_FORGET_TYPE", 0) == 0) {
            mEdtAccount.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        mProgressBar = findViewById(R.id.progressbar);
        mTxtConfirm = findViewById(R.id.txt_confirm);
        mTxtConfirm.setOnClickListener(v -> {
            // Whitespace-only input counts as empty and never reaches the server.
            if (mEdtAccount.getText().toString().trim().isEmpty()) {
                SingleToast.show(this, getString(R.string.forget_pwd_activity_empty));
                return;
            }
            forgetPassword();
        });
    }

    private void forgetPassword() {
        // Disabled until onCompleted, so repeated taps cannot send a second request while one is
        // pending.
        mTxtConfirm.setEnabled(false);
        mProgressBar.setVisibility(View.VISIBLE);
        PosForgetPwd posForgetPwd = new PosForgetPwd();
        posForgetPwd.setAccount(mEdtAccount.getText().toString().trim());
        // Uses the stored device id, or the system ANDROID_ID when none is stored.
        posForgetPwd.setDeviceUid(Utils.getDataFromSharedPreference(this, "PREF_KEY_UUID",
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
        posForgetPwd.setOSType(1);
        posForgetPwd.setMethod("Inquire");
        DataProvider.getInstance().getServerAPI().forgetPassword(posForgetPwd)
                .enqueue(new ResponseHandler<ResForgetPwdData>(this, this) {
                    @Override
                    public void onSuccess(ResForgetPwdData data) {
                        WarningDialog dialog = new WarningDialog(ForgetPWDActivity.this);
                        dialog.setDialogTitle(getString(R.string.forget_pwd_activity_title));
                        dialog.setDialogContent(getString(R.string.forget_pwd_activity_sent));
                        dialog.setSingleOKButton(getString(R.string.forget_pwd_activity_ok), view -> {
                            dialog.dismiss();
                            // Opens the entry screen with LOGIN set to LOGIN and closes this
                            // screen, so back does not return to the reset form.
                            Intent intent = new Intent(ForgetPWDActivity.this, EntryActivity.class);
                            intent.putExtra("LOGIN", "LOGIN");
                            startActivity(intent);
                            finish();
                        });
                        dialog.show();
                    }

                    @Override
                    public void onCompleted(boolean isSuccess, boolean canceled) {
                        // Runs whether or not the request succeeded, so the form can be submitted
                        // again.
                        mTxtConfirm.setEnabled(true);
                        mProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
