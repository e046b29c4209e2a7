/*
 * Creates, copies and deletes files and directory trees with java.io.File. Creating and deleting
 * report success as a boolean, while copying throws IOException. Deleting and directory copying
 * recurse through listFiles, and copyFile closes both of its streams through IoUtils even when a
 * read or write throws.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Creates, copies and deletes files and directory trees.
 */
public class DirectoryUtils {

    public static boolean ensureDirectory(String dirPath) {
        File dir = new File(dirPath);
        // Succeeds at once when the directory exists; mkdirs also creates any missing parents. A
        // regular file at the path fails both checks.
        return dir.isDirectory() || dir.mkdirs();
    }

    /** Creates the directory the file will be written to. */
    public static boolean ensureParentDir(String filePath) {
        File parent = new File(filePath).getParentFile();
        // A bare file name has no parent directory, which counts as success.
        return parent == null || parent.isDirectory() || parent.mkdirs();
    }

    /** Deletes a file, or a directory with all it holds. */
    public static boolean delete(File file) {
        if (file.isDirectory()) {
            // listFiles returns null when the entries cannot be listed. In that case no children
            // are deleted before the final delete.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        // Child results are ignored. The outcome is decided here, because File.delete fails on a
        // directory that still holds entries. A path that is already gone counts as deleted.
        return !file.exists() || file.delete();
    }

    public static boolean deleteDir(String dirPath) {
        return delete(new File(dirPath));
    }

    public static boolean deleteDirectory(String dirPath) {
        return deleteDir(dirPath);
    }

    public static void copyFile(File src, File dest) throws IOException {
        // If the parent directory cannot be made, opening the FileOutputStream below throws.
        ensureParentDir(dest.getPath());
        InputStream in = new FileInputStream(src);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                // read may return fewer bytes than the 4096-byte buffer holds, so only count bytes
                // are written each time. It returns -1 only at the end of the stream.
                byte[] buffer = new byte[4096];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                // The output is closed before the input. IoUtils.close swallows close errors, so
                // only open, read and write failures reach the caller.
                IoUtils.close(out);
            }
        } finally {
            IoUtils.close(in);
        }
    }

    /** Copies the tree under src into dest, keeping the relative paths. */
    public static void copyDir(File src, File dest) throws IOException {
        if (!dest.isDirectory() && !dest.mkdirs()) {
            throw new IOException("cannot create " + dest);
        }
        File[] children = src.listFiles();
        // A src that is not a directory, or cannot be listed, leaves dest as an empty directory.
        if (children == null) {
            return;
        }
        for (File child : children) {
            File target = new File(dest, child.getName());
            if (child.isDirectory()) {
                copyDir(child, target);
            } else {
                copyFile(child, target);
            }
        }
    }
}
