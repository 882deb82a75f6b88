/*
 * Shows result rows as a paged list, where the main view model's current request type picks one of
 * four row adapters (buy, deal, building, store) wrapped in a PagingAdapter. startRequestData
 * builds a request from the model and GlobalDataObject and enqueues a Retrofit call on a
 * PagingAdapter callback; that callback fills the ListObjectViewModel LiveData, whose observers
 * refill the row adapter. Menu and button handlers log analytics, store sort choices and restart
 * paging at page 1, or swap the list for a map. Follow requests are de-duplicated by pending sets
 * and their outcome travels as a FollowEvent over the Otto bus. Login-gated actions resume when a
 * LoginEvent arrives.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.android.yungching.activity.DealSourceDescriptionActivity;
import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.PhotoGalleryActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.adapter.AdItemPagerAdapter;
import com.android.yungching.adapter.BuildingListAdapter;
import com.android.yungching.adapter.BuyListAdapter;
import com.android.yungching.adapter.DealListAdapter;
import com.android.yungching.adapter.PagingAdapter;
import com.android.yungching.adapter.SLListAdapter;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.FollowEvent;
import com.android.yungching.bus.LoginEvent;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.Constants;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.GlobalDataObject;
import com.android.yungching.data.PhotoViewParams;
import com.android.yungching.data.api.ResGeneric;
import com.android.yungching.data.api.building.objects.BuildingObject;
import com.android.yungching.data.api.building.request.PosBuildingDetail;
import com.android.yungching.data.api.building.request.PosBuildingFollow;
import com.android.yungching.data.api.building.request.PosBuildingSearch;
import com.android.yungching.data.api.building.response.ResBuildingFollow;
import com.android.yungching.data.api.building.response.ResBuildingListData;
import com.android.yungching.data.api.member.request.PosHouseFollow;
import com.android.yungching.data.api.member.response.ResHouseFollowData;
import com.android.yungching.data.api.member.response.ResSearchFollowData;
import com.android.yungching.data.api.sell.object.SellAddressData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.DealObjects;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.objects.Store;
import com.android.yungching.data.api.wapi.objects.detail.Pictures;
import com.android.yungching.data.api.wapi.request.PosDealMarket;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.data.api.wapi.request.PosSearchBuy;
import com.android.yungching.data.api.wapi.request.PosSearchShop;
import com.android.yungching.data.api.wapi.request.PosStoreDetail;
import com.android.yungching.data.api.wapi.response.ResBuyListData;
import com.android.yungching.data.api.wapi.response.ResDealMarketData;
import com.android.yungching.data.api.wapi.response.ResStoreLocationData;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.data.enum_.ClusterType;
import com.android.yungching.data.enum_.LMType;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.listener.YCAdapterListener;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.progressbar.SmoothProgressBar;
import com.android.yungching.progressbar.SmoothProgressDrawable;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.MatomoUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.android.yungching.view.HandleTouchEventListView;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.viewmodel.FragmentViewModel;
import com.android.yungching.viewmodel.lifecycle.ListObjectViewModel;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.function.BiConsumer;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

/**
 * The class-level lint suppression covers the ANDROID_ID reads that serve as the default device id
 * in the request builders below.
 */
@SuppressLint("HardwareIds")
public class ObjectListFragment extends BaseMVVMFragment implements View.OnClickListener {

    /**
     * Set only through passData, which newInstance calls. When it is non-null, a switch to map
     * mode is delegated to it through onDisplayModeChange. When it is null, this fragment creates
     * and hosts its own MapFragment instead.
     */
    private FragmentViewModel mMapViewModel;
    /**
     * A child MapFragment is created lazily on the first switch to map mode while mMapViewModel is
     * null. It is placed into R.id.frame_map and reused on later switches, not replaced.
     */
    private MapFragment mMapFragment;
    /**
     * mView is the inflated root. mCenterView is shown during setup and hidden in
     * onHeaderViewNotified. mNoContentView replaces the list when the current LiveData holds no
     * rows. mHeaderView is built only for the buy types. mMapView is the frame hosting the map and
     * is toggled against the list.
     */
    private View mView, mCenterView, mNoContentView, mHeaderView, mMapView;
    /**
     * One list view serves every request type. Its adapter is the PagingAdapter chosen in
     * onActivityCreated, and its item clicks are routed to onListItemClick.
     */
    private HandleTouchEventListView mListView;
    private TextView mLeaveMessageTxt;
    /**
     * Button that saves the current search as a condition. onClick disables it before calling
     * subscribeCondition, so repeated taps are ignored. FollowSearchConditionListener.onCompleted
     * or the login dialog's dismiss listener enables it again.
     */
    private CardView mBtnSubscribe;
    /**
     * Overlay image. When a condition subscription succeeds, its background is swapped to a
     * success drawable and animated over the subscribe button. It is hidden on error or for an
     * unknown type.
     */
    private ImageView mImgAnim;
    /**
     * Bottom bar, made visible again whenever onDisplayModeChange brings the fragment back to list
     * mode.
     */
    private RelativeLayout mBtnBottom;
    private FloatingActionButton mBtnToMap;
    /**
     * Wraps whichever row adapter the request type selected. It supplies the Retrofit callbacks
     * that all eight request methods dereference, so it must exist before any of them runs. It is
     * cleared, stopped and restarted whenever paging begins again at page 1.
     */
    private PagingAdapter mPagingAdapter;
    /**
     * Row adapters. onActivityCreated constructs only the one matching the current request type;
     * the rest keep whatever an earlier setup left, usually null. logout and the LiveData
     * observers depend on which of these is non-null.
     */
    private BuyListAdapter mBuyListAdapter;
    private BuildingListAdapter mBuildingListAdapter;
    private DealListAdapter mDMListAdapter;
    private SLListAdapter mSLListAdapter;
    /**
     * Sort code sent as the request's sequence. onActivityCreated loads it from GlobalDataObject
     * for the buy, deal and building types, and the sort menu items overwrite it. While the
     * matching global sort is still 0, the request methods substitute a default: 1 for buy and
     * building, 10 for deal.
     */
    private int mCurrentSortingSequence;
    private TextView mLocationTypeTxt;
    /**
     * Page key read from the PREF_KEY_NOW_PAGE preference in onResume, after onActivityCreated has
     * written it. Each analytics block compares it with one of the four list-mode page names. An
     * event is logged only when the stored page matches the screen being handled.
     */
    String nowPage;
    /**
     * Case SID of the buy row whose follow control was tapped while logged out.
     * onLoginStatusChanged reads it for code 1801 to send the follow that the login prompt
     * interrupted. A blank value means nothing is pending.
     */
    private String mCaseSID = "";
    /**
     * Community ID saved the same way for a building follow tapped while logged out.
     * onLoginStatusChanged consumes it for code 1804; 0 means nothing is pending.
     */
    private int mCommunityID = 0;
    /**
     * The deal banner observer fills this with a message type and county/district. When the
     * leave-message text is tapped, it is flagged as a deal and handed to SellLMDialogFragment.
     */
    private SellAddressData mAddressData = new SellAddressData();
    /**
     * Community IDs whose follow or unfollow call is in flight. requestBuildingFollow returns
     * early for an ID already listed here. A success removes every entry equal to the response's
     * community ID, and any error clears the whole list.
     */
    private List<Integer> buildingSubscribedIdList = new ArrayList<>();
    /**
     * Pending house follow calls, keyed by case SID with the case ID as value. A second tap on the
     * same SID is dropped until a success removes the entry: by matching case ID, or by SID when
     * the response has no case ID. Any error clears the whole map.
     */
    private HashMap<String, String> houseSubscribedMap = new HashMap<>();
    /**
     * Last buy request sent. subscribeCondition derives a follow-condition request from it, so the
     * saved condition matches the search on screen. It is null until the first buy request is
     * built.
     */
    private PosSearchBuy mPosSearchBuy;
    /**
     * Last deal request sent, used the same way by subscribeCondition for the deal types.
     */
    private PosDealMarket mPosDealMarket;
    /**
     * Records which row control started the house follow call (heart or price alert). The success
     * handler picks its toast text from it.
     */
    private String buttonType;
    /**
     * Fragment-scoped ListObjectViewModel that holds each type's rows. Each PagingAdapter receives
     * it, and the observers registered in onActivityCreated forward its changes to the row
     * adapters.
     */
    private ListObjectViewModel loLive;
    /**
     * Coordinate-based results last stored in the main view model, one per type. Each is refreshed
     * from the model before its area request, when the model has one, and used both to build that
     * request and to render the location bar text.
     */
    private ResBuyListData oriBuyList = null;
    private ResDealMarketData oriDM = null;
    private ResStoreLocationData oriSL = null;
    private ResBuildingListData oriBuildings = null;

