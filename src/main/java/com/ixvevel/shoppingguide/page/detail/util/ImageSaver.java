/*
 * Writes a bitmap as JPEG into the app-specific external Pictures directory, creating it if
 * needed.
 */
package com.ixvevel.shoppingguide.page.detail.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 描    述：把图片存为 JPEG，放在应用的图片目录（外部存储 Pictures）
 */
public class ImageSaver {

    /**
     * @param quality JPEG 质量 0–100
     * @param name    文件名
     */
    public static void save(Context context, Bitmap bitmap, int quality, String name) throws IOException {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when shared storage is unavailable; that, or a
        // directory that cannot be created, becomes an IOException.
        if (dir == null || (!dir.isDirectory() && !dir.mkdirs())) {
            throw new IOException("no picture directory");
        }
        // Overwrites any file of that name; the stream closes even if compress throws.
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
    }
}
