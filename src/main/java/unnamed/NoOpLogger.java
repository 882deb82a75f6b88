/*
 * Provides a static noOp that does nothing and returns immediately when called.
 */
package unnamed;

public abstract class NoOpLogger {
  public static void noOp() {
  }
}
