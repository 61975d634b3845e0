/*
 * Serializable response holding a status code, info text and a flat list of AddCellsItemInfo;
 * HomePageAddexActivity reads only getData and treats null or empty as nothing to add.
 */
package com.galdalix.browser.view.lantanix.my.addhomecell;

import java.io.Serializable;
import java.util.List;

public class AddGroupCells implements Serializable {

    public int code;
    public List<AddCellsItemInfo> data;
    public String info;

    public int getCode() {
        return code;
    }

    public List<AddCellsItemInfo> getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<AddCellsItemInfo> data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
