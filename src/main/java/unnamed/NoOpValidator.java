/*
 * Provides a static noOp with an empty body; it checks nothing and returns.
 */
package unnamed;

public abstract class NoOpValidator {
  public static void noOp() {
  }
}
