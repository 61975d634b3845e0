package app.home.links.util;

import app.util.AppUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlDomainUtil {

	public static final String TAG = "NavUtil";

	/*
	 * 获取域名二级域名
	 * @param url    多级域名的url
	 */
	public static String getTopDomainName(String url) {
		if (null == url) {
			return null;
		}
		AppUtil.logMiniMessage("mini","ender, getTopDomainName 111 url = " + url);
		String ret = null;
		try {
			Pattern p = Pattern.compile("(?<=(http|https)://|\\.)[^.]*?\\.(com\\.cn|com|cn|net|org|biz|info|cc|tv)", Pattern.CASE_INSENSITIVE);
			Matcher matcher = p.matcher(url);
			// Without a match, group() throws IllegalStateException, and the catch below turns
			// that into a null result.
			matcher.find();
			ret = matcher.group();
		} catch (Exception e){
			e.printStackTrace();
		}
		AppUtil.logMiniMessage("mini","ender, getTopDomainName 222 ret = " + ret);
		return ret;

	}
}
