/*
 * Binds one system-helper chat row from a Message. The title text comes from the message's custom
 * data, and the description shows a formatted time. The timestamp and showSection flag go to an
 * included section-header binding. Setters record which input changed in mDirtyFlags and request a
 * rebind. executeBindings later snapshots and clears those flags, derives every string in one
 * pass, writes them to the views, and then runs the included binding's pending work, so header and
 * row refresh together.
 */
package veldedex.housefun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.yungching.im.model.orm.Message;
import com.android.yungching.mvvm.viewModel.ChatRoomViewModel;
import com.android.yungching.utils.DateUtils;

import veldedex.housefun.R;

public class RecyclerviewChatMessageSystemHelperItemBindingImpl extends RecyclerviewChatMessageSystemHelperItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Six binding slots in all; slot 3 is the included section layout under the root at slot
        // 0, so mapBindings stores its binding object there rather than a view.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[] {"recyclerview_chat_message_section"},
                new int[] { 3 }, new int[] { R.layout.recyclerview_chat_message_section});
        // Slots 4 and 5 are found by view id, while slots 0 to 2 come from binding tags in the
        // layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView_sticker, 4);
        sViewsWithIds.put(R.id.textView_username, 5);
    }
    // views
    public final LinearLayout mboundView0;
    public final RecyclerviewChatMessageSectionBinding mboundView03;

    public RecyclerviewChatMessageSystemHelperItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns an array indexed by the slot
        // numbers above, which the next constructor casts to concrete types.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public RecyclerviewChatMessageSystemHelperItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[5]
            );
        // Registering the included binding as contained routes its rebind requests through this
        // binding instead of scheduling them separately.
        this.mboundView03 = (RecyclerviewChatMessageSectionBinding) bindings[3];
        setContainedBinding(this.mboundView03);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tags on the tag-mapped views; the id-mapped views at slots 4 and 5
        // keep their tags.
        this.mboundView0.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag value with the 0x4 invalidate bit, so the first pass
        // binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 lies inside the 0x5 mask tested in executeBindings, so every
                // message-derived view is rewritten even if setMessage was never called.
                this.mDirtyFlags = 0x4L;
        }
        mboundView03.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included section binding counts as pending for this row too.
        if (mboundView03.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to the base is 0, so there are no observed fields and a
        // change callback never marks anything dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // variable ids of message and viewModel
        if (4 == variableId) {
            setMessage((Message) variable);
        }
        else if (8 == variableId) {
            setViewModel((ChatRoomViewModel) variable);
        }
        else {
            // Returning false tells the caller this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(Message Message) {
        this.mMessage = Message;
        synchronized(this) {
            // Bit 0x1 marks the message as changed; together with 0x4 it forms the 0x5 mask that
            // gates every view update below.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setViewModel(ChatRoomViewModel ViewModel) {
        // The view model is only stored: no dirty bit is set, no rebind is requested, and
        // executeBindings never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a setter running during this pass sets
            // fresh bits and gets a later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageMessageCustomDataText = null;
        boolean messageShowSection = false;
        java.lang.String messageMessageTime = null;
        java.lang.String messageSectionTime = null;
        com.android.yungching.im.model.gson.CustomData messageCustomData = null;
        long messageTimestamp = 0;
        com.android.yungching.im.model.orm.Message message = this.mMessage;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null message, showSection stays false, custom data stays null and the
                // timestamp stays 0, yet both DateUtils calls below still run with that 0.
                if (message != null) {
                    // read message.showSection
                    messageShowSection = message.isShowSection();
                    // read message.customData
                    messageCustomData = message.getCustomData();
                    // read message.timestamp
                    messageTimestamp = message.getTimestamp();
                }


                // read message.customData.text
                messageMessageCustomDataText = messageCustomData == null ? null : messageCustomData.getText();


                // read DateUtils.getMessageTime(root.getContext(), message.timestamp)
                messageMessageTime = DateUtils.getMessageTime(getRoot().getContext(), messageTimestamp);


                // read DateUtils.getSectionTime(root.getContext(), message.timestamp)
                messageSectionTime = DateUtils.getSectionTime(getRoot().getContext(), messageTimestamp);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // The section binding only receives values here; its views change when
            // executeBindingsOn runs below.
            this.mboundView03.setSectionTime(messageSectionTime);
            this.mboundView03.setShowSection(messageShowSection);
            TextViewBindingAdapter.setText(this.titleText, messageMessageCustomDataText);
            TextViewBindingAdapter.setText(this.descriptionText, messageMessageTime);
        }
        // Runs even when no bit in 0x5 was set, so the section header can flush its own pending
        // changes.
        ViewDataBinding.executeBindingsOn(mboundView03);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
