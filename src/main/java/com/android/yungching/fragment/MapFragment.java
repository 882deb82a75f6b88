/*
 * Shows listings on a Google map for whichever request type the main activity's model holds. It
 * fetches them from the server around the camera and draws them as marker clusters. Every search
 * goes through startRequestData(int), which picks one of eight request builders by request type;
 * each builder resolves a center or a bounding box from saved state, the camera or defaults, then
 * enqueues a Retrofit call whose listener merges the results into a cached response, refills the
 * ClusterManager and posts message 1001 to mHandler. Tapping a cluster or marker fills the bottom
 * list through the show*List methods and slides it up with setListViewVisibility, while a map tap
 * or a camera idle hides it again. A polygon mode lets the user draw an area, and buy results are
 * then filtered to points inside it. Location permission, follow requests with in-flight guards,
 * login prompts and analytics events all work through the same shared fields.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.android.yungching.activity.DealSourceDescriptionActivity;
import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.activity.PhotoGalleryActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.adapter.BuildingListAdapter;
import com.android.yungching.adapter.BuyListAdapter;
import com.android.yungching.adapter.DealListAdapter;
import com.android.yungching.adapter.SLListAdapter;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.FollowEvent;
import com.android.yungching.bus.LoginEvent;
import com.android.yungching.data.Configs;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.Constants;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.GlobalDataObject;
import com.android.yungching.data.PhotoViewParams;
import com.android.yungching.data.YcLog;
import com.android.yungching.data.api.ResGeneric;
import com.android.yungching.data.api.building.objects.BuildingObject;
import com.android.yungching.data.api.building.request.PosBuildingDetail;
import com.android.yungching.data.api.building.request.PosBuildingFollow;
import com.android.yungching.data.api.building.request.PosBuildingSearch;
import com.android.yungching.data.api.building.response.ResBuildingFollow;
import com.android.yungching.data.api.building.response.ResBuildingListData;
import com.android.yungching.data.api.member.request.PosHouseFollow;
import com.android.yungching.data.api.member.response.ResHouseFollowData;
import com.android.yungching.data.api.member.response.ResSearchFollowData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.DealObjects;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.objects.Store;
import com.android.yungching.data.api.wapi.objects.detail.Pictures;
import com.android.yungching.data.api.wapi.request.PosDealMarket;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.data.api.wapi.request.PosLeaveMsg;
import com.android.yungching.data.api.wapi.request.PosSearchBuy;
import com.android.yungching.data.api.wapi.request.PosSearchShop;
import com.android.yungching.data.api.wapi.request.PosStoreDetail;
import com.android.yungching.data.api.wapi.response.ResBuyListData;
import com.android.yungching.data.api.wapi.response.ResDealMarketData;
import com.android.yungching.data.api.wapi.response.ResStoreLocationData;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.data.enum_.ClusterType;
import com.android.yungching.data.enum_.DrawingStates;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.listener.YCAdapterListener;
import com.android.yungching.maps.CustomClusterItem;
import com.android.yungching.maps.CustomClusterItemRenderer;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.MapHandler;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.AdjustHeightListView;
import com.android.yungching.view.TouchableWrapper;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.view.polygon.MapDrawerLayout;
import com.android.yungching.view.polygon.Point;
import com.android.yungching.view.polygon.Polygon;
import com.android.yungching.viewmodel.DialogEvent;
import com.android.yungching.viewmodel.FragmentViewModel;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.VisibleRegion;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.squareup.otto.Subscribe;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;
import retrofit2.Call;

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

    /**
     * Besides logging, TAG is the monitor for the synchronized blocks that rebuild cluster items
     * in the listeners and recluster in replacePoint. Because it is a static string, every
     * instance of this fragment shares that one lock.
     */
    private static final String TAG = MapFragment.class.getSimpleName();
    /**
     * The move type travels from startRequestData through the request builders into the listeners.
     * There, only MOVE_TYPE_SEARCH makes a listener move the camera to the first result.
     * MOVE_TYPE_LOCATION makes the search builders take the saved-position or camera path even
     * when the model holds no LatLng.
     */
    private static int MOVE_TYPE_SEARCH = 0, MOVE_TYPE_MAP = 1, MOVE_TYPE_LOCATION = 2;

    /**
     * Static getter so that the location callback lambda in onCreate can pick this move type when
     * the search was started from the my-location button.
     */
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

    /**
     * Coordinates and brand of the first buy item in the shown list, kept only when that item has
     * an iStaging URL. onClick passes them to YCStringUtils.parseStreetViewUrl when the street
     * view image is tapped.
     */
    private LatLng mStreetLatLng;
    private int mStreetBrand = 0;

    /**
     * Starts true so that the camera idle following onMapReady's moveCamera does not start a
     * search. onTouchEventTriggered overwrites it from TouchableWrapper, and the cluster click
     * handlers set it back to true, so that the idle after their animateCamera does not start a
     * new search and hide the list just shown, unless a touch event resets it first.
     */
    private boolean mIsMapTouched = true;
    /**
     * Set in onDestroyView so that replacePoint ignores messages that arrive after the view is
     * gone. Reset to false in onCreateView.
     */
    private boolean mStopHandleMessage = false;
    /**
     * Written only by the PermissionsDispatcher callbacks. It decides whether the my-location
     * button reconnects the location client directly or asks for permission first, and which
     * camera path onConnected takes.
     */
    private boolean isPermissionGranted = false;
    /**
     * Set once the permission dialog returns. While it is true, onResume skips initMap. Only
     * onCreate clears it again.
     */
    private boolean backFromPermission = false;
    /**
     * True from a my-location tap until a listener's onCompleted, a successful buy result or a
     * location connection failure clears it. While it is true, onCameraIdle neither searches nor
     * hides the list, and the location callback starts its request with MOVE_TYPE_LOCATION instead
     * of MOVE_TYPE_SEARCH.
     */
    private boolean fromMyLocation = false;

    /**
     * Community id and case SID remembered when a follow tap needs a login first. onLogin replays
     * the follow with them for request types 1804 and 1801.
     */
    private int mCommunityID = 0;

    private String mCaseSID = "";

    /**
     * Child SupportMapFragment hosted in R.id.frame_map. mGoogleMap stays null until its
     * onMapReady callback, and most map calls below check for that.
     */
    private SupportMapFragment mMapFragment;
    private GoogleMap mGoogleMap;
    private ClusterManager<CustomClusterItem> mClusterManager;
    private CustomClusterItemRenderer mClusterRenderer;

    /**
     * View model passed in through newInstance. When it is non-null, the list-switch button
     * delegates to it instead of hosting an ObjectListFragment itself.
     */
    private FragmentViewModel mObjListViewModel;
    private ObjectListFragment mObjListFrag;
    private WarningDialog mDialog;

    /**
     * Responses kept across searches. The listeners merge every new result into these, so the
     * cluster layer shows the union of everything fetched, except in polygon-filtered buy mode,
     * where the response is replaced.
     */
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
    /**
     * These lists, together with mSelectBuyListItems above, hold copies of the items last handed
     * to the matching list adapters. mListItemClickListener and the organize*Obj helpers index
     * them by list position, so each one has to be refilled together with its adapter.
     */
    private ArrayList<BuildingObject> mSelectBuildingItems;
    private ArrayList<Store> mSelectSLItems;

    /**
     * Google Play services client for the location API. Each connect() ends in the onConnected
     * callback built in onCreate, which moves the camera and starts a search; the my-location
     * paths disconnect and reconnect it to run that callback again.
     */
    private GoogleApiClient mClient;
    /**
     * Last request bodies sent for the deal and buy searches. subscribeCondition builds its
     * follow-condition request from them and sends nothing while they are still null.
     */
    private PosDealMarket mPosDealMarket;
    private PosSearchBuy mPosSearchBuy;
    /**
     * Blocks a second open of the search screen from the action bar or the location bar until
     * onResume sets it back to true.
     */
    private boolean mSearchEnable = true;

    /**
     * Page label read from shared preferences in onResume. Analytics events are logged only when
     * it equals the label of the current screen.
     */
    String nowPage;

    /**
     * Handler bound to this fragment. The request listeners send it message 1001 after refilling
     * cluster items, and replacePoint acts only on that message.
     */
    private MapHandler mHandler = new MapHandler(this);

    /**
     * Drawing overlay and polygon state. mDrawerVertexList holds the drawn vertices,
     * mDrawerPolygon the point-in-polygon test built from them, and mCurrentDrawingState cycles
     * NORMAL, DRAWING, FILTERED through onClick, onDrawSuccess and onDrawTooSmall.
     */
    private MapDrawerLayout mDrawerLayout;
    private ArrayList<LatLng> mDrawerVertexList = new ArrayList<>();
    private Polygon mDrawerPolygon;
    private DrawingStates mCurrentDrawingState = DrawingStates.NORMAL;

    /**
     * In-flight guards for follow requests, keyed by community id and by case SID. A second tap on
     * the same item is ignored until the server answers, and an error clears every entry.
     */
    private List<Integer> buildingSubscribedIdList = new ArrayList<>();
    private HashMap<String, String> houseSubscribedMap = new HashMap<>();

    /**
     * A tap on empty map hides the bottom list and the street view button. Marker taps do not
     * reach this listener, because they go to the ClusterManager.
     */
    private GoogleMap.OnMapClickListener mMapOnClickListener = lng -> hideListViewOnMapTap(lng);

    /**
     * Handles row taps in the bottom list. The clicked view's id selects one of three branches:
     * the house follow control, the building follow control, or anything else, which opens a
     * detail screen chosen by request type.
     */
    private AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (view.getId() == R.id.lay_tracking_object) {
                /* 追蹤 */
                // 判斷是否有登入
                if (isLogin()) {
                    // Guards against a tap arriving after the selection list was emptied. In that
                    // case the follow request is skipped.
                    if (mSelectBuyListItems == null || mSelectBuyListItems.size() == 0)
                        return;

                    ListObjects data = mSelectBuyListItems.get(position);
                    // The current favorite flag decides the action: a followed case is deleted and
                    // an unfollowed one is created. The server answer later reaches the adapter as
                    // a FollowEvent through handleFollowResult.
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
                    // The case SID is kept before the login prompt, and request type 1801 goes
                    // into the login intent, so onLogin can replay this follow after a successful
                    // login.
                    PrefsModule.getInstance().putLoginLog("224");
                    loginForFollow(1801);
                }
            } else if (view.getId() == R.id.img_list_building_tracking) {
                // 判斷是否有登入
                if (isLogin()) {
                    // The same empty-list guard, here for the building list.
                    if (mSelectBuildingItems == null || mSelectBuildingItems.size() == 0)
                        return;

                    BuildingObject data = mSelectBuildingItems.get(position);
                    // Building follow uses the same toggle. The FavSID from the row goes along so
                    // that a delete can name the existing favorite.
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
                    // As in the house branch, the community id is kept and 1804 goes into the
                    // login intent so onLogin can replay the building follow.
                    PrefsModule.getInstance().putLoginLog("226");
                    loginForFollow(1804);
                }
            } else {
                // Row taps open a detail screen only for the request types that use the buy and
                // building adapters. Deal and store rows fall to the default branch and open
                // nothing here; deal rows act through adapterListener instead.
                int requestType = mMainActivity.getViewModel().getModel().getCurrentRequestType();
                switch (requestType) {
                    case 1404:
                    case 1423:
                        // Reads the tapped item by position from mSelectBuyListItems, which
                        // showBuyList filled in the same order as the adapter.
                        ListObjects buyItem = mSelectBuyListItems.get(position);
                        String caseSID = buyItem.getCaseSID();
                        String caseName = buyItem.getCaseName();
                        boolean isIntroVideo = buyItem.isIntroVideo();
                        boolean isIStagingURL = buyItem.isIStagingUrl();
                        boolean isImageRendering = buyItem.isRender();
                        String priceFormat = buyItem.getPrice();
                        //降價幅度
                        String priceDown = "none(預設)";
                        // The discount ratio is scaled by 100 before formatting, so a ratio of
                        // 0.05 reaches priceDownRatioFormat as 5. A ratio of exactly 0 keeps the
                        // default label.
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

                        // The GA4 select_item event is logged only on the page whose label
                        // matches. The activity check after it still guards the navigation that
                        // follows.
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
                        // Launched through the activity with request code 1902, so the result goes
                        // to the activity's onActivityResult and not to this fragment's. The
                        // detail request body comes from organizeBuyListPosObj, using the same
                        // position.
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

    /**
     * Listener handed only to DealListAdapter in setupViews. It handles the login prompt, the memo
     * dialog and the photo gallery that deal rows can trigger.
     */
    private YCAdapterListener adapterListener = new YCAdapterListener() {
        @Override
        public void onObjectClick(Object object, ClickType clickType) {
            switch (clickType) {
                case LOGIN:
                    /* 關閉List -> 轉跳到登入頁 */
                    if (mMainActivity == null || mMainActivity.getViewModel() == null || mMainActivity.getViewModel().getModel() == null)
                        break;
                    // The request type is captured before the dialog opens, so the OK lambda sends
                    // the type that was current at tap time.
                    int requestType = mMainActivity.getViewModel().getModel().getCurrentRequestType();
                    final WarningDialog dialog = new WarningDialog(mMainActivity);
                    dialog.setDialogTitle(mMainActivity.getString(R.string.deal_login_title));   // 需登入
                    dialog.setDialogContent(mMainActivity.getString(R.string.deal_login_dialog));   // 需登入
                    // OK
                    dialog.setOKBtnOnClickListener(v -> {
                        // The value 8 is View.GONE, so the list and the street view button are
                        // hidden before the login screen opens. The request type goes under
                        // BUNDLE_REQUEST_TYPE_FOR_LOGIN.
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
                    // The memo dialog needs a non-null DealObjects. A null object or a detached
                    // fragment returns without showing anything.
                    if (getActivity() == null || object == null)
                        return;
                    DealObjects data = (DealObjects) object;
                    BuildingDialogFragment dialogFragment = BuildingDialogFragment.newInstance(ClickType.DEAL_MEMO.getId(), data.getNote());
                    dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
                    break;
                case DEAL_COVER:
                    if (getActivity() == null)
                        return;
                    // The gallery is built from up to three picture URLs in a fixed order: cover,
                    // indoor, then layout. Blank URLs are skipped, so a deal with only a layout
                    // picture opens a one-photo gallery, and one with none opens an empty one.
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
                        // The gallery parameters go through Gson as a JSON string, with refer type
                        // "103", and the gallery opens at photo 0.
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

        // Required by YCAdapterListener. The map list loads no further pages.
        @Override
        public void onLoadMore() {
        }
    };

    /**
     * Builds two structures from the drawn vertices: a Polygon for point-in-polygon tests, taking
     * latitude as x and longitude as y as floats, and a LatLngBounds that the buy request turns
     * into its query box. LatLngBounds.Builder.build throws when nothing was included, so the
     * vertex list must not be empty.
     */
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


    /**
     * Creates the fragment with the default constructor and stores the given view model through
     * passData. onClick uses that model to decide whether this fragment or the model handles the
     * list switch.
     */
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

    /**
     * The tapped position is ignored. Any map tap only collapses the bottom list.
     */
    private void hideListViewOnMapTap(LatLng pos) {
        setListViewVisibility(View.GONE, View.GONE);
    }

    /**
     * Dismisses the dialog and reruns the search with MOVE_TYPE_SEARCH, so the listener moves the
     * camera to the first result again.
     */
    private void retrySearchFromDialog(WarningDialog dialog, View view) {
        dialog.dismiss();
        startRequestData(MOVE_TYPE_SEARCH);
    }

    /**
     * OK action of the GPS-disabled dialog in onActivityCreated. It opens the system location
     * settings and closes the dialog.
     */
    private void openLocationSettings(WarningDialog dialog, View view) {
        startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        dialog.dismiss();
    }

    private static void dismissLocationDialog(WarningDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Clears fromMyLocation so that camera idles search again. When Play services offer a
     * resolution, it is launched through the activity with request code 9000, and a failure to
     * send that intent is only logged.
     */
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

    /**
     * Opens the login screen and carries the request type under BUNDLE_REQUEST_TYPE, so that the
     * type can come back with the login and select the action to replay.
     */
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

    /**
     * The dialog text depends on the request type: 1803 and 1804 get their own strings, and every
     * other type, such as 1801 and 1802, gets the house follow text. With no live activity,
     * nothing is shown and nothing is replayed later.
     */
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

    /**
     * Finds where a search result should center the camera. With a null object it uses the search
     * center in the model's request body for that cluster type; otherwise it uses the object's own
     * coordinates. Y2 is latitude and X2 longitude, except for buildings, which use getLat and
     * getLng. If the model or body is missing, the default center stays.
     */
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

        // The target is stored as the last position for this cluster type before the camera moves.
        // The move is instant at zoom 17 and is skipped while the map is not ready.
        if (mMainActivity != null) {
            Utils.updateLastLatLng(mMainActivity, clusterType, lat, lng);

            if (mGoogleMap != null) {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 17));
            }
        }
    }

    /**
     * Posts the final follow state of a building on the bus, flipping it for deletes. A Create
     * success posts true and a Create error false. A Delete success posts false, and a Delete
     * error posts true, which restores the followed state.
     */
    private void handleBuildingResult(String action, int communityID, int favSID, boolean followed) {
        if (action.equals("Delete")) {
            followed = !followed;
        }
        BusProvider.getInstance().post(new FollowEvent(communityID, favSID, followed));
    }

    /**
     * The same flip rule for houses, keyed by case SID. A Delete that fails posts followed = true,
     * so the adapter shows the case as still followed.
     */
    private void handleFollowResult(String methodType, String cacheKey, boolean followed) {
        if (methodType.equals("Delete")) {
            followed = !followed;
        }
        BusProvider.getInstance().post(new FollowEvent(cacheKey, followed));
    }

    /**
     * Requests the map only while none is ready. onMapReady then stores it, builds the
     * ClusterManager and hands the map to the drawer layout.
     */
    private void initMap() {
        if (mMapFragment != null && mGoogleMap == null) {
            mMapFragment.getMapAsync(this);
        }
    }

    /**
     * Needs both the map and an activity, so a call before onMapReady leaves mClusterManager null.
     * Marker and info-window clicks go to the ClusterManager, but camera idle goes to this
     * fragment, so clusters are recomputed only when cluster() is called, as replacePoint does
     * after each result.
     */
    private void initClusterManager() {
        if (mGoogleMap != null && getActivity() != null) {
            mClusterManager = new ClusterManager<>(getActivity(), mGoogleMap);
            mClusterRenderer = new CustomClusterItemRenderer(getActivity(), mGoogleMap, mClusterManager);

            mGoogleMap.setOnCameraIdleListener(this);
            mGoogleMap.setOnMarkerClickListener(mClusterManager);
            mGoogleMap.setOnInfoWindowClickListener(mClusterManager);

            mClusterManager.setRenderer(mClusterRenderer);
            mClusterManager.setOnClusterClickListener(this);
            mClusterManager.setOnClusterItemClickListener(this);
            mClusterManager.cluster();
        }
    }

    /**
     * Picks the building search center. With the restore flag set, it uses the saved model LatLng;
     * otherwise it uses the camera target, or the default center when the map is not ready.
     */
    private void requestBuildingCoordinateData(final int moveType) {

        LatLng latLng = (mMainActivity.getViewModel().getModel().getLatLng() != null && mState.getNeedUseLastLatLng()) ?
                mMainActivity.getViewModel().getModel().getLatLng() : (mGoogleMap != null && mGoogleMap.getCameraPosition() != null) ?
                new LatLng(mGoogleMap.getCameraPosition().target.latitude, mGoogleMap.getCameraPosition().target.longitude) : new LatLng(Constants.defaultLatitude, Constants.defaultLongitude);


        // On a restore, the center is replaced by the stored last position for BUILDING and the
        // camera jumps there. Any exception from the move is swallowed so the request still goes
        // out.
        if (mGoogleMap != null && mState.getNeedUseLastLatLng()) {
            latLng = Utils.getLastLatLng(mMainActivity, ClusterType.BUILDING);
            try {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latLng.latitude, latLng.longitude), 17));
            } catch (Exception e) {
            }
        }

        // The request body is built from the resolved center before the camera target is read back
        // below.
        PosBuildingSearch posObject = Utils.getMapPosBuilding(mMainActivity, latLng);

        // The camera target is read back after any move and stored in the model. The last-position
        // store is written only when this was not a restore.
        if (mMainActivity != null && mGoogleMap != null) {
            LatLng curLatLng = new LatLng(mGoogleMap.getCameraPosition().target.latitude, mGoogleMap.getCameraPosition().target.longitude);
            mMainActivity.getViewModel().getModel().setLatLng(curLatLng);
            if (!mState.getNeedUseLastLatLng()) {
                Utils.updateLastLatLng(mMainActivity, ClusterType.BUILDING, curLatLng.latitude, curLatLng.longitude);
            }
        }

        // Clears the restore flag, so only the first request after state creation restores the
        // saved position.
        mState.setNeedUseLastLatLng(false);

        // The listener gets the caller's move type and the current view lifecycle owner, which is
        // null when no view exists at call time.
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
        // Marks the community as in flight and records the cache key before the request body is
        // built. The device id falls back to ANDROID_ID when no UUID is stored in preferences.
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
        // The action selects both the endpoint and the tracker label. Any action other than
        // "Create" or "Delete" returns without sending a request.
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
                // After the base handler reports the error, the bus receives the restored state
                // with FavSID 0. The whole guard list is then cleared, so every building becomes
                // tappable again, not only this one.
                super.onError(response, errorCode, errorMessage, serverTime, showDialogMessage);
                handleBuildingResult(action, communityID, 0, false);
                buildingSubscribedIdList.clear();
            }

            @Override
            public void onSuccess(ResBuildingFollow response) {
                // Removes every guard entry equal to the community id the server returned. For
                // Create, the id is also sent to Matomo before the new FavSID is posted on the
                // bus.
                Iterator iterator = buildingSubscribedIdList.iterator();
                while (iterator.hasNext()) {
                    if ((Integer) iterator.next() == response.getCommunityID()) {
                        iterator.remove();
                    }
                }
                if ("Create".equals(action)) {
                    MatomoUtils.followBuilding(MapFragment.this.getActivity(), String.valueOf(communityID));
                }
                handleBuildingResult(action, communityID, response.getFavSID(), true);
            }

            @Override
            public void onCompleted(boolean success, boolean fromCache) {
            }
        });

        // The tracker event is sent as soon as the request is enqueued, before any answer arrives.
        mTracker.send(new HitBuilders.EventBuilder().setCategory("buy").setAction("tap").setLabel(label).build());
    }

    /**
     * Reads the community id from mSelectBuildingItems at the tapped position. The position must
     * be inside that list, which showBuildingList fills in adapter order.
     */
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

    /**
     * Builds a store detail body for the selected store at the given position, with limit 30, page
     * 1 and sequence 1.
     */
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

    /**
     * Builds the buy detail body from the case id at the given position, with referer type 2.
     * Device id and member token come from preferences, as in the other bodies.
     */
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

    /**
     * Adds the drawn area as a filled overlay. updateDrawerUI removes it through
     * mGoogleMap.clear() when the state returns to NORMAL or enters DRAWING.
     */
    private void drawPolygonOnMap() {
        PolygonOptions mPolygonOptions = new PolygonOptions();
        mPolygonOptions.addAll(mDrawerVertexList);
        mPolygonOptions.fillColor(getResources().getColor(R.color.yellow_ffc400_alpha));
        mPolygonOptions.strokeColor(getResources().getColor(R.color.btn_bg_yellow));
        mPolygonOptions.strokeWidth(getResources().getDimension(R.dimen.polygon_line));
        mGoogleMap.addPolygon(mPolygonOptions);
    }

    /**
     * On a restore, the camera jumps to the stored BUY position first, so the visible region read
     * below belongs to that position.
     */
    private void requestBuyListCoordinateData(int moveType) {
        if (mGoogleMap != null && mState.getNeedUseLastLatLng()) {
            LatLng lastSitLatLng = Utils.getLastLatLng(mMainActivity, ClusterType.BUY);
            try {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lastSitLatLng.latitude, lastSitLatLng.longitude), 17.0F));
            } catch (Exception ex) {
            }
        }
        // Default corners for the query box, used when the map is not ready.
        LatLng northwest = new LatLng(Constants.defaultNWLat, Constants.defaultNWLng); // 左上角
        LatLng southeast = new LatLng(Constants.defaultSELat, Constants.defaultSELng); // 右下角
        if (mMainActivity != null && mGoogleMap != null && mGoogleMap.getCameraPosition() != null) {
            LatLng lastLatLng = new LatLng(mGoogleMap.getCameraPosition().target.latitude, mGoogleMap.getCameraPosition().target.longitude);
            mMainActivity.getViewModel().getModel().setLatLng(lastLatLng);
            if (!mState.getNeedUseLastLatLng()) {
                Utils.updateLastLatLng(mMainActivity, ClusterType.BUY, lastLatLng.latitude, lastLatLng.longitude);
            }

            // In normal mode, the box is the visible region's far-left and near-right corners.
            // With a drawn area, it is built from the drawing bounds: SW (25.00, 121.50) and NE
            // (25.10, 121.60) give NW (25.10, 121.50) and SE (25.00, 121.60).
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
        // The request body is stored in mPosSearchBuy so that subscribeCondition can later follow
        // the same search.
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

    /**
     * Same center choice as the building request: the saved model LatLng on a restore, otherwise
     * the camera target or the default.
     */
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

        // A restore moves the camera to the stored DEAL position, and that position also becomes
        // the request center.
        if (mGoogleMap != null && mState.getNeedUseLastLatLng()) {
            currentLatLng = Utils.getLastLatLng(mMainActivity, ClusterType.DEAL);
            try {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLatLng.latitude, currentLatLng.longitude), 17.0F));
            } catch (Exception ex) {
            }
        }
        PosDealMarket bodys = Utils.getMapPosDealMarket(mMainActivity, currentLatLng);

        // The camera target after any move is written to the model. The last-position store is
        // updated only outside a restore.
        if (mMainActivity != null && mGoogleMap != null) {
            LatLng lastLatLng = new LatLng(mGoogleMap.getCameraPosition().target.latitude, mGoogleMap.getCameraPosition().target.longitude);
            mMainActivity.getViewModel().getModel().setLatLng(lastLatLng);
            if (!mState.getNeedUseLastLatLng()) {
                Utils.updateLastLatLng(mMainActivity, ClusterType.DEAL, lastLatLng.latitude, lastLatLng.longitude);
            }
        }

        mState.setNeedUseLastLatLng(false);

        // The body is kept in mPosDealMarket for subscribeCondition before the request is sent.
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

    /**
     * Without an activity, nothing happens. A case SID already in the map means a request for it
     * is in flight, so the tap is ignored. The map entry links SID to case id so the success
     * handler can clear it by either key.
     */
    private void requestHouseFollow(String type, String follow, String caseId, String caseSid) {
        if (getActivity() != null) {
            if (houseSubscribedMap.containsKey(caseSid)) {
                return;
            }
            houseSubscribedMap.put(caseSid, caseId);
            mState.setLastRequestCacheKey(type);
            PosHouseFollow posHouseFollow = new PosHouseFollow();
            posHouseFollow.setOSType(1);
            // The body asks for no list in return, with ReturnList 0, and carries both case id and
            // SID. The method string is the follow action itself.
            posHouseFollow.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
            posHouseFollow.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
            posHouseFollow.setReturnList(0);
            posHouseFollow.setCaseID(caseId);
            posHouseFollow.setCaseSID(caseSid);
            posHouseFollow.setMethod(follow);

            Call<ResGeneric<ResHouseFollowData>> call = null;
            String key;
            // Create posts the whole body, while Delete passes its fields one by one. An action
            // other than these two returns before enqueuing, and the guard entry stays in the map.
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
                    // On error, the previous follow state is posted back through
                    // handleFollowResult, and every guard entry is cleared.
                    super.onError(resData, errorCode, statusCode, errorDesc, callDisconnected);
                    handleFollowResult(follow, caseSid, false);
                    getHouseSubscribedMap(MapFragment.this).clear();
                }

                @Override
                public void onSuccess(ResHouseFollowData resData) {
                    // iterate over a copy so that entries can be removed from the map itself
                    if (StringUtils.isNotBlank(resData.getCaseId())) {
                        // When the server returns a case id, every guard entry whose value equals
                        // that id is removed. Otherwise, the entry keyed by the returned SID is
                        // removed. Replays from onLogin store an empty case id, so their entries
                        // are cleared through the SID path.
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
                    // A toast confirms the add or delete, then the new state is posted on the bus
                    // so the adapter redraws the row.
                    if (follow.equals("Create")) {
                        SingleToast.show(MapFragment.this.getActivity(), MapFragment.this.getString(R.string.obj_list_add_follow), Toast.LENGTH_SHORT);
                    } else {
                        SingleToast.show(MapFragment.this.getActivity(), MapFragment.this.getString(R.string.obj_list_delete_follow), Toast.LENGTH_SHORT);
                    }
                    handleFollowResult(follow, caseSid, true);
                }

                @Override
                public void onCompleted(boolean showErrorPage, boolean disconnect) {

                }
            });

            // The tracker event is sent right after enqueuing, with the label chosen by the
            // action.
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("community")
                    .setAction("tap")
                    .setLabel(key)
                    .build());
        }
    }

    /**
     * Uses the building search body stored in the model as the source of filters. When the model
     * has none, nothing is requested and the progress bar started by startRequestData stays as it
     * is.
     */
    private void requestSearchBuilding(int moveType) {
        PosBuildingSearch buildingSearch = mMainActivity.getViewModel().getModel().getPosSearchBuilding();
        if (buildingSearch != null) {
            double coordinateY2, coordinateX2;
            // With no saved model position and a move type other than MOVE_TYPE_LOCATION, the
            // search body's own center is used. Otherwise the saved position is used on a restore,
            // and the camera target, or the default, in all other cases.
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

            // On a restore, the camera jumps to the resolved center before the target is read back
            // into the model below.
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

            // A fresh body is built instead of reusing the model's. It copies device, token, area,
            // distance, paging and filters, and sets the resolved center and the search mode that
            // Utils.getMapSearchMode gives for 1432.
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
            // The user's GPS position comes from GlobalDataObject. When no location is known,
            // latitude, longitude and altitude are sent as 0, and the altitude is truncated to an
            // int.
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

    @SuppressLint("HardwareIds")
    private void requestSearchBuyListData(int moveType) {
        // The body taken from the model is modified in place below, and then sent.
        PosSearchBuy posSearchBuy = mMainActivity.getViewModel().getModel().getPosSearchBuy();

        if (posSearchBuy != null) {
            double latitude;
            double longitude;

            // A saved model position or a location move selects the saved or camera center.
            // Otherwise the body's stored center is used.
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

            // On a restore, the camera jumps to the chosen center at zoom 17, so the visible
            // region read below belongs to it.
            if (mGoogleMap != null && mState.getNeedUseLastLatLng()) {
                try {
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 17));
                } catch (Exception e) {

                }
            }
            mState.setNeedUseLastLatLng(false);

            LatLng neW;
            LatLng seE;
            // Without a map, the default corners are used and the model is left unchanged.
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
                    // With a drawn area, the corners are derived from the drawing bounds in the
                    // same way as in requestBuyListCoordinateData. If no bounds exist yet, the
                    // default corners are used.
                    if (mDrawerLayout != null && mDrawerLayout.getDrawerLatLngBounds() != null) {
                        LatLngBounds latLngBounds = mDrawerLayout.getDrawerLatLngBounds();
                        neW = new LatLng(latLngBounds.northeast.latitude, latLngBounds.southwest.longitude);
                        seE = new LatLng(latLngBounds.southwest.latitude, latLngBounds.northeast.longitude);
                    } else {
                        neW = new LatLng(Constants.defaultNWLat, Constants.defaultNWLng);
                        seE = new LatLng(Constants.defaultSELat, Constants.defaultSELng);
                    }
                } else {
                    // In normal mode, the corners are the visible region's far-left and near-right
                    // points.
                    VisibleRegion visibleRegion = mGoogleMap.getProjection().getVisibleRegion();
                    neW = visibleRegion.farLeft;
                    seE = visibleRegion.nearRight;
                }
            }

            // A body whose search mode is already 7 keeps that mode and its own corner
            // coordinates. Any other mode is replaced by the map search mode for 1404 together
            // with the corners computed above.
            if (posSearchBuy.getSearchMode() != 7) {
                posSearchBuy.setSearchMode(Utils.getMapSearchMode(mMainActivity, 1404));
                posSearchBuy.setNWLat(neW.latitude);
                posSearchBuy.setNWLng(neW.longitude);
                posSearchBuy.setSELat(seE.latitude);
                posSearchBuy.setSELng(seE.longitude);
            }

            // GPS 資料
            GlobalDataObject globalDO = GlobalDataObject.getInstance();
            // The GPS fields get the last known location, or 0 when none is known, as in the other
            // search builders.
            posSearchBuy.setUserLatitude(globalDO.getLastKnownLocation() == null ? 0
                    : globalDO.getLastKnownLocation().getLatitude());
            posSearchBuy.setUserLongitude(globalDO.getLastKnownLocation() == null ? 0
                    : globalDO.getLastKnownLocation().getLongitude());
            posSearchBuy.setUserAltitude(globalDO.getLastKnownLocation() == null ? 0
                    : (int) globalDO.getLastKnownLocation().getAltitude());
            posSearchBuy.setMethod("Inquire");

            // The body is kept in mPosSearchBuy for subscribeCondition and then sent with every
            // filter field.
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
        // Same center resolution as the buy search, with the deal body's CoordinateY2/X2 as the
        // fallback center.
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

            // The camera target after any move is written to the model, and the last DEAL position
            // is stored only outside a restore.
            if (mMainActivity != null && mGoogleMap != null && mGoogleMap.getCameraPosition() != null) {
                LatLng midPoint = new LatLng(mGoogleMap.getCameraPosition().target.latitude, mGoogleMap.getCameraPosition().target.longitude);
                mMainActivity.getViewModel().getModel().setLatLng(midPoint);

                if (!mState.getNeedUseLastLatLng()) {
                    Utils.updateLastLatLng(mMainActivity, ClusterType.DEAL, midPoint.latitude, midPoint.longitude);
                }
            }

            mState.setNeedUseLastLatLng(false);

            // Unlike the buy search, the deal body always gets the resolved center, the map search
            // mode for 1406 and a fixed distance of 500.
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

            // ForFollowQuoteCondition is set to 0 before the body is stored in mPosDealMarket and
            // sent.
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
        // Same center resolution as the other searches, with the shop body's coordinates as the
        // fallback.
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

            // The camera target is written to the model, and the last SHOP position is stored only
            // outside a restore.
            if (mMainActivity != null && mGoogleMap != null && mGoogleMap.getCameraPosition() != null) {
                LatLng midPoint = new LatLng(mGoogleMap.getCameraPosition().target.latitude, mGoogleMap.getCameraPosition().target.longitude);
                mMainActivity.getViewModel().getModel().setLatLng(midPoint);

                if (!mState.getNeedUseLastLatLng()) {
                    Utils.updateLastLatLng(mMainActivity, ClusterType.SHOP, midPoint.latitude, midPoint.longitude);
                }
            }

            mState.setNeedUseLastLatLng(false);

            // A new body is built so that the model's shop body is left unchanged. It copies
            // paging, area, distance, MRT and intermediary filters and keywords, and sets the
            // resolved center and the map search mode for 1425.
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
            // The GPS fields follow the same rule as the other builders: 0 when GlobalDataObject
            // has no location.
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

    /**
     * Center selection for the store coordinate request: the saved model position on a restore,
     * otherwise the camera target or the default.
     */
    private void requestStoreCoordinateData(int moveType) {
        LatLng midPoint;
        if (mMainActivity.getViewModel().getModel().getLatLng() != null && mState.getNeedUseLastLatLng()) {
            midPoint = mMainActivity.getViewModel().getModel().getLatLng();
        } else if (mGoogleMap != null && mGoogleMap.getCameraPosition() != null) {
            midPoint = new LatLng(mGoogleMap.getCameraPosition().target.latitude, mGoogleMap.getCameraPosition().target.longitude);
        } else {
            midPoint = new LatLng(Constants.defaultLatitude, Constants.defaultLongitude);
        }

        // On a restore, the stored SHOP position replaces the center and the camera jumps there at
        // zoom 17. A failing move is ignored.
        if (mGoogleMap != null && mState.getNeedUseLastLatLng()) {
            // Camera Logic
            midPoint = Utils.getLastLatLng(mMainActivity, ClusterType.SHOP);

            try {
                mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(midPoint.latitude, midPoint.longitude), 17));
            } catch (Exception e) {

            }
        }

        // The body comes from Utils.getMapPosSearchShop with the resolved center, before the
        // camera target is copied into the model below.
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

    /**
     * Static accessors like this one expose private state to the inner listener classes and to the
     * location callbacks built in onCreate.
     */
    public static List getBuildingSubscribedIdList(MapFragment mapFragment) {
        return mapFragment.buildingSubscribedIdList;
    }

    /**
     * Slides the bottom list in or out and sets the map padding to match. The list height in dp
     * depends on the request type and on whether there is more than one row. Types not listed keep
     * 0, which leaves the list at the container's bottom edge.
     */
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

            // After conversion, height is in pixels, and the list's target y is the container
            // height minus that value. If getPixelFromDip returns 630 for 210 dp in a 1920-pixel
            // container, the list slides to y = 1290.
            height = Utils.getPixelFromDip(mMainActivity, height);
            int result = container.getHeight() - height;

            // The street view button sits above the list, offset by two thirds of its image
            // dimension, so it overlaps the list's top edge.
            int resultS = (container.getHeight() - height - (int) mMainActivity.getResources().getDimension(R.dimen.image_street_view) * 2 / 3);

            // Returns before any view change when a needed view is missing. The heights above have
            // already been computed by then.
            if (mListView == null || mStreetView == null || mBtnBottom == null || mBtnMyLocation == null)
                return;

            // Showing first places the list at the container's bottom and then animates it up and
            // fades it in. The my-location and bottom buttons are hidden, and the map gets bottom
            // padding equal to the list height so map controls stay visible above it.
            if (visible == View.VISIBLE) {
                mListView.setX(0);
                mListView.setY(container.getHeight());

                ViewPropertyAnimator.animate(mListView).translationX(0).translationY(result);
                ViewPropertyAnimator.animate(mListView).alpha(1);

                mStreetView.setY(container.getHeight());
                ViewPropertyAnimator.animate(mStreetView).translationY(resultS);
                ViewPropertyAnimator.animate(mStreetView).alpha(1);
                mListView.setVisibility(visible);
                mBtnMyLocation.setVisibility(View.GONE);
                mBtnBottom.setVisibility(View.GONE);

                mMainActivity.getViewModel().getModel().setIsMapListShow(true);

                if(mGoogleMap != null){
                    mGoogleMap.setPadding(0,0,0,height);
                }
            } else if (visible == View.GONE) {
                // Hiding animates the list below the container and to full transparency. Its
                // visibility itself stays unchanged. The map padding is reset and the buttons come
                // back.
                ViewPropertyAnimator.animate(mListView).translationX(0).translationY(container.getHeight());
                ViewPropertyAnimator.animate(mListView).alpha(0);
                mMainActivity.getViewModel().getModel().setIsMapListShow(false);

                if(mGoogleMap != null){
                    mGoogleMap.setPadding(0,0,0,0);
                }

                mBtnMyLocation.setVisibility(View.VISIBLE);
                mBtnBottom.setVisibility(View.VISIBLE);
            }

            // The street view visibility is applied in both cases, and the list scrolls back to
            // its first row.
            mStreetView.setVisibility(streetVisibility);
            mListView.smoothScrollToPosition(0);
        }
    }

    /**
     * Resets map padding when an activity is attached. The dimension lookup before it does not
     * affect the result.
     */
    private void setupDealTabs() {
        if (getActivity() == null)
            return;
        getResources().getDimension(R.dimen.my_location_padding);
        if (mGoogleMap != null) mGoogleMap.setPadding(0, 0, 0, 0);
    }

    /**
     * Builds the list adapter for the current request type and binds it to the list. Only the buy
     * types show the polygon button. Each call creates a new adapter, so old list data is dropped.
     * For a type not listed, the previous adapter stays.
     */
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

        // The list view also needs the request type, so this runs after any adapter swap.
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


        // The adapter and mSelectBuildingItems get the same items in the same order, so a row
        // position indexes both.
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


        // In map view, the items are reordered by Utils.sortByIstaging before they reach the
        // adapter. The reordered list is also the one copied into mSelectBuyListItems, so
        // positions still match the adapter rows.
        if (mBuyListAdapter != null) {
            //地圖排序，iStaging排前面
            items = mBuyListAdapter.isMapView() ? Utils.sortByIstaging(items) : items;
            mBuyListAdapter.setData(items);
            mBuyListAdapter.notifyDataSetChanged();
        }
        mSelectBuyListItems = new ArrayList<>();
        mSelectBuyListItems.addAll(items);

        // The street view button is offered only when the first shown item has an iStaging URL.
        // Its coordinates and brand are kept for the tap in onClick. An empty list disables it.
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

        // The deal adapter also gets the login state. No selection list is kept for deals, because
        // deal rows act through adapterListener.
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

        // As with buildings, the store adapter and mSelectSLItems get the same list so positions
        // match.
        if (mSLListAdapter != null) {
            mSLListAdapter.setData(items);
            mSLListAdapter.notifyDataSetChanged();
        }
        mSelectSLItems = new ArrayList<>();
        mSelectSLItems.addAll(items);

        setListViewVisibility(View.VISIBLE, View.GONE);
    }

    /**
     * Only the buy and deal types can follow a search condition. Without a login, a prompt opens
     * with 1802 or 1803, and onLogin calls this method again afterwards. With a login, the stored
     * request body is turned into a follow body, and FollowSearchConditionListener re-enables the
     * subscribe button when the call completes.
     */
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

    /**
     * Each of these static accessors returns a private field of the given fragment.
     */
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
        // The draw-icon analytics event is logged on every state change, including changes coming
        // from onDrawSuccess and onDrawTooSmall.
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

                // Returning to NORMAL drops the vertices, the drawer bounds and the polygon test.
                // It clears every map overlay, including the drawn polygon, and then runs a fresh
                // map search so the full result set comes back.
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
            // Entering DRAWING clears the map and all cluster items, so the user draws on an empty
            // map. The listeners add no items while this state lasts.
            case DRAWING:
                // UI
                if (getActivity() != null && mBtnPolygon != null) {
                    mViewButtonPolygon.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_customizeing), null, null, null);
                    mBtnPolygon.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_half_circle_yellow_2));
                }

                //准备画笔
                if (mGoogleMap != null) mGoogleMap.clear();
                if (mClusterManager != null) {
                    mClusterManager.clearItems();
                    mClusterManager.cluster();
                }
                break;
            // FILTERED only changes the button. The polygon drawn in onDrawSuccess stays on the
            // map.
            case FILTERED:

                // UI
                if (getActivity() != null && mBtnPolygon != null) {
                    mViewButtonPolygon.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_customizeoff), null, null, null);
                    mBtnPolygon.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_half_circle_white));
                }
                break;
        }
        // The drawer overlay is visible and keeps its paint only while drawing. In every other
        // state its paint is cleared, and the overlay is hidden.
        if (mDrawerLayout != null) {
            mDrawerLayout.setIsClearPaint(mCurrentDrawingState != DrawingStates.DRAWING);
            mDrawerLayout.setVisibility(mCurrentDrawingState == DrawingStates.DRAWING ? View.VISIBLE : View.GONE);
            mDrawerLayout.invalidate();
        }
    }

    /**
     * For the deal types, this only resets the type to 1406. For every other type, it clears the
     * favorite flag on every cached buy and building object and redraws those adapters, so no row
     * still shows as followed after logout.
     */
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

    /**
     * Called by PermissionsDispatcher once location permission is granted. For a my-location tap,
     * it first drops the saved model position so onConnected takes the last-location path.
     * Reconnecting the client then runs onConnected again.
     */
    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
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
    @Override
    public void onActionBarSelected(MenuItem item) {
        super.onActionBarSelected(item);

        switch (item.getItemId()) {
            case R.id.menu_search:
                // The search screen opens only once until onResume re-enables it. Analytics is
                // logged only while the map view is visible, but the screen opens either way, with
                // fragment tag 4 and a flag marking the map as its origin.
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
            // Opens the deal source description with id 2011, after logging an event on the deal
            // page.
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

        // Display mode 0 is the value onBackStackChanged checks before it restores this fragment's
        // action bar. The list switch in onClick sets 1.
        mMainActivity.getViewModel().setActionBarStatus(mMainActivity, mMainActivity.getViewModel().getModel().getCurrentRequestType());
        mMainActivity.getViewModel().getModel().setCurrentDisplayMode(0);

        // Selection lists start empty so that list taps before any cluster click find an empty
        // list instead of null.
        mSelectBuyListItems = new ArrayList<>();
        mSelectSLItems = new ArrayList<>();
        mSelectBuildingItems = new ArrayList<>();

        // A new state gets the restore flag, so the first request after creation centers on the
        // last stored position for its type. The flag is cleared after that request.
        if (mState == null) {
            mState = new FragmentState();
            mState.setNeedUseLastLatLng(true);
        }

        mViewModel.bindData(mState);

        // With GPS off, the progress bar is hidden and a dialog offers the location settings. This
        // dialog has only an OK action.
        if (!mConnectionListener.isGPSEnabled()) {
            mSmoothProgressBar.setVisibility(View.GONE);

            WarningDialog dialog = new WarningDialog(mMainActivity);
            dialog.setDialogTitle(mMainActivity.getString(R.string.error_gps_diabled_title));
            dialog.setDialogContent(mMainActivity.getString(R.string.error_gps_disabled_content));
            dialog.setOKBtnOnClickListener((v) -> openLocationSettings(dialog, v));
            dialog.show();
        }
        setupDealTabs();
        setupViews();
        // The page label for the current type is written to preferences here, and onResume reads
        // it into nowPage, which gates every analytics event in this fragment.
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
        // Results from the map's activity launches go through the activity, so this override only
        // logs.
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

        // Back also collapses the bottom list when the model says it is shown.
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

    /**
     * Runs after every camera move, including the code's own moveCamera calls. A search and list
     * hide happen only when the map is not marked as touched and no my-location request is
     * pending. While an area is drawn or being drawn, the list still hides, but no search starts.
     */
    @Override
    public void onCameraIdle() {
        if (!mIsMapTouched && !fromMyLocation) {
            if (mCurrentDrawingState == DrawingStates.NORMAL) {
                startRequestData(MOVE_TYPE_MAP);
            }
            setListViewVisibility(View.GONE, View.GONE);
        }
    }
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The polygon button cycles NORMAL to DRAWING, and DRAWING or FILTERED back to NORMAL. The
        // drawer layout gets the new state before updateDrawerUI applies it.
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
                // The button is disabled before the request, so repeated taps send only one
                // subscription. FollowSearchConditionListener.onCompleted enables it again.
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
                // The street view URL is built twice, once for the log line and once for the
                // extra, from the stored coordinates, brand and buy search body.
                Log.i("streetCheck: ", YCStringUtils.parseStreetViewUrl(getActivity(), mStreetLatLng, mStreetBrand, mMainActivity.getViewModel().getModel().getPosSearchBuy()));
                Intent it = new Intent(getActivity(), SubActivity.class);
                Bundle bd = new Bundle();
                bd.putInt("BUNDLE_FRAG_TAG", 24);
                bd.putString("BUNDLE_PARAMETER_STREET_URL", YCStringUtils.parseStreetViewUrl(getActivity(), mStreetLatLng, mStreetBrand, mMainActivity.getViewModel().getModel().getPosSearchBuy()));
                it.putExtras(bd);
                getActivity().startActivity(it);
            }
        } else if (id == R.id.float_my_location) {
                // The flag is set before anything else, so onCameraIdle stays quiet while the
                // client reconnects and onConnected uses MOVE_TYPE_LOCATION. With permission and
                // GPS on, the saved position is dropped and the client reconnects. With GPS off, a
                // settings dialog opens.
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
                    // The location-icon analytics event is logged for the current type even when
                    // GPS is off.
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
                    // Without permission, the dispatcher checks or requests it, and needLocation
                    // runs once it is granted.
                    MapFragmentPermissionsDispatcher.needLocationWithPermissionCheck(this);
                }
        } else if (id == R.id.lay_location_bar) {
                // The location bar opens the same search screen as the action bar, without the
                // map-origin flag, and is also blocked until onResume.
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
                // Display mode 1 is stored in the model and in Utils before the swap. Without an
                // outer view model, an ObjectListFragment is created once in frame_list, the map
                // views are hidden, and the list is notified of the mode change. Otherwise, the
                // outer view model handles the change.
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

    /**
     * Collects the cluster's items for the current type into one list and shows it in the bottom
     * list. Types not listed show nothing. The camera then animates to the cluster center, and
     * returning true marks the click as handled.
     */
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
        // Keeps the idle after this animation from starting a search that would hide the list just
        // shown.
        mIsMapTouched = true;
        return true;
    }

    @Override
    public void onConnectionFail() {
        super.onConnectionFail();
        mSmoothProgressBar.setVisibility(View.GONE);
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Configs.REQUEST_LOCATION_FLAG is a static flag, so this permission request from onCreate
		// happens once per process, not once per fragment.
		if(!Configs.REQUEST_LOCATION_FLAG){
			Configs.REQUEST_LOCATION_FLAG=true;
			MapFragmentPermissionsDispatcher.needLocationWithPermissionCheck(this);
		}
		backFromPermission = false;
		fromMyLocation = false;
		if (getActivity() != null){
			// The client's onConnected callback sets up the camera: it reports no location while
			// the map is not ready, restores a saved model position when one exists, and otherwise
			// asks the fused provider for the last location. Without permission, it centers on the
			// default position. Each of these paths except the first then starts a search.
			mClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API)
					.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
						@Override
						public void onConnected(Bundle connectionHint) {
							YcLog.v(MapFragment.getLogTag() ,"Location Services is connecting to client.");
							if (MapFragment.getClient(MapFragment.this) == null || mGoogleMap ==null){
								SingleToast.show(getActivity(), getString(R.string.toast_cannot_find_location), Toast.LENGTH_LONG);
								return;
							}
							if (MapFragment.isPermissionGranted(MapFragment.this)){
								if (MapFragment.this.mMainActivity.getViewModel().getModel().getLatLng()!=null){
									LatLng latLng = MapFragment.this.mMainActivity.getViewModel().getModel().getLatLng();
									mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
									startRequestData(MapFragment.getMoveTypeSearch());
								}else{
									try {
										if (getActivity()!=null){
											// Registered against the activity, so the success
											// listener is removed when the activity stops. When no
											// last location is known, the camera stays put and no
											// request starts.
											LocationServices.getFusedLocationProviderClient(getActivity()).getLastLocation().addOnSuccessListener(getActivity(), location -> {
												if (location != null){
													if (mGoogleMap != null)	{
														mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17));
													}
													LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
													if (locationManager !=null){
														// GlobalDataObject also gets the GPS provider's last
														// fix, which can be null. The request builders then
														// send 0 for the user's latitude, longitude and
														// altitude.
														@SuppressLint("MissingPermission") Location andernetLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
														GlobalDataObject.getInstance().setLastKnownLocation(andernetLocation);
													}
													startRequestData(MapFragment.isFromMyLocation(MapFragment.this) ? MapFragment.getMoveTypeLocation() : MapFragment.getMoveTypeSearch());
												}
											});
										}
									} catch (SecurityException e) {
										e.printStackTrace();
									}
								}
							}else{
								mGoogleMap.moveCamera(CameraUpdateFactory
										.newLatLngZoom(new LatLng(Constants.defaultLatitude, Constants.defaultLongitude), 17));
								startRequestData(MapFragment.getMoveTypeSearch());
							}
						}

						@Override
						public void onConnectionSuspended(int cause) {
						}
					}).addOnConnectionFailedListener(MapFragment.this::onLocationConnectionFailed).build();
		}

		// Bus registration is paired with the unregister call in onDestroy. FollowEvent and
		// LoginEvent reach the @Subscribe methods only in between.
		mClient.connect();
		BusProvider.getInstance().register(this);

		// Popping with a null name and the inclusive flag removes every entry on the child back
		// stack.
		getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		// After recreation, the child manager restores the map fragment, and findFragmentById
		// returns it, so a second map is only added when none exists.
		mMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.frame_map);
		if (mMapFragment == null) {
			mMapFragment = SupportMapFragment.newInstance();
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();
			ft.add(R.id.frame_map, mMapFragment);
			ft.commit();
		}
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The list gets no divider. Its row taps go to mListItemClickListener, and the click
		// targets found below route to onClick.
		mMainView = inflater.inflate(R.layout.content_map, container, false);
		mListView = mMainView.findViewById(android.R.id.list);
		mListView.setOnItemClickListener(mListItemClickListener);
		mListView.setDividerHeight(0);
		mListView.setDivider(null);

		mStreetView = mMainView.findViewById(R.id.img_street_view);
		mStreetView.setOnClickListener(this);

		mSmoothProgressBar = mMainView.findViewById(R.id.smprogressbar);
		// The progress bar stays visible until a request listener completes or the connection
		// fails.
		mSmoothProgressBar.setVisibility(View.VISIBLE);
		mSmoothProgressBar.setIndeterminateDrawable(new SmoothProgressDrawable.Builder(mMainActivity)
				.interpolator(new DecelerateInterpolator())
				.build());

		View clickView = mMainView.findViewById(R.id.lay_location_bar);
		clickView.setTag(R.id.lay_location_bar);
		clickView.setOnClickListener(this);

		mLocationTypeTxt = mMainView.findViewById(R.id.txt_location_type);
		mBtnMyLocation = mMainView.findViewById(R.id.float_my_location);
		mBtnMyLocation.setOnClickListener(this);

		mImgAnim = mMainView.findViewById(R.id.img_subscribe_anim);
		mObjectListView = mMainView.findViewById(R.id.frame_list);
		mDrawerLayout = mMainView.findViewById(R.id.drawerLayout);
		mMapView = mMainView.findViewById(R.id.frame_map);

		// The content is wrapped in a TouchableWrapper that reports touches to
		// onTouchEventTriggered. The wrapper, not mMainView, is returned as the fragment's view.
		ViewGroup touchView =  new TouchableWrapper(getActivity(), MapFragment.this);
		touchView.addView(mMainView);

		if(mMainActivity!=null){
			mMainActivity.getViewModel().onFragmentShow(this);
			if(mMainActivity.getViewModel()!=null && mMainActivity.getViewModel().getModel()!=null){
				Utils.updateDisplayModeStatus(mMainActivity, mMainActivity.getViewModel().getModel().getCurrentRequestType(), 0);
			}
		}


		mStopHandleMessage = false;
		// mDialog is the dialog that onNeverAskAgain shows and that needLocation and
		// onPermissionDenied dismiss.
		mDialog = new WarningDialog(getActivity(), 0);

		mBtnPolygon = mMainView.findViewById(R.id.btn_bottom_polygon);
		// The polygon button starts visible, and setupViews hides it for the non-buy types. The
		// subscribe button starts hidden.
		mBtnPolygon.setVisibility(View.VISIBLE);
		mBtnPolygon.setOnClickListener(this);
		mViewButtonPolygon = mMainView.findViewById(R.id.view_bottom_polygon);

		mBtnSubscribe = mMainView.findViewById(R.id.btn_bottom_subscribe);
		mBtnSubscribe.setOnClickListener(this);
		mBtnSubscribe.setVisibility(View.GONE);

		mBtnBottom = mMainView.findViewById(R.id.lay_btn_bottom);

		mBtnToList = mMainView.findViewById(R.id.btn_switch_mode);
		mBtnToList.setImageResource(R.drawable.icon_listview);
		mBtnToList.setOnClickListener(this);

		return touchView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Disconnects the location client and leaves the bus, matching connect and register in
		// onCreate.
		if(mClient!=null) mClient.disconnect();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Late 1001 messages are ignored from here on, because replacePoint checks this flag.
		mStopHandleMessage = true;
	}

	@Override
	public void onDisplayModeChange() {
		// Coming back from list mode hides the list container and shows the map and its buttons.
		// onBackStackChanged then restores the action bar if the model's display mode is 0.
		super.onDisplayModeChange();
		if(mObjectListView!=null&&mMapView!=null){
			mObjectListView.setVisibility(View.GONE);
			mMapView.setVisibility(View.VISIBLE);
			mBtnMyLocation.setVisibility(View.VISIBLE);
			mBtnBottom.setVisibility(View.VISIBLE);
		}
		onBackStackChanged();
	}

	@Override
	public void onDrawSuccess(ArrayList<LatLng> vertexList) {
		// The state is set to FILTERED before updateDrawerUI, so its FILTERED branch runs and
		// keeps the overlay. The bounds must exist before the request, because the buy request
		// reads them for its query box and the listener uses mDrawerPolygon to drop points outside
		// the area.
		mCurrentDrawingState = DrawingStates.FILTERED;
		mDrawerVertexList = vertexList;
		drawPolygonOnMap();
		createPolygonBounds();
		updateDrawerUI();
		startRequestData(MOVE_TYPE_MAP);
	}

	@Override
	public void onDrawTooSmall() {
		// A drawing that is too small goes back to NORMAL. updateDrawerUI then clears the map and
		// searches again before the toast shows.
		mCurrentDrawingState = DrawingStates.NORMAL;
		updateDrawerUI();
		SingleToast.show(getActivity(), getString(R.string.error_polygon_too_small), Toast.LENGTH_SHORT);
	}

	@Subscribe
	public void onFollowChanged(FollowEvent event){
		// A non-empty case SID routes the event to the buy adapter. Otherwise, a positive
		// community id routes it to the building adapter. An event with neither is ignored.
		if(event == null){
			return;
		}
		if(!TextUtils.isEmpty(event.getCaseSID()) && mBuyListAdapter!=null){
			mBuyListAdapter.setFavorite(event);
		}else if(event.getCommunityID()>0 && mBListAdapter!=null){
			mBListAdapter.setFavorite(event);
		}
	}

	@Subscribe
	public void onLogin(LoginEvent event) {
		int type = event.getRequestType();

		// A login coming from the deal types only sets that type and hides the list. No follow is
		// replayed.
		if(type == 1406 || type == 1424){
			if(mMainActivity!=null && mMainActivity.getViewModel()!=null && mMainActivity.getViewModel().getModel()!=null){
				mMainActivity.getViewModel().getModel().setCurrentRequestType(type);
				setListViewVisibility(View.GONE,View.GONE);
			}
			return;
		}

		// After a successful login, the action the prompt stood for runs again: a condition
		// subscription, a house follow by the remembered SID with an empty case id, or a building
		// follow by the remembered community id with FavSID 0.
		if (isLogin()) {
			switch (type) {
				case 1802:
				case 1803:
					subscribeCondition();
					break;
				case 1801:
					if (StringUtils.isNotBlank(mCaseSID)){
						requestHouseFollow("OBJECT_COLLECTION_ADD", "Create", "", mCaseSID);
					}
					break;
				case 1804:
					if(mCommunityID!=0){
						requestBuildingFollow("OBJECT_COLLECTION_ADD", "Create", mCommunityID,0);
					}
					break;
			}
		}
	}

	@Override
	public void onMapReady(GoogleMap googleMap) {
		mGoogleMap = googleMap;
		if (mGoogleMap != null) {
			try {
				final UiSettings uiSettings = mGoogleMap.getUiSettings();
				// All gestures are turned off first, then only scroll and zoom are turned back on,
				// so tilt and rotate stay off. The on-screen zoom buttons stay hidden.
				uiSettings.setAllGesturesEnabled(false);
				uiSettings.setScrollGesturesEnabled(true);
				uiSettings.setZoomGesturesEnabled(true);
				uiSettings.setZoomControlsEnabled(false);

				mGoogleMap.setOnMapClickListener(mMapOnClickListener);
				// The camera starts at the default center at zoom 17. mIsMapTouched starts true,
				// so the idle that follows does not start a search.
				mGoogleMap.moveCamera(CameraUpdateFactory
						.newLatLngZoom(new LatLng(Constants.defaultLatitude, Constants.defaultLongitude), 17));

			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}

		// The ClusterManager is built only once, here or lazily by a listener. The drawer layout
		// gets the map so it can convert drawn points into coordinates.
		if (mClusterManager == null) {
			initClusterManager();
		}
		if(mDrawerLayout!=null) mDrawerLayout.onMapReady(googleMap, this);
	}

	@OnNeverAskAgain({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
	public void onNeverAskAgain() {
		// After a permanent denial, mDialog is shown unless it is already showing.
		isPermissionGranted = false;
		if (mDialog != null && !mDialog.isShowing() && !isPermissionGranted) {
			mDialog.show();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cluster items are cleared on pause, and the next search result fills them again. The
		// camera position is saved both in the fragment state and in the static
		// Constants.position.
		if (mClusterManager != null) mClusterManager.clearItems();
		if (mGoogleMap != null) {
			mState.setCameraPosition(mGoogleMap.getCameraPosition());
			Constants.position = mGoogleMap.getCameraPosition();
		}
	}

	@OnPermissionDenied({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
	public void onPermissionDenied() {
		// A denial only records the result and closes mDialog when it is showing.
		isPermissionGranted = false;
		if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Marks the return from the permission dialog before the generated dispatcher routes the
		// result to the annotated callbacks.
		backFromPermission = true;
		MapFragmentPermissionsDispatcher.onRequestPermissionsResult(this,requestCode, grantResults);
	}

	@Override
	public void onRequestTypeChange(){
		// A request type change rebuilds the adapters, reruns the search through the base
		// connection check, and updates the action bar for the new type.
		super.onRequestTypeChange();
		setupViews();
		startRequestData();
		mMainActivity.getViewModel().setActionBarStatus(mMainActivity, mMainActivity.getViewModel().getModel().getCurrentRequestType());
	}

	@Override
	public void onResume() {
		super.onResume();
		// nowPage is read with an empty default, so a missing label matches no page, and every
		// analytics event in this fragment is skipped.
		nowPage = Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "");
		if (nowPage.equals("實價登錄-地圖模式")) {
			GA4RecordDataFormat ga4Record = new GA4RecordDataFormat();
			ga4Record.setEventName("screen_view");
			ga4Record.setScreenName("實價登錄 | 地圖");
			ga4Record.setScreenClass("/price/map");
			ga4Record.setEventCategory("app_pricemap_event");
			FirebaseEventUtils.logClick(getActivity(), ga4Record);
		} else if (nowPage.equals("買屋快搜-地圖模式")) {
			GA4RecordDataFormat ga4Record = new GA4RecordDataFormat();
			ga4Record.setEventName("screen_view");
			ga4Record.setScreenName("買屋 | 地圖");
			ga4Record.setScreenClass("/buy/map");
			ga4Record.setEventCategory("app_buymap_event");
			FirebaseEventUtils.logClick(getActivity(), ga4Record);
		} else if (nowPage.equals("社區行情-地圖模式")) {
			GA4RecordDataFormat ga4Record = new GA4RecordDataFormat();
			ga4Record.setEventName("screen_view");
			ga4Record.setScreenName("社區行情 | 地圖");
			ga4Record.setScreenClass("/community/map");
			ga4Record.setEventCategory("app_commmap_event");
			FirebaseEventUtils.logClick(getActivity(), ga4Record);
		}else if (nowPage.equals("門市據點-地圖模式")) {
			GA4RecordDataFormat ga4Record = new GA4RecordDataFormat();
			ga4Record.setEventName("screen_view");
			ga4Record.setScreenName("門市據點 | 地圖");
			ga4Record.setScreenClass("/shop/map");
			ga4Record.setEventCategory("app_shopmap_event");
			FirebaseEventUtils.logClick(getActivity(), ga4Record);
		}

		// initMap is skipped after a return from the permission dialog. The search and
		// location-bar buttons are enabled again.
		if(!backFromPermission){
			initMap();
		}

		mSearchEnable = true;

	}

	@OnShowRationale({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
	public void onShowRationale(PermissionRequest request) {
		// The rationale step shows no UI of its own and goes straight on to the system permission
		// request.
		isPermissionGranted = false;
		request.proceed();
	}

	public void replacePoint(Message msg) {
		// Only message 1001 is handled, and only while the view exists. Reclustering takes the
		// same TAG lock that the listeners hold while replacing items, so cluster() never runs
		// during a refill.
		if (mStopHandleMessage || (msg.what != 1001)) return;

		synchronized (TAG) {
			if(mClusterManager ==null) initClusterManager();
			mClusterManager.cluster();
		}
	}

	@Override
	public void startRequestData() {
		// When the base class throws ConnectionException, no request is made. Otherwise, the
		// search runs with MOVE_TYPE_SEARCH, so the camera moves to the first result.
		try {
			super.startRequestData();
		} catch (ConnectionException e) {
			return;
		}
		startRequestData(MOVE_TYPE_SEARCH);
	}


    @Override
    public boolean onClusterItemClick(CustomClusterItem clusterItem) {
        // Show the clicked item in the list that matches the current request type
        int requestType = mMainActivity.getViewModel().getModel().getCurrentRequestType();
        // 1404 and 1423 show a one-row buy list, 1408 and 1425 a store list, the deal and building
        // type pairs their own lists, and other types show nothing. The camera then animates to
        // the item, and the touched flag keeps that idle from searching.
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

    /**
     * Passes the bound state to the base class.
     */
    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
    }

    /**
     * These DialogEvent callbacks have no effect in this fragment.
     */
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
        // Stores the view model from newInstance. onClick checks it to decide who handles the list
        // switch.
        this.mObjListViewModel = mObjListViewModel;
    }

    public void startRequestData(int type) {
        // Each branch records the cache key for its type before sending. The four coordinate
        // builders always get MOVE_TYPE_MAP, whatever type the caller passed, so their listeners
        // never move the camera to the first result. The search builders get the caller's move
        // type. For an unlisted type, no request is sent, and the progress bar stays visible.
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

    /**
     * Response handler for both house searches. It rebuilds the cluster layer from the merged or
     * filtered results and updates the location bar.
     */
    public class BuyListRequestListener extends ResponseHandler<ResBuyListData> {


        private int moveType;

        public BuyListRequestListener(int state, Context context, LifecycleOwner owner) {
            super(context, owner);
            moveType = state;
        }

        @Override
        public void onCompleted(boolean isCanceled, boolean isError) {
            // Hides the progress bar and clears fromMyLocation when the call completes, so camera
            // idles search again.
            mSmoothProgressBar.setVisibility(View.GONE);
            fromMyLocation = false;
        }

        @Override
        public void onSuccess(final ResBuyListData result) {
            // Existing items are removed before the refill. Without a ClusterManager, one is
            // created, which needs the map to be ready.
            if (MapFragment.getClusterManager(MapFragment.this) != null) {
                MapFragment.getClusterManager(MapFragment.this).clearItems();
            } else {
                initClusterManager();
            }

            synchronized (TAG) {
                switch (MapFragment.getCurrentDrawingState(MapFragment.this)) {
                    case NORMAL:
                        // In NORMAL mode, each result is merged into the cached response and
                        // deduplicated through a HashSet, which loses the order: cached [A, B]
                        // plus new [B, C] becomes {A, B, C}. Every cached item becomes a cluster
                        // item, so earlier areas stay on the map.
                        if (mResBuyList == null) {
                            mResBuyList = result;
                        } else {
                            mResBuyList.getListObjects().addAll(result.getListObjects());
                            HashSet<ListObjects> list_objectsHashSet = new HashSet<>(mResBuyList.getListObjects());
                            ArrayList<ListObjects> listObjects2 = new ArrayList<>(list_objectsHashSet);
                            mResBuyList.setListObjects(listObjects2);
                        }
                        for (int i = 0; i < mResBuyList.getListObjects().size(); i++) {

                            ListObjects listObjects = mResBuyList.getListObjects().get(i);
                            double lat = listObjects.getCoordinateY2();
                            double lng = listObjects.getCoordinateX2();
                            LatLng pointLatLng = new LatLng(lat, lng);

                            CustomClusterItem offsetItem = new CustomClusterItem(pointLatLng, listObjects, ClusterType.BUY, listObjects.isIStagingUrl());

                            if (MapFragment.getClusterManager(MapFragment.this) != null) {
                                MapFragment.getClusterManager(MapFragment.this).addItem(offsetItem);
                            }
                        }
                        break;
                    case FILTERED:
                        // In FILTERED mode, the response replaces the cache, and only points
                        // inside the drawn polygon are added. The Point is built as (lat, lng),
                        // the same order createPolygonBounds used for the vertices. With no
                        // polygon, every point is kept. In DRAWING mode, no case matches, and the
                        // layer stays empty.
                        mResBuyList = result;

                        MapFragment.getClusterManager(MapFragment.this).clearItems();
                        for (int i = 0; i < mResBuyList.getListObjects().size(); i++) {

                            ListObjects listObjects = mResBuyList.getListObjects().get(i);
                            double lat = listObjects.getCoordinateY2();
                            double lng = listObjects.getCoordinateX2();
                            LatLng pointLatLng = new LatLng(lat, lng);
                            Point point = new Point(lat, lng);
                            // Only keep the items inside the drawn polygon
                            if (mDrawerPolygon == null || mDrawerPolygon.contains(point)) {
                                CustomClusterItem offsetItem = new CustomClusterItem(pointLatLng, listObjects, ClusterType.BUY, listObjects.isIStagingUrl());

                                if (MapFragment.getClusterManager(MapFragment.this) != null) {
                                    MapFragment.getClusterManager(MapFragment.this).addItem(offsetItem);
                                }
                            }

                        }

                        break;


                }
            }

            MainActivity mMainActivity = MapFragment.this.mMainActivity;
            if (mMainActivity != null) {
                // The model gets only this call's result, not the merged cache. Message 1001 then
                // makes replacePoint recluster.
                mMainActivity.getViewModel().getModel().setResBuyListCoordinate(result);
            }

            if (mHandler != null) {
                mHandler.sendEmptyMessage(1001);
                fromMyLocation = false;

            }

            // 更新搜尋結果
            if (mLocationTypeTxt != null && getActivity() != null && isAdded()) {
                // UI work is posted to the UI thread. A search move centers the camera on the
                // first returned item, or on the search body's center with a no-data toast when
                // the result is empty. The location bar text also reflects whether drawing mode is
                // active.
                getActivity().runOnUiThread(() -> {

                    if (moveType == MapFragment.getMoveTypeSearch()) {
                        ListObjects object = null;
                        if(result.getListObjects() != null){
                            if(result.getListObjects() != null  && result.getListObjects().size() !=0)
                            object = result.getListObjects().get(0);

                            moveCameraAfterSearch(ClusterType.BUY, object);
                            if(object == null){
                                if (!getActivity().isFinishing())
                                    SingleToast.show(getActivity(), getString(R.string.search_result_no_data_map),Toast.LENGTH_SHORT);
                            }
                        }
                    }
                    mLocationTypeTxt.setText(YCStringUtils.getBuyLocationBar(getActivity(), false, MapFragment.getCurrentDrawingState(MapFragment.this) != DrawingStates.NORMAL, result));

                });
            }
        }

    }


    /**
     * Response handler for both deal searches. It has no drawing case: results are always merged
     * and added in full.
     */
    public class DMCRequestListener extends ResponseHandler<ResDealMarketData> {

        private int moveType;

        public DMCRequestListener(int state, Context context, LifecycleOwner owner) {
            super(context, owner);
            this.moveType = state;
        }

        @Override
        public void onCompleted(boolean isCanceled, boolean isError) {
            mSmoothProgressBar.setVisibility(View.GONE);
            fromMyLocation = false;
        }

        @Override
        public void onSuccess(final ResDealMarketData result) {

            if (MapFragment.getClusterManager(MapFragment.this) != null) {
                MapFragment.getClusterManager(MapFragment.this).clearItems();
            } else {
                initClusterManager();

            }

            synchronized (TAG) {
                // Merges and deduplicates the deals the same way as the buy list, then adds every
                // cached deal as a DEAL cluster item.
                if (mResDMList == null) {
                    mResDMList = result;
                } else {
                    mResDMList.getDealObjects().addAll(result.getDealObjects());
                    HashSet<DealObjects> dealObjectsHashSet = new HashSet<>(mResDMList.getDealObjects());
                    ArrayList<DealObjects> dealObjectsListWithoutDuplicates = new ArrayList<>(dealObjectsHashSet);
                    mResDMList.setDealObjects(dealObjectsListWithoutDuplicates);
                }

                for (int i = 0; i < mResDMList.getDealObjects().size(); i++) {

                    DealObjects dealObjects = mResDMList.getDealObjects().get(i);

                    double lat = dealObjects.getCoordinateY2();
                    double lng = dealObjects.getCoordinateX2();
                    LatLng pointLatLng = new LatLng(lat, lng);

                    CustomClusterItem offsetItem = new CustomClusterItem(pointLatLng, dealObjects, ClusterType.DEAL, false);

                    if (MapFragment.getClusterManager(MapFragment.this) != null) {
                        MapFragment.getClusterManager(MapFragment.this).addItem(offsetItem);
                    }

                }
            }

            MainActivity mMainActivity = MapFragment.this.mMainActivity;
            if (mMainActivity != null) {
                mMainActivity.getViewModel().getModel().setResDMCoordinate(result);
            }


            if (mHandler != null) {
                mHandler.sendEmptyMessage(1001);
            }


            // 更新搜尋結果
            if (mLocationTypeTxt != null && getActivity() != null && isAdded()) {
                getActivity().runOnUiThread(() -> {
                    // For a search move, the camera centers on the first deal, or on the deal
                    // search center with a toast when nothing came back. Then the location bar is
                    // updated.
                    if (this.moveType == MapFragment.getMoveTypeSearch()){
                        DealObjects object = null;
                        if(result.getDealObjects() != null){
                            if(result.getDealObjects().size() !=0)
                                object = result.getDealObjects().get(0);

                            moveCameraAfterSearch(ClusterType.DEAL, object);
                            if(object == null){
                                if (!getActivity().isFinishing())
                                SingleToast.show(getActivity(), getString(R.string.search_result_no_data_map),Toast.LENGTH_SHORT);
                            }
                        }
                    }
                    mLocationTypeTxt.setText(YCStringUtils.getDealLocationBar(getActivity(), false, result));
                });
            }
        }

    }

    /**
     * Response handler for both store searches, with the same merge-and-refill steps as the deal
     * handler.
     */
    public class StoreLocationRequestListener extends ResponseHandler<ResStoreLocationData> {

        private int moveType;

        public StoreLocationRequestListener(int state, Context context, LifecycleOwner owner) {
            super(context, owner);
            this.moveType = state;
        }

        @Override
        public void onCompleted(boolean isCanceled, boolean isError) {
            mSmoothProgressBar.setVisibility(View.GONE);
            fromMyLocation = false;
        }

        @Override
        public void onSuccess(final ResStoreLocationData result) {

            if (MapFragment.getClusterManager(MapFragment.this) != null) {
                MapFragment.getClusterManager(MapFragment.this).clearItems();
            } else {
                initClusterManager();
            }

            synchronized (TAG) {
                // Stores are merged into mResSLocation and deduplicated through a HashSet before
                // every cached store becomes a SHOP cluster item.
                if (mResSLocation == null) {
                    mResSLocation = result;
                } else {
                    mResSLocation.getStoreObjects().addAll(result.getStoreObjects());
                    HashSet<Store> storeHashSet = new HashSet<>(mResSLocation.getStoreObjects());
                    ArrayList<Store> storeObjectWithoutDuplicates = new ArrayList<>(storeHashSet);
                    mResSLocation.setStoreObjects(storeObjectWithoutDuplicates);
                }
                for (int i = 0; i < mResSLocation.getStoreObjects().size(); i++) {

                    Store storeObject = mResSLocation.getStoreObjects().get(i);
                    double lat = storeObject.getCoordinateY2();
                    double lng = storeObject.getCoordinateX2();
                    LatLng pointLatLng = new LatLng(lat, lng);

                    CustomClusterItem offsetItem = new CustomClusterItem(pointLatLng, storeObject, ClusterType.SHOP, false);

                    if (MapFragment.getClusterManager(MapFragment.this) != null) {
                        MapFragment.getClusterManager(MapFragment.this).addItem(offsetItem);
                    }

                }
            }

            MainActivity mMainActivity = MapFragment.this.mMainActivity;
            if (mMainActivity != null) {
                mMainActivity.getViewModel().getModel().setResStoreLocationCoordinate(result);
            }


            if (mHandler != null) {
                mHandler.sendEmptyMessage(1001);
            }

            if (mLocationTypeTxt != null && getActivity() != null && isAdded()) {
                getActivity().runOnUiThread(() -> {
                    // Unlike the buy and deal handlers, the camera moves only when the search
                    // returned stores. An empty store search leaves the camera in place and shows
                    // no toast.
                    if (this.moveType == MapFragment.getMoveTypeSearch() && result.getStoreObjects() != null && result.getStoreObjects().size() != 0) {
                        Store object = null;
                        if(result.getStoreObjects() != null){
                            if(result.getStoreObjects().size() != 0)
                                object = result.getStoreObjects().get(0);

                            moveCameraAfterSearch(ClusterType.SHOP, object);
                            if(object == null){
                                if (!getActivity().isFinishing())
                                    SingleToast.show(getActivity(), getString(R.string.search_result_no_data_map),Toast.LENGTH_SHORT);
                            }

                        }

                    }
                    mLocationTypeTxt.setText(YCStringUtils.getShopLocationBar(getActivity(), false, result));
                });
            }

        }


    }

    /**
     * Response handler for both building searches, following the same merge, refill and recluster
     * steps as the store handler.
     */
    public class BuildingRequestListener extends ResponseHandler<ResBuildingListData> {

        private int moveType;
        public BuildingRequestListener(int state, Context context, LifecycleOwner owner) {
            super(context, owner);
            this.moveType = state;
        }

        @Override
        public void onCompleted(boolean isCanceled, boolean isError) {
            mSmoothProgressBar.setVisibility(View.GONE);
            fromMyLocation = false;
        }

        @Override
        public void onSuccess(final ResBuildingListData result) {

            if (MapFragment.getClusterManager(MapFragment.this) != null) {
                MapFragment.getClusterManager(MapFragment.this).clearItems();
            } else {
                initClusterManager();
            }

            synchronized (TAG) {
                // Buildings are merged and deduplicated like the other types, and their positions
                // come from getLat and getLng.
                if (mResBuildingList == null) {
                    mResBuildingList = result;
                } else {
                    mResBuildingList.getBuildings().addAll(result.getBuildings());
                    final HashSet<BuildingObject> buildingObjectsSet = new HashSet<>(mResBuildingList.getBuildings());
                    final ArrayList<BuildingObject> buildingObjectsWithoutDuplicates = new ArrayList<>(buildingObjectsSet);
                    mResBuildingList.setBuildings(buildingObjectsWithoutDuplicates);
                }

                for (int i = 0; i < mResBuildingList.getBuildings().size(); i++) {

                    BuildingObject buildingObject = mResBuildingList.getBuildings().get(i);
                    double lat = buildingObject.getLat();
                    double lng = buildingObject.getLng();
                    LatLng pointLatLng = new LatLng(lat, lng);

                    CustomClusterItem offsetItem = new CustomClusterItem(pointLatLng, buildingObject, ClusterType.BUILDING, false);
                    if (MapFragment.getClusterManager(MapFragment.this) != null) {
                        MapFragment.getClusterManager(MapFragment.this).addItem(offsetItem);
                    }

                }
            }

            MainActivity mMainActivity = MapFragment.this.mMainActivity;
            if (mMainActivity != null) {
                mMainActivity.getViewModel().getModel().setResBuildingList(result);
            }

            if (mHandler != null) {
                mHandler.sendEmptyMessage(1001);
            }

            if (mLocationTypeTxt != null && getActivity() != null && isAdded()) {
                getActivity().runOnUiThread(() -> {


                    // As with stores, only a non-empty search result moves the camera to the first
                    // building.
                    if (this.moveType == MapFragment.getMoveTypeSearch() && result.getBuildings() != null && result.getBuildings().size() != 0) {

                        BuildingObject object = null;
                            if(result.getBuildings() != null){
                                if(result.getBuildings().size() != 0)
                                    object = result.getBuildings().get(0);

                                moveCameraAfterSearch(ClusterType.BUILDING, object);
                                if(object == null){
                                    if (!getActivity().isFinishing())
                                        SingleToast.show(getActivity(), getString(R.string.search_result_no_data_map),Toast.LENGTH_SHORT);
                                }
                            }
                    }

                    mLocationTypeTxt.setText(YCStringUtils.getBuildingLocationBar(getActivity(), false, result));
                });
            }

        }
    }



    /**
     * Handles the reply to a followed search condition. The type, 1802 or 1803, selects the
     * success image.
     */
    public class FollowSearchConditionListener extends ResponseHandler<ResSearchFollowData> {

        private int type;

         public FollowSearchConditionListener(int type, Context context, LifecycleOwner owner) {
            super(context, owner);
            this.type = type;
        }

        @Override
        public void onCompleted(boolean isCanceled, boolean isError) {
            // Runs on completion whatever the outcome, re-enabling the subscribe button that
            // onClick disabled.
            MapFragment.getBtnSubscribe(MapFragment.this).setEnabled(true);
        }

        @Override
        public void onError(ResSearchFollowData result, String errorCode, String errorMessage, String title, boolean isShowError) {
            super.onError(result, errorCode, errorMessage, title, isShowError);
            // On error, the animation image is hidden, so no success image stays on screen.
            mImgAnim.setVisibility(View.GONE);
        }

        @Override
        public void onSuccess(final ResSearchFollowData result) {

            // 1802: followed a house search, 1803: followed a deal search
            if(type == 1802){
                // set the img according to the search hint
                mImgAnim.setBackgroundResource(R.drawable.add_successed_searchhouse);

                // ImageUtils.startFollowAnim runs the animation with the image and the subscribe
                // button. Any other type hides the image instead.
                ImageUtils.startFollowAnim(mImgAnim, MapFragment.getBtnSubscribe(MapFragment.this));
            }else if (type == 1803){
                // set the img according to the search hint
                mImgAnim.setBackgroundResource(R.drawable.add_successed_searchdeal);

                ImageUtils.startFollowAnim(mImgAnim, MapFragment.getBtnSubscribe(MapFragment.this));
            }else{
                mImgAnim.setVisibility(View.GONE);
            }
        }
    }
}
