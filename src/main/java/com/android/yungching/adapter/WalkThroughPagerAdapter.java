/*
 * Feeds walkthrough pages to a ViewPager, one WalkThroughItemView for each DataObject in the list
 * given to the constructor. instantiateItem builds a page the first time its position is asked
 * for, adds it to the container and caches it by position. A cached page is reloaded rather than
 * rebuilt. destroyItem takes the page out of both the container and the cache, so the next request
 * for that position builds a new view. The remaining overrides just defer to PagerAdapter.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.android.yungching.data.DataObject;
import com.android.yungching.view.WalkThroughItemView;

import java.util.ArrayList;

public class WalkThroughPagerAdapter extends PagerAdapter {
    private Context mContext;
    private ArrayList<DataObject> mDataList;
    private View.OnClickListener mClickListener;
    /**
     * Cache of live pages keyed by position; an entry exists from instantiateItem until
     * destroyItem for that same position.
     */
    private SparseArray<WalkThroughItemView> mSparseArray;

    public WalkThroughPagerAdapter(Context aContext, View.OnClickListener listener, ArrayList<DataObject> anArr) {
        this.mContext = aContext;
        this.mSparseArray = new SparseArray<WalkThroughItemView>();
        this.mDataList = anArr;
        this.mClickListener = listener;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity check is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((WalkThroughItemView) object);
        mSparseArray.remove(position);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than failing.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        WalkThroughItemView view;
        // A cached view is still attached to the container, so it is only refreshed and not added
        // a second time.
        if (mSparseArray.get(position) != null) {
            view = mSparseArray.get(position);
            view.reloadView();
        } else {
            // Each page gets its own DataObject plus the total page count.
            view = new WalkThroughItemView(mContext, mClickListener, mDataList.get(position), mDataList.size());
            mSparseArray.put(position, view);
            container.addView(view);
        }
        return view;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        super.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return super.saveState();
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        super.startUpdate(container);
    }
}
