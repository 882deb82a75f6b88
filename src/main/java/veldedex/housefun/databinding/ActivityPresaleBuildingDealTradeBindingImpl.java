/*
 * Binds a deal list screen to PresaleBuildingDealTradeViewModel through two observed LiveData
 * values, a progress flag and a deal list. A change to either, a new view model or a full rebind
 * sets bits in mDirtyFlags. executeBindings consumes those bits, drives the loading animation and
 * listContainer from the progress flag, fills dealRecyclerView from the list, and shows listLayout
 * only when loading is over and the list is empty. The action button forwards its click to the
 * view model as event 105.
 */
package veldedex.housefun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.mvvm.CustomBindingAdapter;
import com.android.yungching.mvvm.viewModel.AndroidBaseViewModel;
import com.android.yungching.mvvm.viewModel.PresaleBuildingDealTradeViewModel;

import veldedex.housefun.R;
import veldedex.housefun.generated.callback.OnClickListener;

import java.util.List;

public class ActivityPresaleBuildingDealTradeBindingImpl extends ActivityPresaleBuildingDealTradeBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The toolbar and the empty label are found by id and land in bindings[7] and bindings[6]
     * respectively.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.textView_empty_label, 7);
    }
    // views
    public final CoordinatorLayout rootLayout;
    public final RecyclerView dealRecyclerView;
    public final RelativeLayout listLayout;
    public final TextView actionButton;
    // listeners
    public final View.OnClickListener actionClickListener;
    // Dirty flag: 0x1 showProgress, 0x2 listValue, 0x4 the view model, 0x8 a full rebind
    public long mDirtyFlags = -1L;

    public ActivityPresaleBuildingDealTradeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ActivityPresaleBuildingDealTradeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 LiveData slots: slot 0 holds showProgress and slot 1 holds listValue, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (LottieAnimationView) bindings[3]
            , (RelativeLayout) bindings[2]
            , (TextView) bindings[7]
            , (Toolbar) bindings[6]
            );
        this.loadingView.setTag(null);
        this.listContainer.setTag(null);
        this.rootLayout = (CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.dealRecyclerView = (RecyclerView) bindings[1];
        this.dealRecyclerView.setTag(null);
        this.listLayout = (RelativeLayout) bindings[4];
        this.listLayout.setTag(null);
        this.actionButton = (TextView) bindings[5];
        this.actionButton.setTag(null);
        setRootTag(root);
        // listeners
        this.actionClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Assigning 0x8 is enough because every view update mask here (0xd, 0xe, 0xf, 0x8) contains
     * it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only id 8 is routed to setViewModel; any other id returns false and nothing is stored.
     */
    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((PresaleBuildingDealTradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(PresaleBuildingDealTradeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeShowProgress((MutableLiveData) object, fieldId);
            case 1 :
                return onChangeListValue((MutableLiveData) object, fieldId);
        }
        return false;
    }
    /**
     * Bit 0x1 redoes the loading view, listContainer and listLayout visibility, but not the
     * adapter, because mask 0xe does not contain it.
     */
    private boolean onChangeShowProgress(MutableLiveData ViewModelShowProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 refreshes the adapter (0xe) and listLayout (0xf) without touching the loading state.
     */
    private boolean onChangeListValue(MutableLiveData ViewModelListValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * showProgress is read whenever anything is dirty, because the empty-layout decision needs it
     * even when only the list changed.
     */
    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PresaleBuildingDealTradeViewModel viewModel = mViewModel;
        MutableLiveData<List<BuildingDeal>> viewModelListValue = null;
        boolean viewModelShowProgressValue;
        int viewModelShowProgressVisibility;
        boolean viewModelNotShowingProgress;
        List viewModelListValueValue;

        if ((dirtyFlags & 0xfL) != 0) {
            // read viewModel.showProgress
            LiveData viewModelShowProgress = viewModel != null ? viewModel.getShowProgress() : null;
            updateLiveDataRegistration(0, viewModelShowProgress);
            viewModelShowProgressValue = ViewDataBinding.safeUnbox(viewModelShowProgress != null
                    ? (Boolean) viewModelShowProgress.getValue() : null);
            if ((dirtyFlags & 0xdL) != 0) {
                dirtyFlags |= viewModelShowProgressValue ? 0x80L : 0x40L;
            }
            // read viewModel.showProgress.getValue() ? View.VISIBLE : View.GONE
            viewModelShowProgressVisibility = (dirtyFlags & 0xdL) != 0 && !viewModelShowProgressValue ? View.GONE : View.VISIBLE;
            // read !viewModel.showProgress.getValue()
            viewModelNotShowingProgress = !viewModelShowProgressValue;
            // 0x20 marks "not loading" and gates the emptiness check below.
            dirtyFlags |= viewModelNotShowingProgress ? 0x20L : 0x10L;

            if ((dirtyFlags & 0xeL) != 0) {
                // read viewModel.listValue
                viewModelListValue = viewModel != null ? viewModel.getListValue() : null;
                updateLiveDataRegistration(1, viewModelListValue);
                viewModelListValueValue = viewModelListValue != null ? viewModelListValue.getValue() : null;
            } else {
                viewModelListValueValue = null;
            }
        } else {
            viewModelListValueValue = null;
            viewModelShowProgressValue = false;
            viewModelShowProgressVisibility = 0;
            viewModelNotShowingProgress = false;
        }

        boolean viewModelListValueIsEmpty;
        // Re-reads listValue only when not loading, falling back to the earlier LiveData when
        // there is no model; a null list counts as not empty.
        if ((dirtyFlags & 0x20L) != 0) {
            LiveData viewModelListValue1 = viewModel != null ? viewModel.getListValue() : viewModelListValue;
            updateLiveDataRegistration(1, viewModelListValue1);
            if (viewModelListValue1 != null) {
                viewModelListValueValue = (List) viewModelListValue1.getValue();
            }
            // read viewModel.listValue.getValue().isEmpty()
            viewModelListValueIsEmpty = viewModelListValueValue != null ? viewModelListValueValue.isEmpty() : false;
        } else {
            viewModelListValueIsEmpty = false;
        }

        int viewModelEmptyVisibility;
        if ((dirtyFlags & 0xfL) != 0) {
            // Worked example: showProgress false with an empty list gives VISIBLE; showProgress
            // true, a null list or a non-empty list gives GONE.
            if (!viewModelNotShowingProgress) {
                viewModelListValueIsEmpty = false;
            }
            dirtyFlags |= viewModelListValueIsEmpty ? 0x200L : 0x100L;
            // not loading and empty list ? View.VISIBLE : View.GONE
            viewModelEmptyVisibility = viewModelListValueIsEmpty ? View.VISIBLE : View.GONE;
        } else {
            viewModelEmptyVisibility = 0;
        }

        // setLoadingView receives the raw flag, while listContainer gets VISIBLE during loading
        // and GONE once the flag is false.
        if ((dirtyFlags & 0xdL) != 0) {
            CustomBindingAdapter.setLoadingView(this.loadingView, viewModelShowProgressValue);
            this.listContainer.setVisibility(viewModelShowProgressVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // true and 1 are passed to CustomBindingAdapter unchanged, together with the view
            // model and a list that may be null.
            CustomBindingAdapter.setRecyclerviewAdapter(this.dealRecyclerView, viewModelListValueValue, viewModel, true, 1, null);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            this.listLayout.setVisibility(viewModelEmptyVisibility);
        }
        // The click listener is attached only during a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.actionButton.setOnClickListener(actionClickListener);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onViewClick(int sourceId , View view) {
        // viewModel
        AndroidBaseViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // Without a view model the click does nothing; otherwise it reports event 105 with no
        // payload through the base view model type's setClickedEvent.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.setClickedEvent(105, null);
        }
    }
}
