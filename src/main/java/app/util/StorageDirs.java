/*
 * Resolves the app's storage directories and creates them when missing. The base directory is
 * placed under external storage when it is writable, otherwise under the app cache directory.
 * Download, homepage and screenshot folders sit beneath it. The external root and base directory
 * are cached in static fields after the first success.
 */
package app.util;

import android.os.Environment;

import com.galdalix.browser.app.SunApp;

import java.io.File;

public class StorageDirs {

    public static final String APP_DIR_NAME = "minisBrowser";

    /**
     * Stays null while external storage is not writable, so every call checks again.
     */
    public static String externalRoot;
    public static String baseDir;

    public synchronized static String getExternalStorageRoot() {
        if (externalRoot == null) {
            File dataRoot = Environment.getExternalStorageDirectory();
            if (dataRoot.canWrite()) {
                externalRoot = dataRoot.getAbsolutePath();
            }
        }
        return externalRoot != null ? externalRoot : null;
    }

    /**
     * Returns the cached value once set; otherwise tries external storage and then the cache
     * directory, returning null when neither can be created.
     */
    public static String getBaseDir() {
        String _baseDir = baseDir;
        if (_baseDir != null) {
            return _baseDir;
        }
        String external = getExternalStorageRoot();
        String dir = ensureSubDir(external, getAppDirName());
        if (dir != null) {
            baseDir = dir;
            return dir;
        }
        String internal = SunApp.getAppContext().getCacheDir().getAbsolutePath();
        dir = ensureSubDir(internal, getAppDirName());
        if (dir != null) {
            baseDir = dir;
        }
        return dir;
    }

    public static String getDownloadDir() {
        // The path is returned whatever ensureDir reports.
        String dir = getBaseDir() + File.separator + "Download";
        ensureDir(dir);
        return dir;
    }
    
    public static String getHomepageDir() {
        String dir = getBaseDir() + File.separator +"hp";
        ensureDir(dir);
        return dir;
    }
    
    public static String getScreenshotDir(){
        String dir = getBaseDir() + File.separator +"shots";
        ensureDir(dir);
        return dir;
    }

    public static String getAppDirName() {
        return APP_DIR_NAME;
    }

    /**
     * A null base gives null at once; otherwise creation is tried twice before returning null.
     */
    public static String ensureSubDir(String base, String name) {
        if (base == null) {
            return null;
        }
        String path = base + File.separator + name;
        if (ensureDir(path)) {
            return path;
        }
        if (ensureDir(path)) {
            return path;
        }
        return null;
    }

    /**
     * Returns true when anything already exists at the path, even a plain file, and otherwise
     * returns the result of mkdirs.
     */
    public static synchronized boolean ensureDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            return dir.mkdirs();
        }
        return true;
    }

}
