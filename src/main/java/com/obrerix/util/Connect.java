/*
 * Two static HTTP helpers for talking to the server. getJsonContent sends a GET request through
 * HttpURLConnection and returns the body as UTF-8 text. post_to_net sends form-encoded parameters
 * through DefaultHttpClient and returns the body. Any PHPSESSID cookie the server sets is saved in
 * the "cookies" SharedPreferences under the key "sionid". Callers can pass that saved id back as
 * the session argument of either method to continue the session. The static fields code and
 * defaultHttpClient are overwritten by every POST, so concurrent calls share them.
 */
package com.obrerix.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

public class Connect {
	/**
	 * Status of the most recent POST; getJsonContent uses its own local variable instead.
	 */
	private static int code;
	static String sessionId;
	private static DefaultHttpClient defaultHttpClient;

	/**
	 * Returns null for a malformed URL, for an I/O failure, or for any status other than 200. The
	 * connect timeout is 3000 ms, and no read timeout is set here.
	 */
	public static String getJsonContent(String path, String token, String sionid) {
		try {
			System.out.println("22222222222222222" + path);
			URL url = new URL(path);
			HttpURLConnection uc = (HttpURLConnection) url.openConnection();
			if (sionid != null) {
				uc.setRequestProperty("cookie", "PHPSESSID=" + sionid);
			}
			uc.setConnectTimeout(3000);
			uc.setRequestMethod("GET");
			uc.setDoInput(true);
			if (token != null) {
				uc.setRequestProperty("Authorization", "Token " + token);
			}

			System.out.println("wwwwww" + uc);
			int code = uc.getResponseCode();
			System.out.println("qqqqqqqq:" + code);
			// Only exactly 200 is read, so a 204 or a redirect status such as 301 both end in
			// null.
			if (code == 200) {
				// 处理返回的客户端数据
				String message = uc.getResponseMessage();
				System.out.println("wwwwwwwwww返回：" + message);
				return changeInputStream(uc.getInputStream());
			}

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			System.out.println("异常———————--" + e.toString());
			e.printStackTrace();
		}
		return null;
	}

	/*
	 * 读取输入流并转换为字符串
	 */
	private static String changeInputStream(InputStream is) {
		// Buffers the whole body in 1024-byte chunks before decoding, so a multibyte UTF-8
		// character split across chunks still decodes correctly. An empty body gives "", and a
		// read failure gives null.
		String jsonString = "";
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[1024];
		int len = 0;
		try {
			while ((len = is.read(data)) != -1) {
				outStream.write(data, 0, len);
			}
			jsonString = new String(outStream.toByteArray(), "UTF-8");// 本文使用UTF-8字符集
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		System.out.println("wwwwwwwwww返回" + jsonString);
		return jsonString;
	}

	static public String post_to_net(Context context, String path,
			List<BasicNameValuePair> params, String sisionid) {
		String strResult = null;
		HttpPost httpRequest = new HttpPost(path);

		System.out.println("22222222222222222" + path);
		if (sisionid != null) {
			httpRequest.setHeader("Cookie", "PHPSESSID=" + sisionid);
		}
		httpRequest.setHeader("Content-Type",
				"application/x-www-form-urlencoded");
		httpRequest.setHeader("Accept", "application/json");

		// With null params, the POST goes out with no body. If encoding fails, the body also stays
		// unset and the request is still sent.
		if (params != null) {
			try {
				httpRequest.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		HttpResponse httpResponse = null;
		MyLog.w("vvvvgggg", "111");
		try {
			// A fresh client per call means its cookie store only holds cookies from this one
			// exchange. The connection timeout is 10000 ms.
			defaultHttpClient = new DefaultHttpClient();
			HttpParams httpParams = defaultHttpClient.getParams();
			httpParams.setParameter(HttpConnectionParams.CONNECTION_TIMEOUT,
					10000);
			httpResponse = defaultHttpClient.execute(httpRequest);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			MyLog.w("vvvvgggg", "99999");
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			MyLog.w("vvvvgggg", "888");
			return null;
		}
		// Reads the socket timeout, falling back to 10000 when it is unset; the value is only
		// written to the log below.
		HttpParams httpParams = defaultHttpClient.getParams();
		int intParameter = httpParams.getIntParameter(
				HttpConnectionParams.SO_TIMEOUT, 10000);
		CookieStore cookieStore = defaultHttpClient.getCookieStore();
		List<Cookie> cookies = cookieStore.getCookies();
		// Saves the first PHPSESSID cookie found, overwriting any earlier value; commit writes
		// synchronously. If the response set no such cookie, the stored id is left as it was.
		for (int i = 0; i < cookies.size(); i++) {
			if ("PHPSESSID".equals(cookies.get(i).getName())) {
				String sessionId = cookies.get(i).getValue();
				SharedPreferences getshare = context.getSharedPreferences(
						"cookies", Context.MODE_PRIVATE);
				getshare.edit().putString("sionid", sessionId)
						.commit();
				break;
			}
		}
		MyLog.w("vvvvgggg", intParameter + "");
		if (httpResponse == null) {
			return null;
		}
		code = httpResponse.getStatusLine().getStatusCode();
		// A non-200 status returns null after logging. A failure while reading the entity also
		// leaves the result null.
		if (code == 200) {
			try {
				strResult = EntityUtils.toString(httpResponse.getEntity());
			} catch (ParseException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			System.out.println("aaaa" + strResult);
		} else {
			System.out.println("aaaa"+"Error Response"
					+ httpResponse.getStatusLine().toString());
		}
		return strResult;
	}
}
