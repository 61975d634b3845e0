/*
 * Holds context-menu details for what lay under a touch in a web view: six integers, link URL and
 * title, image URL, alt text and source, plus boolean flags. Each flag is computed once in the
 * constructor from the type code or from whether url and src are non-empty. setLinkInfo can later
 * replace url and title, but hasUrl and isLink keep their constructor values. The items list is
 * never filled here; hasItems reports whether something else has assigned it.
 */
package app.browser.webview;

import android.view.ContextMenu;
import android.webkit.WebView;

import java.util.ArrayList;

public class HitTestInfo implements ContextMenu.ContextMenuInfo {
    /**
     * Compared against the constructor's type argument; the type itself is not stored.
     */
    public static final int TYPE_LINK = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;

    public final int valueA;
    public final int valueB;
    public final int valueC;
    public final int valueD;
    public final int valueE;
    public final int valueF;
    /**
     * Not final, because setLinkInfo replaces url and title after construction.
     */
    public String url;
    public String title;
    public final String imageUrl;
    public final String altText;
    public final String src;
    public final boolean isImage;
    public final boolean isLink;
    public final boolean isType2;
    public final boolean isType3;
    public final boolean isType4;
    public final boolean isType5;
    public final boolean hasUrl;
    public final boolean hasSrc;
    public final boolean flagged;

    public WebView.HitTestResult hitTestResult;
    /**
     * Null until assigned from outside; getItemCount and getItem throw while it is null, so check
     * hasItems first.
     */
    public ArrayList<HitTestItem> items;

    public static class HitTestItem {
        public HitTestItem(String url2, int index2) {
            this.url = url2;
            this.index = index2;
        }

        public final String url;
        public final int index;
    }

    public HitTestInfo(int valueA, int valueB, int type, int valueC, int valueD, int valueE, int valueF, String url, String title, String imageUrl, String altText, String src, boolean flagged) {
        this.valueA = valueA;
        this.valueB = valueB;
        this.valueC = valueC;
        this.valueD = valueD;
        this.valueE = valueE;
        this.valueF = valueF;
        this.url = url;
        this.title = title;
        this.imageUrl = imageUrl;
        this.altText = altText;
        this.src = src;
        this.flagged = flagged;

        // Null and empty strings both count as missing.
        this.hasUrl = (url != null) && !url.isEmpty();
        this.hasSrc = (src != null) && !src.isEmpty();

        this.isImage = type == TYPE_IMAGE;
        // A link needs both type 0 and a non-empty URL; for example, type 0 with url "" gives
        // isLink false. The other flags depend only on the type.
        this.isLink = hasUrl && type == TYPE_LINK;
        this.isType2 = type == TYPE_2;
        this.isType3 = type == TYPE_3;
        this.isType4 = type == TYPE_4;
        this.isType5 = type == TYPE_5;
    }

    public int getItemCount() {
        return items.size();
    }

    public HitTestItem getItem(int index) {
        return items.get(index);
    }

    public void setHitTestResult(WebView.HitTestResult hitTestResult) {
        this.hitTestResult = hitTestResult;
    }

    /**
     * Does not recompute hasUrl or isLink from the new URL.
     */
    public void setLinkInfo(String url2, String title2) {
        this.url = url2;
        this.title = title2;
    }

    /**
     * True for an assigned list even when it is empty.
     */
    public boolean hasItems() {
        return items != null;
    }
}
