/*
 * Binds one real-estate deal record to a list-item layout and forwards taps on four of its views
 * to a view model as click events. Setting the deal or the view model sets bits in mDirtyFlags and
 * requests a rebind. executeBindings later snapshots and clears those bits, derives texts,
 * visibilities, a watermark and a show-type label from the deal, and pushes them into the views.
 * The show type is resolved through a chain of extra flag bits: types 1, 2 and 3 each get their
 * own watermark and label, type 4 gets only a label, and any other type hides the watermark. Click
 * listeners are attached only on a full invalidation, and they read the current deal and view
 * model at tap time.
 */
package veldedex.housefun.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.mvvm.CustomBindingAdapter;
import com.android.yungching.mvvm.viewModel.AndroidBaseViewModel;
import com.android.yungching.utils.YCStringUtils;

import veldedex.housefun.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

/**
 * Implements the callback listener so each wrapping OnClickListener can route a tap back to
 * onViewClick with its numeric id.
 */
public class RecyclerviewHouseDealItemBindingImpl extends RecyclerviewHouseDealItemBinding implements veldedex.housefun.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts to map.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps the ids of views that are looked up by id rather than by tag to slots 24 to 37,
        // after the tagged views in slots 0 to 23; each slot here must match the index cast in the
        // three-argument constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.view_bottom_line_date, 24);
        sViewsWithIds.put(R.id.textView_label_history, 25);
        sViewsWithIds.put(R.id.layout_address, 26);
        sViewsWithIds.put(R.id.lay_first_row, 27);
        sViewsWithIds.put(R.id.textView_label_price, 28);
        sViewsWithIds.put(R.id.textView_label_pin, 29);
        sViewsWithIds.put(R.id.lay_second_row, 30);
        sViewsWithIds.put(R.id.textView_label_age, 31);
        sViewsWithIds.put(R.id.textView_label_floor, 32);
        sViewsWithIds.put(R.id.textView_label_land_pin, 33);
        sViewsWithIds.put(R.id.lay_third_row, 34);
        sViewsWithIds.put(R.id.textView_label_case_type, 35);
        sViewsWithIds.put(R.id.textView_label_layout, 36);
        sViewsWithIds.put(R.id.lay_building_name, 37);
    }
    // views
    public final LinearLayout mboundView0;
    /**
     * Views held only by this class, each numbered by its slot in the bindings array.
     */
    public final TextView mboundView11;
    public final TextView mboundView13;
    public final TextView mboundView15;
    public final ImageView mboundView2;
    public final RelativeLayout mboundView3;
    public final ImageView mboundView6;
    public final ImageView mboundView9;
    // listeners
    public final android.view.View.OnClickListener mCallback3;
    /**
     * Each listener wraps this object with an id from 1 to 4, and onViewClick chooses the event by
     * that id.
     */
    public final android.view.View.OnClickListener mCallback1;
    public final android.view.View.OnClickListener mCallback4;
    public final android.view.View.OnClickListener mCallback2;
    // dirty flags of pending bindings
    public long mDirtyFlags = -1L;

    public RecyclerviewHouseDealItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a 38-slot array, placing tagged views by their tag number and the ids
        // in sViewsWithIds by their mapped slot.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
    }

    public RecyclerviewHouseDealItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast takes a view from its slot number, so the indexes must stay in step with the
        // slot mapping; the 0 tells the superclass there are no observable fields to watch.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[5]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
                , (android.widget.RelativeLayout) bindings[4]
                , (android.widget.LinearLayout) bindings[27]
                , (android.widget.LinearLayout) bindings[30]
                , (android.widget.LinearLayout) bindings[34]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
                , (android.widget.LinearLayout) bindings[23]
                , (android.widget.TextView) bindings[7]
                , (android.widget.TextView) bindings[16]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[31]
                , (android.widget.TextView) bindings[35]
                , (android.widget.TextView) bindings[32]
                , (android.widget.TextView) bindings[25]
                , (android.widget.TextView) bindings[33]
                , (android.widget.TextView) bindings[36]
                , (android.widget.TextView) bindings[29]
                , (android.widget.TextView) bindings[28]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[18]
                , (android.widget.TextView) bindings[20]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[22]
                , (android.widget.TextView) bindings[21]
                , (android.view.View) bindings[24]
        );
        // Clearing each tag removes the marker that mapBindings used to find the view.
        this.imageView.setTag(null);
        this.middleLayout.setTag(null);
        this.footerLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RelativeLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.addressText.setTag(null);
        this.extraText3.setTag(null);
        this.extraText4.setTag(null);
        this.extraText5.setTag(null);
        this.extraText6.setTag(null);
        this.extraText2.setTag(null);
        this.extraText7.setTag(null);
        this.roomsText.setTag(null);
        this.extraText8.setTag(null);
        this.priceText.setTag(null);
        this.extraText9.setTag(null);
        this.areaText.setTag(null);
        this.titleText.setTag(null);
        // Links the root view to this binding so it can be looked up again from the root.
        setRootTag(root);
        // listeners
        mCallback3 = new veldedex.housefun.generated.callback.OnClickListener(this, 3);
        mCallback1 = new veldedex.housefun.generated.callback.OnClickListener(this, 1);
        mCallback4 = new veldedex.housefun.generated.callback.OnClickListener(this, 4);
        mCallback2 = new veldedex.housefun.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty so the first binding pass fills every view and attaches the click
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, which drops any pending 0x1 or 0x2 bits; 0x4 alone already
            // falls inside the 0x5 mask that rebinds all deal views.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the 0x2 left by a view-model-only change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Ids 4 and 8 select the deal and the view model; any other id returns false. A value of
        // the wrong type fails the cast with a ClassCastException.
        if (4 == variableId) {
            setDeal((BuildingDeal) variable);
        } else if (8 == variableId) {
            setViewModel((AndroidBaseViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the deal, marks bit 0x1, notifies property 4 and schedules a rebind, so the views
     * change only when executeBindings runs. A null deal is accepted and binds null texts and zero
     * numbers.
     */
    public void setDeal(BuildingDeal Deal) {
        this.deal = Deal;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    /**
     * Marks bit 0x2, which updates no view by itself; the view model is used only when a tap
     * arrives.
     */
    public void setViewModel(AndroidBaseViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized (this) {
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
    public void executeBindings() {
        long dirtyFlags;
        // Taking a snapshot and clearing under the lock means that a setter called during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BuildingDeal deal = this.deal;
        String defaultShowTypeText = null;
        boolean isShowType4 = false;
        // Nonzero when the deal changed (0x1) or everything was invalidated (0x4); most of the
        // work below runs only then.
        long dealDirty = dirtyFlags & 0x5L;
        String dealPriceText;
        String dealUnitPriceText;
        int dealShowType;
        String priceFormat;
        boolean notShowType1;
        boolean isShowType1;
        String unitPriceFormat;
        int historyVisibility;
        int tagsVisibility;
        String dealDate;
        String ageText;
        int coverVisibility;
        String dealCoverPic;
        int preSaleVisibility;
        String dealRegAddr;
        String landPinText;
        int noteVisibility;
        String dealRegPinText;
        String dealFloor;
        String dealCaseTypeName;
        ArrayList<String> dealTags;
        String dealLayout;
        String regPinText;
        int buildingNameVisibility;
        String dealBuildingName;
        int regAddrVisibility;
        int unitPriceVisibility;

        if (dealDirty != 0L) {
            double dealAge;
            int dealPreSaleHouse;
            double dealLandPin;
            String dealNote;
            double dealRegPin;
            int dealHistoryCount;
            double dealPrice;
            double dealUnitPrice;
            if (deal != null) {
                dealPriceText = deal.getPriceText();
                dealUnitPriceText = deal.getUnitPriceText();
                dealDate = deal.getDate();
                dealAge = deal.getAge();
                dealCoverPic = deal.getCoverPic();
                dealPreSaleHouse = deal.getPreSaleHouse();
                dealRegAddr = deal.getRegAddr();
                dealLandPin = deal.getLandPin();
                dealRegPinText = deal.getRegPinText();
                dealFloor = deal.getFloor();
                dealCaseTypeName = deal.getCaseTypeName();
                dealNote = deal.getNote();
                dealPrice = deal.getPrice();
                dealShowType = deal.getShowType();
                dealTags = deal.getTags();
                dealLayout = deal.getLayout();
                dealRegPin = deal.getRegPin();
                dealBuildingName = deal.getBuildingName();
                dealUnitPrice = deal.getUnitPrice();
                dealHistoryCount = deal.getHistoryCount();
            } else {
                // With no deal every text is null and every number is 0, so show type 0 takes the
                // path for any other type: the watermark is hidden and the label is empty.
                dealAge = 0.0;
                dealPriceText = null;
                dealUnitPriceText = null;
                dealDate = null;
                dealCoverPic = null;
                dealRegAddr = null;
                dealRegPinText = null;
                dealFloor = null;
                dealCaseTypeName = null;
                dealNote = null;
                dealTags = null;
                dealLayout = null;
                dealBuildingName = null;
                dealPrice = 0.0;
                dealUnitPrice = 0.0;
                dealLandPin = 0.0;
                dealRegPin = 0.0;
                dealShowType = 0;
                dealPreSaleHouse = 0;
                dealHistoryCount = 0;
            }
            // isNotBlank is false for null, empty or whitespace-only text, so a unit price text of
            // " " hides its views.
            boolean hasUnitPriceText = StringUtils.isNotBlank(dealUnitPriceText);
            // String.valueOf on a double always prints a fraction, so an age of 12 shows as
            // "12.0"; the land and registered pin numbers below work the same way.
            ageText = String.valueOf(dealAge);
            boolean hasCoverPic = StringUtils.isNotBlank(dealCoverPic);
            boolean notPreSaleHouse = dealPreSaleHouse == 0;
            boolean hasRegAddr = StringUtils.isNotBlank(dealRegAddr);
            landPinText = String.valueOf(dealLandPin);
            boolean hasNote = StringUtils.isNotBlank(dealNote);
            priceFormat = YCStringUtils.getDealUnitPriceFormat(dealPrice, true);
            notShowType1 = dealShowType != 1;
            isShowType1 = dealShowType == 1;
            regPinText = String.valueOf(dealRegPin);
            boolean hasBuildingName = StringUtils.isNotBlank(dealBuildingName);
            unitPriceFormat = YCStringUtils.getDealUnitPriceFormat(dealUnitPrice, true);
            boolean noHistory = dealHistoryCount == 0;
            // These bits record which side of each test was taken; of all the branch bits set from
            // here on, only the show-type ones are tested again later.
            if (dealDirty != 0L) {
                dirtyFlags |= hasUnitPriceText ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                dirtyFlags |= hasCoverPic ? 0x10L : 0x8L;
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                dirtyFlags |= notPreSaleHouse ? 0x4000000L : 0x2000000L;
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                dirtyFlags |= hasRegAddr ? 0x4000L : 0x2000L;
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                dirtyFlags |= hasNote ? 0x10000000L : 0x8000000L;
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                // Any type other than 1 sets 0x40000, which lets the type-2 test below compute
                // notShowType1Or2.
                if (notShowType1) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                // Type 1 sets 0x1100000, which no later mask tests; any other type sets 0x880000,
                // that is 0x800000 for the label path and 0x80000 for the watermark path.
                if (isShowType1) {
                    dirtyFlags |= 0x1100000L;
                } else {
                    dirtyFlags |= 0x880000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                dirtyFlags |= hasBuildingName ? 0x100L : 0x80L;
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                dirtyFlags |= noHistory ? 0x10000L : 0x8000L;
            }
            boolean tagsEmpty;
            // A null tag list counts as not empty, so the tags footer stays visible and setTags
            // receives null.
            if (dealTags != null) {
                tagsEmpty = dealTags.isEmpty();
            } else {
                tagsEmpty = false;
            }
            if ((dirtyFlags & 0x5L) != 0L) {
                dirtyFlags |= tagsEmpty ? 0x40L : 0x20L;
            }
            unitPriceVisibility = hasUnitPriceText ? View.VISIBLE : View.GONE;
            regAddrVisibility = hasRegAddr ? View.VISIBLE : View.GONE;
            buildingNameVisibility = hasBuildingName ? View.VISIBLE : View.GONE;
            // Any non-zero history count shows the history row; only 0 hides it.
            historyVisibility = noHistory ? View.GONE : View.VISIBLE;
            tagsVisibility = tagsEmpty ? View.GONE : View.VISIBLE;
            coverVisibility = hasCoverPic ? View.VISIBLE : View.GONE;
            preSaleVisibility = notPreSaleHouse ? View.GONE : View.VISIBLE;
            noteVisibility = hasNote ? View.VISIBLE : View.GONE;
        } else {
            dealPriceText = null;
            dealUnitPriceText = null;
            priceFormat = null;
            unitPriceFormat = null;
            dealDate = null;
            ageText = null;
            dealCoverPic = null;
            dealRegAddr = null;
            landPinText = null;
            dealRegPinText = null;
            dealFloor = null;
            dealCaseTypeName = null;
            dealTags = null;
            dealLayout = null;
            regPinText = null;
            dealBuildingName = null;
            notShowType1 = false;
            historyVisibility = 0;
            dealShowType = 0;
            tagsVisibility = 0;
            isShowType1 = false;
            coverVisibility = 0;
            preSaleVisibility = 0;
            noteVisibility = 0;
            buildingNameVisibility = 0;
            unitPriceVisibility = 0;
            regAddrVisibility = 0;
        }

        // show type is neither 1 nor 2 once combined below
        boolean notShowType1Or2;
        boolean isShowType2;
        // Runs only when the type is not 1, because all three bits come from the type-1 branches
        // above. The type is re-read from the deal, and a null deal keeps 0. For example, type 3
        // has bit 0x40000 set and 3 != 2, so notShowType1Or2 is true.
        if ((dirtyFlags & 0x8c0000L) != 0L) {
            if (deal != null) {
                dealShowType = deal.getShowType();
            }
            notShowType1Or2 = (dirtyFlags & 0x40000L) != 0L && dealShowType != 2;
            if ((dirtyFlags & 0x880000L) != 0L) {
                isShowType2 = dealShowType == 2;
                // On the label path, type 2 sets 0x100000000 and any other type sets 0x80000000,
                // which enables the type-3 label test. On the watermark path, type 2 sets
                // 0x1000000000 and any other type sets 0x800000000, which enables the type-3
                // watermark test.
                if ((dirtyFlags & 0x800000L) != 0L) {
                    if (isShowType2) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
                if ((dirtyFlags & 0x80000L) != 0L) {
                    if (isShowType2) {
                        dirtyFlags |= 0x1000000000L;
                    } else {
                        dirtyFlags |= 0x800000000L;
                    }
                }
            } else {
                isShowType2 = false;
            }
        } else {
            isShowType2 = false;
            notShowType1Or2 = false;
        }
        long dealDirty2 = dirtyFlags & 0x5L;
        if (dealDirty2 != 0L) {
            // Type 1 forces the flag false. The result sets 0x400000 only when the type is neither
            // 1 nor 2, which lets the next step test for type 3.
            if (!notShowType1) {
                notShowType1Or2 = false;
            }
            if (dealDirty2 != 0L) {
                if (notShowType1Or2) {
                    dirtyFlags |= 0x400000L;
                } else {
                    dirtyFlags |= 0x200000L;
                }
            }
        } else {
            notShowType1Or2 = false;
        }

        // show type is none of 1, 2 and 3 once combined below
        boolean notShowType1To3;
        boolean isShowType3;
        Drawable watermark;
        // Each bit in this mask is set only when the type is neither 1 nor 2, so this block is
        // skipped for those types and for a pass where the deal is not dirty.
        if ((dirtyFlags & 0x880400000L) != 0L) {
            if (deal != null) {
                dealShowType = deal.getShowType();
            }
            notShowType1To3 = (dirtyFlags & 0x400000L) != 0L && dealShowType != 3;
            if ((dirtyFlags & 0x880000000L) != 0L) {
                isShowType3 = dealShowType == 3;
                if ((dirtyFlags & 0x800000000L) != 0L) {
                    // Type 3 sets 0x40000000 and any other type sets 0x20000000, and neither is
                    // tested again. On the label path, a type other than 3 sets 0x2000000000,
                    // which enables the type-4 label step.
                    dirtyFlags |= isShowType3 ? 0x40000000L : 0x20000000L;
                }
                if ((dirtyFlags & 0x80000000L) != 0L) {
                    if (isShowType3) {
                        dirtyFlags |= 0x4000000000L;
                    } else {
                        dirtyFlags |= 0x2000000000L;
                    }
                }
                // Loads watermark_3 only for type 3; other types leave it null here.
                watermark = (dirtyFlags & 0x800000000L) != 0L && isShowType3
                        ? AppCompatResources.getDrawable(mboundView6.getContext(), R.drawable.watermark_3) : null;
            } else {
                watermark = null;
                isShowType3 = false;
            }
        } else {
            watermark = null;
            isShowType3 = false;
            notShowType1To3 = false;
        }
        long dealDirty3 = dirtyFlags & 0x5L;
        int watermarkVisibility;
        if (dealDirty3 != 0L) {
            // Types 1 and 2 force the flag false, so the watermark is VISIBLE for types 1 to 3 and
            // GONE for any other, for example 4 or the 0 of a null deal.
            if (!notShowType1Or2) {
                notShowType1To3 = false;
            }
            if (dealDirty3 != 0L) {
                dirtyFlags |= notShowType1To3 ? 0x400000000L : 0x200000000L;
            }
            watermarkVisibility = notShowType1To3 ? View.GONE : View.VISIBLE;
        } else {
            // Never applied, because the view setters below run only under the 0x5 mask.
            watermarkVisibility = View.VISIBLE;
        }
        // The steps below layer the watermark. A type-2 deal replaces it with watermark_2, and
        // type 3 keeps watermark_3 from above. Type 1 has no 0x80000 bit, so the value is cleared
        // here and only the watermark_1 step below can set it.
        if ((dirtyFlags & 0x80000L) != 0L) {
            if (isShowType2) {
                watermark = AppCompatResources.getDrawable(mboundView6.getContext(), R.drawable.watermark_2);
            }
        } else {
            watermark = null;
        }
        if ((dirtyFlags & 0x5L) != 0L) {
            if (isShowType1) {
                watermark = AppCompatResources.getDrawable(mboundView6.getContext(), R.drawable.watermark_1);
            }
        } else {
            watermark = null;
        }

        // Set only for a type other than 1, 2 and 3: type 4 gets the deal_show_type_4 string and
        // any other type an empty string, for example type 7 gives "".
        long showType4Dirty = dirtyFlags & 0x2000000000L;
        String showTypeText;
        if (showType4Dirty != 0L) {
            if (dealShowType == 4) {
                isShowType4 = true;
            }
            if (showType4Dirty != 0L) {
                dirtyFlags |= isShowType4 ? 0x1000L : 0x800L;
            }
            showTypeText = isShowType4 ? areaText.getResources().getString(R.string.deal_show_type_4) : "";
        } else {
            showTypeText = null;
        }
        // Type 3 replaces the text with deal_show_type_3. When the bit is clear (type 1 or 2) the
        // text resets to null, so the steps below can set it.
        if ((dirtyFlags & 0x80000000L) != 0L) {
            if (isShowType3) {
                showTypeText = areaText.getResources().getString(R.string.deal_show_type_3);
            }
        } else {
            showTypeText = null;
        }
        // Type 2 gets deal_show_type_2, and type 1 is left null here and resolved to
        // deal_show_type_1 just below.
        if ((dirtyFlags & 0x800000L) != 0L) {
            if (isShowType2) {
                showTypeText = areaText.getResources().getString(R.string.deal_show_type_2);
            }
        } else {
            showTypeText = null;
        }
        long dealDirty4 = dirtyFlags & 0x5L;
        // defaultShowTypeText stays null, so the label is null only in a pass where the deal is
        // not dirty, and then it is not applied.
        String showTypeLabel = dealDirty4 != 0L
                ? isShowType1 ? areaText.getResources().getString(R.string.deal_show_type_1) : showTypeText
                : defaultShowTypeText;

        // Every view update sits behind the deal-dirty check, so a view-model-only change leaves
        // the views untouched.
        if (dealDirty4 != 0L) {
            CustomBindingAdapter.setPicture(this.imageView, dealCoverPic);
            this.middleLayout.setVisibility(coverVisibility);
            footerLayout.setVisibility(tagsVisibility);
            CustomBindingAdapter.setTags(footerLayout, dealTags);
            // unitPriceVisibility drives mboundView11, mboundView13 and mboundView15, so the price
            // text and registered pin text are shown or hidden together with whether the unit
            // price text is blank.
            TextViewBindingAdapter.setText(this.mboundView11, dealUnitPriceText);
            this.mboundView11.setVisibility(unitPriceVisibility);
            TextViewBindingAdapter.setText(this.mboundView13, dealPriceText);
            this.mboundView13.setVisibility(unitPriceVisibility);
            TextViewBindingAdapter.setText(this.mboundView15, dealRegPinText);
            this.mboundView15.setVisibility(unitPriceVisibility);
            this.mboundView2.setVisibility(preSaleVisibility);
            this.mboundView3.setVisibility(historyVisibility);
            // The watermark is applied as the view background, and its visibility follows on the
            // next line.
            ViewBindingAdapter.setBackground(this.mboundView6, watermark);
            this.mboundView6.setVisibility(watermarkVisibility);
            this.mboundView9.setVisibility(noteVisibility);
            TextViewBindingAdapter.setText(this.addressText, dealRegAddr);
            this.addressText.setVisibility(regAddrVisibility);
            TextViewBindingAdapter.setText(this.extraText3, ageText);
            TextViewBindingAdapter.setText(this.extraText4, dealCaseTypeName);
            TextViewBindingAdapter.setText(this.extraText5, dealDate);
            TextViewBindingAdapter.setText(this.extraText6, dealFloor);
            TextViewBindingAdapter.setText(this.extraText7, landPinText);
            TextViewBindingAdapter.setText(this.roomsText, dealLayout);
            TextViewBindingAdapter.setText(this.extraText8, regPinText);
            TextViewBindingAdapter.setText(this.priceText, priceFormat);
            TextViewBindingAdapter.setText(this.extraText9, unitPriceFormat);
            TextViewBindingAdapter.setText(this.areaText, showTypeLabel);
            TextViewBindingAdapter.setText(this.titleText, dealBuildingName);
            this.titleText.setVisibility(buildingNameVisibility);
        }
        // Listeners are attached only under the full-invalidation bit 0x4, from the constructor or
        // a later invalidateAll. They are fixed objects that read the deal and view model at tap
        // time, so a new deal needs no re-attachment.
        if ((dirtyFlags & 0x4L) != 0) {
            this.middleLayout.setOnClickListener(mCallback2);
            this.mboundView3.setOnClickListener(mCallback1);
            this.mboundView9.setOnClickListener(mCallback4);
            this.extraText2.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void onViewClick(int sourceId, android.view.View callbackArg_0) {
        switch (sourceId) {
            case 1: {
                com.android.yungching.data.api.building.objects.BuildingDeal deal = this.deal;
                com.android.yungching.mvvm.viewModel.AndroidBaseViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setClickedEvent(104, deal);
                }
                break;
            }
            case 2: {
                com.android.yungching.data.api.building.objects.BuildingDeal deal = this.deal;
                com.android.yungching.mvvm.viewModel.AndroidBaseViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setClickedEvent(101, deal);
                }
                break;
            }
            case 3: {
                com.android.yungching.data.api.building.objects.BuildingDeal deal = this.deal;
                com.android.yungching.mvvm.viewModel.AndroidBaseViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setClickedEvent(102, deal);
                }
                break;
            }
            case 4: {
                com.android.yungching.data.api.building.objects.BuildingDeal deal = this.deal;
                com.android.yungching.mvvm.viewModel.AndroidBaseViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setClickedEvent(102, deal);
                }
                break;
            }
        }
    }
}
