/*
 * Holds one case's full house detail for a gallery screen, fetched through AiRenderViewModel's
 * shared request so both screens load it the same way; the factory builds the view model from the
 * activity's Application.
 */
package com.android.yungching.mvvm.viewModel;

import android.app.Activity;
import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.android.yungching.data.api.wapi.objects.detail.DetailObjects;
import com.android.yungching.data.api.wapi.request.PosDetail;

public class AiClearGalleryViewModel extends AndroidViewModel {
    /**
     * Set only when the house detail request succeeds; a failed request leaves it unset.
     */
    public MutableLiveData<DetailObjects> shopDetailLiveData = new MutableLiveData<>();

    public AiClearGalleryViewModel(@NonNull Application application) {
        super(application);
    }

    // The shop of the case (for the agent bar): the full house detail
    public void requestShopDetail(String caseId, PosDetail detail) {
        // A null detail makes the shared request build its own Inquire query from caseId.
        AiRenderViewModel.requestHouseDetail(getApplication(), caseId, detail, shopDetailLiveData);
    }

    public static class AiClearGalleryFactory implements ViewModelProvider.Factory {
        private final Application application;

        public AiClearGalleryFactory(Activity activity) {
            this.application = activity.getApplication();
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // Whatever class is asked for, this view model is built.
            return (T) new AiClearGalleryViewModel(application);
        }
    }
}
