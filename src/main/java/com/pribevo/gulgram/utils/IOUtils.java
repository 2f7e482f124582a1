/*
 * Copies files or streams byte for byte through an 8 KB buffer. The File and String overloads open
 * the streams and hand them to copy, which owns them and closes them.
 */
package com.pribevo.gulgram.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtils {

    public static void copyFile(String src, String dest) throws IOException {
        copyFile(new File(src), new File(dest));
    }

    /**
     * Overwrites dest with the bytes of src.
     */
    public static void copyFile(File src, File dest) throws IOException {
        copy(new FileInputStream(src), new FileOutputStream(dest));
    }

    /**
     * Copies in to out to its end, then closes both.
     */
    public static void copy(InputStream in, OutputStream out) throws IOException {
        // The finally closes both streams even when a read or write throws.
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
