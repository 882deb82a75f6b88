package com.android.yungching.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.yungching.TestServer;
import com.android.yungching.activity.BuildingListActivity;
import com.android.yungching.activity.DetailInfoActivity;
import com.android.yungching.activity.PhotoGalleryActivity;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.activity.WebViewActivity;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import veldedex.housefun.R;

/** A listing opened as the map's list opens it: SubActivity tag 2 with the listing's PosDetail and name. */
@RunWith(RobolectricTestRunner.class)
public class DetailFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    static SubActivity open(String caseID, String caseName) throws InterruptedException {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_FRAG_TAG", 2);
        bundle.putSerializable("BUYLIST_COORDINATE", Utils.organizePosObj(RuntimeEnvironment.getApplication(), caseID, "", "", 2));
        bundle.putString("BUNDLE_SUBACITVITY_TITLE", caseName);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class).putExtras(bundle);
        SubActivity activity = Robolectric.buildActivity(SubActivity.class, intent).setup().get();
        // the full answer has come when the store's block shows
        TestServer.await(() -> activity.findViewById(R.id.lay_detail_shop_info).getVisibility() == View.VISIBLE);
        return activity;
    }

    static String text(SubActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Intent next(SubActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void listingOpensWithItsData() throws Exception {
        SubActivity activity = open("10001", "大安森林公園景觀三房");
        assertEquals("大安森林公園景觀三房", text(activity, R.id.txt_detail_case_name));
        assertTrue(text(activity, R.id.txt_detail_price).contains("3880"));
        assertEquals("A0001", text(activity, R.id.txt_detail_case_no));
        assertEquals("8/14", text(activity, R.id.txt_detail_floor));
        assertEquals("永慶房屋 大安森林公園店", text(activity, R.id.txt_detail_shop_info_3));
        // three photos, two of them AI-cleared: the original / AI-clear tabs show
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.view_pager_pics)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.lay_img_mode).getVisibility());
        // three highlights and the spacer after them
        assertEquals(4, ((LinearLayout) activity.findViewById(R.id.lin_highlight)).getChildCount());
        // the community's houses on sale, and recommendations of the same county
        TestServer.await(() -> activity.findViewById(R.id.lay_building_on_sale).getVisibility() == View.VISIBLE);
        assertTrue(text(activity, R.id.txt_detail_title_community_on_sale).contains("森林綠園"));
        RecyclerView recommend = activity.findViewById(R.id.recycler_detail_recommend);
        TestServer.await(() -> recommend.getAdapter().getItemCount() == 2);
    }

    @Test
    public void listingLeadsToItsPages() throws Exception {
        SubActivity activity = open("10001", "大安森林公園景觀三房");
        activity.findViewById(R.id.txt_building_on_sale_price).performClick();
        Intent community = next(activity);
        assertEquals(BuildingListActivity.class.getName(), community.getComponent().getClassName());
        assertEquals(20001, community.getIntExtra("BUNDLE_PARAMETER_BUILDING_LIST_ID", 0));

        activity.findViewById(R.id.txt_detail_house_info_more).performClick();
        assertEquals(DetailInfoActivity.class.getName(), next(activity).getComponent().getClassName());

        activity.findViewById(R.id.lay_relisting_button).performClick();
        Intent web = next(activity);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://map.example/trade/10001", web.getStringExtra("BUNDLE_WEB_URL"));

        ViewPager pager = activity.findViewById(R.id.view_pager_pics);
        long t = SystemClock.uptimeMillis();
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(PhotoGalleryActivity.class.getName(), next(activity).getComponent().getClassName());

        RecyclerView recommend = activity.findViewById(R.id.recycler_detail_recommend);
        TestServer.await(() -> recommend.getAdapter().getItemCount() == 2);
        recommend.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recommend.layout(0, 0, 1080, 600);
        recommend.getChildAt(0).performClick();
        Intent other = next(activity);
        assertEquals(2, other.getIntExtra("BUNDLE_FRAG_TAG", 0));
        assertEquals("5000002", ((PosDetail) other.getSerializableExtra("BUYLIST_COORDINATE")).getCaseSID());
    }
}
