/*
 * Reads and writes browser bookmark rows through the Android ContentResolver, using the bookmarks,
 * accounts, combined and images Uris of BrowserContract. Rows become BookmarkEntity objects
 * through restore, which needs a cursor built with CONTENT_PROJECTION, and entities go back to the
 * provider through toContentValues. addBookmark and updateBookmark share getMaxPosition, so a
 * non-folder bookmark with no position, or one moved to another folder, lands after the last
 * non-folder bookmark of its parent. Most query methods catch exceptions, print them and return
 * null, an empty list or a default value. The class has no instance fields; getInstance hands out
 * one shared object.
 */
package com.galdalix.browser.db.access;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.webkit.WebIconDatabase;

import com.galdalix.browser.db.DataControllerUtils;
import com.galdalix.browser.db.entity.AccountEntity;
import com.galdalix.browser.db.entity.BookmarkEntity;

import app.util.ListViewUtils;

import java.util.ArrayList;

public class BookmarkAccess 
{
	/**
	 * Takes three bound arguments; queryCombinedForUrl fills them with the page URL, the original
	 * URL and the page URL without its trailing slash.
	 */
	public static final String QUERY_BOOKMARKS_WHERE = "url == ? OR url == ? OR url == ?";

	/**
	 * Created lazily by getInstance on first use and returned unchanged afterwards; since the
	 * class keeps no state, every caller sees the same behaviour whichever instance it holds.
	 */
	public static BookmarkAccess mInstance;
	public static BookmarkAccess getInstance() {
		if (mInstance == null) {
			mInstance = new BookmarkAccess();
		}
		return mInstance;
	}
													
	/**
	 * Column order matters: getAccountId reads column 0 as the row id. restore looks columns up by
	 * name, so every name it reads must be listed here, or getColumnIndex returns -1 and the read
	 * fails.
	 */
	public static final String[] CONTENT_PROJECTION = new String[] {
		"_id", 
		"title", 
		"url", 
		"url_hostname",	
		"folder",
		"parent", 
		"position",	
		"insert_after",
		"deleted", 
		"account_name", 
		"account_type",
		"sourceid", 
		"version", 
		"created", 
		"modified", 
		"dirty", 
		"sort",
		"sync1",
		"sync2", 
		"sync3",
		"sync4", 
		"sync5", 
		"depth" 
    };

	/**
	 * Copies the current cursor row into a new entity; the caller must have positioned the cursor.
	 * The favicon, thumbnail and touch icon are not read, so those entity fields keep their
	 * defaults.
	 */
	private BookmarkEntity restore(Cursor cursor)
	{ 
 		int index;
 		
		BookmarkEntity entity = new BookmarkEntity();
		index = cursor.getColumnIndex("_id");
		entity.mId = cursor.getLong(index);
		index = cursor.getColumnIndex("title");
		entity.mTitle = cursor.getString(index);
		index = cursor.getColumnIndex("url");
		entity.mUrl = cursor.getString(index);
		
		index = cursor.getColumnIndex("url_hostname");
		entity.mHostName = cursor.getString(index);
		
		index = cursor.getColumnIndex("folder");
		// Only the stored value 1 counts as true; any other number, such as 2, reads as false.
		entity.mIsFolder = cursor.getInt(index) == 1 ? true : false;
		
		index = cursor.getColumnIndex("parent");
		entity.mParent = cursor.getInt(index);
		
		index = cursor.getColumnIndex("position");
		entity.mPosition = cursor.getInt(index);
		
		index = cursor.getColumnIndex("insert_after");
		entity.mInsertAfter = cursor.getInt(index);
		
		index = cursor.getColumnIndex("deleted");
		entity.mIsDeleted = cursor.getInt(index) == 1 ? true : false;
		
		index = cursor.getColumnIndex("account_name");
		entity.mAccountName = cursor.getString(index);
		
		index = cursor.getColumnIndex("account_type");
		entity.mAccountType = cursor.getString(index);
		
		index = cursor.getColumnIndex("sourceid");
		entity.mSourceId = cursor.getString(index);
		
		index = cursor.getColumnIndex("version");
		entity.mVersion = cursor.getInt(index);
		
		index = cursor.getColumnIndex("created");
		entity.mCreated = cursor.getLong(index);
		
		index = cursor.getColumnIndex("modified");
		entity.mModified = cursor.getLong(index);
		
		index = cursor.getColumnIndex("dirty");
		entity.mDirty = cursor.getInt(index);
				
		index = cursor.getColumnIndex("sort");
		entity.mSortId = cursor.getInt(index);

		index = cursor.getColumnIndex("sync1");
		entity.mSync1 = cursor.getString(index);
		index = cursor.getColumnIndex("sync2");
		entity.mSync2 = cursor.getString(index);
		
		index = cursor.getColumnIndex("sync3");
		entity.mSync3 = cursor.getString(index);
		index = cursor.getColumnIndex("sync4");
		entity.mSync4 = cursor.getString(index);
		index = cursor.getColumnIndex("sync5");
		entity.mSync5 = cursor.getString(index);
		
		index = cursor.getColumnIndex("depth");
		entity.mFolderDepth = cursor.getInt(index);

		return entity;
	}
	
