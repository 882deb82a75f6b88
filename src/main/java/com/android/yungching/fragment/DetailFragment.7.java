package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.yungching.adapter.DetailRecommendAdapter;
import com.android.yungching.data.YcLog;
import com.android.yungching.view.AlphaTextView;
import com.android.yungching.view.NotifyingScrollView;
import com.android.yungching.viewmodel.DialogEvent;

import veldedex.housefun.R;
import permissions.dispatcher.RuntimePermissions;

@SuppressLint({"ClickableViewAccessibility", "HardwareIds"})
@RuntimePermissions
public class DetailFragment extends BaseMVVMFragment implements View.OnClickListener, DialogEvent {

    private TextView mPicIndex;

    private View mLayImgMode;
    private TextView mTxtAiClearHint;
    View coverActionsBar;

    private LinearLayout mDetailToolbar;
    private LinearLayout mBtnPrivateTour;
    private LinearLayout mBtnIstage;
    private LinearLayout mBtnVrRender;
    private LinearLayout mBtnAiRender;
    private LinearLayout mBtnAiVideo;

    private ImageView mImgAddFav;
    private ImageView mImgPriceAlert;
    private TextView mTxtCaseName;
    private AlphaTextView mTxtTitle;
    private TextView mTxtCaseNo;
    private ImageView mImgExclusive;
    private TextView mTxtPrice;
    private TextView mTxtPriceInfo;
    private TextView mTxtOldPrice;
    private TextView mTxtPriceDown;
    private TextView mTxtPinTitle;
    private TextView mTxtPin;
    private View mLayoutLine;
    private TextView mTxtLayoutTitle;
    private TextView mTxtLayout;
    private TextView mTxtAddLayout;
    private TextView mTxtDescription;
    private TextView mTxtMoreHouseDesc;

    private LinearLayout mLinearHighlight;

    private RelativeLayout mLayLoading;
    private LottieAnimationView mAnimationView;

    private TextView mTxtLifeMapAddress;
    private TextView mTxtLifeMapTip;

    private LinearLayout mLayUnitPrice;
    private LinearLayout mLayRegArea;
    private LinearLayout mLayArea;
    private LinearLayout mLayLandPin;
    private LinearLayout mLayCaseType;
    private LinearLayout mLayHouseAge;
    private LinearLayout mLayFloor;
    private LinearLayout mLayParkingSpace;
    private LinearLayout mLayParkingSpace2;
    private LinearLayout mLayBuilding;
    private ViewGroup mLayBuildingOnSale;
    private LinearLayout mLayManageType;
    private LinearLayout mLayLoan;
    private LinearLayout mLinImgBtn;
    private ImageView mImgSpec;
    private RelativeLayout mLaySpec;

    private RelativeLayout mLayValueBuilding;

    private ImageView imgSwingtrade;
    private ImageView imgHaunted;
    private ImageView imgRadiation;
    private ImageView imgWaterleak;

    private TextView mTxtRegArea;
    private TextView mTxtLandPin;
    private TextView mTxtAreaTitle;
    private TextView mTxtArea;
    private TextView mTxtCaseType;
    private TextView mTxtHouseAge;
    private TextView mTxtFloor;
    private TextView mTxtParking;
    private TextView mTxtParking2;
    private TextView mTxtBuilding;
    private TextView mTxtBuildingOnSale;
    private TextView mTxtBuildingOnSalePrice;
    private TextView mTxtBuildingLink;
    private TextView mTxtLandWarn;
    private TextView mTxtAddress;
    private TextView mTxtMangerType;
    private TextView mTxtLoan;

    private View mSpecIstage;
    private TextView mTxtShopTitle;
    private TextView mTxtShopInfo1;
    private TextView mTxtShopInfo2;
    private TextView mTxtShopInfo3;
    private ImageView mImgShop;
    private AppCompatButton mLayMsg;
    private ImageView mImgVaccineApproved;

    private View mLayShop;

    private View mLayRecommend;
    private ProgressBar mRecommendProcessBar;

    private String mTitle;

    private DetailRecommendAdapter mRecommendAdapter;
    private NotifyingScrollView mScrollView;

    private View mFunctionView;
    private View mLeaveMsgBtn;
    private View mLayIMAskDeal;
    private View mIMAskDealBtn;
    private View mIMAskMapBtn;
    private View mIMBtn;
    private View mIMShopBtn;

    private RelativeLayout mLayBanner;
    private ImageView mImgBanner;
    private TextView mTxtDealDate;
    private TextView mTxtDealAddress;
    private TextView mTxtDealUnitPrice;
    private TextView mTxtDealPrice;
    private TextView mTxtDealPriceNote;
    private TextView mTxtDealRegPin;
    private TextView mTxtDealRegPinNote;
    private TextView mTxtDealAge;
    private TextView mTxtDealFloor;
    private TextView mTxtDealLandPin;
    private TextView mTxtDealCaseType;
    private TextView mTxtDealLayout;
    private TextView mTxtDealCaption;
    private TextView mTxtDealSource;
    private TextView mTxtDealUnitPriceNote;
    private TextView mTxtRelistingDistrict;

    private ImageView mImgPreSoldHouse;

    private ImageView mImgDealMarker;
    private ImageView mImgDealUnitPriceNote;

    private ImageView mImgDeal;

    private ViewGroup mLayDeal;
    private ViewGroup mLayDealHistory;
    private ViewGroup mLayDealCover;
    private ViewGroup mLayDealUnitPrice;
    private ViewGroup mLayDealTags;

    private ViewGroup mLayVR3D;

    private ViewGroup mLayRelisting;
    private ViewGroup mLayRelistingButton;

    private void setupViews() {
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
                if (!DetailFragment.getIsShowingAiClear(DetailFragment.this)) {
                    DetailFragment.refreshAiClearTabState(DetailFragment.this, position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                YcLog.i(DetailFragment.getLogTag(), "onPageScrollStateChanged : " + i);
            }
        });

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

        tabOriginal.setSelected(true);
        tabAiClear.setSelected(false);

        tabOriginal.setOnClickListener(this::onOriginalTabClick);
        tabAiClear.setOnClickListener(this::onAiClearTabClick);

        ((ViewGroup) mView.findViewById(R.id.lay_detail_more_trade)).setOnClickListener(this);
    }
}
