/*
 * Renders one row per note question, with the question title and one CheckBox per NoteTag. Ticking
 * a box writes the new state straight into that NoteTag and posts a NoteEvent on the shared bus.
 * The checked states therefore live in the NoteObject list that getData returns, not in the views.
 * setData replaces the list and redraws.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.yungching.activity.SubActivity;
import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.NoteEvent;
import com.android.yungching.data.api.buy.objects.NoteObject;
import com.android.yungching.data.api.buy.objects.NoteTag;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

/** 看屋筆記表格：每列一個題目，選項以勾選框呈現；勾選時更新 NoteTag 並送出 NoteEvent */
public class NoteObjectAdapter extends BaseAdapter {

    private List<NoteObject> objects = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * Used as the Context for creating the checkboxes.
     */
    private SubActivity mActivity;

    public NoteObjectAdapter(SubActivity activity) {
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return objects != null ? objects.size() : 0;
    }

    /**
     * Returns the adapter's own list; since checkbox changes edit its NoteTag objects, callers
     * read the current check states from here.
     */
    public List<NoteObject> getData() {
        return objects;
    }

    @Override
    public Object getItem(int position) {
        return objects != null ? objects.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so it is not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ObjectViewHolder holder;
        NoteObject object = objects.get(position);

        if (convertView == null) {
            holder = new ObjectViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_note_object, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.txt_note_object_title);
            holder.tags = (LinearLayout) convertView.findViewById(R.id.lay_note_object_tags);
            convertView.setTag(holder);
        } else {
            holder = (ObjectViewHolder) convertView.getTag();
        }

        holder.title.setText(object.getTitle());
        // A recycled row still holds the previous question's checkboxes, so they are removed
        // first, and a fresh CheckBox is then built for each tag on every bind.
        holder.tags.removeAllViews();
        // When tags are null, the row shows only its title.
        if (object.getTags() != null) {
            for (final NoteTag tag : object.getTags()) {
                CheckBox checkBox = new CheckBox(mActivity);
                checkBox.setText(tag.getContent());
                // The checked state is set before the listener is attached, so filling a row
                // neither edits the tag nor posts an event.
                checkBox.setChecked(tag.getIsChecked());
                // Each toggle writes straight into the captured NoteTag and posts a new NoteEvent,
                // one per change.
                checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    tag.setIsChecked(isChecked);
                    BusProvider.getInstance().post(new NoteEvent());
                });
                holder.tags.addView(checkBox);
            }
        }

        return convertView;
    }

    /**
     * Keeps the given list reference rather than copying it, then redraws.
     */
    public void setData(List<NoteObject> objectList) {
        objects = objectList;
        notifyDataSetChanged();
    }

    public static class ObjectViewHolder {
        TextView title;
        LinearLayout tags;
    }
}
