// Stand-in for RongCloud's FileUtils: copies a file into a folder.
package io.rong.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /** Copies src to destDir/fileName; returns the copy, or null when it fails. */
    public static File copyFile(File src, String destDir, String fileName) {
        File dir = new File(destDir);
        if (!src.isFile() || (!dir.isDirectory() && !dir.mkdirs())) {
            return null;
        }
        File dest = new File(dir, fileName);
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return dest;
        } catch (IOException e) {
            dest.delete();
            return null;
        }
    }
}
