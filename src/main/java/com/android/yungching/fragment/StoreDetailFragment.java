/*
 * Shows the paged list of property cases for one store and opens a case's detail screen when a row
 * is tapped. onCreate reads the store request from the data bundle, onCreateView inflates the list
 * and progress bar, and onActivityCreated resets paging state to page 1 and binds it to the view
 * model. It then wires a StoreDetailAdapter inside a SubPagingAdapter. startRequestData sends the
 * shopCases call for the current page, and the paging adapter's listener receives the results. A
 * row tap logs a GA4 select_item event and starts SubActivity with a PosDetail built for that
 * case.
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
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.NonNull;

import com.android.yungching.activity.SubActivity;
import com.android.yungching.adapter.StoreDetailAdapter;
import com.android.yungching.adapter.SubPagingAdapter;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.objects.StoreDetailObjects;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.data.api.wapi.request.PosStoreDetail;
import com.android.yungching.progressbar.SmoothProgressBar;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.WarningDialog;
import com.nineoldandroids.view.ViewPropertyAnimator;

import veldedex.housefun.R;

import org.apache.commons.lang3.StringUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The PermissionsDispatcher annotations link the methods below to the outcomes of a CALL_PHONE
 * permission request.
 */
@RuntimePermissions
@SuppressLint({"HardwareIds", "NeedOnRequestPermissionsResult"})
public class StoreDetailFragment extends BaseMVVMFragment {

    // Store list request taken from the data bundle under "STORE_DETAIL"; while it is null,
    // startRequestData sends nothing.
    private PosStoreDetail mPosObject;
    private StoreDetailAdapter mAdapter;
    private ListView mListView;
    private SubPagingAdapter mPagingAdapter;
    private View mView;
    private View mHeaderView;

    // Set only inside the row click handler, so the screen_view logged in onResume carries null
    // here until a row has been tapped, and after that the values from the last tap.
    String screenName;
    String screenClass;

    public StoreDetailFragment() {
    }

    public static StoreDetailFragment newInstance() {
        StoreDetailFragment fragment = new StoreDetailFragment();
        return fragment;
    }

    /**
     * 組出點擊物件的明細請求參數
     *
     * @param position 點擊的列表位置
     * @return 物件明細請求參數
     */
    private PosDetail organizeBuyListPosObj(int position) {
        // Builds the detail request for the tapped row: case ID from the adapter item, device ID,
        // member token and fixed OS, referer and method values.
        PosDetail posObject = new PosDetail();
        // 物件ID
        posObject.setCaseID(((StoreDetailObjects) mAdapter.getItem(position)).getCaseID());
        // The device ID is set only while attached to an activity. The PREF_KEY_UUID lookup is
        // given the secure ANDROID_ID as its second argument.
        if (getActivity() != null) {
            // Device ID
            posObject.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.
                    getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        }
        // OS Type -> 1為安卓
        posObject.setOSType(1);
        // 此為會員登入後返回的權杖
        posObject.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
        // ReferrerType
        posObject.setRefererType(2);
        // Method 固定為Inquire
        posObject.setMethod("Inquire");

        return posObject;
    }

    //region 02 - 生命週期
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // view model 基本設定
        mSubActivity.getViewModel().onFragmentShow(this);

        // Paging state is reset on every activity creation so a recreated fragment starts again
        // from page 1 with no cached store result and end-of-page cleared.
        if (mState == null) {
            mState = new FragmentState();
        }

        mState.setResStoreDetail(null);
        mState.setCurrentLoadingPage(1);
        mState.setIsEndOfPage(false);
        mViewModel.bindData(mState);

        if (mView != null) {
            if (mListView != null) {

                mAdapter = new StoreDetailAdapter(mSubActivity);
                // The paging adapter wraps mAdapter and is what the ListView shows; mAdapter also
                // serves row lookups by position in the click handler.
                mPagingAdapter = new SubPagingAdapter(mSubActivity, this, mViewModel, mAdapter, null, 1410, null);
                mListView.setAdapter(mPagingAdapter);


                // The click position is passed straight to mAdapter.getItem, so it must match
                // mAdapter's indexing.
                mListView.setOnItemClickListener((parent, view, position, id) -> {
                    if (getActivity() != null) {
                        StoreDetailObjects storeDetailObj = (StoreDetailObjects) mAdapter.getItem(position);
                        String caseId = storeDetailObj.getCaseID();
                        String casename = storeDetailObj.getCaseName();
                        boolean isistgagingUrl = storeDetailObj.getIsIStagingUrl();
                        boolean haveIntroVideo = StringUtils.isNotBlank(storeDetailObj.getIntroVideo());
                        String price = storeDetailObj.getPrice();
                        // A nonzero drop ratio is multiplied by 100 before formatting, so 0.05 is
                        // passed as 5; a zero ratio gives the default label.
                        String discount = storeDetailObj.getDownRatio() != 0 ? "下降幅度" + YCStringUtils.priceDownRatioFormat(storeDetailObj.getDownRatio() * 100) : "none(預設)";
                        String isistgaging = isistgagingUrl ? "實境找房" : "none(預設)";
                        String introVideo = haveIntroVideo ? "專人導覽" : "none(預設)";

                        // The shop name and phone come from the store result held in the view
                        // model, so that result must be loaded before a row can be tapped.
                        screenName = String.format("門市據點 | 門市 | %s", mViewModel.getModel().getResStoreDetail().getFullShopName());
                        // Commas in the phone number become underscores, so "A,B" gives the screen
                        // class "/shop/A_B/list".
                        screenClass = String.format("/shop/%s/list", mViewModel.getModel().getResStoreDetail().getPhoneNumber().replace(",", "_"));
                        GA4RecordDataFormat data = new GA4RecordDataFormat();
                        data.setEventName("select_item");
                        data.setScreenName(screenName);
                        data.setScreenClass(screenClass);
                        data.setEventCategory("app_shopdetail_event");
                        data.setBlockName("app_shop_onsale");
                        data.setTerm("building_onsale");
                        data.setItemId(caseId);
                        data.setItemName(casename);
                        data.setItemCategory(discount);
                        data.setItemCategory2(isistgaging);
                        data.setItemCategory3(introVideo);
                        data.setItemCategory4("none(預設)");
                        data.setItemCategory5("none(預設)");
                        // 列表id
                        data.setItemListId("app_buydetail_bottom");
                        data.setItemListName("app_buydetail_bottom");
                        data.setItemPrice(price);
                        data.setItemQuantity("1");
                        FirebaseEventUtils.logClick(getActivity(), data);

                        // The detail screen gets the PosDetail request, the case name as title,
                        // and the same screen name and class logged above.
                        Intent intent = new Intent(getActivity(), SubActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("BUNDLE_FRAG_TAG", 2);
                        bundle.putSerializable("BUYLIST_COORDINATE", organizeBuyListPosObj(position));
                        bundle.putString("BUNDLE_SUBACITVITY_TITLE", ((StoreDetailObjects) mAdapter.getItem(position)).getCaseName());
                        bundle.putString("BUNDLE_SCREEN_NAME", screenName);
                        bundle.putString("BUNDLE_SCREEN_CLASS", screenClass);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }


                });

                // Setting the height to 0 and the divider to null removes row separators entirely.
                mListView.setDividerHeight(0);
                mListView.setDivider(null);
            }
        }
        // The progress bar stays visible from here until onHeaderViewNotified hides it.
        mSmoothProgressBar.setVisibility(View.VISIBLE);

    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getDataBundle() != null) {
            mPosObject = (PosStoreDetail) getDataBundle().getSerializable("STORE_DETAIL");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.content_store_detail, container, false);

