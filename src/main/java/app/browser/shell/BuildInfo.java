/*
 * Build-time constants: debug flag, application id, build type, flavor and version code and name.
 */
package app.browser.shell;

public final class BuildInfo {

    public static final boolean debug = false;
    public static final String applicationId = "com.galdalix.browser";
    public static final String buildType = "release";
    public static final String flavor = "xiaomi";
    public static final int versionCode = 2020010818;
    public static final String versionName = "3.0.109";
}
