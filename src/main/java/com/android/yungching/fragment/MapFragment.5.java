package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import com.android.yungching.adapter.BuildingListAdapter;
import com.android.yungching.adapter.BuyListAdapter;
import com.android.yungching.adapter.DealListAdapter;
import com.android.yungching.adapter.SLListAdapter;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.building.objects.BuildingObject;
import com.android.yungching.data.api.building.response.ResBuildingListData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.objects.DealObjects;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.objects.Store;
import com.android.yungching.data.api.wapi.request.PosDealMarket;
import com.android.yungching.data.api.wapi.request.PosSearchBuy;
import com.android.yungching.data.api.wapi.response.ResBuyListData;
import com.android.yungching.data.enum_.DrawingStates;
import com.android.yungching.listener.YCAdapterListener;
import com.android.yungching.maps.CustomClusterItem;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.AdjustHeightListView;
import com.android.yungching.view.TouchableWrapper;
import com.android.yungching.view.polygon.MapDrawerLayout;
import com.android.yungching.view.polygon.Polygon;
import com.android.yungching.viewmodel.DialogEvent;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.maps.android.clustering.ClusterManager;
import com.nineoldandroids.view.ViewPropertyAnimator;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.HashMap;
import permissions.dispatcher.RuntimePermissions;

@SuppressLint("HardwareIds")
@RuntimePermissions
public class MapFragment extends BaseMVVMFragment implements View.OnClickListener, DialogEvent, TouchableWrapper.TouchEventCallback, OnMapReadyCallback, GoogleMap.OnCameraIdleListener, MapDrawerLayout.OnDrawResult, ClusterManager.OnClusterClickListener<CustomClusterItem>, ClusterManager.OnClusterItemClickListener<CustomClusterItem> {

    String nowPage;
    private boolean isPermissionGranted = false;
    private boolean fromMyLocation = false;

    private View mMainView;
    private RelativeLayout mBtnBottom;
    private FloatingActionButton mBtnMyLocation;
    private View mStreetView;
    private BuyListAdapter mBuyListAdapter;
    private ResBuyListData mResBuyList;
    private ArrayList<ListObjects> mSelectBuyListItems;

    private BuildingListAdapter mBListAdapter;
    private ResBuildingListData mResBuildingList;
    private ArrayList<BuildingObject> mSelectBuildingItems;

    private DealListAdapter mDMListAdapter;
    private SLListAdapter mSLListAdapter;
    private ArrayList<Store> mSelectSLItems;
    private LatLng mStreetLatLng;
    private int mStreetBrand = 0;

    private GoogleApiClient mClient;
    private CardView mBtnSubscribe;
    private PosDealMarket mPosDealMarket;
    private PosSearchBuy mPosSearchBuy;

    private AdjustHeightListView mListView;
    private GoogleMap mGoogleMap;
    private static int MOVE_TYPE_MAP = 1;

    private ClusterManager<CustomClusterItem> mClusterManager;
    private CardView mBtnPolygon;
    private TextView mViewButtonPolygon;

    private MapDrawerLayout mDrawerLayout;
    private Polygon mDrawerPolygon;
    private ArrayList<LatLng> mDrawerVertexList = new ArrayList<>();
    private DrawingStates mCurrentDrawingState = DrawingStates.NORMAL;
    private HashMap<String, String> houseSubscribedMap = new HashMap<>();
    private YCAdapterListener adapterListener;

