/*
 * Binds a chat-topic list row from a Topic: name, photo, address, last message, time, a
 * pin-and-rooms line and an unread-count badge. Each setter stores its variable, sets a dirty bit
 * under the object lock and requests a rebind. executeBindings then clears the bits, derives texts
 * and visibilities and writes them to the views. A row click sends the current Topic to the view
 * model, which is read only at click time. The address, the badge and the pin-and-rooms line are
 * hidden when their data is empty or zero.
 */
package veldedex.housefun.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.android.yungching.mvvm.CustomBindingAdapter;
import com.android.yungching.mvvm.viewModel.AndroidBaseViewModel;

import veldedex.housefun.R;

public class RecyclerviewMyMessageItemBindingImpl extends RecyclerviewMyMessageItemBinding implements veldedex.housefun.generated.callback.OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id-only views, mapBindings finds all 8 views by tag and fills slots 0 to 7,
        // which the constructor reads.
        sViewsWithIds = null;
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Created once with source id 1; onViewClick does not read the id.
     */
    public final android.view.View.OnClickListener clickCallback;

    public RecyclerviewMyMessageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public RecyclerviewMyMessageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.textUnreadCount.setTag(null);
        this.imageViewPhoto.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textAddress.setTag(null);
        this.textContent.setTag(null);
        this.textPinAndRooms.setTag(null);
        this.textTime.setTag(null);
        this.textTopicName.setTag(null);
        setRootTag(root);
        // listeners
        clickCallback = new veldedex.housefun.generated.callback.OnClickListener(this, 1);
        // Called after every view and clickCallback is assigned, because the rebind it requests
        // attaches clickCallback.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with 0x4, which passes both the 0x5 test
                // for Topic values and the 0x4 test for the click listener.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setTopic((com.android.yungching.im.model.gson.Topic) variable);
        }
        else if (8 == variableId) {
            setViewModel((com.android.yungching.mvvm.viewModel.MyMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x1 so that the next executeBindings recomputes every Topic-derived value; null
     * binds the empty defaults.
     */
    public void setTopic(com.android.yungching.im.model.gson.Topic Topic) {
        this.mTopic = Topic;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is not tested in executeBindings, so a new view model refreshes no view and only
     * changes where later clicks go.
     */
    public void setViewModel(com.android.yungching.mvvm.viewModel.MyMessageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onViewClick(int sourceId , android.view.View view) {
        com.android.yungching.im.model.gson.Topic topic = mTopic;
        AndroidBaseViewModel viewModel = mViewModel;
        boolean hasViewModel = false;

        hasViewModel = (viewModel) != (null);
        if (hasViewModel) {
            viewModel.setClickedEvent(112, topic);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags in one locked step keeps any bits set by a concurrent
        // setter for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String topicRooms = null;
        java.lang.String topicPin = null;
        java.lang.String topicContent = null;
        java.lang.String topicPhotoUrl = null;
        java.lang.String unreadCountText = null;
        long topicTimeStamp = 0;
        java.lang.String topicTopicName = null;
        boolean topicAddressEmpty = false;
        java.lang.String pinAndRoomsText = null;
        boolean topicUnreadCountZero = false;
        int unreadCountVisibility = 0;
        boolean topicPinEmpty = false;
        boolean pinAndRoomsEmpty = false;
        int pinAndRoomsVisibility = 0;
        int addressVisibility = 0;
        java.lang.String topicAddress = null;
        int topicUnreadCount = 0;
        int cappedUnreadCount = 0;
        com.android.yungching.im.model.gson.Topic topic = mTopic;

        if ((dirtyFlags & 0x5L) != 0) {



                // With a null Topic the strings stay null and the counts 0. The address, badge and
                // pin-and-rooms line are all hidden, and the badge text becomes "0".
                if (topic != null) {
                    topicTopicName = topic.getTopicName();
                    topicRooms = topic.getRooms();
                    topicPhotoUrl = topic.getPhotoUrl();
                    topicAddress = topic.getAddress();
                    topicUnreadCount = topic.getUnreadCount();
                    topicPin = topic.getPin();
                    topicContent = topic.getContent();
                    topicTimeStamp = topic.getTimeStamp();
                }


                topicAddressEmpty = TextUtils.isEmpty(topicAddress);
                topicUnreadCountZero = (topicUnreadCount) == (0);
                // Caps only the badge text, not its visibility: 1500 unread shows "999". A
                // negative count passes through min unchanged and stays visible, because only
                // exactly 0 hides the badge.
                cappedUnreadCount = java.lang.Math.min(topicUnreadCount, 999);
                // The line text is built from pin and rooms on every pass, even when the line ends
                // up hidden.
                pinAndRoomsText = textPinAndRooms.getResources().getString(R.string.chat_item_pin_and_layout, topicPin, topicRooms);
                topicPinEmpty = TextUtils.isEmpty(topicPin);
            if((dirtyFlags & 0x5L) != 0) {
                if(topicAddressEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(topicUnreadCountZero) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(topicPinEmpty) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                addressVisibility = ((topicAddressEmpty) ? (View.GONE) : (View.VISIBLE));
                unreadCountVisibility = ((topicUnreadCountZero) ? (View.GONE) : (View.VISIBLE));
                unreadCountText = java.lang.String.valueOf(cappedUnreadCount);
        }
        // rooms are only checked when the pin is empty
        if ((dirtyFlags & 0x100L) != 0) {
            // Bit 0x100 is set by the pin check earlier in this same pass. For example, an empty
            // pin with rooms "3" leaves the line visible, while an empty pin with empty rooms
            // hides it.
            pinAndRoomsEmpty = TextUtils.isEmpty(topicRooms);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // A non-empty pin keeps the line visible, whatever the rooms hold.
            if (!topicPinEmpty) {
                pinAndRoomsEmpty = false;
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(pinAndRoomsEmpty) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
            pinAndRoomsVisibility = ((pinAndRoomsEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textUnreadCount, unreadCountText);
            this.textUnreadCount.setVisibility(unreadCountVisibility);
            // Passes the photo URL, which may be null, to the custom adapter along with a
            // placeholder drawable and the same Configs dimension twice.
            CustomBindingAdapter.setPictureWithDimen(this.imageViewPhoto, topicPhotoUrl, androidx.appcompat.content.res.AppCompatResources.getDrawable(imageViewPhoto.getContext(), R.drawable.controls_tables_row_compact_items_left_accessories_business_default_pic), com.android.yungching.data.Configs.PICTURE_DIMENSION_82_DP, com.android.yungching.data.Configs.PICTURE_DIMENSION_82_DP);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textAddress, topicAddress);
            this.textAddress.setVisibility(addressVisibility);
            // Content and time go through the custom adapters rather than through plain setText.
            CustomBindingAdapter.setEmojiText(this.textContent, topicContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textPinAndRooms, pinAndRoomsText);
            this.textPinAndRooms.setVisibility(pinAndRoomsVisibility);
            CustomBindingAdapter.setDateTime(this.textTime, topicTimeStamp);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textTopicName, topicTopicName);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full rebind, after the text bindings, because clickCallback never
            // changes.
            this.rootLayout.setOnClickListener(clickCallback);
        }
    }
    // dirty flags: 0x1 topic, 0x2 viewModel, 0x4 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;

}
