/*
 * Holds the loading row's one text view and passes the binding component, root and local field
 * count on to ViewDataBinding.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class RecyclerviewLoadingWithDataBidingBinding extends ViewDataBinding {
    public final TextView textLoading;

    public RecyclerviewLoadingWithDataBidingBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView textLoading) {
        super(_bindingComponent, _root, _localFieldCount);
        this.textLoading = textLoading;
    }
}
