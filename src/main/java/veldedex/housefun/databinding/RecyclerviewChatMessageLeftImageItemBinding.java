/*
 * Abstract binding for a left-aligned photo chat row. It holds the card, photo, avatar, time and
 * user-name views passed in by its subclass, plus the message and view model that the subclass
 * reads when binding and on clicks.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.android.yungching.im.model.orm.Message;
import com.android.yungching.mvvm.viewModel.ChatRoomViewModel;

public abstract class RecyclerviewChatMessageLeftImageItemBinding extends ViewDataBinding {

    public final CardView cardView;

    public final ImageView photoImage;

    public final ImageView avatarImage;

    public final TextView messageTime;

    public final TextView userName;
    /**
     * These are mutable, unlike the view fields, and are assigned through the subclass setters.
     */
    public Message message;
    public ChatRoomViewModel viewModel;

    public RecyclerviewChatMessageLeftImageItemBinding(Object obj, View view, int i, CardView cardView, ImageView photoImage, ImageView avatarImage, TextView messageTime, TextView userName) {
        super(obj, view, i);
        this.cardView = cardView;
        this.photoImage = photoImage;
        this.avatarImage = avatarImage;
        this.messageTime = messageTime;
        this.userName = userName;
    }
}
