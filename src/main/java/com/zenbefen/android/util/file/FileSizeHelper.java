package com.zenbefen.android.util.file;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Sizes in bytes: getFileSize for a folder (with everything in it), getFileSizes for one file.
 */
public class FileSizeHelper {

    public long getFileSize(File folder) throws Exception {
        if (!folder.exists()) {
            throw new FileNotFoundException(folder.getPath());
        }
        return FileUtils.sizeOf(folder);
    }

    public long getFileSizes(File file) throws Exception {
        if (!file.exists()) {
            throw new FileNotFoundException(file.getPath());
        }
        return file.length();
    }
}
