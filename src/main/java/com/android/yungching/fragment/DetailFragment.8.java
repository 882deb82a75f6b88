package com.android.yungching.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.android.yungching.activity.PromoteActivity;
import com.android.yungching.adapter.PicItemPagerAdapter;
import com.android.yungching.data.Constants;
import com.android.yungching.data.GlobalDataObject;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.data.api.wapi.request.PosDialRecord;
import com.android.yungching.data.enum_.DialRecordType;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.NotifyingScrollView;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.viewmodel.DialogEvent;
import com.google.android.gms.analytics.HitBuilders;

import veldedex.housefun.R;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

import retrofit2.Call;

@SuppressLint({"ClickableViewAccessibility", "HardwareIds"})
@RuntimePermissions
public class DetailFragment extends BaseMVVMFragment implements View.OnClickListener, DialogEvent {

    private static final String PREF_KEY_AI_CLEAR_WARN_LAST_TS = "pref_ai_clear_warn_last_ts";
    private static final long AI_CLEAR_WARN_INTERVAL_MS = 24L * 60L * 60L * 1000L;
    private Handler promoteHandler;
    private Runnable showAdvRun;
    private PicItemPagerAdapter mPicItemPagerAdapter;
    private PosDetail mPosObject;
    private NotifyingScrollView mScrollView;
    private RelativeLayout mLayLoading;
    private LottieAnimationView mAnimationView;
    private View mFunctionView;
    private DetailObjects mResDetail;
    private View mView;
    private ViewPager mViewPager;

    private boolean isRecommendFromAgent;
    private String mResMobile;
    private String mAgentMobile;
    private boolean isFromMiddleBtn;

    TextView tabAiClear;

    private void share() {
        if (mResDetail != null && mResDetail.getShareLink() != null) {

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

            sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.object_detail));
            sendIntent.putExtra(Intent.EXTRA_TEXT, mResDetail.getCaseName() + "\n" + mResDetail.getShareLink());

