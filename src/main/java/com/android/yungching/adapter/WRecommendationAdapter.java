/*
 * Turns a list of recommendations into flat list cells, wrapping each run of same-day items in a
 * header cell and a footer cell. Each of the three cell kinds gets its own row layout. setData
 * builds the cells and refreshes the list, then getItemViewType and getView read each cell's flags
 * to pick and fill the row, reusing item rows through a view holder.
 */
package com.android.yungching.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.yungching.data.api.member.objects.WRecommendation;
import com.android.yungching.utils.DateUtils;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.view.member.ListCell;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/** i+智慧推薦「買屋」列表：依推薦日期分段（區段標頭、物件、區段結尾），每列為 ListCell */
public class WRecommendationAdapter extends BaseAdapter {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_FOOTER = 2;

    /**
     * Replaced as a whole by setData; header and footer cells carry the item whose date they mark.
     */
    private List<ListCell> cells = new ArrayList<>();
    private LayoutInflater mInflater;
    private FragmentActivity mActivity;

    public WRecommendationAdapter(FragmentActivity activity) {
        mInflater = LayoutInflater.from(activity);
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return cells.size();
    }

    @Override
    public Object getItem(int position) {
        return cells.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three types from getItemViewType so a recycled row is only reused for the
        // same kind of cell.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        ListCell cell = cells.get(position);
        return cell.isSectionHeader() ? TYPE_HEADER : cell.isSectionFooter() ? TYPE_FOOTER : TYPE_ITEM;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListCell cell = cells.get(position);
        WRecommendation object = (WRecommendation) cell.getItem();

        // Footer rows show no data, so a recycled footer is returned as it is.
        if (cell.isSectionFooter()) {
            return convertView != null ? convertView : mInflater.inflate(R.layout.list_item_section_footer, parent, false);
        }
        if (cell.isSectionHeader()) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_section_header, parent, false);
            }
            ((TextView) convertView.findViewById(R.id.txt_section_header)).setText(DateUtils.getNewsTime(object.getDate()));
            return convertView;
        }

        final ObjectViewHolder holder;
        if (convertView == null) {
            holder = new ObjectViewHolder();
            convertView = mInflater.inflate(R.layout.list_item_wrecommendation, parent, false);
            holder.imgThumb = (ImageView) convertView.findViewById(R.id.img_wrecommendation);
            holder.title = (TextView) convertView.findViewById(R.id.txt_wrecommendation_title);
            holder.address = (TextView) convertView.findViewById(R.id.txt_wrecommendation_address);
            holder.layout = (TextView) convertView.findViewById(R.id.txt_wrecommendation_layout);
            holder.price = (TextView) convertView.findViewById(R.id.txt_wrecommendation_price);
            convertView.setTag(holder);
        } else {
            holder = (ObjectViewHolder) convertView.getTag();
        }

        // With no picture, any pending load is cancelled first, so an earlier request cannot later
        // fill this recycled row with another object's image.
        if (StringUtils.isNotBlank(object.getPicture())) {
            Picasso.get()
                    .load(ImageUtils.getPhotoURL(mActivity, object.getPicture(), R.dimen.building_cover_size))
                    .placeholder(R.drawable.img_house_h100)
                    .error(R.drawable.img_house_h100)
                    .fit()
                    .centerCrop()
                    .into(holder.imgThumb);
        } else {
            Picasso.get().cancelRequest(holder.imgThumb);
            holder.imgThumb.setImageResource(R.drawable.img_house_h100);
        }
        holder.title.setText(object.getCaseName());
        holder.address.setText(object.getAddress());
        holder.layout.setText(object.getLayout());
        holder.price.setText(object.getPrice());

        return convertView;
    }

    public void setData(ArrayList<WRecommendation> objectList) {
        // A new list rather than clearing in place; an empty input leaves the adapter with no
        // rows.
        cells = new ArrayList<>();
        for (int i = 0; i < objectList.size(); i++) {
            WRecommendation object = objectList.get(i);
            // Example with dates A, A, B: header A, item, item, footer A, header B, item, footer
            // B. Only neighbours are compared, so the input has to be grouped by day; a day split
            // apart by another day gets two sections.
            if (i == 0 || !DateUtils.isSameDay(objectList.get(i - 1).getDate(), object.getDate())) {
                cells.add(new ListCell(object, true, false));
            }
            cells.add(new ListCell(object, false, false));
            if (i == objectList.size() - 1 || !DateUtils.isSameDay(objectList.get(i + 1).getDate(), object.getDate())) {
                cells.add(new ListCell(object, false, true));
            }
        }
        notifyDataSetChanged();
    }

    public static class ObjectViewHolder {
        ImageView imgThumb;
        TextView title;
        TextView address;
        TextView layout;
        TextView price;
    }
}
