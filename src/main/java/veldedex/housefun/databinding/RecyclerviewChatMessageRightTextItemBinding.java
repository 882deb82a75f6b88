/*
 * Base binding for a right-aligned text chat message. It holds the status icon, sending icon,
 * content, status and time views, which are assigned once in the constructor, plus the message and
 * view model variables that the implementation's setters fill.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.android.yungching.im.model.orm.Message;
import com.android.yungching.mvvm.viewModel.ChatRoomViewModel;

public abstract class RecyclerviewChatMessageRightTextItemBinding extends ViewDataBinding {
    public final ImageView statusIcon;
    public final ImageView sendingIcon;
    public final TextView contentText;
    public final TextView statusText;
    public final TextView timeText;
    /**
     * Set only through setMessage in the implementation, which also marks the item for rebinding.
     */
    public Message mMessage;
    public ChatRoomViewModel mViewModel;

    public RecyclerviewChatMessageRightTextItemBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView statusIcon, ImageView sendingIcon, TextView contentText,
        TextView statusText, TextView timeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.statusIcon = statusIcon;
        this.sendingIcon = sendingIcon;
        this.contentText = contentText;
        this.statusText = statusText;
        this.timeText = timeText;
    }
}
