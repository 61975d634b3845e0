/*
 * Downloads an image by URL and sets it as the device wallpaper. setWallpaper shows a cancelable
 * progress dialog and starts an AsyncTask that downloads and decodes the image in the background.
 * onPostExecute then runs on the UI thread: it dismisses the dialog, applies the bitmap through
 * WallpaperManager, and reports the outcome as an empty message to the handler, which shows a
 * success or failure toast. The cancelled flag, set by the dialog's cancel listener or by errors,
 * is shared by the UI thread and the task, and it turns a finished download into a failure.
 */
package app.browser.tab;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.galdalix.browser.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class WallpaperSetter implements DialogInterface.OnCancelListener{
    private static final int MSG_SUCCESS = 0;
    private static final int MSG_FAILURE = -1;

    private Context context;
    private String url;
    private Bitmap bitmap;
    private ProgressDialog progressDialog;
    private boolean cancelled = false;

    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates this object, and the toasts appear there.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
            case MSG_SUCCESS:
                Toast.makeText(context,
                        context.getResources().getText(R.string.wallpaper_set_success),
                        Toast.LENGTH_SHORT).show();
                break;

            case MSG_FAILURE:
                Toast.makeText(context,
                        context.getResources().getText(R.string.wallpaper_set_failed),
                        Toast.LENGTH_SHORT).show();
                break;
            }
        }
    };

    public WallpaperSetter(Context context, String url) {
        this.context = context;
        this.url = url;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Only records the cancel. The task keeps running, and the flag is checked when
        // doInBackground finishes.
        cancelled = true;
    }

    public void setWallpaper() {
        // A null URL returns with no dialog and no toast.
        if (url == null)
            return;
        progressDialog = new ProgressDialog(context);
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(context.getResources().getText(R.string.setting_wallpaper));
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(this);
        progressDialog.show();
        new WallpaperTask().execute();
    }

    private class WallpaperTask extends AsyncTask<String, Integer, Integer> {
        @Override
        protected Integer doInBackground(String... params) {
            try {
                // Any exception ends as MSG_FAILURE. That includes the one raised by
                // content.length when downloadBytes returns null for a non-200 response.
                bitmap = null;
                byte[] content = downloadBytes(url);
                bitmap = BitmapFactory.decodeByteArray(content, 0, content.length);
            } catch (Exception e) {
                e.printStackTrace();
                cancelled = true;
                return MSG_FAILURE;
            }

            return cancelled ? MSG_FAILURE : MSG_SUCCESS;
        }

        @Override
        protected void onPostExecute(Integer msg) {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            // Even after a successful task, an undecodable image fails here, because
            // decodeByteArray returns a null bitmap for it.
            if (msg == MSG_SUCCESS && bitmap != null) {
                final WallpaperManager wallpaperManager
                        = WallpaperManager.getInstance(context);
                try {
                    wallpaperManager.setBitmap(bitmap);
                    // Drops the reference after setBitmap so the decoded image can be garbage
                    // collected.
                    bitmap = null;
                    handler.sendEmptyMessage(MSG_SUCCESS);
                } catch (IOException e) {
                    handler.sendEmptyMessage(MSG_FAILURE);
                    cancelled = true;
                    e.printStackTrace();
                }
            } else {
                bitmap = null;
                handler.sendEmptyMessage(MSG_FAILURE);
            }
        }

        /**
         * Reads the body only for HTTP 200 and returns null for any other status. The connect
         * timeout is 5 s, and the connection is disconnected in finally once reading ends.
         */
        private byte[] downloadBytes(String url) throws Exception {
            byte[] outputByte = null;
            HttpURLConnection conn = (HttpURLConnection)(new URL(url)).openConnection();
            conn.setConnectTimeout(5000);
            conn.setRequestMethod("GET");
            try {
                if(conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = conn.getInputStream();
                    outputByte = readAll(inputStream);
                }
            } finally {
                conn.disconnect();
            }
            return outputByte;
        }

        /**
         * Buffers the whole body in memory in 1 KB chunks, then closes the input stream.
         */
        private byte[] readAll(InputStream inputStream) throws Exception {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer=new byte[1024];
            int len = 0;
            while((len = inputStream.read(buffer)) != -1){
                outputStream.write(buffer, 0, len);
            }
            inputStream.close();
            return outputStream.toByteArray();
        }
    }
}
