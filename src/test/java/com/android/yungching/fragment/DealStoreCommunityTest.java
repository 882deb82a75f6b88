/*
 * Drives the main screen under Robolectric against a test API server, opening the deal-price,
 * store and community lists from the menu fragment and following their rows into dialogs, detail
 * screens, calls, shares, logins and searches. setUp starts the server, opens MainActivity and
 * waits for HomeFragment, so every test begins from the home content. Screens started by the app
 * are not launched: their intents are popped from the shadow's started-activity queue, and a test
 * opens one itself with open when it must drive it. Helpers poll with TestServer.await, flatten
 * views to pipe-separated text for assertions, and keep controllers in a static list that tearDown
 * closes.
 */
package com.android.yungching.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.yungching.TestServer;
import com.android.yungching.activity.DealSourceDescriptionActivity;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.activity.PhotoGalleryActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.spinner.YCSpinner;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;
import yungching.server.ApiServer;
import com.android.yungching.activity.EntryActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import veldedex.housefun.R;

/** Deal prices, the price report, stores and communities in list mode, from MainActivity's menu, against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DealStoreCommunityTest {

    /**
     * Created in setUp; the helpers read its menu_frame and content_frame fragments and its queue
     * of started intents.
     */
    private MainActivity main;
    /**
     * Kept so tests can read the server store's dialRecords and check that a call was logged.
     */
    private ApiServer server;

    /**
     * Static because the static open helper fills it. tearDown empties it after each test, so it
     * only holds the current test's screens.
     */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen as the app's intent does; it is closed after the test. */
    static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen through create, start and resume; the controller is kept so the
        // screen can be torn down later.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        // Ends every screen that open started in this test; login screens built in logInFrom are
        // not in the list and are closed there.
        closeOpened();
    }

    static void closeOpened() {
        // Walks each controller down pause, stop, destroy in that order, then clears the list so
        // the next test starts with none.
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        opened.clear();
    }

    @Before
    public void setUp() throws Exception {
        // Started before MainActivity so the activity's first requests reach this server.
        server = TestServer.start();
        main = open(MainActivity.class, new Intent());
        // The menu fragment is only clicked after the content frame shows HomeFragment, so the
        // tests never race the first screen's setup.
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }

    /** Opens a menu item with its list mode chosen; returns the list once its first row shows the text. */
    private ListView openList(String modeKey, int menuItem, String firstRow) throws InterruptedException {
        // Writes 1 under the given mode key before the menu click, so the screen that opens reads
        // it when it builds its list.
        Utils.updateSharedPreference(main, modeKey, 1);
        // The menu lives in menu_frame; the item id is looked up in that fragment's view.
        MenuFragment menu = (MenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        menu.getView().findViewById(menuItem).performClick();
        // The content frame is swapped after the click, so the test polls until it holds an
        // ObjectListFragment.
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ObjectListFragment);
        ListView list = main.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(android.R.id.list);
        // Rows are built straight from the adapter, not taken from the ListView's children, so
        // this works without laying the list out; the wait needs an adapter, at least one row, and
        // that row's text.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && texts(list.getAdapter().getView(0, null, list)).contains(firstRow));
        return list;
    }

    /**
     * Builds a fresh view for the position each call, so two calls return two separate views.
     */
    private static View row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        // Measured with zero specs, which are UNSPECIFIED, so the row's children get sizes before
        // their text is read or they are clicked.
        row.measure(0, 0);
        return row;
    }

    /**
     * Depth-first walk that appends each TextView's text followed by a pipe, children in order; a
     * row with TextViews "113年05月" and "88.6" gives "113年05月|88.6|". Hidden views are included,
     * and a view that is not a ViewGroup has no children to walk.
     */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /**
     * Waits until an activity start is queued, then pops it, so each call consumes one intent and
     * calls must follow the order of the clicks.
     */
    private Intent nextStarted() throws InterruptedException {
        TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void dealPricesListShowsTheAreasDealsNewestFirstWithMemoCoverAndSources() throws Exception {
        ListView list = openList("PREF_KEY_SEARCH_MODE_DEAL", R.id.lay_deal_market, "113年05月");
        View first = row(list, 0);
        // the area is 台北市大安區: the community 森林綠園's deal of 2024/05 comes first
        assertTrue(texts(first), texts(first).startsWith("113年05月|台北市大安區新生南路二段1~30號|88.6|"));
        assertTrue(texts(first).contains("森林綠園"));
        assertTrue(texts(row(list, 1)).startsWith("113年04月|台北市大安區和平東路一段"));

        // The unit area shows a dialog fragment under the tag "dialog" rather than starting a
        // screen.
        first.findViewById(R.id.lay_list_building_deal_unit).performClick();
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") instanceof BuildingDialogFragment);

        first.findViewById(R.id.lay_deal_cover).performClick();
        // Popping the gallery intent here leaves the menu item's intent as the next one.
        assertEquals(PhotoGalleryActivity.class.getName(), nextStarted().getComponent().getClassName());

        shadowOf(main).clickMenuItem(R.id.menu_deal_info);
        Intent info = nextStarted();
        assertEquals(DealSourceDescriptionActivity.class.getName(), info.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check.
        assertEquals(2011, info.getIntExtra("BUNDLE_PARAMETER_DESCRIPTION_ID", 0));
    }

    /**
     * Shared by both price-report tests: it returns the SellLMDialogFragment's view only after its
     * road spinner has a selection.
     */
    private View openPriceReport() throws InterruptedException {
        openList("PREF_KEY_SEARCH_MODE_DEAL", R.id.lay_deal_market, "113年05月");
        // The leave-message control belongs to the list screen and is found through main's
        // hierarchy.
        main.findViewById(R.id.txt_object_leave_message).performClick();
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentByTag("dialog") instanceof SellLMDialogFragment);
        View dialog = ((SellLMDialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        YCSpinner road = dialog.findViewById(R.id.spinner_sell_road);
        // the road list of the list's district
        TestServer.await(() -> "新生南路二段".equals(road.getSelectedItem()));
        return dialog;
    }

    @Test
    public void priceReportSendsTheDealMessage() throws Exception {
        // Name, phone and number are all filled, so confirm goes past the local checks.
        View dialog = openPriceReport();
        ((EditText) dialog.findViewById(R.id.edittext_sell_lm_name)).setText("王小明");
        ((EditText) dialog.findViewById(R.id.edittext_sell_lm_phone)).setText("0912345678");
        ((EditText) dialog.findViewById(R.id.edittext_sell_number)).setText("12");
        dialog.findViewById(R.id.lay_sell_lm_confirm).performClick();
        // Success is shown in a new Dialog with a title view; polling on it covers the time the
        // server takes to answer.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_title) != null);
        assertEquals(main.getString(R.string.lm_success_title),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_dialog_title)).getText().toString());
    }

    @Test
    public void priceReportChecksNameAndPhoneThenTheAddress() throws Exception {
        View dialog = openPriceReport();
        // Remembered so the end can check that no new dialog was left showing.
        Dialog before = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edittext_sell_number)).setText("12");
        // Only the number is filled; both errors are checked right after the click with no wait,
        // as the check runs before any request.
        dialog.findViewById(R.id.lay_sell_lm_confirm).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txt_sell_lm_name_error).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.txt_sell_lm_phone_error).getVisibility());

        // a road that is not in the district: the server's E114006 is shown at the address
        ((YCSpinner) dialog.findViewById(R.id.spinner_deal_lm_district)).attachDataSource(java.util.Collections.singletonList("中山區"));
        ((YCSpinner) dialog.findViewById(R.id.spinner_deal_lm_district)).setSelected(0);
        ((EditText) dialog.findViewById(R.id.edittext_sell_lm_name)).setText("王小明");
        ((EditText) dialog.findViewById(R.id.edittext_sell_lm_phone)).setText("0912345678");
        // Second submit, now with name and phone and the one-item district list.
        dialog.findViewById(R.id.lay_sell_lm_confirm).performClick();
        TextView addressError = dialog.findViewById(R.id.txt_sell_lm_address_error);
        // The address error comes after the server answers, so it is polled for.
        TestServer.await(() -> addressError.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.sell_leave_message_error_address), addressError.getText().toString());
        // The name error is hidden as INVISIBLE, keeping its space, not GONE.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.txt_sell_lm_name_error).getVisibility());
        // Passes when no new dialog appeared or the newest one is closed, so the failure stays
        // inside the form.
        assertTrue(ShadowDialog.getLatestDialog() == before || !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void storesListCallsAStoreAndOpensItsListings() throws Exception {
        // Granted before the click; the test expects the confirm to give an ACTION_CALL intent
        // with the store's number.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        ListView list = openList("PREF_KEY_SEARCH_MODE_STORE", R.id.lay_yungching_stores, "永慶房屋 大安森林公園店");
        View first = row(list, 0);
        assertTrue(texts(first), texts(first).contains("永慶房屋 大安森林公園店"));

        first.findViewById(R.id.lin_call_out).performClick();
        // The call control shows a confirm dialog; only its OK starts the call.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0227000001", call.getDataString());

        // The listings control is taken from the same row view as the call.
        first.findViewById(R.id.lin_store_product).performClick();
        Intent store = nextStarted();
        assertEquals(7, store.getIntExtra("BUNDLE_FRAG_TAG", 0));
        // Robolectric only records the started intent, so the test opens SubActivity with it.
        SubActivity sub = open(SubActivity.class, store);
        ListView cases = sub.findViewById(android.R.id.list);
        // Waits for at least three listing rows before reading the first.
        TestServer.await(() -> cases.getAdapter() != null && cases.getAdapter().getCount() >= 3);
        // the store's agents' listings
        assertTrue(texts(cases.getAdapter().getView(0, null, cases)).contains("大安森林公園景觀三房"));
        // Item click at position 0 with id 0, as a tap on the first row would give.
        cases.performItemClick(cases.getAdapter().getView(0, null, cases), 0, 0);
        // Read without waiting; the test expects the click to start the listing at once.
        Intent listing = shadowOf(sub).getNextStartedActivity();
        assertEquals(2, listing.getIntExtra("BUNDLE_FRAG_TAG", 0));
    }

    /** The community list from the menu, and a community's detail (SubActivity tag 26) as its row opens it. */
    private SubActivity openCommunity() throws InterruptedException {
        // Community mode, community menu item; the first row must contain the community's name
        // before it is tapped.
        ListView list = openList("PREF_KEY_SEARCH_MODE_BUILDING", R.id.lay_building, "森林綠園");
        list.performItemClick(row(list, 0), 0, 0);
        Intent detail = nextStarted();
        assertEquals(26, detail.getIntExtra("BUNDLE_FRAG_TAG", 0));
        SubActivity sub = open(SubActivity.class, detail);
        // The deal-count text being filled marks the community's data as loaded; the view may also
        // be absent at first, so both are checked.
        TestServer.await(() -> sub.findViewById(R.id.txt_building_deal_count) != null
                && ((TextView) sub.findViewById(R.id.txt_building_deal_count)).getText().length() > 0);
        return sub;
    }

    @Test
    public void communityDetailShowsItsDealsChartAgentsAndLeadsOn() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        SubActivity sub = openCommunity();
        assertEquals("森林綠園", ((TextView) sub.findViewById(R.id.txt_building_case_name)).getText().toString());
        // 5 deals of its own: the average of their unit prices, 3 shown and the count leading to the whole list
        assertEquals("86.2", ((TextView) sub.findViewById(R.id.txt_building_avg_price)).getText().toString());
        // The expected text is the resource string formatted with "5".
        assertEquals(sub.getString(R.string.building_deal_count, "5"), ((TextView) sub.findViewById(R.id.txt_building_deal_count)).getText().toString());
        androidx.recyclerview.widget.RecyclerView dealList = sub.findViewById(R.id.recycler_building_deal);
        // A RecyclerView only makes child views after measure and layout; exact 1080 by 4000 gives
        // its rows room to be created.
        dealList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        dealList.layout(0, 0, 1080, 4000);
        assertTrue(texts(dealList), texts(dealList).startsWith("113年05月|"));
        assertEquals(View.VISIBLE, sub.findViewById(R.id.lay_building_chart).getVisibility());
        assertEquals(View.VISIBLE, sub.findViewById(R.id.lay_building_rent_deal).getVisibility());
        assertEquals(View.VISIBLE, sub.findViewById(R.id.lay_building_recommend).getVisibility());
        assertEquals("張家豪", ((TextView) sub.findViewById(R.id.txt_building_bottom_agent_name)).getText().toString());
        // the embedded life map lists the nearest transport first: the bus stop 113 m away
        androidx.recyclerview.widget.RecyclerView poi = sub.findViewById(R.id.recycler_poi_detail);
        // Measure and layout are redone on every poll because the list is filled after the screen
        // shows.
        TestServer.await(() -> {
            poi.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            poi.layout(0, 0, 1080, 4000);
            return texts(poi).startsWith("1|新生南路二段站|步行1分鐘|113公尺|");
        });

        // The count is clickable and opens the full list with type 3001 for community 20001.
        sub.findViewById(R.id.txt_building_deal_count).performClick();
        Intent deals = shadowOf(sub).getNextStartedActivity();
        assertEquals(3001, deals.getIntExtra("BUNDLE_PARAMETER_BUILDING_LIST_TYPE", 0));
        assertEquals(20001, deals.getIntExtra("BUNDLE_PARAMETER_BUILDING_LIST_ID", 0));

        // an agent's own call, not made, leaves the bottom call on the community's line
        androidx.recyclerview.widget.RecyclerView agents = sub.findViewById(R.id.recycler_building_agent);
        agents.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        agents.layout(0, 0, 1080, 4000);
        // First agent's own call; the confirm is cancelled, so no call starts.
        agents.getChildAt(0).findViewById(R.id.lay_list_building_agent_phone).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel).performClick();
        // Record count taken before the bottom call, so the new record is at this index.
        int dialled = server.store.dialRecords.size();
        sub.findViewById(R.id.lay_building_call).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        Intent call = shadowOf(sub).getNextStartedActivity();
        // The number is dialled with its extension after a comma.
        assertEquals("tel:02-2700-0001,101", call.getDataString());
        // the call is recorded for the community
        TestServer.await(() -> server.store.dialRecords.size() > dialled);
        // The record at the old size is the first one added by the bottom call.
        assertEquals(20001, server.store.dialRecords.get(dialled).get("CommunityID").getAsInt());

        // The share intent is wrapped in a chooser; the text is read from the inner intent under
        // EXTRA_INTENT.
        sub.findViewById(R.id.img_building_share).performClick();
        Intent share = shadowOf(sub).getNextStartedActivity();
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("https://community.example/20001"));
    }

    @Test
    public void communityMessageAsBuyerIsSent() throws Exception {
        SubActivity sub = openCommunity();
        sub.findViewById(R.id.lay_building_buy_message).performClick();
        TestServer.await(() -> sub.getSupportFragmentManager().findFragmentByTag("dialog") instanceof LeaveMessageDialogFragment);
        LeaveMessageDialogFragment dialog = (LeaveMessageDialogFragment) sub.getSupportFragmentManager().findFragmentByTag("dialog");
        // The form's fields are found in the dialog's window decor view.
        View view = dialog.getDialog().getWindow().getDecorView();
        ((EditText) view.findViewById(R.id.edittext_leave_message_name)).setText("王小明");
        ((EditText) view.findViewById(R.id.edittext_leave_message_phone)).setText("0912345678");
        view.findViewById(R.id.lay_leave_msg_confirm).performClick();
        View button = sub.findViewById(R.id.lay_building_buy_message);
        // Two waits in order: first for the button to go disabled, then for it to come back.
        TestServer.await(() -> !button.isEnabled());
        TestServer.await(button::isEnabled);
    }

    /** Member 1010 (only these tests use it) logs in on the screen a login prompt started, as after that prompt's OK. */
    private static void logInFrom(Intent login) throws InterruptedException {
        // Fails early if the prompt started some other screen.
        assertEquals(EntryActivity.class.getName(), login.getComponent().getClassName());
        // Built with the prompt's intent so the login screen sees the request extras; not kept in
        // opened, it is closed below.
        ActivityController<EntryActivity> controller = Robolectric.buildActivity(EntryActivity.class, login).setup();
        EntryActivity entry = controller.get();
        TestServer.await(() -> entry.findViewById(R.id.edt_pwd) != null);
        ((EditText) entry.findViewById(R.id.edt_phone_email)).setText("0910101010");
        ((EditText) entry.findViewById(R.id.edt_pwd)).setText("deal1010");
        entry.findViewById(R.id.txt_login_confirm).performClick();
        // Finishing marks the login as done, after which the screen is taken down.
        TestServer.await(entry::isFinishing);
        controller.pause().stop().destroy();
    }

    private static int imageRes(android.widget.ImageView view) {
        // The resource id the image's drawable was created from, read through its shadow, so icons
        // can be compared with R.drawable ids.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void communityFollowFromTheListAsksForLoginThenFollows() throws Exception {
        ListView list = openList("PREF_KEY_SEARCH_MODE_BUILDING", R.id.lay_building, "森林綠園");
        // The row is built fresh; the tracking icon is clicked on this detached view.
        row(list, 0).findViewById(R.id.img_list_building_tracking).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.login_building_follow_detail), ((TextView) prompt.findViewById(R.id.txt_dialog_content)).getText().toString());
        prompt.findViewById(R.id.txt_ok).performClick();
        Intent login = nextStarted();
        // The list's login request is sent under BUNDLE_REQUEST_TYPE.
        assertEquals(1804, login.getIntExtra("BUNDLE_REQUEST_TYPE", 0));
        logInFrom(login);
        // after the login the community asked for is followed, and its row shows it
        TestServer.await(() -> imageRes(row(list, 0).findViewById(R.id.img_list_building_tracking)) == R.drawable.ic_tracking_on);
    }

    @Test
    public void communityDetailFollowAfterLoginThenUnfollow() throws Exception {
        SubActivity sub = openCommunity();
        android.widget.ImageView fav = sub.findViewById(R.id.img_building_add_fav);
        fav.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        Intent login = shadowOf(sub).getNextStartedActivity();
        // Here the request arrives under BUNDLE_REQUEST_TYPE_FOR_LOGIN with 1411, a different key
        // from the list's.
        assertEquals(1411, login.getIntExtra("BUNDLE_REQUEST_TYPE_FOR_LOGIN", 0));
        logInFrom(login);
        TestServer.await(() -> imageRes(fav) == R.drawable.tracking_on);
        // The second click waits until the icon is enabled again after the follow.
        TestServer.await(fav::isEnabled);
        fav.performClick();
        // Unfollow is done when the icon is back to tracking and enabled.
        TestServer.await(() -> imageRes(fav) == R.drawable.tracking && fav.isEnabled());
        // read back: the community opened again is not followed
        SubActivity again = open(SubActivity.class, sub.getIntent());
        // Opened with the same intent, so the follow state is fetched again from the server.
        TestServer.await(() -> ((TextView) again.findViewById(R.id.txt_building_deal_count)).getText().length() > 0);
        assertEquals(R.drawable.tracking, imageRes(again.findViewById(R.id.img_building_add_fav)));
    }

    /** Clicks the row of a RecyclerView that shows the text, or its first row (after laying it out as a screen would). */
    private static void clickRow(androidx.recyclerview.widget.RecyclerView recycler, String text) throws InterruptedException {
        // The lambda returns whether a row was clicked; false keeps polling until a matching row
        // exists. A null text takes the first child; otherwise a row matches when a whole TextView
        // equals the text, so "板橋區" matches "新北市|板橋區|" but not "新北市板橋區|".
        TestServer.await(() -> {
            // Forces a fresh layout so rows from data that came since the last poll become
            // children.
            recycler.requestLayout();
            recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            recycler.layout(0, 0, 1080, 4000);
            for (int i = 0; i < recycler.getChildCount(); i++) {
                View child = recycler.getChildAt(i);
                if (text == null || texts(child).startsWith(text + "|") || texts(child).contains("|" + text + "|")) {
                    return clickable(child).performClick();
                }
            }
            return false;
        });
    }

    /**
     * Returns the view itself if it has click listeners or is not a ViewGroup; otherwise the first
     * descendant, depth-first, that has listeners; otherwise the view itself. A row whose only
     * listener sits on an inner layout yields that layout.
     */
    private static View clickable(View view) {
        if (view.hasOnClickListeners() || !(view instanceof ViewGroup)) return view;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i));
            // A child with no listeners comes back as itself and is skipped here.
            if (found.hasOnClickListeners()) return found;
        }
        return view;
    }

    @Test
    public void dealSearchFromTheSearchTabListsJustTheMatches() throws Exception {
        openList("PREF_KEY_SEARCH_MODE_DEAL", R.id.lay_deal_market, "113年05月");
        shadowOf(main).clickMenuItem(R.id.menu_search);
        SubActivity search = open(SubActivity.class, nextStarted());
        androidx.viewpager.widget.ViewPager pager = search.findViewById(R.id.viewpager_search);
        // The deal page is at index 1; the pager must show it and hold more than one page.
        TestServer.await(() -> pager.getCurrentItem() == 1 && pager.getChildCount() > 1);
        // The page's fragment is fetched through the pager's adapter at position 1.
        SearchPageFragment deal = (SearchPageFragment) pager.getAdapter().instantiateItem(pager, 1);
        View page = deal.getView();
        // the first option: the area
        clickRow(page.findViewById(R.id.recycler_search), null);
        TestServer.await(() -> search.getSupportFragmentManager().findFragmentByTag("dialog") instanceof SearchLocationFragment);
        View location = ((SearchLocationFragment) search.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        // The county tab is chosen before the county and district rows are picked; clickRow waits
        // for each list to show its row.
        location.findViewById(R.id.txt_location_county).performClick();
        clickRow(location.findViewById(R.id.recycler_search_location), "新北市");
        clickRow(location.findViewById(R.id.recycler_search_location), "板橋區");
        // The location dialog's OK comes before the page's own OK, which starts the search.
        location.findViewById(R.id.btn_search_ok).performClick();
        page.findViewById(R.id.btn_search_ok).performClick();

        Intent result = shadowOf(search).getNextStartedActivity();
        // The search result goes to MainActivity with request type 1424, which the test then opens
        // itself.
        assertEquals(1424, result.getIntExtra("BUNDLE_REQUEST_TYPE", 0));
        MainActivity found = open(MainActivity.class, result);
        TestServer.await(() -> found.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof ObjectListFragment);
        ListView list = found.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView().findViewById(android.R.id.list);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0
                && texts(list.getAdapter().getView(0, null, list)).contains("板橋區"));
        // the two deals of 新北市板橋區, newest first, and nothing else
        assertTrue(texts(row(list, 0)).startsWith("113年06月|新北市板橋區"));
        assertTrue(texts(row(list, 1)).startsWith("113年01月|新北市板橋區"));
        // Rows after the first two must hold no 台北市 address; the loop is empty when the list has
        // only the two rows.
        for (int i = 2; i < list.getAdapter().getCount(); i++) assertTrue(!texts(row(list, i)).contains("台北市"));
    }
}