	/**
	 * Reset bookmark data to default
	 */
	public static void restoreBookmarks(Context context) {
		ContentResolver resolver = context.getContentResolver();
		
		// Sends no values and no selection; the reset is carried out entirely by the provider's
		// handling of the resetData path.
		Uri url = Uri.parse(BrowserContract.AUTHORITY_URI + "/resetData");
		resolver.update(url, null, null, null);
	}
	
	/**
	 * Holds every column except _id, so the same map serves inserts, where the provider assigns
	 * the id, and updates, where the row is chosen by a where clause. The three images are stored
	 * as byte arrays.
	 */
	private ContentValues toContentValues(BookmarkEntity item) {
		ContentValues map = new ContentValues();
		map.put("title", item.mTitle);
		map.put("url", item.mUrl);
		map.put("url_hostname", item.mHostName);
		map.put("folder", item.mIsFolder);
		map.put("parent", item.mParent);
		map.put("position", item.mPosition);
		map.put("insert_after", item.mInsertAfter);
		map.put("deleted", item.mIsDeleted);
		map.put("account_name", item.mAccountName);
		map.put("account_type", item.mAccountType);
		map.put("sourceid", item.mSourceId);
		map.put("version", item.mVersion);
		map.put("created", item.mCreated);
		map.put("modified", item.mModified);
		map.put("dirty", item.mDirty);
		map.put("sort", item.mSortId);
		map.put("sync1", item.mSync1);
		map.put("sync2", item.mSync2);
		map.put("sync3", item.mSync3);
		map.put("sync4", item.mSync4);
		map.put("sync5", item.mSync5);

		map.put("depth", item.mFolderDepth);
		map.put("favicon", DataControllerUtils.bitmapToBytes(item.mFavIcon));
		map.put("thumbnail", DataControllerUtils.bitmapToBytes(item.mThumbnail));
		map.put("touch_icon", DataControllerUtils.bitmapToBytes(item.mTouchIcon));
		return map;
	}
	
	/**
	 * Add a bookmark - if a bookmark with the same URL exists, just update it.
	 * @param context
	 * @param item
	 * @return
	 */
	public BookmarkEntity addBookmark(Context context, BookmarkEntity item) {

		ContentResolver resolver = context.getContentResolver();

		// Used only on the insert path; the update path below builds its own values inside
		// updateBookmark.
		ContentValues map = toContentValues(item);
		// If the URL is already stored, no row is inserted. The existing id is reused and every
		// column of that row is overwritten from item; an unset position keeps the row's place in
		// its folder, and a move to another folder puts it after the others there, as a new
		// bookmark goes. The lookup uses LIKE, so ASCII case is ignored when matching.
		BookmarkEntity oldItem = getBookmarkByUrl(context, item.mUrl);
		if (null != oldItem) {
			item.mId = oldItem.mId;
			boolean sameParent = true;
			if (item.mParent != oldItem.mParent) {
				sameParent = false;
			} else if (item.mPosition == 0) {
				item.mPosition = oldItem.mPosition;
			}
			updateBookmark(context, item, !sameParent);
			return item;
		}
		
		// Folders and bookmarks given a non-zero position keep what they have; only a bookmark
		// with position 0 is appended, e.g. siblings at 1..4 give it 5.
		if (!item.mIsFolder && item.mPosition == 0) {
			// Set position
			int position = getMaxPosition(context, item.mParent);
			map.put("position", position + 1);
		}
		Uri result = resolver.insert(BrowserContract.Bookmarks.CONTENT_URI, map);
		
		// Reads the second path segment of the returned Uri as the new row id and writes it back
		// into item, so the caller gets the stored id.
		item.mId = Long.parseLong(result.getPathSegments().get(1));
			
		return item;
	}

