package com.android.yungching.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.android.yungching.TestServer;
import com.android.yungching.activity.EntryActivity;
import com.android.yungching.activity.BuildingListActivity;
import com.android.yungching.activity.MainActivity;
import com.android.yungching.data.api.building.request.PosBuildingDetail;
import com.android.yungching.data.api.wapi.request.PosDealMarket;
import com.android.yungching.data.api.wapi.request.PosSearchBuy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import veldedex.housefun.R;

/** The member centre's jobs from MainActivity's side menu, for seed member 1014 (whose follows and notifications no other test changes). */
@RunWith(RobolectricTestRunner.class)
public class MemberCentreTest {

    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        Intent login = new Intent(RuntimeEnvironment.getApplication(), EntryActivity.class).putExtra("LOGIN", "LOGIN_FROM_FRAGMENT");
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, login).setup().get();
        TestServer.await(() -> entry.findViewById(R.id.edt_pwd) != null);
        ((EditText) entry.findViewById(R.id.edt_phone_email)).setText("0914141414");
        ((EditText) entry.findViewById(R.id.edt_pwd)).setText("follow14");
        entry.findViewById(R.id.txt_login_confirm).performClick();
        TestServer.await(entry::isFinishing);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private <T> T open(int menuItem, Class<T> screen) throws InterruptedException {
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.menu_frame) != null
                && main.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView() != null);
        Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        main.getSupportFragmentManager().findFragmentById(R.id.menu_frame).getView().findViewById(menuItem).performClick();
        TestServer.await(() -> screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.content_frame))
                && main.getSupportFragmentManager().findFragmentById(R.id.content_frame) != before);
        return screen.cast(main.getSupportFragmentManager().findFragmentById(R.id.content_frame));
    }

    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }

    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        for (int i = 0; i < list.getChildCount(); i++) out.add(String.join("|", texts(list.getChildAt(i), new ArrayList<>())));
        return out;
    }

    @Test
    public void followedHouses() throws Exception {
        HouseFollowFragment screen = open(R.id.lay_house_follow, HouseFollowFragment.class);
        ListView list = screen.getView().findViewById(android.R.id.list);
        TestServer.await(() -> rows(list).size() == 3);
        assertTrue(rows(list).get(0).startsWith("中山捷運公寓|台北市中山區南京東路一段|1,680萬|"));
        assertTrue(rows(list).get(1).startsWith("大安區已下架三房|"));

        // memo: stored, and shown again when the list is asked for anew
        list.getChildAt(0).findViewById(R.id.lay_house_follow_memo).performClick();
        MemoDialogFragment memo = await(MemoDialogFragment.class);
        ((EditText) memo.getDialog().findViewById(R.id.edittext_moemo_content)).setText("週末看屋");
        memo.getDialog().findViewById(R.id.lay_memo_confirm).performClick();
        TestServer.await(() -> rows(list).get(0).contains("週末看屋"));
        screen.startRequestData();
        TestServer.await(() -> rows(list).get(0).contains("週末看屋") && screen.getView().findViewById(R.id.smprogressbar).getVisibility() == View.GONE);

        // a house on sale opens its listing, one off the market the off-market page
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(2, shadowOf(main).getNextStartedActivity().getIntExtra("BUNDLE_FRAG_TAG", 0));
        list.performItemClick(list.getChildAt(1), 1, 0);
        assertEquals(18, shadowOf(main).getNextStartedActivity().getIntExtra("BUNDLE_FRAG_TAG", 0));

        // delete on long press, confirmed
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        TestServer.await(() -> rows(list).size() == 2);
        open(R.id.lay_building_follow, BuildingFollowFragment.class);
        ListView again = open(R.id.lay_house_follow, HouseFollowFragment.class).getView().findViewById(android.R.id.list);
        TestServer.await(() -> rows(again).size() == 2);
        assertTrue(rows(again).get(0).startsWith("中山捷運公寓|"));
    }

    @Test
    public void followedCommunities() throws Exception {
        BuildingFollowFragment screen = open(R.id.lay_building_follow, BuildingFollowFragment.class);
        ListView list = screen.getView().findViewById(android.R.id.list);
        TestServer.await(() -> rows(list).size() == 2);
        assertTrue(rows(list).get(0), rows(list).get(0).matches("森林綠園\\|.*88.6萬/坪.*113/05.*近公園.*"));

        list.getChildAt(0).findViewById(R.id.lay_building_follow_memo).performClick();
        MemoDialogFragment memo = await(MemoDialogFragment.class);
        ((EditText) memo.getDialog().findViewById(R.id.edittext_moemo_content)).setText("有車位");
        memo.getDialog().findViewById(R.id.lay_memo_confirm).performClick();
        TestServer.await(() -> rows(list).get(0).contains("有車位"));

        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent community = shadowOf(main).getNextStartedActivity();
        assertEquals(26, community.getIntExtra("BUNDLE_FRAG_TAG", 0));
        assertEquals(20001, ((PosBuildingDetail) community.getSerializableExtra("BUNDLE_BUILDING_DETAIL")).getCommunityID());

        open(R.id.lay_house_follow, HouseFollowFragment.class);
        ListView again = open(R.id.lay_building_follow, BuildingFollowFragment.class).getView().findViewById(android.R.id.list);
        TestServer.await(() -> rows(again).size() == 2 && rows(again).get(0).contains("有車位"));
        again.getOnItemLongClickListener().onItemLongClick(again, again.getChildAt(0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        TestServer.await(() -> rows(again).isEmpty());
    }

    @Test
    public void savedSearches() throws Exception {
        SearchFollowFragment screen = open(R.id.lay_search_follow, SearchFollowFragment.class);
        ListView list = screen.getView().findViewById(android.R.id.list);
        TestServer.await(() -> rows(list).size() == 3);
        assertTrue(rows(list).get(0).startsWith("台北市 大安區|1000-4000萬|"));
        assertTrue(rows(list).get(1).startsWith("新北市 板橋區 縣民大道二段|成交行情|"));

        list.getChildAt(0).findViewById(R.id.lay_search_follow_memo).performClick();
        MemoDialogFragment memo = await(MemoDialogFragment.class);
        ((EditText) memo.getDialog().findViewById(R.id.edittext_moemo_content)).setText("學區");
        memo.getDialog().findViewById(R.id.lay_memo_confirm).performClick();
        TestServer.await(() -> rows(list).get(0).contains("學區"));

        // a house condition opens its matches (SubObjectListFragment, 1418), a deal condition its deals (3007)
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent houses = shadowOf(main).getNextStartedActivity();
        assertEquals(1, houses.getIntExtra("BUNDLE_FRAG_TAG", 0));
        assertEquals(1418, houses.getIntExtra("BUNDLE_REQUEST_TYPE", 0));
        assertEquals("301", ((PosSearchBuy) houses.getSerializableExtra("BUNDLE_HOUSE_PAIRING")).getSearchSID());
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent deals = shadowOf(main).getNextStartedActivity();
        assertEquals(BuildingListActivity.class.getName(), deals.getComponent().getClassName());
        assertEquals(3007, deals.getIntExtra("BUNDLE_PARAMETER_BUILDING_LIST_TYPE", 0));
        assertEquals("縣民大道二段", ((PosDealMarket) deals.getSerializableExtra("BUNDLE_SEARCH_DEAL")).getRoadName());

        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_ok).performClick();
        TestServer.await(() -> rows(list).size() == 2);
        open(R.id.lay_house_follow, HouseFollowFragment.class);
        ListView again = open(R.id.lay_search_follow, SearchFollowFragment.class).getView().findViewById(android.R.id.list);
        TestServer.await(() -> rows(again).size() == 2 && rows(again).get(0).contains("學區"));
    }

    private <T> T await(Class<T> dialog) throws InterruptedException {
        TestServer.await(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) if (dialog.isInstance(f) && ((DialogFragment) f).getDialog() != null) return true;
            return false;
        });
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (dialog.isInstance(f)) return dialog.cast(f);
        return null;
    }
}
