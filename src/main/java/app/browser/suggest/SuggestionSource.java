/*
 * Builds the URL-bar suggestion list for the typed text from three data sources: keyword or
 * navsuggest entries and history entries from DataController, and home-page links from
 * HomePageManager. For empty text it returns the keyword history as is. For other text it first
 * merges history ahead of matching links into a temporary list, then merges the keyword results
 * ahead of that list. Each merge keeps up to five items from the first list and fills to ten with
 * items from the second whose URL is not already present. hasResults is overwritten on each query.
 */
package app.browser.suggest;

import android.content.Context;
import android.text.TextUtils;

import com.galdalix.browser.db.DataController;
import com.galdalix.browser.db.UrlInputSuggestion;
import com.galdalix.browser.view.lantanix.my.homelinkview.LinkItemInfo;

import app.util.UrlUtils;
import lantanix.control.cell.HomePageManager;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSource {
    /**
     * Used both as the row limit for each DataController request and as the total size of each
     * merge.
     */
    public static final int MAX_TOTAL_SUGGESTIONS = 10;
    /**
     * Reflects only whether the keyword/navsuggest list was non-empty on the last query, not
     * whether history or links matched.
     */
    public boolean hasResults = false;
    public Context context;

    public SuggestionSource(Context c) {
        this.context = c;
    }

    /**
     * Never returns null. Example with text: 7 keyword results and a combined history/link list of
     * 9 give 5 keyword items plus up to 5 non-duplicate items from the combined list.
     */
    public UrlInputSuggestion[] query(String userText) {
        UrlInputSuggestion[] result;
        ArrayList<UrlInputSuggestion> merged;

        merged = new ArrayList<>();

        ArrayList<UrlInputSuggestion> keywordHistory = queryKeywordHistory(userText);
        hasResults = (keywordHistory != null) && !keywordHistory.isEmpty();

        if (TextUtils.isEmpty(userText)) {
            // May be null when DataController returns null; the null check below then yields an
            // empty array.
            merged = keywordHistory;
        } else {
            ArrayList<UrlInputSuggestion> historyGroup = queryHistory(userText);
            ArrayList<UrlInputSuggestion> linkGroup = queryLinks(userText);
            ArrayList<UrlInputSuggestion> placeholder = new ArrayList<>();

            // History takes priority here: up to five history items, then links fill up to ten in
            // total.
            mergeResults(historyGroup, linkGroup, placeholder);

            // Second pass puts keyword results ahead of the combined history/link list, so the
            // result is at most ten items.
            mergeResults(keywordHistory, placeholder, merged);
        }

        result = new UrlInputSuggestion[0];
        if (merged != null) {
            result = merged.toArray(new UrlInputSuggestion[0]);
        }
        return result;
    }

    /**
     * Empty text asks for HISTORY_KEYWORD rows with a null query; any other text asks for
     * NAVSUGGEST rows matching it, each capped at ten.
     */
    private ArrayList<UrlInputSuggestion> queryKeywordHistory(String query) {
        ArrayList<UrlInputSuggestion> suggestionList = TextUtils.isEmpty(query)
                ? DataController.getInstance().getSuggestions(context, null, UrlInputSuggestion.SuggestionType.HISTORY_KEYWORD, MAX_TOTAL_SUGGESTIONS)
                : DataController.getInstance().getSuggestions(context, query, UrlInputSuggestion.SuggestionType.NAVSUGGEST, MAX_TOTAL_SUGGESTIONS);
        return suggestionList;
    }

    /**
     * Empty text asks for HISTORY_TITLE rows with a null query; other text asks for HISTORY_BODY
     * rows matching it.
     */
    private ArrayList<UrlInputSuggestion> queryHistory(String query) {
        ArrayList<UrlInputSuggestion> suggestionList = TextUtils.isEmpty(query)
                ? DataController.getInstance().getSuggestions(context, null, UrlInputSuggestion.SuggestionType.HISTORY_TITLE, MAX_TOTAL_SUGGESTIONS)
                : DataController.getInstance().getSuggestions(context, query, UrlInputSuggestion.SuggestionType.HISTORY_BODY, MAX_TOTAL_SUGGESTIONS);
        return suggestionList;
    }

    /**
     * Returns null for empty text or when no links are loaded; otherwise returns every link whose
     * URL or title contains the text, uncapped, as NAVSUGGEST items showing the simplified URL.
     */
    private ArrayList<UrlInputSuggestion> queryLinks(String keyword) {
        if (keyword == null || keyword.isEmpty()) {
            return null;
        }
        ArrayList<UrlInputSuggestion> list = new ArrayList<>();
        List<LinkItemInfo> links = HomePageManager.getInstance().getDataLoader().getLinks();
        if (links == null) {
            return null;
        }
        String url;
        for (LinkItemInfo link : links) {
            // The match is case-sensitive, and a link with a null URL or title throws here.
            if (link.itemUrl.contains(keyword) || link.itemTitle.contains(keyword)) {
                url = link.itemUrl;
                list.add(new UrlInputSuggestion(UrlInputSuggestion.SuggestionType.NAVSUGGEST, 0, 1, UrlUtils.simplifyUrl(url, false), link.itemTitle, url, false));
            }
        }
        return list;
    }

    /**
     * Example: priority holds 3 and fallback holds 12, two of which repeat priority URLs.
     * firstHalf is 3 and secondHalf is min(12, 7) = 7. The loop skips the 2 repeats and adds 7,
     * giving 10 in total.
     */
    private void mergeResults(ArrayList<UrlInputSuggestion> priority, ArrayList<UrlInputSuggestion> fallback, ArrayList<UrlInputSuggestion> output) {
        // output is left untouched when both input lists are null; a null list counts as empty.
        if ((output == null) || (priority == null && fallback == null)) {
            return;
        }

        int priorityCount = priority == null ? 0 : priority.size();
        int fallbackCount = fallback == null ? 0 : fallback.size();

        int firstHalf = Math.min(priorityCount, 5);
        // Counts items added rather than items scanned, so skipped duplicates do not use up the
        // budget.
        int secondHalf = Math.min(fallbackCount, MAX_TOTAL_SUGGESTIONS - firstHalf);

        int added = 0;

        // Take up to five priority results
        for (int i = 0; i < firstHalf; i++) {
            output.add(priority.get(i));
        }

        // Fill the rest with fallback results, skipping duplicate URLs
        for (int i = 0; i < fallbackCount && added < secondHalf; i++) {
            UrlInputSuggestion fallbackItem = fallback.get(i);
            // Checks against everything already in output, including fallback items added earlier
            // in this loop. Priority items themselves are not deduplicated.
            if (!containsUrl(output, fallbackItem)) {
                output.add(fallbackItem);
                added++;
            }
        }
    }

    /**
     * Linear scan using hasSameURL, so a merge costs roughly output size times fallback size
     * comparisons.
     */
    private boolean containsUrl(ArrayList<UrlInputSuggestion> list, UrlInputSuggestion newitem) {
        for (UrlInputSuggestion existing : list) {
            if (newitem.hasSameURL(existing)) {
                return true;
            }
        }
        return false;
    }
}
