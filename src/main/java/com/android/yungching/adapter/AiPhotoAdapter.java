/*
 * Shows a list of Pictures. Each row displays either the clear or the raw URL, depending on the
 * useClear mode, after ImageUtils.getRawPhotoURL has mapped it for a 1080x1920 request. Loading
 * happens in two stages. First a SizeProbeTarget fetches the bitmap, trying the cache and then the
 * network once. It sets the ImageView height from the bitmap's aspect ratio, and then
 * loadIntoImageView draws the image into the view. When that load succeeds, the list may be
 * scrolled once to align an initial index, and the variant for the other mode is prefetched. Each
 * holder's currentUrl lets late callbacks recognise that they belong to an earlier binding and
 * stop.
 */
package com.android.yungching.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.yungching.data.api.wapi.objects.detail.Pictures;
import com.android.yungching.utils.ImageUtils;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import veldedex.housefun.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AiPhotoAdapter extends RecyclerView.Adapter<AiPhotoAdapter.VH> {

    public interface OnItemClickListener {
        /**
         * The mode passed here is the one in force at the moment of the click.
         */
        void onItemClick(View v, int position, Pictures item, boolean useClear);
    }
    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener l) {
        this.onItemClickListener = l;
    }
    /**
     * Returns a copy, so callers cannot change the adapter's list through it.
     */
    public List<Pictures> getCurrentData() { return new ArrayList<>(data); }

    private final Context context;
    private final List<Pictures> data = new ArrayList<>();
    private boolean useClear = true;

    private RecyclerView attachedRecycler = null;
    private int initialAlignIndex = -1;

    /**
     * These arrays record, per adapter position, whether the raw or clear variant is already
     * fetched. They start with length 1 and only ever grow.
     */
    private boolean[] prefetchedOrig = new boolean[1];
    private boolean[] prefetchedClear = new boolean[1];

    public AiPhotoAdapter(Context context, List<Pictures> input, boolean mode) {
        this.context = context;
        if (input != null) this.data.addAll(input);

        this.useClear = mode;
        setHasStableIds(true);

        ensurePrefetchArraysSize(data.size());
    }

    /**
     * Arrays.copyOf pads new slots with false and keeps existing flags. For example, growing from
     * length 1 to 5 data items keeps slot 0 and adds four false entries.
     */
    private void ensurePrefetchArraysSize(int size) {
        if (size <= prefetchedOrig.length) return;
        prefetchedOrig = Arrays.copyOf(prefetchedOrig, size);
        prefetchedClear = Arrays.copyOf(prefetchedClear, size);
    }

    @Override public int getItemCount() { return data.size(); }

    public void setUseClear(boolean mode) {
        if (this.useClear == mode) return;
        // The "mode_changed" payload makes the bind partial, so images reload but the position
        // label is left as it is.
        this.useClear = mode;
        notifyItemRangeChanged(0, getItemCount(), "mode_changed");
    }

    public boolean isUseClear() {
        return useClear;
    }

    /**
     * The scroll happens later, once the image at initialAlignIndex has loaded, and the index is
     * reset to -1 so it happens only once.
     */
    public void setInitialScrollTarget(@NonNull RecyclerView attachedRecycler, int initialAlignIndex) {
        this.attachedRecycler = attachedRecycler;
        this.initialAlignIndex = initialAlignIndex;
    }

    public void updateData(List<Pictures> newData) {
        // A null list leaves the adapter empty.
        data.clear();
        if (newData != null) {
            data.addAll(newData);
        }
        ensurePrefetchArraysSize(data.size());
        notifyDataSetChanged();
    }

    /**
     * IDs equal positions, so an item that moves to another position gets a different ID.
     */
    @Override public long getItemId(int position) { return position; }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.list_item_ai_photo, parent, false);
        VH vh = new VH(v);
        // The listener is set once per holder, so the position is read at click time. The bounds
        // check ignores clicks that arrive after the data has shrunk.
        v.setOnClickListener(clickedView -> {
            if (onItemClickListener == null) return;
            int pos = vh.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && pos < data.size()) {
                Pictures item = data.get(pos);
                onItemClickListener.onItemClick(clickedView, pos, item, useClear);
            }
        });
        return vh;
    }

    @Override
    public void onViewRecycled(@NonNull VH holder) {
        super.onViewRecycled(holder);
        // 取消沒完的請求，釋放資源
        if (holder.picassoTarget != null) {
            Picasso.get().cancelRequest(holder.picassoTarget);
        }
        Picasso.get().cancelRequest(holder.img);
        holder.img.setImageDrawable(null);
        holder.currentUrl = null;
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int pos) {
        // An empty payload list means a full bind, which includes the position label.
        onBindViewHolder(h, pos, new ArrayList<>());
    }

    @Override
    public void onBindViewHolder(@NonNull VH h, int pos, @NonNull List<Object> payloads) {
        // Any payload, such as "mode_changed", makes this a partial bind.
        boolean isPartial = !payloads.isEmpty();
        Pictures p = data.get(pos);

        String url = p != null ? p.getUrl() : null;
        // notEmpty trims first, so in clear mode a clearUrl of only spaces falls back to url. If
        // both URLs are empty, showUrl is "".
        String clearUrl = p != null ? p.getClearUrl() : null;

        // 選要顯示的 URL（依「clear / raw」開關 + 回退）
        String showUrl = useClear
                ? (notEmpty(clearUrl) ? clearUrl : (notEmpty(url) ? url : ""))
                : (notEmpty(url) ? url : "");

        int reqW = 1080, reqH = 1920;
        String loadUrl = ImageUtils.getRawPhotoURL(showUrl,reqW, reqH);
        // This mapped URL is the identity that every later callback for this holder compares
        // against.
        h.currentUrl = loadUrl;

        if (!isPartial) {
            h.pos.setText((pos + 1) + "/" + data.size()); // 1-based，更友善
        }

        // With no URL the default image is shown and no request is made.
        if (TextUtils.isEmpty(loadUrl)) {
            h.img.setImageResource(R.drawable.img_defaulthouse);
            return;
        }
        // The placeholder stays visible while the size probe runs.
        h.img.setImageResource(R.drawable.img_defaulthouse);

        // Any request still running for this holder's previous binding is cancelled, so it cannot
        // draw into the rebound view.
        if (h.picassoTarget != null) {
            Picasso.get().cancelRequest(h.picassoTarget);
        }
        Picasso.get().cancelRequest(h.img);

        // 先量尺寸再載入
        h.picassoTarget = new SizeProbeTarget(h, loadUrl, () -> {
            loadIntoImageView(h, loadUrl);
        });

        // The probe first tries the cache only (NetworkPolicy.OFFLINE). On a miss, SizeProbeTarget
        // retries once over the network. The holder keeps the target in picassoTarget because
        // Picasso itself holds Targets only weakly.
        Picasso.get().load(loadUrl)
                .noFade()
                .config(Bitmap.Config.RGB_565)
                .networkPolicy(NetworkPolicy.OFFLINE)
                .into(h.picassoTarget);
    }

    private void loadIntoImageView(@NonNull VH holder, @NonNull String url) {
        // The load is skipped if the holder has since been rebound to another URL or recycled.
        if (holder.currentUrl == null || !url.equals(holder.currentUrl)) return;
        Picasso.get()
                .load(url)
                .noFade()
                .config(Bitmap.Config.RGB_565)
                .into(holder.img, new Callback() {
                    @Override
                    public void onSuccess() {
                        onMaybeAlignInitial(holder);
                        prefetchOppositeSafe(holder);
                    }

                    @Override
                    public void onError(Exception e) {
                        // After one failure the same request is tried once more, and a second
                        // failure shows the default image.
                        Picasso.get().load(url).noFade().config(Bitmap.Config.RGB_565)
                                .into(holder.img, new Callback() {
                                    @Override public void onSuccess() {
                                        onMaybeAlignInitial(holder);
                                        prefetchOppositeSafe(holder);
                                    }
                                    @Override public void onError(Exception e) {
                                        holder.img.setImageResource(R.drawable.img_defaulthouse);
                                    }
                                });
                    }
                });
    }

    /**
     * Receives the bitmap only to size the ImageView height, then runs afterSizeFixed to perform
     * the real load into the view.
     */
    public class SizeProbeTarget implements Target {

        private final Runnable afterSizeFixed;

        private final String url;

        /**
         * The holder is held weakly so a pending request does not keep a recycled view alive.
         */
        private final WeakReference<VH> ref;

        /**
         * This flag limits each probe to one network retry.
         */
        private boolean retriedOnline = false;

        public SizeProbeTarget(VH holder, String url, Runnable afterSizeFixed) {
            this.ref = new WeakReference<>(holder);
            this.url = url;
            this.afterSizeFixed = afterSizeFixed;
        }

        @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
            VH holder = ref.get();
            if (holder != null) holder.img.setImageResource(R.drawable.img_defaulthouse);
        }

        @Override public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            VH holder = ref.get();
            if (holder == null) return;
            if (!retriedOnline) {
                retriedOnline = true;
                // The retry goes through the normal network policy and reuses this target, and it
                // runs only if the holder is still bound to the same URL.
                if (holder.currentUrl != null && url.equals(holder.currentUrl)) {
                    Picasso.get().load(url)
                            .noFade()
                            .config(Bitmap.Config.RGB_565)
                            .into(this);  // 帶同一個 Target，首圖對齊仍可觸發
                }
            } else {
                // On a second failure the image is still loaded, just without resizing.
                // loadIntoImageView repeats the stale-URL check.
                afterSizeFixed.run();
            }
        }

        @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            VH holder = ref.get();
            if (holder == null) return;
            // A result for a URL the holder no longer shows is dropped.
            if (holder.currentUrl == null || !url.equals(holder.currentUrl)) return;
            // Before layout both widths can be 0, so the width falls back to the ImageView, then
            // the item view, then the screen width.
            int targetW = holder.img.getWidth();
            if (targetW <= 0) targetW = holder.itemView.getWidth();
            if (targetW <= 0) targetW = holder.img.getResources().getDisplayMetrics().widthPixels;
            if (targetW > 0 && bitmap.getWidth() > 0) {
                float ratio = (float) bitmap.getHeight() / bitmap.getWidth();
                // For example, a 1080x1920 bitmap with targetW 540 gives a ratio of about 1.778
                // and finalH = round(960) = 960.
                int finalH = Math.round(targetW * ratio);
                ViewGroup.LayoutParams lp = holder.img.getLayoutParams();
                // Layout params are only reassigned when the height actually changes.
                if (lp.height != finalH) { lp.height = finalH; holder.img.setLayoutParams(lp); }
            }
            afterSizeFixed.run();
        }
    }

    /**
     * Strings that contain only whitespace count as empty.
     */
    private static boolean notEmpty(String s) { return s != null && !s.trim().isEmpty(); }

    private void onMaybeAlignInitial(@NonNull VH holder) {
        int pos = holder.getAdapterPosition();
        // When no target is set, initialAlignIndex is -1, which equals NO_POSITION. The
        // NO_POSITION test on the next line is what stops a detached holder from matching.
        if (pos != initialAlignIndex) return;
        if (attachedRecycler == null || pos == RecyclerView.NO_POSITION) return;
        // Posting defers the scroll until after the current layout pass. An offset of 0 puts the
        // item's top edge at the top of the list.
        attachedRecycler.post(() -> {
            if (attachedRecycler.getLayoutManager() instanceof LinearLayoutManager) {
                ((LinearLayoutManager) attachedRecycler.getLayoutManager()).scrollToPositionWithOffset(initialAlignIndex, 0);
            } else {
                attachedRecycler.scrollToPosition(initialAlignIndex);
            }
            initialAlignIndex = -1;
        });
    }

    // ===================== 小型 VH =====================
    public static class VH extends RecyclerView.ViewHolder {
        final ImageView img;

        final TextView pos;

        /**
         * This is compared with a callback's URL to tell whether the callback still belongs to
         * this binding.
         */
        String currentUrl;        // 與此 VH 綁定的 URL（用於過期回呼辨識）

        Target picassoTarget;     // 目前這個 VH 正在做的 Picasso 請求
        public VH(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img_ai_photo);
            pos = itemView.findViewById(R.id.tv_ai_photo_position);
        }
    }

    /**
     * Warms Picasso's cache with the variant for the mode not currently shown, resized and
     * center-cropped to 1080x1920. The variant already on screen is only marked as fetched. A flag
     * is set only when the fetch succeeds, so a failed fetch is attempted again on a later
     * successful load.
     */
    private void prefetchOppositeSafe(@NonNull VH holder) {
        int pos = holder.getBindingAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) return;

        Pictures p = data.get(pos);
        if (p == null) return;

        final String url = p.getUrl();
        final String clear = p.getClearUrl();
        // The flag arrays are grown in case the data has grown since the arrays were last sized.
        ensurePrefetchArraysSize(data.size());

        int reqW = 1080, reqH = 1920;

        if (useClear) {
            if (!prefetchedOrig[pos] && notEmpty(url)) {
                String rawUrl = ImageUtils.getRawPhotoURL(url,reqW, reqH);
                Picasso.get().load(rawUrl).resize(reqW, reqH).centerCrop()
                        .fetch(new Callback() {
                            @Override public void onSuccess() { prefetchedOrig[pos] = true; }
                            @Override public void onError(Exception e) {}
                        });
            }
            if (!prefetchedClear[pos] && notEmpty(clear)) {
                // In clear mode the clear variant is the one displayed, so it is marked without a
                // request.
                prefetchedClear[pos] = true;
            }
        } else {
            if (!prefetchedClear[pos] && notEmpty(clear)) {
                String rawClear = ImageUtils.getRawPhotoURL(clear,reqW, reqH);
                Picasso.get().load(rawClear).resize(reqW, reqH).centerCrop()
                        .fetch(new Callback() {
                            @Override public void onSuccess() { prefetchedClear[pos] = true; }
                            @Override public void onError(Exception e) {}
                        });
            }
            if (!prefetchedOrig[pos] && notEmpty(url)) {
                prefetchedOrig[pos] = true;
            }
        }
    }
}
