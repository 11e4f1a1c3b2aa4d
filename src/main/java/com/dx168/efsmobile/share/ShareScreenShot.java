/*
 * Runs capture, storage and the share launch in sequence on the calling thread, and stops with a
 * toast at either point where it can fail.
 */
package com.dx168.efsmobile.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import com.dx168.efsmobile.config.ToastUtil;

/**
 * Shares a picture of what the activity shows: the window is drawn into a bitmap, stored with the
 * device's pictures and handed to the system share sheet.
 */
public class ShareScreenShot {

    public static void Share(Activity activity) {
        if (activity == null) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // A window that has not been laid out has zero size, and Bitmap.createBitmap throws on a
        // zero width or height, so this check comes first.
        if (decorView.getWidth() <= 0 || decorView.getHeight() <= 0) {
            ToastUtil.getInstance().showToast("截图失败");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(decorView.getWidth(), decorView.getHeight(), Bitmap.Config.ARGB_8888);
        decorView.draw(new Canvas(bitmap));
        // insertImage returns the new content URI as a string, or null when the insert fails. The
        // timestamp keeps the titles of repeated shares distinct.
        String url = MediaStore.Images.Media.insertImage(activity.getContentResolver(), bitmap,
                "screenshot_" + System.currentTimeMillis(), null);
        // The pixels are already stored, so the bitmap is freed before sharing; only the URI is
        // passed on.
        bitmap.recycle();
        if (TextUtils.isEmpty(url)) {
            ToastUtil.getInstance().showToast("截图失败");
            return;
        }

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(url));
        activity.startActivity(Intent.createChooser(intent, "分享到"));
    }
}
