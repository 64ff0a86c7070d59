/*
 * Holds the base address for relative request paths and rewrites absolute URLs while the host
 * setting is present; NetWorkRequest reads both, so init must run before any relative request is
 * made.
 */
package a.earn.network.http;

/**
 * The app's network module: where its servers are.
 */
public class Network {

    /**
     * The one host setting (a JVM system property, e.g. http://127.0.0.1:8080): when set, every server
     * address the code names is sent to that server instead, keeping its path. Unset, the addresses stay.
     */
    public static final String HOST_SETTING = "walkmoney.server";

    private static String baseUrl;

    /**
     * The game server's address, against which relative request paths are resolved.
     */
    public static void init(String url) {
        baseUrl = url;
    }

    static String getBaseUrl() {
        return baseUrl;
    }

    public static String redirect(String url) {
        String host = System.getProperty(HOST_SETTING);
        if (host == null || host.isEmpty() || url == null) {
            return url;
        }
        int scheme = url.indexOf("://");
        int path = scheme < 0 ? -1 : url.indexOf('/', scheme + 3);
        return host.replaceAll("/+$", "") + (path < 0 ? "" : url.substring(path));
    }
}
