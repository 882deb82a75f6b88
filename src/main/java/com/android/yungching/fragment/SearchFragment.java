/*
 * Hosts the search screen as four tabbed pages (buy, deal, building, store) in a ViewPager, opens
 * on a page chosen from a request type in the data bundle, and logs analytics events when pages
 * change. onCreate reads the bundle, onCreateView inflates the layout, and onActivityCreated
 * builds the adapter, tabs and listeners, so the view must exist by that step. Tabs and pager stay
 * in step through listeners: a tab tap moves the pager, and a page change selects the matching tab
 * and records the new index. The current page index is static and shared by every instance; the
 * toolbar reset button and the analytics code both read it.
 */
package com.android.yungching.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.android.yungching.adapter.search.SearchFragmentPagerAdapter;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.RawDataCounty;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.google.android.material.tabs.TabLayout;

import veldedex.housefun.R;

import java.util.ArrayList;

public class SearchFragment extends BaseMVVMFragment {

    private static final String TAG = "SearchFragment";

    public static final int PAGE_BUY_HOUSE = 0;
    public static final int PAGE_DEAL = 1;
    public static final int PAGE_BUILDING = 2;
    public static final int PAGE_STORE = 3;
    /**
     * Static, so it outlives any single fragment: a new instance whose request type matches no
     * case in onActivityCreated opens on the page the last instance left here. Holds a page index
     * from 0 to 3.
     */
    private static int mCurrentPage;
    /**
     * Overwritten from the data bundle in onCreate, where a missing key reads as 0. Neither 0 nor
     * this default matches a case of the switch in onActivityCreated, so either one leaves
     * mCurrentPage as it was.
     */
    private int mRequestType = 1403;
    /**
     * Passed into the FragmentState in onActivityCreated; stays true only when there is no data
     * bundle, since a bundle without the key reads as false.
     */
    private boolean mFromMap = true;
    private TabLayout mTabs;
    private ViewPager mViewPager;
    private SearchFragmentPagerAdapter mPagerAdapter;
    private View mView;

    public SearchFragment() {
        // Required empty public constructor
    }

