/*
 * Hashes text with one static helper; both checked exceptions become IllegalStateException, since
 * every Java platform must support MD5 and UTF-8.
 */
package com.obrerix.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ToMD5 {
	/**
	 * The lower-case hex MD5 of the text's UTF-8 bytes; null for null.
	 */
	public static String getMD5(String text) {
		if (text == null) {
			return null;
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking gives 0..255 instead of a negative byte, and %02x keeps the leading zero
				// (10 becomes 0a), so the result is always 32 characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
