package com.android.yungching;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;

import com.android.yungching.bus.BusProvider;
import com.android.yungching.data.api.wapi.DataProvider;
import com.squareup.otto.Bus;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import veldedex.housefun.R;
import yungching.server.ApiServer;

/**
 * Starts the API stand-in once per test JVM and points the app's setting yc.api.base at it; gives the device the ANDROID_ID
 * that Robolectric leaves unset (the app's DeviceUid) and starts the manifest's content providers, which Android starts with
 * the process and Robolectric only on first use (and lets AndroidViewModelFactory take the test's Application); runs the
 * main looper until a condition holds; drops the bus subscriptions of screens earlier tests left open.
 */
public final class TestServer {

    private static ApiServer server;

    private TestServer() {
    }

    public static synchronized ApiServer start() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
        }
        // set for every test: a test class run in another Robolectric sandbox has its own TestServer and server
        System.setProperty("yc.api.base", server.url());
        Application app = RuntimeEnvironment.getApplication();
        // one Application per process on Android, a new one per test here: AndroidViewModelFactory must not keep the last one
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // FileProvider keeps the files folder of the first test's Application by its authority
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        // the app's bus lives as long as the JVM: screens an earlier test left open must not hear this test's events
        for (String subscribers : new String[]{"handlersByType", "producersByType"}) {
            Field field = Bus.class.getDeclaredField(subscribers);
            field.setAccessible(true);
            ((Map<?, ?>) field.get(BusProvider.getInstance())).clear();
        }
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "robolectric-device");
        DataProvider.getInstance().init(app);
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            app.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        return server;
    }

    /** The dialog on screen, once it shows a content that contains the text. */
    public static Dialog dialog(String content) throws InterruptedException {
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView text = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(R.id.txt_dialog_content);
            return text != null && text.getText().toString().contains(content);
        });
        return ShadowDialog.getLatestDialog();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
