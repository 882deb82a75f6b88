package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import com.android.yungching.activity.AiRenderListActivity;
import com.android.yungching.activity.DetailInfoActivity;
import com.android.yungching.activity.PhotoGalleryActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.activity.TrendActivity;
import com.android.yungching.activity.VideoViewActivity;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.GlobalDataObject;
import com.android.yungching.data.PhotoViewParams;
import com.android.yungching.data.api.building.request.PosBuildingDetail;
import com.android.yungching.data.api.member.request.PosHouseOff;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.data.api.wapi.objects.detail.Pictures;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.mvvm.view.activity.HouseDealTradeActivity;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.ObjectDetailDialog;
import com.android.yungching.viewmodel.DialogEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.gson.Gson;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
@SuppressLint({"HardwareIds", "ClickableViewAccessibility"})
public class DetailFragment extends BaseMVVMFragment implements
        View.OnClickListener, DialogEvent {

    private PosDetail mPosObject;

    private DetailObjects mResDetail;

    // 服務人員資訊
    private String mAgentMobile;
    // 更多房屋資訊
    private View mLayShop;
    private String mBuildingId;
    private boolean isFromRecommend;
    private boolean isShowingAiClear;

    /**
     * 以經紀人個別電話爲主
     */
    private void getMoreHouseInfo() {

        // 隱藏按鈕
        mLayShop.setVisibility(View.GONE);

        if (mPosObject != null) {


            GlobalDataObject Instance = GlobalDataObject.getInstance();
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
                            DetailFragment.getLayShop(DetailFragment.this).setVisibility(success ? View.VISIBLE : View.INVISIBLE);
                        }

                        @Override
                        public void onSuccess(DetailObjects res) {

                            DetailFragment.setResDetail(DetailFragment.this, res);
                            Log.d("019_2", "019_2 success");

                            //------------------------------------
                            // Record GA4
                            //------------------------------------
                            String itemId = DetailFragment.getResDetail(DetailFragment.this).getCaseSID();
                            String itemName = DetailFragment.getResDetail(DetailFragment.this).getCaseName();
                            boolean isHasIStaging = StringUtils.isNotBlank(DetailFragment.getResDetail(DetailFragment.this).getIStagingUrl());
                            boolean isHasIntroVideo = StringUtils.isNotBlank(DetailFragment.getResDetail(DetailFragment.this).getIntroVideo());
                            boolean isHasIsRender = DetailFragment.getResDetail(DetailFragment.this).getIsRender();
                            String currency = "TWD";
                            String price = DetailFragment.getResDetail(DetailFragment.this).getPrice();
                            String itemCategory = (DetailFragment.getResDetail(DetailFragment.this).getDownRatio() == 0) ? "none(預設)" : "下降幅度"+YCStringUtils.priceDownRatioFormat(DetailFragment.getResDetail(DetailFragment.this).getDownRatio() * 100);
                            String itemCategory2 = isHasIStaging ? "實境找房" : "none(預設)";
                            String itemCategory3 = isHasIntroVideo ? "專人導覽" : "none(預設)";
                            String itemCategory5 = isHasIsRender ? "AI煥裝" : "none(預設)";
                            String ITEM_AREA_CITY_DISTRICT = DetailFragment.getResDetail(DetailFragment.this).getCounty() + DetailFragment.getResDetail(DetailFragment.this).getDistrict();
                            String ITEM_MRT = DetailFragment.getResDetail(DetailFragment.this).getStaticMapTip();
                            String ITEM_PIN = DetailFragment.getResDetail(DetailFragment.this).getPrice();
                            String ITEM_PIN2 = DetailFragment.getResDetail(DetailFragment.this).getRegisterInfo().getRegArea() != null ? DetailFragment.getResDetail(DetailFragment.this).getRegisterInfo().getRegArea() : "建物_不限(預設)";
                            String ITEM_AGE = DetailFragment.getResDetail(DetailFragment.this).getHouseInfo().getAge() != null ? DetailFragment.getResDetail(DetailFragment.this).getHouseInfo().getAge() : "屋齡_不限(預設)";
                            String ITEM_ROOM = DetailFragment.getResDetail(DetailFragment.this).getHouseInfo().getTotalRoom() != 0 ? String.valueOf(DetailFragment.getResDetail(DetailFragment.this).getHouseInfo().getLayOut()) : "房數_不限(預設)";
                            String ITEM_FLOOR = DetailFragment.getResDetail(DetailFragment.this).getHouseInfo().getFloor() != null ? DetailFragment.getResDetail(DetailFragment.this).getHouseInfo().getFloor() : "樓層_不限(預設)";
                            String ITEM_PURPOSE = DetailFragment.getResDetail(DetailFragment.this).getHouseInfo().getPurpose() != null ? DetailFragment.getResDetail(DetailFragment.this).getHouseInfo().getPurpose() : "用途_不限(預設)";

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

                            if (DetailFragment.getResDetail(DetailFragment.this).getTradeBuyerMapUrl() != null
                                    && !DetailFragment.getResDetail(DetailFragment.this).getTradeBuyerMapUrl().isEmpty()) {
                                // 顯示成交地圖按鈕
                                DetailFragment.getLayRelisting(DetailFragment.this).setVisibility(View.VISIBLE);
                            } else {
                                // 隱藏成交地圖按鈕
                                DetailFragment.getLayRelisting(DetailFragment.this).setVisibility(View.GONE);
                            }

                            DetailFragment.invokeGetBuildingOnSale(DetailFragment.this);
                            DetailFragment.updateMoreData(DetailFragment.this, res);

                            DetailFragment.invokeApplyImageMode(DetailFragment.this,
                                    DetailFragment.getIsShowingAiClear(DetailFragment.this));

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

        ArrayList<Pictures> aiPictures = buildPictureList(true);
        if (aiPictures == null || aiPictures.isEmpty()) {
            return;
        }

        int target;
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
        intent.putExtra("BUNDLE_VIDEO_SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        intent.putExtra("BUNDLE_VIDEO_URL", aiClearVideoUrl);
        startActivity(intent);
    }

    /**
     * AiRender page
     */
    private void goAiRender() {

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
            bundle.putDouble("BUNDLE_PARAMETER_ITEM_LATITUDE",
                    mResDetail.getCoordinateY2());
            bundle.putDouble("BUNDLE_PARAMETER_ITEM_LONGITUDE",
                    mResDetail.getCoordinateX2());
            bundle.putString("BUNDLE_PARAMETER_CASE_SID", mResDetail.getCaseSID());
            bundle.putInt("BUNDLE_ITEM_BRAND_TYPE", mResDetail.getShopInfo().getBrandType());
            bundle.putString("BUNDLE_ITEM_P_TYPE", mResDetail.getPType());
            intentDealList.putExtras(bundle);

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
        if (mResDetail.getBuildingInfo() != null) {
            intentTrend.putExtra("BUNDLE_ITEM_COMMUNITY_ID", mResDetail.getBuildingInfo().getCommunityID());
        }

        startActivityForResult(intentTrend, 1901);
    }
}
