/*
 * Wraps a platform PopupWindow to show a drop-down list under an anchor view, with behaviour the
 * plain window does not expose. Callers set an anchor, adapter, listeners and size, then call
 * show(). On first show it builds the PopupContentView lazily in measureContentHeight(), sizes the
 * window from the measured list, and applies the skin background. Touch, scroll, adapter-change
 * and key handlers share the same handler, runnables and contentView, and all of them end up
 * calling show() again or dismiss(). dismiss() drops contentView, so the next show() builds a
 * fresh one.
 */
package com.galdalix.browser.view.toolbar.popup;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import app.concurrent.Logger;
import app.util.ReflectInvoker;
import skin.SkinManager;

/**
 * 自定义PopupWindow。
 */
public class PopupWindowBase {// PopupWindowBase类似于一个自定义PopupWindow，实际软件实现上内部包含了一个PopupWindow对象popupWindow，
    // 功能上是一个PopupWindow，但PopupWindow有些功能不好控制，通过包含一个PopupWindow加反射及其他方式进行功能增强。

    public static final int INPUT_METHOD_MODE_NEEDED = 1;
    public static final String TAG = "PopupWindowBase";
    public static final boolean DEBUG = false;
    /**
     * Delay after a touch-down inside the popup before LayoutRefreshRunnable re-shows it; lifting
     * the finger sooner cancels the refresh.
     */
    public static final int DELAY_MS = 250;// 延迟时间ms

    /**
     * The wrapped window; every size, mode and visibility call is forwarded to it.
     */
    public PopupWindow popupWindow;
    /**
     * Pending visibility values. They are stored here while no content view exists and applied
     * once measureContentHeight() creates it.
     */
    public int footerVisibility = View.VISIBLE;
    public int listVisibility = View.VISIBLE;


    public Context context;// 上下文

    public View anchorView;// 锚点视图。PopupWindow将出现在anchorView对应的正下方
    public PopupContentView contentView;// 内容视图
    public Drawable selector;// 选中drawable
    public ListAdapter adapter;
    public DataSetObserver adapterObserver;
    public AdapterView.OnItemClickListener itemClickListener;
    public AdapterView.OnItemSelectedListener itemSelectedListener;
    public View.OnClickListener deleteClickListener;
    public int height = WRAP_CONTENT;
    public int width = MATCH_PARENT;
    public boolean outsideTouchDisabled = false;
    public boolean focusDisabled = false;
    /**
     * Upper bound on the list's child count for LayoutRefreshRunnable to switch input mode; the
     * default never limits.
     */
    public int maxItemCount = Integer.MAX_VALUE;// 最大显示item的个数

    /**
     * Single instances are kept so that handler.removeCallbacks can cancel exactly what was
     * posted.
     */
    public final LayoutRefreshRunnable layoutRunnable = new LayoutRefreshRunnable();
    public final DelayedTouchListener touchListener = new DelayedTouchListener();
    public final ScrollStateListener scrollListener = new ScrollStateListener();
    public final SelectionResetRunnable selectionRunnable = new SelectionResetRunnable();
    public ReflectInvoker reflector;

    /**
     * Reused buffer that receives the background drawable's padding during each measurement.
     */
    public Rect padding = new Rect();
    /**
     * A no-argument Handler binds to the constructing thread's Looper, so the object must be built
     * on a thread that has one, normally the UI thread.
     */
    public Handler handler = new Handler();

    public PopupWindowBase(Context context) {
        this(context, null, android.R.attr.autoCompleteTextViewStyle);
    }

