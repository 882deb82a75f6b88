// Stand-in for the LINE SDK (not served by any registry): the outcome of a login, with the user's profile when it succeeded.
package com.linecorp.linesdk.auth;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public class LineLoginResult {
    private final LineApiResponseCode responseCode;
    private final LineApiError errorData;
    private LineProfile lineProfile;

    private LineLoginResult(LineApiResponseCode responseCode, LineApiError errorData) {
        this.responseCode = responseCode;
        this.errorData = errorData;
    }

    public static LineLoginResult success(LineProfile profile) {
        LineLoginResult result = new LineLoginResult(LineApiResponseCode.SUCCESS, new LineApiError(""));
        result.lineProfile = profile;
        return result;
    }

    public static LineLoginResult error(LineApiResponseCode code, LineApiError error) { return new LineLoginResult(code, error); }

    public static LineLoginResult canceledError() { return error(LineApiResponseCode.CANCEL, new LineApiError("")); }

    public LineApiResponseCode getResponseCode() { return responseCode; }

    public LineApiError getErrorData() { return errorData; }

    public LineProfile getLineProfile() { return lineProfile; }

    /**
     * Made up here: the token wraps the LINE user id with zero times, while the LINE SDK returns
     * the token the login issued.
     */
    public LineCredential getLineCredential() { return lineProfile == null ? null : new LineCredential(new LineAccessToken(lineProfile.getUserId(), 0, 0)); }
}
