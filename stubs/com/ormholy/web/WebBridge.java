package com.ormholy.web;

/**
 * Stand-in for the native web bridge library, which no registry serves: the names under which
 * the page scripts' Java objects are added to a web view, and the scripts that a page runs to
 * call them. The history script sends history.back, forward and go to the browser's own tab
 * history; the page script reports the page's load states; the slide script reports horizontal
 * swipes; the night scripts put a dark style on the page and take it off.
 */
public final class WebBridge {
    private static final String NIGHT_STYLE_ID = "sun_night_style";

    private WebBridge() {
    }

    public static String getHistoryName() {
        return "sunHistory";
    }

    public static String loadHistorySrc() {
        return "(function(){if(!window.sunHistory||window.__sunHistory)return;window.__sunHistory=1;"
                + "history.back=function(){sunHistory.navBack();};"
                + "history.forward=function(){sunHistory.navForward();};"
                + "history.go=function(n){sunHistory.navGo(String(n||0));};})();";
    }

    public static String getPageName() {
        return "sunPage";
    }

    public static String loadPageSrc() {
        return "(function(){if(!window.sunPage||window.__sunPage)return;window.__sunPage=1;"
                + "document.addEventListener('DOMContentLoaded',function(){sunPage.onDOMContentLoaded(document.readyState);});"
                + "window.addEventListener('load',function(){sunPage.onWindowLoaded(document.readyState);});"
                + "if(document.readyState!='loading')sunPage.onDOMContentLoaded(document.readyState);"
                + "if(document.readyState=='complete')sunPage.onWindowLoaded(document.readyState);})();";
    }

    public static String getSlideName() {
        return "sunSlide";
    }

    public static String loadSlideSrc() {
        return "(function(){if(!window.sunSlide||window.__sunSlide)return;window.__sunSlide=1;var x0=0,y0=0,moving=false;"
                + "document.addEventListener('touchstart',function(e){x0=e.touches[0].clientX;y0=e.touches[0].clientY;moving=false;},true);"
                + "document.addEventListener('touchmove',function(e){var dx=e.touches[0].clientX-x0,dy=e.touches[0].clientY-y0;"
                + "if(!moving&&Math.abs(dx)>2*Math.abs(dy)&&Math.abs(dx)>30){moving=true;sunSlide.move();}"
                + "else if(moving&&Math.abs(dy)>Math.abs(dx)){moving=false;sunSlide.unmove();}},true);"
                + "document.addEventListener('touchend',function(){if(moving)sunSlide.end();moving=false;},true);})();";
    }

    public static String getNightModeSrc() {
        return "(function(){if(document.getElementById('" + NIGHT_STYLE_ID + "'))return;var s=document.createElement('style');"
                + "s.id='" + NIGHT_STYLE_ID + "';s.textContent='html,body,*{background-color:#1e1e1e !important;color:#b0b0b0 !important;"
                + "border-color:#333 !important}a,a *{color:#6f9fd8 !important}img,video{opacity:.8}';"
                + "(document.head||document.documentElement).appendChild(s);})();";
    }

    public static String getCancelSrc() {
        return "javascript:(function(){var s=document.getElementById('" + NIGHT_STYLE_ID + "');if(s)s.parentNode.removeChild(s);})();";
    }
}
