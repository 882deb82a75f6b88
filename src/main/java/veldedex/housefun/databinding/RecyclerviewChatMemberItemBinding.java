/*
 * Declares the binding for a chat member row: an avatar ImageView plus Friend and
 * ChatRoomViewModel variables that a subclass sets and binds. The constructor passes the local
 * field count to ViewDataBinding and stores the view.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.android.yungching.im.model.gson.Friend;
import com.android.yungching.mvvm.viewModel.ChatRoomViewModel;

public abstract class RecyclerviewChatMemberItemBinding extends ViewDataBinding {
  public final ImageView avatarView;

  public Friend mFriend;

  public ChatRoomViewModel mViewModel;

  public RecyclerviewChatMemberItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView avatarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarView = avatarView;
  }
}
