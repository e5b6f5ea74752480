package com.belnetia.pov.util;

import java.io.File;
import java.util.Locale;

public class FileUtils {

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * Size text for a play list record: 1000 gives "1000B", 1536 gives "1.50KB". The decimal point
     * is always a dot, because the play list separates its fields with commas.
     */
    public static String getFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.2f%s", size, units[unit]);
    }
}
