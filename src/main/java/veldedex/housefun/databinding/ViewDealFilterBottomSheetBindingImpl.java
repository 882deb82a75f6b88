/*
 * Binds the deal filter sheet to a HouseDealViewModel in both directions. executeBindings reads
 * four integer LiveData values from the view model: house type, deal period and case type pick the
 * checked button of their radio group, and brand type decides whether three views are shown. Each
 * LiveData is registered, so a later change of its value reaches onFieldChange, sets that
 * LiveData's dirty bit and schedules a rebind that touches only the views depending on it. In the
 * other direction, three inverse listeners copy a group's checked id back into its LiveData, and
 * two click callbacks call cancelFilterCondition or confirmFilter. With no view model set, the
 * listeners and the clicks do nothing.
 */
package veldedex.housefun.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.android.yungching.mvvm.viewModel.HouseDealViewModel;

import veldedex.housefun.R;
import veldedex.housefun.generated.callback.OnClickListener;

public class ViewDealFilterBottomSheetBindingImpl extends ViewDealFilterBottomSheetBinding implements OnClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 8 to 21 are filled from these layout ids; slots 0 to 7 are the views whose tags the
     * constructor clears.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.view_poi_header, 8);
        sViewsWithIds.put(R.id.imageView_filter_close, 9);
        sViewsWithIds.put(R.id.lay_options, 10);
        sViewsWithIds.put(R.id.textView_label_around_case_type, 11);
        sViewsWithIds.put(R.id.radio_familiar_case_type, 12);
        sViewsWithIds.put(R.id.radio_other_type, 13);
        sViewsWithIds.put(R.id.radio_period_5, 14);
        sViewsWithIds.put(R.id.radio_period_3, 15);
        sViewsWithIds.put(R.id.radio_period_1, 16);
        sViewsWithIds.put(R.id.divider_deal_period, 17);
        sViewsWithIds.put(R.id.textView_label_house_type, 18);
        sViewsWithIds.put(R.id.radio_house_type_un_limit, 19);
        sViewsWithIds.put(R.id.radio_house_type_exist, 20);
        sViewsWithIds.put(R.id.radio_house_type_pre_sold, 21);
    }
    // views
    public final android.widget.RelativeLayout mboundView0;
    // listeners
    public final View.OnClickListener mCallback2;
    /**
     * Id 1 is attached to cancelLayout and id 2 to cardView; onViewClick switches on these ids.
     */
    public final View.OnClickListener mCallback1;
    // Inverse Binding Event Handlers
    public androidx.databinding.InverseBindingListener caseTypeListener = new androidx.databinding.InverseBindingListener() {
        // Runs whenever the group's checked button changes, through the listener that setListeners
        // installs during the rebind-all pass.
        @Override
        public void onChange() {
            // Writes the checked radio button id back to viewModel.caseTypeOption
            int caseTypeValue = caseTypeGroup.getCheckedRadioButtonId();
            // viewModel
            HouseDealViewModel viewModel = mViewModel;
            // viewModel.caseTypeOption != null
            boolean viewModelCaseTypeOptionJavaLangObjectNull = false;
            // viewModel.caseTypeOption
            androidx.lifecycle.MutableLiveData<java.lang.Integer> caseTypeOption = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            // Without a view model or its LiveData the user's choice is stored nowhere, though the
            // radio group still shows it as checked.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                caseTypeOption = viewModel.getCaseTypeOption();

                viewModelCaseTypeOptionJavaLangObjectNull = (caseTypeOption) != (null);
                if (viewModelCaseTypeOptionJavaLangObjectNull) {




                    // The id written is whatever getCheckedRadioButtonId returns, which is -1 when
                    // no button is checked. Trace: the user checks a button, this writes its id,
                    // the LiveData change reaches onFieldChange with local id 3, bit 0x8 is set,
                    // and the next pass calls setCheckedButton with that same id.
                    caseTypeOption.setValue(((int) caseTypeValue));
                }
            }
        }
    };
    /**
     * Same as caseTypeListener, but for the deal period group and its LiveData.
     */
    public androidx.databinding.InverseBindingListener dealPeriodListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the checked radio button id back to viewModel.dealPeriodOption
            int dealPeriodValue = dealPeriodGroup.getCheckedRadioButtonId();
            // viewModel
            HouseDealViewModel viewModel = mViewModel;
            // viewModel.dealPeriodOption != null
            boolean viewModelDealPeriodOptionJavaLangObjectNull = false;
            // viewModel.dealPeriodOption
            androidx.lifecycle.MutableLiveData<java.lang.Integer> dealPeriodOption = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                dealPeriodOption = viewModel.getDealPeriodOption();

                viewModelDealPeriodOptionJavaLangObjectNull = (dealPeriodOption) != (null);
                if (viewModelDealPeriodOptionJavaLangObjectNull) {




                    dealPeriodOption.setValue(((int) dealPeriodValue));
                }
            }
        }
    };
    /**
     * Same pattern for the house type group and its LiveData.
     */
    public androidx.databinding.InverseBindingListener houseTypeListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the checked radio button id back to viewModel.houseTypeOption
            int houseTypeValue = houseTypeGroup.getCheckedRadioButtonId();
            // viewModel
            HouseDealViewModel viewModel = mViewModel;
            // viewModel.houseTypeOption != null
            boolean viewModelHouseTypeOptionJavaLangObjectNull = false;
            // viewModel.houseTypeOption
            androidx.lifecycle.MutableLiveData<java.lang.Integer> houseTypeOption = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                houseTypeOption = viewModel.getHouseTypeOption();

                viewModelHouseTypeOptionJavaLangObjectNull = (houseTypeOption) != (null);
                if (viewModelHouseTypeOptionJavaLangObjectNull) {




                    houseTypeOption.setValue(((int) houseTypeValue));
                }
            }
        }
    };

    public ViewDealFilterBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 22 slots, indices 0 to 21, matching the highest slot, 21, in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    public ViewDealFilterBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields, matching registration ids 0 to 3 used in executeBindings and
        // dispatched by onFieldChange.
        super(bindingComponent, root, 4
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.view.View) bindings[3]
            , (android.view.View) bindings[17]
            , (android.widget.RadioGroup) bindings[2]
            , (android.widget.RadioGroup) bindings[5]
            , (android.widget.RadioGroup) bindings[6]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.RadioButton) bindings[12]
            , (android.widget.RadioButton) bindings[20]
            , (android.widget.RadioButton) bindings[21]
            , (android.widget.RadioButton) bindings[19]
            , (android.widget.RadioButton) bindings[13]
            , (android.widget.RadioButton) bindings[16]
            , (android.widget.RadioButton) bindings[15]
            , (android.widget.RadioButton) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[18]
            , (android.view.View) bindings[8]
            );
        this.cardView.setTag(null);
        this.dividerView.setTag(null);
        this.caseTypeGroup.setTag(null);
        this.dealPeriodGroup.setTag(null);
        this.houseTypeGroup.setTag(null);
        this.cancelLayout.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.brandTypeLabel.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 5 alone still hits every mask in executeBindings, since 0x31, 0x32, 0x34 and
            // 0x38 all include 0x20. The first pass therefore reads and registers all four
            // LiveData and attaches every listener.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // Local ids are the ones given to updateLiveDataRegistration: 0 house type, 1 deal period,
        // 2 brand type, 3 case type. Returning true means the change needs a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeHouseTypeOption((androidx.lifecycle.MutableLiveData<java.lang.Integer>) variable, fieldId);
            case 1 :
                return onChangeDealPeriodOption((androidx.lifecycle.MutableLiveData<java.lang.Integer>) variable, fieldId);
            case 2 :
                return onChangeBrandTypeValue((androidx.lifecycle.MutableLiveData<java.lang.Integer>) variable, fieldId);
            case 3 :
                return onChangeCaseTypeOption((androidx.lifecycle.MutableLiveData<java.lang.Integer>) variable, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch(variableId) {
            // Only id 8, the view model, is accepted; any other id returns false.
            case 8 : {
                setViewModel((com.android.yungching.mvvm.viewModel.HouseDealViewModel) variable);
                return true;
            }
        }
        return false;
    }


    @Override
    public void setViewModel(com.android.yungching.mvvm.viewModel.HouseDealViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // 0x10 is in every per-LiveData mask, so a new view model makes the next pass re-read
            // and re-register all four LiveData, which replaces the registrations on the old view
            // model's objects.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    public final boolean onChangeHouseTypeOption(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelHouseTypeOption, int fieldId) {
        // fieldId 0 is the whole-value change that a LiveData reports; any other id leaves the
        // flags alone and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDealPeriodOption(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDealPeriodOption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBrandTypeValue(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelBrandTypeValue, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeCaseTypeOption(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelCaseTypeOption, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so changes arriving during this pass mark bits
            // for the next one.
            mDirtyFlags = 0;
        }
        // viewModel.brandTypeValue.getValue() == 1
        boolean viewModelBrandTypeValueGetValue1 = false;
        // viewModel.houseTypeOption
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelHouseTypeOption = null;
        // viewModel.houseTypeOption.getValue()
        int ViewModelHouseTypeOptionGetValue = 0;
        // viewModel.dealPeriodOption
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDealPeriodOption = null;
        // viewModel.dealPeriodOption.getValue()
        int ViewModelDealPeriodOptionGetValue = 0;
        // viewModel.brandTypeValue.getValue()
        int ViewModelBrandTypeValueGetValue = 0;
        // viewModel
        HouseDealViewModel viewModel = mViewModel;
        // viewModel.caseTypeOption
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelCaseTypeOption = null;
        // viewModel.brandTypeValue
        androidx.lifecycle.LiveData viewModelBrandTypeValue = null;
        // viewModel.caseTypeOption.getValue()
        int ViewModelCaseTypeOptionGetValue = 0;

        // Example: when only the deal period LiveData changes, dirtyFlags is 0x2. Since 0x2 & 0x31
        // and 0x2 & 0x34 are 0, those reads are skipped, while 0x2 & 0x32 = 0x2 re-reads the deal
        // period, so below only dealPeriodGroup is re-checked.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                if (viewModel != null) {
                    // read viewModel.houseTypeOption
                    viewModelHouseTypeOption = viewModel.getHouseTypeOption();
                }
                // Registers the current LiveData under id 0, or clears that registration when it
                // is null, so later changes of this object arrive as onFieldChange(0, ...).
                // safeUnbox then turns a null LiveData or a null value into 0.
                updateLiveDataRegistration(0, viewModelHouseTypeOption);
                // read viewModel.houseTypeOption.getValue()
                ViewModelHouseTypeOptionGetValue = ViewDataBinding.safeUnbox(viewModelHouseTypeOption != null ? viewModelHouseTypeOption.getValue() : null);
            }
            if ((dirtyFlags & 0x32L) != 0) {
                if (viewModel != null) {
                    // read viewModel.dealPeriodOption
                    viewModelDealPeriodOption = viewModel.getDealPeriodOption();
                }
                updateLiveDataRegistration(1, viewModelDealPeriodOption);
                // read viewModel.dealPeriodOption.getValue()
                ViewModelDealPeriodOptionGetValue = ViewDataBinding.safeUnbox(viewModelDealPeriodOption != null ? viewModelDealPeriodOption.getValue() : null);
            }
            // 0x34 covers the brand type change bit, a new view model and a full rebind.
            if ((dirtyFlags & 0x34L) != 0) {
                if (viewModel != null) {
                    // read viewModel.brandTypeValue
                    viewModelBrandTypeValue = viewModel.getBrandTypeValue();
                }
                // brandTypeValue is typed as raw LiveData, so its value is cast to Integer before
                // unboxing; only the exact value 1 makes the flag true.
                updateLiveDataRegistration(2, viewModelBrandTypeValue);
                // read viewModel.brandTypeValue.getValue()
                ViewModelBrandTypeValueGetValue = ViewDataBinding.safeUnbox(viewModelBrandTypeValue != null ? (java.lang.Integer) viewModelBrandTypeValue.getValue() : null);
                // read (viewModel.brandTypeValue.getValue()) == (1)
                viewModelBrandTypeValueGetValue1 = (ViewModelBrandTypeValueGetValue) == (1);
                dirtyFlags |= viewModelBrandTypeValueGetValue1 ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if (viewModel != null) {
                    // read viewModel.caseTypeOption
                    viewModelCaseTypeOption = viewModel.getCaseTypeOption();
                }
                updateLiveDataRegistration(3, viewModelCaseTypeOption);
                // read viewModel.caseTypeOption.getValue()
                ViewModelCaseTypeOptionGetValue = ViewDataBinding.safeUnbox(viewModelCaseTypeOption != null ? viewModelCaseTypeOption.getValue() : null);
            }
        }
        // Listeners and click handlers are installed only on a full rebind. They read mViewModel
        // when they fire, so a new view model needs no reattachment.
        if ((dirtyFlags & 0x20L) != 0) {

            this.cardView.setOnClickListener(mCallback2);
            // The null argument means no extra checked-change listener is added; a change in the
            // group triggers only the inverse listener.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.caseTypeGroup, (android.widget.RadioGroup.OnCheckedChangeListener)null, caseTypeListener);
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.dealPeriodGroup, (android.widget.RadioGroup.OnCheckedChangeListener)null, dealPeriodListener);
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.houseTypeGroup, (android.widget.RadioGroup.OnCheckedChangeListener)null, houseTypeListener);
            this.cancelLayout.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Example: a brand type value of 1 shows the divider, the deal period group and the
            // brand type label; 0, 2 or a null value (unboxed to 0) hides all three with GONE, so
            // they take no space.
            this.dividerView.setVisibility(((viewModelBrandTypeValueGetValue1) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            this.dealPeriodGroup.setVisibility(((viewModelBrandTypeValueGetValue1) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
            this.brandTypeLabel.setVisibility(((viewModelBrandTypeValueGetValue1) ? (android.view.View.VISIBLE) : (android.view.View.GONE)));
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // A null case type LiveData or value unboxes to 0, and 0 is then passed as the id to
            // check.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.caseTypeGroup, ViewModelCaseTypeOptionGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.dealPeriodGroup, ViewModelDealPeriodOptionGetValue);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.houseTypeGroup, ViewModelHouseTypeOptionGetValue);
        }
    }

    @Override
    public final void onViewClick(int callbackId, android.view.View callbackArg_0) {
        // Ids match the callbacks created in the constructor: 1 for cancelLayout, 2 for cardView.
        // When no view model is set, either click is dropped.
        switch(callbackId) {
            case 1: {
                // viewModel
                HouseDealViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.cancelFilterCondition();
                }
                break;
            }
            case 2: {
                // viewModel
                HouseDealViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    viewModel.confirmFilter();
                }
                break;
            }
        }
    }
    // bits 0-3: house type, deal period, brand type and case type live data; bit 4: view model; bit 5: rebind all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
