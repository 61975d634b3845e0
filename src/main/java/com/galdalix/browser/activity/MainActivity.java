/*
 * Runs the browser's main screen. onCreate inflates the top bar, the bottom bar and the content
 * views, then posts initTask, which builds the tab controller, the capture controller, fullscreen
 * handling and the channel helper from the saved bundle. EventBus events, key presses, back
 * presses, new intents and activity results are then routed from here to the tab list, the
 * controllers and the toolbar views. updateToolbar switches which of the four top toolbars is
 * visible, and page edit mode keeps inPageEdit and savedOrientation paired so that leaving it
 * undoes the orientation lock. A static sInstance exposes the live activity, and onDestroy
 * releases every helper and then ends the process.
 */
package com.galdalix.browser.activity;

import com.anthonycr.grant.PermissionsResultAction;

import com.anthonycr.grant.PermissionsManager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.webkit.WebIconDatabase;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import upgrade.sdk.core.ChannelHelper;
import upgrade.sdk.core.callback.ReaWebApp;

import com.galdalix.browser.R;
import com.galdalix.browser.bkhis.activity.ManageBookmarksActivity;
import com.galdalix.browser.view.SunViewShower;
import com.galdalix.browser.view.bottombar.BrowserBottomToolbar;
import com.galdalix.browser.view.lantanix.HomePageView;
import com.galdalix.browser.view.lantanix.my.addhomecell.HomePageAddexActivity;
import com.galdalix.browser.view.scroller.PageScrollView;
import com.galdalix.browser.view.toolbar.ToolbarView;
import com.galdalix.browser.view.toolbar.UrlInputView;
import com.galdalix.eg.erpage.ErrView;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import app.browser.shell.WindowHolder;
import modules.browser.app.channel.ChannelManager;
import modules.browser.app.channel.ChannelRouter;
import app.browser.core.BrowserController;
import app.browser.core.MainActivityController;
import app.capture.CaptureController;
import app.browser.settings.BrowserSettings;
import app.browser.settings.DefaultBrowserHelper;
import modules.browser.app.controller.settings.PageModel;
import app.browser.tab.BrowserTab;
import app.browser.tab.DeskAdapter;
import app.browser.tab.OrientationHelper;
import app.browser.tab.TabManager;
import app.browser.tab.TabManager.TabOpenSource;
import app.browser.tab.TabStorage;
import app.browser.tab.ViewLifeController;
import app.browser.tab.WindowLimiter;
import app.model.EmptyHolder;
import app.model.Label;
import app.model.Progress;
import app.model.RequestOptions;
import app.model.Step;
import app.model.SunViewLifeEvent;
import app.tabs.TabStack;
import app.night.NightManager.NightState;
import app.ui.dialog.CustomDialog;
import app.fullscreen.FullscreenManager;
import app.fullscreen.FullscreenPreferences;
import lantanix.control.cell.HomePageManager;
import app.ui.menu.MenuAdapter;
import app.ui.menu.PopupMenuController;
import app.menu.presenter.PopMenuPresenter;
import browser.tab.desk.DeskPopupManager;
import app.util.ImageLoader;
import app.util.UrlUtils;
import app.browser.webview.HitTestInfo;
import webview.sun.SunView2;
import webview.sun.SunViewHost;
import app.download.DownloadFacade;
import app.di.AppGraph;
import skin.SkinManager;
import app.concurrent.Logger;

import java.io.File;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The overridden onDeskRequest, openFromExternalApp, isExternalViewIntent and onUpdateRequired
 * come from the two implemented interfaces. The activity itself is passed as the callback when
 * initTask constructs the ChannelHelper.
 */
public class MainActivity extends BaseActivity implements TabManager.Listener, ReaWebApp {

    /**
     * Request codes compared in onActivityResult. requestAddHomeCell (1001) is a third code, used
     * for the home-cell screen.
     */
    public static final int REQUEST_CODE_SAVE_IMAGE = 1;

    public static final int REQUEST_CODE_HISTORY = 400;
    public static final int REQUEST_CODE_CAPTURE = 500;
    /**
     * Set in onCreate only after the storage check passes, and cleared in onDestroy. It stays null
     * when onCreate finishes early for lack of space.
     */
    public static MainActivity sInstance;
    /**
     * Read in onCreate, onResume and onPause. While it is true, onCreate and onResume reapply the
     * screen-on and rotation settings, and onPause turns screen-on off.
     */
    public boolean firstLaunch = true;
    public FrameLayout mainLayout;
    public FrameLayout popMask;
    public SunViewShower sunViewShower;
    public ViewGroup contentLayout;
    /**
     * Set to 0 by each margin helper. exitPageEdit uses it as the top padding of the web view's
     * wrapper when read mode is off.
     */
    public int contentOffset;
    public DeskAdapter tabList;
    public FullscreenManager fullscreenHandler;
    /**
     * Created while the activity is constructed, so it posts to the main looper. initTask,
     * resetTask and homeKeyTask all run through it, which is why onDestroy removes resetTask from
     * it.
     */
    public Handler handler = new Handler();
    public PageScrollView pageScrollView;
    /**
     * Starts as ORIENTATION_UNDEFINED, so the first onConfigurationChanged that reports a real
     * orientation always counts as a change.
     */
    public int lastOrientation = Configuration.ORIENTATION_UNDEFINED;
    public ToolbarView toolbarView;
    @Inject
    public SunViewHost injectedHelper;
    public BrowserController browserController;
    /**
     * Built anew by showContextMenu for each long press. dismissContextMenu tolerates it being
     * null.
     */
    public PopupMenuController contextMenuHelper = null;
    public HitTestInfo contextMenuInfo;
    public View contextAnchorView;
    /**
     * Holds the framework menu from onCreateContextMenu. onContextMenuClosed clears it only when
     * the closed menu is this same instance.
     */
    public Menu contextMenu;
    public TabStack historyHelper;
    /**
     * The bundle onCreate received, possibly null. initTask reads it twice: once for
     * MainActivityController and once for browserController.create.
     */
    public Bundle savedState;
    /**
     * Stays null until openHistory or openBookmarks first needs it. Its non-null value both
     * prevents a second registration and tells onDestroy to unregister it.
     */
    public ActionReceiver actionReceiver = null;
    /**
     * While this is true, applyTopMargin and refreshContentLayout return without touching the
     * margins, and updateContentMargins reserves the top bar height.
     */
    public boolean topBarVisible = true;
    public CaptureController tabSwitcher;
    public MainActivityController tabManager;
    public LinearLayout editBottomBar;
    public DeskPopupManager toolsHelper;
    /**
     * -10 means no orientation is saved. The enter-edit methods store the current requested
     * orientation here, and exitPageEdit restores it and resets the value to -10.
     */
    public int savedOrientation = -10;
    /**
     * True between entering the edit layer or page edit and exitPageEdit. The enter-edit-layer
     * methods return early while it is set, so a second entry cannot overwrite savedOrientation.
     */
    public boolean inPageEdit;
    public int requestAddHomeCell = 1001;
    /**
     * Set by onDeskRequest and onNewIntent. switchToDesk reads it so that a back press on a tab
     * opened by another app's VIEW intent sends the task to the back instead of staying in the
     * browser.
     */
    public boolean fromViewIntent = false;
    public EditText searchBox;
    public ImageButton searchUpButton;
    public ImageButton searchDownButton;
    public ImageButton searchCancelButton;
    public RelativeLayout searchBar;
    public ViewGroup bottomBarLayout;
    public ViewGroup topBarLayout;
    public RelativeLayout homeToolbar;
    public FrameLayout layerToolbar;

    public FrameLayout editLayer;
    public BrowserBottomToolbar bottomToolbar;

    @Inject
    public BrowserSettings injectedSettings;
    public ChannelHelper channelHelper;

    /**
     * onBackPressed ignores every back press while this is false.
     */
    public boolean ready = false;
    public boolean needsRestore;

