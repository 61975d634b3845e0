/*
 * Robolectric tests of the screen capture flow. Each test starts the browser on a page,
 * long-presses the toolbar settings button, picks the draw entry and then a capture kind in the
 * picker, and gets back the editor activity. The tests then draw with drag gestures and read
 * pixels off what the canvas view draws. They save or share, polling until the editor finishes its
 * save off the main thread. Results are checked on disk, in broadcasts, in toasts and in the
 * chooser's intent.
 */
package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static start.AppStarter.idle;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Build;
import android.os.StrictMode;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.activity.capture.CaptureEditActivity;
import com.galdalix.browser.activity.capture.CapturePicActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.util.StorageDirs;
import start.AppStarter;

/**
 * Native graphics mode makes drawing into a Bitmap produce real pixels, which every pixel check
 * here relies on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureTest {

    @Before
    public void setUp() {
        AppStarter.prepareHost();
    }

    /** The tool box's draw entry opens the picker; the given button picks the capture, which opens the editor. */
    private static CaptureEditActivity capture(MainActivity activity, int button) {
        activity.findViewById(R.id.toolbar_settings_button).performLongClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.menu_drawpicture1).performClick();
        idle();
        Intent picker = Shadows.shadowOf(activity).getNextStartedActivity();
        CapturePicActivity pic = Robolectric.buildActivity(CapturePicActivity.class, picker).setup().get();
        pic.findViewById(button).performClick();
        idle();
        // Picking a capture finishes the picker before the editor is started.
        assertTrue(pic.isFinishing());
        Intent editor = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(CaptureEditActivity.class.getName(), editor.getComponent().getClassName());
        // visible() attaches the editor's window, so its views are laid out with real sizes before
        // the checks.
        CaptureEditActivity edit = Robolectric.buildActivity(CaptureEditActivity.class, editor).setup().visible().get();
        idle();
        return edit;
    }

    /**
     * Sends a down, ten evenly spaced moves and an up, one millisecond apart; e.g. from x 20 to
     * 100 the moves land at 28, 36, up to 100.
     */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** The editor saves off the main thread, then closes. */
    private static void savedAndClosed(CaptureEditActivity edit) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart, about five seconds, and idles the looper each time
        // so that the save's posted finish can run.
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(edit.isFinishing());
    }

    /** What the canvas view shows. */
    private static Bitmap shown(View view) {
        // The view draws itself into a bitmap of its own size, so pixels can be read at view
        // coordinates.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        return shot;
    }

    @Test
    public void captureTheScreenDrawOnItAndSave() throws InterruptedException {
        MainActivity activity = AppStarter.startOnAPage();
        CaptureEditActivity edit = capture(activity, R.id.crop_Printscreen);
        View canvas = edit.findViewById(R.id.scrawlview);
        assertTrue(canvas.getWidth() > 100);
        // Read before drawing, to show that the stroke changes this pixel.
        int before = shown(canvas).getPixel(60, 50);
        // A capture as wide as the window opens in move mode; the pen button draws.
        edit.findViewById(R.id.pen_select).performClick();
        drag(canvas, 20, 50, 100, 50);
        // (60, 50) is the middle of the drag from (20, 50) to (100, 50) and takes the pen's colour
        // 0xffd81f1f.
        assertEquals(0xffd81f1f, shown(canvas).getPixel(60, 50));
        assertNotEquals(0xffd81f1f, before);

        edit.findViewById(R.id.save).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Save asks first, and the positive button confirms it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        savedAndClosed(edit);
        File[] saved = new File(StorageDirs.getScreenshotDir()).listFiles();
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // The stroke is in the saved picture (a JPEG, so near its colour).
        int pixel = picture.getPixel(60, 50);
        // Accepts the red byte above 0xb0 and the green byte below 0x50 instead of an exact match.
        assertTrue(Integer.toHexString(pixel), ((pixel >> 16) & 0xff) > 0xb0 && ((pixel >> 8) & 0xff) < 0x50);
        // The saved path is sent to the media scanner and shown at the end of a toast.
        Intent scan = Shadows.shadowOf(edit.getApplication()).getBroadcastIntents().stream()
                .filter(i -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction())).findFirst().get();
        assertEquals(saved[0].getPath(), scan.getData().getPath());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(saved[0].getPath()));
    }

    @Test
    public void aCroppedCaptureIsTheCropFrameAndIsShared() throws InterruptedException {
        MainActivity activity = AppStarter.startOnAPage();
        CaptureEditActivity edit = capture(activity, R.id.crop_zone);
        Bitmap picture = edit.captureView.getBitmap();
        // The frame starts as a square two thirds of the window wide.
        int width = activity.getWindow().getDecorView().getWidth();
        // E.g. on a 480-pixel-wide window the frame runs from 80 to 400, so the picture is 320
        // wide and 320 tall.
        assertEquals(width * 5 / 6 - width / 6, picture.getWidth());
        assertEquals(picture.getWidth(), picture.getHeight());
        // A crop opens in paint mode, unlike a capture as wide as the window.
        assertEquals(CaptureEditActivity.Operation.OP_PAINT, edit.operation);

        // Share saves the picture under the time's name and hands it to the chooser.
        edit.findViewById(R.id.share).performClick();
        savedAndClosed(edit);
        Intent chooser = Shadows.shadowOf(edit).getNextStartedActivity();
        // A device turns the file-exposure check on for targets of 24 or later, and runs it as the
        // chooser's intent leaves the app.
        if (edit.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
            StrictMode.enableDeathOnFileUriExposure();
        }
        chooser.migrateExtraStreamToClipData(edit);
        chooser.prepareToLeaveProcess(edit);
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        File shared = new File(((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // Fourteen digits and a png ending.
        assertTrue(shared.getName().matches("\\d{14}\\.png"));
        // The shared file has the crop's width.
        assertEquals(picture.getWidth(), BitmapFactory.decodeFile(shared.getPath()).getWidth());
    }

    @Test
    public void eachShapeIsDrawnAndUndoTakesThemBack() {
        MainActivity activity = AppStarter.startOnAPage();
        CaptureEditActivity edit = capture(activity, R.id.crop_zone);
        View canvas = edit.captureView;
        // The background is read where the first shape will draw, so that each undo can be checked
        // against it.
        int background = shown(canvas).getPixel(70, 70);
        int[] shapes = {R.id.shape2, R.id.shape3, R.id.shape4, R.id.shape5};
        // A line, a box, a circle round the start and an ellipse in the box, each from (20, 20) to (120, 120).
        int[][] drawn = {{70, 70}, {120, 70}, {161, 20}, {70, 120}};
        // Points that must stay clear: (120, 70) lies off the diagonal and (70, 70) is the empty
        // middle of the box; (70, 70) is also inside the circle, whose radius from (20, 20) is
        // about 141, so its ring passes (161, 20); (120, 120) is the box corner that the ellipse
        // misses.
        int[][] notDrawn = {{120, 70}, {70, 70}, {70, 70}, {120, 120}};
        for (int i = 0; i < shapes.length; i++) {
            edit.findViewById(R.id.pen_select).performClick();
            // The pen button shows the palette each time, before a shape is chosen.
            assertEquals(View.VISIBLE, edit.paletteLayout.getVisibility());
            edit.findViewById(shapes[i]).performClick();
            drag(canvas, 20, 20, 120, 120);
            Bitmap shot = shown(canvas);
            assertEquals("shape " + i, 0xffd81f1f, shot.getPixel(drawn[i][0], drawn[i][1]));
            assertNotEquals("shape " + i, 0xffd81f1f, shot.getPixel(notDrawn[i][0], notDrawn[i][1]));
            // Undo takes back just that shape, so the drawn point shows the background again.
            edit.findViewById(R.id.pen_undo).performClick();
            assertEquals(background, shown(canvas).getPixel(drawn[i][0], drawn[i][1]));
        }
        // The free pen in another colour; undo takes back all that was drawn, and leaving asks nothing.
        edit.findViewById(R.id.pen_select).performClick();
        edit.findViewById(R.id.shape1).performClick();
        edit.findViewById(R.id.pen_palette).performClick();
        // pencolor4 draws in 0xff24a5ff, read here on the second stroke at y 60.
        edit.findViewById(R.id.pencolor4).performClick();
        drag(canvas, 20, 20, 120, 20);
        drag(canvas, 20, 60, 120, 60);
        assertEquals(0xff24a5ff, shown(canvas).getPixel(70, 60));
        // Drawing sets modified; after the undo below, the back press finishes the editor at once,
        // with no dialog.
        assertTrue(edit.modified);
        edit.findViewById(R.id.pen_undo).performClick();
        assertEquals(background, shown(canvas).getPixel(70, 20));
        assertEquals(background, shown(canvas).getPixel(70, 60));
        edit.onBackPressed();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void theWholePageOpensInMoveMode() {
        MainActivity activity = AppStarter.startOnAPage();
        CaptureEditActivity edit = capture(activity, R.id.crop_Whole);
        assertEquals(CaptureEditActivity.Operation.OP_MOVE, edit.operation);
        // A whole-page capture is three window heights tall.
        assertEquals(activity.getWindow().getDecorView().getHeight() * 3, edit.captureView.getBitmap().getHeight());
        // Taller than the screen: the move tool scrolls it.
        assertTrue(edit.handButton.isEnabled());
    }
}
