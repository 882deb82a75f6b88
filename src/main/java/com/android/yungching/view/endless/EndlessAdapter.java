/*
 * Shows a wrapped list adapter's rows plus one extra pending row while more data may follow.
 * Showing that row starts one background load on a shared thread pool; the result is posted to the
 * main thread, where the subclass appends data and both adapters are refreshed. mKeepOnAppending
 * decides whether the extra row exists, and a non-null mPendingView marks a load in flight.
 */
package com.android.yungching.view.endless;

import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import androidx.viewpager.widget.PagerAdapter;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Compact own version of CommonsWare cwac-endless EndlessAdapter: wraps a ListAdapter and adds a pending row at
 * the end; when the row is shown, cacheInBackground() runs off the main thread, then appendCachedData() on it.
 */
public abstract class EndlessAdapter extends BaseAdapter {

    /** 每次載入各用一條執行緒：一個等不到回應的載入不會卡住其他清單 */
    private static final Executor EXECUTOR = Executors.newCachedThreadPool();

    private final ListAdapter mWrapped;
    private final PagerAdapter mPaging;
    /**
     * Decides whether getCount adds the pending row; it becomes false after a load reports no more
     * data or throws, or after stopAppending.
     */
    private final AtomicBoolean mKeepOnAppending = new AtomicBoolean(true);
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Non-null from the moment a load starts until its result is handled, so repeated getView
     * calls for the pending row reuse the view and start no second load.
     */
    private View mPendingView;

    public EndlessAdapter(ListAdapter wrapped, PagerAdapter paging) {
        mWrapped = wrapped;
        mPaging = paging;
        // Changes made to the wrapped adapter are passed on, so the list redraws whenever the
        // wrapped data changes.
        wrapped.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    /** 背景執行緒：取得下一頁，回傳是否還有更多資料 */
    protected abstract boolean cacheInBackground() throws Exception;

    /** 主執行緒：把取得的資料加入被包裝的 adapter */
    protected abstract void appendCachedData();

    protected abstract View getPendingView(ViewGroup parent);

    public void stopAppending() {
        setKeepOnAppending(false);
    }

    public void restartAppending() {
        setKeepOnAppending(true);
    }

    private void setKeepOnAppending(boolean keep) {
        // getAndSet returns the old value, so observers are notified only on a real change, e.g.
        // calling stopAppending twice notifies once.
        boolean same = mKeepOnAppending.getAndSet(keep) == keep;
        if (!same) notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 20 wrapped rows the count is 21 while appending and 20 after it stops; position 20
        // is the pending row.
        return mWrapped.getCount() + (mKeepOnAppending.get() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return position < mWrapped.getCount() ? mWrapped.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position < mWrapped.getCount() ? mWrapped.getItemId(position) : -1;
    }

    @Override
    public boolean hasStableIds() {
        return mWrapped.hasStableIds();
    }

    @Override
    public int getViewTypeCount() {
        // One extra view type is reserved beyond the wrapped adapter's types.
        return mWrapped.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The pending row reports IGNORE_ITEM_VIEW_TYPE, so the list never hands it back as a
        // convertView for wrapped rows.
        return position < mWrapped.getCount() ? mWrapped.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        // The pending row is never enabled, which is why areAllItemsEnabled returns false.
        return position < mWrapped.getCount() && mWrapped.isEnabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == mWrapped.getCount() && mKeepOnAppending.get()) {
            if (mPendingView == null) {
                mPendingView = getPendingView(parent);
                EXECUTOR.execute(() -> {
                    boolean keep;
                    try {
                        // Runs on a pool thread; its boolean becomes the new appending flag.
                        keep = cacheInBackground();
                    } catch (Exception e) {
                        Log.e("EndlessAdapter", "Exception in cacheInBackground()", e);
                        // A failed load counts as no more data, so the pending row goes away after
                        // it.
                        keep = false;
                    }
                    final boolean keepOn = keep;
                    // Posting to the main-looper Handler makes appendCachedData and the
                    // notifications run on the UI thread.
                    mHandler.post(() -> onDataReady(keepOn));
                });
            }
            return mPendingView;
        }
        return mWrapped.getView(position, convertView, parent);
    }

    private void onDataReady(boolean keepOn) {
        mKeepOnAppending.set(keepOn);
        // Clearing the pending view before notifying lets the next appearance of the pending row
        // build a new view and start the next load.
        mPendingView = null;
        appendCachedData();
        // The optional pager adapter is refreshed first, with the same appended data.
        if (mPaging != null) mPaging.notifyDataSetChanged();
        notifyDataSetChanged();
    }
}
