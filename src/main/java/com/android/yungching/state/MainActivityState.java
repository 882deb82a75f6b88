/*
 * Holds the main screen's mutable state on top of the base state model. It covers display and
 * request-type codes, flags for the map list, multi-select, shop favourite and map fragment
 * teardown, the last search requests and map results, and one map position per request type.
 * Positions go through getLatLng and setLatLng, which both route on mCurrentRequestType, so the
 * request type must be set first; changing it switches which stored position is read or written.
 * All other members are direct field reads and writes without validation.
 */
package com.android.yungching.state;

import com.android.yungching.data.Constants;
import com.android.yungching.data.api.building.request.PosBuildingSearch;
import com.android.yungching.data.api.building.response.ResBuildingListData;
import com.android.yungching.data.api.wapi.request.PosDealMarket;
import com.android.yungching.data.api.wapi.request.PosSearchBuy;
import com.android.yungching.data.api.wapi.request.PosSearchShop;
import com.android.yungching.data.api.wapi.response.ResBuyListData;
import com.android.yungching.data.api.wapi.response.ResDealMarketData;
import com.android.yungching.data.api.wapi.response.ResStoreLocationData;
import com.android.yungching.mvvm.BaseStateModel;
import com.android.yungching.viewmodel.FragmentViewModelEvent;
import com.google.android.gms.maps.model.LatLng;

public class MainActivityState extends BaseStateModel {
    private LatLng mDealLatLng;
    private LatLng mBuyLatLng;
    private LatLng mShopLatLng;
    private LatLng mBuildingLatLng;
    private LatLng mSearchDealLatLng;
    private LatLng mSearchBuyLatLng;
    private LatLng mSearchBuildingLatLng;

    /**
     * Stored only; nothing in this class reads the active key for routing.
     */
    private String mActiveKey;

    private FragmentViewModelEvent mMenuViewModelEvent;

    /**
     * Read through getIsDestroyMapView and written through setIsDistroyMapView; the two
     * differently spelled accessors share this one field.
     */
    private boolean mIsDestroyMapFragment;

    private boolean mIsMapListShow;
    private boolean mIsMultiSelectMode = false;

    /**
     * Both codes default to 0, which matches no case in getLatLng, so until setCurrentRequestType
     * runs, getLatLng returns the default coordinates and setLatLng discards its argument.
     */
    private int mCurrentDisplayMode;
    private int mCurrentRequestType;

    // Each request type keeps its own map position
    public LatLng getLatLng() {
        // Example: after setCurrentRequestType(1404) and then setLatLng(p), getLatLng returns p;
        // switch to 1406 and it returns mDealLatLng, which is null if never set rather than the
        // default coordinates. Only unlisted codes build a new default LatLng, freshly on each
        // call.
        switch (mCurrentRequestType) {
            case 1423:
                return mSearchBuyLatLng;
            case 1404:
                return mBuyLatLng;
            case 1406:
                return mDealLatLng;
            case 1425:
                return mShopLatLng;
            case 1407:
                return mBuildingLatLng;
            case 1424:
                return mSearchDealLatLng;
            case 1432:
                return mSearchBuildingLatLng;
            default:
                return new LatLng(Constants.defaultLatitude, Constants.defaultLongitude);
        }
    }
    /**
     * The request and response fields below are held by reference with no copying;
     * mResDMCoordinate and mResRADCoordinate share a type but are kept separately.
     */
    private String mLastRequestCacheKey;
    private PosBuildingSearch mPosSearchBuilding;
    private PosSearchBuy mPosSearchBuy;
    private PosDealMarket mPosSearchDeal;
    private PosSearchShop mPosSearchShop;
    private ResBuildingListData mResBuildingList;
    private ResBuyListData mResBuyListCoordinate;
    private ResDealMarketData mResDMCoordinate;
    private ResDealMarketData mResRADCoordinate;
    private ResStoreLocationData mResStoreLocationCoordinate;

    private boolean mIsShopAddFav;
    public boolean getIsDestroyMapView() {

        return mIsDestroyMapFragment;
    }

    public boolean getIsMapListShow () {
        return mIsMapListShow;
    }
    public boolean getIsMultiSelectMode() {
        return mIsMultiSelectMode;
    }

