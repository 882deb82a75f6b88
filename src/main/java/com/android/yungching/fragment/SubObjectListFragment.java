/*
 * Shows one of two paged lists inside a sub-activity: house-matching results (type 1418), built
 * from a PosSearchBuy, or deal-market records (type 1424), built from a PosDealMarket. The type
 * and the criteria both come from the fragment's data bundle. startRequestData sends the search
 * for the page and sort held in mState and enqueues it on a listener that the SubPagingAdapter
 * supplies. That adapter is also handed the ListObjectViewModel, whose house and deal LiveData
 * observers push lists into BuyListAdapter or DMListAdapter. Sort picks, returns from a detail
 * screen and follow toggles reset paging to page 1 or post a FollowEvent on the bus, and analytics
 * payloads are chosen by the static caller name passed to newInstance.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.adapter.AdItemPagerAdapter;
import com.android.yungching.adapter.BuyListAdapter;
import com.android.yungching.adapter.DMListAdapter;
import com.android.yungching.adapter.SubPagingAdapter;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.FollowEvent;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.GlobalDataObject;
import com.android.yungching.data.api.ResGeneric;
import com.android.yungching.data.api.member.request.PosHouseFollow;
import com.android.yungching.data.api.member.response.ResHouseFollowData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.request.PosDealMarket;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.data.api.wapi.request.PosSearchBuy;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.progressbar.SmoothProgressBar;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.HandleTouchEventListView;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.viewmodel.lifecycle.ListObjectViewModel;
import com.google.android.gms.analytics.HitBuilders;

import veldedex.housefun.R;

import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

/**
 * Lint's HardwareIds warning is suppressed because organizePosDetailObj and requestHouseFollow
 * both fall back to Settings.Secure.ANDROID_ID when no UUID is stored in shared preferences. The
 * fragment acts as its own item-click and list-recycler listener, and onCreateView registers both
 * on the list view.
 */
@SuppressLint({"HardwareIds"})
public class SubObjectListFragment extends BaseMVVMFragment implements View.OnClickListener, AdapterView.OnItemClickListener, AbsListView.RecyclerListener {

    // Caller name given to newInstance. It is static, so every instance of this class reads the
    // value from the most recent newInstance call. Only MyNotificationFragment and
    // SearchFollowFragment select the menu and screen-view analytics payloads; any other value,
    // including null, skips those events, while row taps still log their item fields.
    private static String from;

    //1418：買屋配對列表，1424：成交行情列表
    private int mRequestType = 1424;

    // Found under the platform list id. It carries the ad pager as a header until
    // onHeaderViewNotified removes it, so tap positions must be shifted by its current header
    // count.
    private HandleTouchEventListView mListView;
    private View mHeaderView;
    // mCenterView is shown while a load runs and hidden in onHeaderViewNotified. mNoContentView
    // replaces the list only when the loaded list is known to be empty.
    private View mCenterView, mNoContentView;

    // Only the adapter that matches mRequestType is created in onActivityCreated, and the other
    // one stays null.
    private BuyListAdapter mBuyListAdapter;
    private DMListAdapter mDMListAdapter;
    // Created in onCreateView for the header pager. It is passed to the paging adapter in house
    // mode, and null is passed in its place in deal mode.
    private AdItemPagerAdapter mAdItemAdapter;
    // Wraps whichever list adapter is active and supplies the Retrofit callbacks that both request
    // methods enqueue. Each reset of the page counter happens between its stopAppending and
    // restartAppending calls.
    private SubPagingAdapter mSubPagingAdapter;

    // Sort code sent to the server. 0 means none has been picked yet, and each request method maps
    // it to its own default: 10 for house matching, 16 for deal market. onCreateView sets it back
    // to 0, so a recreated view loses the chosen sort.
    private int mCurrentSortingSequence;
    // mCaseSID keeps the case that a logged-out user tried to follow before the login prompt
    // appeared. buttonType holds one label for img_price_alert taps and another for
    // lay_tracking_object taps. It is read only when a follow response arrives, so it reflects
    // whichever tap was most recent at that moment.
    private String mCaseSID = "", buttonType = "";

    // Search criteria taken from the bundle. Each request reads from them and adds its own page
    // and sort; when they are null, nothing is sent.
    private PosDealMarket mPosSearchDealData;
    private PosSearchBuy mPosHousePairingData;

    // Created in onActivityCreated and scoped to this fragment. It holds the house and deal lists
    // that a refresh or re-sort clears before reloading.
    private ListObjectViewModel loLive;

    // Posts a FollowEvent for the case on the shared bus. For Delete the flag is inverted, so the
    // posted values are: Create success true, Create failure false, Delete success false, Delete
    // failure true. Any method other than Delete passes the flag unchanged.
    private void handleFollowResult(String method, String caseSID, boolean isLogin) {

        if (method.equals("Delete")) {
            isLogin = !isLogin;
        }

        BusProvider.getInstance().post(new FollowEvent(caseSID, isLogin));
    }

    // Prompts for login before a follow. The type picks the message: 1803 also writes login log
    // code 222 through PrefsModule, 1804 uses the building text, and every other value uses the
    // house text, including the 1801 that onItemClick passes. Nothing is shown when the activity
    // is null or finishing, because the dialog is built on that activity.
    private void loginForFollow(int type) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            String msg;

            if (type == 1803) {
                PrefsModule.getInstance().putLoginLog("222");
                msg = getActivity().getString(R.string.login_search_follow_deal);
            } else if (type == 1804) {
                msg = getActivity().getString(R.string.login_building_follow_detail);
            } else {
                msg = getActivity().getString(R.string.login_house_follow_detail);
            }

