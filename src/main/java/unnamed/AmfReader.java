/*
 * Decodes one AMF0 value from a stream by reading its marker byte and dispatching on it. Objects
 * and ECMA arrays go to readProperties, which calls read back for each property value, so nesting
 * recurses until each end marker. Unknown markers, negative lengths and a missing end marker throw
 * IOException.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads one AMF0 value: numbers, booleans, strings, objects and ECMA arrays (both as
 * PropertiesMap), null and undefined (as AmfNull).
 */
public final class AmfReader {
  private AmfReader() {
  }

  public static AmfValue read(DataInputStream in) throws IOException {
    int type = in.readUnsignedByte();
    switch (type) {
      case AmfValue.NUMBER:
        return new AmfNumber(in.readDouble());
      case AmfValue.BOOLEAN:
        return new AmfBoolean(in.readUnsignedByte() != 0);
      case AmfValue.STRING:
        // Example: the bytes 02 00 02 68 69 give the string marker, the length 2 and the
        // two-character string "hi".
        return new AmfString(readUtf8(in, in.readUnsignedShort()));
      case AmfValue.LONG_STRING:
        // readInt is signed, so a length of 2^31 or more arrives negative and readUtf8 rejects it.
        return new AmfString(readUtf8(in, in.readInt()));
      case AmfValue.NULL:
      // Undefined also becomes AmfNull, so writing it back emits the null marker, not the
      // undefined one.
      case AmfValue.UNDEFINED:
        return new AmfNull();
      case AmfValue.ECMA_ARRAY:
        in.readInt(); // approximate count; the entries end with the object-end marker
        return readProperties(in);
      case AmfValue.OBJECT:
        return readProperties(in);
      default:
        throw new IOException("Unsupported AMF0 type " + type);
    }
  }

  private static PropertiesMap readProperties(DataInputStream in) throws IOException {
    PropertiesMap map = new PropertiesMap();
    while (true) {
      String name = readUtf8(in, in.readUnsignedShort());
      // An empty name is the end signal, so a property with an empty name cannot be read; the byte
      // after it must be the object-end marker.
      if (name.isEmpty()) {
        int marker = in.readUnsignedByte();
        if (marker == AmfValue.OBJECT_END) {
          return map;
        }
        throw new IOException("Missing AMF0 object end marker");
      }
      map.put(name, read(in));
    }
  }

  private static String readUtf8(DataInputStream in, int length) throws IOException {
    if (length < 0) {
      throw new IOException("Invalid AMF0 string length " + length);
    }
    byte[] bytes = new byte[length];
    // readFully throws EOFException when the stream ends before length bytes arrive.
    in.readFully(bytes);
    return new String(bytes, StandardCharsets.UTF_8);
  }
}
