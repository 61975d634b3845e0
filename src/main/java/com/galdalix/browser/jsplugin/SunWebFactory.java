/*
 * Builds JavaScript programs as strings and runs them in a SunView2 through javascript: URLs. The
 * programs find a page's previous/next page and chapter links, ask the host to prefetch the next
 * page, and splice fetched content into the current page. They also show, swap and remove a
 * loading or error indicator. Every page operation concatenates the same parts: helper text from
 * the native getters, the NodeHas* definitions, and loops over all anchors guarded by the
 * *Condition snippets. Results go back through window.sunHtmlProxy calls. State between calls
 * lives only in the DOM: the ids "loading" and "errorloading" and the classes "sun-node" and
 * "sun-inner".
 */
package com.galdalix.browser.jsplugin;

import android.content.res.Resources;

import com.galdalix.browser.R;
import com.galdalix.browser.app.SunApp;

import webview.sun.SunView2;

/**
 * Holds no fields and only static members, so each call rebuilds its script from scratch and calls
 * share nothing on the Java side.
 */
public class SunWebFactory {

    /**
     * Returns source for NodeHasLast(inputNode), a previous-page test. It is true on exact
     * innerHTML equality with the four built labels, with those labels plus two trailing spaces,
     * with "&lt;" plus label one, with English variants such as "Prev Page", or with a bare
     * "&lt;". It is also true on three suffix tests through endWith. Equality is case- and
     * whitespace-exact: "Prev Page" matches, "prev page" does not. Any script including this text
     * must first include getEndsWithStr().
     */
    public static String lastFunction() {
        StringBuilder funStr = new StringBuilder(" function NodeHasLast(inputNode) ");
        getAppResources();
        String domStr1 = buildTermOne();
        String domStr2 = buildTermTwo();
        String domStr3 = buildTermThree();
        String domStr4 = buildTermFour();

        // The null guard lets callers pass nodeList.item(i) straight in; an anchor with no
        // innerHTML simply counts as no match.
        funStr.append(" { if (inputNode == null || inputNode.innerHTML == null) { return false; } ");
        // Labels are pasted between double quotes without escaping, so any label added here must
        // not contain a double quote, backslash or line break, or the generated function will not
        // parse.
        funStr.append(" if(inputNode.innerHTML == \"" + domStr1 + "\"" +
                        "   || inputNode.innerHTML == \"" + domStr2 + "\"" +
                        "  ||  inputNode.innerHTML == \"" + domStr3 + "\"" +
                        "   || inputNode.innerHTML == \"" + domStr4 + "\"" +

                        "  ||  inputNode.innerHTML == \"" + domStr1 + "  \"" +
                        "   || inputNode.innerHTML == \"" + domStr2 + "  \"" +
                        "  ||  inputNode.innerHTML == \"" + domStr3 + "  \"" +
                        "   || inputNode.innerHTML == \"" + domStr4 + "  \"" +

                        "  ||  inputNode.innerHTML == \"&lt;" + domStr1 + "\"" +
                        "  ||  endWith(\"&nbsp;Prev\",inputNode.innerHTML) == true " +
                        "   ||  inputNode.innerHTML == \"&lt;" + domStr1 + "\"" +
                        "  ||  endWith(\"&nbsp;" + domStr1 + "\",inputNode.innerHTML) == true " +
                        "   ||  endWith(\">" + domStr1 + "\",inputNode.innerHTML) == true " +
                        "   ||  inputNode.innerHTML == \"Previous\" " +
                        "   ||  inputNode.innerHTML == \"Prev\" " +
                        "   ||  inputNode.innerHTML == \"Last\" " +
                        "   ||  inputNode.innerHTML == \"Previous Page\" " +
                        "   ||  inputNode.innerHTML == \"Prev Page\" " +
                        "   ||  inputNode.innerHTML == \"Last Page\" " +

                        "   ||  inputNode.innerHTML ==  \"&lt;\" " +

                        "   ) { return true; } ");
        funStr.append(" else  { return false; } ");
        funStr.append(" } ");

        return funStr.toString();
    }

    /**
     * Returns source for NodeHasNext(inputNode). It is true on exact matches with three built
     * labels, with label one followed by " »" or "&gt;", with the label ending in a space, or with
     * "Next" or "Next Page". It is also true on prefix tests through startWith, such as label one
     * followed by "&nbsp" or "<". Because it calls startWith, scripts must include
     * getStartsWithStr() before running it.
     */
    public static String nextFunction() {
        StringBuilder funStr = new StringBuilder(" function NodeHasNext(inputNode) ");
        String domStr1 = buildTermNine();
        String domStr2 = buildTermTen();
        String domStr3 = buildTermEleven();
        // buildTermThirteen is buildTermTen's two characters plus one space. An anchor whose
        // innerHTML is those two characters followed by a space therefore matches through domStr5,
        // while the bare two characters match through domStr2.
        String domStr5 = buildTermThirteen();
        funStr.append(" { if (inputNode == null || inputNode.innerHTML == null) { return false; } ");
        funStr.append(" if(inputNode.innerHTML == \"" + domStr1 + "\"" +
                        "   || inputNode.innerHTML == \"" + domStr2 + "\"" +
                        "  ||  inputNode.innerHTML == \"" + domStr3 + "\"" +

                        "   ||  inputNode.innerHTML == \"" + domStr1 + " \u00bb\"" +
                        "   || inputNode.innerHTML == \"" + domStr5 + "\"" +

                        "  ||  inputNode.innerHTML == \"" + domStr1 + "&gt;\"" +
                        "    ||  inputNode.innerHTML == \"" + domStr1 + "&gt;\"" +
                        "    ||  startWith(\"" + domStr1 + "&nbsp\",inputNode.innerHTML) == true " +
                        "    ||  startWith(\"" + domStr1 + "<\",inputNode.innerHTML) == true " +
                        "    ||  startWith(\"Next&nbsp\",inputNode.innerHTML) == true " +
                        "    ||  inputNode.innerHTML == \"Next\" " +
                        "    ||  inputNode.innerHTML == \"Next Page\" " +

                        "   ) { return true; } ");
        funStr.append(" else  { return false; } ");
        funStr.append(" } ");

        return funStr.toString();
    }


