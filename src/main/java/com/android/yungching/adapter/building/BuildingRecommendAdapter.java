/*
 * Binds a list of recommended buildings to RecyclerView rows, each showing name, address, a
 * sale-count string, an average price text and a cover image loaded through Picasso. The owner
 * supplies the click listener at construction and pushes data with dataChange, which replaces the
 * list and redraws every row; until then the adapter reports zero items. A tap on a row hands the
 * item at the holder's current position to the listener, tagged as a recommend click.
 */
package com.android.yungching.adapter.building;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.data.api.building.objects.BuildingRecommend;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.listener.YCAdapterListener;
import com.android.yungching.utils.ImageUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import veldedex.housefun.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BuildingRecommendAdapter extends RecyclerView.Adapter<BuildingRecommendAdapter.ViewHolder> {

    /**
     * Used for string formatting and photo URL sizing during bind; when null, bind still sets
     * name, address and the click handler but skips count, price and the image.
     */
    private Context mContext;
    private List<BuildingRecommend> mData;
    private YCAdapterListener mListener;

    public BuildingRecommendAdapter(Context context, YCAdapterListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Keeps the caller's list reference as given, so later edits to that list only show after
     * another notify call.
     */
    public void dataChange(List<BuildingRecommend> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Returns null only when no data has been set; any position on a set list goes straight to
     * List.get.
     */
    public BuildingRecommend getItem(int position) {
        if (null == mData) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        if (null == mData) {
            return 0;
        }
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.list_item_building_recommend, parent, false);
        return new BuildingRecommendAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BuildingRecommendAdapter.ViewHolder holder, int position) {
        BuildingRecommend object = mData.get(position);

        holder.name.setText(object.getName());
        holder.address.setText(object.getAddress());
        if (null != mContext) {
            // The count is turned into a string by concatenating it with an empty string before it
            // fills the format resource, so 12 becomes "12".
            holder.count.setText(mContext.getString(R.string.list_building_sell_count, "" + object.getSellTotalCount()));
            holder.price.setText(object.getAvgPinPrice());

            RequestCreator creator;
            // Blank picture values, including whitespace-only ones, load a bundled placeholder
            // drawable instead of a network image.
            if (StringUtils.isNotBlank(object.getPicture())) {
                creator = Picasso.get().load(ImageUtils.getPhotoURL(mContext, object.getPicture(),
                        R.dimen.building_recommend_width, R.dimen.building_recommend_height));
            } else {
                creator = Picasso.get().load(R.drawable.img_house_h180w120);
            }

            creator.fit().centerCrop().into(holder.cover);
        }

        // The item is looked up at click time from the holder's adapter position rather than
        // captured at bind, so the click follows the row's current position.
        holder.layout.setOnClickListener(view -> mListener.onObjectClick(mData.get(holder.getAdapterPosition()), ClickType.RECOMMEND));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView address;
        TextView count;
        TextView price;
        ImageView cover;
        LinearLayout layout;

        public ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.txt_list_building_recommend_name);
            address = itemView.findViewById(R.id.txt_list_building_recommend_address);
            count = itemView.findViewById(R.id.txt_list_building_recommend_count);
            price = itemView.findViewById(R.id.txt_list_building_recommend_price);
            cover = itemView.findViewById(R.id.img_list_building_recommend_cover);
            layout = itemView.findViewById(R.id.lay_list_building_recommend);
        }
    }
}
