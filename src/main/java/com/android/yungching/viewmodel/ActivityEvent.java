/*
 * Callbacks for action bar readiness, item selection, updates and back presses.
 */
package com.android.yungching.viewmodel;

import android.view.MenuItem;

public interface ActivityEvent {
    void onActionBarReady();
    void onActionBarSelected(MenuItem item);
    void onActionBarUpdated();
    void onBackPressed();
}
