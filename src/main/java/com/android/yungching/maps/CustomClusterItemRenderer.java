/*
 * Draws the map markers for CustomClusterItem objects by inflating a layout into an IconGenerator
 * and rendering price or count text into a bitmap icon. Single items use mIconGenerator and
 * clusters use mClusterIconGenerator. Both are reused across calls, so each render clears the
 * background and sets a fresh content view. shouldRenderAsCluster decides whether a group is drawn
 * as one cluster marker or as separate markers, and a group holding a shop stays split.
 * changeClustersIcon and changeClusterItemIcon redraw markers already on the map, choosing a
 * normal or selected deal layout through getViewId.
 */
package com.android.yungching.maps;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.android.yungching.data.enum_.ClusterType;
import com.android.yungching.utils.YCStringUtils;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;
import com.google.maps.android.ui.IconGenerator;

import veldedex.housefun.R;

import org.apache.commons.lang3.StringUtils;

public class CustomClusterItemRenderer extends DefaultClusterRenderer<CustomClusterItem> {

    /**
     * Used only for cluster markers, so redrawing a cluster never disturbs the content view set
     * for single items.
     */
    private IconGenerator mClusterIconGenerator;
    private IconGenerator mIconGenerator;
    /**
     * Static, so every renderer instance shares it, and each shouldRenderAsCluster call rewrites
     * it. A group becomes a cluster only when its size is strictly greater than this value.
     */
    private static int MINIMUM_CLUSTER_SIZE = 1;
    private ViewGroup mViewGroup;
    private Activity activity;

    public CustomClusterItemRenderer(Context context, GoogleMap googleMap, ClusterManager<CustomClusterItem> manager) {
        super(context, googleMap, manager);
        // The context must be an Activity, because its layout inflater and resources are used
        // later; any other Context makes this cast throw ClassCastException.
        activity = (Activity) context;
        mIconGenerator = new IconGenerator(context);
        mClusterIconGenerator = new IconGenerator(context);

        // 作為 inflate 標記版面時的父容器
        mViewGroup = new ViewGroup(context) {
            @Override
            public void onLayout(boolean b, int i, int i1, int i2, int i3) {

            }
        };
    }

    /**
     * 在ClusterItem外層進行標記的繪圖前，執行一段程式碼片段
     *
     * @param item          集合內的選項
     * @param markerOptions 標記的屬性(圖示、文字、是否啟用...等等)
     */
    @Override
    public void onBeforeClusterItemRendered(CustomClusterItem item, MarkerOptions markerOptions) {
        View itemView;
        String priceText;

        // The SHOP case sets a pin drawable as the background of this shared generator. It is
        // cleared first so that other item icons are not drawn over the last shop pin.
        mIconGenerator.setBackground(null);

        switch (item.getClusterType()) {
            case BUY:
                if (item.getHasIstaging()) {
                    //VR看屋Pin
                    mIconGenerator.setContentView(((Activity) activity).getLayoutInflater().inflate(R.layout.cluster_item_vr, mViewGroup, false));
                } else {
                    itemView = ((Activity) activity).getLayoutInflater().inflate(R.layout.cluster_item, mViewGroup, false);
                    mIconGenerator.setContentView(itemView);
                }

                // A blank price becomes a dash plus a space, and the unit string is appended after
                // it, so every BUY pin carries the unit even without a price.
                priceText = StringUtils.isNotBlank(item.getListObjects().getPrice()) ? item.getListObjects().getPrice() : activity.getString(R.string.null_value_dash) + " ";

                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon(priceText + activity.getString(R.string.cluster_item_unit_wan))));
                break;
            case SELL_OBJECT:
                itemView = ((Activity) activity).getLayoutInflater().inflate(R.layout.cluster_item_building, mViewGroup, false);
                mIconGenerator.setContentView(itemView);

