/*
 * Builds a cancelable one-button alert whose message depends on a type string.
 */
package com.android.yungching.view;

import android.app.AlertDialog;
import android.content.Context;

import veldedex.housefun.R;

/** 物件詳細頁第一次進入時的說明視窗（買屋直營物件 / 賣屋直營區域各顯示一次） */
public class ObjectDetailDialog extends AlertDialog {

    public ObjectDetailDialog(Context context, String type) {
        super(context);
        // Only the exact string IS_SELL_SHOWED picks the sell message; any other value, null
        // included, gets the buy message.
        setMessage(context.getString("IS_SELL_SHOWED".equals(type)
                ? R.string.object_detail_dialog_sell : R.string.object_detail_dialog_buy));
        setButton(BUTTON_POSITIVE, context.getString(R.string.object_detail_dialog_ok), (dialog, which) -> dismiss());
        setCancelable(true);
    }
}
