/*
 * Abstract binding for a left-aligned text chat row. It holds the avatar, content, time and
 * user-name views given by its subclass, plus the message and view model that the subclass binds.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.android.yungching.im.model.orm.Message;
import com.android.yungching.mvvm.viewModel.ChatRoomViewModel;

public abstract class RecyclerviewChatMessageLeftTextItemBinding extends ViewDataBinding {

    public final ImageView avatarImage;

    public final TextView contentText;

    public final TextView messageTime;

    public final TextView userName;
    /**
     * Unlike the final view references, these are reassigned on each setter call.
     */
    public Message message;
    public ChatRoomViewModel viewModel;

    public RecyclerviewChatMessageLeftTextItemBinding(Object obj, View view, int i, ImageView avatarImage, TextView contentText, TextView messageTime, TextView userName) {
        super(obj, view, i);
        this.avatarImage = avatarImage;
        this.contentText = contentText;
        this.messageTime = messageTime;
        this.userName = userName;
    }
}
