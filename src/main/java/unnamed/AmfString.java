package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * An AMF0 string: UTF-8 with a 16-bit length, or a long string with a 32-bit length when it
 * does not fit.
 */
public class AmfString extends AmfValue {
  public final String value;

  public AmfString(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public void write(DataOutputStream out) throws IOException {
    byte[] utf8 = value.getBytes(StandardCharsets.UTF_8);
    if (utf8.length > 0xFFFF) {
      out.writeByte(LONG_STRING);
      out.writeInt(utf8.length);
    } else {
      out.writeByte(STRING);
      out.writeShort(utf8.length);
    }
    out.write(utf8);
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof AmfString && ((AmfString) o).value.equals(value);
  }

  @Override
  public int hashCode() {
    return value.hashCode();
  }

  @Override
  public String toString() {
    return value;
  }
}
