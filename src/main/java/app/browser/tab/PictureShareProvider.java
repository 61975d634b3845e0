/*
 * Streams a shared image to the app that reads it through a pipe. openFile finds the image's
 * address by the URI's last segment and starts a thread that downloads into the pipe's write end.
 * It then returns the read end at once. Every URI is reported as a JPEG; query and insert return
 * null, and delete and update return zero.
 */
package app.browser.tab;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Serves the images that PictureShareHandler shares as content://com.galdalix.browser.share/key:
 * the key names the image's address in PictureShareHandler.pendingImages, and the image is read
 * from there while the receiving app reads it.
 */
public class PictureShareProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        final String url = PictureShareHandler.pendingImages.get(uri.getLastPathSegment());
        // A key not in pendingImages ends as FileNotFoundException, the one checked exception
        // openFile may throw.
        if (url == null) {
            throw new FileNotFoundException(uri.toString());
        }
        final ParcelFileDescriptor[] pipe;
        try {
            // A reliable pipe lets the writer close with an error the reader can see, which the
            // catch below relies on.
            pipe = ParcelFileDescriptor.createReliablePipe();
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        // The copy runs on its own thread because the read end must be returned before any data is
        // written. Writing first could block once the pipe's buffer fills.
        new Thread(() -> {
            OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1]);
            try (InputStream in = PictureShareHandler.downloadStream(url).toBlocking().single()) {
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                // A normal close tells the reader that the image is complete.
                out.close();
            } catch (IOException | RuntimeException e) {
                // The reader is told that the image did not arrive whole.
                try {
                    pipe[1].closeWithError(String.valueOf(e));
                } catch (IOException ignored) {
                }
            }
        }).start();
        return pipe[0];
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
