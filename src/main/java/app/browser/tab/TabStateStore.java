package app.browser.tab;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcel;
import android.os.StrictMode;

import app.concurrent.Logger;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Responsible for saving and restoring state for open tabs
 */
public class TabStateStore {

    /* *******************
     * Class vars
     ********************* */
    public static final String LOG_TAG = "DeskPersistentStore";

    /**
     * The name of the file that hosts the overall persistent store state.
     */
    public static final String STATE_FILE = "tab_state";

    /**
     * The version of the state file.
     */
    public static final int FORMAT_VERSION = 7;

    
    /* *******************
     * Instance Vars
     ********************* */
    public Activity activity;
    /**
     * The tabs to persist
     */
    public TabHost tabManager;
    /**
     * The id of the tab that was active at the last save, it will be marked as the active tab during the
     * startup process to restore
     */
    public int activeTabId;
    /**
     * This is the index of the active tab in the list of tabs
     */
    public int activeIndex;
    /**
     * Whether restored tabs should no longer be added.
     */
    public boolean suspended = false;
    /**
     * Whether or not this store has been destroyed.
     */
    public boolean destroyed;
    /**
     * The list of ids of tabs to restore
     */
    public Deque<Integer> pendingIds;
    /**
     * List of the tabs waiting to be saved
     */
    public Deque<BrowserTab> pendingSaves = new ArrayDeque<BrowserTab>();
    /**
     * The task writing the state file.
     */
    public SaveStateTask saveTask;
    /**
     * This task restores tabs one by one
     */
    public RestoreTask restoreTask;
    /**
     * This is the count of the number of tabs loaded
     */
    public int loadedCount;
    /**
     * Handle to the task that is currently saving a single tab
     */
    public TabSaveTask persistTask;
    /**
     * Url of the saved active tab
     */
    public String currentUrl;
    /**
     * Title of the saved active tab
     */
    public String currentTitle;


    /* *******************
     * Initialization
     ********************* */
    public TabStateStore(TabHost tabs, Activity act) {
        tabManager = tabs;
        activity = act;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }




    /* *******************
     * Save
     ********************* */
    /**
     * Add a tab to the queue of tabs to save and start the next save.
     * @param tab The tab to be saved
     */
    public void queueSave(BrowserTab tab) {
        // A tab is queued at most once, and only while it has a pending title. startNextSave runs
        // even when nothing was added, so an empty queue leads to a state file write.
        if (!pendingSaves.contains(tab) && tab.hasPendingTitle()) {
            pendingSaves.addLast(tab);
        }
        startNextSave();
    }

    /**
     * Synchronously save all queued tabs and the state file
     */
    public void saveState() {
        // Disk writes are allowed on this thread for the whole method, and the previous policy is
        // put back at the end.
        StrictMode.ThreadPolicy tp = StrictMode.allowThreadDiskWrites();
        // Make sure the current tab is in the queue
        BrowserTab currentTab = tabManager.getTabManager().getCurrentTab();
        // Update the tab queue for synchronous saving
        if (currentTab != null && !pendingSaves.contains(currentTab)
                && currentTab.hasPendingTitle()) {
            pendingSaves.addLast(currentTab);
        }

        // Cancel the running tab save and requeue its tab if it was not saved
        if (persistTask != null) {
            // cancel(false) lets a running doInBackground finish. The tab is queued again only
            // when the cancel succeeded and its save had not completed.
            if (persistTask.cancel(false) && !persistTask.saved) {
                BrowserTab t = persistTask.tab;
                if (!pendingSaves.contains(t) && t.hasPendingTitle()) {
                    pendingSaves.addLast(t);
                }
            }
            // Set task to null so subsequent queue calls will not block waiting for persist task
            persistTask = null;
        }
        // Save the tabs synchronously
        for (BrowserTab tab : pendingSaves) {
            try {
                // Each tab is written on the calling thread, and a failure for one tab does not
                // stop the rest.
                TabStorage.saveTab(tab.getId(), tab.saveStateBundle(), activity, false);
            } catch (Exception e) {
                // If an exception it thrown, that tab will not be restorable.
            } catch (OutOfMemoryError e) {
                // Clear any previously saved state of this tab.
                TabStorage.deleteTab(tab.getId(), activity, false);
            }
        }
        // Tabs whose save failed are dropped too and are not retried.
        pendingSaves.clear();
        // Write unless the running save task could not be cancelled or already wrote the file
        if (saveTask == null || saveTask.cancel(false) && !saveTask.written) {
            // Synchronously write state to file
            try {
                writeStateFile(buildStateBytes());
            } catch (IOException e) {
            }
        }
        StrictMode.setThreadPolicy(tp);
    }




