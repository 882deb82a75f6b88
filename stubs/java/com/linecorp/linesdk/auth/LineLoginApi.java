// Stand-in for the LINE SDK (not served by any registry): login intents and their results. No LINE app or web
// login exists here, so the intent leads nowhere and every result is a cancelled (or, without data, failed) login.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;

public final class LineLoginApi {
    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        return new Intent("com.linecorp.linesdk.auth.LOGIN").putExtra("channel_id", channelId);
    }

    public static Intent getLoginIntentWithoutLineAppAuth(Context context, String channelId, LineAuthenticationParams params) {
        return getLoginIntent(context, channelId, params).putExtra("only_web_login", true);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        return intent == null ? LineLoginResult.error(LineApiResponseCode.INTERNAL_ERROR, new LineApiError("Callback intent is null"))
                : LineLoginResult.canceledError();
    }
}
