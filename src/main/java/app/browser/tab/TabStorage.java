package app.browser.tab;

import android.content.Context;
import android.os.Bundle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One file per tab in the app's files: "tab" + id, or "cryptonito" + id for incognito tabs,
 * holding the tab's saved history and where it came from.
 */
public final class TabStorage {

    private static final String KEY_HAS_TABS = "desks_saved";

    private TabStorage() {
    }

    /**
     * A tab's stored state: its history as the tab saved it, the tab that opened it and the
     * address handed in from another app.
     */
    public static class StoredTab {
        public byte[] state;
        public int sourceTabId = -1;
        public String externalUrl;
    }

    public static String getFileName(boolean incognito, int tabId) {
        return (incognito ? "cryptonito" : "tab") + tabId;
    }

    /**
     * Writes the StoredTab that BrowserTab.saveStateBundle gave; null, for a tab with nothing
     * to save, writes nothing.
     */
    public static void saveTab(int tabId, Object stored, Context context, boolean incognito) throws IOException {
        if (!(stored instanceof StoredTab)) {
            return;
        }
        StoredTab tab = (StoredTab) stored;
        try (DataOutputStream out = new DataOutputStream(context.openFileOutput(getFileName(incognito, tabId), Context.MODE_PRIVATE))) {
            out.writeInt(tab.state.length);
            out.write(tab.state);
            out.writeInt(tab.sourceTabId);
            out.writeUTF(tab.externalUrl == null ? "" : tab.externalUrl);
        }
    }

    /**
     * The tab's stored state; a missing or broken file throws.
     */
    public static StoredTab readTab(int tabId, Context context) throws IOException {
        try (DataInputStream in = new DataInputStream(context.openFileInput(getFileName(false, tabId)))) {
            StoredTab tab = new StoredTab();
            tab.state = new byte[in.readInt()];
            in.readFully(tab.state);
            tab.sourceTabId = in.readInt();
            String externalUrl = in.readUTF();
            tab.externalUrl = externalUrl.isEmpty() ? null : externalUrl;
            return tab;
        } catch (RuntimeException e) {
            throw new IOException(e);
        }
    }

    public static void deleteTab(int tabId, Context context, boolean incognito) {
        context.deleteFile(getFileName(incognito, tabId));
    }

    /**
     * A closed tab is given back to the activity: its stored state is removed, so it is not
     * restored again.
     */
    public static void attach(int tabId, Context context, boolean incognito) {
        deleteTab(tabId, context, incognito);
    }

    /**
     * Marks the activity's saved instance state as holding the tabs.
     */
    public static void save(Bundle bundle) {
        bundle.putBoolean(KEY_HAS_TABS, true);
    }

    public static boolean containsTabs(Bundle bundle) {
        return bundle.getBoolean(KEY_HAS_TABS, false);
    }
}
