/*
 * Broadcasts fragment events to each listener the base view model iterates over: loading, header
 * refresh, back stack changes, connection failure, display mode and multi-select. Only loading
 * checks the shared state first.
 */
package com.android.yungching.viewmodel;

import com.android.yungching.mvvm.BaseViewModel;
import com.android.yungching.state.FragmentState;

public class FragmentViewModel extends BaseViewModel<FragmentViewModelEvent, FragmentState> {

    public boolean loadingData(boolean forceLogin) {

        // mModel is read without a null check, so a model must be attached before calling. At the
        // end of the page no listener is called and false is returned, which tells the caller that
        // paging has stopped.
        if (!mModel.getIsEndOfPage()) {
            for (FragmentViewModelEvent event : this)
                event.onLoadingData(forceLogin);
            return true;
        } else {
            return false;
        }
    }

    public void notifyHeaderView() {
        for (FragmentViewModelEvent event : this) {
            event.onHeaderViewNotified();
        }
    }

    public void onBackStackChanged() {
        for (FragmentViewModelEvent event : this) {
            event.onBackStackChanged();
        }
    }

    public void onConnectionFail() {
        for (FragmentViewModelEvent event : this) {
            event.onConnectionFail();
        }
    }

    public void onDisplayModeChange() {
        for (FragmentViewModelEvent event : this) {
            event.onDisplayModeChange();
        }
    }

    public void switchSelectMode(boolean enabled) {
        for (FragmentViewModelEvent event : this) {
            event.onMultiSelectModeEnabled(enabled);
        }
    }
}
