/*
 * Callbacks a fragment implements. FragmentViewModel calls only six of them: back stack,
 * connection failure, display mode, loading, header and multi-select. It never calls the rest
 * here: raw county data by type, request type change, unread count with a cursor and time, device
 * shake, event banner, and the isIM and isLogin queries.
 */
package com.android.yungching.viewmodel;

import com.android.yungching.data.RawDataCounty;
import com.android.yungching.mvvm.BaseViewModelEvent;
import com.android.yungching.state.FragmentState;

import java.util.ArrayList;

public interface FragmentViewModelEvent extends BaseViewModelEvent<FragmentState> {
    void onBackStackChanged();
    void onConnectionFail();
    void onDisplayModeChange();
    void onLoadingData(boolean forceLogin);
    void onHeaderViewNotified();
    void onMultiSelectModeEnabled(boolean enabled);
    void onGetDataFromRaw(int type, ArrayList<RawDataCounty> mRawDataCounties);
    void onRequestTypeChange();
    void onUpDateUnreadCount(int cursor,String mLatestBulletinTime);
    void onDeviceShake();
    boolean isIM();
    boolean isLogin();

    void onShowEventBanner(String eventId, String imgUrl);
}
