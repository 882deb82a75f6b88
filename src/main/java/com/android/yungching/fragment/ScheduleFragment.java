/*
 * Shows the logged-in member's house-viewing schedule as a list. onCreateView inflates the list,
 * empty layout, progress bar and a comment footer. onActivityCreated reads the deeplink arguments,
 * binds state and attaches the adapter. Each onResume logs a screen view and calls
 * startRequestData. That method either shows a login prompt or sends an "Inquire" request. Its
 * response handler replaces mDataList through the static accessors, adds the footer and feeds the
 * adapter. Tapping a row logs a click and opens the schedule detail in SubActivity.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.adapter.ScheduleListAdapter;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.YcLog;
import com.android.yungching.data.api.buy.objects.Schedule;
import com.android.yungching.data.api.buy.response.ResSchdlData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.PosBase;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.progressbar.SmoothProgressBar;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.member.ListCell;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

/** 看屋行程 */
@SuppressLint("HardwareIds")
public class ScheduleFragment extends BaseMVVMFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = "ScheduleFragment";
    private List<Schedule> mDataList;

    private RelativeLayout mComment;
    private ListView mListView;
    private LinearLayout mNoDataLayout;
    private TextView mNoDataText;
    private Button mNoDataBtn;
    private ScheduleListAdapter mAdapter;

    /**
     * Does nothing when detached. The result is started from the host activity, so it returns
     * there rather than to this fragment.
     */
    private void goDetail(String serviceNo) {
        if (getActivity() != null) {
            Intent intent = new Intent(getActivity(), SubActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("BUNDLE_FRAG_TAG",
                    22);
            bundle.putString("BUNDLE_SERVICE_NO", serviceNo);
            intent.putExtras(bundle);
            getActivity().startActivityForResult(intent,
                    1504);
        }
    }

    private boolean mFromDeeplink = false;
    private String mDeeplinkServiceNo;

    /**
     * The login source is stored in preferences before EntryActivity starts, so the entry flow can
     * read where the login came from.
     */
    private void login() {
        if (getActivity() != null) {
            // 紀錄登入來源

            PrefsModule.getInstance().putLoginLog("218");

            Intent intent = new Intent(getActivity(), EntryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }

    /**
     * These static getters and setters are how the anonymous response handler in startRequestData
     * reads and replaces this fragment's fields.
     */
    public static ScheduleListAdapter getAdapter(ScheduleFragment
                                                         scheduleFragment) {
        return scheduleFragment.mAdapter;
    }

    /**
     * Both arguments are read back in onActivityCreated. A null service number comes back as "",
     * because Bundle.getString returns its default for a null value.
     */
    public static ScheduleFragment newInstance(boolean fromDeeplink, String
            deeplinkServiceNo) {

        ScheduleFragment fragment = new ScheduleFragment();

        Bundle args = new Bundle();
        // 是否ToDeepLink
        args.putBoolean("BUNDLE_PARAMETER_DEEPLINK_FLAG", fromDeeplink);
        // 儲存ToDeepLink服務編號
        args.putString("BUNDLE_PARAMETER_DEEPLINK_SERVNO",
                deeplinkServiceNo);
        fragment.setArguments(args);

        return fragment;

    }

    public static RelativeLayout getComment(ScheduleFragment scheduleFragment) {
        return scheduleFragment.mComment;
    }

    public static List getDataList(ScheduleFragment scheduleFragment) {
        return scheduleFragment.mDataList;
    }

    public static ListView getListView(ScheduleFragment scheduleFragment) {
        return scheduleFragment.mListView;
    }

    public static LinearLayout getNoDataLayout(ScheduleFragment
                                                       scheduleFragment) {
        return scheduleFragment.mNoDataLayout;
    }

    /**
     * Takes a raw List. onSuccess replaces the whole list with each response's objects; nothing is
     * merged.
     */
    public static void setDataList(ScheduleFragment scheduleFragment, List
            dataList) {
        scheduleFragment.mDataList = dataList;
    }

    /**
     * Casts the host to MainActivity, opens the map fragment, then resets the side menu's
     * selection and info so it matches the new screen.
     */
    private void search() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.switchContent(MapFragment.newInstance(null),
                    1404, 0, 8, false);
            MenuFragment menu = activity.getMenuFragment();
            menu.resetMenuItem();
            menu.updateMenuInfo();
        }
    }

    /**
     * Picks text and button action by login state. It is called on every request, so the listener
     * always matches the current state: search when logged in, login otherwise.
     */
    private void setupEmptyView(Context context) {

        if (Utils.isLogin(context)) {
            mNoDataText.setText(context.getText(R.string.empty_schedule));
            mNoDataBtn.setText(context.getText(R.string.btn_search_list));
            mNoDataBtn.setOnClickListener(view -> search());
        } else {
            mNoDataText.setText(context.getText(R.string.login_schedule));
            mNoDataBtn.setText(context.getText(R.string.dialog_im_button));
            mNoDataBtn.setOnClickListener(view -> login());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing arguments leave deeplinking off with an empty service number.
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            mFromDeeplink = bundle.getBoolean("BUNDLE_PARAMETER_DEEPLINK_FLAG", false);
            mDeeplinkServiceNo = bundle.getString("BUNDLE_PARAMETER_DEEPLINK_SERVNO", "");
        } else {
            mFromDeeplink = false;
            mDeeplinkServiceNo = "";
        }

        // 設定ActionBar title
        mMainActivity.getViewModel().setActionBarStatus(mMainActivity,
                mMainActivity.getViewModel().getModel().getCurrentRequestType
                        ());

        // An existing state object is kept, so a recreated view rebinds to the same state.
        if (null == mState) {
            mState = new FragmentState();
        }

        mViewModel.bindData(mState);
        // The list starts empty, so onCompleted can call isEmpty before any response has arrived.
        mDataList = new ArrayList<>();

        // mListView is set in onCreateView, which runs before this callback. If the view is
        // missing, no adapter is created.
        if (mListView != null && getActivity() != null) {
            mAdapter = new ScheduleListAdapter((MainActivity) getActivity());
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup
            container, Bundle savedInstanceState) {

        if (mMainActivity != null) {
            mMainActivity.getViewModel().onFragmentShow(this);
        }

        View view = inflater.inflate(R.layout.content_schedule_list,
                container, false);
        mNoDataLayout = view.findViewById(R.id.lay_no_data);
        mNoDataText = view.findViewById(R.id.no_data_text);
        mNoDataBtn = view.findViewById(R.id.no_data_btn);

        // Stays hidden until startRequestData shows it.
        mSmoothProgressBar = view.findViewById(R.id.smprogressbar);
        mSmoothProgressBar.setVisibility(View.GONE);
        mSmoothProgressBar.setIndeterminateDrawable(new
                SmoothProgressDrawable.Builder(mMainActivity).interpolator(
                        new
                        DecelerateInterpolator()).build());
        // 等待動畫

        //region List 相關
        mListView = view.findViewById(android.R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setItemsCanFocus(true);
        // With this set, the ListView shows mNoDataLayout by itself whenever the adapter is empty.
        mListView.setEmptyView(mNoDataLayout);
        // Inflated with the list as parent only for layout params; it is not attached.
        // startRequestData removes it and onSuccess adds it back.
        mComment = (RelativeLayout) inflater.inflate(
                R.layout.view_member_comment,
                mListView, false);
        TextView txtComment = mComment.findViewById(R.id.txt_comment);
        txtComment.setText(getString(R.string.comment_schedule));
        //endregion List 相關

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long
            id) {
        // A tap on the comment footer gets null from the footer-wrapping adapter, and section rows
        // carry no schedule. Both are ignored.
        ListCell cell = (ListCell) parent.getAdapter().getItem(position);

        if (cell == null || cell.isSectionHeader() || cell.isSectionFooter()) {
            return;
        }

        // GA 換版
        GA4RecordDataFormat ga4RecordDataFormat = new
                GA4RecordDataFormat();
        // 固定欄位
        ga4RecordDataFormat.setEventName("click_item");
        ga4RecordDataFormat.setScreenName("會員 | 看屋行程");
        ga4RecordDataFormat.setScreenClass("/memberyc/schedule");
        ga4RecordDataFormat.setEventCategory("app_memberyc_center_event");
        ga4RecordDataFormat.setBlockName("app_schedule_list");
        ga4RecordDataFormat.setTerm("看屋行程");
        FirebaseEventUtils.logClick(getActivity(),
                ga4RecordDataFormat);

        // Only non-section cells reach here, and their item is a Schedule.
        goDetail(((Schedule) cell.getItem()).getServiceNo());
    }




    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Saves the current page name to shared preferences.
        Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "看屋行程");
        // GA 換版
        GA4RecordDataFormat ga4RecordDataFormat = new
                GA4RecordDataFormat();
        // 固定欄位
        ga4RecordDataFormat.setEventName("screen_view");
        ga4RecordDataFormat.setScreenName("會員 | 看屋行程");
        ga4RecordDataFormat.setScreenClass("/memberyc/schedule");
        ga4RecordDataFormat.setEventCategory("app_memberyc_center_event");
        FirebaseEventUtils.logClick(getActivity(),
                ga4RecordDataFormat);
        // Hides any earlier empty state so it does not show while the reload runs.
        mNoDataLayout.setVisibility(View.GONE);

        // Reloads on every resume, so coming back from detail or login shows fresh data and the
        // right empty view.
        startRequestData();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle
            savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void startRequestData() {
        mSmoothProgressBar.setVisibility(View.VISIBLE);
        // The base class check may throw ConnectionException. It is caught here so only the
        // spinner is reset; that check does its own connection tracking, and no toast is shown.
        try {
            // 做check
            super.startRequestData();
        } catch (ConnectionException e) {
            // 本方法中會有 connection tracking ，所以在這邊直接攔截 exception ，避免 toast
            mSmoothProgressBar.setVisibility(View.GONE);
            return;
        }

        // The footer is removed before each load. onSuccess adds it back only for a non-empty
        // result, so an empty list never shows the comment.
        mListView.removeFooterView(mComment);

        if (getActivity() != null) {
            setupEmptyView(getActivity());

            // Logged out: the adapter is cleared and the login prompt is shown at once. No request
            // is sent.
            if (!Utils.isLogin(getActivity())) {
                mAdapter.setData(new ArrayList<>());
                // 直接更新progressbar狀態
                mSmoothProgressBar.setVisibility(View.GONE);
                mNoDataLayout.setVisibility(View.VISIBLE);

                return;
            }

            // While mFromDeeplink is true, every call opens the detail for the stored service
            // number before the list request. After onActivityCreated, only setFromDeeplink
            // changes the flag.
            if (mFromDeeplink) {
                goDetail(mDeeplinkServiceNo);
            }

            PosBase posBase = new PosBase();
            // Uses the UUID stored in preferences, with the device's ANDROID_ID as the default
            // when none is stored.
            posBase.setDeviceUid(Utils.getDataFromSharedPreference
                    (mMainActivity, "PREF_KEY_UUID", Settings.Secure.getString
                            (mMainActivity
                                    .getBaseContext().getContentResolver(),
                                    Settings
                            .Secure.ANDROID_ID)));
            posBase.setOSType(1);
            // The member token comes from preferences and defaults to "" if missing.
            posBase.setMemberToken(Utils.getDataFromSharedPreference
                    (mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
            posBase.setMethod("Inquire");
            mState.setLastRequestCacheKey("HOUSE_FOLLOW");


            // Parameters are read back from posBase. The handler gets the view lifecycle owner
            // along with the activity.
            DataProvider.getInstance()
                    .getServerAPI()
                    .viewedSchedule(posBase.getMethod(), posBase
                            .getMemberToken(), posBase.getDeviceUid(), posBase
                            .getOSType())
                    .enqueue(new ResponseHandler
                    <ResSchdlData>(getActivity(), getViewLifecycleOwner()) {

                @Override
                public void onCompleted(boolean success, boolean cacheDataExist) {
                    // Whatever list is current decides the empty layout. If no new list has been
                    // set, the earlier one, or the initial empty one, is checked.
                    mSmoothProgressBar.setVisibility(View.GONE);
                    getNoDataLayout(ScheduleFragment.this).setVisibility
                            (getDataList(ScheduleFragment.this).isEmpty() ?
                            View.VISIBLE : View.GONE);
                }

                @Override
                public void onSuccess(ResSchdlData data) {
                    setDataList(ScheduleFragment.this, data.getObjects());

                    // The footer-count check stops a second copy of the comment footer from being
                    // added, even if the footer is already attached.
                    if (getDataList(ScheduleFragment.this).size() != 0 &&
                            getListView(ScheduleFragment.this).getFooterViewsCount() == 0) {
                        getListView(ScheduleFragment.this).addFooterView(getComment(ScheduleFragment.this));
                    }
                    // The adapter gets the same list object stored in mDataList.
                    getAdapter(ScheduleFragment.this).setData
                            (getDataList(ScheduleFragment.this));
                }
            });
        } else {
            // Reached only when the fragment has no activity. The spinner is hidden and no request
            // is sent.
            YcLog.e(TAG, "something wrong on startRequestData");
            mSmoothProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
    }

    /**
     * Lets the host change deeplink handling after creation. The next startRequestData reads the
     * new value.
     */
    public void setFromDeeplink(boolean mFromDeeplink) {
        this.mFromDeeplink = mFromDeeplink;
    }
}
