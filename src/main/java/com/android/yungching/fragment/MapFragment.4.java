package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.view.View;
import com.android.yungching.data.Constants;
import com.android.yungching.data.GlobalDataObject;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.request.PosDealMarket;
import com.android.yungching.data.api.wapi.request.PosSearchBuy;
import com.android.yungching.data.api.wapi.request.PosSearchShop;
import com.android.yungching.data.enum_.ClusterType;
import com.android.yungching.data.enum_.DrawingStates;
import com.android.yungching.maps.CustomClusterItem;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.TouchableWrapper;
import com.android.yungching.view.polygon.MapDrawerLayout;
import com.android.yungching.viewmodel.DialogEvent;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.clustering.ClusterManager;

import java.util.ArrayList;
import java.util.List;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
@SuppressLint("HardwareIds")
public class MapFragment extends BaseMVVMFragment implements View.OnClickListener, DialogEvent, TouchableWrapper.TouchEventCallback, OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener, MapDrawerLayout.OnDrawResult, ClusterManager.OnClusterClickListener<CustomClusterItem>, ClusterManager.OnClusterItemClickListener<CustomClusterItem> {

    private List<Integer> buildingSubscribedIdList = new ArrayList<>();

    private static int MOVE_TYPE_LOCATION = 2;

    // 地圖查詢
    private PosSearchBuy mPosSearchBuy;

    // 繪圖模式查詢
    private MapDrawerLayout mDrawerLayout;
    private DrawingStates mCurrentDrawingState = DrawingStates.NORMAL;

    // 成交行情地圖
    private PosDealMarket mPosDealMarket;

    private GoogleMap mGoogleMap;

