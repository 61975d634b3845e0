/*
 * Shows one row of the desk list popup: a numbered title, url and favicon for a DeskItem. Taps on
 * the row body and on the close icon go to an ItemOperateListener with the item's id, and close
 * also passes the position. Only the Context-only constructor inflates the layout, so the child
 * views exist only when that one is used. setPosition and setTitleUrl number titles from position
 * + 1, while setItemData uses position as is.
 */
package com.galdalix.browser.view.tab.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.galdalix.browser.R;

import browser.tab.desk.DeskItem;

public class PopDeskItemView extends FrameLayout implements View.OnClickListener {

    public TextView titleView = null;
    public TextView urlView = null;
    public ImageView faviconView = null;
    public ImageView closeButton = null;
    public View contentView = null;
    public DeskItem item = null;

    /**
     * May be null, in which case clicks do nothing.
     */
    public ItemOperateListener listener;
    /**
     * Zero-based; the titles add 1 to it everywhere except setItemData.
     */
    public int position = 0;

    public PopDeskItemView(Context context) {
        super(context);
        initViews();
    }

    public PopDeskItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopDeskItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void initViews() {
        LayoutInflater layoutInflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is true, so the layout's children sit directly under this FrameLayout and
        // findViewById below finds them.
        layoutInflater.inflate(R.layout.pop_desks_window_item, this, true);

        contentView = findViewById(R.id.content_item);
        titleView = (TextView)findViewById(R.id.title);
        urlView = (TextView)findViewById(R.id.url);
        faviconView = (ImageView)findViewById(R.id.favicon);
        closeButton = (ImageView)findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        contentView.setOnClickListener(this);
    }

    public void highlight() {
        // Hovered state lets the content background show its hovered drawable to mark this row.
        contentView.setHovered(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            if (listener != null) {
                // Reads item.id, so setItemData must have given a non-null item before any click
                // reaches the listener.
                listener.onItemClosed(item.id, position);
            }
        } else if (v.getId() == R.id.content_item) {
            if (listener != null) {
                listener.onItemSelected(item.id);
            }
        }
    }

    public void setFavIcon(Bitmap favicon) {
        // A null favicon leaves the current image in place rather than clearing it.
        if (favicon != null) {
            faviconView.setImageBitmap(favicon);
        }
    }

    public void setItemData(DeskItem item) {
        if (item != null) {
            // Uses position without +1. Example: position 2 shows "2. title" here but "3. title"
            // after setPosition(2), so setPosition should follow this call.
            titleView.setText(String.valueOf(position) + ". "+ item.title);
            urlView.setText(item.url);
            Bitmap image = item.thumbnail;
        } else {
            // A null item clears the text and favicon and is stored, so later setPosition calls
            // leave the title alone.
            titleView.setText("");
            urlView.setText("");
            faviconView.setImageBitmap(null);
        }
        this.item = item;
    }

    public void setItemOperateListener(ItemOperateListener listener) {
        this.listener = listener;
    }

    public interface ItemOperateListener {
        void onItemSelected(int id);
        void onItemClosed(int id, int position);
    }

    public void setPosition(int position) {
        this.position = position;
        if (item != null) {
            // An item titled with the home string shows the default desk name instead.
            if (item.title.equals(getContext().getString(R.string.home))) {
                titleView.setText(this.position + 1 + ". " + getContext().getString(R.string.desk_item_default_name));
            } else {
                titleView.setText(this.position + 1 + ". " + item.title);
            }
            // The url line is hidden when its current text equals "Homepage".
            if (urlView.getText().equals("Homepage")) {
                urlView.setVisibility(GONE);
            }
        }

    }

    public void setTitleUrl(String title, String url){
        titleView.setText(String.valueOf(position + 1) + ". " + title);
        urlView.setText(url);
    }
}
