/*
 * Hosts the URL suggestion list, a DropDownListView inflated from a layout, with a delete footer
 * that can be removed, plus a strip of label shortcuts and left and right arrows that edit the URL
 * field passed to setUrlBar. Most list methods pass straight through to suggestionsList. A few
 * reach ListView methods through a ReflectInvoker built on that list, so initView must run before
 * the invoker is created. Size changes set keyboardShown and then decide, after a 50 ms delay,
 * whether the shortcut strip is shown, which happens only in portrait. setUrlBar must be called
 * before any label or arrow is clicked, because onClick reads urlEditText.
 */
package com.galdalix.browser.view.toolbar.popup;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdalix.browser.R;
import com.galdalix.browser.view.toolbar.UrlInputView;

import app.util.ReflectInvoker;

public class PopupContentView extends FrameLayout implements View.OnClickListener{

    public static final String TAG = "PopupContentView";

    public static final int MAX_SUGGESTIONS = 12;

    public ListView suggestionsList;
    public UrlInputView.UrlEditText urlEditText;
    /**
     * Stays null if the layout has no strip with this id; then no shortcut listeners are bound and
     * the delayed visibility update does nothing.
     */
    public RelativeLayout topInputScroll = null;
    public boolean keyboardShown = false;
    public LinearLayout deleteFooter = null;

    public Context context;
    public ReflectInvoker invoker;

    public PopupContentView(Context context) {
        super(context);
        this.context = context;
        initView();
        invoker = new ReflectInvoker(this.suggestionsList);
    }

    private void initView() {
        LayoutInflater.from(this.context).inflate(R.layout.toolbar_sug_content, this, true);
        // The cast means the layout's list must be a DropDownListView; setListSelectionHidden
        // relies on this too.
        this.suggestionsList = (DropDownListView) findViewById(R.id.suggstions_list);

        // Inflated without a parent, so layout params from the footer layout's root are not
        // applied.
        deleteFooter = (LinearLayout)LayoutInflater.from(this.context).inflate(R.layout.toolbar_sugesst_delete, null);
        if(this.suggestionsList != null) {
            this.suggestionsList.addFooterView(deleteFooter);
        }
        bindViews();
    }

    public static Context getViewContext(PopupContentView popupContentView){
        return popupContentView.context;
    }
    public static RelativeLayout getTopInputScroll(PopupContentView popupContentView) {
        return popupContentView.topInputScroll;
    }
    private void bindViews() {
        topInputScroll = (RelativeLayout) findViewById(R.id.top_input_scroll);
        // The label and arrow lookups below assume the strip and its children exist together.
        if(topInputScroll == null) {
            return;
        }
        if (this.context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            topInputScroll.setVisibility(View.GONE);
        }
        TextView tv1 = (TextView) findViewById(R.id.label1);
        TextView tv2 = (TextView) findViewById(R.id.label2);
        TextView tv3 = (TextView) findViewById(R.id.label3);
        TextView tv4 = (TextView) findViewById(R.id.label4);
        TextView tv5 = (TextView) findViewById(R.id.label5);
        ImageView moveLeft = (ImageView) findViewById(R.id.moveleft);
        ImageView moveRight = (ImageView) findViewById(R.id.moveright);

        tv1.setOnClickListener(this);
        tv2.setOnClickListener(this);
        tv3.setOnClickListener(this);
        tv4.setOnClickListener(this);
        tv5.setOnClickListener(this);
        moveLeft.setOnClickListener(this);
        moveRight.setOnClickListener(this);
    }

    public int findSelectablePosition(int paramInt, boolean arg) {
        // A null result from the invoker is returned as 0, so a failed lookup reads as position 0.
        Object object = this.invoker.invoke("lookForSelectablePosition,int,boolean", paramInt, arg);

        if (object == null) {
            return 0;
        }else {
            return (int) object;
        }
    }

    public ListAdapter getAdapter() {
        return this.suggestionsList.getAdapter();
    }

    public int getChoiceMode() {
        return this.suggestionsList.getChoiceMode();
    }

    public int getCount() {
        return this.suggestionsList.getCount();
    }

    public int getFirstVisiblePosition() {
        return this.suggestionsList.getFirstVisiblePosition();
    }

    public ListView getListView(){
        return this.suggestionsList;
    }

    public int getSelectedItemPosition() {
        return this.suggestionsList.getSelectedItemPosition();
    }

    public void hideSelector() {
        // The invoker's result is ignored.
        this.invoker.invoke("hideSelector");
    }

