package com.galdalix.browser.db.entity;

/**
 * An account that bookmarks were synced under.
 */
public class AccountEntity {
    public String mAccountName;
    public String mAccountType;
}
