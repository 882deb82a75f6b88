/*
 * Binds Paper items to list rows showing an agent avatar, a cover image, the title, agent and shop
 * names, a date and the content. Tapping a row opens the paper's link in another app. Rows are
 * recycled through a ViewHolder kept in the view's tag, so each bind resets every image, text and
 * click listener it uses.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.yungching.data.api.member.objects.Paper;
import com.android.yungching.im.CircleTransform;
import com.android.yungching.im.adapter.BaseListAdapter;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.utils.DateUtils;
import com.android.yungching.utils.GATracker;
import com.android.yungching.utils.ImageUtils;
import com.google.android.gms.analytics.HitBuilders;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import org.apache.commons.lang3.StringUtils;

public class PaperListAdapter extends BaseListAdapter<Paper> {

    /**
     * Holds the child views, looked up once per inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    public static class ViewHolder {

        RelativeLayout mainLayout;
        ImageView agentPhoto;
        ImageView cover;
        TextView title;
        TextView agentName;
        TextView shopName;
        TextView date;
        TextView content;

        public ViewHolder(View targetView) {
            mainLayout = (RelativeLayout) targetView.findViewById(R.id.lay_list_paper_top);
            agentName = (TextView) targetView.findViewById(R.id.txt_list_paper_agent_name);
            date = (TextView) targetView.findViewById(R.id.txt_list_paper_date);
            content = (TextView) targetView.findViewById(R.id.txt_list_paper_content);
            title = (TextView) targetView.findViewById(R.id.txt_list_paper_title);
            shopName = (TextView) targetView.findViewById(R.id.txt_list_paper_shop_name);
            agentPhoto = (ImageView) targetView.findViewById(R.id.img_list_paper_agent_photo);
            cover = (ImageView) targetView.findViewById(R.id.img_list_paper_cover);

        }
    }

    /**
     * Used for analytics, the link intent, toasts and image sizing.
     */
    private Context context;

    public PaperListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup group) {

        ViewHolder viewHolder = null;
        // dataList comes from the base class, and position must be within its range.
        final Paper paper = (Paper) dataList.get(position);

        // A new row is inflated and tagged with its holder; a recycled row gets its holder back
        // from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.list_item_paper, group, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        if (viewHolder != null) {
            // The listener is replaced on every bind, so a recycled row opens the paper it now
            // shows rather than an earlier one.
            viewHolder.mainLayout.setOnClickListener(view1 -> {
                if (context != null) {
                    // The tap event is sent before the link is opened, even when no app can open
                    // it.
                    GATracker.getInstance(context).send(new HitBuilders.EventBuilder()
                            .setCategory("member_iplus")
                            .setAction("tap")
                            .setLabel("member_iplus_EDMonline_list")
                            .build());
                    Uri uri = Uri.parse(paper.getLinkUrl());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    // resolveActivity returns null when no installed activity handles the URI. A
                    // toast is shown then, because startActivity would throw
                    // ActivityNotFoundException.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    } else {
                        SingleToast.show(context, context.getString(R.string.paper_url_error), Toast.LENGTH_SHORT);
                    }
                }
            });

            final String agentPhotoURL = paper.getAgentPhoto();
            // A null, empty or whitespace-only URL falls back to the default avatar.
            if (StringUtils.isNotBlank(agentPhotoURL)) {
                // The URL is sized through ImageUtils to the agent photo dimensions, then cropped
                // to a circle.
                Picasso.get().load(
                        ImageUtils.getPhotoURL(context, agentPhotoURL, R.dimen.agent_photo_width, R.dimen.agent_photo_height))
                        .placeholder(R.drawable.img_avatar)
                        .transform(new CircleTransform())
                        .into(viewHolder.agentPhoto);
            } else {
                // Cancelling matters in recycled rows: an earlier load into the same ImageView
                // could otherwise finish later and replace the default avatar.
                Picasso.get().cancelRequest(viewHolder.agentPhoto);
                viewHolder.agentPhoto.setImageResource(R.drawable.img_avatar);
            }

            // Types 3 and 5 always get a bundled cover and ignore the picture URL; other types use
            // the picture.
            switch (paper.getType()) {
                case 3:
                    Picasso.get().load(R.drawable.img_deal).placeholder(R.drawable.img_defaultpaper)
                            .fit().into(viewHolder.cover);
                    break;
                case 5:
                    Picasso.get().load(R.drawable.img_analytics).placeholder(R.drawable.img_defaultpaper)
                            .fit().into(viewHolder.cover);
                    break;
                default:
                    final String coverURL = paper.getPicture();
                    if (StringUtils.isNotBlank(coverURL)) {
                        Picasso.get().load(
                                ImageUtils.getPhotoURL(context, coverURL, R.dimen.cover_photo_width, R.dimen.cover_photo_height))
                                .fit()
                                .placeholder(R.drawable.img_defaultpaper)
                                .into(viewHolder.cover);
                    } else {
                        // Cancelled for the same reason as the avatar, so a late load cannot
                        // overwrite the default cover.
                        Picasso.get().cancelRequest(viewHolder.cover);
                        viewHolder.cover.setImageResource(R.drawable.img_defaultpaper);
                    }
                    break;
            }

            // The raw date-time is formatted by DateUtils.getNewsTime before display.
            viewHolder.date.setText(DateUtils.getNewsTime(paper.getDateTime()));
            viewHolder.content.setText(paper.getContent());
            viewHolder.title.setText(paper.getTitle());
            viewHolder.agentName.setText(paper.getAgentName());
            viewHolder.shopName.setText(paper.getFullShopName());
        }

        return view;
    }
}
