/*
 * Lets the user pick how to capture the page. It reads the window rectangle from the rc extra,
 * lays a CaptureCropView over the area between that rectangle's top and the bottom button bar, and
 * turns each button into a CaptureEvent posted on the EventBus before finishing. The crop-area
 * button sends its crop rectangle with the window rectangle, full screen sends only the window
 * rectangle, and whole page sends neither.
 */
package com.galdalix.browser.activity.capture;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.galdalix.browser.R;
import com.galdalix.browser.activity.BaseActivity;

import app.capture.CaptureCropView;
import app.capture.CaptureEvent;

public class CapturePicActivity extends BaseActivity implements View.OnClickListener{
    
	public Rect cropRect;
	public CaptureCropView cropView;
	public int screenWidth,screenHeight,bottomBarHeight;
	
	
	//	测量屏幕
	private void measureScreen(){
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
    	bottomBarHeight = ((LinearLayout)findViewById(R.id.capturebottombarlayout)).getLayoutParams().height;
    	// Crop area height is the screen height minus the window top and the bottom bar, e.g. 1920
    	// - 72 - 150 = 1698 px.
    	screenHeight = screenHeight - cropRect.top - bottomBarHeight;
	}
	
	private void bindButtons(){
	    //按钮
	    Button cropPartButton = (Button) findViewById(R.id.crop_zone);//截取部分
	    Button cropAllButton = (Button) findViewById(R.id.crop_Printscreen);//截取全屏
	    Button fullButton = (Button) findViewById(R.id.crop_Whole);//截取整页
	    Button discardButton = (Button) findViewById(R.id.discard);//放弃
	    //设置按钮事件
	    cropPartButton.setOnClickListener(this);
	    cropAllButton.setOnClickListener(this);
	    fullButton.setOnClickListener(this);
	    discardButton.setOnClickListener(this);
	}
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cropRect = getIntent().getParcelableExtra("rc");
		// A window rectangle with top 0 gets a full-screen window, hiding the status bar.
		if(cropRect.top == 0) getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			//	隐藏通知栏.
		setContentView(R.layout.activity_capture_pic);
		bindButtons();
		// Must follow setContentView and reading rc: measureScreen looks up the bottom bar and
		// uses cropRect.top.
		measureScreen();
		// The crop view is sized to the measured area and added on top of the inflated layout.
		cropView = new CaptureCropView(CapturePicActivity.this,screenWidth,screenHeight);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(screenWidth,screenHeight);
		LinearLayout ltt = new LinearLayout(this);
		ltt.addView(cropView);
		ltt.setTop(60);
		addContentView(ltt,lp);
		
	}

	@Override
	public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.crop_zone://截取部分
            	// Sends the user's crop rectangle along with the window rectangle, then closes the
            	// picker.
            	org.greenrobot.eventbus.EventBus.getDefault().post(new CaptureEvent(0).setWindowRect(cropRect).setCropRect(cropView.getCropRect()));
                finish();
                break;
            case R.id.crop_Printscreen://   截取全屏
            	org.greenrobot.eventbus.EventBus.getDefault().post(new CaptureEvent(1).setWindowRect(cropRect));
                finish();
                break;
            case R.id.crop_Whole://截取整页
            	org.greenrobot.eventbus.EventBus.getDefault().post(new CaptureEvent(2));
               finish();
               break;
            case R.id.discard:
                finish();
                break;
            default:
                break;
        }
	}
}
