/*
 * Serializable group record naming its icon, name, id and description, and holding its
 * AddCellItemInfo entries in groupData.
 */
package com.galdalix.browser.view.lantanix.my.addhomecell;

import java.io.Serializable;
import java.util.List;

public class AddGroupCellItemInfo implements Serializable {
    public String groupIcon;
    public String groupName;
    public String groupId;
    public String groupBASE64;
    public String groupDesc;
    public List<AddCellItemInfo> groupData;
}
