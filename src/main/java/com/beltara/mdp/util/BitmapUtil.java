/*
 * Fetches a bitmap from a URL, and turns a bitmap into single-line Base64 PNG text, the form an
 * Image holds in data.
 */
package com.beltara.mdp.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtil {
    /**
     * Blocks on the network, so it runs off the main thread; null when the image can't be had.
     */
    public static Bitmap getBitmapFromUrl(String url) {
        try (InputStream in = new URL(url).openStream()) {
            // decodeStream answers null, without an exception, for data it cannot decode.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            LogUtil.e("ALCT", "BitmapUtil --- get bitmap from " + url + " failed: " + e);
            return null;
        }
    }

    public static String bitmapToString(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
