package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.PhotoGalleryActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.adapter.BuildingListAdapter;
import com.android.yungching.adapter.BuyListAdapter;
import com.android.yungching.adapter.DealListAdapter;
import com.android.yungching.adapter.SLListAdapter;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.PhotoViewParams;
import com.android.yungching.data.api.building.objects.BuildingObject;
import com.android.yungching.data.api.building.response.ResBuildingListData;
import com.android.yungching.data.api.wapi.objects.DealObjects;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.objects.Store;
import com.android.yungching.data.api.wapi.objects.detail.Pictures;
import com.android.yungching.data.api.wapi.request.PosDealMarket;
import com.android.yungching.data.api.wapi.request.PosSearchBuy;
import com.android.yungching.data.api.wapi.response.ResBuyListData;
import com.android.yungching.data.api.wapi.response.ResDealMarketData;
import com.android.yungching.data.api.wapi.response.ResStoreLocationData;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.data.enum_.DrawingStates;
import com.android.yungching.listener.YCAdapterListener;
import com.android.yungching.maps.CustomClusterItem;
import com.android.yungching.maps.CustomClusterItemRenderer;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.MapHandler;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.AdjustHeightListView;
import com.android.yungching.view.TouchableWrapper;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.view.polygon.MapDrawerLayout;
import com.android.yungching.view.polygon.Polygon;
import com.android.yungching.viewmodel.DialogEvent;
import com.android.yungching.viewmodel.FragmentViewModel;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.maps.android.clustering.ClusterManager;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
@SuppressLint("HardwareIds")
public class MapFragment extends BaseMVVMFragment
        implements View.OnClickListener,
        DialogEvent,
        TouchableWrapper.TouchEventCallback,
        OnMapReadyCallback,
        GoogleMap.OnCameraIdleListener,
        MapDrawerLayout.OnDrawResult,
        ClusterManager.OnClusterClickListener<CustomClusterItem>,
        ClusterManager.OnClusterItemClickListener<CustomClusterItem> {

    private static final String TAG = MapFragment.class.getSimpleName();
    private static int MOVE_TYPE_SEARCH = 0, MOVE_TYPE_MAP = 1, MOVE_TYPE_LOCATION = 2;

    public static int getMoveTypeLocation() {
        return MOVE_TYPE_LOCATION;
    }

    private ImageView mImgAnim;
    private CardView mBtnSubscribe;
    private CardView mBtnPolygon;
    private TextView mViewButtonPolygon;
    private TextView mLocationTypeTxt;

    private RelativeLayout mBtnBottom;
    private FloatingActionButton mBtnToList;
    private FloatingActionButton mBtnMyLocation;   // 定位目前位置
    private ImageView mImgSwitchIcon;
    private View mMainView;

    private LatLng mStreetLatLng;
    private int mStreetBrand = 0;

    private boolean mIsMapTouched = true;
    private boolean mStopHandleMessage = false;
    private boolean isPermissionGranted = false;
    private boolean backFromPermission = false;
    private boolean fromMyLocation = false;

    private int mCommunityID = 0;

    private String mCaseSID = "";

    private SupportMapFragment mMapFragment;
    private GoogleMap mGoogleMap;
    private ClusterManager<CustomClusterItem> mClusterManager;
    private CustomClusterItemRenderer mClusterRenderer;

    private FragmentViewModel mObjListViewModel;
    private ObjectListFragment mObjListFrag;
    private WarningDialog mDialog;

    private ResStoreLocationData mResSLocation;
    private ResBuyListData mResBuyList;
    private ResDealMarketData mResDMList;
    private ResBuildingListData mResBuildingList;

    private AdjustHeightListView mListView;
    private BuyListAdapter mBuyListAdapter;
    private BuildingListAdapter mBListAdapter;
    private DealListAdapter mDMListAdapter;
    private SLListAdapter mSLListAdapter;
    private View mObjectListView, mStreetView, mMapView;
    // 選到物件的資訊
    private ArrayList<ListObjects> mSelectBuyListItems;
    private ArrayList<BuildingObject> mSelectBuildingItems;
    private ArrayList<Store> mSelectSLItems;

    private GoogleApiClient mClient;
    private PosDealMarket mPosDealMarket;
    private PosSearchBuy mPosSearchBuy;
    private boolean mSearchEnable = true;

    String nowPage;

    private MapHandler mHandler = new MapHandler(this);

    private MapDrawerLayout mDrawerLayout;
    private ArrayList<LatLng> mDrawerVertexList = new ArrayList<>();
    private Polygon mDrawerPolygon;
    private DrawingStates mCurrentDrawingState = DrawingStates.NORMAL;

    private List<Integer> buildingSubscribedIdList = new ArrayList<>();
    private HashMap<String, String> houseSubscribedMap = new HashMap<>();

    private GoogleMap.OnMapClickListener mMapOnClickListener = lng -> handleMapClick(lng);

    private AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (view.getId() == R.id.lay_tracking_object) {
                /* 追蹤 */
                // 判斷是否有登入
                if (isLogin()) {
                    if (mSelectBuyListItems == null || mSelectBuyListItems.size() == 0)
                        return;

                    ListObjects data = mSelectBuyListItems.get(position);
                    if (data.getIsFavorite()) {
                        /* 取消追蹤 */
                        requestHouseFollow("OBJECT_COLLECTION_DELETE", "Delete", data.getCaseID(), data.getCaseSID());
                    } else {
                        /* 加入追蹤 */
                        requestHouseFollow("OBJECT_COLLECTION_ADD", "Create", data.getCaseID(), data.getCaseSID());
                    }
                } else {
                    if (mSelectBuyListItems == null || mSelectBuyListItems.size() == 0)
                        return;

                    // 顯示dialog
                    mCaseSID = mSelectBuyListItems.get(position).getCaseSID();
                    PrefsModule.getInstance().putLoginLog("224");
                    loginForFollow(1801);
                }
            } else if (view.getId() == R.id.img_list_building_tracking) {
                // 判斷是否有登入
                if (isLogin()) {
                    if (mSelectBuildingItems == null || mSelectBuildingItems.size() == 0)
                        return;

                    BuildingObject data = mSelectBuildingItems.get(position);
                    if (data.isFavorite()) {
                        /*取消收藏*/
                        requestBuildingFollow("OBJECT_COLLECTION_DELETE", "Delete", data.getId(), data.getFavSID());
                    } else {
                        /* 加入收藏 */
                        requestBuildingFollow("OBJECT_COLLECTION_ADD", "Create", data.getId(), data.getFavSID());
                    }
                } else {
                    if (mSelectBuildingItems == null || mSelectBuildingItems.size() == 0)
                        return;

                    // 顯示dialog
                    mCommunityID = mSelectBuildingItems.get(position).getId();
                    PrefsModule.getInstance().putLoginLog("226");
                    loginForFollow(1804);
                }
            } else {
                int requestType = mMainActivity.getViewModel().getModel().getCurrentRequestType();
                switch (requestType) {
                    case 1404:
                    case 1423:
                        ListObjects buyItem = mSelectBuyListItems.get(position);
                        String caseSID = buyItem.getCaseSID();
                        String caseName = buyItem.getCaseName();
                        boolean isIntroVideo = buyItem.isIntroVideo();
                        boolean isIStagingURL = buyItem.isIStagingUrl();
                        boolean isImageRendering = buyItem.isRender();
                        String priceFormat = buyItem.getPrice();
                        //降價幅度
                        String priceDown = "none(預設)";
                        if (buyItem.getDownRatio() != 0) {
                            String item_category = YCStringUtils.priceDownRatioFormat(buyItem.getDownRatio()*100);
                            priceDown = "下降幅度" + item_category;
                        }
                        //實境找房
                        String stagingUrl = "none(預設)";
                        if (isIStagingURL) {
                            stagingUrl = "實境找房";
                        }
                        //專人導覽
                        String escortURL = "none(預設)";
                        if (isIntroVideo) {
                            escortURL = "專人導覽";
                        }
                        //AI照裝
                        String imageRendering = "none(預設)";
                        if (isImageRendering) {
                            imageRendering = "AI照裝";
                        }

                        if (nowPage.equals("買屋快搜-地圖模式")) {
                            GA4RecordDataFormat format = new GA4RecordDataFormat();
                            format.setEventName("select_item");
                            format.setScreenName("買屋 | 地圖");
                            format.setScreenClass("/buy/map");
                            format.setEventCategory("app_buymap_event");
                            format.setBlockName("app_buymap_bottom");
                            format.setTerm("buymap");
                            format.setItemId(caseSID);
                            format.setItemName(caseName);
                            format.setItemCategory(priceDown);
                            format.setItemCategory2(stagingUrl);
                            format.setItemCategory3(escortURL);
                            format.setItemCategory4("none(預設)");
                            format.setItemCategory5(imageRendering);
                            format.setItemListId("app_buymap_bottom");
                            format.setItemListName("app_buymap_bottom");
                            format.setItemPrice(priceFormat);
                            format.setItemQuantity("1");
                            FirebaseEventUtils.logClick(getActivity(), format);
                        }
                        if (getActivity() == null)
                            return;
                        Intent intent = new Intent(getActivity(), SubActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("BUNDLE_FRAG_TAG", 2);
                        bundle.putSerializable("BUYLIST_COORDINATE", organizeBuyListPosObj(position));
                        bundle.putString("BUNDLE_SUBACITVITY_TITLE", mSelectBuyListItems.get(position).getCaseName());
                        intent.putExtras(bundle);
                        getActivity().startActivityForResult(intent, 1902);
                        break;
                    case 1407:
                    case 1432:
                        /* 社區清單 */
                        if (nowPage.equals("社區行情-地圖模式")) {
                            GA4RecordDataFormat format = new GA4RecordDataFormat();
                            format.setEventName("click_building");
                            format.setScreenName("社區行情 | 地圖");
                            format.setScreenClass("/community/map");
                            format.setEventCategory("app_commmap_event");
                            format.setBlockName("app_commmap_bottomlist");
                            format.setTerm("item-app-commmap");
                            FirebaseEventUtils.logClick(getActivity(), format);
                        }
                        if (getActivity() == null)
                            return;
                        Intent intentBuildingList = new Intent(getActivity(), SubActivity.class);
                        Bundle bundleBuilding = new Bundle();
                        bundleBuilding.putInt("BUNDLE_FRAG_TAG", 26);
                        bundleBuilding.putString("BUNDLE_SUBACITVITY_TITLE", mSelectBuildingItems.get(position).getName());
                        bundleBuilding.putSerializable("BUNDLE_BUILDING_DETAIL", organizePosBuildingDetailObj(position));
                        intentBuildingList.putExtras(bundleBuilding);
                        getActivity().startActivity(intentBuildingList);
                        break;
                    default:
                        return;
                }
            }
        }
    };

    private YCAdapterListener adapterListener = new YCAdapterListener() {
        @Override
        public void onObjectClick(Object object, ClickType clickType) {
            switch (clickType) {
                case LOGIN:
                    /* 關閉List -> 轉跳到登入頁 */
                    if (mMainActivity == null || mMainActivity.getViewModel() == null || mMainActivity.getViewModel().getModel() == null)
                        break;
                    int requestType = mMainActivity.getViewModel().getModel().getCurrentRequestType();
                    final WarningDialog dialog = new WarningDialog(mMainActivity);
                    dialog.setDialogTitle(mMainActivity.getString(R.string.deal_login_title));   // 需登入
                    dialog.setDialogContent(mMainActivity.getString(R.string.deal_login_dialog));   // 需登入
                    // OK
                    dialog.setOKBtnOnClickListener(v -> {
                        setListViewVisibility(8, 8);
                        Intent intent = new Intent(mMainActivity, EntryActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");
                        bundle.putInt("BUNDLE_REQUEST_TYPE_FOR_LOGIN", requestType);
                        intent.putExtras(bundle);
                        mMainActivity.startActivity(intent);
                        dialog.dismiss();
                    });
                    // Cancel
                    dialog.setCancelBtnOnClickListener(v -> dialog.dismiss());
                    dialog.show();
                    break;
                /*備註*/
                case DEAL_MEMO:
                    if (getActivity() == null || object == null)
                        return;
                    DealObjects data = (DealObjects) object;
                    BuildingDialogFragment dialogFragment = BuildingDialogFragment.newInstance(ClickType.DEAL_MEMO.getId(), data.getNote());
                    dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
                    break;
                case DEAL_COVER:
                    if (getActivity() == null)
                        return;
                    if (object instanceof DealObjects) {
                        DealObjects dataCover = (DealObjects) object;
                        if (nowPage.equals("實價登錄-地圖模式")) {
                            GA4RecordDataFormat format = new GA4RecordDataFormat();
                            format.setEventName("click_item");
                            format.setScreenName("實價登錄 | 地圖");
                            format.setScreenClass("/price/map");
                            format.setEventCategory("app_pricemap_event");
                            format.setBlockName("app_pricemap_bottom");
                            format.setTerm("相簿");
                            FirebaseEventUtils.logClick(getActivity(), format);
                        }
                        ArrayList<Pictures> pictures = new ArrayList<>();
                        if (StringUtils.isNotBlank(dataCover.getCoverPic())) {
                            Pictures picture = new Pictures();
                            picture.setUrl(dataCover.getCoverPic());
                            pictures.add(picture);
                        }
                        if (StringUtils.isNotBlank(dataCover.getInDoorPic())) {
                            Pictures picture = new Pictures();
                            picture.setUrl(dataCover.getInDoorPic());
                            pictures.add(picture);
                        }
                        if (StringUtils.isNotBlank(dataCover.getLayoutPic())) {
                            Pictures picture = new Pictures();
                            picture.setUrl(dataCover.getLayoutPic());
                            pictures.add(picture);
                        }
                        Intent intent = new Intent(getActivity(), PhotoGalleryActivity.class);
                        Bundle bundle = new Bundle();
                        PhotoViewParams params = new PhotoViewParams();
                        params.setPictures(pictures);
                        params.setReferType(String.valueOf(103));
                        bundle.putString("BUNDLE_PHOTO_VIEW_PARAMS", new Gson().toJson(params));
                        bundle.putInt("BUNDLE_CURRENT_PHOTO", 0);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onLoadMore() {
        }
    };

    private void createPolygonBounds() {
        Polygon.Builder polygonBuilder = new Polygon.Builder();
        LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
        for (LatLng point : mDrawerVertexList) {
            polygonBuilder.addVertex(new com.android.yungching.view.polygon.Point((float) point.latitude, (float) point.longitude));
            boundBuilder.include(point);
        }
        mDrawerPolygon = polygonBuilder.build();
        mDrawerLayout.setDrawerLatLngBounds(boundBuilder.build());
    }

}
