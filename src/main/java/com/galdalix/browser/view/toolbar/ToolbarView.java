/*
 * A toolbar built on FrameLayout holds a URL input, a location bar, an action button and a go
 * button, and switches between a collapsed page-display state and an expanded editing state. After
 * inflation, onFinishInflate finds the child views, takes the progress bar out of the layout and
 * builds the inner ToolbarDelegate; the delegate's setActive, setBackEnabled, updateViews and
 * onClick then change the visibility, margins and text of those children. The two share state
 * through the outer fields: expanded drives updateLayout inside onMeasure, skipMeasure suppresses
 * that, and clearMode records which icon the clear button shows. setupViews relies on the views
 * and delegate built during inflation, and onAttachedToWindow puts the progress bar back into the
 * parent next to the toolbar.
 */
package com.galdalix.browser.view.toolbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galdalix.browser.R;

import app.browser.tab.BrowserTab;
import app.browser.tab.TabManager;
import app.ui.web.ToolbarController;
import app.util.UrlUtils;
import app.util.ViewUtil;
import skin.SkinManager;

import java.util.ArrayList;

/**
 * Dimension fields are read once in the constructor, while the view fields are filled by findViews
 * and onFinishInflate, so they are null until inflation finishes.
 */
public class ToolbarView extends FrameLayout {

    /**
     * Children drawn through the save/restore path in drawChild; only urlInput is added, in
     * onFinishInflate.
     */
    public ArrayList<View> backgroundChildren = new ArrayList<>();
    public ImageButton actionButton;
    public View actionContainer;
    public ToolbarDelegate toolbarDelegate;
    public View urlBar;
    public UrlInputView urlInput;
    public ProgressBar progressBar;
    public TextView goButton;
    /**
     * Nine-patch painted behind urlInput in drawChild; while it is null, every child is drawn the
     * default way.
     */
    public NinePatchDrawable urlBackground;

    /**
     * Set by setActive: normalWidth when active and urlExpandedPadding when inactive, with
     * savedMargin taking the other value of the pair.
     */
    public int toggleWidth = 0;
    public int savedMargin = 0;
    /**
     * Read by onMeasure to choose the expanded or collapsed layout; setActive sets it to the
     * delegate's active flag before anything else.
     */
    public boolean expanded = false;
    /**
     * When true, onMeasure leaves the layout params untouched; setForwardEnabled(false) sets it
     * and updateNavButtons(false) clears it after applying the collapsed layout itself.
     */
    public boolean skipMeasure;

    public Rect tempBounds = new Rect();

    /**
     * Written by the delegate: set true in setForwardEnabled and false in updateNavButtons.
     */
    public boolean inputActive;
    /**
     * Bounds given to urlBackground in drawChild just before it is drawn.
     */
    public Rect backgroundBounds = new Rect();
    /**
     * Set in onSizeChanged to the view's width by normalWidth, not by the measured height.
     */
    public Rect sizeBounds = new Rect();

    /**
     * Starts true; setLoadingIndicator compares against it so the clear button's drawable is
     * replaced only when the mode actually changes.
     */
    public boolean clearMode = true;

    /**
     * Pixel sizes read from dimension resources in the constructor; getDimensionPixelOffset
     * truncates each to an int.
     */
    public int urlLeftPadding;
    public int urlExpandedPadding;
    public int normalWidth;
    public int leftWidth;
    public int urlIconWidth;
    public int locationIconWidth;

