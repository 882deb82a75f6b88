/*
 * Shows either a street-view web page or a property virtual tour in two stacked WebViews, and the
 * mMode field decides which one is visible. onCreate reads the caller's intent extras: a street
 * URL, a web type, a serialized detail object and a case sid. onActivityCreated uses them to
 * choose the starting mode, and then either loads the street URL, loads the tour URL, or fetches
 * the case detail from the server to fill the bottom bar. A tour link tapped inside the street
 * page switches to tour mode in place. In every tour mode an orientation listener rotates the
 * activity, and the bottom bar offers a permission-checked phone call and a login-gated chat that
 * resumes through a LoginEvent on the bus.
 */
package com.android.yungching.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.LoginEvent;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.GlobalDataObject;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.mvvm.view.activity.NewChatActivity;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.WarningDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.squareup.otto.Subscribe;

import veldedex.housefun.R;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation makes the permissions library generate StreetViewFragmentPermissionsDispatcher,
 * which wraps callPhone in a CALL_PHONE check and routes the outcome to the annotated callbacks
 * further down.
 */
@RuntimePermissions
public class StreetViewFragment extends BaseMVVMFragment implements View.OnClickListener {

    public static StreetViewFragment newInstance() {
        return new StreetViewFragment();
    }

    /**
     * Created in onCreate. adjustUI enables it in the tour modes and disables it in street mode,
     * and onDestroy disables it for good.
     */
    private MyOrientationEventListener myOrientationEventListener;

    /**
     * At most one of these two views is visible at a time, and adjustUI sets which one from mMode.
     */
    private WebView mStreetWeb;
    private WebView mIStageWeb;

    /**
     * Case sid of the tour being shown. It comes from the intent in the deep-link case, or from
     * the sid query parameter of an intercepted street-page link, which may be null. goDetail
     * opens nothing while it is blank.
     */
    private String mSid = "";
    /**
     * Set only when the caller passed a serialized detail. A non-null value selects
     * MODE_FROM_DETAIL, and the chat flow reads its case sid.
     */
    private DetailObjects mDetail;
    /**
     * Request object sent along with the detail. It is reused as the server request when the
     * passed detail has no shop brand name.
     */
    private PosDetail mObject;

    private RelativeLayout mTitleLayout, mBottomLayout, mIStageTitleLayout;
    private TextView mTitle, mIStageTitle, mIStageSubTitle, mPrice, mShopInfo, mAgentName;
    private ImageView mAgentPhoto;

    /**
     * Read from shared preferences in onCreate. onResume compares it with two fixed page names to
     * pick the screen-view event to log.
     */
    private String nowPage;

    private String mCaseName = "";
    /**
     * Starting URL. It holds the street URL extra, which onCreate replaces with a tour URL from
     * the detail when the web type is 1001 or 1002.
     */
    private String mUrl = "";
    /**
     * Shop phone written by setData and reset to empty by emptyData. callPhone shows and dials it.
     */
    private String mMobileNumber = "";

    /**
     * MODE_ISTAGE is a tour opened from a street-page link. MODE_FROM_DETAIL starts with a detail
     * object, and MODE_FROM_DEEPLINK starts with only a sid. All three show the tour view and the
     * bottom bar, while MODE_STREET shows the street page.
     */
    private final int MODE_STREET = 0;
    private final int MODE_ISTAGE = 1;
    private final int MODE_FROM_DETAIL = 2;
    private final int MODE_FROM_DEEPLINK = 3;
    /**
     * Only onActivityCreated, the street-page link interceptor and backStreetView change this
     * value.
     */
    private int mMode = MODE_STREET;

    public int getMode() {
        return mMode;
    }

    @Override
    public void onDataBound(FragmentState mState) {
        super.onDataBound(mState);

    }

    public StreetViewFragment() {

    }

    /**
     * The value 0 equals MODE_STREET. switchWebView then blanks the tour view and resumes the
     * street view. The close button calls this in MODE_ISTAGE.
     */
    public void backStreetView() {
        mMode = 0;
        switchWebView();
    }

