/*
 * Data-binding adapters that turn layout attributes into view work. They load Picasso images,
 * either circular or fitted and cropped, with URLs rewritten through ImageUtils. They also format
 * topic times, convert emoji text, start or stop a Lottie loading animation, feed a RecyclerView
 * through a generic view-model adapter, and build a row of tag labels. Each static method runs
 * again whenever its bound values change, so each one rebuilds or reuses what an earlier call left
 * on the view.
 */
package com.android.yungching.mvvm;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.yungching.adapter.GenericRecyclerViewAdapterWithViewModel;
import com.android.yungching.data.RecyclerViewBaseItem;
import com.android.yungching.im.CircleTransform;
import com.android.yungching.mvvm.listener.RecyclerViewLongClickListener;
import com.android.yungching.mvvm.viewModel.BaseViewModelWithList;
import com.android.yungching.utils.DateUtils;
import com.android.yungching.utils.EmojiUtil;
import com.android.yungching.utils.ImageUtils;
import com.squareup.picasso.Picasso;

import veldedex.housefun.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CustomBindingAdapter {
    @BindingAdapter(value = {"picurl", "bitmap", "size"}, requireAll = false)
    public static void setCirclePicture(ImageView image, String imgUrl, Drawable defaultBitmap, int size) {
        // A blank URL becomes null so Picasso shows only the placeholder; any other URL is
        // rewritten for the size. With requireAll=false, an unbound size arrives as 0.
        imgUrl =
                StringUtils.isNotBlank(imgUrl)
                ? ImageUtils.getPhotoURL(image.getContext(), imgUrl, size)
                : null;

        Picasso.get()
                .load(imgUrl)
                .placeholder(defaultBitmap)
                .error(defaultBitmap)
                .transform(new CircleTransform())
                .into(image);
    }

    @BindingAdapter("timestamp")
    public static void setDateTime(TextView textView, long timeStamp) {
        textView.setText(DateUtils.getTopicTime(textView.getContext(), timeStamp));
    }

    @BindingAdapter("emoji")
    public static void setEmojiText(TextView textView, String content) {
        try {
            // If conversion throws, the raw content is shown instead, so the text still appears.
            textView.setText(EmojiUtil.stringConvertToEmoji(content));
        }
        catch (Exception e){
            e.printStackTrace();
            textView.setText(content);
        }
    }

    @BindingAdapter("isLoading")
    public static void setLoadingView(LottieAnimationView loadingView, boolean isLoading) {
        if(isLoading) {
            loadingView.playAnimation();
        }
        else {
            loadingView.cancelAnimation();
        }
    }

    @BindingAdapter("picurl")
    public static void setPicture(ImageView image, String picUrl) {
        // A blank URL starts no load and leaves whatever image the view already shows; every other
        // URL is requested at a fixed 1080x1920.
        if(StringUtils.isNotBlank(picUrl)) {
            String androidQPicUrl = ImageUtils.getRawPhotoURL(picUrl, 1080, 1920);
            Picasso.get()
                    .load(androidQPicUrl)
                    .placeholder(R.drawable.buttons_photo_default)
                    .into(image);
        }
    }

    /**
     * Examples: width 300 and height 200 request a 300x200 URL; width -1 and height 400 use
     * max(400, -1) = 400 with the single-size form.
     */
    @BindingAdapter(value = {"picurl", "defaultimg", "width", "height"}, requireAll = false)
    public static void setPictureWithDimen(ImageView image, String picUrl, Drawable defaultBitmap, int width, int height) {
        // A zero dimension (with the other not negative) loads the original URL unchanged
        String imgUrl = StringUtils.isBlank(picUrl) ? null
                : (height > 0 && width > 0)
                    ? ImageUtils.getPhotoURL(image.getContext(), picUrl, width, height)
                    : (height < 0 || width < 0)
                        ? ImageUtils.getPhotoURL(image.getContext(), picUrl, Math.max(height, width))
                        : picUrl;

        // fit() waits until the ImageView has its layout size, and centerCrop then fills that size
        // while keeping the aspect ratio.
        Picasso.get()
                .load(imgUrl)
                .fit()
                .centerCrop()
                .error(defaultBitmap)
                .placeholder(defaultBitmap)
                .into(image);
    }

    @BindingAdapter(value = {"items", "model", "hasFixedSize", "orientation", "longClickListener"}, requireAll = false)
    public static <T extends RecyclerViewBaseItem<T>, V extends BaseViewModelWithList> void setRecyclerviewAdapter(
            RecyclerView recylerView,
            List<T> items,
            V model,
            boolean hasFixedSize,
            int orientation,
            RecyclerViewLongClickListener clickListener
    ) {
        // The adapter and layout manager are created only on the first call with non-null items.
        // Later calls reuse them, so changing model, hasFixedSize or orientation afterwards has no
        // effect.
        if(recylerView.getAdapter() == null && items != null) {
            recylerView.setAdapter(new GenericRecyclerViewAdapterWithViewModel<T, V>(model));
            recylerView.setHasFixedSize(hasFixedSize);
            // An unbound orientation arrives as 0, which is LinearLayoutManager.HORIZONTAL; false
            // keeps the layout unreversed.
            LinearLayoutManager layoutManager = new LinearLayoutManager(recylerView.getContext(), orientation, Boolean.FALSE);
            recylerView.setLayoutManager(layoutManager);
        }

        // An adapter of another type is left untouched. For this adapter the items are replaced on
        // every call, a null list included.
        if(recylerView.getAdapter() instanceof GenericRecyclerViewAdapterWithViewModel) {
            GenericRecyclerViewAdapterWithViewModel<T, V> adapter = (recylerView.getAdapter() != null)
                    ? (GenericRecyclerViewAdapterWithViewModel<T, V>) recylerView.getAdapter()
                    : null;
            if(adapter != null) {
                adapter.setItems(items);
                // A null listener keeps any listener set by an earlier call.
                if(clickListener != null) {
                    adapter.setLongClickListener(clickListener);
                }
            }
        }
    }
    @BindingAdapter("tags")
    public static void  setTags(LinearLayout view, List<String> tags){
        // The row is rebuilt from scratch on each call, so null or empty tags leave it empty.
        view.removeAllViews();
        if(tags != null && !tags.isEmpty()) {
            for (String tag : tags) {
                TextView tagView = new TextView(view.getContext());
                tagView.setBackground(view.getContext().getResources().getDrawable(R.drawable.shape_rect_corner_1dp_gray));
                tagView.setTextColor(view.getContext().getResources().getColor(R.color.text_gray_9f));
                tagView.setText(tag);
                // Padding and margins are raw pixels, not dp.
                tagView.setPadding(4, 3, 4, 3);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, 16, 0);
                tagView.setLayoutParams(params);
                view.addView(tagView);
            }
        }
    }
}
