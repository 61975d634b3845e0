/*
 * Serializable record of one addable home page cell; the code here reads id, url, iconurl, title
 * and describe, and toggles added.
 */
package com.galdalix.browser.view.lantanix.my.addhomecell;

import java.io.Serializable;

public class AddCellsItemInfo implements Serializable {

	public String id;
	public String url;
	public String iconurl;
	public String title;
	public String describe;
	public String version;
	public int enablemark;
	public String groupid;
	public String modifydate;
	public int sortcode;
	public int force;
	public boolean added;

}
