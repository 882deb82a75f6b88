package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import com.android.yungching.adapter.BuildingListAdapter;
import com.android.yungching.adapter.BuyListAdapter;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.FollowEvent;
import com.android.yungching.bus.LoginEvent;
import com.android.yungching.data.Configs;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.Constants;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.GlobalDataObject;
import com.android.yungching.data.YcLog;
import com.android.yungching.data.enum_.DrawingStates;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.maps.CustomClusterItem;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.AdjustHeightListView;
import com.android.yungching.view.TouchableWrapper;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.view.polygon.MapDrawerLayout;
import com.android.yungching.viewmodel.DialogEvent;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.maps.android.clustering.ClusterManager;
import com.squareup.otto.Subscribe;

import veldedex.housefun.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@SuppressLint("HardwareIds")
@RuntimePermissions
public class MapFragment extends BaseMVVMFragment implements 
		View.OnClickListener,
		DialogEvent,
		TouchableWrapper.TouchEventCallback,
		OnMapReadyCallback,
		GoogleMap.OnCameraIdleListener,
		MapDrawerLayout.OnDrawResult,
		ClusterManager.OnClusterClickListener<CustomClusterItem>,
		ClusterManager.OnClusterItemClickListener<CustomClusterItem> {

	private View mMainView;
	private GoogleMap mGoogleMap;
	private AdjustHeightListView mListView;
	private View mObjectListView;

	private MapDrawerLayout mDrawerLayout;
	private View mMapView;
	private CardView mBtnPolygon;
	private CardView mBtnSubscribe;
	private RelativeLayout mBtnBottom;
	private TextView mViewButtonPolygon;
	private FloatingActionButton mBtnMyLocation;
	private FloatingActionButton mBtnToList;

	private BuildingListAdapter mBListAdapter;
	private BuyListAdapter mBuyListAdapter;
	private ClusterManager<CustomClusterItem> mClusterManager;
	private WarningDialog mDialog;
	private ImageView mImgAnim;
	private TextView mLocationTypeTxt;
	private SupportMapFragment mMapFragment;
	private View mStreetView;

	private boolean mStopHandleMessage = false;
	private GoogleApiClient mClient;

	private boolean isPermissionGranted = false;
	private boolean backFromPermission = false;
	private boolean fromMyLocation = false;

	private String mCaseSID = "";
	private int mCommunityID = 0;

	private boolean mSearchEnable = true;
	private ArrayList<LatLng> mDrawerVertexList = new ArrayList<>();
	private DrawingStates mCurrentDrawingState = DrawingStates.NORMAL;
	private GoogleMap.OnMapClickListener mMapOnClickListener;
	private AdapterView.OnItemClickListener mListItemClickListener;

	private static final String TAG;
	private static int MOVE_TYPE_SEARCH = 0;
	private static int MOVE_TYPE_MAP = 1;
	String nowPage;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(!Configs.REQUEST_LOCATION_FLAG){
			Configs.REQUEST_LOCATION_FLAG=true;
			MapFragmentPermissionsDispatcher.needLocationWithPermissionCheck(this);
		}
		backFromPermission = false;
		fromMyLocation = false;
		if (getActivity() != null){
			mClient = new GoogleApiClient.Builder(getActivity()).addApi(LocationServices.API)
					.addConnectionCallbacks(new GoogleApiClient.ConnectionCallbacks() {
						@Override
						public void onConnected(Bundle connectionHint) {
							YcLog.v(MapFragment.getLogTag() ,"Location Services is connecting to client.");
							if (MapFragment.getClient(MapFragment.this) == null || MapFragment.getGoogleMap(MapFragment.this) ==null){
								SingleToast.show(getActivity(), getString(R.string.toast_cannot_find_location), Toast.LENGTH_LONG);
								return;
							}
							if (MapFragment.isPermissionGranted(MapFragment.this)){
								if (MapFragment.this.mMainActivity.getViewModel().getModel().getLatLng()!=null){
									LatLng latLng = MapFragment.this.mMainActivity.getViewModel().getModel().getLatLng();
									MapFragment.getGoogleMap(MapFragment.this).moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17));
									startRequestData(MapFragment.getMoveTypeSearch());
								}else{
									try {
										if (getActivity()!=null){
											LocationServices.getFusedLocationProviderClient(getActivity()).getLastLocation().addOnSuccessListener(getActivity(), location -> {
												if (location != null){
													if (MapFragment.getGoogleMap(MapFragment.this) != null)	{
														MapFragment.getGoogleMap(MapFragment.this).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(location.getLatitude(), location.getLongitude()), 17));
													}
													LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
													if (locationManager !=null){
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
								MapFragment.getGoogleMap(MapFragment.this).moveCamera(CameraUpdateFactory
										.newLatLngZoom(new LatLng(Constants.defaultLatitude, Constants.defaultLongitude), 17));
								startRequestData(MapFragment.getMoveTypeSearch());
							}
						}

						@Override
						public void onConnectionSuspended(int cause) {
						}
					}).addOnConnectionFailedListener(MapFragment.this::onConnectionFailed).build();
		}

		mClient.connect();
		BusProvider.getInstance().register(this);

		getChildFragmentManager().l1(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		mMapFragment = SupportMapFragment.newInstance();
		FragmentTransaction ft = getChildFragmentManager().q();
		ft.b(R.id.frame_map, mMapFragment);
		ft.i();
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mMainView = inflater.inflate(R.layout.content_map, container, false);
		mListView = mMainView.findViewById(android.R.id.list);
		mListView.setOnItemClickListener(mListItemClickListener);
		mListView.setDividerHeight(0);
		mListView.setDivider(null);

		mStreetView = mMainView.findViewById(R.id.img_street_view);
		mStreetView.setOnClickListener(this);

		mSmoothProgressBar = mMainView.findViewById(R.id.smprogressbar);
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

		ViewGroup touchView =  new TouchableWrapper(getActivity(), MapFragment.this);
		touchView.addView(mMainView);

		if(mMainActivity!=null){
			mMainActivity.getViewModel().onFragmentShow(this);
			if(mMainActivity.getViewModel()!=null && mMainActivity.getViewModel().getModel()!=null){
				Utils.updateDisplayModeStatus(mMainActivity, mMainActivity.getViewModel().getModel().getCurrentRequestType(), 0);
			}
		}


		mStopHandleMessage = false;
		mDialog = new WarningDialog(getActivity(), 0);

		mBtnPolygon = mMainView.findViewById(R.id.btn_bottom_polygon);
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
		if(mClient!=null) mClient.disconnect();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mStopHandleMessage = true;
	}

	@Override
	public void onDisplayModeChange() {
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
		mCurrentDrawingState = DrawingStates.FILTERED;
		mDrawerVertexList = vertexList;
		drawPolygonOnMap();
		createPolygonBounds();
		updateDrawerUI();
		startRequestData(MOVE_TYPE_MAP);
	}

	@Override
	public void onDrawTooSmall() {
		mCurrentDrawingState = DrawingStates.NORMAL;
		updateDrawerUI();
		SingleToast.show(getActivity(), getString(R.string.error_polygon_too_small), Toast.LENGTH_SHORT);
	}

	@Subscribe
	public void onFollowChanged(FollowEvent event){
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

		if(type == 1406 || type == 1424){
			if(mMainActivity!=null && mMainActivity.getViewModel()!=null && mMainActivity.getViewModel().getModel()!=null){
				mMainActivity.getViewModel().getModel().setCurrentRequestType(type);
				setListViewVisibility(View.GONE,View.GONE);
			}
			return;
		}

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
				uiSettings.setAllGesturesEnabled(false);
				uiSettings.setScrollGesturesEnabled(true);
				uiSettings.setZoomGesturesEnabled(true);
				uiSettings.setZoomControlsEnabled(false);

				mGoogleMap.setOnMapClickListener(mMapOnClickListener);
				mGoogleMap.moveCamera(CameraUpdateFactory
						.newLatLngZoom(new LatLng(Constants.defaultLatitude, Constants.defaultLongitude), 17));

			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}

		if (mClusterManager == null) {
			initClusterManager();
		}
		if(mDrawerLayout!=null) mDrawerLayout.onMapReady(googleMap, this);
	}

	@OnNeverAskAgain()
	public void onNeverAskAgain() {
		isPermissionGranted = false;
		if (mDialog != null && !mDialog.isShowing() && !isPermissionGranted) {
			mDialog.show();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mClusterManager != null) mClusterManager.e();
		if (mGoogleMap != null) {
			mState.setCameraPosition(mGoogleMap.getCameraPosition());
			Constants.position = mGoogleMap.getCameraPosition();
		}
	}

	@OnPermissionDenied
	public void onPermissionDenied() {
		isPermissionGranted = false;
		if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		backFromPermission = true;
		MapFragmentPermissionsDispatcher.onRequestPermissionsResult(this,requestCode, grantResults);
	}

	@Override
	public void onRequestTypeChange(){
		super.onRequestTypeChange();
		setupViews();
		startRequestData();
		mMainActivity.getViewModel().setActionBarStatus(mMainActivity, mMainActivity.getViewModel().getModel().getCurrentRequestType());
	}

	@Override
	public void onResume() {
		super.onResume();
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

		if(!backFromPermission){
			initMap();
		}

		mSearchEnable = true;

	}

	@OnShowRationale()
	public void onShowRationale(PermissionRequest request) {
		isPermissionGranted = false;
		request.proceed();
	}

	public void replacePoint(Message msg) {
		if (mStopHandleMessage || (msg.what != 1001)) return;

		synchronized (TAG) {
			if(mClusterManager ==null) initClusterManager();
			mClusterManager.f();
		}
	}

	@Override
	public void startRequestData() {
		try {
			super.startRequestData();
		} catch (ConnectionException e) {
			return;
		}
		startRequestData(MOVE_TYPE_SEARCH);
	}
}
