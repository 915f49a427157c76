/*
 * Sends the SDK's HTTP requests to the service and turns the replies into strings or a stream.
 * httpMelonGetString and httpMelonPurchase build a URL from a base address and the auth query from
 * Utils.getAuthMapi. When MelOnSDK holds a longlat value, location parameters are added too. The
 * purchase path hands its POST to getResponse, while httpMelonDownload opens its own
 * DefaultHttpClient, returns the body stream and records its size in length. Status codes and
 * failures become sentinel strings such as "false" and "403" instead of exceptions.
 */
package com.lorvidor.sdk.utils;

import android.text.TextUtils;

import com.lorvidor.sdk.MelOnSDK;

import cz.msebera.android.httpclient.HttpResponse;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.StatusLine;
import cz.msebera.android.httpclient.client.ClientProtocolException;
import cz.msebera.android.httpclient.client.HttpClient;
import cz.msebera.android.httpclient.client.entity.UrlEncodedFormEntity;
import cz.msebera.android.httpclient.client.methods.HttpGet;
import cz.msebera.android.httpclient.client.methods.HttpPost;
import cz.msebera.android.httpclient.client.methods.HttpRequestBase;
import cz.msebera.android.httpclient.conn.ConnectTimeoutException;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.message.BasicNameValuePair;
import cz.msebera.android.httpclient.params.BasicHttpParams;
import cz.msebera.android.httpclient.params.HttpParams;
import cz.msebera.android.httpclient.params.HttpProtocolParams;
import cz.msebera.android.httpclient.util.EntityUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Connection class to connect to the melon servers
 *
 */
public class Connection
{
	private static final String TAG = "Connection";
	/**	HttpClient Holds some HTTP values	 */
	private static HttpClient client = null;
	/**
	 * Set by httpMelonDownload from the response entity's content length, which HttpEntity reports
	 * as -1 when the server sends no length.
	 */
	public Long length;
	/**
	 * Each of httpMelonDownload, httpMelonGetString and httpMelonPurchase overwrites this, so it
	 * refers only to the most recent request; getResponse itself never sets it.
	 */
	public HttpRequestBase httpRequestBase;

	public Connection()
	{
		client = CustomHttpClient.getHttpClient();
		length = Long.getLong("0");
	}

	/**
	 * This is the method that does the first connection to the services.
	 * Checks what is the HTTP response and returns a string related to it
	 * @param post
	 * @return String that refers to a specific HTTP response
	 */
	public String getResponse(HttpPost post) {
		// The reply becomes the body for 200, 420 and 500, and the literal "403" for 403. A 401,
		// any other status and any exception all give "false", so a caller cannot tell a 401 from
		// a network failure.
		try {
			HttpClient client = CustomHttpClient.getHttpClient();
			HttpResponse response = client.execute(post);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			// The body is read before the status check, so the entity is consumed on every path,
			// including those that discard it.
			final String response_string =  EntityUtils.toString(response.getEntity());
			if (statusCode == 200)
			{
				LogUtil.d("Status Code : " + statusCode + "Response String : " + response_string);
				return response_string;
			}
			else if (statusCode == 420)
			{
				LogUtil.d("conn 420 = " + response_string);
				return response_string;
			}
			else if (statusCode == 401)
			{
				LogUtil.d("conn 401 = " + "false");
				return "false";
			}
			else if (statusCode == 403)
			{
				LogUtil.d("conn 403 = " + "403");
				return "403";
			}
			else if (statusCode == 500)
			{
				LogUtil.d("conn 500 = " + response_string);
				return response_string;
			}
			else
			{
				LogUtil.d("conn error = " + statusCode + " " + response_string);
				return "false";
			}

		} catch (ConnectTimeoutException e) {
			LogUtil.e( "ConnectTimeoutException Occurred : " + e.getMessage(), e);
		} catch (SocketTimeoutException e) {
			LogUtil.e( "SocketTimeoutException Occurred : " + e.getMessage(), e);
		} catch (Exception e) {
			LogUtil.e( "Exception Occurred : " + e.getMessage(), e);
		}
		return "false";
	}

