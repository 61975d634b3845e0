/*
 * Bottom browser toolbar that connects its back, forward, tab-switcher, home and settings controls
 * to the hosting MainActivity and its current BrowserTab. Button state lives in the backStatus and
 * forwardStatus integers, which set enabled, hovered and the forward drawable. These values are
 * recomputed from tab history and loading state on clicks and on EventBus events. The call order
 * is fixed: onFinishInflate binds the child views, initialize registers listeners and EventBus,
 * and destroy unregisters and drops the activity. The pop-up menu presenter is created lazily
 * through getPopMenuManager, directly or by a delayed retry.
 */
package com.galdalix.browser.view.bottombar;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;

import app.browser.tab.BrowserTab;
import app.model.EmptyMarker;
import app.model.RequestOptions;
import app.model.SunViewLifeEvent;
import app.menu.presenter.PopMenuPresenter;
import skin.SkinManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BrowserBottomToolbar extends LinearLayout implements View.OnClickListener {
    /**
     * Status codes shared by both buttons: 2 shows the stop drawable on forward, and a click then
     * reloads; 4 is set on back for a non-blank page without history, and a click then switches to
     * the desk. The methods below compare against these numeric literals rather than the
     * constants.
     */
    public static final int STATUS_ENABLED = 0;
    public static final int STATUS_DISABLED = 1;
    public static final int STATUS_STOP = 2;
    public static final int STATUS_HOVERED = 3;
    public static final int STATUS_BACK_HOVERED = 4;
    public MainActivity activity;
    /**
     * Starts at -1, which no status uses, so the first setBackStatus or setForwardStatus call is
     * never skipped as unchanged.
     */
    public int backStatus = -1;
    public int forwardStatus = -1;
    public ImageButton backButton = null;
    public ImageButton forwardButton = null;
    public ImageButton windowsButton = null;
    public View switcherView = null;
    public ImageButton homeButton = null;
    public ImageButton settingsButton = null;
    public TextView deskSwitcherLabel = null;
    /**
     * Starts at 1, so while exactly one tab exists updateTabCount returns early and never writes
     * the label.
     */
    public int lastCount = 1;
    public PopMenuPresenter popMenuPresenter = null;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this view.
     */
    public Handler handler = new Handler();
    /**
     * Posted once by scheduleInit; it runs prepareMenu and does not repost itself.
     */
    public Runnable retryRunnable = new Runnable() {

        @Override
        public void run() {
            BrowserBottomToolbar.prepareMenuOf(BrowserBottomToolbar.this);
        }
    };

    /**
     * activity stays null unless the inflating context is a MainActivity; prepareMenu later falls
     * back to MainActivity.getInstance().
     */
    public BrowserBottomToolbar(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        if ((paramContext instanceof MainActivity))
            this.activity = ((MainActivity) paramContext);
    }

    /**
     * Any exception, such as a null activity or window, is swallowed, so a failed layout request
     * never blocks click handling.
     */
    private void requestContentLayout() {
        try {
            ((FrameLayout) this.activity.getWindow().getDecorView().findViewById(android.R.id.content)).requestLayout();
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Clears the skin id tag and records the resource name in the view tag next to the drawable;
     * updateForwardStatus then calls SkinManager.applySkin on the button.
     */
    private void applyForwardSkin() {
        this.forwardButton.setTag(R.id.skin_tag_id, null);
        this.forwardButton.setImageDrawable(SkinManager.getInstance().getResourceManager().getDrawable("skin_bot_forward"));
        this.forwardButton.setTag("skin:skin_bot_forward:src");
    }

    /**
     * Maps the current tab to a back status. No tab gives 1; back history gives 0; a non-blank
     * page without history gives 4 with hovered set; a blank page gives 1.
     */
    private void updateBackButton() {
        BrowserTab localSunViewLife = this.activity.getTabList().getCurrentTab();
        if (localSunViewLife == null) {
            setBackStatus(1);
            return;
        }
        if (localSunViewLife.hasBackHistory()) {
            setBackStatus(0);
            this.backButton.setHovered(false);
            return;
        }
        if (!localSunViewLife.isBlankPage()) {
            setBackStatus(4);
            this.backButton.setHovered(true);
            return;
        }
        setBackStatus(1);
        this.backButton.setHovered(false);
    }

    /**
     * Unlike refreshForwardStatus, this ignores loading. Forward history gives 3 (enabled,
     * hovered), anything else gives 1, and a null tab also gives 1.
     */
    private void updateForwardButton() {
        BrowserTab localSunViewLife = this.activity.getTabList().getCurrentTab();
        if (localSunViewLife == null) {
            setForwardStatus(1);
            return;
        }
        if (localSunViewLife.hasForwardHistory()) {
            if (localSunViewLife.hasForwardHistory()) {
                setForwardStatus(3);
                return;
            }
            setForwardStatus(0);
            return;
        }
        setForwardStatus(1);
    }

    /**
     * Static entry point used by retryRunnable.
     */
    public static void prepareMenuOf(BrowserBottomToolbar paramFlipSwitcherBar) {
        paramFlipSwitcherBar.prepareMenu();
    }

    /**
     * getPopMenuManager runs before the activity fallback, so when activity was null the presenter
     * is only created on a later call. getToolsHelper is called for its effect and its result is
     * discarded.
     */
    private void prepareMenu() {
        getPopMenuManager();
        if (this.activity == null)
            this.activity = MainActivity.getInstance();
        if (this.activity == null)
            return;
        this.activity.getToolsHelper();
    }

    /**
     * Status 4 means the tab has no history to go back through, so back leaves the page for the
     * desk instead.
     */
    private void handleBackButton() {
        dismissPopMenu();
        makeHomeVisible();
        if (this.backStatus == 4) {
            switchToDesk();
            return;
        }
        backInTab();
    }

    /**
     * Status 2 means the tab was loading or a forced refresh happened, so forward acts as reload.
     */
    private void handleForwardButton() {
        dismissPopMenu();
        makeHomeVisible();
        if (this.forwardStatus == 2) {
            reloadTab();
            return;
        }
        goForwardInTab();
    }

    /**
     * Schedules presenter creation 100 ms later, only while no presenter exists yet.
     */
    private void scheduleInit() {
        if (this.popMenuPresenter != null)
            return;
        this.handler.postDelayed(this.retryRunnable, 100L);
    }

    private void dismissPopMenu() {
        if (this.popMenuPresenter == null)
            return;
        if (this.popMenuPresenter.isShowing())
            this.popMenuPresenter.dismiss();
    }

    private void bindViews() {
        this.backButton = ((ImageButton) findViewById(R.id.toolbar_back_button));
        this.forwardButton = ((ImageButton) findViewById(R.id.toolbar_forward_button));
        this.switcherView = findViewById(R.id.switcher);
        this.windowsButton = ((ImageButton) findViewById(R.id.toolbar_windows_button));
        this.homeButton = ((ImageButton) findViewById(R.id.toolbar_home_button));
        this.settingsButton = ((ImageButton) findViewById(R.id.toolbar_settings_button));
        this.deskSwitcherLabel = ((TextView) findViewById(R.id.desk_switcher_label));
    }


    private void refreshNavigation() {
        updateBackButton();
        refreshForwardStatus(false);
    }

    /**
     * The force flag makes refreshForwardStatus show stop (2) even when the tab reports it is not
     * loading.
     */
    private void refreshNavigationForce() {
        updateBackButton();
        refreshForwardStatus(true);
    }

    /**
     * goBack runs only when handleBack returns true for a non-null tab.
     */
    private void backInTab() {
        BrowserTab localSunViewLife = this.activity.getTabList().getCurrentTab();
        if ((localSunViewLife != null) && (localSunViewLife.handleBack())) {
            localSunViewLife.goBack();
            return;
        }
    }

    /**
     * Passes false, so an unchanged status is skipped without touching the button.
     */
    private void setBackStatus(int paramInt) {
        updateBackStatus(paramInt, false);
    }

    private void switchToDesk() {
        BrowserTab localSunViewLife = this.activity.getTabList().getCurrentTab();
        if (localSunViewLife != null)
            this.activity.switchToDesk(localSunViewLife);
    }

    private void goForwardInTab() {
        BrowserTab localSunViewLife = this.activity.getTabList().getCurrentTab();
        if (localSunViewLife == null)
            return;
        localSunViewLife.goForward();
    }

    private void makeHomeVisible() {
        this.activity.setHomeVisible(true);
    }

    /**
     * Clears the current tab's history and hides the activity's pageScrollView; nothing happens
     * without a current tab.
     */
    private void goHome() {
        BrowserTab localSunViewLife = this.activity.getTabList().getCurrentTab();
        if (localSunViewLife == null)
            return;
        localSunViewLife.clearTabHistory();
        this.activity.pageScrollView.hide();
    }

    public void refreshAll() {
        updateTabCount();
        updateBackButton();
        refreshForwardStatus(false);
    }

    /**
     * Marks the tab as loading before releasing its resources.
     */
    private void reloadTab() {
        BrowserTab localSunViewLife = this.activity.getTabList().getCurrentTab();
        if (localSunViewLife == null)
            return;
        localSunViewLife.pageLoading = true;
        localSunViewLife.releaseTabResources();
    }

    private void openTabSwitcher() {
        this.activity.showToolsPanel();
    }

    public void releasePresenter() {
        if (this.popMenuPresenter == null)
            return;
        this.popMenuPresenter.release();
        this.popMenuPresenter = null;
    }

    /**
     * Counterpart of initialize: unregisters from EventBus and nulls activity. Methods that read
     * activity without a null check must not run afterwards.
     */
    public void destroy() {
        if (this.popMenuPresenter != null) {
            this.popMenuPresenter.release();
            this.popMenuPresenter = null;
        }
        EventBus.getDefault().unregister(this);
        this.activity = null;
    }

    /**
     * Calls dismiss without checking isShowing, unlike dismissPopMenu.
     */
    public void pausePopMenu() {
        if (this.popMenuPresenter != null)
            this.popMenuPresenter.dismiss();
    }

    public void resumePopMenu() {
        if (this.popMenuPresenter != null)
            this.popMenuPresenter.resume();
    }

    public boolean isMenuShowing() {
        if (this.popMenuPresenter != null)
            return this.popMenuPresenter.isShowing();
        return false;
    }

    public boolean isMenuOpen() {
        if (this.popMenuPresenter != null)
            return this.popMenuPresenter.isShowing();
        return false;
    }

    /**
     * Creates the presenter at most once and caches it; returns null while activity is null.
     */
    public PopMenuPresenter getPopMenuManager() {
        if (this.popMenuPresenter != null)
            return this.popMenuPresenter;
        if (this.activity == null)
            return null;
        this.popMenuPresenter = new PopMenuPresenter(this.activity);
        return this.popMenuPresenter;
    }

    /**
     * A visible menu is dismissed; otherwise home is made visible before show.
     */
    public void togglePopMenu() {
        if (this.popMenuPresenter == null)
            this.popMenuPresenter = getPopMenuManager();
        if (this.popMenuPresenter.isShowing()) {
            this.popMenuPresenter.dismiss();
            return;
        }
        makeHomeVisible();
        this.popMenuPresenter.show();
    }

    /**
     * Example: lastCount 2 and 3 tabs sets the label to "3" and pulses windowsButton. Going from 3
     * to 2 tabs only updates the label. lastCount is updated either way.
     */
    public void updateTabCount() {
        if ((this.activity == null) || (this.activity.getTabList() == null))
            return;
        int i = this.activity.getTabList().getCount();
        if (i == this.lastCount)
            return;
        clearBadge();
        this.deskSwitcherLabel.setText(Integer.toString(i));
        if ((i != 0) && (i != 1) && (i > this.lastCount)) {
            // Pivot type 1 is Animation.RELATIVE_TO_SELF, so 0.5/0.5 scales by 1.3 around the
            // button's centre over 100 ms.
            ScaleAnimation localScaleAnimation = new ScaleAnimation(1.0F, 1.3F, 1.0F, 1.3F, 1, 0.5F, 1, 0.5F);
            localScaleAnimation.setDuration(100L);
            localScaleAnimation.setRepeatCount(0);
            AlphaAnimation localAlphaAnimation = new AlphaAnimation(1.0F, 0.0F);
            localAlphaAnimation.setDuration(200L);
            // Shared interpolator; fillAfter false returns the button to normal size when the
            // animation ends.
            AnimationSet localAnimationSet = new AnimationSet(true);
            localAnimationSet.addAnimation(localScaleAnimation);
            localAnimationSet.setFillAfter(false);
            this.windowsButton.startAnimation(localAnimationSet);
        }
        this.lastCount = i;
    }

    public void updateFullScreen() {
        if (this.popMenuPresenter != null)
            this.popMenuPresenter.updateFullScreen();
    }

    @Override
    public void onClick(View paramView) {
        // Runs before every click, including ids not handled below.
        requestContentLayout();
        switch (paramView.getId()) {
            case R.id.switcher:
                dismissPopMenu();
                this.openTabSwitcher();
                break;
            case R.id.toolbar_back_button:
                handleBackButton();
                break;
            case R.id.toolbar_forward_button:
                this.handleForwardButton();
                break;
            case R.id.toolbar_home_button:
                dismissPopMenu();
                makeHomeVisible();
                // The tab list prepares home before goHome clears the current tab's history.
                if (activity.getTabList() != null)
                    activity.getTabList().prepareHome();
                goHome();
                break;
            case R.id.toolbar_settings_button:
                makeHomeVisible();
                togglePopMenu();
                break;
            default:
                break;
        }
    }


    /**
     * Only the forward button is recomputed, through updateForwardButton, which ignores loading
     * state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtBottomGoHome(EmptyMarker paramEmptyMarker) {
        updateForwardButton();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtDesk(RequestOptions paramPostBox) {
        // Types 2, 3, 12 and 63 recompute both buttons without forcing stop; all other types are
        // ignored.
        switch (paramPostBox.getType()) {
            default:
                return;
            case 2:
            case 3:
            case 12:
            case 63:
                updateBackButton();
                refreshForwardStatus(false);
                return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvtWebViewLifeCur(SunViewLifeEvent paramSunViewLifeEvent) {
        switch (paramSunViewLifeEvent.getType()) {
            default:
                return;
            // Forces the stop state only when the event's tab id matches the current tab. Events
            // for background tabs just clear the back button's pressed look.
            case 8:
                if ((this.activity == null) || (this.activity.getTabList() == null) || (this.activity.getTabList().getCurrentTab() == null)) {
                    this.backButton.setSelected(false);
                    this.backButton.setPressed(false);
                    return;
                }
                int i = this.activity.getTabList().getCurrentTab().getId();
                boolean bool = false;
                if (paramSunViewLifeEvent.getTabId() == i)
                    bool = true;
                if (bool)
                    refreshNavigationForce();
                this.backButton.setSelected(false);
                this.backButton.setPressed(false);
                return;
            // Recomputes from the current tab's real loading state.
            case 9:
                refreshNavigation();
                this.backButton.setSelected(false);
                this.backButton.setPressed(false);
                return;
        }
    }

    /**
     * Views are bound here, so the button fields stay null until inflation finishes; initialize
     * must run after this.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    public void setForwardStatus(int paramInt) {
        updateForwardStatus(paramInt, false);
    }

    /**
     * refreshAll already updates back and forward. The trailing updateForwardButton then
     * overwrites a loading tab's stop status with 3 or 1.
     */
    public void initialize() {
        EventBus.getDefault().register(this);
        this.backButton.setOnClickListener(this);
        this.forwardButton.setOnClickListener(this);
        this.switcherView.setOnClickListener(this);
        this.homeButton.setOnClickListener(this);
        this.settingsButton.setOnClickListener(this);
        // The long click consumes the event; it calls onMenuLongClick on the lazily created
        // presenter.
        this.settingsButton.setOnLongClickListener(v -> {
            dismissPopMenu();
            getPopMenuManager().onMenuLongClick();
            return true;
        });
        refreshAll();
        scheduleInit();
        updateBackButton();
        updateForwardButton();
    }

    /**
     * The boolean forces re-application of an unchanged status; every caller here passes false.
     * Statuses 0, 1 and 3 use the normal forward skin and 2 uses the stop skin. applySkin runs for
     * any value, including ones outside 0 to 3.
     */
    private void updateForwardStatus(int paramInt, boolean paramBoolean) {
        if (this.forwardStatus == paramInt && !paramBoolean) {
            return;
        }
        this.forwardStatus = paramInt;
        if (this.forwardStatus == 0) {
            applyForwardSkin();
            this.forwardButton.setEnabled(true);
            this.forwardButton.setHovered(false);
        } else if (this.forwardStatus == 1) {
            applyForwardSkin();
            this.forwardButton.setEnabled(false);
        } else if (this.forwardStatus == 2) {
            this.forwardButton.setTag(R.id.skin_tag_id, null);
            this.forwardButton.setImageDrawable(SkinManager.getInstance().getResourceManager().getDrawable("skin_bot_forward_stop"));
            this.forwardButton.setTag("skin:skin_bot_forward_stop:src");
            this.forwardButton.setEnabled(true);
        } else if (this.forwardStatus == 3) {
            applyForwardSkin();
            this.forwardButton.setEnabled(true);
            this.forwardButton.setHovered(true);
        }
        SkinManager.getInstance().applySkin(this.forwardButton);
    }

    /**
     * A null tab leaves forwardStatus untouched, whereas updateForwardButton sets 1. A forced
     * refresh or a loading page wins over history and gives 2.
     */
    private void refreshForwardStatus(boolean paramBoolean) {
        BrowserTab localSunViewLife = this.activity.getTabList().getCurrentTab();
        if (localSunViewLife == null) {
            return;
        }
        if ((paramBoolean) || (localSunViewLife.isPageLoading())) {
            setForwardStatus(2);
            return;
        }
        if (localSunViewLife.hasForwardHistory()) {
            if (localSunViewLife.hasForwardHistory()) {
                setForwardStatus(3);
                return;
            }
            setForwardStatus(0);
            return;
        }
        setForwardStatus(1);
    }

    /**
     * Statuses 0 and 4 enable back and 1 disables it. Any other value is only stored.
     */
    private void updateBackStatus(int paramInt, boolean paramBoolean) {
        if ((this.backStatus == paramInt) && (!paramBoolean))
            return;
        this.backStatus = paramInt;
        if (this.backStatus == 0) {
            this.backButton.setEnabled(true);
            return;
        }
        if (this.backStatus == 4) {
            this.backButton.setEnabled(true);
            return;
        }
        if (this.backStatus == 1) {
            this.backButton.setEnabled(false);
            return;
        }

    }

    private void clearBadge() {
    }
}
