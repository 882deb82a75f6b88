/*
 * Drives a listing's detail screen in Robolectric against the test server and checks where each of
 * its tools leads: the VR tour with its call and chat, the street-view tour link, the two videos,
 * the loan calculator and its log, the nearby-places list with the life map, and the street-around
 * page. Most tests begin with detail(), which opens SubActivity with the listing bundle and
 * returns once the case name shows. A test then clicks a control, checks the next started intent
 * with next(), and often opens that intent in turn with open(). Every screen built through open()
 * is recorded in opened and ended in tearDown. setUp starts the server and keeps its loan-log list
 * so the calculator test can count the entries added during it.
 */
package com.android.yungching.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.TestServer;
import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.activity.VideoViewActivity;
import com.android.yungching.mvvm.view.activity.NewChatActivity;
import com.android.yungching.utils.Utils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import veldedex.housefun.R;

/** What a listing's DetailFragment (seed listing 10001, opened as the map's list opens it) leads to: tours, videos, the loan calculator. */
@RunWith(RobolectricTestRunner.class)
public class DetailToolsTest {

    /**
     * The Robolectric application, used as the context for intents, for Utils calls and for
     * permission grants.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The server's list of loan-calculation logs; the calculator test compares its size before and
     * after an edit to find the one entry its own actions added.
     */
    private List<JsonObject> loanLogs;

    @Before
    public void setUp() throws Exception {
        // The list object itself is kept, not a copy of its contents, so later growth of the
        // server's list can be watched through this field.
        loanLogs = TestServer.start().store.loanLogs;
    }

    /** Screens opened by a test are closed after it, so that their bus subscriptions end with them. */
    private final List<ActivityController<SubActivity>> opened = new ArrayList<>();

    @After
    public void tearDown() {
        // Each recorded controller is driven through pause, stop and destroy in lifecycle order.
        // EntryActivity controllers built directly inside a test are not in this list, and that
        // test ends them itself.
        for (ActivityController<SubActivity> c : opened) c.pause().stop().destroy();
    }

    private ActivityController<SubActivity> open(Intent intent) {
        // setup() runs create, start, post-create, resume and visible, so the returned screen is
        // laid out and resumed. The controller is recorded before it is returned, so tearDown ends
        // it even if an assertion fails later.
        ActivityController<SubActivity> controller = Robolectric.buildActivity(SubActivity.class, intent).setup();
        opened.add(controller);
        return controller;
    }

