/*
 * Adds a progress flag to the click-event base view model for screens that load a list.
 */
package com.android.yungching.mvvm.viewModel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

public class BaseViewModelWithList extends AndroidBaseViewModel {
    /**
     * Starts as false; subclasses set it true before a request and false when the answer comes.
     */
    protected MutableLiveData<Boolean> showProgress = new MutableLiveData<>(false);

    public BaseViewModelWithList(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<Boolean> getShowProgress() {
        return showProgress;
    }
}