    /**
     * Logs the title-bar click first, then acts by mode. Tour modes with a sid open a detail
     * screen for that sid, MODE_FROM_DETAIL calls onBackPressed, and MODE_STREET does nothing.
     */
    private void goDetail() {

        GA4RecordDataFormat gaData = new GA4RecordDataFormat();
        gaData.setEventName("click_item");
        gaData.setScreenName("\u8cb7\u5c4b | House | \u770b\u5be6\u5883");
        gaData.setScreenClass("/buy/house/vr");
        gaData.setEventCategory("app_buydetail_event");
        gaData.setBlockName("app_navtop_buydetail_vr");
        gaData.setTerm("\u7269\u4ef6\u660e\u7d30");
        FirebaseEventUtils.logClick(getActivity(), gaData);

        switch (mMode) {
            case MODE_ISTAGE:
            case MODE_FROM_DEEPLINK:
                // isNotBlank also covers a null sid, which happens when the intercepted link had
                // no sid parameter.
                if (StringUtils.isNotBlank(mSid)) {
                    Intent goDetail = new Intent(getActivity(), SubActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("BUNDLE_FRAG_TAG", 2);
                    bundle.putSerializable("BUYLIST_COORDINATE", Utils
                            .organizePosObj(getActivity(), "", mSid, "",
                                    43));
                    bundle.putString("BUNDLE_SUBACITVITY_TITLE", mCaseName);
                    goDetail.putExtras(bundle);
                    // Started for a result with request code 1440. No result handler for it
                    // appears in this class.
                    startActivityForResult(goDetail, 1440);
                }
                break;

            // A detail object was passed in, so this mode returns through onBackPressed and opens
            // no new screen.
            case MODE_FROM_DETAIL:

                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
        }
    }

    /**
     * Sends the analytics screen view for the current mode and sets which views are visible. Tour
     * modes enable the orientation listener only when the device can detect orientation, so
     * without a sensor the activity keeps its current orientation.
     */
    private void adjustUI() {

        switch (mMode) {
            case MODE_ISTAGE:
            case MODE_FROM_DETAIL:
            case MODE_FROM_DEEPLINK:
                mTracker.setScreenName("/buy/detail/vr");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                if (myOrientationEventListener.canDetectOrientation()) {
                    myOrientationEventListener.enable();
                }

                mBottomLayout.setVisibility(View.VISIBLE);
                mTitle.setVisibility(View.GONE);
                mIStageTitleLayout.setVisibility(View.VISIBLE);
                mStreetWeb.setVisibility(View.GONE);
                mIStageWeb.setVisibility(View.VISIBLE);

                break;

            case MODE_STREET:

                mTracker.setScreenName("/buy/street_view");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());

                // Leaving tour mode stops sensor-driven rotation and forces portrait, so a screen
                // rotated during the tour returns upright.
                myOrientationEventListener.disable();
                if (getActivity() != null) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

                mBottomLayout.setVisibility(View.GONE);
                mTitle.setVisibility(View.VISIBLE);
                mIStageTitleLayout.setVisibility(View.GONE);
                mStreetWeb.setVisibility(View.VISIBLE);
                mIStageWeb.setVisibility(View.GONE);

                break;

            default:
                break;
        }
    }

