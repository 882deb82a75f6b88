/*
 * Shows a web page in a centered, frameless dialog and records analytics events when one of two
 * known settings pages is viewed or closed. newInstance stores the URL and a dialog type;
 * onCreateView builds the layout for that type, and onActivityCreated then starts loading the URL
 * with the progress bar showing until onPageFinished hides it and copies the page title into the
 * header. The URL and type are written to the saved state and read back in onCreate, so a
 * recreated dialog keeps both. The button handler compares the URL with two shared constants to
 * choose which analytics events to send before dismissing or opening the login screen.
 */
package com.android.yungching.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.android.yungching.activity.EntryActivity;
import com.android.yungching.data.Constants;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.Utils;
import com.google.android.gms.analytics.Tracker;

import veldedex.housefun.R;

import javax.annotation.Nullable;

public class WebViewDialogFragment extends DialogFragment implements View.OnClickListener{

    /**
     * Used both as the address to load and as the key for the analytics branches, which match it
     * with equals against two shared URL constants.
     */
    private String mUrl;
    /**
     * Selects the layout: 0 shows the title bar and an OK button, 1 a campaign button plus close
     * icon, 2 only the close icon; any other value leaves the inflated layout as it is.
     */
    private int dialogType = 0;
    private ProgressBar mProgressBar;
    private TextView mTitleTxt;
    private WebView mWebView;

    private Tracker mTracker;

    /**
     * Static accessors that the anonymous WebViewClient in onCreateView uses to reach this
     * dialog's views.
     */
    public static ProgressBar getProgressBar(WebViewDialogFragment fragment) {

        return fragment.mProgressBar;
    }

    public static TextView getTitleTxt(WebViewDialogFragment fragment) {

        return fragment.mTitleTxt;
    }

