/*
 * Lowercases strings using English locale rules and maps null to an empty string; normalize also
 * trims unless keepWhitespace is set.
 */
package unnamed;

import java.util.Locale;

public final class StringNormalizer 
{
    public static String toLowerCase(String data) 
    {
        return data != null ? data.toLowerCase(Locale.ENGLISH) : "";
    }

    public static String trimToLowerCase(String data) 
    {
        return toLowerCase(data).trim();
    }

    public static String normalize(String data, boolean keepWhitespace) 
    {
        return keepWhitespace ? toLowerCase(data) : trimToLowerCase(data);
    }
}
