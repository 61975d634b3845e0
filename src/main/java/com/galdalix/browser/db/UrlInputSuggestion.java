package com.galdalix.browser.db;

import android.text.TextUtils;

/**
 * One suggestion of the address field: what it shows (displayText and description), the address
 * or search it opens (url), where it came from (type) and whether the page is bookmarked.
 */
public class UrlInputSuggestion {

    public enum SuggestionType {
        HISTORY_KEYWORD, NAVSUGGEST, HISTORY_TITLE, HISTORY_BODY, SEARCH_SUGGEST
    }

    public final SuggestionType type;
    public final int relevance;
    public final int transition;
    public final String displayText;
    public final String description;
    public final String url;
    public final boolean starred;
    public String searText;

    public UrlInputSuggestion(SuggestionType type, int relevance, int transition, String displayText,
                              String description, String url, boolean starred) {
        this.type = type;
        this.relevance = relevance;
        this.transition = transition;
        this.displayText = displayText;
        this.description = description;
        this.url = url;
        this.starred = starred;
    }

    public SuggestionType getType() {
        return type;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The text typed when the suggestion was asked for.
     */
    public void setSearText(String searText) {
        this.searText = searText;
    }

    public boolean hasSameURL(UrlInputSuggestion other) {
        return other != null && TextUtils.equals(url, other.url);
    }

    /**
     * The same row shown and the same address opened, whichever source listed it.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UrlInputSuggestion)) {
            return false;
        }
        UrlInputSuggestion other = (UrlInputSuggestion) obj;
        return TextUtils.equals(displayText, other.displayText) && TextUtils.equals(url, other.url);
    }

    @Override
    public int hashCode() {
        return (displayText == null ? 0 : displayText.hashCode()) * 31 + (url == null ? 0 : url.hashCode());
    }
}
