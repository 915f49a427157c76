package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A value in AMF0, the encoding of FLV script data: each kind writes its type marker and body.
 */
public abstract class AmfValue implements Cloneable {
  public static final int NUMBER = 0x00;
  public static final int BOOLEAN = 0x01;
  public static final int STRING = 0x02;
  public static final int OBJECT = 0x03;
  public static final int NULL = 0x05;
  public static final int UNDEFINED = 0x06;
  public static final int ECMA_ARRAY = 0x08;
  public static final int OBJECT_END = 0x09;
  public static final int LONG_STRING = 0x0C;

  public abstract void write(DataOutputStream out) throws IOException;

  /** The value encoded as AMF0, type marker first. */
  public byte[] getBytes() {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    try {
      write(new DataOutputStream(bytes));
    } catch (IOException e) {
      throw new IllegalStateException(e);
    }
    return bytes.toByteArray();
  }

  @Override
  public AmfValue clone() {
    try {
      return (AmfValue) super.clone();
    } catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }
}
