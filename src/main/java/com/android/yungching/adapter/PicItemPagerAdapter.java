/*
 * Supplies picture pages to a ViewPager, keeping one PicItemPagerView per position in mViews so
 * views can be reused and rebound in place. instantiateItem takes a cached view or creates one,
 * binds it through bind and attaches it to the container. destroyItem detaches the view and drops
 * it from the cache. setData and setUseClear change the shared list, size or URL choice, notify
 * the pager, then rebind every cached view through updateVisibleItems.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.android.yungching.data.api.wapi.objects.detail.Pictures;
import com.android.yungching.view.PicItemPagerView;
import com.android.yungching.viewmodel.FragmentViewModel;

import java.util.ArrayList;
import java.util.List;

public class PicItemPagerAdapter extends PagerAdapter {
    private final Context mContext;
    private final FragmentViewModel mViewModel;
    /**
     * Cache of live page views keyed by adapter position; entries are added in instantiateItem and
     * removed in destroyItem.
     */
    private final SparseArray<PicItemPagerView> mViews = new SparseArray<>();
    private List<Pictures> mDataList = new ArrayList<>();
    private int mWidth, mHeight;
    private boolean mUseClear = false;

    public PicItemPagerAdapter(Context context, FragmentViewModel viewModel) {
        mContext = context;
        mViewModel = viewModel;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        View view = (View) object;
        container.removeView(view);
        // The cache is keyed by position, but removal matches by view identity, so the entry
        // removed is the one holding this exact view.
        for (int i = 0; i < mViews.size(); i++) {
            if (mViews.valueAt(i) == view) {
                mViews.removeAt(i);
                break;
            }
        }
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PicItemPagerView view = mViews.get(position);
        if (view == null) {
            view = new PicItemPagerView(mContext, mViewModel);
            mViews.put(position, view);
        }
        bind(position, view);
        // A cached view may still be attached, and adding a view that already has a parent throws,
        // so the view is only added when it is detached.
        if (view.getParent() == null) container.addView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    public void setData(ArrayList<Pictures> dataList, int width, int height) {
        mDataList = dataList != null ? dataList : new ArrayList<>();
        mWidth = width;
        mHeight = height;
        notifyDataSetChanged();
        updateVisibleItems();
    }

    public void setUseClear(boolean useClear) {
        if (mUseClear == useClear) return;
        mUseClear = useClear;
        notifyDataSetChanged();
        updateVisibleItems();
    }

    private void bind(int position, PicItemPagerView target) {
        // Positions outside the current list are skipped and leave the view untouched.
        if (mDataList == null || position < 0 || position >= mDataList.size()) return;
        Pictures data = mDataList.get(position);
        String url = data != null ? data.getUrl() : null;
        String clearUrl = data != null ? data.getClearUrl() : null;
        // The clear URL wins only when enabled and non-empty. For example, mUseClear true with
        // clearUrl "" falls back to url, and a null entry binds null for both.
        String bindPath = mUseClear && !TextUtils.isEmpty(clearUrl) ? clearUrl : url;
        // A fresh Pictures is passed so the list entry itself is not changed; its URL field
        // carries the chosen path.
        Pictures targetData = new Pictures();
        targetData.setUrl(bindPath);
        targetData.setClearUrl(clearUrl);
        target.setData(targetData, mWidth, mHeight);
    }

    private void updateVisibleItems() {
        for (int i = 0; i < mViews.size(); i++) {
            int itemPosition = mViews.keyAt(i);
            PicItemPagerView targetItemView = mViews.get(itemPosition);
            if (targetItemView != null) bind(itemPosition, targetItemView);
        }
    }

    public boolean getUseClear() { return mUseClear; }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Always reporting POSITION_NONE makes notifyDataSetChanged treat every page as changed
        // rather than keeping existing pages.
        return POSITION_NONE;
    }
}
