/*
 * Lists the communities the logged-in member follows and reloads them from the server each time
 * the fragment resumes. onCreateView builds the views, onActivityCreated creates the shared
 * mDataList and the adapter, and onResume calls startRequestData, which either shows a login
 * prompt or fetches the list into mDataList and adds a note footer when it is non-empty. Tapping a
 * row opens SubActivity with a detail inquiry. A long press confirms and then deletes, and a memo
 * edit comes back through onOKBtnClick. Each server call shows mSmoothProgressBar and hides it in
 * onCompleted.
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
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.adapter.BuildingFollowAdapter;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.YcLog;
import com.android.yungching.data.api.building.request.PosBuildingDetail;
import com.android.yungching.data.api.building.request.PosBuildingFollow;
import com.android.yungching.data.api.building.request.PosBuildingFollowMemo;
import com.android.yungching.data.api.building.response.BuildingFollow;
import com.android.yungching.data.api.building.response.ResBuildingFollow;
import com.android.yungching.data.api.building.response.ResBuildingFollowList;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.PosBase;
import com.android.yungching.data.api.wapi.request.PosLeaveMsg;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.viewmodel.DialogEvent;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The device id falls back to Settings.Secure ANDROID_ID when no UUID is stored in preferences,
 * which is the hardware-id lint this suppresses.
 */
