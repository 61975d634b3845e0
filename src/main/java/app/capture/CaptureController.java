/*
 * Captures what the browser shows and hands the image to an editing screen. startCapturePicker
 * opens a picker activity with the window bounds and orientation. A CaptureEvent then arrives on
 * the main thread through EventBus; the constructor subscribes to it and unregister must undo
 * that. Depending on the event type, the handler crops the visible window, keeps it whole, or
 * renders the current tab's full page. openCaptureEditor then stores the result in the static
 * lastCapturedBitmap before starting the editor.
 */
package app.capture;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.activity.capture.CaptureEditActivity;
import com.galdalix.browser.activity.capture.CapturePicActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import webview.sun.SunView2;

public class CaptureController {
    public static int captureStateA;
    public static int captureStateB;
    public MainActivity activity;
    /**
     * Hand-off to the editor activity: the intent carries no image, and each openCaptureEditor
     * call overwrites this with the newest capture.
     */
    public static Bitmap lastCapturedBitmap = null;
    /**
     * Where the last touch on the capture scroll view was, in its own coordinates.
     */
    public static int lastTouchX;
    public static int lastTouchY;

    /**
     * Registration happens here, so every controller must later call unregister, or EventBus keeps
     * a reference to it and its activity.
     */
    public CaptureController(MainActivity activity) {
        this.activity = activity;
        EventBus.getDefault().register(this);
    }

    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    public void startCapturePicker() {
        Rect windowRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(windowRect);
        // Where the system reports the bounds of the window's stack (a split screen), the picker
        // takes those.
        Rect stackBounds = new StackBoundsReader().readStackBounds();
        if (stackBounds != null) {
            windowRect = stackBounds;
        }

        Intent intent = new Intent(activity, CapturePicActivity.class);
        // SINGLE_TOP with REORDER_TO_FRONT brings an existing picker forward instead of stacking a
        // second copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra("Orientation", getScreenOrientation(activity));
        intent.putExtra("rc", windowRect);
        activity.startActivity(intent);
    }

