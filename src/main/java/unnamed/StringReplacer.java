/*
 * Replaces the first literal occurrence of target in source, with no regex handling, so ("a-b-c",
 * "-", "+") gives "a+b-c". A null source gives an empty string, and a source without target is
 * returned unchanged.
 */
package unnamed;

public class StringReplacer
{
  public static String replaceFirst(String source, String target, String replacement)
  {
    if (source == null) {
      return "";
    }
    StringBuffer buffer = new StringBuffer();
    int index = source.indexOf(target, 0);
    if (index != -1)
    {
      buffer.append(source.substring(0, index));
      buffer.append(replacement);
      buffer.append(source.substring(target.length() + index));
    }
    if (index == -1) {
      return source;
    }
    return buffer.toString();
  }
}
