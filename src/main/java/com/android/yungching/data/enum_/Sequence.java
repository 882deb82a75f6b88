/*
 * Catalogues the sort choices for several list screens and builds an Android sort menu from them.
 * Each constant belongs to a group number, and within a group its order runs upward from 1, with
 * order 1 always the group's default entry. setMenuItems adds one submenu item per constant of a
 * group and uses the order as the item id. A selected item's id, together with the group number,
 * can therefore be passed to getSequenceById to recover the constant, which falls back to a
 * default constant when no pair matches.
 */
package com.android.yungching.data.enum_;

import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.StringRes;

import veldedex.housefun.R;

/**
 * Each group and order pair occurs exactly once, so a lookup never matches two constants. Order
 * and itemValue differ in some rows, e.g. DEAL_PRICE_A has order 4 but itemValue 5, so the two
 * constructor arguments must not be swapped.
 */
public enum Sequence {
    DEAL_DEFAULT(3001, 1, 1, R.string.sorting_default, "community_detail_deal_sort_default"),
    DEAL_DATE_D(3001, 2, 2, R.string.sorting_deal_date_descend, "community_detail_deal_sort_date_new_to_old"),
    DEAL_DATE_A(3001, 3, 3, R.string.sorting_deal_date_ascend, "community_detail_deal_sort_date_old_to_new"),
    DEAL_PRICE_A(3001, 4, 5, R.string.sorting_deal_price_ascend, "community_detail_deal_sort_price_low_to_high"),
    DEAL_PRICE_D(3001, 5, 4, R.string.sorting_deal_price_descend, "community_detail_deal_sort_price_high_to_low"),
    DEAL_UPRICE_A(3001, 6, 7, R.string.sorting_unit_price_ascend, "community_detail_deal_sort_unitprice_low_to_high"),
    DEAL_UPRICE_D(3001, 7, 6, R.string.sorting_unit_price_descend, "community_detail_deal_sort_unitprice_high_to_low"),
    DEAL_HOUSE_A(3001, 8, 9, R.string.sorting_house_age_ascend, "community_detail_deal_sort_year_low_to_high"),
    DEAL_HOUSE_D(3001, 9, 8, R.string.sorting_house_age_descend, "community_detail_deal_sort_year_high_to_low"),
    DEAL_ADDRESS(3001, 10, 11, R.string.sorting_address, "community_detail_deal_sort_add"),

    /**
     * Group 3007 numbers itemValue from 10 to 19 rather than reusing its order values.
     */
    DEAL_MARKET_DEFAULT(3007, 1, 10, R.string.sorting_default, "deal_listing_sort_default"),
    DEAL_MARKET_ADDRESS(3007, 2, 11, R.string.sorting_address, "deal_listing_sort_address"),
    DEAL_MARKET_UPRICE_A(3007, 3, 12, R.string.sorting_unit_price_ascend, "deal_listing_sort_price_low_to_high"),
    DEAL_MARKET_UPRICE_D(3007, 4, 13, R.string.sorting_unit_price_descend, "deal_listing_sort_price_high_to_low"),
    DEAL_MARKET_PRICE_A(3007, 5, 14, R.string.sorting_deal_price_ascend, "deal_listing_sort_totalprice_low_to_high"),
    DEAL_MARKET_PRICE_D(3007, 6, 15, R.string.sorting_deal_price_descend, "deal_listing_sort_totalprice_high_to_low"),
    DEAL_MARKET_DATE_D(3007, 7, 16, R.string.sorting_deal_date_descend, "deal_listing_sort_date_new_to_old"),
    DEAL_MARKET_DATE_A(3007, 8, 17, R.string.sorting_deal_date_ascend, "deal_listing_sort_date_old_to_new"),
    DEAL_MARKET_HOUSE_A(3007, 9, 18, R.string.sorting_house_age_ascend, "deal_listing_sort_year_less_to_more"),
    DEAL_MARKET_HOUSE_D(3007, 10, 19, R.string.sorting_house_age_descend, "deal_listing_sort_year_more_to_less"),

