/*
 * Hosts a WebView of event pages with a row of buttons that swap its content. Each button is
 * tagged with its own view id in onActivityCreated, and onClick compares that tag to pick a page.
 * The main-page and event-info buttons toggle each other's visibility, so only the one that leads
 * away from the current page is shown. The lottery, coffee-list and join buttons need a member
 * token from shared preferences: without one, a login dialog offers EntryActivity; with one, the
 * token is appended to the page URL. A progress bar is shown before each load and hidden by the
 * WebViewClient when a page finishes.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.android.yungching.activity.EntryActivity;
import com.android.yungching.data.Constants;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;

import veldedex.housefun.R;

@SuppressLint({"SetJavaScriptEnabled", "HardwareIds"})
public class EventFragment extends Fragment implements View.OnClickListener {
    WebView mEventWeb;
    ProgressBar mProgressBar;

    View mMainPageBtn;
    View mDailyLotteryBtn;
    View mCoffieIdBtn;
    View mJoinEventBtn;
    View mEventInfoBtn;

    // A token absent from shared preferences comes back as the default passed here, so absence and
    // an empty stored value both count as logged out.
    private boolean isNotLogin() {
        Context ctx = getActivity();
        String token = Utils.getDataFromSharedPreference(ctx,
                "PREF_KEY_MEMBER_TOKEN", "");
        return token.equals("");
    }

    private void shareEvent(){
    }

    @Override
    public void onClick(View v) {
        // The tag is the resource id set in onActivityCreated, so a click only reaches a branch
        // after that method has run for the view.
        int tagName = (int) v.getTag();

        // The WebView guard skips the load if the view does not exist yet. Showing the info button
        // and hiding this one keeps exactly one of the pair visible.
        if (tagName == R.id.btn_main_page) {
            if (mEventWeb != null) {
                mProgressBar.setVisibility(View.VISIBLE);
                mEventWeb.clearView();
                mEventWeb.loadUrl(Constants.sEventMainPageUrl);
                mEventInfoBtn.setVisibility(View.VISIBLE);
                mMainPageBtn.setVisibility(View.GONE);
            }
        }
        else if (tagName == R.id.btn_daily_lottery) {     //每日抽獎
            // When not logged in, the dialog's OK opens EntryActivity with the LOGIN extra and
            // dismisses itself, while cancel only dismisses. The page is loaded only on the else
            // path, with the stored token concatenated onto the lottery URL.
            if(isNotLogin() && getActivity() != null) {
                final WarningDialog warningDialog = new WarningDialog(getActivity());
                warningDialog.setDialogTitle(getActivity().getString(R.string.login));
                warningDialog.setDialogContent(getActivity().getString(R.string.login_request));
                warningDialog.setOKBtnOnClickListener(view -> {
                    Intent intent = new Intent(getActivity(), EntryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");// Argument 是声明的标记 VALUE是需要传递的值
                    intent.putExtras(bundle);
                    startActivity(intent);
                    warningDialog.dismiss();
                });
                warningDialog.setCancelBtnOnClickListener(view -> warningDialog.dismiss());
                warningDialog.show();
            }else {
                mProgressBar.setVisibility(View.VISIBLE);
                mEventWeb.clearView();
                mEventWeb.loadUrl(Constants.sEventLotteryResult + Utils.getDataFromSharedPreference(getActivity(),
                        "PREF_KEY_MEMBER_TOKEN", ""));
            }
        }
        else if (tagName == R.id.btn_check_coffee_id) {
            // Same login gate as the lottery button; a logged-in member gets the coffee-list URL
            // with the token appended.
            if(isNotLogin() && getActivity() != null) {
                final WarningDialog warningDialog = new WarningDialog(getActivity());
                warningDialog.setDialogTitle(getActivity().getString(R.string.login));
                warningDialog.setDialogContent(getActivity().getString(R.string.login_request));
                warningDialog.setOKBtnOnClickListener(view -> {
                    Intent intent = new Intent(getActivity(), EntryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");// Argument 是声明的标记 VALUE是需要传递的值
                    intent.putExtras(bundle);
                    startActivity(intent);
                    warningDialog.dismiss();
                });
                warningDialog.setCancelBtnOnClickListener(view -> warningDialog.dismiss());
                warningDialog.show();
            }else {
                mProgressBar.setVisibility(View.VISIBLE);
                mEventWeb.clearView();
                mEventWeb.loadUrl(Constants.sEventCoffeeListUrl + Utils.getDataFromSharedPreference(getActivity(),
                        "PREF_KEY_MEMBER_TOKEN", ""));
            }
        }
        else if (tagName == R.id.btn_join_event) {     //參加活動
            // Same login gate as the other member-only buttons.
            if(isNotLogin() && getActivity() != null) {
                final WarningDialog warningDialog = new WarningDialog(getActivity());
                warningDialog.setDialogTitle(getActivity().getString(R.string.login));
                warningDialog.setDialogContent(getActivity().getString(R.string.login_request));
                warningDialog.setOKBtnOnClickListener(view -> {
                    Intent intent = new Intent(getActivity(), EntryActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");// Argument 是声明的标记 VALUE是需要传递的值
                    intent.putExtras(bundle);
                    startActivity(intent);
                    warningDialog.dismiss();
                });
                warningDialog.setCancelBtnOnClickListener(view -> warningDialog.dismiss());
                warningDialog.show();
            }else {
                shareEvent();
            }
        }else if (tagName == R.id.btn_event_info) {
            // Mirrors the main-page branch: it loads the info page, then hides this button and
            // shows the main-page one.
            if (mEventWeb != null) {
                mProgressBar.setVisibility(View.VISIBLE);
                mEventWeb.clearView();
                mEventWeb.loadUrl(Constants.sEventInfoUrl);
                mEventInfoBtn.setVisibility(View.GONE);
                mMainPageBtn.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.content_event,
                container, false);

        ProgressDialog progress = new ProgressDialog(getActivity());
        progress.setMessage(getString(R.string.loading));

        // Views are looked up here but wired in onActivityCreated, so all five buttons and the
        // WebView must exist in content_event.
        mEventWeb = view.findViewById(R.id.webview_event);
        mProgressBar = view.findViewById(R.id.webview_progress);

        mMainPageBtn = view.findViewById(R.id.btn_main_page);
        mDailyLotteryBtn = view.findViewById(R.id.btn_daily_lottery);
        mCoffieIdBtn = view.findViewById(R.id.btn_check_coffee_id);
        mJoinEventBtn = view.findViewById(R.id.btn_join_event);
        mEventInfoBtn = view.findViewById(R.id.btn_event_info);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mMainPageBtn.setTag(R.id.btn_main_page);
        mMainPageBtn.setOnClickListener(this);

        mDailyLotteryBtn.setTag(R.id.btn_daily_lottery);
        mDailyLotteryBtn.setOnClickListener(this);

        mCoffieIdBtn.setTag(R.id.btn_check_coffee_id);
        mCoffieIdBtn.setOnClickListener(this);

        mJoinEventBtn.setTag(R.id.btn_join_event);
        mJoinEventBtn.setOnClickListener(this);

        mEventInfoBtn.setTag(R.id.btn_event_info);
        mEventInfoBtn.setOnClickListener(this);

        // Only onPageFinished is overridden, to hide the progress bar that each load path shows.
        // Navigation otherwise follows the WebViewClient defaults, which keep followed links
        // inside this WebView.
        mEventWeb.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }
        });

        // The initial state matches the page loaded next: the main page is already showing, so its
        // button is hidden and the info button is left visible.
        mMainPageBtn.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mEventWeb.loadUrl(Constants.sEventMainPageUrl);
        mEventWeb.getSettings().setJavaScriptEnabled(true);
    }

    // The lifecycle overrides from here down only delegate to Fragment and add no behaviour.
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
