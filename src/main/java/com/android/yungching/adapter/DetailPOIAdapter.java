/*
 * Builds a flat row list of points of interest for a RecyclerView and binds four row kinds, chosen
 * by the mode stored on each POI: section header, numbered item, a summary row that leads to more
 * detail, and a POI item that shows a type name. setData flattens the sections and numbers the
 * items; in simple mode it caps them at three and adds one summary row. setPOIItemData appends
 * POIs exactly as given. The dataType passed to setData decides whether rows show walk time ("A")
 * or distance. A click listener receives the POI of a tapped item row.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.data.api.wapi.objects.poi.POI;
import com.android.yungching.data.api.wapi.objects.poi.POISection;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DetailPOIAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Only assigned when the constructor gets a non-null context; binding reads colors and strings
     * from it.
     */
    private Context mContext;

    /**
     * Set by setData; binding compares it with "A" to choose walk time over distance.
     */
    private String dataType;

    /**
     * These modes double as the view types returned by getItemViewType; summary rows reuse the
     * item layout.
     */
    public static final int MODE_DETAIL_SUMMON = 0x02;
    public static final int MODE_POI_ITEM = 0x03;

    private static final int MODE_HEADER = 0x00;
    private static final int MODE_ITEM = 0x01;

    /**
     * Header, item and summary rows all live here in display order; each change is followed by
     * notifyDataSetChanged so the view stays in step.
     */
    private List<POI> mData = new ArrayList<>();

    private POIItemClickedListener listener;

    public DetailPOIAdapter(@Nullable Context context) {
        if (context != null) {
            mContext = context;
        }
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The mode stored on the POI is the view type. MODE_HEADER and MODE_POI_ITEM get their own
        // layouts, and every other value gets the item layout.
        POI item = mData.get(position);
        return item.getPoiItemMode();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        POI item = mData.get(position);

        if (holder instanceof HeaderViewHolder) {
            ((HeaderViewHolder)holder).category.setText(item.getHeaderTitle());
        } else if (holder instanceof ViewHolder) {
            ViewHolder normalHolder = (ViewHolder)holder;
            normalHolder.name.setText(item.getPoiName());

            // Summary rows use their own text color and show the arrow, and their walk time and
            // distance are hidden.
            normalHolder.name.setTextColor(item.getPoiItemMode() == MODE_DETAIL_SUMMON ?
                mContext.getResources().getColor(R.color.poi_item_summon) : mContext.getResources().getColor(R.color.text_gray_4d));

            normalHolder.walkTime.setText(
                    mContext.getString(R.string.poi_walk_time, item.getDurationText())
            );
            // Walk time shows only on non-summary rows, only when dataType is "A" and the duration
            // text is not blank. Distance below is the complement: it shows for other data types
            // when the distance is positive.
            normalHolder.walkTime.setVisibility(!StringUtils.isBlank(item.getDurationText()) && dataType.equals("A") && item.getPoiItemMode() != MODE_DETAIL_SUMMON ? View.VISIBLE : View.GONE);

            normalHolder.distance.setText(
                    String.format(mContext.getString(R.string.poi_distance_label), item.getDistance())
            );

            normalHolder.distance.setVisibility(item.getDistance() > 0 && !dataType.equals("A") && item.getPoiItemMode() != MODE_DETAIL_SUMMON ? View.VISIBLE : View.GONE);
            normalHolder.arrowIcon.setVisibility(item.getPoiItemMode() == MODE_DETAIL_SUMMON ? View.VISIBLE : View.GONE);
            normalHolder.number.setText(item.getItemNumber());

            // The lambda captures the POI bound here, so a recycled view reports the item it was
            // last bound to.
            normalHolder.layPOIItem.setOnClickListener(v -> {
               if (listener != null) {
                   listener.onItemClicked(item);
               }
            });
        } else if (holder instanceof POIItemViewHolder) {

            POIItemViewHolder poiHolder = (POIItemViewHolder)holder;

            poiHolder.poiNumber.setText(item.getItemNumber());
            poiHolder.poiName.setText(item.getPoiName());
            poiHolder.poiWalkTime.setText(
                    mContext.getString(R.string.poi_walk_time, item.getWalkTime())
            );
            // Same rule as item rows: walk time for "A" with non-blank text, otherwise distance
            // when it is positive; this row kind has no summary variant.
            poiHolder.poiWalkTime.setVisibility(StringUtils.isNotBlank(item.getWalkTime()) && dataType.equals("A") ? View.VISIBLE : View.GONE);

            poiHolder.poiDistance.setText(
                    String.format(mContext.getString(R.string.poi_distance_label), item.getDistance())
            );
            poiHolder.poiDistance.setVisibility(item.getDistance() > 0 && !dataType.equals("A") ? View.VISIBLE : View.GONE);
            poiHolder.poiType.setText(item.getTypeName());
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        if (viewType == MODE_HEADER) {
            holder = new HeaderViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.list_item_detail_poi_header,
                            parent,
                            false
                    )
            );
        } else if (viewType == MODE_POI_ITEM) {
            holder = new POIItemViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.list_item_detail_poi_item,
                            parent,
                            false
                    )
            );
        } else {
            holder = new ViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(
                            R.layout.list_item_detail_poi,
                            parent,
                            false
                    )
            );
        }

        return holder;
    }

    /**
     * Appends rows without clearing earlier ones, so call clear() first to replace the list.
     * Numbering starts at 1 and runs across sections. Example in simple mode with sections of 2
     * and 4 POIs: the first section adds 1 and 2 (i becomes 3). The second adds 3 (i becomes 4)
     * and then stops. A summary row named after the second section is added and the outer loop
     * ends, giving four rows and no headers.
     */
    public void setData(List<POISection> poiList, boolean isSimpleMode, String dataType) {

        this.dataType = dataType;

        int i = 1;
        for (POISection section: poiList) {

            // Headers appear only in full mode, one per section, titled by the section's title
            // type.
            if (!isSimpleMode) {
                POI poiItem = new POI();
                poiItem.setPoiItemMode(MODE_HEADER);
                poiItem.setHeaderTitle(section.getTitleType());
                mData.add(poiItem);
            }

            for (POI poi: section.getObjects()) {

                if (isSimpleMode && i > 3) {
                    break;
                }

                // Incoming POIs are changed in place: their mode and number are overwritten.
                poi.setPoiItemMode(MODE_ITEM);
                poi.setItemNumber(String.valueOf(i));
                mData.add(poi);
                i++;
            }

            // Once three items are in, a summary row numbered with a horizontal ellipsis closes
            // the list after the current section, and no further sections are read.
            if (isSimpleMode && i > 3) {
                POI poiItem = new POI();
                poiItem.setPoiItemMode(MODE_DETAIL_SUMMON);
                poiItem.setPoiName(section.getTitle());
                poiItem.setItemNumber("\u2026");
                mData.add(poiItem);
                break;
            }
        }

        notifyDataSetChanged();
    }

    /**
     * Adds POIs without assigning a mode or number, so callers must set both. Rows with
     * MODE_POI_ITEM get the POI item layout.
     */
    public void setPOIItemData(List<POI> dataList) {
        mData.addAll(dataList);
        notifyDataSetChanged();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView number;
        TextView name;
        TextView walkTime;
        ImageView arrowIcon;
        ViewGroup layPOIItem;
        TextView distance;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            number = itemView.findViewById(R.id.txt_list_item_detail_poi_number);
            name = itemView.findViewById(R.id.txt_list_item_detial_poi_name);
            walkTime = itemView.findViewById(R.id.txt_list_item_detail_poi_walk);
            arrowIcon = itemView.findViewById(R.id.img_poi_detail_more);
            layPOIItem = itemView.findViewById(R.id.lay_poi_item);
            distance = itemView.findViewById(R.id.txt_list_item_detail_poi_distance);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView category;
        public HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            category = itemView.findViewById(R.id.txt_list_item_detail_poi_info);
        }
    }

    public static class POIItemViewHolder extends RecyclerView.ViewHolder {

        TextView poiNumber;
        TextView poiName;
        TextView poiWalkTime;
        TextView poiType;
        TextView poiDistance;

        public POIItemViewHolder(@NonNull View itemView) {
            super(itemView);
            poiNumber = itemView.findViewById(R.id.txt_list_item_poi_number);
            poiName = itemView.findViewById(R.id.txt_list_item_poi_name);
            poiWalkTime = itemView.findViewById(R.id.txt_list_item_poi_walk);
            poiType = itemView.findViewById(R.id.txt_list_item_poi_type);
            poiDistance = itemView.findViewById(R.id.txt_list_item_poi_distance);
        }
    }

    /**
     * The listener is read at click time, so setting it after binding still takes effect.
     */
    public void setOnItemClickedListener(POIItemClickedListener listener) {
        this.listener = listener;
    }

    public interface POIItemClickedListener {
        void onItemClicked(POI item);
    }
}