    /**
     * Returns source for NodeHasNextChapter. Unlike the page tests it uses only prefixes, so a
     * label followed by a title still matches: "Next Chapter 12" is true, while "The Next Chapter"
     * is false.
     */
    public static String nextChapterFunction() {
        StringBuilder funStr = new StringBuilder(" function NodeHasNextChapter(inputNode) ");
        String domStr3 = buildTermSeven();
        String domStr4 = buildTermEight();
        funStr.append(" { if (inputNode == null || inputNode.innerHTML == null) { return false; } ");

        funStr.append(" if( startWith(\"" + domStr3 + "\",inputNode.innerHTML) == true " +
                        "  ||  startWith(\"" + domStr4 + "\",inputNode.innerHTML) == true " +
                        "  ||  startWith(\"Next Chapter\",inputNode.innerHTML) == true " +
                        " ) ");
        funStr.append(" { return true; } ");
        funStr.append(" else  { return false; } ");
        funStr.append(" } ");

        return funStr.toString();
    }

    /**
     * Mirror of nextChapterFunction for the previous chapter. It tests prefixes of two built
     * labels and "Last Chapter", and so also needs startWith in scope.
     */
    public static String lastChapterFunction() {
        StringBuilder funStr = new StringBuilder(" function NodeHasLastChapter(inputNode) ");
        String domStr1 = buildTermFive();
        String domStr2 = buildTermSix();
        funStr.append(" { if (inputNode == null || inputNode.innerHTML == null) { return false; } ");

        funStr.append(" if( startWith(\"" + domStr1 + "\",inputNode.innerHTML) == true " +
                        "  ||  startWith(\"" + domStr2 + "\",inputNode.innerHTML) == true " +
                        "  ||  startWith(\"Last Chapter\",inputNode.innerHTML) == true " +
                        " ) ");
        funStr.append(" { return true; } ");
        funStr.append(" else  { return false; } ");
        funStr.append(" } ");

        return funStr.toString();
    }

    public static String findLinkLoop(){
        StringBuilder scriptStr = new StringBuilder();
        scriptStr.append("for (i=0;i<nodeList.length;i++) { " + lastCondition() + " {k = i; } } " +
                "if(k==-1) { for (i=0;i<nodeList.length;i++) { " + nextCondition() + " {k = i; }  } } " +
                "if(k==-1) { for (i=0;i<nodeList.length;i++) { " + lastChapterCondition() + " {k = i; }  } } " +
                "if(k==-1) { for (i=0;i<nodeList.length;i++) { " + nextChapterCondition() + " {k = i; }  } } ");
        return scriptStr.toString();
    }

    /**
     * Emits a loop over every img. An image with display "none" or a null src is forced visible:
     * block display, full width, and auto side margins to centre it. When an "attr-src" attribute
     * exists, its value is copied into src. The loop assigns i without var, so it shares the i
     * declared by the surrounding script.
     */
    public static String imageFixScript(){
        StringBuilder scriptStr = new StringBuilder();
        scriptStr.append("var imagenodeList = document.getElementsByTagName(\"img\");" +
                "for (i=0;i<imagenodeList.length;i++) { var imagenodeobj= imagenodeList.item(i);" +
        "if(imagenodeobj.style.display==\"none\" ||imagenodeobj.src==null) { " +
        "imagenodeobj.style.display=\"block\";" +
        "imagenodeobj.style.width=\"100%\";" +
        "imagenodeobj.style.marginTop=\"0px\";" +
        "imagenodeobj.style.marginRight=\"auto\";" +
        "imagenodeobj.style.marginBottom=\"0px\";" +
        "imagenodeobj.style.marginLeft=\"auto\";" +
        "var attrsrc = imagenodeobj.getAttribute(\"attr-src\");" +
        "if (attrsrc!=null){imagenodeobj.src=attrsrc;} } }");

        return scriptStr.toString();
    }



