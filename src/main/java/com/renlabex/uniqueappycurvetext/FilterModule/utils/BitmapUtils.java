/*
 * Static bitmap helpers: loading a full image from a content Uri, decoding bytes at a reduced
 * power-of-two sample size, and scaling a bitmap to a requested size while keeping its aspect
 * ratio.
 */
package com.renlabex.uniqueappycurvetext.FilterModule.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;

public class BitmapUtils {
    // Rounds down to a power of two, at least 1
    private static int calculateSampleSize(double sampleSize) {
        int n = (int) Math.floor(sampleSize);
        // e.g. 5.0 floors to 5 and its highest one bit gives 4; 0 has no set bit, hence the
        // fallback to 1.
        n = Integer.highestOneBit(n);
        n = n == 0 ? 1 : n;
        return n;
    }

    public static Bitmap decodeSampledBitmap(byte[] data, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only outWidth and outHeight without allocating pixels; both stay -1
        // when the bytes cannot be decoded, which leads to the null return below.
        options.inJustDecodeBounds = true;
        options.inDither = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);

        if (options.outWidth != -1 && options.outHeight != -1) {
            int originalSize = (options.outHeight > options.outWidth) ? options.outHeight : options.outWidth;
            // The longer side is divided by width in integer arithmetic, e.g. 3000 / 1000 gives
            // 3.0, which calculateSampleSize turns into 2.
            double sampleSize = originalSize > width
                    ? originalSize / width
                    : 1.0;
            options = new BitmapFactory.Options();
            options.inSampleSize = calculateSampleSize(sampleSize);
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        }

        return null;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int requestedWidth, int requestedHeight) {
        if (requestedHeight > 0 && requestedWidth > 0) {
            float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
            float targetRatio = (float) requestedWidth / requestedHeight;
            // A square or portrait target keeps requestedWidth and derives the height, e.g.
            // 128x128 from a 4000x3000 image gives 128x96, and from 3000x4000 gives 128x170.
            if (targetRatio > 1.0f) {
                requestedWidth = (int) (aspectRatio * requestedHeight);
            } else {
                requestedHeight = (int) (requestedWidth / aspectRatio);
            }
            bitmap = Bitmap.createScaledBitmap(bitmap, requestedWidth, requestedHeight, true);
        }
        return bitmap;
    }

    public static Bitmap loadBitmap(Context context, Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
