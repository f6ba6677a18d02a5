/*
 * onResponse gets parseResponse's return value as it is, including null; a body that is not JSON
 * arrives at onFailure with code 200.
 */
package ad;

/**
 * Hears how an ad client's request ended: what its parseResponse made of the answer, or the
 * failure's code and message.
 */
public interface ResponseHandler {
    void onResponse(Object result);

    void onFailure(int code, String message);
}