    public int measureHeightOfChildren(int paramInt1, int paramInt2, int paramInt3, int paramInt4, int paramInt5) {
        // As in findSelectablePosition, a null result is returned as a height of 0.
        Object object = this.invoker.invoke("measureHeightOfChildren,int,int,int,int,int", paramInt1,paramInt2,paramInt3,paramInt4,paramInt5);

        if (object == null) {
            return 0;
        }else {
            return (int) object;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.label1:
            case R.id.label2:
            case R.id.label3:
            case R.id.label4:
            case R.id.label5:
                // Puts the label's text in place of the selection, or at the caret when nothing is
                // selected, then moves the caret to just after it. For example, "abc" with the
                // caret at 1 and label ".com" becomes "a.combc" with the caret at 5. "abcd" with
                // 1..3 selected and label "x" becomes "axd" with the caret at 2.
                String text = ((TextView)view).getText().toString();
                String url = urlEditText.getText().toString();
                StringBuffer buffer = new StringBuffer(url);
                int dataLen = text.length();
                int selectionStart = urlEditText.getSelectionStart();
                int selectionEnd = urlEditText.getSelectionEnd();
                if(selectionStart < selectionEnd) {
                    buffer.replace(selectionStart, selectionEnd , text);
                }else {
                    buffer.insert(selectionStart, text, 0, dataLen);
                }
                urlEditText.setText(buffer.toString());
                // If the computed caret lies beyond the text now in the field, the caret goes to
                // the end instead.
                try{
                    urlEditText.setSelection(selectionStart + dataLen);
                } catch(IndexOutOfBoundsException e) {
                    urlEditText.setSelection(urlEditText.getText().toString().length());
                }
                break;
            case R.id.moveleft:
                // Deletes any selected text, then moves the caret one place left of where the
                // selection started. For example, "abcd" with 1..3 selected becomes "ad" with the
                // caret at 0. A plain caret at 0 stays where it is.
                int selectionStart_left = urlEditText.getSelectionStart();
                int selectionEnd_left = urlEditText.getSelectionEnd();
                if(selectionStart_left < selectionEnd_left) {
                    StringBuffer buffer_left = new StringBuffer(urlEditText.getText().toString());
                    buffer_left.replace(selectionStart_left, selectionEnd_left , "");
                    urlEditText.setText(buffer_left.toString());
                }
                if(selectionStart_left > 0) {
                    urlEditText.setSelection(selectionStart_left - 1);
                }
                break;
            case R.id.moveright:
                // Deletes any selected text, then moves the caret one place right of the selection
                // start, but only while the start is before the end of the text. For example,
                // "abcd" with 1..3 selected becomes "ad" with the caret at 2.
                int selectionStart_right = urlEditText.getSelectionStart();
                int selectionEnd_right = urlEditText.getSelectionEnd();
                if(selectionStart_right < selectionEnd_right) {
                    StringBuffer buffer_right = new StringBuffer(urlEditText.getText().toString());
                    buffer_right.replace(selectionStart_right, selectionEnd_right , "");
                    urlEditText.setText(buffer_right.toString());
                }
                if(selectionStart_right < urlEditText.getText().length()) {
                    urlEditText.setSelection(selectionStart_right + 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // True only when the height shrank from a nonzero height. The first layout, with oldh 0,
        // always gives false.
        keyboardShown = oldh != 0 ? (h < oldh ? true : false) : false;
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The division happens before the multiplication. For example, a 1920-pixel display gives
        // 480*3 = 1440, and 1001 gives 250*3 = 750.
        int height = display.getHeight();
        // The input shortcut bar is shown only while the view takes at most three quarters of the screen height
        setInputScrollVisibility(h <= (height/4*3));
    }

    private void setInputScrollVisibility(final boolean visible) {
        // The Handler is bound to the calling thread's looper, the UI thread for onSizeChanged.
        // Each size change posts its own runnable and none is cancelled, so the last one posted
        // settles the visibility.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getTopInputScroll(PopupContentView.this) != null) {
                    // Orientation is read when the runnable runs, not when it was posted.
                    int orientation = getViewContext(PopupContentView.this).getResources().getConfiguration().orientation;
                    if (visible && orientation == Configuration.ORIENTATION_PORTRAIT) {
                        getTopInputScroll(PopupContentView.this).setVisibility(View.VISIBLE);
                    } else {
                        getTopInputScroll(PopupContentView.this).setVisibility(View.GONE);
                    }
                }
            }
        }, 50);

    }

    public void setAdapter(ListAdapter adapter) {
        this.suggestionsList.setAdapter(adapter);
    }

    public void setDeleteClickListener(OnClickListener deleteClickListener) {
        if(this.deleteFooter != null) {
            this.deleteFooter.setOnClickListener(deleteClickListener);
        }
    }

    public void setFooterVisible(int visibility) {
        if(this.suggestionsList != null) {
            // Visibility is set even when the footer is then removed. The count checks use the
            // list's total footer count, so they assume deleteFooter is its only footer.
            this.deleteFooter.setVisibility(visibility);
            if(visibility == View.GONE) {
                if(this.suggestionsList.getFooterViewsCount() > 0) {
                    this.suggestionsList.removeFooterView(deleteFooter);
                }
            }else {
                if(this.suggestionsList.getFooterViewsCount() == 0) {
                    this.suggestionsList.addFooterView(this.deleteFooter);
                }
            }
        }
    }

    public void setItemChecked(int paramInt, boolean paramBoolean)
    {
        this.suggestionsList.setItemChecked(paramInt, paramBoolean);
    }

    /**
     * A hidden selection makes the list report touch mode, so its selection is not drawn.
     */
    public void setListSelectionHidden(boolean hideListSelection){
        ((DropDownListView) suggestionsList).setListSelectionHidden(hideListSelection);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.suggestionsList.setOnItemClickListener(onItemClickListener);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener onItemSelectedListener) {
        this.suggestionsList.setOnItemSelectedListener(onItemSelectedListener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.suggestionsList.setOnScrollListener(onScrollListener);
    }

    public void setSelection(int paramInt) {
        this.suggestionsList.setSelection(paramInt);
    }

    public void setSelector(Drawable drawable) {
        this.invoker.invoke("setSelector,android.graphics.drawable.Drawable", drawable);
    }

    /**
     * Must be set before any label or arrow click, since onClick uses this field without a null
     * check.
     */
    public void setUrlBar(UrlInputView.UrlEditText urlbar) {
        this.urlEditText = urlbar;
    }

}
