// Stand-in for the LINE SDK (not served by any registry): builds the (inert) API client for a channel.
package com.linecorp.linesdk.api;

import android.content.Context;

public class LineApiClientBuilder {
    public LineApiClientBuilder(Context context, String channelId) {
    }

    public LineApiClient build() { return new LineApiClient() { }; }
}
