package app.browser.settings;

import android.content.Context;
import android.webkit.WebStorage;

import java.io.File;

/**
 * The size the web views' application cache may take: what it uses now plus a quarter of the
 * free space left where it is kept.
 */
public class AppCacheManager {

    /**
     * Where the cache lives, for the free space around it.
     */
    public static class PathSource {
        public final File path;

        public PathSource(String path) {
            this.path = new File(path);
        }

        public long getFreeSpace() {
            return path.getFreeSpace();
        }
    }

    /**
     * The cache's own files, for the space they use.
     */
    public static class PathHolder {
        public final File path;

        public PathHolder(String path) {
            this.path = new File(path);
        }

        public long getUsedSpace() {
            return sizeOf(path);
        }

        private static long sizeOf(File file) {
            File[] children = file.listFiles();
            if (children == null) {
                return file.length();
            }
            long size = 0;
            for (File child : children) {
                size += sizeOf(child);
            }
            return size;
        }
    }

    public final Context context;
    public final PathSource source;
    public final PathHolder holder;

    public AppCacheManager(Context context, PathSource source, PathHolder holder) {
        this.context = context;
        this.source = source;
        this.holder = holder;
    }

    public long getMaxSize() {
        return holder.getUsedSpace() + source.getFreeSpace() / 4;
    }

    /**
     * A site's database may grow to the size it asks for while the total stays within the
     * maximum; otherwise it keeps its quota.
     */
    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long quota, long estimatedDatabaseSize,
                                        long totalQuota, WebStorage.QuotaUpdater quotaUpdater) {
        long wanted = Math.max(quota, estimatedDatabaseSize);
        quotaUpdater.updateQuota(totalQuota - quota + wanted <= getMaxSize() ? wanted : quota);
    }
}
