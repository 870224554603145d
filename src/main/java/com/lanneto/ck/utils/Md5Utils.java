/*
 * Hashes a string with a named MessageDigest algorithm and returns the digest as lowercase hex,
 * two characters per byte, so MD5 gives 32 characters.
 */
package com.lanneto.ck.utils;

import java.security.MessageDigest;

/**
 * MD5加密算法
 *
 */

public class Md5Utils {
	private static final String ALGORITHM_MD5 = "MD5";

	/**
	 * 对字符串进行MD5加密
	 */
	public static String md5(String input) {
		return encrypt(ALGORITHM_MD5, input);
	}

	/**
	 * 加密字符串
	 * 
	 * @param algorithm
	 *            不同的加密算法, 例如: MD5, SHA1, SHA256
	 * @param input
	 *            待加密字符串
	 */
	public static String encrypt(String algorithm, String input) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance(algorithm);

			// getBytes() uses the platform default charset, so non-ASCII input hashes as whatever
			// bytes that charset produces.
			messageDigest.update(input.getBytes());

			StringBuffer hexString = new StringBuffer();
			byte[] byteData = messageDigest.digest();

			// 字节数组转换为十六进制数
			for (int i = 0; i < byteData.length; i++) {

				/* 十进制转换为十六进制 */
				int input_ = byteData[i] & 0xFF;
				// Pads single-digit values: toHexString gives "a" for byte 0x0A, which is written
				// as "0a".
				if (Integer.toHexString(input_).length() == 1) {
					hexString.append("0");
				}
				hexString.append(Integer.toHexString(input_));
			}

			return hexString.toString();

		} catch (Exception e) {
			// An unknown algorithm or a null input ends here and yields an empty string instead of
			// an exception.
			return "";
		}
	}

	// 测试方法
	public static void main(String[] args) {

		String password = "123456";

		// 采用MD5进行加密，返回值是固定长度的32位字符串
		String md5Password = md5(password);
		System.out.println(md5Password);

	}

}
