/*
 * Binds the deal history layout to a DealHistoryViewModel, showing its list in a RecyclerView and
 * the list's size as formatted text in txtTotalCount. Setting the view model, a change in its
 * listValue LiveData, or invalidateAll each set a bit in mDirtyFlags and request a rebind.
 * executeBindings then reads the view model, re-registers the LiveData observer and pushes the
 * list and the count to the views. The flags are guarded by synchronized(this).
 */
package veldedex.housefun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.mvvm.CustomBindingAdapter;
import com.android.yungching.mvvm.viewModel.DealHistoryViewModel;

import veldedex.housefun.R;

import java.util.List;

public class ActivityDealHistoryBindingImpl extends ActivityDealHistoryBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no bound data get slots 3 and 4 in the array that mapBindings fills.
        // Slots 0 to 2 hold the root, the count label and the RecyclerView.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.txt_toolbar_title, 4);
    }

    public final ConstraintLayout mboundView0;
    public final RecyclerView mboundView2;

    /**
     * Bit 0x1 marks a listValue change, 0x2 a new view model and 0x4 a full invalidation. Starting
     * at -1 sets every bit until the constructor narrows it.
     */
    public long mDirtyFlags = -1;

    public ActivityDealHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ActivityDealHistoryBindingImpl(DataBindingComponent bindingComponent
        , View root, Object[] bindings) {
        super(bindingComponent, root, 1, (TextView) bindings[1]
            , (Toolbar) bindings[3], (TextView) bindings[4]);

        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.txtTotalCount.setTag(null);
        setRootTag(root);
        // The first frame shows the list and the count even if no view model is set; they then
        // come out as null and 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 8 is the generated id of the viewModel variable
        if (8 == variableId) {
            setViewModel((DealHistoryViewModel) variable);
        }
        else {
            // Any other id returns false, so the caller knows this layout has no such variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(DealHistoryViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onListValueChanged(((MutableLiveData) object), fieldId);
        }
        return false;
    }
    private boolean onListValueChanged(MutableLiveData ListValue
        , int fieldId) {
        // 0 means every property of the observed value changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset under the lock, so a change arriving during this pass
            // sets a fresh bit and triggers another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LiveData viewModelListValue = null;
        java.lang.String txtTotalCountAndroidStringHistoryTotalCountLabelViewModelListValueSizeTxtTotalCountResourcesGetStringR_string_history_total_count_label = null;
        List viewModelListValueGetValue = null;
        DealHistoryViewModel viewModel = mViewModel;
        int viewModelListValueGetValueSize = 0;

        // The mask 0x7 covers all three dirty bits, so any change recomputes both the list and the
        // count together.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.listValue
                    viewModelListValue = viewModel.getListValue();
                }
                // This runs even when the LiveData is null, moving the observer from any earlier
                // list to the current one. Later changes reach onFieldChange as local field 0.
                updateLiveDataRegistration(0, viewModelListValue);


                if (viewModelListValue != null) {
                    // read viewModel.listValue.getValue()
                    viewModelListValueGetValue = (List) viewModelListValue.getValue();
                }


                if (viewModelListValueGetValue != null) {
                    // read viewModel.listValue.getValue().size()
                    viewModelListValueGetValueSize = viewModelListValueGetValue.size();
                }


                // read String.format(@string/history_total_count_label, viewModel.listValue.getValue().size())
                txtTotalCountAndroidStringHistoryTotalCountLabelViewModelListValueSizeTxtTotalCountResourcesGetStringR_string_history_total_count_label = java.lang.String.format(txtTotalCount.getResources().getString(R.string.history_total_count_label), Integer.valueOf(viewModelListValueGetValueSize));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The RecyclerView receives the raw list, possibly null, together with the view model
            // on every rebind.
            CustomBindingAdapter.setRecyclerviewAdapter(this.mboundView2, viewModelListValueGetValue, viewModel, true, 1, null);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            TextViewBindingAdapter.setText(this.txtTotalCount, txtTotalCountAndroidStringHistoryTotalCountLabelViewModelListValueSizeTxtTotalCountResourcesGetStringR_string_history_total_count_label);
        }
    }
}
