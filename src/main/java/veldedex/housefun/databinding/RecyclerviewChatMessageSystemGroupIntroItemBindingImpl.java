/*
 * Binds a system introduction message to a card, with a cover picture, a title built from the case
 * name and number, a description built from pin, floor and rooms, an address, a warning line and a
 * date-section header that is always shown. setMessage and setViewModel set dirty bits 0x1 and 0x2
 * and request a rebind. executeBindings refreshes the message-derived views on bit 0x1 or the
 * full-rebind bit 0x4, and sets the constant header flag and the click listener only on 0x4. A tap
 * on the card goes through mCallback6 to onViewClick, which passes event code 113 and the message
 * to the view model.
 */
package veldedex.housefun.databinding;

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
import com.android.yungching.mvvm.viewModel.AndroidBaseViewModel;
import com.android.yungching.mvvm.viewModel.ChatRoomViewModel;
import com.android.yungching.utils.DateUtils;

import veldedex.housefun.R;
import veldedex.housefun.generated.callback.OnClickListener;

public class RecyclerviewChatMessageSystemGroupIntroItemBindingImpl extends RecyclerviewChatMessageSystemGroupIntroItemBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // The layout has 8 slots, and the included section fills slot 7 inside the root view.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, new String[]{"recyclerview_chat_message_section"}, new int[]{7}, new int[]{R.layout.recyclerview_chat_message_section});
        sViewsWithIds = null;
    }

    /**
     * The constructor's invalidateAll replaces this initial value with 0x4.
     */
    public long mDirtyFlags = -1L;

    // views
    public final RecyclerviewChatMessageSectionBinding sectionBind;
    public final LinearLayout mboundView0;
    public final CardView mboundView1;
    public final TextView mboundView6;

    public final View.OnClickListener mCallback6;

    public RecyclerviewChatMessageSystemGroupIntroItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public RecyclerviewChatMessageSystemGroupIntroItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the picture, 4 the address, 5 the description and 3 the title. Slot 1 is the
        // clickable card and slot 6 the warning text.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        this.pictureView.setTag(null);
        this.sectionBind = (RecyclerviewChatMessageSectionBinding) bindings[7];
        setContainedBinding(this.sectionBind);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView6 = (TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.addressText.setTag(null);
        this.descriptionText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // Uses callback id 1 and forwards to onViewClick. It is attached to the card in slot 1.
        mCallback6 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
            case 4 :
                setMessage((Message) variable);
                return true;
            // 4 is the message and 8 the view model. Other ids return false.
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
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Neither the 0x5 nor the 0x4 block matches 0x2 alone, so a new view model rebinds no
            // views. It is read only when the card is tapped.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String messageCustomDataCaseNameCustomDataCaseNo = null;
        String messageSectionDateSectionTimeDate = null;
        String messageCustomDataRooms = null;
        String messageCustomDataAddress = null;
        String messageCustomDataWarning = null;
        CustomData messageCustomData = null;
        String messageCustomDataPin = null;
        String messageCustomDataCaseFloor = null;
        Message message = mMessage;
        String messageCustomDataPhotoURL = null;
        String messageCustomDataRoomsMessageCustomDataPinMessageCustomDataCaseFloor = null;
        String messageCustomDataCaseName = null;
        String messageCustomDataCaseNo = null;
        long messageTimestamp = 0;
        // Entered on a changed message (0x1) or a full rebind (0x4).
        if ((dirtyFlags & 0x5L) != 0) {

                if (message != null) {
                    // read message.timestamp
                    messageTimestamp = message.getTimestamp();
                    // read message.customData
                    messageCustomData = message.getCustomData();
                }
                // Only the section time is derived from the timestamp, because this layout shows
                // no per-message time.
                messageSectionDateSectionTimeDate = DateUtils.getSectionTime(getRoot().getContext(), messageTimestamp);

                    // Without custom data, all eight text and URL values stay null and are passed
                    // as null below.
                    if (messageCustomData != null) {
                        // read message.customData.warning
                        messageCustomDataWarning = messageCustomData.getWarning();
                        // read message.customData.rooms
                        messageCustomDataRooms = messageCustomData.getRooms();
                        // read message.customData.photoURL
                        messageCustomDataPhotoURL = messageCustomData.getPhotoURL();
                        // read message.customData.pin
                        messageCustomDataPin = messageCustomData.getPin();
                        // read message.customData.caseNo
                        messageCustomDataCaseNo = messageCustomData.getCaseNo();
                        // read message.customData.caseName
                        messageCustomDataCaseName = messageCustomData.getCaseName();
                        // read message.customData.address
                        messageCustomDataAddress = messageCustomData.getAddress();
                        // read message.customData.caseFloor
                        messageCustomDataCaseFloor = messageCustomData.getCaseFloor();
                    }
                // The title resource is formatted with two arguments in the order case name, then
                // case number.
                messageCustomDataCaseNameCustomDataCaseNo = this.titleText.getResources().getString(R.string.chat_item_system_intro_title, messageCustomDataCaseName, messageCustomDataCaseNo);
                // The description arguments are passed in the order pin, case floor, rooms.
                messageCustomDataRoomsMessageCustomDataPinMessageCustomDataCaseFloor = this.descriptionText.getResources().getString(R.string.chat_item_system_intro_description, messageCustomDataPin, messageCustomDataCaseFloor, messageCustomDataRooms);
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // The cover is loaded with the default_image_tr placeholder, using the chat cover
            // width and height constants.
            CustomBindingAdapter.setPictureWithDimen(this.pictureView, messageCustomDataPhotoURL, AppCompatResources.getDrawable(this.pictureView.getContext(), R.drawable.default_image_tr), Configs.PICTURE_CHAT_COVER_WIDTH, Configs.PICTURE_CHAT_COVER_HEIGHT);
            this.sectionBind.setSectionTime(messageSectionDateSectionTimeDate);
            TextViewBindingAdapter.setText(this.mboundView6, messageCustomDataWarning);
            TextViewBindingAdapter.setText(this.addressText, messageCustomDataAddress);
            TextViewBindingAdapter.setText(this.descriptionText, messageCustomDataRoomsMessageCustomDataPinMessageCustomDataCaseFloor);
            TextViewBindingAdapter.setText(this.titleText, messageCustomDataCaseNameCustomDataCaseNo);
        }
        // The header is always shown and the listener never changes, so both are set only on a
        // full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.sectionBind.setShowSection(true);
            this.mboundView1.setOnClickListener(mCallback6);
        }
        // Runs after the section time and flag are set, so the header updates in this same pass.
        ViewDataBinding.executeBindingsOn(sectionBind);
    }

    @Override
    public final void onViewClick(int callbackId, View view) {
        Message message = mMessage;
        AndroidBaseViewModel viewModel = mViewModel;

        if (viewModel != null) {
            // The message may be null here and is passed unchanged. Only a null view model skips
            // the event.
            viewModel.setClickedEvent(113, message);
        }
    }
}
