/*
 * Coordinates fullscreen mode for the window. It owns a BarAnimator and a FloatingFullscreenButton
 * and turns the animator's four values into translations and margins on the top bar, the top
 * container and the bottom container. setFullscreen switches mode, reads the views' current
 * positions back into the animator and animates the bars out or in; showWithMode, showBars,
 * refreshFromPlayer and the delayed hideRunnable move them afterwards. Each animation path cancels
 * the animator, sets targets, then starts it. The active and locked flags gate most paths, and
 * orientation changes can switch fullscreen on or off and save that in FullscreenPreferences.
 */
package app.fullscreen;

import android.content.Context;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;

import app.model.EmptyToken;
import app.browser.settings.BrowserSettings;
import app.browser.tab.BrowserTab;
import app.browser.tab.TabManager;
import app.util.MathUtil;

import org.greenrobot.eventbus.EventBus;

public class FullscreenManager {

    /**
     * Mode bits are tested with &, so MODE_BOTH (3) matches both the top and the bottom checks.
     */
    public static final int MODE_TOP = 1;

    public static final int MODE_BOTTOM = 2;

    public static final int MODE_BOTH = 3;

    public boolean active;

    public boolean locked;

    /**
     * Set from setFullscreen's second argument; when true, the window's FLAG_FULLSCREEN is cleared
     * even in fullscreen mode.
     */
    public boolean keepOnRotate;

    public ViewGroup topContainer;

    public ViewGroup bottomContainer;

    public ViewGroup topBar;

    public Context context;

    public Window window;

    public FloatingFullscreenButton floatingButton;

    public final int topBarHeight;

    public int bottomBarHeight;

    public Handler handler = new Handler();

    public boolean pinned;

    public TabManager mediaSource;

    public FullscreenManager(Window window, ViewGroup topBar, ViewGroup topContainer, ViewGroup bottomContainer, TabManager ps) {

        this.active = false;
        this.locked = false;
        keepOnRotate = false;
        this.window = window;
        context = window.getContext();
        this.topContainer = topContainer;
        this.topBar = topBar;
        this.bottomContainer = bottomContainer;

        topBarHeight = context.getResources().getDimensionPixelSize(R.dimen.top_bar_layout_height);
        bottomBarHeight = context.getResources().getDimensionPixelSize(R.dimen.bottom_container_height);

        floatingButton  =  new FloatingFullscreenButton(context, this);

        this.mediaSource = ps;
    }

    private FrameLayout.LayoutParams getTopContainerParams() {
        return (FrameLayout.LayoutParams) topContainer.getLayoutParams();
    }

    /**
     * Moves topBar by the eased value minus topBarHeight, so topBarTop equal to topBarHeight gives
     * translation 0.
     */
    public void moveBottomContainer(float topBarTop) {
        topBar.setTranslationY(ease(topBarHeight, topBarTop) - topBarHeight);
    }

    public void moveTopContainer(float topTop) {
        int topMargin = getTopContainerParams().topMargin;
        // Subtracting topMargin makes the visible top (margin plus translation) equal the eased
        // value whatever the current margin.
        topContainer.setTranslationY(ease(topBarHeight, topTop) - topMargin);

        adjustTopMargin();
    }

    public void moveBottomBar(float y) {
        // y equal to bottomBarHeight gives translation 0; smaller y pushes the container down by
        // the eased remainder.
        bottomContainer.setTranslationY(bottomBarHeight - ease(bottomBarHeight, y));
    }

    public float getSlideRange() {
        return getTopBarBottom() - getTopOffset();
    }

