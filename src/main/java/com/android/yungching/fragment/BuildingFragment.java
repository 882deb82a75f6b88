/*
 * Shows the detail screen for one community (building) record. Its data arrives in two stages. A
 * base detail request fills mResDetail and paints the header, prices and attribute rows. A second
 * detail request then copies its extra sections into that same mResDetail, and setMoreData paints
 * deals, the chart, sale listings, the life map, agents, recommendations and rent deals. Every
 * click handler reads the shared mResDetail, and most of them do nothing while it is still null.
 * User actions open galleries and lists, share the link, leave a message, dial a phone number
 * through a runtime-permission dispatcher, or follow and unfollow the community. Login results
 * come back through the event bus and resume the action that needed the login.
 */
package com.android.yungching.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.yungching.activity.BuildingListActivity;
import com.android.yungching.activity.DetailInfoActivity;
import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.PhotoGalleryActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.adapter.PicItemPagerAdapter;
import com.android.yungching.adapter.building.BuildingAgentAdapter;
import com.android.yungching.adapter.building.BuildingDealAdapter;
import com.android.yungching.adapter.building.BuildingRecommendAdapter;
import com.android.yungching.adapter.building.BuildingRentDealAdapter;
import com.android.yungching.adapter.building.BuildingSellAdapter;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.FollowEvent;
import com.android.yungching.bus.LoginEvent;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.GlobalDataObject;
import com.android.yungching.data.POIObject;
import com.android.yungching.data.PhotoViewParams;
import com.android.yungching.data.YcLog;
import com.android.yungching.data.api.ResGeneric;
import com.android.yungching.data.api.building.objects.BuildingAgent;
import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.data.api.building.objects.BuildingDealInfo;
import com.android.yungching.data.api.building.objects.BuildingIntro;
import com.android.yungching.data.api.building.objects.BuildingRecommend;
import com.android.yungching.data.api.building.objects.ChartLineData;
import com.android.yungching.data.api.building.request.PosBuildingDetail;
import com.android.yungching.data.api.building.request.PosBuildingFollow;
import com.android.yungching.data.api.building.request.PosBuildingMessage;
import com.android.yungching.data.api.building.response.ResBuildingDealData;
import com.android.yungching.data.api.building.response.ResBuildingDetailData;
import com.android.yungching.data.api.building.response.ResBuildingFollow;
import com.android.yungching.data.api.building.response.ResBuildingSellData;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.objects.detail.Pictures;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.data.api.wapi.request.PosDialRecord;
import com.android.yungching.data.api.wapi.request.PosLeaveMsg;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.data.enum_.ClusterType;
import com.android.yungching.data.enum_.DealListType;
import com.android.yungching.data.enum_.DialRecordType;
import com.android.yungching.data.enum_.MessageKind;
import com.android.yungching.data.enum_.SaleListType;
import com.android.yungching.im.CircleTransform;
import com.android.yungching.listener.YCAdapterListener;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.AlphaTextView;
import com.android.yungching.view.DividerItem;
import com.android.yungching.view.ExpandableRecycleView;
import com.android.yungching.view.NotifyingScrollView;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.viewmodel.DialogEvent;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

@SuppressLint({"ClickableViewAccessibility", "HardwareIds"})
@RuntimePermissions
public class BuildingFragment extends BaseMVVMFragment implements View.OnClickListener, DialogEvent, YCAdapterListener {


    private static final String TAG = BuildingFragment.class.getSimpleName();
    // MIME type for the plain-text share intent built in share().
    private static final String INTENT_TYPE_TEXT_PLAIN = "text/plain";
    private LinearLayout mDetailToolbar;
    private ViewPager mViewPager;
    private ImageView mImgAddFav;
    private ImageView mImgDefaultCover;
    private PicItemPagerAdapter mPicItemPagerAdapter;
    private BuildingDealAdapter mBuildingDealAdapter;
    private BuildingSellAdapter mBuildingSellAdapter;
    private BuildingAgentAdapter mBuildingAgentAdapter;
    private BuildingRecommendAdapter mBuildingRecommendAdapter;

    private NotifyingScrollView mScrollView;

    private TextView mTxtAddress;
    private AlphaTextView mTxtTitle;
    private TextView mTxtEnergy;
    private TextView mTxtHistoryMaxPrice;
    private TextView mTxtHistoryMinPrice;
    private TextView mTxtHistoryMaxDate;
    private TextView mTxtHistoryMinDate;
    private TextView mTxtNewUnitPrice;
    private TextView mTxtNewUnitPriceDesc;
    private TextView mTxtAvgUnitPrice;
    private TextView mTxtAvgUnitPriceDesc;
    private TextView mTxtChartNearbyPrice;
    private TextView mTxtChartDate;
    private TextView mTxtChartObjPrice;
    private TextView mTxtIntroMore;
    private TextView mTxtDealCount;
    private TextView mTxtCaseName;
    private TextView mTxtDealPrice;
    private TextView mTxtSellCount;
    private TextView mTxtSellNoItem;
    private TextView mTxtBuildingAgentDeal;
    private TextView mTxtBuildingAgentDealCount;
    private TextView mTxtBuildingAgentDealCountWarning;
    private TextView mTxtBuildAge;
    private TextView mTxtArc;
    private TextView mTxtFloor;
    private TextView mTxtHouseCount;
    private TextView mTxtCompany;
    private TextView mTxtArea;
    private TextView mTxtManageType;
    private TextView mTxtLifeMapAddress;
    private TextView mTxtLifeMapTip;
    private LinearLayout mLayBuildAge;
    private LinearLayout mLayArc;
    private LinearLayout mLayFloor;
    private LinearLayout mLayHouseCount;
    private LinearLayout mLayCompany;
    private LinearLayout mLayArea;
    private LinearLayout mLayManageType;
    private LinearLayout mLayDealPrice;
    private LinearLayout mLayDealInfo;
    private LinearLayout mLayDealTitle;
    private LinearLayout mLayDealValue;
    private LinearLayout mLayDealHistoryValue;
    private LinearLayout mLayDealHistoryTitle;
    private TextView mTxtOnSaleCount;
    private TextView mTxtDealTitle;
    private ViewGroup mButtonOnSellCount;
    private RelativeLayout mLayRecommend;
    private LinearLayout mLaySell;
    private LinearLayout mLayDeal;
    private LinearLayout mLayoutChart;
    private RelativeLayout mLayChartContent;
    private LinearLayout mLayAgent;

    // Toolbar background alpha in the range 0..255. The scroll listener sets it, and onResume
    // applies it again so the toolbar keeps its fade after returning to the screen.
    private int mToolbarAlpha = 0;

    // Detail record for the shown community. It stays null until the base request succeeds. The
    // more-data request then fills extra fields into this same object instead of replacing it.
    private ResBuildingDetailData mResDetail;
    // Request parameters (method, token, device id, OS type, community id) read in onCreate. While
    // this is null, neither detail request is sent.
    private PosBuildingDetail mPosObject;
    // Created on the first message submit and reused for later submits.
    private ProgressDialog mProgressDialog;
    private View mView;
    private LottieAnimationView mAnimationView;
    private RelativeLayout mLayLoading;
    private ProgressBar mProgressBar;
    // Toolbar title read in onCreate. It is applied in setupViews, which runs later from
    // onCreateView.
    private String mTitle;
    private TextView mPicIndex;
    private ViewGroup mLayLifeMap;
    // Held as a field, unlike the other lists, so setMoreData can toggle its visibility when there
    // are no listings.
    private ExpandableRecycleView mSellRecyclerView;
    private BuildingRentDealAdapter mBuildingRentDealAdapter;
    private ViewGroup mLayRentDeal;

    //dial record
    private View mFunctionView;
    // Phone number used by the call dialog, the tel: URI and the dial record. It comes from the
    // IVR info in setData or the bottom call button, or from an agent row in onObjectClick.
    private String mPhone;
    // Extension paired with mPhone. It is always set together with mPhone, from the same source.
    private String mExtension;
    // Points at the buy-message button (see setupViews). It is disabled while a leave-message
    // request is in flight.
    private View mLeaveMsgBtn;
    private View mSellMessageBtn, mBuyMessageBtn;
    private RelativeLayout mRelAgentMessage;

    //fav
    private int mFavHouseID = 0;
    // Current follow state. collection() reads it to choose between the Delete and Create
    // requests.
    private boolean mIsAddFav = false; //是否已被收藏

    //recommend
    private boolean isFromRecommend = false;

    //middle call btn
    private boolean isFromMiddleBtn = false;

    // True only when the deal list had four or more entries, which is when the count link is
    // shown. onLogged uses it to decide whether to reopen the deal list after login.
    private boolean dealFlag = false;
    // True when the trade data's distance is 0. It selects the deal titles, the price row and the
    // count text, and goDealList passes it on.
    private boolean sameBuilding = true;
    //Layout
    private ViewGroup mLayBuildingDistribution;
    private ImageView mImgDistribution;
    //chart view
    private LineChart mChart;
    // Highlight marker, inflated once in setupViews. The chart listener detaches it from
    // mLayChartContent and adds it again at each new x position.
    private View mPickView; //y and x position are in the ChartView
    // Wrap-content params reused each time the marker is added to mLayChartContent.
    private RelativeLayout.LayoutParams mParams;
    private ImageView mImgBottomAgentAvatar;
    private TextView mTxtBottomAgentName;
    private TextView mTxtBottomAgentOffice;
    private TextView mTxtBottomAgentBadge;
    private TextView mTxtTradeCaseBanner;
    private View mLayTradeCaseBanner;
    private View mLinTradeCaseBanner;

    // Takes no arguments. Request data reaches the fragment through the data bundle or the host
    // activity's intent extras, both read in onCreate.
    public static BuildingFragment newInstance() {
        BuildingFragment fragment = new BuildingFragment();
        return fragment;
    }

    // Connects chart touches to the three labels under the chart. The cast requires each chart
    // entry to carry a ChartLineData.EntryData payload.
    private OnChartValueSelectedListener onChartValueSelectedListener = new OnChartValueSelectedListener() {
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            ChartLineData.EntryData data = (ChartLineData.EntryData) e.getData();
            mTxtChartObjPrice.setText(data.getPrice1());
            mTxtChartNearbyPrice.setText(data.getPrice2());
            mTxtChartDate.setText(data.getTwDate());

            // The marker is removed before it may be added again. Adding a view that already has a
            // parent throws IllegalStateException, so skipping this step would crash on the second
            // selection.
            mLayChartContent.removeView(mPickView);
            // A highlight x of 0 leaves the marker detached, so no marker is drawn at the chart's
            // left edge. For example, with xPx 120 the marker is placed at 120 plus the
            // left-margin dimension.
            if (h.getXPx() != 0) {
                mPickView.setVisibility(View.VISIBLE);
                // The highlight's pixel x is measured in chart coordinates. The left-margin
                // dimension is added before the marker is positioned inside mLayChartContent, and
                // y is fixed to the top-margin dimension.
                mPickView.setX(h.getXPx() + getResources().getDimension(R.dimen.building_chart_left_margin));
                mPickView.setY(getResources().getDimension(R.dimen.building_chart_top_margin));
                mLayChartContent.addView(mPickView, mParams);
            }
        }

