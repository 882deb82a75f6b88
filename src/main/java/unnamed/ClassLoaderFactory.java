/*
 * Wraps construction of a DelegateLastClassLoader, which searches dexPath before delegating to
 * parent.
 */
package unnamed;

import dalvik.system.DelegateLastClassLoader;

public abstract class ClassLoaderFactory {

  public static DelegateLastClassLoader createLoader(String dexPath, ClassLoader parent) {
    return new DelegateLastClassLoader(dexPath, parent);
  }
}
