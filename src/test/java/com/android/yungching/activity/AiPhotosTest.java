/*
 * Drives two paths from listing 10001's detail screen: AI staging (style tabs, then a photo pager)
 * and the AI-cleared photos (a warning dialog, the gallery, then one photo's detail). Each test
 * logs in through ChatTest, opens the detail, then follows every started intent by opening it as
 * its own activity and waiting on the main looper with TestServer.await. chatAndCall is shared by
 * the list, pager and gallery screens. It pops that screen's next two started intents, so no other
 * intent from that screen may still be queued when it runs.
 */
package com.android.yungching.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.yungching.TestServer;
import com.android.yungching.adapter.AiRenderPhotoListAdapter;
import com.android.yungching.mvvm.view.ChatTest;
import com.android.yungching.mvvm.view.activity.NewChatActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import veldedex.housefun.R;

/** AI staging and the AI-cleared gallery, opened from a listing's detail page, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AiPhotosTest {

    @Before
    public void setUp() throws Exception {
        // TestServer.start resets the ViewModel factory, the FileProvider cache and the bus
        // subscriptions, and sets yc.api.base, so it has to run before any screen is built.
        TestServer.start();
    }

    @After
    public void tearDown() {
        ChatTest.closeAll();
    }

    /** The screen's chat button offers the chat (topic "11"), its call button the shop's phone. */
    private static void chatAndCall(Activity screen) throws Exception {
        // await idles the main looper every 10 ms until the agent's chat block shows, and throws
        // AssertionError after 15 s.
        TestServer.await(() -> screen.findViewById(R.id.lay_istage_agent_im).getVisibility() == View.VISIBLE);
        screen.findViewById(R.id.lay_istage_agent_im).performClick();
        // The chat button only opens a confirm dialog; the chat intent is started when its OK is
        // clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        // getNextStartedActivity removes the intent from the queue, so the call intent read below
        // is the one after it.
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("5000001", chat.getStringExtra("TopicTag"));
        assertEquals("11", chat.getStringExtra("TopicOnlineAsk"));

        screen.findViewById(R.id.lay_istage_agent_dial).performClick();
        // the first call asks for the permission; once granted, the call is offered
        if (shadowOf(screen).getLastRequestedPermission() != null) {
            assertEquals(Manifest.permission.CALL_PHONE, shadowOf(screen).getLastRequestedPermission().requestedPermissions[0]);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
            // The grant result is handed to the screen by hand, and the screen then shows its call
            // confirm dialog.
            screen.onRequestPermissionsResult(shadowOf(screen).getLastRequestedPermission().requestCode,
                    new String[]{Manifest.permission.CALL_PHONE}, new int[]{PackageManager.PERMISSION_GRANTED});
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getData().toString().startsWith("tel:"));
    }

    @Test
    public void aiStagingShowsTheStylesAndSwipesThePhotos() throws Exception {
        ChatTest.login("0956789012", "chat555");
        SubActivity detail = ChatTest.detail("10001", "大安森林公園景觀三房").get();
        // The AI render button shows only after the listing's data has arrived.
        TestServer.await(() -> detail.findViewById(R.id.btn_ai_render).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.btn_ai_render).performClick();
        AiRenderListActivity list = ChatTest.open(AiRenderListActivity.class, shadowOf(detail).getNextStartedActivity()).get();
        RecyclerView tabs = list.findViewById(R.id.recycler_ai_tab_list);
        RecyclerView photos = list.findViewById(R.id.recycler_ai_photo_list);
        // The default list has 2 photos, the first of them 10001-living.jpg, and 2 style tabs laid
        // out.
        TestServer.await(() -> tabs.getChildCount() == 2 && photos.getAdapter().getItemCount() == 2);
        assertTrue(ChatTest.texts(tabs).contains("北歐風"));
        assertTrue(((AiRenderPhotoListAdapter) photos.getAdapter()).getData().get(0).getPhotoUrl().endsWith("10001-living.jpg"));

        // a style: its photos
        tabs.getChildAt(0).performClick();
        // The count stays at 2 after the tap, so the first URL is what shows that the style's
        // photos replaced the default ones.
        TestServer.await(() -> photos.getAdapter().getItemCount() == 2
                && ((AiRenderPhotoListAdapter) photos.getAdapter()).getData().get(0).getPhotoUrl().endsWith("10001-nordic-living.jpg"));
        // Item count can be 2 before the rows exist; child 1 must be laid out before it can be
        // clicked.
        TestServer.await(() -> photos.getChildCount() == 2);
        photos.getChildAt(1).findViewById(R.id.img_ai_photo).performClick();

        AiRenderPhotoViewPagerActivity pager = ChatTest.open(AiRenderPhotoViewPagerActivity.class, shadowOf(list).getNextStartedActivity()).get();
        TextView title = pager.findViewById(R.id.tv_toolbar_title);
        // Child 1 is the bedroom photo, and the title is made of style and room.
        assertEquals("北歐風 / 臥室", title.getText().toString());
        ((ViewPager) pager.findViewById(R.id.view_pager)).setCurrentItem(0);
        assertEquals("北歐風 / 客廳", title.getText().toString());

        // The list is checked first; its pager intent was already popped above, so the queue holds
        // only chat and call.
        chatAndCall(list);
        chatAndCall(pager);
    }

    @Test
    public void aiClearedGalleryOpensFromTheDetailsClearTab() throws Exception {
        ChatTest.login("0956789012", "chat555");
        SubActivity detail = ChatTest.detail("10001", "大安森林公園景觀三房").get();
        detail.findViewById(R.id.tab_ai_clear).performClick();
        // a tap on the cleared photos: the warning first, then the gallery
        View photos = detail.findViewById(R.id.view_pager_pics);
        // A DOWN and an UP at the same point 50 ms apart make a tap rather than a swipe.
        long now = SystemClock.uptimeMillis();
        photos.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        photos.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        // This advances the looper clock by one second so that work the tap posted with a delay
        // runs before the dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(detail.getString(R.string.private_ai_clear_alert_message), ChatTest.dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();

        AiClearGalleryActivity gallery = ChatTest.open(AiClearGalleryActivity.class, shadowOf(detail).getNextStartedActivity()).get();
        RecyclerView list = gallery.findViewById(R.id.recycler_photo_list);
        // More than one row is needed, because child 1 is clicked below.
        TestServer.await(() -> list.getChildCount() > 1);
        // The cleared tab is marked on entry; the tab_original click moves the indicator.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.view_indicator_clear).getVisibility());
        gallery.findViewById(R.id.tab_original).performClick();
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.view_indicator_original).getVisibility());
        list.getChildAt(1).performClick();

        AiPhotoDetailActivity photo = ChatTest.open(AiPhotoDetailActivity.class, shadowOf(gallery).getNextStartedActivity()).get();
        // The detail opens at index 1 of 2; moving the pager to page 1 turns it into 2 of 2.
        assertEquals(photo.getString(R.string.ai_photo_detail_index, 1, 2), ((TextView) photo.findViewById(R.id.txt_ai_photo_index)).getText().toString());
        ((ViewPager) photo.findViewById(R.id.pager_ai_photo)).setCurrentItem(1);
        assertEquals(photo.getString(R.string.ai_photo_detail_index, 2, 2), ((TextView) photo.findViewById(R.id.txt_ai_photo_index)).getText().toString());

        chatAndCall(gallery);
    }
}
