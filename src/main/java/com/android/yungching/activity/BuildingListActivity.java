/*
 * Lists either the deals or the houses on sale in one community, or the deals matching a saved
 * quote condition, chosen by the type extra, with a sort menu and scroll-driven paging. onCreate
 * picks the view and adapter for the type and starts the first request. startRequestData sends the
 * type's API call, and ListHandler passes each reply to the adapter before onRequestDone clears
 * the loading state and toggles the empty view. mPage, mLoading and mHasMore are shared by the
 * scroll listeners, onLoadMore and the reply handlers, and a sort change resets them with a fresh
 * request. Card clicks open detail, memo or photo screens.
 */
package com.android.yungching.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.adapter.DealListAdapter;
import com.android.yungching.adapter.building.BuildingDealAdapter;
import com.android.yungching.adapter.building.BuildingSellAdapter;
import com.android.yungching.data.PhotoViewParams;
import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.data.api.building.response.ResBuildingDealData;
import com.android.yungching.data.api.building.response.ResBuildingSellData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.DealObjects;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.objects.detail.Pictures;
import com.android.yungching.data.api.wapi.request.PosDealMarket;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.data.api.wapi.response.ResDealMarketData;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.data.enum_.DealListType;
import com.android.yungching.data.enum_.SaleListType;
import com.android.yungching.data.enum_.Sequence;
import com.android.yungching.fragment.BuildingDialogFragment;
import com.android.yungching.listener.YCAdapterListener;
import com.android.yungching.utils.Utils;
import com.google.gson.Gson;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Community lists: 3001 deals of a community (BUNDLE_PARAMETER_BUILDING_LIST_ID), 3002 houses on sale in it,
 * 3007 deals of a saved quote condition (BUNDLE_SEARCH_DEAL). Sortable; 3001/3007 page on scrolling.
 */
@SuppressLint("HardwareIds")
public class BuildingListActivity extends BaseActivity implements YCAdapterListener {
    /**
     * Page size sent to both paged lists, also used to count how many rows the earlier pages held.
     */
    private static final int LIMIT = 20;

    private int mType;
    private int mBuildingId;
    /**
     * When set, clicks on house cards do nothing.
     */
    private boolean isFromRecommend;
    /**
     * Search condition for type 3007. Its limit, page and sort are overwritten before each
     * request.
     */
    private PosDealMarket mPosDealMarket;
    /**
     * Sort value sent to the server, looked up in Sequence from the list type and the chosen menu
     * item.
     */
    private int mSequence;
    /**
     * 1-based page of the next request. It is rolled back when a later page fails.
     */
    private int mPage = 1;
    /**
     * True while a request is in flight. It blocks onLoadMore and keeps the sort item disabled.
     */
    private boolean mLoading;
    /**
     * Whether the server has more rows. Only the paged types set it, so type 3002 never loads
     * more.
     */
    private boolean mHasMore;

