/*
 * Pages one of three sub-screen lists through the endless adapter. cacheInBackground asks the
 * fragment to start the next request, then blocks on a one-shot latch. The listener built for the
 * request type stores the page, writes end-of-page and the page number into the view model's
 * model, and releases the latch. appendCachedData then hands the stored page to the live data or
 * the wrapped adapter. The latch and the three one-page caches are the state these steps share, so
 * a page is appended only after its response has arrived.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;

import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.response.ResBuyListData;
import com.android.yungching.data.api.wapi.response.ResDealMarketData;
import com.android.yungching.data.api.wapi.response.ResStoreDetailData;
import com.android.yungching.fragment.BaseMVVMFragment;
import com.android.yungching.view.endless.EndlessAdapter;
import com.android.yungching.viewmodel.FragmentViewModel;
import com.android.yungching.viewmodel.lifecycle.ListObjectViewModel;

import veldedex.housefun.R;

import java.util.concurrent.CountDownLatch;

/** SubActivity 列表的分頁（同 PagingAdapter）：1418 配對物件、1424 成交行情、1410 門市物件 */
public class SubPagingAdapter extends EndlessAdapter {
    private FragmentActivity mActivity;

    private BaseMVVMFragment mFragment;

    private FragmentViewModel mViewModel;

    /**
     * Kept as the plain adapter so the store-detail path can add rows to it and count its rows
     * directly.
     */
    private BaseAdapter mWrapped;

    /**
     * Live lists of pairing and deal rows; their current sizes give the already-loaded counts in
     * the listeners.
     */
    private ListObjectViewModel mLoLive;

    private HousePairingListener mHousePairingListener;

    private DMARequestListener mDMListListener;

    private StoreDetailListener mStoreDetailListener;

    /**
     * One-page caches: a listener's onSuccess fills one, and appendCachedData consumes and clears
     * it.
     */
    private ResBuyListData mBuyList;

    private ResDealMarketData mDMList;

    private ResStoreDetailData mStoreDetail;

    /**
     * Handshake between cacheInBackground and the listeners: counted down once per response, and
     * replaced by a fresh latch for each further page.
     */
    private CountDownLatch mCountDownLatch;

    public SubPagingAdapter(FragmentActivity activity, BaseMVVMFragment fragment, FragmentViewModel viewModel,
                            BaseAdapter wrapped, PagerAdapter paging, int type, ListObjectViewModel loLive) {
        super(wrapped, paging);
        mActivity = activity;
        mFragment = fragment;
        mViewModel = viewModel;
        mWrapped = wrapped;
        mLoLive = loLive;
        mCountDownLatch = new CountDownLatch(1);
        // 依請求類型建立對應的 listener
        switch (type) {
            // Only the listener for the given type is created, so the getters for the other two
            // return null; any other type leaves all three null.
            case 1418:
                mHousePairingListener = new HousePairingListener(mActivity, mFragment.getViewLifecycleOwner());
                break;
            case 1424:
                mDMListListener = new DMARequestListener(mActivity, mFragment.getViewLifecycleOwner());
                break;
            case 1410:
                mStoreDetailListener = new StoreDetailListener(mActivity, mFragment.getViewLifecycleOwner());
                break;
        }
    }

    @Override
    public void appendCachedData() {
        // A cached page without a list is skipped instead of being pushed into the live data.
        if (mBuyList != null && mBuyList.getListObjects() != null) {
            mLoLive.housesChangeResBuyListData(mBuyList);
        }
        if (mDMList != null && mDMList.getDealObjects() != null) {
            mLoLive.dmChange(mDMList.getDealObjects());
        }
        // The cast requires the wrapped adapter to be a StoreDetailAdapter whenever a store page
        // has been cached.
        if (mStoreDetail != null && mStoreDetail.getObjects() != null) {
            ((StoreDetailAdapter) mWrapped).addData(mStoreDetail.getObjects());
        }
        // Clearing the caches makes each page append only once, even if this method runs again.
        mBuyList = null;
        mDMList = null;
        mStoreDetail = null;
        mViewModel.notifyHeaderView(); // 更新header
    }

    @Override
    public boolean cacheInBackground() throws Exception {
        // The await below wakes only when a listener counts down: on success through onPageLoaded,
        // on failure in onCompleted. The response therefore has to arrive on a thread other than
        // this one.
        mFragment.startRequestData();
        mCountDownLatch.await();
        // A fresh latch is needed because a spent one no longer blocks. After the last page the
        // spent latch is kept, so a later call would not wait.
        if (!mViewModel.getModel().getIsEndOfPage()) {
            mCountDownLatch = new CountDownLatch(1);
        }
        // Returning false ends endless loading; a failed request also ends it because onCompleted
        // sets end-of-page.
        return !mViewModel.getModel().getIsEndOfPage();
    }

