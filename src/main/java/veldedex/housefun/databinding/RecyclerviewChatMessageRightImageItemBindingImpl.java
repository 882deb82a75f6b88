/*
 * Binds a chat message that carries a photo to its right-aligned list item, covering the photo,
 * read-count text, send-status label and icon, message time and an included date-section header.
 * setMessage and setViewModel store their value, set a bit in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, pushes only the values whose
 * bits are set, and then runs the included section binding. A tap on the photo goes through
 * mCallback1 to onViewClick, which asks the view model to open the photo when the message has
 * custom data that has not expired.
 */
package veldedex.housefun.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public class RecyclerviewChatMessageRightImageItemBindingImpl extends RecyclerviewChatMessageRightImageItemBinding implements OnClickListener.Listener {

    /**
     * The layout has 9 binding slots, and the included section layout sits inside the root view
     * (index 0) and fills slot 7.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, new String[]{"recyclerview_chat_message_section"}, new int[]{7}, new int[]{R.layout.recyclerview_chat_message_section});
        // The card has an id but no bound expression, so it is located by id and stored in slot 8.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardView, 8);
    }

    /**
     * Bit 0x1 marks the message, 0x2 the view model and 0x4 a full rebind. The constructor's
     * invalidateAll replaces this initial value with 0x4.
     */
    public long mDirtyFlags = -1L;

    // views
    public final RecyclerviewChatMessageSectionBinding sectionBind;
    public final LinearLayout mboundView0;
    public final View mboundView2;
    public final ProgressBar mboundView4;

    /**
     * Callback id 1 forwards clicks to onViewClick. It is created once and attached to the photo
     * during a full rebind.
     */
    public final View.OnClickListener mCallback1;

    public RecyclerviewChatMessageRightImageItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    /**
     * Each bindings index is a view found by mapBindings. The casts here must match the layout: 8
     * is the card, 1 the photo, 5, 3 and 6 the three TextViews, and 7 the included section
     * binding.
     */
    public RecyclerviewChatMessageRightImageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[8]
            , (ImageView) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            );
        // Clears the view tag that mapBindings read to locate this view.
        this.photoImage.setTag(null);
        this.sectionBind = (RecyclerviewChatMessageSectionBinding) bindings[7];
        // Registers the included section binding as a child of this binding.
        setContainedBinding(this.sectionBind);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.messageTime.setTag(null);
        this.userName.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        mCallback1 = new OnClickListener(this, 1);
        // Runs last so that every view field is assigned before the first rebind marks everything
        // dirty.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 discards any pending bits. The 0x5 and 0x4 masks in
                // executeBindings both match 0x4, so all views are bound again.
                mDirtyFlags = 0x4L;
        }
        // The included header is invalidated as well, so it redraws together with this item.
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
        // Pending work in the child binding also counts as pending for this item.
        if (sectionBind.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are registered (the local field count is 0), so there is never a
        // field change to handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 4 is the message variable and 8 the view model. Any other id returns false, telling the
        // caller the variable was not accepted.
        switch(variableId) {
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
            // Only 0x2 gets set here, and neither the 0x5 nor the 0x4 block matches it, so
            // changing just the view model rebinds no views here. The view model is read only on
            // click.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a setter that runs during binding
        // marks work for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean messageShowSection = false;
        int messageReadCount = 0;
        String messageSectionDateSectionTimeMessageTimeDate = null;
        long messageTimestamp = 0;
        int messageStatus = 0;
        CustomData messageCustomData = null;
        String messageSectionDateSectionTimeDate = null;
        Message message = this.message;
        String messageReadCountReadWithCountMessageReadCount = null;
        String messageCustomDataUrl = null;
        int boolean2 = 0;
        Drawable userNameAppCompatResourcesAIconsUploadingIconsFailed = null;
        String userNameAndroidStringChatItemStatusSendingUploadChatItemStatusFailedUpload2 = null;
        int boolean4 = 0;

        // Entered when the message changed (0x1) or on a full rebind (0x4).
        if ((dirtyFlags & 0x5L) != 0) {

                // With a null message the defaults stay: timestamp 0, read count 0, status 0 and
                // no custom data, so no photo URL is passed and the status label stays hidden.
                if (message != null) {
                    // read message.timestamp
                    messageTimestamp = message.getTimestamp();
                    // read message.showSection
                    messageShowSection = message.isShowSection();
                    // read message.readCount
                    messageReadCount = message.getReadCount();
                    // read message.customData
                    messageCustomData = message.getCustomData();
                    // read message.status
                    messageStatus = message.getStatus();
                }

                // Both times are still formatted when there is no message, using timestamp 0.
                messageSectionDateSectionTimeMessageTimeDate = DateUtils.getMessageTime(getRoot().getContext(), messageTimestamp);
                messageSectionDateSectionTimeDate = DateUtils.getSectionTime(getRoot().getContext(), messageTimestamp);

                // Fills the read-count format string with the count, so a count of 3 is passed as
                // the single format argument.
                messageReadCountReadWithCountMessageReadCount = String.format(this.messageTime.getResources().getString(R.string.chat_item_status_read_with_count), messageReadCount);
                if (messageCustomData != null) {
                    // read message.customData.url
                    messageCustomDataUrl = messageCustomData.getUrl();
                }
            // read message.status == 0
            boolean boolean0 = messageStatus == 0;
            // read message.status == 1
            boolean boolean1 = messageStatus == 1;
                if((dirtyFlags & 0x5L) != 0) {
                    if(boolean0) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if((dirtyFlags & 0x5L) != 0) {
                    if(boolean1) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x80L;
                    }
                }
                // Status 0 hides the status label and the view in slot 2. Any other status shows
                // them.
                boolean2 = boolean0 ? View.GONE : View.VISIBLE;
                // Status 1 picks the uploading icon and the "sending" text. Every other value
                // picks the failed icon and text, so status 2 shows the failed label, while status
                // 0 picks it too but hides it.
                userNameAppCompatResourcesAIconsUploadingIconsFailed = boolean1 ? AppCompatResources.getDrawable(this.userName.getContext(), R.drawable.icons_uploading) : AppCompatResources.getDrawable(this.userName.getContext(), R.drawable.icons_failed);
                userNameAndroidStringChatItemStatusSendingUploadChatItemStatusFailedUpload2 = boolean1 ? this.userName.getResources().getString(R.string.chat_item_status_sending_upload) : this.userName.getResources().getString(R.string.chat_item_status_failed_upload);
            // The progress bar is visible only while status is 1.
            boolean4 = boolean1 ? View.VISIBLE : View.GONE;
        }

        // The click listener never changes, so it is attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.photoImage.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // The photo is loaded from the custom data URL, with the default paper drawable as
            // placeholder and the chat photo size constants as dimensions.
            CustomBindingAdapter.setPictureWithDimen(this.photoImage, messageCustomDataUrl, AppCompatResources.getDrawable(this.photoImage.getContext(), R.drawable.img_defaultpaper), Configs.PICTURE_CHAT_PHOTO_MESSAGE_HEIGHT, Configs.PICTURE_CHAT_PHOTO_MESSAGE_WIDTH);
            this.sectionBind.setSectionTime(messageSectionDateSectionTimeDate);
            this.sectionBind.setShowSection(messageShowSection);
            this.mboundView2.setVisibility(boolean2);
            this.mboundView4.setVisibility(boolean4);
            // The read-count text goes into messageTime, and the formatted message time goes into
            // statusText.
            TextViewBindingAdapter.setText(this.messageTime, messageReadCountReadWithCountMessageReadCount);
            TextViewBindingAdapter.setDrawableStart(this.userName, userNameAppCompatResourcesAIconsUploadingIconsFailed);
            TextViewBindingAdapter.setText(this.userName, userNameAndroidStringChatItemStatusSendingUploadChatItemStatusFailedUpload2);
            this.userName.setVisibility(boolean2);
            TextViewBindingAdapter.setText(this.statusText, messageSectionDateSectionTimeMessageTimeDate);
        }
        // Runs after the section variables are set above, so the header applies them in this same
        // pass.
        ViewDataBinding.executeBindingsOn(sectionBind);
    }

    @Override
    public final void onViewClick(int callbackId, View view) {
        // Fields are copied to locals once. callbackId is not checked because this item has only
        // one callback.
        Message message = this.message;
        ChatRoomViewModel viewModel = this.viewModel;

        if (message != null) {
            // read message.customData
            CustomData messageCustomData = message.getCustomData();
            // only photos that have not expired can be opened
            if (messageCustomData != null && !DateUtils.isExpiredDate(messageCustomData.getExpireTime()) && viewModel != null) {
                // Reached only when the message, its custom data and the view model are all
                // non-null and the expire time has not passed.
                viewModel.clickPhoto(messageCustomData);
            }
        }
    }
}
