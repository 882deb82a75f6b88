/*
 * Shows the signed-in member's notifications in a paged list, with a spinner that narrows the list
 * by feature type. The lifecycle callbacks build the list, spinner and swipe controller, then
 * startRequestData(int) asks the server for 20 items after the cursor mLastItemId, using the
 * current filter mFeatureId. Load type 0 replaces the shown list, type 1 appends to it, and the
 * swipe controller is told whether another page exists. Tapping an item marks it read on the
 * server and opens a screen chosen by its feature ID, and a long press deletes it after
 * confirmation. When signed out, the empty view offers login instead, and the mFromLogin and
 * mFromDeeplink flags make onResume reload on return.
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
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.yungching.activity.BuildingListActivity;
import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.adapter.FilterAdapter;
import com.android.yungching.adapter.MyNotificationAdapter;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.Constants;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.member.objects.Community;
import com.android.yungching.data.api.member.objects.House;
import com.android.yungching.data.api.member.objects.HouseCondition;
import com.android.yungching.data.api.member.objects.MyNotification;
import com.android.yungching.data.api.member.objects.QuoteCondition;
import com.android.yungching.data.api.member.request.PosHouseOff;
import com.android.yungching.data.api.member.request.PosMyNotification;
import com.android.yungching.data.api.member.response.ResMyNotificationData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.UnreadUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.view.member.MySwipeController;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Fields below are shared between the UI handlers and the asynchronous request callbacks, which
 * reach them through the static accessors further down.
 */
@SuppressLint("HardwareIds")
public class MyNotificationFragment extends BaseMVVMFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener{

    /**
     * Created in onActivityCreated only when the list view exists. Its getData() list is edited in
     * place by load-more, delete and mark-read, then handed back through setData.
     */
    private MyNotificationAdapter mAdapter;
    /**
     * Holds only the page returned by the latest inquiry, not the whole list shown in the adapter.
     */
    private List<MyNotification> mDataList;
    private Spinner mFilterSpinner;
    /**
     * Spinner labels, appended from a string array resource in onCreateView; their order matches
     * the positions handled in filter(), 0 to 6.
     */
    private List<String> mFilterList = new LinkedList<>();
    /**
     * Feature types sent with each inquiry. Only ever assigned Constants lists (here, in filter()
     * and in login()), so setupEmptyView can identify the current filter by reference.
     */
    private List<Integer> mFeatureId = Constants.FEATURE_TYPE_ALL_NOTIFICATION;
    private LinearLayout mNoDataLayout;
    private TextView mNoDataText;
    private Button mNoDataBtn;
    private ListView mListView;
    private MySwipeController mMySwipeController;
    /**
     * Paging cursor. An empty string asks for the first page; after a non-final page it holds the
     * ID of that page's last item.
     */
    private String mLastItemId = "";
    /**
     * When true, each startRequestData call opens the rating screen for mDeeplinkServiceNo, and
     * onResume reloads the list.
     */
    private boolean mFromDeeplink = false;
    /**
     * Set by login() so that the next onResume reloads once; cleared there.
     */
    private boolean mFromLogin = false;
    private String mDeeplinkServiceNo;
    private static final String BUNDLE_PARAMETER_DEEPLINK_FLAG = "BUNDLE_PARAMETER_DEEPLINK_FLAG";
    private static final String BUNDLE_PARAMETER_DEEPLINK_SERVNO = "BUNDLE_PARAMETER_DEEPLINK_SERVNO";

    /**
     * Stores the deeplink flag and service number in the arguments bundle, which onActivityCreated
     * reads back.
     */
    public static MyNotificationFragment newInstance(boolean fromDeeplink, String serviceNo) {

        MyNotificationFragment f = new MyNotificationFragment();
        Bundle args = new Bundle();
        args.putBoolean(BUNDLE_PARAMETER_DEEPLINK_FLAG, fromDeeplink);
        args.putString(BUNDLE_PARAMETER_DEEPLINK_SERVNO, serviceNo);
        f.setArguments(args);
        return f;
    }

