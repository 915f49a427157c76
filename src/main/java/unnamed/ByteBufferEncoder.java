package unnamed;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ByteBufferEncoder implements TypeHandler<ByteBuffer> {

  public static final String TAG = "ByteBufferEncoder";

  /**
   * Returns false instead of throwing when writing fails; options are not used.
   */
  @Override
  public boolean encode(@NonNull ByteBuffer data, @NonNull File file, @NonNull DecodeOptions options) {
    boolean success = false;
    try {
      ByteBuffers.writeToFile(data, file);
      success = true;
    } catch (IOException e) {
    }
    return success;
  }
}