	/**
	 * Returns the highest position among non-folder rows under parentId, or 0 when there are none,
	 * the query returns null or it fails; callers add 1, so the first bookmark in an empty folder
	 * gets position 1.
	 */
	private int getMaxPosition(Context context, long parentId) {
		ContentResolver resolver = context.getContentResolver();
		Cursor c = null;
		String maxPosProjection[] = new String[] {
			"position"
		};
		
		// Descending order puts the largest position on the first row, so one moveToFirst is
		// enough.
		String sortOrder = "position DESC";
		
		String whereClause = "parent=? AND folder=?";
		String[] selectionArgs = new String[] {
			"" + parentId, "0"
		};
        
        try {
    		c = resolver.query(BrowserContract.Bookmarks.CONTENT_URI, maxPosProjection, 
        			whereClause, selectionArgs, sortOrder);
    		if (null == c) {
    			return 0;
    		}
    		
    		if (!c.moveToFirst()) {
    			return 0;
    		}
    		
    		int maxPos = c.getInt(0);
    		return maxPos;
    		
        } // end try-block
        catch (Exception ex) {
        	ex.printStackTrace();
        } // end catch-block
       
        finally{
        	if(c!=null && !c.isClosed())
        		c.close();
        }
        
        // Reached only after a caught exception.
        return 0;
	}
	
	/**
	 * With bForced the row is removed from the table; otherwise it is soft-deleted by rewriting
	 * every column from its current values with deleted set, and a missing id does nothing.
	 */
	public void deleteBookmark(Context context, long itemId, boolean bForced) 
	{
		ContentResolver resolver = context.getContentResolver();
		
		String whereClause = "_id="
				+ Long.toString(itemId);
		if(bForced){   
			resolver.delete(BrowserContract.Bookmarks.CONTENT_URI, whereClause, null);
		}
		else{
			BookmarkEntity current = getBookmarkItem(context, itemId);
			if (current == null) {
				return;
			}
			ContentValues values = toContentValues(current);
			values.put("deleted", true);
			resolver.update(BrowserContract.Bookmarks.CONTENT_URI, values, whereClause, null);
		}
	}
	
	public void deleteBookmarkByUrl(Context context, String baseurl) 
	{
		ContentResolver resolver = context.getContentResolver();
		String newbaseurl  = ListViewUtils.escapeLikeQuery(baseurl) + "%";
		resolver.delete(BrowserContract.Bookmarks.CONTENT_URI, "url like ? escape '/'", new String[]{newbaseurl});
	}

	/**
	 * Removes only the direct children of parentId; the folder row itself and rows inside its
	 * subfolders stay.
	 */
	public void deleteBookmarks(Context context, long parentId) 
	{
		ContentResolver resolver = context.getContentResolver();
		
		String whereClause = "parent="
				+ Long.toString(parentId);
		resolver.delete(BrowserContract.Bookmarks.CONTENT_URI, whereClause, null);
	}
	
	/**
	 * Deletes non-folder rows whose URL occurs more than once, keeping the row with the smallest
	 * _id for each URL; e.g. ids 3, 7 and 9 sharing a URL leave only 3. The subqueries group all
	 * rows, folders and soft-deleted rows included.
	 */
	public void deleteDuplicated(Context context) {
		ContentResolver resolver = context.getContentResolver();
		String where1 = "folder=0" + " AND " + "url" + " IN" + " (SELECT url" + " FROM bookmarks"
		+ " GROUP BY url" + " HAVING COUNT(*) > 1)";
		String where2 = " AND " + "_id" + " NOT IN" + "(SELECT MIN(_id)" + " FROM bookmarks" + " GROUP BY url"
		+ " HAVING COUNT(*)>1)";
		String whereClause = where1 + where2;
		resolver.delete(BrowserContract.Bookmarks.CONTENT_URI, whereClause, null);
	}
	
