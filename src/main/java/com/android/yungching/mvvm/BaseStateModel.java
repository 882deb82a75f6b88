/*
 * Base state handed to view-model events; it records the fragment most recently passed to
 * BaseViewModel.onFragmentShow.
 */
package com.android.yungching.mvvm;

import com.android.yungching.fragment.BaseMVVMFragment;

public class BaseStateModel {

    private BaseMVVMFragment topFrag;

    public BaseMVVMFragment getTopFrag() {
        return topFrag;
    }

    public void setTopFrag(BaseMVVMFragment topFrag) {
        this.topFrag = topFrag;
    }
}