    /**
     * If the base check throws ConnectionException, no request is sent and nothing is reported;
     * otherwise a replacing load (type 0) starts with the current cursor.
     */
    @Override
    public void startRequestData() {
        try {
            super.startRequestData();
        } catch (ConnectionException ignored) {
            return;
        }
        startRequestData(0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);

        // Missing arguments are treated as a plain, non-deeplink open with an empty service
        // number.
        if(getArguments() != null){
            Bundle args = getArguments();
            mFromDeeplink = args.getBoolean(BUNDLE_PARAMETER_DEEPLINK_FLAG, false);
            mDeeplinkServiceNo = args.getString(BUNDLE_PARAMETER_DEEPLINK_SERVNO, "");
        }else{
            mFromDeeplink = false;
            mDeeplinkServiceNo = "";
        }

        mMainActivity.getViewModel().setActionBarStatus(mMainActivity, mMainActivity.getViewModel().getModel().getCurrentRequestType());

        // The state must exist and be bound before any request, because every request writes its
        // cache key into mState.
        if (null == mState) {
            mState = new FragmentState();
        }
        mViewModel.bindData(mState);


        mDataList = new ArrayList<>();

        // Returning here leaves mAdapter null, and startRequestData also returns early without an
        // activity.
        if (getActivity() == null)
            return;

        // The views come from onCreateView, which runs before this callback; the null checks cover
        // a view that was never inflated.
        if(mListView != null) {
            mAdapter = new MyNotificationAdapter((MainActivity) getActivity());
            mListView.setAdapter(mAdapter);

            // Enable Click
            mListView.setOnItemClickListener(this);
            mListView.setOnItemLongClickListener(this);
            // The list shows mNoDataLayout by itself whenever the adapter is empty.
            mListView.setEmptyView(mNoDataLayout);
        }

        if(mFilterSpinner != null){
            FilterAdapter mFilterAdapter = new FilterAdapter(getActivity(), mFilterList);
            mFilterSpinner.setAdapter(mFilterAdapter);
            mFilterSpinner.setOnItemSelectedListener(this);
            // onItemSelected ignores a position equal to the adapter's stored selection, so this
            // call only runs filter() if that stored value differs from 0.
            mFilterSpinner.setSelection(0);
        }

        // The cursor is cleared so this load begins at the first page.
        mLastItemId = "";
        startRequestData(0);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //set current page
        if(mMainActivity != null){
            // Registers this fragment as the shown page before its view exists.
            mMainActivity.getViewModel().onFragmentShow(this);
        }

        View view = inflater.inflate(R.layout.content_my_notification, container, false);
        mNoDataLayout = view.findViewById(R.id.lay_no_data);
        mNoDataText = view.findViewById(R.id.no_data_text);
        mNoDataBtn = view.findViewById(R.id.no_data_btn);
        SwipeRefreshLayout swipeLayout = view.findViewById(R.id.lay_swipe);


        // Hidden until a request starts; startRequestData shows it and each request's onCompleted
        // hides it again.
        mSmoothProgressBar = view.findViewById(R.id.smprogressbar);
        mSmoothProgressBar.setVisibility(View.GONE);

        mSmoothProgressBar.setIndeterminateDrawable(new SmoothProgressDrawable.Builder(mMainActivity)
                .interpolator(new DecelerateInterpolator()).build());

        mListView = view.findViewById(android.R.id.list);
        mFilterSpinner = view.findViewById(R.id.spinner_my_noti);
        String[] arr = getResources().getStringArray(R.array.my_notification_type_names);
        // Appends to mFilterList, the same list object later given to FilterAdapter.
        Collections.addAll(mFilterList, arr);

        View commentView = inflater.inflate(R.layout.view_member_comment, mListView, false);
        TextView comment = commentView.findViewById(R.id.txt_comment);
        comment.setText(getString(R.string.comment_my_notification));
        View loadMore = inflater.inflate(R.layout.view_load_more, mListView, false);

        // The comment header and load-more footer are given to the controller, which calls back
        // through listener when the user pulls to refresh or scrolls to the footer.
        mMySwipeController = new MySwipeController(mListView, swipeLayout, loadMore, commentView, listener);


        //set background color
        view.setBackgroundResource(R.color.list_item_color);
        return view;
    }

