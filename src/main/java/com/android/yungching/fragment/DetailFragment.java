/*
 * Shows one house listing as a scrollable detail screen. The flow starts in onActivityCreated,
 * which calls startRequestData. A base detail request runs first, and its success path calls
 * setData to fill the main views. setData then calls getMoreHouseInfo, which fetches the full
 * detail, stores it in mResDetail and passes it to setMoreData and getBuildingOnSale. The photo
 * pager switches between original pictures and pictures that have a clearUrl; isShowingAiClear
 * records which list the pager holds, and pager positions are converted between the two lists.
 * Clicks, follow requests, calls, chat, login results from the Otto bus and a timed promotion all
 * read the shared mResDetail and mPosObject.
 */
package com.android.yungching.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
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
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.yungching.activity.AiRenderListActivity;
import com.android.yungching.activity.BuildingListActivity;
import com.android.yungching.activity.DetailInfoActivity;
import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.PhotoGalleryActivity;
import com.android.yungching.activity.PromoteActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.activity.TrendActivity;
import com.android.yungching.activity.VideoViewActivity;
import com.android.yungching.activity.WebViewActivity;
import com.android.yungching.adapter.DetailRecommendAdapter;
import com.android.yungching.adapter.PicItemPagerAdapter;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.FollowEvent;
import com.android.yungching.bus.LoginEvent;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.Constants;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.GlobalDataObject;
import com.android.yungching.data.POIObject;
import com.android.yungching.data.PhotoViewParams;
import com.android.yungching.data.YcLog;
import com.android.yungching.data.api.ResGeneric;
import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.data.api.building.objects.PresaleBuildingTradeInfo;
import com.android.yungching.data.api.building.request.PosBuildingDetail;
import com.android.yungching.data.api.building.response.ResBuildingSellData;
import com.android.yungching.data.api.member.request.PosHouseFollow;
import com.android.yungching.data.api.member.request.PosHouseOff;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.member.response.ResHouseFollowData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.Campaign;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.objects.detail.AgentInfo;
import com.android.yungching.data.api.wapi.objects.detail.BuildingInfo;
import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.data.api.wapi.objects.detail.Pictures;
import com.android.yungching.data.api.wapi.objects.detail.ShopInfo;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.data.api.wapi.request.PosDialRecord;
import com.android.yungching.data.api.wapi.request.PosLeaveMsg;
import com.android.yungching.data.api.wapi.response.ResHouseRecommendData;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.data.enum_.ClusterType;
import com.android.yungching.data.enum_.DialRecordType;
import com.android.yungching.im.CircleTransform;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.mvvm.view.PresaleBuildingDealTradeActivity;
import com.android.yungching.mvvm.view.PresaleBuildingTradeInfoNearActivity;
import com.android.yungching.mvvm.view.activity.DealHistoryActivity;
import com.android.yungching.mvvm.view.activity.HouseDealTradeActivity;
import com.android.yungching.mvvm.view.activity.NewChatActivity;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.CampaignUtils;
import com.android.yungching.utils.FacebookEventUtils;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.AlphaTextView;
import com.android.yungching.view.NotifyingScrollView;
import com.android.yungching.view.ObjectDetailDialog;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.viewmodel.DialogEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;
import retrofit2.Call;

@RuntimePermissions
@SuppressLint({"ClickableViewAccessibility", "HardwareIds"})
public class DetailFragment extends BaseMVVMFragment implements View.OnClickListener, DialogEvent {
    // getLogTag returns this tag, and the pager's page-change logging uses it.
    private static final String TAG = DetailFragment.class.getSimpleName();
    private static final String INTENT_TYPE_TEXT_PLAIN = "text/plain";

    // Read from BUNDLE_SUBACITVITY_TITLE in onCreate and put into the toolbar title in setupViews.
    // onCreate runs before onCreateView, so the value is already set when setupViews runs.
    private String mTitle;

    // Root view inflated in onCreateView and set to null in onDestroyView. setData fills the views
    // only while it is non-null, and setMoreData looks up the near-deal views through it.
    private View mView;
    // Bottom function bar. startRequestDetailData hides it while the base request runs, and
    // setData shows it again.
    private View mFunctionView;

    private LinearLayout mDetailToolbar;
    private RelativeLayout mLayBanner;
    private ViewPager mViewPager;
    private TextView mPicIndex;
    private AlphaTextView mTxtTitle;
    private TextView mTxtAddress;
    private NotifyingScrollView mScrollView;
    private TextView mTxtCaseName;
    private TextView mTxtCaseNo;
    private TextView mTxtDescription;
    private TextView mTxtMoreHouseDesc;
    private TextView mTxtPin;
    private TextView mTxtOldPrice;
    private TextView mTxtPriceDown;
    private TextView mTxtPriceInfo;
    private TextView mTxtLoan;
    private TextView mTxtPinTitle;
    private TextView mTxtArea;
    private TextView mTxtAreaTitle;
    private TextView mTxtLayout;
    private TextView mTxtLayoutTitle;
    private TextView mTxtLandPin;
    private TextView mTxtFloor;
    private TextView mTxtRegArea;
    private TextView mTxtLandWarn;
    private TextView mTxtPrice;
    private TextView mTxtAiClearHint;
    private LinearLayout mLayArea;

    private LinearLayout mLayLandPin;
    private LinearLayout mLayFloor;
    private LinearLayout mLayRegArea;
    private LinearLayout mLayLoan;
    private LinearLayout mLinearHighlight;

    private RelativeLayout mLayValueBuilding;
    private TextView mTxtBuilding;
    private TextView mTxtCaseType;
    private TextView mTxtUnitPrice;
    private LinearLayout mLayCaseType;
    private LinearLayout mLayUnitPrice;
    private TextView mTxtAddLayout;
    private TextView mTxtHouseAge;
    private LinearLayout mLayParkingSpace;
    private TextView mTxtParking;
    private LinearLayout mLayParkingSpace2;
    private TextView mTxtParking2;
    private LinearLayout mLayManageType;
    private TextView mTxtMangerType;
    private LinearLayout mLayHouseAge;
    private LinearLayout mLayBuilding;
    private TextView mTxtBuildingLink;
    private ViewGroup mLayDeal;
    // First entry of the full detail's trade list, stored by setMoreData. The deal cover,
    // unit-price note and deal history clicks return early while it is still null.
    private BuildingDeal mDealData;
    private TextView mTxtDealCaseType;
    private TextView mTxtDealCaption;
    private TextView mTxtDealAddress;
    private TextView mTxtDealPrice;
    private TextView mTxtDealPriceNote;
    private TextView mTxtDealLayout;
    private TextView mTxtDealAge;
    private TextView mTxtDealLandPin;
    private TextView mTxtDealFloor;
    private TextView mTxtDealRegPin;
    private TextView mTxtDealRegPinNote;
    private TextView mTxtDealUnitPrice;
    private TextView mTxtDealUnitPriceNote;
    private TextView mTxtDealDate;
    private TextView mTxtDealSource;
    private View mLayShop;
    private TextView mTxtShopInfo1;
    private TextView mTxtShopInfo2;
    private TextView mTxtShopInfo3;
    private ImageView mImgShop;
    private TextView mTxtShopTitle;
    private LinearLayout mLinImgBtn;
    private View mLayIMAskDeal;
    private View mLayImgMode;
    private View mIMAskDealBtn;
    private View mIMAskMapBtn;
    private View mIMShopBtn;
    private View mIMBtn;
    private View mLayRecommend;
    private ProgressBar mRecommendProcessBar;
    private AppCompatButton mLayMsg;
    private View mLeaveMsgBtn;
    private ImageView mImgDeal;
    private TextView mTxtLifeMapAddress;
    private TextView mTxtLifeMapTip;
    private RelativeLayout mLayLoading;
    private RelativeLayout mLaySpec;
    private ImageView mImgSpec;
    private View mSpecIstage;
    private ViewGroup mLayVR3D;
    private View mLayoutLine;
    private ImageView mImgExclusive;
    private ImageView mImgBanner;
    private ImageView mImgPriceAlert;// 價位通知
    private ImageView mImgAddFav;// 收藏
    private PicItemPagerAdapter mPicItemPagerAdapter;
    // Stored by getBuildingOnSale's onSuccess and read in the same request's completion callback
    // to decide whether the on-sale block is shown.
    private ResBuildingSellData mBuildingSellData;
    // The listing being shown. The base response replaces it first and the full response from
    // getMoreHouseInfo replaces it again. onClick ignores every click while it is null, and most
    // navigation helpers read it directly.
    private DetailObjects mResDetail;
    // Request parameters taken from the fragment bundle or the activity intent in onCreate. The
    // location fields are overwritten before each detail request, and the object is passed on to
    // the gallery, iStaging and AI screens.
    private PosDetail mPosObject;
    // Block name for the call analytics, set by onClick on the shop-call and bottom-call buttons
    // before the permission-checked callPhone runs.
    String blockNameForCallOkBtn;
    // Toolbar background alpha from 0 to 255, computed in onScrollChanged. onResume applies it
    // again so the toolbar keeps its fade after returning to the screen.
    private int mToolbarAlpha = 0;
    // Server id of this listing's follow record. handleFavBtn sets it from the detail when
    // followed and to 0 otherwise, and collection sends it as the delete SID when unfollowing.
    private int mFavHouseID = 0;
    // Follow state. collection uses it to choose between a delete and a create request, and
    // onDeviceShake uses it to choose between following and showing the already-followed warning.
    private boolean mIsAddFav = false;// false=顯示心空心 true = 愛心有色

    // Photo mode tabs. setupViews wires them to applyImageMode(true) and applyImageMode(false),
    // and applyImageMode keeps their selected state in step with the pager's contents.
    TextView tabAiClear;
    TextView tabOriginal;

