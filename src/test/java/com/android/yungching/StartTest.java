/*
 * Robolectric tests of the app's start path: the first launch through the walkthrough into
 * MainActivity, a later launch that skips the walkthrough, and a login requested by a screen whose
 * result returns on the Otto bus. Each test starts TestServer first. The main helper turns a
 * finished EntryActivity into a set-up MainActivity and waits for HomeFragment in its content
 * frame, so each test checks MainActivity only once home is in place.
 */
package com.android.yungching;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.yungching.activity.EntryActivity;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.LoginEvent;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.fragment.HomeFragment;
import com.android.yungching.fragment.MenuFragment;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import veldedex.housefun.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private MainActivity main(EntryActivity entry) throws InterruptedException {
        // started activities are recorded for the whole application: wait for this entry's own finish
        TestServer.await(entry::isFinishing);
        // The next started intent must target MainActivity, and it is used unchanged to build that
        // activity.
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // MainActivity counts as ready only once HomeFragment fills content_frame.
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        return main;
    }

    @Test
    public void firstLaunchShowsWalkThroughThenMainWithMenu() throws Exception {
        EntryActivity entry = Robolectric.setupActivity(EntryActivity.class);
        ViewPager pager = entry.findViewById(R.id.view_pager_walk_through);
        TestServer.await(() -> pager.getVisibility() == View.VISIBLE);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        // Idles the main looper so the work queued by the page change runs before the start view
        // is looked up by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pager.findViewWithTag(R.id.lay_start).performClick();

        MainActivity main = main(entry);
        MenuFragment menu = (MenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        TextView member = menu.getView().findViewById(R.id.txt_login_member);
        // Init answered by the stand-in for a device without a member: the menu asks to log in
        TestServer.await(() -> main.getString(R.string.login_request).equals(member.getText().toString()));
    }

    @Test
    public void loginAskedByAScreenReturnsThroughTheBus() throws Exception {
        List<Integer> logins = new ArrayList<>();
        // An anonymous subscriber records the request type of each LoginEvent it receives.
        Object screen = new Object() {
            @Subscribe
            public void onLogged(LoginEvent event) {
                logins.add(event.getRequestType());
            }
        };
        BusProvider.getInstance().register(screen);
        // The request type 1404 placed in the intent is the value the LoginEvent must carry back.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EntryActivity.class)
                .putExtra("LOGIN", "LOGIN_FROM_FRAGMENT").putExtra("BUNDLE_REQUEST_TYPE", 1404);
        ActivityController<EntryActivity> controller = Robolectric.buildActivity(EntryActivity.class, intent).setup();
        EntryActivity entry = controller.get();
        TestServer.await(() -> entry.findViewById(R.id.edt_pwd) != null);
        ((EditText) entry.findViewById(R.id.edt_phone_email)).setText("0912345678");
        ((EditText) entry.findViewById(R.id.edt_pwd)).setText("yc123456");
        entry.findViewById(R.id.txt_login_confirm).performClick();
        TestServer.await(entry::isFinishing);
        // The finished entry is taken through pause, stop and destroy before the event is awaited.
        controller.pause().stop().destroy();
        TestServer.await(() -> !logins.isEmpty());
        // Unregistered before the assertion so the shared bus singleton keeps no subscriber from
        // this test.
        BusProvider.getInstance().unregister(screen);
        assertEquals(Integer.valueOf(1404), logins.get(0));
    }

    @Test
    public void laterLaunchSkipsWalkThrough() throws Exception {
        // The first EntryActivity is set up only so that the second one counts as a later launch.
        Robolectric.setupActivity(EntryActivity.class);
        EntryActivity entry = Robolectric.setupActivity(EntryActivity.class);
        main(entry);
        // The walkthrough pager of the second entry must be GONE.
        assertEquals(View.GONE, entry.findViewById(R.id.view_pager_walk_through).getVisibility());
    }
}
