/*
 * Shows a campaign page in a WebView and, once the member passes a chain of checks, swaps it for a
 * server-issued code drawn as a QR image with a questionnaire button. The chain runs from the
 * login or start button through a start dialog, GPS check, location permission and a server range
 * check, with a password dialog as the fallback when out of range. Success then asks for the
 * write-settings grant, changes the screen brightness and fetches the code. Screens launched for a
 * result use request codes 20004, 20003 and 20007, which onLogged receives through the event bus
 * to resume the chain. The member's brightness is saved before it is changed and restored in
 * onDismiss.
 */
package com.android.yungching.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.InputType;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.android.yungching.activity.EntryActivity;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.LoginEvent;
import com.android.yungching.data.ConnectionListener;
import com.android.yungching.data.Constants;
import com.android.yungching.data.YcLog;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.request.PosCampaignPW;
import com.android.yungching.data.api.wapi.response.ResCampaignIRData;
import com.android.yungching.data.api.wapi.response.ResCampaignPWData;
import com.android.yungching.data.api.wapi.response.ResCampaignQCData;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.utils.GATracker;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;
import com.google.android.gms.analytics.Tracker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.squareup.otto.Subscribe;

import veldedex.housefun.R;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * The annotation makes the permissions library generate GiftEventFragmentPermissionsDispatcher,
 * whose needLocationWithPermissionCheck and onRequestPermissionsResult route to the annotated
 * location methods near the end of the class.
 */
@RuntimePermissions
@SuppressLint({"SetJavaScriptEnabled", "HardwareIds"})
public class GiftEventFragment extends DialogFragment implements View.OnClickListener {


    private static final String TAG = "GiftEventFragment";
    // Argument keys written by newInstance and read back in onCreateView; the four keys must stay
    // distinct.
    private static String PARAM_URL = "url";
    private static String PARAM_AID = "activityId";
    private static String PARAM_GID = "giftTypeId";
    private static String PARAM_MENU = "isFromMenu";
    private Button mConfirmBtn;
    private String mUrl;
    // Code text from the last successful getQRCode response; showHideWebView(false) renders
    // whatever this holds.
    private String mQRCodeStr = "";
    // Questionnaire address from the same response; btn_ok opens it, and a blank value hides that
    // button.
    private String mQUrl;
    // Ids sent in the password and QR requests; without fragment arguments they stay 0 and
    // mFromMenu stays false.
    private int mActivityId = 0;
    private int mGiftTypeId = 0;
    private boolean mFromMenu = false;
    private WebView mWebView;
    // Holds only the password dialog from showPasswordDialog, so blockUI and checkPassword can
    // reach it; other methods declare local dialogs with the same name, which leave this field
    // untouched.
    private WarningDialog mDialog;
    private ImageButton mStartBtn;
    private ImageView mQRCode;
    private TextView mDateView;
    private TextView mQRCodeView;
    private LinearLayout mLoginBar;
    private ScrollView mScrollView;
    private ProgressBar mProgressBar;

    // System brightness (0 to 255) and brightness mode captured by getBrightness, which
    // backBrightness writes back on dismiss.
    private int mBrightness = 0;
    private int mBrightnessMode = 0;
    // the QR code has set the brightness: mBrightness and mBrightnessMode keep the member's own
    private boolean mIsMaxBrightness;

    private Tracker mTracker;

