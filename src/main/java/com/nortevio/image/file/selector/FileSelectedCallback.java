/*
 * Takes a picked file path for ImageFileActivity, stores it as the selected path and reloads the
 * image; empty or null paths and errors are ignored.
 */
package com.nortevio.image.file.selector;

import android.text.TextUtils;

class FileSelectedCallback implements ImageFileSelector.Callback {
    final ImageFileActivity activity;

    FileSelectedCallback(ImageFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String file) {
        if (!TextUtils.isEmpty(file)) {
            activity.selectedFilePath = file;
            activity.loadImage();
        }
    }

    @Override
    public void onError() {
    }
}
