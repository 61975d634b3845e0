package app.config;

/**
 * Server base URLs; the flag selects the host that both URLs point to.
 */
public class BrowserUrls {
    /**
     * The setting that points both URLs at this machine, e.g. -Dhomepage.api=http://127.0.0.1:18090
     * for the home-page API stand-in (stubs/homeapi). Its requests go as plain JSON (code 0): the
     * key in AesCipherUtil is a placeholder that no cipher takes.
     */
    public static final String localUrl = System.getProperty("homepage.api");

    public static boolean useServerOne = localUrl == null;


    /**
     * Both URLs are computed once, when the class initializes, so changing useServerOne later does
     * not change either of them.
     */
    public static final String primaryUrl = localUrl != null ? localUrl : useServerOne ? "http://server-one.example:8080" : "http://server-two.example";

    public static final String fallbackUrl = localUrl != null ? localUrl : useServerOne ? "http://server-one.example:8080" : "http://server-two.example";
}
