/*
 * Writes a string to a file path as UTF-8, creating parent folders first and reporting success as
 * a boolean instead of throwing.
 */
package com.nortevio.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class FileUtils {

    /**
     * Writes content as UTF-8 to filePath, creating missing parent folders; append adds to the end
     * instead of replacing the file. Returns false when nothing could be written.
     */
    public static boolean writeFile(String filePath, String content, boolean append) {
        if (filePath == null || content == null) {
            return false;
        }
        File file = new File(filePath);
        File parent = file.getParentFile();
        // A path with no parent, such as a bare file name, skips folder creation. If mkdirs fails,
        // the method returns false before any file is opened.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        Writer writer = null;
        try {
            // The writer wraps the file stream, so closing the writer in finally also closes the
            // stream.
            writer = new OutputStreamWriter(new FileOutputStream(file, append), "UTF-8");
            writer.write(content);
            // Flushing inside the try turns a write error into an IOException and a false result,
            // whereas errors during close in finally are ignored.
            writer.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
