/*
 * Base binding for the system helper chat item. It holds the picture, title, description and time
 * views, which are assigned once in the constructor, and exposes message and view model fields for
 * the item's variables.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.android.yungching.im.model.orm.Message;
import com.android.yungching.mvvm.viewModel.ChatRoomViewModel;

public abstract class RecyclerviewChatMessageSystemHelperItemBinding extends ViewDataBinding {
    public final ImageView pictureView;
    public final TextView titleText;
    public final TextView descriptionText;
    public final TextView timeText;
    /**
     * Holds the bound chat message, and mViewModel holds the chat room view model. Both are plain
     * public fields with no change tracking in this class.
     */
    public Message mMessage;
    public ChatRoomViewModel mViewModel;

    public RecyclerviewChatMessageSystemHelperItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView pictureView, TextView titleText, TextView descriptionText,
        TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pictureView = pictureView;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.timeText = timeText;
    }
}
