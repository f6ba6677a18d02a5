/*
 * Collects URL parts in public fields and setters, then build joins and checks them. A baseUrl,
 * when set, replaces host, port and path entirely. Otherwise host is required and must carry the
 * scheme, since build adds none and Uri.parse must find both a scheme and a host.
 */
package url;

import android.net.Uri;

import errors.InvalidLogUrlException;

/**
 * Builds an SDK URL either from host, port and path segments, or from a whole baseUrl, followed by
 * the added query parameters.
 */
public final class UiUrlBuilder {
    public String host;
    public String port;
    public String baseUrl;
    public final StringBuilder path = new StringBuilder();
    public final StringBuilder query = new StringBuilder();

    /**
     * Appends a path segment (a value may hold several, or a "#" fragment route); each one is joined
     * with a slash.
     */
    public void setPath(String segment) {
        path.append('/').append(segment);
    }

    /**
     * Appends name=value as given: a value that needs it comes encoded (BannerView encodes the app
     * code).
     */
    public void addParam(String name, String value) {
        // Only the first pair goes in without a leading &.
        query.append(query.length() == 0 ? "" : "&").append(name).append('=').append(value);
    }

    public String build() throws InvalidLogUrlException {
        String base = baseUrl;
        if (base == null) {
            if (host == null || host.isEmpty()) {
                throw new InvalidLogUrlException("No host");
            }
            base = host + (port == null || port.isEmpty() ? "" : ":" + port) + path;
        }
        String params = query.toString();
        String url = params.isEmpty() ? base : base + (base.contains("?") ? "&" : "?") + params;
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null || uri.getHost() == null) {
            throw new InvalidLogUrlException("Invalid URL: " + url);
        }
        return url;
    }
}
