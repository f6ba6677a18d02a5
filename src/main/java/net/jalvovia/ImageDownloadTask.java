/*
 * Downloads one image with an HTTP GET off the main thread and reports either a decoded Bitmap or
 * a failure message to a BitmapLoadCallback. The constructor parses the URL. doInBackground reads
 * a 200 response body into a byte array and sends a Content-Type header guessed by getContentType
 * from the URL. I/O failures and other status codes are published as progress, so onProgressUpdate
 * reports them on the main thread. onPostExecute then decodes the bytes. The execute() arguments
 * are not read.
 */
package net.jalvovia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import callback.BitmapLoadCallback;
import model.BitmapResult;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class ImageDownloadTask extends AsyncTask<String, String, byte[]> {

    public URL url;
    public BitmapLoadCallback listener;

    public ImageDownloadTask(String url, String contentType, BitmapLoadCallback listener) {
        try {
            this.listener = listener;
            // A malformed URL leaves url null, reports the failure to the listener immediately and
            // cancels the task.
            this.url = new URL(url);
        } catch (MalformedURLException e) {
            Log.d("RakutenRewardSDK", "Image URL is invalid");
            if (this.listener != null){
                this.listener.downloadBitmapImageFailed("Image URL is invalid");
            }
            this.cancel(true);
        }

    }

    @Override
    public final byte[] doInBackground(String... strings) {
        InputStream inputStream = null;
        ByteArrayOutputStream bout = null;
        byte[] res = null;
        HttpURLConnection conn = null;
        try {
            // A null url opens no connection, so the task returns null without publishing
            // progress; the only report is the one the constructor already sent.
            conn = url == null ? null : (HttpURLConnection) url.openConnection();
            if (conn != null) {
                conn.setRequestMethod("GET");
                // Both timeouts are 8000 ms, so a stalled connect or read fails with an
                // IOException handled below.
                conn.setReadTimeout(8000);
                conn.setConnectTimeout(8000);
                conn.setRequestProperty("Connection", "close");
                String contenttype = this.getContentType();
                if (contenttype != null) {
                    conn.setRequestProperty("Content-Type", contenttype);
                }
                conn.connect();
                final int conResCode = conn.getResponseCode();
                Log.d("RakutenRewardSDK", "API response code: " + conResCode);
                if (conResCode == 200){
                    inputStream = conn.getInputStream();
                    byte[] buf = new byte[8096];
                    bout = new ByteArrayOutputStream();
                    while (true) {
                        int readLen = inputStream.read(buf);
                        // read returns -1 at end of stream; a zero-length read also ends the loop.
                        if (readLen <= 0) {
                            break;
                        }
                        bout.write(buf, 0, readLen);
                    }
                    res = bout.toByteArray();
                }else{
                    // Non-200 bodies are drained and dropped; the failure reaches the listener on
                    // the main thread, through onProgressUpdate.
                    inputStream = conn.getErrorStream();
                    if (inputStream != null) {
                        byte[] buf = new byte[8096];
                        while (true) {
                            int readLen = inputStream.read(buf);
                            if (readLen <= 0) {
                                break;
                            }
                        }
                    }
                    publishProgress("Image download Connection failed");
                    res = null;
                }
            }
        } catch (IOException e) {
            Log.d("RakutenRewardSDK", "Connection failed");
            // Connect, response-code and read failures all come here and become one generic
            // failure message.
            publishProgress("Image download Connection failed");
            res = null;
        } finally{
            if (bout != null) {
                try {
                    bout.close();
                } catch (IOException e) {
                    Log.d("RakutenRewardSDK", "Body close failed");
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.d("RakutenRewardSDK", "Image download InputStream close failed");
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return res;
    }

    @Override
    public final void onProgressUpdate(String... messages) {
        if (listener != null){
            // Only the first message is used; every publishProgress call in this class passes
            // exactly one.
            listener.downloadBitmapImageFailed(messages[0]);
        }
    }

    @Override
    public final void onPostExecute(byte[] bytes) {
        super.onPostExecute(bytes);
        Bitmap bitmap = null;
        // Success is reported only when decoding yields a bitmap; an empty or undecodable body is
        // a failure (a failed download was reported already).
        if (bytes != null && bytes.length > 0){
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        }
        if (listener != null && bitmap != null){
            BitmapResult result = new BitmapResult();
            result.bitmap = bitmap;
            listener.downloadBitmapImage(result);
        } else if (listener != null && bytes != null){
            listener.downloadBitmapImageFailed("Image decode failed");
        }
    }

    /**
     * Returns the MIME type for a recognised extension or null. The extension is everything from
     * the last '.' in the full URL, and the comparison is case-sensitive. For example, "…/pic.png"
     * gives ".png" and so "image/png". "…/pic.PNG" and "…/pic.png?v=2" match no case, so they give
     * null and no Content-Type header is sent.
     */
    public final String getContentType() {
        String type = null;
        String urls = url.toString();
        String temp = urls.substring(urls.lastIndexOf("."));
        switch (temp) {
            case ".gif":
                type = "image/gif";
                break;
            case ".jpg":
            case ".jpeg":
                type = "image/jpeg";
                break;
            case ".png":
                type = "image/png";
                break;

            case ".bmp":
                type = "image/bmp";
                break;
        }

        return type;
    }


}
