/*
 * Retrofit callback that turns every outcome of a ResGeneric call into one onSuccess or onError
 * call, followed by onCompleted. Network exceptions, empty bodies, non-2xx codes and a body status
 * of -1 each map to an error code and a user message. These are tagged with an API number looked
 * up from a raw JSON resource. It watches an optional LifecycleOwner and, once that owner is
 * destroyed, ignores all later responses. The Context is held weakly, so logging, toasts and the
 * lookup are skipped once it has been collected.
 */
package com.android.yungching.data.api.wapi;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.yungching.data.api.ResGeneric;
import com.android.yungching.data.api.member.response.ResBaseData;
import com.android.yungching.utils.FirebaseEventUtils;
import com.android.yungching.utils.JSONResourceReader;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import veldedex.housefun.R;

import java.io.EOFException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseHandler<T> implements LifecycleObserver, Callback<ResGeneric<T>> {

    /**
     * The client codes separate timeout, no-network and other failures; SD003 marks a reply that
     * could not be parsed or arrived with no body.
     */
    private static final String CLIENT_ERROR_CODE_TIMEOUT = "SD001";
    private static final String CLIENT_ERROR_CODE_NO_NETWORK = "SD002";
    private static final String CLIENT_ERROR_CODE_UNKNOWN = "SD000";
    private static final String SERVER_ERROR_CODE_PARSE = "SD003";

    private static final String CLIENT_ERROR_MESSAGE = "網路連線失敗，請確認您的網路連線正常";
    private static final String SERVER_ERROR_MESSAGE = "ooops....目前使用人數較多導致網路不穩，請稍後再試";

    /**
     * Set at construction if the owner is already destroyed, or on ON_DESTROY; onFailure and
     * onResponse return early once it is true.
     */
    private final AtomicBoolean destroyed = new AtomicBoolean();

    private final WeakReference<Context> contextWeakReference;
    private final boolean toast;

    public ResponseHandler(Context context, LifecycleOwner lifecycleOwner) {
        this(context, lifecycleOwner, true);
    }

    public ResponseHandler(Context context, LifecycleOwner lifecycleOwner, boolean toast) {
        contextWeakReference = new WeakReference<>(context);
        this.toast = toast;
        // With a null owner there is no lifecycle guard, so the callbacks always run.
        if (lifecycleOwner != null) {
            if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                destroyed.set(true);
            } else {
                lifecycleOwner.getLifecycle().addObserver(this);
            }
        }
    }

    private String getApiNumber(Request req) {
        String apiNumber = "";
        Context context = contextWeakReference.get();
        if (context != null) {
            JSONResourceReader jsonResourceReader = new JSONResourceReader(context.getResources(), R.raw.data_error);
            JsonObject jsonObject = new Gson().fromJson(jsonResourceReader.getJsonString(), JsonObject.class);
            // The key is the lowercased method and encoded path: GET /api/Member/Info becomes
            // get:/api/member/info. A key absent from the resource, or a collected Context, yields
            // an empty number. The resource is read and parsed again on each lookup.
            String key = req.method().toLowerCase() + ":" + req.url().encodedPath().toLowerCase();
            JsonElement e = jsonObject.get(key);
            if (e != null) {
                apiNumber = e.getAsString();
            }
        }
        return apiNumber;
    }

    private void showToast(String message) {
        // Either the constructor flag or an empty message suppresses the toast; the success path
        // relies on the empty check when a ResBaseData has no message.
        if (!toast) {
            return;
        }
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Context context = contextWeakReference.get();
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_ANY)
    public void onChanged(LifecycleOwner owner, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            // compareAndSet lets only the first ON_DESTROY remove the observer, even if the event
            // arrives twice.
            if (!destroyed.compareAndSet(false, true)) {
                return;
            }
            if (owner == null) {
                return;
            }
            owner.getLifecycle().removeObserver(this);
        }
    }

    public abstract void onSuccess(T data);

    public abstract void onCompleted(boolean isSuccess, boolean canceled);

    /**
     * By default this logs apiNumber_errorCode_message to Firebase and toasts
     * message(apiNumber_errorCode). For example, a timeout on a call with no mapped number shows
     * the client message followed by (_SD001). Subclasses may override it to use the data or the
     * canceled flag.
     */
    public void onError(T data, String apiNumber, String errorCode, String message, boolean canceled) {
        Context context = contextWeakReference.get();
        if (context != null) {
            FirebaseEventUtils.logEvent(context, String.format("%s_%s_%s", apiNumber, errorCode, message));
        }
        showToast(String.format("%s(%s_%s)", message, apiNumber, errorCode));
    }

    @Override
    public void onFailure(@NonNull Call<ResGeneric<T>> call, @NonNull Throwable throwable) {
        if (destroyed.get()) {
            return;
        }
        String errorCode;
        String errorMessage;
        // EOFException and SocketTimeoutException are both IOExceptions, so they are tested before
        // the IOException branch; otherwise they would be reported as SD002.
        if (throwable instanceof EOFException || throwable instanceof JsonSyntaxException) {
            errorCode = SERVER_ERROR_CODE_PARSE;
            errorMessage = SERVER_ERROR_MESSAGE;
        } else {
            errorMessage = CLIENT_ERROR_MESSAGE;
            if (throwable instanceof SocketTimeoutException) {
                errorCode = CLIENT_ERROR_CODE_TIMEOUT;
            } else if (throwable instanceof IOException) {
                errorCode = CLIENT_ERROR_CODE_NO_NETWORK;
            } else {
                errorCode = CLIENT_ERROR_CODE_UNKNOWN;
            }
        }
        onError(null, getApiNumber(call.request()), errorCode, errorMessage, call.isCanceled());
        onCompleted(false, call.isCanceled());
    }

    @Override
    public void onResponse(@NonNull Call<ResGeneric<T>> call, @NonNull Response<ResGeneric<T>> response) {
        if (destroyed.get()) {
            return;
        }
        if (response.isSuccessful()) {
            if (response.body() == null) {
                onError(null, getApiNumber(call.request()), SERVER_ERROR_CODE_PARSE, SERVER_ERROR_MESSAGE, false);
                onCompleted(false, false);
                return;
            }
            // A 2xx reply can still report failure. Status -1 takes its message from the data's
            // ResBaseData message, then the body's status message, then the generic server
            // message, and passes the server's status code as the error code.
            if (response.body().getStatus() == -1) {
                String message;
                if (response.body().getData() instanceof ResBaseData && !TextUtils.isEmpty(((ResBaseData) response.body().getData()).getMessage())) {
                    message = ((ResBaseData) response.body().getData()).getMessage();
                } else if (!TextUtils.isEmpty(response.body().getStatusMessage())) {
                    message = response.body().getStatusMessage();
                } else {
                    message = SERVER_ERROR_MESSAGE;
                }
                onError(response.body().getData(), getApiNumber(call.request()), response.body().getStatusCode(), message, false);
                onCompleted(false, false);
            } else {
                // A successful ResBaseData may carry a message for the user, which is toasted
                // before onSuccess runs.
                if (response.body().getData() instanceof ResBaseData) {
                    showToast(((ResBaseData) response.body().getData()).getMessage());
                }
                onSuccess(response.body().getData());
                onCompleted(true, false);
            }
        } else {
            // HTTP failures get a code built from the status code: 503 gives SC503.
            onError(null, getApiNumber(call.request()), String.format(Locale.getDefault(), "SC%d", response.code()), SERVER_ERROR_MESSAGE, false);
            onCompleted(false, false);
        }
    }
}