    SELL_DEFAULT(3002, 1, 1, R.string.sorting_default, "community_detail_sell_sort_default"),
    SELL_TPRICE_D(3002, 2, 2, R.string.sorting_total_price_descend, "community_detail_sell_sort_price_high_to_low"),
    SELL_TPRICE_A(3002, 3, 3, R.string.sorting_total_price_ascend, "community_detail_sell_sort_price_low_to_high"),
    SELL_PIN_D(3002, 4, 4, R.string.sorting_pin_descend, "community_detail_sell_sort_sqft_high_to_low"),
    SELL_PIN_A(3002, 5, 5, R.string.sorting_pin_ascend, "community_detail_sell_sort_sqft_low_to_high"),
    SELL_HOUSE_D(3002, 6, 6, R.string.sorting_ha_descend, "community_detail_sell_sort_year_high_to_low"),
    SELL_HOUSE_A(3002, 7, 7, R.string.sorting_ha_ascend, "community_detail_sell_sort_year_low_to_high"),
    SELL_DPRICE_D(3002, 8, 8, R.string.sorting_price_drop_descend, "community_detail_sell_sort_degree"),
    SELL_UPLOAD_A(3002, 9, 10, R.string.sorting_upload_ascend, "community_detail_sell_sort_uptime"),

    SALE_DEFAULT(3003, 1, 1, R.string.sorting_default, ""),
    SALE_TPRICE_D(3003, 2, 2, R.string.sorting_total_price_descend, ""),
    SALE_TPRICE_A(3003, 3, 3, R.string.sorting_total_price_ascend, ""),
    SALE_PIN_D(3003, 4, 4, R.string.sorting_pin_descend, ""),
    SALE_PIN_A(3003, 5, 5, R.string.sorting_pin_ascend, ""),
    SALE_HOUSE_D(3003, 6, 6, R.string.sorting_ha_descend, ""),
    SALE_HOUSE_A(3003, 7, 7, R.string.sorting_ha_ascend, ""),
    SALE_DPRICE_D(3003, 8, 8, R.string.sorting_price_drop_descend, ""),
    SALE_UPLOAD_A(3003, 9, 10, R.string.sorting_upload_ascend, ""),

    S_DEAL_DEFAULT(3006, 1, 1, R.string.sorting_default, ""),
    S_DEAL_DATE_D(3006, 2, 2, R.string.sorting_deal_date_descend, ""),
    S_DEAL_DATE_A(3006, 3, 3, R.string.sorting_deal_date_ascend, ""),
    S_DEAL_PRICE_A(3006, 4, 5, R.string.sorting_deal_price_ascend, ""),
    S_DEAL_PRICE_D(3006, 5, 4, R.string.sorting_deal_price_descend, ""),
    S_DEAL_UPRICE_A(3006, 6, 7, R.string.sorting_unit_price_ascend, ""),
    S_DEAL_UPRICE_D(3006, 7, 6, R.string.sorting_unit_price_descend, ""),
    S_DEAL_HOUSE_A(3006, 8, 9, R.string.sorting_house_age_ascend, ""),
    S_DEAL_HOUSE_D(3006, 9, 8, R.string.sorting_house_age_descend, ""),