    /**
     * Row callbacks, handed only to DealListAdapter. DEAL_MEMO shows the row's note in a
     * BuildingDialogFragment, LOGIN opens the login prompt, and DEAL_COVER opens the photo
     * gallery. Any other click type is ignored.
     */
    private YCAdapterListener adapterListener = new YCAdapterListener() {
        @Override
        public void onObjectClick(Object o, ClickType type) {
            switch (type) {
                case DEAL_MEMO:
                    if (getActivity() != null && o != null) {
                        DealObjects dealObjects = (DealObjects) o;
                        BuildingDialogFragment.newInstance(ClickType.DEAL_MEMO.getId(), dealObjects.getNote())
                                .show(getActivity().getSupportFragmentManager(), "dialog");
                    }
                    break;
                case LOGIN:
                    login();
                    break;
                case DEAL_COVER:
                    if (getActivity() != null && o instanceof DealObjects) {
                        DealObjects listItemData = (DealObjects) o;

                        if (nowPage.equals("實價登錄-列表模式")){
                            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                            ga4RecordDataFormat.setEventName("click_item");
                            ga4RecordDataFormat.setScreenName("實價登錄 | 列表");
                            ga4RecordDataFormat.setScreenClass("/price/list");
                            ga4RecordDataFormat.setEventCategory("app_pricelist_event");
                            ga4RecordDataFormat.setBlockName("app_pricelist_main");
                            ga4RecordDataFormat.setTerm("相簿");
                            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                        }

                        // Gallery pictures are collected in a fixed order (cover, indoor, layout),
                        // skipping blank URLs. For a row with only cover and layout pictures, the
                        // list holds two entries and the gallery opens at index 0 on the cover.
                        // With all three blank, the gallery still opens, with an empty list.
                        ArrayList<Pictures> pictures = new ArrayList<>();
                        if (StringUtils.isNotBlank(listItemData.getCoverPic())) {
                            Pictures temp = new Pictures();
                            temp.setUrl(listItemData.getCoverPic());
                            pictures.add(temp);
                        }
                        if (StringUtils.isNotBlank(listItemData.getInDoorPic())) {
                            Pictures temp = new Pictures();
                            temp.setUrl(listItemData.getInDoorPic());
                            pictures.add(temp);
                        }
                        if (StringUtils.isNotBlank(listItemData.getLayoutPic())) {
                            Pictures temp = new Pictures();
                            temp.setUrl(listItemData.getLayoutPic());
                            pictures.add(temp);
                        }

                        Intent intent = new Intent(getActivity(), PhotoGalleryActivity.class);
                        Bundle bundle = new Bundle();
                        PhotoViewParams photoViewParams = new PhotoViewParams();
                        photoViewParams.setPictures(pictures);
                        photoViewParams.setReferType(String.valueOf(104));
                        // PhotoViewParams travels as a Gson JSON string under
                        // BUNDLE_PHOTO_VIEW_PARAMS, not as a parcelable. The receiving activity
                        // has to read it back as JSON with the same model class.
                        bundle.putString("BUNDLE_PHOTO_VIEW_PARAMS", new Gson().toJson(photoViewParams));
                        bundle.putInt("BUNDLE_CURRENT_PHOTO", 0);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onLoadMore() {
        }
    };

    /**
     * Creates the fragment and stores the given view model as mMapViewModel. Passing null makes
     * map mode use a child MapFragment hosted inside this fragment instead.
     */
    public static ObjectListFragment newInstance(FragmentViewModel mVM) {
        ObjectListFragment fragmentFirst = new ObjectListFragment();
        fragmentFirst.passData(mVM);
        return fragmentFirst;
    }

    /**
     * Callback for creating a saved search condition. The type passed in chooses what success
     * does: 1802 and 1803 each set their own success drawable, play the follow animation over the
     * subscribe button and send a MatomoUtils event. Any other type just hides the overlay.
     */
    public class FollowSearchConditionListener extends ResponseHandler<ResSearchFollowData> {
        private int type;
        public FollowSearchConditionListener(int type, Context context, LifecycleOwner lifecycleOwner) {
            super(context, lifecycleOwner);
            this.type = type;
        }

        @Override
        public void onSuccess(ResSearchFollowData data) {
            if (type == 1802) {
                mImgAnim.setBackgroundResource(R.drawable.add_successed_searchhouse);
                ImageUtils.startFollowAnim(mImgAnim, mBtnSubscribe);
                MatomoUtils.followSearchBuy(ObjectListFragment.this.getActivity());
            }
            else if (type == 1803) {
                mImgAnim.setBackgroundResource(R.drawable.add_successed_searchdeal);
                ImageUtils.startFollowAnim(mImgAnim, mBtnSubscribe);
                MatomoUtils.followEvertrust(ObjectListFragment.this.getActivity());
            }
            else
                mImgAnim.setVisibility(View.GONE);
        }

        @Override
        public void onError(ResSearchFollowData responseBody, String requestCacheKey, String errCatalog, String responseCode, boolean isRelogin) {
            // The base handler runs first so its error handling still applies. The overlay is then
            // hidden because no success animation will play.
            super.onError(responseBody, requestCacheKey, errCatalog, responseCode, isRelogin);
            mImgAnim.setVisibility(View.GONE);
        }

        @Override
        public void onCompleted(boolean isError, boolean isClearAll) {
            // Re-enables the button that onClick disabled; isError and isClearAll are not
            // consulted.
            mBtnSubscribe.setEnabled(true);
        }
    }

    /**
     * Resets the list after logout. For the deal types, the request type is forced to 1406 (so
     * 1424 falls back to 1406), the deal adapter is told the user is logged out, and
     * onBackStackChanged refreshes the action bar. Otherwise the buy adapter, or failing that the
     * building adapter, receives logout.
     */
    @Override
    public void logout(){
        if (mMainActivity != null && mMainActivity.getViewModel() != null
                && mMainActivity.getViewModel().getModel() != null){
            if (mMainActivity.getViewModel().getModel().getCurrentRequestType() == 1406
                    || mMainActivity.getViewModel().getModel().getCurrentRequestType() == 1424){
                mMainActivity.getViewModel().getModel().setCurrentRequestType(1406);
                reloadDealData(false);
                onBackStackChanged();
            }
            else if (mBuyListAdapter!= null){
                mBuyListAdapter.logout();
            }
            else if (mBuildingListAdapter!= null){
                mBuildingListAdapter.logout();
            }
        }
    }

    /**
     * Prompt used for the deal adapter's LOGIN click. Confirming opens EntryActivity with the
     * current request type under BUNDLE_REQUEST_TYPE_FOR_LOGIN, which is a different key from the
     * one loginForFollow uses. Cancel just dismisses. No dialog appears if the main activity, its
     * view model or its model is missing.
     */
    private void login() {
        if (mMainActivity != null && mMainActivity.getViewModel() != null
                && mMainActivity.getViewModel().getModel() != null) {
            WarningDialog dialog = new WarningDialog(mMainActivity);
            dialog.setDialogTitle(mMainActivity.getString(R.string.deal_login_title));
            dialog.setDialogContent(mMainActivity.getString(R.string.deal_login_dialog));
            dialog.setOKBtnOnClickListener(view -> {
                Intent intent = new Intent(mMainActivity, EntryActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");
                bundle.putInt("BUNDLE_REQUEST_TYPE_FOR_LOGIN", mMainActivity.getViewModel().getModel().getCurrentRequestType());
                intent.putExtras(bundle);
                mMainActivity.startActivity(intent);
                dialog.dismiss();
            });
            dialog.setCancelBtnOnClickListener(view -> dialog.dismiss());
            dialog.show();
        }
    }

    /**
     * Login prompt for follow actions. requestType is one of the codes onLoginStatusChanged later
     * switches on: 1801 (house), 1802 and 1803 (condition), 1804 (building). It picks the dialog
     * text and is sent to EntryActivity under BUNDLE_REQUEST_TYPE. Code 1803 also records login
     * log "222". Nothing is shown when the activity is gone or finishing.
     */
    private void loginForFollow(int requestType) {
        if (getActivity() == null || getActivity().isFinishing())
            return;

        String content;
        if (requestType == 1803) {
            PrefsModule.getInstance().putLoginLog("222");
            content = getActivity().getString(R.string.login_search_follow_deal);
        }
        else if (requestType == 1804)
            content = getActivity().getString(R.string.login_building_follow_detail);
        else
            content = getActivity().getString(R.string.login_house_follow_detail);

        WarningDialog dialog = new WarningDialog(getActivity());
        dialog.setDialogTitle(getActivity().getString(R.string.login));
        dialog.setDialogContent(content);
        dialog.setOKBtnOnClickListener(getActivity().getString(R.string.ok), view -> {
            Intent intent = new Intent(getActivity(), EntryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");
            bundle.putInt("BUNDLE_REQUEST_TYPE", requestType);
            intent.putExtras(bundle);
            startActivity(intent);
            dialog.dismiss();
        });
        dialog.setCancelBtnOnClickListener(view -> dialog.dismiss());
        // The dismiss listener fires after either button, since both call dismiss. The subscribe
        // button disabled in onClick is therefore enabled again whether or not the user chooses to
        // log in.
        dialog.setOnDismissListener(dialogInterface -> mBtnSubscribe.setEnabled(true));
        dialog.show();
    }

    /**
     * Dispatches the action-bar items: map switch, search, deal source info, the sort entry, and
     * three families of sort choices (deal, buy list, building). Each sort choice stores its code
     * in mCurrentSortingSequence and in the matching GlobalDataObject slot. stopAppending then
     * runs for every item that did not return early; it resets paging to page 1 unless a load is
     * in progress.
     */
    @Override
    public void onActionBarSelected(MenuItem item){
        super.onActionBarSelected(item);

        if (item.isCheckable()) {
            item.setChecked(true);
        }

        // This item sets display mode 0 and shows the map, the same path as btn_switch_mode in
        // onClick. A child MapFragment is added once if no external map view model was passed;
        // otherwise that view model handles the change.
        if (item.getItemId() == R.id.menu_list_mode){
            mMainActivity.getViewModel().getModel().setCurrentDisplayMode(0);
            if (mMainActivity.getViewModel() != null && mMainActivity.getViewModel().getModel() != null){
                Utils.updateDisplayModeStatus(mMainActivity, mMainActivity.getViewModel().getModel().getCurrentRequestType(), 0);
            }

            if (mMapViewModel == null){
                // replace inside the child fragment manager keeps a single map fragment in
                // frame_map. The null check keeps later switches from creating another one.
                if (mMapFragment == null){
                    mMapFragment = MapFragment.newInstance(mViewModel);
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.frame_map, mMapFragment);
                    transaction.commit();
                }
                mMapFragment.onDisplayModeChange();
                mListView.setVisibility(View.GONE);
                mMapView.setVisibility(View.VISIBLE);
            }
            else
                mMapViewModel.onDisplayModeChange();
        }
        else if(item.getItemId() == R.id.menu_search){

            // Logs a search tap for the type whose page is current. It then opens SubActivity with
            // fragment tag 4, the current request type, and BUNDLE_SEARCH_FROM_MAP set to false.
            if (getActivity() != null) {
                switch (mMainActivity.getViewModel().getModel().getCurrentRequestType()){
                    case 1408:
                    case 1425:
                        if (nowPage.equals("門市據點-列表模式")){
                            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                            ga4RecordDataFormat.setEventName("click_search");
                            ga4RecordDataFormat.setScreenName("門市據點 | 列表");
                            ga4RecordDataFormat.setScreenClass("/shop/list");
                            ga4RecordDataFormat.setEventCategory("app_shoplist_event");
                            ga4RecordDataFormat.setBlockName("app_navtop_shoplist");
                            ga4RecordDataFormat.setTerm("search icon");
                            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                        }
                        break;
                    case 1404:
                    case 1423:
                        if (nowPage.equals("買屋快搜-列表模式")){
                            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                            ga4RecordDataFormat.setEventName("click_search");
                            ga4RecordDataFormat.setScreenName("買屋 | 列表");
                            ga4RecordDataFormat.setScreenClass("/buy/list");
                            ga4RecordDataFormat.setEventCategory("app_buylist_event");
                            ga4RecordDataFormat.setBlockName("app_navtop_buylist");
                            ga4RecordDataFormat.setTerm("search icon");
                            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                        }
                        break;
                    case 1406:
                    case 1424:
                        if (nowPage.equals("實價登錄-列表模式")){
                            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                            ga4RecordDataFormat.setEventName("click_search");
                            ga4RecordDataFormat.setScreenName("實價登錄 | 列表");
                            ga4RecordDataFormat.setScreenClass("/price/list");
                            ga4RecordDataFormat.setEventCategory("app_pricelist_event");
                            ga4RecordDataFormat.setBlockName("app_navtop_pricelist");
                            ga4RecordDataFormat.setTerm("search icon");
                            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                        }
                        break;
                    case 1407:
                    case 1432:
                        if (nowPage.equals("社區行情-列表模式")){
                            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                            ga4RecordDataFormat.setEventName("click_search");
                            ga4RecordDataFormat.setScreenName("社區行情 | 列表");
                            ga4RecordDataFormat.setScreenClass("/community/list");
                            ga4RecordDataFormat.setEventCategory("app_commlist_event");
                            ga4RecordDataFormat.setBlockName("app_navtop_commlist");
                            ga4RecordDataFormat.setTerm("search icon");
                            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                        }
                        break;
                }

                Intent subActivityIntent = new Intent(getActivity(), SubActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_REQUEST_TYPE", mMainActivity.getViewModel().getModel().getCurrentRequestType());
                bundle.putInt("BUNDLE_FRAG_TAG", 4);
                bundle.putBoolean("BUNDLE_SEARCH_FROM_MAP", false);
                subActivityIntent.putExtras(bundle);
                getActivity().startActivity(subActivityIntent);
            }
        }
        else if (item.getItemId() == R.id.menu_deal_info){

            if (getActivity() == null)
                return;

            if (nowPage.equals("實價登錄-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_item");
                ga4RecordDataFormat.setScreenName("實價登錄 | 列表");
                ga4RecordDataFormat.setScreenClass("/price/list");
                ga4RecordDataFormat.setEventCategory("app_pricelist_event");
                ga4RecordDataFormat.setBlockName("app_navtop_pricelist");
                ga4RecordDataFormat.setTerm("info icon");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }

            Intent intent = new Intent(getActivity(), DealSourceDescriptionActivity.class);
            intent.putExtra("BUNDLE_PARAMETER_TITLE", getString(R.string.deal_source_description_title));
            intent.putExtra("BUNDLE_PARAMETER_FROM_ACTIVITY", "ObjectListFragment");
            intent.putExtra("BUNDLE_PARAMETER_DESCRIPTION_ID", 2011);
            getActivity().startActivity(intent);

        }
        else if(item.getItemId() == R.id.menu_sorting){
            if (nowPage.equals("實價登錄-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_float");
                ga4RecordDataFormat.setScreenName("實價登錄 | 列表");
                ga4RecordDataFormat.setScreenClass("/price/list");
                ga4RecordDataFormat.setEventCategory("app_pricelist_event");
                ga4RecordDataFormat.setBlockName("app_pricelist_floatright");
                ga4RecordDataFormat.setTerm("filter icon");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            else if (nowPage.equals("買屋快搜-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_float");
                ga4RecordDataFormat.setScreenName("買屋 | 列表");
                ga4RecordDataFormat.setScreenClass("/buy/list");
                ga4RecordDataFormat.setEventCategory("app_buylist_event");
                ga4RecordDataFormat.setBlockName("app_buylist_floatright");
                ga4RecordDataFormat.setTerm("filter icon");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            else if (nowPage.equals("社區行情-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_float");
                ga4RecordDataFormat.setScreenName("社區行情 | 列表");
                ga4RecordDataFormat.setScreenClass("/community/list");
                ga4RecordDataFormat.setEventCategory("app_commlist_event");
                ga4RecordDataFormat.setBlockName("app_commlist_floatleft");
                ga4RecordDataFormat.setTerm("filter icon");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
        }

        // Deal Sorting
        else if (item.getItemId() == R.id.menu_deal_sorting_default){
            if (nowPage.equals("實價登錄-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("實價登錄 | 列表");
                ga4RecordDataFormat.setScreenClass("/price/list");
                ga4RecordDataFormat.setEventCategory("app_pricelist_event");
                ga4RecordDataFormat.setBlockName("app_pricelist_floatright");
                ga4RecordDataFormat.setTerm("依系統預設");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            // Deal sort codes by item: default 10, address 11, price_ascend 12, price_descend 13,
            // deal_price_ascend 14, deal_price_descend 15, deal_date_descend 16, deal_date_ascend
            // 17, house_age_ascend 18, house_age_descend 19.
            mCurrentSortingSequence = 10;
            GlobalDataObject.getInstance().setDealSort(mCurrentSortingSequence);
        }
        else if (item.getItemId() == R.id.menu_sorting_address){
            if (nowPage.equals("實價登錄-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("實價登錄 | 列表");
                ga4RecordDataFormat.setScreenClass("/price/list");
                ga4RecordDataFormat.setEventCategory("app_pricelist_event");
                ga4RecordDataFormat.setBlockName("app_pricelist_floatright");
                ga4RecordDataFormat.setTerm("依地址排序");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 11;
            GlobalDataObject.getInstance().setDealSort(mCurrentSortingSequence);
        }
        else if(item.getItemId() == R.id.menu_sorting_price_ascend){
            if (nowPage.equals("實價登錄-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("實價登錄 | 列表");
                ga4RecordDataFormat.setScreenClass("/price/list");
                ga4RecordDataFormat.setEventCategory("app_pricelist_event");
                ga4RecordDataFormat.setBlockName("app_pricelist_floatright");
                ga4RecordDataFormat.setTerm("依單價 低-高");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 12;
            GlobalDataObject.getInstance().setDealSort(mCurrentSortingSequence);
        }
        else if(item.getItemId() == R.id.menu_sorting_price_descend){
            if (nowPage.equals("實價登錄-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("實價登錄 | 列表");
                ga4RecordDataFormat.setScreenClass("/price/list");
                ga4RecordDataFormat.setEventCategory("app_pricelist_event");
                ga4RecordDataFormat.setBlockName("app_pricelist_floatright");
                ga4RecordDataFormat.setTerm("依單價 高-低");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 13;
            GlobalDataObject.getInstance().setDealSort(mCurrentSortingSequence);
        }
        else if(item.getItemId() == R.id.menu_sorting_deal_price_ascend){
            if (nowPage.equals("實價登錄-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("實價登錄 | 列表");
                ga4RecordDataFormat.setScreenClass("/price/list");
                ga4RecordDataFormat.setEventCategory("app_pricelist_event");
                ga4RecordDataFormat.setBlockName("app_pricelist_floatright");
                ga4RecordDataFormat.setTerm("依成交總價 低-高");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 14;
            GlobalDataObject.getInstance().setDealSort(mCurrentSortingSequence);
        }
        else if(item.getItemId() == R.id.menu_sorting_deal_price_descend){
            if (nowPage.equals("實價登錄-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("實價登錄 | 列表");
                ga4RecordDataFormat.setScreenClass("/price/list");
                ga4RecordDataFormat.setEventCategory("app_pricelist_event");
                ga4RecordDataFormat.setBlockName("app_pricelist_floatright");
                ga4RecordDataFormat.setTerm("依成交總價 高-低");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 15;
            GlobalDataObject.getInstance().setDealSort(mCurrentSortingSequence);
        }
        else if(item.getItemId() == R.id.menu_sorting_deal_date_ascend){
            if (nowPage.equals("實價登錄-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("實價登錄 | 列表");
                ga4RecordDataFormat.setScreenClass("/price/list");
                ga4RecordDataFormat.setEventCategory("app_pricelist_event");
                ga4RecordDataFormat.setBlockName("app_pricelist_floatright");
                ga4RecordDataFormat.setTerm("依成交年月 舊-新");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 17;
            GlobalDataObject.getInstance().setDealSort(mCurrentSortingSequence);
        }
        else if(item.getItemId() == R.id.menu_sorting_deal_date_descend){
            if (nowPage.equals("實價登錄-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("實價登錄 | 列表");
                ga4RecordDataFormat.setScreenClass("/price/list");
                ga4RecordDataFormat.setEventCategory("app_pricelist_event");
                ga4RecordDataFormat.setBlockName("app_pricelist_floatright");
                ga4RecordDataFormat.setTerm("依成交年月 新-舊");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 16;
            GlobalDataObject.getInstance().setDealSort(mCurrentSortingSequence);
        }
        else if(item.getItemId() == R.id.menu_sorting_house_age_ascend){
            if (nowPage.equals("實價登錄-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("實價登錄 | 列表");
                ga4RecordDataFormat.setScreenClass("/price/list");
                ga4RecordDataFormat.setEventCategory("app_pricelist_event");
                ga4RecordDataFormat.setBlockName("app_pricelist_floatright");
                ga4RecordDataFormat.setTerm("依屋齡 小-大");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 18;
            GlobalDataObject.getInstance().setDealSort(mCurrentSortingSequence);
        }
        else if(item.getItemId() == R.id.menu_sorting_house_age_descend){
            if (nowPage.equals("實價登錄-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("實價登錄 | 列表");
                ga4RecordDataFormat.setScreenClass("/price/list");
                ga4RecordDataFormat.setEventCategory("app_pricelist_event");
                ga4RecordDataFormat.setBlockName("app_pricelist_floatright");
                ga4RecordDataFormat.setTerm("依屋齡 大-小");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 19;
            GlobalDataObject.getInstance().setDealSort(mCurrentSortingSequence);
        }
        // Buy List Sorting
        else if(item.getItemId() == R.id.menu_buylist_sorting_default){
            if (nowPage.equals("買屋快搜-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("買屋 | 列表");
                ga4RecordDataFormat.setScreenClass("/buy/list");
                ga4RecordDataFormat.setEventCategory("app_buylist_event");
                ga4RecordDataFormat.setBlockName("app_buylist_floatright");
                ga4RecordDataFormat.setTerm("依系統預設");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            // Buy-list sort codes go to setHouseSort: default 1, total_price_descend 2,
            // total_price_ascend 3, pin_descend 4, pin_ascend 5, ha_descend 6, ha_ascend 7,
            // price_drop_descend 9, upload_ascend 10. No item here produces 8.
            mCurrentSortingSequence = 1;
            GlobalDataObject.getInstance().setHouseSort(mCurrentSortingSequence);
        }
        else if(item.getItemId() == R.id.menu_sorting_total_price_descend){
            if (nowPage.equals("買屋快搜-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("買屋 | 列表");
                ga4RecordDataFormat.setScreenClass("/buy/list");
                ga4RecordDataFormat.setEventCategory("app_buylist_event");
                ga4RecordDataFormat.setBlockName("app_buylist_floatright");
                ga4RecordDataFormat.setTerm("依總價 高-低");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 2;
            GlobalDataObject.getInstance().setHouseSort(mCurrentSortingSequence);
        }
        else if(item.getItemId() == R.id.menu_sorting_total_price_ascend){
            if (nowPage.equals("買屋快搜-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("買屋 | 列表");
                ga4RecordDataFormat.setScreenClass("/buy/list");
                ga4RecordDataFormat.setEventCategory("app_buylist_event");
                ga4RecordDataFormat.setBlockName("app_buylist_floatright");
                ga4RecordDataFormat.setTerm("依總價 低-高");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 3;
            GlobalDataObject.getInstance().setHouseSort(mCurrentSortingSequence);
        }
        else if(item.getItemId() == R.id.menu_sorting_pin_descend){
            if (nowPage.equals("買屋快搜-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("買屋 | 列表");
                ga4RecordDataFormat.setScreenClass("/buy/list");
                ga4RecordDataFormat.setEventCategory("app_buylist_event");
                ga4RecordDataFormat.setBlockName("app_buylist_floatright");
                ga4RecordDataFormat.setTerm("依坪數 高-低");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 4;
            GlobalDataObject.getInstance().setHouseSort(mCurrentSortingSequence);
        }
        else if(item.getItemId() == R.id.menu_sorting_pin_ascend){
            if (nowPage.equals("買屋快搜-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("買屋 | 列表");
                ga4RecordDataFormat.setScreenClass("/buy/list");
                ga4RecordDataFormat.setEventCategory("app_buylist_event");
                ga4RecordDataFormat.setBlockName("app_buylist_floatright");
                ga4RecordDataFormat.setTerm("依坪數 低-高");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 5;
            GlobalDataObject.getInstance().setHouseSort(mCurrentSortingSequence);
        }
        else if(item.getItemId() == R.id.menu_sorting_ha_descend){
            if (nowPage.equals("買屋快搜-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("買屋 | 列表");
                ga4RecordDataFormat.setScreenClass("/buy/list");
                ga4RecordDataFormat.setEventCategory("app_buylist_event");
                ga4RecordDataFormat.setBlockName("app_buylist_floatright");
                ga4RecordDataFormat.setTerm("依屋齡 高-低");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 6;
            GlobalDataObject.getInstance().setHouseSort(mCurrentSortingSequence);
        }
        else if(item.getItemId() == R.id.menu_sorting_ha_ascend){
            if (nowPage.equals("買屋快搜-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("買屋 | 列表");
                ga4RecordDataFormat.setScreenClass("/buy/list");
                ga4RecordDataFormat.setEventCategory("app_buylist_event");
                ga4RecordDataFormat.setBlockName("app_buylist_floatright");
                ga4RecordDataFormat.setTerm("依屋齡 低-高");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 7;
            GlobalDataObject.getInstance().setHouseSort(mCurrentSortingSequence);
        }
        else if(item.getItemId() == R.id.menu_sorting_price_drop_descend){
            if (nowPage.equals("買屋快搜-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("買屋 | 列表");
                ga4RecordDataFormat.setScreenClass("/buy/list");
                ga4RecordDataFormat.setEventCategory("app_buylist_event");
                ga4RecordDataFormat.setBlockName("app_buylist_floatright");
                ga4RecordDataFormat.setTerm("依降價幅度 大-小");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 9;
            GlobalDataObject.getInstance().setHouseSort(mCurrentSortingSequence);
        }
        else if(item.getItemId() == R.id.menu_sorting_upload_ascend){
            if (nowPage.equals("買屋快搜-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("買屋 | 列表");
                ga4RecordDataFormat.setScreenClass("/buy/list");
                ga4RecordDataFormat.setEventCategory("app_buylist_event");
                ga4RecordDataFormat.setBlockName("app_buylist_floatright");
                ga4RecordDataFormat.setTerm("依上架時間 新-舊");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 10;
            GlobalDataObject.getInstance().setHouseSort(mCurrentSortingSequence);
        }
        // Community Sorting
        else if (item.getItemId() == R.id.menu_building_sorting_default){
            if (nowPage.equals("社區行情-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("社區行情 | 列表");
                ga4RecordDataFormat.setScreenClass("/community/list");
                ga4RecordDataFormat.setEventCategory("app_commlist_event");
                ga4RecordDataFormat.setBlockName("app_commlist_floatleft");
                ga4RecordDataFormat.setTerm("依系統預設");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            // Building sort codes go to setBuildingSort: default 1, unit_price_descend 2,
            // unit_price_ascend 3, house_age_descend 4, house_age_ascend 5, sell_count 6, hot 7,
            // deal_count 8.
            mCurrentSortingSequence = 1;
            GlobalDataObject.getInstance().setBuildingSort(mCurrentSortingSequence);
        }
        else if (item.getItemId() == R.id.menu_sorting_building_unit_price_ascend){
            if (nowPage.equals("社區行情-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("社區行情 | 列表");
                ga4RecordDataFormat.setScreenClass("/community/list");
                ga4RecordDataFormat.setEventCategory("app_commlist_event");
                ga4RecordDataFormat.setBlockName("app_commlist_floatleft");
                ga4RecordDataFormat.setTerm("依單價 低-高");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 3;
            GlobalDataObject.getInstance().setBuildingSort(mCurrentSortingSequence);
        }
        else if (item.getItemId() == R.id.menu_sorting_building_unit_price_descend){
            if (nowPage.equals("社區行情-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("社區行情 | 列表");
                ga4RecordDataFormat.setScreenClass("/community/list");
                ga4RecordDataFormat.setEventCategory("app_commlist_event");
                ga4RecordDataFormat.setBlockName("app_commlist_floatleft");
                ga4RecordDataFormat.setTerm("依單價 高-低");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 2;
            GlobalDataObject.getInstance().setBuildingSort(mCurrentSortingSequence);
        }
        else if (item.getItemId() == R.id.menu_sorting_building_house_age_ascend){
            if (nowPage.equals("社區行情-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("社區行情 | 列表");
                ga4RecordDataFormat.setScreenClass("/community/list");
                ga4RecordDataFormat.setEventCategory("app_commlist_event");
                ga4RecordDataFormat.setBlockName("app_commlist_floatleft");
                ga4RecordDataFormat.setTerm("依屋齡 小-大");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 5;
            GlobalDataObject.getInstance().setBuildingSort(mCurrentSortingSequence);
        }
        else if (item.getItemId() == R.id.menu_sorting_building_house_age_descend){
            if (nowPage.equals("社區行情-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("社區行情 | 列表");
                ga4RecordDataFormat.setScreenClass("/community/list");
                ga4RecordDataFormat.setEventCategory("app_commlist_event");
                ga4RecordDataFormat.setBlockName("app_commlist_floatleft");
                ga4RecordDataFormat.setTerm("依屋齡 大-小");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 4;
            GlobalDataObject.getInstance().setBuildingSort(mCurrentSortingSequence);
        }
        else if (item.getItemId() == R.id.menu_sorting_building_sell_count_descend){
            if (nowPage.equals("社區行情-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("社區行情 | 列表");
                ga4RecordDataFormat.setScreenClass("/community/list");
                ga4RecordDataFormat.setEventCategory("app_commlist_event");
                ga4RecordDataFormat.setBlockName("app_commlist_floatleft");
                ga4RecordDataFormat.setTerm("依待售物件 多-少");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 6;
            GlobalDataObject.getInstance().setBuildingSort(mCurrentSortingSequence);
        }
        else if (item.getItemId() == R.id.menu_sorting_building_hot_descend){
            if (nowPage.equals("社區行情-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("社區行情 | 列表");
                ga4RecordDataFormat.setScreenClass("/community/list");
                ga4RecordDataFormat.setEventCategory("app_commlist_event");
                ga4RecordDataFormat.setBlockName("app_commlist_floatleft");
                ga4RecordDataFormat.setTerm("依人氣 高-低");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 7;
            GlobalDataObject.getInstance().setBuildingSort(mCurrentSortingSequence);
        }
        else if (item.getItemId() == R.id.menu_sorting_building_deal_count_descend){
            if (nowPage.equals("社區行情-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("click_filter");
                ga4RecordDataFormat.setScreenName("社區行情 | 列表");
                ga4RecordDataFormat.setScreenClass("/community/list");
                ga4RecordDataFormat.setEventCategory("app_commlist_event");
                ga4RecordDataFormat.setBlockName("app_commlist_floatleft");
                ga4RecordDataFormat.setTerm("依成交量 高-低");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            mCurrentSortingSequence = 8;
            GlobalDataObject.getInstance().setBuildingSort(mCurrentSortingSequence);
        }

        // Runs after every branch above, including non-sort items. It clears and restarts paging
        // only when no request is loading, so a sort chosen mid-load is stored but the list keeps
        // its current pages.
        stopAppending();
    }
    /**
     * Builds the list for the current request type. It restores the saved sort, writes the page
     * key that onResume reads, sets display mode 1, resets paging state and registers the LiveData
     * observers on the view lifecycle. It then creates the matching row adapter inside a
     * PagingAdapter. The observers are registered before the adapters exist, relying on LiveData
     * delivering values only once the view lifecycle is started.
     */
    @Override
    @RequiresApi
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The store types keep whatever sort code the field already holds, since their requests
        // send no sequence from it. All four groups record their page key.
        switch (mMainActivity.getViewModel().getModel().getCurrentRequestType()){
            case 1404:
            case 1423:
                mCurrentSortingSequence = GlobalDataObject.getInstance().getHouseSort();
                Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "買屋快搜-列表模式");
                break;
            case 1406:
            case 1424:
                mCurrentSortingSequence = GlobalDataObject.getInstance().getDealSort();
                Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "實價登錄-列表模式");
                break;
            case 1407:
            case 1432:
                mCurrentSortingSequence = GlobalDataObject.getInstance().getBuildingSort();
                Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "社區行情-列表模式");
                break;
            case 1408:
            case 1425:
                Utils.updateSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "門市據點-列表模式");
                break;
        }

        if (mMainActivity != null && mMainActivity.getViewModel() != null && mMainActivity.getViewModel().getModel() != null){
            mMainActivity.getViewModel().setActionBarStatus(mMainActivity, mMainActivity.getViewModel().getModel().getCurrentRequestType());
            mMainActivity.getViewModel().getModel().setCurrentDisplayMode(1);
        }

        // Paging restarts at page 1 with the end-of-list flag cleared. The state is bound to
        // mViewModel, whose model supplies the page number read by the ad insertion below.
        if (mState == null){
            mState = new FragmentState();
        }
        mState.setCurrentLoadingPage(1);
        mState.setIsEndOfPage(false);
        mViewModel.bindData(mState);

        // ViewModelProvider(this) scopes the instance to this fragment, so it outlives view
        // recreation. The observers use getViewLifecycleOwner, so each is removed when the view is
        // destroyed.
        loLive = new ViewModelProvider(this).get(ListObjectViewModel.class);
        loLive.getHouseLive().observe(getViewLifecycleOwner(), lists -> {

        });
        // Merges promoted ads into the accumulated buy rows before the adapter gets them. Ads are
        // flagged as top picks and spliced into the block of the previous page, which starts at
        // separatorPosition = (30 + adCount) * (page - 2). The number of rows present decides the
        // offsets. The lambda ignores any position outside 0..size, so an out-of-range offset
        // drops that ad.
        loLive.getHouseLiveResBuyListData().observe(getViewLifecycleOwner(), resBuyListData -> {

            if (resBuyListData != null && resBuyListData.getListObjects() != null) {

                ArrayList<ListObjects> listObjects = resBuyListData.getListObjects();
                ArrayList<ListObjects> postAdList = resBuyListData.getAdvertiseTopPicks();
                int mCurrentPage = mViewModel.getModel().getCurrentLoadingPage();
                if (mCurrentPage < 1)
                    mCurrentPage = 1;

                if (postAdList != null && !postAdList.isEmpty()){

                    for (int index = 0; index < postAdList.size(); index++) {
                        postAdList.get(index).setAdvertiseTopPicks(true);
                    }

                    int listDataSize = listObjects.size();
                    // Block length is 30 rows plus the ads. With three ads it is 33, so the page-2
                    // block starts at 0 and the page-3 block at 33.
                    int maxSeparateCount = 30 + postAdList.size();

                    if (maxSeparateCount == 0){
                        mBuyListAdapter.setData(listObjects);
                        return;
                    }

                    int remainder = listDataSize % maxSeparateCount;

                    BiConsumer<Integer, ListObjects> insertAdItem = (position, adItem) -> {
                        if (position >= 0 && position <= listObjects.size())
                            listObjects.add(position, adItem);
                    };

                    // Up to three ads are inserted into the previous page block, depending on how many rows it has
                    int separatorPosition = maxSeparateCount * (mCurrentPage - 2);

                    // Example with three ads on page 2 (separatorPosition 0): 40 rows take this
                    // branch, and the ads land at 5, 16 and 27. These are final positions because
                    // each insertion already shifted the rows after it. On page 1,
                    // separatorPosition is -33, every offset is negative, and the lambda drops all
                    // three ads.
                    if (listDataSize >= separatorPosition + 27) {
                        if (postAdList.size() >= 1)
                            insertAdItem.accept(separatorPosition + 5, postAdList.get(0));
                        if (postAdList.size() >= 2)
                            insertAdItem.accept(separatorPosition + 16, postAdList.get(1));
                        if (postAdList.size() >= 3)
                            insertAdItem.accept(separatorPosition + 27, postAdList.get(2));
                    }
                    else if (listDataSize >= separatorPosition + 16) {
                        if (postAdList.size() >= 1)
                            insertAdItem.accept(separatorPosition + 5, postAdList.get(0));
                        if (postAdList.size() >= 2)
                            insertAdItem.accept(separatorPosition + 16, postAdList.get(1));
                        if (postAdList.size() >= 3)
                            insertAdItem.accept(remainder + 2 + separatorPosition, postAdList.get(2));
                    }
                    else if (listDataSize >= separatorPosition + 5) {
                        if (postAdList.size() >= 1)
                            insertAdItem.accept(separatorPosition + 5, postAdList.get(0));
                        if (postAdList.size() >= 2)
                            insertAdItem.accept(remainder + 1 + separatorPosition, postAdList.get(1));
                        if (postAdList.size() >= 3)
                            insertAdItem.accept(remainder + 2 + separatorPosition, postAdList.get(2));
                    }
                    else {
                        if (postAdList.size() >= 1)
                            insertAdItem.accept(remainder + separatorPosition, postAdList.get(0));
                        if (postAdList.size() >= 2)
                            insertAdItem.accept(remainder + 1 + separatorPosition, postAdList.get(1));
                        if (postAdList.size() >= 3)
                            insertAdItem.accept(remainder + 2 + separatorPosition, postAdList.get(2));
                    }
                }

                mBuyListAdapter.setData(listObjects);
            }
        });
        // Routes a follow change to the adapter that owns the row. A non-empty case SID updates
        // the buy adapter; otherwise a positive community ID updates the building adapter. An
        // event matching neither, or whose adapter is null, changes nothing.
        loLive.getFavoriteLive().observe(getViewLifecycleOwner(), followEvent -> {

            if (followEvent == null)
                return;

            if (!TextUtils.isEmpty(followEvent.getCaseSID()) && mBuyListAdapter != null)
                mBuyListAdapter.setFavorite(followEvent);
            else if (followEvent.getCommunityID() > 0 && mBuildingListAdapter != null){
                mBuildingListAdapter.setFavorite(followEvent);
            }
        });
        // The deal adapter receives the current login state along with each new list.
        loLive.getDmLive().observe(getViewLifecycleOwner(), deals -> {
            mDMListAdapter.setData(deals, isLogin());
        });
        loLive.getStoreLive().observe(getViewLifecycleOwner(), stores -> {
            mSLListAdapter.setData(stores);
        });
        loLive.getBuildingLive().observe(getViewLifecycleOwner(), buildings -> {
            mBuildingListAdapter.setData(buildings);
        });
        // The banner's message type picks both the LMType stored in mAddressData and the title
        // shown on the leave-message text. County and district are kept for the dialog opened from
        // that text.
        loLive.getDealBanner().observe(getViewLifecycleOwner(), dealBannerInfo -> {
            int item = dealBannerInfo.getMessageType();
            mAddressData.setLMType(LMType.getTypeById(item));
            mLeaveMessageTxt.setText(LMType.getTitleById(item));
            mAddressData.setResCounty(dealBannerInfo.getCounty());
            mAddressData.setResDistrict(dealBannerInfo.getDistrict());
        });

        // List position of the next row checked for an ad impression
        final int[] nowIndex = {6};
        // Each type group shows the list and center view, sets leave-message and subscribe
        // visibility, and installs a PagingAdapter built around its own row adapter. The store and
        // building groups hide the subscribe button; the deal group shows both the subscribe
        // button and the leave-message text. Nothing is set up when the activity, root view or
        // list is missing.
        if (getActivity() != null && mView != null && mListView != null){
            switch (mMainActivity.getViewModel().getModel().getCurrentRequestType()){
                case 1408:
                case 1425:
                    mListView.setVisibility(View.VISIBLE);
                    mLeaveMessageTxt.setVisibility(View.GONE);

                    mCenterView.setVisibility(View.VISIBLE);

                    mSLListAdapter = new SLListAdapter(getActivity(), "ObjectListFragment");
                    // The PagingAdapter receives the base code 1408 even when the request type is
                    // 1425; the other groups likewise pass 1406, 1407 and 1404.
                    mPagingAdapter = new PagingAdapter(mMainActivity, this, mViewModel, mSLListAdapter, null, 1408, loLive);
                    mListView.setAdapter(mPagingAdapter);
                    mBtnSubscribe.setVisibility(View.GONE);
                    break;
                case 1406:
                case 1424:
                    mListView.setVisibility(View.VISIBLE);
                    mLeaveMessageTxt.setVisibility(View.VISIBLE);

                    mCenterView.setVisibility(View.VISIBLE);

                    // Only the deal adapter gets adapterListener, so memo, login and cover
                    // callbacks come from deal rows alone.
                    mDMListAdapter = new DealListAdapter(getActivity(), false, adapterListener);
                    mPagingAdapter = new PagingAdapter(mMainActivity, this, mViewModel, mDMListAdapter, null, 1406, loLive);
                    mListView.setAdapter(mPagingAdapter);
                    mBtnSubscribe.setVisibility(View.VISIBLE);
                    break;

                case 1407:
                case 1432:
                    mListView.setVisibility(View.VISIBLE);
                    mLeaveMessageTxt.setVisibility(View.GONE);

                    mCenterView.setVisibility(View.VISIBLE);

                    mBuildingListAdapter = new BuildingListAdapter(getActivity());
                    mPagingAdapter = new PagingAdapter(mMainActivity, this, mViewModel, mBuildingListAdapter, null, 1407, loLive);
                    mListView.setAdapter(mPagingAdapter);
                    mBtnSubscribe.setVisibility(View.GONE);
                    break;
                case 1404:
                case 1423:
                    mListView.setVisibility(View.VISIBLE);
                    mLeaveMessageTxt.setVisibility(View.GONE);

                    // The buy types get a ViewPager header fed by AdItemPagerAdapter, which is
                    // also passed to the PagingAdapter. The header is added before setAdapter,
                    // which ListView requires on older platform versions. The page change listener
                    // does nothing.
                    mHeaderView = View.inflate(getActivity(), R.layout.view_pager, null);
                    ViewPager viewPager = (ViewPager) mHeaderView.findViewById(R.id.view_pager);
                    AdItemPagerAdapter adItemPagerAdapter = new AdItemPagerAdapter(getActivity(), mMainActivity.getDisplayImageOptions(), mMainActivity.getImageLoader());
                    viewPager.setAdapter(adItemPagerAdapter);
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });
                    // Checks ad impressions while scrolling; nowIndex is a one-element array so
                    // this anonymous listener can advance it. When that list position is on
                    // screen, the data row at nowIndex - 1 is read. This matches a list whose
                    // position 0 is the pager header. A row flagged as a top pick is reported, and
                    // the index moves 11 on, so each index is checked at most once. Starting at 6,
                    // it checks data rows 5, 16, 27, 38 and so on. With three ads per 33-row
                    // block, these coincide with the first-branch ad offsets above.
                    mListView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                            int firstVisibleItem = mListView.getFirstVisiblePosition();
                            int lastVisibleItem = mListView.getLastVisiblePosition();

                            if (nowIndex[0] >= firstVisibleItem && nowIndex[0] <= lastVisibleItem) {

                                if (loLive != null && loLive.getHouseLiveResBuyListData().getValue() != null){
                                    ListObjects item = loLive.getHouseLiveResBuyListData().getValue().getListObjects().get(nowIndex[0] - 1);
                                    if (item.isAdvertiseTopPicks()){
                                        MatomoUtils.adImpression(getActivity(), item.getCaseSID(), item.getImpid(), item.getAdPosition(), item.getAdName(), item.getAdType(), ClusterType.BUY);
                                    }
                                }

                                nowIndex[0] += 11;
                            }

                        }
                    });
                    mListView.addHeaderView(mHeaderView);

                    // The buy adapter is built with its two flags and this fragment's name. Unlike
                    // the other types, which pass null, its PagingAdapter also receives the
                    // header's pager adapter.
                    mBuyListAdapter = new BuyListAdapter(getActivity(), true, false, "ObjectListFragment");
                    mPagingAdapter = new PagingAdapter(mMainActivity, this, mViewModel, mBuyListAdapter, adItemPagerAdapter, 1404, loLive);
                    mListView.setAdapter(mPagingAdapter);
                    mBtnSubscribe.setVisibility(View.VISIBLE);
                    break;
            }


            // The PagingAdapter is cleared for the current type so paging starts empty. Row clicks
            // are wired only after an adapter exists.
            if (mPagingAdapter != null)
                mPagingAdapter.clearData(mMainActivity.getViewModel().getModel().getCurrentRequestType());
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                onListItemClick(parent, view, position, id);
            });
        }

    }

    /**
     * Acts only while in list mode (display mode 1). It counts the fragment via
     * Utils.updateFragmentCount, tells the view model this fragment is showing, and refreshes the
     * action bar for the current type.
     */
    @Override
    public void onBackStackChanged() {
        super.onBackStackChanged();
        if (mMainActivity != null && mMainActivity.getViewModel().getModel().getCurrentDisplayMode() == 1) {
            Utils.updateFragmentCount(getActivity(), true);
            mMainActivity.getViewModel().onFragmentShow(this);
            mMainActivity.getViewModel().setActionBarStatus(mMainActivity, mMainActivity.getViewModel().getModel().getCurrentRequestType());
        }
    }

    /**
     * Otto delivers each FollowEvent posted on BusProvider, including those from
     * dispatchFollowResult and dispatchBuildingResult in this class. Non-null events go to loLive.
     * The owning adapter is then updated by the getFavoriteLive observer registered in
     * onActivityCreated.
     */
    @Subscribe
    public void onFollowChanged(FollowEvent followEvent){
        if (followEvent != null){
            loLive.favoriteChange(followEvent);
        }
    }

    /**
     * For the deal types, a login reloads the deal adapter as logged in and restores the request
     * type and action bar. For any other code, while logged in, it resumes the action that
     * loginForFollow interrupted: 1801 follows mCaseSID, 1802 and 1803 retry the condition
     * subscription, and 1804 follows mCommunityID.
     */
    @Subscribe
    public void onLoginStatusChanged(LoginEvent loginEvent){
        int requestType = loginEvent.getRequestType();
        if (requestType == 1406 || requestType == 1424) {
            if (mMainActivity != null && mMainActivity.getViewModel() != null && mMainActivity.getViewModel().getModel() != null){
                mMainActivity.getViewModel().getModel().setCurrentRequestType(requestType);
                reloadDealData(true);
                onBackStackChanged();
            }
        }
        else if(isLogin()) {
            switch (requestType) {
                case 1801:
                    // The case ID is not known here, so an empty string is sent. The entry stored
                    // in houseSubscribedMap therefore has an empty value, and a success can remove
                    // it only through the case SID branch.
                    if (StringUtils.isNotBlank(mCaseSID)) {
                        requestHouseFollow("OBJECT_COLLECTION_ADD", "Create", "", mCaseSID);
                    }
                    break;
                case 1802:
                case 1803:
                    subscribeCondition();
                    break;
                case 1804:
                    // favSID 0 is sent because only the community ID was kept across the login
                    // prompt.
                    if (mCommunityID != 0) {
                        requestBuildingFollow("OBJECT_COLLECTION_ADD", "Create", mCommunityID, 0);
                    }
                    break;
            }
        }
    }

    /**
     * Handles a tap on a row or on a control inside it, told apart by the tapped view's id. Heart
     * and price-alert controls toggle a house follow, and the building tracking control toggles a
     * building follow. Any other view except the deal cover opens the detail screen for buy or
     * building rows. Rows are read from the LiveData list or the adapter at the given position.
     * The image memory cache is cleared first.
     */
    private void onListItemClick(AdapterView parent, View view, int position, long id) {

        if (mMainActivity.getImageLoader() != null)
            mMainActivity.getImageLoader().clearMemoryCache();

        // Both house controls share one branch. buttonType is set first so the success toast later
        // matches the control that was tapped.
        if (view.getId() == R.id.lay_tracking_object || view.getId() == R.id.img_price_alert) {

            if (view.getId() == R.id.lay_tracking_object)
                buttonType = "愛心";
            else if (view.getId() == R.id.img_price_alert)
                buttonType = "降價通知";

            // When logged in, the row's favorite flag flips before the request is sent, and the
            // request is Delete or Create according to the old flag. When logged out, the case SID
            // is saved, login log "224" is recorded, and the prompt uses code 1801, which
            // onLoginStatusChanged later completes.
            if (isLogin()) {

                if (loLive != null && loLive.getHouseLiveResBuyListData().getValue().getListObjects() != null){
                    ListObjects item = loLive.getHouseLiveResBuyListData().getValue().getListObjects().get(position);
                    if (item.getIsFavorite()) {
                        item.setIsFavorite(false);
                        requestHouseFollow("OBJECT_COLLECTION_DELETE", "Delete", item.getCaseID(), item.getCaseSID());
                    } else {
                        item.setIsFavorite(true);
                        requestHouseFollow("OBJECT_COLLECTION_ADD", "Create", item.getCaseID(), item.getCaseSID());
                    }
                }
            } else {

                if (loLive != null && loLive.getHouseLiveResBuyListData().getValue().getListObjects() != null){
                    // Only the case SID survives the prompt. After login, requestHouseFollow
                    // receives an empty case ID for it.
                    mCaseSID = loLive.getHouseLiveResBuyListData().getValue().getListObjects().get(position).getCaseSID();
                    PrefsModule.getInstance().putLoginLog("224");
                    loginForFollow(1801);
                }
            }
        } else if (view.getId() == R.id.img_list_building_tracking) {

            // Same pattern for buildings: the flag flips before requestBuildingFollow, and the
            // row's favSID goes with both Create and Delete. A logged-out tap saves the community
            // ID, records login log "226" and prompts with code 1804.
            if (isLogin()) {
                if (loLive != null && loLive.getBuildingLive() != null && loLive.getBuildingLive().getValue() != null) {
                    BuildingObject item = loLive.getBuildingLive().getValue().get(position);
                    if (item.isFavorite()) {
                        if (nowPage.equals("社區行情-列表模式")){
                            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                            ga4RecordDataFormat.setEventName("click_item");
                            ga4RecordDataFormat.setScreenName("社區行情 | 列表");
                            ga4RecordDataFormat.setScreenClass("/community/list");
                            ga4RecordDataFormat.setEventCategory("app_commlist_event");
                            ga4RecordDataFormat.setBlockName("app_commlist_main");
                            ga4RecordDataFormat.setTerm("unfollow");
                            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                        }
                        item.setFavorite(false);
                        requestBuildingFollow("OBJECT_COLLECTION_DELETE", "Delete", item.getId(), item.getFavSID());
                    } else {
                        if (nowPage.equals("社區行情-列表模式")){
                            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                            ga4RecordDataFormat.setEventName("follow_building");
                            ga4RecordDataFormat.setScreenName("社區行情 | 列表");
                            ga4RecordDataFormat.setScreenClass("/community/list");
                            ga4RecordDataFormat.setEventCategory("app_commlist_event");
                            ga4RecordDataFormat.setBlockName("app_commlist_main");
                            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                        }
                        item.setFavorite(true);
                        requestBuildingFollow("OBJECT_COLLECTION_ADD", "Create", item.getId(), item.getFavSID());
                    }
                }
            } else {
                if (loLive != null && loLive.getBuildingLive() != null && loLive.getBuildingLive().getValue() != null){
                    mCommunityID = loLive.getBuildingLive().getValue().get(position).getId();
                    PrefsModule.getInstance().putLoginLog("226");
                    loginForFollow(1804);
                }
            }

        } else if (view.getId() != R.id.lay_deal_cover) {
            // Only the buy and building types open a detail screen here; deal and store row taps
            // fall through the switch without effect. The cover view is excluded by the condition
            // above.
            ListObjects item;
            switch (mMainActivity.getViewModel().getModel().getCurrentRequestType()) {
                case 1404:
                case 1423:

                    if (loLive != null && loLive.getHouseLiveResBuyListData().getValue().getListObjects() != null) {
                        item = loLive.getHouseLiveResBuyListData().getValue().getListObjects().get(position);

                        String caseSID = item.getCaseSID();
                        String caseName = item.getCaseName();
                        boolean isStagingUrl = item.isIStagingUrl();
                        boolean isIntroVideo = item.isIntroVideo();
                        boolean isRender = item.isRender();
                        String price = item.getPrice();

                        // The down ratio is multiplied by 100 before formatting, so 0.05 is passed
                        // as 5.0. A ratio of exactly 0 reports the default label instead.
                        String priceDownRatio;
                        if (item.getDownRatio() != 0)
                            priceDownRatio = "下降幅度" + YCStringUtils.priceDownRatioFormat(item.getDownRatio() * 100);
                        else
                            priceDownRatio = "none(預設)";

                        // Each feature flag maps to its label or the default label, filling item
                        // categories 2, 3 and 5 of the select_item event. Category 4 is fixed to
                        // the default.
                        String stagingUrl = "none(預設)";
                        if (isStagingUrl)
                            stagingUrl = "實境找房";

                        String introVideo = "none(預設)";
                        if (isIntroVideo)
                            introVideo = "專人導覽";

                        String render = "none(預設)";
                        if (isRender)
                            render = "AI照裝";

                        if (nowPage.equals("買屋快搜-列表模式")){
                            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                            ga4RecordDataFormat.setEventName("select_item");
                            ga4RecordDataFormat.setScreenName("買屋 | 列表");
                            ga4RecordDataFormat.setScreenClass("/buy/list");
                            ga4RecordDataFormat.setEventCategory("app_buylist_event");
                            ga4RecordDataFormat.setBlockName("app_buylist_main");
                            ga4RecordDataFormat.setTerm("buylist");
                            ga4RecordDataFormat.setItemId(caseSID);
                            ga4RecordDataFormat.setItemName(caseName);
                            ga4RecordDataFormat.setItemCategory(priceDownRatio);
                            ga4RecordDataFormat.setItemCategory2(stagingUrl);
                            ga4RecordDataFormat.setItemCategory3(introVideo);
                            ga4RecordDataFormat.setItemCategory4("none(預設)");
                            ga4RecordDataFormat.setItemCategory5(render);
                            ga4RecordDataFormat.setItemListId("app_buylist_main");
                            ga4RecordDataFormat.setItemListName("app_buylist_main");
                            ga4RecordDataFormat.setItemPrice(price);
                            ga4RecordDataFormat.setItemQuantity("1");
                            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                        }

                    }


                    // Opens the buy detail screen. A top-pick row first reports an ad click. The
                    // request carries the row's case ID via organizePosDetailObj. Because the
                    // activity's startActivityForResult is used with code 1902, the result is
                    // delivered to the activity's onActivityResult.
                    if (loLive != null && loLive.getHouseLiveResBuyListData().getValue().getListObjects() != null) {
                        item = loLive.getHouseLiveResBuyListData().getValue().getListObjects().get(position);

                        // Report the ad click
                        if (item.isAdvertiseTopPicks()){
                            MatomoUtils.adClick(getActivity(), item.getCaseSID(), item.getImpid(), ClusterType.BUY);
                        }

                        Intent subActivityIntent = new Intent(getActivity(), SubActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("BUNDLE_IS_AD_TOP_PICKS", item.isAdvertiseTopPicks());
                        bundle.putInt("BUNDLE_FRAG_TAG", 2);
                        bundle.putSerializable("BUYLIST_COORDINATE", organizePosDetailObj(position));
                        // The title is read from the buy adapter at the same position that
                        // organizePosDetailObj uses for the case ID.
                        bundle.putString("BUNDLE_SUBACITVITY_TITLE", ((ListObjects) mBuyListAdapter.getItem(position)).getCaseName());

                        subActivityIntent.putExtras(bundle);
                        if (getActivity() != null) {
                            getActivity().startActivityForResult(subActivityIntent, 1902);
                        }
                    }
                    break;

                // Building detail goes through SubActivity with fragment tag 26. It is titled with
                // the row's name and carries a PosBuildingDetail built for that row.
                case 1407:
                case 1432:
                    if (nowPage.equals("社區行情-列表模式")){
                        GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                        ga4RecordDataFormat.setEventName("click_building");
                        ga4RecordDataFormat.setScreenName("社區行情 | 列表");
                        ga4RecordDataFormat.setScreenClass("/community/list");
                        ga4RecordDataFormat.setEventCategory("app_commlist_event");
                        ga4RecordDataFormat.setBlockName("app_commlist_main");
                        ga4RecordDataFormat.setTerm("item-app-commlist");
                        FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                    }
                    Intent subActivityIntent = new Intent(getActivity(), SubActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("BUNDLE_FRAG_TAG", 26);
                    bundle.putString("BUNDLE_SUBACITVITY_TITLE", ((BuildingObject) mBuildingListAdapter.getItem(position)).getName());
                    bundle.putSerializable("BUNDLE_BUILDING_DETAIL", organizePosBuildingDetailObj(position));
                    subActivityIntent.putExtras(bundle);
                    if (getActivity() != null) {
                        getActivity().startActivity(subActivityIntent);
                    }
                    break;
            }
        }
    }

    /**
     * Request for one community's detail. The device uid is read from PREF_KEY_UUID, with
     * ANDROID_ID as the default argument, and the member token defaults to an empty string. OS
     * type 1 and method Inquire are fixed. The community ID comes from the building adapter at
     * position.
     */
    private PosBuildingDetail organizePosBuildingDetailObj(int position) {
        PosBuildingDetail posBuildingDetail = new PosBuildingDetail();

        String android_id = Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String dataFromSharedPreference = Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID", android_id);

        posBuildingDetail.setDeviceUid(dataFromSharedPreference);
        posBuildingDetail.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        posBuildingDetail.setOSType(1);
        posBuildingDetail.setCommunityID(((BuildingObject) mBuildingListAdapter.getItem(position)).getId());

        posBuildingDetail.setMethod("Inquire");
        return posBuildingDetail;
    }
    /**
     * Same construction for a buy detail: the case ID comes from the buy adapter at position, and
     * referer type is set to 2.
     */
    private PosDetail organizePosDetailObj(int position) {
        PosDetail posDetail = new PosDetail();
        posDetail.setCaseID(((ListObjects) mBuyListAdapter.getItem(position)).getCaseID());

        String android_id = Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String dataFromSharedPreference = Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID", android_id);

        posDetail.setDeviceUid(dataFromSharedPreference);
        posDetail.setOSType(1);
        posDetail.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        posDetail.setRefererType(2);

        posDetail.setMethod("Inquire");
        return posDetail;
    }

    /**
     * Store detail request with fixed limit 30, page 1 and sequence 1, keyed by the shop ID of the
     * store adapter's row at position.
     */
    private PosStoreDetail organizePosStoreDetailObj(int position) {
        PosStoreDetail posStoreDetail = new PosStoreDetail();

        String android_id = Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String dataFromSharedPreference = Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID", android_id);

        posStoreDetail.setDeviceUid(dataFromSharedPreference);
        posStoreDetail.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        posStoreDetail.setOSType(1);
        posStoreDetail.setLimit(30);
        posStoreDetail.setPage(1);
        posStoreDetail.setSequence(1);
        posStoreDetail.setShopID(((Store) mSLListAdapter.getItem(position)).getShopID());

        posStoreDetail.setMethod("Inquire");

        return posStoreDetail;
    }

    /**
     * Reloads on return to list mode. For 1404, 1407 and 1408, the list resets only when the
     * model's stored coordinate result lacks a center county or district. When it has both, or
     * nothing is stored, the method returns and the current rows stay. 1406 always resets. The
     * search types refresh visibility only. A reset empties that type's LiveData and restarts
     * paging at page 1.
     */
    private void reloadData() {

        switch (mMainActivity.getViewModel().getModel().getCurrentRequestType()) {
            case 1404:
                if (mMainActivity != null && mMainActivity.getViewModel().getModel().getResBuyListCoordinate() != null){
                    ResBuyListData o = mMainActivity.getViewModel().getModel().getResBuyListCoordinate();
                    // Example: a stored result with both center county and district set returns
                    // here, and the list keeps its pages; a result missing either clears the rows
                    // first.
                    if (o.getCenterCounty() == null || o.getCenterDistrict() == null){
                        loLive.clearResBuyListData();
                        mState.setCurrentLoadingPage(1);
                    }
                    else
                        return;
                }
                else
                    return;
                break;
            case 1406:
                loLive.clearDmData();
                mState.setCurrentLoadingPage(1);
                break;

            case 1407:
                if (mMainActivity != null && mMainActivity.getViewModel().getModel().getResBuildingList() != null){
                    ResBuildingListData o = mMainActivity.getViewModel().getModel().getResBuildingList();
                    if (o.getCenterCounty() == null || o.getCenterDistrict() == null){
                        loLive.clearBuildingData();
                        mState.setCurrentLoadingPage(1);
                    }
                    else
                        return;
                }
                else
                    return;
                break;
            case 1408:
                if (mMainActivity != null && mMainActivity.getViewModel().getModel().getResStoreLocationCoordinate() != null){
                    ResStoreLocationData o = mMainActivity.getViewModel().getModel().getResStoreLocationCoordinate();
                    if (o.getCenterCounty() == null || o.getCenterDistrict() == null){
                        loLive.clearStoreData();
                        mState.setCurrentLoadingPage(1);
                    }
                    else
                        return;
                }
                else
                    return;
                break;

            case 1423:
            case 1424:
            case 1425:
            case 1432:
                // Search types return before the reset below. onHeaderViewNotified only refreshes
                // visibility from the data already held.
                onHeaderViewNotified();
                return;
        }



        // The end-of-page flag is cleared, and the adapter is cleared, stopped and restarted, in
        // the same order that stopAppending uses.
        if (mPagingAdapter != null) {
            mState.setIsEndOfPage(false);
            mPagingAdapter.clearData(mMainActivity.getViewModel().getModel().getCurrentRequestType());
            mPagingAdapter.stopAppending();

            mPagingAdapter.restartAppending();
        }
    }

    /**
     * 重整實價登錄頁面
     */
    private void reloadDealData(boolean isLogin) {
        // Only updates the deal adapter's login state; no request is sent.
        if (mDMListAdapter != null)
            mDMListAdapter.loginStatusChange(isLogin);
    }

    /**
     * The progress bar is hidden after a connection failure, since no result will arrive to hide
     * it.
     */
    @Override
    public void onConnectionFail() {
        super.onConnectionFail();
        mSmoothProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Bus registration lives in onCreate and onDestroy, not in the view callbacks. Follow and
        // login events are therefore received for the whole fragment life, including while the
        // view is destroyed.
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }
    /**
     * Inflates the list layout and wires the location bar, leave-message text, subscribe button
     * and map switch to onClick. Before inflation, the view model is told this fragment is
     * showing, and the display mode status for the current type is recorded as 1. The progress bar
     * starts visible until onHeaderViewNotified or onConnectionFail hides it.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (mMainActivity != null){
            mMainActivity.getViewModel().onFragmentShow(this);

            if (mMainActivity.getViewModel() != null && mMainActivity.getViewModel().getModel() != null){
                Utils.updateDisplayModeStatus(mMainActivity, mMainActivity.getViewModel().getModel().getCurrentRequestType(), 1);
            }
        }



        mView = inflater.inflate(R.layout.content_objects_list, container, false);

        mCenterView = mView.findViewById(R.id.lay_center);
        mNoContentView = mView.findViewById(R.id.lay_no_content);
        mListView = (HandleTouchEventListView) mView.findViewById(android.R.id.list);
        View view_location_bar = mView.findViewById(R.id.lay_location_bar);
        view_location_bar.setTag(R.id.lay_location_bar);
        view_location_bar.setOnClickListener(this);
        mLocationTypeTxt = (TextView) mView.findViewById(R.id.txt_location_type);

        mLeaveMessageTxt = (TextView) mView.findViewById(R.id.txt_object_leave_message);
        mLeaveMessageTxt.setOnClickListener(this);

        mBtnSubscribe = (CardView) mView.findViewById(R.id.btn_bottom_subscribe);
        mBtnSubscribe.setOnClickListener(this);

        mBtnBottom = (RelativeLayout) mView.findViewById(R.id.lay_btn_bottom);
        mImgAnim = (ImageView) mView.findViewById(R.id.img_subscribe_anim);

        mBtnToMap = (FloatingActionButton) mView.findViewById(R.id.btn_switch_mode);
        mBtnToMap.setImageResource(R.drawable.icon_mapivew);
        mBtnToMap.setOnClickListener(this);
        mSmoothProgressBar = (SmoothProgressBar) mView.findViewById(R.id.smprogressbar);
        mSmoothProgressBar.setVisibility(View.VISIBLE);
        mSmoothProgressBar.setIndeterminateDrawable(new SmoothProgressDrawable.Builder(mMainActivity)
                .interpolator(new DecelerateInterpolator())
                .build());


        mMapView = mView.findViewById(R.id.frame_map);

        return mView;
    }

    /**
     * Runs on return to list mode. It sends a tracker screen view for the current type; once the
     * views exist, it also shows the list and bottom bar, hides the map and calls reloadData.
     * onBackStackChanged then refreshes the action bar.
     */
    @Override
    public void onDisplayModeChange() {
        super.onDisplayModeChange();

        if (mMainActivity != null) {
            switch (mMainActivity.getViewModel().getModel().getCurrentRequestType()) {
                case 1408:
                case 1425:
                    mTracker.setScreenName("/shopl/listing_view");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    break;
                case 1406:
                case 1424:
                    mTracker.setScreenName("/evertrust/listing_view");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    break;
                case 1407:
                case 1432:
                    mTracker.setScreenName("/community/listing_view");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    break;
                case 1404:
                case 1423:
                    mTracker.setScreenName("/buy/listing_view");
                    mTracker.send(new HitBuilders.ScreenViewBuilder().build());
                    break;
            }
        }

        // Visibility changes and the reload happen only once the views exist. Before onCreateView,
        // only the tracker hit and onBackStackChanged run.
        if (mListView != null && mMapView != null) {
            mListView.setVisibility(View.VISIBLE);
            mMapView.setVisibility(View.GONE);
            mBtnBottom.setVisibility(View.VISIBLE);
            reloadData();
        }
        onBackStackChanged();
    }

    /**
     * Sends the request for the current type after recording that type's cache key. If the base
     * method throws ConnectionException, nothing is sent. A type not listed sends nothing.
     */
    @Override
    public void startRequestData() {
        try {
            super.startRequestData();
        } catch (ConnectionException e) {
            return;
        }

        switch (mMainActivity.getViewModel().getModel().getCurrentRequestType()) {
            case 1423:
                mState.setLastRequestCacheKey("SEARCH_BUY");
                requestSearchBuyData();
                break;

            case 1424:
                mState.setLastRequestCacheKey("SEARCH_DEAL");
                requestSearchDealData();
                break;

            case 1432:
                mState.setLastRequestCacheKey("REQUEST_KEY_SEARCH_BUILDING");
                requestSearchBuildingData();
                break;

            case 1406:
                mState.setLastRequestCacheKey("DEAL_AREA");
                requestDealMarketAreaData();
                break;

            case 1404:
                mState.setLastRequestCacheKey("BUYLIST_AREA");
                requestBuyListAreaData();
                break;

            case 1407:
                mState.setLastRequestCacheKey("BUILDING_AREA");
                requestBuildingAreaData();
                break;

            case 1408:
                mState.setLastRequestCacheKey("STORE_LOCATION_AREA");
                requestStoreLocationAreaData();
                break;
            case 1425:
                mState.setLastRequestCacheKey("SEARCH_SHOP");
                requestSearchShopData();
                break;
        }
    }

    /**
     * Hides the progress bar and center view. It then shows either the no-content view or the
     * list, depending on whether the current type's LiveData has rows. Any unlisted type shows the
     * list.
     */
    @Override
    public void onHeaderViewNotified() {
        super.onHeaderViewNotified();

        mSmoothProgressBar.setVisibility(View.GONE);
        mCenterView.setVisibility(View.GONE);

        boolean isNoItem;
        switch (mMainActivity.getViewModel().getModel().getCurrentRequestType()) {
            case 1408:
            case 1425:
                isNoItem = loLive == null || loLive.getStoreLive() == null || loLive.getStoreLive().getValue() == null || loLive.getStoreLive().getValue().size() == 0;

                mNoContentView.setVisibility(isNoItem ? View.VISIBLE : View.GONE);
                mListView.setVisibility(isNoItem ? View.GONE : View.VISIBLE);

                break;

            case 1407:
            case 1432:

                isNoItem = loLive == null || loLive.getBuildingLive() == null || loLive.getBuildingLive().getValue() == null || loLive.getBuildingLive().getValue().size() == 0;

                mNoContentView.setVisibility(isNoItem ? View.VISIBLE : View.GONE);
                mListView.setVisibility(isNoItem ? View.GONE : View.VISIBLE);
                break;

            case 1406:
            case 1424:

                // For the deal types, only a missing loLive or LiveData, or a non-null empty list,
                // counts as empty. A null list shows the list view, unlike the store and building
                // checks, where null means empty.
                isNoItem = loLive == null || loLive.getDmLive() == null || (loLive.getDmLive().getValue() != null && loLive.getDmLive().getValue().size() == 0);

                mNoContentView.setVisibility(isNoItem ? View.VISIBLE : View.GONE);
                mListView.setVisibility(isNoItem ? View.GONE : View.VISIBLE);

                break;

            case 1404:
            case 1423:
                // For the buy types, the pager header is removed once results are shown, and the
                // buy adapter is told its header size is 0.
                if (mListView.getHeaderViewsCount() != 0)
                    mListView.removeHeaderView(mHeaderView);

                mBuyListAdapter.updateHeaderViewSize(0);

                isNoItem = loLive == null || loLive.getHouseLiveResBuyListData().getValue().getListObjects() == null || loLive.getHouseLiveResBuyListData().getValue().getListObjects().size() == 0 ;

                mNoContentView.setVisibility(isNoItem ? View.VISIBLE : View.GONE);
                mListView.setVisibility(isNoItem ? View.GONE : View.VISIBLE);
                break;

            default:
                isNoItem = false;
                mNoContentView.setVisibility(isNoItem ? View.VISIBLE : View.GONE);
                mListView.setVisibility(isNoItem ? View.GONE : View.VISIBLE);

                break;
        }


    }


    /**
     * Area request for the buy types. It is built from the model's stored coordinate result with
     * type 1, the current page, and the sort code (1 while the global house sort is 0). The
     * request is kept in mPosSearchBuy for subscribeCondition, the location bar is updated on the
     * UI thread, isLoading is set, and the call goes to the PagingAdapter's buy list listener.
     */
    private void requestBuyListAreaData() {
        int sequence;
        int type = 1;

        sequence = mCurrentSortingSequence;
        if (GlobalDataObject.getInstance().getHouseSort() == 0)
            sequence = 1;


        // oriBuyList keeps its earlier value when the model has none, so the request and location
        // bar reuse the last stored result.
        if (mMainActivity != null && mMainActivity.getViewModel().getModel().getResBuyListCoordinate() != null){
            oriBuyList = mMainActivity.getViewModel().getModel().getResBuyListCoordinate();
        }

        // Utils.getListPosSearchBuy builds the whole request from oriBuyList. Type 1, the sort
        // code and the page are the only values chosen here.
        PosSearchBuy posSearchBuy = Utils.getListPosSearchBuy(getActivity(), type, sequence, mState.getCurrentLoadingPage(), oriBuyList);
        mPosSearchBuy = posSearchBuy;

        if (getActivity() != null) {
            // runOnUiThread runs the update at once when already on the UI thread and posts it
            // otherwise.
            getActivity().runOnUiThread(() -> updateBuyListLocationBar(posSearchBuy));
        }

        Call<ResGeneric<ResBuyListData>> call = DataProvider.getInstance().getServerAPI().searchHouse(
                posSearchBuy.getMethod(),
                posSearchBuy.getMemberToken(),
                posSearchBuy.getDeviceUid(),
                posSearchBuy.getOSType(),
                posSearchBuy.getLimit(),
                posSearchBuy.getPage(),
                posSearchBuy.getSequence(),
                posSearchBuy.getSearchMode(),
                posSearchBuy.getCounty(),
                posSearchBuy.getDistrict(),
                posSearchBuy.getMrtLineID(),
                posSearchBuy.getMrtStationID(),
                posSearchBuy.getNWLng(),
                posSearchBuy.getNWLat(),
                posSearchBuy.getSELng(),
                posSearchBuy.getSELat(),
                posSearchBuy.getSearchSID(),
                posSearchBuy.getCaseNo(),
                posSearchBuy.getCaseIDs(),
                posSearchBuy.getForSearchCondition(),
                posSearchBuy.getSearchConditionID(),
                posSearchBuy.getPriceMin(),
                posSearchBuy.getPriceMax(),
                posSearchBuy.getPurpose(),
                posSearchBuy.getCaseType(),
                posSearchBuy.getPinType(),
                posSearchBuy.getPinMin(),
                posSearchBuy.getPinMax(),
                posSearchBuy.getRoomMin(),
                posSearchBuy.getRoomMax(),
                posSearchBuy.getAddRoom(),
                posSearchBuy.getAgeMin(),
                posSearchBuy.getAgeMax(),
                posSearchBuy.getParkingSpace(),
                posSearchBuy.getTopFloor(),
                posSearchBuy.getFloorMin(),
                posSearchBuy.getFloorMax(),
                posSearchBuy.getMultiDirFace(),
                posSearchBuy.getSurroundings(),
                posSearchBuy.getKeyword(),
                posSearchBuy.getUserLatitude(),
                posSearchBuy.getUserLongitude(),
                posSearchBuy.getUserAltitude(),
                posSearchBuy.getAdvanced());

        // isLoading is set before enqueue, so stopAppending leaves paging alone while this request
        // is out.
        mState.setIsLoading(true);
        call.enqueue(mPagingAdapter.getBuyListListener());
    }

    /**
     * The location bar text comes from oriBuyList, not from the request. The subscribe button is
     * hidden while the request's search mode is 7.
     */
    private void updateBuyListLocationBar(PosSearchBuy data) {
        if (mLocationTypeTxt != null) {
            mLocationTypeTxt.setText(YCStringUtils.getBuyLocationBar(getActivity(), true, false, oriBuyList));
        }


        if (null != mBtnSubscribe)
            mBtnSubscribe.setVisibility(data.getSearchMode() == 7 ?
                    View.GONE : View.VISIBLE);
    }

    /**
     * Deal search request. It copies the model's PosSearchDeal filters and coordinates into a new
     * object, then sets the page and the sort code (10 while the global deal sort is 0). The
     * search mode is converted by Utils.getListSearchMode, and the user's last known position is
     * added. The result is kept in mPosDealMarket for subscribeCondition and sent to the
     * PagingAdapter's deal listener.
     */
    private void requestSearchDealData() {
        int sequence = mCurrentSortingSequence;
        if (GlobalDataObject.getInstance().getDealSort() == 0)
            sequence = 10;


        // The model's deal search supplies the filters; the page and sort code come from this
        // fragment.
        PosDealMarket data = mMainActivity.getViewModel().getModel().getPosSearchDeal();

        double latitude = data.getCoordinateY2();
        double longitude = data.getCoordinateX2();
        String county = data.getCounty();
        String district = data.getDistrict();


        PosDealMarket posDealMarket = new PosDealMarket();
        posDealMarket.setDeviceUid(data.getDeviceUid());
        posDealMarket.setOSType(data.getOSType());
        posDealMarket.setMemberToken(data.getMemberToken());
        posDealMarket.setCoordinateX2(longitude);
        posDealMarket.setCoordinateY2(latitude);
        posDealMarket.setMRTLineID(data.getMRTLineID());
        posDealMarket.setMRTStationID(data.getMRTStationID());
        posDealMarket.setRoadName(data.getRoadName());
        posDealMarket.setMutiBuildAge(data.getMutiBuildAge());
        posDealMarket.setDealRange(data.getDealRange());
        posDealMarket.setCaseTypeName(data.getCaseTypeName());
        posDealMarket.setParkingSpace(data.getParkingSpace());

        // The stored search mode is converted before sending, and mPosDealMarket keeps the
        // converted value.
        posDealMarket.setSearchMode(Utils.getListSearchMode(data.getSearchMode()));
        posDealMarket.setCounty(county);
        posDealMarket.setDistrict(district);
        posDealMarket.setDistance(data.getDistance());
        posDealMarket.setLimit(data.getLimit());
        posDealMarket.setPage(mState.getCurrentLoadingPage());
        posDealMarket.setSequence(sequence);

        GlobalDataObject g = GlobalDataObject.getInstance();

        // Without a last known location, latitude, longitude and altitude are sent as 0. Altitude
        // is truncated to an int, so 12.7 becomes 12.
        posDealMarket.setUserLatitude((g.getLastKnownLocation() == null ? 0: g.getLastKnownLocation().getLatitude()));
        posDealMarket.setUserLongitude((g.getLastKnownLocation() == null ? 0 : g.getLastKnownLocation().getLongitude()));
        posDealMarket.setUserAltitude((int)(g.getLastKnownLocation() == null ? 0: g.getLastKnownLocation().getAltitude()));

        posDealMarket.setMethod("Inquire");
        mPosDealMarket = posDealMarket;

        if (mLocationTypeTxt != null && getActivity() != null) {
            getActivity().runOnUiThread(() -> mLocationTypeTxt.setText(YCStringUtils.getDealLocationBar(getActivity(), true, oriDM)));
        }

        Call<ResGeneric<ResDealMarketData>> call = DataProvider.getInstance().getServerAPI().searchDeal(
                posDealMarket.getMethod(),
                posDealMarket.getMemberToken(),
                posDealMarket.getDeviceUid(),
                posDealMarket.getOSType(),
                posDealMarket.getLimit(),
                posDealMarket.getPage(),
                posDealMarket.getSequence(),
                posDealMarket.getSearchMode(),
                posDealMarket.getCounty(),
                posDealMarket.getDistrict(),
                posDealMarket.getMRTLineID(),
                posDealMarket.getMRTStationID(),
                posDealMarket.getCoordinateX2(),
                posDealMarket.getCoordinateY2(),
                posDealMarket.getDistance(),
                posDealMarket.getSID(),
                posDealMarket.getRoadName(),
                posDealMarket.getDealRange(),
                posDealMarket.getCaseTypeName(),
                posDealMarket.getMutiBuildAge(),
                posDealMarket.getParkingSpace(),
                posDealMarket.getUserLatitude(),
                posDealMarket.getUserLongitude(),
                posDealMarket.getUserAltitude(),
                posDealMarket.getForFollowQuoteCondition(),
                posDealMarket.getFollowQuoteConditionID(),
                true
        );
        call.enqueue(mPagingAdapter.getDMARequestListener());

    }

    /**
     * Area version of the deal request. Utils.getListPosSearchDeal builds it with type 1 from
     * oriDM, using the same default sort code 10 while the global deal sort is 0.
     */
    private void requestDealMarketAreaData() {
        int sequence;
        sequence = mCurrentSortingSequence;
        if (GlobalDataObject.getInstance().getDealSort() == 0)
            sequence = 10;

        if (mMainActivity != null && mMainActivity.getViewModel().getModel().getResDMCoordinate() != null){
            // As with the buy area request, oriDM keeps its earlier value if the model has none.
            oriDM = mMainActivity.getViewModel().getModel().getResDMCoordinate();
        }
        int mCurrentPage = mState.getCurrentLoadingPage();
        PosDealMarket posDealMarket = Utils.getListPosSearchDeal(getActivity(), 1, sequence, mCurrentPage, oriDM);
        mPosDealMarket = posDealMarket;
        if (mLocationTypeTxt != null && getActivity() != null) {
            getActivity().runOnUiThread(() -> mLocationTypeTxt.setText(YCStringUtils.getDealLocationBar(getActivity(), true, oriDM)));
        }

        Call<ResGeneric<ResDealMarketData>> call = DataProvider.getInstance().getServerAPI().searchDeal(
                posDealMarket.getMethod(),
                posDealMarket.getMemberToken(),
                posDealMarket.getDeviceUid(),
                posDealMarket.getOSType(),
                posDealMarket.getLimit(),
                posDealMarket.getPage(),
                posDealMarket.getSequence(),
                posDealMarket.getSearchMode(),
                posDealMarket.getCounty(),
                posDealMarket.getDistrict(),
                posDealMarket.getMRTLineID(),
                posDealMarket.getMRTStationID(),
                posDealMarket.getCoordinateX2(),
                posDealMarket.getCoordinateY2(),
                posDealMarket.getDistance(),
                posDealMarket.getSID(),
                posDealMarket.getRoadName(),
                posDealMarket.getDealRange(),
                posDealMarket.getCaseTypeName(),
                posDealMarket.getMutiBuildAge(),
                posDealMarket.getParkingSpace(),
                posDealMarket.getUserLatitude(),
                posDealMarket.getUserLongitude(),
                posDealMarket.getUserAltitude(),
                posDealMarket.getForFollowQuoteCondition(),
                posDealMarket.getFollowQuoteConditionID(),
                true
        );

        call.enqueue(mPagingAdapter.getDMARequestListener());
    }

    /**
     * Store area request, built by Utils.getListPosSearchShop with type 1 from oriSL. Unlike the
     * other area requests, no page or sort code from this fragment goes into it.
     */
    private void requestStoreLocationAreaData() {
        if (mMainActivity != null && mMainActivity.getViewModel().getModel().getResStoreLocationCoordinate() != null){
            oriSL = mMainActivity.getViewModel().getModel().getResStoreLocationCoordinate();
        }

        PosSearchShop posSearchShop = Utils.getListPosSearchShop(mMainActivity, 1, oriSL);

        if (mLocationTypeTxt != null && getActivity() != null) {
            getActivity().runOnUiThread(() -> mLocationTypeTxt.setText(YCStringUtils.getShopLocationBar(getActivity(), true, oriSL)));
        }

        Call<ResGeneric<ResStoreLocationData>> call = DataProvider.getInstance().getServerAPI().searchShop(
                posSearchShop.getMethod(),
                posSearchShop.getMemberToken(),
                posSearchShop.getDeviceUid(),
                posSearchShop.getOSType(),
                posSearchShop.getLimit(),
                posSearchShop.getPage(),
                posSearchShop.getSearchMode(),
                posSearchShop.getCounty(),
                posSearchShop.getDistrict(),
                posSearchShop.getMRTLineID(),
                posSearchShop.getMRTStationID(),
                posSearchShop.getCoordinateY2(),
                posSearchShop.getCoordinateX2(),
                posSearchShop.getDistance(),
                posSearchShop.getRoadName(),
                posSearchShop.getIntermediaries(),
                posSearchShop.getKeyWords(),
                posSearchShop.getUserLatitude(),
                posSearchShop.getUserLongitude(),
                posSearchShop.getUserAltitude());

        call.enqueue(mPagingAdapter.getStoreLocationListener());
    }
    /**
     * Building area request. Coordinates start at the defaults in Constants with type 1. When the
     * model holds a LatLng, its coordinates are used and type becomes 2. The sort code defaults to
     * 1 while the global building sort is 0.
     */
    private void requestBuildingAreaData() {
        int sequence;
        double longitude = Constants.defaultLongitude;
        double latitude = Constants.defaultLatitude;
        int type = 1;


        sequence = mCurrentSortingSequence;
        if (GlobalDataObject.getInstance().getBuildingSort() == 0)
            sequence = 1;


        // Both the stored result and the LatLng come from the model; only the LatLng changes the
        // type to 2.
        if (mMainActivity != null && mMainActivity.getViewModel() != null && mMainActivity.getViewModel().getModel() != null){
            oriBuildings = mMainActivity.getViewModel().getModel().getResBuildingList();

            LatLng c = mMainActivity.getViewModel().getModel().getLatLng();
            if (c != null) {
                longitude = c.longitude;
                latitude = c.latitude;
                type = 2;
            }
        }

        PosBuildingSearch posBuildingSearch = Utils.getListPosSearchBuilding(getActivity(), type, sequence, mState.getCurrentLoadingPage(), latitude, longitude, oriBuildings);

        if (mLocationTypeTxt != null && getActivity() != null) {
            getActivity().runOnUiThread(() -> mLocationTypeTxt.setText(YCStringUtils.getBuildingLocationBar(getActivity(), true, oriBuildings)));
        }

        Call<ResGeneric<ResBuildingListData>> call = DataProvider.getInstance().getServerAPI().searchBuildingList(
                posBuildingSearch.getMethod(),
                posBuildingSearch.getMemberToken(),
                posBuildingSearch.getDeviceUid(),
                posBuildingSearch.getOSType(),
                posBuildingSearch.getLimit(),
                posBuildingSearch.getPage(),
                posBuildingSearch.getSequence(),
                posBuildingSearch.getSearchMode(),
                posBuildingSearch.getCounty(),
                posBuildingSearch.getDistrict(),
                posBuildingSearch.getCoordinateY2(),
                posBuildingSearch.getCoordinateX2(),
                posBuildingSearch.getDistance(),
                posBuildingSearch.getMutiUnitPrice(),
                posBuildingSearch.getMutiCaseType(),
                posBuildingSearch.getMutiBuildAge(),
                posBuildingSearch.getKeyWords(),
                posBuildingSearch.getUserLatitude(),
                posBuildingSearch.getUserLongitude(),
                posBuildingSearch.getUserAltitude());

        call.enqueue(mPagingAdapter.getBuildingListListener());
    }

    /**
     * Building search request. It copies the model's PosSearchBuilding filters into a new object
     * and adds this fragment's page and sort code, the stored device uid and token, and the last
     * known user position.
     */
    private void requestSearchBuildingData() {
        int sequence;

        sequence = mCurrentSortingSequence;
        if (GlobalDataObject.getInstance().getBuildingSort() == 0)
            sequence = 1;

        PosBuildingSearch data = mMainActivity.getViewModel().getModel().getPosSearchBuilding();


        PosBuildingSearch posBuildingSearch = new PosBuildingSearch();
        String android_id = Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String dataFromSharedPreference = Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID", android_id);

        posBuildingSearch.setDeviceUid(dataFromSharedPreference);
        posBuildingSearch.setOSType(1);
        posBuildingSearch.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        posBuildingSearch.setLimit(data.getLimit());
        posBuildingSearch.setPage(mState.getCurrentLoadingPage());
        posBuildingSearch.setSearchMode(data.getSearchMode());
        posBuildingSearch.setCoordinateY2(data.getCoordinateY2());
        posBuildingSearch.setCoordinateX2(data.getCoordinateX2());
        posBuildingSearch.setCounty(data.getCounty());
        posBuildingSearch.setDistrict(data.getDistrict());
        posBuildingSearch.setDistance(data.getDistance());
        posBuildingSearch.setSequence(sequence);
        posBuildingSearch.setMutiUnitPrice(data.getMutiUnitPrice());
        posBuildingSearch.setMutiCaseType(data.getMutiCaseType());
        posBuildingSearch.setMutiBuildAge(data.getMutiBuildAge());
        posBuildingSearch.setKeyWords(data.getKeyWords());

        GlobalDataObject g = GlobalDataObject.getInstance();

        posBuildingSearch.setUserLatitude((g.getLastKnownLocation() == null ? 0: g.getLastKnownLocation().getLatitude()));
        posBuildingSearch.setUserLongitude((g.getLastKnownLocation() == null ? 0 : g.getLastKnownLocation().getLongitude()));
        posBuildingSearch.setUserAltitude((int) (g.getLastKnownLocation() == null ? 0: g.getLastKnownLocation().getAltitude()));

        posBuildingSearch.setMethod("Inquire");

        // The location bar is rendered from oriBuildings, the last area result, not from the
        // search filters copied above.
        if (mLocationTypeTxt != null && getActivity() != null) {
            getActivity().runOnUiThread(() -> mLocationTypeTxt.setText(YCStringUtils.getBuildingLocationBar(getActivity(), true, oriBuildings)));
        }

        Call<ResGeneric<ResBuildingListData>> call = DataProvider.getInstance().getServerAPI().searchBuildingList(
                posBuildingSearch.getMethod(),
                posBuildingSearch.getMemberToken(),
                posBuildingSearch.getDeviceUid(),
                posBuildingSearch.getOSType(),
                posBuildingSearch.getLimit(),
                posBuildingSearch.getPage(),
                posBuildingSearch.getSequence(),
                posBuildingSearch.getSearchMode(),
                posBuildingSearch.getCounty(),
                posBuildingSearch.getDistrict(),
                posBuildingSearch.getCoordinateY2(),
                posBuildingSearch.getCoordinateX2(),
                posBuildingSearch.getDistance(),
                posBuildingSearch.getMutiUnitPrice(),
                posBuildingSearch.getMutiCaseType(),
                posBuildingSearch.getMutiBuildAge(),
                posBuildingSearch.getKeyWords(),
                posBuildingSearch.getUserLatitude(),
                posBuildingSearch.getUserLongitude(),
                posBuildingSearch.getUserAltitude());

        call.enqueue(mPagingAdapter.getBuildingListListener());
    }

    /**
     * Sends a house follow (Create) or unfollow (Delete). If the case SID is already pending, it
     * returns at once, so a double tap sends one call. Create posts the whole PosHouseFollow;
     * Delete passes its fields separately. On success, the pending entry is removed, a toast
     * chosen by buttonType appears and the outcome is posted. On error, the outcome is posted and
     * all pending entries are dropped.
     */
    private void requestHouseFollow(String requestType, String requestMode, String caseId, String caseSID) {
        if (houseSubscribedMap.containsKey(caseSID)) {
            return;
        }

        // The pending entry is stored before the request is built, and the cache key records the
        // request type string.
        houseSubscribedMap.put(caseSID, caseId);
        mState.setLastRequestCacheKey(requestType);

        PosHouseFollow posHouseFollow = new PosHouseFollow();
        posHouseFollow.setOSType(1);
        posHouseFollow.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        posHouseFollow.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
        posHouseFollow.setReturnList(0);
        posHouseFollow.setCaseID(caseId);
        posHouseFollow.setCaseSID(caseSID);
        posHouseFollow.setMethod(requestMode);

        Call<ResGeneric<ResHouseFollowData>> call = null;
        String eventLabel = "";
        switch (requestMode) {
            case "Create":
                call = DataProvider.getInstance().getServerAPI().followHouseCreate(posHouseFollow);
                eventLabel = "buy_listing_follow_house";
                break;
            case "Delete":
                // Delete sends the fields as separate arguments, not the object.
                call = DataProvider.getInstance().getServerAPI().followHouseDelete(
                        posHouseFollow.getMethod(),
                        posHouseFollow.getMemberToken(),
                        posHouseFollow.getDeviceUid(),
                        posHouseFollow.getOSType(),
                        posHouseFollow.getDeleteSID(),
                        posHouseFollow.getReturnList(),
                        posHouseFollow.getCaseSID()
                );
                eventLabel = "buy_listing_unfollow_house";
                break;
        }
        if (null == call)
            return;

        final String fRequestMode = requestMode;
        String finalEventLabel = eventLabel;

        call.enqueue(new ResponseHandler<ResHouseFollowData>(getActivity(), getViewLifecycleOwner()) {
            @Override
            public void onSuccess(ResHouseFollowData responseBody) {

                // A response with a case ID removes every pending entry whose value matches it. A
                // response without one but with a case SID removes the entry under that key.
                // Removal goes through the iterator to avoid ConcurrentModificationException.
                if (StringUtils.isNotBlank(responseBody.getCaseId())) {
                    Iterator<String> iterator = houseSubscribedMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        String value = houseSubscribedMap.get(key);
                        if (responseBody.getCaseId().equals(value)) {
                            iterator.remove();
                        }
                    }
                }
                else if (StringUtils.isNotBlank(responseBody.getCaseSID())) {
                    Iterator<String> iterator = houseSubscribedMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        if (key.equals(responseBody.getCaseSID())) {
                            iterator.remove();
                        }
                    }
                }

                // The toast text depends on the mode and on which control started the call. A
                // buttonType other than the two labels shows no toast.
                if(requestMode.equals("Create")) {
                    if (buttonType.equals("降價通知")){
                        SingleToast.show(ObjectListFragment.this.getActivity(), ObjectListFragment.this.getString(R.string.obj_list_price_alert_on), Toast.LENGTH_SHORT);
                    }
                    else if (buttonType.equals("愛心")){
                        SingleToast.show(ObjectListFragment.this.getActivity(), ObjectListFragment.this.getString(R.string.obj_list_add_follow), Toast.LENGTH_SHORT);
                    }
                }
                else {
                    if (buttonType.equals("降價通知")){
                        SingleToast.show(ObjectListFragment.this.getActivity(), ObjectListFragment.this.getString(R.string.obj_list_price_alert_off), Toast.LENGTH_SHORT);
                    }
                    else if (buttonType.equals("愛心")){
                        SingleToast.show(ObjectListFragment.this.getActivity(), ObjectListFragment.this.getString(R.string.obj_list_delete_follow), Toast.LENGTH_SHORT);
                    }
                }

                // The outcome is posted after the toast, using the mode and case SID captured when
                // the call was made.
                dispatchFollowResult(fRequestMode, caseSID,true);
            }

            @Override
            public void onError(ResHouseFollowData responseBody, String requestCacheKey, String errCatalog, String responseCode, boolean isRelogin) {
                super.onError(responseBody, requestCacheKey, errCatalog, responseCode, isRelogin);
                // Clearing the whole map lets every row be tapped again after a failure, including
                // rows whose own calls are still pending.
                dispatchFollowResult(fRequestMode, caseSID, false);
                houseSubscribedMap.clear();
            }

            @Override
            public void onCompleted(boolean isError, boolean isClearAll) {

            }
        });

        // Analytics event: follow / unfollow house
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("buy")
                .setAction("tap")
                .setLabel(finalEventLabel)
                .build());
    }


    /**
     * Building counterpart of requestHouseFollow. A community ID already pending returns early,
     * and both Create and Delete post the whole PosBuildingFollow. Success removes the pending ID,
     * sends a MatomoUtils follow event for Create, and posts the outcome with the returned favSID.
     * Error posts failure with favSID 0 and clears the list.
     */
    private void requestBuildingFollow(String requestType, String requestMode, int communityId, int favSID) {

        mState.setLastRequestCacheKey(requestType);

        PosBuildingFollow posBuildingFollow = new PosBuildingFollow();
        posBuildingFollow.setMethod(requestMode);

        posBuildingFollow.setOSType(1);
        posBuildingFollow.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        posBuildingFollow.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
        posBuildingFollow.setCommunityID(communityId);
        posBuildingFollow.setFavSID(favSID);

        Call<ResGeneric<ResBuildingFollow>> call = null;
        // The pending check runs after the request object is built but before anything is sent.
        if (buildingSubscribedIdList.contains(communityId)) {
            return;
        }

        buildingSubscribedIdList.add(communityId);
        String eventLabel = "";

        switch (requestMode) {
            case "Delete":
                call = DataProvider.getInstance().getServerAPI().followBuildingDelete(posBuildingFollow);
                eventLabel = "community_listing_unfollow_building";
                break;
            case "Create":
                call = DataProvider.getInstance().getServerAPI().followBuildingCreate(posBuildingFollow);
                eventLabel = "community_listing_follow_building";
                break;
        }
        if (null == call)
            return;

        final String fRequestMode = requestMode;
        call.enqueue(new ResponseHandler<ResBuildingFollow>(getActivity(), getViewLifecycleOwner()) {
            @Override
            public void onSuccess(ResBuildingFollow responseBody) {
                if (responseBody == null)
                    return;

                // The list holds boxed Integers: contains compares with equals, and this loop
                // unboxes each one, so both compare by value.
                Iterator<Integer> iterator = buildingSubscribedIdList.iterator();
                while (iterator.hasNext()) {
                    int id = iterator.next();
                    if (id == responseBody.getCommunityID()) {
                        iterator.remove();
                    }
                }

                // Only a successful Create sends the MatomoUtils follow event; a Delete sends
                // none.
                if ("Create".equals(requestMode)) {
                    MatomoUtils.followBuilding(ObjectListFragment.this.getActivity(), String.valueOf(communityId));
                }

                dispatchBuildingResult(fRequestMode, communityId, responseBody.getFavSID(), true);
            }

            @Override
            public void onError(ResBuildingFollow responseBody, String requestCacheKey, String errCatalog, String responseCode, boolean isRelogin) {
                super.onError(responseBody, requestCacheKey, errCatalog, responseCode, isRelogin);
                dispatchBuildingResult(fRequestMode, communityId, 0, false);
                buildingSubscribedIdList.clear();
            }

            @Override
            public void onCompleted(boolean isError, boolean isClearAll) {

            }
        });

        // Analytics event: follow / unfollow building
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory("community")
                .setAction("tap")
                .setLabel(eventLabel)
                .build());
    }
    /**
     * Posts the resulting follow state, not the raw success flag. Create success gives true and
     * Create failure false; Delete success gives false and Delete failure true, since the row
     * stays followed.
     */
    private void dispatchFollowResult(String method, String caseSID, boolean result) {

        boolean isChange = method.equals("Delete") ? !result : result;

        BusProvider.getInstance().post(new FollowEvent(caseSID, isChange));
    }
    /**
     * Same mapping for buildings. The event also carries favSID, which is 0 after a failure.
     */
    private void dispatchBuildingResult(String method, int communityId, int favSID, boolean result) {

        boolean isChange = method.equals("Delete") ? !result : result;

        BusProvider.getInstance().post(new FollowEvent(communityId, favSID, isChange));
    }
    /**
     * Buy search request built on the model's PosSearchBuy. It sets the device uid, token, limit
     * 30, page and sort code (1 while the global house sort is 0), zeroes the condition fields,
     * adds the last known user position and converts the search mode via Utils.getListSearchMode.
     * The request becomes mPosSearchBuy, the location bar is updated on the UI thread, isLoading
     * is set, and the call goes to the buy list listener.
     */
    private void requestSearchBuyData() {
        int sequence;

        sequence = mCurrentSortingSequence;
        if (GlobalDataObject.getInstance().getHouseSort() == 0)
            sequence = 1;

        PosSearchBuy posSearchBuy = mMainActivity.getViewModel().getModel().getPosSearchBuy();



        // With no activity, the device uid is an empty string. Otherwise it is read from
        // PREF_KEY_UUID with ANDROID_ID as the default argument.
        posSearchBuy.setDeviceUid((getActivity() != null ? Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getContentResolver(), Settings.Secure.ANDROID_ID)) : ""));
        posSearchBuy.setOSType(1);
        posSearchBuy.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
        // Limit and condition fields are fixed here, whatever the model's search held.
        posSearchBuy.setLimit(30);
        posSearchBuy.setSequence(sequence);
        posSearchBuy.setPage(mState.getCurrentLoadingPage());
        posSearchBuy.setForSearchCondition(0);
        posSearchBuy.setSearchConditionID(0);

        GlobalDataObject g = GlobalDataObject.getInstance();

        posSearchBuy.setUserLatitude((g.getLastKnownLocation() == null ? 0: g.getLastKnownLocation().getLatitude()));
        posSearchBuy.setUserLongitude((g.getLastKnownLocation() == null ? 0 : g.getLastKnownLocation().getLongitude()));
        posSearchBuy.setUserAltitude((int) (g.getLastKnownLocation() == null ? 0: g.getLastKnownLocation().getAltitude()));
        posSearchBuy.setMethod("Inquire");
        posSearchBuy.setSearchMode(Utils.getListSearchMode(posSearchBuy.getSearchMode()));
        mPosSearchBuy = posSearchBuy;
        // 搜尋 UI 表現
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> updateSearchBuyLocationBar(posSearchBuy));
        }


        Call<ResGeneric<ResBuyListData>> call = DataProvider.getInstance().getServerAPI().searchHouse(
                posSearchBuy.getMethod(),
                posSearchBuy.getMemberToken(),
                posSearchBuy.getDeviceUid(),
                posSearchBuy.getOSType(),
                posSearchBuy.getLimit(),
                posSearchBuy.getPage(),
                posSearchBuy.getSequence(),
                posSearchBuy.getSearchMode(),
                posSearchBuy.getCounty(),
                posSearchBuy.getDistrict(),
                posSearchBuy.getMrtLineID(),
                posSearchBuy.getMrtStationID(),
                posSearchBuy.getNWLng(),
                posSearchBuy.getNWLat(),
                posSearchBuy.getSELng(),
                posSearchBuy.getSELat(),
                posSearchBuy.getSearchSID(),
                posSearchBuy.getCaseNo(),
                posSearchBuy.getCaseIDs(),
                posSearchBuy.getForSearchCondition(),
                posSearchBuy.getSearchConditionID(),
                posSearchBuy.getPriceMin(),
                posSearchBuy.getPriceMax(),
                posSearchBuy.getPurpose(),
                posSearchBuy.getCaseType(),
                posSearchBuy.getPinType(),
                posSearchBuy.getPinMin(),
                posSearchBuy.getPinMax(),
                posSearchBuy.getRoomMin(),
                posSearchBuy.getRoomMax(),
                posSearchBuy.getAddRoom(),
                posSearchBuy.getAgeMin(),
                posSearchBuy.getAgeMax(),
                posSearchBuy.getParkingSpace(),
                posSearchBuy.getTopFloor(),
                posSearchBuy.getFloorMin(),
                posSearchBuy.getFloorMax(),
                posSearchBuy.getMultiDirFace(),
                posSearchBuy.getSurroundings(),
                posSearchBuy.getKeyword(),
                posSearchBuy.getUserLatitude(),
                posSearchBuy.getUserLongitude(),
                posSearchBuy.getUserAltitude(),
                posSearchBuy.getAdvanced());

        mState.setIsLoading(true);
        call.enqueue(mPagingAdapter.getBuyListListener());
    }

    /**
     * Same as updateBuyListLocationBar: the text comes from oriBuyList, and subscribe is hidden
     * for search mode 7.
     */
    private void updateSearchBuyLocationBar(PosSearchBuy data) {
        if (mLocationTypeTxt != null) {
            mLocationTypeTxt.setText(YCStringUtils.getBuyLocationBar(getActivity(), true, false, oriBuyList));
        }

        if (null != mBtnSubscribe)
            mBtnSubscribe.setVisibility(data.getSearchMode() == 7 ?
                    View.GONE : View.VISIBLE);
    }

    /**
     * Reads the page key that onActivityCreated wrote, defaulting to an empty string. It then logs
     * a screen_view for whichever of the four list pages the key names; an empty or unknown key
     * logs nothing.
     */
    @Override
    public void onResume() {
        super.onResume();

        nowPage = Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "");

        if (nowPage.equals("實價登錄-列表模式")){
            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
            ga4RecordDataFormat.setEventName("screen_view");
            ga4RecordDataFormat.setScreenName("實價登錄 | 列表");
            ga4RecordDataFormat.setScreenClass("/price/list");
            ga4RecordDataFormat.setEventCategory("app_pricelist_event");
            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
        }
        else if (nowPage.equals("買屋快搜-列表模式")){
            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
            ga4RecordDataFormat.setEventName("screen_view");
            ga4RecordDataFormat.setScreenName("買屋 | 列表");
            ga4RecordDataFormat.setScreenClass("/buy/list");
            ga4RecordDataFormat.setEventCategory("app_buylist_event");
            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
        }
        else if (nowPage.equals("社區行情-列表模式")){
            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
            ga4RecordDataFormat.setEventName("screen_view");
            ga4RecordDataFormat.setScreenName("社區行情 | 列表");
            ga4RecordDataFormat.setScreenClass("/community/list");
            ga4RecordDataFormat.setEventCategory("app_commlist_event");
            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
        }
        else if (nowPage.equals("門市據點-列表模式")){
            GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
            ga4RecordDataFormat.setEventName("screen_view");
            ga4RecordDataFormat.setScreenName("門市據點 | 列表");
            ga4RecordDataFormat.setScreenClass("/shop/list");
            ga4RecordDataFormat.setEventCategory("app_shoplist_event");
            FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
        }

    }
    /**
     * Handles the location bar, leave-message text, subscribe button and map switch. The
     * leave-message text opens SellLMDialogFragment with the banner address marked as a deal. The
     * subscribe button disables itself and calls subscribeCondition. The map switch logs events,
     * sets display mode 0 and shows the map.
     */
    @Override
    public void onClick(View v) {

        // A location bar tap sends a tracker event labelled for the current type, then opens the
        // SubActivity search with fragment tag 4. Unlike the menu search, it puts no
        // BUNDLE_SEARCH_FROM_MAP flag.
        if (v.getId() == R.id.lay_location_bar) {

            if (getActivity() != null) {
                switch (mMainActivity.getViewModel().getModel().getCurrentRequestType()) {
                    case 1408:
                    case 1425:
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("shop")
                                .setAction("tap")
                                .setLabel("shop_list_searchbar")
                                .build());
                        break;
                    case 1406:
                    case 1424:
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("deal")
                                .setAction("tap")
                                .setLabel("deal_list_searchbar")
                                .build());
                        break;
                    case 1407:
                    case 1432:
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("community")
                                .setAction("tap")
                                .setLabel("community_listing_searchbar")
                                .build());
                        break;
                    case 1404:
                    case 1423:
                        mTracker.send(new HitBuilders.EventBuilder()
                                .setCategory("buy")
                                .setAction("tap")
                                .setLabel("buy_listing_searchbar")
                                .build());
                        break;
                }

                Intent subActivityIntent = new Intent(getActivity(), SubActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_REQUEST_TYPE", mMainActivity.getViewModel().getModel().getCurrentRequestType());
                bundle.putInt("BUNDLE_FRAG_TAG", 4);
                subActivityIntent.putExtras(bundle);
                getActivity().startActivity(subActivityIntent);
            }
        }
        else if (v.getId() == R.id.txt_object_leave_message) {

            if (getActivity() != null) {

                // The dialog gets mAddressData as the deal banner observer filled it, with the
                // deal flag set just below.
                if (nowPage.equals("實價登錄-列表模式")){
                    GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                    ga4RecordDataFormat.setEventName("click_item");
                    ga4RecordDataFormat.setScreenName("實價登錄 | 列表");
                    ga4RecordDataFormat.setScreenClass("/price/list");
                    ga4RecordDataFormat.setEventCategory("app_pricelist_event");
                    ga4RecordDataFormat.setBlockName("app_pricelist_bottom");
                    ga4RecordDataFormat.setTerm("索取房價報告書");
                    FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                }

                mAddressData.setDeal(true);
                SellLMDialogFragment s = SellLMDialogFragment.newInstance(mAddressData);
                s.show(getActivity().getSupportFragmentManager(), "dialog");
            }
        }
        else if (v.getId() == R.id.btn_bottom_subscribe) {

            if (nowPage.equals("實價登錄-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("follow_price");
                ga4RecordDataFormat.setScreenName("實價登錄 | 列表");
                ga4RecordDataFormat.setScreenClass("/price/list");
                ga4RecordDataFormat.setEventCategory("app_pricelist_event");
                ga4RecordDataFormat.setBlockName("app_pricelist_floatleft");
                ga4RecordDataFormat.setTerm("price");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }
            else if (nowPage.equals("買屋快搜-列表模式")){
                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                ga4RecordDataFormat.setEventName("follow_search");
                ga4RecordDataFormat.setScreenName("買屋 | 列表");
                ga4RecordDataFormat.setScreenClass("/buy/list");
                ga4RecordDataFormat.setEventCategory("app_buylist_event");
                ga4RecordDataFormat.setBlockName("app_buylist_floatleft");
                ga4RecordDataFormat.setTerm("house");
                FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
            }

            // The enabled check drops taps while a subscription or login prompt is pending.
            // FollowSearchConditionListener.onCompleted or the login dialog's dismiss listener
            // brings the button back.
            if (mBtnSubscribe != null && mBtnSubscribe.isEnabled()) {
                mBtnSubscribe.setEnabled(false);
                subscribeCondition();
            }
        }
        else if (v.getId() == R.id.btn_switch_mode) {
            // When its list page is current, each type logs a click_float and a screen_view for
            // its map page. Only the building types also send a tracker event.
            switch (mMainActivity.getViewModel().getModel().getCurrentRequestType()) {
                case 1404:
                case 1423:

                    if (nowPage.equals("買屋快搜-列表模式")){
                        GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                        ga4RecordDataFormat.setEventName("click_float");
                        ga4RecordDataFormat.setScreenName("買屋 | 列表");
                        ga4RecordDataFormat.setScreenClass("/buy/list");
                        ga4RecordDataFormat.setEventCategory("app_buylist_event");
                        ga4RecordDataFormat.setBlockName("app_buylist_floatright");
                        ga4RecordDataFormat.setTerm("map icon");
                        FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);

                        ga4RecordDataFormat = new GA4RecordDataFormat();
                        ga4RecordDataFormat.setEventName("screen_view");
                        ga4RecordDataFormat.setScreenName("買屋 | 地圖");
                        ga4RecordDataFormat.setScreenClass("/buy/map");
                        ga4RecordDataFormat.setEventCategory("app_buymap_event");
                        FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                    }
                    break;
                case 1407:
                case 1432:

                    if (nowPage.equals("社區行情-列表模式")){
                        GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                        ga4RecordDataFormat.setEventName("click_float");
                        ga4RecordDataFormat.setScreenName("社區行情 | 列表");
                        ga4RecordDataFormat.setScreenClass("/community/list");
                        ga4RecordDataFormat.setEventCategory("app_commlist_event");
                        ga4RecordDataFormat.setBlockName("app_commlist_floatright");
                        ga4RecordDataFormat.setTerm("map icon");
                        FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);

                        ga4RecordDataFormat = new GA4RecordDataFormat();
                        ga4RecordDataFormat.setEventName("screen_view");
                        ga4RecordDataFormat.setScreenName("社區行情 | 地圖");
                        ga4RecordDataFormat.setScreenClass("/community/map");
                        ga4RecordDataFormat.setEventCategory("app_commmap_event");
                        FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                    }

                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory("community")
                            .setAction("tap")
                            .setLabel("community_listing_trans_map")
                            .build());
                    break;

                case 1406:
                case 1424:

                    if (nowPage.equals("實價登錄-列表模式")){
                        GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                        ga4RecordDataFormat.setEventName("click_float");
                        ga4RecordDataFormat.setScreenName("實價登錄 | 列表");
                        ga4RecordDataFormat.setScreenClass("/price/list");
                        ga4RecordDataFormat.setEventCategory("app_pricelist_event");
                        ga4RecordDataFormat.setBlockName("app_pricelist_floatright");
                        ga4RecordDataFormat.setTerm("map icon");
                        FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);

                        ga4RecordDataFormat = new GA4RecordDataFormat();
                        ga4RecordDataFormat.setEventName("screen_view");
                        ga4RecordDataFormat.setScreenName("實價登錄 | 地圖");
                        ga4RecordDataFormat.setScreenClass("/price/map");
                        ga4RecordDataFormat.setEventCategory("app_pricemap_event");
                        FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                    }
                    break;

                case 1408:
                case 1425:

                    if (nowPage.equals("門市據點-列表模式")){
                        GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                        ga4RecordDataFormat.setEventName("click_float");
                        ga4RecordDataFormat.setScreenName("門市據點 | 列表");
                        ga4RecordDataFormat.setScreenClass("/shop/list");
                        ga4RecordDataFormat.setEventCategory("app_shoplist_event");
                        ga4RecordDataFormat.setBlockName("app_shoplist_floatright");
                        ga4RecordDataFormat.setTerm("map icon");
                        FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);

                        ga4RecordDataFormat = new GA4RecordDataFormat();
                        ga4RecordDataFormat.setEventName("screen_view");
                        ga4RecordDataFormat.setScreenName("門市據點 | 地圖");
                        ga4RecordDataFormat.setScreenClass("/shop/map");
                        ga4RecordDataFormat.setEventCategory("app_shopmap_event");
                        FirebaseEventUtils.logClick(getActivity(), ga4RecordDataFormat);
                    }
                    break;
            }

            // Display mode 0 and Utils.updateDisplayModeStatus record map mode before the map is
            // shown. The rest mirrors menu_list_mode in onActionBarSelected.
            mMainActivity.getViewModel().getModel().setCurrentDisplayMode(0);
            if (mMainActivity.getViewModel() != null && mMainActivity.getViewModel().getModel() != null){
                Utils.updateDisplayModeStatus(mMainActivity, mMainActivity.getViewModel().getModel().getCurrentRequestType(), 0);
            }

            if (mMapViewModel == null){
                if (mMapFragment == null){
                    mMapFragment = MapFragment.newInstance(mViewModel);
                    FragmentManager fragmentManager = getChildFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.replace(R.id.frame_map, mMapFragment);
                    transaction.commit();
                }

                mMapFragment.onDisplayModeChange();
                mListView.setVisibility(View.GONE);
                mMapView.setVisibility(View.VISIBLE);
            }
            else
                mMapViewModel.onDisplayModeChange();
        }
    }

    /**
     * Saves the current search as a followed condition. Buy types use the last buy request with
     * code 1802; deal types use the last deal request with 1803. When logged out, it records login
     * log "220" and prompts with that code instead. Other types, or a missing last request, send
     * nothing.
     */
    private void subscribeCondition() {
        if (mMainActivity == null || mMainActivity.getViewModel() == null || mMainActivity.getViewModel().getModel() == null)
            return;

        switch (mMainActivity.getViewModel().getModel().getCurrentRequestType()) {
            case 1404:
            case 1423:

                // Login log "220" is recorded for both condition prompts, buy and deal alike.
                if (!isLogin()) {
                    PrefsModule.getInstance().putLoginLog("220");
                    loginForFollow(1802);
                } else {

                    if (mPosSearchBuy != null){
                        // Utils.getFollowPosSearchBuy derives the follow request from
                        // mPosSearchBuy. Listener type 1802 selects the buy success drawable and
                        // event.
                        PosSearchBuy posSearchBuy = Utils.getFollowPosSearchBuy(getActivity(), mPosSearchBuy);
                        Call<ResGeneric<ResSearchFollowData>> call = DataProvider.getInstance().getServerAPI().createHouseCondition(posSearchBuy);
                        call.enqueue(new FollowSearchConditionListener(1802, getActivity(), getViewLifecycleOwner()));
                    }
                }
                break;

            case 1424:
            case 1406:

                if (!isLogin()) {
                    PrefsModule.getInstance().putLoginLog("220");
                    loginForFollow(1803);
                } else {
                    if (mPosDealMarket != null){
                        PosDealMarket posDealMarket = Utils.getFollowPosDealMarket(getActivity(), mPosDealMarket);

                        Call<ResGeneric<ResSearchFollowData>> call = DataProvider.getInstance().getServerAPI().createQuotesCondition(posDealMarket);
                        call.enqueue(new FollowSearchConditionListener(1803, getActivity(), getViewLifecycleOwner()));
                    }
                }

                break;
        }
    }

    /**
     * Shop search request. It copies the model's PosSearchShop filters into a new object and adds
     * this fragment's page, the converted list search mode, the stored device uid and token, and
     * the last known user position. It is sent to the store listener.
     */
    private void requestSearchShopData() {

        PosSearchShop data = mMainActivity.getViewModel().getModel().getPosSearchShop();

        PosSearchShop posSearchShop = new PosSearchShop();



        String android_id = Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        String dataFromSharedPreference = Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID", android_id);

        posSearchShop.setDeviceUid(dataFromSharedPreference);
        posSearchShop.setOSType(1);
        posSearchShop.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        // The page comes from the shared state; the remaining filters come from the model's shop
        // search.
        posSearchShop.setPage(mState.getCurrentLoadingPage());
        posSearchShop.setCounty(data.getCounty());
        posSearchShop.setDistrict(data.getDistrict());
        posSearchShop.setDistance(data.getDistance());
        posSearchShop.setLimit(data.getLimit());
        posSearchShop.setSearchMode(Utils.getListSearchMode(data.getSearchMode()));
        posSearchShop.setCoordinateX2(data.getCoordinateX2());
        posSearchShop.setCoordinateY2(data.getCoordinateY2());
        posSearchShop.setMRTLineID(data.getMRTLineID());
        posSearchShop.setMRTStationID(data.getMRTStationID());
        posSearchShop.setIntermediaries(data.getIntermediaries());
        posSearchShop.setKeyWords(data.getKeyWords());

        GlobalDataObject g = GlobalDataObject.getInstance();
        posSearchShop.setUserLatitude((g.getLastKnownLocation() == null ? 0: g.getLastKnownLocation().getLatitude()));
        posSearchShop.setUserLongitude((g.getLastKnownLocation() == null ? 0 : g.getLastKnownLocation().getLongitude()));
        posSearchShop.setUserAltitude((int)(g.getLastKnownLocation() == null ? 0: g.getLastKnownLocation().getAltitude()));

        posSearchShop.setMethod("Inquire");
        if (mLocationTypeTxt != null && getActivity() != null) {
            getActivity().runOnUiThread(() -> mLocationTypeTxt.setText(YCStringUtils.getShopLocationBar(getActivity(), true, oriSL)));
        }


        Call<ResGeneric<ResStoreLocationData>> call = DataProvider.getInstance().getServerAPI().searchShop(
                posSearchShop.getMethod(),
                posSearchShop.getMemberToken(),
                posSearchShop.getDeviceUid(),
                posSearchShop.getOSType(),
                posSearchShop.getLimit(),
                posSearchShop.getPage(),
                posSearchShop.getSearchMode(),
                posSearchShop.getCounty(),
                posSearchShop.getDistrict(),
                posSearchShop.getMRTLineID(),
                posSearchShop.getMRTStationID(),
                posSearchShop.getCoordinateY2(),
                posSearchShop.getCoordinateX2(),
                posSearchShop.getDistance(),
                posSearchShop.getRoadName(),
                posSearchShop.getIntermediaries(),
                posSearchShop.getKeyWords(),
                posSearchShop.getUserLatitude(),
                posSearchShop.getUserLongitude(),
                posSearchShop.getUserAltitude());

        call.enqueue(mPagingAdapter.getStoreLocationListener());
    }

    /**
     * Resets paging to page 1 unless a request is loading. It clears the current type's LiveData
     * (store rows are not cleared here), then stops the PagingAdapter, sets page 1 and restarts
     * appending.
     */
    private void stopAppending() {
        // Within this class, only the two buy request methods set isLoading before sending.
        if (!mState.getIsLoading()) {
            switch (mMainActivity.getViewModel().getModel().getCurrentRequestType()) {
                case 1404:
                case 1423:
                    loLive.clearResBuyListData();
                    break;

                case 1406:
                case 1424:
                    loLive.clearDmData();
                    break;

                case 1407:
                case 1432:
                    loLive.clearBuildingData();
                    break;
            }

            if (mPagingAdapter != null) {
                mPagingAdapter.stopAppending();
                mState.setCurrentLoadingPage(1);

                mPagingAdapter.restartAppending();
            }
        }
    }

    /**
     * The only writer of mMapViewModel; newInstance calls it.
     */
    private void passData(FragmentViewModel mVM) {
        mMapViewModel = mVM;
    }


}
