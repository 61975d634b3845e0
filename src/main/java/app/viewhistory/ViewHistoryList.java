/*
 * Keeps a tab's page history as a list of HistoryItem pages shown in a SunViewPager, with
 * currentIndex marking the visible page. Swipes, goBack/goForward and new URLs move currentIndex
 * or insert items. Each change reaches the listener through dispatchAction, which first makes the
 * current item live. To bound memory, trimItems and trimRange park items outside a window around
 * the current index as saved Bundles. A separate temp item loads a URL off-list and joins the list
 * only once its load reaches TRIM_LEVEL, or fails. saveState and restoreState round-trip the whole
 * list through a marshalled Parcel.
 */
package app.viewhistory;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.view.ViewGroup;

import com.galdalix.eg.viewhis.SunViewPager;

import app.di.AppGraph;
import app.night.NightManager;
import app.util.ProjectUrlUtil;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import webview.sun.SunView2;
import webview.sun.SunViewHost;

public class ViewHistoryList {
    public static final String TAG = "SunViewHisList";
    public static final String ACTION_GO_BACK = "goBack";
    public static final String ACTION_GO_FORWARD = "goForward";
    public static final String ACTION_SWITCH_TEMP = "switchToTempItem";
    public static final String ACTION_ADD_PRELOAD = "addViewForPreload";
    public static final String ACTION_ADD_VIEW = "addView";
    public static final String ACTION_ADD_HOME = "addHome";
    public static final String ACTION_DESTROY = "destroy";
    public static final String ACTION_RECEIVE_ERROR = "onReceiveError";
    public static final String ACTION_RESTORE = "restore";
    public static final String ACTION_RELOAD = "reload";
    public static final String ACTION_GO_BACK_SUNVIEW = "goBackSunview";
    public static final String ACTION_GO_FORWARD_SUNVIEW = "goForwardSunview";
    public static final String ACTION_REMOVE_PRELOAD = "removePreloadItem";
    public static final String KEY_RESTORE_STATE = "restoreState";
    public static final String KEY_CURRENT_IDX = "currentIdx";
    public static final String KEY_CURRENT_URL = "mCurrentUrl";
    public static final String KEY_CURRENT_TITLE = "mCurrentTitle";
    public static final String KEY_ITEMS_SIZE = "mItemsSize";
    public static final String KEY_HISTORY_ITEM = "historyitem";

    /**
     * Load progress at or above this promotes the temp item into the list in onProgressChanged.
     */
    public static final int TRIM_LEVEL = 65;
    /**
     * Width of the live-view window in trimItems, and the distance beyond which trimByDirection
     * parks items; LIGHT_CACHE_SIZE is the narrower window used by setCacheMode(false).
     */
    public static int CACHE_SIZE = 9;
    public static int LIGHT_CACHE_SIZE = 5;

    public SunViewPager viewPager;
    public List<HistoryItem> items;
    /**
     * -1 means no current item; getCurrentItem returns null for any index outside the list.
     */
    public int currentIndex;
    /**
     * Held outside items until dismissTempItem inserts it, and cleared by clearTempItem when the
     * user navigates or stops loading.
     */
    public HistoryItem tempItem;
    public ActivityManager activityManager;
    public ActionListener actionListener;
    public long lowMemoryThreshold;

    /**
     * While true, dispatchAction and onPageSettled return early; release() and goHome set it
     * around changes that must not notify.
     */
    public boolean actionsSuppressed = false;
    public ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();

    @Inject public SunViewHost webViewFactory;
    @Inject public Context context;


    public ViewHistoryList() {
        items = new ArrayList<>();
        currentIndex = -1;

        // Injection must run before the next line, which reads the injected context.
        AppGraph.getInstance().getComponent().inject(this);

        activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);

        // For example, a 64 MB system threshold gives 64 + 32 = 96 MB, and a 200 MB threshold
        // gives 200 + 60 = 260 MB. goBack compares available memory against this.
        long limit = memoryInfo.threshold;

        // system threshold plus a margin of half of it, clamped to 20..60 MB
        lowMemoryThreshold = limit + Math.max(Math.min((limit / 2), 60 * 1024 * 1024), 20 * 1024 * 1024);

        EventBus.getDefault().register(this);

