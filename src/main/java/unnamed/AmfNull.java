/*
 * A body-less AMF0 value: write emits only the null marker byte.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/** The AMF0 null. */
public class AmfNull extends AmfValue {
  @Override
  public void write(DataOutputStream out) throws IOException {
    out.writeByte(NULL);
  }

  /**
   * Every AmfNull equals every other, so hashCode is the constant 0.
   */
  @Override
  public boolean equals(Object o) {
    return o instanceof AmfNull;
  }

  @Override
  public int hashCode() {
    return 0;
  }
}
