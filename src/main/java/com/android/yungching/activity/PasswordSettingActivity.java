package com.android.yungching.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.yungching.fragment.PasswordSettingFragment;

import veldedex.housefun.R;

/**
 * Password (and name) setting after an SMS sign-up / forgotten-password login: hosts PasswordSettingFragment,
 * which gets the launcher's extras (LOGIN_ACCOUNT, REQUEST_KEY_LOGIN_DATA, REQUEST_CALLED_FROM_TYPE,
 * REQUEST_KEY_LOGIN_TYPE) as its arguments.
 */
public class PasswordSettingActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password_setting);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) toolbar.findViewById(R.id.txt_toolbar_title)).setText(R.string.password_setting_title);

        if (savedInstanceState == null) {
            PasswordSettingFragment fragment = new PasswordSettingFragment();
            fragment.setArguments(getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.lay_password_setting_container, fragment)
                    .commit();
        }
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
