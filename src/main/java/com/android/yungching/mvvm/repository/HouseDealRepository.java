/*
 * Wraps four server API calls, each tied to a request object, and hands their results back as
 * observable events. Every method creates a fresh SingleLiveEvent, enqueues the asynchronous call
 * with a ResponseHandler bound to the given context and lifecycle owner, and returns the event at
 * once, before any response arrives. The handler later fills the event with a Pair holding the
 * response body on success or null on error, plus a Boolean flag set per method. Every handler
 * overrides onCompleted with an empty body, so only onSuccess and onError publish a value.
 */
package com.android.yungching.mvvm.repository;

import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.LifecycleOwner;

import com.android.yungching.data.api.building.request.PosBuildingList;
import com.android.yungching.data.api.building.request.PosPresaleBuildingList;
import com.android.yungching.data.api.building.request.PosPresaleBuildingTradeInfoNear;
import com.android.yungching.data.api.building.response.ResBuildingDealData;
import com.android.yungching.data.api.building.response.ResPresaleBuildingDealData;
import com.android.yungching.data.api.building.response.ResPresaleBuildingTradeInfoNearData;
import com.android.yungching.data.api.member.response.ResSearchFollowData;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.request.PosDealMarket;
import com.android.yungching.mvvm.SingleLiveEvent;

/**
 * Holds no state. Each call is independent, and two calls give two separate events.
 */
public class HouseDealRepository {

    public SingleLiveEvent<Pair<ResBuildingDealData, Boolean>> fetchHouseDealData(Context context, LifecycleOwner lifecycleOwner, PosBuildingList posBuildingList, String buildingName) {
        SingleLiveEvent<Pair<ResBuildingDealData, Boolean>> response = new SingleLiveEvent();
        // Builds the query from posBuildingList's fields, except that the building name comes from
        // the separate parameter and a literal -1 sits between it and the case type.
        DataProvider.getInstance().getServerAPI().houseTradeList(posBuildingList.getMethod(), posBuildingList.getMemberToken(), posBuildingList.getDeviceUid(), posBuildingList.getOSType(), buildingName, -1,
                posBuildingList.getCaseType(), posBuildingList.getHouseType(), posBuildingList.getDealRange(), posBuildingList.getLimit(), posBuildingList.getPage(), posBuildingList.getSequence()).enqueue(new ResponseHandler<ResBuildingDealData>(context, lifecycleOwner, true) {
            @Override
            public void onCompleted(boolean isSuccess, boolean isRelogin) {

            }

            @Override
            public void onError(@org.jetbrains.annotations.Nullable ResBuildingDealData t, @org.jetbrains.annotations.Nullable String errorCode, @org.jetbrains.annotations.Nullable String ec, @org.jetbrains.annotations.Nullable String errorCaller, boolean shouldBlock) {
                // Calls the base handler first, so its own error handling still runs before the
                // caller sees the failure.
                super.onError(t, errorCode, ec, errorCaller, shouldBlock);
                // A null body marks failure. The flag is false here and also in onSuccess, so
                // callers of this method can tell the two apart only by the null first element.
                response.setValue(new Pair<ResBuildingDealData, Boolean>(null, false));
            }

            @Override
            public void onSuccess(ResBuildingDealData resBuildingDealData) {
                // Unlike the two presale methods, success carries false as the flag.
                response.setValue(new Pair<>(resBuildingDealData, false));
            }
        });
        return response;
    }


