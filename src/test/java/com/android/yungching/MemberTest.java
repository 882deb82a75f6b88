/*
 * Drives the app's member flows end to end under Robolectric against a local API server started
 * before each test. Helpers open activities with Robolectric, follow each started activity with
 * next, and block on TestServer.await until a UI condition holds; every opened activity is kept in
 * a shared list and torn down after the test. Tests chain launch, login and logout, checking the
 * side menu's member name, stored preferences and the screens shown.
 */
package com.android.yungching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.activity.PasswordSettingActivity;
import com.android.yungching.data.api.wapi.response.ResInitialData;
import com.android.yungching.fragment.HomeFragment;
import com.android.yungching.fragment.SettingsFragment;
import com.android.yungching.fragment.SignUpCellPhoneNewFragment;
import com.android.yungching.utils.Utils;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import veldedex.housefun.R;
import yungching.server.ApiServer;

/** Member account jobs from the side menu: password login and logout, sign-up, reset, settings, third-party sign-in. */
@RunWith(RobolectricTestRunner.class)
public class MemberTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Started before each test; later steps rely on its member records and read back the SMS
        // codes it sends through lastSmsCode.
        server = TestServer.start();
    }

    /** Screens opened by a test, closed after it so that answers coming late are not shown in the next test. */
    static final List<ActivityController<?>> opened = new ArrayList<>();

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so its views exist when
        // this returns.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    static void closeAll() {
        // Each screen is paused, stopped and destroyed in that order; clearing the static list
        // keeps the next test from closing them again.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    @After
    public void tearDown() {
        closeAll();
    }

    static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // Waits until the activity has asked to start another one, then pops that intent so a
        // later call sees the next start.
        TestServer.await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails at once if the started screen is not the expected one.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return open(type, intent);
    }

    /** A launch into MainActivity with its home page (past the walkthrough of a first launch). */
    static MainActivity launch() throws InterruptedException {
        // An empty first-launch preference means a first run, which shows the walkthrough; that
        // screen is opened once and waited for before the normal entry path.
        if (Utils.getDataFromSharedPreference(RuntimeEnvironment.getApplication(), "PREF_KEY_FIRST_LAUNCH", "").isEmpty()) {
            EntryActivity first = open(EntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), EntryActivity.class));
            TestServer.await(() -> first.findViewById(R.id.view_pager_walk_through).getVisibility() == View.VISIBLE);
        }
        // The entry screen is expected to move on to MainActivity; launch returns once the home
        // fragment fills the content frame.
        MainActivity main = next(open(EntryActivity.class, new Intent(RuntimeEnvironment.getApplication(), EntryActivity.class)), MainActivity.class);
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        return main;
    }

    static TextView menuName(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView().findViewById(R.id.txt_login_member);
    }

    private static void awaitName(MainActivity main, String name) throws InterruptedException {
        try {
            TestServer.await(() -> name.equals(menuName(main).getText().toString()));
        } catch (AssertionError e) {
            assertEquals(name, menuName(main).getText().toString());
        }
    }

    /** Runs the main looper a while: answers that set the settings switches start further requests. */
    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 1000;
        // The wait holds only until one second of wall-clock time has passed.
        TestServer.await(() -> System.currentTimeMillis() > end);
    }

    static View menu(MainActivity main, int id) {
        return main.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView().findViewById(id);
    }

    /** The menu's 註冊/登入 opens EntryActivity on the login form. */
    static EntryActivity openLogin(MainActivity main) throws InterruptedException {
        // The menu must first show the login prompt, meaning no member is logged in.
        TestServer.await(() -> main.getString(R.string.login_request).equals(menuName(main).getText().toString()));
        menu(main, R.id.lay_member_name).performClick();
        EntryActivity entry = next(main, EntryActivity.class);
        // The login form counts as ready once its password field exists.
        TestServer.await(() -> entry.findViewById(R.id.edt_pwd) != null);
        return entry;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static MainActivity login(MainActivity main, String phone, String password) throws InterruptedException {
        EntryActivity entry = openLogin(main);
        type(entry, R.id.edt_phone_email, phone);
        type(entry, R.id.edt_pwd, password);
        entry.findViewById(R.id.txt_login_confirm).performClick();
        // A successful login is expected to start MainActivity again; the activity returned is the
        // new one.
        return next(entry, MainActivity.class);
    }

    private void enterSmsCode(EntryActivity entry, String phone) throws InterruptedException {
        // Waits for both the code field and a code sent by the server to this phone, then types
        // that code.
        TestServer.await(() -> entry.findViewById(R.id.edt_sms_verify_number) != null && server.lastSmsCode(phone) != null);
        type(entry, R.id.edt_sms_verify_number, server.lastSmsCode(phone));
        entry.findViewById(R.id.txt_verify_confirm).performClick();
    }

    private static void setPassword(PasswordSettingActivity setting, String password, String name) {
        type(setting, R.id.edt_pwd, password);
        // Sign-up also sets a name; a password reset passes null and leaves the name field
        // untouched.
        if (name != null) {
            type(setting, R.id.edt_name, name);
        }
        setting.findViewById(R.id.txt_confirm).performClick();
    }

    private static void logOut(MainActivity main) throws InterruptedException {
        menu(main, R.id.btn_logout).performClick();
        // Logout counts as done once the menu shows the login prompt again.
        TestServer.await(() -> main.getString(R.string.login_request).equals(menuName(main).getText().toString()));
    }

    @Test
    public void passwordLoginKeepsTheSessionOverARelaunchAndLogOutClearsIt() throws Exception {
        MainActivity main = login(launch(), "0912345678", "yc123456");
        // The name shown comes from the server's member record for this phone.
        awaitName(main, "小明");
        assertEquals(View.VISIBLE, menu(main, R.id.lay_login_arrow).getVisibility());

        // A second launch with no new login must still show the member, so the session survives in
        // stored data.
        MainActivity relaunched = launch();
        awaitName(relaunched, "小明");
        logOut(relaunched);
        // Logout must leave no stored member token.
        assertEquals("", Utils.getDataFromSharedPreference(relaunched, "PREF_KEY_MEMBER_TOKEN", ""));
        assertEquals(View.GONE, menu(relaunched, R.id.lay_login_arrow).getVisibility());
    }

    @Test
    public void signUpSetsThePasswordAndNameToLogInWith() throws Exception {
        String phone = "0955008001";
        MainActivity main = launch();
        EntryActivity entry = openLogin(main);
        // Switches the login screen to phone sign-up.
        entry.findViewById(R.id.txt_register_cell).performClick();
        TestServer.await(() -> entry.findViewById(R.id.edt_phone) != null);
        type(entry, R.id.edt_phone, phone);
        entry.findViewById(R.id.txt_sign_in_confirm).performClick();
        enterSmsCode(entry, phone);
        PasswordSettingActivity setting = next(entry, PasswordSettingActivity.class);
        setPassword(setting, "newpass88", "李大同");
        // Sign-up ends in MainActivity logged in; logging out lets a normal login check the new
        // password.
        logOut(next(setting, MainActivity.class));

        // Logging in with the new phone and password must show the name given at sign-up.
        MainActivity loggedIn = login(launch(), phone, "newpass88");
        awaitName(loggedIn, "李大同");
    }

    @Test
    public void forgottenPasswordIsResetToTheNewOne() throws Exception {
        String phone = "0934567890";
        EntryActivity entry = openLogin(launch());
        // A forgotten password goes through the same SMS step, then sets only a new password.
        entry.findViewById(R.id.txt_forget_pwd).performClick();
        TestServer.await(() -> entry.findViewById(R.id.txt_confirm) != null);
        type(entry, R.id.edt_phone_email, phone);
        entry.findViewById(R.id.txt_confirm).performClick();
        enterSmsCode(entry, phone);
        PasswordSettingActivity setting = next(entry, PasswordSettingActivity.class);
        setPassword(setting, "reset5566", null);
        logOut(next(setting, MainActivity.class));

        MainActivity loggedIn = login(launch(), phone, "reset5566");
        // The name stays that of the existing member, since the reset passed no name.
        awaitName(loggedIn, "志強");
    }

    @Test
    public void settingsOpenFromTheMenuAndASwitchReadsBackFromTheServer() throws Exception {
        MainActivity main = launch();
        TestServer.await(() -> main.getString(R.string.login_request).equals(menuName(main).getText().toString()));
        menu(main, R.id.lay_settings).performClick();
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SettingsFragment);
        Fragment settings = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The settings page must show the app's version name, expected to be 1.0.1.
        assertEquals("1.0.1", ((TextView) settings.getView().findViewById(R.id.txt_version_name)).getText().toString());
        SwitchCompat push = settings.getView().findViewById(R.id.switcher_push);
        // Lets the requests started by the first switch values finish, so the toggle below starts
        // from the switch's settled state.
        settle();
        boolean wanted = !push.isChecked();
        // Flipping the switch is expected to send the new value to the server.
        push.setChecked(wanted);
        settle();

        menu(main, R.id.lay_settings).performClick();
        // Opening settings again must create a new fragment; the wait checks both that it differs
        // from the old one and that its view exists.
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) != settings
                && main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView() != null);
        View again = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        settle();
        // The new page reads its value from the server, so a match shows the change was stored.
        assertEquals(wanted, ((SwitchCompat) again.findViewById(R.id.switcher_push)).isChecked());
    }

    @Test
    public void googleSignInOfABoundAccountLogsIn() throws Exception {
        EntryActivity entry = openLogin(launch());
        entry.findViewById(R.id.btn_google).performClick();
        Intent signIn = shadowOf(entry).getNextStartedActivity();
        // what Google's sign-in screen hands back: the signed-in account (the seed member 美玲 is bound to it)
        GoogleSignInAccount account = GoogleSignInAccount.zaa("{\"id\":\"google-sub-1002\",\"expirationTime\":" + Long.MAX_VALUE / 2000
                + ",\"obfuscatedIdentifier\":\"google-sub-1002\",\"grantedScopes\":[]}");
        // The result comes back as RESULT_OK with the account under the googleSignInAccount extra.
        shadowOf(entry).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        MainActivity main = next(entry, MainActivity.class);
        awaitName(main, "美玲");
        // A login through Google must also leave a stored member token.
        assertTrue(!Utils.getDataFromSharedPreference(main, "PREF_KEY_MEMBER_TOKEN", "").isEmpty());
    }

    /** Facebook's login screen hands back LoginManager's request answered with an access token of this user id. */
    private static void facebookSignIn(EntryActivity entry, String userId) throws Exception {
        entry.findViewById(R.id.btn_facebook).performClick();
        // The click is expected to start Facebook's activity, whose intent carries the login
        // request needed to build a matching result.
        Intent started = shadowOf(entry).getNextStartedActivity();
        assertEquals(FacebookActivity.class.getName(), started.getComponent().getClassName());
        Bundle extras = started.getBundleExtra("com.facebook.LoginFragment:Request");
        // Without the SDK's class loader the bundle cannot unmarshal the request object.
        extras.setClassLoader(FacebookActivity.class.getClassLoader());
        Parcelable request = extras.getParcelable("request");
        // Only the token string, app id, user id and one permission are set; the remaining fields
        // are null.
        AccessToken token = new AccessToken("token-" + userId, FacebookSdk.getApplicationId(), userId, Collections.singleton("public_profile"),
                null, null, null, null, null, null);
        // createTokenResult is not public, so it is looked up through reflection and called with a
        // null receiver as a static method.
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        // Returning the result under the login fragment's key makes the app treat it as a finished
        // Facebook login.
        shadowOf(entry).receiveResult(started, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token)));
    }

    @Test
    public void facebookSignInOfAnUnboundAccountBindsItWithPhoneAndSms() throws Exception {
        String phone = "0923456789";
        MainActivity main = launch();
        EntryActivity entry = openLogin(main);
        // A Facebook id with no bound member sends the app to the phone sign-up page.
        facebookSignIn(entry, "fb-8-unbound");
        TestServer.await(() -> entry.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SignUpCellPhoneNewFragment);
        type(entry, R.id.edt_phone, phone);
        entry.findViewById(R.id.txt_sign_in_confirm).performClick();
        // the phone is a member's: 前往登入 with an SMS code
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_title) != null
                && "手機已註冊過".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_title)).getText().toString()));
        // Confirming the dialog moves on to the SMS step for the member who owns the phone.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        enterSmsCode(entry, phone);
        MainActivity bound = next(entry, MainActivity.class);
        // MainActivity's launch intent carries the login data; its first name shows the Facebook
        // id now belongs to the phone's member.
        assertEquals("美玲", ((ResInitialData) bound.getIntent().getSerializableExtra("LOGIN")).getFirstName());
        logOut(bound);

        EntryActivity again = openLogin(launch());
        // The same Facebook id now logs in directly, with no phone step.
        facebookSignIn(again, "fb-8-unbound");
        MainActivity loggedIn = next(again, MainActivity.class);
        awaitName(loggedIn, "美玲");
    }

    @Test
    public void lineSignInOfAnUnboundAccountAsksForThePhone() throws Exception {
        EntryActivity entry = openLogin(launch());
        entry.findViewById(R.id.btn_line).performClick();
        Intent started = shadowOf(entry).getNextStartedActivity();
        // A LINE user id with no bound member, returned as RESULT_OK, must lead to the phone
        // sign-up page.
        shadowOf(entry).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("line_user_id", "U-line-8"));
        TestServer.await(() -> entry.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof SignUpCellPhoneNewFragment);
    }
}
