package com.cyvirel.sdk.base.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class ScreenshotUtils {

    /**
     * A new PNG file in the public pictures folder, named by the current time.
     */
    public static String getScreenshotPath(Context context) {
        // Only names the file. saveScreenshot creates the folder.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // Two calls within the same millisecond give the same path.
        return new File(dir, "payment_" + System.currentTimeMillis() + ".png").getPath();
    }

    /**
     * Draws the view into a bitmap and writes it as PNG to the path; with addToGallery the file is
     * handed to the media scanner so the gallery lists it. Returns false when the file cannot be
     * written.
     */
    public static boolean saveScreenshot(View view, String path, boolean addToGallery) {
        // The view must already be laid out. Bitmap.createBitmap throws on a width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File file = new File(path);
        // A failed mkdirs is not checked here. It surfaces as an IOException when the stream is
        // opened.
        file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            return false;
        } finally {
            // Recycled whether or not the write succeeded.
            bitmap.recycle();
        }
        if (addToGallery) {
            // Null mime types let the scanner go by the file extension.
            MediaScannerConnection.scanFile(view.getContext(), new String[]{path}, null, null);
        }
        return true;
    }
}
