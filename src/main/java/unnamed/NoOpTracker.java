/*
 * Exposes an empty static noOp; calling it records nothing and has no effect.
 */
package unnamed;

public abstract class NoOpTracker {
  public static void noOp() {
  }
}
