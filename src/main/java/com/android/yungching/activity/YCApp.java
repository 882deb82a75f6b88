package com.android.yungching.activity;

import com.android.yungching.data.api.wapi.DataProvider;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pixplicity.easyprefs.library.Prefs;

import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;

public class YCApp extends BaseApp {
    private static final String IM_FIREBASE_APP = "yc-im-2022";
    private static final String MATOMO_URL = "https://matomo.example/matomo.php";
    private static final int MATOMO_SITE_ID = 1;

    private Tracker mTracker;

    @Override
    public void onCreate() {
        super.onCreate();
        new Prefs.Builder()
                .setContext(this)
                .setMode(MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
        // the default app (FirebaseInstanceId) and the chat database's app; a process sets them up once
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseOptions options = new FirebaseOptions.Builder()
                    .setApplicationId("1:0:android:0")
                    .setApiKey("AIzaSyYungchingStandInKey00000000000000")
                    .setProjectId(IM_FIREBASE_APP)
                    .setDatabaseUrl("https://" + IM_FIREBASE_APP + ".firebaseio.com")
                    .build();
            FirebaseApp.initializeApp(this, options);
            FirebaseApp.initializeApp(this, options, IM_FIREBASE_APP);
        }
        DataProvider.getInstance().init(this);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public synchronized Tracker getTracker() {
        if (mTracker == null) {
            mTracker = TrackerBuilder.createDefault(MATOMO_URL, MATOMO_SITE_ID).build(Matomo.getInstance(this));
        }
        return mTracker;
    }

    @Override
    public void onAppResume() {
    }

    @Override
    public void onAppPause() {
    }
}
