/*
 * Wraps the Bitmap so the callback receives a single object.
 */
package model;

import android.graphics.Bitmap;

/**
 * A downloaded image.
 */
public final class BitmapResult {
    public Bitmap bitmap;
}
