/*
 * Writes colorMode straight into the Configuration's public field, overwriting any earlier value.
 */
package unnamed;

import android.content.res.Configuration;

public abstract class ConfigurationColorModeSetter {
  public static void setColorMode(Configuration configuration, int colorMode) {
    configuration.colorMode = colorMode;
  }
}
