package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import com.android.yungching.activity.EntryActivity;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.FollowEvent;
import com.android.yungching.data.Constants;
import com.android.yungching.data.YcLog;
import com.android.yungching.data.api.ResGeneric;
import com.android.yungching.data.api.building.objects.BuildingObject;
import com.android.yungching.data.api.building.request.PosBuildingDetail;
import com.android.yungching.data.api.building.request.PosBuildingFollow;
import com.android.yungching.data.api.building.request.PosBuildingSearch;
import com.android.yungching.data.api.building.response.ResBuildingFollow;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.DealObjects;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.objects.Store;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.data.api.wapi.request.PosStoreDetail;
import com.android.yungching.data.enum_.ClusterType;
import com.android.yungching.maps.CustomClusterItem;
import com.android.yungching.maps.CustomClusterItemRenderer;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.TouchableWrapper;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.view.polygon.MapDrawerLayout;
import com.android.yungching.viewmodel.DialogEvent;
import com.android.yungching.viewmodel.FragmentViewModel;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.maps.android.clustering.ClusterManager;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

@RuntimePermissions
@SuppressLint("HardwareIds")
public class MapFragment extends BaseMVVMFragment implements View.OnClickListener, DialogEvent,
        TouchableWrapper.TouchEventCallback, OnMapReadyCallback, GoogleMap.OnCameraIdleListener,
        MapDrawerLayout.OnDrawResult, ClusterManager.OnClusterClickListener<CustomClusterItem>,
        ClusterManager.OnClusterItemClickListener<CustomClusterItem> {

    private static final String TAG;
    private static int MOVE_TYPE_SEARCH;

    private SupportMapFragment mMapFragment;
    private GoogleMap mGoogleMap;
    private boolean fromMyLocation = false;
    private ArrayList<LatLng> mDrawerVertexList = new ArrayList<>();
    private ArrayList<ListObjects> mSelectBuyListItems;
    private ArrayList<BuildingObject> mSelectBuildingItems;
    private ArrayList<Store> mSelectSLItems;
    private ClusterManager<CustomClusterItem> mClusterManager;
    private CustomClusterItemRenderer mClusterRenderer;
    private List<Integer> buildingSubscribedIdList = new ArrayList<>();

    public static MapFragment newInstance(FragmentViewModel viewModel) {
        MapFragment fragment = new MapFragment();
        fragment.passData(viewModel);
        return fragment;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static int getMoveTypeSearch() {
        return MOVE_TYPE_SEARCH;
    }

    private void hideListViewOnMapTap(LatLng pos) {
        setListViewVisibility(View.GONE, View.GONE);
    }

    private void retrySearchFromDialog(WarningDialog dialog, View view) {
        dialog.dismiss();
        startRequestData(MOVE_TYPE_SEARCH);
    }

    private void openLocationSettings(WarningDialog dialog, View view) {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        dialog.dismiss();
    }

    private static void dismissLocationDialog(WarningDialog dialog, View view) {
        dialog.dismiss();
    }

    private void onLocationConnectionFailed(ConnectionResult result) {
        YcLog.v(TAG, "Location Services connection fails");
        fromMyLocation = false;
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(getActivity(), 9000);
            } catch (IntentSender.SendIntentException e) {
                YcLog.e(TAG, "SendIntentException: " + e.toString());
            }
        }
    }

    private void openLoginFromDialog(int requestType, WarningDialog dialog, View view) {
        Intent intent = new Intent(getActivity(), EntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");
        bundle.putInt("BUNDLE_REQUEST_TYPE", requestType);
        intent.putExtras(bundle);
        startActivity(intent);
        dialog.dismiss();
    }

    private static void dismissLoginDialog(WarningDialog dialog, View view) {
        dialog.dismiss();
    }

    private void loginForFollow(int requestType) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            String content;
            if (requestType == 1803) {
                content = getActivity().getString(R.string.login_search_follow_deal);
            } else if (requestType == 1804) {
                content = getActivity().getString(R.string.login_building_follow_detail);
            } else {
                content = getActivity().getString(R.string.login_house_follow_detail);
            }

            WarningDialog dialog = new WarningDialog(getActivity());
            dialog.setDialogTitle(getActivity().getString(R.string.login));
            dialog.setDialogContent(content);
            dialog.setOKBtnOnClickListener(getActivity().getString(R.string.ok),
                    view -> openLoginFromDialog(requestType, dialog, view));
            dialog.setCancelBtnOnClickListener(view -> dismissLoginDialog(dialog, view));
            dialog.show();
        }
    }

    private void moveCameraAfterSearch(ClusterType clusterType, Object object) {
        double lat = Constants.defaultLatitude, lng = Constants.defaultLongitude;

        switch (clusterType) {
            case BUY:
                if (object == null) {
                    if (mMainActivity != null &&
                            mMainActivity.getViewModel() != null &&
                            mMainActivity.getViewModel().getModel() != null &&
                            mMainActivity.getViewModel().getModel().getPosSearchBuy() != null) {

                        lat = mMainActivity.getViewModel().getModel().getPosSearchBuy().getCenterLat();
                        lng = mMainActivity.getViewModel().getModel().getPosSearchBuy().getCenterLng();
                    }
                } else {
                    ListObjects listObjects = (ListObjects) object;
                    lat = listObjects.getCoordinateY2();
                    lng = listObjects.getCoordinateX2();
                }
                break;
            case DEAL:
                if (object == null) {
                    if (mMainActivity != null &&
                            mMainActivity.getViewModel() != null &&
                            mMainActivity.getViewModel().getModel() != null &&
                            mMainActivity.getViewModel().getModel().getPosSearchDeal() != null) {

                        lat = mMainActivity.getViewModel().getModel().getPosSearchDeal().getCoordinateY2();
                        lng = mMainActivity.getViewModel().getModel().getPosSearchDeal().getCoordinateX2();
                    }
                } else {
                    DealObjects dealObjects = (DealObjects) object;
                    lat = dealObjects.getCoordinateY2();
                    lng = dealObjects.getCoordinateX2();
                }
                break;
            case SHOP:
                if (object == null) {
                    if (mMainActivity != null &&
                            mMainActivity.getViewModel() != null &&
                            mMainActivity.getViewModel().getModel() != null &&
                            mMainActivity.getViewModel().getModel().getPosSearchShop() != null) {

                        lat = mMainActivity.getViewModel().getModel().getPosSearchShop().getCoordinateY2();
                        lng = mMainActivity.getViewModel().getModel().getPosSearchShop().getCoordinateX2();
                    }
                } else {
                    Store store = (Store) object;
                    lat = store.getCoordinateY2();
                    lng = store.getCoordinateX2();
                }
                break;

            case BUILDING:
                if (object == null) {
                    if (mMainActivity != null &&
                            mMainActivity.getViewModel() != null &&
                            mMainActivity.getViewModel().getModel() != null &&
                            mMainActivity.getViewModel().getModel().getPosSearchBuilding() != null) {

                        lat = mMainActivity.getViewModel().getModel().getPosSearchBuilding().getCoordinateY2();
                        lng = mMainActivity.getViewModel().getModel().getPosSearchBuilding().getCoordinateX2();
                    }
                } else {

                    BuildingObject buildingObject = (BuildingObject) object;
                    lat = buildingObject.getLat();
                    lng = buildingObject.getLng();
                }
                break;
        }

        if (mMainActivity != null) {
            Utils.updateLastLatLng(mMainActivity, clusterType, lat, lng);

            if (mGoogleMap != null) {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 17));
            }
        }
    }

    private void handleBuildingResult(String action, int communityID, int favSID, boolean followed) {
        if (action.equals("Delete")) {
            followed = !followed;
        }
        BusProvider.getInstance().post(new FollowEvent(communityID, favSID, followed));
    }

    private void handleFollowResult(String methodType, String cacheKey, boolean followed) {
        if (methodType.equals("Delete")) {
            followed = !followed;
        }
        BusProvider.getInstance().post(new FollowEvent(cacheKey, followed));
    }

    private void initMap() {
        if (mMapFragment != null && mGoogleMap == null) {
            mMapFragment.getMapAsync(this);
        }
    }

    private void initClusterManager() {
        if (mGoogleMap != null && getActivity() != null) {
            mClusterManager = new ClusterManager<>(getActivity(), mGoogleMap);
            mClusterRenderer = new CustomClusterItemRenderer(getActivity(), mGoogleMap, mClusterManager);

            mGoogleMap.setOnCameraIdleListener(this);
            mGoogleMap.setOnMarkerClickListener(mClusterManager);
            mGoogleMap.setOnInfoWindowClickListener(mClusterManager);

            mClusterManager.setRenderer(mClusterRenderer);
            mClusterManager.j(this);
            mClusterManager.k(this);
            mClusterManager.f();
        }
    }

    private void requestBuildingCoordinateData(final int moveType) {

        LatLng latLng = (mMainActivity.getViewModel().getModel().getLatLng() != null && mState.getNeedUseLastLatLng()) ?
                mMainActivity.getViewModel().getModel().getLatLng() : (mGoogleMap != null && mGoogleMap.getCameraPosition() != null) ?
                new LatLng(mGoogleMap.getCameraPosition().target.latitude, mGoogleMap.getCameraPosition().target.longitude) : new LatLng(Constants.defaultLatitude, Constants.defaultLongitude);


        if (mGoogleMap != null && mState.getNeedUseLastLatLng()) {
            latLng = Utils.getLastLatLng(mMainActivity, ClusterType.BUILDING);
            try {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), 17));
            } catch (Exception e) {
            }
        }

        PosBuildingSearch posObject = Utils.getMapPosBuilding(mMainActivity, latLng);

        if (mMainActivity != null && mGoogleMap != null) {
            LatLng curLatLng = new LatLng(mGoogleMap.getCameraPosition().target.latitude, mGoogleMap.getCameraPosition().target.longitude);
            mMainActivity.getViewModel().getModel().setLatLng(curLatLng);
            if (!mState.getNeedUseLastLatLng()) {
                Utils.updateLastLatLng(mMainActivity, ClusterType.BUILDING, curLatLng.latitude, curLatLng.longitude);
            }
        }

        mState.setNeedUseLastLatLng(false);

        DataProvider.getInstance().getServerAPI().searchBuildingList(
                posObject.getMethod(),
                posObject.getMemberToken(),
                posObject.getDeviceUid(),
                posObject.getOSType(),
                posObject.getLimit(),
                posObject.getPage(),
                posObject.getSequence(),
                posObject.getSearchMode(),
                posObject.getCounty(),
                posObject.getDistrict(),
                posObject.getCoordinateY2(),
                posObject.getCoordinateX2(),
                posObject.getDistance(),
                posObject.getMutiUnitPrice(),
                posObject.getMutiCaseType(),
                posObject.getMutiBuildAge(),
                posObject.getKeyWords(),
                posObject.getUserLatitude(),
                posObject.getUserLongitude(),
                posObject.getUserAltitude()).enqueue(
                new BuildingRequestListener(moveType, getActivity(), getViewLifecycleOwnerLiveData().getValue()));
    }

    private void requestBuildingFollow(String cacheKey, final String action, final int communityID, int favSID) {
        // A follow request for this building is still in flight
        if (buildingSubscribedIdList.contains(communityID)) {
            return;
        }
        buildingSubscribedIdList.add(communityID);
        mState.setLastRequestCacheKey(cacheKey);

        PosBuildingFollow posBuildingFollow = new PosBuildingFollow();
        posBuildingFollow.setMethod(action);
        posBuildingFollow.setOSType(1);
        posBuildingFollow.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        posBuildingFollow.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
        posBuildingFollow.setCommunityID(communityID);
        posBuildingFollow.setFavSID(favSID);

        Call<ResGeneric<ResBuildingFollow>> call;
        String label;
        switch (action) {
            case "Create":
                call = DataProvider.getInstance().getServerAPI().followBuildingCreate(posBuildingFollow);
                label = "community_map_follow_building";
                break;
            case "Delete":
                call = DataProvider.getInstance().getServerAPI().followBuildingDelete(posBuildingFollow);
                label = "community_map_unfollow_building";
                break;
            default:
                return;
        }

        call.enqueue(new ResponseHandler<ResBuildingFollow>(getActivity(), getViewLifecycleOwnerLiveData().getValue()) {
            @Override
            public void onError(ResBuildingFollow response, String errorCode, String errorMessage, String serverTime, boolean showDialogMessage) {
                super.onError(response, errorCode, errorMessage, serverTime, showDialogMessage);
                MapFragment.accessHandleBuildingResult(MapFragment.this, action, communityID, 0, false);
                MapFragment.accessBuildingSubscribedIdList(MapFragment.this).clear();
            }

            @Override
            public void onSuccess(ResBuildingFollow response) {
                Iterator iterator = MapFragment.accessBuildingSubscribedIdList(MapFragment.this).iterator();
                while (iterator.hasNext()) {
                    if ((Integer) iterator.next() == response.getCommunityID()) {
                        iterator.remove();
                    }
                }
                if ("Create".equals(action)) {
                    MatomoUtils.followBuilding(MapFragment.this.getActivity(), String.valueOf(communityID));
                }
                MapFragment.accessHandleBuildingResult(MapFragment.this, action, communityID, response.getFavSID(), true);
            }

            @Override
            public void onCompleted(boolean success, boolean fromCache) {
            }
        });

        mTracker.send(new HitBuilders.EventBuilder().setCategory("buy").setAction("tap").setLabel(label).build());
    }

    private PosBuildingDetail organizePosBuildingDetailObj(int position) {
        PosBuildingDetail posBuildingDetail = new PosBuildingDetail();
        posBuildingDetail.setDeviceUid(
                Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID", Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        posBuildingDetail.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        posBuildingDetail.setOSType(1);
        posBuildingDetail.setCommunityID(mSelectBuildingItems.get(position).getId());
        posBuildingDetail.setMethod("Inquire");

        return posBuildingDetail;
    }

    private PosStoreDetail organizePosStoreDetailObj(int position) {
        PosStoreDetail posStoreDetail = new PosStoreDetail();
        posStoreDetail.setDeviceUid(
                Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID", Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        posStoreDetail.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        posStoreDetail.setOSType(1);
        posStoreDetail.setLimit(30);
        posStoreDetail.setPage(1);
        posStoreDetail.setSequence(1);
        posStoreDetail.setShopID(mSelectSLItems.get(position).getShopID());
        posStoreDetail.setMethod("Inquire");

        return posStoreDetail;
    }

    private PosDetail organizeBuyListPosObj(int position) {
        PosDetail posDetail = new PosDetail();
        posDetail.setCaseID(mSelectBuyListItems.get(position).getCaseID());
        posDetail.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID", Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        posDetail.setOSType(1);
        posDetail.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        posDetail.setRefererType(2);
        posDetail.setMethod("Inquire");

        return posDetail;
    }

    private void drawPolygonOnMap() {
        PolygonOptions mPolygonOptions = new PolygonOptions();
        mPolygonOptions.addAll(mDrawerVertexList);
        mPolygonOptions.fillColor(getResources().getColor(R.color.yellow_ffc400_alpha));
        mPolygonOptions.strokeColor(getResources().getColor(R.color.btn_bg_yellow));
        mPolygonOptions.strokeWidth(getResources().getDimension(R.dimen.polygon_line));
        mGoogleMap.addPolygon(mPolygonOptions);
    }
}