    @SuppressLint("HardwareIds")
    private void requestSearchBuyListData(int moveType) {
        PosSearchBuy posSearchBuy = mMainActivity.getViewModel().getModel().getPosSearchBuy();

        if (posSearchBuy != null) {
            double latitude;
            double longitude;

            if (mMainActivity.getViewModel().getModel().getLatLng() != null || moveType == MOVE_TYPE_LOCATION) {
                if (mState.getNeedUseLastLatLng()) {
                    latitude = mMainActivity.getViewModel().getModel().getLatLng().latitude;
                    longitude = mMainActivity.getViewModel().getModel().getLatLng().longitude;
                } else {
                    if (mGoogleMap != null && mGoogleMap.getCameraPosition() != null) {
                        latitude = mGoogleMap.getCameraPosition().target.latitude;
                        longitude = mGoogleMap.getCameraPosition().target.longitude;
                    } else {
                        latitude = Constants.defaultLatitude;
                        longitude = Constants.defaultLongitude;
                    }
                }
            } else {
                latitude = posSearchBuy.getCenterLat();
                longitude = posSearchBuy.getCenterLng();
            }

            if (mGoogleMap != null && mState.getNeedUseLastLatLng()) {
                try {
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
                } catch (Exception e) {

                }
            }
            mState.setNeedUseLastLatLng(false);

            LatLng neW;
            LatLng seE;
            if (mMainActivity == null || mGoogleMap == null || mGoogleMap.getCameraPosition() == null) {
                neW = new LatLng(Constants.defaultNWLat, Constants.defaultNWLng);
                seE = new LatLng(Constants.defaultSELat, Constants.defaultSELng);
            } else {
                LatLng midPoint = new LatLng(mGoogleMap.getCameraPosition().target.latitude, mGoogleMap.getCameraPosition().target.longitude);
                mMainActivity.getViewModel().getModel().setLatLng(midPoint);

                if (!mState.getNeedUseLastLatLng()) {
                    Utils.updateLastLatLng(mMainActivity, ClusterType.BUY, midPoint.latitude, midPoint.longitude);
                }

                // 繪圖模式時改用繪製範圍的邊界查詢
                if (mCurrentDrawingState != DrawingStates.NORMAL) {
                    if (mDrawerLayout != null && mDrawerLayout.getDrawerLatLngBounds() != null) {
                        LatLngBounds latLngBounds = mDrawerLayout.getDrawerLatLngBounds();
                        neW = new LatLng(latLngBounds.northeast.latitude, latLngBounds.southwest.longitude);
                        seE = new LatLng(latLngBounds.southwest.latitude, latLngBounds.northeast.longitude);
                    } else {
                        neW = new LatLng(Constants.defaultNWLat, Constants.defaultNWLng);
                        seE = new LatLng(Constants.defaultSELat, Constants.defaultSELng);
                    }
                } else {
                    VisibleRegion visibleRegion = mGoogleMap.getProjection().getVisibleRegion();
                    neW = visibleRegion.farLeft;
                    seE = visibleRegion.nearRight;
                }
            }

            if (posSearchBuy.getSearchMode() != 7) {
                posSearchBuy.setSearchMode(Utils.getMapSearchMode(mMainActivity, 1404));
                posSearchBuy.setNWLat(neW.latitude);
                posSearchBuy.setNWLng(neW.longitude);
                posSearchBuy.setSELat(seE.latitude);
                posSearchBuy.setSELng(seE.longitude);
            }

            // GPS 資料
            GlobalDataObject globalDO = GlobalDataObject.getInstance();
            posSearchBuy.setUserLatitude(globalDO.getLastKnownLocation() == null ? 0
                    : globalDO.getLastKnownLocation().getLatitude());
            posSearchBuy.setUserLongitude(globalDO.getLastKnownLocation() == null ? 0
                    : globalDO.getLastKnownLocation().getLongitude());
            posSearchBuy.setUserAltitude(globalDO.getLastKnownLocation() == null ? 0
                    : (int) globalDO.getLastKnownLocation().getAltitude());
            posSearchBuy.setMethod("Inquire");

            mPosSearchBuy = posSearchBuy;
            DataProvider.getInstance().getServerAPI().searchHouse(
                    mPosSearchBuy.getMethod(),
                    mPosSearchBuy.getMemberToken(),
                    mPosSearchBuy.getDeviceUid(),
                    mPosSearchBuy.getOSType(),
                    mPosSearchBuy.getLimit(),
                    mPosSearchBuy.getPage(),
                    mPosSearchBuy.getSequence(),
                    mPosSearchBuy.getSearchMode(),
                    mPosSearchBuy.getCounty(),
                    mPosSearchBuy.getDistrict(),
                    mPosSearchBuy.getMrtLineID(),
                    mPosSearchBuy.getMrtStationID(),
                    mPosSearchBuy.getNWLng(),
                    mPosSearchBuy.getNWLat(),
                    mPosSearchBuy.getSELng(),
                    mPosSearchBuy.getSELat(),
                    mPosSearchBuy.getSearchSID(),
                    mPosSearchBuy.getCaseNo(),
                    mPosSearchBuy.getCaseIDs(),
                    mPosSearchBuy.getForSearchCondition(),
                    mPosSearchBuy.getSearchConditionID(),
                    mPosSearchBuy.getPriceMin(),
                    mPosSearchBuy.getPriceMax(),
                    mPosSearchBuy.getPurpose(),
                    mPosSearchBuy.getCaseType(),
                    mPosSearchBuy.getPinType(),
                    mPosSearchBuy.getPinMin(),
                    mPosSearchBuy.getPinMax(),
                    mPosSearchBuy.getRoomMin(),
                    mPosSearchBuy.getRoomMax(),
                    mPosSearchBuy.getAddRoom(),
                    mPosSearchBuy.getAgeMin(),
                    mPosSearchBuy.getAgeMax(),
                    mPosSearchBuy.getParkingSpace(),
                    mPosSearchBuy.getTopFloor(),
                    mPosSearchBuy.getFloorMin(),
                    mPosSearchBuy.getFloorMax(),
                    mPosSearchBuy.getMultiDirFace(),
                    mPosSearchBuy.getSurroundings(),
                    mPosSearchBuy.getKeyword(),
                    mPosSearchBuy.getUserLatitude(),
                    mPosSearchBuy.getUserLongitude(),
                    mPosSearchBuy.getUserAltitude(),
                    mPosSearchBuy.getAdvanced()
            ).enqueue(new BuyListRequestListener(moveType, getActivity(), getViewLifecycleOwnerLiveData().getValue()));
        }
    }

