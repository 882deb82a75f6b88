/*
 * Restores a list of sell deal history records that was saved as a JSON string under a saved-state
 * key, decoding it once at construction into LiveData for observers.
 */
package com.android.yungching.mvvm.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.android.yungching.data.api.sell.object.SellDealHistory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DealHistoryViewModel extends BaseViewModelWithList {
    private MutableLiveData<List<SellDealHistory>> listValue = new MutableLiveData<>();

    public MutableLiveData<List<SellDealHistory>> getListValue() {
        return listValue;
    }

    public DealHistoryViewModel(@NonNull Application application, SavedStateHandle savedStateHandle) {
        super(application);
        if (savedStateHandle != null) {
            String list = savedStateHandle.get("BUNDLE_PARAMETER_ITEM_HISTORY");
            if (StringUtils.isNotBlank(list)) {
                // The anonymous TypeToken carries the full List<SellDealHistory> type past erasure
                // so Gson builds typed elements; a null or blank string leaves listValue with no
                // value.
                listValue.setValue(new Gson().fromJson(list, new TypeToken<List<SellDealHistory>>() {
                }.getType()));
            }
        }
    }
}
