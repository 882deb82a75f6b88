/*
 * Feeds a ListView of chat messages. Each position is mapped to one of six view types from the
 * message's type, subtype and ownership, and getView inflates the matching layout, builds the
 * matching holder and binds it. The holders form a hierarchy rooted at SectionViewHolder, so every
 * row carries a date header whose visibility depends on the previous message in the shared list.
 * The binding helpers tolerate views that a layout leaves out, since optional fields arrive null.
 * Text rows copy their content to the clipboard on long press, image rows open a photo viewer over
 * all image messages, and group intro rows open a sub-screen.
 */
package com.android.yungching.im.adapter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.yungching.activity.SubActivity;
import com.android.yungching.im.activity.PhotoViewActivity;
import com.android.yungching.im.model.orm.Message;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import java.util.ArrayList;
import java.util.List;

import com.android.yungching.im.CircleTransform;
import com.android.yungching.im.widget.SingleToast;
import com.android.yungching.utils.DateUtils;
import com.android.yungching.utils.ImageUtils;
import com.android.yungching.utils.Utils;

public class MessageListAdapter extends BaseAdapter {
    /**
     * Each text or image pair gives the other side's row the even id and the user's own row the
     * odd id. System rows use 4 and 5, so the valid types run from 0 to 5.
     */
    private static final int VIEW_TYPE_MINE_TEXT = 1;
    private static final int VIEW_TYPE_OTHER_TEXT = 0;

    private static final int VIEW_TYPE_MINE_IMAGE = 3;
    private static final int VIEW_TYPE_OTHER_IMAGE = 2;

    private static final int VIEW_TYPE_SYSTEM_COMMON = 4;
    private static final int VIEW_TYPE_SYSTEM_GROUP_INTRO = 5;

    /**
     * Used for inflation, the clipboard, image URL sizing and starting activities. Image-row taps
     * start an activity only when this is an Activity, while group intro taps call startActivity
     * on it directly.
     */
    public Context context;
    public LayoutInflater inflater;
    /**
     * Held by reference. Positions, view types and section headers are all read from this list at
     * bind time, and image-row taps read it again when clicked.
     */
    public List<Message> messages;

    /**
     * Only used in the coordinate object built when a group intro cover is tapped, and stays null
     * until setCurrentUserId is called. Row ownership comes from Message.isMine(), not from this
     * field.
     */
    public String currentUserId;

    /**
     * Base holder for text and image rows. Fields marked nullable may be missing from a given
     * layout, and the binding then leaves them null.
     */
    public class MessageViewHolder extends SectionViewHolder {
        @BindView(R.id.imageView_photo_sticker)
        @Nullable
        public ImageView mImageViewPhotoSticker;
        @BindView(R.id.textView_username)
        @Nullable
        public TextView mTextViewUsername;
        @BindView(R.id.textView_time)
        public TextView mTextViewTime;
        @BindView(R.id.textView_read)
        @Nullable
        public TextView mTextViewRead;
        @BindView(R.id.imageView_status)
        @Nullable
        public ImageView mImageViewStatus;

