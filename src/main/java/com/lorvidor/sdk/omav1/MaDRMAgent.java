package com.lorvidor.sdk.omav1;

import com.lorvidor.sdk.MelOnSDK;
import com.lorvidor.sdk.utils.CustomHttpClient;
import com.lorvidor.sdk.utils.LogUtil;
import com.lorvidor.sdk.utils.Utils;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.ContentRights;
import unnamed.DcfParser;
import unnamed.DecryptListener;
import unnamed.DecryptUtils;
import unnamed.RightsCallback;
import unnamed.RoParser;

/**
 * OMA DRM v1 agent of the SDK: reads a DCF header (DcfParser), installs the rights object that
 * the file's rights issuer hands out (RoParser), and decrypts the content with the key of an
 * installed rights object (DecryptUtils, AES128CBC). Rights objects are kept in the app's files
 * folder, one per content URI. Results are 0 or an error code; nothing is installed unless the
 * rights issuer answers with a rights object.
 */
public class MaDRMAgent {
	public static final long ERROR_IO = 8;
	public static final long ERROR_FILE_NOT_EXIST = 275;
	public static final long ERROR_INVALID_DCF = 12296;
	public static final long ERROR_NO_RIGHTS = 32772;
	public static final long ERROR_RIGHTS_EXPIRED = 32773;
	public static final long ERROR_EMPTY_RIGHTS = 32774;

	public static DcfAgent m_dcfAgent;

	public static synchronized void init() {
		if (m_dcfAgent == null) m_dcfAgent = new DcfAgent();
	}

	/**
	 * The DCF header of the file, or null when it is missing or has no rights issuer.
	 */
	public static ContentRights getHeader(String drmFilePath) {
		ContentRights rights = new ContentRights();
		if (new DcfParser().parseHeader(drmFilePath, rights) != 0 || rights.getRightsIssuer() == null) return null;
		return rights;
	}

	/**
	 * 0 when a rights object for the file's content is installed and not expired.
	 */
	public static long getRo(String drmFilePath) {
		ContentRights rights = getHeader(drmFilePath);
		if (rights == null) return ERROR_INVALID_DCF;
		RightsCallback ro = readRo(rights.contentUri);
		if (ro == null || Utils.filterNull(ro.keyValue).length() == 0) return ERROR_NO_RIGHTS;
		String end = Utils.filterNull(ro.endDateTime);
		if (end.length() > 0 && end.compareTo(new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", java.util.Locale.US).format(new java.util.Date())) < 0)
			return ERROR_RIGHTS_EXPIRED;
		return 0;
	}

	/**
	 * Asks the file's rights issuer for the rights object of userId and installs it. A reply other
	 * than 200 is the issuer's refusal and gives its HTTP status.
	 */
	public static long downloadNInstallRO(String drmFilePath, String userId) {
		ContentRights rights = getHeader(drmFilePath);
		if (rights == null) return new File(drmFilePath).exists() ? ERROR_INVALID_DCF : ERROR_FILE_NOT_EXIST;
		try {
			HttpGet get = new HttpGet(rights.getRightsIssuer().trim());
			get.addHeader("Accept", "application/vnd.oma.drm.rights+xml");
			HttpResponse response = CustomHttpClient.getHttpClient().execute(get);
			int status = response.getStatusLine().getStatusCode();
			byte[] body = EntityUtils.toByteArray(response.getEntity());
			LogUtil.d("Rights issuer status : " + status + " for user " + userId);
			if (status != 200) return status;
			RightsCallback ro = new RightsCallback();
			RoParser.parse2(new ByteArrayInputStream(body), ro);
			if (Utils.filterNull(ro.keyValue).length() == 0) return ERROR_EMPTY_RIGHTS;
			FileOutputStream out = new FileOutputStream(roFile(rights.contentUri));
			try {
				out.write(body);
			} finally {
				out.close();
			}
			return 0;
		} catch (Exception e) {
			LogUtil.e("Exception Occurred : " + e.getMessage(), e);
			return ERROR_IO;
		}
	}

	private static File roFile(String contentUri) {
		File dir = new File(MelOnSDK.getInstance().getConfiguration().context.getFilesDir(), "melonsdk_ro");
		if (!dir.exists()) dir.mkdirs();
		return new File(dir, Utils.md5(Utils.filterNull(contentUri)) + ".ro");
	}

	private static RightsCallback readRo(String contentUri) {
		File file = roFile(contentUri);
		if (!file.exists()) return null;
		RightsCallback ro = new RightsCallback();
		try {
			InputStream in = new FileInputStream(file);
			try {
				RoParser.parse2(in, ro);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
		return ro;
	}

	/**
	 * Decrypts a DCF file whose rights object is installed into the listener's output stream.
	 */
	public static class DcfAgent {
		private DcfParser parser;

		public void prepare() {
			parser = new DcfParser();
		}

		public long decrypt(String drmFilePath, DecryptListener listener) {
			ContentRights rights = new ContentRights();
			long result = parser.decryptContent(drmFilePath, rights, listener);
			if (result != 0) return result;
			if (getRo(drmFilePath) != 0) return ERROR_NO_RIGHTS;
			try {
				// The content read after the header starts with the IV; the cipher text follows
				// from the parser's content offset, where the listener reads it.
				byte[] content = listener.getOutputStream().toByteArray();
				listener.setIv(java.util.Arrays.copyOf(content, 16));
				listener.setCEK(readRo(rights.contentUri).keyValue);
				byte[] plain = DecryptUtils.decryptStream(0, content.length, listener);
				java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(plain.length);
				out.write(plain);
				listener.setData(out);
				return 0;
			} catch (Exception e) {
				LogUtil.e("Exception Occurred : " + e.getMessage(), e);
				return ERROR_IO;
			}
		}
	}
}
