/*
 * Binds deal records to rows of the list_item_building_deal layout and forwards taps on a row's
 * note area and cover photo to the YCAdapterListener as ClickType.DEAL_MEMO and
 * ClickType.DEAL_COVER. setData stores the list and a login flag, sorting the list in place so the
 * newest deal date comes first for the map view. loginStatusChange updates the flag and asks the
 * list view to rebind. getView reuses recycled rows through a ViewHolder in the row tag, so its
 * branches reset the visibility, listeners and tag children that an earlier record may have left.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.yungching.data.api.wapi.objects.DealObjects;
import com.android.yungching.data.enum_.ClickType;
import com.android.yungching.listener.YCAdapterListener;
import com.android.yungching.utils.YCStringUtils;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

public class DealListAdapter extends BaseAdapter {

    private ArrayList<DealObjects> mResObjList;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * mIsMapView decides whether setData sorts; mIsLogin is written by setData and
     * loginStatusChange.
     */
    private boolean mIsMapView, mIsLogin;
    private SimpleDateFormat mDateFormat;
    /**
     * Dereferenced inside the note and cover click handlers, so it has to be non-null by the time
     * a row is tapped.
     */
    private YCAdapterListener mListener;

    public DealListAdapter(Context context, boolean isMapView, YCAdapterListener listener) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mIsMapView = isMapView;
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        mListener = listener;
    }

    /**
     * Child views found once per inflated row and stored with setTag, so recycled rows are rebound
     * without new lookups.
     */
    public static class ViewHolder {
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
        TextView buildingName;
        TextView unitPriceTitle;
        TextView pingTitle;
        ImageView noteImage;
        ImageView watermark;
        ImageView coverImage;
        RelativeLayout unitPriceNote;
        LinearLayout layBuildingName;
        ViewGroup layCover;
        ViewGroup layTag;
    }

    @Override
    public int getCount() {
        // With no list set, zero rows are reported, so getView, which reads mResObjList unchecked,
        // is not asked for any position.
        if (mResObjList != null) return mResObjList.size();
        else return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mResObjList != null) return mResObjList.get(position);
        else return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DealObjects obj = mResObjList.get(position);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_building_deal, parent, false);
            holder = new ViewHolder();
            holder.date = convertView.findViewById(R.id.txt_list_building_deal_date);
            holder.address = convertView.findViewById(R.id.txt_list_building_deal_address);
            holder.unitPrice = convertView.findViewById(R.id.txt_list_building_deal_unit_price);
            holder.unitPriceDesc = convertView.findViewById(R.id.txt_list_building_deal_unit_price_desc);
            holder.totalPrice = convertView.findViewById(R.id.txt_list_building_deal_total_price);
            holder.totalPriceDesc = convertView.findViewById(R.id.txt_list_building_deal_total_price_desc);
            holder.regPin = convertView.findViewById(R.id.txt_list_building_deal_reg_pin);
            holder.regPinDesc = convertView.findViewById(R.id.txt_list_building_deal_reg_pin_desc);
            holder.floor = convertView.findViewById(R.id.txt_list_building_deal_floor);
            holder.age = convertView.findViewById(R.id.txt_list_building_deal_age);
            holder.caseType = convertView.findViewById(R.id.txt_list_building_deal_case_type);
            holder.kind = convertView.findViewById(R.id.txt_list_building_deal_kind);
            holder.noteImage = convertView.findViewById(R.id.img_list_building_deal_unit_lab);
            holder.unitPriceNote = convertView.findViewById(R.id.lay_list_building_deal_unit);
            holder.watermark = convertView.findViewById(R.id.img_watermark);
            holder.buildingName = convertView.findViewById(R.id.txt_list_building_deal_name);
            holder.layBuildingName = convertView.findViewById(R.id.lay_list_building_deal_name);
            holder.unitPriceTitle = convertView.findViewById(R.id.txt_list_building_deal_unit_lab);
            holder.pingTitle = convertView.findViewById(R.id.txt_list_building_deal_pin_lab);
            holder.layCover = convertView.findViewById(R.id.lay_deal_cover);
            holder.coverImage = convertView.findViewById(R.id.img_deal_market_cover);
            holder.layTag = convertView.findViewById(R.id.lay_tags);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null && obj != null) {
            // Fills the txt_deal_market_date format with a year and a month taken from
            // getCaseDate, whereas the map-view sort in setData orders rows by getDealDate.
            holder.date.setText(String.format(mContext.getString(R.string.txt_deal_market_date),
                    YCStringUtils.getDealYear(mContext, obj.getCaseDate()), YCStringUtils.getDealMonth(mContext, obj.getCaseDate())));
            holder.unitPrice.setText(YCStringUtils.getDealUnitPriceFormat(obj.getUnitPrice(), false));
            holder.unitPriceDesc.setText(obj.getUnitPriceText());
            holder.totalPrice.setText(obj.getPrice());
            holder.totalPriceDesc.setText(obj.getCarPrice());
            holder.floor.setText(obj.getFloor());
            holder.age.setText(obj.getBuildAge());
            holder.caseType.setText(obj.getCaseTypeName());

            // A null, empty or whitespace-only note hides the note icon and clears the listener,
            // so a recycled row stops reporting the previous record. Otherwise a tap reports this
            // row's obj.
            if (StringUtils.isBlank(obj.getNote())) {
                holder.noteImage.setVisibility(View.GONE);
                holder.unitPriceNote.setOnClickListener(null);
            } else {
                holder.noteImage.setVisibility(View.VISIBLE);
                holder.unitPriceNote.setOnClickListener(view -> mListener.onObjectClick(obj, ClickType.DEAL_MEMO));
            }

            // Show types 1 to 3 each pick a watermark drawable and a label, type 4 has a label but
            // no watermark, and any other value clears both.
            if (obj.getShowType() == 1) {
                holder.watermark.setBackgroundResource(R.drawable.watermark_1);
                holder.kind.setText(mContext.getString(R.string.deal_show_type_1));
            } else if (obj.getShowType() == 2) {
                holder.watermark.setBackgroundResource(R.drawable.watermark_2);
                holder.kind.setText(mContext.getString(R.string.deal_show_type_2));
            } else if (obj.getShowType() == 3) {
                holder.watermark.setBackgroundResource(R.drawable.watermark_3);
                holder.kind.setText(mContext.getString(R.string.deal_show_type_3));
            } else if (obj.getShowType() == 4) {
                holder.watermark.setBackground(null);
                holder.kind.setText(mContext.getString(R.string.deal_show_type_4));
            } else {
                holder.watermark.setBackground(null);
                holder.kind.setText("");
            }

            // Uses the registered address unless it is null or empty, then falls back to
            // getAddress.
            holder.address.setText(!TextUtils.isEmpty(obj.getRegAddr()) ? obj.getRegAddr() : obj.getAddress());

            holder.watermark.setVisibility(View.VISIBLE);
            // A null building id, or the value -1, hides the building name row.
            if (obj.getBuildingID() == null || obj.getBuildingID() == -1) {
                holder.layBuildingName.setVisibility(View.GONE);
            } else {
                holder.layBuildingName.setVisibility(View.VISIBLE);
                holder.buildingName.setText(obj.getBuildingName());
            }
            // When the case type name equals the land_pin string, the labels switch to land-area
            // unit price and land pin and the area shown is getLandPin. Any other type gets
            // registered-area labels and getRegArea.
            if (mContext.getString(R.string.land_pin).equals(obj.getCaseTypeName())) {
                holder.unitPriceTitle.setText(R.string.land_area_unit_price);
                holder.pingTitle.setText(R.string.building_land_pin);
                holder.regPin.setText(obj.getLandPin());
            } else {
                holder.unitPriceTitle.setText(R.string.regular_area_unit_price);
                holder.pingTitle.setText(R.string.building_reg_pin);
                holder.regPin.setText(obj.getRegArea());
            }
            holder.regPinDesc.setText(obj.getCarArea());
            // The cover block shows only for a non-blank picture URL. Picasso fits the image to
            // the view and shows buttons_photo_default until it loads.
            holder.layCover.setVisibility(StringUtils.isNotBlank(obj.getCoverPic()) ? View.VISIBLE : View.GONE);
            if (StringUtils.isNotBlank(obj.getCoverPic())) {
                Picasso.get().load(obj.getCoverPic()).fit().placeholder(R.drawable.buttons_photo_default).into(holder.coverImage);
            }

            // Set on every bind so the lambda captures this row's obj; while layCover is GONE it
            // gets no taps.
            holder.layCover.setOnClickListener(view -> mListener.onObjectClick(obj, ClickType.DEAL_COVER));

            // getTags has to return a non-null list here; an empty one hides the tag container.
            if (!obj.getTags().isEmpty()) {
                holder.layTag.setVisibility(View.VISIBLE);
                // Recycled rows still hold the previous record's tag views, so these are removed
                // before this record's tags are added.
                holder.layTag.removeAllViews();
                for (String str : obj.getTags()) {
                    TextView addTag = new TextView(mContext);
                    addTag.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rect_corner_1dp_gray));
                    addTag.setTextColor(mContext.getResources().getColor(R.color.text_gray_9f));
                    addTag.setText(str);
                    // This padding and the 16 right margin below are pixel values, as these View
                    // and LayoutParams methods take pixels.
                    addTag.setPadding(4, 3, 4, 3);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp.setMargins(0, 0, 16, 0);
                    addTag.setLayoutParams(lp);
                    holder.layTag.addView(addTag);
                }
            } else {
                holder.layTag.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Stores the new login state and calls notifyDataSetChanged, so the list view binds its
     * visible rows again.
     */
    public void loginStatusChange(boolean isLogin) {
        mIsLogin = isLogin;
        notifyDataSetChanged();
    }

    /**
     * Stores the login flag like loginStatusChange does but without notifyDataSetChanged. For the
     * map view the caller's list is sorted in place, and it is kept by reference.
     */
    public void setData(ArrayList<DealObjects> res, boolean isLogin) {
        if (mIsMapView) {
            // date2.compareTo(date1) puts later deal dates first. If a parse throws, any date not
            // yet parsed keeps its new Date() value.
            Collections.sort(res, (o1, o2) -> {
                Date date1 = new Date();
                Date date2 = new Date();
                try {
                    date1 = mDateFormat.parse(o1.getDealDate());
                    date2 = mDateFormat.parse(o2.getDealDate());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if (date2 != null) {
                    return date2.compareTo(date1);
                }
                return 0;
            });
        }
        mIsLogin = isLogin;
        mResObjList = res;
    }
}
