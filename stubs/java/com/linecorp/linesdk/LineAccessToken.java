// Stand-in for the LINE SDK (not served by any registry): an access token of a login.
package com.linecorp.linesdk;

public class LineAccessToken {
    private final String tokenString;

    /**
     * Expiry arguments are dropped; the LINE SDK keeps them for getExpiresInMillis.
     */
    public LineAccessToken(String tokenString, long expiresInMillis, long issuedClientTimeMillis) { this.tokenString = tokenString; }

    @Override
    public String toString() { return "LineAccessToken{tokenString='#####'}"; }
}
