/*
 * Checks Utils.getMapPosBuilding when a building search is saved and
 * PREF_KEY_LOCATION_N_AREA_BUILDING is true: the first call answers with search mode 12 and the
 * saved county and district, and the next call answers with mode 2.
 */
package com.android.yungching.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.android.yungching.data.api.building.request.PosBuildingSearch;
import com.android.yungching.data.api.wapi.objects.SearchObject;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void buildingMapAfterAreaSearchAsksForThatAreaOnce() {
        Application app = RuntimeEnvironment.getApplication();
        SearchObject search = new SearchObject();
        search.setCounty("新北市");
        search.setDistrict("板橋區");
        // what SearchPageFragment saves for a community (building) search
        Utils.updateSharedPreference(app, "SEARCH_BUILDING_NO_BASE64_V2", new Gson().toJson(search));
        Utils.updateSharedPreference(app, "PREF_KEY_LOCATION_N_AREA_BUILDING", true);

        // Both calls get the same centre, so the change to mode 2 comes from state the first call
        // leaves, not from the position.
        LatLng centre = new LatLng(25.01, 121.46);
        PosBuildingSearch first = Utils.getMapPosBuilding(app, centre);
        assertEquals(12, first.getSearchMode());
        assertEquals("新北市", first.getCounty());
        assertEquals("板橋區", first.getDistrict());
        // later map moves search around the map centre
        assertEquals(2, Utils.getMapPosBuilding(app, centre).getSearchMode());
    }
}
