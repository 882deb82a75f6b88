/*
 * Keeps a single Fragment reference as state, read and replaced through a plain getter and setter
 * with no checks; it starts null.
 */
package com.android.yungching.state;

import androidx.fragment.app.Fragment;

import com.android.yungching.mvvm.BaseStateModel;

public class EntryActivityState extends BaseStateModel {
    private Fragment mCurrentFrag;

    public Fragment getCurrentFrag() {
        return mCurrentFrag;
    }

    public void setCurrentFrag(Fragment currentFrag) {
        mCurrentFrag = currentFrag;
    }
}
