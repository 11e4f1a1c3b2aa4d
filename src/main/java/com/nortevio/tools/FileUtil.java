/*
 * Reads an asset from the APK into a string through a 4096-byte buffer, returning null instead of
 * throwing when reading fails.
 */
package com.nortevio.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    /**
     * The whole asset at path read as UTF-8 text, or null when it cannot be read.
     */
    public static String toStringFromAsset(Context context, String path) {
        InputStream in = null;
        try {
            in = context.getAssets().open(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 only at the end of the stream. A read may fill less than the buffer,
            // so only n bytes are copied.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // All bytes are decoded at once, so a multi-byte UTF-8 character split across two
            // reads is still decoded correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // in stays null if open failed, so close is skipped. A failure while closing is
            // ignored because the text has already been read.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
