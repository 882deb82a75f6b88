/*
 * Fills the rows of a rent-deal table, one per room type, with the community rent price, the
 * neighbourhood rent price and a rent rate of return. Data arrives through setData, which swaps in
 * the list and redraws all rows; before that the adapter holds an empty list and shows nothing.
 * Any non-positive value shows as a dash, and a non-positive community price also grays the price
 * and rate text.
 */
package com.android.yungching.adapter.building;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.data.api.building.objects.BuildingRentObject;
import com.android.yungching.utils.YCStringUtils;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

public class BuildingRentDealAdapter extends RecyclerView.Adapter<BuildingRentDealAdapter.ViewHolder> {

    /**
     * Starts empty so getItemCount works before any data is set; setData must not be given null,
     * since size is called on this list.
     */
    private List<BuildingRentObject> list = new ArrayList<>();
    private Context context;

    public BuildingRentDealAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.list_item_building_rent_deal, parent, false);
        return new ViewHolder(view);
    }

    public void setData(List<BuildingRentObject> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BuildingRentObject data = list.get(position);
        holder.rentRoomType.setText(data.getType());
        // Positive prices go through the deal price formatter and then into the unit string
        // resource; a value of 0 or -1 yields a plain dash.
        holder.rentPrice.setText(data.getCommunityRentPrice() > 0 ? context.getString(R.string.txt_building_price_unit, YCStringUtils.getDealPriceFormat(data.getCommunityRentPrice())) : "-");
        // Only a non-positive community price sets a colour on the price text here.
        if (data.getCommunityRentPrice() <= 0) {
            holder.rentPrice.setTextColor(context.getResources().getColor(R.color.text_gray_4d));
        }
        holder.rentNeighborPrice.setText(data.getNeighborRentPrice() > 0 ? context.getString(R.string.txt_building_price_unit, YCStringUtils.getDealPriceFormat(data.getNeighborRentPrice())) : "-");
        holder.rentRateOfReturn.setText(data.getRentRateOfReturn() > 0 ? context.getString(R.string.txt_building_return_rate, data.getRentRateOfReturn()) : "-");
        // The rate colour follows the community rent price, not the rate itself, so a positive
        // rate beside a zero price is shown gray.
        holder.rentRateOfReturn.setTextColor(data.getCommunityRentPrice() > 0 ? context.getResources().getColor(R.color.community_rent_deal_price) : context.getResources().getColor(R.color.text_gray_4d));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView rentRoomType;
        TextView rentPrice;
        TextView rentNeighborPrice;
        TextView rentRateOfReturn;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rentRoomType = itemView.findViewById(R.id.txt_building_rent_room_type);
            rentPrice = itemView.findViewById(R.id.txt_building_rent_price);
            rentNeighborPrice = itemView.findViewById(R.id.txt_building_rent_neighbor_price);
            rentRateOfReturn = itemView.findViewById(R.id.txt_building_rent_rate_of_return);
        }
    }

}