    public boolean getIsShopAddFav() {
        return mIsShopAddFav;
    }

    public int getCurrentDisplayMode() {
        return mCurrentDisplayMode;
    }
    public int getCurrentRequestType() {
        return mCurrentRequestType;
    }
    public String getActiveKey () {return mActiveKey; }
    public String getLastRequestCacheKey() { return mLastRequestCacheKey; }
    public FragmentViewModelEvent getMenuViewModelEvent() {return mMenuViewModelEvent;}
    public PosBuildingSearch getPosSearchBuilding() {return mPosSearchBuilding;}
    public PosSearchBuy getPosSearchBuy () {return mPosSearchBuy;}
    public PosDealMarket getPosSearchDeal () {return mPosSearchDeal;}
    public PosSearchShop getPosSearchShop () {return mPosSearchShop;}
    public ResBuildingListData getResBuildingList () {return mResBuildingList;}
    public ResBuyListData getResBuyListCoordinate () {return mResBuyListCoordinate;}
    public ResDealMarketData getResDMCoordinate () {return mResDMCoordinate;}
    public ResDealMarketData getResRADCoordinate() {return mResRADCoordinate;}
    public ResStoreLocationData getResStoreLocationCoordinate () {return mResStoreLocationCoordinate;}
    public void setActiveKey (String key) { mActiveKey = key; }
    public void setIsDistroyMapView (boolean isDestroy) {mIsDestroyMapFragment = isDestroy;}
    public void setIsMapListShow (boolean isMapListShow) {mIsMapListShow = isMapListShow;}
    public void setIsMultiSelectMode(boolean isMulti) {mIsMultiSelectMode = isMulti;}

    public void setIsShopAddFav(boolean isAddFav) {mIsShopAddFav = isAddFav;}

    /**
     * Display mode is stored only; getLatLng and setLatLng ignore it and route solely on the
     * request type.
     */
    public void setCurrentDisplayMode(int displayMode) {
        mCurrentDisplayMode = displayMode;
    }
    /**
     * Changing the request type does not move or clear stored positions; it only selects which one
     * later calls use.
     */
    public void setCurrentRequestType(int requestType) {
        mCurrentRequestType = requestType;
    }
    public void setLastRequestCacheKey(String key) { mLastRequestCacheKey = key; }
    public void setLatLng (LatLng latLng) {
        // Mirrors the seven cases in getLatLng; an unlisted request type matches no case, so the
        // position is dropped without error.
        switch (mCurrentRequestType) {
            case 1404:
                mBuyLatLng = latLng;
                break;
            case 1425:
                mShopLatLng = latLng;
                break;
            case 1407:
                mBuildingLatLng = latLng;
                break;
            case 1406:
                mDealLatLng = latLng;
                break;
            case 1423:
                mSearchBuyLatLng = latLng;
                break;
            case 1424:
                mSearchDealLatLng = latLng;
                break;
            case 1432:
                mSearchBuildingLatLng = latLng;
                break;
        }
    }
    public void setMenuViewModelEvent(FragmentViewModelEvent event) {mMenuViewModelEvent = event;}
    public void setPosSearchBuilding(PosBuildingSearch posBuildingSearch) {mPosSearchBuilding = posBuildingSearch;}
    public void setPosSearchBuy (PosSearchBuy posSearchBuy) {mPosSearchBuy = posSearchBuy;}
    public void setPosSearchDeal (PosDealMarket posSearchDeal) {mPosSearchDeal = posSearchDeal;}
    public void setPosSearchShop (PosSearchShop posSearchShop) {mPosSearchShop = posSearchShop;}
    public void setResBuildingList (ResBuildingListData resBuildingList) {mResBuildingList = resBuildingList;}
    public void setResBuyListCoordinate (ResBuyListData resBuyListData) {mResBuyListCoordinate = resBuyListData;}
    public void setResDMCoordinate (ResDealMarketData resDMCoordinate) {mResDMCoordinate = resDMCoordinate;}
    public void setResRADCoordinate (ResDealMarketData rescRADCoordinate) {mResRADCoordinate = rescRADCoordinate;}
    public void setResStoreLocationCoordinate (ResStoreLocationData resStoreLocationData) {mResStoreLocationCoordinate = resStoreLocationData;}

}
