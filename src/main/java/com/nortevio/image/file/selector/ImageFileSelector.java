package com.nortevio.image.file.selector;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets a picture from the gallery or the camera. The picture is saved, shrunk to at most
 * MAX_SIZE x MAX_SIZE, as a JPEG file in the app's cache, and its path is handed to the Callback.
 * The activity that starts the request must pass its onActivityResult here.
 */
public class ImageFileSelector {
    private static final String TAG = "ImageFileSelector";
    private static final int REQUEST_SELECT_IMAGE = 0x1101;
    private static final int REQUEST_TAKE_PHOTO = 0x1102;
    private static final int MAX_SIZE = 1500;
    private static final int QUALITY = 80;

    private final Context context;
    private Callback callback;
    private static Uri photoUri;

    public interface Callback {
        void onSuccess(String file);

        void onError();
    }

    public ImageFileSelector(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void selectImage(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        start(activity, intent, REQUEST_SELECT_IMAGE);
    }

    /**
     * The camera app writes the photo into a new entry of the system's picture store.
     */
    public void takePhoto(Activity activity) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "photo_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        photoUri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (photoUri == null) {
            if (callback != null) {
                callback.onError();
            }
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(activity, intent, REQUEST_TAKE_PHOTO);
    }

    /**
     * Returns true when the result belonged to this selector.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SELECT_IMAGE && requestCode != REQUEST_TAKE_PHOTO) {
            return false;
        }
        if (resultCode != Activity.RESULT_OK) {
            return true;
        }
        try {
            Uri uri = requestCode == REQUEST_TAKE_PHOTO ? photoUri : (data == null ? null : data.getData());
            if (uri == null) {
                throw new IOException("no picture");
            }
            File source = copyToCache(uri);
            File out = newImageFile(context.getCacheDir(), "image_");
            ImageCompressHelper.compressImageFile(source.getPath(), out.getPath(), MAX_SIZE, MAX_SIZE, QUALITY);
            if (callback != null) {
                callback.onSuccess(out.getPath());
            }
        } catch (IOException | SecurityException e) {
            Log.e(TAG, "getting the picture failed", e);
            if (callback != null) {
                callback.onError();
            }
        }
        return true;
    }

    private void start(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.e(TAG, "no app for " + intent.getAction(), e);
            if (callback != null) {
                callback.onError();
            }
        }
    }

    private File copyToCache(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File copy = newImageFile(context.getCacheDir(), "picked_");
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        OutputStream out = new FileOutputStream(copy);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return copy;
    }

    static File newImageFile(File dir, String prefix) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, prefix + System.currentTimeMillis() + ".jpg");
    }
}
