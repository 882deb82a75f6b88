/*
 * Supplies the rows of a ListView of property listings. It inflates a map-mode or list-mode row
 * layout and binds each ListObjects entry into a cached ViewHolder: name, price, an
 * area/layout/age summary, discount, thumbnail, feature badges and follow state. Data comes in
 * through setData or insertItem, and setFavorite and logout change the follow flag on held items,
 * then call notifyDataSetChanged so visible rows rebind. A tap on the tracking area, or in list
 * mode on the price-alert icon, logs an analytics record shaped by the screen name given at
 * construction, then is forwarded to the parent ListView as an item click.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.yungching.bus.FollowEvent;
import com.android.yungching.data.GA4RecordDataFormat;
import com.android.yungching.data.api.wapi.objects.ListObjects;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.Utils;
import com.android.yungching.utils.YCStringUtils;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;

public class BuyListAdapter extends BaseAdapter implements ListAdapter {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Stays null until setData runs, and setData never leaves it null. A non-empty list passed to
     * setData is held by reference, so insertItem and setFavorite change the caller's list as
     * well.
     */
    private ArrayList<ListObjects> mResObjList;
    // 列表是否有加 HeaderView
    private int mHeaderViewSize;
    // 是否為地圖模式(FALSE 為列表模式)
    private boolean mIsMapView;
    private String from; //事件所屬的 Fragment class name

    /**
     * hasHeader becomes a header offset of 1 or 0. screenName is compared in the click listener
     * against three fragment names; any other value leaves the screen-specific analytics fields
     * unset. The LayoutInflater is fetched once here and reused for every row.
     */
    public BuyListAdapter(Context context, boolean hasHeader, boolean bIsMapView, String screenName) {
        mContext = context;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mHeaderViewSize = (hasHeader)?1:0;
        mIsMapView = bIsMapView;
        from = screenName;
    }

    /**
     * Accepts positions 0 through size inclusive, so position equal to size appends. With three
     * items, position 3 appends and position 4 is ignored; before setData has run, every call is
     * ignored and no refresh happens.
     */
    public void insertItem(ListObjects listObjects, int position) {
        if (mResObjList != null && position >= 0 && position <= mResObjList.size()) {
            mResObjList.add(position, listObjects);
            notifyDataSetChanged();
        }
    }

    /**
     * Counts only the data items; the optional header row is not included in the count.
     */
    public int getCount() {
        if (mResObjList != null && mResObjList.size() > 0) {
            return mResObjList.size();
        }
        return 0;
    }

    /**
     * Subtracts the header offset before the lookup, so with one header, position 1 returns
     * element 0. When the lookup fails, the boxed position is returned instead of null, so callers
     * must check the type before casting to ListObjects.
     */
    public Object getItem(int position) {
        if (mResObjList != null && mResObjList.size() > 0) {
            position -= mHeaderViewSize;
            if (position >= 0 && position < mResObjList.size())
                return mResObjList.get(position);
        }
        // With one header and position 0, this returns -1; with an empty or unset list, it returns
        // the caller's position unchanged.
        return position;
    }

    /**
     * Shifted the same way as getItem, so with a header, position 0 gives id -1.
     */
    public long getItemId(int position) {
        return position - mHeaderViewSize;
    }

    public boolean isMapView() {
        return mIsMapView;
    }

    /**
     * Indexes mResObjList with the raw position, without the header offset. Views are recycled, so
     * every binding step below sets both outcomes (visible and gone, one colour or the other) to
     * keep a reused row from showing the previous item's state.
     */
    public View getView(final int position, View convertView, final ViewGroup parent) {

        // With no data or an out-of-range position, an unbound row of the right layout is
        // returned. It is inflated only when nothing is being recycled, because the ListView must
        // still receive a non-null view.
        if (mResObjList == null || mResObjList.isEmpty() || position < 0 || position >= mResObjList.size()) {
            if (convertView == null)
                convertView = mInflater.inflate(mIsMapView ? R.layout.list_item_buylist_map : R.layout.list_item_buylist_list, parent, false);
            return convertView;
        }

        ViewHolder vh;

        // Declared final because the click listener created below captures it and reads its follow
        // flag at click time.
        final ListObjects mObj = mResObjList.get(position);

        // The holder is built once for each inflated view and stored as its tag. Recycled views
        // skip all findViewById calls and read the holder back instead.
        if (convertView == null) {
            convertView = mInflater.inflate(mIsMapView ? R.layout.list_item_buylist_map : R.layout.list_item_buylist_list, null);

            vh = new ViewHolder();
            vh.linBackground = (LinearLayout) convertView.findViewById(R.id.lin_background);
            vh.objImgThumb = (ImageView) convertView.findViewById(R.id.img_thumb);
            vh.objInfo = (TextView) convertView.findViewById(R.id.txt_obj_other_info);
            vh.objParkInfo = (TextView) convertView.findViewById(R.id.txt_obj_park_info);
            vh.layOriPirce = (LinearLayout) convertView.findViewById(R.id.lay_obj_ori_price);
            vh.objName = (TextView) convertView.findViewById(R.id.txt_obj_case_name);
            vh.objOriPrice = (TextView) convertView.findViewById(R.id.txt_obj_ori_price);
            vh.objPrice = (TextView) convertView.findViewById(R.id.txt_obj_price);
            vh.objAddress = (TextView) convertView.findViewById(R.id.txt_obj_address);
            vh.layIStage = (RelativeLayout) convertView.findViewById(R.id.lay_istage_object);
            vh.rlAiPhoto = (RelativeLayout) convertView.findViewById(R.id.rl_ai_photo);
            vh.rlAiVideo = (RelativeLayout) convertView.findViewById(R.id.rl_ai_video);
            vh.objPriceDown = (TextView) convertView.findViewById(R.id.txt_obj_price_down);
            vh.layTracking = (RelativeLayout) convertView.findViewById(R.id.lay_tracking_object);
            vh.objImgTracking = (ImageView) convertView.findViewById(R.id.img_tracking_object);
            vh.imgPriceAlert = (ImageView) convertView.findViewById(R.id.img_price_alert);
            vh.objImgVisited = (ImageView) convertView.findViewById(R.id.imageView_visited);
            vh.txtFeaturedRecommend = (TextView) convertView.findViewById(R.id.txt_featured_recommend);
            vh.txtFeaturedRecommendNew = (TextView) convertView.findViewById(R.id.txt_featured_recommend_new);
            vh.btnPrivateTour = (RelativeLayout) convertView.findViewById(R.id.lay_private_tour_object);

            vh.tvAiPhoto = (TextView) convertView.findViewById(R.id.tv_ai_photo);
            vh.tvIstage = (TextView) convertView.findViewById(R.id.tv_istage);
            vh.tvPrivateTour = (TextView) convertView.findViewById(R.id.tv_private_tour);

            // objAd and imgPopular are looked up only for the list layout, so they stay null in
            // map mode. Every later use of them is guarded by a list-mode check.
            if (!mIsMapView) {
                vh.objAd = (TextView) convertView.findViewById(R.id.txt_ad);
                vh.imgPopular = (ImageView) convertView.findViewById(R.id.img_popular);
            }
            vh.imgExclusive = (ImageView) convertView.findViewById(R.id.img_exclusive);
            convertView.setTag(vh);
        } else
            vh = (ViewHolder) convertView.getTag();

        if (vh != null && mObj != null) {

            vh.objName.setText(mObj.getCaseName());
            vh.objPrice.setText(mObj.getPrice());
            vh.objAddress.setText(mObj.getAddress());

            // Built as an HTML fragment and parsed by Html.fromHtml further down. The separators
            // are wrapped in grey font tags so that only they are shown in the lighter colour.
            String objInfoStr;
            // Type 0 shows land area only. Type 1 uses the parking-space area format, followed by
            // layout and age. Any other type uses registered area, layout and age; in map mode it
            // also appends the parking space as a fourth grey-separated part when that is
            // non-empty. For example, type 2 in map mode with parking "P" gives area, layout, age
            // plus the year unit, then P.
            switch (mObj.getSquareType()) {
                default:
                    if (isMapView()) {
                        if (mObj.getParkingSpace() == null || mObj.getParkingSpace().isEmpty()) {
                            objInfoStr = mContext.getString(R.string.recommend_reg_area_format, mObj.getRegArea());
                            objInfoStr = objInfoStr + "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>" +
                                    mObj.getLayOut() + "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>" +
                                    mObj.getBuildAge() + mContext.getString(R.string.unit_year_no_space);
                        } else {
                            objInfoStr = mContext.getString(R.string.recommend_reg_area_format, mObj.getRegArea());
                            objInfoStr = objInfoStr + "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>" +
                                    mObj.getLayOut() + "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>" +
                                    mObj.getBuildAge() + mContext.getString(R.string.unit_year_no_space) + "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>" +
                                    mObj.getParkingSpace();
                        }
                    } else {
                        objInfoStr = mContext.getString(R.string.recommend_reg_area_format, mObj.getRegArea());
                        objInfoStr = objInfoStr + "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>" +
                                mObj.getLayOut() + "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>" +
                                mObj.getBuildAge() + mContext.getString(R.string.unit_year_no_space);
                    }
                    break;
                case 0:
                    objInfoStr = mContext.getString(R.string.recommend_land_ping_format, mObj.getLandpin());
                    break;
                case 1:
                    objInfoStr = mContext.getString(R.string.recommend_park_space_format, mObj.getRegArea());
                    objInfoStr = objInfoStr + "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>" +
                            mObj.getLayOut() + "<font color='#cccccc'>" + mContext.getString(R.string.obj_list_layout_separation) + "</font>" +
                            mObj.getBuildAge() + mContext.getString(R.string.unit_year_no_space);
            }

            // Both branches set the background, the name colour and the featured label, so a
            // recycled top-pick row does not keep its pink styling. The price-alert icon is
            // toggled only when the layout has the featured label view.
            if (mObj.isAdvertiseTopPicks()) {
                if (vh.linBackground != null) {
                    vh.linBackground.setBackgroundColor(mContext.getResources().getColor(R.color.pink_content));
                }
                if (vh.objName != null) {
                    vh.objName.setTextColor(mContext.getResources().getColor(R.color.bg_light_red));
                }
                if (vh.txtFeaturedRecommendNew != null) {
                    vh.txtFeaturedRecommendNew.setVisibility(View.VISIBLE);
                    vh.imgPriceAlert.setVisibility(View.GONE);
                }
            } else {
                if (vh.linBackground != null) {
                    vh.linBackground.setBackgroundColor(mContext.getResources().getColor(R.color.white_ff));
                }
                if (vh.objName != null) {
                    vh.objName.setTextColor(mContext.getResources().getColor(R.color.text_gray_4d));
                }
                if (vh.txtFeaturedRecommendNew != null) {
                    vh.txtFeaturedRecommendNew.setVisibility(View.GONE);
                    vh.imgPriceAlert.setVisibility(View.VISIBLE);
                }
            }

            //關閉特定物件的降價提醒功能
            if (vh.imgPriceAlert != null && "7428544".equals(mObj.getCaseSID())) {
                vh.imgPriceAlert.setVisibility(View.GONE);
            }

            // SPANNABLE keeps the parsed colour spans editable on the TextView.
            vh.objInfo.setText(Html.fromHtml(objInfoStr), TextView.BufferType.SPANNABLE);
            // Map mode folds parking into objInfo above, so the separate parking line is always
            // hidden there. List mode shows it only when parking text exists.
            if (mIsMapView) {
                vh.objParkInfo.setVisibility(View.GONE);
            } else {
                if (mObj.getParkingSpace() == null || mObj.getParkingSpace().isEmpty()) {
                    vh.objParkInfo.setVisibility(View.GONE);
                } else {
                    vh.objParkInfo.setVisibility(View.VISIBLE);
                    vh.objParkInfo.setText(mObj.getParkingSpace());
                }
            }

            // The previous price is drawn struck through next to the current price. The drop ratio
            // is scaled by 100 before formatting, so a ratio of 0.05 is passed on as 5.
            if (mObj.getIsDiscount()) {
                vh.layOriPirce.setVisibility(View.VISIBLE);
                vh.objOriPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                vh.objOriPrice.setText(YCStringUtils.priceFomat(mObj.getLastPrice()));

                if (mObj.getDownRatio() != 0) {
                    vh.objPriceDown.setVisibility(View.VISIBLE);
                    vh.objPriceDown.setText(YCStringUtils.priceDownRatioFormat(mObj.getDownRatio() * 100));
                } else {
                    vh.objPriceDown.setVisibility(View.GONE);
                }
            } else {
                vh.layOriPirce.setVisibility(View.GONE);
            }

            String thumbUrl = mObj.getPicture();

            // A blank URL loads the default drawable directly, so a recycled row never keeps the
            // previous item's photo. A failed download falls back to the same drawable, and fit()
            // sizes the image to the ImageView.
            if (StringUtils.isNotBlank(thumbUrl)) {
                Picasso.get().load(thumbUrl).fit().centerCrop().error(R.drawable.default_image_tr).into(vh.objImgThumb);
            } else {
                Picasso.get().load(R.drawable.default_image_tr).into(vh.objImgThumb);
            }


            // These three flags are also read by the map-mode labels below and by the click
            // listener's analytics categories.
            boolean bShowAIPhoto = mObj.isRender();
            boolean bShowIStage = mObj.isIStagingUrl();
            boolean bShowPrivateTour = mObj.isIntroVideo();

            if (bShowAIPhoto) {
                vh.rlAiPhoto.setVisibility(View.VISIBLE);
            } else if (!bShowAIPhoto) {
                vh.rlAiPhoto.setVisibility(View.GONE);
            }

            // Toggled only when the inflated layout contains this view.
            if (vh.rlAiVideo != null) {
                vh.rlAiVideo.setVisibility(mObj.isAi() ? View.VISIBLE : View.GONE);

            }

            if (bShowIStage) {
                vh.layIStage.setVisibility(View.VISIBLE);
            } else if (!bShowIStage) {
                vh.layIStage.setVisibility(View.GONE);
            }

            if (bShowPrivateTour) {
                vh.btnPrivateTour.setVisibility(View.VISIBLE);
            } else if (!bShowPrivateTour) {
                vh.btnPrivateTour.setVisibility(View.GONE);
            }

            // Map mode adjusts the text labels by how many of the three features are shown. With
            // all three, the labels are hidden. With two, the short "_2" strings are used, because
            // && binds tighter than ||. With zero or one, the full strings are used. For example,
            // AI photo and iStage on and tour off gives visible labels with the "_2" texts.
            if (mIsMapView) {
                if (bShowAIPhoto && bShowIStage && bShowPrivateTour) {
                    vh.tvAiPhoto.setVisibility(View.GONE);
                    vh.tvIstage.setVisibility(View.GONE);
                    vh.tvPrivateTour.setVisibility(View.GONE);
                } else {
                    vh.tvAiPhoto.setVisibility(View.VISIBLE);
                    vh.tvIstage.setVisibility(View.VISIBLE);
                    vh.tvPrivateTour.setVisibility(View.VISIBLE);
                    if (bShowAIPhoto && bShowIStage || bShowAIPhoto && bShowPrivateTour || bShowIStage && bShowPrivateTour) {
                        vh.tvAiPhoto.setText(mContext.getString(R.string.private_render_2));
                        vh.tvIstage.setText(mContext.getString(R.string.istage_label_2));
                        vh.tvPrivateTour.setText(mContext.getString(R.string.private_tour_label_2));
                    } else {
                        vh.tvAiPhoto.setText(mContext.getString(R.string.private_render));
                        vh.tvIstage.setText(mContext.getString(R.string.istage_label));
                        vh.tvPrivateTour.setText(mContext.getString(R.string.private_tour_label));
                    }
                }
            }

            // A new listener is created on each bind and captures this row's item, position and
            // feature flags. After logging, the click is always passed to the parent ListView
            // through performItemClick with id 0, so parent must be a ListView.
            final View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The analytics term is set only when the clicked view's id matches one of the
                    // two ids checked below; otherwise the term stays unset.
                    final int viewId = v.getId();

                    // Read at click time, so a follow state changed later by setFavorite or logout
                    // decides which event is logged. Already-followed items log a click_item event
                    // with an unfollow term.
                    if (mObj.getIsFavorite()) {

                        GA4RecordDataFormat data = new GA4RecordDataFormat();

                        if ("MyNotificationFragment".equals(from)) {
                            data.setEventName("click_item");
                            data.setScreenName("會員 | 通知 | 買屋列表");
                            data.setScreenClass("/memberyc/notify/house/list");
                            data.setEventCategory("app_memberyc_notify_event");
                            data.setBlockName("app_buylist_main");
                            if (viewId == R.id.img_detail_add_fav) {
                                data.setTerm("unfollow");
                            } else if (viewId == R.id.img_price_alert) {
                                data.setTerm("unfollow-降價");
                            }
                        } else if ("SearchFollowFragment".equals(from)) {
                            data.setEventName("click_item");
                            data.setScreenName("會員 | 搜尋追蹤 | 買屋條件");
                            data.setScreenClass("/memberyc/follow/search/house/list");
                            data.setEventCategory("app_memberyc_center_event");
                            data.setBlockName("app_followsearch_houselist");
                            if (viewId == R.id.img_detail_add_fav) {
                                data.setTerm("unfollow");
                            } else if (viewId == R.id.img_price_alert) {
                                data.setTerm("unfollow-降價");
                            }
                        } else if ("ObjectListFragment".equals(from)) {
                            data.setEventName("click_item");
                            data.setScreenName("買屋 | 列表");
                            data.setScreenClass("/buy/list");
                            data.setEventCategory("app_buylist_event");
                            data.setBlockName("app_buylist_main");
                            if (viewId == R.id.img_detail_add_fav) {
                                data.setTerm("unfollow");
                            } else if (viewId == R.id.img_price_alert) {
                                data.setTerm("unfollow-降價");
                            }
                        }

                        FirebaseEventUtils.logClick(mContext, data);

                    } else {

                        // Not-yet-followed items log add_to_wishlist with item details. Every
                        // category falls back to "none(預設)", and the fourth always uses it.
                        String itemId = mObj.getCaseSID();
                        String itemName = mObj.getCaseName();
                        String itemCategory;
                        // Uses the same scaling as the row's drop badge, so a ratio of 0.1 becomes
                        // "下降幅度" followed by the formatted 10.
                        if (mObj.getDownRatio() != 0) {
                            itemCategory = "下降幅度" + YCStringUtils.priceDownRatioFormat(mObj.getDownRatio() * 100);
                        } else {
                            itemCategory = "none(預設)";
                        }
                        String itemCategory2;
                        if (bShowIStage) {
                            itemCategory2 = "實境找房";
                        } else {
                            itemCategory2 = "none(預設)";
                        }

                        String itemCategory3;
                        if (bShowPrivateTour) {
                            itemCategory3 = "專人導覽";
                        } else {
                            itemCategory3 = "none(預設)";
                        }

                        String itemCategory4 = "none(預設)";

                        String itemCategory5;
                        if (bShowAIPhoto) {
                            itemCategory5 = "AI煥裝";
                        } else {
                            itemCategory5 = "none(預設)";
                        }

                        String itemPrice = mObj.getPrice();

                        GA4RecordDataFormat data = new GA4RecordDataFormat();
                        if ("MyNotificationFragment".equals(from)) {
                            data.setEventName("add_to_wishlist");
                            data.setScreenName("會員 | 通知 | 買屋列表");
                            data.setScreenClass("/memberyc/notify/house/list");
                            data.setEventCategory("app_memberyc_notify_event");
                            data.setBlockName("app_notifylist_houselist");
                            if (viewId == R.id.img_detail_add_fav) {
                                data.setTerm("housefollow");
                            } else if (viewId == R.id.img_price_alert) {
                                data.setTerm("housefollow-降價");
                            }
                        } else if ("SearchFollowFragment".equals(from)) {
                            data.setEventName("add_to_wishlist");
                            data.setScreenName("會員 | 搜尋追蹤 | 買屋條件");
                            data.setScreenClass("/memberyc/follow/search/house/list");
                            data.setEventCategory("app_memberyc_center_event");
                            data.setBlockName("app_followsearch_houselist");
                            if (viewId == R.id.img_detail_add_fav) {
                                data.setTerm("housefollow");
                            } else if (viewId == R.id.img_price_alert) {
                                data.setTerm("housefollow-降價");
                            }
                        } else if ("ObjectListFragment".equals(from)) {
                            data.setEventName("add_to_wishlist");
                            data.setScreenName("買屋 | 列表");
                            data.setScreenClass("/buy/list");
                            data.setEventCategory("app_buylist_event");
                            data.setBlockName("app_buylist_main");
                            if (viewId == R.id.img_detail_add_fav) {
                                data.setTerm("housefollow");
                            } else if (viewId == R.id.img_price_alert) {
                                data.setTerm("housefollow-降價");
                            }
                        }
                        data.setItemId(itemId);
                        data.setItemName(itemName);
                        data.setItemCategory(itemCategory);
                        data.setItemCategory2(itemCategory2);
                        data.setItemCategory3(itemCategory3);
                        data.setItemCategory4(itemCategory4);
                        data.setItemCategory5(itemCategory5);
                        // The list id and name are fixed to this value whatever screen the adapter
                        // was built for.
                        data.setItemListId("app_notifylist_houselist");
                        data.setItemListName("app_notifylist_houselist");
                        data.setItemPrice(itemPrice);
                        // Every wishlist record reports quantity 1 as a string.
                        data.setItemQuantity("1");

                        FirebaseEventUtils.logClick(mContext, data);
                    }
                    ((ListView) parent).performItemClick(v, position, 0);
                }
            };

            // The follow state sets both icons in list mode. Map mode sets only the tracking icon,
            // because the price-alert listener is attached only in list mode.
            if (!mIsMapView) {
                if (mObj.getIsFavorite()) {
                    vh.objImgTracking.setBackgroundResource(R.drawable.ic_tracking_on);
                    vh.imgPriceAlert.setBackgroundResource(R.drawable.price_drop_alert_on);
                } else {
                    vh.objImgTracking.setBackgroundResource(R.drawable.ic_tracking);
                    vh.imgPriceAlert.setBackgroundResource(R.drawable.price_drop_alert_off);
                }
            } else {
                if (mObj.getIsFavorite()) {
                    vh.objImgTracking.setBackgroundResource(R.drawable.ic_tracking_on);
                } else {
                    vh.objImgTracking.setBackgroundResource(R.drawable.ic_tracking);
                }
            }

            // Rebound on every getView call, so a recycled row's listener always refers to the
            // current item and position.
            vh.layTracking.setOnClickListener(listener);
            if (!mIsMapView) {
                vh.imgPriceAlert.setOnClickListener(listener);
            }

            // Guarded because the layout may not have the exclusive badge.
            if (vh.imgExclusive != null) {
                vh.imgExclusive.setVisibility(mObj.isExclusive() ? View.VISIBLE : View.GONE);
            }

            // imgPopular exists only in list mode, so both checks are needed.
            if (!mIsMapView && vh.imgPopular != null) {
                vh.imgPopular.setVisibility(mObj.isSpecial() ? View.VISIBLE : View.GONE);
            }

            // Ad type 0 hides the tag, 1 shows the gold style and 2 shows the VIP style. Any other
            // value leaves the tag as it was from the last bind.
            if (!mIsMapView) {
                if (mObj.getBuyAdType() == 0)
                    vh.objAd.setVisibility(View.GONE);
                else if (mObj.getBuyAdType() == 1) {
                    vh.objAd.setVisibility(View.VISIBLE);
                    vh.objAd.setText(mContext.getString(R.string.txt_buy_ad_gold));
                    vh.objAd.setBackground(ContextCompat.getDrawable(mContext, R.drawable.img_half_circle_red_1));
                    vh.objAd.setTextColor(ContextCompat.getColor(mContext, R.color.red_ff7321));
                } else if (mObj.getBuyAdType() == 2) {
                    vh.objAd.setVisibility(View.VISIBLE);
                    vh.objAd.setText(mContext.getString(R.string.txt_buy_ad_vip));
                    vh.objAd.setBackground(ContextCompat.getDrawable(mContext, R.drawable.img_half_circle_red_2));
                    vh.objAd.setTextColor(ContextCompat.getColor(mContext, R.color.red_e33c52));
                }
            }

            // The visited marker is keyed by getCaseID, while follow matching and analytics use
            // getCaseSID.
            if (Utils.isVisited(mContext, mObj.getCaseID())) {
                vh.objImgVisited.setVisibility(View.VISIBLE);
            } else {
                vh.objImgVisited.setVisibility(View.GONE);
            }

            // Hidden when the promote text is null, empty or only whitespace.
            if (StringUtils.isNotBlank(mObj.getPromoteText())) {
                vh.txtFeaturedRecommend.setText(mObj.getPromoteText());
                vh.txtFeaturedRecommend.setVisibility(View.VISIBLE);
            } else {
                vh.txtFeaturedRecommend.setVisibility(View.GONE);
            }
        }

        return convertView;
    }

    /**
     * Null or empty input is replaced by a fresh private list, so mResObjList is never null after
     * this call. A non-empty list is kept as given, not copied.
     */
    public void setData(ArrayList<ListObjects> resObjList) {
        if (resObjList != null) {
            if (resObjList.size() == 0) {
                mResObjList = new ArrayList<ListObjects>();
            } else {
                mResObjList = resObjList;
            }
        } else {
            mResObjList = new ArrayList<ListObjects>();
        }
        notifyDataSetChanged();
    }

    /**
     * Changes only the offset used by getItem and getItemId. No refresh is triggered here.
     */
    public void updateHeaderViewSize(int size) {
        mHeaderViewSize = size;
    }

    /**
     * Returns early on a null event or an empty case SID. Otherwise it matches SIDs ignoring case,
     * updates only the first match, refreshes and stops; when nothing matches, no refresh is sent.
     */
    public void setFavorite(FollowEvent eventBus) {
        if(eventBus==null || TextUtils.isEmpty(eventBus.getCaseSID())) {
            return;
        }
        if ( mResObjList != null) {
            for (ListObjects objects : mResObjList) {
                if (eventBus.getCaseSID().equalsIgnoreCase(objects.getCaseSID())) {
                    objects.setIsFavorite(eventBus.isFollow());
                    notifyDataSetChanged();
                    return;
                }
            }
        }
    }

    /**
     * Clears the follow flag on every held item and refreshes once, even for an empty list.
     * Nothing happens while the list is unset.
     */
    public void logout() {
        if (mResObjList != null) {
            for (ListObjects mObj : mResObjList) {
                mObj.setIsFavorite(false);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Filled once for each inflated row and kept as the view's tag. objAd and imgPopular stay null
     * for map-mode rows.
     */
    public static class ViewHolder {
        LinearLayout linBackground;
        ImageView objImgThumb;
        TextView objInfo;
        TextView objParkInfo;
        RelativeLayout layIStage;
        RelativeLayout rlAiPhoto;
        RelativeLayout rlAiVideo;

        TextView objName;
        TextView objPrice;
        TextView objOriPrice;
        LinearLayout layOriPirce;
        TextView objPriceDown;
        TextView objAddress;
        TextView txtFeaturedRecommend;
        TextView txtFeaturedRecommendNew;

        TextView tvAiPhoto;
        TextView tvIstage;
        TextView tvPrivateTour;

        ImageView objImgTracking;
        ImageView imgPriceAlert;
        TextView objAd;
        ImageView imgPopular;
        ImageView imgExclusive;
        ImageView objImgVisited;
        RelativeLayout layTracking;
        RelativeLayout btnPrivateTour;
    }
}
