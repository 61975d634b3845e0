/*
 * Serves a web page's file-input requests by launching camera, recorder or content-picker
 * activities for a result, and returns the chosen Uri through the page's pending ValueCallback.
 * openFileChooser handles the single-Uri callback and reads the MIME type and capture hint from
 * the accept string. onShowFileChooser handles the Uri[] callback with one camera option and an
 * any-type picker. Both answer an older pending callback with null, store the new one and launch
 * with request code 0x190. onActivityResult takes no request code, so it answers whichever
 * callbacks are pending and clears them; cameraImagePath and cameraFileUri carry the expected
 * photo location across that round trip.
 */
package app.browser.tab;

import com.anthonycr.grant.PermissionsResultAction;

import com.anthonycr.grant.PermissionsManager;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.widget.Toast;

import com.galdalix.browser.R;

import app.browser.core.AppUtils;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.IOException;

/**
 * 负责与文件系统交互的相关功能。
 */
public class FileUploadHandler {
    public static final String TAG = "UploadHandler";
    public Activity activity;

    /**
     * file: URI of the photo file created by onShowFileChooser. It becomes the Uri[] result when
     * the camera returns RESULT_OK with no intent.
     */
    public String cameraFileUri;
    /**
     * Path that createCameraIntent asks the camera to write; null means no camera photo is
     * expected.
     */
    public String cameraImagePath;

    public ValueCallback<Uri> uploadMessage;
    public ValueCallback<Uri[]> uploadMessageArray; // 多选回调（Uri[]）
    /**
     * Set only by the pre-Lollipop path in onActivityResult, once a result has been delivered.
     */
    public boolean uploadDone;
    /**
     * Set when the chooser was launched after the CAMERA grant; a cancel in that state is answered
     * with null and returns early.
     */
    public boolean permissionRequested;

    public FileUploadHandler(final Activity activity) {
        this.activity = activity;
    }

    private Intent createFileChooserIntent() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        // The camera and video capture intents are offered first, with the any-type picker as the
        // main intent. Building the camera intent also sets cameraImagePath.
        Intent chooser = createChooser(new Intent[]{createCameraIntent(), createVideoIntent()});
        chooser.putExtra(Intent.EXTRA_INTENT, i);

