/*
 * Relays navigation requests to each listener the base view model iterates over: fragment changes,
 * showing a fragment and title changes. Showing a fragment also records it as the current one in
 * the shared state.
 */
package com.android.yungching.viewmodel;

import androidx.fragment.app.Fragment;

import com.android.yungching.mvvm.BaseViewModel;
import com.android.yungching.state.EntryActivityState;

public class EntryActivityViewModel extends BaseViewModel<EntryActivityViewModelEvent, EntryActivityState> {

    public void changeFragment(Fragment targetFragment, boolean addToBackStack) {
        // With no model attached the request is dropped; otherwise each listener gets the target
        // and the back-stack flag.
        if (mModel != null) {
            for (EntryActivityViewModelEvent event : this) {
                event.onChangeFragment(targetFragment, addToBackStack);
            }
        }
    }

    public void showFragment(Fragment targetFragment) {
        // The state is updated before listeners run, so a listener that reads the current fragment
        // sees the new one.
        getModel().setCurrentFrag(targetFragment);
        for (EntryActivityViewModelEvent event : this) {
            event.onFragmentShow();
        }
    }

    public void setTitle(int title) {
        for (EntryActivityViewModelEvent event : this) {
            event.onSetTitle(title);
        }
    }
}
