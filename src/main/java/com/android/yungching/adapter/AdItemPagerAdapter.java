/*
 * Shows a ViewPager of advertisement pages built from the advertisement list inside a buy-list
 * response. setData supplies that list, and getCount reports zero until a list is present.
 * instantiateItem builds one AdPagerItemView per position, adds it to the container and keeps it
 * in a SparseArray keyed by position. destroyItem takes the view out of both the container and
 * that cache. If a position is still cached when the pager asks for it again, the existing view is
 * reloaded in place rather than rebuilt.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.android.yungching.data.api.wapi.objects.Advertisements;
import com.android.yungching.data.api.wapi.response.ResBuyList;
import com.android.yungching.view.AdPagerItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AdItemPagerAdapter extends PagerAdapter {

    private Context mContext;
    private DisplayImageOptions mDisplayImageOptions;
    private ImageLoader mImgLoader;

    private ArrayList<Advertisements> mDataList;
    /**
     * Holds the live page views by position. An entry exists from instantiateItem until
     * destroyItem for that position.
     */
    private SparseArray<AdPagerItemView> mSparseArray;

    public AdItemPagerAdapter(Context context, DisplayImageOptions option, ImageLoader imageLoader) {
        this.mContext = context;
        this.mDisplayImageOptions = option;
        this.mImgLoader = imageLoader;

        mSparseArray = new SparseArray<>();
    }

    @Override
    public int getCount() {
        // mDataList stays null until setData receives a response whose data is non-null, so the
        // pager sees no pages before then.
        if (mDataList != null) {
            return mDataList.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is the page view itself, so an identity comparison is enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        AdPagerItemView view;

        // A cached view is already attached to the container, so it is only refreshed with
        // reloadViews and is not added a second time.
        if (mSparseArray.get(position) != null) {
            view = mSparseArray.get(position);
            if (view != null)
                view.reloadViews();
            else {
                view = new AdPagerItemView(mContext, mDisplayImageOptions, mImgLoader);
                mSparseArray.put(position, view);
                container.addView(view);
                view.setData(mDataList.get(position));
                view.setOnClickListener(view);
            }

        } else {
            view = new AdPagerItemView(mContext, mDisplayImageOptions, mImgLoader);
            mSparseArray.put(position, view);
            container.addView(view);
            // This reads mDataList at this position, so it needs setData to have supplied the
            // list. The pager only asks for positions below getCount.
            view.setData(mDataList.get(position));
            // The page view acts as its own click listener.
            view.setOnClickListener(view);

        }

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast relies on the object having been returned by instantiateItem, which always
        // returns an AdPagerItemView.
        container.removeView((AdPagerItemView) object);
        mSparseArray.remove(position);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        super.finishUpdate(container);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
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

    /**
     * A null response or null data leaves the previous list in place. No notifyDataSetChanged is
     * called here, so the pager is not told about the new list by this method.
     */
    public void setData(ResBuyList resBuyList) {
        if (resBuyList != null) {
            if (resBuyList.getData() != null) {
                mDataList = resBuyList.getData().getAdvertisements();
            }
        }
    }

}
