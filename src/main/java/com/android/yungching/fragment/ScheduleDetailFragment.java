/*
 * Shows the details of one house-viewing appointment, identified by a service number taken from
 * the host activity's intent, and lets the user act on it. onCreate reads the service number,
 * onCreateView binds the views and click targets, onActivityCreated creates the adapter, and each
 * onResume calls startRequestData to fetch the appointment again. The success callback fills the
 * header, the case list and fields that goMap, goCalendar and callPhone read later. Calls to the
 * agent go through a CALL_PHONE runtime check handled by the generated
 * ScheduleDetailFragmentPermissionsDispatcher. Tapping a list row opens a note screen or a case
 * screen in a new SubActivity.
 */
package com.android.yungching.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.adapter.ScheduleDetailAdapter;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.YcLog;
import com.android.yungching.data.api.buy.response.ResSchdlDetailData;
import com.android.yungching.data.api.member.request.PosHouseOff;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.objects.PosBase;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.progressbar.SmoothProgressBar;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.DateUtils;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.ExpandableListView;
import com.android.yungching.view.WarningDialog;
import com.google.android.gms.analytics.HitBuilders;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 看屋行程 - 資訊頁
 */

@RuntimePermissions
@SuppressLint("HardwareIds")
public class ScheduleDetailFragment extends BaseMVVMFragment implements AdapterView.OnItemClickListener {

    /**
     * Log tag passed to YcLog when startRequestData finds no host activity.
     */
    private static final String TAG = "ScheduleDetailFragment";

    /**
     * Read once in onCreate from the intent extra and null if that extra is absent; sent with
     * every detail request and appended to the call-tracking label.
     */
    private String mServiceNo;
    /**
     * Raw location from the last response, which may be blank; used as the map query and calendar
     * description, while the displayed text falls back to a placeholder string.
     */
    private String mLocationText;
    /**
     * Agent office mobile from the last response; callPhone shows it with commas replaced by the
     * extension text but dials the raw value.
     */
    private String mMobileNumber;
    /**
     * Coordinates from the last response; the pair (0, 0) means there is no position, so the map
     * link is hidden.
     */
    private double mLatitude = 0;
    private double mLongitude = 0;
    /**
     * Appointment start and end in epoch milliseconds from the response; 0 means unknown and makes
     * addCalendarEvent use fallback times.
     */
    private long mBeginTime = 0;
    private long mEndTime = 0;

    /**
     * Holds the same list that is handed to the adapter, because onItemClick reads rows from it by
     * position.
     */
    private List<ListObjects> mDataList;
    private ScheduleDetailAdapter mAdapter;
    /**
     * Set by goCalendar and goMap to block repeated launches; cleared when a detail request
     * completes or cannot start, or when no map app is found.
     */
    private boolean isLoading = false;

    /**
     * View references bound in onCreateView and used only while the view exists.
     */
    ScrollView mScrollView;
    com.android.yungching.view.ExpandableListView mListView;
    LinearLayout mNoDataLayout;
    TextView mNoDataText;
    Button mNoDataBtn;
    ImageView mAgentPhoto;
    SmoothProgressBar mSmoothProgressBar;
    TextView mTime;
    TextView mLocation;
    TextView mAgent;
    TextView mScheduleMap;

