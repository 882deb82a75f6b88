/*
 * Binds a presale building's nearby trade list screen to a PresaleBuildingTradeInfoNearViewModel.
 * Two LiveData values, a progress flag and a list, drive a loading animation, a count title, a
 * RecyclerView and an empty-state container. setViewModel, invalidateAll and LiveData callbacks
 * routed through onFieldChange set bits in mDirtyFlags. requestRebind later runs executeBindings,
 * which takes and clears those bits under the object lock and updates only the views whose inputs
 * changed. Bit 0x1 marks the progress LiveData, 0x2 the list, 0x4 a new view model and 0x8 a full
 * refresh; higher bits only record which branch of a condition was taken in the local copy.
 */
package veldedex.housefun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.yungching.mvvm.CustomBindingAdapter;
import com.android.yungching.mvvm.viewModel.PresaleBuildingTradeInfoNearViewModel;

import veldedex.housefun.R;

import java.util.List;

public class ActivityPresaleBuildingTradeInfoBindingImpl extends ActivityPresaleBuildingTradeInfoBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Toolbar and divider have ids but no binding expression; mapping them to slots 7 and 8
        // lets mapBindings find them so they can be handed to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);

        sViewsWithIds.put(R.id.divider, 8);

    }

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value with 0x8.
     */
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout mboundView0;
    public final RecyclerView mboundView3;

    public ActivityPresaleBuildingTradeInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: index 0 is the root ConstraintLayout, 1 to 6 hold the bound views, and 7 and
        // 8 hold the id-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public ActivityPresaleBuildingTradeInfoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of LiveData slots this binding observes, slot 0 for showProgress and
        // slot 1 for the list, matching the ids used by updateLiveDataRegistration and
        // onFieldChange.
        super(bindingComponent, root, 2
                , (LottieAnimationView) bindings[6]
                , (View) bindings[8]
                , (RelativeLayout) bindings[5]
                , (TextView) bindings[1]
                , (LinearLayout) bindings[4]
                , (TextView) bindings[2]
                , (Toolbar) bindings[7]
        );
        this.loadingView.setTag(null);
        this.infoLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        this.titleText.setTag(null);
        this.nearbyContainer.setTag(null);
        this.emptyText.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass, so the views get their
        // initial state even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough because 0x8 alone matches every mask in
            // executeBindings (0xd, 0xe and 0xf all contain it).
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is the progress LiveData
        // and 1 the list. A true result tells the base class a rebind is needed; unknown slots
        // return false.
        switch (localFieldId) {
            case 0:
                return onChangeShowProgress((MutableLiveData) object, fieldId);
            case 1:
                return onChangeListValue((MutableLiveData) object, fieldId);
        }
        return false;
    }

    private boolean onChangeShowProgress(MutableLiveData viewModelShowProgress, int fieldId) {
        // Only fieldId 0 marks the value dirty; any other id is ignored and reports no change.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeListValue(MutableLiveData viewModelListValue, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(PresaleBuildingTradeInfoNearViewModel ViewModel) {
        // Bit 0x4 falls under both 0xd and 0xe, so the next pass reads and re-registers both
        // LiveData values from the new model.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        // 8 is the same variable id that setVariable accepts.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 8 maps to the view model; for any other id nothing changes and false
        // tells the caller this layout has no such variable.
        if (8 == variableId) {
            setViewModel((PresaleBuildingTradeInfoNearViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means bits set while this pass runs stay in
        // mDirtyFlags for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        PresaleBuildingTradeInfoNearViewModel viewModel = this.mViewModel;
        // Defaults to true because, while no progress is shown, a null list leaves this value
        // untouched and so keeps the empty container visible.
        boolean showEmptyContainer = true;
        boolean viewModelShowProgress;
        int loadingLayoutVisibility;
        boolean notShowingProgress;
        boolean viewModelListValueEmpty;
        int listInfoVisibility;
        String totalCountText;
        List viewModelListValueGetValue;
        LiveData viewModelListValue;

        // 0xf covers all four input bits, so any pending work reads and re-registers the progress
        // LiveData.
        if ((dirtyFlags & 0xfL) != 0L) {
            LiveData viewModelShowProgressData;
            if (viewModel != null) {
                // read viewModel.showProgress
                viewModelShowProgressData = viewModel.getShowProgress();
            } else {
                viewModelShowProgressData = null;
            }
            // This moves the slot 0 observer to the current LiveData, or clears it when there is
            // no model. safeUnbox below turns a null LiveData or null value into false, so that
            // case counts as not loading.
            updateLiveDataRegistration(0, viewModelShowProgressData);

            // read viewModel.showProgress.getValue()
            viewModelShowProgress = ViewDataBinding.safeUnbox(viewModelShowProgressData != null ? (Boolean) viewModelShowProgressData.getValue() : null);
            if ((dirtyFlags & 0xdL) != 0L) {
                dirtyFlags |= viewModelShowProgress ? 0x20L : 0x10L;
            }
            // Example: with bit 0x1 set, progress false gives 8 (GONE) for infoLayout and progress
            // true gives 0 (VISIBLE). With none of 0x1, 0x4 or 0x8 set, the value is 0 but is
            // never applied.
            loadingLayoutVisibility = (dirtyFlags & 0xdL) != 0L && !viewModelShowProgress ? 8 : 0;
            notShowingProgress = !viewModelShowProgress;
            if ((dirtyFlags & 0xfL) != 0L) {
                if (notShowingProgress) {
                    // 0x800 records the not-loading branch; the empty-state block below reads the
                    // list only when it is set.
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }

            // 0xe covers the list bit, a new view model and a full refresh.
            long listDirty = dirtyFlags & 0xeL;
            if (listDirty != 0L) {
                if (viewModel != null) {
                    // read viewModel.listValue
                    viewModelListValue = viewModel.getListValue();
                } else {
                    viewModelListValue = null;
                }
                updateLiveDataRegistration(1, viewModelListValue);

                if (viewModelListValue != null) {
                    // read viewModel.listValue.getValue()
                    viewModelListValueGetValue = (List) viewModelListValue.getValue();
                } else {
                    viewModelListValueGetValue = null;
                }

                int viewModelListValueGetValueSize;
                // A null list counts as not empty with size 0, so the title and empty text stay
                // visible and the count reads 0.
                if (viewModelListValueGetValue != null) {
                    viewModelListValueEmpty = viewModelListValueGetValue.isEmpty();
                    viewModelListValueGetValueSize = viewModelListValueGetValue.size();
                } else {
                    viewModelListValueEmpty = false;
                    viewModelListValueGetValueSize = 0;
                }
                boolean viewModelListValueNotEmpty = !viewModelListValueEmpty;
                // getString with an argument formats the count resource with the list size; for
                // example, a five-item list passes 5.
                totalCountText = titleText.getResources()
                        .getString(R.string.presale_building_trade_info_near_total_count, Integer.valueOf(viewModelListValueGetValueSize));
                if (listDirty != 0L) {
                    dirtyFlags |= viewModelListValueNotEmpty ? 0x2000L : 0x1000L;
                }
                // Example: a non-empty or null list gives 0 (VISIBLE) and an empty list gives 8
                // (GONE); titleText and emptyText share this value.
                if (viewModelListValueNotEmpty) {
                    listInfoVisibility = 0;
                } else {
                    listInfoVisibility = 8;
                }
            } else {
                // On a progress-only pass the list fields stay null here; the block below fills
                // the list value in again when it is needed.
                viewModelListValueGetValue = null;
                listInfoVisibility = 0;
                viewModelListValueEmpty = false;
                totalCountText = null;
                viewModelListValue = null;
            }
        } else {
            viewModelListValueGetValue = null;
            listInfoVisibility = 0;
            viewModelShowProgress = false;
            loadingLayoutVisibility = 0;
            viewModelListValueEmpty = false;
            totalCountText = null;
            viewModelListValue = null;
            notShowingProgress = false;
        }

        // the empty state needs the list only while no progress is shown
        long notShowingProgressDirty = dirtyFlags & 0x800L;
        boolean viewModelListValueNull;
        if (notShowingProgressDirty != 0L) {
            // With no view model the local value is used, and every path above leaves it null in
            // that case, so slot 1 is cleared.
            LiveData listValueData = viewModel != null ? viewModel.getListValue() : viewModelListValue;
            // Registering slot 1 here matters on a progress-only pass, where the list block above
            // was skipped, so list changes keep being observed.
            updateLiveDataRegistration(1, listValueData);
            if (listValueData != null) {
                viewModelListValueGetValue = (List) listValueData.getValue();
            }
            viewModelListValueNull = viewModelListValueGetValue == null;
            if (notShowingProgressDirty != 0L) {
                if (viewModelListValueNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        } else {
            viewModelListValueNull = false;
        }
        // 0x100 marks a non-null list; its emptiness is recomputed because a progress-only pass
        // skipped the list block.
        if ((dirtyFlags & 0x100L) != 0L && viewModelListValueGetValue != null) {
            viewModelListValueEmpty = viewModelListValueGetValue.isEmpty();
        }
        // Example: while not loading, an empty list gives true, a two-item list false, and a null
        // list stays true from the default. While loading, 0x800 is clear and the result is false.
        if ((dirtyFlags & 0x800L) != 0L) {
            if (!viewModelListValueNull) {
                showEmptyContainer = viewModelListValueEmpty;
            }
        } else {
            showEmptyContainer = false;
        }

        long allDirty = dirtyFlags & 0xfL;
        int emptyContainerVisibility;
        if (allDirty != 0L) {
            // Showing progress hides the empty container, whatever the list holds.
            if (!notShowingProgress) {
                showEmptyContainer = false;
            }
            if (allDirty != 0L) {
                dirtyFlags |= showEmptyContainer ? 0x80L : 0x40L;
            }
            if (!showEmptyContainer) {
                emptyContainerVisibility = 8;
            } else {
                emptyContainerVisibility = 0;
            }
        } else {
            emptyContainerVisibility = 0;
        }

        // Each group of views is written only when one of its inputs is dirty: progress views
        // under 0xd, list views under 0xe and the empty container under 0xf.
        if ((dirtyFlags & 0xdL) != 0L) {
            CustomBindingAdapter.setLoadingView(this.loadingView, viewModelShowProgress);
            this.infoLayout.setVisibility(loadingLayoutVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            CustomBindingAdapter.setRecyclerviewAdapter(this.mboundView3, viewModelListValueGetValue, viewModel, true, 1, null);
            TextViewBindingAdapter.setText(this.titleText, totalCountText);
            this.titleText.setVisibility(listInfoVisibility);
            // titleText and emptyText share one visibility, so both hide together when the list is
            // empty.
            this.emptyText.setVisibility(listInfoVisibility);
        }
        if ((dirtyFlags & 0xfL) != 0L) {
            this.nearbyContainer.setVisibility(emptyContainerVisibility);
        }
    }
}
