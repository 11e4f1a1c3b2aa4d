package com.nortevio.image.file.selector;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Crops a picture to the largest centred square, at most MAX_SIDE pixels wide, and writes it as a
 * JPEG file in the app's cache. The result goes to the ImageCropperCallback before cropImage
 * returns.
 */
public class ImageCropper {
    private static final int MAX_SIDE = 1080;
    private static final int QUALITY = 90;

    private final Context context;
    private ImageCropperCallback callback;

    public enum CropperResult {
        success,
        error_illegal_input_file,
        error_illegal_out_file
    }

    public interface ImageCropperCallback {
        void onCropperCallback(CropperResult result, File srcFile, File outFile);
    }

    public ImageCropper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCallback(ImageCropperCallback callback) {
        this.callback = callback;
    }

    public void cropImage(File srcFile) {
        File outFile = ImageFileSelector.newImageFile(context.getCacheDir(), "crop_");
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcFile.getPath(), options);
        int side = Math.min(options.outWidth, options.outHeight);
        if (side <= 0) {
            report(CropperResult.error_illegal_input_file, srcFile, outFile);
            return;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (side / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(srcFile.getPath(), options);
        if (bitmap == null) {
            report(CropperResult.error_illegal_input_file, srcFile, outFile);
            return;
        }
        int decodedSide = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap square = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - decodedSide) / 2,
                (bitmap.getHeight() - decodedSide) / 2, decodedSide, decodedSide);
        if (decodedSide > MAX_SIDE) {
            square = Bitmap.createScaledBitmap(square, MAX_SIDE, MAX_SIDE, true);
        }
        try {
            OutputStream out = new FileOutputStream(outFile);
            try {
                if (!square.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                    throw new IOException("cannot write " + outFile);
                }
            } finally {
                out.close();
            }
            report(CropperResult.success, srcFile, outFile);
        } catch (IOException e) {
            e.printStackTrace();
            report(CropperResult.error_illegal_out_file, srcFile, outFile);
        }
    }

    private void report(CropperResult result, File srcFile, File outFile) {
        if (callback != null) {
            callback.onCropperCallback(result, srcFile, outFile);
        }
    }
}
