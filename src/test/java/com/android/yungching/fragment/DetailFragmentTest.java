/*
 * Opens listings the way the map's list does and checks what the detail screen shows, which
 * intents its buttons start, and what the server records. start builds a SubActivity with tag 2,
 * the case's PosDetail and the title. It waits until the server's full answer has been drawn and
 * adds the controller to opened, which tearDown winds down after every test. next runs pending
 * main-looper work, then pops the screen's next started intent. Tests that act as a member either
 * log in through the API and store the token (login) or go through EntryActivity. The server lives
 * for the whole JVM, so its stored records are counted before each action and compared after.
 */
package com.android.yungching.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.yungching.TestServer;
import com.android.yungching.activity.BuildingListActivity;
import com.android.yungching.activity.EntryActivity;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.FollowEvent;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.request.PosLogin;
import com.android.yungching.data.api.wapi.response.ResInitialData;
import com.android.yungching.utils.CryptUtil;
import com.squareup.otto.Subscribe;
import com.android.yungching.activity.DetailInfoActivity;
import com.android.yungching.activity.PhotoGalleryActivity;
import com.android.yungching.activity.PromoteActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.activity.WebViewActivity;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import yungching.server.ApiServer;

import veldedex.housefun.R;

/** A listing opened as the map's list opens it: SubActivity tag 2 with the listing's PosDetail and name. */
@RunWith(RobolectricTestRunner.class)
public class DetailFragmentTest {

    /**
     * Its store keeps dial records and left messages across tests, since TestServer starts the
     * server only once.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
    }

    /** Screens opened by a test are closed after it, so that their bus subscriptions end with them. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Controllers are wound down in Android's order; clearing the list keeps the next test from
     * destroying them again.
     */
    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    static SubActivity open(String caseID, String caseName) throws InterruptedException {
        return start(caseID, caseName).get();
    }