    /**
     * Opens listing 10001 with fragment tag 2, which is the same tag a map row's click puts on its
     * listing intent in MapSearchTest. The coordinate object is made by Utils.organizePosObj, so
     * it has the shape the app builds for itself.
     */
    private SubActivity detail() throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_FRAG_TAG", 2);
        bundle.putSerializable("BUYLIST_COORDINATE", Utils.organizePosObj(app, "10001", "", "", 2));
        bundle.putString("BUNDLE_SUBACITVITY_TITLE", "大安森林公園景觀三房");
        SubActivity activity = open(new Intent(app, SubActivity.class).putExtras(bundle)).get();
        // The await condition reads the case-name view from the decor view, so detail() returns
        // only once the loaded listing fills that view, not merely once the activity is set up.
        TestServer.await(() -> "大安森林公園景觀三房".equals(text(activity.getWindow().getDecorView(), R.id.txt_detail_case_name)));
        return activity;
    }

    private static String text(View root, int id) {
        // The cast is unchecked. If the id names no view under root, findViewById gives null and
        // this throws a NullPointerException. A view that is not a TextView throws a
        // ClassCastException instead.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Intent next(SubActivity from, Class<?> to) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so each
        // call sees the next start in order. If nothing was started it returns null, and the
        // getComponent call below fails the test.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only the target class is compared; callers check the extras themselves.
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void vrTourShowsTheListingCallsItsStoreAndChatsAfterLogin() throws Exception {
        SubActivity detail = detail();
        View button = detail.findViewById(R.id.btn_detail_istage);
        // Visibility is asserted before the click, because performClick fires the listener even on
        // a hidden view.
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        Intent intent = next(detail, SubActivity.class);
        // 24 is the tag this button puts on its SubActivity intent. The street-view test below
        // opens SubActivity with the same tag and reads the same tour-screen ids.
        assertEquals(24, intent.getIntExtra("BUNDLE_FRAG_TAG", 0));
        // The controller is kept because the chat step pauses and resumes this screen around the
        // login.
        ActivityController<SubActivity> controller = open(intent);
        SubActivity tour = controller.get();
        View view = tour.getWindow().getDecorView();
        assertEquals("大安森林公園景觀三房", text(view, R.id.txt_istage_title));
        assertEquals("永慶房屋 大安森林公園店", text(view, R.id.txt_istage_shop_info));

        // The permission is granted before the dial tap. After OK on the dialog showing the
        // agent's number, the test expects an ACTION_CALL intent rather than a dial screen.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        view.findViewById(R.id.lay_istage_agent_dial).performClick();
        TestServer.dialog("02-2700-0001").findViewById(R.id.txt_ok).performClick();
        Intent call = shadowOf(tour).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // contains is used instead of equality, so the scheme part of the call URI is not
        // compared.
        assertTrue(call.getData().toString().contains("02-2700-0001"));

        // chat, logged out: the login (1427), then the question to the listing's agent
        view.findViewById(R.id.lay_istage_agent_im).performClick();
        TestServer.dialog(tour.getString(R.string.dialog_im_message)).findViewById(R.id.txt_ok).performClick();
        Intent login = next(tour, EntryActivity.class);
        assertEquals(1427, login.getIntExtra("BUNDLE_REQUEST_TYPE", 0));
        // The tour is paused before the login screen is built and is resumed only after that
        // screen is finishing, mirroring two activities passing the foreground back and forth.
        controller.pause();
        ActivityController<EntryActivity> entry = Robolectric.buildActivity(EntryActivity.class, login).setup();
        // Typing waits for the password field to exist, because setText on a view that has not
        // been inflated yet would throw.
        TestServer.await(() -> entry.get().findViewById(R.id.edt_pwd) != null);
        ((EditText) entry.get().findViewById(R.id.edt_phone_email)).setText("0912345678");
        ((EditText) entry.get().findViewById(R.id.edt_pwd)).setText("yc123456");
        entry.get().findViewById(R.id.txt_login_confirm).performClick();
        // The login counts as accepted once EntryActivity calls finish on itself.
        TestServer.await(() -> entry.get().isFinishing());
        entry.pause();
        controller.resume();
        // The sequence is entry paused, tour resumed, then entry stopped and destroyed, which is
        // the order Android uses when returning to the previous activity.
        entry.stop().destroy();
        // After the login, a second dialog with the default chat message must be confirmed before
        // the chat screen starts.
        TestServer.dialog(tour.getString(R.string.im_dialog_message_default)).findViewById(R.id.txt_ok).performClick();
        // TopicTag carries the listing SID 5000001, the number that the tour and video URLs in the
        // other tests also end with.
        assertEquals("5000001", next(tour, NewChatActivity.class).getStringExtra("TopicTag"));

        view.findViewById(R.id.lay_istage_title).performClick(); // back to the listing
        // Opened from a listing, the title tap only finishes the tour. Compare the street-view
        // test, where the same tap starts a new listing screen.
        assertTrue(tour.isFinishing());
    }

    @Test
    public void streetViewTourLinkReadsItsListingAndOpensIt() throws Exception {
        // the map's street view (tag 24 with its street URL); a house's tour link in it
        Intent street = new Intent(app, SubActivity.class).putExtra("BUNDLE_FRAG_TAG", 24)
                .putExtra("BUNDLE_PARAMETER_STREET_URL", "https://street.realty.example/street?lat=25.0302&lng=121.5349&brand=1");
        // This screen is opened directly with tag 24 and a street URL, not from a listing, so the
        // tour has no listing until the link below is handled.
        SubActivity tour = open(street).get();
        WebView web = tour.findViewById(R.id.web_street);
        // The WebViewClient is called the way the WebView would call it on navigation. A true
        // result means the app takes over the tour link instead of letting the page load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://livetour.istaging.com/tour?sid=5000001"));
        View view = tour.getWindow().getDecorView();
        TestServer.await(() -> "大安森林公園景觀三房".equals(text(view, R.id.txt_istage_title)));
        // The title and the tour URL both reflect the listing whose SID the link carried, so
        // handling the link also fetched that listing.
        assertEquals("https://vr.example/istaging/5000001", shadowOf((WebView) tour.findViewById(R.id.web_istage)).getLastLoadedUrl());

        view.findViewById(R.id.lay_istage_title).performClick();
        Intent listing = next(tour, SubActivity.class);
        // Reached this way, the title tap starts a listing screen with tag 2 and the title,
        // instead of finishing the tour.
        assertEquals(2, listing.getIntExtra("BUNDLE_FRAG_TAG", 0));
        assertEquals("大安森林公園景觀三房", listing.getStringExtra("BUNDLE_SUBACITVITY_TITLE"));
    }

    @Test
    public void videoTourAndAiVideoPlayTheListingsVideos() throws Exception {
        SubActivity detail = detail();
        detail.findViewById(R.id.btn_private_tour).performClick();
        // Each video button shows a confirmation dialog first, and only its OK starts the player.
        TestServer.dialog(detail.getString(R.string.private_tour_video_alert_message)).findViewById(R.id.txt_ok).performClick();
        // next() consumes this intent, so the call after the second button sees only the AI
        // video's intent.
        assertEquals("https://video.example/intro/5000001.mp4", next(detail, VideoViewActivity.class).getStringExtra("BUNDLE_VIDEO_URL"));

        detail.findViewById(R.id.btn_ai_video).performClick();
        TestServer.dialog(detail.getString(R.string.ai_alert_message)).findViewById(R.id.txt_ok).performClick();
        assertEquals("https://video.example/ai/5000001.mp4", next(detail, VideoViewActivity.class).getStringExtra("BUNDLE_VIDEO_URL"));
    }

    @Test
    public void loanCalculatorFromAListingLogsItsCalculation() throws Exception {
        SubActivity detail = detail();
        detail.findViewById(R.id.lay_detail_value_loan_calculation).performClick();
        Intent intent = next(detail, SubActivity.class);
        // Tag 10 is what the detail's loan row puts on the calculator intent.
        assertEquals(10, intent.getIntExtra("BUNDLE_FRAG_TAG", 0));
        ActivityController<SubActivity> controller = open(intent);
        SubActivity calculator = controller.get();
        EditText loan = calculator.findViewById(R.id.edittext_loan_amount);
        // a high-rise building: 30% of 3880萬 at 3.0% over 30 years
        assertEquals("1164", loan.getText().toString());
        // The prefilled loan follows from the listing: 3880 × 0.30 = 1164.
        assertEquals("3.0", ((EditText) calculator.findViewById(R.id.edittext_loan_rate)).getText().toString());

        // Because the size is taken before the edit, logs is also the index the new entry will
        // get.
        int logs = loanLogs.size();
        loan.setText("2000");
        controller.pause();
        // The wait comes after pause, which is the point where this test expects the calculation
        // to be sent. Exactly one entry must be added.
        TestServer.await(() -> loanLogs.size() == logs + 1);
        JsonObject log = loanLogs.get(logs);
        // TotalPrice stays the listing's 3880 even though only the loan was changed, and GraceYea
        // stays "0" because the test sets no other field.
        assertEquals("3880", log.get("TotalPrice").getAsString());
        assertEquals("2000", log.get("LoanPrice").getAsString());
        assertEquals("0", log.get("GraceYea").getAsString());

        // an empty loan amount is not logged
        controller.resume();
        loan.setText("");
        controller.pause();
        // An absence cannot be awaited, so the test sleeps half a second for any background send,
        // then runs the main looper's pending tasks before checking that the count is still logs +
        // 1.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(logs + 1, loanLogs.size());
    }

    /** The names in a POI list as DetailPOIAdapter shows them (headers, places, the summon row, a tapped marker's place). */
    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // The adapter is cast to a ViewHolder-typed adapter so that createViewHolder and
        // bindViewHolder accept a plain holder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position gets a fresh holder of its own view type and is bound directly, so
            // rows are read without the list laying them out.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            // The three ids cover different row layouts. Every one of these ids that a row's view
            // contains adds an entry, in this order.
            for (int id : new int[]{R.id.txt_list_item_detail_poi_info, R.id.txt_list_item_detial_poi_name, R.id.txt_list_item_poi_name}) {
                if (holder.itemView.findViewById(id) != null) names.add(text(holder.itemView, id));
            }
        }
        return names;
    }

    private void maps(String scheme) {
        // Registers an activity in the shadow package manager that accepts ACTION_VIEW, the
        // default category and the given scheme. With it, an implicit intent with that scheme
        // resolves to an activity.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "Maps");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(maps, filter);
    }

    @Test
    public void lifeMapShowsPlacesNearTheListingByTypeOnTheMapAndInTheList() throws Exception {
        // Registered before the listing opens, so the navigation intent can resolve when the
        // button is clicked.
        maps("google.navigation");
        SubActivity detail = detail();
        // inside the listing: the three nearest transport places and the row that opens the life map
        RecyclerView inDetail = detail.findViewById(R.id.recycler_poi_detail);
        TestServer.await(() -> inDetail.getVisibility() == View.VISIBLE && inDetail.getAdapter().getItemCount() == 4);
        // The fourth name, 捷運站, is the text of the summon row, which is bound at position 3 below.
        assertEquals(Arrays.asList("新生南路二段站", "捷運大安森林公園站", "捷運東門站", "捷運站"), rows(inDetail));
        detail.findViewById(R.id.btn_navigation).performClick();
        // The navigation data is the listing's own latitude and longitude. MapSearchTest uses
        // these same coordinates as the device location near 10001.
        assertEquals(Uri.parse("google.navigation:q=25.0302,121.5349"), shadowOf(detail).getNextStartedActivity().getData());

        // The summon row is bound by hand, the way rows() binds, and its lay_poi_item is clicked
        // so the adapter's own listener handles the tap.
        RecyclerView.ViewHolder summon = inDetail.getAdapter().createViewHolder(inDetail, inDetail.getAdapter().getItemViewType(3));
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) inDetail.getAdapter()).bindViewHolder(summon, 3);
        summon.itemView.findViewById(R.id.lay_poi_item).performClick();
        Intent intent = next(detail, SubActivity.class);
        // Tag 3 opens the full-screen life map.
        assertEquals(3, intent.getIntExtra("BUNDLE_FRAG_TAG", 0));

        // full screen: the transport tab's places by section, each a numbered marker with the house's own
        SubActivity lifeMap = open(intent).get();
        RecyclerView list = lifeMap.findViewById(R.id.recycler_poi);
        TestServer.await(() -> list.getAdapter().getItemCount() == 5);
        // The three places from the detail list come back grouped: the header 公車站 with one stop,
        // then the header 捷運站 with two stations.
        assertEquals(Arrays.asList("公車站", "新生南路二段站", "捷運站", "捷運大安森林公園站", "捷運東門站"), rows(list));
        Fragment poi = lifeMap.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The map is a child of the POI fragment, so it is found in that fragment's child manager
        // under content_frame, not in the activity's manager.
        SupportMapFragment mapFragment = (SupportMapFragment) poi.getChildFragmentManager().findFragmentById(R.id.content_frame);
        // A one-element array lets the async callback's lambda store the map it receives.
        GoogleMap[] map = new GoogleMap[1];
        mapFragment.getMapAsync(m -> map[0] = m);
        TestServer.await(() -> map[0] != null);

        // a marker tapped: its place alone in the list
        Point at = map[0].getProjection().toScreenLocation(new LatLng(25.0335, 121.5359));
        long t = SystemClock.uptimeMillis();
        mapFragment.getView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.x, at.y - 10, 0));
        // Down and up share the same down time and are 50 ms apart, so the pair reads as a tap,
        // not a long press.
        mapFragment.getView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.x, at.y - 10, 0));
        assertEquals(Arrays.asList("捷運大安森林公園站"), rows(list));

        // another type: schools
        TabLayout tabs = lifeMap.findViewById(R.id.tab_poi);
        // getTabAt(2) is the third tab. Selecting it replaces the list with that type's places,
        // four rows here.
        tabs.getTabAt(2).select();
        TestServer.await(() -> list.getAdapter().getItemCount() == 4);
        assertEquals(Arrays.asList("國小", "新生國小", "大學", "國立台灣師範大學"), rows(list));

        lifeMap.getToolbar().findViewById(R.id.txt_toolbar_complete).performClick();
        // The toolbar's complete button starts the same navigation intent as the detail's button,
        // with the listing's coordinates.
        assertEquals(Uri.parse("google.navigation:q=25.0302,121.5349"), shadowOf(lifeMap).getNextStartedActivity().getData());
    }

    @Test
    public void streetAroundTheListingLeadsToAPlacesPage() throws Exception {
        SubActivity detail = detail();
        detail.findViewById(R.id.btn_life_circle).performClick();
        Intent intent = next(detail, SubActivity.class);
        // Tag 25 carries a street address built from the listing's coordinates, 25.0302 and
        // 121.5349, the same values used for navigation.
        assertEquals(25, intent.getIntExtra("BUNDLE_FRAG_TAG", 0));
        assertEquals("https://street.realty.example/poi/search?lat=25.0302&lng=121.5349", intent.getStringExtra("BUNDLE_PARAMETER_STREET_URL"));
        SubActivity around = open(intent).get();
        assertEquals("大安森林公園景觀三房", text(around.getWindow().getDecorView(), R.id.txt_street_around_title));
        WebView web = around.findViewById(R.id.web_street_around);
        // The page's place-detail link is taken over by the app instead of loading in the page,
        // and it is started as a new tag-25 screen.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://street.realty.example/poi/detail?id=7"));
        Intent place = next(around, SubActivity.class);
        assertEquals(25, place.getIntExtra("BUNDLE_FRAG_TAG", 0));
        // The place screen is marked with street type 1 instead of a URL from the listing.
        assertEquals(1, place.getIntExtra("BUNDLE_PARAMETER_STREET_TYPE", 0));
    }
}
