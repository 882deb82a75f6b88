/*
 * Shows the member's saved search conditions in a list, narrowed by a spinner filter. Views are
 * looked up in onCreateView and adapters are attached in onActivityCreated, so both must run
 * before startRequestData, which onResume calls on every resume. startRequestData either shows a
 * login prompt or sends a "Get" request built from mFeatureId and fills the adapter. Choosing a
 * spinner entry changes mFeatureId through filter and fetches again. Tapping a row opens a house
 * or deal result screen, long-pressing sends a "Delete" request, and onOKBtnClick sends a memo
 * "Update"; all three use mDataList, mAdapter and the shared progress bar.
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
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.yungching.activity.BuildingListActivity;
import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.adapter.FilterAdapter;
import com.android.yungching.adapter.search.SearchFollowAdapter;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.Constants;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.YcLog;
import com.android.yungching.data.api.member.objects.HouseCondition;
import com.android.yungching.data.api.member.objects.QuoteCondition;
import com.android.yungching.data.api.member.objects.SearchFollow;
import com.android.yungching.data.api.member.request.PosMemo;
import com.android.yungching.data.api.member.request.PosSearchFollow;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.member.response.ResSearchFollowData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.request.PosLeaveMsg;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.progressbar.SmoothProgressBar;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.viewmodel.DialogEvent;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 搜尋追蹤
 */
