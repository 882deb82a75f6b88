/*
 * Declares the views and view model variable of a house-deal bottom sheet layout, which
 * ContentHouseDealBottomSheetBindingImpl fills in and binds.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.mvvm.viewModel.HouseDealViewModel;

public abstract class ContentHouseDealBottomSheetBinding extends ViewDataBinding {

    public final ConstraintLayout bottomSheetLayout;
    public final RecyclerView clustersRecycler;
    public final TextView totalCountLabel;
    public final View viewPoiHeader;

    /**
     * localFieldCount goes to ViewDataBinding as the number of observable slots the subclass
     * registers; the view references are stored exactly as they are passed in.
     */
    public ContentHouseDealBottomSheetBinding(Object bindingComponent, View root, int localFieldCount, ConstraintLayout bottomSheetLayout, RecyclerView clustersRecycler, TextView totalCountLabel, View viewPoiHeader) {
        super(bindingComponent, root, localFieldCount);
        this.bottomSheetLayout = bottomSheetLayout;
        this.clustersRecycler = clustersRecycler;
        this.totalCountLabel = totalCountLabel;
        this.viewPoiHeader = viewPoiHeader;
    }

    /**
     * The implementation stores the model in viewModel, marks it dirty and schedules a rebind.
     */
    public abstract void setViewModel(HouseDealViewModel viewModel);

    public HouseDealViewModel viewModel;
}
