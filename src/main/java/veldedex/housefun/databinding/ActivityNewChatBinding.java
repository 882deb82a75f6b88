/*
 * Declares the view fields and the view-model slot of a chat-room screen binding. A concrete
 * subclass fills them through the constructor and implements setViewModel.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.yungching.mvvm.viewModel.ChatRoomViewModel;

public abstract class ActivityNewChatBinding extends ViewDataBinding {
    public final LottieAnimationView loadingView;
    public final AppCompatButton submitButton;
    public final ImageView backButton;
    public final ImageView filterButton;
    public final ImageView mapButton;
    public final AppCompatEditText messageInput;
    public final LinearLayout modeToggleButton;
    public final CoordinatorLayout rootLayout;
    public final RecyclerView messageList;
    public final TextView emptyLabel;
    public final Toolbar toolbar;
    /**
     * Holds the current ChatRoomViewModel. Unlike the view fields it is not final, so it can be
     * replaced after construction.
     */
    public ChatRoomViewModel viewModel;

    /**
     * Passes the binding component, the root and the count of observable slots to ViewDataBinding,
     * then stores each view it was given. Nothing here looks views up or checks them for null.
     */
    public ActivityNewChatBinding(Object bindingComponent, View root, int localFieldCount, LottieAnimationView loadingView, AppCompatButton submitButton, ImageView backButton, ImageView filterButton, ImageView mapButton, AppCompatEditText messageInput, LinearLayout modeToggleButton, CoordinatorLayout rootLayout, RecyclerView messageList, TextView emptyLabel, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.loadingView = loadingView;
        this.submitButton = submitButton;
        this.backButton = backButton;
        this.filterButton = filterButton;
        this.mapButton = mapButton;
        this.messageInput = messageInput;
        this.modeToggleButton = modeToggleButton;
        this.rootLayout = rootLayout;
        this.messageList = messageList;
        this.emptyLabel = emptyLabel;
        this.toolbar = toolbar;
    }

    /**
     * Each concrete binding decides how a new view model is stored and applied to the views.
     */
    public abstract void setViewModel(ChatRoomViewModel viewModel);
}
