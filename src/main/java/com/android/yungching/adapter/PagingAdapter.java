/*
 * Feeds an endless list one page at a time with store, deal, building or buy-listing results,
 * chosen by an integer request type. The constructor builds a response listener only for that
 * type, and exposes it through a getter. cacheInBackground starts a request and blocks on a latch
 * until that listener's onSuccess, or a failed onCompleted, releases it. By then the listener has
 * stored the response and set the shared end-of-page flag and page counter in the fragment view
 * model. appendCachedData then pushes the stored response into the list view model and refreshes
 * the header.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager.widget.PagerAdapter;

import com.android.yungching.activity.MainActivity;
import com.android.yungching.data.api.building.objects.BuildingObject;
import com.android.yungching.data.api.building.response.ResBuildingListData;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.DealObjects;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.objects.Store;
import com.android.yungching.data.api.wapi.response.ResBuyListData;
import com.android.yungching.data.api.wapi.response.ResDealMarketData;
import com.android.yungching.data.api.wapi.response.ResStoreLocationData;
import com.android.yungching.data.enum_.ClusterType;
import com.android.yungching.fragment.ObjectListFragment;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.endless.EndlessAdapter;
import com.android.yungching.viewmodel.FragmentViewModel;
import com.android.yungching.viewmodel.lifecycle.ListObjectViewModel;

import veldedex.housefun.R;

import java.util.List;
import java.util.concurrent.CountDownLatch;

public class PagingAdapter extends EndlessAdapter {
    /**
     * Supplies the request type read in appendCachedData, and the context for listeners and
     * last-location updates.
     */
    private MainActivity mActivity;

    /**
     * Holds the shared paging state (loading flag, end-of-page flag, current page). Every listener
     * writes it and cacheInBackground reads it.
     */
    private FragmentViewModel mViewModel;

    /**
     * At most one of the four listener fields is set, the one whose type pair matches the
     * constructor's type; the rest stay null.
     */
    private StoreLocationRequestListener mStoreListListener;

    private DMARequestListener mDMListListener;

    private BuildingRequestListener mBuildingListListener;

    private BuyListRequestListener mBuyListListener;

    /**
     * Latest successful response of each kind. It is kept until appendCachedData copies it or
     * clearData drops it.
     */
    private ResStoreLocationData mStoreList;

    private ResDealMarketData mDMList;

    private ResBuildingListData mBuildingList;

    private ResBuyListData mBuyList;

    private ObjectListFragment mFragment;

    /**
     * Receives appended items. Each listener compares the size of its live list with the response
     * total to detect the last page.
     */
    private ListObjectViewModel mLoLive;

    /**
     * Created with a count of one, and counted down once per request to release the thread waiting
     * in cacheInBackground. It is only renewed while more pages remain, so after the last page it
     * stays at zero and later awaits return at once.
     */
    private CountDownLatch mCountDownLatch;

    /**
     * Loading row from the latest getPendingView call; the buy-list listener rewrites its text
     * when a response has no list.
     */
    private View mPendingView = null;

    public PagingAdapter(MainActivity activity, ObjectListFragment fragment,
                         FragmentViewModel viewModel, BaseAdapter wrapped, PagerAdapter paging, int type, ListObjectViewModel mLoLive) {
        super(wrapped, paging);
        mActivity = activity;
        mFragment = fragment;
        mViewModel = viewModel;
        this.mLoLive = mLoLive;
        mCountDownLatch = new CountDownLatch(1);
        // 依請求類型建立對應的 listener
        switch (type) {
            // Codes come in pairs, and each pair maps to one listener kind; appendCachedData and
            // clearData use the same pairs. A code outside these eight creates no listener, so
            // every getter then returns null.
            case 1408:
            case 1425:
                mStoreListListener = new StoreLocationRequestListener(mActivity, mFragment.getViewLifecycleOwner());
                break;

            case 1406:
            case 1424:
                mDMListListener = new DMARequestListener(mActivity, mFragment.getViewLifecycleOwner());
                break;

            case 1407:
            case 1432:
                mBuildingListListener = new BuildingRequestListener(mActivity, mFragment.getViewLifecycleOwner());
                break;
            case 1404:
            case 1423:
                mBuyListListener = new BuyListRequestListener(mActivity, mFragment.getViewLifecycleOwner());
                break;
        }
    }

    /**
     * Does nothing before the first store response or after clearData. A response whose store list
     * is null still refreshes the header.
     */
    private void appendSLListData() {
        if (mStoreList == null) {
            return;
        }
        if (mStoreList.getStoreObjects() != null) {
            mLoLive.storeChange(mStoreList.getStoreObjects());
        }
        mViewModel.notifyHeaderView(); // 更新header
    }

    /**
     * County, district and banner type are forwarded only when the deal list is present.
     */
    private void appendDMListData() {
        if (mDMList == null) {
            return;
        }
        if (mDMList.getDealObjects() != null) {
            mLoLive.dmChange(mDMList.getDealObjects());
            mLoLive.dealBannerChange(mDMList.getCenterCounty(), mDMList.getCenterDistrict(), mDMList.getMessageBannerType());
        }
        mViewModel.notifyHeaderView(); // 更新header
    }


    private void appendBuildingListData() {
        if (mBuildingList == null) {
            return;
        }
        if (mBuildingList.getBuildings() != null) {
            mLoLive.buildingChange(mBuildingList.getBuildings());
        }
        mViewModel.notifyHeaderView(); // 更新header
    }

    /**
     * Passes the whole response, not just its list, to the view model.
     */
    private void appendBuyListData() {
        if (mBuyList == null) {
            return;
        }
        if (mBuyList.getListObjects() != null) {
            mLoLive.housesChangeResBuyListData(mBuyList);
        }
        mViewModel.notifyHeaderView(); // 更新header
    }

    @Override
    public void appendCachedData() {
        // The flag was set by the listener of the request just awaited in cacheInBackground, so
        // nothing is appended once that request marked the end.
        boolean isEndOfPage = mViewModel.getModel().getIsEndOfPage();
        // The kind appended follows the activity's current request type, not the type given to the
        // constructor.
        switch (mActivity.getViewModel().getModel().getCurrentRequestType()) {
            case 1408:
            case 1425:
                if (!isEndOfPage) {
                    appendSLListData();
                }
                break;

            case 1406:
            case 1424:
                if (!isEndOfPage) {
                    appendDMListData();
                }
                break;

            case 1407:
            case 1432:
                if (!isEndOfPage) {
                    appendBuildingListData();
                }
                break;
            case 1404:
            case 1423:
                if (!isEndOfPage) {
                    appendBuyListData();
                }
                break;
        }
    }

    @Override
    public boolean cacheInBackground() throws Exception {
        // Starts the request. The listener that receives it must count the latch down, or the
        // await below blocks this thread indefinitely.
        mFragment.startRequestData();
        // Both outcomes release the latch: onSuccess on success, onCompleted on failure or
        // exception.
        mCountDownLatch.await();
        // A fresh latch is made only when more pages remain, ready for the next round's countDown.
        if (!mViewModel.getModel().getIsEndOfPage()) {
            mCountDownLatch = new CountDownLatch(1);
        }

        // True asks for another round; false stops loading.
        return !mViewModel.getModel().getIsEndOfPage();
    }

    @Override
    public View getPendingView(ViewGroup parent) {
        // Inflated anew on each call and remembered so the buy-list listener can change its text
        // later.
        mPendingView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_pending, parent, false);
        TextView pending = mPendingView.findViewById(R.id.txt_pending);
        pending.setText(R.string.loading);

        return mPendingView;
    }

    /**
     * After this, appendCachedData does nothing for that kind until a new response arrives. An
     * unknown type changes nothing.
     */
    public void clearData(int type) {
        switch (type) {
            case 1408:
            case 1425:
                mStoreList = null;
                break;

            case 1406:
            case 1424:
                mDMList = null;
                break;

            case 1407:
            case 1432:
                mBuildingList = null;
                break;
            case 1404:
            case 1423:
                mBuyList = null;
                break;
        }
    }

    public StoreLocationRequestListener getStoreLocationListener() {
        return mStoreListListener;
    }

    public DMARequestListener getDMARequestListener() {
        return mDMListListener;
    }

    public BuildingRequestListener getBuildingListListener() {
        return mBuildingListListener;
    }

    public BuyListRequestListener getBuyListListener() {
        return mBuyListListener;
    }

    /**
     * Inner class, so its callbacks write the adapter's cached response, paging state and latch
     * directly.
     */
    public class DMARequestListener extends ResponseHandler<ResDealMarketData> {
        public DMARequestListener(Context context, LifecycleOwner lifecycleOwner) {
            super(context, lifecycleOwner);
        }

        @Override
        public void onCompleted(boolean successful, boolean exception) {
            // The loading flag is cleared on every completion. Success releases the latch in
            // onSuccess instead of here.
            mViewModel.getModel().setIsLoading(false);
            if (!successful || exception) {
                mViewModel.getModel().setIsEndOfPage(true);
                mCountDownLatch.countDown();
            }
        }

        @Override
        public void onSuccess(ResDealMarketData result) {
            mDMList = result;
            // Paging ends once the live list holds at least the reported total: 40 of 40 ends, 20
            // of 45 continues. A missing live list or value counts as not ended.
            if (mLoLive != null && mLoLive.getDmLive() != null && mLoLive.getDmLive().getValue() != null && mLoLive.getDmLive().getValue().size() >= mDMList.getTotal()) {
                mViewModel.getModel().setIsEndOfPage(true);
            } else {
                mViewModel.getModel().setIsEndOfPage(false);

            }
            // Advances by one only when more remain: from page 2 it goes to 3, and at the end it
            // stays at 2.
            mViewModel.getModel().setCurrentLoadingPage(mViewModel.getModel().getIsEndOfPage() ?
                    mViewModel.getModel().getCurrentLoadingPage() :
                    mViewModel.getModel().getCurrentLoadingPage() + 1); // 每次requst後都只加1

            // Released only after the paging state is set, so cacheInBackground reads the final
            // flag.
            mCountDownLatch.countDown();

            // The first deal's coordinates become the last location for the deal cluster; an empty
            // list leaves it unchanged.
            List<DealObjects> dealObjects = result.getDealObjects();
            if (dealObjects != null && dealObjects.size() != 0) {
                DealObjects dealObject = result.getDealObjects().get(0);
                Utils.updateLastLatLng(mActivity, ClusterType.DEAL,
                        dealObject.getCoordinateY2(), dealObject.getCoordinateX2());
            }
        }
    }

    /**
     * Same flow as the deal listener, but for store results, recorded under the shop cluster.
     */
    public class StoreLocationRequestListener extends ResponseHandler<ResStoreLocationData> {
        public StoreLocationRequestListener(Context context, LifecycleOwner lifecycleOwner) {
            super(context, lifecycleOwner);
        }

        @Override
        public void onCompleted(boolean successful, boolean exception) {
            mViewModel.getModel().setIsLoading(false);
            if (!successful || exception) {
                mViewModel.getModel().setIsEndOfPage(true);
                mCountDownLatch.countDown();
            }
        }

        @Override
        public void onSuccess(ResStoreLocationData result) {
            mStoreList = result;
            // Example: 30 stores shown and a total of 30 means the end of paging.
            if (mLoLive != null && mLoLive.getStoreLive() != null && mLoLive.getStoreLive().getValue() != null && mLoLive.getStoreLive().getValue().size() >= mStoreList.getTotal()) {
                mViewModel.getModel().setIsEndOfPage(true);
            } else {
                mViewModel.getModel().setIsEndOfPage(false);

            }
            mViewModel.getModel().setCurrentLoadingPage(mViewModel.getModel().getIsEndOfPage() ?
                    mViewModel.getModel().getCurrentLoadingPage() :
                    mViewModel.getModel().getCurrentLoadingPage() + 1); // 每次requst後都只加1

            mCountDownLatch.countDown();

            List<Store> storeObjects = result.getStoreObjects();
            if (storeObjects != null && storeObjects.size() != 0) {
                Store store = result.getStoreObjects().get(0);

                Utils.updateLastLatLng(mActivity, ClusterType.SHOP,
                        store.getCoordinateY2(), store.getCoordinateX2());
            }

        }
    }

    /**
     * Same flow for buildings; the location comes from the first building's getLat and getLng.
     */
    public class BuildingRequestListener extends ResponseHandler<ResBuildingListData> {
        public BuildingRequestListener(Context context, LifecycleOwner lifecycleOwner) {
            super(context, lifecycleOwner);
        }

        @Override
        public void onCompleted(boolean successful, boolean exception) {
            mViewModel.getModel().setIsLoading(false);
            if (!successful || exception) {
                mViewModel.getModel().setIsEndOfPage(true);
                mCountDownLatch.countDown();
            }
        }

        @Override
        public void onSuccess(ResBuildingListData result) {
            mBuildingList = result;
            if (mLoLive != null && mLoLive.getBuildingLive() != null && mLoLive.getBuildingLive().getValue() != null && mLoLive.getBuildingLive().getValue().size() >= mBuildingList.getTotal()) {
                mViewModel.getModel().setIsEndOfPage(true);
            } else {
                mViewModel.getModel().setIsEndOfPage(false);

            }
            mViewModel.getModel().setCurrentLoadingPage(mViewModel.getModel().getIsEndOfPage() ?
                    mViewModel.getModel().getCurrentLoadingPage() :
                    mViewModel.getModel().getCurrentLoadingPage() + 1); // 每次requst後都只加1

            mCountDownLatch.countDown();

            List<BuildingObject> buildings = result.getBuildings();
            if (buildings != null && buildings.size() != 0) {
                BuildingObject buildingObject = result.getBuildings().get(0);
                Utils.updateLastLatLng(mActivity, ClusterType.BUILDING,
                        buildingObject.getLat(), buildingObject.getLng());

            }
        }
    }

    /**
     * Unlike the other listeners, this one accepts a null result or a null list.
     */
    public class BuyListRequestListener extends ResponseHandler<ResBuyListData> {
        public BuyListRequestListener(Context context, LifecycleOwner lifecycleOwner) {
            super(context, lifecycleOwner);
        }

        @Override
        public void onCompleted(boolean successful, boolean exception) {
            mViewModel.getModel().setIsLoading(false);
            if (!successful || exception) {
                mViewModel.getModel().setIsEndOfPage(true);
                mCountDownLatch.countDown();
            }
        }

        @Override
        public void onSuccess(ResBuyListData result) {
            // With no list, the loading row shows the no-data text and the header is refreshed,
            // while mBuyList keeps its earlier value. This path needs getPendingView to have run
            // already.
            if (result == null || result.getListObjects() == null) {
                TextView pending = mPendingView.findViewById(R.id.txt_pending);
                pending.setText(R.string.search_result_no_data);
                mViewModel.notifyHeaderView(); // 更新header
            } else {
                mBuyList = result;
            }
            // A missing result or list forces the end of paging; short-circuiting keeps mBuyList's
            // total from being read in that case.
            if (result == null || result.getListObjects() == null || (mLoLive != null && mLoLive.getHouseLive() != null && mLoLive.getHouseLive().getValue() != null && mLoLive.getHouseLive().getValue().size() >= mBuyList.getTotal())) {
                mViewModel.getModel().setIsEndOfPage(true);
            } else {
                mViewModel.getModel().setIsEndOfPage(false);

            }
            mViewModel.getModel().setCurrentLoadingPage(mViewModel.getModel().getIsEndOfPage() ?
                    mViewModel.getModel().getCurrentLoadingPage() :
                    mViewModel.getModel().getCurrentLoadingPage() + 1); // 每次requst後都只加1

            mCountDownLatch.countDown();

            // Null-guarded again because the result may be null on this path.
            if (result != null && result.getListObjects() != null && result.getListObjects().size() != 0) {
                ListObjects listObject = result.getListObjects().get(0);
                Utils.updateLastLatLng(mActivity, ClusterType.BUY,
                        listObject.getCoordinateY2(), listObject.getCoordinateX2());
            }
        }
    }
}
