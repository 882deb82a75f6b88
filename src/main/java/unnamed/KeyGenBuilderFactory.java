/*
 * Starts a KeyGenParameterSpec.Builder for a keystore alias and purpose flags; callers add
 * options, then build.
 */
package unnamed;

import android.security.keystore.KeyGenParameterSpec;

public abstract class KeyGenBuilderFactory {
  public static KeyGenParameterSpec.Builder createBuilder(String keystoreAlias, int purposes) {
    return new KeyGenParameterSpec.Builder(keystoreAlias, purposes);
  }
}
