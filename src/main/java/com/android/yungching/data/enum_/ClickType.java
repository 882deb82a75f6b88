/*
 * Click event types, each carrying a fixed integer id from 1000 upward that getId returns.
 */
package com.android.yungching.data.enum_;

public enum ClickType {

    NONE(1000),
    AGENT_PHONE(1001),
    AGENT_MESSAGE(1002),
    HOUSE(1003),
    DEAL_PRICE(1004),
    DEAL_MEMO(1005),
    /**
     * 1019 sits between 1005 and 1006, and no constant uses 1010, so ids do not follow declaration
     * order; compare getId values, not ordinals.
     */
    DEAL_ILLUSTRATE(1019),
    RECOMMEND(1006),
    ADD_FAVORITE(1007),
    REMOVE_FAVORITE(1008),
    LOGIN(1009),
    SEARCH_COUNTY(1011),
    SEARCH_DISTRICT(1012),
    SEARCH_MRT(1013),
    SEARCH_LINE(1014),
    SEARCH_STATION(1015),
    SEARCH_SELECTED(1016),
    SEARCH_KEYWORD_SELECTED(1017),
    DEAL_COVER(1018);

    int id;

    ClickType(int id) {

        this.id = id;
    }

    public int getId() {

        return id;
    }
}