	public Long getAccountId(Context context, String accountName){
		ContentResolver resolver = context.getContentResolver();
		String whereClause = "account_name==? and sync3==?";
		String[] selectionArgs = new String[] {
			String.valueOf(accountName), "google_chrome_bookmarks"
		};
		Long accountId = null;
		Cursor cursor = null;
		try 
		{
			cursor = resolver.query(BrowserContract.Bookmarks.CONTENT_URI, CONTENT_PROJECTION, whereClause, selectionArgs, null);
			if (cursor != null)
			{
				if (cursor.moveToFirst() == true) {
					// Column 0 of CONTENT_PROJECTION is _id, so this is the id of the first
					// matching row; exceptions from the query are not caught here and reach the
					// caller.
					accountId = cursor.getLong(0);		//_ID
				}
			}
		}
		finally 
		{
			if(cursor!=null)
				cursor.close();
		}
		return accountId;
	}
	
	public String getAccountName(Context context, Long AccountId){
		ContentResolver resolver = context.getContentResolver();
		String accountName = null;
		Cursor cursor = null;
		try 
		{
			// The id is concatenated into the clause; a null AccountId yields "_id == null", which
			// matches no row in SQL, so null is returned.
			cursor = resolver.query(BrowserContract.Bookmarks.CONTENT_URI, CONTENT_PROJECTION, "_id == " + AccountId, null, null);
			if (cursor != null)
			{
				if (cursor.moveToFirst() == true) 
				{ 
					int i = cursor.getColumnIndex("account_name");
					accountName = cursor.getString(i);
				}
			}
		}
		
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		finally 
		{
			if(cursor!=null&&!cursor.isClosed())
				cursor.close();
		}
		return accountName;
	}
	
	/**
	 * Get all bookmark folders including root folders
	 * @param context
	 * @return All bookmark folders including root folders
	 */
	public ArrayList<BookmarkEntity> getAllBookmarkFolders(Context context) {
		// Returns folders that are not soft-deleted, ordered by parent id; on a null or empty
		// cursor the list is empty, and an exception mid-loop leaves the rows read so far.
		ArrayList<BookmarkEntity> folders = new ArrayList<BookmarkEntity>();
		
		ContentResolver resolver = context.getContentResolver();
		
		String sortOrder = "parent ASC";
		String whereClause = "folder=? AND deleted=?"; 
				
		String[] selectionArgs = new String[] {
			"1", "0"
		};
		
		Cursor cursor = null;
		try { 
			cursor = resolver.query(BrowserContract.Bookmarks.CONTENT_URI, CONTENT_PROJECTION, 
					whereClause, selectionArgs, sortOrder);
			if (null == cursor) {
				return folders;
			}
			
			if (!cursor.moveToFirst()) {
				return folders;
			}
			
			do {
				BookmarkEntity item = restore(cursor);
				folders.add(item);
			} while (cursor.moveToNext());
		} // end try-block
		catch (Exception ex) {
			ex.printStackTrace();
		} // end catch-block
		finally{
			if(cursor!=null && !cursor.isClosed())
				cursor.close();
		}
		
		return folders;
	}
	
	/**
	 * Get all bookmark for the parent folder
	 * @param context 
	 * @param parentId
	 * @return All bookmarks and bookmark folders for the parent folder, or all bookmarks if parentId is not positive
	 */
	public ArrayList<BookmarkEntity> getAllBookmarks(Context context, long parentId) {
		ArrayList<BookmarkEntity> folders = new ArrayList<BookmarkEntity>();
		ContentResolver resolver = context.getContentResolver();

		String whereClause;
		String[] selectionArgs;

		Cursor cursor = null;
		try {
			// A positive id returns its direct children, folders included; zero or a negative id
			// returns every non-folder row in every folder. Neither branch filters soft-deleted
			// rows.
			if (parentId > 0) {
				whereClause = "parent=?"; 
				selectionArgs = new String[] {
					"" + parentId
				};
				cursor = resolver.query(BrowserContract.Bookmarks.CONTENT_URI, CONTENT_PROJECTION, whereClause, selectionArgs, null);
			}
			else {
				whereClause = "folder=?";
				selectionArgs = new String[] {
					"0"
				};
				cursor = resolver.query(BrowserContract.Bookmarks.CONTENT_URI, CONTENT_PROJECTION, whereClause, selectionArgs, null);
			}
			if (null == cursor) {
				return folders;
			}

			if (!cursor.moveToFirst()) {
				return folders;
			}

			do {
				BookmarkEntity item = restore(cursor);
				folders.add(item);
			} while (cursor.moveToNext());
		} // end try-block
		catch (Exception ex) {
			ex.printStackTrace();
		} // end catch-block
		finally {
			if (cursor != null && !cursor.isClosed())
				cursor.close();
		}

		return folders;
	}
	
