/*
 * Wraps an IOException as the cause of an UncheckedIOException, for code paths that cannot throw
 * checked exceptions.
 */
package unnamed;

import java.io.IOException;
import java.io.UncheckedIOException;

public abstract class UncheckedIoFactory {

  public static UncheckedIOException wrapIoException(IOException e) {
    return new UncheckedIOException(e);
  }
}
