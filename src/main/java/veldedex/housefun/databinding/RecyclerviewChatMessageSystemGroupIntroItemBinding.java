/*
 * Base binding for the system group-introduction item. It holds the picture, address, description
 * and title views, which are assigned once in the constructor, plus the message and view model
 * that the implementation's setters fill.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.android.yungching.im.model.orm.Message;
import com.android.yungching.mvvm.viewModel.ChatRoomViewModel;

public abstract class RecyclerviewChatMessageSystemGroupIntroItemBinding extends ViewDataBinding {
    public final ImageView pictureView;
    public final TextView addressText;
    public final TextView descriptionText;
    public final TextView titleText;
    /**
     * Read by the implementation's executeBindings and passed along on a card click.
     */
    public Message mMessage;
    public ChatRoomViewModel mViewModel;

    public RecyclerviewChatMessageSystemGroupIntroItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView pictureView, TextView addressText,
        TextView descriptionText, TextView titleText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.pictureView = pictureView;
        this.addressText = addressText;
        this.descriptionText = descriptionText;
        this.titleText = titleText;
    }
}
