// Stand-in for the SImagePicker library (not served at a matching version): file helpers.
package com.imnjh.imagepicker.util;

import java.io.File;

public class FileUtil {

    /** Deletes the folder and everything in it; true when it is gone. */
    public static boolean deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) return true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) deleteDirectory(child);
                else child.delete();
            }
        }
        return dir.delete();
    }
}
