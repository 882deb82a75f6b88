/*
 * Builds DealSourceDescriptionActivity directly from an Intent with a title and description id
 * 2010, without any server. It checks that id 2010 renders the deal_trend_data_count_description
 * text and that the title extra becomes the action bar title.
 */
package com.android.yungching.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import veldedex.housefun.R;

@RunWith(RobolectricTestRunner.class)
public class DealSourceDescriptionActivityTest {

    @Test
    public void opensThroughDataBindingAndShowsDescription() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DealSourceDescriptionActivity.class)
                .putExtra("BUNDLE_PARAMETER_TITLE", "資料說明")
                .putExtra("BUNDLE_PARAMETER_DESCRIPTION_ID", 2010);
        // setup() runs create, start and resume, so the bound views are filled before they are
        // read.
        DealSourceDescriptionActivity activity = Robolectric.buildActivity(DealSourceDescriptionActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.deal_trend_data_count_description),
                ((TextView) activity.findViewById(R.id.textView_description)).getText().toString());
        assertEquals("資料說明", activity.getSupportActionBar().getTitle());
    }
}
