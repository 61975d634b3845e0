package com.galdalix.browser.db.entity;

import android.graphics.Bitmap;

/**
 * A visited page of the history: mDateStr names its day, and mDateShow marks the first entry of
 * that day in a list.
 */
public class HistoryEntity {
    public long mId;
    public String mTitle;
    public String mUrl;
    public Bitmap mFavIcon;
    public long mLastVisited;
    public String mDateStr;
    public long mDateShow;
}
