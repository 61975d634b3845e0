package app.config;

/**
 * Server base URLs; the flag selects the host that both URLs point to.
 */
public class BrowserUrls {
    public static boolean useServerOne = true;


    /**
     * Both URLs are computed once, when the class initializes, so changing useServerOne later does
     * not change either of them.
     */
    public static final String primaryUrl = useServerOne ? "http://server-one.example:8080" : "http://server-two.example";

    public static final String fallbackUrl = useServerOne ? "http://server-one.example:8080" : "http://server-two.example";
}
