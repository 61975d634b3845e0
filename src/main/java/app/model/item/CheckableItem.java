/*
 * Plain list-item model with text fields and a checked flag that implements Android's Checkable,
 * so selection can be read and flipped through the standard interface. The constructor fills five
 * of the seven text fields; subtitle and link start null and are set only through their setters.
 */
package app.model.item;

import android.widget.Checkable;

/**
 * 可选择的
 */

public class CheckableItem implements Checkable
{
	
	public String title;
	public String icon;
	public String summary;
	public String tag;
	public String url;
	public String subtitle;
    public String link;

	/**
	 * Items start unchecked.
	 */
	public boolean checked = false;
	
	/**
	 * Argument order is title, url, summary, icon, tag, not the field order, so swapped arguments
	 * would fill the wrong fields without any error.
	 */
	public CheckableItem(String title, String url, String summary, String icon, String tag){
		this.title = title;
		this.url = url;
		this.summary = summary;
		this.icon = icon;
		this.tag = tag;
	}
	
	public String getTitle(){
		return title;
	}
	
	public String getIcon(){
		return icon;
	}
	
	public String getSummary(){
		return summary;
	}
	
	public String getTag(){
		return tag;
	}
	
	public String getUrl(){
		return url;
	}
	
	/**
	 * 子标题
	 */
	public String getSubtitle() {
		return subtitle;
	}

    public String getLink() {
        return link;
    }
	@Override
    public boolean isChecked()
	{
		return checked;
	}

	@Override
    public void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	@Override
    public void toggle()
	{
		// Goes through setChecked, so a subclass that overrides setChecked also sees toggles.
		setChecked(!checked);
	}

	
	public void setTitle(String title){
		this.title = title;
	}
	
	public void setIcon(String icon){
		this.icon = icon;
	}
	
	public void setSummary(String summary){
		this.summary = summary;
	}
	
	public void setTag(String tag){
		this.tag = tag;
	}
	
	public void setUrl(String url){
		this.url = url;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public void setLink(String link) {
	    this.link = link;
    }
}
