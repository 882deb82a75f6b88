/*
 * Turns user actions into analytics events for the Matomo SDK. Each action is built as a JSON
 * string and sent as a screen view on LABEL_SCREEN_PWIWK that carries custom dimensions. Nearly
 * every event fills two dimension slots: DIMENSION_USER_PROFLE holds the shared profile from
 * getUserProfile, and a second, event-specific slot holds the action's own JSON, tagged with
 * dimension_name. The profile is rebuilt on every call from shared preferences, the device's
 * ANDROID_ID, the static UTM fields on DeeplinkUtils and the DM code from getDmCode, so it
 * reflects whatever those hold at that moment. Every public method sends nothing unless the
 * context's application context is a YCApp, which supplies the Tracker. Most methods catch JSON
 * and parsing failures and only print the stack trace.
 */
package com.android.yungching.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import com.android.yungching.activity.YCApp;
import com.android.yungching.data.api.wapi.objects.SearchObject;
import com.android.yungching.data.enum_.ClusterType;
import com.android.yungching.module.PrefsModule;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONObject;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.extra.TrackHelper;

/**
 * Suppresses the lint warning about reading a hardware identifier, which getUserProfile does
 * through Settings.Secure.ANDROID_ID. The class holds only static constants and static methods, so
 * callers never create an instance.
 */
@SuppressLint("HardwareIds")
public class MatomoUtils {
    /**
     * Custom dimension slot numbers passed to TrackHelper's dimension(). Each event type writes
     * its JSON into its own slot, and slot DIMENSION_USER_PROFLE always carries the profile. The
     * numbers are neither contiguous nor declared in order, so a new event needs a number that is
     * not already listed here.
     */
    private static final int DIMENSION_USER_PROFLE = 1;
    private static final int DIMENSION_APP_OPEN = 2;
    private static final int DIMENSION_VIEW_POI = 3;
    private static final int DIMENSION_PHONE_GO_ID = 8;
    private static final int DIMENSION_PHONE_ID = 9;
    private static final int DIMENSION_MESSAGE_ID = 7;
    private static final int DIMENSION_SELL_SEARCH = 6;
    private static final int DIMENSION_SIGN_UP = 10;
    private static final int DIMENSION_LOGIN = 11;
    private static final int DIMENSION_SEARCH_BUY = 12;
    private static final int DIMENSION_FOLLOW_SEARCH = 13;
    private static final int DIMENSION_VIEW_ITEM = 14;
    private static final int DIMENSION_FOLLOW_ITEM = 15;
    private static final int DIMENSION_SEARCH_BUILDING = 16;
    private static final int DIMENSION_VIEW_BUILDING = 17;
    private static final int DIMENSION_FOLLOW_BUILDING = 18;
    private static final int DIMENSION_SEARCH_DEAL = 19;
    private static final int DIMENSION_FOLLOW_DEAL = 20;
    private static final int DIMENSION_LOAN = 23;
    private static final int DIMENSION_VIEW_VR = 24;
    private static final int DIMENSION_VIEW_VR_POI = 25;
    private static final int DIMENSION_IPLUS_RECOMMEND = 36;
    private static final int DIMENSION_COMPREHENSIVE = 37;
    private static final int DIMENSION_ITEM_VIDEO = 35;
    private static final int DIMENSION_AD_IMPRESSION = 31;
    private static final int DIMENSION_AD_CLICK = 32;

    /**
     * Keys used inside the dimension JSON payloads. Every payload, the profile included, has a
     * dimension_name key naming the event, such as "view_item" or "comprehensive".
     */
    private static final String PARAM_NAME_DIMENSION = "dimension_name";
    private static final String PARAM_NAME_PAGE = "page_version";
    private static final String PARAM_NAME_TOKEN = "member_token";
    private static final String PARAM_NAME_DEVICE_ID = "device_id";
    private static final String PARAM_NAME_KEYWORD = "keyword";
    private static final String PARAM_NAME_CITY = "city";
    private static final String PARAM_NAME_DISTRICT = "district";
    private static final String PARAM_NAME_MRT = "mrt";
    private static final String PARAM_NAME_PRICE_START = "total_price_start";
    private static final String PARAM_NAME_PRICE_END = "total_price_end";
    private static final String PARAM_NAME_PIN_START = "pin_start";
    private static final String PARAM_NAME_PIN_END = "pin_end";
    private static final String PARAM_NAME_PARKING_SPACE = "parking_space";
    private static final String PARAM_NAME_ITEM_ID = "item_id";
    private static final String PARAM_NAME_BUILDING_ID = "building_id";
    /**
     * Used as the dimension_name value in followBuilding, not as a key.
     */
    private static final String PARAM_NAME_BUILD = "follow_building";
    private static final String PARAM_NAME_ARTICLE_ID = "article_id";
    private static final String PARAM_NAME_POSITION = "position";
    private static final String PARAM_NAME_MEMBER_ID = "member_id";
    private static final String PARAM_NAME_ADVANCED_SEARCH = "advance_search";
    private static final String PARAM_NAME_AMOUNT = "amount";
    private static final String PARAM_NAME_FLOOR_START = "floor_start";
    private static final String PARAM_NAME_FLOOR_END = "floor_end";
    private static final String PARAM_NAME_ROOM_START = "room_start";
    private static final String PARAM_NAME_ROOM_END = "room_end";
    private static final String PARAM_NAME_FLOOR_TOP = "floor_top";
    private static final String PARAM_NAME_AGE_START = "age_start";
    private static final String PARAM_NAME_AGE_END = "age_end";
    private static final String PARAM_NAME_LABEL = "label";
    private static final String PARAM_NAME_DIRECTION = "direction";
    private static final String PARAM_NAME_TYPE = "type";
    private static final String PARAM_NAME_PAGE_TYPE = "pagetype";
    /**
     * Fixed values written into buy-search payloads. The two parking values are chosen from the
     * parking-space code list, and PARAM_VALUE_FLOOR_TOP is written when isTopFloor is "1".
     */
    private static final String PARAM_VALUE_PS_Y = "有車位";
    private static final String PARAM_VALUE_PS_N = "無車位";
    private static final String PARAM_VALUE_FLOOR_TOP = "限頂樓";
    /**
     * Keys for campaign attribution in the profile. Their values come from DeeplinkUtils' static
     * fields and are added only when non-blank.
     */
    private static final String PARAM_NAME_UTM_SOURCE = "utm_source";
    private static final String PARAM_NAME_UTM_MEDIUM = "utm_medium";
    private static final String PARAM_NAME_UTM_TERM = "utm_term";
    private static final String PARAM_NAME_UTM_CAMPAIGN = "utm_campaign";
    private static final String PARAM_NAME_UTM_CONTENT = "utm_content";
    private static final String PARAM_NAME_LTM_CONTENT = "ltm_content";
    private static final String PARAM_NAME_DM = "dmcode";
    private static final String PARAM_NAME_PHONE = "phone";
    private static final String PARAM_NAME_BARRIER_FREE = "barrier_free";
    /**
     * Value written under barrier_free when surroundings code "7" appears in a buy search. The
     * code itself is then removed from the label list.
     */
    private static final String PARAM_VALUE_BARRIER_FREE = "有無障礙空間";
    /**
     * Keys used only by adImpression; adClick sends just the id and impression_id.
     */
    private static final String PARAM_NAME_AD_POSITION = "ad_position";
    private static final String PARAM_NAME_AD_NAME = "ad_name";
    private static final String PARAM_NAME_AD_TYPE = "ad_type";
    private static final String PARAM_NAME_IMPID = "impression_id";
    private static final String PARAM_NAME_PURPOSE = "purpose";
    private static final String PARAM_NAME_TOOLS = "tools";
    private static final String PARAM_NAME_STYLE_ID = "style";
    private static final String PARAM_NAME_ADDRESS = "address";
    private static final String PARAM_NAME_RETURN_ADDRESS = "return_address";

