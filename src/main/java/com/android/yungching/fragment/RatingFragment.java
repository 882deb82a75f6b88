/*
 * Shows and submits one service rating form. On resume it asks the server for the agent details
 * and questions of the service number taken from the launching intent, fills the header views and
 * the list adapter, and reveals the layout only after all of that is set. Rating-bar events from
 * the bus set isChange, which enables the toolbar commit button and stops onResume from reloading
 * over unsent answers. Committing posts the adapter's answers, then a dialog either asks about a
 * follow-up contact or just closes the page. The bus registration made in onCreate is undone in
 * onDestroy.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.yungching.adapter.RatingListAdapter;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.RatingEvent;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.YcLog;
import com.android.yungching.data.api.buy.request.PosContactMe;
import com.android.yungching.data.api.buy.request.PosRating;
import com.android.yungching.data.api.buy.response.ResRatingAddData;
import com.android.yungching.data.api.buy.response.ResRatingData;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.PosBase;
import com.android.yungching.progressbar.SmoothProgressBar;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.DateUtils;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.ExpandableListView;
import com.android.yungching.view.WarningDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.squareup.otto.Subscribe;

import veldedex.housefun.R;

/**
 * The lint suppression covers reading Settings.Secure.ANDROID_ID, which each request builder here
 * uses as the fallback device id when no PREF_KEY_UUID is stored.
 */
@SuppressLint("HardwareIds")
public class RatingFragment extends BaseMVVMFragment {

    private static final String TAG = RatingFragment.class.getSimpleName();

    private ExpandableListView mList;
    private RatingListAdapter mAdapter;
    private View mView;

    private TextView mDate;
    private TextView mAgentShop;
    private TextView mAgentName;

    private ImageView mAgentPhoto;

    /**
     * Read from the intent's BUNDLE_SERVICE_NO extra in onCreate and left null if the activity or
     * intent is missing; it is sent with every request here and handed to the adapter.
     */
    private String mServiceNo;

    /**
     * Hidden while a request runs and shown only once onSuccess has filled the header and the
     * list, so a half-filled form is never visible.
     */
    private LinearLayout mLayout;

    /**
     * The activity's toolbar complete button, looked up again on each resume; it is null before
     * the first resume, which is why onRatingBarClick checks it.
     */
    private TextView mCommit;
    /**
     * True once a rating bar was touched and the answers have been neither sent nor dropped; it
     * drives the commit button and is exposed through isChange().
     */
    private boolean isChange = false;

    /**
     * 起始新的 Instance
     */
    public static RatingFragment newInstance() {
        return new RatingFragment();
    }

