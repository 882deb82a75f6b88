/*
 * Creates, without throwing, a FileSystemLoopException for the given file, for the caller to
 * throw.
 */
package unnamed;

import java.nio.file.FileSystemLoopException;

public abstract class FileSystemLoopFactory {
  public static FileSystemLoopException createException(String file) {
    return new FileSystemLoopException(file);
  }
}