    private void setListViewVisibility(int visible, int streetVisibility) {
        View container = mMainView.findViewById(R.id.container);
        if (mMainActivity != null) {
            int height = 0;
            switch (mMainActivity.getViewModel().getModel().getCurrentRequestType()) {
                case 1404:
                case 1423:
                    height = (mListView.getCount() > 1) ? 210 : 140;
                    break;
                case 1407:
                case 1432:
                    height = (mListView.getCount() > 1) ? 280 : 140;
                    break;
                case 1406:
                case 1424:
                    height = (mListView.getCount() > 1) ? 280 : 230;
                    break;
                case 1408:
                case 1425:
                    height = (mListView.getCount() > 1) ? 264 : 132;
                    break;
            }

            height = Utils.getPixelFromDip(mMainActivity, height);
            int result = container.getHeight() - height;

            int resultS = (container.getHeight() - height - (int) mMainActivity.getResources().getDimension(R.dimen.image_street_view) * 2 / 3);

            if (mListView == null || mStreetView == null || mBtnBottom == null || mBtnMyLocation == null)
                return;

            if (visible == View.VISIBLE) {
                mListView.setX(0);
                mListView.setY(container.getHeight());

                ViewPropertyAnimator.b(mListView).f(0).g(result);
                ViewPropertyAnimator.b(mListView).a(1);

                mStreetView.setY(container.getHeight());
                ViewPropertyAnimator.b(mStreetView).g(resultS);
                ViewPropertyAnimator.b(mStreetView).a(1);
                mListView.setVisibility(visible);
                mBtnMyLocation.setVisibility(View.GONE);
                mBtnBottom.setVisibility(View.GONE);

                mMainActivity.getViewModel().getModel().setIsMapListShow(true);

                if(mGoogleMap != null){
                    mGoogleMap.setPadding(0,0,0,height);
                }
            } else if (visible == View.GONE) {
                ViewPropertyAnimator.b(mListView).f(0).g(container.getHeight());
                ViewPropertyAnimator.b(mListView).a(0);
                mMainActivity.getViewModel().getModel().setIsMapListShow(false);

                if(mGoogleMap != null){
                    mGoogleMap.setPadding(0,0,0,0);
                }

                mBtnMyLocation.setVisibility(View.VISIBLE);
                mBtnBottom.setVisibility(View.VISIBLE);
            }

            mStreetView.setVisibility(streetVisibility);
            mListView.smoothScrollToPosition(0);
        }
    }

    private void setupDealTabs() {
        if (getActivity() == null)
            return;
        getResources().getDimension(R.dimen.my_location_padding);
        if (mGoogleMap != null) mGoogleMap.setPadding(0, 0, 0, 0);
    }

    private void setupViews() {
        if (getActivity() == null || mListView == null)
            return;

        switch (mMainActivity.getViewModel().getModel().getCurrentRequestType()) {
            case 1404:
            case 1423:
                if (mBtnPolygon != null) {
                mBtnPolygon.setVisibility(View.VISIBLE);
            }
            mBuyListAdapter = new BuyListAdapter(getActivity(), false, true, "MapFragment");
            mListView.setAdapter(mBuyListAdapter);
            break;
            case 1406:
            case 1424:

                if (mBtnPolygon != null) {
                    mBtnPolygon.setVisibility(View.GONE);
                }
                mDMListAdapter = new DealListAdapter(getActivity(), true, adapterListener);
                mListView.setAdapter(mDMListAdapter);
                break;
            case 1407:
            case 1432:
                if (mBtnPolygon != null) {
                    mBtnPolygon.setVisibility(View.GONE);
                }
                mBListAdapter = new BuildingListAdapter(getActivity());
                mListView.setAdapter(mBListAdapter);
                break;
            case 1408:
            case 1425:
                if (mBtnPolygon != null) {
                    mBtnPolygon.setVisibility(View.GONE);
                }
                mSLListAdapter = new SLListAdapter(getActivity(), "MapFragment");
                mListView.setAdapter(mSLListAdapter);
                break;
        }

        mListView.setRequestType(mMainActivity.getViewModel().getModel().getCurrentRequestType());
    }

    private void showBuildingList(ArrayList<BuildingObject> items) {

        if(nowPage.equals("\u793e\u5340\u884c\u60c5-\u5730\u5716\u6a21\u5f0f")) {
            GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
            dataFormat.setEventName("click_item");
            dataFormat.setScreenName("\u793e\u5340\u884c\u60c5 | \u5730\u5716");
            dataFormat.setScreenClass("/community/map");
            dataFormat.setEventCategory("app_commmap_event");
            dataFormat.setBlockName("app_commmap_main");
            dataFormat.setTerm("map_building");
            FirebaseEventUtils.logClick(getActivity(),dataFormat);
        }


        if (mBListAdapter != null) {
            mBListAdapter.setData(items);
            mBListAdapter.notifyDataSetChanged();
        }
        mSelectBuildingItems = new ArrayList<>();
        mSelectBuildingItems.addAll(items);

        setListViewVisibility(View.VISIBLE, View.GONE);
    }

