/*
 * Shows the signed-in member's followed houses as a paged list and lets them open, annotate,
 * message about or delete each one. onResume resets the 1-based inclusive row range (mStart..mEnd)
 * to the first page and calls startRequestData, which asks the server for that range. On success
 * it appends the rows to mDataList and moves the range forward until the server total is reached.
 * The progress bar doubles as a busy flag: a scroll at the bottom loads the next page only while
 * it is hidden. Taps, long presses and dialog callbacks each send their own request and update the
 * adapter only on success.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.adapter.HouseFollowAdapter;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.YcLog;
import com.android.yungching.data.api.member.objects.HouseFollow;
import com.android.yungching.data.api.member.request.PosHouseFollow;
import com.android.yungching.data.api.member.request.PosHouseOff;
import com.android.yungching.data.api.member.request.PosMemo;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.member.response.ResHouseFollowData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.PosBase;
import com.android.yungching.data.api.wapi.request.PosLeaveMsg;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.progressbar.SmoothProgressBar;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FacebookEventUtils;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.viewmodel.DialogEvent;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 物件追蹤
 */
@SuppressLint("HardwareIds")
public class HouseFollowFragment extends BaseMVVMFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, DialogEvent {
    private static final String TAG = HouseFollowFragment.class.getSimpleName();

    private LinearLayout mNoDataLayout;
    private TextView mNoDataText;
    private Button mNoDataBtn;
    private HouseFollowAdapter mAdapter;
    private ListView mListView;
    private RelativeLayout mComment;
    /**
     * Every row loaded so far across pages, in display order; it is handed to the adapter and
     * click positions index straight into it.
     */
    private List<HouseFollow> mDataList;

    /**
     * Case id of the row whose leave-message button was last tapped; read again when the message
     * request succeeds, to log events.
     */
    private String mLeaveMsgCaseId = "";
    private String mLeaveMsgPrice = "";
    /**
     * Phone number taken from the last submitted leave-message request, used only for event
     * logging on success.
     */
    private String mLeaveMsgPhone = "";
    /**
     * Cleared once the loaded range reaches the server total, so the scroll listener stops asking
     * for more pages.
     */
    private boolean needLoadMore = true;
    /**
     * Page size: each request asks for at most this many rows.
     */
    private int mPageCount = 25;
    /**
     * Server-reported total number of followed houses, decremented locally after each successful
     * delete.
     */
    private int mTotal = 25;
    /**
     * mStart and mEnd form the 1-based inclusive row range of the next request; with a total of 60
     * the ranges run 1..25, then 26..50, then 51..60.
     */
    private int mStart = 1;
    private int mEnd = 25;
    /**
     * When true, onResume skips the reload so the list keeps its rows and position.
     */
    private boolean backFormDetail = false;

    @Override
    public void onLocationSelected(String countryID, String locationName) {}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Sets the action bar from the view model's current request type.
        mMainActivity.getViewModel().setActionBarStatus(mMainActivity, mMainActivity.getViewModel().getModel().getCurrentRequestType());
        // A fresh state is created only when none exists, so a restored state is kept and then
        // bound to the view model.
        if (mState == null) {
            mState = new FragmentState();
        }
        mViewModel.bindData(mState);
        // mDataList is first created here, so click handlers and request callbacks depend on this
        // having run.
        mDataList = new ArrayList<>();
        // The adapter is built only when onCreateView has already produced the list view and an
        // activity is attached.
        if (mListView != null && getActivity() != null) {
            mAdapter = new HouseFollowAdapter((MainActivity) getActivity(), mTracker);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mMainActivity != null) {
            // Tells the main view model this fragment is now shown before the layout is inflated.
            mMainActivity.getViewModel().onFragmentShow(this);
        }
        View rootView = inflater.inflate(R.layout.content_house_follow, container, false);
        mNoDataLayout = (LinearLayout) rootView.findViewById(R.id.lay_no_data);
        mNoDataText = (TextView) rootView.findViewById(R.id.no_data_text);
        mNoDataBtn = (Button) rootView.findViewById(R.id.no_data_btn);


        // The comment footer is inflated unattached, because the root view has no parent yet;
        // startRequestData adds it to the list only after the last page has loaded.
        mComment = (RelativeLayout) inflater.inflate(R.layout.view_member_comment, (ViewGroup) rootView.getParent(), false);
        TextView tvComment = mComment.findViewById(R.id.txt_comment);
        tvComment.setText(getString(R.string.comment_house_follow));

