package com.android.yungching.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.android.yungching.data.GA4RecordDataFormat;

/**
 * Analytics events (GA4 names and parameters). The Firebase Analytics SDK is not on the build's
 * classpath, so every event is written to the log under the tag "FirebaseEvent".
 */
public class FirebaseEventUtils {

    private static final String TAG = "FirebaseEvent";

    private static void log(String name, Bundle params) {
        Log.i(TAG, name + (params == null ? "" : " " + params));
    }

    public static void logClick(Context context, GA4RecordDataFormat format) {
        log(format.getEventName(), format.getParams());
    }

    public static void logEvent(Context context, String name) {
        log(name, null);
    }

    public static void openApp(Context context, String universalId) {
        Bundle params = new Bundle();
        params.putString("universal_id", universalId);
        log("app_open", params);
    }
}