    public SingleLiveEvent<Pair<ResPresaleBuildingDealData, Boolean>> fetchPresaleBuildingTradeInfoDetailData(Context context, LifecycleOwner lifecycleOwner, PosPresaleBuildingList presaleBuildingList) {
        SingleLiveEvent<Pair<ResPresaleBuildingDealData, Boolean>> response = new SingleLiveEvent();
        // All eleven arguments come from presaleBuildingList in the order the API method takes
        // them; the last three pass its limit, page and sequence.
        DataProvider.getInstance().getServerAPI().getPresaleBuildingTradeInfoDetail(presaleBuildingList.getMethod(), presaleBuildingList.getMemberToken(), presaleBuildingList.getDeviceUid(),presaleBuildingList.getOSType(), presaleBuildingList.getCaseSID(), presaleBuildingList.getBuildingName(),presaleBuildingList.getBuildingCounty(),presaleBuildingList.getBuildingDistrict(),presaleBuildingList.getLimit(), presaleBuildingList.getPage(),presaleBuildingList.getSequence()).enqueue(new ResponseHandler<ResPresaleBuildingDealData>(context, lifecycleOwner, true) {
            @Override
            public void onCompleted(boolean isSuccess, boolean isRelogin) {

            }

            @Override
            public void onError(ResPresaleBuildingDealData t, String errorCode, String ec, String errorCaller, boolean shouldBlock) {
                super.onError(t, errorCode, ec, errorCaller, shouldBlock);
                // On error the body is null and the flag false. Because onSuccess sets the flag
                // true, here the flag alone tells success from failure.
                response.setValue(new Pair<ResPresaleBuildingDealData, Boolean>(null, false));
            }

            @Override
            public void onSuccess(ResPresaleBuildingDealData o) {
                response.setValue(new Pair<>(o, true));
            }
        });
        return response;
    }

    public SingleLiveEvent<Pair<ResPresaleBuildingTradeInfoNearData, Boolean>> fetchPresaleBuildingTradeInfoNearData(Context context, LifecycleOwner lifecycleOwner, PosPresaleBuildingTradeInfoNear presaleBuildingList) {
        SingleLiveEvent<Pair<ResPresaleBuildingTradeInfoNearData, Boolean>> response = new SingleLiveEvent();
        // Sends only the member and device fields and the case SID, with no limit, page or
        // sequence arguments, unlike the detail call.
        DataProvider.getInstance().getServerAPI().getPresaleBuildingTradeInfoNear(presaleBuildingList.getMethod(), presaleBuildingList.getMemberToken(), presaleBuildingList.getDeviceUid(),presaleBuildingList.getOSType(), presaleBuildingList.getCaseSID()).enqueue(new ResponseHandler<ResPresaleBuildingTradeInfoNearData>(context, lifecycleOwner, true) {
            @Override
            public void onCompleted(boolean isSuccess, boolean isRelogin) {

            }

            @Override
            public void onError(ResPresaleBuildingTradeInfoNearData t, String errorCode, String ec, String errorCaller, boolean shouldBlock) {
                super.onError(t, errorCode, ec, errorCaller, shouldBlock);
                response.setValue(new Pair<ResPresaleBuildingTradeInfoNearData, Boolean>(null, false));
            }

            @Override
            public void onSuccess(ResPresaleBuildingTradeInfoNearData o) {
                // Same pattern as the detail call: true on success, and false with a null body on
                // error.
                response.setValue(new Pair<>(o, true));
            }
        });
        return response;
    }


    public SingleLiveEvent<Pair<ResSearchFollowData, Boolean>> subscribedDealData(Context context, LifecycleOwner lifecycleOwner, PosDealMarket posDealMarket) {
        SingleLiveEvent<Pair<ResSearchFollowData, Boolean>> response = new SingleLiveEvent();
        // Passes the whole PosDealMarket object as one argument instead of unpacking its fields.
        DataProvider.getInstance().getServerAPI().createQuotesCondition(posDealMarket).enqueue(new ResponseHandler<ResSearchFollowData>(context, lifecycleOwner, true) {
            @Override
            public void onCompleted(boolean isSuccess, boolean isRelogin) {

            }

            @Override
            public void onError(ResSearchFollowData t, String errorCode, String ec, String errorCaller, boolean shouldBlock) {
                super.onError(t, errorCode, ec, errorCaller, shouldBlock);
                response.setValue(new Pair<ResSearchFollowData, Boolean>(null, false));
            }

            @Override
            public void onSuccess(ResSearchFollowData resSearchFollowData) {
                // The flag is false on success as well as on error, so a non-null body is the only
                // success signal.
                response.setValue(new Pair<>(resSearchFollowData, false));
            }
        });
        return response;
    }

}
