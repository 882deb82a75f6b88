/*
 * Collects one analytics event: a name plus a parameter bundle that each setter writes into under
 * a fixed snake_case key. Every value is stored as a string, including prices and quantities.
 * Setting the same parameter twice keeps only the last value.
 */
package com.android.yungching.data;

import android.os.Bundle;

/** One GA4 event: its name and parameters (snake_case keys), logged by FirebaseEventUtils.logClick. */
public class GA4RecordDataFormat {

    /**
     * Null until setEventName is called.
     */
    private String eventName;
    /**
     * Created with the object and never replaced, so every setter adds to the same bundle.
     */
    private final Bundle params = new Bundle();

    public String getEventName() {return eventName;}

    /**
     * Returns the bundle itself, so later setter calls still change what the caller holds.
     */
    public Bundle getParams() {return params;}

    public void setEventName(String eventName) {this.eventName = eventName;}

    public void setBlockName(String value) {params.putString("block_name", value);}

    public void setCurrency(String value) {params.putString("currency", value);}

    public void setEventCategory(String value) {params.putString("event_category", value);}

    public void setItemAge(String value) {params.putString("item_age", value);}

    public void setItemAreaCityDistrict(String value) {params.putString("item_area_city_district", value);}

    public void setItemCategory(String value) {params.putString("item_category", value);}

    public void setItemCategory2(String value) {params.putString("item_category2", value);}

    public void setItemCategory3(String value) {params.putString("item_category3", value);}

    public void setItemCategory4(String value) {params.putString("item_category4", value);}

    public void setItemCategory5(String value) {params.putString("item_category5", value);}

    public void setItemDirection(String value) {params.putString("item_direction", value);}

    public void setItemFloor(String value) {params.putString("item_floor", value);}

    public void setItemFree(String value) {params.putString("item_free", value);}

    public void setItemId(String value) {params.putString("item_id", value);}

    public void setItemLabel(String value) {params.putString("item_label", value);}

    public void setItemListId(String value) {params.putString("item_list_id", value);}

    public void setItemListName(String value) {params.putString("item_list_name", value);}

    public void setItemMrt(String value) {params.putString("item_mrt", value);}

    public void setItemName(String value) {params.putString("item_name", value);}

    public void setItemPin(String value) {params.putString("item_pin", value);}

    /**
     * Stored with putString, so a reader must fetch it with getString rather than a numeric
     * getter.
     */
    public void setItemPrice(String value) {params.putString("item_price", value);}

    public void setItemPurpose(String value) {params.putString("item_purpose", value);}

    public void setItemQuantity(String value) {params.putString("item_quantity", value);}

    public void setItemRangePrice(String value) {params.putString("item_range_price", value);}

    public void setItemRoom(String value) {params.putString("item_room", value);}

    public void setItemType(String value) {params.putString("item_type", value);}

    public void setMethod(String value) {params.putString("method", value);}

    public void setParkingSpace(String value) {params.putString("parking_space", value);}

    public void setScreenClass(String value) {params.putString("screen_class", value);}

    public void setScreenName(String value) {params.putString("screen_name", value);}

    public void setSearchTerm(String value) {params.putString("search_term", value);}

    public void setTerm(String value) {params.putString("term", value);}

    /**
     * Also a string, under the key value.
     */
    public void setValue(String value) {params.putString("value", value);}
}
