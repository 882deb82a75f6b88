/*
 * Loads the deal list for one presale building, identified by the case SID, name, county and
 * district taken from the saved state. The first load runs in the constructor with sequence 1.
 * fetchDealData can be called again with another sequence, and each call replaces the list. The
 * progress flag and the list are both published through LiveData.
 */
package com.android.yungching.mvvm.viewModel;

import android.app.Application;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.data.api.building.request.PosPresaleBuildingList;
import com.android.yungching.mvvm.repository.HouseDealRepository;
import com.android.yungching.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PresaleBuildingDealTradeViewModel extends BaseViewModelWithList {
    private MutableLiveData<List<BuildingDeal>> listValue = new MutableLiveData<>();
    private HouseDealRepository repository = new HouseDealRepository();
    private String caseSID;
    private String buildingName;
    private String buildingCounty;
    private String buildingDistrict;

    public PresaleBuildingDealTradeViewModel(@NonNull Application application, SavedStateHandle savedStateHandle) {
        super(application);
        if (savedStateHandle != null) {
            caseSID = savedStateHandle.get("BUNDLE_PARAMETER_CASE_SID");
            buildingName = savedStateHandle.get("BUNDLE_PARAMETER_ITEM_PRESALE_BUILDING_NAME");
            buildingCounty = savedStateHandle.get("BUNDLE_PARAMETER_ITEM_PRESALE_BUILDING_COUNTY");
            buildingDistrict = savedStateHandle.get("BUNDLE_PARAMETER_ITEM_PRESALE_BUILDING_DISTRICT");
            // Without saved state the identifiers stay null and nothing is loaded here.
            fetchDealData(null, 1);
        }
    }

    /**
     * owner is passed on to the repository unchanged; the constructor passes null.
     */
    public void fetchDealData(LifecycleOwner owner, int sequence) {
        // The list is emptied first, so the old deals are not shown while the new ones load.
        listValue.setValue(new ArrayList<>());
        showProgress.setValue(true);
        PosPresaleBuildingList wapi = new PosPresaleBuildingList();
        wapi.setMethod("Inquire");
        wapi.setDeviceUid(Utils.getDataFromSharedPreference(getApplication(), "PREF_KEY_UUID", Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID)));
        wapi.setMemberToken(Utils.getDataFromSharedPreference(getApplication(), "PREF_KEY_MEMBER_TOKEN", ""));
        wapi.setOSType(1);
        wapi.setCaseSID(caseSID);
        wapi.setBuildingName(buildingName);
        wapi.setBuildingCounty(buildingCounty);
        wapi.setBuildingDistrict(buildingDistrict);
        // One page of up to 500 deals; no further pages are requested.
        wapi.setLimit(500);
        wapi.setPage(1);
        wapi.setSequence(sequence);
        repository.fetchPresaleBuildingTradeInfoDetailData(getApplication(), owner, wapi).observeForever(response -> {
            showProgress.setValue(false);
            List<BuildingDeal> list = new ArrayList<>();
            // The answer is a pair whose first item holds the deals. A null answer, item or list
            // gives an empty list, and the progress ends either way.
            if (response != null && response.first != null && response.first.getDealList() != null) {
                list.addAll(response.first.getDealList());
            }
            listValue.setValue(list);
        });
    }

    public MutableLiveData<List<BuildingDeal>> getListValue() {
        return listValue;
    }
}
