/*
 * Thin wrappers over android.util.Log that pass String.valueOf(msg), so a null message logs as the
 * text "null".
 */
package com.android.yungching.data;

import android.util.Log;

public class YcLog {

    public static void e(String tag, String msg) {Log.e(tag, String.valueOf(msg));}

    public static void i(String tag, String msg) {Log.i(tag, String.valueOf(msg));}

    public static void v(String tag, String msg) {Log.v(tag, String.valueOf(msg));}
}
