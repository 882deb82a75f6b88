/*
 * Listener callback the main view model fires when the sliding menu should close.
 */
package com.android.yungching.viewmodel;

import com.android.yungching.mvvm.BaseViewModelEvent;
import com.android.yungching.state.MainActivityState;

public interface MainActivityViewModelEvent extends BaseViewModelEvent<MainActivityState> {
    void onCloseSlidingMenu();
}
