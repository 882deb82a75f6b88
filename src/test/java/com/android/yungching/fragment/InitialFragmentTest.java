/*
 * Starts EntryActivity with VIEW intents for deep links, both web links and the app's own scheme,
 * and checks the extras on the MainActivity intent it starts. The tests also check what it stores
 * outside those extras: the DM code in preferences and the UTM source in a static field.
 */
package com.android.yungching.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.yungching.TestServer;
import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.utils.DeeplinkUtils;
import com.android.yungching.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Deep links opening EntryActivity: InitialFragment turns them into the bundle it hands to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class InitialFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Utils.updateSharedPreference(app, "PREF_KEY_FIRST_LAUNCH", "PREF_KEY_FIRST_LAUNCH"); // walkthrough already seen
    }

    private Bundle open(String link) throws InterruptedException {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link))).setup().get();
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume it and
        // getNextStartedActivity below can still take it.
        TestServer.await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Only the extras are returned; each test reads the deeplink_page keys it expects.
        return next.getExtras();
    }

    @Test
    public void appLinkToHouseOpensItsPageWithKeyword() throws Exception {
        Bundle extras = open("https://buy.yungching.com.tw/house/12345?kw=大安");
        assertEquals("house", extras.getString("deeplink_page"));
        // The house link's path gives the page name and its id separately, and the kw query
        // becomes its own extra.
        assertEquals("12345", extras.getString("deeplink_page_path"));
        assertEquals("大安", extras.getString("deeplink_page_path_kw"));
    }

    @Test
    public void appLinkToAccountSignUpOpensSignUpAndKeepsDmCode() throws Exception {
        Bundle extras = open("https://buy.yungching.com.tw/Account/SignUp?dmcode=DM01");
        assertEquals("deeplink_page_sign", extras.getString("deeplink_page"));
        // The dmcode does not go into the extras; it is kept in the PREF_KEY_DM_CODE preference.
        assertEquals("DM01", Utils.getDataFromSharedPreference(app, "PREF_KEY_DM_CODE", ""));
    }

    @Test
    public void schemeEventLinkBecomesWebEventAddress() throws Exception {
        Bundle extras = open("yungching://event/spring?utm_source=line");
        assertEquals("deeplink_page_event", extras.getString("deeplink_page"));
        // The scheme's host and path are carried over onto the web event address, with the query
        // string kept unchanged.
        assertEquals("https://event.yungching.com.tw/ycapp_event/spring?utm_source=line", extras.getString("deeplink_page_event_url"));
        // utm_source is also stored in the static DeeplinkUtils.UTM_SOURCE field.
        assertEquals("line", DeeplinkUtils.UTM_SOURCE);
    }
}
