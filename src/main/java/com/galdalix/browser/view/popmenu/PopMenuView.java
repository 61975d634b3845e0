/*
 * Shows a slide-up popup menu over the main activity and turns menu item clicks into
 * ActionListener calls. inflateMenu builds the overlay root and its menu container, and the
 * visibility of that container alone decides isMenuShowing. showMenuAnimated slides the container
 * up and, when the animation ends, posts a handler message whose handling refreshes the hovered
 * state of the night, no-image and incognito items. Clicks, touches outside the menu and the hide
 * methods set both views to GONE and hide the activity's mask. A configuration change rebuilds the
 * whole layout after a delay, and the rebuilt menu is shown again only if it was showing before.
 */
package com.galdalix.browser.view.popmenu;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;

import com.blankj.utilcode.util.ToastUtils;
import app.browser.settings.BrowserSettings;
import app.browser.settings.SettingsStore;
import app.util.ListViewUtils;
import app.night.NightManager;
import app.di.AppGraph;
import app.menu.presenter.ActionListener;
import skin.SkinManager;

import javax.inject.Inject;

public class PopMenuView extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
    /**
     * The handler's only handled message code; receiving it refreshes the item states and hides
     * nothing.
     */
    public final int HIDE_MENU_MESSAGE = 100;

    public View popRoot = null;


    public Context context = null;


    public TextView nightModeItem;
    public TextView noPicItem;
    public TextView noHistoryItem;

    public ActionListener actionListener = null;

    public View menuContainer = null;
    /**
     * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that builds the view. Updates posted through it run after the current callback returns.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case HIDE_MENU_MESSAGE:
                    updateMenuStates();

                    break;
                default:
                    break;
            }
        }
    };



    /**
     * The context must be a MainActivity, because the cast below throws otherwise. inflateMenu
     * runs first so the menu views exist. Injection afterwards supplies the settings field that
     * updateMenuStates reads.
     */
    public PopMenuView(Context context) {
        super(context);

        this.context = context;
        inflateMenu(context);

        // The activity's bottom bar. onTouch lets touches inside its vertical range pass through
        // instead of closing the menu.
        this.anchorView = ((MainActivity)context).bottomBarLayout;
        AppGraph.getInstance().getComponent().inject(this);

    }

    /**
     * Neither inflates the menu nor injects settings, so popRoot, menuContainer, settings and
     * anchorView stay null. The show, hide and state methods need the single-argument constructor.
     */
    public PopMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
    }


    public View getView() {
        return this;
    }

    // 需要重建
    private void rebuildMenu() {
        // Read before removeAllViews, because inflateMenu creates a new container that starts
        // GONE. Without this the menu would close on every rebuild.
        boolean bMenuShowingOld = this.isMenuShowing();

        // remove all
        this.removeAllViews();

        // re-inflate
        inflateMenu(context);

        if (bMenuShowingOld) {
            showMenuAnimated();
        }

        this.requestLayout();
    }

    /**
     * Delivers the update through the handler instead of calling updateMenuStates directly, so it
     * runs after the animation-end callback has finished.
     */
    private void postMenuUpdate() {
        Message message = new Message();
        message.what = HIDE_MENU_MESSAGE;
        handler.sendMessage(message);
    }

    /**
     * Shows the mask, root and container at once, with no slide animation.
     */
    private void showMenu() {
        getMain().setMaskVisible(true);
        popRoot.setVisibility(View.VISIBLE);
        menuContainer.setVisibility(View.VISIBLE);
    }


    /**
     * shareEnabled is what onClick checks. While it is false, the share item only shows a toast.
     */
    public void disableShare() {
        shareItem.setEnabled(false);
        shareEnabled = false;
    }

    public void enableShare() {
        shareItem.setEnabled(true);
        shareEnabled = true;
    }

    /**
     * Hovered is the "on" look for each toggle. Night mode and incognito come straight from their
     * managers. No-image mode counts as on for any index above 0, so 0 is off and 1 or 2 are on.
     */
    public void updateMenuStates() {
        final boolean nightMode = NightManager.isNight();
        nightModeItem.setHovered(nightMode);

        if (settings.getNoImageModeIndex() > 0) {
            noPicItem.setHovered(true);
        } else {
            noPicItem.setHovered(false);
        }

        // no history
        noHistoryItem.setHovered(BrowserSettings.getInstance().isIncognitoMode());
    }

    /**
     * Returns null for any other context. hideMenu and hideMenuAnimated call methods on the result
     * without checking it.
     */
    public MainActivity getMain() {
        if (this.context instanceof MainActivity) {
            return (MainActivity) this.context;
        }

        return null;
    }

    /**
     * The container's current laid-out height. It is 0 if the container has never been laid out.
     */
    private int getPopHeight() {
        return menuContainer.getHeight();
    }

    public void showMenuAnimated() {
        int fromYDelta = getPopHeight();
        int toYDelta = 0;
        popRoot.setVisibility(View.VISIBLE);
        menuContainer.setVisibility(View.VISIBLE);

        // Starts the container one full menu height below its resting place and slides it up over
        // 100 ms. For example, a height of 600 moves it from +600 to 0.
        Animation popAnimation = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
        popAnimation.setInterpolator(new DecelerateInterpolator(0.7f));
        popAnimation.setDuration(100);
        // Fill-after keeps the end position while the animation is attached, and onAnimationEnd
        // clears it.
        popAnimation.setFillAfter(true);
        popAnimation.setFillEnabled(true);
        popAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                if (getMain() != null) {
                    getMain().setMaskVisible(true);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clears the finished animation from the container before asking for the state
                // refresh.
                getMenuContainer(PopMenuView.this).clearAnimation();

                requestMenuUpdate(PopMenuView.this);
            }

        });

        menuContainer.startAnimation(popAnimation);
    }

    @Override
    public void onClick(View v) {
        // Each item hides the menu before it acts, so any screen the listener opens is not covered
        // by the menu. Every listener call is skipped while no listener is set.
        switch (v.getId()) {

            case R.id.menu_bookmarklist:
                hideMenu();
                if (actionListener != null) {
                    actionListener.onBookmarksClick();
                }
                break;

            case R.id.menu_share:
                hideMenu();
                // A disabled share still closes the menu. It then shows the toast and returns
                // without calling the listener.
                if (!shareEnabled) {
                    ToastUtils.showShort("该页面不支持分享！");
                    return;
                }

                if (actionListener != null) {
                    actionListener.share();
                }
                break;
            case R.id.menu_historylist:
                hideMenu();
                if (actionListener != null) {
                    actionListener.onHistoryClick();
                }
                break;

            case R.id.menu_exit1:
                hideMenu();
                if (actionListener != null) {
                    actionListener.exit();
                }
                break;


            case R.id.menu_night_mode_page1:
                hideMenu();
                if (actionListener != null) {
                    actionListener.onNightModeClick();
                }
                break;

            case R.id.menu_no_pic:
                hideMenu();
                if (actionListener != null) {
                    actionListener.onNoImageModeClick();
                }
                break;

            case R.id.menu_no_history1:

                hideMenu();

                if (actionListener != null) {

                    // Chooses the opposite of the current incognito setting. It updates the item's
                    // hovered state at once rather than waiting for updateMenuStates.
                    if (BrowserSettings.getInstance().isIncognitoMode()) {
                        actionListener.onIncognitoModeChanged(false);
                        noHistoryItem.setHovered(false);
                    } else {

                        actionListener.onIncognitoModeChanged(true);
                        noHistoryItem.setHovered(true);

                    }
                }
                break;

            case R.id.menu_refresh:
                hideMenu();
                if (actionListener != null) {
                    actionListener.onRefresh();
                }
                break;

            case R.id.menu_dowload_manager1:
                hideMenu();
                if (actionListener != null) {
                    actionListener.onDownloadsClick();
                }
                break;

            case R.id.menu_settings1:
                hideMenu();
                if (actionListener != null) {
                    actionListener.onSettingsClick();
                }
                break;

            case R.id.menu_add_quick:
                hideMenu();
                if (actionListener != null) {
                    actionListener.onAddQuickLinkClick();
                }
                break;

            default:
                break;
        }

    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Waits 150 ms after the configuration change before re-inflating the menu. Any exception
        // from the rebuild is swallowed, so a failed rebuild leaves the current views in place.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    rebuildMenuView(PopMenuView.this);
                } catch (Exception e) {

                }

            }
        }, 150);
        super.onConfigurationChanged(newConfig);

    }

    /**
     * 菜单 触摸，则隐藏
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false while the menu is hidden lets the touch pass on to the views below.
        if (!this.isMenuShowing()) {
            return false;
        }

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {

            // Raw coordinates are screen-based, to match getLocationOnScreen. Only ACTION_DOWN is
            // tested, so one gesture closes the menu at most once.
            int x = (int)event.getRawX();
            int y = (int)event.getRawY();

            int[] location = new int[2];
            this.menuContainer.getLocationOnScreen(location);
            int popBg_left = location[0];
            int popBg_top = location[1];

            // The right and bottom edges are the screen origin plus the view's width and height,
            // because getRight minus getLeft is the width.
            int popBg_right = location[0] + this.menuContainer.getRight() - this.menuContainer.getLeft();
            int popBg_bottom = location[1] + this.menuContainer.getBottom() - this.menuContainer.getTop();

            // Reuses the same array for the bar's position. Only the bar's vertical range is used,
            // so a touch at any x within those rows counts as on the bar.
            this.anchorView.getLocationOnScreen(location);
            int popBottombar_top = location[1];
            int popBottombar_bottom = location[1] + this.anchorView.getBottom() - this.anchorView.getTop();

            // touch outside the menu
            if (y > popBg_bottom || y < popBg_top || x > popBg_right || x < popBg_left) {
                // a touch on the bottom bar is left to the bar itself
                if (y < popBottombar_bottom && y >= popBottombar_top) {
                    return false;
                }

                // Touches outside both the menu and the bar close the menu with animation. The
                // touch's y is then passed on for the URL input view.
                hideMenuAnimated();

                ListViewUtils.handleOutsideTouch(((MainActivity)this.context).getUrlInputView(), y);
            }

        }

        // While the menu is showing, every touch that reaches here is consumed, including touches
        // inside the menu's bounds.
        return true;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Accepts the flag but changes nothing.
     */
    public void setScreenFull(boolean full) {

    }

    /**
     * Drops the context, anchor and listener. After this, getMain returns null, so onTouch and the
     * hide methods must not run again.
     */
    public void release() {
        this.context = null;
        this.anchorView = null;
        this.actionListener = null;
    }

    /**
     * The slide distance is the menu height, so the container moves down by exactly its own
     * height.
     */
    public void hideMenuAnimated() {
        int fromYDelta = 0;
        int toYDelta = getPopHeight();

        // The mask goes away at once, before the slide starts.
        getMain().setMaskVisible(false);

        Animation popAnimation = null;
        try {
            popAnimation = new TranslateAnimation(0, 0, fromYDelta, toYDelta);
        } catch (Exception e) {

        }

        if (popAnimation == null) {
            popRoot.setVisibility(GONE);
            menuContainer.setVisibility(GONE);
        }

        popAnimation.setDuration(180);

        // The 170 ms fade runs on the root alongside the 180 ms slide, so the backdrop has faded
        // just before the slide ends.
        final Animation alphaAnimation = new AlphaAnimation(1f, 0f);
        alphaAnimation.setDuration(170);

        popAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                popRoot.startAnimation(alphaAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The root and container become GONE only when the slide ends, and that is what
                // makes isMenuShowing turn false.
                PopMenuView.getContainerView(PopMenuView.this).setVisibility(GONE);
                getMenuContainer(PopMenuView.this).setVisibility(GONE);
            }
        });
        // A height of 0 means there is nothing to slide, so both views are hidden at once and the
        // listener never fires.
        if (toYDelta > 0) {
            menuContainer.startAnimation(popAnimation);
        } else {
            popRoot.setVisibility(GONE);
            menuContainer.setVisibility(GONE);
        }

    }

    /**
     * Hides the menu with no animation. onClick uses it so the menu is gone before the listener
     * acts.
     */
    public void hideMenu() {
        getMain().setMaskVisible(false);
        menuContainer.setVisibility(View.GONE);
        popRoot.setVisibility(View.GONE);
    }

    /**
     * Only GONE counts as hidden, so an INVISIBLE container still reports as showing.
     */
    public boolean isMenuShowing() {
        return menuContainer.getVisibility() != View.GONE;
    }


    // private implementation
    private void inflateMenu(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with no parent, so its root layout_ attributes are ignored and
        // addView gives it default FrameLayout params.
        popRoot = inflater.inflate(R.layout.page_menu_window_container, null);
        this.addView(popRoot);
        menuContainer = popRoot.findViewById(R.id.menu_container);
        // The full-screen root, not the container, receives touches, and it sends them to onTouch.
        popRoot.setOnTouchListener(this);

        // The container starts hidden, so a fresh or rebuilt menu reports not showing until a show
        // method runs.
        menuContainer.setVisibility(View.GONE);

        TextView bookmarkItem = (TextView) menuContainer.findViewById(R.id.menu_bookmarklist);
        this.noPicItem = (TextView) menuContainer.findViewById(R.id.menu_no_pic);
        this.refreshItem = (TextView) menuContainer.findViewById(R.id.menu_refresh);
        TextView downloadItem = (TextView) menuContainer.findViewById(R.id.menu_dowload_manager1);
        TextView settingsItem = (TextView) menuContainer.findViewById(R.id.menu_settings1);
        this.historyItem = (TextView) menuContainer.findViewById(R.id.menu_historylist);
        TextView exitItem = (TextView) menuContainer.findViewById(R.id.menu_exit1);
        this.shareItem = (TextView) menuContainer.findViewById(R.id.menu_share);
        this.nightModeItem = (TextView) menuContainer.findViewById(R.id.menu_night_mode_page1);

        // This local variable hides the field, but it finds the same view, so the listener is set
        // on the item the field also holds.
        TextView noPicItem = (TextView) menuContainer.findViewById(R.id.menu_no_pic);
        this.noHistoryItem = (TextView) menuContainer.findViewById(R.id.menu_no_history1);

        bookmarkItem.setOnClickListener(this);
        shareItem.setOnClickListener(this);
        refreshItem.setOnClickListener(this);
        noHistoryItem.setOnClickListener(this);
        historyItem.setOnClickListener(this);
        noPicItem.setOnClickListener(this);
        exitItem.setOnClickListener(this);
        downloadItem.setOnClickListener(this);
        settingsItem.setOnClickListener(this);
        nightModeItem.setOnClickListener(this);
        menuContainer.findViewById(R.id.menu_add_quick).setOnClickListener(this);

        // Applies the current skin to the newly inflated views. Because rebuildMenu calls this
        // method, rebuilt menus are skinned too.
        SkinManager.getInstance().apply(popRoot);
    }



    /**
     * These static helpers give the anonymous animation listeners access to the instance's views
     * and methods.
     */
    static public View getContainerView(PopMenuView menuView) {
        return menuView.popRoot;
    }

    static public View getMenuContainer(PopMenuView menuView) {
        return menuView.menuContainer;
    }

    static public void requestMenuUpdate(PopMenuView menuView) {
        menuView.postMenuUpdate();
    }

    public View anchorView;

    public TextView historyItem;
    public TextView refreshItem;
    public TextView shareItem;

    /**
     * Defaults to false, so the share item only toasts until enableShare has been called.
     */
    public boolean shareEnabled;

    /**
     * Filled only by the injection in the single-argument constructor.
     */
    @Inject
    public SettingsStore settings;

    static public void rebuildMenuView(PopMenuView menuView) {
        menuView.rebuildMenu();
    }
}
