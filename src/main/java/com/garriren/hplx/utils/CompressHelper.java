package com.garriren.hplx.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import androidx.exifinterface.media.ExifInterface;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Makes a smaller JPEG copy of an image for upload: the longer side is scaled down to at most
 * MAX_SIDE pixels, the camera's EXIF rotation is applied, and the copy goes to a temporary file in
 * the app's cache directory. get() does the work (call it off the main thread) and delete()
 * removes the copy; the source file is never touched.
 */
public class CompressHelper {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private final String filePath;
    private File outputFile;

    public CompressHelper(String filePath) {
        this.filePath = filePath;
    }

    public synchronized File get() throws IOException {
        if (outputFile != null && outputFile.exists()) {
            return outputFile;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + filePath);
        }
        // Power-of-two sampling first (cheap, keeps memory low), then an exact scale below.
        int sampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) {
            throw new IOException("can not decode " + filePath);
        }

        Matrix matrix = new Matrix();
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1f) {
            matrix.postScale(scale, scale);
        }
        int rotation = new ExifInterface(filePath).getRotationDegrees();
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        if (!matrix.isIdentity()) {
            Bitmap transformed = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (transformed != bitmap) {
                bitmap.recycle();
                bitmap = transformed;
            }
        }

        File file = File.createTempFile("compress_", ".jpg", Utils.getApp().getCacheDir());
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("can not encode " + filePath);
            }
        } catch (IOException e) {
            file.delete();
            throw e;
        } finally {
            bitmap.recycle();
        }
        outputFile = file;
        return file;
    }

    public synchronized boolean delete() {
        if (outputFile == null) {
            return false;
        }
        boolean deleted = outputFile.delete();
        outputFile = null;
        return deleted;
    }
}
