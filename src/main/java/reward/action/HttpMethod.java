/*
 * Maps request type 1 to GET and 2 to POST; any other id throws NullPointerException.
 */
package reward.action;

public final class HttpMethod {
    public static String methodName(int methodId) {
        switch (methodId) {
            case 1:
                return "GET";
            case 2:
                return "POST";
        }
        throw null;
    }
}
