// Stand-in for RongCloud IMKit's FileTypeUtils: an icon for a file by its extension, and a readable file size.
package io.rong.imkit.utils;

import java.util.Locale;

public class FileTypeUtils {
    /** A drawable id for the file's kind: picture, audio, video or other document. */
    public static int fileTypeImageId(String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.ROOT);
        String extension = name.substring(name.lastIndexOf('.') + 1);
        switch (extension) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return android.R.drawable.ic_menu_gallery;
            case "mp3": case "wav": case "amr": case "aac": case "m4a":
                return android.R.drawable.ic_lock_silent_mode_off;
            case "mp4": case "3gp": case "avi": case "mkv": case "mov":
                return android.R.drawable.ic_media_play;
            default:
                return android.R.drawable.ic_menu_agenda;
        }
    }

    /** Bytes as B, KB, MB or GB with one decimal. */
    public static String formatFileSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.1f%s", value, units[unit]);
    }
}
