package com.galdalix.browser.db.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * An abstract {@link android.content.ContentProvider} built on top of an {@link android.database.sqlite.SQLiteDatabase}.
 */
public abstract class SQLiteProvider extends ContentProvider {

    /*
     * The SQLite database yield timeout in milliseconds.
     */
    public static final int YIELD_TIMEOUT_MS = 4000;

    /*
     * The number of operations allowed between yield points.
     */
    public static final int MAX_OPS_PER_YIELD = 500;

    public SQLiteOpenHelper openHelper;

    public SQLiteDatabase database;

    /*
     * URIs with pending change notifications.
     */
    public Set<Uri> notifyUris;

    /**
     * Per-thread flag that makes insert, update and delete, when called through operation.apply,
     * join the batch transaction instead of opening and flushing their own.
     */
    public final ThreadLocal<Boolean> inBatch = new ThreadLocal<Boolean>();

    /**
     * Returns the current {@link android.database.sqlite.SQLiteOpenHelper} instance.
     *
     * @return The current {@link android.database.sqlite.SQLiteOpenHelper} instance, null if not
     * created yet.
     */
    public SQLiteOpenHelper getOpenHelper() {
        return openHelper;
    }

    /**
     * Runs every operation in one transaction, but each yield commits the work done so far, so a
     * later failure rolls back only the operations after the last yield. Notifications are flushed
     * in the finally block, even when the batch fails.
     */
    @Override
    public synchronized ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        boolean defer = false;

        database = openHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            inBatch.set(true);
            final int numOperations = operations.size();
            final ContentProviderResult[] results = new ContentProviderResult[numOperations];
            int opCount = 0;
            int userOpCount = 0;