    @Override
    public View getPendingView(ViewGroup parent) {
        View pendingView = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_pending, parent, false);
        TextView pending = pendingView.findViewById(R.id.txt_pending);
        pending.setText(R.string.loading);
        return pendingView;
    }

    public HousePairingListener getHousePairingListener() {
        return mHousePairingListener;
    }

    public DMARequestListener getDMARequestListener() {
        return mDMListListener;
    }

    public StoreDetailListener getStoreDetailListener() {
        return mStoreDetailListener;
    }

    /** 收到一頁資料後：已載入筆數達總數即為最後一頁，否則頁碼加1，並放行 cacheInBackground */
    private void onPageLoaded(int loaded, int total) {
        // Example: 20 rows shown, 20 received and a total of 45 give 40 < 45, so the page number
        // goes up by one. The next 5 rows give 45 >= 45, and loading stops.
        boolean isEndOfPage = loaded >= total;
        mViewModel.getModel().setIsEndOfPage(isEndOfPage);
        if (!isEndOfPage) {
            mViewModel.getModel().setCurrentLoadingPage(mViewModel.getModel().getCurrentLoadingPage() + 1); // 每次requst後都只加1
        }
        // Counted down last so the woken cacheInBackground reads the end-of-page value set just
        // above.
        mCountDownLatch.countDown();
    }

    public class HousePairingListener extends ResponseHandler<ResBuyListData> {
        public HousePairingListener(Context context, LifecycleOwner lifecycleOwner) {
            super(context, lifecycleOwner);
        }

        @Override
        public void onCompleted(boolean successful, boolean exception) {
            // Clears the loading flag after every response. On failure it also ends paging and
            // releases the waiting cacheInBackground, which then returns false.
            mViewModel.getModel().setIsLoading(false);
            if (!successful) {
                mViewModel.getModel().setIsEndOfPage(true);
                mCountDownLatch.countDown();
            }
        }

        @Override
        public void onSuccess(ResBuyListData result) {
            mBuyList = result;
            // Counts the rows already in the live list, before this page is appended, then adds
            // the page size; a null list counts as 0.
            int loaded = mLoLive.getHouseLive().getValue() == null ? 0 : mLoLive.getHouseLive().getValue().size();
            onPageLoaded(loaded + (result.getListObjects() == null ? 0 : result.getListObjects().size()), result.getTotal());
        }
    }

    public class DMARequestListener extends ResponseHandler<ResDealMarketData> {
        public DMARequestListener(Context context, LifecycleOwner lifecycleOwner) {
            super(context, lifecycleOwner);
        }

        @Override
        public void onCompleted(boolean successful, boolean exception) {
            // Same failure handling as the pairing listener.
            mViewModel.getModel().setIsLoading(false);
            if (!successful) {
                mViewModel.getModel().setIsEndOfPage(true);
                mCountDownLatch.countDown();
            }
        }

        @Override
        public void onSuccess(ResDealMarketData result) {
            mDMList = result;
            int loaded = mLoLive.getDmLive().getValue() == null ? 0 : mLoLive.getDmLive().getValue().size();
            onPageLoaded(loaded + (result.getDealObjects() == null ? 0 : result.getDealObjects().size()), result.getTotal());
        }
    }

    public class StoreDetailListener extends ResponseHandler<ResStoreDetailData> {
        public StoreDetailListener(Context context, LifecycleOwner lifecycleOwner) {
            super(context, lifecycleOwner);
        }

        @Override
        public void onCompleted(boolean successful, boolean exception) {
            mViewModel.getModel().setIsLoading(false);
            if (!successful) {
                mViewModel.getModel().setIsEndOfPage(true);
                mCountDownLatch.countDown();
            }
        }

        @Override
        public void onSuccess(ResStoreDetailData result) {
            mStoreDetail = result;
            mViewModel.getModel().setResStoreDetail(result); // 門市名稱、電話供 StoreDetailFragment 使用
            // Counts the wrapped adapter's rows instead of live data, because store objects go
            // straight into that adapter.
            onPageLoaded(mWrapped.getCount() + (result.getObjects() == null ? 0 : result.getObjects().size()), result.getTotal());
        }
    }
}
