package com.android.yungching.utils;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import veldedex.housefun.R;

public class GATracker {
    private static Tracker mTracker;

    public static synchronized Tracker getInstance(Context context) {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(context.getApplicationContext()).newTracker(R.xml.global_tracker);
        }
        return mTracker;
    }
}
