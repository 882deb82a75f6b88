/*
 * Binds one transfer-history list row to a SellDealHistory and forwards row clicks to a
 * DealHistoryViewModel. Each setter stores its variable, sets a dirty bit under the object lock
 * and requests a rebind. executeBindings later takes and clears those bits, derives texts and
 * visibilities from the deal record and writes them to the views. The deal record is read only
 * during binding, and the view model only when the row is clicked, so changing the view model
 * alone refreshes no view. The click listener is created once in the constructor and attached only
 * on a full rebind.
 */
package veldedex.housefun.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.android.yungching.mvvm.viewModel.AndroidBaseViewModel;

import veldedex.housefun.R;

/**
 * Implements the generated callback's Listener so that the click listener built in the constructor
 * can reach onViewClick.
 */
public class RecyclerviewHouseTransferHistoryItemBindingImpl extends RecyclerviewHouseTransferHistoryItemBinding implements veldedex.housefun.generated.callback.OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the views located by id slots 10 to 16 of the array that mapBindings fills; the
        // constructor reads slots 0 to 16 by index, so these numbers must match the casts there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageView_divider_dot, 10);
        sViewsWithIds.put(R.id.layout_price, 11);
        sViewsWithIds.put(R.id.textView_deal_price_label, 12);
        sViewsWithIds.put(R.id.textView_unit_price_label, 13);
        sViewsWithIds.put(R.id.textView_price_rate_label, 14);
        sViewsWithIds.put(R.id.textView_case_type, 15);
        sViewsWithIds.put(R.id.textView_label_back_then_age, 16);
    }
    // views
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    public final android.widget.ImageView imageViewPrimary;
    public final android.widget.ImageView imageViewSecondary;
    public final android.widget.TextView textViewNote;
    public final android.widget.TextView textViewDealInfo;
    public final android.widget.TextView textViewBuildAge;
    /**
     * Built once with source id 1 and reused across rebinds; onViewClick does not read that id.
     */
    public final android.view.View.OnClickListener mCallback0;

    public RecyclerviewHouseTransferHistoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for 17 slots, one for each index from 0 to 16 that the other
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public RecyclerviewHouseTransferHistoryItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the tag on each view this binding writes to once that view is in the bindings
        // array.
        this.dealLayout.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.imageViewPrimary = (android.widget.ImageView) bindings[2];
        this.imageViewPrimary.setTag(null);
        this.imageViewSecondary = (android.widget.ImageView) bindings[5];
        this.imageViewSecondary.setTag(null);
        this.textViewNote = (android.widget.TextView) bindings[7];
        this.textViewNote.setTag(null);
        this.textViewDealInfo = (android.widget.TextView) bindings[8];
        this.textViewDealInfo.setTag(null);
        this.textViewBuildAge = (android.widget.TextView) bindings[9];
        this.textViewBuildAge.setTag(null);
        this.unitPriceView.setTag(null);
        this.dateView.setTag(null);
        this.ageView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback0 = new veldedex.housefun.generated.callback.OnClickListener(this, 1);
        // Called last so that the rebind it requests finds every view and mCallback0 already
        // assigned; it also replaces the all-ones initial value of mDirtyFlags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone is enough, because executeBindings tests 0x5
                // for the deal values and 0x4 for the listener, so both parts run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock the setters use, so a bit set on another thread is
        // seen here.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (4 == variableId) {
            setDealHistory((com.android.yungching.data.api.sell.object.SellDealHistory) variable);
        }
        else if (8 == variableId) {
            setViewModel((com.android.yungching.mvvm.viewModel.DealHistoryViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x1 and notifies property 4 before asking for a rebind; null is accepted and binds
     * the defaults described in executeBindings.
     */
    public void setDealHistory(com.android.yungching.data.api.sell.object.SellDealHistory DealHistory) {
        this.dealHistory = DealHistory;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x2 is not tested in executeBindings, so a new view model refreshes no view and only
     * changes where later clicks go.
     */
    public void setViewModel(com.android.yungching.mvvm.viewModel.DealHistoryViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onViewClick(int sourceId , android.view.View view) {
        com.android.yungching.data.api.sell.object.SellDealHistory dealHistory = this.dealHistory;
        AndroidBaseViewModel viewModel = this.viewModel;
        boolean hasViewModel = false;

        hasViewModel = (viewModel) != (null);
        if (hasViewModel) {
            viewModel.setClickedEvent(107, dealHistory);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and zeroes them in one locked step, so a setter that runs during
        // binding sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        double dealHistoryBuildingAge = 0;
        java.lang.String dealHistoryPriceRateText = null;
        double dealHistoryTotalPrice = 0;
        double dealHistoryUnitPrice = 0;
        String dealInfoText = null;
        java.lang.String dealHistoryNote = null;
        int dealHistoryPreSaleHouse = 0;
        int dealHistoryCarCount = 0;
        int dealHistoryLandCount = 0;
        java.lang.String buildAgeText = null;
        java.lang.String dealHistoryCaseTWDate = null;
        int dealHistoryCaseCount = 0;
        java.lang.String buildingAgeValue = null;
        java.lang.String unitPriceText = null;
        java.lang.String totalPriceText = null;
        boolean noPreSaleHouse = false;
        int preSaleHouseVisibility = 0;
        boolean hasNote = false;
        int noteVisibility = 0;
        com.android.yungching.data.api.sell.object.SellDealHistory dealHistory = this.dealHistory;

        // Bit 0x1 or 0x4 means the deal record changed or everything was invalidated, so every
        // value derived from the record is recomputed.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null record the numbers stay 0 and the strings null, which hides both
                // icons and gives a building age of "0.0".
                if (dealHistory != null) {
                    dealHistoryBuildingAge = dealHistory.getBuildingAge();
                    dealHistoryPriceRateText = dealHistory.getPriceRateText();
                    dealHistoryTotalPrice = dealHistory.getTotalPrice();
                    dealHistoryUnitPrice = dealHistory.getUnitPrice();
                    dealHistoryNote = dealHistory.getNote();
                    dealHistoryPreSaleHouse = dealHistory.getPreSaleHouse();
                    dealHistoryCarCount = dealHistory.getCarCount();
                    dealHistoryLandCount = dealHistory.getLandCount();
                    dealHistoryCaseTWDate = dealHistory.getCaseTWDate();
                    dealHistoryCaseCount = dealHistory.getCaseCount();
                }


                // The age is held as a double, so String.valueOf always adds a decimal part: an
                // age of 12 becomes "12.0" before it goes into build_age_format.
                buildingAgeValue = String.valueOf(dealHistoryBuildingAge);
                // Unit price and total price go through the same formatter with the same flag.
                unitPriceText = com.android.yungching.utils.YCStringUtils.getDealUnitPriceFormat(dealHistoryUnitPrice, true);
                totalPriceText = com.android.yungching.utils.YCStringUtils.getDealUnitPriceFormat(dealHistoryTotalPrice, true);
                // A whitespace-only note counts as blank, so a note of "  " hides the secondary
                // icon just as null does.
                hasNote = org.apache.commons.lang3.StringUtils.isNotBlank(dealHistoryNote);
                // Fills the history_deal_info pattern with the land, case and car counts in that
                // order, formatted with the default locale.
                dealInfoText = String.format(textViewDealInfo.getResources().getString(R.string.history_deal_info), dealHistoryLandCount, dealHistoryCaseCount, dealHistoryCarCount);
                // A PreSaleHouse value of 0 hides the primary icon; any other value, negative ones
                // included, shows it.
                noPreSaleHouse = (dealHistoryPreSaleHouse) == (0);
            if((dirtyFlags & 0x5L) != 0) {
                if(noPreSaleHouse) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(hasNote) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                buildAgeText = String.format(textViewBuildAge.getResources().getString(R.string.build_age_format), buildingAgeValue);
                preSaleHouseVisibility = ((noPreSaleHouse) ? (View.GONE) : (View.VISIBLE));
                noteVisibility = ((hasNote) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener object never changes, so it is attached only on a full rebind and not
            // when only the record changes.
            this.dealLayout.setOnClickListener(mCallback0);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.imageViewPrimary.setVisibility(preSaleHouseVisibility);
            this.imageViewSecondary.setVisibility(noteVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewNote, dealHistoryPriceRateText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDealInfo, dealInfoText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewBuildAge, buildAgeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unitPriceView, dealHistoryCaseTWDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, totalPriceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ageView, unitPriceText);
        }
    }
    // dirty flags: 0x1 dealHistory, 0x2 viewModel, 0x4 full rebind
    public  long mDirtyFlags = 0xffffffffffffffffL;

}