    /**
     * Values sent under the profile's pagetype key. Callers pass the public ones into viewItem and
     * searchBuy. searchBuilding picks the private community ones itself from its map flag and
     * whether an MRT station is set. sellHouse always uses PAGE_TYPE_SELL_HOUSE.
     */
    public static final String PAGE_TYPE_LIST_MRT = "house_mrt_search_result";                      // 房價第一層（列表)
    public static final String PAGE_TYPE_LIST_AREA = "house_area_search_result";                    // 房價第一層（列表)
    public static final String PAGE_TYPE_HOUSE_DETAIL = "house_detail";                             // 房價第二層、房價社區第三層
    private static final String PAGE_TYPE_MAP_MRT_COMMUNITY = "house_community_mrt_search_result";  //房價社區第一層（列表)
    private static final String PAGE_TYPE_LIST_AREA_COMMUNITY = "house_community_area_search_result";//房價社區第一層（列表)
    public static final String PAGE_TYPE_MAP_MRT = "house_map_search_result_mrt";                   //房價第一層（地圖)
    public static final String PAGE_TYPE_MAP_AREA = "house_map_search_result_area";                 //房價第一層（地圖)
    private static final String PAGE_TYPE_MAP_COMMUNITY_MRT = "house_map_search_result_community_mrt";//房價社區第一層（地圖)
    private static final String PAGE_TYPE_MAP_COMMUNITY_AREA = "house_map_search_result_community_area";//房價社區第一層（地圖)
    public static final String PAGE_TYPE_LIST_ID = "house_houseid_search_result";
    public static final String PAGE_TYPE_SELL_HOUSE = "sell_house";                                 // 賣屋頁

    /**
     * Screen path attached to every track call in this class. Events are told apart by their
     * dimensions, not by the path.
     */
    private static final String LABEL_SCREEN_PWIWK = "/path";

    /**
     * 使用者資料
     *
     * @param context
     * @return
     */
    private static String getUserProfile(Context context) {
        // Passes an empty page type, which the isNotBlank check turns into a profile with no
        // pagetype key.
        return getUserProfile(context, "");
    }

