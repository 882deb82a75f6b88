/*
 * Binds one row of a nearby presale trade list. A trade-info object supplies the building name,
 * distance, deal count and the latest, highest and lowest unit prices with their dates, and a view
 * model receives clicks on the row's button. Each setter stores its object, sets a dirty bit and
 * asks for a rebind. executeBindings later snapshots and clears the bits, and writes the text
 * views only when the trade-info bit or the rebind-all bit is set. The view model is never read
 * while binding; onViewClick reads both fields at click time, so the objects set most recently are
 * the ones passed on.
 */
package veldedex.housefun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.android.yungching.data.api.building.objects.PresaleBuildingTradeInfo;
import com.android.yungching.mvvm.viewModel.AndroidBaseViewModel;
import com.android.yungching.mvvm.viewModel.PresaleBuildingTradeInfoNearViewModel;

import veldedex.housefun.R;
import veldedex.housefun.generated.callback.OnClickListener;

public class RecyclerviewPresaleBuildingTradeInfoNearItemBindingImpl extends RecyclerviewPresaleBuildingTradeInfoNearItemBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 11 to 17 of the bindings array so that mapBindings can place those
     * views; slots 0 to 10 hold the views that the constructor clears tags on.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.guideline, 11);
        sViewsWithIds.put(R.id.textView_label_latest_deal, 12);
        sViewsWithIds.put(R.id.textView_label_min_deal, 13);
        sViewsWithIds.put(R.id.guideline_two, 14);
        sViewsWithIds.put(R.id.textView_label_max_deal, 15);
        sViewsWithIds.put(R.id.textView_label_deal_count, 16);
        sViewsWithIds.put(R.id.textView_deal_count_unit, 17);
    }
    // views
    public final android.widget.LinearLayout mboundView0;

    public RecyclerviewPresaleBuildingTradeInfoNearItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for an 18-slot array (indices 0 to 17), which the second constructor
        // then hands out by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    public RecyclerviewPresaleBuildingTradeInfoNearItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: this row observes no LiveData or observable fields, which is why
        // onFieldChange always returns false. The index on each cast decides which view each
        // base-class parameter receives, so the indices and the parameter order must change
        // together.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags that the bound views carried while mapBindings located them; setRootTag
        // below then links this binding to the root view.
        this.buttonAction.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textLabel01.setTag(null);
        this.textLabel02.setTag(null);
        this.textLabel04.setTag(null);
        this.textLabel09.setTag(null);
        this.textLabel10.setTag(null);
        this.textLabel11.setTag(null);
        this.textLabel12.setTag(null);
        this.textLabel13.setTag(null);
        this.textLabel14.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces every pending bit with bit 2 alone. Because executeBindings tests 0x5 and
            // 0x4, that one bit still makes the next pass write all the text views and attach the
            // click listener.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the view-model bit that executeBindings
            // does not act on.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Nothing is observed, so no field change can mark this binding dirty.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 4 and 8 select the trade info and the view model; any other id returns false. A
        // value of the wrong type throws ClassCastException at the cast.
        switch(variableId) {
            case 4 : {
                setTradeInfo((PresaleBuildingTradeInfo) variable);
                return true;
            }
            case 8 : {
                setViewModel((PresaleBuildingTradeInfoNearViewModel) variable);
                return true;
            }
        }
        return false;
    }


    public void setTradeInfo(PresaleBuildingTradeInfo tradeInfo) {
        this.mPresaleTradeInfo = tradeInfo;
        synchronized(this) {
            // Bit 0 falls inside mask 0x5, so the next pass rewrites every text view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    public void setViewModel(PresaleBuildingTradeInfoNearViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // Bit 1 matches neither 0x5 nor 0x4, so the rebind this triggers changes no view; the
            // new view model is used only when the button is clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setter that runs during this pass sets a fresh
        // bit for the next pass instead of having it erased here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int totalCount = 0;
        String newUnitPriceDate = null;
        double minUnitPrice = 0.0;
        String minUnitPriceDate = null;
        double newUnitPrice = 0.0;
        double maxUnitPrice = 0.0;
        String maxUnitPriceDate = null;
        String buildingName = null;
        int distance = 0;
        PresaleBuildingTradeInfo tradeInfo = mPresaleTradeInfo;
        java.lang.String totalCountText = "";
        java.lang.String minUnitPriceText = "";
        java.lang.String newUnitPriceText = "";
        java.lang.String maxUnitPriceText = "";
        java.lang.String textLabel04Resourcesgetstringidpre = "";

        // Example: after setTradeInfo alone, dirtyFlags is 0x1 and 0x1 & 0x5 = 0x1, so the values
        // are read and formatted; after setViewModel alone, 0x2 & 0x5 = 0 and this block is
        // skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // With a null trade info every local keeps its default: the name and date views
                // receive null, the count shows "0", each price shows "0.0", and the distance
                // string is formatted with 0. String.valueOf on a double always keeps a decimal
                // part, so 35 becomes "35.0", and values of ten million or more use exponent form
                // such as "1.0E7".
                if (tradeInfo != null) {
                    // read tradeInfo.totalCount
                    totalCount = tradeInfo.getTotalCount();
                    // read tradeInfo.newUnitPriceDate
                    newUnitPriceDate = tradeInfo.getNewUnitPriceDate();
                    // read tradeInfo.minUnitPrice
                    minUnitPrice = tradeInfo.getMinUnitPrice();
                    // read tradeInfo.minUnitPriceDate
                    minUnitPriceDate = tradeInfo.getMinUnitPriceDate();
                    // read tradeInfo.newUnitPrice
                    newUnitPrice = tradeInfo.getNewUnitPrice();
                    // read tradeInfo.maxUnitPrice
                    maxUnitPrice = tradeInfo.getMaxUnitPrice();
                    // read tradeInfo.maxUnitPriceDate
                    maxUnitPriceDate = tradeInfo.getMaxUnitPriceDate();
                    // read tradeInfo.buildingName
                    buildingName = tradeInfo.getBuildingName();
                    // read tradeInfo.distance
                    distance = tradeInfo.getDistance();
                }


                // read String.valueOf(tradeInfo.totalCount)
                totalCountText = String.valueOf(totalCount);
                // read String.valueOf(tradeInfo.minUnitPrice)
                minUnitPriceText = String.valueOf(minUnitPrice);
                // read String.valueOf(tradeInfo.newUnitPrice)
                newUnitPriceText = String.valueOf(newUnitPrice);
                // read String.valueOf(tradeInfo.maxUnitPrice)
                maxUnitPriceText = String.valueOf(maxUnitPrice);

                // read textLabel04.getResources().getString(R.string.presale_building_trade_info_near_distance, tradeInfo.distance)
                textLabel04Resourcesgetstringidpre = textLabel04.getResources().getString(R.string.presale_building_trade_info_near_distance, distance);
        }
        // Bit 2 is set only by invalidateAll, so the click listener is attached on a full rebind
        // and not on every trade-info change.
        if ((dirtyFlags & 0x4L) != 0) {

            this.buttonAction.setOnClickListener(mCallback1);
        }
        // Uses the same mask as the read block above, so every value written here was computed in
        // this pass.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLabel01, buildingName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLabel02, totalCountText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLabel04, textLabel04Resourcesgetstringidpre);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLabel09, newUnitPriceDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLabel10, newUnitPriceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLabel11, maxUnitPriceDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLabel12, maxUnitPriceText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLabel13, minUnitPriceDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textLabel14, minUnitPriceText);
        }
    }

    @Override
    public final void onViewClick(int callbackId, android.view.View callbackArg_0) {
        // Both fields are read at click time; callbackId is not checked because only one callback,
        // id 1, exists.
        PresaleBuildingTradeInfo tradeInfo = mPresaleTradeInfo;
        AndroidBaseViewModel viewModel = mViewModel;

        if (viewModel != null) {
            // Passes event code 111 together with the current trade info, which is null if none
            // was set; when no view model is set, the click is dropped.
            viewModel.setClickedEvent(111, tradeInfo);
        }
    }
    /**
     * The OnClickListener wrapper calls back into onViewClick with id 1; it is attached to
     * buttonAction during each rebind-all pass.
     */
    public final View.OnClickListener mCallback1;
    // bit 0: trade info, bit 1: view model, bit 2: rebind all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
