/*
 * Robolectric tests that walk from a listing's detail screen into the screen of nearby deals,
 * against a TestServer started before each test. detail() opens SubActivity for the seed listing
 * and waits for its data. open() clicks through to HouseDealTradeActivity, checks the started
 * intent and waits for the deal list to fill. The tests read the title's count, open a deal's
 * history, tap the map, try subscribing logged out and logged in, and apply filters. call() turns
 * an asynchronous API call into a returned value, and the logged-in test passes a member token to
 * the app through shared preferences, clearing it afterwards.
 */
package com.android.yungching.mvvm.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import retrofit2.Call;

import com.android.yungching.TestServer;
import com.android.yungching.activity.EntryActivity;
import com.android.yungching.data.api.ResGeneric;
import com.android.yungching.data.api.member.objects.QuoteCondition;
import com.android.yungching.data.api.member.objects.SearchFollow;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.request.PosLogin;
import com.android.yungching.utils.CryptUtil;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import veldedex.housefun.R;

@RunWith(RobolectricTestRunner.class)
public class HouseDealTradeActivityTest {

    @Before
    public void setUp() throws Exception {
        // Started before every test, since each test waits on TestServer for its screens' data.
        TestServer.start();
    }

    /** The seed listing 10001 (CaseSID 5000001, a 大樓 in 台北市大安區) as the map's list opens it. */
    private static SubActivity detail() throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_FRAG_TAG", 2);
        bundle.putSerializable("BUYLIST_COORDINATE", Utils.organizePosObj(RuntimeEnvironment.getApplication(), "10001", "", "", 2));
        // setup() takes the activity through create, start and resume before returning it, so its
        // views exist; the listing's data still comes later, hence the wait below.
        SubActivity detail = Robolectric.buildActivity(SubActivity.class, new Intent(RuntimeEnvironment.getApplication(), SubActivity.class).putExtras(bundle)).setup().get();
        // the full answer has come when the store's name shows
        TestServer.await(() -> "A0001".equals(((TextView) detail.findViewById(R.id.txt_detail_case_no)).getText().toString())
                && ((TextView) detail.findViewById(R.id.txt_detail_shop_info_3)).length() > 0);
        return detail;
    }

    /** The listing's deals around. */
    private HouseDealTradeActivity open() throws InterruptedException {
        SubActivity detail = detail();
        // Robolectric records an activity start as an intent instead of launching it, so the next
        // screen is built by hand from that intent.
        detail.findViewById(R.id.lay_detail_more_trade).performClick();
        // getNextStartedActivity removes the next recorded intent from the shadow's queue and
        // gives null if none was started, in which case the next line fails.
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(HouseDealTradeActivity.class.getName(), intent.getComponent().getClassName());
        HouseDealTradeActivity activity = Robolectric.buildActivity(HouseDealTradeActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.trade_list);
        // The adapter may not be set yet, so the null check guards getItemCount.
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return activity;
    }

    /**
     * The screen's title_text holds the whole count line, such as 共 6 筆 同類型, which the tests
     * compare as one string.
     */
    private static String count(HouseDealTradeActivity activity) {
        return ((TextView) activity.findViewById(R.id.title_text)).getText().toString();
    }

    @Test
    public void listsTheDealsAroundAndOpensADealsHistory() throws Exception {
        HouseDealTradeActivity activity = open();
        // 大安區's existing 大樓 deals of the last 5 years, newest first: D1, D5, D6, D7, D12, D11
        assertEquals("共 6 筆 同類型", count(activity));
        RecyclerView list = activity.findViewById(R.id.trade_list);
        // measure(0, 0) passes UNSPECIFIED specs, and the 1080 by 10000 layout gives the list room
        // to lay out all six rows; findViewByPosition gives null for a row that is not laid out.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        // Position 4 is the fifth row: in the order D1, D5, D6, D7, D12, D11 that is D12, the deal
        // named 森林綠園.
        View d12 = list.getLayoutManager().findViewByPosition(4);
        assertEquals("森林綠園", ((TextView) d12.findViewById(R.id.title_text)).getText().toString());

        ((View) d12.findViewById(R.id.textView_label_history).getParent()).performClick();
        // The click is sent to the history label's parent view, and the deal screen records the
        // DealHistoryActivity intent just as the detail screen did.
        Intent history = shadowOf(activity).getNextStartedActivity();
        assertEquals(DealHistoryActivity.class.getName(), history.getComponent().getClassName());
        DealHistoryActivity historyActivity = Robolectric.buildActivity(DealHistoryActivity.class, history).setup().get();
        // The expected text is formatted from the same string resource with 2, so the check
        // follows the resource's wording and pins only the count of two sales.
        assertEquals(historyActivity.getString(R.string.history_total_count_label, 2),
                ((TextView) historyActivity.findViewById(R.id.txt_total_count)).getText().toString());

        // map mode: the deals around, clustered; a tap on 森林綠園's (at D1) lists its deals in the bottom sheet
        activity.findViewById(R.id.fab_second).performClick();
        SupportMapFragment mapFragment = (SupportMapFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        View mapView = mapFragment.getView();
        List<GoogleMap> map = new ArrayList<>();
        // getMapAsync delivers the map through a callback, so it is collected in a list that the
        // method reference fills and the awaited condition reads; an empty list means the map has
        // not been delivered yet.
        mapFragment.getMapAsync(map::add);
        TextView sheetCount = activity.findViewById(R.id.total_count_label);
        // The whole tap sits inside the awaited condition, so it is repeated on each check until
        // the bottom sheet shows 共 5 筆.
        TestServer.await(() -> {
            if (map.isEmpty()) return false;
            // The coordinate is projected to screen pixels through the live map, so the tap lands
            // on that place whatever the camera's zoom and centre.
            Point p = map.get(0).getProjection().toScreenLocation(new LatLng(25.0306, 121.5352));
            long t = SystemClock.uptimeMillis();
            // A down and an up at the same point, 50 ms apart, make a click on the map view; the
            // point is 5 pixels above the projected location.
            mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 5, 0));
            mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 5, 0));
            return "共 5 筆".equals(sheetCount.getText().toString());
        });
        activity.findViewById(R.id.fab_second).performClick();

        // subscribing the condition is a member's: logged out, it asks to log in
        activity.findViewById(R.id.button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(EntryActivity.class.getName(), login.getComponent().getClassName());
        // The request type is read with a default of 0, so a missing extra also fails the check.
        assertEquals(1803, login.getIntExtra("BUNDLE_REQUEST_TYPE", 0));
    }

    @Test
    public void theListingsLatestDealShowsItsPriceHistory() throws Exception {
        SubActivity detail = detail();
        // the area's newest 大樓 deal (D1) was sold twice
        assertEquals(View.VISIBLE, detail.findViewById(R.id.lay_deal_history).getVisibility());
        detail.findViewById(R.id.lay_deal_history).performClick();
        Intent history = shadowOf(detail).getNextStartedActivity();
        while (!DealHistoryActivity.class.getName().equals(history.getComponent().getClassName())) {
            history = shadowOf(detail).getNextStartedActivity(); // started activities are the application's: others may come first
        }
        DealHistoryActivity historyActivity = Robolectric.buildActivity(DealHistoryActivity.class, history).setup().get();
        assertEquals(historyActivity.getString(R.string.history_total_count_label, 2),
                ((TextView) historyActivity.findViewById(R.id.txt_total_count)).getText().toString());
    }

    /**
     * Blocks on a Retrofit call: the handler's onSuccess puts the payload into a list,
     * TestServer.await is given the check that the list has an entry, and the first entry is
     * returned. Only onSuccess fills the list, so for a call that never succeeds the outcome rests
     * on TestServer.await.
     */
    private static <T> T call(Call<ResGeneric<T>> call) throws InterruptedException {
        List<T> data = new ArrayList<>();
        call.enqueue(new ResponseHandler<T>(RuntimeEnvironment.getApplication(), null, false) {
            public void onSuccess(T t) {data.add(t);}

            public void onCompleted(boolean isSuccess, boolean canceled) {}
        });
        TestServer.await(() -> !data.isEmpty());
        return data.get(0);
    }

    @Test
    public void subscribingSavesTheAreasConditionForTheMember() throws Exception {
        PosLogin login = new PosLogin();
        login.setAccount("0923456789");
        // The password is encrypted with CryptUtil.encryptBlowFish, keyed with the same string
        // that is sent as the device uid.
        login.setPassword(CryptUtil.encryptBlowFish("robolectric-device", "house888"));
        login.setDeviceUid("robolectric-device");
        login.setOSType(1);
        String token = call(DataProvider.getInstance().getServerAPI().loginV2(login)).getMemberToken();
        // The token is stored before open(), so the screens opened afterwards find a member; the
        // finally block puts back an empty token even when an assertion fails.
        Utils.updateSharedPreference(RuntimeEnvironment.getApplication(), "PREF_KEY_MEMBER_TOKEN", token);
        try {
            HouseDealTradeActivity activity = open();
            activity.findViewById(R.id.button).performClick();
            // The subscription is checked through the server: each check asks
            // followSearchConditionList for the member's saved conditions and passes once one has
            // district 大安區 and road 新生南路二段; entries without a QuoteCondition are skipped.
            TestServer.await(() -> {
                try {
                    for (SearchFollow f : call(DataProvider.getInstance().getServerAPI().followSearchConditionList("List", token,
                            "robolectric-device", 1, Collections.singletonList(4), true)).getObjects()) {
                        QuoteCondition c = f.getQuoteCondition();
                        if (c != null && "大安區".equals(c.getDistrict()) && "新生南路二段".equals(c.getRoadName())) return true;
                    }
                    return false;
                } catch (InterruptedException e) {
                    // The lambda cannot throw the checked InterruptedException from call(), so it
                    // is wrapped in an AssertionError, which fails the test.
                    throw new AssertionError(e);
                }
            });
        } finally {
            Utils.updateSharedPreference(RuntimeEnvironment.getApplication(), "PREF_KEY_MEMBER_TOKEN", "");
        }
    }

    @Test
    public void filterNarrowsByPeriodHouseTypeAndCaseType() throws Exception {
        HouseDealTradeActivity activity = open();
        // Each row names the period, house-type and case-type radio buttons by their id names,
        // then the title expected after applying them.
        String[][] filters = {
                // one year: D11 (111/09) drops out
                {"radio_period_1", "radio_house_type_exist", "radio_familiar_case_type", "共 5 筆 同類型"},
                // existing and pre-sale: the three pre-sale deals join
                {"radio_period_1", "radio_house_type_un_limit", "radio_familiar_case_type", "共 8 筆 同類型"},
                // pre-sale only
                {"radio_period_5", "radio_house_type_pre_sold", "radio_familiar_case_type", "共 3 筆 同類型"},
                // other types than the listing's: the 公寓 D10
                {"radio_period_5", "radio_house_type_exist", "radio_other_type", "共 1 筆 其他"},
        };
        // the map mode's filter button
        activity.findViewById(R.id.fab_second).performClick();
        for (String[] filter : filters) {
            activity.findViewById(R.id.fab_first).performClick();
            // getRootView climbs from lay_options to the top of the sheet, so the radio buttons
            // and the apply card can be found wherever they sit in it.
            View sheet = ShadowDialog.getLatestDialog().findViewById(R.id.lay_options).getRootView();
            // All three groups are set on every row, so each expected count stands on its own: row
            // one's 5 plus the three pre-sale deals gives row two's 8. Id names become ids at run
            // time through getIdentifier.
            for (int i = 0; i < 3; i++) {
                ((RadioButton) sheet.findViewById(activity.getResources().getIdentifier(filter[i], "id", activity.getPackageName()))).setChecked(true);
            }
            sheet.findViewById(R.id.card_view).performClick();
            TestServer.await(() -> filter[3].equals(count(activity)));
        }
    }
}