        public MessageViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public class TextViewHolder extends MessageViewHolder {
        @BindView(R.id.textView_message)
        public TextView mTextViewMessage;

        public TextViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public class ImageViewHolder extends MessageViewHolder {
        @BindView(R.id.imageView_image)
        public ImageView mImageViewImage;

        public ImageViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public class SystemCommonTextViewHolder extends SectionViewHolder {
        @BindView(R.id.textView_text)
        public TextView mTextViewText;

        public SystemCommonTextViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    public class SystemGroupIntroViewHolder extends SectionViewHolder {
        @BindView(R.id.imageView_cover)
        public ImageView mImageViewCover;
        @BindView(R.id.textView_case_no)
        public TextView mTextViewCaseNo;
        @BindView(R.id.textView_title)
        public TextView mTextViewTitle;
        @BindView(R.id.textView_desc)
        public TextView mTextViewDesc;
        @BindView(R.id.textView_warning)
        public TextView mTextViewWarning;

        public SystemGroupIntroViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Static root holder, so every row type carries the date section header.
     */
    public static class SectionViewHolder {
        @BindView(R.id.textView_section)
        public TextView mTextViewSection;

        public SectionViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * The inflater is fetched once from the context's system service and reused for every row.
     */
    public MessageListAdapter(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * The result depends on messageType first and then on ownership or subType. Example: a
     * messageType 2 message where isMine() is true gives 3, mine image; messageType 4 with subType
     * 2 gives 5, and with any other subType gives 4. Any other messageType leaves -1, which later
     * produces an empty View with no holder and no binding.
     */
    @Override
    public int getItemViewType(int position) {
        int result = -1;

        Message message = messages.get(position);

        switch(message.messageType) {
            case 1:
                result = message.isMine() ? VIEW_TYPE_MINE_TEXT : VIEW_TYPE_OTHER_TEXT;
                break;
            case 2:
                result = message.isMine() ? VIEW_TYPE_MINE_IMAGE : VIEW_TYPE_OTHER_IMAGE;
                break;
            case 4:
                if(message.subType == 2) {
                    result = VIEW_TYPE_SYSTEM_GROUP_INTRO;
                } else {
                    result = VIEW_TYPE_SYSTEM_COMMON;
                }
                break;
        }

        return result;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        int viewType = getItemViewType(position);

        convertView = inflateItemView(parent, viewType);
        holder = createViewHolder(convertView, viewType);
        bindByViewType(holder, viewType, position);

        return convertView;
    }

    /**
     * Each view type has its own left or right layout. The holder classes below assume the ids
     * each layout defines.
     */
    public final View inflateItemView(ViewGroup parent, int viewType) {
        View result = null;

        switch(viewType) {
            case VIEW_TYPE_OTHER_TEXT:
                result = inflater.inflate(R.layout.view_message_list_item_text_left, parent, false);
                break;
            case VIEW_TYPE_MINE_TEXT:
                result = inflater.inflate(R.layout.view_message_list_item_text_right, parent, false);
                break;
            case VIEW_TYPE_OTHER_IMAGE:
                result = inflater.inflate(R.layout.view_message_list_item_image_left, parent, false);
                break;
            case VIEW_TYPE_MINE_IMAGE:
                result = inflater.inflate(R.layout.view_message_list_item_image_right, parent, false);
                break;
            case VIEW_TYPE_SYSTEM_COMMON:
                result = inflater.inflate(R.layout.view_message_list_item_system_common_message, parent, false);
                break;
            case VIEW_TYPE_SYSTEM_GROUP_INTRO:
                result = inflater.inflate(R.layout.view_message_list_item_system_group_intro, parent, false);
                break;
            // An unknown type such as -1 gets a bare View, so the list still receives a non-null
            // row.
            default:
                result = new View(parent.getContext());
                break;
        }

        return result;
    }

    /**
     * Both sides of a pair share one holder class, so the left and right layouts must use the same
     * ids. Unknown types return null, which bindByViewType never touches because none of its
     * branches match.
     */
    public final Object createViewHolder(View convertView, int viewType) {
        Object holder = null;

        switch(viewType) {
            case VIEW_TYPE_OTHER_TEXT:
            case VIEW_TYPE_MINE_TEXT:
                holder = new TextViewHolder(convertView);
                break;
            case VIEW_TYPE_OTHER_IMAGE:
            case VIEW_TYPE_MINE_IMAGE:
                holder = new ImageViewHolder(convertView);
                break;
            case VIEW_TYPE_SYSTEM_COMMON:
                holder = new SystemCommonTextViewHolder(convertView);
                break;
            case VIEW_TYPE_SYSTEM_GROUP_INTRO:
                holder = new SystemGroupIntroViewHolder(convertView);
                break;
        }

        return holder;
    }

    /**
     * Each branch casts the holder to the class createViewHolder built for the same type, so the
     * two switches must stay in step or the cast throws.
     */
    public final void bindByViewType(Object holder, int viewType, int position) {
        if(viewType == VIEW_TYPE_SYSTEM_GROUP_INTRO) {
            bindSystemGroupIntroHolder(holder, position);
        } else if(viewType == VIEW_TYPE_SYSTEM_COMMON) {
            bindSystemCommonHolder(holder, position);
        } else if(viewType == VIEW_TYPE_OTHER_TEXT || viewType == VIEW_TYPE_MINE_TEXT) {
            bindTextHolder(holder, position);
        } else if(viewType == VIEW_TYPE_OTHER_IMAGE || viewType == VIEW_TYPE_MINE_IMAGE) {
            bindImageHolder(holder, position);
        }
    }

    public final void bindTextHolder(Object holderObject, int position) {
        Message message = messages.get(position);
        TextViewHolder holder = (TextViewHolder)holderObject;

        // Null or empty content leaves both the text and the long-press listener unset.
        if(!TextUtils.isEmpty(message.content)) {
            holder.mTextViewMessage.setText(message.content);

            // Captured in a local, so the listener copies the text that was bound at this moment.
            String content = message.content;
            holder.mTextViewMessage.setOnLongClickListener(v -> {
                ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);

                // The clipboard service may be null, in which case nothing is copied and no toast
                // appears. Otherwise the toast shows a resource prefix followed by the copied
                // text.
                if(clipboard != null) {
                    ClipData clip = ClipData.newPlainText("message", content);
                    clipboard.setPrimaryClip(clip);

                    SingleToast.show(context, context.getResources().getString(R.string.toast_text_copy) + content, Toast.LENGTH_SHORT);
                }

                // Returning false leaves the long press unconsumed.
                return false;
            });
        }

        showSection(message, holder.mTextViewSection);
        loadAvatar(message.userPhotoURL, holder.mImageViewPhotoSticker);
        showUsername(message, holder.mTextViewUsername);
        showTime(message, holder.mTextViewTime);
        showStatus(message, holder.mImageViewStatus);
    }

    public final void bindImageHolder(Object holderObject, int position) {
        Message message = messages.get(position);
        ImageViewHolder holder = (ImageViewHolder)holderObject;

        // Without a URL no load starts, and the image view keeps whatever the inflated layout
        // shows.
        if(!TextUtils.isEmpty(message.fileURL)) {
            Picasso.get().load(message.fileURL).into(holder.mImageViewImage);
        }

        // The URL list is rebuilt at click time from every messageType 2 message with a non-empty
        // fileURL, so it includes messages added after this row was bound.
        holder.mImageViewImage.setOnClickListener(view -> {
            Intent intent = new Intent(context, PhotoViewActivity.class);
            ArrayList<String> imageFileURLs = new ArrayList<>();

            for(Message item : messages) {
                if(item.messageType == 2 && !TextUtils.isEmpty(item.fileURL)) {
                    imageFileURLs.add(item.fileURL);
                }
            }

            // Example: image messages with URLs a, b and c, and a tap on b's row, give index 1. A
            // tapped message without a URL gives -1, and duplicate URLs resolve to the first
            // match.
            intent.putExtra("PhotoListIndex", imageFileURLs.indexOf(messages.get(position).fileURL));
            intent.putStringArrayListExtra("PhotoList", imageFileURLs);

            // startActivity runs only when the context is an Activity; otherwise the tap does
            // nothing.
            if(context instanceof Activity) {
                ((Activity)context).startActivity(intent);
            }
        });

        showSection(message, holder.mTextViewSection);
        loadAvatar(message.photoURL, holder.mImageViewPhotoSticker);
        showUsername(message, holder.mTextViewUsername);
        showTime(message, holder.mTextViewTime);
        showStatus(message, holder.mImageViewStatus);
    }

    public final void bindSystemCommonHolder(Object holderObject, int position) {
        Message message = messages.get(position);
        SystemCommonTextViewHolder holder = (SystemCommonTextViewHolder)holderObject;

        // Null or empty text leaves the layout's default text in place.
        if(!TextUtils.isEmpty(message.text)) {
            holder.mTextViewText.setText(message.text);
        }

        showSection(message, holder.mTextViewSection);
    }

    public final void bindSystemGroupIntroHolder(Object holderObject, int position) {
        Message message = messages.get(position);
        SystemGroupIntroViewHolder holder = (SystemGroupIntroViewHolder)holderObject;

        // The URL is requested at the cover dimensions. fit() with centerCrop fills the view, and
        // a failed load shows the default image.
        if(!TextUtils.isEmpty(message.photoURL)) {
            Picasso.get().load(ImageUtils.getPhotoURL(context, message.photoURL, R.dimen.cover_width, R.dimen.cover_height))
                    .fit()
                    .centerCrop()
                    .error(R.drawable.default_image_tr)
                    .into(holder.mImageViewCover);
        }

        // The tap ignores the message itself. It opens SubActivity with BUNDLE_FRAG_TAG set to 2
        // and a coordinate object built from currentUserId.
        holder.mImageViewCover.setOnClickListener(view -> {
            Intent intent = new Intent(context, SubActivity.class);
            Bundle bundle = new Bundle();

            bundle.putInt("BUNDLE_FRAG_TAG", 2);
            bundle.putSerializable("BUYLIST_COORDINATE", Utils.organizePosObj(context, "", currentUserId, "", 41));
            intent.putExtras(bundle);

            context.startActivity(intent);
        });

        // Each text is set only when it is non-empty, so a missing field keeps the layout's
        // default text.
        if(!TextUtils.isEmpty(message.caseNo)) {
            holder.mTextViewCaseNo.setText(message.caseNo);
        }

        if(!TextUtils.isEmpty(message.title)) {
            holder.mTextViewTitle.setText(message.title);
        }

        if(!TextUtils.isEmpty(message.desc)) {
            holder.mTextViewDesc.setText(message.desc);
        }

        if(!TextUtils.isEmpty(message.warning)) {
            holder.mTextViewWarning.setText(message.warning);
        }

        showSection(message, holder.mTextViewSection);
    }

    /**
     * Null views, from layouts without an avatar, are skipped. With no URL a bundled avatar is
     * drawn. Otherwise the URL is sized for a small sticker, with that avatar shown while loading
     * and on error. Both paths crop the image to a circle.
     */
    public final void loadAvatar(String photoURL, ImageView imageView) {
        if(imageView != null) {
            if(TextUtils.isEmpty(photoURL)) {
                Picasso.get()
                        .load(R.drawable.ic_useravatarwithbg)
                        .transform(new CircleTransform())
                        .into(imageView);
            } else {
                Picasso.get()
                        .load(ImageUtils.getPhotoURL(context, photoURL, R.dimen.photo_sticker_size_small))
                        .placeholder(R.drawable.ic_useravatarwithbg)
                        .error(R.drawable.ic_useravatarwithbg)
                        .transform(new CircleTransform())
                        .into(imageView);
            }
        }
    }

    /**
     * The name is set even when null or empty, unlike the guarded texts in the row binders.
     */
    public final void showUsername(Message message, TextView textViewUsername) {
        if(textViewUsername != null) {
            textViewUsername.setText(message.userName);
        }
    }

    /**
     * A null view means the layout has no time view, and nothing is set.
     */
    public final void showTime(Message message, TextView mTextViewTime) {
        if(mTextViewTime != null) {
            mTextViewTime.setText(DateUtils.getMessageTime(context, message.timestamp));
        }
    }

    /**
     * Only three status strings change the view: "sending" and "failed" show their icons, and
     * "sent" hides the view but keeps its space. Any other value leaves the view as inflated.
     */
    public final void showStatus(Message message, ImageView imageView) {
        if(imageView != null) {
            switch (message.status) {
                case "sending":
                    imageView.setImageResource(R.drawable.notice_arrow);
                    imageView.setVisibility(View.VISIBLE);
                    break;
                case "sent":
                    imageView.setVisibility(View.INVISIBLE);
                    break;
                case "failed":
                    imageView.setImageResource(R.drawable.notice_alert);
                    imageView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * The header text is always set; the visibility rules below decide whether it shows.
     */
    public final void showSection(Message message, TextView mTextViewSection) {
        if(mTextViewSection != null) {
            mTextViewSection.setText(DateUtils.getSectionTime(context, message.timestamp));
            // The header is hidden when the previous message shares the same date
            int index = messages.indexOf(message);

            // indexOf finds the first element equal to this message, and a message not in the list
            // hides its header. Example: timestamps on day 1, day 1 and day 2 show headers at
            // indexes 0 and 2 only.
            if(index == -1) {
                mTextViewSection.setVisibility(View.GONE);
            } else if(index == 0) {
                // The first message always opens a section.
                mTextViewSection.setVisibility(View.VISIBLE);
            } else {
                mTextViewSection.setVisibility(DateUtils.isSameDay(messages.get(index).timestamp, messages.get(index - 1).timestamp) ? View.GONE : View.VISIBLE);
            }
        }
    }
}
