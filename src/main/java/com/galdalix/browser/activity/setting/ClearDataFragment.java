package com.galdalix.browser.activity.setting;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.galdalix.browser.R;

import app.browser.core.AppUtils;
import app.browser.core.BrowserDataCleaner;
import app.di.AppGraph;
import app.ui.dialog.CustomDialog;
import webview.sun.SunViewHost;

import javax.inject.Inject;

/**
 * Shows a multi-choice dialog of browsing-data kinds and, when the positive button is pressed,
 * clears the ones still ticked. onCreate injects the SunViewHost used for tab cache clearing, and
 * onCreateDialog builds the titles and default ticks. The multi-choice callback keeps checked in
 * step with the user's taps, and the button callback runs the clearing and dismisses.
 */
public class ClearDataFragment extends DialogFragment
    implements DialogInterface.OnClickListener, DialogInterface.OnMultiChoiceClickListener {
  /**
   * Each index is both the position of a title in the dialog list and the slot in checked that the
   * multi-choice callback writes to.
   */
  public static final int historyIndex = 0;
  public static final int searchHistoryIndex = 1;
  public static final int cacheIndex = 2;
  public static final int cookiesIndex = 3;
  public static final int formDataIndex = 4;
  public static final int passwordsIndex = 5;

  public String[] itemTitles;

  public boolean[] checked;
  
  /**
   * Injected in onCreate; read only when cache clearing is ticked.
   */
  @Inject public SunViewHost cache;

  public void setSelection(boolean history, boolean searchHistory, boolean cache, boolean cookies,
      boolean formData, boolean siteSettings, boolean passwords) {
    // Seven slots: the six listed kinds plus siteSettings in slot 6, which has no title in the
    // dialog.
    checked = new boolean[7];
    checked[historyIndex] = history;
    checked[searchHistoryIndex] = searchHistory;
    checked[cacheIndex] = cache;
    checked[cookiesIndex] = cookies;
    checked[formDataIndex] = formData;
    checked[passwordsIndex] = passwords;
    checked[6] = siteSettings;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Any button dismisses, but only the positive one clears.
    if (which == AlertDialog.BUTTON_POSITIVE) {
      clearSelectedData();
    }
    dismiss();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must happen before the dialog can trigger clearSelectedData, which reads cache.
    AppGraph.getInstance().getComponent().inject(this);
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    itemTitles = new String[6];

    Resources resources = getResources();
    itemTitles[historyIndex] = resources.getString(R.string.clear_history_title);
    itemTitles[searchHistoryIndex] = resources.getString(R.string.clear_search_history_title);
    itemTitles[cacheIndex] = resources.getString(R.string.clear_cache_title);
    itemTitles[cookiesIndex] = resources.getString(R.string.clear_cookies_and_site_data_title);
    itemTitles[formDataIndex] = resources.getString(R.string.clear_formdata_title);
    itemTitles[passwordsIndex] = resources.getString(R.string.clear_passwords_title);

    // Defaults tick history, search history, cache, cookies and form data; passwords start
    // unticked.
    setSelection(true, true, true, true, true, false, false);

    CustomDialog.Builder builder = CustomDialog.createBuilder(getActivity());
    builder.setTitle(R.string.menu_clear);
    // checked is passed as the initial tick state, and changes come back through onClick(dialog,
    // which, isChecked).
    builder.setMultiChoiceItems(itemTitles, checked, this);
    builder.setPositiveButton(R.string.clear_data_delete, this);
    builder.setNegativeButton(R.string.clear_data_cancel, this);
    return builder.show();
  }

  @Override
  public void onClick(DialogInterface dialog, int which, boolean isChecked) {
    // which is the tapped row, 0 to 5 matching the index constants, so a tap on the cookies row
    // sets checked[3].
    checked[which] = isChecked;
  }

  /**
   * delete selected data
   */
  private void clearSelectedData() {
    // An exception stops the remaining steps, so kinds after the failing one are not cleared. The
    // done toast is then not shown.
    try {
      if (checked[historyIndex]) {
        AppUtils.clearAllHistory(getActivity());
      }
      if (checked[searchHistoryIndex]) {
        AppUtils.clearSearchHistory2(getActivity());
      }
      if (checked[cacheIndex]) {
        // Cache clearing removes both the tab caches held by the injected host and web storage.
        BrowserDataCleaner.clearTabCache(cache);
        BrowserDataCleaner.clearWebStorage();
      }
      if (checked[cookiesIndex]) {
        BrowserDataCleaner.clearCookies(getActivity());
      }
      if (checked[passwordsIndex]) {
        BrowserDataCleaner.clearPasswords(getActivity());
      }
      if (checked[formDataIndex]) {
        BrowserDataCleaner.clearFormData2(getActivity());
      }
    } catch (Exception e) {
      Log.w("ClearDataFragment", "Clearing browsing data failed", e);
      onError();
      return;
    }
    // Skips the toast when the fragment is no longer attached to an activity.
    if (getActivity() == null) {
      return;
    }
    Toast toast = Toast.makeText(getActivity(), R.string.clear_done, Toast.LENGTH_SHORT);
    // A vertical margin of 0.3 moves the toast by 30% of the container height from its default
    // position.
    toast.setMargin(0, 0.3f);
    toast.show();
  }

  /**
   * Hook run after a clearing step throws; empty here, for subclasses to override.
   */
  public void onError() {
  }
}
