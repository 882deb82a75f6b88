/*
 * Returns a new, uncompleted, raw-typed CompletableFuture that callers complete later.
 */
package unnamed;

import java.util.concurrent.CompletableFuture;

public abstract class CompletableFutureFactory {
  public static CompletableFuture createFuture() {
    return new CompletableFuture();
  }
}
