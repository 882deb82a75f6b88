/*
 * Builds news list rows from News items: position 0 uses a large header layout, and other
 * positions use a feed layout that also shows the date. Each row gets the same click behaviour,
 * which sends an analytics tap event, opens the item's short link in whatever app can handle a
 * view intent (or shows a toast if none can), then posts a NewsEvent carrying the item's sid on
 * the app bus. getView inflates a new view on every call and never reuses convertView, so header
 * and feed layouts cannot get mixed up when rows scroll. Pictures load only when a picture URL is
 * present; otherwise the layout's own default stays.
 */
package com.android.yungching.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.yungching.bus.BusProvider;
import com.android.yungching.bus.NewsEvent;
import com.android.yungching.data.api.member.objects.News;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.utils.DateUtils;
import com.android.yungching.utils.GATracker;
import com.android.yungching.utils.ImageUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import javax.annotation.Nullable;

public class NewsListAdapter extends BaseListAdapter<News> {

    /**
     * Keeps its own reference to the same context passed to the base class.
     */
    private Context context;

    public NewsListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int postion, View convertView, ViewGroup parent) {

        News data = dataList.get(postion);

        // A final copy so the click lambda captures this row's item.
        final News finalData = data;
        View.OnClickListener listener = view -> {

            // Without a context none of the steps below can run, so the tap does nothing.
            if (context != null) {
                GATracker.getInstance(context).send(new HitBuilders.EventBuilder()
                        .setCategory("member_iplus")
                        .setAction("tap")
                        .setLabel("member_iplus_knowhow_list")
                        .build());

                Uri uri = Uri.parse(finalData.getShortLinkURL());
                Intent newsIntent = new Intent(Intent.ACTION_VIEW, uri);

                // resolveActivity returns null when no app can handle the intent; calling
                // startActivity then would throw ActivityNotFoundException.
                if (newsIntent.resolveActivity(context.getPackageManager()) != null) {
                    context.startActivity(newsIntent);
                } else {
                    // browser not installed
                    SingleToast.show(context, context.getString(R.string.news_url_error), Toast.LENGTH_SHORT);
                }

                // 關閉紅點
                BusProvider.getInstance().post(new NewsEvent(finalData.getSid()));
            }
        };

        View v;
        // Only the first item gets the header layout; every other position uses the feed layout.
        if (postion == 0) {
            v = inflater.inflate(R.layout.list_item_news_header, parent, false);

            // Marks this view as the header row.
            v.setTag(Boolean.TRUE);

            ImageView imgNewsPhoto = v.findViewById(R.id.img_news_header_photo);
            TextView txtNewsContent = v.findViewById(R.id.txt_news_header_content);
            RelativeLayout layoutItem = v.findViewById(R.id.layout_news_header);

            if (!TextUtils.isEmpty(data.getPicURL())) {
                // The header picture is sized by the header width and height dimensions, and fit()
                // scales it to the ImageView bounds.
                Picasso.get()
                        .load(ImageUtils.getPhotoURL(
                                context,
                                data.getPicURL(),
                                R.dimen.cover_news_header_width,
                                R.dimen.cover_news_header_height))
                        .placeholder(R.drawable.img_defaultnews_big)
                        .fit()
                        .into(imgNewsPhoto);
            }

            txtNewsContent.setText(data.getContentText());
            // For the header, the whole header layout is the tap target.
            layoutItem.setOnClickListener(listener);


        } else {

            v = inflater.inflate(R.layout.list_item_news_feed, parent, false);
            // The holder is built fresh and not stored in the tag, since views are never reused.
            ViewHolder viewHolder = new ViewHolder(v);
            viewHolder.mLayout.setOnClickListener(listener);

            if (!TextUtils.isEmpty(data.getPicURL())) {
                Picasso.get()
                        .load(ImageUtils.getPhotoURL(
                                context,
                                data.getPicURL(),
                                R.dimen.cover_news_width,
                                R.dimen.cover_news_height))
                        .placeholder(R.drawable.img_defaultnews)
                        .fit()
                        .into(viewHolder.mImageViewPhoto);
            }
            // The date view is optional: findViewById returns null if the feed layout lacks that
            // id.
            if (viewHolder.mTextViewDate != null) {
                viewHolder.mTextViewDate.setText(DateUtils.getNewsTime(data.getDate()));
            }
            viewHolder.mTextViewContent.setText(data.getContentText());
        }

        return v;
    }

    /**
     * Holds the feed row's views; the date view may be absent.
     */
    public static class ViewHolder {

        RelativeLayout mLayout;

        @Nullable
        TextView mTextViewDate;

        ImageView mImageViewPhoto;

        TextView mTextViewContent;

        public ViewHolder(View itemView) {
            this.mLayout = (RelativeLayout) itemView.findViewById(R.id.layout_news);
            this.mTextViewDate = (TextView) itemView.findViewById(R.id.txt_news_date);
            this.mImageViewPhoto = (ImageView) itemView.findViewById(R.id.img_news_photo);
            this.mTextViewContent = (TextView) itemView.findViewById(R.id.txt_news_content);
        }
    }
}
