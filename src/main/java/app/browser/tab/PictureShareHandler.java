/*
 * Shares a web image through the Android share chooser. The public entry shareImage calls
 * createImagePath only to check that external storage is mounted, which also creates the pictures
 * folder. It then has shareImageUri record the image URL in the static pendingImages map under a
 * timestamp key and send that key inside a content URI instead of the file bytes. A second route,
 * downloadImage, streams the image into a file with OkHttp on a worker thread, returns to the UI
 * thread, and lets showResult either share the saved file or show an error dialog. The static
 * helpers openUrlStream and downloadStream open plain HTTP streams for callers that read images
 * themselves.
 */
package app.browser.tab;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.galdalix.browser.R;

import com.blankj.utilcode.util.LogUtils;
import app.ui.dialog.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import rx.Emitter;
import rx.Observable;

public class PictureShareHandler {
    private static final String TAG = "PicutreShareHandler";

    private String imageUrl;
    /**
     * Set by downloadImage before the request starts and read by showResult on success; null when
     * external storage is not mounted.
     */
    private String imagePath;
    private ProgressDialog progressDialog;
    private Activity activity;
    /**
     * Result codes handed to showResult: RESULT_OK shares the saved file, and each negative code
     * selects an error message string.
     */
    public static final int RESULT_OK = 0;
    public static final int RESULT_NETWORK_ERROR = -1;
    public static final int RESULT_TOO_LARGE = -2;
    public static final int RESULT_DECODE_ERROR = -3;
    public static final int RESULT_SAVE_ERROR = -4;
    /**
     * Static, so it is shared by every handler. It maps the key placed in a share URI (a
     * millisecond timestamp plus .jpg) to the original image URL. This class only adds entries and
     * never removes them.
     */
    public static Map<String, String> pendingImages = new HashMap<>();

    public PictureShareHandler(Activity activity, String url) {
        this.activity = activity;
        imageUrl = url;
    }

    /**
     * Opens a GET connection with a 5 second connect timeout and no read timeout, and returns the
     * raw response stream, which the caller must close. An HTTP error status makes getInputStream
     * throw IOException.
     */
    public static InputStream openUrlStream(String path) throws IOException {
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        conn.connect();
        InputStream inputStream = conn.getInputStream();
        return inputStream;
    }

