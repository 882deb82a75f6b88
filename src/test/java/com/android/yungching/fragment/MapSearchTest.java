/*
 * Drives the map house search of the app end to end under Robolectric, against a local API server
 * that is started before every test. Each test launches the entry screen to reach MainActivity's
 * home page and opens the map from the side menu. It then works the map fragment through synthetic
 * touches, view clicks and menu items, and waits on UI or server state with TestServer.await
 * rather than fixed sleeps. The static helpers chain in a set order: main or started, then
 * openMap, then googleMap and clusters before any tap or stroke, and listMode before paging,
 * loaded, houses or distinct.
 */
package com.android.yungching.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.android.yungching.TestServer;
import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.FollowEvent;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.maps.CustomClusterItem;
import com.android.yungching.utils.Utils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterManager;
import com.squareup.otto.Subscribe;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import veldedex.housefun.R;
import yungching.server.ApiServer;

/** The house search from the side menu's 買屋 (MapFragment, 1404) over the seed listings around Taipei Main Station. */
@RunWith(RobolectricTestRunner.class)
public class MapSearchTest {

    /**
     * Read only by the criteria test, which counts the matching listings in server.store to build
     * the expected live count.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        // Started before each test, so the app's API calls in every test reach this server.
        server = TestServer.start();
    }

    /** The device is at the given place (location permission granted). */
    static void locate(double lat, double lng) {
        // Both location permissions are granted before the fix is simulated, so the app may read
        // the location it is given.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        // The fix is pushed through the shadow LocationManager at call time, so a test must call
        // this before the map asks for its position, as the my-location test does before main().
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    /**
     * Returns the activity only, so the controller is lost; tests that must destroy or recreate
     * the activity use started() instead.
     */
    static MainActivity main() throws Exception {
        return started().get();
    }

    /** The app started: the entry's MainActivity on its home page. */
    static org.robolectric.android.controller.ActivityController<MainActivity> started() throws Exception {
        // This first EntryActivity is set up and dropped; only the intent started by the second
        // one is followed.
        Robolectric.setupActivity(EntryActivity.class);
        EntryActivity entry = Robolectric.setupActivity(EntryActivity.class);
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with getNextStartedActivity.
        TestServer.await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        // MainActivity is built from the exact intent the entry started, so its extras reach the
        // new activity.
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shadowOf(entry).getNextStartedActivity()).setup();
        // Returns only once HomeFragment fills content_frame, so callers can rely on the home page
        // being up.
        TestServer.await(() -> main.get().getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
        return main;
    }

    /** Menu 買屋 → the map, its first search answered. */
    static MapFragment openMap(MainActivity main) throws Exception {
        // The side menu lives in menu_frame, apart from the content_frame that the map replaces.
        MenuFragment menu = (MenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        menu.getView().findViewById(R.id.lay_search).performClick();
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MapFragment);
        MapFragment map = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // A non-null buy coordinate list in the view model marks the answer to the map's first
        // search; tests then find the markers built from it.
        TestServer.await(() -> main.getViewModel().getModel().getResBuyListCoordinate() != null);
        return map;
    }

    static GoogleMap googleMap(MapFragment fragment) throws Exception {
        // getMapAsync delivers the map through a callback, so a list collects it; a lambda cannot
        // assign a local variable.
        List<GoogleMap> maps = new ArrayList<>();
        ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.frame_map)).getMapAsync(maps::add);
        // Blocks until the callback has run once; maps.get(0) would throw on an empty list.
        TestServer.await(() -> !maps.isEmpty());
        return maps.get(0);
    }

    @SuppressWarnings("unchecked")
    static ClusterManager<CustomClusterItem> clusters(MapFragment fragment) {
        // Reached through a static accessor on MapFragment; the warning suppression covers the
        // generic item type.
        return MapFragment.getClusterManager(fragment);
    }

    static boolean near(LatLng a, double lat, double lng) {
        // Each coordinate may differ by less than 1e-6 degrees, so 25.0470004 matches 25.047 but
        // 25.04701 does not.
        return Math.abs(a.latitude - lat) < 1e-6 && Math.abs(a.longitude - lng) < 1e-6;
    }

    static boolean hasMarkerAt(Collection<Marker> markers, double lat, double lng) {
        // Scans the markers one by one; an empty collection gives false.
        for (Marker m : markers) if (near(m.getPosition(), lat, lng)) return true;
        return false;
    }

    /** A finger tap on the screen just above the point (a pin's image stands on its point). */
    static void tap(MainActivity main, GoogleMap map, View mapView, LatLng point) {
        // The projection gives a point in map view pixels, while the decor view takes window
        // pixels, so the view's window offset is added next.
        Point p = map.getProjection().toScreenLocation(point);
        int[] at = new int[2];
        mapView.getLocationInWindow(at);
        // Example: with the map view at window (0, 150) and the point at view (200, 300), the tap
        // lands at (200, 448), that is 150 + 300 - 2.
        float x = at[0] + p.x, y = at[1] + p.y - 2;
        long t = SystemClock.uptimeMillis();
        View root = main.getWindow().getDecorView();
        // DOWN and UP are sent at the same spot 50 ms apart, so no movement is seen between them;
        // both go through the decor view, as a real touch would.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A finger stroke through the screen points (map view coordinates). */
    static void stroke(MainActivity main, View mapView, int[][] points) {
        // Points are in map view coordinates and are shifted by the view's window offset before
        // dispatch.
        int[] at = new int[2];
        mapView.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        View root = main.getWindow().getDecorView();
        for (int i = 0; i < points.length; i++) {
            // The first point is DOWN, the last is UP and any between are MOVE. Five points give
            // DOWN, MOVE, MOVE, MOVE and UP at t, t+20 through t+80. One point gives only a DOWN
            // and never lifts. Two points give DOWN and then UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20L * i, action, at[0] + points[i][0], at[1] + points[i][1], 0));
        }
    }

    static View mapView(MapFragment fragment) {
        // This is the SupportMapFragment's own view, whose window offset tap and stroke use.
        return fragment.getChildFragmentManager().findFragmentById(R.id.frame_map).getView();
    }

    /** The login prompt of a logged-out member: OK opens the login for the request type, where the member logs in. */
    static void logInThroughPrompt(MainActivity main, int requestType) throws Exception {
        // Clicks OK on the most recent dialog, which must be the login prompt that the previous
        // action opened.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        // The prompt's OK is expected to start the login screen from the main activity; this takes
        // that intent off the queue.
        Intent login = shadowOf(main).getNextStartedActivity();
        // A missing extra reads as 0 and fails the check, so the prompt has to pass on exactly the
        // request type the caller names.
        assertEquals(requestType, login.getIntExtra("BUNDLE_REQUEST_TYPE", 0));
        // EntryActivity is built from the login intent, so it opens in login mode with that
        // request type.
        org.robolectric.android.controller.ActivityController<EntryActivity> controller = Robolectric.buildActivity(EntryActivity.class, login).setup();
        EntryActivity entry = controller.get();
        // The login form is filled only once its password field exists.
        TestServer.await(() -> entry.findViewById(R.id.edt_pwd) != null);
        ((android.widget.EditText) entry.findViewById(R.id.edt_phone_email)).setText("0923456789");
        ((android.widget.EditText) entry.findViewById(R.id.edt_pwd)).setText("house888");
        entry.findViewById(R.id.txt_login_confirm).performClick();
        // The login counts as done when the entry activity finishes itself, which it does after a
        // successful sign-in.
        TestServer.await(entry::isFinishing);
        // The controller is taken through pause, stop and destroy so that the finished login
        // screen is torn down before the test goes on.
        controller.pause().stop().destroy();
    }

    /**
     * Follows a house from the card shown after tapping its pin. The first press asks the
     * logged-out member to log in, and once they have, the follow goes through; a second press
     * unfollows.
     */
    @Test
    public void followFromAPinsCardAsksToLogInThenFollows() throws Exception {
        List<FollowEvent> follows = new ArrayList<>();
        // An Otto subscriber records every FollowEvent on the bus. It is registered before the app
        // starts so that no event is missed.
        Object screen = new Object() {
            @Subscribe
            public void onFollow(FollowEvent event) {
                follows.add(event);
            }
        };
        BusProvider.getInstance().register(screen);
        MainActivity main = main();
        MapFragment fragment = openMap(main);
        GoogleMap map = googleMap(fragment);
        // The tap must wait for the pin, since before the marker is drawn there is nothing at that
        // spot to hit.
        TestServer.await(() -> hasMarkerAt(clusters(fragment).getMarkerCollection().getMarkers(), 25.047, 121.518));
        tap(main, map, mapView(fragment), new LatLng(25.047, 121.518)); // 10103
        ListView list = fragment.getView().findViewById(android.R.id.list);
        // One row means the tapped pin stands for a single house.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // getView builds a fresh row from the adapter, and the click listener set on its follow
        // layout is what gets pressed.
        list.getAdapter().getView(0, null, list).findViewById(R.id.lay_tracking_object).performClick();
        // The follow request has to carry type 1801 through the prompt into the login, and the
        // follow finishes after login.
        logInThroughPrompt(main, 1801);
        TestServer.await(() -> follows.size() == 1);
        // The event carries the case SID, which is a different value from the case ID 10103 of the
        // tapped pin.
        assertEquals("5000103", follows.get(0).getCaseSID());
        assertTrue(follows.get(0).isFollow());
        // The row's data is marked as a favourite as well, so a rebuilt row shows the follow.
        assertTrue(((ListObjects) list.getAdapter().getItem(0)).getIsFavorite());
        // the heart again unfollows
        list.getAdapter().getView(0, null, list).findViewById(R.id.lay_tracking_object).performClick();
        // This time no login prompt is handled, because the member is already logged in.
        TestServer.await(() -> follows.size() == 2);
        assertFalse(follows.get(1).isFollow());
        // Unregistering the subscriber keeps it from collecting events in later tests.
        BusProvider.getInstance().unregister(screen);
    }

    /**
     * Subscribing to the current map search asks the member to log in first; after login the
     * search is saved on the server.
     */
    @Test
    public void subscribeAsksToLogInThenSavesTheSearch() throws Exception {
        MainActivity main = main();
        MapFragment fragment = openMap(main);
        fragment.getView().findViewById(R.id.btn_bottom_subscribe).performClick();
        logInThroughPrompt(main, 1802);
        // The token is read back from shared preferences after login, and the server is queried
        // with it.
        String token = Utils.getDataFromSharedPreference(main, "PREF_KEY_MEMBER_TOKEN", "");
        // Polls the server until it reports exactly one saved search, since the save may land
        // after login returns.
        TestServer.await(() -> savedHouseSearches(token) == 1);
    }

    /** How many house searches the member has saved (the saved-search list endpoint). */
    static int savedHouseSearches(String token) {
        try {
            // A synchronous Retrofit call on the test thread. Its arguments are sent exactly as
            // shown, and await calls it again on each poll.
            retrofit2.Response<com.android.yungching.data.api.ResGeneric<com.android.yungching.data.api.member.response.ResSearchFollowData>> r =
                    com.android.yungching.data.api.wapi.DataProvider.getInstance().getServerAPI()
                            .followSearchConditionList("List", token, "robolectric-device", 1, java.util.Collections.singletonList(3), false).execute();
            // The total arrives as a string and is parsed; a body that is not a number throws
            // NumberFormatException.
            return Integer.parseInt(r.body().getData().getTotal());
        } catch (java.io.IOException e) {
            // A network failure becomes an AssertionError, so the test fails instead of having to
            // declare IOException.
            throw new AssertionError(e);
        }
    }

    /**
     * List mode shows page 1 with top picks mixed in, sorts by price, loads page 2 once the
     * pending row is reached, and the mode button returns to the map.
     */
    @Test
    public void listModeShowsTheHousesWithTopPicksSortsAndLoadsTheNextPageAtTheEnd() throws Exception {
        MainActivity main = main();
        MapFragment fragment = openMap(main);
        ListView list = listMode(fragment);
        // page 1 of the 32 houses of the map's district (中正區), the top pick 10101 put among the rows
        TestServer.await(() -> distinct(list) == 30);
        // Position 5 is expected to hold a top pick inserted among the result rows.
        assertTrue(((ListObjects) paging(list).getItem(5)).isAdvertiseTopPicks());

        shadowOf(main).clickMenuItem(R.id.menu_sorting_total_price_ascend);
        // The sort counts as applied once the first result row, skipping top picks, is priced 880.
        TestServer.await(() -> distinct(list) == 30 && priceAt(list, houses(list).get(0)) == 880);
        // Only result rows are compared, because top picks stand outside the sort order.
        for (int i = 1; i < houses(list).size(); i++) assertTrue(priceAt(list, houses(list).get(i - 1)) <= priceAt(list, houses(list).get(i)));

        // reaching the end loads page 2, the last two
        paging(list).getView(loaded(list), null, list);
        // Asking the adapter for the view at index loaded(list), the pending row, is what triggers
        // the load of the next page.
        TestServer.await(() -> distinct(list) == 32);
        // Compares the last row of page 1 with the first of page 2 across the page boundary: of
        // the 32 rows, positions 29 and 30 in the houses list.
        assertTrue(priceAt(list, houses(list).get(houses(list).size() - 3)) <= priceAt(list, houses(list).get(houses(list).size() - 2)));

        shadowOf(main).clickMenuItem(R.id.menu_list_mode);
        // Switching back hides frame_list, so the map is in view again.
        TestServer.await(() -> fragment.getView().findViewById(R.id.frame_list).getVisibility() == View.GONE);
    }

    /**
     * A page load left waiting when its activity is destroyed must not stop a later list in a new
     * activity from loading its own next page.
     */
    @Test
    public void aListLoadsItsNextPageAfterAnotherListWasLeftWhileItsPageLoaded() throws Exception {
        // started() keeps the controller so this first activity can be destroyed while its load is
        // still pending.
        org.robolectric.android.controller.ActivityController<MainActivity> left = started();
        ListView first = listMode(openMap(left.get()));
        TestServer.await(() -> distinct(first) == 30);
        // Counts the waiting loader threads before the request, so a rise marks the new load as in
        // flight.
        int before = waitingLoads();
        paging(first).getView(loaded(first), null, first); // page 2 asked for
        // Allows up to 15 seconds for the load thread to block, polling every 10 ms, and fails the
        // test if it never does.
        long end = System.currentTimeMillis() + 15000;
        while (waitingLoads() == before) { // its load waits for the answer
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
        // The activity goes while its page-2 answer is still outstanding.
        left.pause().stop().destroy(); // the list is left: its answer is dropped

        Utils.updateSharedPreference(RuntimeEnvironment.getApplication(), "PREF_KEY_SEARCH_MODE_BUY", 0); // 買屋 opens the map again
        // A new MainActivity and map, whose list must reach page 2 on its own.
        ListView second = listMode(openMap(main()));
        TestServer.await(() -> distinct(second) == 30);
        paging(second).getView(loaded(second), null, second);
        // Reaching 32 shows the dropped load in the first list did not block this one.
        TestServer.await(() -> distinct(second) == 32);
    }

    /** The map's list mode, as its switch button opens it. */
    static ListView listMode(MapFragment fragment) throws InterruptedException {
        // The switch button swaps the list fragment into frame_list.
        fragment.getView().findViewById(R.id.btn_switch_mode).performClick();
        TestServer.await(() -> fragment.getChildFragmentManager().findFragmentById(R.id.frame_list) instanceof ObjectListFragment);
        ListView list = fragment.getChildFragmentManager().findFragmentById(R.id.frame_list).getView().findViewById(android.R.id.list);
        // The list's adapter is wrapped in a HeaderViewListAdapter; paging() needs that wrapper
        // and would throw ClassCastException before it appears.
        TestServer.await(() -> list.getAdapter() instanceof android.widget.HeaderViewListAdapter);
        return list;
    }

    /** Page loads (cacheInBackground) waiting for their answer. */
    static int waitingLoads() {
        // Each thread in WAITING state adds one for every cacheInBackground frame in its stack, so
        // a thread with that frame twice would count as two.
        int n = 0;
        for (java.util.Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement f : t.getValue()) if (t.getKey().getState() == Thread.State.WAITING && f.getMethodName().equals("cacheInBackground")) n++;
        }
        return n;
    }

    static com.android.yungching.view.endless.EndlessAdapter paging(ListView list) {
        // Unwraps the header adapter to reach the EndlessAdapter holding the items and the pending
        // row.
        return (com.android.yungching.view.endless.EndlessAdapter) ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /** Positions of the result rows (not the top picks put among them). */
    static List<Integer> houses(ListView list) {
        List<Integer> rows = new ArrayList<>();
        // Returns adapter positions, not counts: with a top pick at 5, the result is 0 to 4, then
        // 6 onward.
        for (int i = 0; i < loaded(list); i++) if (!((ListObjects) paging(list).getItem(i)).isAdvertiseTopPicks()) rows.add(i);
        return rows;
    }

    static int distinct(ListView list) {
        java.util.Set<String> ids = new java.util.HashSet<>();
        // Counts case IDs in a set, so duplicates count once.
        for (int i = 0; i < loaded(list); i++) ids.add(((ListObjects) paging(list).getItem(i)).getCaseID());
        return ids.size();
    }

    static int priceAt(ListView list, int i) {
        // Prices are stored as strings and parsed here; a non-integer price throws
        // NumberFormatException.
        return Integer.parseInt(((ListObjects) paging(list).getItem(i)).getPrice());
    }

    /** The rows loaded (the pending row at the end, while more may come, is not one). */
    static int loaded(ListView list) {
        // A null last item is taken as the pending row. For example, a count of 31 with a null
        // last item gives 30, and an empty adapter gives 0.
        int n = paging(list).getCount();
        return n > 0 && paging(list).getItem(n - 1) == null ? n - 1 : n;
    }

    /**
     * Sets a keyword with suggestions and a reversed price range from the location bar, checks the
     * live count against the server's own listings, and then checks that the map shows only
     * matching houses.
     */
    @Test
    public void criteriaFromTheLocationBarWithSuggestionsCountAndShowJustTheMatchingHouses() throws Exception {
        MainActivity main = main();
        MapFragment fragment = openMap(main);
        SubActivity sub = criteria(main, fragment);
        // 關鍵字 with its suggestions (AutoComplete): the names holding the words
        View keyword = keyword(sub, "台北車站");
        androidx.recyclerview.widget.RecyclerView suggestions = keyword.findViewById(R.id.recycler_keyword);
        // Three suggestions are expected for the typed words before the keyword is confirmed.
        TestServer.await(() -> suggestions.getAdapter().getItemCount() == 3);
        keyword.findViewById(R.id.btn_search_ok).performClick();

        // 總價 typed the wrong way round (3000 to 1000): taken as 1000 to 3000 萬
        rowOf(sub.findViewById(R.id.recycler_search), main.getString(R.string.search_dialog_title_price)).performClick();
        // The price dialog is the most recent dialog opened, and its min and max fields are filled
        // the wrong way round.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.widget.EditText) dialog.findViewById(R.id.edit_input_min)).setText("3000");
        ((android.widget.EditText) dialog.findViewById(R.id.edit_input_max)).setText("1000");
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // the live count: the 台北市 houses from 1000 to 3000 萬
        int matching = 0;
        // The expected count is worked out from the server store with the same rules: the county,
        // the words in the case name, and a price from 1000 to 3000 inclusive.
        for (com.google.gson.JsonElement e : server.store.listings) {
            com.google.gson.JsonObject l = e.getAsJsonObject();
            int price = l.get("Price").getAsInt();
            if (l.get("County").getAsString().equals("台北市") && l.get("CaseName").getAsString().contains("台北車站") && price >= 1000 && price <= 3000) matching++;
        }
        String count = main.getString(R.string.txt_total_count, String.valueOf(matching));
        // The criteria screen updates its count from the server; the test waits until its text
        // equals the expected string.
        TestServer.await(() -> count.equals(((android.widget.TextView) sub.findViewById(R.id.txt_search_count)).getText().toString()));

        // Confirming starts MainActivity again rather than returning a result; the test builds
        // that activity from the queued intent.
        sub.findViewById(R.id.btn_search_ok).performClick();
        Intent back = shadowOf(sub).getNextStartedActivity();
        assertEquals(1423, back.getIntExtra("BUNDLE_REQUEST_TYPE", 0));
        MainActivity result = Robolectric.buildActivity(MainActivity.class, back).setup().get();
        // Waits for the request type to be taken up, for the map fragment, and for a cluster
        // manager with items, because each of these arrives at a separate time.
        TestServer.await(() -> result.getViewModel().getModel().getCurrentRequestType() == 1423
                && result.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MapFragment
                && clusters((MapFragment) result.getSupportFragmentManager().findFragmentById(R.id.content_frame)) != null
                && !clusters((MapFragment) result.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getAlgorithm().getItems().isEmpty());
        // Every clustered item must lie in the swapped range and hold the keyword, which shows the
        // min and max were swapped and not dropped.
        for (CustomClusterItem item : clusters((MapFragment) result.getSupportFragmentManager().findFragmentById(R.id.content_frame)).getAlgorithm().getItems()) {
            int price = Integer.parseInt(item.getListObjects().getPrice());
            assertTrue(price >= 1000 && price <= 3000 && item.getListObjects().getCaseName().contains("台北車站"));
        }
    }

    /**
     * A keyword whose only match lies outside the first view moves the camera onto it and lists
     * it.
     */
    @Test
    public void aKeywordSearchWhoseHousesLieOutsideTheViewMovesTheMapToThemAndListsThem() throws Exception {
        MainActivity main = main();
        MapFragment fragment = openMap(main);
        SubActivity sub = criteria(main, fragment);
        keyword(sub, "信義").findViewById(R.id.btn_search_ok).performClick(); // 10002, in 信義區
        String count = main.getString(R.string.txt_total_count, "1");
        // Exactly one match is expected before the search is confirmed.
        TestServer.await(() -> count.equals(((android.widget.TextView) sub.findViewById(R.id.txt_search_count)).getText().toString()));

        sub.findViewById(R.id.btn_search_ok).performClick();
        MainActivity result = Robolectric.buildActivity(MainActivity.class, shadowOf(sub).getNextStartedActivity()).setup().get();
        TestServer.await(() -> result.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MapFragment);
        MapFragment found = (MapFragment) result.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        GoogleMap map = googleMap(found);
        // The camera target and a single pin must both land on the match; the wait covers both,
        // since the camera move and the markers arrive separately.
        TestServer.await(() -> near(map.getCameraPosition().target, 25.0338, 121.5681)
                && hasMarkerAt(clusters(found).getMarkerCollection().getMarkers(), 25.0338, 121.5681));

        ListView list = listMode(found);
        TestServer.await(() -> distinct(list) == 1); // a top pick too
        // Row 0 must be the matched house itself.
        assertEquals("10002", ((ListObjects) paging(list).getItem(0)).getCaseID());
    }

    /**
     * The open keyword and area dialogs, found by the tag "dialog", survive a recreation of the
     * criteria activity along with their contents.
     */
    @Test
    public void theKeywordAndAreaDialogsOutlastARestoreOfTheCriteria() throws Exception {
        MainActivity main = main();
        openMap(main).getView().findViewById(R.id.lay_location_bar).performClick();
        // Built by hand instead of with criteria() so the controller is kept for recreate().
        org.robolectric.android.controller.ActivityController<SubActivity> criteria = Robolectric.buildActivity(SubActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        TestServer.await(() -> criteria.get().findViewById(R.id.recycler_search) != null);
        keyword(criteria.get(), "信義");
        // recreate() runs the save and restore cycle, and the restored fragment must still hold
        // the typed words.
        SubActivity restored = criteria.recreate().get();
        View keyword = ((SearchKeywordFragment) restored.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        assertEquals("信義", ((android.widget.EditText) keyword.findViewById(R.id.edit_keyword)).getText().toString());

        keyword.findViewById(R.id.img_back).performClick();
        androidx.recyclerview.widget.RecyclerView rows = restored.findViewById(R.id.recycler_search);
        // Scrolls so that the 區域 row is laid out, because rowOf searches only the child views
        // currently attached.
        rows.scrollToPosition(1);
        rowOf(rows, "區域").performClick();
        TestServer.await(() -> restored.getSupportFragmentManager().findFragmentByTag("dialog") instanceof SearchLocationFragment);
        SubActivity again = criteria.recreate().get();
        View area = ((SearchLocationFragment) again.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        // The restored area dialog still shows the county that was chosen.
        assertEquals("台北市", ((android.widget.TextView) area.findViewById(R.id.txt_location_county)).getText().toString());
    }

    /** The map's location bar opens the search criteria (SubActivity 4). */
    static SubActivity criteria(MainActivity main, MapFragment fragment) throws InterruptedException {
        // Opens the criteria screen from the map's location bar and asserts the BUNDLE_FRAG_TAG
        // value it was opened with.
        fragment.getView().findViewById(R.id.lay_location_bar).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(4, open.getIntExtra("BUNDLE_FRAG_TAG", 0));
        SubActivity sub = Robolectric.buildActivity(SubActivity.class, open).setup().get();
        // The criteria are ready once their rows list exists.
        TestServer.await(() -> sub.findViewById(R.id.recycler_search) != null);
        return sub;
    }

    /** The criteria's 關鍵字 dialog with the words typed. */
    static View keyword(SubActivity sub, String words) throws InterruptedException {
        // Only types the words; confirming is left to the caller, which may first check the
        // suggestions.
        rowOf(sub.findViewById(R.id.recycler_search), "關鍵字").performClick();
        TestServer.await(() -> sub.getSupportFragmentManager().findFragmentByTag("dialog") instanceof SearchKeywordFragment);
        View keyword = ((SearchKeywordFragment) sub.getSupportFragmentManager().findFragmentByTag("dialog")).getView();
        ((android.widget.EditText) keyword.findViewById(R.id.edit_keyword)).setText(words);
        return keyword;
    }

    /** The criteria row with the topic. */
    static View rowOf(androidx.recyclerview.widget.RecyclerView rows, String topic) {
        // Idling the main looper for 100 ms lets the RecyclerView lay out its rows before they are
        // searched.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // the next frame lays the rows out
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.widget.TextView t = rows.getChildAt(i).findViewById(R.id.txt_option_topic);
            // Matches the topic text exactly and returns the row's clickable layout, not the topic
            // label.
            if (t != null && topic.contentEquals(t.getText())) return rows.getChildAt(i).findViewById(R.id.lay_search_item);
        }
        // A row that is not laid out on screen is reported as missing too.
        throw new AssertionError("no row " + topic);
    }

    /**
     * A rectangle drawn round two of the three pins keeps only those two houses, which form one
     * cluster; a very small stroke shows an error toast instead.
     */
    @Test
    public void drawnAreaKeepsTheHousesInsideAndATooSmallDrawingSaysSo() throws Exception {
        MainActivity main = main();
        MapFragment fragment = openMap(main);
        GoogleMap map = googleMap(fragment);
        ClusterManager<CustomClusterItem> cm = clusters(fragment);
        TestServer.await(() -> hasMarkerAt(cm.getMarkerCollection().getMarkers(), 25.047, 121.518));
        // Screen points of two places are turned into a box 40 pixels wider on every side. For
        // example, a = (300, 400) and b = (306, 394) give l = 260, r = 346, t = 354 and btm = 440.
        Point a = map.getProjection().toScreenLocation(new LatLng(25.0481, 121.5170));
        Point b = map.getProjection().toScreenLocation(new LatLng(25.0483, 121.5172));
        int l = Math.min(a.x, b.x) - 40, r = Math.max(a.x, b.x) + 40, t = Math.min(a.y, b.y) - 40, btm = Math.max(a.y, b.y) + 40;

        fragment.getView().findViewById(R.id.btn_bottom_polygon).performClick();
        // The stroke goes round the box and ends one pixel below its start, closing the shape.
        stroke(main, mapView(fragment), new int[][]{{l, t}, {r, t}, {r, btm}, {l, btm}, {l, t + 1}});
        // 10101 and 10102 inside stay (a cluster of two), 10103 outside is gone
        TestServer.await(() -> cm.getAlgorithm().getItems().size() == 2 && cm.getMarkerCollection().getMarkers().isEmpty()
                && cm.getClusterMarkerCollection().getMarkers().size() == 1);

        // The polygon button is pressed twice more before the second drawing.
        fragment.getView().findViewById(R.id.btn_bottom_polygon).performClick();
        fragment.getView().findViewById(R.id.btn_bottom_polygon).performClick();
        // This stroke spans about 10 by 10 pixels, and the expected answer is the too-small toast.
        stroke(main, mapView(fragment), new int[][]{{100, 200}, {110, 205}, {105, 210}});
        assertEquals(main.getString(R.string.error_polygon_too_small), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /**
     * Tapping a pin that has a street view shows the street view icon, which opens the street view
     * page with the pin's coordinates.
     */
    @Test
    public void streetViewOfAPinOpensTheStreetViewPage() throws Exception {
        MainActivity main = main();
        MapFragment fragment = openMap(main);
        GoogleMap map = googleMap(fragment);
        ClusterManager<CustomClusterItem> cm = clusters(fragment);
        TestServer.await(() -> hasMarkerAt(cm.getMarkerCollection().getMarkers(), 25.047, 121.518));
        tap(main, map, mapView(fragment), new LatLng(25.047, 121.518)); // 10103, with a 720° view
        View street = fragment.getView().findViewById(R.id.img_street_view);
        // The icon appears only after the tapped pin's details are loaded, so the test waits for
        // it.
        TestServer.await(() -> street.getVisibility() == View.VISIBLE);
        street.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        // The page intent's fragment tag and its URL are checked; the URL's lat and lng query
        // parameters must match the tapped pin as strings.
        assertEquals(24, page.getIntExtra("BUNDLE_FRAG_TAG", 0));
        android.net.Uri url = android.net.Uri.parse(page.getStringExtra("BUNDLE_PARAMETER_STREET_URL"));
        assertEquals("25.047", url.getQueryParameter("lat"));
        assertEquals("121.518", url.getQueryParameter("lng"));
    }

    /**
     * The first view shows one cluster and one pin. The cluster opens its two-house list, and a
     * row opens its listing page. The my-location button then recentres the map on the device and
     * searches there.
     */
    @Test
    public void mapShowsListingsInViewAClusterOpensItsListARowItsListingAndMyLocationSearchesThere() throws Exception {
        // The location is set before the app starts, so the my-location button has a fix to use.
        locate(25.0302, 121.5349); // by listing 10001
        MainActivity main = main();
        MapFragment fragment = openMap(main);
        GoogleMap map = googleMap(fragment);
        ClusterManager<CustomClusterItem> cm = clusters(fragment);
        // in the first view (Taipei Main Station): 10101 and 10102 side by side make a cluster, 10103 a pin
        TestServer.await(() -> cm.getClusterMarkerCollection().getMarkers().size() == 1 && hasMarkerAt(cm.getMarkerCollection().getMarkers(), 25.047, 121.518));

        Marker cluster = cm.getClusterMarkerCollection().getMarkers().iterator().next();
        // The tap goes to the cluster marker's own position.
        tap(main, map, mapView(fragment), cluster.getPosition());
        ListView list = fragment.getView().findViewById(android.R.id.list);
        // The cluster's list holds its two houses.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent listing = shadowOf(main).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), listing.getComponent().getClassName());
        // The listing page opens in SubActivity with fragment tag 2, titled with the clicked row's
        // case name.
        assertEquals(2, listing.getIntExtra("BUNDLE_FRAG_TAG", 0));
        assertEquals(((ListObjects) list.getAdapter().getItem(0)).getCaseName(),
                listing.getStringExtra("BUNDLE_SUBACITVITY_TITLE"));

        fragment.getView().findViewById(R.id.float_my_location).performClick();
        // Both the camera target and a pin must reach the device's location, which shows a search
        // ran there.
        TestServer.await(() -> near(map.getCameraPosition().target, 25.0302, 121.5349) && hasMarkerAt(cm.getMarkerCollection().getMarkers(), 25.0302, 121.5349));
    }
}