    // Recommend frag
    private DetailRecommendAdapter mRecommendAdapter;
    // Handles a tap on a recommended listing. It logs a select_item event whose item fields come
    // from the listing shown on this screen, not from the tapped item. It then opens a new detail
    // screen for the tapped item. The new screen is marked as coming from a recommendation, so its
    // recommend section and its request are skipped and recommendations do not chain.
    private DetailRecommendAdapter.ClickListener mRecommendListener = new DetailRecommendAdapter.ClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            if (getActivity() != null) {
                String caseSID = mResDetail.getCaseSID();
                String caseName = mResDetail.getCaseName();
                boolean hasIStaging = StringUtils.isNotBlank(mResDetail.getIStagingUrl());
                boolean hasIntroVideo = StringUtils.isNotBlank(mResDetail.getIntroVideo());
                boolean isRender = mResDetail.getIsRender();
                String price = mResDetail.getPrice();
                // A zero down ratio gives the default label. Otherwise the ratio is scaled to
                // percent before formatting, so a ratio of 0.05 is passed to priceDownRatioFormat
                // as 5.0.
                String downRatioCategory = mResDetail.getDownRatio() != 0.0
                        ? "\u4e0b\u964d\u5e45\u5ea6"
                        + YCStringUtils.priceDownRatioFormat(mResDetail.getDownRatio() * 100.0)
                        : "none(\u9810\u8a2d)";
                String iStagingCategory = hasIStaging ? "\u5be6\u5883\u627e\u623f" : "none(\u9810\u8a2d)";
                String introVideoCategory = hasIntroVideo ? "\u5c08\u4eba\u5c0e\u89bd" : "none(\u9810\u8a2d)";
                String renderCategory = isRender ? "AI\u7165\u88dd" : "none(\u9810\u8a2d)";
                GA4RecordDataFormat format = new GA4RecordDataFormat();
                format.setEventName("select_item");
                format.setScreenName("\u8cb7\u5c4b | House");
                format.setScreenClass("/buy/house");
                format.setEventCategory("app_buydetail_event");
                format.setBlockName("app_buydetail_promote");
                format.setTerm("buy_promote");
                format.setItemId(caseSID);
                format.setItemName(caseName);
                format.setItemCategory(downRatioCategory);
                format.setItemCategory2(iStagingCategory);
                format.setItemCategory3(introVideoCategory);
                format.setItemCategory4("none(\u9810\u8a2d)");
                format.setItemCategory5(renderCategory);
                format.setItemListId("app_buydetail_promote");
                format.setItemListName("app_buydetail_promote");
                format.setItemPrice(price);
                format.setItemQuantity("1");
                FirebaseEventUtils.logClick(getActivity(), format);
                // The item is looked up by adapter position. Only ad top-pick items also log an ad
                // click with their impression id.
                ListObjects item = mRecommendAdapter.getItem(position);
                if (item.isAdvertiseTopPicks()) {
                    MatomoUtils.adClick(getActivity(), item.getCaseSID(), item.getImpid(), ClusterType.BUY);
                }
                Intent intent = new Intent(getActivity(), SubActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("BUNDLE_IS_AD_TOP_PICKS", item.isAdvertiseTopPicks());
                bundle.putInt("BUNDLE_FRAG_TAG", 2);
                PosDetail detail = new PosDetail();
                detail.setCaseSID(item.getCaseSID());
                // The device id comes from the stored UUID preference, and the secure ANDROID_ID
                // is passed as the fallback value.
                detail.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID",
                        Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(),
                                "android_id")));
                detail.setOSType(1);
                detail.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
                detail.setRefererType(45);
                // The detail request is passed under BUYLIST_COORDINATE, the key that onCreate
                // reads back as mPosObject on the new screen.
                bundle.putSerializable("BUYLIST_COORDINATE", detail);
                bundle.putString("BUNDLE_SUBACITVITY_TITLE", item.getCaseName());
                // On the opened screen this sets isFromRecommend. setupViews then hides the
                // recommend section without creating an adapter, and setData skips
                // getHouseRecommend.
                bundle.putBoolean("BUNDLE_DETAIL_IS_RECOMMEND", true);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        }
    };

    // Static value
    private static final int BRAND_TYPE_YC = 1;// 品牌會員類型
    private static final int SQUARE_TYPE_LAND = 0;// 土地坪
    private static final int SQUARE_TYPE_OTHER = 2;

    private final int SHOW_ACTIVITY = 1;
    private final int SHOW_WEB = 2;
    private LottieAnimationView mAnimationView ;
    private LinearLayout mBtnVrRender;
    private LinearLayout mBtnAiRender;
    private LinearLayout mBtnAiVideo;// 影片
    private LinearLayout mBtnIstage;
    private LinearLayout mBtnPrivateTour;

    View coverActionsBar;
    private ImageView imgSwingtrade;
    private ImageView imgHaunted;// 凶宅
    private ImageView imgRadiation;
    private ImageView imgWaterleak;
    // Seconds counted by EventThread before a promotion is shown. It is reset in onStop, in
    // onResume and when the promotion fires.
    private int timeForShowPromote = 0;
    // The no-argument Handler binds to the looper of the thread that constructs the fragment.
    // EventThread is posted and re-posted on it.
    private Handler promoteHandler = new Handler();
    // Community id of the listing's building. setData clears it and setMoreData sets it from the
    // building info. It is passed to the house-info screen and to goBuildingDetail.
    private String mBuildingId = "";
    private String communityId = "";
    private ViewGroup mLayRelisting;
    // The currently scheduled promotion runnable. It is removed from promoteHandler in onStop, in
    // onResume and at the start of showEvent, so at most the latest one keeps counting.
    private Runnable showAdvRun = null;
    // onCreate sets this to true when an agent mobile was passed in, and setMoreData recomputes it
    // from the agent info in the full detail. It selects which number callPhone shows and dials,
    // and in setData it hides the chat and message buttons.
    private boolean isRecommendFromAgent = false;
    // Agent mobile from the bundle. It is sent with both detail requests and is the dialed number
    // while isRecommendFromAgent is true.
    private String mAgentMobile = "";
    // Shop phone taken from the shop info by setData and setMoreData. It is dialed when the
    // listing is not from an agent recommendation.
    private String mResMobile = "";
    // Phone number from the last leave-message request, kept so the success callback can include
    // it in the message analytics event.
    private String mLeaveMsgPhone = "";
    private ViewGroup mLayRelistingButton, mLayViewMoreDeal, mLayDealHistory, mLayDealTags;
    private TextView mTxtRelistingDistrict;
    private ViewGroup mLayDealUnitPrice;
    // 24 hours, that is 24 × 60 × 60 × 1000 = 86,400,000 ms. The AI-clear warning is shown again
    // once this much time has passed since the last acknowledgement.
    private static final long AI_CLEAR_WARN_INTERVAL_MS = 24L * 60L * 60L * 1000L;
    // Preference key holding the time in milliseconds when the AI-clear warning was last
    // acknowledged.
    private static final String PREF_KEY_AI_CLEAR_WARN_LAST_TS = "pref_ai_clear_warn_last_ts";
    private ImageView mImgDealMarker;//成交旗標
    private ImageView mImgDealUnitPriceNote;//單價說明
    private ImageView mImgPreSoldHouse;
    private ImageView mImgVaccineApproved; //新冠疫苗採檢院所
    private ViewGroup mLayDealCover;
    private ViewGroup mLayBuildingOnSale;
    private TextView mTxtBuildingOnSale, mTxtBuildingOnSalePrice;//社區同賣單價
    // Read from BUNDLE_DETAIL_IS_RECOMMEND. It hides the recommend section, makes the building
    // name plain text instead of a link, and is forwarded to the info, description and
    // building-list screens.
    private boolean isFromRecommend = false;//推薦房屋的來源
    // True only for the shop-call button and false for the bottom call bar. callPhone uses it to
    // choose the analytics label.
    private boolean isFromMiddleBtn = false;//中間"諮詢"按鈕的來源
    // Set only from the fragment data bundle. When true, setData hides the instant-message and
    // price-alert buttons.
    private boolean isAdvertiseTopPicks = false;
    // True while the pager holds the list of pictures that have a clearUrl. Pager positions are
    // then indexes in that shorter list, not in mResDetail's picture list.
    private boolean isShowingAiClear = false;
    // Set by the heart and price-alert clicks. The follow request's success callback uses it to
    // choose which toast to show.
    private String buttonType;

    // Fragments are re-created by the framework through a public no-argument constructor.
    // newInstance returns a fresh instance the same way.
    public DetailFragment() {

    }

    /** AI淨化照片索引
     * 有 clearUrl 的才算一張「已淨化」照片，ai 索引只計算這些照片；
     * 指定位置沒有淨化照片時，回傳它之前最近一張的索引（至少 0）
     */
    private int aiIndexForOriginalPosition(int originalPosition) {
        if (mResDetail == null || mResDetail.getPictures() == null) return -1;
        // Example with clearUrl present on pictures 1 and 3 only. Position 3 gives 1. Position 2
        // gives 0, from picture 1 before it. Position 0 gives -1, which is clamped to 0. A
        // position outside the list never matches and falls through to -1.
        int aiIdx = -1;
        for (int i = 0; i < mResDetail.getPictures().size(); i++) {
            Pictures p = mResDetail.getPictures().get(i);
            boolean hasClear = p != null && p.getClearUrl() != null && !p.getClearUrl().trim().isEmpty();
            if (hasClear) aiIdx++;
            if (i == originalPosition) return hasClear ? aiIdx : Math.max(0, aiIdx);
        }
        return -1;
    }

    /** AI淨化照片索引
     * 有 clearUrl 的才算一張「已淨化」照片，ai 索引只計算這些照片
     */
    private int aiIndexForOriginalPositionExact(int originalPosition) {
        if (mResDetail == null || mResDetail.getPictures() == null) return -1;
        ArrayList<Pictures> pictures = mResDetail.getPictures();
        // Out-of-range positions and missing data both give -1. Callers treat a negative result as
        // no mapping.
        if (originalPosition < 0 || originalPosition >= pictures.size()) return -1;
        // 必須是已淨化的照片才有索引，否則回 -1
        if (!hasClear(pictures.get(originalPosition))) return -1;
        // Counts the cleared pictures before the target. With clearUrl only on pictures 1 and 3,
        // position 3 gives 1 and position 1 gives 0, while position 2 returns -1 at the check
        // above. goAiClearGallery relies on that -1 to open nothing when the current photo has no
        // cleared version.
        int aiIdx = 0;
        for (int i = 0; i < originalPosition; i++) {
            if (hasClear(pictures.get(i))) aiIdx++;
        }
        return aiIdx;
    }


    // Switches the pager between original and cleared pictures. It is called by the two tabs, with
    // false after the base response, and with the current mode after the full response. It logs
    // the tab choice, rebuilds the adapter data and converts the current position into the new
    // list. It then updates the tabs, the hint text and the page counter.
    private void applyImageMode(boolean wantAiClear) {
        if (mViewPager == null || mResDetail == null || mResDetail.getPictures() == null) return;
        PagerAdapter adapter = mViewPager.getAdapter();
        if (adapter == null) return;

        if (wantAiClear) {
            GA4RecordDataFormat aiRecord = new GA4RecordDataFormat();
            aiRecord.setEventName("click_item");
            aiRecord.setScreenName("買屋 | House");
            aiRecord.setScreenClass("/buy/house");
            aiRecord.setEventCategory("app_buydetail_event");
            aiRecord.setBlockName("app_buydetail_photos");
            aiRecord.setTerm("AI清空");
            FirebaseEventUtils.logClick(getActivity(), aiRecord);
        } else{
            GA4RecordDataFormat aiRecord = new GA4RecordDataFormat();
            aiRecord.setEventName("click_item");
            aiRecord.setScreenName("買屋 | House");
            aiRecord.setScreenClass("/buy/house");
            aiRecord.setEventCategory("app_buydetail_event");
            aiRecord.setBlockName("app_buydetail_photos");
            aiRecord.setTerm("原圖");
            FirebaseEventUtils.logClick(getActivity(), aiRecord);
        }

        // The current position is still an index in the list being replaced. It is converted below
        // before the adapter data changes.
        int index = mViewPager.getCurrentItem();
        ArrayList<Pictures> targetList = wantAiClear ? buildPictureListFiltered(true) : buildPictureListFiltered(false);
        // When no picture has a clearUrl, the request for cleared mode falls back to the original
        // list. wantAiClear is then false, so the tabs and the flag describe what is actually
        // shown.
        if (wantAiClear && (targetList == null || targetList.isEmpty())) {
            targetList = buildPictureListFiltered(false);
            wantAiClear = false;
        }

        // The position is converted only when the mode changes. Example with clearUrl on pictures
        // 1 and 3: switching to cleared mode at original position 3 lands on cleared index 1.
        // Switching back from cleared index 1 lands on original 3. A -1 result is clamped to 0.
        if (!isShowingAiClear && wantAiClear) {
            int mapped = aiIndexForOriginalPosition(index);
            index = Math.max(mapped, 0);
        } else if (isShowingAiClear && !wantAiClear) {
            int mapped2 = originalPositionForAiIndex(index);
            index = Math.max(mapped2, 0);
        } // 模式不變：保持index

        // Before layout the pager's width and height are 0, so the screen size is passed to the
        // adapter instead.
        int viewWidth  = (mViewPager.getWidth()  > 0) ? mViewPager.getWidth()  : getResources().getDisplayMetrics().widthPixels;
        int viewHeight = (mViewPager.getHeight() > 0) ? mViewPager.getHeight() : getResources().getDisplayMetrics().heightPixels;

        if (mPicItemPagerAdapter != null) {
            mPicItemPagerAdapter.setData(targetList, viewWidth, viewHeight);
            mPicItemPagerAdapter.setUseClear(wantAiClear);
        }
        // The flag changes only after the position conversion, because the conversion above
        // depends on the old mode.
        isShowingAiClear = wantAiClear;

        // Checked against the count after setData, so a converted position past the end of the new
        // list leaves the pager where it is.
        if (index >= 0 && index < (mViewPager.getAdapter() != null ? mViewPager.getAdapter().getCount() : 0)) {
            mViewPager.setCurrentItem(index, false);
        }

        if (tabOriginal != null) tabOriginal.setSelected(!wantAiClear);
        if (tabAiClear != null) tabAiClear.setSelected(wantAiClear);
        if (mTxtAiClearHint != null) mTxtAiClearHint.setVisibility(wantAiClear ? View.VISIBLE : View.GONE);
        // In original mode the cleared tab is enabled only when the photo now shown has a
        // clearUrl. In cleared mode the pager position does not index the original list, so the
        // check is skipped.
        if (!wantAiClear) updateAiClearTabStateForPosition(mViewPager.getCurrentItem());
        // The page counter is 1-based, so position 0 shows as page 1.
        setupPageIndex(mViewPager.getCurrentItem() + 1);

    }

    // Copies each picture into a new Pictures holding only url and clearUrl, and skips null
    // entries. With the flag set it keeps only pictures that pass hasClear. goAiClearGallery uses
    // this list and sends it to the AI gallery as JSON.
    private ArrayList<Pictures> buildPictureList(boolean filterToClearAndMap) {
        ArrayList<Pictures> out = new ArrayList<>();
        if (mResDetail == null || mResDetail.getPictures() == null) return out;
        for (Pictures img : mResDetail.getPictures()) {
            if (img == null) continue;
            if (filterToClearAndMap) {
                if (!hasClear(img)) continue;
                Pictures p = new Pictures();
                p.setUrl(img.getUrl());
                p.setClearUrl(img.getClearUrl());
                out.add(p);
            } else {
                Pictures p = new Pictures();
                p.setUrl(img.getUrl());                   // 顯示原圖
                p.setClearUrl(img.getClearUrl());
                out.add(p);
            }
        }
        return out;
    }

    // Same copy as buildPictureList, using an inline clearUrl test equivalent to hasClear. Each
    // entry is a fresh object with only url and clearUrl. applyImageMode uses this method, so its
    // positions line up with the index helpers, which count the same pictures.
    private ArrayList<Pictures> buildPictureListFiltered(boolean onlyClear) {
        ArrayList<Pictures> out = new ArrayList<>();
        if (mResDetail == null || mResDetail.getPictures() == null) return out;
        for (Pictures img : mResDetail.getPictures()) {
            if (img == null) continue;
            if (onlyClear) {
                if (img.getClearUrl() == null || img.getClearUrl().trim().isEmpty()) continue;
            }
            Pictures p = new Pictures();
            p.setUrl(img.getUrl());
            p.setClearUrl(img.getClearUrl());
            out.add(p);
        }
        return out;
    }


    private void getBuildingOnSale() {
        // Without building info or a non-blank community id the request is not sent and the
        // on-sale block keeps its current visibility. The id must be numeric, because
        // Integer.parseInt below throws on anything else.
        if (mResDetail.getBuildingInfo() == null || StringUtils.isBlank(mResDetail.getBuildingInfo().getCommunityID()))
            return;


        DataProvider provider = DataProvider.getInstance();
        provider.getServerAPI()
                .buildingSellList(mPosObject.getMethod(), mPosObject.getMemberToken(), mPosObject.getDeviceUid(), mPosObject.getOSType(), Integer.parseInt(mResDetail.getBuildingInfo().getCommunityID()), 1)
                .enqueue(new ResponseHandler<ResBuildingSellData>(getContext(), this) {
                    @Override
                    public void onSuccess(ResBuildingSellData data) {
                        mBuildingSellData = data;

                    }

                    @Override
                    public void onError(ResBuildingSellData data, String errorCode, String errorMessage, String errorDetail, boolean showMessage) {
                        super.onError(data, errorCode, errorMessage, errorDetail, showMessage);
                        // A failed request hides the on-sale block after the base handler has run.
                        mLayBuildingOnSale.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCompleted(boolean success, boolean hasError) {
                        // The block is shown only when the data has at least one listing for sale.
                        // The title gets the building name, and the price line gets the formatted
                        // minimum price, maximum price and count.
                        if (mBuildingSellData != null && mBuildingSellData.getSellTotalCount() != 0) {
                            mLayBuildingOnSale.setVisibility(View.VISIBLE);
                            mTxtBuildingOnSale.setText(String.format(getString(R.string.detail_house_community_on_sale_title), mResDetail.getBuildingInfo().getBuildingName()));
                            mTxtBuildingOnSalePrice.setText(String.format(getString(R.string.detail_house_community_on_sale_price_value), YCStringUtils.hopePriceFomat(mBuildingSellData.getMinTotalPrice()), YCStringUtils.hopePriceFomat(mBuildingSellData.getMaxTotalPrice()), mBuildingSellData.getSellTotalCount()));
                        }
                    }
                });
    }

    /**
     * 取得推薦物件
     */
    private void getHouseRecommend(String caseSID) {
        // The section is hidden and the spinner shown until the completion callback decides
        // visibility from the adapter's item count. It is called only when isFromRecommend is
        // false, which is also the only case in which setupViews creates mRecommendAdapter.
        mLayRecommend.setVisibility(View.GONE);
        mRecommendProcessBar.setVisibility(View.VISIBLE);
        DataProvider.getInstance().getServerAPI()
                .houseRecommend("Inquire",
                        Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""),
                        Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID",
                                Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)), 1, caseSID)
                .enqueue(new ResponseHandler<ResHouseRecommendData>(getActivity(), getViewLifecycleOwner()) {
                    @Override
                    public void onSuccess(ResHouseRecommendData data) {
                        if (data != null && data.getObjects() != null) {
                            // The response list is raw and is cast to ListObjects so that an ad
                            // impression is logged for every item before the adapter receives the
                            // list.
                            List objects = data.getObjects();
                            // 記錄廣告曝光
                            for (ListObjects item : (List<ListObjects>) objects) {
                                MatomoUtils.adImpression(getActivity(), item.getCaseSID(), item.getImpid(), item.getAdPosition(), item.getAdName(), item.getAdType(), ClusterType.BUY);
                            }
                            mRecommendAdapter.dataChange(objects);
                        }
                    }

                    @Override
                    public void onCompleted(boolean success, boolean hasError) {
                        mRecommendProcessBar.setVisibility(View.GONE);
                        // After an empty response or a failure the section stays hidden.
                        mLayRecommend.setVisibility(mRecommendAdapter.getItemCount() != 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * 儲存追蹤
     */
    private void collection(int id) {
        // Both follow buttons are disabled until the request's completion callback re-enables
        // them, so a second tap cannot send another request meanwhile. The heart and the price
        // alert share one follow record, so both change together.
        mImgAddFav.setEnabled(false);
        mImgPriceAlert.setEnabled(false);

        mPosObject.getRefererType();

        String action;
        // An id of 0 comes from onLogged after a successful login and is logged like a heart tap.
        // A follow removal sends the stored record id as the delete SID.
        if (mIsAddFav) {
            action = "OBJECT_COLLECTION_DELETE";
            GA4RecordDataFormat model = new GA4RecordDataFormat();
            model.setEventName("click_item");
            model.setScreenName("買屋 | House");
            model.setScreenClass("/buy/house");
            model.setEventCategory("app_buydetail_event");
            model.setBlockName("app_navtop_buydetail");
            //firebase
            if (id == 0 || id == R.id.img_detail_add_fav) {
                model.setTerm("unfollow");
            } else if (id == R.id.img_price_alert) {
                model.setTerm("unfollow-\u964D\u50F9");
            }
            FirebaseEventUtils.logClick(getActivity(), model);

            requestHouseFollow(action, "Delete", String.valueOf(mFavHouseID), mResDetail.getCaseID());
        } else {
            String itemId = mResDetail.getCaseSID();
            String itemName = mResDetail.getCaseName();
            boolean addressReplacement = StringUtils.isNotBlank(mResDetail.getIStagingUrl());
            boolean replacementGuide = StringUtils.isNotBlank(mResDetail.getIntroVideo());
            boolean aiRendering = mResDetail.getIsRender();
            String price = mResDetail.getPrice();
            // A zero down ratio gives the default label. Otherwise the ratio is scaled to percent,
            // for example 0.12 becomes 12.0 before formatting.
            String priceAdjustment = mResDetail.getDownRatio() != 0.0 ? "下降幅度" + YCStringUtils.priceDownRatioFormat(mResDetail.getDownRatio() * 100) : "none(預設)";
            String addressReplacemen = addressReplacement ? "實境找房" : "none(預設)";
            String replacementGuid = replacementGuide ? "專人導覽" : "none(預設)";
            String aiRenderin = aiRendering ? "AI煥裝" : "none(預設)";

            GA4RecordDataFormat model = new GA4RecordDataFormat();
            model.setEventName("add_to_wishlist");
            model.setScreenName("買屋 | House");
            model.setScreenClass("/buy/house");
            model.setEventCategory("app_buydetail_event");
            model.setBlockName("app_navtop_buydetail");
            //firebase
            if (id == 0 || id == R.id.img_detail_add_fav) {
                model.setTerm("housefollow");
            } else if (id == R.id.img_price_alert) {
                model.setTerm("housefollow-\u964D\u50F9");
            }
            model.setItemId(itemId);
            model.setItemName(itemName);
            model.setItemCategory(priceAdjustment);
            model.setItemCategory2(addressReplacemen);
            model.setItemCategory3(replacementGuid);
            model.setItemCategory4("none(預設)");
            model.setItemCategory5(aiRenderin);
            model.setItemListId("app_navtop_buydetail");
            model.setItemListName("app_navtop_buydetail");
            model.setItemPrice(price);
            model.setItemQuantity("1");

            FirebaseEventUtils.logClick(getActivity(), model);
            // The action string is also the cache key. requestHouseFollow's success callback
            // compares it to decide whether the follow was added or removed.
            action = "OBJECT_COLLECTION_ADD";
            requestHouseFollow(action, "Create", null, mResDetail.getCaseID());
        }
    }

    /**
     * 以經紀人個別電話爲主
     */
    private void getMoreHouseInfo() {

        // 隱藏按鈕
        mLayShop.setVisibility(View.GONE);

        // Without request parameters nothing is fetched and the shop block stays hidden.
        if (mPosObject != null) {


            GlobalDataObject Instance = GlobalDataObject.getInstance();
            // Location fields are refreshed from the last known location, with 0 when none is
            // known. Altitude is truncated to an int.
            mPosObject.setUserLatitude(Instance.getLastKnownLocation() == null ? 0
                    : Instance.getLastKnownLocation().getLatitude());
            mPosObject.setUserLongitude(Instance.getLastKnownLocation() == null ? 0
                    : Instance.getLastKnownLocation().getLongitude());
            mPosObject
                    .setUserAltitude(Instance.getLastKnownLocation() == null ? 0
                            : (int) Instance.getLastKnownLocation().getAltitude());

            DataProvider.getInstance().getServerAPI().houseDetail(mPosObject.getMethod(),
                    mPosObject.getMemberToken(), mPosObject.getDeviceUid(),
                    mPosObject.getOSType(), mPosObject.getCaseID(),
                    mPosObject.getCaseSID(), mPosObject.getCaseNo(),
                    mPosObject.getRefererType(), mPosObject.getRefererID(),
                    mPosObject.getUserLatitude(), mPosObject.getUserLongitude(),
                    mPosObject.getUserAltitude(), mAgentMobile, true).enqueue(
                    new ResponseHandler<DetailObjects>(getActivity(), getViewLifecycleOwner()) {

                        @Override
                        public void onCompleted(boolean success, boolean hasError) {
                            // On failure the shop block becomes INVISIBLE rather than GONE, so it
                            // keeps its space in the layout.
                            mLayShop.setVisibility(success ? View.VISIBLE : View.INVISIBLE);
                        }

                        @Override
                        public void onSuccess(DetailObjects res) {

                            // The full response replaces the base detail, and every later reader
                            // sees the richer object.
                            mResDetail = res;
                            Log.d("019_2", "019_2 success");

                            //------------------------------------
                            // Record GA4
                            //------------------------------------
                            String itemId = mResDetail.getCaseSID();
                            String itemName = mResDetail.getCaseName();
                            boolean isHasIStaging = StringUtils.isNotBlank(mResDetail.getIStagingUrl());
                            boolean isHasIntroVideo = StringUtils.isNotBlank(mResDetail.getIntroVideo());
                            boolean isHasIsRender = mResDetail.getIsRender();
                            String currency = "TWD";
                            String price = mResDetail.getPrice();
                            String itemCategory = (mResDetail.getDownRatio() == 0) ? "none(預設)" : "下降幅度"+YCStringUtils.priceDownRatioFormat(mResDetail.getDownRatio() * 100);
                            String itemCategory2 = isHasIStaging ? "實境找房" : "none(預設)";
                            String itemCategory3 = isHasIntroVideo ? "專人導覽" : "none(預設)";
                            String itemCategory5 = isHasIsRender ? "AI煥裝" : "none(預設)";
                            String ITEM_AREA_CITY_DISTRICT = mResDetail.getCounty() + mResDetail.getDistrict();
                            String ITEM_MRT = mResDetail.getStaticMapTip();
                            String ITEM_PIN = mResDetail.getPrice();
                            // Null fields fall back to fixed default labels. The room label uses
                            // the layout text only when the total room count is not 0.
                            String ITEM_PIN2 = mResDetail.getRegisterInfo().getRegArea() != null ? mResDetail.getRegisterInfo().getRegArea() : "建物_不限(預設)";
                            String ITEM_AGE = mResDetail.getHouseInfo().getAge() != null ? mResDetail.getHouseInfo().getAge() : "屋齡_不限(預設)";
                            String ITEM_ROOM = mResDetail.getHouseInfo().getTotalRoom() != 0 ? String.valueOf(mResDetail.getHouseInfo().getLayOut()) : "房數_不限(預設)";
                            String ITEM_FLOOR = mResDetail.getHouseInfo().getFloor() != null ? mResDetail.getHouseInfo().getFloor() : "樓層_不限(預設)";
                            String ITEM_PURPOSE = mResDetail.getHouseInfo().getPurpose() != null ? mResDetail.getHouseInfo().getPurpose() : "用途_不限(預設)";

                            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                            ga4RecordDataFormat.setEventName("view_item");
                            ga4RecordDataFormat.setScreenName("買屋 | House");
                            ga4RecordDataFormat.setScreenClass("/buy/house");
                            ga4RecordDataFormat.setEventCategory("app_buydetail_event");

                            ga4RecordDataFormat.setItemAreaCityDistrict(ITEM_AREA_CITY_DISTRICT);
                            ga4RecordDataFormat.setItemMrt(ITEM_MRT);
                            ga4RecordDataFormat.setItemPin(ITEM_PIN2);
                            ga4RecordDataFormat.setItemAge(ITEM_AGE);
                            ga4RecordDataFormat.setItemRoom(ITEM_ROOM);
                            ga4RecordDataFormat.setItemFloor(ITEM_FLOOR);
                            ga4RecordDataFormat.setItemPurpose(ITEM_PURPOSE);

                            ga4RecordDataFormat.setCurrency(currency);
                            ga4RecordDataFormat.setValue(ITEM_PIN);

                            ga4RecordDataFormat.setItemId(itemId);
                            ga4RecordDataFormat.setItemName(itemName);
                            ga4RecordDataFormat.setItemCategory(itemCategory);
                            ga4RecordDataFormat.setItemCategory2(itemCategory2);
                            ga4RecordDataFormat.setItemCategory3(itemCategory3);
                            ga4RecordDataFormat.setItemCategory5(itemCategory5);
                            ga4RecordDataFormat.setItemListId("app_buydetail_promote");
                            ga4RecordDataFormat.setItemListName("app_buydetail_promote");
                            ga4RecordDataFormat.setItemPrice(price);
                            ga4RecordDataFormat.setItemQuantity("1");


                            FirebaseEventUtils.logClick(DetailFragment.this.getActivity(), ga4RecordDataFormat);

                            // The relisting map entry is shown only when the detail has a
                            // non-empty trade buyer map URL. The click handler checks for null
                            // again.
                            if (mResDetail.getTradeBuyerMapUrl() != null
                                    && !mResDetail.getTradeBuyerMapUrl().isEmpty()) {
                                // 顯示成交地圖按鈕
                                mLayRelisting.setVisibility(View.VISIBLE);
                            } else {
                                // 隱藏成交地圖按鈕
                                mLayRelisting.setVisibility(View.GONE);
                            }

                            // Order matters here. getBuildingOnSale reads the new building info,
                            // and setMoreData fills the views from the full detail. applyImageMode
                            // then rebuilds the pager from the new pictures, keeping whichever
                            // mode the user chose.
                            getBuildingOnSale();
                            DetailFragment.updateMoreData(DetailFragment.this, res);

                            applyImageMode(
                                    isShowingAiClear);

                            // 品牌類型為 1 才顯示 dialog
                            if (res.getShopInfo().getBrandType() == 1) {

                                boolean isShowed = PrefsModule.getInstance().getIsBuyShowed();

                                if (!isShowed) {
                                    ObjectDetailDialog dialog = new ObjectDetailDialog(
                                            DetailFragment.this.getActivity(), "IS_BUY_SHOWED");
                                    dialog.show();
                                    PrefsModule.getInstance().putIsBuyShowed(true);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 還原價格數值
     */
    private double getPrice() {

        try {
            // The price string is parsed with Taiwan number formatting. For example "1,288" gives
            // 1288.0, and NumberFormat.parse ignores trailing characters after a leading number. A
            // missing price or case SID gives 0, and a string that does not start with a number
            // throws ParseException, which is also turned into 0.
            if (mResDetail != null && mResDetail.getPrice() != null
                    && mResDetail.getCaseSID() != null) {

                Number number = NumberFormat.getInstance(Locale.TAIWAN).parse(
                        mResDetail.getPrice());

                if (number != null) {
                    return number.doubleValue();
                }
                return 0d;
            } else {
                return 0d;
            }

        } catch (ParseException e) {
            e.printStackTrace();
            return 0d;
        }
    }

    /**
     * AI 圖片相簿
     */
    private void goAiClearGallery(int currentPosition) {
        if (mResDetail == null || getActivity() == null) {
            return;
        }

        // Without any cleared picture nothing opens.
        ArrayList<Pictures> aiPictures = buildPictureList(true);
        if (aiPictures == null || aiPictures.isEmpty()) {
            return;
        }

        int target;
        // Example in cleared mode with 3 cleared pictures: a position of 5 is clamped to min(5, 2)
        // = 2. In original mode the exact mapping is used instead, so tapping a photo without a
        // cleared version returns silently.
        if (isShowingAiClear) {
            // 顯示 AI 圖時，currentPosition 本來就是 AI 圖片的 index，直接用
            target = Math.max(0, Math.min(currentPosition, aiPictures.size() - 1));
        } else {
            // 一般圖庫時：取第 i 張原圖對應的 AI index，無對應時小於 0
            target = aiIndexForOriginalPositionExact(currentPosition);
            if (target < 0) {
                return; // 不打開，也不顯示錯誤訊息
            }
        }

        android.content.Intent intent = new android.content.Intent(getActivity(), com.android.yungching.activity.AiClearGalleryActivity.class);
        Gson gson = new Gson();
        // The cleared list goes as JSON, and target is the starting index within that list. The
        // full detail and request parameters go along for the gallery screen.
        intent.putExtra("BUNDLE_AI_PICTURES_JSON", gson.toJson(aiPictures));
        intent.putExtra("BUNDLE_CURRENT_PHOTO", target);
        intent.putExtra("BUNDLE_PARAMETER_ISTAGE_DETAIL", mResDetail);
        intent.putExtra("BUNDLE_PARAMETER_DETAIL_POS_OBJECT", mPosObject);
        startActivity(intent);
    }

    /**
     * 影片播放
     */
    private void goAiVideo(String aiClearVideoUrl) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), VideoViewActivity.class);
        // The video screen is asked to open in portrait orientation.
        intent.putExtra("BUNDLE_VIDEO_SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        intent.putExtra("BUNDLE_VIDEO_URL", aiClearVideoUrl);
        startActivity(intent);
    }

    /**
     * AiRender page
     */
    private void goAiRender() {

        // Logs the AI render view with the case SID, then opens the render list with the case SID,
        // the case ID, the detail and the request parameters.
        if (getActivity() != null && mResDetail != null) {

            // 紀錄 AI 煥裝
            MatomoUtils.aiRender(getContext(), mResDetail.getCaseSID());

            Intent intentAiRender = new Intent(getActivity(), AiRenderListActivity.class);

            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_ITEM_CASE_SID", mResDetail.getCaseSID());
            bundle.putString("BUNDLE_ITEM_CASE_ID", mResDetail.getCaseID());
            bundle.putSerializable("BUNDLE_PARAMETER_ISTAGE_DETAIL", mResDetail);
            bundle.putSerializable("BUNDLE_PARAMETER_DETAIL_POS_OBJECT", mPosObject);
            intentAiRender.putExtras(bundle);
            startActivity(intentAiRender);
        }
    }

    /**
     * 社區詳細頁
     */
    private void goBuildingDetail(String communityId) {
        if (getActivity() == null) {
            return;
        }

        // A blank community id opens nothing. A non-numeric one makes Integer.parseInt throw.
        if (mResDetail != null && mResDetail.getBuildingInfo() != null
                && StringUtils.isNotBlank(communityId)) {

            PosBuildingDetail posBuildingDetail = new PosBuildingDetail();
            posBuildingDetail.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(),
                    "PREF_KEY_UUID", Settings.Secure.getString(
                            getActivity().getBaseContext().getContentResolver(), "android_id")));
            posBuildingDetail.setMemberToken(Utils.getDataFromSharedPreference(getActivity(),
                    "PREF_KEY_MEMBER_TOKEN", ""));
            posBuildingDetail.setOSType(1);
            posBuildingDetail.setCommunityID(Integer.parseInt(communityId));
            posBuildingDetail.setMethod("Inquire");

            Intent intent = new Intent(getActivity(), SubActivity.class);
            Bundle arg = new Bundle();
            // The building detail fragment is opened inside SubActivity under fragment tag 26,
            // titled with the building name.
            arg.putInt("BUNDLE_FRAG_TAG", 26);
            arg.putString("BUNDLE_SUBACITVITY_TITLE", mResDetail.getBuildingInfo().getBuildingName());
            arg.putSerializable("BUNDLE_BUILDING_DETAIL", posBuildingDetail);
            intent.putExtras(arg);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 成交地圖
     */
    private void goDealList() {

        if (mResDetail != null) {

            Intent intentDealList = new Intent(getActivity(), HouseDealTradeActivity.class);

            Bundle bundle = new Bundle();
            // Latitude is taken from CoordinateY2 and longitude from CoordinateX2. The same
            // mapping is used by goTrend and by the POI fragment in setData.
            bundle.putDouble("BUNDLE_PARAMETER_ITEM_LATITUDE",
                    mResDetail.getCoordinateY2());
            bundle.putDouble("BUNDLE_PARAMETER_ITEM_LONGITUDE",
                    mResDetail.getCoordinateX2());
            bundle.putString("BUNDLE_PARAMETER_CASE_SID", mResDetail.getCaseSID());
            bundle.putInt("BUNDLE_ITEM_BRAND_TYPE", mResDetail.getShopInfo().getBrandType());
            bundle.putString("BUNDLE_ITEM_P_TYPE", mResDetail.getPType());
            intentDealList.putExtras(bundle);

            // Started for a result with request code 1900. No result is read in this class.
            startActivityForResult(intentDealList, 1900);
        }
    }

    /**
     * 房屋描述頁
     */
    private void goHouseDesc() {

        if (mResDetail != null) {

            Intent intentHouseDesc = new Intent(getActivity(), DetailInfoActivity.class);

            Bundle bundle = new Bundle();
            // Info type 1 opens the description view of DetailInfoActivity. goHouseInfo opens the
            // same activity with type 0 and also passes the building id.
            bundle.putInt("BUNDLE_PARAMETER_HOUSE_INFO_TYPE", 1);
            bundle.putSerializable("BUNDLE_PARAMETER_HOUSE_INFO", mResDetail);
            bundle.putBoolean("BUNDLE_DETAIL_IS_RECOMMEND", isFromRecommend);
            intentHouseDesc.putExtras(bundle);
            startActivity(intentHouseDesc);
        }

    }

    /**
     * 房屋設備頁
     */
    private void goHouseInfo() {

        if (mResDetail != null) {

            Intent intentHouseInfo = new Intent(getActivity(), DetailInfoActivity.class);

            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_PARAMETER_HOUSE_INFO_TYPE", 0);
            bundle.putSerializable("BUNDLE_PARAMETER_HOUSE_INFO", mResDetail);
            bundle.putBoolean("BUNDLE_DETAIL_IS_RECOMMEND", isFromRecommend);
            bundle.putString("BUNDLE_PARAMETER_HOUSE_BUILDING_ID", mBuildingId);
            intentHouseInfo.putExtras(bundle);
            startActivity(intentHouseInfo);
        }
    }

    /**
     * 房屋下架原因
     */
    private void goHouseOff() {
        if (getActivity() == null) {
            return;
        }

        // Called when the base response carries no case ID, SID or number. The off-shelf screen
        // receives the ids from the original request, since the response has none.
        PosHouseOff mPosHouseOff = new PosHouseOff();
        mPosHouseOff.setCaseID(mPosObject.getCaseID());
        mPosHouseOff.setCaseSID(mPosObject.getCaseSID());
        mPosHouseOff.setCaseNo(mPosObject.getCaseNo());
        mPosHouseOff.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(),
                "PREF_KEY_UUID", Settings.Secure.getString(
                        getActivity().getBaseContext().getContentResolver(), "android_id")));
        mPosHouseOff.setOSType(1);
        mPosHouseOff.setMemberToken(Utils.getDataFromSharedPreference(getActivity(),
                "PREF_KEY_MEMBER_TOKEN", ""));

        Intent intent = new Intent(getActivity(), SubActivity.class);
        Bundle arg = new Bundle();

        arg.putInt("BUNDLE_FRAG_TAG", 18);
        arg.putString("BUNDLE_FROM_FRAGMENT", "DetailFragment");
        arg.putSerializable("HOUSE_OFF", mPosHouseOff);
        arg.putString("BUNDLE_SUBACITVITY_TITLE", mResDetail.getCaseName());
        intent.putExtras(arg);
        getActivity().startActivity(intent);
        // The host activity is finished, so the empty detail screen is not left behind the
        // off-shelf screen.
        getActivity().finish();
    }

    /**
     * iStage View
     */
    private void goIStageView() {
        if (getActivity() != null && mResDetail != null) {

            // 紀錄 VR 瀏覽
            MatomoUtils.viewVR(getActivity(), mResDetail.getCaseSID());

            Intent intent = new Intent(getActivity(), SubActivity.class);
            Bundle arg = new Bundle();
            // Fragment tag 24 is the web view screen inside SubActivity. Web type 1001 is used
            // here, and goVR3D uses 1002 with the same tag.
            arg.putInt("BUNDLE_FRAG_TAG", 24);
            arg.putInt("BUNDLE_PARAMETER_STREET_WEB_TYPE", 1001);
            arg.putSerializable("BUNDLE_PARAMETER_ISTAGE_DETAIL", mResDetail);
            arg.putSerializable("BUNDLE_PARAMETER_DETAIL_POS_OBJECT", mPosObject);
            intent.putExtras(arg);
            getActivity().startActivity(intent);
        }
    }


    /**
     * loan
     */
    private void goLoanCalculator() {
        String loanGASreenName = "/buy/detail/loan";
        // Referer type 36 switches the loan screen name to the iplus variant. mTracker comes from
        // the base fragment.
        if (mPosObject.getRefererType() == 36) {
            loanGASreenName = "/buy/detail_iplus/loan";
        }

        mTracker.setScreenName(loanGASreenName);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder().setCategory("buy")
                .setAction("tap").setLabel("buy_detail_loan").build());
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), SubActivity.class);
            Bundle arg = new Bundle();
            arg.putInt("BUNDLE_FRAG_TAG", 10);
            arg.putString("BUNDLE_FROM_FRAGMENT", "DetailFragment");
            arg.putBoolean("BUNDLE_IS_HIGH_RISE", mResDetail.isHighRiseBuilding());
            arg.putSerializable("DETAIL", mResDetail);
            intent.putExtras(arg);
            getActivity().startActivity(intent);
        }
    }

    /**
     * 房屋相簿
     */
    private void goPhotoGallery(int imagePosition) {

        if (mResDetail != null) {

            // 紀錄房屋規格
            MatomoUtils.detailSpec(getContext(), mResDetail.getCaseSID());

            Intent intentHouseInfo = new Intent(getActivity(), PhotoGalleryActivity.class);
            Bundle bundle = new Bundle();
            Gson gson = new Gson();
            PhotoViewParams photoViewParams = new PhotoViewParams();

            // The case SID is included only for brand type 1. The full original picture list is
            // sent, so imagePosition must be an index into that list, which is why the single-tap
            // handler uses it only in original mode.
            if (mResDetail.getShopInfo() != null
                    && mResDetail.getShopInfo().getBrandType() == 1) {

                // 品牌類型為 1 的物件才帶 caseSID
                photoViewParams.setCaseSID(mResDetail.getCaseSID());
            }
            photoViewParams.setPictures(mResDetail.getPictures());
            photoViewParams.setCaseName(mResDetail.getCaseName());
            photoViewParams.setCaseAddress(mResDetail.getAddress());
            photoViewParams.setOriginalPrice(mResDetail.getLastPrice());
            photoViewParams.setNewPrice(mResDetail.getPrice());
            photoViewParams.setReferType(String.valueOf(mPosObject.getRefererType()));
            bundle.putString("BUNDLE_PHOTO_VIEW_PARAMS", gson.toJson(photoViewParams));
            bundle.putInt("BUNDLE_CURRENT_PHOTO", imagePosition);
            bundle.putInt("BUNDLE_CURRENT_TYPE", 0);
            intentHouseInfo.putExtras(bundle);

            startActivity(intentHouseInfo);
        }
    }

    /**
     * 行情走勢頁
     */
    private void goTrend() {

        Intent intentTrend = new Intent(getActivity(), TrendActivity.class);
        intentTrend.putExtra("BUNDLE_ADDRESS", mResDetail.getAddress());
        intentTrend.putExtra("BUNDLE_ITEM_CASE_SID", mResDetail.getCaseSID());
        intentTrend.putExtra("BUNDLE_ITEM_BRAND_TYPE", mResDetail.getShopInfo().getBrandType());
        intentTrend.putExtra("BUNDLE_ITEM_P_TYPE", mResDetail.getPType());

        intentTrend.putExtra("BUNDLE_PARAMETER_ITEM_LATITUDE", mResDetail.getCoordinateY2());
        intentTrend.putExtra("BUNDLE_PARAMETER_ITEM_LONGITUDE", mResDetail.getCoordinateX2());
        // The community id is sent only when building info exists. The screen is started for a
        // result with request code 1901.
        if (mResDetail.getBuildingInfo() != null) {
            intentTrend.putExtra("BUNDLE_ITEM_COMMUNITY_ID", mResDetail.getBuildingInfo().getCommunityID());
        }

        startActivityForResult(intentTrend, 1901);
    }

    private void goVR3D() {
        // Does nothing unless the detail has a non-blank 3D iStaging URL.
        if (mResDetail != null && StringUtils.isNotBlank(mResDetail.getiStaging3DUrl())) {
            Intent intent = new Intent(getActivity(), SubActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_FRAG_TAG", 24);
            bundle.putInt("BUNDLE_PARAMETER_STREET_WEB_TYPE", 1002);
            bundle.putSerializable("BUNDLE_PARAMETER_ISTAGE_DETAIL", mResDetail);
            bundle.putSerializable("BUNDLE_PARAMETER_DETAIL_POS_OBJECT", mPosObject);
            intent.putExtras(bundle);

            getActivity().startActivity(intent);
        }
    }


    private void goVideoTour(String url) {
        if (getActivity() != null) {
            Intent intent = new Intent();
            // Brand type 1 plays the given URL directly in VideoViewActivity with orientation 0,
            // which is ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE. Other brands ignore the argument
            // and open a web page built from the case SID.
            if (mResDetail.getShopInfo().getBrandType() == 1){
                intent.setClass(getActivity(), VideoViewActivity.class);
                intent.putExtra("BUNDLE_VIDEO_SCREEN_ORIENTATION", 0);
                intent.putExtra("BUNDLE_VIDEO_URL",url);
            } else {
                url = "https://buy.realty.example/house/" + mResDetail.getCaseSID() + "/introvideo";
                intent.setClass(getActivity(), WebViewActivity.class);
                intent.putExtra("BUNDLE_WEB_URL",url);
                intent.putExtra("BUNDLE_PARAMETER_TITLE",mResDetail.getCaseName()+"專人導覽");
            }
            this.startActivity(intent);
            MatomoUtils.itemVideo(getContext(), mResDetail.getCaseSID());
        }
    }

    // Static entry point that re-runs setData on the given fragment.
    public static void reloadData(DetailFragment obj) {
        obj.setData();
    }

    private void handleFavBtn(boolean isAddFav) {
        // Both buttons show the same state. When followed, the record id comes from the detail;
        // when not followed it is 0, so a later delete never reuses a stale id.
        mIsAddFav = isAddFav;

        if (isAddFav) {
            mImgAddFav.setImageResource(R.drawable.tracking_on);
            mImgPriceAlert.setImageResource(R.drawable.price_drop_alert_on);
            mFavHouseID = mResDetail.getFavoriteHouseID();
        } else {
            mImgAddFav.setImageResource(R.drawable.tracking);
            mImgPriceAlert.setImageResource(R.drawable.price_drop_alert_off);
            mFavHouseID = 0;
        }

        // The new follow state is posted on the shared bus together with the case SID, for any
        // subscriber registered for FollowEvent.
        BusProvider.getInstance().post(new FollowEvent(mResDetail.getCaseSID(), mIsAddFav));
    }

    /*濾鏡功能*/

    private boolean hasAnyClearUrl(ArrayList<Pictures> pictures) {
        // Returns true as soon as one picture passes the same non-blank clearUrl test that
        // hasClear uses.
        if (pictures == null) return false;
        for (Pictures p : pictures) {
            if (p != null && p.getClearUrl() != null && !p.getClearUrl().trim().isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private boolean hasClear(Pictures item) {
        // A null picture, a null clearUrl or one that is blank after trimming counts as having no
        // cleared version. For example "  " gives false.
        return item != null
                && item.getClearUrl() != null
                && !item.getClearUrl().trim().isEmpty();
    }

    private boolean hasClearUrlAtPosition(int position) {
        if (mResDetail == null || mResDetail.getPictures() == null) {
            return false;
        }

        ArrayList<Pictures> pics = mResDetail.getPictures();
        // Positions are indexes into mResDetail's original picture list. Positions out of range
        // give false rather than throwing.
        if (position < 0 || position >= pics.size()) {
            return false;
        }

        return hasClear(pics.get(position));
    }

    // Static entry point used by the full-detail callback to run setMoreData.
    public static void updateMoreData(DetailFragment detailFragment, DetailObjects resDetail) {
        detailFragment.setMoreData(resDetail);
    }

    // index is 1-based. The page listener passes position + 1.
    public static void updatePageIndex(DetailFragment detailFragment, int index) {
        detailFragment.setupPageIndex(index);
    }


    // True when at least 24 hours have passed since the last acknowledgement. It is also true when
    // none was ever stored, because the stored default is 0.
    public static boolean isAiClearWarningNeeded(DetailFragment detailFragment) {
        return detailFragment.shouldShowAiClearWarning();
    }

    // Shows the warning dialog. The runnable runs only after the user acknowledges it.
    public static void runAfterAiClearWarning(DetailFragment detailFragment, Runnable then) {
        detailFragment.showAiClearWarningThen(then);
    }

    private void login(int rid) {
        if (getActivity() != null) {
            final WarningDialog dialog = new WarningDialog(getActivity());
            dialog.setDialogTitle(getActivity().getString(R.string.login));

            String desc;
            // The heart and price-alert buttons show the follow-login text. Every other caller
            // shows the chat-login text, and only the instant-message bar gets its own OK label.
            if (rid == R.id.img_detail_add_fav || rid == R.id.img_price_alert) {
                desc = getActivity().getString(R.string.login_house_follow_detail);
            } else {
                desc = getActivity().getString(R.string.dialog_im_message);

            }

            dialog.setDialogContent(desc);

            String okBtnStr;
            if (rid == R.id.lay_instant_message) {
                okBtnStr = getActivity().getString(R.string.dialog_im_button);
            } else {
                okBtnStr = getActivity().getString(R.string.ok);
            }
            dialog.setOKBtnOnClickListener(okBtnStr, v -> {
                int cloneRid = rid;
                // The heart and price alert are both sent to the login screen as request type
                // 1411, which onLogged turns into collection(0). Any other id is passed through,
                // and onLogged hands it to message.
                if (rid == R.id.img_detail_add_fav || rid == R.id.img_price_alert) {
                    cloneRid = 1411;
                }
                Intent intent = new Intent(getActivity(), EntryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");
                bundle.putInt("BUNDLE_REQUEST_TYPE", cloneRid);
                intent.putExtras(bundle);

                startActivity(intent);
                dialog.dismiss();
            });
            dialog.setCancelBtnOnClickListener(v -> dialog.dismiss());
            dialog.show();
        }
    }


    public static void showEventFor(DetailFragment detailFragment, int status) {
        detailFragment.showEvent(status);
    }

    private void message(int id) {
        FacebookEventUtils.openChat(getActivity(),mResDetail.getCaseSID());

        // Users flagged as blocked in preferences get an information dialog only, and no chat is
        // opened.
        if (Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_USER_BLOCK", false)) {
            WarningDialog warningDialog = new WarningDialog(getActivity());
            warningDialog.setDialogTitle(getString(R.string.im_dialog_message_title));
            warningDialog.setDialogContent(getString(R.string.im_dialog_message_block));
            warningDialog.setOKBtnOnClickListener(getString(R.string.contact_me_ok), v -> warningDialog.dismiss());
            warningDialog.show();
        } else {
            String content;
            String topic;
            // The topic codes match the ones onClick sends with its chat log: 5 for ask-deal, 2
            // for the shop chat button, 8 for ask-map and 1 for everything else, including the
            // bottom bar and login results.
            if (id == R.id.btn_im_ask_deal) {
                content = getString(R.string.im_dialog_message_unit_price);
                topic = "5";
            } else if (id == R.id.lay_detail_shop_im) {
                content = getString(R.string.im_dialog_message_default);
                topic = "2";
            } else if (id == R.id.btn_im_ask_map) {
                content = getString(R.string.im_dialog_message_map);
                topic = "8";
            } else {
                content = getString(R.string.im_dialog_message_default);
                topic = "1";
            }

            WarningDialog warningDialog = new WarningDialog(getActivity());
            warningDialog.setDialogTitle(getString(R.string.im_dialog_message_title));
            warningDialog.setDialogContent(content);
            warningDialog.setOKBtnOnClickListener(getString(R.string.contact_me_ok), v -> {
                // On confirm, the chosen topic is logged and a chat opens with topic type 0,
                // tagged with the case SID and carrying the topic code.
                MatomoUtils.chatConfirm(getActivity(),topic,mResDetail.getCaseSID());
                Intent intent = new Intent(getActivity(), NewChatActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("TopicType", 0);
                bundle.putString("TopicTag", mResDetail.getCaseSID());
                bundle.putString("TopicOnlineAsk", topic);
                intent.putExtras(bundle);
                startActivity(intent);
                warningDialog.dismiss();
            });
            warningDialog.setCancelBtnOnClickListener(getString(R.string.cancel), view -> warningDialog.dismiss());
            warningDialog.show();
        }
    }


    // Static entry point used by the page-change listener. position is an index into the original
    // list.
    public static void refreshAiClearTabState(DetailFragment fragment, int position) {
        fragment.updateAiClearTabStateForPosition(position);
    }

    // 重新建立頁面
    public static DetailFragment newInstance() {
        // Returns a fresh instance with no arguments. Parameters reach it later through the data
        // bundle or the activity intent read in onCreate.
        return new DetailFragment();
    }

    public static String getLogTag() {
        return TAG;
    }

    private int originalPositionForAiIndex(int aiIndex) {
        if (mResDetail == null || mResDetail.getPictures() == null) return -1;
        // Inverse of aiIndexForOriginalPosition. With clearUrl on pictures 1 and 3, cleared index
        // 0 gives 1 and cleared index 1 gives 3. An index past the last cleared picture, or a
        // negative one, gives -1, because the counter is incremented before it is compared.
        int cnt = -1;
        for (int i = 0; i < mResDetail.getPictures().size(); i++) {
            Pictures p = mResDetail.getPictures().get(i);
            if (p != null && p.getClearUrl() != null && !p.getClearUrl().trim().isEmpty()) {
                cnt++;
                if (cnt == aiIndex) return i;
            }
        }
        return -1;
    }

    private void requestHouseFollow(String requestCacheKey, String followMethod, String deleteSID, String caseID) {
        if (getActivity() != null) {
            // The cache key is stored in the shared fragment state. The success callback compares
            // the same key to decide between the add and delete branches.
            mState.setLastRequestCacheKey(requestCacheKey);

            PosHouseFollow posFollowObject = new PosHouseFollow();
            posFollowObject.setOSType(1);
            String uuid = "";
            uuid = Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)
            );
            posFollowObject.setDeviceUid(uuid);
            posFollowObject.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
            posFollowObject.setDeleteSID(deleteSID);
            posFollowObject.setReturnList(0);
            posFollowObject.setCaseID(caseID);
            posFollowObject.setCaseSID(null);
            posFollowObject.setMethod(followMethod);

            Call<ResGeneric<ResHouseFollowData>> call;
            // Only "Create" and "Delete" send a request. Create posts the whole object, while
            // Delete passes its fields one by one.
            switch (followMethod) {
                case "Create":
                    call = DataProvider.getInstance().getServerAPI().followHouseCreate(posFollowObject);
                    break;
                case "Delete":
                    call = DataProvider.getInstance().getServerAPI().followHouseDelete(posFollowObject.getMethod(), posFollowObject.getMemberToken(), posFollowObject.getDeviceUid(), posFollowObject.getOSType(), posFollowObject.getDeleteSID(), posFollowObject.getReturnList(), posFollowObject.getCaseSID());
                    break;
                default:
                    return;
            }

            call.enqueue(new ResponseHandler<ResHouseFollowData>(getActivity(), getViewLifecycleOwner()) {
                @Override
                public void onSuccess(ResHouseFollowData data) {
                    if (mResDetail != null) {

                        MatomoUtils.followItem(DetailFragment.this.getActivity(),mResDetail.getCaseSID());

                        if ("OBJECT_COLLECTION_DELETE".equals(requestCacheKey)) {
                            // After a delete, handleFavBtn(false) resets the icons and the record
                            // id to 0.
                            handleFavBtn(false);

                            // The toast text depends on which button started the request, as
                            // recorded in buttonType.
                            if ("降價通知".equals(buttonType)) {
                                SingleToast.show(DetailFragment.this.getActivity(),
                                        DetailFragment.this.getString(R.string.obj_list_price_alert_off), Toast.LENGTH_SHORT);
                            } else if ("愛心".equals(buttonType)) {
                                SingleToast.show(DetailFragment.this.getActivity(),
                                        DetailFragment.this.getString(R.string.obj_list_delete_follow), Toast.LENGTH_SHORT);
                            }
                        } else if ("OBJECT_COLLECTION_ADD".equals(requestCacheKey)) {
                            // The created record id must be stored on the detail before
                            // handleFavBtn(true) runs, because handleFavBtn reads it into
                            // mFavHouseID for a later delete.
                            mResDetail.setFavoriteHouseID(data.getCreatedSID());
                            handleFavBtn(true);

                            if ("降價通知".equals(buttonType)) {
                                SingleToast.show(DetailFragment.this.getActivity(),
                                        DetailFragment.this.getString(R.string.obj_list_price_alert_on), Toast.LENGTH_SHORT);
                            } else if ("愛心".equals(buttonType)) {
                                SingleToast.show(DetailFragment.this.getActivity(),
                                        DetailFragment.this.getString(R.string.obj_list_add_follow), Toast.LENGTH_SHORT);
                            }
                        }
                    }
                }

                @Override
                public void onCompleted(boolean isSuccess, boolean isCancelled) {
                    // Re-enables both buttons that collection disabled.
                    mImgAddFav.setEnabled(true);
                    mImgPriceAlert.setEnabled(true);
                }
            });
        }
    }

    // Fills the detail screen with the loaded house data.
    private void setData() {

        // The function bar hidden by startRequestDetailData is shown again. After filling the
        // views, the method starts the recommend request, the banner and getMoreHouseInfo, in that
        // order.
        mFunctionView.setVisibility(View.VISIBLE);

        // Counts hidden mark icons. When all four are hidden the whole row is hidden. For example,
        // if only the water-leak warranty mark is true, the count is 3 and the row stays visible.
        int i = 0;

        if (null != mResDetail) {

            if (mResDetail.getMarks() != null) {
                mLinImgBtn.setVisibility(View.VISIBLE);
                //短期交易圖示
                if (mResDetail.getMarks().isNotShort()) {
                    imgSwingtrade.setVisibility(View.VISIBLE);
                } else {
                    imgSwingtrade.setVisibility(View.GONE);
                    i++;
                }
                //凶宅圖示
                if (mResDetail.getMarks().isNotHaunted()) {
                    imgHaunted.setVisibility(View.VISIBLE);
                } else {
                    imgHaunted.setVisibility(View.GONE);
                    i++;
                }
                //輻射圖示
                if (mResDetail.getMarks().isNotRadiant()) {
                    imgRadiation.setVisibility(View.VISIBLE);
                } else {
                    imgRadiation.setVisibility(View.GONE);
                    i++;
                }
                //防水圖示
                if (mResDetail.getMarks().isWaterLeakageWarranty()) {
                    imgWaterleak.setVisibility(View.VISIBLE);
                } else {
                    imgWaterleak.setVisibility(View.GONE);
                    i++;
                }

                if (i == 4) {
                    mLinImgBtn.setVisibility(View.GONE);
                }

            } else {
                mLinImgBtn.setVisibility(View.GONE);
            }

            // The case SID and the parsed price go to the view-detail analytics event. An
            // unparsable price is sent as 0.
            double price = getPrice();
            FacebookEventUtils.viewDetail(getActivity(), mResDetail.getCaseSID(), price);
            MatomoUtils.viewItem(getActivity(), mResDetail.getCaseSID(), "house_detail");

            if (mView != null) {
                mTxtCaseName.setText(mResDetail.getCaseName());

                if (mImgExclusive != null) {
                    mImgExclusive.setVisibility(mResDetail.isExclusive() ? View.VISIBLE : View.GONE);
                }
                mTxtAddress.setText(mResDetail.getAddress());

                mTxtPrice.setText(getString(R.string.detail_price_with_unit, mResDetail.getPrice()));
                mTxtPriceInfo.setText(getString(R.string.total_price_with_note, TextUtils.isEmpty(mResDetail.getPriceNote()) ? "" : mResDetail.getPriceNote()));

                // The struck-through old price is set only for discounted listings. The drop label
                // needs both the discount flag and a non-zero ratio, so 0.08 is shown through the
                // formatter as 8.0.
                if (mResDetail.getIsDiscount()) {
                    mTxtOldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    mTxtOldPrice.setText(getString(R.string.detail_price_with_unit, mResDetail.getLastPrice()));
                }

                if (mTxtPriceDown != null && getActivity() != null) {
                    if (mResDetail.getIsDiscount() && mResDetail.getDownRatio() != 0) {
                        mTxtPriceDown.setVisibility(View.VISIBLE);
                        mTxtPriceDown.setText(YCStringUtils.priceDownRatioFormat(mResDetail.getDownRatio() * 100D));
                    } else {
                        mTxtPriceDown.setVisibility(View.GONE);
                    }
                }

                mTxtCaseNo.setText(mResDetail.getCaseNo());
                String LifeMapAddress = "";
                // Square type 0 shows the land area and any other type shows the registered area,
                // with "--" when that value is blank. The layout rows appear only for square type
                // 2.
                int SquareType = mResDetail.getSquareType();
                mTxtPinTitle.setText(getString(SquareType == 0 ? R.string.land_pin : R.string.regular_area));

                if (mResDetail.getRegisterInfo() != null) {
                    String LandPin = StringUtils.isBlank(mResDetail.getRegisterInfo().getLandPin()) ? "--" : mResDetail.getRegisterInfo().getLandPin();
                    String RegArea = StringUtils.isBlank(mResDetail.getRegisterInfo().getRegArea()) ? "--" : mResDetail.getRegisterInfo().getRegArea();
                    LifeMapAddress = SquareType == 0 ? getString(R.string.detail_area_with_unit, LandPin) : getString(R.string.detail_area_with_unit, RegArea);
                }
                mTxtPin.setText(LifeMapAddress);

                if (SquareType == 2) {
                    mTxtLayout.setVisibility(View.VISIBLE);
                    mTxtLayoutTitle.setVisibility(View.VISIBLE);
                    mLayoutLine.setVisibility(View.VISIBLE);
                    mTxtAddLayout.setVisibility(View.VISIBLE);
                    mTxtLayout.setText(mResDetail.getHouseInfo().getLayOut());
                    mTxtAddLayout.setText(mResDetail.getHouseInfo().getAddLayOut());
                } else {
                    mTxtLayout.setVisibility(View.GONE);
                    mLayoutLine.setVisibility(View.GONE);
                    mTxtLayoutTitle.setVisibility(View.GONE);
                    mTxtAddLayout.setVisibility(View.GONE);
                }

                mLayShop.setVisibility(View.GONE);
                AgentInfo agentInfo = mResDetail.getAgentInfo();
                ShopInfo shopInfo = mResDetail.getShopInfo();
                mResMobile = shopInfo.getShopPhone();

                // Only brand type 1 counts as not showing the shop layout. The title is the agent
                // title for an agent recommendation or a brand-1 listing, and the shop title
                // otherwise.
                boolean isShopLayoutVisible = shopInfo.getBrandType() != 1;

                if (getActivity() != null && agentInfo != null && isRecommendFromAgent) {
                    mTxtShopTitle.setText(R.string.detail_title_agent);
                } else if (isShopLayoutVisible) {
                    mTxtShopTitle.setText(R.string.detail_title_shop);
                } else {
                    mTxtShopTitle.setText(R.string.detail_title_agent);
                }

                // Chat buttons appear only for brand type 1 listings when the user is logged out
                // or chat is enabled. Each button is set to GONE and then to its final state, so
                // only the second value counts. Instant message and price alert are also hidden
                // for ad top picks, and the price alert is hidden for one fixed case SID.
                boolean b = !isShopLayoutVisible && (!isLogin() || isIM());
                mLayIMAskDeal.setVisibility(View.GONE);
                mLayIMAskDeal.setVisibility(b ? View.VISIBLE : View.GONE);
                mIMAskDealBtn.setVisibility(View.GONE);
                mIMAskDealBtn.setVisibility(b ? View.VISIBLE : View.GONE);
                mIMAskMapBtn.setVisibility(View.GONE);
                mIMAskMapBtn.setVisibility(b ? View.VISIBLE : View.GONE);
                mIMBtn.setVisibility(View.GONE);
                mIMBtn.setVisibility(b && !isAdvertiseTopPicks ? View.VISIBLE : View.GONE);
                mImgPriceAlert.setVisibility(b && !isAdvertiseTopPicks && !"7428544".equals(mResDetail.getCaseSID()) ? View.VISIBLE : View.GONE);
                // The image-mode tabs are shown only when the detail reports cleared pictures.
                mLayImgMode.setVisibility(mResDetail != null && mResDetail.isClear() ? View.VISIBLE : View.GONE);
                mIMShopBtn.setVisibility(View.GONE);
                mIMShopBtn.setVisibility(b ? View.VISIBLE : View.GONE);
                // An agent recommendation hides every chat and message button, whatever was
                // decided above.
                if (isRecommendFromAgent) {
                    mIMAskDealBtn.setVisibility(View.GONE);
                    mIMAskMapBtn.setVisibility(View.GONE);
                    mIMBtn.setVisibility(View.GONE);
                    mIMShopBtn.setVisibility(View.GONE);

                    mLeaveMsgBtn.setVisibility(View.GONE);
                    mLayMsg.setVisibility(View.GONE);

                }

                // Each highlight becomes a row with an icon and text. Every row except the last
                // gets a bottom margin. A 16dp spacer follows the last row, and the description
                // views are hidden.
                if (mResDetail.getHighlights() != null && !mResDetail.getHighlights().isEmpty()) {
                    for (int j = 0; j < mResDetail.getHighlights().size(); j++) {
                        LinearLayout linearLayout = new LinearLayout(getActivity());
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                        ImageView imageView = new ImageView(getActivity());
                        imageView.setImageResource(R.drawable.highlights);
                        LinearLayout.LayoutParams imgLayoutParams =
                                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        imageView.setLayoutParams(imgLayoutParams);
                        imageView.setBaselineAlignBottom(true);
                        imageView.setAdjustViewBounds(true);

                        TextView txtView = new TextView(getActivity());
                        txtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                        txtView.setTextColor(getResources().getColor(R.color.text_gray_30));
                        txtView.setText(mResDetail.getHighlights().get(j));
                        txtView.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT));

                        linearLayout.addView(imageView);
                        linearLayout.addView(txtView);
                        linearLayout.setGravity(Gravity.CENTER_VERTICAL);

                        if (j < (mResDetail.getHighlights().size() - 1)) {
                            LinearLayout.LayoutParams linearLayoutParams =
                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            linearLayoutParams.setMargins(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.item_spacing));
                            linearLayout.setLayoutParams(linearLayoutParams);
                        }

                        mLinearHighlight.addView(linearLayout);
                    }
                    //增加一個高16dp的TextView才不會跟底部黏在一起。
                    TextView txtEmptyView = new TextView(getActivity());
                    txtEmptyView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            getResources().getDimensionPixelSize(R.dimen.item_spacing_16dp)));
                    mLinearHighlight.addView(txtEmptyView);

                    mTxtMoreHouseDesc.setVisibility(View.GONE);
                    mTxtDescription.setVisibility(View.GONE);
                } else {
                    String features;
                    if (StringUtils.isNotBlank(mResDetail.getCaseFeature())) {
                        // A literal backslash-n in the feature text becomes a real line break.
                        // Text of at most 60 characters is shown in full. Longer text shows only
                        // its first 59 characters in the "more" template and reveals the link to
                        // the full description, so an 80-character text is cut to 59.
                        features = mResDetail.getCaseFeature().replace("\\n", "\n");
                    } else {
                        features = "";
                    }
                    if (StringUtils.length(features) <= 60) {
                        mTxtMoreHouseDesc.setVisibility(View.GONE);
                        mTxtDescription.setText(features);
                    } else {
                        mTxtMoreHouseDesc.setVisibility(View.VISIBLE);
                        mTxtDescription.setText(getString(R.string.detail_desc_more, features.substring(0, 59)));
                    }
                }

                //生活機能塞資料
                BaseMVVMFragment fragmentPOI = new POIFragment();
                Bundle b1 = new Bundle();
                b1.putInt("BUNDLE_FRAG_TAG", 3);
                b1.putSerializable("DETAIL", new POIObject(
                        mResDetail.getCoordinateY2(),
                        mResDetail.getCoordinateX2(),
                        mResDetail.getCaseSID(),
                        mResDetail.getCaseName(),
                        mResDetail.getAddress()));
                b1.putInt("BUNDLE_CURRENT_TYPE", 0);
                b1.putBoolean("BUNDLE_POI_IN_DETAIL", true);
                b1.putString("BUNDLE_POI_COUNTY", mResDetail.getCounty());
                b1.putString("BUNDLE_POI_DISTRICT", mResDetail.getDistrict());
                fragmentPOI.setDataBundle(b1);

                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.lay_poi_container, fragmentPOI);
                transaction.commitAllowingStateLoss();

                mTxtLifeMapAddress.setText(mResDetail.getAddress());
                // Each detail row is hidden when its value is blank. The registered-area row joins
                // the registered area with unit and the car area.
                if (StringUtils.isBlank(mResDetail.getUnitPrice())) {
                    mLayUnitPrice.setVisibility(View.GONE);
                } else {
                    mTxtUnitPrice.setText(mResDetail.getUnitPrice());
                }
                if (StringUtils.isBlank(mResDetail.getRegisterInfo().getRegArea()) && StringUtils.isBlank(mResDetail.getRegisterInfo().getCarArea())) {
                    mLayRegArea.setVisibility(View.GONE);
                } else {
                    String RegStr = getString(R.string.detail_area_with_unit, mResDetail.getRegisterInfo().getRegArea()) + mResDetail.getRegisterInfo().getCarArea();
                    mTxtRegArea.setText(RegStr);
                }
                if (StringUtils.isBlank(mResDetail.getRegisterInfo().getLandPin())) {
                    mLayLandPin.setVisibility(View.GONE);
                } else {
                    mTxtLandPin.setText(getString(R.string.detail_area_with_unit, mResDetail.getRegisterInfo().getLandPin()));
                }
                if (StringUtils.isBlank(mResDetail.getRegisterInfo().getAreaValue())) {
                    mLayArea.setVisibility(View.GONE);
                } else {
                    mTxtAreaTitle.setText(mResDetail.getRegisterInfo().getAreaName());
                    mTxtArea.setText(getString(R.string.detail_area_with_unit, mResDetail.getRegisterInfo().getAreaValue()));
                }
                if (StringUtils.isBlank(mResDetail.getHouseInfo().getType())) {
                    mLayCaseType.setVisibility(View.GONE);
                } else {
                    mTxtCaseType.setText(mResDetail.getHouseInfo().getType());
                }

                if (StringUtils.isBlank(mResDetail.getHouseInfo().getAge())) {
                    mLayHouseAge.setVisibility(View.GONE);
                } else {
                    mTxtHouseAge.setText(getString(R.string.detail_age_with_unit, mResDetail.getHouseInfo().getAge()));
                }
                if (StringUtils.isBlank(mResDetail.getHouseInfo().getFloor())) {
                    mLayFloor.setVisibility(View.GONE);
                } else {
                    mTxtFloor.setText(mResDetail.getHouseInfo().getFloor());
                }
                // Both branches hide the second parking row. setMoreData later fills the parking
                // rows from the full detail.
                if (StringUtils.isBlank(mResDetail.getHouseInfo().getParkingSpace())) {
                    mTxtParking.setText("無");
                    mLayParkingSpace2.setVisibility(View.GONE);
                } else {
                    mTxtParking.setText(mResDetail.getHouseInfo().getParkingSpace());
                    mLayParkingSpace2.setVisibility(View.GONE);
                }

                BuildingInfo buildingInfo = mResDetail.getBuildingInfo();
                // Cleared here and set again by setMoreData from the full detail's building info.
                mBuildingId = "";
                if (buildingInfo == null) {
                    mLayBuilding.setVisibility(View.GONE);
                    mLayManageType.setVisibility(View.GONE);
                } else {
                    if (StringUtils.isBlank(buildingInfo.getBuildingName())) {
                        mLayBuilding.setVisibility(View.GONE);
                    } else {
                        mTxtBuilding.setVisibility(View.VISIBLE);
                        mTxtBuilding.setText(buildingInfo.getBuildingName());
                        mLayValueBuilding.setVisibility(View.GONE);
                    }

                    if (StringUtils.isBlank(buildingInfo.getManageType())) {
                        mLayManageType.setVisibility(View.GONE);
                    } else {
                        mTxtMangerType.setText(buildingInfo.getManageType());
                    }
                }

                if (StringUtils.isBlank(mResDetail.getLoan())) {
                    mLayLoan.setVisibility(View.GONE);
                } else {
                    mTxtLoan.setText(mResDetail.getLoan());
                }

                if (StringUtils.isNotBlank(mResDetail.getSpcUrl())) {
                    mLaySpec.setVisibility(View.VISIBLE);

                    // The spec image URL is requested at mImgSpec's current width and height.
                    Picasso.get()
                            .load(ImageUtils.getRawPhotoURL(mResDetail.getSpcUrl(),
                                    mImgSpec.getWidth(), mImgSpec.getHeight()))
                            .placeholder(R.drawable.default_image_tr)
                            .into(mImgSpec);

                } else {
                    mLaySpec.setVisibility(View.GONE);
                }

                mSpecIstage.setVisibility(StringUtils.isNotBlank(mResDetail.getIStagingUrl()) ? View.VISIBLE : View.GONE);

                // Each feature button depends on its own URL or flag. The grey cover bar is hidden
                // only when none of the four buttons is visible.
                mBtnAiRender.setVisibility(mResDetail.getIsRender() ? View.VISIBLE : View.GONE); //AI擬真
                mBtnAiVideo.setVisibility(!TextUtils.isEmpty(mResDetail.getAiUrl()) ? View.VISIBLE : View.GONE);  //AIVideo
                mBtnIstage.setVisibility(StringUtils.isNotBlank(mResDetail.getIStagingUrl()) ? View.VISIBLE : View.GONE);  //3D居家
                mBtnPrivateTour.setVisibility(StringUtils.isNotBlank(mResDetail.getIntroVideo()) ? View.VISIBLE : View.GONE);  //私房看
                //控制整個灰色的background
                boolean isSpcFuncHide = mBtnAiRender.getVisibility() != View.VISIBLE && mBtnAiVideo.getVisibility() != View.VISIBLE && mBtnIstage.getVisibility() != View.VISIBLE && mBtnPrivateTour.getVisibility() != View.VISIBLE;
                coverActionsBar.setVisibility(isSpcFuncHide ? View.GONE : View.VISIBLE);

                // A non-zero favorite house id from the server means the listing is already
                // followed.
                handleFavBtn(mResDetail.getFavoriteHouseID() != 0);

                if (!isFromRecommend) {
                    getHouseRecommend(mResDetail.getCaseSID());
                }

                // The banner campaign type is 6 for brand type 1 and 8 otherwise. The banner is
                // shown only when that campaign has a non-empty image URL, and the click handler
                // repeats the same lookup.
                Campaign Camp = CampaignUtils.getCampaignByBannerType(shopInfo.getBrandType() == 1 ? 6 : 8);
                if (Camp != null && !TextUtils.isEmpty(Camp.getBannerUrl())) {
                    Picasso.get().load(Camp.getBannerUrl()).into(mImgBanner);
                    mLayBanner.setVisibility(View.VISIBLE);
                }

                // The full-detail request starts only after the base data is on screen.
                getMoreHouseInfo();

            }

        }

    }


    private void setMoreData(final DetailObjects detail) {
        // The land warning is shown only when it is non-null and not empty.
        if (mTxtLandWarn != null) {
            if (detail.getLandWarn() != null && !detail.getLandWarn().equals("")) {
                mTxtLandWarn.setVisibility(View.VISIBLE);
                mTxtLandWarn.setText(detail.getLandWarn());
            }else {
                mTxtLandWarn.setVisibility(View.GONE);
            }
        }

        if (mLayBuilding != null && mTxtBuilding != null  && mLayValueBuilding != null) {
            // The building name becomes a link only when the screen is not from a recommendation
            // and a community id exists. Otherwise it is plain text, and with a blank name the row
            // is hidden.
            BuildingInfo info = detail.getBuildingInfo();
            mBuildingId = info.getCommunityID();
            if (StringUtils.isBlank(info.getBuildingName())) {
                mLayBuilding.setVisibility(View.GONE);
            } else if (isFromRecommend || StringUtils.isBlank(info.getCommunityID()) ){
                mTxtBuilding.setVisibility(View.VISIBLE);
                mTxtBuilding.setText(info.getBuildingName());
                mLayValueBuilding.setVisibility(View.GONE);
            } else {
                mLayValueBuilding.setVisibility(View.VISIBLE);
                mTxtBuilding.setVisibility(View.GONE);
                mTxtBuildingLink.setText(info.getBuildingName());
            }
        }

        if (mLayShop != null && mTxtShopTitle != null && mTxtShopInfo1 != null && mTxtShopInfo2 != null && mTxtShopInfo3 != null && mImgShop != null) {
            mLayShop.setVisibility(View.VISIBLE);
            // The default avatar is circle-cropped once per call. It is the placeholder and error
            // image for agent and brand-1 photos, while other shops use the raw avatar resource
            // with fit and centerCrop.
            Bitmap defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
            CircleTransform circleTransform = new CircleTransform();
            defaultAvatar = circleTransform.transform(defaultAvatar);
            BitmapDrawable avatar = new BitmapDrawable(getResources(), defaultAvatar);
            AgentInfo agentInfo = detail.getAgentInfo();
            ShopInfo shopInfo = detail.getShopInfo();
            mResMobile = shopInfo.getShopPhone();
            Boolean isRealtyAgent = (shopInfo.getBrandType() == 1);
            // The vaccine badge is visible only when the value is exactly "1". INVISIBLE keeps its
            // space in the layout.
            if (!StringUtils.isNotBlank(shopInfo.getShopLeaderVaccine()) || !shopInfo.getShopLeaderVaccine().equals("1")) {
                mImgVaccineApproved.setVisibility(View.INVISIBLE);
            } else {
                mImgVaccineApproved.setVisibility(View.VISIBLE);
            }
            // Recomputed from the full detail and overriding onCreate's value. It needs both a
            // shop name and an agent name, and it changes which number callPhone dials.
            isRecommendFromAgent = (agentInfo != null &&
                    StringUtils.isNotBlank(agentInfo.getShopName()) &&
                    StringUtils.isNotBlank(agentInfo.getAgentName()));
            mTxtLifeMapTip.setText( StringUtils.isNotBlank(mResDetail.getStaticMapTip())?mResDetail.getStaticMapTip():getString(R.string.empty_string));
            if (getActivity() != null && agentInfo != null && isRecommendFromAgent) {
                mTxtShopTitle.setText(R.string.detail_title_agent);
                mTxtShopInfo1.setText(agentInfo.getAgentName());
                mTxtShopInfo2.setText(agentInfo.getCompanyName());
                mTxtShopInfo3.setText(agentInfo.getShopName());
                if (StringUtils.isNotBlank(agentInfo.getPhotoUrl())) {
                    Picasso.get()
                            .load(ImageUtils.getPhotoURL(getActivity(),
                                    agentInfo.getPhotoUrl(),
                                    R.dimen.detail_shop_image_size,
                                    R.dimen.detail_shop_image_size))
                            .placeholder(avatar)
                            .error(avatar)
                            .transform(new CircleTransform())
                            .into(mImgShop);
                } else {
                    mImgShop.setBackground(avatar);
                }
            } else if (isRealtyAgent) {
                mTxtShopTitle.setText(R.string.detail_title_agent);
                mTxtShopInfo1.setText(shopInfo.getShopLeaderName());
                mTxtShopInfo2.setText(shopInfo.getCompanyName());
                mTxtShopInfo3.setText(shopInfo.getShopName());
                if (StringUtils.isNotBlank(shopInfo.getPhotoUrl())) {
                    Picasso.get()
                            .load(ImageUtils.getPhotoURL(getActivity(),
                                    shopInfo.getPhotoUrl(),
                                    R.dimen.detail_shop_image_size,
                                    R.dimen.detail_shop_image_size))
                            .placeholder(avatar)
                            .error(avatar)
                            .transform(new CircleTransform())
                            .into(mImgShop);
                } else {
                    mImgShop.setBackground(avatar);
                }
            } else {
                mTxtShopTitle.setText(R.string.detail_title_shop);
                mTxtShopInfo1.setText(shopInfo.getBrandName());
                mTxtShopInfo2.setText(shopInfo.getShopName());
                mTxtShopInfo3.setText(shopInfo.getCompanyName());
                if (StringUtils.isNotBlank(shopInfo.getPhotoUrl())) {
                    Picasso.get()
                            .load(ImageUtils.getPhotoURL(getActivity(),
                                    shopInfo.getPhotoUrl(),
                                    R.dimen.detail_shop_image_size,
                                    R.dimen.detail_shop_image_size))
                            .placeholder(R.drawable.avatar)
                            .error(R.drawable.avatar)
                            .fit()
                            .centerCrop()
                            .into(mImgShop);
                } else {
                    mImgShop.setBackgroundResource(R.drawable.avatar);
                }
            }
        }

        // Only the first nearby presale entry is shown. Each view is looked up by id and
        // null-checked, and the buttons capture that entry for the trade screen.
        if (mResDetail.getNearDealList() != null && !mResDetail.getNearDealList().isEmpty()) {
            PresaleBuildingTradeInfo info = mResDetail.getNearDealList().get(0);
            TextView textView = mView.findViewById(R.id.textView_distance);
            if (textView != null) {
                textView.setText(String.format(getString(R.string.presale_building_trade_info_near_distance), info.getDistance()));
            }
            textView = mView.findViewById(R.id.textView_building_name);
            if (textView != null) {
                textView.setText(info.getBuildingName());
            }
            textView = mView.findViewById(R.id.textView_latest_deal_date);
            if (textView != null) {
                textView.setText(info.getNewUnitPriceDate());
            }
            textView = mView.findViewById(R.id.textView_latest_deal_price);
            if (textView != null) {
                textView.setText(String.valueOf(info.getNewUnitPrice()));
            }
            textView = mView.findViewById(R.id.textView_min_deal_date);
            if (textView != null) {
                textView.setText(info.getMinUnitPriceDate());
            }
            textView = mView.findViewById(R.id.textView_min_deal_price);
            if (textView != null) {
                textView.setText(String.valueOf(info.getMinUnitPrice()));
            }
            textView = mView.findViewById(R.id.textView_max_deal_date);
            if (textView != null) {
                textView.setText(info.getMaxUnitPriceDate());
            }
            textView = mView.findViewById(R.id.textView_max_deal_price);
            if (textView != null) {
                textView.setText(String.valueOf(info.getMaxUnitPrice()));
            }
            textView = mView.findViewById(R.id.textView_deal_count);
            if (textView != null) {
                textView.setText(String.valueOf(info.getTotalCount()));
            }

            AppCompatButton button = mView.findViewById(R.id.button_presale_building_deal_trade);
            if (button != null) {
                button.setOnClickListener(view -> goPresaleBuildingDealTrade(info));
            }

            button = mView.findViewById(R.id.button_presale_building_trade_info_near_more);
            if (button != null) {
                button.setOnClickListener(view -> goPresaleBuildingTradeInfoNear());
            }

            View layNear = mView.findViewById(R.id.lay_presale_building_trade_info_near);
            if (layNear != null) {
                layNear.setVisibility(View.VISIBLE);
            }
        }

        if (mResDetail.getTradeList() != null && !mResDetail.getTradeList().isEmpty()) {
            mLayDeal.setVisibility(View.VISIBLE);
            mDealData = mResDetail.getTradeList().get(0);
            mTxtDealDate.setText(mDealData.getDate());
            mImgPreSoldHouse.setVisibility(mDealData.getPreSaleHouse() == 0 ? View.GONE : View.VISIBLE);
            mLayDealHistory.setVisibility((mDealData.getHistory() != null && !mDealData.getHistory().isEmpty() ? View.VISIBLE : View.GONE));
            String sourceString = "";
            int markerResource = -1;
            // Show types 1 to 3 set both a watermark and a source text. Type 4 sets only the
            // source, so the marker is hidden. Any other value leaves the source empty and hides
            // the marker.
            switch (mDealData.getShowType()) {
                case 1:
                    markerResource = R.drawable.watermark_1;
                    sourceString = getString(R.string.deal_show_type_1);
                    break;
                case 2:
                    markerResource = R.drawable.watermark_2;
                    sourceString = getString(R.string.deal_show_type_2);
                    break;
                case 3:
                    markerResource = R.drawable.watermark_3;
                    sourceString = getString(R.string.deal_show_type_3);
                    break;
                case 4:
                    sourceString = getString(R.string.deal_show_type_4);
                    break;
            }
            if (markerResource != -1) {
                mImgDealMarker.setBackgroundResource(markerResource);
            } else {
                mImgDealMarker.setVisibility(View.GONE);
            }
            mTxtDealSource.setText(sourceString);
            if (StringUtils.isNotBlank(mDealData.getRegAddr())) {
                mTxtDealAddress.setText(mDealData.getRegAddr());
            } else {
                mTxtDealAddress.setVisibility(View.GONE);
            }
            if (StringUtils.isNotBlank(mDealData.getCoverPic())) {
                // The cover is requested at a fixed size of 1080 × 1920.
                Picasso.get()
                        .load(ImageUtils.getRawPhotoURL(mDealData.getCoverPic(), 1080, 1920))
                        .placeholder(R.drawable.buttons_photo_default)
                        .into(mImgDeal);
            } else {
                mLayDealCover.setVisibility(View.GONE);
            }
            // The note icon is made visible only when the deal has a note.
            if (StringUtils.isNotBlank(mDealData.getNote())) {
                mImgDealUnitPriceNote.setVisibility(View.VISIBLE);
            }

            mTxtDealUnitPrice.setText(YCStringUtils.getDealUnitPriceFormat(mDealData.getUnitPrice(), true));
            mTxtDealUnitPriceNote.setText(mDealData.getUnitPriceText());
            mTxtDealPrice.setText(YCStringUtils.getDealUnitPriceFormat(mDealData.getPrice(), true));
            mTxtDealPriceNote.setText(mDealData.getPriceText());
            mTxtDealRegPin.setText(YCStringUtils.getDealUnitPriceFormat(mDealData.getRegPin(), true));
            mTxtDealRegPinNote.setText(mDealData.getRegPinText());
            mTxtDealAge.setText(YCStringUtils.getDealUnitPriceFormat(mDealData.getAge(), true));
            mTxtDealFloor.setText(mDealData.getFloor());
            mTxtDealLandPin.setText(YCStringUtils.getDealUnitPriceFormat(mDealData.getLandPin(), true));
            mTxtDealCaseType.setText(mDealData.getCaseTypeName());
            mTxtDealLayout.setText(mDealData.getLayout());
            if (StringUtils.isNotBlank(mDealData.getBuildingName())) {
                mTxtDealCaption.setText(mDealData.getBuildingName());
            } else {
                mTxtDealCaption.setVisibility(View.GONE);
            }

            // Old tags are removed first, so repeated calls do not stack them. Padding and margins
            // here are raw pixels.
            mLayDealTags.removeAllViews();
            if (mDealData.getTags() != null && !mDealData.getTags().isEmpty()) {
                TextView tagTextView;
                for (String tag : mDealData.getTags()) {
                    tagTextView = new TextView(getActivity());
                    tagTextView.setBackground(
                            getContext()
                                    .getResources()
                                    .getDrawable(
                                            R.drawable.shape_rect_corner_1dp_gray
                                    ));
                    tagTextView.setTextColor(
                            getContext()
                                    .getResources()
                                    .getColor(
                                            R.color.text_gray_9f
                                    ));
                    tagTextView.setText(tag);
                    tagTextView.setPadding(4,3, 4,3);
                    LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0,0,16,0);
                    tagTextView.setLayoutParams(params);
                    mLayDealTags.addView(tagTextView);
                }
            }
        }

        // Brand type 1 shows a count, so 2 parkings become "2 個車位", while other brands get a
        // generic label. The parking spaces are joined with "、", for example "B1-12" and "B1-13"
        // become "B1-12、B1-13".
        if (mResDetail.getHouseInfo().isParking()) {
            if (mResDetail.getHouseInfo().getParkings() != null && mResDetail.getHouseInfo().getParkings().size() > 0) {
                if (mResDetail.getShopInfo().getBrandType() == 1) {
                    mTxtParking.setText(mResDetail.getHouseInfo().getParkings().size() + " 個車位");
                } else {
                    mTxtParking.setText("有車位");
                }
                String parkingSpaceStr = "";
                for (int i = 0; i < mResDetail.getHouseInfo().getParkings().size(); i++) {
                    if (i == mResDetail.getHouseInfo().getParkings().size() - 1) {
                        parkingSpaceStr = parkingSpaceStr + mResDetail.getHouseInfo().getParkings().get(i).getParkingSpace();
                    } else {
                        parkingSpaceStr = parkingSpaceStr + mResDetail.getHouseInfo().getParkings().get(i).getParkingSpace() + "、";
                    }
                }
                mTxtParking2.setText(parkingSpaceStr);
                mLayParkingSpace2.setVisibility(View.VISIBLE);
            } else {
                mTxtParking.setText("無");
                mLayParkingSpace2.setVisibility(View.GONE);
            }
        } else {
            mTxtParking.setText("無");
            mLayParkingSpace2.setVisibility(View.GONE);
        }

        // Both the 3D section and the VR button depend on the same 3D iStaging URL.
        if (StringUtils.isNotBlank(detail.getiStaging3DUrl())) {
            mLayVR3D.setVisibility(View.VISIBLE);
        } else {
            mLayVR3D.setVisibility(View.GONE);
        }

        if (StringUtils.isNotBlank(detail.getiStaging3DUrl())) {
            mBtnVrRender.setVisibility(View.VISIBLE);
        } else {
            mBtnVrRender.setVisibility(View.GONE);
        }

        mTxtRelistingDistrict.setText(detail.getDistrict());
    }

    private void goPresaleBuildingDealTrade(PresaleBuildingTradeInfo info) {
        Intent intent = new Intent(getActivity(), PresaleBuildingDealTradeActivity.class);
        intent.putExtra("BUNDLE_PARAMETER_CASE_SID", mResDetail.getCaseSID());
        intent.putExtra("BUNDLE_PARAMETER_ITEM_PRESALE_BUILDING_NAME", info.getBuildingName());
        intent.putExtra("BUNDLE_PARAMETER_ITEM_PRESALE_BUILDING_COUNTY", info.getBuildingCounty());
        intent.putExtra("BUNDLE_PARAMETER_ITEM_PRESALE_BUILDING_DISTRICT", info.getBuildingDistrict());
        startActivity(intent);
    }

    private void goPresaleBuildingTradeInfoNear() {
        Intent intent = new Intent(getActivity(), PresaleBuildingTradeInfoNearActivity.class);
        intent.putExtra("BUNDLE_PARAMETER_CASE_SID", mResDetail.getCaseSID());
        startActivity(intent);
    }

    private void onScrollChanged(int minActionBarHeight, View view, int x, int y, int oldX, int oldY) {
        // y is clamped to the range from 0 to the cover height, then scaled to 0–255. With a
        // height of 600, y = 300 gives 255 × 0.5 = 127.5, cast to 127. y = 900 gives 255, and
        // negative overscroll gives 0.
        int newScrollY = Math.min(Math.max(y, 0), minActionBarHeight);
        mToolbarAlpha = (int) (255 * ((float) newScrollY / (float) minActionBarHeight));
        setupActionBarColor(mToolbarAlpha);
    }

    private void setupActionBarColor(int alpha) {
        if (mDetailToolbar != null) {
            // mutate gives this toolbar its own drawable state, so changing the alpha does not
            // change other views that share the same background resource.
            mDetailToolbar.getBackground().mutate().setAlpha(alpha);
        }
        if (mTxtTitle != null) {
            mTxtTitle.onSetAlpha(alpha);
        }
    }

    private void setupPageIndex(int index) {
        if (mPicIndex == null) {
            return;
        }
        // The page counter is hidden when the adapter is missing or empty. Otherwise it shows the
        // 1-based index over the count.
        int count = 0;
        if (mViewPager != null && mViewPager.getAdapter() != null) {
            count = mViewPager.getAdapter().getCount();
        }
        if (count > 0) {
            mPicIndex.setVisibility(View.VISIBLE);
            mPicIndex.setText(getString(R.string.detail_pic_page_index,
                    String.valueOf(index),
                    String.valueOf(count)));
        } else {
            mPicIndex.setVisibility(View.GONE);
        }
    }

    private void setupViews() {
        // Called from onCreateView. It looks up every view and registers this fragment as click
        // listener, and it expects mTitle to be set already by onCreate.
        mFunctionView = mView.findViewById(R.id.lay_function_detail_bottom);
        mLeaveMsgBtn = mView.findViewById(R.id.lay_leave_message);
        mLeaveMsgBtn.setOnClickListener(this);

        mLayIMAskDeal = mView.findViewById(R.id.lay_detail_im_ask_deal);
        mIMAskDealBtn = mView.findViewById(R.id.btn_im_ask_deal);
        mIMAskDealBtn.setOnClickListener(this);

        mIMAskMapBtn = mView.findViewById(R.id.btn_im_ask_map);
        mIMAskMapBtn.setOnClickListener(this);

        mIMBtn = mView.findViewById(R.id.lay_instant_message);
        mIMBtn.setOnClickListener(this);
        mIMShopBtn = mView.findViewById(R.id.lay_detail_shop_im);
        mIMShopBtn.setOnClickListener(this);

        mView.findViewById(R.id.lay_call).setOnClickListener(this);
        mScrollView = (NotifyingScrollView) mView.findViewById(R.id.scroll_view_detail);

        mDetailToolbar = (LinearLayout) mView.findViewById(R.id.lay_detail_toolbar);
        mTxtTitle = (AlphaTextView) mView.findViewById(R.id.txt_detail_toolbar_title);
        mTxtTitle.setText(mTitle);
        mScrollView.setFadingEdgeLength(0);

        Context context = getActivity();

        mViewPager = (ViewPager) mView.findViewById(R.id.view_pager_pics);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                YcLog.i(DetailFragment.getLogTag(), "onPageScrolled");
            }

            @Override
            public void onPageSelected(int position) {
                YcLog.i(DetailFragment.getLogTag(), "onPageSelected");
                DetailFragment.updatePageIndex(DetailFragment.this, position + 1);
                // The cleared tab state is refreshed only in original mode, because in cleared
                // mode the position does not index the original picture list.
                if (!isShowingAiClear) {
                    DetailFragment.refreshAiClearTabState(DetailFragment.this, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                YcLog.i(DetailFragment.getLogTag(), "onPageScrollStateChanged : " + i);
            }
        });

        // The touch listener forwards events to the pager for swiping and to a gesture detector,
        // whose single-tap callback opens a gallery.
        mViewPager.setOnTouchListener(new ViewPagerGestureListener(context, null));

        mPicIndex = (TextView) mView.findViewById(R.id.txt_detail_pic_index);
        mTxtAiClearHint = (TextView) mView.findViewById(R.id.txt_ai_clear_hint);

        mView.findViewById(R.id.img_detail_back).setOnClickListener(this);
        mView.findViewById(R.id.img_detail_share).setOnClickListener(this);
        coverActionsBar = mView.findViewById(R.id.lay_cover_actions_wrapper);

        mBtnIstage = (LinearLayout) mView.findViewById(R.id.btn_detail_istage);
        mBtnIstage.setOnClickListener(this);

        mBtnPrivateTour = (LinearLayout) mView.findViewById(R.id.btn_private_tour);
        mBtnPrivateTour.setOnClickListener(this);

        mBtnVrRender = (LinearLayout) mView.findViewById(R.id.btn_vr_render);
        mBtnVrRender.setOnClickListener(this);
        mBtnAiRender = (LinearLayout) mView.findViewById(R.id.btn_ai_render);
        mBtnAiRender.setOnClickListener(this);
        mBtnAiVideo = (LinearLayout) mView.findViewById(R.id.btn_ai_video);
        mBtnAiVideo.setOnClickListener(this);

        mImgAddFav = (ImageView) mView.findViewById(R.id.img_detail_add_fav);
        mImgPriceAlert = (ImageView) mView.findViewById(R.id.img_price_alert);
        mImgAddFav.setOnClickListener(this);
        mImgPriceAlert.setOnClickListener(this);

        mTxtCaseName = (TextView) mView.findViewById(R.id.txt_detail_case_name);
        mImgExclusive = (ImageView) mView.findViewById(R.id.img_detail_exclusive);

        mTxtAddress = (TextView) mView.findViewById(R.id.txt_detail_address);
        mTxtCaseNo = (TextView) mView.findViewById(R.id.txt_detail_case_no);
        ((TextView) mView.findViewById(R.id.txt_detail_house_info_more)).setOnClickListener(this);
        mTxtPrice = (TextView) mView.findViewById(R.id.txt_detail_price);
        mTxtPriceInfo = (TextView) mView.findViewById(R.id.txt_detail_title_price_info);
        mTxtOldPrice = (TextView) mView.findViewById(R.id.txt_detail_old_price);
        mTxtPriceDown = (TextView) mView.findViewById(R.id.txt_detail_price_down);
        mTxtPinTitle = (TextView) mView.findViewById(R.id.txt_detail_title_pin);
        mTxtPin = (TextView) mView.findViewById(R.id.txt_detail_pin);
        mLayoutLine = (View) mView.findViewById(R.id.view_detail_layout_line);

        mTxtLayoutTitle = (TextView) mView.findViewById(R.id.txt_detail_title_layout);
        mTxtLayout = (TextView) mView.findViewById(R.id.txt_detail_layout);
        mTxtAddLayout = (TextView) mView.findViewById(R.id.txt_detail_add_layout);

        mTxtDescription = (TextView) mView.findViewById(R.id.txt_detail_desc_content);

        mLinearHighlight = (LinearLayout) mView.findViewById(R.id.lin_highlight);
        mTxtMoreHouseDesc = (TextView) mView.findViewById(R.id.txt_detail_desc_more);
        mTxtMoreHouseDesc.setOnClickListener(this);

        mTxtLifeMapAddress = (TextView) mView.findViewById(R.id.txt_detail_life_map_address);
        mTxtLifeMapTip = (TextView) mView.findViewById(R.id.txt_detail_life_map_tip);

        ((ViewGroup) mView.findViewById(R.id.lay_detail_life_map)).setVisibility(View.VISIBLE);

        mLayUnitPrice = (LinearLayout) mView.findViewById(R.id.lay_detail_unit_price);
        mLayRegArea = (LinearLayout) mView.findViewById(R.id.lay_detail_reg_area);
        mLayArea = (LinearLayout) mView.findViewById(R.id.lay_detail_area);
        mLayLandPin = (LinearLayout) mView.findViewById(R.id.lay_detail_land_pin);
        mLayCaseType = (LinearLayout) mView.findViewById(R.id.lay_detail_case_type);
        mLayHouseAge = (LinearLayout) mView.findViewById(R.id.lay_detail_house_age);
        mLayFloor = (LinearLayout) mView.findViewById(R.id.lay_detail_floor);
        mLayParkingSpace = (LinearLayout) mView.findViewById(R.id.lay_detail_parking_space);
        mLayParkingSpace2 = (LinearLayout) mView.findViewById(R.id.lay_detail_parking_space_2);
        mLayBuilding = (LinearLayout) mView.findViewById(R.id.lay_detail_building);

        mLayManageType = (LinearLayout) mView.findViewById(R.id.lay_detail_manage_type);
        mLayLoan = (LinearLayout) mView.findViewById(R.id.lay_detail_loan_calculation);

        mLinImgBtn = (LinearLayout) mView.findViewById(R.id.lin_img_btn);

        imgSwingtrade = (ImageView) mView.findViewById(R.id.img_swingtrade);
        imgHaunted = (ImageView) mView.findViewById(R.id.img_haunted);
        imgRadiation = (ImageView) mView.findViewById(R.id.img_radiation);
        imgWaterleak = (ImageView) mView.findViewById(R.id.img_waterleak);

        imgSwingtrade.setOnClickListener(this);
        imgHaunted.setOnClickListener(this);
        imgRadiation.setOnClickListener(this);
        imgWaterleak.setOnClickListener(this);

        mTxtLandWarn = (TextView) mView.findViewById(R.id.txt_land_warn);

        ((RelativeLayout) mView.findViewById(R.id.lay_detail_value_loan_calculation)).setOnClickListener(this);
        mLayValueBuilding = (RelativeLayout) mView.findViewById(R.id.lay_detail_value_building);
        mLayValueBuilding.setOnClickListener(this);

        ((ViewGroup) mView.findViewById(R.id.button_trend)).setOnClickListener(this);

        mTxtUnitPrice = (TextView) mView.findViewById(R.id.txt_detail_unit_price);
        mTxtRegArea = (TextView) mView.findViewById(R.id.txt_detail_reg_area);
        mTxtLandPin = (TextView) mView.findViewById(R.id.txt_detail_land_pin);
        mTxtAreaTitle = (TextView) mView.findViewById(R.id.txt_detail_title_area);
        mTxtArea = (TextView) mView.findViewById(R.id.txt_detail_value_area);
        mTxtCaseType = (TextView) mView.findViewById(R.id.txt_detail_case_type);
        mTxtHouseAge = (TextView) mView.findViewById(R.id.txt_detail_house_age);
        mTxtFloor = (TextView) mView.findViewById(R.id.txt_detail_floor);
        mTxtParking = (TextView) mView.findViewById(R.id.txt_detail_parking_space);
        mTxtParking2 = (TextView) mView.findViewById(R.id.txt_detail_parking_space_2);
        mTxtBuilding = (TextView) mView.findViewById(R.id.txt_detail_building);
        mTxtBuildingLink = (TextView) mView.findViewById(R.id.txt_detail_building_link);
        mTxtMangerType = (TextView) mView.findViewById(R.id.txt_detail_manage_type);
        mTxtLoan = (TextView) mView.findViewById(R.id.txt_detail_loan_calculation);

        mSpecIstage = mView.findViewById(R.id.lay_detail_spec_istage);
        mSpecIstage.setOnClickListener(this);
        mImgSpec = (ImageView) mView.findViewById(R.id.img_detail_spec);
        mImgSpec.setOnClickListener(this);
        mLaySpec = (RelativeLayout) mView.findViewById(R.id.lay_detail_spec);

        mTxtShopTitle = (TextView) mView.findViewById(R.id.txt_detail_shop_info_title);
        mTxtShopInfo1 = (TextView) mView.findViewById(R.id.txt_detail_shop_info_1);
        mTxtShopInfo2 = (TextView) mView.findViewById(R.id.txt_detail_shop_info_2);
        mTxtShopInfo3 = (TextView) mView.findViewById(R.id.txt_detail_shop_info_3);
        mImgShop = (ImageView) mView.findViewById(R.id.img_detail_shop);
        mImgVaccineApproved = (ImageView) mView.findViewById(R.id.img_vaccine_proved);

        mLayMsg = (AppCompatButton) mView.findViewById(R.id.lay_detail_shop_msg);
        mLayMsg.setOnClickListener(this);
        ((AppCompatButton) mView.findViewById(R.id.lay_detail_shop_call)).setOnClickListener(this);

        mLayShop = mView.findViewById(R.id.lay_detail_shop_info);

        mLayRecommend = mView.findViewById(R.id.lay_detail_recommend);

        mRecommendProcessBar = (ProgressBar) mView.findViewById(R.id.process_detail_recommend);

        // From a recommendation no recommend adapter is created, so mRecommendAdapter stays null.
        // setData never calls getHouseRecommend in that case.
        if (isFromRecommend) {
            mLayRecommend.setVisibility(View.GONE);
            mRecommendProcessBar.setVisibility(View.GONE);
        } else {
            RecyclerView rcGuess = mView.findViewById(R.id.recycler_detail_recommend);
            RecyclerView.LayoutManager manager = new LinearLayoutManager(getActivity());

            mRecommendAdapter = new DetailRecommendAdapter(getActivity(), mRecommendListener);
            ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.HORIZONTAL);
            rcGuess.setLayoutManager(manager);
            rcGuess.setAdapter(mRecommendAdapter);
        }

        mLayLoading = (RelativeLayout) mView.findViewById(R.id.lay_detail_loading);
        mAnimationView = (LottieAnimationView) mView.findViewById(R.id.animation_detail_loading);

        mLayBanner = (RelativeLayout) mView.findViewById(R.id.lay_banner);
        mLayBanner.setVisibility(View.GONE);
        mLayBanner.setOnClickListener(this);
        mImgBanner = (ImageView) mView.findViewById(R.id.imageView_banner);

        mTxtDealDate = (TextView) mView.findViewById(R.id.textView_date);
        mTxtDealAddress = (TextView) mView.findViewById(R.id.textView_address);

        mTxtDealUnitPrice = (TextView) mView.findViewById(R.id.textView_unit_price);
        mTxtDealPrice = (TextView) mView.findViewById(R.id.textView_price);
        mTxtDealRegPin = (TextView) mView.findViewById(R.id.textView_pin);

        mTxtDealUnitPriceNote = (TextView) mView.findViewById(R.id.textView_unit_price_note);
        mTxtDealPriceNote = (TextView) mView.findViewById(R.id.textView_price_note);
        mTxtDealRegPinNote = (TextView) mView.findViewById(R.id.textView_reg_pin_note);

        mTxtDealAge = (TextView) mView.findViewById(R.id.textView_age);
        mTxtDealFloor = (TextView) mView.findViewById(R.id.textView_floor);
        mTxtDealLandPin = (TextView) mView.findViewById(R.id.textView_land_pin);
        mTxtDealCaseType = (TextView) mView.findViewById(R.id.textView_case_type);

        mTxtDealLayout = (TextView) mView.findViewById(R.id.textView_layout);

        mTxtDealCaption = (TextView) mView.findViewById(R.id.txt_list_building_deal_name);
        mTxtDealSource = (TextView) mView.findViewById(R.id.txt_list_building_deal_kind);

        mTxtBuildingOnSale = (TextView) mView.findViewById(R.id.txt_detail_title_community_on_sale);
        mTxtBuildingOnSalePrice = (TextView) mView.findViewById(R.id.txt_building_on_sale_price);
        mTxtBuildingOnSalePrice.setOnClickListener(this);
        mTxtRelistingDistrict = (TextView) mView.findViewById(R.id.txt_relisting_district);

        mLayDeal = (ViewGroup) mView.findViewById(R.id.lay_detail_deal);
        mLayDealHistory = mView.findViewById(R.id.lay_deal_history);
        mLayDealHistory.setOnClickListener(this);
        mLayDealCover = (ViewGroup) mView.findViewById(R.id.lay_deal_cover);
        mLayDealCover.setOnClickListener(this);
        mLayDealUnitPrice = mView.findViewById(R.id.lay_unit_price);
        mLayDealUnitPrice.setOnClickListener(this);

        mLayDealTags = (ViewGroup) mView.findViewById(R.id.layout_tags);
        mLayBuildingOnSale = (ViewGroup) mView.findViewById(R.id.lay_building_on_sale);

        mLayVR3D = (ViewGroup) mView.findViewById(R.id.lay_detail_vr_3d);
        mLayVR3D.setOnClickListener(this);

        mLayRelisting = (ViewGroup) mView.findViewById(R.id.lay_relisting);
        mLayRelistingButton = mView.findViewById(R.id.lay_relisting_button);
        mLayRelistingButton.setOnClickListener(this);

        mImgPreSoldHouse = (ImageView) mView.findViewById(R.id.imageView_pre_sold_house_tag);
        mImgDealMarker = (ImageView) mView.findViewById(R.id.imageView_deal_marker);

        mImgDeal = (ImageView) mView.findViewById(R.id.img_deal_market_cover);

        mImgDealUnitPriceNote = (ImageView) mView.findViewById(R.id.imageView_unit_price_note);

        mLayImgMode = mView.findViewById(R.id.lay_img_mode);
        tabOriginal = mView.findViewById(R.id.tab_original);
        tabAiClear = mView.findViewById(R.id.tab_ai_clear);

        // The screen starts in original mode, matching the initial false value of
        // isShowingAiClear.
        tabOriginal.setSelected(true);
        tabAiClear.setSelected(false);

        tabOriginal.setOnClickListener(v -> applyImageMode(false));
        tabAiClear.setOnClickListener(v -> applyImageMode(true));

        ((ViewGroup) mView.findViewById(R.id.lay_detail_more_trade)).setOnClickListener(this);
    }

    private void share() {
        // Sharing needs a share link. The text is the case name and the link on two lines, sent
        // through a chooser with FLAG_ACTIVITY_NEW_DOCUMENT. Without a link, a warning dialog is
        // shown instead.
        if (mResDetail != null && mResDetail.getShareLink() != null) {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.object_detail));
            sendIntent.putExtra(Intent.EXTRA_TEXT, mResDetail.getCaseName() + "\n" + mResDetail.getShareLink());

            startActivity(Intent.createChooser(sendIntent, getString(R.string.menu_share)));
        } else {
            final WarningDialog dialog = new WarningDialog(getActivity());
            dialog.setDialogTitle(getString(R.string.warning));
            dialog.setDialogContent(getString(R.string.cannot_share));
            dialog.setOKBtnOnClickListener(v -> onShareDismiss(dialog, v));
            dialog.show();
        }
    }

    private void onShareDismiss(WarningDialog dialog, View v) {
        dialog.dismiss();
    }

    private void onAiClearWarningAcknowledged(WarningDialog dialog, Runnable onContinue, View v) {
        // The acknowledgement time is stored before continuing, so the warning is not shown again
        // for 24 hours.
        Utils.updateSharedPreference(getActivity(), PREF_KEY_AI_CLEAR_WARN_LAST_TS, System.currentTimeMillis());
        dialog.dismiss();
        onContinue.run();
    }

    private boolean shouldShowAiClearWarning() {
        long last = Utils.getDataFromSharedPreference(getActivity(), PREF_KEY_AI_CLEAR_WARN_LAST_TS, 0L);
        // Example: with no stored value, last is 0 and the difference is far above 86,400,000, so
        // the warning is shown. An acknowledgement one hour ago gives 3,600,000, which is below
        // the interval, so it is skipped.
        return (System.currentTimeMillis() - last) >= AI_CLEAR_WARN_INTERVAL_MS;
    }

    private void showAiClearWarningThen(final Runnable onContinue) {
        if (getActivity() == null) return;
        final WarningDialog dialog = new WarningDialog(getActivity());
        dialog.setDialogTitle(getString(R.string.private_ai_clear_alert_title));
        dialog.setDialogContent(getString(R.string.private_ai_clear_alert_message));
        dialog.setSingleOKButton("我知道了", v -> onAiClearWarningAcknowledged(dialog, onContinue, v));
        // The dialog has a single button and cannot be dismissed by touching outside it. The
        // continuation runs only through the acknowledge path.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showEvent(int typeCode) {
        // Any pending promotion is cancelled, and the fragment counter preference is reset to 0,
        // so onResume does not schedule another promotion until it grows past 5 again.
        if (showAdvRun != null)
            promoteHandler.removeCallbacks(showAdvRun);
        Utils.updateSharedPreference(getActivity(), "PREF_KEY_FRAG_COUNT", 0);
        if (mPosObject != null)
            Constants.posDetail = mPosObject;
        switch (typeCode) {
            case 1:
                if (getActivity() != null) {
                    // Type 1 opens the promotion screen and sets PREF_KEY_LOGIN_PROMOTE, which
                    // stops onResume from scheduling type 1 again.
                    Utils.updateSharedPreference(getActivity(), "PREF_KEY_LOGIN_PROMOTE", true);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PromoteActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case 2:
                if (mTracker != null) {
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("event")
                            .setAction("tap")
                            .setLabel("event_member_2017_buy_banner")
                            .build());
                }
                // Type 2 shows the stored campaign URL in a web dialog and records the time it was
                // shown.
                String url = Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_SHOW_CAMPAIGN_URL", "");
                Utils.updateSharedPreference(getActivity(), "PREF_KEY_SHOW_CAMPAIGN_TIME", new Date().getTime());
                WebViewDialogFragment.newInstance(url, 1, mTracker).show(getActivity().getSupportFragmentManager(), "dialog");
                break;
        }
    }

    private void startRequestDetailData() {
        // The bottom bar is hidden and the loading animation started until the request completes.
        mFunctionView.setVisibility(View.GONE);
        mLayLoading.setVisibility(View.VISIBLE);
        mAnimationView.playAnimation();

        if (mPosObject != null) {
            GlobalDataObject globalDataObject = GlobalDataObject.getInstance();
            mPosObject.setUserLatitude(globalDataObject.getLastKnownLocation() == null ? 0 : globalDataObject.getLastKnownLocation().getLatitude());
            mPosObject.setUserLongitude(globalDataObject.getLastKnownLocation() == null ? 0 : globalDataObject.getLastKnownLocation().getLongitude());
            mPosObject.setUserAltitude(globalDataObject.getLastKnownLocation() == null ? 0 : (int) globalDataObject.getLastKnownLocation().getAltitude());

            Call<ResGeneric<DetailObjects>> call = DataProvider.getInstance().getServerAPI().houseDetailBase(
                    mPosObject.getMethod(),
                    mPosObject.getMemberToken(),
                    mPosObject.getDeviceUid(),
                    mPosObject.getOSType(),
                    mPosObject.getCaseID(),
                    mPosObject.getCaseSID(),
                    mPosObject.getCaseNo(),
                    mPosObject.getRefererType(),
                    mPosObject.getRefererID(),
                    mPosObject.getUserLatitude(),
                    mPosObject.getUserLongitude(),
                    mPosObject.getUserAltitude(),
                    mAgentMobile,
                    true);
            call.enqueue(new ResponseHandler<DetailObjects>(getActivity(), getViewLifecycleOwner()) {
                @Override
                public void onSuccess(DetailObjects response) {
                    mResDetail = response;
                    // A response without a case ID, SID or number is treated as a listing that is
                    // no longer on sale, and goHouseOff replaces this screen.
                    if (StringUtils.isBlank(mResDetail.getCaseID())
                            && StringUtils.isBlank(mResDetail.getCaseSID())
                            && StringUtils.isBlank(mResDetail.getCaseNo())) {
                        goHouseOff();
                    } else {
                        // The pager is reset to originals only when its adapter exists, before
                        // setData fills the rest of the screen.
                        if (mPicItemPagerAdapter != null) {
                            applyImageMode(false);
                        }
                        if (mAnimationView.isAnimating()) {
                            mAnimationView.cancelAnimation();
                        }
                        setData();
                    }
                }

                @Override
                public void onCompleted(boolean isFinish, boolean isAlive) {
                    // The loading overlay is hidden whatever the outcome.
                    mLayLoading.setVisibility(View.GONE);
                }
            });
        }
    }

    private void startRequestDialRecord() {
        if (getActivity() != null) {
            // Records the dialled shop phone with the case ID and the current location after a
            // call has been started. Both callbacks are empty, so the result is not used.
            mState.setLastRequestCacheKey("DIAL_RECORD");

            PosDialRecord posObject = new PosDialRecord();
            posObject.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
            posObject.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
            posObject.setOSType(1);
            posObject.setInputMode(DialRecordType.HOUSE.getId());
            posObject.setCaseID(mResDetail.getCaseID());
            posObject.setPhoneNumber(mResDetail.getShopInfo().getShopPhone());
            GlobalDataObject globalDataObject = GlobalDataObject.getInstance();
            posObject.setUserLatitude(globalDataObject.getLastKnownLocation() == null ? 0 : globalDataObject.getLastKnownLocation().getLatitude());
            posObject.setUserLongitude(globalDataObject.getLastKnownLocation() == null ? 0 : globalDataObject.getLastKnownLocation().getLongitude());
            posObject.setUserAltitude(globalDataObject.getLastKnownLocation() == null ? 0 : (int) globalDataObject.getLastKnownLocation().getAltitude());
            posObject.setMethod("Create");

            Call<ResGeneric<ResBaseData>> call = DataProvider.getInstance().getServerAPI().dialRecords(posObject);
            call.enqueue(new ResponseHandler<ResBaseData>(getActivity(), getViewLifecycleOwner(), false) {
                @Override
                public void onCompleted(boolean isFinish, boolean isAlive) {
                }

                @Override
                public void onSuccess(ResBaseData response) {
                }
            });
        }
    }

    private void updateAiClearTabStateForPosition(int position) {
        // position is an index into the original list. Without a cleared version the tab is
        // disabled and dimmed to 40% opacity.
        if (tabAiClear == null) return;
        boolean has = hasClearUrlAtPosition(position);
        tabAiClear.setEnabled(has);
        tabAiClear.setAlpha(has ? 1.0f : 0.4f);
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void callPhone() {
        // The label depends on the button and the referer type. The shop-call button with referer
        // 40 gives "buy_detail_iplus_phoneto_middle", and the bottom bar with another referer
        // gives "buy_detail_phoneto".
        if (mResDetail != null) {
            int refererType = mPosObject.getRefererType();
            String category = "buy";
            String action = "tap";
            String label = isFromMiddleBtn?
                    refererType == 40? "buy_detail_iplus_phoneto_middle" : "buy_detail_phoneto_middle"
                    : refererType == 40? "buy_detail_iplus_phoneto" : "buy_detail_phoneto";
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build());

            WarningDialog dialog = new WarningDialog(getActivity());
            dialog.setDialogTitle(getString(R.string.call_warning_title));
            // Shows the agent mobile for agent recommendations. Otherwise it shows the shop phone
            // with the comma replaced by the extension text, followed by the three calling
            // notices.
            dialog.setDialogContent((isRecommendFromAgent ? mAgentMobile : mResMobile.replace(getString(R.string.symbol_comma), getString(R.string.extension)))
                    + "\n" +
                    getString(R.string.calling_announcement1) + getString(R.string.calling_announcement2) + getString(R.string.calling_announcement3));
            dialog.setOKBtnOnClickListener(v -> onCallPhoneConfirm(dialog, v));
            dialog.setCancelBtnOnClickListener(v -> onCallPhoneCancel(dialog, v));
            dialog.show();

            if (null != mResDetail) {
                MatomoUtils.phone(getActivity(), mResDetail.getCaseSID(), "housedetail");
            }
        }
    }

    private void onCallPhoneConfirm(WarningDialog dialog, View v) {
        // ACTION_CALL dials at once, which is why the call runs only behind the CALL_PHONE
        // permission check. The dial record request follows.
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(getString(R.string.phone_call, isRecommendFromAgent ? mAgentMobile : mResMobile)));
        startActivity(intent);
        startRequestDialRecord();
        dialog.dismiss();
    }

    private void onCallPhoneCancel(WarningDialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment is reported to the sub activity's view model, and the fragment state is
        // created if missing and bound to the view model.
        mSubActivity.getViewModel().onFragmentShow(this);

        mPosObject.getRefererType();
        if (mState == null) {
            mState = new FragmentState();
        }
        mState.setIsPicsZoomed(false);
        mViewModel.bindData(mState);
        // The pager adapter must exist before startRequestData, because the base-response callback
        // calls applyImageMode, which returns early without an adapter.
        if (mView != null) {
            mPicItemPagerAdapter = new PicItemPagerAdapter(getActivity(), mViewModel);
            mViewPager.setAdapter(mPicItemPagerAdapter);
        }

        // The cover height is the scroll distance over which the toolbar fades fully in.
        int mActionBarHeight = getResources().getDimensionPixelSize(R.dimen.detail_cover_height);
        mScrollView.setOnScrollChangedListener((view, a, b, c, d) -> onScrollChanged(mActionBarHeight, view, a, b, c, d));

        startRequestData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // Every click is ignored until the base detail has loaded.
        if (mResDetail == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.lay_detail_shop_call) {
            blockNameForCallOkBtn = "app_buydetail_sales";
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_begin");
            data.setScreenName("買屋 | House");
            data.setScreenClass("/buy/house");
            data.setEventCategory("app_buydetail_event");
            data.setBlockName(blockNameForCallOkBtn);
            data.setTerm("phone");
            FirebaseEventUtils.logClick(getActivity(), data);
            // The shop-call button marks the call as coming from the middle button, and the bottom
            // bar clears that mark. Both go through the generated permission check before
            // callPhone.
            isFromMiddleBtn = true;
            DetailFragmentPermissionsDispatcher.callPhoneWithPermissionCheck(this);
        } else if (id == R.id.lay_call) {
            isFromMiddleBtn = false;
            blockNameForCallOkBtn = "app_buydetail_bottom";
            GA4RecordDataFormat data2 = new GA4RecordDataFormat();
            data2.setEventName("click_begin");
            data2.setScreenName("買屋 | House");
            data2.setScreenClass("/buy/house");
            data2.setEventCategory("app_buydetail_event");
            data2.setBlockName(blockNameForCallOkBtn);
            data2.setTerm("phone");
            FirebaseEventUtils.logClick(getActivity(), data2);
            DetailFragmentPermissionsDispatcher.callPhoneWithPermissionCheck(this);
        } else if (id == R.id.img_swingtrade
                || id == R.id.img_haunted
                || id == R.id.img_radiation
                || id == R.id.img_waterleak) {
            // The four mark icons open the same event URL. Without an app that can view it, a
            // toast is shown.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.eventUrl));
            try {
                startActivity(browserIntent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(mMainActivity, getString(R.string.open_rent_url_no_activity), Toast.LENGTH_LONG).show();
            }
        } else if (id == R.id.lay_detail_shop_msg) {
            mPosObject.getRefererType();
            String itemId = mResDetail.getCaseSID();
            String itemName = mResDetail.getCaseName();
            boolean hasIStage = StringUtils.isNotBlank(mResDetail.getIStagingUrl());
            boolean hasIntroVideo = StringUtils.isNotBlank(mResDetail.getIntroVideo());
            boolean hasRender = mResDetail.getIsRender();
            String priceRange = mResDetail.getPrice();

            String priceRangeInPercentage = "none(預設)";
            if (mResDetail.getDownRatio() != 0.0) {
                priceRangeInPercentage = "下降幅度" + YCStringUtils.priceDownRatioFormat(mResDetail.getDownRatio() * 100);
            }

            String realView = hasIStage ? "實境找房" : "none(預設)";
            String personalExplain = hasIntroVideo ? "專人導覽" : "none(預設)";
            String aiRender = hasRender ? "AI煥裝" : "none(預設)";
            String county = mResDetail.getCounty() + mResDetail.getDistrict();
            String staticMapTip = mResDetail.getStaticMapTip();
            String priceBegin = mResDetail.getPrice();

            String regArea = mResDetail.getRegisterInfo().getRegArea() != null ? mResDetail.getRegisterInfo().getRegArea() : "建物_不限(預設)";
            String age = mResDetail.getHouseInfo().getAge() != null ? mResDetail.getHouseInfo().getAge() : "屋齡_不限(預設)";
            String room = mResDetail.getHouseInfo().getTotalRoom() != 0 ? String.valueOf(mResDetail.getHouseInfo().getLayOut()) : "房數_不限(預設)";
            String floor = mResDetail.getHouseInfo().getFloor() != null ? mResDetail.getHouseInfo().getFloor() : "樓層_不限(預設)";
            String purpose = mResDetail.getHouseInfo().getPurpose() != null ? mResDetail.getHouseInfo().getPurpose() : "用途_不限(預設)";

            GA4RecordDataFormat leaveMsg = new GA4RecordDataFormat();
            leaveMsg.setEventName("begin_checkout");
            leaveMsg.setScreenName("買屋 | House");
            leaveMsg.setScreenClass("/buy/house");
            leaveMsg.setEventCategory("app_buydetail_event");
            leaveMsg.setBlockName("app_buydetail_sales");
            leaveMsg.setTerm("留言諮詢");

            leaveMsg.setItemId(itemId);
            leaveMsg.setItemName(itemName);
            leaveMsg.setItemCategory(priceRangeInPercentage);
            leaveMsg.setItemCategory2(realView);
            leaveMsg.setItemCategory3(personalExplain);
            leaveMsg.setItemCategory4("none(預設)");
            leaveMsg.setItemCategory5(aiRender);

            leaveMsg.setItemListId("app_buydetail_sales");
            leaveMsg.setItemListName("app_buydetail_sales");

            leaveMsg.setItemPrice(priceRange);
            leaveMsg.setItemQuantity("1");
            leaveMsg.setItemAreaCityDistrict(county);
            leaveMsg.setItemMrt(staticMapTip);
            leaveMsg.setItemPin(regArea);
            leaveMsg.setItemAge(age);
            leaveMsg.setItemRoom(room);
            leaveMsg.setItemFloor(floor);
            leaveMsg.setItemPurpose(purpose);
            leaveMsg.setCurrency("TWD");
            leaveMsg.setValue(priceBegin);

            FirebaseEventUtils.logClick(getActivity(), leaveMsg);

            if (getActivity() == null) {
                return;
            }

            LeaveMessageDialogFragment.newInstance(DetailFragment.this, mResDetail.getCaseID(), mPosObject.getRefererType(), "begin_checkout", "app_buydetail_sales", "DetailFragment")
                    .show(getActivity().getSupportFragmentManager(), "dialog");

            LeaveMessageDialogFragment.putRecordDate(mResDetail);
        } else if (id == R.id.lay_leave_message) {
            mPosObject.getRefererType();
            String itemId = mResDetail.getCaseSID();
            String itemName = mResDetail.getCaseName();
            boolean hasIStage = StringUtils.isNotBlank(mResDetail.getIStagingUrl());
            boolean hasIntroVideo = StringUtils.isNotBlank(mResDetail.getIntroVideo());
            boolean hasRender = mResDetail.getIsRender();
            String priceRange = mResDetail.getPrice();

            String priceRangeInPercentage = "none(預設)";
            if (mResDetail.getDownRatio() != 0.0) {
                priceRangeInPercentage = "下降幅度" + YCStringUtils.priceDownRatioFormat(mResDetail.getDownRatio() * 100);
            }

            String realView = hasIStage ? "實境找房" : "none(預設)";
            String personalExplain = hasIntroVideo ? "專人導覽" : "none(預設)";
            String aiRender = hasRender ? "AI煥裝" : "none(預設)";
            String county = mResDetail.getCounty() + mResDetail.getDistrict();
            String staticMapTip = mResDetail.getStaticMapTip();
            String priceBegin = mResDetail.getPrice();

            String regArea = mResDetail.getRegisterInfo().getRegArea() != null ? mResDetail.getRegisterInfo().getRegArea() : "建物_不限(預設)";
            String age = mResDetail.getHouseInfo().getAge() != null ? mResDetail.getHouseInfo().getAge() : "屋齡_不限(預設)";
            String room = mResDetail.getHouseInfo().getTotalRoom() != 0 ? String.valueOf(mResDetail.getHouseInfo().getLayOut()) : "房數_不限(預設)";
            String floor = mResDetail.getHouseInfo().getFloor() != null ? mResDetail.getHouseInfo().getFloor() : "樓層_不限(預設)";
            String purpose = mResDetail.getHouseInfo().getPurpose() != null ? mResDetail.getHouseInfo().getPurpose() : "用途_不限(預設)";

            GA4RecordDataFormat leaveMsg = new GA4RecordDataFormat();
            leaveMsg.setEventName("begin_checkout");
            leaveMsg.setScreenName("買屋 | House");
            leaveMsg.setScreenClass("/buy/house");
            leaveMsg.setEventCategory("app_buydetail_event");
            leaveMsg.setBlockName("app_buydetail_bottom");
            leaveMsg.setTerm("留言諮詢");

            leaveMsg.setItemId(itemId);
            leaveMsg.setItemName(itemName);
            leaveMsg.setItemCategory(priceRangeInPercentage);
            leaveMsg.setItemCategory2(realView);
            leaveMsg.setItemCategory3(personalExplain);
            leaveMsg.setItemCategory4("none(預設)");
            leaveMsg.setItemCategory5(aiRender);

            leaveMsg.setItemListId("app_buydetail_bottom");
            leaveMsg.setItemListName("app_buydetail_bottom");

            leaveMsg.setItemPrice(priceRange);
            leaveMsg.setItemQuantity("1");
            leaveMsg.setItemAreaCityDistrict(county);
            leaveMsg.setItemMrt(staticMapTip);
            leaveMsg.setItemPin(regArea);
            leaveMsg.setItemAge(age);
            leaveMsg.setItemRoom(room);
            leaveMsg.setItemFloor(floor);
            leaveMsg.setItemPurpose(purpose);
            leaveMsg.setCurrency("TWD");
            leaveMsg.setValue(priceBegin);

            FirebaseEventUtils.logClick(getActivity(), leaveMsg);

            if (getActivity() == null) {
                return;
            }

            LeaveMessageDialogFragment.newInstance(DetailFragment.this, mResDetail.getCaseID(), mPosObject.getRefererType(), "begin_checkout", "app_buydetail_bottom", "DetailFragment")
                    .show(getActivity().getSupportFragmentManager(), "dialog");

            LeaveMessageDialogFragment.putRecordDate(mResDetail);
        } else if (id == R.id.btn_im_ask_deal
                || id == R.id.btn_im_ask_map
                || id == R.id.lay_detail_shop_im
                || id == R.id.lay_instant_message) {
            // Up to four chat events are logged. The ask-deal button logs all four, ask-map logs
            // three, the shop chat button two, and the bottom bar only the last.
            if (v.getId() == R.id.btn_im_ask_deal) {
                GA4RecordDataFormat data3 = new GA4RecordDataFormat();
                data3.setEventName("click_im");
                data3.setScreenName("買屋 | House");
                data3.setScreenClass("/buy/house");
                data3.setEventCategory("app_buydetail_event");
                data3.setBlockName("app_buydetail_moredetail");
                data3.setTerm("問行情");
                FirebaseEventUtils.logClick(getActivity(), data3);
            }

            if (v.getId() == R.id.btn_im_ask_deal || v.getId() == R.id.btn_im_ask_map) {
                GA4RecordDataFormat data3 = new GA4RecordDataFormat();
                data3.setEventName("click_im");
                data3.setScreenName("買屋 | House");
                data3.setScreenClass("/buy/house");
                data3.setEventCategory("app_buydetail_event");
                data3.setBlockName("app_buydetail_life");
                data3.setTerm("問生活機能");
                FirebaseEventUtils.logClick(getActivity(), data3);
            }

            if (v.getId() == R.id.btn_im_ask_deal || v.getId() == R.id.btn_im_ask_map || v.getId() == R.id.lay_detail_shop_im) {
                GA4RecordDataFormat data3 = new GA4RecordDataFormat();
                data3.setEventName("click_im");
                data3.setScreenName("買屋 | House");
                data3.setScreenClass("/buy/house");
                data3.setEventCategory("app_buydetail_event");
                data3.setBlockName("app_buydetail_sales");
                data3.setTerm("線上問");
                FirebaseEventUtils.logClick(getActivity(), data3);
            }

            mPosObject.getRefererType();

            GA4RecordDataFormat data4 = new GA4RecordDataFormat();
            data4.setEventName("click_im");
            data4.setScreenName("買屋 | House");
            data4.setScreenClass("/buy/house");
            data4.setEventCategory("app_buydetail_event");
            data4.setBlockName("app_buydetail_bottom");
            data4.setTerm("線上問");
            FirebaseEventUtils.logClick(getActivity(), data4);

            // Chat log codes: 5 for ask-deal, 2 for shop chat, 8 for ask-map and 1 for the bottom
            // bar. message uses the same codes as topics.
            String btnLog = "1";

            if (v.getId() == R.id.btn_im_ask_deal) {
                btnLog = "5";
            }else if (v.getId() == R.id.lay_detail_shop_im) {
                btnLog = "2";
            }else if (v.getId() == R.id.btn_im_ask_map) {
                btnLog = "8";
            }

            MatomoUtils.chat(getActivity(), btnLog, mResDetail.getCaseSID());

            // A logged-in user with a case ID goes to message. A logged-in user without one goes
            // back. A logged-out user sees the login dialog, whose request type is this view id,
            // and onLogged later passes that id to message.
            if (isLogin()) {

                if (StringUtils.isNotBlank(mResDetail.getCaseID())) {
                    message(v.getId());
                } else {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }

            } else {
                PrefsModule.getInstance().putLoginLog("216");
                login(v.getId());
            }

        } else if (id == R.id.img_detail_add_fav || id == R.id.img_price_alert) {
            if (v.getId() == R.id.img_detail_add_fav) {
                buttonType = "愛心";
            } else if (v.getId() == R.id.img_price_alert) {
                buttonType = "降價通知";
            }

            // Logged-in users follow or unfollow at once. Others see the login dialog, and only
            // the heart button records a login log entry first.
            if (isLogin()) {
                collection(v.getId());
            } else {
                if (v.getId() == R.id.img_detail_add_fav) {
                    PrefsModule.getInstance().putLoginLog("224");
                }
                login(v.getId());
            }
        } else if (id == R.id.img_detail_share) {
            mPosObject.getRefererType();
            GA4RecordDataFormat data4 = new GA4RecordDataFormat();
            data4.setEventName("click_share");
            data4.setScreenName("買屋 | House");
            data4.setScreenClass("/buy/house");
            data4.setEventCategory("app_buydetail_event");
            data4.setBlockName("app_navtop_buydetail");
            data4.setTerm("house");
            FirebaseEventUtils.logClick(getActivity(), data4);
            share();
        } else if (id == R.id.img_detail_back) {
            GA4RecordDataFormat data5 = new GA4RecordDataFormat();
            data5.setEventName("click_item");
            data5.setScreenName("買屋 | House");
            data5.setScreenClass("/buy/house");
            data5.setEventCategory("app_buydetail_event");
            data5.setBlockName("app_navtop_buydetail");
            data5.setTerm("back icon");
            FirebaseEventUtils.logClick(getActivity(), data5);

            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (id == R.id.lay_detail_spec_istage) {
            GA4RecordDataFormat data6 = new GA4RecordDataFormat();
            data6.setEventName("click_item");
            data6.setScreenName("買屋 | House");
            data6.setScreenClass("/buy/house");
            data6.setEventCategory("app_buydetail_event");
            data6.setBlockName("app_buydetail_layout");
            data6.setTerm("看實境");
            FirebaseEventUtils.logClick(getActivity(), data6);

            goIStageView();
        } else if (id == R.id.btn_detail_istage) {
            GA4RecordDataFormat data6 = new GA4RecordDataFormat();
            data6.setEventName("click_item");
            data6.setScreenName("買屋 | House");
            data6.setScreenClass("/buy/house");
            data6.setEventCategory("app_buydetail_event");
            data6.setBlockName("app_buydetail_photos");
            data6.setTerm("看實境");
            FirebaseEventUtils.logClick(getActivity(), data6);

            goIStageView();
        } else if (id == R.id.btn_ai_render) {
            GA4RecordDataFormat data6 = new GA4RecordDataFormat();
            data6.setEventName("click_item");
            data6.setScreenName("買屋 | House");
            data6.setScreenClass("/buy/house");
            data6.setEventCategory("app_buydetail_event");
            data6.setBlockName("app_buydetail_photos");
            data6.setTerm("AI煥裝");
            FirebaseEventUtils.logClick(getActivity(), data6);

            goAiRender();
        } else if (id == R.id.btn_ai_video) {
            GA4RecordDataFormat data6 = new GA4RecordDataFormat();
            data6.setEventName("click_item");
            data6.setScreenName("買屋 | House");
            data6.setScreenClass("/buy/house");
            data6.setEventCategory("app_buydetail_event");
            data6.setBlockName("app_buydetail_photos");
            data6.setTerm("AI導覽");
            FirebaseEventUtils.logClick(getActivity(), data6);

            if (getActivity() != null) {
                if (!Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_AI_VIDEO_VIEW_ALERT_HAS_SHOWN", false)) {
                    final WarningDialog dialog = new WarningDialog(getActivity());
                    dialog.setDialogTitle(getString(R.string.private_tour_video_alert_title));
                    dialog.setDialogContent(getString(R.string.ai_alert_message));
                    dialog.setOKBtnOnClickListener(view -> onAiVideoAlertConfirmed(dialog, view));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    goAiVideo(mResDetail.getAiUrl());
                }
            }
        } else if (id == R.id.btn_private_tour) {
            GA4RecordDataFormat data6 = new GA4RecordDataFormat();
            data6.setEventName("click_item");
            data6.setScreenName("買屋 | House");
            data6.setScreenClass("/buy/house");
            data6.setEventCategory("app_buydetail_event");
            data6.setBlockName("app_buydetail_photos");
            data6.setTerm("專人導覽");
            FirebaseEventUtils.logClick(getActivity(), data6);

            if (getActivity() != null) {
                if (!Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_VIDEO_VIEW_ALERT_HAS_SHOWN", false)) {
                    final WarningDialog dialog = new WarningDialog(getActivity());
                    dialog.setDialogTitle(getString(R.string.private_tour_video_alert_title));
                    dialog.setDialogContent(getString(R.string.private_tour_video_alert_message));
                    dialog.setOKBtnOnClickListener(view -> onPrivateTourAlertConfirmed(dialog, view));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                } else {
                    goVideoTour(mResDetail.getIntroVideo());
                }
            }
        } else if (id == R.id.btn_vr_render) {
            GA4RecordDataFormat data6 = new GA4RecordDataFormat();
            data6.setEventName("click_item");
            data6.setScreenName("買屋 | House");
            data6.setScreenClass("/buy/house");
            data6.setEventCategory("app_buydetail_event");
            data6.setBlockName("app_buydetail_photos");
            data6.setTerm("VR美裝");
            FirebaseEventUtils.logClick(getActivity(), data6);

            goVR3D();
        } else if (id == R.id.lay_detail_value_loan_calculation) {
            GA4RecordDataFormat data6 = new GA4RecordDataFormat();
            data6.setEventName("click_item");
            data6.setScreenName("買屋 | House");
            data6.setScreenClass("/buy/house");
            data6.setEventCategory("app_buydetail_event");
            data6.setBlockName("app_buydetail_moredetail");
            data6.setTerm("房貸試算");
            FirebaseEventUtils.logClick(getActivity(), data6);

            goLoanCalculator();
        } else if (id == R.id.txt_detail_house_info_more) {
            GA4RecordDataFormat data6 = new GA4RecordDataFormat();
            data6.setEventName("click_item");
            data6.setScreenName("買屋 | House");
            data6.setScreenClass("/buy/house");
            data6.setEventCategory("app_buydetail_event");
            data6.setBlockName("app_buydetail_moredetail");
            data6.setTerm("看物件詳細資訊");
            FirebaseEventUtils.logClick(getActivity(), data6);

            goHouseInfo();
        } else if (id == R.id.txt_detail_desc_more) {
            goHouseDesc();

        } else if (id == R.id.lay_detail_value_building) {
            GA4RecordDataFormat data6 = new GA4RecordDataFormat();
            data6.setEventName("click_item");
            data6.setScreenName("買屋 | House");
            data6.setScreenClass("/buy/house");
            data6.setEventCategory("app_buydetail_event");
            data6.setBlockName("app_buydetail_moredetail");
            data6.setTerm("building");
            FirebaseEventUtils.logClick(getActivity(), data6);

            goBuildingDetail(mBuildingId);

        } else if (id == R.id.button_trend) {
            GA4RecordDataFormat trendLog = new GA4RecordDataFormat();
            trendLog.setEventName("click_item");
            trendLog.setScreenName("買屋 | House");
            trendLog.setScreenClass("/buy/house");
            trendLog.setEventCategory("app_buydetail_event");
            trendLog.setBlockName("app_buydetail_market");
            trendLog.setTerm("行情趨勢");
            FirebaseEventUtils.logClick(getActivity(), trendLog);

            goTrend();

        } else if (id == R.id.img_detail_spec) {
            // The spec image opens the gallery at index 1 of the original picture list.
            goPhotoGallery(1);

        } else if (id == R.id.lay_banner) {
            // The campaign is looked up again with the same banner type that setData used, and its
            // page URL opens in a web dialog.
            if (mResDetail == null || mResDetail.getShopInfo() == null) {
                return;
            }

            Campaign campaign = CampaignUtils.getCampaignByBannerType(mResDetail.getShopInfo().getBrandType() == 1 ? 6 : 8);
            if (campaign != null && !TextUtils.isEmpty(campaign.getBannerUrl())) {
                if (getActivity() == null) {
                    return;
                }

                WebViewDialogFragment.newInstance(campaign.getUrl(), 2, null).show(getActivity().getSupportFragmentManager(), "dialog");
            }
        } else if (id == R.id.lay_detail_more_trade) {
            GA4RecordDataFormat data7 = new GA4RecordDataFormat();
            data7.setEventName("click_item");
            data7.setScreenName("買屋 | House");
            data7.setScreenClass("/buy/house");
            data7.setEventCategory("app_buydetail_event");
            data7.setBlockName("app_buydetail_market");
            data7.setTerm("周邊實價登錄APP入口");
            FirebaseEventUtils.logClick(getActivity(), data7);

            goDealList();
        } else if (id == R.id.lay_deal_cover) {

            if (mDealData == null) {
                return;
            }

            // The gallery is built from the cover, indoor and layout pictures in that order,
            // skipping blank ones. It opens at the first picture with refer type 100.
            ArrayList<Pictures> pictureList = new ArrayList<>();
            Pictures cover;

            if (StringUtils.isNotBlank(mDealData.getCoverPic())) {
                cover = new Pictures();
                cover.setUrl(mDealData.getCoverPic());
                pictureList.add(cover);
            }


            if (StringUtils.isNotBlank(mDealData.getInDoorPic())) {
                cover = new Pictures();
                cover.setUrl(mDealData.getInDoorPic());
                pictureList.add(cover);
            }

            if (StringUtils.isNotBlank(mDealData.getLayoutPic())) {
                cover = new Pictures();
                cover.setUrl(mDealData.getLayoutPic());
                pictureList.add(cover);
            }

            Intent intent = new Intent(getActivity(), PhotoGalleryActivity.class);

            PhotoViewParams params = new PhotoViewParams();
            params.setPictures(pictureList);
            params.setReferType(String.valueOf(100));

            intent.putExtra("BUNDLE_PHOTO_VIEW_PARAMS", new Gson().toJson(params)); // 圖片列表
            intent.putExtra("BUNDLE_CURRENT_PHOTO", 0); // 第一張先顯示

            startActivity(intent);

        } else if (id == R.id.lay_unit_price) {
            if (mDealData == null) {
                return;
            }

            // Shows the deal's note in a dialog of the deal-memo type.
            BuildingDialogFragment.newInstance(ClickType.DEAL_MEMO.getId(), mDealData.getNote()).show(getParentFragmentManager(), "dialog");

        } else if (id == R.id.lay_deal_history) {
            if (mDealData == null) {
                return;
            }

            Intent dealHistoryIntent = new Intent(getActivity(), DealHistoryActivity.class);
            dealHistoryIntent.putExtra("BUNDLE_PARAMETER_ITEM_HISTORY", new Gson().toJson(mDealData.getHistory())); // 價格履歷

            startActivity(dealHistoryIntent);
        } else if (id == R.id.txt_building_on_sale_price) {
            // Building info and a numeric community id are both required. The id is parsed again
            // for the building list of type 3002.
            if (mResDetail.getBuildingInfo() == null) {
                return;
            }

            if (!StringUtils.isNotBlank(mResDetail.getBuildingInfo().getCommunityID())) {
                return;
            }

            GA4RecordDataFormat data8 = new GA4RecordDataFormat();
            data8.setEventName("click_item");
            data8.setScreenName("買屋 | House");
            data8.setScreenClass("/buy/house");
            data8.setEventCategory("app_buydetail_event");
            data8.setBlockName("app_buydetail_onsale");
            data8.setTerm("社區待售房屋");
            FirebaseEventUtils.logClick(getActivity(), data8);

            Intent buildingIntent = new Intent(getActivity(), BuildingListActivity.class);
            buildingIntent.putExtra("BUNDLE_PARAMETER_BUILDING_LIST_TYPE", 3002);
            buildingIntent.putExtra("BUNDLE_PARAMETER_FROM_ACTIVITY", "DetailFragment");
            buildingIntent.putExtra("BUNDLE_PARAMETER_BUILDING_LIST_ID", Integer.parseInt(mResDetail.getBuildingInfo().getCommunityID()));
            buildingIntent.putExtra("BUNDLE_DETAIL_IS_RECOMMEND", isFromRecommend);
            startActivity(buildingIntent);
        } else if (id == R.id.lay_detail_vr_3d) {
            goVR3D();
        } else if (id == R.id.lay_relisting_button) {
            // The banner opens the trade buyer map URL in a web view titled with the district.
            if(mResDetail.getTradeBuyerMapUrl() == null) return;
            GA4RecordDataFormat data9 = new GA4RecordDataFormat();
            data9.setEventName("click_item");
            data9.setScreenName("買屋 | House");
            data9.setScreenClass("/buy/house");
            data9.setEventCategory("app_buydetail_event");
            data9.setBlockName("app_buydetail_onsale");
            data9.setTerm("短交地圖banner");
            FirebaseEventUtils.logClick(getActivity(), data9);

            MatomoUtils.comprehensive(getActivity(), mResDetail.getDistrict());

            Intent webIntent = new Intent(getActivity(), WebViewActivity.class);
            webIntent.putExtra("BUNDLE_WEB_URL", mResDetail.getTradeBuyerMapUrl());
            webIntent.putExtra("BUNDLE_PARAMETER_TITLE", mResDetail.getDistrict() + "一年內成交再上市地圖");
            startActivity(webIntent);
        }
    }

    private void onAiVideoAlertConfirmed(WarningDialog dialog, View view) {
        // The flag is stored before playing, so later taps skip the alert and go straight to the
        // video.
        Utils.updateSharedPreference(getActivity(), "PREF_KEY_AI_VIDEO_VIEW_ALERT_HAS_SHOWN", true);
        dialog.dismiss();
        goAiVideo(mResDetail.getAiUrl());
    }

    private void onPrivateTourAlertConfirmed(WarningDialog dialog, View view) {
        // Same pattern as the AI video alert, using its own preference key.
        Utils.updateSharedPreference(getActivity(), "PREF_KEY_VIDEO_VIEW_ALERT_HAS_SHOWN", true);
        dialog.dismiss();
        goVideoTour(mResDetail.getIntroVideo());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "買屋快搜-物件明細頁");

        // The fragment data bundle is read first. Only when it is absent are the activity intent
        // extras used, and isAdvertiseTopPicks is read only from the data bundle.
        if (getDataBundle() != null) {
            mPosObject = (PosDetail) getDataBundle().getSerializable("BUYLIST_COORDINATE");
            isFromRecommend = getDataBundle().getBoolean("BUNDLE_DETAIL_IS_RECOMMEND", false);
            isAdvertiseTopPicks = getDataBundle().getBoolean("BUNDLE_IS_AD_TOP_PICKS", false);
            mTitle = getDataBundle().getString("BUNDLE_SUBACITVITY_TITLE");
            mAgentMobile = getDataBundle().getString("BUNDLE_DETAIL_AGENT_MOBILE");
        } else if (getActivity() != null) {
            if (getActivity().getIntent().getExtras() != null) {
                mPosObject = (PosDetail) getActivity().getIntent().getExtras().getSerializable("BUYLIST_COORDINATE");
                isFromRecommend = getActivity().getIntent().getExtras().getBoolean("BUNDLE_DETAIL_IS_RECOMMEND", false);
                mTitle = getActivity().getIntent().getExtras().getString("BUNDLE_SUBACITVITY_TITLE");
                mAgentMobile = getActivity().getIntent().getExtras().getString("BUNDLE_DETAIL_AGENT_MOBILE");
            }
        }
        if (mPosObject != null) {
            // The current time is stored under the case ID as the preference key.
            Utils.updateSharedPreference(getContext(), mPosObject.getCaseID(), System.currentTimeMillis());
        }

        // The initial agent-recommend state depends only on whether a mobile number was passed in.
        // setMoreData recomputes it later.
        isRecommendFromAgent = !StringUtils.isBlank(mAgentMobile);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        mView = inflater.inflate(R.layout.content_detail, container, false);
        // setupViews runs right after inflation, before onActivityCreated uses the pager and the
        // scroll view.
        setupViews();

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        // Stops the promotion countdown while the screen is hidden. onResume may start a new one.
        if (showAdvRun != null) {
            promoteHandler.removeCallbacks(showAdvRun);
        }
        timeForShowPromote = 0;
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mPicItemPagerAdapter != null) {
            mPicItemPagerAdapter = null;

        }

        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Unregistering here pairs with the registration in onResume, so LoginEvent is received
        // only while the fragment is resumed.
        BusProvider.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        // A promotion is scheduled only after the fragment counter exceeds 5. With a campaign URL
        // stored, type 2 is used for logged-out users when the event is due. Without one, type 1
        // is used unless the login promotion has already been shown.
        if (showAdvRun != null) {
            promoteHandler.removeCallbacks(showAdvRun);
        }
        timeForShowPromote = 0;
        setupActionBarColor(mToolbarAlpha);
        Constants.isPromote = false;
        if (getActivity() != null) {
            if (Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_FRAG_COUNT", 0) > 5) {
                if (!StringUtils.isBlank(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_SHOW_CAMPAIGN_URL", ""))) {
                    if (!Utils.isLogin(getActivity()) && Utils.isNeedShowEvent(getActivity())) {
                        showAdvRun = new EventThread(2);
                        // The runnable runs at once and then re-posts itself every second. The
                        // counter goes from 0 up to 7 over the first seven runs, and the eighth
                        // run, about 7 seconds after posting, shows the promotion.
                        promoteHandler.post(showAdvRun);
                    }
                } else {
                    if (!Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_LOGIN_PROMOTE", false)) {
                        showAdvRun = new EventThread(1);
                        promoteHandler.post(showAdvRun);
                    }
                }
            }
        }
        BusProvider.getInstance().register(this);
        GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
        ga4Data.setEventName("screen_view");
        ga4Data.setScreenName("買屋 | House");
        ga4Data.setScreenClass("/buy/house");
        ga4Data.setEventCategory("app_buydetail_event");
        FirebaseEventUtils.logClick(getActivity(), ga4Data);
        super.onResume();
    }

    @Override
    public void startRequestData() {
        try {
            // A ConnectionException from the base request setup stops the load, and the detail
            // request is not sent.
            super.startRequestData();
        } catch (ConnectionException e) {
            return;
        }
        mState.setLastRequestCacheKey("DETAIL");
        startRequestDetailData();
    }

    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
    }

    @Override
    public void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onLocationSelected(String name1, String name2) {

    }

    @Override
    public void onOKBtnClick(String mSelected, int type) {
    }

    @Override
    public void onDeviceShake() {
        super.onDeviceShake();

        // Vibrate
        if (getActivity() != null) {
            // Vibrates for 500 ms when the vibrator service is available.
            Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null){
                v.vibrate(500);
            }
        }


        // Add to favorite
        if (!mIsAddFav && mImgAddFav != null) {
            mImgAddFav.performClick();
        } else {
            final WarningDialog dialog = new WarningDialog(getActivity());
            dialog.setDialogTitle(getString(R.string.shake_title));
            dialog.setDialogContent(this.getString(R.string.shake_warning_already_in_collection));
            dialog.setOKBtnOnClickListener(view -> handleWarningOk(dialog, view));
            dialog.show();
        }
    }

    private void handleWarningOk(WarningDialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void onLeaveMsgBtnClick(PosLeaveMsg postLeaveMsg) {
        // The button stays disabled while the request runs and is re-enabled in the completion
        // callback. A toast duration of 0 is Toast.LENGTH_SHORT.
        mLeaveMsgBtn.setEnabled(false);
        if (postLeaveMsg != null) {
            mState.setLastRequestCacheKey("LEAVE_MSG");
            mLeaveMsgPhone = postLeaveMsg.getPhone();
            DataProvider.getInstance().getServerAPI().leaveMessage(postLeaveMsg).enqueue(
                    new ResponseHandler<ResBaseData>(getActivity(), getViewLifecycleOwner()) {
                        @Override
                        public void onSuccess(ResBaseData response) {
                            SingleToast.show(DetailFragment.this.getActivity(),
                                    DetailFragment.this.getString(R.string.leave_message_success), 0);
                            if (mResDetail != null) {
                                FacebookEventUtils.leaveMessage(DetailFragment.this.getActivity(),
                                        mResDetail.getCaseSID());
                                MatomoUtils.messageGo(DetailFragment.this.getActivity(),
                                        mResDetail.getCaseSID(),
                                        mLeaveMsgPhone, "housedetail");
                            }
                        }

                        @Override
                        public void onCompleted(boolean hasResponse, boolean isSuccess) {
                            mLeaveMsgBtn.setEnabled(true);
                        }
                    }
            );
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The generated dispatcher needs the result to decide whether callPhone runs.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DetailFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale({Manifest.permission.CALL_PHONE})
    public void onShowRationale(PermissionRequest request) {
        // The request proceeds at once, with no rationale shown.
        request.proceed();
    }

    @OnNeverAskAgain({Manifest.permission.CALL_PHONE})
    public void onNeverAskAgain() {
        // When the user chose never to ask again, a warning dialog of type 5 is shown.
        final WarningDialog dialog = new WarningDialog(getActivity(), 5);
        dialog.show();
    }

    @OnPermissionDenied({Manifest.permission.CALL_PHONE})
    public void onPermissionDenied() {

    }

    @Subscribe
    public void onLogged(LoginEvent event) {
        final int requestType = event.getRequestType();

        if (mResDetail != null) {
            // Request type 1411 comes from the follow buttons' login path and triggers
            // collection(0). Any other type is a view id from the chat buttons and is passed to
            // message.
            if (requestType == 1411) {
                collection(0);
            } else {
                message(requestType);
            }
        }
    }

    // Touch listener for the photo pager. Swipes are passed to the pager, and single taps open a
    // gallery.
    public class ViewPagerGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
        GestureDetector gDetector;
        Context context;

        public ViewPagerGestureListener() {
        }

        private ViewPagerGestureListener(Context c) {
            this(c, null);
        }

        private ViewPagerGestureListener(Context c, GestureDetector gd) {

            // Without a given detector a new one is built around this listener, so the overridden
            // callbacks below receive the gestures.
            if (gd == null)
                gd = new GestureDetector(c, this);
            context = c;
            gDetector = gd;
        }

        public boolean onTouch(View v, MotionEvent event) {
            // The pager gets every event first so swiping still works. The returned value is the
            // detector's result.
            mViewPager.onTouchEvent(event);
            return gDetector.onTouchEvent(event);
        }

        public GestureDetector getDetector() {
            return gDetector;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
            ga4Data.setEventName("click_item");
            ga4Data.setScreenName("買屋 | House");
            ga4Data.setScreenClass("/buy/house");
            ga4Data.setEventCategory("app_buydetail_event");
            ga4Data.setBlockName("app_buydetail_photos");

            final int currentPosition = mViewPager.getCurrentItem();

            // In cleared mode the position indexes the cleared list, so the AI gallery opens,
            // after the 24-hour warning if one is due. In original mode the regular gallery opens
            // at the same position.
            if (isShowingAiClear) {
                ga4Data.setTerm("AI 清空相簿");
                FirebaseEventUtils.logClick(getActivity(), ga4Data);

                if (DetailFragment.isAiClearWarningNeeded(DetailFragment.this)) {
                    DetailFragment.runAfterAiClearWarning(DetailFragment.this,
                            () -> goAiClearGallery(currentPosition));
                } else {
                    goAiClearGallery(currentPosition);
                }
            } else {
                ga4Data.setTerm("相簿");
                FirebaseEventUtils.logClick(getActivity(), ga4Data);
                goPhotoGallery(currentPosition);
            }

            return super.onSingleTapConfirmed(e);
        }

    }

    public class EventThread implements Runnable {
        /**
         * Promotion type passed to showEvent: 1 for the login promotion, 2 for the campaign web
         * dialog.
         */
        int type;

        private EventThread(int t) {
            type = t;
        }

        // Re-posts itself every second and shows the promotion once the count passes 6
        @Override
        public void run() {
            // The counter is shared with the fragment, so onStop and onResume resetting it also
            // restart any countdown that is still running.
            if (timeForShowPromote > 6) {
                timeForShowPromote = 0;
                DetailFragment.showEventFor(DetailFragment.this, type);
            } else {
                timeForShowPromote =
                        timeForShowPromote + 1;
                promoteHandler.postDelayed(this, 1 * 1000);
            }
        }
    }
}