	/**
	 * Get a bookmark item by name in all folders - both bookmark and bookmark folder
	 * @param context
	 * @param itemName
	 */
	public BookmarkEntity getBookmarkByTitle(Context context, String itemName) {
		if (null == itemName) {
			return null;
		}
		ContentResolver resolver = context.getContentResolver();
		
		BookmarkEntity item = null;
		
		Cursor c = null;
		try { 
			// itemName is not escaped, so % and _ in it act as wildcards; only the first matching
			// row is returned, bookmark or folder.
			c = resolver.query(BrowserContract.Bookmarks.CONTENT_URI, CONTENT_PROJECTION, 
					"title like ?", new String[] {itemName}, null);
			if (null == c) {
				return null;
			}
			
			if (!c.moveToFirst()) {
				return null;
			}
			
			item = restore(c);
		} // end try-block
		catch (Exception ex) {
			ex.printStackTrace();
		} // end catch-block
		finally{
			if(c!=null && !c.isClosed())
				c.close();
		}
			
		return item;
	}


	public BookmarkEntity getBookmarkFolder(Context context, String fldname, long parentID) {
		if (null == fldname) {
			return null;
		}
		ContentResolver resolver = context.getContentResolver();

		BookmarkEntity item = null;

		Cursor c = null;
		try {
			// Matches the title among folders anywhere in the tree and returns the first one
			// found; parentID is not part of the query.
			c = resolver.query(BrowserContract.Bookmarks.CONTENT_URI, CONTENT_PROJECTION, "title like ?" +
			" AND " + "folder" + "=1", new String[] {
				fldname
			}, null);
			if (null == c) {
				return null;
			}

			if (!c.moveToFirst()) {
				return null;
			}

			item = restore(c);

		} // end try-block
		catch (Exception ex) {
			ex.printStackTrace();
		} // end catch-block
		finally {
			if (c != null && !c.isClosed())
				c.close();
		}

		return item;
	}
	/**
	 * Get a bookmark item by URL in all folders
	 * @param context
	 * @param url
	 */
	public BookmarkEntity getBookmarkByUrl(Context context, String url) {
		if (null == url) {
			return null;
		}
		
		ContentResolver resolver = context.getContentResolver();
		BookmarkEntity item = null;
		
		String escapedUrl = ListViewUtils.escapeLikeQuery(url);
		// Also match the URL stored with a "http:////" prefix
		String alternateURL = "http:////" + escapedUrl;
		
		Cursor c = null;
		try {
			c = resolver.query(BrowserContract.Bookmarks.CONTENT_URI, CONTENT_PROJECTION,
					"url like ? escape '/' or url like ? escape '/'", 
					new String[] {escapedUrl, alternateURL}, 
					null);
			
			if (null == c) 
			{
				return null;
			}
			
			if (c.moveToFirst())
			{
				item = restore(c);
			}
		} // end try-block
		catch (Exception ex) {
			ex.printStackTrace();
		} // end catch-block
		finally{
			if(c!=null) 
				if(!c.isClosed())
					c.close();
		}
			
		return item;
	}

	
	/**
	 * Get a bookmark item by item id
	 * @param context
	 * @param itemId
	 */
	public BookmarkEntity getBookmarkItem(Context context, long itemId) {
		ContentResolver resolver = context.getContentResolver();
		// Soft-deleted rows are returned too; null comes back when no row has this id, the query
		// returns null or it fails.
		String whereClause = "_id="
			+ Long.toString(itemId);
		
		BookmarkEntity item = null;
		
		Cursor c = null;
		try { 
			c = resolver.query(BrowserContract.Bookmarks.CONTENT_URI, CONTENT_PROJECTION, 
					whereClause.toString(),
					null, null);
			if (null == c) {
				return null;
			}
			
			if (!c.moveToFirst()) {
				return null;
			}
			
			item = restore(c);
		} // end try-block
		catch (Exception ex) {
			ex.printStackTrace();
		} // end catch-block
		finally{
			if(c!=null && !c.isClosed())
				c.close();
		}
			
		return item;
	}
	