    @SuppressLint("HardwareIds")
    private void requestSearchDealData(int moveType) {
        PosDealMarket posSearchDeal = mMainActivity.getViewModel().getModel().getPosSearchDeal();
        if (posSearchDeal != null) {
            double latitude;
            double longitude;

            if (mMainActivity.getViewModel().getModel().getLatLng() != null || moveType == MOVE_TYPE_LOCATION) {
                if (mState.getNeedUseLastLatLng()) {
                    latitude = mMainActivity.getViewModel().getModel().getLatLng().latitude;
                    longitude = mMainActivity.getViewModel().getModel().getLatLng().longitude;
                } else {
                    if (mGoogleMap != null && mGoogleMap.getCameraPosition() != null) {
                        latitude = mGoogleMap.getCameraPosition().target.latitude;
                        longitude = mGoogleMap.getCameraPosition().target.longitude;
                    } else {
                        latitude = Constants.defaultLatitude;
                        longitude = Constants.defaultLongitude;
                    }
                }
            } else {
                latitude = posSearchDeal.getCoordinateY2();
                longitude = posSearchDeal.getCoordinateX2();
            }

            if (mGoogleMap != null && mState.getNeedUseLastLatLng()) {
                try {
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
                } catch (Exception e) {

                }
            }

            if (mMainActivity != null && mGoogleMap != null && mGoogleMap.getCameraPosition() != null) {
                LatLng midPoint = new LatLng(mGoogleMap.getCameraPosition().target.latitude, mGoogleMap.getCameraPosition().target.longitude);
                mMainActivity.getViewModel().getModel().setLatLng(midPoint);

                if (!mState.getNeedUseLastLatLng()) {
                    Utils.updateLastLatLng(mMainActivity, ClusterType.DEAL, midPoint.latitude, midPoint.longitude);
                }
            }

            mState.setNeedUseLastLatLng(false);

            posSearchDeal.setCoordinateX2(longitude);
            posSearchDeal.setCoordinateY2(latitude);
            posSearchDeal.setSearchMode(Utils.getMapSearchMode(mMainActivity, 1406));
            posSearchDeal.setDistance(500);

            // GPS 資料
            GlobalDataObject globalDO = GlobalDataObject.getInstance();
            posSearchDeal.setUserLatitude(globalDO.getLastKnownLocation() == null ? 0
                    : globalDO.getLastKnownLocation().getLatitude());
            posSearchDeal.setUserLongitude(globalDO.getLastKnownLocation() == null ? 0
                    : globalDO.getLastKnownLocation().getLongitude());
            posSearchDeal.setUserAltitude(globalDO.getLastKnownLocation() == null ? 0
                    : (int) globalDO.getLastKnownLocation().getAltitude());

            posSearchDeal.setMethod("Inquire");
            posSearchDeal.setForFollowQuoteCondition(0);

            mPosDealMarket = posSearchDeal;
            DataProvider.getInstance().getServerAPI().searchDeal(
                    mPosDealMarket.getMethod(),
                    mPosDealMarket.getMemberToken(),
                    mPosDealMarket.getDeviceUid(),
                    mPosDealMarket.getOSType(),
                    mPosDealMarket.getLimit(),
                    mPosDealMarket.getPage(),
                    mPosDealMarket.getSequence(),
                    mPosDealMarket.getSearchMode(),
                    mPosDealMarket.getCounty(),
                    mPosDealMarket.getDistrict(),
                    mPosDealMarket.getMRTLineID(),
                    mPosDealMarket.getMRTStationID(),
                    mPosDealMarket.getCoordinateX2(),
                    mPosDealMarket.getCoordinateY2(),
                    mPosDealMarket.getDistance(),
                    mPosDealMarket.getSID(),
                    mPosDealMarket.getRoadName(),
                    mPosDealMarket.getDealRange(),
                    mPosDealMarket.getCaseTypeName(),
                    mPosDealMarket.getMutiBuildAge(),
                    mPosDealMarket.getParkingSpace(),
                    mPosDealMarket.getUserLatitude(),
                    mPosDealMarket.getUserLongitude(),
                    mPosDealMarket.getUserAltitude(),
                    mPosDealMarket.getForFollowQuoteCondition(),
                    mPosDealMarket.getFollowQuoteConditionID(),
                    true
            ).enqueue(new DMCRequestListener(moveType, getActivity(), getViewLifecycleOwnerLiveData().getValue()));
        }
    }

