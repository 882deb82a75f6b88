package com.android.yungching;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.fragment.HomeFragment;
import com.android.yungching.fragment.MenuFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import veldedex.housefun.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private MainActivity main(EntryActivity entry) throws InterruptedException {
        TestServer.await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(entry.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        return main;
    }

    @Test
    public void firstLaunchShowsWalkThroughThenMainWithMenu() throws Exception {
        EntryActivity entry = Robolectric.setupActivity(EntryActivity.class);
        ViewPager pager = entry.findViewById(R.id.view_pager_walk_through);
        TestServer.await(() -> pager.getVisibility() == View.VISIBLE);
        pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        pager.findViewWithTag(R.id.lay_start).performClick();

        MainActivity main = main(entry);
        MenuFragment menu = (MenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        TextView member = menu.getView().findViewById(R.id.txt_login_member);
        // Init answered by the stand-in for a device without a member: the menu asks to log in
        TestServer.await(() -> main.getString(R.string.login_request).equals(member.getText().toString()));
    }

    @Test
    public void laterLaunchSkipsWalkThrough() throws Exception {
        Robolectric.setupActivity(EntryActivity.class);
        EntryActivity entry = Robolectric.setupActivity(EntryActivity.class);
        main(entry);
        assertEquals(View.GONE, entry.findViewById(R.id.view_pager_walk_through).getVisibility());
    }
}
