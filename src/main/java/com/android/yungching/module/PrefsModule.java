/*
 * Lazily created singleton over the EasyPrefs static store, with a getter and a putter for each
 * constant key: the login log, two shown flags and the advanced-search type. The instance holds no
 * state of its own, so every call reads or writes the shared preferences directly. Getters fall
 * back to a fixed default for keys that were never written.
 */
package com.android.yungching.module;

import com.pixplicity.easyprefs.library.Prefs;

public class PrefsModule {
    public static final String LOGIN_LOG = "LOGIN_LOG";
    private static PrefsModule instance = null;
    public static final String IS_BUY_SHOWED = "IS_BUY_SHOWED";
    public static final String IS_SELL_SHOWED = "IS_SELL_SHOWED";
    public static final String ADVANCE_SEARCH = "ADVANCE_SEARCH";


    //進階搜索的類型
    public static final String NORMAL = "normal";
    public static final String NEW_YOUTH = "new_youth";
    public static final String VR_FILTER = "vr_filter";
    public static final String PRICEREDUCTION_FILTER = "pricereduction_filter";
    public static final String NEW_FILTER = "new_filter";

    private PrefsModule(){}

    /**
     * Synchronized so two threads making the first call at the same time cannot create two
     * instances.
     */
    public static synchronized PrefsModule getInstance() {
        if (instance == null) {
            instance = new PrefsModule();
        }
        return instance;
    }

    public String getLoginLog() {
        // Returns "73" until a log has been stored.
        return Prefs.getString(LOGIN_LOG, "73");
    }

    public void putLoginLog(String log) {
        Prefs.putString(LOGIN_LOG, log);
    }

    public boolean getIsBuyShowed(){
        return Prefs.getBoolean(IS_BUY_SHOWED, false);
    }

    public void putIsBuyShowed(boolean isShowed){
        Prefs.putBoolean(IS_BUY_SHOWED, isShowed);
    }

    public boolean getIsSellShowed(){
        return Prefs.getBoolean(IS_SELL_SHOWED, false);
    }

    public void putIsSellShowed(boolean isShowed){
        Prefs.putBoolean(IS_SELL_SHOWED, isShowed);
    }

    public void putAdvanceSearchType(String input){
        Prefs.putString(ADVANCE_SEARCH, input);
    }
    
    public String getAdvanceSearchType(){
        // Defaults to NORMAL; putAdvanceSearchType stores any string without checking it against
        // the five type constants.
        return Prefs.getString(ADVANCE_SEARCH, NORMAL);
    }
}
