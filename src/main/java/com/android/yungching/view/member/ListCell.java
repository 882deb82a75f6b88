/*
 * Holds one row of a sectioned list: an item object plus two flags telling whether the row is a
 * section header or a section footer, all set once by the constructor and only read afterwards.
 */
package com.android.yungching.view.member;

/** 分段列表的一列：區段標頭、區段結尾或資料項目 */
public class ListCell {

    private Object mItem;
    private boolean mIsSectionHeader;
    private boolean mIsSectionFooter;

    public ListCell(Object item, boolean isSectionHeader, boolean isSectionFooter) {
        mItem = item;
        mIsSectionHeader = isSectionHeader;
        mIsSectionFooter = isSectionFooter;
    }

    public Object getItem() {
        return mItem;
    }

    public boolean isSectionHeader() {
        return mIsSectionHeader;
    }

    public boolean isSectionFooter() {
        return mIsSectionFooter;
    }
}