    /**
     * Called from onConfigurationChanged. Landscape hides the title bar and bottom bar so the web
     * view fills the screen, and portrait shows them again. It returns early when the views are
     * not inflated yet, because onCreateView assigns every one of them.
     */
    private void adjustUIForOrientation(boolean portrait) {
        if (mBottomLayout == null || mIStageTitle == null) {
            return;
        }

        if (portrait) {
            mBottomLayout.setVisibility(View.VISIBLE);
            mTitleLayout.setVisibility(View.VISIBLE);
        } else {
            mBottomLayout.setVisibility(View.GONE);
            mTitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies detail fields into the title and bottom bar, and hides each view whose text is blank.
     * The subtitle is hidden only when the address and the reg area are both blank, so address "A"
     * with a blank area still shows "A | " followed by the formatted area. This method
     * dereferences getRegisterInfo and getShopInfo without null checks.
     */
    private void setData(DetailObjects data) {

        mCaseName = data.getCaseName();
        mIStageTitle.setText(mCaseName);
        if ((StringUtils.isBlank(data.getAddress())) && (StringUtils.isBlank(data.getRegisterInfo().getRegArea()))) {
            mIStageSubTitle.setVisibility(View.GONE);
        } else {
            mIStageSubTitle.setVisibility(View.VISIBLE);
            mIStageSubTitle.setText(data.getAddress() + " | " + YCStringUtils.regAreaFormat(data.getRegisterInfo().getRegArea()));
        }
        if (StringUtils.isBlank(data.getPrice())) {
            mPrice.setVisibility(View.GONE);
        } else {
            mPrice.setVisibility(View.VISIBLE);
            mPrice.setText(getString(R.string.price_format, data.getPrice()));
        }
        ImageUtils.bindPhotoSticker(getActivity(), data.getShopInfo().getShopLeaderPic(), mAgentPhoto);
        if (StringUtils.isBlank(data.getShopInfo().getShopLeaderName())) {
            mAgentName.setVisibility(View.GONE);
        } else {
            mAgentName.setVisibility(View.VISIBLE);
            mAgentName.setText(getString(R.string.contact_leader_format, data.getShopInfo().getShopLeaderName()));
        }
        mShopInfo.setText(data.getShopInfo().getShopName());
        // The phone number always comes from the last data shown, so emptyData blanks it until the
        // next successful response.
        mMobileNumber = data.getShopInfo().getShopPhone();
    }

    /**
     * adjustUI runs first so the right view is visible. Blank data then clears the bar, so the
     * previous case's name, price and phone are not shown while a new request is pending. It is
     * only reached with MODE_STREET or MODE_ISTAGE.
     */
    private void switchWebView() {

        adjustUI();
        setData(emptyData());

        if (mMode == MODE_STREET) {

            // The tour view is stopped, pointed at a blank page and its cache cleared, so the tour
            // stops and the next tour starts fresh. The street view is resumed because switching
            // to tour mode paused it.
            mIStageWeb.stopLoading();
            mIStageWeb.loadUrl("about:blank");
            mIStageWeb.clearCache(true);
            mStreetWeb.onResume();

        } else if (mMode == MODE_ISTAGE) {

            // The tour URL is only known from the response, and onSuccess loads it into the tour
            // view.
            requestDetail(mSid, null);
            mStreetWeb.onPause();
        }

    }

    /**
     * Builds a default "Inquire" request when none is passed, otherwise sends the given object's
     * fields unchanged. The caseSid argument is ignored in that case. Nothing happens while the
     * fragment is detached.
     */
    private void requestDetail(String caseSid, PosDetail detail) {
        if (getActivity() != null) {
            PosDetail tmp = detail != null ? detail : new PosDetail();

            if (detail == null) {

                // The device id comes from the stored UUID preference, with the system ANDROID_ID
                // as the fallback value.
                tmp.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID",
                        Settings.Secure.getString(getActivity().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID)));
                tmp.setOSType(1);
                tmp.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", StringUtils.EMPTY));
                tmp.setRefererType(43);
                tmp.setMethod("Inquire");
                tmp.setCaseSID(caseSid);

                GlobalDataObject object = GlobalDataObject.getInstance();
                // Latitude, longitude and altitude are sent as 0 when no last known location
                // exists. Altitude is truncated to an int, so 12.9 m is sent as 12.
                tmp.setUserLatitude(object.getLastKnownLocation() == null ? 0.0 : object.getLastKnownLocation().getLatitude());
                tmp.setUserLongitude(object.getLastKnownLocation() == null ? 0.0 : object.getLastKnownLocation().getLongitude());
                tmp.setUserAltitude(object.getLastKnownLocation() == null ? 0 : (int) object.getLastKnownLocation().getAltitude());
            }

            DataProvider.getInstance().getServerAPI()
                    .houseDetail(
                            tmp.getMethod(),
                            tmp.getMemberToken(),
                            tmp.getDeviceUid(),
                            tmp.getOSType(),
                            tmp.getCaseID(),
                            tmp.getCaseSID(),
                            tmp.getCaseNo(),
                            tmp.getRefererType(),
                            tmp.getRefererID(),
                            tmp.getUserLatitude(),
                            tmp.getUserLongitude(),
                            tmp.getUserAltitude(),
                            "",
                            true
                    ).enqueue(new ResponseHandler<DetailObjects>(getActivity(), getViewLifecycleOwner()) {
                @Override
                public void onSuccess(DetailObjects response) {
                    // Fills the bottom bar on every success. MODE_FROM_DETAIL is left out of the
                    // load below because onActivityCreated already loaded mUrl into the tour view.
                    setData(response);
                    if (mMode == MODE_FROM_DEEPLINK || mMode == MODE_ISTAGE) {
                        mIStageWeb.loadUrl(response.getIStagingUrl());
                    }

                }

                @Override
                public void onCompleted(boolean getNoData, boolean cancel) {

                }
            });
        }

    }

