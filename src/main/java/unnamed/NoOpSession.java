/*
 * Provides a static noOp whose empty body makes every call a no-op.
 */
package unnamed;

public abstract class NoOpSession {
  public static void noOp() {
  }
}
