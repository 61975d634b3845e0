/*
 * Four page modes built from two flags, float and key. PAGE_FLOAT_AND_KEY answers true to both,
 * and only PAGE_NONE is inactive.
 */
package browser.tab.pagemode;

/**
 * Page mode defines how we are handling pages.
 *
 */
public enum PageMode {

    PAGE_NONE,
    PAGE_FLOAT,
    PAGE_KEY,
    PAGE_FLOAT_AND_KEY;

    public boolean isFloat() {
        return PAGE_FLOAT == this || PAGE_FLOAT_AND_KEY == this;
    }

    public boolean isKey() {
        return PAGE_KEY == this || PAGE_FLOAT_AND_KEY == this;
    }

    public boolean isActive() {
        return this != PAGE_NONE;
    }

}
