/*
 * Holds an empty static noOp method; it schedules nothing and returns at once.
 */
package unnamed;

public abstract class NoOpScheduler {
  public static void noOp() {
  }
}