    /**
     * Works only outside fullscreen (active false), with dragging enabled, unlocked and no pending
     * count. Because && binds tighter than ||, the drag is taken in three cases: the content top
     * is at 0 with positive y and dy 0; it is strictly between 0 and topBarHeight; or it is at
     * topBarHeight with negative y.
     */
    public boolean onDrag(float x, float y, float dx, float dy) {

        if (active) {
            return false;
        }

        if (dragEnabled && !locked && pendingCount <= 0) {

            BarAnimator bh = animator;

            float contentTop = bh.contentTop;

            if (contentTop == 0
                    && dy == 0
                    && y > 0
                    || 0 < contentTop && contentTop < topBarHeight
                    || contentTop == topBarHeight && y < 0

            ) {

                // Positive y moves the top container, otherwise the top bar, both directly through
                // the manager without touching the animator's fields.
                float newTop = MathUtil.clampFloat(contentTop + y, 0, topBarHeight);

                if (y > 0) {
                    moveTopContainer(newTop);
                } else {
                    moveBottomContainer(newTop);
                }
                return true;
            }
        }

        return false;
    }

    // eases the offset within [0, range]
    private float ease(int range, float newOffset) {
        // Works on the fraction of the range clamped to 0..1, so offsets outside the range pin to
        // its ends before the double easing.
        float t = MathUtil.clampFloat(newOffset / range, 0, 1);
        t = MathUtil.smoothStep(t);
        t = MathUtil.smoothStep(t);
        return t * range;
    }

    /**
     * Moves the translation into the margin when the container sits exactly topBarHeight down, and
     * resets the margin to 0 when it is translated upward. The translation is then corrected by
     * the margin difference so the visible top stays put: margin 0 and translation 150 with
     * topBarHeight 150 become margin 150 and translation 0.
     */
    private void adjustTopMargin() {
        FrameLayout.LayoutParams layoutParams = getTopContainerParams();

        int topMargin = layoutParams.topMargin;
        int translateY = (int) topContainer.getTranslationY();

        int desired = topBarHeight;

        if (translateY != topBarHeight) {
            if (translateY < 0) {
                desired = 0;
            } else {
                desired = topMargin;
            }
        }

        if (topMargin != desired) {
            layoutParams.topMargin = desired;
            topContainer.setLayoutParams(layoutParams);
            topContainer.setTranslationY( translateY + topMargin - desired);
        }
    }

    public void pinTopBar() {
        // Recorded even when inactive; showControlsNow leaves the top bar alone while this is
        // true.
        controlsPinned = true;
        if (active && !locked) {
            animator.cancel();
            animator.setControlBottomTo(topBarHeight);
            animator.setContentTopTo(topBarHeight);
            animator.start(animationDuration);
        }
    }

    public void pinBars() {
        pinned = true;
        if (active && !locked) {
            animator.cancel();
            animator.setControlBottomTo(topBarHeight);
            animator.setBottomTopTo(bottomBarHeight);
            animator.start(animationDuration);
        }
    }

