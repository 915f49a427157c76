/*
 * Holds AMF0 object properties in insertion order and writes them as an object marker, then each
 * name and value, then an empty name and the end marker. Cloning copies both the map and each
 * value.
 */
package unnamed;

import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An AMF0 object: named values in the order they were put, ended by the object-end marker.
 */
public class PropertiesMap extends AmfValue {
  /**
   * A LinkedHashMap keeps insertion order, and write emits the properties in that order. Putting
   * an existing name replaces its value but keeps its original position.
   */
  public LinkedHashMap<String, AmfValue> entries = new LinkedHashMap<>();

  public void put(String name, AmfValue value) {
    entries.put(name, value);
  }

  public AmfValue get(String name) {
    return entries.get(name);
  }

  public Map<String, AmfValue> getEntries() {
    return entries;
  }

  @Override
  public void write(DataOutputStream out) throws IOException {
    out.writeByte(OBJECT);
    for (Map.Entry<String, AmfValue> entry : entries.entrySet()) {
      byte[] name = entry.getKey().getBytes(StandardCharsets.UTF_8);
      // Each name is written as a 16-bit length followed by its UTF-8 bytes.
      out.writeShort(name.length);
      out.write(name);
      entry.getValue().write(out);
    }
    // A zero-length name followed by OBJECT_END closes the object.
    out.writeShort(0);
    out.writeByte(OBJECT_END);
  }

  @Override
  public PropertiesMap clone() {
    PropertiesMap copy = (PropertiesMap) super.clone();
    // Replaces the map that super.clone left behind, so the copy and the original never share
    // entries; each value is cloned as well.
    copy.entries = new LinkedHashMap<>();
    for (Map.Entry<String, AmfValue> entry : entries.entrySet()) {
      copy.entries.put(entry.getKey(), entry.getValue().clone());
    }
    return copy;
  }

  @Override
  public boolean equals(Object o) {
    // Equality compares only the entries. LinkedHashMap equality ignores order, so the same names
    // and values in a different order are still equal.
    return o instanceof PropertiesMap && ((PropertiesMap) o).entries.equals(entries);
  }

  @Override
  public int hashCode() {
    return entries.hashCode();
  }
}
