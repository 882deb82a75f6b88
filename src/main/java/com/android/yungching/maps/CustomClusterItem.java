/*
 * Wraps one map listing as a clustering item that holds a position, a payload object, a
 * ClusterType tag and a VR flag. The ClusterType decides which typed getter fits the payload.
 * getTitle and getSnippet switch on it to pull the name and the address from the matching payload
 * class.
 */
package com.android.yungching.maps;

import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.data.api.building.objects.BuildingObject;
import com.android.yungching.data.api.wapi.objects.DealObjects;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.objects.Store;
import com.android.yungching.data.enum_.ClusterType;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class CustomClusterItem implements ClusterItem {

    /**
     * The payload's class must match mClusterType: ListObjects for BUY and SELL_OBJECT,
     * DealObjects for DEAL, BuildingDeal for HOUSE_DEAL, Store for SHOP, and BuildingObject for
     * BUILDING.
     */
    private Object mData;
    /**
     * The renderer reads this flag to pick the VR pin layouts for BUY and HOUSE_DEAL items.
     */
    private boolean hasIstaging;
    private LatLng mapPosition;
    private ClusterType mClusterType;

    /**
     * Stores the arguments without checks, so a payload that disagrees with clusterType only fails
     * later, when a typed getter casts it.
     */
    public CustomClusterItem(LatLng position, Object objectData, ClusterType clusterType, boolean hasIstaging) {
        mapPosition = position;
        mData = objectData;
        this.hasIstaging = hasIstaging;
        mClusterType = clusterType;
    }

    @Override
    public LatLng getPosition() {
        return mapPosition;
    }

    /**
     * 置頂大樓
     *
     * @return
     */
    public BuildingObject getBuildingObject() {
        // Each typed getter casts without a check, so calling one that does not match mData's
        // class throws ClassCastException.
        return (BuildingObject) mData;
    }

    /**
     * 房屋成交
     *
     * @return
     */
    public DealObjects getDealObjects() {
        return (DealObjects) mData;
    }

    /**
     * 房屋成交(大樓)
     *
     * @return
     */
    public BuildingDeal getHouseDealObject() {
        return (BuildingDeal) mData;
    }

    /**
     * 房屋出售
     *
     * @return
     */
    public ListObjects getListObjects() {
        return (ListObjects) mData;
    }

    /**
     * 店點
     *
     * @return
     */
    public Store getStore() {
        return (Store) mData;
    }

    /**
     * 標題
     *
     * @return
     */
    @Override
    public String getTitle() {
        // Types outside the handled groups get an empty title, and a null cluster type makes the
        // switch throw NullPointerException.
        switch (getClusterType()) {
            case BUY:
            case SELL_OBJECT:
                return getListObjects().getCaseName();
            case DEAL:
                return getDealObjects().getCaseTypeName();
            case HOUSE_DEAL:
                return getHouseDealObject().getBuildingName();
            case SHOP:
                return getStore().getFullShopName();
            case BUILDING:
                return getBuildingObject().getName();
            default:
                return "";
        }
    }

    /**
     * 內文
     *
     * @return
     */
    @Override
    public String getSnippet() {
        switch (getClusterType()) {
            case BUY:
            case SELL_OBJECT:
                return getListObjects().getAddress();
            case DEAL:
                return getDealObjects().getAddress();
            case HOUSE_DEAL:
                return getHouseDealObject().getRegAddr();
            case SHOP:
                return getStore().getAddress();
            case BUILDING:
                return getBuildingObject().getAddress();
            default:
                return "";
        }
    }

    public ClusterType getClusterType() {
        return mClusterType;
    }

    public boolean getHasIstaging() {
        return hasIstaging;
    }

}