    /**
     * use to instantiate the fragment
     *
     * @return the new instance of fragment
     */
    public static ScheduleDetailFragment newInstance() {
        // Takes no arguments; the service number comes from the host activity's intent instead.
        return new ScheduleDetailFragment();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            // Read before any view exists, so the value is ready when onResume starts the first
            // request.
            mServiceNo = getActivity().getIntent().getStringExtra("BUNDLE_SERVICE_NO");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.content_schedule_detail, container, false);
        mScrollView = (ScrollView) view.findViewById(R.id.view_schedule_detail);
        mListView = (ExpandableListView) view.findViewById(R.id.list_schedule);
        mNoDataLayout = (LinearLayout) view.findViewById(R.id.lay_no_data);
        mNoDataText = (TextView) view.findViewById(R.id.no_data_text);
        mNoDataBtn = (Button) view.findViewById(R.id.no_data_btn);
        mTime = (TextView) view.findViewById(R.id.txt_schedule_title_detail_time);
        mLocation = (TextView) view.findViewById(R.id.txt_schedule_title_detail_location);
        mAgent = (TextView) view.findViewById(R.id.txt_schedule_agent_name);
        mAgentPhoto = (ImageView) view.findViewById(R.id.img_schedule_agent_photo);
        mSmoothProgressBar = (SmoothProgressBar) view.findViewById(R.id.smprogressbar);
        mScheduleMap = (TextView) view.findViewById(R.id.txt_schedule_map);

        // The map link uses the same view as mScheduleMap, whose visibility the success callback
        // toggles.
        view.findViewById(R.id.txt_schedule_map)
                .setOnClickListener(view1 -> goMap());

        view.findViewById(R.id.txt_schedule_calendar)
                .setOnClickListener(view2 -> goCalendar());

        view.findViewById(R.id.lay_schedule_agent_dial)
                .setOnClickListener(view3 -> goDial());

        // Gives the progress bar an indeterminate drawable whose motion slows down as it moves.
        mSmoothProgressBar.setIndeterminateDrawable(new SmoothProgressDrawable.Builder(getActivity())
                .interpolator(new DecelerateInterpolator())
                .build());

        mListView.setExpanded(true);
        mListView.setOnItemClickListener(this);
        // Lets focusable children inside rows take focus instead of the row taking it.
        mListView.setItemsCanFocus(true);
        // The no-data layout is shown whenever the adapter has no rows.
        mListView.setEmptyView(mNoDataLayout);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Tells the host activity's view model that this fragment is now on screen.
        mSubActivity.getViewModel().onFragmentShow(this);

        // Create and bind view model's state.
        if (mState == null) {
            // A state kept from earlier is reused; a new one is created only when none exists.
            mState = new FragmentState();
        }

        // Bind data from state
        mViewModel.bindData(mState);

        // Starts empty, so the list has no rows to tap until a response arrives.
        mDataList = new ArrayList<>();

        if (mListView != null && getActivity() != null) {
            // The cast requires the host to be a SubActivity.
            mAdapter = new ScheduleDetailAdapter((SubActivity) getActivity());
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A screen_view event is logged on every resume, not only on first display.
        GA4RecordDataFormat gaRecord = new GA4RecordDataFormat();
        gaRecord.setEventName("screen_view");
        gaRecord.setScreenName("會員 | 看屋行程 | 資訊頁");
        gaRecord.setScreenClass("/memberyc/schedule/info_detail");
        gaRecord.setEventCategory("app_memberyc_center_event");
        FirebaseEventUtils.logClick(getActivity(), gaRecord);

        // Hides the no-data layout before the new request starts.
        mNoDataLayout.setVisibility(View.GONE);
        // Re-fetches on every resume, so returning from the note, case, login or map screens shows
        // fresh data.
        startRequestData();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActionBarSelected(MenuItem item) {
        super.onActionBarSelected(item);
    }

    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
    }

