package com.android.yungching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;

import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.EventActivity;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.data.Constants;
import com.android.yungching.data.api.wapi.response.ResInitialData;
import com.android.yungching.fragment.GiftEventFragment;
import com.android.yungching.fragment.HintDialogFragment;
import com.android.yungching.fragment.MenuFragment;
import com.android.yungching.fragment.SettingsFragment;
import com.android.yungching.fragment.WebViewDialogFragment;
import com.android.yungching.utils.CampaignUtils;
import com.google.gson.Gson;
import com.google.zxing.client.android.CaptureActivity;

import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import veldedex.housefun.R;

/** The side menu's extras and the home page's ad: scan tool, i+ store gift, campaign and event banners, links, statements. */
@RunWith(RobolectricTestRunner.class)
public class MenuExtrasTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        MemberTest.closeAll();
    }

    /** The next activity started anywhere in the app that matches, skipping the others. */
    private Intent started(Predicate<Intent> wanted) throws InterruptedException {
        Intent[] found = {null};
        TestServer.await(() -> {
            for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (wanted.test(i)) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    private Intent browser(String url) throws InterruptedException {
        Intent intent = started(i -> Intent.ACTION_VIEW.equals(i.getAction()));
        assertEquals(url, intent.getDataString());
        return intent;
    }

    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) throws InterruptedException {
        Object[] found = {null};
        TestServer.await(() -> {
            List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
            for (int i = fragments.size() - 1; i >= 0 && found[0] == null; i--) {
                if (type.isInstance(fragments.get(i)) && fragments.get(i).getView() != null) found[0] = fragments.get(i);
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }

    private static String pageOf(Fragment fragment, int webViewId) {
        return shadowOf((WebView) fragment.getView().findViewById(webViewId)).getLastLoadedUrl();
    }

    /** The page of the web page dialog shown, which is then closed. */
    private static String webDialogPage(FragmentActivity activity) throws InterruptedException {
        WebViewDialogFragment dialog = shown(activity, WebViewDialogFragment.class);
        String page = pageOf(dialog, R.id.webview);
        dialog.dismiss();
        activity.getSupportFragmentManager().executePendingTransactions();
        return page;
    }

    private static Dialog warning(String title) throws InterruptedException {
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_title) != null
                && title.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_title)).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }

    private static MenuFragment menuOf(MainActivity main) {
        return (MenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
    }

    @Test
    public void scanToolAsksForTheCameraThenOpensTheScanner() throws Exception {
        MainActivity main = MemberTest.launch();
        MemberTest.menu(main, R.id.lay_scan_tool).performClick();
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        menuOf(main).onRequestPermissionsResult(8, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent scan = started(i -> i.getComponent() != null && CaptureActivity.class.getName().equals(i.getComponent().getClassName()));
        assertEquals("QR_CODE_MODE", scan.getStringExtra("SCAN_MODE"));
    }

    @Test
    public void scanToolDeniedTheCameraShowsWhyItNeedsIt() throws Exception {
        MainActivity main = MemberTest.launch();
        MemberTest.menu(main, R.id.lay_scan_tool).performClick();
        menuOf(main).onRequestPermissionsResult(8, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        Dialog dialog = warning(main.getString(R.string.permission_dialog_title));
        assertEquals(main.getString(R.string.permission_dialog_camera),
                ((TextView) dialog.findViewById(R.id.txt_dialog_content)).getText().toString());
    }

    /** From the gift page's start button to the in-range check (the location permission granted). */
    private GiftEventFragment startGift(MainActivity main) throws InterruptedException {
        GiftEventFragment gift = shown(main, GiftEventFragment.class);
        gift.getView().findViewById(R.id.txt_gift_login).performClick();
        warning(main.getString(R.string.gift_dialog_start_title)).findViewById(R.id.txt_ok).performClick();
        return gift;
    }

    @Test
    public void istoreGiftAsksALoginThenInRangeDrawsTheQrCodeAtFullBrightness() throws Exception {
        android.provider.Settings.System.putInt(app.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS, 80);
        android.provider.Settings.System.putInt(app.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE,
                android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.0420);
        here.setLongitude(121.5650);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(here);
        MainActivity main = MemberTest.launch();
        MemberTest.menu(main, R.id.lay_istore).performClick();
        GiftEventFragment gift = shown(main, GiftEventFragment.class);
        assertEquals(Constants.iPlusStoreMenuUrl, pageOf(gift, R.id.webview));
        gift.getView().findViewById(R.id.txt_gift_login).performClick();
        Intent loginIntent = started(i -> i.getComponent() != null && EntryActivity.class.getName().equals(i.getComponent().getClassName()));
        EntryActivity entry = MemberTest.open(EntryActivity.class, loginIntent);
        TestServer.await(() -> entry.findViewById(R.id.edt_pwd) != null);
        MemberTest.type(entry, R.id.edt_phone_email, "0912345678");
        MemberTest.type(entry, R.id.edt_pwd, "yc123456");
        entry.findViewById(R.id.txt_login_confirm).performClick();
        TestServer.await(entry::isFinishing);
        shadowOf(main).receiveResult(loginIntent, android.app.Activity.RESULT_CANCELED, null);

        warning(main.getString(R.string.gift_dialog_start_title)).findViewById(R.id.txt_ok).performClick();
        TextView code = gift.getView().findViewById(R.id.txt_gift_code);
        TestServer.await(() -> code.getText().toString().startsWith("YC1-1-"));
        assertNotNull(((BitmapDrawable) ((ImageView) gift.getView().findViewById(R.id.image_gift_code)).getDrawable()).getBitmap());
        assertEquals(100 / 255f, main.getWindow().getAttributes().screenBrightness, 0.001f);

        // the app left and opened again: closing the page gives back the member's automatic brightness
        for (org.robolectric.android.controller.ActivityController<?> c : MemberTest.opened) {
            if (c.get() == main) c.pause().resume();
        }
        gift.getView().findViewById(R.id.btn_webview_close).performClick();
        assertEquals(android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC,
                android.provider.Settings.System.getInt(app.getContentResolver(), android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE));
        assertEquals(80 / 255f, main.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void giftServicePasswordOutOfRangeRefusesAWrongOneAndDrawsTheCodeForTheRightOne() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = MemberTest.login(MemberTest.launch(), "0912345678", "yc123456");
        MemberTest.menu(main, R.id.lay_istore).performClick();
        GiftEventFragment gift = startGift(main);
        // no position known: out of range, the service password is asked for
        warning(main.getString(R.string.gift_dialog_range_title)).findViewById(R.id.txt_ok).performClick();
        Dialog password = warning(main.getString(R.string.gift_dialog_pw_title));
        TextInputLayout input = password.findViewById(R.id.inputlay_dialog_content);
        input.getEditText().setText("0000");
        password.findViewById(R.id.txt_ok).performClick();
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("服務密碼錯誤"));
        assertTrue(password.isShowing());

        input.getEditText().setText("5566");
        password.findViewById(R.id.txt_ok).performClick();
        TextView code = gift.getView().findViewById(R.id.txt_gift_code);
        TestServer.await(() -> code.getText().toString().startsWith("YC1-1-"));
        assertTrue(((TextView) gift.getView().findViewById(R.id.txt_gift_date)).getText().length() > 0);
        assertNotNull(((BitmapDrawable) ((ImageView) gift.getView().findViewById(R.id.image_gift_code)).getDrawable()).getBitmap());
    }

    @Test
    public void campaignBannerOpensItsGiftPageAndTheEventBannerTheEventPages() throws Exception {
        MainActivity main = MemberTest.launch();
        View campaign = MemberTest.menu(main, R.id.lay_toolbar_campaign);
        TestServer.await(() -> campaign.getVisibility() == View.VISIBLE);
        campaign.performClick();
        assertEquals("https://event.example/iplus/gift", pageOf(shown(main, GiftEventFragment.class), R.id.webview));
        assertEquals(View.GONE, shown(main, GiftEventFragment.class).getView().findViewById(R.id.btn_webview_start).getVisibility());

        View event = MemberTest.menu(main, R.id.lay_event_banner);
        TestServer.await(() -> event.getVisibility() == View.VISIBLE);
        event.performClick();
        EventActivity eventActivity = MemberTest.next(main, EventActivity.class);
        Fragment pages = eventActivity.getSupportFragmentManager().findFragmentById(R.id.lay_event_container);
        assertEquals(Constants.sEventMainPageUrl, pageOf(pages, R.id.webview_event));
        pages.getView().findViewById(R.id.btn_event_info).performClick();
        assertEquals(Constants.sEventInfoUrl, pageOf(pages, R.id.webview_event));
        pages.getView().findViewById(R.id.btn_daily_lottery).performClick();
        warning(main.getString(R.string.login)).findViewById(R.id.txt_ok).performClick();
        Intent login = started(i -> i.getComponent() != null && EntryActivity.class.getName().equals(i.getComponent().getClassName()));
        assertEquals("LOGIN_FROM_FRAGMENT", login.getStringExtra("LOGIN"));
    }

    private static void clickBanner(MainActivity main, int type, int target) {
        String json = "{\"Campaigns\":[{\"ActivityId\":7,\"Target\":" + target + ",\"Gifts\":[{\"ID\":3}],"
                + "\"BannerUrls\":[" + "\"\",".repeat(type) + "\"https://img.example/b.jpg\"],"
                + "\"Urls\":[" + "\"\",".repeat(type) + "\"https://event.example/t" + type + "\"]}]}";
        CampaignUtils.saveCampaign(new Gson().fromJson(json, ResInitialData.class));
        menuOf(main).updateBanner();
        MemberTest.menu(main, R.id.lay_toolbar_campaign).performClick();
    }

    @Test
    public void bannerTypesOpenTheirPages() throws Exception {
        MainActivity main = MemberTest.launch();
        clickBanner(main, 0, 0);
        assertEquals("https://event.example/t0", webDialogPage(main));
        clickBanner(main, 0, 1);
        browser("https://event.example/t0");
        clickBanner(main, 1, 0);
        assertEquals("https://event.example/t1", webDialogPage(main));
        clickBanner(main, 2, 0);
        assertEquals("https://event.example/t2", pageOf(shown(main, GiftEventFragment.class), R.id.webview));
        clickBanner(main, 3, 0);
        assertEquals("https://event.example/t3", webDialogPage(main));
        clickBanner(main, 4, 0);
        browser("https://event.example/t4");
        clickBanner(main, 10, 0);
        Intent search = started(i -> i.getComponent() != null && SubActivity.class.getName().equals(i.getComponent().getClassName()));
        assertEquals(1423, search.getIntExtra("BUNDLE_REQUEST_TYPE", 0));
        assertEquals(4, search.getIntExtra("BUNDLE_FRAG_TAG", 0));
    }

    @Test
    public void homePageAdOpensItsPage() throws Exception {
        MainActivity main = MemberTest.launch();
        shown(main, HintDialogFragment.class);
        // the app restored with the ad showing: the same ad shows and opens its page
        MainActivity restored = (MainActivity) MemberTest.opened.get(MemberTest.opened.size() - 1).recreate().get();
        HintDialogFragment ad = (HintDialogFragment) restored.getSupportFragmentManager().findFragmentByTag("dialog");
        ad.getView().findViewById(R.id.img_ad).performClick();
        assertEquals("https://event.example/portal/spring", webDialogPage(restored));
    }

    @Test
    public void partnerAndSellLinksOpenTheBrowserAndRecruitAPage() throws Exception {
        MainActivity main = MemberTest.launch();
        MemberTest.menu(main, R.id.lay_rent).performClick();
        browser(String.format(Constants.rentUrl, "menu"));
        MemberTest.menu(main, R.id.lay_power_search).performClick();
        browser(String.format(Constants.buyPowerUrl, "menu"));
        MemberTest.menu(main, R.id.lay_mansion).performClick();
        browser(String.format(Constants.mansionPowerUrl, "menu"));
        MemberTest.menu(main, R.id.lay_sell).performClick();
        browser(String.format(Constants.getSellUrl(), "menu"));
        MemberTest.menu(main, R.id.lay_recruit).performClick();
        assertEquals(Constants.recruitUrl, webDialogPage(main));
    }

    @Test
    public void statementPagesOpenFromLoginSignUpAndSettings() throws Exception {
        MainActivity main = MemberTest.launch();
        MemberTest.menu(main, R.id.lay_settings).performClick();
        SettingsFragment settings = shown(main, SettingsFragment.class);
        settings.getView().findViewById(R.id.lay_service_explanation).performClick();
        assertEquals(Constants.sServiceExplaination, webDialogPage(main));
        settings.getView().findViewById(R.id.lay_member_explanation).performClick();
        assertEquals(Constants.sMemberStatement, webDialogPage(main));

        EntryActivity entry = MemberTest.openLogin(main);
        entry.findViewById(R.id.txt_login_declaration).performClick();
        assertEquals(Constants.sMemberStatement, webDialogPage(entry));
        entry.findViewById(R.id.txt_register_cell).performClick();
        TestServer.await(() -> entry.findViewById(R.id.edt_phone) != null);
        entry.findViewById(R.id.txt_login_declaration).performClick();
        // and again after a turn of the phone
        FragmentActivity turned = (FragmentActivity) MemberTest.opened.get(MemberTest.opened.size() - 1).recreate().get();
        assertEquals(Constants.sMemberStatement, webDialogPage(turned));
    }
}
