/*
 * Holds static helpers that build search request objects for buy, deal, building and shop
 * searches, in list and map forms, from saved search settings, the stored device id and member
 * token, and the last known location. String values are kept in two preference files:
 * PREFERENCE_YC holds the marker -1 and PREFERENCE_YC_NEW holds the value passed through
 * CryptUtil, while numeric and boolean values sit plainly in PREFERENCE_YC. Saved searches are
 * Gson JSON under the *_V2 keys, which migrateSearchObjectV1toV2 fills from older keys. Map
 * positions are per-ClusterType float pairs, and getMapSearchMode consumes one-shot flags. Loan
 * maths, version comparison and visit or update counters complete it.
 */
package com.android.yungching.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.util.Log;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.yungching.activity.BaseActivity;
import com.android.yungching.data.Constants;
import com.android.yungching.data.GlobalDataObject;
import com.android.yungching.data.RawDataCounty;
import com.android.yungching.data.RawDataMrt;
import com.android.yungching.data.YcLog;
import com.android.yungching.data.api.building.request.PosBuildingSearch;
import com.android.yungching.data.api.building.response.ResBuildingListData;
import com.android.yungching.data.api.member.objects.QuoteCondition;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.objects.MyVersion;
import com.android.yungching.data.api.wapi.objects.SearchObject;
import com.android.yungching.data.api.wapi.request.PosDealMarket;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.data.api.wapi.request.PosSearchBuy;
import com.android.yungching.data.api.wapi.request.PosSearchShop;
import com.android.yungching.data.api.wapi.response.ResBuyListData;
import com.android.yungching.data.api.wapi.response.ResDealMarketData;
import com.android.yungching.data.api.wapi.response.ResStoreLocationData;
import com.android.yungching.data.enum_.ClusterType;
import com.android.yungching.im.model.gson.Friend;
import com.android.yungching.state.RawDataState;
import com.google.android.gms.maps.model.LatLng;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import veldedex.housefun.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class Utils {

    /**
     * Log tag used by getDeviceToken and getFollowPosSearchBuy; addUpdateCount and isUpdateShow
     * declare a local TAG with the same text instead.
     */
    private static final String TAG = "Utils";

    /**
     * Returns the monthly annuity payment, rounded up: price·r·(1+r)^n / ((1+r)^n − 1) with r =
     * rate/1200, so rate is an annual percentage. With freeze_year > 0 the same principal is
     * spread over the (year − freeze_year)·12 months left after the grace years. Example: price
     * 1,000,000, rate 2.4 and year 20 give r = 0.002, n = 240, (1.002)^240 ≈ 1.6153 and a payment
     * of about 5,251; with freeze_year 2, n = 216 and the payment is about 5,706.
     */
    public static double getCapitalLoan(double price, double rate, double year, double freeze_year) {
        double monthCount = year * 12;
        double monthRate = rate / 1200;
        // Both powers pass through a float cast before use, so the rounded-up result follows float
        // precision rather than double precision.
        double total = (float) Math.pow(monthRate + 1, monthCount);
        double total2 = (float) Math.pow(monthRate + 1, (year - freeze_year) * 12);

        // With rate 0 both powers are 1 and the quotient is 0/0 = NaN; Math.ceil keeps NaN and the
        // int cast turns it into 0, so a zero rate yields 0. baseEx2 gives 0 the same way when
        // year equals freeze_year.
        int base = (int) Math.ceil(total * monthRate / (total - 1) * price);
        int baseEx2 = (int) Math.ceil(total2 * monthRate / (total2 - 1) * price);

        if (freeze_year > 0) {
            return baseEx2;
        } else {
            return base;
        }
    }

    /**
     * Uses the same annuity formula as getCapitalLoan over the full year·12 months, but any
     * positive freeze_year switches to the interestOnly value. Example: price 1,000,000 at rate
     * 2.4 gives a monthly rate of 0.002, so the grace-period value is ceil(2000) = 2,000, while
     * freeze_year 0 over 20 years gives about 5,251.
     */
    public static double getLoan(double price, double rate, double year, double freeze_year) {
        double monthRate = rate / 1200;
        double total = (float) Math.pow(monthRate + 1, year * 12);

        int base = (int) Math.ceil(total * monthRate / (total - 1) * price);
        // During the grace period only the interest is paid
        int interestOnly = (int) Math.ceil(price * monthRate);

        if (freeze_year > 0) {
            return interestOnly;
        } else {
            return base;
        }
    }

    public static int getPixelFromDip(Context context, int dp) {


        // applyDimension multiplies dp by the display density and Math.round picks the nearest
        // pixel: 16 dp at density 2.625 is 42.0 px, and 15 dp is 39.375 px, which rounds to 39.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));

    }

    /**
     * Returns the county and district coordinate table, cached as Gson JSON under
     * PREF_KEY_RAW_COUNTY. The first call finds the key blank, parses the raw resource through
     * getRawCountyFromJson and stores the list, so later calls only deserialize the cache. An
     * empty list from a failed parse is stored too, as "[]", which is not blank, so the resource
     * is not read again afterwards.
     */
    public static ArrayList<RawDataCounty> getCountyRawData(Context context) {
        String jsonData = getDataFromSharedPreference(context, "PREF_KEY_RAW_COUNTY", "");
        Gson gson = new Gson();
        if (StringUtils.isNotBlank(jsonData)) {
            return gson.fromJson(jsonData, new TypeToken<ArrayList<RawDataCounty>>() {
            }.getType());
        } else {
            ArrayList<RawDataCounty> rawCountyList = getRawCountyFromJson(context);
            updateSharedPreference(context, "PREF_KEY_RAW_COUNTY", gson.toJson(rawCountyList));
            return rawCountyList;
        }
    }

    /**
     * Uses the same caching scheme as getCountyRawData under PREF_KEY_RAW_MRT_NEW, but the cache
     * holds the resource text exactly as JSONResourceReader.getJsonString returns it rather than a
     * re-serialized object, and Gson maps that text onto RawDataMrt on later calls.
     */
    public static RawDataMrt getMrtRawData(Context context) {
        String jsonData = getDataFromSharedPreference(context, "PREF_KEY_RAW_MRT_NEW", "");
        Gson gson = new Gson();
        RawDataMrt rawDataMrt;
        if (StringUtils.isNotBlank(jsonData)) {
            rawDataMrt = gson.fromJson(jsonData, RawDataMrt.class);
        } else {
            JSONResourceReader reader =
                    new JSONResourceReader(context.getResources(), R.raw.data_mrt);
            rawDataMrt = reader.constructUsingGson(RawDataMrt.class);
            updateSharedPreference(context, "PREF_KEY_RAW_MRT_NEW", reader.getJsonString());
        }
        return rawDataMrt;
    }

    /**
     * Reads a String kept across two files: PREFERENCE_YC holds a plain value or the marker "-1",
     * and PREFERENCE_YC_NEW holds the CryptUtil-encoded value. A missing key is created on read,
     * so the first defValue passed for a key is what later reads return. Example: the first read
     * of PREF_KEY_UUID with the device's ANDROID_ID stores that id, and later reads return it
     * whatever default they pass. A null context returns "" and touches nothing.
     */
    public static String getDataFromSharedPreference(Context context, String key, String defValue) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("PREFERENCE_YC", Context.MODE_PRIVATE);
            SharedPreferences prefsNew = context.getSharedPreferences("PREFERENCE_YC_NEW", Context.MODE_PRIVATE);
            String old = prefs.getString(key, null);
            // The key has never been seen. The marker goes into PREFERENCE_YC and the encoded
            // default into PREFERENCE_YC_NEW, so the next read takes the marker branch.
            if (old == null) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, "-1");
                editor.commit();

                String encode = CryptUtil.encryptString(context, defValue);

                SharedPreferences.Editor editorNew = prefsNew.edit();
                editorNew.putString(key, encode);
                editorNew.commit();
                return defValue;
            } else if (old.equals("-1")) {
                String ex = prefsNew.getString(key, null);
                if (ex == null) {
                    String encode = CryptUtil.encryptString(context, defValue);
                    SharedPreferences.Editor editorNew = prefsNew.edit();
                    editorNew.putString(key, encode);
                    editorNew.commit();
                    return defValue;
                } else {
                    String result = CryptUtil.decryptString(context, ex);
                    return result;
                }
            } else {
                // Any other plain string is moved. The marker replaces it in PREFERENCE_YC, its
                // encoded copy goes to PREFERENCE_YC_NEW, and the plain value is returned this
                // once. A plain value that is literally -1 cannot be told from the marker, so -1
                // is reserved in the String-valued keys.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(key, "-1");
                editor.commit();

                SharedPreferences.Editor editorNew = prefsNew.edit();
                String encode = CryptUtil.encryptString(context, old);
                editorNew.putString(key, encode);
                editorNew.commit();
                return old;
            }
        } else {
            return "";
        }
    }

    /**
     * Reads a long stored plainly in PREFERENCE_YC by the long overload of updateSharedPreference.
     * SharedPreferences.getLong throws ClassCastException if the key holds another type. Expects a
     * non-null context.
     */
    public static long getDataFromSharedPreference(Context context, String key, long defValue) {
        SharedPreferences prefs = context.getSharedPreferences("PREFERENCE_YC", Context.MODE_PRIVATE);
        return prefs.getLong(key, defValue);
    }

    /**
     * Reads an int from PREFERENCE_YC. If the key holds a String, getInt throws ClassCastException
     * and the text is parsed instead. A key last written by the String overload of
     * updateSharedPreference holds the marker "-1", so this returns -1; non-numeric text throws
     * NumberFormatException. Expects a non-null context.
     */
    public static int getDataFromSharedPreference(Context context, String key, int defValue) {
        SharedPreferences prefs = context.getSharedPreferences("PREFERENCE_YC", Context.MODE_PRIVATE);
        int result;
        try {
            result = prefs.getInt(key, defValue);
        } catch (ClassCastException e) {
            result = Integer.valueOf(prefs.getString(key, "0"));
        }
        return result;
    }

    /**
     * Plain boolean from PREFERENCE_YC, written by the boolean overload of updateSharedPreference;
     * getMapSearchMode reads its one-shot flags through here.
     */
    public static boolean getDataFromSharedPreference(Context context, String key, boolean defValue) {
        SharedPreferences prefs = context.getSharedPreferences("PREFERENCE_YC", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defValue);
    }

    /**
     * Reads a float written by the float overload of updateSharedPreference and widens it to
     * double. A missing key, a stored 0 and a null context all give 0, so a missing coordinate and
     * a saved 0 look the same to getLastLatLng.
     */
    public static double getDataFromSharedPreference(Context context, String key) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("PREFERENCE_YC", Context.MODE_PRIVATE);
            float defValue = 0.0f;
            float productName = prefs.getFloat(key, defValue);
            if (productName != defValue) {
                return productName;
            } else {
                return 0;
            }

        } else {
            return 0;
        }
    }


    /**
     * Walks every area and line of the MRT table and returns the station whose numeric id equals
     * stationId on the line whose id equals lineId. stationId must parse as an int, or
     * Integer.parseInt throws. When rawDataMrt is null or nothing matches, a new empty MRTStation
     * is returned instead of null, and the mapping methods fall back to the default coordinates
     * when its latitude or longitude is 0.
     */
    public static RawDataMrt.MRTStation getRawStations(RawDataMrt rawDataMrt, String lineId, String stationId) {
        if (null != rawDataMrt) {
            int stationID = Integer.parseInt(stationId);
            List<RawDataMrt.MRTArea> areaList = rawDataMrt.getResults();
            for (RawDataMrt.MRTArea area : areaList) {
                List<RawDataMrt.MRTLines> lineList = area.getMRTLines();
                for (RawDataMrt.MRTLines line : lineList) {
                    if (lineId.equals(line.getId())) {
                        for (RawDataMrt.MRTStation station2 : line.getMRTStations()) {
                            if (stationID == station2.getId()) {
                                return station2;
                            }
                        }
                    }
                }
            }
        }

        return new RawDataMrt.MRTStation();
    }

    /**
     * Does a linear search for the entry that matches both county and district exactly, and the
     * first match wins. A null list or no match returns a fresh RawDataCounty, and callers use the
     * Constants defaults when its Lat or Lng is blank.
     */
    public static RawDataCounty getRawCountyDistrict(ArrayList<RawDataCounty> rawCountyDistrictList, String county, String district) {
        RawDataCounty result = new RawDataCounty();
        if (null != rawCountyDistrictList) {
            for (RawDataCounty ele : rawCountyDistrictList) {
                if (ele.getCounty().equals(county) && ele.getDistrict().equals(district)) {
                    result = ele;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Copies the district_coordinate raw resource into memory byte by byte and expects
     * {"RECORDS":{"RECORD":[{County, District, Lat, Lng, Sort}, ...]}}, reading every field as a
     * string. Read and parse errors are only printed. Entries added before a parse failure are
     * kept, so the result may be partial or empty but is never null.
     */
    public static ArrayList<RawDataCounty> getRawCountyFromJson(Context context) {
        InputStream is = context.getResources().openRawResource(R.raw.district_coordinate);
        ByteArrayOutputStream bas = new ByteArrayOutputStream();
        try {
            int ch = is.read();
            while (ch != -1) {
                bas.write(ch);
                ch = is.read();
            }
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ArrayList<RawDataCounty> result = new ArrayList<>();
        try {
            JSONObject entireObject = new JSONObject(bas.toString());
            JSONObject jsonObject = entireObject.getJSONObject("RECORDS");
            JSONArray jsonArray = jsonObject.getJSONArray("RECORD");
            for (int i = 0; i < jsonArray.length(); i++) {
                RawDataCounty item = new RawDataCounty();
                item.setCounty(jsonArray.getJSONObject(i).getString("County"));
                item.setDistrict(jsonArray.getJSONObject(i).getString("District"));
                item.setLat(jsonArray.getJSONObject(i).getString("Lat"));
                item.setLng(jsonArray.getJSONObject(i).getString("Lng"));
                item.setSort(jsonArray.getJSONObject(i).getString("Sort"));
                result.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Keeps the code in the encoded String store and the current epoch milliseconds as a plain
     * long under PREF_KEY_DM_CODE_TIME. That time must therefore be read with the long overload of
     * getDataFromSharedPreference.
     */
    public static void saveDmCode(Context context, String dmCode) {
        updateSharedPreference(context, "PREF_KEY_DM_CODE", dmCode);
        updateSharedPreference(context, "PREF_KEY_DM_CODE_TIME", new Date().getTime());
    }

    /**
     * A member counts as logged in when the stored token is non-empty. Reading a token key that
     * was never written stores and returns "", so a fresh install reads as logged out.
     */
    public static boolean isLogin(Context context) {
        String memberToken = Utils.getDataFromSharedPreference(context, "PREF_KEY_MEMBER_TOKEN", "");
        return !memberToken.equals("");
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A network that is still connecting also counts as connected; with no active network the
        // result is false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Looks up this app's own package with flags 0 and returns its versionName.
     */
    public static String getVersionName(@Nullable Context context) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    /**
     * Increments the counter in the MyVersion JSON under PREF_KEY_MY_VERSION, which isUpdateShow
     * reads. The first call only records the running version with count 0. Later calls add 1
     * whatever version is stored; a version change resets the count in isUpdateShow. Any
     * exception, such as malformed JSON, is logged and leaves the stored record unchanged.
     */
    public static void addUpdateCount(Context context) {
        String TAG = "Utils";
        try {
            Gson gson = new Gson();
            MyVersion version = new MyVersion();
            int count;

            String currentVersion = getVersionName(context);
            String json = getDataFromSharedPreference(context, "PREF_KEY_MY_VERSION", "");

            if (StringUtils.isBlank(json)) {
                version.setVersion(currentVersion);
                version.setCount(0);
            } else {
                version = gson.fromJson(json, MyVersion.class);
                count = version.getCount();
                version.setCount(count + 1);
            }

            String versionJson = gson.toJson(version, MyVersion.class);
            updateSharedPreference(context, "PREF_KEY_MY_VERSION", versionJson);

        } catch (Exception e) {
            YcLog.e(TAG, e.toString());
        }
    }


    /**
     * Returns false once the stored count for the running version is above 1, and true otherwise.
     * A missing record is created with count 0, and a record for another version is rewritten to
     * the running version with count 0; both cases return true. Example: {current, 0} gives true;
     * after two addUpdateCount calls, {current, 2} gives false. An exception is logged and leaves
     * the result true.
     */
    public static boolean isUpdateShow(Context context) {
        String TAG = "Utils";
        boolean result = true;

        try {
            Gson gson = new Gson();
            MyVersion version = new MyVersion();
            int count;

            String currentVersion = getVersionName(context);
            String json = getDataFromSharedPreference(context, "PREF_KEY_MY_VERSION", "");

            if (StringUtils.isBlank(json)) {
                version.setVersion(currentVersion);
                version.setCount(0);

                String versionJson = gson.toJson(version, MyVersion.class);
                updateSharedPreference(context, "PREF_KEY_MY_VERSION", versionJson);
            } else {
                version = gson.fromJson(json, MyVersion.class);
                String fromVersion = version.getVersion();
                count = version.getCount();

                if (fromVersion.equals(currentVersion)) {
                    if (count > 1) {
                        result = false;
                    }
                } else {
                    version.setVersion(currentVersion);
                    version.setCount(0);

                    String versionJson = gson.toJson(version, MyVersion.class);
                    updateSharedPreference(context, "PREF_KEY_MY_VERSION", versionJson);
                }
            }

        } catch (Exception e) {
            YcLog.e(TAG, e.toString());
        }

        return result;
    }

    /*****************
     * Search Buy Object to PosSearchBuy
     *****************/
    public static PosSearchBuy getListPosSearchBuy(Context context, int searchMode, int sequence, int pageWithYx, @Nullable ResBuyListData object) {
        // Builds a paged buy list request with 30 rows per page, the given sequence and page, the
        // stored device id and token, and the last known location. A saved search under
        // SEARCH_BUY_NO_BASE64_V2 drives the criteria. Without one, the caller's searchMode is
        // used with the previous response's centre county and district, or the fixed defaults. A
        // null context returns an empty PosSearchBuy.
        PosSearchBuy posSearchBuy = new PosSearchBuy();
        if (context != null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            // PREF_KEY_UUID takes ANDROID_ID only on its first read. After that the stored id is
            // sent, even if ANDROID_ID changes.
            posSearchBuy.setDeviceUid(getDataFromSharedPreference(context, "PREF_KEY_UUID", androidId));
            posSearchBuy.setOSType(1);
            posSearchBuy.setMemberToken(getDataFromSharedPreference(context, "PREF_KEY_MEMBER_TOKEN", ""));
            posSearchBuy.setLimit(30);
            posSearchBuy.setSequence(sequence);
            posSearchBuy.setPage(pageWithYx);
            posSearchBuy.setForSearchCondition(0);
            posSearchBuy.setSearchConditionID(0);

            GlobalDataObject global = GlobalDataObject.getInstance();
            // Without a last known location the position is sent as 0, 0 with altitude 0. The int
            // cast truncates the altitude to whole units, and every builder below repeats this
            // block.
            double userLatitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLatitude();
            double userLongitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLongitude();
            int altitude = (global.getLastKnownLocation() == null) ? 0 : (int) global.getLastKnownLocation().getAltitude();

            posSearchBuy.setUserLatitude(userLatitude);
            posSearchBuy.setUserLongitude(userLongitude);
            posSearchBuy.setUserAltitude(altitude);

            posSearchBuy.setMethod("Inquire");
            String SearchObjectJson = getDataFromSharedPreference(context, "SEARCH_BUY_NO_BASE64_V2", "");
            if (StringUtils.isNotBlank(SearchObjectJson)) {
                Gson gson = new Gson();
                SearchObject searchObject = gson.fromJson(SearchObjectJson, SearchObject.class);
                // A saved search by ID sends only mode 7, the county and the case number; every
                // other filter keeps PosSearchBuy's defaults.
                if (searchObject.isSearchByID()) {
                    posSearchBuy.setSearchMode(7);
                    posSearchBuy.setCounty(searchObject.getCounty());
                    posSearchBuy.setCaseNo(searchObject.getCaseNo());
                } else {
                    // The saved mode is text. Blank or non-numeric text keeps mode 1, and a parse
                    // failure is only logged.
                    int mode = 1;
                    String modeStr = searchObject.getSearchMode();
                    if (StringUtils.isNotBlank(modeStr)) {
                        try {
                            mode = Integer.parseInt(modeStr);
                        } catch (NumberFormatException e) {
                            YcLog.e("NumberFormatException", "NumberFormatException");
                        }
                    }

                    // Modes 1, 2 and 12 share the county branch, where blank values fall back to
                    // the fixed default county and district. Mode 3 sends the MRT line and
                    // station. Any other mode passes through unchanged with no location fields.
                    switch (mode) {
                        case 1:
                        case 2:

                        case 12:
                            // Area searches are sent as mode 1
                            mode = 1;
                            String county = "台北市";
                            String district = "大安區";
                            if (!StringUtils.isBlank(searchObject.getCounty())) {
                                county = searchObject.getCounty();
                            }
                            if (!StringUtils.isBlank(searchObject.getDistrict())) {
                                district = searchObject.getDistrict();
                            }

                            posSearchBuy.setCounty(county);
                            posSearchBuy.setDistrict(district);

                            break;

                        case 3:
                            posSearchBuy.setMrtLineID(searchObject.getMrtLineID());
                            posSearchBuy.setMrtStationID(searchObject.getMrtStationID());
                            break;
                        default:
                            break;
                    }

                    posSearchBuy.setSearchMode(mode);
                    posSearchBuy.setKeyword(searchObject.getKeyword());
                    posSearchBuy.setAgeMax(searchObject.getAgeMax());
                    posSearchBuy.setAgeMin(searchObject.getAgeMin());
                    posSearchBuy.setPurpose(searchObject.getPurpose());
                    posSearchBuy.setCaseType(searchObject.getBuyCaseType());
                    posSearchBuy.setPriceMin(searchObject.getPriceMin());
                    posSearchBuy.setPriceMax(searchObject.getPriceMax());
                    posSearchBuy.setPinMin(searchObject.getPinMin());
                    posSearchBuy.setPinMax(searchObject.getPinMax());
                    posSearchBuy.setPinType(searchObject.getPinType());
                    posSearchBuy.setRoomMin(searchObject.getRoomMin());
                    posSearchBuy.setRoomMax(searchObject.getRoomMax());
                    posSearchBuy.setAddRoom(searchObject.getAddRoom());
                    posSearchBuy.setMultiDirFace(searchObject.getDirection());
                    posSearchBuy.setSurroundings(searchObject.getSurroundings());
                    posSearchBuy.setParkingSpace(searchObject.getBuyParkingSpace());
                    posSearchBuy.setAdvanced(searchObject.getAdvanced());
                    posSearchBuy.setMultiDirFace(searchObject.getDirection());

                    posSearchBuy.setFloorMin(searchObject.getFloorMin());
                    posSearchBuy.setFloorMax(searchObject.getFloorMax());
                    posSearchBuy.setTopFloor(searchObject.getIsTopFloor());
                }
            } else {
                // No saved search, so only the mode, county and district are set. When object (the
                // previous list response) has a non-blank centre county or district, it replaces
                // the default.
                String county = "台北市";
                String district = "大安區";

                if (null != object) {
                    if (!StringUtils.isBlank(object.getCenterCounty())) {
                        county = object.getCenterCounty();
                    }
                    if (!StringUtils.isBlank(object.getCenterDistrict())) {
                        district = object.getCenterDistrict();
                    }
                }

                posSearchBuy.setSearchMode(searchMode);
                posSearchBuy.setCounty(county);
                posSearchBuy.setDistrict(district);
            }
        }
        return posSearchBuy;
    }

    public static PosSearchBuy getMapPosSearchBuy(Context context, LatLng northWest, LatLng southEast) {
        // Builds the buy map request for the rectangle between the north-west and south-east
        // corners, with page 1, sequence 1 and up to 500 rows. Filters come from the same saved
        // search as the list request, but the mode comes from getMapSearchMode for page code 1404.
        // Without a saved search the mode is 2 and no filters are sent. A null context returns an
        // empty request.
        PosSearchBuy posSearchBuy = new PosSearchBuy();
        if (context != null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            posSearchBuy.setDeviceUid(getDataFromSharedPreference(context, "PREF_KEY_UUID", androidId));
            posSearchBuy.setOSType(1);
            posSearchBuy.setMemberToken(getDataFromSharedPreference(context, "PREF_KEY_MEMBER_TOKEN", ""));
            posSearchBuy.setPage(1);
            posSearchBuy.setNWLat(northWest.latitude);
            posSearchBuy.setNWLng(northWest.longitude);
            posSearchBuy.setSELat(southEast.latitude);
            posSearchBuy.setSELng(southEast.longitude);
            posSearchBuy.setLimit(500);
            posSearchBuy.setSequence(1);
            posSearchBuy.setForSearchCondition(0);
            posSearchBuy.setSearchConditionID(0);

            GlobalDataObject global = GlobalDataObject.getInstance();
            double userLatitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLatitude();
            double userLongitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLongitude();
            int altitude = (global.getLastKnownLocation() == null) ? 0 : (int) global.getLastKnownLocation().getAltitude();

            posSearchBuy.setUserLatitude(userLatitude);
            posSearchBuy.setUserLongitude(userLongitude);
            posSearchBuy.setUserAltitude(altitude);

            posSearchBuy.setMethod("Inquire");
            String searchObjectJson = getDataFromSharedPreference(context, "SEARCH_BUY_NO_BASE64_V2", "");
            if (StringUtils.isNotBlank(searchObjectJson)) {
                Gson gson = new Gson();
                SearchObject searchObject = gson.fromJson(searchObjectJson, SearchObject.class);
                if (searchObject.isSearchByID()) {
                    posSearchBuy.setSearchMode(7);
                    posSearchBuy.setCounty(searchObject.getCounty());
                    posSearchBuy.setCaseNo(searchObject.getCaseNo());
                } else {
                    posSearchBuy.setKeyword(searchObject.getKeyword());
                    posSearchBuy.setAgeMin(searchObject.getAgeMin());
                    posSearchBuy.setAgeMax(searchObject.getAgeMax());
                    posSearchBuy.setPurpose(searchObject.getPurpose());
                    posSearchBuy.setCaseType(searchObject.getBuyCaseType());
                    posSearchBuy.setPriceMin(searchObject.getPriceMin());
                    posSearchBuy.setPriceMax(searchObject.getPriceMax());
                    posSearchBuy.setPinMin(searchObject.getPinMin());
                    posSearchBuy.setPinMax(searchObject.getPinMax());
                    posSearchBuy.setPinType(searchObject.getPinType());
                    posSearchBuy.setRoomMin(searchObject.getRoomMin());
                    posSearchBuy.setRoomMax(searchObject.getRoomMax());
                    posSearchBuy.setAddRoom(searchObject.getAddRoom());
                    posSearchBuy.setMultiDirFace(searchObject.getDirection());
                    posSearchBuy.setSurroundings(searchObject.getSurroundings());
                    posSearchBuy.setParkingSpace(searchObject.getBuyParkingSpace());
                    posSearchBuy.setAdvanced(searchObject.getAdvanced());
                    posSearchBuy.setFloorMin(searchObject.getFloorMin());
                    posSearchBuy.setFloorMax(searchObject.getFloorMax());
                    posSearchBuy.setTopFloor(searchObject.getIsTopFloor());
                    posSearchBuy.setCaseNo(searchObject.getCaseNo());

                    // getMapSearchMode clears its flag when it returns 12, so it is called once
                    // and the value is reused. County and district are sent only with mode 12;
                    // otherwise the rectangle is the only location sent.
                    int mode = getMapSearchMode(context, 1404);
                    posSearchBuy.setSearchMode(mode);
                    if (mode == 12) {
                        posSearchBuy.setCounty(searchObject.getCounty());
                        posSearchBuy.setDistrict(searchObject.getDistrict());
                    }
                }
            } else {
                posSearchBuy.setSearchMode(2);
            }
        }
        return posSearchBuy;
    }

    /**
     * Returns the Firebase Instance ID token, or "" when getToken gives null or blank text, which
     * it does while no token has been issued yet.
     */
    public static String getDeviceToken() {
        String deviceToken = FirebaseInstanceId.getInstance()
                .getToken();

        Log.d(TAG, "Firebase InstanceId token loaded");

        if (!StringUtils.isNotBlank(deviceToken)) {
            deviceToken = "";
        }

        return deviceToken;
    }

    public static PosDetail organizePosObj(Context activity, String caseId, String caseSid, String caseNo, int refererType) {
        // Builds a detail request for one case. Each of caseId, caseSid and caseNo is set only
        // when not blank, so blank ones keep PosDetail's defaults. Device id, token, OS type 1,
        // refererType and method Inquire are always set. The parameter may be any Context.
        PosDetail posDetail = new PosDetail();
        if (StringUtils.isNotBlank(caseId)) {
            posDetail.setCaseID(caseId);
        }
        if (StringUtils.isNotBlank(caseSid)) {
            posDetail.setCaseSID(caseSid);
        }
        if (StringUtils.isNotBlank(caseNo)) {
            posDetail.setCaseNo(caseNo);
        }

        String androidId = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        posDetail.setDeviceUid(getDataFromSharedPreference(activity, "PREF_KEY_UUID", androidId));
        posDetail.setOSType(1);
        posDetail.setMemberToken(getDataFromSharedPreference(activity, "PREF_KEY_MEMBER_TOKEN", ""));
        posDetail.setRefererType(refererType);
        posDetail.setMethod("Inquire");
        return posDetail;
    }

    public static PosSearchBuy mappingSearchBuyHouse(Context context, SearchObject object, int searchType, boolean saveLatLng) {
        // Converts an edited SearchObject into a buy request with page 1, sequence 1 and up to 500
        // rows. searchType 0 maps the criteria, searchType 1 turns the request into a search by
        // case number, and any other value sends only the common fields and the county. With
        // saveLatLng the computed centre is also stored as the BUY map position.
        PosSearchBuy posSearchBuy = new PosSearchBuy();
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String deviceUid = getDataFromSharedPreference(context, "PREF_KEY_UUID", androidId);

        GlobalDataObject global = GlobalDataObject.getInstance();
        double userLatitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLatitude();
        double userLongitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLongitude();
        // Declared double but cast through int first, so the altitude is truncated to a whole
        // number, as in the list builders.
        double userAltitude = (global.getLastKnownLocation() == null) ? 0 : (int) global.getLastKnownLocation().getAltitude();

        posSearchBuy.setDeviceUid(deviceUid);
        posSearchBuy.setOSType(1);
        posSearchBuy.setMemberToken(getDataFromSharedPreference(context, "PREF_KEY_MEMBER_TOKEN", ""));
        posSearchBuy.setPage(1);
        posSearchBuy.setLimit(500);
        posSearchBuy.setSequence(1);

        posSearchBuy.setForSearchCondition(0);
        posSearchBuy.setSearchConditionID(0);

        posSearchBuy.setUserLatitude(userLatitude);
        posSearchBuy.setUserLongitude(userLongitude);
        posSearchBuy.setUserAltitude(userAltitude);

        posSearchBuy.setMethod("Inquire");

        posSearchBuy.setCounty(object.getCounty());

        if (searchType == 0) {
            String toConvertStr = object.getKeyword();

            // A keyword accepted by YCStringUtils.isSearchByObjectId is sent as mode 7 with the
            // keyword itself as the case number, and the other filters are skipped.
            if (YCStringUtils.isSearchByObjectId(toConvertStr)) {
                posSearchBuy.setSearchMode(7);
                posSearchBuy.setCounty(object.getCounty());
                posSearchBuy.setCaseNo(toConvertStr);
            } else {
                posSearchBuy.setSearchMode(YCStringUtils.parseInt(object.getSearchMode(), 1));
                posSearchBuy.setCounty(object.getCounty());
                posSearchBuy.setDistrict(object.getDistrict());
                posSearchBuy.setMrtLineID(object.getMrtLineID());
                posSearchBuy.setMrtStationID(object.getMrtStationID());

                // The centre comes from the county table, using the first selected district, when
                // no MRT line or station is set. It comes from the MRT table, using the first
                // selected station, when county and district are both empty. When both location
                // kinds are filled, neither branch runs and no centre is set. The MRT ids must be
                // non-null, since equals is called on them.
                if (object.getMrtLineID().equals("") && object.getMrtStationID().equals("")) {
                    RawDataCounty rawData = Utils.getRawCountyDistrict(RawDataState.getCounty(context), object.getCounty(), object.getFirstDistrict());
                    // A blank Lat or Lng means the lookup found no entry, so the Constants
                    // defaults are used; a non-numeric value would make Double.parseDouble throw.
                    double centerLat = StringUtils.isBlank(rawData.getLat()) ? Constants.defaultLatitude : Double.parseDouble(rawData.getLat());
                    double centerLng = StringUtils.isBlank(rawData.getLng()) ? Constants.defaultLongitude : Double.parseDouble(rawData.getLng());
                    posSearchBuy.setCenterLat(centerLat);
                    posSearchBuy.setCenterLng(centerLng);
                    if (saveLatLng) {
                        updateLastLatLng(context, ClusterType.BUY, centerLat, centerLng);
                    }
                } else if (object.getCounty().equals("") && object.getDistrict().equals("")) {
                    // The station's county and district replace the empty ones in the request, and
                    // a 0 coordinate from the lookup is replaced by the default.
                    RawDataMrt.MRTStation rawData = Utils.getRawStations(RawDataState.getMrt(context), object.getMrtLineID(), object.getFirstMrtStationID());
                    posSearchBuy.setCounty(rawData.getCountyName());
                    posSearchBuy.setDistrict(rawData.getDistrictName());
                    double centerLat = rawData.getLatitude() == 0 ? Constants.defaultLatitude : rawData.getLatitude();
                    double centerLng = rawData.getLongitude() == 0 ? Constants.defaultLongitude : rawData.getLongitude();
                    posSearchBuy.setCenterLat(centerLat);
                    posSearchBuy.setCenterLng(centerLng);
                    if (saveLatLng) {
                        updateLastLatLng(context, ClusterType.BUY, centerLat, centerLng);
                    }
                }

                posSearchBuy.setPriceMax(object.getPriceMax());
                posSearchBuy.setPriceMin(object.getPriceMin());
                posSearchBuy.setPurpose(object.getPurpose());
                posSearchBuy.setCaseType(object.getBuyCaseType());
                posSearchBuy.setPinMin(object.getPinMin());
                posSearchBuy.setPinMax(object.getPinMax());
                posSearchBuy.setPinType(object.getPinType());
                posSearchBuy.setRoomMin(object.getRoomMin());
                posSearchBuy.setRoomMax(object.getRoomMax());
                posSearchBuy.setAddRoom(object.getAddRoom());
                posSearchBuy.setAgeMin(object.getAgeMin());
                posSearchBuy.setAgeMax(object.getAgeMax());

                posSearchBuy.setKeyword(object.getKeyword());
                posSearchBuy.setCaseNo(object.getCaseNo());

                posSearchBuy.setParkingSpace(object.getBuyParkingSpace());
                posSearchBuy.setTopFloor(object.getIsTopFloor());

                posSearchBuy.setFloorMin(object.getFloorMin());
                posSearchBuy.setFloorMax(object.getFloorMax());

                posSearchBuy.setMultiDirFace(object.getDirection());
                posSearchBuy.setSurroundings(object.getSurroundings());
                posSearchBuy.setAdvanced(object.getAdvanced());

            }
        } else if (searchType == 1) {
            // This also marks the caller's SearchObject as a search by ID, so the passed object
            // changes as a side effect.
            object.setSearchByID(true);

            posSearchBuy.setSearchMode(7);
            posSearchBuy.setCounty(object.getCounty());
            posSearchBuy.setCaseNo(object.getCaseNo());
        }
        return posSearchBuy;
    }

    public static PosSearchShop mappingSearchBuyShop(Context context, SearchObject object, boolean saveLatLng) {
        // Converts a SearchObject into a shop request with page 1, 30 rows and distance 500 around
        // a centre stored as CoordinateY2 = latitude and CoordinateX2 = longitude. The centre
        // lookup follows mappingSearchBuyHouse but uses the whole district and station fields
        // instead of the first selected ones. With saveLatLng the centre is read back from the
        // request and stored as the SHOP map position.
        PosSearchShop posStoreLocation = new PosSearchShop();
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String deviceUid = getDataFromSharedPreference(context, "PREF_KEY_UUID", androidId);
        GlobalDataObject global = GlobalDataObject.getInstance();
        double userLatitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLatitude();
        double userLongitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLongitude();
        double userAltitude = (global.getLastKnownLocation() == null) ? 0 : (int) global.getLastKnownLocation().getAltitude();

        posStoreLocation.setDeviceUid(deviceUid);
        posStoreLocation.setOSType(1);
        posStoreLocation.setMemberToken(getDataFromSharedPreference(context, "PREF_KEY_MEMBER_TOKEN", ""));
        posStoreLocation.setPage(1);
        posStoreLocation.setLimit(30);
        posStoreLocation.setDistance(500);
        posStoreLocation.setUserLatitude(userLatitude);
        posStoreLocation.setUserLongitude(userLongitude);
        posStoreLocation.setUserAltitude(userAltitude);
        posStoreLocation.setMethod("Inquire");
        posStoreLocation.setCounty(object.getCounty());
        posStoreLocation.setDistrict(object.getDistrict());
        posStoreLocation.setMRTLineID(object.getMrtLineID());
        posStoreLocation.setMRTStationID(object.getMrtStationID());

        if (object.getMrtLineID().equals("") && object.getMrtStationID().equals("")) {
            RawDataCounty rawData = Utils.getRawCountyDistrict(RawDataState.getCounty(context), object.getCounty(), object.getDistrict());
            double centerLat = StringUtils.isBlank(rawData.getLat()) ? Constants.defaultLatitude : Double.parseDouble(rawData.getLat());
            double centerLng = StringUtils.isBlank(rawData.getLng()) ? Constants.defaultLongitude : Double.parseDouble(rawData.getLng());

            posStoreLocation.setCoordinateY2(centerLat);
            posStoreLocation.setCoordinateX2(centerLng);
            if (saveLatLng) {
                updateLastLatLng(context, ClusterType.SHOP, posStoreLocation.getCoordinateY2(), posStoreLocation.getCoordinateX2());
            }
        } else if (object.getCounty().equals("") && object.getDistrict().equals("")) {
            RawDataMrt.MRTStation rawData = Utils.getRawStations(RawDataState.getMrt(context), object.getMrtLineID(), object.getMrtStationID());
            posStoreLocation.setCounty(rawData.getCountyName());
            posStoreLocation.setDistrict(rawData.getDistrictName());
            double lat = rawData.getLatitude();
            double lng = rawData.getLongitude();
            posStoreLocation.setCoordinateY2(lat == 0 ? Constants.defaultLatitude : lat);
            posStoreLocation.setCoordinateX2(lng == 0 ? Constants.defaultLongitude : lng);
            if (saveLatLng) {
                updateLastLatLng(context, ClusterType.SHOP, posStoreLocation.getCoordinateY2(), posStoreLocation.getCoordinateX2());
            }
        }
        posStoreLocation.setIntermediaries(object.getIntermediaries());
        posStoreLocation.setKeyWords(object.getKeyword());
        // Unlike the list builder, the saved mode is sent as it is, with 1 passed as the fallback,
        // so modes 2 and 12 are not folded into 1.
        posStoreLocation.setSearchMode(YCStringUtils.parseInt(object.getSearchMode(), 1));

        return posStoreLocation;
    }

    /*****************
     * Search Deal Object to PosDealMarket
     *****************/
    public static PosDealMarket mappingSearchDeal(Context context, SearchObject object, boolean saveLatLng) {
        // Converts a SearchObject into a deal request with page 1, 30 rows, sequence 10 and
        // distance 500. The county path uses the first selected district and the MRT path uses the
        // station field. The centre is stored as the DEAL map position when saveLatLng is set.
        // Deal range goes through YCStringUtils.parseInt with fallback 0, and the mode with
        // fallback 1.
        PosDealMarket posDealMarket = new PosDealMarket();
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String deviceUid = getDataFromSharedPreference(context, "PREF_KEY_UUID", androidId);
        GlobalDataObject global = GlobalDataObject.getInstance();
        double userLatitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLatitude();
        double userLongitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLongitude();
        double userAltitude = (global.getLastKnownLocation() == null) ? 0 : (int) global.getLastKnownLocation().getAltitude();
        posDealMarket.setDeviceUid(deviceUid);
        posDealMarket.setOSType(1);
        posDealMarket.setMemberToken(getDataFromSharedPreference(context, "PREF_KEY_MEMBER_TOKEN", ""));
        posDealMarket.setPage(1);
        posDealMarket.setLimit(30);
        posDealMarket.setSequence(10);
        posDealMarket.setDistance(500);
        posDealMarket.setUserLatitude(userLatitude);
        posDealMarket.setUserLongitude(userLongitude);
        posDealMarket.setUserAltitude(userAltitude);
        posDealMarket.setMethod("Inquire");

        posDealMarket.setCounty(object.getCounty());
        posDealMarket.setDistrict(object.getDistrict());
        posDealMarket.setMRTLineID(object.getMrtLineID());
        posDealMarket.setMRTStationID(object.getMrtStationID());

        if (object.getMrtLineID().equals("") && object.getMrtStationID().equals("")) {
            RawDataCounty rawData = Utils.getRawCountyDistrict(RawDataState.getCounty(context), object.getCounty(), object.getFirstDistrict());
            double lat = StringUtils.isBlank(rawData.getLat()) ? Constants.defaultLatitude : Double.parseDouble(rawData.getLat());
            double lng = StringUtils.isBlank(rawData.getLng()) ? Constants.defaultLongitude : Double.parseDouble(rawData.getLng());

            posDealMarket.setCoordinateY2(lat);
            posDealMarket.setCoordinateX2(lng);
            if (saveLatLng) {
                updateLastLatLng(context, ClusterType.DEAL, posDealMarket.getCoordinateY2(), posDealMarket.getCoordinateX2());
            }
        } else if (object.getCounty().equals("") && object.getDistrict().equals("")) {
            RawDataMrt.MRTStation rawData = Utils.getRawStations(RawDataState.getMrt(context), object.getMrtLineID(), object.getMrtStationID());
            posDealMarket.setCounty(rawData.getCountyName());
            posDealMarket.setDistrict(rawData.getDistrictName());
            double lat = rawData.getLatitude();
            double lng = rawData.getLongitude();
            posDealMarket.setCoordinateY2(lat == 0 ? Constants.defaultLatitude : lat);
            posDealMarket.setCoordinateX2(lng == 0 ? Constants.defaultLongitude : lng);
            if (saveLatLng) {
                updateLastLatLng(context, ClusterType.DEAL, posDealMarket.getCoordinateY2(), posDealMarket.getCoordinateX2());
            }
        }

        posDealMarket.setDealRange(YCStringUtils.parseInt(object.getDealRange(), 0));
        posDealMarket.setRoadName(object.getRoadName());
        posDealMarket.setCaseTypeName(object.getDealCaseType());
        posDealMarket.setMutiBuildAge(object.getMultiAge());
        posDealMarket.setParkingSpace(object.getDealParkingSpace());
        posDealMarket.setRoadName(object.getRoadName());
        posDealMarket.setSearchMode(YCStringUtils.parseInt(object.getSearchMode(), 1));

        return posDealMarket;
    }

    /*****************
     * Quote Condition to PosDealMarket
     *****************/
    public static PosDealMarket organizeSearchDeal(Context context, QuoteCondition quoteCondition) {
        // Builds a deal request from a followed quote condition: mode 1, deal range 0, page 1, 30
        // rows, sequence 10, and distance 500 around the quote's own CoordinateX2 and
        // CoordinateY2, plus its road name, county and district. No saved search settings are
        // read.
        PosDealMarket posDealMarket = new PosDealMarket();
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        posDealMarket.setDeviceUid(getDataFromSharedPreference(context, "PREF_KEY_UUID", androidId));
        posDealMarket.setOSType(1);
        posDealMarket.setMemberToken(getDataFromSharedPreference(context, "PREF_KEY_MEMBER_TOKEN", ""));
        posDealMarket.setPage(1);
        posDealMarket.setLimit(30);
        posDealMarket.setSequence(10);
        posDealMarket.setSearchMode(1);
        posDealMarket.setCoordinateX2(quoteCondition.getCoordinateX2());
        posDealMarket.setCoordinateY2(quoteCondition.getCoordinateY2());
        posDealMarket.setDistance(500);
        posDealMarket.setDealRange(0);
        posDealMarket.setRoadName(quoteCondition.getRoadName());
        posDealMarket.setCounty(quoteCondition.getCounty());
        posDealMarket.setDistrict(quoteCondition.getDistrict());
        GlobalDataObject global = GlobalDataObject.getInstance();
        double userLatitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLatitude();
        double userLongitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLongitude();
        double userAltitude = (global.getLastKnownLocation() == null) ? 0 : (int) global.getLastKnownLocation().getAltitude();
        posDealMarket.setUserLatitude(userLatitude);
        posDealMarket.setUserLongitude(userLongitude);
        posDealMarket.setUserAltitude(userAltitude);
        posDealMarket.setMethod("Inquire");
        return posDealMarket;
    }

    /**********************
     * Keep only the search modes usable by the list, otherwise 1
     **********************/
    public static int getListSearchMode(int currentSearchMode) {
        // Examples: 1, 3 and 7 come back unchanged, while 2, 12 or an unknown 99 all give 1.
        int result;

        switch (currentSearchMode) {
            case 1:
            case 3:
            case 7:
                result = currentSearchMode;
                break;
            case 12:
            default:
                result = 1;
                break;
        }

        return result;
    }

    /**********************
     * Search Building Object to PosBuildingSearch
     **********************/
    public static PosBuildingSearch getListPosSearchBuilding(Context context, int searchMode, int sequence, int pageWithYx, double coordinateY2, double coordinateX2, @Nullable ResBuildingListData data) {
        // Builds a paged building list request within distance 500 of the given centre, with
        // CoordinateY2 as latitude and CoordinateX2 as longitude, and 30 rows per page. A saved
        // search under SEARCH_BUILDING_NO_BASE64_V2 supplies the mode, keyword, age and unit-price
        // ranges, and case types. Without one, the caller's mode and the previous response's
        // centre county and district are used with empty filter strings. A null context returns an
        // empty request.
        PosBuildingSearch posBuildingSearch = new PosBuildingSearch();
        if (context != null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            posBuildingSearch.setDeviceUid(getDataFromSharedPreference(context, "PREF_KEY_UUID", androidId));
            posBuildingSearch.setOSType(1);
            posBuildingSearch.setMemberToken(getDataFromSharedPreference(context, "PREF_KEY_MEMBER_TOKEN", ""));
            posBuildingSearch.setCoordinateY2(coordinateY2);
            posBuildingSearch.setCoordinateX2(coordinateX2);
            posBuildingSearch.setDistance(500);
            posBuildingSearch.setLimit(30);
            posBuildingSearch.setSequence(sequence);
            posBuildingSearch.setPage(pageWithYx);

            GlobalDataObject global = GlobalDataObject.getInstance();
            double userLatitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLatitude();
            double userLongitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLongitude();
            int userAltitude = (global.getLastKnownLocation() == null) ? 0 : (int) global.getLastKnownLocation().getAltitude();

            posBuildingSearch.setUserLatitude(userLatitude);
            posBuildingSearch.setUserLongitude(userLongitude);
            posBuildingSearch.setUserAltitude(userAltitude);

            posBuildingSearch.setMethod("Inquire");

            String searchObjectJson = getDataFromSharedPreference(context, "SEARCH_BUILDING_NO_BASE64_V2", "");

            if (StringUtils.isNotBlank(searchObjectJson)) {
                Gson gson = new Gson();
                SearchObject searchObject = gson.fromJson(searchObjectJson, SearchObject.class);

                // The stored mode is parsed with no fallback here, so it must be numeric text;
                // blank or non-numeric text throws NumberFormatException.
                int mode = Integer.parseInt(searchObject.getSearchMode());

                switch (mode) {
                    case 1:
                    case 2:
                    case 12:
                        // Area searches are sent as mode 1
                        mode = 1;
                        String county = "台北市";
                        String district = "大安區";
                        if (!StringUtils.isBlank(searchObject.getCounty())) {
                            county = searchObject.getCounty();
                        }
                        if (!StringUtils.isBlank(searchObject.getDistrict())) {
                            district = searchObject.getDistrict();
                        }

                        posBuildingSearch.setCounty(county);
                        posBuildingSearch.setDistrict(district);

                        break;

                    // For buildings, mode 3 is sent as 2 and no MRT ids are set.
                    case 3:
                        mode = 2;
                        break;

                    default:
                        break;
                }

                posBuildingSearch.setSearchMode(mode);

                posBuildingSearch.setKeyWords(searchObject.getKeyword());
                posBuildingSearch.setMutiBuildAge(YCStringUtils.getBuildingMinMaxFormat(searchObject.getAgeMin(), searchObject.getAgeMax()));
                posBuildingSearch.setMutiUnitPrice(YCStringUtils.getBuildingMinMaxFormat(searchObject.getUnitPriceMin(), searchObject.getUnitPriceMax()));
                posBuildingSearch.setMutiCaseType(searchObject.getBuildingCaseType());

            } else {
                String county = "台北市";
                String district = "大安區";

                if (null != data) {
                    if (!StringUtils.isBlank(data.getCenterCounty())) {
                        county = data.getCenterCounty();
                    }
                    if (!StringUtils.isBlank(data.getCenterDistrict())) {
                        district = data.getCenterDistrict();
                    }
                }

                posBuildingSearch.setSearchMode(searchMode);
                posBuildingSearch.setCounty(county);
                posBuildingSearch.setDistrict(district);

                posBuildingSearch.setKeyWords("");
                posBuildingSearch.setMutiBuildAge("");
                posBuildingSearch.setMutiUnitPrice("");

                posBuildingSearch.setCoordinateY2(coordinateY2);
                posBuildingSearch.setCoordinateX2(coordinateX2);
            }
        }
        return posBuildingSearch;
    }

    public static PosBuildingSearch getMapPosBuilding(Context context, LatLng latLng) {
        // Builds the building map request within distance 500 of one point, with page 1, up to 500
        // rows and sequence 10. With a saved search, the mode comes from getMapSearchMode for page
        // code 1432, and county and district are sent only for mode 12. Without one, the mode is 2
        // and the filters are empty strings.
        PosBuildingSearch posBuildingSearch = new PosBuildingSearch();
        if (context != null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            posBuildingSearch.setDeviceUid(getDataFromSharedPreference(context, "PREF_KEY_UUID", androidId));
            posBuildingSearch.setOSType(1);
            posBuildingSearch.setMemberToken(getDataFromSharedPreference(context, "PREF_KEY_MEMBER_TOKEN", ""));
            posBuildingSearch.setLimit(500);
            posBuildingSearch.setPage(1);
            posBuildingSearch.setSequence(10);
            posBuildingSearch.setCoordinateY2(latLng.latitude);
            posBuildingSearch.setCoordinateX2(latLng.longitude);
            posBuildingSearch.setDistance(500);

            GlobalDataObject global = GlobalDataObject.getInstance();
            double userLatitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLatitude();
            double userLongitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLongitude();
            int userAltitude = (global.getLastKnownLocation() == null) ? 0 : (int) global.getLastKnownLocation().getAltitude();

            posBuildingSearch.setUserLatitude(userLatitude);
            posBuildingSearch.setUserLongitude(userLongitude);
            posBuildingSearch.setUserAltitude(userAltitude);

            posBuildingSearch.setMethod("Inquire");

            String searchObjectJson = getDataFromSharedPreference(context, "SEARCH_BUILDING_NO_BASE64_V2", "");
            if (StringUtils.isNotBlank(searchObjectJson)) {
                Gson gson = new Gson();
                SearchObject searchObject = gson.fromJson(searchObjectJson, SearchObject.class);

                int mode = getMapSearchMode(context, 1432);
                posBuildingSearch.setSearchMode(mode);
                if (mode == 12) {
                    posBuildingSearch.setCounty(searchObject.getCounty());
                    posBuildingSearch.setDistrict(searchObject.getDistrict());
                }
                posBuildingSearch.setMutiUnitPrice(YCStringUtils.getBuildingMinMaxFormat(searchObject.getUnitPriceMin(), searchObject.getUnitPriceMax()));
                posBuildingSearch.setMutiBuildAge(YCStringUtils.getBuildingMinMaxFormat(searchObject.getAgeMin(), searchObject.getAgeMax()));
                posBuildingSearch.setMutiCaseType(searchObject.getBuildingCaseType());
                posBuildingSearch.setKeyWords(searchObject.getKeyword());
            } else {
                posBuildingSearch.setSearchMode(2);
                posBuildingSearch.setMutiBuildAge("");
                posBuildingSearch.setMutiUnitPrice("");
                posBuildingSearch.setKeyWords("");
            }
        }
        return posBuildingSearch;
    }

    /*****************
     * Search Building Object to PosBuildingSearch
     *****************/
    public static PosBuildingSearch mappingSearchBuilding(Context context, SearchObject object, boolean saveLatLng) {
        // Converts a SearchObject into a building request with page 1, 30 rows, sequence 1 and
        // distance 500. The centre is found as in mappingSearchBuyShop and stored as the BUILDING
        // map position when saveLatLng is set. The mode goes through
        // YCStringUtils.getBuildingSearchMode with 1 as the fallback.
        PosBuildingSearch posBuildingSearch = new PosBuildingSearch();
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        String deviceUid = getDataFromSharedPreference(context, "PREF_KEY_UUID", androidId);
        GlobalDataObject global = GlobalDataObject.getInstance();
        double userLatitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLatitude();
        double userLongitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLongitude();
        double userAltitude = (global.getLastKnownLocation() == null) ? 0 : (int) global.getLastKnownLocation().getAltitude();

        posBuildingSearch.setDeviceUid(deviceUid);
        posBuildingSearch.setOSType(1);
        posBuildingSearch.setMemberToken(getDataFromSharedPreference(context, "PREF_KEY_MEMBER_TOKEN", ""));
        posBuildingSearch.setPage(1);
        posBuildingSearch.setLimit(30);
        posBuildingSearch.setSequence(1);

        posBuildingSearch.setDistance(500);
        posBuildingSearch.setUserLatitude(userLatitude);
        posBuildingSearch.setUserLongitude(userLongitude);
        posBuildingSearch.setUserAltitude(userAltitude);

        posBuildingSearch.setMethod("Inquire");
        posBuildingSearch.setCounty(object.getCounty());
        posBuildingSearch.setDistrict(object.getDistrict());

        if (object.getMrtLineID().equals("") && object.getMrtStationID().equals("")) {
            RawDataCounty rawData = Utils.getRawCountyDistrict(RawDataState.getCounty(context), object.getCounty(), object.getDistrict());
            double latitude = StringUtils.isBlank(rawData.getLat()) ? Constants.defaultLatitude : Double.parseDouble(rawData.getLat());
            double longitude = StringUtils.isBlank(rawData.getLng()) ? Constants.defaultLongitude : Double.parseDouble(rawData.getLng());
            posBuildingSearch.setCoordinateY2(latitude);
            posBuildingSearch.setCoordinateX2(longitude);
            if (saveLatLng) {
                updateLastLatLng(context, ClusterType.BUILDING, posBuildingSearch.getCoordinateY2(), posBuildingSearch.getCoordinateX2());
            }
        } else if (object.getCounty().equals("") && object.getDistrict().equals("")) {
            RawDataMrt.MRTStation rawData = Utils.getRawStations(RawDataState.getMrt(context), object.getMrtLineID(), object.getMrtStationID());
            posBuildingSearch.setCounty(rawData.getCountyName());
            posBuildingSearch.setDistrict(rawData.getDistrictName());
            double lat = rawData.getLatitude();
            double lng = rawData.getLongitude();
            posBuildingSearch.setCoordinateY2(lat == 0 ? Constants.defaultLatitude : lat);
            posBuildingSearch.setCoordinateX2(lng == 0 ? Constants.defaultLongitude : lng);
            if (saveLatLng) {
                updateLastLatLng(context, ClusterType.BUILDING, posBuildingSearch.getCoordinateY2(), posBuildingSearch.getCoordinateX2());
            }
        }

        posBuildingSearch.setMutiUnitPrice(YCStringUtils.getBuildingMinMaxFormat(object.getUnitPriceMin(), object.getUnitPriceMax()));
        posBuildingSearch.setMutiBuildAge(YCStringUtils.getBuildingMinMaxFormat(object.getAgeMin(), object.getAgeMax()));

        posBuildingSearch.setMutiCaseType(object.getBuildingCaseType());
        posBuildingSearch.setKeyWords(object.getKeyword());
        posBuildingSearch.setSearchMode(YCStringUtils.getBuildingSearchMode(object.getSearchMode(), 1));

        return posBuildingSearch;
    }

    /*****************
     * Organize Buy List House Pairing Pos
     *****************/
    public static PosSearchBuy organizeBuyListHousePairing(Context context, String searchSID) {
        // Builds a buy request with the fixed mode 22 that carries the searchSID, page 1, 30 rows
        // and sequence 1, plus the usual device, token and location fields. It reads no saved
        // search and sets no area.
        PosSearchBuy posSearchBuy = new PosSearchBuy();
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

        GlobalDataObject global = GlobalDataObject.getInstance();
        double userLatitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLatitude();
        double userLongitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLongitude();
        int altitude = (global.getLastKnownLocation() == null) ? 0 : (int) global.getLastKnownLocation().getAltitude();

        posSearchBuy.setUserLatitude(userLatitude);
        posSearchBuy.setUserLongitude(userLongitude);
        posSearchBuy.setUserAltitude(altitude);

        posSearchBuy.setDeviceUid(getDataFromSharedPreference(context, "PREF_KEY_UUID", androidId));
        posSearchBuy.setOSType(1);
        posSearchBuy.setMemberToken(getDataFromSharedPreference(context, "PREF_KEY_MEMBER_TOKEN", ""));
        posSearchBuy.setLimit(30);
        posSearchBuy.setPage(1);
        posSearchBuy.setSequence(1);

        posSearchBuy.setSearchSID(searchSID);
        posSearchBuy.setSearchMode(22);
        posSearchBuy.setMethod("Inquire");

        return posSearchBuy;
    }

    public static PosDealMarket getListPosSearchDeal(Context context, int searchMode, int sequence, int pageWithYx, @Nullable ResDealMarketData object) {
        // Builds a paged deal list request with 30 rows and the given sequence and page. A saved
        // search under SEARCH_DEAL_NO_BASE64_V2 sets the mode, deal range, parking, road, building
        // age and case type; modes 1, 2 and 12 take the county branch, mode 3 sends MRT ids, and
        // the mode text must be numeric. Without one, the caller's mode is used with range 0,
        // blank parking and road, and the previous response's centre or the fixed defaults.
        PosDealMarket posDealMarket = new PosDealMarket();
        if (context != null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            posDealMarket.setDeviceUid(getDataFromSharedPreference(context, "PREF_KEY_UUID", androidId));
            posDealMarket.setOSType(1);
            posDealMarket.setMemberToken(getDataFromSharedPreference(context, "PREF_KEY_MEMBER_TOKEN", ""));
            posDealMarket.setSequence(sequence);
            posDealMarket.setLimit(30);
            posDealMarket.setPage(pageWithYx);

            GlobalDataObject global = GlobalDataObject.getInstance();
            double userLatitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLatitude();
            double userLongitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLongitude();
            int altitude = (global.getLastKnownLocation() == null) ? 0 : (int) global.getLastKnownLocation().getAltitude();

            posDealMarket.setUserLatitude(userLatitude);
            posDealMarket.setUserLongitude(userLongitude);
            posDealMarket.setUserAltitude(altitude);

            posDealMarket.setMethod("Inquire");

            String SearchObjectJson = getDataFromSharedPreference(context, "SEARCH_DEAL_NO_BASE64_V2", "");
            if (StringUtils.isNotBlank(SearchObjectJson)) {
                Gson gson = new Gson();
                SearchObject searchObject = gson.fromJson(SearchObjectJson, SearchObject.class);

                int mode = Integer.parseInt(searchObject.getSearchMode());

                switch (mode) {
                    case 1:
                    case 2:

                    case 12:
                        // Area searches are sent as mode 1
                        mode = 1;
                        String county = "台北市";
                        String district = "大安區";
                        if (!StringUtils.isBlank(searchObject.getCounty())) {
                            county = searchObject.getCounty();
                        }
                        if (!StringUtils.isBlank(searchObject.getDistrict())) {
                            district = searchObject.getDistrict();
                        }

                        posDealMarket.setCounty(county);
                        posDealMarket.setDistrict(district);

                        break;

                    case 3:
                        posDealMarket.setMRTLineID(searchObject.getMrtLineID());
                        posDealMarket.setMRTStationID(searchObject.getMrtStationID());
                        break;
                    default:
                        break;
                }

                posDealMarket.setSearchMode(mode);
                posDealMarket.setDealRange(YCStringUtils.parseInt(searchObject.getDealRange(), 0));
                posDealMarket.setParkingSpace(searchObject.getDealParkingSpace());
                posDealMarket.setRoadName(searchObject.getRoadName());
                posDealMarket.setMutiBuildAge(searchObject.getMultiAge());
                posDealMarket.setCaseTypeName(searchObject.getDealCaseType());
            } else {
                posDealMarket.setSearchMode(searchMode);
                posDealMarket.setDealRange(0);
                posDealMarket.setParkingSpace("");
                posDealMarket.setRoadName("");

                String county = "台北市";
                String district = "大安區";

                if (null != object) {
                    if (!StringUtils.isBlank(object.getCenterCounty())) {
                        county = object.getCenterCounty();
                    }
                    if (!StringUtils.isBlank(object.getCenterDistrict())) {
                        district = object.getCenterDistrict();
                    }
                }

                posDealMarket.setCounty(county);
                posDealMarket.setDistrict(district);
            }

        }

        return posDealMarket;
    }

    public static PosDealMarket getMapPosDealMarket(Context context, LatLng latLng) {
        // Builds the deal map request within distance 500 of one point, with page 1, up to 500
        // rows, sequence 10 and ForFollowQuoteCondition 0. With a saved search its deal filters
        // are sent, the mode comes from getMapSearchMode for page code 1406, and county and
        // district are sent only for mode 12. Without one, the mode is 2 with range 0 and blank
        // road and parking.
        PosDealMarket posDealMarket = new PosDealMarket();
        if (context != null) {
            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            posDealMarket.setDeviceUid(getDataFromSharedPreference(context, "PREF_KEY_UUID", androidId));
            posDealMarket.setOSType(1);
            posDealMarket.setMemberToken(getDataFromSharedPreference(context, "PREF_KEY_MEMBER_TOKEN", ""));
            posDealMarket.setLimit(500);
            posDealMarket.setPage(1);
            posDealMarket.setSequence(10);
            posDealMarket.setCoordinateY2(latLng.latitude);
            posDealMarket.setCoordinateX2(latLng.longitude);
            posDealMarket.setDistance(500);

            GlobalDataObject global = GlobalDataObject.getInstance();
            double userLatitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLatitude();
            double userLongitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLongitude();
            int altitude = (global.getLastKnownLocation() == null) ? 0 : (int) global.getLastKnownLocation().getAltitude();

            posDealMarket.setUserLatitude(userLatitude);
            posDealMarket.setUserLongitude(userLongitude);
            posDealMarket.setUserAltitude(altitude);

            posDealMarket.setForFollowQuoteCondition(0);
            posDealMarket.setMethod("Inquire");

            String searchObjectJson = getDataFromSharedPreference(context, "SEARCH_DEAL_NO_BASE64_V2", "");
            if (StringUtils.isNotBlank(searchObjectJson)) {
                Gson gson = new Gson();
                SearchObject searchObject = gson.fromJson(searchObjectJson, SearchObject.class);

                posDealMarket.setDealRange(YCStringUtils.parseInt(searchObject.getDealRange(), 0));
                posDealMarket.setRoadName(searchObject.getRoadName());
                posDealMarket.setParkingSpace(searchObject.getDealParkingSpace());
                posDealMarket.setCaseTypeName(searchObject.getDealCaseType());
                posDealMarket.setMutiBuildAge(searchObject.getMultiAge());

                int mode = getMapSearchMode(context, 1406);
                posDealMarket.setSearchMode(mode);
                if (mode == 12) {
                    posDealMarket.setCounty(searchObject.getCounty());
                    posDealMarket.setDistrict(searchObject.getDistrict());
                }
            } else {
                posDealMarket.setDealRange(0);
                posDealMarket.setRoadName("");
                posDealMarket.setParkingSpace("");
                posDealMarket.setSearchMode(2);
            }
        }
        return posDealMarket;
    }

    public static PosSearchShop getListPosSearchShop(Context context, int searchMode, @Nullable ResStoreLocationData object) {
        // Builds the shop list request with page 1, up to 500 rows, distance 500, and no sequence
        // or coordinates. A saved search under SEARCH_SHOP_NO_BASE64_V2 supplies intermediaries,
        // keyword and mode, with the same county and MRT handling as the other list builders; the
        // mode text must be numeric. Without one, intermediaries is the number_unlimit string
        // resource, keyword is empty, and the caller's mode and the previous response's centre or
        // the fixed defaults are used.
        PosSearchShop posSearchBuy = new PosSearchShop();
        if (context != null) {
            posSearchBuy.setOSType(1);

            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            posSearchBuy.setDeviceUid(getDataFromSharedPreference(context, "PREF_KEY_UUID", androidId));

            posSearchBuy.setMemberToken(getDataFromSharedPreference(context, "PREF_KEY_MEMBER_TOKEN", ""));

            posSearchBuy.setPage(1);
            posSearchBuy.setDistance(500);
            posSearchBuy.setLimit(500);

            GlobalDataObject global = GlobalDataObject.getInstance();
            double userLatitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLatitude();
            double userLongitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLongitude();
            int altitude = (global.getLastKnownLocation() == null) ? 0 : (int) global.getLastKnownLocation().getAltitude();

            posSearchBuy.setUserLatitude(userLatitude);
            posSearchBuy.setUserLongitude(userLongitude);
            posSearchBuy.setUserAltitude(altitude);

            posSearchBuy.setMethod("Inquire");

            String SearchObjectJson = getDataFromSharedPreference(context, "SEARCH_SHOP_NO_BASE64_V2", "");
            if (StringUtils.isNotBlank(SearchObjectJson)) {
                Gson gson = new Gson();
                SearchObject searchObject = gson.fromJson(SearchObjectJson, SearchObject.class);

                posSearchBuy.setIntermediaries(searchObject.getIntermediaries());
                posSearchBuy.setKeyWords(searchObject.getKeyword());

                int mode = Integer.parseInt(searchObject.getSearchMode());

                switch (mode) {
                    case 1:
                    case 2:

                    case 12:
                        // Area searches are sent as mode 1
                        mode = 1;
                        String county = "台北市";
                        String district = "大安區";
                        if (!StringUtils.isBlank(searchObject.getCounty())) {
                            county = searchObject.getCounty();
                        }
                        if (!StringUtils.isBlank(searchObject.getDistrict())) {
                            district = searchObject.getDistrict();
                        }

                        posSearchBuy.setCounty(county);
                        posSearchBuy.setDistrict(district);

                        break;

                    case 3:
                        posSearchBuy.setMRTLineID(searchObject.getMrtLineID());
                        posSearchBuy.setMRTStationID(searchObject.getMrtStationID());
                        break;
                    default:
                        break;
                }

                posSearchBuy.setSearchMode(mode);


            } else {
                posSearchBuy.setIntermediaries(context.getString(R.string.number_unlimit));
                posSearchBuy.setKeyWords("");
                posSearchBuy.setSearchMode(searchMode);

                String county = "台北市";
                String district = "大安區";

                if (null != object) {
                    if (!StringUtils.isBlank(object.getCenterCounty())) {
                        county = object.getCenterCounty();
                    }
                    if (!StringUtils.isBlank(object.getCenterDistrict())) {
                        district = object.getCenterDistrict();
                    }
                }

                posSearchBuy.setCounty(county);
                posSearchBuy.setDistrict(district);
            }

        }

        return posSearchBuy;
    }

    public static PosSearchShop getMapPosSearchShop(Context context, LatLng latLng) {
        // Builds the shop map request around one point, with distance 500 and up to 500 rows. With
        // a saved search, the mode comes from getMapSearchMode for page code 1425, and county and
        // district are sent only for mode 12. Without one, the mode is 2, intermediaries is the
        // number_unlimit resource and the keyword is empty.
        PosSearchShop posSearchShop = new PosSearchShop();
        if (context != null) {
            posSearchShop.setOSType(1);

            String androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            posSearchShop.setDeviceUid(getDataFromSharedPreference(context, "PREF_KEY_UUID", androidId));
            posSearchShop.setMemberToken(getDataFromSharedPreference(context, "PREF_KEY_MEMBER_TOKEN", ""));

            posSearchShop.setPage(1);
            posSearchShop.setCoordinateY2(latLng.latitude);
            posSearchShop.setCoordinateX2(latLng.longitude);
            posSearchShop.setDistance(500);
            posSearchShop.setLimit(500);

            GlobalDataObject global = GlobalDataObject.getInstance();
            double userLatitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLatitude();
            double userLongitude = (global.getLastKnownLocation() == null) ? 0 : global.getLastKnownLocation().getLongitude();
            int altitude = (global.getLastKnownLocation() == null) ? 0 : (int) global.getLastKnownLocation().getAltitude();

            posSearchShop.setUserLatitude(userLatitude);
            posSearchShop.setUserLongitude(userLongitude);
            posSearchShop.setUserAltitude(altitude);

            posSearchShop.setMethod("Inquire");

            String searchObjectJson = getDataFromSharedPreference(context, "SEARCH_SHOP_NO_BASE64_V2", "");
            if (StringUtils.isNotBlank(searchObjectJson)) {
                Gson gson = new Gson();
                SearchObject searchObject = gson.fromJson(searchObjectJson, SearchObject.class);

                posSearchShop.setIntermediaries(searchObject.getIntermediaries());
                posSearchShop.setKeyWords(searchObject.getKeyword());

                int mode = getMapSearchMode(context, 1425);
                posSearchShop.setSearchMode(mode);
                if (mode == 12) {
                    posSearchShop.setCounty(searchObject.getCounty());
                    posSearchShop.setDistrict(searchObject.getDistrict());
                }
            } else {
                posSearchShop.setIntermediaries(context.getString(R.string.number_unlimit));
                posSearchShop.setKeyWords("");
                posSearchShop.setSearchMode(2);
            }
        }
        return posSearchShop;
    }

    /**
     * Writes a String in the two-file form that getDataFromSharedPreference reads: the marker -1
     * in PREFERENCE_YC, then the CryptUtil-encoded value in PREFERENCE_YC_NEW, both with commit so
     * they finish before return. Example: after updating K to "abc", PREFERENCE_YC holds -1 for K,
     * and getDataFromSharedPreference(K, "") decodes "abc" from PREFERENCE_YC_NEW. A null context
     * writes nothing.
     */
    public static void updateSharedPreference(Context context, String key, String value) {

        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("PREFERENCE_YC", Context.MODE_PRIVATE).edit();
            // The marker must be in place for reads to go to PREFERENCE_YC_NEW. A plain value left
            // here would be returned instead and copied over the new entry on the next read.
            editor.putString(key, "-1");
            editor.commit();


            SharedPreferences.Editor editorNew = context.getSharedPreferences("PREFERENCE_YC_NEW", Context.MODE_PRIVATE).edit();
            String encode = CryptUtil.encryptString(context, value);
            editorNew.putString(key, encode);
            editorNew.commit();
        }

    }

    /**
     * Stores a plain int in PREFERENCE_YC with commit. A key should keep one type, since
     * SharedPreferences getters throw ClassCastException on a type mismatch.
     */
    public static void updateSharedPreference(Context context, String key, int value) {

        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("PREFERENCE_YC", Context.MODE_PRIVATE).edit();
            editor.putInt(key, value);
            editor.commit();
        }

    }

    /**
     * Stores a plain long in PREFERENCE_YC, the form that saveDmCode writes and that
     * isNeedShowEvent and isVisited read.
     */
    public static void updateSharedPreference(Context context, String key, long value) {

        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("PREFERENCE_YC", Context.MODE_PRIVATE).edit();
            editor.putLong(key, value);
            editor.commit();
        }

    }

    /**
     * Stores a plain boolean in PREFERENCE_YC; getMapSearchMode uses it to clear its one-shot
     * flags.
     */
    public static void updateSharedPreference(Context context, String key, boolean value) {

        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("PREFERENCE_YC", Context.MODE_PRIVATE).edit();
            editor.putBoolean(key, value);
            editor.commit();

        }

    }

    /**
     * Stores a plain float in PREFERENCE_YC. Map coordinates pass through here, so they keep only
     * float precision, about 7 significant digits: 121.5654177 comes back as about 121.56542.
     */
    public static void updateSharedPreference(Context context, String key, float value) {

        if (context != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences("PREFERENCE_YC", Context.MODE_PRIVATE).edit();
            editor.putFloat(key, value);
            editor.commit();
        }

    }

    /**
     * Builds a V2 SearchObject from the older saved search only when the new key is blank and the
     * old one is not, so calls after the new key is written do nothing. Only county and district
     * carry over, with the fixed defaults for blank values; other criteria keep SearchObject's
     * defaults. The map position for type is set to that district. Any failure, such as a missing
     * county or district member, is printed and leaves the new key blank.
     */
    private static void migrateSearchObject(Context context, String keyOld, String keyNew, ClusterType type) {
        try {
            // Load old value
            String oldString = Utils.getDataFromSharedPreference(context, keyOld, "");


            // Both reads use the two-file String store. Reading the old key also moves a plain old
            // value into PREFERENCE_YC_NEW, and reading a never-written new key stores "" for it.
            String newString = Utils.getDataFromSharedPreference(context, keyNew, "");
            if (StringUtils.isBlank(newString) && StringUtils.isNotBlank(oldString)) {
                // Parsing into a generic JsonObject means only the county and district members are
                // needed from the old JSON.
                JsonObject sObj = (new Gson()).fromJson(oldString, JsonObject.class);
                String rawCounty = sObj.get("county").getAsString();
                String county = StringUtils.isBlank(rawCounty) ? "台北市" : rawCounty;

                String rawDistrict = sObj.get("district").getAsString();
                String district = StringUtils.isBlank(rawDistrict) ? "大安區" : rawDistrict;
                String districtDisplay;
                // The literal 不限 district is shown as 全區 in districtNames and locationTxt, while
                // district and firstDistrict keep the raw value; the comparison ignores case.
                if ("不限".equalsIgnoreCase(district)) {
                    districtDisplay = "全區";
                } else {
                    districtDisplay = district;
                }

                SearchObject searchObject = new SearchObject();
                searchObject.setCounty(county);
                searchObject.setDistrict(district);
                searchObject.setDistrictNames(districtDisplay);
                searchObject.setFirstDistrict(district);
                searchObject.setLocationTxt(county + districtDisplay);

                Gson gson = new Gson();
                String newValue = gson.toJson(searchObject);

                Utils.updateSharedPreference(context, keyNew, newValue);
                migrateMapLatLng(context, county, district, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the copy for all four search types. Each pair is independent and is skipped when its
     * new key already has a value. The building source key carries a PREF_KEY_ prefix, unlike the
     * other three.
     */
    public static void migrateSearchObjectV1toV2(Context context) {
        migrateSearchObject(context, "SEARCH_BUY_NO_BASE64", "SEARCH_BUY_NO_BASE64_V2", ClusterType.BUY);
        migrateSearchObject(context, "SEARCH_DEAL_NO_BASE64", "SEARCH_DEAL_NO_BASE64_V2", ClusterType.DEAL);
        migrateSearchObject(context, "SEARCH_SHOP_NO_BASE64", "SEARCH_SHOP_NO_BASE64_V2", ClusterType.SHOP);
        migrateSearchObject(context, "PREF_KEY_SEARCH_BUILDING_NO_BASE64", "SEARCH_BUILDING_NO_BASE64_V2", ClusterType.BUILDING);
    }

    /**
     * Stores the coordinates of the matching county and district as the map position for type. It
     * falls back to the Constants defaults when no entry matches or when the table or a coordinate
     * cannot be read. The keys are the ones updateLastLatLng writes, with SHOP mapped to the
     * _STORE keys.
     */
    private static void migrateMapLatLng(Context context, String county, String district, ClusterType type) {
        double lat = Constants.defaultLatitude;
        double lng = Constants.defaultLongitude;
        try {
            ArrayList<RawDataCounty> rawCountyList = RawDataState.getCounty(context);
            for (RawDataCounty rawCounty : rawCountyList) {
                if (county.equals(rawCounty.getCounty()) && district.equals(rawCounty.getDistrict())) {
                    lat = Double.parseDouble(rawCounty.getLat());
                    lng = Double.parseDouble(rawCounty.getLng());
                    break;
                }
            }
        } catch (Exception e) {
            lat = Constants.defaultLatitude;
            lng = Constants.defaultLongitude;
        }
        switch (type) {
            case BUY:
                updateSharedPreference(context, "PREF_LAST_QUERY_LATITUDE_BUY", (float) lat);
                updateSharedPreference(context, "PREF_LAST_QUERY_LONGITUDE_BUY", (float) lng);
                break;
            case DEAL:
                updateSharedPreference(context, "PREF_LAST_QUERY_LATITUDE_DEAL", (float) lat);
                updateSharedPreference(context, "PREF_LAST_QUERY_LONGITUDE_DEAL", (float) lng);
                break;
            case BUILDING:
                updateSharedPreference(context, "PREF_LAST_QUERY_LATITUDE_BUILDING", (float) lat);
                updateSharedPreference(context, "PREF_LAST_QUERY_LONGITUDE_BUILDING", (float) lng);
                break;
            case SHOP:
                updateSharedPreference(context, "PREF_LAST_QUERY_LATITUDE_STORE", (float) lat);
                updateSharedPreference(context, "PREF_LAST_QUERY_LONGITUDE_STORE", (float) lng);
                break;
            default:
                break;
        }
    }


    /**
     * True only when str1 is strictly lower than str2 in dotted numeric order. Examples: 1.2 vs
     * 1.10 gives true because 2 < 10, and 1.0 vs 1 gives false because missing parts count as 0
     * and the two are equal. Text outside digits and dots makes the Version constructor throw
     * IllegalArgumentException to the caller.
     */
    public static boolean versionCompare(String str1, String str2) {
        Version v1 = new Version(str1);
        Version v2 = new Version(str2);

        boolean result = false;
        if (!v1.equals(v2)) {
            result = v1.compareTo(v2) == -1;
        }
        return result;
    }

    /**
     * True only on the first call, which also stores false. apply writes to disk asynchronously,
     * but the in-memory preferences change at once, so a second call right after already returns
     * false.
     */
    public static boolean isFirstLaunchApp(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("PREFERENCE_YC", Context.MODE_PRIVATE);
        boolean result = preferences.getBoolean("PREF_IS_FIRST_LAUNCH", true);
        if (result) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("PREF_IS_FIRST_LAUNCH", false);
            editor.apply();
        }
        return result;
    }

    /**
     * Returns true for a null context, or when the int under key is 0, which is also the default
     * for a missing key; any other value gives false.
     */
    public static boolean isDisplayMap(Context context, String key) {
        return (context == null) || Utils.getDataFromSharedPreference(context, key, 0) == 0;
    }

    /**
     * Keeps PREF_KEY_FRAG_COUNT between 0 and 11 as a plain int. Adding at 11 or removing at 0
     * leaves it unchanged, so 10 becomes 11 and then stays 11 on two adds.
     */
    public static void updateFragmentCount(Context context, boolean isAdd) {
        final int MAX_VALUE = 11;
        int count = Utils.getDataFromSharedPreference(context, "PREF_KEY_FRAG_COUNT", 0);
        if (isAdd) {
            if (count < MAX_VALUE) {
                count++;
            }
        } else {
            if (count > 0) {
                count--;
            }
        }
        Utils.updateSharedPreference(context, "PREF_KEY_FRAG_COUNT", count);
    }

    /**
     * A dotted numeric version compared part by part. The constructor accepts only digit groups
     * separated by single dots, such as 2 or 10.4.1, and rejects null, letters, empty parts and
     * leading or trailing dots.
     */
    public static class Version implements Comparable<Version> {
        private String version;

        public final String get() {
            return this.version;
        }

        public Version(String version) {
            if (version == null)
                throw new IllegalArgumentException("Version can not be null");
            if (!version.matches("[0-9]+(\\.[0-9]+)*"))
                throw new IllegalArgumentException("Invalid version format");
            this.version = version;
        }

        @Override
        public int compareTo(@NonNull Version that) {
            if (that == null)
                return 1;
            String[] thisParts = this.get().split("\\.");
            String[] thatParts = that.get().split("\\.");
            // The shorter version is padded with 0 parts. So 1.2 and 1.2.0 compare equal, and 1.2
            // vs 1.2.1 is decided at the third part, 0 < 1, giving -1. Each part must fit in an
            // int or parseInt throws.
            int length = Math.max(thisParts.length, thatParts.length);
            for (int i = 0; i < length; i++) {
                int thisPart = i < thisParts.length ?
                        Integer.parseInt(thisParts[i]) : 0;
                int thatPart = i < thatParts.length ?
                        Integer.parseInt(thatParts[i]) : 0;
                if (thisPart < thatPart)
                    return -1;
                if (thisPart > thatPart)
                    return 1;
            }
            return 0;
        }

        @Override
        public boolean equals(Object that) {
            if (this == that)
                return true;
            if (that == null)
                return false;
            if (this.getClass() != that.getClass())
                return false;
            // Equality follows compareTo, so 1.0 equals 1 even though the strings differ.
            return this.compareTo((Version) that) == 0;

        }

    }

    public static @NonNull
    String getAppVersionName(@Nullable Context context) {
        // Starts from "", so a failed package lookup or a null PackageInfo returns an empty string
        // instead of throwing.
        String versionName = "";
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            if (packageInfo != null)
                versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * True when at least 30 days have passed since the time under PREF_KEY_SHOW_CAMPAIGN_TIME. A
     * missing value reads as 0, so the check passes at once. Example: the result turns true
     * exactly 30 × 86,400,000 = 2,592,000,000 ms after the stored time.
     */
    public static boolean isNeedShowEvent(Context context) {
        int day = 30;
        long visitNow = Utils.getDataFromSharedPreference(context, "PREF_KEY_SHOW_CAMPAIGN_TIME", 0L);
        long valueToAdd = TimeUnit.MILLISECONDS.convert(day, TimeUnit.DAYS);
        long valueLast = visitNow + valueToAdd;
        long valueNow = (new Date()).getTime();
        return valueLast <= valueNow;
    }

    /**
     * True when the long time under pref is non-zero and at most 90 whole days old. The difference
     * is truncated to whole days, so 90 days and 23 hours still counts while 91 days does not. A
     * missing value reads as 0 and gives false; a time in the future gives a negative day count
     * and also true.
     */
    public static boolean isVisited(Context context, String pref) {
        long visitNow = Utils.getDataFromSharedPreference(context, pref, 0L);
        boolean isVisited = false;
        if (visitNow != 0) {
            long valueNow = System.currentTimeMillis();
            long valueDiff = valueNow - visitNow;
            long valueToSec = valueDiff / 1000;
            long valueToMin = valueToSec / 60;
            long valueToHour = valueToMin / 60;
            long valueToDay = valueToHour / 24;
            long valueLimit = 90;
            isVisited = valueToDay <= valueLimit;
        }
        return isVisited;
    }

    /**
     * Sorts the given list in place by ascending price, then returns a new list with entries whose
     * isIStagingUrl is true first and the rest after, each group keeping price order. Example:
     * prices 300 (flagged), 100 and 200 (flagged) give 200, 300, 100. The caller's list is
     * reordered as a side effect.
     */
    @NonNull
    public static ArrayList<ListObjects> sortByIstaging(@NonNull ArrayList<ListObjects> _list) {
        ArrayList<ListObjects> resultList = new ArrayList();
        ArrayList<ListObjects> isTaging = new ArrayList();
        ArrayList<ListObjects> normal = new ArrayList();
        Collections.sort(_list, priceComparator);
        for (ListObjects obj : _list) {
            if (obj.isIStagingUrl()) {
                isTaging.add(obj);
            } else {
                normal.add(obj);
            }
        }
        resultList.addAll(isTaging);
        resultList.addAll(normal);
        return resultList;
    }

    /**
     * Orders listings by price after removing thousands separators, so "1,200" counts as 1200 and
     * sorts after "950".
     */
    private static Comparator<ListObjects> priceComparator = new Comparator<ListObjects>() {

        @Override
        public int compare(ListObjects data1, ListObjects data2) {
            int value = -1;
            try {
                int data1Price = Integer.parseInt(data1.getPrice().replace(",", ""));
                int data2Price = Integer.parseInt(data2.getPrice().replace(",", ""));
                if (data1Price == data2Price) {
                    value = 0;
                } else if (data1Price > data2Price) {
                    value = 1;
                }
            } catch (Exception e) {

            }
            return value;
        }
    };

    /**
     * Reads the float pair under the untyped PREF_LAST_QUERY_LATITUDE and
     * PREF_LAST_QUERY_LONGITUDE keys and substitutes the Constants defaults, as the overload below
     * does for the per-type keys.
     */
    public static LatLng getLastLatLng(Context context) {
        LatLng defaultLatLng = new LatLng(Constants.defaultLatitude, Constants.defaultLongitude);
        double latitude = Utils.getDataFromSharedPreference(context, "PREF_LAST_QUERY_LATITUDE");
        double longitude = Utils.getDataFromSharedPreference(context, "PREF_LAST_QUERY_LONGITUDE");
        // (0, 0) means no position was saved
        if (latitude == 0 && longitude == 0) {
            return defaultLatLng;
        }
        return new LatLng(latitude, longitude);
    }

    /**
     * Reads the float pair that updateLastLatLng or migrateMapLatLng stored for type. A type
     * outside the four cases keeps the defaults. The pair is widened from float, so it matches
     * what was given to updateLastLatLng only to float precision.
     */
    public static LatLng getLastLatLng(Context context, ClusterType type) {
        LatLng defaultLatLng = new LatLng(Constants.defaultLatitude, Constants.defaultLongitude);
        double latitude = Constants.defaultLatitude;
        double longitude = Constants.defaultLongitude;
        switch (type) {
            case BUY:
                latitude = Utils.getDataFromSharedPreference(context, "PREF_LAST_QUERY_LATITUDE_BUY");
                longitude = Utils.getDataFromSharedPreference(context, "PREF_LAST_QUERY_LONGITUDE_BUY");
                break;
            case DEAL:
                latitude = Utils.getDataFromSharedPreference(context, "PREF_LAST_QUERY_LATITUDE_DEAL");
                longitude = Utils.getDataFromSharedPreference(context, "PREF_LAST_QUERY_LONGITUDE_DEAL");
                break;
            case BUILDING:
                latitude = Utils.getDataFromSharedPreference(context, "PREF_LAST_QUERY_LATITUDE_BUILDING");
                longitude = Utils.getDataFromSharedPreference(context, "PREF_LAST_QUERY_LONGITUDE_BUILDING");
                break;
            case SHOP:
                latitude = Utils.getDataFromSharedPreference(context, "PREF_LAST_QUERY_LATITUDE_STORE");
                longitude = Utils.getDataFromSharedPreference(context, "PREF_LAST_QUERY_LONGITUDE_STORE");
                break;
            default:
                break;
        }
        // (0, 0) means no position was saved
        if (latitude == 0 && longitude == 0) {
            return defaultLatLng;
        }
        return new LatLng(latitude, longitude);
    }

    /**
     * Stores the map position for type as two floats, dropping precision beyond float.
     * getLastLatLng swaps a stored 0, 0 pair for the defaults, so that exact pair cannot be kept.
     * Other types write nothing.
     */
    public static void updateLastLatLng(Context context, ClusterType type, double latitude, double longitude) {
        switch (type) {
            case BUY:
                Utils.updateSharedPreference(context, "PREF_LAST_QUERY_LATITUDE_BUY", (float) latitude);
                Utils.updateSharedPreference(context, "PREF_LAST_QUERY_LONGITUDE_BUY", (float) longitude);
                break;
            case DEAL:
                Utils.updateSharedPreference(context, "PREF_LAST_QUERY_LATITUDE_DEAL", (float) latitude);
                Utils.updateSharedPreference(context, "PREF_LAST_QUERY_LONGITUDE_DEAL", (float) longitude);
                break;
            case BUILDING:
                Utils.updateSharedPreference(context, "PREF_LAST_QUERY_LATITUDE_BUILDING", (float) latitude);
                Utils.updateSharedPreference(context, "PREF_LAST_QUERY_LONGITUDE_BUILDING", (float) longitude);
                break;
            case SHOP:
                Utils.updateSharedPreference(context, "PREF_LAST_QUERY_LATITUDE_STORE", (float) latitude);
                Utils.updateSharedPreference(context, "PREF_LAST_QUERY_LONGITUDE_STORE", (float) longitude);
                break;
            default:
                break;
        }
    }

    /**
     * Stores mode as a plain int under one key per search type. Each key is shared by two page
     * codes; for example, 1404 and 1423 both write PREF_KEY_SEARCH_MODE_BUY. Unknown page codes
     * and a null context write nothing. These keys are separate from the
     * PREF_KEY_LOCATION_N_AREA_* flags that getMapSearchMode reads.
     */
    public static void updateDisplayModeStatus(Context context, int pageCode, int mode) {
        if (null != context) {
            switch (pageCode) {
                case 1404:
                case 1423:
                    Utils.updateSharedPreference(context, "PREF_KEY_SEARCH_MODE_BUY", mode);
                    break;
                case 1406:
                case 1424:
                    Utils.updateSharedPreference(context, "PREF_KEY_SEARCH_MODE_DEAL", mode);
                    break;
                case 1407:
                case 1432:
                    Utils.updateSharedPreference(context, "PREF_KEY_SEARCH_MODE_BUILDING", mode);
                    break;
                case 1408:
                case 1425:
                    Utils.updateSharedPreference(context, "PREF_KEY_SEARCH_MODE_STORE", mode);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns 12 when the boolean flag for the page code is set, clearing it in the same call, and
     * 2 otherwise. The flag is one-shot, so a second call right after returns 2. Only page codes
     * 1404, 1406, 1432 and 1425 have flags; any other code returns 2 without touching storage.
     */
    public static int getMapSearchMode(Context context, int pageCode) {
        int searchMode = 2;
        String key = "";
        switch (pageCode) {
            case 1404:
                key = "PREF_KEY_LOCATION_N_AREA_BUY";
                break;
            case 1406:
                key = "PREF_KEY_LOCATION_N_AREA_DEAL";
                break;
            case 1432:
                key = "PREF_KEY_LOCATION_N_AREA_BUILDING";
                break;
            case 1425:
                key = "PREF_KEY_LOCATION_N_AREA_SHOP";
                break;
            default:
                break;
        }
        if (StringUtils.isNotBlank(key)) {
            boolean isLocationAvailable = Utils.getDataFromSharedPreference(context, key, false);
            if (isLocationAvailable) {
                searchMode = 12;
                Utils.updateSharedPreference(context, key, false);
            } else {
                searchMode = 2;
            }
        }

        return searchMode;
    }

    /**
     * Turns a buy request into a CreateHouse request. A clone keeps all filters, and if clone
     * throws an empty request is used. Location is rebuilt: a non-blank MRT line wins with mode 3
     * and blank county and district; otherwise a non-blank county is kept with mode 1; if both are
     * blank, mode 1 uses the fixed default area. Example: a county plus MRT line L1 gives mode 3
     * with L1 and no county.
     */
    public static PosSearchBuy getFollowPosSearchBuy(Context context, PosSearchBuy posSearchBuy) {
        PosSearchBuy posSearchBuy2 = new PosSearchBuy();
        try {
            posSearchBuy2 = posSearchBuy.clone();
        } catch (CloneNotSupportedException e) {
            YcLog.e(TAG, "CloneNotSupportedException");
        }
        posSearchBuy2.setMethod("CreateHouse");
        String county = "";
        String district = "";
        String mrtLineID = "";
        String mrtStationID = "";
        posSearchBuy2.setMemberToken(Utils.getDataFromSharedPreference(context, "PREF_KEY_MEMBER_TOKEN", ""));
        posSearchBuy2.setDeviceUid(posSearchBuy.getDeviceUid());
        posSearchBuy2.setOSType(posSearchBuy.getOSType());
        int searchMode = 1;
        if (StringUtils.isBlank(posSearchBuy.getCounty())
                && StringUtils.isBlank(posSearchBuy.getMrtLineID())) {
            searchMode = 1;
            county = "台北市";
            district = "大安區";
        } else {
            if (!StringUtils.isBlank(posSearchBuy.getMrtLineID())) {
                searchMode = 3;
                mrtLineID = posSearchBuy.getMrtLineID();
                mrtStationID = posSearchBuy.getMrtStationID();
            } else {
                searchMode = 1;
                county = posSearchBuy.getCounty();
                district = posSearchBuy.getDistrict();
            }
        }

        posSearchBuy2.setSearchMode(searchMode);
        posSearchBuy2.setCounty(county);
        posSearchBuy2.setDistrict(district);
        posSearchBuy2.setMrtLineID(mrtLineID);
        posSearchBuy2.setMrtStationID(mrtStationID);
        return posSearchBuy2;
    }

    /**
     * Builds a CreateQuotes request from a deal request. Unlike getFollowPosSearchBuy it starts
     * empty and copies only device id, OS type, road name and location, with a freshly read token.
     * Here a non-blank county wins and gives mode 1 with county and district. A blank county with
     * an MRT line gives mode 3 with the MRT ids, and both blank gives mode 1 with the fixed
     * default area.
     */
    public static PosDealMarket getFollowPosDealMarket(Context context, PosDealMarket posDealMarket) {
        PosDealMarket posDealMarket1 = new PosDealMarket();
        posDealMarket1.setMethod("CreateQuotes");
        String county = "";
        String district = "";
        String mrtLineID = "";
        String mrtStationID = "";
        int searchMode = 1;
        posDealMarket1.setMemberToken(Utils.getDataFromSharedPreference(context, "PREF_KEY_MEMBER_TOKEN", ""));
        posDealMarket1.setDeviceUid(posDealMarket.getDeviceUid());
        posDealMarket1.setOSType(posDealMarket.getOSType());
        if (StringUtils.isBlank(posDealMarket.getCounty())
                && StringUtils.isBlank(posDealMarket.getMRTLineID())) {
            searchMode = 1;
            county = "台北市";
            district = "大安區";
        } else {
            if (StringUtils.isBlank(posDealMarket.getCounty())) {
                mrtLineID = posDealMarket.getMRTLineID();
                mrtStationID = posDealMarket.getMRTStationID();
                searchMode = 3;
            } else {
                county = posDealMarket.getCounty();
                district = posDealMarket.getDistrict();
                searchMode = 1;
            }
        }
        posDealMarket1.setSearchMode(searchMode);
        posDealMarket1.setCounty(county);
        posDealMarket1.setDistrict(district);
        posDealMarket1.setMRTLineID(mrtLineID);
        posDealMarket1.setMRTStationID(mrtStationID);
        posDealMarket1.setRoadName(posDealMarket.getRoadName());
        return posDealMarket1;
    }

    /**
     * Describes the signed-in user as a Friend built from the stored client id, member token, user
     * name and phone, with a fixed branch value. Each key that was never written reads as "", and
     * is stored that way.
     */
    public static Friend getMe(Context ctx) {
        Friend me = new Friend();
        me.setClientID(Utils.getDataFromSharedPreference(ctx, "PREF_KEY_CLIENT_ID", ""));
        me.setBranch("YCMB");
        me.setMemberKey(Utils.getDataFromSharedPreference(ctx, "PREF_KEY_MEMBER_TOKEN", ""));
        me.setName(Utils.getDataFromSharedPreference(ctx, "PREF_KEY_USERNAME", ""));
        me.setMobilePhone(Utils.getDataFromSharedPreference(ctx, "PREF_KEY_USER_PHONE", ""));
        return me;
    }

    /**
     * Returns a 10-character key created on the first call and kept in PREFERENCE_YC_NEW under
     * PREFERENCE_RANDOM_KEY. It is stored as plain text with no -1 marker, so it must be read only
     * through this method: getDataFromSharedPreference would find no marker in PREFERENCE_YC and
     * overwrite the entry with an encoded default.
     */
    public static String getRandomKeyAtFirstTime(Context context) {
        SharedPreferences prefsNew = context.getSharedPreferences("PREFERENCE_YC_NEW", Context.MODE_PRIVATE);
        String key = prefsNew.getString("PREFERENCE_RANDOM_KEY", null);
        if (key == null) {
            key = BaseActivity.RandomStringUtils.generate(10);
            SharedPreferences.Editor editorNew = context.getSharedPreferences("PREFERENCE_YC_NEW", Context.MODE_PRIVATE).edit();
            editorNew.putString("PREFERENCE_RANDOM_KEY", key);
            editorNew.commit();
        }
        return key;
    }
}
