package browser.tab.desk;

import android.graphics.Bitmap;

/**
 * A desk item represents a brief summary of an opened desk,
 * like index of the desk, desk title, desk
 * preview pic, brief or url.
 * 
 *
 */
public class DeskItem {
	/**
	 * Holds BrowserTab.getId(); the popup finds item views by this id.
	 */
	public int id;
    public int position;
	public String url;
	public Bitmap thumbnail; //preview pic
	public String title;
	public String note;
}
