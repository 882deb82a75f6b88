/*
 * Shows the sell detail for one address. onCreate reads a PosSellDetail request and address data
 * from the fragment's data bundle, or else from the host activity's intent. onActivityCreated
 * wires the toolbar fade and calls startRequestData, which sends sellDetailV2.
 * SellDetailRequestListener stores the reply in mResDetail, fills the views through setData and
 * centres the static map, then chains sellDetailListV2, whose lists feed the three trend tabs
 * through setTabContent. mAddressData is the shared record that setData fills and that the deal
 * list, the message dialog and the dial record read. Edit-location results come back through
 * onActivityResult and trigger a refetch, and calls to the store go through the generated
 * permission dispatcher.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.yungching.activity.SellDealListActivity;
import com.android.yungching.activity.SellEditLocationActivity;
import com.android.yungching.activity.SellMapActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.activity.WebViewActivity;
import com.android.yungching.adapter.building.BuildingDealAdapter;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.GlobalDataObject;
import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.data.api.building.objects.ChartLineData;
import com.android.yungching.data.api.building.request.PosBuildingDetail;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.sell.object.SellAddressData;
import com.android.yungching.data.api.sell.object.SellDealObjects;
import com.android.yungching.data.api.sell.object.SellStore;
import com.android.yungching.data.api.sell.request.PosSellDetail;
import com.android.yungching.data.api.sell.response.ResSellDetailData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.data.api.wapi.request.PosDialRecord;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.data.enum_.DealListType;
import com.android.yungching.data.enum_.DialRecordType;
import com.android.yungching.data.enum_.LMType;
import com.android.yungching.im.CircleTransform;
import com.android.yungching.listener.YCAdapterListener;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.AlphaTextView;
import com.android.yungching.view.DividerItem;
import com.android.yungching.view.ExpandableRecycleView;
import com.android.yungching.view.NotifyingScrollView;
import com.android.yungching.view.ObjectDetailDialog;
import com.android.yungching.view.WarningDialog;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@SuppressLint({"ClickableViewAccessibility", "HardwareIds"})
@RuntimePermissions
public class SellDetailFragment extends BaseMVVMFragment implements
        View.OnClickListener, YCAdapterListener, OnMapReadyCallback {

    private View mView;
    private View newPickView;
    private TextView txtEditBuildingName;
    private LineChart mChart;
    private LottieAnimationView mAnimationView;
    private TextView mTxtNoData;
    private NotifyingScrollView mScrollView;
    private AlphaTextView mTxtTitle;
    ExpandableRecycleView dealRecyclerView;
    private TextView mTxtAddress, mTxtDealCount, mTxtSaleNoItem, mTxtSellDetailSaleViewCount,
            mTxtCoordinate, mTxtRelistingDistrict;

    // Starts empty but is replaced in onCreate by the passed address data; setData later
    // overwrites its response fields, so anything reading it before the detail reply sees only the
    // request-side values.
    private SellAddressData mAddressData = new SellAddressData();
    private RelativeLayout mLayLoading = null, mLayChartContent;

    // Wrap-content params reused every time the chart highlight marker is re-added to
    // mLayChartContent.
    private RelativeLayout.LayoutParams mParams;
    private LinearLayout mLayDeal, mDetailToolbar, mLayService, mLayChart;
    private View mFunctionView;
    private ImageView mImgManagerPic, mImgSaleCount, imgShow;

    private TextView mTxtBrandName, mTxtStoreName, mTxtSalePerformance, mTxtSalePerformanceDistrict;
    private TextView mTxtCaseViewCount;

    private LinearLayout mLayCaseView, mLaySalePerformance, mLaySellDetailSale;

    private TextView mTxtChartBuildingPrice, mTxtChartBuildingPriceDescrip,
            mTxtChartApartmentPrice, mTxtChartApartmentPriceDescrip,
            mTxtChartVillaPrice, mTxtChartVillaPriceDescrip, mTxtChartDate;

    private String mTitle;
    private String mExtension;
    private String mPhone;
    private PosSellDetail mPosObject;
    private ResSellDetailData mResDetail;
    // Last toolbar alpha from the scroll listener, kept so onResume can restore the same fade
    // after the screen returns.
    private int mToolbarAlpha = 0;
    private TabLayout tabTrend;
    private TextView txtPickView, txtBuildingPriceRange, txtApartmentPriceRange, txtVillaPriceRange;
    // Message shown once in a dialog after the first successful detail load; a blank value shows
    // no dialog.
    private String mSearchResultMsg = "";
    private ViewGroup mLayRelisting, mLayRelistingButton;
    // Current trend tab key, one of TYPE_BUILD, TYPE_APARTMENT or TYPE_VILLA; goDealList forwards
    // it so the full list opens on the same category.
    String typeTrend = "TYPE_BUILD";
    // Holds the deal-list reply; setTabContent reads its per-category counts, so it stays null
    // until sellDetailListV2 succeeds.
    private SellDealObjects sellDealObjectData;
    private ArrayList<BuildingDeal> buildList;
    private ArrayList<BuildingDeal> apartmentList;
    private ArrayList<BuildingDeal> villaList;
    private BuildingDealAdapter mDealAdapter;


    public SellDetailFragment() {
    }
    // Sets no arguments, so the fragment depends on getDataBundle or the activity intent carrying
    // BUNDLE_SELL_DETAIL before the first request.
    public static SellDetailFragment newInstance() {
        SellDetailFragment fragment = new SellDetailFragment();
        return fragment;
    }

    /*繪圖監聽*/
    private OnChartValueSelectedListener onChartValueSelectedListener = new OnChartValueSelectedListener() {
        // Fills the three price rows and the date for the tapped chart point; a price that is
        // null, empty or "--" shows the placeholder text and hides its description line.
        @Override
        public void onValueSelected(Entry e, Highlight h) {
            ChartLineData.EntryData data = (ChartLineData.EntryData) e.getData();

            if (data.getPrice1() != null && !data.getPrice1().isEmpty() && !data.getPrice1().equals("--")) {
                mTxtChartBuildingPrice.setText(data.getPrice1());
                mTxtChartBuildingPriceDescrip.setVisibility(View.VISIBLE);
            } else {
                mTxtChartBuildingPrice.setText("暫無資料");
                mTxtChartBuildingPriceDescrip.setVisibility(View.GONE);
            }

            if (data.getPrice2() != null && !data.getPrice2().isEmpty() && !data.getPrice2().equals("--")) {
                mTxtChartApartmentPrice.setText(data.getPrice2());
                mTxtChartApartmentPriceDescrip.setVisibility(View.VISIBLE);
            } else {
                mTxtChartApartmentPrice.setText("暫無資料");
                mTxtChartApartmentPriceDescrip.setVisibility(View.GONE);
            }

            if (data.getPrice3() != null && !data.getPrice3().isEmpty() && !data.getPrice3().equals("--")) {
                mTxtChartVillaPrice.setText(data.getPrice3());
                mTxtChartVillaPriceDescrip.setVisibility(View.VISIBLE);
            } else {
                mTxtChartVillaPrice.setText("暫無資料");
                mTxtChartVillaPriceDescrip.setVisibility(View.GONE);
            }

            mTxtChartDate.setText(data.getTwDate());
            // A five-character date is split as three digits of year and two of month, e.g.
            // "11203" gives "112" and "03" each followed by its suffix character; any other length
            // leaves the marker text unchanged.
            String date = data.getTwDate();
            if (date.length() == 5) {
                String year = date.substring(0, 3);
                String month = date.substring(3, 5);
                txtPickView.setText(year + "年" + month + "月");
            }

            // The marker is detached before it is re-added because addView throws when a view
            // already has a parent; removing a view that is not a child does nothing, so the first
            // tap is fine too.
            mLayChartContent.removeView(newPickView);
            // An x pixel of 0 leaves the marker detached; otherwise it is placed at the highlight
            // x plus a fixed left margin and a fixed top offset.
            if (h.getXPx() != 0) {
                newPickView.setVisibility(View.VISIBLE);

                newPickView.setX(h.getXPx() + getResources().getDimension(R.dimen.sell_chart_new_left_margin));
                newPickView.setY(getResources().getDimension(R.dimen.sell_chart_new_top_margin));
                mLayChartContent.addView(newPickView, mParams);
            }
        }

        @Override
        public void onNothingSelected() {
        }
    };

    // map start
    private SupportMapFragment mMapFragment;


    // Requests the map asynchronously; onMapReady is the callback, and it needs mResDetail already
    // set, which is why this is called from the detail success handler.
    private void initMap() {
        if (mMapFragment != null) {
            mMapFragment.getMapAsync(this);
        }
    }

    @Override
    public void onMapReady(final GoogleMap googleMap) {
        try {
            if (googleMap == null || mResDetail == null) {
                return;
            }

            UiSettings mapUISettings = googleMap.getUiSettings();
            mapUISettings.setAllGesturesEnabled(false);
            mapUISettings.setScrollGesturesEnabled(false);
            mapUISettings.setScrollGesturesEnabledDuringRotateOrZoom(false);
            mapUISettings.setZoomGesturesEnabled(false);
            mapUISettings.setZoomControlsEnabled(false);

            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mResDetail.getLat(), mResDetail.getLng()), 15));
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    // Opens the sell map centred on the response coordinates; does nothing before the detail has
    // loaded.
    private void goSellList() {
        if (mResDetail != null) {
            Intent intent = new Intent(getActivity(), SellMapActivity.class);
            intent.putExtra("BUNDLE_LATLNG", new LatLng(mResDetail.getLat(), mResDetail.getLng()));
            startActivity(intent);
        }
    }

    // Opens the full deal list for the current tab, passing typeTrend and the shared address data;
    // the fixed list type value goes in the bundle as is.
    private void goDealList() {
        if (mResDetail != null) {
            Intent intent = new Intent(getActivity(), SellDealListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_PARAMETER_BUILDING_LIST_TYPE", 3006);
            bundle.putString("BUNDLE_PARAMETER_TYPE_TREND",typeTrend);
            bundle.putSerializable("BUNDLE_SELL_ADDRESS_DATA", mAddressData);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    // Opens the location editor at the current coordinates; request code 20009 is what
    // onActivityResult matches to handle the edited address.
    private void goEditLocation() {
        if (mResDetail != null) {
            Intent intent = new Intent(getActivity(), SellEditLocationActivity.class);
            intent.putExtra("BUNDLE_LATLNG", new LatLng(mResDetail.getLat(), mResDetail.getLng()));

            startActivityForResult(intent, 20009);
        }
    }

    // Binds every view from mView, so it must run after inflation in onCreateView; it also
    // attaches click and tab listeners that rely on fields set later by the requests.
    private void setupViews() {
        imgShow = mView.findViewById(R.id.img_show);
        imgShow.setOnClickListener(this);

        tabTrend = mView.findViewById(R.id.tab_trend);

        tabTrend.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 0, 1 and 2 map to the build, apartment and villa keys; any other
                // position is ignored.
                switch (tab.getPosition()) {
                    case 0:
                        setTabContent("TYPE_BUILD");
                        break;
                    case 1:
                        setTabContent("TYPE_APARTMENT");
                        break;
                    case 2:
                        setTabContent("TYPE_VILLA");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        mScrollView = mView.findViewById(R.id.scroll_view_sell_detail);
        mDetailToolbar = mView.findViewById(R.id.lay_sell_detail_toolbar);
        mTxtTitle = mView.findViewById(R.id.txt_sell_detail_toolbar_title);
        mTxtTitle.setText(mTitle);

        mScrollView.setFadingEdgeLength(0); //remove fadingEdge at the top of scroll rootView
        mLayLoading = mView.findViewById(R.id.lay_sell_detail_loading);
        mLayLoading.setVisibility(View.GONE);

        ImageView img = mView.findViewById(R.id.img_sell_detail_back);
        img.setOnClickListener(this);

        mLayLoading = mView.findViewById(R.id.lay_sell_detail_loading);
        mAnimationView = mView.findViewById(R.id.animation_sell_detail_loading);
        // Reuses a map fragment the child manager already holds, as after recreation, and only
        // adds a new one when none exists, so the map is never stacked twice.
        mMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.view_sell_detail_map);
        if (mMapFragment == null) {
            mMapFragment = SupportMapFragment.newInstance();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.view_sell_detail_map, mMapFragment);
            transaction.commit();
        }

        txtEditBuildingName = mView.findViewById(R.id.txt_sell_detail_edit_building_name);
        txtEditBuildingName.setOnClickListener(this);
        TextView txtEdit = mView.findViewById(R.id.txt_sell_detail_edit_location);
        txtEdit.setOnClickListener(this);
        mTxtAddress = mView.findViewById(R.id.txt_sell_detail_address);
        mLayDeal = mView.findViewById(R.id.lay_sell_detail_deal);
        mTxtNoData = mView.findViewById(R.id.txt_no_data);
        mTxtDealCount = mView.findViewById(R.id.txt_sell_detail_deal_count);
        mTxtDealCount.setOnClickListener(this);

        // The same pixel margin is passed for both sides of the gray divider between deal rows.
        int margin = getResources().getDimensionPixelSize(R.dimen.divider_padding);
        DividerItem mItemDecoration = new DividerItem(getResources().getDrawable(R.drawable.divider_gray), margin, margin);

        dealRecyclerView = mView.findViewById(R.id.recycler_sell_detail_deal);

        mDealAdapter = new BuildingDealAdapter(getActivity(), this, DealListType.SELL);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        dealRecyclerView.setLayoutManager(layoutManager);
        dealRecyclerView.setAdapter(mDealAdapter);
        dealRecyclerView.addItemDecoration(mItemDecoration);

        mImgSaleCount = mView.findViewById(R.id.img_sell_detail_sale_count);
        mTxtSaleNoItem = mView.findViewById(R.id.txt_sell_detail_sale_no_item);
        mImgSaleCount.setOnClickListener(this);

        LinearLayoutManager saleManager = new LinearLayoutManager(getActivity());
        saleManager.setOrientation(LinearLayoutManager.VERTICAL);

        txtBuildingPriceRange = mView.findViewById(R.id.txt_building_price_range);
        txtApartmentPriceRange = mView.findViewById(R.id.txt_apartment_price_range);
        txtVillaPriceRange = mView.findViewById(R.id.txt_villa_price_range);
        mTxtCaseViewCount = mView.findViewById(R.id.txt_sell_detail_case_view_count);

        mTxtSalePerformance = mView.findViewById(R.id.txt_sell_detail_sale_performance);
        mTxtSalePerformanceDistrict = mView.findViewById(R.id.txt_sell_detail_sale_performance_district);

        mTxtSellDetailSaleViewCount = mView.findViewById(R.id.txt_sell_detail_sale_view_count);
        mLayService = mView.findViewById(R.id.lay_sell_detail_service);

        mFunctionView = mView.findViewById(R.id.lay_function_sell_detail_bottom);
        mFunctionView.setVisibility(View.GONE);

        mTxtBrandName = mView.findViewById(R.id.txt_sell_detail_brand_name);
        mTxtStoreName = mView.findViewById(R.id.txt_sell_detail_store_name);
        mImgManagerPic = mView.findViewById(R.id.img_sell_detail_avatar);

        mView.findViewById(R.id.lay_sell_detail_msg).setOnClickListener(this);
        mView.findViewById(R.id.lay_sell_detail_call).setOnClickListener(this);

        mLayChart = mView.findViewById(R.id.lay_sell_detail_chart);
        mChart = mView.findViewById(R.id.chart_sell_detail);
        mChart.setNoDataText(getString(R.string.chart_no_data));
        mTxtChartBuildingPrice = mView.findViewById(R.id.txt_sell_detail_chart_building_price);
        mTxtChartBuildingPriceDescrip = mView.findViewById(R.id.txt_sell_detail_chart_building_price_descrip);
        mTxtChartApartmentPrice = mView.findViewById(R.id.txt_sell_detail_chart_apartment_price);
        mTxtChartApartmentPriceDescrip = mView.findViewById(R.id.txt_sell_detail_chart_apartment_price_descrip);
        mTxtChartVillaPrice = mView.findViewById(R.id.txt_sell_detail_chart_villa_price);
        mTxtChartVillaPriceDescrip = mView.findViewById(R.id.txt_sell_detail_chart_villa_price_descrip);
        mTxtChartDate = mView.findViewById(R.id.txt_sell_detail_chart_deal_date);
        mLayChartContent = mView.findViewById(R.id.lay_sell_detail_chart_content);

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // Inflated with mLayChartContent only to get matching layout params; attachToRoot is false
        // because the chart listener adds and removes it on each selection.
        newPickView = inflater.inflate(R.layout.text_view_chart_highlight_line, mLayChartContent, false);
        txtPickView = newPickView.findViewById(R.id.txt_pick_view);

        newPickView.setVisibility(View.GONE);
        mParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mLayCaseView = mView.findViewById(R.id.lay_sell_detail_case_view);
        mLaySalePerformance = mView.findViewById(R.id.lay_sell_detail_sale_performance);
        mLaySellDetailSale = mView.findViewById(R.id.lay_sell_detail_sale);
        ImageView imgMapContent = mView.findViewById(R.id.img_map_pin);

        imgMapContent.setOnClickListener(this);

        mTxtCoordinate = mView.findViewById(R.id.txt_map_coordinate);

        mLayRelisting = mView.findViewById(R.id.lay_relisting);
        mLayRelistingButton = mView.findViewById(R.id.lay_relisting_button);
        mLayRelistingButton.setOnClickListener(this);
        mTxtRelistingDistrict = mView.findViewById(R.id.txt_relisting_district);
    }

    // mutate() gives the toolbar background its own drawable state, so changing its alpha does not
    // fade other views sharing the same drawable resource.
    private void setupActionBarColor(int alpha) {
        if (mDetailToolbar != null) {
            mDetailToolbar.getBackground().mutate().setAlpha(alpha);
        }
        if (mTxtTitle != null) {
            mTxtTitle.onSetAlpha(alpha);
        }
    }

    @Override
    public void onResume() {
        // Reapplies the stored alpha before the lifecycle resumes so the toolbar matches the
        // current scroll position.
        setupActionBarColor(mToolbarAlpha);

        super.onResume();
    }

    @Override
    public void startRequestData() {
        // If the base request setup throws ConnectionException, the exception is swallowed and
        // neither the cache key nor the detail request is set.
        try {
            super.startRequestData();
            mState.setLastRequestCacheKey("SELL_DETAIL");
            startRequestSellData();
        } catch (ConnectionException e) {

        }
    }



    // Shows the loading overlay first and sends the detail request with a null road; the refetch
    // in onActivityResult passes the edited road instead.
    private void startRequestSellData() {
        showLoading(true);
        if (mPosObject != null) {
            DataProvider.getInstance().getServerAPI().sellDetailV2(mPosObject.getMemberToken(),
                    mPosObject.getDeviceUid(),
                    mPosObject.getOSType(),
                    mPosObject.getCounty(),
                    mPosObject.getDistrict(),
                    mPosObject.getAddress(),
                    null)
                    .enqueue(new SellDetailRequestListener(false, getActivity(), getViewLifecycleOwner()));
        }
    }

    // Posted to the UI thread because network callbacks may call it; the overlay and the bottom
    // function bar are kept opposite, one visible while the other is hidden.
    private void showLoading(final boolean showLoading) {
        if(getActivity() != null ) {
             getActivity().runOnUiThread(() -> {

                if (showLoading) {
                    if (mLayLoading != null) {
                        mLayLoading.setVisibility(View.VISIBLE);

                        // Animation is only started when idle and only cancelled when running, so
                        // repeated calls do not restart it.
                        if (mAnimationView != null && !mAnimationView.isAnimating()) {
                            mAnimationView.playAnimation();
                        }
                    }
                    if (mFunctionView != null) {
                        mFunctionView.setVisibility(View.GONE);
                    }
                } else {
                    if (mLayLoading != null) {
                        mLayLoading.setVisibility(View.GONE);

                        if (mAnimationView != null && mAnimationView.isAnimating()) {
                            mAnimationView.cancelAnimation();
                        }
                    }

                    if (mFunctionView != null) {
                        mFunctionView.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // setupViews reads from mView, so inflation must come first.
        mView = inflater.inflate(R.layout.content_sell_detail, container, false);
        setupViews();
        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments win over the activity's intent extras; the same four keys are read from
        // whichever source is present, and with neither the fields keep their defaults.
        if (getDataBundle() != null) {
            mPosObject = (PosSellDetail) getDataBundle().getSerializable("BUNDLE_SELL_DETAIL");
            mTitle = getDataBundle().getString("BUNDLE_SUBACITVITY_TITLE");
            mAddressData = (SellAddressData) getDataBundle().getSerializable("BUNDLE_SELL_ADDRESS_DATA");
            mSearchResultMsg = getDataBundle().getString("BUNDLE_SELL_ADDRESS_MESSAGE");
        } else if (getActivity() != null && getActivity().getIntent().getExtras() != null) {
            mPosObject = (PosSellDetail) getActivity().getIntent().getExtras().getSerializable("BUNDLE_SELL_DETAIL");
            mTitle = getActivity().getIntent().getExtras().getString("BUNDLE_SUBACITVITY_TITLE");
            mAddressData = (SellAddressData) getActivity().getIntent().getExtras().getSerializable("BUNDLE_SELL_ADDRESS_DATA");
            mSearchResultMsg = getActivity().getIntent().getExtras().getString("BUNDLE_SELL_ADDRESS_MESSAGE");
        }

        // Registration here is paired with unregister in onDestroy.
        BusProvider.getInstance().register(this);
    }

    // Shows a warning dialog with the given message and an OK button that closes it; a null or
    // blank message shows nothing.
    private void showResultDialog(String message) {
        if (StringUtils.isNotBlank(message)) {
            WarningDialog warningDialog = new WarningDialog(getActivity());
            warningDialog.setDialogTitle(getString(R.string.sell_detail_result_title));
            warningDialog.setDialogContent(message);
            warningDialog.setOKBtnOnClickListener(view -> warningDialog.dismiss());
            warningDialog.show();
        }
    }

    // Copies the detail reply into the views and into mAddressData; needs both an attached
    // activity and mResDetail, otherwise it does nothing.
    private void setData() {
        if (getActivity() != null && mResDetail != null) {
            mFunctionView.setVisibility(View.VISIBLE);

            mAddressData.setResAddress(mResDetail.getAddress());
            mAddressData.setResCounty(mResDetail.getCounty());
            mAddressData.setResRoad(mResDetail.getRoad());
            mAddressData.setLane(mResDetail.getLane());
            mAddressData.setAlley(mResDetail.getAlley());
            mAddressData.setNo(mResDetail.getNo());
            mAddressData.setFloor(mResDetail.getFloor());
            mAddressData.setResDistrict(mResDetail.getDistrict());

            // Direct listings are tagged LMType.DIRECT and everything else AFFILIATE; the same
            // flag shows the service section further down.
            if (mResDetail.isDirect()) {
                mAddressData.setLMType(LMType.DIRECT);
            } else {
                mAddressData.setLMType(LMType.AFFILIATE);
            }


            String address = mResDetail.getAddress();
            mTxtAddress.setText(address);
            mTxtTitle.setText(address);
            mTxtCoordinate.setText(getString(R.string.fragment_sell_coordinate, mResDetail.getLat() + "",
                    mResDetail.getLng()+ ""));
            mTxtRelistingDistrict.setText(mResDetail.getDistrict());

            // An empty building name hides the link, so the building-detail click below is only
            // reachable when a name exists.
            if(mResDetail.getBuildingName().isEmpty()){
                txtEditBuildingName.setVisibility(View.GONE);
            }else {
                txtEditBuildingName.setText(mResDetail.getBuildingName());
                txtEditBuildingName.setVisibility(View.VISIBLE);
            }


            // drawSellChart reports whether it drew anything, and the whole chart section is
            // hidden when it did not.
            boolean chartOK = ImageUtils.drawSellChart(getActivity(), mChart, onChartValueSelectedListener, mResDetail.getChart());
            mLayChart.setVisibility(chartOK ? View.VISIBLE : View.GONE);
            //刊登筆數
            if (mResDetail.getCaseCount() == null || mResDetail.getCaseCount() == 0) {
                // A null or zero count both display "0".
                mTxtSellDetailSaleViewCount.setText("0");
            } else {
                mTxtSellDetailSaleViewCount.setText(String.valueOf(mResDetail.getCaseCount()));
            }

            //過去半年瀏覽
            if (mResDetail.getCaseViewCount() == null || mResDetail.getCaseViewCount() == 0) {
                mTxtCaseViewCount.setText("0");
            } else {
                mTxtCaseViewCount.setText(String.valueOf(mResDetail.getCaseViewCount()));
            }
            //近半年成屋售
            if (mResDetail.getSalePerformanceCount() == null || mResDetail.getSalePerformanceCount() == 0) {
                // Both branches set the same district sentence from county and district; only the
                // number differs.
                mTxtSalePerformance.setText("0");
                mTxtSalePerformanceDistrict.setText(getString(R.string.fragment_sell_desc_sale, mResDetail.getCounty(), mResDetail.getDistrict()));
            } else {
                mTxtSalePerformance.setText(String.valueOf(mResDetail.getSalePerformanceCount()));
                mTxtSalePerformanceDistrict.setText(getString(R.string.fragment_sell_desc_sale, mResDetail.getCounty(), mResDetail.getDistrict()));
            }

            if (mResDetail.isDirect()) {
                mLayService.setVisibility(View.VISIBLE);
            } else {
                mLayService.setVisibility(View.GONE);
            }

            if (mResDetail.getSellStore() != null) {
                mTxtBrandName.setText(mResDetail.getSellStore().getSystemName());
            }
            // The default avatar is cropped to a circle once and reused as Picasso's placeholder
            // and error image, or set directly when no manager photo URL is given.
            Bitmap defAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.avatar);
            defAvatar = new CircleTransform().transform(defAvatar);
            BitmapDrawable defDrawable = new BitmapDrawable(getResources(), defAvatar);
            SellStore store = mResDetail.getSellStore();
            if (store != null) {
                mTxtStoreName.setText(store.getStoreName());

                if (StringUtils.isNotBlank(store.getStoreManagerPic())) {
                    Picasso.get().load(ImageUtils.getPhotoURL(getActivity(), store.getStoreManagerPic(),
                            R.dimen.sell_manager_image_size, R.dimen.sell_manager_image_size))
                            .placeholder(defDrawable)
                            .error(defDrawable)
                            .transform(new CircleTransform())
                            .into(mImgManagerPic);
                } else {
                    mImgManagerPic.setBackground(defDrawable);
                }

                // Phone and extension are kept for callPhone and the dial record; the store id
                // goes into the shared address data.
                mPhone = store.getStoreTel();
                mExtension = store.getStoreTelExt();
                mAddressData.setStoreId(store.getStoreId());
            } else {
                // Without store data the name shows a dash and the avatar falls back to the
                // default.
                mTxtStoreName.setText(getString(R.string.null_value_dash));
                mImgManagerPic.setBackground(defDrawable);
            }
        }
    }


    // Switches the deal section to one category. The count link gets its text only when the count
    // is positive and is visible only above 2, e.g. a count of 5 shows the link while 2 hides it.
    // The list shows every deal when it has fewer than 3, otherwise just the first two; an empty
    // or null list shows the no-data text.
    private void setTabContent(String type) {

        typeTrend = type;
        if (typeTrend.equals("TYPE_BUILD")) {

            if (sellDealObjectData != null && sellDealObjectData.getBuildCount() != null) {
                if (sellDealObjectData.getBuildCount() > 0) {
                    mTxtDealCount.setText(getString(R.string.fragment_sell_deal_count, sellDealObjectData.getBuildCount() + ""));
                }
                if (sellDealObjectData.getBuildCount() > 2) {
                    mTxtDealCount.setVisibility(View.VISIBLE);
                } else {
                    mTxtDealCount.setVisibility(View.GONE);
                }
            }
            if (buildList != null && !buildList.isEmpty()) {
                dealRecyclerView.setVisibility(View.VISIBLE);
                mTxtNoData.setVisibility(View.GONE);

                if (buildList.size() < 3) { //少於3筆全顯示
                    mDealAdapter.dataChange(buildList, false);
                } else {
                    List<BuildingDeal> objects = new ArrayList<>();
                    for (int i = 0; i < 2; i++) {
                        objects.add(buildList.get(i));
                    }
                    mDealAdapter.dataChange(objects, false);
                }
            } else {
                dealRecyclerView.setVisibility(View.GONE);
                mTxtNoData.setVisibility(View.VISIBLE);
            }


        } else if (typeTrend.equals("TYPE_APARTMENT")) {

            if (sellDealObjectData != null && sellDealObjectData.getApartmentCount() != null) {
                if (sellDealObjectData.getApartmentCount() > 0) {
                    mTxtDealCount.setText(getString(R.string.fragment_sell_deal_count, sellDealObjectData.getApartmentCount() + ""));

                }
                if (sellDealObjectData.getApartmentCount() > 2) {
                    mTxtDealCount.setVisibility(View.VISIBLE);
                } else {
                    mTxtDealCount.setVisibility(View.GONE);
                }
            }
            if (apartmentList != null && !apartmentList.isEmpty()) {
                dealRecyclerView.setVisibility(View.VISIBLE);
                mTxtNoData.setVisibility(View.GONE);
                if (apartmentList.size() < 3) { //少於3筆全顯示
                    mDealAdapter.dataChange(apartmentList, false);
                } else {
                    List<BuildingDeal> objects = new ArrayList<>();
                    for (int i = 0; i < 2; i++) {
                        objects.add(apartmentList.get(i));
                    }
                    mDealAdapter.dataChange(objects, false);
                }
            } else {
                dealRecyclerView.setVisibility(View.GONE);
                mTxtNoData.setVisibility(View.VISIBLE);
            }

        } else if (typeTrend.equals("TYPE_VILLA")) {

            if (sellDealObjectData != null && sellDealObjectData.getVillaCount() != null) {

                if (sellDealObjectData.getVillaCount() > 0) {
                    mTxtDealCount.setText(getString(R.string.fragment_sell_deal_count, sellDealObjectData.getVillaCount() + ""));
                }
                if (sellDealObjectData.getVillaCount() > 2) {
                    mTxtDealCount.setVisibility(View.VISIBLE);
                } else {
                    mTxtDealCount.setVisibility(View.GONE);
                }
            }
            if (villaList != null && !villaList.isEmpty()) {
                dealRecyclerView.setVisibility(View.VISIBLE);
                mTxtNoData.setVisibility(View.GONE);
                if (villaList.size() < 3) { //少於3筆全顯示
                    mDealAdapter.dataChange(villaList, false);
                } else {
                    List<BuildingDeal> objects = new ArrayList<>();
                    for (int i = 0; i < 2; i++) {
                        objects.add(villaList.get(i));
                    }
                    mDealAdapter.dataChange(objects, false);
                }

            } else {
                dealRecyclerView.setVisibility(View.GONE);
                mTxtNoData.setVisibility(View.VISIBLE);
            }

        }


    }

    // Opens the message dialog with the shared address data, which by then carries the store id
    // set in setData.
    private void message() {
        if (getActivity() != null) {
            SellLMDialogFragment dialogFragment = SellLMDialogFragment.newInstance(mAddressData);
            dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
        }
    }

    // Handles the sellDetailV2 reply. backFromLocation is false for the first load and true for
    // the refetch after editing the location, which changes how errors and the result dialog are
    // handled.
    public class SellDetailRequestListener extends ResponseHandler<ResSellDetailData> {

        boolean backFromLocation;

        public SellDetailRequestListener(boolean backFromLocation,Context context, LifecycleOwner lifecycleOwner) {
            super(context, lifecycleOwner);
            this.backFromLocation = backFromLocation;
        }




        @Override
        public void onCompleted(boolean isEmpty, boolean isNoHttp) {
            // Completion of the detail call chains the deal-list call with the same request
            // fields; the loading overlay is hidden only when that second call completes.
            DataProvider.getInstance().getServerAPI().sellDetailListV2(mPosObject.getMemberToken(),
                    mPosObject.getDeviceUid(),
                    mPosObject.getOSType(),
                    mPosObject.getCounty(),
                    mPosObject.getDistrict(),
                    mPosObject.getAddress())
                    .enqueue(new ResponseHandler<SellDealObjects>(SellDetailFragment.this.getActivity(),
                            SellDetailFragment.this.getViewLifecycleOwner()) {
                        @Override
                        public void onCompleted(boolean isEmpty, boolean isNoHttp) {
                            showLoading(false);
                        }

                        @Override
                        public void onSuccess( SellDealObjects data) {
                            sellDealObjectData = data;

                            // Selecting tab 0 while it is already selected only fires the empty
                            // reselect callback, so the explicit setTabContent after the lists are
                            // stored is what refreshes the build tab.
                            tabTrend.getTabAt(0).select();
                            buildList = data.getBuildList();
                            apartmentList = data.getApartmentList();
                            villaList = data.getVillaList();
                            // Each category's price range falls back to the placeholder text when
                            // null or empty.
                            if (data.getBuildPriceInterval() != null && !data.getBuildPriceInterval().isEmpty()) {
                                txtBuildingPriceRange.setText(data.getBuildPriceInterval());
                            } else {
                                txtBuildingPriceRange.setText("暫無資料");
                            }
                            if (data.getApartmentPriceInterval() != null && !data.getApartmentPriceInterval().isEmpty()) {
                                txtApartmentPriceRange.setText(data.getApartmentPriceInterval());
                            } else {
                                txtApartmentPriceRange.setText("暫無資料");
                            }
                            if (data.getVillaPriceInterval() != null && !data.getVillaPriceInterval().isEmpty()) {
                                txtVillaPriceRange.setText(data.getVillaPriceInterval());
                            } else {
                                txtVillaPriceRange.setText("暫無資料");
                            }

                            setTabContent("TYPE_BUILD");
                        }
                    });
        }

        @Override
        public void onError(ResSellDetailData data, String systemCode, String uiMessage, String systemMessage, boolean isSystemMaintenance) {
            super.onError(data, systemCode, uiMessage, systemMessage, isSystemMaintenance);

            // On the first load an error closes the screen; after a location edit the previous
            // data stays on screen.
            if(!backFromLocation) {
                SellDetailFragment.this.onBackPressed();
            }
        }

        @Override
        public void onSuccess(ResSellDetailData data) {
            // Stored before initMap and setData because both read mResDetail; the relisting
            // section appears only with a non-empty map URL.
            mResDetail = data;
            if(mResDetail.getTradeSellerMapUrl() != null && !mResDetail.getTradeSellerMapUrl().isEmpty()){
                mLayRelisting.setVisibility(View.VISIBLE);
            }else{
                mLayRelisting.setVisibility(View.GONE);
            }

            MatomoUtils.sellHouse(SellDetailFragment.this.getContext(),
                    mPosObject.getFullAddress(),
                    mResDetail.getAddress());
            initMap();
            // The search result message is shown only after the first load, not again after a
            // location refetch.
            if(!backFromLocation) {
                showResultDialog(mSearchResultMsg);
            }
            setData();
            if (data.isDirect()) {
                // The intro dialog for direct listings appears once per install; the preference
                // flag is set right after showing it.
                if (!PrefsModule.getInstance().getIsSellShowed()) {
                    ObjectDetailDialog dialog = new ObjectDetailDialog(SellDetailFragment.this.getActivity(), "IS_SELL_SHOWED");
                    dialog.show();
                    PrefsModule.getInstance().putIsSellShowed(true);
                }
            }
        }



    }

    // Runs only after CALL_PHONE is granted via the generated dispatcher. It confirms with a
    // dialog showing phone and extension; OK records the dial first, then starts ACTION_CALL on a
    // tel URI built from phone, the comma symbol resource and extension.
    @NeedsPermission({"android.permission.CALL_PHONE"})
    public void callPhone() {
        if (mResDetail != null) {
            WarningDialog warningDialog = new WarningDialog(getActivity());
            warningDialog.setDialogTitle(getString(R.string.call_warning_title));
            String caller = mPhone + getString(R.string.extension) + mExtension;
            String content = caller
                    + "\n" + getString(R.string.calling_announcement1)
                    + getString(R.string.calling_announcement2)
                    + getString(R.string.calling_announcement3);
            warningDialog.setDialogContent(content);
            warningDialog.setOKBtnOnClickListener(view -> {
                startRequestDialRecord();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhone + getString(R.string.symbol_comma) + mExtension));
                startActivity(intent);
                warningDialog.dismiss();
            });
            warningDialog.setCancelBtnOnClickListener(view -> {
                warningDialog.dismiss();
            });
            warningDialog.show();
        }
    }

    // Proceeds straight to the system prompt without showing any rationale.
    @OnShowRationale({"android.permission.CALL_PHONE"})
    public void onShowRationale(PermissionRequest request) {
        request.proceed();
    }

    @OnPermissionDenied({"android.permission.CALL_PHONE"})
    public void onPermissionDenied() {

    }

    @OnNeverAskAgain({"android.permission.CALL_PHONE"})
    public void onNeverAskAgain() {
        // Shown when the user has blocked the prompt permanently; the dialog variant number is
        // passed as given.
        WarningDialog warningDialog = new WarningDialog(getActivity(), 5);
        warningDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to the generated dispatcher is what invokes callPhone after the user grants
        // the permission.
        SellDetailFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    // Sends a fire-and-forget dial log; both callbacks are empty, so a failure has no effect on
    // the call itself.
    private void startRequestDialRecord() {
        if (getActivity() != null) {
            mState.setLastRequestCacheKey("DIAL_RECORD");

            PosDialRecord pos = new PosDialRecord();
            // Device id comes from preferences under PREF_KEY_UUID, falling back to the platform
            // ANDROID_ID; the member token falls back to an empty string.
            pos.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(),
                    "PREF_KEY_UUID",
                    Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));

            pos.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));

            pos.setOSType(1);
            pos.setInputMode(DialRecordType.SELL.getId());
            pos.setSellAddress(mAddressData.getResAddress());
            pos.setPhoneNumber(mPhone + getString(R.string.symbol_comma) + mExtension);

            GlobalDataObject app = GlobalDataObject.getInstance();
            // With no last known location all three coordinates are sent as 0; altitude is
            // truncated to whole metres by the int cast.
            pos.setUserLatitude(app.getLastKnownLocation() == null ? 0 : app.getLastKnownLocation().getLatitude());
            pos.setUserLongitude(app.getLastKnownLocation() == null ? 0 : app.getLastKnownLocation().getLongitude());
            pos.setUserAltitude(app.getLastKnownLocation() == null ? 0 : (int) app.getLastKnownLocation().getAltitude());
            pos.setMethod("Create");

            DataProvider.getInstance().getServerAPI()
                    .dialRecords(pos)
                    .enqueue(new ResponseHandler<ResBaseData>(getActivity(), getViewLifecycleOwner(), false) {
                        @Override
                        public void onSuccess(ResBaseData item) {

                        }

                        @Override
                        public void onCompleted(boolean isEmpty, boolean isNoHttp) {

                        }
                    });
        }
    }

    // Binds the view model state, creating a FragmentState when none exists, attaches the scroll
    // fade and then starts the request, so the views exist before any reply arrives.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSubActivity.getViewModel().onFragmentShow(this);

        if (mState == null) {
            mState = new FragmentState();
        }

        mViewModel.bindData(mState);

        int defMaxShadowHeight = getResources().getDimensionPixelSize(R.dimen.detail_cover_height);

        // Set background alpha while scrolling.
        mScrollView.setOnScrollChangedListener((scrollView, x, scrollY, prevX, prevY) -> {
            // Scroll is clamped to between 0 and the cover height before conversion, e.g. with a
            // 300 px cover a scroll of 150 gives 0.5 and alpha 127, and anything past 300 gives
            // 255.
            if (scrollY > defMaxShadowHeight) {
                scrollY = defMaxShadowHeight;
            } else if (scrollY < 0) {
                scrollY = 0;
            }
            float coverReference = scrollY / (float) defMaxShadowHeight;

            int alpha = (int) (255 * coverReference);
            mToolbarAlpha = alpha;
            setupActionBarColor(alpha);
        });

        startRequestData();
    }




    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only request code 20009 is handled; result 90000 shows the failure dialog, result 20000
        // needs a PosSellDetail extra, and other results are ignored.
        switch (requestCode) {
            case 20009:
                if (resultCode == 90000) {
                    showRequestFailDialog();
                } else if (resultCode == 20000) {
                    if (data != null && data.getExtras() != null) {
                        PosSellDetail detail = (PosSellDetail)data.getExtras().getSerializable("BUNDLE_SELL_DETAIL");
                        if (detail != null) {
                            // The new request replaces mPosObject, so the chained deal-list call
                            // and later actions use the edited address; backFromLocation true
                            // keeps the screen open on error.
                            mPosObject = detail;
                            DataProvider.getInstance().getServerAPI().sellDetailV2(detail.getMemberToken(),
                                    detail.getDeviceUid(),
                                    detail.getOSType(),
                                    detail.getCounty(),
                                    detail.getDistrict(),
                                    detail.getAddress(),
                                    mPosObject.getRoad())
                                    .enqueue(new SellDetailRequestListener(true, getActivity(), getViewLifecycleOwner()));
                            showLoading(true);
                        } else {
                            showRequestFailDialog();
                        }
                    } else {
                        showRequestFailDialog();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_show:
                BuildingDialogFragment showDialogFragment = BuildingDialogFragment.newInstance(ClickType.DEAL_ILLUSTRATE.getId(), "");
                showDialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");

                break;
            case R.id.lay_sell_detail_call:
                SellDetailFragmentPermissionsDispatcher.callPhoneWithPermissionCheck(this);
                break;
            case R.id.lay_sell_detail_msg:
                message();
                break;
            case R.id.img_sell_detail_back:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.lay_building_deal_info:
                if (getActivity() != null) {
                    BuildingDialogFragment dialogFragment = BuildingDialogFragment.newInstance(ClickType.DEAL_PRICE.getId(), "");
                    dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
                }
                break;
            case R.id.txt_sell_detail_deal_count:
                goDealList();
                break;
            case R.id.img_sell_detail_sale_count:
                goSellList();
                break;
            case R.id.txt_sell_detail_edit_location:
                goEditLocation();
                break;
            // Opens building detail via SubActivity with fragment tag 26; Integer.parseInt needs
            // the building id to be a decimal integer string, and the link is only visible when a
            // building name exists.
            case R.id.txt_sell_detail_edit_building_name:
                Intent intent = new Intent(getActivity(), SubActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_FRAG_TAG", 26);
                bundle.putString("BUNDLE_SUBACITVITY_TITLE", mResDetail.getBuildingName());
                bundle.putSerializable("BUNDLE_BUILDING_DETAIL", organizePosBuildingDetailObj(Integer.parseInt(mResDetail.getBuildingId())));
                intent.putExtras(bundle);
                if (getActivity() != null) {
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.img_map_pin:
                break;
            case R.id.lay_relisting_button:
                // Opens the district relisting map in a web view, titled with the district name
                // followed by a fixed suffix, and logs the district to analytics first.
                if(mResDetail.getTradeSellerMapUrl() != null) {
                    MatomoUtils.comprehensive(getActivity(),mResDetail.getDistrict());
                    Intent webViewIntent = new Intent(getActivity(), WebViewActivity.class);
                    webViewIntent.putExtra("BUNDLE_WEB_URL", mResDetail.getTradeSellerMapUrl());
                    webViewIntent.putExtra("BUNDLE_PARAMETER_TITLE", mResDetail.getDistrict() + "短期轉售成交地圖");
                    startActivity(webViewIntent);
                }
                break;
        }
    }

    // Builds the building-detail request with the same device id and member token fallbacks as the
    // dial record, OS type 1 and method Inquire.
    private PosBuildingDetail organizePosBuildingDetailObj(int buildingId) {
        PosBuildingDetail obj = new PosBuildingDetail();
        obj.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(),
                "PREF_KEY_UUID",
                Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        obj.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
        obj.setOSType(1);
        obj.setCommunityID(buildingId);
        obj.setMethod("Inquire");
        return obj;
    }

    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
    }

    @Override
    public void onObjectClick(Object object, ClickType type) {
        switch (type) {
            case HOUSE:
                if (getActivity() != null) {
                    ListObjects objects = (ListObjects) object;
                    PosDetail posDetail = new PosDetail();
                    posDetail.setCaseID(objects.getCaseID());
                    posDetail.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID",
                            Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
                    posDetail.setOSType(1);
                    posDetail.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
                    posDetail.setRefererType(2);
                    posDetail.setMethod("Inquire");
                    Intent intent = new Intent(getActivity(), SubActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("BUNDLE_FRAG_TAG", 2);
                    bundle.putSerializable("BUYLIST_COORDINATE", posDetail);
                    bundle.putString("BUNDLE_SUBACITVITY_TITLE", objects.getCaseName());
                    bundle.putBoolean("BUNDLE_DETAIL_IS_RECOMMEND", true);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
                break;
            case DEAL_MEMO:
                if (getActivity() != null) {
                    BuildingDeal deal = (BuildingDeal) object;
                    BuildingDialogFragment dialogFragment = BuildingDialogFragment.newInstance(ClickType.DEAL_MEMO.getId(), deal.getNote());
                    dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Drops the root view reference so the destroyed hierarchy is not held past onDestroyView;
        // onCreateView inflates a fresh one.
        if (mView != null) {

            mView = null;
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register in onCreate so the bus holds no reference to a destroyed fragment.
        BusProvider.getInstance().unregister(this);
    }
}
