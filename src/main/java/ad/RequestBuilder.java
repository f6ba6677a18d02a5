/*
 * headers() is read once per BaseAdClient.request() call and sent with that request.
 */
package ad;

import java.util.Map;

/**
 * Gives the headers of an ad client's request (BaseAdClient).
 */
public interface RequestBuilder {
    Map<String, String> headers();
}
