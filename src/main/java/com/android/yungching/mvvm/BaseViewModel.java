/*
 * Joins a state model to the event listeners inherited from Observable. bindData stores the model
 * and notifies each listener; onFragmentShow writes the shown fragment into that model and
 * broadcasts a state change.
 */
package com.android.yungching.mvvm;

import com.android.yungching.fragment.BaseMVVMFragment;

public abstract class BaseViewModel <EVENT extends BaseViewModelEvent<MODEL>, MODEL extends BaseStateModel> extends Observable<EVENT> {
    protected MODEL mModel;

    public void bindData(MODEL model) {
        mModel = model;
        for (EVENT event : this) {
            event.onDataBound(model);
        }
    }

    public void onFragmentShow(BaseMVVMFragment fragment){
        // A show reported before bindData is dropped, not queued.
        if(mModel != null) {
            mModel.setTopFrag(fragment);

            for(EVENT event : this) {
                event.onStateChange(mModel);
            }
        }
    }

    public MODEL getModel() {
        return mModel;
    }
}
