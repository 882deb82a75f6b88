package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.adapter.DetailRecommendAdapter;
import com.android.yungching.adapter.PicItemPagerAdapter;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.data.api.building.response.ResBuildingSellData;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.data.api.wapi.objects.detail.Pictures;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.data.enum_.ClusterType;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.AlphaTextView;
import com.android.yungching.view.NotifyingScrollView;
import com.android.yungching.viewmodel.DialogEvent;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
@SuppressLint({"ClickableViewAccessibility", "HardwareIds"})
public class DetailFragment extends BaseMVVMFragment implements View.OnClickListener, DialogEvent {
    private static final String TAG = DetailFragment.class.getSimpleName();
    private static final String INTENT_TYPE_TEXT_PLAIN = "text/plain";

    private String mTitle;

    private View mView;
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
    private ResBuildingSellData mBuildingSellData;
    private DetailObjects mResDetail;
    private PosDetail mPosObject;
    String blockNameForCallOkBtn;
    private int mToolbarAlpha = 0;
    private int mFavHouseID = 0;
    private boolean mIsAddFav = false;// false=顯示心空心 true = 愛心有色

    TextView tabAiClear;
    TextView tabOriginal;

    // Recommend frag
    private DetailRecommendAdapter mRecommendAdapter;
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
                detail.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID",
                        Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(),
                                "android_id")));
                detail.setOSType(1);
                detail.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
                detail.setRefererType(45);
                bundle.putSerializable("BUYLIST_COORDINATE", detail);
                bundle.putString("BUNDLE_SUBACITVITY_TITLE", item.getCaseName());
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
    private int timeForShowPromote = 0;
    private Handler promoteHandler = new Handler();
    private String mBuildingId = "";
    private String communityId = "";
    private ViewGroup mLayRelisting;
    private Runnable showAdvRun = null;
    private boolean isRecommendFromAgent = false;
    private String mAgentMobile = "";
    private String mResMobile = "";
    private String mLeaveMsgPhone = "";
    private ViewGroup mLayRelistingButton, mLayViewMoreDeal, mLayDealHistory, mLayDealTags;
    private TextView mTxtRelistingDistrict;
    private ViewGroup mLayDealUnitPrice;
    private static final long AI_CLEAR_WARN_COOLDOWN_MS = 24L * 60L * 60L * 1000L;
    private static final String PREF_KEY_AI_CLEAR_WARN_LAST_TS = "pref_ai_clear_warn_last_ts";
    private ImageView mImgDealMarker;//成交旗標
    private ImageView mImgDealUnitPriceNote;//單價說明
    private ImageView mImgPreSoldHouse;
    private ImageView mImgVaccineApproved; //新冠疫苗採檢院所
    private ViewGroup mLayDealCover;
    private ViewGroup mLayBuildingOnSale;
    private TextView mTxtBuildingOnSale, mTxtBuildingOnSalePrice;//社區同賣單價
    private boolean isFromRecommend = false;//推薦房屋的來源
    private boolean isFromMiddleBtn = false;//中間"諮詢"按鈕的來源
    private boolean isAdvertiseTopPicks = false;
    private boolean isShowingAiClear = false;
    private String buttonType;

    public DetailFragment() {

    }

    /** AI淨化照片索引
     * 有 clearUrl 的才算一張「已淨化」照片，ai 索引只計算這些照片；
     * 指定位置沒有淨化照片時，回傳它之前最近一張的索引（至少 0）
     */
    private int aiIndexForOriginalPosition(int originalPosition) {
        if (mResDetail == null || mResDetail.getPictures() == null) return -1;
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
        if (originalPosition < 0 || originalPosition >= pictures.size()) return -1;
        // 必須是已淨化的照片才有索引，否則回 -1
        if (!hasClear(pictures.get(originalPosition))) return -1;
        int aiIdx = 0;
        for (int i = 0; i < originalPosition; i++) {
            if (hasClear(pictures.get(i))) aiIdx++;
        }
        return aiIdx;
    }

}
