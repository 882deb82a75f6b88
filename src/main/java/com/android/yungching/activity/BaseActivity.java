/*
 * Common base for the app's activities: it draws content edge to edge, pads the content view by
 * the system bar insets, and ties BaseApp's bind and unbind calls to the activity's start and
 * stop. onCreate turns off decor fitting, and each setContentView override installs the inset
 * listener on the newly set content. A nested helper builds random strings of uppercase letters
 * and digits.
 */
package com.android.yungching.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import veldedex.housefun.R;

import java.security.SecureRandom;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set in onCreate; onStart and onStop depend on it being set first.
     */
    private BaseApp mApp;

    /**
     * Pads the first child of the content frame so it is not drawn under the system bars. It
     * returns early when no content is set or when the child already fits system windows itself.
     * When a visible view with id toolbar exists, the top inset goes to the toolbar's top padding
     * rather than the content's, so the toolbar extends under the status bar.
     */
    public void applyEdgeToEdgeInsets() {
        ViewGroup root = (ViewGroup) findViewById(android.R.id.content);
        if (root == null || root.getChildCount() == 0) return;

        final View contentView = root.getChildAt(0);

        if (contentView.getFitsSystemWindows()) return;

        // 指定 toolbar view，不需要加底部 padding
        final View toolbarView = findViewById(R.id.toolbar);

        // The base paddings are captured once, so each inset pass adds to the base values instead
        // of stacking: base top 8 with a 24 inset always gives 32.
        final int leftPadding = contentView.getPaddingLeft();
        final int topPadding = contentView.getPaddingTop();
        final int rightPadding = contentView.getPaddingRight();
        final int bottomPadding = contentView.getPaddingBottom();
        final int toolbarViewTopPadding = toolbarView != null ? toolbarView.getPaddingTop() : 0;

        ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

            // A GONE or missing toolbar leaves the top inset to the content view itself.
            if (toolbarView != null && toolbarView.getVisibility() != View.GONE) {
                toolbarView.setPadding(
                        toolbarView.getPaddingLeft(),
                        toolbarViewTopPadding + insets.top,
                        toolbarView.getPaddingRight(),
                        toolbarView.getPaddingBottom()
                );
                v.setPadding(
                        leftPadding + insets.left,
                        topPadding,
                        rightPadding + insets.right,
                        bottomPadding + insets.bottom
                );
            } else {
                v.setPadding(
                        leftPadding + insets.left,
                        topPadding + insets.top,
                        rightPadding + insets.right,
                        bottomPadding + insets.bottom
                );
            }

            // The insets are returned unconsumed, so child views still receive them.
            return windowInsets;
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApp = (BaseApp) getApplication();
        // With fitting off, the insets reach the listener installed by setContentView.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each onStart calls bind once, balanced by the unbind in onStop.
        mApp.bind();
    }

    @Override
    public void onStop() {
        super.onStop();
        mApp.unbind();
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        applyEdgeToEdgeInsets();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        applyEdgeToEdgeInsets();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        applyEdgeToEdgeInsets();
    }

    public static class RandomStringUtils {

        private static final char[] CHARSET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789".toCharArray();
        private static final SecureRandom RANDOM = new SecureRandom();

        /**
         * Each character is drawn uniformly from the 36 symbols with SecureRandom. Length 0 gives
         * an empty string, and a negative length throws NegativeArraySizeException.
         */
        public static String generate(int length) {
            char[] result = new char[length];
            for (int i = 0; i < length; i++) {
                result[i] = CHARSET[RANDOM.nextInt(CHARSET.length)];
            }
            return new String(result);
        }
    }
}
