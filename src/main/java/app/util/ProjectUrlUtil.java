/*
 * Recognises URLs with the custom scheme prefix; both predicates test the same prefix and give the
 * same answer, and null gives false.
 */
package app.util;

public class ProjectUrlUtil {
    public static final String SCHEME_PREFIX = "proj://newdesk/";


    public static boolean isProjectUrl(String url) {
        if (url == null) {
            return false;
        }
        return url.startsWith(SCHEME_PREFIX);
    }

    public static boolean isNewdeskUrl(String url) {
        if (url == null) {
            return false;
        }
        return url.startsWith(SCHEME_PREFIX);
    }

    public static String getSchemePrefix() {
        return SCHEME_PREFIX;
    }

}
