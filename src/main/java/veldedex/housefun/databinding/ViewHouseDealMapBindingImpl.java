/*
 * Binds a coordinator layout that includes a bottom-sheet layout with its own binding. This class
 * has no variables or observed fields of its own. invalidateAll, hasPendingBindings and
 * executeBindings each pass work through to the included binding, so refreshing this screen
 * refreshes the sheet.
 */
package veldedex.housefun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import veldedex.housefun.R;

public class ViewHouseDealMapBindingImpl extends ViewHouseDealMapBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        // The root in slot 0 includes the bottom-sheet layout, whose binding lands in slot 1;
        // slots 2 and 3 are the two frames found by id.
        sIncludes.setIncludes(0, new String[] {"content_house_deal_bottom_sheet"}, new int[] {1}, new int[] {R.layout.content_house_deal_bottom_sheet});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_frame, 2);
        sViewsWithIds.put(R.id.lay_touch_map, 3);
    }
    // views
    public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    public final veldedex.housefun.databinding.ContentHouseDealBottomSheetBinding mboundView1;

    public ViewHouseDealMapBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public ViewHouseDealMapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            );
        this.mboundView1 = (veldedex.housefun.databinding.ContentHouseDealBottomSheetBinding) bindings[1];
        // Makes this binding the container of the included one, so the child's rebind requests are
        // routed through this binding.
        setContainedBinding(mboundView1);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Also marks the whole included binding dirty.
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding counts as pending here as well.
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // No views of its own are bound; the pass only runs the included binding's pending
        // bindings.
        ViewDataBinding.executeBindingsOn(mboundView1);
    }
    /**
     * Overwritten by invalidateAll in the constructor, which leaves only bit 0 set.
     */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
