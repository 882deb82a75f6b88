/*
 * Shows recorded deals around one house on a clustered map and reacts to events from
 * HouseDealViewModel. The view model supplies the house coordinates, the deal list, and a state
 * pair whose first value is an event code. This activity maps each code to a screen: photos, note,
 * filter sheet, history, source description, login prompt, or closing with an empty-data result.
 * The map arrives asynchronously, so deals are drawn both when the list changes and in onMapReady,
 * and whichever comes last succeeds. Taps on clusters or single markers hand their deals to the
 * view model's bottom sheet, and a tap on empty map hides it.
 */
package com.android.yungching.mvvm.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.android.yungching.activity.BaseActivity;
import com.android.yungching.activity.DealSourceDescriptionActivity;
import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.PhotoGalleryActivity;
import com.android.yungching.data.PhotoViewParams;
import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.data.api.wapi.objects.detail.Pictures;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.data.enum_.ClusterType;
import com.android.yungching.fragment.BuildingDialogFragment;
import com.android.yungching.maps.CustomClusterItem;
import com.android.yungching.maps.CustomClusterItemRenderer;
import com.android.yungching.mvvm.viewModel.HouseDealViewModel;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.gson.Gson;

import veldedex.housefun.R;
import veldedex.housefun.databinding.ActivityHouseDealTradeBinding;
import veldedex.housefun.databinding.ViewDealFilterBottomSheetBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HouseDealTradeActivity extends BaseActivity implements OnMapReadyCallback,
        ClusterManager.OnClusterClickListener<CustomClusterItem>, ClusterManager.OnClusterItemClickListener<CustomClusterItem> {
    private ActivityHouseDealTradeBinding binding;
    private HouseDealViewModel viewModel;
    /**
     * The sheet from the latest showFilter call, kept so that a 106 event can dismiss it.
     */
    private BottomSheetDialog filterDialog;
    private GoogleMap googleMap;
    /**
     * Null until onMapReady; showDealsOnMap uses that to wait for the map.
     */
    private ClusterManager<CustomClusterItem> clusterManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_house_deal_trade);
        // Scoped to this activity, so the filter sheet binds to the same instance and the state
        // survives rotation.
        viewModel = new ViewModelProvider(this).get(HouseDealViewModel.class);
        binding.setViewModel(viewModel);
        // Without a lifecycle owner, the layout's LiveData-bound views would not follow the view
        // model.
        binding.setLifecycleOwner(this);
        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.arrow_back);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // map mode (101): the deals around the house, clustered; a tap lists them in the bottom sheet
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        // After recreation the fragment manager has already restored the map fragment into
        // frame_layout. A new one is added only when none is found, so two maps are never stacked.
        if (mapFragment == null) {
            mapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, mapFragment).commit();
        }
        // onMapReady runs later on the main thread; until then googleMap and clusterManager stay
        // null.
        mapFragment.getMapAsync(this);
        // The emitted list is ignored and the view model is read again, so a change that arrives
        // before the map is ready just returns early.
        viewModel.getListValue().observe(this, list -> showDealsOnMap());
        viewModel.getState().observe(this, pair -> {
            if (pair == null || pair.first == null) return;
            switch (pair.first) {
                // deal photos
                case 101:
                    // Each payload is checked with instanceof, so a missing or wrongly typed
                    // payload does nothing in this and the following cases.
                    if (pair.second instanceof BuildingDeal) {
                        showPhotos((BuildingDeal) pair.second);
                    }
                    break;
                // deal note
                case 102:
                    if (pair.second instanceof BuildingDeal) {
                        // Only the deal's note string reaches the dialog, shown under the
                        // DEAL_MEMO id with the tag "dialog".
                        BuildingDialogFragment.newInstance(ClickType.DEAL_MEMO.getId(), ((BuildingDeal) pair.second).getNote()).show(getSupportFragmentManager(), "dialog");
                    }
                    break;
                // filter
                case 103:
                    showFilter();
                    break;
                // transfer history of a deal
                case 104:
                    if (pair.second instanceof BuildingDeal) {
                        Intent intent = new Intent(this, DealHistoryActivity.class);
                        // The history list travels as a JSON string, so the receiving screen has
                        // to parse it back with the same shape.
                        intent.putExtra("BUNDLE_PARAMETER_ITEM_HISTORY", new Gson().toJson(((BuildingDeal) pair.second).getHistory()));
                        startActivity(intent);
                    }
                    break;
                // no deal data: back to the caller
                case 105:
                    // The flag goes onto the launching intent, and that same intent is returned as
                    // the result. The caller thus sees its own extras plus the empty-data flag set
                    // to true.
                    getIntent().putExtra("BUNDLE_PARAMETER_ITEM_DEAL_TRADE_EMPTY_DATA", true);
                    setResult(Activity.RESULT_OK, getIntent());
                    finish();
                    break;
                // filter confirmed (true) or cancelled
                case 106:
                    // filterDialog is null if the sheet was never opened, for example when 106
                    // arrives without an earlier 103.
                    if (filterDialog != null) {
                        filterDialog.dismiss();
                    }
                    // Boolean.TRUE.equals treats null or any non-Boolean payload as a cancel, so
                    // only an explicit true refetches with page argument 1.
                    if (Boolean.TRUE.equals(pair.second)) {
                        viewModel.fetchDealData(this, 1);
                    }
                    break;
                // subscribe to the deals around: a member's condition, so logged out asks to log in first
                case 109:
                    if (Utils.isLogin(this)) {
                        viewModel.subscribedDealCondition(this);
                    } else {
                        // The dialog is captured by its own button listeners, so each listener can
                        // dismiss it.
                        WarningDialog dialog = new WarningDialog(this);
                        dialog.setDialogTitle(getString(R.string.login));
                        dialog.setDialogContent(getString(R.string.login_search_follow_deal));
                        dialog.setOKBtnOnClickListener(getString(R.string.ok), view -> {
                            Intent intent = new Intent(this, EntryActivity.class);
                            intent.putExtra("LOGIN", "LOGIN_FROM_FRAGMENT");
                            intent.putExtra("BUNDLE_REQUEST_TYPE", 1803);
                            startActivity(intent);
                            dialog.dismiss();
                        });
                        dialog.setCancelBtnOnClickListener(view -> dialog.dismiss());
                        dialog.show();
                    }
                    break;
                // data source description
                case 110: {
                    Intent intent = new Intent(this, DealSourceDescriptionActivity.class);
                    intent.putExtra("BUNDLE_PARAMETER_TITLE", getString(R.string.deal_source_description_title));
                    intent.putExtra("BUNDLE_PARAMETER_FROM_ACTIVITY", "HouseDealTradeActivity");
                    intent.putExtra("BUNDLE_PARAMETER_DESCRIPTION_ID", 2011);
                    startActivity(intent);
                    break;
                }
                default:
                    break;
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Saved only here, so every use of the map has to tolerate null until this callback.
        googleMap = map;
        clusterManager = new ClusterManager<>(this, map);
        clusterManager.setRenderer(new CustomClusterItemRenderer(this, map, clusterManager));
        clusterManager.setOnClusterClickListener(this);
        clusterManager.setOnClusterItemClickListener(this);
        // The cluster manager must get camera-idle and marker events from the map. Otherwise
        // clusters would not regroup on zoom and the click listeners set above would never fire.
        map.setOnCameraIdleListener(clusterManager);
        map.setOnMarkerClickListener(clusterManager);
        // A tap on empty map area closes the deal sheet and passes no deals.
        map.setOnMapClickListener(latLng -> viewModel.showHideBottomSheet(false, null));
        // The camera move and the house pin need both coordinates. With either one null, the map
        // keeps its default position and shows deals only.
        if (viewModel.getLatitude().getValue() != null && viewModel.getLongitude().getValue() != null) {
            LatLng house = new LatLng(viewModel.getLatitude().getValue(), viewModel.getLongitude().getValue());
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(house, 16));
            map.addMarker(new MarkerOptions().position(house).icon(BitmapDescriptorFactory.fromResource(R.drawable.mappin_houseonthemap)));
        }
        // Covers a list that arrived before the map, when the observer's earlier call returned
        // early.
        showDealsOnMap();
    }

    private void showDealsOnMap() {
        // Needs both the cluster manager and a loaded list, so whichever of onMapReady and the
        // list observer comes second does the drawing.
        if (clusterManager == null || viewModel.getListValue().getValue() == null) {
            return;
        }
        // Clearing first makes every call a full redraw, so a refetch after filtering leaves no
        // markers from the old list.
        clusterManager.clearItems();
        for (BuildingDeal deal : viewModel.getListValue().getValue()) {
            // Y2 is passed as the latitude and X2 as the longitude. The last argument flags a
            // pre-sale deal whenever getPreSaleHouse is non-zero.
            clusterManager.addItem(new CustomClusterItem(new LatLng(deal.getCoordinateY2(), deal.getCoordinateX2()), deal, ClusterType.HOUSE_DEAL, deal.getPreSaleHouse() != 0));
        }
        // Runs the clustering pass over the new items, so the map updates without waiting for a
        // camera move.
        clusterManager.cluster();
    }

    @Override
    public boolean onClusterClick(Cluster<CustomClusterItem> cluster) {
        // Collects the deal behind every marker in the tapped cluster, in the order the cluster
        // returns them.
        List<BuildingDeal> deals = new ArrayList<>();
        for (CustomClusterItem item : cluster.getItems()) {
            deals.add(item.getHouseDealObject());
        }
        viewModel.showHideBottomSheet(true, deals);
        // Returning true consumes the tap, so the library's default cluster handling does not also
        // run.
        return true;
    }

    @Override
    public boolean onClusterItemClick(CustomClusterItem item) {
        // A single marker passes an immutable one-element list to the same sheet used for
        // clusters.
        viewModel.showHideBottomSheet(true, Collections.singletonList(item.getHouseDealObject()));
        return true;
    }

    private void showFilter() {
        // Runs before inflating, so the new binding starts from the prepared options.
        viewModel.setupRadioOptions();
        // Each call makes a fresh binding and dialog, and the old filterDialog reference is simply
        // replaced.
        ViewDealFilterBottomSheetBinding filterBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.view_deal_filter_bottom_sheet, null, false);
        filterBinding.setViewModel(viewModel);
        // The sheet shares this activity's lifecycle and view model, so choices made there land in
        // the HouseDealViewModel that the activity observes.
        filterBinding.setLifecycleOwner(this);
        filterDialog = new BottomSheetDialog(this);
        filterDialog.setContentView(filterBinding.getRoot());
        filterDialog.show();
    }

    private void showPhotos(BuildingDeal deal) {
        ArrayList<Pictures> imageList = new ArrayList<>();
        // The cover, indoor and layout pictures are tried in that order, and null or blank URLs
        // are skipped. For example, a deal with only a cover and a layout picture gives a
        // two-photo gallery.
        for (String url : new String[]{deal.getCoverPic(), deal.getInDoorPic(), deal.getLayoutPic()}) {
            if (StringUtils.isNotBlank(url)) {
                Pictures picture = new Pictures();
                picture.setUrl(url);
                imageList.add(picture);
            }
        }
        PhotoViewParams params = new PhotoViewParams();
        params.setPictures(imageList);
        params.setReferType(String.valueOf(100));
        Intent intent = new Intent(this, PhotoGalleryActivity.class);
        intent.putExtra("BUNDLE_PHOTO_VIEW_PARAMS", new Gson().toJson(params));
        // The gallery opens at the first picture that passed the blank check.
        intent.putExtra("BUNDLE_CURRENT_PHOTO", 0);
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar's up arrow just finishes this screen and navigates to no parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
