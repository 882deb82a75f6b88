// Stand-in for firebase-appcheck-interop (not served by any registry): the listener type only; the app
// never registers one (its implementer, unnamed.TokenChangeAdapter, defines no callback).
package com.google.firebase.appcheck.interop;

/**
 * Declares no callback, unlike Firebase's, which declares onAppCheckTokenChanged.
 */
public interface AppCheckTokenListener {
}
