package app.util;

import android.text.TextUtils;

import app.browser.settings.BrowserSettings;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Helper for static methods to deal with Urls.
 */
public class UrlUtils {
	

	/**
	 * URL scheme prefix.
	 */
	public static final Pattern URL_PATTERN = Pattern.compile("(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|javascript|wtai):)(.*)");
	/**
	 * Plain http URL; group 1 is the part after the scheme without a trailing slash.
	 */
	public static final Pattern HTTP_URL_PATTERN = Pattern.compile("^http://(.*?)/?$");

	/**
	 * Compares only the part before the first '#', so "a.html#top" equals "a.html". A null on
	 * either side is never equal.
	 */
	public static boolean isSameUrl(String s1, String s2) {
		if (s1 == null || s2 == null)
			return false;
		s1 = s1.split("#")[0];
		s2 = s2.split("#")[0];
		return s1.equals(s2);
	}

	/**
	 * Returns null when the URL has no scheme, or has one that java.net.URL does not know.
	 */
	public static String getHost(String url) {
		URL url2;
		try {
			url2 = new URL(url);
		} catch (MalformedURLException e) {
			return null;
		}
		return url2.getHost();
	}

	/**
	 * A host with an optional port and path: "example.com", "localhost:8080/a", "10.0.2.2".
	 */
	public static final Pattern HOST_PATTERN = Pattern.compile("(?i)^(localhost|[\\w-]+(\\.[\\w-]+)+)(:\\d+)?([/?#].*)?$");

	/**
	 * What was typed in the address field as the address to load: one with a scheme as it is, a
	 * host with http:// before it, anything else as words for the search engine of the settings.
	 */
	public static String normalize(String input) {
		if (input == null) {
			return null;
		}
		String url = input.trim();
		if (url.isEmpty() || URL_PATTERN.matcher(url).matches() || ProjectUrlUtil.isProjectUrl(url)) {
			return url;
		}
		if (HOST_PATTERN.matcher(url).matches()) {
			return addHttpPrefix(url);
		}
		try {
			return String.format(BrowserSettings.getInstance().getSearchEngine(), URLEncoder.encode(url, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String stripHttpPrefix(String url) {
		if (url == null) {
			return null;
		}
		Matcher matcher = HTTP_URL_PATTERN.matcher(url);
		return matcher.matches() ? matcher.group(1) : url;
	}

	public static String addHttpPrefix(String url) {
		// Any ":/" counts as a scheme, so "file:/x" is left as is.
		return url.contains(":/") ? url : "http://" + url;
	}

	public static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream sb = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1;) {
			sb.write(b, 0, n);
		}
		return sb.toString();
	}

	/**
	 * Decodes %XX escape sequences in the given bytes.
	 * 
	 * @param input
	 *            the bytes to decode
	 * @return the decoded URL as a byte[]
	 * @throws IllegalArgumentException
	 *             if there is an invalid escape sequence in the input
	 */
	public static byte[] urlDecode(byte[] input) throws IllegalArgumentException {

		if (input.length == 0) {
			return new byte[0];
		}

		byte[] temp = new byte[input.length];

		int loc = 0;
		for (int i = 0; i < input.length; i++) {
			byte b = input[i];
			if (b == '%') {
				// Needs two bytes after '%', and a shorter tail throws. Each escape turns three
				// bytes into one, so the output is never longer than the input: "%41B" decodes to
				// "AB".
				if (input.length - i > 2) {
					b = (byte) (hexCharValue(input[i + 1]) * 16 + hexCharValue(input[i + 2]));
					i += 2;
				} else {
					throw new IllegalArgumentException("Invalid format");
				}

			}
			temp[loc++] = b;
		}

		byte[] output = new byte[loc];
		System.arraycopy(temp, 0, output, 0, loc);

		return output;
	}

	public static int hexCharValue(byte b) {
		int value = 0;
		if (b >= '0' && b <= '9') {
			value = (b - '0');
		} else if (b >= 'A' && b <= 'F') {
			value = (b - 'A' + 10);
		} else if (b >= 'a' && b <= 'f') {
			value = (b - 'a' + 10);
		} else {
			throw new IllegalArgumentException("Invalid hex char '" + b + "'");
		}
		return value;
	}
	
	public static String simplifyUrl(String url, boolean removeWww) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		final URL url2;
		try {
			url2 = new URL(url);
		} catch (MalformedURLException e) {
			return url;
		}
		if ("http".equals(url2.getProtocol()) && url.length() > 7) {
			url = url.substring(7);
		}
		if (removeWww && url2.getHost().startsWith("www.")) {
			int index = url.indexOf("www.");
			url = url.substring(0, index) + url.substring(index + 4);
		}
		String query = url2.getQuery();
		String ref = url2.getRef();
		// The trailing slash is dropped only for a bare root path with no query or fragment, and
		// never for file URLs.
		if (!"file".equals(url2.getProtocol())
				&& (url2.getQuery() == null || url2.getQuery().isEmpty())
				&& (url2.getRef() == null || url2.getRef().isEmpty())
				&& "/".equals(url2.getPath())) {
			url = url.substring(0, url.length() - 1);
		}
		return url;
	}

}