    /**
     * setup runs create, start and resume, so the screen has already sent its request when the
     * wait begins.
     */
    static ActivityController<SubActivity> start(String caseID, String caseName) throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_FRAG_TAG", 2);
        // The same PosDetail the app builds for a case, from the case ID and the tag 2 the map
        // list uses.
        bundle.putSerializable("BUYLIST_COORDINATE", Utils.organizePosObj(RuntimeEnvironment.getApplication(), caseID, "", "", 2));
        bundle.putString("BUNDLE_SUBACITVITY_TITLE", caseName);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class).putExtras(bundle);
        ActivityController<SubActivity> controller = Robolectric.buildActivity(SubActivity.class, intent).setup();
        opened.add(controller);
        // the full answer has come when the store's block shows with the store's name (the block is visible before the first answer too)
        TestServer.await(() -> controller.get().findViewById(R.id.lay_detail_shop_info).getVisibility() == View.VISIBLE
                && !text(controller.get(), R.id.txt_detail_shop_info_3).isEmpty());
        return controller;
    }

    static String text(SubActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idling first lets clicks that start their activity through posted work reach the queue; the
     * intent is then removed from it.
     */
    private static Intent next(SubActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listingOpensWithItsData() throws Exception {
        // The test expects the server's data for 10001: price 3880, case A0001 and floor 8/14.
        SubActivity activity = open("10001", "大安森林公園景觀三房");
        assertEquals("大安森林公園景觀三房", text(activity, R.id.txt_detail_case_name));
        assertTrue(text(activity, R.id.txt_detail_price).contains("3880"));
        assertEquals("A0001", text(activity, R.id.txt_detail_case_no));
        assertEquals("8/14", text(activity, R.id.txt_detail_floor));
        assertEquals("永慶房屋 大安森林公園店", text(activity, R.id.txt_detail_shop_info_3));
        // three photos, two of them AI-cleared: the original / AI-clear tabs show
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.view_pager_pics)).getAdapter().getCount());
        // The original/AI-clear tab switch shows because some photos are AI-cleared; after the
        // switch the pager holds only those 2.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_img_mode).getVisibility());
        activity.findViewById(R.id.tab_ai_clear).performClick();
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.view_pager_pics)).getAdapter().getCount());
        // three highlights and the spacer after them
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.lin_highlight)).getChildCount());
        // the community's houses on sale, and recommendations of the same county
        TestServer.await(() -> text(activity, R.id.txt_detail_title_community_on_sale).contains("森林綠園"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_building_on_sale).getVisibility());
        RecyclerView recommend = activity.findViewById(R.id.recycler_detail_recommend);
        TestServer.await(() -> recommend.getAdapter().getItemCount() > 1);
    }

    @Test
    public void listingLeadsToItsPages() throws Exception {
        SubActivity activity = open("10001", "大安森林公園景觀三房");
        // The community's price opens its on-sale list with building ID 20001. That list is built
        // from the intent and must load exactly one house.
        activity.findViewById(R.id.txt_building_on_sale_price).performClick();
        Intent community = next(activity);
        assertEquals(BuildingListActivity.class.getName(), community.getComponent().getClassName());
        assertEquals(20001, community.getIntExtra("BUNDLE_PARAMETER_BUILDING_LIST_ID", 0));
        RecyclerView onSale = Robolectric.buildActivity(BuildingListActivity.class, community).setup().get().findViewById(R.id.recycler_building_list);
        TestServer.await(() -> onSale.getAdapter().getItemCount() == 1);

        activity.findViewById(R.id.txt_detail_house_info_more).performClick();
        assertEquals(DetailInfoActivity.class.getName(), next(activity).getComponent().getClassName());

        activity.findViewById(R.id.lay_relisting_button).performClick();
        Intent web = next(activity);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://map.example/trade/10001", web.getStringExtra("BUNDLE_WEB_URL"));

        // A tap synthesized on the photo pager; the 500 ms idle lets the click run before the
        // gallery intent is read.
        ViewPager pager = activity.findViewById(R.id.view_pager_pics);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(PhotoGalleryActivity.class.getName(), next(activity).getComponent().getClassName());

        // another listing opened and left again: this listing's picks still open from here
        open("10002", "信義計畫區精緻兩房");
        // This removes and destroys only the 10002 screen, so the first listing is back in front
        // and stays in opened for tearDown.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        RecyclerView recommend = activity.findViewById(R.id.recycler_detail_recommend);
        TestServer.await(() -> recommend.getAdapter().getItemCount() > 1);
        // A RecyclerView makes no children until it is measured and laid out; exact sizes give it
        // room so child 0 exists to be clicked.
        recommend.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recommend.layout(0, 0, 1080, 600);
        recommend.getChildAt(0).performClick();
        Intent other = next(activity);
        // The pick opens as another listing (tag 2) whose SID is not 5000001, the current
        // listing's SID as its share link shows.
        assertEquals(2, other.getIntExtra("BUNDLE_FRAG_TAG", 0));
        assertNotEquals("5000001", ((PosDetail) other.getSerializableExtra("BUYLIST_COORDINATE")).getCaseSID());
    }

    @Test
    public void callTheStoreDialsAndIsRecorded() throws Exception {
        // With the permission granted beforehand, the store button goes straight to the confirm
        // dialog with no permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        SubActivity activity = open("10002", "信義計畫區精緻兩房");
        // The server's list is counted first because records from earlier tests stay in it; the
        // new record lands at index calls.
        int calls = server.store.dialRecords.size();
        activity.findViewById(R.id.lay_call).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) confirm.findViewById(R.id.txt_dialog_content)).getText().toString().startsWith("02-2720-0002"));
        confirm.findViewById(R.id.txt_ok).performClick();
        Intent dial = next(activity);
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:02-2720-0002", dial.getDataString());
        // The dial is recorded by a separate request after the call intent, so the record is
        // awaited rather than checked at once.
        TestServer.await(() -> server.store.dialRecords.size() == calls + 1);
        assertEquals("10002", server.store.dialRecords.get(calls).get("CaseID").getAsString());
    }

    /**
     * The form is a fragment tagged "dialog"; the idle commits its transaction, or
     * findFragmentByTag would return null. The return value is not used by the callers shown.
     */
    private static View leaveMessageDialog(SubActivity activity, String name, String phone) {
        activity.findViewById(R.id.lay_leave_message).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        ((EditText) dialog.findViewById(R.id.edittext_leave_message_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.edittext_leave_message_phone)).setText(phone);
        dialog.findViewById(R.id.lay_leave_msg_confirm).performClick();
        return dialog;
    }

    @Test
    public void leftMessageIsStored() throws Exception {
        SubActivity activity = open("10003", "中山捷運公寓");
        int messages = server.store.leaveMessages.size();
        leaveMessageDialog(activity, "王先生", "0987654321");
        // After the server has stored the message, the screen shows the toast 留言成功.
        TestServer.await(() -> server.store.leaveMessages.size() == messages + 1);
        assertEquals("10003", server.store.leaveMessages.get(messages).get("CaseID").getAsString());
        assertEquals("0987654321", server.store.leaveMessages.get(messages).get("Phone").getAsString());
        TestServer.await(() -> "留言成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void messageNeedsNameAndPhone() throws Exception {
        SubActivity activity = open("10003", "中山捷運公寓");
        int messages = server.store.leaveMessages.size();
        // An empty name is refused with the full-name reminder before any request is sent.
        leaveMessageDialog(activity, "", "0987654321");
        assertEquals(activity.getString(R.string.remind_full_name),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_content)).getText().toString());
        // The form is closed before the second try so that a fresh one opens.
        activity.getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.lay_dialog_close_btn).performClick();
        leaveMessageDialog(activity, "王先生", "");
        assertEquals(activity.getString(R.string.remind_contact_phone),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_content)).getText().toString());
        // This lets any posted request run before the store count is checked to be unchanged.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(messages, server.store.leaveMessages.size());
    }

    @Test
    public void shareSendsTheListingsLink() throws Exception {
        SubActivity activity = open("10001", "大安森林公園景觀三房");
        activity.findViewById(R.id.img_detail_share).performClick();
        Intent chooser = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is the listing's name, a newline and its link, which is built from the
        // case SID 5000001 and not from ID 10001.
        assertEquals("大安森林公園景觀三房\nhttps://buy.example/house/5000001", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void offMarketListingShowsSimilarHouses() throws Exception {
        // Built by hand rather than with start(), which would wait for the shop block; this
        // off-market listing instead starts another screen and finishes.
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_FRAG_TAG", 2);
        bundle.putSerializable("BUYLIST_COORDINATE", Utils.organizePosObj(RuntimeEnvironment.getApplication(), "10090", "", "", 2));
        ActivityController<SubActivity> controller = Robolectric.buildActivity(SubActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SubActivity.class).putExtras(bundle)).setup();
        opened.add(controller);
        SubActivity detail = controller.get();
        TestServer.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent off = shadowOf(detail).getNextStartedActivity();
        // Tag 18 is the similar-houses screen; the detail finishes itself once it has started it.
        assertEquals(18, off.getIntExtra("BUNDLE_FRAG_TAG", 0));
        assertTrue(detail.isFinishing());

        ActivityController<SubActivity> offController = Robolectric.buildActivity(SubActivity.class, off).setup();
        opened.add(offController);
        SubActivity activity = offController.get();
        ListView list = activity.findViewById(android.R.id.list);
        // Position 1 is clicked, so the list needs more than one row; that row's listing is 10001.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.performItemClick(null, 1, 0);
        Intent similar = next(activity);
        assertEquals(2, similar.getIntExtra("BUNDLE_FRAG_TAG", 0));
        assertEquals("10001", ((PosDetail) similar.getSerializableExtra("BUYLIST_COORDINATE")).getCaseID());
    }

    @Test
    public void promotionShowsAfterFiveScreens() throws Exception {
        // With the screen counter preset to 5, opening this listing leads to the promotion once
        // the looper clock has run 9 s.
        Utils.updateSharedPreference(RuntimeEnvironment.getApplication(), "PREF_KEY_FRAG_COUNT", 5);
        SubActivity activity = open("10004", "板橋新站首購兩房");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
        assertEquals(PromoteActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    /**
     * This compares icons by the drawable resource they were made from, which is how the follow
     * state is read.
     */
    private static int icon(SubActivity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Logs member 1002 in on this device as the login screen leaves it: the member token in the preferences. */
    private static void login() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // The UUID defaults to the ANDROID_ID that TestServer sets. The same value keys the
        // Blowfish-encrypted password and goes as DeviceUid.
        String uuid = Utils.getDataFromSharedPreference(app, "PREF_KEY_UUID", "robolectric-device");
        PosLogin posLogin = new PosLogin();
        posLogin.setAccount("0923456789");
        posLogin.setPassword(CryptUtil.encryptBlowFish(uuid, "house888"));
        posLogin.setDeviceUid(uuid);
        posLogin.setOSType(1);
        // The list carries the token out of the async callback; the await below runs the looper
        // until it is filled.
        List<String> token = new ArrayList<>();
        DataProvider.getInstance().getServerAPI().loginV2(posLogin).enqueue(new ResponseHandler<ResInitialData>(app, null, false) {
            public void onSuccess(ResInitialData data) {token.add(data.getMemberToken());}

            public void onCompleted(boolean isSuccess, boolean canceled) {}
        });
        TestServer.await(() -> !token.isEmpty());
        // The screens read the member's token from this preference, as they would after the login
        // screen.
        Utils.updateSharedPreference(app, "PREF_KEY_MEMBER_TOKEN", token.get(0));
    }

    @Test
    public void followAsksLoginThenFollowsOnReturn() throws Exception {
        ActivityController<SubActivity> detail = start("10005", "新店碧潭透天");
        SubActivity activity = detail.get();
        activity.findViewById(R.id.img_detail_add_fav).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.login_house_follow_detail), ((TextView) ask.findViewById(R.id.txt_dialog_content)).getText().toString());
        ask.findViewById(R.id.txt_ok).performClick();
        Intent login = next(activity);
        assertEquals(EntryActivity.class.getName(), login.getComponent().getClassName());
        // Request type 1411 marks a login made for a follow, which the listing carries out when it
        // resumes.
        assertEquals(1411, login.getIntExtra("BUNDLE_REQUEST_TYPE", 0));

        // the login screen over the listing, as Android runs the two
        detail.pause();
        ActivityController<EntryActivity> entry = Robolectric.buildActivity(EntryActivity.class, login).setup();
        TestServer.await(() -> entry.get().findViewById(R.id.edt_pwd) != null);
        ((EditText) entry.get().findViewById(R.id.edt_phone_email)).setText("0923456789");
        ((EditText) entry.get().findViewById(R.id.edt_pwd)).setText("house888");
        entry.get().findViewById(R.id.txt_login_confirm).performClick();
        // Login ends with EntryActivity finishing itself.
        TestServer.await(() -> entry.get().isFinishing());
        // The listing is resumed before the login screen is stopped, which is how Android orders a
        // return. That resume sends the pending follow.
        entry.pause();
        detail.resume();
        entry.stop().destroy();

        // Following also turns on the price-drop alert.
        TestServer.await(() -> icon(activity, R.id.img_detail_add_fav) == R.drawable.tracking_on);
        assertEquals(R.drawable.price_drop_alert_on, icon(activity, R.id.img_price_alert));
        // the follow is the member's: the listing opens followed
        assertEquals(R.drawable.tracking_on, icon(open("10005", "新店碧潭透天"), R.id.img_detail_add_fav));
    }

    @Test
    public void unfollowDeletesTheMembersFollow() throws Exception {
        login();
        List<FollowEvent> events = new ArrayList<>();
        // Otto finds the @Subscribe method on this object, which stands in for another screen that
        // listens for follow changes.
        Object screen = new Object() {
            @Subscribe
            public void onFollow(FollowEvent event) {
                events.add(event);
            }
        };
        BusProvider.getInstance().register(screen);
        SubActivity activity = open("10006", "中和環狀線小宅");
        // Turning on the price alert follows the listing as well, so the follow icon is awaited
        // after that click.
        activity.findViewById(R.id.img_price_alert).performClick();
        TestServer.await(() -> icon(activity, R.id.img_detail_add_fav) == R.drawable.tracking_on);
        assertEquals(activity.getString(R.string.obj_list_price_alert_on), ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.img_detail_add_fav).performClick();
        TestServer.await(() -> icon(activity, R.id.img_detail_add_fav) == R.drawable.tracking);
        // It is unregistered once the unfollow has been seen; the last event must be the unfollow
        // of SID 5000006.
        BusProvider.getInstance().unregister(screen);
        assertEquals("5000006", events.get(events.size() - 1).getCaseSID());
        assertTrue(!events.get(events.size() - 1).isFollow());
        assertEquals(R.drawable.tracking, icon(open("10006", "中和環狀線小宅"), R.id.img_detail_add_fav));
    }

    @Test
    public void shakingFollows() throws Exception {
        login();
        ActivityController<SubActivity> detail = start("10004", "板橋新站首購兩房");
        SubActivity activity = detail.get();
        assertEquals(R.drawable.tracking, icon(activity, R.id.img_detail_add_fav));
        // the device's accelerometer, which the screen listens to while it shows
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Robolectric has no accelerometer by default, so one is added and the screen is paused
        // and resumed to register its listener with it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        detail.pause().resume();
        // Readings of 30 on each axis count as a shake, which makes the screen follow the listing.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
                .setValues(new float[]{30, 30, 30}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        TestServer.await(() -> icon(activity, R.id.img_detail_add_fav) == R.drawable.tracking_on);
    }
}
