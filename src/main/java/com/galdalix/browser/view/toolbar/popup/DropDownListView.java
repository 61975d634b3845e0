/*
 * Makes a ListView report that it has focus and window focus while forceFocus is set, so it keeps
 * drawing its selection even though it does not hold focus. Setting listSelectionHidden makes it
 * also report touch mode, in which a ListView does not draw a selection.
 */
package com.galdalix.browser.view.toolbar.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView for the drop-down suggestion popup that reports itself as
 * focused, so that its selection stays drawn.
 */
public class DropDownListView extends ListView {

    public boolean forceFocus = true;
    public boolean listSelectionHidden;

    public DropDownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A fully transparent cache color hint lets what is behind the list show through while it
        // scrolls.
        setCacheColorHint(0x00000000);
    }

    public boolean getListSelectionHidden() {
        return listSelectionHidden;
    }

    /** @inheritDoc */
    @Override
    public boolean hasFocus() {
        return forceFocus || super.hasFocus();
    }

    /** @inheritDoc */
    @Override
    public boolean hasWindowFocus() {
        return forceFocus || super.hasWindowFocus();
    }

    /** @inheritDoc */
    @Override
    public boolean isFocused() {
        return forceFocus || super.isFocused();
    }

    /** @inheritDoc */
    @Override
    public boolean isInTouchMode() {
        // Because && binds tighter than ||, touch mode is forced only when both forceFocus and
        // listSelectionHidden are true; otherwise the real touch mode is returned.
        return forceFocus && listSelectionHidden || super.isInTouchMode();
    }

    public void setListSelectionHidden(boolean hideListSelection) {
        listSelectionHidden = hideListSelection;
    }
}