    @SuppressLint("HardwareIds")
    private void requestSearchShopData(int moveType) {
        PosSearchShop posSearchShop = mMainActivity.getViewModel().getModel().getPosSearchShop();
        if (posSearchShop != null) {
            double latitude;
            double longitude;

            if (mMainActivity.getViewModel().getModel().getLatLng() != null || moveType == MOVE_TYPE_LOCATION) {
                if (mState.getNeedUseLastLatLng()) {
                    latitude = mMainActivity.getViewModel().getModel().getLatLng().latitude;
                    longitude = mMainActivity.getViewModel().getModel().getLatLng().longitude;
                } else {
                    if (mGoogleMap != null && mGoogleMap.getCameraPosition() != null) {
                        latitude = mGoogleMap.getCameraPosition().target.latitude;
                        longitude = mGoogleMap.getCameraPosition().target.longitude;
                    } else {
                        latitude = Constants.defaultLatitude;
                        longitude = Constants.defaultLongitude;
                    }
                }
            } else {
                latitude = posSearchShop.getCoordinateY2();
                longitude = posSearchShop.getCoordinateX2();
            }

            if (mGoogleMap != null && mState.getNeedUseLastLatLng()) {
                try {
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
                } catch (Exception e) {

                }
            }

            if (mMainActivity != null && mGoogleMap != null && mGoogleMap.getCameraPosition() != null) {
                LatLng midPoint = new LatLng(mGoogleMap.getCameraPosition().target.latitude, mGoogleMap.getCameraPosition().target.longitude);
                mMainActivity.getViewModel().getModel().setLatLng(midPoint);

                if (!mState.getNeedUseLastLatLng()) {
                    Utils.updateLastLatLng(mMainActivity, ClusterType.SHOP, midPoint.latitude, midPoint.longitude);
                }
            }

            mState.setNeedUseLastLatLng(false);

            PosSearchShop posSearchShopAtom = new PosSearchShop();
            posSearchShopAtom.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID", Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
            posSearchShopAtom.setOSType(1);
            posSearchShopAtom.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));

            posSearchShopAtom.setPage(posSearchShop.getPage());
            posSearchShopAtom.setCounty(posSearchShop.getCounty());
            posSearchShopAtom.setDistrict(posSearchShop.getDistrict());
            posSearchShopAtom.setDistance(posSearchShop.getDistance());
            posSearchShopAtom.setLimit(posSearchShop.getLimit());
            posSearchShopAtom.setSearchMode(Utils.getMapSearchMode(mMainActivity, 1425));
            posSearchShopAtom.setCoordinateX2(longitude);
            posSearchShopAtom.setCoordinateY2(latitude);
            posSearchShopAtom.setMRTLineID(posSearchShop.getMRTLineID());
            posSearchShopAtom.setMRTStationID(posSearchShop.getMRTStationID());
            posSearchShopAtom.setIntermediaries(posSearchShop.getIntermediaries());
            posSearchShopAtom.setKeyWords(posSearchShop.getKeyWords());

            // GPS 資料
            GlobalDataObject globalDO = GlobalDataObject.getInstance();
            posSearchShopAtom.setUserLatitude(globalDO.getLastKnownLocation() == null ? 0
                    : globalDO.getLastKnownLocation().getLatitude());
            posSearchShopAtom.setUserLongitude(globalDO.getLastKnownLocation() == null ? 0
                    : globalDO.getLastKnownLocation().getLongitude());
            posSearchShopAtom.setUserAltitude(globalDO.getLastKnownLocation() == null ? 0
                    : (int) globalDO.getLastKnownLocation().getAltitude());
            posSearchShopAtom.setMethod("Inquire");

