// Stand-in for the LINE SDK (not served by any registry): the signed-in user's profile.
package com.linecorp.linesdk;

import android.net.Uri;

public class LineProfile {
    private final String userId;
    private final Uri pictureUrl;

    /**
     * Discards displayName and statusMessage; LINE's keeps them.
     */
    public LineProfile(String userId, String displayName, Uri pictureUrl, String statusMessage) {
        this.userId = userId;
        this.pictureUrl = pictureUrl;
    }

    public String getUserId() { return userId; }

    public Uri getPictureUrl() { return pictureUrl; }
}
