/*
 * Builds, without throwing, a FileSystemException naming the file; callers throw it themselves.
 */
package unnamed;

import java.nio.file.FileSystemException;

public abstract class FileSystemExceptionFactory {
  public static FileSystemException createException(String file) {
    return new FileSystemException(file);
  }
}
