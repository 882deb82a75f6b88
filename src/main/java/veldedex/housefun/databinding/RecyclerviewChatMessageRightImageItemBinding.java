/*
 * Abstract binding for a right-aligned photo chat row. It keeps the card, photo, time, user-name
 * and status-text views given to its constructor, together with the message and view model to be
 * bound.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.android.yungching.im.model.orm.Message;
import com.android.yungching.mvvm.viewModel.ChatRoomViewModel;

public abstract class RecyclerviewChatMessageRightImageItemBinding extends ViewDataBinding {

    public final CardView cardView;

    public final ImageView photoImage;

    public final TextView messageTime;

    public final TextView userName;

    public final TextView statusText;
    /**
     * These are mutable, unlike the final view references, so a row can be rebound to a new
     * message.
     */
    public Message message;
    public ChatRoomViewModel viewModel;

    public RecyclerviewChatMessageRightImageItemBinding(Object obj, View view, int i, CardView cardView, ImageView photoImage, TextView messageTime, TextView userName, TextView statusText) {
        super(obj, view, i);
        this.cardView = cardView;
        this.photoImage = photoImage;
        this.messageTime = messageTime;
        this.userName = userName;
        this.statusText = statusText;
    }
}
