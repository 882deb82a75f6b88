/*
 * Fixed values used across the app: grouped notification feature id lists, the default map centre
 * and search box, and store and web addresses built from three base hosts. It also holds a few
 * mutable static fields shared between screens.
 */
package com.android.yungching.data;

import com.android.yungching.data.api.wapi.request.PosDetail;
import com.google.android.gms.maps.model.CameraPosition;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * App constants and a little shared state. Web pages live on placeholder hosts (*.example, as the
 * API base URL in DataProvider); the *Url formats take the utm source ("menu").
 */
public class Constants {

    /**
     * Base hosts; each https address below is one of them plus a path.
     */
    private static final String WEB = "https://www.realty.example";
    private static final String BUY = "https://buy.realty.example";
    private static final String EVENT = "https://event.realty.example";

    /** Notification / followed-search feature ids, as in MyNotification.getFeatureID(); compared by reference. */
    public static final List<Integer> FEATURE_TYPE_HOUSE = Collections.singletonList(1);
    public static final List<Integer> FEATURE_TYPE_REGION = Collections.singletonList(2);
    public static final List<Integer> FEATURE_TYPE_HOUSE_SEARCH = Collections.singletonList(3);
    public static final List<Integer> FEATURE_TYPE_DEAL_SEARCH = Collections.singletonList(4);
    /**
     * Holds ids 3 and 4 together, the two search ids above.
     */
    public static final List<Integer> FEATURE_TYPE_ALL_SEARCH = Collections.unmodifiableList(Arrays.asList(3, 4));
    public static final List<Integer> FEATURE_TYPE_SCHEDULE = Collections.singletonList(5);
    public static final List<Integer> FEATURE_TYPE_NOTE = Collections.singletonList(6);
    public static final List<Integer> FEATURE_TYPE_RATING = Collections.singletonList(7);
    /**
     * All seven single ids, 1 to 7, in one list; these grouped lists are unmodifiable wrappers.
     */
    public static final List<Integer> FEATURE_TYPE_ALL_NOTIFICATION = Collections.unmodifiableList(Arrays.asList(1, 2, 3, 4, 5, 6, 7));

    public static final String LINE_CHANNEL_ID = "0000000000";

    /** Map centre (Taipei Main Station) and the box searched around it. */
    public static final double defaultLatitude = 25.047924;
    public static final double defaultLongitude = 121.517081;
    /**
     * Corners lie 0.02 degrees from the centre each way: 25.047924 + 0.02 = 25.067924 north and
     * 121.517081 - 0.02 = 121.497081 west, mirrored for the south-east corner.
     */
    public static final double defaultNWLat = 25.067924;
    public static final double defaultNWLng = 121.497081;
    public static final double defaultSELat = 25.027924;
    public static final double defaultSELng = 121.537081;

    /**
     * market: URI of the app's own package, opening its store listing.
     */
    public static final String marketUri = "market://details?id=veldedex.housefun";
    public static final String eventUrl = EVENT + "/disclosure";
    public static final String sEventMainPageUrl = EVENT + "/ycapp_event";
    public static final String sEventInfoUrl = EVENT + "/ycapp_event/info";
    /**
     * These prefixes end in token= so the token is appended directly to the string.
     */
    public static final String sEventLotteryResult = EVENT + "/ycapp_event/lottery?token=";
    public static final String sEventCoffeeListUrl = EVENT + "/ycapp_event/coffee?token=";
    public static final String iPlusStoreUrl = EVENT + "/iplus";
    public static final String iPlusStoreMenuUrl = EVENT + "/iplus/menu";
    public static final String sMemberStatement = WEB + "/statement/member";
    public static final String sServiceExplaination = WEB + "/statement/service";
    public static final String sContectCustomer = WEB + "/contact";
    public static final String sRemoveAccount = WEB + "/member/remove";
    public static final String recruitUrl = WEB + "/recruit";
    /**
     * Must go through String.format before use; opened raw, the literal %s would stay in the
     * query.
     */
    public static final String rentUrl = WEB + "/rent?utm_source=%s";
    public static final String buyPowerUrl = BUY + "/power?utm_source=%s";
    public static final String mansionPowerUrl = BUY + "/mansion?utm_source=%s";

    /**
     * Static, so these flags keep their value for the whole process rather than per screen.
     */
    public static boolean isPromote = false;
    public static boolean isDeepLinkBack = false;
    /** Last house detail request and map camera, kept across screens. */
    public static PosDetail posDetail;
    public static CameraPosition position;

    /**
     * Same kind of format string as rentUrl, but built on each call instead of stored.
     */
    public static String getSellUrl() {
        return WEB + "/sell?utm_source=%s";
    }
}
