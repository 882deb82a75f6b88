package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentTransaction;
import com.android.yungching.data.POIObject;
import com.android.yungching.data.api.wapi.objects.Campaign;
import com.android.yungching.data.api.wapi.objects.detail.AgentInfo;
import com.android.yungching.data.api.wapi.objects.detail.BuildingInfo;
import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.data.api.wapi.objects.detail.ShopInfo;
import com.android.yungching.utils.CampaignUtils;
import com.android.yungching.utils.FacebookEventUtils;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.viewmodel.DialogEvent;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import org.apache.commons.lang3.StringUtils;
import permissions.dispatcher.RuntimePermissions;

@SuppressLint({"ClickableViewAccessibility", "HardwareIds"})
@RuntimePermissions
public class DetailFragment extends BaseMVVMFragment implements View.OnClickListener, DialogEvent {

    View coverActionsBar;
    private View mView;
    private ImageView mImgBanner;
    private RelativeLayout mLayBanner;
    private ImageView mImgExclusive;
    private ImageView mImgPriceAlert;
    private TextView mTxtCaseName;
    private TextView mTxtPin;
    private TextView mTxtPinTitle;
    private TextView mTxtPriceDown;
    private TextView mTxtCaseNo;
    private ImageView mImgSpec;
    private RelativeLayout mLaySpec;
    private RelativeLayout mLayValueBuilding;
    private TextView mTxtAddress;
    private TextView mTxtPrice;
    private TextView mTxtPriceInfo;
    private TextView mTxtOldPrice;
    private TextView mTxtLayoutTitle;
    private TextView mTxtLayout;
    private TextView mTxtAddLayout;
    private TextView mTxtLifeMapAddress;
    private TextView mTxtDescription;
    private TextView mTxtCaseType;
    private TextView mTxtHouseAge;
    private TextView mTxtFloor;
    private TextView mTxtParking;
    private TextView mTxtBuilding;
    private TextView mTxtMangerType;
    private TextView mTxtLoan;
    private TextView mTxtAreaTitle;
    private TextView mTxtArea;
    private View mLayIMAskDeal;
    private View mIMAskMapBtn;
    private View mIMAskDealBtn;
    private View mIMBtn;
    private View mLeaveMsgBtn;
    private View mIMShopBtn;
    private View mSpecIstage;
    private TextView mTxtMoreHouseDesc;
    private TextView mTxtShopTitle;
    private View mLayoutLine;
    private LinearLayout mLayCaseType;
    private LinearLayout mLayFloor;
    private LinearLayout mLayHouseAge;
    private AppCompatButton mLayMsg;
    private View mLayImgMode;
    private LinearLayout mLinImgBtn;
    private ImageView imgHaunted;
    private ImageView imgRadiation;
    private ImageView imgWaterleak;
    private ImageView imgSwingtrade;
    private View mLayShop;
    private View mFunctionView;
    private LinearLayout mLayBuilding;
    private LinearLayout mLayManageType;
    private LinearLayout mBtnAiRender, mBtnAiVideo, mBtnIstage, mBtnPrivateTour;
    private LinearLayout mLinearHighlight;
    private LinearLayout mLayLandPin;
    private LinearLayout mLayArea;
    private LinearLayout mLayRegArea;
    private LinearLayout mLayUnitPrice;
    private LinearLayout mLayLoan;
    private TextView mTxtRegArea;
    private TextView mTxtLandPin;
    private TextView mTxtUnitPrice;
    private LinearLayout mLayParkingSpace2;
    private String mResMobile;
    private DetailObjects mResDetail;
    private boolean isFromRecommend;
    private String mBuildingId;
    private boolean isAdvertiseTopPicks;
    private boolean isRecommendFromAgent;