        mListView = mView.findViewById(android.R.id.list);
        // The header view is inflated hidden and with no parent; its only other use here is the
        // null check in onHeaderViewNotified.
        mHeaderView = View.inflate(getActivity(), R.layout.list_item_store_detail_header, null);
        mHeaderView.setVisibility(View.GONE);

        // Starts the add-effect image fading to fully transparent as soon as the view is created.
        ViewPropertyAnimator.animate((ImageView) mView.findViewById(R.id.img_add_effect)).alpha(0f);

        mSmoothProgressBar = mView.findViewById(R.id.smprogressbar);
        mSmoothProgressBar.setVisibility(View.GONE);
        // The indeterminate drawable uses a decelerating interpolator, so each sweep slows toward
        // its end.
        SmoothProgressDrawable.Builder builder = new SmoothProgressDrawable.Builder(getActivity())
                .interpolator(new DecelerateInterpolator());
        mSmoothProgressBar.setIndeterminateDrawable(builder.build());

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onHeaderViewNotified() {
        super.onHeaderViewNotified();
        // mHeaderView is assigned in onCreateView, so after view creation this check passes and
        // the progress bar is hidden.
        if (mHeaderView != null) {
            mSmoothProgressBar.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);

    }


    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            // Releases the adapter's displayed images while paused; mAdapter is null if the view
            // was never set up.
            mAdapter.clearDisplayImages();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen_view with the screen name and class from the last row tap, which are null
        // on first display.
        GA4RecordDataFormat data = new GA4RecordDataFormat();
        data.setEventName("screen_view");
        data.setScreenName(screenName);
        data.setScreenClass(screenClass);
        data.setEventCategory("app_shopdetail_event");
        FirebaseEventUtils.logClick(getActivity(), data);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
    //endregion

    //region 05-request data
    @Override
    public void startRequestData() {
        // A ConnectionException from the base request aborts this call, so shopCases is not sent.
        try {
            super.startRequestData();
        } catch (ConnectionException e) {
            return;
        }

        if (mPosObject != null) {
            // The cache key tags the state with the store list request, and the page comes from
            // mState, which onActivityCreated reset to 1.
            mState.setLastRequestCacheKey("STORE_DETAIL");
            mPosObject.setPage(mState.getCurrentLoadingPage());
            // The call is queued asynchronously; results reach the paging adapter's store detail
            // listener, not this method.
            DataProvider.getInstance().getServerAPI().shopCases(
                    mPosObject.getMethod(),
                    mPosObject.getMemberToken(),
                    mPosObject.getDeviceUid(),
                    mPosObject.getOSType(),
                    mPosObject.getLimit(),
                    mPosObject.getPage(),
                    mPosObject.getSequence(),
                    mPosObject.getShopID())
                    .enqueue(mPagingAdapter.getStoreDetailListener());
        }

    }
    //endregion

    //region 10-撥打電話權限
    // 不作任何功能
    @NeedsPermission({"android.permission.CALL_PHONE"})
    public void callPhone() {

    }

    @OnPermissionDenied({"android.permission.CALL_PHONE"})
    public void onPermissionDenied() {
    }

    // When the user has chosen never to be asked again, a WarningDialog of type 5 is shown.
    @OnNeverAskAgain({"android.permission.CALL_PHONE"})
    public void onNeverAskAgain() {
        WarningDialog dialog = new WarningDialog(getActivity(), 5);
        dialog.show();

    }

    // The rationale step shows nothing and continues the permission request at once.
    @OnShowRationale({"android.permission.CALL_PHONE"})
    public void onShowRationale(final PermissionRequest request) {
        request.proceed();
    }
    //endregion
}
