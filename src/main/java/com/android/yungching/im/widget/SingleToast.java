/*
 * Keeps at most one toast on screen: each show cancels the Toast held in the static field before
 * building a new one. The new toast uses the application context, so the static field never holds
 * the caller's Activity.
 */
package com.android.yungching.im.widget;

import android.content.Context;
import android.widget.Toast;

public class SingleToast {
    private static Toast mToast;

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String text, int duration) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(context.getApplicationContext(), text, duration);
        mToast.show();
    }
}