    /**
     * Group 3008 repeats the titles, item values and labels of group 3001 under its own group
     * number.
     */
    H_DEAL_DEFAULT(3008, 1, 1, R.string.sorting_default, "community_detail_deal_sort_default"),
    H_DEAL_DATE_D(3008, 2, 2, R.string.sorting_deal_date_descend, "community_detail_deal_sort_date_new_to_old"),
    H_DEAL_DATE_A(3008, 3, 3, R.string.sorting_deal_date_ascend, "community_detail_deal_sort_date_old_to_new"),
    H_DEAL_PRICE_A(3008, 4, 5, R.string.sorting_deal_price_ascend, "community_detail_deal_sort_price_low_to_high"),
    H_DEAL_PRICE_D(3008, 5, 4, R.string.sorting_deal_price_descend, "community_detail_deal_sort_price_high_to_low"),
    H_DEAL_UPRICE_A(3008, 6, 7, R.string.sorting_unit_price_ascend, "community_detail_deal_sort_unitprice_low_to_high"),
    H_DEAL_UPRICE_D(3008, 7, 6, R.string.sorting_unit_price_descend, "community_detail_deal_sort_unitprice_high_to_low"),
    H_DEAL_HOUSE_A(3008, 8, 9, R.string.sorting_house_age_ascend, "community_detail_deal_sort_year_low_to_high"),
    H_DEAL_HOUSE_D(3008, 9, 8, R.string.sorting_house_age_descend, "community_detail_deal_sort_year_high_to_low"),
    H_DEAL_ADDRESS(3008, 10, 11, R.string.sorting_address, "community_detail_deal_sort_add"),
    ;

    /**
     * The group number is shared by all entries of one sort menu and also serves as the Android
     * menu group id.
     */
    private int groupId;
    /**
     * The 1-based position within the group becomes both the menu item id and its sort order.
     */
    private int order;
    /**
     * Kept alongside order but only read through getItemValue in this file.
     */
    private int itemValue;
    private int titleId;
    /**
     * A plain string carried with each constant and exposed only by getLabel.
     */
    private String label;

    Sequence(int groupId, int order, int itemValue, @StringRes int titleId, String label) {
        this.groupId = groupId;
        this.itemValue = itemValue;
        this.order = order;
        this.titleId = titleId;
        this.label = label;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getItemValue() {
        return itemValue;
    }

    public String getLabel() {
        return label;
    }

    public int getOrder() {
        return order;
    }

    public int getTitleId() {
        return titleId;
    }

    /**
     * Scans all constants in declaration order for an exact group and order match, e.g. (3002, 9)
     * gives SELL_UPLOAD_A.
     */
    public static Sequence getSequenceById(int groupId, int order) {
        for (Sequence sequence : values()) {
            if (sequence.groupId == groupId && sequence.getOrder() == order) {
                return sequence;
            }
        }

        // The result is never null, but it may come from another group than the one requested. For
        // example, (3008, 11) yields DEAL_DEFAULT of group 3001, and groups 3003 and 3006 fall
        // through to SELL_DEFAULT.
        switch (groupId) {
            case 3001:
            case 3008:
                return DEAL_DEFAULT;
            case 3007:
                return DEAL_MARKET_DEFAULT;
            default:
                return SELL_DEFAULT;
        }
    }

    /**
     * Adds a sort submenu at position idx, fills it with the given group's constants and returns
     * the parent item rather than the submenu. The parent is left disabled, so a caller must
     * enable it before the user can open it.
     */
    public static MenuItem setMenuItems(int groupId, Menu menu, int idx) {
        menu.addSubMenu(0, 0, idx, R.string.menu_sorting);
        // Fetches the new item by index, which relies on it landing at position idx among the
        // menu's items.
        MenuItem item = menu.getItem(idx);
        item.setIcon(R.drawable.ic_sort);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        item.setTitleCondensed(item.getTitle());

        item.setVisible(true);
        item.setEnabled(false);
        Menu subMenu = item.getSubMenu();
        // Each child gets the sequence's group as its group id and its order as both item id and
        // sort order, e.g. SELL_PIN_D becomes item 4 at order 4 in group 3002.
        for (Sequence sequence : values()) {
            if (sequence.groupId == groupId) {
                subMenu.add(
                        sequence.getGroupId()
                        , sequence.getOrder()
                        , sequence.getOrder()
                        , sequence.getTitleId()
                );
            }
        }
        // Makes the group checkable and exclusive, so checking one item unchecks the others, like
        // radio buttons.
        subMenu.setGroupCheckable(groupId, true, true);

        // A group number with no constants leaves the submenu empty and nothing checked. Otherwise
        // index 0 is the order-1 entry, which is each group's default.
        if (subMenu.size() > 0) {
            subMenu.getItem(0).setChecked(true);
        }
        return item;
    }
}