        @Override
        public void onNothingSelected() {
            mPickView.setVisibility(View.GONE);
            mLayChartContent.removeView(mPickView);
            mTxtChartObjPrice.setText(getString(R.string.null_value_dash));
            mTxtChartNearbyPrice.setText(getString(R.string.null_value_dash));
            mTxtChartDate.setText(getString(R.string.null_value_dash));
        }
    };


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupViews must run here because onActivityCreated then uses mViewPager and mScrollView,
        // which setupViews looks up.
        mView = inflater.inflate(R.layout.content_building, container, false);
        setupViews();

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stores the current page name in shared preferences under PREF_KEY_NOW_PAGE.
        Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "社區行情-社區明細頁");

        // Tells the host SubActivity's view model that this fragment is showing.
        mSubActivity.getViewModel().onFragmentShow(this);

        // Creates a fresh state when the base class has none. startRequestData and the request
        // methods write cache keys into mState, so it must exist before they run.
        if (mState == null) {
            mState = new FragmentState();
        }

        // The picture zoom flag is reset before the state is bound to the view model.
        mState.setIsPicsZoomed(false);
        mViewModel.bindData(mState);

        // The pager adapter is created only while the root view exists. onDestroyView clears it,
        // and the base-response handler skips the pictures while it is null.
        if (mView != null) {
            mPicItemPagerAdapter = new PicItemPagerAdapter(getActivity(), mViewModel);
            mViewPager.setAdapter(mPicItemPagerAdapter);
        }

        // The cover height is the scroll distance over which the toolbar fades from transparent to
        // opaque.
        final int minActionBarHeight = getResources().getDimensionPixelSize(R.dimen.detail_cover_height);
        mScrollView.setOnScrollChangedListener((scrollView, x, y, oldX, oldY) -> {
            // Calculate ActionBar alpha
            int newScrollY = Math.min(Math.max(y, 0), minActionBarHeight);
            mToolbarAlpha = (int) (255 * ((float) newScrollY / (float) minActionBarHeight));
            setupActionBarColor(mToolbarAlpha);
        });

        // The first request starts only after the pager adapter and scroll listener are in place,
        // because the success handler fills the pager.
        startRequestData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment's own data bundle takes priority. The host activity's intent extras are
        // read with the same three keys only when no bundle was set.
        if (getDataBundle() != null) {
            mPosObject = (PosBuildingDetail) getDataBundle().getSerializable("BUNDLE_BUILDING_DETAIL");
            mTitle = getDataBundle().getString("BUNDLE_SUBACITVITY_TITLE");
            isFromRecommend = getDataBundle().getBoolean("BUNDLE_DETAIL_IS_RECOMMEND");
        } else if (getActivity() != null && getActivity().getIntent().getExtras() != null) {
            mPosObject = (PosBuildingDetail) getActivity().getIntent().getExtras().getSerializable("BUNDLE_BUILDING_DETAIL");
            mTitle = getActivity().getIntent().getExtras().getString("BUNDLE_SUBACITVITY_TITLE");
            isFromRecommend = getActivity().getIntent().getExtras().getBoolean("BUNDLE_DETAIL_IS_RECOMMEND");
        }

        // Records when this community was last opened, keyed by its id as a string, for example
        // "12345" mapped to the current epoch milliseconds.
        if (mPosObject != null) {
            Utils.updateSharedPreference(getContext(), String.valueOf(mPosObject.getCommunityID()), System.currentTimeMillis());
        }

        // Registered in onCreate and unregistered in onDestroy, so onLogged receives LoginEvents
        // for the whole fragment lifetime, including while its view is destroyed.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // The toolbar alpha is applied again before super.onResume, then a screen_view event is
        // logged with this screen's name, class and category.
        setupActionBarColor(mToolbarAlpha);
        GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
        GA4RecordDataFormat.setEventName("screen_view");
        GA4RecordDataFormat.setScreenName("社區行情 | Building");
        GA4RecordDataFormat.setScreenClass("/community/building");
        GA4RecordDataFormat.setEventCategory("app_commdetail_event");
        FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Drops the pager adapter and root view. A detail response that arrives after this skips
        // the picture pager, because that code checks mPicItemPagerAdapter.
        super.onDestroyView();
        if (mPicItemPagerAdapter != null) {
            mPicItemPagerAdapter = null;
        }

        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // If the base class throws ConnectionException, no building request is sent. Otherwise the
    // cache key is recorded and the base detail request starts.
    @Override
    public void startRequestData() {
        try {
            super.startRequestData();
        } catch (ConnectionException ce) {
            return;
        }

        mState.setLastRequestCacheKey("BUILDING_DETAIL");
        startRequestBuildingData();
    }

    @Override
    public void onLeaveMsgBtnClick(PosLeaveMsg posData) {
        // this dialog fragment is indeterminate progress bar
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage(getString(R.string.lm_load));
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();

        mLeaveMsgBtn.setEnabled(false);

        if (getActivity() != null && posData != null && mResDetail != null) {
            mState.setLastRequestCacheKey("LEAVE_MSG");
            PosBuildingMessage posBuildingMessage = new PosBuildingMessage();
            posBuildingMessage.setMethod(posData.getMethod());
            posBuildingMessage.setMemberToken(posData.getMemberToken());
            posBuildingMessage.setDeviceUid(posData.getDeviceUid());
            posBuildingMessage.setOSType(posData.getOSType());
            posBuildingMessage.setName(posData.getName());
            posBuildingMessage.setPhone(posData.getPhone());
            // The case id arrives as a string and is parsed to the integer community id. A
            // non-numeric value throws NumberFormatException here.
            posBuildingMessage.setCommunityID(Integer.parseInt(posData.getCaseID()));
            // The message kind is sent as its enum's value. message() may pass null into the
            // dialog, and this call requires getMessageKind() to be non-null.
            posBuildingMessage.setMessageKind(posData.getMessageKind().getValue());
            posBuildingMessage.setMSID("16");
            // The main shop id comes from the loaded detail record, not from the form.
            posBuildingMessage.setMainShopID(mResDetail.getMainShopID());
            DataProvider.getInstance().getServerAPI().buildingMessage(posBuildingMessage)
                    .enqueue(new ResponseHandler<ResBaseData>(getActivity(), getViewLifecycleOwner()) {

                        @Override
                        public void onSuccess(ResBaseData data) {
                        }

                        @Override
                        public void onCompleted(boolean noError, boolean positive) {
                            mProgressDialog.hide();
                            mLeaveMsgBtn.setEnabled(true);
                        }
                    });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        BuildingFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @NeedsPermission({Manifest.permission.CALL_PHONE})
    public void callPhone() {
        if (mResDetail == null) {
            return;
        }
        WarningDialog callDialog = new WarningDialog(getActivity());
        callDialog.setDialogTitle(getString(R.string.call_warning_title));
        callDialog.setDialogContent(mPhone + getString(R.string.extension)
                + mExtension + "\n" + getString(R.string.calling_announcement1)
                + getString(R.string.calling_announcement2)
                + getString(R.string.calling_announcement3));

        callDialog.setOKBtnOnClickListener(v -> {
            GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
            GA4RecordDataFormat.setEventName("click_kpi");
            GA4RecordDataFormat.setScreenName("社區行情 | Building");
            GA4RecordDataFormat.setScreenClass("/community/building");
            GA4RecordDataFormat.setEventCategory("app_commdetail_event");
            GA4RecordDataFormat.setBlockName("app_commdetail_bottom");
            GA4RecordDataFormat.setTerm("phone");
            FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);
            // The dial record is posted before the call starts. It reads mPhone and mExtension at
            // click time, so it matches the number being dialled.
            startRequestDialRecord();
            Intent callIntent = new Intent(Intent.ACTION_CALL);
            // The tel: URI joins phone and extension with the symbol_comma string, so the
            // extension follows the main number in one dial string.
            callIntent.setData(Uri.parse("tel:" + mPhone + getString(R.string.symbol_comma) + mExtension));
            startActivity(callIntent);
            callDialog.dismiss();
        });

        // Cancel only closes the dialog. No record is posted and no call is made.
        callDialog.setCancelBtnOnClickListener(v -> callDialog.dismiss());

        callDialog.show();
    }

    /**
     * Configues to be called when the user presses "Never ask again"
     * on a permission request dialog.
     */
    @OnNeverAskAgain({Manifest.permission.CALL_PHONE})
    public void onNeverAskAgain() {
        // Shown when the user has permanently refused the call permission, using the WarningDialog
        // constructor that takes a second argument.
        new WarningDialog(getActivity(), 5).show();
    }


    /**
     * Configures the showing of a rationale prompt.
     *
     * @param request instance of the
     *                {@link permissions.dispatcher.PermissionRequest}
     *                interface used to force or cancel the permission request
     */
    @OnShowRationale({Manifest.permission.CALL_PHONE})
    public void onShowRationale(PermissionRequest request) {
        // The request proceeds at once, without showing any rationale UI.
        request.proceed();
    }

    /**
     * Configures all the behavior to be seen when the users
     * declines the permission request.
     */
    @OnPermissionDenied({Manifest.permission.CALL_PHONE})
    public void onPermissionDenied() {
    }


    @Override
    public void onObjectClick(Object object, ClickType clickType) {
        switch (clickType) {
            case LOGIN:
                showLogin(0);
                break;
            case DEAL_MEMO:
                if (getActivity() != null) {
                    // This case casts without an instanceof check, so a non-BuildingDeal object
                    // throws ClassCastException. The dialog shows the deal's note.
                    BuildingDeal dealInfo = (BuildingDeal) object;
                    BuildingDialogFragment.newInstance(ClickType.DEAL_MEMO.getId(), dealInfo.getNote()).show(getActivity().getSupportFragmentManager(), "dialog");
                }
                break;
            case DEAL_COVER:
                if (object instanceof BuildingDeal && getActivity() != null) {
                    BuildingDeal dealInfo = (BuildingDeal) object;
                    GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
                    GA4RecordDataFormat.setEventName("click_item");
                    GA4RecordDataFormat.setScreenName("社區行情 | Building");
                    GA4RecordDataFormat.setScreenClass("/community/building");
                    GA4RecordDataFormat.setEventCategory("app_commdetail_event");
                    GA4RecordDataFormat.setBlockName("app_commdetail_life_map");
                    GA4RecordDataFormat.setTerm("相簿");
                    FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);
                    // Gallery pictures are built in a fixed order: cover, indoor, layout, with
                    // blank URLs skipped. For example, a deal with only indoor and layout pictures
                    // gives two items, and index 0 is the indoor picture. If all three are blank,
                    // the gallery opens with an empty list.
                    List<Pictures> photos = new ArrayList<>();
                    if (StringUtils.isNotBlank(dealInfo.getCoverPic())) {
                        Pictures photoInfo = new Pictures();
                        photoInfo.setUrl(dealInfo.getCoverPic());
                        photos.add(photoInfo);
                    }
                    if (StringUtils.isNotBlank(dealInfo.getInDoorPic())) {
                        Pictures photoInfo = new Pictures();
                        photoInfo.setUrl(dealInfo.getInDoorPic());
                        photos.add(photoInfo);
                    }
                    if (StringUtils.isNotBlank(dealInfo.getLayoutPic())) {
                        Pictures photoInfo = new Pictures();
                        photoInfo.setUrl(dealInfo.getLayoutPic());
                        photos.add(photoInfo);
                    }
                    Intent intent = new Intent(getActivity(), PhotoGalleryActivity.class);
                    Bundle bundle = new Bundle();
                    PhotoViewParams params = new PhotoViewParams();
                    params.setPictures(photos);
                    // Refer type 101 is sent as a string, and the gallery always opens at the
                    // first picture.
                    params.setReferType(String.valueOf(101));
                    bundle.putString("BUNDLE_PHOTO_VIEW_PARAMS", new Gson().toJson(params));
                    bundle.putInt("BUNDLE_CURRENT_PHOTO", 0);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case AGENT_PHONE:
                GA4RecordDataFormat GA4RecordDataFormat1 = new GA4RecordDataFormat();
                GA4RecordDataFormat1.setEventName("click_kpi");
                GA4RecordDataFormat1.setScreenName("社區行情 | Building");
                GA4RecordDataFormat1.setScreenClass("/community/building");
                GA4RecordDataFormat1.setEventCategory("app_commdetail_event");
                GA4RecordDataFormat1.setBlockName("app_commdetail_bottom");
                GA4RecordDataFormat1.setTerm("phone");
                FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat1);
                BuildingAgent agentInfo = (BuildingAgent) object;
                // The agent row's number replaces mPhone and mExtension. It stays in effect until
                // the bottom call button or a new setData replaces it again.
                mPhone = agentInfo.getTel();
                mExtension = agentInfo.getExtension();
                isFromMiddleBtn = true;
                // Calls callPhone directly if CALL_PHONE is already granted. Otherwise it asks for
                // the permission and continues through onRequestPermissionsResult.
                BuildingFragmentPermissionsDispatcher.callPhoneWithPermissionCheck(this);
                break;
            case AGENT_MESSAGE:
                GA4RecordDataFormat GA4RecordDataFormat2 = new GA4RecordDataFormat();
                GA4RecordDataFormat2.setEventName("click_begin");
                GA4RecordDataFormat2.setScreenName("社區行情 | Building");
                GA4RecordDataFormat2.setScreenClass("/community/building");
                GA4RecordDataFormat2.setEventCategory("app_commdetail_event");
                GA4RecordDataFormat2.setBlockName("app_commdetail_bottom");
                GA4RecordDataFormat2.setTerm("APP留言_買方+屋主");
                FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat2);
                message();
                break;
            case RECOMMEND:
                if (getActivity() != null) {
                    GA4RecordDataFormat GA4RecordDataFormat3 = new GA4RecordDataFormat();
                    GA4RecordDataFormat3.setEventName("click_building");
                    GA4RecordDataFormat3.setScreenName("社區行情 | Building");
                    GA4RecordDataFormat3.setScreenClass("/community/building");
                    GA4RecordDataFormat3.setEventCategory("app_commdetail_event");
                    GA4RecordDataFormat3.setBlockName("app_commdetail_buildingpromote");
                    GA4RecordDataFormat3.setTerm("item-app-building");
                    FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat3);
                    BuildingRecommend info = (BuildingRecommend) object;
                    // The ad click is recorded with the recommendation's building and impression
                    // ids before navigating.
                    MatomoUtils.adClick(getActivity(), info.getBuilding_id(), info.getImpression_id(), ClusterType.BUILDING);
                    PosBuildingDetail posObject = new PosBuildingDetail();
                    // The device id is the stored UUID preference if present. Otherwise it falls
                    // back to the system ANDROID_ID. The same lookup is used for every request
                    // built in this class.
                    posObject.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
                    posObject.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
                    posObject.setOSType(1);
                    posObject.setCommunityID(info.getID());
                    posObject.setMethod("Inquire");

                    Intent intent = new Intent(getActivity(), SubActivity.class);
                    Bundle bundle = new Bundle();
                    // Opens another instance of this screen through SubActivity, using the same
                    // bundle keys onCreate reads. The recommend flag is set to true, so the new
                    // screen hides its own sell and recommend sections.
                    bundle.putInt("BUNDLE_FRAG_TAG", 26);
                    bundle.putString("BUNDLE_SUBACITVITY_TITLE", info.getName());
                    bundle.putSerializable("BUNDLE_BUILDING_DETAIL", posObject);
                    bundle.putBoolean("BUNDLE_DETAIL_IS_RECOMMEND", true);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
                break;
            case HOUSE:
                if (getActivity() != null) {
                    ListObjects houseInfo = (ListObjects) object;
                    MatomoUtils.adClick(getActivity(), houseInfo.getCaseSID(), houseInfo.getImpid(), ClusterType.BUY);
                    PosDetail object_ = new PosDetail();
                    object_.setCaseID(houseInfo.getCaseID());
                    object_.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
                    object_.setOSType(1);
                    object_.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
                    object_.setRefererType(2);
                    object_.setMethod("Inquire");

                    Intent detailIntent = new Intent(getActivity(), SubActivity.class);
                    Bundle detailBundle = new Bundle();
                    detailBundle.putInt("BUNDLE_FRAG_TAG", 2);
                    // House detail uses a different bundle key for its request object than the
                    // building detail does, along with fragment tag 2 and referer type 2.
                    detailBundle.putSerializable("BUYLIST_COORDINATE", object_);
                    detailBundle.putString("BUNDLE_SUBACITVITY_TITLE", houseInfo.getCaseName());
                    detailBundle.putBoolean("BUNDLE_DETAIL_IS_RECOMMEND", true);
                    detailIntent.putExtras(detailBundle);

                    getActivity().startActivity(detailIntent);
                }
                break;
        }
    }

    @Subscribe
    public void onLogged(LoginEvent loginEvent) {
        int requestType = loginEvent.getRequestType();

        if (mResDetail != null) {
            switch (requestType) {
                case 1407:
                    if (isLogin()) {
                        if (mBuildingDealAdapter != null) {
                            mBuildingDealAdapter.loginStatusChange(true);
                        }
                        if (dealFlag) {
                            goDealList();
                        }
                    }
                    break;
                case 1411:
                    collection();
                    break;
            }
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    // Looks up every view, attaches this fragment as the click listener, and creates the adapters
    // and layout managers. It must finish before onActivityCreated and before any response handler
    // touches these fields.
    private void setupViews() {
        mFunctionView = mView.findViewById(R.id.lay_function_building_bottom);
        mRelAgentMessage = (RelativeLayout) mView.findViewById(R.id.rel_agent_message);

        // 底部 Agent bar
        mImgBottomAgentAvatar = (ImageView) mView.findViewById(R.id.img_building_bottom_agent_avatar);
        mTxtBottomAgentName = (TextView) mView.findViewById(R.id.txt_building_bottom_agent_name);
        mTxtBottomAgentOffice = (TextView) mView.findViewById(R.id.txt_building_bottom_agent_office);
        mTxtBottomAgentBadge = (TextView) mView.findViewById(R.id.txt_building_bottom_agent_badge);

        // 成交案件橫幅
        mTxtTradeCaseBanner = (TextView) mView.findViewById(R.id.txt_building_trade_case_banner);
        mLayTradeCaseBanner = (View) mView.findViewById(R.id.lay_building_trade_case_banner);
        mLinTradeCaseBanner = (View) mView.findViewById(R.id.lin_trade_case_banner);

        mSellMessageBtn = mView.findViewById(R.id.lay_building_sell_message);
        mSellMessageBtn.setOnClickListener(this);
        mBuyMessageBtn = mView.findViewById(R.id.lay_building_buy_message);
        mBuyMessageBtn.setOnClickListener(this);
        mView.findViewById(R.id.lay_building_call).setOnClickListener(this);

        // Leave-message progress disables only the buy button. The sell button stays enabled.
        mLeaveMsgBtn = mBuyMessageBtn;

        mScrollView = (NotifyingScrollView) mView.findViewById(R.id.scroll_view_building);
        mDetailToolbar = (LinearLayout) mView.findViewById(R.id.lay_building_toolbar);
        mTxtTitle = (AlphaTextView) mView.findViewById(R.id.txt_building_toolbar_title);
        // mTitle was read in onCreate, which runs before onCreateView, so it is already set here.
        mTxtTitle.setText(mTitle);

        mScrollView.setFadingEdgeLength(0);
        mViewPager = (ViewPager) mView.findViewById(R.id.view_pager_pics);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                YcLog.i(TAG, "onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                YcLog.i(TAG, "onPageSelected");
                // Pager positions start at 0, so position 2 is shown as page 3.
                setupPageIndex(position + 1);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                YcLog.i(TAG, "onPageScrollStateChanged : " + state);
            }
        });

        // The custom touch listener gives each touch to the pager and to a gesture detector. A
        // confirmed single tap opens the full-screen gallery.
        mViewPager.setOnTouchListener(new ViewPagerGestureListener(getActivity(), null));
        mPicIndex = (TextView) mView.findViewById(R.id.txt_building_pic_index);
        mView.findViewById(R.id.img_building_back).setOnClickListener(this);
        mView.findViewById(R.id.img_building_share).setOnClickListener(this);
        mImgDefaultCover = (ImageView) mView.findViewById(R.id.img_building_default_cover);
        mImgDistribution = (ImageView) mView.findViewById(R.id.imageView_distribution);
        mImgDistribution.setOnClickListener(this);
        mLayBuildingDistribution = (ViewGroup) mView.findViewById(R.id.lay_building_distribution);

        mLayLoading = (RelativeLayout) mView.findViewById(R.id.lay_building_loading);
        mAnimationView = (LottieAnimationView) mView.findViewById(R.id.animation_building_loading);

        mProgressBar = (ProgressBar) mView.findViewById(R.id.progressBar);
        mTxtCaseName = (TextView) mView.findViewById(R.id.txt_building_case_name);
        mTxtAddress = (TextView) mView.findViewById(R.id.txt_building_address);
        mTxtEnergy = (TextView) mView.findViewById(R.id.txt_list_building_energy);
        mTxtAvgUnitPriceDesc = (TextView) mView.findViewById(R.id.txt_building_avg_price_desc);
        mTxtAvgUnitPrice = (TextView) mView.findViewById(R.id.txt_building_avg_price);
        mTxtNewUnitPriceDesc = (TextView) mView.findViewById(R.id.txt_building_new_price_desc);
        mTxtNewUnitPrice = (TextView) mView.findViewById(R.id.txt_building_new_price);

        mLayDealTitle = (LinearLayout) mView.findViewById(R.id.lay_building_deal_title);
        mLayDealValue = (LinearLayout) mView.findViewById(R.id.lay_building_deal_value);

        mTxtHistoryMinDate = (TextView) mView.findViewById(R.id.txt_building_history_min_date);
        mTxtHistoryMinPrice = (TextView) mView.findViewById(R.id.txt_building_history_min);
        mTxtHistoryMaxDate = (TextView) mView.findViewById(R.id.txt_building_history_max_date);
        mTxtHistoryMaxPrice = (TextView) mView.findViewById(R.id.txt_building_history_max);

        mLayDealHistoryTitle = (LinearLayout) mView.findViewById(R.id.lay_building_deal_history_title);
        mLayDealHistoryValue = (LinearLayout) mView.findViewById(R.id.lay_building_deal_history_value);
        mLayDealInfo = (LinearLayout) mView.findViewById(R.id.lay_building_deal_info);
        mLayDealInfo.setOnClickListener(this);
        mLayDealPrice = (LinearLayout) mView.findViewById(R.id.lay_building_deal_price);

        mTxtDealTitle = (TextView) mView.findViewById(R.id.txt_building_deal_title);
        mTxtOnSaleCount = (TextView) mView.findViewById(R.id.txt_on_sale_count);
        mTxtBuildAge = (TextView) mView.findViewById(R.id.txt_building_house_age);
        mLayBuildAge = (LinearLayout) mView.findViewById(R.id.lay_building_house_age);

        mTxtArc = (TextView) mView.findViewById(R.id.txt_building_arc);
        mLayArc = (LinearLayout) mView.findViewById(R.id.lay_building_arc);

        mTxtFloor = (TextView) mView.findViewById(R.id.txt_building_floor);
        mLayFloor = (LinearLayout) mView.findViewById(R.id.lay_building_floor);

        mTxtHouseCount = (TextView) mView.findViewById(R.id.txt_building_house_count);
        mLayHouseCount = (LinearLayout) mView.findViewById(R.id.lay_building_house_count);

        mTxtCompany = (TextView) mView.findViewById(R.id.txt_building_company);
        mLayCompany = (LinearLayout) mView.findViewById(R.id.lay_building_company);
        mTxtArea = (TextView) mView.findViewById(R.id.txt_building_area);
        mLayArea = (LinearLayout) mView.findViewById(R.id.lay_building_area);

        mTxtManageType = (TextView) mView.findViewById(R.id.txt_building_manage_type);
        mLayManageType = (LinearLayout) mView.findViewById(R.id.lay_building_manage_type);

        mTxtIntroMore = (TextView) mView.findViewById(R.id.txt_building_intro_more);
        mTxtIntroMore.setOnClickListener(this);
        mTxtDealCount = (TextView) mView.findViewById(R.id.txt_building_deal_count);
        mTxtDealCount.setOnClickListener(this);
        mTxtDealPrice = (TextView) mView.findViewById(R.id.txt_building_deal_price);
        mTxtSellCount = (TextView) mView.findViewById(R.id.txt_building_sell_count);
        mTxtSellCount.setOnClickListener(this);
        mTxtSellNoItem = (TextView) mView.findViewById(R.id.txt_building_sell_no_item);

        mImgAddFav = (ImageView) mView.findViewById(R.id.img_building_add_fav);
        mImgAddFav.setOnClickListener(this);

        mLayLifeMap = (ViewGroup) mView.findViewById(R.id.lay_detail_life_map);

        mTxtLifeMapAddress = (TextView) mView.findViewById(R.id.txt_detail_life_map_address);
        mTxtLifeMapTip = (TextView) mView.findViewById(R.id.txt_detail_life_map_tip);

        mLayRecommend = (RelativeLayout) mView.findViewById(R.id.lay_building_recommend);
        mLaySell = (LinearLayout) mView.findViewById(R.id.lay_building_sell);
        mLayDeal = (LinearLayout) mView.findViewById(R.id.lay_building_deal);
        mButtonOnSellCount = (ViewGroup)  mView.findViewById(R.id.button_community_on_sale);
        mButtonOnSellCount.setOnClickListener(this);
        mLayRentDeal = (ViewGroup) mView.findViewById(R.id.lay_building_rent_deal);

        // One divider decoration, with equal padding on both sides, is shared by the deal and sell
        // lists.
        Drawable divider = getResources().getDrawable(R.drawable.divider_gray);
        int padding = getResources().getDimensionPixelSize(R.dimen.divider_padding);
        DividerItem dividerItem = new DividerItem(divider, padding, padding);

        ExpandableRecycleView dealRecyclerView = (ExpandableRecycleView) mView.findViewById(R.id.recycler_building_deal);
        mBuildingDealAdapter = new BuildingDealAdapter(getActivity(), this, DealListType.DETAIL);
        LinearLayoutManager dealLayoutManager = new LinearLayoutManager(getActivity());
        dealLayoutManager.setOrientation(RecyclerView.VERTICAL);
        dealRecyclerView.setLayoutManager(dealLayoutManager);
        dealRecyclerView.setAdapter(mBuildingDealAdapter);
        dealRecyclerView.addItemDecoration(dividerItem);

        mSellRecyclerView = (ExpandableRecycleView) mView.findViewById(R.id.recycler_building_sell);
        mBuildingSellAdapter = new BuildingSellAdapter(getActivity(), SaleListType.BUILDING, "BuildingFragment", this);
        LinearLayoutManager sellLayoutManager = new LinearLayoutManager(getActivity());
        sellLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mSellRecyclerView.setLayoutManager(sellLayoutManager);
        mSellRecyclerView.setAdapter(mBuildingSellAdapter);
        mSellRecyclerView.addItemDecoration(dividerItem);

        mLayAgent = (LinearLayout) mView.findViewById(R.id.lay_building_agent);
        RecyclerView agentRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_building_agent);
        // The agent list gets no divider decoration, unlike the deal and sell lists.
        mBuildingAgentAdapter = new BuildingAgentAdapter(getActivity(), this);
        LinearLayoutManager agentLayoutManager = new LinearLayoutManager(getActivity());
        agentLayoutManager.setOrientation(RecyclerView.VERTICAL);
        agentRecyclerView.setLayoutManager(agentLayoutManager);
        agentRecyclerView.setAdapter(mBuildingAgentAdapter);
        mTxtBuildingAgentDeal = (TextView) mView.findViewById(R.id.txt_building_agent_deal);
        mTxtBuildingAgentDealCount = (TextView) mView.findViewById(R.id.txt_building_agent_deal_count);
        mTxtBuildingAgentDealCountWarning = (TextView) mView.findViewById(R.id.txt_building_agent_deal_count_warning);

        RecyclerView recommendRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_building_recommend);
        mBuildingRecommendAdapter = new BuildingRecommendAdapter(getActivity(), this);
        LinearLayoutManager recommendLayoutManager = new LinearLayoutManager(getActivity());
        // Recommendations scroll sideways. The other lists scroll vertically.
        recommendLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recommendRecyclerView.setLayoutManager(recommendLayoutManager);
        recommendRecyclerView.setAdapter(mBuildingRecommendAdapter);

        RecyclerView rentRecyclerView = (RecyclerView) mView.findViewById(R.id.recycler_building_rent);
        mBuildingRentDealAdapter = new BuildingRentDealAdapter(getContext());
        rentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        rentRecyclerView.setAdapter(mBuildingRentDealAdapter);
        mChart = (LineChart) mView.findViewById(R.id.chart_building);
        // Text the chart shows while it has no data, for example before drawBuildingChart runs.
        mChart.setNoDataText(getString(R.string.chart_no_data));

        mTxtChartObjPrice = (TextView) mView.findViewById(R.id.txt_building_chart_object_price);
        mTxtChartNearbyPrice = (TextView) mView.findViewById(R.id.txt_building_chart_nearby_price);
        mTxtChartDate = (TextView) mView.findViewById(R.id.txt_building_chart_deal_date);

        mLayoutChart = (LinearLayout) mView.findViewById(R.id.lay_building_chart);
        mLayChartContent = (RelativeLayout) mView.findViewById(R.id.lay_building_chart_content);

        //add mPickView
        mPickView = LayoutInflater.from(getActivity()).inflate(R.layout.view_chart_highlight_line, mLayChartContent, false);
        mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPickView.setVisibility(View.GONE);
    }

    // Applies the alpha to the toolbar background and title. mutate() gives this drawable its own
    // state, so the alpha change does not spread to other views that use the same background
    // resource. Both fields are null-checked because this can run from onResume.
    private void setupActionBarColor(int alpha) {
        if (mDetailToolbar != null) {
            Drawable background = mDetailToolbar.getBackground().mutate();
            background.setAlpha(alpha);
        }
        if (mTxtTitle != null) {
            mTxtTitle.onSetAlpha(alpha);
        }
    }

    @Override
    public void onClick(View v) {
        if (mResDetail == null) {
            return;
        }

        int vid = v.getId();
        // call phone
        if (vid == R.id.lay_building_call) {
            GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
            GA4RecordDataFormat.setEventName("click_begin");
            GA4RecordDataFormat.setScreenName("社區行情 | Building");
            GA4RecordDataFormat.setScreenClass("/community/building");
            GA4RecordDataFormat.setEventCategory("app_commdetail_event");
            GA4RecordDataFormat.setBlockName("app_commdetail_bottom");
            GA4RecordDataFormat.setTerm("phone");
            FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);
            isFromMiddleBtn = false;
            // The bottom call button uses the IVR number. If IVR info is missing, the number from
            // the last call source is kept.
            if (mResDetail.getIvrInfo() != null) {
                mPhone = mResDetail.getIvrInfo().getTel();
                mExtension = mResDetail.getIvrInfo().getExtension();
            }
            BuildingFragmentPermissionsDispatcher.callPhoneWithPermissionCheck(this);
        }

        // leave message
        else if (vid == R.id.lay_building_sell_message || vid == R.id.lay_building_buy_message) {
            GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
            GA4RecordDataFormat.setEventName("click_begin");
            GA4RecordDataFormat.setScreenName("社區行情 | Building");
            GA4RecordDataFormat.setScreenClass("/community/building");
            GA4RecordDataFormat.setEventCategory("app_commdetail_event");
            GA4RecordDataFormat.setBlockName("app_commdetail_bottom");
            if (vid == R.id.lay_building_sell_message) GA4RecordDataFormat.setTerm("APP留言_屋主");
            else GA4RecordDataFormat.setTerm("APP留言_買方");
            FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);
            // The sell button sends SELL and the buy button sends BUY. The agent-row message path
            // uses the overload that passes null.
            message(vid == R.id.lay_building_sell_message ? MessageKind.SELL : MessageKind.BUY);
        }
        // back / share
        else if (vid == R.id.img_building_back) {
            GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
            GA4RecordDataFormat.setEventName("click_item");
            GA4RecordDataFormat.setScreenName("社區行情 | Building");
            GA4RecordDataFormat.setScreenClass("/community/building");
            GA4RecordDataFormat.setEventCategory("app_commdetail_event");
            GA4RecordDataFormat.setBlockName("app_navtop_commdetail");
            GA4RecordDataFormat.setTerm("back icon");
            FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (vid == R.id.img_building_share) {
            GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
            GA4RecordDataFormat.setEventName("click_share");
            GA4RecordDataFormat.setScreenName("社區行情 | Building");
            GA4RecordDataFormat.setScreenClass("/community/building");
            GA4RecordDataFormat.setEventCategory("app_commdetail_event");
            GA4RecordDataFormat.setBlockName("app_navtop_commdetail");
            GA4RecordDataFormat.setTerm("building");
            FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);
            share();
        }
        // favorite
        else if (vid == R.id.img_building_add_fav) {
            // Following requires login. Otherwise showLogin receives this view's id, which selects
            // request type 1411, so onLogged resumes the follow after login.
            if (isLogin()) {
                collection();
            } else {
                showLogin(vid);
            }
        }
        // building more infomation
        else if (vid == R.id.txt_building_intro_more) {
            GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
            GA4RecordDataFormat.setEventName("click_item");
            GA4RecordDataFormat.setScreenName("社區行情 | Building");
            GA4RecordDataFormat.setScreenClass("/community/building");
            GA4RecordDataFormat.setEventCategory("app_commdetail_event");
            GA4RecordDataFormat.setBlockName("app_commdetail_info");
            GA4RecordDataFormat.setTerm("看完整介紹");
            FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);
            goIntro();
        }
        // deal info
        else if (vid == R.id.lay_building_deal_info) {
            if (getActivity() != null) {
                // Opens the deal-price explanation dialog with an empty text argument.
                BuildingDialogFragment.newInstance(ClickType.DEAL_PRICE.getId(), "").show(getActivity().getSupportFragmentManager(), "dialog");
            }
        }
        // deal list
        else if (vid == R.id.txt_building_deal_count) {
            GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
            GA4RecordDataFormat.setEventName("click_item");
            GA4RecordDataFormat.setScreenName("社區行情 | Building");
            GA4RecordDataFormat.setScreenClass("/community/building");
            GA4RecordDataFormat.setEventCategory("app_commdetail_event");
            GA4RecordDataFormat.setBlockName("app_commdetail_price");
            GA4RecordDataFormat.setTerm("看實價登錄趨勢");
            FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);
            goDealList();
        }
        // sell list
        else if (vid == R.id.txt_building_sell_count) {
            GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
            GA4RecordDataFormat.setEventName("click_item");
            GA4RecordDataFormat.setScreenName("社區行情 | Building");
            GA4RecordDataFormat.setScreenClass("/community/building");
            GA4RecordDataFormat.setEventCategory("app_commdetail_event");
            GA4RecordDataFormat.setBlockName("app_commdetail_onsale");
            GA4RecordDataFormat.setTerm("看待售詳細資訊");
            FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);
            goSellList();
        } else if (vid == R.id.button_community_on_sale) {
            GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
            GA4RecordDataFormat.setEventName("click_item");
            GA4RecordDataFormat.setScreenName("社區行情 | Building");
            GA4RecordDataFormat.setScreenClass("/community/building");
            GA4RecordDataFormat.setEventCategory("app_commdetail_event");
            GA4RecordDataFormat.setBlockName("app_commdetail_block");
            GA4RecordDataFormat.setTerm("看待售詳細資訊");
            FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);
            goSellList();
        }
        else if(vid == R.id.imageView_distribution) {
            // Opens every distribution image in the gallery at index 0. The image view becomes
            // visible only in setMoreData, and only when the list is non-empty.
            List<Pictures> photos = new ArrayList<>();
            Intent intent = new Intent(getActivity(), PhotoGalleryActivity.class);
            PhotoViewParams params = new PhotoViewParams();
            for (String imgUrl: mResDetail.getDistributionImages()) {
                Pictures photoInfo = new Pictures();
                photoInfo.setUrl(imgUrl);
                photos.add(photoInfo);
            }
            params.setPictures(photos);
            intent.putExtra("BUNDLE_PHOTO_VIEW_PARAMS", new Gson().toJson(params));
            intent.putExtra("BUNDLE_CURRENT_PHOTO", 0);
            startActivity(intent);
        }

    }

    @Override
    public void onOKBtnClick(String userName, int column) {
    }

    @Override
    public void onLocationSelected(String county, String district) {

    }

    // Leaves the message kind null. onLeaveMsgBtnClick reads getMessageKind().getValue(), so this
    // path depends on the dialog supplying a kind.
    private void message() {
        message(null);
    }

    private void message(MessageKind messageKind) {
        if (getActivity() != null && mResDetail != null) {
            // Passes this fragment as the listener, the community id as a string, the fixed value
            // 99, two nulls and this class's simple name.
            LeaveMessageDialogFragment leaveMessageDialogFragment =
                    LeaveMessageDialogFragment.newInstance(this,
                            String.valueOf(mResDetail.getID()),
                            99,
                            null,
                            null, BuildingFragment.class.getSimpleName(), messageKind);
            leaveMessageDialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
        }
    }

    // Shares the community name and link, separated by a newline, through a system chooser. If the
    // detail or its share link is missing, a warning dialog is shown instead.
    private void share() {
        if (mResDetail != null && mResDetail.getShareLink() != null) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType(INTENT_TYPE_TEXT_PLAIN);
            // FLAG_ACTIVITY_NEW_DOCUMENT asks for the chooser target to open in its own document
            // task, not on top of this screen.
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.object_detail));
            shareIntent.putExtra(Intent.EXTRA_TEXT, mResDetail.getName() + "\n" + mResDetail.getShareLink());
            startActivity(Intent.createChooser(shareIntent, getString(R.string.menu_share)));
        } else {
            WarningDialog shareDialog = new WarningDialog(getActivity());
            shareDialog.setDialogTitle(getString(R.string.warning));
            shareDialog.setDialogContent(getString(R.string.cannot_share));
            shareDialog.setOKBtnOnClickListener(v -> shareDialog.dismiss());
            shareDialog.show();
        }
    }

    // Opens the cover pictures at the pager's current position, together with the case name and
    // address. The price fields are blank, the refer type is 99 and the current type is 1.
    private void goPhotoGallery(int position) {
        if (mResDetail == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), PhotoGalleryActivity.class);
        Bundle bundle = new Bundle();

        PhotoViewParams params = new PhotoViewParams();
        List<Pictures> photos = new ArrayList<>();
        for (String imgUrl : mResDetail.getPictures()) {
            Pictures photoInfo = new Pictures();
            photoInfo.setUrl(imgUrl);
            photos.add(photoInfo);
        }
        params.setPictures(photos);
        params.setCaseName(mResDetail.getName());
        params.setCaseAddress(mResDetail.getAddress());
        params.setOriginalPrice("");
        params.setNewPrice("");
        params.setReferType(String.valueOf(99));
        bundle.putString("BUNDLE_PHOTO_VIEW_PARAMS", new Gson().toJson(params));
        bundle.putInt("BUNDLE_CURRENT_PHOTO", position);
        bundle.putInt("BUNDLE_CURRENT_TYPE", 1);
        intent.putExtras(bundle);

        startActivity(intent);
    }

    // Opens the full introduction screen with info type 2. It does nothing when the intro is
    // missing, which setMoreData also uses to hide the link.
    private void goIntro() {
        if (mResDetail == null || mResDetail.getIntroInfo() == null) return;
        Intent intent = new Intent(getActivity(), DetailInfoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_PARAMETER_HOUSE_INFO_TYPE", 2);
        bundle.putSerializable("BUNDLE_PARAMETER_HOUSE_INFO", mResDetail.getIntroInfo());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    // Opens the full deal list (list type 3001) for this community. sameBuilding tells the list
    // whether the deals are from this building or from nearby.
    private void goDealList() {
        if (mResDetail != null) {
            Intent intent = new Intent(getActivity(), BuildingListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_PARAMETER_BUILDING_LIST_TYPE", 3001);
            bundle.putString("BUNDLE_PARAMETER_FROM_ACTIVITY", BuildingFragment.class.getSimpleName() + "_DealList");
            bundle.putInt("BUNDLE_PARAMETER_BUILDING_LIST_ID", mResDetail.getID());
            bundle.putBoolean("BUNDLE_PARAMETER_SAME_BUILDING", sameBuilding);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    // Opens the full for-sale list (list type 3002) and passes on the recommend flag.
    private void goSellList() {
        if (mResDetail != null) {
            Intent intent = new Intent(getActivity(), BuildingListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_PARAMETER_BUILDING_LIST_TYPE", 3002);
            bundle.putString("BUNDLE_PARAMETER_FROM_ACTIVITY", BuildingFragment.class.getSimpleName() + "_SellList");
            bundle.putInt("BUNDLE_PARAMETER_BUILDING_LIST_ID", mResDetail.getID());
            bundle.putBoolean("BUNDLE_DETAIL_IS_RECOMMEND", isFromRecommend);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    // The follow button stays disabled until the request completes. The current state picks the
    // action: unfollow sends Delete with the stored FavSID, and follow sends Create with
    // mFavHouseID, which is 0 while not followed.
    private void collection() {
        mImgAddFav.setEnabled(false);
        if (mIsAddFav) {
            GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
            GA4RecordDataFormat.setEventName("click_item");
            GA4RecordDataFormat.setScreenName("社區行情 | Building");
            GA4RecordDataFormat.setScreenClass("/community/building");
            GA4RecordDataFormat.setEventCategory("app_commdetail_event");
            GA4RecordDataFormat.setBlockName("app_navtop_commdetail");
            GA4RecordDataFormat.setTerm("unfollow");
            FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);
            requestBuildingFollow("OBJECT_COLLECTION_DELETE", "Delete", mResDetail.getID(), mFavHouseID);
        } else {
            GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
            GA4RecordDataFormat.setEventName("follow_building");
            GA4RecordDataFormat.setScreenName("社區行情 | Building");
            GA4RecordDataFormat.setScreenClass("/community/building");
            GA4RecordDataFormat.setEventCategory("app_commdetail_event");
            GA4RecordDataFormat.setBlockName("app_navtop_commdetail");
            FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);
            requestBuildingFollow("OBJECT_COLLECTION_ADD", "Create", mResDetail.getID(), mFavHouseID);
        }
    }

    // Hides the bottom function bar and shows the loading animation, then requests the base
    // detail. Success stores the record, fills the pager and calls setData. Completion hides the
    // loading overlay.
    private void startRequestBuildingData() {
        mFunctionView.setVisibility(View.GONE);
        mLayLoading.setVisibility(View.VISIBLE);
        mAnimationView.playAnimation();

        if (mPosObject != null) {
            DataProvider.getInstance().getServerAPI().buildingDetailBase(mPosObject.getMethod(), mPosObject.getMemberToken(), mPosObject.getDeviceUid(), mPosObject.getOSType(),
                    mPosObject.getCommunityID())
                    .enqueue(new ResponseHandler<ResBuildingDetailData>(getActivity(), getViewLifecycleOwner()) {
                @Override
                public void onCompleted(boolean b, boolean b1) {
                    mLayLoading.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(ResBuildingDetailData resBuildingObject) {
                    mResDetail = resBuildingObject;
                    if (mPicItemPagerAdapter != null) {
                        // The index label is reset to page 1 because the pager now shows a new
                        // picture set from its first page.
                        setupPageIndex(1);
                        ArrayList<Pictures> pictureList = new ArrayList<>();
                        if (mResDetail != null) {
                            for (String picURL : mResDetail.getPictures()) {
                                Pictures tmp = new Pictures();
                                tmp.setUrl(picURL);
                                pictureList.add(tmp);
                            }
                        }

                        // With no pictures, the default cover and the default-cover text are shown
                        // in place of a page count.
                        if (pictureList.size() == 0) {
                            mImgDefaultCover.setVisibility(View.VISIBLE);
                            mPicIndex.setVisibility(View.VISIBLE);
                            mPicIndex.setText(R.string.building_cover_default);
                        } else {
                            mImgDefaultCover.setVisibility(View.GONE);
                            // The pager's measured size at this moment is passed so the adapter
                            // can size its images.
                            mPicItemPagerAdapter.setData(pictureList, mViewPager.getWidth(), mViewPager.getHeight());
                            mPicItemPagerAdapter.notifyDataSetChanged();
                        }
                    }

                    if (mAnimationView.isAnimating()) {
                        mAnimationView.cancelAnimation();
                    }
                    // setData runs after the pictures are handled and itself starts the second
                    // request, so the two requests always run one after the other.
                    setData();
                }
            });
        }
    }

    // Requests the detail again with the same parameters. On success, nine section fields are
    // copied into the existing mResDetail. setMoreData runs on completion whether or not this
    // request succeeded, so it paints whatever the record holds at that point.
    private void startRequestBuildingMoreData() {
        if (mPosObject != null) {
            DataProvider.getInstance().getServerAPI().buildingDetail(mPosObject.getMethod(), mPosObject.getMemberToken(), mPosObject.getDeviceUid(), mPosObject.getOSType(),
                    mPosObject.getCommunityID())
                    .enqueue(new ResponseHandler<ResBuildingDetailData>(getActivity(), getViewLifecycleOwner()) {
                @Override
                public void onCompleted(boolean b, boolean b1) {
                    mProgressBar.setVisibility(View.GONE);
                    setMoreData();
                }

                @Override
                public void onSuccess(ResBuildingDetailData resBuildingObject) {
                    // A null body leaves mResDetail as the base response left it.
                    if(resBuildingObject != null) {
                        mResDetail.setIntroInfo(resBuildingObject.getIntroInfo());
                        mResDetail.setTradeCaseInfo(resBuildingObject.getTradeCaseInfo());
                        mResDetail.setTradeChartInfo(resBuildingObject.getTradeChartInfo());
                        mResDetail.setSellCaseInfo(resBuildingObject.getSellCaseInfo());
                        mResDetail.setLifeMapMrt(resBuildingObject.getLifeMapMrt());
                        mResDetail.setLifeMapUrl(resBuildingObject.getLifeMapUrl());
                        mResDetail.setRecommendInfo(resBuildingObject.getRecommendInfo());
                        mResDetail.setBuildingRentDeal(resBuildingObject.getBuildingRentDeal());
                        mResDetail.setDistributionImages(resBuildingObject.getDistributionImages());
                    }
                }
            });
        }
    }

    // Posts a record of the dialled number with the user's last known location. With no known
    // location, latitude, longitude and altitude are all sent as 0. Altitude is truncated to an
    // int, for example 35.8 becomes 35.
    private void startRequestDialRecord() {
        if (getActivity() != null && mResDetail != null) {
            mState.setLastRequestCacheKey("DIAL_RECORD");
            PosDialRecord posDialRecord = new PosDialRecord();
            posDialRecord.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
            posDialRecord.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
            posDialRecord.setOSType(1);
            posDialRecord.setInputMode(DialRecordType.BUILDING.getId());
            posDialRecord.setCommunityID(mResDetail.getID());
            // The recorded number matches the dialled string: phone, the symbol_comma string, then
            // the extension.
            posDialRecord.setPhoneNumber(mPhone + getString(R.string.symbol_comma) + mExtension);
            GlobalDataObject globalObject = GlobalDataObject.getInstance();
            double lat = 0.0;
            double lng = 0.0;
            double alt = 0;
            if (globalObject.getLastKnownLocation() != null) {
                lat = globalObject.getLastKnownLocation().getLatitude();
                lng = globalObject.getLastKnownLocation().getLongitude();
                alt = globalObject.getLastKnownLocation().getAltitude();
            }
            posDialRecord.setUserLatitude(lat);
            posDialRecord.setUserLongitude(lng);
            posDialRecord.setUserAltitude((int)alt);
            posDialRecord.setMethod("Create");
            DataProvider.getInstance().getServerAPI().dialRecords(posDialRecord)
                    .enqueue(new ResponseHandler<ResBaseData>(getActivity(), getViewLifecycleOwner(), false) {
                        @Override
                        public void onSuccess(ResBaseData resBaseData) {
                            //doNothing
                        }

                        @Override
                        public void onCompleted(boolean b, boolean b1) {
                            //doNothing
                        }
                    });
        }
    }

    // Paints the base fields. It only runs when the fragment is attached and the detail is loaded.
    // Its last step starts the more-data request.
    private void setData() {
        if (getActivity() != null && mResDetail != null) {
            MatomoUtils.viewBuilding(getActivity(), String.valueOf(mResDetail.getID()));

            mTxtCaseName.setText(mResDetail.getName());
            mTxtAddress.setText(mResDetail.getAddress());
            // Energy labels "3" to "6" each select a star icon. Any other value, including null,
            // clears the icon and hides the label.
            if ("3".equals(mResDetail.getEnergyLabel())) {
                mTxtEnergy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icons_e_good_star_3, 0, 0, 0);
                mTxtEnergy.setVisibility(View.VISIBLE);
            } else if ("4".equals(mResDetail.getEnergyLabel())) {
                mTxtEnergy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icons_e_good_star_4, 0, 0, 0);
                mTxtEnergy.setVisibility(View.VISIBLE);
            } else if ("5".equals(mResDetail.getEnergyLabel())) {
                mTxtEnergy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icons_e_good_star_5, 0, 0, 0);
                mTxtEnergy.setVisibility(View.VISIBLE);
            } else if ("6".equals(mResDetail.getEnergyLabel())) {
                mTxtEnergy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icons_e_good_star_6, 0, 0, 0);
                mTxtEnergy.setVisibility(View.VISIBLE);
            } else {
                mTxtEnergy.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTxtEnergy.setVisibility(View.GONE);
            }

            // A non-zero FavSID means the community is already followed. handleFavBtn then sets
            // the icon and posts the state.
            mIsAddFav = mResDetail.getFavSID() == 0 ? false : true;

            handleFavBtn(mIsAddFav);

            // handle deal info
            if (mResDetail.getTradeInfo() != null) {
                BuildingDealInfo dealInfo = mResDetail.getTradeInfo();

                if (dealInfo != null) {
                    boolean isAverageNull = StringUtils.isBlank(dealInfo.getAvgUnitPrice()) || dealInfo.getAvgUnitPrice().equals("--") ? true : false; // 平均成交價
                    boolean isNewNull = StringUtils.isBlank(dealInfo.getNewUnitPrice()) || dealInfo.getNewUnitPrice().equals("--") ? true : false; // 指定成交價
                    boolean isHistoryMaxNull = StringUtils.isBlank(dealInfo.getHistoryMaxUnitPrice()) || dealInfo.getHistoryMaxUnitPrice().equals("--") ? true : false;
                    boolean isHistoryMinNull = StringUtils.isBlank(dealInfo.getHistoryMinUnitPrice()) || dealInfo.getHistoryMinUnitPrice().equals("--") ? true : false;

                    // When all four prices are missing, the whole deal block is hidden, including
                    // the info button that opens the price explanation.
                    if (isAverageNull && isNewNull && isHistoryMaxNull && isHistoryMinNull) {
                        mLayDealTitle.setVisibility(View.GONE);
                        mLayDealValue.setVisibility(View.GONE);
                        mLayDealHistoryTitle.setVisibility(View.GONE);
                        mLayDealHistoryValue.setVisibility(View.GONE);
                        mLayDealInfo.setVisibility(View.GONE);
                    } else {
                        // The average and new rows are shown when either price exists. The history
                        // rows follow the same rule with the max and min prices.
                        if (!isAverageNull || !isNewNull) {
                            mTxtAvgUnitPriceDesc.setText(dealInfo.getAvgUnitPriceText());
                            mTxtNewUnitPriceDesc.setText(dealInfo.getNewUnitPriceText());
                            if (StringUtils.isEmpty(dealInfo.getAvgUnitPrice())) {
                                mTxtAvgUnitPrice.setText("-");
                            } else {
                                mTxtAvgUnitPrice.setText(dealInfo.getAvgUnitPrice());
                            }
                            mTxtNewUnitPrice.setText(dealInfo.getNewUnitPrice());
                        } else {
                            mLayDealTitle.setVisibility(View.GONE);
                            mLayDealValue.setVisibility(View.GONE);
                        }
                        if (!isHistoryMaxNull || !isHistoryMinNull) {
                            mTxtHistoryMaxDate.setText(dealInfo.getHistoryMaxDate());
                            mTxtHistoryMinDate.setText(dealInfo.getHistoryMinDate());
                            mTxtHistoryMaxPrice.setText(dealInfo.getHistoryMaxUnitPrice());
                            mTxtHistoryMinPrice.setText(dealInfo.getHistoryMinUnitPrice());
                        } else {
                            mLayDealHistoryTitle.setVisibility(View.GONE);
                            mLayDealHistoryValue.setVisibility(View.GONE);
                        }
                    }
                } else {
                    mLayDealTitle.setVisibility(View.GONE);
                    mLayDealValue.setVisibility(View.GONE);
                    mLayDealHistoryTitle.setVisibility(View.GONE);
                    mLayDealHistoryValue.setVisibility(View.GONE);
                    mLayDealInfo.setVisibility(View.GONE);
                }
            }

            // Each attribute row is hidden when its value is blank. Otherwise the value is shown,
            // formatted with a unit string where the row needs one.
            if (StringUtils.isBlank(mResDetail.getBuildAge())) {
                mLayBuildAge.setVisibility(View.GONE);
            } else {
                mTxtBuildAge.setText(getString(R.string.detail_age_with_unit, mResDetail.getBuildAge()));
            }

            if (StringUtils.isBlank(mResDetail.getArc())) {
                mLayArc.setVisibility(View.GONE);
            } else {
                mTxtArc.setText(mResDetail.getArc());
            }

            if (StringUtils.isBlank(mResDetail.getTotalFloor())) {
                mLayFloor.setVisibility(View.GONE);
            } else {
                mTxtFloor.setText(mResDetail.getTotalFloor());
            }

            if (StringUtils.isBlank(mResDetail.getTotalHouse())) {
                mLayHouseCount.setVisibility(View.GONE);
            } else {
                mTxtHouseCount.setText(getString(R.string.detail_count_with_unit, mResDetail.getTotalHouse()));
            }

            if (StringUtils.isBlank(mResDetail.getBuildingCompany())) {
                mLayCompany.setVisibility(View.GONE);
            } else {
                mTxtCompany.setText(mResDetail.getBuildingCompany());
            }

            if (StringUtils.isBlank(mResDetail.getLayoutArea())) {
                mLayArea.setVisibility(View.GONE);
            } else {
                mTxtArea.setText(getString(R.string.detail_area_with_unit, mResDetail.getLayoutArea()));
            }

            if (StringUtils.isBlank(mResDetail.getAdminType())) {
                mLayManageType.setVisibility(View.GONE);
            } else {
                mTxtManageType.setText(mResDetail.getAdminType());
            }

            // The bottom call bar, hidden when loading started, becomes visible only when the IVR
            // number is not blank. Without IVR info it stays hidden.
            if (mResDetail.getIvrInfo() != null) {
                mPhone = mResDetail.getIvrInfo().getTel();
                mExtension = mResDetail.getIvrInfo().getExtension();

                mFunctionView.setVisibility(StringUtils.isBlank(mResDetail.getIvrInfo().getTel()) ? View.GONE : View.VISIBLE);
            }

            // The second request starts only after the base fields are painted, so setMoreData
            // always finds a non-null mResDetail to merge into.
            startRequestBuildingMoreData();
        }
    }

    // Paints the sections filled by the second request. It runs only when the fragment is attached
    // and the detail is loaded.
    private void setMoreData() {
        if (getActivity() != null && mResDetail != null) {
            BuildingIntro introInfo = mResDetail.getIntroInfo();
            // The intro link is hidden unless all five intro texts are non-blank. A single blank
            // field hides it.
            if (introInfo == null || StringUtils.isBlank(introInfo.getFeature())
                    || StringUtils.isBlank(introInfo.getTraffic())
                    || StringUtils.isBlank(introInfo.getLifeCicle())
                    || StringUtils.isBlank(introInfo.getArcDesign())
                    || StringUtils.isBlank(introInfo.getPublicFacility())
            ) {
                mTxtIntroMore.setEnabled(false);
                mTxtIntroMore.setVisibility(View.GONE);
            } else {
                mTxtIntroMore.setEnabled(true);
            }

            if (mResDetail.getDistributionImages() != null && !mResDetail.getDistributionImages().isEmpty()) {
                mLayBuildingDistribution.setVisibility(View.VISIBLE);
                // Only the first distribution image is shown inline, requested at 1080x1920. The
                // whole list opens in the gallery on tap.
                Picasso.get().load(ImageUtils.getRawPhotoURL(mResDetail.getDistributionImages().get(0), 1080, 1920))
                        .placeholder(R.drawable.pic_layout_empty_state)
                        .into(mImgDistribution);

            }

            ResBuildingDealData tradeCaseInfo = mResDetail.getTradeCaseInfo();
            // Reset on every paint so onLogged never reopens a deal list the current data does not
            // offer.
            dealFlag = false;
            if (tradeCaseInfo == null) {
                mLayDeal.setVisibility(View.GONE);
            } else {
                // Distance 0 marks deals from this building. Any other distance switches to the
                // nearby titles and hides the price range row.
                sameBuilding = tradeCaseInfo.getDistance() == 0 ? true : false;

                if (sameBuilding) {
                    mTxtDealTitle.setText(getString(R.string.building_deal));
                } else {
                    mTxtDealTitle.setText(getString(R.string.building_deal_around));
                }

                mLayDealPrice.setVisibility(sameBuilding ? View.VISIBLE : View.GONE);
                mTxtDealPrice.setText(YCStringUtils.getBuildingDealPrice(getActivity(), tradeCaseInfo.getDealPriceMin(), tradeCaseInfo.getDealPriceMax()));

                if (tradeCaseInfo.getDealList() != null) {
                    // Up to three deals are shown. For example, with 7 deals the first 3 are
                    // shown, and the count link shows getDealTotalCount from the server, which can
                    // differ from the list size. With 3 or fewer deals, all are shown and the link
                    // is hidden.
                    if (tradeCaseInfo.getDealList().size() < 4) {
                        mBuildingDealAdapter.dataChange(tradeCaseInfo.getDealList(), false, sameBuilding);
                        mTxtDealCount.setVisibility(View.GONE);
                    } else {
                        List<BuildingDeal> deals = new ArrayList<>();
                        for (int i = 0; i < 3; i++) {
                            deals.add(tradeCaseInfo.getDealList().get(i));
                        }
                        mBuildingDealAdapter.dataChange(deals, false, sameBuilding);
                        mTxtDealCount.setVisibility(View.VISIBLE);
                        mTxtDealCount.setText(sameBuilding ? getString(R.string.building_deal_count, "" + tradeCaseInfo.getDealTotalCount()) : getString(R.string.building_deal_around_count, "" + tradeCaseInfo.getDealTotalCount()));
                        dealFlag = true;
                    }
                }

                mLayDeal.setVisibility(View.VISIBLE);
            }

            if (mResDetail.getTradeChartInfo() == null) {
                mLayoutChart.setVisibility(View.GONE);
            } else {
                // The chart is drawn with the listener that moves the highlight marker and fills
                // the three labels.
                ImageUtils.drawBuildingChart(getActivity(), mChart, onChartValueSelectedListener, mResDetail.getTradeChartInfo());
                mLayoutChart.setVisibility(View.VISIBLE);
            }

            ResBuildingSellData sellCaseInfo = mResDetail.getSellCaseInfo();
            // Opened from a recommendation, the screen hides the entire for-sale section.
            if (isFromRecommend) {
                mLaySell.setVisibility(View.GONE);
            } else {
                mLaySell.setVisibility(View.VISIBLE);
                // A null or empty sale list shows the no-item text and hides the list, the count
                // link and the on-sale button.
                if (sellCaseInfo == null || sellCaseInfo.getSellList() == null || sellCaseInfo.getSellList().isEmpty()) {
                    mTxtSellNoItem.setVisibility(View.VISIBLE);
                    mSellRecyclerView.setVisibility(View.GONE);
                    mTxtSellCount.setVisibility(View.GONE);
                    mButtonOnSellCount.setVisibility(View.GONE);
                } else {
                    mTxtSellNoItem.setVisibility(View.GONE);
                    mSellRecyclerView.setVisibility(View.VISIBLE);
                    mTxtSellCount.setVisibility(View.VISIBLE);
                    mTxtOnSaleCount.setText(getString(R.string.txt_community_label_on_sale_count,
                            String.valueOf(sellCaseInfo.getSellTotalCount())));
                    mButtonOnSellCount.setVisibility(View.VISIBLE);
                    // Matomo
                    List<ListObjects> adList = sellCaseInfo.getSellList().subList(0,Math.min(3,sellCaseInfo.getSellList().size()));
                    for(ListObjects house: adList) {
                        MatomoUtils.adImpression(getActivity(), house.getCaseSID(),
                                                 house.getImpid(), house.getAdPosition(),
                                                 house.getAdName(), house.getAdType(),
                                                 ClusterType.BUY);
                    }
                    mBuildingSellAdapter.dataChange(adList);
                    // The count link appears only with more than three listings, and shows the
                    // server's total count.
                    if (sellCaseInfo.getSellList().size() > 3) {
                        mTxtSellCount.setVisibility(View.VISIBLE);
                        mTxtSellCount.setText(getString(R.string.building_sell_count,
                                "" + sellCaseInfo.getSellTotalCount()));
                    } else {
                        mTxtSellCount.setVisibility(View.GONE);
                    }
                }
            }
            // A new POI child fragment replaces any earlier one on each paint, with the building's
            // coordinates, id, name, address, county and district. commitAllowingStateLoss avoids
            // the exception a normal commit throws after the state has been saved.
            BaseMVVMFragment poiFragment = new POIFragment();
            Bundle args = new Bundle();
            args.putInt("BUNDLE_FRAG_TAG", 3);

            args.putSerializable("DETAIL",
                    new POIObject(mResDetail.getLat(), mResDetail.getLng(),
                            String.valueOf(mResDetail.getID()),
                            mResDetail.getName(),
                            mResDetail.getAddress()));
            args.putInt("BUNDLE_CURRENT_TYPE", 1);
            args.putBoolean("BUNDLE_POI_IN_DETAIL", true);
            args.putString("BUNDLE_POI_COUNTY", mResDetail.getCounty());
            args.putString("BUNDLE_POI_DISTRICT", mResDetail.getDistrict());

            poiFragment.setDataBundle(args);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.lay_poi_container, poiFragment);
            ft.commitAllowingStateLoss();

            mTxtLifeMapAddress.setText(mResDetail.getAddress());
            // The life map tip shows the nearby transit text, or the empty_string resource when
            // that is blank.
            mTxtLifeMapTip.setText(StringUtils.isNotBlank(mResDetail.getLifeMapMrt()) ? mResDetail.getLifeMapMrt() : getString(R.string.empty_string));
            mLayLifeMap.setVisibility(View.VISIBLE);

            // handle agent info
            if(mResDetail.getAgentInfo() == null || mResDetail.getAgentInfo().size() == 0) {
                mLayAgent.setVisibility(View.GONE);
                if (mRelAgentMessage != null) {
                    mRelAgentMessage.setVisibility(View.GONE);
                }
            } else {
                mLayAgent.setVisibility(View.VISIBLE);
                mBuildingAgentAdapter.dataChange(mResDetail.getAgentInfo());

                // The agent trade-count labels are only ever made visible here. A blank trade case
                // leaves them in their layout state.
                if(StringUtils.isNotBlank(mResDetail.getTradeCase())) {
                    mTxtBuildingAgentDeal.setVisibility(View.VISIBLE);
                    mTxtBuildingAgentDealCount.setVisibility(View.VISIBLE);
                    mTxtBuildingAgentDealCount.setText(mResDetail.getTradeCase());
                    mTxtBuildingAgentDealCountWarning.setVisibility(View.VISIBLE);
                }

                // The first agent fills the bottom bar's avatar, name, office and badge.
                BuildingAgent agent = mResDetail.getAgentInfo().get(0);
                if (agent != null) {
                    if (mRelAgentMessage != null) {
                        mRelAgentMessage.setVisibility(View.VISIBLE);
                    }

                    if (mImgBottomAgentAvatar != null) {
                        // The default avatar is decoded from resources and made round once. It
                        // serves as the placeholder and error image, and as the image when the
                        // agent has no picture.
                        CircleTransform circleTransform = new CircleTransform();
                        Bitmap defaultBitmap = circleTransform.transform(
                                BitmapFactory.decodeResource(getResources(), R.drawable.avatar)
                        );
                        Drawable defaultDrawable = new BitmapDrawable(getResources(), defaultBitmap);

                        String pic = agent.getPic();
                        if (StringUtils.isNotBlank(pic)) {
                            Picasso.get()
                                    .load(ImageUtils.getPhotoURL(getActivity(), agent.getPic(), R.dimen.building_agent_cover_size, R.dimen.building_agent_cover_size))
                                    .placeholder(defaultDrawable)
                                    .error(defaultDrawable)
                                    .transform(new CircleTransform())
                                    .into(mImgBottomAgentAvatar);
                        } else {
                            mImgBottomAgentAvatar.setImageDrawable(defaultDrawable);
                        }
                    }
                    
                    if (mTxtBottomAgentName != null) {
                        mTxtBottomAgentName.setText(agent.getName());
                    }

                    if (mTxtBottomAgentOffice != null) {
                        String store = agent.getOffice();
                        String section = agent.getSection();
                        
                        // The office text joins store and section with " - " when both exist.
                        // Otherwise it uses whichever one exists, or an empty string when neither
                        // does.
                        if (StringUtils.isNotBlank(store) && StringUtils.isNotBlank(section)) {
                            mTxtBottomAgentOffice.setText(store + " - " + section);
                        } else if (StringUtils.isNotBlank(store)) {
                            mTxtBottomAgentOffice.setText(store);
                        } else if (StringUtils.isNotBlank(section)) {
                            mTxtBottomAgentOffice.setText(section);
                        } else {
                            mTxtBottomAgentOffice.setText("");
                        }
                    }

                    if (mTxtBottomAgentBadge != null) {
                        String brand = mResDetail.getBrand();
                        String isLeader = agent.getIsLeader();

                        // When the detail's brand is "Y", the first badge literal is shown only
                        // for agents marked as leader, and other agents get no badge. Any other
                        // brand always shows the second badge literal.
                        if ("Y".equals(brand)) {
                            if ("Y".equals(isLeader)) {
                                mTxtBottomAgentBadge.setText("店長");
                                mTxtBottomAgentBadge.setVisibility(View.VISIBLE);
                            } else {
                                mTxtBottomAgentBadge.setVisibility(View.GONE);
                            }
                        } else {
                            mTxtBottomAgentBadge.setText("社區達人");
                            mTxtBottomAgentBadge.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            // handle trade case banner
            if(mLinTradeCaseBanner != null) {
                // The banner is shown when the trade-case text is non-blank and hidden otherwise,
                // and only when the banner view exists.
                if(StringUtils.isNotBlank(mResDetail.getTradeCase())) {
                    if (mTxtTradeCaseBanner != null) {
                        String tradeCaseText = mResDetail.getTradeCase();
                        
                        // Finds the first run of digits. The text before it is kept, the text
                        // after it is dropped, and the suffix literal is appended. For example,
                        // "abc12xyz" becomes "abc12" plus the suffix, with characters 3..5 bold
                        // and yellow. Text with no digits is shown unchanged and unstyled.
                        Pattern pattern = Pattern.compile("\\d+"); // match for integers
                        Matcher matcher = pattern.matcher(tradeCaseText);
                        
                        String prefix = "";
                        String number = "";
                        
                        if (matcher.find()) {
                            number = matcher.group();
                            prefix = tradeCaseText.substring(0, matcher.start());
                        }
                        
                        if (StringUtils.isNotBlank(number)) {
                            String suffix = "件";
                            String fullText = prefix + number + suffix;
                            
                            SpannableString spannableString = new SpannableString(fullText);

                            int numberStart = prefix.length();
                            int numberEnd = numberStart + number.length();

                            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                            spannableString.setSpan(boldSpan, numberStart, numberEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            int yellowColor = ContextCompat.getColor(getActivity(), R.color.yellow_trade_case);
                            ForegroundColorSpan colorSpan = new ForegroundColorSpan(yellowColor);
                            spannableString.setSpan(colorSpan, numberStart, numberEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                            mTxtTradeCaseBanner.setText(spannableString);
                        } else {
                            mTxtTradeCaseBanner.setText(tradeCaseText);
                        }
                        
                        mLinTradeCaseBanner.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLinTradeCaseBanner.setVisibility(View.GONE);
                }
            }

            // Recommendations are hidden when there are none, or when this screen was itself
            // opened from a recommendation. Otherwise each shown recommendation logs an ad
            // impression.
            if (mResDetail.getRecommendInfo() == null || mResDetail.getRecommendInfo().size() == 0 || isFromRecommend) {
                mLayRecommend.setVisibility(View.GONE);
            } else {
                mLayRecommend.setVisibility(View.VISIBLE);
                mBuildingRecommendAdapter.dataChange(mResDetail.getRecommendInfo());
                // Matomo
                for (BuildingRecommend recommend: mResDetail.getRecommendInfo()) {
                    MatomoUtils.adImpression(getActivity(), recommend.getBuilding_id(),
                                             recommend.getImpression_id(),recommend.getAd_position(),
                                             recommend.getAd_name(),recommend.getAd_type(),
                                             ClusterType.BUILDING);
                }
            }

            // The rent deals section is shown only for a non-empty list.
            if (mResDetail.getBuildingRentDeal() == null || mResDetail.getBuildingRentDeal().isEmpty()) {
                mLayRentDeal.setVisibility(View.GONE);
            } else {
                mLayRentDeal.setVisibility(View.VISIBLE);
                mBuildingRentDealAdapter.setData(mResDetail.getBuildingRentDeal());
            }
        }
    }

    // Sends a follow Create or Delete request. Any other action returns before a request is built.
    // On completion the follow button is re-enabled. On success, Create stores the returned FavSID
    // and marks the community followed, and Delete marks it unfollowed.
    private void requestBuildingFollow(final String lastRequestCache, final String action, final int communityID, final int favSID) {
        mState.setLastRequestCacheKey(lastRequestCache);

        PosBuildingFollow posBuildingFollow = new PosBuildingFollow();
        posBuildingFollow.setMethod(action);
        posBuildingFollow.setOSType(1);
        posBuildingFollow.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        posBuildingFollow.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
        posBuildingFollow.setCommunityID(communityID);
        posBuildingFollow.setFavSID(favSID);

        Call<ResGeneric<ResBuildingFollow>> call;
        switch (action) {
            case "Create": {
                call = DataProvider.getInstance().getServerAPI().followBuildingCreate(posBuildingFollow);
                break;
            }
            case "Delete": {
                call = DataProvider.getInstance().getServerAPI().followBuildingDelete(posBuildingFollow);
                break;
            }
            default:
                return;
        }

        call.enqueue(new ResponseHandler<ResBuildingFollow>(getActivity(), getViewLifecycleOwner()) {
            @Override
            public void onCompleted(boolean b, boolean b1) {
                mImgAddFav.setEnabled(true);
            }

            @Override
            public void onSuccess(ResBuildingFollow resBuildingFav) {
                if ("Create".equals(action)) {
                    if (mResDetail != null) {
                        MatomoUtils.followBuilding(getActivity(), String.valueOf(communityID));
                        // The new FavSID must be stored before handleFavBtn(true), which copies it
                        // from mResDetail into mFavHouseID.
                        mResDetail.setFavSID(resBuildingFav.getFavSID());
                    }
                    handleFavBtn(true);
                } else {
                    handleFavBtn(false);
                }
            }
        });
    }

    // Sets the follow icon and mFavHouseID from the flag: the stored FavSID when followed, 0 when
    // not. It then posts a FollowEvent with the community id, FavSID and flag. This happens on
    // every call, including the first paint in setData, so subscribers get the state on load and
    // not only on changes.
    private void handleFavBtn(boolean isAddFav) {
        //update fav ui
        mIsAddFav = isAddFav;
        if (mIsAddFav) {
            mImgAddFav.setImageResource(R.drawable.tracking_on);
            mFavHouseID = mResDetail.getFavSID();
        } else {
            mImgAddFav.setImageResource(R.drawable.tracking);
            mFavHouseID = 0;
        }

        BusProvider.getInstance().post(new FollowEvent(mResDetail.getID(), mFavHouseID, mIsAddFav));
    }

    // Shows the 1-based page number against the picture count, for example "2" of "5" formatted by
    // detail_pic_page_index. A count of 0 hides the label. A null picture list leaves it
    // unchanged.
    private void setupPageIndex(int currentIndex) {
        if (mPicIndex == null || mResDetail.getPictures() == null) {
            return;
        }

        mPicIndex.setVisibility(View.VISIBLE);
        int resultCount = mResDetail.getPictures().size();

        if (resultCount == 0) {
            mPicIndex.setVisibility(View.GONE);
        } else {
            mPicIndex.setText(getString(R.string.detail_pic_page_index, String.valueOf(currentIndex), String.valueOf(resultCount)));
        }
    }

    // Asks the user to log in. The follow button gets its own text and request type 1411;
    // everything else uses 1407. Confirming records login log "226" and opens EntryActivity with
    // that type. The result returns to onLogged as a LoginEvent.
    private void showLogin(int vid) {
        if (getActivity() != null) {
            final WarningDialog dialog = new WarningDialog(getActivity());
            dialog.setDialogTitle(getString(R.string.login));
            dialog.setDialogContent(getString((vid == R.id.img_building_add_fav) ? R.string.login_building_follow_detail : R.string.deal_login_dialog));
            dialog.setOKBtnOnClickListener(getString(R.string.dialog_im_button), v -> {
                int type = 1407;
                if (vid == R.id.img_building_add_fav) {
                    type = 1411;
                }
                PrefsModule.getInstance().putLoginLog("226");
                Intent intent = new Intent(getActivity(), EntryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");
                bundle.putInt("BUNDLE_REQUEST_TYPE_FOR_LOGIN", type);
                intent.putExtras(bundle);
                startActivity(intent);
                dialog.dismiss();
            });
            dialog.setCancelBtnOnClickListener(v -> {
                dialog.dismiss();
            });
            dialog.show();
        }
    }

    // Touch listener for the picture pager. It wraps a GestureDetector that uses this class as its
    // listener, so single taps can open the gallery while swipes still reach the pager.
    public class ViewPagerGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
        Context context;
        GestureDetector gDetector;

        public ViewPagerGestureListener() {
        }

        private ViewPagerGestureListener(Context context) {
            this(context, null);
        }

        private ViewPagerGestureListener(Context context, GestureDetector gDetector) {

            // With no detector supplied, one is built that reports gestures back to this instance.
            if (gDetector == null)
                gDetector = new GestureDetector(context, this);

            this.context = context;
            this.gDetector = gDetector;
        }


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // Opens the gallery at the page currently shown.
            goPhotoGallery(mViewPager.getCurrentItem());
            return super.onSingleTapConfirmed(e);
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The pager gets every event first so swiping still works. The detector's result is
            // then returned as the touch result.
            mViewPager.onTouchEvent(event);
            return gDetector.onTouchEvent(event);
        }

        public GestureDetector getDetector() {

            return gDetector;
        }
    }
}