    public PopupWindowBase(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.autoCompleteTextViewStyle);
    }

    public PopupWindowBase(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    /**
     * Every constructor lands here. It builds the inner window with the same style arguments,
     * requests the input-method-needed mode, and binds the reflector to that window for later
     * hidden-method calls.
     */
    public PopupWindowBase(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        this.context = context;
        popupWindow = new PopupWindow(context, attrs, defStyle, defStyleRes);
        popupWindow.setInputMethodMode(INPUT_METHOD_MODE_NEEDED);
        reflector = new ReflectInvoker(popupWindow);
    }

    public void setFocusDisabled(boolean focusDisabled) {
        this.focusDisabled = focusDisabled;
    }

    public void setInputMethodMode2(int inputMethodMode) {
        popupWindow.setInputMethodMode(inputMethodMode);
    }

    public void setWidth(int width) {
        this.width = width;
    }

    private void setBackground(Drawable background) {
        popupWindow.setBackgroundDrawable(background);
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    /**
     * Does nothing unless the popup is showing and its content exists. It un-hides the selection
     * highlight before selecting and also checks the row when the list uses a choice mode.
     */
    public void setListSelection(int position) {
        PopupContentView popupSrc = contentView;
        if (isShowing2() && popupSrc != null) {
            contentView.setListSelectionHidden(false);
            popupSrc.setSelection(position);
            if (popupSrc.getChoiceMode() != ListView.CHOICE_MODE_NONE) {
                popupSrc.setItemChecked(position, true);
            }
        }
    }

    public void setSoftInputMode(int mode) {
        popupWindow.setSoftInputMode(mode);
    }

    public int getSoftInputMode() {
        return popupWindow.getSoftInputMode();
    }

    public View getContentView2() {
        return popupWindow != null ? popupWindow.getContentView() : null;
    }

    public void setAnimationStyle(int animationStyle) {
        popupWindow.setAnimationStyle(animationStyle);
    }

    public void setDeleteClickListener(View.OnClickListener listener) {
        this.deleteClickListener = listener;
    }

    public int getWidth2() {
        return width;
    }

    public boolean isOutsideTouchDisabled() {
        return outsideTouchDisabled;
    }

    public boolean isShowing2() {
        return popupWindow.isShowing();
    }

    /**
     * Used both to first display the popup and to resize an open one. When the window is already
     * open it only updates size and outside-touch. Otherwise it sets the window's fixed size,
     * layout mode, clipping, touch interceptor and background, then anchors it below the view.
     * Returns silently without an anchor.
     */
    public void show() {// show()是整个类的核心方法，该方法与重要。
        if (getAnchorView() == null) {
            return;
        }
        // Runs first because it also creates and attaches contentView on the first call, which the
        // code after showAsDropDown relies on.
        int measuredHeight = measureContentHeight();

        // 通过反射允许滚动锚点的父视图
        reflector.invoke("setAllowScrollingAnchorParent,boolean", true);

        int widthSpec;
        int heightSpec;

        if (popupWindow.isShowing()) {

            // Sizes for an open window: MATCH_PARENT passes through, WRAP_CONTENT takes the
            // anchor's current width (for example 480 px for a 480 px anchor), and any other value
            // is used as pixels.
            if (width == MATCH_PARENT) {
                widthSpec = MATCH_PARENT;
            } else if (width == WRAP_CONTENT) {
                // 去的anchorView的宽度
                widthSpec = getAnchorView().getWidth();
            } else {
                widthSpec = width;
            }

            if (height == MATCH_PARENT) {
                heightSpec = MATCH_PARENT;
                // A full-height window keeps full width only if width is also MATCH_PARENT; 0
                // tells the window to use its own stored width.
                popupWindow.setWindowLayoutMode(width == MATCH_PARENT ? MATCH_PARENT : 0, MATCH_PARENT);
            } else if (height == WRAP_CONTENT) {
                heightSpec = measuredHeight;
            } else {
                heightSpec = height;
            }
            // focusDisabled或outsideTouchDisabled为true时，
            // 这两种情况下都不需要设置popupWindow可以接受outside touch
            popupWindow.setOutsideTouchable(!(focusDisabled || outsideTouchDisabled));
            // Offsets are 0, so the window stays directly under the anchor while taking the new
            // size.
            popupWindow.update(getAnchorView(), 0, 0, widthSpec, heightSpec);

        } else {

            // For a closed window, explicit sizes go into setWidth/setHeight and the layout-mode
            // spec is 0, so the window uses those stored values. Only MATCH_PARENT is passed as a
            // layout mode.
            if (this.width == MATCH_PARENT) {
                widthSpec = MATCH_PARENT;
            } else {
                if (this.width == WRAP_CONTENT) {
                    popupWindow.setWidth(getAnchorView().getWidth());
                } else {
                    popupWindow.setWidth(this.width);
                }
                widthSpec = 0;
            }

            if (this.height == MATCH_PARENT) {
                heightSpec = MATCH_PARENT;
            } else {
                if (this.height == WRAP_CONTENT) {
                    popupWindow.setHeight(measuredHeight);
                } else {
                    popupWindow.setHeight(this.height);
                }
                heightSpec = 0;
            }

            popupWindow.setWindowLayoutMode(widthSpec, heightSpec);

            // 当弹出layout时，设置popupWindow可以被剪切
            reflector.invoke("setClipToScreenEnabled,boolean", true);

            popupWindow.setOutsideTouchable(!focusDisabled && !outsideTouchDisabled);
            // The interceptor schedules delayed re-layouts on a long press inside the popup; see
            // DelayedTouchListener.
            popupWindow.setTouchInterceptor(touchListener);
            applySkinBackground();
            Logger.log(new Object[]{TAG, "getAchorView" + anchorView});
            try {
                // If showing fails, the exception is logged and the method returns before touching
                // the selection, leaving the window hidden.
                popupWindow.showAsDropDown(getAnchorView(), 0, 0);
            } catch (Exception e) {
                Logger.log(new Object[]{TAG, "getAchorView exception" + anchorView});
                e.printStackTrace();
                return;
            }
            // Starts with no row selected. The posted runnable clears the selection again on the
            // next loop pass, after the list has laid out its rows.
            contentView.setSelection(AdapterView.INVALID_POSITION);
            clearSelection();
            handler.post(selectionRunnable);

        }

    }

    /**
     * Closes the window, detaches and empties the content view, and forgets it. It also cancels
     * any pending touch-triggered refresh so the popup is not re-shown after closing.
     */
    public void dismiss() {
        popupWindow.dismiss();
        // Clear the view in case we held the last reference to it.
        popupWindow.setContentView(null);
        if (contentView != null) {
            //Remove View from the heirarchy to release
            //reference to the context.
            final ViewParent parent = contentView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(contentView);
            }
            contentView.setAdapter(null);
            contentView.removeAllViews();
        }
        contentView = null;
        handler.removeCallbacks(layoutRunnable);
    }

    /**
     * The argument is a View visibility constant. If no list exists yet, it is remembered and
     * applied when the content is created. Otherwise it goes straight to the content view.
     */
    public void setFooterVisibility(int itemCount) {
        if (contentView == null || getListView() == null) {
            footerVisibility = itemCount;
        } else {
            contentView.setFooterVisible(itemCount);
        }
    }

    /**
     * Same deferral as the footer. Once the list exists, the value is applied to the ListView
     * itself.
     */
    public void setListVisibility(int itemCount) {
        if (contentView == null || getListView() == null) {
            listVisibility = itemCount;
        } else {
            getListView().setVisibility(itemCount);
        }
    }

    /**
     * Moves the shared observer from the old adapter to the new one. The observer is created on
     * the first call, and at that point no earlier adapter can hold it, so only later calls
     * unregister. A null adapter simply leaves nothing observed.
     */
    public void setAdapter(ListAdapter adapter2) {
        if (adapterObserver == null) {
            adapterObserver = new AdapterDataObserver();
        } else if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(adapterObserver);
        }
        this.adapter = adapter2;
        if (adapter != null) {
            adapter.registerDataSetObserver(adapterObserver);
        }

        if (contentView != null) {
            contentView.setAdapter(adapter);
        }
    }

    public ListView getListView() {
        if (contentView == null) {
            return null;
        }
        return contentView.getListView();
    }

    public PopupContentView getListContent() {
        return contentView;
    }

    public void setOutsideTouchDisabled(boolean outsideTouchDisabled) {
        this.outsideTouchDisabled = outsideTouchDisabled;
    }

    public void setSelector(Drawable selector) {
        this.selector = selector;
    }

    public Drawable getBackground() {
        return popupWindow.getBackground();
    }

    public View getAnchorView() {
        return anchorView;
    }

    public int getAnimationStyle() {
        return popupWindow.getAnimationStyle();
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener l) {
        this.itemSelectedListener = l;
    }


    /**
     * Forwards key-ups to the list only while a row is selected. A handled Enter or D-pad centre
     * is treated as choosing that row and closes the popup.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (isShowing2() && contentView.getSelectedItemPosition() >= 0) {
            final boolean handled = contentView.onKeyUp(keyCode, event);// 此处调用内容视图处理该KeyEvent
            if (handled && (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)) {
                dismiss();
            }
            return handled;
        }
        return false;
    }

    /**
     * Handles Back in two halves. ACTION_DOWN starts tracking on the anchor's dispatcher state and
     * is consumed. ACTION_UP dismisses only when that same press was tracked and not cancelled, so
     * a stray up event does not close the popup.
     */
    public boolean onBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && isShowing2()) {
            View anchorView2 = anchorView;
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                KeyEvent.DispatcherState state = anchorView2.getKeyDispatcherState();
                if (state != null) {
                    state.startTracking(event, this);
                }
                return true;
            } else if (event.getAction() == KeyEvent.ACTION_UP) {
                KeyEvent.DispatcherState state = anchorView2.getKeyDispatcherState();
                if (state != null) {
                    state.handleUpEvent(event);
                }
                if (event.isTracking() && !event.isCanceled()) {
                    dismiss();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * D-pad and Enter handling while showing. Space is never consumed. Enter and centre are
     * handled only when a row is selected. Returns true whenever the key must not move focus out
     * of the popup.
     */
    public boolean onNavigationKey(int keyCode, KeyEvent event) {
        if (isShowing2() && keyCode != KeyEvent.KEYCODE_SPACE) {
            if (contentView.getSelectedItemPosition() >= 0 || (keyCode != KeyEvent.KEYCODE_ENTER && keyCode != KeyEvent.KEYCODE_DPAD_CENTER)) {
                final int selectedPosition = contentView.getSelectedItemPosition();
                // The direction rules flip when the window has been placed above the anchor:
                // "toward the anchor" becomes DPAD_DOWN instead of DPAD_UP.
                final boolean below = !popupWindow.isAboveAnchor();
                final ListAdapter adapter = this.adapter;

                boolean allEnabled;
                int firstItem = Integer.MAX_VALUE;
                int lastItem = Integer.MIN_VALUE;

                // First and last selectable rows. With all items enabled they are 0 and count-1,
                // for example 0 and 9 for ten rows. Otherwise the content view searches forward
                // from 0 and backward from the end. Without an adapter they stay at the int
                // extremes, so the edge tests below fail.
                if (adapter != null) {
                    allEnabled = adapter.areAllItemsEnabled();
                    firstItem = allEnabled ? 0 :
                            contentView.findSelectablePosition(0, true);
                    lastItem = allEnabled ? adapter.getCount() - 1 :
                            contentView.findSelectablePosition(adapter.getCount() - 1, false);
                }

                // Pressing toward the anchor from the edge row (for example UP at row 0 when the
                // popup is below) hands focus back to the anchor. It drops the selection, restores
                // input-method-needed mode, and re-shows.
                if ((below && keyCode == KeyEvent.KEYCODE_DPAD_UP && selectedPosition <= firstItem) ||
                        (!below && keyCode == KeyEvent.KEYCODE_DPAD_DOWN && selectedPosition >= lastItem)) {
                    // When the selection is at the top, we block the key
                    // event to prevent focus from moving.
                    clearSelection();
                    popupWindow.setInputMethodMode(INPUT_METHOD_MODE_NEEDED);
                    show();
                    return true;
                } else {
                    contentView.setListSelectionHidden(false);
                    final boolean handled = contentView.onKeyDown(keyCode, event);// 让内容视图处理该事件
                    if (handled) {
                        // 列表获得焦点后不再需要输入法
                        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                        contentView.requestFocusFromTouch();
                        show();

                        switch (keyCode) {
                            case KeyEvent.KEYCODE_DPAD_DOWN:
                            case KeyEvent.KEYCODE_DPAD_UP:
                            case KeyEvent.KEYCODE_ENTER:
                            case KeyEvent.KEYCODE_DPAD_CENTER:
                                return true;
                        }
                    } else {
                        // An unhandled move away from the anchor at the last selectable row is
                        // swallowed so focus cannot leave the popup.
                        if (below && keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                            // When selection is at the bottom, we block the
                            // event to avoid going to the next focusable
                            // widget.
                            if (selectedPosition == lastItem) {
                                return true;
                            }
                        } else if (!below && keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                            // When selection is at the top, we block the
                            // event to avoid going to the previous focusable
                            // widget.
                            if (selectedPosition == firstItem) {
                                return true;
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Hides the highlight and selector and requests a layout so the change is drawn. Does nothing
     * before the content exists.
     */
    public void clearSelection() {
        final PopupContentView popupSrc = contentView;
        if (popupSrc != null) {
            popupSrc.setListSelectionHidden(true);
            popupSrc.hideSelector();
            popupSrc.requestLayout();
        }
    }

    /**
     * Looks up the on-screen child for an adapter position by subtracting the first visible
     * position, for example position 7 with first visible 5 gives child 2. Returns true whenever
     * the popup is showing, even when no click listener is set.
     */
    public boolean performItemClick(int position) {
        if (isShowing2()) {
            if (itemClickListener != null) {
                final PopupContentView popupSrc = contentView;
                final View child = popupSrc.getChildAt(position - popupSrc.getFirstVisiblePosition());
                final ListAdapter adapter = popupSrc.getAdapter();
                itemClickListener.onItemClick(popupSrc.getListView(), child, position, adapter.getItemId(position));
            }
            return true;
        }

        return false;
    }


    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        popupWindow.setOnDismissListener(onDismissListener);
    }


    /**
     * Creates and wires the content view on first use, then returns the window height to use. On
     * later calls it only re-measures.
     */
    private int measureContentHeight() {

        if (contentView == null) {
            contentView = new PopupContentView(context);// 内容视图

            if (selector != null) {
                contentView.setSelector(selector);// 设置selector
            }

            contentView.setDeleteClickListener(deleteClickListener);

            contentView.setAdapter(adapter);// 设置ListView的adapter

            contentView.setOnItemClickListener(this.itemClickListener);// 设置ListView的itemClick监听器

            contentView.setFocusable(true);
            contentView.setFocusableInTouchMode(true);// TouchMode指用户用手指“触摸”设备的屏幕，此状态时设备是可以获得焦点的。即onTouchEvent中可以获得焦点。
            // Any real selection un-hides the highlight that clearSelection() hid. A listener set
            // through setOnItemSelectedListener replaces this one just below.
            contentView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent,
                                           View view, int position, long id) {
                    if (position != -1) {
                        PopupContentView popupSrc = contentView;
                        if (popupSrc != null) {
                            popupSrc.setListSelectionHidden(false);
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            contentView.setOnScrollListener(this.scrollListener);

            if (itemSelectedListener != null) {
                contentView.setOnItemSelectedListener(itemSelectedListener);
            }

            View dropDownView = contentView;

            popupWindow.setContentView(dropDownView);
            // Applies the visibilities stored before the content existed; contentView is non-null
            // from here on.
            setFooterVisibility(footerVisibility);
            setListVisibility(listVisibility);

            // 交由皮肤管理器管理内容视图
            SkinManager.getInstance().register(dropDownView);

        } else {
            ViewGroup dropDownView = (ViewGroup) popupWindow.getContentView();
        }

        // Vertical background padding is added to the content height. For example, padding 8 top
        // and 8 bottom gives bgPadding 16. With no background the padding buffer is cleared so
        // that width specs below subtract nothing.
        Drawable background = popupWindow.getBackground();
        int bgPadding = 0;
        if (background != null) {
            background.getPadding(padding);// 获取background对象的padding信息，将其填充到padding中
            bgPadding = padding.top + padding.bottom;// 获取上下的padding值
        } else {
            padding.setEmpty();
        }

        // Max height available on the screen for a popup.
        int maxHeight2 = popupWindow.getMaxAvailableHeight(getAnchorView(), 0);

        // Here the list is not measured: the height is the space available below the anchor plus
        // background padding.
        if (outsideTouchDisabled || height == ViewGroup.LayoutParams.MATCH_PARENT) {
            return maxHeight2 + bgPadding;
        }

        // Width spec for measuring rows. WRAP_CONTENT allows up to the screen width minus
        // horizontal padding, MATCH_PARENT takes exactly that, and an explicit width is used
        // exactly.
        final int childWidthSpec;
        switch (width) {
            case ViewGroup.LayoutParams.WRAP_CONTENT:
                childWidthSpec = View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels - (padding.left + padding.right),
                        View.MeasureSpec.AT_MOST);
                break;
            case ViewGroup.LayoutParams.MATCH_PARENT:
                childWidthSpec = View.MeasureSpec.makeMeasureSpec(context.getResources().getDisplayMetrics().widthPixels - (padding.left + padding.right),
                        View.MeasureSpec.EXACTLY);
                break;
            default:
                childWidthSpec = View.MeasureSpec.makeMeasureSpec(width,
                        View.MeasureSpec.EXACTLY);
                break;

        }
        // Measures the list's children with that width, passing the available height as the limit.
        int listContent = contentView.measureHeightOfChildren(childWidthSpec, 0, -1, maxHeight2 + 0, -1);
        // Padding is added only when the list has height, so an empty list yields 0 rather than
        // just the padding. For example, 300 px of rows with 16 px padding gives 316.
        return listContent + (listContent > 0 ? bgPadding : 0);
    }

    /**
     * 应用皮肤设置
     */
    private void applySkinBackground() {
        // Clears the animation style and sets a solid background in the skin's popup colour. It
        // runs just before showAsDropDown, so measurement on the first show ran before this
        // background was set.
        popupWindow.setAnimationStyle(0);
        setBackground(new ColorDrawable(SkinManager.getInstance().getSkinResources().getColor("skin_toolbar_popupwindow_img")));
    }


    /**
     * Installed as the window's touch interceptor. Returning false lets every event continue to
     * normal dispatch.
     */
    public class DelayedTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View contentView, MotionEvent e) {
            int x;
            int y;
            final int action = e.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) e.getX();
                    y = (int) e.getY();

                    // Only a press that lands inside the window's bounds schedules the refresh;
                    // touches outside are ignored here.
                    if ((popupWindow != null) &&
                            popupWindow.isShowing() && x >= 0 && x < popupWindow.getWidth() && y >= 0 && y < popupWindow.getHeight()) {
                        //延时刷新
                        handler.postDelayed(layoutRunnable, DELAY_MS);
                    }
                    break;
                // Lifting the finger within DELAY_MS cancels the refresh, so an ordinary tap does
                // not re-show the popup.
                case MotionEvent.ACTION_UP:
                    handler.removeCallbacks(layoutRunnable);
                    break;
            }
            return false;
        }
    }

    /**
     * 列表项未全部显示时，切换为不需要输入法并重新显示弹窗。
     */
    public class LayoutRefreshRunnable implements Runnable {

        @Override
        public void run() {
            // Refreshes only when the adapter holds more items than there are child views (rows
            // are hidden off-screen) and the child count is within maxItemCount. For example, 20
            // items with 6 children qualifies. It then drops the input-method requirement and
            // calls show() again.
            if (contentView != null && contentView.getCount() > contentView.getChildCount() && contentView.getChildCount() <= maxItemCount) {
                popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
                show();
            }

        }
    }


    /**
     * 监听滚动状态，用户开始触摸滚动时立即执行布局刷新。
     */
    public class ScrollStateListener implements AbsListView.OnScrollListener {

        public ScrollStateListener() {
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Once the user starts dragging the list, any pending delayed refresh is cancelled and
            // the refresh runs at once instead of waiting DELAY_MS.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                if (popupWindow.getContentView() != null) {
                    handler.removeCallbacks(layoutRunnable);
                    layoutRunnable.run();
                }

            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    }

    /**
     * 也是一个DataSetObserver，观察数据集合是否发生改变，如果发生改变则调用show()，再次调用show()方法的原因：数据变化导致listView的高度变化，所以需要再次调用show()，重新设置PopupWindow的高度
     */
    public class AdapterDataObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            // Data changes are applied only while the popup is open; a closed popup picks up the
            // new size on its next show().
            if (isShowing2()) {
                // Resize the popup to fit new content
                show();
            }
        }

        @Override
        public void onInvalidated() {
            // An invalidated data set closes the popup and releases its content view.
            dismiss();
        }
    }

    /**
     * Posted from show() so that clearSelection() runs after the list's first layout.
     */
    public class SelectionResetRunnable implements Runnable {
        @Override
        public void run() {
            clearSelection();
        }
    }


}
