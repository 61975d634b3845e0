/*
 * Serializable bean for one cell: its icon, title, id, description, url and an added flag.
 */
package com.galdalix.browser.view.lantanix.my.addhomecell;

import java.io.Serializable;

public class AddCellItemInfo implements Serializable {
    public String itemIcon;
    public String itemTitle;
    public boolean added;
    public String itemId;
    public String itemDesc;
    public String itemUrl;
}
