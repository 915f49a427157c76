/*
 * Builds a FileSystemLoopException for the given file path in one static call.
 */
package unnamed;

import java.nio.file.FileSystemLoopException;

public final class FileSystemLoopFactory {

  public static FileSystemLoopException newLoopException(String file) {
    return new FileSystemLoopException(file);
  }
}
