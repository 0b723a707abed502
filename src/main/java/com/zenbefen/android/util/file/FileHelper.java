/*
 * Reads assets and files fully into memory and formats byte counts as text. Both readers go
 * through readAll, which always closes the stream it is given. The size text relies on
 * FileUtils.sizeOf, which also adds up folders.
 */
package com.zenbefen.android.util.file;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class FileHelper {

    /**
     * The UTF-8 text of an asset file, or null when it cannot be read.
     */
    public static String readAssetFile(Context context, String fileName) {
        try {
            // The asset stream is closed inside readAll. A missing asset or a failed read both
            // give null.
            return new String(readAll(context.getAssets().open(fileName)), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Unlike readAssetFile, a missing or unreadable file throws to the caller.
     */
    public static byte[] File2byte(String filePath) throws IOException {
        return readAll(new FileInputStream(filePath));
    }

    /**
     * The size of a file or folder (with everything in it) as text, e.g. "1.5MB".
     */
    public static String getFileSize(File file) {
        // sizeOf returns 0 for a missing file, which shows as "0B".
        long size = FileUtils.sizeOf(file);
        DecimalFormat format = new DecimalFormat("#.##");
        // Each unit starts at 1024 of the one below. For example, 1536 bytes gives 1536/1024 =
        // 1.5, shown as "1.5KB". The "#.##" pattern keeps at most two decimals and drops trailing
        // zeros.
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024 * 1024) {
            return format.format(size / 1024d) + "KB";
        } else if (size < 1024 * 1024 * 1024) {
            return format.format(size / (1024d * 1024)) + "MB";
        }
        return format.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    /**
     * Reads in 8 KB chunks until read returns -1, and closes the stream in finally even when a
     * read throws.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int count; (count = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, count);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
