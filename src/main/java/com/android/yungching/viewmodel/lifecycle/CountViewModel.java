/*
 * Holds two observable values for a screen: a total count as text and whether the progress bar
 * shows. Each is created lazily on first access.
 */
package com.android.yungching.viewmodel.lifecycle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CountViewModel extends ViewModel {
    private MutableLiveData<String> totalCount;
    private MutableLiveData<Boolean> progressBar;

    public void totalChange(String size) {//改變總數
        // setValue must run on the main thread, as LiveData requires; observers receive the string
        // exactly as given.
        getTotalCount().setValue(size);
    }

    public MutableLiveData<String> getTotalCount() {
        if (totalCount == null) {
            totalCount = new MutableLiveData<>();
        }
        return totalCount;
    }

    public void showProgressBar() {
        getProgressBar().setValue(true);
    }

    public void hideProgressBar() {
        getProgressBar().setValue(false);
    }

    public MutableLiveData<Boolean> getProgressBar() {
        if (progressBar == null) {
            progressBar = new MutableLiveData<>();
        }
        return progressBar;
    }
}
