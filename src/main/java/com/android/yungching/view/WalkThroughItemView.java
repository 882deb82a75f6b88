/*
 * Builds one page of a walk-through: it inflates the page layout, paints the theme area with the
 * page's background resource and sizes that area from the screen density. The start button is
 * shown only when the page number equals the total page count, and its clicks go to the listener
 * passed in. The context must be an Activity, because the display metrics come from its window
 * manager.
 */
package com.android.yungching.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.yungching.data.DataObject;

import veldedex.housefun.R;

@SuppressLint("ViewConstructor")
public class WalkThroughItemView extends FrameLayout implements View.OnClickListener {

    private LayoutInflater mInflater;

    private View.OnClickListener mClickListener;
    private int walkThroughSize;

    public WalkThroughItemView(Context context, View.OnClickListener listener, DataObject dataObject, int size) {
        super(context);
        this.mClickListener = listener;
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.walkThroughSize = size;
        setupViews(dataObject);
    }

    public void reloadView() {

    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupViews(DataObject dataObject) {
        View view = mInflater.inflate(R.layout.view_walk_through_item, this);
        View themeView = view.findViewById(R.id.lay_walk_through_theme);
        int themeRes = dataObject.getThemeRes();
        themeView.setBackgroundResource(themeRes);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        ViewGroup.LayoutParams params = themeView.getLayoutParams();
        // 以 size為 350x600 的圖片比例去縮放引導頁的圖片
        params.width = (int) (dp2px(metrics.density, 350) * 0.7);
        params.height = (int) (dp2px(metrics.density, 600) * 0.7);

        if (dataObject.getPage() == walkThroughSize) {
            View laylayout = view.findViewById(R.id.lay_start);
            ImageView gotoStart = (ImageView) laylayout;
            // Tagging the button with its own id lets the shared listener tell the start button
            // apart.
            gotoStart.setTag(R.id.lay_start);
            gotoStart.setOnClickListener(this);
            // Dims the button while it is pressed. Returning false leaves the event to the click
            // handling, so the tap still reaches onClick.
            gotoStart.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.6f);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setAlpha(1.f);
                }
                return false;
            });
            gotoStart.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        mClickListener.onClick(v);
    }

    /**
     * Multiplies dp by the density factor and adds 0.5; for 350 dp at density 1.5 it returns
     * 525.5.
     */
    private float dp2px(float scale, float dp) {
        return (dp * scale) + 0.5f;
    }
}
