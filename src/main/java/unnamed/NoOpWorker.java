/*
 * Holds an empty static noOp method; each call does no work at all.
 */
package unnamed;

public abstract class NoOpWorker {
  public static void noOp() {
  }
}
