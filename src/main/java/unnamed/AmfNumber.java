/*
 * Wraps a double and writes it as nine bytes: the number marker, then the eight big-endian bytes
 * of the double.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;

/** An AMF0 number: a big-endian IEEE 754 double. */
public class AmfNumber extends AmfValue {
  public final double value;

  public AmfNumber(double value) {
    this.value = value;
  }

  public double getValue() {
    return value;
  }

  @Override
  public void write(DataOutputStream out) throws IOException {
    out.writeByte(NUMBER);
    out.writeDouble(value);
  }

  @Override
  public boolean equals(Object o) {
    // Double.compare makes NaN equal NaN and 0.0 differ from -0.0, which matches Double.hashCode.
    return o instanceof AmfNumber && Double.compare(((AmfNumber) o).value, value) == 0;
  }

  @Override
  public int hashCode() {
    return Double.hashCode(value);
  }
}