            for (int i = 0; i < numOperations; i++) {
                opCount += 1;
                // opCount counts operations since the last yield point. With a limit of 500, the
                // 500th operation without a yield point throws, so at most 499 run between yield
                // points. The reported count is the number of yields that actually handed the
                // database over.
                if (opCount >= MAX_OPS_PER_YIELD) {
                    throw new OperationApplicationException(
                            "Too much content provider operations between yield points. "
                                    + "The max number of operations per yield point is " + MAX_OPS_PER_YIELD,
                            userOpCount);
                }
                final ContentProviderOperation operation = operations.get(i);
                final Uri uri = operation.getUri();
                // Deferral is sticky: once any operation's URI asks for it, it applies to every
                // notification flushed after this batch.
                if (!defer && shouldDeferNotify(uri)) {
                    defer = true;
                }
                // The first operation has nothing before it to yield. When another thread is
                // waiting, the yield commits and reopens the transaction; opCount resets either
                // way.
                if (i > 0 && operation.isYieldAllowed()) {
                    if (database.yieldIfContendedSafely(YIELD_TIMEOUT_MS)) {
                        userOpCount++;
                    }
                    opCount = 0;
                }

                // Passing results lets an operation back-reference earlier results. The provider's
                // own insert, update and delete see isInBatch() as true here.
                results[i] = operation.apply(this, results, i);
            }
            database.setTransactionSuccessful();
            return results;
        } finally {
            // Reset before ending the transaction, so later calls on this pooled thread open their
            // own transaction even if endTransaction throws.
            inBatch.set(false);
            database.endTransaction();
            flushNotifications(defer);
        }
    }

    /**
     * Duplicate URIs collapse into one notification. Requires onCreate to have run, since
     * notifyUris is null until then.
     */
    public void addNotifyUri(Uri uri) {
        synchronized (notifyUris) {
            notifyUris.add(uri);
        }
    }

    /**
     * Rows are inserted in one transaction, but the yield after each row can commit earlier rows,
     * so a failure may leave some of them stored. Pending notifications are flushed only on
     * success. An empty array returns 0.
     */
    @Override
    public synchronized int bulkInsert(Uri uri, ContentValues[] contentValuesList) {
        final int numInserted = contentValuesList.length;
        final boolean defer = shouldDeferNotify(uri);

        database = openHelper.getWritableDatabase();
        database.beginTransaction();
        try {
            for (int i = 0; i < numInserted; i++) {
                insertInternal(uri, contentValuesList[i], defer);
                database.yieldIfContendedSafely();
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        flushNotifications(defer);

        return numInserted;
    }

    /**
     * Creates the {@link android.database.sqlite.SQLiteOpenHelper} instance that is used to create the
     * database and open connections to it.
     *
     * @param context The current context for the {@link android.content.ContentProvider}.
     * @return The {@link android.database.sqlite.SQLiteOpenHelper} instance.
     */
    public abstract SQLiteOpenHelper createOpenHelper(Context context);

    /**
     * Outside a batch this opens its own transaction and flushes afterwards. Inside applyBatch it
     * leaves both to the batch.
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int retVal;
        final boolean defer = shouldDeferNotify(uri);

        if (!isInBatch()) {
            database = openHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                retVal = deleteInternal(uri, selection, selectionArgs, defer);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            flushNotifications(defer);
        } else {
            retVal = deleteInternal(uri, selection, selectionArgs, defer);
        }

        return retVal;
    }

    /**
     * Internal implementation of {@link #delete(android.net.Uri, String, String[])}.
     *
     * @param uri           The URI to query. This will be the full URI sent by the client.
     * @param selection     An optional restriction to apply to rows when deleting.
     * @param selectionArgs You may include ?s in selection, which will be replaced by the values from selectionArgs,
     *                      in order that they appear in the selection.
     * @param uriChanged    Whether change notifications are deferred.
     * @return The number of rows deleted.
     */
    public abstract int deleteInternal(Uri uri, String selection, String[] selectionArgs, boolean uriChanged);

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Uri retVal;
        boolean defer = shouldDeferNotify(uri);

        if (!isInBatch()) {
            database = openHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                retVal = insertInternal(uri, values, defer);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            flushNotifications(defer);
        } else {
            retVal = insertInternal(uri, values, defer);
        }

        return retVal;
    }

    /**
     * Internal implementation of {@link #insert(android.net.Uri, android.content.ContentValues)}.
     *
     * @param uri        The URI to query. This will be the full URI sent by the client.
     * @param values     A set of {@code column_name/value} pairs to add to the database.
     * @param uriChanged Whether change notifications are deferred.
     * @return The resulting URI.
     */
    public abstract Uri insertInternal(Uri uri, ContentValues values, boolean uriChanged);

    /**
     * The database itself is opened lazily by the first write call, which may create or upgrade
     * it.
     */
    @Override
    public boolean onCreate() {
        openHelper = createOpenHelper(getContext());
        notifyUris = new HashSet<Uri>();
        return true;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int retVal;
        boolean defer = shouldDeferNotify(uri);

        if (!isInBatch()) {
            database = openHelper.getWritableDatabase();
            database.beginTransaction();
            try {
                retVal = updateInternal(uri, values, selection, selectionArgs, defer);
                database.setTransactionSuccessful();
            } finally {
                database.endTransaction();
            }
            flushNotifications(defer);
        } else {
            retVal = updateInternal(uri, values, selection, selectionArgs, defer);
        }

        return retVal;
    }

    /**
     * Internal implementation of
     * {@link #update(android.net.Uri, android.content.ContentValues, String, String[])}.
     *
     * @param uri           The URI to query. This will be the full URI sent by the client.
     * @param values        A set of {@code column_name/value} pairs to update in the database.
     * @param selection     An optional restriction to apply to rows when updating.
     * @param selectionArgs You may include ?s in selection, which will be replaced by the values from selectionArgs,
     *                      in order that they appear in the selection.
     * @param uriChanged    Whether change notifications are deferred.
     * @return The number of rows updated.
     */
    public abstract int updateInternal(Uri uri, ContentValues values, String selection, String[] selectionArgs,
            boolean uriChanged);

    public void flushNotifications(boolean defer) {
        /*
         * Copy the pending notifications to a new HashSet and clear the
         * pending Set before notifying the content observers.
         */
        final Set<Uri> uriSet;
        synchronized (notifyUris) {
            uriSet = new HashSet<Uri>(notifyUris);
            notifyUris.clear();
        }

        final ContentResolver cr = getContext().getContentResolver();
        for (Uri uri : uriSet) {
            // Deferral does not delay the notification. It only stops syncToNetwork, which is
            // requested when not deferred and shouldNotify returns true.
            cr.notifyChange(uri, null, !defer && shouldNotify(uri));
        }
    }

    /**
     * Returns whether notifications should be deferred until later. Defaults to {@code false}.
     *
     * @return {@code true} to defer notifications, {@code false} to send them immediately.
     */
    public boolean shouldDeferNotify(Uri uri) {
        return false;
    }

    /**
     * @return {@code true} if the content provider currently is processing a batch operation.
     */
    private boolean isInBatch() {
        // get() is null on threads that never ran a batch; checking first avoids unboxing null.
        return inBatch.get() != null && inBatch.get();
    }

    /**
     * Returns whether a change notification for the URI should request a sync to the network.
     */
    public boolean shouldNotify(Uri uri) {
        // Defaults to false, so no network sync is requested unless a subclass overrides this.
        return false;
    }
}
