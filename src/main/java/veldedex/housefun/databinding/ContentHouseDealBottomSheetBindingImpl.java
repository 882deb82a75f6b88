/*
 * Binds a house-deal bottom sheet to a HouseDealViewModel. A Boolean LiveData shows or hides the
 * sheet, and a LiveData list of clusters fills a RecyclerView and a total-count label.
 * setViewModel, invalidateAll and LiveData callbacks through onFieldChange set bits in
 * mDirtyFlags: 0x1 for the sheet flag, 0x2 for clusters, 0x4 for a new model and 0x8 for a full
 * refresh. executeBindings takes and clears these bits under the lock, reads only the LiveData
 * whose bits are set and writes only the affected views.
 */
package veldedex.housefun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.mvvm.CustomBindingAdapter;
import com.android.yungching.mvvm.viewModel.HouseDealViewModel;

import veldedex.housefun.R;

import java.util.List;

public class ContentHouseDealBottomSheetBindingImpl extends ContentHouseDealBottomSheetBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // view_poi_header has no binding expression; slot 3 makes it reachable as viewPoiHeader.
        sViewsWithIds.put(R.id.view_poi_header, 3);

    }

    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x8.
     */
    public long mDirtyFlags = -1L;

    public ContentHouseDealBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 is the root sheet layout, 1 the count label, 2 the RecyclerView and 3 the
        // header view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ContentHouseDealBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two LiveData slots: 0 for the sheet flag and 1 for the clusters list.
        super(bindingComponent, root, 2
                , (ConstraintLayout) bindings[0]
                , (RecyclerView) bindings[2]
                , (TextView) bindings[1]
                , (View) bindings[3]
        );
        this.bottomSheetLayout.setTag(null);
        this.clustersRecycler.setTag(null);
        this.totalCountLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeShowBottomSheet((MutableLiveData) object, fieldId);
            case 1:
                return onChangeClusters((MutableLiveData) object, fieldId);
        }
        return false;
    }

    /**
     * Fires only for fieldId 0; returning true asks the base class for a rebind.
     */
    public final boolean onChangeShowBottomSheet(MutableLiveData viewModelShowBottomSheet, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                return true;
            }
        }
        return false;
    }

    public final boolean onChangeClusters(MutableLiveData viewModelClusters, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(HouseDealViewModel ViewModel) {
        // Bit 0x4 falls under both 0xd and 0xe, so the next pass reads and re-registers both
        // LiveData values from the new model.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (8 == variableId) {
            setViewModel((HouseDealViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so bits set during binding wait for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        HouseDealViewModel viewModel = this.viewModel;
        List viewModelClustersValueGet = null;
        String totalCountText = null;
        int bottomSheetVisibility = 0;

        if ((dirtyFlags & 0xfL) != 0L) {
            // 0xd combines the sheet flag, new model and full refresh bits.
            long showBottomSheetDirty = dirtyFlags & 0xdL;
            if (showBottomSheetDirty != 0L) {
                LiveData viewModelShowBottomSheet;
                if (viewModel != null) {
                    // read viewModel.showBottomSheet
                    viewModelShowBottomSheet = viewModel.getShowBottomSheet();
                } else {
                    viewModelShowBottomSheet = null;
                }
                updateLiveDataRegistration(0, viewModelShowBottomSheet);

                // read viewModel.showBottomSheet.getValue()
                boolean viewModelShowBottomSheetGet = ViewDataBinding.safeUnbox(viewModelShowBottomSheet != null ? (Boolean) viewModelShowBottomSheet.getValue() : null);
                if (showBottomSheetDirty != 0L) {
                    dirtyFlags |= viewModelShowBottomSheetGet ? 0x20L : 0x10L;
                }
                // A null LiveData or null value unboxes to false. Example: true gives 0 (VISIBLE),
                // while false or null gives 8 (GONE).
                if (!viewModelShowBottomSheetGet) {
                    bottomSheetVisibility = 8;
                } else {
                    bottomSheetVisibility = 0;
                }
            } else {
                bottomSheetVisibility = 0;
            }

            if ((dirtyFlags & 0xeL) != 0L) {
                LiveData viewModelClusters;
                if (viewModel != null) {
                    // read viewModel.clustersValue
                    viewModelClusters = viewModel.getClustersValue();
                } else {
                    viewModelClusters = null;
                }
                // Moves the slot 1 observer to the current clusters LiveData, or clears it when
                // there is no model.
                updateLiveDataRegistration(1, viewModelClusters);

                if (viewModelClusters != null) {
                    // read viewModel.clustersValue.getValue()
                    viewModelClustersValueGet = (List) viewModelClusters.getValue();
                }

                // A null list counts as zero, so the label still gets a number; for example, seven
                // clusters format the resource with 7.
                int viewModelClustersValueGetSize = viewModelClustersValueGet != null ? viewModelClustersValueGet.size() : 0;
                totalCountText = String.format(totalCountLabel.getResources().getString(R.string.deal_total_count_filter_label),
                        Integer.valueOf(viewModelClustersValueGetSize));
            } else {
                viewModelClustersValueGet = null;
            }
        } else {
            viewModelClustersValueGet = null;
        }
        // Visibility is written only when a sheet-related bit is set, so a clusters-only change
        // leaves the sheet as it was.
        if ((dirtyFlags & 0xdL) != 0L) {
            this.bottomSheetLayout
                    .setVisibility(bottomSheetVisibility);
        }
        if ((dirtyFlags & 0xeL) != 0L) {
            // The list, which may be null, and the model go to the adapter helper, and the label
            // is set in the same pass so the count and the rows stay in step.
            CustomBindingAdapter.setRecyclerviewAdapter(this.clustersRecycler, viewModelClustersValueGet, viewModel, true, 1, null);
            TextViewBindingAdapter.setText(this.totalCountLabel, totalCountText);
        }
    }
}
