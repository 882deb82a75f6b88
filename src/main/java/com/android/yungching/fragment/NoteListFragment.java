/*
 * Shows the signed-in member's list of viewed-house notes, reloaded from the server on every
 * resume, and lets the user open a note's case or its viewing schedule, or delete it with a long
 * press. onCreateView wires the list, its empty view and a footer hint. onActivityCreated reads
 * the deeplink arguments and builds the adapter. onResume then calls startRequestData, which
 * either shows the login prompt or sends the inquiry whose callback fills mDataList and the
 * adapter. Item clicks index into mDataList, while a confirmed delete edits the adapter's list
 * once the server answers.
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
import androidx.annotation.Nullable;

import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.adapter.NoteListAdapter;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.YcLog;
import com.android.yungching.data.api.buy.objects.NoteList;
import com.android.yungching.data.api.buy.response.ResNoteListData;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.PosBase;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;
import com.google.android.gms.analytics.HitBuilders;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Suppresses the HardwareIds lint raised by the Settings.Secure.ANDROID_ID reads in remove and
 * startRequestData.
 */
@SuppressLint("HardwareIds")
public class NoteListFragment extends BaseMVVMFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    private static final String TAG = NoteListFragment.class.getSimpleName();

    private NoteListAdapter mAdapter;
    /**
     * Rows from the last successful inquiry; onItemClick indexes into it by list position.
     * onActivityCreated starts it as an empty list, and each successful inquiry replaces it rather
     * than appending.
     */
    private List<NoteList> mDataList;
    private ListView mListView;
    private LinearLayout mNoDataLayout;
    private Button mNoDataBtn;
    private TextView mNoDataText;
    /**
     * Footer hint row, inflated in onCreateView but not attached; startRequestData removes it
     * before each request and onSuccess adds it back only for a non-empty result.
     */
    private RelativeLayout mComment;
    /**
     * Both fields are overwritten from the arguments in onActivityCreated, so a value set earlier
     * through setFromDeeplink does not survive that call.
     */
    private String mCaseSid;
    private boolean mFromDeeplink = false;

    /**
     * Opens the case detail in SubActivity with fragment tag 23, preferring the case ID over the
     * SID; the tracker event is sent even when the fragment is detached and nothing opens.
     */
    private void goDetail(String mCaseId, String mCaseSid) {
        mTracker.send(new HitBuilders.EventBuilder().setCategory("member_housenote").setAction("tap").setLabel("member_housenote").build());
        if (getActivity() == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), SubActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_FRAG_TAG", 23);

        // Prefer the case ID, fall back to the case SID
        if (StringUtils.isNotBlank(mCaseId)) {
            bundle.putString("BUNDLE_CASE_ID", mCaseId);
        } else if (StringUtils.isNotBlank(mCaseSid)) {
            bundle.putString("BUNDLE_CASE_SID", mCaseSid);
        } else {
            // With both values blank, e.g. goDetail("", ""), the key BUNDLE_CASE_ID is still sent,
            // holding "".
            bundle.putString("BUNDLE_CASE_ID", "");
        }
        intent.putExtras(bundle);
        // Started from the activity, so the result for request 1503 goes to the activity's
        // onActivityResult, not this fragment's.
        getActivity().startActivityForResult(intent, 1503);
    }
    /**
     * Records login source "218" before opening EntryActivity; no result is awaited, and the list
     * reloads through onResume when the user comes back.
     */
    private void login() {
        if (getActivity() == null) {
            return;
        }

        PrefsModule.getInstance().putLoginLog("218");
        Intent intent = new Intent(getActivity(), EntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    /**
     * Stores the deeplink flag and case SID as fragment arguments, which onActivityCreated reads
     * back with defaults of false and "".
     */
    public static NoteListFragment newInstance(boolean isDeeplink, String caseSid) {
        NoteListFragment fragment = new NoteListFragment();
        Bundle args = new Bundle();
        args.putBoolean("BUNDLE_PARAMETER_DEEPLINK_FLAG", isDeeplink);
        args.putString("BUNDLE_PARAMETER_DEEPLINK_CASESID", caseSid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Has a lasting effect only if called after onActivityCreated, which otherwise overwrites the
     * field from the arguments.
     */
    public void setFromDeeplink(boolean isFromDeeplink) {
        this.mFromDeeplink = isFromDeeplink;
    }

    /**
     * Sends a Delete request for the note's case ID. The row leaves the adapter only in onSuccess,
     * so a failed request leaves it on screen and shows nothing here.
     */
    private void remove(NoteList noteList) {
        mTracker.send(new HitBuilders.EventBuilder().setCategory("member_housenote").setAction("tap").setLabel("member_housenote_delete").build());
        mState.setLastRequestCacheKey("NOTE_REMOVE");

        PosBase pos = new PosBase();
        // The device UID comes from PREF_KEY_UUID, falling back to ANDROID_ID when that preference
        // is unset; the member token defaults to "".
        pos.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID", Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        pos.setOSType(1);
        pos.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        pos.setMethod("Delete");
        String method = pos.getMethod();
        String memberToken = pos.getMemberToken();
        String deviceUid = pos.getDeviceUid();

        DataProvider.getInstance().getServerAPI().viewedNoteDelete(method, memberToken, deviceUid, pos.getOSType(), noteList.getCaseID()).enqueue(new ResponseHandler<ResBaseData>(getActivity(), getViewLifecycleOwner()) {

            @Override
            public void onSuccess(ResBaseData data) {
                // List.remove drops the first element equal to noteList, which is the item taken
                // from the adapter in onItemLongClick; the edited list is then set back on the
                // adapter.
                List<NoteList> maintenance = mAdapter.getData();
                maintenance.remove(noteList);
                mAdapter.setData(maintenance);
            }

            @Override
            public void onCompleted(boolean success, boolean isNetworkError) {
            }
        });
    }

    /**
     * Swaps MainActivity's content for a new MapFragment, then resets and updates the side menu;
     * the cast assumes the host is MainActivity.
     */
    private void search() {
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.switchContent(MapFragment.newInstance(null), 1404, 0, 8, false);
            MenuFragment menuFragment = activity.getMenuFragment();
            menuFragment.resetMenuItem();
            menuFragment.updateMenuInfo();
        }
    }

    /**
     * Picks the empty-state text and button action by login state: a search prompt and search()
     * when logged in, otherwise a login prompt and login(). It runs on every request, so it
     * follows login changes.
     */
    private void setupEmptyView(Context context) {
        if (Utils.isLogin(context)) {
            mNoDataText.setText(context.getText(R.string.empty_note));
            mNoDataBtn.setText(context.getText(R.string.btn_search_list));
            mNoDataBtn.setOnClickListener(v -> search());
        } else {
            mNoDataText.setText(context.getText(R.string.login_note));
            mNoDataBtn.setText(context.getText(R.string.dialog_im_button));
            mNoDataBtn.setOnClickListener(v -> login());
        }
    }

    /**
     * Reads the deeplink arguments and sends the screen view. It creates a FragmentState only if
     * none exists before binding it to the view model. The adapter is built only when onCreateView
     * has already set mListView and the host is attached.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null){
            Bundle bundle = getArguments();
            mFromDeeplink = bundle.getBoolean("BUNDLE_PARAMETER_DEEPLINK_FLAG", false);
            mCaseSid = bundle.getString("BUNDLE_PARAMETER_DEEPLINK_CASESID", "");
        } else {
            mFromDeeplink = false;
            mCaseSid = "";
        }

        mTracker.setScreenName("/member/housenote");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mMainActivity.getViewModel().setActionBarStatus(mMainActivity, mMainActivity.getViewModel().getModel().getCurrentRequestType());

        if (mState == null) {
            mState = new FragmentState();
        }

        mViewModel.bindData(mState);
        mDataList = new ArrayList<>();
        if ((mListView != null) && getActivity() != null) {
            mAdapter = new NoteListAdapter((MainActivity) getActivity());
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
            mMainActivity.getViewModel().onFragmentShow(this);
        }

        View rootView = inflater.inflate(R.layout.content_note_list, container, false);
        mNoDataLayout = rootView.findViewById(R.id.lay_no_data);
        mNoDataText = rootView.findViewById(R.id.no_data_text);
        mNoDataBtn = rootView.findViewById(R.id.no_data_btn);
        mSmoothProgressBar = rootView.findViewById(R.id.smprogressbar);
        mSmoothProgressBar.setVisibility(View.GONE);
        mSmoothProgressBar.setIndeterminateDrawable(new SmoothProgressDrawable.Builder(mMainActivity).interpolator(new DecelerateInterpolator()).build());
        mListView = rootView.findViewById(android.R.id.list);
        mListView.setOnItemClickListener(this);
        mListView.setOnItemLongClickListener(this);
        mListView.setItemsCanFocus(true);
        mListView.setEmptyView(mNoDataLayout);
        // Inflated against mListView for its layout params but not attached, so it is a footer
        // only while the request path adds it.
        mComment = (RelativeLayout)inflater.inflate(R.layout.view_member_comment, mListView, false);
        TextView hint = mComment.findViewById(R.id.txt_comment);
        hint.setText(getString(R.string.comment_note));

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(mAdapter != null) {
            mAdapter.clearDisplayImages();
        }
    }

    /**
     * Positions at or past mDataList.size() are ignored, which covers the footer: with 3 notes the
     * footer sits at position 3, and 3 >= 3 returns. A click on txt_note_list_schedule opens the
     * schedule. Any other click logs select_item and opens the case detail.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= mDataList.size()) {
            return;
        }
        if (view.getId() == R.id.txt_note_list_schedule) {
            if (getActivity() != null) {
                GA4RecordDataFormat data = new GA4RecordDataFormat();
                data.setEventName("click_item");
                data.setScreenName("\u6703\u54e1 | \u770b\u5c4b\u7b46\u8a18");
                data.setScreenClass("/memberyc/housenote");
                data.setEventCategory("app_memberyc_center_event");
                data.setBlockName("app_housenote_list");
                data.setTerm("\u770b\u5c4b\u884c\u7a0b");
                FirebaseEventUtils.logClick(getActivity(), data);

                // A note with a service number opens SubActivity with fragment tag 22; without
                // one, the note's viewing histories open in a bottom sheet.
                if (StringUtils.isNotBlank(mDataList.get(position).getServiceNo())) {
                    String serviceNo = mDataList.get(position).getServiceNo();
                    Intent intent = new Intent(getActivity(), SubActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("BUNDLE_FRAG_TAG", 22);
                    bundle.putString("BUNDLE_SERVICE_NO", serviceNo);
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else {
                    NoteList noteList = mDataList.get(position);
                    // The bottom sheet receives mCaseSid, the deeplink SID or "", not the note's
                    // own case ID.
                    NoteBottomSheetFragment.newInstance(mCaseSid, noteList.getCaseName(), noteList.getViewedHistories()).show(getActivity().getSupportFragmentManager(), "");
                }
            }
        } else {
            NoteList noteList = mDataList.get(position);
            String caseID = noteList.getCaseID();
            String caseName = noteList.getCaseName();

            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("select_item");
            data.setScreenName("\u6703\u54e1 | \u770b\u5c4b\u7b46\u8a18");
            data.setScreenClass("/memberyc/housenote");
            data.setEventCategory("app_memberyc_center_event");
            data.setBlockName("app_housenote_list");
            data.setTerm("house");
            data.setItemId(caseID);
            data.setItemName(caseName);
            data.setItemCategory("none(\u9810\u8a2d)");
            data.setItemCategory2("none(\u9810\u8a2d)");
            data.setItemCategory3("none(\u9810\u8a2d)");
            data.setItemCategory4("none(\u9810\u8a2d)");
            data.setItemCategory5("none(\u9810\u8a2d)");
            data.setItemListId("app_housenote_list");
            data.setItemListName("app_housenote_list");
            data.setItemPrice("none(\u9810\u8a2d)");
            data.setItemQuantity("1");
            FirebaseEventUtils.logClick(getActivity(), data);
            // An empty SID means goDetail takes the case ID path, or sends "" when the ID is also
            // blank.
            goDetail(noteList.getCaseID(), StringUtils.EMPTY);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter remAdapter = parent.getAdapter();
        if (remAdapter.getItem(position) == null) {
            return false;
        }
        WarningDialog warningDialog = new WarningDialog(mMainActivity);
        warningDialog.setDialogTitle(mMainActivity.getString(R.string.dialog_delete_title));
        warningDialog.setDialogContent(mMainActivity.getString(R.string.house_follow_delete));
        warningDialog.setOKBtnOnClickListener(mMainActivity.getString(R.string.dialog_delete_topic_button),
                v -> {
                    // The item is read from the adapter at the position captured when the dialog
                    // opened.
                    remove((NoteList) remAdapter.getItem(position));
                    warningDialog.dismiss();
                });

        warningDialog.setCancelBtnOnClickListener(v -> {
            warningDialog.dismiss();
        });
        warningDialog.show();
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "\u770b\u5c4b\u7b46\u8a18");

        GA4RecordDataFormat data = new GA4RecordDataFormat();
        data.setEventName("screen_view");
        data.setScreenName("\u6703\u54e1 | \u770b\u5c4b\u7b46\u8a18");
        data.setScreenClass("/memberyc/housenote");
        data.setEventCategory("app_memberyc_center_event");
        FirebaseEventUtils.logClick(getActivity(), data);
        mNoDataLayout.setVisibility(View.GONE);
        startRequestData();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void startRequestData() {
        mSmoothProgressBar.setVisibility(View.VISIBLE);
        try {
            super.startRequestData();
        } catch (ConnectionException e) {
            mSmoothProgressBar.setVisibility(View.GONE);
            return;
        }
        mListView.removeFooterView(mComment);
        if (getActivity() != null) {
            setupEmptyView(getActivity());

            // Logged out: the adapter is cleared and the empty layout shown at once, with no
            // server call.
            if (!Utils.isLogin(getActivity())) {
                mAdapter.setData(new ArrayList<>());
                mSmoothProgressBar.setVisibility(View.GONE);
                mNoDataLayout.setVisibility(View.VISIBLE);
                return;
            }

            //Call CaseDetail Page
            if (mFromDeeplink) {
                // While mFromDeeplink is true, each logged-in request opens the case detail before
                // the inquiry is sent, without waiting for it.
                goDetail("", mCaseSid);
            }

            PosBase pos = new PosBase();
            pos.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID", Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
            pos.setOSType(1);
            pos.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
            pos.setMethod("Inquire");
            String method = pos.getMethod();
            String memberToken = pos.getMemberToken();
            String deviceUid = pos.getDeviceUid();

            // The cache key is set before the request, as remove does with NOTE_REMOVE.
            mState.setLastRequestCacheKey("HOUSE_FOLLOW");
            DataProvider.getInstance().getServerAPI().viewedNote(method, memberToken, deviceUid, pos.getOSType()).enqueue(new ResponseHandler<ResNoteListData>(getActivity(), getViewLifecycleOwner()) {

                @Override
                public void onSuccess(ResNoteListData data) {
                    mDataList = data.getObjects();
                    // The footer count check keeps the hint from being added twice, since each
                    // request removes it only once.
                    if ((mDataList.size() != 0) && mListView.getFooterViewsCount() == 0) {
                        mListView.addFooterView(mComment);
                    }

                    mAdapter.setData(mDataList);
                }

                @Override
                public void onCompleted(boolean success, boolean isNetworkError) {
                    mSmoothProgressBar.setVisibility(View.GONE);
                    mNoDataLayout.setVisibility(mDataList.isEmpty() ? View.VISIBLE : View.GONE);
                }
            });
        } else {
            YcLog.e(TAG, "something wrong on startRequestData");
            mSmoothProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
    }
}
