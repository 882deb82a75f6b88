package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.android.yungching.adapter.PicItemPagerAdapter;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.building.response.ResBuildingSellData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.data.api.wapi.objects.detail.Pictures;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.data.api.wapi.response.ResHouseRecommendData;
import com.android.yungching.data.enum_.ClusterType;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.viewmodel.DialogEvent;

import veldedex.housefun.R;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import permissions.dispatcher.RuntimePermissions;

@SuppressLint({"ClickableViewAccessibility", "HardwareIds"})
@RuntimePermissions
public class DetailFragment extends BaseMVVMFragment implements View.OnClickListener, DialogEvent {

    private ViewPager mViewPager;
    private ImageView mImgAddFav;
    private ImageView mImgPriceAlert;
    private View mLayRecommend;//推薦
    private ProgressBar mRecommendProcessBar;


    private DetailObjects mResDetail;
    private PosDetail mPosObject;//物件詳情

    private int mFavHouseID = 0;//追蹤編號
    private boolean mIsAddFav = false;// 判斷是否為追蹤的物件

    private PicItemPagerAdapter mPicItemPagerAdapter;

    private TextView mTxtAiClearHint;

    TextView tabAiClear;
    TextView tabOriginal;

    private boolean isShowingAiClear;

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

        int index = mViewPager.getCurrentItem();
        ArrayList<Pictures> targetList = wantAiClear ? buildPictureListFiltered(true) : buildPictureListFiltered(false);
        if (wantAiClear && (targetList == null || targetList.isEmpty())) {
            targetList = buildPictureListFiltered(false);
            wantAiClear = false;
        }

        if (!isShowingAiClear && wantAiClear) {
            int mapped = aiIndexForOriginalPosition(index);
            index = Math.max(mapped, 0);
        } else if (isShowingAiClear && !wantAiClear) {
            int mapped2 = originalPositionForAiIndex(index);
            index = Math.max(mapped2, 0);
        } // 模式不變：保持index

        int viewWidth  = (mViewPager.getWidth()  > 0) ? mViewPager.getWidth()  : getResources().getDisplayMetrics().widthPixels;
        int viewHeight = (mViewPager.getHeight() > 0) ? mViewPager.getHeight() : getResources().getDisplayMetrics().heightPixels;

        if (mPicItemPagerAdapter != null) {
            mPicItemPagerAdapter.setData(targetList, viewWidth, viewHeight);
            mPicItemPagerAdapter.setUseClear(wantAiClear);
        }
        isShowingAiClear = wantAiClear;

        if (index >= 0 && index < (mViewPager.getAdapter() != null ? mViewPager.getAdapter().getCount() : 0)) {
            mViewPager.setCurrentItem(index, false);
        }

        if (tabOriginal != null) tabOriginal.setSelected(!wantAiClear);
        if (tabAiClear != null) tabAiClear.setSelected(wantAiClear);
        if (mTxtAiClearHint != null) mTxtAiClearHint.setVisibility(wantAiClear ? View.VISIBLE : View.GONE);
        if (!wantAiClear) updateAiClearTabStateForPosition(mViewPager.getCurrentItem());
        setupPageIndex(mViewPager.getCurrentItem() + 1);

    }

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
                        mLayBuildingOnSale.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCompleted(boolean success, boolean hasError) {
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
                        mLayRecommend.setVisibility(mRecommendAdapter.getItemCount() != 0 ? View.VISIBLE : View.GONE);
                    }
                });
    }

    /**
     * 儲存追蹤
     */
    private void collection(int id) {
        mImgAddFav.setEnabled(false);
        mImgPriceAlert.setEnabled(false);

        mPosObject.getRefererType();

        String action;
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
            action = "OBJECT_COLLECTION_ADD";
            requestHouseFollow(action, "Create", null, mResDetail.getCaseID());
        }
    }
}
