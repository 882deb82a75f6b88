/*
 * Runs the entry screen that decides where the app goes after launch. On creation it reads the
 * launching intent: a custom-scheme link, or a link to one of three web hosts, becomes
 * deeplink_page extras; otherwise only a notification's page extra is kept. Either result replaces
 * mBundle. Unless a LOGIN argument was given, which sends the user to LoginFragment on resume, it
 * then asks the server for settings. After any update prompt it shows a five-page walkthrough on
 * first launch or goes straight on. Every path that continues ends in initialFinish, which
 * relaunches the intent as MainActivity with mBundle.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.android.yungching.activity.MainActivity;
import com.android.yungching.adapter.WalkThroughPagerAdapter;
import com.android.yungching.data.Constants;
import com.android.yungching.data.DataObject;
import com.android.yungching.data.DeepLinkData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.request.PosSettings;
import com.android.yungching.data.api.wapi.response.ResSettingsData;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.DeeplinkUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.apache.commons.lang3.StringUtils;

@SuppressLint("HardwareIds")
public class InitialFragment extends BaseEntryFragment implements View.OnClickListener {
    /**
     * Value of the LOGIN argument. When non-blank, the settings request is skipped and onResume
     * swaps in LoginFragment instead.
     */
    private String mRequestLoginKey;

    /**
     * Extras forwarded to MainActivity. Either checkIfEnterFromLink or checkIfEnterFromGCM
     * replaces the whole bundle in onCreate, and initialFinish adds INITIAL before sending it.
     */
    private Bundle mBundle = new Bundle();
    /**
     * Root view kept so that checkFirstLaunch and setWalkThroughView can look up the logo, pager
     * and indicator after the network reply.
     */
    private View mView;
    /**
     * Optional-update dialog, kept in a field so checkFirstLaunch can dismiss it when the user
     * backs out of it.
     */
    private WarningDialog mDialog;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tells the entry view model this fragment is now showing before the layout is inflated.
        // This is skipped when the fragment has no activity.
        if (mActivity != null) {
            mActivity.getEntryActivityViewModel().showFragment(this);
        }

        mView = inflater.inflate(R.layout.content_initial, container, false);
        return mView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the LOGIN argument is read; any other arguments are ignored here.
        if (getArguments() != null){
            mRequestLoginKey = getArguments().getString("LOGIN");
        }
        if (getActivity() != null) {
            String scheme = getActivity().getIntent().getScheme();

            String host;
            boolean isH5Link = false;
            // The host is compared only when the intent carries data, so plain launches and
            // notification launches never count as web links.
            if (getActivity().getIntent().getData() != null) {
                host = getActivity().getIntent().getData().getHost();
                if ("buy.yungching.com.tw".equals(host)
                        || "event.yungching.com.tw".equals(host)
                        || "community.yungching.com.tw".equals(host)) {
                    isH5Link = true;
                }
            }

            // Parsed as (non-blank custom scheme) OR (web host): either kind of link takes the
            // link path, and everything else is treated as a possible notification launch.
            if (StringUtils.isNotBlank(scheme) &&
                    "yungching".equals(scheme) ||
                    isH5Link) {
                checkIfEnterFromLink(isH5Link);

            } else {
                checkIfEnterFromGCM();
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreate has filled mBundle, so the version check below starts only once the
        // link extras are ready.
        super.onActivityCreated(savedInstanceState);

        // A fresh FragmentState is created only when mState is still null; otherwise the existing
        // one is bound as is.
        if (mState == null) {
            // Set initial state here.
            mState = new FragmentState();
        }
        mViewModel.bindData(mState);
        // A pending login request skips the server round trip entirely, so neither the update
        // prompt nor the walkthrough appears on that path.
        if (StringUtils.isBlank(mRequestLoginKey)){
            getVersion();
        }
    }

    /**
     * This override and the other lifecycle overrides that follow only delegate to the base class
     * and add no behaviour.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume. While the login key is set, each return to this fragment pushes
        // LoginFragment again, with false passed to changeFragment.
        if (StringUtils.isNotBlank(mRequestLoginKey)){
            mActivity.getEntryActivityViewModel().changeFragment(new LoginFragment(), false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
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
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onClick(View view) {
        // Only the lay_start id is handled. This fragment is passed to the walkthrough adapter, so
        // a start control inside the pager can end the walkthrough through here.
        switch (view.getId()) {
            case R.id.lay_start:
                initialFinish();
                break;
        }
    }

    @Override
    public void startRequestData() {
        super.startRequestData();
    }

    @Override
    public void onDataBound(FragmentState state) {
        super.onDataBound(state);
    }

    /**
     * Used for launches without a link. Only the page extra is copied, so any other intent extras
     * reach MainActivity only because initialFinish reuses the same intent.
     */
    private void checkIfEnterFromGCM() {
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            Bundle bundle = new Bundle();
            // Without a page extra the bundle stays empty, and mBundle is still replaced by it.
            if (intent.hasExtra("page")) {
                bundle.putString("page", intent.getStringExtra("page"));
            }
            mBundle = bundle;
        }
    }

    /**
     * Builds the deeplink extras: it first picks a page key and then fills deeplink_page and
     * related keys. A custom-scheme link uses its host as that key. A web link maps its path to a
     * key using the table below. Unrecognised keys add nothing but INITIAL.
     */
    private void checkIfEnterFromLink(boolean isH5Link) {
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            Bundle bundle = new Bundle();
            // Scheme links are routed by their host; app links by their path below
            String shortLink = intent.getData() != null ? intent.getData().getHost() : "";
            String schemeLinkPage = "";
            String path = "";
            String kw = "";

            // Path, kw and dmcode are each read only when the intent has data, so they stay empty
            // for a data-less intent.
            if (intent.getData() != null) {
                path = intent.getData().getPath();
            }
            if (intent.getData() != null) {
                kw = intent.getData().getQueryParameter("kw");
            }
            String dmCode = "";
            if (intent.getData() != null) {
                dmCode = intent.getData().getQueryParameter("dmcode");
            }
            // The dmcode parameter is handed to Utils.saveDmCode whatever it holds, including when
            // the link has no such parameter.
            Utils.saveDmCode(getActivity(), dmCode);

            // Resets the shared back flag before a new deeplink is processed.
            Constants.isDeepLinkBack = false;
            // 取得extra LINK
            DeeplinkUtils.UTM_SOURCE = StringUtils.isNotBlank((intent.getData()).getQueryParameter("utm_source")) ? intent.getData().getQueryParameter("utm_source") : "";
            DeeplinkUtils.UTM_CAMPAIGN = StringUtils.isNotBlank((intent.getData()).getQueryParameter("utm_campaign")) ? intent.getData().getQueryParameter("utm_campaign") : "";
            DeeplinkUtils.UTM_MEDIUM = StringUtils.isNotBlank((intent.getData()).getQueryParameter("utm_medium")) ? intent.getData().getQueryParameter("utm_medium") : "";
            DeeplinkUtils.UTM_TERM = StringUtils.isNotBlank((intent.getData()).getQueryParameter("utm_term")) ? intent.getData().getQueryParameter("utm_term") : "";
            DeeplinkUtils.UTM_CONTENT = StringUtils.isNotBlank((intent.getData()).getQueryParameter("utm_content")) ? intent.getData().getQueryParameter("utm_content") : "";
            DeeplinkUtils.LTM_CONTENT = StringUtils.isNotBlank((intent.getData()).getQueryParameter("ltm_content")) ? intent.getData().getQueryParameter("ltm_content") : "";
            // Application Link 路徑清單
            if (isH5Link){
                // The host of a web link is not a page key, so it is cleared. Only a recognised
                // path segment can set the key.
                shortLink = "";
                List<String> list = DeeplinkUtils.checkApplinkPage(path);
                // At least three entries are needed because the sub-page in index 2 is read. For
                // example, a list whose second and third entries are Account and Login gives
                // login, which becomes deeplink_page_login below.
                if (list.size() >= 3) {
                    switch (list.get(1)) {
                        case "Account":
                            // Any other Account sub-page leaves the key empty, so no deeplink
                            // extras are added.
                            if (list.get(2).equals("Login")) {
                                shortLink = "login";
                            } else if (list.get(2).equals("SignUp")) {
                                shortLink = "signup";
                            }
                            break;
                        case "region":
                        case "Redirect":
                            shortLink = "buy";
                            break;
                        case "schedule":
                            shortLink = "schedule";
                            break;
                        case "housenote":
                            shortLink = "housenote";
                            break;
                        case "evaluate":
                            shortLink = "evaluate";
                            break;
                        case "FB_happylife":
                            shortLink = "building";
                            break;
                        case "ycapp_event":
                            shortLink = "event";
                            break;
                        case "house":
                            shortLink = "buy";
                            break;
                        case "member":
                            shortLink = "member";
                            break;
                        case "login":
                            shortLink = "login";
                            break;
                        case "add":
                            shortLink = "signup";
                            break;
                    }

                }
            }
            // A blank key leaves schemeLinkPage empty, and the switch below then matches no case.
            if (!StringUtils.isBlank(shortLink)) {
                schemeLinkPage = shortLink;
            }
            switch (schemeLinkPage) {
                case "buy":
                    // Listing links forward their page, path and mobile values only when
                    // DeeplinkUtils finds data in the path. The kw query value travels with them,
                    // even when empty.
                    DeepLinkData DeepLinkBuyData = DeeplinkUtils.checkDeeplinkPage(path);
                    if (DeepLinkBuyData.hasData()) {
                        bundle.putString("deeplink_page", DeepLinkBuyData.getPage());
                        bundle.putString("deeplink_page_path", DeepLinkBuyData.getPath());
                        bundle.putString("deeplink_page_mobile", DeepLinkBuyData.getMobile());
                        bundle.putString("deeplink_page_path_kw", kw);
                    }
                    break;
                case "member":
                    // Unlike the buy case, the page value is set even when no data was found, and
                    // only the path is conditional.
                    DeepLinkData DeepLinkMemberData = DeeplinkUtils.checkBuyServiceDeeplink(path);
                    bundle.putString("deeplink_page", DeepLinkMemberData.getPage());
                    if (DeepLinkMemberData.hasData()) {
                        bundle.putString("deeplink_page_path", DeepLinkMemberData.getPath());
                    }
                    break;

                case "building":
                    DeepLinkData DeepLinkBuildingData = DeeplinkUtils.checkDeeplinkPage(path);
                    if (DeepLinkBuildingData.hasData()) {
                        bundle.putString("deeplink_page", DeepLinkBuildingData.getPage());
                        bundle.putString("deeplink_page_path", DeepLinkBuildingData.getPath());
                    }
                    break;

                case "login":
                    // Login and sign-up need no path, so only the target page key is set.
                    bundle.putString("deeplink_page", "deeplink_page_login");
                    break;

                case "signup":
                    bundle.putString("deeplink_page", "deeplink_page_sign");
                    break;

                case "evaluate":
                    // For rating, schedule and house-note links the page key is set
                    // unconditionally. The path is added only when checkBuyServiceDeeplink finds
                    // data.
                    bundle.putString("deeplink_page", "deeplink_page_rating");
                    DeepLinkData DeepLinkRatingData = DeeplinkUtils.checkBuyServiceDeeplink(path);
                    if (DeepLinkRatingData.hasData()) {
                        bundle.putString("deeplink_page_path", DeepLinkRatingData.getPath());
                    }
                    break;

                case "schedule":
                    bundle.putString("deeplink_page", "deeplink_page_schedule");
                    DeepLinkData DeepLinkScheduleData = DeeplinkUtils.checkBuyServiceDeeplink(path);
                    if (DeepLinkScheduleData.hasData()) {
                        bundle.putString("deeplink_page_path", DeepLinkScheduleData.getPath());
                    }
                    break;

                case "event":
                    // The full link, including its query, is forwarded as the event URL. A web
                    // link is passed through unchanged.
                    if (getActivity().getIntent().getData() != null) {
                        String eventLink = getActivity().getIntent().getData().toString();
                        // Scheme links are rewritten to the web event address
                        if (!isH5Link){
                            eventLink = eventLink.replace("yungching://event","https://event.yungching.com.tw/ycapp_event");
                        }
                        bundle.putString("deeplink_page", "deeplink_page_event");
                        bundle.putString("deeplink_page_event_url", eventLink);
                    }
                    break;

                case "housenote":
                    bundle.putString("deeplink_page", "deeplink_page_note");
                    DeepLinkData DeepLinkNoteData = DeeplinkUtils.checkBuyServiceDeeplink(path);
                    if (DeepLinkNoteData.hasData()) {
                        bundle.putString("deeplink_page_path", DeepLinkNoteData.getPath());
                    }
                    break;
            }
            // INITIAL is added here and again in initialFinish, so MainActivity receives it on
            // every route.
            bundle.putString("INITIAL", "INITIAL");
            mBundle = bundle;
        }
    }

    /**
     * Reuses the launching intent rather than building a new one, so its data URI and original
     * extras go along with mBundle. CLEAR_TOP removes any MainActivity already on the stack above
     * it, and this activity finishes so Back does not return here.
     */
    private void initialFinish() {
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(getActivity(), MainActivity.class);
            mBundle.putString("INITIAL", "INITIAL");
            intent.putExtras(mBundle);
            startActivity(intent);
            getActivity().finish();
        }
    }


    /**
     * Routes the settings reply: type 1 is an optional update, type 2 is a mandatory one, and any
     * other value goes straight to checkFirstLaunch. A blank server message falls back to the
     * default update text.
     */
    private void checkVersion(@NonNull ResSettingsData data) {
        if (getActivity() == null) {
            return;
        }

        int updateType = data.getUpdateType();
        String updateMsg = StringUtils.isNotBlank(data.getUpdateMessage()) ?
                data.getUpdateMessage() : mActivity.getString(R.string.dialog_content_version_update);

        switch (updateType) {
            case 1:
                // The optional prompt appears only when Utils.isUpdateShow allows it. Otherwise
                // the flow continues at once.
                if (Utils.isUpdateShow(getActivity())) {
                    // show dialog
                    mDialog = new WarningDialog(getActivity());
                    mDialog.setDialogTitle(mActivity.getString(R.string.dialog_title_version_update));
                    mDialog.setDialogContent(updateMsg);
                    // OK only opens the store listing, or shows a toast when no app can handle it.
                    // It does not continue to checkFirstLaunch, so the dialog and this screen
                    // stay.
                    mDialog.setOKBtnOnClickListener(view -> {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.marketUri));
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            SingleToast.show(getActivity(), getActivity().getString(R.string.market_url_error), Toast.LENGTH_SHORT);
                        }
                    });
                    // The cancel button and a back-press dismissal both count the refusal with
                    // Utils.addUpdateCount and then continue the launch. This repeats the same two
                    // calls in both handlers.
                    mDialog.setCancelBtnOnClickListener(view -> {
                        Utils.addUpdateCount(getActivity());
                        checkFirstLaunch();
                    });
                    mDialog.setOnCancelListener(dialogInterface -> {
                        Utils.addUpdateCount(getActivity());
                        checkFirstLaunch();
                    });
                    mDialog.setCancelable(true);
                    mDialog.show();

                } else {
                    checkFirstLaunch();
                }

                break;
            case 2:
                // The mandatory dialog is not cancelable and has no cancel handler, so from here
                // the flow cannot reach checkFirstLaunch or initialFinish.
                WarningDialog mandatoryDialog = new WarningDialog(getActivity());
                mandatoryDialog.setDialogTitle(getActivity().getString(R.string.dialog_title_version_update));
                mandatoryDialog.setDialogContent(updateMsg);
                mandatoryDialog.setOKBtnOnClickListener(view -> {
                    // The activity is re-checked because the click can arrive after the fragment
                    // has detached.
                    if (getActivity() != null) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Constants.marketUri));
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            SingleToast.show(getActivity(), getActivity().getString(R.string.market_url_error), Toast.LENGTH_SHORT);
                        }
                    }

                });
                mandatoryDialog.setCancelable(false);
                mandatoryDialog.show();
                break;
            default:
                checkFirstLaunch();
                break;
        }
    }

    /**
     * Decides between the walkthrough and leaving the screen. It is called from the network
     * callbacks and the dialog handlers.
     */
    private void checkFirstLaunch() {

        // Closes the optional-update dialog when this is reached from its cancel handlers, so it
        // does not stay over the walkthrough or outlive the activity.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

        try {
            if (getActivity() == null) {
                return;
            }
            // The first-launch flag is compared with the empty default. The first run stores the
            // flag and shows the walkthrough, and every later run leaves immediately.
            if (Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_FIRST_LAUNCH", "").equals("")) {
                Utils.updateSharedPreference(getActivity(), "PREF_KEY_FIRST_LAUNCH", "PREF_KEY_FIRST_LAUNCH");

                ImageView imageView = mView.findViewById(R.id.image_logo);
                imageView.setVisibility(View.GONE);

                setWalkThroughView();
            } else {
                initialFinish();
            }
        } catch (Exception e) {
            // Any exception while checking preferences or building the walkthrough falls back to
            // leaving the screen, so startup is not blocked.
            initialFinish();
        }
    }

    /**
     * Fills the pager with five fixed pages, numbered 1 to 5 with their own drawables, on the
     * walkthrough background. The caller hides the logo first.
     */
    private void setWalkThroughView() {

        ArrayList<DataObject> dataArrayList = new ArrayList<>();
        DataObject dataObject = new DataObject();

        dataObject.setThemeRes(R.drawable.walk_1);
        dataObject.setPage(1);
        dataArrayList.add(dataObject);

        dataObject = new DataObject();
        dataObject.setThemeRes(R.drawable.walk_2);
        dataObject.setPage(2);
        dataArrayList.add(dataObject);

        dataObject = new DataObject();
        dataObject.setThemeRes(R.drawable.walk_3);
        dataObject.setPage(3);
        dataArrayList.add(dataObject);

        dataObject = new DataObject();
        dataObject.setThemeRes(R.drawable.walk_4);
        dataObject.setPage(4);
        dataArrayList.add(dataObject);

        dataObject = new DataObject();
        dataObject.setThemeRes(R.drawable.walk_5);
        dataObject.setPage(5);
        dataArrayList.add(dataObject);

        CircleIndicator indicator = mView.findViewById(R.id.walk_through_indicator);
        ViewPager viewPager = mView.findViewById(R.id.view_pager_walk_through);
        viewPager.setVisibility(View.VISIBLE);
        viewPager.setBackgroundResource(R.drawable.walkthrough_bg);

        viewPager.setAdapter(new WalkThroughPagerAdapter(getActivity(), this, dataArrayList));
        // The indicator is bound after the adapter is set so it can read the five-page count.
        indicator.setViewPager(viewPager);
    }

    /**
     * Sends the settings inquiry with the device id, member token, OS type 1, the Inquire method
     * and the app version name. Its reply drives checkVersion.
     */
    private void getVersion() {
        PosSettings posSettings = new PosSettings();

        String uuid;
        // Without an activity or base context, a fixed string is sent as the device id instead of
        // reading system settings.
        if (getActivity() == null || getActivity().getBaseContext() == null) {
            uuid = "android_id";
        } else {
            // Looks up the stored UUID preference, passing the system ANDROID_ID as the fallback
            // value.
            uuid = Utils.getDataFromSharedPreference(mActivity, "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        posSettings.setDeviceUid(uuid);
        // An empty token is sent when no member token is stored.
        String memberToken = Utils.getDataFromSharedPreference(mActivity, "PREF_KEY_MEMBER_TOKEN", "");
        posSettings.setMemberToken(memberToken);
        posSettings.setOSType(1);
        posSettings.setMethod("Inquire");
        posSettings.setVersion(Utils.getAppVersionName(mActivity));

        DataProvider.getInstance().getServerAPI().settingGet(
                posSettings.getMethod(),
                posSettings.getMemberToken(),
                posSettings.getDeviceUid(),
                posSettings.getOSType(),
                posSettings.getVersion()).enqueue(new ResponseHandler<ResSettingsData>(getActivity(), getViewLifecycleOwner(), false) {

            @Override
            public void onSuccess(ResSettingsData response) {
                checkVersion(response);
            }

            @Override
            public void onError(ResSettingsData response, String apiType, String errorCode, String errorMessage, boolean isSuccess) {
                super.onError(response, apiType, errorCode, errorMessage, isSuccess);
                // After the base error handling, the launch continues as if no update were
                // required, so a failed request still reaches the walkthrough or MainActivity.
                checkFirstLaunch();
            }

            // Left empty: success and error are handled in their own callbacks.
            @Override
            public void onCompleted(boolean isReachable, boolean isSuccess) {

            }

        });
    }

}
