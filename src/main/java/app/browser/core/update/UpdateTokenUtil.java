/*
 * Builds a request token by joining a fixed prefix and five fields with underscores, then hashing
 * that text to upper-case hex MD5.
 */
package app.browser.core.update;

import java.security.MessageDigest;

public class UpdateTokenUtil {
	private static final String APPUP_SALT = "AppupToken_";
	private static final String CHARSET = "utf-8";

	public static String buildToken(String pkgName, String versionCode, String country, String operator,
			String channel) {
		String str = APPUP_SALT + pkgName + "_" + versionCode + "_" + country + "_" + operator + "_" + channel;
		String token = md5(str, CHARSET);
		return token;
	}

	/**
	 * Masking with 0xFF stops negative bytes from sign-extending (byte -1 gives "ff", not
	 * "ffffffff"). Single digits are zero-padded, so 0x0A becomes "0A" and every byte yields
	 * exactly two characters.
	 */
	public static String toHex(byte[] mBuffer) {
		StringBuffer sbResult = new StringBuffer();
		for (int i = 0; i < mBuffer.length; i++) {
			String hex = Integer.toHexString(0xFF & mBuffer[i]);
			if (hex.length() == 1) {
				hex = '0' + hex;
			}
			sbResult.append(hex.toUpperCase());
		}
		return sbResult.toString();
	}

	/**
	 * A null or empty charset encodes with the platform default; a null str is caught by the
	 * catch-all and gives null.
	 */
	public static String md5(String str, String charset) {
		String resultString = null;
		try {
			resultString = new String(str);
			MessageDigest md = MessageDigest.getInstance("MD5");
			if (charset == null || "".equals(charset)) {
				resultString = toHex(md.digest(resultString.getBytes()));
			} else {
				resultString = toHex(md.digest(resultString.getBytes(charset)));
			}
		} catch (Exception e) {
		}
		return resultString;
	}

}
