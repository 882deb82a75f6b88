/*
 * Binds the fragment's tab strip and its non-swipeable pager from an inflated view and clears both
 * in unbind; the binding can be undone only once.
 */
package com.android.yungching.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.android.yungching.view.NonSwipeableViewPager;
import com.google.android.material.tabs.TabLayout;

import veldedex.housefun.R;

public class WRecommendationFragment_ViewBinding implements Unbinder {
    public WRecommendationFragment target;

    public WRecommendationFragment_ViewBinding(WRecommendationFragment target, View source) {
        this.target = target;

        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager_wisdom_recommendation, "field 'mViewPager'", NonSwipeableViewPager.class);
        // Both ids are required; if either is absent or of another class, the constructor throws
        // an IllegalStateException quoting the field.
        target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs_wisdom_recommendation, "field 'mTabs'", TabLayout.class);
    }

    @Override
    public void unbind() {
        WRecommendationFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewPager = null;
        target.mTabs = null;
    }
}
