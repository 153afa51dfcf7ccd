/*
 * File-system helpers for the app's downloads and caches: joining paths, deleting files and
 * directory trees, and moving a file into place.
 */
package com.sysator.util.io;

import java.io.File;

public final class ErrorLog {
    private ErrorLog() {
    }

    /** Joins the parts with '/', e.g. ("a", "b.apk") gives "a/b.apk". */
    public static String joinPath(String... parts) {
        return String.join(File.separator, parts);
    }

    public static boolean deletePath(String path) {
        return new File(path).delete();
    }

    /** Deletes a file, or a directory and all it holds; true when nothing is left. */
    public static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        return file.delete() || !file.exists();
    }

    /** Empties a directory: deletes it with all it holds and creates it again. */
    public static boolean resetDirectory(File directory) {
        deleteRecursively(directory);
        return directory.mkdirs();
    }

    /** Moves source to target, copying when a rename across file systems is refused. */
    public static boolean moveFile(File source, File target) {
        if (source.renameTo(target)) return true;
        try {
            java.nio.file.Files.move(source.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }
}
