/*
 * Loads the trade records near one presale building, keyed by the case SID from the saved state,
 * once when the view model is created; the result and a progress flag are published through
 * LiveData.
 */
package com.android.yungching.mvvm.viewModel;

import android.app.Application;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.android.yungching.data.api.building.objects.PresaleBuildingTradeInfo;
import com.android.yungching.data.api.building.request.PosPresaleBuildingTradeInfoNear;
import com.android.yungching.mvvm.repository.HouseDealRepository;
import com.android.yungching.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class PresaleBuildingTradeInfoNearViewModel extends BaseViewModelWithList {
    private MutableLiveData<List<PresaleBuildingTradeInfo>> listValue = new MutableLiveData<>();
    private HouseDealRepository repository = new HouseDealRepository();

    public PresaleBuildingTradeInfoNearViewModel(@NonNull Application application, SavedStateHandle savedStateHandle) {
        super(application);
        if (savedStateHandle != null) {
            // Without saved state nothing is loaded and listValue stays unset.
            fetchNearData(savedStateHandle.get("BUNDLE_PARAMETER_CASE_SID"));
        }
    }

    private void fetchNearData(String caseSID) {
        showProgress.setValue(true);
        PosPresaleBuildingTradeInfoNear wapi = new PosPresaleBuildingTradeInfoNear();
        wapi.setMethod("Inquire");
        wapi.setDeviceUid(Utils.getDataFromSharedPreference(getApplication(), "PREF_KEY_UUID", Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID)));
        wapi.setMemberToken(Utils.getDataFromSharedPreference(getApplication(), "PREF_KEY_MEMBER_TOKEN", ""));
        wapi.setOSType(1);
        // A missing case SID is sent as null.
        wapi.setCaseSID(caseSID);
        // No lifecycle owner is passed to the repository.
        repository.fetchPresaleBuildingTradeInfoNearData(getApplication(), null, wapi).observeForever(response -> {
            showProgress.setValue(false);
            List<PresaleBuildingTradeInfo> list = new ArrayList<>();
            // The answer is a pair whose first item holds the near deals; any null along the way
            // gives an empty list, so observers still get a value after the progress ends.
            if (response != null && response.first != null && response.first.getNearDealList() != null) {
                list.addAll(response.first.getNearDealList());
            }
            listValue.setValue(list);
        });
    }

    public MutableLiveData<List<PresaleBuildingTradeInfo>> getListValue() {
        return listValue;
    }
}
