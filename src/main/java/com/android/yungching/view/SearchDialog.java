/*
 * Builds and shows a picker dialog for one search criterion, chosen by an integer key, and writes
 * the user's choice back into a shared SearchObject. setCustomContent must run before show. It
 * sets the title and inflates either a checkable list (backed by mData and SearchSelectAdapter) or
 * a min/max input form with optional toggle labels, and fills both from the SearchObject's current
 * values. List taps come back through onObjectClick, which applies each key's selection rules to
 * mData, while toggle labels keep their checked state in their view tags. The positive button runs
 * onClick, which reads the list or inputs back into the SearchObject and reports a summary text,
 * with the stored position, to the SearchListener.
 */
package com.android.yungching.view;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.adapter.search.SearchSelectAdapter;
import com.android.yungching.data.api.wapi.objects.SearchObject;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.data.search.SearchDialogData;
import com.android.yungching.data.search.SearchSelectResult;
import com.android.yungching.listener.SearchListener;
import com.android.yungching.listener.YCAdapterListener;
import com.android.yungching.module.PrefsModule;
import com.android.yungching.utils.GATracker;
import com.android.yungching.utils.SearchMapUtils;
import com.android.yungching.utils.YCStringUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.StringUtils;

/**
 * Holds the state and callbacks for one criterion. show() is overridden to display the dialog
 * built by mBuilder rather than this instance, so content must be attached to the builder, not to
 * this dialog.
 */
public class SearchDialog extends AlertDialog implements YCAdapterListener, DialogInterface.OnClickListener {

    private Context mContext;
    /**
     * Builds the dialog that is actually displayed. Title, content view and buttons are all set on
     * it, so it must be configured through setCustomContent before show is called.
     */
    private AlertDialog.Builder mBuilder;
    private SearchListener mListener;
    /**
     * Passed back unchanged to the listener in onSearchResult, so the caller can tell which entry
     * was edited.
     */
    private int mPosition;

    /**
     * param for dialog
     */
    private int mKey;
    /**
     * Compared against 1400, 1401 and 1404 to pick between variants of the same key, both when
     * loading options and when writing the result.
     */
    private int mSearchMode;
    /**
     * Rows of the checkable list. Each row's position equals its index, which onObjectClick relies
     * on when it indexes mData by a tapped row's position.
     */
    private List<SearchDialogData> mData = new ArrayList<>();

    /**
     * input query param
     */
    private EditText mEditMin;
    private EditText mEditMax;
    /**
     * The caller's criteria object. The setup methods read it to pre-fill the UI, and onClick
     * writes the new values straight into it.
     */
    private SearchObject mSearchObject;

    /**
     * select query param
     */
    private RecyclerView mRecycleSelect;
    /**
     * Stays null until setupSelectViews runs, which is why appendListData and onObjectClick check
     * it before use.
     */
    private SearchSelectAdapter mAdapter;

    /**
     * Toggle labels active for the current key. Each one holds its checked state as a Boolean view
     * tag, which singleCheck, multiCheck and onClick cast directly, so every entry needs a
     * non-null tag, which appendCheckData supplies.
     */
    private List<TextView> mInputTextView = new ArrayList<>();
    private TextView mTxtPinReg;
    private TextView mTxtPinMain;
    private TextView mTxtPinLand;
    private TextView mTxtFloorCeil;
    private TextView mTxtFloorUG;
    private TextView mTxtPreSale;
    private TextView mTxtRoomAdd;

    /**
     * Unit string chosen in setupInputViews and reused in onClick to format the summary. It stays
     * 0 for list keys, whose onClick branches never read it.
     */
    private @StringRes int mUnitRes;
    /**
     * Text colours for checked (yellow) and unchecked labels; they are always applied together
     * with the matching mChecked or mUnChecked icon.
     */
    private int mYellowColor;
    private int mGrayColor;

    private Drawable mChecked;
    private Drawable mUnChecked;

    private Tracker mTracker;

    /**
     * All setup happens in init; the content still has to be attached with setCustomContent before
     * show.
     */
    public SearchDialog(@NonNull Context context, int key, int searchMode, SearchListener listener, int position, SearchObject searchObject) {
        super(context);
        init(context, key, searchMode, listener, position, searchObject);
    }

    private void init(Context context, int key, int searchMode, SearchListener listener, int position, SearchObject searchObject) {
        // The builder is created only when absent. From the constructor it is always absent, so
        // each dialog gets its own builder.
        if (mBuilder == null) {
            mBuilder = new Builder(context);
        }

        mContext = context;
        mKey = key;
        mSearchMode = searchMode;
        mListener = listener;
        mPosition = position;
        mSearchObject = searchObject;
        mData = new ArrayList<>();

        mYellowColor = ContextCompat.getColor(context, R.color.yellow_c79400);
        mGrayColor = ContextCompat.getColor(context, R.color.detail_item_title);

        mChecked = ContextCompat.getDrawable(context, R.drawable.ic_checkbox_on);
        mUnChecked = ContextCompat.getDrawable(context, R.drawable.ic_checkbox_off);

        // The positive button routes to this class's onClick, which commits the edits. Cancel just
        // dismisses and leaves the SearchObject as it was.
        mBuilder.setPositiveButton(context.getString(R.string.ok), this);
        mBuilder.setNegativeButton(context.getString(R.string.cancel), (dialog, which) -> dialog.dismiss());

        mTracker = GATracker.getInstance(context);
    }

