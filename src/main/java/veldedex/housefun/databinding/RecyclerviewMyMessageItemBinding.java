/*
 * Declares the seven views of a chat-topic list row and the two variables, a Topic and a
 * MyMessageViewModel, that the implementation binds into them.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.android.yungching.im.model.gson.Topic;
import com.android.yungching.mvvm.viewModel.MyMessageViewModel;

public abstract class RecyclerviewMyMessageItemBinding extends ViewDataBinding {
    /**
     * Written by setTopic and setViewModel in the implementation and read there during binding and
     * on click; either may be null.
     */
    public Topic mTopic;
    public MyMessageViewModel mViewModel;
    public final TextView textUnreadCount;
    public final ImageView imageViewPhoto;
    public final TextView textAddress;
    public final TextView textContent;
    public final TextView textPinAndRooms;
    public final TextView textTime;
    public final TextView textTopicName;

    /**
     * Stores the views in parameter order, so callers must pass them in the order of the field
     * list; two TextViews swapped by mistake would still compile.
     */
    public RecyclerviewMyMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView textUnreadCount, ImageView imageViewPhoto, TextView textAddress, TextView textContent,
        TextView textPinAndRooms, TextView textTime, TextView textTopicName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textUnreadCount = textUnreadCount;
        this.imageViewPhoto = imageViewPhoto;
        this.textAddress = textAddress;
        this.textContent = textContent;
        this.textPinAndRooms = textPinAndRooms;
        this.textTime = textTime;
        this.textTopicName = textTopicName;
    }
}
