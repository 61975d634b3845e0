/*
 * Sits between MainActivity and MainPresenter so that activity events can arrive before the
 * presenter exists. New intents and activity results that arrive while presenter is null are
 * queued. create builds the presenter and, if a resume was requested early, replays the queue
 * followed by onResume. destroy tears the presenter down and sets destroyed, so a later create
 * does nothing.
 */
package app.browser.core;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebIconDatabase;

import androidx.annotation.Nullable;

import com.galdalix.browser.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class BrowserController {
    /**
     * Created lazily with capacity 1, and set back to null once dispatched, so null means nothing
     * is queued.
     */
    public List<Intent> pendingIntents;
    public List<PendingResult> pendingResults;
    public boolean destroyed;
    public MainActivity activity;
    public MainPresenter presenter;
    /**
     * Set when flushPending runs before create has built the presenter, so that create performs
     * the deferred resume; pause clears it.
     */
    public boolean resumePending = false;

    public BrowserController(MainActivity host) {
        activity = host;
    }

    /**
     * Called only with a non-null presenter. Queued intents are replayed first, then results, in
     * arrival order, and onResume comes last so the presenter resumes after seeing all queued
     * input.
     */
    private void dispatchPending() {
        if (pendingIntents != null) {
            for (Intent intent : pendingIntents) {
                presenter.onNewIntent(intent);
            }
            pendingIntents = null;
        }
        if (pendingResults != null) {
            for (PendingResult result : pendingResults) {
                presenter.onActivityResult(result.requestCode,
                        result.resultCode, result.data);
            }
            pendingResults = null;
        }
        presenter.onResume();
    }

    /**
     * presenter.onDestroy clears the presenter's activity reference, so the presenter is dropped
     * here and must not be used again.
     */
    public void destroy() {
        destroyed = true;
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = null;
        WebIconDatabase.getInstance().close();
    }

    public void pause() {
        resumePending = false;
        if (presenter != null) {
            presenter.onPause();
        }
    }

    /**
     * Acts as the resume entry point: it dispatches now if the presenter exists, or otherwise
     * defers to create.
     */
    public void flushPending() {
        if (presenter != null) {
            dispatchPending();
        } else {
            resumePending = true;
        }
    }

    public void create(@Nullable Bundle savedInstanceState) {
        if (destroyed || activity == null) {
            return;
        }
        // MainPresenter's constructor injects its settings, and onCreate may show the restore
        // dialog before returning.
        presenter = new MainPresenter(activity);
        presenter.onCreate(savedInstanceState);
        if (resumePending) {
            resumePending = false;
            dispatchPending();
        }
    }


    public void handleNewIntent(Intent intent) {
        if (presenter != null) {
            presenter.onNewIntent(intent);
        } else {
            if (pendingIntents == null) {
                pendingIntents = new ArrayList<Intent>(1);
            }
            pendingIntents.add(intent);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter != null) {
            presenter.onActivityResult(requestCode, resultCode, data);
        } else {
            if (pendingResults == null) {
                pendingResults = new ArrayList<PendingResult>(1);
            }
            pendingResults.add(new PendingResult(requestCode,
                    resultCode, data));
        }
    }

    /**
     * Holds one onActivityResult call; data may be null, just as Android passes it.
     */
    public static class PendingResult {
        public final int requestCode;

        public final int resultCode;

        public final Intent data;

        public PendingResult(int requestCode, int resultCode,
                              @Nullable Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }
    }
}