    // The first showHideWebView call waits until this point because it needs the views and mUrl
    // that onCreateView has already set.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mTracker = GATracker.getInstance(getActivity());
        showHideWebView(true);
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        super.onCancel(dialog);

    }

    // Routes every click listener set in onCreateView by view id; ids not listed here are ignored.
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.txt_gift_reservation) {
            if (mWebView != null) {
                // Keeps the member inside this dialog by pointing the same WebView at the store
                // address instead of launching another screen.
                mWebView.postUrl(Constants.iPlusStoreUrl, null);
            }
        } else if (id == R.id.txt_gift_login) {
            // A member who is not logged in goes to the login screen first; onLogged case 20004
            // opens the start dialog once login succeeds.
            if (Utils.isLogin(getActivity())) {
                showStartDialog();
            } else {
                login();
            }
        } else if (id == R.id.btn_webview_close) {
            dismiss();
        } else if (id == R.id.btn_webview_start) {
            showStartDialog();
        } else if (id == R.id.btn_ok) {
            // A blank questionnaire address does nothing. The resolveActivity check makes sure
            // some app can open the link, so startActivity cannot fail with
            // ActivityNotFoundException, and a toast is shown when none can.
            if (StringUtils.isNotBlank(mQUrl)) {
                Uri uri = Uri.parse(mQUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (getActivity() != null && intent.resolveActivity(getActivity().getPackageManager()) != null) {
                    startActivity(intent);
                } else {
                    SingleToast.show(getActivity(), getString(R.string.url_error), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    // Registration here pairs with the unregister in onDismiss, so onLogged receives bus events
    // only while the dialog is alive.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.SearchPickerStyle);
        BusProvider.getInstance().register(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this comes before the
        // inflate.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_gift, container);

        mProgressBar = view.findViewById(R.id.webview_progress);
        mConfirmBtn = view.findViewById(R.id.btn_ok);
        mConfirmBtn.setOnClickListener(this);
        ImageButton closeBtn = view.findViewById(R.id.btn_webview_close);
        closeBtn.setOnClickListener(this);
        mStartBtn = view.findViewById(R.id.btn_webview_start);
        mStartBtn.setOnClickListener(this);
        mQRCode = view.findViewById(R.id.image_gift_code);
        mScrollView = view.findViewById(R.id.scrollview_gift);
        mDateView = view.findViewById(R.id.txt_gift_date);
        mQRCodeView = view.findViewById(R.id.txt_gift_code);
        mLoginBar = view.findViewById(R.id.lay_gift_login_bar);
        TextView mLogin = view.findViewById(R.id.txt_gift_login);
        mLogin.setOnClickListener(this);
        TextView mReservation = view.findViewById(R.id.txt_gift_reservation);
        mReservation.setOnClickListener(this);
        mWebView = view.findViewById(R.id.webview);
        // The progress bar is hidden when a page finishes; JavaScript is enabled so the campaign
        // page's scripts can run.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.getSettings().setJavaScriptEnabled(true);
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().getAttributes().gravity = Gravity.CENTER;
        view.setPadding(0, 0, 0, 0);
        closeBtn.setVisibility(View.VISIBLE);
        // Missing arguments leave mUrl null, both ids 0 and mFromMenu false.
        if (getArguments() != null) {
            mUrl = getArguments().getString(PARAM_URL);
            mActivityId = getArguments().getInt(PARAM_AID);
            mGiftTypeId = getArguments().getInt(PARAM_GID);
            mFromMenu = getArguments().getBoolean(PARAM_MENU);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    // Undoes maxBrightness. The window override goes back to the saved value scaled to 0 to 1,
    // e.g. 128 / 255 ≈ 0.502. When the saved mode was automatic, the system mode is switched back
    // too, because maxBrightness forced it to manual. Any other saved mode leaves both untouched.
    private void backBrightness() {
        if (getActivity() != null) {
            WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
            if (mBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                ContentResolver cResolver = getActivity().getContentResolver();
                layoutParams.screenBrightness = mBrightness / 255.0F;
                getActivity().getWindow().setAttributes(layoutParams);
                Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            } else if (mBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL) {
                layoutParams.screenBrightness = mBrightness / 255.0F;
                getActivity().getWindow().setAttributes(layoutParams);
            }
        }
    }

    // Disables input while a request is pending; every caller passes true before enqueueing and
    // each handler's onCompleted passes false, whatever the outcome.
    private void blockUI(boolean isShow) {
        if (mConfirmBtn != null) {
            mConfirmBtn.setEnabled(!isShow);
        }
        if (mDialog != null) {
            mDialog.blockUI(isShow);
        }
    }

    // With GPS on, the chain moves straight to the location-permission check. Otherwise a
    // non-cancelable dialog offers the location settings screen under request code 20003, and
    // onLogged case 20003 continues the chain only if GPS is on by then.
    private void checkGPS() {
        ConnectionListener connectionListener = new ConnectionListener(getActivity());
        if (connectionListener.isGPSEnabled()) {
            GiftEventFragmentPermissionsDispatcher.needLocationWithPermissionCheck(this);
        } else {
            WarningDialog mDialog = new WarningDialog(getActivity());
            mDialog.setDialogTitle(getString(R.string.gift_dialog_gps_title));
            mDialog.setDialogContent(getString(R.string.gift_dialog_gps_content));
            mDialog.setOKBtnOnClickListener(getString(R.string.gift_btn_gps_setting), v -> {
                if (getActivity() != null) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    getActivity().startActivityForResult(intent, 20003);
                    mDialog.dismiss();
                }
            });
            mDialog.setCancelBtnOnClickListener(getString(R.string.gift_btn_gps_cancel), v -> mDialog.dismiss());
            mDialog.setCancelable(false);
            mDialog.show();
        }
    }

    // Asks the server whether the device is at the campaign location. With no known fix, latitude
    // and longitude are sent as 0. The member token defaults to empty and the stored UUID falls
    // back to the device's ANDROID_ID.
    private void checkInRange() {
        if (getActivity() != null) {
            blockUI(true);
            Location location = getLastKnownLocation();
            DataProvider.getInstance().getServerAPI().campaignInRange("Inquire",
                    Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""),
                    Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)),
                    1, location == null ? 0 : location.getLatitude(), location == null ? 0 : location.getLongitude()).enqueue(new ResponseHandler<ResCampaignIRData>(getActivity(), getViewLifecycleOwner()) {
                // An error is treated like being out of range, so the member still gets the
                // password fallback after the default error handling.
                @Override
                public void onError(ResCampaignIRData data, String errorCode, String errorMsg, String detail, boolean isCache) {
                    super.onError(data, errorCode, errorMsg, detail, isCache);
                    showInRangeDialog();
                }

                @Override
                public void onCompleted(boolean isSuccessful, boolean isCache) {
                    blockUI(false);
                }

                @Override
                public void onSuccess(ResCampaignIRData resCampaignIRData) {
                    // In range: the write-settings check and the QR request both start here, and
                    // the QR request does not wait for the settings dialog.
                    if (resCampaignIRData.getIsInRange()) {
                        checkSettingPermission();
                        getQRCode();
                    } else {
                        showInRangeDialog();
                    }
                }
            });
        }
    }

    // Sends the typed password with the same device and member identity as the other requests.
    // Only a validated answer, while mDialog is set, closes the password dialog and continues to
    // brightness and the QR code; a rejected password leaves the dialog open for another try.
    private void checkPassword(String password) {
        if (getActivity() != null) {
            blockUI(true);
            PosCampaignPW posCampaignPW = new PosCampaignPW();
            posCampaignPW.setDeviceUid(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)));
            posCampaignPW.setOSType(1);
            posCampaignPW.setMemberToken(Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""));
            posCampaignPW.setMethod("Inquire");
            posCampaignPW.setActivityId(mActivityId);
            posCampaignPW.setServicePassword(password);
            DataProvider.getInstance().getServerAPI().campaignPW(posCampaignPW).enqueue(new ResponseHandler<ResCampaignPWData>(getActivity(), getViewLifecycleOwner()) {
                @Override
                public void onCompleted(boolean isSuccessful, boolean isCache) {
                    blockUI(false);
                }

                @Override
                public void onSuccess(ResCampaignPWData resCampaignPWData) {
                    if (mDialog != null && resCampaignPWData.getIsValidated()) {
                        mDialog.dismiss();
                        checkSettingPermission();
                        getQRCode();
                    }
                }
            });
        }
    }

    // Changing system brightness needs the WRITE_SETTINGS grant, which on API 23 and later only
    // the system settings screen can give. Without it, a dialog leads to goSetPermission and
    // onLogged case 20007 finishes the job. With it, the current values are saved first and only
    // then overwritten, so the restore gets the member's own. Below API 23 brightness is left
    // alone.
    private void checkSettingPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getActivity())) {
                WarningDialog mDialog = new WarningDialog(getActivity());
                mDialog.setTitle(getString(R.string.permission_dialog_title));
                mDialog.setDialogContent(getString(R.string.permission_dialog_setting));
                mDialog.setOKBtnOnClickListener(getString(R.string.permission_btn_setting), v -> {
                    if (getActivity() != null) {
                        goSetPermission(getActivity());
                    }
                    mDialog.dismiss();
                });
                mDialog.setCancelBtnOnClickListener(getString(R.string.gift_btn_gps_cancel), v -> mDialog.dismiss());
                mDialog.setCancelable(true);
                mDialog.show();
            } else {
                getBrightness();
                maxBrightness();
            }
        }
    }

    // Converts dp to whole pixels by truncation, e.g. 174 dp at density 2.0 gives 348 px.
    private static int dipToPixels(Context context, float dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, context.getResources().getDisplayMetrics());
    }

    // Encodes the text as a UTF-8 QR matrix with no quiet-zone margin, so the code fills the
    // requested size. An IllegalArgumentException from the encoder returns null instead of
    // throwing.
    private Bitmap encodeAsBitmap(String str, int widthPix, int heightPix)
            throws WriterException {
        BitMatrix result;
        try {
            Map<EncodeHintType, Object> hintMap = new EnumMap<>(EncodeHintType.class);
            hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hintMap.put(EncodeHintType.MARGIN, 0);
            result = new MultiFormatWriter().encode(str, BarcodeFormat.QR_CODE, widthPix,
                    heightPix, hintMap);
        } catch (IllegalArgumentException iae) {
            return null;
        }

        int w = result.getWidth();
        int h = result.getHeight();
        int[] pixels = new int[w * h];
        // Fills a row-major ARGB buffer in which set modules are black and others white. Pixel
        // (x=5, y=2) in a 348-wide matrix lands at index 2 * 348 + 5 = 701.
        for (int y = 0; y < h; y++) {
            int offset = y * w;
            for (int x = 0; x < w; x++) {
                pixels[offset + x] = result.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, widthPix, 0, 0, w, h);
        return bitmap;
    }

    // Draws a 174 dp square code into mQRCode. A null bitmap keeps the previous image, and an
    // encoding failure is only logged.
    private void generatorQRCode(String code) {
        if (getActivity() != null) {
            try {
                Bitmap bitmap = encodeAsBitmap(code, dipToPixels(getActivity(), 174), dipToPixels(getActivity(), 174));
                if (bitmap != null) {
                    mQRCode.setImageBitmap(bitmap);
                }
            } catch (WriterException e) {
                YcLog.e(TAG, e.getMessage());
            }
        }
    }

    private void getBrightness() {
        // Skipped once maxBrightness has run, so a later call (e.g. from onResume) cannot
        // overwrite the saved values with the forced manual mode.
        if (getActivity() != null && !mIsMaxBrightness) {
            ContentResolver cResolver = getActivity().getContentResolver();
            try {
                mBrightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
                mBrightnessMode = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
            } catch (Settings.SettingNotFoundException e) {
                Log.e("Error", "Cannot access system brightness");
                e.printStackTrace();
            }
        }
    }

    // Returns the most accurate cached fix among enabled providers, or null when there is no
    // activity or no provider has one. A SecurityException from missing permission is swallowed,
    // which also yields null.
    private Location getLastKnownLocation() {
        if (getActivity() == null) {
            return null;
        }

        LocationManager mLocationManager = null;
        Location bestLocation = null;
        try {
            mLocationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (mLocationManager != null) {
                List<String> providers = mLocationManager.getProviders(true);
                for (String provider : providers) {
                    Location l = mLocationManager.getLastKnownLocation(provider);
                    if (l == null) {
                        continue;
                    }
                    // Smaller accuracy means a tighter radius: a 12 m GPS fix beats a 40 m network
                    // fix.
                    if (bestLocation == null || l.getAccuracy() < bestLocation.getAccuracy()) {
                        bestLocation = l;
                    }
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return bestLocation;
    }

    // Fetches the member's code for mActivityId and mGiftTypeId and hides the login bar right
    // away, before the response arrives.
    private void getQRCode() {
        if (getActivity() != null) {
            blockUI(true);
            mLoginBar.setVisibility(View.GONE);
            DataProvider.getInstance().getServerAPI().campaignQrCode("Inquire",
                    Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_MEMBER_TOKEN", ""),
                    Utils.getDataFromSharedPreference(getActivity(), "PREF_KEY_UUID", Settings.Secure.getString(getActivity().getBaseContext().getContentResolver(), Settings.Secure.ANDROID_ID)),
                    1, mActivityId, mGiftTypeId).enqueue(new ResponseHandler<ResCampaignQCData>(getActivity(), getViewLifecycleOwner()) {
                @Override
                public void onCompleted(boolean isSuccessful, boolean isCache) {
                    blockUI(false);
                }

                @Override
                public void onSuccess(ResCampaignQCData resCampaignQCData) {
                    // The code must be stored before showHideWebView(false), which renders
                    // mQRCodeStr.
                    mQRCodeStr = resCampaignQCData.getCode();
                    showHideWebView(false);
                    mQUrl = resCampaignQCData.getQuestionnaireUrl();
                    // Runs after showHideWebView(false) has made the button visible, so a blank
                    // questionnaire address ends up hiding it again.
                    if (mConfirmBtn != null) {
                        if (StringUtils.isBlank(mQUrl)) {
                            mConfirmBtn.setVisibility(View.GONE);
                        } else {
                            mConfirmBtn.setVisibility(View.VISIBLE);
                        }
                    }
                    if (mDateView != null) {
                        mDateView.setText(resCampaignQCData.getExpires());
                    }
                    if (mQRCodeView != null) {
                        mQRCodeView.setText(mQRCodeStr);
                    }
                }
            });
        }
    }

    // Opens the system write-settings page for this package under request code 20007. The context
    // is cast to Activity, so callers must pass an Activity or the cast throws ClassCastException.
    @RequiresApi
    private void goSetPermission(@NonNull Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
        intent.setData(Uri.parse("package:" + context.getPackageName()));
        ((Activity) context).startActivityForResult(intent, 20007);
    }

    // Starts EntryActivity with the LOGIN extra under request code 20004, on the host activity
    // rather than the fragment.
    private void login() {
        if (getActivity() != null) {
            Intent intentLogin = new Intent(getActivity(), EntryActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("LOGIN", "LOGIN_FROM_FRAGMENT");
            intentLogin.putExtras(bundle);
            getActivity().startActivityForResult(intentLogin, 20004);
        }
    }

    // Sets the flag first so getBrightness stops updating the saved values. Forces the system mode
    // to manual and sets this window's brightness to 100 / 255 ≈ 0.39; the window value affects
    // only this activity's window.
    private void maxBrightness() {
        if (getActivity() != null) {
            mIsMaxBrightness = true;
            Settings.System.putInt(getActivity().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
            float curBrightnessValue = 100.0F;
            layoutParams.screenBrightness = curBrightnessValue / 255.0F;
            getActivity().getWindow().setAttributes(layoutParams);
        }
    }

    // The values go into fragment arguments, where onCreateView picks them up.
    public static GiftEventFragment newInstance(String url, int activityId, int giftTypeId, boolean isFromMenu) {
        GiftEventFragment giftEventFragment = new GiftEventFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_URL, url);
        args.putInt(PARAM_AID, activityId);
        args.putInt(PARAM_GID, giftTypeId);
        args.putBoolean(PARAM_MENU, isFromMenu);
        giftEventFragment.setArguments(args);
        return giftEventFragment;
    }

    // Switches between the two modes. Web mode reloads mUrl on each call. When opened from the
    // menu it shows the login bar, otherwise the start button appears only for a logged-in member.
    // QR mode hides the page, draws the code and turns the confirm button into an orange
    // questionnaire button.
    private void showHideWebView(boolean isWeb) {
        if (isWeb) {
            mWebView.setVisibility(View.VISIBLE);
            mWebView.loadUrl(mUrl);
            mProgressBar.setVisibility(View.GONE);
            mScrollView.setVisibility(View.GONE);
            if (mFromMenu) {
                mLoginBar.setVisibility(View.VISIBLE);
                mConfirmBtn.setVisibility(View.GONE);
                mStartBtn.setVisibility(View.GONE);
            } else {
                if (Utils.isLogin(getActivity())) {
                    mStartBtn.setVisibility(View.VISIBLE);
                } else {
                    mStartBtn.setVisibility(View.GONE);
                }
                mLoginBar.setVisibility(View.GONE);
            }
        } else {
            mWebView.setVisibility(View.GONE);
            mScrollView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.GONE);
            generatorQRCode(mQRCodeStr);
            if (getActivity() != null) {
                int color = ContextCompat.getColor(getActivity(), R.color.button_orange);
                mConfirmBtn.setBackgroundColor(color);
            }
            String title = getString(R.string.gift_btn_questionnaire);
            mLoginBar.setVisibility(View.GONE);
            mConfirmBtn.setVisibility(View.VISIBLE);
            mConfirmBtn.setText(title);
            mStartBtn.setVisibility(View.GONE);
        }
    }

    // A non-cancelable out-of-range notice whose confirm button opens the password fallback.
    private void showInRangeDialog() {
        WarningDialog mDialog = new WarningDialog(getActivity());
        mDialog.setDialogTitle(getString(R.string.gift_dialog_range_title));
        mDialog.setDialogContent(getString(R.string.gift_dialog_range_content));
        mDialog.setOKBtnOnClickListener(getString(R.string.gift_btn_range_commit), v -> {
            showPasswordDialog();
            mDialog.dismiss();
        });
        mDialog.setCancelBtnOnClickListener(getString(R.string.gift_btn_range_cancel), v -> mDialog.dismiss());
        mDialog.setCancelable(false);
        mDialog.show();
    }

    // Stored in mDialog so blockUI and checkPassword can reach it. It takes numbers only, and the
    // confirm button submits the text without closing; checkPassword closes it only after the
    // password is validated.
    private void showPasswordDialog() {
        WarningDialog passwordDialog = new WarningDialog(getActivity());
        mDialog = passwordDialog;
        mDialog.isInputView();
        mDialog.setEditTextKeyboard(InputType.TYPE_CLASS_NUMBER);
        mDialog.setDialogTitle(getString(R.string.gift_dialog_pw_title));
        mDialog.setOKBtnOnClickListener(getString(R.string.gift_btn_pw_commit), v -> {
            checkPassword(passwordDialog.getEditText());
        });
        mDialog.setCancelBtnOnClickListener(getString(R.string.gift_btn_pw_cancel), v -> {
            passwordDialog.dismiss();
        });
        mDialog.setCancelable(false);
        mDialog.show();
    }

    // Confirming the start dialog begins the chain with checkGPS; cancelling simply closes it.
    private void showStartDialog() {
        WarningDialog mStartDialog = new WarningDialog(getActivity());
        mStartDialog.setDialogTitle(getString(R.string.gift_dialog_start_title));
        mStartDialog.setDialogContent(getString(R.string.gift_dialog_start_content));
        mStartDialog.setOKBtnOnClickListener(getString(R.string.gift_btn_start_commit), v -> {
            checkGPS();
            mStartDialog.dismiss();
        });
        mStartDialog.setCancelBtnOnClickListener(getString(R.string.gift_btn_start_cancel), v -> mStartDialog.dismiss());
        mStartDialog.setCancelable(false);
        mStartDialog.show();
    }

    // Runs through the generated dispatcher once the location permissions are granted, continuing
    // to the server range check.
    @NeedsPermission({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    public void needLocation() {
        checkInRange();
    }

    // A denial does nothing here, so the chain stops where it is.
    @OnPermissionDenied({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    public void onPermissionDenied() {

    }

    @OnNeverAskAgain({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    public void onNeverAskAgain() {
        WarningDialog mDialog = new WarningDialog(getActivity(), 0);
        mDialog.show();
    }

    // Forwards the result to the generated dispatcher, which calls needLocation or the denial
    // handlers.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GiftEventFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    // Proceeds straight to the system request without showing any explanation first.
    @OnShowRationale({"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"})
    public void onShowRationale(PermissionRequest request) {
        request.proceed();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // Refreshes the saved brightness after returning, e.g. from the write-settings screen, while
    // getBrightness's flag keeps a forced value from being saved.
    @Override
    public void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(getActivity())) {
                getBrightness();
            }
        }
    }

    // Brightness is restored only if the write-settings grant is still held. Unregistering here
    // pairs with the register in onCreate.
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.System.canWrite(getActivity())) {
                backBrightness();
            }
        }
        BusProvider.getInstance().unregister(this);
        super.onDismiss(dialog);
    }

    // Request codes match those launched by login (20004), checkGPS (20003) and goSetPermission
    // (20007); any other code is ignored. Each case re-checks its own condition, so a screen
    // closed without action leaves the chain where it stopped.
    @Subscribe
    public void onLogged(final LoginEvent bEvent) {
        switch (bEvent.getRequestType()) {
            case 20004:
                if (Utils.isLogin(getActivity())) {
                    showStartDialog();
                }
                break;
            case 20003:
                ConnectionListener connectionListener = new ConnectionListener(getActivity());
                if (connectionListener.isGPSEnabled()) {
                    GiftEventFragmentPermissionsDispatcher.needLocationWithPermissionCheck(this);
                }
                break;
            case 20007:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Settings.System.canWrite(getActivity())) {
                        getBrightness();
                        maxBrightness();
                    }
                }
                break;
        }
    }
}
