/*
 * Declares binding fields for a chat message row with an icon ImageView and title, time and status
 * TextViews, plus Message and ChatRoomViewModel variables for a subclass to bind. The constructor
 * passes the component, root and local field count to ViewDataBinding and stores the four views in
 * the order given.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.android.yungching.im.model.orm.Message;
import com.android.yungching.mvvm.viewModel.ChatRoomViewModel;

public abstract class RecyclerviewChatMessageLeftCustomCallItemBinding extends ViewDataBinding {
  public final ImageView iconView;

  public final TextView titleView;

  public final TextView timeView;

  public final TextView statusView;

  public Message mMessage;

  public ChatRoomViewModel mViewModel;

  public RecyclerviewChatMessageLeftCustomCallItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconView, TextView titleView, TextView timeView,
      TextView statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
    this.timeView = timeView;
    this.statusView = statusView;
  }
}
