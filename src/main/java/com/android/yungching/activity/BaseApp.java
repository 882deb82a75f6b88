/*
 * Tracks whether any part of the app is "bound" and which activity is in the foreground. Callers
 * pair bind() and unbind(); a shared counter fires onAppResume() on the first bind and
 * onAppPause() when the last unbind brings it back to zero. Lifecycle callbacks registered in
 * onCreate() keep currentActivity pointing at the most recently created, started or resumed
 * activity.
 */
package com.android.yungching.activity;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.multidex.MultiDexApplication;

public abstract class BaseApp extends MultiDexApplication {
    /**
     * Number of outstanding bind() calls; only the 0→1 and 1→0 transitions trigger the abstract
     * hooks, so every unbind() must follow a matching bind().
     */
    private int mBoundCount = 0;
    private Activity currentActivity;

    public void bind() {
        if (mBoundCount == 0)
            onAppResume();
        mBoundCount++;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
                currentActivity = activity;
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                currentActivity = activity;
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
                // Clears only when the paused activity is still the recorded one, so a pause does
                // not wipe a reference already replaced by another activity.
                if (currentActivity == activity)
                    currentActivity = null;
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
            }
        });
    }

    public void unbind() {
        mBoundCount--;
        if (mBoundCount == 0)
            onAppPause();
    }

    public abstract void onAppResume();

    public abstract void onAppPause();
}
