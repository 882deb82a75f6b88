/*
 * Hosts the login and entry flow as fragments swapped in one container. A view model raises events
 * that drive fragment changes, toolbar visibility and titles. onCreate shows InitialFragment on
 * first launch, and later screens arrive through onChangeFragment. onFragmentShow hides the
 * toolbar only for the start screen. The login state at creation is remembered so onDestroy can
 * tell whether a login happened here and report it on the event bus.
 */
package com.android.yungching.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.LoginEvent;
import com.android.yungching.fragment.InitialFragment;
import com.android.yungching.state.EntryActivityState;
import com.android.yungching.utils.Utils;
import com.android.yungching.viewmodel.EntryActivityViewModel;
import com.android.yungching.viewmodel.EntryActivityViewModelEvent;

import veldedex.housefun.R;

public class EntryActivity extends BaseActivity implements EntryActivityViewModelEvent {
    private EntryActivityViewModel mViewModel;
    private Toolbar mToolbar;
    /**
     * Whether a member token existed when the screen was created. It is compared with the state at
     * destroy time.
     */
    private boolean mWasLogin;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_slide_layout);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mToolbar.findViewById(R.id.txt_toolbar_complete).setVisibility(View.GONE);

        mViewModel = new EntryActivityViewModel();
        mViewModel.registerEvent(this);
        mViewModel.bindData(new EntryActivityState());
        // Read once at creation, before any login in this screen can store a token.
        mWasLogin = isLogin();

        // On recreation the fragment manager restores the shown fragment, so adding it again would
        // stack a second copy.
        if (savedInstanceState == null) {
            // InitialFragment reads LOGIN and the deep-link data from its arguments and the intent
            Fragment initial = new InitialFragment();
            initial.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, initial).commit();
        }
    }

    private boolean isLogin() {
        // Logged in means the stored member token is non-empty.
        return !Utils.getDataFromSharedPreference(this, "PREF_KEY_MEMBER_TOKEN", "").equals("");
    }

    public EntryActivityViewModel getEntryActivityViewModel() {
        return mViewModel;
    }

    @Override
    public void onDestroy() {
        // a login asked for by a screen returns to it through the bus, once that screen is back in front (it listens while resumed)
        Bundle extra = getIntent().getExtras();
        // All conditions must hold: the screen is really finishing rather than being recreated, no
        // token existed at start, one exists now, and the login was requested with
        // LOGIN_FROM_FRAGMENT.
        if (isFinishing() && !mWasLogin && isLogin() && extra != null && "LOGIN_FROM_FRAGMENT".equals(extra.getString("LOGIN"))) {
            // Takes BUNDLE_REQUEST_TYPE, falling back to BUNDLE_REQUEST_TYPE_FOR_LOGIN and then to
            // 0.
            int requestType = extra.getInt("BUNDLE_REQUEST_TYPE", extra.getInt("BUNDLE_REQUEST_TYPE_FOR_LOGIN"));
            BusProvider.getInstance().post(new LoginEvent(requestType));
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts as back, so it pops a stacked fragment before leaving the screen.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onChangeFragment(Fragment targetFragment, boolean addToBackStack) {
        // a fragment made without arguments (new LoginFragment()) reads the entry's extras, LOGIN among them
        if (targetFragment.getArguments() == null) {
            targetFragment.setArguments(getIntent().getExtras());
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, targetFragment);
        // Only back-stacked screens return to the previous fragment when the user presses back.
        if (addToBackStack) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    @Override
    public void onFragmentShow() {
        // the start screen has no toolbar
        boolean initial = mViewModel.getModel().getCurrentFrag() instanceof InitialFragment;
        mToolbar.setVisibility(initial ? View.GONE : View.VISIBLE);
        // The start screen also gets no up arrow.
        getSupportActionBar().setDisplayHomeAsUpEnabled(!initial);
    }

    @Override
    public void onSetTitle(int title) {
        ((TextView) mToolbar.findViewById(R.id.txt_toolbar_title)).setText(title);
    }

    @Override
    public void onDataBound(EntryActivityState state) {
    }

    @Override
    public void onStateChange(EntryActivityState state) {
    }
}