	/**
	 * Get the last account with a name in the accounts table - both Account name and Account type
	 * @param context
	 * @return
	 */
	
	public AccountEntity getGoogleAccount(Context context) {
		
		ContentResolver resolver = context.getContentResolver();
		AccountEntity account = null;

		Cursor c = null;
		try { 
			c = resolver.query(BrowserContract.Accounts.CONTENT_URI, new String[]{"account_name","account_type"}, 
					null,
					null, null);
			if (null == c) {
				return null;
			}
			
			if (c != null){
				if (c.moveToFirst()){
					do {
						// Each row with a non-null name replaces the previous result, so the last
						// such row in cursor order wins; null if no row has a name.
						if (c.getString(0)!=null){
							account = new AccountEntity();
							account.mAccountName = c.getString(0);
							account.mAccountType = c.getString(1);
						}
					}
					while(c.moveToNext());
				}
			}
		} // end try-block
		catch (Exception ex) {
			ex.printStackTrace();
		} // end catch-block
		finally{
			if(c!=null && !c.isClosed())
				c.close();
		}
			
		return account;
	}
	
	/**
	 * Get the bookmarks in a root folder, skipping the bookmark bar
	 * @param context
	 * @param rootfolderId id of the root folder
	 * @return null if the folder is empty
	 */
	
