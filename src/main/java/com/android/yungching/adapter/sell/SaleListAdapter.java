/*
 * Fills a ListView with listings for sale, reusing row views through a holder kept in each view's
 * tag. Each row shows name, address and price, plus a struck-through previous price and drop ratio
 * when the item is discounted. It also shows an area or layout line built as HTML according to the
 * square type, a marker shown when getIstaging is "Y", and a cover image loaded by Picasso. Taps
 * on a row go to the listener with ClickType.HOUSE.
 */
package com.android.yungching.adapter.sell;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.listener.YCAdapterListener;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.YCStringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SaleListAdapter extends BaseAdapter {

    private YCAdapterListener mListener;
    private Context mContext;

    private LayoutInflater mInflater;
    /**
     * Starts as an empty list so getCount works before dataChange; dataChange stores the caller's
     * list reference as it is.
     */
    private List<ListObjects> mData = new ArrayList<>();

    public SaleListAdapter(Context context, YCAdapterListener l) {
        mContext = context;
        mListener = l;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void dataChange(List<ListObjects> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Returns the same list the adapter reads, not a copy.
     */
    public List<ListObjects> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        if (mData != null) return mData.get(position);
        else return null;
    }

    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position itself is used.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its child views looked up once, then stored as the tag;
        // recycled rows fetch that holder from the tag instead of calling findViewById again.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_sell_sale, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.txt_list_building_sell_name);
            holder.price = convertView.findViewById(R.id.txt_list_building_sell_price);
            holder.address = convertView.findViewById(R.id.txt_list_building_sell_address);
            holder.info = convertView.findViewById(R.id.txt_list_building_sell_info);
            holder.oriPrice = convertView.findViewById(R.id.txt_list_building_sell_ori_price);
            holder.priceDown = convertView.findViewById(R.id.txt_list_building_sell_price_down);
            holder.cover = convertView.findViewById(R.id.img_list_building_sell_cover);
            holder.layIStage = convertView.findViewById(R.id.lay_list_building_sell_istage);
            holder.laySell = convertView.findViewById(R.id.lay_list_building_sell);

            holder.nearby = convertView.findViewById(R.id.txt_list_building_sell_nearby);
            holder.house = convertView.findViewById(R.id.txt_list_building_sell_house);
            holder.favorite = convertView.findViewById(R.id.img_list_building_sell_favorite);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (holder != null) {
            final ListObjects data = mData.get(position);
            holder.name.setText(data.getCaseName());
            holder.address.setText(data.getAddress());
            holder.price.setText(YCStringUtils.priceFormat(data.getPrice()));
            // Visibility is set on every branch because rows are recycled; a view left untouched
            // would keep the state of the listing it last showed.
            if (data.getIsDiscount()) {
                holder.oriPrice.setVisibility(View.VISIBLE);
                // Sets strike-through as the only paint flag on the previous price.
                holder.oriPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.oriPrice.setText(YCStringUtils.priceFomat(data.getLastPrice()));
                // A discount with a zero ratio shows the old price but no drop label.
                if (data.getDownRatio() != 0) {
                    holder.priceDown.setVisibility(View.VISIBLE);
                    // The ratio is scaled by 100 before formatting, so a stored 0.25 reaches the
                    // formatter as 25.
                    holder.priceDown.setText(YCStringUtils.priceDownRatioFormat(data.getDownRatio() * 100));
                } else
                    holder.priceDown.setVisibility(View.GONE);
            } else {
                holder.oriPrice.setVisibility(View.GONE);
                holder.priceDown.setVisibility(View.GONE);
            }

            if (mContext != null) {
                String layout = "";
                // Square type 0 shows only the land area; type 1 and every other type show an area
                // and the layout joined by a separator wrapped in a font tag, with type 1 using
                // the parking format string.
                switch (data.getSquareType()) {
                    default:
                        layout = mContext.getString(R.string.recommend_reg_area_format, data.getRegArea()) + "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>" + data.getLayOut();
                        break;

                    case 0:
                        layout = mContext.getString(R.string.recommend_land_ping_format, data.getLandpin());
                        break;

                    case 1:
                        layout = mContext.getString(R.string.recommend_park_space_format, data.getRegArea()) + "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>" + data.getLayOut();
                        break;
                }
                // Html.fromHtml turns the font tag into a color span, and the SPANNABLE buffer
                // keeps those spans on the text.
                holder.info.setText(Html.fromHtml(layout), TextView.BufferType.SPANNABLE);

                if (data.getIstaging().equals("Y"))
                    holder.layIStage.setVisibility(View.VISIBLE);
                else
                    holder.layIStage.setVisibility(View.GONE);

                RequestCreator creator;
                // A blank or null picture name falls back to a bundled drawable so every row gets
                // an image; otherwise a URL is built with the cover dimension as both width and
                // height.
                if (StringUtils.isNotBlank(data.getPicture())) {
                    creator = Picasso.get().load(ImageUtils.getPhotoURL(mContext, data.getPicture(), R.dimen.building_cover_size, R.dimen.building_cover_size));
                } else {
                    creator = Picasso.get().load(R.drawable.img_house_h100);
                }

                // fit and centerCrop scale the image to the ImageView's measured size and crop the
                // overflow.
                creator.fit().centerCrop().into(holder.cover);
            }

            // These views exist in the row layout, but this adapter always hides them.
            holder.nearby.setVisibility(View.GONE);
            holder.house.setVisibility(View.GONE);
            holder.favorite.setVisibility(View.GONE);

            // The listener reads mData by position at tap time rather than using the item bound
            // above.
            holder.laySell.setOnClickListener(v -> mListener.onObjectClick(mData.get(position), ClickType.HOUSE));
        }
        return convertView;
    }

    /**
     * Holds the row's child views so getView looks them up only once per inflated row.
     */
    public static class ViewHolder {
        //建物資料
        TextView name;
        TextView price;
        TextView address;
        TextView info;
        TextView oriPrice;
        TextView priceDown;
        ImageView cover;
        RelativeLayout layIStage;
        ConstraintLayout laySell;

        //附近物件
        TextView nearby;

        TextView house;    //成屋
        ImageView favorite;
    }
}
