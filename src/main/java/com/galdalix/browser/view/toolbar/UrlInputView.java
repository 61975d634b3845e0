/*
 * Runs the toolbar's address field: it is wired to its text field in onFinishInflate and to
 * suggestions in setup. Text the user types passes through a watcher to change listeners and to
 * UrlSuggestionController, whose results fill a list shared with SuggestionAdapter and shown in
 * SuggestionPopup. Going to an address or picking a suggestion calls loadUrl, which closes editing
 * first and then loads in the current tab or opens a new one. Page progress arrives through
 * updateProgress, goes through LoadProgressSimulator, and reaches the toolbar's bar through
 * setLoadProgress.
 */
package com.galdalix.browser.view.toolbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.db.UrlInputSuggestion;
import com.galdalix.browser.view.toolbar.widget.FixedEditText;

import java.util.ArrayList;
import java.util.List;

import app.browser.suggest.UrlSuggestionController;
import app.browser.suggest.popup.SuggestionPopup;
import app.browser.tab.BrowserTab;
import app.browser.tab.TabManager;
import app.ui.web.LoadProgressSimulator;
import app.ui.web.SuggestionAdapter;
import app.ui.web.ToolbarController;
import app.util.UrlUtils;

/**
 * The address field of the top toolbar: the page's title or address while browsing, an input for
 * an address or search words while focused. Go (the keyboard's action or the toolbar's go button)
 * loads what was typed in the current tab; the toolbar's progress bar follows the page's load.
 */
public class UrlInputView extends FrameLayout implements UrlSuggestionController.SuggestionListener, SuggestionAdapter.SuggestionListener {

    /**
     * Told each time the text of the field changes, unless the change is the field's own.
     */
    public interface UrlChangeListener {
        void onUrlChanged(String url);
    }

