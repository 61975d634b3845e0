package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.galdalix.browser.R;
import com.galdalix.browser.view.cusdlg.CustomAlertDialogController;

/**
 * Custom AlertDialog backed by a {@link CustomAlertDialogController}, with full width support.
 */
public class CustomDialog extends AlertDialog implements DialogInterface {

    /**
     * Built in every constructor right after super, once getWindow() is available; it handles all
     * content, buttons and lists.
     */
    public CustomAlertDialogController controller;

    public CustomDialog(Context context) {
        this(context, R.style.custom_Theme_Dialog_Alert);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
        controller = new CustomAlertDialogController(context, this, getWindow());
    }

    /**
     * This constructor uses a different theme from the other two.
     */
    public CustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, R.style.custom_dialog_theme);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        controller = new CustomAlertDialogController(context, this, getWindow());
    }

    /**
     * Hide the title bar.
     */
    public void hideTitleBar() {
        controller.getTitleView().setVisibility(View.GONE);
    }

    /**
     * Hide positive button.
     */
    public void hidePositiveButton() {
        // Does nothing when the controller has no positive button; INVISIBLE keeps the slot, whose
        // height is cut to 10 px, not dp.
        if (this.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            this.getButton(DialogInterface.BUTTON_POSITIVE).setHeight(10);
            this.getButton(DialogInterface.BUTTON_POSITIVE).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * @return The {@link ListView} from the dialog's internal controller.
     */
    @Override
    public ListView getListView() {
        return controller.getListView();
    }

    /**
     * Gets one of the buttons used in the dialog, such as
     * {@link DialogInterface#BUTTON_POSITIVE}, {@link DialogInterface#BUTTON_NEGATIVE}
     * or {@link DialogInterface#BUTTON_NEUTRAL}.
     * 
     * @param whichButton The identifier of the button that should be returned.
     * @return The button from the dialog's internal controller.
     */
    @Override
    public Button getButton(int whichButton) {
        return controller.getButton(whichButton);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate is not called, so only this controller's layout is installed.
        controller.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The controller sees key events first; if it consumes one, the base dialog never gets it.
        if (controller.onKeyDown(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (controller.onKeyUp(keyCode, event))
            return true;
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Sets a button on this dialog. The specified {@link DialogInterface.OnClickListener} will be
     * called when the user clicks on the button.
     * 
     * @param whichButton Which button, can be one of {@link DialogInterface#BUTTON_POSITIVE},
     *            {@link DialogInterface#BUTTON_NEGATIVE}, or
     *            {@link DialogInterface#BUTTON_NEUTRAL}
     * @param text The text to display in the button.
     * @param listener The {@link DialogInterface.OnClickListener} to use.
     */
    @Override
    public void setButton(int whichButton, CharSequence text, OnClickListener listener) {
        // A button takes either a click listener or a Message; the other one is passed as null.
        controller.setButton(whichButton, text, listener, null);
    }

    @Override
    public void setButton(int whichButton, CharSequence text, Message msg) {
        controller.setButton(whichButton, text, null, msg);
    }

    @Override
    public void setCustomTitle(View customTitleView) {
        controller.setCustomTitle(customTitleView);
    }

    /**
     * @param message The message to display in the dialog.
     */
    @Override
    public void setMessage(CharSequence message) {
        controller.setMessage(message);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The base dialog and the custom controller both get the title.
        super.setTitle(title);
        controller.setTitle(title);
    }

    /**
     * Sets the view to display in the dialog.
     */
    @Override
    public void setView(View view) {
        controller.setView(view);
    }

    /**
     * Set the view to display in the dialog along with the spacing around that view
     */
    @Override
    public void setView(View view, int viewSpacingLeft, int viewSpacingTop, int viewSpacingRight,
            int viewSpacingBottom) {
        controller.setView(view, viewSpacingLeft, viewSpacingTop, viewSpacingRight,
                viewSpacingBottom);
    }

    public void setShowDivider(boolean showDivider) {
        controller.setShowDivider(showDivider);
    }

    public static Builder createBuilder(Context context) {
        return new Builder(context);
    }

    /**
     * Rounds to the nearest pixel: 30 dp at density 2.75 is 82.5 + 0.5, which gives 83 px.
     */
    public static int dpToPx(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        int px = (int) (dp * metrics.density + 0.5f);
        return px;
    }

    /**
     * Settings go into its own AlertParams; only setters overridden here reach the dialog, because
     * create() reads nothing else.
     */
    public static class Builder extends AlertDialog.Builder {

        public final CustomAlertDialogController.AlertParams mParams;

        /**
         * Only show() checks this; create() and showWithGravity ignore it.
         */
        public boolean fullWidth = true;

        public Builder(Context context) {
            super(context);
            mParams = new CustomAlertDialogController.AlertParams(context);
        }

        @Override
        public Builder setTitle(CharSequence title) {
            mParams.title = title;
            return this;
        }

        public Builder setInverseFlag(boolean inverse) {
            mParams.inverse = inverse;
            return this;
        }

        /**
         * Set the title using the given resource id.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setTitle(int titleId) {
            // The resource text is read at once with the builder's context.
            mParams.title = mParams.context.getText(titleId);
            return this;
        }

        /**
         * Set the message to display.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setMessage(CharSequence message) {
            mParams.message = message;
            return this;
        }

        /**
         * The icon is shown before the title.
         */
        @Override
        public Builder setIcon(int iconId) {
            mParams.iconId = iconId;
            return this;
        }

        /**
         * Set the message to display using the given resource id.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setMessage(int messageId) {
            mParams.message = mParams.context.getText(messageId);
            return this;
        }

        /**
         * Set the view to display in the dialog.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setView(View view) {
            mParams.view = view;
            // Clears the spacing flag, so spacing from an earlier setViewWithPadding is no longer
            // used.
            mParams.viewSpacingSpecified = false;
            return this;
        }

        /**
         * Set a custom view to display in the dialog along with the
         * spacing around that view
         */
        public Builder setViewWithPadding(View view, int viewSpacingLeft, int viewSpacingTop,
                int viewSpacingRight, int viewSpacingBottom) {
            mParams.view = view;
            mParams.viewSpacingSpecified = true;
            mParams.viewSpacingLeft = viewSpacingLeft;
            mParams.viewSpacingTop = viewSpacingTop;
            mParams.viewSpacingRight = viewSpacingRight;
            mParams.viewSpacingBottom = viewSpacingBottom;
            return this;
        }

        /**
         * Set the custom view to be used as the title.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setCustomTitle(View customTitleView) {
            mParams.customTitleView = customTitleView;
            return this;
        }

        /**
         * Specifies whether the dialog is cancelable or not.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setCancelable(boolean cancelable) {
            mParams.cancelable = cancelable;
            return this;
        }

        @Override
        public Builder setOnCancelListener(OnCancelListener onCancelListener) {
            mParams.onCancelListener = onCancelListener;
            return this;
        }

        /**
         * Sets the callback that will be called if a key is dispatched to the dialog.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setOnKeyListener(OnKeyListener onKeyListener) {
            mParams.onKeyListener = onKeyListener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceled) {
            mParams.canceledOnTouchOutside = canceled;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content, you will be notified of
         * the selected item via the supplied listener. This should be an array type, i.e.
         * R.array.foo
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setItems(int itemsId, final OnClickListener listener) {
            mParams.items = mParams.context.getResources().getTextArray(itemsId);
            // Lists from items, adapter and cursor all share one click listener, so the last
            // setter called wins.
            mParams.onClickListener = listener;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as the content, you will be notified of
         * the selected item via the supplied listener.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setItems(CharSequence[] items, final OnClickListener listener) {
            mParams.items = items;
            mParams.onClickListener = listener;
            return this;
        }

        /**
         * Set a list of items, which are supplied by the given {@link ListAdapter}, to be
         * displayed in the dialog as the content, you will be notified of the
         * selected item via the supplied listener.
         * 
         * @param adapter The {@link ListAdapter} to supply the list of items
         * @param listener The listener that will be called when an item is clicked.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setAdapter(final ListAdapter adapter, final OnClickListener listener) {
            mParams.adapter = adapter;
            mParams.onClickListener = listener;
            return this;
        }

        /**
         * Set a list of items, which are supplied by the given {@link Cursor}, to be
         * displayed in the dialog as the content, you will be notified of the
         * selected item via the supplied listener.
         * 
         * @param cursor The {@link Cursor} to supply the list of items
         * @param listener The listener that will be called when an item is clicked.
         * @param labelColumn The column name on the cursor containing the string to display
         *            in the label.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setCursor(final Cursor cursor, final OnClickListener listener,
                String labelColumn) {
            mParams.cursor = cursor;
            mParams.labelColumn = labelColumn;
            mParams.onClickListener = listener;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as multi-choice content,
         * you will be notified of the selected item via the supplied listener.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setMultiChoiceItems(int itemsId, boolean[] checkedItems,
                final OnMultiChoiceClickListener listener) {
            mParams.items = mParams.context.getResources().getTextArray(itemsId);
            mParams.onMultiChoiceListener = listener;
            // The checked array is kept by reference, not copied.
            mParams.checkedItems = checkedItems;
            // Neither choice flag is cleared by the other setters, so calling both kinds leaves
            // both set.
            mParams.isMultiChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as multi-choice content,
         * you will be notified of the selected item via the supplied listener.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setMultiChoiceItems(CharSequence[] items, boolean[] checkedItems,
                final OnMultiChoiceClickListener listener) {
            mParams.items = items;
            mParams.onMultiChoiceListener = listener;
            mParams.checkedItems = checkedItems;
            mParams.isMultiChoice = true;
            return this;
        }

        /**
         * Set a list of items, which are supplied by the given {@link Cursor}, to be
         * displayed in the dialog as multi-choice content, you will be notified of the
         * selected item via the supplied listener.
         * 
         * @param cursor The cursor to retrieve the items from.
         * @param isCheckedColumn The column name on the cursor indicating whether
         *            an item is checked.
         * @param labelColumn The column name on the cursor containing the string to display
         *            in the label.
         * @param listener The listener that will be called when an item is clicked.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setMultiChoiceItems(final Cursor cursor, final String isCheckedColumn,
                final String labelColumn, final OnMultiChoiceClickListener listener) {
            mParams.cursor = cursor;
            mParams.onMultiChoiceListener = listener;
            mParams.isCheckedColumn = isCheckedColumn;
            mParams.labelColumn = labelColumn;
            mParams.isMultiChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as single-choice content, you will
         * be notified of the selected item via the supplied listener. This should be an array
         * type i.e. R.array.foo
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setSingleChoiceItems(int itemsId, int checkedItem,
                OnClickListener listener) {
            mParams.items = mParams.context.getResources().getTextArray(itemsId);
            mParams.onClickListener = listener;
            mParams.checkedItem = checkedItem;
            mParams.isSingleChoice = true;
            return this;
        }

        /**
         * Set a list of items to be displayed in the dialog as single-choice content, you will
         * be notified of the selected item via the supplied listener.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem,
                OnClickListener listener) {
            mParams.items = items;
            mParams.onClickListener = listener;
            mParams.checkedItem = checkedItem;
            mParams.isSingleChoice = true;
            return this;
        }

        /**
         * Set a list of items, which are supplied by the given {@link Cursor}, to be displayed
         * in the dialog as single-choice content, you will be notified of the selected item via
         * the supplied listener.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setSingleChoiceItems(Cursor cursor, int checkedItem, String labelColumn,
                OnClickListener listener) {
            mParams.cursor = cursor;
            mParams.onClickListener = listener;
            mParams.checkedItem = checkedItem;
            mParams.labelColumn = labelColumn;
            mParams.isSingleChoice = true;
            return this;
        }

        /**
         * Set a list of items, which are supplied by the given {@link ListAdapter}, to be
         * displayed in the dialog as single-choice content, you will be notified of the
         * selected item via the supplied listener.
         * 
         * @param adapter The {@link ListAdapter} to supply the list of items
         * @param checkedItem specifies which item is checked.
         * @param listener notified when an item on the list is clicked.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setSingleChoiceItems(ListAdapter adapter, int checkedItem,
                OnClickListener listener) {
            mParams.adapter = adapter;
            mParams.onClickListener = listener;
            mParams.checkedItem = checkedItem;
            mParams.isSingleChoice = true;
            return this;
        }

        /**
         * Set a listener to be invoked when an item in the list is selected.
         * 
         * @param listener The listener to be invoked.
         * @see AdapterView#setOnItemSelectedListener(android.widget.AdapterView.OnItemSelectedListener)
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setOnItemSelectedListener(final AdapterView.OnItemSelectedListener listener) {
            mParams.onItemSelectedListener = listener;
            return this;
        }

        /**
         * Sets the text from a resource id and the click listener of the
         * positive button of the dialog.
         * 
         * @param textId The resource id of the text to display in the positive button
         * @param listener The {@link OnClickListener} to use.
         * @return This Builder object to allow for chaining of calls to set methods
         */
        public Builder setPositiveButtonRes(int textId, OnClickListener listener) {
            // Same effect as setPositiveButton(int, listener).
            mParams.positiveButtonText = mParams.context.getText(textId);
            mParams.positiveButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         * 
         * @param text The text to display in the positive button
         * @param listener The {@link OnClickListener} to use.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setPositiveButton(CharSequence text, final OnClickListener listener) {
            mParams.positiveButtonText = text;
            mParams.positiveButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the positive button of the dialog is pressed.
         * 
         * @param textId The resource id of the text to display in the positive button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setPositiveButton(int textId, final OnClickListener listener) {
            mParams.positiveButtonText = mParams.context.getText(textId);
            mParams.positiveButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         * 
         * @param textId The resource id of the text to display in the negative button
         * @param listener The {@link OnClickListener} to use.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setNegativeButton(int textId, final OnClickListener listener) {
            mParams.negativeButtonText = mParams.context.getText(textId);
            mParams.negativeButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the negative button of the dialog is pressed.
         * 
         * @param text The text to display in the negative button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setNegativeButton(CharSequence text, final OnClickListener listener) {
            mParams.negativeButtonText = text;
            mParams.negativeButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the neutral button of the dialog is pressed.
         * 
         * @param textId The resource id of the text to display in the neutral button
         * @param listener The {@link OnClickListener} to use.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setNeutralButton(int textId, final OnClickListener listener) {
            mParams.neutralButtonText = mParams.context.getText(textId);
            mParams.neutralButtonListener = listener;
            return this;
        }

        /**
         * Set a listener to be invoked when the neutral button of the dialog is pressed.
         * 
         * @param text The text to display in the neutral button
         * @param listener The {@link DialogInterface.OnClickListener} to use.
         * 
         * @return This Builder object to allow for chaining of calls to set methods
         */
        @Override
        public Builder setNeutralButton(CharSequence text, final OnClickListener listener) {
            mParams.neutralButtonText = text;
            mParams.neutralButtonListener = listener;
            return this;
        }

        /**
         * Creates a {@link CustomDialog} with the arguments supplied to this builder. It does not
         * show the dialog. Use {@link #show()} to create and display it.
         */
        @Override
        public AlertDialog create() {
            // Always built with the default theme, whatever context or theme the caller had in
            // mind.
            final CustomDialog dialog = new CustomDialog(mParams.context);
            mParams.apply(CustomDialog.getController(dialog));
            // Cancel behavior is applied after the controller params, straight on the dialog.
            dialog.setCancelable(mParams.cancelable);
            dialog.setOnCancelListener(mParams.onCancelListener);
            dialog.setCanceledOnTouchOutside(mParams.canceledOnTouchOutside);
            // A key listener is set only when one was given.
            if (mParams.onKeyListener != null) {
                dialog.setOnKeyListener(mParams.onKeyListener);
            }
            return dialog;
        }

        @Override
        public AlertDialog show() {
            AlertDialog dialog = create();
            try {
                // Window size must be set before show(). The width is the screen width less 30 dp
                // on each side: 1080 px at density 3 gives 1080 - 2 * 90 = 900 px.
                if (fullWidth) {
                    Window win = dialog.getWindow();
                    win.setGravity(Gravity.CENTER);
                    WindowManager.LayoutParams wmlp = win.getAttributes();
                    // Moves the window 1 px from the position its gravity gives.
                    wmlp.y = 1;
                    wmlp.width = CustomDialog.getScreenWidth(getContext()) - 2
                            * CustomDialog.dpToPx(getContext(), 30.0f);
                    wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    win.setAttributes(wmlp);
                }
                // Any exception from sizing or showing is swallowed, so the returned dialog may
                // not be showing.
                dialog.show();
            } catch (Exception e) {
            }

            return dialog;
        }

        /**
         * Applies the same width as show() whatever fullWidth says, with the caller's gravity
         * instead of CENTER.
         */
        public AlertDialog showWithGravity(int gravity) {
            AlertDialog dialog = create();
            try {
                Window win = dialog.getWindow();
                win.setGravity(gravity);
                WindowManager.LayoutParams wmlp = win.getAttributes();
                wmlp.y = 1;
                wmlp.width = CustomDialog.getScreenWidth(getContext()) - 2
                        * CustomDialog.dpToPx(getContext(), 30.0f);
                wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                win.setAttributes(wmlp);
                dialog.show();
            } catch (Exception e) {
            }
            return dialog;
        }

    }

    public static CustomAlertDialogController getController(CustomDialog alertDialog) {
        return alertDialog.controller;
    }

    /**
     * Width in pixels from the resources' display metrics, which follows the current orientation.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        return screenWidth;
    }
}
