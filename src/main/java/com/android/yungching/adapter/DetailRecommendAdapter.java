/*
 * Turns a list of ListObjects into recommendation cards in a RecyclerView. dataChange stores the
 * list and triggers a full rebind, and getItemCount and onBindViewHolder read that same list.
 * onCreateViewHolder inflates one card layout, and ViewHolder looks up its child views once and
 * sends clicks to the optional ClickListener. onBindViewHolder fills each card: cover image,
 * badges, ad styling, an HTML info line and the price, plus the old price when discounted. Until
 * dataChange is called the adapter reports zero items.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.YCStringUtils;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DetailRecommendAdapter extends RecyclerView.Adapter<DetailRecommendAdapter.ViewHolder> {

    /**
     * Holds the list passed to dataChange. It is null until then, and getItem and getItemCount
     * treat null as empty.
     */
    private List<ListObjects> mData;
    private ClickListener mClickListener;
    private Context mContext;

    public DetailRecommendAdapter(Context context, ClickListener clickListener) {

        mContext = context;

        // A null listener leaves mClickListener null. The click handler in ViewHolder checks for
        // that before calling it.
        if (clickListener != null) {
            mClickListener = clickListener;
        }
    }

    public ClickListener getClickListener() {
        return mClickListener;
    }

    /**
     * Replaces the whole list and rebinds every visible row. Passing null makes the adapter report
     * zero items.
     */
    public void dataChange(List<ListObjects> objs) {
        mData = objs;
        notifyDataSetChanged();
    }

    /**
     * Returns null only when no list has been set. An index outside the list makes List.get throw.
     */
    public ListObjects getItem(int i) {

        if (mData == null) {
            return null;
        }

        ListObjects obj = mData.get(i);

        return obj;
    }

    @Override
    public int getItemCount() {

        if (mData == null) {
            return 0;
        }

        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {

        // mData is not null here because RecyclerView binds only positions below getItemCount,
        // which is 0 while the list is null.
        ListObjects obj = mData.get(position);

        // Picasso
        if (StringUtils.isNotBlank(obj.getPicture())) {
            // fit and centerCrop scale the picture to fill the cover view's bounds. The
            // placeholder shows until the load finishes.
            Picasso.get()
                    .load(ImageUtils.getRawPhotoURL(obj.getPicture(), viewHolder.cover.getWidth(), viewHolder.cover.getHeight()))
                    .placeholder(R.drawable.default_image_tr)
                    .fit()
                    .centerCrop()
                    .into(viewHolder.cover);
        } else {
            // Holders are recycled, so a load started for an earlier item could still finish and
            // overwrite the default image. Cancelling it first prevents that.
            Picasso.get().cancelRequest(viewHolder.cover);
            viewHolder.cover.setImageResource(R.drawable.default_image_tr);
        }

        viewHolder.rlAiPhoto.setVisibility(obj.isRender() ? View.VISIBLE : View.GONE);
        // IStaging icon.
        viewHolder.layVR.setVisibility(obj.isIStagingUrl() ? View.VISIBLE : View.GONE);

        // Case name
        viewHolder.caseName.setText(obj.getCaseName());

        boolean isExclusive = obj.isExclusive();
        boolean isPopular = obj.isSpecial();

        // Exclusive
        viewHolder.tagExclusive.setVisibility(isExclusive ? View.VISIBLE : View.GONE);

        // Popular
        viewHolder.tagPopular.setVisibility(isPopular ? View.VISIBLE : View.GONE);

        // Hide the tag layout if there's no any tags.
        viewHolder.layTags.setVisibility(obj.isAdvertiseTopPicks() || isExclusive || isPopular ? View.VISIBLE : View.GONE);

        viewHolder.address.setText(obj.getAddress());

        // Both branches set every styled property because a recycled holder keeps the colours and
        // label visibility of its previous item.
        if (obj.isAdvertiseTopPicks()) {
            viewHolder.layDetailRecommend.setBackgroundColor(mContext.getResources().getColor(R.color.pink_content));
            viewHolder.txtListItemDetailAds.setVisibility(View.VISIBLE);
            viewHolder.caseName.setTextColor(mContext.getResources().getColor(R.color.bg_light_red));
        } else {
            viewHolder.layDetailRecommend.setBackgroundColor(mContext.getResources().getColor(R.color.white_ff));
            viewHolder.txtListItemDetailAds.setVisibility(View.GONE);
            viewHolder.caseName.setTextColor(mContext.getResources().getColor(R.color.text_gray_4d));
        }

        // Info: 0 = land, 1 = parking space, others = building
        String infoText = "";
        int squareType = obj.getSquareType();
        // Land (0) shows only the land area. Parking (1) and buildings differ only in the area
        // format string, and both join area, age and layout with grey separators. For example, a
        // building produces "area | age + year unit | layout", where each separator is wrapped in
        // a font tag that Html.fromHtml turns into coloured spans.
        switch (squareType) {
            case 0:
                infoText = mContext.getString(R.string.recommend_land_ping_format, obj.getLandpin());
                break;
            case 1:
                infoText = mContext.getString(R.string.recommend_park_space_format, obj.getRegArea());
                infoText += "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>";
                infoText += obj.getBuildAge() + mContext.getString(R.string.unit_year_no_space);
                infoText += "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>";
                infoText += obj.getLayOut();
                break;
            default:
                infoText = mContext.getString(R.string.recommend_reg_area_format, obj.getRegArea());
                infoText += "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>";
                infoText += obj.getBuildAge() + mContext.getString(R.string.unit_year_no_space);
                infoText += "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>";
                infoText += obj.getLayOut();
        }

        // Set text in html format.
        viewHolder.info.setText(Html.fromHtml(infoText), TextView.BufferType.SPANNABLE);

        // Price
        double price = Double.parseDouble(obj.getPrice().replace(",", ""));
        // The price string is parsed after removing commas, then reformatted with one decimal, and
        // a trailing ".0" is removed. For example, "1,200" becomes 1200.0, then "1,200.0", then
        // "1,200", while "1,234.5" stays "1,234.5". A value that is not numeric after removing
        // commas makes parseDouble throw.
        NumberFormat formatter = new DecimalFormat("#,##0.0");
        String priceString = formatter.format(price).replaceAll("\\.0$", "");
        viewHolder.price.setText(priceString);

        // The last price uses the same formatter, so it gets the same grouping and ".0" trimming
        // before it is inserted into the unit string and drawn with a strike-through.
        if (obj.getIsDiscount()) {
            String lastPrice = formatter.format(obj.getLastPrice()).replaceAll("\\.0$", "");
            viewHolder.oldPrice.setText(mContext.getString(R.string.detail_price_with_unit, lastPrice));
            viewHolder.oldPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.oldPrice.setText(mContext.getString(R.string.detail_price_with_unit, lastPrice));
        } else {
            viewHolder.oldPrice.setText("");
        }

        // The drop badge appears only when the item is discounted and its ratio is non-zero. The
        // ratio is multiplied by 100 before formatting, so 0.05 is passed as 5.0.
        if (obj.getIsDiscount() && obj.getDownRatio() != 0) {
            viewHolder.priceDown.setVisibility(View.VISIBLE);
            viewHolder.priceDown.setText(YCStringUtils.priceDownRatioFormat(obj.getDownRatio() * 100));
        } else {
            viewHolder.priceDown.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.list_item_detail_recommend, viewGroup, false);

        return new ViewHolder(v);
    }


    /**
     * Non-static so the click lambda can reach the adapter's current listener through
     * getClickListener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layDetailRecommend;
        TextView txtListItemDetailAds;
        ImageView cover;
        RelativeLayout layVR, rlAiPhoto;
        TextView caseName;
        LinearLayout layTags;
        ImageView tagExclusive;
        ImageView tagPopular;
        TextView address;
        TextView info;
        TextView parkInfo;
        TextView price;
        TextView priceDown;
        TextView oldPrice;
        ViewGroup layPrivateTour;
        /**
         * Each child view is looked up once here, so binding does no view searches.
         */
        public ViewHolder(View intemView) {
            super(intemView);

            layDetailRecommend = intemView.findViewById(R.id.lay_detail_recommend);
            txtListItemDetailAds = intemView.findViewById(R.id.txt_list_item_detail_ads);
            cover = intemView.findViewById(R.id.img_list_item_detail_cover);
            layVR = intemView.findViewById(R.id.lay_list_item_detail_vr);
            rlAiPhoto = intemView.findViewById(R.id.rl_ai_photo);
            caseName = intemView.findViewById(R.id.txt_list_item_detail_case_name);
            layTags = intemView.findViewById(R.id.lay_recommend_tags);
            tagExclusive = intemView.findViewById(R.id.img_recommend_exclusive);
            tagPopular = intemView.findViewById(R.id.img_recommend_popular);
            address = intemView.findViewById(R.id.txt_list_item_detail_address);
            info = intemView.findViewById(R.id.txt_list_item_detail_info);
            parkInfo = intemView.findViewById(R.id.txt_list_item_park_info);
            price = intemView.findViewById(R.id.txt_list_item_detail_price);
            priceDown = intemView.findViewById(R.id.txt_list_item_detail_price_down);
            oldPrice = intemView.findViewById(R.id.txt_list_item_detail_old_price);
            layPrivateTour = intemView.findViewById(R.id.lay_list_item_detail_private_tour);

            // The position is read when the click happens, so it matches the row's current place
            // in the adapter. RecyclerView returns NO_POSITION (-1) while a change is still
            // waiting for layout.
            intemView.setOnClickListener((View v) -> {
                if (getClickListener() != null) {
                    getClickListener().onItemClick(getAdapterPosition(), v);
                }
            });
        }
    }

    /**
     * Receives the clicked row's adapter position and the clicked item view.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);
    }
}
