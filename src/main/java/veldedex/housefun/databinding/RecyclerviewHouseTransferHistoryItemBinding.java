/*
 * Holds the views of one transfer-history list item together with the two values bound to it, a
 * SellDealHistory record and a DealHistoryViewModel. The constructor receives every view from its
 * caller and keeps each in a final field, while the two public variable fields start null and can
 * be assigned directly.
 */
package veldedex.housefun.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.android.yungching.data.api.sell.object.SellDealHistory;
import com.android.yungching.mvvm.viewModel.DealHistoryViewModel;

public abstract class RecyclerviewHouseTransferHistoryItemBinding extends ViewDataBinding {

    public final TextView areaView;
    public final TextView priceView;
    public final TextView addressView;
    public final TextView tagsView;
    public final TextView unitPriceView;
    public SellDealHistory dealHistory;
    public DealHistoryViewModel viewModel;

    /**
     * The views arrive already found; _localFieldCount goes to ViewDataBinding, which uses it to
     * size its tracking of observable fields.
     */
    public RecyclerviewHouseTransferHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView coverImage, RelativeLayout dealLayout, LinearLayout itemLayout, TextView priceView,
                                                          TextView unitPriceView, TextView dateView,
                                                          TextView areaView, TextView tagsView,
                                                          TextView addressView, TextView ageView,
                                                          TextView caseTypeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coverImage = coverImage;

        this.dealLayout = dealLayout;
        this.itemLayout = itemLayout;
        this.priceView = priceView;

        this.unitPriceView = unitPriceView;
        this.dateView = dateView;

        this.areaView = areaView;

        this.tagsView = tagsView;
        this.addressView = addressView;

        this.ageView = ageView;
        this.caseTypeView = caseTypeView;
    }

    public final TextView ageView;
    public final TextView dateView;
    public final ImageView coverImage;

    public final TextView caseTypeView;

    public final LinearLayout itemLayout;
    public final RelativeLayout dealLayout;
}
