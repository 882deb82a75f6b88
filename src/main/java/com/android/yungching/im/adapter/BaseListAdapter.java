/*
 * A generic list adapter holds a mutable list of items, and every mutator changes the list and
 * then calls notifyDataSetChanged so attached list views redraw. Subclasses supply getView; the
 * base one returns no row. getCount and getItem treat a null list as empty, but the mutators use
 * the list directly.
 */
package com.android.yungching.im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    protected List<T> dataList;

    public BaseListAdapter(Context context) {
        // Public construction always starts from a fresh empty ArrayList, so add and addAll work
        // at once.
        this(context, new ArrayList<T>());
    }

    private BaseListAdapter(Context context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range or negative positions give null instead of throwing.
        if (dataList == null || position < 0 || position >= dataList.size()) return null;

        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public List<T> getDataList() { return dataList; }

    public void setDataList(List<T> dataList) {
        // The given list itself is stored, not a copy, so later changes made by the caller show on
        // the next notify.
        this.dataList = dataList;
        this.notifyDataSetChanged();
    }

    public void add(T t) {
        this.dataList.add(t);
        this.notifyDataSetChanged();
    }

    public void addAll(List<T> list) {
        this.dataList.addAll(list);
        this.notifyDataSetChanged();
    }

    public void remove(T t) {
        // List.remove(Object) drops only the first element equal to t; a missing element leaves
        // the list unchanged but still notifies.
        this.dataList.remove(t);
        this.notifyDataSetChanged();
    }

    public void clear() {
        this.dataList.clear();
        this.notifyDataSetChanged();
    }
}
