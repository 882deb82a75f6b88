/*
 * Fills a ListView with building search results: cover image, name, address, unit price, household
 * count and age, on-sale count, a follow icon, an energy-label badge and a visited marker. Follow
 * state lives on the BuildingObject models themselves. setFavorite applies a FollowEvent to the
 * matching building, logout clears the state from every building, and each redraw reads it back.
 * Taps on the follow icon are forwarded to the ListView as item clicks, so one item-click handler
 * serves both the row and the icon.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.yungching.bus.FollowEvent;
import com.android.yungching.data.api.building.objects.BuildingObject;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import veldedex.housefun.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class BuildingListAdapter extends BaseAdapter implements ListAdapter {

    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Null until setData is first called; getCount treats null as empty.
     */
    private ArrayList<BuildingObject> mResObjectList;

    public BuildingListAdapter(Context context) {

        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        int count = 0;

        if (mResObjectList != null) {
            count = mResObjectList.size();
        }

        return count;
    }

    @Override
    public Object getItem(int index) {

        Object o = null;

        if (mResObjectList != null) {
            o = mResObjectList.get(index);
        }
        else {
            // With no list set, the position itself is returned as the item, boxed as an Integer.
            o = index;
        }

        return o;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        View v = convertView;

        BuildingObject model = mResObjectList.get(position);
        ViewHolder holder = null;
        // Each row's views are found once and kept in a ViewHolder tag; a recycled row skips
        // inflation and reuses them.
        if (v == null) {
            v = mInflater.inflate(R.layout.list_item_building, parent, false);
            holder = new ViewHolder();
            holder.cover = (ImageView) v.findViewById(R.id.img_list_building);
            holder.name = (TextView) v.findViewById(R.id.txt_list_building_case_name);
            holder.address = (TextView) v.findViewById(R.id.txt_list_building_address);
            holder.unitPrice = (TextView) v.findViewById(R.id.txt_list_building_unit_price);
            holder.info = (TextView) v.findViewById(R.id.txt_list_building_info);
            holder.sellCount = (TextView) v.findViewById(R.id.txt_list_building_sell_count);
            holder.tracking = (ImageView) v.findViewById(R.id.img_list_building_tracking);
            holder.energy = (TextView) v.findViewById(R.id.txt_list_building_energy);
            holder.visited = (ImageView) v.findViewById(R.id.imageView_visited);

            v.setTag(holder);
        }
        else {
            holder = (ViewHolder) v.getTag();
        }

        RequestCreator request;
        if (StringUtils.isNotBlank(model.getCover())) {
            request = Picasso.get()
                .load(ImageUtils.getPhotoURL(mContext, model.getCover(), R.dimen.building_cover_size, R.dimen.building_cover_size));
        }
        else {
            request = Picasso.get()
                .load(R.drawable.img_house_h100);
        }
        request
            .placeholder(R.drawable.img_house_h100)
            .error(R.drawable.img_house_h100)
            .fit()
            .centerCrop()
            .into(holder.cover);
        holder.name.setText(model.getName());
        holder.address.setText(model.getAddress());
        // Missing values show as "--". The info line puts household count and building age into
        // one string; for example, 120 households with a blank age fills the template with 120 and
        // "--".
        holder.unitPrice.setText(StringUtils.isNotBlank(model.getUnitPrice()) ? model.getUnitPrice() : "--");
        String totalHouse = StringUtils.isNotBlank(model.getTotalHouse()) ? model.getTotalHouse() : "--";
        String buildAge = StringUtils.isNotBlank(model.getBuildAge()) ? model.getBuildAge() : "--";
        holder.info.setText(mContext.getString(R.string.list_building_info, totalHouse, buildAge));
        // The sell count is gray when YCStringUtils.isValueZero reports it as zero and light red
        // otherwise. The count is then inserted into the sell-count string.
        if (YCStringUtils.isValueZero(model.getOnSellCount())) {
            holder.sellCount.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_77));
        } else {
            holder.sellCount.setTextColor(ContextCompat.getColor(mContext, R.color.bg_light_red));
        }
        holder.sellCount.setText(mContext.getString(R.string.list_building_sell_count, model.getOnSellCount()));
        if (model.isFavorite()) {
            holder.tracking.setImageResource(R.drawable.ic_tracking_on);
        } else {
            holder.tracking.setImageResource(R.drawable.ic_tracking);
        }

        // Forwards the icon tap to the ListView as an item click for this position with id 0, with
        // the icon as the clicked view. parent must be a ListView, or the cast throws
        // ClassCastException.
        holder.tracking.setOnClickListener(v1 -> {
            ((ListView) parent).performItemClick(v1, position, 0);
        });

        // Energy labels 3 to 6 each set the matching star icon to the left of the text. Any other
        // value, including null, clears the icon and hides the view, so a recycled row never keeps
        // an old badge.
        if ("3".equals(model.getEnergyLabel())) {
            holder.energy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icons_e_good_star_3, 0, 0, 0);
            holder.energy.setVisibility(View.VISIBLE);
        }
        else if ("4".equals(model.getEnergyLabel())) {
            holder.energy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icons_e_good_star_4, 0, 0, 0);
            holder.energy.setVisibility(View.VISIBLE);
        }
        else if ("5".equals(model.getEnergyLabel())) {
            holder.energy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icons_e_good_star_5, 0, 0, 0);
            holder.energy.setVisibility(View.VISIBLE);
        }
        else if ("6".equals(model.getEnergyLabel())) {
            holder.energy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icons_e_good_star_6, 0, 0, 0);
            holder.energy.setVisibility(View.VISIBLE);
        }
        else {
            holder.energy.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.energy.setVisibility(View.GONE);
        }

        // Checked on each bind using the building id as a string; GONE removes the marker's space
        // when the building has not been visited.
        if (Utils.isVisited(mContext, String.valueOf(model.getId()))) {
            holder.visited.setVisibility(View.VISIBLE);
        }
        else {
            holder.visited.setVisibility(View.GONE);
        }

        return v;
    }

    public void logout() {

        // Does nothing when no data has been set. Otherwise every building loses its follow record
        // id and follow flag before a single redraw.
        if (mResObjectList != null) {

            for (BuildingObject model : mResObjectList) {
                model.setFavSID(0);
                model.setFavorite(false);
            }

            notifyDataSetChanged();
        }
    }

    public void setData(ArrayList<BuildingObject> list) {

        // A null list is replaced by an empty one, so getCount and getView always have a list to
        // work on.
        if (list != null) {
            mResObjectList = list;
        }
        else {
            mResObjectList = new ArrayList<>();
        }

        notifyDataSetChanged();
    }

    public void setFavorite(FollowEvent event) {

        if (event == null || mResObjectList == null) {
            return;
        }

        // Only the first building whose id matches the event's community id is updated; the redraw
        // is skipped when no building matches.
        for (BuildingObject model : mResObjectList) {
            if (event.getCommunityID() == model.getId()) {
                model.setFavSID(event.getFavSID());
                model.setFavorite(event.isFollow());
                notifyDataSetChanged();
                break;
            }
        }
    }

    public static class ViewHolder {

        ImageView cover;

        TextView name;

        TextView address;

        TextView unitPrice;

        TextView info;

        TextView sellCount;

        ImageView tracking;

        TextView energy;

        ImageView visited;
    }
}
