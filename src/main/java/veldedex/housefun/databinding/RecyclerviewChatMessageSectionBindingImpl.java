/*
 * Binds the date-section header, a single TextView whose text is the section time and whose
 * visibility follows the show flag. Bit 0x1 marks the time, 0x2 the flag and 0x4 a full rebind.
 * executeBindings takes and clears these bits and updates the text and the visibility
 * independently, so each changes only when its own bit or the full-rebind bit is set.
 */
package veldedex.housefun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class RecyclerviewChatMessageSectionBindingImpl extends RecyclerviewChatMessageSectionBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views located by id alone.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public long mDirtyFlags = -1L;

    // views
    public final TextView mboundView1;

    public RecyclerviewChatMessageSectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    public RecyclerviewChatMessageSectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // The only slot, index 0, is the root view itself, so the root of this layout is the
        // TextView.
        this.mboundView1 = (TextView) bindings[0];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 matches both the 0x5 text mask and the 0x6 visibility mask, so a
                // full rebind refreshes both.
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
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 6 is the section time and 7 the show flag. Other ids return false.
        switch(variableId) {
            case 6 :
                setSectionTime((String) variable);
                return true;
            case 7 :
                setShowSection((Boolean) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setSectionTime(String SectionTime) {
        this.mSectionTime = SectionTime;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setShowSection(Boolean ShowSection) {
        this.mShowSection = ShowSection;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String sectionTime = this.mSectionTime;
        Boolean showSection = this.mShowSection;

        boolean showSectionJavaLangBooleanFalse = false;
        int boolean0 = 0;
        // The 0x6 mask matches a changed flag or a full rebind. For example, setShowSection(null)
        // sets 0x2, which unboxes to false and sets the visibility to GONE.
        if ((dirtyFlags & 0x6L) != 0) {

                // unbox showSection, null counts as false
                showSectionJavaLangBooleanFalse = ViewDataBinding.safeUnbox(showSection);
                if((dirtyFlags & 0x6L) != 0) {
                    if(showSectionJavaLangBooleanFalse) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                boolean0 = showSectionJavaLangBooleanFalse ? View.VISIBLE : View.GONE;
        }
        // The 0x5 mask matches only a changed time or a full rebind, so setting the flag alone
        // leaves the text as it was.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, sectionTime);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setVisibility(boolean0);
        }
    }
}