    /**
     * With bars true, the control targets are set, and the animator's setters push the content
     * values only if needed. With bars false, the content targets are set and drag the controls
     * along.
     */
    public void showBars(boolean bars, int mode, int hideDelay) {
        if (active && !locked) {
            animator.cancel();
            if (bars) {
                if ((mode & MODE_TOP) > 0) {
                    animator.setControlBottomTo(topBarHeight);
                }
                if ((mode & MODE_BOTTOM) > 0) {
                    animator.setBottomTopTo(bottomBarHeight);
                }
            } else {
                if ((mode & MODE_TOP) > 0) {
                    animator.setContentTopTo(topBarHeight);
                }
                if ((mode & MODE_BOTTOM) > 0) {
                    animator.setContentBottomTo(bottomBarHeight);
                }
            }
            animator.start(animationDuration);
            // hide the bars again after the delay
            if (hideDelay > 0) {
                // Removing first leaves at most one pending hide.
                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, hideDelay);
            }
        }
    }

    public void setBottomOffset(float height) {
        FrameLayout.LayoutParams layoutParams = getTopContainerParams();
        // The animator's contentBottom becomes the top container's bottom margin.
        layoutParams.bottomMargin = (int) height;
        topContainer.setLayoutParams(layoutParams);
    }

    public int getBottomOffset() {
        // Reads the bottom bar's value back from its translation, so translation 0 gives
        // bottomBarHeight; setLocked and setFullscreen feed this to animator.bottomTop.
        return (int) (bottomBarHeight - bottomContainer.getTranslationY());

    }

    public int getBottomMargin() {
        return getTopContainerParams().bottomMargin;
    }

    public int getTopOffset() {
        return (int) (getTopContainerParams().topMargin + topContainer.getTranslationY());

    }

    public boolean autoFullShown = false;


    public void dispatchMode(int originalMode) {
        FloatingFullscreenButton fb = floatingButton;

        if (fb != null) {
            fb.adjustForOrientation(originalMode);
        }
        syncOrientationPrefs(originalMode);
    }


    public boolean isEnabled() {
        return active;
    }

    /**
     * Posted by showBars after hideDelay; it synchronizes on the manager, the same lock
     * resetCounter takes.
     */
    class Runnable_HideBars implements Runnable {
        @Override
        public void run() {
            synchronized (FullscreenManager.this) {
                applyVisibilityFlags(MODE_BOTH);
            }
        }
    }

    public final long animationDuration = 300L;

    private synchronized void resetCounter() {
        pendingCount = 0;
    }

    /**
     * Only ever set to 0 in this class; onDrag needs it at or below 0.
     */
    public int pendingCount = 0;

    private void applyVisibilityFlags(int mode) {
        if (locked) {
            return;
        }
        if (active) {
            applyFlags(mode);
        }
    }

    public Runnable hideRunnable = new Runnable_HideBars();

    /**
     * Cancels, then sets the top bar target to 0, which with dragging enabled happens only if the
     * bar reaches below the content top. It then sets both bottom values to 0 and animates.
     */
    private void applyFlags(int mode) {
        BarAnimator animator = this.animator;

        animator.cancel();

        if ((mode & MODE_TOP) > 0) {
            if (dragEnabled) {
                if (animator.controlBottom > animator.contentTop) {
                    animator.setControlBottomTo(0);
                }
            } else {
                animator.setControlBottomTo(0);
            }
        }

        if ((mode & MODE_BOTTOM) > 0) {
            animator.setBottomTopTo(0);
            animator.setContentBottomTo(0);
        }

        animator.start(animationDuration);
    }

    /**
     * Needs active mode and a current tab. On a blank page the content top stays at topBarHeight
     * below the top bar; on other pages it goes to 0, so the top bar overlays it. The floating
     * button shows for a single-bar mode and hides when both bars are shown.
     */
    public void showWithMode(int mode) {
        if (!this.active) {
            return;
        }

        BrowserTab player = mediaSource.getCurrentTab();

        if (null == player) {
            return;
        }

        if (pendingCount <= 0) {
            resetCounter();
        }

        BarAnimator animator = this.animator;

        animator.cancel();

        boolean isBlankPage = player.isBlankPage();

        switch (mode) {
            case MODE_BOTH:
                applyTopState(isBlankPage);
                applyBottomState(true);
                break;
            case MODE_TOP:
                applyTopState(isBlankPage);
                if (isBlankPage) {
                    hideBottomNow();
                }
                break;
            case MODE_BOTTOM:
                applyBottomState(isBlankPage);
                break;

        }

        animator.start(animationDuration);

        FloatingFullscreenButton fb = floatingButton;
        if (null != fb) {
            if (mode != MODE_BOTH) {
                fb.show();
            } else {
                fb.hide();
            }
        }
    }

    private void applyTopState(boolean controlsOnly) {
        animator.setControlBottomTo(topBarHeight);
        animator.setContentTopTo(controlsOnly ? topBarHeight : 0);
        topVisible = true;
    }

    private void hideTopNow() {
        BarAnimator ba = animator;
        ba.setControlBottomTo(0);
        ba.setContentTopTo(0);
        topVisible = false;
    }

    private void applyBottomState(boolean controlsOnly) {
        animator.setContentBottomTo(controlsOnly ? bottomBarHeight : 0);
        animator.setBottomTopTo(bottomBarHeight);
        bottomVisible = true;
    }

    private void hideBottomNow() {
        BarAnimator ba = animator;
        ba.setContentBottomTo(0);
        ba.setBottomTopTo(0);
        bottomVisible = false;
    }


    public boolean controlsPinned = false;

    /**
     * Sets only the content targets, but the animator setters push controlBottom and bottomTop
     * along, so both bars open. With duration 0 the jump completes before start returns.
     */
    private void animateBothOpen(long animationDuration2) {
        BarAnimator animator = this.animator;
        animator.cancel();
        animator.setContentTopTo(topBarHeight);
        animator.setContentBottomTo(bottomBarHeight);
        animator.start(animationDuration2);
    }

    private void hideAll(long animationDuration2) {
        BarAnimator animator = this.animator;
        animator.cancel();
        animator.setControlBottomTo(0);
        animator.setBottomTopTo(0);
        animator.start(animationDuration2);
    }

    public void setLocked(boolean locked) {
        if (this.locked == locked) {
            return;
        }
        // Unlocking in active mode re-reads all four values from the views, since they may have
        // moved while locked, then hides both bars; every other change opens both bars at once.
        // locked is stored last, after the animation is set up.
        resetCounter();
        if (!locked && active) {
            animator.controlBottom = getTopBarBottom();
            animator.contentTop = getTopOffset();
            animator.contentBottom = getBottomMargin();
            animator.bottomTop = getBottomOffset();
            hideAll(animationDuration);
        } else {
            animateBothOpen(0);
        }
        this.locked = locked;
    }

    public int getTopBarBottom() {
        return (int) (topBarHeight + topBar.getTranslationY());
    }

    public boolean isHidden() {
        // True when inactive, when locked, or when the top bar's value is above 0.
        return !active || locked || animator.controlBottom > 0;
    }

    public void unpinControls() {
        controlsPinned = false;
        if (active && !locked && !pinned) {
            BarAnimator animator = this.animator;
            animator.cancel();
            animator.setControlBottomTo(0);
            animator.start(animationDuration);
        }
    }

    private void syncOrientationPrefs(int mode) {
        // When fullscreen is not saved, mode 2 turns it on and marks it automatic, unless
        // MainActivity reports the toolbar busy; an exception from that check is ignored and
        // treated as not busy. When fullscreen is saved, mode 1 turns it off only if autoFullShown
        // is set, so only a switch made here is reversed.
        if (!FullscreenPreferences.getInstance(context).isFullscreen()) {
            try {
                if (MainActivity.getInstance().isToolbarBusy()) {
                    return;
                }
            } catch (Exception e) {

            }
            if (mode == 2) {
                setFullscreen(true, false);

                FullscreenPreferences.getInstance(context).setFullscreenAndOrientation(true);
                FullscreenPreferences.getInstance(context).setAutoFull(true);
                // Must follow setFullscreen, which itself resets autoFullShown to false.
                autoFullShown = true;
            }
        } else {
            if (mode == 1) {
                if (autoFullShown) {
                    setFullscreen(false, true);

                    FullscreenPreferences.getInstance(context).setFullscreenAndOrientation(false);
                    FullscreenPreferences.getInstance(context).setAutoFull(false);
                    autoFullShown = false;
                }
            }
        }
    }

    public void exitFullscreen() {
        setFullscreen(false, true);

        FullscreenPreferences.getInstance(context).setFullscreenAndOrientation(false);
        FullscreenPreferences.getInstance(context).setAutoFull(false);
        autoFullShown = false;
    }

    /**
     * Field initializers run before the constructor body. BarAnimator's constructor only stores
     * the manager and clears targets, so it reads nothing, such as topBarHeight, that is still
     * unassigned.
     */
    public BarAnimator animator = new BarAnimator(this);

    public void setFullscreen(boolean fullscreen, boolean orientationMode) {

        // When read mode is supported, only the window flag changes; the bars, the animator and
        // active are left as they are.
        if (BrowserSettings.getInstance().isReadModeSupported()) {
            if (fullscreen && !keepOnRotate ) {
                // Set the flags for fullscreen
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                // Exiting fullscreen.
                window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            return;
        }

        resetCounter();

        this.keepOnRotate = orientationMode;

        FloatingFullscreenButton fb = floatingButton;

        if (fullscreen && !locked) {

            BarAnimator animator = this.animator;

            animator.cancel();

            // Re-reads the current view positions so the animation starts where the views actually
            // are, including moves made by onDrag.
            animator.controlBottom = getTopBarBottom();
            animator.contentTop = getTopOffset();
            animator.contentBottom = getBottomMargin();
            animator.bottomTop = getBottomOffset();

            BrowserTab page = null;

            try {
                page = mediaSource.getCurrentTab();
            } catch (Exception e) {

            }

            // A missing tab, or a failure getting it, counts as a blank page, which keeps the top
            // bar shown.
            boolean isBlankPage = null == page || page.isBlankPage();

            if (isBlankPage) {
                animator.setControlBottomTo(topBarHeight);
                animator.setContentTopTo(topBarHeight);
            } else {
                animator.setContentTopTo(0);
                animator.setControlBottomTo(0);
                topVisible = false;
            }

            animator.setContentBottomTo(0);
            animator.setBottomTopTo(0);
            animator.start(animationDuration);
            bottomVisible = false;

            fb = floatingButton;

            if (null != fb) {
                fb.show();
            }
        } else {
            // Also reached when fullscreen is requested while locked: the bars open and the button
            // hides, yet active still becomes true below.
            animateBothOpen(animationDuration);
            topVisible = true;
            bottomVisible = true;
            if (null != fb) {
                fb.hide();
            }
        }
        // setFlags changes only bits inside the mask, so with FLAG_FULLSCREEN as the mask the else
        // branch clears that flag.
        if (fullscreen && !this.keepOnRotate) {
            // Set the flags for fullscreen
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            // Exiting fullscreen.
            window.setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        active = fullscreen;
        autoFullShown = false;
        EventBus.getDefault().post(new EmptyToken());

    }

    public boolean bottomVisible = true;

    public boolean topVisible = true;

    private void showControlsNow() {
        // pinned is cleared before the active check, so it takes effect even when nothing moves.
        // The method then slides the top bar value to 0 unless controlsPinned, and the bottom bar
        // value to 0.
        pinned = false;
        if (!active || locked) {
            return;
        }
        animator.cancel();
        if (!controlsPinned) {
            animator.setControlBottomTo(0);
        }
        animator.setBottomTopTo(0);
        animator.start(animationDuration);
    }

    public void refreshFromPlayer() {
        if (!active) {
            return;
        }

        BrowserTab player = mediaSource.getCurrentTab();

        if (null == player) {
            return;
        }

        if (pendingCount <= 0) {
            resetCounter();
        }

        // On a blank page with the bottom bar hidden, the top bar is brought back only if it is
        // also hidden. On other pages with both bars hidden there is nothing to do. Otherwise both
        // bars are hidden and the floating button shown.
        boolean isBlank = player.isBlankPage();
        if (isBlank) {
            if (!bottomVisible) {
                if (!topVisible) {
                    animator.cancel();
                    applyTopState(true);
                    animator.start(animationDuration);
                }
                return;
            }
        } else if (!topVisible && !bottomVisible) {
            return;

        }

        animator.cancel();
        hideBottomNow();
        if (isBlank) {
            hideTopNow();
        }else{
            hideTopNow();
        }
        animator.start(animationDuration);
        FloatingFullscreenButton fb2 = floatingButton;
        if (null != fb2) {
            fb2.show();
        }
    }

    public void show() {
        if (active && !locked) {
            if (pendingCount <= 0) {
                resetCounter();
            }
        }
        showControlsNow();
    }

    public void release() {
        // The pending hide must go because it would reach applyFlags, which uses the animator
        // cleared below.
        handler.removeCallbacks(hideRunnable);
        floatingButton.unregisterBus();
        floatingButton = null;
        animator = null;
    }

    /**
     * Off by default; when on, onDrag responds, and applyFlags hides the top bar only if it
     * reaches past the content top.
     */
    public boolean dragEnabled = false;

}
