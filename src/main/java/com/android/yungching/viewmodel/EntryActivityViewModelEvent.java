/*
 * Listener callbacks for the entry screen: swap fragments, react after a fragment is shown, and
 * set a title from an int value.
 */
package com.android.yungching.viewmodel;

import androidx.fragment.app.Fragment;

import com.android.yungching.mvvm.BaseViewModelEvent;
import com.android.yungching.state.EntryActivityState;

public interface EntryActivityViewModelEvent extends BaseViewModelEvent<EntryActivityState> {
    void onChangeFragment(Fragment targetFragment, boolean addToBackStack);
    void onFragmentShow();
    void onSetTitle(int title);
}
