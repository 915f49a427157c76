package com.lorvidor.sdk.utils;

import java.util.HashMap;
import java.util.Map;

/** Static method for fixing filenames.
 **/
public class FilenameFilterManager {

	private static final String TAG = "FilenameFilterManager";

	// Filenames should NOT contain most punctuation characters; each even entry lists the characters
	// that are replaced by the following entry
	private static final String[] CHAR_SUBSTITUTION_TABLE_RAW = new String[] {
		"\"",		"'",
		"<", "(",
		">", ")",
		":", "-",
		"?*|/\\", " ",
	};

	/** The illegal (disallowed) filename characters. */
	private static final String ILLEGAL_FILENAME_CHARS = "\\/:*?\"<>|";

	/** The restricted ascii characters. (English Uppercase, Lowercase, Numbers, space and some punctuation.) */
	private static final String RESTRICTED_ASCII_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 `~!@#$%^&()-=_+[]{};',.";

	// Separate literal into lookup map
	private static final Map<Character, String> CHAR_SUBSTITUTION_TABLE = new HashMap<Character, String>();

	static {
		if (CHAR_SUBSTITUTION_TABLE_RAW.length % 2 != 0) {
			throw new RuntimeException("(INTERNAL) Malformed CHAR_SUBSTITUTION_TABLE_RAW in FilenameManager.");
		}
		for (int i = 0; i < CHAR_SUBSTITUTION_TABLE_RAW.length;) {
			for (char c : CHAR_SUBSTITUTION_TABLE_RAW[i++].toCharArray()) {
				CHAR_SUBSTITUTION_TABLE.put(c, CHAR_SUBSTITUTION_TABLE_RAW[i]);
			}
			i++;
		}
	}

	/**
	 * Gets the clean file name.
	 *
	 * @param filename the filename
	 * @param isStrict whether only the restricted ascii characters are kept
	 * @return the clean file name
	 */
	public static String getCleanFileName(String filename, boolean isStrict) {
		final StringBuilder sb = new StringBuilder();

		// Replace illegal characters
		for (char c : filename.toCharArray()) {
			final String replace = CHAR_SUBSTITUTION_TABLE.get(c);
			if (replace == null) {
				sb.append(c);
			} else {
				sb.append(replace);
			}
		}

		final String replaced = sb.toString();

		// Remove control and illegal characters; in strict mode keep only the restricted ascii characters
		sb.delete(0, sb.length());

		for (char c : replaced.toCharArray()) {
			if (c < 32 || ILLEGAL_FILENAME_CHARS.contains(c + "")) {
				continue;
			}
			if (isStrict && !RESTRICTED_ASCII_CHARS.contains(c + "")) {
				continue;
			}
			sb.append(c);
		}
		final String fixed = sb.toString();
		LogUtil.i( "Clean file name : " + "" + filename + " ==> " + fixed);
		return fixed;
	}
}
