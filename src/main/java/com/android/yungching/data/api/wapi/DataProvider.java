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

    private static DataProvider mInstance;
    private static ServerAPI mServerAPI;
    private static IMAwsAPI mIMAwsAPI;

    private static String mDeviceUid = "";
    private static String mUniversalID = "";

    private DataProvider() {
    }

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
        String value = input.replace("\n", "");
        for (int i = 0, length = value.length(); i < length; i++) {
            char c = value.charAt(i);
            if (c <= '\u001f' || c >= '\u007f') {
                try {
                    return URLEncoder.encode(value, "UTF-8");
                } catch (UnsupportedEncodingException e) {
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
                    .baseUrl("https://upload-api.example")
                    .addConverterFactory(gsonConverterFactory);

            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder.d(60, TimeUnit.SECONDS);
            okHttpClientBuilder.I(60, TimeUnit.SECONDS);
            builder.client(okHttpClientBuilder.b());

            Retrofit retrofit = builder.build();
            mIMAwsAPI = retrofit.create(IMAwsAPI.class);
        }
        return mIMAwsAPI;
    }

    public ServerAPI getServerAPI() {
        if (mServerAPI == null) {
            GsonConverterFactory gsonConverterFactory = GsonConverterFactory.create(getHiddenExclusionStrategy());
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl("https://api.example")
                    .addConverterFactory(gsonConverterFactory);

            OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
            okHttpClientBuilder.d(60, TimeUnit.SECONDS);
            okHttpClientBuilder.I(60, TimeUnit.SECONDS);
            okHttpClientBuilder.a(chain -> {
                Request original = chain.request();
                // Request customization: add request headers

                Request.Builder requestBuilder = original.i();

                requestBuilder.g("User-Agent");
                requestBuilder.a("User-Agent", "YCSearchApp_Android");
                requestBuilder.a("UtmSource", getValueEncoded(DeeplinkUtils.UTM_SOURCE));
                requestBuilder.a("UtmCampaign", getValueEncoded(DeeplinkUtils.UTM_CAMPAIGN));
                requestBuilder.a("UtmMedium", getValueEncoded(DeeplinkUtils.UTM_MEDIUM));
                requestBuilder.a("UtmTerm", getValueEncoded(DeeplinkUtils.UTM_TERM));
                requestBuilder.a("UtmContent", getValueEncoded(DeeplinkUtils.UTM_CONTENT));
                requestBuilder.a("LtmContent", getValueEncoded(DeeplinkUtils.LTM_CONTENT));
                requestBuilder.a("DeviceUid", mDeviceUid);
                requestBuilder.a("UniversalID", mUniversalID);

                Request request = requestBuilder.f(original.h(), original.a()).b();

                return chain.a(request);
            });
            builder.client(okHttpClientBuilder.b());

            Retrofit retrofit = builder.build();
            mServerAPI = retrofit.create(ServerAPI.class);
        }
        return mServerAPI;
    }

    public void init(Context context) {
        mDeviceUid = Utils.getDataFromSharedPreference(context, "PREF_KEY_UUID", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    public void updateUniversalID(String universalID) {
        mUniversalID = universalID;
    }

}