	/**
	 * Connects to the specified url and returns the connection Stream
	 * @param url
	 * @param setAgent
	 * @return connection stream
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public InputStream httpMelonDownload(String url, boolean setAgent) throws ClientProtocolException, IOException {
		LogUtil.d("httpMelonDownload starting connection");
		// A new client is built for each download instead of the shared CustomHttpClient, so its
		// settings are DefaultHttpClient's defaults.
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = null;
		String _longlat = "";
		// The location fragments begin with '&', so url must already carry a query part. An empty
		// longlat adds nothing, and a null or "null" province or city becomes empty through
		// Utils.filterNull.
		if (!TextUtils.isEmpty(MelOnSDK.getInstance().longlat)) {
			_longlat += "&_longlat=" + URLEncoder.encode(Utils.filterNull(MelOnSDK.getInstance().longlat));
			_longlat += "&_province=" + URLEncoder.encode(Utils.filterNull(MelOnSDK.getInstance().province));
			_longlat += "&_city=" + URLEncoder.encode(Utils.filterNull(MelOnSDK.getInstance().city));
		}
		url += _longlat;

		try
		{
			httpGet = new HttpGet(url);
			LogUtil.d("httpMelonDownload Create HttpGet Object " + url);

			LogUtil.d("Use User Agent ? " + setAgent);
			if (setAgent)
			{
				final HttpParams params = new BasicHttpParams();
				HttpProtocolParams.setUserAgent(params, "Mobile Client Download Agent");
				httpGet.setParams(params);
			}

			/* Keeps the url and the http.methos in the class for future use */
			httpRequestBase = httpGet;

