/*
 * Holds final references to the views of a filter sheet (radio groups and buttons, labels,
 * dividers, a close image, a scroll view and a card) together with a mutable view-model field. A
 * subclass constructor hands in all the views, and the subclass also implements setViewModel.
 */
package veldedex.housefun.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.android.yungching.mvvm.viewModel.HouseDealViewModel;

public abstract class ViewDealFilterBottomSheetBinding extends ViewDataBinding {
    
    // views
    public final androidx.cardview.widget.CardView cardView;
    public final android.view.View dividerDealPeriod;
    public final android.view.View dividerView;
    public final android.widget.RadioButton existHouseTypeRadio;
    public final android.widget.RadioButton familiarCaseTypeRadio;
    /**
     * The three groups are the two-way bound controls: the implementation checks a button from a
     * view-model LiveData value and writes the user's choice back.
     */
    public final android.widget.RadioGroup caseTypeGroup;
    public final android.widget.RadioGroup dealPeriodGroup;
    public final android.widget.RadioGroup houseTypeGroup;
    /**
     * brandTypeLabel, dividerView and dealPeriodGroup are shown only while the view model's brand
     * type value equals 1; otherwise they are GONE.
     */
    public final android.widget.TextView brandTypeLabel;
    public final android.widget.TextView caseTypeLabel;
    /**
     * In the implementation, a click on cancelLayout leads to the view model's
     * cancelFilterCondition, and a click on cardView leads to confirmFilter.
     */
    public final android.widget.RelativeLayout cancelLayout;
    public final android.widget.ImageView closeButton;
    public final android.widget.TextView houseTypeLabel;
    public final android.widget.RadioButton otherTypeRadio;
    public final android.widget.RadioButton period1Radio;
    public final android.widget.RadioButton period3Radio;
    public final android.widget.RadioButton period5Radio;
    public final android.widget.RadioButton preSoldHouseTypeRadio;
    public final android.widget.ScrollView scrollView;
    public final android.view.View poiHeader;
    public final android.widget.RadioButton unlimitedHouseTypeRadio;
    // variables
    public HouseDealViewModel mViewModel;

    /**
     * Parameters arrive in a different order from the field declarations and each one is assigned
     * by name, so adding a view means updating this list and the subclass's super call in the same
     * order.
     */
    public ViewDealFilterBottomSheetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.cardview.widget.CardView cardView
        , android.view.View dividerView
        , android.view.View dividerDealPeriod
        , android.widget.RadioGroup caseTypeGroup
        , android.widget.RadioGroup dealPeriodGroup
        , android.widget.RadioGroup houseTypeGroup
        , android.widget.ImageView closeButton
        , android.widget.RelativeLayout cancelLayout
        , android.widget.ScrollView scrollView
        , android.widget.RadioButton familiarCaseTypeRadio
        , android.widget.RadioButton existHouseTypeRadio
        , android.widget.RadioButton preSoldHouseTypeRadio
        , android.widget.RadioButton unlimitedHouseTypeRadio
        , android.widget.RadioButton otherTypeRadio
        , android.widget.RadioButton period1Radio
        , android.widget.RadioButton period3Radio
        , android.widget.RadioButton period5Radio
        , android.widget.TextView caseTypeLabel
        , android.widget.TextView brandTypeLabel
        , android.widget.TextView houseTypeLabel
        , android.view.View poiHeader
    ) {
        // _localFieldCount sizes the base class's table of observed fields; the implementation
        // passes 4, one for each LiveData it watches.
        super(_bindingComponent, _root, _localFieldCount);
        this.cardView = cardView;
        this.dividerDealPeriod = dividerDealPeriod;
        this.dividerView = dividerView;
        this.caseTypeGroup = caseTypeGroup;
        this.dealPeriodGroup = dealPeriodGroup;
        this.houseTypeGroup = houseTypeGroup;
        this.closeButton = closeButton;
        this.cancelLayout = cancelLayout;
        this.scrollView = scrollView;
        this.familiarCaseTypeRadio = familiarCaseTypeRadio;
        this.existHouseTypeRadio = existHouseTypeRadio;
        this.preSoldHouseTypeRadio = preSoldHouseTypeRadio;
        this.unlimitedHouseTypeRadio = unlimitedHouseTypeRadio;
        this.otherTypeRadio = otherTypeRadio;
        this.period1Radio = period1Radio;
        this.period3Radio = period3Radio;
        this.period5Radio = period5Radio;
        this.brandTypeLabel = brandTypeLabel;
        this.caseTypeLabel = caseTypeLabel;
        this.houseTypeLabel = houseTypeLabel;
        this.poiHeader = poiHeader;
    }

    /**
     * Implementations store the view model and schedule a rebind so that every LiveData-backed
     * view is refreshed from it.
     */
    public abstract void setViewModel(HouseDealViewModel viewModel);

}
