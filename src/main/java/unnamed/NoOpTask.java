/*
 * Declares a static noOp that runs no code and returns immediately on call.
 */
package unnamed;

public abstract class NoOpTask {
  public static void noOp() {
  }
}
