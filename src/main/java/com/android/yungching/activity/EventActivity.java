/*
 * Shows the event page in a screen with a titled toolbar and an up arrow that closes it.
 */
package com.android.yungching.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.yungching.fragment.EventFragment;

import veldedex.housefun.R;

/** Event page (menu banner): hosts EventFragment. */
public class EventActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_event);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) toolbar.findViewById(R.id.txt_toolbar_title)).setText(R.string.event_activity_title);

        // Skipped on recreation, because the fragment manager restores the EventFragment already
        // added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.lay_event_container, new EventFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen instead of going to a parent activity.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
