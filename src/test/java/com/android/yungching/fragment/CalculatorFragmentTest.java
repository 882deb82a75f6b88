package com.android.yungching.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.android.yungching.TestServer;
import com.android.yungching.activity.SubActivity;
import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import veldedex.housefun.R;

/** The loan calculator: what it fills in for a listing, and its monthly payments (Utils, as calculateLoan calls it). */
@RunWith(RobolectricTestRunner.class)
public class CalculatorFragmentTest {

    private static String text(SubActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listingFillsSeventyPercentLoanWithTwoGraceYears() throws Exception {
        TestServer.start();
        DetailObjects detail = new DetailObjects();
        detail.setPrice("1,288");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubActivity.class)
                .putExtra("BUNDLE_FRAG_TAG", 10)
                .putExtra("BUNDLE_FROM_FRAGMENT", "DetailFragment")
                .putExtra("BUNDLE_IS_HIGH_RISE", false)
                .putExtra("DETAIL", detail);
        ActivityController<SubActivity> controller = Robolectric.buildActivity(SubActivity.class, intent).setup();
        SubActivity activity = controller.get();
        TestServer.await(() -> activity.findViewById(R.id.edittext_total_price) != null);

        assertEquals("1288", text(activity, R.id.edittext_total_price));
        assertEquals("902", text(activity, R.id.edittext_loan_amount)); // ceil(1288 * 0.7)
        assertEquals("2.4", text(activity, R.id.edittext_loan_rate));
        assertEquals("30", text(activity, R.id.edittext_credit_period));
        assertEquals("2", text(activity, R.id.edittext_grace_period));

        // the member's own amount outlasts a leave of the app
        ((EditText) activity.findViewById(R.id.edittext_loan_amount)).setText("500");
        controller.pause().resume();
        assertEquals("500", text(activity, R.id.edittext_loan_amount));

        // a price being typed, only its point so far: no payment yet, and no crash
        ((EditText) activity.findViewById(R.id.edittext_total_price)).setText(".");
        assertEquals(".", text(activity, R.id.edittext_total_price));
    }

    @Test
    public void graceYearsPayInterestOnlyThenRepayOverTheRest() {
        // 700萬 at 2.4% over 30 years, 2 of them grace: 14,000 a month, then the principal over 28 years
        assertEquals(14000, Utils.getLoan(700 * 10000, 2.4, 30, 2), 0);
        assertEquals(28632, Utils.getCapitalLoan(700 * 10000, 2.4, 30, 2), 0);
        // without grace: the 30-year annuity
        assertEquals(27296, Utils.getCapitalLoan(700 * 10000, 2.4, 30, 0), 0);
    }
}
