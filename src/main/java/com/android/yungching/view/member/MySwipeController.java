/*
 * Ties a ListView and a SwipeRefreshLayout to a listener that starts refreshes and next-page
 * loads. The caller must call onFinish or onFinishHandle after each load; that clears mIsLoading
 * and re-adds the right footer, and until then scrolling starts no further load-more.
 */
package com.android.yungching.view.member;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** 下拉重新整理 + 捲到底載入更多；最後一頁顯示說明 footer，還有下一頁時顯示載入中 footer */
public class MySwipeController implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    public interface SwipeStartListener {
        void startRefresh();

        void startLoadMore();
    }

    private final ListView mListView;
    private final SwipeRefreshLayout mSwipeLayout;
    private final View mLoadMoreView;
    private final View mCommentView;
    private final SwipeStartListener mListener;

    private boolean mIsLoading = false;
    /**
     * Starts true, so scrolling triggers no load-more until an onFinish call reports that another
     * page exists.
     */
    private boolean mIsLastPage = true;

    public MySwipeController(ListView listView, SwipeRefreshLayout swipeLayout, View loadMoreView, View commentView, SwipeStartListener listener) {
        mListView = listView;
        mSwipeLayout = swipeLayout;
        mLoadMoreView = loadMoreView;
        mCommentView = commentView;
        mListener = listener;
        mSwipeLayout.setOnRefreshListener(this);
        mListView.setOnScrollListener(this);
    }

    @Override
    public void onRefresh() {
        mIsLoading = true;
        mListener.startRefresh();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last visible row reaches the end; totalItemCount includes headers and
        // footers, e.g. rows 15 to 24 visible out of 25 gives 15+10=25.
        if (!mIsLoading && !mIsLastPage && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
            mIsLoading = true;
            mListener.startLoadMore();
        }
    }

    /**
     * 載入完成
     *
     * @param loadType   0: 重新整理, 1: 載入更多
     * @param isLastPage 是否已是最後一頁
     */
    public void onFinish(int loadType, boolean isLastPage) {
        mIsLastPage = isLastPage;
        // Only a refresh stops the pull indicator; finishing a load-more leaves it as it is.
        if (loadType == 0) mSwipeLayout.setRefreshing(false);
        updateFooter();
        mIsLoading = false;
    }

    /** 項目刪除等處理完成後更新 footer */
    public void onFinishHandle() {
        mSwipeLayout.setRefreshing(false);
        updateFooter();
        mIsLoading = false;
    }

    private void updateFooter() {
        // Both footers are removed first, so at most one of them is attached after this.
        mListView.removeFooterView(mLoadMoreView);
        mListView.removeFooterView(mCommentView);
        // Counts data rows only: 23 rows with one header and no other footer gives 22, and an
        // empty list gets no footer at all.
        int itemCount = mListView.getCount() - mListView.getHeaderViewsCount() - mListView.getFooterViewsCount();
        if (itemCount > 0) {
            mListView.addFooterView(mIsLastPage ? mCommentView : mLoadMoreView, null, false);
        }
    }
}
