/*
 * Hashes a string's UTF-8 bytes with MD5 and writes the 16-byte digest as hex. Every Java platform
 * provides both MD5 and UTF-8, so the checked exceptions are rethrown unchecked.
 */
package com.calritec.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密, 用于提交密码
 */
public class MD5Util {

	/**
	 * 返回32位小写十六进制的MD5值
	 */
	public static String GetMD5Code(String strObj) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(strObj.getBytes("UTF-8"));
			StringBuilder md5Code = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff maps a signed byte into 0–255, so -1 prints as ff, and %02x keeps the
				// leading zero in a value such as 0a.
				md5Code.append(String.format("%02x", b & 0xff));
			}
			return md5Code.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
