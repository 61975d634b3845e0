/*
 * Drives the main browser screen's start-up and lifecycle for MainActivity, working mainly through
 * its tab list. onCreate either restores or discards the last session depending on two stored
 * preferences, and may stop halfway to ask the user in a dialog. Every path ends in finishRestore,
 * which makes sure at least one tab exists unless a restore intent is pending, wires the tab view
 * and marks the activity ready. BrowserController calls onResume, onPause and onDestroy. After
 * onDestroy the activity reference is null, so no other method may run.
 */
package app.browser.core;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.MainActivity;
import com.galdalix.browser.app.SunApp;

import app.browser.settings.BrowserSettings;
import app.browser.settings.SettingsStore;
import app.browser.tab.BrowserTab;
import app.browser.tab.SessionRestorer;
import app.browser.tab.TabStorage;
import app.di.AppGraph;
import app.ui.dialog.CustomDialog;
import app.ui.web.ToolbarController;

import javax.inject.Inject;

public class MainPresenter {

    public MainActivity activity;
    public Handler handler;
    public SessionRestorer sessionRestorer;
    /**
     * Created once in setupView so the tab list gets one observer even if setupView runs more than
     * once; it is unregistered in onDestroy.
     */
    public DataSetObserver tabsObserver = null;
    /**
     * Added to sunViewShower in setupView and removed in onDestroy; it calls applyLayout on every
     * layout pass.
     */
    public View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right,
                                   int bottom, int oldLeft, int oldTop, int oldRight,
                                   int oldBottom) {
            applyLayout();
        }
    };
    /**
     * Both injected fields are filled by the AppGraph component in the constructor, so they are
     * set before onCreate reads them.
     */
    @Inject
    public BrowserSettings preferences;

    @Inject
    public SettingsStore settings;

    public MainPresenter(@NonNull MainActivity activity) {
        this.activity = activity;
        this.handler = activity.getMainHandler();

        AppGraph.getInstance().getComponent().inject(this);
    }

    public void onResume() {
        BrowserTab currentView = activity.getTabList().getCurrentTab();
        if (currentView != null) {
            currentView.resumeWebView();
        }
    }

    public void onPause() {

        activity.getTabList().pauseCurrent();
        BrowserTab currentView = activity.getTabList().getCurrentTab();
        if (currentView != null) {
            currentView.pauseWebView();
        }

        activity.dismissContextMenu();
    }

    /*
        Prepares the tabs, restores or clears the last session according to the settings
        (asking the user when needed), then sets up the view.
    */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Created before any restore decision, because shouldRestoreFromIntent and restoreIfNeeded
        // both read it.
        sessionRestorer = new SessionRestorer(activity, activity.getPackageName(), true);
        activity.getTabList().prepareTabs();
        // When the restore prompt is turned off, the stored restore choice decides the outcome
        // silently. With restoring off, tabs are closed unless the saved state holds tabs, and
        // then restoreTabCounter runs if saved tabs exist; with restoring on, prepareSession runs.
        if (!preferences.isRestorePageInfor()) {
            //不需要进行恢复会话
            if (!settings.getRestoreLostDesksEnabled()) {
                if (savedInstanceState == null || !TabStorage.containsTabs(savedInstanceState)) {
                    activity.getTabList().closeAllTabs();
                }
                if (activity.getTabList().hasSavedTabs()) {
                    activity.getTabList().restoreTabCounter();
                } else {
                    activity.getTabList().selectCurrentTab();
                }
            } else {
                //需要进行会话的恢复
                prepareSession(savedInstanceState);
            }
            finishRestore(savedInstanceState);
        } else if (!handleRestore(savedInstanceState, shouldRestoreFromIntent())) {
            finishRestore(savedInstanceState);
        }
    }

    private void finishRestore(@Nullable Bundle savedInstanceState) {
        restoreIfNeeded(savedInstanceState);
        setupView();
        activity.getTabList().notifyDataSetChanged();
    }

    @SuppressWarnings("deprecation")
    private void setupView() {
        // Pauses the toolbar and re-enables URL bar edits before the tab view is wired up.
        ToolbarController toolbar = activity.toolbarView.getDelegate();
        toolbar.onPause();
        toolbar.getUrlInputView().setIgnoreURLBarModification(false);

        if (tabsObserver == null) {
            tabsObserver = new DataSetObserver() {
                @Override
                public void onChanged() {
                    // Goes through the static getActivity accessor and null-checks bottomToolbar,
                    // because tab changes can fire before that toolbar exists.
                    if (getActivity(MainPresenter.this).bottomToolbar != null) {
                        getActivity(MainPresenter.this).bottomToolbar.refreshAll();
                    }
                }
            };
            activity.getTabList().registerDataSetObserver(tabsObserver);
        }
        activity.sunViewShower.setFocusable(false);

        activity.contextAnchorView = activity.findViewById(R.id.menu_anchor_stub);
        applyLayout();

        activity.sunViewShower.setAdapter(activity.getTabList());
        activity.sunViewShower.addOnLayoutChangeListener(layoutChangeListener);
        activity.topBarLayout.setBackgroundDrawable(null);
        // Set last, so ready becomes true only after the adapter and listeners are in place.
        activity.ready = true;
    }

    private void applyLayout() {
    }

    private void prepareSession(Bundle savedState) {
        if (savedState == null || !TabStorage.containsTabs(savedState)) {
            activity.getTabList().closeAllTabs();
        }
        activity.getTabList().selectCurrentTab();
    }

    private boolean handleRestore(@Nullable Bundle savedInstanceState, boolean intentRestore) {
        // Discards current tabs unless the saved state has its own. When the launch intent asks
        // for a restore, the current tab is selected with no prompt; otherwise the dialog is shown
        // only if saved tabs exist.
        if (savedInstanceState == null || !TabStorage.containsTabs(savedInstanceState)) {
            activity.getTabList().closeAllTabs();
        }
        if (intentRestore) {
            activity.getTabList().selectCurrentTab();
        } else {
            if (activity.getTabList().hasSavedTabs()) {
                showRestoreDialog(savedInstanceState);
                return true;
            }
            activity.getTabList().selectCurrentTab();
        }
        return false;
    }

    private void showRestoreDialog(@Nullable Bundle bundle) {
        // Inflates with the application context and uses a "title. " message, falling back to
        // "url. " or a single space when neither is known.
        final Context context = SunApp.getAppContext();

        String lastUrl = activity.getTabList().getLastUrl();
        String lastTitle = activity.getTabList().getLastTitle();
        String message = " ";
        if (lastTitle != null) {
            message = " " + lastTitle + ". ";
        } else if (lastUrl != null) {
            message = lastUrl + ". ";
        }

        View view = LayoutInflater.from(context).inflate(R.layout.alert_dialog_restore_page, null);
        CheckBox check = (CheckBox) view.findViewById(R.id.restore_prompt_check);
        TextView textMsg = (TextView) view.findViewById(R.id.restore_prompt_message);
        check.setButtonDrawable(R.drawable.skin_alert_btn_check);
        textMsg.setText(message);
        check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ticking the box turns the restore prompt off for later launches, so onCreate
                // then takes the silent branch.
                preferences.setRestorePageInfor(!isChecked);
            }
        });

        CustomDialog.Builder builder = CustomDialog.createBuilder(activity);
        builder.setCancelable(false);
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back-key event counts, which ignores key repeats. It takes the
                // not-restore path, just like the positive button. Returning false lets the key
                // event go on to default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    dialog.dismiss();
                    restoreSession(MainPresenter.this, bundle, false);
                    // Saves the choice that the silent branch of onCreate reads once the prompt
                    // has been turned off.
                    settings.setRestoreLostDesksEnabled(false);
                }
                return false;
            }
        });
        builder.setTitle(R.string.restore_title)
                .setView(view)
                .setPositiveButton(R.string.setting_not_restore,  new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        restoreSession(MainPresenter.this, bundle, false);
                        settings.setRestoreLostDesksEnabled(false);
                    }
                })
                .setNegativeButton(R.string.setting_restore, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        restoreSession(MainPresenter.this, bundle, true);
                        // The negative button is the one labelled as restoring the session, so the
                        // positive and negative roles are the opposite of what their names
                        // suggest.
                        settings.setRestoreLostDesksEnabled(true);
                    }
                })
                .show();
    }

    public static MainActivity getActivity(MainPresenter presenter) {
        return presenter.activity;
    }

    public static void restoreSession(MainPresenter presenter, Bundle bundle, boolean success) {
        presenter.finishRestoring(bundle, success);
    }

    /**
     * success=true selects the current tab and false restores the tab counter; both then finish
     * setup.
     */
    private void finishRestoring(@Nullable Bundle savedInstanceState, boolean success) {
        if (success) {
            activity.getTabList().selectCurrentTab();
        } else {
            activity.getTabList().restoreTabCounter();
        }
        finishRestore(savedInstanceState);
    }

    /**
     * For a fresh launch with a restore intent that sessionRestorer does not handle, nothing is
     * added. In every other case, an empty tab list gets one default tab.
     */
    private void restoreIfNeeded(@Nullable Bundle savedInstanceState) {
        Intent intent = activity.getIntent();
        if (savedInstanceState == null && intent != null
                && !sessionRestorer.handlesIntent(activity, intent)
                && sessionRestorer.isRestoreIntent(intent)) {

        } else {
            if (activity.getTabList().isEmpty())
                activity.getTabList().addDefaultTab();
        }
    }

    /**
     * Null-safe: before onCreate creates sessionRestorer, or after onDestroy clears it, this
     * returns false.
     */
    private boolean shouldRestoreFromIntent() {
        Intent intent = activity.getIntent();
        return intent != null && sessionRestorer != null && sessionRestorer.shouldRestore(intent);
    }

    public void onNewIntent(Intent intent) {
        if (sessionRestorer == null || !sessionRestorer.handlesIntent(activity, intent)
                && sessionRestorer.isRestoreIntent(intent)) {

        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Undoes setupView's registrations and then clears references. Calling this before setupView
     * has run would pass a listener that was never added, which removeOnLayoutChangeListener
     * tolerates.
     */
    public void onDestroy() {
        if (tabsObserver != null) {
            activity.getTabList().unregisterDataSetObserver(tabsObserver);
        }
        activity.sunViewShower.removeOnLayoutChangeListener(layoutChangeListener);
        sessionRestorer = null;
        activity = null;
        handler = null;
    }

}