        return chooser;
    }

    private Intent createCameraIntent() {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File externalDataDir = Environment.getExternalStorageDirectory();
        String cameraDataDir = externalDataDir.getPath() + "/" + Environment.DIRECTORY_DCIM;
        File cameraDataDirFile = new File(cameraDataDir);
        // Photos go to DCIM/browser-photos on external storage. A failed mkdirs is only logged,
        // and the intent is still returned.
        File cameraFile = new File(cameraDataDirFile.getAbsolutePath() + File.separator + "browser-photos");

        if (!cameraFile.exists()) {
            boolean mkdirs = cameraFile.mkdirs();
            if (!mkdirs) {
                LogUtils.e(TAG, "mkdirs for " + cameraFile.getPath() + " failed");
            }
        }

        // The current time in milliseconds names the file, so each capture request gets a new
        // name.
        cameraImagePath = cameraFile.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        File imageFile = new File(cameraImagePath);
        Uri uri = Uri.fromFile(imageFile);
        // "output" is the key that MediaStore.EXTRA_OUTPUT stands for; it tells the camera where
        // to write.
        i.putExtra("output", uri);

        return i;
    }

    private Intent createVideoIntent() {
        return new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    }

    private Intent createAudioIntent() {
        return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
    }

    public boolean isUploadDone() {
        return uploadDone;
    }

    public void onActivityResult(final int resultCode,
                                 final Intent intent) {
        // Only this branch uses the single-Uri callback; the Uri[] part below runs on every
        // version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // A cancel after the permission retry answers null and returns.
            if (resultCode == Activity.RESULT_CANCELED && permissionRequested) {
                permissionRequested = false;
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
                return;
            }
            // A result other than RESULT_OK, or a missing intent, starts as null.
            Uri r = (intent == null || resultCode != Activity.RESULT_OK) ? null : intent.getData();

            // As we ask the camera to save the result of the user taking
            // a picture, the camera application does not return anything other
            // than RESULT_OK.  So we need to check whether the file we expected
            // was written to disk in the in the case that we
            // did not get an intent returned but did get a RESULT_OK.  If it was,
            // we assume that this result has came back from the camera.
            if (r == null && intent == null && resultCode == Activity.RESULT_OK && cameraImagePath != null) {
                File cameraFile = new File(cameraImagePath);
                if (cameraFile.exists()) {
                    r = Uri.fromFile(cameraFile);
                    // The saved photo is announced to the media scanner so that it is added to the
                    // media store.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, r);
                    activity.sendBroadcast(mediaScanIntent);
                }
            }
            uploadMessage.onReceiveValue(r);
            uploadDone = true;
            permissionRequested = false;
            uploadMessage = null;
        }

        // Nothing more happens when no array callback is pending.
        if (uploadMessageArray == null) return;

        Uri[] uris = null;
        // Example: RESULT_OK with no intent after onShowFileChooser returns the photo's file: URI.
        // RESULT_OK with a picked item returns its data string, and a cancel returns null.
        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                if (cameraFileUri != null) {
                    uris = new Uri[]{Uri.parse(cameraFileUri)};
                }
            } else {
                String dataString = intent.getDataString();
                if (dataString != null) {
                    uris = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        // The callback is cleared after answering, so a later result cannot reach it a second
        // time.
        uploadMessageArray.onReceiveValue(uris);
        uploadMessageArray = null;
    }

    // <input type="file">
    public void openFileChooser(final ValueCallback<Uri> uploadMsg, final String acceptTypes) {
        // When a callback is still pending, it gets null before it is replaced.
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
        }

        uploadMessage = uploadMsg;

        String[] split = acceptTypes.split(";");
        String mimeType = split[0];
        String capture = "";
        for (String str : split) {
            String[] parts = str.split("=");
            if (parts.length == 2 && "capture".equals(parts[0])) {
                capture = parts[1];
            }
        }

        // A path left from an earlier request is cleared. Only createCameraIntent sets it again,
        // so video and audio requests never read a camera file.
        cameraImagePath = null;

        // For each media type, the matching capture hint launches the recorder directly,
        // "filesystem" launches the picker, and any other hint offers both in a chooser. Other
        // MIME types get the generic chooser.
        if (mimeType.equals("image/*")) {
            if (capture.equals("camera")) {
                this.startActivitySafely(createCameraIntent());
            } else if (capture.equals("filesystem")) {
                this.startActivitySafely(createContentIntent("image/*"));
            } else {
                Intent chooser = this.createChooser(new Intent[]{createCameraIntent()});
                chooser.putExtra(Intent.EXTRA_INTENT, this.createContentIntent("image/*"));
                this.startActivitySafely(chooser);
            }
        } else if (mimeType.equals("video/*")) {
            if (capture.equals("camcorder")) {
                this.startActivitySafely(createVideoIntent());
            } else if (capture.equals("filesystem")) {
                this.startActivitySafely(createContentIntent("video/*"));
            } else {
                Intent chooser = this.createChooser(new Intent[]{createVideoIntent()});
                chooser.putExtra(Intent.EXTRA_INTENT, this.createContentIntent("video/*"));
                this.startActivitySafely(chooser);
            }
        } else if (mimeType.equals("audio/*")) {
            if (capture.equals("microphone")) {
                this.startActivitySafely(createAudioIntent());
            } else if (capture.equals("filesystem")) {
                this.startActivitySafely(this.createContentIntent("audio/*"));
            } else {
                Intent chooser = this.createChooser(new Intent[]{createAudioIntent()});
                chooser.putExtra(Intent.EXTRA_INTENT, this.createContentIntent("audio/*"));
                this.startActivitySafely(chooser);
            }
        } else {
            startActivitySafely(createFileChooserIntent());
        }
    }

    private void startActivitySafely(final Intent intent) {
        try {
            // 0x190 is the request code used by every launch in this handler.
            activity.startActivityForResult(intent, 0x190);
        } catch (ActivityNotFoundException notFound) {
            // If no app handles the intent, CAMERA permission is requested; on grant the generic
            // chooser is tried. permissionRequested makes a later cancel return early. A denial
            // answers the pending callback with null.
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, new String[]{Manifest.permission.CAMERA}, new PermissionsResultAction() {
                @Override
                public void onGranted() {
                    try {
                        permissionRequested = true;
                        activity.startActivityForResult(createFileChooserIntent(), 0x190);
                    } catch (ActivityNotFoundException stillNotFound) {
                        Toast.makeText(activity, R.string.uploads_disabled, Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onDenied(String permisson) {
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                }
            });
        }
    }

    private Intent createChooser(final Intent... intents) {
        // The initial intents are listed beside the EXTRA_INTENT that callers add, under the
        // upload title string.
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, activity.getString(R.string.choose_upload));
        return chooser;
    }

    private Intent createContentIntent(final String accept) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(accept);
        return i;
    }

    // 文件上传（Uri[] 回调）
    public void onShowFileChooser(final ValueCallback<Uri[]> filePathCallback) {
        if (uploadMessageArray != null) {
            uploadMessageArray.onReceiveValue(null);
        }

        uploadMessageArray = filePathCallback;

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera option is offered only when some app can take pictures.
        if (takePictureIntent.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // If creating the file throws IOException, photoFile stays null and the camera
                // option is dropped.
                photoFile = AppUtils.createImageFile();
                takePictureIntent.putExtra("PhotoPath", cameraFileUri);
            } catch (IOException ex) {
                // Error occurred while creating the File
                LogUtils.e(TAG, "Unable to create Image File", ex);
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // Stored for onActivityResult, which returns it when the camera answers without an
                // intent.
                cameraFileUri = "file:" + photoFile.getAbsolutePath();
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
            } else {
                takePictureIntent = null;
            }
        }

        Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
        contentSelectionIntent.setType("*/*");

        // Without a camera option, the chooser offers only the any-type picker.
        Intent[] intentArray = takePictureIntent != null ? new Intent[]{takePictureIntent} : new Intent[0];

        Intent chooserIntent = createChooser(intentArray);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
        activity.startActivityForResult(chooserIntent, 0x190);
    }
}
