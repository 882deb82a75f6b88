package com.android.yungching.utils;

import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;

import androidx.annotation.StringRes;
import androidx.fragment.app.FragmentActivity;

import com.android.yungching.data.api.building.response.ResBuildingListData;
import com.android.yungching.data.api.wapi.request.PosSearchBuy;
import com.android.yungching.data.api.wapi.response.ResBuyListData;
import com.android.yungching.data.api.wapi.response.ResDealMarketData;
import com.android.yungching.data.api.wapi.response.ResStoreLocationData;
import com.android.yungching.data.search.SearchDialogData;
import com.android.yungching.data.search.SearchSelectResult;
import com.google.android.gms.maps.model.LatLng;

import org.apache.commons.lang3.StringUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import veldedex.housefun.R;

/**
 * Text formats of the app: prices (in 萬, 億 above 10000 萬), ratios, deal dates (ROC "yyyMM"), search-dialog
 * min/max and option lists (codes joined by ",", labels by "、"), location-bar texts and street-view URLs.
 */
public class YCStringUtils {

    /** Keys of the SparseArray returned by checkMinMaxValue / getRoomMinMaxValue. */
    public static final int MAP_KEY_MIN = 0;
    public static final int MAP_KEY_MAX = 1;

    /** Street-view web pages (placeholder host, as the other web pages in data.Constants). */
    public static final String STREET_POI_DETAIL = "poi/detail";
    private static final String STREET_POI_SEARCH = "poi/search";
    private static final String STREET_VIEW = "street";
    private static final String STREET_HOST = "street.realty.example";

    /** Room options are codes 1..5, the last one meaning "5 rooms and more" (arrays search_room_codes). */
    private static final int ROOM_CODE_MIN = 1;
    private static final int ROOM_CODE_MAX = 5;

    private static final String UNIT_WAN = "萬";
    private static final String UNIT_YI = "億";
    private static final String UNIT_PIN = "坪";
    private static final String DASH = "--";
    private static final String CODE_SEPARATOR = ",";
    private static final String VALUE_SEPARATOR = "、";

    private YCStringUtils() {
    }

