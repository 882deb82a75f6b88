/*
 * Runs the app's slide-out navigation menu. It wires each menu row to a handler that either swaps
 * the host activity's content, opens a dialog or browser, or starts login, logout or camera
 * scanning, and it logs an analytics click event for most taps. Menu appearance follows the host
 * view model's active key: updateMenuInfo reads that key, and for "INITIAL" or "LOGGING_OUT" it
 * starts a network request whose callback writes a new key and calls updateMenuInfo again. Server
 * responses are kept in static fields, so every instance of the fragment shares them. onResume
 * picks the screen name, class and category that later analytics events carry.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.EventActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.UnreadEvent;
import com.android.yungching.data.Configs;
import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.Constants;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.member.request.PosPersonalizedAgent;
import com.android.yungching.data.api.member.response.ResAddAgentData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.Campaign;
import com.android.yungching.data.api.wapi.objects.Gift;
import com.android.yungching.data.api.wapi.request.PosInitial;
import com.android.yungching.data.api.wapi.request.PosLogOut;
import com.android.yungching.data.api.wapi.response.ResInitialData;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.mvvm.view.fragment.MyNewMessageFragment;
import com.android.yungching.state.FragmentState;
import com.android.yungching.state.MainActivityState;
import com.android.yungching.utils.CampaignUtils;
import com.android.yungching.utils.DialogUtils;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.GATracker;
import com.android.yungching.utils.UnreadUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;
import com.android.yungching.viewmodel.DialogFragmentEvent;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.zxing.client.android.CaptureActivity;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.RuntimePermissions;

@SuppressLint("HardwareIds") @RuntimePermissions public class MenuFragment extends BaseMVVMFragment implements DialogFragmentEvent {
    /**
     * These four responses are static, so any instance sees the last value written by any
     * instance. passData fills the first three by type, and the setters fill the initial and
     * logout ones. updateMenuInfo reads the field that matches the current active key.
     */
    private static ResInitialData mResLogin;
    private static ResInitialData mResCheckCert;
    private static ResInitialData mResLogOut;
    private static ResInitialData mResInitial;

    /**
     * Menu rows bound in onCreateView. Their selected state is cleared by resetMenuItem and set by
     * onClick, setMenuItem and updateMenuInfo.
     */
    View mHomeBtn;
    View mSearchBtn;
    View mDealMarketBtn;
    View mStoreLocationBtn;
    View mBuildingBtn;
    View mSellBtn;
    View mRecruitBtn;
    View mMyMessageBtn;
    View mRecommendationBtn;
    View mMyNotificationBtn;
    View mHouseFollowBtn;
    View mBuildingFollowBtn;
    View mScheduleBtn;
    View mNotebookBtn;
    View mSearchFollowBtn;
    View mCalculatorBtn;

    /**
     * Event banner container and image. showEventBanner shows or hides them based on the URLs in
     * the current response.
     */
    View mEventView;
    ImageView mEventImg;

    TextView mTextViewWelcome;
    TextView mTextViewName;
    /**
     * Arrow that opens the logout panel. updateMenuInfo shows it only while isLogin() is true.
     */
    View mLogoutArrow;
    ImageView mImageViewArrow;
    /**
     * mLogoutView slides down to reveal logout. mDisableBackgroundView is the overlay behind it,
     * and its visibility is what isDisable checks.
     */
    View mLogoutView;
    View mDisableBackgroundView;

    /**
     * Unread-count badges. onUpDateUnreadCount fills them and hides each one when its count is
     * zero or less.
     */
    TextView mBadgeViewMyMessage;
    TextView mBadgeViewHouseFollow;
    TextView mBadgeViewSearchFollow;
    TextView mBadgeViewMyNotification;
    TextView mBadgeViewRecommendNotification;
    TextView mBadgeViewSchedule;
    TextView mBadgeViewNote;

    /**
     * Campaign banner slot. updateBanner shows or hides it together with mCampaign.
     */
    LinearLayout mLayoutCampaign;
    ImageView mImageViewCampaign;

    /**
     * The campaign currently shown in the banner slot. updateBanner sets it and onClickCampaign
     * reads it, so a click acts on the banner the user actually sees.
     */
    private Campaign mCampaign;

    /**
     * Whether the logout panel counts as open. The animation listener flips it when an animation
     * starts, not when the animation is requested.
     */
    private boolean mIsLogOutViewPopOut = false;

    MainActivityState mMainActivityState;

    /**
     * Analytics context copied into every GA4 click record. It stays empty until the first
     * onResume fills it from the page key in preferences.
     */
    String screenName = "";
    String screenClass = "";
    String eventCategory = "";

    /**
     * No-argument constructor used by newInstance. The framework also needs it to recreate the
     * fragment.
     */
    public MenuFragment() {
    }

    /**
     * Stores the given activity state. The newInstance path goes through the no-argument
     * constructor instead and does not set it.
     */
    public MenuFragment(MainActivityState mMainActivityState) {
        this.mMainActivityState = mMainActivityState;
    }

    /**
     * True while the dim overlay is visible, which is while the logout panel is shown or
     * animating. onSetting ignores taps in that state.
     */
    private boolean isDisable() {
        return mDisableBackgroundView.getVisibility() == View.VISIBLE;
    }

    /**
     * Asks a logged-out user to log in before using the personal agent feature. Nothing happens
     * when the fragment has no activity, because the dialog needs one for its context and strings.
     */
    private void login() {
        if (getActivity() != null) {
            WarningDialog warningDialog = new WarningDialog(getActivity());
            warningDialog.setDialogTitle(getActivity().getString(R.string.login));
            warningDialog.setDialogContent(getActivity().getString(R.string.login_personalized_agent));
            // OK opens the entry screen in login mode, using the same "LOGIN" extra as onLogin,
            // and then closes the prompt. Cancel only closes it.
            warningDialog.setOKBtnOnClickListener(getActivity().getString(R.string.ok), view -> {
                Intent intent = new Intent(getActivity(), EntryActivity.class);
                Bundle args = new Bundle();
                args.putString("LOGIN", "LOGIN");
                intent.putExtras(args);
                startActivity(intent);
                warningDialog.dismiss();
            });
            warningDialog.setCancelBtnOnClickListener(view -> warningDialog.dismiss());
            warningDialog.show();
        }
    }

    /**
     * Builds a fragment and records the given response into the static field selected by type,
     * before any view exists. The response is therefore visible to every MenuFragment, not only
     * the new one.
     */
    public static MenuFragment newInstance(String type, ResInitialData resInitialData) {
        MenuFragment frag = new MenuFragment();
        frag.passData(type, resInitialData);
        return frag;
    }

    private void passData(String type, ResInitialData resInitialData) {
        // The comparison ignores case, so "login" and "LOGIN" both store into mResLogin. Any other
        // type, including null, stores nothing because equalsIgnoreCase(null) returns false.
        if ("LOGIN".equalsIgnoreCase(type)) {
            mResLogin = resInitialData;
        } else if ("LOG_OUT".equalsIgnoreCase(type)) {
            mResLogOut = resInitialData;
        } else if ("CHECK_CERT".equalsIgnoreCase(type)) {
            mResCheckCert = resInitialData;
        }
    }

    /**
     * Tags the fragment state with the "UNREAD" cache key and then asks UnreadUtils to fetch
     * counts. It is skipped when the fragment is not attached to a main activity.
     */
    private void requestUnread() {
        if (mMainActivity != null) {
            mState.setLastRequestCacheKey("UNREAD");
            UnreadUtils.requestUnread(mMainActivity);
        }
    }

    /**
     * Each setup helper looks up one view and attaches a lambda only if that view exists, so a
     * layout without the view causes no crash.
     */
    private void setupClickcampaignListeners(View self) {
        View campaignTemplate = self.findViewById(R.id.lay_toolbar_campaign);
        if (campaignTemplate != null) campaignTemplate.setOnClickListener(view -> onClickCampaign());
    }

    private void setupLoginListeners(View self) {
        View nameTemplate = self.findViewById(R.id.lay_member_name);
        if (nameTemplate != null) nameTemplate.setOnClickListener(view -> onLogin());
    }

    private void setupLogoutListeners(View self) {
        View logoutTemplate = self.findViewById(R.id.btn_logout);
        if (logoutTemplate != null) logoutTemplate.setOnClickListener(view -> onLogout());
    }

    private void setupOnBackgroundViewListeners(View self) {
        View backgroundTemplate = self.findViewById(R.id.lay_disable_background);
        if (backgroundTemplate != null) backgroundTemplate.setOnClickListener(view -> onBackgroundView());
    }

    private void setupOnBannerListeners(View self) {
        View bannerTemplate = self.findViewById(R.id.lay_event_banner);
        if (bannerTemplate != null) bannerTemplate.setOnClickListener(view -> onBanner());
    }

    /**
     * Every row listed here shares onClick, which branches on the view id. A row missing from this
     * list gets no click handling even if onClick has a branch for it.
     */
    private void setupOnClickListeners(View self) {
        int[] viewIDs = new int[]{
                R.id.lay_home,
                R.id.lay_search,
                R.id.lay_deal_market,
                R.id.lay_yungching_stores,
                R.id.lay_my_message,
                R.id.lay_recommend_notification,
                R.id.lay_loan_cal,
                R.id.lay_house_follow,
                R.id.lay_building_follow,
                R.id.lay_my_notification,
                R.id.lay_search_follow,
                R.id.lay_schedule,
                R.id.lay_notebook,
                R.id.lay_istore,
                R.id.lay_recruit,
                R.id.lay_agent,
                R.id.lay_building,
                R.id.lay_sell,
                R.id.lay_rent,
                R.id.lay_power_search,
                R.id.lay_mansion
        };
        // Ids that are not in the inflated layout are skipped.
        for (int viewID : viewIDs) {
            View viewTemplate = self.findViewById(viewID);
            if (viewTemplate != null) viewTemplate.setOnClickListener(this::onClick);
        }
    }

    private void setupOnLogoutConfirmListeners(View self) {
        View logoutArrowTemplate = self.findViewById(R.id.lay_login_arrow);
        if (logoutArrowTemplate != null) logoutArrowTemplate.setOnClickListener(view -> onLogoutConfirm());
    }

    private void setupQrListeners(View self) {
        View settingTemplate = self.findViewById(R.id.lay_scan_tool);
        if (settingTemplate != null) settingTemplate.setOnClickListener(view -> onQR());
    }

    private void setupSettingListeners(View self) {
        View settingTemplate = self.findViewById(R.id.lay_settings);
        if (settingTemplate != null) settingTemplate.setOnClickListener(view -> onSetting());
    }

    /**
     * The hidden case uses INVISIBLE rather than GONE, so the banner keeps its layout space and
     * the menu does not shift when it toggles. The image is loaded through the host activity's
     * image loader.
     */
    private void showEventBanner(boolean visibleFlag, String urlBanner) {
        if (visibleFlag) {
            mMainActivity.getImageLoader().displayImage(urlBanner, mEventImg);
            mEventView.setVisibility(View.VISIBLE);
        } else {
            mEventView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sends an "Update" initial request that identifies the device and member. The request carries
     * the push token, a stored UUID (or ANDROID_ID when none is stored), the saved member token,
     * OS type 1 and the app version name. The callbacks then set the active key, cache the
     * response and refresh the menu.
     */
    private void startInitial() {
        mState.setLastRequestCacheKey("INITIAL");
        final PosInitial initialPost = new PosInitial();
        initialPost.setMethod("Update");
        initialPost.setDeviceToken(Utils.getDeviceToken());
        // When PREF_KEY_UUID has no saved value, the device's ANDROID_ID is sent in its place.
        initialPost.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID", Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        initialPost.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        initialPost.setOSType(1);
        initialPost.setCurrVersion(Utils.getVersionName(getActivity()));
        // The handler takes the view lifecycle owner, so getViewLifecycleOwner() needs a created
        // view at the time of the call. updateMenuInfo, which calls this method, already touches
        // views.
        DataProvider.getInstance().getServerAPI().initial(initialPost).enqueue(new ResponseHandler<ResInitialData>(getActivity(), getViewLifecycleOwner()) {
            @Override
            public void onCompleted(boolean isSuccess, boolean isRecycled) {
                // Re-renders using whatever active key onSuccess or onError left. If the key were
                // still "INITIAL", updateMenuInfo would call startInitial again.
                updateMenuInfo();
            }

            @Override
            public void onError(ResInitialData resData, String errorType, String errorCode, String errorMessage, boolean showDialog) {
                super.onError(resData, errorType, errorCode, errorMessage, showDialog);
                // On any error the key drops to "NONE", so the menu shows the login request text
                // and no welcome line.
                mMainActivity.getViewModel().getModel().setActiveKey("NONE");
                // For this one error code the stored member token is cleared, so the next initial
                // request is sent with an empty token.
                if ("E001104".equals(errorCode)) {
                    Utils.updateSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", "");
                }
            }

            @Override
            public void onSuccess(ResInitialData data) {
                // An empty member token from the server means a guest session. For example, a
                // token of "" sets "NONE", while any other value, such as "abc", sets
                // "INITIAL_SUCCESS".
                mMainActivity.getViewModel().getModel().setActiveKey("".equals(data.getMemberToken()) ? "NONE" : "INITIAL_SUCCESS");
                setResInitial(data);
                // Blank name parts become "", so the stored username is just the concatenation. A
                // blank last name with first name "Y" stores "Y".
                String lastName = StringUtils.isNotBlank(data.getLastName()) ? data.getLastName() : "";
                String firstName = StringUtils.isNotBlank(data.getFirstName()) ? data.getFirstName() : "";
                Utils.updateSharedPreference(mMainActivity, "PREF_KEY_USERNAME", lastName + firstName);
                Utils.updateSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", data.getMemberToken());
                Utils.updateSharedPreference(mMainActivity, "PREF_KEY_CLIENT_ID", data.getClientID());
                Utils.updateSharedPreference(mMainActivity, "PREF_KEY_USER_PHONE", data.getMobilePhone());
                Utils.updateSharedPreference(mMainActivity, "PREF_KEY_WEB_MAX_UID", data.getWebMaxUid());
                Utils.updateSharedPreference(mMainActivity, "PREF_KEY_USER_EMAIL", data.getEMail());
                Utils.updateSharedPreference(mMainActivity, "PREF_KEY_UNIVERSAL_ID", data.getUniversalID());
                Utils.updateSharedPreference(mMainActivity, "PREF_KEY_USER_BLOCK", data.isSpecial());
                // Passes the universal ID to the data provider as well as saving it in
                // preferences, so later requests can use it.
                DataProvider.getInstance().updateUniversalID(data.getUniversalID());

                // Configs.SEND_MAXUID_FLAG is static. It is flipped before the event is logged, so
                // the open-app event is sent at most once while the flag stays true, even across
                // several successful initials.
                if (Configs.SEND_MAXUID_FLAG == false) {
                    Configs.SEND_MAXUID_FLAG = true;
                    FirebaseEventUtils.openApp(MenuFragment.this.getActivity(), data.getUniversalID());
                }
            }
        });
    }

    /**
     * Static helpers that read and write the panel flag of a given fragment. The animation
     * listener uses them.
     */
    public static boolean isLogOutViewPopOut(MenuFragment fragment) {
        return fragment.mIsLogOutViewPopOut;
    }

    public static void setLogOutViewPopOut(MenuFragment fragment, boolean popOut) {
        fragment.mIsLogOutViewPopOut = popOut;
    }

    /**
     * Sets the response shared by all instances. startInitial's success callback calls this, and
     * the value is read for the "NONE" and "INITIAL_SUCCESS" keys and for campaign data.
     */
    public static void setResInitial(ResInitialData resInitial) {
        MenuFragment.mResInitial = resInitial;
    }

    public static void setResLogOut(ResInitialData resLogOut) {
        MenuFragment.mResLogOut = resLogOut;
    }

    /**
     * Runs only through the permission dispatcher, once camera access is granted. It logs the scan
     * screen and the tap, updates the fragment count, and opens the QR scanner with request code 1
     * in QR-only mode.
     */
    @NeedsPermission({"android.permission.CAMERA"}) public void camera() {
        Tracker mTracker = GATracker.getInstance(getActivity());
        mTracker.setScreenName("/tool/scan");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        mTracker.send(new HitBuilders.EventBuilder().setCategory("mainmenu").setAction("tap").setLabel("mainmenu_scan").build());
        Utils.updateFragmentCount(getActivity(), true);
        Intent intent = new Intent();
        intent.setClass(mMainActivity, CaptureActivity.class);
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        startActivityForResult(intent, 1);
    }

    /**
     * Creates a fragment state if none exists and binds it to the view model before anything
     * writes a cache key, because requestUnread and the network methods call mState directly. It
     * then resets the fragment count and renders the menu. The views already exist at this point
     * because onCreateView has run.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mState == null) {
            mState = new FragmentState();
        }
        mViewModel.bindData(mState);
        // reset fragment count
        Utils.updateFragmentCount(getActivity(), false);
        // update info
        updateMenuInfo();
    }

    /**
     * A tap on the dim overlay closes the logout panel. The overlay is hidden at once, and the
     * arrow and panel animate back to rest. The listener flips mIsLogOutViewPopOut to false when
     * the slide starts.
     */
    public void onBackgroundView() {
        mDisableBackgroundView.setVisibility(View.GONE);
        ViewPropertyAnimator.animate(mImageViewArrow).rotation(0.0f);
        ViewPropertyAnimator.animate(mLogoutView).translationY(0.0f).setListener(mLogoutViewAnimateListener);
        // Duration and alpha are set with two separate animate() calls. Both act on the same
        // view's animator, so the fade uses the 1000 ms duration.
        ViewPropertyAnimator.animate(mDisableBackgroundView).setDuration(1000);
        ViewPropertyAnimator.animate(mDisableBackgroundView).alpha(0);
    }

    /**
     * Opens the event page in its own activity, but only while the fragment is attached.
     */
    public void onBanner() {
        if (getActivity() != null) {
            Intent intent = new Intent(mMainActivity, EventActivity.class);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Shared handler for the menu rows. Most branches log a click record and then either close the
     * menu, when the wanted screen is already on top, or replace the content through switchContent
     * with a request type and fragment tag. The dialog and link rows open their page without
     * touching content or selection.
     */
    public void onClick(View button) {
        boolean other = false;
        // These seven rows open a dialog, a browser or a prompt, so the current highlight stays.
        // Every other row clears all highlights and then selects itself.
        if (button.getId() != R.id.lay_istore &&
                button.getId() != R.id.lay_recruit &&
                button.getId() != R.id.lay_agent &&
                button.getId() != R.id.lay_rent &&
                button.getId() != R.id.lay_sell &&
                button.getId() != R.id.lay_power_search &&
                button.getId() != R.id.lay_mansion) {
            resetMenuItem();
            button.setSelected(true);
        }
        // Request type of the screen currently shown. The search-style branches compare it so that
        // a map or list of a different kind is not mistaken for the one wanted.
        int currentFragment = mMainActivity.getViewModel().getModel().getCurrentRequestType();
        if (button.getId() == R.id.lay_search) {
            // FirebaseEvent: click_menu
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_menu");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("買屋快搜");
            FirebaseEventUtils.logClick(getActivity(), data);

            // A stored search mode of 0, which is also the default when nothing is saved, selects
            // the map view. Any other value selects the list view. For example, mode 1 with an
            // ObjectListFragment on top of type 1404 just closes the menu.
            if (Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_SEARCH_MODE_BUY", 0) == 0) {
                // Request types 1404 and 1423 both count as this search already showing. A
                // MapFragment of another type, such as 1406, is replaced.
                if (mMainActivity.getViewModel().getModel().getTopFrag() instanceof MapFragment && (currentFragment == 1404 || currentFragment == 1423)) {
                    mMainActivity.getViewModel().closeSlidingMenu();
                } else {
                    mMainActivity.switchContent(MapFragment.newInstance(null), 1404, 0, 8, other);
                }
            } else {
                if (mMainActivity.getViewModel().getModel().getTopFrag() instanceof ObjectListFragment && (currentFragment == 1404 || currentFragment == 1423)) {
                    mMainActivity.getViewModel().closeSlidingMenu();
                } else {
                    mMainActivity.switchContent(ObjectListFragment.newInstance(null), 1404, 1, 8, other);
                }
            }
        } else if (button.getId() == R.id.lay_deal_market) {
            // FirebaseEvent: click_menu
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_menu");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("實價登錄");
            FirebaseEventUtils.logClick(getActivity(), data);

            // Same map-or-list choice as search, using the deal mode preference and request types
            // 1406 and 1424.
            if (Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_SEARCH_MODE_DEAL", 0) == 0) {
                if (mMainActivity.getViewModel().getModel().getTopFrag() instanceof MapFragment && (currentFragment == 1406 || currentFragment == 1424)) {
                    mMainActivity.getViewModel().closeSlidingMenu();
                } else {
                    mMainActivity.switchContent(MapFragment.newInstance(null), 1406, 0, 8, other);
                }
            } else {
                if (mMainActivity.getViewModel().getModel().getTopFrag() instanceof ObjectListFragment && (currentFragment == 1406 || currentFragment == 1424)) {
                    mMainActivity.getViewModel().closeSlidingMenu();
                } else {
                    mMainActivity.switchContent(ObjectListFragment.newInstance(null), 1406, 1, 8, other);
                }
            }
        } else if (button.getId() == R.id.lay_building) {
            // FirebaseEvent: click_menu
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_menu");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("社區行情");
            FirebaseEventUtils.logClick(getActivity(), data);

            // Same map-or-list choice, using the building mode preference and request types 1407
            // and 1432.
            if (Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_SEARCH_MODE_BUILDING", 0) == 0) {
                if (mMainActivity.getViewModel().getModel().getTopFrag() instanceof MapFragment && (currentFragment == 1407 || currentFragment == 1432)) {
                    mMainActivity.getViewModel().closeSlidingMenu();
                } else {
                    mMainActivity.switchContent(MapFragment.newInstance(null), 1407, 0, 8, other);
                }
            } else {
                if (mMainActivity.getViewModel().getModel().getTopFrag() instanceof ObjectListFragment && (currentFragment == 1407 || currentFragment == 1432)) {
                    mMainActivity.getViewModel().closeSlidingMenu();
                } else {
                    mMainActivity.switchContent(ObjectListFragment.newInstance(null), 1407, 1, 8, other);
                }
            }
        } else if (button.getId() == R.id.lay_yungching_stores) {
            // FirebaseEvent: click_menu
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_menu");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("門市據點");
            FirebaseEventUtils.logClick(getActivity(), data);

            // Same map-or-list choice, using the store mode preference and request types 1408 and
            // 1425.
            if (Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_SEARCH_MODE_STORE", 0) == 0) {
                if (mMainActivity.getViewModel().getModel().getTopFrag() instanceof MapFragment && (currentFragment == 1408 || currentFragment == 1425)) {
                    mMainActivity.getViewModel().closeSlidingMenu();
                } else {
                    mMainActivity.switchContent(MapFragment.newInstance(null), 1408, 0, 8, other);
                }
            } else {
                if (mMainActivity.getViewModel().getModel().getTopFrag() instanceof ObjectListFragment && (currentFragment == 1408 || currentFragment == 1425)) {
                    mMainActivity.getViewModel().closeSlidingMenu();
                } else {
                    mMainActivity.switchContent(ObjectListFragment.newInstance(null), 1408, 1, 8, other);
                }
            }
        } else if (button.getId() == R.id.lay_my_message) {
            // FirebaseEvent: click_im
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_im");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("線上問");
            FirebaseEventUtils.logClick(getActivity(), data);

            // Only the class of the top fragment is checked here, because this screen has a single
            // form.
            if (mMainActivity.getViewModel().getModel().getTopFrag() instanceof MyNewMessageFragment) {
                mMainActivity.getViewModel().closeSlidingMenu();
            } else {
                mMainActivity.switchContent(MyNewMessageFragment.newInstance(), 1427, 13, 8, other);
            }
        } else if (button.getId() == R.id.lay_loan_cal) {
            // FirebaseEvent: click_menu
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_menu");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("房貸試算");
            FirebaseEventUtils.logClick(getActivity(), data);

            if (mMainActivity.getViewModel().getModel().getTopFrag() instanceof CalculatorFragment) {
                mMainActivity.getViewModel().closeSlidingMenu();
            } else {
                mMainActivity.switchContent(new CalculatorFragment(), 1417, 10, 8, other);
            }
        } else if (button.getId() == R.id.lay_house_follow) {
            // FirebaseEvent: click_menu
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_menu");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("物件追蹤");
            FirebaseEventUtils.logClick(getActivity(), data);

            if (mMainActivity.getViewModel().getModel().getTopFrag() instanceof HouseFollowFragment) {
                mMainActivity.getViewModel().closeSlidingMenu();
            } else {
                mMainActivity.switchContent(new HouseFollowFragment(), 1429, 16, 8, other);
            }
        } else if (button.getId() == R.id.lay_building_follow) {
            // FirebaseEvent: click_menu
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_menu");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("社區追蹤");
            FirebaseEventUtils.logClick(getActivity(), data);

            if (mMainActivity.getViewModel().getModel().getTopFrag() instanceof BuildingFollowFragment) {
                mMainActivity.getViewModel().closeSlidingMenu();
            } else {
                mMainActivity.switchContent(new BuildingFollowFragment(), 1433, 29, 8, other);
            }
        } else if (button.getId() == R.id.lay_search_follow) {
            // FirebaseEvent: click_menu
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_menu");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("搜尋追蹤");
            FirebaseEventUtils.logClick(getActivity(), data);

            if (mMainActivity.getViewModel().getModel().getTopFrag() instanceof SearchFollowFragment) {
                mMainActivity.getViewModel().closeSlidingMenu();
            } else {
                mMainActivity.switchContent(new SearchFollowFragment(), 1430, 17, 8, other);
            }
        } else if (button.getId() == R.id.lay_recommend_notification) {
            // FirebaseEvent: click_menu
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_menu");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("i+智慧推薦");
            FirebaseEventUtils.logClick(getActivity(), data);

            if (mMainActivity.getViewModel().getModel().getTopFrag() instanceof WRecommendationFragment) {
                mMainActivity.getViewModel().closeSlidingMenu();
            } else {
                // The recommendation screen receives refer type 2 in its arguments before it is
                // switched in.
                Fragment recommendationFragment = new WRecommendationFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("BUNDLE_RECOMMENDATION_REFER_TYPE", 2);
                recommendationFragment.setArguments(bundle);
                mMainActivity.switchContent(recommendationFragment, 1426, 12, 8, other);
            }
        } else if (button.getId() == R.id.lay_my_notification) {
            // FirebaseEvent: click_menu
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_menu");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("我的通知");
            FirebaseEventUtils.logClick(getActivity(), data);

            if (mMainActivity.getViewModel().getModel().getTopFrag() instanceof MyNotificationFragment) {
                mMainActivity.getViewModel().closeSlidingMenu();
            } else {
                mMainActivity.switchContent(MyNotificationFragment.newInstance(false, ""), 1428, 15, 8, other);
            }
        } else if (button.getId() == R.id.lay_schedule) {
            // FirebaseEvent: click_menu
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_menu");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("看屋行程");
            FirebaseEventUtils.logClick(getActivity(), data);

            if (mMainActivity.getViewModel().getModel().getTopFrag() instanceof ScheduleFragment) {
                mMainActivity.getViewModel().closeSlidingMenu();
            } else {
                mMainActivity.switchContent(ScheduleFragment.newInstance(false, ""), 1501, 19, 8, other);
            }
        } else if (button.getId() == R.id.lay_notebook) {
            // FirebaseEvent: click_menu
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_menu");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("看屋筆記");
            FirebaseEventUtils.logClick(getActivity(), data);

            if (mMainActivity.getViewModel().getModel().getTopFrag() instanceof NoteListFragment) {
                mMainActivity.getViewModel().closeSlidingMenu();
            } else {
                mMainActivity.switchContent(NoteListFragment.newInstance(false, ""), 1500, 21, 8, other);
            }
        } else if (button.getId() == R.id.lay_istore) {
            // FirebaseEvent: click_menu
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_menu");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("i+智慧創新體驗館");
            FirebaseEventUtils.logClick(getActivity(), data);

            // Shows the store page as a gift-event dialog with the fixed menu URL and ids 1 and 1.
            // It needs an attached activity for the fragment manager.
            if (getActivity() != null) {
                DialogFragment newFragment = GiftEventFragment.newInstance(Constants.iPlusStoreMenuUrl, 1, 1, true);
                newFragment.show(getActivity().getSupportFragmentManager(), "dialog");
            }
        } else if (button.getId() == R.id.lay_recruit) {
            // FirebaseEvent: click_menu
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_menu");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("範例地產徵才");
            FirebaseEventUtils.logClick(getActivity(), data);

            // Uses mMainActivity's fragment manager directly, without checking that the fragment
            // is attached.
            DialogFragment newFragment = WebViewDialogFragment.newInstance(Constants.recruitUrl, 2, null);
            newFragment.show(mMainActivity.getSupportFragmentManager(), "dialog");
        } else if (button.getId() == R.id.lay_agent) {
            // FirebaseEvent: click_menu
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_menu");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("專屬經紀人");
            FirebaseEventUtils.logClick(getActivity(), data);

            // A logged-in user gets the agent dialog, with this fragment as the callback for
            // onSendAgentPhone. Anyone else gets the login prompt.
            if (isLogin()) {
                if (getActivity() != null) {
                    DialogFragment newFragment = PersonalizedAgentFragment.newInstance(this, screenName, screenClass, eventCategory);
                    newFragment.show(getActivity().getSupportFragmentManager(), "dialog");
                }
            } else {
                login();
            }
        } else if (button.getId() == R.id.lay_home) {
            // FirebaseEvent: click_menu
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_menu");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("首頁");
            FirebaseEventUtils.logClick(getActivity(), data);

            if (mMainActivity.getViewModel().getModel().getTopFrag() instanceof HomeFragment) {
                mMainActivity.getViewModel().closeSlidingMenu();
            } else {
                mMainActivity.switchContent(HomeFragment.newInstance(), 1450, 30, 8, other);
            }
        } else if (button.getId() == R.id.lay_sell) {
            // FirebaseEvent: click_menu
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_menu");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("售屋房價即時算");
            FirebaseEventUtils.logClick(getActivity(), data);

            // The "menu" string is formatted into the URL template, which marks the source of the
            // visit, and the result opens outside the app. The view id lets openUrl choose its
            // failure message.
            String url = String.format(Constants.getSellUrl(), "menu");
            openUrl(Uri.parse(url), R.id.lay_sell);
        } else if (button.getId() == R.id.lay_rent) {
            // FirebaseEvent: click_menu
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_menu");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("租屋");
            FirebaseEventUtils.logClick(getActivity(), data);

            String rentUrl = String.format(Constants.rentUrl, "menu");
            openUrl(Uri.parse(rentUrl), R.id.lay_rent);
        } else if (button.getId() == R.id.lay_power_search) {
            // FirebaseEvent: click_menu
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_menu");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("買屋力找房");
            FirebaseEventUtils.logClick(getActivity(), data);

            String buyPowerUrl = String.format(Constants.buyPowerUrl, "menu");
            openUrl(Uri.parse(buyPowerUrl), R.id.lay_power_search);
        } else if (button.getId() == R.id.lay_mansion) {
            // FirebaseEvent: click_menu
            GA4RecordDataFormat data = new GA4RecordDataFormat();
            data.setEventName("click_menu");
            data.setScreenName(screenName);
            data.setScreenClass(screenClass);
            data.setEventCategory(eventCategory);
            data.setBlockName("app_hamburger_nav");
            data.setTerm("億品宅邸");
            FirebaseEventUtils.logClick(getActivity(), data);

            String mansionUrl = String.format(Constants.mansionPowerUrl, "menu");
            openUrl(Uri.parse(mansionUrl), R.id.lay_mansion);
        }
    }

    /**
     * Chooses what a campaign banner tap does from its banner type. Types 0 and 4 open the
     * campaign URL in the web view dialog or a browser, types 1 to 3 log a tap and show a dialog,
     * and type 10 opens a sub activity. Any other type does nothing.
     */
    public void onClickCampaign() {
        switch (mCampaign.getBannerType()) {
            case 0: {
                // webpage: in a web view dialog or in an external browser
                if (getActivity() != null) {
                    // Target 0 keeps the page inside the app in a web view dialog. Any other
                    // target hands the URL to an external browser through openUrl.
                    if (mCampaign.getTarget() == 0) {
                        DialogFragment newFragment = WebViewDialogFragment.newInstance(mCampaign.getUrl(), 2, null);
                        newFragment.show(getActivity().getSupportFragmentManager(), "dialog");
                    } else {
                        openUrl(Uri.parse(mCampaign.getUrl()), R.id.lay_toolbar_campaign);
                    }
                }
                break;
            }
            case 4: {
                // external browser
                if (getActivity() != null) {
                    openUrl(Uri.parse(mCampaign.getUrl()), R.id.lay_toolbar_campaign);
                }
                break;
            }
            case 1: {
                mTracker.send(new HitBuilders.EventBuilder().setCategory("event").setAction("tap").setLabel("event_member_2017_menu_banner").build());
                // Records the tap time in epoch milliseconds under the campaign time key.
                Utils.updateSharedPreference(getActivity(), "PREF_KEY_SHOW_CAMPAIGN_TIME", new Date().getTime());

                if (getActivity() != null) {
                    DialogFragment newFragment = WebViewDialogFragment.newInstance(mCampaign.getUrl(), 1, mTracker);
                    newFragment.show(getActivity().getSupportFragmentManager(), "dialog");
                }
                break;
            }
            case 2: {
                mTracker.send(new HitBuilders.EventBuilder().setCategory("event").setAction("tap").setLabel("event_iplus_store_2017_banner").build());

                // A fresh Gift stands in when the campaign has no gifts, so the first gift is used
                // only if the list is non-empty.
                Gift gift = new Gift();
                if (mCampaign.getGifts() != null && mCampaign.getGifts().size() != 0) {
                    gift = mCampaign.getGifts().get(0);
                }

                if (getActivity() != null) {
                    DialogFragment newFragment = GiftEventFragment.newInstance(mCampaign.getUrl(), mCampaign.getActivityId(), gift.getId(), false);
                    newFragment.show(getActivity().getSupportFragmentManager(), "dialog");
                }

                break;
            }
            case 3: {
                // This type logs a recruit-labelled tap and then shows the campaign URL in the
                // same dialog mode that the recruit row uses.
                mTracker.send(new HitBuilders.EventBuilder().setCategory("event").setAction("tap").setLabel("mainmenu_recruit").build());

                if (getActivity() != null) {
                    DialogFragment newFragment = WebViewDialogFragment.newInstance(mCampaign.getUrl(), 2, null);
                    newFragment.show(getActivity().getSupportFragmentManager(), "dialog");
                }
                break;
            }
            case 10: {
                // open the in-app page in a sub activity
                if (mMainActivity.getViewModel() != null) {
                    // Closes the menu first, so that returning from the sub activity does not
                    // leave it open.
                    mMainActivity.getViewModel().closeSlidingMenu();
                }

                if (getActivity() != null) {
                    Intent intent = new Intent(getActivity(), SubActivity.class);
                    Bundle args = new Bundle();
                    // The sub activity reads the request type and fragment tag from these extras
                    // to decide what to show.
                    args.putInt("BUNDLE_REQUEST_TYPE", 1423);
                    args.putInt("BUNDLE_FRAG_TAG", 4);
                    intent.putExtras(args);
                    getActivity().startActivity(intent);
                }

                break;
            }
        }
    }

    /**
     * Registers with the event bus so that onUnreadEvent receives UnreadEvent posts. onDestroy
     * unregisters to end this.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    /**
     * Inflates the menu layout and keeps references to its rows, badges, banners and logout parts.
     * All of these must be bound before any listener or update method runs.
     */
    @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View template = inflater.inflate(R.layout.content_slide_menu, container, false);
        mHomeBtn = template.findViewById(R.id.lay_home);
        mSearchBtn = template.findViewById(R.id.lay_search);
        mDealMarketBtn = template.findViewById(R.id.lay_deal_market);
        mStoreLocationBtn = template.findViewById(R.id.lay_yungching_stores);
        mBuildingBtn = template.findViewById(R.id.lay_building);
        mSellBtn = template.findViewById(R.id.lay_sell);
        mRecruitBtn = template.findViewById(R.id.lay_recruit);
        mMyMessageBtn = template.findViewById(R.id.lay_my_message);
        mRecommendationBtn = template.findViewById(R.id.lay_recommend_notification);
        mMyNotificationBtn = template.findViewById(R.id.lay_my_notification);
        mHouseFollowBtn = template.findViewById(R.id.lay_house_follow);
        mBuildingFollowBtn = template.findViewById(R.id.lay_building_follow);
        mScheduleBtn = template.findViewById(R.id.lay_schedule);
        mNotebookBtn = template.findViewById(R.id.lay_notebook);
        mSearchFollowBtn = template.findViewById(R.id.lay_search_follow);
        mCalculatorBtn = template.findViewById(R.id.lay_loan_cal);

        mBadgeViewMyMessage = (TextView) template.findViewById(R.id.badgeView_my_message);
        mBadgeViewHouseFollow = (TextView) template.findViewById(R.id.badgeView_house_follow);
        mBadgeViewSearchFollow = (TextView) template.findViewById(R.id.badgeView_search_follow);
        mBadgeViewMyNotification = (TextView) template.findViewById(R.id.badgeView_my_notification);
        mBadgeViewRecommendNotification = (TextView) template.findViewById(R.id.badgeView_recommend_notification);
        mBadgeViewSchedule = (TextView) template.findViewById(R.id.badgeView_schedule);
        mBadgeViewNote = (TextView) template.findViewById(R.id.badgeView_notebook);
        mEventImg = (ImageView) template.findViewById(R.id.img_event_banner);
        mEventView = template.findViewById(R.id.lay_event_banner);
        mTextViewWelcome = (TextView) template.findViewById(R.id.txt_welcome);
        mTextViewName = (TextView) template.findViewById(R.id.txt_login_member);

        mLogoutArrow = template.findViewById(R.id.lay_login_arrow);
        mImageViewArrow = (ImageView) template.findViewById(R.id.img_login_arrow);
        mLogoutView = template.findViewById(R.id.lay_log_out);
        mDisableBackgroundView = template.findViewById(R.id.lay_disable_background);
        mLayoutCampaign = (LinearLayout) template.findViewById(R.id.lay_toolbar_campaign);
        mImageViewCampaign = (ImageView) template.findViewById(R.id.img_toolbar_campaign);

        // Listeners are attached after every field is bound, because handlers such as onClick and
        // onLogoutConfirm use those fields.
        setupOnClickListeners(template);
        setupOnBannerListeners(template);
        setupOnLogoutConfirmListeners(template);
        setupOnBackgroundViewListeners(template);
        setupLoginListeners(template);
        setupLogoutListeners(template);
        setupSettingListeners(template);
        setupQrListeners(template);
        setupClickcampaignListeners(template);
        return template;
    }

    /**
     * Unregisters from the bus, matching the register call in onCreate. Without it the bus would
     * keep delivering to a destroyed fragment.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    /**
     * Does nothing while an initial or logout request is running, which is when the key is
     * "INITIAL" or "LOGGING_OUT". Otherwise a logged-out user gets a login-source log entry, a
     * sign-in click record and the entry screen. A logged-in user only gets a click record.
     */
    public void onLogin() {
        if (!mMainActivity.getViewModel().getModel().getActiveKey().equals("INITIAL") && !mMainActivity.getViewModel().getModel().getActiveKey().equals("LOGGING_OUT")) {
            if (!isLogin()) {
                PrefsModule.getInstance().putLoginLog("73");
                // FirebaseEvent: click_sign_in
                GA4RecordDataFormat data = new GA4RecordDataFormat();
                data.setEventName("click_sign_in");
                data.setScreenName(screenName);
                data.setScreenClass(screenClass);
                data.setEventCategory(eventCategory);
                data.setBlockName("app_hamburger_nav");
                data.setTerm("註冊/登入");
                FirebaseEventUtils.logClick(getActivity(), data);

                Intent intent = new Intent(mMainActivity, EntryActivity.class);
                Bundle args = new Bundle();
                args.putString("LOGIN", "LOGIN");
                intent.putExtras(args);
                startActivity(intent);
            } else {
                // FirebaseEvent: click_item
                GA4RecordDataFormat data = new GA4RecordDataFormat();
                data.setEventName("click_item");
                data.setScreenName(screenName);
                data.setScreenClass(screenClass);
                data.setEventCategory(eventCategory);
                data.setBlockName("app_hamburger_nav");
                data.setTerm("會員中心");
                FirebaseEventUtils.logClick(getActivity(), data);
            }
        }
    }

    /**
     * The sign-out click record is logged on every tap, even when the request is blocked. The
     * actual logout needs a logged-in user and no request in flight.
     */
    public void onLogout() {
        // FirebaseEvent: click_sign_out
        GA4RecordDataFormat data = new GA4RecordDataFormat();
        data.setEventName("click_sign_out");
        data.setScreenName(screenName);
        data.setScreenClass(screenClass);
        data.setEventCategory(eventCategory);
        data.setBlockName("app_hamburger_nav");
        data.setTerm("登出");
        FirebaseEventUtils.logClick(getActivity(), data);

        // Setting "LOGGING_OUT" before updateMenuInfo is what makes updateMenuInfo call
        // startRequestData. onLogoutConfirm toggles the panel, which is open when the logout
        // button is tapped, so it closes here.
        if (!mMainActivity.getViewModel().getModel().getActiveKey().equals("INITIAL") && !mMainActivity.getViewModel().getModel().getActiveKey().equals("LOGGING_OUT") && isLogin()) {
            mMainActivity.getViewModel().getModel().setActiveKey("LOGGING_OUT");
            onLogoutConfirm();
            updateMenuInfo();
        }
    }

    /**
     * Toggles the logout panel based on the current flag. Opening rotates the arrow to 90 degrees,
     * slides the panel down by the member-row height and fades the overlay in. Closing reverses
     * those steps. The listener flips the flag when the animation starts.
     */
    public void onLogoutConfirm() {
        if (mIsLogOutViewPopOut) {
            ViewPropertyAnimator.animate(mImageViewArrow).rotation(0f);
            ViewPropertyAnimator.animate(mLogoutView).translationY(0.0f).setListener(mLogoutViewAnimateListener);
            ViewPropertyAnimator.animate(mDisableBackgroundView).setDuration(1000);
            ViewPropertyAnimator.animate(mDisableBackgroundView).alpha(0);
        } else {
            ViewPropertyAnimator.animate(mImageViewArrow).rotation(90f);
            ViewPropertyAnimator.animate(mLogoutView).translationY(getResources().getDimension(R.dimen.sliding_menu_member_lay_height)).setListener(mLogoutViewAnimateListener);
            ViewPropertyAnimator.animate(mDisableBackgroundView).setDuration(1000);
            ViewPropertyAnimator.animate(mDisableBackgroundView).alpha(1);
        }
    }

    /**
     * Runs when camera permission was denied with "never ask again". It shows warning dialog type
     * 3 instead of trying to open the scanner.
     */
    @OnNeverAskAgain({"android.permission.CAMERA"}) public void onNeverAskAgain() {
        new WarningDialog(getActivity(), 3).show();
    }

    /**
     * Logs the scan tap first. The dispatcher then calls camera() at once if permission is held,
     * or asks for permission and calls it later if the user grants it.
     */
    public void onQR() {
        // FirebaseEvent: click_menu
        GA4RecordDataFormat data = new GA4RecordDataFormat();
        data.setEventName("click_menu");
        data.setScreenName(screenName);
        data.setScreenClass(screenClass);
        data.setEventCategory(eventCategory);
        data.setBlockName("app_hamburger_nav");
        data.setTerm("掃描工具");
        FirebaseEventUtils.logClick(getActivity(), data);

        MenuFragmentPermissionsDispatcher.cameraWithPermissionCheck(MenuFragment.this);
    }

    /**
     * Passes the permission result to the generated dispatcher, which calls camera() or
     * onNeverAskAgain depending on the grant result.
     */
    @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        MenuFragmentPermissionsDispatcher.onRequestPermissionsResult(MenuFragment.this, requestCode, grantResults);
    }

    /**
     * Maps the page key saved in PREF_KEY_NOW_PAGE to the screen name, screen class and event
     * category used by later click records. An empty or unmatched key falls back to the same
     * values as the first branch, so these fields are never left empty after a resume.
     */
    @Override public void onResume() {
        super.onResume();

        // GA4
        String now_page = Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_NOW_PAGE", "");
        if (now_page.equals("永慶快搜-首頁")) {
            screenName = "範例地產平台全台16萬件，提供買屋、賣屋、租屋、實價登錄、成交行情、房價諮詢、房屋仲介不動產服務";
            screenClass = "/index";
            eventCategory = "app_index_event";
        } else if (now_page.equals("買屋快搜-列表模式")) {
            screenName = "買屋 | 列表";
            screenClass = "/buy/list";
            eventCategory = "app_buylist_event";
        } else if (now_page.equals("買屋快搜-地圖模式")) {
            screenName = "買屋 | 地圖";
            screenClass = "/buy/map";
            eventCategory = "app_buymap_event";
        } else if (now_page.equals("實價登錄-列表模式")) {
            screenName = "實價登錄 | House | 相簿";
            screenClass = "/price/house/album";
            eventCategory = "app_pricedetail_event";
        } else if (now_page.equals("實價登錄-地圖模式")) {
            screenName = "實價登錄 | 地圖";
            screenClass = "/price/map";
            eventCategory = "app_pricemap_event";
        } else if (now_page.equals("社區行情-列表模式")) {
            screenName = "社區行情 | 列表";
            screenClass = "/community/list";
            eventCategory = "app_commlist_event";
        } else if (now_page.equals("社區行情-地圖模式")) {
            screenName = "社區行情 | 地圖";
            screenClass = "/community/map";
            eventCategory = "app_commmap_event";
        } else if (now_page.equals("門市據點-列表模式")) {
            screenName = "門市據點 | 列表";
            screenClass = "/shop/list";
            eventCategory = "app_shoplist_event";
        } else if (now_page.equals("門市據點-地圖模式")) {
            screenName = "門市據點 | 地圖";
            screenClass = "/shop/map";
            eventCategory = "app_shopmap_event";
        } else if (now_page.equals("我的通知列表")) {
            screenName = "會員 | 通知";
            screenClass = "/memberyc/notify";
            eventCategory = "app_memberyc_notify_event";
        } else if (now_page.equals("我的工具-房貸試算")) {
            screenName = "工具 | 房貸試算";
            screenClass = "/tool/detailloancount";
            eventCategory = "app_tool_event";
        } else if (now_page.equals("線上問")) {
            screenName = "會員 | im | 對話列表";
            screenClass = "/memberyc/im/chat/list";
            eventCategory = "app_memberyc_im_event";
        } else if (now_page.equals("物件追蹤")) {
            screenName = "會員 | 物件追蹤";
            screenClass = "/memberyc/follow/house";
            eventCategory = "app_memberyc_center_event";
        } else if (now_page.equals("社區追蹤")) {
            screenName = "會員 | 社區追蹤";
            screenClass = "/memberyc/follow/community";
            eventCategory = "app_memberyc_center_event";
        } else if (now_page.equals("搜尋追蹤")) {
            screenName = "會員 | 搜尋追蹤";
            screenClass = "/memberyc/follow/search";
            eventCategory = "app_memberyc_center_event";
        } else if (now_page.equals("看屋行程")) {
            screenName = "會員 | 看屋行程";
            screenClass = "/memberyc/schedule";
            eventCategory = "app_memberyc_center_event";
        } else if (now_page.equals("看屋筆記")) {
            screenName = "會員 | 看屋筆記";
            screenClass = "/memberyc/housenote";
            eventCategory = "app_memberyc_center_event";
        } else if (now_page.equals("i+智慧推薦-物件")) {
            screenName = "會員 | i+智慧推薦 | 買屋";
            screenClass = "/memberyc/iplus/house/list";
            eventCategory = "app_memberyc_center_event";
        } else if (now_page.equals("i+智慧推薦-新聞")) {
            screenName = "會員 | i+智慧推薦 | 新聞";
            screenClass = "/memberyc/iplus/news";
            eventCategory = "app_memberyc_center_event";
        } else if (now_page.equals("i+智慧推薦-快報")) {
            screenName = "會員 | i+智慧推薦 | 快報";
            screenClass = "/memberyc/iplus/express";
            eventCategory = "app_memberyc_center_event";
        } else {
            screenName = "範例地產平台全台16萬件，提供買屋、賣屋、租屋、實價登錄、成交行情、房價諮詢、房屋仲介不動產服務";
            screenClass = "/index";
            eventCategory = "app_index_event";
        }
    }


    /**
     * Sends a "Create" request that registers the given office mobile as the member's personal
     * agent. The request carries the device UUID (or ANDROID_ID), OS type 1 and the stored member
     * token. A success shows a titled dialog, and nothing is sent while the fragment is detached.
     */
    @Override
    public void onSendAgentPhone(String officePhone) {
        if (getActivity() != null) {
            final PosPersonalizedAgent posPersonalizedAgent = new PosPersonalizedAgent();
            posPersonalizedAgent.setMethod("Create");
            posPersonalizedAgent.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(),
                    "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
            posPersonalizedAgent.setOSType(1);
            posPersonalizedAgent.setMemberToken(Utils.getDataFromSharedPreference(getActivity(),
                    "PREF_KEY_MEMBER_TOKEN", ""));
            posPersonalizedAgent.setOfficeMobile(officePhone);

            DataProvider.getInstance().getServerAPI().createPersonalizedAgent(posPersonalizedAgent).enqueue(new ResponseHandler<ResAddAgentData>(getActivity(), getViewLifecycleOwner()) {
                @Override
                public void onCompleted(boolean isSuccess, boolean isRecycled) {
                }

                @Override
                public void onSuccess(ResAddAgentData data) {
                    DialogUtils.showDialogWithTitle(MenuFragment.this.getActivity(),
                            MenuFragment.this.getString(R.string.menu_personalized_agent),
                            MenuFragment.this.getString(R.string.success_personalized_agent), false);
                }
            });
        }
    }

    /**
     * Ignored while the overlay is visible. Otherwise it logs a click record and switches to the
     * settings screen.
     */
    public void onSetting() {
        if (isDisable()) {
            return;
        }

        // FirebaseEvent: click_item
        GA4RecordDataFormat data = new GA4RecordDataFormat();
        data.setEventName("click_item");
        data.setScreenName(screenName);
        data.setScreenClass(screenClass);
        data.setEventCategory(eventCategory);
        data.setBlockName("app_hamburger_nav");
        data.setTerm("功能設定");
        FirebaseEventUtils.logClick(getActivity(), data);

        mMainActivity.switchContent(new SettingsFragment(), 1422, 11, 8, false);
    }

    /**
     * The banner shows only when both URLs are non-empty. For example, a redirect URL of "" with
     * any banner URL hides it, and only the banner URL is passed on for display.
     */
    @Override
    public void onShowEventBanner(String redirectUrl, String urlBanner) {
        super.onShowEventBanner(redirectUrl, urlBanner);
        boolean flagImg = (!(redirectUrl.equals("")) && !(urlBanner.equals(""))) ? true : false;
        showEventBanner(flagImg, urlBanner);
    }

    /**
     * Called by the bus when unread counts are posted. Each count of zero or more updates its
     * badge, and a negative count skips that badge. The menu-option value goes through category
     * 1600 to show or hide the schedule and notebook rows. The action-bar menu icon shows a badge
     * if any of the three counts is above zero.
     */
    @Subscribe public void onUnreadEvent(UnreadEvent event) {
        if (event.getMyNotifyCount() >= 0) {
            onUpDateUnreadCount(1428, String.valueOf(event.getMyNotifyCount()));
        }
        if (event.getMyMessageCount() >= 0) {
            onUpDateUnreadCount(1427, String.valueOf(event.getMyMessageCount()));
        }
        if (event.getwRecommendCount() >= 0) {
            onUpDateUnreadCount(1426, String.valueOf(event.getwRecommendCount()));
        }
        if (event.getMenuOption() >= 0) {
            onUpDateUnreadCount(1600, String.valueOf(event.getMenuOption()));
        }
        if (mMainActivity != null && mMainActivity.getSupportActionBar() != null) {
            boolean isBadge = (
                    event.getMyNotifyCount() > 0 ||
                            event.getMyMessageCount() > 0 ||
                            event.getwRecommendCount() > 0
            );
            // The home screen uses its own pair of menu icons, so the fragment in the content
            // frame decides which pair to use.
            if (mMainActivity.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment) {
                mMainActivity.getSupportActionBar().setHomeAsUpIndicator(isBadge ? R.drawable.icons_bars_menu_black_badge : R.drawable.icon_menu_index_normal);
            } else {
                mMainActivity.getSupportActionBar().setHomeAsUpIndicator(isBadge ? R.drawable.icons_bars_menu_badge : R.drawable.ic_action_menu);
            }
        }
    }

    /**
     * Turns the count text into a number capped at 999. Text that cannot be parsed stays 0. For
     * example, "1500" shows as "999", while "abc" gives 0 and hides the badge. Categories with no
     * case here are ignored.
     */
    @Override
    public void onUpDateUnreadCount(int category, String countText) {
        int tmp = 0;
        try {
            tmp = Integer.parseInt(countText);
            tmp = Math.min(tmp, 999);
        } catch (Exception e) {
            e.printStackTrace();
        }
        switch (category) {
            case 1427: {
                if (mBadgeViewMyMessage != null) {
                    mBadgeViewMyMessage.setText(String.valueOf(tmp));
                    mBadgeViewMyMessage.setVisibility((tmp <= 0) ? View.GONE : View.VISIBLE);
                }
                break;
            }
            case 1428: {
                if (mBadgeViewMyNotification != null) {
                    mBadgeViewMyNotification.setText(String.valueOf(tmp));
                    mBadgeViewMyNotification.setVisibility((tmp <= 0) ? View.GONE : View.VISIBLE);
                }
                break;
            }
            case 1426: {
                if (mBadgeViewRecommendNotification != null) {
                    mBadgeViewRecommendNotification.setText(String.valueOf(tmp));
                    mBadgeViewRecommendNotification.setVisibility((tmp <= 0) ? View.GONE : View.VISIBLE);
                }
                break;
            }
            case 1600: {
                // menu option: schedule and notebook only shown for option 3
                if (tmp == 3) {
                    if (mScheduleBtn != null) mScheduleBtn.setVisibility(View.VISIBLE);
                    if (mNotebookBtn != null) mNotebookBtn.setVisibility(View.VISIBLE);
                } else {
                    if (mScheduleBtn != null) mScheduleBtn.setVisibility(View.GONE);
                    if (mNotebookBtn != null) mNotebookBtn.setVisibility(View.GONE);
                }
                break;
            }
            case 1429: {
                if (mBadgeViewHouseFollow != null) {
                    mBadgeViewHouseFollow.setText(String.valueOf(tmp));
                    mBadgeViewHouseFollow.setVisibility((tmp <= 0) ? View.GONE : View.VISIBLE);
                }
                break;
            }
            case 1430: {
                if (mBadgeViewSearchFollow != null) {
                    mBadgeViewSearchFollow.setText(String.valueOf(tmp));
                    mBadgeViewSearchFollow.setVisibility((tmp <= 0) ? View.GONE : View.VISIBLE);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Opens the address with ACTION_VIEW. If no app can handle it, a long toast appears instead of
     * a crash, and the rent row gets its own message.
     */
    public void openUrl(Uri webPage, int viewID) {
        Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, webPage);
        try {
            startActivity(openUrlIntent);
        } catch (ActivityNotFoundException e) {
            if (viewID == R.id.lay_rent) {
                Toast.makeText(mMainActivity, getString(R.string.open_rent_url_no_activity), Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(mMainActivity, getString(R.string.open_url_no_activity), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shared by every panel animation, and each animation flips the open flag when it starts.
     * Opening sets the flag to true and shows the panel and overlay immediately. Closing sets it
     * to false and hides them only in onAnimationEnd, so they stay visible while sliding away.
     */
    private Animator.AnimatorListener mLogoutViewAnimateListener = new Animator.AnimatorListener() {
        @Override public void onAnimationStart(Animator animator) {
            setLogOutViewPopOut(MenuFragment.this, !isLogOutViewPopOut(MenuFragment.this));
            if (isLogOutViewPopOut(MenuFragment.this)) {
                mLogoutView.setVisibility(View.VISIBLE);
                mDisableBackgroundView.setVisibility(View.VISIBLE);
            }

        }

        @Override public void onAnimationEnd(Animator animator) {
            if (!isLogOutViewPopOut(MenuFragment.this)) {
                mLogoutView.setVisibility(View.GONE);
                mDisableBackgroundView.setVisibility(View.GONE);
            }

        }

        @Override public void onAnimationCancel(Animator animator) {
        }

        @Override public void onAnimationRepeat(Animator animator) {
        }
    };

    /**
     * Clears the highlight on the rows that can be selected, so that a single row can then be
     * marked.
     */
    public void resetMenuItem() {
        mHomeBtn.setSelected(false);
        mSearchBtn.setSelected(false);
        mDealMarketBtn.setSelected(false);
        mStoreLocationBtn.setSelected(false);
        mBuildingBtn.setSelected(false);
        mMyMessageBtn.setSelected(false);
        mRecommendationBtn.setSelected(false);
        mCalculatorBtn.setSelected(false);
        mMyNotificationBtn.setSelected(false);
        mHouseFollowBtn.setSelected(false);
        mBuildingFollowBtn.setSelected(false);
        mSearchFollowBtn.setSelected(false);
        mScheduleBtn.setSelected(false);
        mNotebookBtn.setSelected(false);
        mSellBtn.setSelected(false);
    }

    /**
     * Clears every highlight and then selects the row for the given request type. It handles fewer
     * types than updateMenuInfo, so a type such as 1408 leaves nothing highlighted.
     */
    public void setMenuItem(int fragmentID) {
        resetMenuItem();
        if (fragmentID == 1404) {
            mSearchBtn.setSelected(true);
        } else if (fragmentID == 1406) {
            mDealMarketBtn.setSelected(true);
        } else if (fragmentID == 1701) {
            mSellBtn.setSelected(true);
        } else if (fragmentID == 1407) {
            mBuildingBtn.setSelected(true);
        } else if (fragmentID == 1428) {
            mMyNotificationBtn.setSelected(true);
        } else if (fragmentID == 1429) {
            mHouseFollowBtn.setSelected(true);
        } else if (fragmentID == 1427) {
            mMyMessageBtn.setSelected(true);
        } else if (fragmentID == 1430) {
            mSearchFollowBtn.setSelected(true);
        } else if (fragmentID == 1433) {
            mBuildingFollowBtn.setSelected(true);
        }
    }

    /**
     * Logs the member out. If the base class throws ConnectionException, the method returns before
     * any request, and the active key stays "LOGGING_OUT". On success it clears the stored member
     * data, caches the response, sets "LOG_OUT", re-renders the menu and then refreshes the top
     * fragment.
     */
    @Override
    public void startRequestData() {
        try {
            super.startRequestData();
        } catch (ConnectionException ce) {
            return;
        }
        // Tags the fragment state with the logout cache key before the request goes out.
        mState.setLastRequestCacheKey("LOG_OUT");
        final PosLogOut posLogOut = new PosLogOut();
        posLogOut.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID", Settings.Secure.getString(mMainActivity.getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
        posLogOut.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        posLogOut.setOSType(1);
        posLogOut.setMethod("Inquire");

        DataProvider.getInstance().getServerAPI().logout(posLogOut).enqueue(new ResponseHandler<ResInitialData>(getActivity(), getViewLifecycleOwner()) {
            @Override
            public void onCompleted(boolean isSuccess, boolean isRecycled) {
            }

            @Override
            public void onSuccess(ResInitialData data) {
                Utils.updateSharedPreference(mMainActivity, "PREF_KEY_USERNAME", "");
                Utils.updateSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", "");
                Utils.updateSharedPreference(mMainActivity, "PREF_KEY_CLIENT_ID", "");
                Utils.updateSharedPreference(mMainActivity, "PREF_KEY_USER_PHONE", "");
                Utils.updateSharedPreference(mMainActivity, "PREF_KEY_USER_EMAIL", "");
                // The member token is blanked along with the profile values, so a later initial
                // request is sent as a guest.
                Utils.updateSharedPreference(mMainActivity, "PREF_KEY_USER_BLOCK", false);
                setResLogOut(data);
                mMainActivity.getViewModel().getModel().setActiveKey("LOG_OUT");
                updateMenuInfo();

                try {
                    if (mMainActivity != null &&
                            mMainActivity.getViewModel() != null &&
                            mMainActivity.getViewModel().getModel() != null) {
                        int currentFragment = mMainActivity.getViewModel().getModel().getCurrentRequestType();
                        // Request types 1406, 1424 and 1407 skip the action-bar update and reload.
                        // Every other type refreshes the top fragment before its logout call.
                        switch (currentFragment) {
                            case 1406:
                            case 1424:
                            case 1407:
                                break;
                            default:
                                mMainActivity.getViewModel().getModel().getTopFrag().onActionBarUpdated();
                                mMainActivity.getViewModel().getModel().getTopFrag().startRequestData();
                                break;
                        }

                        // Every top fragment gets logout() on success, whether or not it was
                        // reloaded above.
                        mMainActivity.getViewModel().getModel().getTopFrag().logout();
                    }
                } catch (ConnectionException ce) {
                    ce.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the stored campaign banner, loading the image with Picasso, or hides the slot when
     * there is no campaign. mCampaign is updated together with the slot, so clicks match what is
     * shown. It does nothing until both views are bound.
     */
    public void updateBanner() {
        if (mLayoutCampaign != null && mImageViewCampaign != null) {
            final Campaign campaign = CampaignUtils.getCampaign();
            if (campaign != null) {
                mLayoutCampaign.setVisibility(View.VISIBLE);
                Picasso.get().load(campaign.getBannerUrl()).into(mImageViewCampaign);
                mCampaign = campaign;
            } else {
                mLayoutCampaign.setVisibility(View.GONE);
                mCampaign = null;
            }
        }
    }

    /**
     * Syncs the menu with the host view model. The first switch highlights the row for the current
     * request type. The second reads the active key to choose the name text and welcome
     * visibility, to request unread counts and show the event banner, or to start the initial or
     * logout request. It then saves campaign data from mResInitial and applies the text, welcome
     * and arrow visibility.
     */
    public void updateMenuInfo() {
        int src = mMainActivity.getViewModel().getModel().getCurrentRequestType();
        // This switch only sets a highlight and never clears one. Callers such as onClick and
        // setMenuItem clear old highlights through resetMenuItem.
        switch (src) {
            case 1404:
            case 1423: {
                mSearchBtn.setSelected(true);
                break;
            }
            case 1406:
            case 1424: {
                mDealMarketBtn.setSelected(true);
                break;
            }
            case 1407:
            case 1432: {
                mBuildingBtn.setSelected(true);
                break;
            }
            case 1408:
            case 1425: {
                mStoreLocationBtn.setSelected(true);
                break;
            }
            case 1417: {
                mCalculatorBtn.setSelected(true);
                break;
            }
            case 1426: {
                mRecommendationBtn.setSelected(true);
                break;
            }
            case 1427: {
                mMyMessageBtn.setSelected(true);
                break;
            }
            case 1428: {
                mMyNotificationBtn.setSelected(true);
                break;
            }
            case 1429: {
                mHouseFollowBtn.setSelected(true);
                break;
            }
            case 1430: {
                mSearchFollowBtn.setSelected(true);
                break;
            }
            case 1433: {
                mBuildingFollowBtn.setSelected(true);
                break;
            }
            case 1450: {
                mHomeBtn.setSelected(true);
                break;
            }
            case 1501: {
                mScheduleBtn.setSelected(true);
                break;
            }
            case 1701: {
                mSellBtn.setSelected(true);
                break;
            }
            default: {
                break;
            }

        }

        // These defaults, an empty name and a hidden welcome line, apply when the key matches no
        // case or the matching response is still null.
        String nameValue = "";
        int welcomeVis = View.GONE;
        switch (mMainActivity.getViewModel().getModel().getActiveKey()) {
            case "LOGIN": {
                if (mResLogin != null) {
                    welcomeVis = View.VISIBLE;
                    // A blank first name falls back to the default member name string. For
                    // example, "" or "  " gives the default, while "Y" shows "Y".
                    nameValue = StringUtils.isNotBlank(mResLogin.getFirstName()) ? mResLogin.getFirstName() : getString(R.string.member_default_name);
                    requestUnread();
                    onShowEventBanner(mResLogin.getEventUrl(), mResLogin.getEventBannerUrl());
                }
                break;
            }
            case "LOG_OUT": {
                if (mResLogOut != null) {
                    nameValue = mMainActivity.getString(R.string.login_request);
                    requestUnread();
                    onShowEventBanner(mResLogOut.getEventUrl(), mResLogOut.getEventBannerUrl());
                }
                break;
            }
            case "CHECK_CERT": {
                if (mResCheckCert != null) {
                    welcomeVis = View.VISIBLE;
                    nameValue = StringUtils.isNotBlank(mResCheckCert.getFirstName()) ? mResCheckCert.getFirstName() : getString(R.string.member_default_name);
                    requestUnread();
                    onShowEventBanner(mResCheckCert.getEventUrl(), mResCheckCert.getEventBannerUrl());
                }
                break;
            }
            case "NONE": {
                nameValue = mMainActivity.getString(R.string.login_request);
                if (mResInitial != null) {
                    requestUnread();
                    onShowEventBanner(mResInitial.getEventUrl(), mResInitial.getEventBannerUrl());
                }
                break;
            }
            // This case and "INITIAL" start network requests. Their success or error callbacks set
            // a new key and call this method again, so each request is started only while its key
            // is current.
            case "LOGGING_OUT": {
                nameValue = mMainActivity.getString(R.string.logout_now);
                startRequestData();
                break;
            }
            case "INITIAL": {
                nameValue = mMainActivity.getString(R.string.login_now);
                startInitial();
                break;
            }
            case "INITIAL_SUCCESS": {
                if (mResInitial != null) {
                    welcomeVis = View.VISIBLE;
                    nameValue = StringUtils.isNotBlank(mResInitial.getFirstName()) ? mResInitial.getFirstName() : getString(R.string.member_default_name);
                    requestUnread();
                    onShowEventBanner(mResInitial.getEventUrl(), mResInitial.getEventBannerUrl());
                }
                break;
            }
        }

        // Whenever an initial response exists, its campaign data is saved and the banner
        // refreshed, whatever the active key is.
        if (mResInitial != null) {
            CampaignUtils.saveCampaign(mResInitial);
            updateBanner();

            String urlRedirect = mResInitial.getCampaignUrl();
            String bannerUrl = mResInitial.getCampaignBannerUrl();

            // The campaign URL is stored only when both the redirect and banner URLs are
            // non-blank. Otherwise the stored value is reset to "".
            if (StringUtils.isNotBlank(urlRedirect) && StringUtils.isNotBlank(bannerUrl))
                Utils.updateSharedPreference(getActivity(), "PREF_KEY_SHOW_CAMPAIGN_URL", urlRedirect);
            else
                Utils.updateSharedPreference(getActivity(), "PREF_KEY_SHOW_CAMPAIGN_URL", "");
        }

        mTextViewName.setText(nameValue);
        mTextViewWelcome.setVisibility(welcomeVis);

        // The logout arrow is only reachable for a logged-in member.
        if (isLogin()) {
            mLogoutArrow.setVisibility(View.VISIBLE);
        } else {
            mLogoutArrow.setVisibility(View.GONE);
        }
    }

}
