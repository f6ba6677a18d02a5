package f6;

import java.util.Map;

/**
 * Gives the headers of an ad client's request (y5.BaseAdClient).
 */
public interface RequestBuilder {
    Map<String, String> headers();
}
