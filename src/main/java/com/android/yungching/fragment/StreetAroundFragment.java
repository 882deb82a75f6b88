/*
 * Shows a street-level web page in a WebView, with a close button that logs an analytics event and
 * then goes back. onCreate reads the URL, title, subtitle and type from the host activity's
 * intent, onCreateView puts them into the header, and onActivityCreated configures the WebView and
 * loads the URL. Links that point at the POI detail address are caught and opened in a new
 * SubActivity instead of loading in place. The request type passed to newInstance chooses which
 * close event is logged.
 */
package com.android.yungching.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.yungching.activity.SubActivity;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.YCStringUtils;

import veldedex.housefun.R;

public class StreetAroundFragment extends BaseMVVMFragment implements View.OnClickListener {

    private WebView mWeb;
    /**
     * Replaced in onCreate, and getStringExtra returns null for a missing extra, so these empty
     * defaults remain only when the fragment is detached at creation.
     */
    private String mUrl = "";
    private String mTitleText = "";
    private String mSubTitleText = "";
    /**
     * Type 1 hides the title bar; it is also the default when the intent has no type extra.
     */
    private int mType = 1;
    /**
     * Static, so every instance shares it, and the latest newInstance call sets it for all of
     * them.
     */
    private static int mRequestType;

    public StreetAroundFragment() {

    }

    //region 01-newInstance constructor
    public static StreetAroundFragment newInstance(int requestType) {
        StreetAroundFragment fragment = new StreetAroundFragment();
        mRequestType = requestType;
        return fragment;
    }
    //endregion

    private WebViewClient webViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            // The POI detail base address is rebuilt on every navigation and matched as a
            // substring of the target URL.
            Uri.Builder buildr = YCStringUtils.getStreetBuilder(YCStringUtils.STREET_POI_DETAIL);
            if (getActivity() != null && url.contains(buildr.toString())) {
                // Matching links open a new SubActivity with fragment tag 25 and street type 1;
                // returning true stops the WebView from loading them itself.
                Intent intent = new Intent(getActivity(), SubActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_FRAG_TAG", 25);
                bundle.putString("BUNDLE_PARAMETER_STREET_URL", url);
                bundle.putInt("BUNDLE_PARAMETER_STREET_TYPE", 1);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
                return true;
            }
            // Any other URL, or any URL while the fragment is detached, gets the default handling.
            return super.shouldOverrideUrlLoading(view, url);
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mState == null) {
            mState = new FragmentState();
        }

        mViewModel.bindData(mState);
        // initWebView needs mWeb, which onCreateView has already set by the time this callback
        // runs.
        initWebView();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers with the view model only when the host SubActivity is known.
        if (mSubActivity != null) {
            // view model 基本設定
            mSubActivity.getViewModel().onFragmentShow(this);
        }

        View view = inflater.inflate(R.layout.content_street_around, container, false);
        mWeb = view.findViewById(R.id.web_street_around);
        ImageView close = view.findViewById(R.id.img_street_around_close);
        close.setOnClickListener(this);

        TextView title = view.findViewById(R.id.txt_street_around_title);
        TextView subtitle = view.findViewById(R.id.txt_street_around_subtitle);
        title.setText(mTitleText);
        // The subtitle text is inserted into the around_sub_title format string.
        subtitle.setText(getString(R.string.around_sub_title, mSubTitleText));

        LinearLayout lay_title = view.findViewById(R.id.lay_street_around_title);
        // The title bar is shown only for types other than 1.
        lay_title.setVisibility(mType == 1 ? View.GONE : View.VISIBLE);
        return view;
    }


    public void onDestroy() {
        super.onDestroy();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
    }


    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extras are read here, before onCreateView uses the title fields and initWebView loads
        // mUrl.
        if (getActivity() != null) {
            mUrl = getActivity().getIntent().getStringExtra("BUNDLE_PARAMETER_STREET_URL");
            mTitleText = getActivity().getIntent().getStringExtra("BUNDLE_PARAMETER_STREET_TITLE");
            mSubTitleText = getActivity().getIntent().getStringExtra("BUNDLE_PARAMETER_STREET_SUB_TITLE");
            mType = getActivity().getIntent().getIntExtra("BUNDLE_PARAMETER_STREET_TYPE", 1);
        }
    }


    /**
     * Configures the WebView, attaches the link handler above and loads mUrl; it must run after
     * onCreateView has set mWeb.
     */
    private void initWebView() {
        final WebSettings webSettings = mWeb.getSettings();

        // web 使用javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        // web 初始自適應螢幕
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        // 設置webview不使用快取
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mWeb.setWebChromeClient(new WebChromeClient());

        // Sends link navigation through webViewClient so POI detail links are caught.
        mWeb.setWebViewClient(webViewClient);

        mWeb.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // 捲軸閒置時淡出
        mWeb.setScrollbarFadingEnabled(true);
        // 加速Webview的渲染速度
        mWeb.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        mWeb.loadUrl(mUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_street_around_close:
                if (getActivity() != null) {
                    // Request type 0 logs the buy-page close event and 1 logs the community-page
                    // close event; any other value logs nothing but still goes back.
                    if (mRequestType ==0){
                        // 買房節點 -- 實境生活圈點擊關閉
                        GA4RecordDataFormat data = new GA4RecordDataFormat();
                        data.setEventName("click_item");
                        data.setScreenName("買屋 | House | 生活地圖 | 實境生活圈");
                        data.setScreenClass("/buy/house/lifemap/streetview_living");
                        data.setEventCategory("app_buydetail_event");
                        data.setBlockName("app_navtop_buydetail_lifemap_living");
                        data.setTerm("close icon");
                        FirebaseEventUtils.logClick(getActivity(), data);

                    }else if (mRequestType ==1){
                        // 社區節點 -- 實境生活圈點擊關閉
                        GA4RecordDataFormat data = new GA4RecordDataFormat();
                        data.setEventName("click_item");
                        data.setScreenName("社區行情 | Building | 生活地圖 | 實境生活圈");
                        data.setScreenClass("/community/building/lifemap/streetview_living");
                        data.setEventCategory("app_commdetail_event");
                        data.setBlockName("app_navtop_building_lifemap");
                        data.setTerm("close icon");
                        FirebaseEventUtils.logClick(getActivity(), data);
                    }
                    // Closes the page by triggering Back on the host activity.
                    getActivity().onBackPressed();
                }
                break;
        }
    }
}