    /**
     * The text field of the address bar.
     */
    public static class UrlEditText extends FixedEditText {
        public UrlEditText(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public UrlEditText urlText;
    /**
     * Points to the same field as urlText; it is set in onFinishInflate.
     */
    public UrlEditText urlEditor;
    public Bitmap favicon;
    public ToolbarController toolbar;
    public LoadProgressSimulator progressSimulator;
    /**
     * The popup, controller and adapter are null until setup; hideSuggestions checks for this.
     */
    public SuggestionPopup suggestionPopup;
    public UrlSuggestionController suggestionController;
    /**
     * Shared with suggestionAdapter, so every change here is followed by a refresh.
     */
    public final List<SuggestionAdapter.SuggestionItem> suggestionItems = new ArrayList<>();
    public SuggestionAdapter suggestionAdapter;
    public final List<UrlChangeListener> listeners = new ArrayList<>();
    public int loadProgress;
    public boolean expanded;
    /**
     * Starts true, so the text watcher stays silent until setIgnoreURLBarModification(false) is
     * called.
     */
    public boolean ignoreModification = true;

    public UrlInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The inflated layout must hold a child with the url_bar id; the rest of this class
        // assumes urlText is not null.
        urlText = findViewById(R.id.url_bar);
        urlEditor = urlText;
        progressSimulator = new LoadProgressSimulator(this);
        urlText.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter sends both a down and an up event; acting only on ACTION_DOWN makes
            // one press load once.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_GO || enter) {
                // History is saved only for non-empty text. loadUrl runs even so; it still ends
                // editing and stops if the normalized address is empty.
                if (toolbar != null && urlText.length() > 0) {
                    toolbar.saveSearchHistory(urlText.getText().toString());
                }
                loadUrl(urlText.getText().toString(), 1);
                return true;
            }
            return false;
        });
        urlText.setOnFocusChangeListener((v, hasFocus) -> {
            if (toolbar != null) {
                // Focus switches the toolbar between its editing and browsing looks; selecting all
                // on focus lets the first keystroke replace the shown title or address.
                toolbar.setActive(hasFocus);
            }
            if (hasFocus) {
                urlText.selectAll();
            }
        });
        urlText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text set by code while the field is unfocused, as in showPageState, bindTab and
                // loadUrl, neither reaches listeners nor asks for suggestions.
                if (ignoreModification || !urlText.hasFocus()) {
                    return;
                }
                // Iterates over a copy, so a listener can remove itself during the call without a
                // ConcurrentModificationException.
                for (UrlChangeListener listener : new ArrayList<>(listeners)) {
                    listener.onUrlChanged(s.toString());
                }
                if (suggestionController != null) {
                    suggestionController.updateSuggestions(s.toString(), false);
                }
            }
        });
    }

    public void setToolbar(ToolbarController toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Needs urlText, so it must run after onFinishInflate; onSuggestions relies on the adapter and
     * popup it creates.
     */
    public void setup() {
        showBlankState();
        // Typed text is matched against history, bookmarks and typed addresses; the matches are
        // listed in a pop-up under the field.
        suggestionController = new UrlSuggestionController(this);
        suggestionController.attach(getContext());
        suggestionAdapter = new SuggestionAdapter(getContext(), this, suggestionItems);
        suggestionAdapter.setListener(this);
        suggestionPopup = new SuggestionPopup(getContext());
        suggestionPopup.setAnchorView(this);
        suggestionPopup.setAdapter(suggestionAdapter);
    }

    @Override
    public void onSuggestionsForQuery(UrlInputSuggestion[] suggestions, String query) {
        // A fresh query's results replace the old ones; onSuggestions alone only appends to them.
        suggestionItems.clear();
        onSuggestions(suggestions);
    }

    @Override
    public void onSuggestions(UrlInputSuggestion[] suggestions) {
        for (UrlInputSuggestion suggestion : suggestions) {
            // Duplicates, by SuggestionItem's equality, are dropped, so a match found twice is
            // listed once.
            SuggestionAdapter.SuggestionItem item = new SuggestionAdapter.SuggestionItem(suggestion, suggestion.getDisplayText());
            if (!suggestionItems.contains(item)) {
                suggestionItems.add(item);
            }
        }
        suggestionAdapter.refresh();
        // Results that arrive after the field lost focus, for example after Go, close the popup
        // instead of opening it.
        if (suggestionItems.isEmpty() || !urlText.hasFocus()) {
            hideSuggestions();
        } else if (!suggestionPopup.isShowing2()) {
            suggestionPopup.show();
        }
    }

    @Override
    public void onHasResults(boolean hasResults) {
    }

    @Override
    public void onSuggestionClicked(UrlInputSuggestion result) {
        loadUrl(result.getUrl(), 1);
    }

    @Override
    public void onSuggestionEdited(UrlInputSuggestion edit) {
        // Puts the suggestion's address, not its display text, in the field with the cursor at the
        // end; while focused and not ignoring changes, this also fetches new suggestions.
        urlText.setText(edit.getUrl());
        urlText.setSelection(urlText.length());
    }

    @Override
    public void onSuggestionDeleted(UrlInputSuggestion delete) {
        // Removes by building an equal item, so this depends on SuggestionItem's equality matching
        // the one built in onSuggestions.
        suggestionItems.remove(new SuggestionAdapter.SuggestionItem(delete, delete.getDisplayText()));
        suggestionAdapter.refresh();
    }

    public UrlEditText getUrlBar() {
        return urlText;
    }

    public void setIgnoreURLBarModification(boolean ignore) {
        ignoreModification = ignore;
    }

    public void addListener(UrlChangeListener listener) {
        listeners.add(listener);
    }

    public void removeListener(UrlChangeListener listener) {
        listeners.remove(listener);
    }

    /**
     * Loads what was typed: an address as it is, words as a search. op 1 opens it in the current
     * tab's history as a new entry; a window without a tab opens a new one.
     */
    public void loadUrl(String input, int op) {
        String url = UrlUtils.normalize(input);
        // Runs before the empty check, so the keyboard and popup close even when nothing is
        // loaded.
        finishEditing();
        if (TextUtils.isEmpty(url) || toolbar == null) {
            return;
        }
        // Set after finishEditing has cleared focus, so the watcher does not treat it as typing.
        urlText.setText(url);
        BrowserTab tab = toolbar.getCurrentTab();
        // A current tab with a WebView loads in place. Otherwise, if the context is MainActivity
        // with a tab list, the address opens in a new tab; if neither holds, nothing loads.
        if (tab != null && tab.getCurrentWebView() != null) {
            tab.loadUrlInTab(url, op);
        } else if (getContext() instanceof MainActivity && ((MainActivity) getContext()).getTabList() != null) {
            ((MainActivity) getContext()).getTabList().openUrl(url, TabManager.TabOpenSource.FROM_TOOLBAR);
        }
    }

    public void finishEditing() {
        hideSuggestions();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(urlText.getWindowToken(), 0);
        }
        urlText.clearFocus();
    }

    public void hideSuggestions() {
        if (suggestionPopup != null && suggestionPopup.isShowing2()) {
            suggestionPopup.dismiss();
        }
    }

    public void showBlankState() {
        urlText.setHint(R.string.url_hint);
    }

    /**
     * Shows the current tab's title, or its address when it has none.
     */
    public void showPageState() {
        BrowserTab tab = toolbar == null ? null : toolbar.getCurrentTab();
        // Skipped while the field has focus, so text being typed is never overwritten by page
        // updates.
        if (tab != null && !urlText.hasFocus()) {
            String title = tab.getTitle();
            urlText.setText(TextUtils.isEmpty(title) ? tab.getCurrentUrl() : title);
        }
    }

    public void resetState() {
        resetProgress();
        favicon = null;
    }

    public void bindTab(int tabId) {
        BrowserTab tab = toolbar == null || toolbar.tabManager == null ? null : toolbar.tabManager.findTabById(tabId);
        if (tab != null && !urlText.hasFocus()) {
            // A blank page shows empty text, which lets the hint appear.
            urlText.setText(tab.isBlankPage() ? "" : tab.getCurrentUrl());
        }
    }

    public void onTabChanged(int tabId) {
        // Clears the old tab's simulated progress before showing the new tab's address.
        progressSimulator.reset(false);
        bindTab(tabId);
    }

    public void updateState() {
        showPageState();
    }

    public void switchToTempItem() {
        updateState();
    }

    public void refreshLayout() {
        requestLayout();
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public int getLoadProgress() {
        return loadProgress;
    }

    /**
     * Moves the toolbar's progress bar; 100 and 0 hide it.
     */
    public void setLoadProgress(int progress) {
        loadProgress = progress;
        // Updates the bar only when the toolbar's root is a ToolbarView; loadProgress is stored
        // either way.
        if (toolbar != null && toolbar.getRootView() instanceof ToolbarView) {
            ToolbarView view = (ToolbarView) toolbar.getRootView();
            view.setLoadProgress(progress);
            if (view.progressBar != null) {
                // Values 1 to 99 show the bar, while 0, 100 and anything outside that range hide
                // it; INVISIBLE keeps its space, so the toolbar does not shift.
                view.progressBar.setVisibility(progress > 0 && progress < 100 ? VISIBLE : INVISIBLE);
            }
        }
    }

    /**
     * The page's real progress steers the simulated one; a closing tab shows none.
     */
    public void updateProgress(int loadProgress, int progress, boolean closing) {
        // For example, 30 with the simulator at 0 starts loading, a later 60 becomes the real
        // progress, and any value of 100 or more finishes at 100; closing resets at once.
        if (closing) {
            resetProgress();
        } else if (progress >= 100) {
            progressSimulator.setRealProgress(100);
        } else if (progressSimulator.getProgress() == 0) {
            progressSimulator.startLoading(loadProgress, progress, false);
        } else {
            progressSimulator.setRealProgress(progress);
        }
    }

    public void resetProgress() {
        // Stops the simulator before resetting it, so no pending step can bring back progress
        // after the bar is set to 0.
        progressSimulator.stop();
        progressSimulator.reset(false);
        setLoadProgress(0);
    }

    public void pause() {
        // Only stops the simulator; its progress stays as it was.
        progressSimulator.stop();
    }

    public void release() {
        // Clears the listeners and stops the simulator, so no further change or progress callback
        // reaches former owners.
        hideSuggestions();
        listeners.clear();
        progressSimulator.stop();
    }
}
