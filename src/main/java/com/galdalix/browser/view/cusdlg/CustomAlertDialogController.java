/*
 * Collects a dialog's parts through its setters, or through AlertParams.apply, and builds them
 * into the dialog's window when installContent runs. AlertParams holds what the builder gathered.
 * Its apply copies the title, message, buttons and view onto a controller, and when items, a
 * cursor or an adapter are set it also builds the ListView with its adapter and tap handling.
 * installContent reads the fields once and makes new views from them, so the setters or apply must
 * run before it. The three buttons live in parallel arrays, indexed through slot.
 */
package com.galdalix.browser.view.cusdlg;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.galdalix.browser.R;

/**
 * Builds the content of the app's dialog (CustomDialog): a title, a message, a custom view or a
 * list of items (plain, single or multiple choice), and up to three buttons. Each button calls
 * its listener and dismisses the dialog.
 */
public class CustomAlertDialogController {
    /**
     * The dialog is the one handed to button and item listeners and dismissed after a tap; the
     * window receives the built layout.
     */
    public final Context context;
    public final DialogInterface dialog;
    public final Window window;

    public CharSequence title;
    public CharSequence message;
    public View customTitleView;
    public View view;
    /**
     * Null means the view's holder gets no padding; otherwise left, top, right, bottom in pixels,
     * passed straight to setPadding.
     */
    public int[] viewSpacing;
    /**
     * The list and its adapter are filled in only by AlertParams.createListView; installContent
     * joins them.
     */
    public ListView listView;
    public ListAdapter adapter;
    /**
     * -1 means no checked row; installContent checks a row only when this is 0 or more.
     */
    public int checkedItem = -1;
    public boolean showDivider = true;