    /**
     * Turns the sensor's clockwise degree reading into a requested activity orientation, but only
     * while the fragment is in a tour mode.
     */
    public class MyOrientationEventListener extends OrientationEventListener {

        public MyOrientationEventListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {

            // Does nothing while the fragment is detached or in street mode.
            if (getActivity() == null ||
                    ((mMode != MODE_ISTAGE) && (mMode != MODE_FROM_DETAIL) && (mMode != MODE_FROM_DEEPLINK))) {
                return;
            }

            // Keep the last requested orientation while the device lies flat.
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }

            // Readings above 340 or below 20 request portrait. Inside 20 to 340, only the open
            // ranges around 90, 180 and 270 change anything, and each band is 40 degrees wide.
            // Readings of 95, 185 and 260 request reverse landscape, reverse portrait and
            // landscape. A reading such as 45, 130, or exactly 20 matches no band and keeps the
            // last request, which prevents flipping near band edges.
            if ((orientation <= 340) && (orientation >= 20)) {
                if ((orientation > 70) && (orientation < 110))
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                else if ((orientation > 160) && (orientation < 200))
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                else if ((orientation > 250) && (orientation < 290)) {
                    getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

        }
    }

    /**
     * Reads the caller's extras once and stores them in fields. onActivityCreated later picks the
     * mode from them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nowPage = Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "");

        if (getActivity() != null) {
            mUrl = getActivity().getIntent().getStringExtra("BUNDLE_PARAMETER_STREET_URL");
            // Web type 1001 selects the tour URL and 1002 the 3D tour URL. The default -1 and any
            // other value keep the street URL extra in mUrl.
            int req = getActivity().getIntent().getIntExtra("BUNDLE_PARAMETER_STREET_WEB_TYPE", -1);

            if (getActivity().getIntent().getSerializableExtra("BUNDLE_PARAMETER_ISTAGE_DETAIL") != null) {
                mDetail = (DetailObjects) getActivity().getIntent().getSerializableExtra("BUNDLE_PARAMETER_ISTAGE_DETAIL");
                if (mDetail != null) {
                    if (req == 1001) {
                        mUrl = mDetail.getIStagingUrl();
                    } else if (req == 1002) {
                        mUrl = mDetail.getiStaging3DUrl();

                        long currentTime = Calendar.getInstance().getTimeInMillis();
                        // Shows the notice at most once per day. After it shows at time t, t plus
                        // 86,400,000 ms is stored, and any call before that time is skipped. The
                        // default -1 makes the first call always show it.
                        if (currentTime > Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_VR_3D_TIME", -1L)) {
                            Utils.updateSharedPreference(getActivity(), "PREF_KEY_VR_3D_TIME", currentTime + TimeUnit.DAYS.toMillis(1));
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                            builder.setTitle(getString(R.string.vr_make_up_alert_title))
                                    .setMessage(getString(R.string.vr_make_up_alert_message))
                                    .setPositiveButton(getString(R.string.ok), (dialog, which) -> dialog.dismiss())
                                    .show();
                        }
                    }
                }

                // The request object is read only alongside a detail. Without a detail, both
                // fields are cleared and the sid extra is used instead, which onActivityCreated
                // treats as a deep link.
                mObject = (PosDetail) getActivity().getIntent().getSerializableExtra("BUNDLE_PARAMETER_DETAIL_POS_OBJECT");
            } else {
                mDetail = null;
                mObject = null;
                mSid = getActivity().getIntent().getStringExtra("BUNDLE_PARAMETER_ISTAGE_SID");
            }
        }

        // Created here but left disabled until adjustUI enters a tour mode.
        myOrientationEventListener = new MyOrientationEventListener(getActivity(), SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Binds the view model state, creating one if missing, and always configures the tour view.
     * The mode is chosen in order: a passed detail gives MODE_FROM_DETAIL, otherwise a non-blank
     * sid gives MODE_FROM_DEEPLINK, otherwise MODE_STREET. Only street mode configures and loads
     * the street view.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (mState == null) {
            mState = new FragmentState();
        }
        mViewModel.bindData(mState);

        initIStageWebView();

        if (mDetail == null) {

            if (StringUtils.isNotBlank(mSid)) {
                mMode = MODE_FROM_DEEPLINK;
                adjustUI();
                // A deep link has no tour URL of its own, so the tour view stays empty until this
                // request succeeds and loads it.
                requestDetail(mSid, null);
            } else {
                initStreetWebView();

                mMode = MODE_STREET;
                adjustUI();
                mStreetWeb.loadUrl(mUrl);
            }
        } else {
            mMode = MODE_FROM_DETAIL;
            adjustUI();
            // A detail with a shop brand name is treated as complete and shown directly. Otherwise
            // the case is fetched again with the passed request object, whose own case id goes to
            // the server.
            if ((mDetail.getShopInfo() != null) && (!StringUtils.isBlank(mDetail.getShopInfo().getBrandName()))) {
                setData(mDetail);
            } else {
                requestDetail(mObject.getCaseID(), mObject);
            }
            mIStageWeb.loadUrl(mUrl);
        }
    }

    /**
     * Any orientation other than landscape, including undefined, is treated as portrait.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adjustUIForOrientation(false);
        } else {
            adjustUIForOrientation(true);
        }
    }

    /**
     * Tells the host SubActivity's view model that this fragment is showing, then inflates the
     * layout and keeps the views. Tapping the tour title runs goDetail.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mSubActivity != null){
            mSubActivity.getViewModel().onFragmentShow(this);
        }
        View view = inflater.inflate(R.layout.content_street_view, container, false);

        mStreetWeb = (WebView) view.findViewById(R.id.web_street);
        mIStageWeb = (WebView) view.findViewById(R.id.web_istage);

        mTitleLayout = (RelativeLayout) view.findViewById(R.id.lay_street_title_bar);
        mBottomLayout = (RelativeLayout) view.findViewById(R.id.lay_istage_bottom);
        mIStageTitleLayout = (RelativeLayout) view.findViewById(R.id.lay_istage_title);
        mIStageTitleLayout.setOnClickListener(v -> goDetail());

        mTitle = (TextView) view.findViewById(R.id.txt_street_title);
        mIStageTitle = (TextView) view.findViewById(R.id.txt_istage_title);
        mIStageSubTitle = (TextView) view.findViewById(R.id.txt_istage_subtitle);
        mPrice = (TextView) view.findViewById(R.id.txt_istage_price);
        mAgentPhoto = (ImageView) view.findViewById(R.id.img_istage_photo);
        mAgentName = (TextView) view.findViewById(R.id.txt_istage_agent_name);

        // The chat button is wired and made visible only for a passed detail that has a case sid
        // and a shop brand type of 1. Otherwise it keeps its layout visibility and has no click
        // listener.
        if ((mDetail != null) && (StringUtils.isNotBlank(mDetail.getCaseSID())) &&
                (mDetail.getShopInfo() != null) && (mDetail.getShopInfo().getBrandType() == 1)) {

            ImageView im = (ImageView) view.findViewById(R.id.lay_istage_agent_im);
            im.setOnClickListener(this);
            im.setVisibility(View.VISIBLE);
        }

        // The dial and close buttons are wired in every mode, and onClick tells them apart by view
        // id.
        ImageView nameTag = (ImageView) view.findViewById(R.id.lay_istage_agent_dial);
        nameTag.setOnClickListener(this);
        mShopInfo = (TextView) view.findViewById(R.id.txt_istage_shop_info);
        ImageView titleClose = (ImageView) view.findViewById(R.id.img_street_title_close);
        titleClose.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Stops orientation callbacks once the fragment is destroyed, which also covers street mode
     * where the listener was never enabled.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        myOrientationEventListener.disable();
    }

    /**
     * Logs a screen view only when nowPage equals one of the two fixed page names, and logs
     * nothing for any other value. The bus registration here pairs with the unregistration in
     * onPause, so LoginEvent reaches this fragment only while it is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (nowPage.equals("\u8cb7\u5c4b\u5feb\u641c-\u5730\u5716\u6a21\u5f0f")) {
            GA4RecordDataFormat gaData = new GA4RecordDataFormat();
            gaData.setEventName("screen_view");
            gaData.setScreenName("\u8cb7\u5c4b | \u5730\u5716 | \u5be6\u5883\u627e\u623f");
            gaData.setScreenClass("/buy/map/streetview");
            gaData.setEventCategory("app_buymap_vr_event");
            FirebaseEventUtils.logClick(getActivity(), gaData);
        } else if (nowPage.equals("\u8cb7\u5c4b\u5feb\u641c-\u7269\u4ef6\u660e\u7d30\u9801")) {
            GA4RecordDataFormat gaData = new GA4RecordDataFormat();
            gaData.setEventName("screen_view");
            gaData.setScreenName("\u8cb7\u5c4b | House | \u770b\u5be6\u5883");
            gaData.setScreenClass("/buy/house/vr");
            gaData.setEventCategory("app_buydetail_event");
            FirebaseEventUtils.logClick(getActivity(), gaData);
        }

        BusProvider.getInstance().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();

        BusProvider.getInstance().unregister(this);
    }

    /**
     * Builds a detail with every shown field blank, so setData hides the subtitle, price and agent
     * name and clears the title and shop text. It also clears mMobileNumber and mCaseName
     * directly.
     */
    private DetailObjects emptyData() {
        DetailObjects emptyData = new DetailObjects();
        emptyData.setCaseName("");
        emptyData.setAddress("");
        emptyData.getRegisterInfo().setRegArea("");
        emptyData.setPrice("");
        emptyData.getShopInfo().setShopLeaderPic("");
        emptyData.getShopInfo().setShopLeaderName("");
        emptyData.getShopInfo().setShopName("");
        mMobileNumber = "";
        mCaseName = "";

        return emptyData;
    }

