/*
 * Shows a confirmation dialog for a browser download, works out the file name and MIME type, and
 * hands the confirmed download to DownloadFacade. A data URL skips the dialog: its bytes are
 * written straight into the download directory and registered with the system DownloadManager. For
 * other URLs the constructor fills the shared DownloadInfo, then createDialog builds the views,
 * and bindDownloadInfo runs resolveNameAndMime to fill the name field. When the size or type is
 * still unknown, a HeadFetchTask requests the URL in the background and reruns bindDownloadInfo on
 * the UI thread with what the response headers give. createDialog must run before bindDownloadInfo
 * and showFileSize, because both write to the views it assigns.
 */
package app.download2;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.TextView;

import com.github.johnpersano.supertoasts.library.Style;
import com.galdalix.browser.R;
import com.sellevio.ui.DownloadListActivity;

import com.blankj.utilcode.util.LogUtils;
import com.github.johnpersano.supertoasts.library.SuperActivityToast;
import app.browser.settings.BrowserSettings;
import app.download.DownloadFacade;
import app.download.util.DataUrl;
import app.download.util.FileNameHolder;
import app.download.util.TextCodec;
import app.ui.dialog.CustomDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DownloadConfirmDialog {

    public static final String TAG = "DownloadConfirm";
    /**
     * Used as the file extension when a data URL's MIME type has no known extension in
     * MimeTypeMap.
     */
    public static final String DEFAULT_EXTENSION = "dat";
    /**
     * Used as the prefix of data-URL file names; File.createTempFile puts a random number between
     * this prefix and the extension.
     */
    public static final String FILE_TIME_PATTERN = "yyyy-MM-dd-HH-mm-ss-";

    public Activity activity;
    /**
     * Shared state that is read and rewritten by the constructor, resolveNameAndMime,
     * HeadFetchTask and the positive button.
     */
    public DownloadInfo info = new DownloadInfo();
    public AlertDialog dialog;
    public EditText fileNameView;
    public TextView fileSizeView;
    public TextView playView;
    /** The name a caller chose, which takes the place of the one worked out from the address. */
    public String givenName;

    public class DownloadInfo {
        public String url;
        public String mimeType;
        public String fileName;
        public String directory;
        public String contentDisposition;
        public String userAgent;
        /**
         * A value of -1 means the size is unknown; showFileSize and the constructor's fetch
         * decision both test for it.
         */
        public long contentLength;
    }

    public DownloadConfirmDialog(final Activity a, final String url,
                                 final String userAgent, final String mimeType, final String contentDisposition,
                                 final String filename, final long contentLength) {

        activity = a;
        info.url = url;
        info.mimeType = mimeType;
        info.contentLength = contentLength;
        info.contentDisposition = contentDisposition;
        // The target directory is read once here, and every later uniqueness check and the final
        // task use it.
        info.directory = BrowserSettings.getInstance().settings.getDownloadDirectory();
        info.userAgent = userAgent;
        givenName = filename;

        //如果ua是空
        if(userAgent == null) {
            //no user agent
            info.userAgent = BrowserSettings.getInstance().getUserAgent();
        }

        // Data URLs carry their content inline, so they are saved at once and the constructor
        // returns before any dialog is made; dialog and the view fields then stay null.
        if (DataUrl.isDataUrl(url)) {
            saveDataUrl(a, url);
            return;
        }

        //先创建下载弹窗
        dialog = createDialog();
        // Needs fileNameView and playView, which createDialog has just assigned.
        bindDownloadInfo();


        //显示下载文件大小
        showFileSize(true);
//      只有当文件没有mimite和文件名 或者文件没有下载大小 才去获取头部信息。
        if ((TextUtils.isEmpty(info.mimeType) && info.fileName == null) || contentLength == -1) {
            new HeadFetchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
    }

    private AlertDialog createDialog() {
        //下载文件名name
        LayoutInflater factory = LayoutInflater.from(activity);
        final View view = factory.inflate(R.layout.download_confirm, null);

        view.requestFocus();
        fileNameView = view.findViewById(R.id.downloadalert_filename);

        fileNameView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Focus is requested on each touch, and returning false lets the touch reach the
                // normal handling, so the click listener below still fires.
                fileNameView.hasFocus();
                fileNameView.requestFocus();
                fileNameView.setFocusable(true);
                fileNameView.hasFocus();

                return false;
            }
        });

        fileNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first click only, the part of the name before the last dot is selected,
                // so typing replaces the base name and keeps the extension; for example
                // "report.pdf" selects "report".
                if (selectNamePending) {
                    //执行一次后会变为false
                    //不全选，只选前面部分
                    int length = info.fileName.length();
                    int lastIndex = info.fileName.lastIndexOf(".");

                    // A name starting with a dot (lastIndex 0) or with no dot (-1) gets the whole
                    // text selected.
                    if (lastIndex > 0 && lastIndex <= length) {
                        try {
                            // Indices come from info.fileName, not from the field text, so if the
                            // field has been edited to be shorter the call throws and the catch
                            // falls back to selecting everything.
                            fileNameView.setSelection(0, lastIndex);
                        } catch (IndexOutOfBoundsException e) {
                            e.printStackTrace();
                            fileNameView.selectAll();
                        }
                    } else {
                        fileNameView.selectAll();
                    }
                    selectNamePending = false;
                    fileNameView.setCursorVisible(true);
                }
            }
        });

        //文件路径
        TextView fileDirView = (TextView) view.findViewById(R.id.downloadalert_filepath);
        String path = info.directory;
        // Shows the path with the shared storage root swapped for a short label; info.directory
        // itself is not changed.
        path = path.replace("/storage/emulated/0", "手机");
        fileDirView.setText(path);
        fileDirView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //目录选择
            }
        });

        TextView g2State = (TextView) view.findViewById(R.id.downloadalert_filesize);

        //显示移动网络下的提示
        boolean mobileConn = DownloadFacade.isMobileConnected(activity);
        // The prompt under the name is shown only on a mobile data connection and is hidden
        // completely otherwise.
        if (mobileConn) {
            g2State.setText(R.string.download_wifi_3g_switch_prompt);
            g2State.setVisibility(View.VISIBLE);
        } else {
            g2State.setText("");
            g2State.setVisibility(View.GONE);
        }

        fileSizeView = (TextView) view.findViewById(R.id.downloadalert_filesize_title);
        //音视频播放
        playView = (TextView) view.findViewById(R.id.play_av);

        final AlertDialog dialog1 = ((AlertDialog.Builder) CustomDialog.createBuilder(activity))
                .setTitle("下载确认")
                .setView(view)
                .setPositiveButton(R.string.ok,
                        (dialog, whichButton) -> {
                            //立即下载
                            final String name = fileNameView.getText().toString();
                            // Uniqueness is checked again with the text as the user left it, since
                            // the edited name or files created after the dialog opened may now
                            // clash.
                            info.fileName = uniqueFileName(name, info.directory);
                            DownloadFacade.startTask(info.url, info.directory, info.fileName, info.mimeType);
                            hideKeyboard(fileNameView);
                            onDialogDismissed();

                            //弹出已开始下载的提示
                            showStartedToast();
                        })
                .setNegativeButton(R.string.cancel,
                        (dialog, whichButton) -> {
                            hideKeyboard(fileNameView);
                            onDialogDismissed();
                        })
                .setOnKeyListener((dialog, keyCode, event) -> {
                    // The dialog is not cancelable, so back is handled here; checking for a repeat
                    // count of 0 makes a held key dismiss the dialog once. Returning false leaves
                    // the event to the default handling.
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                        dialog.dismiss();
                        onDialogDismissed();
                    }
                    return false;
                })
                .setCancelable(false)
                .show();
        return dialog1;
    }

    //弹出已经开始下载的提示
    private void showStartedToast() {
        // The toast lasts 2000 ms, and its button opens the download list activity.
        SuperActivityToast mSuperToast = new SuperActivityToast(activity, new Style(), 2);
        mSuperToast.setDuration(2000);
        mSuperToast.setText("已开始下载.");
        mSuperToast.setButtonText("进入下载详情.");
        mSuperToast.setButtonIconResource(R.drawable.delete_check);
        mSuperToast.setButtonTextColor(-5592321);
        mSuperToast.setOnButtonClickListener("downstart", null, (view, token) -> {
            activity.startActivity(DownloadListActivity.createIntent(activity));
        });
        mSuperToast.show();
    }

    /**
     * True until the first click on the name field, after which the click listener stops changing
     * the selection.
     */
    public boolean selectNamePending = true;

    //细化各种情况，获得最终显示的名字
    private void bindDownloadInfo() {
        // Fills info.fileName and info.mimeType from the URL and headers; a caller-given name then
        // replaces the resolved one, with path separators made harmless.
        resolveNameAndMime(info.url, info.contentDisposition, info.mimeType);
        if (givenName != null) {
            info.fileName = replacePathSeparators(givenName);
        }

        // Cuts query junk that follows the extension: if the text from the last dot holds '&', the
        // name is cut at the first '&'. For example "movie.mp4&token=1" becomes "movie.mp4";
        // because the cut is at the first '&', "a&b.mp4&x" becomes "a".
        int lastIndex = info.fileName.lastIndexOf(".");
        if (lastIndex != -1) {
            String topStart = info.fileName.substring(lastIndex);
            if (topStart.contains("&")) {
                int start = info.fileName.indexOf("&");
                String subString = info.fileName.substring(0, start);
                info.fileName = subString;
            }
        }
        info.fileName = uniqueFileName(info.fileName, info.directory);
        // On a rerun from HeadFetchTask this replaces whatever the user typed in the field.
        fileNameView.setText(info.fileName);

        addPlayButton(activity, info.url, info.mimeType);
    }

    /**
     * apk是比较特别的格式,经常不同服务器返回不同的mime
     */
    private boolean isApkMime(String name, String mime) {
        // Some servers send generic MIME types for .apk files; only these three, matched without
        // regard to case, are rewritten to the package-archive type in resolveNameAndMime.
        return name.endsWith(".apk")
                && mime != null
                && (mime.equalsIgnoreCase("application/octet-stream")
                || mime.equalsIgnoreCase("application/apk")
                || mime.equalsIgnoreCase("application/x-zip-compressed"));
    }

    /**
     * A prefix check that throws on null; addPlayButton checks for null before calling this and
     * isVideo.
     */
    public static boolean isAudio(final String mimeType) {
        return mimeType.startsWith("audio");
    }

    public static boolean isVideo(final String mimeType) {
        return mimeType.startsWith("video");
    }

    //获取头部信息中的mime和文件大小
    public class HeadFetchTask extends AsyncTask<String, Integer, String> {

        /**
         * Written on the worker thread and read in onPostExecute, which AsyncTask runs after
         * doInBackground has finished.
         */
        public long contentLength = -1;

        private String fetchMimeType(String url) {
            String mime = null;
            try {
                // This sends a full GET, not HEAD, and closes the response after reading only the
                // headers.
                OkHttpClient client = new OkHttpClient();

                Request request = new Request.Builder().url(url).header("User-Agent", info.userAgent).build();
                Response response = client.newCall(request).execute();
                // A non-2xx status throws before the length is parsed, so the catch returns null
                // and contentLength stays -1.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("Unexpected code " + response);
                }

                mime = response.header("Content-Type");
                String length = response.header("Content-Length");
                if (length != null) {
                    try {
                        // A malformed Content-Length is ignored and leaves -1.
                        contentLength = Long.parseLong(length);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                response.close();

                if(mime != null) {
                    // Keeps only the media type; for example "text/html; charset=gb2312" becomes
                    // "text/html".
                    if (mime.contains(";")) {
                        //例如text/html; charset=gb2312，去掉;之后的部分
                        mime = mime.substring(0, mime.indexOf(";"));
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mime;
        }

        @Override
        public String doInBackground(String... urls) {
            final String mime = fetchMimeType(urls[0]);

            return mime;
        }

        @Override
        public void onPostExecute(String s) {
            //回到ui线程
            if (s != null) {
                // A null result keeps the MIME type from the constructor, and a length of -1 keeps
                // the earlier length.
                info.mimeType = s;
            }
            if (contentLength != -1) {
                info.contentLength = contentLength;
            }
            // Resolves the name again with the new MIME type, because the suffix and table
            // rewrites in resolveNameAndMime depend on it.
            bindDownloadInfo();
            fileNameView.setText(info.fileName);
            // With init false, a length that is still -1 shows the "cannot get size" text in place
            // of "fetching".
            showFileSize(false);
        }
    }

    private void showFileSize(boolean init) {
        long length = info.contentLength;
        // The init flag tells a pending fetch apart from a failed one; known sizes are formatted
        // with units by the platform Formatter.
        if (length == -1) {
            if (init) {
                fileSizeView.setText("正在获取文件大小");
            } else {
                fileSizeView.setText("不能获取文件大小");
            }
        } else {
            fileSizeView.setText(Formatter.formatFileSize(activity, length));
        }
    }

    private void hideKeyboard(EditText fileNameView) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the field's window token, so it only works while the field is attached to the
            // dialog window.
            imm.hideSoftInputFromWindow(fileNameView.getWindowToken(), 0);
        }

    }

    //如果文件已经存在，则在文件名后加1，2，3
    private String uniqueFileName(String name, String dir) {
        //指定目录里的命名唯一(也排除临时文件)
        String tempName = name + ".tmp";
        File tempFile = new File(dir, tempName);
        File tempFile2 = new File(dir, name);

        if (tempFile2.exists() || tempFile.exists()) {

            // Splits at the last dot so the counter goes before the extension: "a.txt" tries
            // "a-1.txt", then "a-2.txt"; a name with no dot, such as "readme", tries "readme-1".
            int dot = name.lastIndexOf(".");
            int length = name.length();

            String baseName;
            String format;
            int i = 1;
            if (dot == -1) {
                baseName = name;
                format = "";
            } else {
                baseName = name.substring(0, dot);
                format = name.substring(dot, length);
            }

            //文件存在要从1开始
            while (tempFile2.exists() || tempFile.exists()) {
                //名字冲突
                name = baseName + "-" + i + format;
                i++;

                tempFile2 = new File(dir, name);
                tempFile = new File(dir, name + ".tmp");
            }

        }
        return name;
    }

    /**
     * Writes its result into info.fileName and info.mimeType only at the end; the mime parameter
     * is a local copy that the steps below rewrite.
     */
    private void resolveNameAndMime(String url, String contentDisposition, String mime) {
        String filename;

        //需要转变一下，取得真正的文件名
        if (contentDisposition != null && (contentDisposition.contains("filename=\"=?UTF8?B?")
                || contentDisposition.contains("filename=\"=?UTF-8?B?"))) {
            // filename="=?UTF8?B?dGVzdC54bHN4?="; 使用另一种编码方式
            final int indexStart = contentDisposition.indexOf("filename=\"");
            // Takes the text between `filename="` (10 characters, hence the +10) and the last
            // quote in the header, and decodes it with TextCodec; an unsupported encoding falls
            // back to the platform's guess from URL, header and MIME.
            final int indexEnd = contentDisposition.lastIndexOf("\"");
            String filename_utf8b = contentDisposition.substring(indexStart + 10, indexEnd);
            try {
                filename = TextCodec.decode(filename_utf8b);
            } catch (UnsupportedEncodingException ex) {
                filename = URLUtil.guessFileName(url, contentDisposition, mime);
                ex.printStackTrace();
            }

        } else if (contentDisposition != null &&
                (contentDisposition.contains("inline;filename=\"")
                        || contentDisposition.contains("inline; filename=\""))) {
            final int indexStart = contentDisposition.indexOf("filename=\"");
            final int indexEnd = contentDisposition.lastIndexOf("\"");
            // For a header such as `inline; filename="a.pdf"` this takes "a.pdf" between the
            // opening quote and the last quote.
            filename = contentDisposition.substring(indexStart + 10, indexEnd);
        } else {
            filename = null;

            //QQ邮箱特殊处理//
            if (url.contains("w.mail.qq.com") && url.contains("filename=")) {
                int indexf = url.indexOf("filename=");
                int indexs = url.indexOf("&sid=", indexf);
                String fileName = url.substring(indexf + 9, indexs);

                try {
                    filename = new String(fileName.getBytes(), "UTF-8");
                    filename = URLDecoder.decode(filename, "UTF-8");
                } catch (Exception ex) {
                    //解码失败时保留已取得的名字
                }

            } else if (url.contains("sz.btfs.mail.ftn.qq.com/ftn_handler") && url.contains("fname=")) {
                // For one file-transfer handler the name is everything after "fname=", decoded in
                // the same way.
                int index = url.indexOf("fname=");
                String fileName = url.substring(index + 6);

                try {
                    filename = new String(fileName.getBytes(), "UTF-8");
                    filename = URLDecoder.decode(filename, "UTF-8");
                } catch (Exception ex) {
                    //解码失败时保留已取得的名字
                }

            }
            else {
                // All other cases fall back to URLUtil's guess from the URL, the
                // Content-Disposition header and the MIME type.
                filename = URLUtil.guessFileName(url, contentDisposition, mime);
            }
        }

        //下载的文件名可能被url转义，转回来
        try {
            // Reverses percent-escaping, so "my%20file.pdf" becomes "my file.pdf" and '+' becomes
            // a space; a malformed % sequence throws IllegalArgumentException, and the name is
            // then kept as it is.
            filename = URLDecoder.decode(filename, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            e.printStackTrace();
        }

        //文件名中不能含有目录分隔符
        filename = replacePathSeparators(filename);

        // Any name containing "download.do" is forced to "download.jpg" with MIME "image/jpeg".
        if (filename.contains("download.do")) {
            //进行特例处理
            //文件名和mime都不对，强制更改
            filename = "download.jpg";
            mime = "image/jpeg";
        }

        //转换出来php文件，短点保存成html文件吧,要求mime文本结尾
        //有些写错了，text/html;charset=utf-8
        if (filename.endsWith(".php") && mime != null && (mime.contains("text/html")
                || mime.contains("text/vnd.wap.wml"))) {
            // "index.php" served as HTML or WML becomes "index.htm" with MIME "text/html", so the
            // saved page opens as a web page.
            int index = filename.lastIndexOf(".");
            String start = filename.substring(0, index);
            filename = start + ".htm";
            mime = "text/html";
        }

        //apk额外处理,这里会转换mime
        if (isApkMime(filename, mime)) {
            mime = "application/vnd.android.package-archive";
        }

        // Used only when the server sends "application/force-download"; suffixes are matched
        // case-sensitively, so ".VOB" matches only upper case.
        String[][] mimeTable = {
                {".3gpp", "audio/3gpp"},
                {".aac", "audio/aac"},
                {".awb", "audio/amr-wb"},
                {".snd", "audio/basic"},
                {".imy", "audio/imelody"},
                {".mid", "audio/midi"},
                {".midi", "audio/midi"},
                {".ota", "audio/midi"},
                {".kar", "audio/midi"},
                {".rtttl", "audio/midi"},
                {".xmf", "audio/midi"},
                {".mxmf", "audio/mobile-xmf"},
                {".mp3", "audio/mpeg"},
                {".mpga", "audio/mpeg"},
                {".mpega", "audio/mpeg"},
                {".mp2", "audio/mpeg"},
                {".m4a", "audio/mpeg"},
                {".m3u", "audio/mpegurl"},
                {".sid", "audio/prs.sid"},
                {".ogg", "audio/vorbis"},
                {".aif", "audio/x-aiff"},
                {".aiff", "audio/x-aiff"},
                {".aifc", "audio/x-aiff"},
                {".gsm", "audio/x-gsm"},
                {".mka", "audio/x-matroska"},
                {".wma", "audio/x-ms-wma"},
                {".wax", "audio/x-ms-wax"},
                {".ra", "audio/x-pn-realaudio"},
                {".rm", "audio/x-pn-realaudio"},
                {".ram", "audio/x-pn-realaudio"},
                {".pls", "audio/x-scpls"},
                {".sd2", "audio/x-sd2"},
                {".wav", "audio/x-wav"},
                {".bmp", "image/bmp"},
                {".gif", "image/gif"},
                {".cur", "image/ico"},
                {".ico", "image/ico"},
                {".ief", "image/ief"},
                {".jpeg", "image/jpeg"},
                {".jpg", "image/jpeg"},
                {".jpe", "image/jpeg"},
                {".pcx", "image/pcx"},
                {".png", "image/png"},
                {".svg", "image/svg+xml"},
                {".svgz", "image/svg+xml"},
                {".tiff", "image/tiff"},
                {".tif", "image/tiff"},
                {".djvu", "image/vnd.djvu"},
                {".djv", "image/vnd.djvu"},
                {".wbmp", "image/vnd.wap.wbmp"},
                {".webp", "image/webp"},
                {".ras", "image/x-cmu-raster"},
                {".cdr", "image/x-coreldraw"},
                {".pat", "image/x-coreldrawpattern"},
                {".cdt", "image/x-coreldrawtemplate"},
                {".cpt", "image/x-corelphotopaint"},
                {".art", "image/x-jg"},
                {".jng", "image/x-jng"},
                {".bmp", "image/x-ms-bmp"},
                {".psd", "image/x-photoshop"},
                {".pnm", "image/x-portable-anymap"},
                {".pbm", "image/x-portable-bitmap"},
                {".pgm", "image/x-portable-graymap"},
                {".ppm", "image/x-portable-pixmap"},
                {".rgb", "image/x-rgb"},
                {".xbm", "image/x-xbitmap"},
                {".xpm", "image/x-xpixmap"},
                {".xwd", "image/x-xwindowdump"},
                {".3gpp", "video/3gpp"},
                {".3gp", "video/3gpp"},
                {".3gpp2", "video/3gpp2"},
                {".3g2", "video/3gpp2"},
                {".avi", "video/avi"},
                {".dl", "video/dl"},
                {".dif", "video/dv"},
                {".dv", "video/dv"},
                {".fli", "video/fli"},
                {".m4v", "video/m4v"},
                {".ts", "video/mp2ts"},
                {".mpeg", "video/mpeg"},
                {".mpg", "video/mpeg"},
                {".mpe", "video/mpeg"},
                {".mp4", "video/mp4"},
                {".VOB", "video/mpeg"},
                {".qt", "video/quicktime"},
                {".mov", "video/quicktime"},
                {".mxu", "video/vnd.mpegurl"},
                {".webm", "video/webm"},
                {".lsf", "video/x-la-asf"},
                {".lsx", "video/x-la-asf"},
                {".mkv", "video/x-matroska"},
                {".mng", "video/x-mng"},
                {".asf", "video/x-ms-asf"},
                {".asx", "video/x-ms-asf"},
                {".wm", "video/x-ms-wm"},
                {".wmv", "video/x-ms-wmv"},
                {".wmx", "video/x-ms-wmx"},
                {".wvx", "video/x-ms-wvx"},
                {".movie", "video/x-sgi-movie"},
                {".wrf", "video/x-webex"}
        };

        //大写的GIF后缀统一成gif
        if (filename.endsWith(".GIF")) {
            // "A.GIF" becomes "A.gif" with the platform's MIME type for gif; replace changes every
            // ".GIF" in the name.
            mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension("gif");
            filename = filename.replace(".GIF", ".gif");
        }

        //需要根据后缀名来设置mime
        if (mime != null && mime.equals("application/force-download")) {
            String extension = mime;
            // The loop has no break, so the last matching row wins: ".3gpp" gives "video/3gpp" and
            // ".bmp" gives "image/x-ms-bmp". "clip.mp4" gives "video/mp4"; a name with no matching
            // suffix keeps "application/force-download".
            for (int i = 0; i < mimeTable.length; i++) {
                if (filename.endsWith(mimeTable[i][0])) {
                    extension = mimeTable[i][1];
                }

            }
            mime = extension;

        }

        //pojo的mime会有双引号，去掉
        if (mime != null && mime.contains("\"")) {
            // A quoted type such as "\"video/mp4\"" becomes video/mp4; single quotes are stripped
            // the same way below.
            mime = mime.replace("\"", "");
        }

        //pojo的mime会有单引号，去掉
        if (mime != null && mime.contains("'")) {
            mime = mime.replace("'", "");
        }

        // If the URL cannot be turned into a holder name, the method returns here; info is written
        // only when info.fileName has no earlier value, otherwise both keep their earlier values.
        try {
            // Building the holder checks that the URL's path yields a usable name; bracket and bar
            // characters are escaped on the holder only and do not change filename.
            FileNameHolder holder = new FileNameHolder(url);
            //获取的名字可能会含有括号
            String name = holder.getName();
            holder.setName(escapeBrackets(name));
        } catch (Exception ex) {
            //非法名字path会抛出异常
            if (info.fileName == null) {
                info.mimeType = mime;
                info.fileName = filename;
            }
            return;
        }

        info.mimeType = mime;
        info.fileName = filename;
    }

    //把/ \ 替换成_，避免文件名指向下载目录之外
    private static String replacePathSeparators(String name) {
        // Stops a name from reaching outside the download directory: "a/b\c" becomes "a_b_c", and
        // a bare "." or ".." becomes "_" or "__".
        String result = name.replace('/', '_').replace('\\', '_');
        if (result.equals(".") || result.equals("..")) {
            result = result.replace('.', '_');
        }
        return result;
    }

    //把[ ] | 转义成%xx
    private String escapeBrackets(String name) {
        // A first pass returns the string unchanged when none of the three characters is present,
        // so the common case builds no new string.
        char[] chars = name.toCharArray();
        int len = chars.length;

        boolean safe = true;
        for (int i = 0; i < len; i++) {
            char c = chars[i];
            if (c == '[' || c == ']' || c == '|') {
                safe = false;
                break;
            }
        }

        if (safe) {
            //不含下载文件名过程中不安全的路径字符
            return name;
        } else {
            StringBuilder names = new StringBuilder("");
            for (int i = 0; i < len; i++) {
                char c = chars[i];
                if (c == '[' || c == ']' || c == '|') {
                    // toHexString gives lowercase hex, so "a[1].mp4" becomes "a%5b1%5d.mp4".
                    String hex = Integer.toHexString(c);
                    names.append('%');
                    names.append(hex);
                } else {
                    names.append(c);
                }
            }

            String result = names.toString();
            return result;
        }
    }

    //判断该文件是否能播放,如果是播放音视频文件，要在详情那里添加一个按钮
    private void addPlayButton(final Activity a, final String path, final String m) {
        //特殊处理，音视频文件，有播放的按钮
        if (path.equals("http://s1.r.itc.cn/sohugame/MSohuAppUpdate_1.0.0.apk?_once_=000082_apkdownload")) {
            return;
        }

        if (m == null) {
            return;
        }

        //视频类型才决定是否可以播放
        if (isVideo(m)) {
            //如果处于锁定任务模式,就不显示播放按钮
            if (!isLockTaskActive(a)) {
                playView.setVisibility(View.VISIBLE);
                playView.setText("播放视频");
                playView.setOnClickListener(v -> {
                    final Intent myIntent = new Intent("android.intent.action.VIEW");
                    // The player opens as a new task and streams from the original URL; the dialog
                    // is dismissed without starting the download.
                    myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    final Uri data = Uri.parse(path);

                    myIntent.setDataAndType(data, "video/*");
                    a.startActivity(myIntent);
                    dialog.dismiss();
                });
            }
        } else if (isAudio(m)) {
            //音频启动对应的播放器
            playView.setVisibility(View.VISIBLE);
            playView.setText("播放音频");
            playView.setOnClickListener(v -> {
                Intent intent1 = new Intent(Intent.ACTION_VIEW);
                intent1.setDataAndType(Uri.parse(path), "audio/*");
                a.startActivity(intent1);
                dialog.dismiss();
            });
        }
    }

    /**
     * True when an activity with exactly this package and class name is installed and resolvable.
     */
    public static boolean canResolveActivity(Context context, String pkg, String cls) {
        Intent intent = new Intent();
        intent.setClassName(pkg, cls);
        final PackageManager pm = context.getPackageManager();
        return pm.resolveActivity(intent, 0) != null;
    }

    /**
     * Returns whether the activity's task is currently in lock task mode.
     *
     * @param activity
     * @return
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static boolean isLockTaskActive(final Activity activity) {
        // Lock task state is only queried on API 23 and above; older versions always report false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        ActivityManager am = (ActivityManager) activity.getSystemService(Activity.ACTIVITY_SERVICE);

        int state = am.getLockTaskModeState();

        // Both the locked and the pinned states count as active.
        return state != ActivityManager.LOCK_TASK_MODE_NONE;
    }

    /**
     * Saves a data URL to the download directory. If the URL does not have an appropriate
     * mime type, uses {@link #DEFAULT_EXTENSION} as the extension.
     */
    private void saveDataUrl(Activity activity, String dataUrl) {
        FileOutputStream fos = null;
        try {
            // The data URL is decoded once, and its bytes go to a new file in the download
            // directory.
            DataUrl data = new DataUrl(dataUrl);
            File f = createDataFile(activity, data);
            fos = new FileOutputStream(f);
            fos.write(data.getBytes());
            DownloadManager manager = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
            // Registers the finished file with the system download list, using the activity title
            // as its description, with a completion notification shown.
            manager.addCompletedDownload(f.getName(), activity.getTitle().toString(),
                    false, data.getMimeType(), f.getAbsolutePath(), data.getBytes().length, true);

            // The media scanner broadcast makes the new file show up in media apps.
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(f));
            activity.sendBroadcast(scanIntent);

        } catch (IOException e) {
            // On an IOException nothing is registered, and the finally block still closes the
            // stream if it was opened.
            LogUtils.e(TAG, "Could not save data URL");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // ignore
                }
            }
        }
    }

    private File createDataFile(Activity activity, DataUrl data) throws IOException {

        File downDir = new File(info.directory);
        // The prefix is a timestamp down to seconds followed by a dash, so files sort by save
        // time; createTempFile then adds random digits so two saves in the same second do not
        // collide.
        String prefix = new SimpleDateFormat(FILE_TIME_PATTERN, Locale.US).format(new Date());
        String mimeType = data.getMimeType();
        // For example "image/png" gives "png"; a MIME type the platform does not know gives the
        // default "dat".
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        if (ext == null) {
            LogUtils.w(TAG, "Unknown mime type in data URI" + mimeType);
            ext = DEFAULT_EXTENSION;
        }

        File f = File.createTempFile(prefix, "." + ext, downDir);

        return f;
    }

    private void showApkDialog(final Activity a, final String url, String userAgent, String fileName, long contentLength) {
        LayoutInflater factory = LayoutInflater.from(a);
        final View view = factory.inflate(R.layout.download_apk_dialog, null);
        //如果是apk应用，要显示该对话框

        fillApkDialog(a, fileName, contentLength, view);
    }

    private void fillApkDialog(final Context context, String fileName, long filesize, View view) {
        final TextView filenameText = (TextView) view.findViewById(R.id.apk_download_filename);
        final TextView sizeText = (TextView) view.findViewById(R.id.apk_download_size);

        filenameText.setText(fileName);
        // A size of -1 shows the "cannot get file size" text instead of a formatted size.
        if (-1 == filesize) {
            sizeText.setText("无法获取文件大小");
        } else {
            sizeText.setText(Formatter.formatFileSize(context, filesize));
        }
    }

    private void onDialogDismissed() {

    }

}
