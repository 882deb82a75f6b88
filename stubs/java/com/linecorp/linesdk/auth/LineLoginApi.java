// Stand-in for the LINE SDK (not served by any registry): login intents and their results. No LINE app or web
// login exists here, so the intent leads nowhere; the result the login screen hands back carries the LINE user's id in
// the extra "line_user_id" (a successful login), else it is a cancelled (or, without data, failed) login.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineProfile;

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
        if (intent == null) return LineLoginResult.error(LineApiResponseCode.INTERNAL_ERROR, new LineApiError("Callback intent is null"));
        String userId = intent.getStringExtra("line_user_id");
        return userId == null ? LineLoginResult.canceledError() : LineLoginResult.success(new LineProfile(userId, "", null, ""));
    }
}
