/*
 * Drives MainActivity's side menu under Robolectric to check the logged-in member's screens:
 * followed houses, followed communities, saved searches, notifications and recommendations, plus
 * the logged-out prompts. setUp starts TestServer before each test, and most tests then log in
 * through EntryActivity with loggedIn before building MainActivity. open clicks a menu entry and
 * returns the new fragment in content_frame, and rows reads a list by laying it out and joining
 * each row's TextView texts with "|". Started activities are read back from the activity's shadow
 * and checked by their extras. Tests that edit data switch screens and back to see the change on a
 * freshly loaded list.
 */
package com.android.yungching.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.yungching.TestServer;
import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.BuildingListActivity;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.data.api.building.request.PosBuildingDetail;
import com.android.yungching.data.api.wapi.request.PosDealMarket;
import com.android.yungching.data.api.wapi.request.PosSearchBuy;
import com.android.yungching.utils.UnreadUtils;
import com.android.yungching.view.RecommendationListView;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import veldedex.housefun.R;

/** The member centre's jobs from MainActivity's side menu, for seed member 1014 (whose follows and notifications no other test changes). */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {

    /**
     * The activity under test, set by loggedIn or directly by a test; open, badge and await(Class)
     * all read it, so it must be set before any of them runs.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // Started before every test, ahead of any activity, so each screen's requests are made
        // while it runs.
        TestServer.start();
    }

    /** MainActivity as the app starts it after member 1014 logged in (LoginFragment, as a screen asks for it). */
    private void loggedIn() throws Exception {
        // The LOGIN extra is set as a screen's login request sets it, so EntryActivity shows the
        // phone/email and password form.
        Intent login = new Intent(RuntimeEnvironment.getApplication(), EntryActivity.class).putExtra("LOGIN", "LOGIN_FROM_FRAGMENT");
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, login).setup().get();
        // The password field need not exist right after setup, so the test waits for it before
        // typing into the form.
        TestServer.await(() -> entry.findViewById(R.id.edt_pwd) != null);
        ((EditText) entry.findViewById(R.id.edt_phone_email)).setText("0914141414");
        ((EditText) entry.findViewById(R.id.edt_pwd)).setText("follow14");
        // The confirm click sends the login; the activity finishing is taken as the sign that it
        // completed.
        entry.findViewById(R.id.txt_login_confirm).performClick();
        TestServer.await(entry::isFinishing);
        // MainActivity is built only after the login finished, so it starts with the member
        // already logged in.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the fragment that a menu item puts into content_frame, typed as screen; it waits for
     * the menu to have a view, clicks, then waits for the switch.
     */
    private <T> T open(int menuItem, Class<T> screen) throws InterruptedException {
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.menu_frame) != null
                && main.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView() != null);
        // Remembered so that reopening a screen of the type already shown waits for a new fragment
        // instead of returning the old one at once.
        Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        main.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView().findViewById(menuItem).performClick();
        // Both checks are needed: a fragment of the right type that is still the old instance does
        // not end the wait.
        TestServer.await(() -> screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.content_frame))
                && main.getSupportFragmentManager().findFragmentById(R.id.content_frame) != before);
        // The wait has already proved the type, so this cast does not fail.
        return screen.cast(main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    /**
     * Collects depth-first, in child order, the text of every TextView under view, a parent's
     * before its children's; empty TextViews add "", which shows as an empty field between
     * separators.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    /** The texts of each row the list shows (laid out 1080 wide and tall enough for all, which also scrolls it to its end). */
    private static List<String> rows(ListView list) {
        // 50000 pixels is used as a height taller than any list here needs.
        return rows(list, 50000);
    }

    /**
     * Measures and lays the list out at exactly 1080 by height; a ListView creates child views
     * only for positions that fit, so the result has one entry per visible row, headers and
     * footers included.
     */
    private static List<String> rows(ListView list, int height) {
        List<String> out = new ArrayList<>();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, height);
        // A row whose TextViews read title, address and price becomes "title|address|price", so
        // tests match rows by prefix or by contained text.
        for (int i = 0; i < list.getChildCount(); i++) out.add(String.join("|", texts(list.getChildAt(i), new ArrayList<>())));
        return out;
    }

    @Test
    public void loggedOutEachItemAsksToLogIn() throws Exception {
        // Built without loggedIn, so no member is logged in.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The two arrays are parallel: items[i] is the menu entry that opens screens[i].
        Class<?>[] screens = {HouseFollowFragment.class, BuildingFollowFragment.class, SearchFollowFragment.class, MyNotificationFragment.class};
        int[] items = {R.id.lay_house_follow, R.id.lay_building_follow, R.id.lay_search_follow, R.id.lay_my_notification};
        for (int i = 0; i < items.length; i++) {
            View screen = ((Fragment) open(items[i], screens[i])).getView();
            // Logged out, each screen shows its no-data layout, whose button is what must lead to
            // the login.
            TestServer.await(() -> screen.findViewById(R.id.lay_no_data).getVisibility() == View.VISIBLE);
            screen.findViewById(R.id.no_data_btn).performClick();
            Intent login = shadowOf(main).getNextStartedActivity();
            assertEquals(EntryActivity.class.getName(), login.getComponent().getClassName());
            // Only the LOGIN prefix is checked, so each screen may pass its own LOGIN value.
            assertTrue(login.getStringExtra("LOGIN").startsWith("LOGIN"));
        }
    }

    @Test
    public void followedHouses() throws Exception {
        loggedIn();
        HouseFollowFragment screen = open(R.id.lay_house_follow, HouseFollowFragment.class);
        ListView list = screen.getView().findViewById(android.R.id.list);
        // Three children are two followed houses and the comment footer below them.
        TestServer.await(() -> rows(list).size() == 3);
        assertTrue(rows(list).get(0).startsWith("中山捷運公寓|台北市中山區南京東路一段|1,680萬|"));
        assertTrue(rows(list).get(1).startsWith("士林天母景觀華廈|"));

        // a message to the house's agent
        list.getChildAt(0).findViewById(R.id.txt_house_follow_leave_message).performClick();
        // Waits until the message dialog fragment exists with its dialog created, so its fields
        // can be filled.
        LeaveMessageDialogFragment message = await(LeaveMessageDialogFragment.class);
        ((EditText) message.getDialog().findViewById(R.id.edittext_leave_message_name)).setText("黃小姐");
        ((EditText) message.getDialog().findViewById(R.id.edittext_leave_message_phone)).setText("0914141414");
        message.getDialog().findViewById(R.id.lay_leave_msg_confirm).performClick();
        // String.valueOf turns a missing latest toast into "null", so the check does not throw
        // before any toast appears.
        TestServer.await(() -> screen.getString(R.string.leave_message_success).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // a house on sale opens its listing, one off the market the off-market page
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Page tag 2 is a listing on sale; tag 18 below is the off-market page.
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("BUNDLE_FRAG_TAG", 0));
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(18, shadowOf(main).getNextStartedActivity().getIntExtra("BUNDLE_FRAG_TAG", 0));
        // the comment footer below them opens nothing and offers no delete
        list.performItemClick(list.getChildAt(2), 2, 0);
        // Nothing is started, so the next started activity is null.
        assertNull(shadowOf(main).getNextStartedActivity());
        // A long-click listener returning false means the press was not handled, so no delete
        // dialog opens for the footer.
        assertFalse(list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(2), 2, 0));

        // memo (on the second): stored, and shown again when the list is asked for anew (below)
        list.getChildAt(1).findViewById(R.id.lay_house_follow_memo).performClick();
        // The memo dialog has its own fragment class, found the same way as the message dialog.
        MemoDialogFragment memo = await(MemoDialogFragment.class);
        ((EditText) memo.getDialog().findViewById(R.id.edittext_moemo_content)).setText("週末看屋");
        memo.getDialog().findViewById(R.id.lay_memo_confirm).performClick();
        // Waits until the second row is bound again showing the memo text.
        TestServer.await(() -> rows(list).get(1).contains("週末看屋"));

        // delete on long press, confirmed: the row left is the one a tap opens, and the one the member still follows
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
        // The latest dialog is the delete confirmation the long press opened; txt_ok confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        TestServer.await(() -> rows(list).size() == 2);
        // After the first row is deleted, the former second row moves to position 0 and so opens
        // the off-market page, tag 18.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(18, shadowOf(main).getNextStartedActivity().getIntExtra("BUNDLE_FRAG_TAG", 0));
        // Going to another screen first makes the next open wait for a fresh HouseFollowFragment,
        // which loads the list again.
        open(R.id.lay_building_follow, BuildingFollowFragment.class);
        HouseFollowFragment reopened = open(R.id.lay_house_follow, HouseFollowFragment.class);
        ListView again = reopened.getView().findViewById(android.R.id.list);
        TestServer.await(() -> rows(again).size() == 2);
        // The memo written above comes back with the freshly loaded row.
        assertTrue(rows(again).get(0).startsWith("士林天母景觀華廈|") && rows(again).get(0).contains("週末看屋"));

        // with none left, the empty state leads to the search
        again.getOnItemLongClickListener().onItemLongClick(again, again.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        TestServer.await(() -> rows(again).isEmpty());
        View empty = reopened.getView().findViewById(R.id.lay_no_data);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(main.getString(R.string.empty_house_follow), ((TextView) empty.findViewById(R.id.no_data_text)).getText().toString());
        empty.findViewById(R.id.no_data_btn).performClick();
        // The empty-state button leaves the member centre for MapFragment in content_frame.
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MapFragment);
    }

    @Test
    public void followedCommunities() throws Exception {
        loggedIn();
        BuildingFollowFragment screen = open(R.id.lay_building_follow, BuildingFollowFragment.class);
        ListView list = screen.getView().findViewById(android.R.id.list);
        TestServer.await(() -> rows(list).size() == 2);
        // The first argument is the failure message, so a mismatch prints the actual row; the memo
        // appears after the other fields.
        assertTrue(rows(list).get(0), rows(list).get(0).matches("森林綠園\\|88.6\\|2024-05-12\\|1\\|.*近公園"));

        list.getChildAt(0).findViewById(R.id.lay_building_follow_memo).performClick();
        MemoDialogFragment memo = await(MemoDialogFragment.class);
        ((EditText) memo.getDialog().findViewById(R.id.edittext_moemo_content)).setText("有車位");
        memo.getDialog().findViewById(R.id.lay_memo_confirm).performClick();
        TestServer.await(() -> rows(list).get(0).contains("有車位"));

        // A community row opens page tag 26 and carries a PosBuildingDetail naming community
        // 20001.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent community = shadowOf(main).getNextStartedActivity();
        assertEquals(26, community.getIntExtra("BUNDLE_FRAG_TAG", 0));
        assertEquals(20001, ((PosBuildingDetail) community.getSerializableExtra("BUNDLE_BUILDING_DETAIL")).getCommunityID());

        // Switching screens and back reloads the list, which must keep the memo.
        open(R.id.lay_house_follow, HouseFollowFragment.class);
        ListView again = open(R.id.lay_building_follow, BuildingFollowFragment.class).getView().findViewById(android.R.id.list);
        TestServer.await(() -> rows(again).size() == 2 && rows(again).get(0).contains("有車位"));
        again.getOnItemLongClickListener().onItemLongClick(again, again.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        // An empty result means the footer goes too once no follow is left.
        TestServer.await(() -> rows(again).isEmpty());
    }

    @Test
    public void savedSearches() throws Exception {
        loggedIn();
        SearchFollowFragment screen = open(R.id.lay_search_follow, SearchFollowFragment.class);
        ListView list = screen.getView().findViewById(android.R.id.list);
        // Three children: two saved searches and the footer.
        TestServer.await(() -> rows(list).size() == 3);
        // The third field is the count of unseen matches, 1 here and 0 at the end after the
        // matches are opened.
        assertTrue(rows(list).get(0).startsWith("台北市 大安區|1000-4000萬|1|"));
        assertTrue(rows(list).get(1).startsWith("新北市 板橋區 縣民大道二段|成交行情|"));

        list.getChildAt(0).findViewById(R.id.lay_search_follow_memo).performClick();
        MemoDialogFragment memo = await(MemoDialogFragment.class);
        ((EditText) memo.getDialog().findViewById(R.id.edittext_moemo_content)).setText("學區");
        memo.getDialog().findViewById(R.id.lay_memo_confirm).performClick();
        TestServer.await(() -> rows(list).get(0).contains("學區"));

        // a house condition opens its matches (SubObjectListFragment, 1418), a deal condition its deals (3007)
        list.performItemClick(list.getChildAt(0), 0, 0);
        // A house condition opens page tag 1 with request type 1418 and a PosSearchBuy whose
        // search SID is "301".
        Intent houses = shadowOf(main).getNextStartedActivity();
        assertEquals(1, houses.getIntExtra("BUNDLE_FRAG_TAG", 0));
        assertEquals(1418, houses.getIntExtra("BUNDLE_REQUEST_TYPE", 0));
        assertEquals("301", ((PosSearchBuy) houses.getSerializableExtra("BUNDLE_HOUSE_PAIRING")).getSearchSID());
        // The started intent is turned into a real SubActivity, as the system would launch it, to
        // check the matches it shows.
        SubActivity matches = Robolectric.buildActivity(SubActivity.class, houses).setup().get();
        ListView found = matches.findViewById(android.R.id.list);
        TestServer.await(() -> rows(found).size() == 1 && rows(found).get(0).contains("大安森林公園景觀三房"));
        found.getChildAt(0).findViewById(R.id.lay_tracking_object).performClick();
        // The tracking button toggles: the first click adds a follow and the second, below,
        // removes it again, so the member's followed houses are left as they were.
        TestServer.await(() -> matches.getString(R.string.obj_list_add_follow).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        found.getChildAt(0).findViewById(R.id.lay_tracking_object).performClick();
        TestServer.await(() -> matches.getString(R.string.obj_list_delete_follow).equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The position passed is the header count, the adapter position of the first item after
        // any headers.
        found.performItemClick(found.getChildAt(0), found.getHeaderViewsCount(), 0);
        assertEquals(2, shadowOf(matches).getNextStartedActivity().getIntExtra("BUNDLE_FRAG_TAG", 0));

        list.performItemClick(list.getChildAt(1), 1, 0);
        // A deal condition opens BuildingListActivity with list type 3007 and a PosDealMarket
        // naming the saved road.
        Intent deals = shadowOf(main).getNextStartedActivity();
        assertEquals(BuildingListActivity.class.getName(), deals.getComponent().getClassName());
        assertEquals(3007, deals.getIntExtra("BUNDLE_PARAMETER_BUILDING_LIST_TYPE", 0));
        assertEquals("縣民大道二段", ((PosDealMarket) deals.getSerializableExtra("BUNDLE_SEARCH_DEAL")).getRoadName());
        // The deal list is launched from that intent to check each of its rows lies on the saved
        // road.
        ListView road = Robolectric.buildActivity(BuildingListActivity.class, deals).setup().get().findViewById(R.id.list_building_deal);
        TestServer.await(() -> rows(road).size() == 2);
        for (String deal : rows(road)) assertTrue(deal, deal.contains("新北市板橋區縣民大道二段"));

        // Deleting the deal condition leaves two children, the house condition and the footer.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        TestServer.await(() -> rows(list).size() == 2);
        open(R.id.lay_house_follow, HouseFollowFragment.class);
        // Reloaded through another screen, the house condition keeps its memo and its unseen count
        // has dropped.
        ListView again = open(R.id.lay_search_follow, SearchFollowFragment.class).getView().findViewById(android.R.id.list);
        TestServer.await(() -> rows(again).size() == 2 && rows(again).get(0).contains("學區"));
        assertTrue(rows(again).get(0).startsWith("台北市 大安區|1000-4000萬|0|")); // its matches are seen now
    }

    /**
     * Reads the text of a menu badge; it is empty while no count is shown, and myNotifications
     * parses it as a number.
     */
    private String badge(int id) {
        return ((TextView) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView().findViewById(id)).getText().toString();
    }

    @Test
    public void myNotifications() throws Exception {
        loggedIn();
        MyNotificationFragment screen = open(R.id.lay_my_notification, MyNotificationFragment.class);
        ListView list = screen.getView().findViewById(android.R.id.list);
        // Both the list passing 20 entries and a filled badge are needed before the unread count
        // can be read and compared.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 20 && !badge(R.id.badgeView_my_notification).isEmpty());
        assertTrue(rows(list).get(0).startsWith("您追蹤的物件降價了|中山捷運公寓 降至1680萬|"));

        // opening an unread one marks it read: its dot goes, the menu's count drops
        int unread = 0;
        while (list.getChildAt(unread).findViewById(R.id.view_my_notification_unread).getVisibility() != View.VISIBLE) unread++;
        // The menu's unread count before opening, e.g. 5; the wait below expects "4".
        int before = Integer.parseInt(badge(R.id.badgeView_my_notification));
        list.performItemClick(list.getChildAt(unread), unread, 0);
        assertTrue(shadowOf(main).getNextStartedActivity() != null);
        TestServer.await(() -> badge(R.id.badgeView_my_notification).equals(String.valueOf(before - 1)));
        // Called only for its layout pass, which binds the rows again so the dot's new state is
        // shown.
        rows(list);
        assertEquals(View.INVISIBLE, list.getChildAt(unread).findViewById(R.id.view_my_notification_unread).getVisibility());

        // the filter: schedules only
        Spinner filter = screen.getView().findViewById(R.id.spinner_my_noti);
        // Calls the filter listener directly with position 4, the schedule entry, in place of a
        // spinner selection.
        filter.getOnItemSelectedListener().onItemSelected(filter, null, 4, 4);
        TestServer.await(() -> rows(list).size() == 2);
        assertTrue(rows(list).get(0).startsWith("看屋行程提醒|"));
    }

    @Test
    public void notificationOpensWhatItIsAbout() throws Exception {
        loggedIn();
        ListView list = open(R.id.lay_my_notification, MyNotificationFragment.class).getView().findViewById(android.R.id.list);
        // More than eight rows must be laid out so each of the eight rows clicked below exists as
        // a child.
        TestServer.await(() -> rows(list).size() > 8);
        // FeatureID 1 (on sale, off the market), 2 community, 3 house condition, 4 deal condition, 5 schedule, 6 note, 7 rating
        String[] opens = {"SubActivity 2", "SubActivity 18", "BuildingListActivity 3002", "SubActivity 1", "BuildingListActivity 3007",
                "SubActivity 22", "SubActivity 23", "SubActivity 20"};
        // Eight expected results for seven feature IDs, as feature 1 has two, on sale and off the
        // market.
        for (int i = 0; i < opens.length; i++) {
            list.performItemClick(list.getChildAt(i), i, 0);
            Intent next = shadowOf(main).getNextStartedActivity();
            // The short class name is cut to its last part, and BUNDLE_FRAG_TAG falls back to the
            // list-type extra; e.g. BuildingListActivity with list type 3002 and no page tag
            // yields "BuildingListActivity 3002".
            assertEquals(opens[i], next.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                    + next.getIntExtra("BUNDLE_FRAG_TAG", next.getIntExtra("BUNDLE_PARAMETER_BUILDING_LIST_TYPE", 0)));
        }
    }

    @Test
    public void notificationPagesEndAndDeleteKeepsTheListInStep() throws Exception {
        loggedIn();
        MyNotificationFragment screen = open(R.id.lay_my_notification, MyNotificationFragment.class);
        ListView list = screen.getView().findViewById(android.R.id.list);
        // Waits for at least the first page of twenty entries to arrive.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 20);
        // Only 800 pixels high, the layout shows the top rows and does not reach the end, so no
        // next page is requested yet.
        rows(list, 800); // the first page's top only: no more asked for yet
        // Footers are subtracted so only notifications are counted: one page of 20.
        assertEquals(20, list.getAdapter().getCount() - list.getFooterViewsCount());

        // delete the page's last one, then scroll to the end: the next page follows it, and is the last
        list.getOnItemLongClickListener().onItemLongClick(list, null, 19, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        // The deletion must first take the list to 19 entries.
        TestServer.await(() -> list.getAdapter().getCount() - list.getFooterViewsCount() == 19);
        // The full-height layout reaches the end and brings the next page; 21 children are the 19
        // left, one more notification and the footer.
        TestServer.await(() -> rows(list).size() == 21);
        List<String> shown = rows(list);
        // The new entry sits right after the 19 kept, so the deletion made the next page neither
        // skip nor repeat an entry.
        assertTrue(shown.get(19).startsWith("新物件符合您的搜尋條件|"));
        // The comment footer text marks that no further page follows.
        assertTrue(shown.get(20), shown.get(20).contains(screen.getString(R.string.comment_my_notification)));

        // a refresh answers the same list
        ((SwipeRefreshLayout) screen.getView().findViewById(R.id.lay_swipe)).setRefreshing(true);
        screen.startRequestData();
        TestServer.await(() -> rows(list).equals(shown));
    }

    /**
     * Searches only the pager's current children for the RecommendationListView of the given type
     * and returns its inner list, or null when no such page is a child.
     */
    private static ListView tab(WRecommendationFragment screen, int type) {
        ViewGroup pager = screen.getView().findViewById(R.id.viewpager_wisdom_recommendation);
        for (int i = 0; i < pager.getChildCount(); i++)
            if (((RecommendationListView) pager.getChildAt(i)).getType() == type) return pager.getChildAt(i).findViewById(R.id.list);
        return null;
    }

    @Test
    public void recommendationsNewsAndNewsletters() throws Exception {
        loggedIn();
        // a browser on the device, for the news and newsletter links
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addDataScheme("https");
        web.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(main.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForActivity(browser, web);

        WRecommendationFragment screen = open(R.id.lay_recommend_notification, WRecommendationFragment.class);
        ListView houses = tab(screen, RecommendationListView.OBJECT);
        // Row 1 is the recommended house, after whatever row 0 shows.
        TestServer.await(() -> rows(houses).size() > 1 && rows(houses).get(1).startsWith("板橋新站首購兩房|"));
        houses.performItemClick(houses.getChildAt(1), 1, 0);
        Intent recommended = shadowOf(main).getNextStartedActivity();
        assertEquals(2, recommended.getIntExtra("BUNDLE_FRAG_TAG", 0));
        // recommended by the agent 張家豪 (not the listing's own agent): the detail shows that agent and its call dials the agent
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        SubActivity detail = Robolectric.buildActivity(SubActivity.class, recommended).setup().get();
        // The detail must name the recommending agent before the call is tried.
        TestServer.await(() -> "張家豪".equals(((TextView) detail.findViewById(R.id.txt_detail_shop_info_1)).getText().toString()));
        detail.findViewById(R.id.lay_call).performClick();
        // The confirmation dialog for the agent's number is accepted, and the dial intent carries
        // that number as a tel: URI.
        TestServer.dialog("0911000001").findViewById(R.id.txt_ok).performClick();
        assertEquals("tel:0911000001", shadowOf(detail).getNextStartedActivity().getDataString());

        // news, newest first with their text: opened in the browser, and its reading is logged (the menu's i+ count, recommendations + news, drops)
        TestServer.await(() -> badge(R.id.badgeView_recommend_notification).equals("3"));
        ((TabLayout) screen.getView().findViewById(R.id.tabs_wisdom_recommendation)).getTabAt(1).select();
        // The news list is looked up only after its tab is selected, since tab returns null for a
        // page that is not a child.
        ListView news = tab(screen, RecommendationListView.NEWS);
        TestServer.await(() -> rows(news).size() == 2 && rows(news).get(0).contains("買方進場意願增加"));
        assertTrue(rows(news).get(1), rows(news).get(1).contains("房貸利率暫不調整"));
        news.getChildAt(0).findViewById(R.id.layout_news_header).performClick();
        // The first row opens the second news link, as the newest comes first.
        assertEquals("https://news.example/2", shadowOf(main).getNextStartedActivity().getDataString());
        // An array holds the last request time so the lambda can change it; requestUnread is sent
        // at most once every 300 ms until the badge reads 2, three less the one news read.
        long[] asked = {0};
        TestServer.await(() -> {
            if (System.currentTimeMillis() - asked[0] > 300) { // the read log is sent on its own: ask again until it is in
                asked[0] = System.currentTimeMillis();
                UnreadUtils.requestUnread(main);
            }
            return badge(R.id.badgeView_recommend_notification).equals("2");
        });

        // the agent's newsletters, opened in the browser
        ((TabLayout) screen.getView().findViewById(R.id.tabs_wisdom_recommendation)).getTabAt(2).select();
        ListView papers = tab(screen, RecommendationListView.PAPER);
        // The agent's newsletters tab lists two, newest first.
        TestServer.await(() -> rows(papers).size() == 2 && rows(papers).get(0).contains("五月大安區成交行情"));
        papers.getChildAt(1).findViewById(R.id.lay_list_paper_top).performClick();
        // The second newsletter opens its own link in the browser.
        assertEquals("https://paper.example/1014/2", shadowOf(main).getNextStartedActivity().getDataString());
    }

    /**
     * Returns the first fragment of the given dialog class once one has its dialog created,
     * searching the activity's fragment manager; the class must be a DialogFragment for the cast
     * inside the wait.
     */
    private <T> T await(Class<T> dialog) throws InterruptedException {
        TestServer.await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (dialog.isInstance(f) && ((DialogFragment) f).getDialog() != null) return true;
            return false;
        });
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (dialog.isInstance(f)) return dialog.cast(f);
        return null;
    }
}
