/*
 * Declares an empty static method; calling noOp changes no state and returns nothing.
 */
package unnamed;

public abstract class NoOpRecorder {
  public static void noOp() {
  }
}