    /**
     * Child views don't exist yet at this point, so only resource dimensions are read here.
     */
    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources resources = context.getResources();
        urlLeftPadding = resources.getDimensionPixelOffset(R.dimen.toolbar_url_left_padding);
        urlExpandedPadding = resources.getDimensionPixelOffset(R.dimen.toolbar_url_expanded_padding);
        normalWidth = resources.getDimensionPixelOffset(R.dimen.toolbar_normal_wh);
        leftWidth = resources.getDimensionPixelOffset(R.dimen.toolbar_left_width);
        urlIconWidth = resources.getDimensionPixelOffset(R.dimen.url_bar_icon_width);
        locationIconWidth = resources.getDimensionPixelOffset(R.dimen.new_location_bar_icon_width);
    }

    /**
     * For urlInput, the nine-patch URL background is painted first and the child on top of it.
     * Canvas state is saved and restored around the pair so nothing changed while drawing carries
     * over to later children.
     */
    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (urlBackground == null) {
            return super.drawChild(canvas, child, drawingTime);
        }

        if (!backgroundChildren.contains(child)) {
            return super.drawChild(canvas, child, drawingTime);
        }

        canvas.save();
        Rect backgroundBounds = this.backgroundBounds;

        // Any child in backgroundChildren takes this path, but only urlInput gets the background
        // painted under it.
        if (child == urlInput) {
            urlBackground.setBounds(backgroundBounds);
            urlBackground.draw(canvas);
        }
        boolean ret = super.drawChild(canvas, child, drawingTime);

        canvas.restore();
        return ret;
    }

    public ToolbarController getDelegate() {
        return this.toolbarDelegate;
    }

    /**
     * The progress bar removed in findViews is handed to ViewUtil.addViewAfter with the parent and
     * this view as anchor; the cast needs the parent to be a ViewGroup. The delegate is resumed
     * here and stopped in onDetachedFromWindow.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup parent = (ViewGroup) getParent();
        ViewUtil.addViewAfter(parent, this.progressBar, this);

        this.toolbarDelegate.onResume();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.toolbarDelegate.onStop();
    }

    /**
     * Order matters: findViews must run before the delegate is built, and urlInput comes from the
     * delegate rather than findViewById, so it can only be registered in backgroundChildren after
     * the delegate exists.
     */
    @Override
    public void onFinishInflate() {
        //called after inflate
        super.onFinishInflate();

        this.findViews();
        this.toolbarDelegate = new ToolbarDelegate();

        this.urlInput = this.toolbarDelegate.getUrlInputView();
        this.backgroundChildren.add(this.urlInput);
    }

    /**
     * Params are changed before super.onMeasure so this same pass measures with them. Example: a
     * width spec of 1080 with urlExpandedPadding 24 in collapsed mode gives urlInput width 1080 -
     * 48 = 1032.
     */
    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if (!this.skipMeasure) {
            int widthSize = MeasureSpec.getSize(widthSpec);
            updateLayout(widthSize, this.expanded);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    /**
     * Any size change resets the input's load progress to 0; refreshLayout is called after super
     * so it runs once the new size has been recorded.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldW, int OldH) {
        this.getDelegate().getUrlInputView().setLoadProgress(0);
        this.sizeBounds.set(0, 0, w, this.normalWidth);
        super.onSizeChanged(w, h, oldW, OldH);

        this.getDelegate().getUrlInputView().refreshLayout();
    }

    /**
     * Writes only the toolbar's own progress bar; setVoiceEnabled reads the input view's progress
     * instead.
     */
    public void setLoadProgress(int value) {
        this.progressBar.setProgress(value);
    }

    // Older layout variant working on left/right margins instead of start/end margins.
    private void updateLayoutWithMargins(int width, boolean expanded) {
        LayoutParams urlParams = getParams(this.urlInput);
        LayoutParams locationParams = getParams(this.urlBar);
        LayoutParams actionParams = getParams(this.actionContainer);
        int inputMargin = this.urlExpandedPadding;
        // Example: width 1080 and padding 24 give a collapsed width of 1032; expanded with
        // leftWidth 120 gives 1080 - 120 - 24 = 936.
        int normalWidth = width - inputMargin * 2;
        if (expanded) {
            urlParams.leftMargin = inputMargin;
            urlParams.width = width - this.leftWidth - inputMargin;
            locationParams.rightMargin = locationIconWidth + inputMargin;
            actionParams.rightMargin = 0;
            return;
        }
        // Collapsing clears any horizontal offset left on the location bar and the action
        // container.
        this.urlBar.setTranslationX(0.0F);
        this.actionContainer.setTranslationX(0.0F);
        urlParams.leftMargin = this.urlExpandedPadding;
        urlParams.width = normalWidth;
        locationParams.rightMargin = locationIconWidth;
        actionParams.rightMargin = 0;
    }

    /**
     * The cast means every view passed in must carry FrameLayout.LayoutParams, or a
     * ClassCastException is thrown.
     */
    private FrameLayout.LayoutParams getParams(View view) {
        return (LayoutParams) view.getLayoutParams();
    }

    /**
     * Sets the URL input's start margin, width and end margin and the end margins of the location
     * bar and action container, then resolves each set against the locale's direction so start and
     * end map onto left and right. It only changes params: callers must request layout unless it
     * runs inside onMeasure.
     */
    private void updateLayout(int width, boolean expanded) {
        LayoutParams urlParams = getParams(this.urlInput);
        LayoutParams locationParams = getParams(this.urlBar);
        LayoutParams actionParams = getParams(this.actionContainer);
        urlParams.getMarginStart();
        int inputMargin = this.urlExpandedPadding;
        applyMarginStart(urlParams, inputMargin);
        // Collapsed example: width 1080 and urlExpandedPadding 24 give start margin 24, width 1032
        // and end margin 24, which together fill the width exactly.
        int totalAdjust = inputMargin * 2;
        int normalWidth = width - totalAdjust;
        if (expanded == true) {
            // Expanded example: width 1080, leftWidth 120 and padding 24 give width 936 with
            // margins 24 and 120, again totalling 1080 and leaving leftWidth free on the end side.
            urlParams.width = width - this.leftWidth - inputMargin;
            // The location bar's end margin leaves room for the location icon plus the padding.
            locationParams.setMarginEnd(locationIconWidth + inputMargin);
            urlParams.setMarginEnd(leftWidth);
            applyLayoutDirection(urlParams);
            actionParams.setMarginEnd(0);
            applyLayoutDirection(locationParams);
            applyLayoutDirection(actionParams);
        } else {
            this.urlBar.setTranslationX(0.0F);
            this.actionContainer.setTranslationX(0.0F);
            urlParams.width = normalWidth;
            urlParams.setMarginEnd(this.urlExpandedPadding);
            applyLayoutDirection(urlParams);
            locationParams.setMarginEnd(locationIconWidth);
            actionParams.setMarginEnd(0);
            applyLayoutDirection(locationParams);
            applyLayoutDirection(actionParams);
        }

    }

    /**
     * The go button starts hidden, and layout transitions are turned off so margin and visibility
     * changes take effect without animation.
     */
    private void findViews() {
        this.urlBar = findViewById(R.id.url_bar);
        this.goButton = ((TextView) findViewById(R.id.url_go_btn));
        this.actionContainer = findViewById(R.id.url_action_container);
        this.actionButton = ((ImageButton) findViewById(R.id.url_action_button));
        this.progressBar = ((ProgressBar) findViewById(R.id.progress));

        removeView(this.progressBar);
        this.goButton.setVisibility(View.GONE);
        setLayoutTransition(null);
    }

    /**
     * The start margin is set first and then resolved, so it lands on the right edge for RTL and
     * the left edge for LTR. The direction comes only from the locale, not from the view's
     * own layout direction.
     */
    public void applyMarginStart(LayoutParams urlParams, int inputMargin) {
        urlParams.setMarginStart(inputMargin);
        // Right-to-left locales are laid out right-to-left
        if (TextUtils.getLayoutDirectionFromLocale(getResources().getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL) {
            urlParams.resolveLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            urlParams.resolveLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }

    }

    /**
     * Same locale-based resolution as applyMarginStart without changing any margin; it follows
     * each setMarginEnd so the end margin lands on the matching physical side.
     */
    public void applyLayoutDirection(LayoutParams params) {
        if (TextUtils.getLayoutDirectionFromLocale(getResources().getConfiguration().locale) == View.LAYOUT_DIRECTION_RTL) {
            params.resolveLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            params.resolveLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
    }

    public View getView() {
        return this;
    }

    /**
     * Needs inflation to have finished, since it uses urlInput, both buttons and the delegate,
     * which handles clicks on the action and go buttons. An Activity whose intent carries data
     * starts in the page-display state; a null intent, an intent without data, or a Context that
     * is not an Activity starts blank.
     */
    public void setupViews() {
        this.urlInput.setup();

        this.actionButton.setOnClickListener(this.toolbarDelegate);
        this.goButton.setOnClickListener(this.toolbarDelegate);

        boolean backEnabled = true;
        Context context = getContext();
        if (context != null && (context instanceof Activity)) {
            Activity activity = (Activity) context;
            Intent intent = activity.getIntent();
            if (intent == null || intent.getData() == null) {
                backEnabled = true;
            } else {
                backEnabled = false;
            }
        }
        this.toolbarDelegate.setBackEnabled(backEnabled);
        // Only a layered progress drawable is changed: its background layer is hidden and made
        // fully transparent so just the progress fill shows.
        Drawable progressDrawable = this.progressBar.getProgressDrawable();
        if (progressDrawable instanceof LayerDrawable) {
            Drawable background = ((LayerDrawable) progressDrawable).findDrawableByLayerId(android.R.id.background);
            if (background != null) {
                background.setVisible(false, false);
                background.setAlpha(0);
            }
        }
    }

    /**
     * Inner controller bound to this toolbar: it switches between editing and page-display states,
     * fills in the URL text and routes button clicks. It changes the outer view's fields both
     * directly and through the static accessors at the end.
     */
    public class ToolbarDelegate extends ToolbarController {

        public ImageButton clearButton;
        public View inputIcon;
        public View locationIcon;
        public View actionIcon;
        public View qrcodeButton;
        public ImageButton faviconButton;
        /**
         * True when the current tab is a blank page without a history view; it is the flag passed
         * to setBackEnabled to choose the blank or page state.
         */
        public boolean tabLoading;
        /**
         * Set once the go button submits, so the next page-state refresh skips bindTab one time;
         * cleared there or at the start of the next click.
         */
        public boolean urlSubmitted = false;

        /**
         * expanded is set first so any measure triggered inside setForwardEnabled uses the
         * matching layout. Active puts the go button at translation 0; inactive shifts it right by
         * normalWidth, and updateNavButtons then restores the collapsed layout.
         */
        @Override
        public void setActive(boolean isActive) {
            expanded = isActive;
            super.setActive(isActive);
            setForwardEnabled(isActive);
            if (isActive) {
                toggleWidth = normalWidth;
                savedMargin = urlExpandedPadding;
                goButton.setTranslationX(0.0F);
            } else {
                toggleWidth = urlExpandedPadding;
                savedMargin = normalWidth;
                goButton.setTranslationX(normalWidth);
            }
            updateNavButtons(isActive);
        }

        /**
         * true selects the blank-input state and false the page-display state. In the blank state,
         * an unfocused input also empties its text, shows the QR button and, when a default
         * favicon exists, shows it.
         */
        public void setBackEnabled(boolean backEnabled) {
            LayoutParams params = (LayoutParams) getUrlBar2(ToolbarView.this).getLayoutParams();
            if (backEnabled) {
                this.urlInputView.showBlankState();
                this.urlInputView.resetState();

                locationIcon.setVisibility(View.GONE);
                inputIcon.setVisibility(View.VISIBLE);
                actionIcon.setVisibility(View.GONE);

                applyMarginStart(params, getUrlLeftPadding(ToolbarView.this));
                if (!urlInputView.urlText.hasFocus()) {
                    qrcodeButton.setVisibility(View.VISIBLE);
                    this.urlInputView.urlText.setText("");
                    if (BrowserTab.defaultFavicon != null) {
                        faviconButton.setImageBitmap(BrowserTab.defaultFavicon);
                        urlInputView.favicon = BrowserTab.defaultFavicon;
                    }
                } else {
                    qrcodeButton.setVisibility(View.GONE);
                }
            } else {
                // A missing favicon on the input is filled with the default one before either
                // branch runs.
                BrowserTab currentTab2 = getCurrentTab();
                if (getUrlInputView().favicon == null) {
                    getUrlInputView().favicon = BrowserTab.defaultFavicon;
                }
                this.qrcodeButton.setVisibility(View.GONE);
                if (urlInputView.urlText.hasFocus()) {
                    setVoiceEnabled(false);
                    // urlBar is cast to TextView here: empty text shows the input icon and any
                    // text shows the location icon.
                    if (((TextView) getUrlBar2(ToolbarView.this)).getText().length() == 0) {
                        inputIcon.setVisibility(View.VISIBLE);
                        locationIcon.setVisibility(View.INVISIBLE);
                    } else {
                        inputIcon.setVisibility(View.INVISIBLE);
                        locationIcon.setVisibility(View.VISIBLE);
                    }
                    applyMarginStart(params, urlExpandedPadding);
                    actionIcon.setVisibility(View.GONE);
                } else {
                    // Not editing: the progress bar may reappear, and the shown text is refreshed
                    // from the current tab below.
                    setVoiceEnabled(true);
                    actionIcon.setVisibility(View.VISIBLE);
                    locationIcon.setVisibility(View.VISIBLE);
                    this.urlInputView.showPageState();
                    inputIcon.setVisibility(View.INVISIBLE);
                    applyMarginStart(params, urlExpandedPadding);
                    if (currentTab2 == null) {
                        return;
                    }
                    // After a go-button submission bindTab is skipped once and the flag is
                    // consumed.
                    if (urlSubmitted) {
                        urlSubmitted = false;
                    } else {
                        this.urlInputView.bindTab(currentTab2.getId());
                    }
                    // A non-empty title is shown as is. Without one, empty display text, a tab
                    // opened from an external app, or a page not ready that already shows the
                    // loading string each pick the loading string; a ready page instead shows its
                    // simplified current URL, or returns leaving the text alone if it is still
                    // loading and the text isn't the loading string.
                    String displayUrl = this.urlInputView.urlText.getText().toString();
                    String loadingUrl = this.urlInputView.getContext().getString(R.string.url_loading);
                    String change = currentTab2.getTitle();
                    if (change == null) {
                        change = "";
                    }
                    if (change.equals("")) {
                        if (displayUrl.equals("")) {
                            change = loadingUrl;
                        }
                        if (currentTab2 != null && currentTab2.getOpenSource().equals(TabManager.TabOpenSource.FROM_EXTERNAL_APP)) {
                            change = loadingUrl;
                        }
                        if (!currentTab2.pageReady && displayUrl.equals(loadingUrl)) {
                            change = loadingUrl;
                        }
                        if (currentTab2.pageReady) {
                            if (currentTab2.pageLoading && !displayUrl.equals(loadingUrl)) {
                                return;
                            }
                            change = UrlUtils.simplifyUrl(currentTab2.getCurrentUrl(), false);
                        }
                    }
                    // blank pages with history keep showing the loading text
                    if (!currentTab2.isBlankPage() || !currentTab2.hasHistoryView()) {
                        loadingUrl = change;
                    }
                    // An empty result leaves the current text untouched. Otherwise the text is
                    // ellipsized at the end to the input width minus both icon widths: a measured
                    // width of 900 with icons of 96 and 72 leaves 732 px, while before the first
                    // measure the width is 0 or less and the full text is set.
                    if (!loadingUrl.equals("")) {
                        int maxWidth = this.urlInputView.getMeasuredWidth() - getUrlIconWidth(ToolbarView.this) - getLocationIconWidth(ToolbarView.this);
                        UrlInputView urlInputView = this.urlInputView;
                        String sub = urlInputView != null && maxWidth > 0 && loadingUrl != null
                                ? TextUtils.ellipsize(loadingUrl, urlInputView.urlText.getPaint(), maxWidth, TextUtils.TruncateAt.END).toString()
                                : loadingUrl;
                        this.urlInputView.urlText.setText(sub, null);
                    }
                }
            }
        }

        /**
         * The parameter is the active flag from setActive. On leaving edit mode the collapsed
         * layout is applied at the current measured width, measuring is re-enabled and the
         * progress bar may show again; both paths pass the flag to the input's setExpanded and
         * clear inputActive.
         */
        private void updateNavButtons(boolean tabSwitched) {
            if (!tabSwitched) {
                updateLayout(ToolbarView.this.getMeasuredWidth(), false);
                getUrlInputView().requestLayout();
                setSkipMeasure(ToolbarView.this, false);
                setVoiceEnabled(true);
            }

            UrlInputView urlInputView = getUrlInput(ToolbarView.this);
            urlInputView.setExpanded(tabSwitched);
            setInputActive(ToolbarView.this, false);
        }

        /**
         * With no current tab neither the state refresh nor the base update runs. An exception
         * from setBackEnabled is printed and swallowed so the base update still runs.
         */
        @Override
        public void updateViews() {
            BrowserTab currentTab = getCurrentTab();
            if (currentTab == null) {
                return;
            }
            tabLoading = currentTab.isBlankPage() && !currentTab.hasHistoryView();
            try {
                setBackEnabled(tabLoading);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            super.updateViews();
        }

        /**
         * The outer toolbar is passed to the base controller first. clearButton and actionIcon
         * both use the id url_action_button, but one is looked up in the toolbar and the other
         * inside the URL input view.
         */
        public ToolbarDelegate() {
            super(ToolbarView.this);
            this.clearButton = (ImageButton) ToolbarView.this.findViewById(R.id.url_action_button);
            this.locationIcon = getUrlInputView().findViewById(R.id.location_bar_icon);
            this.inputIcon = getUrlInputView().findViewById(R.id.location_bar_input_icon);
            this.actionIcon = getUrlInputView().findViewById(R.id.url_action_button);
            this.faviconButton = ((ImageButton) getUrlInputView().findViewById(R.id.favicon_button));
            this.qrcodeButton = getUrlInputView().findViewById(R.id.qrcode_button);
        }

        /**
         * Called with the active flag. Active hides the clear button, takes the input background
         * from the current skin, applies the expanded layout and shows the go button; inactive
         * removes the input background, hides the go button and sets skipMeasure. Both end by
         * refreshing the blank or page state, and with no current tab tabLoading keeps its
         * previous value.
         */
        private void setForwardEnabled(boolean forwardEnabled) {
            BrowserTab currentTab = getCurrentTab();
            if (currentTab != null) {
                tabLoading = currentTab.isBlankPage() && !currentTab.hasHistoryView();
            }
            this.clearButton.setVisibility(forwardEnabled ? View.INVISIBLE : View.VISIBLE);
            setInputActive(ToolbarView.this, true);
            if (forwardEnabled) {
                this.urlInputView.setBackgroundResource(R.drawable.skin_toolbar_urlbg);
                this.urlInputView.setBackgroundDrawable(SkinManager.getInstance().getSkin().getDrawable("skin_toolbar_urlbg"));
                updateLayout(ToolbarView.this.getMeasuredWidth(), true);
                getUrlInputView().requestLayout();
                getGoButton(ToolbarView.this).setVisibility(View.VISIBLE);
                setBackEnabled(tabLoading);
                return;
            }
            this.urlInputView.setBackgroundDrawable(null);
            getGoButton(ToolbarView.this).setVisibility(View.INVISIBLE);
            setSkipMeasure(ToolbarView.this, true);
            setBackEnabled(tabLoading);

        }

        @Override
        public void setVoiceEnabled(boolean voiceEnabled) {
            // This toggles the progress bar's visibility: hidden while the focused input is being
            // edited, shown otherwise while a page loads.
            if (getProgressBar(ToolbarView.this) == null) {
                return;
            }
            // Visible only when voiceEnabled is true and progress is strictly between 0 and 100;
            // progress 0 or 100, or any call with false, makes it invisible.
            int progress = getUrlInput(ToolbarView.this).getLoadProgress();
            if (voiceEnabled && progress > 0 && progress < 100) {
                getProgressBar(ToolbarView.this).setVisibility(View.VISIBLE);
                return;
            }
            getProgressBar(ToolbarView.this).setVisibility(View.INVISIBLE);

        }

        @Override
        public void setLoadingIndicator(boolean clearMode) {
            super.setLoadingIndicator(clearMode);
            if (clearMode != isClearMode(ToolbarView.this)) {
                setClearMode(ToolbarView.this, clearMode);
                if (clearMode) {
                    clearButton.setImageDrawable(SkinManager.getInstance().getSkin().getDrawable("skin_toolbar_ic_clear_input"));
                } else {
                    clearButton.setImageDrawable(SkinManager.getInstance().getSkin().getDrawable("skin_toolbar_ic_refresh"));
                }
            }

        }

        /**
         * After the base handling, the input view is released and the controller's reference to it
         * is cleared.
         */
        @Override
        public void onHideSuggestions() {
            super.onHideSuggestions();
            getUrlInputView().release();
            this.urlInputView = null;
        }

        /**
         * The go button's text mirrors each new URL.
         */
        @Override
        public void onUrlChanged(String url) {
            getGoButton(ToolbarView.this).setText(url);
        }

        /**
         * urlSubmitted is cleared first and set again once the go button has finished editing,
         * even if the text is empty; an empty URL is neither saved nor loaded. The null checks
         * cover the input view being null, as after onHideSuggestions, and a click on the clear
         * button toggles reload.
         */
        @Override
        public void onClick(View v) {
            urlSubmitted = false;
            super.onClick(v);
            if (getGoButton(ToolbarView.this) == v) {
                String url = "";
                if (getUrlInputView() != null && getUrlInputView().getUrlBar() != null && getUrlInputView().getUrlBar().getText() != null) {
                    url = getUrlInputView().getUrlBar().getText().toString();
                }
                if (getUrlInputView() != null) {
                    getUrlInputView().finishEditing();
                }
                urlSubmitted = true;
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                saveSearchHistory(url);
                if (getUrlInputView() != null) {
                    getUrlInputView().loadUrl(url, 1);
                }
            } else if (clearButton == v) {
                toggleReload();
            }
        }

        @Override
        public void onShow() {
        }

        @Override
        public boolean isEditing() {
            return false;
        }

    }

    /**
     * Each static setter stores its value in the given toolbar and returns that same value.
     */
    public static boolean setExpanded(ToolbarView toolbarView, boolean z) {
        toolbarView.expanded = z;
        return z;
    }

    public static int getNormalWidth(ToolbarView toolbarView) {
        return toolbarView.normalWidth;
    }

    public static int getUrlExpandedPadding(ToolbarView toolbarView) {
        return toolbarView.urlExpandedPadding;
    }

    public static int setToggleWidth(ToolbarView toolbarView, int i) {
        toolbarView.toggleWidth = i;
        return i;
    }

    public static int setSavedMargin(ToolbarView toolbarView, int i) {
        toolbarView.savedMargin = i;
        return i;
    }

    public static boolean setSkipMeasure(ToolbarView toolbarView, boolean z) {
        toolbarView.skipMeasure = z;
        return z;
    }

    public static boolean setInputActive(ToolbarView toolbarView, boolean z) {
        toolbarView.inputActive = z;
        return z;
    }

    /**
     * Forwards to the private updateLayout; the caller still has to request layout.
     */
    public static void updateLayout(ToolbarView toolbarView, int i, boolean z) {
        toolbarView.updateLayout(i, z);
    }

    public static boolean isClearMode(ToolbarView toolbarView) {
        return toolbarView.clearMode;
    }

    public static boolean setClearMode(ToolbarView toolbarView, boolean z) {
        toolbarView.clearMode = z;
        return z;
    }

    public static ProgressBar getProgressBar(ToolbarView toolbarView) {
        return toolbarView.progressBar;
    }

    public static int getUrlLeftPadding(ToolbarView toolbarView) {
        return toolbarView.urlLeftPadding;
    }

    public static View getUrlBar2(ToolbarView toolbarView) {
        return toolbarView.urlBar;
    }

    public static int getUrlIconWidth(ToolbarView toolbarView) {
        return toolbarView.urlIconWidth;
    }

    public static int getLocationIconWidth(ToolbarView toolbarView) {
        return toolbarView.locationIconWidth;
    }

    public static TextView getGoButton(ToolbarView toolbarView) {
        return toolbarView.goButton;
    }

    public static UrlInputView getUrlInput(ToolbarView toolbarView) {
        return toolbarView.urlInput;
    }

}
