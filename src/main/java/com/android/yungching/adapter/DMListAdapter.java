/*
 * Binds a list of deal records to rows of the list_item_deal layout for an Android list view.
 * setData stores the list, first sorting it in place so the newest deal date comes first when the
 * adapter was built for the map view. getCount, getItem and getView then read that list by
 * position. getView reuses recycled rows through a ViewHolder kept in the row's tag, so each bind
 * has to set every view again, visibility included. A single yyyy-MM-dd SimpleDateFormat is shared
 * by row binding and the sort comparator.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.yungching.data.api.wapi.objects.DealObjects;
import com.android.yungching.utils.YCStringUtils;

import veldedex.housefun.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class DMListAdapter extends BaseAdapter {

    private ArrayList<DealObjects> mResObjList;
    private Context mContext;
    private LayoutInflater mInflater;
    private boolean mIsMapView;
    /**
     * Parses getDealDate strings both in getView and in the setData comparator; a string in any
     * other shape makes parse throw ParseException.
     */
    private SimpleDateFormat mDateFormat;

    public DMListAdapter(Context context, boolean isMapView) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContext = context;
        mIsMapView = isMapView;
        mDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }

    /**
     * Holds the row's child views after one findViewById pass so recycled rows skip those lookups.
     */
    public static class ViewHolder {
        TextView address;
        TextView caseType;
        TextView layOut;
        TextView caseMonth;
        TextView caseYear;
        TextView price;
        TextView carPrice;
        TextView unitPrice;
        TextView regArea;
        TextView carArea;
        TextView houseAge;
        TextView floor;
        TextView parkingSpace;
        ImageView dealKindImg;
    }

    /**
     * Chooses the pattern from the id of the view being filled: the month view gets a two-digit
     * month, the year view a four-digit year, and any other id an empty string. For example, a
     * date in March gives "03" for R.id.txt_month.
     */
    private String getDate(Date date, int target) {
        if (target == R.id.txt_month) {
            return (String) DateFormat.format("MM", date);
        } else if (target == R.id.txt_year) {
            return (String) DateFormat.format("yyyy", date);
        } else {
            return "";
        }
    }

    @Override
    public int getCount() {
        // A null list, before setData, reports zero rows, so the list view does not ask getView
        // for any position; getView reads mResObjList without a null check.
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
        // No recycled row is available: inflate one without attaching it to parent, since the list
        // view attaches it, then look up each child once.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_deal, parent, false);
            holder = new ViewHolder();
            holder.caseType = (TextView) convertView.findViewById(R.id.txt_case_type);
            holder.layOut = (TextView) convertView.findViewById(R.id.txt_layout);
            holder.address = (TextView) convertView.findViewById(R.id.txt_address);
            holder.caseMonth = (TextView) convertView.findViewById(R.id.txt_month);
            holder.caseYear = (TextView) convertView.findViewById(R.id.txt_year);
            holder.price = (TextView) convertView.findViewById(R.id.txt_deal_price);
            holder.carPrice = (TextView) convertView.findViewById(R.id.txt_price_with_parking);
            holder.unitPrice = (TextView) convertView.findViewById(R.id.txt_reg_area_unit_price);
            holder.regArea = (TextView) convertView.findViewById(R.id.txt_reg_area);
            holder.carArea = (TextView) convertView.findViewById(R.id.txt_reg_area_with_parking);
            holder.houseAge = (TextView) convertView.findViewById(R.id.txt_house_age);
            holder.floor = (TextView) convertView.findViewById(R.id.txt_floor);
            holder.parkingSpace = (TextView) convertView.findViewById(R.id.txt_parking);
            holder.dealKindImg = (ImageView) convertView.findViewById(R.id.img_icon_yc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (holder != null && obj != null) {
            try {
                // A parse failure is only logged, and the rest of the row below is still bound.
                Date date = mDateFormat.parse(obj.getDealDate());
                holder.caseMonth.setText(getDate(date, holder.caseMonth.getId()));
                holder.caseYear.setText(getDate(date, holder.caseYear.getId()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            holder.caseType.setText(obj.getCaseTypeName());
            holder.layOut.setText(obj.getLayOut());
            holder.address.setText(obj.getAddress());
            holder.price.setText(mContext.getString(R.string.detail_price_with_unit, obj.getPrice()));

            // Parking price and parking area collapse with GONE when absent; both branches set
            // visibility because a recycled row may carry the other state.
            if (obj.getCarPrice() != null ) {
                holder.carPrice.setVisibility(View.VISIBLE);
                holder.carPrice.setText(obj.getCarPrice());
            } else {
                holder.carPrice.setVisibility(View.GONE);
            }

            if (obj.getCarArea() != null ) {
                holder.carArea.setVisibility(View.VISIBLE);
                holder.carArea.setText(obj.getCarArea());
            } else {
                holder.carArea.setVisibility(View.GONE);
            }

            // Deal kind "OG" selects the deal_gov icon and any other non-null kind the shop logo;
            // a null kind leaves the image as it was.
            if (obj.getDealKind() != null) {
                if (obj.getDealKind().equals("OG")) {
                    holder.dealKindImg.setImageResource(R.drawable.deal_gov);
                } else {
                    holder.dealKindImg.setImageResource(R.drawable.shop_logo_yc);
                }
            }

            String unit = YCStringUtils.getDealUnitPriceFormat(obj.getUnitPrice(), false);
            holder.unitPrice.setText(mContext.getString(R.string.detail_price_with_unit, unit));
            holder.regArea.setText(mContext.getString(R.string.detail_area_with_unit, obj.getRegArea()));

            holder.houseAge.setText(mContext.getString(R.string.detail_age_with_unit, obj.getBuildAge()));
            holder.floor.setText(obj.getFloor());
            holder.parkingSpace.setText(obj.getParkingSpace());
        }
        return convertView;
    }

    /**
     * Sorts the caller's own list in place and keeps that same object. Nothing here calls
     * notifyDataSetChanged, so the caller has to call it for the view to redraw.
     */
    public void setData(ArrayList<DealObjects> res) {
        if (mIsMapView) {
            // Comparing date2 to date1 reverses natural order, so later deal dates sort first. If
            // a parse throws, any date not yet parsed keeps its new Date() value, the current
            // time.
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
        mResObjList = res;
    }
}
