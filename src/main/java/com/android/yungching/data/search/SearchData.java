/*
 * Turns one search option and a SearchObject into a display entry. The option picks which text
 * getter of the object supplies the value, a type constant classifies the entry, and an optional
 * location count comes from the same object. Value, count and type can all be overwritten
 * afterwards through setters.
 */
package com.android.yungching.data.search;

import com.android.yungching.data.api.wapi.objects.SearchObject;
import com.android.yungching.data.enum_.SearchOption;

public class SearchData {
    /**
     * These are the possible values for type, although the constructors and setType store whatever
     * int is passed without checking it.
     */
    public static final int SEARCH_OPTION_TYPE_WAY = 0;
    public static final int SEARCH_OPTION_TYPE_NORMAL = 1;
    public static final int SEARCH_OPTION_TYPE_INPUT = 2;

    private SearchOption option;
    private String value;
    private int count;
    private int type;

    /**
     * Behaves like the four-argument constructor with withLocationCount set to false.
     */
    public SearchData(SearchOption option, int type, SearchObject data) {
        this.type = type;
        this.option = option;
        this.value = setValue(option, data);
        this.count = 0;
    }

    /**
     * When withLocationCount is true, data is read for the count even if the option matched no
     * case, so data must be non-null then.
     */
    public SearchData(SearchOption option, int type, SearchObject data,boolean withLocationCount) {
        this.type = type;
        this.option = option;
        this.value = setValue(option, data);
        if (withLocationCount) {
            this.count = data.getLocationCount();
        }
        else {
            this.count = 0;
        }
    }

    /**
     * Computes the value rather than assigning it. A null option makes the switch throw a
     * NullPointerException, and an option with no case leaves data unread and yields an empty
     * string. Several options share a getter: KEYWORD_HOUSE, KEYWORD_STORE and KEYWORD_BUILDING
     * all read getKeyword, while KEYWORD_DEAL reads the road name.
     */
    private String setValue(SearchOption option, SearchObject data) {
        switch (option) {
            case AGE:
                return data.getAgeTxtWithPrefix();
            case DEAL_DURATION:
                return data.getDealRangeTxt();
            case PARKING_HOUSE:
                return data.getBuyParkingSpaceTxt();
            case PARKING_DEAL:
                return data.getDealParkingSpaceTxt();
            case DIRECTION:
                return data.getDirectionTxt();
            case FLOOR:
                return data.getFloorTxtWithPrefix();
            case CASE_TYPE_BUILDING:
                return data.getBuildingCaseTypeTxt();
            case CASE_TYPE_DEAL:
                return data.getDealCaseTypeTxt();
            case SURROUNDINGS:
                return data.getSurroundingsTxt();
            case SHOP:
                return data.getIntermediariesTxt();
            case ADVANCED:
                return data.getAdvancedTxt();
            case CASE_TYPE_HOUSE:
                return data.getBuyCaseTypeTxt();
            case KEYWORD_HOUSE:
            case KEYWORD_STORE:
            case KEYWORD_BUILDING:
                return data.getKeyword();
            case KEYWORD_DEAL:
                return data.getRoadName();
            case LAND_PIN:
            case REGULAR_AREA:
                return data.getPinTxt();
            case ROOM:
                return data.getRoomTxt();
            case PRICE:
                return data.getPriceTxt();
            case HOUSE_PURPOSE:
                return data.getPurposeTxt();
            case UNIT_PRICE:
                return data.getUnitPriceTxt();
            case MRT_AREA:
                return data.getLocationTxt();
        }
        return "";
    }

    /**
     * Overwrites the value computed at construction; the option itself stays unchanged.
     */
    public void setValue(String value) {
        this.value = value;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public SearchOption getOption() {
        return option;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getValue() {
        return value;
    }
}
