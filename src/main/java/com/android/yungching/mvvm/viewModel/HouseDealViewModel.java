/*
 * Backs a nearby deal-records screen that switches between list and map views. The constructor
 * reads the case ID, coordinates, brand type and property type from saved state, sets the starting
 * filters and calls fetchDealData, which rebuilds listValue from the repository and keeps the
 * county, district and road name that subscribedDealCondition later sends. The filter dialog works
 * through three id-to-value maps: setupRadioOptions turns current filters into radio ids, and
 * confirmFilter turns chosen ids back into numbers, logs an analytics click and signals the view
 * through the inherited state LiveData. currentMode picks the analytics screen for each event.
 */
package com.android.yungching.mvvm.viewModel;

import android.app.Application;
import android.provider.Settings;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.data.api.building.request.PosBuildingList;
import com.android.yungching.data.api.building.response.ResBuildingDealData;
import com.android.yungching.data.api.wapi.request.PosDealMarket;
import com.android.yungching.mvvm.repository.HouseDealRepository;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.Utils;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class HouseDealViewModel extends BaseViewModelWithList {
    /**
     * Values published by mode; switchListOrMapMode flips between them and currentMode mirrors the
     * latest one.
     */
    public final static int MODE_LIST = 100;
    public final static int MODE_MAP = 101;
    /**
     * These map radio button view ids to the numeric filter values sent in the request: case type
     * 1 or 2, period in months 60, 36 or 12, and house type 0, 1 or 2. Values within each map are
     * distinct, so each value leads back to a single id in setupRadioOptions.
     */
    private HashMap<Integer, Integer> FILTER_CASE_TYPE_ID_TO_VALUE = new HashMap<>();
    private HashMap<Integer, Integer> FILTER_PERIOD_TYPE_ID_TO_VALUE = new HashMap<>();
    private HashMap<Integer, Integer> FILTER_HOUSE_TYPE_ID_TO_VALUE = new HashMap<>();
    private MutableLiveData<Integer> mode = new MutableLiveData<>();
    /**
     * These three hold the radio ids selected in the filter dialog, not the numeric values;
     * confirmFilter converts them.
     */
    private MutableLiveData<Integer> caseTypeOption = new MutableLiveData<>();
    private MutableLiveData<Integer> dealPeriodOption = new MutableLiveData<>();
    private MutableLiveData<Integer> houseTypeOption = new MutableLiveData<>();
    private MutableLiveData<Integer> brandTypeValue = new MutableLiveData<>();
    private MutableLiveData<Double> latitude = new MutableLiveData<>();
    private MutableLiveData<Double> longitude = new MutableLiveData<>();
    private MutableLiveData<Boolean> showBottomSheet = new MutableLiveData<>();
    private MutableLiveData<List<BuildingDeal>> clustersValue = new MutableLiveData<>();
    private MutableLiveData<String> caseTypeLabel = new MutableLiveData<>();
    private MutableLiveData<List<BuildingDeal>> listValue = new MutableLiveData<>();
    /**
     * Numeric filters actually sent by fetchDealData; defaults are case type 1 and a 60-month
     * period, overridden in the constructor when saved state is present.
     */
    private int caseType = 1;
    private int period = 60;
    private int houseType = 0;
    /**
     * Accumulates the records of the current fetch; fetchDealData replaces it with a fresh list
     * before each request.
     */
    private List<BuildingDeal> list = new ArrayList<>();
    /**
     * Set from saved state and passed to the repository with every fetch; county, district and
     * roadName stay null until a fetch response arrives.
     */
    private String caseSID;
    private String county;
    private String district;
    private String roadName;
    private HouseDealRepository repository = new HouseDealRepository();
    private int currentMode = MODE_LIST;

    public HouseDealViewModel(@NonNull Application application, SavedStateHandle savedStateHandle) {
        super(application);
        mode.setValue(currentMode);
        caseTypeLabel.setValue(application.getString(R.string.deal_around_option_familiar));
        FILTER_CASE_TYPE_ID_TO_VALUE.put(R.id.radio_familiar_case_type, 1);
        FILTER_CASE_TYPE_ID_TO_VALUE.put(R.id.radio_other_type, 2);
        FILTER_PERIOD_TYPE_ID_TO_VALUE.put(R.id.radio_period_5, 60);
        FILTER_PERIOD_TYPE_ID_TO_VALUE.put(R.id.radio_period_3, 36);
        FILTER_PERIOD_TYPE_ID_TO_VALUE.put(R.id.radio_period_1, 12);
        FILTER_HOUSE_TYPE_ID_TO_VALUE.put(R.id.radio_house_type_un_limit, 0);
        FILTER_HOUSE_TYPE_ID_TO_VALUE.put(R.id.radio_house_type_exist, 1);
        FILTER_HOUSE_TYPE_ID_TO_VALUE.put(R.id.radio_house_type_pre_sold, 2);
        if (savedStateHandle != null) {
            caseSID = savedStateHandle.get("BUNDLE_PARAMETER_CASE_SID");
            // These replace the field-initialised LiveData with handle-backed instances, so the
            // getters return values tied to saved state and any setValue on them is kept in the
            // handle.
            latitude = savedStateHandle.getLiveData("BUNDLE_PARAMETER_ITEM_LATITUDE");
            longitude = savedStateHandle.getLiveData("BUNDLE_PARAMETER_ITEM_LONGITUDE");
            brandTypeValue = savedStateHandle.getLiveData("BUNDLE_ITEM_BRAND_TYPE");
            // Brand types other than 1 default to a one-year deal period
            period = brandTypeValue.getValue() != null && brandTypeValue.getValue() != 1 ? 12 : period;
            // Only the string "2" selects house type 2; any other value, including a missing key,
            // gives 1, so the unrestricted type 0 stays the default only when there is no saved
            // state.
            houseType = "2".equals(savedStateHandle.get("BUNDLE_ITEM_P_TYPE")) ? 2 : 1;
            // The initial fetch runs with no lifecycle owner and sequence 1, so data starts
            // loading as soon as the model is created.
            fetchDealData(null, 1);
        }
    }

    /**
     * Precondition: each option LiveData must hold an id present in its map, as setupRadioOptions
     * ensures; a null or unknown id makes get return null, which throws on unboxing to int. It
     * does not fetch; the new values take effect on the next fetchDealData call.
     */
    public void confirmFilter() {
        caseType = FILTER_CASE_TYPE_ID_TO_VALUE.get(caseTypeOption.getValue());
        caseTypeLabel.setValue(getApplication().getString(caseType == 1 ? R.string.deal_around_option_familiar : R.string.deal_house_case_type_other_value));
        period = FILTER_PERIOD_TYPE_ID_TO_VALUE.get(dealPeriodOption.getValue());
        houseType = FILTER_HOUSE_TYPE_ID_TO_VALUE.get(houseTypeOption.getValue());
        // These labels only build the analytics term, joined with commas in case type, period,
        // house type order; a value outside the listed cases leaves its part empty.
        String caseTypeText = "";
        String periodText = "";
        String houseTypeText = "";
        if (caseType == 1) {
            caseTypeText = "周邊相似物件";
        } else if (caseType == 2) {
            caseTypeText = "其他型態物件";
        }
        if (period == 60) {
            periodText = "5年";
        } else if (period == 36) {
            periodText = "3年";
        } else if (period == 12) {
            periodText = "1年";
        }
        if (houseType == 0) {
            houseTypeText = "所有行情";
        } else if (houseType == 1) {
            houseTypeText = "成屋行情";
        } else if (houseType == 2) {
            houseTypeText = "預售屋行情";
        }
        // The same filter event is logged under the map or the list screen according to
        // currentMode.
        if (currentMode == MODE_MAP) {
            GA4RecordDataFormat format = new GA4RecordDataFormat();
            format.setEventName("click_item");
            format.setScreenName("買屋 | House | 周邊實價登錄 | 地圖");
            format.setScreenClass("/buy/house/price_map");
            format.setEventCategory("app_buydetail_event");
            format.setBlockName("app_navtop_buydetail_pricemap_filter");
            format.setTerm(caseTypeText + "," + periodText + "," + houseTypeText);
            FirebaseEventUtils.logClick(getApplication(), format);
        } else if (currentMode == MODE_LIST) {
            GA4RecordDataFormat format = new GA4RecordDataFormat();
            format.setEventName("click_item");
            format.setScreenName("買屋 | House | 周邊實價登錄 | 列表");
            format.setScreenClass("/buy/house/price_list");
            format.setEventCategory("app_buydetail_event");
            format.setBlockName("app_navtop_buydetail_pricelist_filter");
            format.setTerm(caseTypeText + "," + periodText + "," + houseTypeText);
            FirebaseEventUtils.logClick(getApplication(), format);
        }
        // setValue delivers each pair to active observers synchronously, so they see the 106 flag
        // and then each of the three selected ids in order; only the last pair remains stored.
        state.setValue(new Pair<>(106, true));
        state.setValue(new Pair<>(108, caseTypeOption.getValue()));
        state.setValue(new Pair<>(108, dealPeriodOption.getValue()));
        state.setValue(new Pair<>(108, houseTypeOption.getValue()));
    }

    /**
     * Posts the same 106 code as confirmFilter but with false, and leaves the numeric filters
     * unchanged.
     */
    public void cancelFilterCondition() {
        state.setValue(new Pair<>(106, false));
    }

    /**
     * Reverse lookup: for each map, finds the radio id whose value equals the current filter and
     * selects it, e.g. period 36 selects radio_period_3. If no value matches, that option keeps
     * its previous id. Call before showing the dialog so confirmFilter has ids to read.
     */
    public void setupRadioOptions() {
        Set<Integer> keySet = FILTER_CASE_TYPE_ID_TO_VALUE.keySet();
        for (Integer id : keySet) {
            if (caseType == FILTER_CASE_TYPE_ID_TO_VALUE.get(id)) {
                caseTypeOption.setValue(id);
                break;
            }
        }
        keySet = FILTER_PERIOD_TYPE_ID_TO_VALUE.keySet();
        for (Integer id : keySet) {
            if (period == FILTER_PERIOD_TYPE_ID_TO_VALUE.get(id)) {
                dealPeriodOption.setValue(id);
                break;
            }
        }
        keySet = FILTER_HOUSE_TYPE_ID_TO_VALUE.keySet();
        for (Integer id : keySet) {
            if (houseType == FILTER_HOUSE_TYPE_ID_TO_VALUE.get(id)) {
                houseTypeOption.setValue(id);
                break;
            }
        }
    }

    /**
     * Builds a subscription request from the location captured by the last successful
     * fetchDealData; called before any response, county, district and road name are sent as null.
     */
    public void subscribedDealCondition(LifecycleOwner owner) {
        PosDealMarket wapi = new PosDealMarket();
        wapi.setMethod("CreateQuotes");
        // The device UID prefers the stored preference and falls back to the system ANDROID_ID.
        wapi.setDeviceUid(Utils.getDataFromSharedPreference(getApplication(), "PREF_KEY_UUID", Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID)));
        wapi.setOSType(1);
        wapi.setMemberToken(Utils.getDataFromSharedPreference(getApplication(), "PREF_KEY_MEMBER_TOKEN", ""));
        wapi.setSearchMode(1);
        wapi.setCounty(county);
        wapi.setDistrict(district);
        wapi.setRoadName(roadName);
        repository.subscribedDealData(getApplication(), null, wapi).observeForever(response -> {

        });
    }

    /**
     * A new list is published on every call; when hiding, the clusters argument is ignored and an
     * empty list is sent, while showing copies the given clusters, which must then be non-null.
     */
    public void showHideBottomSheet(boolean isShow, List<BuildingDeal> clusters) {
        List<BuildingDeal> obClusters = new ArrayList<>();
        showBottomSheet.setValue(isShow);
        if (isShow) {
            obClusters.addAll(clusters);
        }
        clustersValue.setValue(obClusters);
    }

    /**
     * Toggles currentMode and logs the tap under the screen being left: switching from list to map
     * records the list screen with the map icon term, and the reverse records the map screen with
     * the list icon term.
     */
    public void switchListOrMapMode() {
        int value = MODE_LIST;
        if (currentMode == MODE_LIST) {
            value = MODE_MAP;
        }
        currentMode = value;
        if (value == MODE_MAP) {
            GA4RecordDataFormat format = new GA4RecordDataFormat();
            format.setEventName("click_float");
            format.setScreenName("買屋 | House | 周邊實價登錄 | 列表");
            format.setScreenClass("/buy/house/price_list");
            format.setEventCategory("app_buydetail_event");
            format.setBlockName("app_buydetail_pricelist_floatright");
            format.setTerm("map icon");
            FirebaseEventUtils.logClick(getApplication(), format);
        } else if (value == MODE_LIST) {
            GA4RecordDataFormat format = new GA4RecordDataFormat();
            format.setEventName("click_float");
            format.setScreenName("買屋 | House | 周邊實價登錄 | 地圖");
            format.setScreenClass("/buy/house/price_map");
            format.setEventCategory("app_buydetail_event");
            format.setBlockName("app_buydetail_pricemap_floatright");
            format.setTerm("list icon");
            FirebaseEventUtils.logClick(getApplication(), format);
        }
        mode.setValue(value);
    }

    /**
     * Clears the displayed list at once, then requests up to 500 records of page 1 with the
     * current filters; sequence is passed straight into the request.
     */
    public void fetchDealData(LifecycleOwner owner, int sequence) {
        list = new ArrayList<>();
        listValue.setValue(list);
        showProgress.setValue(true);
        PosBuildingList wapi = new PosBuildingList();
        wapi.setMethod("Inquire");
        wapi.setDeviceUid(Utils.getDataFromSharedPreference(getApplication(), "PREF_KEY_UUID", Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID)));
        wapi.setMemberToken(Utils.getDataFromSharedPreference(getApplication(), "PREF_KEY_MEMBER_TOKEN", ""));
        wapi.setOSType(1);
        wapi.setCaseType(caseType);
        wapi.setDealRange(period);
        wapi.setHouseType(houseType);
        wapi.setLimit(500);
        wapi.setPage(1);
        wapi.setSequence(sequence);
        // The response is a pair whose first element carries the deal data; progress is hidden
        // only on a non-null response, the location fields are kept for subscribedDealCondition,
        // and records are added to the list created above and republished.
        repository.fetchHouseDealData(getApplication(), owner, wapi, caseSID).observeForever(response -> {
            if (response != null) {
                showProgress.setValue(false);
                if (response.first != null) {
                    ResBuildingDealData data = response.first;
                    this.county = data.getCounty();
                    this.district = data.getDistrict();
                    this.roadName = data.getRoadName();
                    this.list.addAll(data.getDealList());
                    this.listValue.setValue(list);
                }
            }
        });
    }

    public MutableLiveData<Integer> getMode() {
        return mode;
    }

    public MutableLiveData<Integer> getCaseTypeOption() {
        return caseTypeOption;
    }

    public MutableLiveData<Integer> getDealPeriodOption() {
        return dealPeriodOption;
    }

    public MutableLiveData<Integer> getHouseTypeOption() {
        return houseTypeOption;
    }

    public MutableLiveData<Integer> getBrandTypeValue() {
        return brandTypeValue;
    }

    public MutableLiveData<Double> getLatitude() {
        return latitude;
    }

    public MutableLiveData<Double> getLongitude() {
        return longitude;
    }

    public MutableLiveData<Boolean> getShowBottomSheet() {
        return showBottomSheet;
    }

    public MutableLiveData<List<BuildingDeal>> getClustersValue() {
        return clustersValue;
    }

    public MutableLiveData<String> getCaseTypeLabel() {
        return caseTypeLabel;
    }

    public MutableLiveData<List<BuildingDeal>> getListValue() {
        return listValue;
    }

    public String getCaseSID() {
        return caseSID;
    }

}
