package com.lorvidor.sdk.streaming;

import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.utils.Utils;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.SecureRandom;

/**
 * The param of a stream request: user, song and the play's source fields as a query string
 * (userId=..&songId=..&sourceType=..), encrypted with AES128CBC under the MD5 of the configured
 * client password, which the server holds for the client. The result is the random IV and the
 * cipher text in hex, so it goes into a URL as it is.
 */
public class ParamGenerator {
	private final String hasilEnc;

	public ParamGenerator(int userId, int songId) throws Exception {
		this(userId, songId, null, null, null, null, null);
	}

	public ParamGenerator(int userId, int songId, String sourceType, String sourceValue, String smartShuffleId,
			String playbackType, String themaId) throws Exception {
		StringBuilder plain = new StringBuilder("userId=" + userId + "&songId=" + songId);
		append(plain, "sourceType", sourceType);
		append(plain, "sourceValue", sourceValue);
		append(plain, "smartShuffleId", smartShuffleId);
		append(plain, "playbackType", playbackType);
		append(plain, "themaId", themaId);

		String clientPass = Utils.filterNull(MelOnSDK.getInstance().getConfiguration().clientPass);
		byte[] key = MessageDigest.getInstance("MD5").digest(clientPass.getBytes("UTF-8"));
		byte[] iv = new byte[16];
		new SecureRandom().nextBytes(iv);
		byte[] encrypted = new AES128CBC().encrypt(plain.toString().getBytes("UTF-8"), key, iv);
		hasilEnc = toHex(iv) + toHex(encrypted);
	}

	private static void append(StringBuilder plain, String name, String value) throws Exception {
		if (value != null) plain.append('&').append(name).append('=').append(URLEncoder.encode(value, "UTF-8"));
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}

	public String getHasilEnc() {
		return hasilEnc;
	}
}
