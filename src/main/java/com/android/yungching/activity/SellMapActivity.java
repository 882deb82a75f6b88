/*
 * Shows properties for sale around a coordinate passed in the intent, either as a sortable list or
 * as clustered markers on a Google map. onCreate reads the coordinate, builds the views and sends
 * a request whose response replaces mData, refills the list adapter and sets isNeedRefresh, so
 * later camera-idle events rebuild the cluster items from mData. Tapping a cluster or a marker
 * fills a second adapter and slides a short list up over the map; camera moves hide it again
 * unless the move came from that tap, which mClickItem records. The floating button and the menu
 * items switch isList between list and map, and startRequestData disables the menu until the
 * response completes.
 */
package com.android.yungching.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.adapter.building.BuildingSellAdapter;
import com.android.yungching.adapter.sell.SaleListAdapter;
import com.android.yungching.data.Constants;
import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.data.api.sell.request.PosSellSale;
import com.android.yungching.data.api.sell.response.ResSellSaleData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.data.enum_.ClusterType;
import com.android.yungching.data.enum_.SaleListType;
import com.android.yungching.data.enum_.Sequence;
import com.android.yungching.fragment.BuildingDialogFragment;
import com.android.yungching.listener.YCAdapterListener;
import com.android.yungching.maps.CustomClusterItem;
import com.android.yungching.maps.CustomClusterItemRenderer;
import com.android.yungching.progressbar.SmoothProgressBar;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.AdjustHeightListView;
import com.android.yungching.view.DividerItem;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.nineoldandroids.view.ViewPropertyAnimator;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's hardware-identifier warning is suppressed because ANDROID_ID is read as the fallback
 * device UID in both requests.
 */
