/*
 * Listener type for the sub screen's state, adding no callbacks of its own.
 */
package com.android.yungching.viewmodel;

import com.android.yungching.mvvm.BaseViewModelEvent;
import com.android.yungching.state.SubActivityState;

public interface SubActivityViewModelEvent extends BaseViewModelEvent<SubActivityState> {
}
