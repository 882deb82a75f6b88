/*
 * Offers one static method whose body is empty, so calling it has no effect.
 */
package unnamed;

public abstract class NoOpCallback {
  public static void noOp() {
  }
}
