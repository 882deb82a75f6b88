/*
 * Accumulates paged result lists as observable values: houses, buildings, stores and deal records.
 * Each change method appends a new page to the list already held and republishes it. The clear
 * methods reset a list so that the next page starts fresh. A search-response variant keeps the
 * house list and the full response in step. Follow events and deal banner info are replaced rather
 * than appended. Every holder is created lazily by its getter, and all updates use setValue, so
 * they must run on the main thread.
 */
package com.android.yungching.viewmodel.lifecycle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.android.yungching.bus.FollowEvent;
import com.android.yungching.data.DealBannerInfo;
import com.android.yungching.data.api.building.objects.BuildingObject;
import com.android.yungching.data.api.wapi.objects.DealObjects;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.api.wapi.objects.Store;
import com.android.yungching.data.api.wapi.response.ResBuyListData;

import java.util.ArrayList;

public class ListObjectViewModel extends ViewModel {
    private MutableLiveData<ArrayList<ListObjects>> houseLive;//房屋清單
    private MutableLiveData<FollowEvent> favoriteLive;//被加入追蹤清單
    private MutableLiveData<ArrayList<BuildingObject>> buildingLive;//工商大樓清單
    private MutableLiveData<ArrayList<Store>> storeLive;//店舖清單
    private MutableLiveData<ArrayList<DealObjects>> dmLive;
    private MutableLiveData<DealBannerInfo> dealBannerLive;//工商大樓有無開盤廣告
    private MutableLiveData<ResBuyListData> houseLiveResBuyListData;// for 搜屋


    /**
     * The held list is changed in place and the same reference is republished, so observers
     * receive the grown list. For example, 20 houses held plus a 10-item page gives 30. A null
     * argument makes addAll throw a NullPointerException.
     */
    public void housesChangeListObjects(ArrayList<ListObjects> houses) {//改房屋
        ArrayList<ListObjects> housesTemp;
        if (getHouseLive().getValue() == null) {
            housesTemp = new ArrayList<>();
        } else {
            housesTemp = getHouseLive().getValue();
        }
        housesTemp.addAll(houses);

        getHouseLive().setValue(housesTemp);
    }

    /**
     * Appends the new page to the list inside the previously stored response, then puts that
     * merged list onto the new response, so the latest response carries every page so far. For
     * example, with 10 held and 5 new, houseLive and the response both hold the same 15-item list.
     */
    public void housesChangeResBuyListData(ResBuyListData resBuyListData) {//改房屋

        ArrayList<ListObjects> listObjectsListTemp;
        if (getHouseLiveResBuyListData().getValue() == null) {
            listObjectsListTemp = new ArrayList<>();
        } else {
            listObjectsListTemp = getHouseLiveResBuyListData().getValue().getListObjects();
        }
        listObjectsListTemp.addAll(resBuyListData.getListObjects());

        resBuyListData.setListObjects(listObjectsListTemp);

        // Both holders receive the same list object, so a change made through one is seen through
        // the other.
        getHouseLive().setValue(listObjectsListTemp);
        getHouseLiveResBuyListData().setValue((resBuyListData));

    }

    public void favoriteChange(FollowEvent followEvent) {//被追蹤了
        // Null events are ignored, so observers keep the last follow event.
        if (followEvent != null) {
            getFavoriteLive().setValue(followEvent);
        }
    }

    public void storeChange(ArrayList<Store> stores) {
        ArrayList<Store> storeListTemp;
        if (getStoreLive().getValue() == null) {
            storeListTemp = new ArrayList<>();
        } else {
            storeListTemp = getStoreLive().getValue();
        }
        storeListTemp.addAll(stores);
        getStoreLive().setValue(storeListTemp);

    }

    public void buildingChange(ArrayList<BuildingObject> buildingObjects) {
        ArrayList<BuildingObject> buildingObjectsTemp;
        if (getBuildingLive().getValue() == null) {
            buildingObjectsTemp = new ArrayList<>();
        } else {
            buildingObjectsTemp = getBuildingLive().getValue();
        }
        buildingObjectsTemp.addAll(buildingObjects);
        getBuildingLive().setValue(buildingObjectsTemp);
    }

    public void dmChange(ArrayList<DealObjects> dmObjects) {
        ArrayList<DealObjects> instance;
        if (getDmLive().getValue() == null) {
            instance = new ArrayList<>();
        } else {
            instance = getDmLive().getValue();
        }
        instance.addAll(dmObjects);
        getDmLive().setValue(instance);
    }

    public void clearData() {
        // A null value makes the next housesChangeListObjects start from a new empty list instead
        // of appending.
        getHouseLive().setValue(null);
    }

    public void clearDmData() {
        getDmLive().setValue(null);
    }

    public void clearBuildingData() {
        getBuildingLive().setValue(null);
    }

    public void clearStoreData() {
        getStoreLive().setValue(null);
    }

    public void clearResBuyListData() {
        getHouseLive().setValue(null);
        // The stored response's list is emptied in place without republishing the response. Its
        // observers are therefore not notified, and the next housesChangeResBuyListData appends
        // onto that emptied list.
        if (getHouseLiveResBuyListData() != null && getHouseLiveResBuyListData().getValue() != null) {
            getHouseLiveResBuyListData().getValue().getListObjects().clear();
        }
    }

    public MutableLiveData<ArrayList<ListObjects>> getHouseLive() {
        if (houseLive == null) {
            houseLive = new MutableLiveData<>();
        }
        return houseLive;
    }

    public MutableLiveData<ArrayList<BuildingObject>> getBuildingLive() {
        if (buildingLive == null) {
            buildingLive = new MutableLiveData<>();
        }
        return buildingLive;
    }

    public MutableLiveData<FollowEvent> getFavoriteLive() {
        if (favoriteLive == null) {
            favoriteLive = new MutableLiveData<>();
        }
        return favoriteLive;
    }

    public MutableLiveData<ArrayList<Store>> getStoreLive() {
        if (storeLive == null) {
            storeLive = new MutableLiveData<>();
        }
        return storeLive;
    }


    public MutableLiveData<ArrayList<DealObjects>> getDmLive() {
        if (dmLive == null) {
            dmLive = new MutableLiveData<>();
        }
        return dmLive;
    }

    public MutableLiveData<ResBuyListData> getHouseLiveResBuyListData() {
        if (houseLiveResBuyListData == null) {
            houseLiveResBuyListData = new MutableLiveData<>();
        }
        return houseLiveResBuyListData;
    }


    public void dealBannerChange(String title,String url, int openTime) {
        // Each call replaces the banner with a new object instead of accumulating.
        getDealBanner().setValue(new DealBannerInfo(title,url, openTime));
    }
    public MutableLiveData<DealBannerInfo> getDealBanner() {
        if (dealBannerLive == null) {
            dealBannerLive = new MutableLiveData<>();
        }
        return dealBannerLive;
    }

}
