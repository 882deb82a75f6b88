/*
 * Declares the views and bound variables of a message fragment layout: an action button, a
 * SmoothProgressBar and a text view, plus a view model, a loading flag and click and long-click
 * listeners. Each variable has an abstract setter for a subclass to implement, and the public
 * fields hold the values it stores.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.android.yungching.mvvm.listener.RecyclerViewLongClickListener;
import com.android.yungching.mvvm.viewModel.MyMessageViewModel;
import com.android.yungching.progressbar.SmoothProgressBar;

public abstract class FragmentNewMyMessageBinding extends ViewDataBinding {

    public final AppCompatButton actionButton;
    public final SmoothProgressBar progressBar;
    public final TextView messageText;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable slots; the view
     * references are kept as passed.
     */
    public FragmentNewMyMessageBinding(Object bindingComponent, View root, int localFieldCount, AppCompatButton actionButton, SmoothProgressBar progressBar, TextView messageText) {
        super(bindingComponent, root, localFieldCount);
        this.actionButton = actionButton;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    public abstract void setViewModel(MyMessageViewModel viewModel);

    public abstract void setClickListener(View.OnClickListener clickListener);

    public abstract void setLongClickListener(RecyclerViewLongClickListener longClickListener);

    /**
     * Takes a boxed Boolean, so null is a possible value distinct from false.
     */
    public abstract void setLoadingState(Boolean loadingState);

    public MyMessageViewModel viewModel;
    public Boolean loadingState;
    public View.OnClickListener clickListener;
    public RecyclerViewLongClickListener longClickListener;
}
