package com.android.yungching.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.yungching.TestServer;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import veldedex.housefun.R;

/** A listing opened as the map's list opens it: SubActivity tag 2 with the listing's PosDetail and name. */
@RunWith(RobolectricTestRunner.class)
public class DetailFragmentTest {

    @Before
    public void setUp() throws Exception {
        TestServer.start();
    }

    private SubActivity open(String caseID, String caseName) {
        Bundle bundle = new Bundle();
        bundle.putInt("BUNDLE_FRAG_TAG", 2);
        bundle.putSerializable("BUYLIST_COORDINATE", Utils.organizePosObj(RuntimeEnvironment.getApplication(), caseID, "", "", 2));
        bundle.putString("BUNDLE_SUBACITVITY_TITLE", caseName);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class).putExtras(bundle);
        return Robolectric.buildActivity(SubActivity.class, intent).setup().get();
    }

    private static String text(SubActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listingOpensWithItsData() throws Exception {
        SubActivity activity = open("10001", "大安森林公園景觀三房");
        TestServer.await(() -> "大安森林公園景觀三房".equals(text(activity, R.id.txt_detail_case_name)));
        assertTrue(text(activity, R.id.txt_detail_price).contains("3880"));
        assertEquals("A0001", text(activity, R.id.txt_detail_case_no));
        TestServer.await(() -> activity.findViewById(R.id.lay_detail_shop_info).getVisibility() == View.VISIBLE);
        assertEquals("永慶房屋 大安森林公園店", text(activity, R.id.txt_detail_shop_info_3));
    }
}