    /**
     * Up to two decimals with trailing zeros dropped, plus grouping commas. Locale.US keeps "."
     * and "," whatever the device locale, so 1280.5 gives "1,280.5" and 3.0 gives "3".
     */
    private static String number(double value) {
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /**
     * Same rounding without grouping, so the text parses back with Double.parseDouble: 12800.456
     * gives "12800.46".
     */
    private static String plainNumber(double value) {
        return new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    /** A price in 萬: "1,280萬", "1億2,800萬". */
    private static String wan(double price) {
        // From 10000 萬 up, the whole 億 come first and the remainder follows in 萬, left out when it
        // is 0. So 12800 gives "1億2,800萬" and 20000 gives "2億".
        if (price >= 10000) {
            // The cast truncates, so 15000.7 gives 1 億 and a remainder of 5000.7.
            long yi = (long) (price / 10000);
            double rest = price - yi * 10000d;
            return yi + UNIT_YI + (rest > 0 ? number(rest) + UNIT_WAN : "");
        }
        return number(price) + UNIT_WAN;
    }

    /**
     * Grouping commas are removed before parsing, so "1,280" reads 1280. Blank or unparsable text
     * gives defaultValue.
     */
    private static double toDouble(String value, double defaultValue) {
        if (StringUtils.isBlank(value)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.replace(",", "").trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    // region prices and ratios

    /** Listing price (萬) of a followed house. */
    public static String getPrice(double price) {
        return wan(price);
    }

    /** Price (萬) with its unit, e.g. the original price before a drop. */
    public static String priceFomat(double price) {
        return wan(price);
    }

    /** Price text from the API (萬, may hold grouping commas) with its unit. */
    public static String priceFormat(String price) {
        // Blank reads "--", and text that is not a number is shown exactly as it came.
        if (StringUtils.isBlank(price)) {
            return DASH;
        }
        double value = toDouble(price, Double.NaN);
        return Double.isNaN(value) ? price : wan(value);
    }

    /** Price number only, no grouping (it is also put back into an EditText and parsed). */
    public static String hopePriceFomat(double price) {
        return plainNumber(price);
    }

    /** Listing price number (萬) on a cluster marker; the caller adds the unit. */
    public static String getSellPriceFormat(String price) {
        // Non-numeric text is returned as it came, and null becomes "".
        double value = toDouble(price, Double.NaN);
        return Double.isNaN(value) ? StringUtils.defaultString(price) : number(value);
    }

    /** Percentage of a price drop, the argument already multiplied by 100: "5.3%". */
    public static String priceDownRatioFormat(double ratio) {
        // At most one decimal, rounded half-even by DecimalFormat. So 5.3 gives "5.3%", 10.0 gives
        // "10%" and 5.25 gives "5.2%".
        return new DecimalFormat("0.#", DecimalFormatSymbols.getInstance(Locale.US)).format(ratio) + "%";
    }

    /** Deal price number (unit added by the caller). */
    public static String getDealPriceFormat(double price) {
        return number(price);
    }

    /** Deal number (unit price, price, pin, age); with dashIfZero a 0 reads "--". */
    public static String getDealUnitPriceFormat(double value, boolean dashIfZero) {
        // Without dashIfZero, a 0 reads "0".
        if (dashIfZero && value == 0) {
            return DASH;
        }
        return number(value);
    }

    /** Deal unit-price range of a community: "52.3~68.1萬/坪". */
    public static CharSequence getBuildingDealPrice(FragmentActivity activity, double min, double max) {
        // Without an activity the text is empty, since there is nothing to call getString on.
        if (activity == null) {
            return "";
        }
        // Both ends 0 means no deal. Equal ends show one price rather than a range like "52~52".
        if (min == 0 && max == 0) {
            return activity.getString(R.string.null_value_dash);
        }
        if (min == max) {
            return number(min) + activity.getString(R.string.unit_wan_pin);
        }
        return activity.getString(R.string.yc_building_deal_price_range, number(min), number(max));
    }

    /** Registered area with its unit: "35.5坪". */
    public static String regAreaFormat(String regArea) {
        // Blank reads "--", and non-numeric text is shown as it came, without a unit.
        double value = toDouble(regArea, Double.NaN);
        if (Double.isNaN(value)) {
            return StringUtils.isBlank(regArea) ? DASH : regArea;
        }
        return number(value) + UNIT_PIN;
    }

    /** Search result count with grouping: "1,234". */
    public static String countFormat(int count) {
        return number(count);
    }

    // endregion

    // region deal dates (ROC year + month, "yyyMM")

    public static String getDealYear(Context context, int caseDate) {
        // caseDate is yyyMM held as an int, so 11203 gives year "112" and month "03". Zero or
        // negative reads as the dash.
        return caseDate <= 0 ? context.getString(R.string.null_value_dash) : String.valueOf(caseDate / 100);
    }

    public static String getDealMonth(Context context, int caseDate) {
        return caseDate <= 0 ? context.getString(R.string.null_value_dash) : String.format(Locale.US, "%02d", caseDate % 100);
    }

    /**
     * The last two characters are the month and the rest is the year: "11203" gives "112" and
     * "03". Null or shorter than 3 characters reads as the dash.
     */
    public static String getBuildingDealYear(Context context, String twDate) {
        if (twDate == null || twDate.length() < 3) {
            return context.getString(R.string.null_value_dash);
        }
        return twDate.substring(0, twDate.length() - 2);
    }

    public static String getBuildingDealMonth(Context context, String twDate) {
        if (twDate == null || twDate.length() < 3) {
            return context.getString(R.string.null_value_dash);
        }
        return twDate.substring(twDate.length() - 2);
    }

    // endregion

    // region parsing

    public static int parseInt(String value, int defaultValue) {
        // Only trimmed whole numbers parse. "1,280" or "1.5" give defaultValue.
        if (StringUtils.isBlank(value)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** True when the value is blank or a number equal to 0. */
    public static boolean isValueZero(String value) {
        // Unparsable text also counts as zero, because it falls back to 0.
        return toDouble(value, 0) == 0;
    }

    /** A keyword made of digits only is a case number (the case-number field only takes digits). */
    public static boolean isSearchByObjectId(String keyword) {
        // The keyword is trimmed first. A sign, a decimal point or an inner space makes it a
        // keyword and not a case number.
        return StringUtils.isNotBlank(keyword) && StringUtils.isNumeric(keyword.trim());
    }

    /** Community search has no MRT mode: an MRT search (3) is sent as a search around the station (2). */
    public static int getBuildingSearchMode(String searchMode, int defaultValue) {
        int mode = parseInt(searchMode, defaultValue);
        return mode == 3 ? 2 : mode;
    }

    /** Community API range parameter "min~max" ("" when neither is set). */
    public static String getBuildingMinMaxFormat(String min, String max) {
        // One blank side leaves that end open: "10~" or "~20".
        if (StringUtils.isBlank(min) && StringUtils.isBlank(max)) {
            return "";
        }
        return StringUtils.trimToEmpty(min) + "~" + StringUtils.trimToEmpty(max);
    }

    /** Comma-separated codes to a (modifiable) list. */
    public static List<String> getListString(String codes) {
        return getListString(codes, CODE_SEPARATOR);
    }

    /**
     * The separator is matched literally, not as a regex. Blank pieces are dropped and the rest
     * trimmed, so "1, ,3" gives [1, 3].
     */
    public static List<String> getListString(String text, String separator) {
        List<String> list = new ArrayList<>();
        if (StringUtils.isBlank(text)) {
            return list;
        }
        for (String s : text.split(Pattern.quote(separator))) {
            if (StringUtils.isNotBlank(s)) {
                list.add(s.trim());
            }
        }
        return list;
    }

    /** Room codes from min to max; a blank max is the open "5 rooms and more". */
    public static List<String> getRoomListString(String roomMin, String roomMax) {
        List<String> list = new ArrayList<>();
        if (StringUtils.isBlank(roomMin) && StringUtils.isBlank(roomMax)) {
            return list;
        }
        // A blank or unparsable min starts at 1, and max is capped at 5, so "2" to "" gives 2..5.
        // If min ends up above max, the list is empty.
        int min = parseInt(roomMin, ROOM_CODE_MIN);
        int max = Math.min(parseInt(roomMax, ROOM_CODE_MAX), ROOM_CODE_MAX);
        for (int i = min; i <= max; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    /** Room range of the checked options: min = first checked code, max = last checked code ("" for the last option). */
    public static SparseArray<String> getRoomMinMaxValue(List<SearchDialogData> data) {
        SparseArray<String> result = new SparseArray<>();
        String min = "";
        String max = "";
        // Gaps are not kept: checking 2 and 4 gives min 2 and max 4. Checking the last option
        // leaves max "" (no upper bound). With nothing checked, both are "".
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isCheck()) {
                if (min.isEmpty()) {
                    min = data.get(i).getCode();
                }
                max = i == data.size() - 1 ? "" : data.get(i).getCode();
            }
        }
        result.put(MAP_KEY_MIN, min);
        result.put(MAP_KEY_MAX, max);
        return result;
    }

    /** Typed min/max, trimmed, swapped when min > max. */
    public static SparseArray<String> checkMinMaxValue(String min, String max) {
        // The values are swapped only when both parse as numbers, so "20","10" gives "10","20".
        // Blank or non-numeric values stay where they were typed.
        SparseArray<String> result = new SparseArray<>();
        String minValue = StringUtils.trimToEmpty(min);
        String maxValue = StringUtils.trimToEmpty(max);
        double minNumber = toDouble(minValue, Double.NaN);
        double maxNumber = toDouble(maxValue, Double.NaN);
        if (!Double.isNaN(minNumber) && !Double.isNaN(maxNumber) && minNumber > maxNumber) {
            String swap = minValue;
            minValue = maxValue;
            maxValue = swap;
        }
        result.put(MAP_KEY_MIN, minValue);
        result.put(MAP_KEY_MAX, maxValue);
        return result;
    }

    /** Checked options: codes joined by ",", labels joined by "、" ("" when none is checked). */
    public static SearchSelectResult getSelectedTxt(List<SearchDialogData> data) {
        // Codes and labels keep list order, so the n-th code matches the n-th label.
        SearchSelectResult result = new SearchSelectResult();
        List<String> codeList = new ArrayList<>();
        List<String> values = new ArrayList<>();
        for (SearchDialogData d : data) {
            if (d.isCheck()) {
                codeList.add(d.getCode());
                values.add(d.getValue());
            }
        }
        result.setCodeList(codeList);
        result.setCodes(StringUtils.join(codeList, CODE_SEPARATOR));
        result.setValues(StringUtils.join(values, VALUE_SEPARATOR));
        return result;
    }

    /** Range text of a typed condition: "10~20萬", "10萬以上", "20萬以下" or "不限". */
    public static String getInputText(Context context, String min, String max, @StringRes int unitRes) {
        // unitRes 0 means no unit.
        String unit = unitRes == 0 ? "" : context.getString(unitRes);
        boolean hasMin = StringUtils.isNotBlank(min);
        boolean hasMax = StringUtils.isNotBlank(max);
        if (hasMin && hasMax) {
            return context.getString(R.string.yc_input_range, min, max, unit);
        } else if (hasMin) {
            return context.getString(R.string.yc_input_above, min, unit);
        } else if (hasMax) {
            return context.getString(R.string.yc_input_below, max, unit);
        }
        return context.getString(R.string.number_unlimit);
    }

    /** Checked extras (top floor, basement, pre-sale) before the range text, joined by "、". */
    public static String appendPrefix(String text, List<String> prefixes) {
        // With no prefixes the text is returned unchanged, even if blank. Otherwise a blank text
        // is left out, so [A, B] + "10~20萬" gives "A、B、10~20萬".
        if (prefixes == null || prefixes.isEmpty()) {
            return text;
        }
        List<String> parts = new ArrayList<>(prefixes);
        if (StringUtils.isNotBlank(text)) {
            parts.add(text);
        }
        return StringUtils.join(parts, VALUE_SEPARATOR);
    }

    // endregion

    // region location bar

    /**
     * List: the area the list searches (the map centre's county and district, 台北市大安區 by default as in
     * Utils.getListPos*); map: that area and the count found ("手繪範圍" while drawing).
     */
    private static CharSequence locationBar(FragmentActivity activity, boolean isList, boolean isDrawing,
                                            String county, String district, int total) {
        if (activity == null) {
            return "";
        }
        // List mode ignores total and falls back to the default area when county or district is
        // blank.
        if (isList) {
            return activity.getString(R.string.yc_location_bar_area,
                    StringUtils.isBlank(county) ? "台北市" : county,
                    StringUtils.isBlank(district) ? "大安區" : district);
        }
        String count = countFormat(total);
        if (isDrawing) {
            return activity.getString(R.string.yc_location_bar_drawing, count);
        }
        // County and district are joined with nothing between, and either may be empty.
        String area = StringUtils.defaultString(county) + StringUtils.defaultString(district);
        return activity.getString(R.string.yc_location_bar_map, area, count).trim();
    }

    public static CharSequence getBuyLocationBar(FragmentActivity activity, boolean isList, boolean isDrawing, ResBuyListData data) {
        // A null response still gives a bar: the default area in list mode, or a count of 0 on the
        // map.
        return data == null ? locationBar(activity, isList, isDrawing, null, null, 0)
                : locationBar(activity, isList, isDrawing, data.getCenterCounty(), data.getCenterDistrict(), data.getTotal());
    }

    public static CharSequence getDealLocationBar(FragmentActivity activity, boolean isList, ResDealMarketData data) {
        return data == null ? locationBar(activity, isList, false, null, null, 0)
                : locationBar(activity, isList, false, data.getCenterCounty(), data.getCenterDistrict(), data.getTotal());
    }

    public static CharSequence getShopLocationBar(FragmentActivity activity, boolean isList, ResStoreLocationData data) {
        return data == null ? locationBar(activity, isList, false, null, null, 0)
                : locationBar(activity, isList, false, data.getCenterCounty(), data.getCenterDistrict(), data.getTotal());
    }

    public static CharSequence getBuildingLocationBar(FragmentActivity activity, boolean isList, ResBuildingListData data) {
        return data == null ? locationBar(activity, isList, false, null, null, 0)
                : locationBar(activity, isList, false, data.getCenterCounty(), data.getCenterDistrict(), data.getTotal());
    }

    // endregion

    // region street view

    /** Builder of a street-view page: https://street.realty.example/{path}. */
    public static Uri.Builder getStreetBuilder(String path) {
        // The path is appended unencoded, so "poi/detail" stays two path segments.
        return new Uri.Builder().scheme("https").authority(STREET_HOST).appendEncodedPath(path);
    }

    /** Street-view life circle around a place. */
    public static String parseStreetPoiSearchUrl(LatLng latLng) {
        // String.valueOf always writes "." as the decimal point. latLng must not be null.
        return getStreetBuilder(STREET_POI_SEARCH)
                .appendQueryParameter("lat", String.valueOf(latLng.latitude))
                .appendQueryParameter("lng", String.valueOf(latLng.longitude))
                .build().toString();
    }

    /** Street view at a house of the map, showing the houses that match the current buy search. */
    public static String parseStreetViewUrl(FragmentActivity activity, LatLng latLng, int brand, PosSearchBuy search) {
        Uri.Builder builder = getStreetBuilder(STREET_VIEW)
                .appendQueryParameter("lat", String.valueOf(latLng.latitude))
                .appendQueryParameter("lng", String.valueOf(latLng.longitude))
                .appendQueryParameter("brand", String.valueOf(brand));
        // Only non-blank search fields are sent, in the order of this array. Uri.Builder encodes
        // each value.
        if (search != null) {
            String[][] params = {
                    {"priceMin", search.getPriceMin()}, {"priceMax", search.getPriceMax()},
                    {"purpose", search.getPurpose()}, {"caseType", search.getCaseType()},
                    {"pinType", search.getPinType()}, {"pinMin", search.getPinMin()}, {"pinMax", search.getPinMax()},
                    {"roomMin", search.getRoomMin()}, {"roomMax", search.getRoomMax()},
                    {"ageMin", search.getAgeMin()}, {"ageMax", search.getAgeMax()},
                    {"floorMin", search.getFloorMin()}, {"floorMax", search.getFloorMax()},
                    {"parkingSpace", search.getParkingSpace()}, {"surroundings", search.getSurroundings()},
                    {"advanced", search.getAdvanced()}};
            for (String[] param : params) {
                if (StringUtils.isNotBlank(param[1])) {
                    builder.appendQueryParameter(param[0], param[1]);
                }
            }
        }
        return builder.build().toString();
    }

    // endregion
}
