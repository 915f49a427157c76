/*
 * Treats each lookup key as a date pattern and formats the current time with it; a null key uses
 * the default format.
 */
package unnamed;

import org.apache.commons.lang3.time.FastDateFormat;

import java.util.Date;

public final class DateStringLookup extends ColonStrings
{
	public static final DateStringLookup INSTANCE = new DateStringLookup();

	public final String formatDate(final long timestamp, final String pattern)
	{
		FastDateFormat formatter = null;
		if (pattern != null) {
			try {
				formatter = FastDateFormat.getInstance(pattern);
			} catch (final Exception e) {
				// Invalid patterns are rethrown wrapped, naming the pattern.
				throw ErrorFactory.newException(e,
										"Invalid date format: [%s]", pattern);
			}
		}

		if (formatter == null) {
			formatter = FastDateFormat.getInstance();
		}

		// The timestamp is read as epoch milliseconds.
		return formatter.format(new Date(timestamp));
	}

	@Override
	public String lookup(final String key)
	{
		return formatDate(System.currentTimeMillis(), key);
	}
}