    private void showBuyList(ArrayList<ListObjects> items) {
        if(nowPage.equals("\u8cb7\u5c4b\u5feb\u641c-\u5730\u5716\u6a21\u5f0f")){
            GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
            dataFormat.setEventName("click_item");
            dataFormat.setScreenName("\u8cb7\u5c4b | \u5730\u5716");
            dataFormat.setScreenClass("/buy/map");
            dataFormat.setEventCategory("app_buymap_event");
            dataFormat.setBlockName("app_buymap_main");
            dataFormat.setTerm("map_house");
            FirebaseEventUtils.logClick(getActivity(),dataFormat);
        }


        if (mBuyListAdapter != null) {
            //地圖排序，iStaging排前面
            items = mBuyListAdapter.isMapView() ? Utils.sortByIstaging(items) : items;
            mBuyListAdapter.setData(items);
            mBuyListAdapter.notifyDataSetChanged();
        }
        mSelectBuyListItems = new ArrayList<>();
        mSelectBuyListItems.addAll(items);

        boolean streetIsEnable = items.size() != 0 && items.get(0).isIStagingUrl();

        if (streetIsEnable) {
            ListObjects data = items.get(0);
            mStreetLatLng = new LatLng(data.getCoordinateY2(), data.getCoordinateX2());
            mStreetBrand = data.getBrand();
        }

        setListViewVisibility(View.VISIBLE, streetIsEnable && mBuyListAdapter.isMapView() ? View.VISIBLE : View.GONE);
    }

    private void showDealList(ArrayList<DealObjects> items) {

        if(nowPage.equals("\u8cb7\u5c4b\u5feb\u641c-\u5730\u5716\u6a21\u5f0f")){
            GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
            dataFormat.setEventName("click_item");
            dataFormat.setScreenName("\u5be6\u50f9\u767b\u9304 | \u5730\u5716");
            dataFormat.setScreenClass("/price/map");
            dataFormat.setEventCategory("app_pricemap_event");
            dataFormat.setBlockName("app_pricemap_main");
            dataFormat.setTerm("map_price");
            FirebaseEventUtils.logClick(getActivity(),dataFormat);
        }

        if (mDMListAdapter != null) {
            mDMListAdapter.setData(items, isLogin());
            mDMListAdapter.notifyDataSetChanged();
        }

        setListViewVisibility(View.VISIBLE, View.GONE);
    }

    private void showStoreList(ArrayList<Store> items) {
        if(nowPage.equals("\u9580\u5e02\u64da\u9ede-\u5730\u5716\u6a21\u5f0f")){
            GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
            dataFormat.setEventName("click_shop");
            dataFormat.setScreenName("\u9580\u5e02\u64da\u9ede | \u5730\u5716");
            dataFormat.setScreenClass("/shop/map");
            dataFormat.setEventCategory("app_shopmap_event");
            dataFormat.setBlockName("app_shopmap_map");
            dataFormat.setTerm("門市");
            FirebaseEventUtils.logClick(getActivity(),dataFormat);
        }

        if (mSLListAdapter != null) {
            mSLListAdapter.setData(items);
            mSLListAdapter.notifyDataSetChanged();
        }
        mSelectSLItems = new ArrayList<>();
        mSelectSLItems.addAll(items);

        setListViewVisibility(View.VISIBLE, View.GONE);
    }

    private void subscribeCondition() {
        if (mMainActivity != null && mMainActivity.getViewModel() != null && mMainActivity.getViewModel().getModel() != null) {
            switch (mMainActivity.getViewModel().getModel().getCurrentRequestType()) {
                case 1404:
                case 1423:
                    if (!isLogin())
                        loginForFollow(1802);
                    else if (mPosSearchBuy != null) {
                        PosSearchBuy buy = Utils.getFollowPosSearchBuy(getActivity(), mPosSearchBuy);
                        DataProvider.getInstance().getServerAPI().createHouseCondition(buy).enqueue(new FollowSearchConditionListener(1802, getActivity(), getViewLifecycleOwnerLiveData().getValue()));
                    }
                    break;
                case 1406:
                case 1424:
                    if (!isLogin())
                        loginForFollow(1803);
                    else if (mPosDealMarket != null) {
                        PosDealMarket market = Utils.getFollowPosDealMarket(getActivity(), mPosDealMarket);
                        DataProvider.getInstance().getServerAPI().createQuotesCondition(market).enqueue(new FollowSearchConditionListener(1803, getActivity(), getViewLifecycleOwnerLiveData().getValue()));
                    }
                    break;
            }
        }
    }

