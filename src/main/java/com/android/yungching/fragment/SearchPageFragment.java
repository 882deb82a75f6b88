/*
 * A search-condition screen that builds a list of filter rows for search mode 1400, 1401, 1402 or
 * 1404, keeps the user's choices in one shared SearchObject, and shows a live result count while
 * they are edited. onCreate loads the last saved SearchObject from a JSON string in shared
 * preferences and builds a default request for the mode. onActivityCreated fills the RecyclerView
 * from setOptions and observes an activity-scoped CountViewModel. Row taps open dialogs that call
 * back with results; each change calls requestCount, whose CountListener pushes the total into
 * that view model. The OK button validates the area, saves and maps the conditions into the
 * FragmentViewModel's model, then restarts MainActivity with a result bundle.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.activity.MainActivity;
import com.android.yungching.adapter.search.SearchOptionAdapter;
import com.android.yungching.data.Constants;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.RawDataCounty;
import com.android.yungching.data.api.building.request.PosBuildingSearch;
import com.android.yungching.data.api.building.response.ResBuildingListData;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.objects.SearchObject;
import com.android.yungching.data.api.wapi.request.PosDealMarket;
import com.android.yungching.data.api.wapi.request.PosSearchBuy;
import com.android.yungching.data.api.wapi.request.PosSearchShop;
import com.android.yungching.data.api.wapi.response.ResBuyListData;
import com.android.yungching.data.api.wapi.response.ResDealMarketData;
import com.android.yungching.data.api.wapi.response.ResStoreLocationData;
import com.android.yungching.data.enum_.SearchOption;
import com.android.yungching.data.search.SearchData;
import com.android.yungching.listener.SearchListener;
import com.android.yungching.progressbar.SmoothProgressBar;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FacebookEventUtils;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.GATracker;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.SearchDialog;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.viewmodel.FragmentViewModel;
import com.android.yungching.viewmodel.FragmentViewModelEvent;
import com.android.yungching.viewmodel.lifecycle.CountViewModel;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * Several interface callbacks have empty bodies here. Only the ones that touch option rows, text
 * fields, dialog results and the search button do work. The HardwareIds suppression covers the
 * ANDROID_ID read in initialPosData.
 */