    @Override
    public void startRequestData() {
        // The progress bar is shown and the content hidden until the request succeeds.
        mSmoothProgressBar.setVisibility(View.VISIBLE);
        mScrollView.setVisibility(View.GONE);

        try {
            // If the base check throws ConnectionException, no request is sent; the progress bar
            // is hidden and the content stays hidden.
            super.startRequestData();
        } catch (ConnectionException e) {
            mSmoothProgressBar.setVisibility(View.GONE);
            isLoading = false;
            return;
        }

        if (getActivity() != null) {
            // Set again on each request because the login state may have changed since the last
            // one.
            setupEmptyView(getActivity()); // 依照登入與否，設定空頁面
            PosBase posBase = new PosBase();
            // The device UID is the stored preference value, or the secure ANDROID_ID if none is
            // stored; the member token defaults to an empty string.
            posBase.setDeviceUid(Utils.getDataFromSharedPreference(mSubActivity, "PREF_KEY_UUID", Settings.Secure.getString(mSubActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
            posBase.setOSType(1);
            posBase.setMemberToken(Utils.getDataFromSharedPreference(mSubActivity, "PREF_KEY_MEMBER_TOKEN", ""));
            posBase.setMethod("Inquire");

            // Records the cache key for this request on the fragment state.
            mState.setLastRequestCacheKey("SCHEDULE_DETAIL");

            // The handler is tied to the view lifecycle owner, so its callbacks are bound to this
            // fragment's view.
            DataProvider.getInstance().getServerAPI().viewedScheduleDetail(posBase.getMethod(), posBase.getMemberToken(), posBase.getDeviceUid(), posBase.getOSType(), mServiceNo)
                    .enqueue(new ResponseHandler<ResSchdlDetailData>(getActivity(), getViewLifecycleOwner()) {
                        @Override
                        public void onSuccess(ResSchdlDetailData resData) {
                            // The response list replaces mDataList and is handed to the adapter,
                            // keeping row positions and list indexes in step.
                            mDataList = resData.getObjects();
                            mAdapter.setData(mDataList);
                            mTime.setText(DateUtils.getScheduleDetailTime(resData.getInspectStartDateTime()));
                            mLocationText = resData.getLocation();
                            // A blank location shows the no-location string, while mLocationText
                            // keeps the raw value for the map and calendar.
                            mLocation.setText(StringUtils.isBlank(resData.getLocation()) ? mSubActivity.getString(R.string.schedule_title_no_location) : resData.getLocation());
                            mAgent.setText(mSubActivity.getString(R.string.agent_name_format, resData.getAgentName()));
                            mLatitude = resData.getLatitude();
                            mLongitude = resData.getLongitude();

                            // Only both values being zero hides the link: latitude 25.03 with
                            // longitude 0 still shows it.
                            if (mLatitude == 0 && mLongitude == 0) {
                                mScheduleMap.setVisibility(View.GONE);
                            } else {
                                mScheduleMap.setVisibility(View.VISIBLE);
                            }

                            // Stored for addCalendarEvent, which replaces either one with a
                            // fallback when it is 0.
                            mBeginTime = resData.getInspectStartDateTime();
                            mEndTime = resData.getInspectEndDateTime();
                            mMobileNumber = resData.getAgentOfficeMobile();
                            ImageUtils.bindPhotoSticker(ScheduleDetailFragment.this.getActivity(), resData.getAgentPhoto(), mAgentPhoto);
                            // The content appears only after a successful response; after a
                            // failure it stays hidden.
                            mScrollView.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onCompleted(boolean isSuccess, boolean isCanceled) {

                            // Runs after success, failure or cancel, so it also clears a flag set
                            // earlier by goMap or goCalendar.
                            isLoading = false;

                            mSmoothProgressBar.setVisibility(View.GONE);
                        }
                    });
        } else {
            // Without a host activity nothing is sent, and the progress bar and flag are reset.
            YcLog.e(TAG, "something wrong on startRequestData");
            mSmoothProgressBar.setVisibility(View.GONE);
            isLoading = false;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is looked up by position in mDataList, the same list the adapter shows.
        ListObjects item = mDataList.get(position);

        if (getActivity() != null) {

            // The id of the clicked view chooses the branch: the note layout opens a note screen
            // for the case ID; any other view opens the case.
            if (view.getId() == R.id.lay_schedule_detail_list_note) {
                GA4RecordDataFormat gaRecord = new GA4RecordDataFormat();
                gaRecord.setEventName("click_item");
                gaRecord.setScreenName("會員 | 看屋行程 | 資訊頁");
                gaRecord.setScreenClass("/memberyc/schedule/info_detail");
                gaRecord.setEventCategory("app_memberyc_center_event");
                gaRecord.setBlockName("app_navtop_schedule_detail");
                gaRecord.setTerm("邊看邊記");
                FirebaseEventUtils.logClick(getActivity(), gaRecord);

                Intent intent = new Intent(getActivity(), SubActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_FRAG_TAG", 23);
                bundle.putString("BUNDLE_CASE_ID", item.getCaseID());
                intent.putExtras(bundle);
                getActivity().startActivity(intent);

            } else {
                // GA4
                String itemId = item.getCaseSID();
                String itemName = item.getCaseName();
                boolean iStagingUrl = item.isIStagingUrl();
                boolean introVideo = item.isIntroVideo();
                boolean isRender = item.isRender();
                String itemPrice = item.getPrice();

                // A nonzero drop ratio is logged as a percentage, for example 0.05 becomes
                // priceDownRatioFormat(5.0) after a fixed label; 0 gives the default text.
                String itemCategory = item.getDownRatio() != 0 ?
                        "下降幅度" + YCStringUtils.priceDownRatioFormat(item.getDownRatio() * 100) :
                        "none(預設)";
                String itemCategory2 = iStagingUrl ? "實境找房" : "none(預設)";
                String itemCategory3 = introVideo ? "專人導覽" : "none(預設)";
                // The fourth category is always the default text.
                String itemCategory4 = "none(預設)";
                String itemCategory5 = isRender ? "AI煥裝" : "none(預設)";

                GA4RecordDataFormat gaRecord = new GA4RecordDataFormat();
                gaRecord.setEventName("select_item");
                gaRecord.setScreenName("會員 | 看屋行程 | 資訊頁");
                gaRecord.setScreenClass("/memberyc/schedule/info_detail");
                gaRecord.setEventCategory("app_memberyc_center_event");
                gaRecord.setBlockName("app_navtop_schedule_detail");
                gaRecord.setTerm("house");
                gaRecord.setItemId(itemId);
                gaRecord.setItemName(itemName);
                gaRecord.setItemCategory(itemCategory);
                gaRecord.setItemCategory2(itemCategory2);
                gaRecord.setItemCategory3(itemCategory3);
                gaRecord.setItemCategory4(itemCategory4);
                gaRecord.setItemCategory5(itemCategory5);
                gaRecord.setItemListId("app_navtop_schedule_detail");
                gaRecord.setItemListName("app_navtop_schedule_detail");
                gaRecord.setItemPrice(itemPrice);
                gaRecord.setItemQuantity("1");
                FirebaseEventUtils.logClick(getActivity(), gaRecord);

                // Status 1 opens the case screen with a position object built from the case ID;
                // every other status opens a screen driven by a PosHouseOff request.
                if (item.getCaseStatus() == 1) {

                    Intent intent = new Intent(getActivity(), SubActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("BUNDLE_FRAG_TAG", 2);
                    bundle.putSerializable("BUYLIST_COORDINATE", Utils.organizePosObj(getActivity(), item.getCaseID(), "", "", 39));
                    //這裡要放物件名稱，不是地點
                    bundle.putString("BUNDLE_SUBACITVITY_TITLE", item.getCaseName());
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else {

                    Intent intent = new Intent(getActivity(), SubActivity.class);

                    PosHouseOff posHouseOff = new PosHouseOff();
                    posHouseOff.setCaseID(item.getCaseID());
                    // Uses the same device UID and token fallbacks as startRequestData.
                    posHouseOff.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
                    posHouseOff.setOSType(1);
                    posHouseOff.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));

                    Bundle bundle = new Bundle();
                    bundle.putInt("BUNDLE_FRAG_TAG", 18);
                    // Names this fragment as the origin for the opened screen.
                    bundle.putString("BUNDLE_FROM_FRAGMENT", "ScheduleDetailFragment");
                    bundle.putSerializable("HOUSE_OFF", posHouseOff);
                    //這裡要放物件名稱，不是地點
                    bundle.putString("BUNDLE_SUBACITVITY_TITLE", item.getCaseName());
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                }
            }
        }
    }

    /**
     * Logged-in users get a button that goes to search; guests get a button that goes to login.
     * The button listener is replaced on each call.
     */
    private void setupEmptyView(Context context) {

        boolean isMember = Utils.isLogin(context);

        if (isMember) {
            mNoDataText.setText(context.getText(R.string.empty_house_follow));
            mNoDataBtn.setText(context.getText(R.string.btn_search_list));
            mNoDataBtn.setOnClickListener(v -> search());
        } else {
            mNoDataText.setText(context.getText(R.string.login_house_follow));
            mNoDataBtn.setText(context.getText(R.string.dialog_im_button));
            mNoDataBtn.setOnClickListener(v -> login());
        }

    }

    private void search() {

        // Returns to MainActivity with a request type extra and finishes this host activity.
        SubActivity activity = (SubActivity) getActivity();

        if (activity != null) {

            Intent intent = new Intent(activity, MainActivity.class);
            // If MainActivity is already in the task, the activities above it are closed and it is
            // brought forward instead of a new copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("BUNDLE_REQUEST_TYPE", 1404);
            activity.startActivity(intent);
            activity.finish();
        }
    }


    /**
     * Opens EntryActivity with a LOGIN extra without finishing the host, so coming back resumes
     * this fragment and runs a new request.
     */
    private void login() {
        if (getActivity() != null) {

            Intent intent = new Intent(getActivity(), EntryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("LOGIN", "LOGIN");
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }

    @OnShowRationale({Manifest.permission.CALL_PHONE})
    public void onShowRationale(final PermissionRequest request) {
        // Continues the permission request at once, with no rationale shown.
        request.proceed();
    }

    @OnPermissionDenied({Manifest.permission.CALL_PHONE})
    public void onPermissionDenied() {

    }

    @OnNeverAskAgain({Manifest.permission.CALL_PHONE})
    public void onNeverAskAgain() {

        // Shown when the user has blocked the permission prompt, because the system will not ask
        // again.
        WarningDialog dialog = new WarningDialog(getActivity(), 5);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher, which calls callPhone when permission is
        // granted, or one of the denial handlers otherwise.
        ScheduleDetailFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Runs only through the dispatcher after CALL_PHONE is granted; it logs a tracker event and
     * asks for confirmation before dialing.
     */
    @NeedsPermission({Manifest.permission.CALL_PHONE})
    public void callPhone() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("member_schedule")
                .setAction("tap")
                .setLabel("member_schedule_detail_call_agent_" + mServiceNo)
                .build());

        final WarningDialog dialog = new WarningDialog(getActivity());
        dialog.setDialogTitle(getString(R.string.call_warning_title));
        // For display, each comma becomes the extension string: "number,123" reads as the number,
        // the extension word and 123, followed by the calling notices.
        dialog.setDialogContent(mMobileNumber.replace(getString(R.string.symbol_comma), getString(R.string.extension)) + "\n"
                + getString(R.string.calling_announcement1) + getString(R.string.calling_announcement2) + getString(R.string.calling_announcement3));
        dialog.setOKBtnOnClickListener(v -> {
            // ACTION_CALL places the call directly without opening the dialer, which is why
            // CALL_PHONE is needed.
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse(getString(R.string.phone_call, mMobileNumber)));
            startActivity(intent);
            dialog.dismiss();
        });
        dialog.setCancelBtnOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Logs the tap, shows the progress bar, and opens the calendar editor only when no other
     * launch is in progress.
     */
    public void goCalendar() {
        GA4RecordDataFormat gaRecord = new GA4RecordDataFormat();
        gaRecord.setEventName("click_item");
        gaRecord.setScreenName("會員 | 看屋行程 | 資訊頁");
        gaRecord.setScreenClass("/memberyc/schedule/info_detail");
        gaRecord.setEventCategory("app_memberyc_center_event");
        gaRecord.setBlockName("app_navtop_schedule_detail");
        gaRecord.setTerm("加到行事曆");
        FirebaseEventUtils.logClick(getActivity(), gaRecord);

        mSmoothProgressBar.setVisibility(View.VISIBLE);
        // The progress bar is shown on every tap, but only the first tap while isLoading is clear
        // launches the editor.
        if (!isLoading) {
            isLoading = true;
            addCalendarEvent();
        }
    }

    /**
     * Logs the tap, then lets the dispatcher ask for CALL_PHONE if needed before callPhone runs.
     */
    public void goDial() {
        GA4RecordDataFormat gaRecord = new GA4RecordDataFormat();
        gaRecord.setEventName("click_item");
        gaRecord.setScreenName("會員 | 看屋行程 | 資訊頁");
        gaRecord.setScreenClass("/memberyc/schedule/info_detail");
        gaRecord.setEventCategory("app_memberyc_center_event");
        gaRecord.setBlockName("app_navtop_schedule_detail");
        gaRecord.setTerm("phone");
        FirebaseEventUtils.logClick(getActivity(), gaRecord);

        ScheduleDetailFragmentPermissionsDispatcher.callPhoneWithPermissionCheck(this);
    }

    /**
     * Logs the tap and opens the stored coordinates in the maps app named below, or shows a toast
     * if that app cannot handle the intent.
     */
    public void goMap() {
        GA4RecordDataFormat gaRecord = new GA4RecordDataFormat();
        gaRecord.setEventName("click_item");
        gaRecord.setScreenName("會員 | 看屋行程 | 資訊頁");
        gaRecord.setScreenClass("/memberyc/schedule/info_detail");
        gaRecord.setEventCategory("app_memberyc_center_event");
        gaRecord.setBlockName("app_navtop_schedule_detail");
        gaRecord.setTerm("怎麼去");
        FirebaseEventUtils.logClick(getActivity(), gaRecord);

        mSmoothProgressBar.setVisibility(View.VISIBLE);
        if (!isLoading && getActivity() != null) {
            isLoading = true;

            // Create a Uri from an intent string. Use the result to create an Intent.
            Uri gmmIntentUri = Uri.parse("geo:" + mLatitude + "," + mLongitude + "?q=" + mLocationText);
            // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Make the Intent explicit by setting the Google Maps package
            mapIntent.setPackage("com.google.android.apps.maps");
            // Attempt to start an activity that can handle the Intent
            if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                startActivity(mapIntent);
            } else {
                SingleToast.show(getActivity(), getString(R.string.toast_install_google_map), Toast.LENGTH_SHORT);
                mSmoothProgressBar.setVisibility(View.GONE);
                isLoading = false;
            }
        }
    }

    /**
     * Opens the calendar app's event editor filled with the appointment; it does not write to the
     * calendar itself.
     */
    private void addCalendarEvent() {
        Calendar cal = Calendar.getInstance();

        // An unknown start becomes the current time, and an unknown end becomes one hour after the
        // start: a start of 1,000,000 ms gives an end of 4,600,000 ms.
        long startTime = mBeginTime == 0 ? cal.getTimeInMillis() : mBeginTime;
        long endTime = mEndTime == 0 ? startTime + 60 * 60 * 1000 : mEndTime;

        Intent intent = new Intent(Intent.ACTION_EDIT);
        intent.setType("vnd.android.cursor.item/event");
        intent.putExtra("beginTime", startTime);
        intent.putExtra("endTime", endTime);
        // This recurrence rule yields exactly one occurrence.
        intent.putExtra("rrule", "FREQ=DAILY;COUNT=1");
        // The title is the schedule menu string; the description is the raw location text.
        intent.putExtra("title", mSubActivity.getString(R.string.menu_schedule));
        intent.putExtra("description", mLocationText);
        startActivity(intent);
    }
}
