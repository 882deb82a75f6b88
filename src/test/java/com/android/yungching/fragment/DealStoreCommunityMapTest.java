/*
 * Opens MainActivity and waits for HomeFragment. Each test then uses one menu item to switch to
 * MapFragment in a map mode and gets the GoogleMap and its cluster manager. It waits for a pin at
 * a known coordinate, taps it through MapSearchTest.tap, and reads the one-row list the tap fills.
 * DealStoreCommunityTest.open starts MainActivity, and its closeOpened runs after each test.
 * nextStarted waits for an Intent, because some taps start their activity only after further
 * looper work.
 */
package com.android.yungching.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.android.yungching.TestServer;
import com.android.yungching.activity.DealSourceDescriptionActivity;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.maps.CustomClusterItem;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.ClusterManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import veldedex.housefun.R;

/** Deal prices, stores and communities on the map (MainActivity's menu, map mode), against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DealStoreCommunityMapTest {

    private MainActivity main;

    @After
    public void tearDown() {
        DealStoreCommunityTest.closeOpened();
    }

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        main = DealStoreCommunityTest.open(MainActivity.class, new Intent());
        // The menu fragment is used only once the home content is in place.
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof HomeFragment);
    }

    /** Opens the menu item on the map (its first view is Taipei Main Station) and taps the pin at the point; returns the list it shows. */
    private ListView openMapAndTapPin(int menuItem, double lat, double lng) throws Exception {
        MenuFragment menu = (MenuFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_frame);
        menu.getView().findViewById(menuItem).performClick();
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof MapFragment);
        MapFragment fragment = (MapFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        List<GoogleMap> maps = new ArrayList<>();
        // The map fragment is added as a child asynchronously, so it is awaited before
        // getMapAsync.
        TestServer.await(() -> fragment.getChildFragmentManager().findFragmentById(R.id.frame_map) != null);
        ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.frame_map)).getMapAsync(maps::add);
        // The map arrives through the getMapAsync callback, and markers only after the data loads,
        // so all three are awaited together.
        TestServer.await(() -> !maps.isEmpty() && MapFragment.getClusterManager(fragment) != null
                && pinAt(MapFragment.getClusterManager(fragment), lat, lng) != null);
        // Looked up again because the await's lambda cannot hand back the pin it found.
        Marker pin = pinAt(MapFragment.getClusterManager(fragment), lat, lng);
        View mapView = fragment.getChildFragmentManager().findFragmentById(R.id.frame_map).getView();
        // The pin's position is turned into a tap on the map view.
        MapSearchTest.tap(main, maps.get(0), mapView, pin.getPosition());
        ListView list = fragment.getView().findViewById(android.R.id.list);
        // A tap on a single pin lists exactly one row.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Drains every Intent started earlier, so nextStarted only sees what the test's own taps
        // start.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the map started before (the location settings)
        }
        return list;
    }

    @SuppressWarnings("unchecked")
    private static Marker pinAt(ClusterManager<?> clusters, double lat, double lng) {
        for (Marker m : ((ClusterManager<CustomClusterItem>) clusters).getMarkerCollection().getMarkers()) {
            LatLng at = m.getPosition();
            // A tolerance of 1e-6 degrees matches the pin despite floating-point rounding of the
            // coordinates.
            if (Math.abs(at.latitude - lat) < 1e-6 && Math.abs(at.longitude - lng) < 1e-6) return m;
        }
        return null;
    }

    private Intent nextStarted() throws InterruptedException {
        // peek is used inside the wait so that polling does not consume the Intent.
        TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void dealMapShowsTheDealsInViewAPinItsDealAndTheSources() throws Exception {
        ListView list = openMapAndTapPin(R.id.lay_deal_market, 25.0470, 121.5165);
        // The row's texts, joined with "|", begin with the deal month and the address.
        assertTrue(DealStoreCommunityTest.texts(list.getAdapter().getView(0, null, list)).startsWith("113年05月|台北市中正區忠孝西路一段"));

        shadowOf(main).clickMenuItem(R.id.menu_map_deal_info);
        Intent info = nextStarted();
        assertEquals(DealSourceDescriptionActivity.class.getName(), info.getComponent().getClassName());
        // In the deal map mode the info menu points to description 2011.
        assertEquals(2011, info.getIntExtra("BUNDLE_PARAMETER_DESCRIPTION_ID", 0));
    }

    @Test
    public void storeMapShowsAStorePinAndItsListings() throws Exception {
        ListView list = openMapAndTapPin(R.id.lay_yungching_stores, 25.0466, 121.5180);
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(DealStoreCommunityTest.texts(row).contains("永慶房屋 台北車站店"));
        row.findViewById(R.id.lin_store_product).performClick();
        // The store's listings open in SubActivity with fragment tag 7.
        assertEquals(7, nextStarted().getIntExtra("BUNDLE_FRAG_TAG", 0));
    }

    @Test
    public void communityMapShowsACommunityPinThatOpensItsDetail() throws Exception {
        ListView list = openMapAndTapPin(R.id.lay_building, 25.0473, 121.5162);
        assertTrue(DealStoreCommunityTest.texts(list.getAdapter().getView(0, null, list)).contains("站前華廈"));
        // The row view is passed to performItemClick so the list's item-click handler runs for row
        // 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = nextStarted();
        // The community opens in SubActivity with tag 26, the same community detail the trend
        // screen's label opens.
        assertEquals(26, detail.getIntExtra("BUNDLE_FRAG_TAG", 0));
    }
}
