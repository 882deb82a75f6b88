package com.android.yungching.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.android.yungching.TestServer;
import com.android.yungching.mvvm.view.activity.HouseDealTradeActivity;
import com.android.yungching.utils.Utils;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import veldedex.housefun.R;

@RunWith(RobolectricTestRunner.class)
public class TrendActivityTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    /** The seed listing 10001 (CaseSID 5000001, community 20001) as the map's list opens it, then its trend button. */
    private TrendActivity open() throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_FRAG_TAG", 2);
        bundle.putSerializable("BUYLIST_COORDINATE", Utils.organizePosObj(RuntimeEnvironment.getApplication(), "10001", "", "", 2));
        SubActivity detail = Robolectric.buildActivity(SubActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubActivity.class).putExtras(bundle)).setup().get();
        TestServer.await(() -> "A0001".equals(((TextView) detail.findViewById(R.id.txt_detail_case_no)).getText().toString()));
        detail.findViewById(R.id.button_trend).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(TrendActivity.class.getName(), intent.getComponent().getClassName());
        TrendActivity activity = Robolectric.buildActivity(TrendActivity.class, intent).setup().get();
        LineChart chart = activity.findViewById(R.id.chart_trend);
        TestServer.await(() -> !chart.isEmpty() && ((TabLayout) activity.findViewById(R.id.tab_structure)).getTabCount() > 0);
        return activity;
    }

    private static String text(TrendActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCommunityPatternsAndChartAndLeadsToTheDealsAround() throws Exception {
        TrendActivity activity = open();
        assertEquals("森林綠園", text(activity, R.id.textView_label));
        // 大安區's deals by rooms: 2房 (D6, D7, P9001), 3房 (D1, D5, D8, P9002, P9003)
        TabLayout rooms = activity.findViewById(R.id.tab_structure);
        assertEquals("2房", rooms.getTabAt(0).getText());
        assertEquals("87.0", text(activity, R.id.textView_average_unit_price));
        assertEquals("3", text(activity, R.id.textView_deal_count));
        // the latest month is selected: 113/05, the community's 88.6 and the district's 大樓 (88.6, 121.0)
        assertEquals("88.6", text(activity, R.id.textView_community_unit_price));
        assertEquals("104.8", text(activity, R.id.textView_around_unit_price));
        assertEquals("大樓", text(activity, R.id.textView_type));

        activity.findViewById(R.id.button_around_deal_price).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HouseDealTradeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("5000001", next.getStringExtra("BUNDLE_PARAMETER_CASE_SID"));
    }

    @Test
    public void periodTabsSwitchBetweenMonthlyAndYearlySeries() throws Exception {
        TrendActivity activity = open();
        LineChart chart = activity.findViewById(R.id.chart_trend);
        TabLayout period = activity.findViewById(R.id.tab_trend);

        period.getTabAt(TrendActivity.CHART_TYPE_YEARLY).select();
        // yearly: 113's community average (88.6, 90.1) is selected
        TestServer.await(() -> "89.4".equals(text(activity, R.id.textView_community_unit_price)));
        assertEquals(5f, chart.getData().getXMax(), 0f);

        period.getTabAt(TrendActivity.CHART_TYPE_MONTHLY).select();
        // the monthly series is kept from the first answer
        assertEquals("88.6", text(activity, R.id.textView_community_unit_price));
        assertEquals(11f, chart.getData().getXMax(), 0f);
    }
}
