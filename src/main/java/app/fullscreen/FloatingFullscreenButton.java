/*
 * Manages a draggable floating icon laid over the main layout while fullscreen hides the bars.
 * FullscreenManager creates it; show() inserts the icon just above the content layout and hide()
 * removes it, each posting an Enabled event with the new state. onTouch and moveButton shift the
 * icon's left and bottom margins once a drag passes the touch slop, and clampPosition keeps it on
 * screen. A click asks the manager to show both bars and then hides the icon, and NightState
 * events reload its drawable.
 */
package app.fullscreen;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.galdalix.browser.R;

import app.model.Enabled;
import app.night.NightManager.NightState;
import app.util.ScreenUtil;

import skin.SkinManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FloatingFullscreenButton implements View.OnTouchListener {

    public Context context;
    public Drawable icon = null;
    public ImageView imageView;
    public FrameLayout.LayoutParams layoutParams;
    public int screenWidth;
    public int screenHeight;
    public int iconWidth;
    public int iconHeight;
    public float touchOffsetX;
    public float touchOffsetY;
    public float rawX;
    public float rawY;
    /**
     * Set once a drag passes the slop within a gesture; onTouch reads it on ACTION_UP to swallow
     * the click.
     */
    public boolean dragged = false;
    /**
     * True while the icon is a child of mainLayout; show() and hide() return early when already in
     * the state they would produce.
     */
    public boolean attached;

    public FullscreenManager controller;

    /**
     * startX and startY hold the icon's last applied screen left and top during a drag.
     * startBottom is that top plus the bottom margin at touch down, and stays fixed for the
     * gesture.
     */
    public int startX = 0;
    public int startY = 0;
    public int startBottom = 0;

    public int touchSlop;

    public WindowManager windowManager;

    public FrameLayout mainLayout;

    public FrameLayout contentLayout;

    public FloatingFullscreenButton(Context context, FullscreenManager controller) {
        this.context = context;

        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();

        this.controller = controller;

        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        Window mainWindow = controller.window;
        mainLayout = (FrameLayout) mainWindow.findViewById(R.id.mainlayout);
        contentLayout = (FrameLayout) mainWindow.findViewById(R.id.contentlayout);

        updateScreenSize();

        createButton();

        layoutButton();

        // Registered here and again in show() after hide() has unregistered it, so skin events
        // arrive while the icon is in use.
        EventBus.getDefault().register(this);
    }

    private void updateScreenSize() {
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();
    }

    private void createButton() {
        imageView = new ImageView(context);
        Drawable icon = loadIcon();
        if (icon != null) {
            iconWidth = icon.getIntrinsicWidth();
            iconHeight = icon.getIntrinsicHeight();
        }
        imageView.setImageDrawable(icon);
        // Starts hidden and detached; show() makes it visible when adding it to the layout.
        imageView.setVisibility(View.INVISIBLE);
        imageView.setOnTouchListener(this);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                controller.showWithMode(FullscreenManager.MODE_BOTH);
                hide();
            }
        });


    }

    /**
     * Gravity START|BOTTOM makes the margins measure from the left and bottom edges. With
     * screenWidth 1080, 20dp coming to 60 px and a 120 px icon, leftMargin is 900 and bottomMargin
     * 180.
     */
    private void layoutButton() {
        int mRight = ScreenUtil.dpToPxFromInt(20);
        layoutParams = new FrameLayout.LayoutParams(iconWidth, iconHeight, Gravity.START | Gravity.BOTTOM);
        layoutParams.leftMargin = screenWidth - mRight - iconWidth;
        layoutParams.bottomMargin = mRight + iconHeight;
    }

    private Drawable loadIcon() {
        if (icon == null) {
            icon = SkinManager.getInstance().getResourceManager().getDrawable("skin_fullctl");
        }
        return icon;
    }

    /**
     * Limits the left margin to 0..screenWidth-iconWidth and the bottom margin to
     * 0..screenHeight-iconHeight, so the whole icon stays on screen.
     */
    private void clampPosition() {
        int x = layoutParams.leftMargin;

        if (x < 0) {
            x = 0;
        } else if (x > screenWidth - iconWidth) {
            x = screenWidth - iconWidth;
        }
        int y = layoutParams.bottomMargin;
        if (y < 0) {
            y = 0;
        } else if (y > screenHeight - iconHeight) {
            y = screenHeight - iconHeight;
        }

        layoutParams.leftMargin = x;
        layoutParams.bottomMargin = y;
    }

    private void moveButton() {
        // These are the icon's screen left and top: the raw finger position minus where inside the
        // icon the touch began.
        int leftMargin = (int) (rawX - touchOffsetX);
        int bottomMargin = (int) (rawY - touchOffsetY);
        if (dragged || Math.abs(startX - leftMargin) > touchSlop || Math.abs(startY - bottomMargin) > touchSlop) {
            layoutParams.leftMargin = leftMargin;
            // The bottom margin grows as the top moves up. With startBottom 1680 and the top now
            // at 1550, the margin becomes 130.
            layoutParams.bottomMargin = startBottom - bottomMargin;
            clampPosition();
            imageView.setLayoutParams(layoutParams);
            dragged = true;
            // Moving the start point after each applied move means the slop only gates the first
            // move; once dragged is true, later moves always apply.
            startX = leftMargin;
            startY = bottomMargin;
        }
    }


    // Hide the floating button
    public void hide() {
        if (!attached) {
            return;
        }
        imageView.setVisibility(View.INVISIBLE);
        if (mainLayout != null && attached) {
            mainLayout.removeView(imageView);
            attached = false;
            unregisterBus();
        }

        EventBus.getDefault().post(new Enabled(false));

    }

    // Show the floating button
    public void show() {
        if (attached) {
            return;
        }

        imageView.setVisibility(View.VISIBLE);
        if (mainLayout != null && !attached) {
            // If contentLayout is not a child, indexOfChild gives -1 and the icon goes in at index
            // 0.
            int index = mainLayout.indexOfChild(contentLayout);
            mainLayout.addView(imageView, index + 1, layoutParams);
            attached = true;
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

        }

        EventBus.getDefault().post(new Enabled(true));
    }


    @Override
    public boolean onTouch(View view, MotionEvent obj) {
        rawX = obj.getRawX();
        rawY = obj.getRawY();
        switch (obj.getAction()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                touchOffsetX = obj.getX();
                touchOffsetY = obj.getY();
                startX = (int) (rawX - touchOffsetX);
                startY = (int) (rawY - touchOffsetY);
                startBottom = startY + layoutParams.bottomMargin;
                break;
            case MotionEvent.ACTION_MOVE:
                moveButton();
                break;
            // Returning true after a drag consumes the up event so the view fires no click;
            // without a drag the case falls through and returns false, letting the click happen.
            case MotionEvent.ACTION_UP:
                touchOffsetY = 0;
                touchOffsetX = 0;
                if (dragged) {
                    return true;
                }
            default:
                break;
        }
        return false;
    }


    // unregister from the event bus
    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    // reload the icon when the skin changes
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChanged(NightState evt) {
        // Clearing the cached drawable makes loadIcon fetch it again from the current skin.
        icon = null;
        Drawable icon = loadIcon();
        imageView.setImageDrawable(icon);

    }

    /**
     * Maps the old margins proportionally into the new orientation's free space, treating the
     * longer screen side as _screenWidth whichever way the display reports. For a 1080x1920 screen
     * and a 120 px icon, landscape turns leftMargin 480 into 480/960*1800 = 900 and bottomMargin
     * 180 into 180/1800*960 = 96, then clamps.
     */
    public void adjustForOrientation(int newOrientation) {

        int oldScreenX = layoutParams.leftMargin;
        int oldScreenY = layoutParams.bottomMargin;

        updateScreenSize();

        int _screenWidth = screenWidth;
        int _screenHeight = screenHeight;

        if (_screenWidth <= _screenHeight) {
            _screenWidth = screenHeight;
            _screenHeight = screenWidth;
        }
        if (newOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.leftMargin = (int) ((float) oldScreenX / (_screenHeight - iconWidth) * (_screenWidth - iconHeight));
            layoutParams.bottomMargin = (int) ((float) oldScreenY / (_screenWidth - iconHeight) * (_screenHeight - iconWidth));
        } else {
            layoutParams.leftMargin = (int) ((float) oldScreenX / (_screenWidth - iconHeight) * (_screenHeight - iconWidth));
            layoutParams.bottomMargin = (int) ((float) oldScreenY / (_screenHeight - iconWidth) * (_screenWidth - iconHeight));
        }

        clampPosition();
        imageView.setLayoutParams(layoutParams);
    }
}
