/*
 * Connects the deal source description layout to its binding without any data expressions. The
 * root layout fills slot 0, and the id table puts the toolbar and the description in slots 1 and
 * 2. With no variables or observed fields, a rebind only clears the single dirty bit.
 */
package veldedex.housefun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import veldedex.housefun.R;

public class ActivityDealSourceDescriptionBindingImpl extends ActivityDealSourceDescriptionBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.textView_description, 2);
    }

    public final RelativeLayout mboundView0;

    public long mDirtyFlags = -1;

    public ActivityDealSourceDescriptionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ActivityDealSourceDescriptionBindingImpl(DataBindingComponent bindingComponent
        , View root, Object[] bindings) {
        // No fields are observed. The slots are passed in the order the superclass expects,
        // description first even though it sits in slot 2.
        super(bindingComponent, root, 0, (TextView) bindings[2]
            , (Toolbar) bindings[1]);

        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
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
        boolean variableSet = true;
        // Returns true for any id without storing the value; no variable of this layout feeds the
        // views.
        return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        // Clearing the flag makes hasPendingBindings return false. No view depends on bound data,
        // so nothing else runs.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