            startActivity(Intent.createChooser(sendIntent, getString(R.string.menu_share)));
        } else {
            final WarningDialog dialog = new WarningDialog(getActivity());
            dialog.setDialogTitle(getString(R.string.warning));
            dialog.setDialogContent(getString(R.string.cannot_share));
            dialog.setOKBtnOnClickListener(v -> onShareDismiss(dialog, v));
            dialog.show();
        }
    }

    private boolean shouldShowAiClearWarning() {
        long last = Utils.getDataFromSharedPreference(getActivity(), PREF_KEY_AI_CLEAR_WARN_LAST_TS, 0L);
        return (System.currentTimeMillis() - last) >= AI_CLEAR_WARN_INTERVAL_MS;
    }

    private void showAiClearWarningThen(final Runnable onContinue) {
        if (getActivity() == null) return;
        final WarningDialog dialog = new WarningDialog(getActivity());
        dialog.setDialogTitle(getString(R.string.private_ai_clear_alert_title));
        dialog.setDialogContent(getString(R.string.private_ai_clear_alert_message));
        dialog.setSingleOKButton("我知道了", v -> onAiClearWarningAcknowledged(dialog, onContinue, v));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void showEvent(int typeCode) {
        if (showAdvRun != null)
            promoteHandler.removeCallbacks(showAdvRun);
        Utils.updateSharedPreference(getActivity(), "PREF_KEY_FRAG_COUNT", 0);
        if (mPosObject != null)
            Constants.posDetail = mPosObject;
        switch (typeCode) {
            case 1:
                if (getActivity() != null) {
                    Utils.updateSharedPreference(getActivity(), "PREF_KEY_LOGIN_PROMOTE", true);
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), PromoteActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case 2:
                if (mTracker != null) {
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("event")
                            .setAction("tap")
                            .setLabel("event_member_2017_buy_banner")
                            .build());
                }
                String url = Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_SHOW_CAMPAIGN_URL", "");
                Utils.updateSharedPreference(getActivity(), "PREF_KEY_SHOW_CAMPAIGN_TIME", new Date().getTime());
                WebViewDialogFragment.newInstance(url, 1, mTracker).show(getActivity().getSupportFragmentManager(), "dialog");
                break;
        }
    }

    private void startRequestDetailData() {
        mFunctionView.setVisibility(View.GONE);
        mLayLoading.setVisibility(View.VISIBLE);
        mAnimationView.o();

        if (mPosObject != null) {
            GlobalDataObject globalDataObject = GlobalDataObject.getInstance();
            mPosObject.setUserLatitude(globalDataObject.getLastKnownLocation() == null ? 0 : globalDataObject.getLastKnownLocation().getLatitude());
            mPosObject.setUserLongitude(globalDataObject.getLastKnownLocation() == null ? 0 : globalDataObject.getLastKnownLocation().getLongitude());
            mPosObject.setUserAltitude(globalDataObject.getLastKnownLocation() == null ? 0 : (int) globalDataObject.getLastKnownLocation().getAltitude());

            Call<DetailObjects> call = DataProvider.getInstance().getServerAPI().houseDetailBase(
                    mPosObject.getMethod(),
                    mPosObject.getMemberToken(),
                    mPosObject.getDeviceUid(),
                    mPosObject.getOSType(),
                    mPosObject.getCaseID(),
                    mPosObject.getCaseSID(),
                    mPosObject.getCaseNo(),
                    mPosObject.getRefererType(),
                    mPosObject.getRefererID(),
                    mPosObject.getUserLatitude(),
                    mPosObject.getUserLongitude(),
                    mPosObject.getUserAltitude(),
                    mAgentMobile,
                    true);
            call.enqueue(new ResponseHandler<DetailObjects>(getActivity(), getViewLifecycleOwner()) {
                @Override
                public void onSuccess(DetailObjects response) {
                    mResDetail = response;
                    if (StringUtils.isBlank(mResDetail.getCaseID())
                            && StringUtils.isBlank(mResDetail.getCaseSID())
                            && StringUtils.isBlank(mResDetail.getCaseNo())) {
                        goHouseOff();
                    } else {
                        if (mPicItemPagerAdapter != null) {
                            applyImageMode(false);
                        }
                        if (mAnimationView.m()) {
                            mAnimationView.g();
                        }
                        reloadData();
                    }
                }

                @Override
                public void onCompleted(boolean isFinish, boolean isAlive) {
                    mLayLoading.setVisibility(View.GONE);
                }
            });
        }
    }

    private void startRequestDialRecord() {
        if (getActivity() != null) {
            mState.setLastRequestCacheKey("DIAL_RECORD");

            PosDialRecord posObject = new PosDialRecord();
            posObject.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
            posObject.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
            posObject.setOSType(1);
            posObject.setInputMode(DialRecordType.HOUSE.getId());
            posObject.setCaseID(mResDetail.getCaseID());
            posObject.setPhoneNumber(mResDetail.getShopInfo().getShopPhone());
            GlobalDataObject globalDataObject = GlobalDataObject.getInstance();
            posObject.setUserLatitude(globalDataObject.getLastKnownLocation() == null ? 0 : globalDataObject.getLastKnownLocation().getLatitude());
            posObject.setUserLongitude(globalDataObject.getLastKnownLocation() == null ? 0 : globalDataObject.getLastKnownLocation().getLongitude());
            posObject.setUserAltitude(globalDataObject.getLastKnownLocation() == null ? 0 : (int) globalDataObject.getLastKnownLocation().getAltitude());
            posObject.setMethod("Create");

            Call<ResBaseData> call = DataProvider.getInstance().getServerAPI().dialRecords(posObject);
            call.enqueue(new ResponseHandler<ResBaseData>(getActivity(), getViewLifecycleOwner(), false) {
                @Override
                public void onCompleted(boolean isFinish, boolean isAlive) {
                }

                @Override
                public void onSuccess(ResBaseData response) {
                }
            });
        }
    }

    private void updateAiClearTabStateForPosition(int position) {
        if (tabAiClear == null) return;
        boolean has = hasClearUrlAtPosition(position);
        tabAiClear.setEnabled(has);
        tabAiClear.setAlpha(has ? 1.0f : 0.4f);
    }

    @NeedsPermission(Manifest.permission.CALL_PHONE)
    public void callPhone() {
        if (mResDetail != null) {
            int refererType = mPosObject.getRefererType();
            String category = "buy";
            String action = "tap";
            String label = isFromMiddleBtn?
                    refererType == 40? "buy_detail_iplus_phoneto_middle" : "buy_detail_phoneto_middle"
                    : refererType == 40? "buy_detail_iplus_phoneto" : "buy_detail_phoneto";
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build());

            WarningDialog dialog = new WarningDialog(getActivity());
            dialog.setDialogTitle(getString(R.string.call_warning_title));
            dialog.setDialogContent((isRecommendFromAgent ? mAgentMobile : mResMobile.replace(getString(R.string.symbol_comma), getString(R.string.extension)))
                    + "\n" +
                    getString(R.string.calling_announcement1) + getString(R.string.calling_announcement2) + getString(R.string.calling_announcement3));
            dialog.setOKBtnOnClickListener(v -> onCallPhoneConfirm(dialog, v));
            dialog.setCancelBtnOnClickListener(v -> onCallPhoneCancel(dialog, v));
            dialog.show();

            if (null != mResDetail) {
                MatomoUtils.phone(getActivity(), mResDetail.getCaseSID(), "housedetail");
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSubActivity.getViewModel().onFragmentShow(this);

        mPosObject.getRefererType();
        if (mState == null) {
            mState = new FragmentState();
        }
        mState.setIsPicsZoomed(false);
        mViewModel.bindData(mState);
        if (mView != null) {
            mPicItemPagerAdapter = new PicItemPagerAdapter(getActivity(), mViewModel);
            mViewPager.setAdapter(mPicItemPagerAdapter);
        }

        int mActionBarHeight = getResources().getDimensionPixelSize(R.dimen.detail_cover_height);
        mScrollView.setOnScrollChangedListener((view, a, b, c, d) -> onScrollChanged(mActionBarHeight, view, a, b, c, d));

        startRequestData();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }
}
