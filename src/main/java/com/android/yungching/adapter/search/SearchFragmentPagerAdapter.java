/*
 * Supplies a view pager with one SearchPageFragment per entry of a fixed four-element code array,
 * passing the shared view model and that code to each page. It keeps a position-to-fragment map so
 * that reset can reach the live page at a given position.
 */
package com.android.yungching.adapter.search;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.yungching.fragment.SearchPageFragment;
import com.android.yungching.viewmodel.FragmentViewModel;

public class SearchFragmentPagerAdapter extends FragmentPagerAdapter {

    private FragmentViewModel mViewModel;
    /**
     * Each code goes to the page at the same index, and the array length sets the page count.
     */
    private int[] mSearchModels = {1400, 1401, 1404, 1402};
    private SparseArray<SearchPageFragment> mSparseArray;

    public SearchFragmentPagerAdapter(@NonNull FragmentManager fm, int behavior, FragmentViewModel viewModel) {
        super(fm, behavior);
        mSparseArray = new SparseArray<>();
        mViewModel = viewModel;
    }

    @Override
    public int getCount() {
        return mSearchModels.length;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        SearchPageFragment fragment = SearchPageFragment.newInstance(mViewModel, mSearchModels[position]);
        // Records newly created fragments so that reset can find them later.
        mSparseArray.put(position, fragment);
        return fragment;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // FragmentPagerAdapter returns an already attached fragment without calling getItem, for
        // example after recreation, so the map is refreshed here too; otherwise reset could reach
        // a stale or missing fragment.
        Object item = super.instantiateItem(container, position);
        if (item instanceof SearchPageFragment) {
            mSparseArray.put(position, (SearchPageFragment) item);
        }
        return item;
    }

    public void reset(int position) {
        // Does nothing when no fragment has been recorded for the position.
        SearchPageFragment fragment = mSparseArray.get(position);
        if (fragment != null) {
            fragment.reset();
        }
    }
}
