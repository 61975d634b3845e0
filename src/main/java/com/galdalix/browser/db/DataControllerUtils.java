/*
 * Converts bitmaps to the byte arrays stored in BLOB columns and back again. It also derives the
 * key, the address without its query or fragment, under which the images table stores a page's
 * pictures.
 */
package com.galdalix.browser.db;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Pictures as the database keeps them.
 */
public final class DataControllerUtils {

    private DataControllerUtils() {
    }

    public static byte[] bitmapToBytes(Bitmap bitmap) {
        // PNG is lossless, so the quality of 100 has no effect on the result.
        return bitmapToBytes(bitmap, Bitmap.CompressFormat.PNG, 100);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }

    /**
     * The address without its query and fragment, the key of its pictures.
     */
    public static String trancatQuery(String url) {
        if (url == null) {
            return null;
        }
        // Cuts at whichever of '?' and '#' comes first. "a.com/p?x=1#f" and "a.com/p#f?x" both
        // give "a.com/p", and an address with neither is returned whole.
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    public static Bitmap bytesToBitmap(byte[] bytes) {
        // BitmapFactory returns null for bytes it cannot decode, so callers check the result for
        // null as well as the input.
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