@SuppressLint("HardwareIds")
public class SearchFollowFragment extends BaseMVVMFragment implements
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemLongClickListener,
        DialogEvent {

    /**
     * Used only as the tag for the error log written when startRequestData runs without an
     * activity.
     */
    private static final String TAG = SearchFollowFragment.class.getSimpleName();

    private SearchFollowAdapter mAdapter;
    /**
     * Replaced by the server list on each successful fetch and emptied in onActivityCreated.
     * remove deletes from it by object and onOKBtnClick reads it by row position.
     */
    private List<SearchFollow> mDataList;

    // 篩選項目名稱
    private List<String> mFilterList = new LinkedList<>();

    private ListView mListView;
    private LinearLayout mNoDataLayout;
    private TextView mNoDataText;
    private Button mNoDataBtn;
    private RelativeLayout mComment;
    private Spinner mFilterSpinner;

    // 第二層篩選(預設查詢全部)
    private List<Integer> mFeatureId = Constants.FEATURE_TYPE_ALL_SEARCH;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Sets the action bar to match the request type the main view model currently holds.
        mMainActivity.getViewModel().setActionBarStatus(mMainActivity, mMainActivity.getViewModel().getModel().getCurrentRequestType());

        // No state may be present yet; one is created before binding so the later
        // setLastRequestCacheKey calls have an object.
        if (mState == null) {
            mState = new FragmentState();
        }
        mViewModel.bindData(mState);

        // The list starts empty here, so remove and onOKBtnClick see no rows until the first
        // successful fetch.
        mDataList = new ArrayList<>();

        // The list view comes from onCreateView, which runs before this callback; the null checks
        // cover a view that was never inflated.
        if (mListView != null && getActivity() != null) {
            mAdapter = new SearchFollowAdapter((MainActivity) getActivity(), mTracker);
            mListView.setAdapter(mAdapter);
            mListView.setItemsCanFocus(true);
            mListView.setOnItemClickListener(this);
            mListView.setOnItemLongClickListener(this);
            // Once set as the empty view, the no-data layout is shown by the ListView whenever the
            // adapter has no rows.
            mListView.setEmptyView(mNoDataLayout);
        }

        if (mFilterSpinner != null && getActivity() != null) {
            FilterAdapter filterAdapter = new FilterAdapter(getActivity(), mFilterList);
            mFilterSpinner.setAdapter(filterAdapter);
            mFilterSpinner.setOnItemSelectedListener(this);
            // Starts on entry 0, which matches the default all-search value of mFeatureId.
            mFilterSpinner.setSelection(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The main view model is told this fragment is showing before its layout is inflated.
        if (mMainActivity != null) {
            mMainActivity.getViewModel().onFragmentShow(this);
        }

        View layout = inflater.inflate(R.layout.content_search_follow, container, false);
        mNoDataLayout = layout.findViewById(R.id.lay_no_data);
        mNoDataText = layout.findViewById(R.id.no_data_text);
        mNoDataBtn = layout.findViewById(R.id.no_data_btn);

        mListView = layout.findViewById(android.R.id.list);
        // The footer gets its layout params from the list but is not attached; it is added only
        // after a fetch returns at least one row.
        mComment = (RelativeLayout) inflater.inflate(R.layout.view_member_comment, mListView, false);
        TextView comment = mComment.findViewById(R.id.txt_comment);
        comment.setText(getString(R.string.comment_search_follow));

        mSmoothProgressBar = layout.findViewById(R.id.smprogressbar);
        mSmoothProgressBar.setVisibility(View.GONE);
        // The progress bar starts hidden. Request code shows it and hides it again in onCompleted.
        mSmoothProgressBar.setIndeterminateDrawable(new SmoothProgressDrawable.Builder(mMainActivity)
                .interpolator(new DecelerateInterpolator()).build());

        mFilterSpinner = layout.findViewById(R.id.spinner_search_follow);
        String[] filterNames = this.getResources().getStringArray(R.array.search_follow_type_names);

        // The names are appended to the same list object the spinner adapter is given in
        // onActivityCreated.
        Collections.addAll(mFilterList, filterNames);

        return layout;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mAdapter != null) {
            mAdapter.clearDisplayImages();
        }
    }

    @Override
    public void startRequestData() {
        // If the base class throws ConnectionException, the method returns before any view changes
        // or request.
        try {
            super.startRequestData();
        } catch (ConnectionException ce) {
            return;
        }

        // The footer is removed before each fetch, so it comes back only when the new result has
        // rows.
        mListView.removeFooterView(mComment);

        if (getActivity() != null) {
            // The empty view's text and button are set to match the login state before either
            // branch runs.
            setupEmptyView(getActivity());
            if (!Utils.isLogin(getActivity())) {
                // When logged out, the adapter is cleared, the filter is hidden and the login
                // prompt is shown, and no request is sent.
                mAdapter.setData(null);

                mFilterSpinner.setVisibility(View.GONE);
                mNoDataLayout.setVisibility(View.VISIBLE);

            } else {
                mFilterSpinner.setVisibility(View.VISIBLE);
                mSmoothProgressBar.setVisibility(View.VISIBLE);

                PosSearchFollow request = new PosSearchFollow();
                // The ANDROID_ID value is used only as the fallback when no UUID is stored in
                // shared preferences.
                String id = Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);

                request.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID", id));
                // OS type 1 is sent in all three requests in this class: list, delete and memo
                // update.
                request.setOSType(1);
                request.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
                request.setFeatureID(mFeatureId);
                request.setMethod("Get");

                // The cache key names this request on the shared state before it is sent.
                mState.setLastRequestCacheKey("SEARCH_FOLLOW");
                DataProvider.getInstance().getServerAPI().followSearchConditionList(
                        request.getMethod(),
                        request.getMemberToken(),
                        request.getDeviceUid(),
                        request.getOSType(),
                        request.getFeatureID(), true).enqueue(new ResponseHandler<ResSearchFollowData>(getActivity(), getViewLifecycleOwner()) {

                    @Override
                    public void onSuccess(ResSearchFollowData response) {
                        // onResume hid this layout; making it visible again lets the ListView's
                        // empty-view handling decide, after setData, whether it stays on screen.
                        mNoDataLayout.setVisibility(View.VISIBLE);
                        mDataList = response.getObjects();
                        // With 3 rows and no footer the comment footer is added. With 0 rows
                        // nothing is added and the empty view remains. Because startRequestData
                        // removes the footer first, it is added at most once per fetch.
                        if (mDataList.size() != 0 && mListView.getFooterViewsCount() == 0) {
                            mListView.addFooterView(mComment);
                        }
                        mAdapter.setData(mDataList);
                    }

                    @Override
                    public void onCompleted(boolean hasError, boolean isATMError) {
                        // Runs for success and for error, so the progress bar never stays visible
                        // after a finished list request.
                        mSmoothProgressBar.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            YcLog.e(TAG, "something wrong on startRequestData");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int position, long id) {
        // Once a footer is added, the ListView wraps the adapter and getItem returns null for the
        // footer row, which the null check below relies on.
        Adapter adapter = a.getAdapter();
        // A tap on the memo area and a tap on the rest of the row differ only in the analytics
        // term; both then open the item.
        if (v.getId() == R.id.lay_search_follow_memo) {
            // GA4行銷事件紀錄
            GA4RecordDataFormat gaRecordFormat = new GA4RecordDataFormat();
            gaRecordFormat.setEventName("click_item");
            gaRecordFormat.setScreenName("會員 | 搜尋追蹤");
            gaRecordFormat.setScreenClass("/memberyc/follow/search");
            gaRecordFormat.setEventCategory("app_memberyc_center_event");
            gaRecordFormat.setBlockName("app_followsearch_list");
            gaRecordFormat.setTerm("note-followsearch");
            FirebaseEventUtils.logClick(getActivity(), gaRecordFormat);
        } else {
            // GA4行銷事件紀錄
            GA4RecordDataFormat gaRecordFormat = new GA4RecordDataFormat();
            gaRecordFormat.setEventName("click_item");
            gaRecordFormat.setScreenName("會員 | 搜尋追蹤");
            gaRecordFormat.setScreenClass("/memberyc/follow/search");
            gaRecordFormat.setEventCategory("app_memberyc_center_event");
            gaRecordFormat.setBlockName("app_followsearch_list");
            gaRecordFormat.setTerm("item-notify");
            FirebaseEventUtils.logClick(getActivity(), gaRecordFormat);
        }

        SearchFollow data = (SearchFollow) adapter.getItem(position);
        if (data == null) {
            return;
        }

        // Feature 3 opens the house list and feature 4 opens the deal list. Any other value logs
        // the click but opens nothing.
        int searchFeatureID = data.getFeatureID();
        String title = data.getTitle();
        switch (searchFeatureID) {
            // 買屋
            case 3:
                HouseCondition houseCondition = data.getHouseCondition();
                goObjectListHouse(houseCondition, title);
                break;
            // 行情
            case 4:
                QuoteCondition quoteCondition = data.getQuoteCondition();
                goObjectListDeal(quoteCondition, title);
                break;
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> a, View v, int position, long id) {
        // A long press on the footer finds no item and returns false, so the press is not consumed
        // and no dialog opens.
        final Adapter adapter = a.getAdapter();
        if (adapter.getItem(position) == null) {
            return false;
        }

        final WarningDialog deleteDialog = new WarningDialog(mMainActivity);
        deleteDialog.setDialogTitle(mMainActivity.getString(R.string.dialog_delete_title));
        deleteDialog.setDialogContent(mMainActivity.getString(R.string.search_follow_delete));
        // The item is read again at confirm time, using the position captured when the long press
        // happened.
        deleteDialog.setOKBtnOnClickListener(mMainActivity.getString(R.string.dialog_delete_topic_button), v1 -> {
            SearchFollow mDeleteData = (SearchFollow) adapter.getItem(position);
            remove(mDeleteData);
            deleteDialog.dismiss();
        });
        deleteDialog.setCancelBtnOnClickListener(v12 -> deleteDialog.dismiss());
        deleteDialog.show();
        return true;
    }

    /**
     * Maps the spinner position to a feature list: 0 is all, 1 is house and 2 is deal. Any other
     * position leaves mFeatureId unchanged. The list is always fetched again.
     */
    private void filter(int filterType) {
        GA4RecordDataFormat gaRecordFormat = new GA4RecordDataFormat();
        switch (filterType) {
            // 全部
            case 0:
                gaRecordFormat.setEventName("click_item");
                gaRecordFormat.setScreenName("會員 | 搜尋追蹤");
                gaRecordFormat.setScreenClass("/memberyc/follow/search");
                gaRecordFormat.setEventCategory("app_memberyc_center_event");
                gaRecordFormat.setBlockName("app_followsearch_filter");
                gaRecordFormat.setTerm("全部");
                FirebaseEventUtils.logClick(getActivity(), gaRecordFormat);

                mFeatureId = Constants.FEATURE_TYPE_ALL_SEARCH;
                break;
            // 買屋條件
            case 1:
                gaRecordFormat.setEventName("click_item");
                gaRecordFormat.setScreenName("會員 | 搜尋追蹤");
                gaRecordFormat.setScreenClass("/memberyc/follow/search");
                gaRecordFormat.setEventCategory("app_memberyc_center_event");
                gaRecordFormat.setBlockName("app_followsearch_filter");
                gaRecordFormat.setTerm("買屋條件");
                FirebaseEventUtils.logClick(getActivity(), gaRecordFormat);

                mFeatureId = Constants.FEATURE_TYPE_HOUSE_SEARCH;
                break;
            // 行情條件
            case 2:
                gaRecordFormat.setEventName("click_item");
                gaRecordFormat.setScreenName("會員 | 搜尋追蹤");
                gaRecordFormat.setScreenClass("/memberyc/follow/search");
                gaRecordFormat.setEventCategory("app_memberyc_center_event");
                gaRecordFormat.setBlockName("app_followsearch_filter");
                gaRecordFormat.setTerm("行情條件");
                FirebaseEventUtils.logClick(getActivity(), gaRecordFormat);

                mFeatureId = Constants.FEATURE_TYPE_DEAL_SEARCH;
                break;
        }
        startRequestData();
    }

    private void remove(SearchFollow mDeleteData) {
        // Marks the shared state with the remove key before the delete call is built.
        mState.setLastRequestCacheKey("SEARCH_FOLLOW_REMOVE");
        PosSearchFollow request = new PosSearchFollow();
        String id = Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        request.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID", id));
        request.setOSType(1);
        request.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        // The server identifies the condition by the feature ID and SID pair; the current filter
        // is passed as the list to return.
        request.setDeleteFeatureID(mDeleteData.getFeatureID());
        request.setDeleteSID(mDeleteData.getSID());
        request.setReturnListFeatureID(mFeatureId);
        request.setMethod("Delete");

        // onSuccess does not read the returned list. It updates the screen by deleting the row
        // locally.
        DataProvider.getInstance().getServerAPI().followSearchConditionDelete(
                request.getMethod(), request.getMemberToken(), request.getDeviceUid(),
                request.getOSType(), request.getDeleteFeatureID(), request.getDeleteSID(),
                request.getReturnListFeatureID(), false).enqueue(new ResponseHandler<ResSearchFollowData>(getActivity(), getViewLifecycleOwner()) {

            @Override
            public void onSuccess(ResSearchFollowData response) {
                // Removal goes by object identity or equality. If the object is no longer in
                // mDataList, for example after a refetch, the list is left as it was.
                mDataList.remove(mDeleteData);
                mAdapter.setData(mDataList);
            }

            // The delete path never shows the progress bar, so there is nothing to hide here.
            @Override
            public void onCompleted(boolean hasError, boolean isATMError) {
            }
        });
    }

    @Override
    public void onOKBtnClick(String memo, int position) {
        if (getActivity() != null) {
            // position indexes mDataList. For a memo edit on the third row, position is 2, and the
            // SID and feature ID come from mDataList.get(2).
            int sid = mDataList.get(position).getSID();
            int featureID = mDataList.get(position).getFeatureID();
            final String newMemo = memo;
            mSmoothProgressBar.setVisibility(View.VISIBLE);

            PosMemo request = new PosMemo();
            String id = Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            request.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", id));
            request.setOSType(1);
            request.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
            request.setFeatureID(featureID);
            // The memo request takes the SID as a string, while the delete request takes the int
            // from getSID.
            request.setSID(String.valueOf(sid));
            request.setMemo(newMemo);
            request.setMethod("Update");

            // This request is recorded under the "HOUSE_FOLLOW" key, not a search-follow key.
            mState.setLastRequestCacheKey("HOUSE_FOLLOW");

            DataProvider.getInstance().getServerAPI().followSearchConditionUpdateMemo(request).enqueue(new ResponseHandler<ResBaseData>(getActivity(), getViewLifecycleOwner()) {
                @Override
                public void onSuccess(ResBaseData response) {
                    // The new memo is written into the adapter's own list at the same position and
                    // then set back on the adapter to redraw the row. The memo dialog that the
                    // adapter holds is then closed.
                    List<SearchFollow> newDataList = mAdapter.getData();
                    newDataList.get(position).setMemo(newMemo);
                    mAdapter.setData(newDataList);
                    mAdapter.dismissDialog();
                    SingleToast.show(SearchFollowFragment.this.getActivity(),
                            SearchFollowFragment.this.getString(R.string.memo_update_success), 0);
                }

                @Override
                public void onCompleted(boolean hasError, boolean isATMError) {
                    mSmoothProgressBar.setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    public void onLocationSelected(String cityName, String townshipName) {

    }

    @Override
    public void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemSelected(AdapterView<?> s, View v, int position, long id) {
        // Only selections from the FilterAdapter spinner are handled; any other adapter is
        // ignored.
        if (s.getAdapter() instanceof FilterAdapter) {
            FilterAdapter adapter = (FilterAdapter) s.getAdapter();
            // Choosing the position that is already selected does nothing, which avoids sending
            // the same request twice.
            if (position == adapter.getSelectedPosition()) {
                return;
            }

            // GA4行銷事件紀錄
            GA4RecordDataFormat gaRecordFormat = new GA4RecordDataFormat();
            gaRecordFormat.setEventName("click_item");
            gaRecordFormat.setScreenName("會員 | 搜尋追蹤");
            gaRecordFormat.setScreenClass("/memberyc/follow/search");
            gaRecordFormat.setEventCategory("app_memberyc_center_event");
            gaRecordFormat.setBlockName("app_followsearch_top");
            gaRecordFormat.setTerm("filter");
            FirebaseEventUtils.logClick(getActivity(), gaRecordFormat);

            // The adapter records the new position before setSelection runs. If setSelection
            // triggers this callback again, the check above returns early.
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
            mFilterSpinner.setSelection(position);
            filter(position);
        }
    }

    @Override
    public void onLeaveMsgBtnClick(PosLeaveMsg request) {

    }

    /**
     * Opens BuildingListActivity as list type 3007, with the deal search built from the saved
     * quote condition and the row title.
     */
    private void goObjectListDeal(QuoteCondition quoteCondition, String title) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), BuildingListActivity.class);
        Bundle data = new Bundle();
        data.putString("BUNDLE_PARAMETER_FROM_ACTIVITY", "SearchFollowFragment_MY06_4");
        data.putInt("BUNDLE_PARAMETER_BUILDING_LIST_TYPE", 3007);
        data.putSerializable("BUNDLE_SEARCH_DEAL", Utils.organizeSearchDeal(getActivity(), quoteCondition));
        data.putString("BUNDLE_PARAMETER_BUILDING_LIST_TITLE", title);

        intent.putExtras(data);
        getActivity().startActivity(intent);
    }

    /**
     * Opens SubActivity with fragment tag 1 and request type 1418. The house pairing is built from
     * the condition's SID, turned into a string.
     */
    private void goObjectListHouse(HouseCondition houseCondition, String title) {
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), SubActivity.class);
        Bundle data = new Bundle();
        data.putInt("BUNDLE_FRAG_TAG", 1);
        data.putString("BUNDLE_FROM_FRAGMENT", "SearchFollowFragment");
        data.putInt("BUNDLE_REQUEST_TYPE", 1418);

        String sId = String.valueOf(houseCondition.getSID());
        data.putSerializable("BUNDLE_HOUSE_PAIRING", Utils.organizeBuyListHousePairing(getActivity(), sId));
        data.putString("BUNDLE_SUBACITVITY_TITLE", title);

        intent.putExtras(data);
        getActivity().startActivity(intent);
    }

    /**
     * Records login source "218" in preferences, then starts EntryActivity with the LOGIN extra.
     */
    private void login() {
        if (getActivity() != null) {
            PrefsModule.getInstance().putLoginLog("218");
            Intent intent = new Intent(getActivity(), EntryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("LOGIN", "LOGIN");
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Used by the empty-view button when logged in: replaces the content with a new MapFragment
     * and then resets and refreshes the side menu.
     */
    private void search() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.switchContent(MapFragment.newInstance(null),
                    1404, 0, 8,
                    false);

            MenuFragment menuFragment = activity.getMenuFragment();
            menuFragment.resetMenuItem();
            menuFragment.updateMenuInfo();
        }
    }

    /**
     * The spinner is enabled first and disabled again only when logged out, so every call leaves
     * it matching the current login state.
     */
    private void setupEmptyView(Context context) {
        mFilterSpinner.setEnabled(true);
        if (Utils.isLogin(context)) {
            mNoDataText.setText(context.getText(R.string.empty_search_follow));
            mNoDataBtn.setText(context.getText(R.string.btn_search_list));
            mNoDataBtn.setOnClickListener(v -> search());
        } else {
            mFilterSpinner.setEnabled(false);
            // Returns the spinner to entry 0 while logged out. mFeatureId itself changes only
            // through filter.
            mFilterSpinner.setSelection(0);
            mNoDataText.setText(context.getText(R.string.login_search_follow));
            mNoDataBtn.setText(context.getText(R.string.dialog_im_button));
            mNoDataBtn.setOnClickListener(v -> login());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Saves the current page name to shared preferences on every resume.
        Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "搜尋追蹤");

        // GA4行銷事件紀錄
        GA4RecordDataFormat gaRecordFormat = new GA4RecordDataFormat();
        gaRecordFormat.setEventName("screen_view");
        gaRecordFormat.setScreenName("會員 | 搜尋追蹤");
        gaRecordFormat.setScreenClass("/memberyc/follow/search");
        gaRecordFormat.setEventCategory("app_memberyc_center_event");
        FirebaseEventUtils.logClick(getActivity(), gaRecordFormat);

        // The empty layout is hidden before fetching so the no-data view is not shown while the
        // request is in flight.
        mNoDataLayout.setVisibility(View.GONE);
        // The list is fetched again on every resume, so changes made on other screens appear when
        // returning here.
        startRequestData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
