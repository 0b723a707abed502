/*
 * Saves a bitmap to a file as JPEG or PNG and reports the result through a callback. A null bitmap
 * or a failed write calls failed(), and a written file calls success with the same path.
 */
package com.zenbefen.android.util.bitmap;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class BitmapCompressUtil {

    public interface ISaveImageListener {
        void success(String path);

        void failed();
    }

    /**
     * Writes the bitmap to path (JPEG when the name ends in .jpg/.jpeg, PNG otherwise) and reports
     * the outcome.
     */
    public static void saveBitmapToSD(String path, Bitmap bitmap, ISaveImageListener listener) {
        // A null bitmap fails before any folder or file is created.
        if (bitmap == null) {
            listener.failed();
            return;
        }
        // The extension check ignores case, so "A.JPG" is written as JPEG. Any other name,
        // including one without an extension, is written as PNG.
        String name = path.toLowerCase();
        Bitmap.CompressFormat format = name.endsWith(".jpg") || name.endsWith(".jpeg")
                ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG;
        File file = new File(path);
        // A folder that cannot be made is not reported here; opening the stream then throws
        // FileNotFoundException, which the catch below turns into a failure.
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        boolean saved;
        try (OutputStream out = new FileOutputStream(file)) {
            // The quality of 90 only matters for JPEG, since PNG is lossless and ignores it.
            saved = bitmap.compress(format, 90, out);
        } catch (IOException e) {
            saved = false;
        }
        if (saved) {
            listener.success(path);
        } else {
            // A partly written file is deleted before failed() is called.
            file.delete();
            listener.failed();
        }
    }
}
