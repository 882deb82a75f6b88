/*
 * Lists stores in rows that show a logo, name, address, phone number and count of matching
 * listings, with two action buttons. mFrom picks which set of Firebase analytics fields each click
 * logs: one set for "ObjectListFragment", one for "MapFragment", and no logging for other values.
 * When the number is long enough, the phone button asks for confirmation and places a call if
 * CALL_PHONE is granted; otherwise it requests that permission. When the store has matches, the
 * listings button opens SubActivity with a PosStoreDetail request built by
 * organizePosStoreDetailObj.
 */
package com.android.yungching.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.yungching.activity.SubActivity;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.wapi.objects.Store;
import com.android.yungching.data.api.wapi.request.PosStoreDetail;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.view.WarningDialog;

import veldedex.housefun.R;

import java.util.ArrayList;

public class SLListAdapter extends BaseAdapter {

    /**
     * getCount reports 0 while this is null, so the list asks for no rows before setData runs.
     */
    private ArrayList<Store> mResObjectList;
    private LayoutInflater mInflater;
    /**
     * Caller tag compared against "ObjectListFragment" and "MapFragment" to choose the analytics
     * fields.
     */
    private String mFrom;
    /**
     * Cast to Activity for the permission request in the phone click handler.
     */
    private Context mContext;

