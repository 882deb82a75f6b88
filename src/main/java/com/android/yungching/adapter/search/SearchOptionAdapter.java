/*
 * Builds the search-criteria list from SearchData rows of three view types: 0 is a pair of tabs
 * choosing the search way, 1 is a tappable option row showing its current value and an optional
 * count, and 2 is a text input. getItemViewType returns each row's own type, and
 * onCreateViewHolder inflates the matching holder subclass, which onBindViewHolder casts by that
 * same type. The selected tab is kept in searchWay and set through searchWayChange. Option taps,
 * tab clicks, and input focus, done and next events all go to one OnSearchItemClickListener.
 */
package com.android.yungching.adapter.search;

import android.content.Context;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.enum_.SearchOption;
import com.android.yungching.data.search.SearchData;
import com.android.yungching.utils.FirebaseEventUtils;

import veldedex.housefun.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SearchOptionAdapter extends RecyclerView.Adapter<SearchOptionAdapter.ViewHolder> {

    private List<SearchData> mData; //List 資料
    private OnSearchItemClickListener listener; //Adapter點擊Listener
    private Context mContext;
    private int colorYellow, colorGray;
    /**
     * 0 selects the btnOptions tab and 1 selects the btnObjId tab. It starts at 0 until
     * searchWayChange sets it.
     */
    private int searchWay = 0;

    //建構子(將Listener塞入此次產生的Adapter)
    public SearchOptionAdapter(Context context, OnSearchItemClickListener itemClickListener) {
        listener = itemClickListener;
        mContext = context;
        colorYellow = ContextCompat.getColor(context, R.color.yellow_c79400);
        colorGray = ContextCompat.getColor(context, R.color.text_gray_bd);
    }

    //Data有改變得時候在這裡Update
    public void dataChange(List<SearchData> data) {
        // Keeps the current searchWay; use searchWayChange to replace both.
        mData = data;
        notifyDataSetChanged();
    }

    //獲取每個Holder裡面的資料
    public SearchData getItem(int position) {
        return mData == null ? null : mData.get(position);
    }

    //外界用來抓這個Adapter有多少Item
    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type picks the holder class. Only 0 and 2 get special layouts; every other
        // value, 1 included, falls to the option layout.
        return mData != null ? mData.get(position).getType() : super.getItemViewType(position);
    }

    //該ViewHolder如何Bind
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchData data = mData.get(position);
        SearchOption option = data.getOption();
        // Every holder subclass inherits title from the base ViewHolder, so the title is set for
        // all three row types.
        holder.title.setText(option.getTitleId());

        // 0: search way tabs, 1: option, 2: text input
        switch (data.getType()) {
            case 1:

                // The value counts as default when it is blank or equals the "unlimited" string,
                // ignoring case. For example, an empty value shows placeholder text in gray, and
                // "3" shows "3" in yellow.
                boolean isDefaultValue = StringUtils.isBlank(data.getValue()) || mContext.getString(R.string.number_unlimit).equalsIgnoreCase(data.getValue());
                String optionValue = "";
                // For KEYWORD_HOUSE, a default value shows the option's hint instead of the
                // "unlimited" text.
                if (data.getOption() == SearchOption.KEYWORD_HOUSE) {
                    optionValue = isDefaultValue ? mContext.getString(data.getOption().getHintId()) : data.getValue();
                } else {
                    optionValue = isDefaultValue ? mContext.getString(R.string.number_unlimit) : data.getValue();
                }

                // Visibility is set in both branches because recycled holders may have shown a
                // count before.
                if (data.getCount() != 0) {
                    ((SearchOptionViewHolder) holder).count.setVisibility(View.VISIBLE);
                    ((SearchOptionViewHolder) holder).count.setText(mContext.getString(R.string.txt_search_option_count, String.valueOf(data.getCount())));
                } else {
                    ((SearchOptionViewHolder) holder).count.setVisibility(View.GONE);
                }

                ((SearchOptionViewHolder) holder).value.setText(optionValue);
                ((SearchOptionViewHolder) holder).value.setTextColor(isDefaultValue ? colorGray : colorYellow); //是否為預設值顏色改變
                // The position is read at click time, so it follows later moves in the list;
                // RecyclerView returns NO_POSITION (-1) when the holder has no current position.
                holder.layout.setOnClickListener(view -> listener.onItemClick(holder.getAdapterPosition()));
                break;
            case 2:
                EditText editText = ((SearchInputViewHolder) holder).editText;
                editText.setText(data.getValue());
                editText.setHint(option.getHintId());
                // The typed text is written back into the SearchData only when focus leaves, and
                // the listener receives that same string; gaining focus only raises onEditClick.
                editText.setOnFocusChangeListener((view, hasFocus) -> {

                    if (!hasFocus) {
                        data.setValue(((SearchInputViewHolder) holder).editText.getText().toString());
                        listener.onEditFocusChanged(data.getValue()); //Focus離開的時候回傳輸入值
                    } else {
                        listener.onEditClick(); //Focus得到的時候做事件
                    }
                });

                editText.setOnEditorActionListener((view, actionId, event) -> {

                    // The mask drops IME option flags so that only the action id is compared.
                    int action = actionId & EditorInfo.IME_MASK_ACTION;
                    switch (action) {
                        case EditorInfo.IME_ACTION_DONE:
                        case EditorInfo.IME_ACTION_NEXT:
                            // DONE and NEXT share this one call, and every other action is
                            // ignored.
                            listener.onEditDone(); //鍵盤Done或是下一個時通知
                    }
                    // Returning false leaves the event unconsumed, so the editor's default
                    // handling for the action still runs.
                    return false;
                });

                // Only KEYWORD_OBJ switches to number input; other inputs keep the input type they
                // already have.
                if (data.getOption() == SearchOption.KEYWORD_OBJ) {
                    //若為物件編號限制輸入。
                    editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                }
                break;
            case 0:
                TextView btnOptions = ((SearchWayViewHolder) holder).btnOptions;
                TextView btnObjId = ((SearchWayViewHolder) holder).btnObjId;

                // At bind time, tab selection mirrors searchWay.
                btnOptions.setSelected(searchWay == 0);
                btnObjId.setSelected(searchWay == 1);
                // Each tab logs a click event with the same screen and block fields, differing
                // only in term. It then tells the listener the way index and flips both tabs
                // directly without rebinding; searchWay itself changes only through
                // searchWayChange.
                btnOptions.setOnClickListener(v -> {
                    GA4RecordDataFormat eventData = new GA4RecordDataFormat();
                    eventData.setEventName("click_item");
                    eventData.setScreenName("搜尋 | 買屋");
                    eventData.setScreenClass("/search/buy");
                    eventData.setEventCategory("app_searchbuy_event");
                    eventData.setBlockName("app_searchbuy_toptab");
                    eventData.setTerm("篩選條件");
                    FirebaseEventUtils.logClick(mContext, eventData);
                    listener.onSearchWayClick(0);
                    btnOptions.setSelected(true);
                    btnObjId.setSelected(false);
                });
                btnObjId.setOnClickListener(v -> {

                    GA4RecordDataFormat eventData = new GA4RecordDataFormat();
                    eventData.setEventName("click_item");
                    eventData.setScreenName("搜尋 | 買屋");
                    eventData.setScreenClass("/search/buy");
                    eventData.setEventCategory("app_searchbuy_event");
                    eventData.setBlockName("app_searchbuy_toptab");
                    eventData.setTerm("物件編號");
                    FirebaseEventUtils.logClick(mContext, eventData);
                    listener.onSearchWayClick(1);
                    btnOptions.setSelected(false);
                    btnObjId.setSelected(true);
                });
                break;
        }
    }

    /**
     * Replaces the rows and the selected way together and redraws, so the tab row binds with the
     * new selection.
     */
    public void searchWayChange(List<SearchData> data, int currentWay) {
        mData = data;
        searchWay = currentWay;
        notifyDataSetChanged();
    }

    //實際產生並且回傳ViewHolder的方法
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each branch assigns holder, and default covers every type except 0 and 2, so a non-null
        // holder is always returned.
        ViewHolder holder = null;
        switch (viewType) {
            default:
                View viewOption = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_search_option_normal, parent, false);
                holder = new SearchOptionViewHolder(viewOption);
                break;
            case 2:
                View viewInput = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_search_option_input, parent, false);
                holder = new SearchInputViewHolder(viewInput);
                break;
            case 0:
                View viewWay = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_search_option_way, parent, false);
                holder = new SearchWayViewHolder(viewWay);
                break;
        }
        return holder;
    }

    //建構ViewHolder
    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Shared by all three row types and looked up by id in whichever layout was inflated.
         */
        TextView title;
        RelativeLayout layout;

        public ViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.txt_option_topic);
            layout = view.findViewById(R.id.lay_search_item);
        }
    }

    //搜尋Item點擊Listener
    public interface OnSearchItemClickListener {

        void onItemClick(int position); //點擊的時候

        void onEditClick(); //EditText點擊時

        void onEditFocusChanged(String value); //Focus離開時

        void onEditDone(); //Done鍵被按下的時候

        /**
         * Receives 0 for the btnOptions tab and 1 for the btnObjId tab.
         */
        void onSearchWayClick(int position);
    }

    public static class SearchOptionViewHolder extends ViewHolder {

        /**
         * Holds the option's current value; it is drawn gray while default and yellow otherwise.
         */
        TextView value;
        TextView count;

        public SearchOptionViewHolder(View view) {
            super(view);
            value = view.findViewById(R.id.txt_option_value);
            count = view.findViewById(R.id.txt_option_count);
        }
    }

    public static class SearchInputViewHolder extends ViewHolder {

        /**
         * The value is saved back to the row's SearchData when this field loses focus.
         */
        EditText editText;

        public SearchInputViewHolder(View view) {
            super(view);
            editText = view.findViewById(R.id.edittext_option_input);
        }
    }

    public static class SearchWayViewHolder extends ViewHolder {

        /**
         * Two tabs whose selected state marks the current search way.
         */
        TextView btnOptions;
        TextView btnObjId;

        public SearchWayViewHolder(View view) {
            super(view);
            btnOptions = view.findViewById(R.id.txt_list_search_options);
            btnObjId = view.findViewById(R.id.txt_list_search_id);
        }
    }
}