        viewPager = new SunViewPager(context);
        viewPager.setPageListener(new SunViewPager.PageListener() {
            // Swiping is allowed only toward history the current web view can still navigate
            // internally; with no current item or web view, the pager may not scroll.
            @Override public boolean canScrollBy(int dir) {
                HistoryItem h0 = getCurrentItem();
                if (h0 == null || h0.getWebView() == null) return false;
                if (dir < 0) return h0.getWebView().canGoBack();
                if (dir > 0) return h0.getWebView().canGoForward();
                return super.canScrollBy(dir);
            }

            @Override public void onScrollBy(int dir) {
                if (dir < 0) goBack();
                else if (dir > 0) goForward();
            }

            private void showPage(int newIndex) {
                // The direction is decided from the old currentIndex, so the index must be
                // compared before it is assigned.
                String action = newIndex < currentIndex ? ACTION_GO_BACK : ACTION_GO_FORWARD;
                currentIndex = newIndex;
                trimItems(false);
                dispatchAction(action);

                HistoryItem h0 = getCurrentItem();
                // Showing an item un-suspends it. dispatchAction has already restored the item, so
                // its web view exists before onResume is called.
                h0.setSuspended(false);
                h0.getWebView().onResume();
            }

            // A jump of more than one page is walked one index at a time. For example, from 2 to
            // 5, showPage runs for 3, 4 and 5. Each step trims and dispatches its own goForward.
            @Override public void onPageSettled(int newIndex) {
                if (actionsSuppressed) {
                    return;
                }
                if (currentIndex == newIndex) {
                    showPage(newIndex);
                } else if (newIndex >= 0) {
                    if (Math.abs(currentIndex - newIndex) == 1) {
                        showPage(newIndex);
                    } else {
                        int i = currentIndex;
                        while (i != newIndex) {
                            if (i > newIndex) {
                                i--;
                            } else {
                                i++;
                            }
                            showPage(i);
                        }
                    }
                }
            }

            @Override public void onDragBlocked() {
                stopCurrentLoading();
            }
        });
    }

    private void setTempItem(HistoryItem item) {
        if (tempItem != item) {
            tempItem = item;
        }
    }

    /**
     * Promotes the temp item into the list only when its web view is the one reporting. A temp
     * item without a view is discarded. It returns true only when the item was inserted and shown.
     */
    private boolean dismissTempItem(SunView2 expect) {
        HistoryItem tempItem = this.tempItem;

        if (getCurrentItem() == null) {
            return false;
        }
        if (tempItem == null || tempItem.getWebView() == null) {
            clearTempItem();
            return false;
        }
        if (tempItem.getWebView() != expect) {
            return false;
        }

        // Inserting drops any forward history and makes the temp item current; pages more than
        // CACHE_SIZE behind it are then parked.
        insertItem(tempItem, -1, true);
        setTempItem(null);
        trimByDirection(true, false);

        viewPager.setCurrentPage(currentIndex, false);
        dispatchAction(ACTION_SWITCH_TEMP);

        return true;
    }

    /**
     * Before notifying, the current item is restored from its Bundle if it was parked. It must
     * then hold a web view or an error view, or the call throws. Only destroy may be dispatched
     * with no current item, which is the state releaseAll leaves.
     */
    public void dispatchAction(String action) {
        if (actionsSuppressed) {
            return;
        }

        HistoryItem item = getCurrentItem();
        if (item == null) {
            if (!action.equals(ACTION_DESTROY)) {
                throw new NullPointerException("can not be null curidx:" + currentIndex + " size:" + items.size());
            }
        } else {
            item.restore(currentIndex);
            if (item.getWebView() == null && item.getErrorView() == null) {
                throw new NullPointerException("can not be null curidx:" + currentIndex + " size:" + items.size());
            }
            item.getHolder().setPreDraw(false);
        }


        ActionListener actionListener = this.actionListener;
        if (actionListener != null) {
            actionListener.onAction(action);
        }
    }

    public void goHome() {

        if (isPagerBusy()) {
            return;
        }

        HistoryItem currentItem = getCurrentItem();
        if (currentItem == null)
            return;
        // The view is captured before the home item is added, so the stop and invalidate below act
        // on the page being left.
        SunView2 currView = currentItem.getWebView();
        // Already on the home page: the current load is stopped and the view handles the press
        // itself, with no new item.
        if (currentItem.getWebView().isHomePage()) {
            stopCurrentLoading();
            currentItem.getWebView().onHomePressed(1);
            return;
        }

        // the home item is added silently; listeners get one "addHome" at the end
        actionsSuppressed = true;
        {
            // Returns false without adding anything if the current URL already equals this one;
            // addHome is still dispatched below.
            addUrlItem("homeUrl", true);
        }
        actionsSuppressed = false;

        clearTempItem();
        currView.stopLoading();
        currView.invalidateView();
        viewPager.setCurrentPage(currentIndex, false);
        dispatchAction(ACTION_ADD_HOME);
    }

    public boolean containsView(SunView2 webView) {
        for (HistoryItem item : items) {
            if (item.getActiveView() == webView) {
                return true;
            }
        }

        return false;
    }

    /**
     * Anything after the current index is released first, so the new item always lands at the end
     * of the list. Its holder goes into the pager right after the current page.
     */
    private boolean insertItem(HistoryItem item, int insertPoint, boolean afterGoback) {
        trimForwardHistory();

        items.add(item);
        viewPager.addPageView(item.getHolder(), currentIndex + 1);

        // Preload items pass false and leave currentIndex alone, so they sit one past the current
        // page until shown.
        if (afterGoback) {
            currentIndex++;
            int size = items.size();

            // With insertPoint -1, the check requires that the new current index is the last one;
            // for example, index 3 in a list of 4 passes.
            if (insertPoint == 0 || currentIndex == size - 1) {
                return true;
            }
            String msg = "fatal pos:" + insertPoint + " curIdx:" + currentIndex + " itemS:" + size;
            throw new IllegalArgumentException(msg);
        }

        return true;
    }

    public HistoryItem getCurrentItem() {
        if (currentIndex < 0 || currentIndex >= items.size()) {
            return null;
        }
        return items.get(currentIndex);
    }

    public Context getContext() {
        return context;
    }

    public SunViewHost getWebViewFactory() {
        return webViewFactory;
    }

    public SunView2 getTempWebView() {
        final HistoryItem h = tempItem;
        if (h == null) {
            return null;
        }
        return h.getWebView();
    }

    public void reloadCurrent() {
        getCurrentItem().reload();
    }

    public void setCacheMode(boolean hastCache) {
        trimItems(!hastCache);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkinChanged(NightManager.NightState e) {
        for (HistoryItem item : items) {
            item.applyBackground();
        }
    }

    private void trimForwardHistory() {
        if (currentIndex >= 0) {
            for (int i = items.size() - 1; i >= currentIndex + 1; i--) {
                items.remove(i).release();
            }
        }

        HistoryItem currentItem = getCurrentItem();
        if (currentItem != null) {
            // The current item is assumed to hold a web view here; its vertical scroll bar is
            // switched off as the page is left.
            currentItem.getWebView().setVerticalScrollBarEnabled2(false);
        }
    }

    // Keeps live views only in a window around the current index; the rest are saved and released.
    private void trimItems(boolean toMin) {
        int maxSize = CACHE_SIZE;
        if (toMin) {
            maxSize = LIGHT_CACHE_SIZE;
        }
        int halfSize = maxSize / 2;
        int size = items.size();
        int start = 0;
        int end = size - 1;
        if (size > maxSize) {
            if (currentIndex > halfSize) {
                start = currentIndex - halfSize;
                if (currentIndex < end - halfSize) {
                    end = currentIndex + halfSize;
                } else {
                    start = end - halfSize * 2;
                }
            } else {
                start = 0;
                end = start + halfSize * 2;
            }
        }

        // Items outside the window are parked and inside it are made live; restore is a no-op for
        // items already live.
        for (int i = 0; i < size; i++) {
            HistoryItem item = items.get(i);
            if (i < start || i > end) {
                item.saveState(true);
            } else {
                item.restore(i);
            }
        }
    }

    private boolean tryRemoveErrorView(HistoryItem item) {
        return item.removeErrorView(removeErrorViewTask);
    }

    /**
     * Produces the marshalled bytes that restoreState reads back: the current index, the current
     * page's URL and title, the item count, and one Bundle per item under historyitem0,
     * historyitem1 and so on. Items are saved with enableRestore false, so their views stay live.
     */
    public byte[] saveState() {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_CURRENT_IDX, currentIndex);

        HistoryItem currentItem = getCurrentItem();
        SunView2 currentWebview = currentItem != null ? currentItem.getWebView() : null;
        if (currentWebview != null) {
            String url = currentWebview.getUrl();
            if (url != null) {
                bundle.putString(KEY_CURRENT_URL, url);
            }
            String title = currentWebview.getTitle();
            if (title != null) {
                bundle.putString(KEY_CURRENT_TITLE, title);
            }
        }

        int size = items.size();
        bundle.putInt(KEY_ITEMS_SIZE, size);
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                Bundle b = items.get(i).saveState(false);
                bundle.putBundle(KEY_HISTORY_ITEM + i, b);
            }
        }

        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 1);
        byte[] data = parcel.marshall();
        parcel.recycle();

        return data;
    }

    /**
     * Items are appended to whatever is already in the list, and each holder goes into the pager
     * at its own index. Any exception is printed and dropped, and items added before it stay in
     * the list.
     */
    public void restoreState(byte[] b) {
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(b, 0, b.length);
        parcel.setDataPosition(0);

        Bundle bundle = parcel.readBundle();
        if (bundle != null) {
            try {
                if (!bundle.isEmpty()) {
                    currentIndex = bundle.getInt(KEY_CURRENT_IDX);
                    String url = bundle.getString(KEY_CURRENT_URL);
                    String title = bundle.getString(KEY_CURRENT_TITLE);
                    int size = bundle.getInt(KEY_ITEMS_SIZE);
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            Bundle item = bundle.getBundle(KEY_HISTORY_ITEM + i);
                            HistoryItem viewHistoryItem = HistoryItem.fromBundle(item, this);
                            items.add(viewHistoryItem);
                            viewPager.addPageView(viewHistoryItem.getHolder(), i);
                        }
                    }

                    // Only the current item is made live through dispatchAction; trimItems then
                    // restores its neighbours. The pager is moved to the restored index about 20
                    // ms later on its own message queue.
                    if (size > 0 && currentIndex >= 0) {
                        dispatchAction(ACTION_RESTORE);
                        trimItems(false);
                        viewPager.postDelayed(new Runnable() {
                            @Override public void run() {
                                viewPager.setCurrentPage(currentIndex, false);
                            }
                        }, 20);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        parcel.recycle();
    }

    /**
     * True when an earlier page exists in the list or the current web view has its own back
     * history; canGoForward2 does the same in the other direction.
     */
    public boolean canGoBack2() {
        if (currentIndex > 0) {
            return true;
        }

        HistoryItem item = getCurrentItem();
        if (item == null) {
            return false;
        }

        if (item.getWebView() == null) {
            return false;
        }

        return item.getWebView().canGoBack();
    }

    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public boolean canGoForward2() {
        if (currentIndex < items.size() - 1) {
            return true;
        }

        HistoryItem item = getCurrentItem();
        if (item == null) {
            return false;
        }

        if (item.getWebView() == null) {
            return false;
        }

        return item.getWebView().canGoForward();
    }

    /**
     * True when the only item after the current one is a suspended preload.
     */
    public boolean isNearEndSuspended() {
        int size = items.size();
        return currentIndex == size - 2 && items.get(size - 1).isSuspended();
    }

    /**
     * Expects a non-empty list; the last item is removed and released only when it is suspended.
     */
    public boolean removeSuspendedLast() {
        int size = items.size();
        HistoryItem item = items.get(size - 1);
        if (item.isSuspended()) {
            items.remove(size - 1);
            item.release();
            return true;
        }
        return false;
    }

    public SunView2 getViewAt(int index) {
        if (items == null) {
            return null;
        }
        if (index < 0 || index >= items.size()) {
            return null;
        }
        HistoryItem item = items.get(index);
        if (item != null) {
            return item.getWebView();
        }
        return null;
    }

    /**
     * Also discards any pending temp item, so a stop cancels an off-list load too.
     */
    public void stopCurrentLoading() {
        clearTempItem();

        HistoryItem currentItem = getCurrentItem();
        if (currentItem == null) {
            return;
        }
        SunView2 currentView = currentItem.getWebView();
        if (currentView == null) {
            return;
        }
        currentView.stopLoading();
        currentView.invalidateView();
    }

    public SunViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Returns false when the current web view handled the step from its own history. Otherwise it
     * returns true: when the pager is busy, when the pager moved back a page, or when there was
     * nowhere to go. The memory reading is refreshed first; below lowMemoryThreshold, or in a
     * low-memory state, the view is told to free memory.
     */
    public boolean goBack() {
        if (isPagerBusy()) {
            return true;
        }

        activityManager.getMemoryInfo(memoryInfo);
        SunView2 currView = getCurrentItem().getWebView();
        if (currView.canGoBack()) {
            clearTempItem();
            currView.goBack();
            if (memoryInfo.lowMemory || memoryInfo.availMem < lowMemoryThreshold) {
                currView.freeMemory();
            }
            return false;
        } else if (currentIndex > 0) {
            clearTempItem();
            currView.stopLoading();
            currView.invalidateView();
            // The pager's page change arrives later through onPageSettled, which updates
            // currentIndex and dispatches goBack.
            viewPager.previousPage();
        }

        if (memoryInfo.lowMemory || memoryInfo.availMem < lowMemoryThreshold) {
            currView.freeMemory();
        }
        return true;
    }

    /**
     * Uses the same return convention as goBack but does no memory check; the pager's nextPage
     * leads to onPageSettled.
     */
    public boolean goForward() {
        if (isPagerBusy()) {
            return true;
        }

        SunView2 currView = getCurrentItem().getWebView();
        if (currView.canGoForward()) {
            clearTempItem();
            currView.goForward();
            return false;
        }

        if (currentIndex < items.size() - 1) {
            clearTempItem();
            currView.stopLoading();
            currView.invalidateView();
            viewPager.nextPage();
        }
        return true;
    }

    /**
     * A failing temp item gets an error view and is still promoted into the list, so the error is
     * shown in place. For the current item, an error view is added only once and announced with
     * onReceiveError. Errors from other views only end in the stop below.
     */
    public void onLoadError(SunView2 webView, String desc) {
        HistoryItem tempItem = this.tempItem;
        if (tempItem != null) {
            SunView2 fallbackView = webViewFactory.getSunViewByType(4);
            tempItem.showError(fallbackView, desc);
            tempItem.loadFailed = true;
            dismissTempItem(webView);
        } else {
            HistoryItem currentItem = getCurrentItem();
            if (currentItem.getWebView() == webView) {
                if (currentItem.getErrorView() == null) {
                    SunView2 fallbackView = webViewFactory.getSunViewByType(4);
                    currentItem.showError(fallbackView, desc);
                    dispatchAction(ACTION_RECEIVE_ERROR);
                }
                currentItem.loadFailed = true;
            }
        }

        // This also clears the temp item if it was not promoted above.
        stopCurrentLoading();
    }

    /**
     * Parks items at least count pages away on one side only; left takes precedence. For example,
     * with count 9 and currentIndex 12, the left pass parks items 3 down to 0.
     */
    private void trimRange(boolean left, boolean right, int count) {
        if (left) {
            for (int i = currentIndex - count; i >= 0; i--) {
                items.get(i).saveState(true);
            }
        } else if (right) {
            int size = items.size();
            for (int i = currentIndex + count; i < size; i++) {
                items.get(i).saveState(true);
            }
        }
    }

    private void trimByDirection(boolean left, boolean right) {
        trimRange(left, right, CACHE_SIZE);
    }

    private boolean isPagerBusy() {
        return viewPager.isScrolling();
    }

    /**
     * Ignores null views, horizontally scrollable views, and views already in the list. The item
     * is added suspended after the current page without changing currentIndex.
     */
    public void addPreloadView(SunView2 preload) {
        if (preload == null) {
            return;
        }
        if (preload.isHorizontalScrollable()) {
            return;
        }
        if (containsView(preload)) {
            return;
        }

        HistoryItem preloadItem = HistoryItem.create(preload, this);
        preloadItem.setSuspended(true);
        insertItem(preloadItem, -1, false);
        preloadItem.refreshMeta();
        dispatchAction(ACTION_ADD_PRELOAD);
    }

    /**
     * Refreshes the current page's metadata and promotes the temp item if that view is its own.
     */
    public void stopLoadingItemFor(SunView2 webView) {
        HistoryItem currentItem = getCurrentItem();
        currentItem.refreshMeta();
        dismissTempItem(webView);
    }

    /**
     * Points the first item holding this web view back at its own client.
     */
    public void detachItemFor(SunView2 webView) {
        for (HistoryItem item : items) {
            if (item.getWebView() == webView) {
                item.resetClient();
                break;
            }
        }
    }

    /**
     * Returns null for project URLs. Otherwise any previous temp item is discarded, and a type-1
     * item is built and loaded into the pager outside the list.
     */
    public HistoryItem createTempItem(String url) {
        if (ProjectUrlUtil.isProjectUrl(url)) {
            return null;
        }

        HistoryItem expectingTemp = null;
        clearTempItem();
        if (this.tempItem != expectingTemp) {
            throw new IllegalArgumentException("mTempItem must be null");
        }

        int historyItemType = 1;
        HistoryItem item = HistoryItem.createWithType(historyItemType, this);
        item.setUrl(url);
        {
            setTempItem(item);
            viewPager.addPageView(item.getHolder(), -1);
        }

        return item;
    }

    public void clearTempItem() {
        if (tempItem == null) {
            return;
        }

        HistoryItem item = tempItem;
        SunView2 webView = item.getWebView();
        // The view is detached from whatever parent holds it before the item is released.
        if (webView != null && webView.getView().getParent() != null) {
            ((ViewGroup)webView.getView().getParent()).removeView(webView.getView());
        }
        item.release();
        setTempItem(null);
    }

    /**
     * With other false, the list also drops its context and unregisters from EventBus, so it
     * cannot be reused. Destroy is dispatched after currentIndex is -1, the one action
     * dispatchAction accepts with no current item.
     */
    public void releaseAll(boolean other) {
        clearTempItem();

        for (int i = items.size() - 1; i >= 0; i--) {
            items.remove(i).release();
        }

        currentIndex = -1;
        if (!other) {
            context = null;

            EventBus.getDefault().unregister(this);
        }
        dispatchAction(ACTION_DESTROY);
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    /**
     * Error-view handling applies to the current item only while no temp item is loading. A new
     * load below 80 clears loadFailed, and progress above 70 then lifts the error view. For
     * example, 50 clears the flag, and 75 removes the view.
     */
    public void onProgressChanged(SunView2 view, int newProgress) {
        if (tempItem == null) {
            HistoryItem item = getCurrentItem();
            if (item.getErrorView() != null) {
                if (item.loadFailed && newProgress > 0 && newProgress < 80) {
                    item.loadFailed = false;
                }
                if (newProgress > 70) {
                    tryRemoveErrorView(item);
                }
            }
        }

        if (newProgress >= TRIM_LEVEL) {
            dismissTempItem(view);
        }
    }

    /**
     * Any title from a view tries to lift the current item's error view; loadFailed still blocks
     * it.
     */
    public void onTitleChanged(SunView2 view, String title) {
        HistoryItem item = getCurrentItem();
        tryRemoveErrorView(item);
    }

    /**
     * A loading temp item's progress takes precedence over the current page's.
     */
    public int getCurrentProgress() {
        HistoryItem temp = tempItem;
        if (temp != null) {
            return temp.getProgress();
        }
        return getCurrentItem().getProgress();
    }

    /**
     * Returns false and adds nothing when the URL repeats the current page's. Project URLs are
     * treated like letsGo; either way the item is built as type 2, otherwise as type 1. For
     * example, letsGo with a null URL gives 2 | 0x100 = 0x102.
     */
    public boolean addUrlItem(String url, boolean letsGo) {
        HistoryItem currentItem = getCurrentItem();
        if (currentItem != null && url != null && url.equals(currentItem.getUrl())) {
            return false;
        }
        boolean isProjectUrl = false;
        if (!letsGo) {
            isProjectUrl = ProjectUrlUtil.isProjectUrl(url);
            letsGo = isProjectUrl;
        }
        int rootAsHome = letsGo ? 2 : 1;
        if (url == null) {
            rootAsHome |= 0x100;
        }

        HistoryItem item = HistoryItem.createWithType(rootAsHome, this);
        item.setUrl(url);

        addItemAndShow(item);
        return true;
    }

    /**
     * The new item becomes current at the end of the list; pages more than CACHE_SIZE behind are
     * parked before listeners hear addView.
     */
    private void addItemAndShow(HistoryItem item) {
        insertItem(item, -1, true);
        trimByDirection(true, false);
        dispatchAction(ACTION_ADD_VIEW);
    }

    /**
     * Passed to removeErrorView, so listeners hear removeItemErrorView after the page's metadata
     * is restored and before the error view is destroyed.
     */
    public Runnable removeErrorViewTask = new Runnable() {
        @Override public void run() {
            dispatchAction("removeItemErrorView");
        }
    };

    public interface ActionListener {
        void onAction(String action);
    }

}
