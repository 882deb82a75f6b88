/*
 * Ties the sub screen's event and state types to the base view model.
 */
package com.android.yungching.viewmodel;

import com.android.yungching.mvvm.BaseViewModel;
import com.android.yungching.state.SubActivityState;

public class SubActivityViewModel extends BaseViewModel<SubActivityViewModelEvent, SubActivityState> {

}