        // The progress bar starts hidden; its visibility is also what the scroll listener checks
        // to avoid overlapping page requests.
        mSmoothProgressBar = (SmoothProgressBar) rootView.findViewById(R.id.smprogressbar);
        mSmoothProgressBar.setVisibility(View.GONE);
        mSmoothProgressBar.setIndeterminateDrawable(new SmoothProgressDrawable.Builder(mMainActivity)
                .interpolator(new DecelerateInterpolator()).build());
        mListView = (ListView) rootView.findViewById(android.R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.setItemsCanFocus(true);
        // The no-data layout becomes the list's empty view; its text and button are set in
        // setupEmptyView.
        mListView.setEmptyView(mNoDataLayout);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                //閒置狀態下，最後一個條目正顯示且其底部已到達ListView底部時，才載入下一頁
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && absListView.getLastVisiblePosition() == (absListView.getAdapter().getCount()) - 1
                        && absListView.getChildAt(absListView.getChildCount() - 1).getBottom() <= absListView.getHeight()
                        && needLoadMore && mSmoothProgressBar.getVisibility() == View.GONE) {
                    // needLoadMore blocks requests past the last page, and the progress-bar check
                    // blocks a second request while one is still in flight.
                    startRequestData();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mAdapter) {
            // Frees the images the adapter holds for its rows when the view is destroyed.
            mAdapter.clearDisplayImages();
        }
    }

    @Override
    public void onGridItemClick(AdapterView<?> av, View v, int position, long id) {
        // not implemented
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        // The bound check skips the comment footer: when it is attached its position equals
        // mDataList.size().
        if (getActivity() != null && position < mDataList.size()) {
            // The view passed in carries the leave-message button's id when that button was the
            // target; any other view opens the house.
            if (view.getId() == R.id.txt_house_follow_leave_message) {
                // Kept in a field so the later success callback in onLeaveMsgBtnClick can log
                // against this case.
                mLeaveMsgCaseId = mDataList.get(position).getCaseID();
                mLeaveMsgPrice = YCStringUtils.getPrice(mDataList.get(position).getPrice());
                HouseFollow object = mDataList.get(position);
                String item_id = "" + object.getCaseID();
                String item_name = object.getCaseName();
                String price = "" + object.getPrice();

                String item_cate_1;
                String item_cate_2 = "none(預設)";
                String item_cate_3 = "none(預設)";
                String item_cate_4 = "none(預設)";
                String item_cate_5 = "none(預設)";

                String item_list_id = "app_notifylist_followhouse";
                String item_list_name = "app_notifylist_followhouse";
                String item_qty = "1";
                String item_address_city_dist = object.getAddress();
                String item_mrt = "none(預設)";
                String item_pin = "建物_不限(預設)";
                String item_age = "屋齡_不限(預設)";
                String item_room = "房數_不限(預設)";
                String item_floor = "樓層_不限(預設)";
                String item_purpose = "用途_不限(預設)";
                String currency = "TWD";
                String value = "" + object.getPrice();

                //GA
                if(object.getDownRatio() != 0) {
                    item_cate_1 = "下降幅度" + YCStringUtils.priceDownRatioFormat(object.getDownRatio() * 100);
                } else {
                    item_cate_1 = "none(預設)";
                }
                GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
                GA4RecordDataFormat.setEventName("begin_checkout");
                GA4RecordDataFormat.setScreenName("會員 | 物件追蹤");
                GA4RecordDataFormat.setScreenClass("/memberyc/follow/house");
                GA4RecordDataFormat.setEventCategory("app_memberyc_center_event");
                GA4RecordDataFormat.setBlockName("app_notifylist_followhouse");
                GA4RecordDataFormat.setTerm("留言諮詢");
                GA4RecordDataFormat.setItemId(item_id);
                GA4RecordDataFormat.setItemName(item_name);
                GA4RecordDataFormat.setItemCategory(item_cate_1);
                GA4RecordDataFormat.setItemCategory2(item_cate_2);
                GA4RecordDataFormat.setItemCategory3(item_cate_3);
                GA4RecordDataFormat.setItemCategory4(item_cate_4);
                GA4RecordDataFormat.setItemCategory5(item_cate_5);
                GA4RecordDataFormat.setItemListId(item_list_id);
                GA4RecordDataFormat.setItemListName(item_list_name);
                GA4RecordDataFormat.setItemPrice(price);
                GA4RecordDataFormat.setItemQuantity(item_qty);
                GA4RecordDataFormat.setItemAreaCityDistrict(item_address_city_dist);
                GA4RecordDataFormat.setItemMrt(item_mrt);
                GA4RecordDataFormat.setItemPin(item_pin);
                GA4RecordDataFormat.setItemAge(item_age);
                GA4RecordDataFormat.setItemRoom(item_room);
                GA4RecordDataFormat.setItemFloor(item_floor);
                GA4RecordDataFormat.setItemPurpose(item_purpose);
                GA4RecordDataFormat.setCurrency(currency);
                GA4RecordDataFormat.setValue(value);

                FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);

                // The dialog gets this fragment as its callback, so submitting the message comes
                // back to onLeaveMsgBtnClick.
                LeaveMessageDialogFragment dialogFragment = LeaveMessageDialogFragment.newInstance(this, mDataList.get(position).getCaseID(), 0, null, null, "HouseFollowFragment");
                dialogFragment.show(getActivity().getSupportFragmentManager(), "dialog");
            } else {
                //物件追蹤 - 進入有上下架離店
                HouseFollow object = mDataList.get(position);
                String item_id = object.getCaseID();
                String item_name = object.getCaseName();
                String price = "" + object.getPrice();

                String blockName;
                String term;
                String item_list_id = "app_buymap_bottom";
                String item_list_name = "app_buymap_bottom";
                String item_qty = "1";
                String item_cate_1;
                String item_cate_2 = "none(預設)";
                String item_cate_3 = "none(預設)";
                String item_cate_4 = "none(預設)";
                String item_cate_5 = "none(預設)";

                //GA
                if(object.getDownRatio() != 0) {
                    // Same category rule as the leave-message branch: the ratio times 100 is
                    // formatted, and zero falls back to the placeholder.
                    item_cate_1 = "下降幅度" + YCStringUtils.priceDownRatioFormat(object.getDownRatio() * 100);
                } else {
                    item_cate_1 = "none(預設)";
                }
                blockName = "app_notifylist_followhouse";
                term = "notifylist_offshelve";
                GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
                GA4RecordDataFormat.setEventName("select_item");
                GA4RecordDataFormat.setScreenName("會員 | 物件追蹤");
                GA4RecordDataFormat.setScreenClass("/memberyc/follow/house");
                GA4RecordDataFormat.setEventCategory("app_memberyc_center_event");
                GA4RecordDataFormat.setBlockName(blockName);
                GA4RecordDataFormat.setTerm(term);
                GA4RecordDataFormat.setItemId(item_id);
                GA4RecordDataFormat.setItemName(item_name);
                GA4RecordDataFormat.setItemCategory(item_cate_1);
                GA4RecordDataFormat.setItemCategory2(item_cate_2);
                GA4RecordDataFormat.setItemCategory3(item_cate_3);
                GA4RecordDataFormat.setItemCategory4(item_cate_4);
                GA4RecordDataFormat.setItemCategory5(item_cate_5);
                GA4RecordDataFormat.setItemListId(item_list_id);
                GA4RecordDataFormat.setItemListName(item_list_name);
                GA4RecordDataFormat.setItemPrice(price);
                GA4RecordDataFormat.setItemQuantity(item_qty);
                FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);

                // Case status 1 opens the detail page with a coordinate object built from the case
                // id; any other status opens the off-shelf page with a PosHouseOff request
                // instead.
                if (mDataList.get(position).getCaseStatus() == 1) {
                    Intent intent = new Intent(getActivity(), SubActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("BUNDLE_FRAG_TAG", 2);
                    bundle.putSerializable("BUYLIST_COORDINATE",
                            Utils.organizePosObj(getActivity(), item_id, "", "", 39));
                    bundle.putString("BUNDLE_SUBACITVITY_TITLE", mDataList.get(position).getCaseName());
                    intent.putExtras(bundle);
                    // Started from the activity, so the result for request code 20006 goes to the
                    // activity, not to this fragment.
                    getActivity().startActivityForResult(intent, 20006);
                } else {
                    Intent subInDHActivity = new Intent(getActivity(), SubActivity.class);
                    PosHouseOff posHouseOff = new PosHouseOff();
                    posHouseOff.setCaseID(mDataList.get(position).getCaseID());
                    // The device id is the stored UUID preference, with the system ANDROID_ID
                    // passed as the default; the same pattern builds every request in this class.
                    posHouseOff.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID", Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
                    posHouseOff.setOSType(1);
                    posHouseOff.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));

                    Bundle bundle = new Bundle();
                    bundle.putInt("BUNDLE_FRAG_TAG", 18);
                    bundle.putString("BUNDLE_FROM_FRAGMENT", "HouseFollowFragment");
                    bundle.putSerializable("HOUSE_OFF", posHouseOff);
                    bundle.putString("BUNDLE_SUBACITVITY_TITLE", mDataList.get(position).getCaseName());
                    subInDHActivity.putExtras(bundle);
                    getActivity().startActivityForResult(subInDHActivity, 20006);
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        final Adapter adapter = parent.getAdapter();
        // A null item (the comment footer's row) returns false, so no dialog opens and the long
        // press is not consumed.
        if (adapter.getItem(position) == null) {
            return false;
        }
        final WarningDialog dialog = new WarningDialog(mMainActivity);
        dialog.setDialogTitle(mMainActivity.getString(R.string.dialog_delete_title));
        dialog.setDialogContent(mMainActivity.getString(R.string.house_follow_delete));
        dialog.setOKBtnOnClickListener(mMainActivity.getString(R.string.dialog_delete_topic_button), v -> {
            // Deletion runs only after the user confirms; the item is looked up from the position
            // captured at long-press time.
            remove((HouseFollow) adapter.getItem(position));
            dialog.dismiss();
        });
        dialog.setCancelBtnOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return true;
    }

    @Override
    public void onLeaveMsgBtnClick(PosLeaveMsg posLeaveMsg) {
        // The bar is shown before the null check, and only the request's onCompleted hides it
        // again.
        mSmoothProgressBar.setVisibility(View.VISIBLE);
        if (posLeaveMsg != null) {
            // Records the kind of the latest request in the shared fragment state before sending
            // it.
            mState.setLastRequestCacheKey("LEAVE_MSG");
            mLeaveMsgPhone = posLeaveMsg.getPhone();
            DataProvider.getInstance().getServerAPI().leaveMessage(posLeaveMsg)
                    .enqueue(new ResponseHandler<ResBaseData>(getActivity(), getViewLifecycleOwner()) {

                        @Override
                        public void onCompleted(boolean failed, boolean isFromCache) {
                            // Runs whether the request failed or succeeded, so the busy flag is
                            // always cleared.
                            mSmoothProgressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onSuccess(ResBaseData resBaseData) {
                            SingleToast.show(getActivity(), getString(R.string.leave_message_success), Toast.LENGTH_SHORT);
                            // Facebook and Matomo events fire only when a case id was stored by a
                            // prior leave-message tap.
                            if (StringUtils.isNotBlank(mLeaveMsgCaseId)) {
                                FacebookEventUtils.leaveMessage(getActivity(), mLeaveMsgCaseId);
                                MatomoUtils.messageGo(getActivity(), mLeaveMsgCaseId, mLeaveMsgPhone, "housedetail");
                            }
                        }
                    });
        }
    }

    @Override
    public void onOKBtnClick(final String memo, int position) {
        if (getActivity() == null) {
            return;
        }
        // The SID of the row at the given position identifies which follow record the memo belongs
        // to.
        int sid = mDataList.get(position).getSID();
        mSmoothProgressBar.setVisibility(View.VISIBLE);

        PosMemo posMemo = new PosMemo();
        posMemo.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID",
                Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        posMemo.setOSType(1);
        posMemo.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
        posMemo.setSID(String.valueOf(sid));
        posMemo.setMemo(memo);
        // Memo changes use the "Update" method; other requests here use "Inquire" and "Delete".
        posMemo.setMethod("Update");

        mState.setLastRequestCacheKey("HOUSE_FOLLOW");
        DataProvider.getInstance().getServerAPI().followHouseUpdateMemo(posMemo)
                .enqueue(new ResponseHandler<ResBaseData>(getActivity(), getViewLifecycleOwner()) {
                    @Override
                    public void onCompleted(boolean failed, boolean isFromCache) {
                        mSmoothProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(ResBaseData resBaseData) {
                        // The memo is written into the adapter's current data and pushed back,
                        // rather than refetching the page.
                        List<HouseFollow> list = mAdapter.getData();
                        list.get(position).setMemo(memo);
                        mAdapter.setData(list);
                        // The memo dialog closes only on success, so after a failure it stays open
                        // with the text still entered.
                        mAdapter.dismissDialog();
                        SingleToast.show(getActivity(), getString(R.string.memo_update_success), Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Stores this screen's name as the current page in shared preferences.
        Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "物件追蹤");

        //GA
        GA4RecordDataFormat GA4RecordDataFormat = new GA4RecordDataFormat();
        GA4RecordDataFormat.setEventName("screen_view");
        GA4RecordDataFormat.setScreenName("會員 | 物件追蹤");
        GA4RecordDataFormat.setScreenClass("/memberyc/follow/house");
        GA4RecordDataFormat.setEventCategory("app_memberyc_center_event");
        FirebaseEventUtils.logClick(getActivity(), GA4RecordDataFormat);

        // Hidden until a load succeeds or the user is found to be logged out, so the empty message
        // does not flash during loading.
        mNoDataLayout.setVisibility(View.GONE);
        // A normal resume reloads from the first page; after backFromDetail the current list is
        // kept.
        if (!backFormDetail) {
            mStart = 1;
            mEnd = mPageCount;
            startRequestData();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void startRequestData() {
        // Shown first so the scroll listener cannot start a second request while this one runs.
        mSmoothProgressBar.setVisibility(View.VISIBLE);
        try {
            // The base class may throw ConnectionException; the bar is then hidden and no request
            // is made.
            super.startRequestData();
        } catch (ConnectionException e) {
            mSmoothProgressBar.setVisibility(View.GONE);
            return;
        }
        // The footer comes off for every load and is added back only once the last page is in.
        mListView.removeFooterView(mComment);
        if (getActivity() != null) {
            // Empty-view text and button action depend on whether the user is logged in.
            setupEmptyView(getActivity());
            if (Utils.isLogin(getActivity())) {
                // The request object only collects fields; they are unpacked into separate query
                // arguments together with the current mStart..mEnd range.
                PosBase posBase = new PosHouseFollow();
                posBase.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID",
                        Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
                posBase.setOSType(1);
                posBase.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
                posBase.setMethod("Inquire");
                mState.setLastRequestCacheKey("HOUSE_FOLLOW");

                DataProvider.getInstance().getServerAPI().followHouseRow(posBase.getMethod(), posBase.getMemberToken(),
                        posBase.getDeviceUid(), posBase.getOSType(), mStart, mEnd)
                        .enqueue(new ResponseHandler<ResHouseFollowData>(getActivity(), getViewLifecycleOwner()) {
                            @Override
                            public void onCompleted(boolean failed, boolean isFromCache) {
                                mSmoothProgressBar.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSuccess(ResHouseFollowData resHouseFollowData) {
                                // Made visible here; as the list's empty view it shows only when
                                // the adapter has no rows.
                                mNoDataLayout.setVisibility(View.VISIBLE);
                                // A request starting at row 1 replaces the list; later pages
                                // append to it.
                                if (mStart == 1) {
                                    mDataList.clear();
                                }
                                mDataList.addAll(resHouseFollowData.getObjects());
                                mAdapter.setData(mDataList);
                                mTotal = resHouseFollowData.getTotal();
                                // With a total of 60 after loading rows 1..25, the next range
                                // becomes 26 to min(60, 25 + 25) = 50; when the total no longer
                                // exceeds mEnd, paging stops.
                                if (mTotal > mEnd) {
                                    needLoadMore = true;
                                    mStart = mAdapter.getData().size() + 1;
                                    mEnd = Math.min(mTotal, mAdapter.getData().size() + mPageCount);
                                } else {
                                    needLoadMore = false;
                                    // The footer is added once, and only when there is at least
                                    // one row to follow.
                                    if (mDataList.size() != 0 && mListView.getFooterViewsCount() == 0) {
                                        mListView.addFooterView(mComment);
                                    }
                                }
                            }
                        });
            } else {
                // A logged-out user gets an empty adapter, so the empty view shows the login
                // prompt set by setupEmptyView.
                mAdapter.setData(new ArrayList<>());
                mSmoothProgressBar.setVisibility(View.GONE);
                mNoDataLayout.setVisibility(View.VISIBLE);
            }
        } else {
            YcLog.e(TAG, "something wrong on startRequestData");
            mSmoothProgressBar.setVisibility(View.GONE);
        }
    }

    private void remove(final HouseFollow object) {
        mSmoothProgressBar.setVisibility(View.VISIBLE);
        // Records the latest request kind before the delete request is sent.
        mState.setLastRequestCacheKey("HOUSE_FOLLOW_REMOVE");
        PosHouseFollow posHouseFollow = new PosHouseFollow();
        posHouseFollow.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID",
                Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        posHouseFollow.setOSType(1);
        posHouseFollow.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        posHouseFollow.setDeleteSID(String.valueOf(object.getSID()));
        posHouseFollow.setReturnList(0);
        // The delete request carries the record's SID as the key of the row to delete.
        posHouseFollow.setMethod("Delete");

        DataProvider.getInstance().getServerAPI().followHouseDelete(posHouseFollow.getMethod(), posHouseFollow.getMemberToken(),
                posHouseFollow.getDeviceUid(), posHouseFollow.getOSType(), posHouseFollow.getDeleteSID(),
                posHouseFollow.getReturnList(), posHouseFollow.getCaseSID())
                .enqueue(new ResponseHandler<ResHouseFollowData>(getActivity(), getViewLifecycleOwner()) {
                    @Override
                    public void onCompleted(boolean failed, boolean isFromCache) {
                        mSmoothProgressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(ResHouseFollowData resBaseData) {
                        // The row is removed from the adapter by SID only after the server
                        // confirms the delete.
                        mAdapter.delete(object.getSID());
                        // With no rows left the comment footer is dropped as well.
                        if (mDataList.size() == 0) {
                            mListView.removeFooterView(mComment);
                        }
                        // After a delete the next range restarts right after the rows still
                        // loaded: with a total of 60 and 50 rows loaded, deleting one gives a
                        // total of 59 and, if the adapter now holds 49, a next range of 50 to 59.
                        mTotal--;
                        if (mTotal > mStart - 1) {
                            mStart = mAdapter.getData().size() + 1;
                            mEnd = Math.min(mTotal, mAdapter.getData().size() + mPageCount);
                        }
                    }
                });
    }

    @Override
    public void onDataBound(FragmentState fragmentState) {
        super.onDataBound(fragmentState);
    }

    private void setupEmptyView(Context context) {//刷新登入註冊或追看物件頁面
        // Logged-in users get a button that opens the search map; others get one that opens login.
        if (Utils.isLogin(context)) {
            mNoDataText.setText(context.getText(R.string.empty_house_follow));
            mNoDataBtn.setText(context.getText(R.string.btn_search_list));
            mNoDataBtn.setOnClickListener(view -> {
                search();
            });
        } else {
            mNoDataText.setText(context.getText(R.string.login_house_follow));
            mNoDataBtn.setText(context.getText(R.string.dialog_im_button));
            mNoDataBtn.setOnClickListener(view -> {
                login();
            });
        }
    }

    private void search() {
        if (getActivity() != null) {
            // Switches the main content to the map, then resets and refreshes the side menu.
            MainActivity main = (MainActivity) getActivity();

            // Switch to the map
            main.switchContent(MapFragment.newInstance(null), 1404, 0, 8, false);

            // reset menu
            MenuFragment menuFragment = main.getMenuFragment();
            menuFragment.resetMenuItem();
            menuFragment.updateMenuInfo();
        }
    }

    public void backFromDetail() {
        // Called from outside; makes later onResume calls keep the current list instead of
        // reloading it.
        this.backFormDetail = true;
    }

    private void login() {
        if (getActivity() != null) {
            // Logs a login source value and opens the entry screen with the LOGIN extra set.
            PrefsModule.getInstance().putLoginLog("218");
            Intent intent = new Intent(getActivity(), EntryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("LOGIN", "LOGIN");
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }
}