    private void shareImageUri() {
        // The key is the current time in milliseconds plus .jpg, for example 123456789.jpg. Two
        // shares in the same millisecond use one entry, and the later URL replaces the earlier
        // one.
        String key = new Date().getTime() + ".jpg";
        pendingImages.put(key, imageUrl);

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        // The URI carries only the key, which is the same string stored in pendingImages, so the
        // put above has to happen before the chooser starts.
        Uri uri = Uri
                .parse("content://com.galdalix.browser.share/" + key);
        intent.putExtra(Intent.EXTRA_STREAM, uri);//传输图片或者文件常用
        // If no activity can handle the intent, the exception is only printed and the user sees
        // nothing.
        try {
            activity.startActivity(Intent.createChooser(intent,
                    activity.getString(R.string.share_link_chooser_title)));
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    private void downloadImage() {

        // The path is computed before the request so the background callback can write to it. A
        // null path (no mounted storage) is reported as a save error inside onResponse.
        imagePath = createImagePath();
        // Timeouts are 10 s for connect and write and 30 s for read.
        OkHttpClient httpClient = new OkHttpClient()
                .newBuilder()
                .writeTimeout(10L, TimeUnit.SECONDS)
                .connectTimeout(10L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url(imageUrl)
                .build();
        // enqueue runs both callbacks on an OkHttp worker thread, so every UI update below is
        // posted through runOnUiThread.
        httpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResult(RESULT_NETWORK_ERROR);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Copies the body in 2 KB chunks. Any IOException, including the one thrown for
                // missing storage, maps to RESULT_SAVE_ERROR and returns before the success post.
                InputStream is = null;
                byte[] buf = new byte[2048];
                int len = 0;
                FileOutputStream fos = null;
                try {
                    is = response.body().byteStream();
                    if (imagePath == null)
                        throw new IOException("External storage is not mounted");
                    File file = new File(imagePath);
                    fos = new FileOutputStream(file);
                    while ((len = is.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                    fos.flush();
                } catch (IOException ex) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showResult(RESULT_SAVE_ERROR);
                        }
                    });
                    return;
                } finally {
                    try {
                        if (is != null)
                            is.close();
                        if (fos != null)
                            fos.close();
                    } catch (IOException e) {
                    }
                }
                // Reached only after the whole body has been written and flushed.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showResult(RESULT_OK);
                    }
                });
            }
        });
    }

    /**
     * Runs on the UI thread. Success goes straight to shareFile and shows no dialog. Every other
     * code picks a message string, and an unrecognised code keeps the network-error default.
     */
    private void showResult(int result) {
        int title = R.string.network_error_shared_pic;
        if (progressDialog.isShowing())
            progressDialog.dismiss();

        switch (result) {
            case RESULT_OK:
                shareFile(imagePath);
                return;

            case RESULT_NETWORK_ERROR:
                title = R.string.network_error_shared_pic;
                break;

            case RESULT_TOO_LARGE:
                title = R.string.too_large_shared_pic;
                break;

            case RESULT_DECODE_ERROR:
                title = R.string.decode_error_shared_pic;
                break;

            case RESULT_SAVE_ERROR:
                title = R.string.save_error_shared_pic;
        }
        CustomDialog.createBuilder(activity)
                .setTitle(R.string.accessibility_js_modal_dialog_prompt)
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage(title)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Returns null unless external storage is in the MEDIA_MOUNTED state. Otherwise it makes sure
     * the Browser/pictures folder exists and returns a new timestamped path inside it, such as
     * <storage>/Browser/pictures/123456789.jpg. Each call produces a fresh name.
     */
    private String createImagePath() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (!sdCardExist)
            return null;
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Browser/pictures/";
        File file = new File(path);
        if (!file.exists())
            file.mkdirs();
        return path + (new Date().getTime()) + ".jpg";
    }

    private void shareFile(String imagePath) {
        if (imagePath == null) {

            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/jpg");
        File file = new File(imagePath);
        Uri uri = Uri.fromFile(file);
        intent.putExtra(Intent.EXTRA_STREAM, uri);//传输图片或者文件常用
        try {
            activity.startActivity(Intent.createChooser(intent,
                    activity.getString(R.string.share_link_chooser_title)));
        } catch (ActivityNotFoundException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The path from createImagePath is thrown away and serves only as a storage check. Without
     * storage, a short toast is shown and nothing is shared.
     */
    public void shareImage() {
        LogUtils.v(TAG, "shareImage");
        if (createImagePath() == null) {
            Toast.makeText(activity, activity.getResources().getText(R.string.share_picture_no_sdcard_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        shareImageUri();

    }

    /**
     * Cold Observable: the connection opens on each subscribe, on the subscribing thread. It emits
     * one stream and completes, or emits the IOException as an error. The subscriber owns the
     * emitted stream.
     */
    public static Observable<InputStream> downloadStream(String url) {

        return Observable.create(emitter -> {

            try {
                InputStream stream = openUrlStream(url);
                emitter.onNext(stream);
                emitter.onCompleted();
            } catch (IOException e) {
                e.printStackTrace();
                emitter.onError(e);
            }

        }, Emitter.BackpressureMode.BUFFER);

    }

    /**
     * Copies the stream into a new timestamped file in 4 KB chunks and returns its path, or null
     * on IOException. The input stream is left open for the caller.
     */
    private String saveStreamToFile(InputStream stream) {

        String path = createImagePath();
        try {
            File file = new File(path);
            OutputStream outputStream = new FileOutputStream(file);
            file.createNewFile();
            byte[] content = new byte[4096];
            int len;
            while ((len = stream.read(content)) != -1) {
                outputStream.write(content, 0, len);
            }
            outputStream.flush();
            outputStream.close();

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }

        return path;
    }

    /**
     * Writes the bitmap as JPEG at quality 50 into a new timestamped file and returns its path, or
     * null on IOException.
     */
    private String saveBitmapToFile(Bitmap bitmap) {
        String path = createImagePath();
        try {
            File file = new File(path);
            OutputStream outputStream = new FileOutputStream(file);
            file.createNewFile();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
            outputStream.flush();
            outputStream.close();

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return path;
    }
}
