/*
 * Binds a text chat message to its right-aligned item, covering the content, read-count text,
 * time, two status icons and an included date-section header. setMessage stores the message, sets
 * bit 0x1 and requests a rebind, while setViewModel only stores the reference without marking
 * anything dirty. executeBindings takes and clears the dirty bits, derives every displayed value
 * from the message when bit 0x1 or the full-rebind bit 0x4 is set, and finally runs the section
 * binding.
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

public class RecyclerviewChatMessageRightTextItemBindingImpl extends RecyclerviewChatMessageRightTextItemBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The layout has 7 slots, and the included section fills slot 6 inside the root view. No
        // views are located by id alone.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"recyclerview_chat_message_section"}, new int[]{6}, new int[]{R.layout.recyclerview_chat_message_section});
        sViewsWithIds = null;
    }

    /**
     * The constructor's invalidateAll replaces this initial value with 0x4.
     */
    public long mDirtyFlags = -1L;

    // views
    public final RecyclerviewChatMessageSectionBinding sectionBind;
    public final LinearLayout mboundView0;

    public RecyclerviewChatMessageRightTextItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public RecyclerviewChatMessageRightTextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is the status icon, 2 the sending icon, 4 the content, 1 the status text and 3
        // the time text.
        super(bindingComponent, root, 0
            , (ImageView) bindings[5]
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            , (TextView) bindings[3]
            );
        this.statusIcon.setTag(null);
        this.sendingIcon.setTag(null);
        this.sectionBind = (RecyclerviewChatMessageSectionBinding) bindings[6];
        setContainedBinding(this.sectionBind);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.contentText.setTag(null);
        this.statusText.setTag(null);
        this.timeText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 discards pending bits, and the 0x5 mask in executeBindings matches
                // it.
                mDirtyFlags = 0x4L;
        }
        sectionBind.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sectionBind.hasPendingBindings()) {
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
        switch(variableId) {
            // 4 is the message and 8 the view model. Other ids return false.
            case 4 :
                setMessage((Message) variable);
                return true;
            case 8 :
                setViewModel((ChatRoomViewModel) variable);
                return true;
        }
        return false;
    }

    public void setMessage(Message Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setViewModel(ChatRoomViewModel ViewModel) {
        // No dirty bit is set and no rebind is requested, so the views are not refreshed by this
        // call.
        this.mViewModel = ViewModel;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String messageContent = null;
        boolean messageStatusEqual2JavaLangObjectNull_2 = false;
        String messageSectionDateSectionTimeMessageTimeDate = null;
        boolean messageStatusEqual2JavaLangObjectNull = false;
        String messageSectionDateSectionTimeDate = null;
        Message message = mMessage;

        boolean messageShowSection = false;
        String messageReadCountReadWithCountMessageReadCount = null;
        int messageReadCount = 0;
        int messageStatus = 0;
        int boolean1 = 0;
        int boolean2 = 0;
        long messageTimestamp = 0;
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null message the content stays null, and the timestamp, read count and
                // status all stay 0.
                if (message != null) {
                    // read message.timestamp
                    messageTimestamp = message.getTimestamp();
                    // read message.showSection
                    messageShowSection = message.isShowSection();
                    // read message.readCount
                    messageReadCount = message.getReadCount();
                    // read message.content
                    messageContent = message.getContent();
                    // read message.status
                    messageStatus = message.getStatus();
                }

                messageSectionDateSectionTimeMessageTimeDate = DateUtils.getMessageTime(getRoot().getContext(), messageTimestamp);
                messageSectionDateSectionTimeDate = DateUtils.getSectionTime(getRoot().getContext(), messageTimestamp);

                // The read-count string is shown in statusText, and the formatted time goes to
                // timeText.
                messageReadCountReadWithCountMessageReadCount = String.format(this.statusText.getResources().getString(R.string.chat_item_status_read_with_count), messageReadCount);
            // read message.status == 2
            messageStatusEqual2JavaLangObjectNull = messageStatus == 2;
            // read message.status == 1
            messageStatusEqual2JavaLangObjectNull_2 = messageStatus == 1;
                if((dirtyFlags & 0x5L) != 0) {
                    if(messageStatusEqual2JavaLangObjectNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(messageStatusEqual2JavaLangObjectNull_2) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
                boolean1 = messageStatusEqual2JavaLangObjectNull ? View.VISIBLE : View.GONE;
                boolean2 = messageStatusEqual2JavaLangObjectNull_2 ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.statusIcon.setVisibility(boolean1);
            this.sendingIcon.setVisibility(boolean2);
            this.sectionBind.setSectionTime(messageSectionDateSectionTimeDate);
            this.sectionBind.setShowSection(messageShowSection);
            TextViewBindingAdapter.setText(this.contentText, messageContent);
            TextViewBindingAdapter.setText(this.statusText, messageReadCountReadWithCountMessageReadCount);
            TextViewBindingAdapter.setText(this.timeText, messageSectionDateSectionTimeMessageTimeDate);
        }
        // Runs after the section's time and visibility are set above, so the header updates in the
        // same pass.
        ViewDataBinding.executeBindingsOn(sectionBind);
    }
}
