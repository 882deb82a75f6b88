/*
 * Holds typed references to the deal history screen's count label, toolbar and toolbar title, plus
 * the view model the layout reads. The setter is abstract; the Impl subclass stores the model and
 * schedules a rebind.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.android.yungching.mvvm.viewModel.DealHistoryViewModel;

public abstract class ActivityDealHistoryBinding extends ViewDataBinding {

    public final TextView txtTotalCount;
    public final Toolbar toolbar;
    public final TextView txtToolbarTitle;

    /**
     * This may stay null, in which case the bindings show no list and a count of 0.
     */
    public DealHistoryViewModel mViewModel;

    public ActivityDealHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView txtTotalCount, Toolbar toolbar, TextView txtToolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.txtTotalCount = txtTotalCount;
        this.toolbar = toolbar;
        this.txtToolbarTitle = txtToolbarTitle;
    }

    public abstract void setViewModel(DealHistoryViewModel viewModel);
}
