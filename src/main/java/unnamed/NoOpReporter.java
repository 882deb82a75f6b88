/*
 * Exposes a static noOp with an empty body, so each call has no effect.
 */
package unnamed;

public abstract class NoOpReporter {
  public static void noOp() {
  }
}