			HttpResponse response = httpClient.execute(httpGet);
			LogUtil.d("httpMelonDownload Execute HttpGet");
			int status = response.getStatusLine().getStatusCode();
			LogUtil.d("Status Code :  " + status);
			// A reply with a Content-Length of 3145728 stores 3145728; a reply without that header
			// stores -1.
			length = response.getEntity().getContentLength();
			LogUtil.d("httpMelonDownload Length : " + Long.toString(this.length));
			LogUtil.d("httpMelonDownload output from stream : " + Integer.toString(status));
			// The returned stream reads straight from the open response, so the caller reads and
			// closes it. Any exception, including the two timeouts, makes the method return null
			// rather than throw.
			return response.getEntity().getContent();

		} catch (ConnectTimeoutException e) {
			LogUtil.e("ConnectTimeoutException Occured : " + e.getMessage(), e);
			return null;
		} catch (SocketTimeoutException e) {
			LogUtil.e("SocketTimeoutException Occured : " + e.getMessage(), e);
			return null;
		} catch (Exception e) {
			LogUtil.e("Exception Occured : " + e.getMessage(), e);
			return null;
		}
	}

	/**
	 * Connects to the specified url and returns a string in case of http 200 or error message
	 * @param baseurl
	 * @param ctype
	 * @param dir
	 * @return
	 */
	public String httpMelonGetString(String baseurl, MelOnSDK.ClientType ctype, String dir) {
		String _longlat = "";
		if (!TextUtils.isEmpty(MelOnSDK.getInstance().longlat)) {
			_longlat += "&_longlat=" + URLEncoder.encode(Utils.filterNull(MelOnSDK.getInstance().longlat));
			_longlat += "&_province=" + URLEncoder.encode(Utils.filterNull(MelOnSDK.getInstance().province));
			_longlat += "&_city=" + URLEncoder.encode(Utils.filterNull(MelOnSDK.getInstance().city));
		}
		String httpMelonGetMethod = baseurl + Utils.getAuthMapi(ctype) + dir + _longlat;
		// the auth part carries credentials and is left out of the log
		LogUtil.d("httpMelonGetString method URL : " + baseurl + dir + _longlat);
		HttpGet httpGetMethod = new HttpGet(httpMelonGetMethod);
		// This is stored before execution, so httpRequestBase points at this request even when the
		// call then fails.
		this.httpRequestBase = httpGetMethod;
		try
		{
			HttpClient client = CustomHttpClient.getHttpClient();
			HttpResponse response = client.execute(httpGetMethod);
			StatusLine statusLine = response.getStatusLine();
			int statusCode = statusLine.getStatusCode();
			final String response_string =  EntityUtils.toString(response.getEntity());
			// Only a 200 yields the body here; 420 and 500 map to "false", unlike in getResponse.
			if (statusCode == 200)
			{
				LogUtil.d("Status Code : " + statusCode + "Response String : " + response_string);
				return response_string;
			}
			else if (statusCode == 420)
			{
				LogUtil.d("conn 420 = " + "false");
				return "false";
			}
			else if (statusCode == 401)
			{
				LogUtil.d("conn 401 = " + "false");
				return "false";
			}
			else if (statusCode == 403)
			{
				LogUtil.d("conn 403 = " + "403");
				return "403";
			}
			else
			{
				LogUtil.d("Status Code : " + statusCode + "Response String : " + "false");
				return "false";
			}

		} catch (ConnectTimeoutException e) {
			LogUtil.e("ConnectTimeoutException Occurred : " + e.getMessage(), e);
		} catch (SocketTimeoutException e) {
			LogUtil.e("SocketTimeoutException Occurred : " + e.getMessage(), e);
		} catch (Exception e) {
			LogUtil.e("Exception Occurred :  " + e.getMessage(), e);
		}
		return "false";
	}

	/**
	 * Purchase
	 *
	 * @return
	 */
	public String httpMelonPurchase(
			int userId,
			int songId,
			String drmType,
			String bitRate,
			String otaDownYN) {

		// The auth query follows the path. With CU it carries the user's email and password, plus
		// any non-empty IMSI, MBOXID, MBOXIDV2 and AUTHID.
		String httpMelonPurchaseMethod = MelOnSDK.getInstance().getConfiguration().mapiUrl
				+ "purchase/song/product"
				+ Utils.getAuthMapi(MelOnSDK.ClientType.CU);
		// the auth part carries credentials and is left out of the log
		LogUtil.d("httpMelonPurchase method URL : " + MelOnSDK.getInstance().getConfiguration().mapiUrl
				+ "purchase/song/product");

		final HttpPost post = new HttpPost(httpMelonPurchaseMethod);
		post.addHeader("Accept", "application/json");

		// These fields form the POST body in the order added; userId 12 and songId 345 start it as
		// "userId=12&songId=345".
		List<NameValuePair> nvpc = new ArrayList<NameValuePair>(1);
		nvpc.add(new BasicNameValuePair("userId", "" + userId));
		nvpc.add(new BasicNameValuePair("songId", "" + songId));
		nvpc.add(new BasicNameValuePair("drmType", drmType));
		nvpc.add(new BasicNameValuePair("bitRate", bitRate));
		nvpc.add(new BasicNameValuePair("otaDownYN", otaDownYN));

		// 위치 값
		if (!TextUtils.isEmpty(MelOnSDK.getInstance().longlat)) {
			// The location values are added raw because UrlEncodedFormEntity encodes the whole
			// form, whereas the GET paths call URLEncoder themselves.
			nvpc.add(new BasicNameValuePair("_longlat", MelOnSDK.getInstance().longlat));
			nvpc.add(new BasicNameValuePair("_province", MelOnSDK.getInstance().province));
			nvpc.add(new BasicNameValuePair("_city", MelOnSDK.getInstance().city));
		}

		LogUtil.d("httpMelonPurchase Params : " + nvpc);
		try {
			// If encoding fails, the error is only logged and the POST is still sent without this
			// entity.
			post.setEntity(new UrlEncodedFormEntity(nvpc));
		} catch (UnsupportedEncodingException e) {
			LogUtil.e("UnsupportedEncodingException Occurred : " + e.getMessage(), e);
		}

		this.httpRequestBase = post;
		// The result follows getResponse's mapping, so a 420 or 500 body reaches the caller
		// unchanged.
		final String resp = getResponse(post);

		return resp;

	}
}
