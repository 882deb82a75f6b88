package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.yungching.activity.DealSourceDescriptionActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.YcLog;
import com.android.yungching.data.api.building.objects.BuildingObject;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.objects.Store;
import com.android.yungching.data.enum_.DrawingStates;
import com.android.yungching.maps.CustomClusterItem;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.TouchableWrapper;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.view.polygon.MapDrawerLayout;
import com.android.yungching.viewmodel.DialogEvent;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.maps.android.clustering.ClusterManager;

import veldedex.housefun.R;

import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

@SuppressLint("HardwareIds")
@RuntimePermissions
public class MapFragment extends BaseMVVMFragment implements View.OnClickListener, DialogEvent,
        TouchableWrapper.TouchEventCallback, OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener, MapDrawerLayout.OnDrawResult,
        ClusterManager.OnClusterClickListener<CustomClusterItem>,
        ClusterManager.OnClusterItemClickListener<CustomClusterItem> {
    private static final String TAG = MapFragment.class.getSimpleName();

    private WarningDialog mDialog;

    private boolean isPermissionGranted = false;
    private static int MOVE_TYPE_MAP = 1;
    private boolean fromMyLocation = false;
    private boolean mSearchEnable = true;
    private DrawingStates mCurrentDrawingState = DrawingStates.NORMAL;

    private View mMapView;
    private ArrayList<ListObjects> mSelectBuyListItems;
    private ArrayList<Store> mSelectSLItems;
    private ArrayList<BuildingObject> mSelectBuildingItems;
    private boolean mIsMapTouched = true;
    String nowPage;

    @NeedsPermission
    public void needLocation() {
        isPermissionGranted = true;


        if (fromMyLocation) {
            if (mMainActivity != null && mMainActivity.getViewModel().getModel().getLatLng() != null) {
                mMainActivity.getViewModel().getModel().setLatLng(null);
            }
        }

        if (mClient != null) {
            if (mClient.isConnected()) {
                mClient.disconnect();
            }
            mClient.connect();
        }

        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    private GoogleApiClient mClient;
    @Override
    public void onActionBarSelected(MenuItem item) {
        super.onActionBarSelected(item);

        switch (item.getItemId()) {
            case R.id.menu_search:
                if (mSearchEnable) {
                    if (mMapView.getVisibility() == View.VISIBLE) {
                        switch (mMainActivity.getViewModel().getModel().getCurrentRequestType()) {
                            case 1404:
                            case 1423:
                                if(nowPage.equals("買屋快搜-地圖模式")){
                                    GA4RecordDataFormat data = new GA4RecordDataFormat();
                                    data.setEventName("click_search");
                                    data.setScreenName("買屋 | 地圖");
                                    data.setScreenClass("/buy/map");
                                    data.setEventCategory("app_buymap_event");
                                    data.setBlockName("app_navtop_buymap");
                                    data.setTerm("search icon");
                                    FirebaseEventUtils.logClick(getActivity(), data);
                                }
                                break;

                            case 1406:
                            case 1424:
                                if(nowPage.equals("實價登錄-地圖模式")){
                                    GA4RecordDataFormat data = new GA4RecordDataFormat();
                                    data.setEventName("click_search");
                                    data.setScreenName("實價登錄 | 地圖");
                                    data.setScreenClass("/price/map");
                                    data.setEventCategory("app_pricemap_event");
                                    data.setBlockName("app_navtop_pricemap");
                                    data.setTerm("search icon");
                                    FirebaseEventUtils.logClick(getActivity(), data);
                                }
                                break;

                            case 1408:
                            case 1425:
                                if(nowPage.equals("門市據點-地圖模式")){
                                    GA4RecordDataFormat data = new GA4RecordDataFormat();
                                    data.setEventName("click_search");
                                    data.setScreenName("門市據點 | 地圖");
                                    data.setScreenClass("/shop/map");
                                    data.setEventCategory("app_shopmap_event");
                                    data.setBlockName("app_navtop_shopmap");
                                    data.setTerm("search icon");
                                    FirebaseEventUtils.logClick(getActivity(), data);
                                }
                                break;
                            case 1407:
                            case 1432:
                                if (nowPage.equals("社區行情-地圖模式")) {
                                    GA4RecordDataFormat data = new GA4RecordDataFormat();
                                    data.setEventName("click_search");
                                    data.setScreenName("社區行情 | 地圖");
                                    data.setScreenClass("/community/map");
                                    data.setEventCategory("app_commmap_event");
                                    data.setBlockName("app_navtop_commmap");
                                    data.setTerm("search icon");
                                    FirebaseEventUtils.logClick(getActivity(), data);
                                }
                                break;
                        }
                    }
                    if (null != getActivity()) {
                        Intent intent = new Intent(getActivity(), SubActivity.class);
                        Bundle b = new Bundle();
                        b.putInt("BUNDLE_REQUEST_TYPE", mMainActivity.getViewModel().getModel().getCurrentRequestType());
                        b.putInt("BUNDLE_FRAG_TAG", 4);
                        b.putBoolean("BUNDLE_SEARCH_FROM_MAP", true);
                        intent.putExtras(b);
                        getActivity().startActivity(intent);
                    }
                    mSearchEnable = false;
                }
                break;
            case R.id.menu_map_deal_info:
                if (getActivity() == null) return;
                if(nowPage.equals("實價登錄-地圖模式")){
                    GA4RecordDataFormat data = new GA4RecordDataFormat();
                    data.setEventName("click_item");
                    data.setScreenName("實價登錄 | 地圖");
                    data.setScreenClass("/price/map");
                    data.setEventCategory("app_pricemap_event");
                    data.setBlockName("app_navtop_pricemap");
                    data.setTerm("info icon");
                    FirebaseEventUtils.logClick(getActivity(), data);
                }
                Intent intent = new Intent(getActivity(), DealSourceDescriptionActivity.class);
                intent.putExtra("BUNDLE_PARAMETER_TITLE", getString(R.string.deal_source_description_title));
                intent.putExtra("BUNDLE_PARAMETER_FROM_ACTIVITY", "MapFragment");
                intent.putExtra("BUNDLE_PARAMETER_DESCRIPTION_ID", 2011);
                getActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mMainActivity.getViewModel().setActionBarStatus(mMainActivity, mMainActivity.getViewModel().getModel().getCurrentRequestType());
        mMainActivity.getViewModel().getModel().setCurrentDisplayMode(0);

        mSelectBuyListItems = new ArrayList<>();
        mSelectSLItems = new ArrayList<>();
        mSelectBuildingItems = new ArrayList<>();

        if (mState == null) {
            mState = new FragmentState();
            mState.setNeedUseLastLatLng(true);
        }

        mViewModel.bindData(mState);

        if (!mConnectionListener.isGPSEnabled()) {
            mSmoothProgressBar.setVisibility(View.GONE);

            WarningDialog dialog = new WarningDialog(mMainActivity);
            dialog.setDialogTitle(mMainActivity.getString(R.string.error_gps_diabled_title));
            dialog.setDialogContent(mMainActivity.getString(R.string.error_gps_disabled_content));
            dialog.setOKBtnOnClickListener((v) -> _lambda$onActivityCreated$1(dialog, v));
            dialog.show();
        }
        setupDealTabs();
        setupViews();
        switch (mMainActivity.getViewModel().getModel().getCurrentRequestType()) {
            case 1404:
            case 1423:
                Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "買屋快搜-地圖模式");
                break;

            case 1406:
            case 1424:
                Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "實價登錄-地圖模式");
                break;

            case 1408:
            case 1425:
                Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "門市據點-地圖模式");
                break;
            case 1407:
            case 1432:
                Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "社區行情-地圖模式");
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YcLog.i(TAG, "onActivityResult");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        if (mMainActivity.getViewModel().getModel().getIsMapListShow()) {
            setListViewVisibility(View.GONE, View.GONE);
        }
    }

    @Override
    public void onBackStackChanged() {
        super.onBackStackChanged();
        if (mMainActivity != null &&
                mMainActivity.getViewModel().getModel().getCurrentDisplayMode() == 0) {
            Utils.updateFragmentCount(getActivity(), true);
            mMainActivity.getViewModel().onFragmentShow(this);
            mMainActivity.getViewModel().setActionBarStatus(mMainActivity, mMainActivity.getViewModel().getModel().getCurrentRequestType());
        }
    }

    @Override
    public void onCameraIdle() {
        if (!mIsMapTouched && !fromMyLocation) {
            if (mCurrentDrawingState == DrawingStates.NORMAL) {
                startRequestData(MOVE_TYPE_MAP);
            }
            setListViewVisibility(View.GONE, View.GONE);
        }
    }

}
