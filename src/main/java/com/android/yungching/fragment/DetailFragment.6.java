package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;
import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.data.api.building.objects.PresaleBuildingTradeInfo;
import com.android.yungching.data.api.wapi.objects.detail.AgentInfo;
import com.android.yungching.data.api.wapi.objects.detail.BuildingInfo;
import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.data.api.wapi.objects.detail.ShopInfo;
import com.android.yungching.im.CircleTransform;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.AlphaTextView;
import com.android.yungching.viewmodel.DialogEvent;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import org.apache.commons.lang3.StringUtils;
import permissions.dispatcher.RuntimePermissions;

@SuppressLint({"ClickableViewAccessibility","HardwareIds"})
@RuntimePermissions
public class DetailFragment extends BaseMVVMFragment
        implements View.OnClickListener, DialogEvent {

    private AlphaTextView mTxtTitle;
    private ViewPager mViewPager;
    private TextView mPicIndex;
    private LinearLayout mDetailToolbar;
    private TextView mTxtRelistingDistrict;
    private TextView mTxtLandWarn;
    private LinearLayout mLayBuilding;
    private TextView mTxtBuilding;
    private TextView mTxtBuildingLink;
    private RelativeLayout mLayValueBuilding;
    private TextView mTxtShopTitle;
    private TextView mTxtShopInfo1;
    private TextView mTxtShopInfo2;
    private TextView mTxtShopInfo3;
    private ImageView mImgShop;
    private ViewGroup mLayDeal;
    private TextView mTxtDealDate;
    private ImageView mImgPreSoldHouse;
    private TextView mTxtDealSource;
    private ViewGroup mLayDealHistory;
    private ViewGroup mLayDealCover;
    private ImageView mImgDeal;
    private TextView mTxtDealUnitPrice;
    private ImageView mImgDealUnitPriceNote;
    private TextView mTxtDealUnitPriceNote;
    private TextView mTxtDealAddress;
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
    private ViewGroup mLayDealTags;
    private ImageView mImgDealMarker;
    private ImageView mImgVaccineApproved;
    private View mLayShop;
    private LinearLayout mLayParkingSpace2;
    private TextView mTxtParking;
    private TextView mTxtParking2;
    private ViewGroup mLayVR3D;
    private LinearLayout mBtnVrRender;
    private View mView;
    private TextView mTxtLifeMapTip;
    private DetailObjects mResDetail;
    private String mResMobile;
    private String mBuildingId;
    private BuildingDeal mDealData;
    private boolean isRecommendFromAgent;
    private boolean isFromRecommend;


    private void setMoreData(final DetailObjects detail) {
        if (mTxtLandWarn != null) {
            if (detail.getLandWarn() != null && !detail.getLandWarn().equals("")) {
                mTxtLandWarn.setVisibility(View.VISIBLE);
                mTxtLandWarn.setText(detail.getLandWarn());
            }else {
                mTxtLandWarn.setVisibility(View.GONE);
            }
        }

        if (mLayBuilding != null && mTxtBuilding != null  && mLayValueBuilding != null) {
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
            Bitmap defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
            CircleTransform circleTransform = new CircleTransform();
            defaultAvatar = circleTransform.transform(defaultAvatar);
            BitmapDrawable avatar = new BitmapDrawable(getResources(), defaultAvatar);
            AgentInfo agentInfo = detail.getAgentInfo();
            ShopInfo shopInfo = detail.getShopInfo();
            mResMobile = shopInfo.getShopPhone();
            Boolean isRealtyAgent = (shopInfo.getBrandType() == 1);
            if (!StringUtils.isNotBlank(shopInfo.getShopLeaderVaccine()) || !shopInfo.getShopLeaderVaccine().equals("1")) {
                mImgVaccineApproved.setVisibility(View.INVISIBLE);
            } else {
                mImgVaccineApproved.setVisibility(View.VISIBLE);
            }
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
                button.setOnClickListener(view -> _lambda$setMoreData$13(info, view));
            }

            button = mView.findViewById(R.id.button_presale_building_trade_info_near_more);
            if (button != null) {
                button.setOnClickListener(view -> _lambda$setMoreData$14(view));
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
                Picasso.get()
                        .load(ImageUtils.getRawPhotoURL(mDealData.getCoverPic(), 1080, 1920))
                        .placeholder(R.drawable.buttons_photo_default)
                        .into(mImgDeal);
            } else {
                mLayDealCover.setVisibility(View.GONE);
            }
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

    private void setupActionBarColor(int alpha) {
        if (mDetailToolbar != null) {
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

}