    /* *******************
     * Restore
     ********************* */
    /**
     * Check the validity of the saved tab state and read the active tab's url and title
     *
     * @return boolean True when the state file holds tabs and the active tab has a title
     */
    public boolean hasValidState() {
        StrictMode.ThreadPolicy tp = StrictMode.allowThreadDiskReads();
        DataInputStream inStream = null;
        // Both are reset first, so a missing, mismatched or unreadable file leaves the getters
        // returning null.
        currentUrl = null;
        currentTitle = null;
        try {
            if (activity.getFileStreamPath(STATE_FILE).exists()) {
                inStream = new DataInputStream(new BufferedInputStream(activity
                        .openFileInput(STATE_FILE)));
                // Check the version of the saved state file
                int version = inStream.readInt();
                if (version == FORMAT_VERSION) {
                    int count = inStream.readInt();
                    int activeIndex = inStream.readInt();
                    // A negative active index passes this check but never equals i, so no title is
                    // read and the method returns false.
                    if (count >= 0 && activeIndex < count) {
                        for (int i = 0; i < count; i++) {
                            int id = inStream.readInt();
                            if (i == activeIndex) {
                                // Only the active tab's file is opened. The ids before it are read
                                // only to advance the stream.
                                TabStorage.StoredTab td = TabStorage.readTab(id, activity);
                                if (td != null) {
                                    applyBundle(td.state);
                                    break;
                                }
                            }
                        }
                    }
                    // This is reached for any matching version, even when the count check failed.
                    return count > 0 && currentTitle != null;
                }
            }
        } catch (Exception e) {
            // An unreadable state file is treated as invalid
        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            StrictMode.setThreadPolicy(tp);
        }
        return false;
    }

    /**
     * Restore the active tab and queue the other saved tabs for restoring
     *
     * @return The next free tab id
     */
    public int restoreSavedState() {
        // Tabs are being restored
        suspended = false;
        // readSavedIndex fills this queue with every saved id except the restored active one.
        pendingIds = new ArrayDeque<Integer>();
        int tabCount = 0;
        try {
            tabCount = readSavedIndex();
            deleteFileAsync(STATE_FILE);
            // tabCount is one past the largest saved id. For saved ids 2 and 5 it is 6, so tab6
            // and tab9 are deleted while tab3 is kept here.
            deleteTabFilesFrom(tabCount);
            restoreNext();
        } catch (Exception e) {
            Logger.error( LOG_TAG, "loadState exception: " + e.toString(), e );
        }
        return tabCount;
    }

