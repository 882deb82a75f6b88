/*
 * Checks the price-trend screen and the screens it leads to, against the seed data served after
 * TestServer.start in setUp. open() follows the real path: it opens listing 10001 in SubActivity
 * as the map list would, waits for the case number, taps the trend button, and builds
 * TrendActivity from the started Intent. It then waits for both the chart and the room tabs.
 * recycler() and row() find the first RecyclerView under a screen's content and force a layout so
 * that the wanted row exists. Expected figures are traced from the seed deals noted inline.
 */
package com.android.yungching.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.TestServer;
import com.android.yungching.mvvm.view.PresaleBuildingDealTradeActivity;
import com.android.yungching.mvvm.view.PresaleBuildingTradeInfoNearActivity;
import com.android.yungching.mvvm.view.activity.DealHistoryActivity;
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
import org.robolectric.shadows.ShadowDialog;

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
        // Fragment tag 2, together with BUYLIST_COORDINATE built by Utils.organizePosObj, opens
        // the listing's detail as the map's list does.
        bundle.putInt("BUNDLE_FRAG_TAG", 2);
        bundle.putSerializable("BUYLIST_COORDINATE", Utils.organizePosObj(RuntimeEnvironment.getApplication(), "10001", "", "", 2));
        SubActivity detail = Robolectric.buildActivity(SubActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubActivity.class).putExtras(bundle)).setup().get();
        // The case number A0001 only appears once the detail answer is bound, so the trend button
        // is not clicked before then.
        TestServer.await(() -> "A0001".equals(((TextView) detail.findViewById(R.id.txt_detail_case_no)).getText().toString()));
        detail.findViewById(R.id.button_trend).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The component is checked before the activity is built, so a wrong target fails here and
        // not later.
        assertEquals(TrendActivity.class.getName(), intent.getComponent().getClassName());
        TrendActivity activity = Robolectric.buildActivity(TrendActivity.class, intent).setup().get();
        LineChart chart = activity.findViewById(R.id.chart_trend);
        // The chart data and the room tabs are both filled from the trend answer, so the wait
        // covers both.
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
        // 大安區's deals by rooms: 2房 (D6, D11, P9001), 3房 (D1, D5, D10, D12, P9002, P9003), 4房 (D7)
        TabLayout rooms = activity.findViewById(R.id.tab_structure);
        assertEquals("2房", rooms.getTabAt(0).getText());
        // With the 2房 tab selected first, the average 94.0 and the count of 3 come from D6, D11
        // and P9001.
        assertEquals("94.0", text(activity, R.id.textView_average_unit_price));
        assertEquals("3", text(activity, R.id.textView_deal_count));
        // the latest month is selected: 113/05, the community's 88.6 and the district's 大樓 (88.6, 121.0)
        assertEquals("88.6", text(activity, R.id.textView_community_unit_price));
        // 104.8 is the mean of the district's 大樓 prices for the month: (88.6 + 121.0) / 2 = 209.6
        // / 2.
        assertEquals("104.8", text(activity, R.id.textView_around_unit_price));
        assertEquals("大樓", text(activity, R.id.textView_type));

        activity.findViewById(R.id.textView_label).performClick();
        Intent community = shadowOf(activity).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), community.getComponent().getClassName());
        // Tag 26 is the community detail; the community map test expects the same tag.
        assertEquals(26, community.getIntExtra("BUNDLE_FRAG_TAG", 0));
        shadowOf(activity).clickMenuItem(R.id.menu_map_deal_info);
        // The info menu opens description 2010, the id DealSourceDescriptionActivityTest checks
        // renders the deal-count description.
        assertEquals(2010, shadowOf(activity).getNextStartedActivity().getIntExtra("BUNDLE_PARAMETER_DESCRIPTION_ID", 0));
        // asking an agent about the trend: logged out, it asks to log in
        activity.findViewById(R.id.btn_im_ask_deal).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        // After OK on the login prompt, the started screen carries request type 1427.
        assertEquals(1427, shadowOf(activity).getNextStartedActivity().getIntExtra("BUNDLE_REQUEST_TYPE", 0));

        activity.findViewById(R.id.button_around_deal_price).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HouseDealTradeActivity.class.getName(), next.getComponent().getClassName());
        // The nearby deals screen receives the listing's CaseSID 5000001.
        assertEquals("5000001", next.getStringExtra("BUNDLE_PARAMETER_CASE_SID"));
    }

    /**
     * Depth-first search in child order: it returns the view itself if it is a RecyclerView,
     * otherwise the first one found below it, or null.
     */
    private static RecyclerView recycler(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = recycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View row(Activity activity, int position) throws InterruptedException {
        RecyclerView list = recycler(activity.findViewById(android.R.id.content));
        // The adapter must hold more than position items before the row can be bound.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Robolectric does not lay out views here, so the list is measured and laid out into a
        // 1080 by 10000 area. This lets the layout manager bind rows down to position; without it,
        // findViewByPosition finds nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        // Returns null if the row falls outside the laid-out area.
        return list.getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void presaleBuildingsNearbyLeadToTheirDealsAndHistory() throws Exception {
        TrendActivity trend = open();
        trend.findViewById(R.id.button_presale_building_trade_info_near).performClick();
        PresaleBuildingTradeInfoNearActivity near = Robolectric.buildActivity(PresaleBuildingTradeInfoNearActivity.class,
                shadowOf(trend).getNextStartedActivity()).setup().get();
        // 大安區's pre-sale buildings, nearest first: 新生御璽 (1 deal), 大安學府 (2 deals)
        assertEquals("新生御璽", ((TextView) row(near, 0).findViewById(R.id.text_building_name)).getText().toString());
        // Row 1 is 大安學府, the second-nearest building, with its 2 deals.
        View building = row(near, 1);
        assertEquals("2", ((TextView) building.findViewById(R.id.text_deal_count)).getText().toString());
        building.findViewById(R.id.button_action).performClick();

        PresaleBuildingDealTradeActivity deals = Robolectric.buildActivity(PresaleBuildingDealTradeActivity.class,
                shadowOf(near).getNextStartedActivity()).setup().get();
        // The deals screen is titled with the building it was opened for.
        assertEquals("大安學府", deals.getSupportActionBar().getTitle());
        // newest first: P9002 (113/05), P9001 (113/01, with its photo and history)
        View p9001 = row(deals, 1);
        // The middle area of P9001's row opens its photos.
        p9001.findViewById(R.id.middle_layout).performClick();
        assertEquals(PhotoGalleryActivity.class.getName(), shadowOf(deals).getNextStartedActivity().getComponent().getClassName());
        ((View) p9001.findViewById(R.id.textView_label_history).getParent()).performClick();
        DealHistoryActivity history = Robolectric.buildActivity(DealHistoryActivity.class, shadowOf(deals).getNextStartedActivity()).setup().get();
        // P9001 has one history entry.
        assertEquals(history.getString(R.string.history_total_count_label, 1),
                ((TextView) history.findViewById(R.id.txt_total_count)).getText().toString());
        shadowOf(deals).clickMenuItem(R.id.menu_deal_info);
        // The pre-sale deals screen points to description 2011, not the 2010 used by the trend
        // screen.
        assertEquals(2011, shadowOf(deals).getNextStartedActivity().getIntExtra("BUNDLE_PARAMETER_DESCRIPTION_ID", 0));
    }

    @Test
    public void periodTabsSwitchBetweenMonthlyAndYearlySeries() throws Exception {
        TrendActivity activity = open();
        LineChart chart = activity.findViewById(R.id.chart_trend);
        TabLayout period = activity.findViewById(R.id.tab_trend);

        period.getTabAt(TrendActivity.CHART_TYPE_YEARLY).select();
        // yearly: 113's community average (88.6, 85.2) is selected
        TestServer.await(() -> "86.9".equals(text(activity, R.id.textView_community_unit_price)));
        // The yearly series ends at x = 5 and the monthly one at x = 11, so the chart data itself
        // changes, not only the labels.
        assertEquals(5f, chart.getData().getXMax(), 0f);

        period.getTabAt(TrendActivity.CHART_TYPE_MONTHLY).select();
        // the monthly series is kept from the first answer
        assertEquals("88.6", text(activity, R.id.textView_community_unit_price));
        // Asserted right after select with no await, which holds only because nothing new is
        // fetched.
        assertEquals(11f, chart.getData().getXMax(), 0f);
    }
}