    private ProgressBar mProgressBar;
    private TextView mEmptyView;
    private MenuItem mMenuSort;
    private BuildingDealAdapter mDealAdapter;
    private BuildingSellAdapter mSellAdapter;
    private DealListAdapter mDealListAdapter;
    /**
     * Deals from every page for type 3007, handed whole to the list adapter on each reply.
     */
    private final ArrayList<DealObjects> mDeals = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_building_list);
        // Without a type extra, the screen falls back to the community deal list, 3001.
        mType = getIntent().getIntExtra("BUNDLE_PARAMETER_BUILDING_LIST_TYPE", 3001);
        mBuildingId = getIntent().getIntExtra("BUNDLE_PARAMETER_BUILDING_LIST_ID", 0);
        isFromRecommend = getIntent().getBooleanExtra("BUNDLE_DETAIL_IS_RECOMMEND", false);
        mPosDealMarket = (PosDealMarket) getIntent().getSerializableExtra("BUNDLE_SEARCH_DEAL");
        // The starting order is the sort value of menu item id 1 for this type.
        mSequence = Sequence.getSequenceById(mType, 1).getItemValue();

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // Type 3007 takes its title from its own extra. The fallback string depends on whether the
        // list shows houses on sale.
        String title = getIntent().getStringExtra(mType == 3007 ? "BUNDLE_PARAMETER_BUILDING_LIST_TITLE" : "BUNDLE_SUBACITVITY_TITLE");
        if (title == null) {
            title = getString(mType == 3002 ? R.string.building_list_title_sell : R.string.building_list_title_deal);
        }
        ((TextView) toolbar.findViewById(R.id.txt_toolbar_title)).setText(title);

        mProgressBar = findViewById(R.id.building_list_progress);
        mEmptyView = findViewById(R.id.txt_building_list_empty);
        RecyclerView recyclerView = findViewById(R.id.recycler_building_list);
        ListView listView = findViewById(R.id.list_building_deal);
        // Type 3007 uses the ListView with DealListAdapter and the other types use the
        // RecyclerView, so the unused view is hidden.
        if (mType == 3007) {
            recyclerView.setVisibility(View.GONE);
            mDealListAdapter = new DealListAdapter(this, false, this);
            listView.setAdapter(mDealListAdapter);
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int first, int visible, int total) {
                    // Fires whenever the last row is visible. onScroll is called often, so
                    // onLoadMore's guards keep this to one request per page.
                    if (total > 0 && first + visible >= total) onLoadMore();
                }
            });
        } else {
            listView.setVisibility(View.GONE);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Houses on sale get no scroll listener because their request is not paged.
            if (mType == 3002) {
                mSellAdapter = new BuildingSellAdapter(this, SaleListType.BUILDING_LIST, "BuildingListActivity", this);
                recyclerView.setAdapter(mSellAdapter);
            } else {
                mDealAdapter = new BuildingDealAdapter(this, this, DealListType.ALL,
                        getIntent().getBooleanExtra("BUNDLE_PARAMETER_SAME_BUILDING", false));
                recyclerView.setAdapter(mDealAdapter);
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                        // canScrollVertically(1) turns false once the list is at its bottom, which
                        // asks for the next page.
                        if (!rv.canScrollVertically(1)) onLoadMore();
                    }
                });
            }
        }
        // The sort menu does not exist yet, so only the progress bar reflects this first load.
        // onCreateOptionsMenu later disables the sort item if the load is still running.
        startRequestData(true);
    }

    private void startRequestData(boolean reset) {
        // A reset starts over from page 1 and drops the earlier 3007 rows. The community deal
        // adapter replaces its data when the reply is for page 1.
        if (reset) {
            mPage = 1;
            mDeals.clear();
        }
        mLoading = true;
        mProgressBar.setVisibility(View.VISIBLE);
        // The sort item stays disabled until onRequestDone, so no new order can be chosen
        // mid-request.
        if (mMenuSort != null) mMenuSort.setEnabled(false);
        String token = Utils.getDataFromSharedPreference(this, "PREF_KEY_MEMBER_TOKEN", "");
        // Uses the stored device id if present, otherwise the system ANDROID_ID.
        String uuid = Utils.getDataFromSharedPreference(this, "PREF_KEY_UUID",
                Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        if (mType == 3002) {
            DataProvider.getInstance().getServerAPI().buildingSellList("Inquire", token, uuid, 1, mBuildingId, mSequence)
                    .enqueue(new ListHandler<ResBuildingSellData>() {
                        @Override
                        public void onSuccess(ResBuildingSellData data) {
                            // The sell list replaces the adapter data whole. It is requested
                            // without a page number.
                            mSellAdapter.dataChange(data.getSellList());
                        }
                    });
        } else if (mType == 3007) {
            // Without a search condition no request is made. onRequestDone still ends the loading
            // state and shows the empty view, since mDeals is empty.
            if (mPosDealMarket == null) {
                onRequestDone();
                return;
            }
            // p is the same object as the intent extra, so these settings carry over to the next
            // page request.
            PosDealMarket p = mPosDealMarket;
            p.setLimit(LIMIT);
            p.setPage(mPage);
            p.setSequence(mSequence);
            DataProvider.getInstance().getServerAPI().searchDeal(p.getMethod(), p.getMemberToken(), p.getDeviceUid(),
                    p.getOSType(), p.getLimit(), p.getPage(), p.getSequence(), p.getSearchMode(), p.getCounty(), p.getDistrict(),
                    p.getMRTLineID(), p.getMRTStationID(), p.getCoordinateX2(), p.getCoordinateY2(), p.getDistance(), p.getSID(),
                    p.getRoadName(), p.getDealRange(), p.getCaseTypeName(), p.getMutiBuildAge(), p.getParkingSpace(),
                    p.getUserLatitude(), p.getUserLongitude(), p.getUserAltitude(), p.getForFollowQuoteCondition(),
                    p.getFollowQuoteConditionID(), true)
                    .enqueue(new ListHandler<ResDealMarketData>() {
                        @Override
                        public void onSuccess(ResDealMarketData data) {
                            if (data.getDealObjects() != null) mDeals.addAll(data.getDealObjects());
                            // More rows exist while fewer than the total are held and the last
                            // page was not empty. With a total of 45, two pages of 20 give 40 <
                            // 45, so another request follows. The empty-page check stops paging if
                            // the total overstates the rows.
                            mHasMore = mDeals.size() < data.getTotal() && data.getDealObjects() != null && !data.getDealObjects().isEmpty();
                            mDealListAdapter.setData(mDeals, Utils.isLogin(BuildingListActivity.this));
                        }
                    });
        } else {
            DataProvider.getInstance().getServerAPI().buildingDealList("Inquire", token, uuid, 1, mBuildingId, LIMIT, mPage, mSequence, 1)
                    .enqueue(new ListHandler<ResBuildingDealData>() {
                        @Override
                        public void onSuccess(ResBuildingDealData data) {
                            // A null list counts as empty, which also ends paging.
                            List<BuildingDeal> list = data.getDealList() != null ? data.getDealList() : new ArrayList<>();
                            // Counts earlier pages as full pages of LIMIT. Page 3 returning 5 rows
                            // with a total of 45 gives 2 * 20 + 5 = 45, which is not below 45, so
                            // paging stops.
                            mHasMore = !list.isEmpty() && (mPage - 1) * LIMIT + list.size() < data.getDealTotalCount();
                            // Page 1, including the reload after a sort change, replaces the rows.
                            // Later pages append.
                            if (mPage == 1) {
                                mDealAdapter.dataChange(list, mHasMore);
                            } else {
                                mDealAdapter.appendData(list, mHasMore);
                            }
                        }
                    });
        }
    }

    /**
     * Reply handler shared by the three requests. Subclasses only fill in onSuccess, while
     * onCompleted runs the common cleanup.
     */
    private abstract class ListHandler<T> extends ResponseHandler<T> {
        ListHandler() {
            super(BuildingListActivity.this, BuildingListActivity.this);
        }

        @Override
        public void onCompleted(boolean isSuccess, boolean canceled) {
            // A failed later page undoes onLoadMore's increment, so the next scroll to the bottom
            // asks for the same page again.
            if (!isSuccess && mPage > 1) mPage--;
            onRequestDone();
        }
    }

    private void onRequestDone() {
        mLoading = false;
        mProgressBar.setVisibility(View.GONE);
        if (mMenuSort != null) mMenuSort.setEnabled(true);
        // Counts the rows of whichever adapter or list the type uses. The empty view therefore
        // appears when nothing loaded, including after a failed first page.
        int count = mType == 3002 ? mSellAdapter.getItemCount() : mType == 3007 ? mDeals.size() : mDealAdapter.getItemCount();
        mEmptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoadMore() {
        // Ignored while a request runs or after a reply said there is no more. This keeps repeated
        // scroll callbacks from skipping pages.
        if (mLoading || !mHasMore) return;
        mPage++;
        startRequestData(false);
    }

    @Override
    public void onObjectClick(Object obj, ClickType clickType) {
        switch (clickType) {
            case HOUSE:
                // Cards opened from a recommendation do not navigate.
                if (!isFromRecommend) {
                    ListObjects card = (ListObjects) obj;
                    // Builds the detail request for the clicked case and passes it to SubActivity
                    // with fragment tag 2 and the case name as the title.
                    PosDetail posDetail = new PosDetail();
                    posDetail.setCaseID(card.getCaseID());
                    posDetail.setDeviceUid(Utils.getDataFromSharedPreference(this, "PREF_KEY_UUID", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)));
                    posDetail.setOSType(1);
                    posDetail.setMemberToken(Utils.getDataFromSharedPreference(this, "PREF_KEY_MEMBER_TOKEN", ""));
                    posDetail.setRefererType(2);
                    posDetail.setMethod("Inquire");
                    Intent intent = new Intent(this, SubActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("BUNDLE_FRAG_TAG", 2);
                    bundle.putSerializable("BUYLIST_COORDINATE", posDetail);
                    bundle.putString("BUNDLE_SUBACITVITY_TITLE", card.getCaseName());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                break;
            case DEAL_MEMO:
                // A BuildingDeal comes from the community deal list and a DealObjects from the
                // 3007 list. Either way, the note is shown in a dialog.
                String note = obj instanceof BuildingDeal ? ((BuildingDeal) obj).getNote() : ((DealObjects) obj).getNote();
                BuildingDialogFragment.newInstance(clickType.getId(), note).show(getSupportFragmentManager(), "dialog");
                break;
            case DEAL_COVER:
                // Collects the cover, indoor and layout pictures in that order, skipping blank
                // ones. The gallery may therefore get fewer than three pictures, or none.
                String[] urls = obj instanceof BuildingDeal
                        ? new String[]{((BuildingDeal) obj).getCoverPic(), ((BuildingDeal) obj).getInDoorPic(), ((BuildingDeal) obj).getLayoutPic()}
                        : new String[]{((DealObjects) obj).getCoverPic(), ((DealObjects) obj).getInDoorPic(), ((DealObjects) obj).getLayoutPic()};
                List<Pictures> pictures = new ArrayList<>();
                for (String url : urls) {
                    if (StringUtils.isNotBlank(url)) {
                        Pictures picture = new Pictures();
                        picture.setUrl(url);
                        pictures.add(picture);
                    }
                }
                PhotoViewParams params = new PhotoViewParams();
                params.setPictures(pictures);
                // Refer type is 104 for the quote-condition list and 101 otherwise.
                params.setReferType(String.valueOf(mType == 3007 ? 104 : 101));
                Intent intent = new Intent(this, PhotoGalleryActivity.class);
                // The parameters travel as JSON, and the gallery opens on the first collected
                // picture.
                intent.putExtra("BUNDLE_PHOTO_VIEW_PARAMS", new Gson().toJson(params));
                intent.putExtra("BUNDLE_CURRENT_PHOTO", 0);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Sequence adds this type's sort items to the menu and returns the item kept in mMenuSort.
        mMenuSort = Sequence.setMenuItems(mType, menu, 0);
        // The menu is built after onCreate has already started loading, so the item starts
        // disabled if that request is still running.
        mMenuSort.setEnabled(!mLoading);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (item.getGroupId() == mType) {
            if (item.isCheckable()) item.setChecked(true);
            // Maps the chosen item to its sort value and reloads from page 1.
            mSequence = Sequence.getSequenceById(item.getGroupId(), item.getItemId()).getItemValue();
            startRequestData(true);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