    public static boolean isFromMyLocation(MapFragment mapFragment) {
        return mapFragment.fromMyLocation;
    }

    public static boolean isPermissionGranted(MapFragment mapFragment) {
        return mapFragment.isPermissionGranted;
    }

    public static CardView getBtnSubscribe(MapFragment mapFragment) {
        return mapFragment.mBtnSubscribe;
    }

    public static GoogleApiClient getClient(MapFragment mapFragment) {
        return mapFragment.mClient;
    }

    public static HashMap getHouseSubscribedMap(MapFragment mapFragment) {
        return mapFragment.houseSubscribedMap;
    }

    public static ClusterManager getClusterManager(MapFragment mapFragment) {
        return mapFragment.mClusterManager;
    }

    public static DrawingStates getCurrentDrawingState(MapFragment mapFragment) {
        return mapFragment.mCurrentDrawingState;
    }

    /**
     * 多邊形地圖搜尋
     */
    private void updateDrawerUI() {
        if(nowPage.equals("\u8cb7\u5c4b\u5feb\u641c-\u5730\u5716\u6a21\u5f0f")) {
            GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
            dataFormat.setEventName("click_float");
            dataFormat.setScreenName("\u8cb7\u5c4b | \u5730\u5716");
            dataFormat.setScreenClass("/buy/map");
            dataFormat.setEventCategory("app_buymap_event");
            dataFormat.setBlockName("app_buymap_floatleft");
            dataFormat.setTerm("draw icon");
            FirebaseEventUtils.logClick(getActivity(),dataFormat);
        }

        switch (mCurrentDrawingState) {
            case NORMAL:
                // UI
                if (getActivity() != null && mBtnPolygon != null) {
                    mViewButtonPolygon.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_customizeon), null, null, null);
                    mBtnPolygon.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_half_circle_white));
                }

                mDrawerVertexList.clear();

                // Map Drawer
                if (mDrawerLayout != null) {
                    mDrawerLayout.clearDrawerVertexList();
                    mDrawerLayout.setDrawerLatLngBounds(null);
                }
                mDrawerPolygon = null;
                if (mGoogleMap != null) mGoogleMap.clear();

                // 重新執行搜尋
                startRequestData(MOVE_TYPE_MAP);
                break;
            case DRAWING:
                // UI
                if (getActivity() != null && mBtnPolygon != null) {
                    mViewButtonPolygon.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_customizeing), null, null, null);
                    mBtnPolygon.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_half_circle_yellow_2));
                }

                //准备画笔
                if (mGoogleMap != null) mGoogleMap.clear();
                if (mClusterManager != null) {
                    mClusterManager.e();
                    mClusterManager.f();
                }
                break;
            case FILTERED:

                // UI
                if (getActivity() != null && mBtnPolygon != null) {
                    mViewButtonPolygon.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_customizeoff), null, null, null);
                    mBtnPolygon.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_half_circle_white));
                }
                break;
        }
        if (mDrawerLayout != null) {
            mDrawerLayout.setIsClearPaint(mCurrentDrawingState != DrawingStates.DRAWING);
            mDrawerLayout.setVisibility(mCurrentDrawingState == DrawingStates.DRAWING ? View.VISIBLE : View.GONE);
            mDrawerLayout.invalidate();
        }
    }

    @Override
    public void logout() {
        if (mMainActivity != null && mMainActivity.getViewModel() != null && mMainActivity.getViewModel().getModel() != null) {
            switch (mMainActivity.getViewModel().getModel().getCurrentRequestType()) {
                case 1406:
                case 1424:
                    mMainActivity.getViewModel().getModel().setCurrentRequestType(1406);
                    break;
                default:
                    if (mResBuyList != null && mResBuyList.getListObjects() != null) {
                        for (ListObjects data : mResBuyList.getListObjects()) {
                            data.setIsFavorite(false);
                        }
                        if (mBuyListAdapter != null) mBuyListAdapter.notifyDataSetChanged();
                    }
                    if (mResBuildingList != null && mResBuildingList.getBuildings() != null) {
                        for (BuildingObject building : mResBuildingList.getBuildings()) {
                            building.setFavorite(false);
                        }
                        if (mBListAdapter != null) mBListAdapter.notifyDataSetChanged();
                    }
            }

        }
    }
}