    // Link labels built from code points, matched by the NodeHas* script functions.
    public static String buildTermOne() {
        // Each int is cast to char. Every value in these arrays is below 0x10000, so each becomes
        // exactly one UTF-16 char with no truncation.
        int[] unicodeChars = {0x4E0A, 0x4E00, 0x9875};
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < unicodeChars.length; i++) {
            sb.append((char) unicodeChars[i]);
        }
        return sb.toString();
    }

    /**
     * Uses buildTermOne's sequence without its middle code point. The page and chapter builders
     * follow this pattern, so the scripts accept both the longer and the shorter form of each
     * label.
     */
    public static String buildTermTwo() {
        int[] unicodeChars = {0x4E0A, 0x9875};
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < unicodeChars.length; i++) {
            sb.append((char) unicodeChars[i]);
        }
        return sb.toString();
    }

    public static String buildTermThree() {
        int[] unicodeChars = {0x524D, 0x4E00, 0x9875};
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < unicodeChars.length; i++) {
            sb.append((char) unicodeChars[i]);
        }
        return sb.toString();
    }

    public static String buildTermFour() {
        int[] unicodeChars = {0x524D, 0x9875};
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < unicodeChars.length; i++) {
            sb.append((char) unicodeChars[i]);
        }
        return sb.toString();
    }

    public static String buildTermFive() {
        int[] unicodeChars = {0x4E0A, 0x4E00, 0x7AE0};
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < unicodeChars.length; i++) {
            sb.append((char) unicodeChars[i]);
        }
        return sb.toString();
    }

    public static String buildTermSix() {
        int[] unicodeChars = {0x4E0A, 0x7AE0};
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < unicodeChars.length; i++) {
            sb.append((char) unicodeChars[i]);
        }
        return sb.toString();
    }

    public static String buildTermSeven() {
        int[] unicodeChars = {0x4E0B, 0x4E00, 0x7AE0};
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < unicodeChars.length; i++) {
            sb.append((char) unicodeChars[i]);
        }
        return sb.toString();
    }

    public static String buildTermEight() {
        int[] unicodeChars = {0x4E0B, 0x7AE0};
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < unicodeChars.length; i++) {
            sb.append((char) unicodeChars[i]);
        }
        return sb.toString();
    }

    public static String buildTermNine() {
        int[] unicodeChars = {0x4E0B, 0x4E00, 0x9875};
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < unicodeChars.length; i++) {
            sb.append((char) unicodeChars[i]);
        }
        return sb.toString();
    }

    public static String buildTermTen() {
        int[] unicodeChars = {0x4E0B, 0x9875};
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < unicodeChars.length; i++) {
            sb.append((char) unicodeChars[i]);
        }
        return sb.toString();
    }

    public static String buildTermEleven() {
        // Same code points as buildTermNine, plus a trailing space. NodeHasNext tests both, so the
        // label matches with or without that single space.
        int[] unicodeChars = {0x4E0B, 0x4E00, 0x9875};
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < unicodeChars.length; i++) {
            sb.append((char) unicodeChars[i]);
        }
        sb.append(" ");
        return sb.toString();
    }

    public static String buildTermTwelve() {
        int[] unicodeChars = {0x4E0B, 0x9875, 0x20, 0x300B};
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < unicodeChars.length; i++) {
            sb.append((char) unicodeChars[i]);
        }
        return sb.toString();
    }

    /**
     * Same as buildTermTen plus a trailing space; it is the domStr5 used by nextFunction.
     */
    public static String buildTermThirteen() {
        int[] unicodeChars = {0x4E0B, 0x9875};
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < unicodeChars.length; i++) {
            sb.append((char) unicodeChars[i]);
        }
        sb.append(" ");
        return sb.toString();
    }

    /**
     * Reaches resources through SunApp's application context. It is used to fetch the localized
     * loading and error texts placed into the scripts.
     */
    public static Resources getAppResources()
    {
        return SunApp.getAppContext().getResources();
    }

    /**
     * Native methods: their bodies come from a JNI library, and calling one before that library is
     * loaded throws UnsatisfiedLinkError. Each image getter's result is placed between quotes as
     * an img src.
     */
    public static native String getloadImgBase64();

    public static native String getCancelImgBase64();

    public static native String getReloadImgBase64();

    public static native String getInnerImgBase64();

    /**
     * The text these getters return is spliced verbatim into the scripts. It is placed ahead of
     * the generated code that calls isAncestry-style helpers, recordTop, startWith, endWith, the
     * ChildIs* tests, insertAfter, or the current-div logic.
     */
    public static native String getIsAncestryStr();

    public static native String getRecordTopStr();

    public static native String getCurrentDivStr();

    public static native String getStartsWithStr();

    public static native String getEndsWithStr();

    public static native String getChildIsNextStr();

    public static native String getChildIsNextChapterStr();

    public static native String getChildIsLastStr();

    public static native String getChildIsLastChapterStr();

    public static native String getInsertAfterStr();

    /**
     * Emits declarations only: a div with id "loading", a loading img, a text node, and a cancel
     * img whose click calls sunHtmlProxy.cancelPreloadByJs(). Nothing is attached to the page. The
     * caller must insert newloadingNode and append the three children, as preloadNextPage,
     * insertContent and restoreLoading do.
     */
    public static String loadingNodeScript(){
        StringBuilder scriptStr = new StringBuilder();
        String imgLoading = getloadImgBase64();
        String imgCancel = getCancelImgBase64();
        scriptStr.append(" var newloadingNode=document.createElement(\"div\");newloadingNode.id=\"loading\" ; ");
        scriptStr.append("var imgLodingNode=document.createElement(\"img\");imgLodingNode.src=\" ");
        scriptStr.append(imgLoading);
        scriptStr.append(" \" ; ");
        scriptStr.append("imgLodingNode.style=\"width:24px; height:24px; vertical-align:middle; margin-right: 10px; margin-left: 10px; \";  ");
        // The localized string is inserted between double quotes without escaping, so the resource
        // text must not contain a double quote, backslash or line break.
        scriptStr.append("var newloadingTxtNode=document.createTextNode(\"" + getAppResources().getString(R.string.nextpage_loadinginfor) + "\");");
        scriptStr.append("var imgCancelNode=document.createElement(\"img\");imgCancelNode.src=\" ");
        scriptStr.append(imgCancel);
        scriptStr.append(" \" ; ");
        scriptStr.append(" imgCancelNode.style=\"width:24px; height:24px; vertical-align:middle; margin-right: 10px; margin-left: 10px; \"; imgCancelNode.onclick= function(){window.sunHtmlProxy.cancelPreloadByJs()}; ");
        return scriptStr.toString();
    }

    /**
     * Returns only an if header with no body. The caller appends the {...} block, and the snippet
     * relies on nodeList and i being in scope. The next three methods follow the same contract for
     * their own tests.
     */
    public static String lastCondition(){
        StringBuilder conditionStr = new StringBuilder();
        conditionStr.append("  if(NodeHasLast(nodeList.item(i))==true || ChildIsLast(nodeList.item(i))==true)  ");
        return conditionStr.toString();
    }

    public static String lastChapterCondition(){
        StringBuilder conditionStr = new StringBuilder();
        conditionStr.append("  if(NodeHasLastChapter(nodeList.item(i))==true || ChildIsLastChapter(nodeList.item(i))==true)  ");
        return conditionStr.toString();
    }

    public static String nextCondition(){
        StringBuilder conditionStr = new StringBuilder();
        conditionStr.append("  if(NodeHasNext(nodeList.item(i))==true || ChildIsNext(nodeList.item(i))==true)  ");
        return conditionStr.toString();
    }

    public static String nextChapterCondition(){
        StringBuilder conditionStr = new StringBuilder();
        conditionStr.append("  if(NodeHasNextChapter(nodeList.item(i))==true || ChildIsNextChapter(nodeList.item(i))==true)  ");
        return conditionStr.toString();
    }

    // Runs the script through a javascript: URL; false if loading threw.
    public static boolean runScript(SunView2 sunView, String script) {
        try {
            // A true result only means loadUrl returned without throwing; it says nothing about
            // whether the page script ran or succeeded.
            sunView.loadUrl(script);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Colours every anchor that passes the next-page test lawngreen. Only when none matched does
     * it colour the next-chapter anchors. The body is wrapped in an immediately invoked function,
     * so its variables do not become page globals, unlike the other scripts here. It needs only
     * startWith, because neither test it uses calls endWith.
     */
    public static void highlightNextLinks(SunView2 sunView) {
        if (sunView == null) {
            return;
        }

        // Pages whose URL contains this host fragment are left untouched.
        if (sunView.getUrl() != null && sunView.getUrl().contains(".jjwxc.")) {
            return;
        }

        StringBuilder sb = new StringBuilder();
        sb.append("javascript:(function(){");
        sb.append(getStartsWithStr());
        sb.append(nextFunction());
        sb.append(getChildIsNextStr());
        sb.append(nextChapterFunction());
        sb.append(getChildIsNextChapterStr());
        sb.append("var nodeList = document.getElementsByTagName(\"a\"); var hasnext = false;" +
                "for (var i=0;i<nodeList.length;i++) { ");
        sb.append(nextCondition());
        sb.append(" {nodeList[i].style.color='lawngreen'; hasnext = true;} }");
        sb.append("if (hasnext==false){ for (var i=0;i<nodeList.length;i++) { ");
        sb.append(nextChapterCondition());
        sb.append(" {nodeList[i].style.color='lawngreen'; } } }");
        sb.append("}());");
        if(!runScript(sunView, sb.toString())) {
            return;
        }
    }

    /**
     * Uses findLinkLoop to choose one navigation anchor. The text from recordTop(nodeobj,
     * document.body) is passed to sunHtmlProxy.replaceContentByJs, with the anchor's following <p>
     * sibling appended when there is one. When no anchor matches, k stays -1 and nothing is sent.
     * Images are fixed either way.
     */
    public static void replaceContent(SunView2 sunView) {
        if (sunView == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append(getIsAncestryStr());
        sb.append(getRecordTopStr());
        sb.append(getStartsWithStr());
        sb.append(getEndsWithStr());

        sb.append(nextFunction());
        sb.append(getChildIsNextStr());
        sb.append(lastFunction());
        sb.append(getChildIsLastStr());
        sb.append(nextChapterFunction());
        sb.append(getChildIsNextChapterStr());
        sb.append(lastChapterFunction());
        sb.append(getChildIsLastChapterStr());

        // k must start at -1 here, because findLinkLoop runs later passes only while k is still -1
        // and the send at the end checks k != -1.
        sb.append("var nodeList = document.getElementsByTagName(\"a\");" +
                "var i; " +
                "var k = -1; " +
                "var contentstr;");
        // Runs before the link search, so hidden or lazily sourced images are repaired even when
        // no navigation link exists.
        sb.append(imageFixScript());
        sb.append(findLinkLoop());
        sb.append(" if(k!=-1) { var nodeobj= nodeList.item(k);");
        sb.append(getCurrentDivStr());
        // The getCurrentDivStr text is placed after nodeobj is set, so it runs with the chosen
        // anchor in scope.
        sb.append(" contentstr = recordTop(nodeobj,document.body);if(nodeobj.nextSibling!=null && nodeobj.nextSibling.tagName == \"P\"){contentstr=contentstr+nodeobj.nextSibling.outerHTML;}window.sunHtmlProxy.replaceContentByJs(contentstr); }");
        runScript(sunView, sb.toString());
    }

    /**
     * Runs in two phases inside one script. First it picks nextpagenode, the first next-page
     * anchor (or, failing that, next-chapter anchor), and decides nextHasNext. Then it repeats
     * findLinkLoop's four-pass search to choose k. It sends the captured content and the flag to
     * mergeNextPageByJs, and prefetches nextpagenode's href when the flag is set.
     */
    public static void mergeNextPage(SunView2 sunView) {
        if (sunView == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append(getIsAncestryStr());
        sb.append(getRecordTopStr());
        sb.append(getStartsWithStr());
        sb.append(getEndsWithStr());

        sb.append(nextFunction());
        sb.append(getChildIsNextStr());
        sb.append(lastFunction());
        sb.append(getChildIsLastStr());
        sb.append(nextChapterFunction());
        sb.append(getChildIsNextChapterStr());
        sb.append(lastChapterFunction());
        sb.append(getChildIsLastChapterStr());

        sb.append("var nodeList = document.getElementsByTagName(\"a\");" +
                "var i; " +
                "var A_host = document.location.host;" +
                "var nextHasNext = false; " +
                "var nextpagenode; ");

        // Same image repair that imageFixScript emits, written inline.
        sb.append("var imagenodeList = document.getElementsByTagName(\"img\");" +
                "for (i=0;i<imagenodeList.length;i++) { " +
                "var imagenodeobj= imagenodeList.item(i);" +
                "if(imagenodeobj.style.display==\"none\" ||imagenodeobj.src==null) { " +
                "imagenodeobj.style.display=\"block\";" +
                "imagenodeobj.style.width=\"100%\";" +
                "imagenodeobj.style.marginTop=\"0px\";" +
                "imagenodeobj.style.marginRight=\"auto\";" +
                "imagenodeobj.style.marginBottom=\"0px\";" +
                "imagenodeobj.style.marginLeft=\"auto\";" +
                "var attrsrc = imagenodeobj.getAttribute(\"attr-src\");" +
                "if (attrsrc!=null){imagenodeobj.src=attrsrc;} } }");

        // This pass breaks on the first match, so the earliest next link in document order wins
        // here, whereas the k search later keeps the last match.
        sb.append("for (i=0;i<nodeList.length;i++) { ");
        sb.append(nextCondition());
        // Only an href whose first ten characters are not "javascript" counts: for
        // "javascript:void(0)", substr(0,10) is "javascript", so nextHasNext stays false. On the
        // host containing "hbswnews", an href with "#" is also rejected. When nothing counts, the
        // chapter pass runs and may replace nextpagenode.
        sb.append(" {nextpagenode = nodeList.item(i);var strnextpagenode= nextpagenode.href;var substr = strnextpagenode.substr(0,10);if(substr!=\"javascript\")   { nextHasNext = true;} if(A_host!=null &&  A_host.indexOf(\"hbswnews\")!=-1  &&  strnextpagenode!=null  && strnextpagenode.indexOf(\"#\")!=-1) { nextHasNext = false;}break;} }  if(nextHasNext == false)  { for (i=0;i<nodeList.length;i++) { ");
        sb.append(nextChapterCondition());
        sb.append(" {nextpagenode = nodeList.item(i);var strnextpagenode= nextpagenode.href;var substr = strnextpagenode.substr(0,10);if(substr!=\"javascript\")   { nextHasNext = true;}break;} }  ");

        // Closes the if(nextHasNext == false) block opened at the end of the previous append.
        sb.append("}");


        // Resets i and declares k = -1, then inlines the same priority order as findLinkLoop:
        // previous page, next page, previous chapter, next chapter.
        sb.append("i = 0; var k = -1; " +
                "for (i=0;i<nodeList.length;i++) { ");
        sb.append(lastCondition());
        sb.append(" {k = i; } } " +
                "if(k==-1) { for (i=0;i<nodeList.length;i++) { ");
        sb.append(nextCondition());
        sb.append(" {k = i; }  } }" +
                " if(k==-1) { for (i=0;i<nodeList.length;i++) { ");
        sb.append(lastChapterCondition());

        sb.append(" {k = i; } } }" +
                " if(k==-1) { for (i=0;i<nodeList.length;i++) { ");
        sb.append(nextChapterCondition());
        sb.append(" {k = i; }  } }" +
                " if(k!=-1) { var nodeobj= nodeList.item(k);");
        sb.append(getCurrentDivStr());

        sb.append(" var str = recordTop(nodeobj,document.body);if(nodeobj.nextSibling!=null && nodeobj.nextSibling.tagName == \"P\"){str=str+nodeobj.nextSibling.outerHTML;}window.sunHtmlProxy.mergeNextPageByJs(str,nextHasNext); }");
        // nextpagenode is read only when nextHasNext is true. The flag is set only right after
        // nextpagenode is assigned, so the dereference never sees an undefined node.
        sb.append(" if(nextHasNext == true)  { var strhref= nextpagenode.href;window.sunHtmlProxy.prefectchNextPageByJs(strhref); }");
        runScript(sunView, sb.toString());
    }

    /**
     * The first script asks the host to prefetch the first usable next link. When needRefresh is
     * set, a second script inserts the loading indicator right after the last matching next link,
     * or the last next-chapter link. The indicator goes in only when that link's href is non-empty
     * and does not start with "javascript". The second script is skipped if loading the first one
     * threw.
     */
    public static void preloadNextPage(SunView2 sunView, boolean needRefresh) {
        if (sunView == null) {
            return;
        }
        // Pages whose URL contains this host fragment get neither prefetch nor indicator.
        if (sunView.getUrl() != null && sunView.getUrl().contains(".baidu.com")) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append(getStartsWithStr());
        sb.append(nextFunction());
        sb.append(getChildIsNextStr());
        sb.append(nextChapterFunction());
        sb.append(getChildIsNextChapterStr());
        sb.append("var nodeList = document.getElementsByTagName(\"a\");var hasnextpage=false;var A_host = document.location.host;");
        sb.append("for (var i=0;i<nodeList.length;i++) { ");
        sb.append(nextCondition());
        // The loop stops at the first next-page anchor with a non-empty href, even if that href is
        // rejected. It is rejected when it starts with "javascript", contains "cmd=", or is a "#"
        // link on the "hbswnews" host. In that case hasnextpage stays false and the chapter pass
        // runs, which skips only "javascript" hrefs.
        sb.append(" {var str= nodeList.item(i).href; if(str.length>0) { if(A_host!=null &&  A_host.indexOf('hbswnews')!=-1  &&  str.indexOf('#')!=-1) { break;}var substr = str.substr(0,10);if(substr!=\"javascript\"  &&  str.indexOf(\"cmd=\")==-1)   { hasnextpage=true;window.sunHtmlProxy.prefectchNextPageByJs(str);}break;} } }if(hasnextpage==false) { for (var i=0;i<nodeList.length;i++) { ");
        sb.append(nextChapterCondition());
        sb.append(" {var str= nodeList.item(i).href; if(str.length>0) {var substr = str.substr(0,10);if(substr!=\"javascript\" )   { hasnextpage=true;window.sunHtmlProxy.prefectchNextPageByJs(str);}break;} } } }");
        if(!runScript(sunView, sb.toString())) {
            return;
        }
        if (needRefresh) {
            StringBuilder sb1 = new StringBuilder();
            sb1.append("javascript:"+
                    getStartsWithStr()+ nextFunction()+ getChildIsNextStr()+ nextChapterFunction()+ getChildIsNextChapterStr()+
                    loadingNodeScript()+
                    "var nodeList = document.getElementsByTagName(\"a\");var k=-1;var A_host = document.location.host;for (var i=0;i<nodeList.length;i++) { ");
            sb1.append(nextCondition());
            sb1.append(" {k = i; } }if (k==-1){for (var i=0;i<nodeList.length;i++) { ");
            sb1.append(nextChapterCondition());
            // For the "hbswnews" host with a "#" href, str is emptied so the length check fails
            // and no indicator is inserted, matching the refusal to prefetch such links above.
            sb1.append(" {k = i; } } }"
                    + " if(k!=-1) { var nodeobj= nodeList.item(k);var str= nodeList.item(k).href; if(A_host!=null &&  A_host.indexOf(\"hbswnews\")!=-1  &&  str.indexOf(\"#\")!=-1) { str = \"\";}var substr = str.substr(0,10);if(substr!=\"javascript\"  && str.length >0)   { ");
            // insertBefore with nodeobj.nextSibling places the indicator immediately after the
            // anchor. When the anchor is the last child, nextSibling is null and the indicator is
            // appended at the end of the parent.
            sb1.append(getCurrentDivStr()+"nodeobj.parentNode.insertBefore(newloadingNode,nodeobj.nextSibling);newloadingNode.appendChild(imgLodingNode);newloadingNode.appendChild(newloadingTxtNode);newloadingNode.appendChild(imgCancelNode);} }");
            if(!runScript(sunView, sb1.toString())) {
                return;
            }
        }
    }

    /**
     * Removes the indicator with id "loading" if present and does nothing otherwise; an
     * "errorloading" node is left in place.
     */
    public static void removeLoadingNode(SunView2 sunView) {
        if (sunView == null) {
            return;
        }
        String rehScript = "javascript:var loadingNode =  document.getElementById(\"loading\");  if (loadingNode!=null)  {  loadingNode.parentNode.removeChild(loadingNode);  } ";
        runScript(sunView, rehScript);
    }

    /**
     * Returns the width for the separator image inserted by insertContent. It defaults to "95%".
     * For URLs containing either host fragment, it uses the content width minus 10 px when that
     * width is positive: a width of 400 gives "390px", and a width of 0 keeps "95%".
     */
    public static String getWidthStyle(SunView2 sunView)
    {
        String result = "95%";
        if (sunView != null && sunView.getUrl() != null && (sunView.getUrl().contains(".hongxiu.") || sunView.getUrl().contains(".mmb."))) {
            int width = sunView.getContentWidth2();
            if (width > 0) {
                result = Integer.toString(width-10) +"px";
            }
        }
        return result;
    }

    /**
     * Runs three scripts in order, each only if the previous loadUrl did not throw. The first
     * wraps content in a new "sun-node" div preceded by a "sun-inner" separator image and inserts
     * both into the page. The second reports the newest block's offsetTop through setNextPosByJs.
     * The third hides every previous and next link, using chapter links only when no page link
     * matched.
     */
    public static void insertContent(SunView2 sunView, String content, boolean needRefresh) {
        if (content == null || sunView == null) {
            return;
        }

        String loadingStr2 = "  insertAfter(newloadingNode,newNode); newloadingNode.appendChild(imgLodingNode);newloadingNode.appendChild(newloadingTxtNode); newloadingNode.appendChild(imgCancelNode);";
        String loadingStr3 = "  insertAfter(newloadingNode,newNode);  newloadingNode.appendChild(imgLodingNode);newloadingNode.appendChild(newloadingTxtNode); newloadingNode.appendChild(imgCancelNode);";
        String loadingStr4 = " ";
        // loadingNodeScript's declarations are emitted only when needRefresh is true. When it is
        // false, the two insertion snippets are blanked so the script never refers to the
        // undeclared newloadingNode.
        if (needRefresh) {
            loadingStr4 = " " + loadingNodeScript();
        } else {
            loadingStr2 = " ";
            loadingStr3 = " ";
        }

        String widthStyle = getWidthStyle(sunView);
        // Makes content fit inside a double-quoted JS literal. Backslashes are doubled first, then
        // quotes are escaped; the reverse order would double the backslashes just added before
        // quotes. For example, a"b\c becomes a\"b\\c. Carriage returns and line feeds are deleted
        // rather than escaped, so line breaks in the content are lost.
        String aNode = content.replaceAll("\\\\", "\\\\\\\\");
        aNode = aNode.replaceAll("\"", "\\\\\"");
        aNode = aNode.replaceAll("\r", "");
        aNode = aNode.replaceAll("\n", "");
        String innerImg = getInnerImgBase64();

        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append(getStartsWithStr());
        sb.append(nextFunction());
        sb.append(getChildIsNextStr());
        sb.append(nextChapterFunction());
        sb.append(getChildIsNextChapterStr());
        sb.append(getInsertAfterStr());
        // Any indicator from an earlier preload is removed before the new content is placed.
        sb.append("var loadingNode =  document.getElementById(\"loading\");  if (loadingNode!=null)  {  loadingNode.parentNode.removeChild(loadingNode);  } ");
        sb.append("var imgNode=document.createElement(\"img\");imgNode.src=\" ");
        sb.append(innerImg);
        sb.append(" \" ; imgNode.className=\"sun-inner\";imgNode.setAttribute('style','clear:both;border:1px solid #fff;height:20px;width:");
        sb.append(widthStyle);
        sb.append("'); var newNode=document.createElement(\"div\");newNode.className=\"sun-node\";newNode.innerHTML=\" ");
        sb.append(aNode +" \" ; ");

        sb.append(loadingStr4);
        // When earlier blocks exist, the separator and new block go after the last "sun-node", so
        // successive pages stack in arrival order. Otherwise they are placed relative to a next
        // link.
        sb.append("var sunNodeList = document.getElementsByClassName(\"sun-node\");  if(sunNodeList.length>0)  {  var content_node = sunNodeList[sunNodeList.length-1];  insertAfter(imgNode,content_node);  insertAfter(newNode,imgNode); ");
        sb.append(loadingStr3);
        sb.append(" }  else  { var nodeList = document.getElementsByTagName(\"a\");var k=-1;var i=0;for ( i=0;i<nodeList.length;i++) { ");
        sb.append(nextCondition());
        sb.append(" {k = i; } }" +
                "if (k==-1){for ( i=0;i<nodeList.length;i++) { ");
        sb.append(nextChapterCondition());
        sb.append(" {k = i; } }} if(k!=-1) { var nodeobj= nodeList.item(k);");
        sb.append(getCurrentDivStr());
        // When the chosen link is followed by a <p>, insertion goes after that paragraph. This
        // matches replaceContent and mergeNextPage, which capture that same <p> with the content.
        sb.append("if(nodeobj.nextSibling!=null && nodeobj.nextSibling.tagName == \"P\"){nodeobj =nodeobj.nextSibling ;} insertAfter(imgNode,nodeobj); insertAfter(newNode,imgNode);");
        sb.append(loadingStr2);
        sb.append(" } }");

        if(!runScript(sunView, sb.toString())) {
            return;
        }
        StringBuilder sb1 = new StringBuilder();
        // Sends the top offset of the last "sun-node", which is the block just inserted, to the
        // host.
        sb1.append("javascript:var sunNodeList = document.getElementsByClassName(\"sun-node\");  if(sunNodeList.length>0)  {  var pos = sunNodeList[sunNodeList.length-1].offsetTop;  window.sunHtmlProxy.setNextPosByJs(pos); } " );
        if(!runScript(sunView, sb1.toString())) {
            return;
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("javascript:"+getStartsWithStr());
        sb2.append(nextFunction());
        sb2.append(getChildIsNextStr());
        sb2.append(nextChapterFunction());
        sb2.append(getChildIsNextChapterStr());
        sb2.append(getEndsWithStr());
        sb2.append(lastFunction());
        sb2.append(getChildIsLastStr());
        sb2.append(lastChapterFunction());
        sb2.append(getChildIsLastChapterStr());
        // Unlike the prefetch passes, these loops do not break, so every matching link is hidden.
        // The hasnext and haslast flags make chapter links a fallback only.
        sb2.append("var nodeList = document.getElementsByTagName(\"a\");var i;var nodeobj;var hasnext=false;var haslast=false;for ( i=0;i<nodeList.length;i++) { ");
        sb2.append(nextCondition());
        sb2.append(" {nodeobj= nodeList.item(i);nodeobj.style.display=\"none\";hasnext=true;} }");
        sb2.append("if(hasnext==false) {for ( i=0;i<nodeList.length;i++) { ");
        sb2.append(nextChapterCondition());
        sb2.append(" {nodeobj= nodeList.item(i);nodeobj.style.display=\"none\";} } }");
        sb2.append("for ( i=0;i<nodeList.length;i++) { ");
        sb2.append(lastCondition());
        sb2.append(" {nodeobj= nodeList.item(i);nodeobj.style.display=\"none\";haslast=true;} }");
        sb2.append("if(haslast==false) {for ( i=0;i<nodeList.length;i++) { ");
        sb2.append(lastChapterCondition());
        sb2.append(" {nodeobj= nodeList.item(i);nodeobj.style.display=\"none\";} } }");
        if(!runScript(sunView, sb2.toString())) {
            return;
        }

    }

    /**
     * Escapes contentHtml the same way as insertContent. It then puts a new "sun-node" right after
     * the last existing one and removes the old one, so the newest block's HTML is replaced in
     * place. If no "sun-node" exists, the new div is built but never attached. Afterwards it
     * reports the block's offsetTop and calls RefreshNextPageUrlByJs.
     */
    public static void appendContentHtml(SunView2 sunView, String contentHtml) {
        if (contentHtml == null || sunView == null) {
            return;
        }

        String aNode = contentHtml.replaceAll("\\\\", "\\\\\\\\");
        aNode = aNode.replaceAll("\"", "\\\\\"");
        aNode = aNode.replaceAll("\r", "");
        aNode = aNode.replaceAll("\n", "");


        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append(getInsertAfterStr());
        sb.append("var newNode=document.createElement(\"div\");newNode.className=\"sun-node\";newNode.innerHTML=\"");
        sb.append(aNode +"\" ; ");
        sb.append("var sunNodeList = document.getElementsByClassName(\"sun-node\");  if(sunNodeList.length>0)  {  var content_node = sunNodeList[sunNodeList.length-1];  insertAfter(newNode,content_node);  content_node.parentNode.removeChild(content_node);  } ");
        if(!runScript(sunView, sb.toString())) {
            return;
        }

        // Runs only if the replacement script's loadUrl did not throw.
        StringBuilder sb1 = new StringBuilder();
        sb1.append("javascript:var sunNodeList = document.getElementsByClassName(\"sun-node\");  " +
                "if(sunNodeList.length>0)  " +
                "{  var pos = sunNodeList[sunNodeList.length-1].offsetTop;  " +
                "window.sunHtmlProxy.setNextPosByJs(pos); " +
                "window.sunHtmlProxy.RefreshNextPageUrlByJs(); } " );
        if(!runScript(sunView, sb1.toString())) {
            return;
        }
    }

    /**
     * Acts only when the "loading" indicator exists. It swaps that indicator for an "errorloading"
     * div holding the localized error text and a reload image whose click calls RePreloadByJs().
     */
    public static void showLoadError(SunView2 sunView) {
        if (sunView == null) {
            return;
        }
        String imgBase64 = getReloadImgBase64();
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:var loadingNode =  document.getElementById(\"loading\");  if (loadingNode!=null)  {  var newloadingErrorNode=document.createElement(\"div\");");
        sb.append("newloadingErrorNode.id=\"errorloading\" ; ");
        sb.append(" var newloadingErrorTxtNode=document.createTextNode(\"" + getAppResources().getString(R.string.nextpage_loading_error_infor ) + "\");");
        sb.append("var imgRelaodNode=document.createElement(\"img\");imgRelaodNode.src=\" ");
        sb.append(imgBase64);
        sb.append(" \" ; ");
        sb.append("imgRelaodNode.style=\"width:24px; height:24px; vertical-align:middle; margin-right: 10px; margin-left: 10px; \"; imgRelaodNode.onclick= function(){window.sunHtmlProxy.RePreloadByJs()}; ");
        // The error div is inserted before the loading node is removed, so it takes the
        // indicator's position. Its children are appended afterwards, which works because the div
        // is already in the document.
        sb.append(" loadingNode.parentNode.insertBefore(newloadingErrorNode,loadingNode);  loadingNode.parentNode.removeChild(loadingNode);  newloadingErrorNode.appendChild(newloadingErrorTxtNode); newloadingErrorNode.appendChild(imgRelaodNode); } ");
        if(!runScript(sunView, sb.toString())) {
            return;
        }
    }

    /**
     * Reverses showLoadError: when an "errorloading" node exists, a fresh loading indicator is
     * inserted right after it and the error node is then removed. Without an error node, the
     * declarations run but nothing changes on the page.
     */
    public static void restoreLoading(SunView2 sunView) {
        if (sunView == null) {
            return;
        }
        StringBuilder sb1 = new StringBuilder();
        sb1.append("javascript:" + loadingNodeScript());
        sb1.append(" var newloadingErrorNode =  document.getElementById(\"errorloading\");  if (newloadingErrorNode!=null)  {" +
                " newloadingErrorNode.parentNode.insertBefore(newloadingNode,newloadingErrorNode.nextSibling);" +
                "newloadingNode.appendChild(imgLodingNode);newloadingNode.appendChild(newloadingTxtNode);" +
                "newloadingNode.appendChild(imgCancelNode); " +
                "newloadingErrorNode.parentNode.removeChild(newloadingErrorNode);  } ");
        if(!runScript(sunView, sb1.toString())) {
            return;
        }

    }

    /**
     * Returns the page to its original state in one script. It removes the indicator, the error
     * node, and every "sun-inner" and "sun-node" element. It then clears the hidden display on the
     * navigation links and asks the host to prefetch the next link again.
     */
    public static void resetNextPage(SunView2 sunView) {
        if (sunView == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("javascript:");
        sb.append(getStartsWithStr());
        sb.append(nextFunction());
        sb.append(getChildIsNextStr());
        sb.append(lastFunction());
        sb.append(getChildIsLastStr());
        sb.append(nextChapterFunction());
        sb.append(getChildIsNextChapterStr());
        sb.append(lastChapterFunction());
        sb.append(getChildIsLastChapterStr());
        sb.append(getEndsWithStr());

        // getElementsByClassName returns a live collection that shrinks as each element leaves the
        // document. The loops therefore remove item(0) len times; indexing by i would skip every
        // other element, for example removing only the first and third of three.
        sb.append("var i;" +
                "var len;" +
                "var loadingNode =  document.getElementById(\"loading\");  if (loadingNode!=null)  {  loadingNode.parentNode.removeChild(loadingNode);  } "+
                "var errorloadingNode =  document.getElementById(\"errorloading\");  if (errorloadingNode!=null)  {  errorloadingNode.parentNode.removeChild(errorloadingNode);  } "+
                "var sunInnerList = document.getElementsByClassName(\"sun-inner\"); " +
                "len = 0;" +
                "len = sunInnerList.length; " +
                "if(len>0)  { " +
                "for ( i=0;i<len;i++) {  var internalnode = sunInnerList.item(0);  if(internalnode.parentNode!=null) {  internalnode.parentNode.removeChild(internalnode);  } " +
                " }  } " +
                "var sunNodeList = document.getElementsByClassName(\"sun-node\"); " +
                "len = 0;" +
                "len = sunNodeList.length; " +
                "if(len>0)  { " +
                "for (i=0;i<len;i++) {  var content_node = sunNodeList.item(0);  if(content_node.parentNode!=null) {  content_node.parentNode.removeChild(content_node);  } " +
                " }  } " +
        "var nodeList = document.getElementsByTagName(\"a\");var nodeobj;var findnext=false;var substr;var str;for ( i=0;i<nodeList.length;i++) { ");
        sb.append(nextCondition());
        // Because of the break, only the first matching next link has its display restored and is
        // prefetched. A chapter link is used only when no next-page link matched.
        sb.append(" {nodeobj= nodeList.item(i);nodeobj.style.display=\"\";str= nodeobj.href;substr = str.substr(0,10);if(substr!=\"javascript\")   { window.sunHtmlProxy.prefectchNextPageByJs(str);}findnext=true;break;} }");
        sb.append("if(findnext==false) { for ( i=0;i<nodeList.length;i++) { ");
        sb.append(nextChapterCondition());
        sb.append(" {nodeobj= nodeList.item(i);nodeobj.style.display=\"\";str= nodeobj.href;substr = str.substr(0,10);if(substr!=\"javascript\")   { window.sunHtmlProxy.prefectchNextPageByJs(str);}break;} } }");
        // These loops have no break, so every matching previous link is shown again, with chapter
        // links used only when none matched.
        sb.append("var findlast=false;for ( i=0;i<nodeList.length;i++) { ");
        sb.append(lastCondition());
        sb.append(" { nodeobj= nodeList.item(i);nodeobj.style.display=\"\";findlast=true;} }");
        sb.append("if(findlast==false) { for ( i=0;i<nodeList.length;i++) { ");
        sb.append(lastChapterCondition());
        sb.append(" { nodeobj= nodeList.item(i);nodeobj.style.display=\"\";} } }");
        if(!runScript(sunView, sb.toString())) {
            return;
        }
    }

}
