/*
 * Base binding for the chat date-section header, which has a section time and a show flag. The
 * implementation's setters store each value and mark it for rebinding.
 */
package veldedex.housefun.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class RecyclerviewChatMessageSectionBinding extends ViewDataBinding {
    public String mSectionTime;
    /**
     * This is a boxed Boolean and may be null. The implementation shows the header only when it
     * unboxes to true.
     */
    public Boolean mShowSection;

    public RecyclerviewChatMessageSectionBinding(Object _bindingComponent, View _root,
        int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setSectionTime(String sectionTime);

    public abstract void setShowSection(Boolean showSection);
}
