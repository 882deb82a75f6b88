/*
 * Holds the view and variable fields of a system-message chat row, which a subclass fills from
 * inflated views and binds from a Message.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.android.yungching.im.model.orm.Message;
import com.android.yungching.mvvm.viewModel.ChatRoomViewModel;

public abstract class RecyclerviewChatMessageSystemMessageItemBinding extends ViewDataBinding {
  public final TextView messageView;

  public Message message;

  public ChatRoomViewModel viewModel;

  /**
   * The single TextView arrives from the subclass constructor after view mapping.
   */
  public RecyclerviewChatMessageSystemMessageItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView messageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.messageView = messageView;
  }
}