    /**
     * Load-more keeps the cursor and appends (type 1); refresh clears the cursor and replaces
     * (type 0). For example, after a first page whose last ID is X, load-more sends X and receives
     * the next 20.
     */
    private MySwipeController.SwipeStartListener listener = new MySwipeController.SwipeStartListener() {
        @Override
        public void startLoadMore() {
            startRequestData(1);
        }

        @Override
        public void startRefresh() {
            mLastItemId = "";
            startRequestData(0);
        }
    };

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDataBound(FragmentState lastRequestState) {
        super.onDataBound(lastRequestState);
    }

    // Static accessors used by the anonymous request callbacks
    public static List getDataList(MyNotificationFragment fragment) {
        return fragment.mDataList;
    }

    /**
     * Takes a raw List because the server response is assigned straight into mDataList.
     */
    public static void setDataList(MyNotificationFragment fragment, List dataList) {
        fragment.mDataList = dataList;
    }

    public static MyNotificationAdapter getAdapter(MyNotificationFragment fragment) {
        return fragment.mAdapter;
    }

    public static MySwipeController getMySwipeController(MyNotificationFragment fragment) {
        return fragment.mMySwipeController;
    }

    public static void setLastItemId(MyNotificationFragment fragment, String lastItemId) {
        fragment.mLastItemId = lastItemId;
    }

    public static Spinner getFilterSpinner(MyNotificationFragment fragment) {
        return fragment.mFilterSpinner;
    }

