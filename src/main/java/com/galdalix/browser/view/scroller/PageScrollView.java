/*
 * Provides a floating pair of page-up and page-down buttons that the user can drag anywhere over
 * the main layout. attach(activity) finds the main FrameLayout, wires the buttons and registers
 * with EventBus. Matching RequestOptions events then call refreshVisibility, which adds the view
 * via show() when the page model is float and the current tab is not blank, and otherwise hides
 * and removes it. Drags are handled in handleTouch by changing the left and bottom margins,
 * clamped to the screen. The last position is saved to shared preferences as "left:bottom",
 * restored on first show, and rescaled in proportion on rotation.
 */
package com.galdalix.browser.view.scroller;

import android.content.Context;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;

import com.blankj.utilcode.util.LogUtils;
import app.browser.settings.BrowserSettings;
import app.model.RequestOptions;
import app.model.Visible;
import app.util.ScreenUtil;
import webview.sun.SunView2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PageScrollView extends LinearLayout {
    public static final String TAG = "PageScrollView";
    public static final String PAGE_CTL_POS_KEY = "page_ctl_pos";
    /**
     * initLayoutParams replaces screenHeight with the main layout's measured height, while
     * displayHeight keeps the display height for the drag threshold in moveView.
     */
    public int screenWidth, screenHeight, displayHeight = 0;
    public Context context;

    /**
     * Created once on the first show and null before it; later shows reuse it, so the saved or
     * clamped margins persist.
     */
    public FrameLayout.LayoutParams layoutParams;
    /**
     * A value of 0 means not yet measured; getViewWid and getViewHei fill these on first use.
     */
    public int viewWidthCache;
    public int viewHeightCache;
    /**
     * Raw screen coordinates of the latest touch event; downX and downY below are the same touch
     * relative to this view.
     */
    public float rawX;
    public float rawY;
    public float downX;    //touch position relative to the view's left and top borders

    public float downY;
    /**
     * Scaled touch slop: how many pixels the view must move from its start before a drag begins.
     */
    public int touchSlop;
    public boolean dragging = false;    //flagging whether the view is being dragged
    /**
     * The view's screen position at ACTION_DOWN, taken as raw coordinate minus local coordinate.
     */
    public int startLeftTouch = 0, startTopTouch = 0;
    /**
     * Start top plus bottom margin at ACTION_DOWN, so bottomMargin = baseBottom - distY moves the
     * bottom opposite to the top.
     */
    public int baseBottom = 0;
    public FrameLayout mainLayout;

    /**
     * Tracks whether the view is attached and shown by show/hide, separately from View visibility,
     * which onSkinChanged changes on its own.
     */
    public boolean visible;
    public MainActivity activity;
    public Window window;


    /**
     * Despite the name, this only forwards to applyShown, which pages the current web view: true
     * pages down, false pages up.
     */
    public static void setShowing(PageScrollView pageScrollView, boolean show){
        pageScrollView.applyShown(show);
    }

    public PageScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context.getApplicationContext();
        touchSlop = ViewConfiguration.get(this.context).getScaledTouchSlop();
        initScreenSize();
    }
    /**
     * Reads the raw display size; displayHeight and screenHeight start equal here.
     */
    private void initScreenSize() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        displayHeight = wm.getDefaultDisplay().getHeight();
    }
    /**
     * Needs the fling children to be inflated already; attach calls this once. The up arrow pages
     * up and the down arrow pages down.
     */
    private void bindFlingButtons(){
        ImageView stepup = (ImageView) findViewById(R.id.fling_up);
        ImageView stepdown = (ImageView) findViewById(R.id.fling_down);
        stepup.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageScrollView.setShowing(PageScrollView.this, false);
            }
        });
        stepdown.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PageScrollView.setShowing(PageScrollView.this, true);
            }
        });
    }

    /**
     * Needs attach to have set activity; false when there is no tab list, no current tab, or the
     * current tab is blank.
     */
    private boolean canShowScroller(){
        return (activity.getTabList() != null && activity.getTabList().getCurrentTab() != null && !activity.getTabList().getCurrentTab().isBlankPage());
    }
    private void initLayoutParams(){
        if (layoutParams != null) return;
        layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START);
        // measure(0, 0) passes UNSPECIFIED specs, giving the wrap-content size that getViewWid and
        // getViewHei cache below.
        measure(0,0);//this get the size
        screenHeight = mainLayout.getMeasuredHeight();
        String defaultVal = PreferenceManager.getDefaultSharedPreferences(context).getString(PAGE_CTL_POS_KEY, null);
        boolean useDefault = true;
        if (defaultVal != null){
            String loc[] = defaultVal.split(":");
            // A saved value without exactly two parts falls back to the default position.
            if (loc.length == 2){
                useDefault = false;
                layoutParams.leftMargin = Integer.parseInt(loc[0]);
                layoutParams.bottomMargin = Integer.parseInt(loc[1]);
            }
        }
        // Default: right edge minus a margin, centred vertically. Example: screenWidth 1080,
        // margin 30 px, view 120x300, layout height 1800 gives leftMargin 930 and bottomMargin
        // 750.
        if (useDefault){
            int margin = ScreenUtil.dpToPxFromInt(10);
            layoutParams.leftMargin = screenWidth - margin - getViewWid();
            layoutParams.bottomMargin = screenHeight/2 - getViewHei()/2;
        }
    }
    private int getViewHei() {
        if (viewHeightCache == 0) {
            viewHeightCache = getMeasuredHeight();
        }
        return viewHeightCache;
    }
    private int getViewWid() {
        if (viewWidthCache == 0) {
            viewWidthCache = getMeasuredWidth();
        }
        return viewWidthCache;
    }
    /**
     * commit writes the position synchronously each time a touch ends.
     */
    private void savePosition(){
        if (layoutParams != null){
            String location = layoutParams.leftMargin + ":" + layoutParams.bottomMargin;
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(PAGE_CTL_POS_KEY, location).commit();
        }
    }
    private void show(){
        if (visible) return;
        setVisibility(VISIBLE);
        FrameLayout mainlayout = mainLayout;
        if (mainlayout != null && !visible){
            // Appends this as the last child so it draws above the others; count - 1 + 1 is simply
            // count.
            if (mainlayout.indexOfChild(this) < 0){
                int count = mainLayout.getChildCount();
                mainLayout.addView(this, count - 1 + 1);
                initLayoutParams();
                setLayoutParams(layoutParams);
            }
            visible = true;
        }
        // In landscape, show rescales the saved margins, so a position saved in portrait is mapped
        // onto the wider screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rescaleForOrientation(Configuration.ORIENTATION_LANDSCAPE);
        }
    }
    /**
     * Keeps the view fully on screen. Example: screenWidth 1080 and view width 120 turn leftMargin
     * 1000 into 960, and -5 into 0.
     */
    private void clampPosition() {
        int left = (layoutParams.leftMargin < 0) ? 0
                : (layoutParams.leftMargin > (screenWidth-getViewWid())) ? (screenWidth-getViewWid())
                : layoutParams.leftMargin;
        int bottom = (layoutParams.bottomMargin < 0) ? 0
                : (layoutParams.bottomMargin > (screenHeight-getViewHei())) ? (screenHeight-getViewHei())
                : layoutParams.bottomMargin;
        layoutParams.leftMargin = left;
        layoutParams.bottomMargin = bottom;
    }
    private void moveView(){
        int distX = (int) (rawX - downX); //moved horizontally?
        int distY = (int) (rawY - downY); //moved vertically?
        // Integer division: a displayHeight of 1920 gives a threshold of 1 * 200 = 200, so moves
        // that would put the top above 200 px are ignored. Below 1280 the threshold is 0.
        if (distY < displayHeight / 1280 * 200){
            return;
        }
        int slop = touchSlop;
        // A drag starts only after moving past touchSlop from the start position; after that,
        // every move updates the margins.
        if (dragging || Math.abs(startLeftTouch - distX) > slop || Math.abs(startTopTouch - distY) > slop){
            layoutParams.leftMargin = distX; //move the view
            layoutParams.bottomMargin = baseBottom - distY;
            clampPosition();

            setLayoutParams(layoutParams); //do layout
            dragging = true; //set flag for on-click event
        }
    }

    public void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }
    public void hide(){
        if (!visible) return;
        setVisibility(INVISIBLE);
        FrameLayout mainlayout = mainLayout;
        if (mainlayout != null){
            // Removal is posted, and the runnable checks visible again, so a show() that runs
            // before it keeps the view attached.
            post(new Runnable() {
                @Override
                public void run() {
                    if (visible) return;
                    FrameLayout mainLayout = getContainer(PageScrollView.this);
                    mainLayout.removeView(PageScrollView.this);
                }
            });
        }
        visible = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtDesk(RequestOptions pie) {
        int code = pie.getType();
        // Only these five type codes refresh visibility; every other RequestOptions event is
        // ignored.
        if (code == 2 || code == 3 || code == 12
                || code == 63 || code == 1006) {
            refreshVisibility();
        }
    }

    public static FrameLayout getContainer(PageScrollView view) {
        return view.mainLayout;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returns true only on the ACTION_UP that ends a drag. The child buttons then get a cancel
        // instead of a click, so dropping the view does not page.
        if (handleTouch(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChanged(Visible visible) {
        if (visible.isVisible()) {
            setVisibility(View.VISIBLE);
        } else {
            setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Must run before any show, refresh or fling, since those read activity and mainLayout. Pair
     * the EventBus registration with unregisterBus.
     */
    public void attach(MainActivity mainActivity){
        activity = mainActivity;
        window = activity.getWindow();
        mainLayout = (FrameLayout) window.findViewById(R.id.mainlayout);
        bindFlingButtons();
        EventBus.getDefault().register(this);
    }

    private void applyShown(boolean shown){
        SunView2 webView = activity.getTabList().getCurrentWebView();
        scrollPage(webView, shown);
    }
    public void scrollPage(SunView2 webView, boolean down){
        if (webView == null) return;
        // Stops any scroll in progress before paging, so the page step starts from a still view.
        webView.stopScroll();
        if (down){
            webView.pageDown(false);
        }else{
            webView.pageUp(false);
        }
    }
    public void refreshVisibility(){
        BrowserSettings settings = BrowserSettings.getInstance();
        if (settings.getPageModel().isFloat() && canShowScroller()){
            show();
        }else{
            hide();
        }
    }
    /**
     * Returns true only for ACTION_UP after a drag; down, move and any other action return false
     * and are not consumed.
     */
    private boolean handleTouch(MotionEvent event){
        rawX = event.getRawX();
        rawY = event.getRawY();
        int action = event.getAction();
        switch(action) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                downX = event.getX();
                downY = event.getY();
                startLeftTouch = (int) (rawX - downX);
                startTopTouch = (int) (rawY - downY);
                baseBottom = startTopTouch + layoutParams.bottomMargin;
                LogUtils.v(new Object[]{"mContainerHeight after:" + baseBottom});
                break;

            case MotionEvent.ACTION_MOVE:
                moveView();
                break;

            case MotionEvent.ACTION_UP:
                savePosition();
                // Clears the local down point; dragging stays set until the next ACTION_DOWN.
                downX = downY = 0;
                // a finished drag consumes the gesture
                return dragging;
        }
        return false;
    }
    public void rescaleForOrientation(int orientation){
        if (layoutParams == null) return;
        int marginLeft = layoutParams.leftMargin;
        int marginBottom = layoutParams.bottomMargin;

        // This overwrites screenHeight with the display height instead of the layout height used
        // in initLayoutParams.
        initScreenSize();//after change the orientation of phone, recaculate screen width

        int width = screenWidth;
        int height = screenHeight;
        // width is made the longer side and height the shorter one, whatever the current
        // orientation.
        if (width <= height){    //make width the longer side
            width = screenHeight;
            height = screenWidth;
        }

        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {    //change from Portrait to Landscape
            // Keeps the relative position. Example: display 1080x1920, view 120x300, left 960:
            // ratio 960/(1080-120) = 1.0, new left 1.0 * (1920-300) = 1620.
            float ratioX = (float) marginLeft / (float) (height - getViewWid());
            layoutParams.leftMargin = (int) (ratioX * (width - getViewHei()));

            float ratioY = (float) marginBottom / (float) (width - getViewHei());
            layoutParams.bottomMargin = (int) (ratioY * (height - getViewWid()));
        }else{//Change from Landscape to Portrait
            float ratioX = (float) marginLeft / (float) (width - getViewHei());
            layoutParams.leftMargin = (int) (ratioX * (height - getViewWid()));

            float ratioY = (float) marginBottom / (float) (height - getViewWid());
            layoutParams.bottomMargin = (int) (ratioY * (width - getViewHei()));
        }
        // The proportional result can still overflow, so it is clamped before being applied.
        clampPosition();
        setLayoutParams(layoutParams);
    }
}