    @Override
    public void onActionBarSelected(MenuItem item) {
        super.onActionBarSelected(item);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mSubActivity.getViewModel().onFragmentShow(this);

        // 初始化View model的data
        if (null == mState) {
            mState = new FragmentState();
        }
        mViewModel.bindData(mState);

        // 初始化資料
        if (null != mList && null != getActivity()) {
            mAdapter = new RatingListAdapter(getActivity(), mTracker, mServiceNo);
            isChange = false;
            mList.setAdapter(mAdapter);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getActivity() != null && getActivity().getIntent() != null) {
            mServiceNo = getActivity().getIntent().getStringExtra("BUNDLE_SERVICE_NO");
        }

        // 註冊成為訂閱者
        BusProvider.getInstance().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // 設定layout
        mView = inflater.inflate(R.layout.content_rating, container, false);

        // 初始化畫面
        initUI();

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // 取消註冊
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Any RatingEvent marks the form as changed and turns the commit button fully on; it stays
     * that way until initMenuItem recomputes it from isChange.
     */
    @Subscribe
    public void onRatingBarClick(RatingEvent event) {
        isChange = true;

        if (null != mCommit) {
            mCommit.setAlpha(1.0f);
            mCommit.setEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Start Request
        if (!isChange) {
            startRequestData();
        }

        // MenuItem
        initMenuItem();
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
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
    }

    /**
     * Shows the progress bar and hides the form, then lets the base class check connectivity; on
     * ConnectionException no request is made and the bar is hidden again. The identity fields come
     * from shared preferences, with the member token defaulting to an empty string, and are passed
     * to viewedEvaluate one by one with the service number.
     */
    @Override
    public void startRequestData() {
        // Smooth Progress Bar.
        mSmoothProgressBar.setVisibility(View.VISIBLE);

        // Layout Visibility.
        mLayout.setVisibility(View.GONE);

        try {
            super.startRequestData();
        } catch (ConnectionException e) {
            mSmoothProgressBar.setVisibility(View.GONE);
            return;
        }

        if (null != getActivity()) {
            PosBase posBase = new PosBase();
            posBase.setDeviceUid(Utils.getDataFromSharedPreference(mSubActivity, "PREF_KEY_UUID", Settings.Secure.getString(mSubActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
            posBase.setOSType(1);
            posBase.setMemberToken(Utils.getDataFromSharedPreference(mSubActivity, "PREF_KEY_MEMBER_TOKEN", ""));
            posBase.setMethod("Inquire");

            // Request Data.
            mState.setLastRequestCacheKey("RATING");
            DataProvider.getInstance().getServerAPI().viewedEvaluate(
                    posBase.getMethod(),
                    posBase.getMemberToken(),
                    posBase.getDeviceUid(),
                    posBase.getOSType(),
                    mServiceNo
            ).enqueue(new ResponseHandler<ResRatingData>(getActivity(), getViewLifecycleOwner()) {

                // Hides the progress bar whatever the hasError and token flags say.
                @Override
                public void onCompleted(boolean hasError, boolean isTokenInvail) {
                    mSmoothProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(ResRatingData response) {
                    // The inspection time is formatted by DateUtils and placed into the
                    // rating_date_format string.
                    mDate.setText(mSubActivity.getResources().getString(R.string.rating_date_format, DateUtils.getRatingDate(response.getInspectDateTime())));
                    mAgentName.setText(response.getAgentName());
                    mAgentShop.setText(response.getFullShopName());
                    ImageUtils.bindPhotoSticker(getActivity(), response.getAgentPhoto(), mAgentPhoto);

                    // 取得資料後，更新list.
                    mAdapter.setData(response.getQuestions());

                    // 資料全部更新完後才打開layout.
                    mLayout.setVisibility(View.VISIBLE);

                    // 判斷是否有資料，沒資料就關閉頁面
                    if (!response.getDataStatus()) {
                        WarningDialog dialog = new WarningDialog(mSubActivity);
                        dialog.setDialogTitle(mSubActivity.getString(R.string.rating_title));
                        dialog.setDialogContent(response.getMessage());
                        dialog.setOKBtnOnClickListener(view -> {
                            if (null != getActivity()) {
                                isChange = false;
                                getActivity().onBackPressed();
                            }
                        });
                        dialog.setCancelable(false);
                        dialog.show();
                    }
                }
            });

        } else {
            YcLog.e(TAG, "something wrong on startRequestData");
            mSmoothProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the same identity fields as startRequestData plus the service number and the
     * adapter's current answers, and posts them through addEvaluate.
     */
    private void commit() {
        PosRating postRating = new PosRating();
        postRating.setDeviceUid(Utils.getDataFromSharedPreference(mSubActivity, "PREF_KEY_UUID", Settings.Secure.getString(mSubActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        postRating.setOSType(1);
        postRating.setMemberToken(Utils.getDataFromSharedPreference(mSubActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        postRating.setMethod("Inquire");
        postRating.setServiceNo(mServiceNo);
        postRating.setAnswers(mAdapter.getAnswers());

        // Request Data.
        mState.setLastRequestCacheKey("RATING");
        DataProvider.getInstance().getServerAPI().addEvaluate(postRating).enqueue(new ResponseHandler<ResRatingAddData>(getActivity(), getViewLifecycleOwner()) {

            @Override
            public void onCompleted(boolean hasError, boolean isTokenInvail) {
                mSmoothProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ResRatingAddData response) {
                // The answers were accepted, so the form counts as unchanged from here on.
                isChange = false;
                boolean showContactMe = response.getIsShowContactMe();

                WarningDialog dialog = new WarningDialog(mSubActivity);
                dialog.setDialogTitle(mSubActivity.getString(R.string.rating_title));
                dialog.setDialogContent(response.getMessage());

                // The server's IsShowContactMe flag picks the dialog: with it, two buttons each
                // log their own analytics label, report yes or no through contactMe and leave;
                // without it, one OK button logs and leaves.
                if (showContactMe) {
                    dialog.setOKBtnOnClickListener(getString(R.string.contact_me_commit), view -> {
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("member_evaluate")
                                .setAction("tap")
                                .setLabel("member_evaluate_lightbox_yescontact")
                                .build());

                        // contactMe only enqueues its request, so activityBack runs at once
                        // without waiting for the reply.
                        contactMe(true);
                        activityBack();
                    });

                    dialog.setCancelBtnOnClickListener(getString(R.string.contact_me_cancel), view -> {
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("member_evaluate")
                                .setAction("tap")
                                .setLabel("member_evaluate_lightbox_nocontact")
                                .build());
                        contactMe(false);
                        activityBack();
                    });

                } else {
                    dialog.setOKBtnOnClickListener(getString(R.string.contact_me_ok), view -> {
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("member_evaluate")
                                .setAction("tap")
                                .setLabel("member_evaluate_lightbox_ok")
                                .build());
                        activityBack();
                    });
                }
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    /**
     * Reports the user's contact choice for this service number with the same identity fields; the
     * reply body is ignored and only the progress bar is hidden when it completes.
     */
    private void contactMe(boolean isContact) {
        PosContactMe postContactMe = new PosContactMe();
        postContactMe.setDeviceUid(Utils.getDataFromSharedPreference(mSubActivity, "PREF_KEY_UUID", Settings.Secure.getString(mSubActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        postContactMe.setOSType(1);
        postContactMe.setMemberToken(Utils.getDataFromSharedPreference(mSubActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        postContactMe.setMethod("Inquire");
        postContactMe.setServiceNo(mServiceNo);
        postContactMe.setIsShowContactMe(isContact);

        // Request Data.
        mState.setLastRequestCacheKey("RATING");
        DataProvider.getInstance().getServerAPI().contactMeEvaluate(postContactMe).enqueue(new ResponseHandler<ResBaseData>(getActivity(), getViewLifecycleOwner()) {

            @Override
            public void onCompleted(boolean hasError, boolean isTokenInvail) {
                mSmoothProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ResBaseData response) {

            }
        });
    }

    /**
     * Asks whether to leave with unsent ratings; OK clears isChange and goes back, Cancel only
     * dismisses, and the dialog cannot be cancelled otherwise, so the user must pick one.
     */
    public void showRemindDialog() {
        WarningDialog dialog = new WarningDialog(mSubActivity);
        dialog.setDialogTitle(mSubActivity.getString(R.string.rating_title));
        dialog.setDialogContent(getString(R.string.remind_rating));
        dialog.setOKBtnOnClickListener(view -> {
            isChange = false;
            activityBack();
        });

        dialog.setCancelBtnOnClickListener(view -> dialog.dismiss());
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Does nothing when the fragment is no longer attached to an activity.
     */
    private void activityBack() {
        if (null != getActivity()) {
            getActivity().onBackPressed();
        }
    }

    /**
     * 初始化 UI
     */
    private void initUI() {
        mDate = mView.findViewById(R.id.txt_rating_agent_date);
        mAgentName = mView.findViewById(R.id.txt_rating_agent_name);
        mAgentShop = mView.findViewById(R.id.txt_rating_agent_shop);
        mAgentPhoto = mView.findViewById(R.id.img_rating_agent_photo);
        mLayout = mView.findViewById(R.id.lay_rating);
        mList = mView.findViewById(R.id.list_rating);
        mList.setExpanded(true);
        // The progress bar starts hidden and is shown only by startRequestData.
        mSmoothProgressBar = (SmoothProgressBar) mView.findViewById(R.id.smprogressbar);
        mSmoothProgressBar.setVisibility(View.GONE);

        // Uses a decelerating animation for the indeterminate drawable.
        mSmoothProgressBar.setIndeterminateDrawable(new SmoothProgressDrawable.Builder(mSubActivity).interpolator(new DecelerateInterpolator()).build());
    }

    /**
     * Add Menu Item.
     */
    private void initMenuItem() {
        // The toolbar belongs to the activity, so the button is set up again on each resume and
        // its click listener is replaced each time.
        mCommit = mSubActivity.getToolbar().findViewById(R.id.txt_toolbar_complete);
        mCommit.setVisibility(View.VISIBLE);
        mCommit.setText(R.string.btn_commit);

        mCommit.setAlpha(isChange ? 1.0f : 0.5f);
        mCommit.setEnabled(isChange);

        mCommit.setOnClickListener(v -> {
            // The label carries the service number, for example service number 123 gives
            // member_evaluate_lightbox_sent_123, and commit runs only while the button is enabled.
            if (mCommit.isEnabled()) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("member_evaluate")
                        .setAction("tap")
                        .setLabel("member_evaluate_lightbox_sent_" + mServiceNo)
                        .build());
                commit();
            }
        });
    }

    /**
     * Lets callers outside the fragment see whether ratings are pending.
     */
    public boolean isChange() {
        return isChange;
    }
}
