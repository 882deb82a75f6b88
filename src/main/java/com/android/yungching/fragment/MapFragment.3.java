package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;
import com.android.yungching.data.Constants;
import com.android.yungching.data.GlobalDataObject;
import com.android.yungching.data.api.ResGeneric;
import com.android.yungching.data.api.building.request.PosBuildingSearch;
import com.android.yungching.data.api.member.request.PosHouseFollow;
import com.android.yungching.data.api.member.response.ResHouseFollowData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.request.PosDealMarket;
import com.android.yungching.data.api.wapi.request.PosSearchBuy;
import com.android.yungching.data.enum_.ClusterType;
import com.android.yungching.data.enum_.DrawingStates;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.maps.CustomClusterItem;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.TouchableWrapper;
import com.android.yungching.view.polygon.MapDrawerLayout;
import com.android.yungching.viewmodel.DialogEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.maps.android.clustering.ClusterManager;

import veldedex.housefun.R;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

@SuppressLint("HardwareIds")
@RuntimePermissions
public class MapFragment extends BaseMVVMFragment implements View.OnClickListener, DialogEvent, TouchableWrapper.TouchEventCallback,
        OnMapReadyCallback, GoogleMap.OnCameraIdleListener, MapDrawerLayout.OnDrawResult, ClusterManager.OnClusterClickListener<CustomClusterItem>,
        ClusterManager.OnClusterItemClickListener<CustomClusterItem> {
    private static int MOVE_TYPE_LOCATION = 2;
    private DrawingStates mCurrentDrawingState = DrawingStates.NORMAL;
    private MapDrawerLayout mDrawerLayout;
    private PosSearchBuy mPosSearchBuy;
    private GoogleMap mGoogleMap;
    private PosDealMarket mPosDealMarket;

    private HashMap<String, String> houseSubscribedMap = new HashMap<>();

    private void requestBuyListCoordinateData(int moveType) {
        if (mGoogleMap != null && mState.getNeedUseLastLatLng()) {
            LatLng lastSitLatLng = Utils.getLastLatLng(mMainActivity, ClusterType.BUY);
            try {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastSitLatLng.latitude, lastSitLatLng.longitude), 17.0F));
            } catch (Exception ex) {
            }
        }
        LatLng northwest = new LatLng(Constants.defaultNWLat, Constants.defaultNWLng); // 左上角
        LatLng southeast = new LatLng(Constants.defaultSELat, Constants.defaultSELng); // 右下角
        if (mMainActivity != null && mGoogleMap != null && mGoogleMap.getCameraPosition() != null) {
            LatLng lastLatLng = new LatLng(mGoogleMap.getCameraPosition().target.latitude, mGoogleMap.getCameraPosition().target.longitude);
            mMainActivity.getViewModel().getModel().setLatLng(lastLatLng);
            if (!mState.getNeedUseLastLatLng()) {
                Utils.updateLastLatLng(mMainActivity, ClusterType.BUY, lastLatLng.latitude, lastLatLng.longitude);
            }

            if (mCurrentDrawingState == DrawingStates.NORMAL) {
                VisibleRegion visibleRegion = mGoogleMap.getProjection().getVisibleRegion();
                northwest = visibleRegion.farLeft;
                southeast = visibleRegion.nearRight;
            } else if (mDrawerLayout != null && mDrawerLayout.getDrawerLatLngBounds() != null) {
                LatLngBounds bounds = mDrawerLayout.getDrawerLatLngBounds();
                LatLng northeastLatLng = bounds.northeast, southwestLatLng = bounds.southwest;
                northwest = new LatLng(northeastLatLng.latitude, southwestLatLng.longitude);
                southeast = new LatLng(southwestLatLng.latitude, northeastLatLng.longitude);
            }
        }
        PosSearchBuy bodys = Utils.getMapPosSearchBuy(mMainActivity, northwest, southeast);
        mState.setNeedUseLastLatLng(false);

        mPosSearchBuy = bodys;
        DataProvider.getInstance().getServerAPI().searchHouse(bodys.getMethod(), bodys.getMemberToken(),
                bodys.getDeviceUid(), bodys.getOSType(),
                bodys.getLimit(), bodys.getPage(), bodys.getSequence(),
                bodys.getSearchMode(), bodys.getCounty(), bodys.getDistrict(),
                bodys.getMrtLineID(), bodys.getMrtStationID(),
                bodys.getNWLng(), bodys.getNWLat(), bodys.getSELng(),
                bodys.getSELat(), bodys.getSearchSID(), bodys.getCaseNo(),
                bodys.getCaseIDs(), bodys.getForSearchCondition(), bodys.getSearchConditionID(),
                bodys.getPriceMin(), bodys.getPriceMax(), bodys.getPurpose(),
                bodys.getCaseType(), bodys.getPinType(), bodys.getPinMin(),
                bodys.getPinMax(), bodys.getRoomMin(), bodys.getRoomMax(),
                bodys.getAddRoom(), bodys.getAgeMin(), bodys.getAgeMax(),
                bodys.getParkingSpace(), bodys.getTopFloor(), bodys.getFloorMin(),
                bodys.getFloorMax(), bodys.getMultiDirFace(), bodys.getSurroundings(),
                bodys.getKeyword(), bodys.getUserLatitude(), bodys.getUserLongitude(),
                bodys.getUserAltitude(), bodys.getAdvanced()).enqueue(new BuyListRequestListener(moveType, getActivity(), getViewLifecycleOwnerLiveData().getValue()));
    }

    private void requestDMCoordinateData(int moveType) {
        LatLng currentLatLng = null;
        if (mMainActivity.getViewModel().getModel().getLatLng() != null && mState.getNeedUseLastLatLng()) {
            currentLatLng = (mMainActivity.getViewModel().getModel().getLatLng());
        } else {
            if (mGoogleMap != null && mGoogleMap.getCameraPosition() != null) {
                currentLatLng = new LatLng(mGoogleMap.getCameraPosition().target.latitude, mGoogleMap.getCameraPosition().target.longitude);
            } else {
                currentLatLng = new LatLng(Constants.defaultLatitude, Constants.defaultLongitude);
            }
        }

        if (mGoogleMap != null && mState.getNeedUseLastLatLng()) {
            currentLatLng = Utils.getLastLatLng(mMainActivity, ClusterType.DEAL);
            try {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLatLng.latitude, currentLatLng.longitude), 17.0F));
            } catch (Exception ex) {
            }
        }
        PosDealMarket bodys = Utils.getMapPosDealMarket(mMainActivity, currentLatLng);

        if (mMainActivity != null && mGoogleMap != null) {
            LatLng lastLatLng = new LatLng(mGoogleMap.getCameraPosition().target.latitude, mGoogleMap.getCameraPosition().target.longitude);
            mMainActivity.getViewModel().getModel().setLatLng(lastLatLng);
            if (!mState.getNeedUseLastLatLng()) {
                Utils.updateLastLatLng(mMainActivity, ClusterType.DEAL, lastLatLng.latitude, lastLatLng.longitude);
            }
        }

        mState.setNeedUseLastLatLng(false);

        mPosDealMarket = bodys;
        DataProvider.getInstance().getServerAPI().searchDeal(bodys.getMethod(), bodys.getMemberToken(),
                bodys.getDeviceUid(), bodys.getOSType(),
                bodys.getLimit(), bodys.getPage(), bodys.getSequence(),
                bodys.getSearchMode(), bodys.getCounty(), bodys.getDistrict(),
                bodys.getMRTLineID(), bodys.getMRTStationID(), bodys.getCoordinateX2(),
                bodys.getCoordinateY2(), bodys.getDistance(), bodys.getSID(),
                bodys.getRoadName(), bodys.getDealRange(), bodys.getCaseTypeName(),
                bodys.getMutiBuildAge(), bodys.getParkingSpace(), bodys.getUserLatitude(),
                bodys.getUserLongitude(), bodys.getUserAltitude(), bodys.getForFollowQuoteCondition(),
                bodys.getFollowQuoteConditionID(), true).enqueue(new DMCRequestListener(moveType, getActivity(), getViewLifecycleOwnerLiveData().getValue()));
    }

    private void requestHouseFollow(String type, String follow, String caseId, String caseSid) {
        if (getActivity() != null) {
            if (houseSubscribedMap.containsKey(caseSid)) {
                return;
            }
            houseSubscribedMap.put(caseSid, caseId);
            mState.setLastRequestCacheKey(type);
            PosHouseFollow posHouseFollow = new PosHouseFollow();
            posHouseFollow.setOSType(1);
            posHouseFollow.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
            posHouseFollow.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
            posHouseFollow.setReturnList(0);
            posHouseFollow.setCaseID(caseId);
            posHouseFollow.setCaseSID(caseSid);
            posHouseFollow.setMethod(follow);

            Call<ResGeneric<ResHouseFollowData>> call = null;
            String key;
            switch (follow) {
                case "Create":
                    call = DataProvider.getInstance().getServerAPI().followHouseCreate(posHouseFollow);
                    key = "buy_map_follow_house";
                    break;
                case "Delete":
                    call = DataProvider.getInstance().getServerAPI().followHouseDelete(posHouseFollow.getMethod(), posHouseFollow.getMemberToken(), posHouseFollow.getDeviceUid(),
                            posHouseFollow.getOSType(), posHouseFollow.getDeleteSID(), posHouseFollow.getReturnList(), posHouseFollow.getCaseSID());
                    key = "buy_map_unfollow_house";
                    break;
                default:
                    return;
            }

            call.enqueue(new ResponseHandler<ResHouseFollowData>(getActivity(), getViewLifecycleOwnerLiveData().getValue()) {
                @Override
                public void onError(ResHouseFollowData resData, String errorCode, String statusCode, String errorDesc, boolean callDisconnected) {
                    super.onError(resData, errorCode, statusCode, errorDesc, callDisconnected);
                    dispatchFollowResult(MapFragment.this, follow, caseSid, false);
                    getHouseSubscribedMap(MapFragment.this).clear();
                }

                @Override
                public void onSuccess(ResHouseFollowData resData) {
                    // iterate over a copy so that entries can be removed from the map itself
                    if (StringUtils.isNotBlank(resData.getCaseId())) {
                        HashMap stringStringHashMap = (HashMap) getHouseSubscribedMap(MapFragment.this).clone();
                        Iterator iterator = stringStringHashMap.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            String caseId = (String) getHouseSubscribedMap(MapFragment.this).get(key);
                            if (resData.getCaseId().equals(caseId)) {
                                getHouseSubscribedMap(MapFragment.this).remove(key);
                            }
                        }
                    } else if (StringUtils.isNotBlank(resData.getCaseSID())) {
                        HashMap stringStringHashMap = (HashMap) getHouseSubscribedMap(MapFragment.this).clone();
                        Iterator iterator = stringStringHashMap.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = (String) iterator.next();
                            if (key.equals(resData.getCaseSID())) {
                                getHouseSubscribedMap(MapFragment.this).remove(key);
                            }
                        }
                    }
                    if (follow.equals("Create")) {
                        SingleToast.show(MapFragment.this.getActivity(), MapFragment.this.getString(R.string.obj_list_add_follow), Toast.LENGTH_SHORT);
                    } else {
                        SingleToast.show(MapFragment.this.getActivity(), MapFragment.this.getString(R.string.obj_list_delete_follow), Toast.LENGTH_SHORT);
                    }
                    dispatchFollowResult(MapFragment.this, follow, caseSid, true);
                }

                @Override
                public void onCompleted(boolean showErrorPage, boolean disconnect) {

                }
            });

            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("community")
                    .setAction("tap")
                    .setLabel(key)
                    .build());
        }
    }

    private void requestSearchBuilding(int moveType) {
        PosBuildingSearch buildingSearch = mMainActivity.getViewModel().getModel().getPosSearchBuilding();
        if (buildingSearch != null) {
            double coordinateY2, coordinateX2;
            if (mMainActivity.getViewModel().getModel().getLatLng() == null && moveType != MOVE_TYPE_LOCATION) {
                coordinateY2 = buildingSearch.getCoordinateY2();
                coordinateX2 = buildingSearch.getCoordinateX2();
            } else {
                if (mState.getNeedUseLastLatLng()) {
                    coordinateY2 = mMainActivity.getViewModel().getModel().getLatLng().latitude;
                    coordinateX2 = mMainActivity.getViewModel().getModel().getLatLng().longitude;
                } else {
                    if (mGoogleMap != null && mGoogleMap.getCameraPosition() != null) {
                        coordinateY2 = mGoogleMap.getCameraPosition().target.latitude;
                        coordinateX2 = mGoogleMap.getCameraPosition().target.longitude;
                    } else {
                        coordinateY2 = Constants.defaultLatitude;
                        coordinateX2 = Constants.defaultLongitude;
                    }
                }
            }

            if (mGoogleMap != null && mState.getNeedUseLastLatLng()) {
                try {
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(coordinateY2, coordinateX2), 17.0F));
                } catch (Exception ex) {
                }
            }

            if (mMainActivity != null && mGoogleMap != null && mGoogleMap.getCameraPosition() != null) {
                LatLng lastLatLng = new LatLng(mGoogleMap.getCameraPosition().target.latitude, mGoogleMap.getCameraPosition().target.longitude);
                mMainActivity.getViewModel().getModel().setLatLng(lastLatLng);
                if (!mState.getNeedUseLastLatLng()) {
                    Utils.updateLastLatLng(mMainActivity, ClusterType.BUILDING, lastLatLng.latitude, lastLatLng.longitude);
                }
            }
            mState.setNeedUseLastLatLng(false);

            GlobalDataObject dataObj = GlobalDataObject.getInstance();
            PosBuildingSearch bodys = new PosBuildingSearch();
            bodys.setDeviceUid(buildingSearch.getDeviceUid());
            bodys.setOSType(buildingSearch.getOSType());
            bodys.setMemberToken(buildingSearch.getMemberToken());
            bodys.setCoordinateX2(coordinateX2);
            bodys.setCoordinateY2(coordinateY2);
            bodys.setSearchMode(Utils.getMapSearchMode(mMainActivity, 1432));
            bodys.setCounty(buildingSearch.getCounty());
            bodys.setDistrict(buildingSearch.getDistrict());
            bodys.setDistance(buildingSearch.getDistance());
            bodys.setLimit(buildingSearch.getLimit());
            bodys.setPage(buildingSearch.getPage());
            bodys.setSequence(buildingSearch.getSequence());

            bodys.setMutiUnitPrice(buildingSearch.getMutiUnitPrice());
            bodys.setMutiCaseType(buildingSearch.getMutiCaseType());
            bodys.setMutiBuildAge(buildingSearch.getMutiBuildAge());

            bodys.setKeyWords(buildingSearch.getKeyWords());
            bodys.setUserLatitude((dataObj.getLastKnownLocation() == null) ? 0 : dataObj.getLastKnownLocation().getLatitude());
            bodys.setUserLongitude((dataObj.getLastKnownLocation() == null) ? 0 : dataObj.getLastKnownLocation().getLongitude());
            bodys.setUserAltitude((dataObj.getLastKnownLocation() == null) ? 0 : (int) dataObj.getLastKnownLocation().getAltitude());
            bodys.setMethod("Inquire");

            DataProvider.getInstance().getServerAPI().searchBuildingList(bodys.getMethod(), bodys.getMemberToken(), bodys.getDeviceUid(), bodys.getOSType(),
                    bodys.getLimit(), bodys.getPage(), bodys.getSequence(), bodys.getSearchMode(),
                    bodys.getCounty(), bodys.getDistrict(), bodys.getCoordinateY2(), bodys.getCoordinateX2(),
                    bodys.getDistance(), bodys.getMutiUnitPrice(), bodys.getMutiCaseType(), bodys.getMutiBuildAge(),
                    bodys.getKeyWords(), bodys.getUserLatitude(), bodys.getUserLongitude(),
                    bodys.getUserAltitude()).enqueue(new BuildingRequestListener(moveType, getActivity(), getViewLifecycleOwnerLiveData().getValue()));
        }
    }

}
