/*
 * Listener callbacks from BaseViewModel: one when a model is bound, and one each time its state
 * changes.
 */
package com.android.yungching.mvvm;

public interface BaseViewModelEvent<MODEL extends BaseStateModel> extends Event {
    void onDataBound(MODEL model);
    void onStateChange(MODEL model);
}
