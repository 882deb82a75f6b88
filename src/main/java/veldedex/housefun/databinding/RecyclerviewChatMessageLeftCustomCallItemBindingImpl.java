/*
 * Binds one chat message into a left-aligned row: an avatar image, a title view filled from the
 * message's custom-data text, a time view, a sender-name view and an included date-section header.
 * Setting a message marks dirty bit 0x1 and requests a rebind, while invalidateAll sets 0x4.
 * executeBindings copies and clears those bits under the object lock, reads the message fields
 * once and formats the timestamp twice through DateUtils. It then pushes the results into the
 * views and the section binding, and finally runs the section binding's own pending work. The view
 * model is accepted and stored, but nothing in this layout reads it.
 */
package veldedex.housefun.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.android.yungching.data.Configs;
import com.android.yungching.im.model.gson.CustomData;
import com.android.yungching.im.model.orm.Message;
import com.android.yungching.mvvm.CustomBindingAdapter;
import com.android.yungching.mvvm.viewModel.ChatRoomViewModel;
import com.android.yungching.utils.DateUtils;

import veldedex.housefun.R;

public class RecyclerviewChatMessageLeftCustomCallItemBindingImpl extends RecyclerviewChatMessageLeftCustomCallItemBinding  {

    /**
     * Declares one layout included under the root (slot 0): the section layout, whose binding
     * lands in slot 5 of the six-slot bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, new String[]{"recyclerview_chat_message_section"},
            new int[]{5}, new int[]{R.layout.recyclerview_chat_message_section});
        sViewsWithIds = null;
    }
    /**
     * Root row container, taken from bindings slot 0.
     */
    public final LinearLayout mboundView0;
    public final RecyclerviewChatMessageSectionBinding mboundView5;

    public RecyclerviewChatMessageLeftCustomCallItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated root and fills a six-entry array, indices 0 to 5, which
        // the next constructor casts into typed views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public RecyclerviewChatMessageLeftCustomCallItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 1 to 4 go to the base class in its constructor's parameter order. Passing 0
        // declares no observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        // Clearing each view tag removes the binding markers that mapBindings relied on, so no
        // view keeps a stale tag.
        this.iconView.setTag(null);
        this.mboundView5 = (RecyclerviewChatMessageSectionBinding) bindings[5];
        // Registers the section binding as a child of this binding.
        setContainedBinding(this.mboundView5);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView.setTag(null);
        this.timeView.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        // Schedules the first full bind and overwrites the all-ones initial value of mDirtyFlags
        // with 0x4.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Flags are read under the same lock the setters use; pending work in the included section
        // also counts as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView5.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone already selects every view update, because
                // the update guards test mask 0x5.
                mDirtyFlags = 0x4L;
        }
        mboundView5.invalidateAll();

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 4: message, 8: viewModel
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
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        // notifyPropertyChanged informs listeners of property 4; requestRebind schedules
        // executeBindings instead of running it now.
        super.requestRebind();
    }
    public void setViewModel(ChatRoomViewModel ViewModel) {
        // Stores the view model without setting a dirty bit or requesting a rebind, since no view
        // in this row depends on it.
        this.mViewModel = ViewModel;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy-and-clear happens under the lock, so a setter that runs after this point
            // sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageUserName = null;
        boolean messageIsShowSection = false;
        CustomData messageCustomData = null;
        long messageTimestamp = 0;
        java.lang.String customDataText = null;
        java.lang.String messageUserPhotoURL = null;
        java.lang.String dateUtilsGetMessageTimeMessageTimestampViewGetContextJavaLangObjectNullViewGe = null;
        java.lang.String dateUtilsGetSectionTimeMessageTimestampViewGetContextJavaLangObjectNullViewGet = null;
        Message message = this.mMessage;

        // Mask 0x5 covers a message change (0x1) and a full rebind (0x4); for example, after
        // setMessage alone the flags are 0x1, and 0x1 & 0x5 = 1, so this block runs.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null message every value keeps its default: null strings, false for the
                // section flag and timestamp 0, which is still passed to both DateUtils calls
                // below.
                if (message != null) {
                    // read message.userName
                    messageUserName = message.getUserName();
                    // read message.isShowSection
                    messageIsShowSection = message.isShowSection();
                    // read message.customData
                    messageCustomData = message.getCustomData();
                    // read message.timestamp
                    messageTimestamp = message.getTimestamp();
                    // read message.userPhotoURL
                    messageUserPhotoURL = message.getUserPhotoURL();
                }
                // The title stays null when the message has no custom data.
                if(messageCustomData != null) {
                    // read message.customData.text
                    customDataText = messageCustomData.getText();
                }


                    // Both formatted times use the root view's context.
                    dateUtilsGetMessageTimeMessageTimestampViewGetContextJavaLangObjectNullViewGe = DateUtils.getMessageTime(getRoot().getContext(), messageTimestamp);
                    dateUtilsGetSectionTimeMessageTimestampViewGetContextJavaLangObjectNullViewGet = DateUtils.getSectionTime(getRoot().getContext(), messageTimestamp);
        }
        // Same mask as above, so views are only touched when their values were just recomputed.
        if ((dirtyFlags & 0x5L) != 0) {

            // The avatar loads the user photo URL at 34 dp square, with the avatar drawable as
            // placeholder.
            CustomBindingAdapter.setPictureWithDimen(this.iconView, messageUserPhotoURL, AppCompatResources.getDrawable(iconView.getContext(), R.drawable.avatar), Configs.PICTURE_DIMENSION_34_DP, Configs.PICTURE_DIMENSION_34_DP);
            this.mboundView5.setSectionTime(dateUtilsGetSectionTimeMessageTimestampViewGetContextJavaLangObjectNullViewGet);
            this.mboundView5.setShowSection(messageIsShowSection);
            TextViewBindingAdapter.setText(this.titleView, customDataText);
            TextViewBindingAdapter.setText(this.timeView, dateUtilsGetMessageTimeMessageTimestampViewGetContextJavaLangObjectNullViewGe);
            TextViewBindingAdapter.setText(this.statusView, messageUserName);
        }
        // Runs after setSectionTime and setShowSection, so the included section shows the new
        // values in this same pass.
        ViewDataBinding.executeBindingsOn(mboundView5);
    }
    // 0x1: message changed, 0x4: full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
