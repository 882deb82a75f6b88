/*
 * Binds a house-deal trade screen to a HouseDealViewModel. The constructor caches the views from
 * the inflated layout, and the binding watches the view model's LiveData fields and the included
 * bottom-sheet binding. A change to one of them, a new view model or a full invalidation sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings then clears those bits, recomputes
 * only the outputs that depend on them, and pushes visibilities, a drawable, a formatted count
 * text and a list adapter to the views and to the bottom sheet. Clicks on five views go through
 * numbered listeners to onViewClick, which forwards them to the view model.
 */
package veldedex.housefun.databinding;

import android.view.View;

import veldedex.housefun.BR;
import veldedex.housefun.R;

/**
 * Implements the Listener callback so that each numbered click listener created in the constructor
 * reports back to onViewClick with its id.
 */
public class ActivityHouseDealTradeBindingImpl extends ActivityHouseDealTradeBinding implements veldedex.housefun.generated.callback.OnClickListener.Listener {

    /**
     * Slot 0, the root, holds one included layout. Its binding lands in slot 12 of the 17-entry
     * bindings array, and the constructor passes it to the superclass as bottomSheet.
     */
    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(17);
        sIncludes.setIncludes(0, new String[] {"content_house_deal_bottom_sheet"}, new int[] {12}, new int[] {R.layout.content_house_deal_bottom_sheet});
        // These views are found by id rather than by binding tag and sit in slots 13 to 16. All
        // four slots are passed on to the superclass constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.txt_toolbar_title, 14);
        sViewsWithIds.put(R.id.divider, 15);
        sViewsWithIds.put(R.id.textView_empty_label, 16);
    }
    // views
    public final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Views only this class references, taken from slots 10, 11 and 4 of the bindings array. Their
     * visibilities, and the click listener on title2, are set in executeBindings.
     */
    public final android.widget.RelativeLayout recyclerviewContainer2;
    public final android.widget.TextView title2;
    public final androidx.recyclerview.widget.RecyclerView tradeList;
    // listeners
    public final android.view.View.OnClickListener mCallback3;
    public final android.view.View.OnClickListener mCallback4;
    public final android.view.View.OnClickListener mCallback5;
    public final android.view.View.OnClickListener mCallback1;
    public final android.view.View.OnClickListener mCallback2;

    /**
     * Scans root once with mapBindings into a 17-slot array, resolving included layouts through
     * sIncludes and id-only views through sViewsWithIds, then delegates to the array constructor.
     */
    public ActivityHouseDealTradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    public ActivityHouseDealTradeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots used by updateLiveDataRegistration and
        // onFieldChange (ids 0 to 5). Each cast assumes its slot holds that view type, so a slot
        // holding another type throws ClassCastException here.
        super(bindingComponent, root, 6
            , (com.airbnb.lottie.LottieAnimationView) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.FrameLayout) bindings[1]
            , (android.view.View) bindings[15]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[5]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[6]
            , (veldedex.housefun.databinding.ContentHouseDealBottomSheetBinding) bindings[12]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[16]
            , (androidx.appcompat.widget.Toolbar) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        // Tags are cleared once the bindings array has been built; the slots above were already
        // resolved from them.
        this.lottieAnimation.setTag(null);
        this.button.setTag(null);
        this.cardView.setTag(null);
        this.frameLayout.setTag(null);
        this.fabFirst.setTag(null);
        this.fabSecond.setTag(null);
        // Links the included bottom-sheet binding to this one, so a rebind it requests also
        // reaches this binding.
        setContainedBinding(this.bottomSheet);
        this.rootLayout.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerviewContainer2 = (android.widget.RelativeLayout) bindings[10];
        this.recyclerviewContainer2.setTag(null);
        this.title2 = (android.widget.TextView) bindings[11];
        this.title2.setTag(null);
        this.tradeList = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.tradeList.setTag(null);
        this.titleText.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback3 = new veldedex.housefun.generated.callback.OnClickListener(this, 3);
        // Each listener carries an id from 1 to 5. onViewClick switches on that id, so the number
        // here must match both the case there and the view the listener is attached to in
        // executeBindings.
        mCallback4 = new veldedex.housefun.generated.callback.OnClickListener(this, 4);
        mCallback5 = new veldedex.housefun.generated.callback.OnClickListener(this, 5);
        mCallback1 = new veldedex.housefun.generated.callback.OnClickListener(this, 1);
        mCallback2 = new veldedex.housefun.generated.callback.OnClickListener(this, 2);
        // Forces the first executeBindings to compute and apply every output, including attaching
        // the click listeners, which only happens under the 0x80 bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x80 alone makes every input mask tested in
                // executeBindings non-zero, because each of those masks includes 0x80.
                mDirtyFlags = 0x80L;
        }
        // The included bottom sheet is invalidated too, so a full refresh also covers its views.
        // hasPendingBindings and setLifecycleOwner forward to it in the same way.
        bottomSheet.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Work is pending while any dirty bit is set here or in the included binding.
            // executeBindings clears this value, so the check turns false again after a pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bottomSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the bottom sheet's LiveData observers follow the same lifecycle as
        // this screen's.
        bottomSheet.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 8, the view model, is accepted. Any other id returns false and leaves
        // state untouched, and a value that is not a HouseDealViewModel throws ClassCastException
        // on the cast.
        if (8 == variableId) {
            setViewModel((com.android.yungching.mvvm.viewModel.HouseDealViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.android.yungching.mvvm.viewModel.HouseDealViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 marks a new view model. Every mask that reads a view-model field includes
            // it, so on the next pass all LiveData are re-read and re-registered against the new
            // instance.
            mDirtyFlags |= 0x40L;
        }
        // Notifies observers of property 8 on this binding, then schedules the rebind that applies
        // the new bit.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Maps the local field id used at registration to the handler that sets its dirty bit. Ids
        // 0 to 5 correspond to bits 0x1 to 0x20, and any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCaseTypeLabel((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelMode((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeMbottomSheet((veldedex.housefun.databinding.ContentHouseDealBottomSheetBinding) object, fieldId);
            case 3 :
                return onChangeViewModelIsCaseType((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelShowProgress((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelList((androidx.lifecycle.MutableLiveData<java.util.List>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelCaseTypeLabel(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCaseTypeLabel, int fieldId) {
        // Only a whole-object change (BR._all) marks the field dirty; a change reported for a
        // single property id returns false and schedules nothing. Each handler below follows the
        // same rule with its own bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelMode(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMbottomSheet(veldedex.housefun.databinding.ContentHouseDealBottomSheetBinding Mbottomsheet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelIsCaseType(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelIsCaseType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelShowProgress(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeViewModelList(androidx.lifecycle.MutableLiveData<java.util.List> ViewModelList, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags in one locked step. A change that arrives while bindings run
        // therefore sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        com.android.yungching.mvvm.viewModel.HouseDealViewModel viewModel = mViewModel;
        java.lang.Integer viewModelBrandTypeValueGetValue = null;
        androidx.lifecycle.LiveData viewModelMode;
        java.lang.Integer viewModelModeGetValue;
        boolean viewModelModeIs101;
        boolean viewModelModeIs100;
        android.graphics.drawable.Drawable modeSwitchDrawable;
        boolean viewModelShowProgressGetValue;
        boolean viewModelShowProgressNot;
        int rootLayoutVisibility;
        androidx.lifecycle.LiveData viewModelList;
        boolean viewModelListIsEmpty;
        boolean viewModelListNotEmpty;
        int modeSwitch2Visibility;
        java.lang.String totalCountText;
        java.util.List viewModelListGetValue;
        // Mask 0xfb is every input bit except 0x4, the bottom sheet, which this pass only forwards
        // through executeBindingsOn at the end.
        if ((dirtyFlags & 0xfbL) != 0L) {
            java.lang.String viewModelCaseTypeLabelValue;
            // The label is needed only for the total-count text, which also depends on the list.
            // Hence mask 0xe1: label, list, view model and invalidate all.
            if ((dirtyFlags & 0xe1L) != 0L) {
                androidx.lifecycle.LiveData viewModelCaseTypeLabel;
                if (viewModel != null) {
                    // read viewModel.caseTypeLabel
                    viewModelCaseTypeLabel = viewModel.getCaseTypeLabel();
                } else {
                    viewModelCaseTypeLabel = null;
                }
                // Re-registering with a null LiveData drops the old observer. With a new LiveData,
                // its future changes come back through onFieldChange with id 0.
                updateLiveDataRegistration(0, viewModelCaseTypeLabel);
                if (viewModelCaseTypeLabel != null) {
                    viewModelCaseTypeLabelValue = (java.lang.String) viewModelCaseTypeLabel.getValue();
                } else {
                    viewModelCaseTypeLabelValue = null;
                }
            } else {
                viewModelCaseTypeLabelValue = null;
            }
            // Mode outputs depend on both mode and list (0xe2), because several visibilities
            // combine the two.
            long modeFlags = dirtyFlags & 0xe2L;
            if (modeFlags != 0L) {
                if (viewModel != null) {
                    // read viewModel.mode
                    viewModelMode = viewModel.getMode();
                } else {
                    viewModelMode = null;
                }
                updateLiveDataRegistration(1, viewModelMode);
                if (viewModelMode != null) {
                    viewModelModeGetValue = (java.lang.Integer) viewModelMode.getValue();
                } else {
                    viewModelModeGetValue = null;
                }
                // safeUnbox turns a null mode into 0, so a missing view model or an unset mode
                // matches neither 100 nor 101.
                int viewModelModeValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelModeGetValue);
                viewModelModeIs101 = viewModelModeValue == 101;
                viewModelModeIs100 = viewModelModeValue == 100;
                if (modeFlags != 0L) {
                    // Bits above 0x80 only record which branch was taken during this pass. They
                    // live in the local copy and are discarded when the method returns.
                    dirtyFlags |= viewModelModeIs101 ? 0x80000L : 0x40000L;
                }
                if ((dirtyFlags & 0xe2L) != 0L) {
                    if (viewModelModeIs100) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
                if ((dirtyFlags & 0xc2L) != 0L) {
                    if (viewModelModeIs100) {
                        dirtyFlags |= 0x8000000L;
                    } else {
                        dirtyFlags |= 0x4000000L;
                    }
                }
                // The second floating button shows icon_mapivew while mode is 100 and
                // icon_listview otherwise, including mode 0 from a null value.
                modeSwitchDrawable = (dirtyFlags & 0xc2L) != 0L
                        ? androidx.appcompat.content.res.AppCompatResources.getDrawable(this.fabSecond.getContext(),
                        viewModelModeIs100 ? R.drawable.icon_mapivew : R.drawable.icon_listview) : null;
            } else {
                modeSwitchDrawable = null;
                viewModelMode = null;
                viewModelModeGetValue = null;
                viewModelModeIs100 = false;
                viewModelModeIs101 = false;
            }
            if ((dirtyFlags & 0xf0L) != 0L) {
                androidx.lifecycle.LiveData viewModelShowProgress;
                if (viewModel != null) {
                    // read viewModel.showProgress
                    viewModelShowProgress = viewModel.getShowProgress();
                } else {
                    viewModelShowProgress = null;
                }
                updateLiveDataRegistration(4, viewModelShowProgress);
                // A null LiveData or a null value unboxes to false, so the screen is treated as
                // not loading.
                viewModelShowProgressGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowProgress != null ? (java.lang.Boolean) viewModelShowProgress.getValue() : null);
                if ((dirtyFlags & 0xd0L) != 0L) {
                    dirtyFlags |= viewModelShowProgressGetValue ? 0x200000000L : 0x100000000L;
                }
                viewModelShowProgressNot = !viewModelShowProgressGetValue;
                if ((dirtyFlags & 0xf0L) != 0L) {
                    if (viewModelShowProgressNot) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                // rootLayout is shown only while progress is shown: showProgress true gives
                // VISIBLE, and false or null gives GONE.
                if ((dirtyFlags & 0xd0L) != 0L && !viewModelShowProgressGetValue) {
                    rootLayoutVisibility = android.view.View.GONE;
                } else {
                    rootLayoutVisibility = android.view.View.VISIBLE;
                }
            } else {
                viewModelShowProgressGetValue = false;
                viewModelShowProgressNot = false;
                rootLayoutVisibility = 0;
            }
            // The list is read whenever anything derived from it may change. That includes
            // brandTypeValue (0x8) and the label (0x1), since the count text and the button
            // visibility use the list.
            if ((dirtyFlags & 0xebL) != 0L) {
                if (viewModel != null) {
                    // read viewModel.list
                    viewModelList = viewModel.getListValue();
                } else {
                    viewModelList = null;
                }
                updateLiveDataRegistration(5, viewModelList);
                if (viewModelList != null) {
                    viewModelListGetValue = (java.util.List) viewModelList.getValue();
                } else {
                    viewModelListGetValue = null;
                }
                if ((dirtyFlags & 0xeaL) != 0L) {
                    // A null list counts as not empty here. With a missing list, fabSecond stays
                    // VISIBLE and the list-dependent views follow the non-empty branches.
                    if (viewModelListGetValue != null) {
                        viewModelListIsEmpty = viewModelListGetValue.isEmpty();
                    } else {
                        viewModelListIsEmpty = false;
                    }
                    viewModelListNotEmpty = !viewModelListIsEmpty;
                    if ((dirtyFlags & 0xe2L) != 0L) {
                        dirtyFlags |= viewModelListNotEmpty ? 0x200000L : 0x100000L;
                    }
                    if ((dirtyFlags & 0xe0L) != 0L) {
                        dirtyFlags |= viewModelListNotEmpty ? 0x20000000L : 0x10000000L;
                    }
                    // Bit 0x2000000000 records a non-empty list and triggers the mode re-read
                    // further down.
                    if ((dirtyFlags & 0xeaL) != 0L) {
                        if (viewModelListNotEmpty) {
                            dirtyFlags |= 0x2000000000L;
                        } else {
                            dirtyFlags |= 0x1000000000L;
                        }
                    }
                    // fabSecond is hidden when the list is empty: 0 items gives GONE, 3 items
                    // gives VISIBLE.
                    if ((dirtyFlags & 0xe0L) != 0L && !viewModelListNotEmpty) {
                        modeSwitch2Visibility = android.view.View.GONE;
                    } else {
                        modeSwitch2Visibility = android.view.View.VISIBLE;
                    }
                } else {
                    viewModelListIsEmpty = false;
                    viewModelListNotEmpty = false;
                    modeSwitch2Visibility = 0;
                }
                if ((dirtyFlags & 0xe1L) != 0L) {
                    // The count uses 0 for a null list. For 3 items, deal_total_count_label is
                    // formatted with 3 and the label value, and a null label is passed through as
                    // null.
                    int viewModelListSize = viewModelListGetValue != null ? viewModelListGetValue.size() : 0;
                    totalCountText = this.titleText.getResources().getString(R.string.deal_total_count_label, java.lang.Integer.valueOf(viewModelListSize), viewModelCaseTypeLabelValue);
                } else {
                    totalCountText = null;
                }
            } else {
                totalCountText = null;
                viewModelListGetValue = null;
                viewModelList = null;
                modeSwitch2Visibility = 0;
                viewModelListIsEmpty = false;
                viewModelListNotEmpty = false;
            }
        } else {
            totalCountText = null;
            modeSwitchDrawable = null;
            viewModelListGetValue = null;
            viewModelMode = null;
            viewModelList = null;
            viewModelModeGetValue = null;
            modeSwitch2Visibility = 0;
            viewModelModeIs100 = false;
            viewModelModeIs101 = false;
            viewModelShowProgressGetValue = false;
            viewModelShowProgressNot = false;
            rootLayoutVisibility = 0;
            viewModelListIsEmpty = false;
            viewModelListNotEmpty = false;
        }
        long modeListFlags = dirtyFlags & 0xe2L;
        int frameLayoutVisibility;
        int modeSwitchVisibility;
        if (modeListFlags != 0L) {
            boolean showFrameLayout;
            // frameLayout is shown only for mode 101 with a non-empty list. Mode 101 with 4 items
            // gives VISIBLE; mode 100 or an empty list gives GONE.
            if (viewModelModeIs101) {
                showFrameLayout = viewModelListNotEmpty;
            } else {
                showFrameLayout = false;
            }
            // After showFrameLayout has been taken from it, the mode-101 flag is reused to mean
            // "mode 101 and list not empty". fabFirst below therefore gets the same rule as
            // frameLayout.
            if (!viewModelListNotEmpty) {
                viewModelModeIs101 = false;
            }
            if (modeListFlags != 0L) {
                dirtyFlags |= showFrameLayout ? 0x8000000000L : 0x4000000000L;
            }
            if ((dirtyFlags & 0xe2L) != 0L) {
                dirtyFlags |= viewModelModeIs101 ? 0x20000L : 0x10000L;
            }
            frameLayoutVisibility = showFrameLayout ? android.view.View.VISIBLE : android.view.View.GONE;
            if (!viewModelModeIs101) {
                modeSwitchVisibility = android.view.View.GONE;
            } else {
                modeSwitchVisibility = android.view.View.VISIBLE;
            }
        } else {
            frameLayoutVisibility = 0;
            modeSwitchVisibility = 0;
        }
        // When only brandTypeValue changed, the mode block above was skipped, so a non-empty list
        // (bit 0x2000000000) makes the mode be read and registered here. With a null view model it
        // falls back to the value read earlier, or to 0.
        if ((dirtyFlags & 0x2000000000L) != 0L) {
            if (viewModel != null) {
                viewModelMode = viewModel.getMode();
            }
            updateLiveDataRegistration(1, viewModelMode);
            viewModelModeIs100 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelMode != null ? (java.lang.Integer) viewModelMode.getValue() : viewModelModeGetValue) == 100;
            if ((dirtyFlags & 0xe2L) != 0L) {
                if (viewModelModeIs100) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0xc2L) != 0L) {
                dirtyFlags |= viewModelModeIs100 ? 0x8000000L : 0x4000000L;
            }
        }
        // Bit 0x200 (progress not shown) re-reads the list when the list block was skipped, for
        // example when only showProgress (0x10) changed. The empty check below then sees the
        // current list.
        if ((dirtyFlags & 0x200L) != 0L) {
            if (viewModel != null) {
                viewModelList = viewModel.getListValue();
            }
            updateLiveDataRegistration(5, viewModelList);
            if (viewModelList != null) {
                viewModelListGetValue = (java.util.List) viewModelList.getValue();
            }
            if (viewModelListGetValue != null) {
                viewModelListIsEmpty = viewModelListGetValue.isEmpty();
            }
        }
        long progressFlags = dirtyFlags & 0xf0L;
        int cardVisibility;
        int recyclerviewContainerVisibility;
        if (progressFlags != 0L) {
            // from here on: no progress shown and the list is empty
            if (!viewModelShowProgressNot) {
                // While progress is shown the list is treated as not empty, so cardView stays
                // VISIBLE and recyclerviewContainer2 stays GONE whatever the list holds.
                viewModelListIsEmpty = false;
            }
            if (progressFlags != 0L) {
                dirtyFlags |= viewModelListIsEmpty ? 0x2800000L : 0x1400000L;
            }
            // cardView and recyclerviewContainer2 are opposites. With progress hidden and an empty
            // list, the card is GONE and the container VISIBLE; every other case gives the
            // reverse.
            cardVisibility = viewModelListIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            if (!viewModelListIsEmpty) {
                recyclerviewContainerVisibility = android.view.View.GONE;
            } else {
                recyclerviewContainerVisibility = android.view.View.VISIBLE;
            }
        } else {
            cardVisibility = 0;
            recyclerviewContainerVisibility = 0;
        }
        boolean viewModelListShownInMode100;
        int totalCountVisibility;
        // listShownInMode100 means a non-empty list in mode 100. titleText is VISIBLE only then,
        // and bit 0x8000, set from this value, decides whether brandTypeValue is read below.
        if ((dirtyFlags & 0xeaL) != 0L) {
            if (viewModelListNotEmpty) {
                viewModelListShownInMode100 = viewModelModeIs100;
            } else {
                viewModelListShownInMode100 = false;
            }
            if ((dirtyFlags & 0xe2L) != 0L) {
                dirtyFlags |= viewModelListShownInMode100 ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0xeaL) != 0L) {
                if (viewModelListShownInMode100) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0xe2L) != 0L) {
                totalCountVisibility = viewModelListShownInMode100 ? android.view.View.VISIBLE : android.view.View.GONE;
            } else {
                totalCountVisibility = 0;
            }
        } else {
            totalCountVisibility = 0;
            viewModelListShownInMode100 = false;
        }
        long tradeListFlags = dirtyFlags & 0xe2L;
        int tradeListVisibility;
        if (tradeListFlags != 0L) {
            // Overwrites the non-empty flag with "mode 100 and list not empty". This must stay
            // after the count and button conditions above, which need the plain value.
            if (!viewModelModeIs100) {
                viewModelListNotEmpty = false;
            }
            if (tradeListFlags != 0L) {
                dirtyFlags |= viewModelListNotEmpty ? 0x80000000L : 0x40000000L;
            }
            if (!viewModelListNotEmpty) {
                tradeListVisibility = android.view.View.GONE;
            } else {
                tradeListVisibility = android.view.View.VISIBLE;
            }
        } else {
            tradeListVisibility = 0;
        }
        boolean viewModelBrandTypeIs1;
        // brandTypeValue is read and registered under id 3 only when the list is shown in mode
        // 100; otherwise its value cannot affect the button.
        if ((dirtyFlags & 0x8000L) != 0L) {
            androidx.lifecycle.LiveData viewModelBrandTypeValue;
            if (viewModel != null) {
                // read viewModel.brandTypeValue
                viewModelBrandTypeValue = viewModel.getBrandTypeValue();
            } else {
                viewModelBrandTypeValue = null;
            }
            updateLiveDataRegistration(3, viewModelBrandTypeValue);
            // A null LiveData falls back to a null Integer, which unboxes to 0 and so is not 1.
            int viewModelBrandTypeValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBrandTypeValue != null ? (java.lang.Integer) viewModelBrandTypeValue.getValue() : viewModelBrandTypeValueGetValue);
            viewModelBrandTypeIs1 = true;
            if (viewModelBrandTypeValueInt != 1) {
                viewModelBrandTypeIs1 = false;
            }
        } else {
            viewModelBrandTypeIs1 = false;
        }
        long buttonFlags = dirtyFlags & 0xeaL;
        int buttonVisibility;
        if (buttonFlags != 0L) {
            // The button is VISIBLE only for a non-empty list in mode 100 with brandTypeValue 1.
            // For example, mode 100 with 2 items and brand 0 gives GONE.
            if (!viewModelListShownInMode100) {
                viewModelBrandTypeIs1 = false;
            }
            if (buttonFlags != 0L) {
                dirtyFlags |= viewModelBrandTypeIs1 ? 0x800000000L : 0x400000000L;
            }
            buttonVisibility = viewModelBrandTypeIs1 ? android.view.View.VISIBLE : android.view.View.GONE;
        } else {
            buttonVisibility = 0;
        }
        // The loading animation and rootLayout follow showProgress or a view-model change. The
        // rootLayout visibility was worked out from the same value above.
        if ((dirtyFlags & 0xd0L) != 0L) {
            com.android.yungching.mvvm.CustomBindingAdapter.setLoadingView(this.lottieAnimation, viewModelShowProgressGetValue);
            this.rootLayout.setVisibility(rootLayoutVisibility);
        }
        // Click listeners are attached only on a full invalidation, which the constructor
        // triggers. Ids 1 to 5 go to button, fabFirst, fabSecond, cardView and title2
        // respectively.
        if ((dirtyFlags & 0x80L) != 0L) {
            this.button.setOnClickListener(mCallback1);
            this.cardView.setOnClickListener(mCallback4);
            this.fabFirst.setOnClickListener(mCallback2);
            this.fabSecond.setOnClickListener(mCallback3);
            this.title2.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0xeaL) != 0L) {
            this.button.setVisibility(buttonVisibility);
        }
        if ((dirtyFlags & 0xf0L) != 0L) {
            this.cardView.setVisibility(cardVisibility);
            this.recyclerviewContainer2.setVisibility(recyclerviewContainerVisibility);
        }
        // These four views depend on mode and list together. tradeList and titleText use the
        // mode-100 conditions; frameLayout and fabFirst use the mode-101 one.
        if ((dirtyFlags & 0xe2L) != 0L) {
            this.frameLayout.setVisibility(frameLayoutVisibility);
            this.fabFirst.setVisibility(modeSwitchVisibility);
            this.tradeList.setVisibility(tradeListVisibility);
            this.titleText.setVisibility(totalCountVisibility);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.fabSecond, modeSwitchDrawable);
        }
        if ((dirtyFlags & 0xe0L) != 0L) {
            this.fabSecond.setVisibility(modeSwitch2Visibility);
            // The adapter receives the current list and view model on every list or view-model
            // change; the remaining arguments are fixed.
            com.android.yungching.mvvm.CustomBindingAdapter.setRecyclerviewAdapter(this.tradeList, viewModelListGetValue, viewModel, true, 1, null);
        }
        if ((dirtyFlags & 0xc0L) != 0L) {
            // Passes the same view model to the included bottom sheet whenever it changes and on a
            // full invalidation.
            this.bottomSheet.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0xe1L) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, totalCountText);
        }
        // Runs the bottom sheet's own pending bindings last, so it sees the view model set just
        // above in the same pass.
        executeBindingsOn(bottomSheet);
    }
    // Listener Stub Implementations
    @Override
    public final void onViewClick(int flag, android.view.View callbackArg_0) {
        // flag is the id given to the listener in the constructor. Each case reads the current
        // view model and does nothing when it is null.
        switch(flag) {
            case 1: {
                com.android.yungching.mvvm.viewModel.HouseDealViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Sends event code 109 with the view model's case SID. The other event-sending
                // clicks pass 103, 110 or 105 with a null argument.
                if (viewModelJavaLangObjectNull) {

                    // 109
                    viewModel.setClickedEvent(109, viewModel.getCaseSID());
                }
                break;
            }
            case 2: {
                com.android.yungching.mvvm.viewModel.AndroidBaseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // 103
                    viewModel.setClickedEvent(103, null);
                }
                break;
            }
            case 3: {
                com.android.yungching.mvvm.viewModel.HouseDealViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // fabSecond calls into the view model directly instead of sending an event
                    // code.
                    viewModel.switchListOrMapMode();
                }
                break;
            }
            case 4: {
                com.android.yungching.mvvm.viewModel.AndroidBaseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // 110
                    viewModel.setClickedEvent(110, null);
                }
                break;
            }
            case 5: {
                com.android.yungching.mvvm.viewModel.AndroidBaseViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {

                    // 105
                    viewModel.setClickedEvent(105, null);
                }
                break;
            }
        }
    }
    // dirty flag
    /* flag mapping
        0x1L: viewModel.caseTypeLabel
        0x2L: viewModel.mode
        0x4L: bottomSheet
        0x8L: viewModel.brandTypeValue
        0x10L: viewModel.showProgress
        0x20L: viewModel.listValue
        0x40L: viewModel
        0x80L: invalidate all
        higher bits: branch results recorded while executing the bindings
    */
    public long mDirtyFlags = 0xffffffffffffffffL;
}