    // Fills the detail screen with the loaded house data.
    private void setData() {

        mFunctionView.setVisibility(View.VISIBLE);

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

                boolean isShopLayoutVisible = shopInfo.getBrandType() != 1;

                if (getActivity() != null && agentInfo != null && isRecommendFromAgent) {
                    mTxtShopTitle.setText(R.string.detail_title_agent);
                } else if (isShopLayoutVisible) {
                    mTxtShopTitle.setText(R.string.detail_title_shop);
                } else {
                    mTxtShopTitle.setText(R.string.detail_title_agent);
                }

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
                mLayImgMode.setVisibility(mResDetail != null && mResDetail.isClear() ? View.VISIBLE : View.GONE);
                mIMShopBtn.setVisibility(View.GONE);
                mIMShopBtn.setVisibility(b ? View.VISIBLE : View.GONE);
                if (isRecommendFromAgent) {
                    mIMAskDealBtn.setVisibility(View.GONE);
                    mIMAskMapBtn.setVisibility(View.GONE);
                    mIMBtn.setVisibility(View.GONE);
                    mIMShopBtn.setVisibility(View.GONE);

                    mLeaveMsgBtn.setVisibility(View.GONE);
                    mLayMsg.setVisibility(View.GONE);

                }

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

                FragmentTransaction transaction = getChildFragmentManager().q();
                transaction.r(R.id.lay_poi_container, fragmentPOI);
                transaction.j();

                mTxtLifeMapAddress.setText(mResDetail.getAddress());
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
                if (StringUtils.isBlank(mResDetail.getHouseInfo().getParkingSpace())) {
                    mTxtParking.setText("無");
                    mLayParkingSpace2.setVisibility(View.GONE);
                } else {
                    mTxtParking.setText(mResDetail.getHouseInfo().getParkingSpace());
                    mLayParkingSpace2.setVisibility(View.GONE);
                }

                BuildingInfo buildingInfo = mResDetail.getBuildingInfo();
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

                    Picasso.get()
                            .load(ImageUtils.getRawPhotoURL(mResDetail.getSpcUrl(),
                                    mImgSpec.getWidth(), mImgSpec.getHeight()))
                            .placeholder(R.drawable.default_image_tr)
                            .into(mImgSpec);

                } else {
                    mLaySpec.setVisibility(View.GONE);
                }

                mSpecIstage.setVisibility(StringUtils.isNotBlank(mResDetail.getIStagingUrl()) ? View.VISIBLE : View.GONE);

                mBtnAiRender.setVisibility(mResDetail.getIsRender() ? View.VISIBLE : View.GONE); //AI擬真
                mBtnAiVideo.setVisibility(!TextUtils.isEmpty(mResDetail.getAiUrl()) ? View.VISIBLE : View.GONE);  //AIVideo
                mBtnIstage.setVisibility(StringUtils.isNotBlank(mResDetail.getIStagingUrl()) ? View.VISIBLE : View.GONE);  //3D居家
                mBtnPrivateTour.setVisibility(StringUtils.isNotBlank(mResDetail.getIntroVideo()) ? View.VISIBLE : View.GONE);  //私房看
                //控制整個灰色的background
                boolean isSpcFuncHide = mBtnAiRender.getVisibility() != View.VISIBLE && mBtnAiVideo.getVisibility() != View.VISIBLE && mBtnIstage.getVisibility() != View.VISIBLE && mBtnPrivateTour.getVisibility() != View.VISIBLE;
                coverActionsBar.setVisibility(isSpcFuncHide ? View.GONE : View.VISIBLE);

                handleFavBtn(mResDetail.getFavoriteHouseID() != 0);

                if (!isFromRecommend) {
                    getHouseRecommend(mResDetail.getCaseSID());
                }

                Campaign Camp = CampaignUtils.getCampaignByBannerType(shopInfo.getBrandType() == 1 ? 6 : 8);
                if (Camp != null && !TextUtils.isEmpty(Camp.getBannerUrl())) {
                    Picasso.get().load(Camp.getBannerUrl()).into(mImgBanner);
                    mLayBanner.setVisibility(View.VISIBLE);
                }

                getMoreHouseInfo();

            }

        }

    }

}
