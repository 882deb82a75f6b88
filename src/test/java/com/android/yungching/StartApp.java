/*
 * Runs the app once from its launcher activity through to MainActivity and records what appears:
 * the text of every visible view on the console, and a 1080 by 1920 PNG of the window. It starts
 * TestServer, resolves the launch intent from the package manager, and builds each activity from
 * the class name in its intent, so it follows whatever the manifest and the entry activity choose.
 * On a first launch it moves the walkthrough to its last page and taps start; on a later launch
 * the entry has already started the next activity.
 */
package com.android.yungching;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import veldedex.housefun.R;

/**
 * The start command (README): starts the API stand-in, launches the manifest's launcher activity under Robolectric
 * with the real YCApp, runs it through InitialFragment (and the walkthrough) into MainActivity, prints the texts of
 * the visible screen and writes target/start.png.
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity is loaded by name and built through setup, which takes it through create,
        // start and resume.
        Activity entry = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // Either outcome ends the wait; if an activity has already been started, the walkthrough
        // is skipped.
        TestServer.await(() -> shadowOf(entry).peekNextStartedActivity() != null
                || entry.findViewById(R.id.view_pager_walk_through).getVisibility() == View.VISIBLE);
        if (shadowOf(entry).peekNextStartedActivity() == null) {
            // first launch: page through the walkthrough to its start button
            ViewPager pager = entry.findViewById(R.id.view_pager_walk_through);
            // Jumps to the last page without smooth scrolling, where the start view is then looked
            // up by its tag.
            pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            TestServer.await(() -> pager.findViewWithTag(R.id.lay_start) != null);
            pager.findViewWithTag(R.id.lay_start).performClick();
        }
        TestServer.await(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent next = shadowOf(entry).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        // Gives MainActivity three seconds of wall-clock time before capture; until is a local so
        // the lambda can read it.
        long until = System.currentTimeMillis() + 3000;
        TestServer.await(() -> System.currentTimeMillis() > until);

        View root = main.getWindow().getDecorView();
        System.out.println("[start] " + main.getClass().getSimpleName());
        print(root);
        // The view is measured and laid out at exactly 1080 by 1920 so that it draws at the
        // bitmap's size.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 does not change the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot target/start.png");
    }

    private static void print(View view) {
        // A view that is not shown, whether hidden itself or through a parent, is skipped along
        // with all its children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[start]   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
