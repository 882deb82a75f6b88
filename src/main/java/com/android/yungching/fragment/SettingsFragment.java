/*
 * Shows the settings screen, with two switches, three tappable rows, a version label and a
 * progress bar. Once the activity exists, onActivityCreated binds the fragment state and calls
 * startRequestData, which sends an "Inquire" request carrying the device id, the member token, OS
 * type 1 and the app version. Flipping a switch calls requestSettings, which sends an "Update"
 * request. Both requests share SettingsRequestListener, which sets the switches from the server's
 * 1/0 flags and passes the event URLs to the menu view model. Every view is told apart by the
 * layout id stored as its tag, and each tap or toggle logs an analytics event before it acts.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.pm.PackageInfoCompat;
import androidx.lifecycle.LifecycleOwner;

import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.Constants;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.request.PosSettings;
import com.android.yungching.data.api.wapi.response.ResSettingsData;
import com.android.yungching.progressbar.SmoothProgressBar;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.Utils;

import veldedex.housefun.R;

/**
 * Suppresses the lint warning for reading Settings.Secure.ANDROID_ID, which both request builders
 * below use as the fallback device id.
 */
@SuppressLint("HardwareIds")
public class SettingsFragment extends BaseMVVMFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Both switches are assigned in onCreateView and stay null before it runs; the response
     * listener reads them through the static getters at the end of the class.
     */
    private SwitchCompat mSubscriptionSwitch;
    private SwitchCompat mPushSwitch;

    /**
     * Handles the responses to both the inquiry and the update requests. It is an inner,
     * non-static class, so it can reach the enclosing fragment's progress bar and activity.
     */
    public class SettingsRequestListener extends ResponseHandler<ResSettingsData> {
        public SettingsRequestListener(Context context, LifecycleOwner owner) {
            super(context, owner);
        }

        @Override
        public void onCompleted(boolean isCacheData, boolean isCacheSuccess) {
            // Hides the progress bar whatever the outcome, since startRequestData and
            // requestSettings both show it before they enqueue.
            mSmoothProgressBar.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(@NonNull ResSettingsData data) {
            // The switch fields are null until onCreateView has run, hence these checks. The
            // server encodes each flag as an int, and only exactly 1 checks a switch, so 0 or any
            // other value leaves it unchecked.
            if (getSubscriptionSwitch(SettingsFragment.this) != null) {
                getSubscriptionSwitch(SettingsFragment.this).setChecked(data.getPushSubscription() == 1? true:false);
            }
            if (getPushSwitch(SettingsFragment.this) != null) {
                getPushSwitch(SettingsFragment.this).setChecked(data.getPushMessages() == 1? true:false);
            }
            // Hands the event page URL and its banner image URL to the menu view model, which
            // shows the banner.
            mMainActivity.getViewModel().getModel().getMenuViewModelEvent().onShowEventBanner(data.getEventUrl(), data.getEventBannerUrl());
        }
    }

    @Override
    public void startRequestData() {
        // If the base class throws ConnectionException, the method returns before the progress bar
        // is shown and no request is sent.
        try {
            super.startRequestData();
        } catch (ConnectionException e) {
            return;
        }

        mSmoothProgressBar.setVisibility(View.VISIBLE);
        // The inquiry and update requests both record the cache key "SETTING" in the bound state,
        // so mState must be bound before either runs.
        mState.setLastRequestCacheKey("SETTING");
        PosSettings posSettings = new PosSettings();
        // Uses the stored PREF_KEY_UUID when present and falls back to the device's ANDROID_ID.
        // The member token falls back to an empty string when none is saved.
        posSettings.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID",
                Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        posSettings.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        posSettings.setOSType(1);
        posSettings.setMethod("Inquire");
        posSettings.setVersion(Utils.getAppVersionName(mMainActivity));
        // The inquiry passes each field as a separate argument to settingGet, while
        // requestSettings posts the whole PosSettings object through settingPut.
        DataProvider.getInstance().getServerAPI().settingGet(posSettings.getMethod(), posSettings.getMemberToken(), posSettings.getDeviceUid(), posSettings.getOSType(), posSettings.getVersion())
                .enqueue(new SettingsFragment.SettingsRequestListener(getActivity(), getViewLifecycleOwner()));
    }

    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        {
            // Sets the action bar for this screen before any data is bound or requested.
            mMainActivity.getViewModel().setActionBarStatus(mMainActivity, 1422);
        }
        // Reuses a retained state when there is one, and must bind it before startRequestData,
        // which writes the cache key into mState.
        if (mState == null) {
            mState = new FragmentState();
        }
        mViewModel.bindData(mState);
        // Relies on mSmoothProgressBar, which was assigned in onCreateView; that method runs
        // before onActivityCreated in the fragment lifecycle.
        startRequestData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tells the activity's view model that this fragment is showing, but only when the
        // activity reference is already set.
        if(mMainActivity != null) {
            mMainActivity.getViewModel().onFragmentShow(this);
        }
        View v = inflater.inflate(R.layout.content_settings, container, false);
        // Each clickable view gets its own layout id as an Integer tag, because onClick and
        // onCheckedChanged unbox the tag and switch on it; a registered view without an Integer
        // tag would make that cast throw.
        View layService = v.findViewById(R.id.lay_service_explanation);
        layService.setTag(R.id.lay_service_explanation);
        layService.setOnClickListener(this);
        View layMember = v.findViewById(R.id.lay_member_explanation);
        layMember.setTag(R.id.lay_member_explanation);
        layMember.setOnClickListener(this);
        View layRemove = v.findViewById(R.id.lay_remove_account);
        layRemove.setTag(R.id.lay_remove_account);
        layRemove.setOnClickListener(this);
        mSubscriptionSwitch = (SwitchCompat) v.findViewById(R.id.switcher_personal_subscription);
        mSubscriptionSwitch.setTag(R.id.switcher_personal_subscription);
        mSubscriptionSwitch.setOnCheckedChangeListener(this);
        mPushSwitch = (SwitchCompat) v.findViewById(R.id.switcher_push);
        mPushSwitch.setTag(R.id.switcher_push);
        mPushSwitch.setOnCheckedChangeListener(this);
        // Starts hidden with a decelerating indeterminate drawable; the request methods show it
        // and the listener hides it again.
        mSmoothProgressBar = (SmoothProgressBar) v.findViewById(R.id.smprogressbar);
        mSmoothProgressBar.setVisibility(View.GONE);
        mSmoothProgressBar.setIndeterminateDrawable(new SmoothProgressDrawable.Builder(mMainActivity)
                .interpolator(new DecelerateInterpolator()).build());
        TextView txtVersion = (TextView) v.findViewById(R.id.txt_version_name);
        String versionName = "";
        try {
            PackageInfo pInfo = mMainActivity.getPackageManager().getPackageInfo(mMainActivity.getPackageName(), 0);
            long versionCode = PackageInfoCompat.getLongVersionCode(pInfo);
            versionName = pInfo.versionName + "." + versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        txtVersion.setText(versionName);
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen_view event on every resume, so returning to this screen records it again.
        GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
        GA4RecordDataFormat.setEventName("screen_view");
        GA4RecordDataFormat.setScreenName("\u529f\u80fd\u8a2d\u5b9a");
        GA4RecordDataFormat.setScreenClass("/setting");
        GA4RecordDataFormat.setEventCategory("app_setting_event");
        FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Builds the same identity fields as the inquiry, plus one key and a 0/1 value, and posts them
     * as an "Update". The response goes to the same listener, so the switches are set again from
     * the flags the server returns.
     */
    private void requestSettings(String key, int value) {
        mSmoothProgressBar.setVisibility(View.VISIBLE);
        mState.setLastRequestCacheKey("SETTING");
        PosSettings posSettings = new PosSettings();
        posSettings.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID",
                Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        posSettings.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        posSettings.setOSType(1);
        posSettings.setKey(key);
        posSettings.setValue(value);
        posSettings.setMethod("Update");
        DataProvider.getInstance().getServerAPI().settingPut(posSettings)
                .enqueue(new SettingsFragment.SettingsRequestListener(getActivity(), getViewLifecycleOwner()));
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the layout id set in onCreateView; only the two switches registered there
        // reach this method.
        int id = (Integer) buttonView.getTag();
        if (id == R.id.switcher_personal_subscription) {
            GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
            GA4RecordDataFormat.setEventName("click_item");
            GA4RecordDataFormat.setScreenName("\u529f\u80fd\u8a2d\u5b9a");
            GA4RecordDataFormat.setScreenClass("/setting");
            GA4RecordDataFormat.setEventCategory("app_setting_event");
            GA4RecordDataFormat.setBlockName("app_navtop_setting");
            GA4RecordDataFormat.setTerm(isChecked ? "\u901a\u77e5\u958b" : "\u901a\u77e5\u95dc");
            FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);
            // The key "PushSubscription" pairs with getPushSubscription in the response. Checked
            // sends 1 and unchecked sends 0.
            requestSettings("PushSubscription", isChecked? 1 : 0);
        } else if (id == R.id.switcher_push) {
            GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
            GA4RecordDataFormat.setEventName("click_item");
            GA4RecordDataFormat.setScreenName("\u529f\u80fd\u8a2d\u5b9a");
            GA4RecordDataFormat.setScreenClass("/setting");
            GA4RecordDataFormat.setEventCategory("app_setting_event");
            GA4RecordDataFormat.setBlockName("app_navtop_setting");
            GA4RecordDataFormat.setTerm(isChecked ? "\u63a8\u64ad\u958b" : "\u63a8\u64ad\u95dc");
            FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);
            // The same as above for the push switch: the key "PushMessages" pairs with
            // getPushMessages, with checked sent as 1.
            requestSettings("PushMessages", isChecked? 1 : 0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = (Integer) v.getTag();
        if (id == R.id.lay_service_explanation) {
            GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
            GA4RecordDataFormat.setEventName("click_item");
            GA4RecordDataFormat.setScreenName("\u529f\u80fd\u8a2d\u5b9a");
            GA4RecordDataFormat.setScreenClass("/setting");
            GA4RecordDataFormat.setEventCategory("app_setting_event");
            GA4RecordDataFormat.setBlockName("app_setting_main");
            GA4RecordDataFormat.setTerm("服務說明條款");
            FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);
            // Shows the service terms page from Constants.sServiceExplaination in a
            // WebViewDialogFragment, using the fragment manager tag "dialog".
            WebViewDialogFragment webViewDialogFragment = WebViewDialogFragment.newInstance(Constants.sServiceExplaination, 0, null);
            webViewDialogFragment.show(mMainActivity.getSupportFragmentManager(), "dialog");
        } else if (id == R.id.lay_member_explanation) {
            GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
            GA4RecordDataFormat.setEventName("click_item");
            GA4RecordDataFormat.setScreenName("\u529f\u80fd\u8a2d\u5b9a");
            GA4RecordDataFormat.setScreenClass("/setting");
            GA4RecordDataFormat.setEventCategory("app_setting_event");
            GA4RecordDataFormat.setBlockName("app_setting_main");
            GA4RecordDataFormat.setTerm("會員及網友同意條款");
            FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);
            // Shows the member statement page in the same kind of dialog; the sign-up screen uses
            // this same URL constant.
            WebViewDialogFragment webViewDialogFragment = WebViewDialogFragment.newInstance(Constants.sMemberStatement, 0, null);
            webViewDialogFragment.show(mMainActivity.getSupportFragmentManager(), "dialog");
        } else if (id == R.id.lay_remove_account) {
            GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
            GA4RecordDataFormat.setEventName("click_item");
            GA4RecordDataFormat.setScreenName("\u529f\u80fd\u8a2d\u5b9a");
            GA4RecordDataFormat.setScreenClass("/setting");
            GA4RecordDataFormat.setEventCategory("app_setting_event");
            GA4RecordDataFormat.setBlockName("app_setting_main");
            GA4RecordDataFormat.setTerm("\u7533\u8acb\u522a\u9664\u6703\u54e1\u5e33\u865f");
            FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);
            // Unlike the other two rows, this one hands Constants.sRemoveAccount to an external
            // viewer through an ACTION_VIEW intent instead of an in-app dialog.
            Intent intent =new Intent("android.intent.action.VIEW");
            Uri content_url = Uri.parse(Constants.sRemoveAccount);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    /**
     * Used by SettingsRequestListener; returns null before onCreateView has assigned the field.
     */
    public static SwitchCompat getSubscriptionSwitch(SettingsFragment settingsFragment) {
        return settingsFragment.mSubscriptionSwitch;
    }

    public static SwitchCompat getPushSwitch(SettingsFragment settingsFragment) {
        return settingsFragment.mPushSwitch;
    }
}