    /**
     * Request type 1427 is the value the chat login dialog passes to EntryActivity. When that
     * login reports back, the chat flow continues through message(), and other request types are
     * ignored.
     */
    @Subscribe
    public void onLogged(LoginEvent event) {
        switch (event.getRequestType()) {
            case 1427:
                message();
                break;
            default:
                break;
        }
    }

    /**
     * Enables JavaScript and DOM storage and disables caching. A plain WebViewClient makes tour
     * links load inside this view instead of an external browser.
     */
    private void initIStageWebView() {
        WebSettings webSettings = mIStageWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mIStageWeb.setWebChromeClient(new WebChromeClient());
        mIStageWeb.setWebViewClient(new WebViewClient());
        mIStageWeb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        mIStageWeb.setScrollbarFadingEnabled(true);
        mIStageWeb.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    /**
     * Same settings as the tour view, except that mWebClient intercepts tour links. Only street
     * mode calls this, so in other modes the street view is never configured or loaded.
     */
    private void initStreetWebView() {

        WebSettings webSettings = mStreetWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        mStreetWeb.setWebChromeClient(new WebChromeClient());
        mStreetWeb.setWebViewClient(mWebClient);
        mStreetWeb.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        mStreetWeb.setScrollbarFadingEnabled(true);
        mStreetWeb.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The generated dispatcher calls callPhone when the permission was granted. Otherwise it
        // calls onPermissionDenied or onNeverAskAgain.
        StreetViewFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Continues the permission request straight away, without showing any explanation first.
     */
    @OnShowRationale({Manifest.permission.CALL_PHONE})
    public void onShowRationale(PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.CALL_PHONE})
    public void onPermissionDenied() {
    }

    /**
     * After a permanent denial, a WarningDialog of type 5 is shown, because the system will no
     * longer show the permission prompt.
     */
    @OnNeverAskAgain({Manifest.permission.CALL_PHONE})
    public void onNeverAskAgain() {
        new WarningDialog(requireActivity(), 5).show();
    }

    /**
     * Reached only through the generated permission check. ACTION_CALL dials without user input
     * and needs CALL_PHONE. A confirmation dialog shows the number, with its comma symbol replaced
     * by the extension string, and starts the call only when the user presses OK.
     */
    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void callPhone() {

        final WarningDialog dialog = new WarningDialog(getActivity());
        dialog.setDialogTitle(getString(R.string.call_warning_title));
        dialog.setDialogContent(mMobileNumber.replace(getString(R.string.symbol_comma), getString(R.string.extension)) + "\n"
                + getString(R.string.calling_announcement1) + getString(R.string.calling_announcement2) + getString(R.string.calling_announcement3));
        dialog.setOKBtnOnClickListener(v -> {

            GA4RecordDataFormat gaData = new GA4RecordDataFormat();
            gaData.setEventName("click_kpi");
            gaData.setScreenName("\u8cb7\u5c4b | House | \u770b\u5be6\u5883");
            gaData.setScreenClass("/buy/house/vr");
            gaData.setEventCategory("app_buydetail_event");
            gaData.setBlockName("app_buydetail_vr_bottom");
            gaData.setTerm("phone");
            FirebaseEventUtils.logClick(getActivity(), gaData);

            Intent dialIntent = new Intent(Intent.ACTION_CALL);
            dialIntent.setData(Uri.parse(getString(R.string.phone_call, mMobileNumber)));
            startActivityForResult(dialIntent, 0);

            dialog.dismiss();
        });
        dialog.setCancelBtnOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Intercepts street-page links whose URL contains the tour host text. It takes the sid query
     * parameter, which is null if absent, switches to MODE_ISTAGE, and returns true so the street
     * view does not navigate away. Any other URL follows the default WebViewClient behaviour.
     */
    private WebViewClient mWebClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.contains("livetour.istaging.com")) {
                Uri path = Uri.parse(url);
                mSid = path.getQueryParameter("sid");
                mMode = MODE_ISTAGE;
                switchWebView();
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
        }

    };

