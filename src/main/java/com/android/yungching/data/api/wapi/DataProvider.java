/*
 * Builds and caches two Retrofit service proxies. Each uses Gson that drops @Hidden-marked classes
 * and fields, and an OkHttp client with 60-second connect and read timeouts. The server proxy also
 * gets an interceptor that stamps every request with a fixed User-Agent, the campaign values held
 * in DeeplinkUtils, and the device and universal IDs kept in static fields. The device ID starts
 * empty, so call init before any request that needs it; updateUniversalID can be called at any
 * time and affects later requests.
 */
package com.android.yungching.data.api.wapi;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

import com.android.yungching.utils.DeeplinkUtils;
import com.android.yungching.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@SuppressLint("HardwareIds")
public class DataProvider {

    /**
     * The instance and both proxies are static and built lazily on first use, so every caller
     * shares the same clients for the life of the process.
     */
    private static DataProvider mInstance;
    private static ServerAPI mServerAPI;
    private static IMAwsAPI mIMAwsAPI;

    /**
     * The interceptor reads these on each request rather than when the client is built, so changes
     * made by init or updateUniversalID reach later calls; until set, both are sent as empty
     * header values.
     */
    private static String mDeviceUid = "";
    private static String mUniversalID = "";

    private DataProvider() {
    }

    /**
     * A new Gson is made only when a proxy is first built, since later getIMAwsAPI and
     * getServerAPI calls return the cached proxy.
     */
    private static Gson getHiddenExclusionStrategy() {
        return new GsonBuilder()
                .setExclusionStrategies(new HiddenExclusionStrategy())
                .create();
    }

    public static DataProvider getInstance() {
        if (mInstance == null) {
            mInstance = new DataProvider();
        }
        return mInstance;
    }


    // Header values must be printable ASCII; otherwise the whole value is URL-encoded
    private static String getValueEncoded(final String input) {
        if (input == null) {
            return "";
        }
        // Newlines are stripped first, so an embedded newline alone does not force encoding. Any
        // other control character such as a tab, or any non-ASCII character, makes the whole value
        // percent-encoded: "spring sale" is sent as-is, while a value holding Chinese text becomes
        // %XX UTF-8 escapes.
        String value = input.replace("\n", "");
        for (int i = 0, length = value.length(); i < length; i++) {
            char c = value.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                try {
                    return URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    // UTF-8 is always supported by the JVM, so this empty-header fallback is not
                    // expected to run.
                    return "";
                }
            }
        }
        return value;
    }

    public IMAwsAPI getIMAwsAPI() {
        if (mIMAwsAPI == null) {
            GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(getHiddenExclusionStrategy());
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(System.getProperty("yc.api.base", "https://upload-api.example"))
                    .addConverterFactory(gsonConverterFactory);

            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS);
            okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS);
            builder.client(okHttpClientBuilder.build());

            Retrofit retrofit = builder.build();
            mIMAwsAPI = retrofit.create(IMAwsAPI.class);
        }
        return mIMAwsAPI;
    }

    public ServerAPI getServerAPI() {
        if (mServerAPI == null) {
            GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(getHiddenExclusionStrategy());
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(System.getProperty("yc.api.base", "https://api.example"))
                    .addConverterFactory(gsonConverterFactory);

            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder.connectTimeout(60, TimeUnit.SECONDS);
            okHttpClientBuilder.readTimeout(60, TimeUnit.SECONDS);
            okHttpClientBuilder.addInterceptor(chain -> {
                Request original = chain.request();
                // Request customization: add request headers

                Request.Builder requestBuilder = original.newBuilder();

                // addHeader appends rather than replaces, so the existing User-Agent is removed
                // first to leave a single value.
                requestBuilder.removeHeader("User-Agent");
                requestBuilder.addHeader("User-Agent", "YCSearchApp_Android");
                requestBuilder.addHeader("UtmSource", getValueEncoded(DeeplinkUtils.UTM_SOURCE));
                requestBuilder.addHeader("UtmCampaign", getValueEncoded(DeeplinkUtils.UTM_CAMPAIGN));
                requestBuilder.addHeader("UtmMedium", getValueEncoded(DeeplinkUtils.UTM_MEDIUM));
                requestBuilder.addHeader("UtmTerm", getValueEncoded(DeeplinkUtils.UTM_TERM));
                requestBuilder.addHeader("UtmContent", getValueEncoded(DeeplinkUtils.UTM_CONTENT));
                requestBuilder.addHeader("LtmContent", getValueEncoded(DeeplinkUtils.LTM_CONTENT));
                requestBuilder.addHeader("DeviceUid", mDeviceUid);
                requestBuilder.addHeader("UniversalID", mUniversalID);

                // Keeps the original method and body, so only the headers differ from the incoming
                // request.
                Request request = requestBuilder.method(original.method(), original.body()).build();

                return chain.proceed(request);
            });
            builder.client(okHttpClientBuilder.build());

            Retrofit retrofit = builder.build();
            mServerAPI = retrofit.create(ServerAPI.class);
        }
        return mServerAPI;
    }

    public void init(Context context) {
        // Reads PREF_KEY_UUID through Utils, passing the Settings.Secure ANDROID_ID as the default
        // argument.
        mDeviceUid = Utils.getDataFromSharedPreference(context, "PREF_KEY_UUID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public void updateUniversalID(String universalID) {
        mUniversalID = universalID;
    }

}