@SuppressLint("HardwareIds")
public class SearchPageFragment extends Fragment implements View.OnClickListener,
        SearchOptionAdapter.OnSearchItemClickListener,
        FragmentViewModelEvent,
        SearchListener {

    /**
     * Option list. Focus is cleared on it before searching, resetting, opening a dialog or
     * finishing an edit.
     */
    private RecyclerView mRecyclerView;

    /**
     * Obtained from the activity's ViewModelProvider, so it is shared by every fragment of the
     * same activity. It carries the total-count text and the progress-bar flag that the observers
     * in onActivityCreated render.
     */
    private CountViewModel mCountViewModel;
    /**
     * Set only by newInstance. Its model receives the analytics key of the tapped row and the
     * request objects built when the user confirms the search.
     */
    private FragmentViewModel mViewModel;
    /**
     * Token of the most recent count request. Each CountListener keeps the token it was created
     * with and updates the count only while it still matches this field.
     */
    private UUID mUUID;
    /**
     * 1400, 1401, 1402 and 1404 are the modes logged as 搜尋 | 買屋, 實價登錄, 門市 and 社區. Any other value
     * skips every mode-specific branch.
     */
    private int mSearchMode;
    /**
     * 0 means search by conditions and 1 means search by case number. Only mode 1400 branches on
     * it.
     */
    private int mSearchWay;
    /**
     * Parent view group from onCreateView. It is handed to SearchDialog as custom content.
     */
    private ViewGroup mContainer;
    private SearchOptionAdapter mAdapter;
    /**
     * Rows shown by the adapter. A row's index is the requestCode sent to dialogs and returned to
     * onSearchResult. Rebuilding this list while a dialog is open can make that index point at a
     * different row.
     */
    private List<SearchData> mData;
    private TextView mTVCount;
    /**
     * The one mutable condition object. It is passed to every SearchData row and every dialog,
     * edited in place, serialized to preferences on search, and mapped into request objects.
     */
    private SearchObject mSearchObject;
    /**
     * Request objects for the four modes. initialPosData gives the current mode's object defaults,
     * and mappingObjectAndSaveSearchConditions replaces it with one mapped from mSearchObject.
     */
    private PosSearchBuy mPosSearchBuy;
    private PosDealMarket mPosSearchDeal;
    private PosSearchShop mPosSearchShop;
    private PosBuildingSearch mPosBuildingSearch;
    private SmoothProgressBar mSmoothProgressBar;

    //GA 記錄使用
    private Tracker mTracker;

    /**
     * Fields are set directly on the new instance, so callers must create the fragment here for
     * mSearchMode to be known before onCreate runs initialPosData.
     */
    public static SearchPageFragment newInstance(FragmentViewModel viewModel, int searchMode) {
        SearchPageFragment handler = new SearchPageFragment();
        handler.mViewModel = viewModel;
        handler.mSearchMode = searchMode;
        return handler;
    }

    /**
     * 檢查是否有顯示【即時通】
     */
    @Override
    public boolean isIM() {
        // Reports the instant-message feature as shown whenever a non-empty client id is stored in
        // preferences.
        return !Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_CLIENT_ID", "").equals("");
    }

    @Override
    public boolean isLogin() {
        // Logged in means a non-empty member token is stored. The same token is copied into every
        // request built in initialPosData.
        String memberToken = Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", "");
        return !memberToken.equals("");
    }

    @Override
    public void onShowEventBanner(String linkUrl, String linkRegion) {

    }

    @Override
    public void onUpDateUnreadCount(int predictTotalIMUnreadCount, String reqKey) {

    }

    @Override
    public void onRequestTypeChange() {

    }

    @Override
    public void onHeaderViewNotified() {

    }

    @Override
    public void onLoadingData(boolean isLoading) {

    }

    @Override
    public void onMultiSelectModeEnabled(boolean enabled) {

    }

    @Override
    public void onGetDataFromRaw(int fileIdx, ArrayList<RawDataCounty> parseString) {

    }

    /**
     * mSearchObject must already be loaded (onCreate) and mRecyclerView bound (onCreateView)
     * before this runs.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Without a host activity, the adapter, layout manager and observers cannot be created.
        if (getActivity() == null) return;

        // Builds the rows from the loaded conditions. mSearchWay is 0 here because onCreateView
        // resets it.
        mData = setOptions(this.mSearchMode, this.mSearchWay);

        mAdapter = new SearchOptionAdapter(getActivity(), this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Data is pushed after the adapter is attached, so the first layout shows the rows at
        // once.
        mAdapter.dataChange(mData);

        // Activity scope is what lets CountListener and this observer share the same total.
        mCountViewModel = new ViewModelProvider(getActivity()).get(CountViewModel.class);

        // A blank total comes from requestCount at the start of every request and from a failed
        // request; it shows the gray "no count" text. Any other string is inserted into the count
        // template and shown in yellow. Both branches tolerate a null mTVCount.
        mCountViewModel.getTotalCount().observe(getViewLifecycleOwner(), s -> {
            if (StringUtils.isBlank(s)) {
                if (mTVCount != null) {
                    mTVCount.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_gray_bd));
                    mTVCount.setText(getString(R.string.txt_total_count_null));
                }
            } else {
                String count = getString(R.string.txt_total_count, s);
                if (mTVCount != null) {
                    mTVCount.setTextColor(ContextCompat.getColor(getActivity(), R.color.yellow_c79400));
                    mTVCount.setText(count);
                }
            }
        });

        // Maps the view model's flag to VISIBLE or GONE. CountListener.onCompleted also hides the
        // bar directly.
        mCountViewModel.getProgressBar().observe(getViewLifecycleOwner(), aBoolean -> {
            if(mSmoothProgressBar!=null){
                mSmoothProgressBar.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getView() != null) {
            // While the root view has focus, a back-key ACTION_DOWN only clears focus from the
            // list and is consumed. The matching ACTION_UP and every other key fall through,
            // returning false.
            getView().setOnKeyListener((v, keyCode, event) -> {

                if(event.getAction()==KeyEvent.ACTION_DOWN && keyCode==KeyEvent.KEYCODE_BACK){
                    mRecyclerView.clearFocus();
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * The search button runs in this order: build analytics labels, log them, validate the area or
     * case number, persist and map conditions, then launch MainActivity. The analytics event is
     * logged before validation, so a search rejected by a warning dialog is still recorded.
     */
    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btn_search_ok) {

            // County and district are joined with no separator; the MRT line name is reported
            // separately.
            String areaTitle = mSearchObject.getCounty() + mSearchObject.getDistrict();
            String mrtAreaTitle = mSearchObject.getMrtLineName();
            // Each label below falls back to a fixed "unlimited (default)" text when the matching
            // display text in mSearchObject is null. Otherwise it is built from min/max values or
            // copied from that text.
            String keywordHouse = (mSearchObject.getKeyword() != null) ? mSearchObject.getKeyword() : "none(預設)";
            String pinTitle = "建物_不限(預設)";

            // Ping uses the numeric min and max rather than the display text. For example, a min
            // of 20 and a max of 40 give "20_40".
            if (mSearchObject.getPinTxt() != null) pinTitle = mSearchObject.getPinMin() + "_" + mSearchObject.getPinMax();

            String ageTitle = "屋齡_不限(預設)";
            if (mSearchObject.getAgeTxt() != null) ageTitle = mSearchObject.getAgeTxt();

            String roomTitle = "房數_不限(預設)";
            if (mSearchObject.getRoomTxt() != null) {
                roomTitle = mSearchObject.getRoomMin() + "-" + mSearchObject.getRoomMax();
                // An AddRoom value of 0 appends the extension marker to the room range, e.g. min 2
                // and max 3 give "2-3_含加蓋".
                if (mSearchObject.getAddRoom() == 0) {
                    roomTitle += "_含加蓋";
                }
            }

            String parkingTitle = "不限(預設)";
            if (mSearchObject.getBuyParkingSpaceTxt() != null) {
                parkingTitle = mSearchObject.getBuyParkingSpaceTxt();
            }

            String floorTitle = "樓層_不限(預設)";
            if (mSearchObject.getFloorTxt() != null) {
                floorTitle = mSearchObject.getFloorMin() + "-" + mSearchObject.getFloorMax();
                // Floor ranges get the top-floor suffix when IsTopFloor is "1" and the
                // below-ground suffix when isUnderGround is true. Both suffixes can be appended.
                if (mSearchObject.getIsTopFloor().equals("1")) {
                    floorTitle += "、_限頂樓";
                }
                if(mSearchObject.isUnderGround()){
                    floorTitle+="、_低於一樓";
                }
            }

            String purposeTitle = "用途_不限(預設)";
            if (mSearchObject.getPurposeTxt() != null) {
                purposeTitle = mSearchObject.getPurposeTxt();
            }

            String directionTitle = "不限(預設)";
            if (mSearchObject.getDirectionTxt() != null) {
                directionTitle = mSearchObject.getDirectionTxt();
            }

            String typeTitle = "不限(預設)";
            if(mSearchObject.getBuyCaseTypeTxt()!=null){
                typeTitle = mSearchObject.getBuyCaseTypeTxt();
            }

            String labelTitle = "不限(預設)";
            if(mSearchObject.getSurroundingsTxt()!=null){
                labelTitle = mSearchObject.getSurroundingsTxt();
            }

            String freeTitle = "不限(預設)";
            if(mSearchObject.getAdvancedTxt()!=null){
                freeTitle = mSearchObject.getAdvancedTxt();
            }

            // Event name, screen, category and block come from the mode. The term comes from the
            // search way for mode 1400 and from a mode-specific display text for the other three.
            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();

            if (mSearchMode == 1400) {
                ga4RecordDataFormat.setEventName("search");
                ga4RecordDataFormat.setScreenName("搜尋 | 買屋");
                ga4RecordDataFormat.setScreenClass("/search/buy");
                ga4RecordDataFormat.setEventCategory("app_searchbuy_event");
                ga4RecordDataFormat.setBlockName("app_searchbuy_bottom");
                // A search way other than 0 or 1 leaves the term unset.
                switch (this.mSearchWay) {
                    case 0:
                        ga4RecordDataFormat.setTerm("篩選條件");
                        break;
                    case 1:
                        ga4RecordDataFormat.setTerm("物件編號");
                        break;
                }
            } else if (mSearchMode == 1401) {
                ga4RecordDataFormat.setEventName("search");
                ga4RecordDataFormat.setScreenName("搜尋 | 實價登錄");
                ga4RecordDataFormat.setScreenClass("/search/price");
                ga4RecordDataFormat.setEventCategory("app_searchprice_event");
                ga4RecordDataFormat.setBlockName("app_searchprice_bottom");
                ga4RecordDataFormat.setTerm(mSearchObject.getDealRangeTxt());
            } else if (mSearchMode == 1404) {
                ga4RecordDataFormat.setEventName("search");
                ga4RecordDataFormat.setScreenName("搜尋 | 社區");
                ga4RecordDataFormat.setScreenClass("/search/community");
                ga4RecordDataFormat.setEventCategory("app_searchcomm_event");
                ga4RecordDataFormat.setBlockName("app_searchcomm_bottom");
                ga4RecordDataFormat.setTerm(mSearchObject.getUnitPriceTxt());
            } else if (mSearchMode == 1402) {
                ga4RecordDataFormat.setEventName("search");
                ga4RecordDataFormat.setScreenName("搜尋 | 門市");
                ga4RecordDataFormat.setScreenClass("/search/shop");
                ga4RecordDataFormat.setEventCategory("app_searchshop_event");
                ga4RecordDataFormat.setBlockName("app_searchshop_bottom");
                ga4RecordDataFormat.setTerm(mSearchObject.getIntermediariesTxt());
            }

            ga4RecordDataFormat.setSearchTerm(keywordHouse);
            ga4RecordDataFormat.setItemAreaCityDistrict(areaTitle);
            ga4RecordDataFormat.setItemMrt(mrtAreaTitle);
            // The price range is reported as the fixed default label whatever price the user
            // chose.
            ga4RecordDataFormat.setItemRangePrice("不限(預設)");
            ga4RecordDataFormat.setItemPin(pinTitle);
            ga4RecordDataFormat.setItemAge(ageTitle);
            ga4RecordDataFormat.setItemRoom(roomTitle);
            ga4RecordDataFormat.setParkingSpace(parkingTitle);
            ga4RecordDataFormat.setItemFloor(floorTitle);
            ga4RecordDataFormat.setItemPurpose(purposeTitle);
            ga4RecordDataFormat.setItemDirection(directionTitle);
            ga4RecordDataFormat.setItemType(typeTitle);
            ga4RecordDataFormat.setItemLabel(labelTitle);
            ga4RecordDataFormat.setItemFree(freeTitle);

            // Sent before any validation below, so even rejected searches produce this event.
            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);

            // Clearing focus here, before validation, also happens in
            // mappingObjectAndSaveSearchConditions.
            mRecyclerView.clearFocus();

            if (mSearchMode == 1400) {
                // In condition mode, a buy search needs at least one of MRT line, MRT station or
                // county to be non-empty. Otherwise a warning dialog is shown and nothing is saved
                // or launched.
                if (mSearchWay == 0) {

                    if (mSearchObject.getMrtLineID().equals("") &&
                            mSearchObject.getMrtStationID().equals("") &&
                            mSearchObject.getCounty().equals("")) {

                        WarningDialog dialog = new WarningDialog(getActivity());
                        dialog.setDialogTitle(getString(R.string.error));
                        dialog.setDialogContent(getString(R.string.error_null_area));
                        dialog.setOKBtnOnClickListener(v1 -> dialog.dismiss());
                        dialog.show();
                        return;
                    }

                } else if (mSearchWay == 1) {
                    // In case-number mode, the number is read from the KEYWORD_OBJ row, not from
                    // mSearchObject. A blank or whitespace-only value stops the search with a
                    // warning.
                    String caseID = "";
                    for (SearchData data : mData) {
                        if (data.getOption() == SearchOption.KEYWORD_OBJ) {
                            caseID = data.getValue();
                            break;
                        }
                    }

                    if (StringUtils.isBlank(caseID)) {
                        WarningDialog dialog = new WarningDialog(getActivity());
                        dialog.setDialogTitle(getString(R.string.error));
                        dialog.setDialogContent(getString(R.string.error_null_case_id));
                        dialog.setOKBtnOnClickListener(v1 -> dialog.dismiss());
                        dialog.show();
                        return;
                    }
                }
            } else {
                // Modes other than 1400 need an MRT line or station, or else a county or district
                // that is neither empty nor the "unlimited" label. Example: county "台北市" with
                // district unlimited passes; both unlimited fails. With no activity, this check is
                // skipped.
                if (getActivity() != null && mSearchObject.getMrtLineID().equals("") && mSearchObject.getMrtStationID().equals("")) {
                    if ((mSearchObject.getCounty().equals(getActivity().getString(R.string.intermediary_unlimit))
                            || mSearchObject.getCounty().equals("")) &&
                            (mSearchObject.getDistrict().equals(getActivity().getString(R.string.intermediary_unlimit))
                                    || mSearchObject.getDistrict().equals(""))) {

                        WarningDialog dialog = new WarningDialog(getActivity());
                        dialog.setDialogTitle(getActivity().getString(R.string.error));
                        dialog.setDialogContent(getActivity().getString(R.string.error_null_area));
                        dialog.setOKBtnOnClickListener(v1 -> dialog.dismiss());
                        dialog.show();
                        return;
                    }

                }
            }

            // Must run before the bundle is built, because the cases below read the request
            // objects it stores on the view model.
            mappingObjectAndSaveSearchConditions();

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            boolean isMapMode = false;
            // Every result bundle carries the INITIAL marker, whatever the mode.
            bundle.putString("INITIAL", "INITIAL");

            // 搜尋/地圖模式兩者切換顯示
            isMapMode = mViewModel.getModel().isFromMap();

            switch (mSearchMode) {
                case 1400:
                    boolean isArea = false;
                    // Request types 1423, 1424, 1425 and 1432 tell MainActivity which search
                    // bundle key (buy, deal, shop, building) to read.
                    bundle.putInt("BUNDLE_REQUEST_TYPE", 1423);
                    bundle.putSerializable("BUNDLE_SEARCH_BUY", mViewModel.getModel().getPosSearchBuy());
                    isMapMode = Utils.isDisplayMap(getActivity(), "PREF_KEY_SEARCH_MODE_BUY");
                    FacebookEventUtils.search(getActivity());

                    // The request was rebuilt from mSearchObject by the mapping call above. Search
                    // mode 7 is logged as a case-number search and forces list display and
                    // non-area. Modes 3 and 1 are logged as MRT and area searches, with map or
                    // list event names, and count as area searches. For example, mode 3 in map
                    // display logs house_map_search_result_mrt.
                    if (mPosSearchBuy.getSearchMode() == 7) {
                        isArea = false;
                        isMapMode = false;
                        SearchObject searchObject = new SearchObject();
                        searchObject.setKeyword(mSearchObject.getCaseNo());
                        searchObject.setSearchMode(String.valueOf(7));
                        MatomoUtils.searchBuy(getActivity(), searchObject, "house_houseid_search_result");
                    } else if (mPosSearchBuy.getSearchMode() == 3) {
                        isArea = true;
                        MatomoUtils.searchBuy(getActivity(), mSearchObject, isMapMode ? "house_map_search_result_mrt" : "house_mrt_search_result");
                    }else if(mPosSearchBuy.getSearchMode() == 1){
                        isArea = true;
                        MatomoUtils.searchBuy(getActivity(), mSearchObject, isMapMode ? "house_map_search_result_area" : "house_area_search_result");
                    }

                    // Any other buy search mode keeps isArea false when it is stored. The deal,
                    // shop and building modes below always store true.
                    Utils.updateSharedPreference(getActivity(), "PREF_KEY_LOCATION_N_AREA_BUY", isArea);

                    break;
                case 1401:
                    bundle.putSerializable("BUNDLE_SEARCH_DEAL", mViewModel.getModel().getPosSearchDeal());
                    bundle.putInt("BUNDLE_REQUEST_TYPE", 1424);
                    isMapMode = Utils.isDisplayMap(getActivity(), "PREF_KEY_SEARCH_MODE_DEAL");
                    MatomoUtils.searchEvertrust(getActivity(), mSearchObject);
                    Utils.updateSharedPreference(getActivity(), "PREF_KEY_LOCATION_N_AREA_DEAL", true);
                    break;
                case 1402:
                    bundle.putInt("BUNDLE_REQUEST_TYPE", 1425);
                    bundle.putSerializable("BUNDLE_SEARCH_SHOP", mViewModel.getModel().getPosSearchShop());
                    isMapMode = Utils.isDisplayMap(getActivity(), "PREF_KEY_SEARCH_MODE_STORE");
                    Utils.updateSharedPreference(getActivity(), "PREF_KEY_LOCATION_N_AREA_SHOP", true);
                    break;
                case 1404:
                    bundle.putInt("BUNDLE_REQUEST_TYPE", 1432);
                    bundle.putSerializable("BUNDLE_SEARCH_BUILDING", mViewModel.getModel().getPosBuildingSearch());
                    isMapMode = Utils.isDisplayMap(getActivity(), "PREF_KEY_SEARCH_MODE_BUILDING");
                    MatomoUtils.searchBuilding(getActivity(), mSearchObject, isMapMode);
                    Utils.updateSharedPreference(getActivity(), "PREF_KEY_LOCATION_N_AREA_BUILDING", true);
                    break;
            }
            // BUNDLE_FRAG_TAG 0 asks for the map view and 1 for the list.
            if (isMapMode) {
                bundle.putInt("BUNDLE_FRAG_TAG", 0);
            } else {
                bundle.putInt("BUNDLE_FRAG_TAG", 1);
            }
            // The host activity can be gone by this point. With CLEAR_TOP, activities above an
            // existing MainActivity in the task are removed, and this host activity finishes
            // itself afterwards.
            if (getActivity() == null) return;
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(getActivity(), MainActivity.class);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
            getActivity().finish();
        }
    }

    /**
     * initialPosData switches on mSearchMode, which newInstance must already have set. The saved
     * SearchObject is loaded here, before any view exists.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //GA 記錄使用
        mTracker = GATracker.getInstance(getActivity());
        initialPosData();
    }

    @Override
    public void onStateChange(@NonNull FragmentState state) {

    }

    @Override
    public void onDataBound(@NonNull FragmentState state) {

    }

    @Override
    public void onBackStackChanged() {

    }

    @Override
    public void onDeviceShake() {

    }

    @Override
    public void onDisplayModeChange() {

    }

    @Override
    public void onConnectionFail() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The returned view supplies the progress bar, OK button, count text and list that
        // onActivityCreated and the callbacks use.
        View v = inflater.inflate(R.layout.view_search_mode, container, false);

        // Hidden until requestCount shows it. It uses an indeterminate drawable with a
        // decelerating interpolator.
        mSmoothProgressBar = v.findViewById(R.id.smprogressbar);
        mSmoothProgressBar.setVisibility(View.GONE);
        Interpolator interpolator = new DecelerateInterpolator();
        SmoothProgressDrawable drawable = new SmoothProgressDrawable.Builder(getActivity())
                .interpolator(interpolator)
                .build();
        mSmoothProgressBar.setIndeterminateDrawable(drawable);

        // The fragment is the click listener; onClick reacts only to this button's id.
        TextView btnOK = v.findViewById(R.id.btn_search_ok);
        btnOK.setText(getText(R.string.txt_bottom_search_ok));
        btnOK.setOnClickListener(this);

        // 預設為條件搜物件
        mSearchWay = 0;

        mTVCount = v.findViewById(R.id.txt_search_count);
        mRecyclerView = v.findViewById(R.id.recycler_search);

        // Kept for SearchDialog, which receives it in onItemClick.
        mContainer = container;

        return v;
    }

    /**
     * 初始化相關參數
     */
    @SuppressLint("HardwareIds")
    private void initialPosData() {

        // Without an activity, neither preferences nor ANDROID_ID can be read, and mSearchObject
        // stays null.
        if (getActivity() == null) return;
        // Used only as the fallback when no UUID is stored under PREF_KEY_UUID.
        String id = Settings.Secure.getString(getActivity().getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Each mode gets a request object with paging (page 1, limit 30), default location and the
        // stored device and member ids. spName is the preference key that
        // mappingObjectAndSaveSearchConditions later writes for the same mode.
        String spName = "";
        switch (mSearchMode) {
            case 1400:
                mPosSearchBuy = new PosSearchBuy();
                mPosSearchBuy.setRoomMax("");
                mPosSearchBuy.setRoomMin("");
                mPosSearchBuy.setPinMax("");
                mPosSearchBuy.setPinMin("");
                mPosSearchBuy.setPriceMax("");
                mPosSearchBuy.setPriceMin("");
                mPosSearchBuy.setNWLat(Constants.defaultNWLat);
                mPosSearchBuy.setNWLng(Constants.defaultNWLng);
                mPosSearchBuy.setSELat(Constants.defaultSELat);
                mPosSearchBuy.setSELng(Constants.defaultSELng);
                mPosSearchBuy.setCaseNo("");
                mPosSearchBuy.setSequence(1);
                mPosSearchBuy.setPage(1);
                // The default area for every mode is 台北市 大安區. Deal, shop and building also get a
                // 500 distance around default coordinates.
                mPosSearchBuy.setCounty("台北市");
                mPosSearchBuy.setDistrict("大安區");
                mPosSearchBuy.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", id));
                mPosSearchBuy.setOSType(1);
                mPosSearchBuy.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
                mPosSearchBuy.setSearchMode(1);
                mPosSearchBuy.setForSearchCondition(0);
                mPosSearchBuy.setSearchConditionID(0);
                mPosSearchBuy.setKeyword("");
                mPosSearchBuy.setMrtLineID("");
                mPosSearchBuy.setMrtStationID("");
                mPosSearchBuy.setLimit(30);
                mPosSearchBuy.setPurpose("");
                mPosSearchBuy.setMethod("Inquire");
                spName = "SEARCH_BUY_NO_BASE64_V2";
                break;
            case 1401:
                mPosSearchDeal = new PosDealMarket();
                mPosSearchDeal.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", id));
                mPosSearchDeal.setOSType(1);
                mPosSearchDeal.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));

                mPosSearchDeal.setMRTLineID("");
                mPosSearchDeal.setRoadName("");
                mPosSearchDeal.setParkingSpace("");
                mPosSearchDeal.setSearchMode(1);
                mPosSearchDeal.setCounty("台北市");
                mPosSearchDeal.setDistrict("大安區");
                mPosSearchDeal.setDistance(500);
                mPosSearchDeal.setLimit(30);
                mPosSearchDeal.setPage(1);
                mPosSearchDeal.setSequence(10);
                mPosSearchDeal.setMethod("Inquire");

                mPosSearchDeal.setCoordinateX2(Constants.defaultLatitude);
                mPosSearchDeal.setCoordinateY2(Constants.defaultLongitude);
                spName = "SEARCH_DEAL_NO_BASE64_V2";

                break;
            case 1402:
                mPosSearchShop = new PosSearchShop();
                mPosSearchShop.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", id));
                mPosSearchShop.setOSType(1);
                mPosSearchShop.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));

                mPosSearchShop.setPage(1);
                mPosSearchShop.setCounty("台北市");
                mPosSearchShop.setDistrict("大安區");
                mPosSearchShop.setDistance(500);
                mPosSearchShop.setLimit(30);
                mPosSearchShop.setSearchMode(1);
                mPosSearchShop.setMRTLineID("");
                mPosSearchShop.setIntermediaries("");
                mPosSearchShop.setKeyWords("");
                mPosSearchShop.setMethod("Inquire");

                mPosSearchShop.setCoordinateX2(Constants.defaultLatitude);
                mPosSearchShop.setCoordinateY2(Constants.defaultLongitude);
                spName = "SEARCH_SHOP_NO_BASE64_V2";
                break;
            case 1404:
                mPosBuildingSearch = new PosBuildingSearch();
                mPosBuildingSearch.setMethod("Inquire");
                mPosBuildingSearch.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
                mPosBuildingSearch.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", id));
                mPosBuildingSearch.setOSType(1);
                mPosBuildingSearch.setLimit(30);
                mPosBuildingSearch.setSearchMode(1);
                mPosBuildingSearch.setPage(1);
                mPosBuildingSearch.setSequence(1);

                mPosBuildingSearch.setCoordinateY2(Constants.defaultLongitude);
                mPosBuildingSearch.setCoordinateX2(Constants.defaultLatitude);
                mPosBuildingSearch.setDistance(500);
                mPosBuildingSearch.setKeyWords("");
                mPosBuildingSearch.setCounty("台北市");
                mPosBuildingSearch.setDistrict("大安區");
                mPosBuildingSearch.setMutiUnitPrice("");
                mPosBuildingSearch.setMutiBuildAge("");

                spName = "SEARCH_BUILDING_NO_BASE64_V2";
                break;
        }

        // An empty stored value makes Gson return null, handled below. Malformed JSON throws
        // JsonSyntaxException. Both cases end with a fresh SearchObject whose search mode is "1".
        Gson gson = new Gson();
        try {
            mSearchObject = gson.fromJson(Utils.getDataFromSharedPreference(getActivity(), spName, ""), SearchObject.class);
        } catch (JsonSyntaxException e) {
            mSearchObject = new SearchObject();
            mSearchObject.setSearchMode(String.valueOf(1));
        }

        if (mSearchObject == null) {
            mSearchObject = new SearchObject();
            mSearchObject.setSearchMode(String.valueOf(1));
        }
    }

    /**
     * 開啟條件設定
     *
     * @param requestCode 選項在清單中的位置
     */
    @Override
    public void onItemClick(int requestCode) {

        // requestCode is the tapped row's position in mData. The same index travels to the dialog
        // and comes back to onSearchResult.
        SearchData data = mData.get(requestCode);
        SearchOption dataOption = data.getOption();
        // Each option gets an analytics key for the view model and SearchDialog; options not
        // listed keep -1. dialogType 2 opens the location picker (MRT_AREA), 1 the keyword picker
        // (KEYWORD_HOUSE), and 0 the generic SearchDialog.
        int analyticSearchByKey = -1;
        int dialogType = 0;

        switch (dataOption) {
            case REGULAR_AREA:
                analyticSearchByKey = 5;
                break;
            case MRT_AREA:
                dialogType = 2;
                break;
            case KEYWORD_HOUSE:
                dialogType = 1;
                analyticSearchByKey = 19;
                break;
            case PRICE:
                analyticSearchByKey = 3;
                break;
            case ROOM:
                analyticSearchByKey = 7;
                break;
            case AGE:
                analyticSearchByKey = 8;
                break;
            case DEAL_DURATION:
                analyticSearchByKey = 9;
                break;
            case LAND_PIN:
                analyticSearchByKey = 6;
                break;
            case CASE_TYPE_HOUSE:
            case CASE_TYPE_DEAL:
            case CASE_TYPE_BUILDING:
                analyticSearchByKey = 4;
                break;
            case PARKING_HOUSE:
            case PARKING_DEAL:
                analyticSearchByKey = 10;
                break;
            case SHOP:
                analyticSearchByKey = 11;
                break;
            case HOUSE_PURPOSE:
                analyticSearchByKey = 2;
                break;
            case ADVANCED:
                analyticSearchByKey = 14;
                break;
            case UNIT_PRICE:
                analyticSearchByKey = 15;
                break;
            case DIRECTION:
                analyticSearchByKey = 16;
                break;
            case FLOOR:
                analyticSearchByKey = 17;
                break;
            case SURROUNDINGS:
                analyticSearchByKey = 18;
                break;
        }

        // Stored even when the key is -1, replacing the previous row's key.
        mViewModel.getModel().setCurrentSearchByKey(analyticSearchByKey);

        mRecyclerView.clearFocus();
        hideKeyboard(getActivity());

        // Without an activity there is no fragment manager, and without conditions there is
        // nothing for the dialog to edit.
        if (getActivity() == null || mSearchObject == null) return;

        switch (dialogType) {
            case 2:
                // Every dialog gets this fragment as its result listener and the shared
                // mSearchObject, so its edits land directly on the fragment's conditions.
                SearchLocationFragment searchLocationFragment =
                        SearchLocationFragment.newInstance(mSearchMode, this, requestCode, mSearchObject);
                searchLocationFragment.show(getActivity().getSupportFragmentManager(), "dialog");
                break;
            case 1:
                SearchKeywordFragment searchKeywordFragment =
                        SearchKeywordFragment.newInstance(this, requestCode, mSearchObject);
                searchKeywordFragment.show(getActivity().getSupportFragmentManager(), "dialog");
                break;
            default:
                // The generic dialog picks its content from the analytics key and the mode, e.g. 3
                // for PRICE.
                SearchDialog dialog = new SearchDialog(getActivity(), analyticSearchByKey, mSearchMode, this, requestCode, mSearchObject);
                dialog.setCustomContent(mContainer);
                dialog.show();
                break;
        }
    }

    /**
     * 條件搜物件/編號搜物件 切換
     *
     * @param requestCode ，若選0代表選 條件搜物件，其他則代表 編號搜物件
     */
    @Override
    public void onSearchWayClick(int requestCode) {
        // Switching the way rebuilds the row list for that way: way 0 gives the full filter list
        // and way 1 gives only the way row and the case-number row. Any typed case number is
        // cleared.
        mSearchWay = requestCode;
        mSearchObject.setSearchByID(requestCode == 1);
        mSearchObject.setCaseNo("");

        List<SearchData> newData = setOptions(mSearchMode, mSearchWay);
        mData = newData;
        // searchWayChange receives both the new rows and the way.
        mAdapter.searchWayChange(mData, mSearchWay);

        hideKeyboard(getActivity());

        // The count is refreshed because the switch changes what mapping sends, e.g. search by ID.
        requestCount();

        // Records a universal-analytics tap labelled by the chosen way; requestCode 1 is labelled
        // as an id search and any other value as a filter search.
        String fase = "";
        String action1 = "tap";
        if (requestCode == 1) {
            fase = "search_buy_id";
        } else {
            fase = "search_buy_filter";
        }

        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("search")
                .setAction(action1)
                .setLabel(fase)
                .build());
    }

    /**
     * Tapping a keyword field logs an event only for the deal, shop and community modes. Buy and
     * unknown modes return without sending.
     */
    @Override
    public void onEditClick() {
        String action = "tap";
        String fase = "";

        if (mSearchMode == 1401) {
            fase = "search_deal_keyword";
        } else if (mSearchMode == 1402) {
            fase = "search_shop_keyword";
        } else if (mSearchMode == 1404) {
            fase = "search_community_keyword";
        } else {
            return;
        }

        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("search")
                .setAction(action)
                .setLabel(fase)
                .build());
    }

    @Override
    public void onEditDone() {
        hideKeyboard(getActivity());
        mRecyclerView.clearFocus();
    }

    /**
     * Text from a keyword field goes to the field that mode's request reads: case number for buy,
     * road name for deal, keyword for shop and building. The count is then refreshed.
     */
    @Override
    public void onEditFocusChanged(String value) {
        switch (mSearchMode) {
            case 1400:
                mSearchObject.setCaseNo(value);
                break;
            case 1401:
                mSearchObject.setRoadName(value);
                break;
            case 1402:
            case 1404:
                mSearchObject.setKeyword(value);
                break;
        }
        requestCount();
    }

    @Override
    public void onSearchResult(String val, int option, int count) {

        // option is the row index from onItemClick. The row's display value is replaced and the
        // list redrawn.
        SearchData data = mData.get(option);
        data.setValue(val);

        // Only the buy mode's MRT/area row keeps the location count from the picker, and it is
        // mirrored into mSearchObject. Every other row has its count reset to 0.
        if (data.getOption() == SearchOption.MRT_AREA && mSearchMode == 1400) {
            data.setCount(count);
            mSearchObject.setLocationCount(count);
        } else {
            data.setCount(0);
        }
        mAdapter.dataChange(mData);

        requestCount();
    }

    /**
     * 隱藏鍵盤
     *
     * @param context 所在的Activity
     */
    private void hideKeyboard(Context context) {

        // context must be an Activity; the cast has no fallback. When nothing has focus, a new
        // View is used so there is still a view whose window token can be passed.
        Activity activity = (Activity) context;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (imm != null) {
            View view = activity.getCurrentFocus();
            if (view == null) {
                view = new View(activity);
            }
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 設定條件選項
     *
     * @param searchMode 搜尋的模式，買屋、實價登錄、門市、社區，需要分別設定不同條件選項
     * @param searchWay  搜尋的方式，條件、編號
     * @return 回傳條件選項資料
     */
    private List<SearchData> setOptions(int searchMode, int searchWay) {

        // Row order defines the indices used as requestCode. For example, in buy condition mode
        // index 0 is the way switch and index 1 is MRT/area. An unknown mode returns an empty
        // list.
        List<SearchData> options = new ArrayList<>();
        switch (searchMode) {
            case 1400:

                // Buy condition mode has 14 rows. With a null mSearchObject the ping row is left
                // out and 13 remain. Case-number mode has only the way switch and KEYWORD_OBJ.
                if (searchWay == 0) {
                    options.add(new SearchData(SearchOption.SEARCH_WAY, 0, mSearchObject));
                    options.add(new SearchData(SearchOption.MRT_AREA, 1, mSearchObject,true));
                    options.add(new SearchData(SearchOption.KEYWORD_HOUSE, 1, mSearchObject));
                    options.add(new SearchData(SearchOption.PRICE, 1, mSearchObject));
                    options.add(new SearchData(SearchOption.CASE_TYPE_HOUSE, 1, mSearchObject));
                    if (mSearchObject != null) {
                        // Purpose "Q" shows the land-ping row in place of the regular-ping row,
                        // the same test changePinType uses after a reset.
                        if (mSearchObject.getPurpose().equals("Q")) {
                            options.add(new SearchData(SearchOption.LAND_PIN, 1, mSearchObject));
                        } else {
                            options.add(new SearchData(SearchOption.REGULAR_AREA, 1, mSearchObject));
                        }
                    }

                    options.add(new SearchData(SearchOption.AGE, 1, mSearchObject));
                    options.add(new SearchData(SearchOption.ROOM, 1, mSearchObject));
                    options.add(new SearchData(SearchOption.PARKING_HOUSE, 1, mSearchObject));
                    options.add(new SearchData(SearchOption.FLOOR, 1, mSearchObject));
                    options.add(new SearchData(SearchOption.HOUSE_PURPOSE, 1, mSearchObject));
                    options.add(new SearchData(SearchOption.DIRECTION, 1, mSearchObject));
                    options.add(new SearchData(SearchOption.SURROUNDINGS, 1, mSearchObject));
                    options.add(new SearchData(SearchOption.ADVANCED, 1, mSearchObject));

                } else {
                    options.add(new SearchData(SearchOption.SEARCH_WAY, 0, mSearchObject));
                    options.add(new SearchData(SearchOption.KEYWORD_OBJ, 2, mSearchObject));
                }
                break;
            case 1401:
                options.add(new SearchData(SearchOption.MRT_AREA, 1, mSearchObject));
                options.add(new SearchData(SearchOption.KEYWORD_DEAL, 2, mSearchObject));
                options.add(new SearchData(SearchOption.DEAL_DURATION, 1, mSearchObject));
                options.add(new SearchData(SearchOption.CASE_TYPE_DEAL, 1, mSearchObject));
                options.add(new SearchData(SearchOption.AGE, 1, mSearchObject));
                options.add(new SearchData(SearchOption.PARKING_DEAL, 1, mSearchObject));
                break;
            case 1402:
                options.add(new SearchData(SearchOption.MRT_AREA, 1, mSearchObject));
                options.add(new SearchData(SearchOption.KEYWORD_STORE, 2, mSearchObject));
                options.add(new SearchData(SearchOption.SHOP, 1, mSearchObject));
                break;
            case 1404:
                options.add(new SearchData(SearchOption.MRT_AREA, 1, mSearchObject));
                options.add(new SearchData(SearchOption.KEYWORD_BUILDING, 2, mSearchObject));
                options.add(new SearchData(SearchOption.UNIT_PRICE, 1, mSearchObject));
                options.add(new SearchData(SearchOption.CASE_TYPE_BUILDING, 1, mSearchObject));
                options.add(new SearchData(SearchOption.AGE, 1, mSearchObject));
                break;
        }
        return options;
    }

    private void mappingObjectAndSaveSearchConditions() {

        // Copies each mode's keyword row value into mSearchObject, saves it as JSON, and rebuilds
        // that mode's request with the final flag true. requestCount uses false for its preview
        // counts.
        mRecyclerView.clearFocus();

        switch (mSearchMode) {
            case 1400:
                // In condition mode, a keyword that YCStringUtils.isSearchByObjectId accepts turns
                // the search into a case-number search. Any other keyword clears the case number
                // and search-by-ID.
                if (mSearchWay != 1) {
                    String value = "";
                    for (SearchData data : mData) {
                        if (data.getOption() == SearchOption.KEYWORD_HOUSE) {
                            value = data.getValue();
                            break;
                        }
                    }
                    // 關鍵字為物件編號時，轉為編號搜尋
                    if (YCStringUtils.isSearchByObjectId(value)){
                        mSearchObject.setSearchByID(true);
                        mSearchObject.setCaseNo(value);
                    }else{
                        mSearchObject.setSearchByID(false);
                        mSearchObject.setCaseNo("");
                    }
                } else {
                    // In case-number mode, search-by-ID is forced on and the number comes from the
                    // KEYWORD_OBJ row.
                    mSearchObject.setSearchByID(true);
                    for (SearchData data : mData) {
                        if (data.getOption() == SearchOption.KEYWORD_OBJ) {
                            mSearchObject.setCaseNo(data.getValue());
                            break;
                        }
                    }
                }
                break;
            case 1401:
                for (SearchData data : mData) {
                    if (data.getOption() == SearchOption.KEYWORD_DEAL) {
                        mSearchObject.setRoadName(data.getValue());
                        break;
                    }
                }
                break;
            case 1402:
                for (SearchData data : mData) {
                    if (data.getOption() == SearchOption.KEYWORD_STORE) {
                        mSearchObject.setKeyword(data.getValue());
                        break;
                    }
                }
                break;
            case 1404:
                for (SearchData data : mData) {
                    if (data.getOption() == SearchOption.KEYWORD_BUILDING) {
                        mSearchObject.setKeyword(data.getValue());
                        break;
                    }
                }
                break;
        }

        Gson gson = new Gson();
        String jsonData = gson.toJson(mSearchObject);

        // Written under the same key initialPosData reads, so the next visit starts from these
        // conditions. The mapped request is stored on the view model for onClick to put in the
        // result bundle.
        switch (mSearchMode) {
            case 1400:
                Utils.updateSharedPreference(getActivity(), "SEARCH_BUY_NO_BASE64_V2", jsonData);
                mPosSearchBuy = Utils.mappingSearchBuyHouse(getActivity(), mSearchObject, mSearchWay, true);
                mViewModel.getModel().setPosSearchBuy(mPosSearchBuy);
                break;
            case 1401:
                Utils.updateSharedPreference(getActivity(), "SEARCH_DEAL_NO_BASE64_V2", jsonData);
                mPosSearchDeal = Utils.mappingSearchDeal(getActivity(), mSearchObject, true);
                mViewModel.getModel().setPosSearchDeal(mPosSearchDeal);
                break;
            case 1402:
                Utils.updateSharedPreference(getActivity(), "SEARCH_SHOP_NO_BASE64_V2", jsonData);
                mPosSearchShop = Utils.mappingSearchBuyShop(getActivity(), mSearchObject, true);
                mViewModel.getModel().setPosSearchShop(mPosSearchShop);
                break;
            case 1404:
                Utils.updateSharedPreference(getActivity(), "SEARCH_BUILDING_NO_BASE64_V2", jsonData);
                mPosBuildingSearch = Utils.mappingSearchBuilding(getActivity(), mSearchObject, true);
                mViewModel.getModel().setPosBuildingSearch(mPosBuildingSearch);
                break;
        }
    }

    private void requestCount() {

        // The count is blanked first, so the observer shows the "no count" text until a reply
        // arrives. The new UUID makes replies to earlier requests ignored.
        mCountViewModel.showProgressBar();
        mCountViewModel.totalChange("");
        mUUID = UUID.randomUUID();

        switch (mSearchMode) {
            case 1400: {

                // The request is mapped with final flag false and sent as individual parameters.
                PosSearchBuy posSearch = Utils.mappingSearchBuyHouse(getActivity(), mSearchObject, mSearchWay, false);

                // The reply is handled by a CountListener bound to the view lifecycle owner. For
                // example, two quick edits send A then B; A's reply no longer matches mUUID and is
                // dropped, but A's onCompleted still hides the progress bar while B is pending.
                DataProvider.getInstance().getServerAPI().searchHouse(
                        posSearch.getMethod(),
                        posSearch.getMemberToken(),
                        posSearch.getDeviceUid(),
                        posSearch.getOSType(),
                        posSearch.getLimit(),
                        posSearch.getPage(),
                        posSearch.getSequence(),
                        posSearch.getSearchMode(),
                        posSearch.getCounty(),
                        posSearch.getDistrict(),
                        posSearch.getMrtLineID(),
                        posSearch.getMrtStationID(),
                        posSearch.getNWLng(),
                        posSearch.getNWLat(),
                        posSearch.getSELng(),
                        posSearch.getSELat(),
                        posSearch.getSearchSID(),
                        posSearch.getCaseNo(),
                        posSearch.getCaseIDs(),
                        posSearch.getForSearchCondition(),
                        posSearch.getSearchConditionID(),
                        posSearch.getPriceMin(),
                        posSearch.getPriceMax(),
                        posSearch.getPurpose(),
                        posSearch.getCaseType(),
                        posSearch.getPinType(),
                        posSearch.getPinMin(),
                        posSearch.getPinMax(),
                        posSearch.getRoomMin(),
                        posSearch.getRoomMax(),
                        posSearch.getAddRoom(),
                        posSearch.getAgeMin(),
                        posSearch.getAgeMax(),
                        posSearch.getParkingSpace(),
                        posSearch.getTopFloor(),
                        posSearch.getFloorMin(),
                        posSearch.getFloorMax(),
                        posSearch.getMultiDirFace(),
                        posSearch.getSurroundings(),
                        posSearch.getKeyword(),
                        posSearch.getUserLatitude(),
                        posSearch.getUserLongitude(),
                        posSearch.getUserAltitude(),
                        posSearch.getAdvanced())
                        .enqueue(new CountListener<>(mUUID, getActivity(), getViewLifecycleOwner()));

            }
            break;

            case 1401: {
                // Deal counts pass true as the final call argument.
                PosDealMarket posSearch = Utils.mappingSearchDeal(getActivity(), mSearchObject, false);
                DataProvider.getInstance().getServerAPI().searchDeal(
                                posSearch.getMethod(),
                                posSearch.getMemberToken(),
                                posSearch.getDeviceUid(),
                                posSearch.getOSType(),
                                posSearch.getLimit(),
                                posSearch.getPage(),
                                posSearch.getSequence(),
                                posSearch.getSearchMode(),
                                posSearch.getCounty(),
                                posSearch.getDistrict(),
                                posSearch.getMRTLineID(),
                                posSearch.getMRTStationID(),
                                posSearch.getCoordinateX2(),
                                posSearch.getCoordinateY2(),
                                posSearch.getDistance(),
                                posSearch.getSID(),
                                posSearch.getRoadName(),
                                posSearch.getDealRange(),
                                posSearch.getCaseTypeName(),
                                posSearch.getMutiBuildAge(),
                                posSearch.getParkingSpace(),
                                posSearch.getUserLatitude(),
                                posSearch.getUserLongitude(),
                                posSearch.getUserAltitude(),
                                posSearch.getForFollowQuoteCondition(),
                                posSearch.getFollowQuoteConditionID(),
                                true)
                        .enqueue(new CountListener<>(mUUID, getActivity(), getViewLifecycleOwner()));
            }
            break;

            case 1402: {

                // The shop call passes Y2 before X2, matching the order searchShop takes them.
                PosSearchShop posSearch = Utils.mappingSearchBuyShop(getActivity(), mSearchObject, false);

                DataProvider.getInstance().getServerAPI().searchShop(
                        posSearch.getMethod(),
                        posSearch.getMemberToken(),
                        posSearch.getDeviceUid(),
                        posSearch.getOSType(),
                        posSearch.getLimit(),
                        posSearch.getPage(),
                        posSearch.getSearchMode(),
                        posSearch.getCounty(),
                        posSearch.getDistrict(),
                        posSearch.getMRTLineID(),
                        posSearch.getMRTStationID(),
                        posSearch.getCoordinateY2(),
                        posSearch.getCoordinateX2(),
                        posSearch.getDistance(),
                        posSearch.getRoadName(),
                        posSearch.getIntermediaries(),
                        posSearch.getKeyWords(),
                        posSearch.getUserLatitude(),
                        posSearch.getUserLongitude(),
                        posSearch.getUserAltitude())
                        .enqueue(new CountListener<>(mUUID, getActivity(), getViewLifecycleOwner()));
            }
            break;

            case 1404: {

                // The building call also passes Y2 before X2.
                PosBuildingSearch posSearch = Utils.mappingSearchBuilding(getActivity(), mSearchObject, false);
                DataProvider.getInstance().getServerAPI().searchBuildingList(
                        posSearch.getMethod(),
                        posSearch.getMemberToken(),
                        posSearch.getDeviceUid(),
                        posSearch.getOSType(),
                        posSearch.getLimit(),
                        posSearch.getPage(),
                        posSearch.getSequence(),
                        posSearch.getSearchMode(),
                        posSearch.getCounty(),
                        posSearch.getDistrict(),
                        posSearch.getCoordinateY2(),
                        posSearch.getCoordinateX2(),
                        posSearch.getDistance(),
                        posSearch.getMutiUnitPrice(),
                        posSearch.getMutiCaseType(),
                        posSearch.getMutiBuildAge(),
                        posSearch.getKeyWords(),
                        posSearch.getUserLatitude(),
                        posSearch.getUserLongitude(),
                        posSearch.getUserAltitude())
                        .enqueue(new CountListener<>(mUUID, getActivity(), getViewLifecycleOwner()));
            }
            break;
        }
    }

    /**
     * Static accessors used by CountListener to read the fragment's current bar, view model and
     * latest UUID.
     */
    public static SmoothProgressBar getSmoothProgressBar(SearchPageFragment fragment) {
        return fragment.mSmoothProgressBar;
    }

    public static CountViewModel getCountViewModel(SearchPageFragment fragment) {
        return fragment.mCountViewModel;
    }

    public static UUID getUUID(SearchPageFragment fragment) {
        return fragment.mUUID;
    }

    // 以新的坪數選項取代原本的坪數選項
    private List<SearchData> caseTypeChanged(SearchData searchData) {
        // Rows keep their order, and the new row takes the place of whichever regular or land ping
        // row is present. If neither is present, the list is returned unchanged and the new row is
        // not inserted.
        List<SearchData> list = new ArrayList<>();
        for (SearchData data : mData) {
            if (data.getOption() == SearchOption.REGULAR_AREA ||
                    data.getOption() == SearchOption.LAND_PIN) {
                list.add(searchData);
            } else {
                list.add(data);
            }
        }
        return list;
    }

    // 回復成預設
    public void reset() {
        // Keeps only the location (county, district, MRT line and stations, location text) in a
        // new SearchObject and clears every other condition. The reset is logged per mode first.
        mRecyclerView.clearFocus();

        GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();

        switch (mSearchMode) {
            case 1400:
                ga4RecordDataFormat.setEventName("click_item");
                ga4RecordDataFormat.setScreenName("搜尋 | 買屋");
                ga4RecordDataFormat.setScreenClass("/search/buy");
                ga4RecordDataFormat.setEventCategory("app_searchbuy_event");
                ga4RecordDataFormat.setBlockName("app_navtop_searchbuy");
                ga4RecordDataFormat.setTerm("重設");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                break;
            case 1404:
                ga4RecordDataFormat.setEventName("click_item");
                ga4RecordDataFormat.setScreenName("搜尋 | 社區");
                ga4RecordDataFormat.setScreenClass("/search/community");
                ga4RecordDataFormat.setEventCategory("app_searchcomm_event");
                ga4RecordDataFormat.setBlockName("app_navtop_searchcomm");
                ga4RecordDataFormat.setTerm("重設");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                break;
            case 1402:
                ga4RecordDataFormat.setEventName("click_item");
                ga4RecordDataFormat.setScreenName("搜尋 | 門市");
                ga4RecordDataFormat.setScreenClass("/search/shop");
                ga4RecordDataFormat.setEventCategory("app_searchshop_event");
                ga4RecordDataFormat.setBlockName("app_navtop_searchshop");
                ga4RecordDataFormat.setTerm("重設");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                break;
            case 1401:
                ga4RecordDataFormat.setEventName("click_item");
                ga4RecordDataFormat.setScreenName("搜尋 | 實價登錄");
                ga4RecordDataFormat.setScreenClass("/search/price");
                ga4RecordDataFormat.setEventCategory("app_searchprice_event");
                ga4RecordDataFormat.setBlockName("app_navtop_searchprice");
                ga4RecordDataFormat.setTerm("重設");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                break;
        }
        SearchObject newObj = new SearchObject();
        newObj.setCounty(mSearchObject.getCounty());
        newObj.setDistrict(mSearchObject.getDistrict());
        newObj.setDistrictNames(mSearchObject.getDistrictNames());
        newObj.setFirstDistrict(mSearchObject.getFirstDistrict());
        newObj.setMrtLineID(mSearchObject.getMrtLineID());
        newObj.setMrtLineName(mSearchObject.getMrtLineName());
        newObj.setMrtStationID(mSearchObject.getMrtStationID());
        newObj.setMrtStationNames(mSearchObject.getMrtStationNames());
        newObj.setFirstMrtStationID(mSearchObject.getFirstMrtStationID());
        newObj.setFirstMrtStationName(mSearchObject.getFirstMrtStationName());
        newObj.setLocationTxt(mSearchObject.getLocationTxt());

        mSearchObject = newObj;

        // Every row except MRT/area is blanked, except purpose, whose displayed value goes back to
        // 住宅.
        for (SearchData o: mData){
            if(o.getOption() != SearchOption.MRT_AREA){
                if(o.getOption() == SearchOption.HOUSE_PURPOSE){
                    // 用途改回預設住宅
                    o.setValue("住宅");
                }else{
                    o.setValue("");
                }
            }
        }

        mAdapter.dataChange(mData);

        // Runs after mSearchObject is replaced, so the rebuilt ping row refers to the new
        // conditions.
        changePinType();

        hideKeyboard(getActivity());
        // Refreshes the count for the remaining location-only conditions.
        requestCount();
    }

    private void changePinType(){
        SearchData searchData;
        // Purpose "Q" selects land ping type "2" and the LAND_PIN row; anything else selects "0"
        // and REGULAR_AREA. The ping range is cleared to the unlimited label either way, and that
        // row is swapped into mData.
        if(mSearchObject.getPurpose().equals("Q")){
            mSearchObject.setPinType("2");
            searchData = new SearchData(SearchOption.LAND_PIN,1,mSearchObject);
        }else{
            mSearchObject.setPinType("0");
            searchData = new SearchData(SearchOption.REGULAR_AREA,1,mSearchObject);
        }
        mSearchObject.setPinMax("");
        mSearchObject.setPinMin("");
        mSearchObject.setPinTxt(getString(R.string.number_unlimit));
        mData = caseTypeChanged(searchData);
        mAdapter.dataChange(mData);
    }


    /**
     * Response handler for one count request. The UUID captured at creation decides whether this
     * reply may still update the shared count.
     */
    public class CountListener<T extends ResBaseData> extends com.android.yungching.data.api.wapi.ResponseHandler<T> {

        private UUID uuid;

        public CountListener(UUID uuid, Context context, LifecycleOwner lifecycleOwner) {
            super(context, lifecycleOwner);
            this.uuid = uuid;
        }

        @Override
        public void onSuccess(T data) {

            // Takes the total from whichever of the four response types arrived; any other type
            // counts as 0.
            int countInt = 0;
            if (data instanceof ResBuyListData) {
                countInt = ((ResBuyListData) data).getTotal();
            } else if (data instanceof ResDealMarketData) {
                countInt = ((ResDealMarketData) data).getTotal();
            } else if (data instanceof ResStoreLocationData) {
                countInt = ((ResStoreLocationData) data).getTotal();
            } else if (data instanceof ResBuildingListData) {
                countInt = ((ResBuildingListData) data).getTotal();
            }

            // Identity comparison: only the UUID object created by the latest requestCount
            // matches. The total is formatted by YCStringUtils.countFormat before it reaches the
            // view model.
            if (uuid == SearchPageFragment.getUUID(SearchPageFragment.this)) {
                String count = YCStringUtils.countFormat(countInt);
                SearchPageFragment.getCountViewModel(SearchPageFragment.this).totalChange(count);
            }
        }

        @Override
        public void onError(T data, String tagId, String body, String reqKey, boolean isTimeOut) {
            // Base error handling runs first. The count is then blanked only if this is still the
            // latest request and the view model exists.
            super.onError(data, tagId, body, reqKey, isTimeOut);

            if (uuid == SearchPageFragment.getUUID(SearchPageFragment.this) &&
                    SearchPageFragment.getCountViewModel(SearchPageFragment.this) != null) {
                SearchPageFragment.getCountViewModel(SearchPageFragment.this).totalChange("");
            }
        }

        @Override
        public void onCompleted(boolean reShow401Dialog, boolean result) {
            // Runs for every finished request, current or outdated, and hides the bar both
            // directly and through the view model.
            SearchPageFragment.getSmoothProgressBar(SearchPageFragment.this).setVisibility(View.GONE);
            SearchPageFragment.getCountViewModel(SearchPageFragment.this).hideProgressBar();
        }
    }
}
