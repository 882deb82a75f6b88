/*
 * Binds houses for sale to list rows: name, address and current price, an optional struck-through
 * previous price with a drop percentage, an HTML info line shaped by the square type, badges for
 * AI render, iStaging and intro video, and a cover image. The constructor fixes the list type,
 * which decides whether the nearby or house tag appears and how one badge label reads, and a
 * source string that picks the analytics screen fields. dataChange supplies the list. Each row
 * click first logs a GA4 select_item event through FirebaseEventUtils and then hands the item to
 * the listener as a house click.
 */
package com.android.yungching.adapter.building;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.data.enum_.SaleListType;
import com.android.yungching.listener.YCAdapterListener;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.YCStringUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import veldedex.housefun.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BuildingSellAdapter extends RecyclerView.Adapter<BuildingSellAdapter.ViewHolder> {

    private final Context mContext;
    private List<ListObjects> mData;
    /**
     * Compared by exact string in the click handler to choose the analytics screen and block
     * names. It must be non-null, and values other than the three checked leave those fields
     * unset.
     */
    private String mFrom;
    private final YCAdapterListener mListener;
    /**
     * SELL_LIST leaves the private-tour label text untouched, BUILDING additionally shows the
     * nearby or house tag, and other types hide both tags.
     */
    private final SaleListType mType;

    public BuildingSellAdapter(Context context, SaleListType type, String fromClass, YCAdapterListener listener) {
        mContext = context;
        mType = type;
        mFrom = fromClass;
        mListener = listener;
    }

    /**
     * Replaces the list reference and redraws all rows; while it is null, getItemCount reports
     * zero, so onBindViewHolder is not reached with a null list.
     */
    public void dataChange(List<ListObjects> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public ListObjects getItem(int position) {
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
        View view = layoutInflater.inflate(R.layout.list_item_sell_sale, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ListObjects object = mData.get(position);

        holder.name.setText(object.getCaseName());
        holder.address.setText(object.getAddress());
        holder.price.setText(YCStringUtils.priceFormat(object.getPrice()));
        // The previous price is struck through and shown only for discounted items. A drop
        // percentage is added when the ratio is non-zero, scaled by 100, so a ratio of 0.15 is
        // formatted from 15.0.
        if (object.getIsDiscount()) {
            holder.oriPrice.setVisibility(View.VISIBLE);
            holder.oriPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.oriPrice.setText(YCStringUtils.priceFomat(object.getLastPrice()));
            if (object.getDownRatio() != 0) {
                holder.priceDown.setVisibility(View.VISIBLE);
                holder.priceDown.setText(YCStringUtils.priceDownRatioFormat(object.getDownRatio() * 100d));
            } else {
                holder.priceDown.setVisibility(View.GONE);
            }
        } else {
            holder.oriPrice.setVisibility(View.GONE);
            holder.priceDown.setVisibility(View.GONE);
        }

        // Everything that needs string resources, including the badges and the image, is skipped
        // when no context was given.
        if (null != mContext) {
            String infoString = "";
            // Square type 0 shows only land area, 1 shows area and layout, and any other value
            // shows area, layout and building age, plus the parking space when it is non-null and
            // non-empty. Separators are wrapped in gray font tags so they render dimmed.
            switch (object.getSquareType()) {
                case 0:
                    infoString = mContext.getString(R.string.recommend_land_ping_format, object.getLandpin());
                    break;
                case 1:
                    infoString = mContext.getString(R.string.recommend_park_space_format, object.getRegArea()) +
                            "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>" +
                            object.getLayOut();
                    break;
                default:
                    if (null != object.getParkingSpace() && !object.getParkingSpace().isEmpty()) {
                        infoString = mContext.getString(R.string.recommend_reg_area_format, object.getRegArea()) +
                                "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>" +
                                object.getLayOut() +
                                "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>" +
                                object.getBuildAge() + mContext.getString(R.string.unit_year_no_space) + "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>" + object.getParkingSpace();
                    } else {
                        infoString = mContext.getString(R.string.recommend_reg_area_format, object.getRegArea()) +
                                "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>" +
                                object.getLayOut() +
                                "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>" +
                                object.getBuildAge() + mContext.getString(R.string.unit_year_no_space);
                    }
            }

            // Parsing as HTML turns the font tags into coloured spans, and the spannable buffer
            // type keeps those spans on the view.
            holder.info.setText(Html.fromHtml(infoString), TextView.BufferType.SPANNABLE);

            boolean isAi = object.isRender();
            boolean isIstage = object.isIStagingUrl();
            boolean isVideo = object.isIntroVideo();

            // Each badge container is visible exactly when its own flag is set.
            if (isAi) {
                holder.rlAiPhoto.setVisibility(View.VISIBLE);
            } else {
                holder.rlAiPhoto.setVisibility(View.GONE);
            }

            if (isIstage) {
                holder.layIStage.setVisibility(View.VISIBLE);
            } else {
                holder.layIStage.setVisibility(View.GONE);
            }

            if (isVideo) {
                holder.layPrivateTour.setVisibility(View.VISIBLE);
            } else {
                holder.layPrivateTour.setVisibility(View.GONE);
            }

            // With all three badges present, the text labels are hidden and only the containers
            // show. Otherwise the labels are visible and their text depends on how many flags are
            // set.
            if (isAi && isIstage && isVideo) {
                holder.tvAiPhoto.setVisibility(View.GONE);
                holder.tvListBuildingSellIstage.setVisibility(View.GONE);
                holder.tvPrivateTourLabel.setVisibility(View.GONE);
            } else {
                holder.tvAiPhoto.setVisibility(View.VISIBLE);
                holder.tvListBuildingSellIstage.setVisibility(View.VISIBLE);
                holder.tvPrivateTourLabel.setVisibility(View.VISIBLE);
                //判別文字擇2長度
                if ((isAi && isIstage) || (isAi && isVideo) || (isIstage && isVideo)) {
                    holder.tvAiPhoto.setText(mContext.getString(R.string.private_render_2));
                    holder.istageLabel.setText(mContext.getString(R.string.istage_label_2));
                    holder.tvPrivateTourLabel.setText(mContext.getString(R.string.private_tour_label_2));
                } else {
                    holder.tvAiPhoto.setText(mContext.getString(R.string.private_render));
                    holder.istageLabel.setText(mContext.getString(R.string.istage_label));
                    holder.tvPrivateTourLabel.setText(mContext.getString(R.string.private_tour_label));
                }
            }

            // Outside SELL_LIST the private-tour label is rewritten whenever the iStaging or AI
            // badge is visible. This reads the visibilities set just above, so it must run after
            // them, and because privateTourLabel is the same view as tvPrivateTourLabel it
            // overrides the text chosen there.
            if (mType != SaleListType.SELL_LIST) {
                if (holder.layIStage.getVisibility() == View.VISIBLE || holder.rlAiPhoto.getVisibility() == View.VISIBLE) {
                    holder.privateTourLabel.setText(mContext.getString(R.string.private_tour_video_tour_label));
                }
            }

            // istageLabel looks up the same view id as tvListBuildingSellIstage. When the item has
            // an intro video and an istaging value of "Y", this resets that label to its plain
            // text after the two-flag choice above.
            if (object.isIntroVideo() && object.getIstaging().equals("Y")) {
                holder.istageLabel.setText(mContext.getString(R.string.istage_label));
            }

            RequestCreator creator;
            // A non-blank picture builds a photo URL for a square cover, using the same dimension
            // resource for width and height; blank pictures load a bundled placeholder.
            if (StringUtils.isNotBlank(object.getPicture())) {
                creator = Picasso.get().load(ImageUtils.getPhotoURL(mContext, object.getPicture(), R.dimen.building_cover_size, R.dimen.building_cover_size));
            } else {
                creator = Picasso.get().load(R.drawable.img_house_h100);
            }

            creator.fit().centerCrop().into(holder.cover);
        }

        // The nearby and house tags never show together, and they appear only for the BUILDING
        // list type.
        if (mType == SaleListType.BUILDING) {
            if (object.isNearby()) {
                holder.nearby.setVisibility(View.VISIBLE);
                holder.house.setVisibility(View.GONE);
            } else {
                holder.nearby.setVisibility(View.GONE);
                holder.house.setVisibility(View.VISIBLE);
            }
        } else {
            holder.nearby.setVisibility(View.GONE);
            holder.house.setVisibility(View.GONE);
        }

        // The favourite icon from the shared row layout is always hidden in this list.
        holder.favorite.setVisibility(View.GONE);
        // The click handler reads the object captured at bind for analytics, but looks the item up
        // again by current adapter position for the listener call.
        holder.laySell.setOnClickListener(view -> {
            boolean isAi = object.isRender();
            boolean isIstage = object.isIStagingUrl();
            boolean isVideo = object.isIntroVideo();

            String caseSID = object.getCaseSID();
            String caseName = object.getCaseName();
            String price = object.getPrice();
            // Each analytics category defaults to the literal placeholder and is replaced only
            // when its condition holds; the first one carries the formatted drop ratio when it is
            // non-zero.
            String category = "none(預設)";
            if (object.getDownRatio() != 0) {
                category = "下降幅度" + YCStringUtils.priceDownRatioFormat(object.getDownRatio() * 100d);
            }

            String category2 = "none(預設)";
            if (isIstage) {
                category2 = "實境找房";
            }

            String category3 = "none(預設)";
            if (isVideo) {
                category3 = "專人導覽";
            }

            String category5 = "none(預設)";
            if(isAi){
                category5 = "AI煥裝";
            }

            GA4RecordDataFormat gA4Format = new GA4RecordDataFormat();
            gA4Format.setEventName("select_item");
            // Only the three known source names fill screen name, class, event category, block and
            // term; any other source sends the event without them.
            if (mFrom.equals("BuildingFragment")){
                gA4Format.setScreenName("社區行情 | Building");
                gA4Format.setScreenClass("/community/building");
                gA4Format.setEventCategory("app_commdetail_event");
                gA4Format.setBlockName("app_commdetail_onsale");
                gA4Format.setTerm("block_onsale");
            } else if (mFrom.equals("BuildingListActivity")) {
                gA4Format.setScreenName("買屋 | House | 待售房屋");
                gA4Format.setScreenClass("/buy/house/building/onsale");
                gA4Format.setEventCategory("app_buydetail_event");
                gA4Format.setBlockName("app_buydetail_onsale");
                gA4Format.setTerm("buydetail_onsale");
            } else if (mFrom.equals("SellMapActivity")) {
                gA4Format.setScreenName("社區行情 | Building | 待售房屋");
                gA4Format.setScreenClass("/community/building/onsale");
                gA4Format.setEventCategory("app_commdetail_event");
                gA4Format.setBlockName("app_building_onsale");
                gA4Format.setTerm("building_onsale");
            }
            gA4Format.setItemId(caseSID);
            gA4Format.setItemName(caseName);
            gA4Format.setItemCategory(category);
            gA4Format.setItemCategory2(category2);
            gA4Format.setItemCategory3(category3);       //私人導覽
            // Category 4 has no condition and is always the placeholder, and the list id, list
            // name and quantity are fixed values too.
            gA4Format.setItemCategory4("none(預設)");
            gA4Format.setItemCategory5(category5);       //AI煥裝
            gA4Format.setItemListId("app_buydetail_promote");
            gA4Format.setItemListName("app_buydetail_promote");
            gA4Format.setItemPrice(price);
            gA4Format.setItemQuantity("1");

            // The event is logged before the listener is notified of the click.
            FirebaseEventUtils.logClick(mContext, gA4Format);

            mListener.onObjectClick(mData.get(holder.getAdapterPosition()), ClickType.HOUSE);
        });
    }

    /**
     * Caches the row's views once per inflated layout. Two pairs of fields share a view id,
     * privateTourLabel with tvPrivateTourLabel and istageLabel with tvListBuildingSellIstage, so a
     * write through either field of a pair affects the same view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView price;
        TextView address;
        TextView info;
        TextView oriPrice;
        TextView priceDown;
        ImageView cover;
        RelativeLayout layIStage;
        RelativeLayout rlAiPhoto;
        ConstraintLayout laySell;
        TextView nearby;
        TextView house;
        ImageView favorite;
        ViewGroup layPrivateTour;
        TextView privateTourLabel;
        TextView istageLabel;
        TextView tvAiPhoto;
        TextView tvListBuildingSellIstage;
        TextView tvPrivateTourLabel;

        public ViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.txt_list_building_sell_name);
            price = itemView.findViewById(R.id.txt_list_building_sell_price);
            address = itemView.findViewById(R.id.txt_list_building_sell_address);
            info = itemView.findViewById(R.id.txt_list_building_sell_info);
            oriPrice = itemView.findViewById(R.id.txt_list_building_sell_ori_price);
            priceDown = itemView.findViewById(R.id.txt_list_building_sell_price_down);
            cover = itemView.findViewById(R.id.img_list_building_sell_cover);
            layIStage = itemView.findViewById(R.id.lay_list_building_sell_istage);
            rlAiPhoto = itemView.findViewById(R.id.rl_ai_photo);
            laySell = itemView.findViewById(R.id.lay_list_building_sell);
            nearby = itemView.findViewById(R.id.txt_list_building_sell_nearby);
            house = itemView.findViewById(R.id.txt_list_building_sell_house);
            favorite = itemView.findViewById(R.id.img_list_building_sell_favorite);
            layPrivateTour = itemView.findViewById(R.id.lay_list_building_sell_private_tour);
            privateTourLabel = itemView.findViewById(R.id.textView_private_tour_label);
            istageLabel = itemView.findViewById(R.id.textView_list_building_sell_istage);
            tvAiPhoto = itemView.findViewById(R.id.tv_ai_photo);
            tvListBuildingSellIstage = itemView.findViewById(R.id.textView_list_building_sell_istage);
            tvPrivateTourLabel = itemView.findViewById(R.id.textView_private_tour_label);
        }
    }
}