            WarningDialog loginDialog = new WarningDialog(getActivity());
            loginDialog.setDialogTitle(getActivity().getString(R.string.login));
            loginDialog.setDialogContent(msg);
            // Confirming opens EntryActivity with LOGIN_FROM_FRAGMENT and carries the same type on
            // as BUNDLE_REQUEST_TYPE, then dismisses the dialog. Cancel only dismisses it.
            loginDialog.setOKBtnOnClickListener(getActivity().getString(R.string.ok), view -> {
                Intent intent = new Intent(getActivity(), EntryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");
                bundle.putInt("BUNDLE_REQUEST_TYPE", type);
                intent.putExtras(bundle);
                startActivity(intent);
                loginDialog.dismiss();
            });
            loginDialog.setCancelBtnOnClickListener(view -> loginDialog.dismiss());
            loginDialog.show();
        }
    }

    // Stores the caller name in the static field and builds an instance with no arguments set
    // here. The request type and criteria are instead read from getDataBundle in onCreate.
    public static SubObjectListFragment newInstance(String fragmentName) {
        from = fragmentName;
        return new SubObjectListFragment();
    }

    // Builds the detail request for the house at positionIndex, an index into mBuyListAdapter that
    // is already shifted past header rows. The device id is the stored UUID, with ANDROID_ID as
    // the fallback. The request also carries OS type 1, referer type 2, method Inquire and the
    // stored member token, or an empty string when none is stored.
    private PosDetail organizePosDetailObj(int positionIndex) {
        PosDetail obj = new PosDetail();
        obj.setCaseID(((ListObjects) mBuyListAdapter.getItem(positionIndex)).getCaseID());
        if(getActivity() != null) {
            obj.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(),
                    "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        }
        obj.setOSType(1);
        obj.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
        obj.setRefererType(2);
        obj.setMethod("Inquire");
        return obj;
    }

    // These three static helpers let the anonymous ResponseHandler in requestHouseFollow reach
    // instance state through an explicit fragment reference. Each one simply reads from, or
    // forwards to, the fragment it is given.
    public static String getButtonType(SubObjectListFragment fragment) {
        return fragment.buttonType;
    }

    public static HashMap getHouseSubscribedMap(SubObjectListFragment fragment) {
        return fragment.houseSubscribedMap;
    }

    public static void dispatchFollowResult(SubObjectListFragment fragment, String method, String caseSID, boolean isLogin) {
        fragment.handleFollowResult(method, caseSID, isLogin);
    }

    //執行refreshList先清空資料，然後重跑request
    private void refreshList() {

        // While mState reports a load in progress, this returns with nothing cleared and nothing
        // reloaded. A later call is needed to refresh.
        if (mState.getIsLoading())
            return;

        // Only the list that matches the request type is cleared; the other list's data stays in
        // the view model.
        if (mRequestType == 1418) {
            if (loLive != null) {
                loLive.clearData();
            }
        } else {
            if (loLive != null) {
                loLive.clearDmData();
            }
        }


        // The progress bar and centre view come back on here, and onHeaderViewNotified hides them
        // again. Both views are null-checked because this can run from onResume.
        if (mSmoothProgressBar != null)
            mSmoothProgressBar.setVisibility(View.VISIBLE);
        if (mCenterView != null)
            mCenterView.setVisibility(View.VISIBLE);

        // The counter is set to 1 and end-of-page is cleared between stopAppending and
        // restartAppending. Paging therefore resumes from page 1 with the end flag off, instead of
        // continuing from the old page number.
        mSubPagingAdapter.stopAppending();
        mState.setCurrentLoadingPage(1);
        mState.setIsEndOfPage(false);
        mSubPagingAdapter.restartAppending();

    }

    // Set when a house detail screen is opened from the list. onResume clears it and reloads once.
    private boolean refreshOnReturn = false;

    // Pending follow requests, keyed by caseSID with caseID as the value. An entry blocks further
    // taps on the same case until a success response removes it, or until any failure clears the
    // whole map.
    private final HashMap<String, String> houseSubscribedMap = new HashMap<>();

    // Sends a follow request (Create) or an unfollow request (Delete) for one case. lastCacheKey
    // is recorded in mState, and the method string also selects the analytics label and the toast
    // shown on success. The caller has already flipped the item's favorite flag before calling.
    private void requestHouseFollow(final String lastCacheKey, final String method, final String caseID, final String caseSID) {
        //避免使用者重複快速點擊
        if (houseSubscribedMap.containsKey(caseSID)) {
            return;
        }

        // The context check comes after the duplicate check but before the map insert, so a
        // detached fragment leaves no pending entry behind.
        Context ctx = getContext();
        if (ctx == null) {
            return;
        }

        // The case is marked pending before the call is built. A second tap during the round trip
        // is then dropped by the duplicate check.
        houseSubscribedMap.put(caseSID, caseID);

        mState.setLastRequestCacheKey(lastCacheKey);

        PosHouseFollow posData = new PosHouseFollow();
        posData.setOSType(1);
        // The device id falls back to ANDROID_ID when no UUID is stored, and the member token
        // falls back to an empty string. Both values are read from the context captured above.
        posData.setDeviceUid(Utils.getDataFromSharedPreference(ctx, "PREF_KEY_UUID", Settings.Secure.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID)));
        posData.setMemberToken(Utils.getDataFromSharedPreference(ctx, "PREF_KEY_MEMBER_TOKEN", ""));
        posData.setReturnList(0);
        posData.setCaseID(caseID);
        posData.setCaseSID(caseSID);
        posData.setMethod(method);

        Call<ResGeneric<ResHouseFollowData>> call = null;
        String triggerType = "";

        // Create posts the whole request object. Delete passes the fields one by one, including
        // getDeleteSID, which is not set anywhere in this method.
        switch (method) {
            case "Create":
                triggerType = "buy_listing_follow_house";
                call = DataProvider.getInstance().getServerAPI().followHouseCreate(posData);
                break;

            case "Delete":
                triggerType = "buy_listing_unfollow_house";

                call = DataProvider.getInstance().getServerAPI().followHouseDelete(
                        posData.getMethod(),
                        posData.getMemberToken(),
                        posData.getDeviceUid(),
                        posData.getOSType(),
                        posData.getDeleteSID(),
                        posData.getReturnList(),
                        posData.getCaseSID());
                break;

            default:
                break;
        }

        // A method other than Create or Delete builds no call and returns here. In that case
        // nothing is sent and no analytics event is logged.
        if (call == null) {
            return;
        }

        // The handler is tied to the view lifecycle owner. Both callbacks go through the static
        // helpers to reach this fragment's pending map, button label and follow dispatch.
        call.enqueue(new ResponseHandler<ResHouseFollowData>(getActivity(), getViewLifecycleOwner()) {
            @Override
            public void onSuccess(ResHouseFollowData data) {
                // The pending entry is found by whichever id the response carries. A non-blank
                // caseId removes every entry whose value matches it; otherwise, a non-blank
                // caseSID removes the entry with that key. If both are blank, nothing is removed
                // and the case stays blocked until a failure clears the map.
                if (StringUtils.isNotBlank(data.getCaseId())) {
                    Iterator iterator = getHouseSubscribedMap(SubObjectListFragment.this).keySet().iterator();
                    while (iterator.hasNext()) {
                        String keyObj = (String) iterator.next();
                        String value = (String) getHouseSubscribedMap(SubObjectListFragment.this).get(keyObj);

                        if (data.getCaseId().equals(value)) {
                            // Removing through the iterator avoids the
                            // ConcurrentModificationException that a direct remove on the map
                            // during the key-set loop would raise.
                            iterator.remove();
                        }
                    }
                } else if (StringUtils.isNotBlank(data.getCaseSID())) {
                    Iterator iterator = getHouseSubscribedMap(SubObjectListFragment.this).keySet().iterator();
                    while (iterator.hasNext()) {
                        String keyObj = (String) iterator.next();

                        if (keyObj.equals(data.getCaseSID())) {
                            iterator.remove();
                        }
                    }
                }

                // The toast text depends on both the method and the button label. A label other
                // than the two set in onItemClick shows no toast at all.
                if (method.equals("Create")) {
                    if (getButtonType(SubObjectListFragment.this).equals("\u964d\u50f9\u901a\u77e5")) {
                        SingleToast.show(SubObjectListFragment.this.getActivity(), (SubObjectListFragment.this.getString(R.string.obj_list_price_alert_on)), Toast.LENGTH_SHORT);
                    } else if (getButtonType(SubObjectListFragment.this).equals("\u611b\u5fc3")) {
                        SingleToast.show(SubObjectListFragment.this.getActivity(), (SubObjectListFragment.this.getString(R.string.obj_list_add_follow)), Toast.LENGTH_SHORT);
                    }
                } else {
                    if (getButtonType(SubObjectListFragment.this).equals("\u964d\u50f9\u901a\u77e5")) {
                        SingleToast.show(SubObjectListFragment.this.getActivity(), (SubObjectListFragment.this.getString(R.string.obj_list_price_alert_off)), Toast.LENGTH_SHORT);
                    } else if (getButtonType(SubObjectListFragment.this).equals("\u611b\u5fc3")) {
                        SingleToast.show(SubObjectListFragment.this.getActivity(), (SubObjectListFragment.this.getString(R.string.obj_list_delete_follow)), Toast.LENGTH_SHORT);
                    }
                }

                // Posted with true, so per handleFollowResult the FollowEvent carries true after a
                // Create and false after a Delete.
                dispatchFollowResult(SubObjectListFragment.this, method, caseSID, true);
            }

            @Override
            public void onError(ResHouseFollowData data, String code, String message, String detail, boolean canceled) {
                // Base error handling runs first. Then the follow event is posted with false,
                // which comes out as false for Create and true for Delete.
                super.onError(data, code, message, detail, canceled);

                dispatchFollowResult(SubObjectListFragment.this, method, caseSID, false);
                // Clears every pending entry, not only this case, so other cases still in flight
                // become tappable again.
                getHouseSubscribedMap(SubObjectListFragment.this).clear();
            }

            @Override
            public void onCompleted(boolean isEmpty, boolean disconnectionOccurred) {

            }
        });

        // Logged right after enqueueing and before any response, so the tap is counted whether or
        // not the request succeeds. The label is buy_listing_follow_house for Create and
        // buy_listing_unfollow_house for Delete.
        mTracker.send(new HitBuilders.EventBuilder().setCategory("buy").setAction("tap").setLabel(triggerType).build());
    }

    // Requests one page of house-matching results, with a fixed page size of 30 and the page
    // number taken from mState. Example: with no sort picked, page 2 is sent as sort 10, page 2,
    // limit 30. After the price_descend menu item, the same page goes out with sort 13. Every
    // search criterion is passed unchanged from mPosHousePairingData.
    private void requestHousePairingData() {

        // The cache key is set even when the criteria are null and nothing is sent.
        mState.setLastRequestCacheKey("HOUSE_PAIRING");

        int sort;

        if (mCurrentSortingSequence == 0)
            sort = 10;
        else
            sort = mCurrentSortingSequence;

        // With no criteria from the bundle, nothing is sent and the response listener is never
        // called.
        if (mPosHousePairingData != null) {
            DataProvider.getInstance().getServerAPI().searchHouse(
                    mPosHousePairingData.getMethod(),
                    mPosHousePairingData.getMemberToken(),
                    mPosHousePairingData.getDeviceUid(),
                    mPosHousePairingData.getOSType(),
                    30,
                    mState.getCurrentLoadingPage(),
                    sort,
                    mPosHousePairingData.getSearchMode(),
                    mPosHousePairingData.getCounty(),
                    mPosHousePairingData.getDistrict(),
                    mPosHousePairingData.getMrtLineID(),
                    mPosHousePairingData.getMrtStationID(),
                    mPosHousePairingData.getNWLng(),
                    mPosHousePairingData.getNWLat(),
                    mPosHousePairingData.getSELng(),
                    mPosHousePairingData.getSELat(),
                    mPosHousePairingData.getSearchSID(),
                    mPosHousePairingData.getCaseNo(),
                    mPosHousePairingData.getCaseIDs(),
                    mPosHousePairingData.getForSearchCondition(),
                    mPosHousePairingData.getSearchConditionID(),
                    mPosHousePairingData.getPriceMin(),
                    mPosHousePairingData.getPriceMax(),
                    mPosHousePairingData.getPurpose(),
                    mPosHousePairingData.getCaseType(),
                    mPosHousePairingData.getPinType(),
                    mPosHousePairingData.getPinMin(),
                    mPosHousePairingData.getPinMax(),
                    mPosHousePairingData.getRoomMin(),
                    mPosHousePairingData.getRoomMax(),
                    mPosHousePairingData.getAddRoom(),
                    mPosHousePairingData.getAgeMin(),
                    mPosHousePairingData.getAgeMax(),
                    mPosHousePairingData.getParkingSpace(),
                    mPosHousePairingData.getTopFloor(),
                    mPosHousePairingData.getFloorMin(),
                    mPosHousePairingData.getFloorMax(),
                    mPosHousePairingData.getMultiDirFace(),
                    mPosHousePairingData.getSurroundings(),
                    mPosHousePairingData.getKeyword(),
                    mPosHousePairingData.getUserLatitude(),
                    mPosHousePairingData.getUserLongitude(),
                    mPosHousePairingData.getUserAltitude(),
                    mPosHousePairingData.getAdvanced()
            ).enqueue(mSubPagingAdapter.getHousePairingListener());
        }

    }

    // Requests one page of deal-market records. Unlike house matching, it fills a new
    // PosDealMarket from the bundle criteria and adds the current page, the sort, the user's last
    // known location and method Inquire. It then sends those fields as separate arguments. The
    // page size comes from the criteria's own limit, not a fixed value.
    private void requestSearchDealData() {
        mState.setLastRequestCacheKey("SEARCH_DEAL");

        int sort;

        // The default of 16 is the same code that the deal-date descending menu item sets.
        if (mCurrentSortingSequence == 0)
            sort = 16;
        else
            sort = mCurrentSortingSequence;

        if (mPosSearchDealData == null)
            return;

        double y = mPosSearchDealData.getCoordinateY2();
        double x = mPosSearchDealData.getCoordinateX2();
        String county = mPosSearchDealData.getCounty();
        String district = mPosSearchDealData.getDistrict();

        // A fresh object is filled, so page, sequence and location change on each call without
        // altering mPosSearchDealData. Fields not copied here, such as SID and the follow-quote
        // condition and its id, keep whatever a new PosDealMarket holds.
        PosDealMarket posData = new PosDealMarket();
        posData.setDeviceUid(mPosSearchDealData.getDeviceUid());
        posData.setOSType(mPosSearchDealData.getOSType());
        posData.setMemberToken(mPosSearchDealData.getMemberToken());

        posData.setCoordinateX2(x);
        posData.setCoordinateY2(y);
        posData.setMRTLineID(mPosSearchDealData.getMRTLineID());
        posData.setMRTStationID(mPosSearchDealData.getMRTStationID());
        posData.setRoadName(mPosSearchDealData.getRoadName());
        posData.setMutiBuildAge(mPosSearchDealData.getMutiBuildAge());
        posData.setDealRange(mPosSearchDealData.getDealRange());
        posData.setCaseTypeName(mPosSearchDealData.getCaseTypeName());
        posData.setParkingSpace(mPosSearchDealData.getParkingSpace());
        posData.setSearchMode(mPosSearchDealData.getSearchMode());
        posData.setCounty(county);
        posData.setDistrict(district);
        posData.setDistance(mPosSearchDealData.getDistance());
        posData.setLimit(mPosSearchDealData.getLimit());
        posData.setPage(mState.getCurrentLoadingPage());
        posData.setSequence(sort);
        GlobalDataObject data = GlobalDataObject.getInstance();
        // With no known location, all three values are sent as 0.0. Altitude is cast to int, so
        // 12.9 metres is sent as 12.
        posData.setUserLatitude(data.getLastKnownLocation() == null ? 0.0 : data.getLastKnownLocation().getLatitude());
        posData.setUserLongitude(data.getLastKnownLocation() == null ? 0.0 : data.getLastKnownLocation().getLongitude());
        posData.setUserAltitude(data.getLastKnownLocation() == null ? 0.0 : (int) data.getLastKnownLocation().getAltitude());
        posData.setMethod("Inquire");

        // Results arrive at the deal listener that the paging adapter supplies, the counterpart of
        // the house-pairing listener used above.
        DataProvider.getInstance().getServerAPI().searchDeal(
                posData.getMethod(),
                posData.getMemberToken(),
                posData.getDeviceUid(),
                posData.getOSType(),
                posData.getLimit(),
                posData.getPage(),  //getCurrentLoadingPage()
                posData.getSequence(), //sort
                posData.getSearchMode(),
                posData.getCounty(),
                posData.getDistrict(),
                posData.getMRTLineID(),
                posData.getMRTStationID(),
                posData.getCoordinateX2(),
                posData.getCoordinateY2(),
                posData.getDistance(),
                posData.getSID(),
                posData.getRoadName(),
                posData.getDealRange(),
                posData.getCaseTypeName(),
                posData.getMutiBuildAge(),
                posData.getParkingSpace(),
                posData.getUserLatitude(),
                posData.getUserLongitude(),
                posData.getUserAltitude(),
                posData.getForFollowQuoteCondition(),
                posData.getFollowQuoteConditionID(),
                true
        ).enqueue(mSubPagingAdapter.getDMARequestListener());

    }

    // Handles the sort menu. The sort icon itself only logs analytics and returns. Every other
    // item logs analytics for the two known callers, stores its sort code and, unless a load is
    // running, clears the active list and reloads from page 1. An unrecognised item keeps the
    // current code but still reloads.
    @Override
    public void onActionBarSelected(MenuItem item) {
        super.onActionBarSelected(item);
        // Checkable items are marked checked before the id is matched.
        if (item.isCheckable()) {
            item.setChecked(true);
        }
        int i = item.getItemId();
        if (i == R.id.menu_sorting) {
            //user focus on filter icon 類型（分兩頁）
            if("MyNotificationFragment".equals(from)){
                GA4RecordDataFormat MyNotificationGAData = new GA4RecordDataFormat();
                MyNotificationGAData.setEventName("click_float");
                MyNotificationGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
                MyNotificationGAData.setScreenClass("/memberyc/notify/house/list");
                MyNotificationGAData.setEventCategory("app_memberyc_notify_event");
                MyNotificationGAData.setBlockName("app_notifylist_house_floatright");
                MyNotificationGAData.setTerm("filter icon");
                FirebaseEventUtils.logClick(getActivity(), MyNotificationGAData);
            }else if("SearchFollowFragment".equals(from)){
                GA4RecordDataFormat SearchFollowGAData = new GA4RecordDataFormat();
                SearchFollowGAData.setEventName("click_float");
                SearchFollowGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
                SearchFollowGAData.setScreenClass("/memberyc/follow/search/house/list");
                SearchFollowGAData.setEventCategory("app_memberyc_center_event");
                SearchFollowGAData.setBlockName("app_followsearch_houselist");
                SearchFollowGAData.setTerm("filter icon");
                FirebaseEventUtils.logClick(getActivity(), SearchFollowGAData);
            }
            // Opening the sort menu neither changes the sort code nor reloads.
            return;
        } else if (i == R.id.menu_deal_sorting_default) {
            //user click on sorting button 類型(分兩頁)(預設)
            if("MyNotificationFragment".equals(from)){
                GA4RecordDataFormat MyNotificationGAData = new GA4RecordDataFormat();
                MyNotificationGAData.setEventName("click_filter");
                MyNotificationGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
                MyNotificationGAData.setScreenClass("/memberyc/notify/house/list");
                MyNotificationGAData.setEventCategory("app_memberyc_notify_event");
                MyNotificationGAData.setBlockName("app_notifylist_house_floatright");
                MyNotificationGAData.setTerm("\u4f9d\u7cfb\u7d71\u9810\u8a2d");
                FirebaseEventUtils.logClick(getActivity(), MyNotificationGAData);
            }else if("SearchFollowFragment".equals(from)){
                GA4RecordDataFormat SearchFollowGAData = new GA4RecordDataFormat();
                SearchFollowGAData.setEventName("click_float");
                SearchFollowGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
                SearchFollowGAData.setScreenClass("/memberyc/follow/search/house/list");
                SearchFollowGAData.setEventCategory("app_memberyc_center_event");
                SearchFollowGAData.setBlockName("app_followsearch_houselist_floatright");
                SearchFollowGAData.setTerm("\u4f9d\u7cfb\u7d71\u9810\u8a2d");
                FirebaseEventUtils.logClick(getActivity(), SearchFollowGAData);
            }
            // 10 is the same code an unpicked sort maps to for house matching, and the upload-time
            // item below also sets 10.
            mCurrentSortingSequence = 10;
        } else if (i == R.id.menu_sorting_address) {
            //user click on sorting button 類型(分兩頁)(依地址排序)
            if("MyNotificationFragment".equals(from)){
                GA4RecordDataFormat MyNotificationGAData = new GA4RecordDataFormat();
                MyNotificationGAData.setEventName("click_filter");
                MyNotificationGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
                MyNotificationGAData.setScreenClass("/memberyc/notify/house/list");
                MyNotificationGAData.setEventCategory("app_memberyc_notify_event");
                MyNotificationGAData.setBlockName("app_notifylist_house_floatright");
                MyNotificationGAData.setTerm("\u4f9d\u5730\u5740\u6392\u5e8f");
                FirebaseEventUtils.logClick(getActivity(), MyNotificationGAData);
            }else if("SearchFollowFragment".equals(from)){
                GA4RecordDataFormat SearchFollowGAData = new GA4RecordDataFormat();
                SearchFollowGAData.setEventName("click_float");
                SearchFollowGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
                SearchFollowGAData.setScreenClass("/memberyc/follow/search/house/list");
                SearchFollowGAData.setEventCategory("app_memberyc_center_event");
                SearchFollowGAData.setBlockName("app_followsearch_houselist_floatright");
                SearchFollowGAData.setTerm("\u4f9d\u5730\u5740\u6392\u5e8f");
                FirebaseEventUtils.logClick(getActivity(), SearchFollowGAData);
            }
            mCurrentSortingSequence = 11;
        } else if (i == R.id.menu_sorting_price_ascend) {
            //user click on sorting button 類型(分兩頁)(依單價(低到高排序))
            if("MyNotificationFragment".equals(from)){
                GA4RecordDataFormat MyNotificationGAData = new GA4RecordDataFormat();
                MyNotificationGAData.setEventName("click_filter");
                MyNotificationGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
                MyNotificationGAData.setScreenClass("/memberyc/notify/house/list");
                MyNotificationGAData.setEventCategory("app_memberyc_notify_event");
                MyNotificationGAData.setBlockName("app_notifylist_house_floatright");
                MyNotificationGAData.setTerm("\u4f9d\u55ae\u50f9 \u4f4e-\u9ad8");
                FirebaseEventUtils.logClick(getActivity(), MyNotificationGAData);
            }else if("SearchFollowFragment".equals(from)){
                GA4RecordDataFormat SearchFollowGAData = new GA4RecordDataFormat();
                SearchFollowGAData.setEventName("click_float");
                SearchFollowGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
                SearchFollowGAData.setScreenClass("/memberyc/follow/search/house/list");
                SearchFollowGAData.setEventCategory("app_memberyc_center_event");
                SearchFollowGAData.setBlockName("app_followsearch_houselist_floatright");
                SearchFollowGAData.setTerm("\u4f9d\u55ae\u50f9 \u4f4e-\u9ad8");
                FirebaseEventUtils.logClick(getActivity(), SearchFollowGAData);
            }
            mCurrentSortingSequence = 12;
        } else if (i == R.id.menu_sorting_price_descend) {
            //user click on sorting button 類型(分兩頁)(依單價(高到低排序))
            if("MyNotificationFragment".equals(from)){
                GA4RecordDataFormat MyNotificationGAData = new GA4RecordDataFormat();
                MyNotificationGAData.setEventName("click_filter");
                MyNotificationGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
                MyNotificationGAData.setScreenClass("/memberyc/notify/house/list");
                MyNotificationGAData.setEventCategory("app_memberyc_notify_event");
                MyNotificationGAData.setBlockName("app_notifylist_house_floatright");
                MyNotificationGAData.setTerm("\u4f9d\u55ae\u50f9 \u9ad8-\u4f4e");
                FirebaseEventUtils.logClick(getActivity(), MyNotificationGAData);
            }else if("SearchFollowFragment".equals(from)){
                GA4RecordDataFormat SearchFollowGAData = new GA4RecordDataFormat();
                SearchFollowGAData.setEventName("click_float");
                SearchFollowGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
                SearchFollowGAData.setScreenClass("/memberyc/follow/search/house/list");
                SearchFollowGAData.setEventCategory("app_memberyc_center_event");
                SearchFollowGAData.setBlockName("app_followsearch_houselist_floatright");
                SearchFollowGAData.setTerm("\u4f9d\u55ae\u50f9 \u9ad8-\u4f4e");
                FirebaseEventUtils.logClick(getActivity(), SearchFollowGAData);
            }
            mCurrentSortingSequence = 13;
        } else if (i == R.id.menu_sorting_deal_price_ascend) {
            //user click on sorting button 類型(分兩頁)(依成交總價(低到高排序))
            if("MyNotificationFragment".equals(from)){
                GA4RecordDataFormat MyNotificationGAData = new GA4RecordDataFormat();
                MyNotificationGAData.setEventName("click_filter");
                MyNotificationGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
                MyNotificationGAData.setScreenClass("/memberyc/notify/house/list");
                MyNotificationGAData.setEventCategory("app_memberyc_notify_event");
                MyNotificationGAData.setBlockName("app_notifylist_house_floatright");
                MyNotificationGAData.setTerm("\u4f9d\u6210\u4ea4\u7e3d\u50f9 \u4f4e-\u9ad8");
                FirebaseEventUtils.logClick(getActivity(), MyNotificationGAData);
            }else if("SearchFollowFragment".equals(from)){
                GA4RecordDataFormat SearchFollowGAData = new GA4RecordDataFormat();
                SearchFollowGAData.setEventName("click_float");
                SearchFollowGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
                SearchFollowGAData.setScreenClass("/memberyc/follow/search/house/list");
                SearchFollowGAData.setEventCategory("app_memberyc_center_event");
                SearchFollowGAData.setBlockName("app_followsearch_houselist_floatright");
                SearchFollowGAData.setTerm("\u4f9d\u6210\u4ea4\u7e3d\u50f9 \u4f4e-\u9ad8");
                FirebaseEventUtils.logClick(getActivity(), SearchFollowGAData);
            }
            mCurrentSortingSequence = 14;
        } else if (i == R.id.menu_sorting_deal_price_descend) {
            //user click on sorting button 類型(分兩頁)(依成交總價(高到低排序))
            if("MyNotificationFragment".equals(from)){
                GA4RecordDataFormat MyNotificationGAData = new GA4RecordDataFormat();
                MyNotificationGAData.setEventName("click_filter");
                MyNotificationGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
                MyNotificationGAData.setScreenClass("/memberyc/notify/house/list");
                MyNotificationGAData.setEventCategory("app_memberyc_notify_event");
                MyNotificationGAData.setBlockName("app_notifylist_house_floatright");
                MyNotificationGAData.setTerm("\u4f9d\u6210\u4ea4\u7e3d\u50f9 \u9ad8-\u4f4e");
                FirebaseEventUtils.logClick(getActivity(), MyNotificationGAData);
            }else if("SearchFollowFragment".equals(from)){
                GA4RecordDataFormat SearchFollowGAData = new GA4RecordDataFormat();
                SearchFollowGAData.setEventName("click_float");
                SearchFollowGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
                SearchFollowGAData.setScreenClass("/memberyc/follow/search/house/list");
                SearchFollowGAData.setEventCategory("app_memberyc_center_event");
                SearchFollowGAData.setBlockName("app_followsearch_houselist_floatright");
                SearchFollowGAData.setTerm("\u4f9d\u6210\u4ea4\u7e3d\u50f9 \u9ad8-\u4f4e");
                FirebaseEventUtils.logClick(getActivity(), SearchFollowGAData);
            }
            mCurrentSortingSequence = 15;
        } else if (i == R.id.menu_sorting_deal_date_ascend) {
            //user click on sorting button 類型(分兩頁)(依成交年月(舊到新排序))
            if("MyNotificationFragment".equals(from)){
                GA4RecordDataFormat MyNotificationGAData = new GA4RecordDataFormat();
                MyNotificationGAData.setEventName("click_filter");
                MyNotificationGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
                MyNotificationGAData.setScreenClass("/memberyc/notify/house/list");
                MyNotificationGAData.setEventCategory("app_memberyc_notify_event");
                MyNotificationGAData.setBlockName("app_notifylist_house_floatright");
                MyNotificationGAData.setTerm("\u4f9d\u6210\u4ea4\u5e74\u6708 \u820a-\u65b0");
                FirebaseEventUtils.logClick(getActivity(), MyNotificationGAData);
            }else if("SearchFollowFragment".equals(from)){
                GA4RecordDataFormat SearchFollowGAData = new GA4RecordDataFormat();
                SearchFollowGAData.setEventName("click_float");
                SearchFollowGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
                SearchFollowGAData.setScreenClass("/memberyc/follow/search/house/list");
                SearchFollowGAData.setEventCategory("app_memberyc_center_event");
                SearchFollowGAData.setBlockName("app_followsearch_houselist_floatright");
                SearchFollowGAData.setTerm("\u4f9d\u6210\u4ea4\u5e74\u6708 \u820a-\u65b0");
                FirebaseEventUtils.logClick(getActivity(), SearchFollowGAData);
            }
            // Deal-date ascending is 17 and descending is 16, so the codes do not follow menu
            // order. Descending matches the deal-market default.
            mCurrentSortingSequence = 17;
        } else if (i == R.id.menu_sorting_deal_date_descend) {
            //user click on sorting button 類型(分兩頁)(依成交年月(新到舊排序))
            if("MyNotificationFragment".equals(from)){
                GA4RecordDataFormat MyNotificationGAData = new GA4RecordDataFormat();
                MyNotificationGAData.setEventName("click_filter");
                MyNotificationGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
                MyNotificationGAData.setScreenClass("/memberyc/notify/house/list");
                MyNotificationGAData.setEventCategory("app_memberyc_notify_event");
                MyNotificationGAData.setBlockName("app_notifylist_house_floatright");
                MyNotificationGAData.setTerm("\u4f9d\u6210\u4ea4\u5e74\u6708 \u65b0-\u820a");
                FirebaseEventUtils.logClick(getActivity(), MyNotificationGAData);
            }else if("SearchFollowFragment".equals(from)){
                GA4RecordDataFormat SearchFollowGAData = new GA4RecordDataFormat();
                SearchFollowGAData.setEventName("click_float");
                SearchFollowGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
                SearchFollowGAData.setScreenClass("/memberyc/follow/search/house/list");
                SearchFollowGAData.setEventCategory("app_memberyc_center_event");
                SearchFollowGAData.setBlockName("app_followsearch_houselist_floatright");
                SearchFollowGAData.setTerm("\u4f9d\u6210\u4ea4\u5e74\u6708 \u65b0-\u820a");
                FirebaseEventUtils.logClick(getActivity(), SearchFollowGAData);
            }
            mCurrentSortingSequence = 16;
        } else if (i == R.id.menu_sorting_house_age_ascend) {
            //user click on sorting button 類型(分兩頁)(依屋齡(小到大排序))
            if("MyNotificationFragment".equals(from)){
                GA4RecordDataFormat MyNotificationGAData = new GA4RecordDataFormat();
                MyNotificationGAData.setEventName("click_filter");
                MyNotificationGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
                MyNotificationGAData.setScreenClass("/memberyc/notify/house/list");
                MyNotificationGAData.setEventCategory("app_memberyc_notify_event");
                MyNotificationGAData.setBlockName("app_notifylist_house_floatright");
                MyNotificationGAData.setTerm("\u4f9d\u5c4b\u9f61 \u5c0f-\u5927");
                FirebaseEventUtils.logClick(getActivity(), MyNotificationGAData);
            }else if("SearchFollowFragment".equals(from)){
                GA4RecordDataFormat SearchFollowGAData = new GA4RecordDataFormat();
                SearchFollowGAData.setEventName("click_float");
                SearchFollowGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
                SearchFollowGAData.setScreenClass("/memberyc/follow/search/house/list");
                SearchFollowGAData.setEventCategory("app_memberyc_center_event");
                SearchFollowGAData.setBlockName("app_followsearch_houselist_floatright");
                SearchFollowGAData.setTerm("\u4f9d\u5c4b\u9f61 \u5c0f-\u5927");
                FirebaseEventUtils.logClick(getActivity(), SearchFollowGAData);
            }
            mCurrentSortingSequence = 18;
        } else if (i == R.id.menu_sorting_house_age_descend) {
            //user click on sorting button 類型(分兩頁)(依屋齡(大到小排序))
            if("MyNotificationFragment".equals(from)){
                GA4RecordDataFormat MyNotificationGAData = new GA4RecordDataFormat();
                MyNotificationGAData.setEventName("click_filter");
                MyNotificationGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
                MyNotificationGAData.setScreenClass("/memberyc/notify/house/list");
                MyNotificationGAData.setEventCategory("app_memberyc_notify_event");
                MyNotificationGAData.setBlockName("app_notifylist_house_floatright");
                MyNotificationGAData.setTerm("\u4f9d\u5c4b\u9f61 \u5927-\u5c0f");
                FirebaseEventUtils.logClick(getActivity(), MyNotificationGAData);
            }else if("SearchFollowFragment".equals(from)){
                GA4RecordDataFormat SearchFollowGAData = new GA4RecordDataFormat();
                SearchFollowGAData.setEventName("click_float");
                SearchFollowGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
                SearchFollowGAData.setScreenClass("/memberyc/follow/search/house/list");
                SearchFollowGAData.setEventCategory("app_memberyc_center_event");
                SearchFollowGAData.setBlockName("app_followsearch_houselist_floatright");
                SearchFollowGAData.setTerm("\u4f9d\u5c4b\u9f61 \u5927-\u5c0f");
                FirebaseEventUtils.logClick(getActivity(), SearchFollowGAData);
            }
            mCurrentSortingSequence = 19;
        } else if (i == R.id.menu_buylist_sorting_default) {
            //user click on sorting button 類型(不分頁)(預設)
            mTracker.send(new HitBuilders.EventBuilder().setCategory("buy").setAction("tap").setLabel("buy_listing_sort_default").build());
            // The unpaged default sort sends only a tracker hit with label
            // buy_listing_sort_default, and no GA4 event, whatever the caller.
            mCurrentSortingSequence = 1;
        } else if (i == R.id.menu_sorting_total_price_descend) {
            //user click on sorting button 類型(分兩頁)(依總價(高到低排序))
            if("MyNotificationFragment".equals(from)){
                GA4RecordDataFormat MyNotificationGAData = new GA4RecordDataFormat();
                MyNotificationGAData.setEventName("click_filter");
                MyNotificationGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
                MyNotificationGAData.setScreenClass("/memberyc/notify/house/list");
                MyNotificationGAData.setEventCategory("app_memberyc_notify_event");
                MyNotificationGAData.setBlockName("app_notifylist_house_floatright");
                MyNotificationGAData.setTerm("\u4f9d\u7e3d\u50f9 \u9ad8-\u4f4e");
                FirebaseEventUtils.logClick(getActivity(), MyNotificationGAData);
            }else if("SearchFollowFragment".equals(from)){
                GA4RecordDataFormat SearchFollowGAData = new GA4RecordDataFormat();
                SearchFollowGAData.setEventName("click_float");
                SearchFollowGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
                SearchFollowGAData.setScreenClass("/memberyc/follow/search/house/list");
                SearchFollowGAData.setEventCategory("app_memberyc_center_event");
                SearchFollowGAData.setBlockName("app_followsearch_houselist_floatright");
                SearchFollowGAData.setTerm("\u4f9d\u7e3d\u50f9 \u9ad8-\u4f4e");
                FirebaseEventUtils.logClick(getActivity(), SearchFollowGAData);
            }
            // Codes set by this method are 1 to 7 and 9 to 19, with 8 never used. A code is stored
            // whichever list type is active.
            mCurrentSortingSequence = 2;
        } else if (i == R.id.menu_sorting_total_price_ascend) {
            //user click on sorting button 類型(分兩頁)(依總價(低到高排序))
            if("MyNotificationFragment".equals(from)){
                GA4RecordDataFormat MyNotificationGAData = new GA4RecordDataFormat();
                MyNotificationGAData.setEventName("click_filter");
                MyNotificationGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
                MyNotificationGAData.setScreenClass("/memberyc/notify/house/list");
                MyNotificationGAData.setEventCategory("app_memberyc_notify_event");
                MyNotificationGAData.setBlockName("app_notifylist_house_floatright");
                MyNotificationGAData.setTerm("\u4f9d\u7e3d\u50f9 \u4f4e-\u9ad8");
                FirebaseEventUtils.logClick(getActivity(), MyNotificationGAData);
            }else if("SearchFollowFragment".equals(from)){
                GA4RecordDataFormat SearchFollowGAData = new GA4RecordDataFormat();
                SearchFollowGAData.setEventName("click_float");
                SearchFollowGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
                SearchFollowGAData.setScreenClass("/memberyc/follow/search/house/list");
                SearchFollowGAData.setEventCategory("app_memberyc_center_event");
                SearchFollowGAData.setBlockName("app_followsearch_houselist_floatright");
                SearchFollowGAData.setTerm("\u4f9d\u7e3d\u50f9 \u4f4e-\u9ad8");
                FirebaseEventUtils.logClick(getActivity(), SearchFollowGAData);
            }
            mCurrentSortingSequence = 3;
        } else if (i == R.id.menu_sorting_pin_descend) {
            //user click on sorting button 類型(分兩頁)(依坪數(高到低排序))
            if("MyNotificationFragment".equals(from)){
                GA4RecordDataFormat MyNotificationGAData = new GA4RecordDataFormat();
                MyNotificationGAData.setEventName("click_filter");
                MyNotificationGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
                MyNotificationGAData.setScreenClass("/memberyc/notify/house/list");
                MyNotificationGAData.setEventCategory("app_memberyc_notify_event");
                MyNotificationGAData.setBlockName("app_notifylist_house_floatright");
                MyNotificationGAData.setTerm("\u4f9d\u576a\u6578 \u9ad8-\u4f4e");
                FirebaseEventUtils.logClick(getActivity(), MyNotificationGAData);
            }else if("SearchFollowFragment".equals(from)){
                GA4RecordDataFormat SearchFollowGAData = new GA4RecordDataFormat();
                SearchFollowGAData.setEventName("click_float");
                SearchFollowGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
                SearchFollowGAData.setScreenClass("/memberyc/follow/search/house/list");
                SearchFollowGAData.setEventCategory("app_memberyc_center_event");
                SearchFollowGAData.setBlockName("app_followsearch_houselist_floatright");
                SearchFollowGAData.setTerm("\u4f9d\u576a\u6578 \u9ad8-\u4f4e");
                FirebaseEventUtils.logClick(getActivity(), SearchFollowGAData);
            }
            mCurrentSortingSequence = 4;
        } else if (i == R.id.menu_sorting_pin_ascend) {
            //user click on sorting button 類型(分兩頁)(依坪數(低到高排序))
            if("MyNotificationFragment".equals(from)){
                GA4RecordDataFormat MyNotificationGAData = new GA4RecordDataFormat();
                MyNotificationGAData.setEventName("click_filter");
                MyNotificationGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
                MyNotificationGAData.setScreenClass("/memberyc/notify/house/list");
                MyNotificationGAData.setEventCategory("app_memberyc_notify_event");
                MyNotificationGAData.setBlockName("app_notifylist_house_floatright");
                MyNotificationGAData.setTerm("\u4f9d\u576a\u6578 \u4f4e-\u9ad8");
                FirebaseEventUtils.logClick(getActivity(), MyNotificationGAData);
            }else if("SearchFollowFragment".equals(from)){
                GA4RecordDataFormat SearchFollowGAData = new GA4RecordDataFormat();
                SearchFollowGAData.setEventName("click_float");
                SearchFollowGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
                SearchFollowGAData.setScreenClass("/memberyc/follow/search/house/list");
                SearchFollowGAData.setEventCategory("app_memberyc_center_event");
                SearchFollowGAData.setBlockName("app_followsearch_houselist_floatright");
                SearchFollowGAData.setTerm("\u4f9d\u576a\u6578 \u4f4e-\u9ad8");
                FirebaseEventUtils.logClick(getActivity(), SearchFollowGAData);
            }
            mCurrentSortingSequence = 5;
        } else if (i == R.id.menu_sorting_ha_descend) {
            //user click on sorting button 類型(分兩頁)(依屋齡(高到低排序))
            if("MyNotificationFragment".equals(from)){
                GA4RecordDataFormat MyNotificationGAData = new GA4RecordDataFormat();
                MyNotificationGAData.setEventName("click_filter");
                MyNotificationGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
                MyNotificationGAData.setScreenClass("/memberyc/notify/house/list");
                MyNotificationGAData.setEventCategory("app_memberyc_notify_event");
                MyNotificationGAData.setBlockName("app_notifylist_house_floatright");
                MyNotificationGAData.setTerm("\u4f9d\u5c4b\u9f61 \u9ad8-\u4f4e");
                FirebaseEventUtils.logClick(getActivity(), MyNotificationGAData);
            }else if("SearchFollowFragment".equals(from)){
                GA4RecordDataFormat SearchFollowGAData = new GA4RecordDataFormat();
                SearchFollowGAData.setEventName("click_float");
                SearchFollowGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
                SearchFollowGAData.setScreenClass("/memberyc/follow/search/house/list");
                SearchFollowGAData.setEventCategory("app_memberyc_center_event");
                SearchFollowGAData.setBlockName("app_followsearch_houselist_floatright");
                SearchFollowGAData.setTerm("\u4f9d\u5c4b\u9f61 \u9ad8-\u4f4e");
                FirebaseEventUtils.logClick(getActivity(), SearchFollowGAData);
            }
            mCurrentSortingSequence = 6;
        } else if (i == R.id.menu_sorting_ha_ascend) {
            //user click on sorting button 類型(分兩頁)(依屋齡(低到高排序))
            if("MyNotificationFragment".equals(from)){
                GA4RecordDataFormat MyNotificationGAData = new GA4RecordDataFormat();
                MyNotificationGAData.setEventName("click_filter");
                MyNotificationGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
                MyNotificationGAData.setScreenClass("/memberyc/notify/house/list");
                MyNotificationGAData.setEventCategory("app_memberyc_notify_event");
                MyNotificationGAData.setBlockName("app_notifylist_house_floatright");
                MyNotificationGAData.setTerm("\u4f9d\u5c4b\u9f61 \u4f4e-\u9ad8");
                FirebaseEventUtils.logClick(getActivity(), MyNotificationGAData);
            }else if("SearchFollowFragment".equals(from)){
                GA4RecordDataFormat SearchFollowGAData = new GA4RecordDataFormat();
                SearchFollowGAData.setEventName("click_float");
                SearchFollowGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
                SearchFollowGAData.setScreenClass("/memberyc/follow/search/house/list");
                SearchFollowGAData.setEventCategory("app_memberyc_center_event");
                SearchFollowGAData.setBlockName("app_followsearch_houselist_floatright");
                SearchFollowGAData.setTerm("\u4f9d\u5c4b\u9f61 \u4f4e-\u9ad8");
                FirebaseEventUtils.logClick(getActivity(), SearchFollowGAData);
            }
            mCurrentSortingSequence = 7;
        } else if (i == R.id.menu_sorting_price_drop_descend) {
            //user click on sorting button 類型(分兩頁)(依降價幅度(大到小排序))
            if("MyNotificationFragment".equals(from)){
                GA4RecordDataFormat MyNotificationGAData = new GA4RecordDataFormat();
                MyNotificationGAData.setEventName("click_filter");
                MyNotificationGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
                MyNotificationGAData.setScreenClass("/memberyc/notify/house/list");
                MyNotificationGAData.setEventCategory("app_memberyc_notify_event");
                MyNotificationGAData.setBlockName("app_notifylist_house_floatright");
                MyNotificationGAData.setTerm("\u4f9d\u964d\u50f9\u5e45\u5ea6 \u5927-\u5c0f");
                FirebaseEventUtils.logClick(getActivity(), MyNotificationGAData);
            }else if("SearchFollowFragment".equals(from)){
                GA4RecordDataFormat SearchFollowGAData = new GA4RecordDataFormat();
                SearchFollowGAData.setEventName("click_float");
                SearchFollowGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
                SearchFollowGAData.setScreenClass("/memberyc/follow/search/house/list");
                SearchFollowGAData.setEventCategory("app_memberyc_center_event");
                SearchFollowGAData.setBlockName("app_followsearch_houselist_floatright");
                SearchFollowGAData.setTerm("\u4f9d\u964d\u50f9\u5e45\u5ea6 \u5927-\u5c0f");
                FirebaseEventUtils.logClick(getActivity(), SearchFollowGAData);
            }
            // Price-drop descending is code 9.
            mCurrentSortingSequence = 9;
        } else if (i == R.id.menu_sorting_upload_ascend) {
            //user click on sorting button 類型(分兩頁)(依上架時間(新到舊排序))
            if("MyNotificationFragment".equals(from)){
                GA4RecordDataFormat MyNotificationGAData = new GA4RecordDataFormat();
                MyNotificationGAData.setEventName("click_filter");
                MyNotificationGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
                MyNotificationGAData.setScreenClass("/memberyc/notify/house/list");
                MyNotificationGAData.setEventCategory("app_memberyc_notify_event");
                MyNotificationGAData.setBlockName("app_notifylist_house_floatright");
                MyNotificationGAData.setTerm("\u4f9d\u4e0a\u67b6\u6642\u9593 \u65b0-\u820a");
                FirebaseEventUtils.logClick(getActivity(), MyNotificationGAData);
            }else if("SearchFollowFragment".equals(from)){
                GA4RecordDataFormat SearchFollowGAData = new GA4RecordDataFormat();
                SearchFollowGAData.setEventName("click_float");
                SearchFollowGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
                SearchFollowGAData.setScreenClass("/memberyc/follow/search/house/list");
                SearchFollowGAData.setEventCategory("app_memberyc_center_event");
                SearchFollowGAData.setBlockName("app_followsearch_houselist_floatright");
                SearchFollowGAData.setTerm("\u4f9d\u4e0a\u67b6\u6642\u9593 \u65b0-\u820a");
                FirebaseEventUtils.logClick(getActivity(), SearchFollowGAData);
            }
            mCurrentSortingSequence = 10;
        }

        // This reload resembles refreshList but leaves the end-of-page flag and the progress views
        // untouched. If a load is running, the new code is kept and picked up by the next request.
        if (!mState.getIsLoading()) {

            if (mRequestType == 1418) {
                // Without a view model yet, this returns before the paging adapter is touched.
                // That also skips the page reset.
                if (loLive == null)
                    return;

                loLive.clearData();
            } else {
                if (loLive == null)
                    return;

                loLive.clearDmData();
            }

            mSubPagingAdapter.stopAppending();
            mState.setCurrentLoadingPage(1);
            mSubPagingAdapter.restartAppending();
        }
    }

    // Finishes setup once the view exists. It registers with the activity view model in display
    // mode 1, records the current page name, restarts paging state, binds mState to mViewModel,
    // and builds the adapters for the request type. The observers are attached before the adapters
    // are built, and each update looks the adapter field up again.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mSubActivity.getViewModel().onFragmentShow(this);
        mSubActivity.getViewModel().getModel().setCurrentDisplayMode(1);

        Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "\u8cb7\u5c4b\u5feb\u641c-\u5217\u8868\u6a21\u5f0f");

        // mState is created here only when none exists yet. It is then always restarted at page 1
        // with end-of-page off.
        if (mState == null)
            mState = new FragmentState();

        mState.setCurrentLoadingPage(1);
        mState.setIsEndOfPage(false);

        mViewModel.bindData(mState);
        // Obtained with this fragment as the owner, so the lists belong to the fragment rather
        // than to the hosting activity.
        loLive = new ViewModelProvider(this).get(ListObjectViewModel.class);

        // Each LiveData pushes its list into its own adapter for as long as the view lifecycle
        // lasts.
        loLive.getHouseLive().observe(getViewLifecycleOwner(), list -> mBuyListAdapter.setData(list));
        loLive.getDmLive().observe(getViewLifecycleOwner(), list -> mDMListAdapter.setData(list));

        if (getActivity() != null) {

            // Only 1418 and 1424 build adapters. With any other type, such as 0 from a bundle that
            // lacks the key, the list gets no adapter and startRequestData sends nothing.
            switch (mRequestType) {
                case 1418:
                    mBuyListAdapter = new BuyListAdapter(getActivity(), true, false, from);
                    // The house list passes the ad pager adapter, and the deal list passes null in
                    // the same slot.
                    mSubPagingAdapter = new SubPagingAdapter(getActivity(), this, mViewModel, mBuyListAdapter, mAdItemAdapter, 1418, loLive);
                    mListView.setAdapter(mSubPagingAdapter);
                    break;
                case 1424:
                    mDMListAdapter = new DMListAdapter(getActivity(), false);
                    mSubPagingAdapter = new SubPagingAdapter(getActivity(), this, mViewModel, mDMListAdapter, null, 1424, loLive);
                    mListView.setAdapter(mSubPagingAdapter);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onBackPressed() {
        // Back handling is delegated to the hosting sub-activity when one is attached.
        if (mSubActivity != null)
            mSubActivity.onBackPressed();
    }

    @Override
    public void onBackStackChanged() {
        super.onBackStackChanged();

        // Re-registers with the activity view model only while the display mode is 1, the mode
        // onActivityCreated sets.
        if (mSubActivity.getViewModel().getModel().getCurrentDisplayMode() == 1)
            mSubActivity.getViewModel().onFragmentShow(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a data bundle, mRequestType keeps 1424 and both criteria stay null, so a deal
        // request would send nothing. The chosen type is also passed on to the sub-activity.
        if (getDataBundle() != null) {
            // Bundle.getInt returns 0 when the key is absent, and 0 matches neither list type.
            mRequestType = getDataBundle().getInt("BUNDLE_REQUEST_TYPE");
            mSubActivity.setRequestType(mRequestType);

            mPosHousePairingData = (PosSearchBuy) getDataBundle().getSerializable("BUNDLE_HOUSE_PAIRING");
            mPosSearchDealData = (PosDealMarket) getDataBundle().getSerializable("BUNDLE_SEARCH_DEAL");
        }

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The sort choice resets every time a new view is created.
        mCurrentSortingSequence = 0;

        View v = inflater.inflate(R.layout.content_sub_objects_list, container, false);

        mCenterView = v.findViewById(R.id.lay_center);
        mNoContentView = v.findViewById(R.id.lay_no_content);

        mSmoothProgressBar = (SmoothProgressBar) v.findViewById(R.id.smprogressbar);
        // The progress bar starts visible and is given an indeterminate drawable with a
        // decelerating interpolator.
        mSmoothProgressBar.setVisibility(View.VISIBLE);

        mSmoothProgressBar.setIndeterminateDrawable(new SmoothProgressDrawable.Builder(getActivity())
                .interpolator(new DecelerateInterpolator())
                .build()
        );

        mListView = (HandleTouchEventListView) v.findViewById(android.R.id.list);

        // The ad pager is inflated as a list header. Its adapter uses the image loader and display
        // options from the activity's view model.
        mHeaderView = View.inflate(getActivity(), R.layout.view_pager, null);
        ViewPager viewPager = (ViewPager) mHeaderView.findViewById(R.id.view_pager);
        mAdItemAdapter = new AdItemPagerAdapter(getActivity(),
                mSubActivity.getViewModel().getModel().getDisplayImageOptions(),
                mSubActivity.getViewModel().getModel().getImageLoader());
        viewPager.setAdapter(mAdItemAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The header is added here, before onActivityCreated sets the adapter. Older platform
        // versions require headers to be added before setAdapter is called.
        mListView.addHeaderView(mHeaderView);

        // Recycled rows are passed to onMovedToScrapHeap, and row taps go to onItemClick.
        mListView.setRecyclerListener(this);
        mListView.setOnItemClickListener(this);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // Sends the listing screen view to the tracker, makes the list visible, and reuses
    // onBackStackChanged to re-register with the activity view model.
    @Override
    public void onDisplayModeChange() {
        super.onDisplayModeChange();
        mTracker.setScreenName("/buy/listing_view");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        if (mListView != null) {
            mListView.setVisibility(View.VISIBLE);
        }

        onBackStackChanged();
    }

    @Override
    public void onHeaderViewNotified() {

        // Hides the loading views, drops the ad header for both list types, and then picks between
        // showing the list and showing the no-content view.
        super.onHeaderViewNotified();
        mSmoothProgressBar.setVisibility(View.GONE);
        mCenterView.setVisibility(View.GONE);

        boolean isEmptyList = false;

        switch (mRequestType) {
            case 1418:
                // The header is removed only while one is attached, so later calls skip it. Once
                // it is gone, the header count is 0 and onItemClick positions need no shift.
                if (mListView.getHeaderViewsCount() != 0)
                    mListView.removeHeaderView(mHeaderView);

                // The house adapter gets a header size of 0 once the header is gone.
                mBuyListAdapter.updateHeaderViewSize(0);

                //只有在資料已載入且筆數為0時才顯示無資料畫面
                isEmptyList = loLive != null && loLive.getHouseLive() != null && loLive.getHouseLive().getValue() != null && loLive.getHouseLive().getValue().size() == 0;

                break;
            case 1424:
                if (mListView.getHeaderViewsCount() != 0)
                    mListView.removeHeaderView(mHeaderView);

                // A null value means nothing has loaded yet and counts as not empty, so the list
                // stays visible. Only a loaded list of size 0 shows the no-content view. Any other
                // request type leaves the flag false.
                isEmptyList = loLive != null && loLive.getDmLive() != null && loLive.getDmLive().getValue() != null && loLive.getDmLive().getValue().size() == 0;
                break;
        }

        if (isEmptyList) {
            mNoContentView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mNoContentView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
    }

    /*
     * AdapterView.OnItemClickListener
     *
     * (non-Javadoc)
     * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // ListView positions include header rows. Example: with the ad header attached (count 1),
        // tapping position 3 gives item 2, and tapping the header gives -1, which returns.
        position = position - mListView.getHeaderViewsCount();

        if (position < 0)
            return;

        int viewId = view.getId();

        //點擊愛心或降價通知按鈕
        if (viewId == R.id.lay_tracking_object || viewId == R.id.img_price_alert) {

            // The two follow controls share one path, and only the label used for the success
            // toast differs between them.
            if (viewId == R.id.img_price_alert) {
                buttonType = "\u964d\u50f9\u901a\u77e5";
            } else {
                buttonType = "\u611b\u5fc3";
            }

            // Follow taps always read from mBuyListAdapter, the house adapter.
            final ListObjects obj = (ListObjects) mBuyListAdapter.getItem(position);

            if (obj == null)
                return;

            if(isLogin()) {
                // The favorite flag is flipped locally and the adapter redrawn right after the
                // request starts, so the row shows the new state at once. The outcome is reported
                // only through the FollowEvent and the toast.
                boolean isCollected = !obj.getIsFavorite();
                obj.setIsFavorite(isCollected);

                if (isCollected) {
                    requestHouseFollow("OBJECT_COLLECTION_ADD", "Create", obj.getCaseID(), obj.getCaseSID());
                } else {
                    requestHouseFollow("OBJECT_COLLECTION_DELETE", "Delete", obj.getCaseID(), obj.getCaseSID());
                }

                mBuyListAdapter.notifyDataSetChanged();
            } else {
                // When the user is logged out, the case is remembered and the login prompt is
                // shown with type 1801, which falls to the house-follow message.
                mCaseSID = obj.getCaseSID();
                loginForFollow(1801);
            }

        } else {
            // Row taps open a detail screen only in house-matching mode. Deal rows do nothing
            // here.
            if (mRequestType == 1418) {
                final ListObjects obj = (ListObjects) mBuyListAdapter.getItem(position);

                if (obj == null)
                    return;

                String caseSID = obj.getCaseSID();
                String caseName = obj.getCaseName();
                // Each item category gets a none marker when the case has no staging URL, no intro
                // video or no price drop.
                String showStagingTag = obj.isIStagingUrl() ? "\u5be6\u5883\u627e\u623f" : "none(\u9810\u8a2d)";
                String showIntroVideoTag = StringUtils.isNotBlank(obj.getIntroVideo()) ? "\u5c08\u4eba\u5c0e\u89bd" : "none(\u9810\u8a2d)";
                String casePrice = obj.getPrice();
                double downBar = obj.getDownRatio();
                String priceDown;
                // The drop ratio is scaled by 100 before formatting, so 0.05 reaches
                // priceDownRatioFormat as 5.0. A ratio of exactly 0 uses the none marker instead.
                if(downBar != 0){
                    priceDown = "\u4e0b\u964d\u5e45\u5ea6" + YCStringUtils.priceDownRatioFormat(downBar * 100);
                }else{
                    priceDown = "none(\u9810\u8a2d)";
                }

                GA4RecordDataFormat schoolGAData = new GA4RecordDataFormat();
                String term;

                // Screen, class and block names depend on the caller. For other callers, only the
                // item fields set below go into the logged event.
                if("MyNotificationFragment".equals(from)){
                    schoolGAData.setEventName("select_item");
                    schoolGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
                    schoolGAData.setScreenClass("/memberyc/notify/house/list");
                    schoolGAData.setEventCategory("app_memberyc_notify_event");
                    schoolGAData.setBlockName("app_notifylist_houselist");
                    term = "notifylist_house";
                    schoolGAData.setTerm(term);
                }else if("SearchFollowFragment".equals(from)){
                    schoolGAData.setEventName("select_item");
                    schoolGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
                    schoolGAData.setScreenClass("/memberyc/follow/search/house/list");
                    schoolGAData.setEventCategory("app_memberyc_center_event");
                    schoolGAData.setBlockName("app_followsearch_houselist");
                    term = "notifylist_house";
                    schoolGAData.setTerm(term);
                }

                schoolGAData.setItemId(caseSID);
                schoolGAData.setItemName(caseName);
                schoolGAData.setItemCategory(priceDown);
                schoolGAData.setItemCategory2(showStagingTag);
                schoolGAData.setItemCategory3(showIntroVideoTag);
                schoolGAData.setItemCategory4("none(\u9810\u8a2d)");
                schoolGAData.setItemCategory5("none(\u9810\u8a2d)");
                schoolGAData.setItemListId("app_buydetail_bottom");
                schoolGAData.setItemListName("app_buydetail_bottom");
                schoolGAData.setItemPrice(casePrice);
                schoolGAData.setItemQuantity("1");

                FirebaseEventUtils.logClick(getActivity(), schoolGAData);

                // The detail screen receives fragment tag 2, the PosDetail built for this
                // position, and the case name as its title. refreshOnReturn is set before starting
                // it, so the list reloads when the user comes back.
                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), SubActivity.class);

                    Bundle bundle = new Bundle();
                    bundle.putInt("BUNDLE_FRAG_TAG", 2);
                    bundle.putSerializable("BUYLIST_COORDINATE", organizePosDetailObj(position));
                    bundle.putString("BUNDLE_SUBACITVITY_TITLE", obj.getCaseName());

                    intent.putExtras(bundle);

                    refreshOnReturn = true;
                    getActivity().startActivity(intent);
                }
            }
        }
    }

    /*
     * AbsListView.RecyclerListener
     *
     * (non-Javadoc)
     * @see android.widget.AbsListView.RecyclerListener#onMovedToScrapHeap(android.view.View)
     */
    @Override
    public void onMovedToScrapHeap(View view) {
        // Runs when a row moves to the recycler's scrap heap. The thumbnail's bitmap and drawable
        // are set to null, so the scrapped row no longer holds the old image.
        ImageView hImageView = (ImageView) view.findViewById(R.id.img_thumb);

        if (hImageView != null && hImageView.getDrawable() != null) {
            Bitmap bm = ((BitmapDrawable) hImageView.getDrawable()).getBitmap();
            if (bm != null && bm.isRecycled())
                bm.recycle();

            hImageView.setImageBitmap(null);
            hImageView.setImageDrawable(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        //每次回到此頁面時記錄瀏覽頁面資訊到 GA 上
        if ("MyNotificationFragment".equals(from)) {
            // A screen view is logged on every resume, including the first, for the two known
            // callers only.
            GA4RecordDataFormat MyNotificationGAData = new GA4RecordDataFormat();
            MyNotificationGAData.setEventName("screen_view");
            MyNotificationGAData.setScreenName("\u6703\u54e1 | \u901a\u77e5 | \u8cb7\u5c4b\u5217\u8868");
            MyNotificationGAData.setScreenClass("/memberyc/notify/house/list");
            MyNotificationGAData.setEventCategory("app_memberyc_notify_event");
            FirebaseEventUtils.logClick(getActivity(), MyNotificationGAData);
        } else if ("SearchFollowFragment".equals(from)) {
            GA4RecordDataFormat SearchFollowGAData = new GA4RecordDataFormat();
            SearchFollowGAData.setEventName("screen_view");
            SearchFollowGAData.setScreenName("\u6703\u54e1 | \u641c\u5c0b\u8ffd\u8e64 | \u8cb7\u5c4b\u689d\u4ef6");
            SearchFollowGAData.setScreenClass("/memberyc/follow/search/house/list");
            SearchFollowGAData.setEventCategory("app_memberyc_center_event");
            FirebaseEventUtils.logClick(getActivity(), SearchFollowGAData);
        }

        // The flag is cleared before refreshing, so one return from the detail screen triggers one
        // refresh. If refreshList finds a load running, nothing reloads, and the flag is already
        // gone by then.
        if (refreshOnReturn) {
            refreshOnReturn = false;
            refreshList();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void startRequestData() {
        // Entry point for fetching the current page. When the base method throws
        // ConnectionException, no request is sent. Otherwise the request type picks the search,
        // and any other type sends nothing.
        try {
            super.startRequestData();
        } catch (ConnectionException e) {
            return;
        }

        switch (mRequestType) {
            case 1418:
                requestHousePairingData();
                break;
            case 1424:
                requestSearchDealData();
                break;

            default:
                break;
        }

    }

}