            DataProvider.getInstance().getServerAPI().searchShop(
                    posSearchShopAtom.getMethod(),
                    posSearchShopAtom.getMemberToken(),
                    posSearchShopAtom.getDeviceUid(),
                    posSearchShopAtom.getOSType(),
                    posSearchShopAtom.getLimit(),
                    posSearchShopAtom.getPage(),
                    posSearchShopAtom.getSearchMode(),
                    posSearchShopAtom.getCounty(),
                    posSearchShopAtom.getDistrict(),
                    posSearchShopAtom.getMRTLineID(),
                    posSearchShopAtom.getMRTStationID(),
                    posSearchShopAtom.getCoordinateY2(),
                    posSearchShopAtom.getCoordinateX2(),
                    posSearchShopAtom.getDistance(),
                    posSearchShopAtom.getRoadName(),
                    posSearchShopAtom.getIntermediaries(),
                    posSearchShopAtom.getKeyWords(),
                    posSearchShopAtom.getUserLatitude(),
                    posSearchShopAtom.getUserLongitude(),
                    posSearchShopAtom.getUserAltitude())
                    .enqueue(new StoreLocationRequestListener(moveType, getActivity(), getViewLifecycleOwnerLiveData().getValue()));
        }
    }

    private void requestStoreCoordinateData(int moveType) {
        LatLng midPoint;
        if (mMainActivity.getViewModel().getModel().getLatLng() != null && mState.getNeedUseLastLatLng()) {
            midPoint = mMainActivity.getViewModel().getModel().getLatLng();
        } else if (mGoogleMap != null && mGoogleMap.getCameraPosition() != null) {
            midPoint = new LatLng(mGoogleMap.getCameraPosition().target.latitude, mGoogleMap.getCameraPosition().target.longitude);
        } else {
            midPoint = new LatLng(Constants.defaultLatitude, Constants.defaultLongitude);
        }

        if (mGoogleMap != null && mState.getNeedUseLastLatLng()) {
            // Camera Logic
            midPoint = Utils.getLastLatLng(mMainActivity, ClusterType.SHOP);

            try {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(midPoint.latitude, midPoint.longitude), 17));
            } catch (Exception e) {

            }
        }

        PosSearchShop posSearchShop = Utils.getMapPosSearchShop(mMainActivity, midPoint);

        if (mMainActivity != null && mGoogleMap != null) {
            LatLng newMidPoint = new LatLng(mGoogleMap.getCameraPosition().target.latitude, mGoogleMap.getCameraPosition().target.longitude);
            mMainActivity.getViewModel().getModel().setLatLng(newMidPoint);

            if (!mState.getNeedUseLastLatLng()) {
                Utils.updateLastLatLng(mMainActivity, ClusterType.SHOP, newMidPoint.latitude, newMidPoint.longitude);
            }
        }

        mState.setNeedUseLastLatLng(false);

        DataProvider.getInstance().getServerAPI().searchShop(
                posSearchShop.getMethod(),
                posSearchShop.getMemberToken(),
                posSearchShop.getDeviceUid(),
                posSearchShop.getOSType(),
                posSearchShop.getLimit(),
                posSearchShop.getPage(),
                posSearchShop.getSearchMode(),
                posSearchShop.getCounty(),
                posSearchShop.getDistrict(),
                posSearchShop.getMRTLineID(),
                posSearchShop.getMRTStationID(),
                posSearchShop.getCoordinateY2(),
                posSearchShop.getCoordinateX2(),
                posSearchShop.getDistance(),
                posSearchShop.getRoadName(),
                posSearchShop.getIntermediaries(),
                posSearchShop.getKeyWords(),
                posSearchShop.getUserLatitude(),
                posSearchShop.getUserLongitude(),
                posSearchShop.getUserAltitude())
                .enqueue(new StoreLocationRequestListener(moveType, getActivity(), getViewLifecycleOwnerLiveData().getValue()));
    }

    public static List getBuildingSubscribedIdList(MapFragment mapFragment) {
        return mapFragment.buildingSubscribedIdList;
    }

}
