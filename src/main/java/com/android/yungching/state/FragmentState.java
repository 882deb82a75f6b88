/*
 * Holds per-fragment screen state as a mutable bean on top of the base state model: paging and
 * loading flags, the search request objects last used for buy, deal, shop and building searches,
 * the last responses for several lists and details, and map camera and position data. Every member
 * is a direct field read or write with no validation or copying, so callers share the stored
 * object references. Fields start at Java defaults (null, false, 0), except the from-map flag,
 * which starts true.
 */
package com.android.yungching.state;

import com.android.yungching.data.api.ResDealNotification;
import com.android.yungching.data.api.ResHousePairing;
import com.android.yungching.data.api.ResObjectCollection;
import com.android.yungching.data.api.ResPreciseMatch;
import com.android.yungching.data.api.ResPriceDropNotice;
import com.android.yungching.data.api.ResStoreCollection;
import com.android.yungching.data.api.building.request.PosBuildingSearch;
import com.android.yungching.data.api.wapi.request.PosDealMarket;
import com.android.yungching.data.api.wapi.request.PosSearchBuy;
import com.android.yungching.data.api.wapi.request.PosSearchShop;
import com.android.yungching.data.api.wapi.response.ResDealDetail;
import com.android.yungching.data.api.wapi.response.ResStoreDetailData;
import com.android.yungching.mvvm.BaseStateModel;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public class FragmentState extends BaseStateModel {
    /**
     * Starts true, so isFromMap reports true until setIsFromMap(false) runs; every other flag here
     * starts false.
     */
    private boolean mIsFromMap = true;
    private boolean mIsEndOfPage;
    /**
     * Nothing in this class ties the paging fields together: mCurrentLoadingPage starts at 0 and
     * is never advanced or checked against mIsEndOfPage here, so callers own that sequence.
     */
    private boolean mIsLoading;
    private boolean mIsPicsZoomed;
    private boolean mNeedUseLastLatLng;
    private int mCurrentLoadingPage;
    /**
     * Plain int key with default 0; no value is interpreted or validated in this class.
     */
    private int mCurrentSearchByKey;

    /**
     * Last request objects per search kind, stored and returned by reference, so edits a caller
     * makes after setting one are seen by later getters.
     */
    private PosBuildingSearch mPosBuildingSearch;
    private PosSearchBuy mPosSearchBuy;
    private PosDealMarket mPosSearchDeal;
    private PosSearchShop mPosSearchShop;
    /**
     * Last response objects, with the same reference semantics as the requests; each stays null
     * until its setter is called.
     */
    private ResDealDetail mResDealDetail;
    private ResDealNotification mResDealNotification;
    private ResHousePairing mResHousePairing;
    private ResObjectCollection mResObjectCollection;
    private ResPreciseMatch mResPreciseMatch;
    private ResPriceDropNotice mResPriceDropNotice;
    private ResStoreCollection mResStoreCollection;
    private ResStoreDetailData mResStoreDetail;

    /**
     * Stored string only; no comparison or expiry happens here.
     */
    private String mLastRequestCacheKey;
    private String mSelectedItem;
    /**
     * Independent of mNeedUseLastLatLng; reading one does not consult the other.
     */
    private LatLng mLatLngFromRawData;
    private CameraPosition mCameraPosition;

    /**
     * Takes a boxed Boolean, unlike the other setters, so passing null throws NullPointerException
     * when it is unboxed into the primitive field.
     */
    public void setIsLoading(Boolean isLoading) {mIsLoading = isLoading;}

    public CameraPosition getCameraPosition() {return mCameraPosition;}
    public int getCurrentLoadingPage() {return mCurrentLoadingPage;}
    public int getCurrentSearchByKey() {return mCurrentSearchByKey;}
    public boolean getIsEndOfPage() {return mIsEndOfPage;}
    public boolean getIsLoading() {return mIsLoading;}
    public boolean getIsPicsZoomed() {return mIsPicsZoomed;}
    public String getLastRequestCacheKey() {return mLastRequestCacheKey;}
    public LatLng getLatLngFromRawData() {return mLatLngFromRawData;}
    public boolean getNeedUseLastLatLng() {return mNeedUseLastLatLng;}

    public PosBuildingSearch getPosBuildingSearch() {return mPosBuildingSearch;}
    public PosSearchBuy getPosSearchBuy() {return mPosSearchBuy;}
    public PosDealMarket getPosSearchDeal() {return mPosSearchDeal;}
    public PosSearchShop getPosSearchShop() {return mPosSearchShop;}

    public ResDealDetail getResDealDetail() {return mResDealDetail;}
    public ResDealNotification getResDealNotification() {return mResDealNotification;}
    public ResHousePairing getResHousePairing() {return mResHousePairing;}
    public ResObjectCollection getResObjectCollection() {return mResObjectCollection;}
    public ResPreciseMatch getResPreciseMatch() {return mResPreciseMatch;}
    public ResPriceDropNotice getResPriceDropNotice() {return mResPriceDropNotice;}
    public ResStoreCollection getResStoreCollection() {return mResStoreCollection;}
    public ResStoreDetailData getResStoreDetail() {return mResStoreDetail;}
    public String getSelectedItem() {return mSelectedItem;}
    public boolean isFromMap() {return mIsFromMap;}

    /**
     * The camera position is kept exactly as given and is null before the first call.
     */
    public void setCameraPosition(CameraPosition cameraPosition) {mCameraPosition = cameraPosition;}
    public void setCurrentLoadingPage(int page) {mCurrentLoadingPage = page;}
    public void setCurrentSearchByKey(int key) {mCurrentSearchByKey = key;}
    public void setIsEndOfPage(boolean isEndOfPage) {mIsEndOfPage = isEndOfPage;}
    public void setIsFromMap(boolean isFromMap) {mIsFromMap = isFromMap;}
    public void setIsPicsZoomed(boolean isZoomed) {mIsPicsZoomed = isZoomed;}
    public void setLastRequestCacheKey(String key) {mLastRequestCacheKey = key;}
    public void setLatLngFromRawData(LatLng latLng) {mLatLngFromRawData = latLng;}
    public void setNeedUseLastLatLng(boolean needUseLatLng) {mNeedUseLastLatLng = needUseLatLng;}

    public void setPosBuildingSearch(PosBuildingSearch posBuildingSearch) {mPosBuildingSearch = posBuildingSearch;}
    public void setPosSearchBuy(PosSearchBuy posSearchBuy) {mPosSearchBuy = posSearchBuy;}
    public void setPosSearchDeal(PosDealMarket posSearchDeal) {mPosSearchDeal = posSearchDeal;}
    public void setPosSearchShop(PosSearchShop posSearchShop) {mPosSearchShop = posSearchShop;}

    public void setResDealDetail(ResDealDetail resDealDetail) {mResDealDetail = resDealDetail;}
    public void setResDealNotification(ResDealNotification resDealNotification) {mResDealNotification = resDealNotification;}
    public void setResHousePairing(ResHousePairing resHousePairing) {mResHousePairing = resHousePairing;}
    public void setResObjectCollection(ResObjectCollection resObjectCollection) {mResObjectCollection = resObjectCollection;}
    public void setResPreciseMatch(ResPreciseMatch resPreciseMatch) {mResPreciseMatch = resPreciseMatch;}
    public void setResPriceDropNotice(ResPriceDropNotice resPriceDropNotice) {mResPriceDropNotice = resPriceDropNotice;}
    public void setResStoreCollection(ResStoreCollection resStoreCollection) {mResStoreCollection = resStoreCollection;}
    public void setResStoreDetail(ResStoreDetailData resStoreDetail) {mResStoreDetail = resStoreDetail;}
    /**
     * Null means no item is stored; any string, including an empty one, is kept as is.
     */
    public void setSelectedItem(String selectedItem) {mSelectedItem = selectedItem;}
}
