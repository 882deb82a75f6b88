package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.android.yungching.adapter.PicItemPagerAdapter;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.LoginEvent;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.Constants;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.data.api.wapi.request.PosLeaveMsg;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FacebookEventUtils;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.viewmodel.DialogEvent;
import com.squareup.otto.Subscribe;

import veldedex.housefun.R;

import org.apache.commons.lang3.StringUtils;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@SuppressLint({"ClickableViewAccessibility", "HardwareIds"})
@RuntimePermissions
public class DetailFragment extends BaseMVVMFragment implements View.OnClickListener, DialogEvent {

    private PosDetail mPosObject;

    private DetailObjects mResDetail;

    private String mTitle;

    private View mView;

    private PicItemPagerAdapter mPicItemPagerAdapter;

    private ImageView mImgAddFav;

    private View mLeaveMsgBtn;

    private boolean mIsAddFav = false;

    private int mToolbarAlpha = 0;

    private String mAgentMobile;

    private String mLeaveMsgPhone;

    private boolean isRecommendFromAgent;

    private boolean isFromRecommend;

    private int timeForShowPromote;

    private boolean isAdvertiseTopPicks;

    private Handler promoteHandler;

    private Runnable showAdvRun;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "買屋快搜-物件明細頁");

        if (getDataBundle() != null) {
            mPosObject = (PosDetail) getDataBundle().getSerializable("BUYLIST_COORDINATE");
            isFromRecommend = getDataBundle().getBoolean("BUNDLE_DETAIL_IS_RECOMMEND", false);
            isAdvertiseTopPicks = getDataBundle().getBoolean("BUNDLE_IS_AD_TOP_PICKS", false);
            mTitle = getDataBundle().getString("BUNDLE_SUBACITVITY_TITLE");
            mAgentMobile = getDataBundle().getString("BUNDLE_DETAIL_AGENT_MOBILE");
        } else if (getActivity() != null) {
            if (getActivity().getIntent().getExtras() != null) {
                mPosObject = (PosDetail) getActivity().getIntent().getExtras().getSerializable("BUYLIST_COORDINATE");
                isFromRecommend = getActivity().getIntent().getExtras().getBoolean("BUNDLE_DETAIL_IS_RECOMMEND", false);
                mTitle = getActivity().getIntent().getExtras().getString("BUNDLE_SUBACITVITY_TITLE");
                mAgentMobile = getActivity().getIntent().getExtras().getString("BUNDLE_DETAIL_AGENT_MOBILE");
            }
        }
        if (mPosObject != null) {
            Utils.updateSharedPreference(getContext(), mPosObject.getCaseID(), System.currentTimeMillis());
        }

        isRecommendFromAgent = !StringUtils.isBlank(mAgentMobile);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        mView = inflater.inflate(R.layout.content_detail, container, false);
        setupViews();

        return mView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        if (showAdvRun != null) {
            promoteHandler.removeCallbacks(showAdvRun);
        }
        timeForShowPromote = 0;
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (mPicItemPagerAdapter != null) {
            mPicItemPagerAdapter = null;

        }

        if (mView != null) {
            mView = null;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        BusProvider.getInstance().unregister(this);
        super.onPause();
    }

    @Override
    public void onResume() {
        if (showAdvRun != null) {
            promoteHandler.removeCallbacks(showAdvRun);
        }
        timeForShowPromote = 0;
        setupActionBarColor(mToolbarAlpha);
        Constants.isPromote = false;
        if (getActivity() != null) {
            if (Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_FRAG_COUNT", 0) > 5) {
                if (!StringUtils.isBlank(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_SHOW_CAMPAIGN_URL", ""))) {
                    if (!Utils.isLogin(getActivity()) && Utils.isNeedShowEvent(getActivity())) {
                        showAdvRun = new EventThread(2);
                        promoteHandler.post(showAdvRun);
                    }
                } else {
                    if (!Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_LOGIN_PROMOTE", false)) {
                        showAdvRun = new EventThread(1);
                        promoteHandler.post(showAdvRun);
                    }
                }
            }
        }
        BusProvider.getInstance().register(this);
        GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
        ga4Data.setEventName("screen_view");
        ga4Data.setScreenName("買屋 | House");
        ga4Data.setScreenClass("/buy/house");
        ga4Data.setEventCategory("app_buydetail_event");
        FirebaseEventUtils.logClick(getActivity(), ga4Data);
        super.onResume();
    }

    @Override
    public void startRequestData() {
        try {
            super.startRequestData();
        } catch (ConnectionException e) {
            return;
        }
        mState.setLastRequestCacheKey("DETAIL");
        startRequestDetailData();
    }

    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
    }

    @Override
    public void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onLocationSelected(String name1, String name2) {

    }

    @Override
    public void onOKBtnClick(String mSelected, int type) {
    }

    @Override
    public void onDeviceShake() {
        super.onDeviceShake();

        // Vibrate
        if (getActivity() != null) {
            Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null){
                v.vibrate(500);
            }
        }


        // Add to favorite
        if (!mIsAddFav && mImgAddFav != null) {
            mImgAddFav.performClick();
        } else {
            final WarningDialog dialog = new WarningDialog(getActivity());
            dialog.setDialogTitle(getString(R.string.shake_title));
            dialog.setDialogContent(this.getString(R.string.shake_warning_already_in_collection));
            dialog.setOKBtnOnClickListener(view -> handleWarningOk(dialog, view));
            dialog.show();
        }
    }

    @Override
    public void onLeaveMsgBtnClick(PosLeaveMsg postLeaveMsg) {
        mLeaveMsgBtn.setEnabled(false);
        if (postLeaveMsg != null) {
            mState.setLastRequestCacheKey("LEAVE_MSG");
            mLeaveMsgPhone = postLeaveMsg.getPhone();
            DataProvider.getInstance().getServerAPI().leaveMessage(postLeaveMsg).enqueue(
                    new ResponseHandler<ResBaseData>(getActivity(), getViewLifecycleOwner()) {
                        @Override
                        public void onSuccess(ResBaseData response) {
                            SingleToast.show(DetailFragment.this.getActivity(),
                                    DetailFragment.this.getString(R.string.leave_message_success), 0);
                            if (DetailFragment.getResDetail(DetailFragment.this) != null) {
                                FacebookEventUtils.leaveMessage(DetailFragment.this.getActivity(),
                                        DetailFragment.getResDetail(DetailFragment.this).getCaseSID());
                                MatomoUtils.messageGo(DetailFragment.this.getActivity(),
                                        DetailFragment.getResDetail(DetailFragment.this).getCaseSID(),
                                        DetailFragment.getLeaveMsgPhone(DetailFragment.this), "housedetail");
                            }
                        }

                        @Override
                        public void onCompleted(boolean hasResponse, boolean isSuccess) {
                            DetailFragment.getLeaveMsgBtn(DetailFragment.this).setEnabled(true);
                        }
                    }
            );
        }
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DetailFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @OnShowRationale
    public void onShowRationale(PermissionRequest request) {
        request.proceed();
    }

    @OnNeverAskAgain
    public void onNeverAskAgain() {
        final WarningDialog dialog = new WarningDialog(getActivity(), 5);
        dialog.show();
    }

    @OnPermissionDenied
    public void onPermissionDenied() {

    }

    @Subscribe
    public void onLogged(LoginEvent event) {
        final int requestType = event.getRequestType();

        if (mResDetail != null) {
            if (requestType == 1411) {
                collection(0);
            } else {
                message(requestType);
            }
        }
    }

    public class ViewPagerGestureListener extends GestureDetector.SimpleOnGestureListener implements View.OnTouchListener {
        GestureDetector gDetector;
        Context context;

        public ViewPagerGestureListener() {
        }

        private ViewPagerGestureListener(Context c) {
            this(c, null);
        }

        private ViewPagerGestureListener(Context c, GestureDetector gd) {

            if (gd == null)
                gd = new GestureDetector(c, this);
            context = c;
            gDetector = gd;
        }

        public boolean onTouch(View v, MotionEvent event) {
            DetailFragment.getViewPager(DetailFragment.this).onTouchEvent(event);
            return gDetector.onTouchEvent(event);
        }

        public GestureDetector getDetector() {
            return gDetector;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            GA4RecordDataFormat ga4Data = new GA4RecordDataFormat();
            ga4Data.setEventName("click_item");
            ga4Data.setScreenName("買屋 | House");
            ga4Data.setScreenClass("/buy/house");
            ga4Data.setEventCategory("app_buydetail_event");
            ga4Data.setBlockName("app_buydetail_photos");

            final int currentPosition = DetailFragment.getViewPager(DetailFragment.this).getCurrentItem();

            if (DetailFragment.getIsShowingAiClear(DetailFragment.this)) {
                ga4Data.setTerm("AI 清空相簿");
                FirebaseEventUtils.logClick(getActivity(), ga4Data);

                if (DetailFragment.isAiClearWarningNeeded(DetailFragment.this)) {
                    DetailFragment.runAfterAiClearWarning(DetailFragment.this,
                            () -> DetailFragment.invokeGoAiClearGallery(DetailFragment.this, currentPosition));
                } else {
                    DetailFragment.invokeGoAiClearGallery(DetailFragment.this, currentPosition);
                }
            } else {
                ga4Data.setTerm("相簿");
                FirebaseEventUtils.logClick(getActivity(), ga4Data);
                DetailFragment.invokeGoPhotoGallery(DetailFragment.this, currentPosition);
            }

            return super.onSingleTapConfirmed(e);
        }

    }

    public class EventThread implements Runnable {
        int type;

        private EventThread(int t) {
            type = t;
        }

        // Re-posts itself every second and shows the promotion once the count passes 6
        @Override
        public void run() {
            if (DetailFragment.getTimeForShowPromote(DetailFragment.this) > 6) {
                DetailFragment.setTimeForShowPromote(DetailFragment.this, 0);
                DetailFragment.showEventFor(DetailFragment.this, type);
            } else {
                DetailFragment.setTimeForShowPromote(DetailFragment.this,
                        DetailFragment.getTimeForShowPromote(DetailFragment.this) + 1);
                DetailFragment.getPromoteHandler(DetailFragment.this).postDelayed(this, 1 * 1000);
            }
        }
    }
}
