package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;
import com.android.yungching.activity.BuildingListActivity;
import com.android.yungching.activity.PhotoGalleryActivity;
import com.android.yungching.activity.WebViewActivity;
import com.android.yungching.data.Constants;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.PhotoViewParams;
import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.data.api.wapi.objects.Campaign;
import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.data.api.wapi.objects.detail.Pictures;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.mvvm.view.activity.DealHistoryActivity;
import com.android.yungching.utils.CampaignUtils;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.viewmodel.DialogEvent;
import com.google.gson.Gson;

import veldedex.housefun.R;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import permissions.dispatcher.RuntimePermissions;

@SuppressLint({"ClickableViewAccessibility", "HardwareIds"})
@RuntimePermissions
public class DetailFragment extends BaseMVVMFragment implements View.OnClickListener, DialogEvent {

    private PosDetail mPosObject;

    private DetailObjects mResDetail;

    private boolean isFromMiddleBtn;

    private BuildingDeal mDealData;

    String blockNameForCallOkBtn;

    private String mBuildingId;

    private boolean isFromRecommend;

    private String buttonType;

    @Override
    public void onClick(View v) {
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

            String btnLog = "1";

            if (v.getId() == R.id.btn_im_ask_deal) {
                btnLog = "5";
            }else if (v.getId() == R.id.lay_detail_shop_im) {
                btnLog = "2";
            }else if (v.getId() == R.id.btn_im_ask_map) {
                btnLog = "8";
            }

            MatomoUtils.chat(getActivity(), btnLog, mResDetail.getCaseSID());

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
            goPhotoGallery(1);

        } else if (id == R.id.lay_banner) {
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

            BuildingDialogFragment.newInstance(ClickType.DEAL_MEMO.getId(), mDealData.getNote()).show(getParentFragmentManager(), "dialog");

        } else if (id == R.id.lay_deal_history) {
            if (mDealData == null) {
                return;
            }

            Intent dealHistoryIntent = new Intent(getActivity(), DealHistoryActivity.class);
            dealHistoryIntent.putExtra("BUNDLE_PARAMETER_ITEM_HISTORY", new Gson().toJson(mDealData.getHistory())); // 價格履歷

            startActivity(dealHistoryIntent);
        } else if (id == R.id.txt_building_on_sale_price) {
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

}