    /**
     * 使用者資料
     *
     * @param context
     * @return
     */
    private static String getUserProfile(Context context, String pageType) {
        // Only dimension_name and page_version are always present. Every other key is added only
        // when its value is non-blank, so a missing key means the source was blank or absent,
        // never an empty string.
        JSONObject json = new JSONObject();
        try {
            json.put(PARAM_NAME_DIMENSION, "user_profile");
            json.put(PARAM_NAME_PAGE, "app");

            // The member token is read fresh from shared preferences on each event. Storing or
            // clearing it changes the profile of the very next event without any other call.
            String memberToken = Utils.getDataFromSharedPreference(context, "PREF_KEY_MEMBER_TOKEN", "");
            if (StringUtils.isNotBlank(memberToken))
                json.put(PARAM_NAME_TOKEN, memberToken);

            // ANDROID_ID is read through the content resolver on every event. If the platform
            // returns null or blank, device_id is left out.
            String deviceID = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (StringUtils.isNotBlank(deviceID))
                json.put(PARAM_NAME_DEVICE_ID, deviceID);

            // The campaign values are static fields on DeeplinkUtils that this method only reads.
            // Whatever they hold at call time goes into every event's profile, not just the first
            // one after they are set.
            if (StringUtils.isNotBlank(DeeplinkUtils.UTM_SOURCE))
                json.put(PARAM_NAME_UTM_SOURCE, DeeplinkUtils.UTM_SOURCE);
            if (StringUtils.isNotBlank(DeeplinkUtils.UTM_MEDIUM))
                json.put(PARAM_NAME_UTM_MEDIUM, DeeplinkUtils.UTM_MEDIUM);
            if (StringUtils.isNotBlank(DeeplinkUtils.UTM_TERM))
                json.put(PARAM_NAME_UTM_TERM, DeeplinkUtils.UTM_TERM);
            if (StringUtils.isNotBlank(DeeplinkUtils.UTM_CAMPAIGN))
                json.put(PARAM_NAME_UTM_CAMPAIGN, DeeplinkUtils.UTM_CAMPAIGN);
            if (StringUtils.isNotBlank(DeeplinkUtils.UTM_CONTENT))
                json.put(PARAM_NAME_UTM_CONTENT, DeeplinkUtils.UTM_CONTENT);
            if (StringUtils.isNotBlank(DeeplinkUtils.LTM_CONTENT))
                json.put(PARAM_NAME_LTM_CONTENT, DeeplinkUtils.LTM_CONTENT);
            // getDmCode returns an empty string once the stored code has expired, so an expired
            // code drops out of the profile here.
            String dmCode = getDmCode(context);
            if (StringUtils.isNotBlank(dmCode))
                json.put(PARAM_NAME_DM, dmCode);

            // Callers that pass a page type are viewItem, searchBuy, searchBuilding and sellHouse.
            // wisdomRecommendPageChange instead reparses this string and adds its own pagetype
            // afterwards.
            if (StringUtils.isNotBlank(pageType)) {
                json.put(PARAM_NAME_PAGE_TYPE, pageType);
            }
        } catch (Exception e) {
            // On a JSON error the keys put so far are kept and returned. The event then goes out
            // with a partial profile rather than none.
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * APP打開
     *
     * @param context
     */
    public static void appOpen(Context context) {
        // Guard shared by every public method: a null context, or an application context that is
        // not a YCApp, means there is no tracker and the event is dropped without notice. The
        // tracker is fetched from the application on each call rather than held by this class.
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            // The profile is built before the try block; getUserProfile catches its own JSON
            // errors.
            String userProfile = getUserProfile(context);
            try {
                JSONObject json = new JSONObject();
                json.put(PARAM_NAME_DIMENSION, "app_open");
                // Sends one screen view carrying two dimensions: slot 1 with the profile, and slot
                // DIMENSION_APP_OPEN (2) with {"dimension_name":"app_open"}.
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_APP_OPEN, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打電話
     *
     * @param context
     */
    public static void phone(Context context, String id, String position) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                // A blank id sends nothing at all, not even the profile. For id "123" and position
                // "list", slot 9 receives
                // {"dimension_name":"phone","output":{"item_id":"123","position":"list"}}; key
                // order in the string may differ.
                if (StringUtils.isNotBlank(id)) {
                    // The item fields are nested under an output object, unlike the flat payloads
                    // of viewItem or followItem.
                    Map<String, Object> mOutput = new HashMap<>();
                    mOutput.put(PARAM_NAME_ITEM_ID, id);
                    mOutput.put(PARAM_NAME_POSITION, position);
                    JSONObject joOutput = new JSONObject(mOutput);
                    JSONObject json = new JSONObject();
                    json.put(PARAM_NAME_DIMENSION, "phone");
                    json.put("output", joOutput);
                    TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_PHONE_ID, json.toString()).with(mTracker);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打電話(錄音者)
     *
     * @param context
     */
    public static void phoneGo(Context context, String id, String position) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                // Same blank-id rule and payload shape as phone. Only the tag (phone_go) and the
                // slot (DIMENSION_PHONE_GO_ID, 8) differ, so the two call kinds are counted apart.
                if (StringUtils.isNotBlank(id)) {
                    Map<String, Object> mOutput = new HashMap<>();
                    mOutput.put(PARAM_NAME_ITEM_ID, id);
                    mOutput.put(PARAM_NAME_POSITION, position);
                    JSONObject joOutput = new JSONObject(mOutput);
                    JSONObject json = new JSONObject();
                    json.put(PARAM_NAME_DIMENSION, "phone_go");
                    json.put("output", joOutput);
                    TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_PHONE_GO_ID, json.toString()).with(mTracker);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 發送訊息
     *
     * @param context
     */
    public static void messageGo(Context context, String id, String phone, String position) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                // A blank id drops the event. phone is added to the output only when non-blank.
                if (StringUtils.isNotBlank(id)) {
                    Map<String, Object> mOutput = new HashMap<>();
                    mOutput.put(PARAM_NAME_ITEM_ID, id);
                    if (StringUtils.isNotBlank(phone)) {
                        mOutput.put(PARAM_NAME_PHONE, phone);
                    }
                    mOutput.put(PARAM_NAME_POSITION, position);
                    // In this path togo is always 1 and verification is always 0; no argument
                    // changes them.
                    mOutput.put("togo", 1);
                    mOutput.put("verification", 0);
                    JSONObject joOutput = new JSONObject(mOutput);
                    JSONObject json = new JSONObject();
                    json.put(PARAM_NAME_DIMENSION, "message_go");
                    json.put("output", joOutput);
                    TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_MESSAGE_ID, json.toString()).with(mTracker);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 聊天
     *
     * @param context
     * @param itemID
     */
    public static void chat(Context context, String position, String itemID) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                // chat has no blank check, so it is sent even without an item id. The literal keys
                // have the same values as PARAM_NAME_POSITION and PARAM_NAME_ITEM_ID, so the
                // output matches the one phone builds.
                JSONObject output = new JSONObject();
                output.put("position", position);
                output.put("item_id", itemID);

                JSONObject json = new JSONObject();
                // All comprehensive events share slot DIMENSION_COMPREHENSIVE (37) and
                // dimension_name "comprehensive". The function_name value is what separates chat,
                // chat_confirm, pic_tools, pic_style, relist, notification and source.
                json.put(PARAM_NAME_DIMENSION, "comprehensive");
                json.put("function_name", "chat");

                json.put("output", output);
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_COMPREHENSIVE, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 聊天確認
     *
     * @param context
     * @param itemID
     */
    public static void chatConfirm(Context context, String position, String itemID) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                // Identical to chat except for function_name "chat_confirm".
                JSONObject output = new JSONObject();
                output.put("position", position);
                output.put("item_id", itemID);

                JSONObject json = new JSONObject();
                json.put(PARAM_NAME_DIMENSION, "comprehensive");
                json.put("function_name", "chat_confirm");

                json.put("output", output);
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_COMPREHENSIVE, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 瀏覽物件詳情頁
     *
     * @param context
     * @param itemID
     */
    public static void viewItem(Context context, String itemID, String pageType) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            // Unlike most events, the profile here carries the caller's pageType, so the view is
            // reported together with the page type the caller names.
            String userProfile = getUserProfile(context, pageType);
            try {
                JSONObject json = new JSONObject();
                json.put(PARAM_NAME_DIMENSION, "view_item");
                // itemID is not checked for blankness; the view event is sent whatever value it
                // holds.
                json.put(PARAM_NAME_ITEM_ID, itemID);
                // advance_search is read from the PrefsModule singleton at call time, not passed
                // in by the caller.
                json.put(PARAM_NAME_ADVANCED_SEARCH, PrefsModule.getInstance().getAdvanceSearchType());

                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_VIEW_ITEM, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 瀏覽物件影片
     *
     * @param context
     * @param itemID
     */
    public static void itemVideo(Context context, String itemID) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                // Uses its own slot, DIMENSION_ITEM_VIDEO (35), with dimension_name
                // view_itemvideo. Like viewItem, it does not check itemID.
                JSONObject json = new JSONObject();
                json.put(PARAM_NAME_DIMENSION, "view_itemvideo");
                json.put(PARAM_NAME_ITEM_ID, itemID);
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_ITEM_VIDEO, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * AI 圖片工具
     *
     * @param context
     * @param itemID
     */
    public static void aiRender(Context context, String itemID) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                // aiRender and detailSpec both report function_name pic_tools and differ only in
                // tools: "ai" here and "plan" there.
                Map<String, Object> output = new HashMap<>();
                output.put(PARAM_NAME_ITEM_ID, itemID);
                output.put(PARAM_NAME_TOOLS, "ai");
                // Converting the map with the JSONObject constructor gives the same nested output
                // object that chat builds key by key.
                JSONObject joOutput = new JSONObject(output);

                JSONObject json = new JSONObject();
                json.put(PARAM_NAME_DIMENSION, "comprehensive");
                json.put("function_name", "pic_tools");
                json.put("output", joOutput);
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_COMPREHENSIVE, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * AI 圖片風格
     *
     * @param context
     * @param itemID
     */
    public static void aiRenderStyle(Context context, String itemID, String style) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                // Reports the chosen style next to the item under function_name pic_style. The
                // style string is passed through unchanged.
                Map<String, Object> output = new HashMap<>();
                output.put(PARAM_NAME_ITEM_ID, itemID);
                output.put(PARAM_NAME_STYLE_ID, style);
                JSONObject joOutput = new JSONObject(output);

                JSONObject json = new JSONObject();
                json.put(PARAM_NAME_DIMENSION, "comprehensive");
                json.put("function_name", "pic_style");
                json.put("output", joOutput);
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_COMPREHENSIVE, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * 重新列表
     *
     * @param context
     * @param destrict
     */
    public static void comprehensive(Context context, String destrict) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                // Reports function_name relist with the district as its only output field. The
                // value is sent as given, without the 、 to comma conversion used by the buy
                // searches.
                Map<String, Object> output = new HashMap<>();
                output.put(PARAM_NAME_DISTRICT, destrict);
                JSONObject joOutput = new JSONObject(output);

                JSONObject json = new JSONObject();
                json.put(PARAM_NAME_DIMENSION, "comprehensive");
                json.put("function_name", "relist");
                json.put("output", joOutput);
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_COMPREHENSIVE, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 格局圖工具
     *
     * @param context
     * @param itemID
     */
    public static void detailSpec(Context context, String itemID) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                // Same shape as aiRender, with tools set to "plan".
                Map<String, Object> output = new HashMap<>();
                output.put(PARAM_NAME_ITEM_ID, itemID);
                output.put(PARAM_NAME_TOOLS, "plan");
                JSONObject joOutput = new JSONObject(output);
                JSONObject json = new JSONObject();
                json.put(PARAM_NAME_DIMENSION, "comprehensive");
                json.put("function_name", "pic_tools");
                json.put("output", joOutput);
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_COMPREHENSIVE, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 瀏覽POI
     *
     * @param context
     * @param id
     */
    public static void viewPOI(Context context, String id) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                // A blank id drops the event. The POI id is sent under item_id, the same key item
                // views use; the slot DIMENSION_VIEW_POI (3) tells it apart.
                if (StringUtils.isNotBlank(id)) {
                    JSONObject json = new JSONObject();
                    json.put(PARAM_NAME_DIMENSION, "view_poi");
                    json.put(PARAM_NAME_ITEM_ID, id);
                    TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_VIEW_POI, json.toString()).with(mTracker);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 瀏覽VR
     *
     * @param context
     * @param id
     */
    public static void viewVR(Context context, String id) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                // Same shape and blank-id rule as viewPOI; only dimension_name view_vr and slot
                // DIMENSION_VIEW_VR (24) differ.
                if (StringUtils.isNotBlank(id)) {
                    JSONObject json = new JSONObject();
                    json.put(PARAM_NAME_DIMENSION, "view_vr");
                    json.put(PARAM_NAME_ITEM_ID, id);
                    TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_VIEW_VR, json.toString()).with(mTracker);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 瀏覽VR中POI
     *
     * @param context
     * @param id
     */
    public static void viewVRPOI(Context context, String id) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                // Same shape as viewVR, sent as view_vr_poi in slot DIMENSION_VIEW_VR_POI (25).
                if (StringUtils.isNotBlank(id)) {
                    JSONObject json = new JSONObject();
                    json.put(PARAM_NAME_DIMENSION, "view_vr_poi");
                    json.put(PARAM_NAME_ITEM_ID, id);
                    TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_VIEW_VR_POI, json.toString()).with(mTracker);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 行銷或管理訊息點選
     *
     * @param context
     * @param code
     */
    public static void notification(Context context, String code) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            // Maps the notification code to a type name before the try block, so code must be
            // non-null. A code not listed, such as "4", leaves type as the empty string, and the
            // event is still sent with type "". Code "9", for example, gives app_iplus_item.
            String type = "";
            if (code.equals("1")) {
                type = "follow_searchcon_newcase";
            } else if (code.equals("2")) {
                type = "follow_actpricecon_newaprice";
            } else if (code.equals("3")) {
                type = "follow_case_pricedownoroff";
            } else if (code.equals("7")) {
                type = "news";
            } else if (code.equals("8")) {
                type = "IM";
            } else if (code.equals("9")) {
                type = "app_iplus_item";
            } else if (code.equals("10")) {
                type = "follow_community_newaprice";
            } else if (code.equals("11")) {
                type = "follow_community_newcase";
            } else if (code.equals("12")) {
                type = "cus_service";
            }

            try {
                Map<String, Object> output = new HashMap<>();
                // For code "10" the payload is
                // {"dimension_name":"comprehensive","function_name":"notification","output":{"type":"follow_community_newaprice"}}.
                output.put(PARAM_NAME_TYPE, type);
                JSONObject joOutput = new JSONObject(output);
                JSONObject json = new JSONObject();
                json.put(PARAM_NAME_DIMENSION, "comprehensive");
                json.put("function_name", "notification");
                json.put("output", joOutput);
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_COMPREHENSIVE, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加入追蹤物件
     *
     * @param context
     * @param id
     */
    public static void followItem(Context context, String id) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                // No blank check: the follow is reported for any id, sent under item_id in slot
                // DIMENSION_FOLLOW_ITEM (15).
                JSONObject json = new JSONObject();
                json.put(PARAM_NAME_DIMENSION, "follow_item");
                json.put(PARAM_NAME_ITEM_ID, id);
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_FOLLOW_ITEM, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加入追蹤社區
     *
     * @param context
     * @param buildingID
     */
    public static void followBuilding(Context context, String buildingID) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                // dimension_name is the PARAM_NAME_BUILD constant, whose value is
                // "follow_building", and the event goes to slot DIMENSION_FOLLOW_BUILDING (18).
                // The building id is not checked for blankness.
                JSONObject json = new JSONObject();
                json.put(PARAM_NAME_DIMENSION, PARAM_NAME_BUILD);
                json.put(PARAM_NAME_BUILDING_ID, buildingID);
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_FOLLOW_BUILDING, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 瀏覽社區
     *
     * @param context
     * @param buildingID
     */
    public static void viewBuilding(Context context, String buildingID) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                // A blank building id drops the event here, unlike in followBuilding.
                if (StringUtils.isNotBlank(buildingID)) {
                    JSONObject json = new JSONObject();
                    json.put(PARAM_NAME_DIMENSION, "view_building");
                    json.put(PARAM_NAME_BUILDING_ID, buildingID);
                    TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_VIEW_BUILDING, json.toString()).with(mTracker);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加入追蹤搜尋
     *
     * @param context
     */
    public static void followSearchBuy(Context context) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            // Starts from an empty SearchObject so the getters below always have an object to
            // call. If the preference is blank, or its JSON fails to parse, that empty object is
            // what gets reported; a parse failure is only printed.
            SearchObject object = new SearchObject();
            // Reads the saved buy search as plain JSON from the SEARCH_BUY_NO_BASE64_V2
            // preference. The follow event therefore describes the stored search, whereas
            // searchBuy takes its object from the caller.
            String jsonBuyObject = Utils.getDataFromSharedPreference(
                    context, "SEARCH_BUY_NO_BASE64_V2", "");
            try {
                if (StringUtils.isNotBlank(jsonBuyObject)) {
                    object = new Gson().fromJson(jsonBuyObject, SearchObject.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // From here the payload follows searchBuy field by field, with two differences:
            // age_end and floor_end are sent even when they are "0", and the profile has no
            // pagetype.
            try {
                JSONObject json = new JSONObject();
                json.put(PARAM_NAME_DIMENSION, "follow_search_buy");
                if (StringUtils.isNotBlank(object.getPurposeTxt()))
                    json.put(PARAM_NAME_PURPOSE, object.getPurposeTxt());

                if (StringUtils.isNotBlank(object.getPriceMin()))
                    json.put(PARAM_NAME_PRICE_START, object.getPriceMin());

                if (StringUtils.isNotBlank(object.getPriceMax()))
                    json.put(PARAM_NAME_PRICE_END, object.getPriceMax());

                // Multi-value text fields separate entries with the ideographic comma 、.
                // replaceAll turns each one into an ASCII comma, so "A、B" is sent as "A,B".
                if (StringUtils.isNotBlank(object.getBuyCaseTypeTxt()))
                    json.put(PARAM_NAME_TYPE, object.getBuyCaseTypeTxt().replaceAll("、", ","));

                if (StringUtils.isNotBlank(object.getPinMin()))
                    json.put(PARAM_NAME_PIN_START, object.getPinMin());

                if (StringUtils.isNotBlank(object.getPinMax()))
                    json.put(PARAM_NAME_PIN_END, object.getPinMax());

                if (StringUtils.isNotBlank(object.getRoomMin()))
                    json.put(PARAM_NAME_ROOM_START, object.getRoomMin());

                // room_end is skipped when it parses to 0, for example "0". A non-numeric value
                // such as "x" throws NumberFormatException, which is caught right here, so only
                // room_end is lost and the other fields are still sent.
                if (StringUtils.isNotBlank(object.getRoomMax())) {
                    try {
                        if (Integer.parseInt(object.getRoomMax()) != 0) {
                            json.put(PARAM_NAME_ROOM_END, object.getRoomMax());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if (StringUtils.isNotBlank(object.getAgeMin()))
                    json.put(PARAM_NAME_AGE_START, object.getAgeMin());

                if (StringUtils.isNotBlank(object.getAgeMax()))
                    json.put(PARAM_NAME_AGE_END, object.getAgeMax());

                if (StringUtils.isNotBlank(object.getFloorMin()))
                    json.put(PARAM_NAME_FLOOR_START, object.getFloorMin());

                if (StringUtils.isNotBlank(object.getFloorMax()))
                    json.put(PARAM_NAME_FLOOR_END, object.getFloorMax());

                if (StringUtils.isNotBlank(object.getDirectionTxt()))
                    json.put(PARAM_NAME_DIRECTION, object.getDirectionTxt().replaceAll("、", ","));

                // Builds the label from surroundings codes. Code "7" becomes the separate
                // barrier_free field, and each other code is looked up in the map from
                // SearchMapUtils.getSurroundings, with unknown codes skipped. Each hit is prefixed
                // with a comma. Example: codes "1","7","3", where "1" maps to A and "3" to B, set
                // barrier_free and leave ",A,B" in the builder.
                StringBuilder surroundings = new StringBuilder();
                Map<String, String> map = SearchMapUtils.getSurroundings(context);
                List<String> surroundingsList = YCStringUtils.getListString(object.getSurroundings());
                if (surroundingsList.contains("7")) {
                    json.put(PARAM_NAME_BARRIER_FREE, PARAM_VALUE_BARRIER_FREE);
                    // The removal comes after barrier_free is set, so the label does not repeat
                    // it. remove(Object) takes out the first "7" only.
                    surroundingsList.remove("7");
                }

                for (String s : surroundingsList) {
                    if (map.get(s) != null) {
                        surroundings.append(",").append(map.get(s));
                    }
                }
                String label;
                String advancedTxt = object.getAdvancedTxt();
                // With advanced text, the comma-prefixed list is appended as is, so advancedTxt
                // "X" gives "X,A,B". Without it, replaceFirst strips the leading comma, giving
                // "A,B". An empty result leaves label out.
                if (StringUtils.isNotBlank(advancedTxt)) {
                    label = advancedTxt + surroundings.toString();
                } else {
                    label = surroundings.toString().replaceFirst(",", "");
                }
                if (StringUtils.isNotBlank(label))
                    json.put(PARAM_NAME_LABEL, label);
                // Parking-space codes: an empty list sends nothing, a list containing "1" sends
                // PARAM_VALUE_PS_N, and any other non-empty list sends PARAM_VALUE_PS_Y. So
                // ["1","2"] reports PS_N and ["2"] reports PS_Y.
                List<String> list = YCStringUtils.getListString(object.getBuyParkingSpace());
                if (list.size() != 0) {
                    if (list.contains("1")) {
                        json.put(PARAM_NAME_PARKING_SPACE, PARAM_VALUE_PS_N);
                    } else {
                        json.put(PARAM_NAME_PARKING_SPACE, PARAM_VALUE_PS_Y);
                    }
                }
                // Search mode "7" reports the case number as the keyword, and any other mode
                // reports the typed keyword. At most one of them ends up under keyword.
                if (object.getSearchMode().equals(String.valueOf(7))) {
                    if (StringUtils.isNotBlank(object.getCaseNo())) {
                        json.put(PARAM_NAME_KEYWORD, object.getCaseNo());
                    }
                } else {
                    if (StringUtils.isNotBlank(object.getKeyword()))
                        json.put(PARAM_NAME_KEYWORD, object.getKeyword());
                }
                // Calling equalsIgnoreCase on the literal means a null isTopFloor just skips
                // floor_top.
                if ("1".equalsIgnoreCase(object.getIsTopFloor())) {
                    json.put(PARAM_NAME_FLOOR_TOP, PARAM_VALUE_FLOOR_TOP);
                }

                if (StringUtils.isNotBlank(object.getCounty()))
                    json.put(PARAM_NAME_CITY, object.getCounty());

                // City is sent as stored, while district and MRT station names get the 、 to comma
                // conversion.
                if (StringUtils.isNotBlank(object.getDistrict()))
                    json.put(PARAM_NAME_DISTRICT, object.getDistrict().replaceAll("、", ","));

                if (StringUtils.isNotBlank(object.getMrtStationNames()))
                    json.put(PARAM_NAME_MRT, object.getMrtStationNames().replaceAll("、", ","));

                // Sent in slot DIMENSION_FOLLOW_SEARCH (13) with dimension_name follow_search_buy.
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_FOLLOW_SEARCH, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 加入追蹤包成交追蹤搜尋
     *
     * @param context
     */
    public static void followEvertrust(Context context) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            // Uses the same loading pattern as followSearchBuy, but reads the
            // SEARCH_DEAL_NO_BASE64_V2 preference. The fields sent are the short deal set that
            // searchEvertrust also uses.
            SearchObject object = new SearchObject();
            String jsonEvertrustObject = Utils.getDataFromSharedPreference(
                    context, "SEARCH_DEAL_NO_BASE64_V2", "");
            try {
                if (StringUtils.isNotBlank(jsonEvertrustObject)) {
                    object = new Gson().fromJson(jsonEvertrustObject, SearchObject.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                JSONObject json = new JSONObject();
                json.put(PARAM_NAME_DIMENSION, "follow_evertrust");
                // Only the deal case types get the 、 to comma conversion. District and the first
                // MRT station name are sent as stored.
                if (StringUtils.isNotBlank(object.getDealCaseTypeTxt()))
                    json.put(PARAM_NAME_TYPE, object.getDealCaseTypeTxt().replaceAll("、", ","));

                // Age bounds are sent whenever non-blank, including "0".
                String ageMin = object.getAgeMin();
                if (StringUtils.isNotBlank(ageMin))
                    json.put(PARAM_NAME_AGE_START, ageMin);

                String ageMax = object.getAgeMax();
                if (StringUtils.isNotBlank(ageMax))
                    json.put(PARAM_NAME_AGE_END, ageMax);

                // For deal searches, the road name is reported under keyword.
                if (StringUtils.isNotBlank(object.getRoadName()))
                    json.put(PARAM_NAME_KEYWORD, object.getRoadName());

                // Deal parking space is sent as its stored text, not mapped through the
                // parking-code constants the buy searches use.
                if (StringUtils.isNotBlank(object.getDealParkingSpaceTxt()))
                    json.put(PARAM_NAME_PARKING_SPACE, object.getDealParkingSpaceTxt());

                if (StringUtils.isNotBlank(object.getCounty()))
                    json.put(PARAM_NAME_CITY, object.getCounty());

                if (StringUtils.isNotBlank(object.getDistrict()))
                    json.put(PARAM_NAME_DISTRICT, object.getDistrict());

                if (StringUtils.isNotBlank(object.getFirstMrtStationName()))
                    json.put(PARAM_NAME_MRT, object.getFirstMrtStationName());

                // Sent in slot DIMENSION_FOLLOW_DEAL (20) with dimension_name follow_evertrust.
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_FOLLOW_DEAL, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 搜尋含社區
     *
     * @param context
     */
    public static void searchBuy(Context context, SearchObject object, String pageType) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            // The profile carries the caller's pageType, so each search is reported with the page
            // type the caller names.
            String userProfile = getUserProfile(context, pageType);
            // object must be non-null. Every field is read through it inside this try, so a
            // failure here ends in the catch and nothing is sent.
            try {
                JSONObject json = new JSONObject();
                json.put(PARAM_NAME_DIMENSION, "search_buy");
                if (StringUtils.isNotBlank(object.getPurposeTxt()))
                    json.put(PARAM_NAME_PURPOSE, object.getPurposeTxt());

                if (StringUtils.isNotBlank(object.getPriceMin()))
                    json.put(PARAM_NAME_PRICE_START, object.getPriceMin());

                if (StringUtils.isNotBlank(object.getPriceMax()))
                    json.put(PARAM_NAME_PRICE_END, object.getPriceMax());

                if (StringUtils.isNotBlank(object.getBuyCaseTypeTxt()))
                    json.put(PARAM_NAME_TYPE, object.getBuyCaseTypeTxt().replaceAll("、", ","));

                if (StringUtils.isNotBlank(object.getPinMin()))
                    json.put(PARAM_NAME_PIN_START, object.getPinMin());

                if (StringUtils.isNotBlank(object.getPinMax()))
                    json.put(PARAM_NAME_PIN_END, object.getPinMax());

                if (StringUtils.isNotBlank(object.getRoomMin()))
                    json.put(PARAM_NAME_ROOM_START, object.getRoomMin());

                if (StringUtils.isNotBlank(object.getRoomMax())) {
                    try {
                        if (Integer.parseInt(object.getRoomMax()) != 0) {
                            json.put(PARAM_NAME_ROOM_END, object.getRoomMax());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                if (StringUtils.isNotBlank(object.getAgeMin()))
                    json.put(PARAM_NAME_AGE_START, object.getAgeMin());

                // Unlike followSearchBuy, an age_end or floor_end of "0" is left out. Any other
                // non-blank value, including non-numeric text, is sent as is.
                if (StringUtils.isNotBlank(object.getAgeMax()) && !"0".equalsIgnoreCase(object.getAgeMax()))
                    json.put(PARAM_NAME_AGE_END, object.getAgeMax());

                if (StringUtils.isNotBlank(object.getFloorMin()))
                    json.put(PARAM_NAME_FLOOR_START, object.getFloorMin());

                if (StringUtils.isNotBlank(object.getFloorMax()) && !"0".equalsIgnoreCase(object.getFloorMax()))
                    json.put(PARAM_NAME_FLOOR_END, object.getFloorMax());

                if (StringUtils.isNotBlank(object.getDirectionTxt()))
                    json.put(PARAM_NAME_DIRECTION, object.getDirectionTxt().replaceAll("、", ","));

                // Same label and barrier_free construction as followSearchBuy. Changing one copy
                // without the other makes the search and follow events report different label
                // formats.
                StringBuilder surroundings = new StringBuilder();
                Map<String, String> map = SearchMapUtils.getSurroundings(context);
                List<String> surroundingsList = YCStringUtils.getListString(object.getSurroundings());
                if (surroundingsList.contains("7")) {
                    json.put(PARAM_NAME_BARRIER_FREE, PARAM_VALUE_BARRIER_FREE);
                    surroundingsList.remove("7");
                }

                for (String s : surroundingsList) {
                    if (map.get(s) != null) {
                        surroundings.append(",").append(map.get(s));
                    }
                }
                String label;
                String advancedTxt = object.getAdvancedTxt();
                if (StringUtils.isNotBlank(advancedTxt)) {
                    label = advancedTxt + surroundings.toString();
                } else {
                    label = surroundings.toString().replaceFirst(",", "");
                }
                if (StringUtils.isNotBlank(label))
                    json.put(PARAM_NAME_LABEL, label);
                List<String> list = YCStringUtils.getListString(object.getBuyParkingSpace());
                if (list.size() != 0) {
                    if (list.contains("1")) {
                        json.put(PARAM_NAME_PARKING_SPACE, PARAM_VALUE_PS_N);
                    } else {
                        json.put(PARAM_NAME_PARKING_SPACE, PARAM_VALUE_PS_Y);
                    }
                }
                // Same keyword rule as followSearchBuy: mode "7" sends the case number, any other
                // mode sends the keyword.
                if (object.getSearchMode().equals(String.valueOf(7))) {
                    if (StringUtils.isNotBlank(object.getCaseNo())) {
                        json.put(PARAM_NAME_KEYWORD, object.getCaseNo());
                    }
                } else {
                    if (StringUtils.isNotBlank(object.getKeyword()))
                        json.put(PARAM_NAME_KEYWORD, object.getKeyword());
                }
                if ("1".equalsIgnoreCase(object.getIsTopFloor())) {
                    json.put(PARAM_NAME_FLOOR_TOP, PARAM_VALUE_FLOOR_TOP);
                }

                if (StringUtils.isNotBlank(object.getCounty()))
                    json.put(PARAM_NAME_CITY, object.getCounty());

                if (StringUtils.isNotBlank(object.getDistrict()))
                    json.put(PARAM_NAME_DISTRICT, object.getDistrict().replaceAll("、", ","));

                if (StringUtils.isNotBlank(object.getMrtStationNames()))
                    json.put(PARAM_NAME_MRT, object.getMrtStationNames().replaceAll("、", ","));

                // Sent in slot DIMENSION_SEARCH_BUY (12) with dimension_name search_buy.
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_SEARCH_BUY, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 包成交
     *
     * @param context
     */
    public static void searchEvertrust(Context context, SearchObject object) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            // Deal searches send a profile with no pagetype. The object comes from the caller, not
            // from preferences as in followEvertrust.
            String userProfile = getUserProfile(context);
            try {
                JSONObject json = new JSONObject();
                json.put(PARAM_NAME_DIMENSION, "search_evertrust");

                if (StringUtils.isNotBlank(object.getDealCaseTypeTxt()))
                    json.put(PARAM_NAME_TYPE, object.getDealCaseTypeTxt().replaceAll("、", ","));

                String ageMin = object.getAgeMin();
                if (StringUtils.isNotBlank(ageMin))
                    json.put(PARAM_NAME_AGE_START, ageMin);

                String ageMax = object.getAgeMax();
                if (StringUtils.isNotBlank(ageMax))
                    json.put(PARAM_NAME_AGE_END, ageMax);

                if (StringUtils.isNotBlank(object.getRoadName()))
                    json.put(PARAM_NAME_KEYWORD, object.getRoadName());

                if (StringUtils.isNotBlank(object.getDealParkingSpaceTxt()))
                    json.put(PARAM_NAME_PARKING_SPACE, object.getDealParkingSpaceTxt());

                if (StringUtils.isNotBlank(object.getCounty()))
                    json.put(PARAM_NAME_CITY, object.getCounty());

                if (StringUtils.isNotBlank(object.getDistrict()))
                    json.put(PARAM_NAME_DISTRICT, object.getDistrict());

                if (StringUtils.isNotBlank(object.getFirstMrtStationName()))
                    json.put(PARAM_NAME_MRT, object.getFirstMrtStationName());

                // Sent in slot DIMENSION_SEARCH_DEAL (19) with dimension_name search_evertrust.
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_SEARCH_DEAL, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 搜尋社區
     *
     * @param context
     */
    public static void searchBuilding(Context context, SearchObject object, boolean isForMap) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String pageType;
            // The pagetype comes from two flags and is worked out before the try, so object must
            // be non-null. With a first MRT station id, the map view gives
            // PAGE_TYPE_MAP_COMMUNITY_MRT and the list view PAGE_TYPE_MAP_MRT_COMMUNITY. Without
            // one, they give PAGE_TYPE_MAP_COMMUNITY_AREA and PAGE_TYPE_LIST_AREA_COMMUNITY.
            if (isForMap) {
                pageType = StringUtils.isNotBlank(object.getFirstMrtStationID()) ? PAGE_TYPE_MAP_COMMUNITY_MRT : PAGE_TYPE_MAP_COMMUNITY_AREA;
            } else {
                pageType = StringUtils.isNotBlank(object.getFirstMrtStationID()) ? PAGE_TYPE_MAP_MRT_COMMUNITY : PAGE_TYPE_LIST_AREA_COMMUNITY;
            }
            String userProfile = getUserProfile(context, pageType);
            try {
                JSONObject json = new JSONObject();

                json.put(PARAM_NAME_DIMENSION, "search_building");

                // Unit prices are parsed only to drop zero bounds: "0" is left out, and "35" is
                // sent as the string "35". A non-numeric unit price throws NumberFormatException
                // into the outer catch, so the whole building search event is not sent.
                if (StringUtils.isNotBlank(object.getUnitPriceMin()) && Integer.parseInt(object.getUnitPriceMin()) != 0)
                    json.put(PARAM_NAME_PRICE_START, object.getUnitPriceMin());

                if (StringUtils.isNotBlank(object.getUnitPriceMax()) && Integer.parseInt(object.getUnitPriceMax()) != 0)
                    json.put(PARAM_NAME_PRICE_END, object.getUnitPriceMax());

                // Building case types are sent without the 、 to comma conversion the buy searches
                // apply.
                if (StringUtils.isNotBlank(object.getBuildingCaseTypeTxt()))
                    json.put(PARAM_NAME_TYPE, object.getBuildingCaseTypeTxt());

                // min and max start empty and take the age bounds only when non-blank. Each bound
                // is therefore sent only when set, and a "0" bound is sent as is.
                String min = "";
                String max = "";
                if (!StringUtils.isBlank(object.getAgeMin())) {
                    min = object.getAgeMin();
                }
                if (StringUtils.isNotBlank(min)) {
                    json.put(PARAM_NAME_AGE_START, min);
                }


                if (!StringUtils.isBlank(object.getAgeMax())) {
                    max = object.getAgeMax();
                }
                if (StringUtils.isNotBlank(max)) {
                    json.put(PARAM_NAME_AGE_END, max);
                }

                // Keyword, city and district are copied as stored. There is no case-number branch
                // here, unlike the buy searches.
                if (StringUtils.isNotBlank(object.getKeyword()))
                    json.put(PARAM_NAME_KEYWORD, object.getKeyword());

                if (StringUtils.isNotBlank(object.getCounty()))
                    json.put(PARAM_NAME_CITY, object.getCounty());

                if (StringUtils.isNotBlank(object.getDistrict()))
                    json.put(PARAM_NAME_DISTRICT, object.getDistrict());

                // Sent in slot DIMENSION_SEARCH_BUILDING (16) with dimension_name search_building.
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_SEARCH_BUILDING, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 購買貸款試算
     *
     * @param context
     * @param price
     * @param itemId
     */
    public static void loan(Context context, String price, String itemId, String orgPrice) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                JSONObject json = new JSONObject();
                json.put(PARAM_NAME_DIMENSION, "loan");
                // amount is put without a blank check. item_id and price (the orgPrice argument)
                // are added only when non-blank.
                json.put(PARAM_NAME_AMOUNT, price);
                if (StringUtils.isNotBlank(itemId))
                    json.put(PARAM_NAME_ITEM_ID, itemId);
                if (StringUtils.isNotBlank(orgPrice))
                    json.put("price", orgPrice);
                // Sent in slot DIMENSION_LOAN (23) with dimension_name loan.
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_LOAN, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 賣屋找好房
     *
     * @param context
     * @param address
     */
    public static void sellHouse(Context context, String address, String returnAddress) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            // The profile's pagetype is always PAGE_TYPE_SELL_HOUSE for this event.
            String userProfile = getUserProfile(context, PAGE_TYPE_SELL_HOUSE);
            try {
                JSONObject json = new JSONObject();
                // Reports both address arguments unchanged, under address and return_address, in
                // slot DIMENSION_SELL_SEARCH (6).
                json.put(PARAM_NAME_DIMENSION, "search_sell");
                json.put(PARAM_NAME_ADDRESS, address);
                json.put(PARAM_NAME_RETURN_ADDRESS, returnAddress);
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_SELL_SEARCH, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 註冊成功
     *
     * @param context
     */
    public static void signUp(Context context) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                JSONObject json = new JSONObject();
                // The payload holds only dimension_name sign_up. Who signed up shows only through
                // the profile's member token and device id.
                json.put(PARAM_NAME_DIMENSION, "sign_up");
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_SIGN_UP, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 登入成功
     *
     * @param context
     */
    public static void login(Context context, String memberId) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                JSONObject json = new JSONObject();
                json.put(PARAM_NAME_DIMENSION, "login");
                // memberId goes into the event payload. The profile's member_token is read from
                // preferences at call time, so it appears only if the token was stored before
                // login is called.
                json.put(PARAM_NAME_MEMBER_ID, memberId);
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_LOGIN, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 推薦物件點選
     * @param context
     * @param itemId
     */
    public static void wisdomRecommendItemSelect(Context context, int itemId) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                Map<String, Object> output = new HashMap<>();
                // Reports function_name source, with referalpagetype always app_iplus_item.
                output.put("referalpagetype", "app_iplus_item");
                // The int itemId is turned into a string, so item_id is a string here as in the
                // other events.
                output.put(PARAM_NAME_ITEM_ID, String.valueOf(itemId));
                JSONObject joOutput = new JSONObject(output);

                JSONObject json = new JSONObject();
                json.put(PARAM_NAME_DIMENSION, "comprehensive");
                json.put("function_name", "source");
                json.put("output", joOutput);
                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_COMPREHENSIVE, json.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 選擇頁面
     * @param context
     * @param path
     */
    public static void wisdomRecommendPageChange(Context context, String path) {
        // Chooses the page type from the path before the context check, so path must be non-null.
        // "/member/iplus/house" and any unmatched path give app_iplus_item; only
        // "/memeber/iplus/knowhow" gives app_iplus_news.
        String pageType = "app_iplus_item";
        if (path.equals("/member/iplus/house")){
            pageType = "app_iplus_item";
        }else if (path.equals("/memeber/iplus/knowhow")){
            pageType = "app_iplus_news";
        }

        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                // Reparses the finished profile string and sets pagetype on it. Only slot
                // DIMENSION_USER_PROFLE is sent, with no event-specific dimension, so this event
                // is carried entirely by the profile.
                JSONObject obj = new JSONObject(userProfile);
                obj.put(PARAM_NAME_PAGE_TYPE, pageType);

                TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE,obj.toString()).with(mTracker);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 開啟廣告
     *
     * @param context
     * @param id
     * @param pageType 廣告頁面
     * @param adName   廣告名稱
     * @param adType   廣告類別
     */
    public static void adImpression(Context context, String id, String impID, String pageType, String adName, String adType, ClusterType clusterType) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                // A blank id drops the impression. BUILDING cluster ids go under building_id;
                // every other cluster type, and a null clusterType, go under item_id.
                if (StringUtils.isNotBlank(id)) {
                    JSONObject json = new JSONObject();
                    json.put(PARAM_NAME_DIMENSION, "ad_impression");
                    if (clusterType == ClusterType.BUILDING) {
                        json.put(PARAM_NAME_BUILDING_ID, id);
                    } else {
                        json.put(PARAM_NAME_ITEM_ID, id);
                    }
                    // adClick writes the same impression_id key, so an impression and its click
                    // can be matched by that value. ad_position holds the pageType argument.
                    json.put(PARAM_NAME_IMPID, impID);
                    json.put(PARAM_NAME_AD_POSITION, pageType);
                    json.put(PARAM_NAME_AD_NAME, adName);
                    json.put(PARAM_NAME_AD_TYPE, adType);
                    TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_AD_IMPRESSION, json.toString()).with(mTracker);
                    // After the track call, the payload is also written to the log under the tag
                    // ad_impression.
                    Log.i("ad_impression", json.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 廣告點選
     *
     * @param context
     * @param id
     * @param impID
     */
    public static void adClick(Context context, String id, String impID, ClusterType clusterType) {
        if (context != null && context.getApplicationContext() instanceof YCApp) {
            Tracker mTracker = ((YCApp) context.getApplicationContext()).getTracker();
            String userProfile = getUserProfile(context);
            try {
                // Uses the same blank-id rule and building/item routing as adImpression, but sends
                // only the id and impression_id, in slot DIMENSION_AD_CLICK (32).
                if (StringUtils.isNotBlank(id)) {
                    JSONObject json = new JSONObject();
                    json.put(PARAM_NAME_DIMENSION, "ad_click");
                    if (clusterType == ClusterType.BUILDING) {
                        json.put(PARAM_NAME_BUILDING_ID, id);
                    } else {
                        json.put(PARAM_NAME_ITEM_ID, id);
                    }
                    json.put(PARAM_NAME_IMPID, impID);
                    TrackHelper.track().screen(LABEL_SCREEN_PWIWK).dimension(DIMENSION_USER_PROFLE, userProfile).dimension(DIMENSION_AD_CLICK, json.toString()).with(mTracker);
                    // After the track call, the payload is also written to the log under the tag
                    // ad_click.
                    Log.i("ad_click", json.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 取得廣告代碼
     *
     * @param context
     * @return
     */
    private static String getDmCode(Context context) {
        // Returns the stored DM code, or an empty string when the context is null, no code is
        // stored, or DateUtils.checkExpired reports the saved time as expired.
        String dmcode = "";
        if (context != null) {
            dmcode = Utils.getDataFromSharedPreference(context, "PREF_KEY_DM_CODE", "");
            //廣告代碼有效期限
            if (DateUtils.checkExpired(Utils.getDataFromSharedPreference(context, "PREF_KEY_DM_CODE_TIME", new Date().getTime()))) {
                dmcode = "";
            }
        }
        return dmcode;
    }

}