    /**
     * Posted one second after initWithBundle. It nulls itself after running, so onDestroy calls
     * removeCallbacks only when the task has not run yet.
     */
    public Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            resetToolbarState();
            resetTask = null;
        }
    };

    /**
     * Builds one FullscreenManager over the top bar, the content and the bottom bar, and hands the
     * same instance to WindowHolder, the web view holder and the toolbar delegate, so all of them
     * act on one fullscreen state. onDestroy releases it and detaches the holder and the delegate
     * listener.
     */
    private void setupFullscreen() {
        mainLayout.setAlpha(1f);

        FullscreenManager handler = new FullscreenManager(
                getWindow(),
                topBarLayout,
                contentLayout,
                bottomBarLayout,
                getTabList()
        );

        fullscreenHandler = handler;
        WindowHolder.setWindow(handler);
        sunViewShower.setFullscreenHandler(handler);
        toolbarView.getDelegate().setListener(handler);
        // A saved fullscreen preference is applied at startup. In auto mode exitFullscreen is
        // called so bars start shown; otherwise fullscreen is forced on with the second argument
        // false.
        if (FullscreenPreferences.getInstance(this).isFullscreen()) {
            if (FullscreenPreferences.getInstance(this).isAutoFull()) {
                handler.exitFullscreen();
            } else {
                handler.setFullscreen(true, false);
            }
        }

        // Inflated without a parent and attached to the activity. It is registered for skin
        // changes, drives volume-key paging in onKeyUp, and unregisters its bus in onDestroy.
        pageScrollView = (PageScrollView) LayoutInflater.from(this).inflate(R.layout.page_mode_fling_layout, null);
        SkinManager.getInstance().register(pageScrollView);
        pageScrollView.attach(this);
    }

    /**
     * Must run after setContentView, since it looks up the main layout. The soft input mode keeps
     * the keyboard hidden at start and resizes the window when the keyboard opens.
     */
    private void setupWindow() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                , WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mainLayout = findViewById(R.id.mainlayout);
    }

    /**
     * A ViewStub can be inflated only once, so this runs a single time from onCreate. The edit
     * layer it finds is shown by enterEditLayer and hidden by hideEditLayer.
     */
    private void setupBottomBar() {
        bottomBarLayout = findViewById(R.id.bottom_bar_layout);
        ViewStub bottomBarStub = bottomBarLayout.findViewById(R.id.bottombar_stub);
        bottomToolbar = (BrowserBottomToolbar) bottomBarStub.inflate();
        editLayer = bottomBarLayout.findViewById(R.id.bottombar_edit_layer);
        // Tapping the edit layer leaves page edit through the same exitPageEdit path that back
        // presses use.
        editLayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tryExitPageEdit(MainActivity.this);
            }
        });

    }

    /**
     * Posted from onCreate through the decor view and then the handler, so controller setup
     * happens after the content view is attached rather than inside onCreate itself.
     */
    public Runnable initTask = new Runnable() {
        @Override
        public void run() {
            // needsRestore is raised first, and onPause and onResume only touch controllers once
            // it is true. restoreState builds the controllers, and the same saved bundle is then
            // handed to browserController.create. The channel helper must exist before initChannel
            // and loadChannel, and start runs before check.
            needsRestore = true;
            injectedHelper.attachActivity(MainActivity.this);
            restoreState(MainActivity.this, getSavedState(MainActivity.this));
            WebIconDatabase.getInstance().open(null);
            getBrowserController(MainActivity.this).create(getSavedState(MainActivity.this));
            channelHelper = (new ChannelHelper(MainActivity.this, false, MainActivity.this));
            initChannel(MainActivity.this);
            loadChannelFrom(MainActivity.this);
        }
    };

    /**
     * Delegates to initWithBundle; initTask calls it before browserController.create.
     */
    public static void restoreState(MainActivity activity, Bundle bundle) {
        activity.initWithBundle(bundle);
    }

    /**
     * The null check on contentLayout makes repeat calls do nothing, so the views and margins are
     * set up once.
     */
    private void findContentViews() {

        if(null != contentLayout) {
            return;
        }

        popMask = findViewById(R.id.pop_mask);
        sunViewShower = findViewById(R.id.sunview_holder);
        contentLayout = findViewById(R.id.contentlayout);
        // Depends on injectedSettings, which onCreate injects before calling findContentViews.
        updateContentMargins();
    }

    /**
     * Inflates the edit bar lazily and only once. It inserts the bar at bottomBarLayout's index,
     * which pushes the bottom bar one place up so the bottom bar draws above it. Callers set its
     * visibility themselves.
     */
    private void showEditBottomBar() {

        if(editBottomBar == null) {
            editBottomBar = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.home_paged_edit_bottom, null);
            EditBottomHolder holder = new EditBottomHolder();
            holder.bottomBarText = (TextView) editBottomBar.findViewById(R.id.edit_bottom_bar_text);
            int pos = mainLayout.indexOfChild(bottomBarLayout);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            mainLayout.addView(editBottomBar, pos, params);
            editBottomBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tryExitPageEdit(MainActivity.this);
                }
            });
        }
    }

    /**
     * Applies the screen-always-on and rotation settings from injectedSettings to this activity.
     */
    private void initAppState() {
        PopMenuPresenter.setScreenAlwaysOn(this, injectedSettings.isScreenAlwaysLight());
        OrientationHelper.applyRotateMode(this, injectedSettings.getRotateMode());
    }

    /**
     * Each of the four stubs is inflated once. The search views are found after the search stub is
     * inflated because they live inside it. The method ends by showing the home toolbar.
     */
    private void setupTopBar() {
        topBarLayout = (ViewGroup) findViewById(R.id.top_bar_layout);
        ViewStub toolbarStub = (ViewStub) topBarLayout.findViewById(R.id.toolbar_stub);
        toolbarView = (ToolbarView) toolbarStub.inflate();
        SkinManager.getInstance().register(toolbarView);
        ViewStub homeStub = (ViewStub) topBarLayout.findViewById(R.id.toolbar_home_stub);
        homeToolbar = (RelativeLayout) homeStub.inflate();
        ViewStub layerStub = (ViewStub) topBarLayout.findViewById(R.id.toolbar_layer_stub);
        layerToolbar = (FrameLayout) layerStub.inflate();
        ViewStub sarStub = (ViewStub) topBarLayout.findViewById(R.id.toolbar_sar_stub);
        searchBar = (RelativeLayout) sarStub.inflate();
        searchBox = findViewById(R.id.main_search_box);
        searchUpButton = findViewById(R.id.main_search_up);
        searchDownButton = findViewById(R.id.main_search_down);
        searchCancelButton = findViewById(R.id.main_search_cancel);
        searchBox.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit runs an asynchronous find-in-page on the current web view. The edit is
                // ignored when no tab list or web view exists yet.
                if(getTabList() == null || getTabList().getCurrentWebView() == null) return;
                getTabList().getCurrentWebView().findAllAsync(s.toString());
            }

        });
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // For the DONE action, the event is consumed only when the query is empty. A
                // non-empty query returns false and falls through to default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String query = getSearchBox(MainActivity.this).getText().toString();
                    return query.isEmpty();
                }
                return false;
            }
        });
        searchUpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // An empty query does nothing. Otherwise the keyboard is hidden and the search
                // moves to the previous match; findNext(false) searches backward, and the down
                // button passes true to search forward.
                if (getSearchBox(MainActivity.this).getText().toString().isEmpty()) return;
                hideKeyboardOf(MainActivity.this, getSearchBox(MainActivity.this));
                getTabList().getCurrentWebView().findNext(false);
            }
        });
        searchDownButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getSearchBox(MainActivity.this).getText().toString().isEmpty()) return;
                hideKeyboardOf(MainActivity.this, getSearchBox(MainActivity.this));
                getTabList().getCurrentWebView().findNext(true);
            }
        });
        searchCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                closeSearch(MainActivity.this);
            }
        });
        updateToolbar(ToolbarType.TOOLBAR_TYPE_HOME);
    }

    /**
     * 隐藏搜索栏
     */
    private void hideSearchBar() {
        // Clearing the text re-runs afterTextChanged with an empty query. The toolbar then returns
        // to home or URL mode depending on whether the current tab is a blank page.
        hideKeyboard(searchBox);
        searchBox.setText("");
        searchBar.setVisibility(View.GONE);
        if(isHomePage()) {
            updateToolbar(ToolbarType.TOOLBAR_TYPE_HOME);
        } else {
            updateToolbar(ToolbarType.TOOLBAR_TYPE_URL);
        }
    }

    /**
     * With no tab list or no current tab, the page counts as home. Otherwise the tab's blank-page
     * flag decides.
     */
    private boolean isHomePage() {
        BrowserTab desk = findActiveDesk();
        if (desk == null) { return true; }
        return desk.isBlankPage();
    }

    /**
     * Checks only the data partition. It needs at least 2048 free blocks; with 4096-byte blocks
     * that is 8 MiB. The count is in blocks, not bytes.
     */
    private boolean hasEnoughStorage() {
        File root = Environment.getRootDirectory();
        File data = Environment.getDataDirectory();
        StatFs rootFs = new StatFs(root.getPath());
        StatFs dataFs = new StatFs(data.getPath());
        return dataFs.getAvailableBlocks() >= 2048;
    }

    public static MainActivity getInstance() {
        return sInstance;
    }

    /**
     * The static helpers below give outer and anonymous classes access to private members and
     * fields through the activity reference.
     */
    public static void resetToolbarStateOf(MainActivity activity) {
        activity.resetToolbarState();
    }

    public static Runnable getInitTask(MainActivity activity) {
        return activity.initTask;
    }

    public static Handler getActivityHandler(MainActivity activity) {
        return activity.handler;
    }

    public static boolean tryExitPageEdit(MainActivity activity) {
        return activity.exitPageEdit();
    }

    public static EditText getSearchBox(MainActivity activity) {
        return activity.searchBox;
    }

    public static void closeSearch(MainActivity activity) {
        activity.hideSearchBar();
    }

    /**
     * Read mode removes both margins. Otherwise the top margin is the top bar height while
     * topBarVisible is set, and the bottom margin is the bottom container height. The params are
     * changed in place, which takes effect because this runs from onCreate before the first layout
     * pass.
     */
    private void updateContentMargins() {
        if (injectedSettings.isReadModeSupported()) {
            getContentLayoutParams().topMargin = 0;
            getContentLayoutParams().bottomMargin = 0;
            contentOffset = 0;
        } else {
            int topMargin = topBarVisible ? getTopBarHeight() : 0;
            int marginBottom = getBottomContainerHeight();
            getContentLayoutParams().topMargin = topMargin;
            getContentLayoutParams().bottomMargin = marginBottom;
            contentOffset = 0;
        }
    }

    /**
     * Names the four top bar states that updateToolbar switches between; each one shows exactly
     * one of the four bars.
     */
    public enum ToolbarType {
        TOOLBAR_TYPE_URL, TOOLBAR_TYPE_HOME, TOOLBAR_TYPE_SEARCH, TOOLBAR_TYPE_LAYER
    }

    public static Bundle getSavedState(MainActivity activity) {
        return activity.savedState;
    }

    public static BrowserController getBrowserController(MainActivity activity) {
        return activity.browserController;
    }

    /**
     * Casts the content layout's params to FrameLayout.LayoutParams, so the content layout must
     * sit inside a FrameLayout.
     */
    private FrameLayout.LayoutParams getContentLayoutParams() {
        return (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
    }

    public static ChannelHelper getChannelHelper(MainActivity activity) {
        return activity.channelHelper;
    }

    public static void initChannel(MainActivity activity) {
        activity.initChannelHelper();
    }

    public static void loadChannelFrom(MainActivity activity) {
        activity.loadChannel();
    }

    public static void handleHomeButtonFrom(MainActivity activity) {
        activity.handleHomeButton();
    }

    /**
     * Returns the task it was given. Passing null also makes onDestroy skip removeCallbacks.
     */
    public static Runnable setResetTask(MainActivity activity, Runnable task) {
        activity.resetTask = task;
        return task;
    }

    /**
     * Returns the value it stored. Controller work in onPause and onResume is gated on this flag.
     */
    public static boolean setNeedsRestore(MainActivity activity, boolean needsRestore) {
        activity.needsRestore = needsRestore;
        return needsRestore;
    }

    public static ChannelHelper setChannelHelper(MainActivity activity, ChannelHelper helper) {
        activity.channelHelper = helper;
        return helper;
    }

    /**
     * Returns the current tab, or null when there is no tab list or no current tab.
     */
    private BrowserTab findActiveDesk() {
        if (getTabList() == null) { return null; }
        BrowserTab entry = getTabList().getCurrentTab();
        if (entry == null) { return null; }
        return entry;
    }

    /**
     * Clears inPageEdit, returns to the home toolbar and hides the tap-to-exit layer. It is called
     * at the end of exitPageEdit.
     */
    private void hideEditLayer() {
        inPageEdit = false;
        updateToolbar(ToolbarType.TOOLBAR_TYPE_HOME);
        editLayer.setVisibility(View.INVISIBLE);
    }

    /**
     * 退出编辑模式
     * @return true 表示已在编辑模式并成功退出，false 表示未处于编辑模式
     */
    private boolean exitPageEdit() {
        if (!inPageEdit) {
            return false;
        }
        // 确保编辑栏已初始化（即使未显示也要初始化）
        showEditBottomBar(); // 内部会做非空校验
        // The wrapper is the web view's parent. In read mode the wrapper's padding reserves the
        // bars, for example a top padding equal to the top bar height and a bottom padding equal
        // to the container height. Otherwise the top margin reserves the bar and the padding top
        // is contentOffset, which is 0 after any margin helper.
        int topBarHeight = getTopBarHeight();
        if (injectedSettings.isReadModeSupported()) {
            getContentLayoutParams().topMargin = 0;
            ViewGroup wrapper = (ViewGroup) getTabList().getCurrentWebView().getView().getParent();
            wrapper.setPadding(0, getTopBarHeight(), 0, getBottomContainerHeight());
        } else {
            getContentLayoutParams().topMargin = topBarHeight;
            ViewGroup wrapper = (ViewGroup) getTabList().getCurrentWebView().getView().getParent();
            wrapper.setPadding(0, contentOffset, 0, 0);
        }
        editBottomBar.setVisibility(View.GONE);
        bottomBarLayout.setVisibility(View.VISIBLE);
        updateToolbar(ToolbarType.TOOLBAR_TYPE_HOME);
        // In fullscreen the bottom margin returns to 0 so the page can use the space the bars
        // left.
        if (fullscreenHandler.isEnabled()) {
            getContentLayoutParams().bottomMargin = 0;
        }
        HomePageView.setEdit(false);
        hideEditLayer();
        inPageEdit = false;
        // 恢复屏幕方向
        if (savedOrientation != -10) {
            setRequestedOrientation(savedOrientation);
            savedOrientation = -10;
        }
        return true;
    }

    /**
     * Called from resetTask after startup and from onResume once needsRestore is set.
     */
    private void checkWindowLimit() {
        if (browserController != null) {
            browserController.flushPending();
        }
        // Over the limit, the current tab (index()) is closed. For example, with a limit of 10 and
        // 11 tabs, the current tab is closed and 10 remain. Pending intents and results are flushed
        // first.
        if (getTabList() != null && getTabList().getCount() > WindowLimiter.getMaxWindows(getApplicationContext())) {
            Toast.makeText(this, R.string.max_window_limit, Toast.LENGTH_SHORT).show();
            getTabList().closeTabAt(getTabList().index());
        }
    }

    /**
     * Needs channelHelper to exist already, which initTask ensures by constructing it just before
     * calling this.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT) private void initChannelHelper() {
        channelHelper.start(getResources().getString(R.string.channel));
    }

    /**
     * Runs the channel check with the same channel string that start was given.
     */
    private void loadChannel() {
        channelHelper.check(getResources().getString(R.string.channel));
    }

    /**
     * Reached from Step value 22. It takes the same steps as enterEditLayer.
     */
    @SuppressLint("WrongConstant") private void enterEditLayerCopy() {
        if (inPageEdit) {
            return;
        } else {
            inPageEdit = true;
        }
        updateToolbar(ToolbarType.TOOLBAR_TYPE_LAYER);
        editLayer.setVisibility(View.VISIBLE);

        // 记录当前方向并锁定
        savedOrientation = getRequestedOrientation();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 当前已是横屏，保持横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            // 当前竖屏，锁定竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Reached from Step value 21. It switches to the layer toolbar, shows the edit layer and locks
     * the orientation to the current one. Unlike enterPageEdit, it leaves the bottom bar as it is.
     */
    @SuppressLint("WrongConstant") private void enterEditLayer() {
        if (inPageEdit) {
            return;
        } else {
            inPageEdit = true;
        }
        updateToolbar(ToolbarType.TOOLBAR_TYPE_LAYER);
        editLayer.setVisibility(View.VISIBLE);

        // 记录当前方向并锁定
        savedOrientation = getRequestedOrientation();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 当前已是横屏，保持横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            // 当前竖屏，锁定竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Its result reaches the requestAddHomeCell branch of onActivityResult. That branch refreshes
     * the home cells whatever the result code is.
     */
    private void startAddHomeCell() {
        Intent intent = new Intent();
        intent.setClass(this, HomePageAddexActivity.class);
        startActivityForResult(intent, requestAddHomeCell);
    }

    /**
     * Does nothing without a fullscreen handler or outside fullscreen. On the home page the bars
     * are shown with mode 1; on any other page the state is refreshed from the player.
     */
    private void handleHomeButton() {
        FullscreenManager fsHandler = fullscreenHandler;
        if (fsHandler == null) { return; }
        if (fsHandler.isEnabled()) {
            if (isHomePage()) {
                fullscreenHandler.showWithMode(1);
            } else {
                fullscreenHandler.refreshFromPlayer();
            }
        }
    }

    /**
     * Runs on the main thread. The step value picks the action: 21 enters the edit layer, 22 the
     * copy path, 33 opens the add-home-cell screen, 34 focuses the URL bar and 35 starts the QR
     * scanner. Any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomePagePageEdit(Step evt) {
        if (evt.getValue() == 21) {
            enterEditLayer();
        } else if (evt.getValue() == 22) {
            enterEditLayerCopy();
        } else if (evt.getValue() == 33) {
            startAddHomeCell();
        } else if (evt.getValue() == 34) {
            focusUrlBar();
        } else if (evt.getValue() == 35) {
            startCapture();
        }
    }

    /**
     * 返回内容布局中工具栏部分的高度
     */
    public int getTopBarHeight() {
        // getDimension returns pixels as a float, and the cast truncates it; for example, 48.75
        // becomes 48.
        return (int) getResources().getDimension(R.dimen.top_bar_layout_height);
    }

    /**
     * 返回底部工具栏容器的高度
     */
    public int getBottomContainerHeight() {
        return (int) getResources().getDimension(R.dimen.bottom_container_height);
    }

    /**
     * 关闭长按弹出的上下文菜单
     */
    public void dismissContextMenu() {
        try {
            if (contextMenuHelper != null && contextMenuHelper.isShowing())
                contextMenuHelper.dismiss();
        } catch (Exception e) {
            //just catch the error
        }
    }

    /**
     * 工具面板或底部工具栏是否处于打开状态
     */
    public boolean isToolbarBusy() {
        DeskPopupManager popup = getToolsHelper();
        if (popup == null || bottomToolbar == null) {
            return false;
        }
        return popup.isShowing() || bottomToolbar.isMenuOpen();
    }

    /**
     * Forwards the flag to the tools popup. The log line only records whether the current page is
     * home.
     */
    public void setDesksHidden(boolean hidden) {
        DeskPopupManager popup = getToolsHelper();
        if (popup != null) {
            popup.setDesksHidden(hidden);
        }
        Logger.debug(new Object[]{"hidesks ishome = " + isHomePage()});
    }

    /**
     * Brings back the bars that a page scrolled away.
     */
    public void setHomeVisible(boolean visible) {
        if (visible) {
            scrollBars(0, 0);
        }
    }

    /**
     * scrollTo with a positive y shifts the content up. An offset of 30 therefore slides the top
     * bar 30 px upward, while the negated value slides the bottom bar 30 px downward. Both bars
     * leave the screen toward their own edge.
     */
    public void scrollBars(int topOffset, int bottomOffset) {
        topBarLayout.scrollTo(0, topOffset);
        bottomBarLayout.scrollTo(0, -bottomOffset);
    }

    /**
     * Resumes the toolbar delegate, then enforces the window limit. resetTask runs it once after
     * startup.
     */
    private void resetToolbarState() {
        toolbarView.getDelegate().onResume();
        checkWindowLimit();
    }

    public static void hideKeyboardOf(MainActivity activity, View view) {
        activity.hideKeyboard(view);
    }

    /**
     * Focus is cleared first, and then the keyboard is hidden using the view's window token. The
     * view must be attached for the token to be useful.
     */
    private void hideKeyboard(View view) {
        view.clearFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Requests focus and then toggles the keyboard with SHOW_FORCED, so the keyboard opens even
     * without a touch on the field.
     */
    private void focusAndShowKeyboard(View view) {
        view.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Each case shows one bar and sets the other three to GONE, so exactly one of the four bars is
     * visible afterward.
     */
    private void updateToolbar(ToolbarType type) {
        switch (type) {
            case TOOLBAR_TYPE_HOME:
                homeToolbar.setVisibility(View.VISIBLE);
                layerToolbar.setVisibility(View.GONE);
                toolbarView.setVisibility(View.GONE);
                searchBar.setVisibility(View.GONE);
                break;
            case TOOLBAR_TYPE_URL:
                toolbarView.setVisibility(View.VISIBLE);
                homeToolbar.setVisibility(View.GONE);
                layerToolbar.setVisibility(View.GONE);
                searchBar.setVisibility(View.GONE);
                break;
            case TOOLBAR_TYPE_SEARCH:
                searchBar.setVisibility(View.VISIBLE);
                toolbarView.setVisibility(View.GONE);
                homeToolbar.setVisibility(View.GONE);
                layerToolbar.setVisibility(View.GONE);
                break;
            case TOOLBAR_TYPE_LAYER:
                layerToolbar.setVisibility(View.VISIBLE);
                toolbarView.setVisibility(View.GONE);
                homeToolbar.setVisibility(View.GONE);
                searchBar.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Creates the popup on first use. Later calls return the same instance, which onDestroy
     * unregisters.
     */
    public DeskPopupManager getToolsHelper() {
        if (toolsHelper == null) {
            toolsHelper = DeskPopupManager.create(this);
        }
        return toolsHelper;
    }

    /**
     * 设置弹出层遮罩的可见性
     */
    public void setMaskVisible(boolean visible) {
        if (popMask == null) { return; }
        if (visible) {
            popMask.setVisibility(View.VISIBLE);
        } else {
            popMask.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Any EmptyHolder event re-derives the toolbar from the current page: the home toolbar for a
     * blank page or no tab, and the URL toolbar otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onEvtHomeUrl(EmptyHolder event) {
        if (isHomePage()) {
            updateToolbar(ToolbarType.TOOLBAR_TYPE_HOME);
        } else {
            updateToolbar(ToolbarType.TOOLBAR_TYPE_URL);
        }
    }

    /**
     * Types 63 and 1006 are handled alike, and 4 and all other types are ignored. In fullscreen
     * the home-button work is debounced: removing the pending task before posting it means three
     * events within 50 ms lead to a single run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onEvtDesk(RequestOptions event) {
        switch (event.getType()) {
            case 4:
                break;

            case 63:
            case 1006:
                if (fullscreenHandler.isEnabled()) {
                    handler.removeCallbacks(homeKeyTask);
                    handler.postDelayed(homeKeyTask, 50L);
                } else {
                    if (isHomePage()) {
                        updateToolbar(ToolbarType.TOOLBAR_TYPE_HOME);
                    } else {
                        updateToolbar(ToolbarType.TOOLBAR_TYPE_URL);
                    }
                }
                break;
        }
    }

    /**
     * Posted only by onEvtDesk. It runs handleHomeButton through the static helper.
     */
    public Runnable homeKeyTask = new Runnable() {
        @Override
        public void run() {
            handleHomeButtonFrom(MainActivity.this);
        }
    };

    /**
     * The toast shows the saved-capture message followed by the event's text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onEvtScrawlSave(Label event) {
        Toast.makeText(this, getString(R.string.capture_save_toast) + event.getText(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Type 9 refreshes from the player while fullscreen is on. Type 8 shows the bars with mode 1,
     * but only in fullscreen and only on the home page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void onEvtSunViewLifeCur(SunViewLifeEvent event) {
        switch (event.getType()) {
            case 9: {
                if (fullscreenHandler != null && fullscreenHandler.isEnabled()) {
                    fullscreenHandler.refreshFromPlayer();
                }
                break;
            }
            case 8: {
                if (fullscreenHandler == null || !fullscreenHandler.isEnabled()) { break; }
                if (!isHomePage()) { break; }
                FullscreenManager fs = fullscreenHandler;
                if (fs != null) {
                    fs.showWithMode(1);
                }
                break;
            }

        }
    }

    /**
     * Opens the tools popup; getToolsHelper creates it if needed.
     */
    public void showToolsPanel() {
        DeskPopupManager popup = getToolsHelper();
        if (popup != null) {
            popup.showOrHide(true);
        }
    }

    /**
     * Switches to the search bar and forces the keyboard onto the search box. hideSearchBar undoes
     * both.
     */
    public void startSearch() {
        updateToolbar(ToolbarType.TOOLBAR_TYPE_SEARCH);
        focusAndShowKeyboard(searchBox);
    }

    /**
     * Updates the system bar colors, then passes the event's night flag to setJavascriptEnabled on
     * each non-null tab and to historyHelper.setTopEnabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN) public void skinChanged(NightState evt) {
        boolean night = evt.getNight();
        setSystemBarColor();
        DeskAdapter desks = getTabList();
        for (int i = 0; i < desks.getCount(); i++) {
            BrowserTab desk = desks.getTab(i);
            if (desk == null) { continue; }
            desk.setJavascriptEnabled(night);
        }
        historyHelper.setTopEnabled(night);
    }

    /**
     * Returns early while topBarVisible is true. Otherwise the visible argument chooses between
     * the top bar height and 0 for the top margin, and setLayoutParams applies the change right
     * away.
     */
    private void applyTopMargin(boolean visible) {
        if (topBarVisible) {
            return;
        }
        if (injectedSettings.isReadModeSupported()) {
            getContentLayoutParams().topMargin = 0;
            getContentLayoutParams().bottomMargin = 0;
            contentOffset = 0;
        } else {
            int topMargin = visible ? getTopBarHeight() : 0;
            int marginBottom = getBottomContainerHeight();
            getContentLayoutParams().topMargin = topMargin;
            getContentLayoutParams().bottomMargin = marginBottom;
            contentOffset = 0;
        }
        contentLayout.setLayoutParams(getContentLayoutParams());
    }

    public CaptureController getTabSwitcher() {
        return tabSwitcher;
    }

    /**
     * 获取主窗口的Handler
     */
    public Handler getMainHandler() {
        return handler;
    }

    /**
     * Returns null until the toolbar stub is inflated and its delegate exists. Callers such as
     * focusUrlBar and openDeskFromUrl use the result without checking it.
     */
    public UrlInputView getUrlInputView() {
        if (toolbarView == null || toolbarView.getDelegate() == null) {
            return null;
        }
        return toolbarView.getDelegate().getUrlInputView();
    }

    public MainActivityController getTabManager() {
        return tabManager;
    }

    public DeskAdapter getTabList() {
        return tabList;
    }

    /**
     * Returns null when there is no tab list yet, for example before initTask has run.
     */
    public BrowserTab getActiveDesk() {
        return getTabList() != null ? getTabList().getCurrentTab() : null;
    }

    /**
     * Each non-null list gets a new TabStack built over it. Passing null, as onDestroy does, keeps
     * the previous historyHelper.
     */
    public void setTabList(DeskAdapter tabList) {
        this.tabList = tabList;
        if (tabList != null) {
            historyHelper = new TabStack(tabList);
        }
    }

    /**
     * The order matters: the controllers are built first, then fullscreen, which takes the current
     * tab list, then the bottom toolbar and the top toolbar. The toolbar delegate receives the tab
     * list, and resetTask is queued for one second later.
     */
    private void initWithBundle(Bundle bundle) {
        // Marks the activity's result as RESULT_FIRST_USER for any caller that started it for a
        // result.
        setResult(RESULT_FIRST_USER);
        tabManager = new MainActivityController(this, bundle);
        tabSwitcher = new CaptureController(this);
        setupFullscreen();
        if (bottomToolbar != null) {
            bottomToolbar.initialize();
        }
        if (toolbarView != null) {
            toolbarView.setupViews();
            toolbarView.getDelegate().setTabManager(getTabList());
        }
        handler.postDelayed(resetTask, 1000L);
        DownloadFacade.startDownloadService();
    }

    /**
     * 将上下文菜单项交给控制器处理
     */
    public boolean dispatchAction(MenuAdapter.MenuEntry item) {
        if (tabManager != null) {
            return tabManager.onContextMenuItemSelected(item);
        }
        return false;
    }

    @Override
    public void onDeskRequest(String url, TabManager.LaunchMode mode, String packageName, Intent intent) {
        fromViewIntent = intent != null && intent.getAction() != null
                && intent.getAction().equals(Intent.ACTION_VIEW)
                && !TextUtils.equals(packageName, getPackageName());
        switch (mode) {
            case OPEN_NEW_DESK:
                openDeskFromUrl(url, packageName, true);
                break;
            case CLOBBER_CURRENT_DESK:
                BrowserTab currentDesk = getTabList().getCurrentTab();
                if (currentDesk != null) {
                    currentDesk.loadUrlInTab(url, 0);
                } else {
                    openDeskFromUrl(url, packageName, true);
                }
                break;
            case REUSE_APP_ID_MATCHING_ELSE_NEW_DESK:
                openDeskFromUrl(url, packageName, false);
                break;
        }
        // Clears focus from the toolbar so the URL bar stops editing after a launch.
        toolbarView.getView().clearFocus();
    }

    private void openDeskFromUrl(String url, String packageName, boolean createNewTab) {
        BrowserTab desk;
        if (TextUtils.equals(packageName, getPackageName())) {
            desk = getTabList().openUrl(url, TabOpenSource.FROM_LINK);
        } else {
            desk = getTabList().openFromExternalApp(url, packageName, createNewTab);
        }
        if (desk != null && !url.startsWith("rlk://")) {
            desk.pageLoaded = true;
            desk.pageLoading = false;
            desk.pageReady = false;
            getUrlInputView().getUrlBar().setText(R.string.desk_loading_default_title);
        }
    }

    @Override
    public void openFromExternalApp(String url, String fromPackage) {
        Bundle extras = new Bundle();
        extras.putString("packageName", fromPackage);
        extras.putBoolean("create_new_tab", true);
        ChannelRouter router = ChannelManager.getRouter(this);
        if (router != null) {
            router.route(this, url, extras, null);
        }
    }

    @Override
    public boolean isExternalViewIntent(String callerPackage, Intent intent) {
        return intent != null && intent.getAction() != null
                && intent.getAction().equals(Intent.ACTION_VIEW)
                && !TextUtils.equals(callerPackage, getPackageName());
    }

    @Override
    public void onUpdateRequired(boolean manual) {
        if (!manual) return;
        CustomDialog.createBuilder(this)
                .setMessage("版本升级")
                .setPositiveButton("确定更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getChannelHelper(MainActivity.this).update();
                    }
                })
                .setNegativeButton(R.string.pic_cancel, null)
                .show();
    }

    /**
     * The context menu is dismissed before super runs. The rest runs only when the orientation
     * really changes. The fullscreen mode is not re-dispatched while the toolbar is being edited.
     * The page scroller rescales on every real change.
     */
    @Override public void onConfigurationChanged(Configuration newConfig) {
        dismissContextMenu();
        super.onConfigurationChanged(newConfig);
        if (lastOrientation != newConfig.orientation) {
            lastOrientation = newConfig.orientation;

            DeskPopupManager popup = getToolsHelper();
            if (popup.isShowing()) {
                if (popup.isShowing()) {
                    setMaskVisible(true);
                } else {
                    setMaskVisible(false);
                }
            }
            boolean isToolbarLocked = toolbarView.getDelegate().isEditing();
            if (fullscreenHandler != null && !isToolbarLocked) {
                fullscreenHandler.dispatchMode(lastOrientation);
                BrowserTab desk = getActiveDesk();
                if (desk != null) {
                    desk.refreshHistory();
                }
                if (null != bottomToolbar) {
                    if (bottomToolbar.isMenuShowing()) {
                        bottomToolbar.refreshAll();
                    }
                }
            }
            if (pageScrollView != null) {
                pageScrollView.rescaleForOrientation(lastOrientation);
            }
        }
    }

    @Override
    public void onContextMenuClosed(Menu menu) {
        if (contextMenu != null && contextMenu == menu) {
            contextMenu = null;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        if (menuInfo == null) {
            return;
        }
        contextMenu = menu;
        if (view instanceof SunView2) {
            HitTestInfo info = (HitTestInfo) menuInfo;
            contextMenuInfo = info;
            if (!info.flagged) {
                contextAnchorView.setX(info.valueA);
                contextAnchorView.setY(info.valueB);
                showContextMenu(contextAnchorView, info);
            }
            return;
        }
        super.onCreateContextMenu(menu, view, menuInfo);
    }

    /**
     * PopupMenu is used only to inflate the menu resource, and PopupMenuController displays it. If
     * the new controller already reports showing, it is dismissed and the method returns false;
     * otherwise it is shown and the method returns true.
     */
    private boolean showContextMenu(View anchor, HitTestInfo info) {
        PopupMenu popupMenu = new PopupMenu(this, anchor);
        popupMenu.inflate(R.menu.main_context_menu);
        Menu menu = popupMenu.getMenu();
        prepareContextMenu(menu, info);
        contextMenuHelper = new PopupMenuController(this, menu);
        contextMenuHelper.initPopup(this, anchor);
        if (!contextMenuHelper.isShowing()) {
            contextMenuHelper.show();
            return true;
        }
        contextMenuHelper.dismiss();
        return false;
    }

    /**
     * All three groups are hidden first, so exactly one kind of menu applies. Links lose the
     * save-address item. Images with a URL and a hit type other than IMAGE_TYPE get the image
     * group without wallpaper. Pages get the page group, and the current web view's URL and title
     * are copied into info.
     */
    private void prepareContextMenu(Menu menu, HitTestInfo info) {
        menu.setGroupVisible(R.id.ANCHOR_MENU, false);
        menu.setGroupVisible(R.id.IMAGE_MENU, false);
        menu.setGroupVisible(R.id.PAGE_MENU, false);
        if (info.isLink) {
            menu.setGroupVisible(R.id.ANCHOR_MENU, true);
            menu.findItem(R.id.save_link_address_context_menu_id).setVisible(false);
        } else if (info.isImage) {
            WebView.HitTestResult result = info.hitTestResult;
            if (info.imageUrl != null && result.getType() != WebView.HitTestResult.IMAGE_TYPE) {
                menu.setGroupVisible(R.id.IMAGE_MENU, true);
                menu.findItem(R.id.set_wallpaper_menu_id).setVisible(false);
            } else {
                menu.findItem(R.id.save_image_context_menu_id).setVisible(true);
                menu.findItem(R.id.open_image_share_context_menu_id).setVisible(true);
                menu.findItem(R.id.set_wallpaper_menu_id).setVisible(false);
            }
        } else {
            menu.setGroupVisible(R.id.PAGE_MENU, true);
            SunView2 webView = getTabList().getCurrentWebView();
            info.setLinkInfo(webView.getUrl(), webView.getTitle());
        }
    }

    /**
     * Lets the tab manager resume its window limiter, then clears the current web view's cache
     * with false as the argument.
     */
    @Override public void onLowMemory() {
        super.onLowMemory();
        if (tabManager != null) {
            tabManager.resumeWindowLimiter();
        }
        if (getTabList() != null && getTabList().getCurrentWebView() != null)
            getTabList().getCurrentWebView().clearCache(false);
    }

    /**
     * TabStorage writes the tab state into the bundle. After recreation, onCreate keeps that
     * bundle in savedState for initTask.
     */
    @Override public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        TabStorage.save(bundle);
    }

    /**
     * The trim level is passed to tabManager.onLoadProgress, and then the current web view's cache
     * is cleared as in onLowMemory.
     */
    @Override public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (tabManager != null) {
            tabManager.onLoadProgress(level);
        }
        if (getTabList() != null && getTabList().getCurrentWebView() != null) {
            getTabList().getCurrentWebView().clearCache(false);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent == null) {
            return;
        }
        setIntent(intent);
        String action = intent.getAction();
        if (action != null) {
            // The capture action starts the scanner and returns without passing the intent to
            // browserController.
            if (action.equals("android.intent.action.CAPTURE")) {
                startCapture();
                return;
            }
            if (action.equals(Intent.ACTION_WEB_SEARCH)) {
                if (intent.getData() == null) {
                    final String query = intent.getStringExtra(SearchManager.QUERY);
                    if (query != null) {
                        openFromExternalApp(query, this.getPackageName());
                    }
                }
            } else if (action.equals(Intent.ACTION_MAIN) || action.equals("android.intent.action.proj.sun")) {
                fromViewIntent = false;
            } else if (action.equals(Intent.ACTION_VIEW)) {
                fromViewIntent = true;
                String name = intent.getDataString();
                // Only that exact data string, compared without case, carrying exactly the DEFAULT
                // and BROWSABLE categories, starts the default-browser request. That path toasts
                // the outcome and returns before browserController sees the intent.
                if (name != null && name.equalsIgnoreCase("http://www.baidu.com/")) {
                    Set<String> categories = intent.getCategories();
                    if (categories != null && categories.size() == 2 && categories.contains("android.intent.category.DEFAULT") && categories.contains("android.intent.category.BROWSABLE")) {
                        boolean setDefSuc = DefaultBrowserHelper.requestSetDefault(this);
                        if (setDefSuc) {
                            Toast.makeText(this, R.string.setting_defbrowsesr_successfull, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, R.string.setting_defbrowsesr_failed, Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                }
            }
        }
        if (browserController != null) {
            browserController.handleNewIntent(intent);
        }
    }

    /**
     * Asks for the camera permission only when it is not already held. If granted, the scanner
     * starts under REQUEST_CODE_CAPTURE; if denied, a toast explains that scanning cannot start.
     */
    public void startCapture() {
        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this, new String[]{
                Manifest.permission.CAMERA}, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CAPTURE);
            }

            @Override
            public void onDenied(String msg) {
                Toast.makeText(MainActivity.this, "取消授权，无法启动扫描二维码", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * A scan with result_type 1 opens a valid URL in the current tab; any exception, such as a
     * missing tab, shows the error toast. Type 2 reports an invalid code. A saved image joins path
     * and title, so path /sdcard/Pictures with title a.jpg checks /sdcard/Pictures/a.jpg.
     */
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_CAPTURE && resultCode == RESULT_OK) {
            if (data != null && data.getExtras() != null && data != null) {
                Bundle bundle = data.getExtras();
                if (bundle == null) return;
                if (bundle.getInt("result_type") == 1) {
                    String url = bundle.getString("result_string");
                    if (URLUtil.isValidUrl(url)) {
                        try {
                            getTabList().getCurrentTab().openUrlInThisTab(url);
                            Toast.makeText(this, getString(R.string.open_url, url), Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            Toast.makeText(this, getString(R.string.open_url_error, url), Toast.LENGTH_LONG).show();
                        }

                    } else {
                        Toast.makeText(this, getString(R.string.url_error, url), Toast.LENGTH_LONG).show();
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(this, "无效二维码，请重新扫码", Toast.LENGTH_LONG).show();
                }
            }
        } else if (requestCode == REQUEST_CODE_SAVE_IMAGE && resultCode == RESULT_OK) {
            if (data != null) {
                Bundle bundle = data.getExtras();
                if (null != bundle) {
                    String fileName = bundle.getString("title");
                    String filePath = bundle.getString("path") + "/" + fileName;
                    File existFile = new File(filePath);
                    if (existFile.exists()) {
                        CustomDialog.createBuilder(this)
                                .setMessage(R.string.fileexist_msg)
                                .setPositiveButton(R.string.pic_reload, new DialogInterface.OnClickListener() {

                                    @Override public void onClick(DialogInterface dialog, int which) {
                                        Toast.makeText(getApplicationContext(), R.string.pic_save_success, Toast.LENGTH_LONG).show();
                                    }

                                })
                                .setNegativeButton(R.string.pic_cancel, null)
                                .show();
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.pic_save_success, Toast.LENGTH_LONG).show();
                    }
                }
            }
        } else if (requestAddHomeCell == requestCode) {
            HomePageManager.getInstance().notifyCellsChanged();
        }
        // Every result, including the ones handled above, is then passed to browserController and
        // tabManager when both exist, and finally to super.
        if (browserController != null && tabManager != null) {
            browserController.handleActivityResult(requestCode, resultCode, data);
            tabManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Registers the URL receiver first, so links chosen in history can reach this activity through
     * it.
     */
    public void openHistory() {
        if (actionReceiver == null) {
            registerUrlReceiver();
        }
        Intent newintent = new Intent(this, BHActivity.class);
        startActivity(newintent);
    }

    /**
     * Registers the URL receiver as openHistory does, then opens the bookmark manager with an id
     * extra of 1.
     */
    public void openBookmarks() {
        if (actionReceiver == null) {
            registerUrlReceiver();
        }
        Intent intent = new Intent();
        intent.putExtra("id", 1);
        intent.setClassName(this, ManageBookmarksActivity.class.getName());
        startActivity(intent);
    }

    /**
     * Switches to the URL toolbar, makes the bar focusable, focuses it, and then empties it with
     * the cursor at 0.
     */
    public void focusUrlBar() {
        updateToolbar(ToolbarType.TOOLBAR_TYPE_URL);
        getUrlInputView().getUrlBar().setFocusable(true);
        getUrlInputView().getUrlBar().setFocusableInTouchMode(true);
        getUrlInputView().getUrlBar().requestFocus();
        getUrlInputView().getUrlBar().getText().clear();
        getUrlInputView().getUrlBar().setSelection(0);
    }

    /**
     * Shows the edit bar in place of the bottom bar and removes the wrapper padding. Outside read
     * mode, fullscreen reserves the bottom container height; otherwise the top margin drops to 0.
     * The current orientation is saved before the lock so exitPageEdit can restore it.
     */
    public void enterPageEdit() {
        this.showEditBottomBar();
        editBottomBar.setVisibility(View.VISIBLE);
        bottomBarLayout.setVisibility(View.GONE);
        inPageEdit = true;

        if (!injectedSettings.isReadModeSupported()) {
            if (fullscreenHandler.isEnabled()) {
                getContentLayoutParams().bottomMargin = getBottomContainerHeight();
            } else {
                getContentLayoutParams().topMargin = 0;
            }
        }
        ViewGroup wrapper = (ViewGroup) getTabList().getCurrentWebView().getView().getParent();
        wrapper.setPadding(0, 0, 0, 0);
        savedOrientation = getRequestedOrientation();
        // 锁定当前屏幕方向
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Holds the edit bar's text view; showEditBottomBar fills it once when it inflates the bar.
     */
    public static class EditBottomHolder {

        public TextView bottomBarText;

    }

    private void registerUrlReceiver() {
        // ActionReceiver handles these four actions, and the last one falls into its final else
        // branch.
        IntentFilter filter = new IntentFilter();
        filter.addAction("openallinbackground");
        filter.addAction("openinnewtab");
        filter.addAction("openincurrenttab");
        filter.addAction("openinnewwin");
        actionReceiver = new ActionReceiver();
        // From API 33 a receiver flag is passed, and RECEIVER_NOT_EXPORTED keeps broadcasts from
        // other apps out; below it, the manifest's signature permission does. The receiver is
        // registered lazily from openBookmarks and openHistory, only once since actionReceiver
        // then stays non-null, and unregistered in onDestroy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(actionReceiver, filter,
                    getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Acts like applyTopMargin(true): it does nothing while topBarVisible is true and otherwise
     * reapplies the full bar margins at once.
     */
    private void refreshContentLayout() {
        if (topBarVisible) { return; }
        if (injectedSettings.isReadModeSupported()) {
            getContentLayoutParams().topMargin = 0;
            getContentLayoutParams().bottomMargin = 0;
            contentOffset = 0;
        } else {
            int topMargin = getTopBarHeight();
            int marginBottom = getBottomContainerHeight();
            getContentLayoutParams().topMargin = topMargin;
            getContentLayoutParams().bottomMargin = marginBottom;
            contentOffset = 0;
        }
        contentLayout.setLayoutParams(getContentLayoutParams());
    }

    /**
     * Controller work runs only after initTask has raised needsRestore. The tools popup and bottom
     * pop menu are closed so they are not left open on return. The current web view is then
     * reported as hidden.
     */
    @Override public void onPause() {
        if (needsRestore) {
            if (browserController != null) {
                browserController.pause();
            }
            MainActivityController controller = tabManager;
            if (controller != null) {
                controller.exitFullscreen();
            }
            dismissContextMenu();
            DeskPopupManager popup = getToolsHelper();
            if (popup != null && popup.isShowing()) {
                popup.hide(true);
            }
            BrowserBottomToolbar bottomBar = bottomToolbar;
            if (bottomBar != null) {
                bottomBar.pausePopMenu();
            }
        }
        if (firstLaunch) {
            PopMenuPresenter.setScreenAlwaysOn(this, false);
        }
        super.onPause();
        MobclickAgent.onPause(this);
        if (null != getTabList()) {
            SunView2 sunView = getTabList().getCurrentWebView();
            ViewLifeController.getInstance().onWebViewHidden(sunView);
        }
    }

    /**
     * The window limit is checked only after initTask has run. The page model is applied to the
     * window, an EventBus Progress event is posted with 1415, and the current web view is reported
     * as shown.
     */
    @Override public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (needsRestore) {
            checkWindowLimit();
        }
        PageModel.getInstance().applyTo(getWindow());
        if (firstLaunch) {
            initAppState();
        }
        EventBus.getDefault().post(new Progress().setProgress(1415));
        if (null != getTabList()) {
            SunView2 sunView = getTabList().getCurrentWebView();
            ViewLifeController.getInstance().onWebViewShown(sunView);
        }
    }

    /**
     * The order matters: storage check, then injection, controller, content view, bar setup and
     * bus registration. The heavy setup is left to initTask.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);

        // Finishing here happens before sInstance is set and before injection, so the fields these
        // later steps fill stay unset for this instance.
        if (!hasEnoughStorage()) {
            Toast.makeText(this, R.string.insufficient_space_for_browser, Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        sInstance = this;
        AppGraph.getInstance().getComponent().inject(this);
        ImageLoader.getInstance().attachContext(this);
        savedState = savedInstanceState;
        this.browserController = new BrowserController(this);
        setContentView(R.layout.activity_main);
        setupWindow();
        findContentViews();
        setupTopBar();
        setupBottomBar();
        if (firstLaunch) {
            initAppState();
        }
        EventBus.getDefault().register(this);
        // The decor view post runs once the view is attached, and the handler post then queues
        // initTask behind any work already waiting on the main looper.
        getWindow().getDecorView().post(new Runnable() {
            @Override public void run() {
                getActivityHandler(MainActivity.this).post(getInitTask(MainActivity.this));
            }
        });
    }

    /**
     * Handles the four actions registered in registerUrlReceiver. The open-all action opens each
     * URL in the array in a new window as FROM_LONGPRESS and ignores a missing array. The
     * current-tab action adds an http prefix and trims the URL. The router may claim a URL, in
     * which case the receiver returns. The last branch opens the link in a new window.
     */
    public final class ActionReceiver extends BroadcastReceiver {

        @Override public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("openallinbackground")) {
                String[] urls = intent.getStringArrayExtra("url");
                if (urls == null) {
                    return;
                }
                for (String url : urls) {
                    getTabManager().openUrlInNewWindow(url, TabOpenSource.FROM_LONGPRESS);
                }
                Toast.makeText(MainActivity.this, R.string.bookmark_open_in_background, Toast.LENGTH_SHORT).show();
            } else if (action.equals("openincurrenttab")) {
                String url = intent.getStringExtra("url");
                if (!TextUtils.isEmpty(url)) {
                    url = UrlUtils.addHttpPrefix(url).trim();
                }
                if (url != null && getTabList() != null && getTabList().getCurrentTab() != null) {
                    ChannelRouter router = new ChannelRouter(MainActivity.this);
                    if (router.shouldHandle(getTabList().getCurrentTab().getCurrentWebView(), url)) {
                        return;
                    }
                    getTabList().getCurrentTab().openUrlInThisTab(url);
                }
            } else if (action.equals("openinnewwin")) {
                String url = intent.getStringExtra("url");
                if (url != null) {
                    if (tabManager != null) {
                        tabManager.openUrlInNewWindow(url, TabOpenSource.FROM_LINK);
                    }
                }
            } else {
                String url = intent.getStringExtra("url");
                ChannelRouter router = new ChannelRouter(MainActivity.this);
                if (router.shouldHandle(getTabList().getCurrentTab().getCurrentWebView(), url))
                    return;
                if (url != null) {
                    if (tabManager != null) {
                        tabManager.openLinkInNewWindow(url);
                    }
                }
            }
        }

    }

    /**
     * Each step consumes the press and stops: page edit, then the search bar, fullscreen, the
     * active toolbar, the tools popup and the bottom menu. After that the tab itself gets the
     * press.
     */
    @Override
    public void onBackPressed() {
        if(!ready) return;
        if (exitPageEdit()) {
            return;
        }
        if (searchBar.getVisibility() == View.VISIBLE) {
            hideSearchBar();
            return;
        }
        if (tabManager != null && tabManager.exitFullscreen()) {return;}
        if (toolbarView.getDelegate().isActive()) {
            toolbarView.getDelegate().setActive(false);
            return;
        }
        BrowserTab currentTab = getTabList().getCurrentTab();
        DeskPopupManager popup = getToolsHelper();
        if (currentTab != null && popup.isShowing()) {
            popup.hide(true);
            return;
        }
        if (bottomToolbar != null && bottomToolbar.isMenuShowing()) {
            bottomToolbar.pausePopMenu();
            return;
        }

        // When handleBack returns false, back stops here. Otherwise the tab's history is tried,
        // and with no history switchToDesk closes the tab or hands the press to the tab manager.
        if (currentTab != null && !currentTab.handleBack()) return;
        if (currentTab != null && currentTab.hasBackHistory()) {
            currentTab.goBack();
            return;
        } else {
            switchToDesk(currentTab);
        }
    }

    /**
     * 关闭或回退指定窗口
     */
    public void switchToDesk(BrowserTab actidesk) {
        if (actidesk == null) {return;}
        TabOpenSource source = actidesk.getOpenSource();
        if (fromViewIntent && actidesk.getOpenSource() == TabOpenSource.FROM_EXTERNAL_APP) {
            fromViewIntent = false;
            moveTaskToBack(true);
            if (getTabList() != null) {
                getTabList().closeTabWithSelection(actidesk, false);
                if (getTabList().getCount() == 0 && getTabManager() != null) {
                    getTabManager().openNewWindowFromToolbar();
                }
            }
            return;
        }
        if (source != TabOpenSource.FROM_LINK && source != TabOpenSource.FROM_EXTERNAL_APP && source != TabOpenSource.FROM_LONGPRESS && source != TabOpenSource.FROM_NATIVE_APP && (source != TabOpenSource.FROM_RESTORE || actidesk.getSourceTabId() != -1)) {
            tabManager.onBackPressed();
        } else {
            getTabList().closeTabWithSelection(actidesk, source != TabOpenSource.FROM_EXTERNAL_APP);
            if (getTabList().getCount() > 0) {} else {
                getTabManager().openNewWindowFromToolbar();
            }
            pageScrollView.refreshVisibility();
        }
    }

    /**
     * The menu key hides any keyboard and is always consumed. Outside fullscreen it shows the bars
     * with mode 3. In key paging mode, volume key downs are consumed so the volume does not
     * change; the page scroll happens on key up.
     */
    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            View currentFocusView = getCurrentFocus();
            if (currentFocusView != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(currentFocusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (tabManager != null && tabManager.isFullscreen()) { return true; }
            FullscreenManager fsHandler = fullscreenHandler;
            if (fsHandler != null) {
                fsHandler.showWithMode(3);
            }
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_SEARCH) {
            if (tabManager != null && tabManager.isFullscreen()) { return true; }
        }
        if ((keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP)) {
            if (injectedSettings.getPageModel().isKey()) { return true; }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * In key paging mode, volume down scrolls forward and volume up scrolls backward, provided a
     * tab list exists. The menu key toggles the bottom pop menu after closing any context menu,
     * then still passes to super.
     */
    @Override public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (injectedSettings.getPageModel().isKey()) {
                if (getTabList() != null) {
                    SunView2 webView = getTabList().getCurrentWebView();
                    pageScrollView.scrollPage(webView, keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
                    );
                    return true;
                }
            }
        }
        if (keyCode == KeyEvent.KEYCODE_MENU && bottomToolbar != null) {
            BrowserTab desk = getActiveDesk();
            if (desk != null) {
                dismissContextMenu();
            }
            bottomToolbar.togglePopMenu();
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Releases everything the activity registered or created: the bus, the tab history, the
     * pending resetTask, the toolbars, the controllers, the holder links, the receiver and the
     * helpers. It then clears sInstance and WindowHolder and ends the whole process with exit
     * status 1.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (historyHelper != null) {
            historyHelper.destroyAll();
        }
        if (resetTask != null) handler.removeCallbacks(resetTask);
        if (bottomToolbar != null) {
            bottomToolbar.destroy();
        }
        if (browserController != null) {
            browserController.destroy();
        }
        if (tabManager != null) {
            tabManager.release();
        }

        if (sunViewShower != null) {
            sunViewShower.setAdapter(null);
            sunViewShower.setFullscreenHandler(null);
        }

        FullscreenManager fsHandler = fullscreenHandler;
        if (fsHandler != null) {
            fsHandler.release();
        }

        if (toolbarView != null) {
            toolbarView.getDelegate().setListener(null);
            toolbarView.getDelegate().onStop();
        }

        if (actionReceiver != null) {
            unregisterReceiver(actionReceiver);
        }

        if (toolsHelper != null) {
            toolsHelper.unregister();
        }
        if (pageScrollView != null) {
            pageScrollView.unregisterBus();
        }
        if (tabSwitcher != null) {
            tabSwitcher.unregister();
        }
        HomePageView.release();
        ErrView.warmUp();

        setTabList(null);

        sInstance = null;
        WindowHolder.clear();
        System.exit(1);
    }

}
