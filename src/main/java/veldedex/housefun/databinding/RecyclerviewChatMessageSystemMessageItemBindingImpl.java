/*
 * Binds one system-message chat row from a Message. Its content and formatted time are combined
 * through a string resource into one TextView, and its timestamp and showSection flag feed an
 * included section-header binding. setMessage sets bit 0x1 and requests a rebind. executeBindings
 * snapshots and clears the flags, derives every string in one pass, pushes them to the views, and
 * then runs the included binding. invalidateAll resets both this binding and the included one.
 */
package veldedex.housefun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.yungching.im.model.orm.Message;
import com.android.yungching.mvvm.viewModel.ChatRoomViewModel;
import com.android.yungching.utils.DateUtils;

import veldedex.housefun.R;

public class RecyclerviewChatMessageSystemMessageItemBindingImpl extends RecyclerviewChatMessageSystemMessageItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Three slots: 0 is the root layout, 1 the message text and 2 the included section layout.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"recyclerview_chat_message_section"},
                new int[] { 2 }, new int[] { R.layout.recyclerview_chat_message_section});
        // No views are looked up by id; every slot comes from a binding tag or the include.
        sViewsWithIds = null;
    }
    // views
    public final LinearLayout mboundView0;
    public final RecyclerviewChatMessageSectionBinding mboundView02;

    public RecyclerviewChatMessageSystemMessageItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public RecyclerviewChatMessageSystemMessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.mboundView02 = (RecyclerviewChatMessageSectionBinding) bindings[2];
        // Marks the included binding as contained, so its rebinds are scheduled through this one.
        setContainedBinding(this.mboundView02);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageView.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x4 so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                this.mDirtyFlags = 0x4L;
        }
        mboundView02.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in the section header also counts as pending for this row.
        if (mboundView02.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, there are no observed fields to react to.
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
            variableSet = false;
        }
            return variableSet;
    }

    public void setMessage(Message Message) {
        this.message = Message;
        synchronized(this) {
            // 0x1 flags the message; with the invalidate bit 0x4 it makes up the 0x5 mask checked
            // in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setViewModel(ChatRoomViewModel ViewModel) {
        // Stored only: no dirty bit or rebind follows, and executeBindings does not read it.
        this.viewModel = ViewModel;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a setter called mid-pass leaves new bits for a later
            // pass.
            mDirtyFlags = 0;
        }
        boolean messageShowSection = false;
        java.lang.String messageMessageTime = null;
        java.lang.String messageContent = null;
        java.lang.String messageSectionTime = null;
        java.lang.String messageViewAndroidStringChatItemSystemMessageMessageTimeMessageContent = null;
        long messageTimestamp = 0;
        com.android.yungching.im.model.orm.Message message = this.message;

        if ((dirtyFlags & 0x5L) != 0) {



                // A null message leaves content null, showSection false and timestamp 0; the time
                // lookup and resource formatting below still run with those values.
                if (message != null) {
                    // read message.showSection
                    messageShowSection = message.isShowSection();
                    // read message.timestamp
                    messageTimestamp = message.getTimestamp();
                    // read message.content
                    messageContent = message.getContent();
                }


                // read DateUtils.getMessageTime(messageView.getContext(), message.timestamp)
                messageMessageTime = DateUtils.getMessageTime(messageView.getContext(), messageTimestamp);


                // read DateUtils.getSectionTime(root.getContext(), message.timestamp)
                messageSectionTime = DateUtils.getSectionTime(getRoot().getContext(), messageTimestamp);


                // read @string/chat_item_system_message(messageTime, message.content)
                messageViewAndroidStringChatItemSystemMessageMessageTimeMessageContent = messageView.getResources().getString(R.string.chat_item_system_message, messageMessageTime, messageContent);
        }
        // Views are written only when the message changed or everything was invalidated; otherwise
        // the previous text stays.
        if ((dirtyFlags & 0x5L) != 0) {

            this.mboundView02.setSectionTime(messageSectionTime);
            this.mboundView02.setShowSection(messageShowSection);
            TextViewBindingAdapter.setText(this.messageView, messageViewAndroidStringChatItemSystemMessageMessageTimeMessageContent);
        }
        // Always runs, so the included section binding flushes its own pending changes.
        ViewDataBinding.executeBindingsOn(mboundView02);
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
