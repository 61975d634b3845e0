/*
 * Serializable response wrapper with a status code, an info message and a list of groups; the
 * fields are public and also have plain getters and setters, so callers can use either.
 */
package com.galdalix.browser.view.lantanix.my.addhomecell;

import java.io.Serializable;
import java.util.List;

public class AddGroupCellInfo implements Serializable {
    public int code;
    public String info;
    public List<AddGroupCellItemInfo> data;

    public int getCode() {
        return code;
    }

    public List<AddGroupCellItemInfo> getData() {
        return data;
    }

    public String getInfo() {
        return info;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(List<AddGroupCellItemInfo> data) {
        this.data = data;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
