/*
 * Static helpers for the browser with no state of their own. They start downloads behind a
 * storage-permission request, turn URLs into short domains, build email intents, show snackbars,
 * clear history and cache, delete files, close resources, and draw bitmaps and tab shapes. Each
 * method works only on its arguments and on shared singletons such as PermissionsManager,
 * DataController and the EventBus default bus. Several helpers build on others: drawTab uses
 * blendColors for its shadow, addPadding uses dpToPx, and clearCacheDir uses deleteRecursively, so
 * a change to one of those changes its callers too.
 */
package app.browser.core;

import com.anthonycr.grant.PermissionsResultAction;

import com.anthonycr.grant.PermissionsManager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.URLUtil;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.google.android.material.snackbar.Snackbar;
import com.galdalix.browser.db.DataController;

import app.browser.settings.SettingsStore;
import app.download.DownloadFacade;
import app.download2.DownloadConfirmDialog;
import app.model.Progress;

import com.blankj.utilcode.util.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class AppUtils {

    public static void startDownload(final Activity context,
                                     final SettingsStore settings,
                                     final String url, final String userAgent,
                                     final String contentDisposition) {
        // Asks for read and write external storage through PermissionsManager, which calls back
        // asynchronously. The download dialog opens only from onGranted; the settings argument is
        // not read.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(context, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }
                , new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        cm.getActiveNetworkInfo();
                        // The guessed name is used only in the log line below; DownloadFacade
                        // receives the raw URL and content disposition and works out its own name.
                        String filename = URLUtil.guessFileName(url, contentDisposition, null);
                        DownloadFacade.showDownloadDialog(context, url, contentDisposition, null, -1L, userAgent);
                        LogUtils.i(new Object[]{"Lightning", "Downloading" + filename});
                    }

                    // A denial is dropped silently, so the user sees no dialog and no message.
                    @Override
                    public void onDenied(String permission) {
                    }

                }
        );
    }

    public static void startDownloadWithName(final Activity context,
                                             final String url, final String userAgent,
                                             final String filename) {
        // Same permission gate as startDownload, but the caller's filename goes straight into the
        // confirm dialog instead of a name guessed from headers.
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(context, new String[]{
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                }
                , new PermissionsResultAction() {
                    @Override
                    public void onGranted() {
                        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                        cm.getActiveNetworkInfo();
                        // Guessed only for the log; the dialog below gets the filename passed in
                        // by the caller.
                        String dFilename = URLUtil.guessFileName(url, null, null);
                        new DownloadConfirmDialog(context, url, userAgent, null, null, filename, -1L);
                        LogUtils.d(new Object[]{"Lightning", "Downloading" + dFilename});
                    }

                    @Override
                    public void onDenied(String permission) {
                    }

                }
        );
    }


    /**
     * Never actually returns null: null or empty input gives "", and a URL whose host cannot be
     * parsed comes back unchanged apart from the path cut below.
     */
    @Nullable
    public static String extractDomain(@Nullable String url) {
        if (url == null || url.isEmpty()) {
            return "";
        }

        boolean ssl = url.startsWith("https://");
        int firstDot = url.indexOf('/', 8);
        if (firstDot != -1) {
            url = url.substring(0, firstDot);
        }
        String host = null;
        try {
            URI uri = new URI(url);
            host = uri.getHost();
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        // Text with no scheme, such as "example.com", parses with no host and is returned as
        // given.
        if (host == null || host.isEmpty()) {
            return url;
        }
        if (ssl) {
            return "https://" + host;
        } else {
            return host.startsWith("www.") ? host.substring(4) : host;
        }
    }

    public static boolean isKitKat() {
        return Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT;
    }

    /**
     * Create an Email Intent.
     *
     * @param address The email address.
     * @param subject The subject of the email.
     * @param text    The body of the email.
     * @param cc      The address to CC.
     * @return The email intent.
     */
    @NonNull
    public static Intent createEmailIntent(String address, String subject,
                                           String text, String cc) {
        // The "message/rfc822" type limits the chooser to mail apps. EXTRA_EMAIL and EXTRA_CC are
        // put as arrays because mail clients read those extras as String arrays.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        i.putExtra(Intent.EXTRA_TEXT, text);
        i.putExtra(Intent.EXTRA_SUBJECT, subject);
        i.putExtra(Intent.EXTRA_CC, new String[]{cc});
        i.setType("message/rfc822");
        return i;
    }


    /**
     * Anchors the snackbar on the activity's content view and does nothing if that view is
     * missing, for example before setContentView.
     */
    public static void showSnackbar(@NonNull Activity context, @StringRes int text) {
        View rootView = context.findViewById(android.R.id.content);
        if (rootView == null) {
            return;
        }

        Snackbar.make(rootView, text, Snackbar.LENGTH_SHORT)
                .show();
    }

    public static void showSnackbar(@NonNull Activity context, @NonNull String text) {
        View rootView = context.findViewById(android.R.id.content);
        if (rootView == null) {
            return;
        }

        Snackbar.make(rootView, text, Snackbar.LENGTH_SHORT)
                .show();
    }

    public static void clearSearchHistory2(Context context) {
        DataController.getInstance().clearSearchHistory(context);
    }

    /**
     * Uses the system display density rather than an activity's, and adds 0.5 to round to the
     * nearest pixel for positive input: 4dp at density 2.625 gives 10.5 + 0.5, which truncates to
     * 11.
     */
    public static int dpToPx(float dp) {
        float density =
                Resources.getSystem().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * After deleting history, posts a Progress event with a fixed value on the default EventBus,
     * so subscribers to that event are notified on every clear.
     */
    public static void clearAllHistory(Context context) {
        DataController.getInstance().deleteAllHistory(context);
        org.greenrobot.eventbus.EventBus.getDefault().post(new Progress().setProgress(1405));
    }

    @NonNull
    public static String[] splitByDelimiter(@NonNull String string) {
        // Regex with each special character escaped, so it splits on the literal text
        // "|$|SEPARATOR|$|"; input with no separator returns a one-element array holding the whole
        // string.
        return string.split("\\|\\$\\|SEPARATOR\\|\\$\\|");
    }

    /**
     * Delete a folder recursively.
     *
     * @param fileOrDirectory the folder to delete.
     * @return true if the folder was successfully deleted, false otherwise.
     */
    public static boolean deleteRecursively(@Nullable File fileOrDirectory) {
        // Depth-first: children are removed before the directory itself, because File.delete fails
        // on a non-empty directory. The first failure stops the walk and leaves the remaining
        // entries in place.
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String file : fileOrDirectory.list()) {
                if (!deleteRecursively(new File(fileOrDirectory, file))) {
                    return false;
                }
            }
        }

        return fileOrDirectory != null && fileOrDirectory.delete();
    }

    /**
     * Adds padding to the bitmap.
     *
     * @param bm the bitmap to add padding to.
     * @return the new bitmap with padding.
     */
    @NonNull
    public static Bitmap addPadding(@NonNull Bitmap bm) {
        // The padding is the total added to each dimension, split evenly. At density 2 it is 8px,
        // so a 100x100 icon becomes 108x108 with 4px of transparent border on every side.
        int padding = AppUtils.dpToPx(4);
        final Bitmap output = Bitmap.createBitmap(bm.getWidth() + padding,
                bm.getHeight() + padding, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);

        // Fills the new ARGB_8888 bitmap with fully transparent pixels so that the border stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);

        int left = padding / 2;
        int top = padding / 2;
        final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bm, left, top, paint);
        return output;
    }

    public static boolean isDarkColor(int color) {
        // Weighted gray level of the color, compared against the gray 0x727272
        int gray = ((int) (((color >> 16) & 0xFF) * 0.3f) & 0xFF)
                + ((int) (((color >> 8) & 0xFF) * 0.59) & 0xFF)
                + ((int) ((color & 0xFF) * 0.11) & 0xFF) & 0xFF;
        // Packing the same gray byte into all three channels keeps the order, so this comparison
        // is the same as gray < 114. Pure white gives 76 + 150 + 28 = 254, which is not dark;
        // black gives 0, which is dark. The sum is at most 254, so the mask above never wraps.
        return (gray << 8) + gray + (gray << 16) < 7500402;
    }

    @NonNull
    @SuppressLint("SimpleDateFormat")
    public static File createImageFile() throws IOException {
        // create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        // createTempFile inserts generated digits between the prefix and ".jpg" and creates the
        // file in the public Pictures directory, so two calls in the same second still get
        // distinct names.
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    public static boolean hasFlashPlayer(@NonNull Context context) {
        try {
            // getApplicationInfo throws NameNotFoundException when the package is not installed,
            // which is how false is returned.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo("com.adobe.flashplayer", 0);
            if (info != null)
                return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return false;
    }

    /**
     * Deletes the application's cache directory, ignoring any error.
     *
     * @param context the context whose cache directory is deleted.
     */
    public static void clearCacheDir(@NonNull Context context) {
        // Deletes the cache directory itself as well as its contents. Any exception, including a
        // partial delete, is swallowed so callers such as BrowserDataCleaner.clearAllData carry
        // on.
        try {
            File cacheDir = context.getCacheDir();
            if (cacheDir != null && cacheDir.isDirectory()) {
                deleteRecursively(cacheDir);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Closes a closeable object. Any checked exceptions thrown will be ignored.
     */
    @SuppressWarnings("ThrowablePrintedToSystemOut")
    public static void closeQuietly(@Nullable Closeable closeable) {
        // Null is accepted so callers can pass a resource that may never have been opened.
        if (closeable == null) {
            return;
        }

        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes a closable quietly (without throwing exception).
     *
     * @param closeable the object to be closed.
     */
    @SuppressWarnings("ThrowablePrintedToSystemOut")
    public static void closeQuietly(@Nullable Cursor closeable) {
        // A separate Cursor overload that catches every Exception, not only IOException, and
        // prints it instead of throwing.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draw a tab in the given canvas. The canvas should be composed of only this tab.
     *
     * @param canvasToDrawOn the canvas to draw the tab on.
     * @param color          the color to fill with.
     * @param withShadow     true to draw a darker gradient at the bottom of the tab.
     */
    public static void drawTab(@NonNull Canvas canvasToDrawOn, int color, boolean withShadow) {

        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setDither(true);

        if (withShadow) {
            // The gradient covers only the bottom 10% of the height, going from the fill color to
            // a 50% mix with black. CLAMP keeps everything above the 90% line in the plain color.
            Shader shader = new LinearGradient(0, canvasToDrawOn.getHeight() * 0.9f, 0,
                    canvasToDrawOn.getHeight(), color, blendColors(Color.BLACK,
                    color, 0.5f), Shader.TileMode.CLAMP);

            paint.setShader(shader);
        } else {
            paint.setShader(null);
        }

        int topWidth = canvasToDrawOn.getWidth();

        int height = canvasToDrawOn.getHeight();

        // The horizontal inset at the top equals height / tan(60°), so the side edges slope at 60°
        // from the base. A 30px-high canvas gives 30 / 1.732, which is 17px, so the top edge runs
        // from x=17 to width-17.
        int diff = (int) (height / Math.tan(Math.PI / 3d));

        // A trapezoid: the full-width base along the bottom and a narrower top edge, filling the
        // canvas height.
        Path path = new Path();
        path.reset();
        path.moveTo(0, height);
        path.lineTo(topWidth, height);
        path.lineTo(topWidth - diff, 0);
        path.lineTo(diff, 0);
        path.close();
        canvasToDrawOn.drawPath(path, paint);
    }

    /**
     * Blend the two colors with the given ratio.
     *
     * @param color1 the first color.
     * @param color2 the second color.
     * @param ratio  the ratio to blend them with, must be in range [0-1].
     * @return the new color that was blended by ratio.
     */
    public static int blendColors(int color1, int color2, float ratio) {

        // The ratio weights color1 and 1 - ratio weights color2. Blending black into 0xFF8040 at
        // 0.5 gives (127, 64, 32). Alpha is dropped because Color.rgb always returns an opaque
        // color.
        final float inverseRatio = 1f - ratio;
        float r = Color.red(color1) * ratio + Color.red(color2) * inverseRatio;
        float g = Color.green(color1) * ratio + Color.green(color2) * inverseRatio;
        float b = Color.blue(color1) * ratio + Color.blue(color2) * inverseRatio;
        return Color.rgb((int) r & 0xFF, (int) g & 0xFF, (int) b & 0xFF);
    }
}