    /**
     * load_type 0 replaces the adapter's data and 1 appends to it; any other value leaves the
     * adapter unchanged but still reports completion to the swipe controller. The server request
     * carries the current cursor and filter, and the reply updates mLastItemId for the next
     * load-more.
     */
    public void startRequestData(final int load_type) {

        if(getActivity() == null) return;

        // Runs on every call so that the empty view's text and button match the current login
        // state.
        setupEmptyView(getActivity());

        // Signed out: the list is cleared, the filter hidden and the login prompt shown, and no
        // request is made.
        if(!Utils.isLogin(getActivity())){
            mAdapter.setData(new ArrayList<>());
            mFilterSpinner.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
            return;
        }

        // mFromDeeplink is not cleared here, so each call made while it is true opens the rating
        // screen before loading.
        if(mFromDeeplink){
            goEvaluate(mDeeplinkServiceNo);
        }

        mFilterSpinner.setVisibility(View.VISIBLE);
        mSmoothProgressBar.setVisibility(View.VISIBLE);
        // Disabled for the duration of the request so the filter cannot change mid-load;
        // onCompleted enables it again.
        mFilterSpinner.setEnabled(false);

        PosMyNotification pos = new PosMyNotification();
        // The stored UUID preference is used, falling back to the platform ANDROID_ID when none is
        // saved.
        pos.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity,"PREF_KEY_UUID", Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(),Settings.Secure.ANDROID_ID)));
        pos.setOSType(1);
        pos.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity,"PREF_KEY_MEMBER_TOKEN", ""));
        // The page size; with isLastPage 0, each response is expected to hold up to this many
        // items.
        pos.setPageCount(20);
        pos.setFeatureID(mFeatureId);
        pos.setLastNoticeID(mLastItemId);
        pos.setMethod("Inquire");

        // The cache key is set on the shared state before the request; remove() and update()
        // overwrite it with their own keys.
        mState.setLastRequestCacheKey("MY_NOTIFICATION");
        DataProvider.getInstance().getServerAPI().notify(
                pos.getMethod(),
                pos.getMemberToken(),
                pos.getDeviceUid(),
                pos.getOSType(),
                pos.getPageCount(),
                pos.getLastNoticeID(),
                pos.getFeatureID(),
                true
        ).enqueue(new ResponseHandler<ResMyNotificationData>(getActivity(), getViewLifecycleOwner()) {
            @Override
            public void onSuccess(ResMyNotificationData data) {

                // mDataList now holds just this page; the adapter keeps the full accumulated list.
                MyNotificationFragment.setDataList(MyNotificationFragment.this, data.getObjects());
                boolean isLastPage = false;
                int lastPageStatus =  data.getIsLastPage();

                // A page counts as last when the server flag is non-zero or the page is empty. For
                // example, flag 0 with 20 items sets the cursor to the 20th item's ID and
                // isLastPage stays false; flag 1 clears the cursor and sets isLastPage.
                if(lastPageStatus == 0 && MyNotificationFragment.getDataList(MyNotificationFragment.this).size() != 0) {
                    MyNotification lastObject = (MyNotification) MyNotificationFragment.getDataList(MyNotificationFragment.this)
                            .get(MyNotificationFragment.getDataList(MyNotificationFragment.this).size() - 1);
                    MyNotificationFragment.setLastItemId(MyNotificationFragment.this, lastObject.getId());
                } else {
                    //is last page
                    MyNotificationFragment.setLastItemId(MyNotificationFragment.this, "");
                    isLastPage = true;
                }

                switch (load_type) {
                    case 0:
                        MyNotificationFragment.getAdapter(MyNotificationFragment.this)
                                .setData(MyNotificationFragment.getDataList(MyNotificationFragment.this));
                        break;

                    case 1:
                        // Appends to the adapter's own list object and passes that same list back,
                        // so earlier pages stay ahead of the new one.
                        List tmpList = MyNotificationFragment.getAdapter(MyNotificationFragment.this).getData();
                        tmpList.addAll(MyNotificationFragment.getDataList(MyNotificationFragment.this));
                        MyNotificationFragment.getAdapter(MyNotificationFragment.this).setData(tmpList);
                        break;
                }

                MyNotificationFragment.getMySwipeController(MyNotificationFragment.this).onFinish(load_type, isLastPage);
            }

            @Override
            public void onError(ResMyNotificationData data, String errorCode, String message, String errorDetail, boolean isLocal) {
                super.onError(data, errorCode, message, errorDetail, isLocal);
                // Passes true as isLastPage, so the controller finishes as if no further page were
                // expected.
                MyNotificationFragment.getMySwipeController(MyNotificationFragment.this).onFinish(load_type, true);
            }

            @Override
            public void onCompleted(boolean isSuccess, boolean isRepeated) {
                // Undoes the busy state set before the request; the spinner is fetched through the
                // static accessor, like the other fields the callbacks use.
                mSmoothProgressBar.setVisibility(View.GONE);
                MyNotificationFragment.getFilterSpinner(MyNotificationFragment.this).setEnabled(true);
            }
        });
    }

    /**
     * The spinner is first enabled, then disabled and reset to the first entry if signed out. The
     * button is given a search action or a login action to match the login state.
     */
    private void setupEmptyView(Context context){

        mFilterSpinner.setEnabled(true);

        if(Utils.isLogin(context)){

            mNoDataText.setText(context.getText(R.string.empty_my_notification));
            mNoDataBtn.setText(context.getText(R.string.btn_search_list));
            // Logs the click with a block name chosen by the current filter, then switches to the
            // map search.
            mNoDataBtn.setOnClickListener(v -> {
                GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
                dataFormat.setEventName("click_item");
                dataFormat.setScreenName("會員 | 通知");
                dataFormat.setScreenClass("/memberyc/notify");
                dataFormat.setEventCategory("app_memberyc_notify_event");
                dataFormat.setTerm("買屋逛逛");
                // Identity checks against the Constants lists work because mFeatureId is only ever
                // assigned one of those same list objects.
                if (mFeatureId == Constants.FEATURE_TYPE_ALL_NOTIFICATION) {
                    dataFormat.setBlockName("app_notifylist_list_全部");
                } else if (mFeatureId == Constants.FEATURE_TYPE_HOUSE) {
                    dataFormat.setBlockName("app_notifylist_list_物件");
                } else if (mFeatureId == Constants.FEATURE_TYPE_REGION) {
                    dataFormat.setBlockName("app_notifylist_list_社區");
                } else if (mFeatureId == Constants.FEATURE_TYPE_ALL_SEARCH) {
                    dataFormat.setBlockName("app_notifylist_list_搜尋條件");
                } else if (mFeatureId == Constants.FEATURE_TYPE_SCHEDULE) {
                    dataFormat.setBlockName("app_notifylist_list_行程");
                } else if (mFeatureId == Constants.FEATURE_TYPE_NOTE) {
                    dataFormat.setBlockName("app_notifylist_list_筆記");
                } else if (mFeatureId == Constants.FEATURE_TYPE_RATING) {
                    dataFormat.setBlockName("app_notifylist_list_服務評核");
                }
                FirebaseEventUtils.logClick(getActivity(), dataFormat);

                search();
            });

        }else{

            // Resetting to position 0 keeps the spinner in line with login(), which sets the
            // filter back to all notifications.
            mFilterSpinner.setEnabled(false);
            mFilterSpinner.setSelection(0);
            mNoDataText.setText(context.getText(R.string.login_my_notification));
            mNoDataBtn.setText(context.getText(R.string.dialog_im_button));
            mNoDataBtn.setOnClickListener(v-> login());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the current page name in shared preferences, then logs a screen view.
        Utils.updateSharedPreference(getActivity(),"PREF_KEY_NOW_PAGE", "我的通知列表");

        GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
        dataFormat.setEventName("screen_view");
        dataFormat.setScreenName("會員 | 通知");
        dataFormat.setScreenClass("/memberyc/notify");
        dataFormat.setEventCategory("app_memberyc_notify_event");
        FirebaseEventUtils.logClick(getActivity(), dataFormat);

        if (!Utils.isLogin(getActivity())) {
            mNoDataLayout.setVisibility(View.VISIBLE);
        } else {

            mNoDataLayout.setVisibility(View.GONE);

            // refresh data
            if (mFromDeeplink || mFromLogin) {

                mFromLogin = false;

                startRequestData(0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is null if the activity was missing when onActivityCreated ran.
        if(mAdapter != null){
            mAdapter.clearDisplayImages();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        MyNotification myNotification = (MyNotification) parent.getAdapter().getItem(position);


        // A null item ends the click with nothing logged and nothing marked read.
        if(myNotification == null){
            return;
        }

        GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
        dataFormat.setEventName("click_item");
        dataFormat.setScreenName("會員 | 通知");
        dataFormat.setScreenClass("/memberyc/notify");
        dataFormat.setEventCategory("app_memberyc_notify_event");
        dataFormat.setBlockName("app_notifylist_list");
        dataFormat.setTerm("item-notify");
        FirebaseEventUtils.logClick(getActivity(), dataFormat);

        // The item is marked read, locally and on the server, before navigating, even when its
        // feature ID matches no case below.
        update(position);

        int featureID = myNotification.getFeatureID();
        String subActivityTitle = myNotification.getTitle();

        // The feature ID picks both the payload getter and the target screen; an ID with no case
        // marks the item read but opens nothing.
        switch(featureID){

            case 1:
                House house = myNotification.getHouse();
                // Sell actions 1 and 2 share the detail screen through the fall-through; action 3
                // opens the off-market screen, and any other action does nothing.
                switch (house.getSellCaseAction()) {
                    case 1:

                    case 2:
                        goDetail(house.getCaseID(), subActivityTitle);
                        break;
                    case 3:
                        goHouseOff(house.getCaseID(), subActivityTitle);
                        break;
                }
                break;

            case 2:
                Community community = myNotification.getCommunity();
                goObjectListCommunity(community, subActivityTitle);
                break;


            case 3:
                HouseCondition houseFollow = myNotification.getHouseCondition();
                goObjectListHouse(houseFollow, subActivityTitle);
                break;

            case 4:
                QuoteCondition quoteCondition = myNotification.getQuoteCondition();
                goObjectListDeal(quoteCondition, subActivityTitle);
                break;

            case 5:
                if (myNotification.getSchedule() != null) {
                    goScheduleDetail(myNotification.getSchedule().getServiceNo());
                }
                break;

            case 6:
                if (myNotification.getNote() != null) {
                    goNoteDetail(myNotification.getNote().getCaseID());
                }
                break;

            case 7:

                if (myNotification.getEvaluate() != null) {
                    goEvaluate(myNotification.getEvaluate().getServiceNo());
                }
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is captured so that the confirm button reads the item at this position when
        // it is pressed.
        final Adapter adapter = parent.getAdapter();

        // Confirm before deleting the notification
        final WarningDialog dialog = new WarningDialog(mMainActivity);
        dialog.setDialogTitle(mMainActivity.getString(R.string.dialog_delete_title));
        dialog.setDialogContent(mMainActivity.getString(R.string.notify_delete));
        dialog.setOKBtnOnClickListener(mMainActivity.getString(R.string.dialog_delete_topic_button), v -> {
            MyNotification item = (MyNotification) adapter.getItem(position);
            // The list changes only if the server confirms the delete; see remove().
            remove(item);
            dialog.dismiss();
        });
        dialog.setCancelBtnOnClickListener(v -> dialog.dismiss());
        dialog.show();
        return true;
    }


    /**
     * Maps a spinner position to its feature list and logs the choice. A position outside 0 to 6
     * keeps the current filter, yet the list still reloads from its first page.
     */
    private void filter(int position) {
        GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
        dataFormat.setEventName("click_item");
        dataFormat.setScreenName("會員 | 通知");
        dataFormat.setScreenClass("/memberyc/notify");
        dataFormat.setEventCategory("app_memberyc_notify_event");
        dataFormat.setBlockName("app_notifylist_filter");

        switch (position) {
            case 0:
                dataFormat.setTerm("全部");
                FirebaseEventUtils.logClick(getActivity(), dataFormat);
                mFeatureId = Constants.FEATURE_TYPE_ALL_NOTIFICATION;
                break;
            case 1:
                dataFormat.setTerm("物件");
                FirebaseEventUtils.logClick(getActivity(), dataFormat);
                mFeatureId = Constants.FEATURE_TYPE_HOUSE;
                break;
            case 2:
                dataFormat.setTerm("社區");
                FirebaseEventUtils.logClick(getActivity(), dataFormat);
                mFeatureId = Constants.FEATURE_TYPE_REGION;
                break;
            case 3:
                dataFormat.setTerm("搜尋條件");
                FirebaseEventUtils.logClick(getActivity(), dataFormat);
                mFeatureId = Constants.FEATURE_TYPE_ALL_SEARCH;
                break;
            case 4:
                dataFormat.setTerm("行程");
                FirebaseEventUtils.logClick(getActivity(), dataFormat);
                mFeatureId = Constants.FEATURE_TYPE_SCHEDULE;
                break;
            case 5:
                dataFormat.setTerm("筆記");
                FirebaseEventUtils.logClick(getActivity(), dataFormat);
                mFeatureId = Constants.FEATURE_TYPE_NOTE;
                break;
            case 6:
                dataFormat.setTerm("服務評核");
                FirebaseEventUtils.logClick(getActivity(), dataFormat);
                mFeatureId = Constants.FEATURE_TYPE_RATING;
                break;
        }

        mLastItemId = "";
        startRequestData(0);
    }

    private void remove(final MyNotification myNotification) {

        // The cache key is set on the shared state before the delete request.
        mState.setLastRequestCacheKey("HOUSE_FOLLOW_REMOVE");

        PosMyNotification pos = new PosMyNotification();
        pos.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity,"PREF_KEY_UUID", Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(),Settings.Secure.ANDROID_ID)));
        pos.setOSType(1);
        pos.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity,"PREF_KEY_MEMBER_TOKEN", ""));
        pos.setDeleteID(myNotification.getId());
        pos.setMethod("Delete");

        DataProvider.getInstance().getServerAPI().notifyDelete(
                pos.getMethod(),
                pos.getMemberToken(),
                pos.getDeviceUid(),
                pos.getOSType(),
                pos.getDeleteID()
        ).enqueue(new ResponseHandler<ResMyNotificationData>(getActivity(), getViewLifecycleOwner()) {
            @Override
            public void onSuccess(ResMyNotificationData data) {
                // Removes the item from the adapter's list by equality, then hands the same list
                // back so the adapter redraws.
                List<MyNotification> list = MyNotificationFragment.getAdapter(MyNotificationFragment.this).getData();
                list.remove(myNotification);
                MyNotificationFragment.getMySwipeController(MyNotificationFragment.this).onFinishHandle();
                MyNotificationFragment.getAdapter(MyNotificationFragment.this).setData(list);
            }

            @Override
            public void onCompleted(boolean isSuccess, boolean isRepeated) {
            }
        });
    }

    /**
     * The item is marked read locally at once, then the server is told. On success the unread
     * count is requested again through UnreadUtils. The position must index the adapter's own
     * list.
     */
    private void update(int position) {

        List<MyNotification> list = mAdapter.getData();
        MyNotification info =  list.get(position);
        info.setReadStatus(1);
        mAdapter.setData(list);

        mState.setLastRequestCacheKey("MY_NOTIFICATION_UPDATE");

        PosMyNotification posMyNotice = new PosMyNotification();
        posMyNotice.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity,"PREF_KEY_UUID", Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(),Settings.Secure.ANDROID_ID)));
        posMyNotice.setOSType(1);
        posMyNotice.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity,"PREF_KEY_MEMBER_TOKEN", ""));
        posMyNotice.setNoticeID(info.getId());
        posMyNotice.setMethod("Update");

        DataProvider.getInstance().getServerAPI().notifyUpdateToRead(
                posMyNotice
        ).enqueue(new ResponseHandler<ResMyNotificationData>(getActivity(), getViewLifecycleOwner()) {
            @Override
            public void onSuccess(ResMyNotificationData data) {
                if(mMainActivity != null){
                    UnreadUtils.requestUnread(mMainActivity);
                }
            }

            @Override
            public void onCompleted(boolean isSuccess, boolean isRepeated) {
            }
        });
    }

    /**
     * Opens the house detail screen with a request object built by Utils.organizePosObj for this
     * case ID.
     */
    private void goDetail(String caseID, String title) {

        if (getActivity() == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), SubActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_FRAG_TAG", 2);
        bundle.putSerializable("BUYLIST_COORDINATE", Utils.organizePosObj(getActivity(), caseID, "","", 38));
        bundle.putString("BUNDLE_SUBACITVITY_TITLE", title);

        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Logs the login origin and flags mFromLogin so onResume reloads on return. The cursor and
     * filter are reset so that reload starts with all notifications from the first page.
     */
    private void login() {

        if (getActivity() == null) {
            return;
        }
        PrefsModule.getInstance().putLoginLog("218");
        mFromLogin = true;
        mLastItemId = "";
        mFeatureId = Constants.FEATURE_TYPE_ALL_NOTIFICATION;
        Intent intent = new Intent(getActivity(), EntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Replaces the main content with the map page, then resets and refreshes the side menu.
     */
    private void search() {
        MainActivity activity = (MainActivity) getActivity();

        if (activity == null) {
            return;
        }

        activity.switchContent(MapFragment.newInstance(null), 1404, 0,8,false);

        MenuFragment menuFragment = activity.getMenuFragment();
        menuFragment.resetMenuItem();
        menuFragment.updateMenuInfo();

    }

    /**
     * The saved search condition is passed to the list screen by its SID as a string.
     */
    private void goObjectListHouse(HouseCondition houseCondition, String title) {

        if (getActivity() == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), SubActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_FRAG_TAG", 1);
        bundle.putString("BUNDLE_FROM_FRAGMENT", "MyNotificationFragment");
        bundle.putInt("BUNDLE_REQUEST_TYPE", 1418);
        bundle.putSerializable("BUNDLE_HOUSE_PAIRING", Utils.organizeBuyListHousePairing(getActivity(), String.valueOf(houseCondition.getSID())));
        bundle.putString("BUNDLE_SUBACITVITY_TITLE", title);

        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Community type 0 and 1 open the building list with different list types, and only type 0
     * passes the title; any other type opens nothing.
     */
    private void goObjectListCommunity(Community community, String title) {
        if (getActivity() == null)
            return;
        if (community.getType() == 0) {
            //社區
            Intent intent = new Intent(getActivity(), BuildingListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_PARAMETER_BUILDING_LIST_TYPE", 3002);
            bundle.putInt("BUNDLE_PARAMETER_BUILDING_LIST_ID", community.getCommunityID());
            bundle.putString("BUNDLE_PARAMETER_FROM_ACTIVITY", "MyNotificationFragment_M01_2");
            bundle.putString("BUNDLE_SUBACITVITY_TITLE", title);

            intent.putExtras(bundle);
            startActivity(intent);
        } else if (community.getType() == 1) {
            //建案
            Intent intent = new Intent(getActivity(), BuildingListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_PARAMETER_BUILDING_LIST_TYPE", 3001);
            bundle.putString("BUNDLE_PARAMETER_FROM_ACTIVITY", "MyNotificationFragment_M01_2");
            bundle.putInt("BUNDLE_PARAMETER_BUILDING_LIST_ID", community.getCommunityID());
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Builds the deal search from the quote condition and passes the title under the building-list
     * title key.
     */
    private void goObjectListDeal(QuoteCondition quoteCondition, String title) {

        if (getActivity() == null)
            return;

        Intent intent = new Intent(getActivity(), BuildingListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_PARAMETER_BUILDING_LIST_TYPE", 3007);
        bundle.putString("BUNDLE_PARAMETER_FROM_ACTIVITY", "MyNotificationFragment_M01_3");
        bundle.putSerializable("BUNDLE_SEARCH_DEAL", Utils.organizeSearchDeal(getActivity(), quoteCondition));
        bundle.putString("BUNDLE_PARAMETER_BUILDING_LIST_TITLE", title);

        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Opens the schedule detail for the given service number.
     */
    private void goScheduleDetail(String serviceNo){

            if (getActivity() == null)
                return;

            Intent intent = new Intent(getActivity(), SubActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_FRAG_TAG", 22);
            bundle.putString("BUNDLE_SERVICE_NO", serviceNo);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
    }

    /**
     * Opens the note detail for the given case ID.
     */
    private void goNoteDetail(String caseID) {

        if (getActivity() == null)
            return;

        Intent intent = new Intent(getActivity(), SubActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_FRAG_TAG", 23);
        bundle.putString("BUNDLE_CASE_ID", caseID);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Started for result with request code 1502 on the activity, so the hosting activity, not this
     * fragment, receives the result.
     */
    private void goEvaluate(String serviceNo){

        if (getActivity() == null) {
            return;
        }

        Intent intent = new Intent(getActivity(), SubActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_FRAG_TAG", 20);
        bundle.putInt("BUNDLE_REQUEST_TYPE", 1502);
        bundle.putString("BUNDLE_SERVICE_NO", serviceNo);
        bundle.putString("BUNDLE_SUBACITVITY_TITLE", getActivity().getString(R.string.rating_title));

        intent.putExtras(bundle);
        getActivity().startActivityForResult(intent, 1502);

    }

    /**
     * Passes a ready-made off-market request, including the device UID and member token, for the
     * sub-activity to send.
     */
    private void goHouseOff(String caseId,String title) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), SubActivity.class);
        PosHouseOff pos = new PosHouseOff();
        pos.setCaseID(caseId);
        pos.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID", Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        pos.setOSType(1);
        pos.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_FRAG_TAG", 18);
        bundle.putString("BUNDLE_FROM_FRAGMENT", "MyNotificationFragment");
        bundle.putSerializable("HOUSE_OFF", pos);
        bundle.putString("BUNDLE_SUBACITVITY_TITLE", title);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Ignores events from other adapters and re-selection of the current position; otherwise it
     * logs the tap, updates the adapter's highlight and applies the filter.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (!(parent.getAdapter() instanceof FilterAdapter))
            return;
        FilterAdapter filterAdapter = (FilterAdapter) parent.getAdapter();
        if (position == filterAdapter.getSelectedPosition())
            return;

        GA4RecordDataFormat dataFormat = new GA4RecordDataFormat();
        dataFormat.setEventName("click_item");
        dataFormat.setScreenName("會員 | 通知");
        dataFormat.setScreenClass("/memberyc/notify");
        dataFormat.setEventCategory("app_memberyc_notify_event");
        dataFormat.setBlockName("app_notifylist_top");
        dataFormat.setTerm("filter");
        FirebaseEventUtils.logClick(getActivity(), dataFormat);

        filterAdapter.setSelectedPosition(position);
        filterAdapter.notifyDataSetChanged();

        // setSelectedPosition ran first, so any listener call this triggers returns at the
        // position check above.
        mFilterSpinner.setSelection(position);
        filter(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    /**
     * Lets the host set the deeplink flag after creation; onResume then reloads, and each later
     * request opens the rating screen while the flag stays true.
     */
    public void setFromDeeplink(boolean fromDeeplink){
        mFromDeeplink = fromDeeplink;
    }
}
