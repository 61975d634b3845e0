/*
 * Holds one bookmarks row, with the fields standing for its columns, the folder hierarchy and the
 * sync data.
 */
package com.galdalix.browser.db.entity;

import android.graphics.Bitmap;

/**
 * A row of the bookmarks table: a bookmark, or a folder of them.
 */
public class BookmarkEntity {
    public long mId;
    public String mTitle;
    public String mUrl;
    public String mHostName;
    public boolean mIsFolder;
    /**
     * The id of the folder holding this row. The root folder is row 1, whose own parent is 0.
     */
    public long mParent;
    public int mPosition;
    public long mInsertAfter;
    public boolean mIsDeleted;
    public String mAccountName;
    public String mAccountType;
    public String mSourceId;
    public int mVersion;
    public long mCreated;
    public long mModified;
    public int mDirty;
    public int mSortId;
    public String mSync1;
    public String mSync2;
    public String mSync3;
    public String mSync4;
    public String mSync5;
    public int mFolderDepth;
    public Bitmap mFavIcon;
    public Bitmap mThumbnail;
    public Bitmap mTouchIcon;
}
