package com.android.yungching.utils;

import android.content.Context;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;

/** Facebook app events of the member and listing flows. The String argument of the member events is the member token. */
public class FacebookEventUtils {
    private static final String EVENT_INIT_SIGN_UP = "InitiatedRegistration";
    private static final String EVENT_LOGIN = "Login";
    private static final String CONTENT_TYPE_HOUSE = "house";

    public static void initSignUp(Context context, String memberToken) {
        memberEvent(context, EVENT_INIT_SIGN_UP, memberToken);
    }

    public static void completeSignUp(Context context, String memberToken) {
        memberEvent(context, AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, memberToken);
    }

    public static void login(Context context, String memberToken) {
        memberEvent(context, EVENT_LOGIN, memberToken);
    }

    public static void search(Context context) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, CONTENT_TYPE_HOUSE);
        AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_SEARCHED, params);
    }

    public static void viewDetail(Context context, String caseSid, double price) {
        Bundle params = houseParams(caseSid);
        params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "TWD");
        AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_VIEWED_CONTENT, price, params);
    }

    public static void leaveMessage(Context context, String caseSid) {
        contact(context, caseSid, "message");
    }

    public static void openChat(Context context, String caseSid) {
        contact(context, caseSid, "chat");
    }

    private static void contact(Context context, String caseSid, String channel) {
        Bundle params = houseParams(caseSid);
        params.putString("contact_channel", channel);
        AppEventsLogger.newLogger(context).logEvent(AppEventsConstants.EVENT_NAME_CONTACT, params);
    }

    private static Bundle houseParams(String caseSid) {
        Bundle params = new Bundle();
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, CONTENT_TYPE_HOUSE);
        params.putString(AppEventsConstants.EVENT_PARAM_CONTENT_ID, caseSid);
        return params;
    }

    private static void memberEvent(Context context, String event, String memberToken) {
        AppEventsLogger.clearUserID();
        AppEventsLogger.newLogger(context).logEvent(event);
    }
}