    /**
     * Runs on the main thread whichever thread posted the event, as the view and activity calls
     * below require. Type 0 crops the visible-area bitmap to the event's crop rectangle, so it
     * needs setCropRect. Type 1 opens the visible area uncropped. Type 2 renders the current tab's
     * whole page, only when its view type is 1. Any other type does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtCapture(CaptureEvent event) {
        int captureType = event.getType();
        Rect windowRect = event.getWindowRect();

        if (captureType == 0) {
            try {
                Bitmap fullScreenBitmap = captureVisibleArea(windowRect.top, windowRect.left, windowRect.right);

                Rect cropRect = event.getCropRect();
                // For example, crop (100,200,700,900) yields a 600x700 bitmap taken from x=100,
                // y=200 of the capture; a crop rectangle reaching outside the capture makes
                // createBitmap throw.
                Bitmap croppedBitmap = Bitmap.createBitmap(fullScreenBitmap, cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), null, true);
                // The cropped copy is the one kept, so a distinct larger source is freed right away.
                if (croppedBitmap != fullScreenBitmap) {
                    fullScreenBitmap.recycle();
                }
                openCaptureEditor(croppedBitmap, true);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } else if (captureType == 1) {
            try {
                Bitmap fullScreenBitmap = captureVisibleArea(windowRect.top, windowRect.left, windowRect.right);
                openCaptureEditor(fullScreenBitmap, false);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        } else if (captureType == 2) {
            SunView2 currentTab = null;
            if (activity != null && activity.getTabList() != null) {
                currentTab = activity.getTabList().getCurrentWebView();
            }
            if (currentTab != null && currentTab.getSunViewType() == 1) {
                Bitmap fullPageBitmap = renderPicture(currentTab);
                if (fullPageBitmap != null) {
                    openCaptureEditor(fullPageBitmap, true);
                }
            }
        }
    }

    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Returns a screen-orientation value for the picker's Orientation extra. Configuration
     * orientation 1 is portrait and 2 is landscape. Display.getRotation exists from SDK 8, and
     * below that a fixed value is returned.
     */
    public int getScreenOrientation(Activity activity) {
        int orientation = activity.getResources().getConfiguration().orientation;
        switch (orientation) {
            case 1:
                // In portrait, rotation 1 or 2 yields 9; any other rotation yields portrait.
                return (Build.VERSION.SDK_INT >= 8) ? (((Activity) activity)
                        .getWindowManager().getDefaultDisplay().getRotation() == 1
                        || ((Activity) activity).getWindowManager()
                        .getDefaultDisplay().getRotation() == 2 ? 9
                        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            case 2:
                // In landscape, rotation 0 or 1 yields 0, and rotation 2 or 3 yields 8.
                return (Build.VERSION.SDK_INT < 8) ? 0
                        : (((Activity) activity).getWindowManager().getDefaultDisplay()
                        .getRotation() == 0
                        || ((Activity) activity).getWindowManager()
                        .getDefaultDisplay().getRotation() == 1 ? 0
                        : 8);
            default:
                return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
    }

    /**
     * Snapshots the decor view through its drawing cache and cuts off the status bar (the visible
     * frame's top) and the bottom toolbar. For example, a 1080x2340 display with a 66 px status
     * bar and a 144 px toolbar gives a 1080x2130 bitmap starting at y=66.
     */
    private Bitmap captureVisibleArea(int topOffset, int leftOffset, int rightOffset) {
        View rootView = activity.getWindow().getDecorView();
        rootView.setDrawingCacheEnabled(true);
        rootView.buildDrawingCache();
        Bitmap virtualBitmap = rootView.getDrawingCache();
        int screenWidth = activity.getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = activity.getWindowManager().getDefaultDisplay().getHeight();
        Rect windowRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(windowRect);
        int statusBarHeight = windowRect.top;
        Bitmap captureBitmap = Bitmap.createBitmap(virtualBitmap, 0, statusBarHeight,
                screenWidth, screenHeight - statusBarHeight - activity.bottomToolbar.getHeight());

        rootView.destroyDrawingCache();
        if (virtualBitmap != null) {
            if (!virtualBitmap.isRecycled()) {
                virtualBitmap.recycle();
            }
        }
        return captureBitmap;
    }

    /**
     * Draws the view's capturePicture output, which can be taller than the screen, into an
     * ARGB_8888 bitmap at four bytes per pixel; a 1080x20000 page therefore needs about 86 MB.
     * Returns null for a null view or picture, an empty picture, or a failed allocation, and an
     * out-of-memory failure also shows a toast.
     */
    private Bitmap renderPicture(SunView2 webViewSystem) {
        Bitmap capturedPic = null;
        Picture capturePic = null;
        if (null != webViewSystem) {
            capturePic = webViewSystem.capturePicture();
            if (capturePic == null) {
                return null;
            }
            int captureWidth = capturePic.getWidth();
            int captureHeight = capturePic.getHeight();
            if (captureWidth > 0 && captureHeight > 0) {
                try {
                    capturedPic = Bitmap.createBitmap(captureWidth, captureHeight,
                            Bitmap.Config.ARGB_8888);
                    capturePic.draw(new Canvas(capturedPic));
                } catch (OutOfMemoryError e) {
                    Toast.makeText(activity, R.string.too_large_capture_pic,
                            Toast.LENGTH_SHORT).show();
                    capturedPic = null;
                } catch (Exception e) {
                    capturedPic = null;
                    e.printStackTrace();
                }
            }
        }
        return capturedPic;
    }

    private void openCaptureEditor(Bitmap bitmap, boolean whole) {
        if (activity == null) {
            return;
        }
        Rect windowVisibleDisplayFrame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(windowVisibleDisplayFrame);
        Intent intent = new Intent(activity, CaptureEditActivity.class);
        // Marks the capture as Whole when it reaches the visible frame's bottom or right edge. For
        // example, with frame (0,66,1080,2340), a 1080x2130 capture sets it because its width
        // reaches 1080.
        if (bitmap.getHeight() >= windowVisibleDisplayFrame.bottom
                || bitmap.getWidth() >= windowVisibleDisplayFrame.right) {
            intent.putExtra("Whole", true);
        }
        intent.putExtra("TopHeight", windowVisibleDisplayFrame.top);
        lastCapturedBitmap = bitmap;
        activity.startActivity(intent);
    }
}
