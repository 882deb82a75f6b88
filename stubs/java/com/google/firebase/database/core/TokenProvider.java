// Stand-in for firebase-database (not served by any registry): the auth-token provider type and its change listener.
package com.google.firebase.database.core;

/**
 * Has no methods, unlike Firebase's, which declares getToken and token-listener registration.
 */
public interface TokenProvider {
    interface TokenChangeListener {
        void onTokenChange(String token);
    }
}