    public SLListAdapter(Context ctx, String from) {
        mContext = ctx;
        mFrom = from;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setData(ArrayList<Store> resObjectList) {
        if (resObjectList != null) {
            mResObjectList = resObjectList;
        } else {
            mResObjectList = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mResObjectList != null ? mResObjectList.size() : 0;
    }

    @Override
    public Object getItem(int pos) {
        // With no list, the position itself is returned, boxed as an Integer, instead of a Store.
        return mResObjectList != null ? mResObjectList.get(pos) :pos;
    }

    /**
     * Public and overwritten on every getView call, so it holds the store of the row bound most
     * recently, not necessarily the one tapped.
     */
    public Store clickedStore;

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View view, ViewGroup vparent) {
        final int position = pos;
        clickedStore = mResObjectList.get(pos);
        final Store data = mResObjectList.get(pos);
        // substring(0, 4) requires a shop ID of at least four characters.
        String shopLogoPref = data.getShopID().substring(0, 4);
        //開啟頁面的順序是從list開啟 或 從map開啟
        ViewHolder viewHolder;
        if (view == null) {
            view = mInflater.inflate(R.layout.list_item_store, vparent, false);
            viewHolder = new ViewHolder();
            viewHolder.shopLogo = (ImageView) view.findViewById(R.id.img_yc_icon);
            viewHolder.storeName = (TextView) view.findViewById(R.id.txt_store_name);
            viewHolder.storeAddress = (TextView) view.findViewById(R.id.txt_store_address);
            viewHolder.storePhone = (TextView) view.findViewById(R.id.txt_store_phone);
            viewHolder.linCallOut = (LinearLayout) view.findViewById(R.id.lin_call_out);
            viewHolder.txtCallOut = (TextView) view.findViewById(R.id.txt_call_out);
            viewHolder.leftImageView = (ImageView) view.findViewById(R.id.left_image_view);
            viewHolder.linStoreProduct = (LinearLayout) view.findViewById(R.id.lin_store_product);
            viewHolder.storeProducts = (TextView) view.findViewById(R.id.txt_store_product);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Numbers longer than five characters count as callable and get the highlighted style,
        // with each comma string shown as the extension string. Shorter or null numbers show "--"
        // in gray.
        if (data.getPhoneNumber()!=null && data.getPhoneNumber().length() > 5) {
            viewHolder.linCallOut.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rect_4dp_yellow_2));
            viewHolder.txtCallOut.setTextColor(ContextCompat.getColor(mContext, R.color.text_yellow_ffab00));
            viewHolder.leftImageView.setImageResource(R.drawable.phone_true);
            viewHolder.storePhone.setText(data.getPhoneNumber().replace(mContext.getString(R.string.symbol_comma), mContext.getString(R.string.extension)));
        } else {
            viewHolder.linCallOut.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rect_4dp_gray));
            viewHolder.txtCallOut.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_c0));
            viewHolder.leftImageView.setImageResource(R.drawable.phone_false);
            viewHolder.storePhone.setText("--");
        }
        // The listings button is highlighted only when the store has at least one match; it stays
        // clickable either way, and its handler checks the count again.
        if (data.getMatchCount() > 0) {
            viewHolder.linStoreProduct.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rect_4dp_yellow_2));
            viewHolder.storeProducts.setTextColor(ContextCompat.getColor(mContext, R.color.text_yellow_ffab00));
        } else {
            viewHolder.linStoreProduct.setBackground(mContext.getResources().getDrawable(R.drawable.shape_rect_4dp_gray));
            viewHolder.storeProducts.setTextColor(ContextCompat.getColor(mContext, R.color.text_gray_c0));
        }
        // A new listener is set on every bind so that it captures this row's data, replacing the
        // one left by a recycled row.
        viewHolder.linCallOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeats the callable test used for styling, so a gray button does nothing and
                // logs nothing.
                if (data.getPhoneNumber() != null && data.getPhoneNumber().length() > 5) {
                    // click_begin records the tap; click_kpi below is logged only once the user
                    // confirms the call.
                    if("ObjectListFragment".equals(mFrom)) {
                        GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                        ga4RecordDataFormat.setEventName("click_begin");
                        ga4RecordDataFormat.setScreenName("門市據點 | 列表");
                        ga4RecordDataFormat.setScreenClass("/shop/list");
                        ga4RecordDataFormat.setEventCategory("app_shoplist_event");
                        ga4RecordDataFormat.setBlockName("app_shoplist_main");
                        ga4RecordDataFormat.setTerm("phone");
                        FirebaseEventUtils.logClick(mContext, ga4RecordDataFormat);
                    } else if ("MapFragment".equals(mFrom)){
                        GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                        ga4RecordDataFormat.setEventName("click_begin");
                        ga4RecordDataFormat.setScreenName("門市據點 | 地圖");
                        ga4RecordDataFormat.setScreenClass("/shop/map");
                        ga4RecordDataFormat.setEventCategory("app_shopmap_event");
                        ga4RecordDataFormat.setBlockName("app_shopmap_bottom");
                        ga4RecordDataFormat.setTerm("phone");
                        FirebaseEventUtils.logClick(mContext, ga4RecordDataFormat);
                    }

                    // With permission granted, a confirmation dialog shows the formatted number.
                    // Without it, the permission is requested with request code 1 and this tap
                    // starts no call.
                    if(ContextCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE)
                            == PackageManager.PERMISSION_GRANTED) {
                        WarningDialog dialog = new WarningDialog(mContext);
                        dialog.setDialogTitle(mContext.getString(R.string.call_warning_title));
                        dialog.setDialogContent(data.getPhoneNumber().replace(mContext.getString(R.string.symbol_comma), mContext.getString(R.string.extension)));
                        dialog.setOKBtnOnClickListener(v -> {
                            if("ObjectListFragment".equals(mFrom)) {
                                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                                ga4RecordDataFormat.setEventName("click_kpi");
                                ga4RecordDataFormat.setScreenName("門市據點 | 列表");
                                ga4RecordDataFormat.setScreenClass("/shop/list");
                                ga4RecordDataFormat.setEventCategory("app_shoplist_event");
                                ga4RecordDataFormat.setBlockName("app_shoplist_main");
                                ga4RecordDataFormat.setTerm("phone");
                                FirebaseEventUtils.logClick(mContext, ga4RecordDataFormat);
                            } else if ("MapFragment".equals(mFrom)){
                                GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                                ga4RecordDataFormat.setEventName("click_kpi");
                                ga4RecordDataFormat.setScreenName("門市據點 | 地圖");
                                ga4RecordDataFormat.setScreenClass("/shop/map");
                                ga4RecordDataFormat.setEventCategory("app_shopmap_event");
                                ga4RecordDataFormat.setBlockName("app_shopmap_bottom");
                                ga4RecordDataFormat.setTerm("phone");
                                FirebaseEventUtils.logClick(mContext, ga4RecordDataFormat);
                            }
                            // replaceAll treats the symbol_line string as a regular expression and
                            // strips each match before the number goes into the tel: URI.
                            // ACTION_CALL dials directly, which is why CALL_PHONE is checked
                            // first.
                            Intent callIntent = new Intent(Intent.ACTION_CALL);
                            callIntent.setData(Uri.parse("tel:" + data.getPhoneNumber().replaceAll(mContext.getString(R.string.symbol_line), "")));
                            mContext.startActivity(callIntent);
                            dialog.dismiss();
                        });
                        dialog.setCancelBtnOnClickListener(v -> dialog.dismiss());
                        dialog.show();
                    } else {
                        // The result arrives in that Activity's permission callback.
                        ActivityCompat.requestPermissions((Activity) mContext,
                                new String[] {Manifest.permission.CALL_PHONE},
                                1);
                    }
                }
            }
        });
        viewHolder.linStoreProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // click_shop is logged on every tap, even when there are no matches and nothing
                // opens. The map variant here uses a different block name from its phone events.
                if("ObjectListFragment".equals(mFrom)) {
                    GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                    ga4RecordDataFormat.setEventName("click_shop");
                    ga4RecordDataFormat.setScreenName("門市據點 | 列表");
                    ga4RecordDataFormat.setScreenClass("/shop/list");
                    ga4RecordDataFormat.setEventCategory("app_shoplist_event");
                    ga4RecordDataFormat.setBlockName("app_shoplist_main");
                    ga4RecordDataFormat.setTerm("待售房屋");
                    FirebaseEventUtils.logClick(mContext, ga4RecordDataFormat);
                } else if ("MapFragment".equals(mFrom)){
                    GA4RecordDataFormat ga4RecordDataFormat = new GA4RecordDataFormat();
                    ga4RecordDataFormat.setEventName("click_shop");
                    ga4RecordDataFormat.setScreenName("門市據點 | 地圖");
                    ga4RecordDataFormat.setScreenClass("/shop/map");
                    ga4RecordDataFormat.setEventCategory("app_shopmap_event");
                    ga4RecordDataFormat.setBlockName("app_shopmap_main");
                    ga4RecordDataFormat.setTerm("待售房屋");
                    FirebaseEventUtils.logClick(mContext, ga4RecordDataFormat);
                }
                // With at least one match, SubActivity is started with fragment tag 7 and a
                // serialized PosStoreDetail for this row.
                if (data.getMatchCount() > 0) {
                    Intent intent = new Intent(mContext, SubActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("BUNDLE_FRAG_TAG", 7);
                    bundle.putSerializable("STORE_DETAIL", organizePosStoreDetailObj(position));
                    intent.putExtras(bundle);
                    if (mContext != null) {
                        mContext.startActivity(intent);
                    }
                }
            }
        });
        viewHolder.storeName.setText(data.getFullShopName());
        viewHolder.storeAddress.setText(data.getAddress());
        // The count is passed as a string argument to the match_count_n_unit format.
        viewHolder.storeProducts.setText(mContext.getString(R.string.match_count_n_unit, "" + data.getMatchCount()));
        // the first four characters of the shop ID select the brand logo
        int img = 0;
        switch (shopLogoPref) {
            case "A000":
            case "A001":
                img = R.drawable.shop_logo_yc_new;
                break;
            case "A568":
                img = R.drawable.shop_logo_tc_new ;
                break;
            case "A571":
                img = R.drawable.ic_ye_new;
                break;
            case "A002":
                img = R.drawable.shop_logo_ut_new;
        }
        viewHolder.shopLogo.setImageResource(img);
        return view;
    }

    /**
     * Holds the row's child views so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        ImageView shopLogo;
        TextView storeName;
        TextView storeAddress;
        TextView storePhone;
        TextView txtCallOut;
        TextView storeProducts;
        ImageView leftImageView;
        LinearLayout linCallOut;
        LinearLayout linStoreProduct;
    }

    /**
     * Builds the store-detail request for the row at pos. The device UID is read through
     * Utils.getDataFromSharedPreference under PREF_KEY_UUID with ANDROID_ID as the last argument,
     * and the member token is read the same way with "". Paging is fixed at page 1 with limit 30,
     * and the OS type, sequence and "Inquire" method are constants. The getItem result is cast to
     * Store, which holds only while the list is set.
     */
    private PosStoreDetail organizePosStoreDetailObj(int pos) {
        PosStoreDetail storeDetail = new PosStoreDetail();
        String id = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        storeDetail.setDeviceUid(Utils.getDataFromSharedPreference(mContext, "PREF_KEY_UUID", id));
        storeDetail.setMemberToken(Utils.getDataFromSharedPreference(mContext,
                "PREF_KEY_MEMBER_TOKEN", ""));
        storeDetail.setOSType(1);
        storeDetail.setLimit(30);
        storeDetail.setPage(1);
        storeDetail.setSequence(1);
        storeDetail.setShopID(((Store) getItem(pos)).getShopID());
        storeDetail.setMethod("Inquire");
        return storeDetail;
    }
}
