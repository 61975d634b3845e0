/*
 * Edits a freshly captured screenshot. onCreate takes the bitmap left in
 * CaptureController.lastCapturedBitmap, sizes CaptureView to it, wires the toolbar and palette
 * buttons, then applies the default shape, size and colour to a Drawing. The operation field
 * selects move, paint, erase or text mode, and updateToolState turns it into the locked flag,
 * which decides whether touches draw on the canvas or scroll the CaptureScrollView. Shape, size
 * and colour are kept as indices into parallel arrays and button lists filled by the init methods;
 * the apply methods turn them into a Drawing from DrawingFactory and into button highlights.
 * Saving or sharing runs SaveTask off the UI thread, which writes the canvas as a PNG in the
 * screenshot directory and then finishes the activity.
 */
package com.galdalix.browser.activity.capture;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.BaseActivity;

import app.capture.CaptureController;
import app.capture.drawing.Drawing;
import app.capture.drawing.DrawingFactory;
import app.model.Label;
import app.ui.dialog.CustomDialog;
import app.util.StorageDirs;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CaptureEditActivity extends BaseActivity implements View.OnClickListener, CaptureView.OnDrawStateListener
{
  public enum Operation
  {
    OP_MOVE/* 移动 */, OP_PAINT/* 画笔 */, OP_TEXT/* 文字 */, OP_ERASE/* 橡皮擦 */;
  }
  /**底部第一个图片按钮变成移动*/
  public boolean locked = false;
  //=====================================================================================
  /** 画布 */
  public CaptureView captureView;
  /** 画布容器 */
  public CaptureScrollView scrollView;
  /** 当前笔画 */
  public Drawing currentDrawing = null;
  /** 设置笔画 */
  public Drawing pendingDrawing = null;
  /** 当前模式 */
  public Operation operation = Operation.OP_PAINT;
  /** 画笔创建工厂 */
  public DrawingFactory drawingFactory = new DrawingFactory();
  /** 存放何种颜色 */
  public int colorIndex = 0;
  /** 存放何种大小尺寸 */
  public int sizeIndex = 0;
  /** 存放何种形状类型 */
  public int shapeIndex = 0;
  
  /**
   * Eight ARGB colours filled by initColorButtons; index i pairs with colorResIds[i] and the
   * colour button tagged i, so the three must keep the same length and order.
   */
  public int[] colors = new int[8];
  /**
   * Factory type code per shape index, filled by initShapeButtons; indices line up with
   * shapeButtons and shapeResIds.
   */
  public int[] shapeTypes = new int[5];
  /**
   * Base stroke size per size index, filled by initSizeButtons; applyShapeAndSize doubles it, so
   * index 0 (3) gives width 6 and index 4 (19) gives 38.
   */
  public int[] sizes = new int[5];
  public Context context;
  /**
   * Set from CaptureView's draw-state callback; confirmExit asks about saving only while it is
   * true.
   */
  public boolean modified = false;
  /**
   * Directory passed to CaptureView.saveBitmap; set from StorageDirs.getScreenshotDir() before
   * each save or share, and shown in the save dialog.
   */
  public String savePath;
  /**
   * Lets only the first click on the file-name box select all its text; set back to true when the
   * dialog opens and when it is closed with OK or Cancel.
   */
  public boolean saveEnabled = true;
  public EditText fileNameEdit;
  //=====================================================================================
  /** UI: 设置模式为移动 */
  public ImageButton handButton;
  /** UI: 设置模式为画笔 */
  public ImageButton selectButton;
  /** UI: 设置模式为擦除*/
  public ImageButton eraserButton;
  
  public ImageButton textButton;
  public ImageButton paletteButton;
  /** 尺寸*/
  public List<ImageButton> sizeButtons = null;
  public List<ImageButton> shapeButtons = null;
  
  /**
   * Icon shown on paletteButton for each colour index.
   */
  public int[] colorResIds = {
            R.drawable.capture_color_color1,
            R.drawable.capture_color_color2,
            R.drawable.capture_color_color3,
            R.drawable.capture_color_color4,
            R.drawable.capture_color_color5,
            R.drawable.capture_color_color6,
            R.drawable.capture_color_color7,
            R.drawable.capture_color_color8
        };
        
  /**
   * Icon shown on selectButton for each shape index, in the order pen, line, box, circle, ellipse.
   */
  public int[] shapeResIds = {
            R.drawable.capture_pen_shape,
            R.drawable.capture_pen_shape_line_shape,
            R.drawable.capture_pen_shape_box_shape,
            R.drawable.capture_pen_shape_circle_shape,
            R.drawable.capture_pen_shape_ellipse_shape
        };
  /**
   * Shape and size panel, opened and closed by a second tap on the pen button.
   */
  public LinearLayout paletteLayout;
  /**
   * Colour panel, toggled by the palette button; the toggle methods close the other panel, so at
   * most one of the two is visible.
   */
  public LinearLayout paletteLayout2;
  
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
	context = this;
    // A TopHeight extra of 0, which is also the value when the extra is absent, makes the window
    // full screen and hides the status bar.
    int topheight = getIntent().getIntExtra("TopHeight", 0);
    if(topheight == 0) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //  隐藏通知栏.
    
    setContentView(R.layout.activity_capture_edit);

    Bitmap extraBitmap = getIntent().getParcelableExtra("bit");
    // The bitmap is handed over through a static field; clearing it at once means a later launch
    // without a new capture finds null and finishes immediately.
    Bitmap bitmap = CaptureController.lastCapturedBitmap;
       
    CaptureController.lastCapturedBitmap = null;
    
    if(bitmap == null) 
    {
      finish();
      return;
    }
    

    captureView = (CaptureView) findViewById(R.id.scrawlview);
    captureView.setOnDrawedListener(this);
    
    // The canvas takes the bitmap's pixel size, so a bitmap taller than the viewport makes the
    // scroll content taller and scrollable in move mode.
    captureView.getLayoutParams().height = bitmap.getHeight();
    captureView.getLayoutParams().width = bitmap.getWidth();
    captureView.setBitmap(bitmap);
    // Canvas touches and scrolling are exclusive: exactly one is on, chosen by locked.
    captureView.setTouchable(locked == false);
    
    scrollView = (CaptureScrollView) findViewById(R.id.scrollview);
    scrollView.setScrollable(locked);
    // The scroll view uses this height in onSizeChanged to align the canvas to the top or the
    // centre.
    scrollView.setBitmapHeight(bitmap.getHeight());
    
    /** 保存 */
    View saveButton = findViewById(R.id.save);
    saveButton.setOnClickListener(this);
    /** 分享 */
    View shareButton = findViewById(R.id.share);
    shareButton.setOnClickListener(this);
    /**返回键*/
    View backLayout = findViewById(R.id.title_back_layout);
    backLayout.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v)
      {
      	confirmExit();
      }
    });
    // The title bar starts hidden; the titlebar_right text toggles it and a tap on the bar itself
    // hides it again.
    final View topBar = findViewById(R.id.topbarlayout);
    topBar.setVisibility(View.GONE);
    /**标题*/
    TextView titleTextView = (TextView) findViewById(R.id.titlebar_title);
    titleTextView.setText(R.string.capture_edit_title);
    /**右侧按钮*/
    TextView rightText = (TextView) findViewById(R.id.titlebar_right);
    rightText.setVisibility(View.VISIBLE);
    rightText.setOnClickListener(new View.OnClickListener(){
    	@Override
    	public void onClick(View v)
    	{
    		// Toggling the title bar also closes any open palette.
    		hidePalettes();
    		int state = topBar.getVisibility();
    		if(state == View.GONE)
    			topBar.setVisibility(View.VISIBLE);
    		else topBar.setVisibility(View.GONE);
    	}
    });
    rightText.setText(R.string.caption_title_right);
    
    topBar.setOnClickListener(new View.OnClickListener(){
    	@Override
    	public void onClick(View v)
    	{
    		topBar.setVisibility(View.GONE);
    	}
    });
    /** 移动 */
    handButton = (ImageButton) findViewById(R.id.pen_hand);
    handButton.setOnClickListener(this);
    /** 画笔 */
    selectButton = (ImageButton) findViewById(R.id.pen_select);
    selectButton.setOnClickListener(this);
    /**设置尺寸*/
    initSizeButtons();
    /** 设置样式矩形等 */
    initShapeButtons();
    /**撤销*/
    findViewById(R.id.pen_undo).setOnClickListener(this);
    /** 橡皮擦 */
    eraserButton = (ImageButton) findViewById(R.id.pen_eraser);
    eraserButton.setOnClickListener(this);
    /** 文字工具  */
    textButton = (ImageButton) findViewById(R.id.pen_text);
    textButton.setOnClickListener(this);
    /** 选择颜色盘 */
    paletteButton = (ImageButton) findViewById(R.id.pen_palette);
    paletteButton.setOnClickListener(this);
    /** 设置颜色 */
    initColorButtons();
    /**形状与尺寸面板*/
    paletteLayout = (LinearLayout) findViewById(R.id.palettelayout);
    paletteLayout.setVisibility(View.GONE);
    /**设置颜色*/
    paletteLayout2 = (LinearLayout) findViewById(R.id.palettelayout2);
    paletteLayout2.setVisibility(View.GONE);
    /** 截取整页 */
    if (getIntent().getBooleanExtra("Whole", false)) 
    {
      // A whole-page capture opens in move mode, with the canvas locked and the page scrollable.
      operation = Operation.OP_MOVE;
    }
    // Must follow the three init calls: applyShapeAndSize and applyColor index into the arrays and
    // lists they fill, and they create the first Drawing before updateToolState runs.
    applyShapeAndSize();
    applyColor();
    updateToolState();
    // Delayed because the scroll view's measured height is 0 before the first layout pass, and
    // updateHandEnabled compares the bitmap height against it.
    scrollView.postDelayed(redrawTask, 100);
  }
  /** 旋转屏幕时调用此回调函数*/
  @Override  
  public void onConfigurationChanged(Configuration newConfig) {  
      super.onConfigurationChanged(newConfig);
      // Rotation changes the viewport height, so whether the bitmap fits must be checked again.
      scrollView.postDelayed(redrawTask, 100);  
      
  }
  /**根据画布高度更新移动按钮*/
  public Runnable redrawTask = new Runnable(){
      @Override  
      public void run() {  
          updateHandEnabled();
      }  
  };
      
   @Override
   public void onResume()
   {
      super.onResume();
   }
   @Override
   public void onDestroy()
   {
     // captureView is still null when onCreate finished early for lack of a bitmap.
     if (captureView != null) 
     {
        captureView.release();
     }
     super.onDestroy();
   }
    // =====================================================================================
   private String saveAndScan(String fileName)
   {
     try
     {
       // Runs on SaveTask's background thread; any exception is logged and turned into a null
       // path, which onPostExecute reports as a failed save.
       String filePath = captureView.saveBitmap(fileName,savePath);
       // The media-scanner broadcast makes the new PNG visible to gallery apps.
       Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(filePath)));
       sendBroadcast(intent);
       return filePath;
      } catch (Exception ex) {
        ex.printStackTrace();
        return null;
      }
    }
    
  private void loadDrawing(int type)
  {
    // The factory builds a new drawing for the type code, so width and colour must be applied
    // again by the caller.
    currentDrawing = drawingFactory.create(type);
    if (currentDrawing != null) 
    {
      captureView.setDrawing(currentDrawing);
    }
  }

  private void setLocked(boolean para)
  {
    locked = para;
    // Locked means move mode: the canvas ignores touches and the scroll view takes them; unlocked
    // is the reverse.
    captureView.setTouchable(locked == false);
    scrollView.setScrollable(locked);
  }

  private void updateToolState()
  {
    // Clears every tool highlight and closes the palettes before the chosen mode sets its own
    // state.
    handButton.setHovered(false);
    selectButton.setHovered(false);
    eraserButton.setHovered(false);
    textButton.setBackgroundDrawable(null);
    hidePalettes();
    
    switch (operation) {
      case OP_MOVE:
        setLocked(true);
        handButton.setHovered(true);
        break;
      case OP_PAINT:
        setLocked(false);
        selectButton.setHovered(true);
        // pendingDrawing is set the first time the eraser is chosen and never cleared, so every
        // later switch to paint takes this branch; applyShapeAndSize then replaces currentDrawing
        // with a new drawing built from the current shape, size and colour indices, which takes
        // the eraser's place on the canvas.
        if (pendingDrawing != null) 
        {
          currentDrawing = pendingDrawing;
          applyShapeAndSize();
          applyColor();
          captureView.setDrawing(currentDrawing);
        }
        break;
      case OP_ERASE:
        setLocked(false);
        eraserButton.setHovered(true);
        // Keeps a drawing the factory derives from the current pen before the eraser, type 6,
        // replaces it on the canvas.
        pendingDrawing = drawingFactory.create(currentDrawing);
        // 橡皮擦类型
        loadDrawing(6);
        break;
      case OP_TEXT:
        // Text mode only unlocks the canvas here and highlights no button.
        setLocked(false);
      default:
        break;
    }
  }
  
  @Override
  public void onClick(View v)
  {
    switch (v.getId()) 
    {
      case R.id.save:
        // Save asks for a file name first; share saves at once under the timestamp name and, with
        // notifyBus false, opens the share chooser afterwards.
        savePath = StorageDirs.getScreenshotDir();
        showSaveDialog();
        break;
      case R.id.share:
        savePath = StorageDirs.getScreenshotDir();
        new SaveTask(false,defaultFileName() + ".png").execute();
        break;
      case R.id.pen_hand:
       if (operation != Operation.OP_MOVE) 
       {
          operation = Operation.OP_MOVE;
          updateToolState();
       }
        break;
      case R.id.pen_select:
       if (operation != Operation.OP_PAINT) 
       {
            operation = Operation.OP_PAINT;
            updateToolState();
       } else {
            // Tapping the pen while already in paint mode opens or closes the shape and size panel
            // instead of changing mode.
            togglePalette1();
       }
        break;
      case R.id.pen_undo:
        hidePalettes();
        // The undo button only closes the panels and hands the work to captureView.finishDrawing.
        captureView.finishDrawing();
        break;
      case R.id.pen_palette:
        togglePalette2();
        break;
      case R.id.pen_eraser:
        if (operation != Operation.OP_ERASE) 
        {
          operation = Operation.OP_ERASE;
          updateToolState();
        }
        break;
      case R.id.pen_text: 
        if (operation != Operation.OP_TEXT)
        {
          operation = Operation.OP_TEXT;
          updateToolState();
        }
        break;
      default:
        break;
    }
  }
  
  private void applyShapeAndSize()
  {
    // Loading first matters: loadDrawing replaces currentDrawing, so the width set below lands on
    // the new drawing, and callers follow with applyColor because the new drawing lacks the chosen
    // colour.
    loadDrawing(shapeTypes[shapeIndex]);
    for (ImageButton button : shapeButtons) 
    {
      button.setHovered(false);
    }
    shapeButtons.get(shapeIndex).setHovered(true);
    selectButton.setImageResource(shapeResIds[shapeIndex]);
    // Stroke width is twice the table value, e.g. sizeIndex 1 gives 7 * 2 = 14.
    currentDrawing.setWidth(sizes[sizeIndex] * 2);
    for (ImageButton button : sizeButtons) 
    {
      button.setHovered(false);
    }
    sizeButtons.get(sizeIndex).setHovered(true);
  }

  private void applyColor()
  {
    // Only recolours the current drawing, so the shape and width in use are kept.
    int color = colors[colorIndex];
    currentDrawing.setColor(color);
    int resId = colorResIds[colorIndex];
    paletteButton.setImageResource(resId);
  }

  private void hidePalettes()
  {
    paletteLayout.setVisibility(View.GONE);
    paletteLayout2.setVisibility(View.GONE);
  }

  private void togglePalette1()
  {
    // Opening one panel always closes the other one first.
    paletteLayout2.setVisibility(View.GONE);

    if (paletteLayout.getVisibility() != View.VISIBLE) 
    {
        paletteLayout.setVisibility(View.VISIBLE);
    } else 
    {
        paletteLayout.setVisibility(View.GONE);
    }
  }

  private void togglePalette2()
  {
    paletteLayout.setVisibility(View.GONE);
    if (paletteLayout2.getVisibility() != View.VISIBLE) 
    {
        paletteLayout2.setVisibility(View.VISIBLE);
    } else 
    {
        paletteLayout2.setVisibility(View.GONE);
    }
  }
  
  private void initColorButtons()
  {
    colors[0] = 0xffd81f1f;
    colors[1] = 0xffff9000;
    colors[2] = 0xff5acf21;
    colors[3] = 0xff24a5ff;
    colors[4] = 0xffab34ff;
    colors[5] = 0xffff34b0;
    colors[6] = 0xffffffff;
    colors[7] = 0xff000000;
    List<ImageButton> buttonList = new ArrayList<ImageButton>();
    buttonList.add((ImageButton) findViewById(R.id.pencolor1));
    buttonList.add((ImageButton) findViewById(R.id.pencolor2));
    buttonList.add((ImageButton) findViewById(R.id.pencolor3));
    buttonList.add((ImageButton) findViewById(R.id.pencolor4));
    buttonList.add((ImageButton) findViewById(R.id.pencolor5));
    buttonList.add((ImageButton) findViewById(R.id.pencolor6));
    buttonList.add((ImageButton) findViewById(R.id.pencolor7));
    buttonList.add((ImageButton) findViewById(R.id.pencolor8));
    int count = buttonList.size();
    for (int i = 0; i < count; i++) 
    {
      ImageButton button = buttonList.get(i);
      // The tag carries the index, which ColorClickListener reads back to pick colors[i] and
      // colorResIds[i].
      button.setTag(i);
      button.setOnClickListener(new ColorClickListener());
    }
  }

  private void initShapeButtons()
  {
    // 画笔、直线、矩形、圆、椭圆对应的画笔类型
    shapeTypes[0] = 0;
    shapeTypes[1] = 1;
    shapeTypes[2] = 2;
    // Circle (index 3) passes factory type 4 and ellipse (index 4) passes type 3, so type codes
    // are not in index order.
    shapeTypes[3] = 4;
    shapeTypes[4] = 3;
    shapeButtons = new ArrayList<ImageButton>();
    shapeButtons.add((ImageButton) findViewById(R.id.shape1));
    shapeButtons.add((ImageButton) findViewById(R.id.shape2));
    shapeButtons.add((ImageButton) findViewById(R.id.shape3));
    shapeButtons.add((ImageButton) findViewById(R.id.shape4));
    shapeButtons.add((ImageButton) findViewById(R.id.shape5));
    int count = shapeButtons.size();
    for (int i = 0; i < count; i++) 
    {
      ImageButton button = shapeButtons.get(i);
      button.setTag(i);
      button.setOnClickListener(new ShapeClickListener());
	}
 }

  private void initSizeButtons()
  {
   	sizes[0] = 3;
    sizes[1] = 7;
    sizes[2] = 11;
    sizes[3] = 15;
    sizes[4] = 19;
    sizeButtons = new ArrayList<ImageButton>();
    sizeButtons.add((ImageButton) findViewById(R.id.size1));
    sizeButtons.add((ImageButton) findViewById(R.id.size2));
    sizeButtons.add((ImageButton) findViewById(R.id.size3));
    sizeButtons.add((ImageButton) findViewById(R.id.size4));
    sizeButtons.add((ImageButton) findViewById(R.id.size5));
    int count = sizeButtons.size();
    for (int i = 0; i < count; i++) 
    {
      ImageButton button = sizeButtons.get(i);
      button.setTag(i);
      button.setOnClickListener(new SizeClickListener());
    }
  }

  @Override
  public void onDrawStateChanged(boolean drawed)
  {
     // The last report from CaptureView decides whether leaving asks about saving.
     modified = drawed;
  }
   
    
  private void confirmExit()
  {
    // Unmodified images close without asking; otherwise Save opens the file-name dialog, Don't
    // save finishes, and Cancel has no listener and only dismisses the dialog.
    if (modified) 
    {
      CustomDialog.Builder builder = new CustomDialog.Builder(this);
      builder.setTitle(R.string.exit)
			.setMessage(R.string.capture_edit_exit)
			.setPositiveButton(R.string.capture_edit_exit_save, new DialogInterface.OnClickListener()
			{
			    public void onClick(DialogInterface dialog, int which)
			    {
			    	savePath = StorageDirs.getScreenshotDir();
			    	showSaveDialog();
			    }
			})
			.setNeutralButton(R.string.capture_edit_exit_nosave, new DialogInterface.OnClickListener()
			{
			    public void onClick(DialogInterface dialog, int which)
			    {
				    finish();
			    }
			})
			.setNegativeButton(R.string.cancel, null);
			builder.show();
    }else
    {
      	finish();
    }
  }
    
  @Override
  public void onBackPressed()
  {
  	confirmExit();
  }
    /**显示保存对话框*/
  private boolean showSaveDialog()
  {
    // Each new dialog restores first-click select-all on the name box.
    saveEnabled = true;
    View containerView = LayoutInflater.from(this).inflate(R.layout.capture_edit_path, null);
    ScrollView scrollView = (ScrollView) containerView.findViewById(R.id.capture_confirm_wrapper);
    scrollView.requestFocus();
    fileNameEdit = (EditText) containerView.findViewById(R.id.capcurealert_filename);
   
    fileNameEdit.setText(defaultFileName());
    TextView pathView = (TextView) containerView.findViewById(R.id.capcurealert_filepath);
    
    fileNameEdit.setOnTouchListener(new View.OnTouchListener() {        
      @Override  
      public boolean onTouch(View v, MotionEvent event) {  
          // Returning false lets the touch go on to the EditText's own handling, so the click
          // listener below still fires.
          fileNameEdit.requestFocus();  
          fileNameEdit.setFocusable(true);  
          return false;
      }  
    });  
    fileNameEdit.setOnClickListener(new View.OnClickListener() 
    {
        @Override
        public void onClick(View v) 
        {
           if (saveEnabled) 
           {
                fileNameEdit.selectAll();
                saveEnabled = false;
                fileNameEdit.setCursorVisible(true);
            }
        }
    });
    // Only the displayed text swaps the primary external storage prefix for a localized label,
    // e.g. /storage/emulated/0/a/b shows as that label followed by /a/b; savePath itself is
    // unchanged.
    pathView.setText(savePath.replace("/storage/emulated/0", context.getString(R.string.capture_mobile)));
    CustomDialog.Builder builder = new CustomDialog.Builder(this);
    builder.setTitle(R.string.menu_capture_page);
    builder.setView(containerView);
    builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            String fileName = fileNameEdit.getText().toString();
            // The typed name gets .png appended; notifyBus true makes SaveTask post the saved path
            // as a Label event instead of sharing it.
            new SaveTask(true, fileName + ".png").execute();
            dialog.dismiss();
            enableSave();
        }
    });
    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.dismiss();
            enableSave();
        }
    });
    
    builder.show();
    return false;
  }
    
  private void updateHandEnabled()
  {
    // Move mode is offered only when the bitmap is taller than the viewport: a 2400 px bitmap in a
    // 1600 px scroll view enables the hand button, a 1200 px one disables it.
    if (captureView.getBitmap().getHeight() <= scrollView.getMeasuredHeight()) 
    {
      /** 如果视图高度小于等于可见高度，则不可移动 */
      handButton.setEnabled(false);
    } else 
    {
      /** 可移动 */
      handButton.setEnabled(true);
    }
  }
  /**
   * Saves in doInBackground, then on the UI thread either posts the path on the EventBus or opens
   * the share chooser, and finishes the activity whether or not the save worked.
   */
  public class SaveTask extends AsyncTask<Void, Integer, String> 
  {
      public boolean notifyBus = false;//通知对象的后台执行通知事件保存的图片路径
      public String fileName;
      public SaveTask(boolean notifyBus, String fileName) 
      {
          this.notifyBus = notifyBus;
          this.fileName = fileName;
      }
      @Override
      public String doInBackground(Void... params) 
      {
        // Reaches the outer activity's captureView from the background thread.
        return saveAndScan(fileName);
      }
      @Override
      public void onPostExecute(String string) 
      {
        super.onPostExecute(string);
        if (string != null) 
        {
          if (notifyBus)
          {
             // Subscribers receive the saved file path wrapped in a Label.
             org.greenrobot.eventbus.EventBus.getDefault().post(new Label(string));
          } 
          else 
          {
             shareImage(string,CaptureEditActivity.this);
          }
        } 
        else 
        {
          Toast.makeText(CaptureEditActivity.this, R.string.screenshot_save_failed, Toast.LENGTH_SHORT).show();
        }
        // Finishing here closes the editor after every attempt, including a failed save after its
        // toast.
        finish();
      }
  }
	
   private String defaultFileName()
   {
     // 14 digits. HH is the 24-hour clock hour, so captures twelve hours apart on the same day get
     // different names.
     CharSequence value = DateFormat.format("yyyyMMddHHmmss", new Date());
     return value.toString();
   }
    
   private void enableSave()
   {
     saveEnabled = true;
   }

   public void shareImage(String filePath, Activity context) 
   {
     Intent intent = new Intent(Intent.ACTION_SEND);
     // A file URI of the saved PNG; the chooser is titled with the activity's title.
     Uri uri = Uri.fromFile(new File(filePath));
     intent.putExtra(Intent.EXTRA_STREAM, uri);
     intent.setType("image/png");
     startActivity(Intent.createChooser(intent, context.getTitle()));
   }

   public class ColorClickListener implements View.OnClickListener
   {
      @Override
      public void onClick(View view)
      {
        // The index comes from the tag set in initColorButtons.
        int index = (Integer) view.getTag();
        colorIndex = index;
        applyColor();
        paletteLayout2.setVisibility(View.GONE);
      }
   }

 
    public class ShapeClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view) 
        {
            int index = (Integer) view.getTag();
            shapeIndex = index;
            // A new shape means a new Drawing from the factory, so the colour is applied again
            // after it.
            applyShapeAndSize();
            applyColor();
            paletteLayout.setVisibility(View.GONE);
        }
    }
    
    public class SizeClickListener implements View.OnClickListener
    {
        @Override
        public void onClick(View view)
        {
            int index = (Integer) view.getTag();
            sizeIndex = index;
            // A size change also rebuilds the drawing through applyShapeAndSize, so the colour is
            // reapplied here too.
            applyShapeAndSize();
            applyColor();
            paletteLayout.setVisibility(View.GONE);
        }
    }
   
}
