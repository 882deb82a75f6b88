/*
 * Base view model that lets a screen's click handlers report an event id with its item through one
 * shared event stream.
 */
package com.android.yungching.mvvm.viewModel;

import android.app.Application;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.android.yungching.mvvm.SingleLiveEvent;

public class AndroidBaseViewModel extends AndroidViewModel {
    // (event id, clicked item) pairs for the screen: the layouts' click handlers post here
    public SingleLiveEvent<Pair<Integer, Object>> state = new SingleLiveEvent<>();

    public AndroidBaseViewModel(@NonNull Application application) {
        super(application);
    }

    public SingleLiveEvent<Pair<Integer, Object>> getState() {
        return state;
    }

    public void setClickedEvent(int event, Object item) {
        // Each click is sent as a new (event, item) pair, so the same event id with different
        // items arrives as separate values.
        state.setValue(new Pair<>(event, item));
    }
}
