package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.building.objects.BuildingObject;
import com.android.yungching.data.api.wapi.objects.DealObjects;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.objects.Store;
import com.android.yungching.data.enum_.DrawingStates;
import com.android.yungching.maps.CustomClusterItem;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.TouchableWrapper;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.view.polygon.MapDrawerLayout;
import com.android.yungching.viewmodel.DialogEvent;
import com.android.yungching.viewmodel.FragmentViewModel;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import veldedex.housefun.R;

import java.util.ArrayList;
import permissions.dispatcher.RuntimePermissions;

@SuppressLint("HardwareIds")
@RuntimePermissions
public class MapFragment extends BaseMVVMFragment
        implements View.OnClickListener, DialogEvent,
        TouchableWrapper.TouchEventCallback, OnMapReadyCallback, GoogleMap.OnCameraIdleListener,
        MapDrawerLayout.OnDrawResult,
        ClusterManager.OnClusterClickListener<CustomClusterItem>,
        ClusterManager.OnClusterItemClickListener<CustomClusterItem> {

    private MapDrawerLayout mDrawerLayout;
    private GoogleApiClient mClient;
    private LatLng mStreetLatLng;
    private int mStreetBrand = 0;
    private FloatingActionButton mBtnMyLocation;
    private CardView mBtnSubscribe;
    private View mMapView, mStreetView, mObjectListView;
    private ObjectListFragment mObjListFrag;
    private FragmentViewModel mObjListViewModel;
    private boolean mIsMapTouched = true;
    private boolean isPermissionGranted = false;
    private boolean fromMyLocation = false;
    private boolean mSearchEnable = true;
    private GoogleMap mGoogleMap;
    private DrawingStates mCurrentDrawingState = DrawingStates.NORMAL;
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_bottom_polygon) {
                switch (mCurrentDrawingState) {
                    case NORMAL:
                        mCurrentDrawingState = DrawingStates.DRAWING;
                        break;
                    case DRAWING:
                    case FILTERED:
                        mCurrentDrawingState = DrawingStates.NORMAL;
                        break;
                }
                if (mDrawerLayout != null) {
                    mDrawerLayout.setDrawStatus(mCurrentDrawingState);
                }
                updateDrawerUI();
        } else if (id == R.id.btn_bottom_subscribe) {
                if (mBtnSubscribe != null && mBtnSubscribe.isEnabled()) {
                    mBtnSubscribe.setEnabled(false);
                    subscribeCondition();
                }
        } else if (id == R.id.img_street_view) {
            if (mStreetLatLng != null && getActivity() != null) {
                if (nowPage.equals("買屋快搜-地圖模式")) {
                    GA4RecordDataFormat log = new GA4RecordDataFormat();
                    log.setEventName("click_item");
                    log.setScreenName("買屋 | 地圖");
                    log.setScreenClass("/buy/map");
                    log.setEventCategory("app_buymap_event");
                    log.setBlockName("app_buymap_bottom");
                    log.setTerm("reality icon");
                    FirebaseEventUtils.logClick(getActivity(), log);
                }
                Log.i("streetCheck: ", YCStringUtils.parseStreetViewUrl(getActivity(), mStreetLatLng, mStreetBrand, mMainActivity.getViewModel().getModel().getPosSearchBuy()));
                Intent it = new Intent(getActivity(), SubActivity.class);
                Bundle bd = new Bundle();
                bd.putInt("BUNDLE_FRAG_TAG", 24);
                bd.putString("BUNDLE_PARAMETER_STREET_URL", YCStringUtils.parseStreetViewUrl(getActivity(), mStreetLatLng, mStreetBrand, mMainActivity.getViewModel().getModel().getPosSearchBuy()));
                it.putExtras(bd);
                getActivity().startActivity(it);
            }
        } else if (id == R.id.float_my_location) {
                fromMyLocation = true;
                if (isPermissionGranted) {
                    if (mConnectionListener != null && mConnectionListener.isGPSEnabled()) {
                        if (mClient != null) {
                            if (mMainActivity.getViewModel().getModel().getLatLng() != null) {
                                mMainActivity.getViewModel().getModel().setLatLng(null);
                            }
                            if (mClient.isConnected()) {
                                mClient.disconnect();
                            }
                            mClient.connect();
                        }
                    } else {
                        WarningDialog dialog = new WarningDialog(mMainActivity);
                        dialog.setDialogTitle(mMainActivity.getString(R.string.error_gps_diabled_title));
                        dialog.setDialogContent(mMainActivity.getString(R.string.error_gps_disabled_content));
                        dialog.setOKBtnOnClickListener((v) -> {
                            Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivity(locationIntent);
                            dialog.dismiss();
                        });
                        dialog.setCancelBtnOnClickListener((v) -> {
                            dialog.dismiss();
                        });
                        dialog.show();
                    }
                    if (mMainActivity != null && mMainActivity.getViewModel() != null && mMainActivity.getViewModel().getModel() != null) {
                        int mCurrentRequestType = mMainActivity.getViewModel().getModel().getCurrentRequestType();
                        switch (mCurrentRequestType) {
                            case 1408:
                            case 1425: {
                                if (nowPage.equals("門市據點-地圖模式")) {
                                    GA4RecordDataFormat log = new GA4RecordDataFormat();
                                    log.setEventName("click_float");
                                    log.setScreenName("門市據點 | 地圖");
                                    log.setScreenClass("/shop/map");
                                    log.setEventCategory("app_shopmap_event");
                                    log.setBlockName("app_shopmap_floatright");
                                    log.setTerm("location icon");
                                    FirebaseEventUtils.logClick(getActivity(), log);
                                }
                            }
                            break;
                            case 1406:
                            case 1424: {
                                if (nowPage.equals("實價登錄-地圖模式")) {
                                    GA4RecordDataFormat log = new GA4RecordDataFormat();
                                    log.setEventName("click_float");
                                    log.setScreenName("實價登錄 | 地圖");
                                    log.setScreenClass("/price/map");
                                    log.setEventCategory("app_pricemap_event");
                                    log.setBlockName("app_pricemap_floatleft");
                                    log.setTerm("location icon");
                                    FirebaseEventUtils.logClick(getActivity(), log);
                                }
                            }
                            break;
                            case 1407:
                            case 1432: {
                                if (nowPage.equals("社區行情-地圖模式")) {
                                    GA4RecordDataFormat log = new GA4RecordDataFormat();
                                    log.setEventName("click_float");
                                    log.setScreenName("社區行情 | 地圖");
                                    log.setScreenClass("/community/map");
                                    log.setEventCategory("app_commmap_event");
                                    log.setBlockName("app_commmap_floatright");
                                    log.setTerm("location icon");
                                    FirebaseEventUtils.logClick(getActivity(), log);
                                }
                            }
                            break;
                            case 1404:
                            case 1423: {
                                if (nowPage.equals("買屋快搜-地圖模式")) {
                                    GA4RecordDataFormat log = new GA4RecordDataFormat();
                                    log.setEventName("click_float");
                                    log.setScreenName("買屋 | 地圖");
                                    log.setScreenClass("/buy/map");
                                    log.setEventCategory("app_buymap_event");
                                    log.setBlockName("app_buymap_floatright");
                                    log.setTerm("location icon");

                                    FirebaseEventUtils.logClick(getActivity(), log);
                                }
                            }
                            break;
                        }
                    }
                } else {
                    MapFragmentPermissionsDispatcher.needLocationWithPermissionCheck(this);
                }
        } else if (id == R.id.lay_location_bar) {
                if (mSearchEnable) {
                    if (getActivity() != null) {
                        Intent intent = new Intent(getActivity(), SubActivity.class);
                        Bundle bd = new Bundle();
                        bd.putInt("BUNDLE_REQUEST_TYPE", mMainActivity.getViewModel().getModel().getCurrentRequestType());
                        bd.putInt("BUNDLE_FRAG_TAG", 4);
                        intent.putExtras(bd);
                        getActivity().startActivity(intent);
                    }
                    mSearchEnable = false;
                }
        } else if (id == R.id.btn_switch_mode) {
                int mCurrentRequestType = mMainActivity.getViewModel().getModel().getCurrentRequestType();
                switch (mCurrentRequestType) {
                    case 1404:
                    case 1423: {
                        if (nowPage.equals("買屋快搜-地圖模式")) {
                            GA4RecordDataFormat log = new GA4RecordDataFormat();
                            log.setEventName("click_float");
                            log.setScreenName("買屋 | 地圖");
                            log.setScreenClass("/buy/map");
                            log.setEventCategory("app_buymap_event");
                            log.setBlockName("app_buymap_floatright");
                            log.setTerm("list icon");
                            FirebaseEventUtils.logClick(getActivity(), log);
                            GA4RecordDataFormat log2 = new GA4RecordDataFormat();
                            log2.setEventName("screen_view");
                            log2.setScreenName("買屋 | 列表");
                            log2.setScreenClass("/buy/list");
                            log2.setEventCategory("app_buylist_event");

                            FirebaseEventUtils.logClick(getActivity(), log2);
                        }
                    }
                    break;
                    case 1407:
                    case 1432: {
                        if (nowPage.equals("社區行情-地圖模式")) {
                            GA4RecordDataFormat log = new GA4RecordDataFormat();
                            log.setEventName("click_float");
                            log.setScreenName("社區行情 | 地圖");
                            log.setScreenClass("/community/map");
                            log.setEventCategory("app_commmap_event");
                            log.setBlockName("app_commmap_floatright");
                            log.setTerm("list icon");
                            FirebaseEventUtils.logClick(getActivity(), log);

                            GA4RecordDataFormat log2 = new GA4RecordDataFormat();
                            log2.setEventName("screen_view");
                            log2.setScreenName("社區行情 | 列表");
                            log2.setScreenClass("/community/list");
                            log2.setEventCategory("app_commlist_event");

                            FirebaseEventUtils.logClick(getActivity(), log2);
                        }
                    }
                    break;
                    case 1406:
                    case 1424: {
                        if (nowPage.equals("實價登錄-地圖模式")) {
                            GA4RecordDataFormat log = new GA4RecordDataFormat();
                            log.setEventName("click_float");
                            log.setScreenName("實價登錄 | 地圖");
                            log.setScreenClass("/price/map");
                            log.setEventCategory("app_pricemap_event");
                            log.setBlockName("app_pricemap_floatright");
                            log.setTerm("list icon");
                            FirebaseEventUtils.logClick(getActivity(), log);

                            GA4RecordDataFormat log2 = new GA4RecordDataFormat();
                            log2.setEventName("screen_view");
                            log2.setScreenName("實價登錄 | 列表");
                            log2.setScreenClass("/price/list");
                            log2.setEventCategory("app_pricelist_event");

                            FirebaseEventUtils.logClick(getActivity(), log2);
                        }
                    }
                    break;
                    case 1408:
                    case 1425: {
                        if (nowPage.equals("門市據點-地圖模式")) {
                            GA4RecordDataFormat log = new GA4RecordDataFormat();
                            log.setEventName("click_float");
                            log.setScreenName("門市據點 | 地圖");
                            log.setScreenClass("/shop/map");
                            log.setEventCategory("app_shopmap_event");
                            log.setBlockName("app_shopmap_floatright");
                            log.setTerm("list icon");
                            FirebaseEventUtils.logClick(getActivity(), log);

                            GA4RecordDataFormat log2 = new GA4RecordDataFormat();
                            log2.setEventName("screen_view");
                            log2.setScreenName("門市據點 | 列表");
                            log2.setScreenClass("/shop/list");
                            log2.setEventCategory("app_shoplist_event");

                            FirebaseEventUtils.logClick(getActivity(), log2);
                        }
                    }
                    break;
                }
                mMainActivity.getViewModel().getModel().setCurrentDisplayMode(1);
                if (mMainActivity.getViewModel() != null && mMainActivity.getViewModel().getModel() != null) {
                    Utils.updateDisplayModeStatus(mMainActivity, mMainActivity.getViewModel().getModel().getCurrentRequestType(), 1);
                }
                if (mObjListViewModel == null) {
                    if (mObjListFrag == null) {
                        mObjListFrag = ObjectListFragment.newInstance(mViewModel);
                        FragmentManager manager = getChildFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        transaction.replace(R.id.frame_list, mObjListFrag);
                        transaction.commit();
                    }
                    mObjListFrag.onDisplayModeChange();
                    mObjectListView.setVisibility(View.VISIBLE);
                    mStreetView.setVisibility(View.GONE);
                    mMapView.setVisibility(View.GONE);
                    setListViewVisibility(View.GONE, View.GONE);
                    mBtnMyLocation.setVisibility(View.GONE);
                } else {
                    mObjListViewModel.onDisplayModeChange();
                }
        }
    }

    String nowPage;

    @Override
    public boolean onClusterClick(Cluster<CustomClusterItem> cluster) {
        int mCurrentRequestType = mMainActivity.getViewModel().getModel().getCurrentRequestType();
        switch (mCurrentRequestType) {
            case 1404:
            case 1423: {
                ArrayList<ListObjects> arrData = new ArrayList<>();
                for (CustomClusterItem item : cluster.getItems()) {
                    arrData.add(item.getListObjects());
                }
                showBuyList(arrData);
            }
            break;
            case 1407:
            case 1432: {
                ArrayList<BuildingObject> arrData = new ArrayList<>();
                for (CustomClusterItem item : cluster.getItems()) {
                    arrData.add(item.getBuildingObject());
                }
                showBuildingList(arrData);
            }
            break;
            case 1406:
            case 1424: {
                ArrayList<DealObjects> arrData = new ArrayList<>();
                for (CustomClusterItem item : cluster.getItems()) {
                    arrData.add(item.getDealObjects());
                }
                showDealList(arrData);
            }
            break;
            case 1408:
            case 1425: {
                ArrayList<Store> arrData = new ArrayList<>();
                for (CustomClusterItem item : cluster.getItems()) {
                    arrData.add(item.getStore());
                }
                showStoreList(arrData);
            }
            break;
        }
        if (mGoogleMap != null) {
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(cluster.getPosition()));
        }
        mIsMapTouched = true;
        return true;
    }

    @Override
    public void onConnectionFail() {
        super.onConnectionFail();
        mSmoothProgressBar.setVisibility(View.GONE);
    }
}
