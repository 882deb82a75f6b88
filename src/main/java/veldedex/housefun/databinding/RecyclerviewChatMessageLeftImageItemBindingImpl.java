/*
 * Binds a chat message carrying a photo into a left-aligned row and opens the photo on tap. A
 * message change sets dirty bit 0x1, a view-model change sets 0x2, and invalidateAll sets 0x4.
 * executeBindings copies and clears these bits under the lock; when 0x1 or 0x4 is present, it
 * reads the message, checks whether the custom data has expired and records the outcome as extra
 * local bits that decide whether the photo URL is read. The views, avatar and included section
 * header are then updated, and the section binding runs its own pending work last. Taps reach
 * onViewClick through numbered callback 1, which checks expiry again at tap time.
 */
package veldedex.housefun.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.cardview.widget.CardView;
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
import veldedex.housefun.generated.callback.OnClickListener;

public class RecyclerviewChatMessageLeftImageItemBindingImpl extends RecyclerviewChatMessageLeftImageItemBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Seven slots: 0 is the root, 1 to 4 are tagged views, 5 is the included section and 6 is
        // the card view, found by id only.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"recyclerview_chat_message_section"},
            new int[]{5}, new int[]{R.layout.recyclerview_chat_message_section});
        sViewsWithIds = new SparseIntArray();
        // The card view has no binding expression, so it is mapped by its id into slot 6.
        sViewsWithIds.put(R.id.cardView, 6);
    }
    public final LinearLayout mboundView0;
    public final RecyclerviewChatMessageSectionBinding mboundView5;
    /**
     * A single click listener, created once in the constructor and attached to the photo on a full
     * rebind.
     */
    public final View.OnClickListener photoClickListener;

    public RecyclerviewChatMessageLeftImageItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public RecyclerviewChatMessageLeftImageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the base constructor's order: card 6, photo 3, avatar 1, time 4,
        // user name 2, with 0 observable fields.
        super(bindingComponent, root, 0
            , (CardView) bindings[6]
            , (ImageView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        // The card view is absent from these tag clears because it was located by id rather than
        // by tag.
        this.photoImage.setTag(null);
        this.avatarImage.setTag(null);
        this.mboundView5 = (RecyclerviewChatMessageSectionBinding) bindings[5];
        setContainedBinding(this.mboundView5);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageTime.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        // Callback id 1 is the value the listener hands back to onViewClick on this object.
        photoClickListener = new OnClickListener(this, 1);
        // Sets mDirtyFlags to 0x4, so the first pass also attaches the click listener.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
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
                // 0x4 alone satisfies both the 0x4 listener guard and the 0x5 view guard.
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
        this.message = Message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setViewModel(ChatRoomViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 requests a pass but lies outside both the 0x5 and 0x4 masks, so a view-model
            // change alone rewrites no view; for example, flags 0x2 give 0x2 & 0x5 = 0. The click
            // handler reads the field directly, so the new model takes effect on the next tap.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public final void onViewClick(int callbackId, View callbackArg_0) {
        Message message = this.message;
        ChatRoomViewModel viewModel = this.viewModel;
        // The fields are copied into locals first. A tap is ignored when the message, its custom
        // data or the view model is null. Expiry is tested at tap time, so a photo that expires
        // after binding still stays closed.
        if (message != null) {
            CustomData messageCustomData = message.getCustomData();
            // expired photos are not opened
            if (messageCustomData != null && !DateUtils.isExpiredDate(messageCustomData.getExpireTime()) && viewModel != null) {
                // Passes the custom data object itself, not just its URL, to the view model.
                viewModel.clickPhoto(messageCustomData);
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copied and cleared under the lock, so a setter running afterwards sets fresh bits
            // and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String messageUserName = null;
        boolean messageIsShowSection = false;
        CustomData messageCustomData = null;
        long messageTimestamp = 0;
        java.lang.String customDataUrl = null;
        java.lang.String messageUserPhotoURL = null;
        java.lang.String dateUtilsGetMessageTimeMessageTimestampViewGetContextJavaLangObjectNullViewGe = null;
        java.lang.String dateUtilsGetSectionTimeMessageTimestampViewGetContextJavaLangObjectNullViewGet = null;
        Message message = this.message;
        boolean dateUtilsIsExpiredDateCustomDataExpireTime = false;
        Drawable photoPlaceholder = null;

        // Runs for a message change or a full rebind; a pass triggered only by a view-model change
        // skips it.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null message leaves the defaults: null texts, no section, timestamp 0 and null
                // custom data.
                if (message != null) {
                    // read message.userName
                    messageUserName = message.getUserName();
                    // read message.timestamp
                    messageTimestamp = message.getTimestamp();
                    // read message.isShowSection
                    messageIsShowSection = message.isShowSection();
                    // read message.customData
                    messageCustomData = message.getCustomData();
                    // read message.userPhotoURL
                    messageUserPhotoURL = message.getUserPhotoURL();
                }


                    dateUtilsGetMessageTimeMessageTimestampViewGetContextJavaLangObjectNullViewGe = DateUtils.getMessageTime(getRoot().getContext(), messageTimestamp);
                    dateUtilsGetSectionTimeMessageTimestampViewGetContextJavaLangObjectNullViewGet = DateUtils.getSectionTime(getRoot().getContext(), messageTimestamp);
                    // With no custom data, isExpiredDate receives null.
                    dateUtilsIsExpiredDateCustomDataExpireTime = DateUtils.isExpiredDate(messageCustomData != null ? messageCustomData.getExpireTime() : null);
                    // 0x8 and 0x20 mark a photo still valid, 0x10 and 0x40 an expired one
                    dirtyFlags |= dateUtilsIsExpiredDateCustomDataExpireTime ? 0x50L : 0x28L;
                    // The placeholder is the failed-photo drawable when the photo has expired, and
                    // img_defaultpaper otherwise.
                    photoPlaceholder = AppCompatResources.getDrawable(photoImage.getContext(), dateUtilsIsExpiredDateCustomDataExpireTime ? R.drawable.chat_bubble_left_align_photo_failed : R.drawable.img_defaultpaper);
        }
        // Bit 0x8 is set only for a photo that has not expired. A message change with an expired
        // photo gives 0x1 | 0x50 = 0x51, and 0x51 & 0x8 = 0, so the URL is skipped; a valid photo
        // gives 0x29 & 0x8 = 0x8, so the URL is read.
        if ((dirtyFlags & 0x8L) != 0 && messageCustomData != null) {
            // read message.customData.url
            customDataUrl = messageCustomData.getUrl();
        }
        // The listener is attached only on a full rebind, which the constructor triggers once;
        // message changes do not reattach it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.photoImage.setOnClickListener(this.photoClickListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // For an expired photo the empty string is passed instead of a URL, together with the
            // failed-photo placeholder. The height constant comes before the width constant, in
            // that argument order.
            CustomBindingAdapter.setPictureWithDimen(this.photoImage, dateUtilsIsExpiredDateCustomDataExpireTime ? "" : customDataUrl, photoPlaceholder, Configs.PICTURE_CHAT_PHOTO_MESSAGE_HEIGHT, Configs.PICTURE_CHAT_PHOTO_MESSAGE_WIDTH);
            // The avatar is sized 34 dp on both sides, with the avatar drawable as fallback.
            CustomBindingAdapter.setPictureWithDimen(this.avatarImage, messageUserPhotoURL, AppCompatResources.getDrawable(avatarImage.getContext(), R.drawable.avatar), Configs.PICTURE_DIMENSION_34_DP, Configs.PICTURE_DIMENSION_34_DP);
            this.mboundView5.setSectionTime(dateUtilsGetSectionTimeMessageTimestampViewGetContextJavaLangObjectNullViewGet);
            this.mboundView5.setShowSection(messageIsShowSection);
            TextViewBindingAdapter.setText(this.messageTime, dateUtilsGetMessageTimeMessageTimestampViewGetContextJavaLangObjectNullViewGe);
            TextViewBindingAdapter.setText(this.userName, messageUserName);
        }
        // Runs after the section setters, so the header reflects them in the same pass.
        ViewDataBinding.executeBindingsOn(mboundView5);
    }
    // 0x1: message changed, 0x2: viewModel changed, 0x4: full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
