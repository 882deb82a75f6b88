/*
 * A text field that opens a pop-up list of strings on tap and shows the chosen one as its text.
 * attachDataSource replaces the list and selects the first entry; a pick from the pop-up sets the
 * index and text, then tells the listener.
 */
package com.android.yungching.view.spinner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/** 點擊後以下拉清單選擇的文字欄位 */
public class YCSpinner extends AppCompatTextView {

    public interface YCSpinnerListener {
        /** 點擊欄位、清單打開前 */
        void onClick();

        /** 使用者選了一項 */
        void onComplete();
    }

    private final List<String> mItems = new ArrayList<>();
    private int mSelectedIndex = 0;
    private YCSpinnerListener mListener;

    public YCSpinner(Context context) {
        this(context, null);
    }

    public YCSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> showDropDown());
    }

    public void setListener(YCSpinnerListener listener) {
        mListener = listener;
    }

    public void attachDataSource(List<String> items) {
        mItems.clear();
        mItems.addAll(items);
        // Every new list starts at index 0, even an empty one, where the shown text comes from a
        // null item.
        setSelected(0);
    }

    public void setSelected(int index) {
        mSelectedIndex = index;
        setText(getSelectedItem());
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    public String getSelectedItem() {
        // Out-of-range indexes give null instead of throwing, e.g. index 3 with three items.
        return mSelectedIndex >= 0 && mSelectedIndex < mItems.size() ? mItems.get(mSelectedIndex) : null;
    }

    private void showDropDown() {
        // The listener hears the click even when the list is empty and no pop-up opens.
        if (mListener != null) mListener.onClick();
        if (mItems.isEmpty()) return;
        // A new pop-up is built on each tap, so it shows the items as they are at that moment.
        ListPopupWindow popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, mItems));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            setSelected(position);
            popup.dismiss();
            // onComplete runs after the text is updated and the pop-up closed, so it can read
            // getSelectedItem.
            if (mListener != null) mListener.onComplete();
        });
        popup.show();
    }
}
