/*
 * Switches the browser skin through SkinEngine, using a skin file in the storage base directory
 * that is first copied out of the app assets when the stored copy is missing or differs in size.
 * setNight is the entry point: it checks the static running flag, runs any copy on the AsyncTask
 * thread pool and then calls changeSkin, whose load callbacks clear the flag again. After a load
 * completes, or reloadNight reloads, notifyChanged posts a NightState event and tells
 * BrowserSettings that settings changed.
 */
package app.night;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.galdalix.browser.R;
import com.galdalix.browser.app.SunApp;

import app.browser.settings.BrowserSettings;
import app.util.StorageDirs;
import app.concurrent.Logger;
import org.greenrobot.eventbus.EventBus;
import skin.SkinEngine;
import skin.callback.SkinLoadCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class NightManager {
    public static final String TAG = "NightManager";
    public static final String SKIN_FILE = "night.skin";

    public static void copySkin(final Context context, String sdPath) throws IOException {
        copyAssetSkin(context, sdPath);
    }

    public static void onCopyFinished() {
        changeSkin();
    }

    public static void changeSkin() {
        // Built the same way as the path in needsCopy, so the file that was size-checked is the
        // one loaded.
        String nightPath = StorageDirs.getBaseDir() + File.separator + SKIN_FILE;
        SkinEngine.getInstance().loadSkin(nightPath, "com.wp.browser.night", new SkinLoadCallback() {
            @Override
            public void onStart() {
                Logger.debug(new Object[]{TAG, "night changeSkin startloadSkin"});
                // The running flag is raised when the engine reports a start (setNight also raises
                // it before a copy). setNight refuses new requests until it is cleared.
                setRunning(true);
            }

            @Override
            public void onComplete() {
                Logger.debug(new Object[]{TAG, "night changeSkin loadSkinSuccess"});
                // notifyChanged reads isNight after the load has completed, so the posted state
                // reflects the new skin.
                notifyChanged();
                setRunning(false);
            }

            @Override
            public void onFailure(Exception e) {
                Logger.error(new Object[]{TAG, "night changeSkin loadSkinFail"});
                Toast.makeText(SunApp.getAppContext(), "Change Night Error", Toast.LENGTH_SHORT).show();
                // Clearing the flag after a failed load lets a later setNight try again.
                setRunning(false);
            }
        });
    }

    public static boolean isNight() {
        return SkinEngine.getInstance().isNightSkin();
    }

    /**
     * Deletes any previous copy and writes the asset to sdPath/night.skin in 1024-byte chunks; the
     * loop stops when read returns 0 or -1. If the asset cannot be opened, the output file has
     * already been created empty, both streams are still closed in the finally block, and the
     * IOException reaches the caller.
     */
    public static void copyAssetSkin(Context context, String sdPath) throws IOException {
        File outFile = new File(sdPath + "/" + SKIN_FILE);
        if (outFile.exists()) {
            outFile.delete();
        }
        OutputStream os = new FileOutputStream(outFile);
        InputStream is = null;
        try {
            is = context.getAssets().open(SKIN_FILE);
            byte[] buf = new byte[1024];
            int len;
            for (len = is.read(buf); len > 0; len = is.read(buf)) {
                os.write(buf, 0, len);
            }
            os.flush();
        } finally {
            if (is != null) {
                is.close();
            }
            os.close();
        }
    }

    public static boolean setRunning(boolean b) {
        return running = b;
    }

    public static void notifyChanged() {
        // Subscribers get the night status read at posting time; BrowserSettings listeners are
        // told afterwards.
        EventBus.getDefault().post(new NightState(isNight()));
        BrowserSettings.getInstance().notifySettingsChanged();
    }

    /**
     * A request made while running is set is rejected with a toast, not queued. needsCopy can
     * throw while opening the asset; that is caught below before running was raised, so the flag
     * stays clear.
     */
    public static void setNight() {
        if (running) {
            Toast.makeText(SunApp.getAppContext(), R.string.change_night_running, Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            Logger.debug(new Object[]{TAG, "night setNight start"});
            if (needsCopy(SunApp.getAppContext())) {
                // Raised before the background copy so a second request during the copy is
                // refused; onPostExecute either clears it or hands over to changeSkin, whose
                // completion and failure callbacks clear it.
                setRunning(true);
                new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... voids) {
                        try {
                            copySkin(SunApp.getAppContext(), StorageDirs.getBaseDir());
                            return Boolean.TRUE;
                        } catch (IOException e) {
                            e.printStackTrace();
                            return Boolean.FALSE;
                        }
                    }

                    @Override
                    protected void onPostExecute(Boolean ok) {
                        // onPostExecute runs on the main thread, so the toast and the skin load
                        // start there.
                        if (!Boolean.TRUE.equals(ok)) {
                            setRunning(false);
                            Toast.makeText(SunApp.getAppContext(), "Change Night Copy Error", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        onCopyFinished();
                    }
                }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                changeSkin();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(SunApp.getAppContext(), "Change Night Copy Error", Toast.LENGTH_SHORT).show();
        }
    }

    public static void reloadNight() {
        // Reloads the skin the engine already holds; no asset check or copy happens and running is
        // not touched.
        SkinEngine.getInstance().reloadSkin();
        notifyChanged();
    }

    // The skin is copied again when the stored copy is missing or its size differs from the asset
    public static boolean needsCopy(Context context) throws IOException {
        InputStream in = context.getAssets().open(SKIN_FILE);
        long assetSize;
        try {
            // available() of the freshly opened asset stream is taken as the asset size. For
            // example, 4096 against a stored length of 4096 skips the copy, while 4096 against 0
            // forces it.
            assetSize = in.available();
        } finally {
            in.close();
        }
        String path = StorageDirs.getBaseDir() + File.separator + SKIN_FILE;
        File f = new File(path);
        if (!f.exists()) return true;
        long fileSize = f.length();
        Logger.debug(new Object[]{TAG, "night checkNeedCopy asset len=" + assetSize + " Sd len=" + fileSize});
        return assetSize != fileSize;
    }

    /**
     * Event posted by notifyChanged; night holds isNight() as read at posting time.
     */
    public static class NightState {
        public boolean night;

        public NightState(boolean flag) {
            night = flag;
        }

        public boolean getNight() {
            return night;
        }
    }

    /**
     * Read by setNight. It is set before a copy and on load start, and cleared on copy failure,
     * load completion or load failure.
     */
    public static boolean running = false;
}