    /**
     * Read in the saved index that indicates the active tab
     * Restores the tab which was last active and queues the others
     *
     * @return the next free tab id
     */
    private int readSavedIndex() {
        StrictMode.ThreadPolicy tp = StrictMode.allowThreadDiskReads();
        DataInputStream inStream = null;
        int tabCount = 0;
        // nextId stays 0 for a missing file, a wrong version or a failed read, so every tab file
        // from id 0 up is then deleted.
        int nextId = 0;
        try {
            if(activity.getFileStreamPath(STATE_FILE).exists()){
                inStream = new DataInputStream(new BufferedInputStream(activity
                        .openFileInput(STATE_FILE)));
                // Check the version of the saved state file
                int version = inStream.readInt();
                if (version == FORMAT_VERSION) {
                    // -1 means the active tab has not been restored. If its file cannot be read,
                    // that id is neither restored nor queued.
                    activeTabId = -1;
                    tabCount = inStream.readInt();
                    // Read the index of the active tab
                    int saveIndex = inStream.readInt();
                    if (tabCount >= 0 && saveIndex < tabCount) {
                        for (int i = 0; i < tabCount; i++) {
                            int id = inStream.readInt();
                            if (activeTabId == -1 && i == saveIndex) {
                                TabStorage.StoredTab td = null;
                                try {
                                    td = TabStorage.readTab(id, activity);
                                } catch (IOException e) {
                                    // An unreadable active tab is skipped like a missing one
                                }
                                if (td != null) {
                                    activeTabId = id;
                                    activeIndex = i;
                                    TabManager tm = tabManager.getTabManager();
                                    BrowserTab tab = tm.restoreTab(id,
                                            TabManager.TabOpenSource.FROM_RESTORE, -1, td.sourceTabId, td.externalUrl);
                                    // Set the state to be restored when it is switched to
                                    tab.savedState = td.state;
                                    tm.selectTab(tm.indexOfTabId(id));
                                    if (tab != null && tab.getCurrentWebView() != null) {
                                        // Request focus
                                        tab.getCurrentWebView().requestFocus();
                                    }
                                }
                            } else {
                                pendingIds.addLast(id);
                            }
                            // The next tab id follows the largest id found.
                            nextId = Math.max(nextId, id + 1);
                        }
                    }
                }

            }

        } catch (Exception e) {

        } finally {
            if (inStream != null) {
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            StrictMode.setThreadPolicy(tp);
            // RestoreTask counts loaded tabs from here to place them around the active tab.
            loadedCount = 0;
        }

        return nextId;
    }



    /* *******************
     * Clean
     ********************* */
    public void suspend() {
        suspended = true;
    }

    public void destroy() {
        // This is set first because every task callback checks it and drops its result.
        destroyed = true;
        // Stop restoring other tabs
        if (restoreTask != null) {
            // cancel(true) may interrupt the read. The tab save below uses cancel(false), so a
            // write in progress is not interrupted.
            restoreTask.cancel(true);
        }
        // Stop saving tabs
        if (pendingSaves != null) {
            pendingSaves.clear();
        }
        if (pendingIds != null) {
            pendingIds.clear();
        }
        if (persistTask != null) {
            persistTask.cancel(false);
        }
        if (saveTask != null) {
            saveTask.cancel(true);
        }
        // Deletions still queued skip their work once activity is null.
        tabManager = null;
        activity = null;
        System.gc();
    }

    /**
     * Remove a tab from the state
     */
    public void removeTab(BrowserTab t) {
        pendingSaves.remove(t);
        // Remove the tab from pending ids so it doesn't get restored
        if (pendingIds != null) {
            // The id is boxed, so this removes by value through remove(Object), not by position.
            pendingIds.remove(t.getId());
        }
        // Stop the loading of this tab
        if (restoreTask != null && restoreTask.tabId == t.getId()) {
            // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so restoreNext is
            // called here to keep the queue moving.
            restoreTask.cancel(false);
            restoreTask = null;
            restoreNext();
        }
        if (persistTask != null && persistTask.tabId == t.getId()) {
            persistTask.cancel(false);
            // For the same reason, startNextSave is called here so the remaining saves still run.
            persistTask = null;
            startNextSave();
        }

        deleteTabData(t.getId());
    }

    /**
     * Wipes all previous saves
     */
    public void clearSavedState() {
        deleteFileAsync(STATE_FILE);
        // Files for tabs still present in the tab manager are kept.
        deleteOrphanedFiles();
        noOp();
    }


    /**
     * Delete leftover cryptonito files
     */
    public void clearLegacyState() {
        deleteLegacyTabFiles();
    }

    /**
     * Start without saved state, deleting all saved tab files
     */
    public int restoreWithoutState() {
        suspended = false;
        pendingIds = new ArrayDeque<Integer>();
        try {
            deleteFileAsync(STATE_FILE);
            // With the queue empty, restoreNext then runs the orphan cleanup and marks restoring
            // finished.
            deleteTabFilesFrom(0);
            restoreNext();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Number of tabs still waiting to be restored
     */
    public int getPendingRestoreCount() {
        // pendingIds is null before any restore and after restoring ends.
        if (pendingIds == null) {
            return 0;
        }
        return pendingIds.size();
    }



    /* *******************
     * Helper
     ********************* */
    /**
     * Restore the next tab in the queue
     */
    private void restoreNext() {
        if (destroyed) {
            return;
        }
        if (pendingIds == null) {
            // Tab restoring was cancelled!
            return;
        }
        if (pendingIds.isEmpty()) {
            // null marks restoring as finished, and restoreNext, removeTab and
            // getPendingRestoreCount all check for it.
            pendingIds = null;
            // All tabs restored, remove files of tabs that no longer exist
            deleteOrphanedFiles();
            noOp();
            restoreTask = null;
            return;
        }
        // Get the id of the next tab to restore
        int id = pendingIds.removeFirst();
        // One tab is restored at a time, and the next starts from onPostExecute.
        restoreTask = new RestoreTask();
        restoreTask.execute(id);
    }


    /**
     * synchronized so that SaveStateTask and saveState never write the file at the same time.
     * MODE_PRIVATE replaces the previous contents.
     */
    private synchronized void writeStateFile(byte[] state) throws IOException {
        DataOutputStream outStream = new DataOutputStream(activity.openFileOutput(
                STATE_FILE, Context.MODE_PRIVATE));
        try {
            outStream.write(state);
        } finally {
            outStream.close();
        }
    }

    /**
     * Delete the files storing tabs that are using stale ids
     */
    private void deleteOrphanedFiles() {
        String[] files = activity.fileList();
        for (String file : files) {
            // Prefixes are stripped by length, 10 for cryptonito and 3 for tab, so tab12 gives 12.
            // tab_state gives _state, which fails to parse, so the state file is kept.
            String stripped = file.startsWith("cryptonito") ? file.substring(10) : file.startsWith("tab") ? file.substring(3) : "not a number";
            try {
                int id = Integer.parseInt(stripped);
                if (tabManager.getTabManager().findTabById(id) == null) {
                    // The tab id is not in the table, the file is obsolete
                    deleteFileAsync(file);
                }
            } catch (NumberFormatException e) {
                // The file was not either of our tab files
            }
        }
    }

    /**
     * @param fromID Delete all but anything lower than this id
     */
    private void deleteTabFilesFrom(int fromID) {
        String[] files = activity.fileList();
        for (String file : files) {
            String stripped = file.startsWith("cryptonito") ? file.substring(10) : file.startsWith("tab") ? file.substring(3) : "not a number";
            try {
                int id = Integer.parseInt(stripped);
                if (id >= fromID) {
                    deleteFileAsync(file);
                }
            } catch (NumberFormatException e) {
                // The file was not either of our tab files
            }
        }
    }

    /**
     * Delete corresponding tab files
     */
    private void deleteTabData(int tabId) {
        deleteFileAsync(TabStorage.getFileName(false, tabId));
    }

    /**
     * Delete all cryptonito files
     */
    private void deleteLegacyTabFiles() {
        String[] files = activity.fileList();
        for (String file : files) {
            if (file.startsWith("cryptonito")) {
                deleteFileAsync(file);
            }
        }
    }

    private void noOp() {

    }


    private void deleteFileAsync(final String filename) {
        // Delete on the serial executor
        AsyncTask<Void, Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... unused) {
                // activity is null here if destroy ran before this task started.
                if(TabStateStore.this.activity!=null)
                    TabStateStore.this.activity.deleteFile(filename);
                return null;
            }
        };
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }


    private void applyBundle(byte[] b) {
        Parcel p = Parcel.obtain();
        p.unmarshall(b, 0, b.length);
        // After unmarshall the position is at the end, so it is reset before readBundle.
        p.setDataPosition(0);
        Bundle bundle = p.readBundle();
        // A missing or empty bundle leaves url and title null, which makes hasValidState return
        // false.
        if (bundle == null || bundle.isEmpty()) {
            return;
        }
        currentUrl = bundle.getString("mCurrentUrl");
        currentTitle = bundle.getString("mCurrentTitle");
    }


    /**
     * Serialize the tab set to store
     */
    private byte[] buildStateBytes() throws IOException {
        // The layout is FORMAT_VERSION, tab count, current index and then one id per tab, all
        // 4-byte big-endian ints. Three tabs give 6 ints, which is 24 bytes. hasValidState and
        // readSavedIndex read this same order.
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        DataOutputStream outStream = new DataOutputStream(byteStream);
        // Write out the version
        outStream.writeInt(FORMAT_VERSION);
        TabManager tm = tabManager.getTabManager();
        int tabId = -1;
        int tmSize = tm.getCount();
        outStream.writeInt(tmSize);
        // Write out the save index
        outStream.writeInt(tm.index());
        for (int i = 0; i < tmSize; i++) {
            BrowserTab tab = tm.getTab(i);
            tabId = tab.getId();
            outStream.writeInt(tabId);
        }
        outStream.close();
        return byteStream.toByteArray();
    }

    /**
     * Get the title of the current active tab
     */
    public String getCurrentTitle() {
        return currentTitle;
    }

    /**
     * Get the url of the current active tab
     */
    public String getCurrentUrl() {
        return currentUrl;
    }




    /* *******************
     * Tasks
     ********************* */
    /**
     * Persist one tab
     */
    public class TabSaveTask extends AsyncTask<Void, Void, Void> {
        public int tabId;
        public boolean saved = false;
        public Object stateData;
        public BrowserTab tab;
        public boolean incognito;

        public TabSaveTask(BrowserTab t) {
            tab = t;
            tabId = t.getId();
            incognito = false;
        }

        @Override
        public Void doInBackground(Void... unused) {
            if (stateData != null) {
                try {
                    TabStorage.saveTab(tabId, stateData, activity, incognito);
                    // This is set only after saveTab returns without throwing.
                    saved = true;
                } catch (IOException e) {
                    // If an exception it thrown, that tab will not be restorable.
                } catch (OutOfMemoryError e) {
                    // Clear any previously saved state of this tab.
                    Logger.warn( LOG_TAG, "Out of memory error while attempting to save tab state.  Erasing." );
                    TabStorage.deleteTab(tabId, activity, incognito);
                }
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            if (destroyed || isCancelled()) {
                return;
            }
            // The bundle is taken on the main thread before the background write. When destroyed
            // or cancelled it stays null and nothing is written.
            stateData = tab.saveStateBundle();
        }

        /**
         * Mark the tab as handled and start the next save
         */
        @Override
        public void onPostExecute(Void unused) {
            if (destroyed || isCancelled()) {
                return;
            }
            if (saved) { // only change tab if it has been saved
                tab.markTitleHandled();
            }
            // This frees the slot so startNextSave can run the next tab or the state file write.
            persistTask = null;
            startNextSave();
        }
    }

    /**
     * Writes the state file in the background
     */
    public class SaveStateTask extends AsyncTask<Void, Void, Void> {
        public boolean written = false;
        public byte[] stateBytes;

        @Override
        public Void doInBackground(Void... unused) {
            if (stateBytes != null) {
                try {
                    // The check and the write share the lock that saveState writes under.
                    synchronized (TabStateStore.this) {
                        if (stateBytes != null && !isCancelled()) {
                            writeStateFile(stateBytes);
                            // This is set only after the write succeeded. saveState checks it to
                            // decide whether to write again.
                            written = true;
                        }
                    }
                } catch (IOException e) {
                }
                stateBytes = null;
            }
            return null;
        }

        @Override
        public void onPreExecute() {
            if (destroyed || isCancelled()) {
                return;
            }
            try {
                // The bytes are built on the main thread before the background write starts.
                stateBytes = buildStateBytes();
            } catch (IOException e) {
                stateBytes = null;
            }
        }

        /**
         * Unset saveTask
         */
        @Override
        public void onPostExecute(Void unused) {
            if (destroyed || isCancelled()) {
                return;
            }
            saveTask = null;
        }
    }

    /**
     * Restore a tab from store on start up
     */
    public class RestoreTask extends AsyncTask<Integer, Void, Void> {
        public int tabId;
        public TabStorage.StoredTab tabData = null;

        @Override
        public Void doInBackground(Integer... params) {
            if (destroyed || isCancelled()) {
                return null;
            }
            try {
                tabId = params[0];
                tabData = TabStorage.readTab(tabId, activity);
            } catch (IOException e) {
                // If the tab is not properly restored, it won't exist in the tab manager
            }
            return null;
        }

        /**
         * Get the tabData and restore the new tab
         */
        @Override
        public void onPostExecute(Void unused) {
            if (destroyed || isCancelled()) {
                return;
            }
            // tabData is null if we weren't able to open or process the saved tab file.
            // If suspended, we don't want to restore tabs.
            if (tabData != null && !suspended) {
                TabManager tm = tabManager.getTabManager();
                // When activeTabId is -1 or that tab is gone, currentIndex is -1 and every tab
                // gets position -1.
                BrowserTab current = tm.findTabById(activeTabId);
                int currentIndex = current != null ? tm.indexOfTab(current) : -1;
                int newTabIndex = -1;
                // For saved order A, B, C (active, index 2), D, C is already at 0. A goes at C's
                // index 0 and B at C's index 1, giving A, B, C. loadedCount then jumps to 3, so D
                // gets -1.
                if (currentIndex >= 0 && loadedCount < activeIndex) {
                    // make the new tab right before the saved active tab
                    newTabIndex = Math.max(0, currentIndex);
                }
                BrowserTab restoredTab = tm.restoreTab(tabId,
                        TabManager.TabOpenSource.FROM_RESTORE, newTabIndex, tabData.sourceTabId, tabData.externalUrl);
                restoredTab.savedState = tabData.state;
            }
            // The count rises even for skipped tabs, so positions stay aligned with the saved
            // order.
            loadedCount++;
            if (loadedCount == activeIndex) {
                // This is the place where the active tab is found in terms of loading order, increment
                // one more time here because we are skipping over the active tab.
                loadedCount++;
            }
            restoreNext();
        }
    }



    /* *******************
     * Helper
     ********************* */
    /**
     * Start next save
     */
    private void startNextSave() {
        // Only one tab save runs at a time, and its onPostExecute calls back here.
        if (persistTask != null) {
            return;
        }
        if (pendingSaves.isEmpty()) {
            // Each call with an empty queue starts a new state write and replaces the saveTask
            // reference.
            if (saveTask != null) {
                saveTask.cancel(false);
            }
            saveTask = new SaveStateTask();
            saveTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        } else {
            persistTask = new TabSaveTask(pendingSaves.removeFirst());
            persistTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }
}
