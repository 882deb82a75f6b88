package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.adapter.PaperListAdapter;
import com.android.yungching.adapter.WRecommendationAdapter;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.LoginEvent;
import com.android.yungching.bus.NewsEvent;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.GlobalDataObject;
import com.android.yungching.data.api.member.objects.WRecommendation;
import com.android.yungching.data.api.member.request.PosNewsList;
import com.android.yungching.data.api.member.request.PosNewsLogData;
import com.android.yungching.data.api.member.request.PosWRecommendation;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.member.response.ResWRecommendationData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.response.ResNewsList;
import com.android.yungching.data.api.wapi.response.ResPaperData;
import com.android.yungching.im.adapter.NewsListAdapter;
import com.android.yungching.im.adapter.ViewPagerAdapter;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.UnreadUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.NonSwipeableViewPager;
import com.android.yungching.view.RecommendationListView;
import com.android.yungching.view.member.ListCell;
import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Subscribe;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Hosts three pages: house recommendations (0), news (1) and paper (2). Their indexes match across
 * the tabs, mListViews and the pager.
 */
@SuppressLint("HardwareIds")
public class WRecommendationFragment extends BaseMVVMFragment implements AdapterView.OnItemClickListener {
    /**
     * Runs on every page change, including the manual call from onActionBarUpdated. It records the
     * page, logs analytics, marks only the selected list active, then loads that list's data.
     */
    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        public void onPageSelected(int position) {
            mCurrentPage = position;
            Utils.updateFragmentCount(getActivity(), true);
            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
            GA4RecordDataFormat ga4RecordDataFormat2 = new GA4RecordDataFormat();
            ga4RecordDataFormat2.setEventName("screen_view");
            ga4RecordDataFormat.setEventName("click_item");
            ga4RecordDataFormat.setBlockName("app_myiplus_taptop");
            // Stays null for any position outside 0 to 2, and the null is passed on to
            // MatomoUtils.
            String str = null;
            switch (position) {
                case 1:
                    Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "i+智慧推薦-新聞");
                    ga4RecordDataFormat2.setScreenName("會員 | i+智慧推薦 | 新聞");
                    ga4RecordDataFormat2.setScreenClass("/memberyc/iplus/news");
                    ga4RecordDataFormat2.setEventCategory("app_memberyc_center_event");
                    ga4RecordDataFormat.setScreenName("會員 | i+智慧推薦 | 新聞");
                    ga4RecordDataFormat.setScreenClass("/memberyc/iplus/news");
                    ga4RecordDataFormat.setEventCategory("app_memberyc_center_event");
                    str = "/memeber/iplus/knowhow";
                    ga4RecordDataFormat.setTerm("新聞");
                    break;
                case 2:
                    Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "i+智慧推薦-快報");
                    ga4RecordDataFormat2.setScreenName("會員 | i+智慧推薦 | 快報");
                    ga4RecordDataFormat2.setScreenClass("/memberyc/iplus/express");
                    ga4RecordDataFormat2.setEventCategory("app_memberyc_center_event");
                    ga4RecordDataFormat.setScreenName("會員 | i+智慧推薦 | 快報");
                    ga4RecordDataFormat.setScreenClass("/memberyc/iplus/express");
                    ga4RecordDataFormat.setEventCategory("app_memberyc_center_event");
                    str = "/memeber/iplus/EDMonline";
                    ga4RecordDataFormat.setTerm("快報");
                    break;
                case 0:
                    Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "i+智慧推薦-物件");
                    ga4RecordDataFormat2.setScreenName("會員 | i+智慧推薦 | 買屋");
                    ga4RecordDataFormat2.setScreenClass("/memberyc/iplus/house/list");
                    ga4RecordDataFormat2.setEventCategory("app_memberyc_center_event");
                    ga4RecordDataFormat.setScreenName("會員 | i+智慧推薦 | 買屋");
                    ga4RecordDataFormat.setScreenClass("/memberyc/iplus/house/list");
                    ga4RecordDataFormat.setEventCategory("app_memberyc_center_event");
                    ga4RecordDataFormat.setTerm("物件");
                    str = "/member/iplus/house";
                    break;
            }
            MatomoUtils.wisdomRecommendPageChange(getActivity(), str);
            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat2);
            // Exactly one list is active at a time. requestData and onResume use that flag to
            // decide which request to send, so it must be set before requestData runs.
            for (int i = 0; i < mListViews.size(); i++) {
                mListViews.get(i).setActive(i == mCurrentPage);
            }
            requestData();
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    };
    /**
     * Moves the pager when a tab is picked. Opening the news tab also resets the stored unread
     * news count to 0 and refreshes the unread badge.
     */
    private TabLayout.OnTabSelectedListener mTabListener = new TabLayout.OnTabSelectedListener() {
        public void onTabSelected(TabLayout.Tab tab) {
            if (mViewPager != null) {
                mViewPager.setCurrentItem(tab.getPosition(), true);
                if (tab.getPosition() == 1 && mMainActivity != null) {
                    Utils.updateSharedPreference(mMainActivity, "PREF_KEY_UNREAD_NEWS_INT", 0);
                    UnreadUtils.updateUnread(mMainActivity);
                }
            }
        }

        public void onTabUnselected(TabLayout.Tab tab) {
        }

        public void onTabReselected(TabLayout.Tab tab) {
        }
    };
    private boolean mActionBarReady = false;
    private int mCurrentPage = 0;
    private List<RecommendationListView> mListViews;
    private ViewPagerAdapter<?> mViewAdapter;
    NonSwipeableViewPager mViewPager;
    private RecommendationListView mListViewObject;
    private WRecommendationAdapter mObjectListAdapter;
    private RecommendationListView mListViewNews;
    private NewsListAdapter mNewsListAdapter;
    /**
     * Paging state for news. mNewsNextPage is the 1-based page the next request asks for.
     * mNewsLoadMore stops the scroll listener once the last page has arrived. mReloadNews makes
     * the next news request restart from page 1.
     */
    private boolean mNewsLoadMore = true;
    private int mNewsNextPage = 1;
    private boolean mReloadNews = true;
    private RecommendationListView mListViewPaper;
    private PaperListAdapter mPaperListAdapter;
    /**
     * Paging state for paper. It follows the same rules as the news fields above.
     */
    private boolean mPaperLoadMore = true;
    private int mPaperNextPage = 1;
    private boolean mReloadPaper = true;
    TabLayout mTabs;
    private int mReferType;
    private View.OnClickListener onLoginClick = view -> {
        login();
    };

    /**
     * Creates the fragment with the page to open first and the refer type sent with recommendation
     * requests. Both are read back in onCreate.
     */
    public static WRecommendationFragment newInstance(int index, int referType) {
        WRecommendationFragment fragment = new WRecommendationFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PageIndex", index);
        bundle.putInt("BUNDLE_RECOMMENDATION_REFER_TYPE", referType);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onActionBarReady() {
        mActionBarReady = true;
        onActionBarUpdated();
    }

    public void onActionBarSelected(MenuItem item) {
        super.onActionBarSelected(item);
    }

    /**
     * Acts only once the action bar is ready and the pager exists. Calling onPageSelected directly
     * makes the analytics, active flags and data load run even when the pager is already on
     * mCurrentPage.
     */
    public void onActionBarUpdated() {
        if (mActionBarReady && mViewPager != null && mOnPageChangeListener != null) {
            mViewPager.setCurrentItem(mCurrentPage);
            mOnPageChangeListener.onPageSelected(mCurrentPage);
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mMainActivity.getViewModel().setActionBarStatus(mMainActivity, mMainActivity.getViewModel().getModel().getCurrentRequestType());
        if (mState == null) {
            mState = new FragmentState();
        }
        mViewModel.bindData(mState);
        if (getArguments() != null) {
            // Read again here, with the same default of 2 as in onCreate.
            mReferType = getArguments().getInt("BUNDLE_RECOMMENDATION_REFER_TYPE", 2);
        } else {
            mReferType = 2;
        }
        onActionBarUpdated();
        startRequestData();
    }

    /**
     * Builds the three lists and adapters once per fragment instance, not once per view. The pager
     * in onCreateView therefore reuses them, and their loaded data survives view recreation.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mCurrentPage = getArguments().getInt("PageIndex", 0);
            mReferType = getArguments().getInt("BUNDLE_RECOMMENDATION_REFER_TYPE", 2);
        } else {
            mCurrentPage = 0;
            mReferType = 2;
        }
        mObjectListAdapter = new WRecommendationAdapter(getActivity());
        mNewsListAdapter = new NewsListAdapter(getActivity());
        mPaperListAdapter = new PaperListAdapter(getActivity());
        mListViewObject = new RecommendationListView(getActivity(), 0);
        mListViewObject.setAdapter(mObjectListAdapter);
        mListViewObject.setOnItemClickListener(this);
        mListViewNews = new RecommendationListView(getActivity(), 1);
        mListViewNews.setAdapter(mNewsListAdapter);
        mListViewNews.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Scroll state 0 is SCROLL_STATE_IDLE. The next page loads only when scrolling
                // stops with the last row fully visible and more pages remain. mReloadNews turns
                // this into a restart from page 1 if another tab was loaded since.
                if (scrollState == 0 && view.getLastVisiblePosition() == view.getAdapter().getCount() - 1 && view.getChildAt(view.getChildCount() - 1).getBottom() <= view.getHeight() && mNewsLoadMore) {
                    requestNewsData(mReloadNews);
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mListViewPaper = new RecommendationListView(getActivity(), 2);
        mListViewPaper.setAdapter(mPaperListAdapter);
        mListViewPaper.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == 0 && view.getLastVisiblePosition() == view.getAdapter().getCount() - 1 && view.getChildAt(view.getChildCount() - 1).getBottom() <= view.getHeight() && mPaperLoadMore) {
                    requestPaperData(mReloadPaper);
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The order must match the tab order and the page indexes used in onPageSelected and
        // onItemClick.
        mListViews = new ArrayList();
        mListViews.add(mListViewObject);
        mListViews.add(mListViewNews);
        mListViews.add(mListViewPaper);
        mListViewPaper.setOnLoginClick(onLoginClick);
        mViewAdapter = new ViewPagerAdapter(mListViews);
        // Registered here and unregistered in onDestroy, so login and news events arrive even
        // while the view is destroyed.
        BusProvider.getInstance().register(this);
    }

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainActivity != null) {
            mMainActivity.getViewModel().onFragmentShow(this);
        }
        View view = inflater.inflate(R.layout.content_wisdom_recommendation, container, false);
        mViewPager = view.findViewById(R.id.viewpager_wisdom_recommendation);
        mTabs = view.findViewById(R.id.tabs_wisdom_recommendation);
        TextView vCommentView = ((RelativeLayout) inflater.inflate(R.layout.view_member_comment, container, false)).findViewById(R.id.txt_comment);
        vCommentView.setText(getString(R.string.comment_wisdom_recommend));
        // Each tab's tag equals its position.
        mTabs.addTab(mTabs.newTab().setCustomView(R.layout.view_tab_objects).setTag(0));
        mTabs.addTab(mTabs.newTab().setCustomView(R.layout.view_tab_news).setTag(1));
        TabLayout tabLayout = mTabs;
        tabLayout.addTab(tabLayout.newTab().setCustomView(R.layout.view_tab_paper).setTag(2));
        mTabs.addOnTabSelectedListener(mTabListener);
        mViewPager.setAdapter(mViewAdapter);
        // With a limit of 2 all three pages stay alive, so a list keeps its rows and scroll
        // position when the user switches tabs.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.addOnPageChangeListener(mOnPageChangeListener);
        // The second listener keeps the selected tab in step when the pager changes page without a
        // tab tap, such as the setCurrentItem call in onActionBarUpdated.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabs));
        return view;
    }

    public void onResume() {
        super.onResume();
        // Reloads recommendations on every resume unless the news or paper tab is the active one.
        if (!mListViewNews.isActive() && !mListViewPaper.isActive()) {
            requestObjectData();
        }
    }

    public void onPause() {
        super.onPause();
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    public void startRequestData() {
        requestData();
    }

    /**
     * Sends a request only for the list marked active. It does nothing before onCreate has built
     * the lists.
     */
    private void requestData() {
        if (mListViewObject != null && mListViewNews != null && mListViewPaper != null) {
            if (mListViewObject.isActive()) {
                requestObjectData();
            } else if (mListViewNews.isActive()) {
                requestNewsData(mReloadNews);
            } else if (mListViewPaper.isActive()) {
                requestPaperData(mReloadPaper);
            }
        }
    }

    /**
     * Recommendations are always fetched in full, with no paging. Loading them marks both other
     * tabs for a fresh reload the next time they are shown.
     */
    private void requestObjectData() {
        mReloadNews = true;
        mReloadPaper = true;
        // The refresh spinner shows only for a logged-in member.
        mListViewObject.setRefreshing(isLogin());
        mListViewObject.setCustomView();
        mListViewObject.setNoDataLayout(View.GONE);
        PosWRecommendation pos = new PosWRecommendation();
        pos.setMethod("Inquire");
        GlobalDataObject globalDataObject = GlobalDataObject.getInstance();
        // Without a known location, 0.0 is sent for all three coordinates.
        double lat = globalDataObject.getLastKnownLocation() == null ? 0.0 : globalDataObject.getLastKnownLocation().getLatitude();
        double lon = globalDataObject.getLastKnownLocation() == null ? 0.0 : globalDataObject.getLastKnownLocation().getLongitude();
        // Altitude is cut to whole meters before widening back to double. For example, 12.7 is
        // sent as 12.0.
        double alt = globalDataObject.getLastKnownLocation() == null ? 0.0 : (int) globalDataObject.getLastKnownLocation().getAltitude();
        // Uses the stored UUID preference and falls back to ANDROID_ID only when none is stored.
        // Reading ANDROID_ID is why the class suppresses the HardwareIds lint.
        pos.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID", Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), "android_id")));
        pos.setOSType(1);
        pos.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        pos.setType(new ArrayList(Arrays.asList(1, 2)));
        pos.setUserLatitude(lat);
        pos.setUserLongitude(lon);
        pos.setUserAltitude(alt);
        pos.setRefererType(mReferType);
        pos.setRefererID("");

        mState.setLastRequestCacheKey("RECOMMENDATION");
        DataProvider.getInstance().getServerAPI().wisdomRecommend(pos.getMethod(), pos.getMemberToken(), pos.getDeviceUid(),
                pos.getOSType(), pos.getUserLatitude(), pos.getUserLongitude(), pos.getUserAltitude(),
                pos.getRefererType(), pos.getRefererID(), pos.getType()).enqueue(new ResponseHandler<ResWRecommendationData>(getActivity(), getViewLifecycleOwner()) {
            public void onCompleted(boolean isNetworkSuccess, boolean isHttpSuccess) {
                mListViewObject.setRefreshing(false);
            }

            public void onSuccess(ResWRecommendationData res) {
                mObjectListAdapter.setData(res.getObjects());
                if (mObjectListAdapter.getCount() == 0) {
                    mListViewObject.setNoDataLayout(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Passing true starts again from page 1 with an emptied adapter. Passing false appends the
     * next page.
     */
    private void requestNewsData(boolean fromRefreshPage) {
        if (fromRefreshPage) {
            mNewsNextPage = 1;
            mNewsLoadMore = true;
            mReloadNews = false;
            mNewsListAdapter.clear();
        }
        // Loading news marks paper for a full reload when its tab is next shown.
        mReloadPaper = true;
        mListViewNews.setRefreshing(true);
        mListViewNews.setCustomView();
        mListViewNews.setNoDataLayout(View.GONE);
        mState.setLastRequestCacheKey("NEWS");
        PosNewsList pos = new PosNewsList();
        pos.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID", Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), "android_id")));
        pos.setOSType(1);
        pos.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        pos.setPage(mNewsNextPage);
        pos.setPageCount(20);
        pos.setMethod("List");
        DataProvider.getInstance().getServerAPI().news(pos.getMethod(), pos.getMemberToken(), pos.getDeviceUid(),
                pos.getOSType(), pos.getPageCount(), pos.getPage()).enqueue(new ResponseHandler<ResNewsList>(getActivity(), getViewLifecycleOwner()) {
            public void onCompleted(boolean isNetworkSuccess, boolean isHttpSuccess) {
                mListViewNews.setRefreshing(false);
            }

            public void onSuccess(ResNewsList response) {
                // Rows are appended and the page advanced only while more pages were expected.
                if (mNewsLoadMore) {
                    mNewsListAdapter.addAll(response.getNews());
                    mNewsNextPage = mNewsNextPage + 1;
                }
                // After page 1 of 3 arrives, mNewsNextPage is 2 and 3 >= 2 keeps loading on. After
                // page 3 it is 4 and loading stops. A total of 0 always stops.
                mNewsLoadMore = response.getTotalPage() == 0 ? false : response.getTotalPage() >= mNewsNextPage;
                if (mNewsListAdapter.getCount() == 0) {
                    mListViewNews.setNoDataLayout(View.VISIBLE);
                }
            }
        });
    }

    private void requestPaperData(boolean fromRefreshPage) {
        // Loading paper marks news for a full reload when its tab is next shown.
        mReloadNews = true;
        // A guest gets the no-data layout, which has the login button set in onCreate, and no
        // request is sent. mReloadPaper stays true, so the first request after login starts from
        // page 1.
        if (!isLogin()) {
            mReloadPaper = true;
            mListViewPaper.setCustomView();
            mListViewPaper.setNoDataLayout(View.VISIBLE);
            return;
        }
        if (fromRefreshPage) {
            mPaperNextPage = 1;
            mPaperLoadMore = true;
            mReloadPaper = false;
            mPaperListAdapter.clear();
        }
        mListViewPaper.setRefreshing(true);
        mListViewPaper.setCustomView();
        mListViewPaper.setNoDataLayout(View.GONE);
        mState.setLastRequestCacheKey("PAPER");
        PosNewsList pos = new PosNewsList();
        pos.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID", Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), "android_id")));
        pos.setOSType(1);
        pos.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        pos.setPage(mPaperNextPage);
        pos.setPageCount(20);
        pos.setMethod("List");
        DataProvider.getInstance().getServerAPI().paper(pos.getMethod(), pos.getMemberToken(), pos.getDeviceUid(),
                pos.getOSType(), pos.getPageCount(), pos.getPage()).enqueue(new ResponseHandler<ResPaperData>(getActivity(), getViewLifecycleOwner()) {
            public void onCompleted(boolean isNetworkSuccess, boolean isHttpSuccess) {
                mListViewPaper.setRefreshing(false);
            }

            public void onSuccess(ResPaperData response) {
                if (mPaperLoadMore) {
                    mPaperListAdapter.addAll(response.getObjects());
                    mPaperNextPage = mPaperNextPage + 1;
                }
                // The paper total arrives as a string. A blank value counts as 0 pages, which
                // stops further loading.
                int totalPage = StringUtils.isNotBlank(response.getTotalPage()) ? Integer.parseInt(response.getTotalPage()) : 0;
                mPaperLoadMore = totalPage == 0 ? false : totalPage >= mPaperNextPage;
                if (mPaperListAdapter.getCount() == 0) {
                    mListViewPaper.setNoDataLayout(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fire-and-forget read log for one news item. The response is ignored, and nothing is sent
     * once the fragment is detached from its activity.
     */
    private void sendNewsLog(String newsSid) {
        if (getActivity() != null) {
            mState.setLastRequestCacheKey("SEND_NEWS_LOG");
            PosNewsLogData pos = new PosNewsLogData();
            pos.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getContentResolver(), "android_id")));
            pos.setOSType(1);
            pos.setMemberID(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
            pos.setNewsSID(newsSid);
            GlobalDataObject globalDataObject = GlobalDataObject.getInstance();
            // Location is handled the same way as in requestObjectData: 0.0 when unknown, and
            // altitude truncated to whole meters.
            pos.setUserLatitude(globalDataObject.getLastKnownLocation() == null ? 0.0 : globalDataObject.getLastKnownLocation().getLatitude());
            pos.setUserLongitude(globalDataObject.getLastKnownLocation() == null ? 0.0 : globalDataObject.getLastKnownLocation().getLongitude());
            pos.setUserAltitude(globalDataObject.getLastKnownLocation() == null ? 0.0 : (int) globalDataObject.getLastKnownLocation().getAltitude());
            pos.setMethod("List");
            DataProvider.getInstance().getServerAPI().newsRead(pos).enqueue(new ResponseHandler<ResBaseData>(getActivity(), getViewLifecycleOwner(), false) {
                public void onSuccess(ResBaseData response) {
                }

                public void onCompleted(boolean isNetworkSuccess, boolean isHttpSuccess) {
                }
            });
        }
    }

    /**
     * Only rows on the recommendations page open a detail screen. Section header and footer cells
     * are ignored.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String agentMobile;
        Adapter adapter = parent.getAdapter();
        if (mCurrentPage == 0) {
            ListCell cell = (ListCell) adapter.getItem(position);
            if (!cell.isSectionHeader() && !cell.isSectionFooter() && getActivity() != null) {
                Intent intent = new Intent(getActivity(), SubActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_FRAG_TAG", 2);
                WRecommendation recommendation = (WRecommendation) cell.getItem();
                int objectSid = recommendation.getCaseSID();
                String object = recommendation.getCaseName();
                String objectPrice = recommendation.getPrice();
                String downRatio = "";
                // The ratio is a fraction and is scaled to a percentage before formatting. For
                // example, 0.05 is passed to the formatter as 5.0. A ratio of exactly 0.0 logs the
                // default label instead.
                downRatio = recommendation.getDownRatio() != 0.0 ? "下降幅度" + YCStringUtils.priceDownRatioFormat(recommendation.getDownRatio() * 100) : "none(預設)";
                GA4RecordDataFormat gaObjDataFormat = new GA4RecordDataFormat();
                gaObjDataFormat.setEventName("select_item");
                gaObjDataFormat.setScreenName("會員 | i+智慧推薦 | 買屋");
                gaObjDataFormat.setScreenClass("/memberyc/iplus/house/list");
                gaObjDataFormat.setEventCategory("app_memberyc_center_event");
                gaObjDataFormat.setBlockName("app_myiplus_house");
                gaObjDataFormat.setTerm("house");
                gaObjDataFormat.setItemId(objectSid + "");
                gaObjDataFormat.setItemName(object);
                gaObjDataFormat.setItemCategory(downRatio);
                gaObjDataFormat.setItemCategory2("none(預設)");
                gaObjDataFormat.setItemCategory3("none(預設)");
                gaObjDataFormat.setItemCategory4("none(預設)");
                gaObjDataFormat.setItemCategory5("none(預設)");
                gaObjDataFormat.setItemListId("app_myiplus_house");
                gaObjDataFormat.setItemListName("app_myiplus_house");
                gaObjDataFormat.setItemPrice(objectPrice);
                gaObjDataFormat.setItemQuantity("1");
                FirebaseEventUtils.logClick(getActivity(), gaObjDataFormat);
                // The agent's mobile number goes into the bundle only when it is not blank, so the
                // detail screen never gets an empty value.
                if (StringUtils.isNotBlank(recommendation.getAgentMobile())) {
                    agentMobile = recommendation.getAgentMobile();
                    bundle.putString("BUNDLE_DETAIL_AGENT_MOBILE", agentMobile);
                }
                MatomoUtils.wisdomRecommendItemSelect(getActivity(), recommendation.getCaseSID());
                bundle.putSerializable("BUYLIST_COORDINATE", Utils.organizePosObj(getActivity(), recommendation.getCaseID(), "", "", 40));
                bundle.putString("BUNDLE_SUBACITVITY_TITLE", recommendation.getCaseName());
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        }
    }

    /**
     * Starts the login screen through the host activity, so that activity receives the result for
     * request code 20005.
     */
    private void login() {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), EntryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent, 20005);
        }
    }

    /**
     * Refreshes right after login, but only while the paper tab is showing. The other tabs reload
     * on their next request anyway.
     */
    @Subscribe
    public void onLoginChange(LoginEvent event) {
        if (isLogin() && mListViewPaper != null && mListViewPaper.isActive()) {
            requestData();
        }
    }

    @Subscribe
    public void onSendNewsLog(NewsEvent event) {
        sendNewsLog(event.getSid());
    }
}