    /**
     * Sends a search/tap analytics event with the given label; nothing is sent when no context is
     * held.
     */
    private void sendGA(String label) {
        if (mContext != null) {
            if (mTracker == null) {
                GATracker.getInstance(mContext);
            }

            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("search")
                    .setAction("tap")
                    .setLabel(label)
                    .build());
        }
    }

    private void setupSelectViews(View view) {
        mRecycleSelect = view.findViewById(R.id.recycler_select);
        // The adapter is created before appendListData so that its dataChange call has a target,
        // and it is attached to the RecyclerView afterwards.
        mRecycleSelect.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new SearchSelectAdapter(mContext, this);
        appendListData(view);
        mRecycleSelect.setAdapter(mAdapter);
    }

    /**
     * Builds one row per option of the current key from a SearchMapUtils map, and marks a row
     * checked when its code appears in the SearchObject's saved selection.
     */
    private void appendListData(View view) {
        Map<String, String> origin = new HashMap<>();
        List<String> checked = new ArrayList<>();
        mData.clear();

        LinearLayout layRoom = view.findViewById(R.id.lay_room);
        // The room toggle section is hidden by default and shown again only for key 7.
        layRoom.setVisibility(View.GONE);
        mTxtRoomAdd = view.findViewById(R.id.txt_room_add);

        switch (mKey) {
            case 2: // 建物型態
                origin = SearchMapUtils.getPurpose(mContext);
                checked = YCStringUtils.getListString(mSearchObject.getPurpose());
                break;
            case 4: // 物件類型
                // For key 4, any mode other than 1400, 1401 or 1404 matches no branch, so origin
                // stays empty and the list gets no rows.
                if(mSearchMode == 1400){
                    origin = SearchMapUtils.getBuyCaseType(mContext);
                    checked = YCStringUtils.getListString(mSearchObject.getBuyCaseType());
                }else if(mSearchMode == 1401){
                    origin = SearchMapUtils.getDealCaseType(mContext);
                    checked = mSearchObject.getDealCaseType();
                }else if (mSearchMode == 1404) {
                    origin = SearchMapUtils.getBuildingCaseType(mContext);
                    checked = mSearchObject.getBuildingCaseType();
                }
                break;
            case 7: // 房間數
                // Key 7 also shows the extra room toggle. Its tag is seeded from getAddRoom() ==
                // 1, and it is wired as a multi-check toggle before the list is built.
                layRoom.setVisibility(View.VISIBLE);
                mTxtRoomAdd.setTag(mSearchObject.getAddRoom() == 1);
                mInputTextView.clear();
                mInputTextView.add(mTxtRoomAdd);
                appendCheckData(false);
                origin = SearchMapUtils.getRoom(mContext);
                // The saved room min and max are turned into the list of codes to check, so a
                // stored range appears as a run of checked rows.
                checked = YCStringUtils.getRoomListString(mSearchObject.getRoomMin(), mSearchObject.getRoomMax());
                break;
            case 9: // 交易範圍
                origin = SearchMapUtils.getDealRange(mContext);
                checked = YCStringUtils.getListString(mSearchObject.getDealRange());
                break;
            case 10: // 車位
                if(mSearchMode == 1400){
                    origin = SearchMapUtils.getBuyParking(mContext);
                    checked = YCStringUtils.getListString(mSearchObject.getBuyParkingSpace());
                }else{
                    origin = SearchMapUtils.getDealParking(mContext);
                    checked = YCStringUtils.getListString(mSearchObject.getDealParkingSpace());
                }
                break;
            case 11: // 事務所
                origin = SearchMapUtils.getStore(mContext);
                checked = YCStringUtils.getListString(mSearchObject.getIntermediaries());
                break;
            case 14:
                origin = SearchMapUtils.getAdvanced(mContext);
                checked = YCStringUtils.getListString(mSearchObject.getAdvanced());
                break;
            case 16:
                origin = SearchMapUtils.getDirection(mContext);
                checked = YCStringUtils.getListString(mSearchObject.getDirection());
                break;
            case 18:
                origin = SearchMapUtils.getSurroundings(mContext);
                checked = YCStringUtils.getListString(mSearchObject.getSurroundings());
                break;
            default:
                break;
        }

        // Rows follow the iteration order of the returned map. Each row's position is the list
        // size at the moment it is added, so positions run 0, 1, 2, … and match the indices.
        Set<String> keys = origin.keySet();
        for (String key : keys) {
            SearchDialogData data = new SearchDialogData();
            data.setPosition(mData.size());
            data.setKey(mKey);
            data.setCode(key);
            data.setValue(origin.get(key));
            // One option code may join several codes with commas, and such a row counts as checked
            // if any one of them was saved. For example, code "a,b" with saved ["b"] is checked,
            // but with saved ["c"] it is not.
            String[] split = key.split(",");
            if (split.length > 1) {
                boolean check = false;
                for (String s : split) {
                    if (checked.contains(s)) {
                        check = true;
                        break;
                    }
                }
                // The size check means an empty saved list leaves every row unchecked.
                data.setCheck(checked.size() != 0 && check);
            } else {
                data.setCheck(checked.size() != 0 && checked.contains(key));
            }
            mData.add(data);
        }

        // On the first build mAdapter already exists, because setupSelectViews creates it before
        // calling here.
        if (mAdapter != null) {
            mAdapter.dataChange(mData);
        }

    }

    /**
     * Pre-fills the shared min/max inputs and unit label from the SearchObject for the current
     * key, and shows only the toggle group that key uses. Keys not handled in the switch leave the
     * groups as the layout declares them.
     */
    private void setupInputViews(View view) {
        LinearLayout layFloor = view.findViewById(R.id.lay_floor);
        LinearLayout layPin = view.findViewById(R.id.lay_pin);
        LinearLayout layAge = view.findViewById(R.id.lay_age);

        mTxtPinReg = view.findViewById(R.id.txt_pin_reg);
        mTxtPinMain = view.findViewById(R.id.txt_pin_main);
        mTxtPinLand = view.findViewById(R.id.txt_pin_land);
        mTxtFloorCeil = view.findViewById(R.id.txt_floor_ceil);
        mTxtFloorUG = view.findViewById(R.id.txt_floor_under_ground);
        mTxtPreSale = view.findViewById(R.id.txt_pre_sale);

        TextView txtUnit = view.findViewById(R.id.txt_unit);
        mEditMin = view.findViewById(R.id.edit_input_min);
        mEditMax = view.findViewById(R.id.edit_input_max);
        // Cleared so that toggles from an earlier setup are not carried into this key's group.
        mInputTextView.clear();

        /*
        step1:依照search key 來決定哪種 UI
        step2:UI 塞入資料
        step3:UI 綁定相對動作
        */

        switch (mKey) {
            case 3: // 售價
                layFloor.setVisibility(View.GONE);
                layPin.setVisibility(View.GONE);
                layAge.setVisibility(View.GONE);

                txtUnit.setText(mUnitRes = R.string.unit_wan);
                mEditMin.setText(mSearchObject.getPriceMin());
                mEditMax.setText(mSearchObject.getPriceMax());
                break;
            case 5: // 登記坪數
            case 6: // 土地坪數
                layFloor.setVisibility(View.GONE);
                layPin.setVisibility(View.VISIBLE);
                layAge.setVisibility(View.GONE);

                // Keys 5 and 6 share the pin fields. The three area-type labels act as a radio
                // group, and the saved pin type "0", "1" or "2" selects which one starts checked;
                // any other value leaves all three unchecked.
                txtUnit.setText(mUnitRes = R.string.reg_area_unit_no_space);
                mInputTextView.add(mTxtPinReg);
                mInputTextView.add(mTxtPinMain);
                mInputTextView.add(mTxtPinLand);

                mEditMin.setText(mSearchObject.getPinMin());
                mEditMax.setText(mSearchObject.getPinMax());
                switch (mSearchObject.getPinType()) {
                    case "0":
                        mTxtPinReg.setTag(true);
                        break;
                    case "1":
                        mTxtPinMain.setTag(true);
                        break;
                    case "2":
                        mTxtPinLand.setTag(true);
                        break;
                }
                // Called after the tags are set so that the initial colours and icons reflect
                // them. Passing true installs the radio-style singleCheck listener.
                appendCheckData(true);
                break;
            case 8: // 屋齡
                layFloor.setVisibility(View.GONE);
                layPin.setVisibility(View.GONE);

                txtUnit.setText(mUnitRes = R.string.unit_short_year);
                // Only mode 1400 shows the pre-sale toggle and installs the watcher; other modes
                // just pre-fill the two ages.
                if (mSearchMode == 1400) {
                    layAge.setVisibility(View.VISIBLE);
                    mTxtPreSale.setTag(mSearchObject.isPreSale());
                    mInputTextView.add(mTxtPreSale);
                    mEditMin.setText(mSearchObject.getAgeMin());
                    mEditMax.setText(mSearchObject.getAgeMax());
                    // The watcher is added after setText, so pre-filling a saved minimum does not
                    // trigger it. Typing a non-blank minimum while pre-sale is checked clicks the
                    // toggle, and multiCheck then unchecks it.
                    mEditMin.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (StringUtils.isNotBlank(s) && (boolean) getPreSaleView(SearchDialog.this).getTag()) {
                                //有輸入屋齡 需要取消預售
                                getPreSaleView(SearchDialog.this).performClick();
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                    appendCheckData(false);
                } else {
                    layAge.setVisibility(View.GONE);
                    mEditMin.setText(mSearchObject.getAgeMin());
                    mEditMax.setText(mSearchObject.getAgeMax());
                }
                break;
            case 15: // 每坪單價
                layFloor.setVisibility(View.GONE);
                layPin.setVisibility(View.GONE);
                layAge.setVisibility(View.GONE);

                txtUnit.setText(mUnitRes = R.string.unit_wan);
                mEditMin.setText(mSearchObject.getUnitPriceMin());
                mEditMax.setText(mSearchObject.getUnitPriceMax());
                break;
            case 17: // 樓層
                layFloor.setVisibility(View.VISIBLE);
                layPin.setVisibility(View.GONE);
                layAge.setVisibility(View.GONE);

                txtUnit.setText(mUnitRes = R.string.txt_floor_unit);
                // Top floor is stored as the string "1"; any other value starts the toggle
                // unchecked.
                mTxtFloorCeil.setTag(mSearchObject.getIsTopFloor().equals("1"));
                mTxtFloorUG.setTag(mSearchObject.isUnderGround());
                mInputTextView.add(mTxtFloorCeil);
                mInputTextView.add(mTxtFloorUG);

                mEditMin.setText(mSearchObject.getFloorMin());
                mEditMax.setText(mSearchObject.getFloorMax());

                // Works like the age watcher: a non-blank minimum floor clicks the underground
                // toggle to clear it. When multiCheck itself empties mEditMin the text is blank,
                // so the watcher does not click again.
                mEditMin.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (StringUtils.isNotBlank(s) && (boolean) getFloorUndergroundView(SearchDialog.this).getTag()) {
                            // 有輸入最低樓層 需要取消地下室
                            getFloorUndergroundView(SearchDialog.this).performClick();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                appendCheckData(false);
                break;
        }

    }

    //多重選取需要的selected data check
    private void appendCheckData(boolean single) {
        // Missing tags default to false so that later Boolean casts of getTag() succeed. Each
        // label is then painted for its state and given the radio or toggle listener.
        for (TextView view : mInputTextView) {
            if (view.getTag() == null) {
                view.setTag(false);
            }
            if ((boolean) view.getTag()) {
                view.setTextColor(mYellowColor);
                view.setCompoundDrawablesWithIntrinsicBounds(mChecked, null, null, null);
            } else {
                view.setTextColor(mGrayColor);
                view.setCompoundDrawablesWithIntrinsicBounds(mUnChecked, null, null, null);
            }

            if (single) {
                view.setOnClickListener(singleCheck);
            } else {
                view.setOnClickListener(multiCheck);
            }
        }
    }

    /**
     * Radio behaviour: the tapped label becomes checked and every other label in the group
     * unchecked. Tapping the checked label keeps it checked, so once one is picked the group
     * cannot return to none.
     */
    private View.OnClickListener singleCheck = view -> {
        for (TextView textView : mInputTextView) {
            if (textView == view) {
                //選取
                textView.setTextColor(mYellowColor);
                textView.setCompoundDrawablesWithIntrinsicBounds(mChecked, null, null, null);
                textView.setTag(true);
            } else {
                //移除選取
                textView.setTextColor(mGrayColor);
                textView.setCompoundDrawablesWithIntrinsicBounds(mUnChecked, null, null, null);
                textView.setTag(false);
            }
        }

        // Analytics fires only for the three pin-type labels.
        if (view == mTxtPinReg) {
            sendGA("search_buy_sqft_total_pin");
        } else if (view == mTxtPinMain) {
            sendGA("search_buy_sqft_real_pin");
        } else if (view == mTxtPinLand) {
            sendGA("search_buy_sqft_land_pin");
        }
    };

    /**
     * Toggles only the tapped label and leaves the others as they are; the loop stops once the
     * tapped label has been handled.
     */
    private View.OnClickListener multiCheck = view -> {
        for (TextView textView : mInputTextView) {
            if (textView == view) {
                if ((boolean) textView.getTag()) {//取消選取
                    textView.setTextColor(mGrayColor);
                    textView.setCompoundDrawablesWithIntrinsicBounds(mUnChecked, null, null, null);
                    textView.setTag(false);
                } else {//選取
                    textView.setTextColor(mYellowColor);
                    textView.setCompoundDrawablesWithIntrinsicBounds(mChecked, null, null, null);
                    textView.setTag(true);
                }
            } else {
                continue;
            }
            //只有一種狀況 reset edit value
            if (textView == mTxtFloorUG || textView == mTxtPreSale) {
                // For the underground and pre-sale toggles the minimum does not apply. Turning one
                // on empties the minimum and, if the maximum is blank, sets it to "0". Turning it
                // off clears a maximum of exactly "0" so the placeholder does not stay behind. For
                // example, a blank max becomes "0" when on and blank again when off, while a typed
                // max of 5 survives both.
                if ((boolean) textView.getTag()) {
                    //有選地下室 最小禁用 == reset min value 跟 EditView
                    mEditMin.setText("");
                    //且沒有值要塞入0
                    if (StringUtils.isBlank(mEditMax.getText().toString())) {
                        mEditMax.setText("0");
                    }
                } else {
                    //沒選地下室 最小啟用 == if max value 為 0 reset
                    if ("0".equalsIgnoreCase(mEditMax.getText().toString())) {
                        mEditMax.setText("");
                    }
                }
            }
            break;
        }

        if (view == mTxtFloorUG) {
            sendGA("search_buy_floor_basement");
        } else if (view == mTxtFloorCeil) {
            sendGA("search_buy_floor_top");
        } else if (view == mTxtRoomAdd) {
            sendGA("search_buy_room_no_add");
        } else if (view == mTxtPreSale) {
            sendGA("search_buy_year_0");
        }
    };

    /**
     * Static accessors used by the anonymous TextWatchers to reach this dialog's toggle. They
     * return null until setupInputViews has assigned the field.
     */
    public static TextView getFloorUndergroundView(SearchDialog dialog) {
        return dialog.mTxtFloorUG;
    }

    public static TextView getPreSaleView(SearchDialog dialog) {
        return dialog.mTxtPreSale;
    }


    /**
     * Must be called before show(). It picks the layout and title for mKey, runs the matching
     * setup method and hands the view to the builder. The parent supplies layout params only,
     * because attachToRoot is false. Unknown keys get the list layout without any setup, so their
     * list has no adapter.
     */
    public void setCustomContent(ViewGroup view) {
        if (mBuilder != null) {
            View contentView;
            switch (mKey) {
                default:
                    contentView = getLayoutInflater().inflate(R.layout.dialog_search_select, view, false);
                    break;
                case 2: // 建物型態
                    mBuilder.setTitle(R.string.search_dialog_title_purpose);
                    contentView = getLayoutInflater().inflate(R.layout.dialog_search_select, view, false);
                    setupSelectViews(contentView);
                    break;
                case 3: // 售價
                    mBuilder.setTitle(R.string.search_dialog_title_price);
                    contentView = getLayoutInflater().inflate(R.layout.dialog_search_input, view, false);
                    setupInputViews(contentView);
                    break;
                case 4: // 物件類型
                    // Mode 1401 reuses the building-purpose title for key 4.
                    if(mSearchMode == 1401) {
                        mBuilder.setTitle(R.string.search_dialog_title_purpose);
                    }else{
                        mBuilder.setTitle(R.string.search_dialog_title_case_type);
                    }
                    contentView = getLayoutInflater().inflate(R.layout.dialog_search_select, view, false);
                    setupSelectViews(contentView);
                    break;
                case 5: // 登記坪數
                    mBuilder.setTitle(R.string.search_dialog_title_reg_area);
                    contentView = getLayoutInflater().inflate(R.layout.dialog_search_input, view, false);
                    setupInputViews(contentView);
                    break;
                case 6: // 土地坪數
                    mBuilder.setTitle(R.string.search_dialog_title_land_pin);
                    contentView = getLayoutInflater().inflate(R.layout.dialog_search_input, view, false);
                    setupInputViews(contentView);
                    break;
                case 7: // 房間數
                    mBuilder.setTitle(R.string.search_dialog_title_room_count);
                    contentView = getLayoutInflater().inflate(R.layout.dialog_search_select, view, false);
                    setupSelectViews(contentView);
                    break;
                case 8: // 屋齡
                    mBuilder.setTitle(R.string.search_dialog_title_house_age);
                    contentView = getLayoutInflater().inflate(R.layout.dialog_search_input, view, false);
                    setupInputViews(contentView);
                    break;
                case 9: // 交易範圍
                    mBuilder.setTitle(R.string.search_dialog_title_deal_range);
                    contentView = getLayoutInflater().inflate(R.layout.dialog_search_select, view, false);
                    setupSelectViews(contentView);
                    break;
                case 10: // 車位
                    mBuilder.setTitle(R.string.search_dialog_title_parking);
                    contentView = getLayoutInflater().inflate(R.layout.dialog_search_select, view, false);
                    setupSelectViews(contentView);
                    break;
                case 11: // 事務所
                    mBuilder.setTitle(R.string.agency);
                    contentView = getLayoutInflater().inflate(R.layout.dialog_search_select, view, false);
                    setupSelectViews(contentView);
                    break;
                case 14:
                    mBuilder.setTitle(R.string.search_dialog_title_advanced);
                    contentView = getLayoutInflater().inflate(R.layout.dialog_search_select, view, false);
                    setupSelectViews(contentView);
                    break;
                case 15: // 每坪單價
                    mBuilder.setTitle(R.string.detail_title_unit_price);
                    contentView = getLayoutInflater().inflate(R.layout.dialog_search_input, view, false);
                    setupInputViews(contentView);
                    break;
                case 16: // 朝向
                    mBuilder.setTitle(R.string.search_dialog_title_direction);
                    contentView = getLayoutInflater().inflate(R.layout.dialog_search_select, view, false);
                    setupSelectViews(contentView);
                    break;
                case 17: // 樓層
                    mBuilder.setTitle(R.string.search_dialog_title_floor);
                    contentView = getLayoutInflater().inflate(R.layout.dialog_search_input, view, false);
                    setupInputViews(contentView);
                    break;
                case 18: // 環境
                    mBuilder.setTitle(R.string.search_dialog_title_surroundings);
                    contentView = getLayoutInflater().inflate(R.layout.dialog_search_select, view, false);
                    setupSelectViews(contentView);
                    break;
            }
            mBuilder.setView(contentView);
        }
    }

    @Override
    public void show() {
        if (mBuilder != null) {
            mBuilder.show();
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String result = "";
        List<String> prefixs = new ArrayList<>();
        SparseArray<String> inputResult;
        SearchSelectResult selectResult;
        switch (mKey) {
            case 2: //建物型態
                selectResult = YCStringUtils.getSelectedTxt(mData);
                mSearchObject.setPurpose(selectResult.getCodes());
                result = selectResult.getValues();
                mSearchObject.setPurposeTxt(result);
                break;
            case 3: //出售總價
                // checkMinMaxValue returns a pair under MAP_KEY_MIN and MAP_KEY_MAX. Those
                // returned values, not the raw input, are stored and then formatted with the unit
                // chosen at setup.
                inputResult = YCStringUtils.checkMinMaxValue(mEditMin.getText().toString(), mEditMax.getText().toString());
                mSearchObject.setPriceMin(inputResult.get(YCStringUtils.MAP_KEY_MIN));
                mSearchObject.setPriceMax(inputResult.get(YCStringUtils.MAP_KEY_MAX));
                result = YCStringUtils.getInputText(mContext, inputResult.get(YCStringUtils.MAP_KEY_MIN), inputResult.get(YCStringUtils.MAP_KEY_MAX), mUnitRes);
                mSearchObject.setPriceTxt(result);
                break;
            case 4: //物件類型
                selectResult = YCStringUtils.getSelectedTxt(mData);
                if(mSearchMode == 1400) {
                    mSearchObject.setBuyCaseType(selectResult.getCodes());
                    result = selectResult.getValues();
                    mSearchObject.setBuyCaseTypeTxt(result);
                }else if(mSearchMode == 1401){
                    // Modes 1401 and 1404 store the selected codes as a list, whereas mode 1400
                    // stores the form returned by getCodes.
                    mSearchObject.setDealCaseType(selectResult.getCodeList());
                    result = selectResult.getValues();
                    mSearchObject.setDealCaseTypeTxt(result);
                }else if(mSearchMode == 1404){
                    mSearchObject.setBuildingCaseType(selectResult.getCodeList());
                    result = selectResult.getValues();
                    mSearchObject.setBuildingCaseTypeTxt(result);
                }
                break;
            case 5: //登記坪數
            case 6: //土地坪數
                inputResult = YCStringUtils.checkMinMaxValue(mEditMin.getText().toString(), mEditMax.getText().toString());
                mSearchObject.setPinMin(inputResult.get(YCStringUtils.MAP_KEY_MIN));
                mSearchObject.setPinMax(inputResult.get(YCStringUtils.MAP_KEY_MAX));
                String inputText = YCStringUtils.getInputText(mContext, inputResult.get(YCStringUtils.MAP_KEY_MIN), inputResult.get(YCStringUtils.MAP_KEY_MAX), mUnitRes);
                // The pin-type label is added only when a range was entered, that is, when the
                // formatted text is not the "unlimited" string. The pin type is also saved only in
                // that case, so an empty range leaves the previously stored type in place.
                if (!inputText.equals(mContext.getString(R.string.number_unlimit))) {
                    //有輸入input text 才check 坪型
                    if ((boolean) mTxtPinReg.getTag()) {
                        mSearchObject.setPinType("0");
                        result = mTxtPinReg.getText().toString();
                    } else if ((boolean) mTxtPinMain.getTag()) {
                        mSearchObject.setPinType("1");
                        result = mTxtPinMain.getText().toString();
                    } else if ((boolean) mTxtPinLand.getTag()) {
                        mSearchObject.setPinType("2");
                        result = mTxtPinLand.getText().toString();
                    }
                    inputText = mContext.getString(R.string.txt_pin_and_type, result, inputText);
                }
                result = inputText;
                mSearchObject.setPinTxt(result);
                break;
            case 7: //房間數
                // The room range is derived from the checked rows, while the display text lists
                // the values of those rows.
                SparseArray<String> roomResult = YCStringUtils.getRoomMinMaxValue(mData);
                mSearchObject.setRoomMin(roomResult.get(YCStringUtils.MAP_KEY_MIN));
                mSearchObject.setRoomMax(roomResult.get(YCStringUtils.MAP_KEY_MAX));
                selectResult = YCStringUtils.getSelectedTxt(mData);
                result = selectResult.getValues();
                mSearchObject.setRoomTxt(result);
                // The extra room toggle is saved as 1 when checked and 0 otherwise.
                mSearchObject.setAddRoom((boolean) mTxtRoomAdd.getTag() ? 1 : 0);
                break;
            case 8: //屋齡
                prefixs.clear();
                inputResult = YCStringUtils.checkMinMaxValue(mEditMin.getText().toString(), mEditMax.getText().toString());
                String minResult = inputResult.get(YCStringUtils.MAP_KEY_MIN);
                String maxResult = inputResult.get(YCStringUtils.MAP_KEY_MAX);
                // Mode 1400 applies the pre-sale rule again when committing, so the stored values
                // follow the toggle even if the fields were edited afterwards. With pre-sale
                // checked it stores an empty minimum, a maximum of "0" when none was given, and
                // the toggle's label as a prefix.
                if (mSearchMode == 1400) {
                    //Buy 的 API 特別處理
                    if ((boolean) mTxtPreSale.getTag()) {
                        //有預售
                        mSearchObject.setPreSale(true);
                        //有預售 最小值清空
                        minResult = "";
                        if (StringUtils.isBlank(maxResult)) {
                            //沒最大值
                            maxResult = "0";
                        }
                        prefixs.add(mTxtPreSale.getText().toString());
                    } else {
                        mSearchObject.setPreSale(false);
                    }
                    mSearchObject.setAgeMin(minResult);
                    mSearchObject.setAgeMax(maxResult);
                } else {
                    //其他模式
                    mSearchObject.setAgeMin(minResult);
                    mSearchObject.setAgeMax(maxResult);
                    // Other modes also keep the range as a single "min~max" entry; for example,
                    // min "5" and max "10" give ["5~10"].
                    List<String> multiAge = new ArrayList<>();
                    multiAge.add(minResult + "~" + maxResult);
                    mSearchObject.setMultiAge(multiAge);
                }
                // Two texts are saved: the plain range and, via appendPrefix, the same text with
                // any toggle labels collected in prefixs.
                result = YCStringUtils.getInputText(mContext, minResult, maxResult, mUnitRes);
                mSearchObject.setAgeTxt(result);
                result = YCStringUtils.appendPrefix(result, prefixs);
                mSearchObject.setAgeTxtWithPrefix(result);
                break;
            case 9: //交易範圍
                selectResult = YCStringUtils.getSelectedTxt(mData);
                mSearchObject.setDealRange(selectResult.getCodes());
                result = selectResult.getValues();
                mSearchObject.setDealRangeTxt(result);
                break;
            case 10: //車位
                selectResult = YCStringUtils.getSelectedTxt(mData);
                if (mSearchMode == 1400) {
                    mSearchObject.setBuyParkingSpace(selectResult.getCodes());
                    result = selectResult.getValues();
                    mSearchObject.setBuyParkingSpaceTxt(result);
                }else if(mSearchMode == 1401){
                    mSearchObject.setDealParkingSpace(selectResult.getCodes());
                    result = selectResult.getValues();
                    mSearchObject.setDealParkingSpaceTxt(result);
                }
                break;
            case 11: //仲介業
                selectResult = YCStringUtils.getSelectedTxt(mData);
                mSearchObject.setIntermediaries(selectResult.getCodes());
                result = selectResult.getValues();
                mSearchObject.setIntermediariesTxt(result);
                break;
            case 14:
                selectResult = YCStringUtils.getSelectedTxt(mData);
                mSearchObject.setAdvanced(selectResult.getCodes());
                result = selectResult.getValues();
                //依選取的進階條件記錄搜尋類型，其餘為 normal
                if (result != null) {
                    if (result.equals("\u5be6\u5883\u627e\u623f")) {
                        PrefsModule.getInstance().putAdvanceSearchType("vr_filter");
                    } else if (result.equals("\u65b0\u4e0a\u67b6")) {
                        PrefsModule.getInstance().putAdvanceSearchType("new_filter");
                    } else if (result.equals("\u964d\u50f9")) {
                        PrefsModule.getInstance().putAdvanceSearchType("pricereduction_filter");
                    } else if (result.equals("\u65b0\u9752\u5b89\u63a8\u85a6")) {
                        PrefsModule.getInstance().putAdvanceSearchType("new_youth");
                    } else {
                        PrefsModule.getInstance().putAdvanceSearchType("normal");
                    }
                }
                mSearchObject.setAdvancedTxt(result);
                break;
            case 15: //每坪單價
                inputResult = YCStringUtils.checkMinMaxValue(mEditMin.getText().toString(), mEditMax.getText().toString());
                mSearchObject.setUnitPriceMin(inputResult.get(YCStringUtils.MAP_KEY_MIN));
                mSearchObject.setUnitPriceMax(inputResult.get(YCStringUtils.MAP_KEY_MAX));
                result = YCStringUtils.getInputText(mContext, inputResult.get(YCStringUtils.MAP_KEY_MIN), inputResult.get(YCStringUtils.MAP_KEY_MAX), mUnitRes);
                mSearchObject.setUnitPriceTxt(result);
                break;
            case 16: //朝向
                selectResult = YCStringUtils.getSelectedTxt(mData);
                mSearchObject.setDirection(selectResult.getCodes());
                result = selectResult.getValues();
                mSearchObject.setDirectionTxt(result);
                break;
            case 17: //樓層
                prefixs.clear();
                inputResult = YCStringUtils.checkMinMaxValue(mEditMin.getText().toString(), mEditMax.getText().toString());
                minResult = inputResult.get(YCStringUtils.MAP_KEY_MIN);
                maxResult = inputResult.get(YCStringUtils.MAP_KEY_MAX);
                // Top floor is saved as "1" or "0". Underground repeats the pre-sale rule: an
                // empty minimum, a "0" maximum when blank, and its label as a prefix. Both labels
                // can be prefixed at the same time.
                if ((boolean) mTxtFloorCeil.getTag()) {
                    //有頂樓 send 1
                    mSearchObject.setIsTopFloor("1");
                    prefixs.add(mTxtFloorCeil.getText().toString());
                } else {
                    mSearchObject.setIsTopFloor("0");
                }
                if ((boolean) mTxtFloorUG.getTag()) {
                    mSearchObject.setUnderGround(true);
                    //有地下室 最小值清空
                    minResult = "";
                    if (StringUtils.isBlank(maxResult)) {
                        //沒最大值
                        maxResult = "0";
                    }
                    prefixs.add(mTxtFloorUG.getText().toString());
                } else {
                    mSearchObject.setUnderGround(false);
                }
                mSearchObject.setFloorMin(minResult);
                mSearchObject.setFloorMax(maxResult);
                result = YCStringUtils.getInputText(mContext, minResult, maxResult, mUnitRes);
                mSearchObject.setFloorTxt(result);
                result = YCStringUtils.appendPrefix(result, prefixs);
                mSearchObject.setFloorTxtWithPrefix(result);
                break;
            case 18: //環境
                selectResult = YCStringUtils.getSelectedTxt(mData);
                mSearchObject.setSurroundings(selectResult.getCodes());
                result = selectResult.getValues();
                mSearchObject.setSurroundingsTxt(result);
                break;
        }

        // The third argument is passed as 0 for every key.
        if (mListener != null) {
            mListener.onSearchResult(result, mPosition, 0);
        }
    }

    @Override
    public void onObjectClick(Object object, ClickType type) {
        SearchDialogData data = (SearchDialogData) object;
        switch (data.getKey()) {
            // Key 11 toggles the tapped row and clears all others, so at most one row is checked
            // and it can also be unchecked.
            case 11: //仲介業 單選
                for (SearchDialogData d : mData) {
                    if (d.getPosition() == data.getPosition()) {
                        d.setCheck(!d.isCheck());
                    } else {
                        d.setCheck(false);
                    }
                }
                break;
            case 7: //房間數 範圍單選
                // Key 7 keeps the checked rows as one contiguous range. minPosition and
                // maxPosition become the first and last checked indices found by the scan; their
                // starting values matter only when nothing is checked, a case handled on its own.
                int minPosition = 3;
                int maxPosition = 0;
                boolean first = false;
                int selectCount = 0;
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).isCheck()) {
                        if (!first) {
                            minPosition = i;
                            first = true;
                        }
                        maxPosition = i;
                        selectCount++;
                    }
                }
                // For example, with rows 1–2 checked: tapping 4 checks 1–4 and tapping 0 checks
                // 0–2. Tapping 1 or 2, an end of the range, unchecks that row and leaves the other
                // one. With 0–3 checked, tapping 2 leaves only row 2 checked.
                if (selectCount == 0) {
                    //沒選取任何一個條件
                    mData.get(data.getPosition()).setCheck(true);
                } else {
                    //有選取條件
                    if (data.getPosition() < minPosition) {
                        // 點的比最小值小 max 不變 min = click position
                        int minResult = data.getPosition();
                        for (int i = 0; i < mData.size(); i++) {
                            if (i >= minResult && i <= maxPosition) {
                                mData.get(i).setCheck(true);
                            } else {
                                mData.get(i).setCheck(false);
                            }
                        }
                    } else if (data.getPosition() > maxPosition) {
                        // 點的比最大值大 min 不變 max = click position
                        int maxResult = data.getPosition();
                        for (int i = 0; i < mData.size(); i++) {
                            if (i >= minPosition && i <= maxResult) {
                                mData.get(i).setCheck(true);
                            } else {
                                mData.get(i).setCheck(false);
                            }
                        }
                    } else {
                        //點在最大和最小中間 min == click position or max == click position 取消點
                        if (data.getPosition() == minPosition || data.getPosition() == maxPosition) {
                            mData.get(data.getPosition()).setCheck(false);
                        } else {
                            //點在最大和最小中間 min < click < max 單選
                            if (selectCount == 1) {
                                mData.get(data.getPosition()).setCheck(false);
                            } else {
                                for (int i = 0; i < mData.size(); i++) {
                                    if (i == data.getPosition()) {
                                        mData.get(i).setCheck(true);
                                    } else {
                                        mData.get(i).setCheck(false);
                                    }
                                }
                            }
                        }
                    }
                }

                break;
            // Key 9 is a plain radio group: the tapped row is always checked, so tapping it again
            // does not clear the choice.
            case 9: //交易範圍
                for (SearchDialogData d : mData) {
                    if (d.getPosition() == data.getPosition()) {
                        d.setCheck(true);
                    } else {
                        d.setCheck(false);
                    }
                }
                break;
            case 10: //車位
                for (SearchDialogData d : mData) {
                    // Rows 0 and 1 are exclusive: tapping either one toggles it and clears every
                    // other row. Tapping any other row clears rows 0 and 1 and toggles only the
                    // tapped row. For example, with 2 and 3 checked, tapping 0 leaves only 0, and
                    // then tapping 3 leaves only 3.
                    if (data.getPosition() == 0 || data.getPosition() == 1) {
                        //目前為不限或無 只能選一個
                        if (d.getPosition() == data.getPosition()) {
                            d.setCheck(!d.isCheck());
                        } else {
                            d.setCheck(false);
                        }
                    } else {
                        // not 不限or無 && not 不限or無 multi select
                        if (d.getPosition() == 0 || d.getPosition() == 1) {
                            d.setCheck(false);
                        } else {
                            if (d.getPosition() == data.getPosition()) {
                                d.setCheck(!d.isCheck());
                            }
                        }
                    }
                }

                break;
            // Input keys have no list rows, so a tap changes nothing.
            case 3: //出售總價
            case 5: //登記坪數
            case 6: //土地坪數
            case 8: //屋齡
            case 15: //每坪單價
            case 17: //樓層
                //original EditText
                break;
            case 14: //進階搜尋 單選
                // Key 14 toggles the tapped row and clears the others. The tapped row's lowercased
                // code forms the analytics label.
                String code = "";
                for (SearchDialogData d : mData) {
                    if (d.getPosition() == data.getPosition()) {
                        d.setCheck(!d.isCheck());
                        code = d.getCode().toLowerCase();
                    } else {
                        d.setCheck(false);
                    }
                }
                sendGA("search_buy_more_tag_" + code);
                break;
            case 2: //建物型態 多選
            case 4: //物件類型 多選
            case 16: //朝向 多選
            case 18: //環境 多選
                // Multi-select keys toggle only the tapped row, and the loop stops once it is
                // found.
                for (SearchDialogData d : mData) {
                    if (d.getPosition() == data.getPosition()) {
                        d.setCheck(!d.isCheck());
                        break;
                    }
                }

                break;
        }

        // The whole list is redrawn, because a single tap may change many rows.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Required by YCAdapterListener; it does nothing here.
     */
    @Override
    public void onLoadMore() {
    }
}
