/*
 * Gets either the downloaded bitmap or a failure message from the download.
 */
package callback;

import model.BitmapResult;

/**
 * Outcome of an ImageDownloadTask.
 */
public interface BitmapLoadCallback {
    void downloadBitmapImage(BitmapResult result);

    void downloadBitmapImageFailed(String message);
}