@SuppressLint("HardwareIds")
public class BuildingFollowFragment extends BaseMVVMFragment implements AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener,
        DialogEvent {
    //Logger
    private static final String TAG = BuildingFollowFragment.class.getSimpleName();

    private LinearLayout mNoDataLayout;
    private TextView mNoDataText;
    private Button mNoDataBtn;
    /**
     * Backing list for the rows. onItemClick and onOKBtnClick index it by list position, and
     * startRequestData clears and refills this same object before handing it to the adapter.
     */
    private List<BuildingFollow> mDataList;
    /**
     * Footer view with an explanatory note. It is inflated once per view and attached to the list
     * only while there are rows.
     */
    private RelativeLayout mComment;
    private ListView mListView;
    private BuildingFollowAdapter mAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The action bar is set for the request type currently held in the activity's view model.
        mMainActivity.getViewModel().setActionBarStatus(mMainActivity, mMainActivity.getViewModel().getModel().getCurrentRequestType());

        //舊橋連接
        if (mState == null) {
            mState = new FragmentState();
        }

        mViewModel.bindData(mState);

        mDataList = new ArrayList<>();

        // The adapter is only created when onCreateView has already found the list and the
        // fragment is attached, because it needs a MainActivity.
        if (mListView != null && getActivity() != null) {
            mAdapter = new BuildingFollowAdapter((MainActivity) getActivity(), mTracker);

            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null != mMainActivity) {
            mMainActivity.getViewModel().onFragmentShow(this);
        }

        View rootView = inflater.inflate(R.layout.content_building_follow, container, false);

        mNoDataLayout = rootView.findViewById(R.id.lay_no_data);

        mNoDataText = rootView.findViewById(R.id.no_data_text);

        mNoDataBtn = rootView.findViewById(R.id.no_data_btn);

        // Inflated without attaching to any parent; startRequestData adds it as the list footer.
        mComment = (RelativeLayout) inflater.inflate(R.layout.view_member_comment, (ViewGroup) rootView.getParent(), false);

        TextView mTxtComment = mComment.findViewById(R.id.txt_comment);

        mTxtComment.setText(getString(R.string.comment_building_follow));

        mSmoothProgressBar = rootView.findViewById(R.id.smprogressbar);
        // The bar starts hidden and is shown only while a request is in flight.
        mSmoothProgressBar.setVisibility(View.GONE);

        mSmoothProgressBar.setIndeterminateDrawable(
                new SmoothProgressDrawable.Builder(mMainActivity)
                        .interpolator(new DecelerateInterpolator())
                        .build()
        );

        mListView = rootView.findViewById(android.R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.setItemsCanFocus(true);
        // The ListView toggles mNoDataLayout against itself depending on whether the adapter is
        // empty.
        mListView.setEmptyView(mNoDataLayout);

        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View clickView, int position, long id) {
        // The footer row's position equals mDataList.size(), so it is ignored. For example, with 3
        // communities the footer sits at position 3, and 3 < 3 is false.
        if (getActivity() != null && position < mDataList.size()) {

            // A click on the memo area is logged as a note click and any other row click is logged
            // as a building click. Both then open the detail screen below.
            if (clickView.getId() == R.id.lay_building_follow_memo) {
                GA4RecordDataFormat record = new GA4RecordDataFormat();

                record.setEventName("click_item");

                record.setScreenName("會員 | 社區追蹤");

                record.setScreenClass("/memberyc/follow/community");

                record.setEventCategory("app_memberyc_center_event");

                record.setBlockName("app_followbuilding_list");

                record.setTerm("note-followbuilding");

                FirebaseEventUtils.logClick(getActivity(), record);
            } else {
                GA4RecordDataFormat record = new GA4RecordDataFormat();

                record.setEventName("click_building");

                record.setScreenName("會員 | 社區追蹤");

                record.setScreenClass("/memberyc/follow/community");

                record.setEventCategory("app_memberyc_center_event");

                record.setBlockName("app_followbuilding_list");

                record.setTerm("item-app-followbuilding");

                FirebaseEventUtils.logClick(getActivity(), record);
            }

            String tmpTitle = mDataList.get(position).getName();

            // The row's ID becomes the CommunityID of the detail inquiry; the row name becomes the
            // SubActivity title.
            int CommunityID = mDataList.get(position).getID();

            PosBuildingDetail request = new PosBuildingDetail();

            request.setMethod("Inquire");

            // The stored UUID is used if present, otherwise ANDROID_ID; the member token defaults
            // to an empty string.
            request.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID",
                    Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), "android_id")));

            request.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));

            request.setOSType(1);

            request.setCommunityID(CommunityID);

            Intent intent = new Intent(getActivity(), SubActivity.class);

            Bundle bundle = new Bundle();

            bundle.putInt("BUNDLE_FRAG_TAG", 26);

            bundle.putString("BUNDLE_SUBACITVITY_TITLE", tmpTitle);

            // SubActivity receives the whole request as a Serializable extra alongside the
            // fragment tag and title.
            bundle.putSerializable("BUNDLE_BUILDING_DETAIL", request);

            intent.putExtras(bundle);

            this.getActivity().startActivity(intent);
        }
    }

    @Override
    public void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's adapter is used rather than mAdapter because, once a footer exists,
        // ListView wraps the adapter. The footer row then yields no BuildingFollow and is rejected
        // just below.
        final Adapter adapter = parent.getAdapter();

        if (!(adapter.getItem(position) instanceof BuildingFollow)) {
            return false;
        }

        final WarningDialog dialog = new WarningDialog(mMainActivity);

        dialog.setDialogTitle(mMainActivity.getString(R.string.dialog_delete_title));

        dialog.setDialogContent(mMainActivity.getString(R.string.house_follow_delete));

        // Deletion only happens on confirmation, and the item is read again by position when OK is
        // pressed.
        dialog.setOKBtnOnClickListener(mMainActivity.getString(R.string.dialog_delete_topic_button), view1 -> {
            remove((BuildingFollow) adapter.getItem(position));

            dialog.dismiss();
        });

        dialog.setCancelBtnOnClickListener(view12 -> dialog.dismiss());

        dialog.show();
        // Returning true consumes the long press so that onItemClick does not also fire for the
        // same row.
        return true;
    }

    @Override
    public void onOKBtnClick(String memo, int position) {
        if (getActivity() != null) {
            final BuildingFollow msg = mDataList.get(position);

            mSmoothProgressBar.setVisibility(View.VISIBLE);

            PosBuildingFollowMemo posFollowMemo = new PosBuildingFollowMemo();

            posFollowMemo.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID",
                    Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), "android_id")));

            posFollowMemo.setOSType(1);

            posFollowMemo.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));

            posFollowMemo.setSID(msg.getSID());

            posFollowMemo.setMemo(memo);

            posFollowMemo.setMethod("Update");

            // The same cache key as the list inquiry is recorded in the shared state.
            mState.setLastRequestCacheKey("HOUSE_FOLLOW");

            DataProvider.getInstance().getServerAPI().followBuildingUpdateMemo(posFollowMemo)
                    .enqueue(new ResponseHandler<ResBuildingFollow>(getActivity(), getViewLifecycleOwner()) {
                        @Override
                        public void onSuccess(ResBuildingFollow res) {
                            msg.setMemo(memo);

                            mAdapter.notifyDataSetChanged();

                            mAdapter.dismissDialog();

                            SingleToast.show(BuildingFollowFragment.this.getActivity(),
                                    BuildingFollowFragment.this.getString(R.string.memo_update_success), 0);
                        }

                        @Override
                        public void onCompleted(boolean isNetworkSuccess, boolean isCache) {
                            // Hides the bar that was shown before this call was enqueued.
                            mSmoothProgressBar.setVisibility(View.GONE);
                        }
                    });

        }
    }

    @Override
    public void onLocationSelected(String townShipString, String areaString) {
        // do nothing with this interface
    }

    @Override
    public void onLeaveMsgBtnClick(PosLeaveMsg posLeaveMsg) {
        //do nothing with this interface
    }

    @Override
    public void onResume() {
        super.onResume();

        // Records this screen's name as the current page in shared preferences.
        Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "社區追蹤");

        GA4RecordDataFormat record = new GA4RecordDataFormat();

        record.setEventName("screen_view");

        record.setScreenName("會員 | 社區追蹤");

        record.setScreenClass("/memberyc/follow/community");

        record.setEventCategory("app_memberyc_center_event");

        FirebaseEventUtils.logClick(getActivity(), record);

        // The empty layout is hidden before reloading so that a stale "no data" view is not shown
        // during the request.
        mNoDataLayout.setVisibility(View.GONE);

        startRequestData();
    }

    @Override
    public void startRequestData() {
        // The bar is shown before the base check. If super.startRequestData throws
        // ConnectionException, the bar is hidden again and no request is made.
        mSmoothProgressBar.setVisibility(View.VISIBLE);

        try {
            super.startRequestData();
        } catch (ConnectionException e) {
            mSmoothProgressBar.setVisibility(View.GONE);

            return;
        }

        // The footer is dropped before every reload and re-added only when the new result has
        // rows.
        mListView.removeFooterView(mComment);

        if (getActivity() != null) {
            // The empty view's text and button are chosen by login state before the request
            // branches.
            setupEmptyView(getActivity());

            // When not logged in, the adapter is emptied and the login prompt is shown without
            // contacting the server.
            if (!Utils.isLogin(this.getActivity())) {
                mAdapter.setData(new ArrayList<>());

                mSmoothProgressBar.setVisibility(View.GONE);

                mNoDataLayout.setVisibility(View.VISIBLE);

                return;
            }

            PosBase request = new PosBase();

            request.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID",
                    Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), "android_id")));

            request.setOSType(1);

            request.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));

            request.setMethod("Inquire");

            // The cache key for this inquiry is recorded in the shared fragment state.
            mState.setLastRequestCacheKey("HOUSE_FOLLOW");

            DataProvider.getInstance()
                    .getServerAPI()
                    .followBuilding(request.getMethod(), request.getMemberToken(), request.getDeviceUid(), request.getOSType())
                    .enqueue(new ResponseHandler<ResBuildingFollowList>(getActivity(), this.getViewLifecycleOwner()) {
                        @Override
                        public void onSuccess(ResBuildingFollowList res) {
                            mNoDataLayout.setVisibility(View.VISIBLE);

                            // Cleared and refilled in place, so the list object the adapter
                            // receives is the same one that position lookups read.
                            mDataList.clear();

                            mDataList.addAll(res.getObjects());

                            mAdapter.setData(mDataList);

                            if (mDataList.size() != 0) {
                                // The footer count check prevents adding the footer twice when a
                                // reload succeeds while it is still attached.
                                if (mListView.getFooterViewsCount() == 0) {
                                    mListView.addFooterView(mComment);
                                }
                            }
                        }

                        @Override
                        public void onCompleted(boolean isNetworkSuccess, boolean isCached) {
                            mSmoothProgressBar.setVisibility(View.GONE);
                        }
                    });
        } else {
            YcLog.e(TAG, "something wrong on startRequestData");

            mSmoothProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Deletes one followed community by its SID. On success, the adapter removes the row by SID,
     * and the footer is dropped when mDataList is then empty.
     */
    private void remove(final BuildingFollow msg) {
        mSmoothProgressBar.setVisibility(View.VISIBLE);

        // Uses a removal-specific cache key, unlike the inquiry and memo calls, which share
        // HOUSE_FOLLOW.
        mState.setLastRequestCacheKey("HOUSE_FOLLOW_REMOVE");

        PosBuildingFollow request = new PosBuildingFollow();

        request.setMethod("Delete");

        request.setOSType(1);

        request.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID",
                Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), "android_id")));

        request.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));

        request.setFavSID(msg.getSID());

        DataProvider.getInstance()
                .getServerAPI()
                .followBuildingDelete(request)
                .enqueue(new ResponseHandler<ResBuildingFollow>(getActivity(), getViewLifecycleOwner()) {
                    @Override
                    public void onSuccess(ResBuildingFollow res) {
                        mAdapter.delete(msg.getSID());

                        if (mDataList.size() == 0) {
                            mListView.removeFooterView(mComment);
                        }
                    }

                    @Override
                    public void onCompleted(boolean isNetworkSuccess, boolean isCached) {
                        mSmoothProgressBar.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * When logged in, the button opens the map search; otherwise it starts login. The listener is
     * replaced on every reload.
     */
    private void setupEmptyView(Context context) {
        if (Utils.isLogin(context)) {
            mNoDataText.setText(context.getText(R.string.empty_community_follow));

            mNoDataBtn.setText(context.getText(R.string.btn_search_community_list));

            mNoDataBtn.setOnClickListener(view -> search());
        } else {
            mNoDataText.setText(context.getText(R.string.login_community_follow));

            mNoDataBtn.setText(context.getText(R.string.dialog_im_button));

            mNoDataBtn.setOnClickListener(view -> login());
        }
    }

    /**
     * Switches the main activity's content to a new MapFragment and then resets and refreshes the
     * side menu to match. It does nothing once the fragment is detached.
     */
    private void search() {
        if (getActivity() != null) {
            MainActivity activity = (MainActivity) getActivity();

            MapFragment mapFragment = MapFragment.newInstance(null);

            activity.switchContent(mapFragment,
                    1407,
                    0,
                    8,
                    false);

            MenuFragment menuFragment = activity.getMenuFragment();

            menuFragment.resetMenuItem();

            menuFragment.updateMenuInfo();
        }
    }

    private void login() {
        if (getActivity() != null) {
            // Stores a login-log value through PrefsModule, then starts EntryActivity with the
            // LOGIN extra.
            PrefsModule.getInstance().putLoginLog("218");

            Intent intent = new Intent(getActivity(), EntryActivity.class);

            Bundle bundle = new Bundle();

            bundle.putString("LOGIN", "LOGIN");

            intent.putExtras(bundle);

            getActivity().startActivity(intent);
        }
    }
}
