/*
 * Shows the details of a house or a building as a vertical stack of title and value text views,
 * chosen by a type extra and by the class of the serialized info extra. onCreate sets the toolbar
 * title and picks the branch. The building branch and showHouseInfo pair titles from string arrays
 * with values by index, and every pair goes through addSection, which skips empty values. Parking
 * spaces, when present, go into a separate list.
 */
package com.android.yungching.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.adapter.ParkingListAdapter;
import com.android.yungching.data.api.building.objects.BuildingIntro;
import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.data.api.wapi.objects.detail.HouseInfo;
import com.android.yungching.data.api.wapi.objects.detail.Parkings;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * House info (type 0), house description (type 1) or building intro (type 2) of BUNDLE_PARAMETER_HOUSE_INFO,
 * shown as titled paragraphs.
 */
public class DetailInfoActivity extends BaseActivity {
    private LinearLayout mContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_info);
        mContent = findViewById(R.id.lay_detail_info_content);

        int type = getIntent().getIntExtra("BUNDLE_PARAMETER_HOUSE_INFO_TYPE", 0);
        Object info = getIntent().getSerializableExtra("BUNDLE_PARAMETER_HOUSE_INFO");
        int[] titles = {R.string.detail_info_title_house, R.string.detail_info_title_desc, R.string.detail_info_title_building};

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) toolbar.findViewById(R.id.txt_toolbar_title)).setText(titles[Math.max(0, Math.min(type, 2))]);

        // A building intro is shown only for type 2. Any other type, or type 2 with a
        // DetailObjects, falls through to the house branches below.
        if (type == 2 && info instanceof BuildingIntro) {
            BuildingIntro intro = (BuildingIntro) info;
            List<String> names = intro.getTtiles(getResources().getStringArray(R.array.detail_info_building_titles));
            List<String> values = intro.getValues();
            // Stops at the shorter of the title and value lists, so extra entries on either side
            // are dropped.
            for (int i = 0; i < names.size() && i < values.size(); i++) {
                addSection(names.get(i), values.get(i));
            }
        } else if (info instanceof DetailObjects) {
            DetailObjects detail = (DetailObjects) info;
            if (type == 1) {
                // Highlights are joined one per line and shown above the case feature.
                if (detail.getHighlights() != null) {
                    addSection(getString(R.string.detail_info_highlights), TextUtils.join("\n", detail.getHighlights()));
                }
                addSection(getString(R.string.detail_info_feature), detail.getCaseFeature());
            } else if (detail.getHouseInfo() != null) {
                // Brand type defaults to 0 when there is no shop info.
                showHouseInfo(detail.getHouseInfo(), detail.getShopInfo() != null ? detail.getShopInfo().getBrandType() : 0);
            }
        }
    }

    private void showHouseInfo(HouseInfo house, int brandType) {
        String[] names = getResources().getStringArray(R.array.detail_info_house_titles);
        // These values follow the order of the title array. The loop pairs them by index, so
        // changing one list needs the same change to the other.
        String[] values = {house.getType(), house.getPurpose(), house.getAge(), house.getFloor(), house.getLayOut(),
                house.getAddLayOut(), house.getDirection(), house.getParkingSpace(), house.getParkingExpense(),
                house.getBarrierFree(), house.getFeature()};
        for (int i = 0; i < names.length && i < values.length; i++) {
            addSection(names[i], values[i]);
        }
        if (house.getParkings() != null && !house.getParkings().isEmpty()) {
            List<String> parkings = new ArrayList<>();
            for (Parkings p : house.getParkings()) {
                List<String> parts = new ArrayList<>();
                // Joins the non-empty parking fields with spaces. A parking with number 12, a
                // blank type and space 3 becomes "12 3".
                for (String s : new String[]{p.getParkingNo(), p.getParkingType(), p.getParkingSpace(), p.getParkingExpense()}) {
                    if (!TextUtils.isEmpty(s)) parts.add(s);
                }
                parkings.add(TextUtils.join(" ", parts));
            }
            RecyclerView recycler = findViewById(R.id.recycler_detail_parking);
            // The parking list stays hidden unless at least one parking exists.
            recycler.setVisibility(View.VISIBLE);
            recycler.setLayoutManager(new LinearLayoutManager(this));
            recycler.setAdapter(new ParkingListAdapter(this, parkings, brandType));
        }
    }

    private void addSection(String title, String value) {
        // An empty or null value drops the whole section, title included.
        if (TextUtils.isEmpty(value)) return;
        TextView txtTitle = new TextView(this);
        txtTitle.setText(title);
        // Text sizes are in sp. The padding is in pixels and separates the sections.
        txtTitle.setTextSize(13);
        txtTitle.setPadding(0, 24, 0, 4);
        TextView txtValue = new TextView(this);
        txtValue.setText(value);
        txtValue.setTextSize(16);
        mContent.addView(txtTitle);
        mContent.addView(txtValue);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
