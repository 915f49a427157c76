package com.lorvidor.sdk.utils;

import java.io.IOException;

/**
 * Standard Base64 decoding for the SDK's lyric buffers; input that isn't Base64 is an IOException.
 */
public class Base64 {
	public static byte[] decode(String s) throws IOException {
		try {
			return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			throw new IOException(e.getMessage(), e);
		}
	}
}
