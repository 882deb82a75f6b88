/*
 * Loads AI render data for one case: the list of render styles, the photos of the chosen style,
 * and the case's house detail. fetch_API_087 starts the styles request and, at the same time, the
 * photo request for area 0, the original photos, without waiting for the styles.
 * switchRenderPhotoListView is called again for each style picked later, and adapterIsLoading
 * brackets each photo request. Each answer is published through its own LiveData, and
 * requestHouseDetail is static so another view model can send the same query into its own
 * LiveData.
 */
package com.android.yungching.mvvm.viewModel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.android.yungching.data.RawRenderPhoto;
import com.android.yungching.data.RawRenderStyle;
import com.android.yungching.data.api.wapi.DataProvider;
import com.android.yungching.data.api.wapi.ResponseHandler;
import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.data.api.wapi.request.PosDetail;
import com.android.yungching.utils.Utils;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

public class AiRenderViewModel extends AndroidViewModel {
    public MutableLiveData<List<RawRenderStyle.RenderArea>> renderAreaListLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> adapterIsLoading = new MutableLiveData<>();
    public MutableLiveData<ArrayList<RawRenderPhoto.RenderPhoto>> setRenderPhotoListLiveData = new MutableLiveData<>();
    /**
     * Feeds the agent bar with the case's house detail; set only on success.
     */
    public MutableLiveData<DetailObjects> shopDetailLiveData = new MutableLiveData<>();

    public AiRenderViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The stored device UUID, with the system ANDROID_ID passed as the default value.
     */
    private String deviceUid() {
        return Utils.getDataFromSharedPreference(getApplication(), "PREF_KEY_UUID", Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    // API 087: the render styles of the case, then the original photos (area 0)
    public void fetch_API_087(String caseId, int caseSid) {
        DataProvider.getInstance().getServerAPI().getRenderStyle("Inquire", deviceUid(), 1, caseSid)
                .enqueue(new ResponseHandler<RawRenderStyle>(getApplication(), null) {
                    @Override
                    public void onSuccess(RawRenderStyle data) {
                        // A null answer or a null list becomes an empty list, so observers get a
                        // list rather than null.
                        renderAreaListLiveData.setValue(data != null && data.getRenderAreaList() != null ? data.getRenderAreaList() : new ArrayList<>());
                    }

                    @Override
                    public void onCompleted(boolean isSuccess, boolean canceled) {
                    }
                });
        // The area built here has only an id and a name, and the photo request reads only the id.
        switchRenderPhotoListView(caseId, initRawRenderAreaId0());
    }

    // The "original photos" tab: render style 0
    public RawRenderStyle.RenderArea initRawRenderAreaId0() {
        RawRenderStyle.RenderArea area = new RawRenderStyle.RenderArea();
        area.setId(0);
        area.setName(getApplication().getString(R.string.ai_render_original_photo));
        return area;
    }

    public void switchRenderPhotoListView(String caseId, RawRenderStyle.RenderArea area) {
        // Set before the request so the list can show loading; onCompleted clears it without
        // checking isSuccess, so a failed request also ends the loading state.
        adapterIsLoading.setValue(true);
        DataProvider.getInstance().getServerAPI().getRenderPhoto(caseId, area.getId(), "Inquire", deviceUid(), 1)
                .enqueue(new ResponseHandler<RawRenderPhoto>(getApplication(), null) {
                    @Override
                    public void onSuccess(RawRenderPhoto data) {
                        setRenderPhotoListLiveData.setValue(data != null && data.getRenderPhotoList() != null ? data.getRenderPhotoList() : new ArrayList<>());
                    }

                    @Override
                    public void onCompleted(boolean isSuccess, boolean canceled) {
                        adapterIsLoading.setValue(false);
                    }
                });
    }

    public void requestShopDetail(String caseId, PosDetail detail) {
        requestHouseDetail(getApplication(), caseId, detail, shopDetailLiveData);
    }

    // GET /v2/houseDetail for a case (as StreetViewFragment.requestDetail); the result goes to target
    static void requestHouseDetail(Context context, String caseId, PosDetail detail, MutableLiveData<DetailObjects> target) {
        PosDetail pos = detail;
        // With no detail given, a minimal query is built: only method, OS type, device id, member
        // token and case id are set, and the other fields keep PosDetail's defaults. When a detail
        // is passed, caseId is not used at all.
        if (pos == null) {
            pos = new PosDetail();
            pos.setMethod("Inquire");
            pos.setOSType(1);
            pos.setDeviceUid(Utils.getDataFromSharedPreference(context, "PREF_KEY_UUID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
            pos.setMemberToken(Utils.getDataFromSharedPreference(context, "PREF_KEY_MEMBER_TOKEN", ""));
            pos.setCaseID(caseId);
        }
        // Each query field is passed one by one from pos; the last two arguments are constants.
        DataProvider.getInstance().getServerAPI().houseDetail(pos.getMethod(), pos.getMemberToken(), pos.getDeviceUid(), pos.getOSType(),
                pos.getCaseID(), pos.getCaseSID(), pos.getCaseNo(), pos.getRefererType(), pos.getRefererID(),
                pos.getUserLatitude(), pos.getUserLongitude(), pos.getUserAltitude(), "", true)
                .enqueue(new ResponseHandler<DetailObjects>(context, null) {
                    @Override
                    public void onSuccess(DetailObjects data) {
                        // Only success writes target, so a failed request leaves its previous
                        // value.
                        target.setValue(data);
                    }

                    @Override
                    public void onCompleted(boolean isSuccess, boolean canceled) {
                    }
                });
    }

    public static class AiRenderFactory implements ViewModelProvider.Factory {
        private final Application application;

        public AiRenderFactory(Activity activity) {
            this.application = activity.getApplication();
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Whatever class is asked for, this view model is built.
            return (T) new AiRenderViewModel(application);
        }
    }
}
