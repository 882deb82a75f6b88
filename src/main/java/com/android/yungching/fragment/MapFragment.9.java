package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;
import androidx.lifecycle.LifecycleOwner;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.data.api.building.objects.BuildingObject;
import com.android.yungching.data.api.building.response.ResBuildingListData;
import com.android.yungching.data.api.member.response.ResSearchFollowData;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.DealObjects;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.objects.Store;
import com.android.yungching.data.api.wapi.request.PosLeaveMsg;
import com.android.yungching.data.api.wapi.response.ResBuyListData;
import com.android.yungching.data.api.wapi.response.ResDealMarketData;
import com.android.yungching.data.api.wapi.response.ResStoreLocationData;
import com.android.yungching.data.enum_.ClusterType;
import com.android.yungching.data.enum_.DrawingStates;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.maps.CustomClusterItem;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.TouchableWrapper;
import com.android.yungching.view.polygon.MapDrawerLayout;
import com.android.yungching.view.polygon.Point;
import com.android.yungching.viewmodel.DialogEvent;
import com.android.yungching.viewmodel.FragmentViewModel;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterManager;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.HashSet;
import permissions.dispatcher.RuntimePermissions;

@SuppressLint("HardwareIds")
@RuntimePermissions
public class MapFragment extends BaseMVVMFragment implements View.OnClickListener, DialogEvent, TouchableWrapper.TouchEventCallback,
        OnMapReadyCallback,ClusterManager.OnClusterClickListener<CustomClusterItem>,ClusterManager.OnClusterItemClickListener<CustomClusterItem>,
        GoogleMap.OnCameraIdleListener,MapDrawerLayout.OnDrawResult{

    // 地圖模型
    private GoogleMap mGoogleMap;

    // Activity ViewModel
    private FragmentViewModel mObjListViewModel;

    private boolean mIsMapTouched = true;

    private static int MOVE_TYPE_MAP = 1;


    @Override
    public boolean onClusterItemClick(CustomClusterItem clusterItem) {
        // Show the clicked item in the list that matches the current request type
        int requestType = mMainActivity.getViewModel().getModel().getCurrentRequestType();
        switch (requestType){
            case 1404:
            {
                ArrayList<ListObjects> buyListObjectsList = new ArrayList<>();
                buyListObjectsList.add(clusterItem.getListObjects());
                showBuyList(buyListObjectsList);
            }
                break;
            case 1406:
            case 1424:
            {
                ArrayList<DealObjects> dealObjectsList = new ArrayList<>();
                dealObjectsList.add(clusterItem.getDealObjects());
                showDealList(dealObjectsList);
            }
                break;
            case 1408:
            {
                ArrayList<Store> buyListObjectsList = new ArrayList<>();
                buyListObjectsList.add(clusterItem.getStore());
                showStoreList(buyListObjectsList);
            }
                break;
            case 1423:
            {
                ArrayList<ListObjects> buyListObjectsList = new ArrayList<>();
                buyListObjectsList.add(clusterItem.getListObjects());
                showBuyList(buyListObjectsList);
            }
                break;
            case 1425:
            {
                ArrayList<Store> listObjectsList = new ArrayList<>();
                listObjectsList.add(clusterItem.getStore());
                showStoreList(listObjectsList);
            }
                break;
            case 1407:
            case 1432: {
                ArrayList<BuildingObject> listObjectsList = new ArrayList<>();
                listObjectsList.add(clusterItem.getBuildingObject());
                showBuildingList(listObjectsList);
            } break;
        }
        if (mGoogleMap != null) {
            mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(clusterItem.getPosition()));
        }

        mIsMapTouched =true;

        return true;
    }

    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
    }

    @Override
    public void onLocationSelected(String category, String location) {

    }

    @Override
    public void onOKBtnClick(String id, int click) {

    }

    @Override
    public void onLeaveMsgBtnClick(PosLeaveMsg posLeaveMsg) {

    }

    @Override
    public void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onTouchEventTriggered(boolean mIsMapTouched) {
        this.mIsMapTouched = mIsMapTouched;
    }

    private void passData(FragmentViewModel mObjListViewModel) {
        this.mObjListViewModel = mObjListViewModel;
    }

    public void startRequestData(int type) {
        mSmoothProgressBar.setVisibility(View.VISIBLE);

        switch (mMainActivity.getViewModel().getModel().getCurrentRequestType()) {
            case 1404: {
                mState.setLastRequestCacheKey("BUYLIST_COORDINATE");
                requestBuyListCoordinateData(MOVE_TYPE_MAP);
            }
            break;
            case 1406: {
                mState.setLastRequestCacheKey("DEAL_COORDINATE");
                requestDMCoordinateData(MOVE_TYPE_MAP);
            }
            break;
            case 1408: {
                mState.setLastRequestCacheKey("STORE_LOCATION_COORDINATE");
                requestStoreCoordinateData(MOVE_TYPE_MAP);
            }
            break;
            case 1407: {
                mState.setLastRequestCacheKey("REQUEST_KEY_BUILDING_COORDINATE");
                requestBuildingCoordinateData(MOVE_TYPE_MAP);
            }
            break;
            case 1423: {

                mState.setLastRequestCacheKey("SEARCH_BUY");
                requestSearchBuyListData(type);
            }
            break;
            case 1424: {

                mState.setLastRequestCacheKey("SEARCH_DEAL");
                requestSearchDealData(type);
            }
            break;
            case 1425: {

                mState.setLastRequestCacheKey("SEARCH_SHOP");
                requestSearchShopData(type);
            }
            break;
            case 1432: {
                mState.setLastRequestCacheKey("REQUEST_KEY_SEARCH_BUILDING");
                requestSearchBuilding(type);
            } break;
        }

    }

    public class BuyListRequestListener extends ResponseHandler<ResBuyListData> {


        private int moveType;

        public BuyListRequestListener(int state, Context context, LifecycleOwner owner) {
            super(context, owner);
            moveType = state;
        }

        @Override
        public void onCompleted(boolean isCanceled, boolean isError) {
            mSmoothProgressBar.setVisibility(View.GONE);
            MapFragment.setFromMyLocation(MapFragment.this, false);
        }

        @Override
        public void onSuccess(final ResBuyListData result) {
            if (MapFragment.getClusterManager(MapFragment.this) != null) {
                MapFragment.getClusterManager(MapFragment.this).e();
            } else {
                MapFragment.dispatchInitClusterManager(MapFragment.this);
            }

            synchronized (MapFragment.getSyncTag()) {
                switch (MapFragment.getCurrentDrawingState(MapFragment.this)) {
                    case NORMAL:
                        if (MapFragment.getResBuyList(MapFragment.this) == null) {
                            MapFragment.setResBuyList(MapFragment.this, result);
                        } else {
                            MapFragment.getResBuyList(MapFragment.this).getListObjects().addAll(result.getListObjects());
                            HashSet<ListObjects> list_objectsHashSet = new HashSet<>(MapFragment.getResBuyList(MapFragment.this).getListObjects());
                            ArrayList<ListObjects> listObjects2 = new ArrayList<>(list_objectsHashSet);
                            MapFragment.getResBuyList(MapFragment.this).setListObjects(listObjects2);
                        }
                        for (int i = 0; i < MapFragment.getResBuyList(MapFragment.this).getListObjects().size(); i++) {

                            ListObjects listObjects = MapFragment.getResBuyList(MapFragment.this).getListObjects().get(i);
                            double lat = listObjects.getCoordinateY2();
                            double lng = listObjects.getCoordinateX2();
                            LatLng pointLatLng = new LatLng(lat, lng);

                            CustomClusterItem offsetItem = new CustomClusterItem(pointLatLng, listObjects, ClusterType.BUY, listObjects.isIStagingUrl());

                            if (MapFragment.getClusterManager(MapFragment.this) != null) {
                                MapFragment.getClusterManager(MapFragment.this).d(offsetItem);
                            }
                        }
                        break;
                    case FILTERED:
                        MapFragment.setResBuyList(MapFragment.this, result);

                        MapFragment.getClusterManager(MapFragment.this).e();
                        for (int i = 0; i < MapFragment.getResBuyList(MapFragment.this).getListObjects().size(); i++) {

                            ListObjects listObjects = MapFragment.getResBuyList(MapFragment.this).getListObjects().get(i);
                            double lat = listObjects.getCoordinateY2();
                            double lng = listObjects.getCoordinateX2();
                            LatLng pointLatLng = new LatLng(lat, lng);
                            Point point = new Point(lat, lng);
                            // Only keep the items inside the drawn polygon
                            if (MapFragment.getDrawerPolygon(MapFragment.this) == null || MapFragment.getDrawerPolygon(MapFragment.this).contains(point)) {
                                CustomClusterItem offsetItem = new CustomClusterItem(pointLatLng, listObjects, ClusterType.BUY, listObjects.isIStagingUrl());

                                if (MapFragment.getClusterManager(MapFragment.this) != null) {
                                    MapFragment.getClusterManager(MapFragment.this).d(offsetItem);
                                }
                            }

                        }

                        break;


                }
            }

            MainActivity mMainActivity = MapFragment.this.mMainActivity;
            if (mMainActivity != null) {
                mMainActivity.getViewModel().getModel().setResBuyListCoordinate(result);
            }

            if (MapFragment.getMapHandler(MapFragment.this) != null) {
                MapFragment.getMapHandler(MapFragment.this).sendEmptyMessage(1001);
                MapFragment.setFromMyLocation(MapFragment.this, false);

            }

            // 更新搜尋結果
            if (MapFragment.getLocationTypeText(MapFragment.this) != null && getActivity() != null && isAdded()) {
                getActivity().runOnUiThread(() -> {

                    if (moveType == MapFragment.getMoveTypeSearch()) {
                        ListObjects object = null;
                        if(result.getListObjects() != null){
                            if(result.getListObjects() != null  && result.getListObjects().size() !=0)
                            object = result.getListObjects().get(0);

                            MapFragment.dispatchMoveCameraAfterSearch(MapFragment.this, ClusterType.BUY, object);
                            if(object == null){
                                if (!getActivity().isFinishing())
                                    SingleToast.show(getActivity(), getString(R.string.search_result_no_data_map),Toast.LENGTH_SHORT);
                            }
                        }
                    }
                    MapFragment.getLocationTypeText(MapFragment.this).setText(YCStringUtils.getBuyLocationBar(getActivity(), false, MapFragment.getCurrentDrawingState(MapFragment.this) != DrawingStates.NORMAL, result));

                });
            }
        }

    }


    public class DMCRequestListener extends ResponseHandler<ResDealMarketData> {

        private int moveType;

        public DMCRequestListener(int state, Context context, LifecycleOwner owner) {
            super(context, owner);
            this.moveType = state;
        }

        @Override
        public void onCompleted(boolean isCanceled, boolean isError) {
            mSmoothProgressBar.setVisibility(View.GONE);
            MapFragment.setFromMyLocation(MapFragment.this, false);
        }

        @Override
        public void onSuccess(final ResDealMarketData result) {

            if (MapFragment.getClusterManager(MapFragment.this) != null) {
                MapFragment.getClusterManager(MapFragment.this).e();
            } else {
                MapFragment.dispatchInitClusterManager(MapFragment.this);

            }

            synchronized (MapFragment.getSyncTag()) {
                if (MapFragment.getResDMList(MapFragment.this) == null) {
                    MapFragment.setResDMList(MapFragment.this, result);
                } else {
                    MapFragment.getResDMList(MapFragment.this).getDealObjects().addAll(result.getDealObjects());
                    HashSet<DealObjects> dealObjectsHashSet = new HashSet<>(MapFragment.getResDMList(MapFragment.this).getDealObjects());
                    ArrayList<DealObjects> dealObjectsListWithoutDuplicates = new ArrayList<>(dealObjectsHashSet);
                    MapFragment.getResDMList(MapFragment.this).setDealObjects(dealObjectsListWithoutDuplicates);
                }

                for (int i = 0; i < MapFragment.getResDMList(MapFragment.this).getDealObjects().size(); i++) {

                    DealObjects dealObjects = MapFragment.getResDMList(MapFragment.this).getDealObjects().get(i);

                    double lat = dealObjects.getCoordinateY2();
                    double lng = dealObjects.getCoordinateX2();
                    LatLng pointLatLng = new LatLng(lat, lng);

                    CustomClusterItem offsetItem = new CustomClusterItem(pointLatLng, dealObjects, ClusterType.DEAL, false);

                    if (MapFragment.getClusterManager(MapFragment.this) != null) {
                        MapFragment.getClusterManager(MapFragment.this).d(offsetItem);
                    }

                }
            }

            MainActivity mMainActivity = MapFragment.this.mMainActivity;
            if (mMainActivity != null) {
                mMainActivity.getViewModel().getModel().setResDMCoordinate(result);
            }


            if (MapFragment.getMapHandler(MapFragment.this) != null) {
                MapFragment.getMapHandler(MapFragment.this).sendEmptyMessage(1001);
            }


            // 更新搜尋結果
            if (MapFragment.getLocationTypeText(MapFragment.this) != null && getActivity() != null && isAdded()) {
                getActivity().runOnUiThread(() -> {
                    if (this.moveType == MapFragment.getMoveTypeSearch()){
                        DealObjects object = null;
                        if(result.getDealObjects() != null){
                            if(result.getDealObjects().size() !=0)
                                object = result.getDealObjects().get(0);

                            MapFragment.dispatchMoveCameraAfterSearch(MapFragment.this, ClusterType.DEAL, object);
                            if(object == null){
                                if (!getActivity().isFinishing())
                                SingleToast.show(getActivity(), getString(R.string.search_result_no_data_map),Toast.LENGTH_SHORT);
                            }
                        }
                    }
                    MapFragment.getLocationTypeText(MapFragment.this).setText(YCStringUtils.getDealLocationBar(getActivity(), false, result));
                });
            }
        }

    }

    public class StoreLocationRequestListener extends ResponseHandler<ResStoreLocationData> {

        private int moveType;

        public StoreLocationRequestListener(int state, Context context, LifecycleOwner owner) {
            super(context, owner);
            this.moveType = state;
        }

        @Override
        public void onCompleted(boolean isCanceled, boolean isError) {
            mSmoothProgressBar.setVisibility(View.GONE);
            MapFragment.setFromMyLocation(MapFragment.this, false);
        }

        @Override
        public void onSuccess(final ResStoreLocationData result) {

            if (MapFragment.getClusterManager(MapFragment.this) != null) {
                MapFragment.getClusterManager(MapFragment.this).e();
            } else {
                MapFragment.dispatchInitClusterManager(MapFragment.this);
            }

            synchronized (MapFragment.getSyncTag()) {
                if (MapFragment.getResSLocation(MapFragment.this) == null) {
                    MapFragment.setResSLocation(MapFragment.this, result);
                } else {
                    MapFragment.getResSLocation(MapFragment.this).getStoreObjects().addAll(result.getStoreObjects());
                    HashSet<Store> storeHashSet = new HashSet<>(MapFragment.getResSLocation(MapFragment.this).getStoreObjects());
                    ArrayList<Store> storeObjectWithoutDuplicates = new ArrayList<>(storeHashSet);
                    MapFragment.getResSLocation(MapFragment.this).setStoreObjects(storeObjectWithoutDuplicates);
                }
                for (int i = 0; i < MapFragment.getResSLocation(MapFragment.this).getStoreObjects().size(); i++) {

                    Store storeObject = MapFragment.getResSLocation(MapFragment.this).getStoreObjects().get(i);
                    double lat = storeObject.getCoordinateY2();
                    double lng = storeObject.getCoordinateX2();
                    LatLng pointLatLng = new LatLng(lat, lng);

                    CustomClusterItem offsetItem = new CustomClusterItem(pointLatLng, storeObject, ClusterType.SHOP, false);

                    if (MapFragment.getClusterManager(MapFragment.this) != null) {
                        MapFragment.getClusterManager(MapFragment.this).d(offsetItem);
                    }

                }
            }

            MainActivity mMainActivity = MapFragment.this.mMainActivity;
            if (mMainActivity != null) {
                mMainActivity.getViewModel().getModel().setResStoreLocationCoordinate(result);
            }


            if (MapFragment.getMapHandler(MapFragment.this) != null) {
                MapFragment.getMapHandler(MapFragment.this).sendEmptyMessage(1001);
            }

            if (MapFragment.getLocationTypeText(MapFragment.this) != null && getActivity() != null && isAdded()) {
                getActivity().runOnUiThread(() -> {
                    if (this.moveType == MapFragment.getMoveTypeSearch() && result.getStoreObjects() != null && result.getStoreObjects().size() != 0) {
                        Store object = null;
                        if(result.getStoreObjects() != null){
                            if(result.getStoreObjects().size() != 0)
                                object = result.getStoreObjects().get(0);

                            MapFragment.dispatchMoveCameraAfterSearch(MapFragment.this, ClusterType.SHOP, object);
                            if(object == null){
                                if (!getActivity().isFinishing())
                                    SingleToast.show(getActivity(), getString(R.string.search_result_no_data_map),Toast.LENGTH_SHORT);
                            }

                        }

                    }
                    MapFragment.getLocationTypeText(MapFragment.this).setText(YCStringUtils.getShopLocationBar(getActivity(), false, result));
                });
            }

        }


    }

    public class BuildingRequestListener extends ResponseHandler<ResBuildingListData> {

        private int moveType;
        public BuildingRequestListener(int state, Context context, LifecycleOwner owner) {
            super(context, owner);
            this.moveType = state;
        }

        @Override
        public void onCompleted(boolean isCanceled, boolean isError) {
            mSmoothProgressBar.setVisibility(View.GONE);
            MapFragment.setFromMyLocation(MapFragment.this, false);
        }

        @Override
        public void onSuccess(final ResBuildingListData result) {

            if (MapFragment.getClusterManager(MapFragment.this) != null) {
                MapFragment.getClusterManager(MapFragment.this).e();
            } else {
                MapFragment.dispatchInitClusterManager(MapFragment.this);
            }

            synchronized (MapFragment.getSyncTag()) {
                if (MapFragment.getResBuildingList(MapFragment.this) == null) {
                    MapFragment.setResBuildingList(MapFragment.this, result);
                } else {
                    MapFragment.getResBuildingList(MapFragment.this).getBuildings().addAll(result.getBuildings());
                    final HashSet<BuildingObject> buildingObjectsSet = new HashSet<>(MapFragment.getResBuildingList(MapFragment.this).getBuildings());
                    final ArrayList<BuildingObject> buildingObjectsWithoutDuplicates = new ArrayList<>(buildingObjectsSet);
                    MapFragment.getResBuildingList(MapFragment.this).setBuildings(buildingObjectsWithoutDuplicates);
                }

                for (int i = 0; i < MapFragment.getResBuildingList(MapFragment.this).getBuildings().size(); i++) {

                    BuildingObject buildingObject = MapFragment.getResBuildingList(MapFragment.this).getBuildings().get(i);
                    double lat = buildingObject.getLat();
                    double lng = buildingObject.getLng();
                    LatLng pointLatLng = new LatLng(lat, lng);

                    CustomClusterItem offsetItem = new CustomClusterItem(pointLatLng, buildingObject, ClusterType.BUILDING, false);
                    MapFragment.getClusterManager(MapFragment.this).d(offsetItem);

                }
            }

            MainActivity mMainActivity = MapFragment.this.mMainActivity;
            if (mMainActivity != null) {
                mMainActivity.getViewModel().getModel().setResBuildingList(result);
            }

            if (MapFragment.getMapHandler(MapFragment.this) != null) {
                MapFragment.getMapHandler(MapFragment.this).sendEmptyMessage(1001);
            }

            if (MapFragment.getLocationTypeText(MapFragment.this) != null && getActivity() != null && isAdded()) {
                getActivity().runOnUiThread(() -> {


                    if (this.moveType == MapFragment.getMoveTypeSearch() && result.getBuildings() != null && result.getBuildings().size() != 0) {

                        BuildingObject object = null;
                            if(result.getBuildings() != null){
                                if(result.getBuildings().size() != 0)
                                    object = result.getBuildings().get(0);

                                MapFragment.dispatchMoveCameraAfterSearch(MapFragment.this, ClusterType.BUILDING, object);
                                if(object == null){
                                    if (!getActivity().isFinishing())
                                        SingleToast.show(getActivity(), getString(R.string.search_result_no_data_map),Toast.LENGTH_SHORT);
                                }
                            }
                    }

                    MapFragment.getLocationTypeText(MapFragment.this).setText(YCStringUtils.getBuildingLocationBar(getActivity(), false, result));
                });
            }

        }
    }



    public class FollowSearchConditionListener extends ResponseHandler<ResSearchFollowData> {

        private int type;

         public FollowSearchConditionListener(int type, Context context, LifecycleOwner owner) {
            super(context, owner);
            this.type = type;
        }

        @Override
        public void onCompleted(boolean isCanceled, boolean isError) {
            MapFragment.getBtnSubscribe(MapFragment.this).setEnabled(true);
        }

        @Override
        public void onError(ResSearchFollowData result, String errorCode, String errorMessage, String title, boolean isShowError) {
            super.onError(result, errorCode, errorMessage, title, isShowError);
            MapFragment.getImgAnim(MapFragment.this).setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(final ResSearchFollowData result) {

            // 1802: followed a house search, 1803: followed a deal search
            if(type == 1802){
                // set the img according to the search hint
                MapFragment.getImgAnim(MapFragment.this).setBackgroundResource(R.drawable.add_successed_searchhouse);

                ImageUtils.startFollowAnim(MapFragment.getImgAnim(MapFragment.this), MapFragment.getBtnSubscribe(MapFragment.this));
            }else if (type == 1803){
                // set the img according to the search hint
                MapFragment.getImgAnim(MapFragment.this).setBackgroundResource(R.drawable.add_successed_searchdeal);

                ImageUtils.startFollowAnim(MapFragment.getImgAnim(MapFragment.this), MapFragment.getBtnSubscribe(MapFragment.this));
            }else{
                MapFragment.getImgAnim(MapFragment.this).setVisibility(View.GONE);
            }
        }
    }
}
