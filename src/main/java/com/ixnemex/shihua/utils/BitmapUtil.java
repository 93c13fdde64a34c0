package com.ixnemex.shihua.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.ixnemex.shihua.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files: compress before upload, save, rotate, read size.
 */
public class BitmapUtil {

    /**
     * Longest side after compressImage, in pixels.
     */
    private static final int MAX_SIDE = 1280;

    /**
     * Scales the image down to at most 1280 px on its longest side and saves it as JPEG 80 in the
     * cache; returns the new path, or the given path if it cannot be decoded.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int side = Math.max(options.outWidth, options.outHeight);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float scale = (float) MAX_SIDE / longest;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        String out = save(MyApplication.getAppContext().getCacheDir(), bitmap, 80);
        return out == null ? path : out;
    }

    /**
     * 原图: keeps the full size and only re-encodes as JPEG 95; returns the new path.
     */
    public static String compressImageO(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        String out = save(MyApplication.getAppContext().getCacheDir(), bitmap, 95);
        return out == null ? path : out;
    }

    /**
     * Saves the bitmap as a JPEG in the app's files and returns its path (null on failure).
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        return save(new File(context.getFilesDir(), "img"), bitmap, 90);
    }

    /**
     * Rotates the image by degree (clockwise) into a new file and returns its path; the given
     * path if it cannot be decoded.
     */
    public static String getRotateAngle(Context context, int degree, String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        String out = save(context.getCacheDir(), rotated, 95);
        return out == null ? path : out;
    }

    public static int getImgWidth(String path) {
        return bounds(path).outWidth;
    }

    public static int getImgHeight(String path) {
        return bounds(path).outHeight;
    }

    private static BitmapFactory.Options bounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    private static String save(File dir, Bitmap bitmap, int quality) {
        dir.mkdirs();
        File file = new File(dir, "img_" + System.nanoTime() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
