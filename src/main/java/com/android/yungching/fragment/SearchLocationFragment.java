/*
 * Runs a full-screen dialog where the user picks a search location, either by county and districts
 * or by MRT area, line and stations, and hands the choice back to a SearchListener. Every tap
 * moves a stage machine held in mStage through changeStage, which rebuilds the list from raw
 * county or MRT data and resets the labels for that stage. While the user is picking, requestCount
 * copies the caller's SearchObject, fills in the current selection and sends the search request
 * for the mode. Its CountListener writes the total into a shared CountViewModel only if its UUID
 * is still the latest. The OK button writes the selection into the caller's SearchObject itself
 * and reports the location text, position and selection size. The count view model and the colors
 * must exist, in onActivityCreated, before initType opens the first stage.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.adapter.search.SearchLocationAdapter;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.RawDataCounty;
import com.android.yungching.data.RawDataMrt;
import com.android.yungching.data.YcLog;
import com.android.yungching.data.api.building.request.PosBuildingSearch;
import com.android.yungching.data.api.building.response.ResBuildingListData;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.SearchObject;
import com.android.yungching.data.api.wapi.request.PosDealMarket;
import com.android.yungching.data.api.wapi.request.PosSearchBuy;
import com.android.yungching.data.api.wapi.request.PosSearchShop;
import com.android.yungching.data.api.wapi.response.ResBuyListData;
import com.android.yungching.data.api.wapi.response.ResDealMarketData;
import com.android.yungching.data.api.wapi.response.ResStoreLocationData;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.data.search.SearchLocation;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.listener.SearchListener;
import com.android.yungching.listener.YCAdapterListener;
import com.android.yungching.state.RawDataState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.GATracker;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.viewmodel.lifecycle.CountViewModel;
import com.google.android.gms.analytics.Tracker;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * Acts both as the click handler for its own labels and buttons and, through YCAdapterListener, as
 * the item-click target of every SearchLocationAdapter it creates, so all user input ends up in
 * either onClick or onObjectClick.
 */
@SuppressLint("HardwareIds")
public class SearchLocationFragment extends DialogFragment implements View.OnClickListener, YCAdapterListener {

    private static final String TAG = SearchLocationFragment.class.getSimpleName();

    /**
     * Values of mType; getSavedType also reports the tab stored in the SearchObject as one of
     * these two, and switchType compares the two results.
     */
    private static int TYPE_AREA = 0;
    private static int TYPE_MRT = 1;
    /**
     * Raw county rows whose sort equals this value act as county-level rows: parseRawCounty lists
     * only them, and parseRawDistrict turns the matching row of the chosen county into the "全區"
     * item.
     */
    private static String SORT_1 = "1";

    /**
     * Current step of the picker. It starts at NONE, so the first switchType call always passes
     * its stage check and opens a stage; only changeStage assigns it afterwards.
     */
    private ClickType mStage = ClickType.NONE;

    /**
     * Active tab, TYPE_AREA or TYPE_MRT; requestCount and the OK handler use it to pick between
     * the district selection and the station selection.
     */
    private int mType;
    /**
     * Mode passed to newInstance as type; 1400, 1401, 1402 and 1404 each select a GA name, a
     * request in requestCount and GA4 screen names, and only 1400 allows several districts or
     * stations in onObjectClick.
     */
    private int mMode;

    /**
     * Replaced by a new instance on every changeStage call, so it always belongs to the stage in
     * mStage.
     */
    private SearchLocationAdapter mAdapter;

    private RecyclerView mRecyclerView;
    private LinearLayout mLayArea, mLayMRT;
    private TextView mTVCounty, mTVDistrict, mTVTypeArea;
    private TextView mTVTypeMRT, mTVMrt, mTVMrtLine, mTVMrtStation;
    private TextView mTVCount, mBtnOK, mTVUndo;


    /**
     * Receives the result when OK is pressed; it is not saved with the instance state, so it is
     * null after the fragment is recreated and the OK handler checks for that.
     */
    private SearchListener mListener;

    /**
     * Handed back unchanged to the listener in onSearchResult.
     */
    private int mPosition;
    /**
     * Caller's search criteria: read to restore a saved selection, cloned for every count request,
     * and written in place only by the OK handler.
     */
    private SearchObject mSearchObject;

    /**
     * Selection path: county name for the area tab; MRT area, line name and line id for the MRT
     * tab. clearInfo sets them to empty strings, and parseRawDistrict, parseRawLine and
     * parseRawStation filter on them, so they must be set before the matching stage loads.
     */
    private String mSelectedCounty;
    private String mSelectedMRT;
    private String mSelectedLine;
    private String mSelectedLineId;

    /**
     * Items shown in the list now; the check flags on these objects are the visible selection, and
     * changeStage swaps the whole list on every stage change.
     */
    private List<SearchLocation> mData = new ArrayList<>();
    /**
     * Chosen districts and stations in tap order; the first element becomes the first district or
     * first station in parseAreaForApi and parseMrtForApi.
     */
    private List<SearchLocation> mSelectedDistricts = new ArrayList<>();
    private List<SearchLocation> mSelectedStations = new ArrayList<>();

    /**
     * Resolved in onActivityCreated; black marks a chosen label or active tab, gray marks a hint
     * or inactive tab, and yellow marks a known count.
     */
    private int colorBlack;
    private int colorGray;
    private int colorYellow;

    /**
     * Obtained from the activity's ViewModelProvider, so its total count value is shared with
     * other users of CountViewModel in the same activity; an empty string means no count is shown.
     */
    private CountViewModel mCountViewModel;
    /**
     * Id of the latest count request; each CountListener compares its own id with this one to
     * ignore responses to earlier requests.
     */
    private UUID mUUID;

    private Tracker mTracker;
    private String mNameForGA;