    /**
     * Handles the chat, dial and close buttons, each of which logs its own analytics event before
     * acting.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.lay_istage_agent_im:
                GA4RecordDataFormat gaData1 = new GA4RecordDataFormat();
                gaData1.setEventName("click_im");
                gaData1.setScreenName("\u8cb7\u5c4b | House | \u770b\u5be6\u5883");
                gaData1.setScreenClass("/buy/house/vr");
                gaData1.setEventCategory("app_buydetail_event");
                gaData1.setBlockName("app_buydetail_vr_bottom");
                gaData1.setTerm("\u7dda\u4e0a\u554f");
                FirebaseEventUtils.logClick(getActivity(), gaData1);

                MatomoUtils.chat(getActivity(), "9", mDetail.getCaseSID());

                // When logged out, the dialog opens EntryActivity with request type 1427 and
                // stores login log "216". The resulting LoginEvent then calls message() through
                // onLogged.
                if (isLogin()) {
                    message();
                } else {

                    final WarningDialog dialog = new WarningDialog(getActivity());
                    dialog.setDialogTitle(getString(R.string.login));
                    dialog.setDialogContent(getString(R.string.dialog_im_message));
                    dialog.setOKBtnOnClickListener(getString(R.string.dialog_im_button), v1 -> {

                        PrefsModule.getInstance().putLoginLog("216");

                        Intent entry = new Intent(getActivity(), EntryActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");
                        bundle.putInt("BUNDLE_REQUEST_TYPE", 1427);
                        entry.putExtras(bundle);
                        startActivity(entry);

                        dialog.dismiss();
                    });
                    dialog.setCancelBtnOnClickListener(v2 -> dialog.dismiss());
                    dialog.show();
                }
                break;

            case R.id.lay_istage_agent_dial:

                GA4RecordDataFormat gaData2 = new GA4RecordDataFormat();
                gaData2.setEventName("click_begin");
                gaData2.setScreenName("\u8cb7\u5c4b | House | \u770b\u5be6\u5883");
                gaData2.setScreenClass("/buy/house/vr");
                gaData2.setEventCategory("app_buydetail_event");
                gaData2.setBlockName("app_buydetail_vr_bottom");
                gaData2.setTerm("phone");
                FirebaseEventUtils.logClick(getActivity(), gaData2);

                // Only a null number is filtered out here. An empty number still reaches the
                // permission check and the call dialog.
                if (mMobileNumber != null) {
                    StreetViewFragmentPermissionsDispatcher.callPhoneWithPermissionCheck(this);
                }
                break;

            case R.id.img_street_title_close:

                // In MODE_ISTAGE, close returns to the street page inside this fragment. Every
                // other mode leaves through onBackPressed, and only the detail and street modes
                // log a close event.
                switch (mMode) {
                    case MODE_ISTAGE:
                        backStreetView();
                        break;

                    case MODE_FROM_DETAIL:

                        GA4RecordDataFormat gaData4 = new GA4RecordDataFormat();
                        gaData4.setEventName("click_item");
                        gaData4.setScreenName("\u8cb7\u5c4b | House | \u770b\u5be6\u5883");
                        gaData4.setScreenClass("/buy/house/vr");
                        gaData4.setEventCategory("app_buydetail_event");
                        gaData4.setBlockName("app_navtop_buydetail_vr");
                        gaData4.setTerm("close icon");
                        FirebaseEventUtils.logClick(getActivity(), gaData4);

                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                        break;

                    case MODE_FROM_DEEPLINK:
                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                        break;

                    case MODE_STREET:

                        GA4RecordDataFormat gaData5 = new GA4RecordDataFormat();
                        gaData5.setEventName("click_item");
                        gaData5.setScreenName("\u8cb7\u5c4b | \u5730\u5716 | \u5be6\u5883\u627e\u623f");
                        gaData5.setScreenClass("/buy/map/streetview");
                        gaData5.setEventCategory("app_buymap_vr_event");
                        gaData5.setBlockName("app_navtop_buymap_streetview");
                        gaData5.setTerm("close icon");
                        FirebaseEventUtils.logClick(getActivity(), gaData5);

                        if (getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                        break;
                }

                break;

            default:
                break;
        }
    }

    /**
     * A user flagged as blocked in preferences only sees an information dialog and never reaches
     * the chat screen. Otherwise a confirm dialog opens NewChatActivity with topic type 0, the
     * detail's case sid as tag, and online-ask "9", the same value sent to MatomoUtils.
     */
    private void message() {
        if (Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_USER_BLOCK", false)) {
            final WarningDialog dialog = new WarningDialog(getActivity());
            dialog.setDialogTitle(getString(R.string.im_dialog_message_title));
            dialog.setDialogContent(getString(R.string.im_dialog_message_block));
            dialog.setOKBtnOnClickListener(getString(R.string.contact_me_ok), v -> dialog.dismiss());
            dialog.show();
            return;
        }

        final WarningDialog dialog = new WarningDialog(getActivity());
        dialog.setDialogTitle(getString(R.string.im_dialog_message_title));
        dialog.setDialogContent(getString(R.string.im_dialog_message_default));
        dialog.setOKBtnOnClickListener(getString(R.string.contact_me_ok), v -> {
            MatomoUtils.chatConfirm(getActivity(), "9", mDetail.getCaseSID());

            Intent contactMe = new Intent(getActivity(), NewChatActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("TopicType", 0);
            bundle.putString("TopicTag", mDetail == null ? null : mDetail.getCaseSID());
            bundle.putString("TopicOnlineAsk","9");
            contactMe.putExtras(bundle);
            startActivity(contactMe);

            dialog.dismiss();
        });
        dialog.setCancelBtnOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }
}
