/*
 * Gets either onResponse with the answer or onFailure with a code and a message.
 */
package callback;

import model.ApiResponse;

/**
 * Outcome of one HTTP request of PostRequestTask.
 */
public interface ApiCallback {
    void onResponse(ApiResponse response);

    void onFailure(int code, String message);
}