    /**
     * Turns the toolbar's complete button into a reset button for whichever page is showing at tap
     * time. It uses mPagerAdapter, so it is only called after the adapter is built in
     * onActivityCreated.
     */
    private void initMenuItem() {
        TextView mBtnComplete = (TextView) this.mSubActivity.getToolbar().findViewById(R.id.txt_toolbar_complete);
        mBtnComplete.setVisibility(View.VISIBLE);
        mBtnComplete.setText(R.string.btn_reset);
        mBtnComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the buy page also has its advanced search type put back to normal in
                // preferences before its page is reset.
                if (peekCurrentPage() == PAGE_BUY_HOUSE) {
                    PrefsModule.getInstance().putAdvanceSearchType("normal");
                }

                mPagerAdapter.reset(peekCurrentPage());
            }
        });
    }

    /**
     * Static accessors that take the instance explicitly; both return null until onActivityCreated
     * has run with an inflated view.
     */
    public static SearchFragmentPagerAdapter getPagerAdapter(SearchFragment instance) {
        return instance.mPagerAdapter;
    }

    public static ViewPager getViewPager(SearchFragment instance) {
        return instance.mViewPager;
    }

    public static int peekCurrentPage() {
        return mCurrentPage;
    }

    /**
     * Moves the pager to the tapped tab and records its index; a null tab counts as the first
     * page. Does nothing while the pager is not yet built.
     */
    private TabLayout.OnTabSelectedListener mTabListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (SearchFragment.getViewPager(SearchFragment.this) != null) {
                int getSelectedTabPosition = 0;
                if (tab == null) {
                    getSelectedTabPosition = 0;
                } else {
                    getSelectedTabPosition = tab.getPosition();
                }
                // setCurrentItem runs before setCurrentPage, so page-change listeners that run
                // during this call still see the previous index in mCurrentPage.
                SearchFragment.getViewPager(SearchFragment.this).setCurrentItem(getSelectedTabPosition);
                SearchFragment.setCurrentPage(getSelectedTabPosition);
            }
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }
        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment SearchFragment.
     */
    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    public static void setCurrentPage(int currentPage) {
        mCurrentPage = currentPage;
    }


    @Override
    public void onActionBarSelected(MenuItem item) {
        super.onActionBarSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tells the host activity's view model that this fragment is showing, then binds the state
        // carrying the map flag; mState is created here if the base class has none yet.
        this.mSubActivity.getViewModel().onFragmentShow(this);
        if (mState == null) mState = new FragmentState();
        mState.setIsFromMap(mFromMap);
        mViewModel.bindData(mState);

        // Everything below needs the inflated layout; without a view, the pager, tabs and reset
        // button are left unset.
        if (mView != null) {
            mViewPager = (ViewPager) mView.findViewById(R.id.viewpager_search);
            // A limit of 4 covers all three other pages, so none of the four pages is torn down
            // while moving between them.
            mViewPager.setOffscreenPageLimit(4);
            mPagerAdapter = new SearchFragmentPagerAdapter(getChildFragmentManager(), 1, mViewModel);
            mViewPager.setAdapter(mPagerAdapter);
            // Select the initial tab from the request type
            switch (mRequestType) {
                // Each page is reached by two request types; for example, 1406 or 1424 gives index
                // 1, the deal page. Any other value keeps the static index from before.
                case 1404:
                case 1423:
                    mCurrentPage = 0;
                    break;
                case 1406:
                case 1424:
                    mCurrentPage = 1;
                    break;
                case 1407:
                case 1432:
                    mCurrentPage = 2;
                    break;
                case 1408:
                case 1425:
                    mCurrentPage = 3;
                    break;
                default:
                    break;
            }

            mTabs = (TabLayout) mView.findViewById(R.id.tabs_search);
            // Tabs are added in the same order as the page constants, so each tab's position
            // equals its page index and its tag.
            mTabs.addTab(mTabs.newTab().setTag(PAGE_BUY_HOUSE).setText(R.string.buy_house));
            mTabs.addTab(mTabs.newTab().setTag(PAGE_DEAL).setText(R.string.deal_market));
            mTabs.addTab(mTabs.newTab().setTag(PAGE_BUILDING).setText(R.string.detail_title_building));
            mTabs.addTab(mTabs.newTab().setTag(PAGE_STORE).setText(R.string.store_location));

            // Two pager listeners are added. mPagerOnPageChangeListener is added first; it logs
            // analytics and stores the index. TabLayoutOnPageChangeListener then selects the
            // matching tab, so swipes and taps stay in step.
            mTabs.addOnTabSelectedListener(mTabListener);
            mViewPager.addOnPageChangeListener(mPagerOnPageChangeListener);
            mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabs));
            // Listeners are attached before this call, so a non-zero starting page goes through
            // onPageSelected and is logged like any other selection.
            mViewPager.setCurrentItem(mCurrentPage);
            initMenuItem();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getDataBundle() != null) {
            mRequestType = this.getDataBundle().getInt("BUNDLE_REQUEST_TYPE");
            mFromMap = this.getDataBundle().getBoolean("BUNDLE_SEARCH_FROM_MAP");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.content_search, container, false);
        return mView;
    }

    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes the four tabs added in onActivityCreated; this is skipped when the view was
        // never set up or no tabs remain.
        if (mTabs != null && mTabs.getTabCount() > 0) {
            mTabs.removeAllTabs();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onGetDataFromRaw(int rawResId, ArrayList<RawDataCounty> rawResourceArray) {
        super.onGetDataFromRaw(rawResId, rawResourceArray);
    }

    @Override
    public void onLoadingData(boolean isNeedToShowLoading) {
        super.onLoadingData(isNeedToShowLoading);
        // Each loading notification from the base class starts a data request through the wrapper
        // below.
        startRequestData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Runs for every page selection, whether from a swipe, a tab tap or the initial
     * setCurrentItem. It logs a click event for the top tab, stores the new index and then logs a
     * screen view.
     */
    private ViewPager.OnPageChangeListener mPagerOnPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();

            // The screen fields are picked from mCurrentPage as it stands on entry, before the
            // switch below stores the new position. The term, by contrast, names the page at
            // position.
            if(SearchFragment.peekCurrentPage() == PAGE_BUY_HOUSE){
                ga4RecordDataFormat.setEventName("click_item");
                ga4RecordDataFormat.setScreenName("搜尋 | 買屋");
                ga4RecordDataFormat.setScreenClass("/search/buy");
                ga4RecordDataFormat.setEventCategory("app_searchbuy_event");
                ga4RecordDataFormat.setBlockName("app_searchbuy_toptab");
            }else if(SearchFragment.peekCurrentPage() == PAGE_DEAL){
                ga4RecordDataFormat.setEventName("click_item");
                ga4RecordDataFormat.setScreenName("搜尋 | 實價登錄");
                ga4RecordDataFormat.setScreenClass("/search/price");
                ga4RecordDataFormat.setEventCategory("app_searchprice_event");
                ga4RecordDataFormat.setBlockName("app_searchprice_toptab");
            }else if(SearchFragment.peekCurrentPage() == PAGE_BUILDING){
                ga4RecordDataFormat.setEventName("click_item");
                ga4RecordDataFormat.setScreenName("搜尋 | 社區");
                ga4RecordDataFormat.setScreenClass("/search/community");
                ga4RecordDataFormat.setEventCategory("app_searchcomm_event");
                ga4RecordDataFormat.setBlockName("app_searchcomm_toptab");
            }else if(SearchFragment.peekCurrentPage() == PAGE_STORE){
                ga4RecordDataFormat.setEventName("click_item");
                ga4RecordDataFormat.setScreenName("搜尋 | 門市");
                ga4RecordDataFormat.setScreenClass("/search/shop");
                ga4RecordDataFormat.setEventCategory("app_searchshop_event");
                ga4RecordDataFormat.setBlockName("app_searchshop_toptab");
            }

            // A position outside 0 to 3 matches no case, so no click is logged and the index is
            // not updated, though sendScreenView still runs.
            switch (position) {
                case PAGE_BUY_HOUSE:
                    ga4RecordDataFormat.setTerm("買屋");
                    FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                    SearchFragment.setCurrentPage(position);
                    break;
                case PAGE_DEAL:
                    ga4RecordDataFormat.setTerm("實價登錄");
                    FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                    SearchFragment.setCurrentPage(position);
                    break;
                case PAGE_BUILDING:

                    ga4RecordDataFormat.setTerm("社區");
                    FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                    SearchFragment.setCurrentPage(position);
                    break;
                case PAGE_STORE:

                    ga4RecordDataFormat.setTerm("門市");
                    FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                    SearchFragment.setCurrentPage(position);
                    break;
            }

            sendScreenView();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Logs a screen_view event for the page in mCurrentPage through the same logClick helper used
     * for clicks. In onPageSelected it runs after the new index is stored; an index outside 0 to 3
     * logs nothing.
     */
    public void sendScreenView(){

        if(mCurrentPage == PAGE_BUY_HOUSE){
            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
            ga4RecordDataFormat.setEventName("screen_view");
            ga4RecordDataFormat.setScreenName("搜尋 | 買屋");
            ga4RecordDataFormat.setScreenClass("/search/buy");
            ga4RecordDataFormat.setEventCategory("app_searchbuy_event");
            FirebaseEventUtils.logClick(this.getActivity(), ga4RecordDataFormat);
        }else if(mCurrentPage == PAGE_DEAL){
            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
            ga4RecordDataFormat.setEventName("screen_view");
            ga4RecordDataFormat.setScreenName("搜尋 | 實價登錄");
            ga4RecordDataFormat.setScreenClass("/search/price");
            ga4RecordDataFormat.setEventCategory("app_searchprice_event");
            FirebaseEventUtils.logClick(this.getActivity(), ga4RecordDataFormat);
        }else if(mCurrentPage == PAGE_BUILDING){
            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
            ga4RecordDataFormat.setEventName("screen_view");
            ga4RecordDataFormat.setScreenName("搜尋 | 社區");
            ga4RecordDataFormat.setScreenClass("/search/community");
            ga4RecordDataFormat.setEventCategory("app_searchcomm_event");
            FirebaseEventUtils.logClick(this.getActivity(), ga4RecordDataFormat);
        }else if(mCurrentPage == PAGE_STORE){
            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
            ga4RecordDataFormat.setEventName("screen_view");
            ga4RecordDataFormat.setScreenName("搜尋 | 門市");
            ga4RecordDataFormat.setScreenClass("/search/shop");
            ga4RecordDataFormat.setEventCategory("app_searchshop_event");
            FirebaseEventUtils.logClick(this.getActivity(), ga4RecordDataFormat);
        }
    }

    /**
     * A ConnectionException from the base request is logged and swallowed, so callers such as
     * onLoadingData never see it.
     */
    @Override
    public void startRequestData() {
        try {
            super.startRequestData();
        } catch (ConnectionException e) {
            Log.e(TAG, "startRequestData ConnectionException e");
        }
    }

    /**
     * Returns the same static value as peekCurrentPage.
     */
    public static int getCurrentPage() {
        return mCurrentPage;
    }

}
