/*
 * Robolectric tests that log a member in against TestServer, then drive the schedule and notebook
 * menus of MainActivity, member links through EntryActivity, and the viewing, note and rating
 * screens in SubActivity. Before each test, setUp starts the server and completes a login, so
 * every screen loads that member's data. Navigation is checked by taking the next started intent,
 * asserting its BUNDLE_FRAG_TAG, and building the SubActivity from that same intent so its extras
 * carry over. Loads are asynchronous, so each step waits with a TestServer.await condition before
 * it reads a view. menu() keeps its controller in menuOpened so a test can recreate that activity
 * later.
 */
package com.android.yungching.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.yungching.TestServer;
import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import veldedex.housefun.R;

/** Member 1001's viewings: the schedule and the notes from MainActivity's menu, the agent's rating from the evaluate link. */
@RunWith(RobolectricTestRunner.class)
public class ViewingTest {

    /**
     * Shared by every builder below; the same instance is used for permissions, the package
     * manager and preferences.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // The server must be running before anything is built, because EntryActivity's login form
        // and the later screens all load from it.
        TestServer.start();
        // Written before any activity is built, so each screen in the test already sees this
        // preference.
        Utils.updateSharedPreference(app, "PREF_KEY_FIRST_LAUNCH", "PREF_KEY_FIRST_LAUNCH");
        // the login a member screen asks for (LOGIN_FROM_FRAGMENT keeps the member's token)
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class,
                new Intent(app, EntryActivity.class).putExtra("LOGIN", "LOGIN_FROM_FRAGMENT")).setup().get();
        // findViewById returns null until the login layout is in place, so the form is awaited
        // rather than assumed.
        TestServer.await(() -> entry.findViewById(R.id.edt_pwd) != null);
        ((EditText) entry.findViewById(R.id.edt_phone_email)).setText("0912345678");
        ((EditText) entry.findViewById(R.id.edt_pwd)).setText("yc123456");
        entry.findViewById(R.id.txt_login_confirm).performClick();
        // EntryActivity finishes once the login round trip is done, so no test begins before the
        // member is logged in.
        TestServer.await(entry::isFinishing);
    }

    /**
     * Casts to FragmentActivity, so passing any other Activity throws ClassCastException. It
     * returns null while no fragment sits in content_frame, which is why the await conditions test
     * instanceof before calling getView().
     */
    private Fragment content(Activity activity) {
        return ((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** MainActivity; the menu item shows once the member's menu options arrive, and is tapped. */
    private ActivityController<MainActivity> menuOpened;

    /**
     * Each call builds a new MainActivity and replaces menuOpened with its controller. The item
     * stays hidden until the member's menu options arrive, so it is clicked only after it turns
     * VISIBLE.
     */
    private MainActivity menu(int item) throws InterruptedException {
        menuOpened = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("INITIAL", "INITIAL")).setup();
        MainActivity main = menuOpened.get();
        View button = main.findViewById(item);
        TestServer.await(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        return main;
    }

    /**
     * getNextStartedActivity consumes the intent, so a second call sees the start after it. A
     * missing extra reads as 0, so a fragTag of 0 could not tell a missing tag from a real one.
     */
    private SubActivity next(Activity from, int fragTag) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(fragTag, intent.getIntExtra("BUNDLE_FRAG_TAG", 0));
        return Robolectric.buildActivity(SubActivity.class, intent).setup().get();
    }

    /**
     * Also works for EditText ids, since EditText extends TextView; it throws NullPointerException
     * when the id is not under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void scheduleShowsAViewingWithItsAgentPlaceAndActions() throws Exception {
        MainActivity main = menu(R.id.lay_schedule);
        TestServer.await(() -> content(main) instanceof ScheduleFragment && content(main).getView() != null);
        ListView list = content(main).getView().findViewById(android.R.id.list);
        // Each day adds a header and a footer around its viewings, so a count above 3 means more
        // than the first day's block has loaded.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        // day header, SV1002, footer, day header, SV1001, footer (and the comment footer)
        int position = 4;
        // Position 4 is the fifth row, SV1001 in the order noted above; the same value is passed
        // as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);

        Intent intent = shadowOf(main).getNextStartedActivity();
        // The same tag the schedule link's detail intent carries in
        // scheduleLinkOpensItsViewingOnce.
        assertEquals(22, intent.getIntExtra("BUNDLE_FRAG_TAG", 0));
        ActivityController<SubActivity> controller = Robolectric.buildActivity(SubActivity.class, intent).setup();
        SubActivity sub = controller.get();
        View view = content(sub).getView();
        TestServer.await(() -> text(view, R.id.txt_schedule_agent_name).contains("張家豪"));
        assertEquals("捷運大安森林公園站 2號出口", text(view, R.id.txt_schedule_title_detail_location));
        assertTrue(text(view, R.id.txt_schedule_title_detail_time).startsWith("2026/12/20"));

        // Granted before the dial tap, so confirming the number's dialog starts an ACTION_CALL
        // intent directly.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        view.findViewById(R.id.lay_schedule_agent_dial).performClick();
        TestServer.dialog("0911000001").findViewById(R.id.txt_ok).performClick();
        Intent call = shadowOf(sub).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertTrue(call.getData().toString().contains("0911000001"));

        // An activity with a geo VIEW filter is registered, so the package manager has a match for
        // the map tap's intent.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "Maps");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, geo);
        view.findViewById(R.id.txt_schedule_map).performClick();
        // The geo URI holds the viewing's coordinates, with the meeting place as the query.
        assertEquals(Uri.parse("geo:25.0329,121.5354?q=捷運大安森林公園站 2號出口"), shadowOf(sub).getNextStartedActivity().getData());

        controller.pause().resume(); // back from Maps, the viewing is read again
        // The resume reloads the viewing; the calendar tap waits until the progress bar is gone.
        TestServer.await(() -> view.findViewById(R.id.smprogressbar).getVisibility() == View.GONE);
        view.findViewById(R.id.txt_schedule_calendar).performClick();
        Intent calendar = shadowOf(sub).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, calendar.getAction());
        // beginTime is in epoch milliseconds and must equal the viewing's start time.
        assertEquals(1797746400000L, calendar.getLongExtra("beginTime", 0));

        ListView cases = view.findViewById(R.id.list_schedule);
        // The viewing lists its two houses; the first one opens house detail (tag 2), titled with
        // that house's name.
        TestServer.await(() -> cases.getAdapter().getCount() == 2);
        cases.performItemClick(cases.getAdapter().getView(0, null, cases), 0, 0);
        SubActivity detail = next(sub, 2);
        assertEquals("大安森林公園景觀三房", detail.getIntent().getStringExtra("BUNDLE_SUBACITVITY_TITLE"));
    }

    @Test
    public void notesListHistoryDeleteAndDetail() throws Exception {
        MainActivity main = menu(R.id.lay_notebook);
        TestServer.await(() -> content(main) instanceof NoteListFragment && content(main).getView() != null);
        ListView list = content(main).getView().findViewById(android.R.id.list);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
        // Kept so the wait below can detect that the list has lost exactly one row.
        int count = list.getAdapter().getCount();

        // a note is deleted with a long press
        int history = position(list, "新店碧潭透天");
        // The listener is called directly with a null view because performItemClick only simulates
        // a short tap; position and id are both the note's index.
        list.getOnItemLongClickListener().onItemLongClick(list, null, history, history);
        TestServer.dialog(main.getString(R.string.house_follow_delete)).findViewById(R.id.txt_ok).performClick();
        TestServer.await(() -> list.getAdapter().getCount() == count - 1);
        // position returns -1 once no row carries that title.
        assertEquals(-1, position(list, "新店碧潭透天"));

        // a note viewed without a schedule: its viewing history in the bottom sheet
        int note = position(list, "板橋新站首購兩房");
        list.getAdapter().getView(note, null, list).findViewById(R.id.txt_note_list_schedule).performClick();
        // The sheet is looked up by its tag and read only once its view exists.
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentByTag("") instanceof NoteBottomSheetFragment
                && ((NoteBottomSheetFragment) main.getSupportFragmentManager().findFragmentByTag("")).getView() != null);
        ListView histories = main.getSupportFragmentManager().findFragmentByTag("").getView().findViewById(R.id.list_bs);
        // This note has two past viewings in its history.
        assertEquals(2, histories.getAdapter().getCount());

        list.performItemClick(list.getAdapter().getView(note, null, list), note, note);
        // Tag 23 opens note detail, the same screen noteFilledInReadsBackFilled builds directly.
        SubActivity sub = next(main, 23);
        View view = content(sub).getView();
        TestServer.await(() -> "板橋新站首購兩房".equals(text(view, R.id.txt_note_detail_title)));
        // A delta of 0 needs the stored rating to be exactly 4.
        assertEquals(4f, ((RatingBar) view.findViewById(R.id.bar_rating_note_detail)).getRating(), 0f);
        assertEquals("1200", text(view, R.id.edit_note_detail_hope_price));
        // the memo, kept with the member's follow of the house
        view.findViewById(R.id.lay_note_detail_memo).performClick();
        // The memo dialog is added under the tag "memo_dialog"; its view is awaited before the
        // text is typed.
        TestServer.await(() -> sub.getSupportFragmentManager().findFragmentByTag("memo_dialog") instanceof MemoDialogFragment
                && ((MemoDialogFragment) sub.getSupportFragmentManager().findFragmentByTag("memo_dialog")).getView() != null);
        View memo = ((MemoDialogFragment) sub.getSupportFragmentManager().findFragmentByTag("memo_dialog")).getView();
        ((EditText) memo.findViewById(R.id.edittext_moemo_content)).setText("車位另計");
        memo.findViewById(R.id.lay_memo_confirm).performClick();
        // The detail screen shows the saved memo, and a success toast follows.
        TestServer.await(() -> "車位另計".equals(text(view, R.id.txt_note_detail_memo)));
        assertEquals(sub.getString(R.string.memo_update_success), ShadowToast.getTextOfLatestToast());
        view.findViewById(R.id.lay_note_detail_img).performClick();
        // The image opens house detail (tag 2) for the note's house.
        assertEquals("板橋新站首購兩房", next(sub, 2).getIntent().getStringExtra("BUNDLE_SUBACITVITY_TITLE"));

        // the app restored with the bottom sheet showing: its house and viewings show again
        MainActivity restored = menuOpened.recreate().get();
        // Read straight after recreate, with no wait, so the restored sheet must already show its
        // house and both viewings.
        View sheet = restored.getSupportFragmentManager().findFragmentByTag("").getView();
        assertEquals("板橋新站首購兩房", text(sheet, R.id.txt_bs_title));
        assertEquals(2, ((ListView) sheet.findViewById(R.id.list_bs)).getAdapter().getCount());
    }

    /**
     * Each row is built fresh with getView. Rows without a note title view, such as headers, are
     * skipped. The index of the first row with that exact title is returned, or -1 when none
     * matches.
     */
    private static int position(ListView list, String caseName) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.txt_note_list_title) != null && caseName.equals(text(row, R.id.txt_note_list_title))) return i;
        }
        return -1;
    }

    /** A member service link through EntryActivity (InitialFragment) to MainActivity. */
    private ActivityController<MainActivity> link(String page, String path) throws InterruptedException {
        // page and path become the first two path segments; for example, link("evaluate",
        // "SV1002") ends in evaluate/SV1002.
        return link(Uri.parse("https://buy.yungching.com.tw/" + page + "/" + path));
    }

    /**
     * peekNextStartedActivity waits without consuming, then getNextStartedActivity takes the
     * intent, so MainActivity is built from what EntryActivity started. The controller is returned
     * so tests can pause, resume or recreate it.
     */
    private ActivityController<MainActivity> link(Uri uri) throws InterruptedException {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, new Intent(Intent.ACTION_VIEW, uri)).setup().get();
        TestServer.await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(MainActivity.class, shadowOf(entry).getNextStartedActivity()).setup();
    }

    /**
     * An evaluate link must lead MainActivity to start the rating screen, tag 20.
     */
    private SubActivity rating(String serviceNo) throws InterruptedException {
        return next(link("evaluate", serviceNo).get(), 20);
    }

    @Test
    public void scheduleLinkOpensItsViewingOnce() throws Exception {
        ActivityController<MainActivity> controller = link("schedule", "SV1002");
        MainActivity main = controller.get();
        // MainActivity starts the viewing itself after the link, so the test waits for that start.
        TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(22, detail.getIntExtra("BUNDLE_FRAG_TAG", 0));
        assertEquals("SV1002", detail.getStringExtra("BUNDLE_SERVICE_NO"));

        // back from the viewing: the schedule list stays
        shadowOf(main).receiveResult(detail, 20002, null);
        // The result code 20002 is delivered with no data, and then a pause and resume. No second
        // start may follow, so the link opens its viewing only once.
        controller.pause().resume();
        ListView list = content(main).getView().findViewById(android.R.id.list);
        TestServer.await(() -> list.getAdapter().getCount() > 3);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void scheduleLinkWithoutANumberShowsTheList() throws Exception {
        // A link with no service number shows the schedule list and starts nothing.
        MainActivity main = link(Uri.parse("yungching://schedule")).get();
        TestServer.await(() -> content(main) instanceof ScheduleFragment && content(main).getView() != null);
        ListView list = content(main).getView().findViewById(android.R.id.list);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 3);
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    /**
     * The listener is called directly with fromUser true on a freshly built row, so the adapter
     * must attach it to every row it builds. stars is widened to float.
     */
    private static void rate(ListView questions, int position, int stars) {
        RatingBar bar = questions.getAdapter().getView(position, null, questions).findViewById(R.id.bar_rating_list);
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, stars, true);
    }

    @Test
    public void ratingFromTheEvaluateLinkOffersContact() throws Exception {
        ActivityController<MainActivity> main = link("evaluate", "SV1002");
        // The rating screen is built from MainActivity's start before MainActivity is recreated.
        ActivityController<SubActivity> controller = Robolectric.buildActivity(SubActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup();
        // the app restored under the rating: the link does not open a second one
        assertEquals(null, shadowOf(main.recreate().get()).getNextStartedActivity());
        SubActivity sub = controller.get();
        View view = content(sub).getView();
        TestServer.await(() -> "李淑芬".equals(text(view, R.id.txt_rating_agent_name)));
        ListView questions = view.findViewById(R.id.list_rating);
        // The rating has three questions, and each gets two stars.
        assertEquals(3, questions.getAdapter().getCount());
        for (int i = 0; i < 3; i++) rate(questions, i, 2);
        // the ratings outlast a leave of the app
        controller.pause().resume();
        // Sending uses the toolbar's complete button.
        sub.getToolbar().findViewById(R.id.txt_toolbar_complete).performClick();
        Dialog done = TestServer.dialog("感謝您的評價");
        // After sending, the thank-you dialog's OK reads contact_me_commit, which offers contact;
        // tapping it finishes the screen.
        assertEquals(sub.getString(R.string.contact_me_commit), text(done.getWindow().getDecorView(), R.id.txt_ok));
        done.findViewById(R.id.txt_ok).performClick();
        assertTrue(sub.isFinishing());
    }

    @Test
    public void ratingNeedsEveryQuestionAndIsTakenOnce() throws Exception {
        // SV0901 is rated twice in this test, so its state changes between the two opens.
        SubActivity sub = rating("SV0901");
        View view = content(sub).getView();
        ListView questions = view.findViewById(R.id.list_rating);
        TestServer.await(() -> questions.getAdapter().getCount() == 3);
        rate(questions, 0, 5);
        rate(questions, 1, 4);
        TextView send = sub.getToolbar().findViewById(R.id.txt_toolbar_complete);
        send.performClick();
        // With the third question unrated, sending shows a toast naming it and the screen stays
        // open.
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("「整體服務滿意度」尚未評分"));
        assertFalse(sub.isFinishing());

        // Once all three questions are rated, the same button sends, and the thanks dialog closes
        // the screen.
        rate(questions, 2, 5);
        send.performClick();
        TestServer.dialog("感謝您的評價").findViewById(R.id.txt_ok).performClick();
        assertTrue(sub.isFinishing());

        // Opening the same rating again shows that it was already given, and OK finishes the
        // screen.
        SubActivity again = rating("SV0901");
        TestServer.dialog("您已完成此次服務的評價").findViewById(R.id.txt_ok).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void noteFilledInReadsBackFilled() throws Exception {
        // Note detail is opened directly by case ID, bypassing the list; the same intent is reused
        // for the read-back below.
        Intent intent = new Intent(app, SubActivity.class).putExtra("BUNDLE_FRAG_TAG", 23).putExtra("BUNDLE_CASE_ID", "10002");
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        View view = content(sub).getView();
        TestServer.await(() -> "信義計畫區精緻兩房".equals(text(view, R.id.txt_note_detail_title)));
        TextView save = sub.getToolbar().findViewById(R.id.txt_toolbar_complete);
        // Save starts disabled, before anything is edited.
        assertFalse(save.isEnabled());

        ((RatingBar) view.findViewById(R.id.bar_rating_note_detail)).setRating(3);
        ((EditText) view.findViewById(R.id.edit_note_detail_hope_price)).setText("2500");
        ListView grid = view.findViewById(R.id.list_note_detail_grid);
        // The tag row is grid row 1; only its third checkbox is ticked.
        LinearLayout tags = grid.getAdapter().getView(1, null, grid).findViewById(R.id.lay_note_object_tags);
        ((CheckBox) tags.getChildAt(2)).setChecked(true);
        save.performClick();
        TestServer.await(sub::isFinishing);

        // A new SubActivity reloads the note from the server, so the checks below see what the
        // save stored.
        SubActivity again = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        View read = content(again).getView();
        TestServer.await(() -> "信義計畫區精緻兩房".equals(text(read, R.id.txt_note_detail_title)));
        assertEquals(3f, ((RatingBar) read.findViewById(R.id.bar_rating_note_detail)).getRating(), 0f);
        assertEquals("2500", text(read, R.id.edit_note_detail_hope_price));
        ListView readGrid = read.findViewById(R.id.list_note_detail_grid);
        LinearLayout readTags = readGrid.getAdapter().getView(1, null, readGrid).findViewById(R.id.lay_note_object_tags);
        assertTrue(((CheckBox) readTags.getChildAt(2)).isChecked());
        // The first tag stays unticked, so only the chosen tag was saved.
        assertFalse(((CheckBox) readTags.getChildAt(0)).isChecked());
    }
}
