/*
 * Binds a list loading row whose layout has no bound values, so the class only locates its views
 * and keeps the dirty-flag bookkeeping. The constructor maps the root and the txt_loading text
 * view, then requests one rebind, whose only effect is to clear the flags.
 */
package veldedex.housefun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import veldedex.housefun.R;

public class RecyclerviewLoadingWithDataBidingBindingImpl extends RecyclerviewLoadingWithDataBidingBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot 1 is the loading text handed to the superclass and slot 0 is the root, which gives
        // the 2 slots requested from mapBindings.
        sViewsWithIds.put(R.id.txt_loading, 1);
    }
    // views
    public final ConstraintLayout rootLayout;

    public RecyclerviewLoadingWithDataBidingBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    public RecyclerviewLoadingWithDataBidingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Returns true for every variableId and keeps no reference to the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the pending bits, after which hasPendingBindings returns false; no view is
        // touched.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;

}