	public ArrayList<BookmarkEntity> getGoogleRootBookmarks(Context context, long rootfolderId) {
		ArrayList<BookmarkEntity> folders = new ArrayList<BookmarkEntity>();
		ContentResolver resolver = context.getContentResolver();

		String whereClause;
		String[] selectionArgs;
		Cursor cursor = null;
		BookmarkEntity item;
		try {
				whereClause = "parent=?";
				selectionArgs = new String[] {
					"" + rootfolderId
				};
				cursor = resolver.query(BrowserContract.Bookmarks.CONTENT_URI, CONTENT_PROJECTION, whereClause, selectionArgs, null);
				// An empty folder gives null, while a folder whose only child is the skipped bar
				// gives an empty list, so callers must handle both.
				if (null == cursor || cursor.getCount() == 0)
					return null;
				
				if (!cursor.moveToFirst()) 
					return null;

				do {
					item = restore(cursor);
					// A child is skipped only when its title is "Bookmark Bar" and its sync3 is
					// "bookmark_bar", both ignoring case. A null title or sync3 throws
					// NullPointerException, which the catch absorbs, returning the rows gathered
					// before it.
					if (!((item.mTitle.equalsIgnoreCase("Bookmark Bar") && item.mSync3.equalsIgnoreCase("bookmark_bar")))) {
						folders.add(item);
					}
				}
				while (cursor.moveToNext());
			} // end try-block
		catch (Exception ex) {
			ex.printStackTrace();
		} // end catch-block
		finally {
			if(cursor!=null && !cursor.isClosed())
				cursor.close();
		}

		return folders;
	}
	/**
	 * Remove the bookmark with the url from the folder with id 1
	 * @param context
	 * @param url
	 */
	public boolean removeFromBookmarks(Context context, String url, String baseurl) {
		ContentResolver cr = context.getContentResolver();
		if (url != null && url.endsWith("/")) {
			url = url.substring(0, url.length() - 1);
		}
		
		Cursor c = null;
		try {
			c = cr.query(BrowserContract.Bookmarks.CONTENT_URI,
					new String[] { "_id" },
					"url = ?" + " AND " + "parent = 1",
					new String[] { url }, null);
			if (c != null && c.moveToFirst()) {
				// Only the first matching row is deleted, by its id appended to the bookmarks Uri,
				// after its icon is released from the WebView icon database.
				WebIconDatabase.getInstance().releaseIconForPageUrl(url);
				cr.delete(ContentUris.withAppendedId(
								BrowserContract.Bookmarks.CONTENT_URI, c.getLong(0)), null, null);
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally{
			if(c!=null && !c.isClosed())
				c.close();
		}
		
		// Returns true whether or not a row was found or an error occurred.
		return true;
	}
	
	/**
	 * Find a bookmarks item for the url.
	 * @param context
	 * @param url
	 */
	public Cursor queryCombinedForUrl(Context context, String url,
			String originalUrl) {
		ContentResolver cr = context.getContentResolver();
		
		// originalUrl is required; a null url falls back to it, so the three arguments may repeat
		// the same string.
		if (originalUrl == null) {
			return null;
		}
		if (url == null) {
			url = originalUrl;
		}
		// Search for the exact strings, also without a trailing slash
		String[] selArgs = new String[] { url, originalUrl,
				url.endsWith("/") ? url.substring(0, url.length() - 1) : url };
		String[] proj = new String[] { "url" };

		// The cursor is returned open; the caller must close it.
		return cr.query(BrowserContract.Combined.CONTENT_URI, proj,
				QUERY_BOOKMARKS_WHERE, selArgs, null);
	}
	
	
	/**
	 * Update a bookmark - according the bookmark Id, update all fields 
	 * @param context
	 * @param item
	 * @param bAppendPosition move the bookmark after the last one in its parent folder
	 * @return
	 */
	public BookmarkEntity updateBookmark(Context context, BookmarkEntity item, boolean bAppendPosition) {
		
		ContentResolver resolver = context.getContentResolver();

		ContentValues map = toContentValues(item);
		
		// Position is recomputed only for non-folder rows; in addBookmark's move case the row
		// still has its old parent during this lookup, so it is not counted among the new folder's
		// bookmarks.
		if (!item.mIsFolder && bAppendPosition) {
			// Set position
			int position = getMaxPosition(context, item.mParent);
			map.put("position", position + 1);
		}

		// Rewrites every column from item on the row with item.mId; an id matching no row changes
		// nothing.
		String whereClause = "_id="
		+ Long.toString(item.mId);
		
		resolver.update(BrowserContract.Bookmarks.CONTENT_URI, 
				map, whereClause, null);
			
		return item;
	}

	public void updateBookmarkByHistory(Context context, String url, long nItemID) {
		
		ContentValues map = new ContentValues();
		map.put("url", url);
		
		try {
			// The map always holds the url column here, so only that column of row nItemID is
			// changed.
			if (map.size() > 0) {   
				Uri uri = ContentUris.withAppendedId(BrowserContract.Bookmarks.CONTENT_URI, nItemID);
				ContentResolver resolver = context.getContentResolver();
				resolver.update(uri, map, null, null);
			}
		} catch (IllegalStateException illet) {
			illet.printStackTrace();
		}
	}

	public void updateBookmarkFavIcon(Context context, final String originUrl, final String url, final Bitmap icon) {
		final ContentResolver cr = context.getContentResolver();
		// The database work runs off the calling thread; the method returns before the images are
		// stored.
		new AsyncTask<Void, Void, Void>() {
			private void updateImages(ContentResolver cr, String url, ContentValues values) {
				// Rows are keyed by the shortened URL from trancatQuery; an empty key skips the
				// update. No selection is passed, so which rows change rests with how the Images
				// Uri handles the url_key value.
				final String urlKey = DataControllerUtils.trancatQuery(url);
				if (TextUtils.isEmpty(urlKey)) {
					return;
				}
				values.put("url_key", urlKey);
				cr.update(BrowserContract.Images.CONTENT_URI, values, null, null);
			}
			@Override
			public Void doInBackground(Void... params) {
				ContentValues values = new ContentValues();
				// PNG is lossless, so the quality value 100 does not alter the stored bytes.
				values.put("favicon", DataControllerUtils.bitmapToBytes(icon, Bitmap.CompressFormat.PNG, 100));
				try {
					updateImages(cr, originUrl, values);
				} catch (SQLiteDiskIOException ex) {
					ex.printStackTrace();
				}
				// Each URL has its own try block, so a disk error on the original URL still lets
				// the final URL be updated; the shared values object gets its url_key overwritten
				// for the second call.
				try {
					updateImages(cr, url, values);
				} catch (SQLiteDiskIOException ex) {
					ex.printStackTrace();
				}
				return null;
			}
        }.execute();
	}

	/**
	 * Sets only this row's position; siblings are not renumbered, so two rows can end up with the
	 * same position.
	 */
	public void updateBookmarkPosition(Context context, long itemId, int newPosition) {
		
		ContentResolver resolver = context.getContentResolver();
		ContentValues map = new ContentValues();
		map.put("position", newPosition);
		
		String whereClause = "_id="
			+ Long.toString(itemId);
		resolver.update(BrowserContract.Bookmarks.CONTENT_URI, 
				map, whereClause, null);
	}
	
	public long getParentId(Context context, long itemId) {
		ContentResolver resolver = context.getContentResolver();
		String whereClause = "_id="
				+ Long.toString(itemId);
		// 1 is returned when the row is missing, the query returns null or it fails.
		long parentId = 1;
		Cursor c = null;
		try 
		{
			c = resolver.query(BrowserContract.Bookmarks.CONTENT_URI, new String[] {
					"parent"}, 
					whereClause,
					null, null);
			if (null == c) 
			{
				return parentId;
			}
			
			if (!c.moveToFirst()) 
			{
				return parentId;
			}

			parentId = c.getLong(0);
		}
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		
		finally
		{
			if(c!=null && !c.isClosed())
				c.close();
		}
			
		return parentId;	
	}


	/**
	 * Writes only the depth column of the one row; child folders are not updated.
	 */
	public void updateFolderDepth(Context context, long itemId, int iUploadDepth) {
		ContentResolver resolver = context.getContentResolver();
		ContentValues map = new ContentValues();
		map.put("depth", iUploadDepth);

		String whereClause = "_id="
		+ Long.toString(itemId);
		resolver.update(BrowserContract.Bookmarks.CONTENT_URI, map, whereClause, null);
	}
	
	public int getSubFolderCount(Context context, long itemId) {
		ContentResolver resolver = context.getContentResolver();
		int itemCount = 0;
		Cursor c = null;
		// The count arrives as column 0 of a single row; only non-deleted folders directly under
		// itemId are counted, and 0 is returned on a null cursor or an error.
		String[] Projection = new String[] { "COUNT(*) AS count" };
		String whereClause = "folder=? AND deleted=?" + " AND " +
         		"parent=?";
		String[] selectionArgs = new String[] {
			"1", "0", itemId + ""
		};
		
		try {
			c = resolver.query(BrowserContract.Bookmarks.CONTENT_URI, Projection, whereClause, selectionArgs,
					null);
			if (null == c) {
				return itemCount;
			}
			if (c.moveToFirst() == true) {
					itemCount = c.getInt(0);
			}
		}
		
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
		finally
		{
			if(c!=null && !c.isClosed())
				c.close();
		}
		return itemCount;
	}
	
	/**
	 * Uses the same filter as getSubFolderCount but returns the folder entities; an error leaves
	 * the rows read so far, or an empty list.
	 */
	public ArrayList<BookmarkEntity> getSubFolders(Context context, long parentId) {
		ArrayList<BookmarkEntity> folders = new ArrayList<BookmarkEntity>();
		ContentResolver resolver = context.getContentResolver();

		StringBuilder whereClause;
		String[] selectionArgs;
		Cursor cursor = null;
		
		try {
			whereClause = new StringBuilder("folder=? AND deleted=?" + " AND " +
                            "parent=?"); 
			selectionArgs = new String[] {
				"1", "0", parentId + ""
			};
			cursor = resolver.query(BrowserContract.Bookmarks.CONTENT_URI, CONTENT_PROJECTION, whereClause.toString(), selectionArgs, null);

			if (cursor != null && cursor.moveToFirst()) {
				do {
					BookmarkEntity folderItem = restore(cursor);
					folders.add(folderItem);
				}
				while (cursor.moveToNext());
			}
		}// end try-block
		catch (Exception ex) {
			ex.printStackTrace();
		} // end catch-block
		finally {
			if(cursor!=null && !cursor.isClosed())
				cursor.close();
		}
		return folders;
	}
	
}