    /**
     * Values go into fields through passData rather than an arguments bundle; they outlive
     * recreation only through onSaveInstanceState and onCreate.
     */
    public static WebViewDialogFragment newInstance(String url, int dialogType, @Nullable Tracker tracker) {

        WebViewDialogFragment webViewDialogFragment = new WebViewDialogFragment();
        webViewDialogFragment.passData(url, dialogType, tracker);
        return webViewDialogFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Depends on onCreateView having already assigned mWebView and mProgressBar.
        mWebView.loadUrl(this.mUrl);
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    @Override
    public void onClick(View view) {

        // Both buttons send the same pair of events for the two known pages: a click_item event
        // for that page, then a screen_view for the settings screen it returns to.
        switch (view.getId()) {
            case R.id.btn_ok:
                if (mUrl.equals(Constants.sServiceExplaination)) {
                    // GA4.0記事
                    GA4RecordDataFormat data = new GA4RecordDataFormat();
                    data.setEventName("click_item");
                    data.setScreenName("功能設定 | 服務說明條款");
                    data.setScreenClass("/setting/Information/terms");
                    data.setEventCategory("app_setting_event");
                    data.setBlockName("app_navtop_setting_terms");
                    data.setTerm("關閉");
                    FirebaseEventUtils.logClick(getActivity(), data);
                    GA4RecordDataFormat datascreen = new GA4RecordDataFormat();
                    datascreen.setEventName("screen_view");
                    datascreen.setScreenName("功能設定");
                    datascreen.setScreenClass("/setting");
                    datascreen.setEventCategory("app_setting_event");
                    FirebaseEventUtils.logClick(getActivity(), datascreen);


                } else if (mUrl.equals(Constants.sMemberStatement)) {
                    // GA4.0記事
                    GA4RecordDataFormat data = new GA4RecordDataFormat();
                    data.setEventName("click_item");
                    data.setScreenName("功能設定 | 會員及網友同意條款");
                    data.setScreenClass("/setting/Information/agreement");
                    data.setEventCategory("app_setting_event");
                    data.setBlockName("app_navtop_setting_agreement");
                    data.setTerm("關閉");
                    FirebaseEventUtils.logClick(getActivity(), data);
                    GA4RecordDataFormat datascreen = new GA4RecordDataFormat();
                    datascreen.setEventName("screen_view");
                    datascreen.setScreenName("功能設定");
                    datascreen.setScreenClass("/setting");
                    datascreen.setEventCategory("app_setting_event");
                    FirebaseEventUtils.logClick(getActivity(), datascreen);
                }
                // For type 1, a logged-out user is sent to login; a logged-in user's tap sends
                // only the analytics events and leaves the dialog open.
                if (this.dialogType == 1) {
                    if (!Utils.isLogin(getActivity())) {
                        // Sets shared static state in the app-wide Constants before the entry
                        // screen starts.
                        Constants.isPromote = true;
                        Intent intent = new Intent(getActivity(), EntryActivity.class);
                        Bundle bundle = new Bundle();
                        // EntryActivity gets a LOGIN extra whose value is also LOGIN.
                        bundle.putString("LOGIN", "LOGIN");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        dismiss();
                    }
                } else {
                    dismiss();
                }
                break;

            case R.id.btn_webview_close:
                if (mUrl.equals(Constants.sServiceExplaination)) {
                    // GA4.0記事
                    GA4RecordDataFormat data = new GA4RecordDataFormat();
                    data.setEventName("click_item");
                    data.setScreenName("功能設定 | 服務說明條款");
                    data.setScreenClass("/setting/Information/terms");
                    data.setEventCategory("app_setting_event");
                    data.setBlockName("app_navtop_setting_terms");
                    data.setTerm("關閉");
                    FirebaseEventUtils.logClick(getActivity(), data);
                    GA4RecordDataFormat datascreen = new GA4RecordDataFormat();
                    datascreen.setEventName("screen_view");
                    datascreen.setScreenName("功能設定");
                    datascreen.setScreenClass("/setting");
                    datascreen.setEventCategory("app_setting_event");
                    FirebaseEventUtils.logClick(getActivity(), datascreen);

                } else if (mUrl.equals(Constants.sMemberStatement)) {
                    // GA4.0記事
                    GA4RecordDataFormat data = new GA4RecordDataFormat();
                    data.setEventName("click_item");
                    data.setScreenName("功能設定 | 會員及網友同意條款");
                    data.setScreenClass("/setting/Information/agreement");
                    data.setEventCategory("app_setting_event");
                    data.setBlockName("app_navtop_setting_agreement");
                    data.setTerm("關閉");
                    FirebaseEventUtils.logClick(getActivity(), data);
                    GA4RecordDataFormat datascreen = new GA4RecordDataFormat();
                    datascreen.setEventName("screen_view");
                    datascreen.setScreenName("功能設定");
                    datascreen.setScreenClass("/setting");
                    datascreen.setEventCategory("app_setting_event");
                    FirebaseEventUtils.logClick(getActivity(), datascreen);
                }
                // Unlike the OK button, the close icon dismisses for every dialog type.
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState){

        super.onCreate(savedInstanceState);

        // Restores what passData set, so a dialog rebuilt after a configuration change loads the
        // same URL with the same layout; a missing type falls back to 0.
        if (savedInstanceState != null) {
            this.mUrl = savedInstanceState.getString("url");
            this.dialogType = savedInstanceState.getInt("dialogType", 0);
        }

        // Runs in onCreate because a DialogFragment's style must be set before its dialog is
        // created.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.SearchPickerStyle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getDialog() != null && getDialog().getWindow() != null) {

            // A window feature has to be requested before the dialog's content is added, so this
            // comes before inflation.
            getDialog().getWindow().requestFeature(1);
            getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        }
        View mView = inflater.inflate(R.layout.dialog_webview, container);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.webview_progress);
        mTitleTxt = (TextView) mView.findViewById(R.id.txt_webview_dialog_title);
        RelativeLayout mRelativeLayout = (RelativeLayout) mView.findViewById(R.id.lay_webview_dialog_title);
        Button mConfirmButton = (Button) mView.findViewById(R.id.btn_ok);
        mConfirmButton.setOnClickListener(this);
        ImageButton mCloseButton = (ImageButton) mView.findViewById(R.id.btn_webview_close);
        mCloseButton.setOnClickListener(this);
        mWebView = (WebView) mView.findViewById(R.id.webview);
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                // Fires once per finished page load, so the title follows any link the user opens
                // inside the dialog.
                getProgressBar(WebViewDialogFragment.this).setVisibility(View.GONE);
                getTitleTxt(WebViewDialogFragment.this).setText(view.getTitle());
            }
        });
        // JavaScript is turned on so scripted pages render, and a default WebChromeClient is
        // attached.
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        switch (this.dialogType) {
            case 0:
                mView.setPadding(20, 10, 20, 10);
                mRelativeLayout.setVisibility(View.VISIBLE);
                mCloseButton.setVisibility(View.GONE);
                mConfirmButton.setText(getResources().getString(R.string.ok));
                break;
            case 1:
                mView.setPadding(0, 0, 0, 0);
                mRelativeLayout.setVisibility(View.GONE);
                mCloseButton.setVisibility(View.VISIBLE);
                // The break inside this block skips the logged-out styling below, so a logged-in
                // user sees the gray campaign-off button instead.
                if (Utils.isLogin(getActivity())) {
                    mConfirmButton.setText(getResources().getString(R.string.text_campaign_off));
                    mConfirmButton.setBackgroundColor(getResources().getColor(R.color.text_event_gray));
                    mConfirmButton.setTextColor(getResources().getColor(R.color.text_event_black));
                    break;
                }
                // Logged out: campaign-on text in white, keeping the layout's background.
                mConfirmButton.setText(getResources().getString(R.string.text_campaign_on));
                mConfirmButton.setTextColor(getResources().getColor(android.R.color.white));
                break;
            case 2:
                mView.setPadding(0, 0, 0, 0);
                mRelativeLayout.setVisibility(View.GONE);
                mConfirmButton.setVisibility(View.GONE);
                mCloseButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning to the dialog logs another screen_view for a known
        // page; other URLs log nothing.
        if (mUrl.equals(Constants.sServiceExplaination)) {

            // GA4.0記事
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("screen_view");
            data.setScreenName("功能設定 | 服務說明條款");
            data.setScreenClass("/setting/Information/terms");
            data.setEventCategory("app_setting_event");
            FirebaseEventUtils.logClick(getActivity(), data);
        } else if (mUrl.equals(Constants.sMemberStatement)) {

            // GA4.0記事
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("screen_view");
            data.setScreenName("功能設定 | 會員及網友同意條款");
            data.setScreenClass("/setting/Information/agreement");
            data.setEventCategory("app_setting_event");
            FirebaseEventUtils.logClick(getActivity(), data);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Paired with the reads in onCreate; the keys must match there.
        outState.putString("url", this.mUrl);
        outState.putInt("dialogType", this.dialogType);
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
     * Keeps the tracker in a field alongside the URL and type; only the URL and type are written
     * to the saved state.
     */
    private void passData(String mUrl, int dialogType, @Nullable Tracker tracker) {

        this.mUrl = mUrl;
        this.dialogType = dialogType;
        this.mTracker = tracker;
    }
}
