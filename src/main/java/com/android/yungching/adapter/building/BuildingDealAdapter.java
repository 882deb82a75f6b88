/*
 * Lists building transaction records in a RecyclerView and can add a loading footer after the last
 * record when more pages are expected. Records come in through dataChange, which replaces the
 * list, or appendData, which adds to its end. Both set the footer flag and redraw everything.
 * getItemCount, getItemViewType and onCreateViewHolder agree that the footer sits at index
 * mData.size(). onBindViewHolder fills only record holders, so the footer needs no binding. How a
 * row shows its source label and watermark depends on the DealListType fixed at construction: SELL
 * picks by brand head code, other types by the record's show type.
 */
package com.android.yungching.adapter.building;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.data.api.building.objects.BuildingDeal;
import com.android.yungching.data.enum_.BrandType;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.data.enum_.DealListType;
import com.android.yungching.listener.YCAdapterListener;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class BuildingDealAdapter extends RecyclerView.Adapter<BuildingDealAdapter.ViewHolder> {
    private Context mContext;
    private YCAdapterListener mListener;
    private List<BuildingDeal> mData;
    /**
     * View type of the loading footer; it only has to differ from the type that
     * super.getItemViewType returns for record rows.
     */
    private int FOOTER_TYPE = 99;
    /**
     * When true, the adapter reports one extra item after the records, which is the footer.
     */
    private boolean mNeedLoadMore = false;
    /**
     * Set from Utils.isLogin at construction and changed through loginStatusChange.
     */
    private boolean mIsLogin;
    private DealListType mType;
    //同社區時不顯示社區名字
    private boolean sameBuilding = false;

    public BuildingDealAdapter(Context context, YCAdapterListener listener, DealListType type) {
        mContext = context;
        mListener = listener;
        mNeedLoadMore = false;
        mType = type;
        // The login state is read once here; later changes arrive only through loginStatusChange.
        mIsLogin = Utils.isLogin(context);
    }

    /**
     * Same as the three-argument constructor, but also sets whether the building-name row is
     * hidden because every record belongs to one building.
     */
    public BuildingDealAdapter(Context context, YCAdapterListener listener, DealListType type, boolean isSameBuilding) {
        this(context, listener, type);
        sameBuilding = isSameBuilding;
    }

    /**
     * Creates the list on the first append. Later calls add into whatever list is held, which
     * after dataChange is the caller's own list. data must not be null, because addAll would
     * throw.
     */
    public void appendData(List<BuildingDeal> data, boolean needLoadMore) {
        if (mData == null) {
            mData = new ArrayList<>();
        }

        mData.addAll(data);
        mNeedLoadMore = needLoadMore;
        notifyDataSetChanged();
    }

    /**
     * Replaces the list reference. A null list makes getItemCount return 0, which hides the footer
     * even when needLoadMore is true.
     */
    public void dataChange(List<BuildingDeal> data, boolean needLoadMore) {
        mData = data;
        mNeedLoadMore = needLoadMore;
        notifyDataSetChanged();
    }

    /**
     * The flag is set before delegating, so the redraw that dataChange triggers already uses the
     * new value.
     */
    public void dataChange(List<BuildingDeal> data, boolean needLoadMore, boolean isSameBuilding) {
        sameBuilding = isSameBuilding;
        dataChange(data, needLoadMore);
    }

    public BuildingDeal getItem(int position) {
        if (mData == null) {
            return null;
        }
        return mData.get(position);
    }

    @Override
    public int getItemCount() {
        if (mData == null)
            return 0;
        // Example: 20 records with needLoadMore true gives 21 items, and index 20 is the footer.
        return mData.size() + (mNeedLoadMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // With the footer shown, getItemCount() - 1 equals mData.size(); for 20 records that is 21
        // - 1 = 20, the footer slot.
        if (mNeedLoadMore && position == getItemCount() - 1) {
            return FOOTER_TYPE;
        } else {
            return super.getItemViewType(position);
        }
    }

    /**
     * Stores the new login state and redraws every row.
     */
    public void loginStatusChange(boolean isLogin) {
        mIsLogin = isLogin;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BuildingDealAdapter.ViewHolder holder, int position) {
        // Footer holders fall through untouched; only record rows hold data to bind.
        if (holder instanceof BuildingDealAdapter.ObjectViewHolder) {
            BuildingDeal obj = mData.get(position);
            BuildingDealAdapter.ObjectViewHolder objHolder = (BuildingDealAdapter.ObjectViewHolder) holder;

            if (mContext != null) {
                // The date line fills the format string with the year and the month taken from the
                // record's TW date.
                objHolder.date.setText(String.format(mContext.getString(R.string.txt_deal_market_date), YCStringUtils.getBuildingDealYear(mContext, obj.getTwDate()), YCStringUtils.getBuildingDealMonth(mContext, obj.getTwDate())));
            }

            // Shows the registered address when present, otherwise the plain address;
            // TextUtils.isEmpty treats null as empty.
            objHolder.address.setText(!TextUtils.isEmpty(obj.getRegAddr()) ? obj.getRegAddr() : obj.getAddress());
            objHolder.address.setBackground(null);

            String unitPrice = YCStringUtils.getDealUnitPriceFormat(obj.getUnitPrice(), false);
            objHolder.unitPrice.setText(unitPrice);

            // Each optional line is hidden when null or empty and shown otherwise. Visibility is
            // set in both branches because holders are recycled.
            if (obj.getUnitPriceText() != null && !obj.getUnitPriceText().isEmpty() ) {
                objHolder.unitPriceDesc.setVisibility(View.VISIBLE);
                objHolder.unitPriceDesc.setText(obj.getUnitPriceText());
            } else {
                objHolder.unitPriceDesc.setVisibility(View.GONE);
            }

            objHolder.totalPrice.setText(YCStringUtils.getDealPriceFormat(obj.getPrice()));

            if (obj.getPriceText() != null && !obj.getPriceText().isEmpty() ) {
                objHolder.totalPriceDesc.setVisibility(View.VISIBLE);
                objHolder.totalPriceDesc.setText(obj.getPriceText());
            } else {
                objHolder.totalPriceDesc.setVisibility(View.GONE);
            }

            // The registered pin is written here first. With a context it may be replaced below by
            // the land pin; without one it stays as is.
            objHolder.regPin.setText(String.valueOf(obj.getRegPin()));
            objHolder.floor.setText(obj.getFloor());
            objHolder.age.setText(String.valueOf(obj.getAge()));
            objHolder.caseType.setText(obj.getCaseTypeName());

            if (mContext != null) {
                // 土地類型時顯示土地坪數，否則顯示登記坪數
                if (mContext.getString(R.string.land_pin).equals(obj.getCaseTypeName())) {
                    // When the case type name equals the land string resource, the row shows the
                    // land pin under the land title instead of the registered pin.
                    objHolder.pingTitle.setText(R.string.building_land_pin);
                    objHolder.regPin.setText(String.valueOf(obj.getLandPin()));
                } else {
                    objHolder.pingTitle.setText(R.string.building_reg_pin);
                    objHolder.regPin.setText(String.valueOf(obj.getRegPin()));
                }

                objHolder.regPinDesc.setText(obj.getRegPinText());
            }

            // 社區記事
            if (StringUtils.isBlank(obj.getNote())) {
                // The click listener is cleared as well, so a recycled row no longer opens the
                // memo of the record it showed before.
                objHolder.noteImage.setVisibility(View.GONE);
                objHolder.noteImage.setOnClickListener(null);
            } else {
                objHolder.noteImage.setVisibility(View.VISIBLE);
                // The memo is resolved at click time through the holder's current position, as in
                // the cover listener below.
                objHolder.noteImage.setOnClickListener(v -> mListener.onObjectClick(mData.get(objHolder.getAdapterPosition()), ClickType.DEAL_MEMO));
            }

            // 產品封面圖
            objHolder.layCover.setVisibility(StringUtils.isNotBlank(obj.getCoverPic()) ? View.VISIBLE : View.GONE);
            // The listener is set even when the cover area is GONE; a GONE view gets no taps, so
            // it only matters when a cover exists.
            objHolder.layCover.setOnClickListener(v -> mListener.onObjectClick(mData.get(objHolder.getAdapterPosition()), ClickType.DEAL_COVER));
            // 封面圖
            if (StringUtils.isNotBlank(obj.getCoverPic())) {
                // Loads the cover sized to fit the ImageView, showing the default photo drawable
                // while loading.
                Picasso.get()
                        .load(obj.getCoverPic())
                        .fit()
                        .placeholder(R.drawable.buttons_photo_default)
                        .into(objHolder.coverImage);
            }

            //tags
            objHolder.layTags.removeAllViews();
            // Earlier tag views were removed just above, so each bind rebuilds the tag chips from
            // scratch. getTags() must not return null here.
            if (!obj.getTags().isEmpty()) {
                objHolder.layTags.setVisibility(View.VISIBLE);
                for (String item : obj.getTags()) {
                    TextView tag = new TextView(mContext);
                    tag.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rect_corner_1dp_gray));
                    tag.setTextColor(mContext.getResources().getColor(R.color.text_gray_9f));
                    tag.setText(item);
                    // setPadding and setMargins take pixels, so these spacings do not scale with
                    // screen density.
                    tag.setPadding(4, 3, 4, 3);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(0, 0, 16, 0);
                    tag.setLayoutParams(layoutParams);
                    objHolder.layTags.addView(tag);
                }
            } else {
                objHolder.layTags.setVisibility(View.GONE);
            }

            // SELL lists choose the source label from the deal kind and the brand head code. All
            // other list types use the record's show type.
            if (mType == DealListType.SELL) {
                // A deal kind equal to the OG head code marks a government source; it is checked
                // before the record's own head code.
                if (BrandType.OG.getHeadCode().equals(obj.getDealKind())) {
                    objHolder.kind.setText("來源："+ mContext.getString(R.string.deal_kind_gov));
                } else if (obj.getHeadCode() != null) {
                    // DC shows the show-type-1 label with a visible watermark. UT, YC and TC show
                    // a "來源：" label with their brand name and hide the watermark.
                    BrandType type = BrandType.getBrandTypeByHeadCode(obj.getHeadCode());
                    switch (type) {
                        case DC:
                            objHolder.kind.setText(mContext.getString(R.string.deal_show_type_1));
                            objHolder.watermark.setBackgroundResource(R.drawable.watermark_1);
                            objHolder.watermark.setVisibility(View.VISIBLE);
                            break;
                        case UT:
                            objHolder.kind.setText("來源："+mContext.getString(R.string.deal_kind_ut));
                            objHolder.watermark.setBackgroundResource(R.drawable.watermark_1);
                            objHolder.watermark.setVisibility(View.GONE);
                            break;
                        case YC:
                            objHolder.kind.setText("來源："+mContext.getString(R.string.deal_kind_yc));
                            objHolder.watermark.setBackgroundResource(R.drawable.watermark_1);
                            objHolder.watermark.setVisibility(View.GONE);
                            break;
                        case TC:
                            objHolder.kind.setText("來源："+mContext.getString(R.string.deal_kind_tc));
                            objHolder.watermark.setBackgroundResource(R.drawable.watermark_1);
                            objHolder.watermark.setVisibility(View.GONE);
                            break;
                    }
                } else {
                    // With no head code the row defaults to the YC source label and icon.
                    objHolder.kind.setText("來源："+ mContext.getString(R.string.deal_kind_yc));
                    objHolder.kindImage.setBackgroundResource(R.drawable.ic_trade_yc);
                }
                objHolder.address.setText(!TextUtils.isEmpty(obj.getRegAddr()) ? obj.getRegAddr() : obj.getAddress());
            } else {
                // Show types 1 to 3 pick the matching watermark drawable and label. Type 4 shows
                // its label with no watermark, and any other value clears both. The watermark view
                // is made visible after this chain, so a null background simply shows nothing.
                if (obj.getShowType() == 1 ) {
                    objHolder.watermark.setBackgroundResource(R.drawable.watermark_1);
                    objHolder.kind.setText(mContext.getString(R.string.deal_show_type_1));
                } else if (obj.getShowType() == 2) {
                    objHolder.watermark.setBackgroundResource(R.drawable.watermark_2);
                    objHolder.kind.setText(mContext.getString(R.string.deal_show_type_2));
                } else if (obj.getShowType() == 3) {
                    objHolder.watermark.setBackgroundResource(R.drawable.watermark_3);
                    objHolder.kind.setText(mContext.getString(R.string.deal_show_type_3));
                } else if (obj.getShowType() == 4) {
                    objHolder.watermark.setBackground(null);
                    objHolder.kind.setText(mContext.getString(R.string.deal_show_type_4));
                } else {
                    objHolder.watermark.setBackground(null);
                    objHolder.kind.setText("");
                }
                objHolder.address.setText(!TextUtils.isEmpty(obj.getRegAddr()) ? obj.getRegAddr() : obj.getAddress());
                objHolder.watermark.setVisibility(View.VISIBLE);
            }
            // The building name appears only when the list is not limited to one building and the
            // record has a building ID other than -1.
            if (!sameBuilding && obj.getBuildingID() != null && obj.getBuildingID() != -1 ) {
                objHolder.layBuildingName.setVisibility(View.VISIBLE);
                objHolder.buildingName.setText(obj.getBuildingName());
            } else {
                objHolder.layBuildingName.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public BuildingDealAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer type gets the shared loading layout; any other type gets a record row.
        if (viewType == FOOTER_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_loading, parent, false);
            return new BuildingDealAdapter.FooterViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_building_deal_new, parent, false);
        return new BuildingDealAdapter.ObjectViewHolder(view);
    }

    /**
     * Shared base type, so the adapter can return both record and footer holders from
     * onCreateViewHolder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }


    }

    /**
     * Holds the views of one transaction row, looked up once when the holder is created.
     */
    public static class ObjectViewHolder extends BuildingDealAdapter.ViewHolder {
        TextView date;
        TextView address;
        TextView unitPrice;
        TextView unitPriceDesc;
        TextView totalPrice;
        TextView totalPriceDesc;
        TextView regPin;
        TextView regPinDesc;
        TextView floor;
        TextView age;
        TextView caseType;
        TextView kind;
        TextView pingTitle;
        ImageView coverImage;
        TextView buildingName;
        LinearLayout layBuildingName;
        ViewGroup layCover;
        ImageView kindImage;
        ImageView noteImage;
        ImageView watermark;
        ViewGroup layTags;

        public ObjectViewHolder(View itemView) {
            super(itemView);

            date = itemView.findViewById(R.id.txt_list_building_deal_date);
            address = itemView.findViewById(R.id.txt_list_building_deal_address);
            unitPrice = itemView.findViewById(R.id.txt_list_building_deal_unit_price);
            unitPriceDesc = itemView.findViewById(R.id.txt_list_building_deal_unit_price_desc);
            totalPrice = itemView.findViewById(R.id.txt_list_building_deal_total_price);
            totalPriceDesc = itemView.findViewById(R.id.txt_list_building_deal_total_price_desc);
            regPin = itemView.findViewById(R.id.txt_list_building_deal_reg_pin);
            regPinDesc = itemView.findViewById(R.id.txt_list_building_deal_reg_pin_desc);
            floor = itemView.findViewById(R.id.txt_list_building_deal_floor);
            age = itemView.findViewById(R.id.txt_list_building_deal_age);
            caseType = itemView.findViewById(R.id.txt_list_building_deal_case_type);
            kind = itemView.findViewById(R.id.txt_list_building_deal_kind);
            kindImage = itemView.findViewById(R.id.img_list_building_deal_kind);
            noteImage = itemView.findViewById(R.id.img_list_building_deal_unit_lab);
            watermark = itemView.findViewById(R.id.img_watermark);
            buildingName = itemView.findViewById(R.id.txt_list_building_deal_name);
            layBuildingName = itemView.findViewById(R.id.lay_list_building_deal_name);

            pingTitle =itemView.findViewById(R.id.txt_list_building_deal_pin_lab);
            layCover = itemView.findViewById(R.id.lay_deal_cover);
            coverImage = itemView.findViewById(R.id.img_deal_market_cover);
            layTags = itemView.findViewById(R.id.lay_tags);
        }
    }

    /**
     * The loading footer holder has no fields because onBindViewHolder never writes into it.
     */
    public static class FooterViewHolder extends BuildingDealAdapter.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
        }
    }
}
