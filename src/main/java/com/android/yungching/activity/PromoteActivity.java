/*
 * Displays a full-screen promotion page, drawn edge to edge, with a login button and a close
 * button. onCreate turns off system-window fitting, sets the layout, then pads its root view by
 * the system bar insets. login sets the promotion flag in Constants, opens EntryActivity with a
 * LOGIN extra and finishes. close just finishes.
 */
package com.android.yungching.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.android.yungching.data.Constants;
import com.android.yungching.utils.GATracker;
import com.google.android.gms.analytics.Tracker;

import veldedex.housefun.R;

public class PromoteActivity extends Activity {
    protected Tracker mTracker;

    /**
     * Must run after setContentView, because it pads the first child of the content frame and
     * returns without doing anything if there is no child yet.
     */
    private void applyEdgeToEdgeInsets() {
        ViewGroup contentRoot = findViewById(android.R.id.content);
        if (contentRoot == null || contentRoot.getChildCount() == 0) {
            return;
        }
        View target = contentRoot.getChildAt(0);
        // The original padding is captured once, so each insets dispatch adds the bars to this
        // base. For example, top padding 8 with a 24 status bar stays 32 however often insets
        // arrive, instead of growing each time.
        final int baseLeft = target.getPaddingLeft();
        final int baseTop = target.getPaddingTop();
        final int baseRight = target.getPaddingRight();
        final int baseBottom = target.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(target, (view, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(baseLeft + insets.left, baseTop + insets.top, baseRight + insets.right, baseBottom + insets.bottom);
            return windowInsets;
        });
    }

    public void close() {
        finish();
    }

    public void login() {
        Constants.isPromote = true;
        Intent intent = new Intent(PromoteActivity.this, EntryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("LOGIN", "LOGIN");
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // Window features must be requested before setContentView, so this call stays ahead of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_adv);
        applyEdgeToEdgeInsets();

        mTracker = GATracker.getInstance(PromoteActivity.this);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.x = -20;
        lp.y = -10;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        findViewById(R.id.btn_adv_login).setOnClickListener(v -> login());
        findViewById(R.id.btn_adv_close).setOnClickListener(v -> close());
    }
}
