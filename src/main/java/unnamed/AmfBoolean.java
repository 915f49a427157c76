/*
 * Holds one boolean for AMF0 script data and writes it as the boolean marker followed by one body
 * byte.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/** An AMF0 boolean: one byte, 0 for false. */
public class AmfBoolean extends AmfValue {
  public final boolean value;

  public AmfBoolean(boolean value) {
    this.value = value;
  }

  public boolean getValue() {
    return value;
  }

  @Override
  public void write(DataOutputStream out) throws IOException {
    out.writeByte(BOOLEAN);
    // AmfReader reads any nonzero byte as true, so writing 1 or 0 reads back as the same value.
    out.writeByte(value ? 1 : 0);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof AmfBoolean && ((AmfBoolean) o).value == value;
  }

  @Override
  public int hashCode() {
    return Boolean.hashCode(value);
  }
}