                // Formats the price through getSellPriceFormat and pads both sides with spaces;
                // there is no blank check in this branch.
                priceText = " " + YCStringUtils.getSellPriceFormat(item.getListObjects().getPrice()) + activity.getString(R.string.cluster_item_unit_wan) + " ";

                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon(priceText)));
                break;
            case BUILDING:
                itemView = ((Activity) activity).getLayoutInflater().inflate(R.layout.cluster_item_building, mViewGroup, false);
                mIconGenerator.setContentView(itemView);

                // Shows the unit price with the pin unit string, falling back to a dash when the
                // value is blank.
                priceText = StringUtils.isNotBlank(item.getBuildingObject().getUnitPrice()) ? item.getBuildingObject().getUnitPrice() : activity.getString(R.string.null_value_dash) + " ";

                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon(" " + priceText + activity.getString(R.string.unit_wan_pin) + " ")));
                break;
            case DEAL:
                itemView = ((Activity) activity).getLayoutInflater().inflate(R.layout.cluster_item_deal, mViewGroup, false);
                mIconGenerator.setContentView(itemView);

                priceText = YCStringUtils.getDealUnitPriceFormat(item.getDealObjects().getUnitPrice(), true);

                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon(" " + priceText + activity.getString(R.string.unit_wan_pin) + " ")));
                break;
            case HOUSE_DEAL:
                if (item.getHasIstaging()) {
                    //VR看屋的Pin
                    mIconGenerator.setContentView(((Activity) activity).getLayoutInflater().inflate(R.layout.cluster_deal_with_prehouse, mViewGroup, false));
                } else {
                    mIconGenerator.setContentView(((Activity) activity).getLayoutInflater().inflate(R.layout.cluster_deal, mViewGroup, false));
                }

                // The unit price here is numeric, so zero rather than blank means no price; for
                // example, 0 gives a dash and a space before the unit string.
                priceText = (item.getHouseDealObject().getUnitPrice() == 0) ? activity.getString(R.string.null_value_dash) + " " : YCStringUtils.getDealUnitPriceFormat(item.getHouseDealObject().getUnitPrice(), false);

                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon(priceText + activity.getString(R.string.cluster_item_unit_wan))));
                break;
            case SHOP:
                Drawable shopPin;
                int resId;

                // Only the first four characters of the shop ID pick the pin, and unmatched
                // prefixes fall to the default pin. An ID shorter than four characters makes
                // substring throw StringIndexOutOfBoundsException.
                switch (item.getStore().getShopID().substring(0, 4)) {
                    case "A002":
                        resId = R.drawable.map_pin_ut;
                        break;
                    case "A568":
                        // TC pin
                        resId = R.drawable.map_pin_tc;
                        break;
                    case "A571":
                        // YEE pin
                        resId = R.drawable.shop_map_marker_yee;
                        break;
                    default:
                        // YC pin
                        resId = R.drawable.map_pin_yc;
                        break;
                }

                // makeIcon without text draws only the background, so a shop marker is just the
                // chosen pin drawable.
                shopPin = activity.getResources().getDrawable(resId);
                mIconGenerator.setBackground(shopPin);
                markerOptions.icon(BitmapDescriptorFactory.fromBitmap(mIconGenerator.makeIcon()));
                break;
        }
    }

    /**
     * 在ClusterItem內層進行標記的繪圖前，執行一段程式碼片段
     *
     * @param cluster       集合
     * @param markerOptions 集合的屬性(圖示、文字、是否啟用...等等)
     */
    @Override
    public void onBeforeClusterRendered(Cluster<CustomClusterItem> cluster, MarkerOptions markerOptions) {
        mClusterIconGenerator.setBackground(null);

        boolean hasIstaging = false;
        // Each item resets the content view, so the last BUY, BUILDING, SELL_OBJECT, DEAL or
        // HOUSE_DEAL item picks the layout. hasIstaging is never reset inside the loop. For
        // example, with a HOUSE_DEAL item with VR followed by a BUY item without VR, the BUY item
        // still uses cluster_item_vr.
        for (CustomClusterItem item : cluster.getItems()) {
            switch (item.getClusterType()) {
                case BUY:
                    if (item.getHasIstaging()) {
                        hasIstaging = true;
                    }
                    int layoutId = hasIstaging ? R.layout.cluster_item_vr : R.layout.cluster_item;
                    View itemView = ((Activity) activity).getLayoutInflater().inflate(layoutId, mViewGroup, false);
                    mClusterIconGenerator.setContentView(itemView);

                    break;
                case BUILDING:
                case SELL_OBJECT:
                    itemView = ((Activity) activity).getLayoutInflater().inflate(R.layout.cluster_item_building, mViewGroup, false);
                    mClusterIconGenerator.setContentView(itemView);
                    break;
                case DEAL:
                    itemView = ((Activity) activity).getLayoutInflater().inflate(R.layout.cluster_item, mViewGroup, false);
                    mClusterIconGenerator.setContentView(itemView);
                    break;
                case HOUSE_DEAL:
                    if (item.getHasIstaging()) {
                        hasIstaging = true;
                    }
                    layoutId = hasIstaging ? R.layout.cluster_deal_with_prehouse : R.layout.cluster_deal;
                    itemView = ((Activity) activity).getLayoutInflater().inflate(layoutId, mViewGroup, false);
                    mClusterIconGenerator.setContentView(itemView);
                    break;
            }
        }

        //取得集合已設定的大小
        Bitmap icon = mClusterIconGenerator.makeIcon(cluster.getSize() + activity.getString(R.string.cluster_item_unit_count));
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(icon);

        markerOptions.icon(descriptor);
    }

    /**
     * 是否繪製集合的圖示
     *
     * @param cluster 集合
     */
    @Override
    public boolean shouldRenderAsCluster(Cluster<CustomClusterItem> cluster) {

        // The loop stops at the first SHOP item with a threshold of 1000, and otherwise each pass
        // sets 1. For example, 5 plain items give 5 > 1 and draw as a cluster, while 5 items that
        // include a shop give 5 > 1000 and draw separately. A single item never clusters, and an
        // empty cluster keeps the previous value.
        for (CustomClusterItem clusterItem : cluster.getItems()) {
            if (clusterItem.getClusterType().equals(ClusterType.SHOP)) {
                MINIMUM_CLUSTER_SIZE = 1000;
                break;
            } else {
                MINIMUM_CLUSTER_SIZE = 1;
            }
        }

        return cluster.getSize() > MINIMUM_CLUSTER_SIZE;
    }

    /**
     * 改變集合的圖示
     *
     * @param isTypeBuilding 圖示是否為選取狀態
     * @param cluster        集合
     */
    public void changeClustersIcon(boolean isTypeBuilding, Cluster<CustomClusterItem> cluster) {
        if (cluster == null) return;

        // Only HOUSE_DEAL items can set the VR flag here, and the layout always comes from the
        // deal set in getViewId.
        boolean hasIstaging = false;
        //find if includes VR house
        for (CustomClusterItem item : cluster.getItems()) {
            switch (item.getClusterType()) {
                case HOUSE_DEAL:
                    if (item.getHasIstaging()) {
                        hasIstaging = true;
                    }
                    break;
            }

        }

        // isTypeBuilding is passed as getViewId's selected flag, so true chooses the selected deal
        // layouts.
        mClusterIconGenerator.setContentView(((Activity) activity).getLayoutInflater().inflate(getViewId(isTypeBuilding, hasIstaging), mViewGroup, false));

        Bitmap icon = mClusterIconGenerator.makeIcon(cluster.getSize() + activity.getString(R.string.cluster_item_unit_count));
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(icon);

        // Replaces the icon of the marker the base renderer already made for this cluster, which
        // relies on that marker existing.
        getMarker(cluster).setIcon(descriptor);

    }

    public void changeClusterItemIcon(boolean isSelected, CustomClusterItem item) {
        if (item == null) {
            return;
        }

        String priceText = "";

        // Casts the payload to BuildingDeal, so only HOUSE_DEAL items fit here. The price text
        // follows the HOUSE_DEAL branch of onBeforeClusterItemRendered, with zero showing a dash.
        priceText = (item.getHouseDealObject().getUnitPrice() == 0) ? activity.getString(R.string.null_value_dash) + " " : YCStringUtils.getDealUnitPriceFormat(item.getHouseDealObject().getUnitPrice(), false);

        mIconGenerator.setContentView(((Activity) activity).getLayoutInflater().inflate(getViewId(isSelected, item.getHasIstaging()), mViewGroup, false));

        Bitmap icon = mIconGenerator.makeIcon(priceText + activity.getString(R.string.cluster_item_unit_wan));
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(icon);

        getMarker(item).setIcon(descriptor);
    }

    /**
     * Maps the two flags to one of four deal layouts; for example, isSelected false with hasVR
     * true gives cluster_deal_with_prehouse.
     */
    private int getViewId(boolean isSelected, boolean hasVR) {
        if (isSelected && hasVR) {
            return R.layout.cluster_deal_selected_with_prehouse;
        } else if (isSelected) {
            return R.layout.cluster_deal_selected;
        } else if (hasVR) {
            return R.layout.cluster_deal_with_prehouse;
        } else {
            return R.layout.cluster_deal;
        }
    }

}
