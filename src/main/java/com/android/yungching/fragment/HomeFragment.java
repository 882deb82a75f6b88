/*
 * Home screen fragment that binds a FragmentState to its view model once the activity exists, asks
 * the server for portal ads and shows the first ad in a HintDialogFragment. The order is fixed:
 * onCreateView reports the fragment to the main activity's view model, onActivityCreated binds
 * state and starts the request, and startRequestData builds the request body.
 */
package com.android.yungching.fragment;

import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.android.yungching.data.ConnectionException;
import com.android.yungching.data.api.PortalAds;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.PosBase;
import com.android.yungching.state.FragmentState;
import com.android.yungching.utils.Utils;

import veldedex.housefun.R;

import java.util.List;

// 首頁: the menu's home item; it shows the portal's ad popup (HintDialogFragment)
public class HomeFragment extends BaseMVVMFragment {

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Skipped when mMainActivity is null; the layout still inflates.
        if (mMainActivity != null) {
            mMainActivity.getViewModel().onFragmentShow(this);
        }
        return inflater.inflate(R.layout.content_home, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps an existing state instead of replacing it, so only the first call creates one.
        if (mState == null) {
            mState = new FragmentState();
        }
        mViewModel.bindData(mState);
        try {
            startRequestData();
        } catch (ConnectionException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void startRequestData() throws ConnectionException {
        super.startRequestData();
        PosBase posBase = new PosBase();
        posBase.setMethod("Inquire");
        posBase.setOSType(1);
        posBase.setMemberToken(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_MEMBER_TOKEN", ""));
        // The device id is the stored PREF_KEY_UUID, or the system ANDROID_ID when none is saved.
        posBase.setDeviceUid(Utils.getDataFromSharedPreference(mMainActivity, "PREF_KEY_UUID",
                Settings.Secure.getString(mMainActivity.getContentResolver(), Settings.Secure.ANDROID_ID)));
        DataProvider.getInstance().getServerAPI().getPortalAds(posBase)
                .enqueue(new ResponseHandler<List<PortalAds>>(getActivity(), getViewLifecycleOwner(), false) {
                    @Override
                    public void onSuccess(List<PortalAds> data) {
                        // Only index 0 is used, so three ads still open one dialog. isAdded stops
                        // a late reply from calling getParentFragmentManager after the fragment
                        // has left, where that call would throw.
                        if (data != null && !data.isEmpty() && isAdded()) {
                            new HintDialogFragment(data.get(0)).show(getParentFragmentManager(), "dialog");
                        }
                    }

                    @Override
                    public void onCompleted(boolean isSuccess, boolean canceled) {
                    }
                });
    }
}
