/*
 * Takes the cropper's result for ImageFileActivity: on success the cropped output file becomes the
 * selected path and the image is reloaded, and on any other result a short failure toast is shown.
 */
package com.nortevio.image.file.selector;

import android.widget.Toast;

import java.io.File;

class CropResultCallback implements ImageCropper.ImageCropperCallback {
    final ImageFileActivity activity;

    CropResultCallback(ImageFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCropperCallback(ImageCropper.CropperResult result, File srcFile, File outFile) {
        if (result == ImageCropper.CropperResult.success) {
            activity.selectedFilePath = outFile.getPath();
            activity.loadImage();
        } else {
            Toast.makeText(activity, "裁切图片失败", Toast.LENGTH_SHORT).show();
        }
    }
}
