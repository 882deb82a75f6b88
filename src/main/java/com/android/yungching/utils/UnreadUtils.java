package com.android.yungching.utils;

import android.content.Context;
import android.provider.Settings;

import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.UnreadEvent;
import com.android.yungching.data.api.member.response.ResUnreadData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;

/** Unread counts for the menu badges: fetched from /v1/UnRead, kept in prefs, posted as {@link UnreadEvent}. */
public class UnreadUtils {

    public static void requestUnread(Context context) {
        String uuid = Utils.getDataFromSharedPreference(context, "PREF_KEY_UUID",
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        String memberToken = Utils.getDataFromSharedPreference(context, "PREF_KEY_MEMBER_TOKEN", "");
        DataProvider.getInstance().getServerAPI().unRead("Inquire", memberToken, uuid, 1)
                .enqueue(new ResponseHandler<ResUnreadData>(context, null, false) {
                    @Override
                    public void onSuccess(ResUnreadData data) {
                        Utils.updateSharedPreference(context, "PREF_KEY_UNREAD_NOTICE_INT", data.getNoticeCount());
                        Utils.updateSharedPreference(context, "PREF_KEY_UNREAD_MESSAGE_INT", data.getMessageCount());
                        Utils.updateSharedPreference(context, "PREF_KEY_UNREAD_RECOMMEND_INT", data.getRecommendCount());
                        Utils.updateSharedPreference(context, "PREF_KEY_UNREAD_NEWS_INT", data.getNewsCount());
                        Utils.updateSharedPreference(context, "PREF_KEY_MENU_OPTIONS_INT", data.getMenuOptions());
                        updateUnread(context);
                    }

                    @Override
                    public void onCompleted(boolean isSuccess, boolean canceled) {
                    }
                });
    }

    /** Posts the stored counts; the i+ recommendation badge counts its unread news too. */
    public static void updateUnread(Context context) {
        BusProvider.getInstance().post(new UnreadEvent(
                Utils.getDataFromSharedPreference(context, "PREF_KEY_UNREAD_NOTICE_INT", 0),
                Utils.getDataFromSharedPreference(context, "PREF_KEY_UNREAD_MESSAGE_INT", 0),
                Utils.getDataFromSharedPreference(context, "PREF_KEY_UNREAD_RECOMMEND_INT", 0)
                        + Utils.getDataFromSharedPreference(context, "PREF_KEY_UNREAD_NEWS_INT", 0),
                Utils.getDataFromSharedPreference(context, "PREF_KEY_MENU_OPTIONS_INT", 0),
                -1));
    }
}