    /**
     * Only key-down events of the back key are handled. Returning true keeps the dialog open and
     * steps back within the picker; returning false, as in the county and MRT area stages, leaves
     * the key to the dialog's own handling.
     */
    private DialogInterface.OnKeyListener backListener = (dialog, keyCode, event) -> {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            switch (mStage) {
                case SEARCH_MRT:
                    // do nothing
                    break;
                case SEARCH_COUNTY:
                    // do nothing
                    break;
                // With no district chosen, back returns to the county list, which via clearInfo
                // also drops the county; otherwise the district stage is re-entered with
                // fromTypeChange false, clearing the districts but keeping the county.
                case SEARCH_DISTRICT:
                    if (mSelectedDistricts.size() == 0) {
                        changeStage(ClickType.SEARCH_COUNTY);
                    } else {
                        changeStage(ClickType.SEARCH_DISTRICT);
                    }
                    return true;
                // Entering the MRT area stage runs clearInfo, so the area, line and stations are
                // all reset.
                case SEARCH_LINE:
                    changeStage(ClickType.SEARCH_MRT);
                    return true;
                // Same pattern as districts: with no station chosen go back to the line list,
                // otherwise re-enter the station stage, which clears only the chosen stations.
                case SEARCH_STATION:
                    if (mSelectedStations.size() == 0) {
                        changeStage(ClickType.SEARCH_LINE);
                    } else {
                        changeStage(ClickType.SEARCH_STATION);
                    }
                    return true;
                default:
                    break;

            }
        }
        return false;
    };

    /**
     * Empty constructor required by the framework, which recreates the fragment through it; that
     * is why onCreate restores state from the bundle rather than relying on newInstance.
     */
    public SearchLocationFragment() {
    }

    /**
     * Plain stage change that never restores the saved selection from the SearchObject.
     */
    private void changeStage(ClickType stage) {
        changeStage(stage, false);
    }

    /**
     * Resets both selection paths and returns every label to its gray hint. It runs on entering
     * the county or MRT area stage, so starting either tab from its first step also drops whatever
     * the other tab had chosen.
     */
    private void clearInfo() {
        mSelectedCounty = "";
        mSelectedMRT = "";
        mSelectedLine = "";
        mSelectedLineId = "";
        mSelectedDistricts.clear();
        mSelectedStations.clear();

        mTVCounty.setText(R.string.txt_location_area_county_hint);
        mTVCounty.setTextColor(colorGray);
        mTVDistrict.setText(R.string.txt_location_area_district_hint);
        mTVDistrict.setTextColor(colorGray);
        mTVMrt.setText(R.string.txt_location_mrt_hint);
        mTVMrt.setTextColor(colorGray);
        mTVMrtLine.setText(R.string.txt_location_mrt_line_hint);
        mTVMrtLine.setTextColor(colorGray);
        mTVMrtStation.setText(R.string.txt_location_mrt_station_hint);
        mTVMrtStation.setTextColor(colorGray);
    }

    /**
     * Tells which tab the caller's saved criteria used: TYPE_MRT when the SearchObject has a
     * non-blank MRT value, otherwise TYPE_AREA, also when there is no SearchObject at all.
     */
    private int getSavedType() {
        int type = TYPE_AREA;

        if (mSearchObject != null) {
            if (StringUtils.isBlank(mSearchObject.getMrt())) {
                type = TYPE_AREA;
            } else {
                type = TYPE_MRT;
            }
        }

        return type;
    }

    /**
     * Opens the tab matching the saved criteria; since that type equals the saved type, switchType
     * restores the saved selection instead of starting fresh.
     */
    private void initType() {
        int type = getSavedType();
        switchType(type);
    }

    /**
     * Static accessors through which CountListener reads the fragment's current view model and
     * request id.
     */
    public static CountViewModel getCountViewModel(SearchLocationFragment fragment) {
        return fragment.mCountViewModel;
    }

    public static UUID getUUID(SearchLocationFragment fragment) {
        return fragment.mUUID;
    }

    /**
     * Fields are set directly instead of through arguments; onSaveInstanceState keeps all of them
     * except the listener. A type outside the four cases leaves mNameForGA null and later makes
     * requestCount send nothing.
     */
    public static SearchLocationFragment newInstance(int type, SearchListener listener, int position, SearchObject searchObject) {

        SearchLocationFragment fragment = new SearchLocationFragment();

        fragment.mMode = type;

        switch (type) {
            case 1400:
                fragment.mNameForGA = "buy";
                break;
            case 1401:
                fragment.mNameForGA = "deal";
                break;
            case 1402:
                fragment.mNameForGA = "shop";
                break;
            case 1404:
                fragment.mNameForGA = "community";
                break;
        }

        fragment.mListener = listener;
        fragment.mPosition = position;
        fragment.mSearchObject = searchObject;

        return fragment;
    }

    /**
     * Writes the district selection into object in area form, search mode "1", and blanks every
     * MRT field, so the object never carries both kinds at once. Names are joined with commas for
     * the district field and with "、" for the display names. Example: county C with districts A
     * then B gives district "A,B", names "A、B", first district "A" and location text "CA、B". With
     * no district it gives district "不限", names "全區" and text "C全區".
     */
    private String parseAreaForApi(SearchObject object) {
        StringBuilder builderDistrict = new StringBuilder();
        StringBuilder builderDistrictName = new StringBuilder();
        String firstDistrict = "";
        // The list is empty when no district is ticked, and in mode 1400 also when "全區" is ticked,
        // because that branch of onObjectClick leaves the list empty.
        if (mSelectedDistricts.size() == 0) {
            firstDistrict = "不限";
            builderDistrict.append("不限");
            builderDistrictName.append("全區");
        } else {
            for (int i = 0; i < mSelectedDistricts.size(); i++) {
                SearchLocation location = mSelectedDistricts.get(i);
                if (i == 0) {
                    // A "全區" item can reach here in the single-choice modes; it is sent as "不限" in
                    // the district fields but keeps its name in the display names.
                    if ("全區".equals(location.getName())) {
                        firstDistrict = "不限";
                    } else {
                        firstDistrict = location.getName();
                    }
                    builderDistrict.append(firstDistrict);
                    builderDistrictName.append(location.getName());
                } else {
                    builderDistrict.append(",");
                    builderDistrict.append(location.getName());
                    builderDistrictName.append("、");
                    builderDistrictName.append(location.getName());
                }
            }
        }

        object.setSearchMode(String.valueOf(1));
        object.setCounty(mSelectedCounty);
        object.setDistrict(builderDistrict.toString());
        object.setDistrictNames(builderDistrictName.toString());
        object.setFirstDistrict(firstDistrict);
        object.setMrt("");
        object.setMrtLineID("");
        object.setMrtStationID("");
        object.setFirstMrtStationID("");
        object.setFirstMrtStationName("");
        object.setMrtLineName("");
        object.setMrtStationNames("");

        // Returned to the caller and also stored as the object's location text.
        String locationTxt = mSelectedCounty + builderDistrictName.toString();

        object.setLocationTxt(locationTxt);

        return locationTxt;
    }

    /**
     * MRT counterpart of parseAreaForApi: search mode "3", area fields blanked, station ids joined
     * with commas and names with "、". Example: line L with stations (12, S1) then (15, S2) gives
     * station ids "12,15", first station 12 named S1, names "S1、S2" and location text "LS1、S2".
     * With no station every station field is empty; the OK handler stops before calling this in
     * that case.
     */
    private String parseMrtForApi(SearchObject object) {

        StringBuilder builderStationId = new StringBuilder();
        StringBuilder builderStationName = new StringBuilder();
        String firstStationId = "";
        String firstStationName = "";
        for (int i = 0; i < mSelectedStations.size(); i++) {
            SearchLocation mrtStation = mSelectedStations.get(i);
            if (i == 0) {
                builderStationId.append(mrtStation.getId());
                builderStationName.append(mrtStation.getName());
                firstStationId = mrtStation.getId();
                firstStationName = mrtStation.getName();
            } else {
                builderStationId.append(",");
                builderStationId.append(mrtStation.getId());
                builderStationName.append("、");
                builderStationName.append(mrtStation.getName());
            }
        }

        object.setSearchMode(String.valueOf(3));
        object.setCounty("");
        object.setDistrict("");
        object.setDistrictNames("");
        object.setFirstDistrict("");
        object.setMrt(mSelectedMRT);
        object.setMrtLineID(mSelectedLineId);
        object.setMrtStationID(builderStationId.toString());
        object.setFirstMrtStationID(firstStationId);
        object.setFirstMrtStationName(firstStationName);
        object.setMrtLineName(mSelectedLine);
        object.setMrtStationNames(builderStationName.toString());

        String locationTxt = mSelectedLine + builderStationName.toString();

        object.setLocationTxt(locationTxt);

        return locationTxt;
    }

    /**
     * Builds the county list from the raw county table, keeping only rows whose sort equals
     * SORT_1; each item uses the county name as both id and name.
     */
    private List<SearchLocation> parseRawCounty(Context context) {

        List<RawDataCounty> list = RawDataState.getCounty(context);
        List<SearchLocation> data = new ArrayList<>();

        for (RawDataCounty location : list) {
            if (SORT_1.equals(location.getSort())) {
                data.add(new SearchLocation(ClickType.SEARCH_COUNTY, location.getCounty(), location.getCounty()));
            }
        }

        return data;
    }

    /**
     * Builds the district list for mSelectedCounty, in raw table order. The county's SORT_1 row
     * becomes the "全區" item and the other rows use their district name; id always equals name,
     * which changeStage relies on when it matches saved district names against ids.
     */
    private List<SearchLocation> parseRawDistrict(Context context) {

        List<RawDataCounty> list = RawDataState.getCounty(context);
        List<SearchLocation> data = new ArrayList<>();

        String district;

        for (RawDataCounty location : list) {
            if (mSelectedCounty.equals(location.getCounty())) {
                if (SORT_1.equals(location.getSort())) {
                    district = "全區";
                } else {
                    district = location.getDistrict();
                }
                data.add(new SearchLocation(ClickType.SEARCH_DISTRICT, district, district));
            }
        }

        return data;
    }

    /**
     * One item per MRT area in the raw MRT data, with the area as both id and name.
     */
    private List<SearchLocation> parseRawMRT(Context context) {
        RawDataMrt rawDataMrt = RawDataState.getMrt(context);
        List<SearchLocation> data = new ArrayList<>();

        for (RawDataMrt.MRTArea mrt : rawDataMrt.getResults()) {
            data.add(new SearchLocation(ClickType.SEARCH_MRT, mrt.getArea(), mrt.getArea()));
        }

        return data;
    }

    /**
     * Lines of the area in mSelectedMRT, keeping the line id as the item id so a line tap can
     * store it in mSelectedLineId; the search stops at the first matching area and the result is
     * empty when none matches.
     */
    private List<SearchLocation> parseRawLine(Context context) {
        RawDataMrt rawDataMrt = RawDataState.getMrt(context);
        List<SearchLocation> data = new ArrayList<>();

        for (RawDataMrt.MRTArea mrt : rawDataMrt.getResults()) {
            if (mSelectedMRT.equals(mrt.getArea())) {
                for (RawDataMrt.MRTLines line : mrt.getMRTLines()) {
                    data.add(new SearchLocation(ClickType.SEARCH_LINE, line.getName(), line.getId()));
                }
                break;
            }
        }

        return data;
    }

    /**
     * Stations of line mSelectedLineId within area mSelectedMRT; station ids are turned into
     * strings so they can be compared with the saved id string, which parseMrtForApi built by
     * joining ids with commas.
     */
    private List<SearchLocation> parseRawStation(Context context) {
        RawDataMrt rawDataMrt = RawDataState.getMrt(context);
        List<SearchLocation> data = new ArrayList<>();


        for (RawDataMrt.MRTArea mrt : rawDataMrt.getResults()) {
            if (mSelectedMRT.equals(mrt.getArea())) {
                for (RawDataMrt.MRTLines line : mrt.getMRTLines()) {
                    if (mSelectedLineId.equals(line.getId())) {
                        for (RawDataMrt.MRTStation station : line.getMRTStations()) {
                            data.add(new SearchLocation(ClickType.SEARCH_STATION, station.getName(), String.valueOf(station.getId())));
                        }
                        break;
                    }
                }
            }
        }

        return data;
    }


    /**
     * Asks the server how many results the current selection would give. The shown count is
     * blanked and a new UUID taken first, so a response still pending for an earlier selection
     * fails the id check in CountListener and cannot overwrite this one.
     */
    private void requestCount() {

        mCountViewModel.totalChange("");

        // Each request gets a new id so that stale responses can be ignored
        mUUID = UUID.randomUUID();

        // If cloning fails, the request is built from a fresh SearchObject holding only the
        // location selection.
        SearchObject object = new SearchObject();

        // Working on a clone keeps the caller's SearchObject unchanged until OK is pressed.
        try {
            object = mSearchObject.clone();
        } catch (CloneNotSupportedException e) {
            YcLog.e(TAG, "CloneNotSupportedException");
        }

        // Only one parse method runs, and each blanks the other tab's fields in the copy, so the
        // request carries exactly one kind of location.
        if (mType == TYPE_AREA) {
            parseAreaForApi(object);
        } else if (mType == TYPE_MRT) {
            parseMrtForApi(object);
        }

        // Each mode maps the copy to its own request type and enqueues it with a CountListener
        // carrying this request's UUID and bound to the view lifecycle; a mode outside these four
        // sends nothing and the count stays blank.
        switch (mMode) {

            case 1400:

                PosSearchBuy posSearchBuy = Utils.mappingSearchBuyHouse(getActivity(), object, 0, false);

                DataProvider.getInstance().getServerAPI().
                        searchHouse(posSearchBuy.getMethod(), posSearchBuy.getMemberToken(), posSearchBuy.getDeviceUid(), posSearchBuy.getOSType(),
                                posSearchBuy.getLimit(), posSearchBuy.getPage(), posSearchBuy.getSequence(),
                                posSearchBuy.getSearchMode(), posSearchBuy.getCounty(), posSearchBuy.getDistrict(), posSearchBuy.getMrtLineID(), posSearchBuy.getMrtStationID(),
                                posSearchBuy.getNWLng(), posSearchBuy.getNWLat(), posSearchBuy.getSELng(), posSearchBuy.getSELat(),
                                posSearchBuy.getSearchSID(), posSearchBuy.getCaseNo(), posSearchBuy.getCaseIDs(), posSearchBuy.getForSearchCondition(),
                                posSearchBuy.getSearchConditionID(), posSearchBuy.getPriceMin(), posSearchBuy.getPriceMax(), posSearchBuy.getPurpose(),
                                posSearchBuy.getCaseType(), posSearchBuy.getPinType(), posSearchBuy.getPinMin(), posSearchBuy.getPinMax(),
                                posSearchBuy.getRoomMin(), posSearchBuy.getRoomMax(), posSearchBuy.getAddRoom(), posSearchBuy.getAgeMin(),
                                posSearchBuy.getAgeMax(), posSearchBuy.getParkingSpace(), posSearchBuy.getTopFloor(), posSearchBuy.getFloorMin(),
                                posSearchBuy.getFloorMax(), posSearchBuy.getMultiDirFace(), posSearchBuy.getSurroundings(), posSearchBuy.getKeyword(),
                                posSearchBuy.getUserLatitude(), posSearchBuy.getUserLongitude(), posSearchBuy.getUserAltitude(), posSearchBuy.getAdvanced())
                                               .enqueue(new CountListener<>(mUUID, getActivity(), getViewLifecycleOwner()));

                break;

            case 1401:

                PosDealMarket posDealMarket = Utils.mappingSearchDeal(getActivity(), object, false);

                DataProvider.getInstance().getServerAPI()
                            .searchDeal(posDealMarket.getMethod(), posDealMarket.getMemberToken(), posDealMarket.getDeviceUid(),
                                    posDealMarket.getOSType(), posDealMarket.getLimit(), posDealMarket.getPage(), posDealMarket.getSequence(),
                                    posDealMarket.getSearchMode(), posDealMarket.getCounty(), posDealMarket.getDistrict(),
                                    posDealMarket.getMRTLineID(), posDealMarket.getMRTStationID(), posDealMarket.getCoordinateX2(), posDealMarket.getCoordinateY2(),
                                    posDealMarket.getDistance(), posDealMarket.getSID(), posDealMarket.getRoadName(),
                                    posDealMarket.getDealRange(), posDealMarket.getCaseTypeName(), posDealMarket.getMutiBuildAge(), posDealMarket.getParkingSpace(),
                                    posDealMarket.getUserLatitude(), posDealMarket.getUserLongitude(),
                                    posDealMarket.getUserAltitude(), posDealMarket.getForFollowQuoteCondition(), posDealMarket.getFollowQuoteConditionID(), true)
                            .enqueue(new CountListener<>(mUUID, getActivity(), getViewLifecycleOwner()));

                break;

            case 1402:

                PosSearchShop posSearchShop = Utils.mappingSearchBuyShop(getActivity(), object, false);

                DataProvider.getInstance().getServerAPI()
                            .searchShop(posSearchShop.getMethod(), posSearchShop.getMemberToken(), posSearchShop.getDeviceUid(), posSearchShop.getOSType(),
                                    posSearchShop.getLimit(), posSearchShop.getPage(),
                                    posSearchShop.getSearchMode(), posSearchShop.getCounty(), posSearchShop.getDistrict(),
                                    posSearchShop.getMRTLineID(), posSearchShop.getMRTStationID(), posSearchShop.getCoordinateY2(), posSearchShop.getCoordinateX2(),
                                    posSearchShop.getDistance(), posSearchShop.getRoadName(), posSearchShop.getIntermediaries(), posSearchShop.getKeyWords(),
                                    posSearchShop.getUserLatitude(), posSearchShop.getUserLongitude(), posSearchShop.getUserAltitude()
                            )
                            .enqueue(new CountListener<>(mUUID, getActivity(), getViewLifecycleOwner()));

                break;

            case 1404:
                PosBuildingSearch posBuildingSearch = Utils.mappingSearchBuilding(getActivity(), object, false);
                DataProvider.getInstance().getServerAPI().searchBuildingList(posBuildingSearch.getMethod(), posBuildingSearch.getMemberToken(), posBuildingSearch.getDeviceUid(), posBuildingSearch.getOSType(),
                        posBuildingSearch.getLimit(), posBuildingSearch.getPage(), posBuildingSearch.getSequence(),
                        posBuildingSearch.getSearchMode(), posBuildingSearch.getCounty(), posBuildingSearch.getDistrict(), posBuildingSearch.getCoordinateY2(), posBuildingSearch.getCoordinateX2(),
                        posBuildingSearch.getDistance(), posBuildingSearch.getMutiUnitPrice(), posBuildingSearch.getMutiCaseType(), posBuildingSearch.getMutiBuildAge(), posBuildingSearch.getKeyWords(),
                        posBuildingSearch.getUserLatitude(), posBuildingSearch.getUserLongitude(), posBuildingSearch.getUserAltitude())
                        .enqueue(new CountListener<>(mUUID, getActivity(), getViewLifecycleOwner()));
                break;
        }

    }

    /**
     * Styles OK as enabled, yellow with black text, or disabled, gray with gray text. Disabling
     * also blanks the shown count. Nothing happens before the view exists or once the fragment is
     * detached.
     */
    private void setOKEnable(boolean enable) {
        if (getActivity() != null && mBtnOK != null) {
            mBtnOK.setEnabled(enable);
            if (enable) {
                mBtnOK.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_yellow_radius_3));
                mBtnOK.setTextColor(colorBlack);
            } else {
                mBtnOK.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.btn_gray_radius_3));
                mBtnOK.setTextColor(colorGray);
                mCountViewModel.totalChange("");
            }
        }
    }

    /**
     * Switches between the area and MRT tabs. A GA4 screen_view for the new tab and mode is logged
     * on every call, but styling and stage change only happen when the current stage belongs to
     * the other tab, so tapping the active tab keeps its selection. When the new tab equals the
     * saved type the saved selection is restored; otherwise the tab starts at its first list.
     */
    private void switchType(int newType) {

        // Read before mType changes; it depends only on the SearchObject, never on the current
        // tab.
        int saveType = getSavedType();

        if (getActivity() != null) {

            mType = newType;

            if (mType == TYPE_AREA) {

                if (mMode == 1400) {

                    // Modes outside the four listed log no screen view.
                    GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("screen_view");
                    ga4Data.setScreenName("搜尋 | 買屋 | 區域");
                    ga4Data.setScreenClass("/search/buy/region");
                    ga4Data.setEventCategory("app_searchbuy_region_event");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);

                } else if (mMode == 1401) {

                    GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("screen_view");
                    ga4Data.setScreenName("搜尋 | 實價登錄 | 區域");
                    ga4Data.setScreenClass("/search/price/region");
                    ga4Data.setEventCategory("app_searchprice_region_event");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);
                } else if (mMode == 1404) {
                    GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("screen_view");
                    ga4Data.setScreenName("搜尋 | 社區 | 區域");
                    ga4Data.setScreenClass("/search/community/region");
                    ga4Data.setEventCategory("app_searchcomm_region_event");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);
                } else if (mMode == 1402) {
                    GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("screen_view");
                    ga4Data.setScreenName("搜尋 | 門市 | 區域");
                    ga4Data.setScreenClass("/search/shop/region");
                    ga4Data.setEventCategory("app_searchshop_region_event");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);
                }

                // Skipped while already in the county or district stage, so the selection there
                // survives a second tap on the area tab.
                if (mStage != ClickType.SEARCH_COUNTY && mStage != ClickType.SEARCH_DISTRICT) {
                    mTVTypeArea.setTextColor(colorBlack);
                    mTVTypeArea.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_region_on), null, null, null);
                    mTVTypeMRT.setTextColor(colorGray);
                    mTVTypeMRT.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_mrt_off), null, null, null);

                    // Example: saved criteria with a non-blank MRT value and the user taps the
                    // area tab: saveType is TYPE_MRT, so the county list opens empty instead of
                    // restoring districts.
                    if (saveType == mType) {
                        changeStage(ClickType.SEARCH_DISTRICT, true);
                    } else {
                        changeStage(ClickType.SEARCH_COUNTY);
                    }

                    switchGAScreen( "/search/&#STR&#/area/city");
                    sendGA("search_&#STR&#_area_region");
                }

            } else if (mType == TYPE_MRT) {

                if (mMode == 1400) {

                    GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("screen_view");
                    ga4Data.setScreenName("搜尋 | 買屋 | 捷運");
                    ga4Data.setScreenClass("/search/buy/mrt");
                    ga4Data.setEventCategory("app_searchbuy_mrt_event");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);

                } else if (mMode == 1401) {

                    GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("screen_view");
                    ga4Data.setScreenName("搜尋 | 實價登錄 | 捷運");
                    ga4Data.setScreenClass("/search/price/mrt");
                    ga4Data.setEventCategory("app_searchprice_mrt_event");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);

                } else if (mMode == 1404) {

                    GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("screen_view");
                    ga4Data.setScreenName("搜尋 | 社區 | 捷運");
                    ga4Data.setScreenClass("/search/community/mrt");
                    ga4Data.setEventCategory("app_searchcomm_mrt_event");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);

                } else if (mMode == 1402) {

                    GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("screen_view");
                    ga4Data.setScreenName("搜尋 | 門市 | 捷運");
                    ga4Data.setScreenClass("/search/shop/mrt");
                    ga4Data.setEventCategory("app_searchshop_mrt_event");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);

                }

                // Same guard for the MRT tab, covering its three stages.
                if (mStage != ClickType.SEARCH_MRT && mStage != ClickType.SEARCH_LINE && mStage != ClickType.SEARCH_STATION) {
                    mTVTypeArea.setTextColor(colorGray);
                    mTVTypeArea.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_region_off), null, null, null);
                    mTVTypeMRT.setTextColor(colorBlack);
                    mTVTypeMRT.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(getActivity(), R.drawable.ic_mrt_on), null, null, null);

                    // Restoring the station stage also reloads the saved area and line, so the
                    // user lands directly on the saved stations.
                    if (saveType == mType) {
                        changeStage(ClickType.SEARCH_STATION, true);
                    } else {
                        changeStage(ClickType.SEARCH_MRT);
                    }

                }
            }
        }

    }

    /**
     * Setup that needs the activity: list layout, colors, the count observer and finally the first
     * stage. initType must stay last, because restoring a stage calls requestCount, which uses
     * mCountViewModel, and labels are colored with these colors.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null) {

            mTracker = GATracker.getInstance(getActivity());

            LinearLayoutManager layoutManagerMain = new LinearLayoutManager(getActivity());
            layoutManagerMain.setOrientation(RecyclerView.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManagerMain);

            colorBlack = ContextCompat.getColor(getActivity(), R.color.text_gray_21);
            colorGray = ContextCompat.getColor(getActivity(), R.color.text_gray_bd);
            colorYellow = ContextCompat.getColor(getActivity(), R.color.yellow_c79400);

            mCountViewModel = new ViewModelProvider(getActivity()).get(CountViewModel.class);
            // A blank value shows the gray no-count text; any other value is placed into the count
            // string in yellow. The observer is tied to the view lifecycle, so it stops when the
            // view is destroyed.
            mCountViewModel.getTotalCount().observe(getViewLifecycleOwner(), s -> {

                if (StringUtils.isBlank(s)) {
                    if (mTVCount != null) {
                        mTVCount.setTextColor(colorGray);
                        mTVCount.setText(getString(R.string.txt_total_count_null));
                    }

                } else {
                    String txt = getString(R.string.txt_total_count, s);
                    if (mTVCount != null) {
                        mTVCount.setTextColor(colorYellow);
                        mTVCount.setText(txt);
                    }

                }
            });

            initType();
        }
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Handles taps on the location labels, both tabs, close, OK and undo. Most label taps only
     * reset their stage when the picker is already at or past it, and every label and tab tap
     * blanks the count until a new request answers.
     */
    @Override
    public void onClick(View v) {

        int currentId = v.getId();

        // The county label always restarts the area path, and clearInfo also drops any MRT choice.
        if (currentId == R.id.txt_location_county) {

            changeStage(ClickType.SEARCH_COUNTY);

            if (mCountViewModel != null) {
                mCountViewModel.totalChange("");
            }

        } else if (currentId == R.id.txt_location_district) {

            // Re-entering the district stage clears the chosen districts but keeps the county;
            // tapping it from another stage only blanks the count.
            if (mStage == ClickType.SEARCH_DISTRICT) {
                changeStage(ClickType.SEARCH_DISTRICT);
            }

            mCountViewModel.totalChange("");

        } else if (currentId == R.id.txt_location_mrt) {

            changeStage(ClickType.SEARCH_MRT);

            mCountViewModel.totalChange("");

        } else if (currentId == R.id.txt_location_line) {

            // From the line or station stage, go back to the line list; this drops the line and
            // stations but keeps the MRT area.
            if (mStage == ClickType.SEARCH_LINE || mStage == ClickType.SEARCH_STATION) {
                changeStage(ClickType.SEARCH_LINE);
            }

            mCountViewModel.totalChange("");

        } else if (currentId == R.id.txt_location_station) {

            // Re-entering the station stage clears the chosen stations and disables OK.
            if (mStage == ClickType.SEARCH_STATION) {
                changeStage(ClickType.SEARCH_STATION);
            }

            mCountViewModel.totalChange("");

        } else if (currentId == R.id.txt_location_type_area) {

            switchType(TYPE_AREA);

            mCountViewModel.totalChange("");

        } else if (currentId == R.id.txt_location_type_mrt) {

            switchType(TYPE_MRT);

            mCountViewModel.totalChange("");

        } else if (currentId == R.id.img_close) {

            // Close logs a close-icon click and the parent search screen view for the current tab
            // and mode, then dismisses without calling the listener; only the OK handler writes
            // into the SearchObject, so the caller's criteria stay as they were.
            if (mType == TYPE_AREA) {
                if (mMode == 1400) {
                    GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("click_item");
                    ga4Data.setScreenName("搜尋 | 買屋 | 區域");
                    ga4Data.setScreenClass("/search/buy/region");
                    ga4Data.setEventCategory("app_searchbuy_region_event");
                    ga4Data.setBlockName("app_navtop_searchbuy_region");
                    ga4Data.setTerm("close icon");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);

                    ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("screen_view");
                    ga4Data.setScreenName("搜尋 | 買屋");
                    ga4Data.setScreenClass("/search/buy");
                    ga4Data.setEventCategory("app_searchbuy_event");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);
                } else if (mMode == 1401) {
                    GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("click_item");
                    ga4Data.setScreenName("搜尋 | 實價登錄 | 區域");
                    ga4Data.setScreenClass("/search/price/region");
                    ga4Data.setEventCategory("app_searchprice_region_event");
                    ga4Data.setBlockName("app_navtop_searchprice_region");
                    ga4Data.setTerm("close icon");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);

                    ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("screen_view");
                    ga4Data.setScreenName("搜尋 | 實價登錄");
                    ga4Data.setScreenClass("/search/price");
                    ga4Data.setEventCategory("app_searchprice_event");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);
                } else if (mMode == 1404) {
                    GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("click_item");
                    ga4Data.setScreenName("搜尋 | 社區 | 區域");
                    ga4Data.setScreenClass("/search/community/region");
                    ga4Data.setEventCategory("app_searchcomm_region_event");
                    ga4Data.setBlockName("app_navtop_searchcomm_region");
                    ga4Data.setTerm("close icon");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);

                    ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("screen_view");
                    ga4Data.setScreenName("搜尋 | 社區");
                    ga4Data.setScreenClass("/search/community");
                    ga4Data.setEventCategory("app_searchcomm_event");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);
                } else if (mMode == 1402) {
                    GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("click_item");
                    ga4Data.setScreenName("搜尋 | 門市 | 區域");
                    ga4Data.setScreenClass("/search/shop/region");
                    ga4Data.setEventCategory("app_searchshop_region_event");
                    ga4Data.setBlockName("app_navtop_searchshop_region");
                    ga4Data.setTerm("close icon");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);

                    ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("screen_view");
                    ga4Data.setScreenName("搜尋 | 門市");
                    ga4Data.setScreenClass("/search/shop");
                    ga4Data.setEventCategory("app_searchshop_event");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);
                }
            } else if (mType == TYPE_MRT) {
                if (mMode == 1400) {
                    GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("click_item");
                    ga4Data.setScreenName("搜尋 | 買屋 | 捷運");
                    ga4Data.setScreenClass("/search/buy/mrt");
                    ga4Data.setEventCategory("app_searchbuy_mrt_event");
                    ga4Data.setBlockName("app_navtop_searchbuy_mrt");
                    ga4Data.setTerm("close icon");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);

                    ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("screen_view");
                    ga4Data.setScreenName("搜尋 | 買屋");
                    ga4Data.setScreenClass("/search/buy");
                    ga4Data.setEventCategory("app_searchbuy_event");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);
                } else if (mMode == 1401) {
                    GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("click_item");
                    ga4Data.setScreenName("搜尋 | 實價登錄 | 捷運");
                    ga4Data.setScreenClass("/search/price/mrt");
                    ga4Data.setEventCategory("app_searchprice_mrt_event");
                    ga4Data.setBlockName("app_navtop_searchprice_mrt");
                    ga4Data.setTerm("close icon");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);

                    ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("screen_view");
                    ga4Data.setScreenName("搜尋 | 實價登錄");
                    ga4Data.setScreenClass("/search/price");
                    ga4Data.setEventCategory("app_searchprice_event");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);
                } else if (mMode == 1404) {
                    GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("click_item");
                    ga4Data.setScreenName("搜尋 | 社區 | 捷運");
                    ga4Data.setScreenClass("/search/community/mrt");
                    ga4Data.setEventCategory("app_searchcomm_mrt_event");
                    ga4Data.setBlockName("app_navtop_searchcomm_mrt");
                    ga4Data.setTerm("close icon");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);

                    ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("screen_view");
                    ga4Data.setScreenName("搜尋 | 社區");
                    ga4Data.setScreenClass("/search/community");
                    ga4Data.setEventCategory("app_searchcomm_event");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);
                } else if (mMode == 1402) {
                    GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("click_item");
                    ga4Data.setScreenName("搜尋 | 門市 | 捷運");
                    ga4Data.setScreenClass("/search/shop/mrt");
                    ga4Data.setEventCategory("app_searchshop_mrt_event");
                    ga4Data.setBlockName("app_navtop_searchshop_mrt");
                    ga4Data.setTerm("close icon");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);

                    ga4Data = new GA4RecordDataFormat();
                    ga4Data.setEventName("screen_view");
                    ga4Data.setScreenName("搜尋 | 門市");
                    ga4Data.setScreenClass("/search/shop");
                    ga4Data.setEventCategory("app_searchshop_event");
                    FirebaseEventUtils.logClick(getActivity(), ga4Data);
                }
            }

            dismiss();

        } else if (currentId == R.id.btn_search_ok) {
            // OK acts only while enabled; changeStage and setOKEnable enable it only in the
            // district stage and in the station stage.
            if (mBtnOK != null && mBtnOK.isEnabled()) {
                GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
                ga4Data.setEventName("screen_view");
                ga4Data.setScreenName("搜尋 | 買屋");
                ga4Data.setScreenClass("/search/buy");
                ga4Data.setEventCategory("app_searchbuy_event");
                FirebaseEventUtils.logClick(getActivity(), ga4Data);

                String searchLocation = "";
                // Starts at 1 and becomes the number of chosen districts or stations; in mode 1400
                // with "全區" ticked it is 0, because that choice leaves the district list empty.
                int size = 1;
                if (mType == TYPE_AREA) {
                    // Writes straight into the caller's SearchObject, unlike requestCount, which
                    // uses a clone.
                    searchLocation = parseAreaForApi(mSearchObject);
                    size = mSelectedDistricts.size();
                } else if (mType == TYPE_MRT) {
                    // The restore path in changeStage enables OK even when no saved station id
                    // matched, so this check keeps an empty MRT selection from being returned.
                    if (mSelectedStations.isEmpty()) {
                        SingleToast.show(getActivity(), getString(R.string.dialog_mrt_need_station), Toast.LENGTH_SHORT);
                        return;
                    } else {
                        searchLocation = parseMrtForApi(mSearchObject);
                        size = mSelectedStations.size();
                    }
                }

                if (mListener != null) {
                    mListener.onSearchResult(searchLocation, mPosition, size);
                }

                dismiss();
            }
        } else if (currentId == R.id.txt_search_undo) {
            // Undo steps back one level: districts to counties, stations to lines, lines to MRT
            // areas. It does nothing on the first stage of each tab, where changeStage hides the
            // undo label.
            switch (mStage) {
                case SEARCH_COUNTY:
                    // do nothing
                    break;
                case SEARCH_DISTRICT:
                    changeStage(ClickType.SEARCH_COUNTY);
                    sendGA("search_&#STR&#_area_reselect_city");
                    break;
                case SEARCH_MRT:
                    // do nothing
                    break;
                case SEARCH_LINE:
                    changeStage(ClickType.SEARCH_MRT);
                    sendGA("search_&#STR&#_area_reselect_mrt_city");
                    break;
                case SEARCH_STATION:
                    changeStage(ClickType.SEARCH_LINE);
                    sendGA("search_&#STR&#_area_reselect_mrt_line");
                    break;
            }
        }

    }

    /**
     * Restores the four values written by onSaveInstanceState; the listener is not among them and
     * stays null after recreation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mMode = savedInstanceState.getInt("mode");
            mNameForGA = savedInstanceState.getString("nameForGA");
            mPosition = savedInstanceState.getInt("position");
            mSearchObject = (SearchObject) savedInstanceState.getSerializable("searchObject");
        }
        // Full-screen style with no title bar, from the app's FullScreenDialog theme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("mode", mMode);
        outState.putString("nameForGA", mNameForGA);
        outState.putInt("position", mPosition);
        outState.putSerializable("searchObject", mSearchObject);
    }

    /**
     * Binds every view and click listener; onActivityCreated fills them in afterwards. The
     * no-title window feature is requested before the layout is inflated, since a window's
     * features must be requested before content is added.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
            // Routes the back key through backListener so it steps through the picker stages
            // instead of closing at once.
            getDialog().setOnKeyListener(backListener);
        }

        View view = inflater.inflate(R.layout.view_search_pick_location, container);
        mRecyclerView = view.findViewById(R.id.recycler_search_location);
        mTVCounty = view.findViewById(R.id.txt_location_county);
        mTVCounty.setOnClickListener(this);
        mTVDistrict = view.findViewById(R.id.txt_location_district);
        mTVDistrict.setOnClickListener(this);
        mTVTypeArea = view.findViewById(R.id.txt_location_type_area);
        mTVTypeMRT = view.findViewById(R.id.txt_location_type_mrt);
        mTVTypeArea.setOnClickListener(this);
        mTVTypeMRT.setOnClickListener(this);
        mLayArea = view.findViewById(R.id.lay_location_area);
        mLayMRT = view.findViewById(R.id.lay_location_mrt);
        mTVMrt = view.findViewById(R.id.txt_location_mrt);
        mTVMrt.setOnClickListener(this);
        mTVMrtLine = view.findViewById(R.id.txt_location_line);
        mTVMrtLine.setOnClickListener(this);
        mTVMrtStation = view.findViewById(R.id.txt_location_station);
        mTVMrtStation.setOnClickListener(this);
        mTVCount = view.findViewById(R.id.txt_search_count);
        ImageView imgClose = view.findViewById(R.id.img_close);
        imgClose.setOnClickListener(this);
        mBtnOK = view.findViewById(R.id.btn_search_ok);
        mBtnOK.setOnClickListener(this);
        // OK starts disabled until a stage enables it.
        mBtnOK.setEnabled(false);
        mTVUndo = view.findViewById(R.id.txt_search_undo);
        mTVUndo.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Handles a tap on a list item; the item's ClickType, the stage it was built for, picks the
     * branch. County, MRT area and line taps move to the next stage, while district and station
     * taps toggle the selection and refresh the count.
     */
    @Override
    public void onObjectClick(Object object, ClickType type) {

        SearchLocation location = (SearchLocation) object;

        switch (type) {

            case SEARCH_COUNTY:

                // The county is stored before changeStage because parseRawDistrict filters on it;
                // requestCount then asks for the whole county, since no district is chosen yet and
                // the district field goes out as "不限".
                mSelectedCounty = location.getName();
                mTVCounty.setText(mSelectedCounty);
                mTVCounty.setTextColor(colorBlack);

                changeStage(ClickType.SEARCH_DISTRICT);
                requestCount();

                sendGA("search_&#STR&#_area_region_city");

                break;
            case SEARCH_DISTRICT:

                // Buy mode allows several districts, the other modes only one
                if (mMode == 1400) {

                    // In mode 1400, "全區" excludes the others: ticking it leaves only itself
                    // ticked, unticking it clears every tick, and in both cases the selected list
                    // ends empty, which parseAreaForApi sends as the whole county.
                    if ("全區".equals(location.getName())) {

                        if (location.isCheck()) {
                            for (SearchLocation item : mData) {
                                item.setCheck(false);
                                mTVDistrict.setText(R.string.txt_location_area_district_hint);
                                mTVDistrict.setTextColor(colorGray);
                            }
                        } else {
                            for (SearchLocation item : mData) {
                                item.setCheck("全區".equals(item.getName()));
                                mTVDistrict.setText("全區");
                                mTVDistrict.setTextColor(colorBlack);
                            }
                        }
                        mSelectedDistricts.clear();
                    } else {
                        // isCheck is read before the change, so a ticked district is removed and
                        // an unticked one added. Adding also unticks "全區" in the list.
                        if (location.isCheck()) {
                            mSelectedDistricts.remove(location);
                            for (SearchLocation item : mData) {
                                if (item.getName().equals(location.getName())) {
                                    item.setCheck(false);
                                    break;
                                }
                            }
                        } else {
                            mSelectedDistricts.add(location);
                            for (SearchLocation item : mData) {
                                if ("全區".equals(item.getName())) {
                                    item.setCheck(false);
                                    mSelectedDistricts.remove(item);
                                } else if (item.getName().equals(location.getName())) {
                                    item.setCheck(true);
                                }
                            }
                        }

                        // The label lists the chosen districts separated by spaces, for example A
                        // then B shows "A B ", or the hint once none remain.
                        if (mSelectedDistricts.size() == 0) {
                            mTVDistrict.setText(R.string.txt_location_area_district_hint);
                            mTVDistrict.setTextColor(colorGray);
                        } else {
                            StringBuilder builder = new StringBuilder();
                            for (SearchLocation item : mSelectedDistricts) {
                                builder.append(item.getName());
                                builder.append(" ");
                            }
                            mTVDistrict.setText(builder.toString());
                            mTVDistrict.setTextColor(colorBlack);
                        }
                    }
                } else {
                    // Other modes allow one district: the list is cleared, then either nothing
                    // stays ticked, when the ticked item is tapped again, or only the tapped item
                    // is ticked and stored.
                    mSelectedDistricts.clear();
                    if (location.isCheck()) {
                        for (SearchLocation item : mData) {
                            item.setCheck(false);
                            mTVDistrict.setText(R.string.txt_location_area_district_hint);
                            mTVDistrict.setTextColor(colorGray);
                        }
                    } else {
                        for (SearchLocation item : mData) {
                            item.setCheck(location.getName().equals(item.getName()));
                            mTVDistrict.setText(location.getName());
                            mTVDistrict.setTextColor(colorBlack);
                        }
                        mSelectedDistricts.add(location);
                    }
                }

                // Redraws the list with the changed check flags.
                mAdapter.dataChange(mData, false, true);

                // In the district stage changeStage has already enabled OK, so each district tap
                // requests a fresh count.
                if (mBtnOK != null && mBtnOK.isEnabled()) {
                    requestCount();
                }

                sendGA("search_&#STR&#_area_region_city_district");

                break;
            case SEARCH_MRT:

                // Stored before changeStage because parseRawLine looks up this area's lines.
                mSelectedMRT = location.getName();
                mTVMrt.setText(mSelectedMRT);
                mTVMrt.setTextColor(colorBlack);

                changeStage(ClickType.SEARCH_LINE);

                sendGA("search_&#STR&#_area_mrt_city");

                break;
            case SEARCH_LINE:

                // The line id is what parseRawStation matches on and what parseMrtForApi sends;
                // the name is only shown and used at the front of the location text.
                mSelectedLine = location.getName();
                mSelectedLineId = location.getId();
                mTVMrtLine.setText(mSelectedLine);
                mTVMrtLine.setTextColor(colorBlack);

                changeStage(ClickType.SEARCH_STATION);

                sendGA("search_&#STR&#_area_mrt_city_mrt_line");

                break;
            case SEARCH_STATION:

                // Mode 1400 allows several stations: a ticked station is removed, an unticked one
                // added, and the first list item with the same name gets the opposite of the
                // tapped item's earlier check state.
                if (mMode == 1400) {
                    if (location.isCheck()) {
                        mSelectedStations.remove(location);
                    } else {
                        mSelectedStations.add(location);
                    }

                    for (SearchLocation item : mData) {
                        if (item.getName().equals(location.getName())) {
                            item.setCheck(!location.isCheck());
                            break;
                        }
                    }

                    // Label shows the chosen stations separated by spaces, or the hint when none
                    // remain.
                    if (mSelectedStations.size() == 0) {
                        mTVMrtStation.setText(R.string.txt_location_mrt_station_hint);
                        mTVMrtStation.setTextColor(colorGray);
                    } else {
                        StringBuilder builder = new StringBuilder();
                        for (SearchLocation item : mSelectedStations) {
                            builder.append(item.getName());
                            builder.append(" ");
                        }
                        mTVMrtStation.setText(builder.toString());
                        mTVMrtStation.setTextColor(colorBlack);
                    }
                } else {
                    // Other modes allow one station, handled the same way as single districts.
                    mSelectedStations.clear();
                    if (location.isCheck()) {
                        for (SearchLocation item : mData) {
                            item.setCheck(false);
                            mTVMrtStation.setText(R.string.txt_location_mrt_station_hint);
                            mTVMrtStation.setTextColor(colorGray);
                        }
                    } else {
                        for (SearchLocation item : mData) {
                            item.setCheck(location.getName().equals(item.getName()));
                            mTVMrtStation.setText(location.getName());
                            mTVMrtStation.setTextColor(colorBlack);
                        }
                        mSelectedStations.add(location);
                    }
                }

                mAdapter.dataChange(mData, false, true);

                // OK and the count both depend on having at least one station; removing the last
                // one disables OK, which also blanks the count, and no request is sent.
                setOKEnable(mSelectedStations.size() != 0);

                if (mBtnOK != null && mBtnOK.isEnabled()) {
                    requestCount();
                }

                sendGA("search_&#STR&#_area_mrt_city_mrt_line_station");

                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Sets the stage and rebuilds the list with a fresh adapter. In the district and station
     * stages, fromTypeChange true reloads the saved selection from the SearchObject and requests a
     * count, while false opens that stage with nothing chosen. The county and MRT area stages call
     * clearInfo, so they reset both tabs; the line stage keeps the MRT area. Does nothing while
     * the fragment is detached.
     */
    private void changeStage(ClickType stage, boolean fromTypeChange) {

        if (getActivity() != null) {

            mStage = stage;

            // Each stage gets its own adapter, with this fragment as its item-click listener.
            mAdapter = new SearchLocationAdapter(getActivity(), this);
            mRecyclerView.setAdapter(mAdapter);

            switch (stage) {
                case SEARCH_DISTRICT:

                    // Restore the selection saved in the search object
                    if (fromTypeChange) {

                        // Saved district names are split on "、" and matched against item ids,
                        // which parseRawDistrict makes equal to names, so a saved "全區" is ticked
                        // the same way.
                        mSelectedCounty = mSearchObject.getCounty();
                        mData = parseRawDistrict(getActivity());

                        mSelectedDistricts.clear();
                        List<String> districtList = YCStringUtils.getListString(mSearchObject.getDistrictNames(), "、");

                        for (SearchLocation item : mData) {
                            if (districtList.contains(item.getId())) {
                                item.setCheck(true);
                                mSelectedDistricts.add(item);
                            }
                        }

                        mTVCounty.setText(mSelectedCounty);
                        mTVCounty.setTextColor(colorBlack);
                        // The label shows the saved names with spaces in place of "、".
                        mTVDistrict.setText(mSearchObject.getDistrictNames().replace("、", " "));
                        mTVDistrict.setTextColor(colorBlack);

                        requestCount();

                    } else {
                        mSelectedDistricts.clear();
                        mTVDistrict.setText(R.string.txt_location_area_district_hint);
                        mTVDistrict.setTextColor(colorGray);

                        mData = parseRawDistrict(getActivity());
                    }

                    mAdapter.dataChange(mData, false, true);

                    mLayArea.setVisibility(View.VISIBLE);
                    mLayMRT.setVisibility(View.GONE);
                    mTVUndo.setVisibility(View.VISIBLE);
                    mTVUndo.setText(R.string.txt_location_undo_county);

                    // Any district choice, including none, is a valid area search, so OK is
                    // enabled as soon as a county is known.
                    setOKEnable(true);

                    break;
                case SEARCH_MRT:

                    clearInfo();

                    mData = parseRawMRT(getActivity());
                    mAdapter.dataChange(mData, true, false);

                    mLayArea.setVisibility(View.GONE);
                    mLayMRT.setVisibility(View.VISIBLE);
                    mTVUndo.setVisibility(View.GONE);

                    setOKEnable(false);

                    break;
                case SEARCH_COUNTY:

                    clearInfo();

                    mData = parseRawCounty(getActivity());
                    mAdapter.dataChange(mData, false, false);

                    mLayArea.setVisibility(View.VISIBLE);
                    mLayMRT.setVisibility(View.GONE);
                    mTVUndo.setVisibility(View.GONE);

                    setOKEnable(false);

                    break;
                case SEARCH_LINE:

                    // Clears the line and stations but keeps mSelectedMRT, so parseRawLine reloads
                    // the same area's lines.
                    mSelectedLine = "";
                    mSelectedLineId = "";
                    mSelectedStations.clear();

                    mTVMrtLine.setText(R.string.txt_location_mrt_line_hint);
                    mTVMrtLine.setTextColor(colorGray);
                    mTVMrtStation.setText(R.string.txt_location_mrt_station_hint);
                    mTVMrtStation.setTextColor(colorGray);

                    mData = parseRawLine(getActivity());
                    mAdapter.dataChange(mData, true, false);

                    mTVUndo.setVisibility(View.VISIBLE);
                    mTVUndo.setText(R.string.txt_location_undo_mrt);

                    // OK stays off until a station is picked.
                    setOKEnable(false);

                    break;
                case SEARCH_STATION:

                    // Restore the selection saved in the search object
                    if (fromTypeChange) {

                        // Area, line name and line id are loaded before parseRawStation, which
                        // filters on them; each station whose id appears in the saved id list is
                        // ticked and added to the selection.
                        mSelectedMRT = mSearchObject.getMrt();
                        mSelectedLine = mSearchObject.getMrtLineName();
                        mSelectedLineId = mSearchObject.getMrtLineID();
                        mData = parseRawStation(getActivity());

                        List<String> stations = YCStringUtils.getListString(mSearchObject.getMrtStationID());

                        for (SearchLocation item : mData) {
                            if (stations.contains(item.getId())) {
                                item.setCheck(true);
                                mSelectedStations.add(item);
                            }
                        }

                        mTVMrt.setText(mSelectedMRT);
                        mTVMrt.setTextColor(colorBlack);
                        mTVMrtLine.setText(mSelectedLine);
                        mTVMrtLine.setTextColor(colorBlack);
                        mTVMrtStation.setText(mSearchObject.getMrtStationNames().replaceAll("、", " "));
                        mTVMrtStation.setTextColor(colorBlack);

                        // Enabled without checking that any station matched; the OK handler
                        // rejects an empty station list.
                        setOKEnable(true);
                        requestCount();
                    } else {

                        mSelectedStations.clear();
                        mTVMrtStation.setText(R.string.txt_location_mrt_station_hint);
                        mTVMrtStation.setTextColor(colorGray);

                        mData = parseRawStation(getActivity());

                        // No station chosen yet, so OK stays off until one is tapped.
                        setOKEnable(false);
                    }

                    mAdapter.dataChange(mData, false, true);

                    mLayArea.setVisibility(View.GONE);
                    mLayMRT.setVisibility(View.VISIBLE);
                    mTVUndo.setVisibility(View.VISIBLE);
                    mTVUndo.setText(R.string.txt_location_undo_mrt_line);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Callback for count requests. It keeps the UUID of the request it was created for and updates
     * the shared count only while that UUID is still the fragment's latest, so a slow answer for
     * an older selection cannot overwrite a newer one.
     */
    public class CountListener<T extends ResBaseData> extends ResponseHandler<T> {

        private UUID uuid;

        /**
         * Context and lifecycle owner go to ResponseHandler; requestCount passes the fragment's
         * view lifecycle owner.
         */
        public CountListener(UUID uuid, Context context, LifecycleOwner owner) {
            super(context, owner);
            this.uuid = uuid;
        }

        @Override
        public void onCompleted(boolean isRefresh, boolean isSuccess) {

        }

        /**
         * On error the count is blanked, again only for the latest request; the super call runs
         * whatever the id.
         */
        @Override
        public void onError(T res, String errorMsg, String isOnOff, String androidVer, boolean isOnOffLatest) {
            super.onError(res, errorMsg, isOnOff, androidVer, isOnOffLatest);
            // Only the latest request may update the count
            if (uuid == SearchLocationFragment.getUUID(SearchLocationFragment.this)) {
                if (SearchLocationFragment.getCountViewModel(SearchLocationFragment.this) != null) {
                    SearchLocationFragment.getCountViewModel(SearchLocationFragment.this).totalChange("");
                }
            }
        }

        @Override
        public void onSuccess(T res) {
            // The total comes from whichever of the four response types arrived; any other type
            // leaves it at 0, which is still shown.
            int count = 0;

            if (res instanceof ResBuyListData) {
                count = ((ResBuyListData) res).getTotal();
            } else if (res instanceof ResDealMarketData) {
                count = ((ResDealMarketData) res).getTotal();
            } else if (res instanceof ResStoreLocationData) {
                count = ((ResStoreLocationData) res).getTotal();
            } else if (res instanceof ResBuildingListData) {
                count = ((ResBuildingListData) res).getTotal();
            }

            // Only the latest request may update the count
            if (uuid == SearchLocationFragment.getUUID(SearchLocationFragment.this)) {
                // The ids are compared with ==, which matches only while mUUID still holds the
                // very instance given to this listener, as requestCount creates a new UUID for
                // every request.
                SearchLocationFragment.getCountViewModel(SearchLocationFragment.this).totalChange(YCStringUtils.countFormat(count));
            }
        }
    }


    private void sendGA(String eventAction) {
    }

    private void switchGAScreen(String screenName) {
    }


}
