package unnamed;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import okio.FileSystem;
import okio.Path;

import org.jetbrains.annotations.NotNull;

public final class FileSystemKt {
  /**
   * Creates an empty file at {@code file} if nothing exists there yet.
   */
  public static final void createIfMissing(@NotNull FileSystem fileSystem, @NotNull Path file) throws IOException {
    // An existing file is left untouched and never truncated.
    if (fileSystem.exists(file)) return;

    // Opening a sink creates the empty file, which is closed at once.
    IoUtils.close(fileSystem.sink(file));
  }

  /**
   * Deletes the contents of this directory, recursing into subdirectories. A missing directory is
   * ignored; the first failure is thrown after all children have been tried.
   */
  public static final void deleteRecursively(@NotNull FileSystem fileSystem, @NotNull Path path) {
    try {
      List<Path> list;
      try {
        list = fileSystem.list(path);
      } catch (FileNotFoundException e) {
        return;
      }

      IOException firstException = null;

      for (Path child : list) {
        try {
          // Subdirectories are emptied first so that delete can then remove them. The starting
          // directory itself is kept.
          if (fileSystem.metadata(child).isDirectory()) {
            deleteRecursively(fileSystem, child);
          }
          fileSystem.delete(child);
        } catch (IOException e) {
          if (firstException == null) {
            firstException = e;
          }
        }
      }

      if (firstException != null) {
        throw firstException;
      }
    } catch (Throwable t) {
      // Rethrows the IOException undeclared, so callers see it despite the missing throws clause.
      throw sneakyThrow(t);
    }
  }

  // rethrows a checked exception without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