    /**
     * Created in the constructor, so getTitleView never returns null, but the view joins the
     * layout only if installContent finds a title and no custom title.
     */
    public TextView titleView;
    /**
     * Created only by installContent when a message is set; until then setMessage just stores the
     * text.
     */
    public TextView messageView;
    /**
     * Slot 0 is positive, 1 negative, 2 neutral, as slot maps them; a null text means that button
     * is not built.
     */
    public final CharSequence[] buttonTexts = new CharSequence[3];
    public final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];
    public final Message[] buttonMessages = new Message[3];
    /**
     * Filled by installContent; getButton returns null before then and for any button without
     * text.
     */
    public final Button[] buttons = new Button[3];

    public CustomAlertDialogController(Context context, DialogInterface dialog, Window window) {
        this.context = context;
        this.dialog = dialog;
        this.window = window;
        titleView = new TextView(context);
    }

    /**
     * Maps a DialogInterface button id to its array slot; any other id throws
     * IllegalArgumentException, so setButton and getButton reject it.
     */
    private static int slot(int whichButton) {
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return 0;
            case DialogInterface.BUTTON_NEGATIVE:
                return 1;
            case DialogInterface.BUTTON_NEUTRAL:
                return 2;
            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * titleView is updated at once, so a title changed after installContent shows on screen if the
     * title view was added.
     */
    public void setTitle(CharSequence title) {
        this.title = title;
        titleView.setText(title);
    }

    public void setCustomTitle(View customTitleView) {
        this.customTitleView = customTitleView;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    /**
     * Clears any spacing from an earlier call, so the view sits in its holder without padding.
     */
    public void setView(View view) {
        this.view = view;
        viewSpacing = null;
    }

    public void setView(View view, int left, int top, int right, int bottom) {
        this.view = view;
        viewSpacing = new int[]{left, top, right, bottom};
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    /**
     * The message is used only when the listener is null; a null text keeps the button out of the
     * bar.
     */
    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg) {
        int i = slot(whichButton);
        buttonTexts[i] = text;
        buttonListeners[i] = listener;
        buttonMessages[i] = msg;
    }

    public Button getButton(int whichButton) {
        return buttons[slot(whichButton)];
    }

    public ListView getListView() {
        return listView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Converts density-independent pixels to pixels for this screen; for example, dp(16) at
     * density 2.0 gives 32, and the cast drops any fraction.
     */
    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Puts the content into the dialog's window.
     */
    public void installContent() {
        // The children stack top to bottom: title, message, custom view, list, then the button
        // bar.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(context.getResources().getColor(R.color.white, null));
        int pad = dp(16);
        // A custom title takes the place of the text title, so the text title and its icon are not
        // shown.
        if (customTitleView != null) {
            root.addView(customTitleView);
        } else if (title != null) {
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            titleView.setPadding(pad, pad, pad, pad / 2);
            root.addView(titleView);
        }
        if (message != null) {
            messageView = new TextView(context);
            messageView.setText(message);
            messageView.setPadding(pad, pad / 2, pad, pad / 2);
            root.addView(messageView);
        }
        if (view != null) {
            FrameLayout holder = new FrameLayout(context);
            if (viewSpacing != null) {
                holder.setPadding(viewSpacing[0], viewSpacing[1], viewSpacing[2], viewSpacing[3]);
            }
            // A view still attached to an earlier parent, for instance from a previous
            // installContent, is detached first, since addView throws IllegalStateException for a
            // view that already has a parent.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            holder.addView(view);
            // Weighted as the list is, so a tall view shrinks (and scrolls) above the buttons.
            root.addView(holder, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        if (listView != null) {
            listView.setAdapter(adapter);
            // checkedItem is set only for single-choice lists; setSelection also scrolls the list
            // so the checked row is in sight.
            if (checkedItem >= 0) {
                listView.setItemChecked(checkedItem, true);
                listView.setSelection(checkedItem);
            }
            // Height 0 with weight 1 makes the list take the space left over; if a custom view is
            // also present, the two share that space equally.
            root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        }
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(android.view.Gravity.END);
        // Added left to right in this order inside an end-aligned bar, so with all three set the
        // bar reads neutral, negative, positive, and the positive button sits at the far end.
        int[] order = {DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE};
        for (final int which : order) {
            // which and i are captured by the click lambda, so each button reports its own id and
            // reads its own slot.
            final int i = slot(which);
            if (buttonTexts[i] == null) {
                continue;
            }
            Button button = new Button(context);
            button.setText(buttonTexts[i]);
            // A listener wins over a message. Message.obtain sends a copy, so the stored message
            // is never queued itself and the button can send it again.
            button.setOnClickListener(v -> {
                if (buttonListeners[i] != null) {
                    buttonListeners[i].onClick(dialog, which);
                } else if (buttonMessages[i] != null) {
                    Message.obtain(buttonMessages[i]).sendToTarget();
                }
                // Dismisses after the callback on every tap, whether or not a listener or message
                // was set.
                dialog.dismiss();
            });
            buttons[i] = button;
            bar.addView(button);
        }
        // The bar is added only if at least one button had text, so a dialog without buttons has
        // no empty strip at its foot.
        if (bar.getChildCount() > 0) {
            root.addView(bar);
        }
        // Replaces whatever the window showed before; each call builds a new layout.
        window.setContentView(root);
    }

    /**
     * What CustomDialog.Builder gathers, put on a controller by apply.
     */
    public static class AlertParams {
        public final Context context;
        public CharSequence title;
        /**
         * Shown as the title's left drawable, and only for a text title; 0 shows no icon.
         */
        public int iconId;
        public boolean inverse;
        public CharSequence message;
        public View view;
        /**
         * Chooses which setView overload apply calls, and so whether the four spacing values are
         * used.
         */
        public boolean viewSpacingSpecified;
        public int viewSpacingLeft;
        public int viewSpacingTop;
        public int viewSpacingRight;
        public int viewSpacingBottom;
        public View customTitleView;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        public DialogInterface.OnCancelListener onCancelListener;
        public DialogInterface.OnKeyListener onKeyListener;
        public CharSequence[] items;
        public ListAdapter adapter;
        public Cursor cursor;
        public String labelColumn;
        public String isCheckedColumn;
        public DialogInterface.OnClickListener onClickListener;
        public DialogInterface.OnMultiChoiceClickListener onMultiChoiceListener;
        public AdapterView.OnItemSelectedListener onItemSelectedListener;
        /**
         * Read once when the list first appears and written on each multi-choice tap, so the
         * caller's array follows the user's picks.
         */
        public boolean[] checkedItems;
        public int checkedItem = -1;
        public boolean isSingleChoice;
        public boolean isMultiChoice;
        public CharSequence positiveButtonText;
        public DialogInterface.OnClickListener positiveButtonListener;
        public CharSequence negativeButtonText;
        public DialogInterface.OnClickListener negativeButtonListener;
        public CharSequence neutralButtonText;
        public DialogInterface.OnClickListener neutralButtonListener;

        public AlertParams(Context context) {
            this.context = context;
        }

        /**
         * Copies title, message and buttons, then builds a list if items, a cursor or an adapter
         * is set, then sets the view; a dialog can carry both a list and a view.
         */
        public void apply(final CustomAlertDialogController controller) {
            if (customTitleView != null) {
                controller.setCustomTitle(customTitleView);
            } else if (title != null) {
                controller.setTitle(title);
                controller.getTitleView().setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
            }
            if (message != null) {
                controller.setMessage(message);
            }
            if (positiveButtonText != null) {
                controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener, null);
            }
            if (negativeButtonText != null) {
                controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener, null);
            }
            if (neutralButtonText != null) {
                controller.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonText, neutralButtonListener, null);
            }
            if (items != null || cursor != null || adapter != null) {
                createListView(controller);
            }
            if (view != null) {
                if (viewSpacingSpecified) {
                    controller.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight, viewSpacingBottom);
                } else {
                    controller.setView(view);
                }
            }
        }

        /**
         * In multi-choice mode a given adapter is ignored and rows come from the cursor if there
         * is one, or else from items. Otherwise a given adapter wins, and failing that the cursor,
         * then items, using radio rows for single choice.
         */
        private void createListView(final CustomAlertDialogController controller) {
            final ListView list = new ListView(context);
            ListAdapter listAdapter;
            if (isMultiChoice) {
                list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
                listAdapter = cursor == null
                        ? new ArrayAdapter<>(context, android.R.layout.simple_list_item_multiple_choice, android.R.id.text1, items)
                        : new SimpleCursorAdapter(context, android.R.layout.simple_list_item_multiple_choice, cursor,
                        new String[]{labelColumn}, new int[]{android.R.id.text1}, 0);
            } else if (adapter != null) {
                listAdapter = adapter;
            } else {
                int layout = isSingleChoice ? android.R.layout.simple_list_item_single_choice : android.R.layout.simple_list_item_1;
                listAdapter = cursor == null
                        ? new ArrayAdapter<>(context, layout, android.R.id.text1, items)
                        : new SimpleCursorAdapter(context, layout, cursor, new String[]{labelColumn}, new int[]{android.R.id.text1}, 0);
            }
            // Only single choice hands its checked row to the controller, which applies it once
            // the adapter is set in installContent.
            if (isSingleChoice) {
                list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
                controller.checkedItem = checkedItem;
            }
            if (isMultiChoice && checkedItems != null) {
                // Posted rather than run now because the list has no adapter yet; the checks are
                // applied once the list is attached.
                list.post(() -> {
                    for (int i = 0; i < checkedItems.length; i++) {
                        list.setItemChecked(i, checkedItems[i]);
                    }
                });
            }
            list.setOnItemClickListener((parent, v, position, id) -> {
                if (isMultiChoice) {
                    // In multiple-choice mode ListView flips a row's checked state before calling
                    // this listener, so this reads the new state.
                    boolean checked = list.isItemChecked(position);
                    // Taps on rows beyond the array, such as extra cursor rows, are still reported
                    // but not stored.
                    if (checkedItems != null && position < checkedItems.length) {
                        checkedItems[position] = checked;
                    }
                    if (onMultiChoiceListener != null) {
                        onMultiChoiceListener.onClick(controller.dialog, position, checked);
                    }
                } else {
                    if (onClickListener != null) {
                        onClickListener.onClick(controller.dialog, position);
                    }
                    // A plain list closes on the first tap, while a single-choice list stays open
                    // so a button can confirm the pick.
                    if (!isSingleChoice) {
                        controller.dialog.dismiss();
                    }
                }
            });
            if (onItemSelectedListener != null) {
                list.setOnItemSelectedListener(onItemSelectedListener);
            }
            // These are read only by installContent, so apply must run before it.
            controller.adapter = listAdapter;
            controller.listView = list;
        }
    }
}
