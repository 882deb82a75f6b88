package com.android.yungching.utils;

import android.content.Context;

import veldedex.housefun.R;

import java.util.LinkedHashMap;
import java.util.Map;

/** Option tables of the search dialogs: code (sent to the API; "a,b" selects several) to label, in display order. */
public class SearchMapUtils {

    public static Map<String, String> getPurpose(Context context) {
        return table(context, R.array.search_purpose_codes, R.array.search_purpose_names);
    }

    public static Map<String, String> getBuyCaseType(Context context) {
        return table(context, R.array.search_buy_case_type_codes, R.array.search_buy_case_type_names);
    }

    public static Map<String, String> getDealCaseType(Context context) {
        return table(context, R.array.search_deal_case_type_names, R.array.search_deal_case_type_names);
    }

    public static Map<String, String> getBuildingCaseType(Context context) {
        return table(context, R.array.search_building_case_type_names, R.array.search_building_case_type_names);
    }

    public static Map<String, String> getRoom(Context context) {
        return table(context, R.array.search_room_codes, R.array.search_room_names);
    }

    public static Map<String, String> getDealRange(Context context) {
        return table(context, R.array.search_deal_range_codes, R.array.search_deal_range_names);
    }

    public static Map<String, String> getBuyParking(Context context) {
        return table(context, R.array.search_parking_codes, R.array.search_buy_parking_names);
    }

    public static Map<String, String> getDealParking(Context context) {
        return table(context, R.array.search_parking_codes, R.array.search_deal_parking_names);
    }

    public static Map<String, String> getStore(Context context) {
        return table(context, R.array.search_store_codes, R.array.search_store_names);
    }

    public static Map<String, String> getAdvanced(Context context) {
        return table(context, R.array.search_advanced_codes, R.array.search_advanced_names);
    }

    public static Map<String, String> getDirection(Context context) {
        return table(context, R.array.search_direction_codes, R.array.search_direction_names);
    }

    public static Map<String, String> getSurroundings(Context context) {
        return table(context, R.array.search_surroundings_codes, R.array.search_surroundings_names);
    }

    private static Map<String, String> table(Context context, int codesRes, int namesRes) {
        String[] codes = context.getResources().getStringArray(codesRes);
        String[] names = context.getResources().getStringArray(namesRes);
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < codes.length; i++) {
            map.put(codes[i], names[i]);
        }
        return map;
    }
}
