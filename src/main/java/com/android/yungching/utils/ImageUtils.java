package com.android.yungching.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.android.yungching.data.api.building.objects.ChartInfo;
import com.android.yungching.data.api.building.objects.ChartLineData;
import com.android.yungching.data.api.sell.object.SellDealChart;
import com.android.yungching.im.CircleTransform;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.squareup.picasso.Picasso;

import org.apache.commons.lang3.StringUtils;

import veldedex.housefun.R;

public class ImageUtils {
    private static final int MARKER_COLOR = Color.rgb(243, 152, 0);

    /**
     * Photo URLs of the API carry "{0}" / "{1}" for the wanted width / height. The sizes are dimension
     * resource ids (R.dimen.*) or, when not a resource id, pixels.
     */
    public static String getPhotoURL(Context context, String url, int width, int height) {
        return getRawPhotoURL(url, px(context, width), px(context, height));
    }

    public static String getPhotoURL(Context context, String url, int size) {
        return getPhotoURL(context, url, size, size);
    }

    public static String getRawPhotoURL(String url, int width, int height) {
        return url == null ? null : url.replace("{0}", String.valueOf(width)).replace("{1}", String.valueOf(height));
    }

    /** Round agent / store-leader photo, the default avatar while loading or without a photo. */
    public static void bindPhotoSticker(Context context, String url, ImageView imageView) {
        Picasso.get()
                .load(StringUtils.isNotBlank(url) ? getPhotoURL(context, url, R.dimen.photo_sticker_size_medium) : null)
                .placeholder(R.drawable.avatar)
                .error(R.drawable.avatar)
                .transform(new CircleTransform())
                .into(imageView);
    }

    /** Numbered round map marker of a POI list; the clicked one is filled. */
    public static Bitmap getCroppedBitmap(Context context, String text, boolean clicked) {
        float density = context.getResources().getDisplayMetrics().density;
        int size = Math.round(28 * density);
        float stroke = 2 * density;
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float r = size / 2f;
        paint.setColor(MARKER_COLOR);
        canvas.drawCircle(r, r, r, paint);
        paint.setColor(clicked ? MARKER_COLOR : Color.WHITE);
        canvas.drawCircle(r, r, r - stroke, paint);
        paint.setColor(clicked ? Color.WHITE : MARKER_COLOR);
        paint.setTextSize(13 * density);
        paint.setFakeBoldText(true);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(text, r, r - (paint.descent() + paint.ascent()) / 2, paint);
        return bitmap;
    }

    /** The "added" badge flies into the follow button and disappears. */
    public static void startFollowAnim(final ImageView image, CardView target) {
        int[] from = new int[2];
        int[] to = new int[2];
        image.getLocationOnScreen(from);
        target.getLocationOnScreen(to);
        image.setVisibility(View.VISIBLE);
        image.animate()
                .setStartDelay(600)
                .setDuration(500)
                .translationX(to[0] + target.getWidth() / 2f - from[0] - image.getWidth() / 2f)
                .translationY(to[1] + target.getHeight() / 2f - from[1] - image.getHeight() / 2f)
                .scaleX(0.2f).scaleY(0.2f).alpha(0f)
                .withEndAction(() -> {
                    image.setVisibility(View.GONE);
                    image.setTranslationX(0);
                    image.setTranslationY(0);
                    image.setScaleX(1f);
                    image.setScaleY(1f);
                    image.setAlpha(1f);
                })
                .start();
    }

    /** Community unit prices: this community (price1) and nearby (price2), by month. */
    public static void drawBuildingChart(Context context, LineChart chart, OnChartValueSelectedListener listener, ChartInfo info) {
        drawTrendBuildingChart(context, chart, listener, info, true);
    }

    public static void drawTrendBuildingChart(Context context, LineChart chart, OnChartValueSelectedListener listener, ChartInfo info, boolean isMonth) {
        draw(chart, listener, new ChartLineData(context, info.getMyChartList(), info.getNearbyChartList(), isMonth));
    }

    /** Deal unit prices around a house for sale: building (price1), apartment (price2), villa (price3). */
    public static boolean drawSellChart(Context context, LineChart chart, OnChartValueSelectedListener listener, SellDealChart sellChart) {
        if (sellChart == null) {
            return false;
        }
        return draw(chart, listener, new ChartLineData(context, sellChart.getBuilding(), sellChart.getApartment(), sellChart.getVilla(), true));
    }

    /** Shows the lines and selects the latest point; false (chart cleared) when there is nothing to draw. */
    private static boolean draw(LineChart chart, OnChartValueSelectedListener listener, ChartLineData lineData) {
        if (lineData.getLineData().getEntryCount() == 0 || !lineData.isDraw()) {
            chart.clear();
            return false;
        }
        chart.setData(lineData.getLineData());
        chart.setOnChartValueSelectedListener(listener);
        ChartLineData.LastEntry last = lineData.getLast();
        if (last != null && last.getRealPosition() != -1) {
            chart.highlightValue(last.getX(), last.getLineIndex());
        }
        chart.invalidate();
        return true;
    }

    private static int px(Context context, int size) {
        return (size >>> 24) != 0 ? context.getResources().getDimensionPixelSize(size) : size;
    }
}