@SuppressLint({"HardwareIds"})
public class SellMapActivity extends BaseActivity implements YCAdapterListener
                                                           ,OnMapReadyCallback
                                                           ,GoogleMap.OnCameraIdleListener
                                                           ,ClusterManager.OnClusterClickListener<CustomClusterItem>
                                                           ,ClusterManager.OnClusterItemClickListener<CustomClusterItem>
                                                           {
	private RecyclerView mRecyclerView;
	private BuildingSellAdapter  mSellAdapter;
	// Sort order sent with each request; starts at 1 and is replaced by the value of the chosen
	// sort menu item.
	private int  mSequence = 1;
	// This default is replaced in onCreate by the BUNDLE_LATLNG extra, which then serves as the
	// request centre, the initial camera target and the home marker position.
	private LatLng mLatLng  = new LatLng(Constants.defaultLatitude, Constants.defaultLongitude);
	// True shows the recycler list, false shows the map.
	private boolean isList  = true;
	// Set after the first successful response and never reset here, so from then on every
	// camera-idle event clears and re-adds all cluster items.
	private boolean isNeedRefresh = false;

    // Replaced as a whole by each successful response, not appended to; it is also the source of
    // the cluster items.
    private List<ListObjects> mData = new ArrayList<ListObjects>();

	private GoogleMap mGoogleMap;
	private ClusterManager<CustomClusterItem> mClusterManager;
	private CustomClusterItemRenderer mClusterRenderer;
	FloatingActionButton fabMap;

	private MenuItem mMenuMap;
	private MenuItem mMenuList;
	private MenuItem mMenuSort;

	private TextView mEmptyView;

	private View mMapView;

	private SmoothProgressBar mSmoothProgressBar;

	private AdjustHeightListView mMapList;
	private SaleListAdapter mMapSellAdapter;
    // Tracks whether the bottom list over the map is shown, so that back hides it before leaving
    // the screen.
    private boolean mMapListShow = false;
    // Set by cluster and marker taps so that the camera animation they start does not hide the
    // list they just opened; cleared in onCameraIdle.
    private boolean mClickItem = false;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_sell_sale_objects);
		mLatLng = getIntent().getParcelableExtra("BUNDLE_LATLNG");
		setupToolbar();
		setupViews();
		// The map may not be ready yet: onMapReady adds whatever mData holds at that point, and
		// data that arrives later reaches the map at a camera-idle event through isNeedRefresh.
		startRequestData();
	}


	private void setupToolbar(){
		Toolbar toolbarActionBar = (Toolbar)findViewById(R.id.toolbar);
		setSupportActionBar(toolbarActionBar);
		getSupportActionBar().setDisplayShowTitleEnabled(false);

		if(getSupportActionBar() != null){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}

		TextView tvTitle = (TextView)toolbarActionBar.findViewById(R.id.txt_toolbar_title);
		tvTitle.setText(getString(R.string.fragment_sell_sell_title));

	}

	private void setupViews() {
		mRecyclerView = (RecyclerView)findViewById(R.id.recycler_sell_sale);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(layoutManager);
		// Passing this as listener routes row taps to onObjectClick and paging to onLoadMore.
		mSellAdapter = new BuildingSellAdapter(this, SaleListType.SELL_LIST, "SellMapActivity", this);
		mRecyclerView.setAdapter(mSellAdapter);

		int padding = getResources().getDimensionPixelSize(R.dimen.divider_padding);
		DividerItem dividerItem = new DividerItem(getResources().getDrawable(R.drawable.divider_gray), padding, padding);
		mRecyclerView.addItemDecoration(dividerItem);

		mMapList = (AdjustHeightListView)findViewById(R.id.list_sell_sale);
		mMapList.setRequestType(1701);
		mMapSellAdapter = new SaleListAdapter(this, this);
		mMapList.setAdapter(mMapSellAdapter);

		mSmoothProgressBar = (SmoothProgressBar)findViewById(R.id.smprogressbar);
		Interpolator interpolator = new DecelerateInterpolator();
		Drawable drawable = new SmoothProgressDrawable.Builder(this).interpolator(interpolator).build();
		mSmoothProgressBar.setIndeterminateDrawable(drawable);
		mSmoothProgressBar.setVisibility(View.GONE);

		mEmptyView = (TextView)findViewById(R.id.txt_sell_empty_view);

		mMapView = findViewById(R.id.lay_sell_sale_map);

		// An existing map fragment is reused, for example after recreation; otherwise a new one is
		// added to the same container, and either way onMapReady is called asynchronously.
		SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.lay_sell_sale_map);
		if (mapFragment == null) {
			mapFragment = SupportMapFragment.newInstance();

			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.add(R.id.lay_sell_sale_map, mapFragment);
			fragmentTransaction.commit();
		}

		mapFragment.getMapAsync(this);


		// Get FloatingActionButton
		fabMap = (FloatingActionButton) findViewById(R.id.fab_map);
		// The floating button only leads into map mode; the list menu item leads back.
		fabMap.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isList = false;
				setupMenu(true);
				switchView();
			}
		});
	}

	// Only swaps the map and the recycler view; the empty-text view is left as it was.
	private void switchView(){
		if(mMapView == null || mRecyclerView == null) return;

		mMapView.setVisibility(isList ? View.GONE : View.VISIBLE);
		mRecyclerView.setVisibility(isList ? View.VISIBLE : View.GONE);

	}

	// Does nothing until onCreateOptionsMenu has created the items, so the call made during
	// onCreate's request has no effect. The map item is only enabled or disabled here, never made
	// visible, so map mode is reached through the floating button, which is made invisible while
	// the map shows.
	private void setupMenu(boolean isEnable) {
		if(mMenuList == null || mMenuMap == null || mMenuSort == null) return;
		mMenuList.setVisible(!isList);
		mMenuSort.setVisible(isList);
		if(isList) fabMap.setVisibility(View.VISIBLE);
		else  fabMap.setVisibility(View.INVISIBLE);
		mMenuList.setEnabled(isEnable);
		mMenuMap.setEnabled(isEnable);
		mMenuSort.setEnabled(isEnable);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Group ids 3003, 3004 and 3005 are what onOptionsItemSelected uses to tell sort, map and
		// list items apart.
		mMenuMap = menu.add(3004, 0, 0, R.string.menu_map_mode);
		mMenuMap.setIcon(R.drawable.ic_fab_map);
		mMenuMap.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		mMenuMap.setVisible(false);

		mMenuList = menu.add(3005, 0, 1, R.string.menu_list_mode);
		mMenuList.setIcon(R.drawable.ic_fab_list);
		mMenuList.setShowAsActionFlags(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		mMenuList.setVisible(false);

		// Sequence adds the sort choices in group 3003 and returns the item kept for showing,
		// hiding and enabling.
		mMenuSort = Sequence.setMenuItems(3003, menu, 2);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		if (item.getItemId() == android.R.id.home) {
			finish();
		}else if(item.getGroupId() == 3003){
			if(item.isCheckable()) item.setChecked(true);
			// A new sort order sends a fresh request, which replaces both the list and the map
			// data.
			mSequence = Sequence.getSequenceById(3003, item.getItemId()).getItemValue();
			startRequestData();
		}else if(item.getGroupId() == 3004){
			isList = false;
			setupMenu(true);
			switchView();
		}else if(item.getGroupId() == 3005){
			isList = true;
			setupMenu(true);
			switchView();
		}
		// Every selection, including handled ones, is still passed to the superclass.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onLoadMore() {
		startRequestData();
	}

	// The device UID comes from preferences, falling back to ANDROID_ID; the member token defaults
	// to an empty string. Y2 carries latitude and X2 longitude, the same mapping startCluster
	// reads back.
	private void startRequestData(){
		mSmoothProgressBar.setVisibility(View.VISIBLE);
		setupMenu(false);
		final PosSellSale pos = new PosSellSale();
		pos.setMethod("Inquire");
		pos.setDeviceUid(Utils.getDataFromSharedPreference(this, "PREF_KEY_UUID", Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
		pos.setMemberToken(Utils.getDataFromSharedPreference(this, "PREF_KEY_MEMBER_TOKEN", ""));
		pos.setOSType(1);
		pos.setCoordinateY2(mLatLng.latitude);
		pos.setCoordinateX2(mLatLng.longitude);

		pos.setSequence(mSequence);

		// The call is asynchronous; the handler below runs once the response or failure arrives.
		DataProvider.getInstance()
				.getServerAPI()
				.sellCaseListV2(pos.getMemberToken(),
								pos.getDeviceUid(),
								pos.getOSType(),
								pos.getSequence(),
				                pos.getCoordinateY2(),
				                pos.getCoordinateX2())
				.enqueue(new ResponseHandler<ResSellSaleData>(this, this){
			@Override
			public void onCompleted(boolean isFail, boolean isSystemError){
				// Runs after success or failure, restoring the progress bar and the menu that the
				// request start disabled.
				mSmoothProgressBar.setVisibility(View.GONE);
				setupMenu(true);
				setupEmptyView(isFail ? mData : null);
			}

			@Override
			public void onSuccess( final ResSellSaleData response) {
				mData =  response.getSaleCaseList();
				mSellAdapter.dataChange(mData);
				// Lets the next camera-idle event load these results into the cluster manager.
				isNeedRefresh = true;
			}
		});
	}

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        if (googleMap != null) {
            try {
                // Any user pan or zoom closes the bottom list, but moves started by a cluster or
                // marker tap leave it open.
                mGoogleMap.setOnCameraMoveListener(() -> {
                    if(!mClickItem){
                        setMapListViewVisibility(View.GONE);
					}
				});

                // Tapping an empty spot recentres the camera there.
                mGoogleMap.setOnMapClickListener(mapClickLatLng -> {
                    mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(mapClickLatLng));
                });

                // All gestures are turned off and then only scroll and zoom are turned back on, so
                // rotate and tilt stay disabled.
                UiSettings settings = mGoogleMap.getUiSettings();
                settings.setAllGesturesEnabled(false);
				settings.setScrollGesturesEnabled(true);
				settings.setZoomGesturesEnabled(true);
				settings.setZoomControlsEnabled(false);

                // Starts at zoom 17 centred on the coordinate from the intent.
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mLatLng.latitude, mLatLng.longitude),17));

            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }

        // The first call creates the cluster manager and adds the items mData holds at this
        // moment, which may be none yet.
        startCluster(true);
        addHomeMark();

    }

	// This marker is added straight to the map, not to the cluster manager, so clearItems in
	// startCluster leaves it in place.
	private void addHomeMark() {
		if(mLatLng == null || mGoogleMap == null) return;
		MarkerOptions markerOptions = new MarkerOptions();
		markerOptions.position(new LatLng(mLatLng.latitude, mLatLng.longitude));
		markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.mappin_houseonthemap));
		mGoogleMap.addMarker(markerOptions);
	}

	@Override
    public void onCameraIdle() {
        startCluster(isNeedRefresh);
        mClickItem = false;
    }

    // The renderer doubles as the one-time initialisation guard; with isAdd false the existing
    // items are only regrouped.
    private void startCluster(boolean isAdd) {
        if(mGoogleMap == null) return;
		if(mClusterRenderer == null){
			mClusterManager =  new ClusterManager<CustomClusterItem>(this, mGoogleMap);
			mClusterRenderer = new CustomClusterItemRenderer(this,mGoogleMap, mClusterManager);
			mClusterManager.setRenderer(mClusterRenderer);
			mClusterManager.setOnClusterClickListener(this);
			mClusterManager.setOnClusterItemClickListener(this);

			// Camera-idle, marker and info-window events go through the cluster manager, which
			// dispatches taps to onClusterClick and onClusterItemClick.
			mGoogleMap.setOnCameraIdleListener(this);
			mGoogleMap.setOnMarkerClickListener(mClusterManager);
			mGoogleMap.setOnInfoWindowClickListener(mClusterManager);
		}
		if(isAdd){

			// Clearing first keeps repeated refreshes from stacking duplicate markers.
			mClusterManager.clearItems();

			for(ListObjects sellObject :  mData){
				double lat = sellObject.getCoordinateY2();
				double lng = sellObject.getCoordinateX2();

				LatLng latLng = new LatLng(lat, lng);
				CustomClusterItem clusterItem = new CustomClusterItem(latLng, sellObject, ClusterType.SELL_OBJECT, false);
				mClusterManager.addItem(clusterItem);
			}
		}

		// Called even when nothing was added, so existing items are regrouped for the current
		// camera.
		mClusterManager.cluster();
    }

	// Receives taps from both adapters; only house rows and deal memos react.
	@Override
	public void onObjectClick(Object data, ClickType clickType) {
		switch (clickType){
			case HOUSE: goDetail((ListObjects)data); break;

			case DEAL_MEMO :
				// A deal memo opens a dialog showing the deal's note, keyed by the click type's
				// id.
				BuildingDeal buildingDeal = (BuildingDeal) data;
				BuildingDialogFragment.newInstance(clickType.getId(), buildingDeal.getNote()).show(getSupportFragmentManager(), "dialog");
				break;
			default:break;
		}
	}

	// Builds a detail request for the tapped case and hands it, serialised, to SubActivity
	// together with fragment tag 2 and the case name as title.
	private void goDetail(ListObjects object){
		PosDetail pos = new PosDetail();
		pos.setCaseID(object.getCaseID());
		pos.setCaseSID(object.getCaseSID());
		pos.setDeviceUid(Utils.getDataFromSharedPreference(this, "PREF_KEY_UUID", Settings.Secure.getString(getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
		pos.setOSType(1);
		pos.setMemberToken(Utils.getDataFromSharedPreference(this, "PREF_KEY_MEMBER_TOKEN", ""));
		pos.setRefererType(2);
		pos.setMethod("Inquire");

		Intent intent = new Intent(this, SubActivity.class);
		Bundle args = new Bundle();
		args.putInt("BUNDLE_FRAG_TAG", 2);
		args.putSerializable("BUYLIST_COORDINATE", pos);
		args.putString("BUNDLE_SUBACITVITY_TITLE", object.getCaseName());
		intent.putExtras(args);
		startActivity(intent);
	}


	// An empty or null list hides the recycler and shows the no-data message; otherwise the
	// recycler is shown.
	private void setupEmptyView(List<?> data) {
		if(mRecyclerView == null || mEmptyView == null) return;
		if(data == null || data.size() ==0){
			mRecyclerView.setVisibility(View.GONE);
			mEmptyView.setVisibility(View.VISIBLE);
			mEmptyView.setText(R.string.search_result_no_data_map);
		}else{
			mRecyclerView.setVisibility(View.VISIBLE);
			mEmptyView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onBackPressed() {

	    // Back first closes the map's bottom list and leaves the screen only on the next press.
	    if(mMapListShow){
	        setMapListViewVisibility(View.GONE);
        }else {
            super.onBackPressed();
        }
    }

		// Slides the list in from the container's bottom edge, leaving one row, or two when it
		// holds more than one item, visible. With rows of 100 px, a 1000 px container and 5 items,
		// margin is 1000 - 200 = 800, so the list animates to a translation of 800 and the map
		// gets 200 px of bottom padding. Hiding moves it back to the container height and fades it
		// out rather than setting it GONE.
		private void setMapListViewVisibility(int visibility) {
			mMapListShow = (visibility == View.VISIBLE);
			int margin = 0;
			View container = findViewById(R.id.lay_sell_sale_container);
			if (mMapList != null) {
				int count = (mMapList.getCount() > 1) ? 2 : 1; //If list count is more than 1 items, show 2 items.
				int perHeight = Math.round(getResources().getDimension(R.dimen.sell_list_min_height));
				int height = container.getHeight();
				margin = height - (perHeight * count);

				if (visibility == View.VISIBLE) {
					mMapList.setX(0);
					mMapList.setY(container.getHeight());
					ViewPropertyAnimator.animate(mMapList).translationX(0).translationY(margin);
					ViewPropertyAnimator.animate(mMapList).alpha(1f);
					mMapList.setVisibility(View.VISIBLE);

					// The padding keeps the map's centre and controls clear of the visible rows.
					if(mGoogleMap != null) mGoogleMap.setPadding(0, 0, 0, (perHeight * count));

				}
				if (visibility == View.GONE) {
					ViewPropertyAnimator.animate(mMapList).translationX(0).translationY(container.getHeight());
					ViewPropertyAnimator.animate(mMapList).alpha(0f);

					if(mGoogleMap != null) mGoogleMap.setPadding(0, 0, 0, 0);

				}
				// Each show or hide resets the list to its first row.
				mMapList.smoothScrollToPosition(0);

			}
		}

	@Override
	public boolean onClusterClick(Cluster<CustomClusterItem> cluster) {

        ArrayList<ListObjects> showList = new ArrayList<>();
        for (CustomClusterItem item : cluster.getItems()) {
            ListObjects object = item.getListObjects();

            showList.add(object);
        }

        showList(showList);
        mClickItem = true;

        if(mGoogleMap != null) mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(cluster.getPosition()));

        return true;
	}

	private void showList(ArrayList<ListObjects> showList) {
		// The adapter is refilled before setMapListViewVisibility reads the list count to size the
		// visible rows.
		if(mMapSellAdapter != null)mMapSellAdapter.dataChange(showList);
		setMapListViewVisibility(View.VISIBLE);

	}


	@Override
	public boolean onClusterItemClick(CustomClusterItem item) {

        ArrayList<ListObjects> showList = new ArrayList<>();

        ListObjects object = item.getListObjects();

        showList.add(object);

        showList(showList);

        mClickItem = true;

        if(mGoogleMap != null) mGoogleMap.animateCamera(CameraUpdateFactory.newLatLng(item.getPosition()));
        return true;
	}
}
